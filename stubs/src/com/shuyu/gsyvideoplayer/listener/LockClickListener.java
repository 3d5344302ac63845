/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player library that no registry
 * here serves. The player's lock button calls this listener with the new lock state.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Told when the user locks or unlocks the player in fullscreen.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
