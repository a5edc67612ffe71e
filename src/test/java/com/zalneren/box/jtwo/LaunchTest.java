/*
 * Drives the launch path under Robolectric: StartActivity shows a consent dialog, accepting it
 * starts LauncherActivity, and the launcher ends by starting MainActivity after filling the static
 * fields of AdConfig and AdActivity. configRules writes config.json into dataDir before each
 * launcher run and reads those static fields back. Because the fields are static and shared across
 * runs, some tests set them by hand first so that an assert can tell a value the run wrote from
 * one left over. The server-down test swaps the jtwo.server system property for a local HttpServer
 * that always answers 500, then restores the property.
 */
package com.zalneren.box.jtwo;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;
import com.zalneren.box.jtwo.activity.AccountActivity;
import com.zalneren.box.jtwo.activity.LauncherActivity;
import com.zalneren.box.jtwo.activity.StartActivity;
import com.zalneren.box.jtwo.ad.AdActivity;
import com.zalneren.box.jtwo.ad.AdConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import static com.zalneren.box.jtwo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Consent, the launch with its config rules, the main screen; and showVideoAd's paths. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * One server for the whole class, built by TestSupport.serverRule, so every test and every
     * launcher run talk to the same instance.
     */
    @ClassRule
    public static final ExternalResource SERVER = serverRule();

    /**
     * A MAIN intent in the LAUNCHER category, the same shape the home screen sends, so
     * StartActivity sees a normal cold start.
     */
    private static StartActivity launch() {
        return start(StartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Runs LauncherActivity to its end and returns what it started. */
    private static Intent runLauncher() throws Exception {
        LauncherActivity launcher = start(LauncherActivity.class, new Intent());
        // The launcher works in the background, so this polls until a start is recorded; peek
        // leaves it in place, and the getNext call below takes it off.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static void config(String json) throws Exception {
        // Every single quote is turned into a double quote so the tests can write JSON inline
        // without escaping; a value that contains an apostrophe would therefore be corrupted.
        Files.write(new File(dataDir, "config.json").toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void consentLaunchAndMainTabs() throws Exception {
        StartActivity first = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting consent is what lets the next screen be LauncherActivity.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        startNext(first, LauncherActivity.class);
        assertEquals(MainActivity.class.getName(), runLauncher().getComponent().getClassName());
        // These are the values the first launcher run leaves in AdConfig and AdActivity.
        assertEquals("5100001", AdConfig.getAdAppId());
        assertEquals("887000001", AdConfig.getSplashCodeId());
        assertFalse(AdConfig.adDisable);
        assertEquals(120000, AdActivity.AdDelay);

        // A second launch after consent finishes at once and goes straight to LauncherActivity, so
        // the acceptance was stored.
        StartActivity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        QMUITabSegment tabs = start(MainActivity.class, new Intent()).findViewById(R.id.tabs);
        // The main screen has four tabs, and index 3 is labelled 我的.
        assertEquals(4, tabs.getTabCount());
        assertEquals("我的", tabs.getTab(3).getText().toString());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        StartActivity first = launch();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        // Refusing finishes the activity without starting anything. The later launch does not
        // finish, so a refusal is not stored the way an acceptance is.
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(launch().isFinishing());
    }

    @Test
    public void configRules() throws Exception {
        // Keyed by the package name, with closeAd 1: afterwards adDisable is true and vacation
        // reads 0 even though the JSON carries 1. The later configs are keyed by '7', the appName
        // given in this one's obj.
        config("{'com.zalneren.box.jtwo':{'code':200,'closeAd':1,'vacation':1,'obj':{'appName':'7','huawei':'88','status':'0'}}}");
        runLauncher();
        assertTrue(AdConfig.adDisable);
        assertEquals(0, AdConfig.vacation);

        config("{'7':{'code':200,'closeAd':-1,'vacation':0,'obj':{'huawei':'1.2','status':'0','meizu':'2','baidu':'x'}}}");
        // adDisable and AdDelay are reset first, so the asserts below show this run turned ads off
        // again and left AdDelay at 5.
        AdConfig.adDisable = false;
        AdActivity.AdDelay = 5;
        runLauncher();
        assertTrue(AdConfig.adDisable);
        assertEquals(2, AdConfig.vacation);
        assertEquals(5, AdActivity.AdDelay);

        // With closeAd -1, huawei '1.3' and baidu '3', ads stay on, vacation becomes 1 and AdDelay
        // becomes 180000.
        config("{'7':{'code':200,'closeAd':-1,'vacation':1,'obj':{'huawei':'1.3','baidu':'3'}}}");
        runLauncher();
        assertFalse(AdConfig.adDisable);
        assertEquals(1, AdConfig.vacation);
        assertEquals(180000, AdActivity.AdDelay);

        // A code of 500 turns ads off; the splash code id is then "88", the same string as the
        // huawei value in the first config.
        config("{'7':{'code':500,'closeAd':1}}");
        runLauncher();
        assertTrue(AdConfig.adDisable);
        assertEquals("88", AdConfig.getSplashCodeId());
    }

    @Test
    public void serverDownRetriesThreeTimesThenGoesOn() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress
        // below.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger requests = new AtomicInteger();
        failing.createContext("/", ex -> {
            requests.incrementAndGet();
            // A length of -1 sends the 500 with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        // setProperty returns the previous value, which the finally block puts back so later tests
        // reach the shared server again.
        String stubServer = System.setProperty("jtwo.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            // init runs again after the property change and before the launcher, and the request
            // count below shows the launcher's calls reached this server.
            com.zalneren.box.jtwo.util.RxHttpManager.init(App.getContext());
            assertEquals(MainActivity.class.getName(), runLauncher().getComponent().getClassName());
            // The launcher asks exactly three times, still goes on to MainActivity, and the ad app
            // id falls back to "1".
            assertEquals(3, requests.get());
            assertEquals("1", AdConfig.getAdAppId());
        } finally {
            failing.stop(0);
            System.setProperty("jtwo.server", stubServer);
        }
    }

    /** A category tap opens its list whether ads are off, the last video is too recent, or no ad fills. */
    @Test
    public void featuresGoOnAfterVideoAd() throws Exception {
        AdConfig.setVideoCodeId("945000001");
        MainActivity main = start(MainActivity.class, new Intent());
        // Pass 0 turns ads off; pass 1 leaves ads on but marks a video as watched just now, with
        // AdDelay at 600000; pass 2 sets neither, so an ad load is attempted.
        for (int i = 0; i < 3; i++) {
            AdConfig.adDisable = i == 0;
            AdActivity.lastWatchVideo = i == 1 ? System.currentTimeMillis() : 0;
            AdActivity.AdDelay = 600000;
            click(main.findViewById(R.id.book));
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each pass must still open AccountActivity with type 书籍.
            assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("书籍", next.getStringExtra("type"));
        }
    }
}
