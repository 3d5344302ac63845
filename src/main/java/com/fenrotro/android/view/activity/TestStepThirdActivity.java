/*
 * Runs the third test step: once the microphone permission is granted, it records 3 seconds of 16
 * kHz mono 16-bit audio to a file and plays it back. The user then answers yes or no, and that
 * answer goes to the next step with the first two results. The permission callback starts a
 * CountDownTimer and a RecordTask. The timer's onFinish clears isRecording, which ends the
 * recording loop, and starts PlayTask. Both tasks share audioFile and the format fields. The
 * record, play and confirm panes switch by visibility, which onResume reads to decide whether to
 * restart recording.
 */
package com.fenrotro.android.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.utils.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 测试评估 步骤3
 */
public class TestStepThirdActivity extends BaseActivity {

    @BindView(R.id.iv_step_01)
    ImageView ivStep01;//步骤01 结果图
    @BindView(R.id.rl_step_02)
    RelativeLayout rlStep02;
    @BindView(R.id.iv_step_02)
    ImageView ivStep02;//步骤02 结果图
    @BindView(R.id.tv_step_02)
    TextView tvStep02;//步骤02 文字
    @BindView(R.id.rl_step_03)
    RelativeLayout rlStep03;
    @BindView(R.id.iv_step_03)
    ImageView ivStep03;//步骤03 结果图
    @BindView(R.id.tv_step_03)
    TextView tvStep03;//步骤03 文字
    @BindView(R.id.ll_step3_record)
    LinearLayout llRecord;//录音中
    @BindView(R.id.ll_step3_play)
    LinearLayout llPlay;//播放中
    @BindView(R.id.ll_step3_confirm)
    LinearLayout llConfirm;//播放结束，确认
    @BindView(R.id.iv_step3_record)
    ImageView ivRecord;//录音状态图
    @BindView(R.id.tv_step3_ing)
    TextView tvIng;//正在测试中
    @BindView(R.id.btn_step3_start)
    Button btnStart;//开始测试
    @BindView(R.id.iv_step3_play)
    ImageView ivPlay;//播放图

    /**
     * Results of the earlier steps, read from the launching intent: 1 shows the pass image, 2 the
     * fail image, and any other value (0 when the extra is missing) leaves the default.
     */
    private int step1;
    private int step2;

    /**
     * Shared by both animations, so the 12 record frames make a 1.2 s cycle and the 2 play frames
     * a 0.2 s cycle.
     */
    private int animDur = 100;//每帧时长(毫秒)
    private AnimationDrawable mAnimation;//录音音量动画
    private AnimationDrawable mPlayAnimation;//播放按钮动画

    /**
     * The timer's onFinish (or onPause) clears this on the UI thread, which ends RecordTask's loop
     * on its background thread. RecordTask sets it true again when it starts.
     */
    private boolean isRecording = true;//是否正在录音
    /**
     * Set true when PlayTask starts; its loop ends on this flag or when the file has no bytes
     * left.
     */
    private boolean isPlaying = false;//是否正在播放

    /**
     * Holds raw PCM samples with no header, written as big-endian shorts by RecordTask and read
     * back the same way by PlayTask, so the two must keep the same format; each startRecord
     * replaces it with a new temp file.
     */
    private File audioFile;//录音文件
    private File fpath;//录音文件夹

    /**
     * 16k采样率
     */
    private int frequence = 16000;
    /**
     * With 16000 samples a second, one channel and 2 bytes per sample, the file grows by 32000
     * bytes a second, so a 3 s take is about 96000 bytes.
     */
    private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;//单声道
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;//PCM格式的音频数据 最好只用 16 位


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature only works before content is added, so both window calls come ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onLayout() {
        return R.layout.activity_test_step_third;
    }

    @Override
    protected void init() {
        super.init();

        // Missing extras read as 0, which initMyViews treats as neither pass nor fail.
        step1 = getIntent().getIntExtra("step1", 0);
        step2 = getIntent().getIntExtra("step2", 0);
        initMyViews();
    }

    /**
     * All four bound views reach this method through the ViewBinding's listeners; yes and no pass
     * 1 and 2 as this step's result.
     */
    @OnClick({R.id.iv_test_exit, R.id.btn_step3_yes, R.id.btn_step3_no, R.id.btn_step3_start})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_test_exit://退出当前测试评估
                showTestExitDialog(getIntent().getIntExtra("jumpTag", 0));
                break;
            case R.id.btn_step3_yes://是 下一步
                jumpNext(1);
                break;
            case R.id.btn_step3_no://否 下一步
                jumpNext(2);
                break;
            case R.id.btn_step3_start://开始
                requestPermission();
                break;
        }
    }

    /**
     * Marks steps 2 and 3 as not yet done with their text and circle background, then shows pass
     * or fail images for the earlier steps from step1 and step2.
     */
    private void initMyViews() {
        tvStep02.setVisibility(View.VISIBLE);
        rlStep02.setBackgroundResource(R.drawable.circle_test_02);

        tvStep03.setVisibility(View.VISIBLE);
        rlStep03.setBackgroundResource(R.drawable.circle_test_02);//默认未完成

        if (step1 == 1) {
            ivStep01.setImageResource(R.mipmap.test_ok);
        } else if (step1 == 2) {
            ivStep01.setImageResource(R.mipmap.test_fail);
        }
        if (step2 == 1) {
            ivStep02.setImageResource(R.mipmap.test_ok);
        } else if (step2 == 2) {
            ivStep02.setImageResource(R.mipmap.test_fail);
        }

    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // requestEach emits one Permission for each permission asked, so this callback runs once
        // per tap on the start button.
        addSubscribe(new RxPermissions(TestStepThirdActivity.this)
                .requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> {// will emit 1 Permission object
                    if (permission.granted) {
                        // 用户已经同意该权限
                        if (tvIng != null) tvIng.setVisibility(View.VISIBLE);
                        // The hidden start button marks a recording in progress; onResume checks
                        // this together with the record pane's visibility.
                        if (btnStart != null) btnStart.setVisibility(View.INVISIBLE);
                        // The timer is started alongside the task so that its onFinish, not the
                        // task, decides when recording stops.
                        recordtime.start();
                        initRecordAnimation();
                        startRecord();//开始录制
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        showPermissionDialog("没有此权限，请开启权限允许应用程序访问麦克风");
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        showPermissionDialog("权限已被禁止，请开启权限允许应用程序访问麦克风");
                    }
                }));
    }

    /**
     * 倒计时，3秒后停止录音并开始播放
     */
    private CountDownTimer recordtime = new CountDownTimer(3000, 1000) {
        // Ticks every 1000 ms are ignored; only the finish matters.
        @Override
        public void onTick(long l) {

        }

        // Runs on the UI thread after 3000 ms. Clearing isRecording makes RecordTask leave its
        // loop, stop and close the file. PlayTask is queued behind it on AsyncTask's default
        // serial executor, so it reads the file only after RecordTask has finished.
        @Override
        public void onFinish() {
            isRecording = false;
            llRecord.setVisibility(View.GONE);
            llPlay.setVisibility(View.VISIBLE);
            initPlayAnimation();
            new PlayTask().execute();//开始播放录音
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // 离开界面时取消倒计时
        if (recordtime != null) {
            // A cancelled timer never calls onFinish, so the recording is ended here; onResume
            // starts it again.
            recordtime.cancel();
            isRecording = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A recording cut short by leaving the screen starts again, with its 3 s window.
        if (btnStart.getVisibility() == View.INVISIBLE && llRecord.getVisibility() == View.VISIBLE) {
            // startRecord makes a new temp file, so the partial take from before the pause stays
            // in the folder and playback uses only the new one.
            recordtime.start();
            startRecord();
        }
    }

    private void startRecord() {
        // Files go to a test_record folder on external storage when it is mounted, otherwise to
        // the app's cache directory; mkdirs just returns false if the folder already exists.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断 手机内存卡是否可用
            fpath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_record/");
            fpath.mkdirs();// 创建文件夹
        } else {
            fpath = getCacheDir();
        }
        try {
            // createTempFile puts a random number between prefix and suffix, so each call makes a
            // distinct file; if it throws, the trace is printed and audioFile keeps its earlier
            // value.
            audioFile = File.createTempFile("recording", ".mp3", fpath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecordTask recordTask = new RecordTask();
        recordTask.execute();//开始录制
    }

    /**
     * Captures microphone audio on a background thread until isRecording turns false, writing each
     * sample to audioFile.
     */
    class RecordTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Runs on the UI thread with the loop counter sent by publishProgress, once per read, and
         * only logs it.
         */
        protected void onProgressUpdate(Integer... progress) {
            LogUtils.e("====process==>" + progress[0].toString());
        }

        protected void onPreExecute() {
        }

        protected void onPostExecute(Void v) {

        }

        protected Void doInBackground(Void... p) {
            isRecording = true;
            try {
                DataOutputStream dos = new DataOutputStream(
                        new BufferedOutputStream(new FileOutputStream(audioFile)));

                // getMinBufferSize returns a byte count; the short array below uses that count as
                // its length, and each read fills at most that many samples.
                int bufferSize = AudioRecord.getMinBufferSize(frequence,
                        channelConfig, audioEncoding);
                AudioRecord audioRecord = new AudioRecord(
                        MediaRecorder.AudioSource.MIC, frequence, channelConfig,
                        audioEncoding, bufferSize);
                short[] buffer = new short[bufferSize];

                audioRecord.startRecording();
                int process = 0;
                // The flag is checked once per read, so the loop ends at most one read after the
                // timer or onPause clears it.
                while (isRecording) {

                    // read blocks until samples arrive and returns how many shorts were stored; a
                    // negative error code makes the loop below write nothing for that pass.
                    int readSize = audioRecord.read(buffer, 0, buffer.length);

                    for (int i = 0; i < readSize; i++) {

                        dos.writeShort(buffer[i]);
                    }

                    //发送更新进度的指令
                    publishProgress(new Integer(process));

                    process++;
                }

                // Reached only after the flag clears; any exception from opening, reading or
                // writing jumps to the empty catch, and the task ends with no result.
                audioRecord.stop();

                dos.close();//关闭DOS
            } catch (Exception e) {
            }

            return null;


        }
    }

    /**
     * Streams audioFile to an AudioTrack on a background thread, then swaps the play pane for the
     * confirm pane.
     */
    class PlayTask extends AsyncTask<Void, Integer, Void> {
        protected void onPreExecute() {
        }

        protected void onPostExecute(Void v) {
            // onPostExecute runs on the UI thread; the null checks cover views already cleared by
            // the ViewBinding's unbind.
            if (llPlay != null) llPlay.setVisibility(View.GONE);
            if (llConfirm != null) llConfirm.setVisibility(View.VISIBLE);
        }

        protected Void doInBackground(Void... p) {
            isPlaying = true;

            DataInputStream dis = null;
            int bufferSize = AudioTrack.getMinBufferSize(frequence,
                    channelConfig, audioEncoding);
            // The array holds a quarter of the byte count in shorts, which is half the track
            // buffer: if getMinBufferSize returned 1280 bytes, it holds 320 shorts, or 640 bytes.
            short[] buffer = new short[bufferSize / 4];
            try {
                InputStream is = new FileInputStream(audioFile);

                dis = new DataInputStream(new BufferedInputStream(is));

                AudioTrack at = new AudioTrack(AudioManager.STREAM_MUSIC,
                        frequence, channelConfig,
                        audioEncoding, bufferSize, AudioTrack.MODE_STREAM);
                at.play();
                int i = 0;
                // available() counts the bytes not yet read. The inner loop fills the array one
                // short at a time until it is full or the file runs out. Each chunk then goes to
                // write, which in stream mode blocks until the track accepts it.
                while (isPlaying && dis.available() > 0) {
                    i = 0;
                    while (dis.available() > 0 && i < buffer.length) {
                        buffer[i] = dis.readShort();
                        i++;
                    }
                    at.write(buffer, 0, buffer.length);
                }
                at.stop();
                dis.close();

            } catch (Exception e) {
                //读取或播放失败时忽略
            }

            // Because failures are swallowed and the method returns normally, onPostExecute still
            // shows the confirm pane.
            return null;

        }
    }

    /**
     * Builds a looping 12-frame volume animation as ivRecord's background, each frame shown for
     * animDur ms; each call replaces the previous AnimationDrawable.
     */
    private void initRecordAnimation() {
        //配置
        mAnimation = new AnimationDrawable();
        /**
         * 为AnimationDrawable添加动画帧:
         * 第一个参数为AnimationDrawable中添加的资源文件，
         * 后一个参数为图片有效显示时长,单位为毫秒
         */
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_1), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_2), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_3), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_4), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_5), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_6), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_7), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_8), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_9), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_10), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_11), animDur);
        mAnimation.addFrame(getResources().getDrawable(R.mipmap.test_step3_12), animDur);
        mAnimation.setOneShot(false);     //设置是否只播放一次,true:只播放一次

        /**
         * 为ImageView添加背景图片
         */
        ivRecord.setBackground(mAnimation);
        // isRunning keeps start from being called on an animation that is already playing.
        if (mAnimation != null && !mAnimation.isRunning()) {
            mAnimation.start();
        }
    }

    /**
     * Same pattern for the playback icon: two frames alternating every animDur ms, repeating.
     */
    private void initPlayAnimation() {
        //配置
        mPlayAnimation = new AnimationDrawable();
        /**
         * 为AnimationDrawable添加动画帧:
         * 第一个参数为AnimationDrawable中添加的资源文件，
         * 后一个参数为图片有效显示时长,单位为毫秒
         */
        mPlayAnimation.addFrame(getResources().getDrawable(R.mipmap.test_play01), animDur);
        mPlayAnimation.addFrame(getResources().getDrawable(R.mipmap.test_play02), animDur);
        mPlayAnimation.setOneShot(false);     //设置是否只播放一次,true:只播放一次

        /**
         * 为ImageView添加背景图片
         */
        ivPlay.setBackground(mPlayAnimation);
        if (mPlayAnimation != null && !mPlayAnimation.isRunning()) {
            mPlayAnimation.start();
        }
    }

    /**
     * 跳至下一页
     */
    private void jumpNext(int step3) {
        // step3 is 1 for yes and 2 for no. jumpTag and studentCode are copied from this step's own
        // intent so the fourth step receives them. finish removes this step from the back stack.
        Bundle extras = new Bundle();
        extras.putInt("jumpTag", getIntent().getIntExtra("jumpTag", 0));
        extras.putString("studentCode", getIntent().getStringExtra("studentCode"));
        extras.putInt("step1", step1);
        extras.putInt("step2", step2);
        extras.putInt("step3", step3);
        Intent mainIntent = new Intent(TestStepThirdActivity.this, TestStepFourthActivity.class);
        mainIntent.putExtras(extras);
        startActivity(mainIntent);
        finish();
    }
}
