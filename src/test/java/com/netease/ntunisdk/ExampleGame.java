package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.infinity999.infinity999sdk.FacebookFriendModel;
import com.infinity999.infinity999sdk.FacebookShareActivity;
import com.infinity999.infinity999sdk.MainTransActivity;
import com.infinity999.infinity999sdk.Model.FBFriendData;
import com.infinity999.infinity999sdk.PaymentMainActivity;
import com.netease.ntunisdk.base.AccountInfo;
import com.netease.ntunisdk.base.OnFriendListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: the game's side of SdkInfinity, run under Robolectric with
 * {@code mvn -q test -Dtest=ExampleGame}. It sets the props, prints each result it hears, and plays
 * init, a login, one order, one link share and a friend query through the stand-in screens.
 * The tests reuse its parts.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    Activity activity;
    SdkInfinity sdk;
    /** The last result of each kind that the game heard, by the name of its callback. */
    final Map<String, Object> results = new HashMap<>();

    /** Makes the game's activity and its SdkInfinity, sets the props and listeners, then init. */
    void start(String appid) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkInfinity(activity);
        sdk.setPropStr("APPID", appid);
        sdk.setPropStr("RSA_PUBLIC", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8A");
        sdk.setPropStr("USERINFO_HOSTID", "s1");
        sdk.setPropStr("USERINFO_NAME", "Hero");
        sdk.setPropStr("USERINFO_GRADE", "10");
        sdk.setPropStr("USERINFO_UID", "role-1");
        sdk.setLoginListener(code -> heard("loginDone", code));
        sdk.setLogoutListener(code -> heard("logoutDone", code));
        sdk.setOrderListener(order -> heard("checkOrderDone", order));
        sdk.setShareListener(success -> heard("shareFinished", success));
        sdk.setFriendListener(new OnFriendListener() {
            @Override
            public void queryFriendListFinished(List<AccountInfo> friends) {
                heard("queryFriendListFinished", friends);
            }

            @Override
            public void queryAvailablesInviteesFinished(List<AccountInfo> invitees) {
                heard("queryAvailablesInviteesFinished", invitees);
            }

            @Override
            public void queryFriendListInGameFinished(List<AccountInfo> friends) {
                heard("queryFriendListInGameFinished", friends);
            }

            @Override
            public void inviteFriendListFinished(List<String> invited) {
                heard("inviteFriendListFinished", invited);
            }

            @Override
            public void applyFriendFinished(boolean success) {
                heard("applyFriendFinished", success);
            }
        });
        sdk.init(code -> heard("finishInit", code));
    }

    void heard(String callback, Object result) {
        results.put(callback, result);
        System.out.println("game heard " + callback + ": "
                + (result instanceof OrderInfo ? OrderInfo.obj2Json((OrderInfo) result) : result));
    }

    /** Logs in as a player would: the id typed on the login screen, then Start game. */
    void login(String userId) {
        sdk.login();
        MainTransActivity screen = open(activity, MainTransActivity.class);
        ((EditText) screen.getWindow().getDecorView().findViewWithTag("userId")).setText(userId);
        click(screen, "Start");
    }

    /** Opens the screen that the next intent started from the activity asks for. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity screen, String tag) {
        screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    /** Puts two friends into the friend stand-in, both invitable and both with the game. */
    static void putFriends() {
        FacebookFriendModel.INVITABLE_FRIENDS.clear();
        FacebookFriendModel.INSTALLED_FRIENDS.clear();
        for (FBFriendData friend : new FBFriendData[] {
                new FBFriendData("token-ann", "Ann", "https://example.com/ann.png"),
                new FBFriendData("token-bob", "Bob", "https://example.com/bob.png")}) {
            FacebookFriendModel.INVITABLE_FRIENDS.add(friend);
            FacebookFriendModel.INSTALLED_FRIENDS.add(friend);
        }
    }

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        start("demo-app");
        login("player-42");
        System.out.println("game: uid " + sdk.getLoginUid());

        OrderInfo order = new OrderInfo();
        order.setOrderId("order-1");
        order.setProductId("gem_60");
        sdk.checkOrder(order);
        PaymentMainActivity payment = open(activity, PaymentMainActivity.class);
        System.out.println("game: payment screen opened for order-1");
        click(payment, "gem_60");
        System.out.println("game: after Buy, " + (results.containsKey("checkOrderDone")
                ? "order finished" : "no order result: billing answered unpaid"));

        ShareInfo link = new ShareInfo();
        link.setType("TYPE_LINK");
        link.setTitle("Play with me");
        link.setLink("https://example.com/game");
        sdk.share(link);
        click(open(activity, FacebookShareActivity.class), "Share");

        putFriends();
        sdk.queryFriendList();
    }
}
