package com.infinity999.infinity999sdk.Model;

/**
 * Stand-in for the channel SDK's purchase record: the product bought and the game's order id.
 */
public class InAppPurchasedData {

    public final String productId;
    public final String referenceOrderId;

    public InAppPurchasedData(String productId, String referenceOrderId) {
        this.productId = productId;
        this.referenceOrderId = referenceOrderId;
    }

    @Override
    public String toString() {
        return "InAppPurchasedData{productId=" + productId + ", referenceOrderId=" + referenceOrderId + "}";
    }
}
