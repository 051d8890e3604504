/*
 * pos is the number NetWorkRequest.report expects as its reason, and detail is the matching text.
 */
package com.miriria.base_self_innovate.model;

/**
 * One choice of a configured list (a report reason, for example): its position and its text.
 */
public class SelectModel {

  private int pos;
  private String detail;

  public SelectModel() {
  }

  public int getPos() {
    return pos;
  }

  public String getDetail() {
    return detail;
  }
}
