/*
 * Dialog that inflates its own layout in onCreate and binds it with ButterKnife. The constructor
 * only passes the context on, so the layout exists only once the dialog is first shown.
 */
package com.miriria.module_login_register.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.miriria.module_login_register.R;

/**
 * 协议与隐私弹框：标题、内容、不同意和同意
 */
public class PPDialog extends Dialog {

    TextView contentTv;
    TextView dismissTv;
    TextView confirmTv;
    TextView titleTv;

    public PPDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pp, null, false);
        setContentView(view);
        // ButterKnife searches the inflated view, so this call must come after inflation.
        ButterKnife.bind(this, view);
    }
}
