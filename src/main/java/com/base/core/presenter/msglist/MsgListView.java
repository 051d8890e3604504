/*
 * Callbacks for message pages. Only onNewMessage must be implemented; every other method defaults
 * to doing nothing, so the chat page and the list page each override only what they use.
 */
package com.base.core.presenter.msglist;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.tencent.imsdk.TIMMessage;

import app.core.mvp.base.BaseView;

public interface MsgListView extends BaseView {

    /*收到一条新的 IM 消息（主线程）*/
    void onNewMessage(TIMMessage message);

    /*发送、举报的回调只有聊天页用；发送被拒：需要开通会员*/
    default void onNeedOpenVip() {
    }

    default void onSendSuccess() {
    }

    default void onSendFailed(String errorMsg) {
    }

    default void onReportSuccess() {
    }

    /*消息列表页（MessageFragment）的回调，聊天页不用*/
    default void onResult(NetWordResult result) {
    }

    default void onEmpty() {
    }

    default void onToast(String text) {
    }

    default void onLoadComplete() {
    }
}
