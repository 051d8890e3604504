/*
 * Vertical LinearLayout that turns height changes into a no-argument callback. The listener learns
 * only that the height changed, not the new size or whether the keyboard opened or closed.
 */
package com.yy.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 页面根布局（竖排）：软键盘弹出或收起使布局高度改变时通知监听
 */
public class RSoftInputLayout extends LinearLayout {
    private OnSoftInputListener listener;

    public interface OnSoftInputListener {
        void onSoftInputChanged();
    }

    public RSoftInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(OnSoftInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so the initial sizing is not reported. Any later height
        // change notifies, whatever its cause.
        if (listener != null && oldh != 0 && h != oldh) {
            listener.onSoftInputChanged();
        }
    }
}
