/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.recorder.listener), written for this
 * project.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {

    /** result: the finished recording. */
    void onResult(File result);
}
