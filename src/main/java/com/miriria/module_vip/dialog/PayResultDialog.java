/*
 * Dialog that reports a pay outcome and tells its owner when it is closed. Because
 * setCancelable(false) blocks Back and outside taps, the close button is the user's only way out,
 * and that button triggers onClose.
 */
package com.miriria.module_vip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.miriria.module_vip.R;

/**
 * 支付结果弹窗：code 0 成功，-2 取消，其余失败；关闭时回调 OnCloseListener
 */
public class PayResultDialog extends Dialog {
    public int code;
    public OnCloseListener listener;

    public interface OnCloseListener {
        void onClose();
    }

    public PayResultDialog(@NonNull Context context, int code, OnCloseListener listener) {
        super(context);
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_result);
        setCancelable(false);
        TextView mResultTv = findViewById(R.id.mResultTv);
        mResultTv.setText(code == 0 ? "支付成功" : code == -2 ? "支付取消" : "支付失败");
        findViewById(R.id.mCloseTv).setOnClickListener(v -> {
            dismiss();
            // The dialog is dismissed before onClose runs; listener must not be null here.
            listener.onClose();
        });
    }
}
