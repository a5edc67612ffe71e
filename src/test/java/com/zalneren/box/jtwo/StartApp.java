/*
 * Runs the whole app as Android would from the launcher, against a StubServer with native
 * graphics, and reports what it reaches instead of asserting. It accepts consent, follows two
 * activity starts (StartActivity to the next screen, then that screen's next), prints the ad app
 * id the config produced, then selects each tab of the final screen and saves a PNG of the window
 * to target/screens. The server starts once before the test and is stopped after it.
 */
package com.zalneren.box.jtwo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zalneren.box.jtwo.activity.StartActivity;
import com.zalneren.box.jtwo.ad.AdConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import androidx.appcompat.app.AlertDialog;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app as Android starts it, from the launcher, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes a free port; the stub data directory comes from the stubs.data system
        // property.
        server = new StubServer(0, new File(System.getProperty("stubs.data"))).start();
        // The app reads its server address from this property; it is not restored afterwards.
        System.setProperty("jtwo.server", "http://127.0.0.1:" + server.port());
        System.out.println("stub server on port " + server.port());
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zalneren.box.jtwo", StartActivity.class.getName());
        Activity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        System.out.println("reached " + activity.getClass().getSimpleName());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Two hops: first to whatever StartActivity started, then to whatever that screen started.
        for (int i = 0; i < 2; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Each hop builds the activity named in the recorded intent, with that intent, so it
            // sees the same extras.
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            System.out.println("reached " + activity.getClass().getSimpleName());
            // At most 50 polls, each 100 ms of real time plus 600 ms of looper time: up to 5 s
            // real and 30 s simulated before moving on.
            for (int t = 0; t < 50 && shadowOf(activity).peekNextStartedActivity() == null; t++) {
                Thread.sleep(100);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            }
        }
        System.out.println("config from the server: ad app id " + AdConfig.getAdAppId());
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        File out = new File("target/screens");
        out.mkdirs();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.selectTab(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("tab " + i + ": " + tabs.getTab(i).getText());
            View root = activity.getWindow().getDecorView();
            // Native graphics mode makes the draw produce real pixels; the bitmap takes the decor
            // view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, "tab" + i + ".png"))) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    @AfterClass
    public static void stop() {
        // Stops the server started in startServer.
        server.stop();
    }
}
