/*
 * Lazily created singleton whose reads and writes all go to the application's app_sp preference
 * file. Writes use apply(), so later reads see them at once while the disk write finishes in the
 * background. SpKeys lists the key strings used with it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.miriria.base_self_innovate.base_.BaseApplication;

/**
 * 本地存储: one SharedPreferences file of the application. readString/getString and
 * writeString/putString are the same operations under two names.
 */
public class SpHelper {

    private static final String SP_NAME = "app_sp";

    private static SpHelper instance;

    private SpHelper() {
    }

    /** The current application's file, looked up on each call. */
    private SharedPreferences preferences() {
        // BaseApplication must already hold its instance before any read or write runs.
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized SpHelper getInstance() {
        if (null == instance) {
            instance = new SpHelper();
        }
        return instance;
    }

    public String readString(String key, String def) {
        return preferences().getString(key, def);
    }

    public void writeString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return readString(key, def);
    }

    public void putString(String key, String value) {
        writeString(key, value);
    }

    /**
     * 存储用的key
     */
    public static final class SpKeys {
        /**
         * A missing key falls back to the caller's default. For example, getBoolean(isFirst, true)
         * reads true until a value is stored.
         */
        public static final String isFirst = "isFirst";
        public static final String SHOW_MAKE_FRIEND_TIP = "showMakeFriendTip";
        public static final String TEENAGER_TIME = "teenagerTime";
        public static final String TEENAGER_PASSWORD = "teenagerPassword";
    }
}
