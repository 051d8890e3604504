/*
 * Bottom sheet, 260 dp tall and full width, with a wheel of integer options and a finish button.
 * The wheel field is bound in onCreate. setData must therefore run after the dialog is created,
 * for example after show, and before finish is tapped, because onClick reads mData at the wheel's
 * current position. Finish hands the chosen value to the listener and dismisses. Without a
 * listener, finish does nothing, not even dismiss.
 */
package com.selrono.onetwght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.belrenix.belrenix.R;

import java.util.List;

import app.util.ScreenUtils;

public class ChooseOptionDialog extends Dialog {

    private Context mContext;
    private OnChooseOptionListener mOnChooseOptionListener;
    @BindView(R.id.dco_wp)
    public WheelPicker dcoWp;

    private List<Integer> mData;

    public ChooseOptionDialog(@NonNull Context context, OnChooseOptionListener listener) {
        // Theme 0 makes Dialog use the default dialog theme of the context.
        this(context, 0);
        mOnChooseOptionListener = listener;

    }

    public ChooseOptionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @OnClick(R.id.dcd_finish)
    public void onClick() {
        if (mOnChooseOptionListener == null) {
            return;
        }
        int itemPosition = dcoWp.getCurrentItemPosition();
        // Unboxed to int on the listener call; for example, data [10, 20, 30] with the wheel at
        // position 1 reports 20.
        Integer data = mData.get(itemPosition);
        mOnChooseOptionListener.onChooseOptionFinish(data);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_option, null, false);
        // Binding uses the inflated view before setContentView, so dcoWp is set from this point
        // on.
        ButterKnife.bind(this, view);

        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.trans);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.dpToPx(mContext, 260);

        layoutParams.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.view_component_bottom_animation);
        window.setAttributes(layoutParams);
    }

    public void setData(List<Integer> data, int defaultValue) {
        this.mData = data;
        dcoWp.setData(data);
        // indexOf boxes defaultValue and returns -1 when that value is not in the list.
        dcoWp.setSelectedItemPosition(data.indexOf(defaultValue));
    }

    public interface OnChooseOptionListener {
        /**
         * 选择完毕选项
         *
         * @param option
         */
        void onChooseOptionFinish(int option);
    }
}
