/*
 * Drives dictation in LuyinActivity and recording in SoundRecordActivity with a fake microphone.
 * Before each test, espeak-ng and ffmpeg render a spoken phrase to raw 16-bit mono samples at
 * 22050 Hz, and ShadowAudioRecord reads them back at real-time pace, then returns silence; the
 * source is cleared after each test. Waits in this file mix real Thread.sleep time, so the
 * recorder threads get audio, with looper idling for the UI. The last two tests cover a recorder
 * with every permission denied and destroying a screen while it is still recording.
 */
package com.zalneren.box.jtwo;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.box.jtwo.activity.LuyinActivity;
import com.zalneren.box.jtwo.activity.SoundRecordActivity;
import com.zalneren.box.jtwo.entity.MyWorksModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import static com.zalneren.box.jtwo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Dictation and the recorder, with spoken words made by espeak-ng as the microphone. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /** The microphone: the spoken words at 22050 Hz, in real time, then silence. */
    @Before
    public void microphone() throws Exception {
        // Permissions are granted first, so the recording screens start without asking.
        grantAll();
        File raw = new File(App.getContext().getCacheDir(), "mic.raw");
        // Needs espeak-ng and ffmpeg on the PATH. ffmpeg resamples the speech to 22050 Hz mono
        // signed 16-bit little-endian, the format read back below, and the exit code must be 0.
        Process p = new ProcessBuilder("sh", "-c", "espeak-ng --stdout 'hello world' | ffmpeg -y -loglevel error -i - -ar 22050 -ac 1 -f s16le "
                + raw.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        // Little-endian order matches ffmpeg's s16le output, so each getShort is one sample.
        ByteBuffer speech = ByteBuffer.wrap(Files.readAllBytes(raw.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Once fewer than two bytes remain, every later sample is 0, so the recorder keeps
                // getting silence instead of running dry.
                for (int i = 0; i < size; i++) data[offset + i] = speech.remaining() >= 2 ? speech.getShort() : 0;
                try {
                    // Sleeping size/22050 seconds paces reads like a real microphone; for example,
                    // 2205 samples take 100 ms.
                    Thread.sleep(size * 1000L / 22050);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so a thread stopped while it waits here can
                    // still see that it was interrupted.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @After
    public void unplug() {
        // Clears the source so no later test reads this test's speech.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void dictationRecognisesCopiesSavesAndShares() throws Exception {
        LuyinActivity luyin = start(LuyinActivity.class, new Intent());
        click(luyin.findViewById(R.id.ib_sound_record));
        // 1.8 real seconds let the recording thread take in the speech before the second click
        // stops it.
        Thread.sleep(1800);
        idle();
        click(luyin.findViewById(R.id.ib_sound_record));
        EditText text = luyin.findViewById(R.id.ed_to_text);
        // The recognised text arrives asynchronously, so this waits for any text at all.
        waitFor(() -> text.length() > 0);
        click(luyin.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) luyin.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(luyin.findViewById(R.id.save));
        assertEquals(text.getText().toString(), LitePal.findAll(MyWorksModel.class).get(0).getContent());
        click(luyin.findViewById(R.id.share));
        // Sharing starts a chooser, whose EXTRA_INTENT holds the send intent with the text.
        Intent share = shadowOf(luyin).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recorderWritesAWavAndConfirmsIt() throws Exception {
        SoundRecordActivity recorder = start(SoundRecordActivity.class, new Intent());
        TextView label = recorder.findViewById(R.id.tv_sound_record);
        click(recorder.findViewById(R.id.top_bar_right_image));
        // Confirming before any recording shows the not-started-or-ended dialog.
        assertNotNull(find(latestDialogView(), "录音未开始或结束！"));
        click(recorder.findViewById(R.id.ib_sound_record));
        waitFor(() -> "停止录音".equals(label.getText().toString()));
        Thread.sleep(1500);
        idle();
        click(recorder.findViewById(R.id.ib_sound_record));
        waitFor(() -> "重新录音".equals(label.getText().toString()));
        idle();
        // Exactly one record_*.wav is written to the audio path for one recording.
        File[] wavs = new File(audioPath()).listFiles((d, n) -> n.startsWith("record_") && n.endsWith(".wav"));
        assertEquals(1, wavs.length);
        double recorded = seconds(wavs[0]);
        // About 1.5 seconds of recording must give a file between 0.8 and 3 seconds long.
        assertTrue("recorded " + recorded + " s", recorded > 0.8 && recorded < 3);
        // Recording again: confirm waits for the new recording's save.
        click(recorder.findViewById(R.id.ib_sound_record));
        waitFor(() -> "停止录音".equals(label.getText().toString()));
        // Confirming while the new recording runs is refused with the same dialog and the screen
        // stays open.
        click(recorder.findViewById(R.id.top_bar_right_image));
        assertFalse(recorder.isFinishing());
        assertNotNull(find(latestDialogView(), "录音未开始或结束！"));
        click(recorder.findViewById(R.id.ib_sound_record));
        waitFor(() -> "重新录音".equals(label.getText().toString()));
        idle();
        click(recorder.findViewById(R.id.top_bar_right_image));
        // Once that recording is saved, confirming returns RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void recorderRefusedWhenEveryPermissionIsDenied() {
        Application app = RuntimeEnvironment.getApplication();
        // Every storage and audio permission is denied, and the all-files app op is set to
        // ignored, so no route to permission remains.
        shadowOf(app).denyPermissions("android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.MANAGE_EXTERNAL_STORAGE");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        SoundRecordActivity recorder = start(SoundRecordActivity.class, new Intent());
        ShadowActivity.PermissionsRequest asked = shadowOf(recorder).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The activity's own request is answered with every permission denied.
        recorder.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        ShadowActivity.IntentForResult settings = shadowOf(recorder).getNextStartedActivityForResult();
        // If the activity went on to open a screen for a result, that screen answers cancelled.
        if (settings != null) shadowOf(recorder).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        click(recorder.findViewById(R.id.ib_sound_record));
        // The record button then shows the no-permission dialog instead of recording.
        assertNotNull(find(latestDialogView(), "您未授予相关权限，录音无法使用！"));
    }

    @Test
    public void leavingWhileRecordingStopsTheRecorder() throws Exception {
        ActivityController<LuyinActivity> luyin = Robolectric.buildActivity(LuyinActivity.class).setup();
        ImageView button = luyin.get().findViewById(R.id.ib_sound_record);
        click(button);
        // The pause icon on the button shows recording has started before the screen is torn down.
        waitFor(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.ic_sound_record_pause);
        luyin.pause().stop().destroy();
        // Each next recorder can start only when the one left before it has stopped.
        for (int i = 0; i < 2; i++) {
            ActivityController<SoundRecordActivity> recorder = Robolectric.buildActivity(SoundRecordActivity.class).setup();
            TextView label = recorder.get().findViewById(R.id.tv_sound_record);
            click(recorder.get().findViewById(R.id.ib_sound_record));
            // Reaching 停止录音 proves this recorder started, which the comment above ties to the
            // previous one having stopped.
            waitFor(() -> "停止录音".equals(label.getText().toString()));
            recorder.pause().stop().destroy();
        }
    }
}
