/*
 * Sends one chat prompt request and reports it to a ChatMessageView through begin, outcome and
 * finish hooks. On success the raw reply is passed on unparsed; on failure only the message
 * reaches the view.
 */
package com.base.core.presenter.message;

import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.base_network.NetWorkCallBack;
import com.miriria.base_self_innovate.base_network.request.NetWorkRequest;

/**
 * 聊天提示消息：messageType 1 需要开通会员，2 已下会员订单；服务器把对应的提示投递到聊天里
 */
public class ChatMessagePresenter {
    private ChatMessageView view;

    public ChatMessagePresenter(ChatMessageView view) {
        this.view = view;
    }

    /*lastMsgId 为聊天里最后一条消息的 id（没有为 0），updateMsg 为它的内容*/
    public void getChatMessages(long userId, int messageType, long toUserId, long lastMsgId, String updateMsg) {
        // Every argument is forwarded untouched, so lastMsgId and updateMsg must describe the same
        // last message.
        NetWorkRequest.getChatMessages(userId, messageType, toUserId, lastMsgId, updateMsg, new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onBegin() {
                view.onBegin();
            }

            @Override
            public void onSuccess(NetWordResult result) {
                view.onLoadMessagesSuccess(result);
            }

            @Override
            public void onFail(NetWordResult result, String message) {
                view.onLoadMessagesFailed(message);
            }

            @Override
            public void onEnd() {
                view.onFinish();
            }
        }));
    }
}
