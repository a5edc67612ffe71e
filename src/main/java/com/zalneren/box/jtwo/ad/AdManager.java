/*
 * Loads a full-screen video through the SDK, shows it in the host activity, and then runs an
 * optional closing action. Callers set the host with setActivity and then call loadFullVideoAd.
 * The timing state lives in AdActivity's static fields: this class reads them to decide whether to
 * skip and writes them when an ad loads. Every path, whether skipped, failed or closed, ends in
 * done.
 */
package com.zalneren.box.jtwo.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Loads and shows full-screen video ads in the activity set last. A feature's video (countDelay)
 * is skipped while the last one is less than AdActivity.AdDelay old; the entry video of
 * MainActivity is shown once a launch. Whenever no ad shows, or when it closes, onClose runs on the
 * main thread.
 */
public class AdManager {
    /**
     * Created on the first getInstance call and then shared, so the host activity is whichever one
     * any caller set last.
     */
    private static AdManager instance;
    private Activity activity;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void loadFullVideoAd(boolean countDelay) {
        loadFullVideoAd(countDelay, null);
    }

    public void loadFullVideoAd(boolean countDelay, Runnable onClose) {
        long now = System.currentTimeMillis();
        // Counted videos are skipped inside the delay: with AdDelay 60000 and the last video 30000
        // ms ago, 30000 < 60000 skips. Uncounted ones are skipped once the entry video has loaded.
        boolean skip = countDelay ? now - AdActivity.lastWatchVideo < AdActivity.AdDelay : !AdActivity.onlyOneVideo;
        if (AdConfig.adDisable || skip || TextUtils.isEmpty(AdConfig.getVideoCodeId())) {
            done(onClose);
            return;
        }
        // Captured now so that a later setActivity cannot change where this ad shows.
        Activity host = activity;
        TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getVideoCodeId()).build();
                TTAdManagerHolder.get().createAdNative(host).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        done(onClose);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The timestamps are set when the ad loads, before it shows.
                        if (countDelay) {
                            AdActivity.lastWatchVideo = System.currentTimeMillis();
                        } else {
                            AdActivity.onlyOneVideo = false;
                            AdActivity.lastShowDialog = System.currentTimeMillis();
                        }
                        ad.setFullScreenVideoAdInteractionListener(() -> done(onClose));
                        ad.showFullScreenVideoAd(host);
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                done(onClose);
            }
        });
    }

    /**
     * Runs onClose on the main thread: directly when already there, otherwise posted to it. A null
     * action is ignored.
     */
    private static void done(Runnable onClose) {
        if (onClose == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) onClose.run();
        else new Handler(Looper.getMainLooper()).post(onClose);
    }
}
