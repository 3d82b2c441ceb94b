/*
 * Plays one audio recording, fetched by id, in a MediaPlayer and shows its progress both on a
 * SeekBar and in an ongoing custom notification whose buttons send broadcasts back to this
 * activity. initView wires the views and listeners, builds the RemoteViews, then the Notification
 * that embeds them, and registers the receiver for the button actions. initData asks the server
 * for the playback URL, and play() prepares the stream synchronously, starts it, and schedules a
 * Timer task that copies the player position into the SeekBar every 50 ms unless the user is
 * dragging. onDestroy reports the last position in whole seconds back to the server, then stops
 * and releases the player and cancels the notification.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GroupPlaybackBean;
import com.bw.diary.notification.NotificationClickReceiver;
import com.bw.diary.ui.dialog.SelectPlayVelocityDialog;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import timber.log.Timber;

public class AudioPlayActivity extends AppActivity {
    private MediaPlayer mediaPlayer;
    protected SeekBar seekBar;
    protected TextView tv_start;
    protected TextView tv_end;
    private LottieAnimationView lottieLike;
    private LottieAnimationView animation;

    private boolean isSeekbarChaning;//互斥变量，防止进度条与定时器冲突。

    private ImageView start;
    private ImageView end;
    private Timer timer;
    private AppCompatTextView tv_all_bt;
    private RelativeLayout mRlBack;
    private TextView name_tv;

    /**
     * Packs the recording id and display name as extras read later by initData;
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because starting an activity
     * from one without it throws.
     */
    public static void start(Context context,String id,String name) {
        Intent intent = new Intent(context, AudioPlayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_play_activity;
    }

    @Override
    protected void initView() {
        // Lets the layout extend under the status bar and switches the status bar to dark icons.
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        tv_all_bt = findViewById(R.id.tv_all_bt);
        name_tv = findViewById(R.id.name_tv);

        start = findViewById(R.id.start);
        end = findViewById(R.id.end);
        start.setOnClickListener(this);
        end.setOnClickListener(this);

        lottieLike = findViewById(R.id.animation_view);
        lottieLike.playAnimation();

        // Created once here, before the listeners and initData that use it; later methods call it
        // without a null check in most places.
        mediaPlayer = new MediaPlayer();


        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);


        seekBar = (SeekBar) findViewById(R.id.seekbar);

        // onProgressChanged fires both for user drags and for the timer's setProgress calls, and
        // it reads the times from the player rather than from progress; e.g. a 125000 ms track
        // shows "02:05" in tv_end.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                //歌曲总时长
                int length = mediaPlayer.getDuration();
                int duration = length / 1000;
                //获得当前的播放位置
                int currentPosition = mediaPlayer.getCurrentPosition();
                tv_start.setText(calculateTime(currentPosition / 1000));
                tv_end.setText(calculateTime(duration));


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this flag is true the timer tasks skip setProgress, so the user's thumb
                // position is not overwritten mid-drag.
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = false;
                // Progress is already in milliseconds because play() set the SeekBar max to
                // getDuration(), so it goes straight into seekTo.
                mediaPlayer.seekTo(seekBar.getProgress());
                tv_start.setText(calculateTime(mediaPlayer.getCurrentPosition() / 1000));

                // Resumes playback if it was paused, then refreshes the notification's play/pause
                // icon.
                playVoice();
                updateNotificationShow(1);
            }
        });

        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The SeekBar progress, in milliseconds, stands in for the current position;
                // subtracting 15000 jumps back 15 seconds, and a result below zero is passed to
                // seekTo unchanged.
                int ProgressSize = seekBar.getProgress();

                mediaPlayer.seekTo(ProgressSize - 15000);

                playVoice();
                updateNotificationShow(1);
            }
        });
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ProgressSize = seekBar.getProgress();

                // Jumps forward 15 seconds from the SeekBar position, with no clamp to the track
                // length.
                mediaPlayer.seekTo(ProgressSize + 15000);

                playVoice();
                updateNotificationShow(1);
            }
        });

        //倍率
        tv_all_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the current rate mNum so it can show the active choice.
                SelectPlayVelocityDialog.Builder builder = new SelectPlayVelocityDialog.Builder(getContext(), mNum);
                builder.setPOSClickListener(new SelectPlayVelocityDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(float num) {
                        // Storing the rate first means the next dialog opens on it; the label is
                        // only rewritten for the four listed rates, so any other value leaves the
                        // old text.
                        mNum = num;
                        setPlayerSpeed(mNum);
                        if (num == 0.75f) {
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

        // Order matters: remoteViews must exist before initNotification passes it to
        // setCustomContentView, and the notification must be built before any
        // updateNotificationShow call posts it.
        initRemoteViews();
        initNotification();
        registerMusicReceiver();
    }

    /**
     * PlaybackParams needs API 23; on older devices the chosen rate is stored in mNum but the
     * player speed does not change.
     */
    private void setPlayerSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mediaPlayer != null && mediaPlayer.getPlaybackParams() != null) {
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(speed);
                mediaPlayer.setPlaybackParams(playbackParams);
            }
        }
    }

    private boolean isDown = false;
    /**
     * Current playback rate, starting at normal speed and updated by the rate dialog.
     */
    private float mNum = 1.0f;

    @Override
    protected void initData() {
        // With no id nothing is requested, so the player stays idle and the notification is never
        // posted.
        if (TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            return;
        }
        name_tv.setText(getIntent().getStringExtra("name"));
        AppNetApi.getGroupPlayback(getIntent().getStringExtra("id"), new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the activity is closed and the player released;
                // returning here avoids touching them.
                if (isDestroyed()) {
                    return;
                }
                Timber.i("onResponse2" + response.toString());
                com.bw.diary.net.okhttputil.bean.GroupPlaybackBean bean = GsonUtils.jsonToBean(response, GroupPlaybackBean.class);
                // Only code 200 starts playback; other codes and network failures leave the screen
                // idle without any message.
                if (bean.getCode() == 200) {
                    play(bean.getPlayback());
                    updateNotificationShow(1);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    public void play(String url) {
        try {
            // reset returns the player to the idle state so setDataSource is accepted even if play
            // runs a second time.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepare blocks until the stream is ready; if an IOException is caught, the lines
            // below still run against the unprepared player.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Shows the pause button since playback has started.
        start.setVisibility(View.GONE);
        end.setVisibility(View.VISIBLE);
        //歌曲总时长
        int length = mediaPlayer.getDuration();
        int duration = length / 1000;
        //获得当前的播放位置
        int currentPosition = mediaPlayer.getCurrentPosition();
        tv_start.setText(calculateTime(currentPosition / 1000));
        tv_end.setText(calculateTime(duration));

        //设置seekBar
        int length1 = mediaPlayer.getDuration();
        // The max is the duration in milliseconds, so SeekBar progress and seekTo share one unit.
        seekBar.setMax(length1);

        //定时器，每xx毫秒获取一次歌曲进度并改变seekBar位置。
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The task runs on the Timer's own thread, first at once and then every 50 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isSeekbarChaning && mediaPlayer != null) {
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        }, 0, 50);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:// 开始/继续
                start.setVisibility(View.GONE);
                end.setVisibility(View.VISIBLE);

                // Starting here also pauses AppBgPlayer's instance, and the SeekBar max and update
                // timer are set up again as in play().
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();

                    AppBgPlayer.getInstance().pause();

                    //设置seekBar
                    int length1 = mediaPlayer.getDuration();
                    seekBar.setMax(length1);

                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!isSeekbarChaning)
                                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }, 0, 50);
                }
                updateNotificationShow(1);

                break;
            // Pauses only if playing, but always swaps the buttons and refreshes the notification
            // icon.
            case R.id.end:// 暂停
                start.setVisibility(View.VISIBLE);
                end.setVisibility(View.GONE);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                updateNotificationShow(1);

                break;
            case R.id.stop:// 停止
                if (mediaPlayer.isPlaying()) {

                }
                break;
            case R.id.rl_back:
                finish();
                break;

        }
    }

    /**
     * 换算歌曲时间
     * 传递过来的时间，时间戳，秒
     */
    public String calculateTime(int time) {
        String strTime = "";
        if (time >= 60) {// 如果超过60秒
            int minus = time / 60;// 取分钟
            int second = time % 60;// 取秒
            if (minus < 10) {// 如果分钟小于10
                if (second < 10) {// 如果秒钟小于10
                    strTime = "0" + minus + ":0" + second;
                } else {// 如果秒钟大于10
                    strTime = "0" + minus + ":" + second;
                }
            } else {// 如果分钟大于10
                if (second < 10) {// 如果秒钟小于10
                    strTime = minus + ":0" + second;
                } else {// 如果秒钟大于10
                    strTime = minus + ":" + second;
                }
            }
        } else {// 如果秒钟小于60
            if (time >= 0 && time < 10) {
                strTime = "00:0" + time;
            } else {
                strTime = "00:" + time;
            }
        }
        return strTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the player is released so no task reads it afterwards; the
        // receiver registered in initView is removed here.
        if (timer != null) {
            timer.cancel();
        }
        unregisterReceiver(musicReceiver);

        // Read before stop and reset below, which would lose the position; it is sent in whole
        // seconds and the server response is ignored.
        int postion = mediaPlayer.getCurrentPosition() / 1000;


        AppNetApi.groupPlayback(getIntent().getStringExtra("id"), postion + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });

        // Any timer task already running after this point skips the player.
        isSeekbarChaning = true;

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();

            // Runs while the player still exists, since closeNotification may pause it before
            // release.
            closeNotification();
            mediaPlayer.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when already playing, so the seek handlers just continue playback; otherwise it
     * behaves like the start button, including pausing AppBgPlayer and restarting the update
     * timer.
     */
    public void playVoice() {
        //开始
        if (mediaPlayer == null)
            return;
        if (!mediaPlayer.isPlaying()) {
            start.setVisibility(View.GONE);
            end.setVisibility(View.VISIBLE);
            mediaPlayer.start();

            AppBgPlayer.getInstance().pause();

            //设置seekBar
            int length1 = mediaPlayer.getDuration();
            seekBar.setMax(length1);

            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isSeekbarChaning)
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }, 0, 50);
        }

    }

    /**
     * * 创建通知渠道 * * @param channelId 渠道id。 * @param channelName 渠道名称。 * @param importance
     * 渠道等级。
     */
    private static NotificationManager manager;
    /**
     * These three are static, so they are shared by every instance of this activity and reassigned
     * each time initView runs.
     */
    private static RemoteViews remoteViews;
    private static Notification notification;
    private MusicReceiver musicReceiver;
    /**
     * Same id for every post, so each notify replaces the shown notification and cancel removes
     * it.
     */
    private int NOTIFICATION_ID = 1;
    /**
     * Turns off lights, vibration and sound on the channel; Android keeps a channel's settings
     * fixed once it is created, so later edits here do not reach an existing channel.
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // 配置通知渠道的属性
        // 设置通知出现时的闪灯（如果 android 设备支持的话）
        channel.enableLights(false);
        // 设置通知出现时的震动（如果 android 设备支持的话）
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);
        // 从系统通知管理器中获取 notificationManager
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 在 notificationManager 中创建通知渠道
        manager.createNotificationChannel(channel);
    }

    /**
     * 初始化通知
     */
    private void initNotification() {
        // The channel id here must match the one given to the builder below, or the notification
        // has no valid channel.
        createNotificationChannel("play_control", "播放控制", NotificationManager.IMPORTANCE_HIGH);
        //初始化notification
        Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        // Tapping the notification body broadcasts to NotificationClickReceiver;
        // FLAG_UPDATE_CURRENT refreshes extras on an existing matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new NotificationCompat.Builder(this, "play_control")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_audio)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_banner_luntan_cheng))
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)//只在首次发出通知时提醒
                .setOngoing(true)//设置成常驻通知栏，是否是正在运行，那么悬挂状态不能删除。
                .build();
    }

    /**
     * 初始化remoteviews
     */
    private void initRemoteViews() {
        // Each button sends a broadcast with a bare action string; all use request code 0, but the
        // differing actions keep the four PendingIntents distinct.
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
        //通知栏控制器上一首按钮广播操作
        Intent intentPrev = new Intent("prev");
        PendingIntent btn_prev = PendingIntent.getBroadcast(this, 0, intentPrev, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, btn_prev);
        //通知栏控制器播放暂停按钮广播操作
        Intent intentPlay = new Intent("play");
        PendingIntent btn_play = PendingIntent.getBroadcast(this, 0, intentPlay, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, btn_play);
        //通知栏控制器下一首按钮广播操作
        Intent intentNext = new Intent("next");
        PendingIntent btn_next = PendingIntent.getBroadcast(this, 0, intentNext, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, btn_next);
        //通知栏控制器关闭按钮广播操作
        Intent intentClose = new Intent("close");
        PendingIntent btn_close = PendingIntent.getBroadcast(this, 0, intentClose, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, btn_close);
    }

    /**
     * 更新Notification给remoteviews赋新值
     */
    public void updateNotificationShow(int position) {

        LogUtils.e("updateNotificationShow");

        // The play button shows the pause image while playing and the play image otherwise, so
        // callers invoke this after every state change.
        if(mediaPlayer.isPlaying()){
            LogUtils.e("------------------");
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.end_btn1);
        }else {
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.play_btn1);
            LogUtils.e("================== ");
        }
        // Re-posts the notification so the shade reflects the icon just set on remoteViews;
        // manager is only set once createNotificationChannel has run.
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Forwards the broadcast action to controlUI; "prev" and "next" reach the default branch there
     * and have no effect.
     */
    private class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            controlUI(action);
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerMusicReceiver() {
        musicReceiver = new MusicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("play");
        intentFilter.addAction("prev");
        intentFilter.addAction("next");
        intentFilter.addAction("close");
        // Registered on the activity context, so it only receives actions while this activity
        // exists; onDestroy unregisters it.
        registerReceiver(musicReceiver, intentFilter);
    }

    /**
     * 播放/暂停、关闭的UI变换
     *
     * @param state 广播的Action，是个String
     */
    public void controlUI(String state) {
        LogUtils.e("state--------" + state);
        switch (state) {
            // Toggles: a paused player resumes through playVoice, a playing one is paused and the
            // buttons swapped, then the icon is refreshed.
            case "play":
                if (mediaPlayer != null && !mediaPlayer.isPlaying())
                    playVoice();
                else {
                    start.setVisibility(View.VISIBLE);
                    end.setVisibility(View.GONE);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                updateNotificationShow(1);
                break;
            case "close":
                // The notification button only hides the notification; the activity stays open.
                closeNotification();
                break;
            default:
                break;
        }
    }

    /**
     * Pauses playback and shows the play button if it was playing, but keeps the player prepared,
     * so it can resume from the activity screen.
     */
    public void closeNotification() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            start.setVisibility(View.VISIBLE);
            end.setVisibility(View.GONE);
            mediaPlayer.pause();
        }
        manager.cancel(NOTIFICATION_ID);
    }
}
