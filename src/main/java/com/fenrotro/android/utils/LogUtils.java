/*
 * Wraps android.util.Log. The one-argument methods use the shared tag; the two-argument ones use
 * the caller's tag.
 */
package com.fenrotro.android.utils;

import android.util.Log;

/**
 * Log shortcuts under one tag.
 */
public class LogUtils {

    private static final String TAG = "fenrotro";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(Object msg) {
        // String.valueOf lets any object, including null, be logged as its text.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
