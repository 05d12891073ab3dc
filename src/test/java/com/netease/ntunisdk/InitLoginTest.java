/*
 * Checks init and the login screen through ExampleGame. A full start reports 0, turns on the share
 * and friend features, and fixes the channel and version strings. Logging in stores the typed id
 * as the uid and gives a real session; the Logout button on the same screen clears both. The other
 * tests cover the two ways init can fail.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.infinity999.infinity999sdk.MainTransActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitLoginTest {

    private final ExampleGame game = new ExampleGame();

    @Test
    public void initThenLoginAndLogoutOnTheLoginScreen() {
        game.start("app-1");
        assertEquals(0, game.results.get("finishInit"));
        assertTrue(game.sdk.hasFeature("FEATURE_HAS_SHARE"));
        assertTrue(game.sdk.hasFeature("FEATURE_HAS_FRIEND"));
        assertEquals("infinity", game.sdk.getChannel());
        assertEquals("1.1.5", game.sdk.getSDKVersion());
        assertEquals("1.1.5", game.sdk.getUniSDKVersion());

        game.login("player-7");
        assertEquals(0, game.results.get("loginDone"));
        assertEquals("player-7", game.sdk.getLoginUid());
        String session = game.sdk.getLoginSession();
        assertFalse(session.isEmpty());
        assertNotEquals("not_login", session);
        // ExampleGame never sets DEVICE_ID, so the SDK must have filled it.
        assertFalse(game.sdk.getPropStr("DEVICE_ID").isEmpty());

        // Logging out also goes through login(), whose screen now offers a Logout button.
        game.sdk.login();
        ExampleGame.click(ExampleGame.open(game.activity, MainTransActivity.class), "Logout");
        assertEquals(0, game.results.get("logoutDone"));
        assertEquals("", game.sdk.getLoginUid());
        assertEquals("not_login", game.sdk.getLoginSession());
    }

    @Test
    public void anEmptyPropFailsInitAndTheFriendCallsReportNotInit() {
        // An empty APPID makes init report 1. After that, the friend calls tried here answer at
        // once: the query with null and applyFriend with false.
        game.start("");
        assertEquals(1, game.results.get("finishInit"));
        game.sdk.queryFriendList();
        assertTrue(game.results.containsKey("queryFriendListFinished"));
        assertNull(game.results.get("queryFriendListFinished"));
        game.sdk.applyFriend("token-ann");
        assertEquals(false, game.results.get("applyFriendFinished"));
    }

    @Test(expected = IllegalStateException.class)
    public void aContextThatIsNoActivityIsRefused() {
        // A plain Application context must make init throw before it reports any code.
        new SdkInfinity(RuntimeEnvironment.getApplication()).init(code -> fail("init finished with " + code));
    }
}
