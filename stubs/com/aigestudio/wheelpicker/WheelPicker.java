/*
 * Stand-in for AigeStudio WheelPicker (com.aigestudio.wheelpicker, not served): a wheel of items drawn as their
 * texts, the selected one in the middle and its neighbours above and below. Dragging moves the selection by the
 * items dragged over, a tap on an item selects it; the listener is told the new choice.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int selected;
    private int visibleCount = 7;
    private boolean cyclic;
    private int selectedItemTextColor = Color.BLACK;
    private int itemTextColor = Color.GRAY;
    private float downY;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) visibleCount : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (paint.getTextSize() * 2 * visibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = -visibleCount / 2; i <= visibleCount / 2; i++) {
            if (!cyclic && (selected + i < 0 || selected + i >= data.size()) || data.isEmpty()) continue;
            paint.setColor(i == 0 ? selectedItemTextColor : itemTextColor);
            canvas.drawText(String.valueOf(data.get(Math.floorMod(selected + i, data.size()))), getWidth() / 2f, middle + i * itemHeight(), paint);
        }
    }

    /**
     * Only down and up are read, so the items do not follow the finger while it moves and nothing
     * flings after release; the selection jumps once on release. The library's wheel scrolls with
     * the drag and keeps scrolling after a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !data.isEmpty()) {
            boolean tap = Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop();
            float offset = tap ? event.getY() - getHeight() / 2f : downY - event.getY();
            int step = selected + Math.round(offset / itemHeight());
            int position = cyclic ? Math.floorMod(step, data.size()) : Math.max(0, Math.min(data.size() - 1, step));
            if (position != selected) {
                setSelectedItemPosition(position);
                if (listener != null) listener.onItemSelected(this, data.get(position), position);
            }
        }
        return true;
    }

    public void setData(List data) {
        this.data = data;
        setSelectedItemPosition(selected);
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    /** A position outside the data selects the nearest item. */
    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, Math.min(data.size() - 1, position));
        invalidate();
    }

    /** A cyclic wheel goes on from its last item to its first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setVisibleItemCount(int count) {
        visibleCount = count;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
