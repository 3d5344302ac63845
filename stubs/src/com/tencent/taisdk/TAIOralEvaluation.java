/*
 * Stand-in for the Tencent TAI oral evaluation SDK (com.tencent.taisdk), a cloud speech-scoring
 * service that no package can replace. Records the microphone through android.media.AudioRecord
 * (16 kHz, mono, 16-bit PCM) and scores the take locally from what was captured against the
 * reference text: no speech recognition, only how much speech there was (voiced 20 ms frames),
 * how loud and how continuous it was. Silence scores 0.
 */
package com.tencent.taisdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records one take between startRecordAndEvaluation and stopRecordAndEvaluation, then hands its
 * audio and scores to the listener.
 */
public class TAIOralEvaluation {
    static final int ERROR_BUSY = 1;
    static final int ERROR_NOT_RECORDING = 2;
    static final int ERROR_RECORDER = 3;

    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    /** 20 ms of audio. */
    private static final int FRAME_BYTES = BYTES_PER_SECOND / 50;
    /** Frame loudness (RMS of 16-bit samples) from which a frame counts as speech. */
    private static final double VOICE_RMS = 500;
    /** Loudness of clear speech, which gets full accuracy. */
    private static final double CLEAR_RMS = 3000;
    /** Expected speaking time per word or per CJK character. */
    private static final double SECONDS_PER_UNIT = 0.4;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TAIOralEvaluationListener mListener;
    /** Cleared to end the running take; null when no take runs. */
    private AtomicBoolean mRecording;

    public void setListener(TAIOralEvaluationListener listener) {
        mListener = listener;
    }

    /** Opens the microphone and starts recording a take scored against param.refText. */
    public void startRecordAndEvaluation(final TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        if (mRecording != null) {
            answer(callback, ERROR_BUSY);
            return;
        }
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), BYTES_PER_SECOND / 10);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                answer(callback, ERROR_RECORDER);
                return;
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            answer(callback, ERROR_RECORDER);
            return;
        }
        final AtomicBoolean recording = new AtomicBoolean(true);
        mRecording = recording;
        // Read 100 ms at a time.
        final byte[] buffer = new byte[BYTES_PER_SECOND / 10];
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                long start = System.nanoTime();
                while (recording.get()) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        pcm.write(buffer, 0, n);
                        final int volume = (int) Math.min(100, rms(buffer, 0, n) * 100 / CLEAR_RMS);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onVolumeChanged(volume);
                                }
                            }
                        });
                    }
                    // A real microphone blocks in read(); a source that answers at once is held
                    // to real time, so the take never holds more audio than the time recorded.
                    long aheadMs = pcm.size() * 1000L / BYTES_PER_SECOND - (System.nanoTime() - start) / 1000000;
                    if (aheadMs > 0) {
                        try {
                            Thread.sleep(aheadMs);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                audioRecord.stop();
                audioRecord.release();
                final TAIOralEvaluationData data = new TAIOralEvaluationData();
                byte[] samples = pcm.toByteArray();
                data.audio = wav(samples);
                final TAIOralEvaluationRet ret = evaluate(samples, param.refText, param.scoreCoeff);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onEndOfSpeech();
                            mListener.onEvaluationData(data, ret, new TAIError(0));
                        }
                    }
                });
            }
        }, "TAIOralEvaluation").start();
        answer(callback, 0);
    }

    /** Ends the take; the listener then gets its audio and scores. */
    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        if (mRecording == null) {
            answer(callback, ERROR_NOT_RECORDING);
            return;
        }
        mRecording.set(false);
        mRecording = null;
        answer(callback, 0);
    }

    private void answer(final TAIOralEvaluationCallback callback, final int code) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new TAIError(code));
            }
        });
    }

    /**
     * Completion: speech time against the time the reference text takes to say. Fluency: share of
     * speech between the first and the last spoken frame. Accuracy: loudness of the speech against
     * clear speech. Suggested score: accuracy times completion times the score coefficient.
     */
    static TAIOralEvaluationRet evaluate(byte[] pcm, String refText, double scoreCoeff) {
        int voiced = 0;
        int first = -1;
        int last = -1;
        double voicedRms = 0;
        for (int f = 0; (f + 1) * FRAME_BYTES <= pcm.length; f++) {
            double rms = rms(pcm, f * FRAME_BYTES, FRAME_BYTES);
            if (rms >= VOICE_RMS) {
                voiced++;
                voicedRms += rms;
                if (first < 0) {
                    first = f;
                }
                last = f;
            }
        }
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        if (voiced > 0) {
            double expected = Math.max(1, countUnits(refText)) * SECONDS_PER_UNIT;
            ret.pronCompletion = Math.min(1, voiced * FRAME_BYTES / (double) BYTES_PER_SECOND / expected);
            ret.pronFluency = voiced / (double) (last - first + 1);
            ret.pronAccuracy = 100 * Math.min(1, voicedRms / voiced / CLEAR_RMS);
            ret.suggestedScore = Math.min(100, ret.pronAccuracy * ret.pronCompletion * scoreCoeff);
        }
        return ret;
    }

    /** Words of letters or digits, each CJK character counting as one. */
    private static int countUnits(String text) {
        if (text == null) {
            return 0;
        }
        int units = 0;
        boolean inWord = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                units++;
                inWord = false;
            } else if (Character.isLetterOrDigit(c) || c == '\'') {
                if (!inWord) {
                    units++;
                }
                inWord = true;
            } else {
                inWord = false;
            }
        }
        return units;
    }

    private static double rms(byte[] pcm, int offset, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            int s = (short) ((pcm[offset + 2 * i] & 0xff) | (pcm[offset + 2 * i + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / samples);
    }

    /** The PCM behind a 44-byte 16 kHz mono 16-bit WAV header. */
    private static byte[] wav(byte[] pcm) {
        byte[] out = new byte[44 + pcm.length];
        int[][] fields = {{4, 36 + pcm.length, 4}, {16, 16, 4}, {20, 1, 2}, {22, 1, 2},
                {24, SAMPLE_RATE, 4}, {28, BYTES_PER_SECOND, 4}, {32, 2, 2}, {34, 16, 2}, {40, pcm.length, 4}};
        System.arraycopy("RIFF".getBytes(), 0, out, 0, 4);
        System.arraycopy("WAVEfmt ".getBytes(), 0, out, 8, 8);
        System.arraycopy("data".getBytes(), 0, out, 36, 4);
        for (int[] f : fields) {
            for (int i = 0; i < f[2]; i++) {
                out[f[0] + i] = (byte) (f[1] >> (8 * i));
            }
        }
        System.arraycopy(pcm, 0, out, 44, pcm.length);
        return out;
    }
}
