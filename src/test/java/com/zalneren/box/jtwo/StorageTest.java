/*
 * Drives AccountActivity for one category, passed as the "type" extra: it opens the add dialog,
 * fills its EditTexts, answers the picture picker through Robolectric's activity shadow, and
 * checks the AccountModel rows that LitePal stores for that type. Each test gets a fresh activity
 * from open(), with permissions granted first. It then reads the RecyclerView list1 to confirm
 * that saved rows appear there.
 */
package com.zalneren.box.jtwo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.box.jtwo.activity.AccountActivity;
import com.zalneren.box.jtwo.entity.AccountModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.zalneren.box.jtwo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A category's items, added through DialogAdd with a picture, deleted with a long press. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private AccountActivity activity;
    private RecyclerView list;

    @Before
    public void open() {
        // Permissions and the media provider have to be in place before the activity is created,
        // because start() runs its whole setup at once.
        grantAll();
        activity = start(AccountActivity.class, new Intent().putExtra("type", "衣服"));
        list = activity.findViewById(R.id.list1);
    }

    /**
     * Collects EditTexts depth-first in child order, so the indexes the tests use (0, 1, 5) follow
     * the dialog layout's order and shift if the layout changes.
     */
    private static List<EditText> fields(View root) {
        List<EditText> out = new ArrayList<>();
        if (root instanceof EditText) out.add((EditText) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(fields(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void addWithPictureThenDelete() throws Exception {
        click(activity.findViewById(R.id.add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<EditText> fields = fields(root);
        fields.get(0).setText("羽绒服");
        fields.get(1).setText("2");
        // The picture slots are reached by position: the parent of the sixth EditText, its seventh
        // child, then one child of that.
        ViewGroup slots = (ViewGroup) fields.get(5).getParent();
        click(((ViewGroup) slots.getChildAt(6)).getChildAt(1));
        // Taking the pending pick intent consumes it, and receiveResult needs that same intent to
        // route the result back to the activity.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = pickedPicture("coat.png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        // Lets the result handling run on the main looper before saving; without it the slot may
        // still be empty.
        idle();
        clickText(root, "保存");

        assertFalse(dialog.isShowing());
        List<AccountModel> saved = LitePal.where("type=?", "衣服").find(AccountModel.class);
        assertEquals(1, saved.size());
        // The stored value is the file path of the picked Uri, and this slot's child 1 fills img2.
        assertEquals(picked.getData().getPath(), saved.get(0).getImg2());
        // A RecyclerView creates its row views only after measure and layout, so without these
        // find() and getChildAt(0) have nothing to see.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(find(list, "羽绒服"));

        list.getChildAt(0).performLongClick();
        idle();
        clickText(latestDialogView(), "删除");
        assertEquals(0, LitePal.where("type=?", "衣服").find(AccountModel.class).size());
    }

    @Test
    public void cancelledPickLeavesTheSlot() {
        click(activity.findViewById(R.id.add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> fields = fields(dialog.getWindow().getDecorView());
        fields.get(0).setText("围巾");
        ViewGroup slots = (ViewGroup) ((ViewGroup) fields.get(5).getParent()).getChildAt(6);
        click(slots.getChildAt(0));
        // A cancelled result with null data must leave the slot untouched, so img1 stays null
        // after saving.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        clickText(dialog.getWindow().getDecorView(), "保存");
        assertNull(LitePal.findAll(AccountModel.class).get(0).getImg1());
    }

    @Test
    public void emptyNameIsRefused() {
        click(activity.findViewById(R.id.add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "保存");
        // With no name entered, save keeps the dialog open and writes nothing.
        assertTrue(dialog.isShowing());
        assertEquals(0, LitePal.findAll(AccountModel.class).size());
    }
}
