/*
 * A tab fragment whose layout holds a button that opens LoginActivity. The click is wired through
 * ButterKnife's @OnClick and starts the activity from the fragment's host, _mActivity.
 */
package com.fenrotro.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseFragment;
import com.fenrotro.android.view.activity.LoginActivity;

public class ThirdTabFragment extends BaseFragment {


    public static ThirdTabFragment newInstance() {

        // An empty arguments bundle, since this fragment takes no parameters.
        Bundle args = new Bundle();
        ThirdTabFragment fragment = new ThirdTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_third_tab;
    }

    @OnClick(R.id.btn)
    public void onclick(View view) {
        _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
    }
}
