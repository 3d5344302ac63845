/*
 * Stand-in for the erlei videorecorder library (com.erlei.videorecorder), a camera renderer and
 * video encoder that no registry here serves. Shows the camera in the preview and records what the
 * preview shows as a Motion-JPEG file (one JPEG per frame, at the frame rate, long side at most
 * 640 px, no sound) in the output folder; frames taken while the preview has no picture are black.
 * The callback handler is told when a file is finished.
 */
package com.erlei.videorecorder.recorder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.erlei.videorecorder.camera.Camera;
import com.erlei.videorecorder.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera preview and recorder; each startRecord/stopRecord pair writes one file.
 */
public class VideoRecorder {
    private static final int MAX_FRAME_SIDE = 640;

    private final Builder mConfig;
    private final Camera mCamera;
    private final CameraController mCameraController;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrameTask = new Runnable() {
        @Override
        public void run() {
            writeFrame();
            if (mOut != null) {
                mMainHandler.postDelayed(this, 1000 / mConfig.mFrameRate);
            }
        }
    };
    private int mWidth;
    private int mHeight;
    private File mOutputFile;
    private OutputStream mOut;
    private boolean mWriteFailed;
    private long mFpsStart;
    private int mFpsFrames;

    private VideoRecorder(Builder config) {
        mConfig = config;
        mCamera = config.mCameraBuilder.build();
        mCameraController = new CameraController(mCamera, config.mPreview.getView());
    }

    /** Opens the camera into the preview (once the preview has its surface). */
    public void startPreview() {
        mCamera.open(mConfig.mPreview.getSurfaceTexture());
    }

    public void stopPreview() {
        mCamera.close();
    }

    /** The preview's new size; frames are taken at this aspect. */
    public void onSizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public CameraController getCameraController() {
        return mCameraController;
    }

    /** Starts writing a new file in the output folder and returns it. */
    public File startRecord() {
        File dir = new File(mConfig.mOutputPath);
        dir.mkdirs();
        mOutputFile = new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mjpeg");
        mWriteFailed = false;
        try {
            mOut = new BufferedOutputStream(new FileOutputStream(mOutputFile));
        } catch (IOException e) {
            LogUtil.loge("cannot write " + mOutputFile + ": " + e);
            mOut = null;
            mWriteFailed = true;
            return mOutputFile;
        }
        mFpsStart = SystemClock.elapsedRealtime();
        mFpsFrames = 0;
        mMainHandler.post(mFrameTask);
        return mOutputFile;
    }

    /** Finishes the file; returns whether it was written whole, and then tells the handler. */
    public boolean stopRecord() {
        mMainHandler.removeCallbacks(mFrameTask);
        if (mOut == null) {
            return false;
        }
        try {
            mOut.close();
        } catch (IOException e) {
            mWriteFailed = true;
        }
        mOut = null;
        if (mWriteFailed) {
            return false;
        }
        if (mConfig.mHandler != null) {
            mConfig.mHandler.obtainMessage(VideoRecorderHandler.MSG_VIDEO_MUXER_STOPPED,
                    mOutputFile.getAbsolutePath()).sendToTarget();
        }
        return true;
    }

    private void writeFrame() {
        if (mOut == null) {
            return;
        }
        View view = mConfig.mPreview.getView();
        int w = mWidth > 0 ? mWidth : view.getWidth();
        int h = mHeight > 0 ? mHeight : view.getHeight();
        if (w <= 0 || h <= 0) {
            w = view.getResources().getDisplayMetrics().widthPixels;
            h = view.getResources().getDisplayMetrics().heightPixels;
        }
        float scale = Math.min(1f, MAX_FRAME_SIDE / (float) Math.max(w, h));
        w = Math.max(1, Math.round(w * scale));
        h = Math.max(1, Math.round(h * scale));
        Bitmap frame = mConfig.mPreview.getBitmap(w, h);
        if (frame == null) {
            frame = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        }
        try {
            frame.compress(Bitmap.CompressFormat.JPEG, 70, mOut);
        } catch (RuntimeException e) {
            LogUtil.loge("frame not written: " + e);
            mWriteFailed = true;
        }
        frame.recycle();
        mFpsFrames++;
        long elapsed = SystemClock.elapsedRealtime() - mFpsStart;
        if (elapsed >= 1000) {
            if (mConfig.mLogFPS && mConfig.mHandler != null) {
                mConfig.mHandler.obtainMessage(VideoRecorderHandler.MSG_UPDATE_FPS,
                        mFpsFrames * 1000f / elapsed).sendToTarget();
            }
            mFpsStart += elapsed;
            mFpsFrames = 0;
        }
    }

    /**
     * Recorder settings: preview, callback handler, camera, output folder, frame rate.
     */
    public static class Builder {
        private final DefaultCameraPreview mPreview;
        private VideoRecorderHandler mHandler;
        private boolean mLogFPS;
        private Camera.CameraBuilder mCameraBuilder;
        private String mOutputPath;
        private int mFrameRate = 30;

        public Builder(DefaultCameraPreview preview) {
            mPreview = preview;
        }

        public Builder setCallbackHandler(VideoRecorderHandler handler) {
            mHandler = handler;
            return this;
        }

        /** Reports frames per second to the handler each second. */
        public Builder setLogFPSEnable(boolean logFPS) {
            mLogFPS = logFPS;
            return this;
        }

        public Builder setCameraBuilder(Camera.CameraBuilder cameraBuilder) {
            mCameraBuilder = cameraBuilder;
            return this;
        }

        public Builder setOutPutPath(String outputPath) {
            mOutputPath = outputPath;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            mFrameRate = Math.max(1, frameRate);
            return this;
        }

        /** No sound track is recorded, so the channel count changes nothing. */
        public Builder setChannelCount(int channelCount) {
            return this;
        }

        public VideoRecorder build() {
            return new VideoRecorder(this);
        }
    }
}
