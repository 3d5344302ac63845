/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player library that no registry
 * here serves. Collects the player options and hands them to a player in build().
 */
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Chained player options. The stand-in player never rotates or resizes itself and has no
 * fullscreen animation, so the options for those (all passed as false by the app) have no effect.
 */
public class GSYVideoOptionBuilder {
    private boolean mIsTouchWiget = true;
    private boolean mNeedLockFull;
    private String mUrl;
    private String mVideoTitle = "";
    private boolean mCacheWithPlay;
    private View mThumbImageView;
    private GSYSampleCallBack mVideoAllCallBack;
    private LockClickListener mLockClickListener;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    /** Shows a lock button while in fullscreen. */
    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    /** A cover view shown until playback starts. */
    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        mThumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
        return this;
    }

    /** Applies the options to the player and sets its url up; playing starts from its start button. */
    public void build(StandardGSYVideoPlayer player) {
        player.setIsTouchWiget(mIsTouchWiget);
        player.setNeedLockFull(mNeedLockFull);
        if (mThumbImageView != null) {
            player.setThumbImageView(mThumbImageView);
        }
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setLockClickListener(mLockClickListener);
        player.setUp(mUrl, mCacheWithPlay, mVideoTitle);
    }
}
