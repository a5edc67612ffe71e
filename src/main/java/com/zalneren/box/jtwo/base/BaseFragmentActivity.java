/*
 * Base for QMUIFragmentActivity screens with a fixed start-up order: onCreate plays the enter
 * animation, sets the layout from getContentViewId, binds ButterKnife and then calls init, and
 * finish plays the back animation. Unlike BaseActivity, it sets no status bar flags and offers no
 * pre-content hook. It shows one loading dialog at a time and tips of three kinds that close after
 * BaseActivity.TIP_DURATION. onDestroy cancels the dialogs it still holds.
 */
package com.zalneren.box.jtwo.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zalneren.box.jtwo.R;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity {

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Binding must follow setContentView so that ButterKnife finds the views, and init runs
        // last so subclasses see the bound fields.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        init();
    }

    /**
     * Only the most recent tip and loading dialog are referenced, so only those are cancelled
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    public void showLoading(String text) {
        // A loading dialog still shown is closed first, so hideLoading leaves none behind.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    /**
     * Dismisses but keeps the reference, so onDestroy can still cancel it.
     */
    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public void showErrorTip(View view, String text) {
        // Assigning tipDialog does not close a tip still showing from an earlier call; each one is
        // closed by its own delayed task.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(text)
                .create();
        tipDialog.show();
        // Dismisses this tip after BaseActivity.TIP_DURATION (1000 ms), even when a later one
        // has been shown since.
        final QMUITipDialog shown = tipDialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(shown);
            }
        }, BaseActivity.TIP_DURATION);
    }

    public void showSuccessTip(View view, String text) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(text)
                .create();
        tipDialog.show();
        final QMUITipDialog shown = tipDialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(shown);
            }
        }, BaseActivity.TIP_DURATION);
    }

    public void showNormalTip(View view, String text) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(text)
                .create();
        tipDialog.show();
        final QMUITipDialog shown = tipDialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(shown);
            }
        }, BaseActivity.TIP_DURATION);
    }

    /**
     * The isShowing check skips tips that are already closed, for example ones onDestroy cancelled
     * first.
     */
    private void dismissTip(QMUITipDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
