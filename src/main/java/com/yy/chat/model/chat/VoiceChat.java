/*
 * Mutable holder for a voice message; duration is a long with no range check, so zero or negative
 * values pass through unchanged.
 */
package com.yy.chat.model.chat;

/**
 * 语音消息：地址和时长（秒）
 */
public class VoiceChat {
    private String url;
    private long duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
