/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player library that no registry
 * here serves. Keeps the player that is in window fullscreen so the back key can leave it.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * Knows which player, if any, is in window fullscreen.
 */
public class GSYVideoManager {
    private static WeakReference<StandardGSYVideoPlayer> sFullscreenPlayer;

    /** Called by the player when it enters (player) or leaves (null) window fullscreen. */
    public static void setFullscreenPlayer(StandardGSYVideoPlayer player) {
        sFullscreenPlayer = player == null ? null : new WeakReference<>(player);
    }

    /**
     * Leaves window fullscreen if a player of this activity is in it.
     *
     * @return true if fullscreen was left, so the back press is used up
     */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = sFullscreenPlayer == null ? null : sFullscreenPlayer.get();
        if (player == null || !player.isIfCurrentIsFullscreen() || !(context instanceof Activity)
                || player.getRootView() != ((Activity) context).getWindow().getDecorView()) {
            return false;
        }
        player.exitWindowFullscreen();
        return true;
    }
}
