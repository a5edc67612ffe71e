/*
 * Hosts the main screen: four bottom tabs bound to a pager of four fragments, plus ads drawn
 * through the AdActivity base class. init runs initTabs, then initPages, then showDialogAd. Tabs
 * must exist before setupWithViewPager links them to the pager. The order of tabs and fragments
 * must match index for index. Swiping is turned off, so pages change only when a tab is tapped.
 */
package com.zalneren.box.jtwo;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zalneren.box.jtwo.ad.AdActivity;
import com.zalneren.box.jtwo.ad.AdConfig;
import com.zalneren.box.jtwo.ad.AdManager;
import com.zalneren.box.jtwo.base.BaseFragment;
import com.zalneren.box.jtwo.fragment.HomeFrament;
import com.zalneren.box.jtwo.fragment.RecordFragment;
import com.zalneren.box.jtwo.fragment.SettingFragment;
import com.zalneren.box.jtwo.fragment.Tab2Frament;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdActivity {
    @Override
    protected int getContentViewId() {
        // This layout must contain the tabs, pager and bannerView ids, because the binding
        // requires each one and throws if one is missing.
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();
        showDialogAd();
    }

    private void showDialogAd() {
        if (AdConfig.adDisable) return;
        // Only when vacation equals 2 is a full-screen video ad loaded; the banner below is shown
        // for any value once ads are enabled.
        if (AdConfig.vacation == 2) {
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }
        // Passes the banner frame and the root container to the base-class banner routine.
        showSecondPageAd_TwoBanner(bannerView, (ViewGroup) findViewById(R.id.container));
    }

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    /**
     * This id comes from pickmedialib's R class, not this app's R.
     */
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;
    private ArrayList<BaseFragment> mPages;

    private void initTabs() {
        // One builder is reused for all four tabs. The bold typeface, the 9sp text for both normal
        // and selected states, and the fixed icon scale set here carry into every build. Icons and
        // text are replaced before each build.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1.0f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 9), QMUIDisplayHelper.sp2px(this, 9))
                .setDynamicChangeIconColor(false);
        QMUITab tab1 = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("收纳")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab2 = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("搭配")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab3 = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("笔记")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab4 = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setText("我的")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        // The add order fixes tab indices 0 to 3, which must line up with the order of mPages in
        // initPages.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        // Refreshes the segment so the four added tabs are laid out.
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        // Index 0 is HomeFrament for 收纳 and index 3 is SettingFragment for 我的; reordering here
        // without reordering the tabs mismatches them.
        mPages = new ArrayList<>();
        mPages.add(new HomeFrament());
        mPages.add(new Tab2Frament());
        mPages.add(new RecordFragment());
        mPages.add(new SettingFragment());
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), mPages);
        viewPager.setAdapter(adapter);
        viewPager.setSwipeable(false);
        // Passing false keeps the hand-built tabs instead of generating tabs from adapter titles,
        // which this adapter does not provide.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * Serves fragments straight from the shared list: getItem(i) returns list.get(i) and the count
     * is the list size.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
