package com.ldf.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ldf calendar library: dp conversion, and moving the list under the calendar so that its top sits y
 * pixels below the top of the parent.
 */
public final class Utils {

    public static int dpi2px(Context context, float dpi) {
        return (int) (context.getResources().getDisplayMetrics().density * dpi + 0.5f);
    }

    public static void scrollTo(CoordinatorLayout parent, RecyclerView child, int y, int duration) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.topMargin, y).setDuration(duration);
        animator.addUpdateListener(a -> {
            params.topMargin = (int) a.getAnimatedValue();
            child.setLayoutParams(params);
        });
        animator.start();
    }
}
