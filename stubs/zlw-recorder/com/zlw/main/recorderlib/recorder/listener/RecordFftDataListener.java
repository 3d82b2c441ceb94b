/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.recorder.listener), written for this
 * project.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {

    /** data: the spectrum of the last buffer, one magnitude (0-127) per frequency band. */
    void onFftData(byte[] data);
}
