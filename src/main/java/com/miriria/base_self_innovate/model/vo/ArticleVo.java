/*
 * Plain holder of four server texts; only userProtocol has a setter, and the others can only be
 * read.
 */
package com.miriria.base_self_innovate.model.vo;

/**
 * Texts the server keeps as articles: the user agreement, the privacy policy and the account
 * cancellation notice.
 */
public class ArticleVo {

  private String userProtocol;
  private String secrecyProtocol;
  /**
   * logoutTitle and logoutDesc hold the title and body of the cancellation notice.
   */
  private String logoutTitle;
  private String logoutDesc;

  public ArticleVo() {
  }

  public String getUserProtocol() {
    return userProtocol;
  }

  public void setUserProtocol(String userProtocol) {
    this.userProtocol = userProtocol;
  }

  public String getSecrecyProtocol() {
    return secrecyProtocol;
  }

  public String getLogoutTitle() {
    return logoutTitle;
  }

  public String getLogoutDesc() {
    return logoutDesc;
  }
}
