package com.ldf.calendar.interf;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.ldf.calendar.model.CalendarDate;

/**
 * Stand-in for the ldf calendar library: draws one day cell of a calendar page.
 */
public interface IDayRenderer {
    void drawDay(Canvas canvas, RectF bounds, CalendarDate date, boolean currentMonth, boolean today,
                 boolean selected, boolean marked);
}
