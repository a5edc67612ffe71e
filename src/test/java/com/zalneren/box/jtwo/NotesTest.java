/*
 * Exercises the notes tab (tab index 2 of MainActivity): its calendar pager, adding a note through
 * LogActivity, and opening, editing and deleting a stored note. Notes are RecordModel rows in
 * LitePal, keyed to a day by today.toString(), and the tests check both the database and the list
 * and calendar views. The fixed screen size in @Config keeps the calendar's width and height
 * predictable, and calendarMonthsDaysAndWeeks uses them to turn a date into a touch point. Tests
 * that must see a refresh after LogActivity closes keep the ActivityController so they can stop
 * and restart MainActivity around it.
 */
package com.zalneren.box.jtwo;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zalneren.box.jtwo.activity.LogActivity;
import com.zalneren.box.jtwo.entity.RecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.zalneren.box.jtwo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The notes calendar, adding, opening, editing and deleting a note. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class NotesTest {
    /**
     * The default constructor gives today; its toString is the date string that notes are stored
     * and looked up by.
     */
    private final CalendarDate today = new CalendarDate();

    private MainActivity notesTab() {
        return notesTab(Robolectric.buildActivity(MainActivity.class, new Intent()));
    }

    private static MainActivity notesTab(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        idle();
        return main;
    }

    private static LogActivity save(LogActivity log, String title) {
        ((EditText) log.findViewById(R.id.title)).setText(title);
        // The save action is a text item in the top bar, so it is found by its label rather than
        // by id.
        clickText(log.findViewById(R.id.qmui_topbar), "保存");
        return log;
    }

    @Test
    public void addedNoteShowsOnItsDay() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent());
        MainActivity main = notesTab(controller);
        click(main.findViewById(R.id.tv_record_add));
        // MainActivity is paused and stopped while LogActivity is in front, as it would be on a
        // device, so the restart below goes through its resume path.
        controller.pause().stop();
        LogActivity log = startNext(main, LogActivity.class);
        assertTrue(save(log, "买菜").isFinishing());
        // The saved note carries today's date string.
        assertEquals(today.toString(), LitePal.findAll(RecordModel.class).get(0).getDate());

        controller.restart().resume();
        idle();
        RecyclerView list = main.findViewById(R.id.recycler_record);
        // After the restart, one saved note gives a list of two items, one of them titled 买菜, and
        // today is marked on the calendar.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(find(list, "买菜"));
        MonthPager pager = main.findViewById(R.id.calendar_view);
        assertTrue(((CalendarViewAdapter) pager.getAdapter()).isMarked(today));
    }

    @Test
    public void openEditAndDeleteANote() {
        RecordModel note = new RecordModel();
        note.setTitle("读书");
        note.setDate(today.toString());
        // Saved straight to LitePal before MainActivity starts, so the tab loads it on creation.
        note.save();
        MainActivity main = notesTab();
        RecyclerView list = main.findViewById(R.id.recycler_record);
        // The click goes to the title's parent, the row, not to the title text.
        click((android.view.View) find(list, "读书").getParent());
        Intent open = shadowOf(main).peekNextStartedActivity();
        // Type 1 marks the log screen as opening an existing note.
        assertEquals(1, open.getIntExtra("type", 0));
        save(startNext(main, LogActivity.class), "读完一本书");
        // The edit changes the first stored record rather than leaving it as it was.
        assertEquals("读完一本书", LitePal.findAll(RecordModel.class).get(0).getTitle());

        click(list.findViewById(R.id.delete));
        // Deleting needs the 确定 confirmation; after it the table is empty and the row is gone from
        // the list.
        clickText(latestDialogView(), "确定");
        assertEquals(0, LitePal.findAll(RecordModel.class).size());
        assertNull(find(list, "读书"));
    }

    @Test
    public void calendarMonthsDaysAndWeeks() {
        MainActivity main = notesTab();
        TextView month = main.findViewById(R.id.tv_record_month);
        click(main.findViewById(R.id.tv_record_month_next));
        // Next and previous change the month label, and the two clicks return it to this month.
        assertEquals(today.plusMonths(1).getMonth() + "月", month.getText().toString());
        click(main.findViewById(R.id.tv_record_month_pre));
        assertEquals(today.getMonth() + "月", month.getText().toString());

        MonthPager pager = main.findViewById(R.id.calendar_view);
        CalendarViewAdapter adapter = (CalendarViewAdapter) pager.getAdapter();
        // The pager keeps neighbouring month pages as children, so child 0 is not always the shown
        // month; the loop picks the page whose position matches the current item.
        Calendar page = (Calendar) pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((Calendar) pager.getChildAt(i)).getPosition() == pager.getCurrentItem()) page = (Calendar) pager.getChildAt(i);
        }
        CalendarDate first = new CalendarDate(today.getYear(), today.getMonth(), 1);
        // The cell index is the number of days from the first visible cell to the 1st, in a grid
        // of 7 columns and 6 rows. For example, a first cell 3 days before the 1st gives cell 3,
        // which is touched at 3.5/7 of the width and 0.5/6 of the height.
        int cell = (int) page.firstCell().daysUntil(first);
        float x = (cell % 7 + 0.5f) * page.getWidth() / 7f;
        float y = (cell / 7 + 0.5f) * page.getHeight() / 6f;
        // A single ACTION_UP at the cell's centre is enough to select the date.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(first, adapter.getSelectedDate());
        // The picker label is written as year 年, month 月, 1日.
        assertEquals(today.getYear() + "年" + today.getMonth() + "月1日",
                ((TextView) main.findViewById(R.id.pickerDate)).getText().toString());

        click(main.findViewById(R.id.ib_calendar_op));
        assertEquals(CalendarAttr.CalendarType.WEEK, adapter.getCalendarType());
        // In week mode the pager's row index equals the row holding the 1st, so the week shown is
        // the one containing the selected date.
        assertEquals(0, page.rowOf(first) - pager.getRowIndex());
        click(main.findViewById(R.id.ib_calendar_op));
        assertEquals(CalendarAttr.CalendarType.MONTH, adapter.getCalendarType());
    }

    @Test
    public void emptyNoteIsRefused() {
        // A title of one space is refused: the screen stays open and nothing is stored.
        LogActivity log = save(start(LogActivity.class, new Intent()), " ");
        assertFalse(log.isFinishing());
        assertEquals(0, LitePal.findAll(RecordModel.class).size());
    }
}
