/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player library that no registry
 * here serves. Turns the activity between portrait and landscape, by click or, while enabled, by
 * following the device's orientation sensor.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Screen rotation helper for one activity and its player.
 */
public class OrientationUtils {
    private final Activity mActivity;
    private final StandardGSYVideoPlayer mPlayer;
    private final OrientationEventListener mListener;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mActivity = activity;
        mPlayer = player;
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN || !mPlayer.isInPlayingState()) {
                    return;
                }
                if (degrees >= 60 && degrees <= 120) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (degrees >= 240 && degrees <= 300) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (degrees <= 30 || degrees >= 330) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
        mListener.enable();
    }

    /** Turns following the orientation sensor on or off; it starts on. */
    public void setEnable(boolean enable) {
        if (enable) {
            mListener.enable();
        } else {
            mListener.disable();
        }
    }

    /** Switches between landscape and portrait. */
    public void resolveByClick() {
        setOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Returns the activity to portrait if it is in landscape. */
    public void backToProtVideo() {
        if (isLandscape()) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Stops listening to the sensor. */
    public void releaseListener() {
        mListener.disable();
    }

    private boolean isLandscape() {
        int o = mActivity.getRequestedOrientation();
        return o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || o == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    private void setOrientation(int orientation) {
        if (mActivity.getRequestedOrientation() != orientation) {
            mActivity.setRequestedOrientation(orientation);
        }
    }
}
