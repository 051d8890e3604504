/*
 * Settings screen at the route /app/setting that sends taps on seven views through one shared
 * click listener. Logout and account cancellation end with the same teardown: open the login
 * route, replace the cached login with an empty LoginResponse, disconnect chat and clear the
 * session. Cancellation takes two steps. CancellationDlg's confirm calls
 * SettingPresenter.cancelAccount, and the MessageView callback onCancellation then runs the
 * teardown. The presenter is created in onCreate before any listener is attached.
 */
package com.selrono.onetwght.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.belrenix.belrenix.R;
import com.selrono.onetwght.dialog.CancellationDlg;
import com.selrono.onetwght.dialog.ComplaintDlg;

import com.app.base.chat.ChatManager;
import com.app.base.mvp.setting.MessageView;
import com.app.base.mvp.setting.SettingPresenter;
import app.util.AppCache;
import app.util.SessionCleaner;

@Route(path = "/app/setting")
public class SettingActivity extends BaseActivity implements MessageView {

    /**
     * Created in onCreate with this activity as its MessageView, so it is null before onCreate.
     */
    private SettingPresenter presenter;
    /**
     * Shared by the seven views wired in onCreate; it dispatches on the clicked view's id, and an
     * id without a case does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_loginout:
                    // Navigation starts first, then the cached login becomes a fresh empty
                    // LoginResponse, chat disconnects and the session is cleared; onCancellation
                    // repeats this same order.
                    ARouter.getInstance().build("/login_register/login").navigation();
                    AppCache.setLoginResponse(new LoginResponse());
                    ChatManager.getInstance().disconnect();
                    SessionCleaner.clearSession();
                    break;
                case R.id.ll_tousujianyi:
                    // The title and body come from the cached config. The dialog's copy callback
                    // puts the text it is given on the system clipboard as plain text and shows a
                    // toast.
                    new ComplaintDlg(SettingActivity.this, AppCache.getConfigResponse().getConfigVo().getComplaintTitle(), AppCache.getConfigResponse().getConfigVo().getComplaintContent(), new ComplaintDlg.OnClickListener() {
                        @Override
                        public void copy(String content) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("wechat", content);
                            clipboardManager.setPrimaryClip(clipData);
                            showCustomToast("复制成功");
                        }
                    }).show();
                    break;
                case R.id.img_back:
                    finish();
                    break;
                case R.id.ll_agreement:
                    // Both protocol rows open the same route; the PROTOCOL_TYPE extra (0 here, 1
                    // in the next case) is the only difference between them.
                    ARouter.getInstance().build("/login_register/protocol").withInt("PROTOCOL_TYPE", 0).navigation();
                    break;
                case R.id.ll_privance:
                    ARouter.getInstance().build("/login_register/protocol").withInt("PROTOCOL_TYPE", 1).navigation();
                    break;
                case R.id.ll_feedback:
                    // This activity is passed as the navigation context, unlike the other routes
                    // in this listener.
                    ARouter.getInstance().build("/app/feedback").navigation(SettingActivity.this);
                    break;
                case R.id.fl_cancellation:
                    // The cancellation request starts only from the dialog's confirm button;
                    // closing or cancelling the dialog sends nothing.
                    new CancellationDlg(SettingActivity.this, new CancellationDlg.OnClickListener() {
                        @Override
                        public void confirm() {
                            presenter.cancelAccount();
                        }
                    }).show();
                    break;
            }
        }
    };

    /**
     * MessageView callback reached after cancelAccount. It performs the same teardown as logout
     * and then shows a toast.
     */
    @Override
    public void onCancellation() {
        ARouter.getInstance().build("/login_register/login").navigation();
        AppCache.setLoginResponse(new LoginResponse());
        ChatManager.getInstance().disconnect();
        SessionCleaner.clearSession();
        showCustomToast("注销成功");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(true);
        setContentView(R.layout.activity_setting);
        presenter = new SettingPresenter(this);
        initView();

        findViewById(R.id.ll_tousujianyi).setOnClickListener(onClickListener);
        findViewById(R.id.img_back).setOnClickListener(onClickListener);
        findViewById(R.id.ll_agreement).setOnClickListener(onClickListener);
        findViewById(R.id.ll_privance).setOnClickListener(onClickListener);
        findViewById(R.id.ll_feedback).setOnClickListener(onClickListener);
        findViewById(R.id.fl_cancellation).setOnClickListener(onClickListener);
        findViewById(R.id.tv_loginout).setOnClickListener(onClickListener);
    }

    private void initView() {

    }

    /**
     * The progress and message callbacks are empty, so this screen shows no loading state and no
     * presenter messages.
     */
    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessageShow(String msg) {

    }
}
