/*
 * Stand-in for com.bigkoo.pickerview.view.TimePickerView of Android-PickerView (com.contrarywind), which is not
 * served: year, month and day wheels under the top bar or the app's custom layout, kept within the range
 * (see BasePickerView); returnData hands the chosen date, at the time of day of the date set, to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView implements WheelPicker.OnItemSelectedListener {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
    private final TimePickerBuilder builder;
    private final WheelPicker[] wheels = new WheelPicker[3];
    /** The Calendar value of each wheel's first item. */
    private final int[] firsts = new int[3];
    private final Calendar date = Calendar.getInstance();
    /** The range as it was when built. */
    private final Calendar first, last;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, false);
        this.builder = builder;
        first = builder.startDate == null ? null : (Calendar) builder.startDate.clone();
        last = builder.endDate == null ? null : (Calendar) builder.endDate.clone();
        if (builder.layoutRes == 0) {
            addTopBar(builder.submitColor);
        } else {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            builder.customListener.customLayout(custom);
        }
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(builder.bgColor);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelPicker(context);
            wheels[i].setSelectedItemTextColor(builder.textColorCenter);
            wheels[i].setItemTextColor(builder.textColorOut);
            wheels[i].setVisibleItemCount(builder.itemsVisibleCount);
            wheels[i].setOnItemSelectedListener(this);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        contentContainer.addView(row);
        refill();
    }

    /** Keeps the date within the range, then fills each wheel with the values the range allows. */
    private void refill() {
        if (first != null && date.before(first)) date.setTimeInMillis(first.getTimeInMillis());
        if (last != null && date.after(last)) date.setTimeInMillis(last.getTimeInMillis());
        boolean atFirst = first != null, atLast = last != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int from = atFirst ? first.get(FIELDS[i]) : i == 0 ? 1900 : date.getActualMinimum(FIELDS[i]);
            int to = atLast ? last.get(FIELDS[i]) : i == 0 ? 2100 : date.getActualMaximum(FIELDS[i]);
            int shown = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            List<Integer> values = new ArrayList<>();
            for (int v = from; v <= to; v++) values.add(v + shown);
            firsts[i] = from;
            wheels[i].setData(values);
            wheels[i].setSelectedItemPosition(date.get(FIELDS[i]) - from);
            atFirst &= date.get(FIELDS[i]) == from;
            atLast &= date.get(FIELDS[i]) == to;
        }
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        int day = firsts[2] + wheels[2].getCurrentItemPosition();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.YEAR, firsts[0] + wheels[0].getCurrentItemPosition());
        date.set(Calendar.MONTH, firsts[1] + wheels[1].getCurrentItemPosition());
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refill();
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        refill();
    }

    @Override
    public void returnData() {
        builder.listener.onTimeSelect(date.getTime(), clickView);
    }
}
