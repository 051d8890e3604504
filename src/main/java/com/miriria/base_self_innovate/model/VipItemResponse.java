/*
 * Wraps the item list under data; getData returns null if the list was never set.
 */
package com.miriria.base_self_innovate.model;

import com.miriria.base_self_innovate.model.vo.VipItemVo;

import java.util.List;

/**
 * The answer to the VIP item request: its data is the list of items.
 */
public class VipItemResponse {
  private List<VipItemVo> data;

  public List<VipItemVo> getData() {
    return data;
  }
}
