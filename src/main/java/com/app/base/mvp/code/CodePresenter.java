/*
 * Asks the server to send a code to the given phone and reports the send outcome through
 * onCodeSendSuccess or onCodeSendFail. The begin and end hooks are empty, so no loading state is
 * shown. The code itself never reaches the app.
 */
package com.app.base.mvp.code;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

/**
 * 获取验证码P层：服务器把验证码发到该手机号并记下，绑定手机和短信登录时校验
 */
public class CodePresenter {
    private CodeView view;

    public CodePresenter(CodeView view) {
        this.view = view;
    }

    public void sendCode(String phone) {
        NetWorkRequest.sendCode(phone, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.onCodeSendSuccess();
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onCodeSendFail(message);
            }

            @Override
            public void onEnd() {
            }
        }));
    }
}
