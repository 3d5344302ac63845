/*
 * Stand-in for the Tencent TAI oral evaluation SDK (com.tencent.taisdk), a cloud speech-scoring
 * service that no package can replace. Gets the scored take, the end of speech and the input volume.
 */
package com.tencent.taisdk;

/**
 * Evaluation events, all on the main looper.
 */
public interface TAIOralEvaluationListener {
    /** The recorded audio and its scores; error.code 0 when the take was scored. */
    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet ret, TAIError error);

    /** The take has ended. */
    void onEndOfSpeech();

    /** Input volume, 0 to 100, while recording. */
    void onVolumeChanged(int volume);
}
