/*
 * Connects GG_SelectConfigDataDlg to its layout by filling title and configSelectRcv. It routes
 * tv_cancel and tv_finish clicks to onViewClicked through debouncing listeners. Both clickable
 * views are kept so that unbind, which may run only once, can detach them.
 */
package com.yy.editinformation.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.editinformation.R;

public class GG_SelectConfigDataDlg_ViewBinding implements Unbinder {
  public GG_SelectConfigDataDlg target;

  public View cancelView;

  public View finishView;

  @UiThread
  public GG_SelectConfigDataDlg_ViewBinding(GG_SelectConfigDataDlg target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing or its view is of another type, and the quoted text names the
    // field in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.configSelectRcv = Utils.findRequiredViewAsType(source, R.id.config_select_rcv, "field 'configSelectRcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons share one handler, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GG_SelectConfigDataDlg target = this.target;
    // A second unbind is rejected. After the first one, the dialog's bound fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.configSelectRcv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
