/*
 * Binds a MessageFragment's view fields to views found by id in an inflated layout, sends clicks
 * on three of those views to the fragment's onClick, and undoes all of this on unbind. The
 * constructor fills each field, casting to the declared type, and keeps the three clickable views
 * here so unbind can detach their listeners. Each binding can be cleared only once.
 */
package com.yy.chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.chat.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses that null as its sign that the bindings are already
   * cleared.
   */
  public MessageFragment target;

  public View seeMeView;

  public View careRelationView;

  public View sysLlView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.mSeeMeTv, "field 'mSeeMeTv' and method 'onClick'");
    fragment.mSeeMeTv = Utils.castView(view, R.id.mSeeMeTv, "field 'mSeeMeTv'", TextView.class);
    seeMeView = view;
    // The debouncing listener drops repeated clicks that come in quick succession and passes one
    // click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    fragment.mSeeMeUnreadTv = Utils.findRequiredViewAsType(source, R.id.mSeeMeUnreadTv, "field 'mSeeMeUnreadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCareRelationTv, "field 'mCareRelationTv' and method 'onClick'");
    fragment.mCareRelationTv = Utils.castView(view, R.id.mCareRelationTv, "field 'mCareRelationTv'", TextView.class);
    careRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    fragment.mCareLy = Utils.findRequiredViewAsType(source, R.id.mCareLy, "field 'mCareLy'", ConstraintLayout.class);
    fragment.headPhoto = Utils.findRequiredViewAsType(source, R.id.head_photo, "field 'headPhoto'", ImageView.class);
    fragment.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    fragment.sysMsgContent = Utils.findRequiredViewAsType(source, R.id.sys_msg_content, "field 'sysMsgContent'", TextView.class);
    fragment.sysMsgTime = Utils.findRequiredViewAsType(source, R.id.sys_msg_time, "field 'sysMsgTime'", TextView.class);
    fragment.sysMsgRed = Utils.findRequiredViewAsType(source, R.id.sys_msg_red, "field 'sysMsgRed'", TextView.class);
    fragment.msgRcv = Utils.findRequiredViewAsType(source, R.id.msgRcv, "field 'msgRcv'", RecyclerView.class);
    // sys_ll has no field on the fragment, so only its click listener is bound and this class
    // keeps the view reference.
    view = Utils.findRequiredView(source, R.id.sys_ll, "method 'onClick'");
    sysLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment fragment = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.mSeeMeTv = null;
    fragment.mSeeMeUnreadTv = null;
    fragment.mCareRelationTv = null;
    fragment.mCareLy = null;
    fragment.headPhoto = null;
    fragment.nick = null;
    fragment.sysMsgContent = null;
    fragment.sysMsgTime = null;
    fragment.sysMsgRed = null;
    fragment.msgRcv = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listener classes.
    seeMeView.setOnClickListener(null);
    seeMeView = null;
    careRelationView.setOnClickListener(null);
    careRelationView = null;
    sysLlView.setOnClickListener(null);
    sysLlView = null;
  }
}
