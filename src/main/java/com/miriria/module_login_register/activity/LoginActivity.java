/*
 * Screen where the user logs in with a phone number and SMS code, or starts WeChat authorization.
 * onClick sends taps to CodePresenter to send the code, or to LoginPresenter to log in. The
 * presenters answer through the CodeView and LoginView callbacks in this class. A successful login
 * is stored in AppCache and LoginPrefs, chat and cached data are refreshed, and the main screen
 * opens.
 */
package com.miriria.module_login_register.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.base.mvp.code.CodePresenter;
import com.app.base.mvp.code.CodeView;
import com.app.base.chat.ChatManager;
import com.base.core.data.AppData;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.module_login_register.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.login.LoginPresenter;
import app.login.LoginView;
import app.util.AppCache;
import app.util.LoginPrefs;
import app.util.ValidationUtils;

/**
 * 登录：手机号加短信验证码，或微信授权（WeChat 回调 WXEntryActivity 完成登录）
 */
@Route(path = "/login_register/login")
public class LoginActivity extends BaseActivity implements LoginView, CodeView, View.OnClickListener {
    public EditText edtPhone;
    public EditText edtCode;
    public LoginPresenter loginPresenter;
    public CodePresenter codePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen();
        setContentView(R.layout.activity_login);
        edtPhone = findViewById(R.id.edt_phone);
        edtCode = findViewById(R.id.edt_code);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        // onClick uses both presenters, so they are created here, once the views are wired.
        loginPresenter = new LoginPresenter(this);
        codePresenter = new CodePresenter(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Read before the branches. The WeChat branch ignores it, while every other button needs a
        // valid phone, so an invalid number stops both send-code and login.
        String phone = edtPhone.getText().toString().trim();
        if (id == R.id.tv_wechat) {
            // The WeChat app id comes from the cached server config, so AppCache must already hold
            // a config response when this button is tapped.
            String appId = AppCache.getConfigResponse().getConfigVo().getWechatAppId();
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this, appId, false);
            wxApi.registerApp(appId);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            wxApi.sendReq(req);
        } else if (!ValidationUtils.isPhoneNumber(phone)) {
            showCustomToast("请输入正确的手机号");
        } else if (id == R.id.tv_get_code) {
            // The progress dialog shown here is closed in onCodeSendSuccess or onCodeSendFail.
            showProgressDlg();
            codePresenter.sendCode(phone);
        } else if (ValidationUtils.isEmpty(edtCode.getText().toString())) {
            showCustomToast("请输入验证码");
        } else {
            // LoginPresenter answers in onLoginSuccess or onLoginFail.
            loginPresenter.loginMsg(phone, edtCode.getText().toString().trim(), 0);
        }
    }

    @Override
    public void onBegin() {
        showProgressDlg();
    }

    @Override
    public void onFinish() {
        dissmissProgressDlg();
    }

    @Override
    public void onCodeSendSuccess() {
        dissmissProgressDlg();
        showCustomToast("获取成功");
    }

    @Override
    public void onCodeSendFail(String message) {
        dissmissProgressDlg();
        showCustomToast(message);
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onResult(NetWordResult result) {
    }

    /*与微信登录一样：保存登录信息后进入首页*/
    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        // The login is stored in AppCache and the user id in LoginPrefs before the main screen
        // opens; finish then removes this screen, so Back does not return to it.
        AppCache.setLoginResponse(loginResponse);
        ChatManager.getInstance().refresh();
        LoginPrefs.saveLoginInfo(loginResponse.getUserVo().getUserId());
        AppData.getInstance().clearCache();
        ARouter.getInstance().build("/app/main").navigation(this);
        finish();
    }

    @Override
    public void onLoginFail(String message) {
        showCustomToast(message);
    }
}
