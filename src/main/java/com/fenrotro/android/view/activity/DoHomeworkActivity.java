/*
 * Shows one homework item with its reference video and lets the student record or pick a video
 * answer, upload it and submit it, or delete an answer already submitted. init reads stuId, homeId
 * and title from the intent and loads the details. Only the first item reaches initData, which
 * starts the player, stores homeworkId and switches the screen between a submitted state
 * (stuFileUrl set) and a to-do state. In the to-do state ivNext checks permissions, then offers
 * the camera (recordVideo) or the Matisse picker (chooseVideo). onActivityResult turns either
 * result into a local path for upload, and submitHomework posts the returned key with homeworkId
 * before finishing with RESULT_OK; a delete reloads the details instead.
 */
package com.fenrotro.android.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseTitleActivity;
import com.fenrotro.android.bean.HomeworkDetailsBean;
import com.fenrotro.android.bean.SubmitHomeworkBean;
import com.fenrotro.android.bean.requestBean.ClassHomeworkDetailsRequest;
import com.fenrotro.android.network.RetrofitServiceManager;
import com.fenrotro.android.network.RxSubcriber;
import com.fenrotro.android.utils.AppLoader;
import com.fenrotro.android.utils.FileUtils;
import com.fenrotro.android.utils.LogUtils;
import com.fenrotro.android.utils.QNManager;
import com.fenrotro.android.utils.ToastUtils;
import com.fenrotro.android.view.dialog.ChooseVideOrCameraDialog;
import com.fenrotro.android.view.dialog.SimpleDialog;
import com.fenrotro.android.widgets.VideoSizeFilter;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 做作业页面
 */
public class DoHomeworkActivity extends BaseTitleActivity{
    @BindView(R.id.vp_player)
    StandardGSYVideoPlayer mPlayer;
    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.tv_desc)TextView tvDesc;
    @BindView(R.id.iv_next)ImageView ivNext;

    /**
     * stuId and homeId key the details request. homeworkId is filled by initData and must be set
     * before submitHomework sends it. title also picks the 20-second limits for "口部操" over the
     * 120-second ones.
     */
    private String stuId,homeId,homeworkId,title;
    /**
     * onActivityResult tells the camera result and the picker result apart by these codes; result
     * code 20 is also accepted under REQUEST_VIDEO_CODE.
     */
    private static final int REQUEST_VIDEO_CODE = 0x300;
    private static final int REQUEST_CHOOSE_VIDEO = 0x301;
    /** The file the camera app is asked to record into. */
    private File videoFile;
    @Override
    protected void init() {
        super.init();
        stuId = getIntent().getStringExtra("stuId");
        homeId = getIntent().getStringExtra("homeId");
        title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);
        // The details load starts at once; the player and the text views stay unconfigured until
        // the response arrives.
        getHomeworkDetailsList();


    }

    /**
     * Sends stuId as id and homeId as configId. A null bean or an empty list leaves the screen as
     * it was, but onFinish still dismisses the loading indicator. deleteWork calls this again to
     * refresh the screen.
     */
    private void getHomeworkDetailsList(){
        AppLoader.showLoading(this);
        ClassHomeworkDetailsRequest request = new ClassHomeworkDetailsRequest();
        request.id = stuId;
        request.configId = homeId;
        // The call runs on the io scheduler and its callbacks run on the main thread, so onSuccess
        // may touch views directly.
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .getHomeworkDetailsList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<HomeworkDetailsBean>(this) {
                    @Override
                    protected void onSuccess(HomeworkDetailsBean homeworkDetailsBean){
                        if (homeworkDetailsBean != null){
                            if (homeworkDetailsBean.list != null && homeworkDetailsBean.list.size()>0) {
                                initData(homeworkDetailsBean.list.get(0));
                            }
                        }
                    }
                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();

                    }
                }));
    }

    /**
     * Picks the screen state from stuFileUrl. Example: with stuFileUrl set and typeId "1", the
     * delete icon is shown and a plain confirm dialog appears; with "2" the dialog warns that
     * everything must be resubmitted; with any other typeId the button is hidden. With stuFileUrl
     * empty, the next icon starts the permission and capture flow.
     */
    private void initData(HomeworkDetailsBean.HomeworkChildDetailsBean bean){
        initPlayer(bean.fileUrl,bean.coverImageUrl);
        // Saved for submitHomework; deleteWork takes bean.homeworkId directly instead.
        homeworkId = bean.homeworkId;
        if (!TextUtils.isEmpty(bean.stuFileUrl)){
            tvTitle.setVisibility(View.GONE);
            tvDesc.setText("点击查看作业");
            if (bean.typeId.equals("2") || bean.typeId.equals("1")){
                ivNext.setVisibility(View.VISIBLE);
                ivNext.setImageResource(R.mipmap.icon_delete);
            } else {
                ivNext.setVisibility(View.GONE);
            }
            // Opens HomeworkVideoLookActivity with the submitted file's URL under the "url" extra.
            tvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DoHomeworkActivity.this,HomeworkVideoLookActivity.class).putExtra("url",bean.stuFileUrl));
                }
            });
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvDesc.setText("小朋友，快去学习吧");
            ivNext.setVisibility(View.VISIBLE);
            ivNext.setImageResource(R.mipmap.icon_do_homework_next);
            // Needed because initData runs again after a delete; without it, the listener from the
            // submitted state would keep opening the old URL.
            tvDesc.setOnClickListener(null);
        }

        // One listener serves both states. It checks the captured bean's stuFileUrl again at click
        // time, the same test that chose the icon.
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.stuFileUrl)){
                    if (bean.typeId.equals("1")){
                        new SimpleDialog.Builder(DoHomeworkActivity.this)
                                .setContent("确定要删除作业吗？")
                                .setButtonText("确定","取消")
                                .setOnClickListener(new SimpleDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteWork(bean.homeworkId);
                                    }
                                }).builder().show();
                    }  else if (bean.typeId.equals("2")) {
                        new SimpleDialog.Builder(DoHomeworkActivity.this)
                                .setContent("确认删除作业？\n之前提交内容需全部重新提交哦~")
                                .setButtonText("确定","取消")
                                .setOnClickListener(new SimpleDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteWork(bean.homeworkId);
                                    }
                                }).builder().show();
                    }

                } else {
                    // The choice dialog only appears once all three permissions are granted.
                    requestPermission(new HomeworkConfirmActivity.OnCheckSuccessListener() {
                        @Override
                        public void onSuccess() {
                            new ChooseVideOrCameraDialog.Builder()
                                    .onCallBack(new ChooseVideOrCameraDialog.OnChooseVideOrCameraListener() {
                                        @Override
                                        public void onChooseCamera() {
                                            recordVideo();
                                        }

                                        @Override
                                        public void onChooseVideo() {
                                            chooseVideo();
                                        }
                                    }).builder(DoHomeworkActivity.this).show();
                        }
                    });

                }
            }
        });
    }

    /**
     * Sends only homeworkId. On success it reloads the details, and an empty stuFileUrl in the new
     * response switches the screen back to the to-do state.
     */
    private void deleteWork(String id){
        AppLoader.showLoading(this);
        ClassHomeworkDetailsRequest request = new ClassHomeworkDetailsRequest();
        request.homeworkId = id;
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .deleteHomeWork(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<String>(this) {
                    @Override
                    protected void onSuccess(String s){
                        ToastUtils.show("作业删除成功");
                        getHomeworkDetailsList();
                    }
                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();

                    }
                }));
    }

    /**
     * Handles three cases: camera OK, re-record (code 20) and picker OK. Every other pairing,
     * including a cancelled camera or picker, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_VIDEO_CODE) {
            if (data != null && data.getData() != null) {
                // FileUtils.getPath turns the returned content Uri into a path that upload can
                // read.
                String path = FileUtils.getPath(this,data.getData());
                LogUtils.e("=======",path);
                upload(path);
            } else if (videoFile != null) {
                // Given an output location, a camera app may answer with no data Uri: the video
                // is in the file recordVideo created.
                upload(videoFile.getPath());
            }
        } else if(resultCode == 20 && requestCode == REQUEST_VIDEO_CODE){
            // 20: 要求重新录制
            requestPermission(new HomeworkConfirmActivity.OnCheckSuccessListener() {
                @Override
                public void onSuccess() {
                    // Re-recording goes straight to the camera, without offering the picker.
                    recordVideo();
                }
            });

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CHOOSE_VIDEO){
            if (data != null) {
                // maxSelectable(1) in chooseVideo means only the first Uri matters; an empty list
                // uploads nothing.
                List<Uri> list = Matisse.obtainResult(data);
                if (!list.isEmpty()) {
                    String path = FileUtils.getPath(this,list.get(0));
                    LogUtils.e("=======",path);
                    upload(path);
                }
            }
        }
    }

    /**
     * The loading indicator stays up across the upload and the submit call. It is dismissed here
     * on an upload failure, otherwise in submitHomework's onFinish. The server receives
     * QNManager's key, not the local path.
     */
    private void upload(String path){
        AppLoader.showLoading(this);
        QNManager.getInstance().upload(this, path, new QNManager.OnCompletionListener() {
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
     * Posts homeworkId from initData together with the upload key. A failure shows the same toast
     * as a failed upload, and onFinish dismisses the loading indicator in both outcomes.
     */
    private void submitHomework(String key){
        ClassHomeworkDetailsRequest.ClassHomeworkDetailsChildRequest request = new ClassHomeworkDetailsRequest.ClassHomeworkDetailsChildRequest();
        request.homeworkId = homeworkId;
        request.key = key;
        addSubscribe(RetrofitServiceManager.getInstance()
                .api()
                .submitHomework(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<SubmitHomeworkBean>(this) {
                    @Override
                    protected void onSuccess(SubmitHomeworkBean bean){
                        enterSuccess();

                    }
                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();

                    }

                    @Override
                    protected void onFailure(Exception e) {
                        super.onFailure(e);
                        enterFailed();
                    }
                }));
    }

    private void enterSuccess(){
        ToastUtils.show("作业提交成功");
        // The caller gets RESULT_OK with no data intent.
        setResult(RESULT_OK);
        finish();
    }

    private void enterFailed(){
        ToastUtils.show("作业提交失败，请稍后重试");
    }

    @Override
    public int onLayout() {
        return R.layout.activity_do_homework;
    }

    /**
     * Configures the reference video with a cover image, no caching, touch gestures on and
     * automatic rotation off. The OrientationUtils instance is shared with the callbacks: leaving
     * fullscreen returns to portrait, and the fullscreen lock button turns rotation off while
     * locked.
     */
    private void initPlayer(String url,String coverUrl){
        //隐藏title
        mPlayer.getTitleTextView().setVisibility(View.GONE);
//隐藏返回键
        mPlayer.getBackButton().setVisibility(View.GONE);
//设置旋转
        final OrientationUtils orientationUtils = new OrientationUtils(this, mPlayer);
//不需要屏幕旋转
        orientationUtils.setEnable(false);
//设置封面
        ImageView imageView = new ImageView(this);
        // Glide fills this new ImageView asynchronously, and the player uses it as its thumbnail.
        Glide.with(this).load(coverUrl).into(imageView);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // setNeedLockFull(true) shows a lock button in fullscreen, whose clicks reach the
        // LockClickListener below.
        gsyVideoOption.setIsTouchWiget(true)

                .setRotateViewAuto(false)

                .setLockLand(false)

                .setAutoFullWithSize(false)

                .setShowFullAnimation(false)

                .setNeedLockFull(true)

                .setUrl(url)
                .setThumbImageView(imageView)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override

                    public void onPrepared(String url, Object... objects) {

                        super.onPrepared(url, objects);

                        LogUtils.e("====onPrepared==>");

                    }

                    @Override

                    public void onQuitFullscreen(String url, Object... objects) {

                        super.onQuitFullscreen(url, objects);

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
                if (orientationUtils != null) {

                    // Locking turns rotation off; unlocking turns it back on.
                    orientationUtils.setEnable(!lock);

                }

            }

        }).build(mPlayer);
        // Replaces the player's own fullscreen handling; the two true flags hide the action bar
        // and the status bar.
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
//直接横屏

                mPlayer.startWindowFullscreen(DoHomeworkActivity.this, true, true);

            }

        });
    }

    /**
     * requestEachCombined emits one Permission for all three, so listener runs only when every one
     * is granted. On a denial where the system would still show a rationale, the user is asked to
     * allow the permissions; otherwise the user is pointed to the settings, where a permanent
     * denial can be undone.
     */
    private void requestPermission(HomeworkConfirmActivity.OnCheckSuccessListener listener) {
        addSubscribe(new RxPermissions(this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA)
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
                })
        );

    }

    /**
     * Keeps playback in step with the activity: resume here, pause in onPause.
     */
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

    private void recordVideo() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        // 1 is the high-quality value of EXTRA_VIDEO_QUALITY.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //能录制的最大时间
        if (title.equals("口部操")){
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);//单位： 秒
        } else {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 120);//单位： 秒
        }
        // The file name is the current time in milliseconds plus ".mp4". videoFile is assigned
        // even when createFile returns null; the camera is then not launched, so no result
        // arrives.
        File output = FileUtils.createFile(FileUtils.RECORD_VIDEO_CACHE_PATH,System.currentTimeMillis()+".mp4");
        videoFile = output;
        if(output!=null){
            // The authority is the package name plus ".provider", and it must match the manifest
            // provider. chooseVideo hardcodes "com.fenrotro.android.provider", which is the same
            // value only under that package name.
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName()+".provider", output);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent,REQUEST_VIDEO_CODE);
        }
    }

    /**
     * The two branches differ only in VideoSizeFilter's second argument: 20*1000L for "口部操" and
     * 120*1000L for every other title, the same 20 and 120 that recordVideo uses, times 1000. The
     * first argument is 200*1024*1024 = 209,715,200 in both.
     */
    private void chooseVideo(){
        if (title.equals("口部操")) {
            Matisse.from(this)
                    .choose(MimeType.ofVideo(),false)
                    .countable(true)
                    .showSingleMediaType(true)
                    .captureStrategy(new CaptureStrategy(true, "com.fenrotro.android.provider","homework"))
                    .maxSelectable(1)
                    .addFilter(new VideoSizeFilter(200 * 1024 * 1024,20*1000L))//视频最大200M
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_CHOOSE_VIDEO);
        } else {
            Matisse.from(this)
                    .choose(MimeType.ofVideo(),false)
                    .countable(true)
                    .showSingleMediaType(true)
                    .captureStrategy(new CaptureStrategy(true, "com.fenrotro.android.provider","homework"))
                    .maxSelectable(1)
                    .addFilter(new VideoSizeFilter(200 * 1024 * 1024,120*1000L))//视频最大200M
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_CHOOSE_VIDEO);
        }
    }


}
