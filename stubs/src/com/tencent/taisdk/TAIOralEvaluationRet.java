/*
 * Stand-in for the Tencent TAI oral evaluation SDK (com.tencent.taisdk), a cloud speech-scoring
 * service that no package can replace. Carries the scores of a take.
 */
package com.tencent.taisdk;

/**
 * Scores of a take: accuracy and suggested score 0 to 100, completion and fluency 0 to 1.
 */
public class TAIOralEvaluationRet {
    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
    public double suggestedScore;
}
