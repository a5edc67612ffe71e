/*
 * Initializes the ad SDK and manages its personalized-ads switch. The first call to init starts
 * the SDK with a config from buildConfig, and later calls report success straight away. The switch
 * is stored in SharedPreferences: getNoticeState reads it, defaulting to on, and updateNotice
 * saves a new value and pushes it to the running SDK. Both the startup config and the update
 * encode the switch through getData.
 */
package com.zalneren.box.jtwo.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zalneren.box.jtwo.App;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    /**
     * Set as soon as TTAdSdk.init has been called, before its callback reports anything, so every
     * later init call takes the else branch.
     */
    private static boolean sInit;

    public static TTAdManager get() {

        // Returns the SDK's own manager each time, because the holder keeps no instance of its
        // own.
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        doInit(callback);
    }

    // 广告sdk的初始化操作，已初始化时直接回调成功
    private static void doInit(TTAdSdk.InitCallback callback) {
        if (!sInit) {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            sInit = true;
        } else {
            // The callback may be null, and a success call is made only on a non-null one.
            if (callback != null) {
                callback.success();
            }
        }
    }

    private static TTAdConfig buildConfig() {

        // The two builders differ only in the directDownloadNetworkType call. A vacation value of
        // 2 skips that call, and any other value makes it with no arguments.
        if (AdConfig.vacation == 2) {
            return new TTAdConfig.Builder()
                    .appId(AdConfig.getAdAppId())//广告appId
                    .data(getData(getNoticeState()))//设置个性化推荐广告开关
                    .useTextureView(true) //使用TextureView控件播放视频
                    .debug(false)
                    .allowShowNotify(true)
                    .supportMultiProcess(false)
                    .build();
        } else {

            return new TTAdConfig.Builder()

                    .appId(AdConfig.getAdAppId())//广告appId
                    .directDownloadNetworkType()//允许直接下载的网络状态集合
                    .data(getData(getNoticeState()))//设置个性化推荐广告开关
                    .useTextureView(true) //使用TextureView控件播放视频
                    .allowShowNotify(true) //是否允许 sdk 展示通知栏提示
                    .debug(false)
                    .supportMultiProcess(false)  //是否支持多进程
                    .build();
        }
    }

    public static void updateNotice(boolean isNotice) {

        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following getNoticeState already sees the new value.
        sharedPreferences.edit().putBoolean("isOpen", isNotice).apply();

        // 是否开启个性化推荐广告（1:开启， 0:关闭)
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(getData(isNotice))//设置个性化推荐广告开关
                .build());
    }

    public static boolean getNoticeState() {
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        // Defaults to true, so personalized ads stay on until the user turns them off.
        return sharedPreferences.getBoolean("isOpen", true);
    }

    /**
     * Builds the SDK's data string as a one-element JSON array. For example, isOpen true gives
     * [{"name":"personal_ads_type","value":"1"}] and false gives the same with "0".
     */
    private static String getData(boolean isOpen) {
        try {
            JSONArray array = new JSONArray();

            JSONObject adConfig = new JSONObject();
            adConfig.put("name", "personal_ads_type");
            adConfig.put("value", isOpen ? "1" : "0");

            array.put(adConfig);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws, and the SDK then receives an empty string.
        return "";
    }


}
