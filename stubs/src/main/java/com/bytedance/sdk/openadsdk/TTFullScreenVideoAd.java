package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): init succeeds and no ad is ever
 * served; every load reports its failure to the caller's listener on the main thread.
 */
public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }
}
