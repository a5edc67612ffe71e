package com.zalneren.box.jtwo.ad;

import com.zalneren.box.jtwo.base.BaseFragment;

/**
 * Tab with a video before a feature: the feature runs in fragmentAdClose, whether an ad showed or
 * not.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showVideoAd() {
        AdManager.getInstance().setActivity(getActivity()).loadFullVideoAd(true, this::fragmentAdClose);
    }

    protected void fragmentAdClose() {
    }
}
