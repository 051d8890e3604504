/*
 * Wires VerifyPhoneActivity's views and clicks. The constructor finds required views by id under
 * source, fills the target's three view fields, and routes clicks on the get-code, verify and
 * close views to target.onClick through debouncing listeners. It keeps those views so unbind can
 * detach their listeners and clear every reference. unbind works once; a second call throws.
 */
package com.miriria.module_login_register.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miriria.module_login_register.R;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  public VerifyPhoneActivity target;
  
  public View getCodeView;
  
  public View verifyView;
  
  public View closeView;
  
  @UiThread
  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;
    target.edtPhone = Utils.<EditText>findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtCode = Utils.<EditText>findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // A required lookup fails with the description string when the view is missing, naming both
    // the field and the method bound to it.
    View view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.<TextView>castView(view, R.id.tv_get_code, "field 'getCodeTv'", TextView.class);
    this.getCodeView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_verify, "method 'onClick'");
    this.verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // source is reused to hold the close view; it is the last lookup, so the original root is not
    // needed afterwards.
    source = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    this.closeView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneActivity verifyPhoneActivity = this.target;
    if (verifyPhoneActivity != null) {
      // target is cleared first, so a second unbind hits the null check and throws instead of
      // clearing the listeners again.
      this.target = null;
      verifyPhoneActivity.edtPhone = null;
      verifyPhoneActivity.edtCode = null;
      verifyPhoneActivity.getCodeTv = null;
      this.getCodeView.setOnClickListener(null);
      this.getCodeView = null;
      this.verifyView.setOnClickListener(null);
      this.verifyView = null;
      this.closeView.setOnClickListener(null);
      this.closeView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
