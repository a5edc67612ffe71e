/*
 * Maps a tap on one of four category buttons to a category label and shows a video ad; when
 * fragmentAdClose later runs, it starts AccountActivity with that label as the "type" extra. The
 * type field is the only state linking the two steps. It is set on each tap and cleared after the
 * launch attempt, so an ad close with no pending choice starts nothing.
 */
package com.zalneren.box.jtwo.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.activity.AccountActivity;
import com.zalneren.box.jtwo.ad.AdFragment;

public class HomeFrament extends AdFragment {
    private int clickPos = -1;
    private String type;

    @OnClick({R.id.clothes, R.id.book, R.id.food, R.id.cosmetics})
    public void onClick(View view) {
        // The binding routes only these four ids here, so every tap sets type before the ad is
        // shown.
        switch (view.getId()) {
            case R.id.clothes:
                type = "衣服";
                break;
            case R.id.book:
                type = "书籍";
                break;
            case R.id.food:
                type = "食品";
                break;
            case R.id.cosmetics:
                type = "化妆品";
                break;
        }
        showVideoAd();
    }

    @BindView(R.id.clothes)
    QMUIAlphaImageButton clothes;

    @Override
    protected void init() {

    }

    // Opens the chosen category once the video ad has been closed
    @Override
    protected void fragmentAdClose() {
        // clothes.post queues the block on the main thread's message queue instead of running it
        // inside the caller.
        clothes.post(new Runnable() {
            @Override
            public void run() {
                if (type != null) {
                    Intent intent = new Intent(mContext, AccountActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                type = null;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }


}
