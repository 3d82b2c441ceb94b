/*
 * Drives one meditation session from the screen that introduces it, through a 3-2-1 countdown and
 * a per-second remaining-time display, to the server call that ends it. initData loads the session
 * details and the background picture list. The start control asks the server to begin, and on
 * success runs requestSendSms's countdown, whose onFinish starts the handler's one-second message
 * chain and the background music. The end control, the on-screen back control while started, and
 * the handler reaching zero each call endMeditation. On code 200 they post reward and state events
 * and close the screen; on code 304 they open the login screen instead. isStart, mTimeNight,
 * listTime, mTheme and mType are read by those callbacks, so initData's response and the time
 * dialog must come before start for their values to take effect.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.SendMxEvent;
import com.bw.diary.event.IntegralShowEvent;
import com.bw.diary.event.UpdateBtEvent;
import com.bw.diary.event.UpdateVoiceEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EndMeditationBean;
import com.bw.diary.net.okhttputil.bean.MeditationByIdBean;
import com.bw.diary.net.okhttputil.bean.MeditationPicListBean;
import com.bw.diary.ui.dialog.MeditationCourseDialog;
import com.bw.diary.ui.dialog.MeditationSelectBgDialog;
import com.bw.diary.ui.dialog.SelectMxTimeDialog;
import com.bw.diary.utils.CountDownHour;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.other.MediaPlayerHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MeditationPrepareActivity extends AppActivity {
    private int mAreaCodePos = 0;
    /**
     * Session id from the "id" extra, sent with the start and end requests and with every
     * SendMxEvent.
     */
    private String mId = "";
    private FrameLayout bg_flyt;
    private TextView select_time;
    private TextView title_tv;
    private TextView content_tv;
    private TextView tv_last_time;
    private TextView down_title;
    private ImageView count_down_num;
    private FrameLayout count_num_frly;
    private ImageView mx_bg_iv;
    private RelativeLayout select_time_llyt;
    private TextView start;
    private ImageView end;
    private ImageView iv_back;
    private LinearLayout count_down_llyt;
    private LottieAnimationView lottieLike;
    /**
     * Remaining tick count shown by the handler. It is overwritten with listTime when the 3-2-1
     * countdown finishes, so this initial 600 is never displayed.
     */
    private int mTimeNight = 10 * 60;
    /**
     * Session length chosen in the time dialog, defaulting to 600. It is also posted as text in
     * each SendMxEvent.
     */
    private int listTime = 600;

    private ImageView btn_course;
    private ImageView llyt_bg;
    /**
     * Replaced by the server theme in initData; it picks the span colour and is posted with each
     * SendMxEvent.
     */
    private String mTheme = "1";
    /**
     * Holds the server's type as text; only "1" makes the Lottie animation show and play after the
     * countdown.
     */
    private String mType = "0";
    /**
     * Shared by all three end paths, and each one overwrites it with the latest end response
     * before reading the rewards.
     */
    private EndMeditationBean endMeditationBean;


    /**
     * Passes both ids as extras. A non-Activity context such as an application or service has no
     * task to launch into, so FLAG_ACTIVITY_NEW_TASK is added only in that case.
     */
    public static void start(Context context, String id, String userPlanId) {
        Intent intent = new Intent(context, MeditationPrepareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userPlanId", userPlanId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Read from the "userPlanId" extra and sent only with endMeditation, never with
     * startMeditation.
     */
    private String userPlanId;

    @Override
    protected int getLayoutId() {
        return R.layout.meditation_prepare_activity;
    }

    private TextView count_down;
    private TextView tv_title;

    /**
     * Reads the intent extras, binds every view and installs the click listeners; no request is
     * made here until a control is tapped.
     */
    @Override
    protected void initView() {
        // 设置显示状态栏文字颜色为灰色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Releases the app-wide sound pool before this screen uses MediaPlayerHelper for its own
        // audio. The field itself is left pointing at the released pool.
        if (App.mSoundPool != null) {
            App.mSoundPool.release();
        }
        // The flag is set before UpdateVoiceEvent is posted, so a subscriber reading App.isUpdate
        // while handling the event sees true.
        App.isUpdate = true;
        EventBus.getDefault().post(new UpdateVoiceEvent());
        // Both extras are null when the screen is not opened through start(), and mId then goes to
        // the server as null.
        mId = this.getIntent().getStringExtra("id");
        userPlanId = this.getIntent().getStringExtra("userPlanId");
        bg_flyt = findViewById(R.id.bg_flyt);
        select_time = findViewById(R.id.select_time);
        title_tv = findViewById(R.id.title_tv);
        content_tv = findViewById(R.id.content_tv);
        tv_last_time = findViewById(R.id.tv_last_time);
        down_title = findViewById(R.id.down_title);
        count_down_num = findViewById(R.id.count_down_num);
        count_num_frly = findViewById(R.id.count_num_frly);
        mx_bg_iv = findViewById(R.id.mx_bg_iv);
        select_time_llyt = findViewById(R.id.select_time_llyt);
        start = findViewById(R.id.start);
        end = findViewById(R.id.end);
        iv_back = findViewById(R.id.iv_back);
        count_down_llyt = findViewById(R.id.count_down_llyt);
        lottieLike = findViewById(R.id.animation_view);
        btn_course = findViewById(R.id.btn_course);
        llyt_bg = findViewById(R.id.llyt_bg);
        count_down = findViewById(R.id.count_down);
        tv_title = findViewById(R.id.tv_title);


        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before start succeeds there is no session on the server, so the screen just
                // closes; afterwards it closes only once endMeditation answers 200.
                if (isStart) {
                    AppNetApi.endMeditation(mId, userPlanId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());

                            endMeditationBean = GsonUtils.jsonToBean(response, EndMeditationBean.class);
                            // Only code 200 stops the ticks, the music and the animation and
                            // closes the screen; 304 opens login and leaves this screen running;
                            // any other code changes nothing.
                            if (endMeditationBean.getCode() == 200) {

                                // A single reward is posted as kind 1 with its value as the first
                                // text. With two rewards, the one of type 2 goes into icon and the
                                // other into first. For example, types (1, 2) with values (10, 5)
                                // post IntegralShowEvent(2, "10", "5"). Lists of three or more
                                // post no reward event.
                                if (endMeditationBean.getData().getRewards().size() > 0) {
                                    if (endMeditationBean.getData().getRewards().size() == 1) {
                                        EventBus.getDefault().post(new IntegralShowEvent(1, endMeditationBean.getData().getRewards().get(0).getValue() + "", ""));
                                    }
                                    if (endMeditationBean.getData().getRewards().size() == 2) {
                                        String icon = "";
                                        String first = "";
                                        // When both rewards have type 2, icon ends up with the
                                        // second value and first stays empty; when neither does,
                                        // first ends up with the second value.
                                        if (endMeditationBean.getData().getRewards().get(0).getType() == 2) {
                                            icon = "" + endMeditationBean.getData().getRewards().get(0).getValue();
                                        } else {
                                            first = "" + endMeditationBean.getData().getRewards().get(0).getValue();
                                        }
                                        if (endMeditationBean.getData().getRewards().get(1).getType() == 2) {
                                            icon = "" + endMeditationBean.getData().getRewards().get(1).getValue();
                                        } else {
                                            first = "" + endMeditationBean.getData().getRewards().get(1).getValue();
                                        }
                                        EventBus.getDefault().post(new IntegralShowEvent(2, first, icon));
                                    }
                                }

                                // The false flag marks the session as ended, against true when it
                                // starts. The ticks are removed before finish() so no further
                                // message runs the handler while the screen closes.
                                EventBus.getDefault().post(new SendMxEvent(mId, mTheme, listTime + "", false));
                                handler.removeMessages(0);
                                MediaPlayerHelper.getInstance().stop();
                                lottieLike.pauseAnimation();
                                finish();
                                EventBus.getDefault().post(new UpdateBtEvent());
                            }
                            if (endMeditationBean.getCode() == 304) {
                                LoginOneClckActivity.start(MeditationPrepareActivity.this.getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call call, Exception e) {

                        }
                    });
                } else {
                    finish();
                }

            }
        });
        // Opens the course dialog, although initData hides btn_course once the session details
        // load with code 200.
        findViewById(R.id.btn_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MeditationCourseDialog.Builder(v.getContext()).show();
            }
        });
        findViewById(R.id.btn_select_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // meditationPicListBean is null until the getMeditationPicList response arrives,
                // so a tap before then hands the dialog null. The chosen image is ignored by the
                // empty callback.
                MeditationSelectBgDialog.Builder builder = new MeditationSelectBgDialog.Builder(MeditationPrepareActivity.this.getContext(), meditationPicListBean);
                builder.setPOSClickListener(new MeditationSelectBgDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(String img) {
                    }
                });
                builder.show();
            }
        });
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new start request, even during the countdown; requestSendSms
                // itself refuses to create a second timer while one exists.
                AppNetApi.startMeditation(mId, new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        SuccessBean successBean1 = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // isStart is set only here, which is what lets the back control later end
                        // the session on the server.
                        if (successBean1.getCode() == 200) {
                            isStart = true;
                            EventBus.getDefault().post(new SendMxEvent(mId, mTheme, listTime + "", true));
                            //开始倒数计时
                            requestSendSms();
                            // Swaps the intro layout for the countdown layout; the remaining-time
                            // views appear only when the 3-2-1 countdown finishes.
                            count_num_frly.setVisibility(View.VISIBLE);
                            mx_bg_iv.setVisibility(View.GONE);
                            select_time_llyt.setVisibility(View.GONE);
                            title_tv.setVisibility(View.INVISIBLE);
                            content_tv.setVisibility(View.INVISIBLE);
                            start.setVisibility(View.INVISIBLE);
                            count_down_llyt.setVisibility(View.VISIBLE);
                            lottieLike.setVisibility(View.GONE);
                        }
                        if (successBean1.getCode() == 304) {
                            LoginOneClckActivity.start(MeditationPrepareActivity.this.getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {

                    }
                });

            }
        });
        findViewById(R.id.end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back control, this sends endMeditation without checking isStart, so
                // it runs even before the session was started.
                AppNetApi.endMeditation(mId, userPlanId, new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        endMeditationBean = GsonUtils.jsonToBean(response, EndMeditationBean.class);
                        if (endMeditationBean.getCode() == 200) {

                            if (endMeditationBean.getData().getRewards().size() > 0) {
                                if (endMeditationBean.getData().getRewards().size() == 1) {
                                    EventBus.getDefault().post(new IntegralShowEvent(1, endMeditationBean.getData().getRewards().get(0).getValue() + "", ""));
                                }
                                if (endMeditationBean.getData().getRewards().size() == 2) {
                                    String icon = "";
                                    String first = "";
                                    if (endMeditationBean.getData().getRewards().get(0).getType() == 2) {
                                        icon = "" + endMeditationBean.getData().getRewards().get(0).getValue();
                                    } else {
                                        first = "" + endMeditationBean.getData().getRewards().get(0).getValue();
                                    }
                                    if (endMeditationBean.getData().getRewards().get(1).getType() == 2) {
                                        icon = "" + endMeditationBean.getData().getRewards().get(1).getValue();
                                    } else {
                                        first = "" + endMeditationBean.getData().getRewards().get(1).getValue();
                                    }
                                    EventBus.getDefault().post(new IntegralShowEvent(2, first, icon));
                                }
                            }

                            // Posted before finish() here, whereas the back path posts
                            // UpdateBtEvent after finish() and the handler path does not post it
                            // at all.
                            EventBus.getDefault().post(new UpdateBtEvent());
                            EventBus.getDefault().post(new SendMxEvent(mId, mTheme, listTime + "", false));
                            handler.removeMessages(0);
                            MediaPlayerHelper.getInstance().stop();
                            lottieLike.pauseAnimation();
                            finish();
                        }
                        if (endMeditationBean.getCode() == 304) {
                            LoginOneClckActivity.start(MeditationPrepareActivity.this.getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {

                    }
                });
            }
        });

        select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports a label and an int, and only the int changes the session
                // length.
                SelectMxTimeDialog.Builder builder = new SelectMxTimeDialog.Builder(v.getContext());
                builder.setPOSClickListener(new SelectMxTimeDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(String time, int type) {
                        // Drops the last four characters of the label, so a label shorter than
                        // four characters makes substring throw.
                        select_time.setText(time.substring(0, time.length() - 4));
                        // Takes effect only if chosen before the 3-2-1 countdown finishes, because
                        // onFinish copies listTime into mTimeNight once.
                        listTime = type;
                    }
                });
                builder.show();
            }
        });
    }


    /**
     * Handles the hardware back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key stops the ticks and the music and closes the screen at once,
        // without calling endMeditation even after start; returning false skips the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeMessages(0);
            MediaPlayerHelper.getInstance().stop();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * 倒数计时器
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 开始冥想前的 3 秒倒计时，结束后开始计时并播放背景音乐
     */
    private void requestSendSms() {
        // A non-null timer means a countdown is already running, so repeated start responses do
        // not stack timers; onFinish clears it to allow a later run.
        if (mCountDownTimer != null) {
            return;
        }
        // Counts 4000 ms in 1000 ms steps, giving ticks at about 4000, 3000, 2000 and 1000 ms left
        // before onFinish.
        mCountDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Dividing by 1001 rather than 1000 maps a first tick of exactly 4000 ms to 3
                // instead of 4. Ticks near 4000, 3000 and 2000 then give 3, 2 and 1, and the tick
                // near 1000 gives 0, which leaves the "1" image showing.
                long s = millisUntilFinished / 1001;
                if (s == 3) {
                    count_down_num.setImageResource(R.drawable.count_down_num3);
                }
                if (s == 2) {
                    count_down_num.setImageResource(R.drawable.count_down_num2);
                }
                if (s == 1) {
                    count_down_num.setImageResource(R.drawable.count_down_num1);
                }

            }

            @Override
            public void onFinish() {
                mCountDownTimer = null;
                tv_last_time.setVisibility(View.VISIBLE);
                down_title.setVisibility(View.VISIBLE);
                count_down_llyt.setVisibility(View.GONE);
                // mType is "1" only after initData's response set it; until then the default "0"
                // keeps the animation hidden.
                if ("1".equals(mType)) {
                    lottieLike.setVisibility(View.VISIBLE);
                    lottieLike.playAnimation();
                } else {
                    lottieLike.setVisibility(View.GONE);
                }

                // Copies the chosen length into the value the handler counts down, so a later
                // time-dialog choice does not change a running session.
                mTimeNight = listTime;
                // Clearing pending ticks before sending one keeps a single one-second chain
                // running, so the display never counts down twice per second.
                handler.removeMessages(0);
                Message message = Message.obtain();
                message.what = 0;

                handler.sendMessage(message);

                // meditationByIdBean is assigned only in the getMeditationById response in
                // initData; it is still null when that request failed or has not answered.
                // Music is started only when that response carries a non-empty bgm.
                if (meditationByIdBean != null && meditationByIdBean.getData() != null && !TextUtils.isEmpty(meditationByIdBean.getData().getBgm())) {
                    MediaPlayer mp = MediaPlayerHelper.getInstance().getMediaPlayer();
                    // Starts the track only if the shared player exists and is idle; otherwise it
                    // stops the player, so a track already playing from elsewhere is stopped and
                    // this one is not started.
                    if (mp != null && !mp.isPlaying()) {
                        MediaPlayerHelper.getInstance().playUrl(getContext(), meditationByIdBean.getData().getBgm(), false);
                        MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                            @Override
                            public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState status, Object... obj) {

                            }
                        });
                    } else {
                        MediaPlayerHelper.getInstance().stop();
                    }

                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 将时间字符串转换成秒级时间戳，解析失败时返回 null
     */
    @SuppressLint("SimpleDateFormat")
    public static Long getStringTimestamp(String date) {
        // Parses the text in the device's default time zone and divides the milliseconds by 1000,
        // so "…12:00:00" and "…12:00:00" one day apart differ by 86400. A ParseException is
        // printed and null is returned.
        Long time = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = format.parse(date);

            time = d.getTime() / 1000; //除以1000是为了转换成秒

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return time;
    }

    private MeditationByIdBean meditationByIdBean;
    private MeditationPicListBean meditationPicListBean;
    /**
     * False until startMeditation answers 200; after that it stays true until the screen is
     * destroyed.
     */
    private boolean isStart = false;
    /**
     * A Handler built without a Looper attaches to the thread that creates it, here the main
     * thread during construction, so handleMessage can touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            String time = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            Long timestamp = getStringTimestamp(time);

            Long lastTime = mTimeNight - timestamp;
            // With listTime 600, the messages show 600 down to 1 while decrementing, and the next
            // message finds 0 and ends the session. That is about 600 seconds after the countdown,
            // and no further message is scheduled from then on.
            if (mTimeNight <= 0) {
                AppNetApi.endMeditation(mId, userPlanId, new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        endMeditationBean = GsonUtils.jsonToBean(response, EndMeditationBean.class);
                        if (endMeditationBean.getCode() == 200) {

                            if (endMeditationBean.getData().getRewards().size() > 0) {
                                if (endMeditationBean.getData().getRewards().size() == 1) {
                                    EventBus.getDefault().post(new IntegralShowEvent(1, endMeditationBean.getData().getRewards().get(0).getValue() + "", ""));
                                }
                                if (endMeditationBean.getData().getRewards().size() == 2) {
                                    String icon = "";
                                    String first = "";
                                    if (endMeditationBean.getData().getRewards().get(0).getType() == 2) {
                                        icon = "" + endMeditationBean.getData().getRewards().get(0).getValue();
                                    } else {
                                        first = "" + endMeditationBean.getData().getRewards().get(0).getValue();
                                    }
                                    if (endMeditationBean.getData().getRewards().get(1).getType() == 2) {
                                        icon = "" + endMeditationBean.getData().getRewards().get(1).getValue();
                                    } else {
                                        first = "" + endMeditationBean.getData().getRewards().get(1).getValue();
                                    }

                                    EventBus.getDefault().post(new IntegralShowEvent(2, first, icon));
                                }
                            }

                            EventBus.getDefault().post(new SendMxEvent(mId, mTheme, listTime + "", false));
                            handler.removeMessages(0);
                            MediaPlayerHelper.getInstance().stop();
                            lottieLike.pauseAnimation();
                            finish();
                        }
                        if (endMeditationBean.getCode() == 304) {
                            LoginOneClckActivity.start(MeditationPrepareActivity.this.getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {

                    }
                });
                // Returns without sendEmptyMessageDelayed, so the chain stops here even if the end
                // request fails or answers 304.
                return;
            }
            // The value is formatted before the decrement, so the first message shows the full
            // chosen length.
            String text = CountDownHour.timeConversion(mTimeNight);
            mTimeNight = mTimeNight - 1;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan("0".equals(mTheme) ? ContextCompat.getColor(MeditationPrepareActivity.this.getContext(), R.color.color_999999) : ContextCompat.getColor(MeditationPrepareActivity.this.getContext(), R.color.color_999999));
            // The three spans cover characters 0–2, 3–5 and 6–8, so the formatted text must be at
            // least eight characters long or setSpan throws. Both theme branches resolve to the
            // same colour resource.
            builder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan("0".equals(mTheme) ? ContextCompat.getColor(MeditationPrepareActivity.this.getContext(), R.color.color_999999) : ContextCompat.getColor(MeditationPrepareActivity.this.getContext(), R.color.color_999999));
            builder.setSpan(foregroundColorSpan1, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan("0".equals(mTheme) ? ContextCompat.getColor(MeditationPrepareActivity.this.getContext(), R.color.color_999999) : ContextCompat.getColor(MeditationPrepareActivity.this.getContext(), R.color.color_999999));
            builder.setSpan(foregroundColorSpan2, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_last_time.setText(builder);
            // Rescheduling at the end of each message keeps one pending message at a time, spaced
            // about one second apart plus handling time.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };


    /**
     * Sends two independent requests whose responses may arrive in either order; neither waits for
     * the other.
     */
    @Override
    protected void initData() {

        AppNetApi.getMeditationById(mId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The loading dialog is hidden on both failure and response; after a failure the
                // title texts stay unset and meditationByIdBean stays null.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                meditationByIdBean = GsonUtils.jsonToBean(response, MeditationByIdBean.class);
                // On 200 the name fills the intro, countdown and top titles, and theme and type
                // replace their defaults. Those values affect the session only if start is tapped
                // after this response.
                if (meditationByIdBean.getCode() == 200) {

                    title_tv.setText(meditationByIdBean.getData().getName());
                    content_tv.setText(meditationByIdBean.getData().getText());
                    down_title.setText(meditationByIdBean.getData().getName());
                    tv_title.setText(meditationByIdBean.getData().getName());
                    mTheme = meditationByIdBean.getData().getTheme();
                    mType = "" + meditationByIdBean.getData().getType();

                    btn_course.setVisibility(View.GONE);
                }
                if (meditationByIdBean.getCode() == 304) {
                    LoginOneClckActivity.start(MeditationPrepareActivity.this.getActivity());
                }
            }
        });

        AppNetApi.getMeditationPicList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Stored for the background dialog on any code other than 304, which opens login
                // instead.
                meditationPicListBean = GsonUtils.jsonToBean(response, MeditationPicListBean.class);
                if (meditationPicListBean.getCode() == 304) {
                    LoginOneClckActivity.start(MeditationPrepareActivity.this.getActivity());
                }
            }
        });


    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Runs however the screen was closed, including finish() from the end paths and the hardware
     * back key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player so music does not continue after the screen is gone, whichever
        // path closed it. A 3-2-1 countdown still running and the one-second ticks end with it.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        handler.removeMessages(0);
        MediaPlayerHelper.getInstance().stop();
    }
}
