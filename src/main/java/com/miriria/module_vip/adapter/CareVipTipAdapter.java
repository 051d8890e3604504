/*
 * Lists VIP privileges, one row per item, with its title and description in two TextViews. No
 * selection state or click handling is kept here.
 */
package com.miriria.module_vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miriria.base_self_innovate.model.vo.VipPrivilegesVo;
import com.miriria.module_vip.R;

/**
 * @decription VIP特权列表
 **/
public class CareVipTipAdapter extends BaseQuickAdapter<VipPrivilegesVo, BaseViewHolder> {


    public CareVipTipAdapter() {
        super(R.layout.item_care_vip_tip);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VipPrivilegesVo item) {
        baseViewHolder.setText(R.id.mPayTitleTv, item.getTitle())
                .setText(R.id.mPayContentTv, item.getDesc());
    }
}
