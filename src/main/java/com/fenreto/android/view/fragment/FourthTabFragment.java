/*
 * A tab fragment that shows the fragment_fourth_tab layout and adds no behaviour of its own.
 */
package com.fenreto.android.view.fragment;

import android.os.Bundle;

import com.fenreto.android.R;
import com.fenreto.android.base.BaseFragment;

public class FourthTabFragment extends BaseFragment {
    /**
     * Attaches an empty argument bundle before returning the fragment.
     */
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
