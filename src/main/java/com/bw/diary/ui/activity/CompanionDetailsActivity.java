/*
 * Shows one course's details and plays its sections in a JZ video player. initView binds the views
 * and gates the player's start button, and initData loads the course named by the intent's "cid"
 * extra, fills the header, and prepares the section at mPos for playback. Three fields are shared
 * by the callbacks: courseDetailBean, which is replaced on every load, mPos, and mVideoPath.
 * Tapping a section, or finishing a purchase through the member dialog, sends new requests that
 * update these fields. The accelerometer listener is registered in onResume and removed in onPause
 * and onDestroy, and the player is released on destroy.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.bw.diary.net.okhttputil.bean.ServiceByTypeBean;
import com.bw.diary.ui.adapter.CompanionListAdapter;
import com.bw.diary.ui.adapter.StudyHelpAdapter;
import com.bw.diary.ui.dialog.CompanionZfDialog;
import com.bw.diary.ui.dialog.VideoDetailsShareDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.widget.VitamioManager;
import com.hjq.toast.ToastUtils;

import okhttp3.Call;

import timber.log.Timber;

public class CompanionDetailsActivity extends AppActivity {

    private static final String TAG = "OpenStudyDetailsActivity";

    TextView tv_speaker;
    TextView name_tv;
    TextView intro_tv;
    TextView learnerNum;
    TextView sectionNum;
    ImageView icon_iv;
    TextView tv_member;
    TextView tv_editor;
    TextView buy_tv;
    ImageView poster;
    private LottieAnimationView animation;
    private RelativeLayout mRlBack;
    private SeekBar mSbBar;
    private TextView mTvLeftVideoTime;
    private TextView mTvRightVideoTime;
    private VideoView mVvVideo;
    private ImageView mIvControl;
    /**
     * Initial path, replaced by a section URL once a play request returns 200; it is also the key
     * passed to JZUtils.clearSavedProgress when switching sections and on destroy.
     */
    String mVideoPath = "https://cdn.example/media/live/play_20221210.mp4";
    private VitamioManager mVitamioManager;
    private String mVideoAllDuration;
    private boolean mIsFinish = false;
    private String mCId = "";
    private TextView dhkc_btn;
    private LinearLayout btn_llyt;
    private LinearLayout btn_share;
    private TextView tvTableLove;
    private RelativeLayout rlTableLove;
    private RelativeLayout layout_member;
    private StudyHelpAdapter mStudyHelpAdapter;
    //课程列表
    private RecyclerView recyclerView_course;
    CompanionListAdapter companionListAdapter;
    private TextView down_tv;
    JzvdStd jzVideoPlayerStandard;
    private SensorManager sensorManager;
    /**
     * Null until the detail response arrives, then replaced by each reload; the share button,
     * start button and member dialog all read it.
     */
    CourseDetailBean courseDetailBean;
    private Jzvd.JZAutoFullscreenListener sensorEventListener;
    boolean isShow = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android requires it
     * when starting an activity from outside an activity task.
     */
    public static void start(Context context, String cid) {
        Intent intent = new Intent(context, CompanionDetailsActivity.class);
        intent.putExtra("cid", cid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        LogUtils.e("为你精心挑选的课程");
        // Lets content draw behind the status bar and switches the status bar icons to the dark
        // style.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        icon_iv = findViewById(R.id.icon_iv);
        tv_speaker = findViewById(R.id.tv_speaker);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        // initData sends this id in the detail request; getStringExtra gives null if the extra is
        // missing, which replaces the "" default.
        mCId = getIntent().getStringExtra("cid");
        down_tv = findViewById(R.id.down_tv);
        // 课程列表
        recyclerView_course = findViewById(R.id.recyclerView_course);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView_course.setLayoutManager(manager);
        companionListAdapter = new CompanionListAdapter();
        recyclerView_course.setAdapter(companionListAdapter);
        animation = findViewById(R.id.animation);
        tvTableLove = findViewById(R.id.tv_table_love);
        rlTableLove = findViewById(R.id.rl_table_love);
        poster = findViewById(R.id.poster);
        sectionNum = findViewById(R.id.sectionNum);
        layout_member = findViewById(R.id.layout_member);
        btn_share = findViewById(R.id.btn_share);
        // Taps before the detail response arrives do nothing, because the dialog is only built
        // from a loaded courseDetailBean.
        btn_share.setOnClickListener(view -> {
            if (courseDetailBean!=null){
                new VideoDetailsShareDialog.Builder(getActivity(), 2,courseDetailBean)
                        .show();
            }
        });
        jzVideoPlayerStandard = findViewById(R.id.videoplayer);
        jzVideoPlayerStandard.posterImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_fengmian_bg));
        //获取系统服务（SensorManager）
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //声明JZVideoPlayer的监听类
        sensorEventListener = new Jzvd.JZAutoFullscreenListener();

        // Replaces the player's own start handling with an access check: an owned course (isGot ==
        // 1) always plays; otherwise the section at mPos must be free, or a toast asks the user to
        // unlock it. For example, with isGot 0 and a section whose isFree() is false, the video is
        // not started.
        jzVideoPlayerStandard.startButton.setOnClickListener(view -> {
            // Fires the player's click listener, which only logs, before the check runs.
            jzVideoPlayerStandard.performClick();
            // Guards against taps before the detail is loaded, or when the response had no data.
            if (courseDetailBean == null || courseDetailBean.getData() == null) {
                return;
            }
            if (courseDetailBean.getData().getIsGot() == 1) {
                jzVideoPlayerStandard.startVideo();
            } else {
                if (courseDetailBean.getData().getSections().get(mPos).isFree()) {
                    jzVideoPlayerStandard.startVideo();
                } else {
                    ToastUtils.show("请解锁课程");
                }
            }
        });

        mVvVideo = findViewById(R.id.vv_video);
        mSbBar = findViewById(R.id.sb_bar);
        mIvControl = findViewById(R.id.iv_control);
        mTvLeftVideoTime = findViewById(R.id.tv_left_video_time);
        mTvRightVideoTime = findViewById(R.id.tv_right_video_time);
        name_tv = findViewById(R.id.name_tv);
        intro_tv = findViewById(R.id.intro_tv);
        learnerNum = findViewById(R.id.learnerNum);
        tv_member = findViewById(R.id.tv_member);
        tv_editor = findViewById(R.id.tv_editor);
        buy_tv = findViewById(R.id.buy_tv);
        btn_llyt = findViewById(R.id.btn_llyt);
        dhkc_btn = findViewById(R.id.dhkc_btn);
        View rlyt_btn = findViewById(R.id.rlyt_btn);


        rlyt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        jzVideoPlayerStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("播放器");
            }
        });

    }


    /**
     * Index of the selected section in the course's section list; 0 makes the first section the
     * default on every load, and only a tapped section's play response changes it.
     */
    int mPos = 0;

    @Override
    protected void initData() {
        // Also called again from the member dialog's callback after a successful purchase, so the
        // whole screen is re-rendered and mPos is kept.
        AppNetApi.getCompanionCourseDetail(mCId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only the loading dialog is closed on failure; the screen keeps whatever it
                // showed before.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                courseDetailBean = GsonUtils.jsonToBean(response, CourseDetailBean.class);
                if (courseDetailBean.getCode() == 200) {
                    name_tv.setText(courseDetailBean.getData().getName());
                    intro_tv.setText(courseDetailBean.getData().getIntro());
                    learnerNum.setText(courseDetailBean.getData().getLearnerNum() + "");
                    sectionNum.setText(courseDetailBean.getData().getSectionNum() + "");
                    // Prefers the speaker's icon and falls back to the course icon when it is
                    // empty; the 3 dp value is converted to pixels for GlideUtil.
                    if (TextUtils.isEmpty(courseDetailBean.getData().getSpeaker_icon())) {
                        GlideUtil.loadImg(CompanionDetailsActivity.this, courseDetailBean.getData().getIcon(), ScreenUtils.dip2px(CompanionDetailsActivity.this, 3), icon_iv);
                    } else {
                        GlideUtil.loadImg(CompanionDetailsActivity.this, courseDetailBean.getData().getSpeaker_icon(), ScreenUtils.dip2px(CompanionDetailsActivity.this, 3), icon_iv);
                    }
                    // Type 3 courses label the speaker as editor (编辑人), all others as lecturer
                    // (课程讲师); an empty speaker clears the label so a reload leaves no stale text.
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

                    // An empty editor clears the label in the same way.
                    if (TextUtils.isEmpty(courseDetailBean.getData().getEditor())) {
                        tv_editor.setText("");
                    } else {
                        tv_editor.setText("剪辑师/校对人：" + courseDetailBean.getData().getEditor());
                    }

                    GlideUtil.loadImgBig(CompanionDetailsActivity.this, courseDetailBean.getData().getPoster(), poster);

                    // Section handling runs only when the list is non-empty; otherwise the list,
                    // the play request and the section tap listener are all skipped.
                    if (courseDetailBean.getData().getSections() != null && courseDetailBean.getData().getSections().size() > 0) {
                        // Marks the selected section as playable when the course is owned or the
                        // section is free, before the list is handed to the adapter.
                        if (courseDetailBean.getData().getIsGot() == 1) {
                            courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                        } else {
                            if (courseDetailBean.getData().getSections().get(mPos).isFree()) {
                                courseDetailBean.getData().getSections().get(mPos).setPlay(true);
                            } else {
                                courseDetailBean.getData().getSections().get(mPos).setPlay(false);
                            }
                        }
                        // The adapter also gets isGot so it can show per-section access.
                        companionListAdapter.setNewData(courseDetailBean.getData().getSections(), courseDetailBean.getData().getIsGot());
                        // Reports the selected section's id to the play endpoint; on code 200 the
                        // player is set up with that section's URL in normal (non-fullscreen) mode
                        // but not started, so playback still waits for the start button check.
                        AppNetApi.companionCoursePlay(courseDetailBean.getData().getSections().get(mPos).getId() + "", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                hideDialog();
                            }

                            @Override
                            public void onResponse(String response) {
                                hideDialog();
                                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                if (successBean.getCode() == 200) {
                                    if (courseDetailBean.getData().getIsGot() == 1) {
                                        mVideoPath = courseDetailBean.getData().getSections().get(mPos).getUrl();
                                        jzVideoPlayerStandard.setUp(mVideoPath, "", Jzvd.SCREEN_NORMAL);
                                        isShow = false;
                                    } else {
                                        mVideoPath = courseDetailBean.getData().getSections().get(mPos).getUrl();
                                        jzVideoPlayerStandard.setUp(mVideoPath, "", Jzvd.SCREEN_NORMAL);
                                        isShow = false;
                                    }

                                }
                            }
                        });
                        // Set on each successful load, replacing the earlier listener.
                        companionListAdapter.setPOSClickListener(new CompanionListAdapter.POSClickListener() {
                            @Override
                            public void Pos(CourseDetailBean.DataDTO.SectionsDTO bean, int pos) {
                                AppNetApi.companionCoursePlay(bean.getId() + "", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        hideDialog();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        hideDialog();
                                        Timber.i("onResponse2" + response.toString());
                                        // mPos moves to the tapped index as soon as any response
                                        // arrives, before the code is checked.
                                        mPos = pos;
                                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                        if (successBean.getCode() == 200) {
                                            //视频跟当前视频不同时刷新
                                            if (!mVideoPath.equals(bean.getUrl())){
                                                JzvdStd.releaseAllVideos();
                                                if (jzVideoPlayerStandard != null) {
                                                    jzVideoPlayerStandard.resetProgressAndTime();
                                                }
                                                JZUtils.clearSavedProgress(CompanionDetailsActivity.this, mVideoPath);
                                                mVideoPath = bean.getUrl();
                                                jzVideoPlayerStandard.setUp(mVideoPath, "", Jzvd.SCREEN_NORMAL);
                                                jzVideoPlayerStandard.onPrepared();
                                                jzVideoPlayerStandard.startVideo();

                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }

                    // Registered only after a successful load, so the member button does nothing
                    // until the course detail exists.
                    tv_member.setOnClickListener(view -> {

                        // Fetches service type "1": code 200 opens the payment dialog with the
                        // course's id, name, price, icon and section count, 304 opens the login
                        // screen, and any other code does nothing.
                        AppNetApi.getServiceByType("1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                ServiceByTypeBean serviceByTypeBean = GsonUtils.jsonToBean(response, ServiceByTypeBean.class);
                                if (serviceByTypeBean.getCode() == 200) {
                                    CompanionZfDialog.Builder builder = new CompanionZfDialog.Builder(getContext(), courseDetailBean.getData().getId() + "", courseDetailBean.getData().getName(), courseDetailBean.getData().getPrice(), courseDetailBean.getData().getIcon(), courseDetailBean.getData().getSectionNum());
                                    builder.setPOSClickListener(new CompanionZfDialog.Builder.POSClickListener() {
                                        @Override
                                        public void Pos(boolean b) {
                                            // A true result means the purchase changed the course
                                            // state, so the detail is reloaded (for example isGot
                                            // becoming 1).
                                            if (b) {
                                                initData();
                                            }
                                        }
                                    });
                                    builder.show();
                                }
                                if (serviceByTypeBean.getCode() == 304) {
                                    LoginOneClckActivity.start(getActivity());
                                }
                            }
                        });
                    });
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener again in case the activity is destroyed without passing through
        // onPause.
        sensorManager.unregisterListener(sensorEventListener);
        JzvdStd.releaseAllVideos();
        if (jzVideoPlayerStandard != null) {
            jzVideoPlayerStandard.resetProgressAndTime();
        }
        // Clears the saved position for the last loaded URL so reopening the course starts from
        // the beginning.
        JZUtils.clearSavedProgress(CompanionDetailsActivity.this, mVideoPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback through the JZ library and stops sensor updates while the screen is
        // hidden.
        JzvdStd.goOnPlayOnPause();
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取加速度传感器
        Sensor s = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //注册监听器
        sensorManager.registerListener(sensorEventListener, s, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only rl_back is routed here; initView sets this activity as its click listener.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() reports it handled the press, the activity stays open; otherwise
        // the normal back behaviour finishes it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.companion_details_activity;
    }

}
