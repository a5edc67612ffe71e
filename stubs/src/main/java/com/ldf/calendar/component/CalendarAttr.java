package com.ldf.calendar.component;

/**
 * Stand-in for the ldf calendar library: whether a page shows a month or a week, and the first day of a week.
 */
public class CalendarAttr {
    public enum CalendarType {
        MONTH, WEEK
    }

    public enum WeekArrayType {
        Sunday, Monday
    }
}
