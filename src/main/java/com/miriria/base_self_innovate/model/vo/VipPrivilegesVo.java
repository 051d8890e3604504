/*
 * Pairs a privilege title with its description; the two-argument constructor fills both, while the
 * empty constructor leaves them null.
 */
package com.miriria.base_self_innovate.model.vo;

/**
 * One VIP privilege: a title and its description.
 */
public class VipPrivilegesVo {

  private String title;
  private String desc;

  public VipPrivilegesVo() {
  }

  public VipPrivilegesVo(String title, String desc) {
    this.title = title;
    this.desc = desc;
  }

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }
}
