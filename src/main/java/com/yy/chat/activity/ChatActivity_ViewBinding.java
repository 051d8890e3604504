/*
 * Connects a ChatActivity to its layout: the constructor fills ten view fields by id, casting four
 * of them from views that also get click handlers, and routes debounced taps on eight views to the
 * single onViewClicked method, which receives the tapped view so it can tell them apart. Each
 * clickable view is also kept in a field of this class so unbind can detach its listener later.
 * unbind clears every view field and listener, and throws if it is called again.
 */
package com.yy.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.yy.chat.R;
import com.yy.chat.view.RSoftInputLayout;
import com.yy.chat.view.record.RecordButton;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null here means the bindings were already released.
   */
  public ChatActivity target;

  public View imgVoiceView;

  public View imgSendView;

  public View mConcernedIvView;

  public View makeFriendTipLlView;

  public View makeFriendTipCloseView;

  public View backView;

  public View moreView;

  public View imgEmojiView;

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    // Reused for each view that is both stored and given a listener, so every such id is looked up
    // only once.
    View view;
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RSoftInputLayout.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.topLoadMoreRCV = Utils.findRequiredViewAsType(source, R.id.topLoadMoreRCV, "field 'topLoadMoreRCV'", RecyclerView.class);
    // findRequiredView throws with a message naming the field and method if the id is absent from
    // the layout; castView then checks that the same view is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onViewClicked'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    imgVoiceView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // debounced, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", RecordButton.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_send, "field 'img_send' and method 'onViewClicked'");
    target.img_send = Utils.castView(view, R.id.img_send, "field 'img_send'", ImageView.class);
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_friend_tip_ll, "field 'make_friend_tip_ll' and method 'onViewClicked'");
    target.make_friend_tip_ll = Utils.castView(view, R.id.make_friend_tip_ll, "field 'make_friend_tip_ll'", LinearLayout.class);
    makeFriendTipLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mConcernedIv, "field 'mConcernedIv' and method 'onViewClicked'");
    target.mConcernedIv = Utils.castView(view, R.id.mConcernedIv, "field 'mConcernedIv'", ImageView.class);
    mConcernedIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, more, emoji and close-tip views get handlers only; the activity keeps no field for
    // them, so their only reference is held here for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_emoji, "method 'onViewClicked'");
    imgEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_friend_tip_close, "method 'onViewClicked'");
    makeFriendTipCloseView = view;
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a second unbind throw at the check above rather
    // than touch the views again.
    this.target = null;

    target.parentLayout = null;
    target.nick = null;
    target.refreshLayout = null;
    target.topLoadMoreRCV = null;
    target.imgVoice = null;
    target.btnVoice = null;
    target.edtContent = null;
    target.img_send = null;
    target.make_friend_tip_ll = null;
    target.mConcernedIv = null;

    // Listeners are removed so the views no longer hold the anonymous handlers that reference the
    // activity.
    imgVoiceView.setOnClickListener(null);
    imgVoiceView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
    makeFriendTipLlView.setOnClickListener(null);
    makeFriendTipLlView = null;
    mConcernedIvView.setOnClickListener(null);
    mConcernedIvView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    imgEmojiView.setOnClickListener(null);
    imgEmojiView = null;
    makeFriendTipCloseView.setOnClickListener(null);
    makeFriendTipCloseView = null;
  }
}
