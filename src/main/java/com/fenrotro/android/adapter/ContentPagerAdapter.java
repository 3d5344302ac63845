package com.fenrotro.android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * ViewPager2 pages over a fixed array of fragments. ViewPager2 takes no titles from its adapter:
 * callers label the tabs through TabLayoutMediator from the same titles array.
 */
public class ContentPagerAdapter extends FragmentStateAdapter {

    private final Fragment[] fragments;

    public ContentPagerAdapter(FragmentActivity activity, Fragment[] fragments, String[] titles) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragments.length;
    }
}
