/*
 * Stand-in for the zlw audio recorder library (com.zlw.main.recorderlib), which no registry here
 * serves. RecordManager calls this with the finished recording.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Receives the recorded file once recording has stopped.
 */
public interface RecordResultListener {
    void onResult(File result);
}
