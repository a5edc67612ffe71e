package com.bytedance.sdk.openadsdk;

import android.view.View;

/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): init succeeds and no ad is ever
 * served; every load reports its failure to the caller's listener on the main thread.
 */
public interface TTNativeExpressAd {
    View getExpressAdView();
}
