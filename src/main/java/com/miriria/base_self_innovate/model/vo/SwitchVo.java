/*
 * Three read-only entrance flags; with no setters, each stays false unless set from outside this
 * class, and UserDetailResponse carries one instance.
 */
package com.miriria.base_self_innovate.model.vo;

/**
 * Which entrances the server switches on for the logged-in user.
 */
public class SwitchVo {

  private boolean hasMatchEntrance;
  private boolean hasVipEntrance;
  private boolean hasMallEntrance;

  public SwitchVo() {
  }

  public boolean isHasMatchEntrance() {
    return hasMatchEntrance;
  }

  public boolean isHasVipEntrance() {
    return hasVipEntrance;
  }

  public boolean isHasMallEntrance() {
    return hasMallEntrance;
  }
}
