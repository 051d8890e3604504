/*
 * Connects a CareRelationActivity to its layout: the constructor looks up the title text, the list
 * and the refresh layout by id, stores them in the activity's fields, and routes debounced taps on
 * the back icon to onClick. unbind must run at most once; it clears those fields and removes the
 * back listener so the activity and its views can be released.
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

public class CareRelationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public CareRelationActivity target;

  public View backView;

  @UiThread
  public CareRelationActivity_ViewBinding(final CareRelationActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.mRefreshLy, "field 'mRefreshLy'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mBackIv, "method 'onClick'");
    backView = view;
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
    CareRelationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRv = null;
    target.mRefreshLy = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
