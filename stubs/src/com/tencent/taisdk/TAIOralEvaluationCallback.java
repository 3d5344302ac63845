/*
 * Stand-in for the Tencent TAI oral evaluation SDK (com.tencent.taisdk), a cloud speech-scoring
 * service that no package can replace. Told whether starting or stopping a recording worked.
 */
package com.tencent.taisdk;

/**
 * Answer to startRecordAndEvaluation / stopRecordAndEvaluation.
 */
public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
