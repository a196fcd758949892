/*
 * Immutable pair of an order id and a sku string, both set at construction and read through
 * getters.
 */
package com.jalsario.jigsawpacks.event;

public class PurchaseEvent {

  private final String orderId;
  private final String sku;

  public PurchaseEvent(String orderId, String sku) {
    this.orderId = orderId;
    this.sku = sku;
  }

  public String getSku() {
    return sku;
  }

  public String getOrderId() {
    return orderId;
  }
}
