/*
 * Stand-in for the zlw audio recorder library (com.zlw.main.recorderlib), which no registry here
 * serves. Records the microphone through android.media.AudioRecord (16 kHz, mono, 16-bit PCM) into
 * a WAV file in the app's music folder, with pause and resume, and hands the file to the result
 * listener on the main looper when stopped. Where no audio can be read (no permission, no device)
 * the file still gets its WAV header, so it exists and tells its true (zero) length.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Singleton recorder: start, pause, resume, stop.
 */
public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    private static final int RECORDING = 1;
    private static final int PAUSE = 2;
    private static final int STOP = 3;
    private static RecordManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Application mApplication;
    private boolean mShowLog;
    private RecordResultListener mResultListener;
    /** The running take, or null. */
    private Take mTake;

    /** One recording: its file and its state, read by its own thread. */
    private static class Take {
        final File file;
        volatile int state = RECORDING;

        Take(File file) {
            this.file = file;
        }
    }

    public static synchronized RecordManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecordManager();
        }
        return sInstance;
    }

    public void init(Application application, boolean showLog) {
        mApplication = application;
        mShowLog = showLog;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        mResultListener = listener;
    }

    /** Starts a new take into a new file; ignored while a take is running. */
    public void start() {
        if (mApplication == null || mTake != null) {
            return;
        }
        File dir = mApplication.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = new File(mApplication.getFilesDir(), "record");
        }
        dir.mkdirs();
        final Take take = new Take(new File(dir, "record_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".wav"));
        mTake = take;
        log("start " + take.file);
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(take);
            }
        }, TAG).start();
    }

    public void pause() {
        if (mTake != null && mTake.state == RECORDING) {
            mTake.state = PAUSE;
            log("pause");
        }
    }

    public void resume() {
        if (mTake != null && mTake.state == PAUSE) {
            mTake.state = RECORDING;
            log("resume");
        }
    }

    /** Ends the take; the listener gets the file once it is written. */
    public void stop() {
        if (mTake != null) {
            mTake.state = STOP;
            mTake = null;
            log("stop");
        }
    }

    /** Runs on the take's thread until stop(). */
    private void record(Take take) {
        final File file = take.file;
        long dataLength = 0;
        AudioRecord audioRecord = null;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(wavHeader(0));
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), BYTES_PER_SECOND / 10);
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            } catch (RuntimeException e) {
                log("no microphone: " + e);
            }
            boolean usable = audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
            // Read 100 ms at a time.
            byte[] buffer = new byte[BYTES_PER_SECOND / 10];
            boolean reading = false;
            long segmentStart = 0;
            long segmentBytes = 0;
            while (take.state != STOP) {
                if (take.state == PAUSE || !usable) {
                    if (reading) {
                        audioRecord.stop();
                        reading = false;
                    }
                    Thread.sleep(20);
                    continue;
                }
                if (!reading) {
                    audioRecord.startRecording();
                    reading = true;
                    segmentStart = System.nanoTime();
                    segmentBytes = 0;
                }
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    dataLength += n;
                    segmentBytes += n;
                }
                // A real microphone blocks in read(); a source that answers at once is held to
                // real time, so the file never holds more audio than the time recorded.
                long aheadMs = segmentBytes * 1000 / BYTES_PER_SECOND - (System.nanoTime() - segmentStart) / 1000000;
                if (aheadMs > 0) {
                    Thread.sleep(aheadMs);
                }
            }
            if (reading) {
                audioRecord.stop();
            }
            out.seek(0);
            out.write(wavHeader(dataLength));
        } catch (IOException | InterruptedException | IllegalStateException e) {
            log("recording failed: " + e);
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        log("result " + file + " (" + dataLength + " bytes of audio)");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mResultListener != null) {
                    mResultListener.onResult(file);
                }
            }
        });
    }

    /** The 44-byte header of a 16 kHz mono 16-bit PCM WAV file holding dataLength bytes. */
    private static byte[] wavHeader(long dataLength) {
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataLength), 4);
        putAscii(h, 8, "WAVEfmt ");
        putInt(h, 16, 16, 4);
        putInt(h, 20, 1, 2);
        putInt(h, 22, 1, 2);
        putInt(h, 24, SAMPLE_RATE, 4);
        putInt(h, 28, BYTES_PER_SECOND, 4);
        putInt(h, 32, 2, 2);
        putInt(h, 34, 16, 2);
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataLength, 4);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    private void log(String msg) {
        if (mShowLog) {
            Log.d(TAG, msg);
        }
    }
}
