/*
 * Plays one audio track passed in the intent, over an animated GIF background. For about three and
 * a half seconds it shows a slogan, then starts playback on its own and enables the play button. A
 * Handler runnable and Timer tasks poll the MediaPlayer position into a seek bar, and two labels
 * show elapsed and total time. While the user drags the bar, isSeekbarChaning stops that polling.
 * A custom notification's buttons send "prev", "play", "next" and "close" broadcasts, which an
 * inner receiver passes to controlUI. When the activity is destroyed it reports the listened
 * seconds to one of two network calls, chosen by source, and then releases the timer, handlers,
 * receiver, player and notification.
 */
package com.bw.diary.ui.activity;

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

import com.bumptech.glide.Glide;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.lrcview.LrcView;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoScheDuelBean;
import com.bw.diary.notification.NotificationClickReceiver;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.LogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class MingXiangActivity extends AppActivity implements View.OnClickListener {

    private Handler handler = new Handler();
    private Handler handler_tips = new Handler();
    /**
     * Counts ticks of runnable_tips; once it passes 3 the slogan is hidden and play() starts the
     * audio.
     */
    private int ip=0;
    private MediaPlayer mediaPlayer;
    private LrcView lrcView;
    private SeekBar seekBar;
    private boolean isSeekbarChaning;//互斥变量，防止进度条与定时器冲突。
    private ImageView img_play;
    private GifImageView img_speaking;
    private TextView tv_start;
    private TextView tv_end;
    private Timer timer;
    /**
     * Replaced by the "source" extra in initView; onDestroy compares it with "1" to choose the
     * course report, and any other value picks the meditation report.
     */
    private String source="";//1推荐课程 2正忆冥想

    /**
     * Stays 0 until playback completes, then holds the full length in seconds; when nonzero,
     * onDestroy reports it instead of the current position.
     */
    private int allDuration =0;
    private String bgpic = "";
    private TextView name;
    private TextView tips;
    /**
     * The notification, its remote layout and the manager are static, so every instance of this
     * activity shares them; manager is assigned in createNotificationChannel.
     */
    private static Notification notification;
    private static RemoteViews remoteViews;
    private static NotificationManager manager;
    /**
     * The same id is used by notify in updateNotificationShow and by cancel in closeNotification,
     * so both act on one notification.
     */
    private int NOTIFICATION_ID = 1;
    private MusicReceiver musicReceiver;

    //动画资源文本内容
    private ZhiNengKeBiaoScheDuelBean.Content content;
    /**
     * Defaults to 0 when the intent carries no "planId" extra.
     */
    private int planId;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mingxiang;
    }

    @Override
    protected void initView() {

        if(getIntent()!=null){
            content = (ZhiNengKeBiaoScheDuelBean.Content) getIntent().getSerializableExtra("data");
            planId = getIntent().getIntExtra("planId",0);
            source = getIntent().getStringExtra("source");
            bgpic = getIntent().getStringExtra("bgpic");
        }
        name = findViewById(R.id.name);
        tips = findViewById(R.id.tips);
        img_speaking = findViewById(R.id.img_speaking);
        Glide.with(this)
                .asGif()
                .load(bgpic)
                .into(img_speaking);
        //图片动画进行播放




        findViewById(R.id.img_close).setOnClickListener(view -> {
            // The close button reports the same view-model state as onBackPressed before
            // finishing.
            AppActivity.customViewModel.setCircle(1);
            finish();
        });
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        img_play = findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
        // The player is created empty; play() is the only place that gives it a data source.
        mediaPlayer = new MediaPlayer();
        seekBar = findViewById(R.id.seekbar);
        timer = new Timer();
        // remoteViews must exist before initNotification, because the builder binds it as the
        // custom content view.
        initRemoteViews();
        initNotification();
        registerMusicReceiver();
        // Returning false from onError makes MediaPlayer also call the completion listener, so an
        // error resets the play icon the same way finishing does.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e("=========================================");
                return false;
            }
        });
        // Both labels are read from the player, not from the progress value, and shown in seconds;
        // for example 125000 ms becomes 125 s, which shows as "02:05".
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {//当进度条处于滚动状态时被常调用 中间需要
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                //getDuration获得的毫秒数
                int duration = (mediaPlayer.getDuration()) / 1000;
                //getCurrentPosition获得当前的毫秒数
                int currentPosition = (mediaPlayer.getCurrentPosition()) / 1000;//除以1000后是秒数
                tv_start.setText(calculateTime(currentPosition));
                tv_end.setText(calculateTime(duration));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {//只要发生了滚动 这个方法就可以被调用
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//当拖动停止就会调用该方法
                isSeekbarChaning = false;
                int progress = seekBar.getProgress();
                // Progress is in milliseconds because the bar's max is set to getDuration(), so it
                // can be passed to seekTo unchanged.
                mediaPlayer.seekTo(progress);
                tv_start.setText(calculateTime(mediaPlayer.getCurrentPosition() / 1000));
                // Resumes playback after a drag if the player was paused; playVoice does nothing
                // to a track that is already playing.
                playVoice();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion is the only place allDuration is set, so a finished track is reported
                // at its full length.
                allDuration = (mediaPlayer.getDuration()) / 1000;
                img_play.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_start));
            }
        });

        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int process = seekBar.getProgress();
                // Jumps back 15 seconds from the bar position; for example progress 40000 seeks to
                // 25000 ms.
                mediaPlayer.seekTo(process-15000);
                playVoice();
                updateNotificationShow(1);;
            }
        });
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int process = seekBar.getProgress();
                // Jumps forward 15 seconds; for example progress 40000 seeks to 55000 ms.
                mediaPlayer.seekTo(process+15000);
                playVoice();
                updateNotificationShow(1);;
            }
        });
        // Play stays disabled during the slogan intro; runnable_tips enables it just before
        // calling play().
        img_play.setEnabled(false);
        // content must have come in the "data" extra, because it is dereferenced here and again in
        // play().
        tips.setText(""+content.slogan);


    }

    /**
     * Sets the stop icon first, then starts only a paused or idle player, pauses the background
     * player, sets the bar max to the duration in ms and adds a 50 ms polling task to the shared
     * timer.
     */
    public void playVoice() {
        img_play.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_stop));
        if (mediaPlayer == null) {
            return;
        }
        {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                AppBgPlayer.getInstance().pause();//暂停背景，语音播放暂停背景
                int duration = mediaPlayer.getDuration();
                seekBar.setMax(duration);
                // Every call adds another task to the same Timer, and these tasks end only when
                // the timer is cancelled in onDestroy.
                timer.schedule(new TimerTask() {//编写一个定时器
                    @Override
                    public void run() {
                        if (isSeekbarChaning == true) return;//如果滚动条正在被改变，就在会中断程序
                        if (mediaPlayer.isPlaying()) {//获取播放状态
                            //如果播放就让滚动条跟着播放走
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                }, 0, 50);
            }

        }
    }

    @Override
    protected void initData() {
        // The first intro tick runs after 500 ms; runnable_tips schedules the rest.
        handler_tips.postDelayed(runnable_tips,500);
    }

    /**
     * Ticks fall at about 500, 1500, 2500 and 3500 ms, with ip going 1, 2, 3, 4. The first three
     * keep the slogan visible and repost after 1000 ms; the fourth, with ip 4 > 3, swaps slogan
     * for name, enables play and starts audio.
     */
    Runnable runnable_tips = new Runnable() {
        @Override
        public void run() {
            ip++;
            if(ip>3){
                tips.setVisibility(View.GONE);
                name.setVisibility(View.VISIBLE);
                handler_tips.removeCallbacks(runnable_tips);
                img_play.setEnabled(true);
                play();
            }else{
                tips.setVisibility(View.VISIBLE);
                handler_tips.postDelayed(runnable_tips,1000);
            }
        }
    };
    /**
     * Reposts itself every 300 ms whether or not the player is playing, so it runs until
     * removeCallbacks is called in onClick's pause branch or in onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(mediaPlayer.isPlaying()){
                long currentTime = mediaPlayer.getCurrentPosition();
                seekBar.setProgress((int) currentTime);
            }
            handler.postDelayed(this,300);
        }
    };


    /**
     * Turns whole seconds into "mm:ss", padding minutes under 10 and seconds under 10 with a zero;
     * there is no hour field. For example, 605 gives m=10 and v=5, so "10:05", and 7 gives
     * "00:07".
     */
    public String calculateTime(int time) {
        if (time >= 60) {
            //分
            int m = time / 60;
            //秒
            int v = time % 60;
            if (m < 10) {
                if (v < 10) {
                    return "0" + m + ":0" + v;
                }
                return "0" + m + ":" + v;
            } else {
                if (v < 10) {
                    return m + ":0" + v;
                }
                return m + ":" + v;
            }
        }
        // This branch handles values under 60, where only the seconds need padding.
        if (time >= 0 && time < 10) {
            return "00:0" + time;
        }
        return "00:" + time;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_play) {
            if (!mediaPlayer.isPlaying()) {
                img_play.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_stop));
                mediaPlayer.start();
                AppBgPlayer.getInstance().pause();//暂停背景，语音播放暂停背景
                int duration = mediaPlayer.getDuration();
                seekBar.setMax(duration);
                handler.post(runnable);
                timer.schedule(new TimerTask() {//编写一个定时器
                    @Override
                    public void run() {
                        if (isSeekbarChaning == true) return;//如果滚动条正在被改变，就在会中断程序
                        if (mediaPlayer.isPlaying()) {//获取播放状态
                            //如果播放就让滚动条跟着播放走
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                }, 0, 50);
            } else if (mediaPlayer.isPlaying()) {
                img_play.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_start));
                mediaPlayer.pause();
                handler.removeCallbacks(runnable);
            }
            updateNotificationShow(1);
        }
    }


    /**
     * 关闭通知栏
     */
    public void closeNotification() {

        // Pauses a playing track, using a different icon from the one controlUI uses, then removes
        // the ongoing notification.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                img_play.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
                mediaPlayer.pause();
            }
        }

        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * Builds a silent channel with no lights, vibration or sound; it also assigns manager, which
     * notify and cancel need, so it must run before either.
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * 初始化通知栏
     */
    private void initNotification() {
        String channelId = "play_control";
        String channelName = "播放控制";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        createNotificationChannel(channelId, channelName, importance);
        //点击notification发送广播
        Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        // Tapping the notification body sends an explicit broadcast to NotificationClickReceiver,
        // not to the MusicReceiver below.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        notification = builder.setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_audio)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_banner_luntan_cheng))
                .setCustomContentView(remoteViews)//绑定自定义view
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)//设置不能滑动删除
                .build();

    }


    /**
     * 初始化通知栏控件
     */
    private void initRemoteViews() {
        //绑定自定义的布局文件
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
        /*添加事件 使用action动作*/
        Intent intentPrev = new Intent("prev");
        // All four PendingIntents use request code 0, but each Intent has its own action, so the
        // system keeps them as separate PendingIntents.
        PendingIntent btn_notification_previous = PendingIntent.getBroadcast(this, 0, intentPrev, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, btn_notification_previous);//添加单击事件
        Intent intentPlay = new Intent("play");
        PendingIntent btn_notification = PendingIntent.getBroadcast(this, 0, intentPlay, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, btn_notification);
        Intent intentNext = new Intent("next");
        PendingIntent btn_notification_next = PendingIntent.getBroadcast(this, 0, intentNext, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, btn_notification_next);
        Intent intentClose = new Intent("close");
        PendingIntent btn_notification_close = PendingIntent.getBroadcast(this, 0, intentClose, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, btn_notification_close);
    }

    /**
     * 更新通知栏
     */
    public void updateNotificationShow(int position) {
        // The position argument is not read; the button icon follows the player's current state,
        // and re-posting under NOTIFICATION_ID puts the change on screen.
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

    /**
     * Listens for the four action strings the remote buttons send; onDestroy unregisters it.
     */
    private void registerMusicReceiver() {
        musicReceiver = new MusicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("play");
        intentFilter.addAction("prev");
        intentFilter.addAction("next");
        intentFilter.addAction("close");
        registerReceiver(musicReceiver, intentFilter);
    }


    private class MusicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            controlUI(intent.getAction());
        }
    }

    /**
     * "prev" and "next" do nothing. "play" toggles between playVoice and pause and then updates
     * the notification. "close" pauses and removes the notification.
     */
    public void controlUI(String action) {
        LogUtils.e("state--------"+action);
        switch (action) {
            case "prev":
                break;
            case "play":
                // The else branch runs when the player is already playing, and it pauses it.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    playVoice();
                } else {
                    img_play.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_start));
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                updateNotificationShow(1);
                break;
            case "next":
                break;
            case "close":
                closeNotification();
                break;
        }
    }


    /**
     * Returns early when there is no URL. Otherwise it resets and loads the player, prepares it,
     * starts it, fills the time labels and seek bar max, starts position polling and updates the
     * notification. An IOException is only printed, and the steps after the try block still run.
     */
    public void play() {
        if(TextUtils.isEmpty(content.url)){
            return;
        }
        name.setText(""+content.name);
        try {
            if (mediaPlayer != null) {
                // reset returns the player to the idle state, which setDataSource requires when
                // the player was loaded before.
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(content.url);//指定音频文件的路径
            // prepare() is synchronous, so this call blocks the UI thread until the stream is
            // ready.
            mediaPlayer.prepare();//让MediaPlayer进入到准备状态
            mediaPlayer.start();//开始播放
            handler.post(runnable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        img_play.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_stop));
        int duration = (mediaPlayer.getDuration()) / 1000;
        //getCurrentPosition获得当前的毫秒数

        int currentPosition = (mediaPlayer.getCurrentPosition()) / 1000;//除以1000后是秒数
        tv_start.setText(calculateTime(currentPosition));
        tv_end.setText(calculateTime(duration));

        int playerduration = mediaPlayer.getDuration();
        seekBar.setMax(playerduration);
        timer.schedule(new TimerTask() {//编写一个定时器
            @Override
            public void run() {
                // Unlike the tasks in onClick and playVoice, this task also checks the player for
                // null before reading its state.
                if (isSeekbarChaning == true) return;//如果滚动条正在被改变，就在这里中断程序
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {//获取播放状态
                        //如果播放就让滚动条跟着播放走
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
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
        // Position converted to seconds; for example stopping at 95000 ms reports "95" unless the
        // track completed.
        int currentTime = (mediaPlayer.getCurrentPosition()) / 1000;
        // Source "1" reports a course play; any other value reports a meditation play with the
        // same seconds rule.
        if(source.equals("1")){
            AppNetApi.coursePlay(""+content.id, "0", allDuration !=0?allDuration +"":currentTime+"","" + planId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {

                }
            });
        }else{
            // Guards the meditation report so it is sent only when content is present.
            if(content!=null && !TextUtils.isEmpty(content.id+""))
            AppNetApi.meditationPlay(""+content.id,""+planId, allDuration !=0?allDuration +"":currentTime+"", new CallBackUtil.CallBackString() {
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
            // handler and handler_tips are cleared only after their callbacks are removed, so no
            // queued tick runs against a released player.
            handler = null;
        }

        if (handler_tips != null) {
            handler_tips.removeCallbacks(runnable_tips);
            handler_tips = null;
        }

        // Setting the flag makes any timer task still in flight return before it touches the
        // player.
        isSeekbarChaning = true;
        if (mediaPlayer != null) {
            // The player is stopped and reset before closeNotification, so that method sees it as
            // not playing, skips the pause and only cancels the notification; release comes last.
            mediaPlayer.stop();
            mediaPlayer.reset();
            closeNotification();
            mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports the same view-model state as the close button, after the default back handling.
        AppActivity.customViewModel.setCircle(1);
    }
}
