/*
 * Groups the parts of the login answer. NetWorkRequest.post reads getUserVo from the cached copy
 * to fill the userId header, and a null user there only drops that header.
 */
package com.miriria.base_self_innovate.model;

import com.miriria.base_self_innovate.model.vo.BalanceVo;
import com.miriria.base_self_innovate.model.vo.SwitchVo;
import com.miriria.base_self_innovate.model.vo.UserTokenVo;
import com.miriria.base_self_innovate.model.vo.UserVo;

/**
 * What the server answers on login: the user, the entrances switched on for them, and their
 * token, balance and freeze state. AppCache keeps it as JSON.
 */
public class LoginResponse {

  private UserVo userVo;
  private SwitchVo switchVo;
  /**
   * userTokenVo and balanceVo have setters but no getters, so this class never hands them out.
   */
  private UserTokenVo userTokenVo;
  private BalanceVo balanceVo;
  /**
   * A primitive, so it reads false unless set.
   */
  private boolean freeze;

  public LoginResponse() {
  }

  public UserVo getUserVo() {
    return userVo;
  }

  public void setUserVo(UserVo userVo) {
    this.userVo = userVo;
  }

  public SwitchVo getSwitchVo() {
    return switchVo;
  }

  public void setSwitchVo(SwitchVo switchVo) {
    this.switchVo = switchVo;
  }

  public void setUserTokenVo(UserTokenVo userTokenVo) {
    this.userTokenVo = userTokenVo;
  }

  public void setBalanceVo(BalanceVo balanceVo) {
    this.balanceVo = balanceVo;
  }

  public boolean isFreeze() {
    return freeze;
  }

  public void setFreeze(boolean freeze) {
    this.freeze = freeze;
  }
}
