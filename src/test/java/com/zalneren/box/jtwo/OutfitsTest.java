/*
 * Opens MainActivity's second tab, a grid of outfit videos, checks its size, runs a
 * pull-to-refresh to completion, then taps one video and waits until SimplePlayer plays it. The
 * tapped grid position selects the same index in VideoModel.getVideos(), whose url is passed to
 * TestSupport.playable before the player screen is started.
 */
package com.zalneren.box.jtwo;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zalneren.box.jtwo.activity.SimplePlayer;
import com.zalneren.box.jtwo.entity.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalneren.box.jtwo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The outfit videos, pull to refresh, and playing one. */
@RunWith(RobolectricTestRunner.class)
public class OutfitsTest {

    @Test
    public void gridRefreshesAndPlaysAVideo() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        idle();
        RecyclerView grid = main.findViewById(R.id.list1);
        // The grid holds 21 items when the tab first shows.
        assertEquals(21, grid.getAdapter().getItemCount());
        SmartRefreshLayout refresh = main.findViewById(R.id.smartRefreshLayout);
        // A delay of 0 starts the refresh at once; waiting for the None state means the refresh
        // has fully ended.
        refresh.autoRefresh(0);
        waitFor(() -> refresh.getState() == RefreshState.None);

        // The second cell maps to VideoModel.getVideos().get(1).
        click(grid.getChildAt(1));
        VideoModel video = VideoModel.getVideos().get(1);
        playable(video.url, 3000);
        // playable is called with this video's url before startNext builds the player screen.
        SimplePlayer player = startNext(main, SimplePlayer.class);
        NiceVideoPlayer view = player.findViewById(R.id.video_player);
        waitFor(view::isPlaying);
        // While playing, the player shows the video's title and the 播放中 label.
        assertNotNull(find(view, video.title));
        assertNotNull(find(view, "播放中"));
    }
}
