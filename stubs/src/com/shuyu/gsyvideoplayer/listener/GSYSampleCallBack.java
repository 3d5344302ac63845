/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player library that no registry
 * here serves. The player calls these methods as its state changes; each gets the url being played
 * and then the title and the player.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events with empty bodies, so callers override only those they need.
 */
public class GSYSampleCallBack {

    /** Playback of the url has started. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The player has left window fullscreen. */
    public void onQuitFullscreen(String url, Object... objects) {
    }

    /** The user paused playback. */
    public void onClickStop(String url, Object... objects) {
    }

    /** The user resumed playback. */
    public void onClickResume(String url, Object... objects) {
    }

    /** The user paused playback while in fullscreen. */
    public void onClickStopFullscreen(String url, Object... objects) {
    }

    /** The user resumed playback while in fullscreen. */
    public void onClickResumeFullscreen(String url, Object... objects) {
    }
}
