/*
 * Stand-in for AigeStudio WheelPicker's WheelDatePicker (com.aigestudio.wheelpicker, not served): year, month and
 * day wheels (the WheelPicker stand-in's) side by side; the days follow the chosen year and month.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {
    private static final int FIRST_YEAR = 1000;
    private final WheelPicker[] wheels = new WheelPicker[3];

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelPicker(context);
            wheels[i].setOnItemSelectedListener(this);
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setData(numbers(FIRST_YEAR, 3000));
        wheels[1].setData(numbers(1, 12));
        setYear(today.get(Calendar.YEAR));
        setMonth(today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    /** Refills the days for the chosen year and month, keeping the day where it still exists. */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Nobody outside hears of a change here, since this stub takes no date listener, unlike
        // the library's picker, which reports the chosen date to its OnDateSelectedListener.
        if (picker == wheels[2]) return;
        Calendar month = Calendar.getInstance();
        month.set(FIRST_YEAR + wheels[0].getCurrentItemPosition(), wheels[1].getCurrentItemPosition(), 1);
        wheels[2].setData(numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setYear(int year) {
        wheels[0].setSelectedItemPosition(year - FIRST_YEAR);
        onItemSelected(wheels[0], null, 0);
    }

    public void setMonth(int month) {
        wheels[1].setSelectedItemPosition(month - 1);
        onItemSelected(wheels[1], null, 0);
    }

    public void setSelectedDay(int day) {
        wheels[2].setSelectedItemPosition(day - 1);
    }

    public Date getCurrentDate() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(FIRST_YEAR + wheels[0].getCurrentItemPosition(), wheels[1].getCurrentItemPosition(), wheels[2].getCurrentItemPosition() + 1);
        return date.getTime();
    }

    public void setSelectedItemTextColor(int color) {
        for (WheelPicker wheel : wheels) wheel.setSelectedItemTextColor(color);
    }

    public void setItemTextColor(int color) {
        for (WheelPicker wheel : wheels) wheel.setItemTextColor(color);
    }

    public void setItemTextSize(int size) {
        for (WheelPicker wheel : wheels) wheel.setItemTextSize(size);
    }

    public void setVisibleItemCount(int count) {
        for (WheelPicker wheel : wheels) wheel.setVisibleItemCount(count);
    }
}
