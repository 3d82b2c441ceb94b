/*
 * Plays a video from the URL given in the launching intent, with a play/pause button, a seek bar
 * that both follows and sets the position, and a dialog for choosing playback speed. Rotation is
 * handled in three steps. changeOrientation locks the screen to the opposite orientation, a sensor
 * detector is armed 500 ms later, and a main-looper handler releases the lock once the device's
 * physical orientation matches the current configuration. A settings observer re-arms the detector
 * when the system rotation setting changes, and onDestroy tears all of this down along with
 * playback.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.dialog.SelectPlayVelocityDialog;
import com.bw.diary.utils.UtilTimes;
import com.bw.diary.widget.ScreenOrientationDetector;
import com.bw.diary.widget.ScreenRotationSettingObserver;
import com.bw.diary.widget.VitamioManager;

public class VideoPlayNewActivity extends AppActivity implements ScreenRotationSettingObserver.ScreenRotationSettingListener, ScreenOrientationDetector.OrientationChangeListener {

    private ScreenRotationSettingObserver mScreenRotationSettingObserver;
    private static final String TAG = "System";
    private ScreenOrientationDetector mScreenOrientationDetector;
    private Handler mHandler;
    /**
     * Message code that the handler checks and that changeOrientation removes, so one pending
     * release can be told apart and cancelled.
     */
    private static final int CHANGE_ORIENTATION = 10086;
    private LottieAnimationView animation;


    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-activity contexts, because Android refuses to
     * start an activity from such a context without a new task.
     */
    public static void start(Context context, String title, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayNewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("videoUrl", videoUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_play_new_activity;
    }

    @Override
    protected void initView() {
        // Lets the layout draw under the status bar and asks for dark status bar icons on a light
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The intent extra replaces the field's initial value before initVideo hands the path to
        // the player.
        mVideoPath = getIntent().getStringExtra("videoUrl");
        tv_title = findViewById(R.id.tv_title);
        tv_all_bt = findViewById(R.id.tv_all_bt);
        tv_title.setText(getIntent().getStringExtra("title"));

        mSbBar = (SeekBar) findViewById(R.id.sb_bar);
        mIvControl = (ImageView) findViewById(R.id.iv_control);
        mTvLeftVideoTime = (TextView) findViewById(R.id.tv_left_video_time);
        mTvRightVideoTime = (TextView) findViewById(R.id.tv_right_video_time);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        animation = (LottieAnimationView) findViewById(R.id.animation);
        animation.setAnimation(R.raw.shipin);
        animation.setVisibility(View.VISIBLE);
        animation.playAnimation();
        mVitamioManager = findViewById(R.id.video_view);
        initVideo();

        tv_all_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current speed mNum, and the chosen value comes back
                // through Pos.
                SelectPlayVelocityDialog.Builder builder = new SelectPlayVelocityDialog.Builder(getContext(), mNum);
                builder.setPOSClickListener(new SelectPlayVelocityDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(float num) {
                        changeOrientation();
                        mNum = num;
                        mVitamioManager.setPlaybackSpeed(mNum);

                        // Only these four exact values update the label, so any other speed leaves
                        // the previous text in place.
                        if (num == 0.75f)
                        {
                           tv_all_bt.setText("0.75X");
                        }
                        if (num == 1.0f) {
                            tv_all_bt.setText("1.0X");
                        }
                        if (num == 1.25f) {
                            tv_all_bt.setText("1.25X");
                        }
                        if (num == 1.5f) {
                            tv_all_bt.setText("1.5X");
                        }

                    }
                });
                builder.show();
            }
        });
        mScreenRotationSettingObserver = new ScreenRotationSettingObserver(mHandler, getContentResolver());
        mScreenOrientationDetector = new ScreenOrientationDetector(this, SensorManager.SENSOR_DELAY_NORMAL);

        mScreenRotationSettingObserver.setSystemOrientationSettingListener(this);
        mScreenOrientationDetector.setOrientationChangeListener(this);

        // Runs on the main thread. On CHANGE_ORIENTATION it drops the requested orientation to
        // UNSPECIFIED, so rotation follows the system again, and stops the sensor detector until
        // it is re-armed.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == CHANGE_ORIENTATION) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    mScreenOrientationDetector.disable();
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait clears the window's fullscreen flag and landscape sets it, so the status bar
        // shows only in portrait.
        super.onConfigurationChanged(newConfig);
        //判断当前是否是横屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 翻转为竖屏时，关闭全屏模式
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dip2px(this, 235)
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //翻转为横屏时，再开启全屏效果
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Rounds to the nearest pixel. With 235 dp at density 1.5, 352.5 + 0.5 = 353.0 truncates to
     * 353. At density 2.0, 470.5 truncates to 470.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void initData() {

    }

    private SeekBar mSbBar;
    private ImageView mIvControl;
    private TextView mTvLeftVideoTime;
    private TextView mTvRightVideoTime;
    private VitamioManager mVitamioManager;
    private String mVideoPath = "https://media.example/media/live/play_20230629.mp4";
    private String mVideoAllDuration;
    private AppCompatTextView tv_title;
    /**
     * Chooses resume instead of start when the control is tapped while not playing, and is reset
     * to false after that resume.
     */
    private boolean mIsFinish = false;
    /**
     * Current playback speed, 1 for normal, shared between the speed dialog, the player and the
     * label.
     */
    private float mNum = 1f;
    private AppCompatTextView tv_all_bt;

    private void initVideo() {
        mVitamioManager.setVideoPath(mVideoPath);
        mIvControl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping while playing pauses. Otherwise playback resumes if mIsFinish is set, or
                // else starts, and the flag is cleared after resuming.
                if (mVitamioManager.isPlaying()) {
                    setIvControl(true);
                    mVitamioManager.pause();
                } else {
                    if (mIsFinish) {
                        mVitamioManager.resume();
                        mIsFinish = false;
                    } else {
                        mVitamioManager.start();
                    }
                    setIvControl(false);
                }
            }
        });
        mVitamioManager.setOnVideoProgress(new VitamioManager.OnVideoProgressListener() {
            @Override
            public void onProgress(long progress) {
                // The maximum is reset on every progress callback, so the bar's scale follows
                // getDuration as soon as it is known. Progress is narrowed to int to match
                // SeekBar.
                mSbBar.setMax(mVitamioManager.getDuration());
                mSbBar.setProgress((int) progress);
                mTvLeftVideoTime.setText(UtilTimes.formatTime(progress));
            }
        });
        mSbBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking happens only when the finger is lifted, not on every onProgressChanged, so
            // dragging does not issue a seek per step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setIvControl(false);
                mVitamioManager.seekTo(mSbBar.getProgress());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops playback first, then detaches both listeners before disabling the detector and
        // stopping the observer, so no callback reaches this activity while it shuts down.
        super.onDestroy();
        if (mVitamioManager != null) {
            mVitamioManager.stopPlayback();
        }
        mScreenRotationSettingObserver.setSystemOrientationSettingListener(null);
        mScreenOrientationDetector.setOrientationChangeListener(null);
        mScreenOrientationDetector.disable();
        mScreenRotationSettingObserver.stopObserver();
        // Drops queued CHANGE_ORIENTATION messages and the delayed detector-arming runnable before
        // the handler reference is cleared, so no 500 ms work runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void onRotationSettingChanged() {
        startScreenOrientationListen();
    }

    @Override
    public void onOrientationChanged(int screenOrientation) {

        // After changeOrientation locks landscape, the configuration reports landscape. When the
        // detector then reports the same value, the release is scheduled 500 ms later. A mismatch
        // schedules nothing and keeps the lock.
        if (getResources().getConfiguration().orientation == screenOrientation) {
            mHandler.sendEmptyMessageDelayed(CHANGE_ORIENTATION, 500);
        }
    }

    private void changeOrientation() {
        // Cancels any release still pending, so it cannot undo the orientation requested below.
        mHandler.removeMessages(CHANGE_ORIENTATION);

        // Requests the opposite of the current orientation, so each call toggles between portrait
        // and landscape.
        if (ScreenUtils.isLandscape()) {
            // 竖屏展示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // 横屏展示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        startScreenOrientationListen();
    }

    private void startScreenOrientationListen() {
        // The delay gives the requested rotation time to apply before the detector takes a fresh
        // baseline through initOrientation and starts listening.
        mHandler.postDelayed(() -> {
            mScreenOrientationDetector.initOrientation();
            mScreenOrientationDetector.enable();
        }, 500);
    }

    private void setIvControl(boolean stopPlay) {
    }
}
