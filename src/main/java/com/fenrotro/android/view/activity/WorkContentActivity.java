/*
 * Shows one submitted homework entry: the assignment's label and HTML content, the student's text,
 * pictures, voice and video, and, when the caller passes commentType 2, the teacher's comment with
 * its own pictures, voice and video. init reads the intent extras, sets visibility and fires
 * getData. getData's callback runs on the main thread, fills the views, and passes each file URL
 * to paired student and teacher helpers: a picture banner, a MediaPlayer voice and a GSY video
 * player. Picture lists and players are fields shared by those helpers, the click handler and the
 * lifecycle overrides, and deleting goes through a confirm dialog to deleteWork, which needs the
 * stuJobId that getData sets.
 */
package com.fenrotro.android.view.activity;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.bean.GetJobInfoBean;
import com.fenrotro.android.bean.requestBean.GetJobInfoRequest;
import com.fenrotro.android.bean.requestBean.WorkDeleteRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.H5Url;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.NSUtils;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.dialog.ConfirmClassDialog;
import com.fenrotro.android.widgets.TitleBar;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stx.xhb.androidx.XBanner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The student and teacher halves mirror each other: each field or helper with Teacher in its name
 * is the teacher copy of the plain one and is driven the same way.
 */
public class WorkContentActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xbanner)
    XBanner xBanner;
    /**
     * Read from the intent extra "stuAndRoomId" in init, and sent with both the info request and
     * the delete request.
     */
    private String stuAndRoomId;
    /**
     * Filled by getData with image URLs in response order. The same list instance feeds the
     * banner, its Glide adapter and ImagePreview, so a position means the same picture in all
     * three.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Passed to XBanner.setData alongside picList; nothing in this class adds to it.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Created in initVoice, so it stays null until the response carries an audio file; it is
     * stopped and released in onDestroy.
     */
    private MediaPlayer mediaPlayer; // 多媒体播放器对象
    /**
     * Tracks whether the student voice is playing: the play button flips it, and the completion
     * listener sets it back to false.
     */
    private boolean isPlay = false; // 播放状态
    /**
     * Created in initPlayer only when a video file arrives, so every use checks it for null first.
     */
    private OrientationUtils orientationUtils;
    private OrientationUtils orientationTeacherUtils;
    private MediaPlayer mediaTeacherPlayer; // 多媒体播放器对象
    private boolean isTeacherPlay = false; // 播放状态
    private List<String> picTeacherList = new ArrayList<>();
    private List<String> titleTeacherList = new ArrayList<>();
    /**
     * Set in getData from stuJobClock.jobLabelId as a string. It stays null when the response has
     * no student record with a file list, and deleteWork then refuses to send.
     */
    private String stuJobId;
    /**
     * Read from the intent with a default of 0; any value other than 2 shows the delete button
     * instead of the teacher block.
     */
    private int commentType;//为2时显示老师点评

    @BindView(R.id.iv_work_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_teacher_content)
    LinearLayout llTeacher;

    @BindView(R.id.tv_work_content)
    TextView tvWork;
    @BindView(R.id.tv_item_time1)
    TextView tvTime1;
    @BindView(R.id.wv_work_content2)
    WebView wvWorkContent2;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.iv_play)
    ImageView ivVoice;
    @BindView(R.id.tv_time)
    TextView tvVoice;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.vp_player)
    StandardGSYVideoPlayer mPlayer;
    @BindView(R.id.tv_item_time2)
    TextView tvTime2;
    @BindView(R.id.tv_stu_content)
    TextView tvStuContent;
    @BindView(R.id.tv_item_time3)
    TextView tvTime3;
    @BindView(R.id.tv_stu_date)
    TextView tvStuDate;

    @BindView(R.id.tv_teacher_date)
    TextView tvTeacherDate;
    @BindView(R.id.tv_teacher_content)
    TextView tvTeacherContent;
    @BindView(R.id.ll_teacher_pic)
    LinearLayout llTeacherPic;
    @BindView(R.id.xbanner_teacher)
    XBanner xBannerTeacher;
    @BindView(R.id.ll_teacher_voice)
    LinearLayout llTeacherVoice;
    @BindView(R.id.iv_teacher_play)
    ImageView ivTeacherVoice;
    @BindView(R.id.tv_teacher_time)
    TextView tvTeacherVoice;
    @BindView(R.id.ll_teacher_video)
    LinearLayout llTeacherVideo;
    @BindView(R.id.vp_teacher_player)
    StandardGSYVideoPlayer mTeacherPlayer;

    @Override
    public int onLayout() {
        return R.layout.activity_work_content;
    }


    @Override
    protected void init() {
        super.init();
        // Only the back action closes the screen; onNext does nothing.
        titleBar.setOnClickTitleButtonListener(new TitleBar.OnClickTitleButtonListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onNext() {

            }
        });
        // The extras are read before getData, because the request is built from stuAndRoomId.
        stuAndRoomId = getIntent().getStringExtra("stuAndRoomId");
        commentType = getIntent().getIntExtra("commentType", 0);
        // With 2 the teacher block is shown and deleting is hidden. Otherwise only the delete
        // button is set, and llTeacher keeps its layout visibility.
        if (commentType == 2) {
            llTeacher.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }
        // getData is asynchronous, so the banner listeners below are registered before any picture
        // exists; the banners stay empty until initPic or initTeacherPic runs.
        getData();

        // Tapping a student picture opens a full-screen preview of picList that starts at the
        // tapped index; for example, the third picture opens at index 2.
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                ImagePreview.getInstance()
                        //上下文
                        .setContext(WorkContentActivity.this)
                        //设置从第几张开始看（索引从0开始）
                        .setIndex(position)
                        //设置数据源
                        .setImageList(picList)
                        //不显示下载按钮
                        .setShowDownButton(false)
                        //开启预览
                        .start();
            }
        });
        // Same preview for the teacher banner, over picTeacherList.
        xBannerTeacher.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                ImagePreview.getInstance()
                        //上下文
                        .setContext(WorkContentActivity.this)
                        //设置从第几张开始看（索引从0开始）
                        .setIndex(position)
                        //设置数据源
                        .setImageList(picTeacherList)
                        //不显示下载按钮
                        .setShowDownButton(false)
                        //开启预览
                        .start();
            }
        });
    }


    /**
     * ButterKnife routes these three view ids to one handler, which switches on the id.
     */
    @OnClick({R.id.iv_work_delete, R.id.iv_play,R.id.iv_teacher_play})
    public void click(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_work_delete:
                // The dialog only asks; the request is sent from onConfirm through deleteWork.
                new ConfirmClassDialog.Builder(WorkContentActivity.this).setContent("确认要删除已提交的作业吗？").setSingle(true).setButtonText("确认", "取消")
                        .setOnClickListener(new ConfirmClassDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm() {
                                deleteWork();
                            }
                        }).builder().show();
                break;
            case R.id.iv_play:
                // The icon shows what the next tap will do: work_stop while playing, work_play
                // while paused. This branch needs mediaPlayer to exist; the button sits in
                // llVoice, which getData shows only when an audio file came in.
                if (isPlay) {
                    isPlay = false;
                    ivVoice.setImageResource(R.mipmap.work_play);
                    mediaPlayer.pause();
                } else {
                    isPlay = true;
                    ivVoice.setImageResource(R.mipmap.work_stop);
                    mediaPlayer.start();
                }
                break;
            case R.id.iv_teacher_play:
                // Teacher copy of the toggle above, using mediaTeacherPlayer and isTeacherPlay.
                if (isTeacherPlay) {
                    isTeacherPlay = false;
                    ivTeacherVoice.setImageResource(R.mipmap.work_play);
                    mediaTeacherPlayer.pause();
                } else {
                    isTeacherPlay = true;
                    ivTeacherVoice.setImageResource(R.mipmap.work_stop);
                    mediaTeacherPlayer.start();
                }
                break;
        }

    }

    private void getData() {
        GetJobInfoRequest request = new GetJobInfoRequest();
        request.stuAndRoomId = stuAndRoomId;
        // stuJobCommitStatus is sent as 2 on every call.
        request.stuJobCommitStatus = 2;
        AppLoader.showLoading(this);
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // onSuccess may touch views directly.
        addSubscribe(RetrofitServiceManager.getInstance().api().GetJobInfo(request).subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(new RxSubcriber<GetJobInfoBean>(this) {

                    @Override
                    protected void onSuccess(GetJobInfoBean bean) {
                        // On a null bean nothing on screen changes; onFinish still hides the
                        // loader.
                        if (bean != null) {
                            if (TextUtils.isEmpty(bean.jobLabelName)) {
                                tvWork.setVisibility(View.GONE);
                            } else {
                                tvWork.setText(bean.jobLabelName);
                                tvWork.setVisibility(View.VISIBLE);
                            }
                            // When jobLabelContext is null, the WebView keeps its layout
                            // visibility.
                            if (bean.jobLabelContext != null) {
                                if (TextUtils.isEmpty(bean.jobLabelContext.joblabelContext)) {
                                    wvWorkContent2.setVisibility(View.GONE);
                                } else {
                                    wvWorkContent2.setVisibility(View.VISIBLE);
                                    // The HTML goes through H5Url.getHtmlData and is loaded with a
                                    // null base URL as utf-8 text/html.
                                    wvWorkContent2.loadDataWithBaseURL(null,  H5Url.getHtmlData(bean.jobLabelContext.joblabelContext),
                                            "text/html", "utf-8", null);
                                }
                            }
                            // Student details are filled only when the record and its file list
                            // both exist. Otherwise the times, the text and stuJobId stay
                            // untouched, and stuJobId staying null blocks deleting.
                            if (bean.stuJobClock != null && bean.stuJobClock.stujobFiles != null) {
                                // String concatenation turns the numeric id into text; for
                                // example, 57 becomes "57".
                                stuJobId = bean.stuJobClock.jobLabelId + "";
                                // The same commit time is written to four separate views.
                                tvTime1.setText(bean.stuJobClock.jobCommitTime);
                                tvTime2.setText(bean.stuJobClock.jobCommitTime);
                                tvTime3.setText(bean.stuJobClock.jobCommitTime);
                                tvStuDate.setText(bean.stuJobClock.jobCommitTime);
                                if (TextUtils.isEmpty(bean.stuJobClock.studentJobText)) {
                                    tvStuContent.setVisibility(View.GONE);
                                } else {
                                    tvStuContent.setText(bean.stuJobClock.studentJobText);
                                    tvStuContent.setVisibility(View.VISIBLE);
                                }
                                // Type 1 URLs are collected for the banner, type 2 builds the
                                // voice player at once, and any other type value, 0 included, is
                                // treated as video.
                                for (int i = 0; i < bean.stuJobClock.stujobFiles.size(); i++) {
                                    GetJobInfoBean.StuJobClock.StujobFiles item = bean.stuJobClock.stujobFiles.get(i);
                                    if (item.jobFileType == 1) {//图片
                                        llPic.setVisibility(View.VISIBLE);
                                        picList.add(item.jobFileUrl);
                                    } else if (item.jobFileType == 2) {//音频
                                        llVoice.setVisibility(View.VISIBLE);
                                        initVoice(item.jobFileUrl);
                                    } else {//视频
                                        llVideo.setVisibility(View.VISIBLE);
                                        initPlayer(item.jobFileUrl, "");
                                    }
                                }
                                // The banner is set up once, after the loop, so it receives every
                                // image; with no images it is never configured.
                                if (picList.size() > 0) {
                                    initPic();
                                }
                            }
                            // The teacher part is filled whenever teaJobClock is present, whatever
                            // commentType says; whether llTeacher shows was decided only in init.
                            if (bean.teaJobClock != null) {
                                tvTeacherDate.setText(bean.teaJobClock.teacherCommTime);
                                if (TextUtils.isEmpty(bean.teaJobClock.teacherCommentText)) {
                                    tvTeacherContent.setVisibility(View.GONE);
                                } else {
                                    tvTeacherContent.setText(bean.teaJobClock.teacherCommentText);
                                    tvTeacherContent.setVisibility(View.VISIBLE);
                                }
                                // A comment without files (text only) has no file list.
                                if (bean.teaJobClock.jobFiles != null) {
                                    for (int i = 0; i < bean.teaJobClock.jobFiles.size(); i++) {
                                        GetJobInfoBean.TeaJobClock.StujobFiles item = bean.teaJobClock.jobFiles.get(i);
                                        if (item.jobFileType == 1) {//图片
                                            llTeacherPic.setVisibility(View.VISIBLE);
                                            picTeacherList.add(item.jobFileUrl);
                                        } else if (item.jobFileType == 2) {//音频
                                            llTeacherVoice.setVisibility(View.VISIBLE);
                                            initTeacherVoice(item.jobFileUrl);
                                        } else {//视频
                                            llTeacherVideo.setVisibility(View.VISIBLE);
                                            initTeacherPlayer(item.jobFileUrl, "");
                                        }
                                    }
                                }
                                // Same rule as the student banner: set up once after the loop, and
                                // only when at least one teacher image arrived.
                                if (picTeacherList.size() > 0) {
                                    initTeacherPic();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Hides the loader shown just before the request.
                        AppLoader.stopLoading();

                    }
                })
        );
    }

    /**
     * Sends nothing unless getData has set stuJobId. On success it shows a toast and finishes the
     * activity, so the screen closes after a delete.
     */
    private void deleteWork() {
        if (!TextUtils.isEmpty(stuJobId)) {
            WorkDeleteRequest request = new WorkDeleteRequest();
            request.stuAndRoomId = stuAndRoomId;
            request.stuJobId = stuJobId;
            AppLoader.showLoading(this);
            addSubscribe(RetrofitServiceManager.getInstance().api().deleteWork(request).subscribeOn(Schedulers.io())

                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribeWith(new RxSubcriber<Object>(this) {

                        @Override
                        protected void onSuccess(Object result) {
                            ToastUtils.show("删除成功");
                            finish();
                        }

                        @Override
                        protected void onFinish() {
                            AppLoader.stopLoading();

                        }
                    })
            );
        } else {
            ToastUtils.show("作业ID为空");
        }
    }

    /**
     * Sets up mPlayer for one video URL. getData passes an empty name, and the title and back
     * views are hidden anyway. The video is configured but not started here; playback begins when
     * the user presses play in the player.
     */
    private void initPlayer(String url, String name) {
        //隐藏title
        mPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        mPlayer.getBackButton().setVisibility(View.GONE);
        //视频各种配置
        //设置旋转
        orientationUtils = new OrientationUtils(WorkContentActivity.this, mPlayer);
        //关闭自动旋转
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Built options: touch gestures on, no automatic rotation or landscape lock, no size-based
        // auto fullscreen or fullscreen animation, a lock button shown in fullscreen, and no
        // caching while playing.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(name)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        LogUtils.e("====onPrepared==>");
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen puts the screen back in portrait through the rotation
                        // helper, when one exists.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        LogUtils.e("====onClickStop==>");
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        LogUtils.e("====onClickResume==>");
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        LogUtils.e("====onClickStopFullscreen==>");
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        super.onClickResumeFullscreen(url, objects);
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking disables rotation and unlocking enables it. After the first unlock,
                // rotation is on even though it started disabled.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(mPlayer);
        //设置全屏按键功能
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayer.startWindowFullscreen(WorkContentActivity.this, true, true);
            }
        });

    }

    /**
     * Hands picList to the banner and supplies an adapter that loads each position's URL with
     * Glide. The cast assumes XBanner gives an ImageView as the item view.
     */
    private void initPic() {
        xBanner.setData(picList, titleList);
        xBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Glide.with(WorkContentActivity.this).load(picList.get(position)).into((ImageView) view);
            }
        });
    }

    /**
     * Builds the student voice player for a remote URL and registers listeners that keep isPlay
     * and the icon in step with playback.
     */
    private void initVoice(String path) {
        try {
            mediaPlayer = new MediaPlayer();  //实例化一个mediaPlayer--必须要进行实例化

            mediaPlayer.setDataSource(path);

            // The file is a remote url, so it loads off the main thread (prepareAsync), and the
            // length shows once onPrepared reports the player ready.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils.e("====me==>" + mp.getDuration());
                    // getDuration is in milliseconds, and integer division gives whole seconds for
                    // changeToHMS; for example, 65400 ms becomes 65.
                    tvVoice.setText(NSUtils.changeToHMS(mp.getDuration() / 1000));
                }
            });
            mediaPlayer.prepareAsync();  //准备播放，也就是播放之前的准备工作


        } catch (IOException e) {

            // When setDataSource throws, prepareAsync is skipped, so onPrepared never runs and the
            // length text keeps its layout value.
            e.printStackTrace();

        }
        // The listeners are attached after the try block, so they are set even when setDataSource
        // threw. mediaPlayer already points at the new instance by then.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Once playback reaches the end, the flag and icon reset, so the next tap calls
                // start, which plays the clip again from the beginning.
                isPlay = false;
                ivVoice.setImageResource(R.mipmap.work_play);
            }
        });
        // Registered on an audio player; it only logs.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                LogUtils.e("====changed");
            }
        });
    }

    /**
     * Teacher copy of initPlayer, bound to mTeacherPlayer and its own orientationTeacherUtils so
     * the two videos rotate and lock independently.
     */
    private void initTeacherPlayer(String url, String name) {
        //隐藏title
        mTeacherPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        mTeacherPlayer.getBackButton().setVisibility(View.GONE);
        //视频各种配置
        //设置旋转
        orientationTeacherUtils = new OrientationUtils(WorkContentActivity.this, mTeacherPlayer);
        //关闭自动旋转
        orientationTeacherUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(name)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        LogUtils.e("====onPrepared==>");
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationTeacherUtils != null) {
                            orientationTeacherUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        LogUtils.e("====onClickStop==>");
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        LogUtils.e("====onClickResume==>");
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        LogUtils.e("====onClickStopFullscreen==>");
                    }

                    @Override
                    public void onClickResumeFullscreen(String url, Object... objects) {
                        super.onClickResumeFullscreen(url, objects);
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationTeacherUtils != null) {
                    orientationTeacherUtils.setEnable(!lock);
                }
            }
        }).build(mTeacherPlayer);
        //设置全屏按键功能
        mTeacherPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTeacherPlayer.startWindowFullscreen(WorkContentActivity.this, true, true);
            }
        });

    }

    /**
     * Teacher copy of initPic over picTeacherList.
     */
    private void initTeacherPic() {
        xBannerTeacher.setData(picTeacherList, titleTeacherList);
        xBannerTeacher.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Glide.with(WorkContentActivity.this).load(picTeacherList.get(position)).into((ImageView) view);
            }
        });
    }

    /**
     * Teacher copy of initVoice. When setDataSource throws, the duration is never shown; the
     * completion listener resets isTeacherPlay and the teacher icon.
     */
    private void initTeacherVoice(String path) {
        try {
            mediaTeacherPlayer = new MediaPlayer();  //实例化一个mediaPlayer--必须要进行实例化

            mediaTeacherPlayer.setDataSource(path);

            mediaTeacherPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils.e("====me==>" + mp.getDuration());
                    // Milliseconds to whole seconds, as for the student voice.
                    tvTeacherVoice.setText(NSUtils.changeToHMS(mp.getDuration() / 1000));
                }
            });
            mediaTeacherPlayer.prepareAsync();  //准备播放，也就是播放之前的准备工作


        } catch (IOException e) {

            e.printStackTrace();

        }
        mediaTeacherPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isTeacherPlay = false;
                ivTeacherVoice.setImageResource(R.mipmap.work_play);
            }
        });
        mediaTeacherPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                LogUtils.e("====changed");
            }
        });
    }

    /**
     * Both rotation helpers are first returned to portrait. If a GSY player is in window
     * fullscreen, backFromWindowFull leaves it and the press is consumed; otherwise the normal
     * back closes the activity.
     */
    @Override

    public void onBackPressed() {

        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (orientationTeacherUtils != null) {
            orientationTeacherUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override

    public void onDestroy() {
        // A playing voice is stopped first; playing, paused or finished, each player is then
        // released, and so are the video players and their rotation helpers.
        if (mediaPlayer != null) {// 如果正在播放，则停止播放

            if (mediaPlayer.isPlaying()) {

                mediaPlayer.stop();

            }
            mediaPlayer.release();

        }
        if (mediaTeacherPlayer != null) {// 如果正在播放，则停止播放

            if (mediaTeacherPlayer.isPlaying()) {

                mediaTeacherPlayer.stop();

            }
            mediaTeacherPlayer.release();

        }
        // Both video views are bound from the layout, so their players are released without a null
        // check. The rotation helpers exist only when a video arrived, so they are checked.
        mPlayer.getCurrentPlayer().release();
        mTeacherPlayer.getCurrentPlayer().release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (orientationTeacherUtils != null) {
            orientationTeacherUtils.releaseListener();
        }
        // Players are released before the base class tears the activity down (and unbinds the
        // views).
        super.onDestroy();

    }

}
