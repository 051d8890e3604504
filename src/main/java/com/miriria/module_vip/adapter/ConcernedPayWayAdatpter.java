/*
 * Renders selectable payment-way rows and remembers the chosen one. Each bind of a row whose model
 * is checked stores that model in selectedPayWay, which getSelectedPayWay returns.
 */
package com.miriria.module_vip.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miriria.base_self_innovate.model.vo.PayWayModel;
import com.miriria.module_vip.R;

/**
 * @decription 支付方式选择适配器
 **/
public class ConcernedPayWayAdatpter extends BaseQuickAdapter<PayWayModel, BaseViewHolder> {
    /**
     * Changes only when a checked row is bound or setSelectedPayWay is called. Binding unchecked
     * rows never clears it, so it stays null until then.
     */
    public PayWayModel selectedPayWay;


    public ConcernedPayWayAdatpter() {
        super(R.layout.item_payway_concern);
    }

    public PayWayModel getSelectedPayWay() {
        return selectedPayWay;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PayWayModel model) {
        if (model.isCheck()) {
            selectedPayWay = model;
        }
        //这块  其实是采用根据payType来判断 ，
        ImageView imageView = baseViewHolder.getView(R.id.mIconIv);
        // Icons follow the pay type: 0 and 1 load bundled images, and every other type loads the
        // model's homeIcon.
        if (model.getPayType() == 0) {//支付宝
            Glide.with(getContext()).load(R.mipmap.icon_alipay_concerned).into(imageView);
        } else if (model.getPayType() == 1) {//微信
            Glide.with(getContext()).load(R.mipmap.icon_wechat_concerned).into(imageView);
        } else {
            Glide.with(getContext()).load(model.getHomeIcon()).into((ImageView) baseViewHolder.getView(R.id.mIconIv));
        }

        baseViewHolder.setText(R.id.mNameTv, model.getTitle())
                .setImageResource(R.id.mCheckIv, model.isCheck() ? R.mipmap.icon_pay_p : R.mipmap.icon_pay_n);
    }


    public void setSelectedPayWay(PayWayModel selectedPayWay) {
        this.selectedPayWay = selectedPayWay;
    }
}
