/*
 * Stand-in for ZlwAudioRecorder's RecordManager (com.zlw.main.recorderlib), a replacement written
 * for this project: the app's entry to the recorder (RecordHelper does the recording).
 */
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

public class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private final RecordHelper mHelper = new RecordHelper();
    private final RecordConfig mConfig = new RecordConfig();
    private RecordStateListener mStateListener;
    private RecordSoundSizeListener mSoundSizeListener;
    private RecordResultListener mResultListener;
    private RecordFftDataListener mFftDataListener;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** Records into the app's cache dir until changeRecordDir says otherwise. */
    public void init(Application application, boolean showLog) {
        // The showLog argument is ignored in this stub, while the library's init uses it to turn
        // its logging on or off.
        if (mConfig.getRecordDir() == null) {
            mConfig.setRecordDir(application.getCacheDir().getAbsolutePath());
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        mConfig.setFormat(format);
    }

    public void changeRecordDir(String recordDir) {
        mConfig.setRecordDir(recordDir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        mStateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        mSoundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        mResultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        mFftDataListener = listener;
    }

    public void start() {
        mHelper.setListeners(mStateListener, mSoundSizeListener, mResultListener, mFftDataListener);
        mHelper.start(mConfig);
    }

    public void pause() {
        mHelper.pause();
    }

    public void resume() {
        mHelper.resume();
    }

    public void stop() {
        mHelper.stop();
    }
}
