package com.ldf.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ldf.calendar.component.CalendarViewAdapter;

/**
 * Stand-in for the ldf calendar library: the pager of month (or week) pages, as tall as the height set for it; a
 * month page has six rows of cells.
 */
public class MonthPager extends ViewPager {
    public static int CURRENT_DAY_INDEX = 1000;
    private int viewHeight;

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getCellHeight() {
        return viewHeight / 6;
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    /** The row of the selected day on the month page shown. */
    public int getRowIndex() {
        return ((CalendarViewAdapter) getAdapter()).getSelectedRow(getCurrentItem());
    }

    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
