package com.qmuiteam.qmui.arch;

import android.app.Application;

/**
 * Stand-in for QMUI arch's QMUISwipeBackActivityManager. Swipe-back between activities is not
 * offered here, so there is no activity stack to keep.
 */
public class QMUISwipeBackActivityManager {

    public static void init(Application application) {
    }
}
