/*
 * Records one audio take. A start button toggles between recording and pausing, a looping frame
 * animation plays, and a chronometer counts only the time spent recording. Taps on the start
 * button alternate between play and stop, which call start, pause and resume on the RecordManager
 * singleton. The choose button ends the take. The finished file arrives through the result
 * listener set in init, which returns its absolute path to the caller under the "path" extra and
 * closes the screen.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.widgets.TitleBar;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;

public class RecordSoundActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_step3_record)
    ImageView ivRecord;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.text_timer)
    Chronometer cTimer;
    private AnimationDrawable mAnimation;
    /**
     * Each of the twelve frames shows for 100 ms, so one loop of the animation lasts 1.2 s.
     */
    private int animDur = 100;
    private boolean isPlay;
    /**
     * Stays true until the first play, so the recorder gets start once and resume on every later
     * play.
     */
    private boolean isStart = true;
    /**
     * The elapsed-realtime clock value taken at the last pause. Play uses it to skip the paused
     * interval on the chronometer.
     */
    private long mRecordTime = 0;

    @Override
    public int onLayout() {
        return R.layout.activity_record_sound;
    }

    @Override
    protected void init() {
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });
        RecordManager.getInstance().init(getApplication(), true);
        initRecordAnimation();
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                LogUtils.e("=======",result.getAbsolutePath());
                Intent intent = new Intent();
                intent.putExtra("path",result.getAbsolutePath());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void initRecordAnimation() {
        mAnimation = new AnimationDrawable();
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_1), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_2), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_3), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_4), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_5), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_6), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_7), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_8), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_9), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_10), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_11), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_12), animDur);
        // Not one-shot, so the frames keep cycling until stop halts the drawable.
        mAnimation.setOneShot(false);
        ivRecord.setBackground(mAnimation);
    }

    private void play() {
        // The isRunning check keeps an animation that is already running from being restarted.
        if (mAnimation != null && !mAnimation.isRunning()) {
            mAnimation.start();
        }
        tvStart.setText("暂停");
        Drawable bg = getResources().getDrawable(R.mipmap.icon_record_sound_stop);
        // setCompoundDrawables draws each drawable at its own bounds, so the bounds must be set
        // first or the icon would not appear.
        bg.setBounds(0, 0, bg.getMinimumWidth(), bg.getMinimumHeight());
        tvStart.setCompoundDrawables(null, bg, null, null);
        if (isStart) {
            RecordManager.getInstance().start();
            cTimer.setBase(SystemClock.elapsedRealtime());
            isStart = false;
        } else {
            RecordManager.getInstance().resume();
            // Shifts the base forward by the paused interval so the display resumes where it
            // stopped. For example, with base 1000, a pause at 5000 shows 4 s; a resume at 8000
            // gives base 4000, and the display still shows 4 s.
            cTimer.setBase(cTimer.getBase() + (SystemClock.elapsedRealtime() - mRecordTime));
        }
        cTimer.start();
    }

    private void stop() {
        if (mAnimation != null && mAnimation.isRunning()) {
            mAnimation.stop();
        }
        tvStart.setText("开始");
        Drawable bg = getResources().getDrawable(R.mipmap.icon_record_sound_start);
        bg.setBounds(0, 0, bg.getMinimumWidth(), bg.getMinimumHeight());
        tvStart.setCompoundDrawables(null, bg, null, null);
        // Pauses rather than stops, so the next play can resume the same take.
        RecordManager.getInstance().pause();
        cTimer.stop();
        mRecordTime = SystemClock.elapsedRealtime();
    }

    /**
     * Leaving the screen ends a running take, and the recorder, which outlives the screen, drops
     * the listener that would finish it.
     */
    @Override
    protected void onDestroy() {
        RecordManager.getInstance().stop();
        RecordManager.getInstance().setRecordResultListener(null);
        super.onDestroy();
    }

    @OnClick({R.id.tv_choose, R.id.tv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose:
                // Ends the take instead of pausing it. Any finished file the recorder reports
                // reaches the listener set in init.
                RecordManager.getInstance().stop();
                if (mAnimation != null && mAnimation.isRunning()) {
                    mAnimation.stop();
                }
                cTimer.stop();
                mRecordTime = SystemClock.elapsedRealtime();
                break;
            case R.id.tv_start:
                // Each tap flips isPlay, so taps alternate between play and stop, starting with
                // play.
                isPlay = !isPlay;
                if (isPlay) {
                    this.play();
                } else {
                    this.stop();
                }
                break;
            default:
        }
    }
}
