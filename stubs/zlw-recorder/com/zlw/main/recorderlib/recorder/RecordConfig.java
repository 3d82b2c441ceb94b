/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.recorder), written for this project: the
 * format and place of recordings. Recording is 16 kHz, mono, 16-bit PCM.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

public class RecordConfig {

    public enum RecordFormat {
        /**
         * Only WAV is defined in this stub, while the library's RecordFormat also offers MP3 and
         * PCM.
         */
        WAV(".wav");

        private final String mExtension;

        RecordFormat(String extension) {
            mExtension = extension;
        }

        public String getExtension() {
            return mExtension;
        }
    }

    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private RecordFormat mFormat = RecordFormat.WAV;
    private String mRecordDir;

    public RecordFormat getFormat() {
        return mFormat;
    }

    public void setFormat(RecordFormat format) {
        mFormat = format;
    }

    public String getRecordDir() {
        return mRecordDir;
    }

    public void setRecordDir(String recordDir) {
        mRecordDir = recordDir;
    }
}
