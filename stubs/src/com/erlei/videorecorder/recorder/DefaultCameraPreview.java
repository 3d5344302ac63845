/*
 * Stand-in for the erlei videorecorder library (com.erlei.videorecorder), a camera renderer and
 * video encoder that no registry here serves. The TextureView the camera preview is drawn into and
 * recorded from.
 */
package com.erlei.videorecorder.recorder;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Preview surface backed by a TextureView.
 */
public class DefaultCameraPreview {
    private final TextureView mTextureView;

    public DefaultCameraPreview(TextureView textureView) {
        mTextureView = textureView;
    }

    TextureView getView() {
        return mTextureView;
    }

    SurfaceTexture getSurfaceTexture() {
        return mTextureView.getSurfaceTexture();
    }

    /** The picture on screen scaled to width x height, or null while the view has no surface. */
    Bitmap getBitmap(int width, int height) {
        return mTextureView.getBitmap(width, height);
    }
}
