package com.base.core.presenter.msglist;

import com.tencent.imsdk.TIMMessage;

import app.core.mvp.base.BaseView;

public interface MsgListView extends BaseView {

    /*收到一条新的 IM 消息（主线程）*/
    void onNewMessage(TIMMessage message);

    /*发送被拒：需要开通会员*/
    void onNeedOpenVip();

    void onSendSuccess();

    void onSendFailed(String errorMsg);

    void onReportSuccess();
}
