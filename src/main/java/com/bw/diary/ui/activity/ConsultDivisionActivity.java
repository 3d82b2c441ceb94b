/*
 * Shows a consultant's profile page. It has a horizontal picker of matched consultants plus a help
 * entry, the chosen consultant's details, a playable voice clip with a per-second countdown, and
 * an assistant's online status. initData starts two chains of asynchronous calls. The match reply
 * fills the picker and requests one consultant's detail, while the index reply stores the
 * assistant's mobile as conversationId and then fetches that user's online status. The fields cid,
 * conversationId, isCheck and mTimeNight are shared by these callbacks and the click handlers, so
 * each click acts on whatever the latest response left there. The type extra picks the mode: "1"
 * and "2" hide the picker, and "1" also hides the select button and keeps the intent's cid.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.transition.Fade;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateConsultEvent;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.PlanConsultantBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantDetailBean;
import com.bw.diary.net.okhttputil.bean.GetIndexCounsultantBean;
import com.bw.diary.net.okhttputil.bean.GetUserStatusBean;
import com.bw.diary.ui.adapter.ConsultUserAdapter;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.CountDownTime;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ConsultDivisionActivity extends AppActivity {
    private RecyclerView recyclerView_user;
    /**
     * Holds the type extra once initView has run. When the extra is absent it becomes null, which
     * acts like any mode other than "1" or "2", with the picker and select button shown.
     */
    private String mType = "0";
    private CircleImageView head_tv;
    private TextView name;
    private TextView signature;
    private TextView play_time;
    private TextView intro;
    private TextView education, consultTime;
    private TextView qualification;
    private TextView methods, mFields;
    private TextView workYear;
    private TextView day1, day2, day3, day4, day5, day6, day7;
    private ImageView paly_group;
    private MediaPlayer mediaPlayer;
    private LinearLayout consult_llyt_top, consult_llyt_down;
    private TextView select_consult;//选择此咨询师；
    private ConsultantDetailBean consultBean;
    private LinearLayout intro_llyt;//咨询师介绍模块；
    private TextView line1;
    private LinearLayout work_day_llyt;//工作日模块；
    private TextView line2;
    private LinearLayout qualification_llyt;//资质信息模块；
    private TextView line3;
    private LinearLayout education_llyt;//学历/学位模块；
    private TextView line4;
    private LinearLayout methods_llyt;//咨询方式模块；
    private TextView line5;
    private LinearLayout fields_llyt;//擅长领域模块；
    private TextView line6;
    private LinearLayout workYear_llyt;//从业年限模块;
    private ConsultUserAdapter mConsultUserAdapter;
    /**
     * Null until a getIndexCounsultant success reply carries an assistant. The recommend button
     * and getUserStatus both send whatever it holds at that moment.
     */
    private String conversationId;//客服的mobile——conversationId
    private ImageView online_iv;//在线状态图标;
    private TextView online_tv;//在线状态文字；
    /**
     * Id of the consultant on screen. It is set from the intent, then replaced by
     * matchConsultant's reply and by each picker tap, and it is what the select button submits.
     */
    private String cid;
    private Timer timer;
    private boolean isEmd = true;
    private boolean isSeekbarChaning;
    /**
     * Passes the consultant id and mode as the "cid" and "type" extras, which initView reads back.
     */
    public static void start(Context context, String cid, String type) {
        Intent intent = new Intent(context, ConsultDivisionActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("type", type);
        // A non-Activity context has no task to start into, and Android refuses startActivity from
        // such a context without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_division_activity;
    }

    @Override
    protected void initView() {
        // Lays content out behind the status bar and asks for dark status-bar icons, so the top of
        // the layout has to leave room for the bar itself.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setEnterTransition(new Fade().setDuration(2000));
        getWindow().setExitTransition(new Fade().setDuration(2000));

        mType = getIntent().getStringExtra("type");
        cid = getIntent().getStringExtra("cid");

        head_tv = findViewById(R.id.head_tv);
        name = findViewById(R.id.name);
        signature = findViewById(R.id.signature);
        play_time = findViewById(R.id.play_time);
        paly_group = findViewById(R.id.paly_group);
        intro = findViewById(R.id.intro);
        education = findViewById(R.id.education);
        consultTime = findViewById(R.id.consultTime);
        qualification = findViewById(R.id.qualification);
        methods = findViewById(R.id.methods);
        mFields = findViewById(R.id.fields);
        workYear = findViewById(R.id.workYear);
        day1 = findViewById(R.id.day1);
        day2 = findViewById(R.id.day2);
        day3 = findViewById(R.id.day3);
        day4 = findViewById(R.id.day4);
        day5 = findViewById(R.id.day5);
        day6 = findViewById(R.id.day6);
        day7 = findViewById(R.id.day7);
        consult_llyt_top = findViewById(R.id.consult_llyt_top);
        consult_llyt_down = findViewById(R.id.consult_llyt_down);
        select_consult = findViewById(R.id.select_consult);
        intro_llyt = findViewById(R.id.intro_llyt);
        line1 = findViewById(R.id.line1);
        work_day_llyt = findViewById(R.id.work_day_llyt);
        line2 = findViewById(R.id.line2);
        qualification_llyt = findViewById(R.id.qualification_llyt);
        line3 = findViewById(R.id.line3);
        education_llyt = findViewById(R.id.education_llyt);
        line4 = findViewById(R.id.line4);
        methods_llyt = findViewById(R.id.methods_llyt);
        line5 = findViewById(R.id.line5);
        fields_llyt = findViewById(R.id.fields_llyt);
        line6 = findViewById(R.id.line6);
        workYear_llyt = findViewById(R.id.workYear_llyt);
        online_iv = findViewById(R.id.online_iv);
        online_tv = findViewById(R.id.online_tv);
        // One player serves every consultant; getConsultantDetail resets it and loads each new
        // clip into it.
        mediaPlayer = new MediaPlayer();
        paly_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCheck is true only after a detail reply with a non-empty, non-"0" voice size,
                // so taps do nothing before then or for consultants without a clip.
                if (!isCheck) return;
                if (!mediaPlayer.isPlaying()) {//没有播放,点击播放
                    paly_group.setImageResource(R.drawable.consult_play_no_btn);
                    mediaPlayer.start();
                    // Any pending tick is dropped before a new one is queued, so only one chain of
                    // ticks runs and the counter falls by one per second, not two.
                    handler.removeMessages(0);
                    Message message = Message.obtain();
                    message.what = 0;
                    handler.sendMessage(message);
                    // The app's background audio is paused while the clip plays and resumed in the
                    // pause branch below, so the two never sound together.
                    AppBgPlayer.getInstance().pause();
                } else {
                    // Pausing stops the tick chain too, so the counter freezes at its current
                    // value and resumes from there on the next play.
                    handler.removeMessages(0);
                    mediaPlayer.pause();
                    paly_group.setImageResource(R.drawable.consult_play_btn);
                    AppBgPlayer.getInstance().play();
                }
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ticks are cancelled before the player stops, so no queued tick touches the
                // player or views after the page closes.
                handler.removeMessages(0);
                mediaPlayer.stop();
                finish();
            }
        });
        recyclerView_user = findViewById(R.id.recyclerView_user);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_user.setLayoutManager(manager);
        mConsultUserAdapter = new ConsultUserAdapter();
        recyclerView_user.setAdapter(mConsultUserAdapter);
        mConsultUserAdapter.setPOSClickListener(new ConsultUserAdapter.POSClickListener() {
            @Override
            public void Pos(String user) {
                // The picker reports the tapped entry's user id, which becomes the current cid
                // used by the select button.
                cid = user;
                // "10000" is the id matchConsultant gives the appended help entry. Tapping it
                // swaps the profile panel for the lower help panel and hides the select button,
                // and no detail request is made.
                if ("10000".equals(cid)) {
                    consult_llyt_top.setVisibility(View.GONE);
                    select_consult.setVisibility(View.GONE);
                    consult_llyt_down.setVisibility(View.VISIBLE);
                } else {
                    consult_llyt_top.setVisibility(View.VISIBLE);
                    select_consult.setVisibility(View.VISIBLE);
                    consult_llyt_down.setVisibility(View.GONE);
                    // A real consultant brings the profile panel back and reloads it for the
                    // tapped id.
                    getConsultantDetail(cid);
                }
            }
        });
        findViewById(R.id.change_batch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                matchConsultant();
            }
        });
        select_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits the cid held at tap time, so it commits whichever consultant the last
                // match reply or picker tap set.
                AppNetApi.setPlanConsultant(cid, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // A failed request is dropped without any message, and the page stays as
                        // it is.
                        e.getMessage();
                    }

                    @Override
                    public void onResponse(String response) {
                        PlanConsultantBean bean = GsonUtils.jsonToBean(response, PlanConsultantBean.class);
                        // Only code 200 counts as success. Then other screens are told to refresh
                        // through UpdateConsultEvent, the chosen id is stored app-wide in
                        // App.ConsultantId, and the membership screen opens with "4".
                        if (bean.getCode() == 200) {
                            EventBus.getDefault().post(new UpdateConsultEvent());
                            App.ConsultantId = cid;
                            MembershipInterestsActivity.start(view.getContext(), "4");
                        }
                    }
                });
            }
        });
        findViewById(R.id.go_select_problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConsultMatchingSetTabActivity.start(view.getContext());
            }
        });
        findViewById(R.id.txzxs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the in-app browser on a help page about choosing a consultant, with the
                // page title passed alongside.
                BrowserActivity.start(view.getContext(), "https://app.example/#/pages/help/help?key=howToSelect", 5,
                        "如何挑选合适我的咨询师？");
            }
        });
        findViewById(R.id.tj_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends conversationId as it stands, which is null until the assistant lookup has
                // answered.
                AppNetApi.reommendConsultant(conversationId, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        e.getMessage();
                    }

                    @Override
                    public void onResponse(String response) {
                        SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        if (bean.getCode() == 200) {
                            // After the recommendation succeeds, the chat opens with the same
                            // assistant id.
                            ChatActivity.actionStart(view.getContext(), conversationId, 1,
                                    "", "", null,null);
                        }
                    }
                });
            }
        });

        if ("1".equals(mType)) {//不显示 recyclerView 和选择按钮；
            recyclerView_user.setVisibility(View.GONE);
            findViewById(R.id.select_consult).setVisibility(View.GONE);
            // These modes load the intent's consultant at once instead of waiting for the match
            // reply.
            getConsultantDetail(cid);
        }
        if ("2".equals(mType)) {//不显示 recyclerView；
            recyclerView_user.setVisibility(View.GONE);
            // Mode "2" keeps the select button but hides the picker. The later match reply still
            // replaces cid with its first entry, because only mode "1" keeps the intent's id
            // there.
            getConsultantDetail(cid);
        }
    }
    @Override
    protected void initData() {
        // The two requests are independent: one fills the picker and profile, the other fills the
        // assistant's online status.
        matchConsultant();
        getIndexCounsultant();
    }

    /**
     * Picks the countdown digit color: dark grey for "0", white otherwise. Nothing shown changes
     * it from "1", so the digits are drawn white.
     */
    private String mTheme = "1";
    /**
     * Gates the play button; getConsultantDetail sets it from whether the reply carries a voice
     * clip.
     */
    private boolean isCheck = false;
    /**
     * Formats seconds as minutes and seconds, zero-padding each part below ten. 125 gives 2
     * minutes 5 seconds, "02:05"; 45 gives "00:45"; 7 gives "00:07". Minutes past 99 print in
     * full, so 6000 gives "100:00".
     */
    public String calculateTime(int second) {
        if (second >= 60) {
            int min = second / 60;
            int S = second % 60;

            String minStr;
            if (min < 10) {
                minStr = "0" + min;
            } else {
                minStr = min + "";
            }

            String SStr;
            if (S < 10) {
                SStr = "0" + S;
            } else {
                SStr = S + "";
            }

            return minStr + ":" + SStr;
        } else if(second >= 0 && second < 10){
            return "00:" + "0"+second;
        }else {
            return "00:"+second;
        }
    }

    /**
     * Seconds left on the countdown. It starts at 300 but is overwritten with the clip length
     * whenever a voice loads.
     */
    private int mTimeNight = 300;
    /**
     * Each message is one tick. It shows the current counter, lowers it, and queues the next tick
     * one second later; at zero the else branch stops and rewinds.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The current time is formatted to whole seconds and parsed back through
            // getStringTimestamp into epoch seconds.
            String time1 = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            Long startTime = getStringTimestamp(time1);
            Long aLong = mTimeNight - startTime;
            // The shown time is a per-second counter, not the player's position. It starts at the
            // clip length in whole seconds and drops by one per tick. At 0 the player is paused
            // and rewound, and the counter reset to the full length, so the next play starts the
            // clip and the count from the top.
            if (mTimeNight > 0) {
                // The text is made before the decrement, so the first tick shows the full length.
                // A 125-second clip shows 125's text and then 124's text one second later.
                String time = CountDownTime.timeConversion(mTimeNight);
                mTimeNight--;
                SpannableStringBuilder SpannableTime = new SpannableStringBuilder();
                SpannableTime.append(time);
                //00
                SpannableTime.setSpan(new ForegroundColorSpan("0".equals(mTheme) ? ContextCompat.getColor(getContext(), R.color.color_333333) : ContextCompat.getColor(getContext(), R.color.white)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //03
                SpannableTime.setSpan(new ForegroundColorSpan("0".equals(mTheme) ? ContextCompat.getColor(getContext(), R.color.color_333333) : ContextCompat.getColor(getContext(), R.color.white)), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                play_time.setText(SpannableTime);
                // Posting what 0 again is what keeps the chain going; removeMessages(0) elsewhere
                // breaks it.
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                handler.removeMessages(0);
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
                paly_group.setImageResource(R.drawable.consult_play_btn);
                // The duration is read again in milliseconds and cut to whole seconds. 125300 ms
                // becomes 125, so the next play counts down from the top.
                mTimeNight = mediaPlayer.getDuration() / 1000;
                String time = CountDownTime.timeConversion(mTimeNight);
                play_time.setText(time);
            }
        }
    };


    /**
     * Parses text in the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone and returns
     * epoch seconds. Text that does not parse is logged and gives null.
     */
    public static Long getStringTimestamp(String timestamp) {
        Long time = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(timestamp);
            // Integer division drops the milliseconds, which are zero anyway for this pattern.
            time = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Looks up the index assistant and, on success, chains straight into its online-status lookup;
     * failures are dropped.
     */
    @SuppressLint("CheckResult")
    public void getIndexCounsultant() {
        AppNetApi.getIndexCounsultant(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                //Gson解析方式
                GetIndexCounsultantBean bean = GsonUtils.jsonToBean(response, GetIndexCounsultantBean.class);
                if (bean.getCode() == 200) {
                    // A success reply without an assistant leaves conversationId unset and skips
                    // the status lookup.
                    if (bean.getAssistant() == null) return;
                    conversationId = bean.getAssistant().getMobile();
                    getUserStatus();
                }
            }
        });
    }

    /**
     * Asks for the status of the user in conversationId and paints the indicator in the header.
     */
    public void getUserStatus() {
        AppNetApi.getUserStatus(conversationId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                GetUserStatusBean bean = GsonUtils.jsonToBean(response, GetUserStatusBean.class);
                if (bean.getCode() == 200) {
                    // Only online == 1 counts as online. Any other value shows the offline dot,
                    // the grey text and the offline label.
                    online_iv.setImageResource(bean.getOnline() == 1 ? R.drawable.spot2 : R.drawable.spot3);
                    online_tv.setText(bean.getOnline() == 1 ? "在线" : "离线");
                    online_tv.setTextColor(bean.getOnline() == 1 ? 0xff31c5ca : 0xff999999);
                }
            }
        });
    }

    /**
     * 帮我选个咨询师
     */
    public void matchConsultant() {
        // On code 200 it picks cid, marks entry 0 as highlighted, appends the help entry, hands
        // the list to the picker, and then loads the chosen consultant's detail. The reply is
        // expected to hold at least one consultant, since entry 0 is read before anything is
        // added.
        AppNetApi.matchConsultant(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                //Gson解析方式
                MatchConsultantBean bean = GsonUtils.jsonToBean(response, MatchConsultantBean.class);
                if (bean.getCode() == 200) {
                    // Mode "1" keeps showing the consultant from the intent, so "change batch"
                    // refreshes only the picker there. Every other mode jumps to the first match.
                    if ("1".equals(mType)) {
                        cid = getIntent().getStringExtra("cid");
                    } else {
                        //默认选择当前第0个
                        cid = bean.getData().get(0).getUser();
                    }
                    // The picker returns to the start so the highlighted first entry is visible
                    // after a new batch.
                    recyclerView_user.scrollToPosition(0);
                    bean.getData().get(0).setShowBg(true);
                    //给集合添加一个帮助
                    MatchConsultantBean.DataBean dataBean = new MatchConsultantBean.DataBean();
                    // The help entry's "10000" id is what the picker listener checks to show the
                    // help panel instead of a profile, and it is never highlighted by default.
                    dataBean.setShowBg(false);
                    dataBean.setUser("10000");
                    dataBean.setName("帮助");
                    bean.getData().add(dataBean);

                    // setNewData replaces the whole list, so each batch shows the new matches plus
                    // exactly one help entry.
                    mConsultUserAdapter.setNewData(bean.getData());
                    consult_llyt_top.setVisibility(View.VISIBLE);
                    // Panels are reset to the profile view, undoing a help panel left open from a
                    // tap on the help entry.
                    select_consult.setVisibility("1".equals(mType) ? View.GONE : View.VISIBLE);
                    consult_llyt_down.setVisibility(View.GONE);
                    getConsultantDetail(cid);
                }
            }
        });
    }

    /**
     * The parameter shadows the cid field, so the detail loaded is the argument passed in. A
     * non-200 reply leaves every view as it was.
     */
    public void getConsultantDetail(String cid) {
        AppNetApi.getConsultantDetail(cid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                // The parsed bean is kept in a field, so the rest of this callback reads the
                // latest consultant's data from it.
                consultBean = GsonUtils.jsonToBean(response, ConsultantDetailBean.class);
                if (consultBean.getCode() == 200) {
                    // A missing image passes an empty string, and the default head drawable is
                    // given for that case.
                    GlideUtil.setImage(head_tv, TextUtils.isEmpty(consultBean.getData().getImage()) ? "" : consultBean.getData().getImage(), R.drawable.mine_detaful_head);
                    name.setText(consultBean.getData().getName());
                    signature.setText(consultBean.getData().getSignature());
                    // The button is reset to "play" for each new consultant.
                    paly_group.setImageResource(R.drawable.consult_play_btn);


                    // An empty intro hides both the section and its divider, so the placeholder
                    // text set below stays off screen. Non-empty intros are parsed as HTML.
                    intro_llyt.setVisibility(TextUtils.isEmpty(consultBean.getData().getIntro()) ? View.GONE : View.VISIBLE);
                    line1.setVisibility(TextUtils.isEmpty(consultBean.getData().getIntro()) ? View.GONE : View.VISIBLE);
                    intro.setText(TextUtils.isEmpty(consultBean.getData().getIntro()) ? "此人很懒什么都没写" : Html.fromHtml(consultBean.getData().getIntro()));//简介



                    // Education text is set even when empty, but then the section and divider
                    // line4 are hidden.
                    education.setText(consultBean.getData().getEducation());//文凭
                    education_llyt.setVisibility(TextUtils.isEmpty(consultBean.getData().getEducation()) ? View.GONE : View.VISIBLE);
                    line4.setVisibility(TextUtils.isEmpty(consultBean.getData().getEducation()) ? View.GONE : View.VISIBLE);
                    consultTime.setText("工作时间：" + consultBean.getData().getConsultTime());


                    // Only a voice size that is non-empty and not "0" counts as a clip; anything
                    // else disables the button and clears the time text.
                    if (!TextUtils.isEmpty(consultBean.getData().getVoiceSize()) && !"0".equals(consultBean.getData().getVoiceSize())) {
                        //需要显示声音的
                        isCheck = true;
                        try {
                            // reset returns the player to its idle state, which it must be in to
                            // accept a new data source after a previous consultant's clip.
                            mediaPlayer.reset();//重置多媒体
                            mediaPlayer.setDataSource(consultBean.getData().getVoice());//为多媒体对象设置播放音频源
                            mediaPlayer.prepare();//预加载音频
                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                        // prepare is synchronous, so the duration is known here. If loading threw,
                        // the IOException is only logged and this reads whatever the player
                        // reports.
                        mTimeNight = mediaPlayer.getDuration() / 1000;
                        String time = CountDownTime.timeConversion(mTimeNight);
                        play_time.setText(time);
                    } else {
                        // Disabling playback leaves the player holding the previous source, but
                        // the gated button cannot start it.
                        isCheck = false;
                        play_time.setText("");
                    }


                    // Qualification shows with divider line3 only when present.
                    qualification_llyt.setVisibility(TextUtils.isEmpty(consultBean.getData().getQualification()) ? View.GONE : View.VISIBLE);
                    line3.setVisibility(TextUtils.isEmpty(consultBean.getData().getQualification()) ? View.GONE : View.VISIBLE);
                    qualification.setText(consultBean.getData().getQualification());//资质信息


                    //methods
                    if (consultBean.getData().getMethods() != null && consultBean.getData().getMethods().size() > 0) {
                        // The method list is joined into the fields section (fields_llyt, mFields,
                        // line6).
                        fields_llyt.setVisibility(View.VISIBLE);
                        line6.setVisibility(View.VISIBLE);
                        String methods = "";
                        for (String method : consultBean.getData().getMethods()) {
                            methods = methods + method + "  |  ";
                        }
                        // Each item is followed by the five-character separator "  |  ", so
                        // cutting the last five characters removes the trailing one. ["A","B"]
                        // becomes "A  |  B  |  " and then "A  |  B".
                        mFields.setText(methods.substring(0, methods.length() - 5));
                    } else {
                        fields_llyt.setVisibility(View.GONE);
                        line6.setVisibility(View.GONE);
                    }

                    //workYear
                    workYear_llyt.setVisibility(TextUtils.isEmpty("" + consultBean.getData().getWorkYear()) ? View.GONE : View.VISIBLE);
                    // Joining with "" never gives an empty string, since a null prints as "null",
                    // so the work-year section above is always visible. The year suffix is
                    // appended, so 8 shows as 8年.
                    workYear.setText(consultBean.getData().getWorkYear() + "年");

                    // With no days, the whole workday section and divider line2 are hidden.
                    if (consultBean.getData().getDays() != null && consultBean.getData().getDays().size() > 0) {
                        work_day_llyt.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.VISIBLE);
                        // Day values 1 through 7 each light their own view with the outline
                        // background and matching text color; any other value changes nothing.
                        // Days lit for an earlier consultant are not turned back off here.
                        for (Integer day : consultBean.getData().getDays()) {//点亮一周
                            if (1 == day) {
                                day1.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
                                day1.setTextColor(0xff31c5ca);
                            }
                            if (2 == day) {
                                day2.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
                                day2.setTextColor(0xff31c5ca);
                            }
                            if (3 == day) {
                                day3.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
                                day3.setTextColor(0xff31c5ca);
                            }
                            if (4 == day) {
                                day4.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
                                day4.setTextColor(0xff31c5ca);
                            }
                            if (5 == day) {
                                day5.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
                                day5.setTextColor(0xff31c5ca);
                            }
                            if (6 == day) {
                                day6.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
                                day6.setTextColor(0xff31c5ca);
                            }
                            if (7 == day) {
                                day7.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
                                day7.setTextColor(0xff31c5ca);
                            }
                        }
                    } else {
                        work_day_llyt.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled by the listeners set in initView; this override only reads the view
        // id and does nothing with it.
        v.getId();
    }
}
