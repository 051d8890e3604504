/*
 * Chooses the first screen from the login state, then closes itself so that going back from that
 * screen does not return here.
 */
package com.belrenix.belrenix;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.base.chat.ChatManager;

import app.util.LoginPrefs;

/**
 * 启动页：已登录进入主页（并连上 IM），否则进入登录页
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginPrefs.isLogin()) {
            // ChatManager is refreshed only on the logged-in path, before the main page opens.
            ChatManager.getInstance().refresh();
            ARouter.getInstance().build("/app/main").navigation(this);
        } else {
            ARouter.getInstance().build("/login_register/login").navigation(this);
        }
        // Called on both paths, so this activity never stays on the back stack.
        finish();
    }
}
