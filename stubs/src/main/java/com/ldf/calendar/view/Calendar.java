package com.ldf.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.CalendarDate;

/**
 * Stand-in for the ldf calendar library: one page, the month (six weeks) or the week of its seed date, each day drawn
 * by the adapter's day renderer; a tap selects the day.
 */
@SuppressLint("ViewConstructor")
public class Calendar extends View {
    private final CalendarViewAdapter adapter;
    private CalendarDate seedDate = new CalendarDate();
    private int position = -1;

    public Calendar(Context context, CalendarViewAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    public void showDate(CalendarDate seedDate, int position) {
        this.seedDate = seedDate;
        this.position = position;
        invalidate();
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public int getPosition() {
        return position;
    }

    private boolean isMonth() {
        return adapter.getCalendarType() == CalendarAttr.CalendarType.MONTH;
    }

    /** The day in the first cell: the start of the week that holds the month's first day (or the seed). */
    public CalendarDate firstCell() {
        CalendarDate start = isMonth() ? new CalendarDate(seedDate.getYear(), seedDate.getMonth(), 1) : seedDate;
        int weekStart = adapter.getWeekArrayType() == CalendarAttr.WeekArrayType.Sunday ? 1 : 2;
        return start.plusDays(-((start.dayOfWeek() - weekStart + 7) % 7));
    }

    public int rowOf(CalendarDate date) {
        return (int) (firstCell().daysUntil(date) / 7);
    }

    private RectF cell(int row, int column) {
        float w = getWidth() / 7f;
        float h = getHeight() / 6f;
        return new RectF(column * w, row * h, (column + 1) * w, (row + 1) * h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CalendarDate first = firstCell();
        CalendarDate today = new CalendarDate();
        for (int row = 0; row < (isMonth() ? 6 : 1); row++) {
            for (int column = 0; column < 7; column++) {
                CalendarDate date = first.plusDays(row * 7 + column);
                adapter.getDayRenderer().drawDay(canvas, cell(row, column), date,
                        !isMonth() || date.getMonth() == seedDate.getMonth(), date.equals(today),
                        date.equals(adapter.getSelectedDate()), adapter.isMarked(date));
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int row = (int) (event.getY() / (getHeight() / 6f));
            int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            if (row < (isMonth() ? 6 : 1)) {
                CalendarDate date = firstCell().plusDays(row * 7 + column);
                int offset = !isMonth() || date.getMonth() == seedDate.getMonth() ? 0 : seedDate.daysUntil(date) > 0 ? 1 : -1;
                adapter.selectDate(date, offset);
            }
        }
        return true;
    }
}
