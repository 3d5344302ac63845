/*
 * Stand-in for the erlei videorecorder library (com.erlei.videorecorder), a camera renderer and
 * video encoder that no registry here serves. Applies touches on the preview to the open camera: a tap
 * sets the focus or metering area there, a two-finger pinch zooms.
 */
package com.erlei.videorecorder.recorder;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.erlei.videorecorder.camera.Camera;

import java.util.Collections;

/**
 * Touch control of the camera; does nothing while the camera is closed.
 */
public class CameraController {
    private final Camera mCamera;
    private final View mView;
    private float mLastSpan;

    CameraController(Camera camera, View view) {
        mCamera = camera;
        mView = view;
    }

    public void setFocusAreaOnTouch(MotionEvent event) {
        setAreaOnTouch(event, true);
    }

    public void setMeteringAreaOnTouch(MotionEvent event) {
        setAreaOnTouch(event, false);
    }

    /** Zooms by the change of distance between two fingers. */
    public void setZoomOnTouch(MotionEvent event) {
        android.hardware.Camera device = mCamera.getDevice();
        if (event.getPointerCount() < 2) {
            mLastSpan = 0;
            return;
        }
        float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        if (device != null && mLastSpan > 0) {
            try {
                android.hardware.Camera.Parameters p = device.getParameters();
                if (p.isZoomSupported()) {
                    int zoom = p.getZoom() + Math.round((span - mLastSpan) / 10);
                    p.setZoom(Math.max(0, Math.min(p.getMaxZoom(), zoom)));
                    device.setParameters(p);
                }
            } catch (RuntimeException e) {
                // The camera refused the setting; the zoom stays as it was.
            }
        }
        mLastSpan = span;
    }

    /** On a lifted single tap, puts a focus or metering area of a tenth of the view around it. */
    private void setAreaOnTouch(MotionEvent event, boolean focus) {
        android.hardware.Camera device = mCamera.getDevice();
        if (device == null || event.getActionMasked() != MotionEvent.ACTION_UP
                || mView.getWidth() == 0 || mView.getHeight() == 0) {
            return;
        }
        // Camera areas run from -1000 to 1000 across the view.
        int x = Math.max(-900, Math.min(900, (int) (event.getX() / mView.getWidth() * 2000 - 1000)));
        int y = Math.max(-900, Math.min(900, (int) (event.getY() / mView.getHeight() * 2000 - 1000)));
        android.hardware.Camera.Area area = new android.hardware.Camera.Area(new Rect(x - 100, y - 100, x + 100, y + 100), 1000);
        try {
            android.hardware.Camera.Parameters p = device.getParameters();
            if (focus && p.getMaxNumFocusAreas() > 0) {
                p.setFocusAreas(Collections.singletonList(area));
            } else if (!focus && p.getMaxNumMeteringAreas() > 0) {
                p.setMeteringAreas(Collections.singletonList(area));
            } else {
                return;
            }
            device.setParameters(p);
        } catch (RuntimeException e) {
            // The camera refused the area; it keeps its own.
        }
    }
}
