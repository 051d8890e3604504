/*
 * Immutable payment outcome posted over EventBus. ResultHandler confirms the pending order only
 * when code is 0.
 */
package com.base.core.event;

/**
 * 支付结果：code 0 成功，-1 失败
 */
public class PayResultEvent {
    private final int code;
    private final String msg;

    public PayResultEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
