/*
 * Plays back the video whose path arrives under RecordedActivity.INTENT_PATH and asks the user to
 * accept it or record again. init sets up an autoplaying player with its title, back, fullscreen
 * and start controls hidden, and the lifecycle overrides pause, resume and release that player.
 * confirm and cancel each open a SimpleDialog. Confirming returns RESULT_OK with the same path
 * under the same extra key; choosing to re-record returns result code 20 with no extras; both then
 * finish the activity.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.view.dialog.SimpleDialog;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ConfirmVideoActivity extends BaseActivity {
    /**
     * Replaced in init by the intent extra, which may be null; confirm sends back whatever it
     * holds at that point.
     */
    private String mUrl = "";
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer mPlayer;
    @Override
    protected void init() {
        super.init();
        mUrl = getIntent().getStringExtra(RecordedActivity.INTENT_PATH);
        // TextUtils.isEmpty covers both null and "", so without a path the player is never set up
        // and stays idle.
        if (!TextUtils.isEmpty(mUrl)){
            initPlayer(mUrl);
        }
    }

    private void initPlayer(String url){
        // The true flag turns on caching while playing; the title is empty because its view is
        // hidden on the next line.
        mPlayer.setUp(url,true,"");
        mPlayer.getTitleTextView().setVisibility(View.GONE);
        mPlayer.getBackButton().setVisibility(View.GONE);
        mPlayer.getFullscreenButton().setVisibility(View.GONE);
        mPlayer.getStartButton().setVisibility(View.GONE);
        // Turns off the player's swipe gestures, so with every control hidden the video simply
        // runs.
        mPlayer.setIsTouchWiget(false);
        // The start button is hidden, so playback has to be started from code here.
        mPlayer.startPlayLogic();
        mPlayer.onVideoResume();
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
        // Releases whichever player getCurrentPlayer resolves to, before the base class runs its
        // own teardown.
        mPlayer.getCurrentPlayer().release();
        super.onDestroy();
    }

    public void confirm(View v){
        new SimpleDialog.Builder(this)
                .setCancelText("取消")
                .setConfirmText("提交")
                .setTitle("确认提交作业吗")
                .setOnClickListener(new SimpleDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        intent.putExtra(RecordedActivity.INTENT_PATH,mUrl);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                })
                .builder()
                .show();
    }

    public void cancel(View v){
        new SimpleDialog.Builder(this)
                .setCancelText("取消")
                .setConfirmText("重新录制")
                .setTitle("确定重新录制吗")
                .setOnClickListener(new SimpleDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        // DoHomeworkActivity acts on code 20 only together with
                        // REQUEST_VIDEO_CODE, by asking for permissions and recording again.
                        Intent intent = new Intent();
                        // 20: 要求重新录制
                        setResult(20,intent);
                        finish();
                    }
                })
                .builder()
                .show();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_confirm_video;
    }
}
