/*
 * targetType is a boxed Byte, so it is null when missing and needs a check before unboxing.
 */
package com.miriria.base_self_innovate.model.vo;

/**
 * 一张轮播图：图片地址，点击后去往的类型（TargetType）和目标（如商品的 target）
 */
public class BannerVo {

  private String imgUrl;
  private Byte targetType;
  private String target;

  public BannerVo() {
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public Byte getTargetType() {
    return targetType;
  }

  public String getTarget() {
    return target;
  }
}
