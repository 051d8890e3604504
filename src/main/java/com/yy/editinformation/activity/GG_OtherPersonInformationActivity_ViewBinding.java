/*
 * Binds the other-person profile screen's views from source into the fields of
 * GG_OtherPersonInformationActivity, and routes clicks on the chat and back views to the
 * activity's onViewClicked. The constructor must run on the UI thread before the activity reads
 * any bound field. It keeps the two clickable views so that unbind can detach their listeners.
 * unbind nulls every field it filled and may be called only once per binder.
 */
package com.yy.editinformation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.yy.editinformation.R;

public class GG_OtherPersonInformationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binder fills. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  public GG_OtherPersonInformationActivity target;

  /**
   * Kept so unbind can detach the chat button's listener. The activity's own chat_btn field is
   * nulled separately.
   */
  public View chatBtnView;

  /**
   * The back view is kept only here because the activity has no field for it. It exists only to
   * route clicks.
   */
  public View backBtnView;

  @UiThread
  public GG_OtherPersonInformationActivity_ViewBinding(GG_OtherPersonInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view is not of the given class, and the
    // quoted text names the field in that error. A layout missing any one of these ids therefore
    // fails the whole binding.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.birth = Utils.findRequiredViewAsType(source, R.id.birth, "field 'birth'", TextView.class);
    target.constellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.work = Utils.findRequiredViewAsType(source, R.id.work, "field 'work'", TextView.class);
    target.appearance = Utils.findRequiredViewAsType(source, R.id.appearance, "field 'appearance'", TextView.class);
    target.character = Utils.findRequiredViewAsType(source, R.id.character, "field 'character'", TextView.class);
    target.interest_rcv = Utils.findRequiredViewAsType(source, R.id.interest_rcv, "field 'interest_rcv'", RecyclerView.class);
    target.personal_label_rcv = Utils.findRequiredViewAsType(source, R.id.personal_label_rcv, "field 'personal_label_rcv'", RecyclerView.class);
    target.sport = Utils.findRequiredViewAsType(source, R.id.sport, "field 'sport'", TextView.class);
    target.sexAgeLl = Utils.findRequiredViewAsType(source, R.id.sex_age_ll, "field 'sexAgeLl'", LinearLayout.class);
    target.appearance_ll = Utils.findRequiredViewAsType(source, R.id.appearance_ll, "field 'appearance_ll'", LinearLayout.class);
    target.character_ll = Utils.findRequiredViewAsType(source, R.id.character_ll, "field 'character_ll'", LinearLayout.class);
    target.interest_ll = Utils.findRequiredViewAsType(source, R.id.interest_ll, "field 'interest_ll'", LinearLayout.class);
    target.personal_label_ll = Utils.findRequiredViewAsType(source, R.id.personal_label_ll, "field 'personal_label_ll'", LinearLayout.class);
    // chat_btn is both a field and a click target, so it is found once as a plain View. It is then
    // cast for the field and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.chat_btn, "field 'chat_btn' and method 'onViewClicked'");
    target.chat_btn = Utils.castView(view, R.id.chat_btn, "field 'chat_btn'", LinearLayout.class);
    chatBtnView = view;
    // Both buttons call target.onViewClicked, which must tell them apart by the clicked view's id.
    // The debouncing wrapper drops a click that arrives before an earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description mentions only the method because the back view is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backBtnView = view;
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
    GG_OtherPersonInformationActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree. Any activity code that
    // reads them afterwards sees null.
    target.banner = null;
    target.appbar = null;
    target.backImg = null;
    target.toolbar = null;
    target.nick = null;
    target.sexImg = null;
    target.age = null;
    target.birth = null;
    target.constellation = null;
    target.height = null;
    target.weight = null;
    target.area = null;
    target.work = null;
    target.appearance = null;
    target.character = null;
    target.interest_rcv = null;
    target.personal_label_rcv = null;
    target.sport = null;
    target.sexAgeLl = null;
    target.appearance_ll = null;
    target.character_ll = null;
    target.interest_ll = null;
    target.personal_label_ll = null;
    target.chat_btn = null;

    // The listeners are removed before the views are released. The anonymous listeners capture
    // target, so this stops the views from keeping the activity reachable.
    chatBtnView.setOnClickListener(null);
    chatBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
