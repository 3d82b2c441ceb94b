/*
 * Shows one audio course fetched by the id passed to start(), and plays its sections one at a time
 * through a single MediaPlayer, with a lyrics view, a seek bar and an ongoing notification kept in
 * step with the player. initView wires the views, builds the notification layout and then the
 * notification, registers the broadcast receiver for its buttons and creates the player. initData
 * loads the course and fills the screen; when a playable section exists it calls play() for
 * section mPos. The fields courseDetailBean and mPos are the shared state for every control: the
 * arrow buttons, the notification buttons, the completion listener and the list dialog all change
 * mPos and then call play(). Most click handlers read courseDetailBean without a null check, so
 * they expect the detail response to have arrived first. onDestroy reports the playback position
 * in seconds, then stops the timer, the handler loop, the receiver and the notification.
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
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.CompanionListFragment;
import com.bw.diary.dialog.VideoTextFragment;
import com.bw.diary.event.StudyPosEvent;
import com.bw.diary.lrcview.LrcView;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.bw.diary.net.okhttputil.bean.ServiceByTypeBean;
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;
import com.bw.diary.notification.NotificationClickReceiver;
import com.bw.diary.ui.adapter.AudioCourserListAdapter;
import com.bw.diary.ui.adapter.StudyHelpAdapter;
import com.bw.diary.ui.dialog.BookZfDialog;
import com.bw.diary.ui.dialog.CourseZfDialog;
import com.bw.diary.ui.dialog.CompanionZfDialog;
import com.bw.diary.ui.dialog.VideoDetailsShareDialog;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.widget.CircleImageView;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Screen for one audio course; state is kept in instance fields and changed by view listeners,
 * player callbacks and notification broadcasts, all of which read the same mPos and
 * courseDetailBean.
 */
public class AudioCompanionDetailsActivity extends AppActivity {


    private RelativeLayout layout_video_text,layout_video_list;
    private RelativeLayout mRlBack,rl_share;
    /**
     * Filled from the "cid" extra in initView before initData sends it to the detail request; it
     * is also passed to the section list dialog.
     */
    private String mCId="";//课程id
    TextView name_tv,intro_tv,learnerNum,sectionNum,price_tv,tv_speaker,tv_pp,tv_times,buy_tv;
    ImageView icon_iv,img_video_bg;
    private LinearLayout btn_llyt;
    private TextView dhkc_btn;
    RelativeLayout layout_member;
    private boolean isDown = false;
    /**
     * Created on the main thread at field initialisation, so posted runnables run on the UI thread
     * and may touch views.
     */
    private Handler handler = new Handler();
    LrcView lrcView;
    private TextView tvVideoTitle;
    TextView tv_buy_kecheng,tv_member,tv_editor;
    CircleImageView head_iv1,head_iv2,head_iv3,head_iv4;
    RelativeLayout layout_video_top;
    /**
     * Stays null until a detail response is parsed in initData, and is replaced by a new object
     * each time initData runs again after a purchase.
     */
    CourseDetailBean courseDetailBean;
    RelativeLayout layout_buy_book;
    TextView tv_buy_book;
    ImageView poster;
    /**
     * Keeps the last book payment dialog so onActivityResult can hand it a chosen address; it is
     * only set after the buy-book row has been tapped.
     */
    BookZfDialog.Builder builder;
    private MediaPlayer mediaPlayer;
    protected SeekBar seekBar;
    private ImageView start;
    protected TextView tv_start;
    protected TextView tv_end;
    /**
     * One timer shared by every progress task; play(), playVoice() and the start button each
     * schedule a 50 ms repeating task on it, and all of them stop when onDestroy cancels it.
     */
    private Timer timer;
    /**
     * True while the user drags the seek bar, so the timer tasks skip setProgress and do not move
     * the thumb under the finger; onDestroy also sets it to true so late tasks stop touching the
     * bar.
     */
    private boolean isSeekbarChaning;
    /**
     * Index into getSections() of the section now loaded; it starts at 0 and keeps its value when
     * initData reloads after a purchase, so the reload resumes the same section.
     */
    int mPos = 0;
    private AudioCourserListAdapter mAudioCourserListAdapter;
    private StudyHelpAdapter mStudyHelpAdapter;

    //刷新歌词和进度
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                long time = mediaPlayer.getCurrentPosition();
                lrcView.updateTime(time);
                seekBar.setProgress((int) time);
            }
            // Re-posting at the end keeps the loop alive; removing it through
            // handler.removeCallbacks is the only way it stops.
            handler.postDelayed(this, 300);
        }
    };


    /**
     * Launch helper; the course id travels as the "cid" extra that initView reads.
     */
    public static void start(Context context,String cid) {
        Intent intent = new Intent(context, AudioCompanionDetailsActivity.class);
        intent.putExtra("cid",cid);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the framework refuses to start it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_companion_details_activity;
    }

    @Override
    protected void initView(){

        // Draws content behind the status bar and asks for dark status bar icons over the light
        // header.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        // Must be read here, before initData runs, because the detail request uses it.
        mCId=getIntent().getStringExtra("cid");
        name_tv=findViewById(R.id.name_tv);
        intro_tv=findViewById(R.id.intro_tv);
        learnerNum=findViewById(R.id.learnerNum);
        sectionNum=findViewById(R.id.sectionNum);
        icon_iv=findViewById(R.id.icon_iv);
        price_tv=findViewById(R.id.price_tv);
        tv_speaker=findViewById(R.id.tv_speaker);
        tv_pp=findViewById(R.id.tv_pp);
        tv_times = findViewById(R.id.tv_times);

        layout_video_top=findViewById(R.id.layout_video_top);
        head_iv1=findViewById(R.id.head_iv1);
        head_iv2=findViewById(R.id.head_iv2);
        head_iv3=findViewById(R.id.head_iv3);
        head_iv4=findViewById(R.id.head_iv4);
        img_video_bg = findViewById(R.id.img_video_bg);
        lrcView = findViewById(R.id.lrc_view);
        layout_member = findViewById(R.id.layout_member);
        tv_buy_kecheng = findViewById(R.id.tv_buy_kecheng);
        tv_member = findViewById(R.id.tv_member);
        tvVideoTitle = findViewById(R.id.tvVideoTitle);
        tv_editor = findViewById(R.id.tv_editor);
        tv_buy_book = findViewById(R.id.tv_buy_book);
        layout_buy_book = findViewById(R.id.layout_buy_book);
        poster = findViewById(R.id.poster);
        //通知栏
        initRemoteViews();
        initNotification();
        // The receiver picks up the notification button broadcasts; it is unregistered in
        // onDestroy.
        registerMusicReceiver();
        // A single player serves every section; play() resets it and sets a new data source on
        // each switch.
        mediaPlayer=new MediaPlayer();
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        start = (ImageView) findViewById(R.id.start);
        start.setOnClickListener(this);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        timer = new Timer();
        // When a section ends, playback moves on to the next section without checking getIsGot or
        // isFree, unlike the right arrow. This path resets the lyric time to 0 but does not load
        // the next section's subtitles.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {


                // Advances only while a later section exists: with 5 sections, finishing index 2
                // moves to 3 and plays it, while finishing index 4 leaves mPos at 4.
                if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size()-1) {
                    mPos++;
                    for (CourseDetailBean.DataDTO.SectionsDTO datasBean : courseDetailBean.getData().getSections()) {
                        datasBean.setPlay(false);
                    }

                    courseDetailBean.getData().getSections().get(mPos).setPlay(true);

                    play();

                    lrcView.updateTime(0);

                }

                // Runs after the advance, so it is true both when the last section finishes and
                // right after play() has moved into the last section; in both cases the button
                // shows the play icon.
                if (mPos==courseDetailBean.getData().getSections().size()-1){
                    start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
                }
            }
        });

        // Dragging the lyrics to a line seeks the player to that line's time in milliseconds; if
        // playback was paused it resumes and restarts the refresh loop. Returning true tells the
        // view the drag was handled.
        lrcView.setDraggable(true, (view, time) -> {
            mediaPlayer.seekTo((int) time);
            if (!mediaPlayer.isPlaying()){
                mediaPlayer.start();
                handler.post(runnable);
            }

            return true;
        });



        // Previous section. There is no purchase check, so going back is allowed from any section
        // above index 0.
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With mPos 0 nothing happens; with mPos 3 it becomes 2, and section 2's subtitles
                // and audio are loaded.
                if (mPos > 0 && mPos < courseDetailBean.getData().getSections().size()) {
                    mPos--;
                    // Clears the play flag on every section so that after the next setPlay(true)
                    // exactly one section is flagged.
                    for (CourseDetailBean.DataDTO.SectionsDTO datasBean : courseDetailBean.getData().getSections()) {
                        datasBean.setPlay(false);
                    }

                    // An empty subtitle string shows the placeholder label instead of calling
                    // loadLrc with nothing to parse.
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())){
                        lrcView.setLabel("暂无字幕");
                    }else {
                        lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                    }
                    courseDetailBean.getData().getSections().get(mPos).setPlay(true);

                    play();
                }
            }
        });
        // Next section. When getIsGot() is 1 any following section may be played; otherwise only a
        // section whose isFree() is true, and a toast asks the user to buy the course.
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (courseDetailBean.getData().getIsGot()==1){
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size()-1) {
                        mPos++;
                        for (CourseDetailBean.DataDTO.SectionsDTO datasBean : courseDetailBean.getData().getSections()) {
                            datasBean.setPlay(false);
                        }
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())){
                            lrcView.setLabel("暂无字幕");
                        }else {
                            lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                        }
                        courseDetailBean.getData().getSections().get(mPos).setPlay(true);

                        play();
                    }
                }else {
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size()-1) {
                        // Checks the target section at mPos + 1 before changing mPos, so a blocked
                        // move leaves the current section playing.
                        if (courseDetailBean.getData().getSections().get(mPos + 1).isFree()) {
                            if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                                mPos++;
                                for (CourseDetailBean.DataDTO.SectionsDTO datasBean : courseDetailBean.getData().getSections()) {
                                    datasBean.setPlay(false);
                                }

                                if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())){
                                    lrcView.setLabel("暂无字幕");
                                }else {
                                    lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                                }
                                courseDetailBean.getData().getSections().get(mPos).setPlay(true);

                                play();
                            }
                        } else {
                            ToastUtils.show("请购买课程");
                        }
                    }
                }
            }
        });

        // Logs and returns false; for MediaPlayer, returning false from onError means the
        // OnCompletionListener is called next, so an error also leads into the auto-advance above.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

                LogUtils.e("=========================================");
                return false;
            }
        });

        // Keeps the elapsed and total labels in step with the bar; both are read from the player,
        // not from the progress argument.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Duration is in milliseconds and is shown in whole seconds: 185000 ms gives 185,
                // displayed as "03:05".
                int total = mediaPlayer.getDuration()/1000;
                int currentposition = mediaPlayer.getCurrentPosition();
                tv_start.setText(calculateTime(currentposition/1000));
                tv_end.setText(calculateTime(total));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clearing the flag first lets the timer tasks drive the bar again once the player
                // has jumped to the dropped position.
                isSeekbarChaning = false;
                // The bar's max is the duration in milliseconds, so its progress can be passed
                // straight to seekTo.
                mediaPlayer.seekTo(seekBar.getProgress());
                tv_start.setText(calculateTime(mediaPlayer.getCurrentPosition()/1000));
                playVoice();
                //设置当前歌词时间
                lrcView.updateTime(seekBar.getProgress());
            }
        });

        // Rewinds 15 seconds from the bar position, which the timer tasks keep close to the player
        // position, and then makes sure playback is running.
        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startSize = seekBar.getProgress();
                mediaPlayer.seekTo(startSize - 15000);
                playVoice();
                updateNotificationShow(1);
            }
        });

        // Skips ahead 15 seconds from the bar position, resumes playback if paused and refreshes
        // the notification icon.
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startSize = seekBar.getProgress();
                mediaPlayer.seekTo(startSize + 15000);
                playVoice();
                updateNotificationShow(1);
            }
        });

        buy_tv = findViewById(R.id.buy_tv);
        btn_llyt = findViewById(R.id.btn_llyt);

        dhkc_btn = findViewById(R.id.dhkc_btn);

        // EventBus needs at least one @Subscribe method on a registered object; onMessageEvent
        // fills that role. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        layout_video_text = findViewById(R.id.layout_video_text);
        // Opens the subtitle text dialog for the current section; it reads courseDetailBean, so
        // tapping it before the detail has loaded has no data to show.
        layout_video_text.setOnClickListener(view -> {
            if (courseDetailBean.getData() != null) {
                VideoTextFragment
                        .newInstance(courseDetailBean.getData(),mPos)
                        .show(getSupportFragmentManager(),"video_text");
            }

        });
        layout_video_list = findViewById(R.id.layout_video_list);
        // Opens the section list only when sections exist. The callback sets mPos to the chosen
        // index, loads its subtitles and plays it; unlike the arrows, this path neither clears the
        // setPlay flags nor checks getIsGot or isFree here.
        layout_video_list.setOnClickListener(view -> {
            if (courseDetailBean.getData().getSections()!=null&&courseDetailBean.getData().getSections().size()>0){
                CompanionListFragment fragment = CompanionListFragment.newInstance(courseDetailBean.getData(),mCId,mPos);
                fragment.show(getSupportFragmentManager(),"video_list");
                fragment.setVideoListListener(new CompanionListFragment.VideoListListener() {
                    @Override
                    public void videoList(String cid, int position) {
                        mPos = position;
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(position).getAudio_srt())){
                            lrcView.setLabel("暂无字幕");
                        }else {
                            lrcView.loadLrc(courseDetailBean.getData().getSections().get(position).getAudio_srt());
                        }
                        play();
                    }
                });
            }
        });

        rl_share = findViewById(R.id.rl_share);
        // Share is the one header action that checks for null first, so it does nothing until the
        // course has loaded.
        rl_share.setOnClickListener(view -> {
            if (courseDetailBean!=null){
                new VideoDetailsShareDialog.Builder(getActivity(),2,courseDetailBean).show();
            }
        });
    }

    @Override
    protected void initData() {

        // Async request for the course; a failure only hides the loading dialog, which leaves
        // courseDetailBean null. It is also re-run after a successful purchase, which refills
        // every view and re-attaches every listener set below.
        AppNetApi.getCompanionCourseDetail(mCId,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i( "onResponse2" + response.toString());

                courseDetailBean = GsonUtils.jsonToBean(response, CourseDetailBean.class);

                // Only code 200 fills the screen; any other code leaves the previous view contents
                // untouched.
                if (courseDetailBean.getCode()==200){
                    name_tv.setText(courseDetailBean.getData().getName());
                    intro_tv.setText(courseDetailBean.getData().getIntro());
                    learnerNum.setText(courseDetailBean.getData().getLearnerNum()+"人学过");

                    // Type 3 courses label the speaker as an editor, all others as the course
                    // lecturer; an empty speaker clears the label in both cases.
                    if (courseDetailBean.getData().getType()==3){
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSpeaker())){
                            tv_speaker.setText("");
                        }else {
                            tv_speaker.setText("编辑人："+courseDetailBean.getData().getSpeaker());
                        }

                    }else {
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSpeaker())){
                            tv_speaker.setText("");
                        }else {
                            tv_speaker.setText("课程讲师："+courseDetailBean.getData().getSpeaker());
                        }

                    }

                    if (TextUtils.isEmpty(courseDetailBean.getData().getEditor())){
                        tv_editor.setText("");
                    }else {
                        tv_editor.setText("剪辑师/校对人："+courseDetailBean.getData().getEditor());
                    }

                    GlideUtil.loadImgBig(AudioCompanionDetailsActivity.this,courseDetailBean.getData().getPoster(),poster);
                    // Fills up to four avatar views from the first four entries: with 2 entries
                    // only head_iv1 and head_iv2 are shown, and the others keep their layout
                    // visibility. An empty entry passes "" along with the default head drawable.
                    if (courseDetailBean.getData().getDialogs()!=null&&courseDetailBean.getData().getDialogs().size()>0){
                        if (courseDetailBean.getData().getDialogs().size()>3){
                            head_iv4.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv4,TextUtils.isEmpty(courseDetailBean.getData().getDialogs().get(3))?"":courseDetailBean.getData().getDialogs().get(3),R.drawable.mine_detaful_head);
                        }
                        if (courseDetailBean.getData().getDialogs().size()>2){
                            head_iv3.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv3,TextUtils.isEmpty(courseDetailBean.getData().getDialogs().get(2))?"":courseDetailBean.getData().getDialogs().get(2),R.drawable.mine_detaful_head);
                        }
                        if (courseDetailBean.getData().getDialogs().size()>1){
                            head_iv2.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv2,TextUtils.isEmpty(courseDetailBean.getData().getDialogs().get(1))?"":courseDetailBean.getData().getDialogs().get(1),R.drawable.mine_detaful_head);
                        }
                        if (courseDetailBean.getData().getDialogs().size()>0){
                            head_iv1.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv1,TextUtils.isEmpty(courseDetailBean.getData().getDialogs().get(0))?"":courseDetailBean.getData().getDialogs().get(0),R.drawable.mine_detaful_head);
                        }
                    }

                    tv_times.setText("共"+courseDetailBean.getData().getSectionNum()+"讲");

                    // Prices below 1 use "0.00" so 0.5 shows as "0.50" rather than ".50"; prices
                    // of 1 or more use "#.00", so 12.5 shows as "12.50". A price of 0 or less
                    // shows the member-free text and switches the label to benefits.
                    if (courseDetailBean.getData().getPrice()>0){
                        if (courseDetailBean.getData().getPrice()<1){
                            price_tv.setText(new DecimalFormat("0.00").format(courseDetailBean.getData().getPrice())+"元");

                            buy_tv.setText("￥"+new DecimalFormat("0.00").format(courseDetailBean.getData().getPrice())+"购买课程");
                        }else {

                            price_tv.setText(new DecimalFormat("#.00").format(courseDetailBean.getData().getPrice())+"");

                            buy_tv.setText("￥"+new DecimalFormat("#.00").format(courseDetailBean.getData().getPrice())+"购买课程");
                        }
                        tv_pp.setText("价格");
                    }else {
                        price_tv.setText("会员免费观看");
                        tv_pp.setText("权益");
                    }

                    GlideUtil.setImageVideoBg(getContext(),img_video_bg,courseDetailBean.getData().getPic());

                    // Uses the speaker icon when present, else the course icon, with corners of 3
                    // dp converted to pixels.
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSpeaker_icon())){
                        GlideUtil.loadImg(AudioCompanionDetailsActivity.this,courseDetailBean.getData().getIcon(), ScreenUtils.dip2px(AudioCompanionDetailsActivity.this,3),icon_iv);
                    }else {
                        GlideUtil.loadImg(AudioCompanionDetailsActivity.this,courseDetailBean.getData().getSpeaker_icon(), ScreenUtils.dip2px(AudioCompanionDetailsActivity.this,3),icon_iv);
                    }

                    // Starts the current section at once if getIsGot() is 1 or the section is
                    // free; otherwise it only shows the buy toast and leaves the player idle.
                    if (courseDetailBean.getData().getSections()!=null&&courseDetailBean.getData().getSections().size()>0){
                        if (courseDetailBean.getData().getIsGot()==1){
                            if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())){
                                lrcView.setLabel("暂无字幕");
                            }else {
                                lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                            }
                            courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                            play();
                        }else {
                            if (courseDetailBean.getData().getSections().get(mPos).isFree()){
                                if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())){
                                    lrcView.setLabel("暂无字幕");
                                }else {
                                    lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                                }

                                courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                                play();
                            }else {
                                ToastUtils.show("请购买课程");
                            }
                        }
                    }

                    // The buy-book row is shown only when isBook() is true.
                    if (courseDetailBean.getData().isBook()){
                        layout_buy_book.setVisibility(View.VISIBLE);
                    }else {
                        layout_buy_book.setVisibility(View.GONE);
                    }

                    // Stores the dialog builder in the field so onActivityResult can pass a chosen
                    // address into it. On success the course is reloaded; on failure the order id
                    // is sent to setOrderStatusKeCheng with status "1", and the reply is ignored.
                    layout_buy_book.setOnClickListener(view -> {

                        builder = new BookZfDialog.Builder(getContext(),courseDetailBean.getData().getId()+"",courseDetailBean.getData().getName(),courseDetailBean.getData().getBookPrice(),courseDetailBean.getData().getSpeaker_icon(),true,"",false,0.00);
                        builder.setPOSClickListener(new BookZfDialog.Builder.POSClickListener() {
                            @Override
                            public void Pos(boolean isSucc, String order_id) {
                                if (isSucc){
                                    initData();
                                }else {
                                    AppNetApi.setOrderStatusKeCheng(order_id, "1",new CallBackUtil.CallBackString() {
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

                    LogUtils.e("courseDetailBean.getData().getIsGot()---------"+courseDetailBean.getData().getIsGot());
                    // Only a value of exactly 0 shows the membership row and label; any other
                    // value hides them.
                    if (courseDetailBean.getData().getIsGot()==0){
                        layout_member.setVisibility(View.VISIBLE);
                        tv_member.setVisibility(View.VISIBLE);
                    }else {
                        layout_member.setVisibility(View.GONE);
                        tv_member.setVisibility(View.GONE);
                    }

                    layout_member.setOnClickListener(view -> {
                        // Asks for service type "1" before offering membership: code 200 opens the
                        // membership payment dialog, which reloads the course on success, and code
                        // 304 opens the login screen. Other codes and failures do nothing.
                        AppNetApi.getServiceByType("1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                Timber.i( "onResponse2" + response.toString());

                                ServiceByTypeBean serviceByTypeBean = GsonUtils.jsonToBean(response, ServiceByTypeBean.class);

                                if (serviceByTypeBean.getCode()==200){

                                    CompanionZfDialog.Builder builder = new CompanionZfDialog.Builder(getContext(),courseDetailBean.getData().getId()+"",courseDetailBean.getData().getName(),courseDetailBean.getData().getPrice(),courseDetailBean.getData().getIcon(),courseDetailBean.getData().getSectionNum());
                                    builder.setPOSClickListener(new CompanionZfDialog.Builder.POSClickListener() {
                                        @Override
                                        public void Pos(boolean isSucc) {
                                            if (isSucc){
                                                initData();
                                            }
                                        }
                                    });
                                    builder.show();

                                }
                                if (serviceByTypeBean.getCode()==304){
                                    LoginOneClckActivity.start(getActivity());
                                }

                            }
                        });


                    });

                    // Course purchase uses the same success and failure handling as the book
                    // purchase, but keeps its builder local, so onActivityResult never reaches it.
                    tv_buy_kecheng.setOnClickListener(view -> {
                        CourseZfDialog.Builder builder = new CourseZfDialog.Builder(getContext(),courseDetailBean.getData().getId()+"",courseDetailBean.getData().getName(),courseDetailBean.getData().getPrice(),courseDetailBean.getData().getIcon(),"",true,"");
                        builder.setPOSClickListener(new CourseZfDialog.Builder.POSClickListener() {
                            @Override
                            public void Pos(boolean isSucc, String order_id) {
                                if (isSucc){

                                    initData();
                                }else {
                                    AppNetApi.setOrderStatusKeCheng(order_id, "1",new CallBackUtil.CallBackString() {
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
        });
    }


    /**
     * Teardown order: stop the timer tasks, report the playback position, detach the receiver and
     * the loops, then stop the player and close the notification.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }

        // Position is reported in whole seconds: 95400 ms is sent as "95". It is read before the
        // player is stopped and reset below, which would lose it.
        int currentPosition = mediaPlayer.getCurrentPosition();
        int c = currentPosition / 1000;
        // Guards every level of the bean and the index, since the activity can close before the
        // detail has loaded.
        if (courseDetailBean != null && courseDetailBean.getData() != null
                && courseDetailBean.getData().getSections() != null
                && mPos < courseDetailBean.getData().getSections().size()) {
            AppNetApi.coursePlay(courseDetailBean.getData().getSections().get(mPos).getId()+"","1",c+"","",new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {

                }
            });
        }

        EventBus.getDefault().unregister(this);
        unregisterReceiver(musicReceiver);
        // Makes any timer task still running skip its seek bar update while the activity goes
        // away.
        isSeekbarChaning=true;
        this.handler.removeCallbacks(runnable);
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            // Called after stop(), so the pause inside it is skipped and it only cancels the
            // notification.
            closeNotification();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Handles the back header and the central play/pause button; the other controls have their own
     * listeners in initView.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_back:
                this.finish();
                break;
            case R.id.start:
                // When getIsGot() is 1, any section toggles; otherwise only a free section does,
                // and a locked one shows the buy toast without touching the player.
                if (courseDetailBean.getData().getIsGot()==1){
                    if (!mediaPlayer.isPlaying()) {
                        start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_pause_new));
                        mediaPlayer.start();
                        // Pausing the app's background player keeps a single audio source playing.
                        AppBgPlayer.getInstance().pause();
                        int totalTime = mediaPlayer.getDuration();
                        seekBar.setMax(totalTime);
                        handler.post(runnable);
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (!isSeekbarChaning && mediaPlayer.isPlaying()) {
                                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                }
                            }
                        }, 0, 50);
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
                            mediaPlayer.pause();
                            // Removing the runnable stops lyric updates while paused; the timer
                            // tasks stay scheduled but skip their work because isPlaying() is
                            // false.
                            handler.removeCallbacks(runnable);
                        }
                    }
                    updateNotificationShow(mPos);
                }else {
                    if (courseDetailBean.getData().getSections().get(mPos).isFree()){
                        if (!mediaPlayer.isPlaying()) {
                            start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_pause_new));
                            mediaPlayer.start();
                            AppBgPlayer.getInstance().pause();
                            int totalTime = mediaPlayer.getDuration();
                            seekBar.setMax(totalTime);
                            handler.post(runnable);
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (!isSeekbarChaning && mediaPlayer.isPlaying()) {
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
                    }else {
                        ToastUtils.show("请购买课程");
                    }
                }
                break;
            default:
                break;
        }
    }






    /**
     * Loads section mPos into the reused player and starts it; callers set mPos and the subtitles
     * first. An empty URL returns before the player is touched, so the previous section's state
     * stays as it was.
     */
    public void play(){

        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getUrl())){
            return;
        }

        name_tv.setText(courseDetailBean.getData().getSections().get(mPos).getName());

        tvVideoTitle.setText(courseDetailBean.getData().getSections().get(mPos).getName()+"");

        try {
            if (mediaPlayer!=null){
                // reset() returns the player to the idle state, which setDataSource requires after
                // a previous source.
                mediaPlayer.reset();
            }
            LogUtils.e("mps======================="+mPos);
            LogUtils.e("url======================="+courseDetailBean.getData().getSections().get(mPos).getUrl());
            mediaPlayer.setDataSource(courseDetailBean.getData().getSections().get(mPos).getUrl());
            // prepare() is the synchronous call and waits here until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            handler.post(runnable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_pause_new));
        int total = mediaPlayer.getDuration()/1000;
        int currentposition = mediaPlayer.getCurrentPosition();
        tv_start.setText(calculateTime(currentposition/1000));
        tv_end.setText(calculateTime(total));


        // The bar's max is the duration in milliseconds, matching what runnable and the timer
        // tasks pass to setProgress.
        int totalTime = mediaPlayer.getDuration();

        seekBar.setMax(totalTime);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isSeekbarChaning && mediaPlayer!=null && mediaPlayer.isPlaying()) {
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        }, 0, 50);


        // Refreshes the notification's play button to match the player state.
        updateNotificationShow(mPos);
    }



    /**
     * Turns whole seconds into a mm:ss string with two-digit minutes below 10. Examples: 5 gives
     * "00:05", 42 gives "00:42", 65 gives "01:05", 3725 gives "62:05", because minutes never roll
     * into hours. A negative value falls through to the last return, so -3 gives "00:-3".
     */
    public String calculateTime(int time) {
        int minute;
        int second;
        if (time >= 60) {
            minute = time / 60;
            second = time % 60;
            //分钟在0~9
            if (minute < 10) {
                //判断秒
                if (second < 10) {
                    return "0" + minute + ":0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                //分钟在10及以上
                if (second < 10) {
                    return minute + ":0" + second;
                } else {
                    return minute + ":" + second;
                }
            }
        } else if (time >= 0 && time < 10) {
            return "00:0" + time;
        }
        return "00:" + time;
    }

    /**
     * Picks the button image from isPlaying() at the moment of the call, then re-posts the same
     * notification object under NOTIFICATION_ID so the shared remoteViews change shows up.
     */
    public void updateNotificationShow(int position) {
        LogUtils.e("updateNotificationShow");
        if (mediaPlayer.isPlaying()) {
            LogUtils.e("------------------");
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.end_btn1);
        } else {
            remoteViews.setImageViewResource(R.id.btn_notification_play, R.drawable.play_btn1);
            LogUtils.e("================== " );
        }
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Forwards each notification button action to controlUI on the main thread.
     */
    private class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            controlUI(action);
        }
    }

    /**
     * The four actions match the implicit intents built in initRemoteViews, so each notification
     * button reaches this receiver.
     */
    private void registerMusicReceiver() {
        musicReceiver = new MusicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("play");
        filter.addAction("prev");
        filter.addAction("next");
        filter.addAction("close");
        registerReceiver(musicReceiver, filter);
    }

    /**
     * Applies a notification action. "play" toggles playback, "next" and "prev" follow the same
     * rules as the right and left arrows, and "close" pauses and removes the notification.
     */
    public void controlUI(String action) {
        LogUtils.e("state--------" + action);
        switch (action) {
            case "play":
                // Resuming goes through playVoice, which does not post runnable; lyric updates
                // therefore depend on the runnable loop still being posted, which this pause
                // branch leaves in place.
                if(mediaPlayer!=null&&!mediaPlayer.isPlaying()){
                    playVoice();
                }else{
                    start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
                    if (mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                    }
                }
                updateNotificationShow(1);
                break;
            case "next":
                LogUtils.e("下一首");
                if (courseDetailBean.getData().getIsGot()==1){
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size()-1) {
                        mPos++;
                        for (CourseDetailBean.DataDTO.SectionsDTO datasBean : courseDetailBean.getData().getSections()) {
                            datasBean.setPlay(false);
                        }
                        if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())){
                            lrcView.setLabel("暂无字幕");
                        }else {
                            lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                        }
                        courseDetailBean.getData().getSections().get(mPos).setPlay(true);

                        play();
                    }
                }else {
                    if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size()-1) {
                        // Without getIsGot() == 1, the next section must be free, as on the right
                        // arrow button.
                        if (courseDetailBean.getData().getSections().get(mPos + 1).isFree()) {
                            if (mPos >= 0 && mPos < courseDetailBean.getData().getSections().size() - 1) {
                                mPos++;
                                for (CourseDetailBean.DataDTO.SectionsDTO datasBean : courseDetailBean.getData().getSections()) {
                                    datasBean.setPlay(false);
                                }
                                if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())){
                                    lrcView.setLabel("暂无字幕");
                                }else {
                                    lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                                }
                                courseDetailBean.getData().getSections().get(mPos).setPlay(true);

                                play();
                            }
                        } else {
                            ToastUtils.show("请购买课程");
                        }
                    }
                }
                break;
            case "prev":
                LogUtils.e("上一首");
                if (mPos > 0 && mPos < courseDetailBean.getData().getSections().size()) {
                    mPos--;
                    for (CourseDetailBean.DataDTO.SectionsDTO datasBean : courseDetailBean.getData().getSections()) {
                        datasBean.setPlay(false);
                    }
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getAudio_srt())){
                        lrcView.setLabel("暂无字幕");
                    }else {
                        lrcView.loadLrc(courseDetailBean.getData().getSections().get(mPos).getAudio_srt());
                    }
                    courseDetailBean.getData().getSections().get(mPos).setPlay(true);

                    play();
                }
                break;
            case "close":
                closeNotification();
                break;

        }
    }

    /**
     * Resumes the current source without reloading it; the pause icon is set even when the player
     * was already playing. Each resume schedules another timer task.
     */
    public void playVoice() {
        start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_pause_new));

        if (mediaPlayer!=null&&!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            AppBgPlayer.getInstance().pause();
            int totalTime = mediaPlayer.getDuration();
            seekBar.setMax(totalTime);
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
     * Pauses only if playing, then removes the notification by NOTIFICATION_ID.
     */
    public void closeNotification() {
        if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
            start.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_play_new));
            mediaPlayer.pause();
        }
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * Static, so these are shared by every instance of this screen, and each initView replaces
     * them.
     */
    private static NotificationManager manager;
    private static Notification notification;
    private static RemoteViews remoteViews;

    /**
     * NotificationChannel exists from API level 26. Lights, vibration and sound are all turned off
     * so that the repeated notify calls stay silent. It also sets manager, which
     * updateNotificationShow and closeNotification rely on.
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * Builds an ongoing notification that cannot be swiped away; setOnlyAlertOnce stops every
     * later notify call from alerting again. Tapping the body sends a broadcast to
     * NotificationClickReceiver.
     */
    private void initNotification() {
        String CHANNEL_ONE_ID = "play_control";
        String CHANNEL_ONE_NAME = "播放控制";
        createNotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        Intent intent1 = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_audio)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_banner_luntan_cheng))
                .setCustomContentView(remoteViews)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build();
    }

    /**
     * Each button sends an implicit broadcast whose action matches the filter in
     * registerMusicReceiver. All four use request code 0, but their actions differ, so the system
     * keeps them as separate PendingIntents.
     */
    private void initRemoteViews() {
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
        Intent previousIntent = new Intent("prev");
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(this, 0, previousIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_previous, previousPendingIntent);

        Intent playIntent = new Intent("play");
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(this, 0, playIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play, playPendingIntent);

        Intent nextIntent = new Intent("next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_next, nextPendingIntent);

        Intent closeIntent = new Intent("close");
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 0, closeIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_close, closePendingIntent);
    }

    /**
     * A result with request 1009 and code 200 carries an address, which goes to the book payment
     * dialog only when it is showing. It relies on builder having been set by the buy-book row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==1009&&resultCode==200){

            UserAddressListBean.DataDTO dataDTO = (UserAddressListBean.DataDTO) data.getSerializableExtra("address");
            if (builder.isShowing()){
                builder.notifyLocation(dataDTO);
            }

        }

    }

    /**
     * One id, so every notify and cancel call acts on the same notification.
     */
    private int NOTIFICATION_ID = 1;
    private MusicReceiver musicReceiver;

    /**
     * Receives StudyPosEvent on the main thread with an empty body; its presence is what lets
     * EventBus.register(this) in initView succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudyPosEvent event) {


    }

}
