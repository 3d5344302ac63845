/*
 * Shows the pronunciation rating of one homework and lets the student hear their recording. init
 * reads the homework id and the recording URL from the launching Intent, then requests the rating;
 * a successful reply fills the score texts and the three progress bars. Tapping the listen row
 * downloads the recording into the app cache, using the part of the URL after its last slash as
 * the file name. The observer's completion then plays the downloaded file through one MediaPlayer,
 * which is released when a new clip starts or the screen is destroyed.
 */
package com.fenrotro.android.view.activity;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrotro.android.App;
import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.WordReadResultBean;
import com.fenrotro.android.bean.requestBean.WordReadResultRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.network.download.DownLoadObserver;
import com.fenrotro.android.network.download.DownloadManager;
import com.fenrotro.android.network.download.DownloadTask;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.widgets.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WordReadResultActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.pb_accuracy)
    ProgressBar pbAccuracy;
    @BindView(R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.pb_fully)
    ProgressBar pbFully;
    @BindView(R.id.tv_fully)
    TextView tvFully;
    @BindView(R.id.pb_fluency)
    ProgressBar pbFluency;
    @BindView(R.id.tv_fluency)
    TextView tvFluency;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Read from the "homeworkId" extra; an empty or missing value stops the rating request and
     * shows a toast instead.
     */
    private String homeworkId;
    /**
     * Read from the "stuFileUrl" extra and used only by the listen click, which derives the file
     * name from it.
     */
    private String audioFilePath;
    /** The downloaded copy of audioFilePath, which stays the URL for the next listen. */
    private String localAudioPath;
    /**
     * Created in playAudio and released in playAudio and onDestroy; it stays null until the first
     * playback.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    public int onLayout() {
        return R.layout.activity_word_read_result;
    }

    @Override
    protected void init() {
        super.init();
        homeworkId = getIntent().getStringExtra("homeworkId");
        audioFilePath = getIntent().getStringExtra("stuFileUrl");
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });
        // Runs after the extras are read, because the request carries homeworkId.
        getRatingDetails();
    }

    @OnClick({R.id.rl_listen})
    public void click(View v){
        switch(v.getId()){
            case R.id.rl_listen:
                // The download folder is a fixed subfolder of the app's cache directory.
                String savePath = App.getContext().getCacheDir() + "/Bulu/Download/";
                // The name is the text after the last slash, e.g. ".../audio/a1.mp3" gives pos at
                // that slash and saveName "a1.mp3"; a URL with no slash gives pos -1 and keeps the
                // whole string.
                int pos = audioFilePath.lastIndexOf("/");
                String saveName = audioFilePath.substring(pos+1, audioFilePath.length());
                download(audioFilePath, savePath, saveName);
                break;
        }
    }

    /**
     * 获取评分详情
     */
    private void getRatingDetails() {
        // Null and empty ids both take the toast branch, so no loader is shown and nothing is
        // requested.
        if(!TextUtils.isEmpty(homeworkId)) {
            WordReadResultRequest wordReadResultRequest = new WordReadResultRequest();
            wordReadResultRequest.homeworkId = homeworkId;
            // The loader is hidden by onFinish in the subscriber below.
            AppLoader.showLoading(WordReadResultActivity.this);
            // The call runs on Schedulers.io and its callbacks on the main thread, since setData
            // touches views.
            addSubscribe(RetrofitServiceManager.getInstance().api().getRatingDetails(wordReadResultRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubcriber<WordReadResultBean>(this) {
                        @Override
                        protected void onSuccess(WordReadResultBean data) {
                            setData(data);
                        }

                        @Override
                        protected void onFinish() {
                            AppLoader.stopLoading();
                        }
                    })
            );
        }else{
            ToastUtils.show("作业ID为空");
        }
    }

    /**
     * Writes each sub-score both as text and as bar progress; the three strings must parse as
     * whole numbers, e.g. pronAccuracy "85" shows "85" and sets the accuracy bar to 85.
     */
    private void setData(WordReadResultBean data) {
        tvScore.setText(data.suggestedScore);
        tvAccuracy.setText(data.pronAccuracy);
        tvFully.setText(data.pronCompletion);
        tvFluency.setText(data.pronFluency);

        pbAccuracy.setProgress(Integer.parseInt(data.pronAccuracy));
        pbFully.setProgress(Integer.parseInt(data.pronCompletion));
        pbFluency.setProgress(Integer.parseInt(data.pronFluency));

    }

    /**
     * 下载音频文件，完成后播放
     * @param url   下载路径
     * @param savePath  文件存储目录
     * @param saveName  文件名称
     */
    public void download(String url,String savePath, String saveName){
        // The loading indicator is shown on subscribe and hidden once progress reaches 100, or by
        // DownLoadObserver.onError when the download fails.
        DownloadManager.getInstance().download(url, savePath, saveName, new DownLoadObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                AppLoader.showLoading(WordReadResultActivity.this);
            }

            @Override
            public void onNext(DownloadTask value) {
                super.onNext(value);
                // Progress is compared with exactly 100, so the path is recorded only from the
                // event reporting a finished file.
                if(value.getProgress() == 100){
                    AppLoader.stopLoading();
                    // onComplete plays the local file.
                    localAudioPath = value.getDirectory()+value.getFilename();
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
                // playAudio receives whatever localAudioPath holds at this point; it is null if no
                // event has reached 100 yet.
                playAudio(localAudioPath);
            }
        });
    }

    /**
     * A new MediaPlayer is created on each call, the previous one released. prepare() runs
     * synchronously on the local file, and any failure is only printed.
     */
    private void playAudio(String pathname){
        // Releasing first keeps at most one player alive, so a clip still playing stops when
        // another listen starts.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(pathname);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources when the screen goes away.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }
}
