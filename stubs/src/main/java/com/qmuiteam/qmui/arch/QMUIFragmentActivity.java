package com.qmuiteam.qmui.arch;

/**
 * Stand-in for QMUI arch's QMUIFragmentActivity: an activity that hosts QMUIFragments.
 */
public class QMUIFragmentActivity extends QMUIActivity {
}
