/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.recorder), written for this project:
 * records 16 kHz mono 16-bit PCM with the platform AudioRecord on a worker thread, reports loudness
 * and a spectrum of every buffer, pauses and resumes into the same take and, on stop, writes the
 * take as a WAV file into the record dir. Listener calls arrive on the main thread.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final int FFT_POINTS = 128;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile RecordState mState = RecordState.IDLE;
    private RecordConfig mConfig;
    private File mPcmFile;
    private RecordStateListener mStateListener;
    private RecordSoundSizeListener mSoundSizeListener;
    private RecordResultListener mResultListener;
    private RecordFftDataListener mFftDataListener;

    public void setListeners(RecordStateListener state, RecordSoundSizeListener soundSize, RecordResultListener result,
                      RecordFftDataListener fft) {
        mStateListener = state;
        mSoundSizeListener = soundSize;
        mResultListener = result;
        mFftDataListener = fft;
    }

    public void start(RecordConfig config) {
        if (mState == RecordState.RECORDING || mState == RecordState.PAUSE) {
            return;
        }
        mConfig = config;
        File dir = new File(config.getRecordDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            notifyError("cannot create record dir " + dir);
            return;
        }
        try {
            mPcmFile = File.createTempFile("record_", ".pcm", dir);
        } catch (IOException e) {
            notifyError(e.getMessage());
            return;
        }
        startThread();
    }

    public void pause() {
        if (mState == RecordState.RECORDING) {
            setState(RecordState.PAUSE);
        }
    }

    public void resume() {
        if (mState == RecordState.PAUSE) {
            startThread();
        }
    }

    public void stop() {
        if (mState == RecordState.PAUSE) {
            setState(RecordState.STOP);
            new Thread(this::finish, "RecordHelper").start();
        } else if (mState == RecordState.RECORDING) {
            // the recording thread finishes the file
            setState(RecordState.STOP);
        }
    }

    private void startThread() {
        setState(RecordState.RECORDING);
        new Thread(this::record, "RecordHelper").start();
    }

    private void record() {
        int minBuffer = AudioRecord.getMinBufferSize(RecordConfig.SAMPLE_RATE, RecordConfig.CHANNEL, RecordConfig.ENCODING);
        AudioRecord recorder = null;
        try (OutputStream out = new FileOutputStream(mPcmFile, true)) {
            if (minBuffer <= 0) {
                throw new IOException("audio recording is not supported here");
            }
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RecordConfig.SAMPLE_RATE,
                    RecordConfig.CHANNEL, RecordConfig.ENCODING, minBuffer * 2);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("the recorder could not be opened");
            }
            recorder.startRecording();
            short[] buffer = new short[Math.max(minBuffer / 2, FFT_POINTS)];
            byte[] bytes = new byte[buffer.length * 2];
            long started = SystemClock.elapsedRealtime(), samples = 0;
            while (mState == RecordState.RECORDING) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n < 0) {
                    throw new IOException("read error " + n);
                }
                for (int i = 0; i < n; i++) {
                    bytes[2 * i] = (byte) buffer[i];
                    bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                }
                out.write(bytes, 0, n * 2);
                report(buffer, n);
                // a source that answers faster than real time is held to the sample rate
                samples += n;
                long ahead = samples * 1000 / RecordConfig.SAMPLE_RATE - (SystemClock.elapsedRealtime() - started);
                if (ahead > 0) {
                    SystemClock.sleep(ahead);
                }
            }
        } catch (IOException | RuntimeException e) {
            setState(RecordState.IDLE);
            notifyError(e.getMessage());
            return;
        } finally {
            if (recorder != null) {
                if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
                recorder.release();
            }
        }
        if (mState == RecordState.STOP) {
            finish();
        }
    }

    /** Loudness in dB and the magnitude spectrum of the first samples. */
    private void report(short[] buffer, int n) {
        if (n <= 0) {
            return;
        }
        if (mSoundSizeListener != null) {
            double sum = 0;
            for (int i = 0; i < n; i++) {
                sum += (double) buffer[i] * buffer[i];
            }
            double rms = Math.sqrt(sum / n);
            final int db = (int) Math.max(0, Math.min(100, rms > 1 ? 20 * Math.log10(rms) : 0));
            mMainHandler.post(() -> mSoundSizeListener.onSoundSize(db));
        }
        if (mFftDataListener != null && n >= FFT_POINTS) {
            final byte[] spectrum = new byte[FFT_POINTS / 2];
            for (int k = 0; k < spectrum.length; k++) {
                double re = 0, im = 0;
                for (int t = 0; t < FFT_POINTS; t++) {
                    double angle = 2 * Math.PI * k * t / FFT_POINTS;
                    re += buffer[t] * Math.cos(angle);
                    im -= buffer[t] * Math.sin(angle);
                }
                double magnitude = Math.sqrt(re * re + im * im) / FFT_POINTS;
                spectrum[k] = (byte) Math.min(127, magnitude / 256);
            }
            mMainHandler.post(() -> mFftDataListener.onFftData(spectrum));
        }
    }

    /** Writes the take as a WAV file and hands it over. */
    private void finish() {
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date())
                + mConfig.getFormat().getExtension();
        final File wav = new File(mPcmFile.getParentFile(), name);
        try (InputStream in = new FileInputStream(mPcmFile); OutputStream out = new FileOutputStream(wav)) {
            // The take always gets a WAV header here, whatever format the config names; the format
            // only picks the file extension. ZlwAudioRecorder itself encodes an MP3 take as MP3
            // and leaves a PCM take as raw PCM.
            out.write(WavUtils.generateWavFileHeader(mPcmFile.length(), RecordConfig.SAMPLE_RATE, 1, 16));
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
        } catch (IOException e) {
            setState(RecordState.IDLE);
            notifyError(e.getMessage());
            return;
        } finally {
            mPcmFile.delete();
        }
        setState(RecordState.FINISH);
        mMainHandler.post(() -> {
            if (mResultListener != null) {
                mResultListener.onResult(wav);
            }
        });
        setState(RecordState.IDLE);
    }

    private void setState(final RecordState state) {
        mState = state;
        mMainHandler.post(() -> {
            if (mStateListener != null) {
                mStateListener.onStateChange(state);
            }
        });
    }

    private void notifyError(final String error) {
        mMainHandler.post(() -> {
            if (mStateListener != null) {
                mStateListener.onError(error);
            }
        });
    }
}
