package com.zalneren.box.jtwo.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalneren.box.jtwo.App;

/**
 * Ad settings. The ad ids come from the config server and are kept in SharedPreferences, so the
 * next launch starts from what the last one stored; the app id is "1" until a config has set it.
 */
public class AdConfig {
    public static String UmengId = "YOUR_UMENG_KEY";
    public static boolean adDisable = false;
    public static int vacation = 0;

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getAdAppId() {
        return prefs().getString("appId", "1");
    }

    public static void setAdAppId(String appId) {
        put("appId", appId);
    }

    public static String getSplashCodeId() {
        return prefs().getString("splashCodeId", "");
    }

    public static void setSplashCodeId(String id) {
        put("splashCodeId", id);
    }

    public static String getVideoCodeId() {
        return prefs().getString("videoCodeId", "");
    }

    public static void setVideoCodeId(String id) {
        put("videoCodeId", id);
    }

    public static void setDialogCodeId(String id) {
        put("dialogCodeId", id);
    }

    public static String getBannerCodeId() {
        return prefs().getString("bannerCodeId", "");
    }

    public static void setBannerCodeId(String id) {
        put("bannerCodeId", id);
    }

    public static void setFeedCodeId(String id) {
        put("feedCodeId", id);
    }
}
