/*
 * Shows one course's details and plays its sections in an ExoPlayer, with a custom seek bar,
 * full-screen switching and picture-in-picture. start() puts cid, scheduelPlanId and type into the
 * intent. initView reads those extras, binds the views, builds the player and wires the listeners.
 * initData then fetches the course by cid, fills the page, loads section mPos into the player and
 * handles section taps. Once playback is started from img_start, a Timer polls the player every 50
 * ms and moves seekBar through the main-thread handler, and seekBar's listener redraws the time
 * labels. close_关闭页面 reports how far playback got, releases the player and picks an exit route
 * from type.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.bw.diary.ui.adapter.CourserListAdapter;
import com.bw.diary.ui.adapter.StudyHelpAdapter;
import com.bw.diary.ui.dialog.VideoDetailsShareDialog;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CustomMediaController;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import timber.log.Timber;

public class OpenStudyDetailsActivity extends AppActivity {
    private static final String TAG = "OpenStudyDetailsActivity";
    /**
     * True while the user drags seekBar. The polling task checks it so that it does not overwrite
     * the thumb position in the middle of a drag.
     */
    boolean isSeekbarChaning;
    /**
     * Kept by hand rather than read back from the player. togglePlay and the section-tap handler
     * in initData are its only writers, and togglePlay uses it to decide whether a tap means play
     * or pause.
     */
    private boolean isPlaying = false; // 是否在播放状态

    private String duration_time;

    /**
     * URL of the section now loaded into the player. The section-tap handler compares against it
     * so that tapping the current section does not reload it.
     */
    private String mVideoPath = "";
    private boolean mIsFinish = false;

    private Uri uri;

    private LinearLayout layout_gongkaike;
    private LinearLayout btn_share;
    private LottieAnimationView animation;
    /**
     * Created in initView and given a polling task on each img_start tap. It is cancelled and set
     * to null in onDestroy or close_关闭页面, whichever runs first.
     */
    private Timer timer;
    private NestedScrollView scrollView;
    private RelativeLayout rl_layout_common_cbt_title;
    private RecyclerView study_course_review;
    private CourserListAdapter mCourserListAdapter;
    /**
     * Holds positions in milliseconds: its max is set from getDuration and its progress from
     * getCurrentPosition. That is why onStopTrackingTouch can pass getProgress straight to seekTo.
     */
    public SeekBar seekBar;
    private String mCId = "";
    private TextView time_begin;
    private TextView time_end;
    private TextView name_tv;
    private TextView tv_speaker;
    private TextView tv_editor;
    private ImageView icon_iv;
    private TextView intro_tv;
    private TextView learnerNum;
    private TextView tv_buy_kecheng;
    private TextView sectionNum;
    private TextView jiangKe;
    private ImageView poster;
    private TextView open_vip;
    private TextView tv_ddd;
    private TextView title_video;
    private TextView tv_quanyi;
    private TextView tv_member;
    private ImageView img_fengmian;
    private RecyclerView recyclerView;
    private ProgressBar pb;

    private RelativeLayout layout_pro;
    private TextView loadRateView;
    private TextView downloadRateView;
    private TextView tvTableLove;
    private RelativeLayout rlTableLove;
    private RelativeLayout mRlBack;
    private SeekBar mSbBar;
    private ImageView mIvControl;
    private TextView mTvLeftVideoTime;
    private TextView mTvRightVideoTime;
    private StudyHelpAdapter mStudyHelpAdapter;
    private String mVideoAllDuration;
    private TextView down_tv;
    private RelativeLayout layout_exo;
    private ImageView img_play;
    private ImageView img_start;
    private RelativeLayout layout_exp;
    private RelativeLayout rlyt_video;
    private ImageView img_screen_full;
    private CustomMediaController mCustomMediaController;
    /**
     * Built in initView and released and set to null by close_関閉页面 or onDestroy. The polling post
     * checks for null, so a post that was already queued is harmless after release.
     */
    SimpleExoPlayer mPlayer;
    private PlayerView playerView;
    private LinearLayout layout_speak;
    /**
     * Index into the course's sections for the item being played. It is 0 on first load and
     * changes on each section tap. close_关闭页面 checks it against the list size before reporting
     * progress.
     */
    private int mPos=0;
    /**
     * Set from the huazhonghua LiveData observed in onResume. While it is true, onPause does not
     * enter picture-in-picture and onPictureInPictureModeChanged leaves the views alone.
     */
    public boolean isPay = false;
    private CourseDetailBean courseDetailBean;
    /**
     * Empty unless the intent carries it. When it is non-empty, initView hides the section list
     * and layout_speak. It is also passed to coursePlay when progress is reported.
     */
    private String scheduelPlanId = "";

    /**
     * Read from the intent with a default of 0. close_关闭页面 uses it to choose how the page is
     * closed: values 1 to 4 take the branch on isHuaZongHua, and any other value just finishes.
     */
    private int type;
    /**
     * While true, onPause returns early without touching open_vip or entering picture-in-picture.
     * close_关闭页面 sets it back to false.
     */
    public boolean isHuaZongHua;

    /**
     * Builds the intent with the three extras this activity reads in initView.
     * FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, because starting an
     * activity from a non-activity context needs a task to run in.
     */
    public static void start(Context context, String cid, String scheduelPlanId, int type) {
        Intent intent = new Intent(context, OpenStudyDetailsActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("scheduelPlanId", scheduelPlanId);
        intent.putExtra("type", type);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Created when the activity is constructed, so it posts to the main thread. The Timer thread
     * routes seek bar updates through it because views and the player must be touched on that
     * thread. onDestroy clears its queue.
     */
    private Handler handler = new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.open_study_details_activity;
    }

    @Override
    protected void initView() {
        // Lets the layout draw under the status bar and asks for dark status bar icons over the
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        icon_iv = (ImageView) findViewById(R.id.icon_iv);
        tv_speaker = (TextView) findViewById(R.id.tv_speaker);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        mCId = getIntent().getStringExtra("cid");
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent. The later TextUtils.isEmpty
            // check treats null the same as an empty string, so a missing plan id shows the
            // section list.
            scheduelPlanId = getIntent().getStringExtra("scheduelPlanId");
            type = getIntent().getIntExtra("type",0);

        }
        layout_speak = (LinearLayout) findViewById(R.id.layout_speak);
        down_tv = (TextView) findViewById(R.id.down_tv);
        study_course_review = findViewById(R.id.study_course_review);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        study_course_review.setLayoutManager(layoutManager1);
        mCourserListAdapter = new CourserListAdapter();
        study_course_review.setAdapter(mCourserListAdapter);

        rl_layout_common_cbt_title = (RelativeLayout) findViewById(R.id.rl_layout_common_cbt_title);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        timer = new Timer();
        animation = (LottieAnimationView) findViewById(R.id.animation);

        //公开课按钮
        layout_gongkaike = (LinearLayout) findViewById(R.id.layout_gongkaike);
        layout_gongkaike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        btn_share = (LinearLayout) findViewById(R.id.btn_share);
        btn_share.setOnClickListener(v -> {
            if (courseDetailBean != null) {
                new VideoDetailsShareDialog.Builder(getActivity(), 2, courseDetailBean).show();

                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                if (UserHelper.getUserBean(OpenStudyDetailsActivity.this) != null) {
                    maiDian.put("user_status", UserHelper.getUserBean(OpenStudyDetailsActivity.this).user.userType.equals("0") ?
                            UserHelper.getUserBean(OpenStudyDetailsActivity.this).user.is_scheduel_vip ? "2" : "3" : "1");
                    maiDian.put("kid", "4");
                    AppNetApi.getMaiDian(maiDian, null);
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

        // Two-column staggered grid for the gains list. Nested scrolling is turned off so that the
        // list lays itself out fully and scrolls with the surrounding NestedScrollView.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // 条目间距（像素）
        int spacing = 26;
        // With spacing 26, an item in span 0 gets left 26 and right 13, and an item in span 1 gets
        // left 13 and right 26. The gap between the columns is therefore 13 + 13 = 26, the same as
        // the outer edges. Every item gets bottom 26. Adapter positions 0 and 1, which fill the
        // first row, get top 52, and all others get top 0.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int position = layoutParams.getSpanIndex();
                int position_ = parent.getChildAdapterPosition(view);
                outRect.bottom = spacing;
                if (position_ == 0 || position_ == 1) {
                    outRect.top = spacing * 2;//仅设置第一行距离上方的间距
                } else {
                    outRect.top = 0;
                }
                // position is the span index, which is 0 or 1 with two spans, not the adapter
                // position. The parity test therefore picks the column.
                if (position % 2 == 0) {
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);

        tv_quanyi = findViewById(R.id.tv_quanyi);
        img_fengmian = findViewById(R.id.img_fengmian);
        tvTableLove = findViewById(R.id.tv_table_love);
        rlTableLove = findViewById(R.id.rl_table_love);
        mSbBar = (SeekBar) findViewById(R.id.sb_bar);
        mIvControl = (ImageView) findViewById(R.id.iv_control);
        mTvLeftVideoTime = (TextView) findViewById(R.id.tv_left_video_time);
        mTvRightVideoTime = (TextView) findViewById(R.id.tv_right_video_time);

        name_tv = findViewById(R.id.name_tv);
        intro_tv = findViewById(R.id.intro_tv);
        learnerNum = findViewById(R.id.learnerNum);
        sectionNum = findViewById(R.id.sectionNum);
        jiangKe = findViewById(R.id.tvJiangKe);
        poster = findViewById(R.id.poster);
        open_vip = findViewById(R.id.open_vip);
        rlyt_video = findViewById(R.id.rlyt_video);
        tv_buy_kecheng = findViewById(R.id.tv_buy_kecheng);
        tv_editor = findViewById(R.id.tv_editor);


        // Sizes the video box from DensityUtils' screen width and screen height minus 50 dp,
        // measured before landscape is requested. Example: on 1080×2340 px at density 3, the box
        // becomes 1080×2190.
        findViewById(R.id.all_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen();
            }
        });




        // A schedule-plan entry shows only the current video, so the section list and the speaker
        // block are hidden.
        if (!TextUtils.isEmpty(scheduelPlanId)) {
            study_course_review.setVisibility(View.GONE);
            layout_speak.setVisibility(View.GONE);

        } else {
            study_course_review.setVisibility(View.VISIBLE);
            layout_speak.setVisibility(View.VISIBLE);
        }


        time_begin = findViewById(R.id.time_begin);
        time_end = findViewById(R.id.time_end);
        tv_ddd = findViewById(R.id.tv_ddd);
        title_video = findViewById(R.id.title_video);
        layout_exo = findViewById(R.id.layout_exo);
        img_play = findViewById(R.id.img_play);
        img_start = findViewById(R.id.img_start);
        img_screen_full = findViewById(R.id.img_screen_full);

        layout_exp = findViewById(R.id.layout_exp);

        // Returning true consumes every touch on layout_exp, so taps there never reach the views
        // underneath.
        layout_exp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        playerView = findViewById(R.id.player_view);

        // The player has no media yet. initData sets the first section's MediaItem and calls
        // prepare once the course detail arrives.
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(mPlayer);
        // Keeps the last frame on screen when the player is reset, instead of blanking the view.
        playerView.setKeepContentOnPlayerReset(true);

        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 视频总时长（秒）
                int totalDuration = (int) (mPlayer.getDuration() / 1000);
                // 当前播放位置（毫秒）
                int currentPosition = (int) mPlayer.getCurrentPosition();
                time_begin.setText(calculateTime(currentPosition / 1000));

                time_end.setText(calculateTime(totalDuration));
                if (mPlayer.getCurrentPosition() / 1000 >= mPlayer.getDuration() / 1000 - 30) {
                    tv_ddd.setBackgroundResource(R.drawable.bg_100ffffff_circle);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 当用户开始拖动 SeekBar 时，将视频切换到手动模式
                mPlayer.setPlayWhenReady(false);
                isSeekbarChaning = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当用户停止拖动 SeekBar 时，将视频切换到自动播放模式
                mPlayer.setPlayWhenReady(true);
                isSeekbarChaning = false;
                // 更新视频的播放位置
                mPlayer.seekTo(seekBar.getProgress());
                time_begin.setText(calculateTime((int) (mPlayer.getCurrentPosition() / 1000)));
                if (mPlayer.getCurrentPosition() / 1000 >= mPlayer.getDuration() / 1000 - 30) {
                    tv_ddd.setBackgroundResource(R.drawable.bg_100ffffff_circle);
                }

            }
        });

        mPlayer.addListener(new Player.Listener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    seekBar.setMax((int) mPlayer.getDuration());
                }
            }
        });
        img_play.setOnClickListener(v -> togglePlay());
        // Acts only on ACTION_DOWN and returns true for every event, so one press toggles full
        // screen once and no click follows.
        img_screen_full.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleFullscreen();
                }
                return true;
            }
        });

        // Hides the cover layout and starts playback, then performs img_play's click so that
        // togglePlay's flag and icon match the running player. It sets the seek bar range and
        // schedules a task that polls the position every 50 ms, starting at once.
        img_start.setOnClickListener(v -> {

            layout_exo.setVisibility(View.GONE);
            mPlayer.play();
            // When isPlaying is false, this click runs the play branch of togglePlay: it shows
            // the pause icon and sets isPlaying to true, keeping the flag and icon in step with
            // the player that just started.
            if (!isPlaying) {
                img_play.performClick();
            }

            int duration = (int) mPlayer.getDuration();
            seekBar.setMax(duration);

            timer.schedule(new TimerTask() {
                // Runs on the Timer's background thread. It reads only the drag flag here and
                // hands the player and seekBar access to handler, which runs it on the main
                // thread.
                public void run() {
                    // 定时获取当前播放时间并更新SeekBar
                    if (!isSeekbarChaning) {
                        handler.post(() -> {
                            if (mPlayer != null) {
                                int currentTime = (int) mPlayer.getCurrentPosition();
                                seekBar.setProgress(currentTime);
                            }
                        });
                    }
                }
            }, 0, 50);

        });

    }

    /**
     * Flipped only by toggleFullscreen. It is separate from the all_tv path, which resizes the
     * video box and does not touch this flag.
     */
    private boolean isFullscreen = false; // 判断是否全屏状态

    private void toggleFullscreen() {
        // When isFullscreen is true, a touch runs this branch: portrait, with the title
        // bar and scroll view shown. The flag is flipped at the end of the method.
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            rl_layout_common_cbt_title.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            // open_vip appears only when the stored VIP value is 0. The same rule is repeated in
            // initData, onPause and onPictureInPictureModeChanged.
            if (PreferenceManager.getInstance().getVIP() == 0) {
                open_vip.setVisibility(View.VISIBLE);
            } else {
                open_vip.setVisibility(View.GONE);
            }

        } else {
            // Entering full screen sets landscape, hides the window's status bar and fills the
            // player view, cropping to the frame. It also hides the title bar, the scrolling
            // details and open_vip.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            rl_layout_common_cbt_title.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            open_vip.setVisibility(View.GONE);
        }
        isFullscreen = !isFullscreen; // 切换全屏状态
    }

    @Override
    protected void onStart() {
        // Paired with playerView.onPause in onStop rather than in onPause. In picture-in-picture
        // the activity is paused but still visible, so the view keeps running there.
        super.onStart();
        playerView.onResume();
    }

    /**
     * Flips between pause and play on mPlayer and swaps img_play's icon. The icon shows the action
     * that the next tap performs.
     */
    private void togglePlay() {
        if (isPlaying) {
            // 如果正在播放，则暂停
            mPlayer.pause();
            img_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_player_play));
        } else {
            // 如果已暂停，则播放
            mPlayer.play();
            img_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_player_pause));
        }

        isPlaying = !isPlaying; // 切换播放状态
    }

    private void setFullScreen() {
        // Built from the current portrait dimensions before the orientation change is requested.
        // The same params object is applied on both setLayoutParams calls.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this) - dip2px(this, 50));
        rlyt_video.setLayoutParams(params);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rlyt_video.setLayoutParams(params);
    }


    public void setVideoPreview() {
        // Restores a full-width, 230 dp tall video box and requests portrait.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(this, 230));
        rlyt_video.setLayoutParams(params);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Converts dp to px by the display density, adding 0.5 before truncating so positive values
     * round to the nearest pixel. Example: 50 dp at density 2.75 gives 137.5 + 0.5 = 138.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void initData() {
        // Both callbacks hide the loading dialog first. On failure nothing else happens, so the
        // page keeps its layout defaults.
        AppNetApi.getCourseDetail(mCId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                // The parsed bean is kept in a field because the share button and close_关闭页面 read
                // it later. If the code is not 200, none of the views below are filled and no
                // media is loaded.
                courseDetailBean = GsonUtils.jsonToBean(response, CourseDetailBean.class);
                if (courseDetailBean.getCode() == 200) {
                    name_tv.setText(courseDetailBean.getData().getName());
                    intro_tv.setText(courseDetailBean.getData().getIntro());
                    learnerNum.setText(courseDetailBean.getData().getLearnerNum() + "");
                    sectionNum.setText(courseDetailBean.getData().getSectionNum() + "");
                    jiangKe.setText("共" + courseDetailBean.getData().getSectionNum() + "讲");
                    poster.setVisibility(TextUtils.isEmpty(courseDetailBean.getData().getPoster()) ? View.GONE : View.VISIBLE);
                    tv_quanyi.setText(courseDetailBean.getData().getEquities() + "");
                    // Falls back to the bundled cover drawable when the picture is null or empty.
                    if (courseDetailBean.getData().getPic() == null || TextUtils.isEmpty(courseDetailBean.getData().getPic() + "")) {
                        GlideUtil.setImage(OpenStudyDetailsActivity.this, img_fengmian, R.drawable.icon_fengmian_bg);
                    } else {
                        GlideUtil.setImage(OpenStudyDetailsActivity.this, img_fengmian, courseDetailBean.getData().getPic() + "");

                    }

                    if (TextUtils.isEmpty(courseDetailBean.getData().getSeries().getName())) {
                        rlTableLove.setVisibility(View.GONE);
                    } else {
                        rlTableLove.setVisibility(View.VISIBLE);
                        tvTableLove.setText(courseDetailBean.getData().getSeries().getName());
                    }

                    GlideUtil.setImage(getContext(), poster, courseDetailBean.getData().getPoster());
                    // Courses of type 3 label the speaker with a different prefix from other
                    // types. In both cases an empty speaker clears the text instead of showing a
                    // bare label.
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
                    // Prefers the speaker's icon and falls back to the course icon. The load is
                    // skipped while the activity is finishing, so Glide is not given an activity
                    // that is going away.
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSpeaker_icon())) {
                        if (!isFinishing()) {
                            GlideUtil.loadImg(OpenStudyDetailsActivity.this, courseDetailBean.getData().getIcon(), ScreenUtils.dip2px(OpenStudyDetailsActivity.this, 3), icon_iv);
                        }
                    } else {
                        if (!isFinishing()) {
                            GlideUtil.loadImg(OpenStudyDetailsActivity.this, courseDetailBean.getData().getSpeaker_icon(), ScreenUtils.dip2px(OpenStudyDetailsActivity.this, 3), icon_iv);
                        }
                    }


                    // Only a non-empty section list loads media. Section mPos, which is 0 here, is
                    // marked as playing in the list and prepared in the player without starting
                    // it; playback begins from img_start.
                    if (courseDetailBean.getData().getSections() != null && courseDetailBean.getData().getSections().size() > 0) {
                        mVideoPath = courseDetailBean.getData().getSections().get(mPos).getUrl();
                        courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                        mCourserListAdapter.setNewData(courseDetailBean.getData().getSections(), courseDetailBean.getData().getIsGot());
                        mVideoPath = courseDetailBean.getData().getSections().get(mPos).getUrl();
                        time_begin.setText("00:00");
                        time_end.setText(courseDetailBean.getData().getSections().get(mPos).getTime_str() + "");
                        title_video.setText(courseDetailBean.getData().getSections().get(mPos).getName() + "");
                        MediaItem mediaItem = MediaItem.fromUri(mVideoPath);
                        if (mPlayer != null) {
                            mPlayer.setMediaItem(mediaItem);
                            mPlayer.prepare();
                        }

                        mCourserListAdapter.setPOSClickListener(new CourserListAdapter.POSClickListener() {
                            @Override
                            public void Pos(CourseDetailBean.DataDTO.SectionsDTO bean, int pos) {
                                mPos = pos;
                                if (!mVideoPath.equals(bean.getUrl())) {
                                    mVideoPath = bean.getUrl();
                                    time_begin.setText("00:00");
                                    time_end.setText(courseDetailBean.getData().getSections().get(mPos).getTime_str() + "");
                                    title_video.setText(courseDetailBean.getData().getSections().get(mPos).getName() + "");
                                    MediaItem mediaItem = MediaItem.fromUri(mVideoPath);
                                    mPlayer.setMediaItem(mediaItem);
                                    mPlayer.prepare();
                                    mPlayer.play();
                                    isPlaying = true;
                                    img_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_player_pause));
                                }

                            }
                        });
                    }
                    // The gains grid gets an adapter only when there are gains. Otherwise it keeps
                    // no adapter and shows nothing.
                    if (courseDetailBean.getData().getGains() != null && courseDetailBean.getData().getGains().size() > 0) {
                        // 初始化数据和适配器
                        mStudyHelpAdapter = new StudyHelpAdapter(courseDetailBean.getData().getGains(), getContext());
                        recyclerView.setAdapter(mStudyHelpAdapter);
                    }


                    // down_tv shows only when isGot is 0.
                    down_tv.setVisibility(courseDetailBean.getData().getIsGot() == 0 ? View.VISIBLE : View.GONE);
                    if (PreferenceManager.getInstance().getVIP() == 0) {
                        open_vip.setVisibility(View.VISIBLE);
                    } else {
                        open_vip.setVisibility(View.GONE);
                    }


                    // Records the event with kid "2". user_status is "" with no user, "2" when
                    // burialExcode is non-empty, otherwise "3" for userType "0" and "1" for
                    // anything else. It then opens the membership screen with vip "1" and
                    // vip_source "4".
                    open_vip.setOnClickListener(v -> {
                        HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                        maiDian.put("user_status", UserHelper.getUserBean(OpenStudyDetailsActivity.this) == null
                                ? ""
                                : !TextUtils.isEmpty(UserHelper.getUserBean(OpenStudyDetailsActivity.this).user.burialExcode)
                                ? "2"
                                : UserHelper.getUserBean(OpenStudyDetailsActivity.this).user.userType.equals("0") ? "3" : "1");
                        maiDian.put("kid", "2");
                        AppNetApi.getMaiDian(maiDian, null);

                        startActivity(new Intent(OpenStudyDetailsActivity.this, BuyMemberXinLiActivity.class)
                                .putExtra("vip", "1")
                                .putExtra("vip_source","4"));

                    });

                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the title bar again, since onPause hides it just before entering
        // picture-in-picture.
        rl_layout_common_cbt_title.setVisibility(View.VISIBLE);
        // Keeps isPay in step with the shared view model's huazhonghua value. The value is cast to
        // Boolean, so it must hold a Boolean.
        AppActivity.customViewModel.huazhonghua.observe(OpenStudyDetailsActivity.this, new Observer() {
            @Override
            public void onChanged(Object aBoolean) {
                isPay = (Boolean) aBoolean;
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            close_关闭页面();
        }
    }

    @Override
    public void onBackPressed() {
        close_关闭页面();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isPay) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!isInPictureInPictureMode()) {
                    if (isHuaZongHua) {
                        return;
                    }

                    if (PreferenceManager.getInstance().getVIP() == 0) {
                        open_vip.setVisibility(View.VISIBLE);
                    } else {
                        open_vip.setVisibility(View.GONE);
                    }




                    rl_layout_common_cbt_title.setVisibility(View.GONE);
                    PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                    Rational rational = new Rational(16, 9); // 画中画窗口的宽高比
                    enterPictureInPictureMode(pictureInPictureParamsBuilder.setAspectRatio(rational).build());
                }
            }
        }

    }

    /**
     * Records the event with kid "1" when a user exists. It then stops polling and captures the
     * position in whole seconds before releasing the player: for example, 125400 ms is reported as
     * 125. coursePlay is sent the section id, "0", those seconds and scheduelPlanId, and its
     * result is ignored.
     */
    public void close_关闭页面() {
        HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
        if (UserHelper.getUserBean(OpenStudyDetailsActivity.this) != null) {
            maiDian.put("user_status", UserHelper.getUserBean(OpenStudyDetailsActivity.this).user.userType.equals("0") ?
                    UserHelper.getUserBean(OpenStudyDetailsActivity.this).user.is_scheduel_vip ? "2" : "3" : "1");
            maiDian.put("kid", "1");
            AppNetApi.getMaiDian(maiDian, null);
        }
        isHuaZongHua = false;


        // The polling task is stopped before the player is released, so no further polls are
        // scheduled; a progress update already posted skips a null player.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        int totalDuration = 0;
        // Everything in this block, including the coursePlay report, runs only while the player
        // exists. A later call after release reports nothing again.
        if (mPlayer != null) {
            LogUtils.e("但前时间：" + mPlayer.getCurrentPosition());
            if (mPlayer.getCurrentPosition() != 0) {
                // The cast applies before the division, so the millisecond position is narrowed to
                // int first and then divided into seconds.
                totalDuration = (int) mPlayer.getCurrentPosition() / 1000;
            }

            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            // The report needs loaded course data and an mPos that is still inside the section
            // list.
            if (courseDetailBean != null && courseDetailBean.getData() != null && courseDetailBean.getData().getSections() != null && mPos < courseDetailBean.getData().getSections().size()) {
                if (!TextUtils.isEmpty(courseDetailBean.getData().getSections().get(mPos).getId() + "")) {
                    AppNetApi.coursePlay(courseDetailBean.getData().getSections().get(mPos).getId() + "", "0", totalDuration + "", scheduelPlanId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {

                        }
                    });
                }
            }

        }
        LogUtils.e("type=============================" + type);
        LogUtils.e("123123123123123123123123123123123123123123" + "isHuaZongHua=============================" + isHuaZongHua);
        // For types 1 to 4, when isHuaZongHua is false the page just finishes; types 2 to 4 also
        // ask ActivityManager to finish every instance of this class. When it is true,
        // BetterCareActivity opens, this class is finished through ActivityManager and the home
        // group is set to 2. Any other type simply finishes.
        if (type == 1) {
            if (!isHuaZongHua) {
                finish();
            } else {
                startActivity(new Intent(OpenStudyDetailsActivity.this, BetterCareActivity.class));
                ActivityManager.getInstance().finishActivity(OpenStudyDetailsActivity.class);
                customViewModel.setHome_Group(2);
            }
        } else if (type == 2) {

            if (!isHuaZongHua) {
                ActivityManager.getInstance().finishActivity(OpenStudyDetailsActivity.class);
                finish();
            } else {
                startActivity(new Intent(OpenStudyDetailsActivity.this, BetterCareActivity.class));
                ActivityManager.getInstance().finishActivity(OpenStudyDetailsActivity.class);
                customViewModel.setHome_Group(2);
            }

        } else if (type == 3) {
            if (!isHuaZongHua) {
                ActivityManager.getInstance().finishActivity(OpenStudyDetailsActivity.class);
                finish();
            } else {
                startActivity(new Intent(OpenStudyDetailsActivity.this, BetterCareActivity.class));
                ActivityManager.getInstance().finishActivity(OpenStudyDetailsActivity.class);
                customViewModel.setHome_Group(2);
            }
        } else if (type == 4) {
            if (!isHuaZongHua) {
                ActivityManager.getInstance().finishActivity(OpenStudyDetailsActivity.class);
                finish();
            } else {
                startActivity(new Intent(OpenStudyDetailsActivity.this, BetterCareActivity.class));
                ActivityManager.getInstance().finishActivity(OpenStudyDetailsActivity.class);
                customViewModel.setHome_Group(2);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (!isPay) {
            if (isInPictureInPictureMode) {
                // 进入画中画模式
                rl_layout_common_cbt_title.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                open_vip.setVisibility(View.GONE);
            } else {
                // 退出画中画模式
                LogUtils.e("666666666666666666666666666666666666666666");


                if (PreferenceManager.getInstance().getVIP() == 0) {
                    open_vip.setVisibility(View.VISIBLE);
                } else {
                    open_vip.setVisibility(View.GONE);
                }

                rl_layout_common_cbt_title.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Formats seconds as minutes:seconds with two-digit padding. Minutes are not capped, so 3725
     * gives "62:05", 45 gives "00:45" and 7 gives "00:07". A negative value skips the padding, so
     * -5 gives "00:-5".
     */
    public String calculateTime(int seconds) {
        String minutes = "";
        String secs = "";
        if (seconds >= 60) {
            int minutes1 = seconds / 60;
            int secs1 = seconds % 60;
            // 格式化输出
            if (minutes1 < 10) {
                if (secs1 < 10) {
                    minutes = "0" + minutes1;
                    secs = "0" + secs1;
                    return minutes + ":" + secs;
                } else {
                    minutes = "0" + minutes1;
                    secs = secs1 + "";
                    return minutes + ":" + secs;
                }

            } else {
                if (secs1 < 10) {
                    minutes = minutes1 + "";
                    secs = "0" + secs1;
                    return minutes + ":" + secs;
                } else {
                    minutes = minutes1 + "";
                    secs = secs1 + "";
                    return minutes + ":" + secs;
                }
            }
        } else {
            minutes = "00";
            if (seconds >= 0 && seconds < 10) {
                secs = "0" + seconds;
                return minutes + ":" + secs;
            } else {
                secs = seconds + "";
                return minutes + ":" + secs;
            }
        }

    }

}
