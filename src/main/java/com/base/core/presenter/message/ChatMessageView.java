/*
 * Callback contract for loading chat messages: a failure passes error text, a success passes the
 * raw network result.
 */
package com.base.core.presenter.message;

import com.miriria.base_self_innovate.base_network.NetWordResult;

import app.core.mvp.base.BaseView;

public interface ChatMessageView extends BaseView {

    void onLoadMessagesFailed(String errorMsg);

    void onLoadMessagesSuccess(NetWordResult result);
}
