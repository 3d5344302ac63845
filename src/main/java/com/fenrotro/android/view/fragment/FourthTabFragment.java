/*
 * Creates a tab fragment with an empty argument Bundle and gives BaseFragment its layout resource;
 * it defines no other behaviour.
 */
package com.fenrotro.android.view.fragment;

import android.os.Bundle;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseFragment;

public class FourthTabFragment extends BaseFragment {

    public static FourthTabFragment newInstance() {
        Bundle args = new Bundle();

        FourthTabFragment fragment = new FourthTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_fourth_tab;
    }
}
