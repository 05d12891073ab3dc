/*
 * Checks the friend features of SdkInfinity through ExampleGame, with Ann and Bob placed in the
 * friend model before every test. The friend queries are read back as AccountInfo lists. Friend
 * requests, invites and TYPE_INVITE shares are answered by pressing a button on the request
 * screen; its activity result is then routed back into sdkOnActivityResult.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.infinity999.infinity999sdk.GameRequestActivity;
import com.netease.ntunisdk.base.AccountInfo;
import com.netease.ntunisdk.base.ShareInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private final ExampleGame game = new ExampleGame();

    @Before
    public void startWithTwoFriends() {
        // putFriends clears and refills static lists, so every test starts from the same two
        // friends whatever earlier tests left behind.
        ExampleGame.putFriends();
        game.start("app-1");
    }

    /** Presses a button on the request screen and hands its result on as the game's activity would. */
    private void answerRequest(String button) {
        // Robolectric records the startActivityForResult call. Its request code is handed back
        // unchanged below, together with the result code and intent the screen set when the button
        // was pressed.
        ShadowActivity.IntentForResult started = shadowOf(game.activity).getNextStartedActivityForResult();
        GameRequestActivity screen = Robolectric.buildActivity(GameRequestActivity.class, started.intent).setup().get();
        ExampleGame.click(screen, button);
        game.sdk.sdkOnActivityResult(started.requestCode, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private void assertAccounts(String callback, boolean inGame) {
        List<AccountInfo> accounts = (List<AccountInfo>) game.results.get(callback);
        assertEquals(2, accounts.size());
        // Index 1 is Bob because putFriends adds Ann and then Bob, and the test expects that order
        // to be kept.
        AccountInfo bob = accounts.get(1);
        assertEquals("token-bob", bob.getAccountId());
        assertEquals("Bob", bob.getNickname());
        assertEquals("https://example.com/bob.png", bob.getIcon());
        // inGame is expected to be false for the plain and invitee queries and true only for the
        // in-game query.
        assertEquals(inGame, bob.isInGame());
    }

    @Test
    public void friendListsBecomeAccounts() {
        game.sdk.queryFriendList();
        assertAccounts("queryFriendListFinished", false);
        game.sdk.queryAvailablesInvitees();
        assertAccounts("queryAvailablesInviteesFinished", false);
        game.sdk.queryFriendListInGame();
        assertAccounts("queryFriendListInGameFinished", true);
    }

    @Test
    public void invitesAnswerThroughActivityResults() {
        game.sdk.applyFriend("token-ann");
        answerRequest("Send");
        assertEquals(true, game.results.get("applyFriendFinished"));
        // An empty account id fails straight away, without any button being pressed.
        game.sdk.applyFriend("");
        assertEquals(false, game.results.get("applyFriendFinished"));
        game.sdk.applyFriend("token-ann");
        answerRequest("Cancel");
        assertEquals(false, game.results.get("applyFriendFinished"));

        // Clearing first proves that the false below is a fresh answer for an id not among the
        // friends, not the one left by the earlier Cancel.
        game.results.clear();
        game.sdk.applyFriend("token-stranger");
        assertEquals(false, game.results.get("applyFriendFinished"));

        ShareInfo invite = new ShareInfo();
        invite.setType("TYPE_INVITE");
        invite.setToUser("token-bob");
        game.sdk.share(invite);
        answerRequest("Send");
        assertEquals(true, game.results.get("shareFinished"));
        // Without a recipient, the invite share fails at once.
        invite.setToUser(null);
        game.sdk.share(invite);
        assertEquals(false, game.results.get("shareFinished"));

        game.sdk.inviteFriends("Join me", "Invitation");
        answerRequest("Send");
        // Send with no recipients chosen reports an empty list, not null, which would mean
        // failure.
        assertEquals(Collections.emptyList(), game.results.get("inviteFriendListFinished"));
    }
}
