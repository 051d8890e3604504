/*
 * Records a login in two private SharedPreferences files: the user id under "id" in "userId", and
 * an "isLogin" flag in "loginState". isLogin reads that flag back and defaults to false.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.miriria.base_self_innovate.base_.BaseApplication;

public class LoginPrefs {
    public static void saveLoginInfo(Long userId) {
        //保存用户的id
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("userId", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // A null userId throws when it is unboxed for putLong.
        edit.putLong("id", userId);
        // apply() writes to disk in the background, but the in-memory preferences update at once,
        // so an isLogin call right after sees true.
        edit.apply();
        //修改登入的状态
        SharedPreferences preferences_state = BaseApplication.getInstance().getSharedPreferences("loginState", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit_state = preferences_state.edit();
        edit_state.putBoolean("isLogin",true);
        edit_state.apply();
    }

    /** Whether saveLoginInfo stored a login that no logout has cleared since. */
    public static boolean isLogin() {
        return BaseApplication.getInstance().getSharedPreferences("loginState", Context.MODE_PRIVATE).getBoolean("isLogin", false);
    }
}
