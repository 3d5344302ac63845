/*
 * Base screen for the app's activities. onCreate runs initWindow, sets the layout from onLayout,
 * styles the status bar, binds ButterKnife views and then calls init, so subclasses override these
 * hooks instead of onCreate. RxJava subscriptions added through addSubscribe share one
 * CompositeDisposable, which onDestroy disposes with the screen. It also offers two dialogs: one
 * opens this app's system settings page, and one asks whether to leave a test.
 */
package com.fenrotro.android.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenrotro.android.R;
import com.fenrotro.android.utils.NSConfirmDialog;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.StatusBarUtil;
import com.fenrotro.android.view.activity.MainActivity;
import com.fenrotro.android.view.activity.TestBeginActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    protected CompositeDisposable compositeDisposable;
    private Dialog testExitDialog;
    public NSConfirmDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏处理
        initWindow();
        // initWindow runs before this line, so a subclass can still change window settings that
        // must be made before the content is set.
        setContentView(onLayout());

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        //状态栏文字和图标设为深色
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //这样半透明+白=》灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // Binding comes after setContentView because the views must exist, and before init so
        // subclasses can use their bound fields there.
        unbinder = ButterKnife.bind(this);
        init();
    }

    protected void init() {
    }

    protected void initWindow() {
    }



    /**
     * The container is created on first use and disposed in onDestroy but never reset, so RxJava
     * disposes anything added after that at once.
     */
    protected void addSubscribe(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // The exit dialog is dismissed first so its window is not left attached to a destroyed
        // activity.
        if (testExitDialog != null && testExitDialog.isShowing()) {
            testExitDialog.dismiss();
        }
        // Subscriptions still running end with the screen, so none answers into it.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
        unbinder.unbind();
    }

    public abstract int onLayout();


    /**
     * One dialog instance is reused across calls. Every call resets its mode, button text, message
     * and listener, so the latest message wins.
     */
    public void showPermissionDialog(String message) {
        if (permissionDialog == null) {
            permissionDialog = new NSConfirmDialog(this);
        }
        permissionDialog.setMode(0);
        permissionDialog.setPostiveBtnText("设置");
        permissionDialog.setMessage(message);
        permissionDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button is "设置"; other buttons do nothing here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    permissionDialog.cancel();
                    // A package: URI with this app's name opens the settings screen on this app's
                    // own details page.
                    Uri packageURI = Uri.parse("package:" + NSUtils.getPackageInfo(getApplicationContext()).packageName);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                }
            }
        });
        permissionDialog.show();
    }


    /**
     * A fresh dialog is built on each call and stored in testExitDialog, so onDestroy dismisses
     * only the most recent one. With flag 1 the exit button also opens MainActivity; any other
     * value just closes screens.
     */
    public void showTestExitDialog(int flag) {
        View view;
        testExitDialog = new Dialog(this, R.style.UpdateDialog);

        view = LayoutInflater.from(this).inflate(R.layout.dialog_test_exit, null);

        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // One back press sends a down and an up event, both with repeat count 0. Both are
                // consumed, so back cannot close the dialog, and with outside touches off only the
                // two buttons close it.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        testExitDialog.setOnKeyListener(keyListener);
        testExitDialog.setCanceledOnTouchOutside(false);
        testExitDialog.setContentView(view);
        Button btnToExit = view.findViewById(R.id.btn_dialog_exit);
        Button btnToNext = view.findViewById(R.id.btn_dialog_next);
        btnToExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen, then with flag 1 starts MainActivity from the application
                // context, then finishes the test start screen through its static reference if
                // that is set.
                finish();
                 if (flag == 1) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                 }
                 //关闭  TestBeginActivity
                if (TestBeginActivity.testBeginActivity != null) {
                    TestBeginActivity.testBeginActivity.finish();
                }
            }
        });
        btnToNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue only closes the dialog and stays on this screen.
                testExitDialog.dismiss();
            }
        });


        testExitDialog.show();
    }

}
