/*
 * Settings screen that shows the app version and cache size and offers logout, cache clearing, the
 * user agreement page, an update check and a test entry. init() fills the labels, and cLick
 * dispatches on the clicked view id to the matching action. Logout and cache clearing do their
 * work off the main thread with RxJava. Each shows a loading indicator meanwhile, then updates the
 * UI or navigates on the main thread.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.base.Configs;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.CheckUpdateUtil;
import com.fenrotro.android.utils.CleanDataUtils;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.dialog.SimpleDialog;
import com.fenrotro.android.widgets.TitleBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int onLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });
        // The installed version, as the update check sends it.
        tvVersion.setText(NSUtils.getVersionName(this));
        // The size is read here and again after a successful clear, so the label does not track
        // cache changes made at other times.
        String total = CleanDataUtils.getTotalCacheSize(this);
        tvCacheSize.setText(total);
    }

    /**
     * One handler serves six ids; tv_version and ll_update share the update branch, so tapping the
     * version text also checks for updates.
     */
    @OnClick({R.id.btn_exit, R.id.ll_clear_cache, R.id.ll_mine_service, R.id.ll_update, R.id.ll_setting_test, R.id.tv_version})
    public void cLick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                logOut();
                break;
            case R.id.ll_clear_cache:
                clearCache();
                break;
            case R.id.ll_mine_service:
                // Opens the web page for the user agreement and privacy text, passing its title
                // and the configured URL as extras.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("title", "用户协议与隐私")
                        .putExtra("url", Configs.USER_SERVICE));
                break;
            case R.id.tv_version:
            case R.id.ll_update:
                CheckUpdateUtil.update(this,1);
                break;
            // The test entry replaces this screen rather than stacking on top of it, because
            // finish follows startActivity.
            case R.id.ll_setting_test:
                startActivity(new Intent(this, TestBeginActivity.class).putExtra("jumpTag", 3));
                finish();
                break;
        }
    }

    /**
     * Calls the logout API on an io thread and handles the result on the main thread; onFinish
     * hides the spinner that was shown before the request.
     */
    private void logOut() {
        AppLoader.showLoading(this);
        addSubscribe(RetrofitServiceManager.getInstance().api().logOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object t) {
                        // When getPsTag is true, only the token is removed and other stored values
                        // survive; otherwise all stored values are cleared.
                        if (SpUtil.getInstance().getPsTag()) {
                            SpUtil.getInstance().removeToken();
                        } else {
                            SpUtil.getInstance().clearAll();
                        }
                        // Finishes any held MainActivity instance, then starts a new one with
                        // CLEAR_TOP and SINGLE_TOP, which removes activities above it in the task.
                        if (MainActivity.mainActivity != null) {
                            MainActivity.mainActivity.finish();
                        }
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }
                }));
    }

    /**
     * Shows a confirmation dialog first; clearing starts only from onConfirm.
     */
    private void clearCache() {
        //弹窗 清除缓存
        SimpleDialog dialog = new SimpleDialog.Builder(this)
                .setTitle("清除缓存")
                .setContent("确定要清除缓存吗？").setButtonText("确定", "取消")
                .setOnClickListener(new SimpleDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        // Clearing and a one-second pause run on an io thread; the stream emits no
                        // items, only completion or an error.
                        Observable.create((ObservableEmitter<String> emitter) -> {
                            try {
                                CleanDataUtils.clearAllCache(SettingActivity.this);
                                // Because completion waits for this pause, the loading indicator
                                // stays up for at least a second after the clear.
                                Thread.sleep(1000);
                                emitter.onComplete();
                            } catch (Exception e) {
                                emitter.onError(e);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Shows the spinner as soon as the subscription starts,
                                        // before any clearing runs.
                                        AppLoader.showLoading(SettingActivity.this);
                                    }

                                    @Override
                                    public void onNext(String value) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        AppLoader.stopLoading();
                                        ToastUtils.show("清除缓存失败");
                                    }

                                    @Override
                                    public void onComplete() {
                                        AppLoader.stopLoading();
                                        ToastUtils.show("清除缓存成功");
                                        // Re-reads the size so the label shows what remains after
                                        // clearing.
                                        String total = CleanDataUtils.getTotalCacheSize(SettingActivity.this);
                                        tvCacheSize.setText(total);
                                    }
                                });
                    }
                }).builder();
        dialog.show();
    }
}
