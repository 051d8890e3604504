/*
 * Stand-in for the Tencent IM SDK (a chat server with a native SDK, not to be had): only the TIM
 * members the app uses. Conversations and messages are kept by the replacement server
 * (stubs/server); see TIMManager.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** A C2C conversation with one peer; its messages are kept oldest first. */
public class TIMConversation {
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMMessage getLastMsg() {
        synchronized (TIMManager.getInstance()) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public long getUnreadMessageNum() {
        synchronized (TIMManager.getInstance()) {
            long unread = 0;
            for (TIMMessage message : messages) if (!message.self && !message.read) unread++;
            return unread;
        }
    }

    /** Marks this conversation read up to msg, here and on the server. */
    public void setReadMessage(TIMMessage msg, TIMCallBack cb) {
        synchronized (TIMManager.getInstance()) {
            for (TIMMessage message : messages) if (msg == null || message.id <= msg.id) message.read = true;
        }
        TIMManager.getInstance().markRead(peer, msg == null ? Long.MAX_VALUE : msg.id);
        // This succeeds at once, before the server answers; the IM SDK calls back afterwards, with
        // onError on failure.
        cb.onSuccess();
    }

    /** Up to count messages older than lastMsg (the newest when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> page = new ArrayList<>();
        synchronized (TIMManager.getInstance()) {
            for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
                if (lastMsg == null || messages.get(i).id < lastMsg.id) page.add(messages.get(i));
            }
        }
        // Only already synced messages are returned, and at once; the IM SDK answers later and can
        // fetch older messages from the server.
        cb.onSuccess(page);
    }
}
