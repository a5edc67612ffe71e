/*
 * Detail screen that takes an id from its intent, fetches the matching record over HTTP with
 * RxHttp and shows the title and content of the first returned entry. start builds the launching
 * intent with that id, and init sets up the top bar and starts the request. The RxLife binding
 * delivers the result on the main thread, tied to this activity's lifecycle.
 */
package com.zalneren.box.jtwo.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.base.BaseActivity;
import com.zalneren.box.jtwo.entity.DListRsp;
import com.zalneren.box.jtwo.entity.DSAHistoryModel;

import rxhttp.wrapper.param.RxHttp;

public class HistoryDetailActivity extends BaseActivity {

  @BindView(R.id.topBar)
  QMUITopBarLayout topBar;

  @BindView(R.id.iv)
  ImageView iv;

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.desc)
  TextView desc;

  @Override
  protected void init() {
    topBar.setTitle("详情");
    topBar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_left_image)
        .setOnClickListener(v -> finish());

    queryData();

  }

  private void queryData() {
    String api = "http://api.juheapi.com/japi/tohdet?key=YOUR_API_KEY&v=1.0";

    // The id extra is added as a query parameter. RxLife.toMain moves the callbacks to the main
    // thread and disposes the subscription with the activity, so the views are not touched after
    // it is gone. A request or parse failure shows an error tip on the top bar.
    RxHttp.get(api)
        .add("id", getIntent().getStringExtra("id"))
        .asClass(DListRsp.class)
        .to(RxLife.toMain(this))
        .subscribe(result -> {
              // Only the first item of the result list is shown.
              DSAHistoryModel entry = result.getResult().get(0);
              title.setText(entry.getTitle());
              desc.setText(entry.getContent());
            }
            , throwable -> showErrorTip(topBar, "获取数据失败"));

  }

  /**
   * Static entry point: callers pass the record id, which queryData reads back under the same "id"
   * key.
   */
  public static void start(Context ctx, String id) {
    Intent intent = new Intent(ctx, HistoryDetailActivity.class);
    intent.putExtra("id", id);
    ctx.startActivity(intent);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_history_detail;
  }
}
