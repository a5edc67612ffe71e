/*
 * Base for screens built on QMUIActivity, run in a fixed start-up order. onCreate sets the status
 * bar flags, stores the activity in mContext and activity, plays the enter animation, runs the
 * setContentViewBefore hook, sets the layout from getContentViewId, binds ButterKnife and finally
 * calls init, so subclasses only supply a layout and init. Dialog helpers show one loading dialog
 * and short tips that close themselves after TIP_DURATION. onDestroy cancels the dialogs that are
 * still referenced, and permission-settings results go to the turnSystemPermissionBack hook.
 */
package com.zalneren.box.jtwo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zalneren.box.jtwo.R;

public abstract class BaseActivity extends QMUIActivity {

    public Context mContext;
    public Activity activity;

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;
    /**
     * Milliseconds a tip stays up; BaseFragment and BaseFragmentActivity use this value too.
     */
    public static final int TIP_DURATION = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are applied only from API 23, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists;
        // both branches let the layout draw under the status bar, and the light flag darkens the
        // status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isStatusTextBlack())
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        mContext = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // The hook runs before setContentView, so overrides can do work that Android requires
        // before content is set, such as requestWindowFeature.
        setContentViewBefore();
        setContentView(getContentViewId());
        // Binding needs the content view set above; init comes last so that it sees the bound
        // fields.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for XXPermissions.REQUEST_CODE go to turnSystemPermissionBack(); other codes are
        // left to subclasses.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    /**
     * The default of true picks the light status bar flag, which gives dark status text; override
     * it to return false for light text.
     */
    protected boolean isStatusTextBlack() {
        return true;
    }

    protected void setContentViewBefore() {

    }

    /**
     * Only the latest tip is referenced here; earlier tips rely on their own delayed dismiss.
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
     * Dismisses without clearing the field, so onDestroy still cancels the last loading dialog.
     */
    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Each show replaces tipDialog without closing the tip that came before it.
     */
    public void showErrorTip(View view, String text) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(text)
                .create();
        tipDialog.show();
        // The delayed dismiss closes this tip, even when a later one has been shown since.
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    public void showSuccessTip(View view, String text) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(text)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    public void showNormalTip(View view, String text) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(text)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    public void showNoIconTip(View view, String text) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(text)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    private void dismissTip(QMUITipDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
