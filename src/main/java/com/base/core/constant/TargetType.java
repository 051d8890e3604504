/*
 * Its single constant exposes its numeric target type through getValue.
 */
package com.base.core.constant;

/**
 * 轮播图点击后去往的类型：商品详情
 */
public enum TargetType {
    MALL_DETAIL(1);

    private final int value;

    TargetType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
