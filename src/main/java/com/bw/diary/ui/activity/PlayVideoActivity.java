/*
 * Plays one video whose location arrives in the path extra, using a JzvdStd player that starts as
 * soon as the view is set up. While the screen is resumed, an accelerometer listener from the same
 * player library is registered so the player can switch to fullscreen on rotation. onDestroy
 * releases the players and clears the saved playback position for that path.
 */
package com.bw.diary.ui.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

public class PlayVideoActivity extends AppActivity {
    private JzvdStd jzVideoPlayerStandard;
    private SensorManager sensorManager;
    private Jzvd.JZAutoFullscreenListener sensorEventListener;
    private String path;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_play_video;
    }

    @Override
    protected void initView() {
        path = getIntent().getStringExtra("path");
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());

        jzVideoPlayerStandard = findViewById(R.id.videoplayer);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new Jzvd.JZAutoFullscreenListener();
        // An empty or missing path leaves the player idle; otherwise other players are released
        // and the progress is reset before this one starts.
        if (!TextUtils.isEmpty(path)) {
            jzVideoPlayerStandard.setUp(path, "", 0);
            JzvdStd.releaseAllVideos();
            if (jzVideoPlayerStandard != null) {
                jzVideoPlayerStandard.resetProgressAndTime();
            }
            jzVideoPlayerStandard.startVideo();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in every onResume and unregistered in onPause. It feeds accelerometer
        // events to the player's auto-fullscreen listener.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player has consumed the press, for example to leave
        // fullscreen; in that case the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注销传感器
        sensorManager.unregisterListener(sensorEventListener);
        JzvdStd.releaseAllVideos();
        if (jzVideoPlayerStandard != null) {
            jzVideoPlayerStandard.resetProgressAndTime();
        }
        // Clearing the saved progress makes the next playback of the same path start from the
        // beginning.
        JZUtils.clearSavedProgress(this, path);
    }
}
