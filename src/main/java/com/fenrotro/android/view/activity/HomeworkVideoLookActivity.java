/*
 * Plays one video whose address comes from the "url" intent extra, and starts playback as soon as
 * init runs. It hides the player's title, back, fullscreen and start controls and turns off touch
 * gestures, so the user has no controls. The lifecycle overrides pause, resume and release the
 * player so that it follows the activity.
 */
package com.fenrotro.android.view.activity;

import android.view.View;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseTitleActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class HomeworkVideoLookActivity extends BaseTitleActivity {

    @BindView(R.id.vp_player)
    StandardGSYVideoPlayer mPlayer;

    @Override
    protected void init() {
        super.init();
        // A missing extra leaves url null, and null is passed to setUp unchanged.
        String url = getIntent().getStringExtra("url");

        initPlayer(url);
    }

    private void initPlayer(String url) {
        // The title is empty because the title view is hidden just below.
        mPlayer.setUp(url, true, "");
        mPlayer.getTitleTextView().setVisibility(View.GONE);
        mPlayer.getBackButton().setVisibility(View.GONE);
        mPlayer.getFullscreenButton().setVisibility(View.GONE);
        mPlayer.getStartButton().setVisibility(View.GONE);
        mPlayer.setIsTouchWiget(false);
        mPlayer.startPlayLogic();
        mPlayer.onVideoResume();


    }
    @Override
    public int onLayout() {
        return R.layout.activity_homework_video_look;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null) {
            mPlayer.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, while the activity is still intact.
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }
}
