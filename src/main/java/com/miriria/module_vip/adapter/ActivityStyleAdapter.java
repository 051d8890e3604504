/*
 * Renders payment-way rows. Each row shows an icon, the item's title, and a checked or unchecked
 * mark taken from isCheck.
 */
package com.miriria.module_vip.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miriria.base_self_innovate.model.vo.PayWayModel;
import com.miriria.module_vip.R;

/**
 * @decription 支付方式样式适配器
 **/
public class ActivityStyleAdapter extends BaseQuickAdapter<PayWayModel, BaseViewHolder> {

    public ActivityStyleAdapter() {
        super(R.layout.item_activity_style);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PayWayModel item) {
        //这块  其实是采用根据payType来判断 ，
        ImageView imageView = baseViewHolder.getView(R.id.mIconIv);
        // Pay types 0 and 1 use bundled images. Any other type loads the model's homeIcon through
        // Glide into the same ImageView.
        if (item.getPayType() == 0) {//支付宝
            Glide.with(getContext()).load(R.mipmap.icon_alipay_concerned).into(imageView);
        } else if (item.getPayType() == 1) {//微信
            Glide.with(getContext()).load(R.mipmap.icon_wechat_concerned).into(imageView);
        } else {
            Glide.with(getContext()).load(item.getHomeIcon()).into((ImageView) baseViewHolder.getView(R.id.mIconIv));
        }

        // The mark is set again on every bind, so changing the selection means updating isCheck
        // and rebinding the row.
        baseViewHolder.setText(R.id.mNameTv, item.getTitle())
                .setImageResource(R.id.mCheckIv, item.isCheck() ? R.mipmap.icon_pay_p : R.mipmap.icon_pay_n);
    }
}
