/*
 * Logs a user in by WeChat code, QQ code, or phone number with code, each with an agency id, and
 * hands the outcome to the LoginView. All three methods share one shape. The request is bracketed
 * by onBegin and onFinish, which LoginView inherits from BaseView. A success is recorded as a JSON
 * user tag and its data is converted to a LoginResponse. A failure passes only the message string
 * on.
 */
package app.login;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.miriria.base_self_innovate.model.LoginResponse;

import app.util.JsonUtils;
import app.util.TagBridge;

public class LoginPresenter {
    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /*微信登陆*/
    public void loginWeChat( String code , int agencyid) {
        NetWorkRequest.userRegWechat(code, agencyid, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                // The whole result is serialized with JsonUtils and tagged with a "loginWeChat:"
                // prefix, which sets it apart from the QQ and phone variants.
                TagBridge.addUserTag("loginWeChat:" + JsonUtils.toJson(result));
                // Only the data part of the result is mapped to LoginResponse; the result code is
                // not checked here, unlike in UserListPresenter.
                LoginResponse loginResponse = JsonUtils.fromObject(result.getData(), LoginResponse.class);
                view.onLoginSuccess(loginResponse);
            }

            @Override
            public void onFail(NetWordResult err, String message) {
                // The error result object is dropped, and the view receives only the message text.
                view.onLoginFail(message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }

    /*QQ登陆*/
    public void loginQQ( String code , int agencyid) {
        NetWorkRequest.userRegQQ(code, agencyid, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                TagBridge.addUserTag("loginQQ:" + JsonUtils.toJson(result));
                LoginResponse loginResponse = JsonUtils.fromObject(result.getData(), LoginResponse.class);
                view.onLoginSuccess(loginResponse);
            }

            @Override
            public void onFail(NetWordResult err, String message) {
                view.onLoginFail(message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }

    /*手机登陆*/
    public void loginMsg( String mobile, String code, int agencyId) {
        // Unlike the other two, this request sends the mobile number along with its code.
        NetWorkRequest.userRegMsg(mobile, code, agencyId, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                TagBridge.addUserTag("loginMsg:" + JsonUtils.toJson(result));
                LoginResponse loginResponse = JsonUtils.fromObject(result.getData(), LoginResponse.class);
                view.onLoginSuccess(loginResponse);
            }

            @Override
            public void onFail(NetWordResult err, String message) {
                view.onLoginFail(message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }
}
