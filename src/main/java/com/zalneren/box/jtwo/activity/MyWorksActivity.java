/*
 * Lists saved works newest first. init loads every MyWorksModel row in descending id order once
 * and shows an empty-state image when there are none. Tapping a row opens DistinguishActivity with
 * type 2 and the item's content. A second-page banner ad is shown as well.
 */
package com.zalneren.box.jtwo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;
import com.zalneren.box.jtwo.ad.AdActivity;
import com.zalneren.box.jtwo.adapter.MyWorksAdapter;
import com.zalneren.box.jtwo.entity.MyWorksModel;

import java.util.List;

import org.litepal.LitePal;

public class MyWorksActivity extends AdActivity {
    @BindView(com.zalneren.box.jtwo.R.id.list1)
    RecyclerView list1;
    /**
     * This id resolves through the imported picker library's R class, while the other fields name
     * the app's R in full.
     */
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    public List<MyWorksModel> mModels;
    private MyWorksAdapter adapter1;
    @BindView(com.zalneren.box.jtwo.R.id.qmui_topbar)
    QMUITopBarLayout topBar;
    @BindView(com.zalneren.box.jtwo.R.id.empty_view)
    ImageView empty_view;

    private String path;

    @Override
    protected int getContentViewId() {
        return com.zalneren.box.jtwo.R.layout.activity_myworks;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle("我的作品");
        // The rows are read only in init, so rows added while this screen is open appear only
        // after it is reopened.
        mModels = LitePal.order("id desc").find(MyWorksModel.class);
        showEmpty();
        list1.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the same list instance that showEmpty checks.
        adapter1 = new MyWorksAdapter(mModels);
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MyWorksModel item = adapter1.getItem(position);
                Intent intent = new Intent(activity, DistinguishActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("content", item.getContent());
                startActivity(intent);
            }
        });


        showSecondPageAd_TwoBanner(bannerView,findViewById(com.zalneren.box.jtwo.R.id.adContainers));
    }


    private void showEmpty() {
        // The empty image is hidden when at least one row exists and shown for an empty list.
        if (mModels.size() > 0) {
            empty_view.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.VISIBLE);
        }
    }

}
