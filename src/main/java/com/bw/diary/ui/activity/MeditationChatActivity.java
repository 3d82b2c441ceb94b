/*
 * Runs a timed meditation session screen: it loads the session and a list of background pictures
 * from the server, reports the session start, plays a three-second 3-2-1 intro, then counts the
 * session length down once a second and reports the end to collect rewards. Control runs from
 * initData through the by-id reply, the start reply and requestSendSms into the intro timer, whose
 * onFinish starts the handler's self-rescheduling message 0. The handler and initData share
 * mTimeNight (seconds left) and mTheme (text colour choice). The session ends either when a tick
 * finds no seconds left or when a SendEndMxEvent arrives; both send endMeditation, post reward
 * events, stop the music and close the screen, while a 304 code opens the login screen. onDestroy
 * unregisters from EventBus and stops both timers.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.SendEndMxEvent;
import com.bw.diary.event.IntegralShowEvent;
import com.bw.diary.event.UpdateVoiceEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EndMeditationBean;
import com.bw.diary.net.okhttputil.bean.MeditationByIdBean;
import com.bw.diary.net.okhttputil.bean.MeditationPicListBean;
import com.bw.diary.ui.dialog.MeditationSelectBgDialog;
import com.bw.diary.utils.CountDownHour;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.other.MediaPlayerHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MeditationChatActivity extends AppActivity {
    /**
     * Session id from the "id" extra, sent with the by-id, start and end requests.
     */
    private String mId = "" ;
    /**
     * Seconds left in the session. 60 holds only until the intro's onFinish replaces it with the
     * "time" extra; each tick shows the value and then decrements it.
     */
    private int mTimeNight  = 60;
    /**
     * "0" picks dark icons and text in initData and dark colour spans on each tick; any other
     * value, including this default, gives white spans.
     */
    private String mTheme  = "1";
    /**
     * Copied from the session data in initData.
     */
    private String mType  = "0";
    private int mMode  = 1;

    private LottieAnimationView lottieLike;
    /**
     * Non-null only while the intro countdown runs; requestSendSms uses it as a guard and onFinish
     * clears it.
     */
    private CountDownTimer mCountDownTimer;
    private ImageView btn_course;
    private ImageView count_down_num;
    private FrameLayout count_num_frly;
    private LinearLayout count_down_llyt;
    private ImageView llyt_bg;
    private EndMeditationBean endMeditationBean;
    private TextView count_down;
    private ImageView iv_back;
    private TextView down_title;
    /**
     * Filled by the picture-list reply in initData and handed to the background dialog; null until
     * that reply arrives.
     */
    private MeditationPicListBean meditationPicListBean;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Formats the current time and parses it back with the same pattern, giving the
            // current epoch time in whole seconds.
            Long stringTimestamp = getStringTimestamp((String) DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
             Long minute = mTimeNight -stringTimestamp;
             // Returning here posts no further tick, so the countdown stops while the end request
             // is pending; the screen closes only when the server answers 200.
             if (mTimeNight <= 0){
                 AppNetApi.endMeditation(mId, "", new CallBackUtil.CallBackString() {
                     @Override
                     public void onFailure(Call call, Exception e) {

                     }

                     @Override
                     public void onResponse(String response) {
                         Timber.i("onResponse2" + response.toString());
                         endMeditationBean =  GsonUtils.jsonToBean(response, EndMeditationBean.class);
                         if (endMeditationBean.getCode() == 200){
                             // One reward is shown as the first value whatever its type; with two,
                             // each is sorted by type; with three or more, no reward event is
                             // posted but the screen still closes.
                             if (endMeditationBean.getData().getRewards().size() > 0) {
                                 if (endMeditationBean.getData().getRewards().size() == 1) {
                                     EventBus.getDefault().post(new IntegralShowEvent(1, endMeditationBean.getData().getRewards().get(0).getValue() + "", ""));
                                 }
                                 // Type 2 goes to burst and any other type to coin, and the second
                                 // entry overwrites the first if both share a side. Example:
                                 // rewards of type 1 value 10 and type 2 value 3 post
                                 // IntegralShowEvent(2, "10", "3").
                                 if (endMeditationBean.getData().getRewards().size() == 2) {
                                     String coin = "";
                                     String burst = "";
                                     if (endMeditationBean.getData().getRewards().get(0).getType() == 2){
                                         burst =endMeditationBean.getData().getRewards().get(0).getValue()+"";
                                     }else {
                                         coin =endMeditationBean.getData().getRewards().get(0).getValue()+"";
                                     }
                                     if (endMeditationBean.getData().getRewards().get(1).getType() == 2){
                                         burst =endMeditationBean.getData().getRewards().get(1).getValue()+"";
                                     }else {
                                         coin =endMeditationBean.getData().getRewards().get(1).getValue()+"";
                                     }
                                     EventBus.getDefault().post(new IntegralShowEvent(2, coin, burst));
                                 }
                             }
                             // Removing pending ticks before finishing keeps a queued tick from
                             // running after the session is reported as ended.
                             MeditationChatActivity.this.handler.removeMessages(0);
                             MediaPlayerHelper.getInstance().stop();
                             finish();
                         }
                         // A 304 reply opens the login screen and leaves this one open, with the
                         // countdown stopped.
                         if (endMeditationBean.getCode() == 304) {
                             LoginOneClckActivity.start(getActivity());
                         }

                     }
                 });
                 return;
             }
            // The value is formatted before it is decremented, so zero is never displayed.
            // Example: with time "3", ticks show 3, 2 and 1, and the fourth tick, finding 0, sends
            // the end request about three seconds after the first.
            String format = CountDownHour.timeConversion(mTimeNight);
            mTimeNight--;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(format);
            // Three two-character ranges (0–1, 3–4, 6–7) are coloured, skipping indexes 2 and 5.
            // The formatted text must be at least eight characters long, or setSpan throws
            // IndexOutOfBoundsException.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(!"0".equals(mTheme) ?ContextCompat.getColor(getContext(), R.color.white):ContextCompat.getColor(getContext(), R.color.color_333333)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(!"0".equals(mTheme) ?ContextCompat.getColor(getContext(), R.color.white):ContextCompat.getColor(getContext(), R.color.color_333333)), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(!"0".equals(mTheme) ?ContextCompat.getColor(getContext(), R.color.white):ContextCompat.getColor(getContext(), R.color.color_333333)), 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_last_time.setText(spannableStringBuilder);
            // Reposting with a one-second delay is what makes mTimeNight count seconds.
            MeditationChatActivity.this.handler.sendEmptyMessageDelayed(0, 1000);

        }
    };
    /**
     * Shows the remaining session time written by each tick.
     */
    private TextView tv_last_time;
    private List<Integer> listTime;

    @Override
    protected int getLayoutId() {
        return R.layout.meditation_chat_activity;
    }

    @Override
    protected void initView() {
        // Sound pool playback is paused here so only this screen's background music plays during
        // the session.
        EventBus.getDefault().post(new UpdateVoiceEvent());
        if( App.mSoundPool!=null){
            App.mSoundPool.autoPause();
        }
        App.isUpdate = true;
        // Null if the launching intent carries no "id" extra.
        mId = getIntent().getStringExtra("id");
        llyt_bg = findViewById(R.id.llyt_bg);
        tv_last_time = findViewById(R.id.tv_last_time);
        down_title = findViewById(R.id.down_title);
        count_down_num = findViewById(R.id.count_down_num);
        count_num_frly = findViewById(R.id.count_num_frly);
        iv_back = findViewById(R.id.iv_back);
        count_down_llyt = findViewById(R.id.count_down_llyt);
        lottieLike = findViewById(R.id.animation_view);
        btn_course = findViewById(R.id.btn_course);
        count_down = findViewById(R.id.count_down);
        // Back closes the screen without calling endMeditation; pending ticks and the intro timer
        // are stopped in onDestroy.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_select_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets whatever picture list has arrived, which is null if that request
                // has not answered yet.
                MeditationSelectBgDialog.Builder builder = new MeditationSelectBgDialog.Builder(getContext(),meditationPicListBean);
                builder.setPOSClickListener(new MeditationSelectBgDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(String url) {
                        // The picked URL is loaded into the background view; nothing here stores
                        // the choice.
                        GlideUtil.loadImg(getContext(),url, 1,llyt_bg);
                    }
                });
                builder.show();
            }
        });
        // Registration is needed to receive SendEndMxEvent and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Ends the session early when a SendEndMxEvent arrives, with the same end request and reward
     * handling as a tick that reaches zero; delivery is on the main thread, so the views can be
     * touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SendEndMxEvent event) {
        AppNetApi.endMeditation(mId, "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                endMeditationBean =  GsonUtils.jsonToBean(response, EndMeditationBean.class);
                if (endMeditationBean.getCode() == 200){
                    if (endMeditationBean.getData().getRewards().size() > 0) {
                        if (endMeditationBean.getData().getRewards().size() == 1) {
                            EventBus.getDefault().post(new IntegralShowEvent(1, endMeditationBean.getData().getRewards().get(0).getValue() + "", ""));
                        }
                        if (endMeditationBean.getData().getRewards().size() == 2) {
                            String coin = "";
                            String burst = "";
                            if (endMeditationBean.getData().getRewards().get(0).getType() == 2){
                                burst =endMeditationBean.getData().getRewards().get(0).getValue()+"";
                            }else {
                                coin =endMeditationBean.getData().getRewards().get(0).getValue()+"";
                            }
                            if (endMeditationBean.getData().getRewards().get(1).getType() == 2){
                                burst =endMeditationBean.getData().getRewards().get(1).getValue()+"";
                            }else {
                                coin =endMeditationBean.getData().getRewards().get(1).getValue()+"";
                            }
                            EventBus.getDefault().post(new IntegralShowEvent(2, coin, burst));
                        }
                    }
                    // Stops the tick chain so it cannot reach zero and send a second end request.
                    MeditationChatActivity.this.handler.removeMessages(0);
                    MediaPlayerHelper.getInstance().stop();
                    finish();
                }
                if (endMeditationBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }

            }
        });

    }
    /**
     * Runs the four-second intro countdown before the session timer. The null check makes a
     * repeated call while the intro runs a no-op rather than a second timer.
     */
    private void requestSendSms() {


        if (mCountDownTimer != null) {
            return;
        }
        mCountDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Dividing by 1001 rather than 1000 maps the ticks to the 3, 2 and 1 images.
                // Example: 4000 ms left gives 3 (4000/1000 would give 4, with no image), 2997
                // gives 2, 1996 gives 1, and anything under 1001 gives 0 and leaves the image
                // unchanged.
                long time = millisUntilFinished / 1001;
                if (time == 3){
                    count_down_num.setImageResource(R.drawable.count_down_num3);
                }
                if (time == 2){
                    count_down_num.setImageResource(R.drawable.count_down_num2);
                }
                if (time == 1){
                    count_down_num.setImageResource(R.drawable.count_down_num1);
                }
            }
            @Override
            public void onFinish() {
                // Clearing the field lets a later requestSendSms call start a new intro.
                mCountDownTimer = null;
                down_title.setVisibility(View.VISIBLE);
                count_down_llyt.setVisibility(View.GONE);
                lottieLike.setVisibility(View.VISIBLE);
                lottieLike.playAnimation();
                // The "time" extra must be a decimal string of seconds; Integer.parseInt throws
                // NumberFormatException if it is null or not numeric.
                mTimeNight = Integer.parseInt(getIntent().getStringExtra("time"));
                // Pending ticks are dropped before the first one is posted, so two chains never
                // decrement mTimeNight together.
                MeditationChatActivity.this.handler.removeMessages(0);
                Message message = Message.obtain();
                message.what = 0;
                MeditationChatActivity.this.handler.sendMessage(message);
            }
        };
            mCountDownTimer.start();
    }
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone and returns epoch seconds, or
     * null if parsing fails. Example: a time of 12:00:00.750 formatted and parsed back yields the
     * seconds value for 12:00:00.
     */
    public static Long getStringTimestamp(String date) {
        Long ts = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = sdf.parse(date);
            ts = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    @Override
    protected void initData() {
        AppNetApi.getMeditationById(mId,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The loading dialog is hidden on both failure and response.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                MeditationByIdBean  meditationByIdBean = GsonUtils.jsonToBean(response, MeditationByIdBean.class);
                if (meditationByIdBean.getCode() == 200){
                    // Only a 200 from the by-id request reports the session start, and only a 200
                    // from the start request begins the intro.
                    AppNetApi.startMeditation(mId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            // A reply that comes after the screen closed starts no countdown.
                            if (isDestroyed()) return;
                            Timber.i("onResponse2" + response.toString());
                            SuccessBean  successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            if (successBean.getCode() == 200){
                                requestSendSms();
                                // The count frame is shown and the animation hidden until the
                                // intro's onFinish shows it and plays it.
                                count_num_frly.setVisibility(View.VISIBLE);
                                count_down_llyt.setVisibility(View.VISIBLE);
                                lottieLike.setVisibility(View.GONE);
                            }
                            if (successBean.getCode() == 304) {
                                LoginOneClckActivity.start(getActivity());
                            }
                        }
                    });
                    down_title.setText(meditationByIdBean.getData().getName());
                    if (meditationByIdBean.getData() != null && !TextUtils.isEmpty(meditationByIdBean.getData().getBgm())) {
                        // Playback starts only if the shared player exists and is idle. If the
                        // player is null or already playing, it is stopped, so a track still
                        // playing from elsewhere is cut off rather than replaced by this session's
                        // music.
                        MediaPlayer mediaPlayer =   MediaPlayerHelper.getInstance().getMediaPlayer();
                        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                            MediaPlayerHelper.getInstance().playUrl(getContext(), meditationByIdBean.getData().getBgm(),false);
                            MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                                @Override
                                public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState state, Object... message) {


                                }
                            });
                        }else {
                            MediaPlayerHelper.getInstance().stop();
                        }
                    }
                    mTheme = meditationByIdBean.getData().getTheme();
                    mType = meditationByIdBean.getData().getType()+"";
                    // Theme "0" switches to the dark icon variants and 0xFF333333 text; any other
                    // theme keeps the layout's defaults.
                    if ("0".equals(meditationByIdBean.getData().getTheme())){
                        iv_back.setImageResource(R.drawable.icon_back1);
                        btn_course.setImageResource(R.drawable.btn_course1);
                        down_title.setTextColor(0XFF333333);
                        tv_last_time.setTextColor(0XFF333333);
                        count_down_num.setImageResource(R.drawable.count_down_num13);
                        count_down.setTextColor(0XFF333333);
                    }
                    mMode = meditationByIdBean.getData().getMode();
                }
                if (meditationByIdBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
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
           // Stored for the background dialog; a 304 code opens the login screen.
           meditationPicListBean =  GsonUtils.jsonToBean(response, MeditationPicListBean.class);
                int code = meditationPicListBean.getCode();
                if (meditationPicListBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }
    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();

    }

@Override
protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made at the end of initView so no further SendEndMxEvent reaches
        // this screen.
        EventBus.getDefault().unregister(this);
        // An intro countdown still running and the one-second ticks end with the screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        handler.removeMessages(0);
        }
}
