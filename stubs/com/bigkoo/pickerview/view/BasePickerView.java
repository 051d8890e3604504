/*
 * Stand-in for com.bigkoo.pickerview.view.BasePickerView of Android-PickerView (com.contrarywind), which is not
 * served: the panel the pickers fill, at the bottom of the activity's content or in a Dialog of its own. Its
 * wheels are the WheelPicker stand-in's (com.aigestudio.wheelpicker). The top bar's "确定" (id android.R.id.button1)
 * hands the choice to the listener, "取消" (button2) closes.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout contentContainer;
    private final FrameLayout rootView;
    private Dialog dialog;
    /** The button that closed the picker, handed to the listener. */
    protected View clickView;

    protected BasePickerView(Context context, boolean isDialog) {
        this.context = context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (isDialog) {
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
        }
    }

    /** With cancelable, a tap beside the panel (on the rest of the screen) closes the picker. */
    protected void setOutSideCancelable(boolean cancelable) {
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancelable);
        contentContainer.setClickable(true);
        rootView.setOnClickListener(cancelable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
    }

    /**
     * The bar holds only the two buttons, with no title between them as the library's top bar has.
     */
    protected void addTopBar(int submitColor) {
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(android.R.id.button2, "取消", Color.GRAY), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button(android.R.id.button1, "确定", submitColor), new LinearLayout.LayoutParams(0, -2, 1));
        contentContainer.addView(bar);
    }

    private TextView button(int id, String text, int color) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(id == android.R.id.button1 ? Gravity.RIGHT : Gravity.LEFT);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == android.R.id.button1) {
                    clickView = v;
                    returnData();
                }
                dismiss();
            }
        });
        return button;
    }

    /** Hands the current choice to the listener. */
    public abstract void returnData();

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        show(true);
    }

    /**
     * withAnim is ignored and the panel appears at once, where the library slides it in from the
     * bottom.
     */
    public void show(boolean withAnim) {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(rootView);
        }
    }

    /**
     * Closes at once, with no exit animation and no dismiss listener called, unlike the library.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
