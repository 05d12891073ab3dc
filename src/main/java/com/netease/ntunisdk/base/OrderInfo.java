/*
 * Carries one payment order between the game and the adapter. checkOrder receives it, and the
 * result comes back through checkOrderDone with orderStatus and orderErrReason filled in. obj2Json
 * turns an order into a JSON string that the game can log.
 */
package com.netease.ntunisdk.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order. The status is 2 when paid and 3 when it failed, with orderErrReason saying why.
 */
public class OrderInfo {

    private String orderId;
    private String productId;
    private int orderStatus;
    private String orderErrReason;

    public OrderInfo() {
    }

    /**
     * Strings are immutable, so sharing the references still leaves the two copies independent.
     */
    public OrderInfo(OrderInfo other) {
        orderId = other.orderId;
        productId = other.productId;
        orderStatus = other.orderStatus;
        orderErrReason = other.orderErrReason;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderErrReason() {
        return orderErrReason;
    }

    public void setOrderErrReason(String orderErrReason) {
        this.orderErrReason = orderErrReason;
    }

    /**
     * Android's JSONObject drops a key whose value is null, so an unset orderErrReason is left out
     * of the output rather than written as null. The "{}" fallback runs only if put throws.
     */
    public static String obj2Json(OrderInfo order) {
        try {
            return new JSONObject()
                    .put("orderId", order.orderId)
                    .put("productId", order.productId)
                    .put("orderStatus", order.orderStatus)
                    .put("orderErrReason", order.orderErrReason)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
