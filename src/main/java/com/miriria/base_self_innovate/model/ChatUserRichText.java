/*
 * Holds only the raw content string, with the jump tags still inside it.
 */
package com.miriria.base_self_innovate.model;

/**
 * A rich-text message: text with [jump=N ext=M colorType=K]label[/jump] links.
 */
public class ChatUserRichText {

  private String content;

  public String getContent() {
    return content;
  }
}
