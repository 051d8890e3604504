/*
 * Renders SelectModel items as tags whose text colour and background show whether each item's
 * detail text is in selectedData. Other code fills and clears that list, and the adapter never
 * changes it itself, so callers must refresh the adapter after each edit.
 */
package com.yy.editinformation.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miriria.base_self_innovate.model.SelectModel;
import com.yy.editinformation.R;

import java.util.ArrayList;
import java.util.List;

public class ChoseConfigDataAdapter extends BaseQuickAdapter<SelectModel, BaseViewHolder> {

    /**
     * Selection is keyed by detail string, not position, so two items with equal detail highlight
     * together.
     */
    public List<String> selectedData = new ArrayList<>();

    public ChoseConfigDataAdapter(int layoutResId, @Nullable List<SelectModel> data) {
        super(layoutResId, data);
    }

    /**
     * Returns the live list, which callers mutate directly.
     */
    public List<String> getSelectData(){
        return selectedData;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SelectModel item) {
        helper.setText(R.id.item,item.getDetail());
        helper.setTextColor(R.id.item,Color.parseColor(selectedData.contains(item.getDetail()) ? "#71A1FF":"#333333"));
        helper.setBackgroundResource(R.id.item,selectedData.contains(item.getDetail()) ? R.drawable.select_config_item_bg : R.drawable.normal_config_item_bg);

    }
}
