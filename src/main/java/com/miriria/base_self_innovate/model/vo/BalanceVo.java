/*
 * Declares no fields and has only a no-argument constructor.
 */
package com.miriria.base_self_innovate.model.vo;

/**
 * The user's balance, carried in LoginResponse. No code reads its members.
 */
public class BalanceVo {

  public BalanceVo() {
  }
}
