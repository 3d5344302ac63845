/*
 * Each position maps to the same index in two caller-supplied arrays: fragments[i] is the page and
 * titles[i] is the tab title.
 */
package com.fenrotro.android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * ViewPager pages over a fixed array of fragments, with the titles TabLayout.setupWithViewPager
 * shows on the tabs.
 */
public class ContentPager2Adapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final String[] titles;

    public ContentPager2Adapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed;
        // neighbouring pages the pager keeps alive stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getCount counts only fragments, so titles must be at least as long, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
