/*
 * Builds the tab pager in init(). A guest, meaning an empty stored token, gets one fragment and a
 * logged-in user gets three, while all three tab labels stay on screen. Page changes drive the tab
 * highlight, and a tab with no page behind it opens a login prompt. showTab() clamps the "p" extra
 * to the existing pages, both at start and when a new intent arrives.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenrotro.android.R;
import com.fenrotro.android.adapter.ContentPager2Adapter;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.utils.CheckUpdateUtil;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.fenrotro.android.view.dialog.SecretDialog;
import com.fenrotro.android.view.fragment.FifthTabFragment;
import com.fenrotro.android.view.fragment.NewFirstTabFragment;
import com.fenrotro.android.view.fragment.SecondTabFragment;

/**
 * The main screen: home, booking and mine tabs (int extra "p" picks one). Guests get the home tab
 * alone; the other tabs ask them to log in. Shows the privacy notice until it is agreed to, and
 * checks for an update silently.
 */
public class MainActivity extends BaseActivity {

    /**
     * Points at the latest created instance; onDestroy nulls it only while it still points at this
     * one, so an older instance dying late does not clear a newer one.
     */
    public static MainActivity mainActivity;

    private ViewPager vpMain;
    private TextView[] tabs;
    private Fragment[] fragments;

    @Override
    public int onLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        mainActivity = this;
        // Read once here; a later login adds no tabs to this instance, and only a new MainActivity
        // rebuilds the pages.
        boolean guest = SpUtil.getInstance().getToken().isEmpty();
        fragments = guest ? new Fragment[]{NewFirstTabFragment.newInstance()}
                : new Fragment[]{NewFirstTabFragment.newInstance(), SecondTabFragment.newInstance(), FifthTabFragment.newInstance()};
        tabs = new TextView[]{findViewById(R.id.tv_main_home), findViewById(R.id.tv_main_book), findViewById(R.id.tv_main_mine)};
        vpMain = findViewById(R.id.vp_main);
        // Keeps every page alive once it is built, so switching tabs does not recreate a
        // fragment's views.
        vpMain.setOffscreenPageLimit(fragments.length);
        vpMain.setAdapter(new ContentPager2Adapter(getSupportFragmentManager(), fragments, new String[]{"首页", "约课", "我的"}));
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a guest tapping the third tab (mine) has fragments.length 1, so the
                    // login prompt opens instead of a page change.
                    if (position < fragments.length) {
                        // false jumps straight to the page; onPageSelected then updates the
                        // highlight.
                        vpMain.setCurrentItem(position, false);
                    } else {
                        jumpToLogin();
                    }
                }
            });
        }
        showTab(getIntent());

        if (!SpUtil.getInstance().getShowSecretDialog()) {
            SecretDialog secretDialog = new SecretDialog(this);
            secretDialog.setOnClickAgreeListener(new SecretDialog.OnClickAgreeListener() {
                @Override
                public void onClick(View v) {
                }
            });
            secretDialog.show();
        }
        CheckUpdateUtil.update(this, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTab(intent);
    }

    private void showTab(Intent intent) {
        // Example: a guest started with p=2 gets min(2, 0) = 0, the home tab; without the clamp,
        // selectTab would highlight a tab with no page.
        int p = Math.min(intent.getIntExtra("p", 0), fragments.length - 1);
        vpMain.setCurrentItem(p, false);
        // Called directly because setCurrentItem fires no page change when p is already the
        // current page, as with 0 on first start.
        selectTab(p);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    private void jumpToLogin() {
        new ConfirmClassDialog.Builder(this).setContent("您尚未登录，请先登录").setSingle(false).setCancelText("取消").setConfirmText("去登录").setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        }).builder().show();
    }

    @Override
    protected void onDestroy() {
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }
}
