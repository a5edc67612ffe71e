package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for NiceVideoPlayer's TxVideoPlayerController: shows the title and the playing state
 * over the video; a tap pauses or resumes.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView mTitle;
    private final TextView mState;
    private NiceVideoPlayer mPlayer;

    public TxVideoPlayerController(Context context) {
        super(context);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(24, 24, 24, 24);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mState = new TextView(context);
        mState.setTextColor(Color.WHITE);
        addView(mState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(0x33000000);
        // In the library's TxVideoPlayerController, a tap on the controller shows or hides its top
        // and bottom bars rather than pausing or resuming.
        setOnClickListener(v -> {
            if (mPlayer != null) mPlayer.togglePlay();
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mPlayer = player;
    }

    void setState(String state) {
        mState.setText(state);
    }

    public CharSequence getState() {
        return mState.getText();
    }
}
