/*
 * Robolectric tests of the audio tool screens and of ThisUtils. Several tests run the ffmpeg and
 * espeak-ng command-line tools to make inputs and to measure outputs, so both must be on the test
 * machine's path. A typical test starts a screen with a MediaModel or path extra, drives its trim
 * handles and top-bar button, and waits for the screen to finish. It then inspects the newest
 * output file in the audio folder, found by name prefix, mostly by its duration.
 */
package com.zalneren.box.jtwo;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.MediaModel;
import com.zalneren.box.jtwo.activity.CutterAudioActivity;
import com.zalneren.box.jtwo.activity.LocalAudioActivity;
import com.zalneren.box.jtwo.activity.MixingActivity;
import com.zalneren.box.jtwo.activity.PickerAudioActivity;
import com.zalneren.box.jtwo.activity.ToTextActivity;
import com.zalneren.box.jtwo.activity.VideoToAudioActivity;
import com.zalneren.box.jtwo.entity.MyWorksModel;
import com.zalneren.box.jtwo.fragment.Main2Fragment;
import com.zalneren.box.jtwo.util.ThisUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zalneren.box.jtwo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Cut, mix, video to audio, the device's audio, speech to text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AudioToolsTest {
    private File input;

    @Before
    public void grant() throws Exception {
        grantAll();
        // The shared input lives in the cache directory, so it never shows up among the audio
        // folder's files.
        input = tone(new File(App.getContext().getCacheDir(), "in.wav"), 4);
    }

    private static MediaModel model(File file, long durationMs) {
        // Builds the extra the screens expect. The duration comes from the caller, not from the
        // file.
        return new MediaModel(file.getPath(), file.getName(), file.lastModified(), durationMs, file.length(), "audio/x-wav");
    }

    /**
     * Returns the most recently modified file with the prefix, or null if there is none. A folder
     * that cannot be listed fails at once through requireNonNull.
     */
    private static File newest(String prefix) {
        File newest = null;
        for (File f : Objects.requireNonNull(new File(audioPath()).listFiles())) {
            if (f.getName().startsWith(prefix) && (newest == null || f.lastModified() > newest.lastModified())) newest = f;
        }
        return newest;
    }

    private static void drag(View handle, float dx) {
        long t = SystemClock.uptimeMillis();
        // Sends a down at x = 0 and a move to x = dx with no up, so the handle sees a drag of dx
        // pixels.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, dx, 0, 0));
    }

    @Test
    public void cutsTheChosenSpan() throws Exception {
        CutterAudioActivity cutter = start(CutterAudioActivity.class, new Intent().putExtra("model", model(input, 4000)));
        View left = cutter.findViewById(R.id.iv_cutter_left);
        View right = cutter.findViewById(R.id.iv_cutter_right);
        // The distance a handle can travel is the parent width minus the handle width.
        float track = ((View) right.getParent()).getWidth() - right.getWidth();
        // Moving the left handle right by about a quarter and the right handle left by about a
        // quarter keeps roughly the middle half of the 4 s input. That is the 2 s the assertion
        // checks within 0.1 s.
        drag(left, track / 4 + 1);
        drag(right, -track / 4 + 1);
        click(cutter.findViewById(R.id.top_bar_right_image));
        waitFor(cutter::isFinishing);
        assertEquals("音频已保存~", ShadowToast.getTextOfLatestToast());
        assertEquals(2.0, seconds(newest("audio_cut_")), 0.1);
    }

    @Test
    public void aModelExtraThatIsNoMediaModelCloses() {
        // A "model" extra holding a String instead of a MediaModel makes each of these screens
        // finish during create with the same toast.
        for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(CutterAudioActivity.class, MixingActivity.class, ToTextActivity.class)) {
            // Clearing toasts makes each pass check only its own toast.
            ShadowToast.reset();
            assertTrue(type.getSimpleName(), org.robolectric.Robolectric.buildActivity(type, new Intent().putExtra("model", "in.wav"))
                    .create().get().isFinishing());
            assertEquals("音频文件有误！", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void timesInFfmpegSyntax() {
        // 999 ms floors to 0 s, and 65000 ms is 1 min 5 s. A reversed span in calcTime comes out
        // as zero.
        assertEquals("00:00", ThisUtils.updateTime(999));
        assertEquals("01:05", ThisUtils.updateTime(65000));
        assertEquals("1:02:05", ThisUtils.updateTime(3725000));
        assertEquals("01:05", ThisUtils.calcTime("00:05", "01:10"));
        assertEquals("00:00", ThisUtils.calcTime("01:10", "00:05"));
    }

    @Test
    public void mixesWithABackgroundTrack() throws Exception {
        File voice = new File(App.getContext().getCacheDir(), "voice.wav");
        // Makes a 9 s file that is silent until t = 4 s and carries a sine tone after that.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "aevalsrc='if(gte(t,4),sin(2*PI*523*t),0)':d=9", voice.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        playable(voice.getPath(), 9000);
        MixingActivity mixing = start(MixingActivity.class, new Intent().putExtra("model", model(voice, 9000)));
        View right = mixing.findViewById(R.id.iv_cutter_right);
        // Dragging the left handle 4/9 of the track sets the start to 00:04 of 9 s, where the tone
        // begins.
        drag(mixing.findViewById(R.id.iv_cutter_left), (((View) right.getParent()).getWidth() - right.getWidth()) * 4 / 9f + 1);
        assertEquals("00:04", ((TextView) mixing.findViewById(R.id.tv_start_time)).getText().toString());
        RecyclerView tracks = mixing.findViewById(R.id.recycler_audio_bg);
        // Two background tracks are offered, and their count is awaited before one is chosen.
        waitFor(() -> tracks.getAdapter().getItemCount() == 2);
        idle();
        click(mixing.findViewById(R.id.top_bar_right_image));
        // Saving before a background track is chosen writes no mix.
        assertNull(newest("audio_mix_"));
        click(tracks.getChildAt(0).findViewById(R.id.iv_item2));
        assertEquals(R.mipmap.ic_music_used, shadowOf(((ImageView) tracks.getChildAt(0).findViewById(R.id.iv_item2))
                .getDrawable()).getCreatedFromResId());
        click(mixing.findViewById(R.id.top_bar_right_image));
        waitFor(mixing::isFinishing);
        File mix = newest("audio_mix_");
        // The mix lasts 5 s, the span from 00:04 to the end of the 9 s voice.
        assertEquals(5.0, seconds(mix), 0.2);
        // The voice's channel starts with the chosen span: the tone, not the silence before it.
        Process volume = new ProcessBuilder("ffmpeg", "-i", mix.getPath(), "-af", "atrim=0:3,pan=mono|c0=c0,volumedetect",
                "-f", "null", "-").redirectErrorStream(true).start();
        // volumedetect prints mean_volume to stderr, which is merged into stdout here. The first 3
        // s of channel 0 must average above −30 dB.
        Matcher mean = Pattern.compile("mean_volume: (\\S+) dB").matcher(new String(volume.getInputStream().readAllBytes()));
        volume.waitFor();
        assertTrue(mean.find());
        assertTrue(mean.group(1), Double.parseDouble(mean.group(1)) > -30);
    }

    @Test
    public void videoToMp3OrWav() throws Exception {
        File video = new File(App.getContext().getCacheDir(), "clip.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=64x48",
                "-f", "lavfi", "-i", "sine=duration=2", "-shortest", video.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        // Runs once for MP3 and once for WAV. newest picks each run's own output because it is the
        // latest file written.
        for (boolean mp3 : new boolean[]{true, false}) {
            VideoToAudioActivity activity = start(VideoToAudioActivity.class, new Intent().putExtra("videoPath", video.getPath()));
            ((RadioButton) activity.findViewById(mp3 ? R.id.rb_video_to_audio_mp3 : R.id.rb_video_to_audio_wav)).setChecked(true);
            click(activity.findViewById(R.id.top_bar_right_image));
            waitFor(activity::isFinishing);
            File out = newest("audio_");
            assertTrue(out.getName(), out.getName().endsWith(mp3 ? ".mp3" : ".wav"));
            assertEquals(2.0, seconds(out), 0.2);
        }
    }

    @Test
    public void deviceAudioGoesToText() throws Exception {
        tone(new File(audioPath(), "short.wav"), 2);
        // Just over three minutes, so converting it is refused with a dialog and no activity
        // starts.
        tone(new File(audioPath(), "long.wav"), 181);
        LocalAudioActivity local = start(LocalAudioActivity.class, new Intent());
        RecyclerView rows = local.findViewById(R.id.recycler_audio);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        idle();
        // tv_item3 is the row's speech-to-text action.
        click(((View) find(rows, "long.wav").getParent().getParent()).findViewById(R.id.tv_item3));
        assertNotNull(find(latestDialogView(), "非常抱歉，暂时只支持3分钟以内的音频转文字！"));
        assertNull(shadowOf(local).getNextStartedActivity());
        click(((View) find(rows, "short.wav").getParent().getParent()).findViewById(R.id.tv_item3));
        Intent next = shadowOf(local).getNextStartedActivity();
        assertEquals(ToTextActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((MediaModel) next.getSerializableExtra("model")).getPath().endsWith("short.wav"));
    }

    @Test
    public void playersAreReleasedWithTheirScreen() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer created from here on, across all the screens
        // below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent withModel = new Intent().putExtra("model", model(input, 4000));
        for (ActivityController<?> screen : Arrays.asList(Robolectric.buildActivity(LocalAudioActivity.class),
                Robolectric.buildActivity(PickerAudioActivity.class, new Intent().putExtra("flag", 1)),
                Robolectric.buildActivity(ToTextActivity.class, withModel), Robolectric.buildActivity(MixingActivity.class, withModel))) {
            screen.setup();
            idle();
            // Each screen is taken through its whole lifecycle, up to destroy.
            screen.pause().stop().destroy();
        }
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Main2Fragment()).commitNow();
        host.pause().stop().destroy();
        // The four screens and the fragment create six players in total. Every one must be in END,
        // the state a released MediaPlayer reaches.
        assertEquals(6, players.size());
        for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void speechToTextEditedAndSaved() throws Exception {
        File speech = new File(App.getContext().getCacheDir(), "speech.wav");
        // espeak-ng writes spoken words to a WAV file, which serves as real speech input.
        Process p = new ProcessBuilder("espeak-ng", "-w", speech.getPath(), "hello world").start();
        assertEquals(0, p.waitFor());
        playable(speech.getPath(), 1500);
        ToTextActivity toText = start(ToTextActivity.class, new Intent().putExtra("model", model(speech, 1500)));
        EditText text = toText.findViewById(R.id.ed_to_text);
        // Waits until the screen has put text from the audio into the editor.
        waitFor(() -> text.length() > 0);
        text.append(" 好");
        clickText(toText.findViewById(R.id.topBar), "保存");
        // The saved MyWorksModel holds the edited text, including the appended word, and saving
        // also finishes the screen.
        assertEquals(text.getText().toString(), LitePal.findAll(MyWorksModel.class).get(0).getContent());
        assertTrue(toText.isFinishing());
    }
}
