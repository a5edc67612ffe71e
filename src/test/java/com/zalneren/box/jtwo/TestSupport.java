package com.zalneren.box.jtwo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stub server, the looper, permissions, media made on this machine. */
public final class TestSupport {
    public static File dataDir;

    /** Starts the stub server on a copy of stubs/data and points the app's server setting at it. */
    public static StubServer startServer() throws Exception {
        dataDir = Files.createTempDirectory("stubdata").toFile();
        for (File f : new File(System.getProperty("stubs.data")).listFiles()) {
            Files.copy(f.toPath(), new File(dataDir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        StubServer server = new StubServer(0, dataDir).start();
        System.setProperty("jtwo.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** The stub server around a test class, with the app's server setting pointing at it. */
    public static org.junit.rules.ExternalResource serverRule() {
        return new org.junit.rules.ExternalResource() {
            private StubServer server;

            @Override
            protected void before() throws Exception {
                server = startServer();
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds (background work such as ffmpeg or HTTP). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.MANAGE_EXTERNAL_STORAGE");
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        Robolectric.setupContentProvider(TestMediaProvider.class, "media");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + next, next != null && next.getComponent().getClassName().equals(type.getName()));
        return start(type, next);
    }

    /** A tone of the given length, made with ffmpeg, known to the MediaPlayer shadow. */
    public static File tone(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, file.getPath()).inheritIO().start();
        assertTrue(p.waitFor() == 0);
        playable(file.getPath(), seconds * 1000);
        return file;
    }

    public static void playable(String path, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Length in seconds of a media file, as ffprobe reads it. */
    public static double seconds(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                file.getPath()).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }

    public static String audioPath() {
        return App.getContext().getAudioPath();
    }


    /** A click, then the main looper (ButterKnife's click guard re-arms on it). */
    public static void click(android.view.View v) {
        v.performClick();
        idle();
    }

    /** Clicks the first view under root that shows the text (a dialog action, a button). */
    public static void clickText(android.view.View root, String text) {
        android.view.View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        click(v);
    }

    public static android.view.View find(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static android.view.View latestDialogView() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    /** A picture file made on this machine, returned by the system picker as a file Uri. */
    public static Intent pickedPicture(String name) throws Exception {
        File file = new File(App.getContext().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(android.net.Uri.fromFile(file));
    }
}
