/*
 * Application entry point. It saves itself as a static instance, starts ARouter and registers its
 * route tables, initialises tags, then starts an asynchronous config fetch. Routes must be
 * registered after ARouter.init and before any navigation, and instance is set first so that
 * getInstance works for code run in the later steps.
 */
package com.miriria.base_self_innovate.base_;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.ConfigResponse;
import com.miriria.base_self_innovate.model.vo.ArticleVo;

import java.lang.reflect.Method;

import app.util.AppCache;
import app.util.JsonUtils;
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

    /**
     * Null until onCreate runs.
     */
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
        // Asynchronous, so pages can start before the config arrives and must cope with whatever
        // AppCache holds at that moment.
        loadConfig();
    }

    /**
     * 启动时拉取配置和协议，存入 AppCache；失败时沿用上次存下的
     */
    private void loadConfig() {
        NetWorkRequest.initConfig(new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onSuccess(NetWordResult result) {
                // The same data object is parsed twice: once as the config and once as the
                // protocol article.
                AppCache.setConfigResponse(JsonUtils.fromObject(result.getData(), ConfigResponse.class));
                AppCache.setProtocolResponse(JsonUtils.fromObject(result.getData(), ArticleVo.class));
            }

            @Override
            public void onFail(NetWordResult result, String message) {
            }

            @Override
            public void onEnd() {
            }
        }));
    }

    /**
     * Registers the route tables as ARouter's Gradle register plugin would, because ARouter.init
     * finds none where it cannot scan the APK's dex files. LogisticsCenter.register logs and
     * skips a missing class. ARouter.init looked up its interceptor service before the tables were
     * there, so that look-up (_ARouter.afterInit) runs again afterwards.
     */
    private void registerRoutes() {
        try {
            // register is not public, so it is found by reflection and opened with setAccessible
            // before the static calls below.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : ROUTE_TABLES) {
                // The target is null because register is static. Each table name is a class-name
                // string, so a renamed table breaks only at run time.
                register.invoke(null, className);
            }
            // _ARouter is looked up by name and its afterInit is called statically, again through
            // reflection.
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (Exception e) {
            // Any failure, such as a missing method, is only logged; the app keeps running without
            // the tables, and navigation by path will not resolve.
            Log.e(TAG, "register routes failed", e);
        }
    }
}
