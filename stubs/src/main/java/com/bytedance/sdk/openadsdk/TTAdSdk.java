package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): init succeeds and no ad is ever
 * served; every load reports its failure to the caller's listener on the main thread.
 */
public class TTAdSdk {
    private static boolean sInitSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sInitSuccess = true;
            if (callback != null) callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** No ads are served, so there is nothing to personalise. */
    public static void updateAdConfig(TTAdConfig config) {
    }
}
