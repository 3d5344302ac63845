/*
 * getWidth reads the application context's metrics, while dip2px uses the context passed in.
 */
package com.fenrotro.android.utils;

import android.content.Context;

import com.fenrotro.android.App;

/**
 * Screen width and dp conversion.
 */
public class DimensionUtils {

    public static int getWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
