/*
 * Callbacks for code sending. CodePresenter calls onCodeSendSuccess with no arguments and
 * onCodeSendFail with the server message.
 */
package com.app.base.mvp.code;

import com.miriria.base_self_innovate.base_network.NetWordResult;

/**
 * 获取验证码的V层
 */
public interface CodeView {
    void onCodeSendSuccess();

    void onCodeSendFail(String message);

    void onError(String message);

    void onResult(NetWordResult result);
}
