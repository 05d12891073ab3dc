package com.infinity999.infinity999sdk;

import android.os.Bundle;
import android.widget.ImageView;

import com.infinity999.infinity999sdk.Model.InAppPurchasedData;

import java.util.Map;

/**
 * Stand-in for the channel SDK's payment screen: the player, level, server and order it was given,
 * each product with its icon and a "Buy" button (tag: the product id), and "Cancel". Buy asks the
 * billing stand-in in PaymentMainModel, which answers unpaid unless a test set it.
 */
public class PaymentMainActivity extends StubScreen {

    public static final String KEY_IN_APP_PRODUCT_ASSET_LIST = "in_app_product_asset_list";
    public static final String KEY_SERVER_ID = "server_id";
    public static final String KEY_PLAYER_NAME = "player_name";
    public static final String KEY_PLAYER_LEVEL = "player_level";
    public static final String KEY_GUID = "guid";
    public static final String KEY_REFERENCE_ORDER_ID = "reference_order_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_PAYMENT_MODE = "payment_mode";

    /** Billing's answer when the item was not paid. */
    private static final int RESPONSE_UNPAID = 1;

    public enum PaymentMode { PAYMENT_SERVICE_LIST_MODE }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String orderId = extras.getString(KEY_REFERENCE_ORDER_ID);
        text(extras.getString(KEY_PLAYER_NAME) + ", level " + extras.getString(KEY_PLAYER_LEVEL)
                + ", server " + extras.getString(KEY_SERVER_ID) + ", order " + orderId);
        @SuppressWarnings("unchecked")
        Map<String, Integer> products = (Map<String, Integer>) extras.getSerializable(KEY_IN_APP_PRODUCT_ASSET_LIST);
        for (Map.Entry<String, Integer> product : products.entrySet()) {
            if (product.getValue() != 0) {
                ImageView icon = new ImageView(this);
                icon.setImageResource(product.getValue());
                layout.addView(icon);
            }
            text(product.getKey());
            button(product.getKey(), "Buy", v -> buy(new InAppPurchasedData(product.getKey(), orderId)));
        }
        button("Cancel", "Cancel", v -> {
            PaymentMainModel.getInstance().getListener().onIapPurchaseCancel();
            finish();
        });
    }

    private void buy(InAppPurchasedData data) {
        PaymentMainModel.OnInfinity999InAppPurchaseListener listener = PaymentMainModel.getInstance().getListener();
        if (PaymentMainModel.isPaid()) {
            listener.onIapPurchaseSuccess(0, data, data.productId);
            listener.onIapConsumeSuccess(data, data.productId);
            listener.onIapConfirmSuccess(data.referenceOrderId, data, data.productId);
        } else {
            listener.onIapPurchaseFailure(RESPONSE_UNPAID, data, data.productId, "not paid");
        }
        finish();
    }
}
