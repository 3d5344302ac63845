/*
 * A tab fragment that shows the fragment_third_tab layout, whose btn_open_course button opens
 * LoginActivity.
 */
package com.fenreto.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.fenreto.android.R;
import com.fenreto.android.base.BaseFragment;
import com.fenreto.android.view.activity.LoginActivity;

public class ThirdTabFragment extends BaseFragment {

    public static ThirdTabFragment newInstance() {
        Bundle args = new Bundle();
        ThirdTabFragment fragment = new ThirdTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn_open_course)
    public void onclick(View view){
        _mActivity.startActivity(new Intent(_mActivity, LoginActivity.class));
    }


    @Override
    public int onLayout() {
        return R.layout.fragment_third_tab;
    }
}
