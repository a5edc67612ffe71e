package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): init succeeds and no ad is ever
 * served; every load reports its failure to the caller's listener on the main thread.
 */
public class TTAdNative {
    private static final int NO_AD = 20001;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        mHandler.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad for " + slot.codeId)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        mHandler.post(() -> listener.onError(NO_AD, "no ad for " + slot.codeId));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        mHandler.post(() -> listener.onError(NO_AD, "no ad for " + slot.codeId));
    }
}
