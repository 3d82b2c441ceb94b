/*
 * An Android home screen that builds a scrollable header of shortcut tiles and live data above a
 * three-page, tab-driven fragment pager, and adds a background-music control bar and a row of
 * bottom tab buttons that move between top-level screens. initView looks up the fixed views and
 * wires the app bar listener, the bottom tabs and the tab-icon animation; initData runs getData,
 * which discards and re-inflates the header, rebuilds the pager and fires five network requests
 * whose callbacks write into the freshly bound header views. onResume refreshes the time-of-day
 * greeting, replays the tab animation and re-binds the music bar, so the header must already exist
 * by the first onResume. Header widgets and response beans are shared fields that each reload
 * re-points at new objects, and most tile taps shrink the tile, wait 150 ms, restore it and then
 * navigate.
 */
package com.bw.diary.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.RefreshHeaderView.HomeViewPagerAdapter;
import com.bw.diary.event.RefreshHeaderView.ProductBean;
import com.bw.diary.event.RefreshHeaderView.Utils;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetIndexCounsultantBean;
import com.bw.diary.net.okhttputil.bean.GrowthPlanCardListBean;
import com.bw.diary.net.okhttputil.bean.IndexPlanBean;
import com.bw.diary.net.okhttputil.bean.LiveBroadcastListBean;
import com.bw.diary.net.okhttputil.bean.UserPlanHistoryBean;
import com.bw.diary.square.MainActivity;
import com.bw.diary.ui.adapter.CalendarAdapter;
import com.bw.diary.ui.adapter.LiveHomeHAdapter;
import com.bw.diary.ui.fragment.AwardHomeFragment;
import com.bw.diary.ui.fragment.QaHomeFragment;
import com.bw.diary.ui.fragment.SelectedHomeFragment;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Most view fields are reassigned by addTopView on every getData call, so click handlers and
 * network callbacks always act on the most recently inflated header.
 */
public class SelfHelpHome3Activity extends AppActivity implements View.OnClickListener {
    private CoordinatorLayout scroll_layout;
    private GetIndexCounsultantBean getIndexCounsultantBean;
    private LinearLayout scroll_view;
    private LinearLayout new_theatre;
    private NestedScrollView mNestedScrollView;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context (for example an application
     * context), because Android refuses to start an activity from such a context without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelfHelpHome3Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_new3_activity;
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0); //通过自定义动画实现无切换效果
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this instance from the default EventBus when the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back is consumed (returns true) and the whole task goes to the background instead of
            // finishing, so this screen stays alive and keeps its state; other keys fall through
            // to the default handling.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void initView() {
        // The light-status-bar flag requests dark status bar icons, and the fullscreen-layout flag
        // lets the content draw underneath the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //添加入场动画
        overridePendingTransition(0, 0); //通过自定义动画实现无切换效果
        // Any pending load-more or refresh state is ended as failed and pull-to-refresh is turned
        // off; after this the app bar offset listener only toggles the view's enabled state.
        refreshView = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        refreshView.finishLoadMore(false);
        refreshView.finishRefresh(false);
        refreshView.setEnableRefresh(false);
        mFloatSearchRl = (RelativeLayout) findViewById(R.id.rl_float_search);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mTabView = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mHeaderLl = (LinearLayout) findViewById(R.id.ll_header);
        scroll_layout = (CoordinatorLayout) findViewById(R.id.scroll_layout);
        // Registers offsetChangedListener on the app bar so that scrolling the header drives the
        // refresh, float-search and tab colour changes.
        addListener();
        // Bottom tab handlers share one pattern: when ActivityManager still holds an instance of
        // the target screen, REORDER_TO_FRONT brings that instance forward; otherwise a new one is
        // started through its start helper.
        findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An UpdateBubbleEvent with value 0 is broadcast before leaving; only this tab and
                // the rb_msg tab send it.
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                StudyHomeActivity oldstudyActivity = ActivityManager.getInstance().getActivity(StudyHomeActivity.class);
                if (oldstudyActivity != null){
                    Intent intent = new Intent(v.getContext(), StudyHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 此种Task会将元素移到栈顶，注意，它并不会重新创建所需要的 Activity,
                    startActivity(intent);
                }else {
                    StudyHomeActivity.start(v.getContext());
                }
            }
        });
        findViewById(R.id.rb_xzgc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = ActivityManager.getInstance().getActivity(MainActivity.class);
                if (mainActivity != null){
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 此种Task会将元素移到栈顶，注意，它并不会重新创建所需要的 Activity,
                    startActivity(intent);
                }else {
                    MainActivity.start(v.getContext());
                }

            }
        });
        // This screen's own tab does not navigate: it reloads all header and pager data through
        // initData and replays the tab icon animation.
        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                animation_view2.setVisibility(View.VISIBLE);
                animation_view2.playAnimation();
            }
        });
        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                HomeActivity homeActivity = ActivityManager.getInstance().getActivity(HomeActivity.class);
                if (homeActivity != null){
                    Intent intent = new Intent(v.getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 此种Task会将元素移到栈顶，注意，它并不会重新创建所需要的 Activity,
                    startActivity(intent);
                }else {
                    HomeActivity.start(v.getContext());
                }
            }
        });
        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomeActivity oldpersonalHomeActivity = ActivityManager.getInstance().getActivity(PersonalHomeActivity.class);
                if (oldpersonalHomeActivity != null){
                    Intent intent = new Intent(v.getContext(), PersonalHomeActivity.class);
                    // The user's mobile number travels under the "userId" key. On the reorder
                    // path, an existing instance receives this intent through onNewIntent rather
                    // than being re-created.
                    intent.putExtra("userId",UserHelper.getUserMobile(v.getContext()) );
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 此种Task会将元素移到栈顶，注意，它并不会重新创建所需要的 Activity,
                    startActivity(intent);
                }else {
                    PersonalHomeActivity.start(v.getContext(),UserHelper.getUserMobile(v.getContext()));
                }
            }
        });
       // view2 is the static tab icon that the Lottie listener below hides while animation_view2
       // plays over it.
       view2 = findViewById(R.id.view2);
        animation_view2 = (LottieAnimationView) findViewById(R.id.animation_view2);
        animation_view2.setAnimationFromUrl("https://cdn.example/media/ae/tab_sy.zip");
        animation_view2.playAnimation();
        // The listener swaps the two icons: the static one is made INVISIBLE when playback starts,
        // and at the end the static icon returns and the animation view hides until the next
        // playAnimation call makes it VISIBLE again.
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
    /**************************************************播放音乐********************************************************/
    private LinearLayout music_play_llyt;
    private ImageView music_play_iv;
    private TextView play_name_tv;
    private ImageView play_next_iv;
    private LottieAnimationView music_play_view;

    /**
     * Called from every onResume, it re-finds the music views and reattaches their listeners. The
     * play button's icon and the equaliser animation always mirror AppBgPlayer.isOpen():
     * play2_icon plus running animation when open, play1_icon plus paused animation when closed.
     */
    public void setPlayMusic() {
        music_play_view = (LottieAnimationView) findViewById(R.id.music_play_view);
        music_play_view.setAnimation(R.raw.music_play);
        if (AppBgPlayer.getInstance().isOpen()) {
            music_play_view.playAnimation();
        } else {
            music_play_view.pauseAnimation();
        }
        music_play_iv = (ImageView) findViewById(R.id.music_play_iv);
        play_name_tv = (TextView) findViewById(R.id.play_name_tv);
        music_play_llyt = (LinearLayout) findViewById(R.id.music_play_llyt);
        // The track name comes from a per-user preference keyed "AppPlayName" plus the mobile
        // number; an empty stored value falls back to the player's own getNamePlayer().
        String aPlayName = (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");
        play_name_tv.setText(TextUtils.isEmpty(aPlayName)
                ? AppBgPlayer.getInstance().getNamePlayer() : aPlayName);
        music_play_iv.setImageResource(AppBgPlayer.getInstance().isOpen()
                ? R.drawable.music_play2_icon : R.drawable.music_play1_icon);
        music_play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the player's open state, then reads isOpen() again so the icon and
                // animation follow the player's actual state rather than the value computed here.
                AppBgPlayer.getInstance().switchOpen(!AppBgPlayer.getInstance().isOpen());
                music_play_iv.setImageResource(AppBgPlayer.getInstance().isOpen()
                        ? R.drawable.music_play2_icon : R.drawable.music_play1_icon);
                if (AppBgPlayer.getInstance().isOpen()) {
                    music_play_view.playAnimation();
                } else {
                    music_play_view.pauseAnimation();
                }
            }
        });
        play_next_iv = (ImageView) findViewById(R.id.play_next_iv);
        play_next_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After advancing the track, "IsAppPlay" is stored as true for this user and the
                // icon is forced to the playing image; the label is reloaded from the
                // "AppPlayName" preference with no fallback to the player name.
                AppBgPlayer.getInstance().nextPlayer();
                SPUtils.saveData(getContext(), "IsAppPlay" + UserHelper.getUserMobile(App.context), true);
                music_play_iv.setImageResource(R.drawable.music_play2_icon);
                String aPlayName = (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");
                play_name_tv.setText(aPlayName);
                if (AppBgPlayer.getInstance().isOpen()) {
                    music_play_view.playAnimation();
                } else {
                    music_play_view.pauseAnimation();
                }
            }
        });
        // The per-user "IsShowPlay" flag, default false, decides whether the play and next buttons
        // are shown, so a new user first sees only the bar itself.
        Boolean aPlayShow = (Boolean) SPUtils.getData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), false);
        play_next_iv.setVisibility(aPlayShow ? View.VISIBLE : View.GONE);
        music_play_iv.setVisibility(aPlayShow ? View.VISIBLE : View.GONE);
        music_play_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bar inverts and saves the flag, then applies the inverted value.
                // Example: stored false, so true is saved and both buttons become VISIBLE; a
                // second tap stores false and hides them again.
                Boolean aPlayShow = (Boolean) SPUtils.getData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), false);
                SPUtils.saveData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), !aPlayShow);
                play_next_iv.setVisibility(!aPlayShow ? View.VISIBLE : View.GONE);
                music_play_iv.setVisibility(!aPlayShow ? View.VISIBLE : View.GONE);
            }
        });
    }
    /****************************************************************************************************************/
    /*****************************    ViewPager+TabLayout+Recycler_view  相关设置     *********************************/
    //标题
    private String[] titles = new String[]{"热门内容", "匿名问答", "有奖活动"};
    private SlidingTabLayout mTabView;
    private ViewPager mViewPager;
    /************************   数据源   ***********/
    private List<Fragment> fragmentList;
    private HomeViewPagerAdapter fragmentAdapter;
    /********************轮播数据************/
    private ArrayList<ProductBean> list = new ArrayList<>();
    /**
     * Starts at -1 so that the usual first callback, offset 0 for a fully expanded bar, is not
     * swallowed by the unchanged-offset check.
     */
    private int oldVerticalOffset = -1;
    /**
     * Refreshed on every offset callback, before the early return, so the collapse test below
     * always uses the app bar's current scroll range.
     */
    private int totalScrollRange;
    private AppBarLayout mAppBarLayout;
    private RelativeLayout mFloatSearchRl;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when the app bar is fully expanded and becomes more negative as
            // it collapses, down to -totalScrollRange.
            totalScrollRange = appBarLayout.getTotalScrollRange();

            // Repeated callbacks with the same offset skip all the view updates below;
            // oldVerticalOffset is written only at the end, after a real change.
            if (oldVerticalOffset == verticalOffset) {
                return;
            }
            // The refresh layout is enabled only at the fully expanded position, so a downward
            // drag while partly collapsed scrolls the content instead of triggering refresh.
            if (verticalOffset == 0) {
                refreshView.setEnabled(true);
            } else {
                refreshView.setEnabled(false);
            }
            // The floating search bar appears once the header has moved up by at least 40 dp.
            // Example: if Utils.dp2px(40) returns 120, offset -119 keeps it GONE and offset -120
            // shows it.
            if (verticalOffset <= -Utils.dp2px(40)) {
                mFloatSearchRl.setVisibility(View.VISIBLE);
            } else {
                mFloatSearchRl.setVisibility(View.GONE);
            }
            // White tab background only when fully collapsed; the nonzero check stops a header
            // with no scroll range (range 0, offset 0, so 0 >= 0) from counting as collapsed.
            if (Math.abs(verticalOffset) >= totalScrollRange && totalScrollRange != 0) {
                mTabView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                mTabView.setBackgroundColor(getResources().getColor(R.color.color_F7F8FA));
            }

            oldVerticalOffset = verticalOffset;
        }
    };
    private int mImgHeight;
    private LinearLayout mHeaderLl;
    private ImageView view2;

    /*** tabLayout监听 ***/
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // A tab selection only moves the tab strip's indicator.
            mTabView.setCurrentTab(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };
    /*** viewPager监听 ***/
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab indicator in step when the user swipes between pages instead of
            // tapping a tab.
            mTabView.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private RecyclerView recyclerView_live;

    /**************************************************下拉刷新*********************************************************/
    private SmartRefreshLayout refreshView;
    private TextView name;
    private TextView signature;
    private TextView day_tv;
    private LinearLayout heart;
    private LinearLayout my_sx;
    private LinearLayout hz_mx;
    private LinearLayout hz_mx1;
    private LinearLayout hz_fxmx;
    private TextView to_greet;
    private RelativeLayout mental_test;
    private TextView mental_tv;
    private LinearLayout btn_czxzs;
    private CircleImageView head_tv;
    private LinearLayout chat_llyt;
    private TextView type_name;
    private RecyclerView re_calendar;
    private LottieAnimationView animation_view2;

    /**
     * Shared handler for the header tiles registered in addTopView. Each id is tested with a
     * separate if, so exactly one branch runs for a tile; most branches shrink the tile to 95%,
     * post a 150 ms delayed restore, and navigate inside that delayed runnable.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.heart) {
            heart.setScaleX(0.95f); // 缩小到原来的95%
            heart.setScaleY(0.95f);
            // The Handler posts to the main looper, so the restore and the startActivity run on
            // the UI thread after the 150 ms press effect has been visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    heart.setScaleX(1f);
                    heart.setScaleY(1f);
                    Intent intent = new Intent(v.getContext(), TestHomeActivity.class);
                    startActivity(intent);
                }
            }, 150); // 延迟150毫秒执行缩放
        }
        if (id == R.id.chat_llyt) {
            chat_llyt.setScaleX(0.95f); // 缩小到原来的95%
            chat_llyt.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chat_llyt.setScaleX(1f);
                    chat_llyt.setScaleY(1f);
                    // The chat page receives the user's mobile number and token as query
                    // parameters and is opened in BrowserActivity with fromType 5 and a chat
                    // title.
                    String url = "https://web.example/#/pages/chat/chat?"
                            + "&mobile=" + UserHelper.getUserMobile(v.getContext())
                            + "&token=" + UserHelper.getUserToken(v.getContext());
                    Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("fromType", 5);
                    intent.putExtra("title", "聊天");
                    startActivity(intent);
                }
            }, 150); // 延迟150毫秒执行缩放
        }
        if (id == R.id.hz_mx1) {
            hz_mx1.setScaleX(0.95f); // 缩小到原来的95%
            hz_mx1.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hz_mx1.setScaleX(1f);
                    hz_mx1.setScaleY(1f);
                    Intent intent = new Intent(v.getContext(), MeditationActivity.class);
                    // The three meditation tiles open the same MeditationActivity and differ only
                    // in the "type" extra: hz_mx1 sends 2, hz_mx sends 1 and hz_fxmx sends 0.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }, 150); // 延迟150毫秒执行缩放
        }
        if (id == R.id.hz_mx) {
            hz_mx.setScaleX(0.95f); // 缩小到原来的95%
            hz_mx.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hz_mx.setScaleX(1f);
                    hz_mx.setScaleY(1f);
                    Intent intent = new Intent(v.getContext(), MeditationActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }, 150); // 延迟150毫秒执行缩放
        }
        if (id == R.id.hz_fxmx) {
            hz_fxmx.setScaleX(0.95f); // 缩小到原来的95%
            hz_fxmx.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hz_fxmx.setScaleX(1f);
                    hz_fxmx.setScaleY(1f);
                    Intent intent = new Intent(v.getContext(), MeditationActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }, 150); // 延迟150毫秒执行缩放
        }
        if (id == R.id.my_sx) {
            my_sx.setScaleX(0.95f); // 缩小到原来的95%
            my_sx.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    my_sx.setScaleX(1f);
                    my_sx.setScaleY(1f);
                    SxHomeActivity.start(v.getContext());
                }
            }, 150); // 延迟150毫秒执行缩放
        }
        if (id == R.id.new_theatre) {
            // A per-user "new_theatre_" flag decides the target: when it is empty, the guide opens
            // and "true" is saved, so every later tap goes straight to NewTheatreActivity.
            String aNewTheatre = (String) SPUtils.getData(App.diaryApp, "new_theatre_" + UserHelper.getUserMobile(getContext()), "");
            if (TextUtils.isEmpty(aNewTheatre)) {
                startActivity(new Intent(v.getContext(), NewTheatreGuideActivity1.class));
                SPUtils.saveData(App.context, "new_theatre_" + UserHelper.getUserMobile(getContext()), "true");
            } else {
                startActivity(new Intent(v.getContext(), NewTheatreActivity.class));
            }
        }
        // Opens the calendar immediately, without the press-scale effect the other tiles use.
        if (id == R.id.czjh_top) {
            MyCalendarActivity.start(v.getContext());
        }
        // The assistant tile opens the helper web page in BrowserActivity with fromType 3 rather
        // than the 5 used by the chat and test pages.
        if (id == R.id.btn_czxzs) {
            btn_czxzs.setScaleX(0.95f); // 缩小到原来的95%
            btn_czxzs.setScaleY(0.95f);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_czxzs.setScaleX(1f);
                    btn_czxzs.setScaleY(1f);
                    // 跳转至小助手
                    Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                    intent.putExtra("url", "https://web.example/#/pages/home/qa"); // 成长小助手
                    intent.putExtra("fromType", 3);
                    intent.putExtra("title", "成长小助手");
                    startActivity(intent);
                }
            }, 150); // 延迟150毫秒执行缩放
        }
    }
    /**
     * Called once from initView. offsetChangedListener is a field, so the same listener object is
     * attached.
     */
    private void addListener() {
        mAppBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }
    private TextView planName;

    /**
     * Inflates a new header and rebinds every header field to it. Inflation passes attachToRoot
     * false so the view can be added with addView at the end, after all lookups and listeners are
     * set; getData clears mHeaderLl beforehand so only one header is present.
     */
    private void addTopView() {
        View topView = getLayoutInflater().inflate(R.layout.top_view_layout, mHeaderLl, false);
        day_tv = topView.findViewById(R.id.day_tv);
        planName = topView.findViewById(R.id.planName);

        scroll_view = topView.findViewById(R.id.scroll_view);
        mental_tv = topView.findViewById(R.id.mental_tv);
        mental_test = topView.findViewById(R.id.mental_test);
        new_theatre = topView.findViewById(R.id.new_theatre);
        new_theatre.setOnClickListener(this);
        heart = topView.findViewById(R.id.heart);
        heart.setOnClickListener(this);
        my_sx = topView.findViewById(R.id.my_sx);
        my_sx.setOnClickListener(this);
        hz_mx = topView.findViewById(R.id.hz_mx);
        hz_mx.setOnClickListener(this);
        hz_mx1 = topView.findViewById(R.id.hz_mx1);
        hz_mx1.setOnClickListener(this);
        hz_fxmx = topView.findViewById(R.id.hz_fxmx);
        hz_fxmx.setOnClickListener(this);
        head_tv = topView.findViewById(R.id.head_tv);
        to_greet = topView.findViewById(R.id.to_greet);
        chat_llyt = topView.findViewById(R.id.chat_llyt);
        chat_llyt.setOnClickListener(this);
        btn_czxzs = topView.findViewById(R.id.btn_czxzs);
        btn_czxzs.setOnClickListener(this);
        name = topView.findViewById(R.id.name);
        signature = topView.findViewById(R.id.signature);
        type_name = topView.findViewById(R.id.type_name);
        topView.findViewById(R.id.plan_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until getIndexPlan has stored a successful response, because
                // the plan id and day number come from it.
                if (indexPlanBean == null || indexPlanBean.getData() == null) {
                    return;
                }
                App.isActJoin = false;
                // App.isActJoin is reset to false before opening the plan detail; planId and num
                // go as strings and the third argument is the fixed string "0".
                PlanDetailActivity.start(v.getContext(), indexPlanBean.getData().getPlanId() + ""
                        , indexPlanBean.getData().getNum() + "", "0");
            }
        });
        topView.findViewById(R.id.mental_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The health test page gets the same mobile and token query parameters as the chat
                // page and is shown in BrowserActivity with fromType 5.
                String url = "https://web.example/#/pages/mentalTest/index?id=4"
                        + "&mobile=" + UserHelper.getUserMobile(getContext())
                        + "&token=" + UserHelper.getUserToken(getContext());
                Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "身心健康测试");
                startActivity(intent);
            }
        });
        // 添加点击事件监听器
        LinearLayout ai_dh = topView.findViewById(R.id.ai_dh);
        ai_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行缩放动画
                ai_dh.setScaleX(0.95f); // 缩小到原来的95%
                ai_dh.setScaleY(0.95f);

                // 延迟一段时间后恢复原状态
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ai_dh.setScaleX(1f);
                        ai_dh.setScaleY(1f);
                        // 执行点击事件逻辑
                        String url = "https://web.example/#/pages/chat/chat?&mobile=" +UserHelper.getUserMobile(v.getContext()) +"&token="+ UserHelper.getUserToken(v.getContext());
                        Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("fromType", 5);
                        intent.putExtra("title", "聊天");
                        startActivity(intent);
                    }
                }, 150); // 延迟150毫秒执行缩放
            }
        });
        LinearLayout zzjh_llyt = topView.findViewById(R.id.zzjh_llyt);
        zzjh_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zzjh_llyt.setScaleX(0.95f); // 缩小到原来的95%
                zzjh_llyt.setScaleY(0.95f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zzjh_llyt.setScaleX(1f);
                        zzjh_llyt.setScaleY(1f);
                        // Same reuse-or-create choice as the bottom tabs; the fallback starts
                        // HomeActivity with a plain intent instead of HomeActivity.start.
                        HomeActivity oldHomeActivity = ActivityManager.getInstance().getActivity(HomeActivity.class);
                        if (oldHomeActivity != null){
                            Intent intent = new Intent(v.getContext(), HomeActivity.class);
                            // 此种Task会将元素移到栈顶，注意，它并不会重新创建所需要的Activity
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }else {
                            startActivity(new Intent(v.getContext(), HomeActivity.class));
                        }
                    }
                }, 150); // 延迟150毫秒执行缩放
            }
        });
        LinearLayout xlgw_llyt = topView.findViewById(R.id.xlgw_llyt);
        xlgw_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xlgw_llyt.setScaleX(0.95f); // 缩小到原来的95%
                xlgw_llyt.setScaleY(0.95f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xlgw_llyt.setScaleX(1f);
                        xlgw_llyt.setScaleY(1f);
                        // Targets this activity's own class: when ActivityManager holds an
                        // instance, REORDER_TO_FRONT brings the existing one forward instead of
                        // stacking a second home screen.
                        SelfHelpHome3Activity oldselfHelpHomeActivity = ActivityManager.getInstance().getActivity(SelfHelpHome3Activity.class);
                        if (oldselfHelpHomeActivity != null){
                            Intent intent = new Intent(v.getContext(), SelfHelpHome3Activity.class);
                            // 此种Task会将元素移到栈顶，注意，它并不会重新创建所需要的Activity
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }else {
                            SelfHelpHome3Activity.start(v.getContext());
                        }
                    }
                }, 150); // 延迟150毫秒执行缩放
            }
        });
        topView.findViewById(R.id.live_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the "more" link and the live tile open LiveMoreActivity with the same "1"
                // argument; only the tile plays the press effect.
                LiveMoreActivity.start(v.getContext(), "1");
            }
        });
        LinearLayout live_llyt = topView.findViewById(R.id.live_llyt);
        live_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                live_llyt.setScaleX(0.95f); // 缩小到原来的95%
                live_llyt.setScaleY(0.95f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        live_llyt.setScaleX(1f);
                        live_llyt.setScaleY(1f);
                        LiveMoreActivity.start(v.getContext(), "1");
                    }
                }, 150); // 延迟150毫秒执行缩放
            }
        });
        // The calendar list scrolls vertically and its adapter is recreated on each reload;
        // getUserPlanHistory later fills this newest instance through mCalendarAdapter.
        re_calendar = topView.findViewById(R.id.re_calendar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        re_calendar.setLayoutManager(layoutManager);
        mCalendarAdapter = new CalendarAdapter();
        re_calendar.setAdapter(mCalendarAdapter);
        // The live list scrolls horizontally and gets a new LiveHomeHAdapter per reload, which
        // getLiveBroadcastList fills.
        recyclerView_live = topView.findViewById(R.id.recyclerView_live);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_live.setLayoutManager(layoutManager1);
        mLiveHomeHAdapter = new LiveHomeHAdapter();
        recyclerView_live.setAdapter(mLiveHomeHAdapter);
        mHeaderLl.addView(topView);
    }

    /**
     * 设置Viewpager
     */
    private void initViewpager() {
        // The existing list is cleared rather than replaced, so repeated reloads reuse one list
        // object, while a new adapter is created for it each time.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }
        // Each index of titles adds exactly one fragment in the same order, so page 0 is the
        // hot-content page, 1 the anonymous Q&A page and 2 the rewards page; titles and fragment
        // order must stay aligned because setViewPager labels pages by position.
        for (int i = 0; i < titles.length; i++) {
            if (i==0){
                fragmentList.add(SelectedHomeFragment.newInstance("热门内容"));
            }
            if (i==1){
                fragmentList.add(QaHomeFragment.newInstance("匿名问答"));
            }
            if (i==2){
                fragmentList.add(AwardHomeFragment.newInstance("有奖活动"));
            }
        }
        // The adapter uses the activity's support FragmentManager and is rebuilt on every getData
        // call.
        fragmentAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentAdapter);

        mTabView.setOnTabSelectListener(onTabSelectListener);
        // Removing before adding keeps exactly one registration of onPageChangeListener even
        // though this method runs on every reload.
        mViewPager.removeOnPageChangeListener(onPageChangeListener);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // Binds the tab strip to the pager with the titles array as the tab labels, after the
        // adapter has been set.
        mTabView.setViewPager(mViewPager, titles);
    }

    @Override
    protected void onResume() {
        // to_greet and animation_view2 are read without null checks, so addTopView and initView
        // must both have run before the first onResume.
        super.onResume();
        Calendar mCalendar = Calendar.getInstance();
        //设置问候语
        int i = mCalendar.get(Calendar.HOUR_OF_DAY);
        String aGreet = "早上好！";
        // Hours 19–23 and 0–4 choose the evening greeting, 12–18 the afternoon greeting, and 5–11
        // keep the morning default. Example: 04:59 reads hour 4 and shows evening, while 05:00
        // reads hour 5 and shows morning.
        if (i == 19 || i == 20 || i == 21 || i == 22 || i == 23 || i == 0 || i == 1 || i == 2 || i == 3 || i == 4) {
            aGreet = "晚上好！";
        } else if (i == 12 || i == 13 || i == 14 || i == 15 || i == 16 || i == 17 || i == 18) {
            aGreet = "下午好！";
        }
        to_greet.setText(aGreet);
        // The tab animation is made visible and replayed on each return to the screen; the
        // end-of-animation listener hides it again.
        animation_view2.setVisibility(View.VISIBLE);
        animation_view2.playAnimation();
        // Re-reads the player state and preferences each resume so the music bar reflects changes
        // made on other screens.
        setPlayMusic();
    }
    /***************************************************************************************************************/

    @Override
    protected void initData() {
        // 获取数据
        getData();
    }

    /**
     * The order matters: the header and pager are rebuilt first, because the five requests that
     * follow deliver their results into header views and adapters created by addTopView.
     */
    public void getData() {
        //重新加载
        mHeaderLl.removeAllViews();
        //添加TopView、Viewpager
        addTopView();
        initViewpager();
        getIndexPlan();
        getIndexCounsultant();
        checkMonthlyEvaluation();
        getUserPlanHistory();
        getLiveBroadcastList();

    }
    /**
     * Kept in a field so the plan tile's click handler can read the plan id and day number after
     * the response arrives.
     */
    private GrowthPlanCardListBean growthPlanCardListBean;
    private IndexPlanBean indexPlanBean;

    /**
     * Fills the caretaker card from the response. The my_course click listener is attached
     * synchronously on each call, independent of the request's result.
     */
    public void getIndexCounsultant() {
        AppNetApi.getIndexCounsultant(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String string = e.getMessage();
            }
            @Override
            public void onResponse(String response) {
                getIndexCounsultantBean = GsonUtils.jsonToBean(response, GetIndexCounsultantBean.class);
                // Only a code of 200 updates the card; any other code, or a failed request, leaves
                // the header as it was inflated.
                if (getIndexCounsultantBean.getCode() == 200) {
                    // The change view is shown only when a consultant exists and its user field is
                    // non-empty.
                    if (getIndexCounsultantBean.getConsultant() != null && !TextUtils.isEmpty(getIndexCounsultantBean.getConsultant().getUser())) {
                        findViewById(R.id.change).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.change).setVisibility(View.GONE);
                    }

                    // An assistant takes precedence over a consultant. Example: when both are
                    // present, the assistant's name, sign and avatar are shown with the
                    // care-assistant label and App.isConsult is set to false; only when the
                    // assistant is null does the consultant fill the card and set App.isConsult to
                    // true.
                    if (getIndexCounsultantBean.getAssistant() != null) {
                        App.isConsult = false;
                        name.setText(getIndexCounsultantBean.getAssistant().getName());
                        signature.setText(getIndexCounsultantBean.getAssistant().getSign());
                        type_name.setText("关怀助理");
                        // An empty avatar is passed as "" together with mine_detaful_head, the
                        // image GlideUtil is given as the default head.
                        GlideUtil.setImage(head_tv, !TextUtils.isEmpty(getIndexCounsultantBean.getAssistant().getAvatar())
                                ? getIndexCounsultantBean.getAssistant().getAvatar() : "", R.drawable.mine_detaful_head);
                    } else if (getIndexCounsultantBean.getConsultant() != null) {
                        App.isConsult = true;
                        name.setText(getIndexCounsultantBean.getConsultant().getName());
                        signature.setText(getIndexCounsultantBean.getConsultant().getSignature());
                        GlideUtil.setImage(head_tv, !TextUtils.isEmpty(getIndexCounsultantBean.getConsultant().getImage())
                                ? getIndexCounsultantBean.getConsultant().getImage() : "", R.drawable.mine_detaful_head);
                        type_name.setText("咨询师");
                    }
                }
            }
        });
        findViewById(R.id.my_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCourseActivity.start(v.getContext());
            }
        });
    }
    public void getIndexPlan() {
        AppNetApi.getIndexPlan( new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String string = e.getMessage();
            }
            @Override
            public void onResponse(String response) {
                // The parsed bean is stored before the code check, so the plan tile sees whatever
                // the latest response contained.
                indexPlanBean = GsonUtils.jsonToBean(response, IndexPlanBean.class);
                if (indexPlanBean.getCode() == 200) {
                    // Builds the day label from the plan's progress. Example: num 3 and totalNum
                    // 21 give "Day  3  of  21", with two spaces around each number.
                    day_tv.setText("Day  " + indexPlanBean.getData().getNum()+ "  of  " + indexPlanBean.getData().getTotalNum());
                    planName.setText(indexPlanBean.getData().getPlanName());
                }
            }
        });
    }
    private CalendarAdapter mCalendarAdapter;
    /**
     * hideDialog runs on both failure and success; the parsed history is shown only when the code
     * is 200.
     */
    public void getUserPlanHistory() {
        AppNetApi.getUserPlanHistory(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                UserPlanHistoryBean userPlanHistoryBean = GsonUtils.jsonToBean(response, UserPlanHistoryBean.class);
                if (userPlanHistoryBean.getCode() == 200) {
                    List<String> days = new ArrayList<>();
                    // The calendar adapter receives a fixed list of three labels, "1", "2" and
                    // "3", alongside the server's history data.
                    days.add("1");
                    days.add("2");
                    days.add("3");
                    mCalendarAdapter.setNewData(days, userPlanHistoryBean.getData());
                }
            }
        });
    }
    /**
     * 直播列表
     */
    private LiveHomeHAdapter mLiveHomeHAdapter;
    /**
     * The request passes the fixed arguments "0" and "1"; like the history call, it hides the
     * dialog on both outcomes.
     */
    public void getLiveBroadcastList() {
        AppNetApi.getLiveBroadcastList("0", "1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                LiveBroadcastListBean liveBroadcastListBean = GsonUtils.jsonToBean(response, LiveBroadcastListBean.class);
                if (liveBroadcastListBean.getCode() == 200) {
                    // Replaces the live list's contents with the response data only for a 200
                    // code; otherwise the adapter keeps what it had.
                    mLiveHomeHAdapter.setNewData(liveBroadcastListBean.getData());
                }
            }
        });
    }
    /*******************************    检测是否进行月度测评    ****************************************/
    public void checkMonthlyEvaluation(){
    }

}
