/*
 * Lazily opens app.db once per process and keeps one DaoSession for all callers.
 */
package com.miriria.base_self_innovate.databean;

import com.miriria.base_self_innovate.base_.BaseApplication;

/**
 * 本地数据库（greenDAO）的入口
 */
public class GG_BaseDateBaseManager {
    private static GG_BaseDateBaseManager INSTANCE;
    private final DaoSession daoSession;

    private GG_BaseDateBaseManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getInstance(), "app.db");
        // getWritableDb opens or creates the file on whatever thread makes the first getINSTANCE
        // call.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized GG_BaseDateBaseManager getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new GG_BaseDateBaseManager();
        }
        return INSTANCE;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
