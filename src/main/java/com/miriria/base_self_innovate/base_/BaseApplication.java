package com.miriria.base_self_innovate.base_;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

import app.util.TagBridge;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    /**
     * 生成的路由表 (arouter-compiler for this app, arouter-api for its own services).
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        registerRoutes();
        TagBridge.initTags();
    }

    /**
     * Registers the route tables as ARouter's Gradle register plugin would, because ARouter.init
     * finds none where it cannot scan the APK's dex files. LogisticsCenter.register logs and
     * skips a missing class. ARouter.init looked up its interceptor service before the tables were
     * there, so that look-up (_ARouter.afterInit) runs again afterwards.
     */
    private void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : ROUTE_TABLES) {
                register.invoke(null, className);
            }
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (Exception e) {
            Log.e(TAG, "register routes failed", e);
        }
    }
}
