/*
 * Robolectric tests of the audio list fragment and the audio picker, run against WAV files made by
 * the shared tone helper. Setup writes two files into the audio folder and one into its parent,
 * then hosts Main2Fragment in a bare FragmentActivity. It waits until the list shows the two
 * folder files. Each test drives rows, dialogs and started intents through the TestSupport helpers
 * and checks files on disk, toasts and intent extras.
 */
package com.zalneren.box.jtwo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.MediaModel;
import com.zalneren.box.jtwo.activity.CutterAudioActivity;
import com.zalneren.box.jtwo.activity.MixingActivity;
import com.zalneren.box.jtwo.activity.PickerAudioActivity;
import com.zalneren.box.jtwo.activity.ToTextActivity;
import com.zalneren.box.jtwo.fragment.Main2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.zalneren.box.jtwo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The audio folder's files and what can be done to them, and the audio picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AudioFilesTest {
    private FragmentActivity host;
    private RecyclerView list;
    private File other;
    private Main2Fragment fragment;

    @Before
    public void open() throws Exception {
        grantAll();
        tone(new File(audioPath(), "a.wav"), 2);
        tone(new File(audioPath(), "b.wav"), 3);
        // Lies outside the audio folder, so the list must not show it. The picker opened with flag
        // 3 shows only this file, while flags 1 and 2 show all three.
        other = tone(new File(new File(audioPath()).getParentFile(), "other.wav"), 1);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Main2Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        list = host.findViewById(R.id.recycler_main2);
        // The list does not fill at once, so the adapter count is polled until both folder files
        // appear before any row is touched.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();
    }

    /** Opens the row of the file and clicks one of its buttons. */
    private void rowButton(String name, int id) {
        // The name view sits three levels below its row. The expanding part ll_item2 is opened
        // through ll_item1 only when it is hidden, so an open row is not clicked again.
        View row = (View) find(list, name).getParent().getParent().getParent();
        if (row.findViewById(R.id.ll_item2).getVisibility() != View.VISIBLE) click(row.findViewById(R.id.ll_item1));
        click(row.findViewById(id));
    }

    private MediaModel startedWith(Class<?> type) {
        // Consumes the next started intent, checks its target class and returns the MediaModel
        // passed as the "model" extra.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (MediaModel) next.getSerializableExtra("model");
    }

    @Test
    public void listsPlaysAndHandsOnTheAudioFolder() {
        // Only the audio folder itself is listed, not its parent.
        assertNull(find(list, "other.wav"));
        ImageView play = ((View) find(list, "a.wav").getParent().getParent()).findViewById(R.id.iv_item1);
        click(play);
        // After the click, the play button of a.wav shows the ic_pause resource.
        assertEquals(R.mipmap.ic_pause, shadowOf(((ImageView) ((View) find(list, "a.wav").getParent().getParent())
                .findViewById(R.id.iv_item1)).getDrawable()).getCreatedFromResId());
        rowButton("a.wav", R.id.ib_item1);
        assertTrue(startedWith(ToTextActivity.class).getPath().endsWith("/a.wav"));
        rowButton("b.wav", R.id.ib_item5);
        assertTrue(startedWith(CutterAudioActivity.class).getPath().endsWith("/b.wav"));
        rowButton("b.wav", R.id.ib_item2);
        // Sharing starts a chooser, and the wrapped EXTRA_INTENT must carry the file as
        // EXTRA_STREAM.
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void renameAndDelete() throws Exception {
        rowButton("a.wav", R.id.ib_item3);
        View dialog = latestDialogView();
        ((EditText) dialog.findViewById(R.id.et_rename)).setText("b");
        // Renaming a.wav to "b" collides with the existing b.wav, so a failure toast appears and
        // a.wav stays.
        clickText(dialog, "确定");
        assertEquals("重命名失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(audioPath(), "a.wav").exists());

        rowButton("a.wav", R.id.ib_item3);
        dialog = latestDialogView();
        ((EditText) dialog.findViewById(R.id.et_rename)).setText("c");
        clickText(dialog, "确定");
        // The extension is kept, so typing "c" yields c.wav.
        assertTrue(new File(audioPath(), "c.wav").exists());
        assertFalse(new File(audioPath(), "a.wav").exists());
        waitFor(() -> find(list, "c.wav") != null);

        // ib_item4 deletes after confirmation. The file and its row both go, leaving c.wav as the
        // single row.
        rowButton("b.wav", R.id.ib_item4);
        clickText(latestDialogView(), "确定");
        assertFalse(new File(audioPath(), "b.wav").exists());
        assertNull(find(list, "b.wav"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void importThroughThePicker() throws Exception {
        clickText(host.findViewById(R.id.topBar), "导入音频");
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        // The import button opens the picker for a result, with flag 3.
        assertEquals(3, pick.getIntExtra("flag", 0));
        PickerAudioActivity picker = start(PickerAudioActivity.class, pick);
        RecyclerView files = picker.findViewById(R.id.recycler_audio);
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        idle();
        click(files.getChildAt(0).findViewById(R.id.iv_item2));
        click(picker.findViewById(R.id.top_bar_right_image));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(other.getPath(), ((MediaModel) result.getSerializableExtra("model")).getPath());
        // Handing the picker's result back to the host adds other.wav to the folder, making three
        // rows.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, result);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Leaving the screen while an import waits for the media scan crashes nothing.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Errors on other threads would not fail the test on their own, so the default handler
        // records them. It is restored in finally so later tests keep the usual handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            clickText(host.findViewById(R.id.topBar), "导入音频");
            pick = shadowOf(host).getNextStartedActivityForResult().intent;
            shadowOf(host).receiveResult(pick, Activity.RESULT_OK, result);
            // The fragment is removed right after the second result arrives, while the import is
            // still pending.
            host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            // Waits long enough for delayed import work to run on the removed fragment before
            // checking for a crash.
            Thread.sleep(2600);
            idle();
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void pickerHandsTheChoiceOnByFlag() throws Exception {
        Class<?>[] targets = {CutterAudioActivity.class, MixingActivity.class};
        // targets[flag − 1] maps flag 1 to the cutter and flag 2 to mixing.
        for (int flag = 1; flag <= 2; flag++) {
            PickerAudioActivity picker = start(PickerAudioActivity.class, new Intent().putExtra("flag", flag));
            RecyclerView files = picker.findViewById(R.id.recycler_audio);
            waitFor(() -> files.getAdapter().getItemCount() == 3);
            idle();
            click(picker.findViewById(R.id.top_bar_right_image));
            // Confirming with nothing chosen shows this toast instead of starting anything.
            assertEquals("请选择音频！", ShadowToast.getTextOfLatestToast());
            click(files.getChildAt(0).findViewById(R.id.iv_item2));
            click(picker.findViewById(R.id.top_bar_right_image));
            assertEquals(targets[flag - 1].getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
