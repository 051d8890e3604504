/*
 * Holds the order number and the payment page address as plain strings, each null if unset.
 */
package com.miriria.base_self_innovate.model;

/**
 * A created order: its number and, for web payment, the page that takes the payment.
 */
public class OrderResponse {
  private String orderNo;
  private String payUrl;

  public String getOrderNo() {
    return orderNo;
  }

  public String getPayUrl() {
    return payUrl;
  }
}
