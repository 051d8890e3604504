/*
 * Immutable event: the feature type is set once in the constructor and read through getType.
 */
package com.app.base.event;

/**
 * 需要开通会员才能使用的功能被点开（type 为功能：0 谁看过我）
 */
public class LoginRequiredEvent {
    private final int type;

    public LoginRequiredEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
