/*
 * Shows a centered dialog with a title and a content string that the back key and outside touches
 * cannot close. Only the close image and the confirm button dismiss it. Confirm first hands the
 * content string back through the caller's OnClickListener.copy. The constructor stores every
 * value, and onCreate reads them when the dialog is first shown.
 */
package com.selrono.onetwght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrenix.belrenix.R;

import app.util.TagBridge;

public class ComplaintDlg extends Dialog {
    private Context context;
    private String title;
    private String connectStr;
    private OnClickListener listener;

    public ComplaintDlg(@NonNull Context context, String title, String connectStr, OnClickListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.connectStr = connectStr;
        this.listener = listener;

        TagBridge.removeUserTag("connectDlg  title:" + title + "   content:" + connectStr);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_complaint);
        // The two buttons wired below become the only ways to dismiss the dialog.
        setCancelable(false);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.trans);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 1;
        // MATCH_PARENT width with WRAP_CONTENT height lets the dialog span the screen width while
        // sizing its height to the layout.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null one. The stored content string is passed unchanged, not the TextView's
                // text.
                listener.copy(connectStr);
                dismiss();
            }
        });

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        // Title and content are set on every onCreate from the constructor values, so the text
        // cannot change after construction.
        tvTitle.setText(title);
        tvContent.setText(connectStr);
    }

    public interface OnClickListener{
        void copy(String str);
    }
}
