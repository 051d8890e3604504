/*
 * Connects a SysMsgActivity to its layout for ButterKnife.bind: the title, message list and
 * refresh layout are found by id and stored in the activity's fields, and debounced taps on backTv
 * call onClick, which closes the screen. unbind clears those fields and the listener once and
 * throws on a repeated call.
 */
package com.yy.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.yy.chat.R;

public class SysMsgActivity_ViewBinding implements Unbinder {
  public SysMsgActivity target;

  /**
   * Kept only so unbind can detach the back listener; the activity holds no field for this view.
   */
  public View backTvView;

  @UiThread
  public SysMsgActivity_ViewBinding(final SysMsgActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rcvSys = Utils.findRequiredViewAsType(source, R.id.rcv_sys, "field 'rcvSys'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.backTv, "method 'onClick'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SysMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call fails at the check above.
    this.target = null;

    target.titleTv = null;
    target.rcvSys = null;
    target.refreshLayout = null;

    backTvView.setOnClickListener(null);
    backTvView = null;
  }
}
