/*
 * Each constant carries the int that getValue returns, so code can compare it against numeric
 * content types.
 */
package com.base.core.constant;

/**
 * 命令消息（MessageType.COMMAND）的内容类型：需要更新用户信息、有人看过我
 */
public enum ContentType {
    NEED_UPDATE_USER_INFO(1),
    HAD_SEE_ME(2);

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
