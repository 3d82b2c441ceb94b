/*
 * Plays one audio track, or a series of tracks, from intent extras, keeping playback locked behind
 * a short slogan countdown until the track is owned. The countdown then enables the controls and
 * calls play(), which prepares the shared MediaPlayer and starts the progress updates. A SeekBar,
 * two time labels, a custom notification and its broadcast actions all read or drive that one
 * player. On completion a series moves to its next owned item, or stops and shows the purchase
 * button. onDestroy reports the listened seconds through AppNetApi and releases the player,
 * receiver, timer and handlers.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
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
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.MingXiangBean;
import com.bw.diary.chat.bean.MingXiangDetailsBean;
import com.bw.diary.dialog.MingXiangListFragment;
import com.bw.diary.lrcview.LrcView;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.notification.NotificationClickReceiver;
import com.bw.diary.ui.dialog.MingXiangBuyDialog;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.LogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

@SuppressLint("NewApi")
public class MingXiangLianXiActivity extends AppActivity implements View.OnClickListener {
    private TextView tv_start, tv_end, tips;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    /**
     * Shared Timer: playVoice, the img_play start branch and play() each schedule a further 50 ms
     * progress task on it, and onDestroy cancels all of them at once.
     */
    private Timer timer;
    /**
     * Created with the activity, so it posts to the main thread; it drives runnable and is nulled
     * in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Drives the runnable_tips countdown before playback starts.
     */
    private Handler handler_tips = new Handler();
    /**
     * Tick counter for runnable_tips; it is never reset, so once it has passed 3, any later post
     * of runnable_tips calls play() on its first run.
     */
    private int ip = 0;
    private TextView name;
    private GifImageView img_speaking;
    private ImageView img_play, up, down, img_list, img_vip;
    private ImageView img_play_two;
    private LrcView lrcView;
    private String source = "";
    /**
     * Required "data" extra: initView dereferences content.bgpic and content.id without a null
     * check.
     */
    private MingXiangDetailsBean.Content content;
    /**
     * Optional "mingXiangBean" extra; when present, its data.content list is the series used by
     * the list button, mPos and auto-advance on completion.
     */
    private MingXiangDetailsBean mingXiangBean;
    private MingXiangBean mmm;
    /**
     * Track length in seconds, set only when a track completes; onDestroy reports it instead of
     * the current position when it is nonzero.
     */
    private int allDuration = 0;
    /**
     * Data source for play(); while it is empty, play() returns without touching the player.
     */
    private String url = "";
    private String name_show = "";
    private String slogan = "";
    private boolean isGot;
    private boolean isVip;
    private boolean isFree;
    /**
     * True while the user drags the SeekBar, so the timer tasks stop overwriting the thumb;
     * onDestroy also sets it so that queued tasks leave the player alone.
     */
    private boolean isSeekbarChaning;
    /**
     * Index of the current track in mingXiangBean.data.content; stays 0 when there is no series.
     */
    private int mPos = 0;
    /**
     * Id of the track now loaded, handed to the list dialog and used to ignore re-selecting the
     * same item.
     */
    private String isPlayShow = "";
    private boolean isLast = false;

    private MingXiangBuyDialog.Builder builder;

    /**
     * Countdown shown before playback: with initData posting it after 500 ms, runs 1 to 3 show the
     * slogan and repost after 1 s, and run 4 (about 3.5 s in) unlocks the controls and plays.
     */
    Runnable runnable_tips = new Runnable() {
        @SuppressLint("RestrictedApi")
        public void run() {
            ip++;
            if (ip > 3) {
                tips.setVisibility(View.GONE);
                name.setVisibility(View.VISIBLE);
                if (isFree) {
                    img_vip.setVisibility(View.INVISIBLE);
                } else {
                    img_vip.setVisibility(View.VISIBLE);
                }
                // Drops any other pending post, for example when both initData and img_play_two
                // queued the countdown.
                handler_tips.removeCallbacks(runnable_tips);

                // Re-enables the controls that initView, or a locked series item in onCompletion,
                // disabled.
                img_play.setEnabled(true);
                up.setEnabled(true);
                down.setEnabled(true);
                seekBar.setEnabled(true);

                img_play_two.setVisibility(View.GONE);

                // Starts the track held in url, name_show and slogan.
                play();


            } else {
                tips.setVisibility(View.VISIBLE);
                // Not finished yet: keeps the slogan visible and ticks again in one second.
                handler_tips.postDelayed(runnable_tips, 1 * 1000);//这里可以设置你想要设置的时间，设置多少后，执行任务
            }

        }
    };

    /**
     * Every 300 ms copies the player position into the SeekBar; it reposts itself even while
     * paused, until handler.removeCallbacks stops it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                long currentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress((int) currentPosition);
            }
            handler.postDelayed(this, 300);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mingxiang;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            content = (MingXiangDetailsBean.Content) getIntent().getSerializableExtra("data");
            mingXiangBean = (MingXiangDetailsBean) getIntent().getSerializableExtra("mingXiangBean");
            isVip = getIntent().getBooleanExtra("isVip", false);
            isGot = getIntent().getBooleanExtra("isGot", false);
            isFree = getIntent().getBooleanExtra("isFree", false);
            mmm = (MingXiangBean) getIntent().getSerializableExtra("mmm");
        }
        name = findViewById(R.id.name);
        img_vip = findViewById(R.id.img_vip);
        tips = findViewById(R.id.tips);
        img_list = findViewById(R.id.img_list);
        img_list.setOnClickListener(this);
        // Only a series shows the list button; without mingXiangBean, img_list keeps its layout
        // visibility.
        if (mingXiangBean != null) {
            if (mingXiangBean.data.isSeries) {
                img_list.setVisibility(View.VISIBLE);

            } else {
                img_list.setVisibility(View.GONE);
            }
        }

        img_speaking = findViewById(R.id.img_speaking);
        // Loads the track's bgpic as an animated GIF into the GifImageView.
        Glide.with(this)
                .asGif()
                .load(content.bgpic)
                .into(img_speaking);
        if (mingXiangBean != null) {
            // Finds the position of the passed track in the series, e.g. ids [a, b, c] with
            // content.id b gives mPos 1; if no id matches, url stays empty and play() does
            // nothing, and with duplicate ids the last match wins.
            for (int i = 0; i < mingXiangBean.data.content.size(); i++) {
                if (mingXiangBean.data.content.get(i).id.equals(content.id)) {
                    url = content.bgm;
                    name_show = content.name;
                    slogan = content.slogan;
                    isPlayShow = content.id;
                    mPos = i;
                }
            }
        } else {
            url = content.bgm;
            name_show = content.name;
            slogan = content.slogan;
            isPlayShow = content.id;
        }


        findViewById(R.id.img_close).setOnClickListener(v -> finish());

        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        img_play = findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
        img_play_two = findViewById(R.id.img_play_two);
        img_play_two.setOnClickListener(this);
        // Created here but not given a source until play() resets and prepares it.
        mediaPlayer = new MediaPlayer();
        seekBar = findViewById(R.id.seekbar);
        /**
         * 获取Timer实例
         */
        timer = new Timer();
        // initRemoteViews must run first because initNotification passes remoteViews as the custom
        // content view; the receiver then routes the notification buttons to controlUI.
        initRemoteViews();
        initNotification();
        registerMusicReceiver();
        // Returning false makes MediaPlayer call the OnCompletionListener after an error, so an
        // error advances a series the same way a normal finish does.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e("=========================================");
                return false;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Labels come from the player, not from progress; duration 185000 ms gives total
                // 185 and "03:05".
                int total = mediaPlayer.getDuration() / 1000;
                int after = mediaPlayer.getCurrentPosition();
                tv_start.setText(""
                        + calculateTime(after / 1000));
                tv_end.setText("" + calculateTime(total));
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = false;
                // Progress is in milliseconds because playVoice and play() set the max to
                // getDuration(); playVoice then resumes if playback was paused.
                mediaPlayer.seekTo(seekBar.getProgress());
                tv_start.setText(""
                        + calculateTime(mediaPlayer.getCurrentPosition() / 1000));
                playVoice();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stored for the play report in onDestroy.
                allDuration = mediaPlayer.getDuration() / 1000;
                if (mingXiangBean != null) {
                    if (mingXiangBean.data.isSeries) {
                        // Advances only when a next item exists: with 3 items, mPos 1 becomes 2,
                        // while mPos 2 stays put.
                        if (mPos >= 0 && mPos < mingXiangBean.data.content.size() - 1) {
                            mPos++;
                            name_show = mingXiangBean.data.content.get(mPos).name;
                            url = mingXiangBean.data.content.get(mPos).bgm;
                            slogan = mingXiangBean.data.content.get(mPos).slogan;
                            isGot = mingXiangBean.data.content.get(mPos).isGot;
                            isPlayShow = mingXiangBean.data.content.get(mPos).id;
                            name.setText("" + name_show);
                            // An owned next item plays at once; a locked one pauses, disables the
                            // controls, shows img_play_two and removes the notification.
                            if (isGot) {
                                play();

                            } else {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                }
                                img_play.setImageDrawable(getResources().
                                        getDrawable(R.drawable.icon_mingxiang_start));
                                handler.removeCallbacks(runnable);
                                updateNotificationShow(1);

                                img_play.setEnabled(false);
                                up.setEnabled(false);
                                down.setEnabled(false);
                                seekBar.setEnabled(false);

                                img_play_two.setVisibility(View.VISIBLE);
                                closeNotification();
                            }
                        }
                        // Hit both when the series has just advanced onto its last item and when
                        // that last item itself finishes.
                        if (mPos == mingXiangBean.data.content.size() - 1) {
                            img_play.setImageDrawable(getResources().
                                    getDrawable(R.drawable.icon_mingxiang_stop));
                        }
                    } else {
                        // Single track, or no series at all: shows the start icon so the user can
                        // replay.
                        img_play.setImageDrawable(getResources().
                                getDrawable(R.drawable.icon_mingxiang_start));
                    }
                } else {
                    img_play.setImageDrawable(getResources().
                            getDrawable(R.drawable.icon_mingxiang_start));
                }


            }
        });

        up = findViewById(R.id.up);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skips back 15 s from the SeekBar position, e.g. 40000 ms becomes 25000 ms, then
                // resumes and refreshes the notification.
                int x = 15 * 1000;
                int now_position = seekBar.getProgress();
                mediaPlayer.seekTo(now_position - x);
                playVoice();
                updateNotificationShow(1);
            }
        });

        down = findViewById(R.id.down);
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skips forward 15 s, e.g. 40000 ms becomes 55000 ms.
                int x = 15 * 1000;
                int now_position = seekBar.getProgress();
                mediaPlayer.seekTo(now_position + x);
                playVoice();
                updateNotificationShow(1);
            }
        });
        // Controls stay locked, with the slogan shown, until runnable_tips or a list selection
        // enables them.
        img_play.setEnabled(false);
        tips.setText("" + slogan);

        up.setEnabled(false);
        down.setEnabled(false);
        seekBar.setEnabled(false);
    }

    /**
     * Resumes the already prepared player from its current position; it does nothing to the player
     * if it is already playing, and it does not post runnable.
     */
    public void playVoice() {
        img_play.setImageDrawable(getResources().
                getDrawable(R.drawable.icon_mingxiang_stop));
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // Pauses the app-wide background player so the two audio streams don't overlap.
            AppBgPlayer.getInstance().pause();
            /**
             * 设置最大值
             */
            int maxDuration = mediaPlayer.getDuration();
            seekBar.setMax(maxDuration);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isSeekbarChaning) {
                        if (mediaPlayer.isPlaying()) {
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                }
            }, 0, 50);
        }
    }

    @Override
    protected void initData() {
        // Only an owned track starts the countdown by itself; otherwise the user must tap
        // img_play_two, which leads to purchase.
        if (isGot) {
            handler_tips.postDelayed(runnable_tips, 1 * 500);//这里可以设置你想要设置的时间，设置多少后，执行任务
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any emission marks the content as owned: a series flags every item but starts nothing,
        // while a single track sends "1," plus its id to the view model and starts the countdown.
        customViewModel.mingxiang_play.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                LogUtils.e("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
                isGot = true;
                if (mingXiangBean != null) {
                    for (int i = 0; i < mingXiangBean.data.content.size(); i++) {
                        mingXiangBean.data.content.get(i).isGot = true;
                        LogUtils.e("ggggggggggggggggggggggggggggggggggggggggggggggggggggggggggggggggggggggggggg");
                    }
                } else {
                    customViewModel.setMingXiang_single("1," + content.id);
                    handler_tips.postDelayed(runnable_tips, 1 * 500);//这里可以设置你想要设置的时间，设置多少后，执行任务
                }
            }
        });
    }

    /**
     * Formats whole seconds as mm:ss without an hours field, e.g. 125 gives "02:05", 7 gives
     * "00:07", 45 gives "00:45" and 3725 gives "62:05".
     */
    public String calculateTime(int time) {
        String minute;
        String second;
        if (time >= 60) {
            int m = time / 60;
            int s = time % 60;
            if (m < 10) {
                minute = "0" + m;
            } else {
                minute = m + "";
            }
            if (s < 10) {
                second = "0" + s;
            } else {
                second = s + "";
            }
            return minute + ":" + second;
        } else if (time >= 0 && time < 10) {

            return "00:" + "0" + time;
        } else {

            return "00:" + time;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_list:
                if (content != null) {
                    // Opens the series list marked with the current id; a pick of a different item
                    // loads it, unlocks the controls and plays from the start, and any pick closes
                    // the dialog.
                    MingXiangListFragment mingXiangListFragment = MingXiangListFragment.newInstance(mingXiangBean, isPlayShow);
                    mingXiangListFragment.show(getSupportFragmentManager(), "mingxiang_list");
                    mingXiangListFragment.setProductsListListener(new MingXiangListFragment.ProductsListListener() {
                        @Override
                        public void productsList(MingXiangDetailsBean.Content data, int pos) {
                            if (!data.id.equals(isPlayShow)) {
                                name_show = data.name;
                                slogan = data.slogan;
                                url = data.bgm;
                                isPlayShow = data.id;
                                mPos = pos;

                                img_play.setEnabled(true);
                                up.setEnabled(true);
                                down.setEnabled(true);
                                seekBar.setEnabled(true);

                                img_play_two.setVisibility(View.GONE);

                                play();
                            }
                            mingXiangListFragment.dismiss();
                        }
                    });
                }

                break;
            case R.id.img_play:

                // Starts from the current position without re-preparing, and runs both the 300 ms
                // runnable and a 50 ms timer task for the SeekBar.
                if (!mediaPlayer.isPlaying()) {
                    img_play.setImageDrawable(getResources().
                            getDrawable(R.drawable.icon_mingxiang_stop));
                    mediaPlayer.start();
                    AppBgPlayer.getInstance().pause();
                    /**
                     * 设置最大值
                     */
                    int maxDuration = mediaPlayer.getDuration();
                    seekBar.setMax(maxDuration);
                    handler.post(runnable);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!isSeekbarChaning) {
                                if (mediaPlayer.isPlaying()) {
                                    /**
                                     * 每50ms更新进度条
                                     */
                                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                }
                            }
                        }
                    }, 0, 50);
                } else {
                    if (mediaPlayer.isPlaying()) {
                        img_play.setImageDrawable(getResources().
                                getDrawable(R.drawable.icon_mingxiang_start));
                        mediaPlayer.pause();
                        handler.removeCallbacks(runnable);
                    }
                }
                // Refreshes the notification play icon after either branch.
                updateNotificationShow(1);

                break;
            case R.id.img_play_two:
                // Owned: runs the countdown again, which goes straight to play() if ip already
                // passed 3; not owned: opens the purchase screen.
                if (isGot) {
                    handler_tips.postDelayed(runnable_tips, 1 * 500);//这里可以设置你想要设置的时间，设置多少后，执行任务
                } else {
                    MingXiangBuy();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Pauses if playing and removes the ongoing notification; manager must already be set by
     * createNotificationChannel.
     */
    public void closeNotification() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            img_play.setImageDrawable(getResources().
                    getDrawable(R.drawable.icon_video_play_new));
            mediaPlayer.pause();
        }
        manager.cancel(NOTIFICATION_ID);
    }

    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // A silent channel with no lights, no vibration and no sound, even at high importance.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
        channel.enableVibration(false);//是否应该振动
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);
        // The only place manager is assigned, so initNotification must run before any
        // updateNotificationShow or closeNotification call.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    private void initNotification() {

        createNotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

        // Tapping the notification body sends a broadcast to NotificationClickReceiver.
        Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext()
                , 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //pendingIntent 这个参数是用来接收传递过来的Intent的

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        // Built once around remoteViews; updateNotificationShow later changes remoteViews and
        // posts this same notification object again.
        notification = builder
                .setContentIntent(pendingIntent)                        //3、设置PendingIntent
                .setWhen(System.currentTimeMillis())                    // 4、设置创建时间
                .setSmallIcon(R.mipmap.ic_audio)           //5、设置小图标
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_banner_luntan_cheng))
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)                            //  8、设置点击后不取消Notification
                .setOnlyAlertOnce(true)//只有第一次弹出的时候有通知声音，后面不再有声音。
                .setOngoing(true)
                .build();
    }

    private void initRemoteViews() {
        // Each button broadcasts its own action string, matching the filter in
        // registerMusicReceiver; all use request code 0, but different actions keep the
        // PendingIntents distinct.
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
        PendingIntent prev = PendingIntent.getBroadcast(this, 0, new Intent("prev"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, prev);
        PendingIntent play = PendingIntent.getBroadcast(this, 0, new Intent("play"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, play);
        PendingIntent next = PendingIntent.getBroadcast(this, 0, new Intent("next"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, next);
        PendingIntent close = PendingIntent.getBroadcast(this, 0, new Intent("close"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, close);
    }

    /**
     * Static, so these are shared by every instance of this activity, and each new initView
     * replaces them.
     */
    private static RemoteViews remoteViews;//通知栏远程控件
    private final static String CHANNEL_ID = "play_control";//渠道ID
    private final static String CHANNEL_NAME = "播放控制";//渠道名称
    private static NotificationManager manager; //通知管理器
    private static Notification notification;
    private int NOTIFICATION_ID = 1; //通知id

    /**
     * The position argument is not read; the play button icon follows mediaPlayer.isPlaying().
     */
    public void updateNotificationShow(int position) {
        LogUtils.e("updateNotificationShow");
        if (mediaPlayer.isPlaying()) {
            LogUtils.e("------------------");
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.end_btn1);
        } else {
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.play_btn1);
            LogUtils.e("================== ");
        }
        manager.notify(NOTIFICATION_ID, notification);
    }


    //广播接收器
    private MusicReceiver musicReceiver;

    //    通知栏控制器上一首、播放/暂停、下一首按钮广播
    private class MusicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts registered through registerReceiver arrive on the main thread, so
            // controlUI may touch views directly.
            controlUI(intent.getAction());
        }
    }

    //    注册通知栏控制器上一首、播放/暂停、下一首、关闭按钮的广播
    private void registerMusicReceiver() {
        // Listens for the four notification button actions; it is unregistered in onDestroy.
        musicReceiver = new MusicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("play");
        filter.addAction("prev");
        filter.addAction("next");
        filter.addAction("close");
        registerReceiver(musicReceiver, filter);
    }

    /**
     * 通知栏点击事件
     */
    @SuppressLint("ResourceAsColor")
    public void controlUI(String typeControl) {
        // Only "close" and "play" act; "prev" and "next" fall through to default and change
        // nothing.
        LogUtils.e("state--------" + typeControl);
        switch (typeControl) {
            case "close":
                closeNotification();
                break;
            case "play":
                // Toggles the player: a paused player resumes through playVoice, and a playing one
                // pauses with the start icon.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    playVoice();
                } else {
                    img_play.setImageDrawable(getResources().
                            getDrawable(R.drawable.icon_mingxiang_start));
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                updateNotificationShow(1);
                break;

            default:
                break;
        }
    }

    public void play() {

        // Leaves the player and the UI as they are when no source is set.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        name.setText("" + name_show);

        try {
            if (mediaPlayer != null) {
                // Resetting returns the player to idle so setDataSource is allowed again after a
                // previous track.
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(url);
            // Synchronous prepare: the calling thread waits until the source is ready, and on
            // IOException the code below still runs.
            mediaPlayer.prepare();
            mediaPlayer.start();
            handler.post(runnable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        img_play.setImageDrawable(getResources().
                getDrawable(R.drawable.icon_mingxiang_stop));

        // Fills both labels right away rather than waiting for a SeekBar change.
        int total = mediaPlayer.getDuration() / 1000;
        int after = mediaPlayer.getCurrentPosition();
        tv_start.setText(""
                + calculateTime(after / 1000));
        tv_end.setText("" + calculateTime(total));


        /**
         * 设置最大值
         */
        int maxDuration = mediaPlayer.getDuration();
        seekBar.setMax(maxDuration);
        // Another 50 ms task that pushes the position into the SeekBar unless the user is
        // dragging.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isSeekbarChaning) {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            /**
                             * 每50ms更新进度条
                             */
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                }
            }
        }, 0, 50);
        updateNotificationShow(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        unregisterReceiver(musicReceiver);
        // Read in seconds here, before the player is stopped and released below.
        int endPosition = mediaPlayer.getCurrentPosition() / 1000;
        if (content != null && !TextUtils.isEmpty(content.id + "")) {
            // Reports the track id with allDuration when a track finished, otherwise the current
            // position, e.g. "185" or "42"; the callbacks ignore the response.
            AppNetApi.meditationPlay(content.id + "", ""
                    , (allDuration != 0 ? allDuration : endPosition) + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {

                        }
                    });
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (handler_tips != null) {
            handler_tips.removeCallbacks(runnable_tips);
            handler_tips = null;
        }
        // Any timer task still running sees this flag and skips the player.
        isSeekbarChaning = true;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            // The player is already reset, so this only cancels the notification.
            closeNotification();
            mediaPlayer.release();
        }
    }

    /**
     * Opens the membership purchase screen with extras vip "3" and vip_source "9".
     */
    public void MingXiangBuy() {
        startActivity(new Intent(this, BuyMemberXinLiActivity.class).putExtra("vip", "3").putExtra("vip_source", "9"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
