/*
 * List adapter that shows each string item. Items contained in a separate selection list get the
 * app colour and a selected background; other items get dark grey text and a normal background.
 * setSelectData stores the caller's list itself, and getSelectData returns that same list. A
 * caller that changes the list must refresh the adapter before rows change, because styling is
 * only applied in convert.
 */
package com.selrono.onetwght.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrenix.belrenix.R;

import java.util.ArrayList;
import java.util.List;

public class AC_ChoseConfigDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> selectData = new ArrayList<>();

    public List<String> getSelectData() {
        return selectData;
    }

    public void setSelectData(List<String> selectData) {
        this.selectData = selectData;
    }

    public AC_ChoseConfigDataAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String data) {
        holder.setText(R.id.item, data);
        // contains compares with String.equals, so every equal string in the data is highlighted.
        // Each contains call scans the whole selection list.
        holder.setTextColor(R.id.item, selectData.contains(data)? getContext().getResources().getColor(R.color.app_color): Color.parseColor("#333333"));
        holder.setBackgroundResource(R.id.item, selectData.contains(data)?R.drawable.select_config_item_bg:R.drawable.normal_config_item_bg);

    }
}
