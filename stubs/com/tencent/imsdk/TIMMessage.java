/*
 * Stand-in for the Tencent IM SDK (a chat server with a native SDK, not to be had): only the TIM
 * members the app uses. Conversations and messages are kept by the replacement server
 * (stubs/server); see TIMManager.
 */
package com.tencent.imsdk;

import java.nio.charset.StandardCharsets;

/** One custom-element message; equal to another with the same (numeric) id. */
public class TIMMessage {
    final long id;
    final boolean self;
    final long time;
    boolean read;
    private final TIMCustomElem elem;

    TIMMessage(long id, boolean self, boolean read, long time, String data) {
        this.id = id;
        this.self = self;
        this.read = read;
        this.time = time;
        this.elem = new TIMCustomElem(data.getBytes(StandardCharsets.UTF_8));
    }

    public int getElementCount() {
        // This is always 1, one custom element; messages in the IM SDK can hold several elements
        // of various kinds.
        return 1;
    }

    public TIMElem getElement(int i) {
        return i == 0 ? elem : null;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    /** Seconds. */
    public long timestamp() {
        return time;
    }

    public String getMsgId() {
        return String.valueOf(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TIMMessage && ((TIMMessage) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
