/*
 * Stand-in for the erlei videorecorder library (com.erlei.videorecorder), a camera renderer and
 * video encoder that no registry here serves. Logs under the recorder's tag.
 */
package com.erlei.videorecorder.util;

import android.util.Log;

/**
 * Debug and error logging.
 */
public class LogUtil {
    private static final String TAG = "VideoRecorder";

    public static void logd(String msg) {
        Log.d(TAG, msg);
    }

    public static void loge(String msg) {
        Log.e(TAG, msg);
    }
}
