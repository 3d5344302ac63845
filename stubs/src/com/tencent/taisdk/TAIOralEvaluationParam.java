/*
 * Stand-in for the Tencent TAI oral evaluation SDK (com.tencent.taisdk), a cloud speech-scoring
 * service that no package can replace. The settings of an evaluation as the app fills them in.
 */
package com.tencent.taisdk;

import android.content.Context;

/**
 * Evaluation settings. The stand-in scores locally, so of the service settings (app id, keys,
 * session, modes, server and file type) only refText and scoreCoeff change its result.
 */
public class TAIOralEvaluationParam {
    public Context context;
    public String appId;
    public String sessionId;
    public int workMode;
    public int evalMode;
    public int storageMode;
    public int serverType;
    public int fileType;
    public double scoreCoeff;
    public String refText;
    public String secretId;
    public String secretKey;
}
