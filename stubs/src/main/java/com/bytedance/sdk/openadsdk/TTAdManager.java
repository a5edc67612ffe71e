package com.bytedance.sdk.openadsdk;

import android.content.Context;

/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): init succeeds and no ad is ever
 * served; every load reports its failure to the caller's listener on the main thread.
 */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
