/*
 * Builds the study tab screen. It binds views in initViews, then loads several kinds of server
 * data into that layout. A stage request fills a horizontal title list and, for non-VIP responses,
 * a stage pager. The chosen stageId feeds a schedule request that builds a date list and a day
 * pager, and the selected day's date (time) feeds a progress request that animates four
 * display-only rings through four Handler/Runnable pairs. A series request builds a recommendation
 * tab list and pager once, and onResume loads today's targets for logged-in users. The shared
 * AppActivity.customViewModel pushes pager heights and reload signals back into this fragment.
 */
package com.bw.diary.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.app.AppFragment;
import com.bw.diary.dialog.StudyFinishMedalFragment;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CircleProgressBean;
import com.bw.diary.net.okhttputil.bean.SeriesListBean;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoBean;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoScheDuelBean;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoTodayBean;
import com.bw.diary.ringview.CircleSeekBar;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.ui.activity.MyBuyCourseActivity;
import com.bw.diary.ui.activity.PaperBooksActivity;
import com.bw.diary.ui.activity.SearchCourseListActivity;
import com.bw.diary.ui.activity.SearchKeChengActivity;
import com.bw.diary.ui.activity.StudyCalendarActivity;
import com.bw.diary.ui.activity.ZhiNengKeBiaoActivity;
import com.bw.diary.ui.adapter.StudyAdapter;
import com.bw.diary.ui.adapter.StudyRecommendAdapter;
import com.bw.diary.ui.adapter.ZhiNengTimeAdapter;
import com.bw.diary.ui.adapter.ZhiNengTitleAdapter;
import com.bw.diary.ui.fragment.StudyRecommendFragment;
import com.bw.diary.ui.fragment.ZhiNengFragment;
import com.bw.diary.ui.fragment.ZhiNengKeBiaoFragment;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Screen fragment that is also the click listener for every view registered with this in
 * initViews; onClick dispatches on the view id.
 */
public class StudyNewFragment extends AppFragment
        implements View.OnClickListener {

    public View view;

    /**
     * Header image, loaded by initViews only while the fragment is attached to an activity.
     */
    private ImageView img_study_title_bg;
    /**
     * Daily-target block; onResume shows it only for logged-in users whose getKeChengVIP flag is
     * set.
     */
    private LinearLayout layout_day_mubiao;
    /**
     * Name views of the four target rows: index 0 of the target list goes to kecheng, 1 to
     * mingxiang, 2 to shuxie and 3 to ceping.
     */
    private TextView kecheng_duration;
    private TextView mingxiang_duration;
    private TextView shuxie_duration;
    private TextView ceping_duration;
    /**
     * Current-amount views for the four rows; each takes the num of its target entry, and tv_xinli
     * pairs with the ceping row.
     */
    private TextView tv_kecheng_current_duration;
    private TextView tv_mingxiang_current_duration;
    private TextView tv_xinli_current_duration;
    private TextView tv_shuxie_current_duration;
    /**
     * Unit views for the four rows; each takes the unit of its target entry.
     */
    private TextView tv_kecheng_duration;
    private TextView tv_mingxiang_duration;
    private TextView tv_xinli_duration;
    private TextView tv_shuxie_duration;
    /**
     * Row containers; the size of the target list decides how many of them, counted from the
     * first, are visible.
     */
    private LinearLayout layout_today_one;
    private LinearLayout layout_today_two;
    private LinearLayout layout_today_three;
    private LinearLayout layout_today_four;
    /**
     * Icons beside the four rings; getUserProgress sets each one when an entry with the matching
     * source arrives.
     */
    private ImageView img_one;
    private ImageView img_two;
    private ImageView img_three;
    private ImageView img_four;
    /**
     * Four progress rings. Each pairs with a multiplier (one to four), a Handler, a step counter
     * (i, j, k, l) and a Runnable below. Progress entries with source 0 drive seekbar_one, source
     * 1 drives seekbar_two, and so on.
     */
    private CircleSeekBar seekbar_one, seekbar_two, seekbar_three, seekbar_four;
    // 创建ViewPager的适配器
    private ItemFragmentAdapter itemFragmentAdapter;
    // 创建ViewPager的Fragment列表
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Pages for viewpager_kecheng, one ZhiNengKeBiaoFragment per schedule day; cleared and rebuilt
     * on each non-empty schedule response.
     */
    private List<Fragment> fragments_kecheng = new ArrayList<>();
    /**
     * Pages for viewpager_recommend, one StudyRecommendFragment per series. It is filled only when
     * studyRecommendAdapter is first created and is never cleared.
     */
    private List<Fragment> fragments_recommend = new ArrayList<>();
    /**
     * viewpager holds one ZhiNengFragment per stage for non-VIP responses, viewpager_kecheng one
     * page per schedule day, and viewpager_recommend one page per series. All three have swiping
     * disabled and change pages only through their title lists.
     */
    private ViewPager2 viewpager, viewpager_kecheng, viewpager_recommend;
    private ZhiNengTitleAdapter zhiNengTitleAdapter;
    private RecyclerView rcy_zhineng, rcy_zhineng_time, rcy_recommend_title;
    private LinearLayout layout_zhineng_more;
    private ZhiNengTimeAdapter zhiNengTimeAdapter;
    /**
     * Last parsed today-target response. onClick reads its isVip and day, so the layout_to_day tap
     * does nothing until one has arrived.
     */
    private ZhiNengKeBiaoTodayBean zhiNengKeBiaoTodayBean;
    private CoordinatorLayout coordinatorLayout;
    private TextView empty_data;
    private AppBarLayout app_bar;
    private StudyAdapter studyAdapter;
    private StudyRecommendAdapter studyRecommendAdapter;
    private LinearLayout layout_recommend;
    private NestedScrollView nestedScrollView;
    private RelativeLayout layout_network;
    private TextView tv_no_network;
    private ImageView img_course_search;
    private RelativeLayout layout_search_kecheng, layout_search_study;
    private ImageView img_companion;
    private RelativeLayout chat_llyt;
    private RelativeLayout layout_to_day;
    /**
     * Scratch holders for the layout params of viewpager_kecheng and viewpager_recommend. Each is
     * re-read from its pager before the height is written, so they carry no state between uses.
     */
    private ViewGroup.LayoutParams params, params_recommend;

    public static StudyNewFragment newInstance() {
        return new StudyNewFragment();
    }

    private RecyclerView recy_study;

    /**
     * Looks up and configures every view. It must run before any request callback, because those
     * callbacks write to these fields without null checks.
     */
    private void initViews() {
        tv_kecheng_current_duration = findViewById(R.id.tv_kecheng_current_duration);
        tv_kecheng_duration = findViewById(R.id.tv_kecheng_duration);
        tv_mingxiang_current_duration = findViewById(R.id.tv_mingxiang_current_duration);
        tv_mingxiang_duration = findViewById(R.id.tv_mingxiang_duration);
        tv_shuxie_current_duration = findViewById(R.id.tv_shuxie_current_duration);
        tv_shuxie_duration = findViewById(R.id.tv_shuxie_duration);
        tv_xinli_current_duration = findViewById(R.id.tv_xinli_current_duration);
        tv_xinli_duration = findViewById(R.id.tv_xinli_duration);
        img_study_title_bg = findViewById(R.id.img_study_title_bg);
        // The header image needs the host activity as its context, so it is requested only while
        // the fragment is attached.
        if (getActivity() != null && isAdded())
            GlideUtil.setImage(getActivity(),
                    img_study_title_bg, "https://app.example/media/png/20240722-152714.png");
        layout_day_mubiao = findViewById(R.id.layout_day_mubiao);
        layout_search_kecheng = findViewById(R.id.layout_search_kecheng);
        layout_search_kecheng.setOnClickListener(this);
        rcy_recommend_title = findViewById(R.id.rcy_recommend_title);
        // Horizontal list for the recommendation tabs; init_课程列表 attaches its adapter.
        rcy_recommend_title.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(getActivity()));
        layout_recommend = findViewById(R.id.layout_recommend);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        layout_network = findViewById(R.id.layout_network);
        tv_no_network = findViewById(R.id.tv_no_network);
        // tv_no_network is the retry control of the offline panel; onClick reloads series and
        // stage data from it.
        tv_no_network.setOnClickListener(this);
        chat_llyt = findViewById(R.id.chat_llyt);
        // The listener does nothing, but setting it makes chat_llyt clickable, so taps on it are
        // consumed and do not fall through to views beneath.
        chat_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        kecheng_duration = findViewById(R.id.kecheng_duration);
        mingxiang_duration = findViewById(R.id.mingxiang_duration);
        shuxie_duration = findViewById(R.id.shuxie_duration);
        ceping_duration = findViewById(R.id.ceping_duration);
        layout_to_day = findViewById(R.id.layout_to_day);
        // Tapping the today block opens the calendar or the purchase page, depending on the last
        // target response.
        layout_to_day.setOnClickListener(this);
        layout_today_one = findViewById(R.id.layout_today_one);
        layout_today_two = findViewById(R.id.layout_today_two);
        layout_today_three = findViewById(R.id.layout_today_three);
        layout_today_four = findViewById(R.id.layout_today_four);
        img_one = findViewById(R.id.img_one);
        img_two = findViewById(R.id.img_two);
        img_three = findViewById(R.id.img_three);
        img_four = findViewById(R.id.img_four);
        seekbar_one = findViewById(R.id.seekbar_one);
        seekbar_two = findViewById(R.id.seekbar_two);
        seekbar_three = findViewById(R.id.seekbar_three);
        seekbar_four = findViewById(R.id.seekbar_four);
        // 进度环只用于展示，屏蔽触摸拖动
        seekbar_one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch event, so a drag never moves the ring and
                // only setCurProcess changes it.
                return true;
            }
        });
        seekbar_two.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        seekbar_three.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        seekbar_four.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // The three pagers; their adapters are created later in the response handlers, not here.
        viewpager = findViewById(R.id.viewpager);
        viewpager_kecheng = findViewById(R.id.viewpager_kecheng);
        viewpager_recommend = findViewById(R.id.viewpager_recommend);
        rcy_zhineng = findViewById(R.id.rcy_zhineng);
        // Both the stage title list and the date list scroll horizontally.
        rcy_zhineng.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(getActivity()));
        rcy_zhineng_time = findViewById(R.id.rcy_zhineng_time);
        rcy_zhineng_time.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(getActivity()));
        layout_zhineng_more = findViewById(R.id.layout_zhineng_more);
        // The more link opens the full schedule or the purchase page, depending on the stage
        // response.
        layout_zhineng_more.setOnClickListener(this);
        // The search box, the purchased-course entry and the companion entry each open an activity
        // directly, with no login or data checks.
        findViewById(R.id.title_search_input).setOnClickListener(v -> startActivity(new Intent(getActivity(),
                SearchCourseListActivity.class)));
        findViewById(R.id.layout_course_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyBuyCourseActivity.class));
            }
        });
        findViewById(R.id.layout_img_companion).setOnClickListener(v -> startActivity(new Intent(getActivity(),
                PaperBooksActivity.class)));
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        app_bar = findViewById(R.id.app_bar);
        // On every app bar offset change, this compares the on-screen y of layout_recommend with
        // the coordinatorLayout top plus a 10 dp offset, with both sides passed through dip2px.
        // The section turns white once it reaches that line and color_F7F8FA below it.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // getLocationOnScreen fills index 0 with x and index 1 with y; only y is used in
                // the test.
                int[] outLocation = new int[2];
                layout_recommend.getLocationOnScreen(outLocation);
                int x = outLocation[0];
                int y = outLocation[1];
                if (ScreenUtils.dip2px(getActivity(), y) <= ScreenUtils.dip2px(getActivity(), coordinatorLayout.getTop() + ScreenUtils.dip2px(getActivity(), 10.0F))) {
                    layout_recommend.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                } else {
                    layout_recommend.setBackgroundColor(getActivity().getResources().getColor(R.color.color_F7F8FA));

                }

            }
        });
    }

    /**
     * Id of the selected stage. Each stage response sets it to the last stage flagged isCurrent,
     * and a title tap replaces it. It is sent to the schedule request as text and passed to
     * ZhiNengKeBiaoActivity. It starts at 0 and keeps its old value when no stage is flagged.
     */
    private int stageId;
    /**
     * Plan id of the last tapped schedule day.
     */
    private int planId = 0;
    /**
     * Per-step increments for the four rings. Each is an entry's percent divided by 10, and the
     * ring's Runnable multiplies it by its step counter from 1 to 10, so the tenth step lands
     * exactly on percent.
     */
    private float one = 0.0f, two = 0.0f, three = 0.0f, four = 0.0f;

    /**
     * Runs on every resume. It refreshes the target rows for logged-in users and registers four
     * observers on the shared customViewModel, with this fragment as lifecycle owner.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users never see the daily-target block. Logged-in users still get the target
        // request when getKeChengVIP is false and the block stays hidden.
        if (PreferenceManager.getInstance().getLogin()) {
            if (PreferenceManager.getInstance().getKeChengVIP())
                layout_day_mubiao.setVisibility(View.VISIBLE);
            else layout_day_mubiao.setVisibility(View.GONE);
            init_今日目标();
        } else
            layout_day_mubiao.setVisibility(View.GONE);
        // Child pages report heights through this LiveData. Applying the value pins
        // viewpager_kecheng to that height until a date tap or a new schedule resets it to
        // WRAP_CONTENT.
        AppActivity.customViewModel.viewpager_height.observe(this, o -> {
            // The LiveData value is unboxed by a cast, so it must be posted as an Integer.
            int height = (int) o;
            params = viewpager_kecheng.getLayoutParams();
            params.height = height;
            viewpager_kecheng.setLayoutParams(params);
        });
        // Same height handling for viewpager_recommend, which a tab tap resets to WRAP_CONTENT.
        AppActivity.customViewModel.viewpager_recommend_height.observe(this, o -> {
            int height = (int) o;
            params_recommend = viewpager_recommend.getLayoutParams();
            params_recommend.height = height;
            viewpager_recommend.setLayoutParams(params_recommend);
        });
        // Only the value 2 reloads the stages, which in turn reloads the schedule and the ring
        // progress; other values are ignored here.
        AppActivity.customViewModel.zhineng_kebiao.observe(this, o -> {
            int type = (int) o;
            if (type == 2) {
                //接口请求阶段
                init_阶段标题();
            }
        });
        // Re-requests ring progress for whatever date time currently holds.
        AppActivity.customViewModel.circle.observe(this, o -> getUserProgress(time));
    }

    /**
     * getUserProgress creates each handler lazily, and its Runnable sets it back to null after the
     * tenth step, so null means no animation is running for that ring.
     */
    private Handler handler_one, handler_two, handler_three, handler_four;
    /**
     * Step counters for the four ring animations; each is reset to 1 when its animation ends or
     * restarts.
     */
    private int i = 1, j = 1, k = 1, l = 1;

    /**
     * Animates seekbar_one in ten steps 60 ms apart, setting one * i for i from 1 to 10 and
     * reposting itself each time. Example: percent 0.8 gives one = 0.08, so the ring shows 0.08,
     * 0.16 and so on up to 0.8. With the initial 100 ms delay, the last value is set at 640 ms and
     * the eleventh run at 700 ms ends the chain.
     */
    private Runnable runnable_one = new Runnable() {
        @Override
        public void run() {
            if (i <= 10) {
                seekbar_one.setCurProcess(one * i);
                // Reposting only through a non-null handler lets onDestroy stop the chain by
                // clearing the field.
                if (handler_one != null)
                    handler_one.postDelayed(this, 60);
                i++;
            } else {
                if (handler_one != null) {
                    // Clearing the handler tells getUserProgress that no animation is running, so
                    // the next response creates a fresh Handler and starts from step 1.
                    handler_one.removeCallbacks(runnable_one);
                    handler_one = null;
                }
                i = 1;
            }
        }
    };
    /**
     * Same ten-step animation as runnable_one, for seekbar_two with multiplier two and counter j.
     */
    private Runnable runnable_two = new Runnable() {
        @Override
        public void run() {
            if (j <= 10) {
                seekbar_two.setCurProcess(two * j);
                if (handler_two != null)
                    handler_two.postDelayed(this, 60);
                j++;
            } else {
                if (handler_two != null) {
                    handler_two.removeCallbacks(runnable_two);
                    handler_two = null;
                }
                j = 1;
            }
        }
    };
    /**
     * Same ten-step animation, for seekbar_three with multiplier three and counter k.
     */
    private Runnable runnable_three = new Runnable() {
        @Override
        public void run() {
            if (k <= 10) {
                seekbar_three.setCurProcess(three * k);
                if (handler_three != null)
                    handler_three.postDelayed(this, 60);
                k++;
            } else {
                if (handler_three != null) {
                    handler_three.removeCallbacks(runnable_three);
                    handler_three = null;
                }
                k = 1;
            }
        }
    };
    /**
     * Same ten-step animation, for seekbar_four with multiplier four and counter l.
     */
    private Runnable runnable_four = new Runnable() {
        @Override
        public void run() {
            if (l <= 10) {
                seekbar_four.setCurProcess(four * l);
                if (handler_four != null)
                    handler_four.postDelayed(this, 60);
                l++;
            } else {
                if (handler_four != null) {
                    handler_four.removeCallbacks(runnable_four);
                    handler_four = null;
                }
                l = 1;
            }
        }
    };

    /**
     * Binds all view fields through initViews.
     */
    @Override
    protected void initView() {
        initViews();
    }

    /**
     * Starts the stage request, which chains into the schedule and progress requests, and the
     * series request. Today's targets are fetched in onResume instead, and only for logged-in
     * users.
     */
    @Override
    protected void initData() {
        init_阶段标题();
        init_课程列表();
    }

    /**
     * Fetches today's targets and fills up to four rows. The list size picks how many rows are
     * visible, and row n takes entry n's name, num and unit, with the name colored by its source
     * (0 to 3, one color each). A failure, a non-200 code, an empty or null list, or more than
     * four entries leaves the rows as they were.
     */
    public void init_今日目标() {
        AppNetApi.getUserTarget(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Stored before the code check, so even a non-200 response replaces the earlier
                // one that onClick reads.
                zhiNengKeBiaoTodayBean = GsonUtils.jsonToBean(response, ZhiNengKeBiaoTodayBean.class);
                if (zhiNengKeBiaoTodayBean.getCode() == 200) {
                    if (zhiNengKeBiaoTodayBean.getTarget() != null && zhiNengKeBiaoTodayBean.getTarget().size() > 0) {
                        // Example: a list of 2 shows rows one and two, hides rows three and four,
                        // and fills the kecheng and mingxiang views from entries 0 and 1.
                        switch (zhiNengKeBiaoTodayBean.getTarget().size()) {
                            case 1:
                                layout_today_one.setVisibility(View.VISIBLE);
                                layout_today_two.setVisibility(View.GONE);
                                layout_today_three.setVisibility(View.GONE);
                                layout_today_four.setVisibility(View.GONE);
                                // A source outside 0 to 3 leaves the row's previous text color in
                                // place.
                                if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 0)
                                    kecheng_duration.setTextColor(Color.parseColor("#C9C0FF"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 1)
                                    kecheng_duration.setTextColor(Color.parseColor("#31C5CA"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 2)
                                    kecheng_duration.setTextColor(Color.parseColor("#FBDFDB"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 3)
                                    kecheng_duration.setTextColor(Color.parseColor("#FFE187"));
                                // name goes to the row title, num to the current-amount view and
                                // unit to the unit view.
                                kecheng_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).name
                                );
                                tv_kecheng_current_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).num
                                );
                                tv_kecheng_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).unit
                                );
                                break;
                            case 2:
                                layout_today_one.setVisibility(View.VISIBLE);
                                layout_today_two.setVisibility(View.VISIBLE);
                                layout_today_three.setVisibility(View.GONE);
                                layout_today_four.setVisibility(View.GONE);
                                if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 0)
                                    kecheng_duration.setTextColor(Color.parseColor("#C9C0FF"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 1)
                                    kecheng_duration.setTextColor(Color.parseColor("#31C5CA"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 2)
                                    kecheng_duration.setTextColor(Color.parseColor("#FBDFDB"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 3)
                                    kecheng_duration.setTextColor(Color.parseColor("#FFE187"));
                                kecheng_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).name
                                );
                                tv_kecheng_current_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).num
                                );
                                tv_kecheng_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).unit
                                );
                                if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 0)
                                    mingxiang_duration.setTextColor(Color.parseColor("#C9C0FF"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 1)
                                    mingxiang_duration.setTextColor(Color.parseColor("#31C5CA"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 2)
                                    mingxiang_duration.setTextColor(Color.parseColor("#FBDFDB"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 3)
                                    mingxiang_duration.setTextColor(Color.parseColor("#FFE187"));
                                mingxiang_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(1).name
                                );
                                tv_mingxiang_current_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(1).num
                                );
                                tv_mingxiang_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(1).unit
                                );
                                break;
                            // Three targets: the third row, built from the shuxie views, takes
                            // entry 2.
                            case 3:
                                layout_today_one.setVisibility(View.VISIBLE);
                                layout_today_two.setVisibility(View.VISIBLE);
                                layout_today_three.setVisibility(View.VISIBLE);
                                layout_today_four.setVisibility(View.GONE);
                                if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 0)
                                    kecheng_duration.setTextColor(Color.parseColor("#C9C0FF"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 1)
                                    kecheng_duration.setTextColor(Color.parseColor("#31C5CA"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 2)
                                    kecheng_duration.setTextColor(Color.parseColor("#FBDFDB"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 3)
                                    kecheng_duration.setTextColor(Color.parseColor("#FFE187"));
                                kecheng_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).name
                                );
                                tv_kecheng_current_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).num
                                );
                                tv_kecheng_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).unit
                                );
                                if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 0)
                                    mingxiang_duration.setTextColor(Color.parseColor("#C9C0FF"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 1)
                                    mingxiang_duration.setTextColor(Color.parseColor("#31C5CA"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 2)
                                    mingxiang_duration.setTextColor(Color.parseColor("#FBDFDB"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 3)
                                    mingxiang_duration.setTextColor(Color.parseColor("#FFE187"));
                                mingxiang_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(1).name
                                );
                                tv_mingxiang_current_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(1).num
                                );
                                tv_mingxiang_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(1).unit
                                );
                                if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 0)
                                    shuxie_duration.setTextColor(Color.parseColor("#C9C0FF"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 1)
                                    shuxie_duration.setTextColor(Color.parseColor("#31C5CA"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 2)
                                    shuxie_duration.setTextColor(Color.parseColor("#FBDFDB"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 3)
                                    shuxie_duration.setTextColor(Color.parseColor("#FFE187"));
                                shuxie_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(2).name
                                );
                                tv_shuxie_current_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(2).num
                                );
                                tv_shuxie_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(2).unit
                                );
                                break;
                            // Four targets: entry 3 goes to the ceping name view and to the
                            // tv_xinli amount and unit views.
                            case 4:
                                layout_today_one.setVisibility(View.VISIBLE);
                                layout_today_two.setVisibility(View.VISIBLE);
                                layout_today_three.setVisibility(View.VISIBLE);
                                layout_today_four.setVisibility(View.VISIBLE);
                                if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 0)
                                    kecheng_duration.setTextColor(Color.parseColor("#C9C0FF"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 1)
                                    kecheng_duration.setTextColor(Color.parseColor("#31C5CA"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 2)
                                    kecheng_duration.setTextColor(Color.parseColor("#FBDFDB"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 3)
                                    kecheng_duration.setTextColor(Color.parseColor("#FFE187"));
                                kecheng_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).name
                                );
                                tv_kecheng_current_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).num
                                );
                                tv_kecheng_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(0).unit
                                );
                                if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 0)
                                    mingxiang_duration.setTextColor(Color.parseColor("#C9C0FF"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 1)
                                    mingxiang_duration.setTextColor(Color.parseColor("#31C5CA"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 2)
                                    mingxiang_duration.setTextColor(Color.parseColor("#FBDFDB"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 3)
                                    mingxiang_duration.setTextColor(Color.parseColor("#FFE187"));
                                mingxiang_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(1).name
                                );
                                tv_mingxiang_current_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(1).num
                                );
                                tv_mingxiang_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(1).unit
                                );
                                if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 0)
                                    shuxie_duration.setTextColor(Color.parseColor("#C9C0FF"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 1)
                                    shuxie_duration.setTextColor(Color.parseColor("#31C5CA"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 2)
                                    shuxie_duration.setTextColor(Color.parseColor("#FBDFDB"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 3)
                                    shuxie_duration.setTextColor(Color.parseColor("#FFE187"));
                                shuxie_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(2).name
                                );
                                tv_shuxie_current_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(2).num
                                );
                                tv_shuxie_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(2).unit
                                );
                                if (zhiNengKeBiaoTodayBean.getTarget().get(3).source == 0)
                                    ceping_duration.setTextColor(Color.parseColor("#C9C0FF"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(3).source == 1)
                                    ceping_duration.setTextColor(Color.parseColor("#31C5CA"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(3).source == 2)
                                    ceping_duration.setTextColor(Color.parseColor("#FBDFDB"));
                                else if (zhiNengKeBiaoTodayBean.getTarget().get(3).source == 3)
                                    ceping_duration.setTextColor(Color.parseColor("#FFE187"));
                                ceping_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(3).name
                                );
                                tv_xinli_current_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(3).num
                                );
                                tv_xinli_duration.setText(
                                        zhiNengKeBiaoTodayBean.getTarget().get(3).unit
                                );
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Clearing the handler references stops each ring animation at its next step, because each
     * Runnable reposts itself only through a non-null handler. A run that is already queued may
     * still execute once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler_one != null) {
            handler_one = null;
        }
        if (handler_two != null) {
            handler_two = null;
        }
        if (handler_three != null) {
            handler_three = null;
        }
        if (handler_four != null) {
            handler_four = null;
        }
    }

    /**
     * Last stage response. init_课程日期 reads its isVip, so a schedule request must follow a
     * successful stage response, as both calls in init_阶段标题 do.
     */
    private ZhiNengKeBiaoBean zhiNengKeBiaoBean;
    /**
     * Last schedule response, replaced by each schedule request; the medal check reads isMedal and
     * medalData from it.
     */
    private ZhiNengKeBiaoScheDuelBean zhiNengKeBiaoScheDuelBean;

    /**
     * Fetches the stage list, binds the stage titles, builds the stage pager for non-VIP users,
     * picks the current stage and then requests its schedule. A tap on a stage title repeats the
     * schedule request for that stage.
     */
    public void init_阶段标题() {
        AppNetApi.getUserStage(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                zhiNengKeBiaoBean = GsonUtils.jsonToBean(response, ZhiNengKeBiaoBean.class);
                if (zhiNengKeBiaoBean.getCode() == 200) {
                    // On code 200, the schedule pager and the more link are shown and viewpager is
                    // hidden; viewpager is shown again below only for non-VIP responses.
                    viewpager.setVisibility(View.GONE);
                    viewpager_kecheng.setVisibility(View.VISIBLE);
                    layout_zhineng_more.setVisibility(View.VISIBLE);
                    zhiNengTitleAdapter = new ZhiNengTitleAdapter(getActivity(),
                            zhiNengKeBiaoBean.getData(), zhiNengKeBiaoBean.isVip);
                    zhiNengTitleAdapter.setZhiNengOnCLickListener(new ZhiNengTitleAdapter.ZhiNengOnCLickListener() {
                        @Override
                        public void zhineng(int id, int position, String name) {
                            // A title tap highlights the stage, stores its id, reloads its
                            // schedule, moves viewpager without animation and sends a tracking
                            // event with kid 6 and the stage name.
                            zhiNengTitleAdapter.setTitleBg(id);
                            stageId = id;
                            LogUtils.e("stageId------" + stageId);
                            init_课程日期(stageId + "");
                            viewpager.setCurrentItem(position, false);
                            HashMap maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                            if (UserHelper.getUserBean(getActivity()) != null) {
                                // user_status is 1 unless userType is "0". In that case it is 2
                                // when is_scheduel_vip is set and 3 otherwise; for example,
                                // userType "0" without is_scheduel_vip sends 3.
                                maiDianDefault.put("user_status", UserHelper.getUserBean(getActivity()).user.userType.equals("0") ? UserHelper.getUserBean(getActivity()).user.is_scheduel_vip ? "2" : "3" : "1");
                                maiDianDefault.put("kid", "6");
                                maiDianDefault.put("name", "" + name);
                                AppNetApi.getMaiDian(maiDianDefault, null);
                            }
                        }
                    });
                    rcy_zhineng.setAdapter(zhiNengTitleAdapter);
                    // VIP responses keep viewpager hidden and build no stage pages. Non-VIP
                    // responses rebuild one ZhiNengFragment per stage, passing isVip through.
                    if (zhiNengKeBiaoBean.isVip) {
                        viewpager.setVisibility(View.GONE);
                    } else {
                        viewpager.setVisibility(View.VISIBLE);
                        if (zhiNengKeBiaoBean.getData() != null && zhiNengKeBiaoBean.getData().size() > 0) {
                            fragments.clear();
                            for (int i = 0; i < zhiNengKeBiaoBean.getData().size(); i++) {
                                fragments.add(ZhiNengFragment.newInstance(zhiNengKeBiaoBean.getData().get(i), zhiNengKeBiaoBean.isVip));
                            }
                            // itemFragmentAdapter is one field shared by all three pagers, so it
                            // holds whichever pager adapter was built last.
                            itemFragmentAdapter = new ItemFragmentAdapter(getActivity(), fragments);
                            // 设置ViewPager的适配器
                            viewpager.setOffscreenPageLimit(fragments.size());
                            // With the offscreen limit set to the page count just above, every
                            // page stays created. Disabling user input leaves the title list as
                            // the only way to change pages.
                            viewpager.setUserInputEnabled(false);
                            viewpager.setAdapter(itemFragmentAdapter);
                        }
                    }
                    // The loop has no break, so the last stage flagged isCurrent wins. If none is
                    // flagged, stageId keeps its previous value.
                    if (zhiNengKeBiaoBean.getData() != null && zhiNengKeBiaoBean.getData().size() > 0) {
                        for (int i = 0; i < zhiNengKeBiaoBean.getData().size(); i++) {
                            if (zhiNengKeBiaoBean.getData().get(i).isCurrent) {
                                stageId = zhiNengKeBiaoBean.getData().get(i).stageId;
                            }
                        }
                    }
                    // Runs for every successful stage response, VIP or not.
                    init_课程日期(stageId + "");
                }
            }
        });
    }

    /**
     * Fetches the schedule days of one stage, rebuilds the date list and the day pager, then
     * selects a day that has content and loads its ring progress.
     */
    public void init_课程日期(String stageId) {
        AppNetApi.getUserStageScheduel("" + stageId, "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                zhiNengKeBiaoScheDuelBean = GsonUtils.jsonToBean(response, ZhiNengKeBiaoScheDuelBean.class);
                if (zhiNengKeBiaoScheDuelBean.getCode() == 200) {
                    if (zhiNengKeBiaoScheDuelBean.getData() != null && zhiNengKeBiaoScheDuelBean.getData().size() > 0) {
                        // Only a non-empty schedule rebuilds the list and pages; an empty or
                        // missing one keeps the previous ones. The medal check below still runs in
                        // that case.
                        if (fragments_kecheng != null && fragments_kecheng.size() > 0)
                            fragments_kecheng.clear();
                        LogUtils.e("走到这里啦");
                        // Reads zhiNengKeBiaoBean.isVip, so this method relies on a stage response
                        // having been parsed first.
                        zhiNengTimeAdapter = new ZhiNengTimeAdapter(getActivity(), zhiNengKeBiaoScheDuelBean.getData(),
                                zhiNengKeBiaoBean.isVip);
                        rcy_zhineng_time.setAdapter(zhiNengTimeAdapter);
                        zhiNengTimeAdapter.setZhiNengOnCLickListener(new ZhiNengTimeAdapter.ZhiNengOnCLickListener() {
                            @Override
                            public void zhineng(int id, int position, String date) {
                                // A date tap resets the day pager to WRAP_CONTENT before switching
                                // pages so that it can re-measure. It then records the date in
                                // time, reloads ring progress for it and sends a tracking event
                                // with kid 7.
                                planId = id;
                                zhiNengTimeAdapter.setTitleBg(id);
                                params = viewpager_kecheng.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                viewpager_kecheng.setLayoutParams(params);
                                viewpager_kecheng.setCurrentItem(position, false);
                                time = date;
                                getUserProgress(time);
                                HashMap maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                                if (UserHelper.getUserBean(getActivity()) != null) {
                                    maiDianDefault.put("user_status", UserHelper.getUserBean(getActivity()).user.userType.equals("0") ? UserHelper.getUserBean(getActivity()).user.is_scheduel_vip ? "2" : "3" : "1");
                                    maiDianDefault.put("kid", "7");
                                    AppNetApi.getMaiDian(maiDianDefault, null);
                                }
                            }
                        });
                        // Resetting the height to WRAP_CONTENT lets the pager measure the newly
                        // selected page instead of keeping a height pushed in earlier through
                        // viewpager_height.
                        if (viewpager_kecheng != null) {
                            params = viewpager_kecheng.getLayoutParams();
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            viewpager_kecheng.setLayoutParams(params);
                        }
                        if (zhiNengKeBiaoScheDuelBean.getData() != null && zhiNengKeBiaoScheDuelBean.getData().size() > 0) {
                            for (int i = 0; i < zhiNengKeBiaoScheDuelBean.getData().size(); i++) {
                                // Each page gets its index, the stage id text, its planId and its
                                // day data.
                                fragments_kecheng.add(ZhiNengKeBiaoFragment.newInstance(i, stageId, zhiNengKeBiaoScheDuelBean.getData().get(i).planId, zhiNengKeBiaoScheDuelBean.getData().get(i)));
                            }
                            itemFragmentAdapter = new ItemFragmentAdapter(getActivity(), fragments_kecheng);
                            // 设置ViewPager的适配器
                            viewpager_kecheng.setOffscreenPageLimit(fragments_kecheng.size());
                            viewpager_kecheng.setUserInputEnabled(false);
                            viewpager_kecheng.setAdapter(itemFragmentAdapter);
                        }
                        // Every day with non-empty content is selected in turn, and each one sends
                        // a progress request, so the last such day ends up selected, highlighted
                        // and scrolled to. Example: content only at indexes 1 and 3 selects index
                        // 1 and then 3, sending two progress requests.
                        if (zhiNengKeBiaoScheDuelBean.getData() != null && zhiNengKeBiaoScheDuelBean.getData().size() > 0) {
                            for (int i = 0; i < zhiNengKeBiaoScheDuelBean.getData().size(); i++) {
                                if (zhiNengKeBiaoScheDuelBean.getData().get(i).content != null && zhiNengKeBiaoScheDuelBean.getData().get(i).content.size() > 0) {
                                    viewpager_kecheng.setCurrentItem(i, false);
                                    zhiNengTimeAdapter.setTitleBg(zhiNengKeBiaoScheDuelBean.getData().get(i).planId);
                                    rcy_zhineng_time.scrollToPosition(i);
                                    time = zhiNengKeBiaoScheDuelBean.getData().get(i).date;
                                    getUserProgress(time);
                                }
                            }
                        }

                    }
                    // The medal dialog is shown whenever the response flags it, even if the
                    // schedule data is empty, unless the state has already been saved.
                    if (zhiNengKeBiaoScheDuelBean.isMedal && !getChildFragmentManager().isStateSaved())
                        StudyFinishMedalFragment.newInstance(zhiNengKeBiaoScheDuelBean.medalData).show(
                                getChildFragmentManager(), "finish_medal"
                        );
                }
            }
        });
    }

    /**
     * Loads the recommendation series list. With no network it swaps the page for the offline
     * panel and stops; on a request failure it hides only the recommendation section.
     */
    public void init_课程列表() {
        if (!NetworkUtils.getNetworkStatus(getActivity())) {
            layout_network.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            ToastUtils.showToast("当前网络状态不加，请检查网络");
            return;
        }
        AppNetApi.getSeriesList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                layout_recommend.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                SeriesListBean seriesListBean = GsonUtils.jsonToBean(response, SeriesListBean.class);
                if (seriesListBean.code == 200) {
                    // An empty or null list hides the section, and a non-200 code changes nothing.
                    if (seriesListBean.data != null && seriesListBean.data.size() > 0) {
                        nestedScrollView.setVisibility(View.VISIBLE);
                        layout_recommend.setVisibility(View.VISIBLE);
                        // The tab adapter and pages are built only on the first non-empty
                        // response. Later responses only toggle visibility and never refresh the
                        // tabs with new data.
                        if (studyRecommendAdapter == null) {
                            studyRecommendAdapter = new StudyRecommendAdapter(getActivity(), getActivity(), seriesListBean.data);
                            rcy_recommend_title.setAdapter(studyRecommendAdapter);
                            // setCheck(0) marks the first tab, matching the setCurrentItem(0) on
                            // the pager below.
                            studyRecommendAdapter.setCheck(0);
                            studyRecommendAdapter.setStudyOnCLickListener(new StudyRecommendAdapter.StudyOnCLickListener() {
                                @Override
                                public void study(int pos) {
                                    // A tab tap resets the pager to WRAP_CONTENT so the new page
                                    // can report its own height, then switches pages without
                                    // animation.
                                    studyRecommendAdapter.setCheck(pos);
                                    params_recommend = viewpager_recommend.getLayoutParams();
                                    params_recommend.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    viewpager_recommend.setLayoutParams(params_recommend);
                                    viewpager_recommend.setCurrentItem(pos, false);
                                }
                            });
                            for (int i = 0; i < seriesListBean.data.size(); i++) {
                                // Each page is keyed by its series id as text.
                                fragments_recommend.add(StudyRecommendFragment.newInstance(seriesListBean.data.get(i).id + ""));
                            }
                            if (viewpager_recommend != null) {
                                // Starts at WRAP_CONTENT, so the first page sizes the pager until
                                // it posts a height through viewpager_recommend_height.
                                params_recommend = viewpager_recommend.getLayoutParams();
                                params_recommend.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                viewpager_recommend.setLayoutParams(params_recommend);
                            }
                            itemFragmentAdapter = new ItemFragmentAdapter(getActivity(), fragments_recommend);
                            // 设置ViewPager的适配器
                            viewpager_recommend.setOffscreenPageLimit(fragments_recommend.size());
                            viewpager_recommend.setUserInputEnabled(false);
                            viewpager_recommend.setAdapter(itemFragmentAdapter);
                            viewpager_recommend.setCurrentItem(0, false);
                        }

                    } else
                        layout_recommend.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Date of the selected schedule day. Date taps and the automatic selection in init_课程日期 set
     * it, and the circle observer reuses it.
     */
    private String time = "";

    /**
     * Handles the views registered with this: course search, the more link, the offline retry and
     * the today block.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search_kecheng:
                startActivity(new Intent(getActivity(), SearchKeChengActivity.class));
                break;
            case R.id.layout_zhineng_more:
                // Before any stage response arrives, the tap does nothing. VIP users open the full
                // schedule with the current stageId, others the purchase page, and a kid 9 event
                // is sent either way; user_status is added only when a user bean exists.
                if (zhiNengKeBiaoBean != null) {
                    if (zhiNengKeBiaoBean.isVip)
                        startActivity(new Intent(getActivity(), ZhiNengKeBiaoActivity.class).putExtra("stageId", stageId));
                    else
                        startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class).putExtra("vip", "2").putExtra("vip_source", "2"));
                    HashMap maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                    if (UserHelper.getUserBean(getActivity()) != null) {
                        maiDianDefault.put("user_status", UserHelper.getUserBean(getActivity()).user.userType.equals("0") ? UserHelper.getUserBean(getActivity()).user.is_scheduel_vip ? "2" : "3" : "1");
                        maiDianDefault.put("kid", "9");
                    }
                    AppNetApi.getMaiDian(maiDianDefault, null);
                }
                break;
            case R.id.tv_no_network:
                // Retry hides the offline panel and reloads series and stages. If the device is
                // still offline, init_课程列表 shows the panel again and returns, and the scroll view
                // returns only once a series response has data.
                layout_network.setVisibility(View.GONE);
                init_课程列表();
                init_阶段标题();
                break;
            case R.id.layout_to_day:
                // Does nothing until today's targets have loaded. VIP users open the calendar on
                // the response's day, others the purchase page, followed by a kid 5 event when a
                // user bean exists.
                if (zhiNengKeBiaoTodayBean != null) {
                    if (zhiNengKeBiaoTodayBean.isVip)
                        startActivity(new Intent(getActivity(), StudyCalendarActivity.class).putExtra("day", zhiNengKeBiaoTodayBean.day));
                    else
                        startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class).putExtra("vip", "2").putExtra("vip_source", "2"));
                    HashMap maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                    if (UserHelper.getUserBean(getActivity()) != null) {
                        maiDianDefault.put("user_status", UserHelper.getUserBean(getActivity()).user.userType.equals("0") ? UserHelper.getUserBean(getActivity()).user.is_scheduel_vip ? "2" : "3" : "1");
                        maiDianDefault.put("kid", "5");
                        AppNetApi.getMaiDian(maiDianDefault, null);
                    }
                }
                break;
        }
    }

    /**
     * Last progress response, replaced by each progress request.
     */
    private CircleProgressBean circleProgressBean;

    /**
     * Fetches progress for one date and restarts the ring animation for each entry. The entry's
     * source picks the ring, sets its colors and icon, and fixes the maximum at 1. Sources outside
     * 0 to 3 are skipped, and rings without an entry keep their current state.
     */
    public void getUserProgress(String time) {
        AppNetApi.getUserProgress(time, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // Stops if the fragment is detached, because the branches below need the activity
                // to load drawables.
                if (getActivity() == null) return;
                circleProgressBean = GsonUtils.jsonToBean(response, CircleProgressBean.class);
                if (circleProgressBean.getCode() == 200) {
                    if (circleProgressBean.getProgress() != null && circleProgressBean.getProgress().size() > 0) {
                        for (int i = 0; i < circleProgressBean.getProgress().size(); i++) {
                            switch (circleProgressBean.getProgress().get(i).source) {
                                case 0:
                                    seekbar_one.setReachedColor(Color.parseColor("#C9C0FF"));
                                    seekbar_one.setUnreachedColor(Color.parseColor("#F4F4F4"));
                                    img_one.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_ceping));
                                    LogUtils.e("percent------" + circleProgressBean.getProgress().get(i).percent);
                                    seekbar_one.setMaxProcess(1);
                                    // Example: percent 0.5 gives one = 0.05, which runnable_one
                                    // scales by 1 to 10, ending at 0.5.
                                    one = circleProgressBean.getProgress().get(i).percent / 10.0F;
                                    // A null handler means no animation is running, so a new one
                                    // starts after 100 ms. Otherwise the queued step is removed
                                    // and the counter reset, so the animation restarts from step 1
                                    // with the new value.
                                    if (handler_one == null) {
                                        handler_one = new Handler();
                                        handler_one.postDelayed(runnable_one, 100);
                                    } else {
                                        handler_one.removeCallbacks(runnable_one);
                                        // Qualified with StudyNewFragment.this because the loop
                                        // variable i shadows the counter field here.
                                        StudyNewFragment.this.i = 1;
                                        handler_one.postDelayed(runnable_one, 100);
                                    }
                                    break;
                                case 1:
                                    seekbar_two.setReachedColor(Color.parseColor("#31C5CA"));
                                    seekbar_two.setUnreachedColor(Color.parseColor("#F4F4F4"));
                                    img_two.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_kecheng));
                                    seekbar_two.setMaxProcess(1);
                                    two = circleProgressBean.getProgress().get(i).percent / 10.0F;
                                    // Same restart logic for ring two; j is not shadowed, so no
                                    // qualifier is needed.
                                    if (handler_two == null) {
                                        handler_two = new Handler();
                                        handler_two.postDelayed(runnable_two, 100);
                                    } else {
                                        handler_two.removeCallbacks(runnable_two);
                                        j = 1;
                                        handler_two.postDelayed(runnable_two, 100);
                                    }
                                    break;
                                case 2:
                                    seekbar_three.setReachedColor(Color.parseColor("#FBDFDB"));
                                    seekbar_three.setUnreachedColor(Color.parseColor("#F4F4F4"));
                                    img_three.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_mingxiang));
                                    seekbar_three.setMaxProcess(1);
                                    three = circleProgressBean.getProgress().get(i).percent / 10.0F;
                                    // Same restart logic for ring three with counter k.
                                    if (handler_three == null) {
                                        handler_three = new Handler();
                                        handler_three.postDelayed(runnable_three, 100);
                                    } else {
                                        handler_three.removeCallbacks(runnable_three);
                                        k = 1;
                                        handler_three.postDelayed(runnable_three, 100);
                                    }
                                    break;
                                case 3:
                                    seekbar_four.setReachedColor(Color.parseColor("#FFE187"));
                                    seekbar_four.setUnreachedColor(Color.parseColor("#F4F4F4"));
                                    img_four.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shuxie));
                                    seekbar_four.setMaxProcess(1);
                                    four = circleProgressBean.getProgress().get(i).percent / 10.0F;
                                    // Same restart logic for ring four with counter l.
                                    if (handler_four == null) {
                                        handler_four = new Handler();
                                        handler_four.postDelayed(runnable_four, 100);
                                    } else {
                                        handler_four.removeCallbacks(runnable_four);
                                        l = 1;
                                        handler_four.postDelayed(runnable_four, 100);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Layout for this fragment; every id looked up in initViews must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }
}
