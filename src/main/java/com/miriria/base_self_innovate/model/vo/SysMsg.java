/*
 * Read-only message holder; contentType is an int code the caller checks, and content is returned
 * unchanged.
 */
package com.miriria.base_self_innovate.model.vo;

/**
 * A system notice in the IM: its content type (4 rich text) and text.
 */
public class SysMsg {

  private int contentType;
  private String content;

  public int getContentType() {
    return contentType;
  }

  public String getContent() {
    return content;
  }
}
