/*
 * Constants map to numeric message types through getValue; none of them has the value 0.
 */
package com.base.core.constant;

/**
 * 消息类型（MyMessage.messageType）：0 为聊天消息，SYSTEM 系统通知，COMMAND 命令消息
 */
public enum MessageType {
    SYSTEM(1),
    COMMAND(2);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
