/*
 * Runs the audio-video sync step of a device check. It shows the results of the first three steps
 * from the launching Intent, plays a bundled raw video as soon as the screen is set up, and lets
 * the user replay it. The user's yes or no answer becomes the fourth result. jumpNext passes it on
 * to the fifth step with the earlier three, the jumpTag and the studentCode, then closes this
 * screen.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.ToastUtils;

/**
 * 音画同步
 */

public class TestStepFourthActivity extends BaseActivity {

    @BindView(R.id.iv_step_01)
    ImageView ivStep01;

    @BindView(R.id.rl_step_02)
    RelativeLayout rlStep02;
    @BindView(R.id.iv_step_02)
    ImageView ivStep02;
    @BindView(R.id.tv_step_02)
    TextView tvStep02;

    @BindView(R.id.rl_step_03)
    RelativeLayout rlStep03;
    @BindView(R.id.iv_step_03)
    ImageView ivStep03;
    @BindView(R.id.tv_step_03)
    TextView tvStep03;

    @BindView(R.id.rl_step_04)
    RelativeLayout rlStep04;
    @BindView(R.id.iv_step_04)
    ImageView ivStep04;
    @BindView(R.id.tv_step_04)
    TextView tvStep04;

    @BindView(R.id.vv_step4_play)
    VideoView vvPlay;
    @BindView(R.id.iv_step4_play)
    ImageView ivPlay;//播放按钮


    /**
     * Results from earlier steps: 1 shows the pass icon and 2 the fail icon, while the default 0
     * for a missing extra leaves the icon as laid out. The values are passed on unchanged.
     */
    private int step1;
    private int step2;
    private int step3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        step1 = getIntent().getIntExtra("step1",0);
        step2 = getIntent().getIntExtra("step2",0);
        step3 = getIntent().getIntExtra("step3",0);

        initMyViews();


        // Showing the play button again when playback ends is what makes a replay possible.
        vvPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LogUtils.e("====onCompletion");
                ivPlay.setVisibility(View.VISIBLE);
            }
        });

        // On a playback error, a toast is shown and the play button returns; returning false marks
        // the error as not handled by this listener.
        vvPlay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                ToastUtils.show("播放错误");
                ivPlay.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }




    @OnClick({R.id.iv_test_exit, R.id.btn_step2_no, R.id.btn_step2_yes, R.id.iv_step4_play})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_test_exit: //退出测试
                showTestExitDialog(getIntent().getIntExtra("jumpTag",0));
                break;
            // No maps to result 2 and yes to result 1, the same fail and pass codes that the fifth
            // step reads for step4.
            case R.id.btn_step2_no://不一致
                jumpNext(2);
                break;
            case R.id.btn_step2_yes://一致
                jumpNext(1);
                break;
            case R.id.iv_step4_play://播放视频
                // Replay hides the button and sets the same resource URI again before starting, so
                // the video is reloaded.
                ivPlay.setVisibility(View.GONE);
                // The URI names the raw resource testvideo inside this app's own package.
                String  uri = "android.resource://"+ getPackageName() +"/raw/testvideo";
                vvPlay.setVideoURI(Uri.parse(uri));
                vvPlay.start();
                break;
        }
    }

    private void initMyViews() {
        tvStep02.setVisibility(View.VISIBLE);
        rlStep02.setBackgroundResource(R.drawable.circle_test_02);
        tvStep03.setVisibility(View.VISIBLE);
        rlStep03.setBackgroundResource(R.drawable.circle_test_02);
        tvStep04.setVisibility(View.VISIBLE);
        rlStep04.setBackgroundResource(R.drawable.circle_test_02);

        if(step1 == 1){
            ivStep01.setImageResource(R.mipmap.test_ok);
        }else if(step1 == 2){
            ivStep01.setImageResource(R.mipmap.test_fail);
        }
        if(step2 == 1){
            ivStep02.setImageResource(R.mipmap.test_ok);
        }else if(step2 == 2){
            ivStep02.setImageResource(R.mipmap.test_fail);
        }
        if(step3 == 1){
            ivStep03.setImageResource(R.mipmap.test_ok);
        }else if(step3 == 2){
            ivStep03.setImageResource(R.mipmap.test_fail);
        }

        // Playback starts on its own when the screen opens, and the play button stays hidden until
        // playback completes or fails.
        ivPlay.setVisibility(View.GONE);
        String  uri = "android.resource://"+ getPackageName() +"/raw/testvideo";
        vvPlay.setVideoURI(Uri.parse(uri));
        vvPlay.start();
    }

    /**
     * The next screen gets a fresh Bundle: a missing studentCode is forwarded as null and a
     * missing jumpTag as 0. Finishing here removes this step from the back stack, so finishing the
     * fifth step does not return to it.
     */
    private void jumpNext(int tag) {
        Bundle bundle = new Bundle();
        bundle.putInt("jumpTag",getIntent().getIntExtra("jumpTag",0));
        bundle.putString("studentCode",getIntent().getStringExtra("studentCode"));
        bundle.putInt("step1",step1);
        bundle.putInt("step2",step2);
        bundle.putInt("step3",step3);
        bundle.putInt("step4",tag);
        Intent intent = new Intent(TestStepFourthActivity.this,TestStepFifthActivity.class).putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_test_step_fourth;
    }

}
