/*
 * Plays the audio sections of one course. It fetches the course detail for the "cid" extra, fills
 * the header views, picks the section whose id matches the "id" extra, and plays that section's
 * URL with a MediaPlayer while an LrcView shows its subtitles. The controls that drive playback
 * all share mPos, courseDetailBean and the one MediaPlayer: the start, previous, next and
 * 15-second buttons, the seek bar, dragging the subtitles, the section list dialog, and the
 * buttons of an ongoing notification, whose broadcasts reach controlUI through an inner receiver.
 * Whether a section may play depends on the stored VIP level, the course's isGot flag and each
 * section's free flag. A Handler runnable every 300 ms and Timer tasks every 50 ms keep the
 * subtitles and seek bar in step with the player, and onDestroy reports the position and a done
 * flag to the server before releasing the player and the notification.
 */
package com.bw.diary.ui.activity;

import android.annotation.TargetApi;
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
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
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
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.TimeUtils;
import com.bw.diary.widget.CircleImageView;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * The response handler in initData writes into views and the player that initView creates, so
 * initView has to have run before any detail response arrives. The Timer tasks are the only code
 * here off the main thread; they read the player and write the seek bar.
 */
public class AudioStudyKeChengDetailsActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private RelativeLayout layout_pro;
    /**
     * Course id taken from the "cid" extra. It is the key for AppNetApi.getCourseDetail and is
     * also passed to VideoListFragment.
     */
    private String mCId = "";
    private boolean isDown = false;
    private AudioCourserListAdapter mAudioCourserListAdapter;

    /**
     * Packs the course id, the plan id and the section id as extras. The section id is stored as
     * text and must be numeric, because initData parses it with Integer.parseInt to find the
     * matching section.
     */
    public static void start(Context context, String cid,int scheduelPlanId,String id) {
        Intent intent = new Intent(context, AudioStudyKeChengDetailsActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("scheduelPlanId", scheduelPlanId);
        intent.putExtra("id", "" + id);


        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK. An Activity context opens the screen in its
        // own task without the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_study_kecheng_details_activity;
    }

    @Override
    protected void initView() {
        // Lays the content out behind the status bar and asks for dark status bar icons, so the
        // top of the layout draws under a light status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mCId = getIntent().getStringExtra("cid");
        if (getIntent() != null) {
            // scheduelPlanId defaults to 0 when the extra is absent. It is only read again when
            // onDestroy sends the playback report.
            scheduelPlanId = getIntent().getIntExtra("scheduelPlanId", 0);
            id = getIntent().getStringExtra("id");
        }




        tv_ddd = findViewById(R.id.tv_ddd);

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
        lrcView = findViewById(R.id.lrc_view);
        layout_member = findViewById(R.id.layout_member);
        tv_buy_kecheng = findViewById(R.id.tv_buy_kecheng);
        tv_member = findViewById(R.id.tv_member);
        tvVideoTitle = findViewById(R.id.tvVideoTitle);
        tv_editor = findViewById(R.id.tv_editor);
        tv_buy_book = findViewById(R.id.tv_buy_book);
        layout_buy_book = findViewById(R.id.layout_buy_book);
        tvTableLove = findViewById(R.id.tv_table_love);
        rlTableLove = findViewById(R.id.rl_table_love);


        // 初始化通知栏的RemoteViews
        initRemoteViews();
        // 初始化Notification
        initNotification();
        // 注册广播接收器
        registerMusicReceiver();
        // A single player is created per screen and reused for every section: play() resets it
        // before loading a new URL, and onDestroy releases it. The notification code called just
        // above must run in that order, because the notification is built around the RemoteViews,
        // and the manager is obtained while its channel is created.
        mediaPlayer = new MediaPlayer();

        seekBar = findViewById(R.id.seekbar);

        start = findViewById(R.id.start);
        start.setOnClickListener(this);

        tv_start = findViewById(R.id.tv_start);

        tv_end = findViewById(R.id.tv_end);


        // One Timer thread runs every progress task scheduled by play(), playVoice() and the start
        // button. Each task copies the player position into the seek bar every 50 ms unless the
        // user is dragging the thumb, and timer.cancel() in onDestroy stops them all.
        timer = new Timer();

        // When a section ends, only the start button icon is switched back to the paused image;
        // the next section is not started here.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_start));
            }
        });
        // Dragging the subtitles seeks to the chosen time in milliseconds. If the player was
        // paused, it also resumes playback and posts the 300 ms sync runnable again.
        lrcView.setDraggable(true, (view, position) -> {
            mediaPlayer.seekTo((int) position);
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                handler.post(runnable);
            }
            return true;
        });

        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back is open to every user: no VIP, purchase or free check is made. The
                // bounds check needs mPos to be at least 1, so nothing happens on the first
                // section; for example, mPos 3 becomes 2. The handler reads courseDetailBean, so
                // it assumes the detail response has already arrived.
                if (mPos > 0 && mPos < courseDetailBean.getData().getSections().size()) {
                    //播放上一首
                    mPos = mPos - 1;
                    // Every section's play flag is cleared first, so after setPlay(true) below
                    // exactly one section is marked as playing.
                    for (CourseDetailBean.DataDTO.SectionsDTO i : courseDetailBean.getData().getSections()) {
                        i.setPlay(false);
                    }
                    // A section without subtitle text gets a placeholder label, and no lyric
                    // source is loaded for it.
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
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next is unrestricted for VIP level 2 or when isGot is 1. Any other user may only
                // move onto a section flagged free; otherwise a prompt to buy membership is shown
                // and mPos stays put.
                if (PreferenceManager.getInstance().getVIP() == 2 || courseDetailBean.getData().getIsGot() == 1) {
                    // mPos has to be at most size - 2 so there is a following section. With 5
                    // sections, mPos 3 moves to 4, and at mPos 4 the click does nothing.
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                        //播放下一首
                        mPos = mPos + 1;
                        for (CourseDetailBean.DataDTO.SectionsDTO i : courseDetailBean.getData().getSections()) {
                            i.setPlay(false);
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
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                        //播放下一首

                        if (courseDetailBean.getData().getSections().get(mPos + 1).isFree()) {
                            if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                                //播放下一首
                                mPos = mPos + 1;
                                for (CourseDetailBean.DataDTO.SectionsDTO i : courseDetailBean.getData().getSections()) {
                                    i.setPlay(false);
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
                            ToastUtils.show("请购买会员");
                        }


                    }
                }


            }
        });

        // Returning false from onError makes MediaPlayer call the completion listener afterwards,
        // so an error also resets the start icon.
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
                // This runs for user drags and also for every setProgress call from the Timer
                // tasks and the sync runnable, so the time labels refresh about every 50 ms during
                // playback. The labels read the player's own position rather than the progress
                // argument.
                int d = mediaPlayer.getDuration() / 1000;
                int c = mediaPlayer.getCurrentPosition();
                tv_start.setText(calculateTime(c / 1000));
                tv_end.setText(calculateTime(d));
                //距结束不足30秒即视为看完
                if (mediaPlayer.getCurrentPosition() / 1000 >= mediaPlayer.getDuration() / 1000 - 30) {
                    // The check works in whole seconds. With a 300 s duration, any position from
                    // 270 s on counts as finished. Once isDone is "1", no code here resets it, and
                    // onDestroy reports it.
                    isDone = "1";
                    tv_ddd.setBackgroundResource(R.drawable.bg_100ffffff_circle);
                    // ifFinish limits this toast to once per screen, however many progress updates
                    // pass the 30-second threshold.
                    if (!ifFinish) {
                        com.bw.diary.im.chat.utils.ToastUtils.showToast("观看完成");
                        ifFinish = true;
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this flag is true, the Timer tasks skip their setProgress calls, so the
                // thumb stays under the user's finger.
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds, because every path that sets the maximum uses
                // getDuration(). That is why getProgress() can go straight to seekTo.
                isSeekbarChaning = false;
//                    设置播放位置为progress
                mediaPlayer.seekTo(seekBar.getProgress());
//                    更新textview
                tv_start.setText(calculateTime(mediaPlayer.getCurrentPosition() / 1000));
                // playVoice resumes playback if the player was paused, and it schedules one more
                // progress task on the shared Timer.
                playVoice();
                // Moves the subtitle view to the same millisecond position that the player was
                // just sent to.
                lrcView.updateTime(seekBar.getProgress());

                // This toast is not limited by ifFinish, so every release of the thumb inside the
                // last 30 seconds shows it again.
                if (mediaPlayer.getCurrentPosition() / 1000 >= mediaPlayer.getDuration() / 1000 - 30) {
                    isDone = "1";
                    tv_ddd.setBackgroundResource(R.drawable.bg_100ffffff_circle);
                    com.bw.diary.im.chat.utils.ToastUtils.showToast("观看完成");
                }

            }
        });
        //后退15秒
        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps 15 000 ms back from the seek bar's position, which mirrors the player's
                // position in milliseconds; for example, progress 40 000 seeks to 25 000. It then
                // resumes playback if paused and refreshes the notification's play button.
                int p = seekBar.getProgress();
                mediaPlayer.seekTo(p - 15 * 1000);
                playVoice();
                updateNotificationShow(1);


            }
        });
        //快进15秒
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = seekBar.getProgress();
                // Works like the rewind button, but moves 15 000 ms forward; for example, progress
                // 40 000 seeks to 55 000.
                mediaPlayer.seekTo(p + 15 * 1000);
                playVoice();
                updateNotificationShow(1);


            }
        });

        buy_tv = findViewById(R.id.buy_tv);

        btn_llyt = findViewById(R.id.btn_llyt);


        dhkc_btn = findViewById(R.id.dhkc_btn);

        recyclerView = findViewById(R.id.recyclerView);
        // A two-column vertical staggered grid for the study help items, whose adapter is set
        // later from the detail response. Nested scrolling is turned off, so the list does not
        // take part in nested scrolling with the surrounding layout.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);


        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

//      指定的间距
        final int spacing = 26;

        /**
         * 设置间距
         */
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
//                重写getItemOffsets方法，获得各个item需要绘制的范围


                // 获取item所在的列
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // The span index is the column, 0 or 1. getChildAdapterPosition below gives the
                // item's place in the adapter; only adapter items 0 and 1 get the larger top gap.
                int position = layoutParams.getSpanIndex();

                // 获取位置
                int nextPosition = parent.getChildAdapterPosition(view);
                // 设置底部间距
                outRect.bottom = spacing;
                //保证第一个或第二个item向下偏移  处理顶部间距
                if (nextPosition == 0 || nextPosition == 1) {
                    // 设置顶部间距
                    outRect.top = spacing * 2;
                } else {
                    // 设置顶部间距
                    outRect.top = spacing * 0;

                }
                //处理左右间距
                if (position % 2 == 0) {
                    // An even column gets left 26 and right 13; an odd column gets left 13 and
                    // right 26. Two neighbours therefore leave 13 + 13 = 26 between them, matching
                    // the 26 outer margins. Items 0 and 1 get 52 above them, and every item gets
                    // 26 below.
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                }


            }
        };
//        这里设置间距
        recyclerView.addItemDecoration(itemDecoration);

        // EventBus only accepts a subscriber that has at least one @Subscribe method, which
        // onMessageEvent provides. The matching unregister call sits inside onDestroy's branch for
        // a loaded course.
        EventBus.getDefault().register(this);


        layout_video_text = findViewById(R.id.layout_video_text);
        layout_video_text.setOnClickListener(view -> {
            // Opens the subtitle dialog at the current section index. courseDetailBean must
            // already have been set by a detail response.
            if (courseDetailBean.getData() != null) {
                VideoTextFragment.newInstance(courseDetailBean.getData(), mPos).show(getSupportFragmentManager(), "video_text");
            }
        });

        layout_video_list = findViewById(R.id.layout_video_list);
        layout_video_list.setOnClickListener(view -> {
            if (courseDetailBean.getData().getSections() != null && courseDetailBean.getData().getSections().size() > 0) {
                // The list dialog receives the course data, the course id and the current index,
                // and its callback switches to the chosen section. This path does not change the
                // sections' play flags and makes no VIP, purchase or free check of its own.
                VideoListFragment videoListFragment = VideoListFragment.newInstance(courseDetailBean.getData(), mCId, mPos);
                videoListFragment.show(getSupportFragmentManager(), "video_list");
                videoListFragment.setVideoListListener(new VideoListFragment.VideoListListener() {
                    @Override
                    public void videoList(String cid, int pos) {
                        mPos = pos;
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(pos).getAudio_srt())) {
                            lrcView.setLabel("暂无字幕");
                        } else {
                            lrcView.loadLrc(courseDetailBean.getData().getSections().get(pos).getAudio_srt());
                        }
                        play();
                    }
                });

            }
        });

        rl_share = findViewById(R.id.rl_share);
        rl_share.setOnClickListener(view -> {
            // Sharing is offered only once a course detail response has been parsed.
            if(courseDetailBean!=null){
                new VideoDetailsShareDialog.Builder(getActivity(),2,courseDetailBean).show();
            }
        });
        layout_pro = findViewById(R.id.layout_pro);
        // The width of the progress container is only known after the first layout pass. It is
        // cached in view_progress for placing the marker in initData.
        layout_pro.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view_progress = Float.parseFloat("" + layout_pro.getWidth());
                LogUtils.e("width-----------" + view_progress);
                layout_pro.getViewTreeObserver().removeOnGlobalLayoutListener(this); //这个一定要有，避免重复调用
            }
        });


    }

    @Override
    protected void initData() {
        // Without a network connection, no request is sent and the views keep whatever they showed
        // before.
        if (!NetworkUtils.getNetworkStatus(AudioStudyKeChengDetailsActivity.this)) {
            com.bw.diary.im.chat.utils.ToastUtils.showToast("请检查网络环境");
            return;
        }

        // Every call of initData sends this request again, including each onResume and each
        // completed self-collection payment. On success, when the checks below allow it, the
        // selected section is replayed from its start through play().
        AppNetApi.getCourseDetail(mCId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure, only the loading dialog is hidden; the views and the player keep
                // their previous state.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // A reply that comes after the screen closed has nothing left to show or play.
                if (isDestroyed()) {
                    return;
                }
                Timber.i("onResponse2" + response.toString());

                // The shared field is replaced whatever code the reply carries, but the views and
                // playback are updated only for code 200.
                courseDetailBean = GsonUtils.jsonToBean(response, CourseDetailBean.class);
                if (courseDetailBean.getCode() == 200) {
                    name_tv.setText(courseDetailBean.getData().getName());
                    intro_tv.setText(courseDetailBean.getData().getIntro());
                    learnerNum.setText(courseDetailBean.getData().getLearnerNum() + "人学过");


                    // A course with an empty series name hides the series tag row.
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSeries().getName())) {
                        rlTableLove.setVisibility(View.GONE);
                    } else {
                        rlTableLove.setVisibility(View.VISIBLE);
                        tvTableLove.setText(courseDetailBean.getData().getSeries().getName());
                    }
                    // Type 3 prefixes the speaker with the editor label; any other type uses the
                    // course lecturer label. An empty speaker clears the text in both cases.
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

                    // Shows up to four avatars from getDialogs, filled from index 3 down to 0;
                    // with 2 entries, only head_iv1 and head_iv2 are made visible. An empty entry
                    // is passed on as "" together with the default head drawable.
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
                            GlideUtil.setImage(head_iv1, TextUtils.isEmpty(courseDetailBean.getData().getDialogs().get(0)) ? "" : courseDetailBean.getData().getDialogs().get(0), R.drawable.mine_detaful_head);

                        }


                    }

                    // The lecture count shows fixed text. The price view shows the equities value,
                    // followed by a fixed label for it.
                    tv_times.setText("" + "共1讲");
                    price_tv.setText(courseDetailBean.getData().getEquities() + "");
                    tv_pp.setText("权益");

                    GlideUtil.setImageVideoBg(getContext(), img_video_bg, courseDetailBean.getData().getPic());

                    // The speaker's icon is preferred; when it is empty, the course icon is loaded
                    // into icon_iv instead. Both paths pass 3 dp converted to pixels and skip
                    // loading if the screen is already destroyed.
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSpeaker_icon())) {
                        if (AudioStudyKeChengDetailsActivity.this != null && !AudioStudyKeChengDetailsActivity.this.isDestroyed()) {
                            GlideUtil.loadImg(AudioStudyKeChengDetailsActivity.this, courseDetailBean.getData().getIcon(), ScreenUtils.dip2px(AudioStudyKeChengDetailsActivity.this, 3), icon_iv);
                        }

                    } else {
                        if (AudioStudyKeChengDetailsActivity.this != null && !AudioStudyKeChengDetailsActivity.this.isDestroyed()) {
                            GlideUtil.loadImg(AudioStudyKeChengDetailsActivity.this, courseDetailBean.getData().getSpeaker_icon(), ScreenUtils.dip2px(AudioStudyKeChengDetailsActivity.this, 3), icon_iv);
                        }

                    }
                    // Users at VIP level 0 who have not got the course play only when the section
                    // at the current mPos is free. All other users always play the section that
                    // matches the id extra.
                    if (courseDetailBean.getData().getSections() != null && courseDetailBean.getData().getSections().size() > 0) {
                        if (PreferenceManager.getInstance().getVIP() == 0 && courseDetailBean.getData().getIsGot() == 0) {
                            // The free check reads the section at mPos as it stands before the id
                            // lookup below, which is index 0 on a first load.
                            if (courseDetailBean.getData().getSections().get(mPos).isFree()) {
                                for (int i = 0; i < courseDetailBean.getData().getSections().size(); i++) {
                                    // Finds the section whose numeric id equals the id extra. If
                                    // none matches, mPos keeps its value; if several match, the
                                    // last one wins. play() later sets name_tv back to the course
                                    // name.
                                    if (courseDetailBean.getData().getSections().get(i).getId() == Integer.parseInt("" + id)) {
                                        mPos = i;
                                        name_tv.setText("" + courseDetailBean.getData().getSections().get(i).getName());
                                    }
                                }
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

                            for (int i = 0; i < courseDetailBean.getData().getSections().size(); i++) {
                                if (courseDetailBean.getData().getSections().get(i).getId() == Integer.parseInt("" + id)) {
                                    mPos = i;
                                    name_tv.setText("" + courseDetailBean.getData().getSections().get(i).getName());
                                }
                            }
                            // Same subtitle choice as in the free branch: a placeholder label when
                            // the section has no subtitle text.
                            if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                                lrcView.setLabel("暂无字幕");
                            } else {
                                lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                            }

                            courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                            // time_str has to hold at least three colon-separated integers,
                            // because aa[0], aa[1] and aa[2] are each parsed with
                            // Integer.parseInt. Only this branch positions and shows the marker.
                            duration_time = courseDetailBean.getData().getSections().get(mPos).getTime_str();
                            String[] aa = duration_time.split(":");
                            LogUtils.e("duration_time--------" + duration_time);

                            int dura = TimeUtils.timeToSeconds(Integer.parseInt(aa[0]), Integer.parseInt(aa[1]), Integer.parseInt(aa[2]));


                            // Places the marker at the point 30 units before the end, as a share
                            // of the container width. For example, with view_progress 600 px and
                            // dura 300 as returned by TimeUtils.timeToSeconds, width = 600 × 270 /
                            // 300 = 540 px. If the layout listener has not fired yet,
                            // view_progress is still 0 and the marker sits at the left edge.
                            int width = (int) ((view_progress * (dura - 30)) / dura);
                            LogUtils.e("ddd-----------" + width);
                            DensityUtils.setMargins(tv_ddd, width, 0, 0, 0);
                            tv_ddd.setVisibility(View.VISIBLE);
                            play();
                        }
                    }


                    // The help list adapter is set only when the response has entries. An empty
                    // list leaves any adapter from an earlier load in place.
                    if (courseDetailBean.getData().getGainsNew() != null && courseDetailBean.getData().getGainsNew().size() > 0) {
                        mStudyHelpAdapter = new StudyHelpAdapter(courseDetailBean.getData().getGainsNew(), getContext());
                        recyclerView.setAdapter(mStudyHelpAdapter);
                    }



                    // The book purchase row is shown only when the course is flagged as a book.
                    if(courseDetailBean.getData().isBook()){
                        layout_buy_book.setVisibility(View.VISIBLE);
                    }else {
                        layout_buy_book.setVisibility(View.GONE);
                    }
                    layout_buy_book.setOnClickListener(view -> {
                        // The book payment dialog is kept in the builder field so that
                        // onActivityResult can hand it a chosen address. A new builder is created
                        // on every click.
                        builder = new BookZfDialog.Builder(getContext(),""+courseDetailBean.getData().getId() ,courseDetailBean.getData().getName(), courseDetailBean.getData().getBookPrice(), courseDetailBean.getData().getSpeaker_icon(), true, "",false,0);
                        builder.setPOSClickListener(new BookZfDialog.Builder.POSClickListener() {
                            @Override
                            public void Pos(boolean isIfSelfCollection, String id) {
                                // When isIfSelfCollection is true, the course detail is loaded
                                // again. Otherwise the returned order id is sent with status "1",
                                // and both the reply and any failure are ignored.
                                if(isIfSelfCollection){
                                    initData();
                                }else {
                                    AppNetApi.setOrderStatusKeCheng(id, "1", new CallBackUtil.CallBackString() {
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


                    // Any non-zero VIP level hides the membership row. At level 0, the membership
                    // button is shown, and the buy-course button appears only while isGot is 0.
                    if (PreferenceManager.getInstance().getVIP() != 0) {
                        layout_member.setVisibility(View.GONE);

                    } else {
                        layout_member.setVisibility(View.VISIBLE);
                        tv_member.setVisibility(View.VISIBLE);
                        if (courseDetailBean.getData().getIsGot() == 0) {
                            tv_buy_kecheng.setVisibility(View.VISIBLE);
                        } else {
                            tv_buy_kecheng.setVisibility(View.GONE);

                        }
                        tv_member.setOnClickListener(view -> {
                            startActivity(new Intent(AudioStudyKeChengDetailsActivity.this, BuyMemberActivity.class));
                        });
                        tv_buy_kecheng.setOnClickListener(view -> {
                            // The course payment dialog gets the id, name, price, icon and section
                            // count as text. Its result handler takes the same two paths as the
                            // book dialog's handler.
                            CourseZfDialog.Builder builder = new CourseZfDialog.Builder(getContext(), "" + courseDetailBean.getData().getId(), courseDetailBean.getData().getName(), courseDetailBean.getData().getPrice(), courseDetailBean.getData().getIcon(), "" + courseDetailBean.getData().getSectionNum(), true, "");
                            builder.setPOSClickListener(new CourseZfDialog.Builder.POSClickListener() {
                                @Override
                                public void Pos(boolean isIfSelfCollection, String id) {
                                    if(isIfSelfCollection){
                                        initData();
                                    }else {
                                        AppNetApi.setOrderStatusKeCheng(id, "1", new CallBackUtil.CallBackString() {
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

                    }


                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer drops every 50 ms progress task scheduled during the screen's life.
        if (timer != null) {
            timer.cancel();
        }
        // The music receiver is always unregistered here; everything below runs only if a course
        // detail was parsed.
        unregisterReceiver(musicReceiver);
        if (courseDetailBean != null) {
            // The position is read in milliseconds before the player is stopped and released, then
            // reported as whole seconds; for example, 125 400 ms becomes 125.
            int c = mediaPlayer.getCurrentPosition();

            int cc = c / 1000;


            if (courseDetailBean != null && courseDetailBean.getData() != null && courseDetailBean.getData().getSections() != null && mPos < courseDetailBean.getData().getSections().size() && !TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getId() + "")) {
                // Reports the current section id, a fixed "0", the position in seconds, the plan
                // id and isDone. The reply and any failure are ignored.
                AppNetApi.coursePlayKecheng(courseDetailBean.getData().getSections().get(mPos).getId() + "", "0", cc + "", scheduelPlanId + "", isDone, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
            }


            EventBus.getDefault().unregister(this);

            // Setting this flag makes any Timer task that still fires skip its seek bar update.
            // Removing the callbacks ends the 300 ms sync chain before the player goes away.
            isSeekbarChaning = true;
            handler.removeCallbacks(runnable);
            if (mediaPlayer != null) {
                // stop and reset come before release. closeNotification runs between them, while
                // the player object can still answer isPlaying, and it cancels the ongoing
                // notification.
                mediaPlayer.stop();
                mediaPlayer.reset();
                closeNotification();
                mediaPlayer.release();

            }

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Because the detail is reloaded on every resume, coming back to this screen (for example
        // from BuyMemberActivity) reruns play(). That restarts the selected section from its
        // beginning whenever it passes the access checks.
        initData();
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        {
            int i = view.getId();
            // This handler serves only the back and start views, which initView registers with
            // this; the other controls have their own listeners.
            if (i == R.id.rl_back) {
                {
                    finish();
                    // customViewModel belongs to the base class. It is given 1 after finish(), the
                    // same way onBackPressed does it.
                    customViewModel.setCircle(1);
                }

            } else if (i == R.id.start) {  //播放/暂停

                // Toggling is allowed for VIP level 2, for a free current section, or when isGot
                // is not 0, and all three branches run the same toggle. Any other case shows a
                // prompt to buy membership.
                if(PreferenceManager.getInstance().getVIP()==2){
                    // Starting pauses the shared AppBgPlayer instance, sets the seek bar range to
                    // the duration in milliseconds, posts the 300 ms sync runnable and adds a 50
                    // ms progress task. Pausing removes only the sync runnable.
                    if (!mediaPlayer.isPlaying()) {
                        start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_stop));
                        mediaPlayer.start();
                        AppBgPlayer.getInstance().pause();
                        int d = mediaPlayer.getDuration();
                        seekBar.setMax(d);
                        handler.post(runnable);
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (!isSeekbarChaning && mediaPlayer.isPlaying()) {
                                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                }
                            }
                        }, 0, 50);
                    } else if (mediaPlayer.isPlaying()) {
                        start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_start));
                        mediaPlayer.pause();
                        handler.removeCallbacks(runnable);

                    }
                    // The notification's play button is refreshed after the toggle, so it follows
                    // the new isPlaying state.
                    updateNotificationShow(mPos);
                }else {
                    if(courseDetailBean.getData().getSections().get(mPos).isFree()){
                        if (!mediaPlayer.isPlaying()) {
                            start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_stop));
                            mediaPlayer.start();
                            AppBgPlayer.getInstance().pause();
                            int d = mediaPlayer.getDuration();
                            seekBar.setMax(d);
                            handler.post(runnable);
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (!isSeekbarChaning && mediaPlayer.isPlaying()) {
                                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                    }
                                }
                            }, 0, 50);
                        } else if (mediaPlayer.isPlaying()) {
                            start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_start));
                            mediaPlayer.pause();
                            handler.removeCallbacks(runnable);

                        }
                        updateNotificationShow(mPos);
                    }else {
                        // For a section that is not free, isGot 0 blocks playback with the
                        // membership prompt; any other isGot value allows the toggle.
                        if(courseDetailBean.getData().getIsGot()==0){
                            ToastUtils.show("请购买会员");
                        }else {
                            if (!mediaPlayer.isPlaying()) {
                                start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_stop));
                                mediaPlayer.start();
                                AppBgPlayer.getInstance().pause();
                                int d = mediaPlayer.getDuration();
                                seekBar.setMax(d);
                                handler.post(runnable);
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (!isSeekbarChaning && mediaPlayer.isPlaying()) {
                                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                        }
                                    }
                                }, 0, 50);
                            } else if (mediaPlayer.isPlaying()) {
                                start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_start));
                                mediaPlayer.pause();
                                handler.removeCallbacks(runnable);

                            }
                            updateNotificationShow(mPos);
                        }

                    }


                }


            }
        }
    }

    /**
     * Book payment dialog from the last click on the book row. It stays null until that row is
     * clicked, and onActivityResult reads it.
     */
    BookZfDialog.Builder builder;

    /**
     * Loads and starts the section at mPos. It needs courseDetailBean loaded and mPos in range,
     * and it returns early when the section has no URL. Callers set mPos, the play flags and the
     * subtitle source before calling.
     */
    public void play() {
        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getUrl())) {
            return;
        }
        // The main title goes back to the course name, and the small title shows the section name.
        name_tv.setText(courseDetailBean.getData().getName());
        tvVideoTitle.setText("" + courseDetailBean.getData().getSections().get(mPos).getName());

        try {
            if (mediaPlayer != null) {
                // reset returns the player to its idle state, and setDataSource is only allowed in
                // that state once an earlier section has been loaded.
                mediaPlayer.reset();
            }
            LogUtils.e("mps=======================" + mPos);

            LogUtils.e("url=======================" + courseDetailBean.getData().getSections().get(mPos).getUrl());

            mediaPlayer.setDataSource(courseDetailBean.getData().getSections().get(mPos).getUrl());
            // prepare() is synchronous, so start() runs only once the source is ready. An
            // IOException skips start and the sync post, but the code after the catch still
            // updates the labels and schedules a progress task.
            mediaPlayer.prepare();
            mediaPlayer.start();
//            开始同步歌词和进度
            handler.post(runnable);


        } catch (IOException e) {
            e.printStackTrace();
        }


        start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_stop));
        // Duration and position come from the player. For example, a duration of 185 000 ms gives
        // 185 seconds, which calculateTime shows as 03:05.
        int d = mediaPlayer.getDuration() / 1000;//音频总长度
        int c = mediaPlayer.getCurrentPosition();//当前播放位置
        tv_start.setText(calculateTime(c / 1000));
        tv_end.setText(calculateTime(d));
        int de = mediaPlayer.getDuration();
        seekBar.setMax(de);
        // Each call adds one more 50 ms task to the shared Timer. The task checks the player for
        // null before reading it.
        timer.schedule(new TimerTask() {//计时器执行任务，更新播放进度
            @Override
            public void run() {
                if (!isSeekbarChaning && mediaPlayer != null && mediaPlayer.isPlaying()) {
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        }, 0, 50);

        // Brings the notification's play button in line with whether the player is now playing.
        updateNotificationShow(mPos);

    }
    /**
     * Marker on the progress container, placed 30 units before the end in initData. It gets a new
     * background once the finish threshold is reached.
     */
    TextView tv_ddd;
    private ImageView start;
    protected SeekBar seekBar;
    protected TextView tv_start, tv_end;
    /**
     * True while the user drags the seek bar. The Timer thread reads it, and onDestroy sets it
     * back to true.
     */
    private boolean isSeekbarChaning;
    private TextView tv_buy_book;
    private MediaPlayer mediaPlayer;
    private RelativeLayout layout_video_text;
    private RelativeLayout layout_video_list;
    RelativeLayout layout_buy_book;
    private RelativeLayout layout_video_top;
    RelativeLayout layout_member;
    private TextView buy_tv;
    private LinearLayout btn_llyt;
    private TextView dhkc_btn;
    /**
     * Section length text from time_str, split on ":" into three integers in initData.
     */
    String duration_time;
    RelativeLayout rlTableLove;
    private RelativeLayout rl_share;
    TextView tvTableLove;


    RecyclerView recyclerView;
    TextView name_tv;
    TextView intro_tv;
    TextView learnerNum;


    private Timer timer;
    private TextView sectionNum;
    ImageView icon_iv;
    TextView price_tv, tv_pp, tv_times;
    TextView tv_buy_kecheng;
    TextView tv_member;
    TextView tv_speaker;
    private TextView tvVideoTitle;
    TextView tv_editor;
    LrcView lrcView;
    CircleImageView head_iv1;
    CircleImageView head_iv2;
    CircleImageView head_iv3;
    CircleImageView head_iv4;


    /**
     * Formats whole seconds as mm:ss with two-digit padding: 75 gives 01:15, 605 gives 10:05 and 5
     * gives 00:05. Minutes are not capped, so 6000 gives 100:00.
     */
    public String calculateTime(int time) {
        int minute;
        int second;
        if (time >= 60) {
            minute = time / 60;
            second = time % 60;
            //分钟小于10
            if (minute < 10) {
                if (second < 10) {
                    return "0" + minute + ":0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                //分钟不小于10
                if (second < 10) {
                    return minute + ":0" + second;
                } else {
                    return minute + ":" + second;
                }
            }
        } else if (time >= 0 && time < 10) {
            //不足10秒
            return "00:0" + time;
        }
        // Reached for 10 to 59 seconds, e.g. 42 gives 00:42, and also for negative input, e.g. -3
        // gives 00:-3.
        return "00:" + time;
    }

    ImageView img_video_bg;


    /**
     * These are static, so every instance of this screen shares them, and each initView replaces
     * them with new objects.
     */
    private static RemoteViews remoteViews;
    private static NotificationManager manager;
    private static Notification notification;
    private MusicReceiver musicReceiver;
    /**
     * notify and cancel use the same ID, so each update replaces the single notification in place.
     */
    private int NOTIFICATION_ID = 1;
    /**
     * Set once the first finish toast has been shown, so onProgressChanged shows it only once per
     * screen.
     */
    public boolean ifFinish = false;

    CourseDetailBean courseDetailBean;
    /**
     * Index of the current section in courseDetailBean's section list. It starts at 0, and after a
     * reload it keeps its value unless the id lookup finds a match.
     */
    int mPos = 0;
    /**
     * Section id text from the "id" extra, compared with each section's numeric id.
     */
    String id = "";
    /**
     * Holds "0" or "1". It becomes "1" within 30 seconds of the end and is sent in onDestroy's
     * report.
     */
    private String isDone = "0";
    private int scheduelPlanId;
    StudyHelpAdapter mStudyHelpAdapter;

    /**
     * Swaps the notification's play button image to match isPlaying, then posts the notification
     * again under NOTIFICATION_ID. It relies on initRemoteViews and initNotification having run,
     * because remoteViews, notification and manager are set there.
     */
    public void updateNotificationShow(int position) {
        //更新UI
        LogUtils.e("updateNotificationShow");


        if (mediaPlayer.isPlaying()) {
            LogUtils.e("------------------");
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.end_btn1);



        } else {
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.play_btn1);
            LogUtils.e("================== ");

        }


        //更新Notification
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Width of layout_pro in pixels. It stays 0 until the global layout listener fires.
     */
    float view_progress = 0;

    /**
     * Listens for the four action strings that the notification buttons broadcast. The receiver is
     * unregistered in onDestroy.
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


    /**
     * 处理通知栏按钮的播放/暂停、上一首、下一首、关闭<br/>
     *
     * @param control 广播的action："play"、"prev"、"next"、"close"
     */
    public void controlUI(String control) {
        LogUtils.e("state--------" + control);

        // The action string comes straight from the receiver. Any other action falls to the
        // default case and changes nothing.
        switch (control) {
            case "play"://PLAY状态转换

                // When the player exists and is not playing, playVoice resumes it. Otherwise the
                // start icon switches to the paused image and the player pauses if it was playing.
                // The 300 ms sync runnable stays posted on this path.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    playVoice();
                } else {
                    start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_start));
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }


                }
                // Refreshes the notification button so it shows the state after the toggle.
                updateNotificationShow(1);

                break;

            case "next":
                LogUtils.e("下一首");
                // Same gate as the next button in initView: VIP level 2 or isGot 1 advances
                // freely, and any other user may only move onto a free section.
                if(PreferenceManager.getInstance().getVIP()==2 || courseDetailBean.getData().getIsGot()==1){
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                        //播放下一首
                        mPos = mPos + 1;
                        for (CourseDetailBean.DataDTO.SectionsDTO i : courseDetailBean.getData().getSections()) {
                            i.setPlay(false);
                        }
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                            lrcView.setLabel("暂无字幕");
                        } else {
                            lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                        }

                        courseDetailBean.getData().getSections().get(mPos).setPlay(true);

                        play();
                    }

                }else {

                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                        //播放下一首

                     if(courseDetailBean.getData().getSections().get(mPos+1).isFree()){
                         if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                             //播放下一首
                             mPos = mPos + 1;
                             for (CourseDetailBean.DataDTO.SectionsDTO i : courseDetailBean.getData().getSections()) {
                                 i.setPlay(false);
                             }
                             if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())) {
                                 lrcView.setLabel("暂无字幕");

                             } else {
                                 lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());

                             }

                             courseDetailBean.getData().getSections().get(mPos).setPlay(true);

                             play();
                         }
                     }else {
                         ToastUtils.show("请购买会员");
                     }


                    }
                }

                break;
            case "prev":
                LogUtils.e("上一首");
                // Same as the previous button in initView: there is no access check, and nothing
                // happens on the first section.
                if (mPos > 0 && mPos < courseDetailBean.getData().getSections().size()) {
                    //播放上一首
                    mPos = mPos - 1;
                    for (CourseDetailBean.DataDTO.SectionsDTO i : courseDetailBean.getData().getSections()) {
                        i.setPlay(false);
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
            case "close":
                // Pauses playback if it is running and removes the notification.
                closeNotification();
                break;

            default:
                break;
        }
    }

    /**
     * Resumes the player if it is paused, after first setting the start button to the playing
     * icon. Unlike play(), it neither reloads the source nor posts the sync runnable; it only adds
     * a 50 ms progress task to the shared Timer.
     */
    public void playVoice() {

        start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_stop));
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                // Pauses the shared AppBgPlayer instance whenever this screen's player starts.
                AppBgPlayer.getInstance().pause();
                int d = mediaPlayer.getDuration();
                seekBar.setMax(d);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isSeekbarChaning && mediaPlayer.isPlaying()) {
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                }, 0, 50);
            }

        }
    }


    /**
     * 接收广播 处理各种事件
     */
    private class MusicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered with registerReceiver and no handler gets onReceive on the
            // main thread, so controlUI can change views directly.
            String action = intent.getAction();
            controlUI(action);
        }
    }

    /**
     * 关闭Notification
     */
    public void closeNotification() {
        // Pausing comes first, so the audio stops together with the notification. cancel uses the
        // same ID as notify.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                start.setImageDrawable(getResources().getDrawable(R.drawable.icon_mingxiang_start));
                mediaPlayer.pause();
            }

        }
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * NotificationChannel exists only from API 26. This method is also where the static manager is
     * obtained. Repeated calls with the same channel id, one per screen creation, update the
     * existing channel rather than adding another.
     */
    @TargetApi(26)
    private void createNotificationChannel(String channelId, String channelName, int importance) {

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(false);//设置提示灯
        channel.enableVibration(false);//设置震动
        // A zero-length vibration pattern and a null sound keep this high-importance channel
        // silent, together with the disabled lights and vibration.
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * Builds the ongoing notification around remoteViews, so initRemoteViews has to run first; it
     * also needs createNotificationChannel for the manager and the "play_control" channel. Tapping
     * the notification body sends a broadcast to NotificationClickReceiver. setOngoing keeps the
     * notification from being swiped away, and setOnlyAlertOnce stops later notify calls from
     * alerting again.
     */
    private void initNotification() {
        createNotificationChannel("play_control", "播放控制", NotificationManager.IMPORTANCE_HIGH);
        Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        PendingIntent broadcast = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        notification = new NotificationCompat.Builder(AudioStudyKeChengDetailsActivity.this, "play_control")
                .setContentIntent(broadcast)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_audio)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_banner_luntan_cheng))
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build();
    }


    /**
     * Wires the four buttons of the notification layout to broadcasts whose actions are exactly
     * the ones MusicReceiver filters for. All four PendingIntents use request code 0 but stay
     * distinct, because PendingIntent matching compares the Intent action.
     */
    private void initRemoteViews() {
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
        Intent btnIntent = new Intent("prev");
        PendingIntent prevPendingIntent = PendingIntent.getBroadcast(AudioStudyKeChengDetailsActivity.this, 0, btnIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, prevPendingIntent);
        Intent btnIntents = new Intent("play");
        PendingIntent prevPendingIntents = PendingIntent.getBroadcast(AudioStudyKeChengDetailsActivity.this, 0, btnIntents, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, prevPendingIntents);
        Intent btnIntentss = new Intent("next");
        PendingIntent prevPendingIntentss = PendingIntent.getBroadcast(AudioStudyKeChengDetailsActivity.this, 0, btnIntentss, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, prevPendingIntentss);
        Intent btnIntentsss = new Intent("close");
        PendingIntent prevPendingIntentsss = PendingIntent.getBroadcast(AudioStudyKeChengDetailsActivity.this, 0, btnIntentsss, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, prevPendingIntentsss);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudyPosEvent messageEvent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1009 with result 200 carries a selected address as a Serializable extra. It
        // is passed on only while the book payment dialog is still showing, and builder must first
        // have been created by a click on the book row.
        if (requestCode == 1009 && resultCode == 200) {
            UserAddressListBean.DataDTO dataDTO = (UserAddressListBean.DataDTO) data.getSerializableExtra("address");
            if (builder.isShowing()) {
                builder.notifyLocation(dataDTO);
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * and the runnable may change views.
     */
    private Handler handler = new Handler();

    /**
     * Reposts itself every 300 ms whether or not the player is playing. The chain keeps running
     * until removeCallbacks in the start button's pause path or in onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 同步歌词和进度条，每300毫秒一次
            if (mediaPlayer.isPlaying()) {
                long c = mediaPlayer.getCurrentPosition();
                lrcView.updateTime(c);
                seekBar.setProgress((int) c);
            }

            handler.postDelayed(this, 300);

        }
    };

    @Override
    public void onBackPressed() {
        // Same as the back button: after the default back handling, customViewModel is given 1.
        super.onBackPressed();
        customViewModel.setCircle(1);
    }
}
