package com.fenrotro.android.widgets;

import android.os.SystemClock;

import com.erlei.videorecorder.recorder.CameraController;
import com.erlei.videorecorder.recorder.VideoRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a video in parts: each span between setRecordEnabled(true) and setRecordEnabled(false)
 * is written by the VideoRecorder as one part file. When a part ends, the file filter decides
 * whether it is kept (part success) or not (part failure, and the caller removes it).
 */
public class MultiPartRecorder {
    private final VideoRecorder mRecorder;
    private final List<VideoPartListener> mPartListeners;
    private final FileFilter mFileFilter;
    private final List<Part> mParts = new ArrayList<>();
    private Part mCurrentPart;
    private boolean mRecordEnabled;

    private MultiPartRecorder(Builder builder) {
        mRecorder = builder.mRecorderBuilder.build();
        mPartListeners = builder.mPartListeners;
        mFileFilter = builder.mFileFilter;
    }

    public CameraController getCameraController() {
        return mRecorder.getCameraController();
    }

    /** Absolute path of the part being recorded (or last recorded), or null before the first. */
    public String getCurrentPartFile() {
        return mCurrentPart == null ? null : mCurrentPart.file.getAbsolutePath();
    }

    public boolean isRecordEnable() {
        return mRecordEnabled;
    }

    /** true starts a new part, false ends the current one. */
    public void setRecordEnabled(boolean enable) {
        if (enable == mRecordEnabled) {
            return;
        }
        mRecordEnabled = enable;
        if (enable) {
            mCurrentPart = new Part(mRecorder.startRecord());
            mParts.add(mCurrentPart);
            for (VideoPartListener listener : mPartListeners) {
                listener.onRecordVideoPartStarted(mCurrentPart);
            }
            return;
        }
        Part part = mCurrentPart;
        boolean written = mRecorder.stopRecord();
        part.duration = SystemClock.elapsedRealtime() - part.startTime;
        boolean keep = written && (mFileFilter == null || mFileFilter.filter(part));
        for (VideoPartListener listener : mPartListeners) {
            if (keep) {
                listener.onRecordVideoPartSuccess(part);
            } else {
                listener.onRecordVideoPartFailure(part);
            }
        }
    }

    public void onSizeChanged(int width, int height) {
        mRecorder.onSizeChanged(width, height);
    }

    /** Drops the part written to path and deletes its file. */
    public void removePart(String path) {
        for (int i = mParts.size() - 1; i >= 0; i--) {
            if (mParts.get(i).file.getAbsolutePath().equals(path)) {
                mParts.remove(i).file.delete();
            }
        }
    }

    /** Drops the last part and deletes its file. */
    public void removeLastPart() {
        if (!mParts.isEmpty()) {
            mParts.remove(mParts.size() - 1).file.delete();
        }
    }

    public void startPreview() {
        mRecorder.startPreview();
    }

    /** Ends a part being recorded, then closes the camera. */
    public void stopPreview() {
        setRecordEnabled(false);
        mRecorder.stopPreview();
    }

    /**
     * One recorded part: its file and, once ended, its length in milliseconds.
     */
    public static class Part {
        public final File file;
        public long duration;
        private final long startTime = SystemClock.elapsedRealtime();

        Part(File file) {
            this.file = file;
        }

        @Override
        public String toString() {
            return "Part{file=" + file + ", duration=" + duration + "}";
        }
    }

    /** Decides whether an ended part is kept. */
    public interface FileFilter {
        boolean filter(Part part);
    }

    /** Progress and outcome of merging the parts into one video. */
    public interface VideoMergeListener {
        void onStart();

        void onSuccess(File output);

        void onError(Exception e);

        void onProgress(float progress);
    }

    /** Start and outcome of each part. */
    public interface VideoPartListener {
        void onRecordVideoPartStarted(Part part);

        void onRecordVideoPartSuccess(Part part);

        void onRecordVideoPartFailure(Part part);
    }

    /**
     * Settings: the recorder to record with, part listeners, merge listener, file filter.
     */
    public static class Builder {
        private final VideoRecorder.Builder mRecorderBuilder;
        private final List<VideoPartListener> mPartListeners = new ArrayList<>();
        private FileFilter mFileFilter;

        public Builder(VideoRecorder.Builder recorderBuilder) {
            mRecorderBuilder = recorderBuilder;
        }

        public Builder addPartListener(VideoPartListener listener) {
            mPartListeners.add(listener);
            return this;
        }

        /**
         * Nothing in the app asks for the parts to be merged (each part goes to the confirm screen
         * by itself), so no merge runs and this listener is not called.
         */
        public Builder setMergeListener(VideoMergeListener listener) {
            return this;
        }

        public Builder setFileFilter(FileFilter filter) {
            mFileFilter = filter;
            return this;
        }

        public MultiPartRecorder build() {
            return new MultiPartRecorder(this);
        }
    }
}
