package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the ldf calendar library: the pages of a MonthPager. Three Calendar views are reused; position
 * MonthPager.CURRENT_DAY_INDEX is the month (or week) of the base date and each step is one month
 * (or week). Marked days are keyed "year-month-day" without padding.
 */
public class CalendarViewAdapter extends PagerAdapter {
    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }

    private final ArrayList<Calendar> pagers = new ArrayList<>();
    private final OnSelectDateListener listener;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final IDayRenderer dayRenderer;
    private CalendarAttr.CalendarType calendarType;
    private OnCalendarTypeChanged typeChangedListener;
    private HashMap<String, String> markData = new HashMap<>();
    private CalendarDate selectedDate = new CalendarDate();
    private CalendarDate baseDate = selectedDate;
    private int basePosition = MonthPager.CURRENT_DAY_INDEX;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;

    public CalendarViewAdapter(Context context, OnSelectDateListener listener, CalendarAttr.CalendarType calendarType,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        this.listener = listener;
        this.calendarType = calendarType;
        this.weekArrayType = weekArrayType;
        this.dayRenderer = dayRenderer;
        for (int i = 0; i < 3; i++) pagers.add(new Calendar(context, this));
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = pagers.get(position % pagers.size());
        calendar.showDate(seedFor(position), position);
        if (calendar.getParent() == null) container.addView(calendar);
        return calendar;
    }

    /** The three views stay in the pager and are shown again for other positions. */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentPosition = position;
    }

    private CalendarDate seedFor(int position) {
        int steps = position - basePosition;
        return calendarType == CalendarAttr.CalendarType.MONTH ? baseDate.plusMonths(steps) : baseDate.plusDays(7 * steps);
    }

    private Calendar pageAt(int position) {
        Calendar calendar = pagers.get(position % pagers.size());
        return calendar.getPosition() == position ? calendar : null;
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    public CalendarAttr.WeekArrayType getWeekArrayType() {
        return weekArrayType;
    }

    public IDayRenderer getDayRenderer() {
        return dayRenderer;
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    public boolean isMarked(CalendarDate date) {
        return markData.containsKey(date.toString());
    }

    public void setMarkData(HashMap<String, String> markData) {
        this.markData = markData;
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
        typeChangedListener = listener;
    }

    public int getSelectedRow(int position) {
        Calendar calendar = pageAt(position);
        if (calendar == null || calendarType != CalendarAttr.CalendarType.MONTH) return 0;
        int row = calendar.rowOf(selectedDate);
        return row >= 0 && row < 6 ? row : 0;
    }

    /** Selects the date and shows the pages again around the current one. */
    public void notifyDataChanged(CalendarDate date) {
        selectedDate = date;
        baseDate = date;
        basePosition = currentPosition;
        refreshPages();
    }

    public void notifyDataChanged() {
        for (Calendar calendar : pagers) calendar.invalidate();
    }

    private void refreshPages() {
        for (Calendar calendar : pagers) {
            if (calendar.getPosition() >= 0) calendar.showDate(seedFor(calendar.getPosition()), calendar.getPosition());
        }
    }

    /** A tapped day: offset is -1 or 1 when it belongs to the last or next month. */
    public void selectDate(CalendarDate date, int offset) {
        selectedDate = date;
        notifyDataChanged();
        listener.onSelectDate(date);
        if (offset != 0) listener.onSelectOtherMonth(offset);
    }

    public void switchToMonth() {
        Calendar calendar = pageAt(currentPosition);
        switchTo(CalendarAttr.CalendarType.MONTH, calendar == null ? selectedDate : calendar.getSeedDate());
    }

    /** Shows, one week a page, the week in the given row of the month page shown. */
    public void switchToWeek(int rowIndex) {
        Calendar calendar = pageAt(currentPosition);
        CalendarDate week = calendar == null ? selectedDate : calendar.firstCell().plusDays(7 * rowIndex);
        switchTo(CalendarAttr.CalendarType.WEEK, selectedDate.daysUntil(week) <= 0 && week.daysUntil(selectedDate) < 7 ? selectedDate : week);
    }

    private void switchTo(CalendarAttr.CalendarType type, CalendarDate base) {
        calendarType = type;
        baseDate = base;
        basePosition = currentPosition;
        refreshPages();
        if (typeChangedListener != null) typeChangedListener.onCalendarTypeChanged(type);
    }
}
