/*
 * Stand-in for com.bigkoo.pickerview.view.OptionsPickerView of Android-PickerView
 * (com.contrarywind), which is not served. Three linked wheels: the second shows the sub-options of
 * the first's choice, the third those of the second's. "确定" hands the chosen positions to the
 * listener (see BasePickerView). An option shows its IPickerViewData text, else its toString().
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder builder;
    private final WheelPicker[] wheels = new WheelPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.isDialog);
        this.builder = builder;
        addTopBar(builder.submitColor);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = new WheelPicker(context);
            wheels[i].setSelectedItemTextColor(builder.textColorCenter);
            wheels[i].setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    linkFrom(level);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        contentContainer.addView(row);
        setOutSideCancelable(builder.outSideCancelable);
    }

    @Override
    public void returnData() {
        builder.listener.onOptionsSelect(wheels[0].getCurrentItemPosition(), wheels[1].getCurrentItemPosition(),
                wheels[2].getCurrentItemPosition(), clickView);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        fill(wheels[0], options1);
        linkFrom(0);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** Preselects the option at option1 on the first wheel and at option2 among its sub-options. */
    public void setSelectOptions(int option1, int option2) {
        // Applies at once to the wheels as they are filled now, and a later setPicker selects the
        // first options again; the library stores these positions and applies them whenever the
        // options are set.
        wheels[0].setSelectedItemPosition(option1);
        linkFrom(0);
        wheels[1].setSelectedItemPosition(option2);
        linkFrom(1);
    }

    /** Wraps each wheel around from its last option to its first, or not. */
    public void setCyclic(boolean cyclic) {
        for (WheelPicker wheel : wheels) wheel.setCyclic(cyclic);
    }

    /** Refills the wheels below the one that changed with the sub-options of the current choice. */
    private void linkFrom(int level) {
        if (level == wheels.length - 1) return;
        int first = wheels[0].getCurrentItemPosition();
        if (level == 0) fill(wheels[1], options2 == null || options2.size() <= first ? null : options2.get(first));
        int second = wheels[1].getCurrentItemPosition();
        List<List<T>> areas = options3 == null || options3.size() <= first ? null : options3.get(first);
        fill(wheels[2], areas == null || areas.size() <= second ? null : areas.get(second));
    }

    private void fill(WheelPicker wheel, List<T> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        List<String> texts = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            T item = items.get(i);
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        wheel.setData(texts);
        wheel.setSelectedItemPosition(0);
    }
}
