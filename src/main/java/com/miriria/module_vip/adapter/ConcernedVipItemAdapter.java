/*
 * Renders VIP plan rows and tracks the chosen plan. A checked item gets the highlighted
 * backgrounds and colors, and binding it records it in selectedItem for getSelectedItem.
 */
package com.miriria.module_vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miriria.base_self_innovate.model.vo.VipItemVo;
import com.miriria.module_vip.R;

import java.math.BigDecimal;

/**
 * @decription VIP套餐选择适配器
 **/
public class ConcernedVipItemAdapter extends BaseQuickAdapter<VipItemVo, BaseViewHolder> {
    public VipItemVo selectedItem;

    public ConcernedVipItemAdapter() {
        super(R.layout.item_vip_combo);
    }

    public VipItemVo getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VipItemVo item) {


        // The price is rounded up to a whole number, e.g. an rmb of 29.01 shows as ￥30 and 30.00
        // also shows as ￥30. The mMostEcTv badge shows only for a checked item at adapter position
        // 1.
        baseViewHolder.setText(R.id.mTitleTv, item.getSingleTip())
                .setText(R.id.mContentTv, item.getMonthTip())
                .setText(R.id.mPriceTv, String.format("￥%s", item.getRmb().setScale(0, BigDecimal.ROUND_UP).intValue()))
                .setText(R.id.mTipTv, item.getDetail())
                //根据是否选中ITEM 修改样式
                .setBackgroundResource(R.id.mContentLy, item.isCheck() ? R.drawable.bg_vip_p : R.drawable.bg_vip_n)
                .setTextColorRes(R.id.mContentTv, item.isCheck() ? R.color.appColor : R.color.text_8080)
                .setTextColorRes(R.id.mPriceTv, item.isCheck() ? R.color.appColor : R.color.text_4d4d)
                .setTextColorRes(R.id.mPriceTv, item.isCheck() ? R.color.appColor : R.color.text_4d4d)
                .setTextColorRes(R.id.mTipTv, item.isCheck() ? R.color.white : R.color.appColor_shallow)
                .setBackgroundResource(R.id.mTipTv, item.isCheck() ? R.drawable.bg_tip_p : R.drawable.bg_tip_trans)
                .setVisible(R.id.mMostEcTv, baseViewHolder.getAdapterPosition() == 1 && item.isCheck());

        // Set after the view updates. Binding unchecked items never clears it, so it holds the
        // last checked item bound.
        if (item.isCheck())
            selectedItem = item;

    }
}
