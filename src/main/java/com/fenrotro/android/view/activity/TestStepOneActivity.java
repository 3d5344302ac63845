/*
 * Runs the first step of a device test by showing a looping animation while a PhoneStateListener
 * records signal strength and network type. A 20-second CountDownTimer reads those values each
 * second and calls viewShow to switch to the pass or fail layout. A pass starts jumptime, which
 * after three seconds opens TestStepTwoActivity with step1 set to 1. The next button on the fail
 * screen advances with 2 instead, and both retry and returning to the screen restart the timer.
 * onPause stops the listening and the timer.
 */
package com.fenrotro.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.utils.LogUtils;

public class TestStepOneActivity extends BaseActivity {
    /**
     * Codes returned by getNetWorkType; -1 means connected through some other type, and -2 (set in
     * viewShow) means no reading yet in the current run.
     */
    private final static int NETWORKTYPE_WIFI = 0;
    private final static int NETWORKTYPE_4G = 1;
    private final static int NETWORKTYPE_2G = 2;
    private final static int NETWORKTYPE_NONE = 3;
    @BindView(R.id.iv_step_01)
    ImageView ivStep01;
    @BindView(R.id.iv_test_step1)
    ImageView ivStep1;
    @BindView(R.id.ll_step1_ing)
    LinearLayout llIng;
    @BindView(R.id.ll_step1_good)
    LinearLayout llGood;
    @BindView(R.id.ll_step1_bad)
    LinearLayout llBad;
    private AnimationDrawable mAnimation;
    /**
     * Frame time in milliseconds; twelve frames give a 1.2-second loop.
     */
    private int animDur = 100;
    private int netLeave = 10;
    private int netWorkType = -2;
    /**
     * Starts below zero so a pass needs a real reading, and only the listener overwrites it.
     */
    private int gsmSignalStrength = -100;
    public TelephonyManager mTelephonyManager;
    public PhoneStatListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so these calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        initAnimation();
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); //获取telephonymanager
        mListener = new PhoneStatListener();
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);//开始监听

    }

    @OnClick({R.id.iv_test_exit, R.id.btn_test_retry, R.id.btn_test_next})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_test_exit:
                // The exit dialog receives the jumpTag extra this screen was started with, or 0 if
                // there is none.
                showTestExitDialog(getIntent().getIntExtra("jumpTag", 0));
                break;
            case R.id.btn_test_retry:
                viewShow(0);
                break;
            case R.id.btn_test_next:
                // The next screen receives step1 = 2, unlike the automatic advance after a pass,
                // which sends 1.
                jumpNext(2);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen restarts the test from the start, listening to the signal
        // again (onPause stops it).
        viewShow(0);
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling timingtime stops a paused screen from judging or switching layouts; jumptime
        // keeps running and is cancelled only in onDestroy.
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE); //停止监听
        if (timingtime != null) {
            timingtime.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jumptime != null) {
            jumptime.cancel();
        }
    }

    /**
     * 得到网络类型
     */
    public static int getNetWorkType(Context context) {
        // Stays -1 when the network is connected but its type name is neither WIFI nor MOBILE.
        int netWorkType = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();

            if (type.equalsIgnoreCase("WIFI")) {
                netWorkType = NETWORKTYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                // Only LTE maps to the 4G code; every other mobile type maps to the 2G code.
                netWorkType = isFastMobileNetwork(context) ? NETWORKTYPE_4G : NETWORKTYPE_2G;
            }
        } else {
            netWorkType = NETWORKTYPE_NONE;
        }
        return netWorkType;
    }

    /**
     * 判断当前网络是否是4G
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE;
    }


    /**
     * 初始化动画播放
     */
    private void initAnimation() {
        //加载AnimationDrawable这个动画
        mAnimation = new AnimationDrawable();
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_1), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_2), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_3), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_4), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_5), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_6), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_7), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_8), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_9), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_10), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_11), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step1_12), animDur);
        mAnimation.setOneShot(false);

        ivStep1.setBackground(mAnimation);
        // mAnimation was just created and not started, so this check passes here and start begins
        // the loop.
        if (mAnimation != null && !mAnimation.isRunning()) {//如果动画存在并且未处于播放状态
            mAnimation.start();//开始播放
        }
    }

    private class PhoneStatListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // GSM:
            gsmSignalStrength = signalStrength.getGsmSignalStrength();

            //得到网络
            netWorkType = getNetWorkType(TestStepOneActivity.this);
        }
    }

    /**
     * 相应布局show
     *
     * @param which 0 正在测试，1 测试差，2 测试好
     */
    private void viewShow(int which) {
        // Resetting to -2 discards the previous run's reading, so the new run waits for a fresh
        // listener callback before judging.
        if (which == 0) {
            netWorkType = -2;
            timingtime.start();
            llIng.setVisibility(View.VISIBLE);
            llBad.setVisibility(View.GONE);
            ivStep01.setVisibility(View.GONE);
        } else if (which == 1) {
            llBad.setVisibility(View.VISIBLE);
            llIng.setVisibility(View.GONE);
            ivStep01.setVisibility(View.VISIBLE);
            ivStep01.setImageResource(R.mipmap.test_fail);
        } else if (which == 2) {
            llIng.setVisibility(View.GONE);
            llBad.setVisibility(View.GONE);
            llGood.setVisibility(View.VISIBLE);
            // The pass layout starts jumptime, which advances on its own after three seconds.
            jumptime.start();
            ivStep01.setVisibility(View.VISIBLE);
            ivStep01.setImageResource(R.mipmap.test_ok);
        }
    }

    private CountDownTimer timingtime = new CountDownTimer(20 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Judges only after a callback has arrived in this run and once fewer than 15 whole
            // seconds remain. For example, 14,900 ms left gives 14900 / 1000 = 14, which is under
            // 15, so the reading is judged; 15,400 ms gives 15, so it is not.
            if (netWorkType != -2 && millisUntilFinished / 1000 < 15) { //如果改变了状态
                switch (netWorkType) {
                    case NETWORKTYPE_WIFI:
                    case NETWORKTYPE_4G:
                    case NETWORKTYPE_2G:
                        LogUtils.e("当前网络为" + netWorkType + ",信号强度为：" + gsmSignalStrength);
                        // With a network present, a non-negative GSM strength passes and any
                        // negative value fails.
                        if (gsmSignalStrength >= 0) {
                            viewShow(2);
                        } else {
                            viewShow(1);
                        }
                        break;
                    case NETWORKTYPE_NONE:
                        // There is no break here, so the no-network case logs and then falls into
                        // the -1 case, which logs again and shows the fail layout.
                        LogUtils.e("当前没有网络,信号强度为：" + gsmSignalStrength);
                    case -1:
                        LogUtils.e("当前网络错误,信号强度为：" + gsmSignalStrength);
                        viewShow(1);
                        break;

                }
                // Cancelling after a verdict stops further ticks and onFinish, so viewShow runs
                // once for each run.
                timingtime.cancel();
            }
        }

        @Override
        public void onFinish() {
            // Reached only when no tick produced a verdict within the 20 seconds, which counts as
            // a fail.
            viewShow(1);
        }
    };
    private CountDownTimer jumptime = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogUtils.e("====onFinish");
            jumpNext(1);
        }
    };

    private void jumpNext(int testStepOne) {
        Bundle bundle = new Bundle();
        // Passes on the jumpTag and studentCode extras so later steps keep them, then finishes so
        // that going back does not return here.
        bundle.putInt("jumpTag", getIntent().getIntExtra("jumpTag", 0));
        bundle.putString("studentCode", getIntent().getStringExtra("studentCode"));
        bundle.putInt("step1", testStepOne);
        startActivity(new Intent(this, TestStepTwoActivity.class).putExtras(bundle));
        finish();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_test_step_one;
    }
}
