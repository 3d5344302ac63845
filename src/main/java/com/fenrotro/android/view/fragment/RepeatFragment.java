/*
 * Runs one listen-and-repeat homework item: it shows the item's text, plays the reference audio or
 * the student's earlier recording, records and scores the student through an oral evaluation SDK,
 * and submits the result. A tap on the microphone area flips isAudio: the first tap starts
 * recording and evaluation, the next one stops it. The SDK listener then writes the returned audio
 * to the record cache, turns the scores into integer strings, uploads the file through QNManager
 * and posts the upload key with the scores to the homework API. On success the bean's stuFileUrl
 * and fraction are replaced, and buttonVisibility swaps the prepare panel for the finished panel.
 * The loading indicator shown in stop() is cleared by the evaluation error branch, an upload
 * failure, or the submit call's finish and failure callbacks.
 */
package com.fenrotro.android.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseFragment;
import com.fenrotro.android.bean.HomeworkDetailsBean;
import com.fenrotro.android.bean.SubmitHomeworkBean;
import com.fenrotro.android.bean.requestBean.ClassHomeworkDetailsRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.network.download.DownLoadObserver;
import com.fenrotro.android.network.download.DownloadManager;
import com.fenrotro.android.network.download.DownloadTask;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.FileUtils;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.QNManager;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.activity.HomeworkConfirmActivity;
import com.fenrotro.android.view.activity.ListenerAndRepeatActivity;
import com.fenrotro.android.view.activity.WordReadResultActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;

/**
 * 听说跟读的子fragment
 */
public class RepeatFragment extends BaseFragment {
    @BindView(R.id.fl_audio)
    FrameLayout flAudio;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.fl_mc)
    FrameLayout fl_mc;
    @BindView(R.id.iv_step3_record)
    ImageView ivRecord;
    @BindView(R.id.rl_prepare)
    RelativeLayout rlPrepare;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.iv_record_left)
    ImageView ivRLeft;
    @BindView(R.id.iv_record_right)
    ImageView ivRRight;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * The one MediaPlayer shared by both playback buttons; it is replaced on every accepted play
     * tap, paused in onPause and released in onDestroy.
     */
    private MediaPlayer player;
    /**
     * Created once, in initRecordView; play() and stop() both call into this instance, so init
     * must run before any recording tap.
     */
    private TAIOralEvaluation oral;
    /**
     * Rebuilt on each initRecordView call with a new random sessionId; the evaluation listener
     * reads this field when it fires, so the cache file name comes from the current param, and
     * recordings made without a new init share that name.
     */
    private TAIOralEvaluationParam param;
    /**
     * True while a recording has been requested; each granted tap on the microphone area flips it,
     * and the new value picks play() or stop().
     */
    private boolean isAudio; //录音
    private AnimationDrawable mAnimation, mAnimationLeft, mAnimationRight, mAnimationAudio;
    /**
     * Frame delays are in milliseconds, so the 12-frame record animation repeats every 12 × 100 =
     * 1200 ms.
     */
    private int animDur = 100; // 播放下一张图时的延迟时间
    /**
     * Each sound-wave animation has 4 frames × 150 ms = 600 ms per loop; the audio icon has 3
     * frames × 200 ms = 600 ms.
     */
    private int animDurLeft = 150, animDurRight = 150, animDurAudio = 200; // 播放下一张图时的延迟时间
    /**
     * Both are filled only by download(), once its task reports progress 100.
     */
    private File audioFile;
    private String audioFilePath;

    // 发音准确性，完整度，流畅度，建议分数
    private String pronAccuracy = "0";
    /**
     * These stay "0" until a successful evaluation overwrites them, and submitHomework sends
     * whatever values they hold.
     */
    private String pronCompletion = "0";
    private String pronFluency = "0";
    private String suggestedScore = "0";


    /**
     * The homework item this fragment shows; the text, reference text, audio URLs, homeworkId and
     * score all come from it, and enterSuccess writes the new stuFileUrl and fraction back into
     * it.
     */
    private HomeworkDetailsBean.HomeworkChildDetailsBean mBean;

    /**
     * The system needs this public no-argument constructor to recreate the fragment; onCreate then
     * takes the bean from the arguments.
     */
    public RepeatFragment() {
    }

    /**
     * Sets the bean directly; newInstance also stores it in the arguments, and onCreate reads it
     * from there again.
     */
    public RepeatFragment(HomeworkDetailsBean.HomeworkChildDetailsBean mBean) {
        this.mBean = mBean;
    }

    public static RepeatFragment newInstance(HomeworkDetailsBean.HomeworkChildDetailsBean bean) {
        // The bean is kept in the arguments too, so a fragment the system recreates gets it back.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        RepeatFragment fragment = new RepeatFragment(bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same "bean" key that newInstance writes, so a recreated fragment gets the same
        // item back.
        mBean = (HomeworkDetailsBean.HomeworkChildDetailsBean) getArguments().getSerializable("bean");
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_repeat;
    }

    /**
     * The animations go first because each one sets the background of a bound view;
     * buttonVisibility and the text both read mBean, and the evaluation setup needs
     * mBean.materialText.
     */
    @Override
    protected void init() {
        super.init();
        initRecordAnimation();
        initRecordAnimationLeft();
        initRecordAnimationRight();
        initPlayAnimationAudio();
        buttonVisibility();

        // fileDescription is rendered as HTML, so its tags become styled text in tvContent.
        tvContent.setText(Html.fromHtml(mBean.fileDescription, Html.FROM_HTML_MODE_LEGACY));
        Log.e("=======", tvContent.getText().toString());
        initRecordView();
    }

    /**
     * The parameters are rebuilt on every call with mBean.materialText as the reference text. The
     * listener is attached only while oral is null, so a later call refreshes param but keeps the
     * first listener, which reads the param field at callback time.
     */
    private void initRecordView() {
        this.param = new TAIOralEvaluationParam();

        this.param.context = _mActivity;
        /**
         * 设置请求的appid信息
         */
        this.param.appId = "YOUR_APP_ID";
        /**
         * 随机sessionId，用来唯一确定一次请求
         */
        this.param.sessionId = UUID.randomUUID().toString();
        /**
         * 语音来源
         */
        this.param.workMode = 1;

        /**
         * 评测模式
         */
        this.param.evalMode = 1;
        /**
         * 评测数据返回
         */
        this.param.storageMode = 0;
        /**
         * 评测服务器类型
         */
        this.param.serverType = 1;
        /**
         * 待评测音频文件类型
         */
        this.param.fileType = 3;
        /**
         * 得分系数
         */
        this.param.scoreCoeff = 1.0;
        /**
         * 原文
         */
        this.param.refText = mBean.materialText;
        /**
         * 项目SecretId
         */
        this.param.secretId = "YOUR_SECRET_ID";
        /**
         * 项目SecretKey
         */
        this.param.secretKey = "YOUR_SECRET_KEY";

        /**
         * 调用语音评测SDK
         */
        if (oral == null) {
            // Created once per fragment instance; the null check stops a second init from
            // replacing the evaluator and its listener.
            oral = new TAIOralEvaluation();

            /**
             * 设置SDK评测结果回调监听器
             */
            oral.setListener(new TAIOralEvaluationListener() {

                // On code 0 this saves the audio, stores the four scores and starts the upload
                // chain; on any other code it only posts to the UI thread to clear loading and
                // show the failure toast.
                @Override
                public void onEvaluationData(final TAIOralEvaluationData data, final TAIOralEvaluationRet ret, final TAIError error) {
                    if (error.code == 0) {//错误码0表示正常结束
                        LogUtils.e("======", "success");
                        // A UUID such as "1b4e28ba-2fa1-11d2-883f-0016d3cca427" loses its hyphens
                        // and becomes a 32-character base name; upload rebuilds the same path by
                        // plain concatenation, so both expressions must stay in step.
                        String fileBaseName = param.sessionId.replace("-", "");
                        FileUtils.byte2File(data.audio, FileUtils.RECORD_SOUND_CACHE_PATH, fileBaseName + ".mp3");
                        // Accuracy and suggested score are truncated as they come, for example
                        // 91.7 becomes "91".
                        pronAccuracy = String.valueOf(Double.valueOf(ret.pronAccuracy).intValue());
                        // Completion and fluency are scaled by 100 before truncation, for example
                        // 0.876 gives 87.6 and then "87", so all four values are sent as
                        // whole-number strings.
                        pronCompletion = String.valueOf(Double.valueOf(ret.pronCompletion * 100).intValue());
                        pronFluency = String.valueOf(Double.valueOf(ret.pronFluency * 100).intValue());
                        suggestedScore = String.valueOf(Double.valueOf(ret.suggestedScore).intValue());

                        upload(FileUtils.RECORD_SOUND_CACHE_PATH + fileBaseName + ".mp3");
                    } else {
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLoader.stopLoading();
                                enterFailed();
                            }
                        });
                    }
                }

                // The end-of-speech and volume events are received but not acted on.
                @Override
                public void onEndOfSpeech() {

                }

                @Override
                public void onVolumeChanged(int volume) {

                }
            });
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as "no submission yet", which shows the prepare
     * panel; any other URL shows the finished panel with the stored fraction as the score.
     */
    private void buttonVisibility() {
        if (TextUtils.isEmpty(mBean.stuFileUrl)) {
            rlPrepare.setVisibility(View.VISIBLE);
            rlFinish.setVisibility(View.GONE);
        } else {
            rlPrepare.setVisibility(View.GONE);
            rlFinish.setVisibility(View.VISIBLE);

            tvScore.setText(mBean.fraction);
        }
    }

    /*========================================================* 
     *                        动画区                          * 
     * =========================================================*/
    private void initRecordAnimation() {
        // Twelve frames looped without end; stop() halts it and shows frame 0 again.
        mAnimation = new AnimationDrawable();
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
        mAnimation.setOneShot(false); //循环播放
        ivRecord.setBackground(mAnimation);
    }

    /**
     * The left and right sound-wave animations use the same four frames, so they run in step when
     * started together.
     */
    private void initRecordAnimationLeft() {
        mAnimationLeft = new AnimationDrawable();
        mAnimationLeft.addFrame(getResources().getDrawable(R.mipmap.icon_sound_1), animDurLeft);
        mAnimationLeft.addFrame(getResources().getDrawable(R.mipmap.icon_sound_2), animDurLeft);
        mAnimationLeft.addFrame(getResources().getDrawable(R.mipmap.icon_sound_3), animDurLeft);
        mAnimationLeft.addFrame(getResources().getDrawable(R.mipmap.icon_sound_4), animDurLeft);
        mAnimationLeft.setOneShot(false); //循环播放
        ivRLeft.setBackground(mAnimationLeft);
    }

    private void initRecordAnimationRight() {
        mAnimationRight = new AnimationDrawable();
        mAnimationRight.addFrame(getResources().getDrawable(R.mipmap.icon_sound_1), animDurRight);
        mAnimationRight.addFrame(getResources().getDrawable(R.mipmap.icon_sound_2), animDurRight);
        mAnimationRight.addFrame(getResources().getDrawable(R.mipmap.icon_sound_3), animDurRight);
        mAnimationRight.addFrame(getResources().getDrawable(R.mipmap.icon_sound_4), animDurRight);
        mAnimationRight.setOneShot(false); //循环播放
        ivRRight.setBackground(mAnimationRight);
    }

    /**
     * The frames run in the order 3, 1, 2; playAudio starts the loop only for the reference audio,
     * and the completion listener stops it.
     */
    private void initPlayAnimationAudio() {
        mAnimationAudio = new AnimationDrawable();
        mAnimationAudio.addFrame(getResources().getDrawable(R.mipmap.icon_audio_play_3), animDurAudio);
        mAnimationAudio.addFrame(getResources().getDrawable(R.mipmap.icon_audio_play_1), animDurAudio);
        mAnimationAudio.addFrame(getResources().getDrawable(R.mipmap.icon_audio_play_2), animDurAudio);
        mAnimationAudio.setOneShot(false); //循环播放
        ivAudio.setBackground(mAnimationAudio);
    }

    /**
     * One handler for every clickable view; recording taps go through the permission check first,
     * while playback and the score screen do not.
     */
    @OnClick({R.id.fl_audio, R.id.fl_mc, R.id.fl_mc_finish, R.id.iv_audition, R.id.tv_audition, R.id.tv_score, R.id.tv_score1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_mc:
                // isAudio flips only after permission is granted, so a denied request leaves the
                // recording state as it was.
                requestPermission(() -> {
                    isAudio = !isAudio;
                    if (isAudio) {
                        play();
                    } else {
                        stop();
                    }
                });
                break;
            // A retake shows the prepare panel again and then runs the microphone case; that case
            // asks for permission again and flips isAudio, so it starts recording only when
            // isAudio was false.
            case R.id.fl_mc_finish:
                requestPermission(() -> {
                    rlPrepare.setVisibility(View.VISIBLE);
                    rlFinish.setVisibility(View.GONE);
                    onClick(fl_mc);
                });
                break;
            case R.id.iv_audition:
            case R.id.tv_audition:
                // A tap while something is playing is ignored, so two players never overlap. Each
                // accepted tap releases the last MediaPlayer and builds a new one in playAudio.
                if (player != null && player.isPlaying()) {
                    return;
                }
                // Plays the student's submitted recording without the play animation.
                playAudio(mBean.stuFileUrl, false);
                break;
            case R.id.fl_audio:
                if (player != null && player.isPlaying()) {
                    return;
                }
                // Plays the reference audio with the animated icon, which the completion listener
                // stops.
                playAudio(mBean.fileUrl, true);
                break;
            case R.id.tv_score:
            case R.id.tv_score1:
                // Opens the result screen for this item, passing the homework id and the student's
                // file URL.
                Intent intent = new Intent(_mActivity, WordReadResultActivity.class);
                intent.putExtra("homeworkId", mBean.homeworkId);
                intent.putExtra("stuFileUrl", mBean.stuFileUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * The animations and the sound-wave icons switch on only when the start callback reports code
     * 0; with any other code nothing on screen changes.
     */
    private void play() {
        oral.startRecordAndEvaluation(param, new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError error) {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error.code == 0) {
                            if (mAnimation != null && !mAnimation.isRunning()) {
                                mAnimation.start();
                            }
                            if (mAnimationLeft != null && !mAnimationLeft.isRunning()) {
                                mAnimationLeft.start();
                            }

                            if (mAnimationRight != null && !mAnimationRight.isRunning()) {
                                mAnimationRight.start();
                            }

                            // The side icons stay hidden until recording has actually started, and
                            // stop() hides them again.
                            ivRLeft.setVisibility(View.VISIBLE);
                            ivRRight.setVisibility(View.VISIBLE);

                            ((ListenerAndRepeatActivity) getActivity()).setPlay();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loading is shown before the stop call and stays up through evaluation, upload and submit
     * until one of those paths clears it.
     */
    private void stop() {
        AppLoader.showLoading(_mActivity);

        // The callback resets each running animation to frame 0 and hides the side icons whatever
        // error code it gets; the scoring result comes later through the listener set in
        // initRecordView.
        oral.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
            @Override
            public void onResult(TAIError error) {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //录音结束 停止“录制”动画
                        if (mAnimation != null && mAnimation.isRunning()) {
                            mAnimation.stop();//停止动画
                            mAnimation.selectDrawable(0);//将图片显示帧置为第0帧即起始帧。
                        }
                        if (mAnimationLeft != null && mAnimationLeft.isRunning()) {
                            mAnimationLeft.stop();//停止动画
                            mAnimationLeft.selectDrawable(0);//将图片显示帧置为第0帧即起始帧。
                        }

                        if (mAnimationRight != null && mAnimationRight.isRunning()) {
                            mAnimationRight.stop();//停止动画
                            mAnimationRight.selectDrawable(0);//将图片显示帧置为第0帧即起始帧。
                        }

                        ivRLeft.setVisibility(View.GONE);
                        ivRRight.setVisibility(View.GONE);

                        ((ListenerAndRepeatActivity) getActivity()).setStop();
                    }
                });
            }
        });
    }

    /**
     * Shows loading when the download subscribes and clears it once the task reports 100,
     * recording the file location only at that point; an error only shows a toast.
     */
    public void download(String url, String directory, String fileName) {
        DownloadManager.getInstance().download(url, directory, fileName, new DownLoadObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                AppLoader.showLoading(_mActivity);
            }

            @Override
            public void onNext(DownloadTask task) {
                super.onNext(task);

                if (task.getProgress() == 100) {
                    AppLoader.stopLoading();
                    // The path is the directory and file name joined with no separator, exactly as
                    // the task reports them.
                    audioFile = new File(task.getDirectory() + task.getFilename());
                    audioFilePath = task.getDirectory() + task.getFilename();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show("音频文件播放失败，请稍后重试");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    private void playAudio(String path, boolean isAnim) {
        // The previous player is released before a new one is built, so only one native player
        // exists at a time.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            // prepareAsync() keeps a remote path off the calling thread; the player starts once it
            // is ready. A failure here is only logged, and the completion listener is still
            // attached; a failure while preparing ends in that listener.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
            if (isAnim) {
                if (mAnimationAudio != null && !mAnimationAudio.isRunning()) {
                    mAnimationAudio.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The completion callback stops the audio animation and puts it back on its first frame,
        // but only when this call started it (isAnim true).
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                LogUtils.e("=======", "end");
                if (isAnim) {
                    if (mAnimationAudio != null && mAnimationAudio.isRunning()) {
                        mAnimationAudio.stop();//停止动画
                        mAnimationAudio.selectDrawable(0);//将图片显示帧置为第0帧即起始帧。
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The player is only paused here; it is released by the next playAudio or in onDestroy.
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Releasing the player and setting it to null lets the null checks in onPause and playAudio
     * skip a player that is already gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * A successful upload passes the returned key to submitHomework, which keeps loading up; a
     * failure clears loading and shows the failure toast.
     */
    private void upload(String filePath) {
        QNManager.getInstance().upload(_mActivity, filePath, new QNManager.OnCompletionListener() {
            @Override
            public void onSuccess(String key) {
                submitHomework(key);
            }

            @Override
            public void onFailed() {
                AppLoader.stopLoading();
                enterFailed();
            }
        });
    }

    /**
     * Sends the uploaded file key and the four score strings for this homework; the field name
     * pronAccpuracy is used as the request class declares it.
     */
    private void submitHomework(String key) {
        ClassHomeworkDetailsRequest.ClassHomeworkDetailsChildRequest request = new ClassHomeworkDetailsRequest.ClassHomeworkDetailsChildRequest();
        request.homeworkId = mBean.homeworkId;
        request.key = key;
        request.pronAccpuracy = pronAccuracy;
        request.pronCompletion = pronCompletion;
        request.pronFluency = pronFluency;
        request.suggestedScore = suggestedScore;

        // The request runs on the io scheduler, its result is handled on the main thread, and the
        // subscription is registered through addSubscribe.
        addSubscribe(RetrofitServiceManager.getInstance().api().submitHomework(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<SubmitHomeworkBean>(_mActivity) {
                    @Override
                    protected void onSuccess(SubmitHomeworkBean bean) {
                        enterSuccess(bean);
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        super.onFailure(e);
                        enterFailed();
                        AppLoader.stopLoading();
                    }
                }));

    }

    /**
     * Replacing stuFileUrl and fraction with the server's values makes buttonVisibility show the
     * finished panel with the new score, and later audition or score taps use the new URL.
     */
    private void enterSuccess(SubmitHomeworkBean bean) {
        ToastUtils.show("作业提交成功");
        mBean.stuFileUrl = bean.stuFileUrl;
        mBean.fraction = bean.suggestedScore;
        buttonVisibility();
    }

    private void enterFailed() {
        ToastUtils.show("作业提交失败，请稍后重试");
    }

    /**
     * Storage and recording permissions are requested together as one combined result: the
     * listener runs only when both are granted, and otherwise one of two toasts is shown,
     * depending on whether the system still allows the request to be shown again.
     */
    private void requestPermission(HomeworkConfirmActivity.OnCheckSuccessListener listener) {
        addSubscribe(new RxPermissions(this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.show("为保证您能正常提交作业，请开启相关权限");
                        } else {
                            ToastUtils.show("为保证您能正常提交作业，请前往设置开启相关权限");
                        }
                    }
                }));
    }
}
