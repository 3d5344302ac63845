/*
 * Confirmation screen shown after sharing, which counts down and then closes itself. init() starts
 * a per-second timer that updates the back label and finishes the activity when the timer
 * completes. Tapping back cancels the timer and closes the screen at once, and the person button
 * opens MainActivity. onDestroy disposes the timer.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ShareSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Number of ticks, and also the value the label counts down from.
     */
    private long count = 3;
    private Disposable mdDisposable;

    @Override
    public int onLayout() {
        return R.layout.activity_share_success;
    }

    @Override
    protected void init() {
        super.init();
        // Emits 0, 1 and 2 at 0, 1 and 2 seconds, so the label reads 3s, 2s, then 1s; completion
        // follows the last value.
        mdDisposable = Flowable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tvBack.setText("返回分享页面(" + (count - aLong) + "s)");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        finish();
                    }
                })
                .subscribe();
    }

    @OnClick({R.id.tv_back, R.id.tv_person})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                if (mdDisposable != null) {
                    mdDisposable.dispose();
                }
                finish();
                break;
            case R.id.tv_person:
                // Opens MainActivity with extra p=2 without finishing; the running timer still
                // closes this screen later.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("p", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the timer so it cannot call finish or set tvBack after destruction;
        // disposing again after a back tap has no effect.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}
