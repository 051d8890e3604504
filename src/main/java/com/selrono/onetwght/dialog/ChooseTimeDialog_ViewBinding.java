/*
 * Binder for ChooseTimeDialog that finds the date wheel and finish button in a source view and
 * sends finish clicks through a debouncing listener to the dialog's onClick. unbind clears the
 * dialog's field, detaches the click listener and drops both references. A second unbind throws
 * IllegalStateException.
 */
package com.selrono.onetwght.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.belrenix.belrenix.R;

public class ChooseTimeDialog_ViewBinding implements Unbinder {
  private ChooseTimeDialog target;

  private View finishView;

  @UiThread
  public ChooseTimeDialog_ViewBinding(ChooseTimeDialog target) {
    // Without an explicit source, lookups search the decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTimeDialog_ViewBinding(final ChooseTimeDialog target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent or the view is not a WheelDatePicker, and the
    // quoted name appears in the error.
    target.dcdDate = Utils.findRequiredViewAsType(source, R.id.dct_date, "field 'dcdDate'", WheelDatePicker.class);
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
    ChooseTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dcdDate = null;

    // The click listener is detached first so the button can no longer reach the released dialog.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
