/*
 * Bottom-anchored dialog that shows the item's image, price and title and lets the user pick one
 * spec and a quantity. On confirm it closes and reports the response, the quantity and the spec
 * index to OnBuyListener. num holds the quantity between the minus and plus taps. The spec is read
 * from the radio group only at confirm time.
 */
package com.lj.module_shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lj.module_shop.R;
import com.miriria.base_self_innovate.model.MallDetailResponse;

/**
 * 购买弹窗：选规格和数量，确认后交给 OnBuyListener
 */
public class BuyDialog extends Dialog {
    public String imageUrl;
    public OnBuyListener listener;
    public MallDetailResponse response;
    /**
     * Starts at 1. Minus never takes it below 1, and plus has no upper limit.
     */
    public int num = 1;

    public BuyDialog(@NonNull Context context, String imageUrl, OnBuyListener listener, MallDetailResponse response) {
        super(context);
        this.imageUrl = imageUrl;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy);
        final Window window = getWindow();
        // A transparent window background lets the layout's own background shape show.
        window.setBackgroundDrawableResource(R.color.trans);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, content height and bottom gravity make the dialog sit along the bottom edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        Glide.with(getContext()).load(imageUrl).into((ImageView) findViewById(R.id.img_commodity));
        ((TextView) findViewById(R.id.tv_price)).setText(response.getMallItemVo().getDisplayPrice() + "");
        ((TextView) findViewById(R.id.tv_title)).setText(response.getMallItemVo().getTitle());
        // 每个规格一个单选按钮，id 为规格的位置加 1，默认选第一个
        final RadioGroup rgSpec = findViewById(R.id.rg_spec);
        if (response.getMallItemVo().getSpecs() != null) {
            for (int i = 0; i < response.getMallItemVo().getSpecs().size(); i++) {
                RadioButton button = new RadioButton(getContext());
                // For three specs the buttons get ids 1, 2 and 3, so the checked id minus one is
                // the spec position.
                button.setId(i + 1);
                button.setText(response.getMallItemVo().getSpecs().get(i));
                rgSpec.addView(button);
            }
            // Runs only when specs is not null; with no spec list the group has no buttons and no
            // selection.
            rgSpec.check(1);
        }

        final TextView tvNum = findViewById(R.id.tv_num);
        tvNum.setText(num + "");
        findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the lower bound, so tapping minus at 1 does nothing.
                if (num > 1) {
                    num--;
                    tvNum.setText(num + "");
                }
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num++;
                tvNum.setText(num + "");
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another screen or dialog without this one on top.
                dismiss();
                // The second spec has id 2, which gives pos 1. With no spec checked the id is -1,
                // so max(-2, 0) gives pos 0.
                listener.onBuy(response, num, Math.max(rgSpec.getCheckedRadioButtonId() - 1, 0));
            }
        });
    }

    public interface OnBuyListener {
        void onBuy(MallDetailResponse response, int num, int pos);
    }
}
