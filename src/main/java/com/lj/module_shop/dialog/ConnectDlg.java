/*
 * Fills its title and content views from the constructor values. Tapping copy passes the content
 * to the listener and then closes the dialog.
 */
package com.lj.module_shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lj.module_shop.R;

/**
 * 联系客服：标题和客服联系方式（配置里的 mallTitle / mallContent），点复制把联系方式交给 OnCopyListener
 */
public class ConnectDlg extends Dialog {
    public String title;
    public String content;
    public OnCopyListener listener;

    public ConnectDlg(@NonNull Context context, String title, String content, OnCopyListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_connect);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not copy anything itself; the listener receives the content
                // string and handles it, and the dialog closes afterwards.
                listener.copy(content);
                dismiss();
            }
        });
    }

    public interface OnCopyListener {
        /**
         * Receives the dialog's content text.
         */
        void copy(String wechat);
    }
}
