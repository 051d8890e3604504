/*
 * Read-only holder for a tip message; with no setters, both strings come only from the code that
 * builds the object.
 */
package com.yy.chat.model.chat;

/**
 * 带头像的文字提示：正文和下面的小字提示
 */
public class TextTipChat {
    private String content;
    private String tips;

    public String getContent() {
        return content;
    }

    public String getTips() {
        return tips;
    }
}
