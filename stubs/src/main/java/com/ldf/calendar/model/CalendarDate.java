package com.ldf.calendar.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Stand-in for the ldf calendar library: a day (month 1-12). The no-argument one is today.
 */
public class CalendarDate implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDate() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    private GregorianCalendar toCalendar() {
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    private static CalendarDate of(Calendar c) {
        return new CalendarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarDate plusDays(int days) {
        GregorianCalendar c = toCalendar();
        c.add(Calendar.DAY_OF_MONTH, days);
        return of(c);
    }

    /** The same day in another month, or that month's last day when it is shorter. */
    public CalendarDate plusMonths(int months) {
        GregorianCalendar c = toCalendar();
        c.add(Calendar.MONTH, months);
        return of(c);
    }

    /** 1 for Sunday to 7 for Saturday. */
    public int dayOfWeek() {
        return toCalendar().get(Calendar.DAY_OF_WEEK);
    }

    public long daysUntil(CalendarDate other) {
        return (other.toCalendar().getTimeInMillis() - toCalendar().getTimeInMillis()) / 86400000L;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && ((CalendarDate) o).year == year
                && ((CalendarDate) o).month == month && ((CalendarDate) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
