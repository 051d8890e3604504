/*
 * Binds PayWebActivity.mWebView to the view with id mWebView under the source and nulls it on
 * unbind. Binding throws if that view is missing or is not a WebView, and a second unbind throws
 * IllegalStateException.
 */
package com.miriria.module_vip.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miriria.module_vip.R;

public class PayWebActivity_ViewBinding implements Unbinder {
  public PayWebActivity target;

  @UiThread
  public PayWebActivity_ViewBinding(PayWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
