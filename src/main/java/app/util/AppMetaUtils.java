/*
 * Reads values from the app's manifest meta-data through PackageManager, plus the OS release
 * string. getMetaData never returns null: on any lookup failure it yields an empty Bundle, so the
 * typed getters fall back to "" or false. getChannelId does its own lookup and returns null
 * instead when anything is missing.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class AppMetaUtils {

    static {
        new Build();
    }

    /**
     * 获得android的版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 获得 AndroidManifest的meta-data的值
     *
     */
    public static String getMetaDataString(Context context, String name) {
        Bundle bundle = getMetaData(context);
        // 调用bundle的getString方法，获取name对应的value值
        if (null == bundle) return "";
        return bundle.getString(name, "");
    }
    /**
     * 获得 AndroidManifest的meta-data的值
     *
     */
    public static boolean getMetaDataBoolean(Context context, String name) {
        Bundle bundle = getMetaData(context);
        // 调用bundle的getBoolean方法，获取name对应的value值
        if (null == bundle) return false;
        return bundle.getBoolean(name, false);
    }

    public static Bundle getMetaData(Context context) {
        ApplicationInfo info = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (null != pm) {
                // GET_META_DATA is required, since without it info.metaData is not filled.
                info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != info && null != info.metaData) {
                    return info.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty Bundle rather than null, so callers can read from it without a null check.
        return new Bundle();
    }

    public static String getChannelId(Context context) {
        try {
            if (context == null) return null;
            PackageManager pm = context.getPackageManager();
            if (null == pm) return null;
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null || ai.metaData == null) {
                return null;
            }
            // Null when the TD_CHANNEL_ID entry is absent or not stored as a string.
            return ai.metaData.getString("TD_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}
