/*
 * Connects the IM SDK and the server API to one MsgListView. A single listener object is added to
 * TIMManager by attach and removed by detach, so each attach needs a matching detach on the same
 * presenter. While it is attached, every incoming message is passed to the view one at a time.
 * Send and report calls each take the view through onBegin, then a success or failure callback,
 * then onFinish.
 */
package com.base.core.presenter.msglist;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;

/**
 * 消息：attach 后把收到的 IM 消息逐条交给页面，detach 停止；发送和举报走服务器，
 * 服务器把发出的消息投递到双方的会话里
 */
public class MsgListPresenter {
    /*服务器拒绝发送、需要开通会员时的返回码*/
    public static final int CODE_NEED_VIP = 2201;

    private MsgListView view;

    /**
     * Held in a final field so that detach removes the same instance that attach added; a new
     * listener object would never be removed.
     */
    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> messages) {
            for (TIMMessage message : messages) {
                view.onNewMessage(message);
            }
            // A false return lets the TIM SDK keep passing these messages to any other listeners
            // registered with it.
            return false;
        }
    };

    public MsgListPresenter(MsgListView view) {
        this.view = view;
    }

    public void attach() {
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    public void detach() {
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    /*contentType：0 文字，2 图片，3 语音*/
    public void sendMessage(long fromUserId, long toUserId, int contentType, String content) {
        NetWorkRequest.sendMessage(fromUserId, toUserId, contentType, content, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.onSendSuccess();
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                // Code 2201 goes to the VIP prompt instead of the failure text. Any other code
                // shows the server's message.
                if (result.getCode() == CODE_NEED_VIP) {
                    view.onNeedOpenVip();
                } else {
                    view.onSendFailed(message);
                }
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }

    /*举报：reason 为举报类型的 pos*/
    public void report(long toUserId, int reason, String desc) {
        // reason is forwarded unchanged as a position index, for example the third report type is
        // sent as 2.
        NetWorkRequest.report(toUserId, reason, desc, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.onReportSuccess();
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                // Report failures always show the message text and have no special case for the
                // VIP code.
                view.onMessageShow(message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }
}
