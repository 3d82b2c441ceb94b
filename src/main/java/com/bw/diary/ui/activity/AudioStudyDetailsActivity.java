/*
 * Plays a course's audio sections with a MediaPlayer and shows a lyric view, a seek bar and an
 * ongoing notification with previous, play, next and close buttons. initView wires the views,
 * notification, broadcast receiver and listeners. initData fetches the course details with
 * AppNetApi.getCourseDetail, fills the header views and starts the section at mPos if the access
 * check allows it. Every section switch clears each section's play flag, loads that section's
 * subtitles into lrcView, flags the new section and calls play(). play() resets the player,
 * prepares the URL and starts the timer task and the handler runnable that move the seek bar and
 * lyrics. onDestroy reports the position in seconds, unregisters EventBus and the receiver, stops
 * the callbacks and the timer, and releases the player.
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
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.VideoListFragment;
import com.bw.diary.dialog.VideoTextFragment;
import com.bw.diary.event.StudyPosEvent;
import com.bw.diary.lrcview.LrcView;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;
import com.bw.diary.notification.NotificationClickReceiver;
import com.bw.diary.ui.adapter.AudioCourserListAdapter;
import com.bw.diary.ui.adapter.StudyHelpAdapter;
import com.bw.diary.ui.dialog.BookZfDialog;
import com.bw.diary.ui.dialog.CourseZfDialog;
import com.bw.diary.ui.dialog.VideoDetailsShareDialog;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AudioStudyDetailsActivity extends AppActivity {


    /**
     * The seek bar's max is set to the track duration in milliseconds, so its progress is a
     * millisecond position that can be passed straight to seekTo.
     */
    protected SeekBar seekBar;
    protected TextView tv_start, tv_end;
    private ImageView start;
    private RelativeLayout layout_video_list,layout_video_text,layout_video_top;
    private RelativeLayout rl_share;


    /**
     * One player is created in initView and reused for every section: play() resets it before each
     * new data source, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;

    private AudioCourserListAdapter mAudioCourserListAdapter;
    private RelativeLayout mRlBack;
    /**
     * Holds the "cid" extra, which is the id sent to getCourseDetail and passed to
     * VideoListFragment; it is null if the extra is missing.
     */
    private String mCId = "";


    /**
     * Packs cid and scheduelPlanId as extras. A context that is not an Activity cannot start an
     * activity inside an existing task, so FLAG_ACTIVITY_NEW_TASK is added in that case only.
     */
    public static void start(Context activity, String cid, String scheduelPlanId) {
        Intent intent = new Intent(activity, AudioStudyDetailsActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("scheduelPlanId", scheduelPlanId);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Requests dark status-bar icons and lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mCId = getIntent().getStringExtra("cid");
        if (getIntent() != null) {
            scheduelPlanId = getIntent().getStringExtra("scheduelPlanId");
        }
        name_tv = findViewById(R.id.name_tv);
        intro_tv = findViewById(R.id.intro_tv);
        learnerNum = findViewById(R.id.learnerNum);
        sectionNum = findViewById(R.id.sectionNum);
        icon_iv = findViewById(R.id.icon_iv);
        price_tv = findViewById(R.id.price_tv);
        tv_speaker = findViewById(R.id.tv_speaker);
        tv_pp = findViewById(R.id.tv_pp);
        tv_times = findViewById(R.id.tv_times);
        layout_video_top = findViewById(R.id.layout_video_top);
        head_iv1 = findViewById(R.id.head_iv1);
        head_iv2 = findViewById(R.id.head_iv2);
        head_iv3 = findViewById(R.id.head_iv3);
        head_iv4 = findViewById(R.id.head_iv4);
        img_video_bg = findViewById(R.id.img_video_bg);
        lrcView = (LrcView) findViewById(R.id.lrc_view);
        layout_member = findViewById(R.id.layout_member);
        tv_buy_kecheng = findViewById(R.id.tv_buy_kecheng);
        tv_member = findViewById(R.id.tv_member);
        tvVideoTitle = findViewById(R.id.tvVideoTitle);
        tv_editor = findViewById(R.id.tv_editor);
        //课程书籍
        tv_buy_book = findViewById(R.id.tv_buy_book);
        layout_buy_book = findViewById(R.id.layout_buy_book);
        tvTableLove = findViewById(R.id.tv_table_love);
        rlTableLove = findViewById(R.id.rl_table_love);

        // Order matters here: initNotification passes remoteViews to the builder as its custom
        // view, so initRemoteViews must run first. The receiver is then registered so that the
        // notification buttons' broadcasts reach controlUI.
        initRemoteViews();
        initNotification();
        registerMusicReceiver();
        mediaPlayer = new MediaPlayer();
        // 拿到 seekbar
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        start = (ImageView) findViewById(R.id.start);
        start.setOnClickListener(this);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        // A single Timer thread runs every progress task scheduled by play, playVoice and the
        // start button. Those tasks keep running every 50 ms until timer.cancel() in onDestroy.
        timer = new Timer();
        // Auto-advance on completion. With 5 sections, finishing index 2 moves mPos to 3 and plays
        // it from lyric time 0. Finishing index 4, the last one, only switches the button back to
        // the play icon. Unlike the right button, this path does not check the free flag or the
        // membership before advancing.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                    mPos = mPos + 1;
                    for (CourseDetailBean.DataDTO.SectionsDTO dto : courseDetailBean.getData().getSections()) {
                        dto.setPlay(false);
                    }
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                        lrcView.setLabel("暂无字幕");
                    } else {
                        lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                    }
                    courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                    play();
                    lrcView.updateTime(0L);
                } else if (mPos == courseDetailBean.getData().getSections().size() - 1) {
                    start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
                }
            }
        });
        // 开启歌词拖动
        lrcView.setDraggable(true, (view, l) -> {
            mediaPlayer.seekTo((int) l);
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                handler.post(runnable);
            }
            return true;
        });
        // Steps back one section. The mPos > 0 guard means nothing happens at index 0, and no
        // access check is made when moving backwards.
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPos > 0 && mPos < courseDetailBean.getData().getSections().size()) {
                    mPos = mPos - 1;
                    for (CourseDetailBean.DataDTO.SectionsDTO dto : courseDetailBean.getData().getSections()) {
                        dto.setPlay(false);
                    }
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                        lrcView.setLabel("暂无字幕");
                    } else {
                        lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                    }
                    courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                    play();

                }
            }
        });
        // Steps forward one section. The move is unrestricted when getVIP() is 2 or the course is
        // bought (isGot 1). Otherwise it is only allowed when the next section is free; if not, a
        // toast asks the user to buy membership. At the last section nothing happens.
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (courseDetailBean == null) return;
                if (PreferenceManager.getInstance().getVIP() == 2 || courseDetailBean.getData().getIsGot() == 1) {//会员
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                        mPos = mPos + 1;
                        for (CourseDetailBean.DataDTO.SectionsDTO dto : courseDetailBean.getData().getSections()) {
                            dto.setPlay(false);
                        }
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                            lrcView.setLabel("暂无字幕");
                        } else {
                            lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                        }
                        courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                        play();
                    }
                } else {
                    //付费
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                        if (!courseDetailBean.getData().getSections().get(mPos + 1).isFree()) {
                            ToastUtils.show("请购买会员");
                        } else {
                            if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                                mPos = mPos + 1;
                                for (CourseDetailBean.DataDTO.SectionsDTO dto : courseDetailBean.getData().getSections()) {
                                    dto.setPlay(false);
                                }
                                if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                                    lrcView.setLabel("暂无字幕");
                                } else {
                                    lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                                }
                                courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                                play();

                            }
                        }
                    }
                }
            }
        });
        // Only logs the error. Returning false tells MediaPlayer the error was not handled, and
        // MediaPlayer then calls the completion listener, so an error can trigger the auto-advance
        // above.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e("=========================================");

                return false;
            }
        });
        // 给seekBar添加一个滑动监听器
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // The labels are taken from the player rather than from progress, in whole seconds.
            // For example, a position of 125000 ms becomes 125 s and is shown as "02:05".
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int durtion = mediaPlayer.getDuration() / 1000;
                int currentPosition = mediaPlayer.getCurrentPosition();
                tv_start.setText(calculateTime(currentPosition / 1000));
                tv_end.setText(calculateTime(durtion));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this flag is true, every timer task returns early, so the 50 ms updates do
                // not pull the thumb away from the user's finger.
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the flag is cleared and the player jumps to the chosen millisecond.
                // playVoice resumes playback if it was paused, and the lyrics are moved to the
                // same time.
                isSeekbarChaning = false;
                // 让音乐播放器，跳转到进度条所指定的那个时间点开始播放
                mediaPlayer.seekTo(seekBar.getProgress());
                tv_start.setText(calculateTime(mediaPlayer.getCurrentPosition() / 1000));
                playVoice();
                lrcView.updateTime(seekBar.getProgress());
            }
        });
        // Rewinds 15 seconds from the current seek bar progress, for example from 40000 ms to
        // 25000 ms, then resumes playback and refreshes the notification icon.
        // updateNotificationShow does not read its argument.
        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int progress = seekBar.getProgress();
                mediaPlayer.seekTo(progress - 15000);
                playVoice();
                updateNotificationShow(1);
            }
        });
        // Skips ahead 15 seconds from the current progress, for example from 40000 ms to 55000 ms,
        // then resumes playback and refreshes the notification.
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int progress = seekBar.getProgress();
                mediaPlayer.seekTo(progress + 15000);
                playVoice();
                updateNotificationShow(1);
            }
        });

        buy_tv = findViewById(R.id.buy_tv);
        btn_llyt = findViewById(R.id.btn_llyt);
        dhkc_btn = findViewById(R.id.dhkc_btn);
        recyclerView = findViewById(R.id.recyclerView);
        // The gains list is shown as a two-column vertical staggered grid. Nested scrolling is
        // turned off so the list scrolls with its parent.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Spacing in pixels. Each item gets a bottom margin of 26, and adapter positions 0 and 1
        // (the first row) also get a top margin of 52. The left column (span 0) gets 26 on the
        // left and 13 on the right, and the right column is mirrored. Two neighbouring items
        // therefore share a 26 px gap, which matches the outer edges.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemPosition = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                int postion = parent.getChildAdapterPosition(view);
                outRect.bottom = 26;
                if (postion == 0 || postion == 1) {
                    outRect.top = 26 * 2;
                } else {
                    outRect.top = 0;
                }
                if (itemPosition % 2 == 0) {//左侧
                    outRect.left = 26;
                    outRect.right = 26 / 2;
                } else {//右侧
                    outRect.left = 26 / 2;
                    outRect.right = 26;
                }
            }
        };
        recyclerView.addItemDecoration(decoration);

        // 1、订阅
        EventBus.getDefault().register(this);

        //目录
        layout_video_text = findViewById(R.id.layout_video_text);
        // Opens the catalogue dialog with the course data and the current index. If the details
        // have not loaded, a toast is shown instead.
        layout_video_text.setOnClickListener(view -> {
            if (courseDetailBean == null) {
                com.bw.diary.im.chat.utils.ToastUtils.showToast("加载当前资源失败，请退出重试");
                return;
            }
            if (courseDetailBean.getData() != null) {
                VideoTextFragment.newInstance(courseDetailBean.getData(),  mPos).show(getSupportFragmentManager(), "video_text");
            }
        });
        //选集
        layout_video_list = findViewById(R.id.layout_video_list);
        // Opens the section picker. The picked position becomes mPos, that section's subtitles are
        // loaded and play() starts it. No access check is made on this path.
        layout_video_list.setOnClickListener(view -> {
            if (courseDetailBean == null) {
                com.bw.diary.im.chat.utils.ToastUtils.showToast("加载当前资源失败，请退出重试");
                return;
            }
            //点击选集
            if (courseDetailBean.getData().getSections() == null || courseDetailBean.getData().getSections().size()<=0) {
                return;
            }
            VideoListFragment videoListFragment = VideoListFragment.newInstance(courseDetailBean.getData(), mCId, mPos);
            videoListFragment.show(getSupportFragmentManager(), "video_list");
            videoListFragment.setVideoListListener(new VideoListFragment.VideoListListener() {
                @Override
                public void videoList(String cid, int position) {
                    mPos = position;
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(position).getAudio_srt())) {
                        lrcView.setLabel("暂无字幕");
                    } else {
                        lrcView.loadLrc(courseDetailBean.getData().getSections().get(position).getAudio_srt());
                    }
                    play();
                }
            });
        });

        rl_share = findViewById(R.id.rl_share);
        // Opens the share dialog with type 2 and then calls getMaiDian with kid "4", but only when
        // a user bean exists. user_status is "1" for any userType other than "0". For userType "0"
        // it is "2" if is_scheduel_vip is set and "3" otherwise.
        rl_share.setOnClickListener(view -> {
            if (courseDetailBean != null) {
                new VideoDetailsShareDialog.Builder(getActivity(), 2,courseDetailBean).show();
                HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                if (UserHelper.getUserBean(this) != null) {
                    map.put("user_status", UserHelper.getUserBean(this).user.userType.equals("0") ? (UserHelper.getUserBean(this).user.is_scheduel_vip ? "2" : "3") : "1");
                    map.put("kid", "4");
                    AppNetApi.getMaiDian(map, null);
                }
            }
        });
    }

    private Timer timer;// 定时器 可以定时执行
    /**
     * Also set to true in onDestroy, so timer tasks that are still queued return before they touch
     * the released player.
     */
    private boolean isSeekbarChaning;// 互斥变量，防止定时器与SeekBar拖动时进度冲突

    /**
     * Besides the first load, this is called again from the book and course payment dialogs when
     * they report isclose, which refreshes isGot and the buttons.
     */
    @Override
    protected void initData() {
        AppNetApi.getCourseDetail(mCId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // After a failure, courseDetailBean stays null, so the controls that check for
                // null do nothing and the catalogue and picker show a toast.
                hideDialog();
                com.bw.diary.im.chat.utils.ToastUtils.showToast("加载当前资源失败，请退出重试");
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // onDestroy has released the player and cancelled the timer that play() uses.
                if (isDestroyed()) return;
                Timber.i("onResponse2" + response.toString());
                // Only a response with code 200 fills the screen. Any other code leaves the views
                // as they were, but courseDetailBean still holds the parsed object.
                courseDetailBean = GsonUtils.jsonToBean(response, CourseDetailBean.class);
                if (courseDetailBean.getCode() == 200) {
                    name_tv.setText(courseDetailBean.getData().getName());
                    intro_tv.setText(courseDetailBean.getData().getIntro());
                    learnerNum.setText(courseDetailBean.getData().getLearnerNum() + "人学过");
                    // The series row is hidden when the series name is empty.
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSeries().getName())){
                        rlTableLove.setVisibility(View.GONE);
                    }else{
                        rlTableLove.setVisibility(View.VISIBLE);
                        tvTableLove.setText(courseDetailBean.getData().getSeries().getName());
                    }

                    // Type 3 courses put a different label prefix before the speaker name than
                    // other types. If the speaker is empty, the line is blank.
                    if (courseDetailBean.getData().getType() == 3) {
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSpeaker())) {
                            tv_speaker.setText("");
                        } else {
                            tv_speaker.setText("编辑人：" + courseDetailBean.getData().getSpeaker());
                        }
                    } else {
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSpeaker())) {
                            tv_speaker.setText("");
                        } else {
                            tv_speaker.setText("课程讲师：" + courseDetailBean.getData().getSpeaker());
                        }
                    }

                    if (TextUtils.isEmpty(courseDetailBean.getData().getEditor())) {
                        tv_editor.setText("");
                    } else {
                        tv_editor.setText("剪辑师/校对人：" + courseDetailBean.getData().getEditor());
                    }

                    // Shows up to four avatars from the dialogs list, one per index that exists.
                    // For example, with 2 entries only head_iv1 and head_iv2 are made visible. An
                    // empty entry is passed as "" together with the default head drawable.
                    if (courseDetailBean.getData().getDialogs() != null && courseDetailBean.getData().getDialogs().size() > 0) {
                        if (courseDetailBean.getData().getDialogs().size() > 3) {
                            head_iv4.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv4, TextUtils.isEmpty(courseDetailBean.getData().getDialogs().get(3)) ? "" : courseDetailBean.getData().getDialogs().get(3), R.drawable.mine_detaful_head);
                        }
                        if (courseDetailBean.getData().getDialogs().size() > 2) {
                            head_iv3.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv3, TextUtils.isEmpty(courseDetailBean.getData().getDialogs().get(2)) ? "" : courseDetailBean.getData().getDialogs().get(2), R.drawable.mine_detaful_head);

                        }
                        if (courseDetailBean.getData().getDialogs().size() > 1) {
                            head_iv2.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv2, TextUtils.isEmpty(courseDetailBean.getData().getDialogs().get(1)) ? "" : courseDetailBean.getData().getDialogs().get(1), R.drawable.mine_detaful_head);

                        }
                        if (courseDetailBean.getData().getDialogs().size() > 0) {
                            head_iv1.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv1,TextUtils.isEmpty(courseDetailBean.getData().getDialogs().get(0)) ? "" :  courseDetailBean.getData().getDialogs().get(0),R.drawable.mine_detaful_head);

                        }
                    }
                    tv_times.setText("共" + courseDetailBean.getData().getSectionNum() + "讲");
                    // The equities number is shown in the price view, and tv_pp gets its fixed
                    // label below.
                    price_tv.setText(courseDetailBean.getData().getEquities() + "");

                    tv_pp.setText("权益");
                    GlideUtil.setImageVideoBg(getContext(), img_video_bg, courseDetailBean.getData().getPic());
                    // The speaker icon is preferred, and the course icon is used when it is empty.
                    // The 3 dp value is converted to pixels before it is passed to loadImg.
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSpeaker_icon())) {
                        if (AudioStudyDetailsActivity.this != null && !AudioStudyDetailsActivity.this.isDestroyed()) {
                            GlideUtil.loadImg(AudioStudyDetailsActivity.this, courseDetailBean.getData().getIcon(), ScreenUtils.dip2px(AudioStudyDetailsActivity.this, 3), icon_iv);
                        }
                    } else {
                        if (AudioStudyDetailsActivity.this != null && !AudioStudyDetailsActivity.this.isDestroyed()) {
                            GlideUtil.loadImg(AudioStudyDetailsActivity.this, courseDetailBean.getData().getSpeaker_icon(), ScreenUtils.dip2px(AudioStudyDetailsActivity.this, 3), icon_iv);
                        }
                    }
                    // Auto-start after loading. It only runs with at least one section and uses
                    // the current mPos, which is 0 on first load and the current index on a
                    // reload. With getVIP() 0 and the course not bought, only a free section
                    // starts. Otherwise a toast is shown. Any other VIP value or a bought course
                    // plays directly.
                    if (courseDetailBean.getData().getSections() != null && courseDetailBean.getData().getSections().size() > 0) {

                        if (PreferenceManager.getInstance().getVIP() == 0 && courseDetailBean.getData().getIsGot() == 0) {
                            if (courseDetailBean.getData().getSections().get(mPos).isFree()) {
                                if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                                    lrcView.setLabel("暂无字幕");
                                } else {
                                    lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                                }
                                courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                                play();
                            } else {
                                ToastUtils.show("请购买会员");
                            }
                        } else {
                            if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                                lrcView.setLabel("暂无字幕");
                            } else {
                                lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                            }
                            courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                            play();
                        }
                    }
                    // The adapter is set only when gains exist, so with an empty list the grid
                    // stays without an adapter.
                    if (courseDetailBean.getData().getGainsNew() != null && courseDetailBean.getData().getGainsNew().size()>0) {
                        mStudyHelpAdapter = new StudyHelpAdapter(courseDetailBean.getData().getGainsNew(),getContext());

                        recyclerView.setAdapter(mStudyHelpAdapter);
                    }
                    if (courseDetailBean.getData().isBook()) {
                        //书籍
                        layout_buy_book.setVisibility(View.VISIBLE);
                    } else {
                        layout_buy_book.setVisibility(View.GONE);
                    }
                    // The dialog builder is kept in a field so that onActivityResult can pass a
                    // chosen address to it. When the dialog reports isclose, the details are
                    // reloaded. Otherwise the order is sent to setOrderStatusKeCheng with status
                    // "1", and its result is ignored.
                    layout_buy_book.setOnClickListener(view -> {
                        builder = new BookZfDialog.Builder(getContext(), courseDetailBean.getData().getId() + "", courseDetailBean.getData().getName(),
                                courseDetailBean.getData().getBookPrice(), courseDetailBean.getData().getSpeaker_icon(), true, "", false, 0.0);
                        builder.setPOSClickListener(new BookZfDialog.Builder.POSClickListener() {
                            @Override
                            public void Pos(boolean isclose, String orderId) {
                                if (isclose) {
                                    initData();
                                } else {
                                    AppNetApi.setOrderStatusKeCheng(orderId, "1", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                        }
                                    });
                                }
                            }
                        });
                        builder.show();
                    });

                    LogUtils.e("courseDetailBean.getData().getIsGot()---------" + courseDetailBean.getData().getIsGot());

                    // Any nonzero VIP value hides the membership and purchase block. For VIP 0 the
                    // block is shown, and the course-purchase button appears only while isGot is
                    // 0.
                    if (PreferenceManager.getInstance().getVIP() != 0) {
                        layout_member.setVisibility(View.GONE);
                    } else {
                        layout_member.setVisibility(View.VISIBLE);
                        tv_member.setVisibility(View.VISIBLE);
                        if (courseDetailBean.getData().getIsGot() == 0) {
                            tv_buy_kecheng.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(String.valueOf(courseDetailBean.getData().getPrice()))) {
                                tv_buy_kecheng.setText("购买课程");
                            } else {
                                // Shows the price with a currency sign in front of the purchase
                                // label.
                                tv_buy_kecheng.setText("¥" + courseDetailBean.getData().getPrice() + "购买课程");
                            }
                            // The membership button's background and text colour depend on whether
                            // the course is bought: a bordered style while it is not, and a filled
                            // one with white text once it is.
                            tv_member.setBackground(getResources().getDrawable(R.drawable.bg_study_love));
                            tv_member.setTextColor(Color.parseColor("#31c5ca"));
                        } else {
                            tv_buy_kecheng.setVisibility(View.GONE);
                            tv_member.setBackground(getResources().getDrawable(R.drawable.bg_member));
                            tv_member.setTextColor(Color.parseColor("#ffffff"));
                        }
                        // user_status is worked out differently here than on the back and share
                        // paths. It is "" without a user, "2" when burialExcode is non-empty, "1"
                        // when userType is not "0", and "3" otherwise. It is sent with kid "2"
                        // before the membership purchase screen opens, with vip "1" and vip_source
                        // "4".
                        tv_member.setOnClickListener(view -> {
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                            map.put("user_status", UserHelper.getUserBean(AudioStudyDetailsActivity.this) == null ? "" : (!TextUtils.isEmpty(UserHelper.getUserBean(AudioStudyDetailsActivity.this).user.burialExcode) ? "2" : (!UserHelper.getUserBean(AudioStudyDetailsActivity.this).user.userType.equals("0") ? "1" : "3")));
                            map.put("kid", "2");
                            AppNetApi.getMaiDian(map, null);

                            startActivity(new Intent(AudioStudyDetailsActivity.this, BuyMemberXinLiActivity.class).putExtra("vip","1").putExtra("vip_source","4"));
                        });


                        // Sends kid "3" and then opens the course payment dialog with the course
                        // id, name, price, icon and section count.
                        tv_buy_kecheng.setOnClickListener(view -> {
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                            map.put("user_status", UserHelper.getUserBean(AudioStudyDetailsActivity.this) == null ? "" : (!TextUtils.isEmpty(UserHelper.getUserBean(AudioStudyDetailsActivity.this).user.burialExcode) ? "2" : (!UserHelper.getUserBean(AudioStudyDetailsActivity.this).user.userType.equals("0") ? "1" : "3")));
                            map.put("kid", "3");
                            AppNetApi.getMaiDian(map, null);

                            CourseZfDialog.Builder builder = new CourseZfDialog.Builder(getContext(), courseDetailBean.getData().getId() + ""
                                    , courseDetailBean.getData().getName(), courseDetailBean.getData().getPrice(), courseDetailBean.getData().getIcon(), courseDetailBean.getData().getSectionNum() + "", true, "");
                            builder.setPOSClickListener(new CourseZfDialog.Builder.POSClickListener() {
                                @Override
                                public void Pos(boolean isclose, String orderId) {
                                    // isclose reloads the details so the new purchase state shows,
                                    // and records payment_status "1". The other branch marks the
                                    // order with setOrderStatusKeCheng and records payment_status
                                    // "2". Both use payment_type "4".
                                    if (isclose) {
                                        initData();
                                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_vip_payment_results");
                                        map.put("name", courseDetailBean.getData().getName() + "");
                                        map.put("name_id", courseDetailBean.getData().getId() + "");
                                        //自定义参数
                                        map.put("payment_status", "1"); //1是成功，2是失败
                                        map.put("payment_type", "4");
                                        AppNetApi.getMaiDian(map, null);

                                    } else {
                                        AppNetApi.setOrderStatusKeCheng(orderId, "1", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                            }
                                        });

                                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_vip_payment_results");
                                        map.put("name", courseDetailBean.getData().getName() + "");
                                        map.put("name_id", courseDetailBean.getData().getId() + "");
                                        //自定义参数
                                        map.put("payment_status", "2"); //1是成功，2是失败
                                        map.put("payment_type", "4");
                                        AppNetApi.getMaiDian(map, null);
                                    }
                                }
                            });
                            builder.show();
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The resume point is reported in seconds, for example 95400 ms gives "95", together with
        // the current section id and scheduelPlanId. Nothing is reported when the details hold no
        // section at mPos.
        int currentPos = mediaPlayer.getCurrentPosition() / 1000;
        if (!(courseDetailBean == null) && courseDetailBean.getData() != null && courseDetailBean.getData().getSections() != null && mPos < courseDetailBean.getData().getSections().size()) {
            if (!TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getId() + ""))
                AppNetApi.coursePlay(courseDetailBean.getData().getSections().get(mPos).getId() + "", "0", currentPos + "", scheduelPlanId, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
        }

        // 2、注销
        EventBus.getDefault().unregister(this);
        // Nulled after unregistering so that this block cannot unregister the same receiver a
        // second time.
        if (musicReceiver != null) {
            unregisterReceiver(musicReceiver);
            musicReceiver = null;
        }
        isSeekbarChaning = true;
        // Stops the 300 ms lyric loop, then cancels the timer and every progress task scheduled on
        // it.
        handler.removeCallbacks(runnable);
        timer.cancel();
        // stop and reset come first, so closeNotification finds the player not playing and only
        // cancels the notification. release comes last because no player call is valid after it.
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

    @Override
    protected int getLayoutId() {
        return R.layout.audio_study_details_activity;
    }


    /**
     * rl_back sends kid "1" and finishes the activity. start toggles play and pause, but only with
     * a network connection and loaded details.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                if (UserHelper.getUserBean(this) != null) {
                    map.put("user_status", UserHelper.getUserBean(this).user.userType.equals("0") ? (UserHelper.getUserBean(this).user.is_scheduel_vip ? "2" : "3") : "1");
                    map.put("kid", "1");
                    AppNetApi.getMaiDian(map, null);
                }
                finish();
                break;
            case R.id.start:
                if (!NetworkUtils.getNetworkStatus(this)) {
                    com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加");
                    return;
                }
                if (courseDetailBean == null) return;
                // Same rule as the right button, except that only getVIP() 2 counts as a member
                // here. A bought course is checked below, per section.
                if (PreferenceManager.getInstance().getVIP() == 2) {//会员
                    // Resumes the already prepared player and pauses AppBgPlayer so that only one
                    // source plays. It then resets the seek bar max to the duration in
                    // milliseconds, posts the lyric runnable and adds a 50 ms progress task.
                    if (!mediaPlayer.isPlaying()) {
                        start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_pause_new));
                        mediaPlayer.start();
                        AppBgPlayer.getInstance().pause();
                        // 获取视频总时长
                        int totalTime = mediaPlayer.getDuration();

                        // 设置最大进度
                        seekBar.setMax(totalTime);
                        handler.post(runnable);
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (isSeekbarChaning) {
                                    return;
                                }
                                if (mediaPlayer.isPlaying()) {
                                    // 设置进度值
                                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                }
                            }
                        }, 0, 50);
                    } else {
                        // Pausing also removes the lyric runnable, but the timer tasks stay
                        // scheduled and skip their work while the player is not playing.
                        if (mediaPlayer.isPlaying()) {
                            start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
                            mediaPlayer.pause();
                            handler.removeCallbacks(runnable);
                        }
                    }
                    // Brings the notification's play and pause icon in line with the new state.
                    updateNotificationShow(mPos);
                } else {
                    // For other users a free section toggles just like a member's. A paid section
                    // toggles only when the course is bought, otherwise a toast asks the user to
                    // buy membership.
                    if (courseDetailBean.getData().getSections().get(mPos).isFree()) {
                        if (!mediaPlayer.isPlaying()) {
                            start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_pause_new));
                            mediaPlayer.start();
                            AppBgPlayer.getInstance().pause();
                            // 获取视频总时长
                            int totalTime = mediaPlayer.getDuration();

                            // 设置最大进度
                            seekBar.setMax(totalTime);
                            handler.post(runnable);
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (isSeekbarChaning) {
                                        return;
                                    }
                                    if (mediaPlayer.isPlaying()) {
                                        // 设置进度值
                                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                    }
                                }
                            }, 0, 50);
                        } else {
                            if (mediaPlayer.isPlaying()) {
                                start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
                                mediaPlayer.pause();
                                handler.removeCallbacks(runnable);
                            }
                        }
                        updateNotificationShow(mPos);
                    } else {
                        if (courseDetailBean.getData().getIsGot() == 0) {//没有买课，提示购买会员
                            ToastUtils.show("请购买会员");
                        } else {//买课了
                            if (!mediaPlayer.isPlaying()) {
                                start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_pause_new));
                                mediaPlayer.start();
                                AppBgPlayer.getInstance().pause();
                                // 获取视频总时长
                                int totalTime = mediaPlayer.getDuration();

                                // 设置最大进度
                                seekBar.setMax(totalTime);
                                handler.post(runnable);
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (isSeekbarChaning) {
                                            return;
                                        }
                                        if (mediaPlayer.isPlaying()) {
                                            // 设置进度值
                                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                        }
                                    }
                                }, 0, 50);
                            } else {
                                if (mediaPlayer.isPlaying()) {
                                    start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
                                    mediaPlayer.pause();
                                    handler.removeCallbacks(runnable);
                                }
                            }
                            updateNotificationShow(mPos);
                        }
                    }
                }

                break;
        }
    }

    /**
     * super finishes the activity first, and then the same kid "1" record as the back button is
     * sent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
        if (UserHelper.getUserBean(this) != null) {
            map.put("user_status", UserHelper.getUserBean(this).user.userType.equals("0") ? (UserHelper.getUserBean(this).user.is_scheduel_vip ? "2" : "3") : "1");
            map.put("kid", "1");
            AppNetApi.getMaiDian(map, null);
        }
    }

    /**
     * An empty URL returns before the player is touched, so the titles, player and icons stay as
     * they were.
     */
    public void play() {
        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getUrl())) {
            return;
        }
        name_tv.setText(courseDetailBean.getData().getName());
        tvVideoTitle.setText(courseDetailBean.getData().getSections().get(mPos).getName() + "");
        try {

            if (mediaPlayer != null) {
                // reset puts the player back into the idle state, where setDataSource is allowed
                // even after a previous track.
                mediaPlayer.reset();
            }
            LogUtils.e("mps=======================" + mPos);
            LogUtils.e("url=======================" + courseDetailBean.getData().getSections().get(mPos).getUrl());
            // prepare() is synchronous, so getDuration below is valid as soon as it returns. If it
            // fails with an IOException, the play icon is restored and no timer task or
            // notification update happens.
            mediaPlayer.setDataSource(courseDetailBean.getData().getSections().get(mPos).getUrl());
            //获得初期化信息
            mediaPlayer.prepare();
            //开始播放
            mediaPlayer.start();
            handler.post(runnable);

        } catch (IOException e) {
            e.printStackTrace();
            start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
            return;
        }
        start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_pause_new));
        // 获取视频总时长
        int duration = mediaPlayer.getDuration() / 1000;
        int currentPosition = mediaPlayer.getCurrentPosition();
        tv_start.setText(calculateTime(currentPosition / 1000));
        tv_end.setText(calculateTime(duration));
        // 设置最大进度
        int totalTime = mediaPlayer.getDuration();
        seekBar.setMax(totalTime);
        // 启动定时器
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isSeekbarChaning) {
                    return;
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // 设置进度值
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        }, 0, 50);

        updateNotificationShow(mPos);
    }

    /**
     * Created while the activity is being built on the main thread, so posted runnables run on the
     * main thread and can touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Each run re-posts itself 300 ms later whether or not the player is playing, so the loop only
     * ends through removeCallbacks. While the player is playing, each run moves the lyrics and the
     * seek bar to the current millisecond.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // ensure播放才处理
            if (mediaPlayer.isPlaying()) {
                long currentPosition = mediaPlayer.getCurrentPosition();
                lrcView.updateTime(currentPosition);
                seekBar.setProgress((int) currentPosition);
            }
            handler.postDelayed(this, 300);
        }
    };

    /**
     * Formats whole seconds as minutes and seconds, padding each part below 10 with a zero. For
     * example, 65 gives "01:05", 600 gives "10:00" and 7 gives "00:07". Minutes are not capped, so
     * 6000 gives "100:00".
     */
    public String calculateTime(int time) {
        int minuts;
        int second;
        if (time >= 60) {
            minuts = time / 60;
            second = time % 60;
            //分钟再0~59之间。
            if (minuts < 10) {
                //判断秒
                if (second < 10) {
                    return "0" + minuts + ":" + "0" + second;
                } else {
                    return "0" + minuts + ":" + second;
                }
            } else {
                if (second < 10) {
                    return minuts + ":" + "0" + second;
                } else {
                    return minuts + ":" + second + "";
                }
            }
        } else if (time < 60 && time >= 0) {
            second = time;
            if (second < 10) {
                return "00:0" + second;
            } else {
                return "00:" + second;
            }
        }
        return "00:" + time;
    }

    /**
     * The position argument is not used. The play button shows end_btn1 while playing and
     * play_btn1 otherwise. remoteViews is the same object the notification was built with, so a
     * notify with the same id redraws the existing notification.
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
        //更新Notification，才能更新起到效果
        manager.notify(NOTIFICATION_ID, notification);
    }

    private MusicReceiver musicReceiver;

    /**
     * The four actions match the PendingIntents built in initRemoteViews. RECEIVER_NOT_EXPORTED
     * limits delivery to broadcasts from this app, which those package-bound intents are.
     */
    private void registerMusicReceiver() {
        musicReceiver = new MusicReceiver();
        IntentFilter ifl = new IntentFilter();
        ifl.addAction("play");
        ifl.addAction("prev");
        ifl.addAction("next");
        ifl.addAction("close");
        ContextCompat.registerReceiver(this, musicReceiver, ifl, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Passes each received action to controlUI on the main thread.
     */
    private class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            controlUI(intent.getAction());
        }
    }

    /**
     * Runs the notification buttons. "play" toggles playback, "prev" and "next" follow the same
     * rules as the left and right buttons, and "close" pauses and removes the notification.
     */
    public void controlUI(String action) {
        LogUtils.e("state--------" + action);
        switch (action) {
            case "play":
                // When the player is not playing, playVoice resumes it. Otherwise the icon
                // switches to play and the player is paused. The notification is refreshed in both
                // cases.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    playVoice();
                } else {
                    start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                updateNotificationShow(1);
                break;

            case "prev":
                LogUtils.e("上一首");
                if (mPos > 0 && mPos < courseDetailBean.getData().getSections().size()) {
                    mPos = mPos - 1;
                    for (CourseDetailBean.DataDTO.SectionsDTO dto : courseDetailBean.getData().getSections()) {
                        dto.setPlay(false);
                    }
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                        lrcView.setLabel("暂无字幕");
                    } else {
                        lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                    }
                    courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                    play();
                }
                break;
            case "next":
                LogUtils.e("下一首");
                if (PreferenceManager.getInstance().getVIP() == 2 || courseDetailBean.getData().getIsGot() == 1) {//会员
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                        mPos = mPos + 1;
                        for (CourseDetailBean.DataDTO.SectionsDTO dto : courseDetailBean.getData().getSections()) {
                            dto.setPlay(false);
                        }
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                            lrcView.setLabel("暂无字幕");
                        } else {
                            lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                        }
                        courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                        play();
                    }
                } else {
                    //付费
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                        if (!courseDetailBean.getData().getSections().get(mPos + 1).isFree()) {
                            ToastUtils.show("请购买会员");
                        } else {
                            if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                                mPos = mPos + 1;
                                for (CourseDetailBean.DataDTO.SectionsDTO dto : courseDetailBean.getData().getSections()) {
                                    dto.setPlay(false);
                                }
                                if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                                    lrcView.setLabel("暂无字幕");
                                } else {
                                    lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                                }
                                courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                                play();

                            }
                        }
                    }
                }
                break;
            case "close":
                closeNotification();
                break;
        }
    }

    /**
     * The pause icon is set in every case, but the player is only started if it is not already
     * playing. Removing the callback before posting keeps a single 300 ms lyric loop running.
     */
    public void playVoice() {
        start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_pause_new));
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            handler.removeCallbacks(runnable);
            handler.post(runnable);
            AppBgPlayer.getInstance().pause();
            // 获取视频总时长
            int totalTime = mediaPlayer.getDuration();

            // 设置最大进度
            seekBar.setMax(totalTime);
            // Adds another 50 ms progress task to the shared timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isSeekbarChaning) {
                        return;
                    }
                    if (mediaPlayer.isPlaying()) {
                        // 设置进度值
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                }
            }, 0, 50);
        }
    }

    /**
     * Pauses before cancelling, so closing the notification also stops the audio, and the start
     * button shows play.
     */
    public void closeNotification() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
            mediaPlayer.pause();
        }
        manager.cancel(NOTIFICATION_ID);//关闭通知.id 是标识
    }

    /**
     * These three are static, so they are shared by every instance of this activity and are
     * overwritten each time initView runs.
     */
    private static Notification notification;
    private static NotificationManager manager;
    private static RemoteViews remoteViews;
    /**
     * The same id is used by notify and cancel, so each update replaces the one notification.
     */
    private int NOTIFICATION_ID = 1;

    /**
     * The channel keeps high importance, but lights, vibration and sound are all turned off.
     * Creating a channel whose id already exists is allowed, so calling this on every initView is
     * harmless.
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});  //设置震动频率
        channel.setSound(null, null);   //设置静音
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * The notification is only built here. It appears the first time updateNotificationShow calls
     * notify. Tapping its body broadcasts to NotificationClickReceiver. Ongoing keeps it from
     * being swiped away, and only-alert-once stops later notify calls from alerting again.
     */
    private void initNotification() {
        createNotificationChannel("play_control", "播放控制", NotificationManager.IMPORTANCE_HIGH);
        String channelId = "play_control";
        Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new NotificationCompat.Builder(this, channelId)
                .setContentIntent(pendingIntent)//点击时发送广播
                .setWhen(System.currentTimeMillis())//显示的时间
                .setSmallIcon(R.mipmap.ic_audio)//收到信息后状态栏显示的小图标
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_banner_luntan_cheng))//下拉时的图标
                .setCustomContentView(remoteViews)//设置自定义布局
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build();
    }

    /**
     * The four PendingIntents share request code 0 but have different actions, so the system
     * treats them as distinct and each button keeps its own. setPackage limits each broadcast to
     * this app.
     */
    private void initRemoteViews() {
        remoteViews = new RemoteViews(this.getPackageName(), R.layout.notification);

        Intent previousIntent = new Intent("prev");
        previousIntent.setPackage(getPackageName());
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(this, 0, previousIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, previousPendingIntent);

        Intent playIntent = new Intent("play");
        playIntent.setPackage(getPackageName());
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(this, 0, playIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, playPendingIntent);

        Intent nextIntent = new Intent("next");
        nextIntent.setPackage(getPackageName());
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, nextPendingIntent);

        Intent closeIntent = new Intent("close");
        closeIntent.setPackage(getPackageName());
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 0, closeIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, closePendingIntent);

    }

    private LinearLayout btn_llyt;
    private TextView dhkc_btn;//兑换课程
    RelativeLayout layout_member;
    RelativeLayout layout_buy_book;
    private TextView tv_buy_book;

    private TextView sectionNum;

    /**
     * 书籍支付
     */
    BookZfDialog.Builder builder;

    /**
     * Index into the sections list. It starts at 0, and every section switch keeps it within the
     * list's range.
     */
    int mPos;
    TextView tv_pp, tv_times;
    private TextView buy_tv;

    LrcView lrcView;

    CircleImageView head_iv1, head_iv2, head_iv3, head_iv4;
    ImageView img_video_bg, icon_iv;
    TextView name_tv, intro_tv, price_tv, learnerNum, tv_speaker, tv_buy_kecheng, tv_member, tv_editor;
    private TextView tvVideoTitle;
    TextView tvTableLove;
    RelativeLayout rlTableLove;

    RecyclerView recyclerView;
    StudyHelpAdapter mStudyHelpAdapter;
    /**
     * Null until the first response arrives. Every playback and dialog path reads the sections
     * list from it.
     */
    CourseDetailBean courseDetailBean;

    private boolean isDown = false;
    /**
     * Defaults to "" and is replaced by the launch extra. It is only forwarded to coursePlay in
     * onDestroy.
     */
    private String scheduelPlanId = "";


    /**
     * For request 1009 with result 200, the address from the "address" extra is passed to the book
     * payment dialog, but only while that dialog is showing. The builder field is only set after
     * the book dialog has been opened once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 地址选择
        if (requestCode == 1009 && resultCode == 200) {
            UserAddressListBean.DataDTO dataDTO = (UserAddressListBean.DataDTO) data.getSerializableExtra("address");
            if (builder.isShowing()) {
                builder.notifyLocation(dataDTO);
            }
        }
    }

    /**
     * 3、使用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudyPosEvent event) {
    }
}
