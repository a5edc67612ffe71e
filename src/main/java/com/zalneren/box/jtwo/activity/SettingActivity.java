/*
 * Settings screen whose three entries each show a video ad first and open their target screen only
 * after that ad is closed. The tapped view is stored when it is clicked and read back in
 * adCloseCallBack, so navigation depends on AdActivity calling that callback.
 */
package com.zalneren.box.jtwo.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zalneren.box.jtwo.R;
import com.zalneren.box.jtwo.ad.AdActivity;

public class SettingActivity extends AdActivity {
   @BindView(R.id.topBar)
   QMUITopBarLayout topBar;
   /**
    * Holds the view that was tapped while its ad plays; it is null whenever no navigation is
    * pending.
    */
   private View mClickedView;

   @Override
   protected int getContentViewId() {
      return R.layout.fragment_setting;
   }

   @Override
   protected void init() {
      topBar.addLeftBackImageButton().setOnClickListener(v -> {
         finish();
      });
   }


   @OnClick({R.id.feedback, R.id.userrule, R.id.privacy})
   public void viewClick(View view) {
      // Tapping another entry before the ad closes overwrites the stored view, so only the latest
      // tap is acted on.
      mClickedView = view;
      showVideoAd();
   }

   /**
    * A close with no stored view, for example one not started by viewClick, does nothing beyond
    * the superclass behaviour.
    */
   @Override
   protected void adCloseCallBack() {
      super.adCloseCallBack();
      if (null != mClickedView) {
         switch (mClickedView.getId()) {
            case R.id.feedback:
               startActivity(new Intent(activity, FeedbackActivity.class));
               break;
            case R.id.userrule:
               PrivacyActivity.showRule(activity, PrivacyActivity.ShowUserAgreement);
               break;
            case R.id.privacy:
               PrivacyActivity.showRule(activity, PrivacyActivity.ShowPolicy);
               break;
         }
         // Cleared after navigating, so a later ad close does not reopen the same screen.
         mClickedView = null;
      }
   }
}
