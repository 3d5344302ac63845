/*
 * Stand-in for the Tencent TAI oral evaluation SDK (com.tencent.taisdk), a cloud speech-scoring
 * service that no package can replace. Carries the recorded audio.
 */
package com.tencent.taisdk;

/**
 * The take's audio: a 16 kHz mono 16-bit WAV file's bytes.
 */
public class TAIOralEvaluationData {
    public byte[] audio;
}
