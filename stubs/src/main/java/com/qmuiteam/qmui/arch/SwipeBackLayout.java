package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for QMUI arch's SwipeBackLayout: a container whose swipe-back can be switched off.
 */
public class SwipeBackLayout extends FrameLayout {
    private boolean mEnableSwipeBack = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
        mEnableSwipeBack = enable;
    }
}
