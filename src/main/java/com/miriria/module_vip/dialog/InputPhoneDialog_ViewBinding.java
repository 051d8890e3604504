/*
 * Wires InputPhoneDialog's views for ButterKnife. It finds phoneEt and three clickable views in
 * the inflated layout and routes each click through a debouncing listener to the dialog's onClick.
 * It keeps the clickable views so that unbind can detach their listeners and clear every
 * reference. A second unbind throws.
 */
package com.miriria.module_vip.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miriria.module_vip.R;

public class InputPhoneDialog_ViewBinding implements Unbinder {
  public InputPhoneDialog target;

  /**
   * The three view fields hold the close icon, the confirm text and the cancel text, in that
   * order.
   */
  public View view1640;

  public View view1638;

  public View view1597;

  @UiThread
  public InputPhoneDialog_ViewBinding(final InputPhoneDialog target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is absent from the layout, so binding fails fast if
    // the layout is missing a view.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mCloseIv, "method 'onClick'");
    view1640 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on confirm does not
    // report the phone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputTv, "method 'onClick'");
    view1638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCancelTv, "method 'onClick'");
    view1597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneDialog target = this.target;
    // The target is cleared first, so any later unbind call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;

    // Detaching the listeners stops the views from keeping the dialog reachable through the click
    // callbacks.
    view1640.setOnClickListener(null);
    view1640 = null;
    view1638.setOnClickListener(null);
    view1638 = null;
    view1597.setOnClickListener(null);
    view1597 = null;
  }
}
