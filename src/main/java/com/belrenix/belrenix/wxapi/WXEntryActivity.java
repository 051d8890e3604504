/*
 * Handles the WeChat SDK callback for an authorization request and turns it into an app login in
 * three network steps. onResp takes the auth code and asks the app server for tokens, with the
 * reply arriving on wechatHandler as message 1. That step requests the WeChat user profile, which
 * returns as message 4, and message 4 passes the profile's unionid to LoginPresenter. The
 * LoginView callbacks then either store the session and open the main screen or open sex
 * selection. wechatUnionId and sex are written by the handler stages and read later by onNeedSex.
 */
package com.belrenix.belrenix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.module_login_register.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.base.core.config.NetConfig;
import com.base.core.data.AppData;
import com.app.base.chat.ChatManager;
import app.login.LoginPresenter;
import app.login.LoginView;
import app.util.AppCache;
import app.util.JsonUtils;
import app.util.LoginPrefs;
import app.util.TagBridge;
import app.util.ToastUtils;
import com.base.network.http.HttpClient;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, LoginView {

    private IWXAPI wxApi;

    /**
     * Gender value from the WeChat profile, copied in message 4 and forwarded to the sex selection
     * page.
     */
    private int sex;
    private LoginPresenter presenter;
    private WechatHandler wechatHandler = new WechatHandler();

    /**
     * Set from the token reply in message 1 with optString, so it is "" when the reply has no
     * unionid.
     */
    private String wechatUnionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        presenter = new LoginPresenter(this);
        // The app id comes from the cached server config, so that config must already be loaded.
        // handleIntent dispatches the launching intent to onReq or onResp.
        wxApi = WXAPIFactory.createWXAPI(this, AppCache.getConfigResponse().getConfigVo().getWechatAppId(), false);
        wxApi.handleIntent(getIntent(), this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance receives later SDK results here, and they go through the same dispatch
        // as in onCreate.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The activity is asked to close for every response type and result. The network replies
        // still reach wechatHandler afterwards.
        finish();
        // Only successful auth responses continue. Cancelled or denied logins and other response
        // types just close the screen.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast holds because the type check above confirmed a SendAuth response.
                String code = ((SendAuth.Resp)baseResp).code;
                // The server holds the app secret and exchanges the code with WeChat for the token.
                HttpClient.get(wechatHandler, String.format(NetConfig.BASE_URL + "/api/wechat/token?code=%s", code), 1);
            }
        }
    }

    /**
     * Works as a small state machine keyed on msg.what, where 1 is the server token reply and 4 is
     * the WeChat user-info reply. Each reads its JSON text from the bundle key "result".
     */
    class WechatHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 1:
                    Bundle data = msg.getData();

                    try {
                        JSONObject tokenReply = new JSONObject(data.getString("result"));

                        wechatUnionId = tokenReply.optString("unionid");

                        // getString throws if any of these four fields is missing, which ends the
                        // flow with the failure toast.
                        String accessToken = tokenReply.getString("access_token");
                        String openId = tokenReply.getString("openid");
                        String refreshToken = tokenReply.getString("refresh_token");
                        String scope = tokenReply.getString("scope");

                        // Sends the access token and openid to WeChat's userinfo endpoint, and the
                        // reply comes back on this handler as message 4.
                        HttpClient.get(wechatHandler, String.format(NetConfig.WECHAT_URL + "/sns/userinfo?access_token=%s&openid=%s", accessToken, openId),4);
                    } catch (JSONException e) {
                        ToastUtils.showToast(WXEntryActivity.this, "微信登录失败");
                    }

                    break;
                case 4:
                    Bundle bundle = msg.getData();

                    try {
                        JSONObject userInfo = new JSONObject(bundle.getString("result"));
                        TagBridge.addUserTag("wechatJson:"+JsonUtils.toJson(userInfo));
                        sex = userInfo.getInt("sex");
                        HashMap<String, String> params = new HashMap<>();
                        // The login key is the unionid from the profile reply, not the one saved
                        // in stage 1. A profile without unionid throws and shows the failure
                        // toast.
                        params.put("weChat", userInfo.getString("unionid"));
                        presenter.loginWeChat(params.get("weChat"), 0);
                    } catch (JSONException e){
                        ToastUtils.showToast(WXEntryActivity.this, "微信登录失败");
                    }
                    break;
            }
        }
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onLoginFail(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        // The session is cached first, and only then are chat refreshed, the user id persisted and
        // the data cache cleared, before navigating.
        AppCache.setLoginResponse(loginResponse);
        ChatManager.getInstance().refresh();
        LoginPrefs.saveLoginInfo(loginResponse.getUserVo().getUserId());
        AppData.getInstance().clearCache();
        ARouter.getInstance().build("/app/main").navigation(this);
        TagBridge.addUserTag("wxLoginSuccess");
        finish();
    }

    public void onNeedSex(int needSex, HashMap<String, String> params) {
        // The parameters are ignored. The route carries source 3, the unionid saved in stage 1 and
        // the sex from stage 4.
        ARouter.getInstance().build("/login_register/sex").withInt("source", 3).withString("wechat", wechatUnionId).withInt("sex", sex).navigation();
    }
}
