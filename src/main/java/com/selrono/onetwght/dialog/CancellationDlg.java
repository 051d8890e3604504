/*
 * Confirmation dialog for account cancellation, centred and full width on a transparent window,
 * that cannot be cancelled. Its title and body come from the cached protocol response converted to
 * ArticleVo. When the conversion gives null, the layout's own texts stay. Close and cancel only
 * dismiss; confirm dismisses and then calls the listener, which SettingActivity uses to start
 * cancelAccount.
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

import com.miriria.base_self_innovate.model.vo.ArticleVo;
import com.belrenix.belrenix.R;

import app.util.AppCache;
import app.util.JsonUtils;
import app.util.TagBridge;

public class CancellationDlg extends Dialog {

    private Context context;
    /**
     * Required, because the confirm handler calls it without a null check.
     */
    private OnClickListener listener;

    public CancellationDlg(@NonNull Context context, OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public interface OnClickListener {
        void confirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_cancellation);

        // Back presses and outside taps don't close it; only the close, cancel and confirm views
        // do.
        setCancelable(false);

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.trans);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);


        // The TagBridge calls record the object and both texts as user tags before they are
        // displayed.
        ArticleVo articleVo = JsonUtils.fromObject(AppCache.getProtocolResponse(), ArticleVo.class);
        if (articleVo != null) {
            TagBridge.addUserTag("ArticleVo" + articleVo);
            TagBridge.addUserTag("ArticleVo.getLogoutTitle()" + articleVo.getLogoutTitle());
            TagBridge.addUserTag("ArticleVo.getLogoutDesc()" + articleVo.getLogoutDesc());
            ((TextView) findViewById(R.id.tv_title)).setText(articleVo.getLogoutTitle());
            ((TextView) findViewById(R.id.tv_content)).setText(articleVo.getLogoutDesc());
        } else {
            TagBridge.removeUserTag("ArticleVo == null");
        }

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before confirm, so the dialog is already closing when the listener
                // starts its work.
                dismiss();
                listener.confirm();
            }
        });
    }
}
