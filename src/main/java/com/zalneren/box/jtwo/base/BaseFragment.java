/*
 * Base for fragments built on QMUIFragment. onCreateView inflates getLayoutId, binds ButterKnife
 * to that view and calls init before returning it, while onViewCreated calls initKotlinWidget on
 * the first view creation only. It also offers a loading dialog and self-closing tips built on the
 * hosting activity, and onDestroy cancels them when they are still referenced.
 */
package com.zalneren.box.jtwo.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {
    protected Context mContext;
    /**
     * Cleared after the first onViewCreated and kept for the life of the fragment, so a recreated
     * view skips initKotlinWidget while init runs on every onCreateView.
     */
    private boolean isFirst = true;

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    @Override
    protected View onCreateView() {
        mContext = getContext();
        // With a null parent, the layout params of the XML root are not applied when inflating.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        if(isFirst){
            initKotlinWidget();
            isFirst = false;
        }
    }

    protected void init() {

    }

    protected void initKotlinWidget() {

    }

    protected abstract int getLayoutId();

    /**
     * Dialogs are cancelled in onDestroy rather than when the view goes away, so they last as long
     * as the fragment does.
     */
    @Override
    public void onDestroy() {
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

    public void showLoading(String text) {
        // A loading dialog still shown is closed first, so hideLoading leaves none behind.
        hideLoading();
        // Dialogs use getActivity() as their context, so the fragment must be attached when this
        // is called.
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        // Dismisses without clearing the field; onDestroy cancels it again.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public void showErrorTip(View view, String text) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(text)
                .create();
        tipDialog.show();
        // Each tip closes itself after BaseActivity.TIP_DURATION, 1000 ms.
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), BaseActivity.TIP_DURATION);
    }

    public void showSuccessTip(View view, String text) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(text)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), BaseActivity.TIP_DURATION);
    }

    public void showNormalTip(View view, String text) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(text)
                .create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), BaseActivity.TIP_DURATION);
    }

    private void dismissTip(QMUITipDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
