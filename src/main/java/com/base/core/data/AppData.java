/*
 * Eager singleton whose clearCache passes the path of the application's cache directory to
 * FileUtils.deleteDirectory.
 */
package com.base.core.data;

import com.miriria.base_self_innovate.base_.BaseApplication;

import app.util.FileUtils;

/**
 * 应用的本地数据：换账号登录后清掉上个账号留下的缓存文件
 */
public class AppData {
    private static final AppData instance = new AppData();

    public static AppData getInstance() {
        return instance;
    }

    public void clearCache() {
        new FileUtils().deleteDirectory(BaseApplication.getInstance().getCacheDir().getPath());
    }
}
