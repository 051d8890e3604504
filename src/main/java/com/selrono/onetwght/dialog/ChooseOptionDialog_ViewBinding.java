/*
 * Binder that connects ChooseOptionDialog's wheel field and finish button from a source view and
 * undoes both in unbind. Finish clicks go through a debouncing listener to the dialog's onClick.
 * unbind works once; a second call throws IllegalStateException because the first call cleared
 * target.
 */
package com.selrono.onetwght.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.belrenix.belrenix.R;

public class ChooseOptionDialog_ViewBinding implements Unbinder {
  private ChooseOptionDialog target;

  private View finishView;

  @UiThread
  public ChooseOptionDialog_ViewBinding(ChooseOptionDialog target) {
    // Without an explicit source, views are looked up under the decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseOptionDialog_ViewBinding(final ChooseOptionDialog target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing from source, and the quoted name appears in
    // the error.
    target.dcoWp = Utils.findRequiredViewAsType(source, R.id.dco_wp, "field 'dcoWp'", WheelPicker.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dcd_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ChooseOptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dcoWp = null;

    // The listener is removed so the button no longer calls into the released dialog.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
