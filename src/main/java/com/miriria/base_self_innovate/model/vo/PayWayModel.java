/*
 * check is the only mutable field. The client sets it to mark the selection, while the other
 * values come from the server list in ConfigVo.
 */
package com.miriria.base_self_innovate.model.vo;

/**
 * One way to pay. payType 0 is Alipay and 1 WeChat; other types show homeIcon. check marks the
 * way the user picked.
 */
public class PayWayModel {

  private int payType;
  private String title;
  private String homeIcon;
  private boolean check;

  public PayWayModel() {
  }

  public int getPayType() {
    return payType;
  }

  public String getTitle() {
    return title;
  }

  public String getHomeIcon() {
    return homeIcon;
  }

  public boolean isCheck() {
    return check;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }
}
