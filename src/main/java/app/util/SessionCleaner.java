/*
 * Removes the login keys from two separate preference files. apply() updates memory at once and
 * writes to disk in the background, so reads made right after already see the cleared state.
 */
package app.util;

import android.content.Context;

import com.miriria.base_self_innovate.base_.BaseApplication;

/**
 * Undoes LoginPrefs.saveLoginInfo: the stored user id and the login state.
 */
public class SessionCleaner {

    public static void clearSession() {
        //清除用户的id
        BaseApplication.getInstance().getSharedPreferences("userId", Context.MODE_PRIVATE)
                .edit().remove("id").apply();
        //修改登入的状态
        BaseApplication.getInstance().getSharedPreferences("loginState", Context.MODE_PRIVATE)
                .edit().remove("isLogin").apply();
    }
}
