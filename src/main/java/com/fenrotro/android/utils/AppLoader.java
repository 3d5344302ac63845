/*
 * A single static dialog is shared. showLoading() dismisses any previous one first, and
 * stopLoading() with nothing shown does nothing.
 */
package com.fenrotro.android.utils;

import android.app.Activity;
import android.content.Context;

import com.fenrotro.android.R;
import com.fenrotro.android.view.dialog.AppLoading;

/**
 * Shows one loading dialog (AppLoading) at a time.
 */
public class AppLoader {

    private static AppLoading loading;

    public static void showLoading(Context context) {
        stopLoading();
        // A finishing Activity cannot show a new window. Returning here leaves loading null, so a
        // later stopLoading has nothing to dismiss.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loading = new AppLoading(context, R.style.baseAlertDialog);
        loading.setCancelable(false);
        loading.show();
    }

    public static void stopLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
        }
    }
}
