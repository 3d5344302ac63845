/*
 * Stand-in for the erlei videorecorder library (com.erlei.videorecorder), a camera renderer and
 * video encoder that no registry here serves. Receives the recorder's events on the main looper.
 */
package com.erlei.videorecorder.recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * Recorder events: frames per second (when FPS logging is on) and a finished video file.
 */
public class VideoRecorderHandler extends Handler {
    static final int MSG_UPDATE_FPS = 1;
    static final int MSG_VIDEO_MUXER_STOPPED = 2;

    public VideoRecorderHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_UPDATE_FPS) {
            handleUpdateFPS((Float) msg.obj);
        } else if (msg.what == MSG_VIDEO_MUXER_STOPPED) {
            String filePath = (String) msg.obj;
            // A file deleted since it was finished (a part dropped as too short) is not reported.
            if (new File(filePath).exists()) {
                handleVideoMuxerStopped(filePath);
            }
        }
    }

    /** Frames written per second over the last second. */
    protected void handleUpdateFPS(float fps) {
    }

    /** A video file has been finished. */
    protected void handleVideoMuxerStopped(String filePath) {
    }
}
