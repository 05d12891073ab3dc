/*
 * Checks sharing through ExampleGame. A null ShareInfo fails at once. A link share opens the share
 * screen in link mode with the link and title as extras. An image share first downloads the
 * picture from a local HTTP server and saves it before the screen opens in picture mode. The
 * download does not finish synchronously, so shareImage polls until the screen opens or a result
 * arrives.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.infinity999.infinity999sdk.FacebookShareActivity;
import com.netease.ntunisdk.base.ShareInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final ExampleGame game = new ExampleGame();

    /**
     * The link test reads this shared title back as the name extra.
     */
    private static ShareInfo shareInfo(String type) {
        ShareInfo info = new ShareInfo();
        info.setType(type);
        info.setTitle("Play with me");
        return info;
    }

    private void shareOnScreen(String button) {
        ExampleGame.click(ExampleGame.open(game.activity, FacebookShareActivity.class), button);
    }

    /** Shares the image at url, then waits for the share screen or the result. */
    private Intent shareImage(String url) throws InterruptedException {
        // Clearing first lets the loop tell this share's result from one left by an earlier share.
        game.results.clear();
        ShareInfo image = shareInfo("TYPE_IMAGE");
        image.setImage(url);
        game.sdk.share(image);
        // Gives up after ten seconds. Each round runs the main-thread work posted so far, then
        // sleeps 20 ms so work on other threads can progress.
        long deadline = System.currentTimeMillis() + 10_000;
        while (shadowOf(game.activity).peekNextStartedActivity() == null && !game.results.containsKey("shareFinished")
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Returns null when the screen never opened, after a failed download or a timeout.
        return shadowOf(game.activity).peekNextStartedActivity();
    }

    @Test
    public void nothingToShareFails() {
        game.start("app-1");
        game.sdk.share(null);
        // share(null) must answer false rather than throw.
        assertEquals(false, game.results.get("shareFinished"));
    }

    @Test
    public void aLinkShareOpensTheScreenInLinkMode() {
        game.start("app-1");
        ShareInfo link = shareInfo("TYPE_LINK");
        link.setLink("https://example.com/game");
        game.sdk.share(link);
        Intent intent = shadowOf(game.activity).peekNextStartedActivity();
        assertEquals(FacebookShareActivity.FacebookShareMode.SHARE_LINK_MODE.ordinal(),
                intent.getIntExtra(FacebookShareActivity.KEY_FACEBOOK_SHARE_MODE, -1));
        assertEquals("https://example.com/game", intent.getStringExtra(FacebookShareActivity.KEY_FACEBOOK_SHARE_LINK));
        assertEquals("Play with me", intent.getStringExtra(FacebookShareActivity.KEY_FACEBOOK_SHARE_NAME));
        shareOnScreen("Share");
        assertEquals(true, game.results.get("shareFinished"));

        // The same ShareInfo can be shared again, and Cancel reports false.
        game.sdk.share(link);
        shareOnScreen("Cancel");
        assertEquals(false, game.results.get("shareFinished"));
    }

    @Test
    public void anImageShareDownloadsThePictureFirst() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/product_icon.png"));
        // Port 0 lets the OS choose a free port, which is read back below with
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        // Serves a 4-byte text body that downloads fine but is no image.
        server.createContext("/page.html", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("page".getBytes());
            exchange.close();
        });
        server.start();
        try {
            game.start("app-1");
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            Intent intent = shareImage(site + "/icon.png");
            assertNotNull("the share screen did not open in time", intent);
            assertEquals(FacebookShareActivity.FacebookShareMode.SHARE_PICTURE_MODE.ordinal(),
                    intent.getIntExtra(FacebookShareActivity.KEY_FACEBOOK_SHARE_MODE, -1));
            // The test expects the download saved as bitmap.png in the files directory. Matching
            // the width and two pixels shows the file is the served image.
            Bitmap saved = BitmapFactory.decodeFile(new File(game.activity.getFilesDir(), "bitmap.png").getPath());
            Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);
            assertEquals(served.getWidth(), saved.getWidth());
            assertEquals(served.getPixel(24, 24), saved.getPixel(24, 24));
            assertEquals(served.getPixel(0, 0), saved.getPixel(0, 0));
            shareOnScreen("Share");
            assertEquals(true, game.results.get("shareFinished"));

            // No picture to share: the share fails and its screen stays shut. As on a device, a page
            // decodes to no bitmap.
            ShadowBitmapFactory.setAllowInvalidImageData(false);
            assertNull(shareImage(site + "/page.html"));
            assertEquals(false, game.results.get("shareFinished"));
            // A null image URL must also fail without opening the screen.
            assertNull(shareImage(null));
            assertEquals(false, game.results.get("shareFinished"));
        } finally {
            // stop(0) shuts the server without waiting, even after a failed assertion.
            server.stop(0);
        }
    }
}
