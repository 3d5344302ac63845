/*
 * Stand-in for the erlei videorecorder library (com.erlei.videorecorder), a camera renderer and
 * video encoder that no registry here serves. Opens the device's back camera (android.hardware.Camera)
 * into a preview texture with the configured preview size, recording hint and focus mode, when the
 * app holds the camera permission and a camera exists; otherwise it stays closed.
 */
package com.erlei.videorecorder.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * The device camera as configured by a {@link CameraBuilder}.
 */
public class Camera {
    private final CameraBuilder mConfig;
    private android.hardware.Camera mDevice;

    private Camera(CameraBuilder config) {
        mConfig = config;
    }

    /** Opens the camera and starts its preview into texture; returns whether it is open. */
    public boolean open(SurfaceTexture texture) {
        if (mDevice != null) {
            return true;
        }
        if (texture == null || ContextCompat.checkSelfPermission(mConfig.mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            mDevice = android.hardware.Camera.open();
            if (mDevice == null) {
                return false;
            }
            android.hardware.Camera.Parameters p = mDevice.getParameters();
            android.hardware.Camera.Size size = closest(p.getSupportedPreviewSizes());
            if (size != null) {
                p.setPreviewSize(size.width, size.height);
            }
            p.setRecordingHint(mConfig.mRecordingHint);
            List<String> focusModes = p.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(mConfig.mFocusMode)) {
                p.setFocusMode(mConfig.mFocusMode);
            }
            mDevice.setParameters(p);
            mDevice.setPreviewTexture(texture);
            mDevice.startPreview();
            return true;
        } catch (Exception e) {
            close();
            return false;
        }
    }

    /** Stops the preview and frees the camera. */
    public void close() {
        if (mDevice != null) {
            try {
                mDevice.stopPreview();
            } finally {
                mDevice.release();
                mDevice = null;
            }
        }
    }

    /** The open device camera, or null. */
    public android.hardware.Camera getDevice() {
        return mDevice;
    }

    /** The supported size whose area is nearest to the requested one. */
    private android.hardware.Camera.Size closest(List<android.hardware.Camera.Size> sizes) {
        android.hardware.Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        long want = (long) mConfig.mPreviewSize.width * mConfig.mPreviewSize.height;
        for (android.hardware.Camera.Size s : sizes) {
            if (best == null || Math.abs((long) s.width * s.height - want)
                    < Math.abs((long) best.width * best.height - want)) {
                best = s;
            }
        }
        return best;
    }

    /**
     * Camera settings: preview size, recording hint, focus mode.
     */
    public static class CameraBuilder {
        private final Context mContext;
        private Size mPreviewSize = new Size(1280, 720);
        private boolean mRecordingHint;
        private String mFocusMode = android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;

        public CameraBuilder(Context context) {
            mContext = context.getApplicationContext();
        }

        /** Resets to 1280x720, no recording hint, continuous video focus. */
        public CameraBuilder useDefaultConfig() {
            mPreviewSize = new Size(1280, 720);
            mRecordingHint = false;
            mFocusMode = android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            return this;
        }

        public CameraBuilder setPreviewSize(Size size) {
            mPreviewSize = size;
            return this;
        }

        public CameraBuilder setRecordingHint(boolean recordingHint) {
            mRecordingHint = recordingHint;
            return this;
        }

        public CameraBuilder setFocusMode(String focusMode) {
            mFocusMode = focusMode;
            return this;
        }

        public Camera build() {
            return new Camera(this);
        }
    }
}
