/*
 * Records a voice clip of up to 60 seconds into a WAV file in the activity's external cache
 * directory, then lets the user play it back, delete it or hand its path to a listener. Each tap
 * on the round center button first requests RECORD_AUDIO, then starts or stops the recording,
 * tracked by the isStart and isPause flags. While recording, countDownTimer drives the seconds
 * label and circular progress and stores the elapsed seconds in mValue; the recorder's result and
 * state callbacks then store the file path and switch the button to play mode. A non-empty
 * recordFilePath is what separates play mode from record mode, and hideDelCompleteView is the
 * reset back to record mode.
 */
package com.bw.diary.ui.fragment;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.aop.Log;
import com.bw.diary.aop.Permissions;
import com.bw.diary.app.App;
import com.bw.diary.app.AppFragment;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.utils.FileUtils;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.MyCircleProgress;
import com.hjq.permissions.XXPermissions;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.List;

import timber.log.Timber;

/**
 *     desc   : 日记编辑页面 录音
 */
public class DiaryWriteSoundRecordFragment extends AppFragment {

    private static final String TAG = "DiaryWriteSoundRecordFragment";

    /**
     * Shared recorder singleton; the listeners set in initRecordEvent stay attached to it until
     * onDestroyView clears them.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    /**
     * 标记是否正在录音
     */
    private boolean isStart = false;
    /**
     * 标记录的录音是否暂停
     */
    private boolean isPause = false;
    /**
     * 录音保存到的文件
     */
    private String recordFilePath = "";
    /**
     * Elapsed recording seconds, written on each tick of countDownTimer and later used as the
     * playback length and the progress maximum during playback.
     */
    private int mValue = 0;
    /**
     * Playback timer, built anew for each play and cancelled through cancelPlayTimer.
     */
    private CountDownTimer playTimer;
    /**
     * Receives the recording path when the complete button is tapped; while it is null,
     * completeClick does nothing.
     */
    private OnSoundPathLister onSoundPathLister;

    private AppCompatTextView mtv_sound_seconds;
    private AppCompatTextView mtv_sound_tips;
    private AppCompatImageView miv_sound_center;
    private AppCompatImageView miv_sound_del;
    private AppCompatImageView miv_sound_complete;
    /**
     * 整个录音按钮
     */
    private RelativeLayout mrl_sound_center;
    /**
     * 录音时长
     */
    private MyCircleProgress mpb_sound_center;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diary_write_sound_record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops both timers, playback and any active or paused recording before dropping the
     * listeners; the listeners write to this fragment's views, so leaving them on the shared
     * RecordManager would let later callbacks reach views of a layout that has been torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeCountDownTimer();
        cancelPlayTimer();
        MediaPlayerHelper.getInstance().stop();
        if (isStart || isPause) {
            doStop();
        }
        recordManager.setRecordStateListener(null);
        recordManager.setRecordSoundSizeListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);
    }

    /**
     * Does nothing when no playback timer exists, so every reset path can call it unconditionally.
     */
    private void cancelPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    @Override
    protected void initView() {
        mtv_sound_seconds = findViewById(R.id.tv_sound_seconds);
        mtv_sound_tips = findViewById(R.id.tv_sound_tips);
        miv_sound_center = findViewById(R.id.iv_sound_center);
        miv_sound_del = findViewById(R.id.iv_sound_del);
        miv_sound_complete = findViewById(R.id.iv_sound_complete);
        mrl_sound_center = findViewById(R.id.rl_sound_center);
        mpb_sound_center = findViewById(R.id.pb_sound_center);
        miv_sound_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delClick();
            }
        });
        miv_sound_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeClick();
            }
        });

        mrl_sound_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundClick();
            }
        });
        // Starts in record mode with the start icon; initRecord runs here so the format, directory
        // and listeners are set on the recorder before any tap can start it.
        setIvBg(R.drawable.diary_sound_start_ic);
        initRecord();
        initPb();
    }

    @Override
    protected void initData() {
    }

    /**
     * 录音进度
     */
    private void initPb() {
        // Sixty steps, one per second of the maximum recording length counted by countDownTimer.
        mpb_sound_center.SetMax(60);
    }

    /**
     * 初始化录音
     */
    private void initRecord() {
        //初始化录音
        recordManager.init(App.diaryApp, false);
        //录音格式
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        //录音路径 目前录音文件存在这个文件夹
        String recordDir = getAttachActivity().getExternalCacheDir().getAbsolutePath();
        // The recorder writes its files here, so recordFilePath later points into the activity's
        // external cache directory.
        recordManager.changeRecordDir(recordDir);
        initRecordEvent();
    }

    private void initRecordEvent() {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // Only RECORDING and FINISH change the button icon; FINISH also reveals the delete
                // and complete buttons, which together with the path stored by the result listener
                // puts the fragment in play mode.
                Timber.i(TAG + "onStateChange %s", state.name());
                switch (state) {
                    case PAUSE:
                        mtv_sound_tips.setText("暂停中");
                        break;
                    case RECORDING:
                        mtv_sound_tips.setText("录音中");
                        setIvBg(R.drawable.diary_sound_recording_ic);
                        break;
                    case STOP:
                        mtv_sound_tips.setText("停止");
                        break;
                    case FINISH:
                        mtv_sound_tips.setText("点击播放");
                        setIvBg(R.drawable.diary_sound_play_ic);
                        showDelCompleteView();
                        break;
                }
            }

            @Override
            public void onError(String error) {
                mtv_sound_tips.setText("录音失败");
                // A failed recording stops the elapsed-time counter so the label stops advancing.
                removeCountDownTimer();
                Timber.i(TAG + "onError %s", error);
            }
        });
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
            }
        });
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // Storing this path is what makes the next center tap play the file instead of
                // starting a new recording.
                recordFilePath = result.getAbsolutePath();
                Timber.i(TAG + "录音文件  " + result.getAbsolutePath());
            }
        });
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
            }
        });
    }

    /**
     * 停止录音
     */
    private void doStop() {
        // Stops the recorder, clears both flags so the next tap starts a fresh recording, and
        // halts the recording countdown; the onFinish of both timers also ends here.
        recordManager.stop();
        isPause = false;
        isStart = false;
        removeCountDownTimer();
    }

    /**
     * 开始录音
     */
    private void doPlay() {
        // With a stored path the tap plays the file; otherwise the view is reset, the 61-second
        // countdown restarts from zero and the recorder is resumed or started.
        if (!TextUtils.isEmpty(recordFilePath)) {
            playSound(recordFilePath);
        } else {
            hideDelCompleteView();
            startCountDownTimer();
            if (isStart) {
                //暂停录音
                recordManager.pause();
                isPause = true;
                isStart = false;

            } else {
                // isPause set means the recorder holds a paused clip, so it is resumed rather than
                // started anew.
                if (isPause) {
                    recordManager.resume();
                } else {
                    recordManager.start();
                }
                isStart = true;
                setIvBg(R.drawable.diary_sound_recording_ic);
            }
        }
    }

    /**
     * 开始录音
     */
    @Log
    @Permissions(Manifest.permission.RECORD_AUDIO)
    private void soundClick() {
        // The toggle runs only once every requested permission is granted; a tap while recording
        // stops it, any other tap goes to doPlay.
        XXPermissions.with(getContext())
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (isStart) {
                                Timber.i(TAG + "rl_sound_center doStop ");
                                doStop();
                            } else {
                                Timber.i(TAG + "rl_sound_center doPlay ");
                                doPlay();
                            }
                        }
                    }
                });
    }

    /**
     * 删除录音
     */
    private void delClick() {
        // Nothing happens before a recording exists; afterwards the file is deleted and
        // hideDelCompleteView clears the path, returning the button to record mode.
        if (!TextUtils.isEmpty(recordFilePath)) {
            FileUtils.deleteFile(recordFilePath);
            mtv_sound_tips.setText("点击录音");
            hideDelCompleteView();
        }
    }

    /**
     * 完成录音
     */
    private void completeClick() {
        // The listener gets the path before hideDelCompleteView clears it; this method does not
        // delete the file, so it stays on disk for the receiver.
        if (!TextUtils.isEmpty(recordFilePath)) {
            if (onSoundPathLister != null) {
                onSoundPathLister.clickSound(recordFilePath);
                hideDelCompleteView();
            }
        }
    }


    /*
     * 播放声音
     */
    private void playSound(String recordFilePath) {
        //设置图片
        miv_sound_center.setBackgroundResource(R.drawable.diary_sound_play_ic);

        //开始播放
        MediaPlayer mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
        // A tap while the player is idle starts playback; a tap while it is playing, or a null
        // player, falls to the else branch, which stops playback and its timer.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            MediaPlayerHelper.getInstance().playUrl(getAttachActivity(), recordFilePath, false);
            //录音进度
            mpb_sound_center.SetMax(mValue);
            mpb_sound_center.setVisibility(View.VISIBLE);
            cancelPlayTimer();
            // Counts down over the clip length in one-second ticks; with mValue 0 the duration is
            // zero and CountDownTimer calls onFinish at once.
            playTimer = new CountDownTimer(mValue * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Elapsed seconds: with mValue 12 and l 9500, 9500 / 1000 = 9 and |9 - 12| =
                    // 3, shown as 0:03.
                    int djs = (int) Math.abs((l / 1000) - mValue);
                    mtv_sound_seconds.setText((djs < 10 ? "0:0" : "0:") + djs);
                    mpb_sound_center.SetCurrent(djs);
                }

                @Override
                public void onFinish() {
                    // At the end the full length is shown, the bar fills and the delete and
                    // complete buttons return; doStop resets the recording flags.
                    showDelCompleteView();
                    mtv_sound_seconds.setText((mValue < 10 ? "0:0" : "0:") + mValue);
                    mpb_sound_center.SetCurrent(mValue);
                    doStop();
                }
            }.start();
        } else {
            // 如果音频文件正在播放，则停止播放
            cancelPlayTimer();
            MediaPlayerHelper.getInstance().stop();
        }
    }

    /**
     * Play-mode layout: delete and complete visible, progress bar hidden.
     */
    private void showDelCompleteView() {
        miv_sound_del.setVisibility(View.VISIBLE);
        miv_sound_complete.setVisibility(View.VISIBLE);
        mpb_sound_center.setVisibility(View.GONE);
    }

    /**
     * Full reset to record mode: stops playback, clears the path, restores the 60-second bar
     * maximum that playback may have changed, and zeroes the label and progress.
     */
    private void hideDelCompleteView() {
        cancelPlayTimer();
        MediaPlayerHelper.getInstance().stop();
        setIvBg(R.drawable.diary_sound_start_ic);
        recordFilePath = "";
        mpb_sound_center.SetMax(60);
        mtv_sound_seconds.setText("0:00");
        miv_sound_del.setVisibility(View.GONE);
        miv_sound_complete.setVisibility(View.GONE);
        mpb_sound_center.setVisibility(View.VISIBLE);
        mpb_sound_center.SetCurrent(0);
    }


    /**
     * 默认 1分钟  60秒
     */
    CountDownTimer countDownTimer = new CountDownTimer(61000L, 1000L) {
        // 在倒计时过程中回调
        @Override

        public void onTick(long millisUntilFinished) {
            // Elapsed seconds from the remaining time: at 45300 ms left, 45300 / 1000 = 45 and |45
            // - 60| = 15, shown as 0:15; values below 10 get a leading zero, as in 0:05.
            int djs = (int) Math.abs((millisUntilFinished / 1000) - 60);
            mtv_sound_seconds.setText((djs < 10 ? "0:0" : "0:") + djs);
            mpb_sound_center.SetCurrent(djs);
            mValue = djs;
        }

        // After the full 61 seconds the label reads 1:00, the bar fills, the delete and complete
        // buttons appear and the recording is stopped.
        @Override
        public void onFinish() {
            showDelCompleteView();
            mtv_sound_seconds.setText("1:00");
            mpb_sound_center.SetCurrent(60);
            doStop();
        }
    };

    /**
     * Cancelling before starting makes every call restart the count from zero rather than continue
     * it.
     */
    private void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    private void removeCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * View.post queues the icon change on the UI thread, so recorder callbacks can call this from
     * any thread.
     */
    private void setIvBg(int lid) {
        miv_sound_center.post(new Runnable() {
            public void run() {
                miv_sound_center.setBackgroundResource(lid);
            }
        });

    }

    /**
     * The path handed to this listener is the absolute path of the WAV file in the external cache
     * directory.
     */
    public void setOnSoundPathLister(OnSoundPathLister soundPathLister) {
        this.onSoundPathLister = soundPathLister;
    }

    /**
     * Implemented by the host to receive the finished recording's absolute path.
     */
    public interface OnSoundPathLister {
        void clickSound(String path);
    }
}
