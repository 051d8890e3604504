/*
 * Read-only holder: it has no setters, so its fields hold only what the code that builds it from
 * the message JSON put there.
 */
package com.yy.chat.model;

import com.miriria.base_self_innovate.model.vo.UserVo;

/**
 * 聊天消息：IM 自定义消息里的 JSON。chatUser 是发送者，toUser 是接收者；content 按 contentType
 * 是文字，或图片 ImageChat、语音 VoiceChat、提示 TextTipChat
 */
public class MyMessage {
    private int messageType;
    private int contentType;
    /**
     * Declared as Object, so callers branch on contentType before casting or converting it.
     */
    private Object content;
    private UserVo chatUser;
    private UserVo toUser;

    public int getMessageType() {
        return messageType;
    }

    public int getContentType() {
        return contentType;
    }

    public Object getContent() {
        return content;
    }

    public UserVo getChatUser() {
        return chatUser;
    }

    public UserVo getToUser() {
        return toUser;
    }
}
