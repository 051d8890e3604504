/*
 * Styles payment-way rows for the open-VIP dialog. Pay types 0 and 1 get a fixed icon, background
 * tint and text color. Any other type loads its homeIcon and takes a text and background color
 * pair from textColors and bgColors by a random index. Every row also shows the item's title.
 */
package com.miriria.module_vip.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miriria.base_self_innovate.model.vo.PayWayModel;
import com.miriria.module_vip.R;

import java.util.Random;

/**
 * @decription 开通vip弹窗支付方式样式
 **/
public class OpenVipDialogStyleAdapter extends BaseQuickAdapter<PayWayModel, BaseViewHolder> {

    /**
     * Paired by index with bgColors: entry i here is the text color drawn on background i.
     */
    public int[] textColors = new int[]{Color.parseColor("#ff0071b7"), Color.parseColor("#ff963232")
            , Color.parseColor("#ff00447f"), Color.parseColor("#ff963232")
            , Color.parseColor("#ff00997e"), Color.parseColor("#ff963232")};

    public int[] bgColors = new int[]{Color.parseColor("#ffe6f5ff"), Color.parseColor("#fff8e6e6")
            , Color.parseColor("#ffdbedff"), Color.parseColor("#fff8e6e9")
            , Color.parseColor("#ffe6f8f5"), Color.parseColor("#fffff2e6")};

    public OpenVipDialogStyleAdapter() {
        super(R.layout.item_open_vip_style);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PayWayModel item) {
        //这块  其实是采用根据payType来判断 ，
        if (item.getPayType() == 0) {//支付宝
            baseViewHolder.setImageResource(R.id.mIconIv, R.mipmap.icon_pay_ali)
                    .setBackgroundColor(R.id.mContentLy, Color.parseColor("#1a1298ed"))
                    .setTextColor(R.id.mNameTv, Color.parseColor("#ff1298ed"));
        } else if (item.getPayType() == 1) {//微信
            baseViewHolder.setImageResource(R.id.mIconIv, R.mipmap.icon_pay_wechat)
                    .setBackgroundColor(R.id.mContentLy, Color.parseColor("#1a07bb61"))
                    .setTextColor(R.id.mNameTv, Color.parseColor("#ff07bb61"));
        } else {

            // nextInt(5) yields 0 to 4, and the same index selects from both arrays, so text and
            // background stay matched. A new index is drawn on every bind, so a recycled row can
            // change colors when it is bound again.
            int index = new Random().nextInt(5);
            Glide.with(getContext()).load(item.getHomeIcon())
                    .into((ImageView) baseViewHolder.getView(R.id.mIconIv));

            baseViewHolder
                    .setBackgroundColor(R.id.mContentLy, bgColors[index])
                    .setTextColor(R.id.mNameTv, textColors[index]);
        }
        baseViewHolder.setText(R.id.mNameTv, item.getTitle());

    }
}
