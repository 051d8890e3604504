/*
 * Has no fields and only a public no-argument constructor.
 */
package com.miriria.base_self_innovate.model.vo;

/**
 * The user's token data, carried in LoginResponse. No code reads its members.
 */
public class UserTokenVo {

  public UserTokenVo() {
  }
}
