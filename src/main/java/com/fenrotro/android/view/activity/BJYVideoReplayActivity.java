package com.fenrotro.android.view.activity;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseTitleActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for the live-class SDK's replay screen (that SDK is not available here): plays the
 * class recording at the "playBackUrl" extra in the app's ordinary video player.
 */
public class BJYVideoReplayActivity extends BaseTitleActivity {

    private StandardGSYVideoPlayer mPlayer;

    @Override
    public int onLayout() {
        return R.layout.activity_bjy_video_replay;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setTitle("课堂回放");
        mPlayer = findViewById(R.id.vp_player);
        mPlayer.setUp(getIntent().getStringExtra("playBackUrl"), true, "");
        mPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        mPlayer.release();
        super.onDestroy();
    }
}
