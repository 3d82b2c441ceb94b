/*
 * Runs a guided meditation screen: it loads a session by id from the server, plays its audio in a
 * MediaPlayer with a seek bar, synced lyrics and an ongoing notification, and reports the
 * session's start and end to the server. initView wires the views, click handlers, player,
 * notification and broadcast receiver. initData then fetches the session, prepares the audio and
 * starts the session on the server automatically. Playback progress is polled by a java.util.Timer
 * every 50 ms, while a Handler counts mTimeNight down once per second. Ending the session, whether
 * by completion or the back row, posts EventBus events and reward events and closes the page.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.SendMxEvent;
import com.bw.diary.event.IntegralShowEvent;
import com.bw.diary.event.UpdateBtEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EndMeditationBean;
import com.bw.diary.net.okhttputil.bean.MeditationByIdBean;
import com.bw.diary.net.okhttputil.bean.MeditationGuideBean;
import com.bw.diary.net.okhttputil.bean.MeditationPicListBean;
import com.bw.diary.notification.NotificationClickReceiver;
import com.bw.diary.ui.dialog.MeditationZDDialog;
import com.bw.diary.ui.dialog.MxCommentDialog;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.CountDownHour;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.view.DefaultLrcBuilder;
import com.bw.diary.view.ILrcView;
import com.bw.diary.view.ILrcViewListener;
import com.bw.diary.view.LrcRow;
import com.bw.diary.widget.ScrollPickerView;
import com.bw.diary.widget.StringScrollPicker;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 冥想准备页面内页
 */
public class InnerChildPrepareActivity extends AppActivity {

    private TextView start;
    private Timer timer;
    ILrcView mLrcView;
    private int mAreaCodePos = 0;
    private Button play;
    private Button pause;
    private Button stop;
    /**
     * Session id taken from the launch intent's "id" extra; every server call on this page passes
     * it.
     */
    private String mId = "";
    private TextView title_tv;
    private TextView content_tv;
    private ImageView btn_course;
    private MeditationPicListBean meditationPicListBean;
    private ImageView end;
    private LinearLayout end_llyt;
    private StringScrollPicker sp;
    private ImageView iv_back;
    private ImageView llyt_bg;
    /**
     * Countdown length in seconds. It starts at 300, initData replaces it with the session's
     * bgmSize, and the handler decrements it once per tick.
     */
    private int mTimeNight = 5*60;
    private LinearLayout count_down_llyt;
    private TextView tv_title;
    private ImageView count_down_num;
    private FrameLayout count_num_frly;
    private LinearLayout select_llyt;
    private MeditationByIdBean meditationByIdBean;
    private TextView tv_last_time;
    private TextView count_down;
    private TextView listening;
    private LinearLayout lrcView_llyt;
    private TextView no_tv;
    private TextView down_title;
    /**
     * Colour theme sent by the server. When it is "0", text and icons use the dark colour_333333
     * palette; any other value uses white.
     */
    private String mTheme = "1";
    /**
     * Session type as a string; requestSendSms's finish shows the Lottie view only when it is "1".
     */
    private String mType = "0";
    private LottieAnimationView lottieLike;
    /**
     * Set only after a startMeditation reply with code 200. The back row uses it to choose between
     * ending the session on the server and simply finishing.
     */
    private boolean isStart = false;
    private boolean isLooping = false;
    private MediaPlayer mediaPlayer;
    private EndMeditationBean endMeditationBean;
    private MeditationGuideBean mMeditationGuideBean;
    private LottieAnimationView animation;
    /**
     * Whether the lyrics panel, or the "no lyrics" text, is toggled on by btn_course.
     */
    private boolean isShow = false;
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the activity. Each message shows mTimeNight, decrements it and posts itself
     * again one second later. The chain stops once mTimeNight reaches 0. For example, starting
     * from 3 it shows 3, 2 and 1, and the fourth message returns early. Every caller first calls
     * removeMessages(0), so only one chain runs at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Long nowTime = getStringTimestamp(DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
            Long LastTime = mTimeNight - nowTime;

            // Once the count reaches zero the method returns before re-posting, which ends the
            // one-second chain.
            if (mTimeNight <= 0) {
                return;
            }

            String time = CountDownHour.timeConversion(mTimeNight);
            mTimeNight--;
            SpannableStringBuilder str = new SpannableStringBuilder();
            str.append(time);
            // These three spans colour characters 0–2, 3–5 and 6–8, so the converted text must be
            // at least eight characters long. The colour follows mTheme in the same way as the
            // rest of the page.
            str.setSpan(new ForegroundColorSpan("0".equals(mTheme) ? ContextCompat.getColor(getContext(), R.color.color_333333) : ContextCompat.getColor(getContext(), R.color.white)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan("0".equals(mTheme) ? ContextCompat.getColor(getContext(), R.color.color_333333) : ContextCompat.getColor(getContext(), R.color.white)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan("0".equals(mTheme) ? ContextCompat.getColor(getContext(), R.color.color_333333) : ContextCompat.getColor(getContext(), R.color.white)), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_last_time.setText(str);

            // Posting the next tick from inside the handler is what keeps the countdown running.
            // removeMessages(0) elsewhere breaks the chain.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };
    private CountDownTimer mCountDownTimer;
    /**
     * Seconds for each picker option, kept in the same order as the picker labels and indexed by
     * mAreaCodePos. It is filled only when the getMeditationById reply succeeds.
     */
    private List<Integer> listTime;
    /**
     * Optional plan id from the "userPlanId" extra. It is null when the one-argument start() was
     * used, and it is passed through to endMeditation.
     */
    private String userPlanId;
    private ImageView down;
    private ImageView up;
    protected SeekBar seekBar;
    /**
     * The notification object, the custom layout and the manager are static, so they are shared by
     * every instance of this activity. initRemoteViews must run before initNotification, because
     * the builder takes remoteViews as its content view.
     */
    private static Notification notification;
    private int NOTIFICATION_ID = 1;
    private static RemoteViews remoteViews;
    private static NotificationManager manager;
    private MusicReceiver musicReceiver;
    protected TextView tv_start;
    protected TextView tv_end;
    /**
     * True while the user drags the seek bar, so the polling TimerTasks do not move the thumb
     * under the finger. onDestroy also sets it so any tick still pending skips the player.
     */
    private boolean isSeekbarChaning;


    /**
     * Launches the page for a session id. FLAG_ACTIVITY_NEW_TASK is added only for non-Activity
     * contexts, which Android requires when starting an activity outside an existing task.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, InnerChildPrepareActivity.class);
        intent.putExtra("id", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Same as the other start(), but it also passes userPlanId, which endMeditation sends to the
     * server with the session id.
     */
    public static void start(Context context, String id, String userPlanId) {
        Intent intent = new Intent(context, InnerChildPrepareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userPlanId", userPlanId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inner_child_activity;
    }

    @Override
    protected void initView() {
        // Sound-pool effects and the app's background music are paused before this page's own
        // audio starts, so the two do not overlap.
        if (App.mSoundPool != null)
            App.mSoundPool.autoPause();

        App.isUpdate = true;
        //关闭正在播放的背景乐
        AppBgPlayer.getInstance().pause();
        mId = getIntent().getStringExtra("id");
        userPlanId = getIntent().getStringExtra("userPlanId");

        sp = findViewById(R.id.scroll_picker_view);
        llyt_bg = this.findViewById(R.id.llyt_bg);
        title_tv = this.findViewById(R.id.title_tv);
        content_tv = this.findViewById(R.id.content_tv);
        tv_last_time = this.findViewById(R.id.tv_last_time);
        down_title = this.findViewById(R.id.down_title);
        tv_title = this.findViewById(R.id.tv_title);
        count_down_num = this.findViewById(R.id.count_down_num);
        count_num_frly = this.findViewById(R.id.count_num_frly);
        select_llyt = this.findViewById(R.id.select_llyt);
        start = this.findViewById(R.id.start);
        end = this.findViewById(R.id.end);
        end_llyt = this.findViewById(R.id.end_llyt);
        iv_back = this.findViewById(R.id.iv_back);
        count_down_llyt = this.findViewById(R.id.count_down_llyt);
        lottieLike = findViewById(R.id.animation_view);
        btn_course = this.findViewById(R.id.btn_course);
        count_down = this.findViewById(R.id.count_down);
        listening = this.findViewById(R.id.listening);
        animation = this.findViewById(R.id.animation);
        animation.setAnimation(R.raw.mingxiang);
        animation.setVisibility(View.VISIBLE);
        animation.playAnimation();
        mLrcView = (ILrcView) this.findViewById(R.id.lrcView);
        lrcView_llyt = this.findViewById(R.id.lrcView_llyt);
        no_tv = this.findViewById(R.id.no_tv);

        // The back row. If the session was started on the server, it first reports the end and
        // finishes only when the reply has code 200. If not started, it finishes at once. A 304
        // reply opens the one-click login page instead.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStart) {
                    AppNetApi.endMeditation(mId, userPlanId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            endMeditationBean = GsonUtils.jsonToBean(response, EndMeditationBean.class);

                            if (endMeditationBean.getCode() == 200) {
                                // Sends the listTime entry chosen in the picker, which is the
                                // planned length in seconds. The false argument marks the event as
                                // an end, whereas start events pass true.
                                EventBus. getDefault().post(new SendMxEvent(mId, mTheme, listTime.get(mAreaCodePos) + "", false));
                                handler.removeMessages(0);
                                // The page may have closed, releasing the player, while this reply was on its way.
                                if (!isDestroyed()) mediaPlayer.stop();
                                lottieLike.pauseAnimation();

                                // Reward handling. With one reward, its value goes out as
                                // IntegralShowEvent(1, value, ""). With two, the reward whose type
                                // is 2 fills q and the other fills m. For example, rewards [type 1
                                // value 10, type 2 value 5] give IntegralShowEvent(2, "10", "5").
                                // Zero rewards, or more than two, post nothing.
                                if (endMeditationBean.getData().getRewards().size() > 0) {
                                    if (endMeditationBean.getData().getRewards().size() == 1) {
                                        EventBus. getDefault().post(new IntegralShowEvent(1, endMeditationBean.getData().getRewards().get(0).getValue() + "", ""));
                                    }
                                    if (endMeditationBean.getData().getRewards().size() == 2) {
                                        String m = "";
                                        String q = "";
                                        if (endMeditationBean.getData().getRewards().get(0).getType() == 2) {
                                            q = endMeditationBean.getData().getRewards().get(0).getValue() + "";
                                        } else {
                                            m = endMeditationBean.getData().getRewards().get(0).getValue() + "";
                                        }

                                        if (endMeditationBean.getData().getRewards().get(1).getType() == 2) {
                                            q = endMeditationBean.getData().getRewards().get(1).getValue() + "";
                                        } else {
                                            m = endMeditationBean.getData().getRewards().get(1).getValue() + "";
                                        }
                                        EventBus. getDefault().post(new IntegralShowEvent(2, m, q));
                                    }

                                }

                                // A non-zero minutes value also posts UpdateBtEvent; the page
                                // finishes in both branches.
                                if (!"0".equals(endMeditationBean.getData().getMinutes() + "")) {
                                    EventBus. getDefault().post(new UpdateBtEvent());
                                    finish();
                                } else {
                                    finish();
                                }
                            }

                            if (endMeditationBean.getCode() == 304) {
                                LoginOneClckActivity.start(getActivity());
                            }
                        }
                    });
                } else {
                    finish();
                }


            }
        });


        // Toggles the lyrics area. If the session has lyric text, the LrcView container follows
        // isShow and the Lottie view is hidden. Otherwise the "no lyrics" text follows isShow and
        // the Lottie view stays visible. This needs meditationByIdBean, which is set only when the
        // getMeditationById reply arrives.
        btn_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = !isShow;
                if(!TextUtils.isEmpty(meditationByIdBean.getData().getBgmLrc())){
                    no_tv.setVisibility(View.GONE);
                    lrcView_llyt.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    lottieLike.setVisibility(View.GONE);
                }else {
                    lrcView_llyt.setVisibility(View.GONE);
                    lottieLike.setVisibility(View.VISIBLE);
                    no_tv.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }

                btn_course.setImageResource(isShow ? R.drawable.btn_select_bg_yes : R.drawable.btn_select_bg_no);
            }
        });

        findViewById(R.id.btn_select_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the guide dialog with whatever getMeditationGuide returned. The button is
                // shown only when that reply has items.
                new MeditationZDDialog.Builder(getContext(), mMeditationGuideBean).show();
            }
        });

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Manual start: the same server call that initData also issues on its own once the
                // session has loaded. A code 200 reply switches the layout from the picker to the
                // countdown view and posts a start event with the current mTimeNight.
                AppNetApi.startMeditation(mId, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        if (successBean.getCode() == 200) {
                            isStart = true;
                            EventBus. getDefault().post(new SendMxEvent(mId, mTheme, mTimeNight + "", true));

                            count_num_frly.setVisibility(View.VISIBLE);
                            select_llyt.setVisibility(View.GONE);

                            title_tv.setVisibility(View.INVISIBLE);
                            content_tv.setVisibility(View.INVISIBLE);
                            start.setVisibility(View.INVISIBLE);
                            count_down_llyt.setVisibility(View.VISIBLE);
                            lottieLike.setVisibility(View.GONE);
                            tv_last_time.setVisibility(View.VISIBLE);
                        }

                        if (successBean.getCode() == 304) {
                            LoginOneClckActivity.start(getActivity());
                        }
                    }
                });
            }
        });

        findViewById(R.id.end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play/pause toggle. The icon shows the action the next tap will take: start_icon
                // while paused and end_btn while playing. The notification's play icon is
                // refreshed afterwards through updateNotificationShow.
                if (mediaPlayer.isPlaying()) {
                    end.setImageResource(R.drawable.start_icon);
                    mediaPlayer.pause();
                } else {
                    end.setImageResource(R.drawable.end_btn);
                    mediaPlayer.start();
                    AppBgPlayer.getInstance().pause();
                    int duration = mediaPlayer.getDuration();
                    // The seek bar works in milliseconds, so its maximum is the track duration
                    // from getDuration().
                    seekBar.setMax(duration);
                    // Each resume replaces the Timer that polls the player every 50 ms.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer thread every 50 ms. The lyric seek is posted to
                            // the UI thread because the LrcView may only be touched there.
                            if (!isSeekbarChaning) {
                                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                long timePassed = mediaPlayer.getCurrentPosition();
                                //更新歌词的地方
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLrcView.seekLrcToTime(timePassed);
                                    }
                                });
                            }
                        }
                    }, 0, 50);
                }
                updateNotificationShow(1);
            }
        });
        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeks relative to the seek bar's progress, which mirrors the player position as
                // of the last 50 ms poll. For example, progress 40000 moves playback to 25000 ms.
                int progress = seekBar.getProgress();
                //后退15秒
                mediaPlayer.seekTo(progress - 15000);
            }
        });
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward by 15000 ms from the seek bar position. For example, progress 40000
                // seeks to 55000.
                int progress = seekBar.getProgress();
                //前进15秒
                mediaPlayer.seekTo(progress + 15000);
            }
        });

        // Fetches the picture list and stores it in meditationPicListBean. Only a 304 reply,
        // meaning an empty or expired token, leads to any action: the login page.
        AppNetApi.getMeditationPicList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                meditationPicListBean = GsonUtils.jsonToBean(response, MeditationPicListBean.class);
                meditationPicListBean.getCode();
                if (meditationPicListBean.getCode() == 304) {
                    //token为空或者过期跳
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });


        // The player is created here, and initData later gives it its data source. Handlers that
        // run before the source is set act on a player with no source loaded.
        mediaPlayer = new MediaPlayer();
        tv_start = this.findViewById(R.id.tv_start);
        tv_end = this.findViewById(R.id.tv_end);
        seekBar = this.findViewById(R.id.seekbar);

        play = this.findViewById(R.id.play);
        pause = this.findViewById(R.id.pause);
        stop = this.findViewById(R.id.stop);
        // These three buttons route to this activity's onClick, where they are told apart by view
        // id.
        play.setOnClickListener(this);
        pause.setOnClickListener(this);
        stop.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The time labels read the player, not the progress argument, so they show whole
                // seconds of the real position and duration. For example, 125400 ms becomes
                // "02:05".
                int totalTime = mediaPlayer.getDuration() / 1000;
                int currentTime = mediaPlayer.getCurrentPosition() / 1000;
                tv_start.setText(calculateTime(currentTime));
                tv_end.setText(calculateTime(totalTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = false;
                // Playback jumps only when the finger lifts, to the millisecond value the thumb
                // was left at.
                mediaPlayer.seekTo(seekBar.getProgress());
                tv_start.setText(calculateTime(mediaPlayer.getCurrentPosition() / 1000));
            }
        });
        findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MxCommentDialog.Builder(v.getContext(),mId).show();
            }
        });

        // Order matters here: the remote views must exist before the notification is built around
        // them, and the receiver must be registered for their broadcasts to arrive.
        initRemoteViews();

        initNotification();

        registerMusicReceiver();
    }

    /**
     * {@link View.OnKeyListener}
     *
     * @param keyCode 按键码值
     * @param event   按键事件对象
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: stops the countdown and playback and finishes directly. It does not make the
        // server end-session call or post reward events, unlike the back row. Returning false
        // leaves the key unconsumed from this method's view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeMessages(0);
            mediaPlayer.stop();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Runs a four-second, one-second-step countdown that swaps in the 3, 2 and 1 images, then
     * switches to the ending layout. The null check stops a second countdown from starting while
     * one is running.
     */
    private void requestSendSms() {
        if (mCountDownTimer != null) {
            return;
        }
        mCountDownTimer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Dividing by 1001 rather than 1000 maps the tick values to 3, 2, 1 and 0. The
                // first tick at 4000 ms gives 3, a tick near 2999 gives 2, near 1999 gives 1, and
                // near 999 gives 0, which changes nothing. Dividing by 1000 would give 4 on the
                // first tick, and no image would show.
                long m = millisUntilFinished / 1001;
                if (m == 3) {
                    // Theme "0" uses the count_down_num13/12/11 images, and other themes use
                    // count_down_num3/2/1.
                    if ("0".equals(mTheme)) {
                        count_down_num.setImageResource(R.drawable.count_down_num13);
                    } else {
                        count_down_num.setImageResource(R.drawable.count_down_num3);
                    }
                }
                if (m == 2) {
                    if ("0".equals(mTheme)) {
                        count_down_num.setImageResource(R.drawable.count_down_num12);
                    } else {
                        count_down_num.setImageResource(R.drawable.count_down_num2);
                    }
                }
                if (m == 1) {
                    if ("0".equals(mTheme)) {
                        lottieLike.setAnimation(R.raw.hx_day);
                        count_down_num.setImageResource(R.drawable.count_down_num11);
                    } else {
                        lottieLike.setAnimation(R.raw.hx_day);
                        count_down_num.setImageResource(R.drawable.count_down_num1);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Clearing the field lets requestSendSms start a new countdown later.
                mCountDownTimer = null;
                tv_last_time.setVisibility(View.INVISIBLE);
                down_title.setVisibility(View.GONE);
                end_llyt.setVisibility(View.VISIBLE);
                count_down_llyt.setVisibility(View.GONE);

                if ("1".equals(mType)) {
                    lottieLike.setVisibility(View.VISIBLE);
                    lottieLike.playAnimation();
                } else {
                    lottieLike.setVisibility(View.GONE);
                }


                // The seconds countdown restarts from the listTime entry chosen in the picker. For
                // example, with bgmSize 600, "循环播放" counts down 60000.
                mTimeNight = listTime.get(mAreaCodePos);
                handler.removeMessages(0);
                Message msg = Message.obtain();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 功能：时间字符串转化为时间戳
     */
    public static Long getStringTimestamp(String date) {
        // Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns whole seconds
        // since the epoch, dropping any milliseconds. If the text does not parse, it returns null.
        Long timestamp = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate;
        try {
            mDate = sdf.parse(date);
            timestamp = mDate.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    @Override
    protected void initData() {


        // Loads the session, then fills the page, prepares the audio, builds the picker, applies
        // the theme and starts the session on the server. The loading dialog is hidden whether the
        // request succeeds or fails.
        AppNetApi.getMeditationById(mId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // A reply that comes after the page closed finds its player released.
                if (isDestroyed()) return;

                Timber.i("onResponse2" + response.toString());
                meditationByIdBean = GsonUtils.jsonToBean(response, MeditationByIdBean.class);
                if (meditationByIdBean.getCode() == 200) {
                    GlideUtil.setImage(getActivity(), llyt_bg, meditationByIdBean.getData().getPic(), R.drawable.mx_bg);
                    title_tv.setText(meditationByIdBean.getData().getName());
                    content_tv.setText(meditationByIdBean.getData().getText());
                    down_title.setText(meditationByIdBean.getData().getName());
                    tv_title.setText(meditationByIdBean.getData().getName());
                    // bgmSize is used as the countdown length in seconds, and it also feeds both
                    // picker entries.
                    mTimeNight = meditationByIdBean.getData().getBgmSize();

                    listening.setText(meditationByIdBean.getData().getListening() + "");

                    // Lyric text is parsed into LrcRow entries only when it is present. Without
                    // it, the LrcView keeps whatever rows it had, and btn_course shows the "no
                    // lyrics" text.
                    if(!TextUtils.isEmpty(meditationByIdBean.getData().getBgmLrc())){
                        DefaultLrcBuilder defaultLrcBuilder = new DefaultLrcBuilder();
                        List<LrcRow> rows = defaultLrcBuilder.getLrcRows(meditationByIdBean.getData().getBgmLrc());
                        mLrcView.setLrc(rows);
                    }

                    if (meditationByIdBean.getData() != null && !TextUtils.isEmpty(meditationByIdBean.getData().getBgm())) {
                        try {
                            // reset() returns the player to the idle state, so setDataSource is
                            // allowed even if a source was set before. prepare() blocks until the
                            // stream is ready, so duration and position can be read right after
                            // it.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(meditationByIdBean.getData().getBgm());
                            mediaPlayer.prepare();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    animation.setVisibility(View.GONE);
                                    mp.start();
                                    //关闭正在播放的背景乐
                                    AppBgPlayer.getInstance().pause();
                                    // Dragging the lyrics seeks the player to the chosen row's
                                    // start time in milliseconds.
                                    mLrcView.setListener(new ILrcViewListener() {
                                        @Override
                                        public void onLrcSought(int newPosition, LrcRow row) {
                                            if(mp!=null){
                                                mp.seekTo((int)row.startTime);
                                            }
                                        }
                                    });
                                    updateNotificationShow(1);
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        int totalTime = mediaPlayer.getDuration() / 1000;
                        int currentTime = mediaPlayer.getCurrentPosition() / 1000;
                        tv_start.setText(calculateTime(currentTime));
                        tv_end.setText(calculateTime(totalTime));

                        int duration = mediaPlayer.getDuration();
                        seekBar.setMax(duration);
                        // Any earlier poller is cancelled first, so only one Timer updates the
                        // seek bar and lyrics at a time.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (!isSeekbarChaning) {
                                    if(mediaPlayer!=null){
                                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                        long timePassed = mediaPlayer.getCurrentPosition();
                                        //更新歌词的地方
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mLrcView.seekLrcToTime(timePassed);
                                            }
                                        });
                                    }
                                }
                            }
                        }, 0, 50);

                        // isEmd starts true and is cleared after the first completion. So
                        // endMeditation runs only for the first time the track finishes, and later
                        // completions, such as after a replay, do nothing.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (isEmd)
                                    endMeditation();
                                isEmd = false;
                            }
                        });
                    }


                    // Builds the two picker options. "播放一次" maps to mTimeNight seconds and "循环播放"
                    // to 100 times that. For example, bgmSize 300 gives listTime [300, 30000].
                    // Wrapping is enabled because the list has two entries.
                    List<String> peopleCountList = new ArrayList<>();
                    listTime = new ArrayList<>();
                    peopleCountList.add("播放一次");
                    listTime.add(mTimeNight);
                    peopleCountList.add("循环播放");
                    listTime.add(mTimeNight * 100);
                    sp.setIsCirculation(peopleCountList.size() >= 2);
                    sp.setData(peopleCountList);
                    sp.setSelectedPosition(mAreaCodePos);
                    sp.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
                        @Override
                        public void onSelected(ScrollPickerView scrollPickerView, int position) {
                            mAreaCodePos = position;
                        }
                    });
                    // Theme and type are read only here, so until this reply arrives the handler
                    // and countdown use the defaults "1" and "0".
                    mTheme = meditationByIdBean.getData().getTheme();
                    mType = meditationByIdBean.getData().getType() + "";
                    if ("0".equals(meditationByIdBean.getData().getTheme())) {
                        iv_back.setImageResource(R.drawable.icon_back1);
                        title_tv.setTextColor(0xFF333333);
                        content_tv.setTextColor(0xFF666666);
                        down_title.setTextColor(0xFF333333);
                        sp.setColor(0xFF333333, 0xFF333333);
                        tv_last_time.setTextColor(0xFF666666);
                        end.setBackgroundResource(R.drawable.bg_radius_20_line_33);
                        count_down_llyt.setBackgroundResource(R.drawable.bg_count_down1);
                        count_down_num.setImageResource(R.drawable.count_down_num13);
                        count_down.setTextColor(0xFF333333);
                    }

                    // Starts the session on the server as soon as the session data loads. On code
                    // 200 it marks isStart, shows the ending controls and starts the seconds
                    // countdown from bgmSize. The countdown text stays invisible.
                    AppNetApi.startMeditation(mId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            if (successBean.getCode() == 200) {
                                isStart = true;
                                EventBus. getDefault().post(new SendMxEvent(mId, mTheme, mTimeNight + "", true));
                                count_num_frly.setVisibility(View.VISIBLE);
                                select_llyt.setVisibility(View.GONE);

                                title_tv.setVisibility(View.INVISIBLE);
                                content_tv.setVisibility(View.INVISIBLE);
                                start.setVisibility(View.INVISIBLE);
                                count_down_llyt.setVisibility(View.GONE);
                                lottieLike.setAnimation(R.raw.bzy_dh);
                                lottieLike.playAnimation();
                                tv_last_time.setVisibility(View.INVISIBLE);
                                down_title.setVisibility(View.INVISIBLE);
                                end_llyt.setVisibility(View.VISIBLE);


                                handler.removeMessages(0);
                                Message msg = Message.obtain();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            }

                            if (successBean.getCode() == 304) {
                                //token为空或者过期跳
                                LoginOneClckActivity.start(getActivity());
                            }
                        }
                    });


                }

                if (meditationByIdBean.getCode() == 304) {
                    //token为空或者过期跳
                    LoginOneClckActivity.start(getActivity());
                }

            }
        });

        // On code 200 the guide button is first hidden, then shown again only if the guide has at
        // least one item. Failures and other codes leave its visibility as set in the layout.
        AppNetApi.getMeditationGuide(mId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                mMeditationGuideBean = GsonUtils.jsonToBean(response, MeditationGuideBean.class);
                if (mMeditationGuideBean.getCode() == 200 ) {
                    findViewById(R.id.btn_select_bg).setVisibility(View.INVISIBLE);
                    if(mMeditationGuideBean.getData().getItems() != null && mMeditationGuideBean.getData().getItems().size() > 0){
                        findViewById(R.id.btn_select_bg).setVisibility(View.VISIBLE);
                    }
                }

            }
        });


    }


    /**
     * One-shot flag for the completion listener. It is true until the first completion.
     */
    private boolean isEmd = true;
    /**
     * Reports the end of the session once playback completes. On code 200 it posts the end event
     * and any reward events, as the back row does. It then opens PlanResultActivity when
     * App.isPlanResult is set, and finishes either way. Unlike the back row, it does not post
     * UpdateBtEvent.
     */
    private void endMeditation() {

        AppNetApi.endMeditation(mId, userPlanId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                endMeditationBean = GsonUtils.jsonToBean(response, EndMeditationBean.class);

                if (endMeditationBean.getCode() == 200) {


                    EventBus. getDefault().post(new SendMxEvent(mId, mTheme, listTime.get(mAreaCodePos) + "", false));
                    handler.removeMessages(0);
                    // The page may have closed, releasing the player, while this reply was on its way.
                    if (!isDestroyed()) mediaPlayer.stop();
                    lottieLike.pauseAnimation();

                    if (endMeditationBean.getData().getRewards().size() > 0) {
                        if (endMeditationBean.getData().getRewards().size() == 1) {
                            EventBus. getDefault().post(new IntegralShowEvent(1, endMeditationBean.getData().getRewards().get(0).getValue() + "", ""));
                        }
                        if (endMeditationBean.getData().getRewards().size() == 2) {
                            String m = "";
                            String q = "";
                            if (endMeditationBean.getData().getRewards().get(0).getType() == 2) {
                                q = endMeditationBean.getData().getRewards().get(0).getValue() + "";
                            } else {
                                m = endMeditationBean.getData().getRewards().get(0).getValue() + "";
                            }

                            if (endMeditationBean.getData().getRewards().get(1).getType() == 2) {
                                q = endMeditationBean.getData().getRewards().get(1).getValue() + "";
                            } else {
                                m = endMeditationBean.getData().getRewards().get(1).getValue() + "";
                            }

                            EventBus. getDefault().post(new IntegralShowEvent(2, m, q));
                        }

                    }

                    if (App.isPlanResult) {
                        PlanResultActivity.start(getContext(), App.planId, App.planNum);
                    }
                    finish();
                }

                if (endMeditationBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }


            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play://播放
                // Play starts only from a non-playing state. It also pauses the app's background
                // music and replaces the 50 ms progress poller.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    //关闭正在播放的背景乐
                    AppBgPlayer.getInstance().pause();
                    int duration = mediaPlayer.getDuration();
                    seekBar.setMax(duration);
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!isSeekbarChaning) {
                                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                long timePassed = mediaPlayer.getCurrentPosition();
                                //更新歌词的地方
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLrcView.seekLrcToTime(timePassed);
                                    }
                                });
                            }
                        }
                    }, 0, 50);
                }
                break;
            case R.id.pause://暂停
                // Pausing keeps the position, so the next start resumes from the same point.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();//可以暂停
                }
                break;
            case R.id.stop://停止
                if (mediaPlayer.isPlaying()) {
                }
                break;
        }
    }

    /**
     * 把秒数格式化为 mm:ss
     */
    public String calculateTime(int time) {
        // Formats whole seconds as "mm:ss" with zero padding. For example, 75 gives "01:15", 605
        // gives "10:05" and 7 gives "00:07". Minutes are not wrapped into hours, so 3725 gives
        // "62:05".
        String timeStr = null;
        int minute;
        int second;
        if (time >= 60) {
            minute = time / 60;
            second = time % 60;
            if (minute < 10) {
                if (second < 10) {
                    timeStr = "0" + minute + ":0" + second;
                } else {
                    timeStr = "0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    timeStr = minute + ":0" + second;
                } else {
                    timeStr = minute + ":" + second;
                }
            }
        } else {
            if (time >= 0 && time < 10) {
                timeStr = "00:0" + time;
            } else {
                timeStr = "00:" + time;
            }
        }
        return timeStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the drag flag makes any poll already under way skip the player before the timer
        // is cancelled.
        isSeekbarChaning = true;
        if (timer != null) {
            timer.cancel();
        }
        // Matches the registration in registerMusicReceiver, so the notification buttons stop
        // reaching this activity.
        unregisterReceiver(musicReceiver);
        if (mediaPlayer != null) {
            // stop() then reset() returns the player to idle. closeNotification then removes the
            // ongoing notification, which the user cannot swipe away, and the player is released.
            mediaPlayer.stop();
            mediaPlayer.reset();
            closeNotification();
            mediaPlayer.release();
        }
    }

    /**
     * Resume path used by the notification's play button. It reuses the current timer instead of
     * replacing it, so timer must already exist and not be cancelled, because Timer.schedule
     * throws IllegalStateException on a cancelled timer. This task updates only the seek bar, not
     * the lyrics.
     */
    public void playVoice() {
        end.setImageResource(R.drawable.end_btn);
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            //关闭正在播放的背景乐
            AppBgPlayer.getInstance().pause();
            int duration = mediaPlayer.getDuration();
            seekBar.setMax(duration);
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

    /**
     * 创建Notification
     *
     * @param channelId   渠道id
     * @param channelName 渠道名字
     * @param importance  渠道重要性: 1: 标题栏中没有图标。2: 标题栏中有图标，但没有提示音。3: 在标题栏和通知抽屉中有图标，而且有提示音。 4: 支持浮现功能（通知至上而下显示）
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Lights, vibration and sound are all turned off, so that even at high importance the
        // playback notification stays silent. It also caches the NotificationManager that
        // updateNotificationShow and closeNotification use.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(false);//不亮指示灯
        channel.enableVibration(false);//不震动
        channel.setVibrationPattern(new long[]{0});//设置显示通知时的震动频率
        channel.setSound(null, null);//不播放提示音
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * 初始化通知对象相关设置
     */
    private void initNotification() {
        createNotificationChannel("play_control", "播放控制", NotificationManager.IMPORTANCE_HIGH);
        //点击通知时发送广播
        Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        // Tapping the notification body sends a broadcast to NotificationClickReceiver.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this request
        // code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing with auto-cancel off, so the notification stays until closeNotification cancels
        // it. Only-alert-once keeps each refresh through notify from alerting again.
        notification = new NotificationCompat.Builder(/*context = */this, "play_control")
                .setContentIntent(pendingIntent)//设置点击事件
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_audio)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_banner_luntan_cheng))
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)   //锁屏时显示信息
                .setAutoCancel(false)   //点击通知是否取消
                .setOnlyAlertOnce(true)     //设置声音提醒只提醒一次
                .setOngoing(true)   //设置绑定的通知不会出现删除的选项
                .build();

    }

    /**
     * 初始化通知栏自定义布局及按钮点击广播
     */
    private void initRemoteViews() {

        // Builds the custom notification layout and wires its four buttons to broadcasts whose
        // actions are "prev", "play", "next" and "close".
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification); //参数1,控制自己写的包名;参数2:控制哪个布局文件;
        //上一首
        PendingIntent intentPrev = PendingIntent.getBroadcast(this, 0, new Intent("prev"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, intentPrev);

        //播放&暂停
        PendingIntent intentPlay = PendingIntent.getBroadcast(this, 0, new Intent("play"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, intentPlay);

        //下一首
        PendingIntent intentNext = PendingIntent.getBroadcast(this, 0, new Intent("next"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, intentNext);

        //关闭通知
        PendingIntent intentClose = PendingIntent.getBroadcast(this, 0, new Intent("close"), 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, intentClose);

    }

    /**
     * 更新Notification通知UI
     */
    public void updateNotificationShow(int position) {

        // The position argument is not read. Only the player's state decides the icon.
        LogUtils.e("updateNotificationShow");
        //更新播放按钮
        if (mediaPlayer.isPlaying()) {
            LogUtils.e("------------------");
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.end_btn1);
        } else {
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.play_btn1);
            LogUtils.e("================== ");
        }

        // Posting again with the same NOTIFICATION_ID replaces the shown notification instead of
        // adding a second one.
        manager.notify(NOTIFICATION_ID, notification);
    }


    /**
     * 注册广播
     */
    private void registerMusicReceiver() {
        // The filter lists all four button actions, but controlUI acts only on "play" and "close".
        // The "prev" and "next" broadcasts arrive and match no case.
        musicReceiver = new MusicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("play");
        intentFilter.addAction("prev");
        intentFilter.addAction("next");
        intentFilter.addAction("close");
        registerReceiver(musicReceiver, intentFilter);
    }


    /**
     * Handles notification button broadcasts. "play" toggles between playVoice and pause, then
     * refreshes the notification icon. "close" pauses playback and removes the notification.
     */
    public void controlUI(String action) {
        LogUtils.e("state--------" + action);

        switch (action) {
            case "play":
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    playVoice();
                } else {
                    end.setImageResource(R.drawable.start_icon);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                updateNotificationShow(1);
                break;
            case "close":
                closeNotification();
                break;
        }
    }

    /**
     * Pauses playback if it is running and resets the on-screen button to start_icon. It then
     * removes the notification. onDestroy also calls it after the player has been reset.
     */
    public void closeNotification() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            end.setImageResource(R.drawable.start_icon);
            mediaPlayer.pause();
        }
        manager.cancel(NOTIFICATION_ID);    //取消通知
    }

    //接收器
    private class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's action string is passed as-is to controlUI, which is where the
            // action is matched.
            String action = intent.getAction();
            controlUI(action); //控制通知栏的控制
        }
    }


    /**
     * A TimerTask that reads the player position and posts the lyric seek to the UI thread. It
     * does the same lyric update as the inline pollers, but leaves the seek bar alone.
     */
    class LrcTask extends TimerTask {
        @Override
        public void run() {
            // The null check keeps a tick from reading the player before it exists.
            if(mediaPlayer!=null){
                long timePassed = mediaPlayer.getCurrentPosition();
                //更新歌词的地方
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLrcView.seekLrcToTime(timePassed);
                    }
                });
            }

        }
    }

}
