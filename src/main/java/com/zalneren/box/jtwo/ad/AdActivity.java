/*
 * Base screen that holds the ad timing shared across the app, plus two helpers for subclasses.
 * showVideoAd asks AdManager for a counted video with this screen as host and adCloseCallBack as
 * the closing action; subclasses override adCloseCallBack to run their feature.
 * showSecondPageAd_TwoBanner fills a banner container from the SDK.
 */
package com.zalneren.box.jtwo.ad;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalneren.box.jtwo.base.BaseActivity;

import java.util.List;

/**
 * Screen with ads: a video before a feature (the feature runs in adCloseCallBack, whether an ad
 * showed or not) and a banner slot.
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * Milliseconds at which a counted video last loaded; AdManager skips another one until AdDelay
     * has passed.
     */
    public static long lastWatchVideo = 0;
    public static long lastShowDialog = 0;
    /**
     * True until the uncounted entry video has loaded once; after that, AdManager skips further
     * uncounted videos.
     */
    public static boolean onlyOneVideo = true;
    public static long AdDelay = 0;

    protected void showVideoAd() {
        AdManager.getInstance().setActivity(this).loadFullVideoAd(true, this::adCloseCallBack);
    }

    protected void adCloseCallBack() {
    }

    /**
     * Loads a banner into the slot; the slot stays empty when ads are off or none comes.
     */
    protected void showSecondPageAd_TwoBanner(ViewGroup banner, ViewGroup container) {
        // Clearing first keeps a reload from stacking a second banner.
        banner.removeAllViews();
        if (AdConfig.adDisable || TextUtils.isEmpty(AdConfig.getBannerCodeId())) return;
        TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getBannerCodeId())
                        .setExpressViewAcceptedSize(UIUtils.px2dip(activity, container.getWidth()), 0).build();
                TTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        banner.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        banner.removeAllViews();
                        // Only the first ad is shown, and none at all once the screen is
                        // finishing.
                        if (!ads.isEmpty() && !isFinishing()) banner.addView(ads.get(0).getExpressAdView());
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }
}
