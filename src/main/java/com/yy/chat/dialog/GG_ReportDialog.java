package com.yy.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.miriria.base_self_innovate.model.SelectModel;
import com.yy.chat.R;

/**
 * @Description 举报对话框
 */
public class GG_ReportDialog extends Dialog {

    public ReasonSelectListener callback;

    public GG_ReportDialog(@NonNull Context context, ReasonSelectListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gg_dialog_report);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.trans);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new ReoprtReasonDlg(getContext(), new ReoprtReasonDlg.ReportReasonListener() {
                    @Override
                    public void onReasonSelected(SelectModel reason) {
                        callback.onReasonSelected(reason);
                    }
                }).show();
            }
        });

    }

    public interface ReasonSelectListener {
        void onReasonSelected(SelectModel reason);
    }
}
