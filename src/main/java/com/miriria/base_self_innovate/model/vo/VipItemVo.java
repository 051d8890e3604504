/*
 * Plain bean for one VIP purchase option, filled through setters and read through getters with no
 * logic of its own. It carries prices, a duration given as dateNum with dateUnit, a time with
 * timeUnit, several display tips, an item id and a selected flag.
 */
package com.miriria.base_self_innovate.model.vo;

import java.math.BigDecimal;

public class VipItemVo {

  private int dateNum;
  private String dateUnit;
  private String detail;
  /**
   * The accessors are isCheck() and setCheck(), the JavaBeans form for a boolean property named
   * check, so bean-based tools see that name rather than isCheck.
   */
  private boolean isCheck;
  private long itemId;
  private String monthTip;
  /**
   * Both amounts are BigDecimal, so prices keep exact decimal values rather than binary
   * floating-point approximations, and they stay null until set.
   */
  private BigDecimal rmb;
  private String singleTip;
  private String time;
  private String timeUnit;
  private String tip;
  private BigDecimal unitRmb;

  /**
   * Leaves dateNum and itemId at 0, isCheck false and every String and BigDecimal null until the
   * setters run.
   */
  public VipItemVo() {}

  public int getDateNum() {
    return dateNum;
  }

  public String getDateUnit() {
    return dateUnit;
  }

  public String getDetail() {
    return detail;
  }

  public long getItemId() {
    return itemId;
  }

  public String getMonthTip() {
    return monthTip;
  }

  public BigDecimal getRmb() {
    return rmb;
  }

  public String getSingleTip() {
    return singleTip;
  }

  public String getTime() {
    return time;
  }

  public String getTimeUnit() {
    return timeUnit;
  }

  public String getTip() {
    return tip;
  }

  public BigDecimal getUnitRmb() {
    return unitRmb;
  }

  public boolean isCheck() {
    return isCheck;
  }

  public void setCheck(boolean isCheck) {
    this.isCheck = isCheck;
  }

  public void setDateNum(int dateNum) {
    this.dateNum = dateNum;
  }

  public void setDateUnit(String dateUnit) {
    this.dateUnit = dateUnit;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public void setItemId(long itemId) {
    this.itemId = itemId;
  }

  public void setMonthTip(String monthTip) {
    this.monthTip = monthTip;
  }

  public void setRmb(BigDecimal rmb) {
    this.rmb = rmb;
  }

  public void setSingleTip(String singleTip) {
    this.singleTip = singleTip;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setTimeUnit(String timeUnit) {
    this.timeUnit = timeUnit;
  }

  public void setTip(String tip) {
    this.tip = tip;
  }

  public void setUnitRmb(BigDecimal unitRmb) {
    this.unitRmb = unitRmb;
  }
}
