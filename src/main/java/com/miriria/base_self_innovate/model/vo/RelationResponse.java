/*
 * Holds one relation-list entry; nothing here sets the fields, and both getters only return them.
 */
package com.miriria.base_self_innovate.model.vo;

/**
 * One relation of the list: the other user and when the relation was made (ms).
 */
public class RelationResponse {

  private UserVo userVo;
  private long createTime;

  public UserVo getUserVo() {
    return userVo;
  }

  public long getCreateTime() {
    return createTime;
  }
}
