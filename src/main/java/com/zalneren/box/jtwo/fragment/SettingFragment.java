/*
 * Shows the settings page. On init it sets the title, draws the personalised-recommendation icon
 * from the state TTAdManagerHolder reports, and hides or shows that icon by channel. Taps route
 * through viewClick, which toggles that state, opens feedback, or opens one of two policy pages
 * through PrivacyActivity.showRule.
 */
package com.zalneren.box.jtwo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.activity.FeedbackActivity;
import com.zalneren.box.jtwo.activity.PrivacyActivity;
import com.zalneren.box.jtwo.ad.TTAdManagerHolder;
import com.zalneren.box.jtwo.base.BaseFragment;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @Override
    protected void init() {
        topBar.setTitle("我的");
        // The icon must match the stored state at start, because viewClick picks the new value
        // from getNoticeState and not from the icon.
        if (TTAdManagerHolder.getNoticeState()){
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        }else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        // The personalised-recommendation switch is only shown on the vivo channel
        if ("vivo".equals(getString(R.string.channel))){
            qib_user_notice.setVisibility(View.VISIBLE);
        }else {
            qib_user_notice.setVisibility(View.GONE);
        }

    }

    /**
     * Only these four ids are bound to viewClick, so the switch needs no default branch.
     */
    @OnClick({R.id.feedback, R.id.qib_user_notice, R.id.policy,R.id.layoutPrivacy})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_user_notice:
                // Reads the current state and writes its opposite, updating the icon and toast to
                // match; for example, a stored true becomes false and shows the closed icon.
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.feedback:
                // A plain explicit intent with no extras.
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            // The two policy entries differ only in the page passed to showRule: the user agreement
            // here and the privacy policy for layoutPrivacy.
            case R.id.policy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }
}
