/*
 * Renders one calendar day cell onto a canvas that the calendar library hands over through
 * IDayRenderer. Both paints are reused across calls, so each drawing step sets its colour just
 * before it draws. Sizes are given in dp and scaled by the screen density, which the constructor
 * reads once.
 */
package com.zalneren.box.jtwo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;

/**
 * The calendar's day cell: the day number, grey outside the month, orange for today, white on an
 * orange circle when selected, and a blue dot under a day with notes.
 */
public class CustomDayView implements IDayRenderer {
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CustomDayView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * density);
    }

    @Override
    public void drawDay(Canvas canvas, RectF bounds, CalendarDate date, boolean currentMonth, boolean today,
                        boolean selected, boolean marked) {
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        if (selected) {
            fill.setColor(Color.parseColor("#FF6F61"));
            // The radius is 40% of the cell's shorter side, so the circle stays round in a
            // non-square cell. For a 60×48 cell that is 0.4 × 48 = 19.2 px.
            canvas.drawCircle(cx, cy, Math.min(bounds.width(), bounds.height()) * 0.4f, fill);
        }
        // The colour is chosen in this order: selected first, then today, then in the current
        // month, then outside the month.
        text.setColor(selected ? Color.WHITE : today ? Color.parseColor("#FF6F61")
                : currentMonth ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        // ascent is negative and descent positive, so subtracting their half-sum moves the
        // baseline until the digits are centred vertically on cy.
        canvas.drawText(String.valueOf(date.getDay()), cx, cy - (text.ascent() + text.descent()) / 2, text);
        if (marked) {
            fill.setColor(Color.parseColor("#2196F3"));
            // The marker dot has a 2.5 dp radius and is centred 5 dp above the cell's bottom edge.
            canvas.drawCircle(cx, bounds.bottom - 5 * density, 2.5f * density, fill);
        }
    }
}
