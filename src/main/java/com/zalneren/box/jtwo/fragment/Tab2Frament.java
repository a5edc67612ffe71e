/*
 * Shows a three-column grid of videos from VideoModel.getVideos and plays the tapped one behind a
 * video ad. A tap stores the item in model and calls showVideoAd; fragmentAdClose then plays model
 * through SimplePlayer.playVideo and clears it, so model carries the choice across the ad.
 * Pull-to-refresh is wired with a header but ends at once without reloading the list.
 */
package com.zalneren.box.jtwo.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.activity.SimplePlayer;
import com.zalneren.box.jtwo.ad.AdFragment;
import com.zalneren.box.jtwo.adapter.VideoAdapter;
import com.zalneren.box.jtwo.decoration.GridSpaceItemDecoration;
import com.zalneren.box.jtwo.entity.VideoModel;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private VideoAdapter adapter1;

    private int clickPos = -1;
    private VideoModel model;

    @Override
    protected void init() {
        topBar.setTitle("搭配");
        list1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Spacing is given in dp and converted with dp2px, so the gaps scale with screen density;
        // for example, 14 dp becomes 28 px at a density of 2.
        list1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 14), QMUIDisplayHelper.dp2px(getContext(), 16)));
        adapter1=new VideoAdapter(VideoModel.getVideos());
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // getItem reads from the adapter's current data, so the stored model is the one
                // shown at the tapped position.
                model = adapter1.getItem(position);
                showVideoAd();

            }
        });

        initRefresh();
    }

    // Plays the selected video once the video ad has been closed
    @Override
    protected void fragmentAdClose() {
        topBar.post(new Runnable() {
            @Override
            public void run() {
                // A null model means no item was picked before this call, and the block then does
                // nothing.
                if (model != null) {
                    SimplePlayer.playVideo(getContext(), model.title, model.url);
                }
                model = null;
            }
        });

    }

    private void initRefresh(){
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setPrimaryColorsId(R.color.transparent,R.color.black);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh ends the spinner at once; the adapter's data is left unchanged.
                smartRefreshLayout.finishRefresh();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

}
