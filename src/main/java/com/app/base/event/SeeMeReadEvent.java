package com.app.base.event;

/**
 * 访客列表已看过：消息页把“谁看过我”标为已读
 */
public class SeeMeReadEvent {
}
