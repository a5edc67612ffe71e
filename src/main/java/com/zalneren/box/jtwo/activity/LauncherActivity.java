/*
 * Runs the launch splash flow. init fetches remote ad configuration, either with a fixed key or
 * with the stored ad app id, and both fetches retry on error and then call showMain whatever the
 * outcome. showMain waits 500 ms and then either starts analytics and the ad SDK and loads a
 * full-screen splash ad into mSplashContainer, or goes straight on. The flow writes shared static
 * settings in AdConfig and AdActivity (adDisable, vacation, AdDelay, code ids). The ad close and
 * failure callbacks, SDK init failure and the disabled case all end in goToMainActivity, which
 * starts MainActivity and finishes this screen.
 */
package com.zalneren.box.jtwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.zalneren.box.jtwo.MainActivity;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.ad.AdActivity;
import com.zalneren.box.jtwo.ad.AdConfig;
import com.zalneren.box.jtwo.ad.TTAdManagerHolder;
import com.zalneren.box.jtwo.ad.UIUtils;
import com.zalneren.box.jtwo.base.BaseActivity;
import com.zalneren.box.jtwo.entity.AdConfigModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {
    /**
     * Counts config request attempts and is shared by the retry paths of queryAdMethod and
     * initAdConfig. Starting at 1, the first two errors raise it to 2 and then 3 and each starts a
     * new request, and the third error finds 3 > 2 and falls through to showMain, so at most three
     * requests are made.
     */
    private int loadCount = 1;

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Timeout in milliseconds that is handed to the ad SDK's loadSplashAd call.
     */
    private static final int AD_TIME_OUT = 3500;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so both window
        // calls come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // The launcher has brought an existing task forward rather than starting a fresh one, so
        // this screen closes at once instead of running the splash flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the shared ad pacing state in AdActivity to its starting values on each fresh
        // launch.
        AdActivity.lastWatchVideo=0;
        AdActivity.lastShowDialog=0;
        AdActivity.onlyOneVideo=true;
        // An app id of "1" or a missing splash id means the code ids are not set yet, so
        // queryAdMethod fetches them with the fixed key. Otherwise initAdConfig queries by the
        // stored app id and updates only the switches.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            initAdConfig();
        }
    }


    /**
     * Analytics is started only from the ads-enabled branch of showMain, so it is not initialised
     * when ads are disabled.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    @Override
    public void finish() {
        // Suppresses the exit animation for every finish, including the one in goToMainActivity.
        super.finish();
        overridePendingTransition(0, 0);
    }


    private void showMain() {
        // An empty splash code id forces ads off, whatever the server response set adDisable to.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        /**
         * 如果开屏广告id为空，或者adDisable为true不显示开屏广告
         */
        new Handler().postDelayed(()->{
            // Runs 500 ms later on the looper of the calling thread, which is the main thread
            // because both config observers are moved there by RxLife.toMain. If the ad SDK is
            // already initialised, the ad loads at once. Otherwise TTAdManagerHolder initialises
            // it first and the ad loads on success.
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i("广告TAG","开始初始化");
                if (TTAdSdk.isInitSuccess()) {
                    Log.i("广告TAG","初始化成功1");
                    loadSplashAd();
                } else {
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i("广告TAG","初始化成功");
                            loadSplashAd();
                        }
                        @Override
                        public void fail(int code, String msg) {
                            Log.i("广告TAG","初始化失败");
                            // A failed SDK init switches the shared flag off for the rest of the
                            // process before moving on.
                            AdConfig.adDisable = true;
                            goToMainActivity();
                        }
                    });
                }
            } else {
                goToMainActivity();
            }
        },500);
    }


    /**
     * Posts the config query with a fixed key. On code 200 with a non-null obj it copies the app
     * id and five ad code ids from fixed obj keys, then works out adDisable, vacation and AdDelay.
     * A key missing from obj stores null.
     */
    private void queryAdMethod() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.zalneren.box.jtwo")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        if(model.getCode()==200){
                            Map<String, String> obj = model.getObj();
                            if(obj!=null){
                                AdConfig.setAdAppId(obj.get("appName"));


                                AdConfig.setSplashCodeId(obj.get("huawei"));
                                AdConfig.setVideoCodeId(obj.get("vivo"));
                                AdConfig.setDialogCodeId(obj.get("xiaomi"));
                                AdConfig.setBannerCodeId(obj.get("oppo"));
                                AdConfig.setFeedCodeId(obj.get("three"));
                                String channel = getString(R.string.channel);
                                // A closeAd of -1 means the server switch is ignored, and ads are
                                // off only when the obj entry keyed by this build's channel equals
                                // "1.2", ignoring case. Otherwise the two channels named below
                                // follow closeAd == 1 and all others use the channel entry. For
                                // example, channel "x" with obj {"x":"1.2"} and closeAd 0 gives
                                // adDisable true.
                                if(model.getCloseAd() == -1){
                                    AdConfig.adDisable = "1.2".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                }else {
                                    if("huawei".equals(channel) || "vivo".equals(channel)){
                                        AdConfig.adDisable = model.getCloseAd()==1;
                                    }else {
                                        AdConfig.adDisable = "1.2".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                    }
                                }
                                // Precedence for vacation: the model value first, then status "0"
                                // forces 0, then the next entry "1" or "2" overrides both. For
                                // example, vacation 2, status "0" and entry "1" end as 1.
                                AdConfig.vacation = model.getVacation();
                                String status = obj.get("status");
                                if("0".equals(status)){
                                    AdConfig.vacation = 0;
                                }
                                String meizu = obj.get("meizu");
                                if("1".equals(meizu)){
                                    AdConfig.vacation = 1;
                                }else if("2".equals(meizu)){
                                    AdConfig.vacation = 2;
                                }
                                String baidu = obj.get("baidu");
                                if(!TextUtils.isEmpty(baidu)){
                                    try {
                                        // The entry is read as minutes and stored in milliseconds,
                                        // so "5" gives 5 × 60 × 1000 = 300000. Text that is not a
                                        // number leaves AdDelay unchanged.
                                        AdActivity.AdDelay = Integer.parseInt(baidu) * 60 * 1000;
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }

                            }else {
                                // With no obj map or a non-200 code, only adDisable is set, from
                                // closeAd == 1, and the stored code ids keep their previous
                                // values.
                                AdConfig.adDisable = model.getCloseAd()==1;
                            }
                        }else {
                            AdConfig.adDisable = model.getCloseAd()==1;
                        }
                        // Every successful response, whatever its content, moves on to showMain.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the third failure the flow goes on with whatever AdConfig already
                        // holds instead of blocking the splash screen.
                        if(loadCount>2){
                            showMain();
                        }else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends the same query keyed by the stored ad app id. Unlike queryAdMethod it never changes
     * the code ids, and it has one extra rule: status "0" together with a channel entry of "1.2"
     * turns ads off outright.
     */
    private void initAdConfig() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        if(model.getCode()==200){
                            Map<String, String> obj = model.getObj();
                            if(obj!=null){
                                String status = obj.get("status");
                                // Only when both hold does this short-circuit skip the closeAd
                                // logic. Any other status falls back to the same channel and
                                // closeAd rules as queryAdMethod.
                                if ("0".equals(status) && "1.2".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adDisable = true;
                                }else {
                                    String channel = getString(R.string.channel);
                                    if(model.getCloseAd() == -1){
                                        AdConfig.adDisable = "1.2".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                    }else {
                                        if("huawei".equals(channel) || "vivo".equals(channel)){
                                            AdConfig.adDisable = model.getCloseAd()==1;
                                        }else {
                                            AdConfig.adDisable = "1.2".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                        }
                                    }
                                }
                                // Same vacation precedence as in queryAdMethod, reusing the status
                                // read above.
                                AdConfig.vacation = model.getVacation();
                                if("0".equals(status)){
                                    AdConfig.vacation = 0;
                                }
                                String meizu = obj.get("meizu");
                                if("1".equals(meizu)){
                                    AdConfig.vacation = 1;
                                }else if("2".equals(meizu)){
                                    AdConfig.vacation = 2;
                                }
                                String baidu = obj.get("baidu");
                                if(!TextUtils.isEmpty(baidu)){
                                    try {
                                        AdActivity.AdDelay = Integer.parseInt(baidu) * 60 * 1000;
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }
                            }else {
                                AdConfig.adDisable = model.getCloseAd()==1;
                            }
                        }else {
                            AdConfig.adDisable = model.getCloseAd()==1;
                        }
                        // Reached for every response, so navigation never depends on the payload
                        // being valid.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same loadCount as queryAdMethod, so again at most three
                        // requests are made before showMain.
                        if(loadCount>2){
                            showMain();
                        }else {
                            loadCount++;
                            initAdConfig();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends the screen size in two units: width and full height in dp for express (template)
     * rendering, and width and height in pixels for the image size.
     */
    final void loadSplashAd() {
        int widthPixels = UIUtils.getScreenWidthInPx(this);
        int heightPixels = UIUtils.getScreenHeight(this);
        float width = UIUtils.getScreenWidthDp(this);
        float height = UIUtils.px2dip(this, heightPixels);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(widthPixels, heightPixels)
                .build();
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad is ignored, and only the other callbacks navigate.
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before showSplashView draws the ad into it.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Any close type, whether skip or end of countdown, leads to the main
                        // screen.
                        goToMainActivity();
                    }
                });
            }


            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMainActivity();
            }
            // Nothing to do here, because the ad is shown from onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess() {
            }


            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMainActivity();
            }
            }, AD_TIME_OUT);
    }


    /**
     * Starts MainActivity, detaches any ad view still in the container, then finishes. The
     * container check covers calls made after the bindings are cleared.
     */
    final void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain splash_container, which the binding class looks up as a
        // required view.
        return R.layout.activity_launcher;
    }
}
