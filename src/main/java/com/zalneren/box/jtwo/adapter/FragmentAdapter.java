/*
 * Pager adapter over a fixed list of BaseFragment pages with optional tab titles. A null fragment
 * list is replaced by an empty one, so getCount returns 0 instead of throwing.
 */
package com.zalneren.box.jtwo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalneren.box.jtwo.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so a caller that changes its list changes the pages.
     */
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be within 0 to size-1, otherwise ArrayList.get throws.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when both lists have equal size. For example, with 3 fragments and
        // 2 titles every page falls back to the superclass, which returns null.
        if (titles != null && titles.size() == fragments.size()) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }

    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
