/*
 * Shows a full-screen transparent dialog that asks for a phone number. The entered text is trimmed
 * and checked with ValidationUtils. A valid number is passed to the listener and the dialog
 * closes. An invalid one shows a toast and keeps the dialog open. ButterKnife binds the field and
 * the click handler in onCreate from the inflated view; the annotations use R2 ids, while onClick
 * compares against R ids.
 */
package com.miriria.module_vip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miriria.module_vip.R;
import com.miriria.module_vip.R2;

import app.util.ValidationUtils;

public class InputPhoneDialog extends Dialog {

    public final Context context;
    public OnPhoneInputListener listener;

    /**
     * Bound with R2 ids for the annotation; ButterKnife.bind in onCreate assigns it.
     */
    @BindView(R2.id.phoneEt)
    public EditText phoneEt;

    /**
     * Handles the close icon, the cancel text and the confirm text; close and cancel both just
     * dismiss.
     */
    @OnClick({R2.id.mCloseIv, R2.id.inputTv, R2.id.mCancelTv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mCloseIv || id == R.id.mCancelTv) {
            dismiss();
        } else if (id == R.id.inputTv) {
            // Surrounding whitespace is trimmed before validation, so " 13... " is checked and
            // passed on without the spaces.
            String phone = phoneEt.getText().toString().trim();
            if (ValidationUtils.isPhoneNumber(phone)) {
                // The listener is called before dismiss, while the dialog is still showing.
                listener.onPhoneConfirmed(phone);
                dismiss();
            } else {
                Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public interface OnPhoneInputListener {
        void onPhoneConfirmed(String phone);
    }

    public InputPhoneDialog(@NonNull Context context, @NonNull OnPhoneInputListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and set as the content, so the same view can be
        // passed to ButterKnife.
        View v = LayoutInflater.from(context).inflate(R.layout.view_phone, null, false);
        setContentView(v);
        // Must follow inflation, because phoneEt stays null and the clicks stay unwired until this
        // runs.
        ButterKnife.bind(this, v);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.trans);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Both dimensions match the parent, so the transparent window covers the whole screen.
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
