/*
 * Groups a user's details into one object: the UserVo profile, token, switch flags and balance as
 * nested objects, plus two booleans. Nothing here sets the fields, so each getter returns null or
 * false until the object is filled from outside.
 */
package com.miriria.base_self_innovate.model.vo;

/**
 * A user's details as the server answers them to the viewer: the user, their switches, token and
 * balance, whether they are frozen, and whether the viewer has them in special care.
 */
public class UserDetailResponse {

  private UserVo userVo;
  private UserTokenVo userTokenVo;
  private SwitchVo switchVo;
  private BalanceVo balanceVo;
  private boolean freeze;
  private boolean hasRelationCare;

  public UserDetailResponse() {
  }

  public UserVo getUserVo() {
    return userVo;
  }

  public UserTokenVo getUserTokenVo() {
    return userTokenVo;
  }

  public SwitchVo getSwitchVo() {
    return switchVo;
  }

  public BalanceVo getBalanceVo() {
    return balanceVo;
  }

  public boolean isFreeze() {
    return freeze;
  }

  public boolean isHasRelationCare() {
    return hasRelationCare;
  }
}
