/*
 * Gives dialogs one shared style and a hook for window parameters. onCreate caches the window's
 * attributes, subclasses edit them after super.onCreate, and onStart writes them back to the
 * window when the dialog shows.
 */
package com.yy.editinformation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.yy.editinformation.R;

/**
 * 对话框基类：子类在 super.onCreate 之后修改 mLayoutParams（宽、高、位置），显示时套用到窗口
 */
public class GG_BaseDlg extends Dialog {
    protected WindowManager.LayoutParams mLayoutParams;

    public GG_BaseDlg(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mLayoutParams stays null until this runs, so subclasses must not touch it in their
        // constructors.
        mLayoutParams = getWindow().getAttributes();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Writing the attributes back makes the window apply the width, height and gravity the
        // subclass set in onCreate.
        getWindow().setAttributes(mLayoutParams);
    }
}
