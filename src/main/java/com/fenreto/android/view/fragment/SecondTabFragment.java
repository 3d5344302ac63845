/*
 * A tab fragment that shows the fragment_second_tab layout and adds no behaviour of its own.
 */
package com.fenreto.android.view.fragment;

import android.os.Bundle;

import com.fenreto.android.R;
import com.fenreto.android.base.BaseFragment;

public class SecondTabFragment extends BaseFragment {
    /**
     * Attaches an empty argument bundle before returning the fragment.
     */
    public static SecondTabFragment newInstance() {
        Bundle args = new Bundle();
        SecondTabFragment fragment = new SecondTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_second_tab;
    }
}
