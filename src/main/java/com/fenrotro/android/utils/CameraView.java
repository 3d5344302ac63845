package com.fenrotro.android.utils;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * Camera preview for the device test: opens the front camera (or the first one if there is no
 * front camera) when the surface is created, previews into it, and releases the camera when the
 * surface goes. Without a usable camera the surface simply stays empty.
 */
public class CameraView implements SurfaceHolder.Callback {

    private Camera mCamera;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return;
        }
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(cameraId);
            // The test screen is portrait, while camera sensors are mounted landscape.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
