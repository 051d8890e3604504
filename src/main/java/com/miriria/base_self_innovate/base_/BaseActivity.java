/*
 * Shared base for pages. It owns one progress dialog, created on first use, which onDestroy
 * dismisses, and adds helpers for toasts, the fullscreen flag, a transparent status bar, dark
 * status-bar icons and permission checks.
 */
package com.miriria.base_self_innovate.base_;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.ToastUtils;

/**
 * 所有页面的基类：提示、加载框、全屏与状态栏
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showProgressDlg call and reused after that; it stays null until then.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so that no dialog window is left showing for a finished
        // activity.
        dissmissProgressDlg();
        super.onDestroy();
    }

    public void showCustomToast(String content) {
        ToastUtils.showToast(this, content);
    }

    public void showProgressDlg() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Back and outside taps cannot close it, so every show needs a matching
            // dissmissProgressDlg call.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dissmissProgressDlg() {
        // The null check covers pages that never showed the dialog, and isShowing skips one that
        // is already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void fullScreen() {
        fullScreen(true);
    }

    public void fullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /*透明状态栏，内容延伸到状态栏下*/
    public void setTransparent() {
        // This replaces every system UI flag at once, so setStatusBarTextBlack must be called
        // after it, or the light-icon flag is lost.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void setStatusBarTextBlack() {
        View decorView = getWindow().getDecorView();
        // ORs onto the current flags, so the layout flags from setTransparent are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public boolean checkPersmissionAvaiable(String permission) {
        // True only for a granted permission; denied or unknown permissions give false.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
