/*
 * Shows a full-screen camera preview and records video in parts through a MultiPartRecorder, then
 * hands a video path back to the caller. Tapping the record button runs a three-second countdown
 * before recording turns on. Tapping again cancels the countdown or turns recording off, and the
 * indicator also stops recording once its maximum duration is reached. When the muxer stops, its
 * file goes to ConfirmVideoActivity, whose answer either returns that path from this screen or,
 * with result code 20, drops the last part. A video can also be picked from the gallery through
 * Matisse, and its absolute path is returned the same way under INTENT_PATH.
 */
package com.fenrotro.android.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.base.BaseActivity;
import com.fenrotro.android.utils.FileUtils;
import com.fenrotro.android.utils.SizeUtil;
import com.fenrotro.android.widgets.MultiPartRecorder;
import com.fenrotro.android.widgets.MultiPartRecorderTextView;
import com.fenrotro.android.widgets.VideoSizeFilter;
import com.erlei.videorecorder.camera.Camera;
import com.erlei.videorecorder.camera.Size;
import com.erlei.videorecorder.recorder.CameraController;
import com.erlei.videorecorder.recorder.DefaultCameraPreview;
import com.erlei.videorecorder.recorder.VideoRecorder;
import com.erlei.videorecorder.recorder.VideoRecorderHandler;
import com.erlei.videorecorder.util.LogUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecordedActivity extends BaseActivity {
    //录制的最大和最小时长
    public static final float MIN_VIDEO_TIME = 0.0f;
    /**
     * Passed as-is to the indicator's setMaxDuration; reaching it triggers onOvertakeMaxTime.
     */
    public static final int MAX_VIDEO_TIME = 10;
    //key
    public static final String INTENT_PATH = "intent_path";
    /**
     * Request code for ConfirmVideoActivity; REQUEST_CODE_CHOOSE is used for the gallery picker.
     */
    public static final int REQUEST_CODE_KEY = 500;
    public static final int REQUEST_CODE_CHOOSE = 501;
    @BindView(R.id.textureView)
    TextureView mTextureView;
    @BindView(R.id.cbRecord)
    View mBtnRecord;
    @BindView(R.id.recorderIndicator)
    MultiPartRecorderTextView mRecorderIndicator;
    //选择视频按钮
    @BindView(R.id.iv_flash_video)
    ImageView ivChooseImage;
    @BindView(R.id.cbToggleFacing)
    CheckBox cbToggleFacing;
    @BindView(R.id.tv_countdown)
    TextView tvCountDown;
    /**
     * Taken from the recorder once it is built; touch events on the preview are sent to it.
     */
    private CameraController mCameraController;
    /**
     * Built lazily on the first startPreview and kept for the life of the screen.
     */
    private MultiPartRecorder mRecorder;
    /**
     * Flipped on every record-button tap. True means a countdown or a recording is in progress.
     */
    private boolean isRecording = false;
    /**
     * Replaced in init by the real screen size, which initRecorder requests as the preview size.
     */
    private int mScreenWidth = 1080;
    private int mScreenHeight = 1920;
    /**
     * Length of the countdown, in seconds, before recording starts.
     */
    private final static long count = 3;
    /**
     * The running countdown; a second tap during it cancels it.
     */
    private Disposable mCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onLayout() {
        return R.layout.activity_recorded;
    }

    @Override
    protected void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init() {
        mScreenWidth = SizeUtil.getScreenWidth(RecordedActivity.this);
        mScreenHeight = SizeUtil.getScreenHeith(RecordedActivity.this);

        mRecorderIndicator.setMaxDuration(MAX_VIDEO_TIME);
        mRecorderIndicator.setRecordListener(new MultiPartRecorderTextView.RecordListener() {
            @Override
            public void onOvertakeMinTime() {

            }

            @Override
            public void onOvertakeMaxTime(ArrayList<MultiPartRecorderTextView.Part> parts) {
                // The button is made unclickable while recording stops, then released 200 ms
                // later.
                disableRecordButton();
                stopRecord();
                mBtnRecord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableRecordButton();
                    }
                }, 200);
            }

            @Override
            public void onDurationChange(long recordDuration) {

            }
        });
        mBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isRecording = !isRecording;
                if (isRecording) {

                    // Emits ticks 0 to 3 one second apart, starting at once. count - tick shows
                    // 3s, 2s and 1s; tick 3 hides the label, and completion then starts recording
                    // about three seconds after the tap.
                    mCountDown = Flowable.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS)
                            .onBackpressureLatest()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long tick) throws Exception {
                                    if ((count - tick) != 0) {
                                        tvCountDown.setVisibility(View.VISIBLE);
                                        tvCountDown.setText((count - tick) + "s");
                                    } else {
                                        tvCountDown.setVisibility(View.GONE);
                                    }
                                }
                            })
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    startRecord();
                                    // The selected state marks the button as recording; the
                                    // second-tap branch clears it.
                                    v.setSelected(true);
                                }
                            })
                            .subscribe();
                } else {
                    // A tap during the countdown cancels it, so recording does not start.
                    mCountDown.dispose();
                    tvCountDown.setVisibility(View.GONE);
                    // If the countdown was cancelled before recording turned on, stopRecord does
                    // nothing, because it checks isRecordEnable.
                    stopRecord();
                    v.setSelected(false);
                }
            }
        });

        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The recorder is built on the first available surface, since the preview draws
                // into the TextureView's surface.
                startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // Forwards the new surface size to the recorder.
                mRecorder.onSizeChanged(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The preview stops before the surface is released, so the camera no longer draws
                // into it.
                stopPreview();
                surface.release();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        mTextureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch goes to focus, metering and zoom in turn, and returning true consumes
                // it.
                mCameraController.setFocusAreaOnTouch(event);
                mCameraController.setMeteringAreaOnTouch(event);
                mCameraController.setZoomOnTouch(event);
                return true;
            }
        });
        ((CheckBox) findViewById(R.id.cbToggleFacing)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        findViewById(R.id.iv_flash_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery picker for a single video, filtered by VideoSizeFilter. The
                // pick arrives in onActivityResult under REQUEST_CODE_CHOOSE.
                Matisse.from(RecordedActivity.this)
                        .choose(MimeType.ofVideo(), false)
                        .countable(true)
                        .showSingleMediaType(true)
                        .captureStrategy(new CaptureStrategy(true, "com.fenrotro.android.provider", "homework"))
                        .maxSelectable(1)
                        .addFilter(new VideoSizeFilter(2097152 * 100, 20 * 1000))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        });
    }

    private void stopPreview() {
        // The recorder is built when the surface first becomes available, which may come after a
        // pause.
        if (mRecorder != null) {
            mRecorder.stopPreview();
        }
    }

    private void startPreview() {
        // The recorder is created only once; later calls just restart its preview.
        if (mRecorder == null) {
            initRecorder();
        }
        mRecorder.startPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The available callback does not run again for a surface that already exists, so a return
        // from pause restarts the preview here. On the first resume the texture is still null and
        // the callback starts the preview instead.
        if (mTextureView.getSurfaceTexture() != null) {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPreview();
    }

    /**
     * Resets the button to its unselected, unscaled look and blocks taps. enableRecordButton does
     * the same but allows taps.
     */
    public void disableRecordButton() {
        mBtnRecord.setSelected(false);
        mBtnRecord.clearAnimation();
        mBtnRecord.setScaleX(1F);
        mBtnRecord.setScaleY(1F);
        mBtnRecord.setClickable(false);
    }

    public void enableRecordButton() {
        mBtnRecord.setSelected(false);
        mBtnRecord.clearAnimation();
        mBtnRecord.setScaleX(1F);
        mBtnRecord.setScaleY(1F);
        mBtnRecord.setClickable(true);
    }

    private void stopRecord() {
        // Repeated calls do nothing once recording is off. The chooser and camera toggle reappear
        // only when recording was actually on.
        if (mRecorder != null && mRecorder.isRecordEnable()) {
            mRecorder.setRecordEnabled(false);
            mRecorderIndicator.stopRecord();
            showRecordLayout();
        }
    }

    private void startRecord() {
        // Starts only when recording is off. The indicator gets the file of the part being written
        // so it can track that part.
        if (mRecorder != null && !mRecorder.isRecordEnable()) {
            mRecorder.setRecordEnabled(true);
            mRecorderIndicator.startRecord(mRecorder.getCurrentPartFile());
            goneRecordLayout();
        }
    }

    private void initRecorder() {
        DefaultCameraPreview videoPreview = new DefaultCameraPreview(mTextureView);
        // Requests a preview at the screen size, with the recording hint set and continuous video
        // focus.
        Camera.CameraBuilder builder = new Camera.CameraBuilder(RecordedActivity.this)
                .useDefaultConfig()
                .setPreviewSize(new Size(mScreenWidth, mScreenHeight))
                .setRecordingHint(true)
                .setFocusMode("continuous-video");

        // Parts are written under DCIM/VideoRecorder in public external storage, at 30 frames per
        // second with a channel count of 1.
        VideoRecorder.Builder recorderBuilder = new VideoRecorder.Builder(videoPreview)
                .setCallbackHandler(new CallbackHandler())
                .setLogFPSEnable(false)
                .setCameraBuilder(builder)
                .setOutPutPath(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), File.separator + "VideoRecorder").getAbsolutePath())
                .setFrameRate(30)
                .setChannelCount(1);

        mRecorder = new MultiPartRecorder.Builder(recorderBuilder).addPartListener(new MultiPartRecorder.VideoPartListener() {
            @Override
            public void onRecordVideoPartStarted(MultiPartRecorder.Part part) {
                LogUtil.logd("onRecordVideoPartStarted \t" + part.toString());
            }

            @Override
            public void onRecordVideoPartSuccess(MultiPartRecorder.Part part) {
                LogUtil.logd("onRecordVideoPartSuccess \t" + part.toString());
            }

            @Override
            public void onRecordVideoPartFailure(MultiPartRecorder.Part part) {
                LogUtil.loge("onRecordVideoPartFailure \t" + part.file);
                // A failed part is dropped by its path from both the indicator and the recorder,
                // keeping the two lists in step.
                mRecorderIndicator.removePart(part.file.getAbsolutePath());
                mRecorder.removePart((part.file.getAbsolutePath()));
            }
        }).setMergeListener(new MultiPartRecorder.VideoMergeListener() {
            @Override
            public void onStart() {
                LogUtil.logd("merge onStart");
            }

            @Override
            public void onSuccess(File output) {
                LogUtil.logd("merge Success \t" + output);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(RecordedActivity.this.getApplicationContext(), "com.fenrotro.android.provider", output);
                    intent.setDataAndType(uri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.setDataAndType(Uri.fromFile(output), "video/*");
                }
                RecordedActivity.this.startActivity(intent);
            }

            @Override
            public void onError(Exception e) {
                LogUtil.logd("merge Error \t" + e.toString());
            }

            @Override
            public void onProgress(float progress) {
                LogUtil.logd("merge onProgress \t" + progress);
            }
        }).setFileFilter(new MultiPartRecorder.FileFilter() {
            // Only parts longer than 1500 ms pass: a 1200 ms part is left out, and so is one of
            // exactly 1500 ms.
            @Override
            public boolean filter(MultiPartRecorder.Part part) {
                //callback theParts whose duration more than 1500ms
                return part.duration > 1500;
            }
        }).build();
        mCameraController = mRecorder.getCameraController();
    }

    private void goneRecordLayout() {
        // Hidden while recording, so the gallery picker and the camera toggle are not offered
        // mid-take.
        ivChooseImage.setVisibility(View.GONE);
        cbToggleFacing.setVisibility(View.GONE);
    }

    private void showRecordLayout() {
        ivChooseImage.setVisibility(View.VISIBLE);
        cbToggleFacing.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both requests need RESULT_OK with data. Any other result code except 20 is ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_KEY) {
                Intent intent = new Intent();
                // Passes the confirm screen's path straight through to this screen's caller.
                intent.putExtra(INTENT_PATH, data.getStringExtra(INTENT_PATH));
                setResult(RESULT_OK, intent);
                finish();
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                if (data != null && resultCode == RESULT_OK) {
                    final List<Uri> selectedUris = Matisse.obtainResult(data);
                    // An empty selection leaves the screen open.
                    if (!selectedUris.isEmpty()) {
                        Uri uri = selectedUris.get(0);
                        Intent intent = new Intent();
                        // The content URI is turned into a file path, because INTENT_PATH carries
                        // a path here just as in the confirm branch.
                        intent.putExtra(INTENT_PATH, FileUtils.queryAbsolutePath(this, uri));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        } else if (resultCode == 20) {
            if (requestCode == REQUEST_CODE_KEY) {
                mRecorderIndicator.removeLastPart();
                mRecorder.removeLastPart();
            }
        }
    }

    /**
     * Receives recorder callbacks; only the muxer stop is acted on.
     */
    private class CallbackHandler extends VideoRecorderHandler {
        private Toast mToast;

        @Override
        protected void handleUpdateFPS(float fps) {
        }

        @Override
        protected void handleVideoMuxerStopped(String filePath) {
            // Each finished file opens ConfirmVideoActivity, whose answer is handled under
            // REQUEST_CODE_KEY.
            Intent intent = new Intent(RecordedActivity.this, ConfirmVideoActivity.class);
            intent.putExtra(INTENT_PATH, filePath);
            startActivityForResult(intent, REQUEST_CODE_KEY);
        }
    }
}
