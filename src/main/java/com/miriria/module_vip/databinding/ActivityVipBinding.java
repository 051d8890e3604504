/*
 * Declares the typed view references for the VIP purchase screen's layout, so callers can reach
 * its views without looking them up by id. The subclass finds the views and hands them to the
 * constructor; after that the references never change.
 */
package com.miriria.module_vip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The numbered fields form three parallel price blocks. Block n is the container vipLln holding
 * singleTipTvn, monthTipn, rmbTvn and detailTvn, with n from 1 to 3.
 */
public abstract class ActivityVipBinding extends ViewDataBinding {
  @NonNull
  public final TextView backTv;

  @NonNull
  public final TextView detailTv1;

  @NonNull
  public final TextView detailTv2;

  @NonNull
  public final TextView detailTv3;

  /**
   * Holds the list of payment options.
   */
  @NonNull
  public final RecyclerView mPayWayRv;

  /**
   * Holds the list of VIP privileges.
   */
  @NonNull
  public final RecyclerView mPrivilegeRv;

  @NonNull
  public final TextView monthTip1;

  @NonNull
  public final TextView monthTip2;

  @NonNull
  public final TextView monthTip3;

  /**
   * Holds the button that starts the purchase.
   */
  @NonNull
  public final TextView openVipTv;

  @NonNull
  public final TextView rmbTv1;

  @NonNull
  public final TextView rmbTv2;

  @NonNull
  public final TextView rmbTv3;

  @NonNull
  public final TextView singleTipTv1;

  @NonNull
  public final TextView singleTipTv2;

  @NonNull
  public final TextView singleTipTv3;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final LinearLayout vipLl1;

  @NonNull
  public final LinearLayout vipLl2;

  @NonNull
  public final LinearLayout vipLl3;

  /**
   * The parameter order is fixed and must match the positional arguments passed by the subclass;
   * swapping two views of the same type would compile but wire the wrong widget.
   */
  public ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backTv, TextView detailTv1, TextView detailTv2, TextView detailTv3,
      RecyclerView mPayWayRv, RecyclerView mPrivilegeRv, TextView monthTip1, TextView monthTip2,
      TextView monthTip3, TextView openVipTv, TextView rmbTv1, TextView rmbTv2, TextView rmbTv3,
      TextView singleTipTv1, TextView singleTipTv2, TextView singleTipTv3, TextView tipTv,
      LinearLayout vipLl1, LinearLayout vipLl2, LinearLayout vipLl3) {
    // The zero passed from the subclass as _localFieldCount means the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backTv = backTv;
    this.detailTv1 = detailTv1;
    this.detailTv2 = detailTv2;
    this.detailTv3 = detailTv3;
    this.mPayWayRv = mPayWayRv;
    this.mPrivilegeRv = mPrivilegeRv;
    this.monthTip1 = monthTip1;
    this.monthTip2 = monthTip2;
    this.monthTip3 = monthTip3;
    this.openVipTv = openVipTv;
    this.rmbTv1 = rmbTv1;
    this.rmbTv2 = rmbTv2;
    this.rmbTv3 = rmbTv3;
    this.singleTipTv1 = singleTipTv1;
    this.singleTipTv2 = singleTipTv2;
    this.singleTipTv3 = singleTipTv3;
    this.tipTv = tipTv;
    this.vipLl1 = vipLl1;
    this.vipLl2 = vipLl2;
    this.vipLl3 = vipLl3;
  }
}
