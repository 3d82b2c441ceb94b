/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.recorder.listener), written for this
 * project.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {

    /** soundSize: the loudness of the last buffer in dB (0-100). */
    void onSoundSize(int soundSize);
}
