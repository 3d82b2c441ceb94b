/*
 * Study-tab home screen: it sets up several vertical lists and the bottom tab bar, and plays a
 * Lottie animation over the study tab icon. Course data comes from initData, which asks AppNetApi
 * for the full course list and, on code 200, binds it to recy_study through a StudyAdapter.
 * initData runs on every onResume and again when the study tab itself is tapped. onResume also
 * watches customViewModel.liveData to drive the count badge, and handles a pending push payload
 * kept in App.UMessageMsg. onResume reads animation_view2 and tv_count_item, which initView
 * assigns, so initView must run before the first resume.
 */
package com.bw.diary.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.im.chat.entity.UMessageBean;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AllCourseBean;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.ui.adapter.AudioStudyListAdapter;
import com.bw.diary.ui.adapter.AudioStudyXlxListAdapter;
import com.bw.diary.ui.adapter.CourseListAdapter;
import com.bw.diary.ui.adapter.OpenCourseListAdapter;
import com.bw.diary.ui.adapter.StudyAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class StudyHomeActivity extends AppActivity {

    /**
     * Plays over the static tab icon view2. The listener added in initView hides view2 while the
     * animation runs and swaps the two back when it ends.
     */
    private LottieAnimationView animation_view2;
    /**
     * Null until the first successful course response; initData replaces it on each later success.
     */
    private StudyAdapter studyAdapter;

    private ImageView view2;

    private CourseListAdapter mCourseListAdapter;
    private RecyclerView recyclerView_course;

    private AudioStudyListAdapter mAudioStudyListAdapter;
    private RecyclerView recyclerView_audio;

    private AudioStudyXlxListAdapter mAudioStudyXlxListAdapter;
    private RecyclerView recyclerView_audio_xlx;

    private RecyclerView recyclerView;
    private RecyclerView recy_study;

    private OpenCourseListAdapter mOpenCourseListAdapter;
    private TextView tv_count_item;

    private ImageView img_course_search;
    private ImageView img_companion;
    private TextView empty_data;

    private SmartRefreshLayout smartRefreshLayout;

    private int page = 1;

    /**
     * 跳转入口
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StudyHomeActivity.class);

        // Starting an activity from a context that is not an Activity, such as an application
        // context, requires FLAG_ACTIVITY_NEW_TASK. An Activity context starts it in the current
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_home_activity;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both transitions removes the exit animation, so leaving this tab
        // switches screens instantly.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the course list and replays the tab animation each time the screen comes to the
        // front. This includes when another tab brings it back with
        // FLAG_ACTIVITY_REORDER_TO_FRONT.
        initData();
        animation_view2.setVisibility(View.VISIBLE);
        animation_view2.playAnimation();

        // Each resume registers a new Observer instance for the same owner. Clearing the old ones
        // first keeps the badge handler from being added again on every resume.
        customViewModel.liveData.removeObservers(this);
        customViewModel.liveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The LiveData value is cast straight to int. A count of 3 shows "3" on the badge,
                // while 0 or any negative value hides the badge.
                int num = (int) o;
                if (num <= 0) {
                    tv_count_item.setVisibility(View.GONE);
                } else {
                    tv_count_item.setVisibility(View.VISIBLE);
                    tv_count_item.setText(num + "");
                }
            }
        });
        // App.UMessageMsg holds a push message as JSON. An extra urlType of 2 opens the
        // notification list; any other value opens DTDetailActivity with isMood "0" and the
        // message's blog_id.
        if (!TextUtils.isEmpty(App.UMessageMsg)) {
            UMessageBean mUMessageBean = GsonUtils.jsonToBean(App.UMessageMsg, UMessageBean.class);
            if (mUMessageBean.getExtra().urlType == 2) {
                startActivity(new Intent(this, NotifyListActivity.class));
            } else {
                startActivity(
                        new Intent(this, DTDetailActivity.class).putExtra("isMood", "0").putExtra("id", mUMessageBean.getExtra().blog_id));
            }

            // Cleared once handled, so the next resume does not open the same screen again.
            App.UMessageMsg = "";
        }
    }


    @Override
    protected void initView() {
        // Opens this tab without an enter animation, matching the zero transitions used in finish
        // and onDestroy.
        overridePendingTransition(0, 0);

        // Lets the layout draw behind the status bar and asks for dark status bar icons to suit a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Each list gets its own vertical LinearLayoutManager and an adapter created here with no
        // data passed in.
        recyclerView_course = findViewById(R.id.recyclerView_course);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_course.setLayoutManager(manager);
        mOpenCourseListAdapter = new OpenCourseListAdapter();
        recyclerView_course.setAdapter(mOpenCourseListAdapter);

        recyclerView_audio = findViewById(R.id.recyclerView_audio);
        LinearLayoutManager manager_audio = new LinearLayoutManager(getContext());
        manager_audio.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_audio.setLayoutManager(manager_audio);
        mAudioStudyListAdapter = new AudioStudyListAdapter();
        recyclerView_audio.setAdapter(mAudioStudyListAdapter);

        recyclerView_audio_xlx = findViewById(R.id.recyclerView_audio_xlx);
        LinearLayoutManager manager_audio_xlx = new LinearLayoutManager(getContext());
        manager_audio_xlx.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_audio_xlx.setLayoutManager(manager_audio_xlx);
        mAudioStudyXlxListAdapter = new AudioStudyXlxListAdapter();
        recyclerView_audio_xlx.setAdapter(mAudioStudyXlxListAdapter);

        tv_count_item = findViewById(R.id.tv_count_item);
        img_course_search = findViewById(R.id.img_course_search);
        img_companion = findViewById(R.id.img_companion);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager course = new LinearLayoutManager(getContext());
        course.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(course);
        mCourseListAdapter = new CourseListAdapter();
        recyclerView.setAdapter(mCourseListAdapter);

        // Only a layout manager is set here. recy_study receives its adapter in initData, after
        // the first successful response.
        recy_study = findViewById(R.id.recy_study);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_study.setLayoutManager(linearLayoutManager);

        findViewById(R.id.layout_course_search).setOnClickListener(view -> {
            startActivity(new Intent(StudyHomeActivity.this, SearchCourseListActivity.class));
        });
        findViewById(R.id.layout_img_companion).setOnClickListener(view -> {
            startActivity(new Intent(StudyHomeActivity.this, CompanionActivity.class));
        });

        findViewById(R.id.gkk_more).setOnClickListener(view -> {
            CourseMoreActivity.start(view.getContext());
        });
        findViewById(R.id.audio_xlx_more).setOnClickListener(view -> {
            AudioXlxMoreActivity.start(view.getContext());
        });
        findViewById(R.id.audio_more).setOnClickListener(view -> {
            AudioMoreActivity.start(view.getContext());
        });
        findViewById(R.id.course_jp_more).setOnClickListener(view -> {
            CouserJpMoreActivity.start(view.getContext());
        });







        // Every tab button follows the same pattern. If ActivityManager already holds an instance
        // of the target screen, FLAG_ACTIVITY_REORDER_TO_FRONT brings that instance forward
        // instead of creating another. Otherwise a new one is started.
        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelfHelpHomeActivity mSelfHelpHomeActivity = ActivityManager.getInstance().getActivity(SelfHelpHomeActivity.class);
                if (mSelfHelpHomeActivity != null) {
                    Intent intent = new Intent(view.getContext(), SelfHelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(view.getContext(), SelfHelpHomeActivity.class));
                }
            }
        });
        // Before navigating, this tab posts UpdateBubbleEvent(0) on the default EventBus and
        // records the click through PointEvent.
        findViewById(R.id.rb_xzgc).setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            PointEvent.newInstance().ck_tab_msg_list();
            MessageListActivity mMessageListActivity = ActivityManager.getInstance().getActivity(MessageListActivity.class);
            if (mMessageListActivity != null) {
                Intent intent = new Intent(view.getContext(), MessageListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            } else {
                MessageListActivity.start(view.getContext());
            }
        });
        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.newInstance().ck_tab_gw();
                HomeActivity mHomeActivity = ActivityManager.getInstance().getActivity(HomeActivity.class);
                if (mHomeActivity != null) {
                    Intent intent = new Intent(StudyHomeActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    HomeActivity.start(view.getContext());
                }
            }
        });
        // Tapping the tab that is already open refreshes in place: it reloads courses and replays
        // the icon animation without leaving the screen.
        findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.newInstance().ck_tab_xx();
                initData();
                animation_view2.setVisibility(View.VISIBLE);
                animation_view2.playAnimation();
            }
        });
        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomeActivity mPersonalHomeActivity = ActivityManager.getInstance().getActivity(PersonalHomeActivity.class);
                if (mPersonalHomeActivity != null) {
                    Intent intent = new Intent(StudyHomeActivity.this, PersonalHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    // A fresh personal screen is started with the user's mobile number taken from
                    // UserHelper.
                    PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()));
                }
            }
        });

        view2 = findViewById(R.id.view3);
        animation_view2 = findViewById(R.id.animation_view2);
        // The animation is loaded from a remote archive, then played once here on first setup.
        animation_view2.setAnimationFromUrl("https://media.example/media/ae/tab_zz.zip");
        animation_view2.playAnimation();
        // When the animation starts, the static icon is hidden. When it ends, the icon is shown
        // again and the animation view is hidden. Because of this, every replay first sets
        // animation_view2 back to VISIBLE.
        animation_view2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view2.setVisibility(View.VISIBLE);
                animation_view2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing this activity, so
            // the tab screens stay alive. Returning true consumes the key, and super never sees
            // it.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    protected void initData() {
        // The three filter arguments are passed as empty strings. A failed call leaves the current
        // list as it is, and a parsed response with any code other than 200 is ignored.
        AppNetApi.getAllCourseList("", "", "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                AllCourseBean allCourseBean = GsonUtils.jsonToBean(response, AllCourseBean.class);
                if (allCourseBean.getCode() == 200) {

                    // The adapter is created on the first successful response. Later
                    // responses, including each resume, replace it with one holding the new data.
                    if (studyAdapter == null) {
                        studyAdapter = new StudyAdapter(StudyHomeActivity.this, allCourseBean.getData());
                        recy_study.setAdapter(studyAdapter);
                    } else {
                        studyAdapter = new StudyAdapter(StudyHomeActivity.this, allCourseBean.getData());
                        // After the first success the list already has an adapter, so the new one
                        // is swapped in. Passing false means RecyclerView does not force all
                        // current item views to be recycled during the swap.
                        recy_study.swapAdapter(studyAdapter, false);
                    }

                    studyAdapter.setStudyOnCLickListener(new StudyAdapter.StudyOnCLickListener() {
                        @Override
                        public void study() {

                        }
                    });
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exit transition is cleared here as well, the same as in finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
