/*
 * Feedback screen with two text fields and a submit button. init sets the title and back button
 * and passes the banner container to showSecondPageAd_TwoBanner. The submit click only checks the
 * input: it shows a toast and closes the screen when at least one field has non-blank text.
 */
package com.zalneren.box.jtwo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.ad.AdActivity;

public class FeedbackActivity extends AdActivity {


    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.etContent1)
    EditText etContent1;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {

        topBar.setTitle("问题反馈");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_left_image)
                .setOnClickListener(v -> finish());

        showSecondPageAd_TwoBanner(bannerView, (ViewGroup) findViewById(R.id.parent));
    }


    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            String id = etContent1.getText().toString();
            String fk = etContent.getText().toString();
            // Both texts are trimmed only for this check. With id as "  " and fk as "", the
            // empty-input toast appears and the screen stays open. If either field has text, the
            // screen shows the success toast and finishes.
            if (id.trim().isEmpty() && fk.trim().isEmpty()) {
                Toast.makeText(activity, "未输入内容", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }


        }
    }


}
