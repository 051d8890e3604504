/*
 * Shows a dialog that cannot be dismissed by cancel gestures, spans the full width and is centered
 * vertically, with two buttons. The enter button calls the EnterListener passed to the constructor
 * and then closes the dialog. The confirm button only closes it. The listener is called without a
 * null check, so callers must supply one before enter can be tapped.
 */
package com.lj.module_teenager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lj.module_teenager.R;

public class TeenagerDlg extends Dialog {
    public TeenagerDlg(@NonNull Context context,EnterListener enterListener) {
        super(context);
        listener=enterListener;
    }

    public EnterListener listener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dlg_teenager);
        // Back presses and outside taps cannot close it, so the user has to pick one of the two
        // buttons.
        this.setCancelable(false);
        final Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.color.trans);
        // Window attributes are edited on the copy returned by getAttributes and only take effect
        // once setAttributes applies them.
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0f;
        // Full width and content height.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so its work happens while the dialog is still
                // showing.
                listener.enter();
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface EnterListener{
        void enter();
    }
}
