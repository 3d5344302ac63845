package com.fenrotro.android.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Recording indicator: shows the recorded time of all parts so far as mm:ss, updated ten times a
 * second while a part records, and tells its listener the duration, when it first passes the
 * minimum and when it reaches the maximum.
 */
public class MultiPartRecorderTextView extends TextView {
    /** Minimum recording time in ms (RecordedActivity.MIN_VIDEO_TIME is 0). */
    private static final long MIN_DURATION = 0;
    private static final long TICK = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Part> mParts = new ArrayList<>();
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };
    private long mMaxDuration = Long.MAX_VALUE;
    private RecordListener mListener;
    private Part mCurrentPart;
    private boolean mMinReached;

    public MultiPartRecorderTextView(Context context) {
        this(context, null);
    }

    public MultiPartRecorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showDuration(0);
    }

    /** Maximum total recording time in seconds. */
    public void setMaxDuration(int seconds) {
        mMaxDuration = seconds * 1000L;
    }

    public void setRecordListener(RecordListener listener) {
        mListener = listener;
    }

    /** Starts timing a new part recorded to file. */
    public void startRecord(String file) {
        if (mCurrentPart != null) {
            return;
        }
        mCurrentPart = new Part(file);
        mParts.add(mCurrentPart);
        mHandler.post(mTick);
    }

    /** Ends the part being timed. */
    public void stopRecord() {
        if (mCurrentPart == null) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        mCurrentPart.duration = SystemClock.elapsedRealtime() - mCurrentPart.startTime;
        mCurrentPart = null;
        showDuration(getRecordDuration());
    }

    /** Drops the part recorded to file, ending it if it is being timed. */
    public void removePart(String file) {
        for (int i = mParts.size() - 1; i >= 0; i--) {
            if (mParts.get(i).file.equals(file)) {
                remove(i);
            }
        }
    }

    /** Drops the last part. */
    public void removeLastPart() {
        if (!mParts.isEmpty()) {
            remove(mParts.size() - 1);
        }
    }

    private void remove(int index) {
        if (mParts.remove(index) == mCurrentPart) {
            mHandler.removeCallbacks(mTick);
            mCurrentPart = null;
        }
        long duration = getRecordDuration();
        mMinReached = duration > MIN_DURATION;
        showDuration(duration);
    }

    /** Ended parts plus the time of the part being recorded, in ms. */
    private long getRecordDuration() {
        long duration = 0;
        for (Part part : mParts) {
            duration += part == mCurrentPart ? SystemClock.elapsedRealtime() - part.startTime : part.duration;
        }
        return duration;
    }

    private void onTick() {
        long duration = getRecordDuration();
        showDuration(duration);
        if (mListener != null) {
            mListener.onDurationChange(duration);
        }
        if (!mMinReached && duration > MIN_DURATION) {
            mMinReached = true;
            if (mListener != null) {
                mListener.onOvertakeMinTime();
            }
        }
        if (duration >= mMaxDuration) {
            if (mListener != null) {
                mListener.onOvertakeMaxTime(new ArrayList<>(mParts));
            }
            return;
        }
        mHandler.postDelayed(mTick, TICK);
    }

    private void showDuration(long duration) {
        long seconds = duration / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * One timed part: the file it was recorded to and, once ended, its length in ms.
     */
    public static class Part {
        public final String file;
        public long duration;
        private final long startTime = SystemClock.elapsedRealtime();

        Part(String file) {
            this.file = file;
        }
    }

    /** Recording time events. */
    public interface RecordListener {
        void onOvertakeMinTime();

        void onOvertakeMaxTime(ArrayList<Part> parts);

        void onDurationChange(long recordDuration);
    }
}
