/*
 * Feedback screen that shows a titled form with a content field and a contact field. A shared
 * click listener validates both fields, hides the keyboard and sends the text to
 * FeedbackPresenter. When the presenter reports success through onFeedBakc, the screen closes and
 * shows a confirmation toast. The back button also hides the keyboard before closing.
 */
package com.selrono.onetwght.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.belrenix.belrenix.R;

import app.feedback.FeedbackPresenter;
import app.feedback.FeedbackView;
import app.util.ValidationUtils;
import app.util.InputLimiter;

@Route(path = "/app/feedback")
public class FeedbackActivity extends BaseActivity implements FeedbackView {

    public TextView tv_title;
    public EditText edt_content;
    public EditText edt_contact;

    private FeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initView();

        // The presenter is created after the listeners are attached, and the submit path relies on
        // it being set by the time a click arrives.
        presenter = new FeedbackPresenter(this);
    }

    private void hidenSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding is attempted only while the input method reports itself active.
        boolean isOpen = imm.isActive();
        if (isOpen){
            try {
                // getCurrentFocus can return null when no view has focus. The resulting exception
                // is caught and only printed.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        edt_content = findViewById(R.id.edt_content);
        edt_contact = findViewById(R.id.edt_contact);

        findViewById(R.id.tv_right).setVisibility(View.GONE);
        tv_title.setText("意见反馈");
        tv_title.setTextColor(Color.WHITE);
        findViewById(R.id.tv_commit).setOnClickListener(onClickListener);
        findViewById(R.id.img_back).setOnClickListener(onClickListener);
        // Caps the feedback at 255 characters and the contact at 80. The label goes to
        // InputLimiter together with each cap.
        InputLimiter.limit(edt_content, 255, "反馈");
        InputLimiter.limit(edt_contact, 80, "联系方式");
    }

    /**
     * One listener serves both the submit and back buttons, choosing the action by the clicked
     * view's id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_commit:
                    if (ValidationUtils.isEmpty(edt_content.getText().toString())){
                        showCustomToast("反馈内容不能为空哦。");
                        return;
                    }

                    // The contact is trimmed before the check, so a value made only of spaces is
                    // rejected. The content is checked untrimmed.
                    if (ValidationUtils.isEmpty(edt_contact.getText().toString().trim())){
                        showCustomToast("联系方式不能为空哦。");
                        return;
                    }

                    hidenSoftInput();
                    // Both values are submitted exactly as typed, without trimming.
                    presenter.submitFeedback(edt_content.getText().toString(), edt_contact.getText().toString());
                    break;
                case R.id.img_back:
                    hidenSoftInput();
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessageShow(String message) {

    }

    @Override
    public void onFeedBakc() {
        // Closing runs before the toast, so showCustomToast is called while the activity is
        // finishing.
        finish();
        showCustomToast("反馈成功，我们将跟进处理");
    }
}
