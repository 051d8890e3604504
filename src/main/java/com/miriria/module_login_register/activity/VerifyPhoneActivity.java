/*
 * Lets the user change their phone number in two steps: ask CodePresenter to send a verification
 * code, then submit the phone and code through PhonePresenter. Clicks are validated here and then
 * handed to a presenter, which reports back through the PhoneView and CodeView callbacks. A
 * successful send disables the get-code button and runs a countdown on a main-thread Handler. The
 * runnable and the reset share countdownSeconds, and onDestroy cancels any pending tick.
 */
package com.miriria.module_login_register.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.module_login_register.R;

import com.app.base.mvp.code.CodePresenter;
import com.app.base.mvp.code.CodeView;
import app.phone.PhonePresenter;
import app.phone.PhoneView;
import app.util.TagBridge;
import app.util.ValidationUtils;

@Route(path = "/login_register/verifyPhone")
public class VerifyPhoneActivity extends BaseActivity implements PhoneView, CodeView {
  /**
   * VerifyPhoneActivity_ViewBinding fills these three fields, looking each one up by its R.id name
   * when ButterKnife.bind runs in onCreate.
   */
  @BindView(1600)
  public EditText edtCode;
  @BindView(1601)
  public EditText edtPhone;
  @BindView(1954)
  public TextView getCodeTv;
  public CodePresenter codePresenter;
  /**
   * Remaining seconds; it goes back to 60 only when a countdown finishes, so the next countdown
   * starts from 60 again.
   */
  public int countdownSeconds = 60;
  // Ticks once per second; when it reaches zero the get-code button is reset
  public Runnable countdownRunnable = new Runnable() {
      @Override
      public void run() {
        // Trace from 60: the first tick shows 60s and leaves 59, and ticks continue down to 1s,
        // which leaves 0. The next tick, about 60 seconds after the start, sees 0 and restores the
        // button.
        if (VerifyPhoneActivity.this.countdownSeconds > 0) {
          VerifyPhoneActivity.this.getCodeTv.setText(VerifyPhoneActivity.this.countdownSeconds + "s");
          VerifyPhoneActivity.this.countdownSeconds--;
          VerifyPhoneActivity.this.handler.postDelayed(VerifyPhoneActivity.this.countdownRunnable, 1000L);
          return;
        } 
        VerifyPhoneActivity.this.countdownSeconds = 60;
        VerifyPhoneActivity.this.getCodeTv.setBackgroundResource(R.drawable.get_code_p);
        VerifyPhoneActivity.this.getCodeTv.setTextColor(Color.parseColor("#E75B32"));
        VerifyPhoneActivity.this.getCodeTv.setText("获取验证码");
        VerifyPhoneActivity.this.getCodeTv.setEnabled(true);
      }
    };
  
  /**
   * Created while the activity is constructed on the main thread, so the posted runnable updates
   * the views on that thread.
   */
  public Handler handler = new Handler();
  
  public PhonePresenter verifyPresenter;
  
  /**
   * Required by the presenter view interfaces, like onError, onFinish and onResult below; these
   * callbacks do nothing on this screen.
   */
  @Override
  public void onBegin() {}
  
  /**
   * Dispatches on the view id. The close view finishes the screen. Get-code checks the trimmed
   * phone before sending. Verify checks the phone and a non-empty code before submitting.
   */
  @OnClick({1954, 1972, 1661})
  public void onClick(View view) {
    int id = view.getId();
    if (R.id.img_close != id) {
      if (R.id.tv_get_code == id) {
        if (!ValidationUtils.isPhoneNumber(this.edtPhone.getText().toString().trim())) {
          showCustomToast("请输入正确的手机号");
          return;
        } 
        // The dialog stays up until onCodeSendFail or onCodeSendSuccess dismisses it.
        showProgressDlg();
        this.codePresenter.sendCode(this.edtPhone.getText().toString());
        return;
      } 
      if (R.id.tv_verify == id) {
        if (!ValidationUtils.isPhoneNumber(this.edtPhone.getText().toString().trim())) {
          showCustomToast("请输入正确的手机号");
          return;
        } 
        if (ValidationUtils.isEmpty(this.edtCode.getText().toString())) {
          showCustomToast("请输入验证码");
          return;
        } 
        // No progress dialog is shown here; the outcome arrives at onPhoneUpdateSuccess or
        // onPhoneUpdateFail.
        this.verifyPresenter.updatePhone(this.edtPhone.getText().toString(), this.edtCode.getText().toString());
        return;
      } 
      return;
    } 
    finish();
  }
  
  @Override
  public void onCodeSendFail(String message) {
    dissmissProgressDlg();
    showCustomToast(message);
  }
  
  @Override
  public void onCodeSendSuccess() {
    dissmissProgressDlg();
    showCustomToast("获取成功");
    // The button stays disabled, so no second send can start, until the countdown reaches zero and
    // re-enables it.
    this.getCodeTv.setEnabled(false);
    this.getCodeTv.setBackgroundResource(R.drawable.get_code_n);
    this.getCodeTv.setTextColor(Color.parseColor("#999999"));
    // post runs the first tick as soon as the main thread is free, so the button shows 60s right
    // away.
    this.handler.post(this.countdownRunnable);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    fullScreen();
    setContentView(R.layout.activity_verify_phone);
    ButterKnife.bind(this);
    // Both presenters get this activity as their view and report results through its callbacks.
    this.verifyPresenter = new PhonePresenter(this);
    this.codePresenter = new CodePresenter(this);
    TagBridge.addUserTag("verifyPhoneActivity  onCreate");
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dropping pending ticks stops the runnable from updating views of a destroyed activity and
    // from being posted again.
    this.handler.removeCallbacks(this.countdownRunnable);
  }
  
  @Override
  public void onError(String message) {}
  
  @Override
  public void onFinish() {}
  
  @Override
  public void onPhoneUpdateFail(String message) {
    showCustomToast(message);
  }
  
  @Override
  public void onPhoneUpdateSuccess() {
    finish();
  }
  
  @Override
  public void onResult(NetWordResult result) {}
}
