/*
 * Holds the server-sent settings the app reads: texts for the complaint, mall, freeze and friend
 * tips, a greeting switch, and three lists of VIP privileges, payment ways and report reasons.
 */
package com.miriria.base_self_innovate.model.vo;

import com.miriria.base_self_innovate.model.SelectModel;

import java.util.List;

/**
 * The configuration values inside ConfigResponse.
 */
public class ConfigVo {

  private String wechatAppId;
  private String wechatAppSecret;
  private String complaintTitle;
  private String complaintContent;
  private String mallTitle;
  private String mallContent;
  private String freezeHint;
  private String friendTip;
  /**
   * 1 shows the make-friend tip in chats.
   */
  private int greetSwitchState;
  /**
   * Each list is null rather than empty when unset, so callers check before iterating.
   */
  private List<VipPrivilegesVo> vipPrivileges;
  private List<PayWayModel> payTypeModels;
  /**
   * Each SelectModel's pos is the reason value that NetWorkRequest.report sends.
   */
  private List<SelectModel> reportType;

  public ConfigVo() {
  }

  public String getWechatAppId() {
    return wechatAppId;
  }

  public String getWechatAppSecret() {
    return wechatAppSecret;
  }

  public String getComplaintTitle() {
    return complaintTitle;
  }

  public String getComplaintContent() {
    return complaintContent;
  }

  public String getMallTitle() {
    return mallTitle;
  }

  public String getMallContent() {
    return mallContent;
  }

  public String getFreezeHint() {
    return freezeHint;
  }

  public String getFriendTip() {
    return friendTip;
  }

  /**
   * Compare against 1; any other value, including the unset default 0, leaves the tip off.
   */
  public int getGreetSwitchState() {
    return greetSwitchState;
  }

  public List<VipPrivilegesVo> getVipPrivileges() {
    return vipPrivileges;
  }

  public List<PayWayModel> getPayTypeModels() {
    return payTypeModels;
  }

  public List<SelectModel> getReportType() {
    return reportType;
  }
}
