package com.bytedance.sdk.openadsdk;

/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): init succeeds and no ad is ever
 * served; every load reports its failure to the caller's listener on the main thread.
 */
public class CSJAdError {

    public CSJAdError(int code, String msg) {
    }
}
