package com.app.base.event;

/**
 * “谁看过我”有新消息：打开着的访客列表重新加载
 */
public class RefreshEvent {
}
