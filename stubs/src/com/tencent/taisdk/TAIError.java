/*
 * Stand-in for the Tencent TAI oral evaluation SDK (com.tencent.taisdk), a cloud speech-scoring
 * service that no package can replace. The outcome of a call: code 0 is success.
 */
package com.tencent.taisdk;

/**
 * Result code of an evaluation call: 0 ok, {@link TAIOralEvaluation#ERROR_BUSY} or
 * {@link TAIOralEvaluation#ERROR_NOT_RECORDING} for a call in the wrong state,
 * {@link TAIOralEvaluation#ERROR_RECORDER} when the microphone cannot be opened.
 */
public class TAIError {
    public int code;

    TAIError(int code) {
        this.code = code;
    }
}
