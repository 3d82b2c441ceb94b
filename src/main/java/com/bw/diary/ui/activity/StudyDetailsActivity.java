/*
 * Opens a video course whose id comes from the "cid" extra, loads its details through
 * getCourseDetail behind a progress dialog, and sets up the player and the lists that
 * CourseDetailCallback fills. The img_start button toggles playback of section mPos, following the
 * free-section rule, and the player listener keeps mPlaying in step. onDestroy reports the watched
 * seconds of that section to coursePlay and then releases the player. The other entry points build
 * their intents with putExtras and start.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.bw.diary.ui.adapter.CourseDgAdapter;
import com.bw.diary.ui.adapter.CourserStudyListAdapter;
import com.bw.diary.ui.adapter.StudyHelpAdapter;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import okhttp3.Call;

/**
 * A video course from getCourseDetail: the player, its sections, what it teaches, its outline and
 * the member and buy buttons; CourseDetailCallback fills the views. Without membership or purchase
 * only free sections play. On leaving, the watched seconds of the section go to coursePlay.
 */
public class StudyDetailsActivity extends AppActivity {

    /**
     * Null until CourseDetailCallback sets it; togglePlay and onDestroy both check it and its
     * sections before use.
     */
    CourseDetailBean courseDetailBean;
    /**
     * Index of the current section in the course's section list; togglePlay and the report in
     * onDestroy both use it.
     */
    int mPos = 0;
    String mVideoPath = "";
    SimpleExoPlayer mPlayer;
    boolean isShow = true;
    public boolean isPay = false;
    View rlTableLove;
    View layout_member;
    TextView tvTableLove;
    TextView tv_quanyi;
    TextView name_tv;
    TextView intro_tv;
    TextView learnerNum;
    TextView sectionNum;
    TextView way_tv;
    TextView tv_speaker;
    TextView tv_editor;
    TextView time_begin;
    TextView time_end;
    TextView title_video;
    TextView tv_member;
    TextView tv_buy_kecheng;
    ImageView img_fengmian;
    ImageView icon_iv;
    RecyclerView recyclerView;
    CourserStudyListAdapter mCourserStudyListAdapter;
    StudyHelpAdapter mStudyHelpAdapter;
    CourseDgAdapter mCourseDgAdapter;

    protected String mCId;
    protected String scheduelPlanId;
    /**
     * Follows playWhenReady, so it is true while playback is requested even if the player is still
     * buffering.
     */
    private boolean mPlaying;

    /**
     * Adds a "type" extra to the cid and scheduelPlanId extras; this class reads only cid and
     * scheduelPlanId.
     */
    public static void start(Context context, String cid, String scheduelPlanId, int type) {
        Intent intent = new Intent(context, StudyDetailsActivity.class);
        putExtras(intent, cid, scheduelPlanId);
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * Shared by the start methods so that every caller puts cid and scheduelPlanId under the keys
     * initView reads.
     */
    static void putExtras(Intent intent, String cid, String scheduelPlanId) {
        intent.putExtra("cid", cid);
        intent.putExtra("scheduelPlanId", scheduelPlanId);
    }

    /**
     * A non-Activity context needs NEW_TASK to start an activity.
     */
    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_details_activity;
    }

    @Override
    protected void initView() {
        mCId = getIntent().getStringExtra("cid");
        scheduelPlanId = getIntent().getStringExtra("scheduelPlanId");
        rlTableLove = findViewById(R.id.rl_table_love);
        layout_member = findViewById(R.id.layout_member);
        tvTableLove = findViewById(R.id.tv_table_love);
        tv_quanyi = findViewById(R.id.tv_quanyi);
        name_tv = findViewById(R.id.name_tv);
        intro_tv = findViewById(R.id.intro_tv);
        learnerNum = findViewById(R.id.learnerNum);
        sectionNum = findViewById(R.id.sectionNum);
        way_tv = findViewById(R.id.way_tv);
        tv_speaker = findViewById(R.id.tv_speaker);
        tv_editor = findViewById(R.id.tv_editor);
        time_begin = findViewById(R.id.time_begin);
        time_end = findViewById(R.id.time_end);
        title_video = findViewById(R.id.title_video);
        tv_member = findViewById(R.id.tv_member);
        tv_buy_kecheng = findViewById(R.id.tv_buy_kecheng);
        img_fengmian = findViewById(R.id.img_fengmian);
        icon_iv = findViewById(R.id.icon_iv);

        // Built once per screen; onDestroy releases it and sets the field to null.
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(mPlayer);
        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The only place mPlaying changes, so togglePlay's pause-or-play choice depends on
                // this callback.
                mPlaying = playWhenReady;
            }
        });

        RecyclerView sections = findViewById(R.id.recyclerView_course);
        sections.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off on each list, presumably so the lists scroll with their
        // containing view.
        sections.setNestedScrollingEnabled(false);
        mCourserStudyListAdapter = new CourserStudyListAdapter();
        sections.setAdapter(mCourserStudyListAdapter);

        // Two-column grid; no adapter is set on it here.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setNestedScrollingEnabled(false);

        RecyclerView outline = findViewById(R.id.recyclerView_outline);
        outline.setLayoutManager(new LinearLayoutManager(this));
        outline.setNestedScrollingEnabled(false);
        mCourseDgAdapter = new CourseDgAdapter();
        outline.setAdapter(mCourseDgAdapter);

        setOnClickListener(R.id.rl_back, R.id.img_start);
    }

    @Override
    protected void initData() {
        showDialog("");
        // The dialog is shown before the request; CourseDetailCallback receives this activity to
        // fill the views.
        AppNetApi.getCourseDetail(mCId, new CourseDetailCallback(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        } else if (view.getId() == R.id.img_start) {
            togglePlay();
        }
    }

    private void togglePlay() {
        // Nothing happens until the course has at least one section.
        if (courseDetailBean == null || courseDetailBean.getData() == null
                || courseDetailBean.getData().getSections() == null || courseDetailBean.getData().getSections().isEmpty()) {
            return;
        }
        // A second tap while playback is requested pauses the player, with no access check.
        if (mPlaying) {
            mPlayer.pause();
            return;
        }
        // The rule of the section list: without membership or purchase only free sections play.
        if (PreferenceManager.getInstance().getVIP() == 0 && courseDetailBean.getData().getIsGot() == 0
                && !courseDetailBean.getData().getSections().get(mPos).isFree()) {
            toast("请购买会员");
            return;
        }
        mPlayer.play();
    }

    /**
     * Reports the seconds watched of the section; done is true within 30 s of its end.
     */
    protected void reportPlay(String sid, int seconds, boolean done) {
        // Sends the section id, "0", the seconds as text and the plan id; EmptyCallBack ignores
        // the reply.
        AppNetApi.coursePlay(sid, "0", seconds + "", scheduelPlanId, new EmptyCallBack());
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            // The report is made only when the details loaded and mPos points inside the section
            // list.
            if (courseDetailBean != null && courseDetailBean.getData() != null
                    && courseDetailBean.getData().getSections() != null && mPos < courseDetailBean.getData().getSections().size()) {
                long position = mPlayer.getCurrentPosition() / 1000;
                // Both values are whole seconds: 95,400 ms becomes 95. With a duration of 120 s
                // the section counts as done from 90 s, and an unknown duration, which ExoPlayer
                // gives as a negative value, never counts as done.
                long duration = mPlayer.getDuration() / 1000;
                reportPlay(courseDetailBean.getData().getSections().get(mPos).getId() + "", (int) position,
                        duration > 0 && position >= duration - 30);
            }
            // Released after the position is read, since a released player cannot report it, and
            // before super.onDestroy.
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Callback for requests whose result does not matter; both failure and response do nothing.
     */
    static final class EmptyCallBack extends CallBackUtil.CallBackString {

        @Override
        public void onFailure(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
        }
    }
}
