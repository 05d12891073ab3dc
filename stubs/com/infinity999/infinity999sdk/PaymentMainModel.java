package com.infinity999.infinity999sdk;

import com.infinity999.infinity999sdk.Model.InAppPurchasedData;

/**
 * Stand-in for the channel SDK's payment model and for the billing service behind it: holds the
 * listener that hears purchase results, and the billing answer, which is unpaid unless a test's
 * own call to setPaid says otherwise.
 */
public class PaymentMainModel {

    private static final PaymentMainModel INSTANCE = new PaymentMainModel();

    private static boolean paid;
    private OnInfinity999InAppPurchaseListener listener;

    public static PaymentMainModel getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether the billing stand-in answers paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    static boolean isPaid() {
        return paid;
    }

    public void setListener(OnInfinity999InAppPurchaseListener listener) {
        this.listener = listener;
    }

    public OnInfinity999InAppPurchaseListener getListener() {
        return listener;
    }

    public interface OnInfinity999InAppPurchaseListener {
        void onIapPurchaseSuccess(int responseCode, InAppPurchasedData data, String productId);

        void onIapPurchaseFailure(int responseCode, InAppPurchasedData data, String productId, String reason);

        void onIapPurchaseCancel();

        void onIapConsumeSuccess(InAppPurchasedData data, String productId);

        void onIapConsumeFailure(InAppPurchasedData data, String productId, String reason);

        void onIapConsumeCancel();

        void onIapConfirmSuccess(String referenceOrderId, InAppPurchasedData data, String productId);

        void onIapConfirmFailure(String referenceOrderId, InAppPurchasedData data, String productId, String reason);
    }
}
