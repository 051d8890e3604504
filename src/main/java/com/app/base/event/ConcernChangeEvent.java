/*
 * Immutable event whose type is fixed at construction and only read afterwards.
 */
package com.app.base.event;

/**
 * 切换到首页的某个标签去找人（type 为标签位置）
 */
public class ConcernChangeEvent {
    private final int type;

    public ConcernChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
