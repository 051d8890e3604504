/*
 * Shows a dialog whose text is the given hint and which closes when the ok button is tapped.
 */
package com.miriria.base_self_innovate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.miriria.base_self_innovate.R;

/**
 * 账号被冻结的提示
 */
public class FreezeDlg extends Dialog {

    public FreezeDlg(Context context, String hint) {
        super(context);
        setContentView(R.layout.dialog_freeze);
        ((TextView) findViewById(R.id.freeze_hint)).setText(hint);
        findViewById(R.id.freeze_ok).setOnClickListener(v -> dismiss());
    }
}
