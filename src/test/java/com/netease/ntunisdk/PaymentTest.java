/*
 * Checks order handling through ExampleGame after starting and logging in as player-7. An order
 * missing required data fails at once with status 3. A complete order opens the payment screen
 * carrying the role props and the logged-in user. The order finishes only when the payment model
 * reports paid, with status 2 on success and 3 on a failed confirmation.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.infinity999.infinity999sdk.PaymentMainActivity;
import com.infinity999.infinity999sdk.PaymentMainModel;
import com.netease.ntunisdk.base.OrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private final ExampleGame game = new ExampleGame();

    @Before
    public void logIn() {
        game.start("app-1");
        game.login("player-7");
    }

    @After
    public void unpaid() {
        // The paid flag sits in a static model; left true, it would make Buy finish orders in
        // later tests.
        PaymentMainModel.setPaid(false);
    }

    private static OrderInfo order(String orderId) {
        OrderInfo order = new OrderInfo();
        order.setOrderId(orderId);
        order.setProductId("gem_60");
        return order;
    }

    private OrderInfo orderResult() {
        return (OrderInfo) game.results.get("checkOrderDone");
    }

    @Test
    public void theFirstEmptyFieldFailsTheOrder() {
        // The server id and the order id are both empty, but the reason names only serverid, so
        // the server id is checked before the order id.
        game.sdk.setPropStr("USERINFO_HOSTID", "");
        game.sdk.checkOrder(order(""));
        assertEquals(3, orderResult().getOrderStatus());
        assertEquals("serverid 为空", orderResult().getOrderErrReason());
        // A failed check must not start the payment screen.
        assertNull(shadowOf(game.activity).getNextStartedActivity());
    }

    @Test
    public void aFullOrderOpensThePaymentScreenAndUnpaidBuyFinishesNothing() {
        game.sdk.checkOrder(order("order-1"));
        // peek leaves the intent queued, so open() below can still take it.
        Bundle extras = shadowOf(game.activity).peekNextStartedActivity().getExtras();
        assertEquals("s1", extras.getString(PaymentMainActivity.KEY_SERVER_ID));
        assertEquals("Hero", extras.getString(PaymentMainActivity.KEY_PLAYER_NAME));
        assertEquals("10", extras.getString(PaymentMainActivity.KEY_PLAYER_LEVEL));
        assertEquals("role-1", extras.getString(PaymentMainActivity.KEY_GUID));
        assertEquals("order-1", extras.getString(PaymentMainActivity.KEY_REFERENCE_ORDER_ID));
        assertEquals("player-7", extras.getString(PaymentMainActivity.KEY_USER_ID));
        // The mode travels as an enum ordinal; the default of -1 makes a missing extra fail the
        // check.
        assertEquals(PaymentMainActivity.PaymentMode.PAYMENT_SERVICE_LIST_MODE.ordinal(),
                extras.getInt(PaymentMainActivity.KEY_PAYMENT_MODE, -1));
        Map<?, ?> products = (Map<?, ?>) extras.getSerializable(PaymentMainActivity.KEY_IN_APP_PRODUCT_ASSET_LIST);
        assertNotEquals(0, products.get("gem_60"));

        ExampleGame.click(ExampleGame.open(game.activity, PaymentMainActivity.class), "gem_60");
        // With the paid flag false, Buy gives the game no order result at all, not even a failure.
        assertFalse(game.results.containsKey("checkOrderDone"));
    }

    @Test
    public void confirmSuccessAndFailureFinishTheOrder() {
        game.sdk.checkOrder(order("order-2"));
        PaymentMainModel.setPaid(true);
        ExampleGame.click(ExampleGame.open(game.activity, PaymentMainActivity.class), "gem_60");
        assertEquals(2, orderResult().getOrderStatus());
        assertEquals("order-2", orderResult().getOrderId());

        // Calls the payment listener directly to simulate a failed confirmation. The SDK reports
        // status 3 with its own reason, not the "declined" text passed in.
        PaymentMainModel.getInstance().getListener().onIapConfirmFailure("order-2", null, "gem_60", "declined");
        assertEquals(3, orderResult().getOrderStatus());
        assertEquals("支付确认失败", orderResult().getOrderErrReason());
    }
}
