package com.yy.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yy.chat.R;
import com.yy.chat.R2;

import app.util.AppCache;

public class MakeFriendTipDlg extends Dialog {

    public String message = "";
    public IKnowListener iKnowListener;

    public interface IKnowListener {
        void onIKnow();
    }

    public MakeFriendTipDlg(@NonNull Context context, String text) {
        this(context, R.style.DialogStyle, text);
    }

    public MakeFriendTipDlg(@NonNull Context context, int themeResId, String text) {
        super(context, themeResId);
        message = text;
    }
    @BindView(R2.id.content)
    public TextView content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_make_friend_tip);
        ButterKnife.bind(this);

        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
        }

        content.setText(message);
        setCanceledOnTouchOutside(false);
    }

    @OnClick(R2.id.iKnow)
    public void onViewClicked() {
        iKnowListener.onIKnow();
        AppCache.setShowMakeFriendTip(false);
        this.dismiss();
    }

    public void setOnClickIKnowListener(IKnowListener iKnowListener) {
        this.iKnowListener = iKnowListener;
    }
}
