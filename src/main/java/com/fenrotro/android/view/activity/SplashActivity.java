/*
 * Launch screen: init shows the app version from NSUtils and posts a task on a main-thread handler
 * that, 1500 ms later, opens MainActivity and finishes this activity. onDestroy clears that
 * handler.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.utils.NSUtils;

/**
 * The launcher: shows the version for a moment, then the main screen.
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_splash_version)
    TextView tvVersion;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        tvVersion.setText("V " + NSUtils.getVersionName(this));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so leaving the splash before
        // 1500 ms doesn't open MainActivity afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
