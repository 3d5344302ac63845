/*
 * Stand-in for the xdy live-class SDK (com.xdy.libclass), a live-class system that cannot be had
 * here. Opens the app's class activity with the room URL.
 */
package com.xdy.libclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xdy.libclass.activities.XdyClassActivity;

/**
 * Entry point for joining a class.
 */
public class XdyClassEngine {
    private static XdyClassEngine sInstance;

    public static synchronized XdyClassEngine getInstance() {
        if (sInstance == null) {
            sInstance = new XdyClassEngine();
        }
        return sInstance;
    }

    /** Starts classActivity (a XdyClassActivity) on the class at url. */
    public void joinClass(Context context, Class<? extends Activity> classActivity, String url) {
        Intent intent = new Intent(context, classActivity);
        intent.putExtra(XdyClassActivity.EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
