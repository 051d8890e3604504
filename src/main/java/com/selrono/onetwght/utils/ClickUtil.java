/*
 * Throttles clicks app-wide through one static timestamp shared by every caller.
 */
package com.selrono.onetwght.utils;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class ClickUtil {
    // 两次点击间隔不能少于1000ms
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting one interval in the past lets the very first click through, even when
     * elapsedRealtime is still small: at 500 ms, 500 - (-1000) = 1500, which is not below 1000.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 距上次响应的点击已过间隔时返回 true（可以响应）
     */
    public static boolean isFastClick() {
        long curClickTime = SystemClock.elapsedRealtime();
        // Only accepted clicks move the timestamp, so clicks at 0, 600 and 1100 ms give pass,
        // fail, pass.
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = curClickTime;
        return true;
    }
}
