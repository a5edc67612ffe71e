package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for QMUI arch's QMUIFragment: an androidx Fragment that builds its root view once
 * through onCreateView(), hands the same view out again when its view is recreated (a pager page
 * coming back), and calls onViewCreated(View) once that view is the fragment's view.
 */
public abstract class QMUIFragment extends Fragment {
    private View mCacheRootView;

    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCacheRootView == null) {
            mCacheRootView = onCreateView();
        } else if (mCacheRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCacheRootView.getParent()).removeView(mCacheRootView);
        }
        return mCacheRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    protected void onViewCreated(View rootView) {
    }
}
