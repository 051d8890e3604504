/*
 * Keeps the login, config and protocol objects as Gson JSON strings in SpHelper under fixed keys,
 * and wraps several SpHelper flags and strings. Login and config are also held in static fields.
 * Each getter fills its field from storage on first use, and each setter updates the field and
 * storage together, so the two stay in step as long as writes go through the setters. The protocol
 * object is not held in memory, so each get parses storage again.
 */
package app.util;

import com.miriria.base_self_innovate.model.ConfigResponse;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.base_self_innovate.model.vo.ArticleVo;

public class AppCache {

    /**
     * In-memory copy of the stored login. It is null until getLoginResponse finds stored JSON or
     * setLoginResponse is called, and isVip reads it directly.
     */
    public static LoginResponse loginResponse = null;
    public static ConfigResponse configResponse = null;

    public static LoginResponse getLoginResponse() {
        if (null == loginResponse) {
            String loginResponseJson = SpHelper.getInstance().readString("loginResponse", "");
            if (ValidationUtils.isEmpty(loginResponseJson)) {
                // When nothing is stored, a fresh empty LoginResponse is returned but not kept, so
                // each such call rereads storage and hands back a different instance.
                return new LoginResponse();
            } else {
                loginResponse = JsonUtils.fromJson(loginResponseJson, LoginResponse.class);
            }
        }
        return loginResponse;
    }

    public static ArticleVo getProtocolResponse() {
        String json = SpHelper.getInstance().readString("protocolResponse", "");
        if (ValidationUtils.isEmpty(json)) {
            // Returns null rather than an empty object when nothing is stored, unlike the login
            // and config getters.
            return null;
        } else {
            return JsonUtils.fromJson(json, ArticleVo.class);
        }
    }

    public static void setLoginResponse(LoginResponse loginResponse1) {
        // A null argument is ignored, so neither memory nor storage can be cleared through this
        // setter.
        if (null != loginResponse1) {
            loginResponse = loginResponse1;
            SpHelper.getInstance().writeString("loginResponse", JsonUtils.toJson(loginResponse1));
        }
    }

    public static void setProtocolResponse(ArticleVo response) {
        if (null == response) return;
        String json = JsonUtils.toJson(response);
        SpHelper.getInstance().writeString("protocolResponse", json);
    }

    public static ConfigResponse getConfigResponse() {
        if (null == configResponse) {
            String configResponseJson = SpHelper.getInstance().readString("configResponse", "");
            if (ValidationUtils.isEmpty(configResponseJson)) {
                // Same empty-storage rule as getLoginResponse: a new ConfigResponse each time,
                // never cached.
                return new ConfigResponse();
            } else {
                configResponse = JsonUtils.fromJson(configResponseJson, ConfigResponse.class);
            }
        }
        return configResponse;
    }

    public static void setConfigResponse(ConfigResponse response) {
        if (null != response) {
            configResponse = response;
            SpHelper.getInstance().writeString("configResponse", JsonUtils.toJson(response));
        }
    }

    public static boolean isVip() {
        // Only the in-memory copy is checked. This is false until getLoginResponse or
        // setLoginResponse has filled it, even if a login is stored, and getUserVo() must not be
        // null once it is set.
        if (null != loginResponse) {
            boolean isVip = 1 == loginResponse.getUserVo().getVip() &&
                    (1 == getLoginResponse().getUserVo().getVip() || getLoginResponse().getUserVo().getVipEndTime() >= System.currentTimeMillis());
            return isVip;
        }
        return false;
    }

    public static boolean isFirst() {
        // Defaults to true until setFirst stores a value.
        return SpHelper.getInstance().getBoolean(SpHelper.SpKeys.isFirst, true);
    }

    public static void setFirst(boolean isFirst) {
        SpHelper.getInstance().putBoolean(SpHelper.SpKeys.isFirst, isFirst);
    }

    public static boolean isShowMakeFriendTip() {
        return SpHelper.getInstance().getBoolean(SpHelper.SpKeys.SHOW_MAKE_FRIEND_TIP, true);
    }

    public static void setShowMakeFriendTip(boolean isShowMakeFriendTip) {
        SpHelper.getInstance().putBoolean(SpHelper.SpKeys.SHOW_MAKE_FRIEND_TIP, isShowMakeFriendTip);
    }

    public static void setTeenagerTime(String str) {
        SpHelper.getInstance().putString(SpHelper.SpKeys.TEENAGER_TIME, str);

    }

    public static String getTeenagerTime() {
        // Empty string when no time has been saved.
        return SpHelper.getInstance().getString(SpHelper.SpKeys.TEENAGER_TIME, "");
    }

    public static void setTeenagerPassword(String str) {
        SpHelper.getInstance().putString(SpHelper.SpKeys.TEENAGER_PASSWORD,str);
    }

    public static String getTeenagerPassword() {
        return SpHelper.getInstance().getString(SpHelper.SpKeys.TEENAGER_PASSWORD, "");
    }
}
