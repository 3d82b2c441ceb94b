/*
 * Plays a course's audio sections one after another, with a slide-up section list, a seek bar and
 * an ongoing notification that has previous, play, next and close buttons. initView wires the
 * views and creates the MediaPlayer and Timer, then builds the notification layout and channel and
 * registers a broadcast receiver. initData then fetches the course detail, marks the section at
 * mPos as playing and calls play(). The index mPos and the parsed courseDetailBean are shared by
 * the list callback, the prev/next buttons, the completion listener and the notification receiver;
 * each clears every section's play flag, sets the new one, refreshes the list and calls play().
 * Timer tasks copy the player position into the seek bar every 50 ms unless the user is dragging
 * it.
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.StudyPosEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.bw.diary.notification.NotificationClickReceiver;
import com.bw.diary.ui.adapter.AudioCourserListAdapter;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AudioStudyPlayActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private NestedScrollView scroll_layout;
    /**
     * Course id sent to AppNetApi.getCourseDetail; initView replaces it with the "cid" intent
     * extra.
     */
    private String mCId = "";
    private TextView name_tv;
    /**
     * Set only in initData's response callback; the navigation handlers, completion listener and
     * play() all read its section list through it.
     */
    private CourseDetailBean courseDetailBean;
    private TextView sectionNum;
    private ImageView start, end, icon_iv;
    private RecyclerView study_course_review;
    private AudioCourserListAdapter mAudioCourserListAdapter;
    private MediaPlayer mediaPlayer;
    protected TextView tv_start, tv_end;
    protected SeekBar seekBar;
    private Timer timer;
    /**
     * Index into the section list of the section now loaded; starts from the "pos" extra (default
     * 0), and the prev/next guards keep it within 0 to size-1.
     */
    private int mPos = 0;
    /**
     * Panel state: false means the panel's top margin is screen height minus 600, true means
     * screen height minus 300.
     */
    private boolean isDown = false;
    /**
     * True while the user drags the seek bar, so the timer tasks skip setProgress and the thumb is
     * not pulled back to the playing position; onDestroy also sets it true.
     */
    private boolean isSeekbarChaning;
    private MusicReceiver musicReceiver;

    /**
     * Opens the player for course cid at section pos; a non-Activity context has no task to launch
     * into, so FLAG_ACTIVITY_NEW_TASK is added for that case.
     */
    public static void start(Context context, String cid, int pos) {
        Intent intent = new Intent(context, AudioStudyPlayActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("pos", pos);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_study_play_activity;
    }

    @Override
    protected void initView() {
        // Light status bar icons, with content laid out behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        scroll_layout = findViewById(R.id.scroll_layout);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scroll_layout.getLayoutParams();
        // Places the panel 600 px above the screen bottom; on a 2000 px tall screen the top margin
        // is 1400.
        layoutParams.topMargin = displayMetrics.heightPixels - 600;
        scroll_layout.setLayoutParams(layoutParams);

        // Toggles the panel: with isDown false the margin becomes height minus 300 (less of the
        // panel shown) and isDown flips to true; the next tap restores height minus 600.
        findViewById(R.id.top_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDown) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scroll_layout.getLayoutParams();
                    layoutParams.topMargin = displayMetrics.heightPixels - 600;
                    scroll_layout.setLayoutParams(layoutParams);

                } else {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scroll_layout.getLayoutParams();
                    layoutParams.topMargin = displayMetrics.heightPixels - 300;
                    scroll_layout.setLayoutParams(layoutParams);
                }
                isDown = !isDown;
            }
        });
        // Read here so initData, which runs afterwards, has the course id and start index.
        mCId = getIntent().getStringExtra("cid");
        mPos = getIntent().getIntExtra("pos", 0);
        name_tv = findViewById(R.id.name_tv);
        sectionNum = findViewById(R.id.sectionNum);
        start = findViewById(R.id.start);
        end = findViewById(R.id.end);
        start.setOnClickListener(this);
        end.setOnClickListener(this);
        icon_iv = findViewById(R.id.icon_iv);
        study_course_review = findViewById(R.id.study_course_review);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        study_course_review.setLayoutManager(linearLayoutManager);
        mAudioCourserListAdapter = new AudioCourserListAdapter();
        study_course_review.setAdapter(mAudioCourserListAdapter);
        // One MediaPlayer is reused for every section; play() resets it before each new data
        // source.
        mediaPlayer = new MediaPlayer();
        tv_start = ((TextView) findViewById(R.id.tv_start));
        tv_end = ((TextView) findViewById(R.id.tv_end));
        seekBar = ((SeekBar) findViewById(R.id.seekbar));
        // A single Timer carries every progress task scheduled by play(), the start button and
        // playVoice(); cancelling it in onDestroy stops them all.
        timer = new Timer();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Auto-advance only when a later section exists; with 5 sections, finishing index
                // 3 moves to 4 and plays it, while finishing index 4 does not advance.
                if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                    mPos++;
                    for (CourseDetailBean.DataDTO.SectionsDTO list : courseDetailBean.getData().getSections()) {
                        list.setPlay(false);
                    }
                    courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                    mAudioCourserListAdapter.notifyDataSetChanged();
                    play();
                }
                // When mPos is the last index, the play button is shown and the pause button
                // hidden.
                if (mPos == courseDetailBean.getData().getSections().size() - 1) {
                    start.setVisibility(View.VISIBLE);
                    end.setVisibility(View.GONE);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                LogUtils.e("=========================================");
                // Returning false makes MediaPlayer also invoke the completion listener above
                // after an error.
                return false;
            }
        });
        //设置拖动条变化监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for timer updates as well as drags; the labels are recomputed from the
                // player, not from progress, e.g. a 185000 ms track gives 185 s and "03:05".
                int duration = mediaPlayer.getDuration() / 1000;//歌曲的秒数,由于歌曲时间一般都是xx:xx类型，因此要除以1000，将毫秒数转化为秒数
                int currentPosition = mediaPlayer.getCurrentPosition();//获取正在播放的时间
                tv_start.setText(calculateTime(currentPosition / 1000));
                tv_end.setText(calculateTime(duration));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = false;
                // The seek bar max is the duration in ms, so progress is a millisecond position
                // that seekTo takes directly.
                mediaPlayer.seekTo(seekBar.getProgress());
                tv_start.setText(calculateTime(mediaPlayer.getCurrentPosition() / 1000));

                // Resumes playback if the player was paused.
                playVoice();

            }
        });
        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = seekBar.getProgress();
                // Rewinds 15 s from the seek bar's position, e.g. progress 40000 seeks to 25000
                // ms.
                mediaPlayer.seekTo(progress - 15000);

                playVoice();
            }
        });
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = seekBar.getProgress();
                // Skips forward 15 s from the seek bar's position, e.g. 40000 seeks to 55000 ms.
                mediaPlayer.seekTo(progress + 15000);
                playVoice();
            }
        });
        // remoteViews must exist before initNotification passes it to setCustomContentView; the
        // receiver is registered last so notification button presses reach controlUI.
        initRemoteViews();
        initNotification();
        registerMusicReceiver();
    }

    @Override
    protected void initData() {
        // Both callbacks hide the loading dialog; on failure nothing else is set up.
        AppNetApi.getCourseDetail(mCId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // onDestroy has released the player and cancelled the timer that play() uses.
                if (isDestroyed()) return;
                Timber.i("onResponse2" + response.toString());
                courseDetailBean = GsonUtils.jsonToBean(response, CourseDetailBean.class);
                // Only code 200 fills the screen and wires the prev/next buttons; any other code
                // leaves them without listeners.
                if (courseDetailBean.getCode() == 200) {
                    GlideUtil.setImage(getContext(), icon_iv, courseDetailBean.getData().getIcon());

                    sectionNum.setText(courseDetailBean.getData().getSectionNum() + "");

                    // mPos from the intent indexes this list, so it is used only when the list is
                    // non-empty.
                    if (courseDetailBean.getData().getSections() != null && courseDetailBean.getData().getSections().size() > 0) {
                        courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                        // Starts playback before handing the list to the adapter; the play flag
                        // set just above is what the adapter reads to mark the row.
                        play();
                        mAudioCourserListAdapter.setNewData(courseDetailBean.getData().getSections());
                        mAudioCourserListAdapter.setPOSClickListener(new AudioCourserListAdapter.POSClickListener() {
                            @Override
                            public void Pos(int pos, boolean islook) {

                                // Acts only on a row with islook true that differs from the
                                // current one, so tapping the playing row does nothing; the new
                                // index is also posted as a StudyPosEvent.
                                if (islook && mPos != pos) {
                                    mPos = pos;
                                    for (CourseDetailBean.DataDTO.SectionsDTO list : courseDetailBean.getData().getSections()) {
                                        list.setPlay(false);
                                    }
                                    courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                                    mAudioCourserListAdapter.notifyDataSetChanged();
                                    EventBus.getDefault().post(new StudyPosEvent(mPos));
                                    play();

                                }
                            }
                        });
                    }
                    findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Steps back one section; at index 0 the tap is ignored.
                            if (mPos > 0 && mPos < courseDetailBean.getData().getSections().size()) {
                                mPos--;
                                for (CourseDetailBean.DataDTO.SectionsDTO list : courseDetailBean.getData().getSections()) {
                                    list.setPlay(false);
                                }
                                courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                                mAudioCourserListAdapter.notifyDataSetChanged();
                                play();
                            }
                        }
                    });
                    findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Steps forward one section; on the last index the tap is ignored.
                            if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                                mPos++;
                                for (CourseDetailBean.DataDTO.SectionsDTO list : courseDetailBean.getData().getSections()) {
                                    list.setPlay(false);
                                }
                                courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                                mAudioCourserListAdapter.notifyDataSetChanged();
                                play();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Loads the section at mPos and starts it, then sets the pause button, time labels and seek
     * bar max, schedules a progress task and refreshes the notification; an empty URL returns
     * before the name label is updated.
     */
    public void play() {

        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getUrl())) {
            return;
        }
        name_tv.setText(courseDetailBean.getData().getSections().get(mPos).getName());

        try {
            if (mediaPlayer != null) {
                // reset returns the player to the idle state, which setDataSource requires when
                // another source was loaded before.
                mediaPlayer.reset();//重置为刚创建的对象
            }

            LogUtils.e("mps=======================" + mPos);
            LogUtils.e("url=======================" + courseDetailBean.getData().getSections().get(mPos).getUrl());

            mediaPlayer.setDataSource(courseDetailBean.getData().getSections().get(mPos).getUrl());
            // prepare blocks the calling thread until the stream is ready; an IOException is only
            // printed, and the UI updates below still run.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        start.setVisibility(View.GONE);
        end.setVisibility(View.VISIBLE);
        int duration = mediaPlayer.getDuration() / 1000;//歌曲的秒数,由于歌曲时间一般都是xx:xx类型，因此要除以1000，将毫秒数转化为秒数
        int currentPosition = mediaPlayer.getCurrentPosition();//获取正在播放的时间
        tv_start.setText(calculateTime(currentPosition / 1000));
        tv_end.setText(calculateTime(duration));

        // Max in milliseconds so the progress units match getCurrentPosition and seekTo.
        int duration1 = mediaPlayer.getDuration();//歌曲的毫秒数
        seekBar.setMax(duration1);


        // Runs on the timer's own thread every 50 ms with no initial delay.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //这样写，当进度条拖动的时候就不会跟着改变。
                if (!isSeekbarChaning && mediaPlayer != null && mediaPlayer.isPlaying()) {
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        }, 0, 50);
        // Swaps the notification's play/pause icon to match the player state.
        updateNotificationShow(mPos);
    }


    @Override
    public void onClick(View view) {
        // Handles the views that registered this activity as listener: back, start and end.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.start:
                start.setVisibility(View.GONE);
                end.setVisibility(View.VISIBLE);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    // Also pauses the AppBgPlayer instance when this player resumes.
                    AppBgPlayer.getInstance().pause();

                    int duration = mediaPlayer.getDuration();//歌曲的豪秒数
                    seekBar.setMax(duration);

                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //这样写，当进度条拖动的时候就不会跟着改变。
                            if (!isSeekbarChaning && mediaPlayer.isPlaying()) {
                                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            }
                        }
                    }, 0, 50);
                }
                updateNotificationShow(mPos);
                break;
            case R.id.end:
                start.setVisibility(View.VISIBLE);
                end.setVisibility(View.GONE);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                updateNotificationShow(mPos);
                break;
            case R.id.stop:
                mediaPlayer.isPlaying();
                break;
            default:
                break;
        }
    }


    /**
     * Formats seconds as mm:ss with zero padding, e.g. 5 gives "00:05", 42 gives "00:42", 125
     * gives "02:05" and 754 gives "12:34"; minutes above 99 print in full, so 6000 gives "100:00".
     */
    public String calculateTime(int time) {
        if (time >= 60) {
            int m = time / 60;
            int s = time % 60;
            if (m < 10) {
                if (s < 10) {
                    return "0" + m + ":0" + s;
                } else {
                    return "0" + m + ":" + s;
                }
            } else {
                if (s < 10) {
                    return m + ":0" + s;
                } else {
                    return m + ":" + s;
                }
            }
        }
        if (time >= 0 && time < 10) {
            return "00:0" + time;
        }
        return "00:" + time;
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and isSeekbarChaning set before the player is released, so
        // progress tasks stop reading it; closeNotification runs before release because it calls
        // isPlaying on the player.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        unregisterReceiver(musicReceiver);
        isSeekbarChaning = true;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            closeNotification();
            mediaPlayer.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resumes the already loaded source without reloading it and always switches the buttons to
     * the playing state; the player is started and a progress task scheduled only when it was not
     * already playing.
     */
    public void playVoice() {
        start.setVisibility(View.GONE);
        end.setVisibility(View.VISIBLE);
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            AppBgPlayer.getInstance().pause();

            int duration = mediaPlayer.getDuration();//歌曲的豪秒数
            seekBar.setMax(duration);

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //这样写，当进度条拖动的时候就不会跟着改变。
                    if (!isSeekbarChaning && mediaPlayer.isPlaying()) {
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                }
            }, 0, 50);
        }
    }

    /**
     * 定义notification的id
     */
    private int NOTIFICATION_ID = 1;

    /**
     * 创建通知渠道
     */
    private void createNotificationChannel(String id, String name, int importance) {
        // Channel with lights, vibration and sound all turned off, so notification refreshes make
        // no noise.
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        //关闭震动
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        //不设置通知时的声音
        channel.setSound(null, null);
        // Kept in the static manager field that updateNotificationShow and closeNotification post
        // and cancel through.
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * 初始化点击通知栏的pendingIntent；初始化定制的notification
     */
    private void initNotification() {
        //1、创建渠道
        String CHANNEL_ID = "play_control";
        // High importance for the playback channel; its id is also passed to the builder below.
        createNotificationChannel(CHANNEL_ID, "播放控制", NotificationManager.IMPORTANCE_HIGH);
        //2、创建通知
        //点击通知栏的意图
        Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        // Tapping the notification body sends a broadcast to NotificationClickReceiver;
        // FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Built once; later updates change the shared remoteViews and post this same Notification
        // object again.
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
            //设置点击跳转
            .setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.ic_audio)
            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_banner_luntan_cheng))
            .setCustomContentView(remoteViews)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(false)
            //当建立新消息时只更新内容,不需要重新提醒
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .build();
    }

    //定义RemoteViews对象声明，定义我的通知的布局
    private static RemoteViews remoteViews;
    /**
     * Static fields, so they are shared by every instance of this activity.
     */
    private static NotificationManager manager;
    private static Notification notification;

    /**
     * 设置Notification的UI样式
     */
    private void initRemoteViews() {
        //初始化RemoteView对象
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
        /**
         * 上一首按钮的点击事件响应
         */
        PendingIntent preIntent = PendingIntent.getBroadcast(this, 0, new Intent("prev"), 0);
        // Each button broadcasts an implicit intent whose action names the command; the actions
        // differ, so the four PendingIntents stay distinct even with request code 0.
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, preIntent);
        /**
         * 播放按钮的点击事件响应
         */
        PendingIntent playIntent = PendingIntent.getBroadcast(this, 0, new Intent("play"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, playIntent);
        /**
         * 下一首按钮的点击事件响应
         */
        PendingIntent nextIntent = PendingIntent.getBroadcast(this, 0, new Intent("next"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, nextIntent);
        /**
         * 关闭按钮的点击事件响应
         */
        PendingIntent closeIntent = PendingIntent.getBroadcast(this, 0, new Intent("close"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, closeIntent);
    }

    /**
     * 改变播放图标的显示（若播放中则显示暂停图标，若暂停中则显示播放图标）
     */
    public void updateNotificationShow(int position) {
        // The icon is chosen from the player's current state, then the notification is posted
        // again under NOTIFICATION_ID, replacing the previous one; remoteViews and notification
        // must already be built by initView.
        LogUtils.e("updateNotificationShow");
        if (mediaPlayer.isPlaying()) {//播放中
            LogUtils.e("------------------");
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.end_btn1);//设置播放按钮播放图
        } else {//暂停了
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.play_btn1);//设置播放按钮暂停图
            LogUtils.e("================== ");
        }
        //更新显示
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Forwards the action of each matching broadcast to controlUI.
     */
    private class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //1.获取控制信息
            String controlString = intent.getAction();
            //2.控制UI
            controlUI(controlString);
        }
    }

    private void registerMusicReceiver() {
        //注册广播--音乐操作更新UI
        musicReceiver = new MusicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("play");
        filter.addAction("prev");
        filter.addAction("next");
        filter.addAction("close");
        // Registered for the four actions the notification buttons send; onDestroy unregisters it.
        registerReceiver(musicReceiver, filter);
    }

    /**
     * Maps notification commands: "play" toggles play and pause, "prev" and "next" follow the same
     * rules as the on-screen arrows, and "close" pauses and removes the notification.
     */
    public void controlUI(String controlString) {
        LogUtils.e("state--------" + controlString);
        switch (controlString) {
            case "play":
                //UI更新
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    playVoice();
                } else {
                    start.setVisibility(View.VISIBLE);
                    end.setVisibility(View.GONE);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                // The icon is still chosen from the player state, whatever position is passed.
                updateNotificationShow(1);
                break;
            case "prev":
                LogUtils.e("上一首");
                // Same bounds as the on-screen back arrow: ignored at index 0.
                if (mPos > 0 && mPos < courseDetailBean.getData().getSections().size()) {
                    mPos--;
                    for (CourseDetailBean.DataDTO.SectionsDTO list : courseDetailBean.getData().getSections()) {
                        list.setPlay(false);
                    }
                    courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                    mAudioCourserListAdapter.notifyDataSetChanged();
                    play();
                }

                break;
            case "next":
                LogUtils.e("下一首");
                // Same bounds as the on-screen forward arrow: ignored on the last index.
                if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                    mPos++;
                    for (CourseDetailBean.DataDTO.SectionsDTO list : courseDetailBean.getData().getSections()) {
                        list.setPlay(false);
                    }
                    courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                    mAudioCourserListAdapter.notifyDataSetChanged();
                    play();
                }

                break;
            case "close":
                closeNotification();
                break;
            default:
                break;
        }
    }

    /**
     * Pauses and shows the play button only if audio is playing, then cancels the notification;
     * the next updateNotificationShow call posts it again.
     */
    public void closeNotification() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            start.setVisibility(View.VISIBLE);
            end.setVisibility(View.GONE);
            mediaPlayer.pause();
        }
        manager.cancel(NOTIFICATION_ID);//取消通知
    }

    private void getHeight(Context context) {

    }
}
