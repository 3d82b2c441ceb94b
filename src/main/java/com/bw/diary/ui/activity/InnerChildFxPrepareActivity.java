/*
 * Plays one meditation's audio, found by the id in the launching intent, and reports the session's
 * start and end to the server. initData loads the title, artwork and audio address, prepares a
 * MediaPlayer asynchronously and, without waiting for that, calls startMeditation; a 200 reply
 * sets isStart and posts SendMxEvent with true. Playback is driven by the end button or the play
 * and pause buttons, while a Timer copies the player position into the SeekBar every 50 ms and the
 * SeekBar listener shows both times as mm:ss. A session ends through the on-screen back button,
 * audio completion or a SendEndMxEvent; each calls endMeditation, turns the returned rewards into
 * an IntegralShowEvent and finishes the activity. isPrepared guards the end button, the play
 * button, the back key and onDestroy, and onDestroy cancels the timer and releases the player.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.SendEndMxEvent;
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
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.other.MediaPlayerHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 音频冥想
 */
public class InnerChildFxPrepareActivity extends AppActivity {

    private ImageView end;
    private ImageView bgimage;
    private ImageView iv_back;
    /**
     * Meditation id from the "id" extra; it is sent with the load, start and end requests and
     * inside every SendMxEvent.
     */
    private String mId = "";
    private ImageView pic_iv;
    private TextView title_tv;
    protected TextView tv_start;
    protected TextView tv_end;
    protected SeekBar seekBar;
    private Button play;
    private Button pause;
    private Button stop;
    private MediaPlayer mediaPlayer;
    /**
     * True while the user drags the SeekBar, so timer ticks skip their position update and don't
     * pull the thumb back under the finger; onDestroy also sets it so late ticks leave the
     * released player alone.
     */
    private boolean isSeekbarChaning;
    /**
     * Audio length value sent as text in SendMxEvent; it starts at 300 and is replaced by
     * getBgmSize() when the meditation loads.
     */
    private int mTimeNight = 300;
    /**
     * The one progress updater; every place that schedules a new one cancels the old one first, so
     * ticks never come from two timers.
     */
    private Timer timer;
    private MeditationGuideBean mMeditationGuideBean;
    /**
     * Theme code from the server; "0" switches to the dark back icon and button background, and
     * the value is forwarded in SendMxEvent.
     */
    private String mTheme = "1";
    private String mType = "0";
    /**
     * Set only when startMeditation answers 200; the on-screen back button reports an end to the
     * server only while it is true.
     */
    private boolean isStart = false;
    /**
     * userPlanId is null when the one-argument start opened the screen, since getStringExtra
     * returns null for a missing extra. isPlay comes from the "isPlay" extra, which neither start
     * overload here sets.
     */
    private String userPlanId, isPlay;
    private boolean isLooping = false;
    private boolean isShow = false;
    private EndMeditationBean endMeditationBean;
    /**
     * One-shot flag so audio completion triggers endMeditation at most once per screen.
     */
    private boolean isEmd = true;
    // Set once the audio has been prepared; the player can't start or stop before that.
    private boolean isPrepared;
    private MeditationPicListBean meditationPicListBean;
    /**
     * Frame animation shown for the six meditation names that have bundled artwork.
     */
    private AnimationDrawable ad;

    /**
     * Opens the screen for a meditation without a plan id. Android requires FLAG_ACTIVITY_NEW_TASK
     * when an activity is started from a context that isn't an Activity, such as the application
     * context.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, InnerChildFxPrepareActivity.class);
        intent.putExtra("id", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Like the other overload, but also passes the plan id that the end request forwards to the
     * server.
     */
    public static void start(Context context, String id, String userPlanId) {
        Intent intent = new Intent(context, InnerChildFxPrepareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userPlanId", userPlanId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inner_child_fx_activity;
    }

    @Override
    protected void initView() {
        // Releases the app-wide SoundPool if one exists; App.isUpdate is then set for code
        // elsewhere that reads it.
        if (null != App.mSoundPool) {
            App.mSoundPool.release();
        }
        App.isUpdate = true;
        // Lets the layout extend under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mId = getIntent().getStringExtra("id");
        userPlanId = getIntent().getStringExtra("userPlanId");
        isPlay = getIntent().getStringExtra("isPlay");
        title_tv = findViewById(R.id.title_tv);
        end = findViewById(R.id.end);
        bgimage = findViewById(R.id.bgimage);
        iv_back = findViewById(R.id.iv_back);
        pic_iv = findViewById(R.id.pic_iv);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a session the server acknowledged is ended remotely; before that the button
                // just closes the screen.
                if (isStart) {
                    AppNetApi.endMeditation(mId, userPlanId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            endMeditationBean = GsonUtils.jsonToBean(response, EndMeditationBean.class);
                            if (endMeditationBean.getCode() == 200) {
                                EventBus.getDefault().post(new SendMxEvent(mId,mTheme,mTimeNight+"",false));
                                mediaPlayer.stop();
                                // One reward becomes IntegralShowEvent(1, value, ""). With two, a
                                // type 2 reward fills the third argument and any other type the
                                // second; for rewards {type 2, value 10} and {type 1, value 5} the
                                // event is (2, "5", "10"). If both have type 2 the second
                                // overwrites the first, and three or more rewards post nothing.
                                if (endMeditationBean.getData().getRewards().size() > 0) {
                                    if (endMeditationBean.getData().getRewards().size() == 1) {
                                        EventBus.getDefault().post(new IntegralShowEvent(1, endMeditationBean.getData().getRewards().get(0).getValue()+"", ""));
                                    }
                                    if (endMeditationBean.getData().getRewards().size() == 2) {
                                        String exp="";
                                        String gl="";
                                        if(endMeditationBean.getData().getRewards().get(0).getType()==2){
                                            exp=endMeditationBean.getData().getRewards().get(0).getValue()+"";
                                        }else {
                                            gl=endMeditationBean.getData().getRewards().get(0).getValue()+"";
                                        }
                                        if(endMeditationBean.getData().getRewards().get(1).getType()==2){
                                            exp=endMeditationBean.getData().getRewards().get(1).getValue()+"";
                                        }else {
                                            gl=endMeditationBean.getData().getRewards().get(1).getValue()+"";
                                        }
                                        EventBus.getDefault().post(new IntegralShowEvent(2, gl, exp));
                                    }
                                }
                                // Both branches finish the activity; a minutes value whose text is
                                // not "0" also posts UpdateBtEvent first.
                                if (!"0".equals(endMeditationBean.getData().getMinutes()+"")){
                                    EventBus.getDefault().post(new UpdateBtEvent());
                                    finish();
                                }else {
                                    finish();
                                }
                            }
                            // As with every server call here, code 304 opens the one-click login
                            // screen.
                            if (endMeditationBean.getCode() == 304) {
                                LoginOneClckActivity.start(getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call call, Exception e) {
                            // On a network failure the screen stays open, so the user can press
                            // back again to retry.
                            Toast.makeText(InnerChildFxPrepareActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    finish();
                }
            }
        });


        findViewById(R.id.end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resuming pauses the app-wide background player first and restarts progress
                // updates every 50 ms. Taps before the audio is prepared do nothing.
                if (!isPrepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    end.setImageResource(R.drawable.start_fx_icon);
                    mediaPlayer.pause();
                } else {
                    AppBgPlayer.getInstance().pause();
                    end.setImageResource(R.drawable.end_fx_btn);
                    mediaPlayer.start();
                    // The bar's maximum is in milliseconds, the same unit getCurrentPosition
                    // returns, so progress maps straight onto the bar.
                    int duration = mediaPlayer.getDuration();
                    seekBar.setMax(duration);
                    // Cancelling before rescheduling keeps repeated taps from stacking timers.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!isSeekbarChaning) {
                                try {
                                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                } catch (IllegalStateException e) {
                                    // The player was released while this update ran.
                                }
                            }
                        }
                    }, 0, 50);
                }
            }
        });

        // The parsed reply is kept in meditationPicListBean; among its codes only 304 acts here,
        // and a failure is ignored.
        AppNetApi.getMeditationPicList(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                meditationPicListBean = GsonUtils.jsonToBean(response, MeditationPicListBean.class);
                if (meditationPicListBean.getCode() == 200) {
                }
                if (meditationPicListBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });


        // Created here but given a data source only when initData's reply arrives; until
        // onPrepared runs, isPrepared stays false.
        mediaPlayer = new MediaPlayer();

        tv_start = findViewById(R.id.tv_start);

        tv_end = findViewById(R.id.tv_end);

        seekBar = findViewById(R.id.seekbar);

        play = findViewById(R.id.play);

        pause = findViewById(R.id.pause);

        stop = findViewById(R.id.stop);

        // These three buttons are handled in onClick(View).
        play.setOnClickListener(this);

        pause.setOnClickListener(this);

        stop.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                //获取歌曲总时长
                int totalTime = mediaPlayer.getDuration() / 1000;
                //获取歌曲当前时间
                int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                tv_start.setText(calculateTime(currentPosition));
                tv_end.setText(calculateTime(totalTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Blocks timer updates for the length of the drag.
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = false;
                // Progress is in milliseconds because the max was set to the duration, so it can
                // be passed to seekTo unchanged.
                mediaPlayer.seekTo(seekBar.getProgress());
                tv_start.setText(calculateTime(mediaPlayer.getCurrentPosition() / 1000));
            }
        });


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the on-screen back button, the hardware key never calls endMeditation; it stops a
        // prepared player, finishes, and reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //backbutton
            //返回键的处理
            if (isPrepared) {
                mediaPlayer.stop();
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SendEndMxEvent event) {
        AppNetApi.endMeditation(mId, "", new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                endMeditationBean = GsonUtils.jsonToBean(response, EndMeditationBean.class);
                if (endMeditationBean.getCode() == 200) {
                    if (endMeditationBean.getData().getRewards().size() > 0) {
                        if (endMeditationBean.getData().getRewards().size() == 1) {
                            EventBus.getDefault().post(new IntegralShowEvent(1, endMeditationBean.getData().getRewards().get(0).getValue()+"", ""));
                        }
                        if (endMeditationBean.getData().getRewards().size() == 2) {
                            String exp="";
                            String gl="";
                            if(endMeditationBean.getData().getRewards().get(0).getType()==2){
                                exp=endMeditationBean.getData().getRewards().get(0).getValue()+"";
                            }else {
                                gl=endMeditationBean.getData().getRewards().get(0).getValue()+"";
                            }
                            if(endMeditationBean.getData().getRewards().get(1).getType()==2){
                                exp=endMeditationBean.getData().getRewards().get(1).getValue()+"";
                            }else {
                                gl=endMeditationBean.getData().getRewards().get(1).getValue()+"";
                            }
                            EventBus.getDefault().post(new IntegralShowEvent(2, gl, exp));
                        }
                    }
                    MediaPlayerHelper.getInstance().stop();
                    finish();
                }
                if (endMeditationBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * 将时间转换为时间戳
     */
    public static Long getStringTimestamp(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date myDate = null;
        Long timestamp = null;
        try {
            myDate = simpleDateFormat.parse(time);
            // Integer division drops the milliseconds, so 1500 ms becomes 1.
            timestamp = myDate.getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    @Override
    protected void initData() {
        // Loads the meditation, sets up the screen and audio, then reports the start to the
        // server.
        AppNetApi.getMeditationById(mId, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                // The loading dialog is hidden on both failure and success.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                MeditationByIdBean bean = GsonUtils.jsonToBean(response, MeditationByIdBean.class);
                if (bean.getCode() == 200) {
                    title_tv.setText(bean.getData().getName());
                    // Six names map to bundled drawables; the cast assumes each is a frame
                    // animation. Any other name loads the pic address with Glide, and exceptions
                    // from that call are only printed.
                    if ("山悦人清".equals(bean.getData().getName())) {
                        pic_iv.setImageResource(R.drawable.shanyuerenqing);
                        ad = (AnimationDrawable) pic_iv.getDrawable();
                        ad.start();
                    } else if ("沉心问道".equals(bean.getData().getName())) {
                        pic_iv.setImageResource(R.drawable.chenxinwendao);
                        ad = (AnimationDrawable) pic_iv.getDrawable();
                        ad.start();
                    } else if ("惜取华年".equals(bean.getData().getName())) {
                        pic_iv.setImageResource(R.drawable.xiqunianhua);
                        ad = (AnimationDrawable) pic_iv.getDrawable();
                        ad.start();
                    } else if ("春夜安眠".equals(bean.getData().getName())) {
                        pic_iv.setImageResource(R.drawable.chunyeanmian);
                        ad = (AnimationDrawable) pic_iv.getDrawable();
                        ad.start();
                    } else if ("晨日初醒".equals(bean.getData().getName())) {
                        pic_iv.setImageResource(R.drawable.chenrichuxing);
                        ad = (AnimationDrawable) pic_iv.getDrawable();
                        ad.start();
                    } else if ("月下抒意".equals(bean.getData().getName())) {
                        pic_iv.setImageResource(R.drawable.yuexiashuyi);
                        ad = (AnimationDrawable) pic_iv.getDrawable();
                        ad.start();
                    } else {
                        try {
                            Glide.with(App.getContext())
                                    .load(bean.getData().getPic())
                                    .into(pic_iv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    GlideUtil.loadImg(getContext(), bean.getData().getBgimage(), 1, bgimage);
                    // Replaces the 300 default with the server's audio size before start and end
                    // events send it.
                    mTimeNight = bean.getData().getBgmSize();
                    bgimage.setVisibility(View.VISIBLE);
                    //播放音频
                    if(null != bean.getData()&& !TextUtils.isEmpty(bean.getData().getBgm())){
                        try {
                            // reset returns the player to the Idle state that setDataSource
                            // requires.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(bean.getData().getBgm());
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // Set first so the controls work from this point on.
                                    isPrepared = true;
                                    // Starts on its own only when isPlay is "1", and then pauses
                                    // the app-wide background player.
                                    if(!TextUtils.isEmpty(isPlay)&&isPlay.equals("1")){
                                        end.setImageResource(R.drawable.end_fx_btn);
                                        mediaPlayer.start();
                                        AppBgPlayer.getInstance().pause();
                                    }

                                    //获取歌曲总时长
                                    int totalTime = mediaPlayer.getDuration() / 1000;
                                    //获取歌曲当前时间
                                    int currentPosition = mediaPlayer.getCurrentPosition() / 1000;

                                    tv_start.setText(calculateTime(currentPosition));
                                    tv_end.setText(calculateTime(totalTime));

                                    int duration = mediaPlayer.getDuration();
                                    seekBar.setMax(duration);
                                    // The timer runs even without autoplay; the bar then stays at
                                    // the current position until playback starts.
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (!isSeekbarChaning  && mediaPlayer!=null) {
                                                try {
                                                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                                } catch (IllegalStateException e) {
                                                    // The player was released while this update ran.
                                                }
                                            }
                                        }
                                    }, 0, 50);
                                }
                            });
                            // Returns at once; onPrepared fires when the audio is ready.
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //    播放器监听
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // Completion can fire again after a seek back and replay; the flag
                                // lets only the first one end the session.
                                if (isEmd) {
                                    isEmd = false;
                                    endMeditation();
                                }
                            }
                        });
                    }

                    mTheme = bean.getData().getTheme();
                    mType = bean.getData().getType() + "";

                    // Theme "0" uses the dark back icon and a lined button background.
                    if ("0".equals(bean.getData().getTheme())) {
                        iv_back.setImageResource(R.drawable.icon_back1);
                        end.setBackgroundResource(R.drawable.bg_radius_20_line_33);
                    }

                    // Sent even when the meditation has no audio address.
                    AppNetApi.startMeditation(mId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            if (bean.getCode() == 200) {
                                // From here the on-screen back button will end the session on the
                                // server.
                                isStart = true;
                                EventBus.getDefault().post(new SendMxEvent(mId,mTheme,mTimeNight+"",true));
                            }
                            if (bean.getCode() == 304) {
                                LoginOneClckActivity.start(getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call call, Exception e) {

                        }
                    });


                }
                if (bean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }


    /**
     * Ends the session when the audio completes, passing the plan id if there is one. Rewards are
     * mapped as in the back button handler. A failed request is ignored, and since isEmd is
     * already false it is not retried.
     */
    private void endMeditation() {
        AppNetApi.endMeditation(mId, userPlanId, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                endMeditationBean = GsonUtils.jsonToBean(response, EndMeditationBean.class);
                if (endMeditationBean.getCode() == 200) {
                    if (endMeditationBean.getData().getRewards().size() > 0) {
                        if (endMeditationBean.getData().getRewards().size() == 1) {
                            EventBus.getDefault().post(new IntegralShowEvent(1, endMeditationBean.getData().getRewards().get(0).getValue()+"", ""));
                        }
                        if (endMeditationBean.getData().getRewards().size() == 2) {
                            String exp="";
                            String gl="";
                            if(endMeditationBean.getData().getRewards().get(0).getType()==2){
                                exp=endMeditationBean.getData().getRewards().get(0).getValue()+"";
                            }else {
                                gl=endMeditationBean.getData().getRewards().get(0).getValue()+"";
                            }
                            if(endMeditationBean.getData().getRewards().get(1).getType()==2){
                                exp=endMeditationBean.getData().getRewards().get(1).getValue()+"";
                            }else {
                                gl=endMeditationBean.getData().getRewards().get(1).getValue()+"";
                            }
                            EventBus.getDefault().post(new IntegralShowEvent(2, gl, exp));
                        }
                    }
                    // Announces the end, then stops the player and closes the screen.
                    EventBus.getDefault().post(new SendMxEvent(mId,mTheme,mTimeNight+"",false));
                    mediaPlayer.stop();
                    finish();
                }
                if (endMeditationBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * Handles the play, pause and stop buttons registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play:
                // Unlike the end button, play neither pauses the background player nor changes the
                // end icon.
                if (isPrepared && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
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
                                try {
                                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                } catch (IllegalStateException e) {
                                    // The player was released while this update ran.
                                }
                            }
                        }
                    }, 0, 50);
                }
                break;

            case R.id.pause:
                // Pausing keeps the timer running, so the bar simply holds its position.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;

            case R.id.stop:
                if (mediaPlayer.isPlaying()) {

                }
                break;
        }
    }

    /**
     * 把时间转换成00:00的形式
     *
     * @param time
     * @return 00:00
     */
    public String calculateTime(int time) {
        int minute;
        int second;
        // At 60 s or more, minutes and seconds are padded separately.
        if (time >= 60) {
            minute = time / 60;
            second = time % 60;
            //分钟再0~9
            if (minute < 10) {
                //判断秒
                if (second < 10) {
                    return "0" + minute + ":" + "0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                //分钟大于等于10再判断秒
                if (second < 10) {
                    return minute + ":" + "0" + second;
                } else {
                    return minute + ":" + second;
                }
            }
        } else if (time >= 0 && time < 10) {
            return "00:" + "0" + time;
        } else {
            return "00:" + time;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the timer is cancelled so a tick already running skips the player.
        isSeekbarChaning=true;
        if (timer != null) {
            timer.cancel();
        }
        if(mediaPlayer!=null){
            // A prepared player is stopped before it is released; after release it must not be
            // used again.
            if (isPrepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }
}
