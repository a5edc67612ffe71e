package com.xiao.nicevideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for NiceVideoPlayer: a view that plays the URL or path given to setUp with
 * android.media.MediaPlayer on a SurfaceView, under its controller.
 */
public class NiceVideoPlayer extends FrameLayout {
    private final SurfaceView mSurfaceView;
    private TxVideoPlayerController mController;
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    private Map<String, String> mHeaders;
    private boolean mFullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
            }
        });
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** MediaPlayer is the only player type here. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (mController != null) removeView(mController);
        mController = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each call here releases any current MediaPlayer and starts again from the URL given to
     * setUp, whereas NiceVideoPlayer's start acts only while the player is idle and otherwise just
     * logs.
     */
    public void start() {
        release();
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mMediaPlayer = new MediaPlayer();
        mController.setState("加载中…");
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            SurfaceHolder holder = mSurfaceView.getHolder();
            if (holder.getSurface() != null && holder.getSurface().isValid()) mMediaPlayer.setDisplay(holder);
            mMediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                mController.setState("播放中");
            });
            mMediaPlayer.setOnCompletionListener(mp -> mController.setState("播放完成"));
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mController.setState("播放失败");
                return true;
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mController.setState("播放失败");
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /** Pauses a playing video, or resumes a paused one. */
    void togglePlay() {
        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mController.setState("已暂停");
        } else {
            mMediaPlayer.start();
            mController.setState("播放中");
        }
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /**
     * Nothing in this stub sets mFullScreen, so this always returns false and changes no layout,
     * unlike NiceVideoPlayer, whose exitFullScreen restores the normal layout and orientation when
     * the player was full screen.
     */
    public boolean exitFullScreen() {
        boolean was = mFullScreen;
        mFullScreen = false;
        return was;
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
