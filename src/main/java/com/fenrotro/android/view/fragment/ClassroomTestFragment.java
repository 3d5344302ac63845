/*
 * Shows one classroom-test item: its video in a GSY player with a cover image, its HTML
 * description, and a bottom row that either opens the student's submitted video or starts a new
 * submission. A submission runs a permission request, a chooser dialog, then either camera
 * recording or a gallery pick. onActivityResult turns the result into a file path, upload sends it
 * through QNManager, and submitHomework posts the returned key. Deleting goes through a
 * SimpleDialog confirmation and deleteWork. A successful submit or delete updates mBean.stuFileUrl
 * and calls init again, which redraws the row from that field.
 */
package com.fenrotro.android.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseFragment;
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
import com.fenrotro.android.view.activity.HomeworkConfirmActivity;
import com.fenrotro.android.view.activity.HomeworkVideoLookActivity;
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

public class ClassroomTestFragment extends BaseFragment {

    /**
     * The item being shown; whether stuFileUrl is empty decides each branch of init, and submit
     * and delete rewrite it.
     */
    private HomeworkDetailsBean.HomeworkChildDetailsBean mBean;
    /** The file the camera app is asked to record into. */
    private File videoFile;

    public ClassroomTestFragment(){
    }

    public ClassroomTestFragment(HomeworkDetailsBean.HomeworkChildDetailsBean bean){
        mBean = bean;
    }

    @BindView(R.id.vp_player)
    StandardGSYVideoPlayer mPlayer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * The bean is kept in the arguments too, so a fragment the system recreates gets it back.
     */
    public static ClassroomTestFragment newInstance(HomeworkDetailsBean.HomeworkChildDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        ClassroomTestFragment fragment = new ClassroomTestFragment(bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces whatever the constructor stored with the copy from the arguments, so this
        // fragment needs arguments holding "bean", as newInstance sets them.
        mBean = (HomeworkDetailsBean.HomeworkChildDetailsBean) getArguments().getSerializable("bean");
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_classroom_test;
    }

    @Override
    protected void init() {
        super.init();
        // fileDescription is rendered as HTML, and the scrolling movement method lets long text
        // scroll inside the TextView.
        tvContent.setText(Html.fromHtml(mBean.fileDescription, Html.FROM_HTML_MODE_LEGACY));
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        initPlayer(mBean.fileUrl,mBean.coverImageUrl);

        // Submitted state: the title is hidden and tvDesc opens the submitted video. Only type ids
        // "1" and "2" get the delete icon; any other type hides ivNext, so no delete is offered
        // for it.
        if(!TextUtils.isEmpty(mBean.stuFileUrl)){
            tvTitle.setVisibility(View.GONE);
            tvDesc.setText("点击查看作业");
            if(mBean.typeId.equals("2")||mBean.typeId.equals("1")){
                ivNext.setVisibility(View.VISIBLE);
                ivNext.setImageResource(R.mipmap.icon_delete);
            }else{
                ivNext.setVisibility(View.GONE);
            }
            tvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(_mActivity,HomeworkVideoLookActivity.class).putExtra("url",mBean.stuFileUrl));
                }
            });
        }else{
            // Nothing submitted: the icon becomes the next arrow, and tvDesc's click is cleared
            // because init can run again after a delete and must drop the listener set in the
            // submitted state.
            tvTitle.setVisibility(View.VISIBLE);
            tvDesc.setText("小朋友，快去学习吧");
            ivNext.setVisibility(View.VISIBLE);
            ivNext.setImageResource(R.mipmap.icon_do_homework_next);
            tvDesc.setOnClickListener(null);
        }

        // The handler reads mBean.stuFileUrl at tap time, not at setup, so it follows the state
        // init last drew. The two type ids differ only in the warning text of the confirmation
        // dialog.
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没作业，录制
                if(TextUtils.isEmpty(mBean.stuFileUrl)){
                    // The chooser appears only after all three permissions are granted, because
                    // requestPermission calls onSuccess only then.
                    requestPermission(new HomeworkConfirmActivity.OnCheckSuccessListener() {
                        @Override
                        public void onSuccess() {
                            new ChooseVideOrCameraDialog
                                    .Builder()
                                    .onCallBack(new ChooseVideOrCameraDialog.OnChooseVideOrCameraListener() {
                                        @Override
                                        public void onChooseCamera() {
                                            recordVideo();
                                        }

                                        @Override
                                        public void onChooseVideo() {
                                            chooseVideo();
                                        }
                                    })
                                    .builder(_mActivity).show();
                        }
                    });
                }
                // 有作业，删除
                else {
                    if(mBean.typeId.equals("1")){
                        new SimpleDialog.Builder(_mActivity)
                                .setContent("确定要删除作业吗？")
                                .setButtonText("确定","取消")
                                .setOnClickListener(new SimpleDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteWork(mBean.homeworkId);
                                    }
                                })
                                .builder().show();
                    }else if(mBean.typeId.equals("2")){
                        new SimpleDialog.Builder(_mActivity)
                                .setContent("确认删除作业？\n" +
                                        "之前提交内容需全部重新提交哦~")
                                .setButtonText("确定","取消")
                                .setOnClickListener(new SimpleDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteWork(mBean.homeworkId);
                                    }
                                }).builder().show();
                    }
                }
            }
        });
    }

    /**
     * The loading indicator opened here is closed in onFinish. On success stuFileUrl is cleared
     * before init reruns, which turns the row back to the record state.
     */
    private void deleteWork(String homeworkId) {
        AppLoader.showLoading(_mActivity);
        ClassHomeworkDetailsRequest bean = new ClassHomeworkDetailsRequest();
        bean.homeworkId = homeworkId;
        addSubscribe(RetrofitServiceManager.getInstance().api().deleteHomeWork(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<String>(_mActivity) {
                    @Override
                    protected void onSuccess(String beanData) {
                        ToastUtils.show("作业删除成功");
                        mBean.stuFileUrl = "";
                        // 刷新界面
                        init();
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }

                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three cases are told apart by request and result code: a finished camera recording, a
        // result code of 20 on the camera request, which asks for permissions and records again,
        // and a finished gallery pick.
        super.onActivityResult(requestCode, resultCode, data);
        // 录制视频
        if(resultCode == Activity.RESULT_OK&&requestCode==REQUEST_VIDEO_CODE){
            // Prefers the Uri the camera app returns and turns it into a file path with
            // FileUtils.getPath before uploading.
            if(data!=null&&data.getData()!=null){
                String path = FileUtils.getPath(_mActivity, data.getData());
                LogUtils.e("=======",path);
                upload(path);
            }else if(videoFile!=null){
                // Given an output location, a camera app may answer with no data Uri: the video
                // is in the file recordVideo created.
                upload(videoFile.getPath());
            }
        }else if(resultCode==20&&requestCode==REQUEST_VIDEO_CODE){
            requestPermission(new HomeworkConfirmActivity.OnCheckSuccessListener() {
                @Override
                public void onSuccess() {
                    recordVideo();
                }
            });
        }else if(resultCode == Activity.RESULT_OK&&requestCode==REQUEST_CHOOSE_VIDEO){
            if(data!=null){
                List<Uri> uris = Matisse.obtainResult(data);
                // maxSelectable(1) in chooseVideo means only the first Uri matters; an empty list
                // uploads nothing.
                if(!uris.isEmpty()){
                    String path = FileUtils.getPath(_mActivity, uris.get(0));
                    LogUtils.e("=======",path);
                    upload(path);
                }
            }
        }
    }

    /**
     * The loading indicator shown here stays up through both the upload and the submit request: an
     * upload failure closes it in onFailed, otherwise submitHomework's onFinish does.
     */
    private void upload(String path){
        AppLoader.showLoading(_mActivity);
        QNManager.getInstance().upload(_mActivity, path, new QNManager.OnCompletionListener() {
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
     * Sends the storage key from QNManager with the homework id; the reply carries the new
     * stuFileUrl that enterSuccess stores.
     */
    private void submitHomework(String key) {
        ClassHomeworkDetailsRequest.ClassHomeworkDetailsChildRequest bean = new ClassHomeworkDetailsRequest.ClassHomeworkDetailsChildRequest();
        bean.homeworkId = mBean.homeworkId;
        bean.key = key;
        addSubscribe(RetrofitServiceManager.getInstance().api().submitHomework(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubcriber<SubmitHomeworkBean>(_mActivity) {
                    @Override
                    protected void onSuccess(SubmitHomeworkBean beanData) {
                        enterSuccess(beanData);
                    }

                    @Override
                    protected void onFinish() {
                        AppLoader.stopLoading();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // super.onFailure runs the base subscriber's own failure handling before
                        // the submit-failed toast appears.
                        super.onFailure(e);
                        enterFailed();
                    }
                }));
    }

    private void enterSuccess(SubmitHomeworkBean beanData) {
        ToastUtils.show("作业提交成功");
        // Storing the returned URL makes init take the submitted branch, so the row switches to
        // the view and delete state.
        mBean.stuFileUrl = beanData.stuFileUrl;

        // 刷新界面
        init();
    }

    private void enterFailed(){
        ToastUtils.show("作业提交失败，请稍后重试");
    }

    private void initPlayer(String url,String coverUrl){
        //隐藏标题和返回键
        mPlayer.getTitleTextView().setVisibility(View.GONE);
        mPlayer.getBackButton().setVisibility(View.GONE);
        //设置旋转
        final OrientationUtils orientationUtils = new OrientationUtils(_mActivity, mPlayer);
        // Rotation starts disabled. The lock listener below turns it on only while the player is
        // unlocked, and leaving fullscreen returns to portrait through backToProtVideo.
        orientationUtils.setEnable(false);

        // A new ImageView gets the cover through Glide and becomes the player's thumbnail; each
        // init call builds a new one.
        ImageView thumb = new ImageView(_mActivity);
        Glide.with(this).load(coverUrl).into(thumb);

        new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setThumbImageView(thumb)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack(){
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
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(mPlayer);

        //设置全屏按键功能
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two true flags are the action-bar and status-bar arguments of
                // startWindowFullscreen.
                mPlayer.startWindowFullscreen(_mActivity, true, true);
            }
        });
    }

    private void requestPermission(HomeworkConfirmActivity.OnCheckSuccessListener listener) {
        // requestEachCombined emits one Permission for all three together. It is granted only when
        // every one is granted, and it carries the rationale flag when a denied one may be asked
        // again. Otherwise at least one was denied for good, which gets the message pointing to
        // system settings.
        addSubscribe(new RxPermissions(this).requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if(permission.granted){
                            if(listener !=null){
                                listener.onSuccess();
                            }
                        }else if(permission.shouldShowRequestPermissionRationale){
                            ToastUtils.show("为保证您能正常提交作业，请开启相关权限");
                        }else{
                            ToastUtils.show("为保证您能正常提交作业，请前往设置开启相关权限");
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPlayer is null until the views are bound, so both lifecycle calls check it before
        // resuming or pausing playback.
        if(mPlayer!=null){
            mPlayer.onVideoResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mPlayer!=null){
            mPlayer.onVideoPause();
        }
    }

    /**
     * Distinct request codes that onActivityResult uses to tell the camera result from the gallery
     * pick.
     */
    private static final int REQUEST_VIDEO_CODE = 0x300;
    private static final int REQUEST_CHOOSE_VIDEO = 0x301;

    /**
     * Asks a camera app for a high-quality recording (EXTRA_VIDEO_QUALITY 1) of at most 120
     * seconds, written to a new .mp4 named by the current time under the record cache path.
     */
    private void recordVideo() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 120);
        File file = FileUtils.createFile(FileUtils.RECORD_VIDEO_CACHE_PATH, System.currentTimeMillis() + ".mp4");
        // videoFile is assigned before the null check, so a failed createFile also clears any
        // earlier file and the result fallback cannot upload an old recording.
        videoFile = file;
        if(file!=null){
            // The authority is the package name plus ".provider" and has to match the app's
            // FileProvider; the camera app gets a content Uri, not a raw path. When createFile
            // returned null, no camera is started.
            Uri uri = FileProvider.getUriForFile(_mActivity, _mActivity.getPackageName() + ".provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_VIDEO_CODE);
        }
    }

    /**
     * Opens Matisse for exactly one video, with captured files under "homework" on the same
     * provider authority. The size filter gets 209,715,200 (200 × 1024 × 1024) and 120,000 (120 ×
     * 1000), the latter equal to the 120-second recording limit in milliseconds.
     */
    private void chooseVideo(){
        Matisse.from(this)
                .choose(MimeType.ofVideo(), false)
                .countable(true)
                .showSingleMediaType(true)
                .captureStrategy(
                        new CaptureStrategy(true, _mActivity.getPackageName()+".provider", "homework"))
                .maxSelectable(1)
                .addFilter(new VideoSizeFilter(
                        200 * 1024 * 1024, 120*1000L))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CHOOSE_VIDEO);
    }
}
