/*
 * Reads width and height in raw pixels, not dp, from the display metrics of the given context's
 * resources.
 */
package com.fenrotro.android.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class SizeUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeith(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
