/*
 * Base screen that inflates the layout from onLayout and paints a white status bar with dark
 * icons, or a translucent dark bar when dark icons can't be set. It then binds ButterKnife views
 * and calls init for subclasses. Rx subscriptions registered through addSubscribe are disposed in
 * onDestroy. showPermissionDialog shows one reusable dialog that can open this app's system
 * settings page.
 */
package com.fenreto.android.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenreto.android.R;
import com.fenreto.android.utils.NSConfirmDialog;
import com.fenreto.android.utils.NSUtils;
import com.fenreto.android.utils.StatusBarUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    protected CompositeDisposable compositeDisposable;

    public abstract int onLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the bound views exist, and init runs
        // last so subclasses see bound fields.
        setContentView(onLayout());

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // When dark icons can't be set, the white bar is replaced by 0x55000000, a translucent
        // black.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        unbinder = ButterKnife.bind(this);
        init();
    }

    protected void init() {
    }

    /**
     * 添加订阅
     */
    protected void addSubscribe(Disposable subscription) {
        // The container is made on first use. After onDestroy it stays disposed, so RxJava
        // disposes anything added later at once.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Subscriptions still running end with the screen, so none answers into it.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
        // The unbinder is set in onCreate, so this call relies on onCreate having run.
        unbinder.unbind();
    }

    public NSConfirmDialog permissionDialog;
    public void showPermissionDialog(String message){
        // One dialog per activity is reused, and each call resets its mode, button text, message
        // and listener.
        if (permissionDialog == null){
            permissionDialog = new NSConfirmDialog(this);
        }
        permissionDialog.setMode(0);
        permissionDialog.setPostiveBtnText("设置");
        permissionDialog.setMessage(message);
        permissionDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE){
                    permissionDialog.cancel();
                    // Opens the system app-details settings for this package through a "package:"
                    // URI; other buttons do nothing here.
                    Uri packageURI = Uri.parse("package:" + NSUtils.getPackageInfo(getApplicationContext()).packageName);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                }
            }
        });
        permissionDialog.show();
    }
}
