/*
 * Full-screen video screen that reads a title and a source string from its Intent, sets them on a
 * NiceVideoPlayer with a TxVideoPlayerController, and starts playback immediately in init. Leaving
 * the screen releases the player through the NiceVideoPlayerManager singleton, and the back key
 * first leaves full screen before closing the activity.
 */
package com.zalneren.box.jtwo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;
import com.zalneren.box.jtwo.ad.AdActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends AdActivity {
    @BindView(com.zalneren.box.jtwo.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(com.zalneren.box.jtwo.R.id.video_player)
    NiceVideoPlayer videoPlayer;
    /**
     * This id comes from the pickmedialib R class, unlike the other two fields, which use the
     * app's own R class.
     */
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * The "rawId" extra is a string passed to the player as its source; a missing extra makes it
     * null.
     */
    public static void playVideo(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.zalneren.box.jtwo.R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        initVideoPlayer();
    }

    /**
     * 初始化视频播放器
     */
    private void initVideoPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        topBar.addLeftImageButton(com.zalneren.box.jtwo.R.mipmap.back_icon, com.zalneren.box.jtwo.R.id.top_bar_left_image)
                .setOnClickListener(v -> finish());
        videoPlayer.setPlayerType(222); // IjkPlayer or MediaPlayer
        // The second argument is the header map, and null sends no extra headers.
        videoPlayer.setUp(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, so it stops before the activity's own
        // teardown runs.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // The first back press while in full screen only exits full screen; a second one reaches
        // the normal back handling and closes the screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }
}
