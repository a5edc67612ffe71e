/*
 * Exercises the works list, the camera and import paths into text recognition, OCR on a generated
 * picture, history details from the stub server, and BlankFragment. The class rule starts one stub
 * server for all tests and points the app's server setting at it. Each next screen is opened with
 * startNext, from the intent the previous activity launched. Background work such as capture, OCR
 * and HTTP is awaited with waitFor, which pumps the main looper until its condition holds.
 */
package com.zalneren.box.jtwo;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.box.jtwo.activity.DistinguishActivity;
import com.zalneren.box.jtwo.activity.HistoryDetailActivity;
import com.zalneren.box.jtwo.activity.MyWorksActivity;
import com.zalneren.box.jtwo.activity.RecognitionPhotographActivity;
import com.zalneren.box.jtwo.entity.MyWorksModel;
import com.zalneren.box.jtwo.fragment.BlankFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static com.zalneren.box.jtwo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My works, picture to text (camera, import, OCR), history detail, the blank fragment. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    /**
     * A ClassRule must be a public static field; it wraps the whole class, so the server starts
     * once and stops after the last test.
     */
    @ClassRule
    public static final ExternalResource SERVER = serverRule();

    @Test
    public void myWorksOpenInDistinguish() {
        // The row is saved straight into LitePal before the activity starts, so the list has it
        // when it loads.
        MyWorksModel work = new MyWorksModel();
        work.setContent("今天的会议记录");
        work.save();
        MyWorksActivity works = start(MyWorksActivity.class, new Intent());
        RecyclerView list = works.findViewById(R.id.list1);
        click(find(list, "今天的会议记录"));
        // startNext checks that the launched intent targets DistinguishActivity and starts it with
        // that intent, so the content carried across is what fills et_distinguish.
        DistinguishActivity shown = startNext(works, DistinguishActivity.class);
        assertEquals("今天的会议记录", ((EditText) shown.findViewById(R.id.et_distinguish)).getText().toString());
    }

    @Test
    public void photographAndImportOpenRecognition() throws Exception {
        grantAll();
        RecognitionPhotographActivity camera = start(RecognitionPhotographActivity.class, new Intent());
        idle();
        click(camera.findViewById(R.id.qib_photograph));
        // Peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent shot = shadowOf(camera).getNextStartedActivity();
        // A capture is expected to launch with type 1 and a path to a non-empty file.
        assertEquals(1, shot.getIntExtra("type", 0));
        assertTrue(new File(shot.getStringExtra("PicturePath")).length() > 0);

        click(camera.findViewById(R.id.qtv_import));
        // Import launches a picker for a result; answering with a file Uri should lead to
        // DistinguishActivity with that same path.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        Intent picked = pickedPicture("page.png");
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, picked);
        idle();
        assertEquals(picked.getData().getPath(), startNext(camera, DistinguishActivity.class).getIntent().getStringExtra("PicturePath"));
    }

    /**
     * The extras mirror the ones the camera screen sends: type 1 and the picture path.
     */
    private static DistinguishActivity recognise(File picture) throws Exception {
        return start(DistinguishActivity.class, new Intent().putExtra("type", 1).putExtra("PicturePath", picture.getPath()));
    }

    @Test
    public void recognisesPrintedWordsOrSaysWhyNot() throws Exception {
        File page = new File(App.getContext().getCacheDir(), "words.png");
        // ffmpeg renders a white 640x160 picture with the words in DejaVu Sans; the test needs
        // ffmpeg and that font file on the machine.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=white:s=640x160",
                "-frames:v", "1", "-vf", "drawtext=fontfile=/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf:text=HELLO WORLD:fontsize=64:x=40:y=50",
                page.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        EditText text = recognise(page).findViewById(R.id.et_distinguish);
        // Recognition finishes off the main thread, so the test waits until the field has text.
        waitFor(() -> text.length() > 0);
        assertEquals("HELLO WORLD", text.getText().toString());

        File notAPicture = new File(App.getContext().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("no picture".getBytes());
        }
        // A text file passed as the picture should end in a dialog showing "image format error".
        recognise(notAPicture);
        waitFor(() -> find(latestDialogView(), "image format error") != null);
    }

    @Test
    public void historyEntryOrErrorTip() throws Exception {
        // Id 1001 should come back with a title and description, while 9999 should end in the
        // failure dialog.
        HistoryDetailActivity entry = start(HistoryDetailActivity.class, new Intent().putExtra("id", "1001"));
        TextView title = entry.findViewById(R.id.title);
        waitFor(() -> title.length() > 0);
        assertEquals("造纸术的改进", title.getText().toString());
        assertTrue(((TextView) entry.findViewById(R.id.desc)).getText().toString().startsWith("东汉时蔡伦"));

        start(HistoryDetailActivity.class, new Intent().putExtra("id", "9999"));
        waitFor(() -> find(latestDialogView(), "获取数据失败") != null);
    }

    @Test
    public void blankFragmentShowsItsLayout() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BlankFragment blank = new BlankFragment();
        // commitNow runs the transaction at once, so the fragment's view exists before the assert.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, blank).commitNow();
        assertNotNull(blank.getView());
    }
}
