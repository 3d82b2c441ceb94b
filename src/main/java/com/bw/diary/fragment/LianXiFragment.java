/*
 * Builds a practice home screen as a Fragment. It inflates one layout, wires taps that open other
 * activities (many behind a login check), and fills several RecyclerViews from asynchronous
 * AppNetApi responses. mTime holds the selected calendar date as a yyyy-MM-dd string. The calendar
 * callbacks, the go_date button and SelfUpdateEvent all write or act on it, and each then reloads
 * the day's tasks through getPlanTaskByDate. indexRecommendBean feeds the white-noise row, and
 * BaiZaoYin clears that row's play flags and stops SoundPoolUtils before most navigations.
 * onCreateView must run initViews before initData so that every view field exists when responses
 * arrive. It registers with EventBus, which onDestroy undoes, and onResume refreshes the user,
 * calendar and meditation data.
 */
package com.bw.diary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bw.base.SPUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.calendarlibrary.CollapseCalendarView2;
import com.bw.diary.calendarlibrary.manager.CalendarManager;
import com.bw.diary.chat.bean.MingXiangBean;
import com.bw.diary.event.IntegralShowEvent;
import com.bw.diary.event.SelfUpdateEvent;
import com.bw.diary.event.SxUpdateEvent;
import com.bw.diary.im.chat.ac.ChatAssistantActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckPlanFirstBean;
import com.bw.diary.net.okhttputil.bean.GrowthPlanNewListBean;
import com.bw.diary.net.okhttputil.bean.HomeEvaBean;
import com.bw.diary.net.okhttputil.bean.IndexRecommendBean;
import com.bw.diary.net.okhttputil.bean.PlanTaskByDateBean;
import com.bw.diary.net.okhttputil.bean.PlanTaskDateListBean;
import com.bw.diary.net.okhttputil.bean.UpdateUserPointBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.activity.ContactUsActivity;
import com.bw.diary.ui.activity.DiaryHomeActivity;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.ui.activity.ExchangeBenefitsActivity;
import com.bw.diary.ui.activity.HomeActivity;
import com.bw.diary.ui.activity.MeditationActivity;
import com.bw.diary.ui.activity.NewTheatreActivity;
import com.bw.diary.ui.activity.NewTheatreGuideActivity1;
import com.bw.diary.ui.activity.PlanByTypeActivity;
import com.bw.diary.ui.activity.PlanDetailActivity;
import com.bw.diary.ui.activity.PlanFirstDetailActivity;
import com.bw.diary.ui.activity.PlanInvestigationDetailActivity;
import com.bw.diary.ui.activity.SxHomeActivity;
import com.bw.diary.ui.activity.TestHomeActivity;
import com.bw.diary.ui.adapter.BzyHomeHAdapter;
import com.bw.diary.ui.adapter.CePingNewAdapter;
import com.bw.diary.ui.adapter.CsHomeHAdapter;
import com.bw.diary.ui.adapter.HelpHomeAdapter;
import com.bw.diary.ui.adapter.LianXiMingXiangAdapter;
import com.bw.diary.ui.adapter.MxHomeHAdapter;
import com.bw.diary.ui.adapter.SelfHelpTitleAdapter;
import com.bw.diary.ui.adapter.SelfHelpTitleDownAdapter;
import com.bw.diary.ui.adapter.SxHomeHAdapter;
import com.bw.diary.ui.dialog.PlanShareDialog;
import com.bw.diary.ui.dialog.SelfHelpDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.Platform;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.SoundPoolUtils;
import com.bw.diary.utils.UmengClient;
import com.bw.diary.utils.UmengShare;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.PropertyAnimation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * The fragment is its own View.OnClickListener: initViews passes this for heart, my_sx, the three
 * hz_ entries, new_theatre, img_lianxi and img_ceping, and the class-level onClick tells them
 * apart by view id.
 */
public class LianXiFragment extends Fragment implements NestedScrollView.OnScrollChangeListener, View.OnClickListener {

    /**
     * Root of the inflated layout; every findViewById in initViews and addTopView goes through it,
     * so both must run only after onCreateView has assigned it.
     */
    public View view;

    /**
     * Every date string in the fragment passes through this one formatter, so mTime and the
     * today-check in getPlanTaskByDate compare equal exactly when they name the same calendar day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private TextView plan_name;
    private TextView plan_num;
    private LinearLayout no_plan_llyt;
    private LinearLayout no_finish_plan;
    private LinearLayout finish_plan;
    private CollapseCalendarView2 calendarView;
    private RecyclerView recyclerView;
    private PropertyAnimation propertyAnimation;
    private SelfHelpTitleAdapter mSelfHelpTitleAdapter;
    private SelfHelpTitleDownAdapter mSelfHelpTitleDownAdapter;
    /**
     * Selected day as yyyy-MM-dd. It is set to today by initData and go_date and to the tapped day
     * by the calendar callback, and getPlanTaskByDate sends it as the date of its request.
     */
    private String mTime;
    private LinearLayout add_plan;
    private VideoView mVvVideo;
    private CalendarManager mManager;
    private FrameLayout mHiddenLayout;
    private RecyclerView recyclerView_down;
    private RecyclerView recyclerView_bzy;
    private BzyHomeHAdapter mBzyHomeHAdapter;
    private RecyclerView recyclerView_sx;
    private SxHomeHAdapter mSxHomeHAdapter;
    private RecyclerView recyclerView_cs;
    private CsHomeHAdapter mCsHomeHAdapter;
    private NestedScrollView scroll_layout;
    private TextView tv_count_item;
    /**
     * Last parsed recommend response. getIndexRecommend replaces it, and BaiZaoYin walks its
     * white-noise list to clear the play flags, so both work on the same objects.
     */
    IndexRecommendBean indexRecommendBean;
    private RecyclerView recyclerView_mx;
    private LinearLayout my_sx;
    private RecyclerView rcy_mingxiang;
    private LianXiMingXiangAdapter lianXiMingXiangAdapter;
    private TextView tv_diary_times;
    UserBean userBean;
    private ImageView img_lianxi;
    private ImageView img_ceping;
    private RecyclerView rcy_cs_left;
    private CePingNewAdapter cePingLeftAdapter;
    private RecyclerView rcy_cs_right;
    private CePingNewAdapter cePingRightAdapter;
    private TextView medNum;
    private TextView diaryNum;
    private MxHomeHAdapter mMxHomeHAdapter;
    private LinearLayout new_theatre;
    private RecyclerView recyclerViewNew;
    private LinearLayout no_data;
    private LinearLayout no_network;
    private TextView down;
    private TextView tv_keep_diary;
    private LinearLayout hz_fxmx;
    private LinearLayout hz_mx;
    private LinearLayout hz_mx1;
    private LinearLayout heart;
    private TextView line_tv;
    private LinearLayout calendar_llyt;
    private LinearLayout start_test_llyt;
    private TextView historical_evaluation;
    private TextView at_evaluation;
    private HelpHomeAdapter mHelpHomeAdapter;
    /**
     * Taken from the first group of the growth plan list; img_lianxi only opens the plan-by-type
     * page while this is non-empty.
     */
    private String tid;
    private String name;
    private ImageView home_go_diary_write_two;
    private LottieAnimationView animation_view2;
    /**
     * True only after a response for the selected day had both task lists empty. The arrow
     * animation's tap shows the plan guide only while this holds.
     */
    private boolean isShowGuide2 = false;
    /**
     * Set true when the undone list has exactly three items and false for any other non-empty
     * count; an empty undone list leaves it unchanged.
     */
    private boolean isShowGuide3 = false;
    private LottieAnimationView animation_arrow;
    private LottieAnimationView animation_gxzy;
    private int streamId1;
    private int streamId2;
    private int streamId3;
    private boolean isChongZhi = false;

    /**
     * Creates the fragment with no arguments bundle; all its data comes from network calls made
     * after the view is inflated.
     */
    public static LianXiFragment newInstance() {
        LianXiFragment fragment = new LianXiFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_lianxi, container, false);
        // initViews comes first: it finds every view and creates the adapters that the responses
        // started by initData write into.
        initViews();
        initData();
        // The isRegistered guard matters because onCreateView can run again on the same instance
        // when its view is recreated, and EventBus throws if an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Finds the lower part of the page, sets its click handlers, builds the three horizontal
     * recommend rows and the test list, and then calls addTopView for the calendar and task area.
     */
    private void initViews() {
        //初始化音效
        SoundPoolUtils.getInstance().init(getActivity());
        // Both sound setup calls run here, before the white-noise listener below can ask
        // SoundPoolUtils to play anything.
        SoundPoolUtils.initSP(getActivity());
        scroll_layout = view.findViewById(R.id.scroll_layout);
        rcy_cs_left = view.findViewById(R.id.rcy_cs_left);
        rcy_cs_right = view.findViewById(R.id.rcy_cs_right);
        medNum = view.findViewById(R.id.medNum);
        diaryNum = view.findViewById(R.id.diaryNum);
        line_tv = view.findViewById(R.id.line_tv);
        calendar_llyt = view.findViewById(R.id.calendar_llyt);
        // The scroll listener is this fragment; its onScrollChange ignores the positions it
        // receives.
        scroll_layout.setOnScrollChangeListener(this);
        tv_count_item = view.findViewById(R.id.tv_count_item);
        tv_diary_times = view.findViewById(R.id.tv_diary_times);
        new_theatre = view.findViewById(R.id.new_theatre);
        new_theatre.setOnClickListener(this);
        heart = view.findViewById(R.id.heart);
        heart.setOnClickListener(this);
        my_sx = view.findViewById(R.id.my_sx);
        my_sx.setOnClickListener(this);
        hz_mx = view.findViewById(R.id.hz_mx);
        hz_mx.setOnClickListener(this);
        hz_mx1 = view.findViewById(R.id.hz_mx1);
        hz_mx1.setOnClickListener(this);
        hz_fxmx = view.findViewById(R.id.hz_fxmx);
        hz_fxmx.setOnClickListener(this);
        img_lianxi = view.findViewById(R.id.img_lianxi);
        img_lianxi.setOnClickListener(this);
        img_ceping = view.findViewById(R.id.img_ceping);
        img_ceping.setOnClickListener(this);
        rcy_mingxiang = view.findViewById(R.id.rcy_mingxiang);

        animation_arrow = view.findViewById(R.id.animation_arrow);
        animation_arrow.setAnimationFromUrl("https://assets.example/media/ae/down_arrow.zip");
        animation_arrow.playAnimation();

        animation_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide shows at most once. It needs the HomeGuide2 preference still false and
                // isShowGuide2 true, and the flag is saved as true before the guide opens, so
                // later taps never show it, even if this one was dismissed.
                if (!(boolean) SPUtils.getData(getContext(), "HomeGuide2", false) && isShowGuide2) {
                    SPUtils.saveData(getContext(), "HomeGuide2", true);
                    // With alwaysShow(true) the guide library does not count showings itself, so
                    // the preference saved above is what limits it to one. The highlight is a
                    // fixed pixel rectangle, not measured from any view.
                    NewbieGuide.with(getActivity()).setLabel("guide1").alwaysShow(true)
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(new RectF(40, 960, 1040, 1635))
                                    .setLayoutRes(R.layout.view_guide_plan)
                            )
                            .show();
                }
            }
        });

        LinearLayout ai_dh = view.findViewById(R.id.ai_dh);
        ai_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Press feedback: the card shrinks to 95% at once, and the runnable 150 ms later
                // restores it and only then navigates, so the shrink is visible before the new
                // screen covers it.
                ai_dh.setScaleX(0.95f);
                ai_dh.setScaleY(0.95f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ai_dh.setScaleX(1f);
                        ai_dh.setScaleY(1f);
                        // Mobile and token are read at the moment of the tap and passed to the
                        // chat page as query parameters; BrowserActivity gets the URL, the
                        // fromType and a title as extras.
                        String url = "https://webapp.example/#/pages/chat/chat?&mobile=" + UserHelper.getUserMobile(v.getContext()) + "&token=" + UserHelper.getUserToken(v.getContext());
                        Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("fromType", 5);
                        intent.putExtra("title", "聊天");
                        startActivity(intent);
                        // BaiZaoYin runs after startActivity on every navigation, so any white
                        // noise playing on this page stops as the user leaves.
                        BaiZaoYin();
                    }
                }, 150);
            }
        });

        LinearLayout zzjh_llyt = view.findViewById(R.id.zzjh_llyt);
        zzjh_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zzjh_llyt.setScaleX(0.95f);
                zzjh_llyt.setScaleY(0.95f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zzjh_llyt.setScaleX(1f);
                        zzjh_llyt.setScaleY(1f);
                        // If ActivityManager still tracks a HomeActivity, REORDER_TO_FRONT moves
                        // that instance to the top instead of stacking a new one; otherwise a new
                        // one starts normally.
                        HomeActivity activity = ActivityManager.getInstance().getActivity(HomeActivity.class);
                        if (activity != null) {
                            //存在主页
                            Intent intent = new Intent(v.getContext(), HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        } else {
                            //启动主页
                            startActivity(new Intent(v.getContext(), HomeActivity.class));
                        }
                        BaiZaoYin();
                    }
                }, 150);
            }
        });
        LinearLayout xlgw_llyt = view.findViewById(R.id.xlgw_llyt);
        xlgw_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xlgw_llyt.setScaleX(0.95f);
                xlgw_llyt.setScaleY(0.95f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xlgw_llyt.setScaleX(1f);
                        xlgw_llyt.setScaleY(1f);
                        // Opens the chat assistant with a fixed conversation id and chat type 1
                        // passed as extras exactly as written.
                        Intent intent = new Intent(getContext(), ChatAssistantActivity.class);
                        intent.putExtra("conversationId", "10112341111");
                        intent.putExtra("chatType", 1);
                        startActivity(intent);
                        BaiZaoYin();
                    }
                }, 150);
            }
        });


        //冥想
        recyclerView_mx = view.findViewById(R.id.recyclerView_mx);
        // Each horizontal row gets its own LinearLayoutManager, since a layout manager can serve
        // only one RecyclerView. The adapters start empty and getIndexRecommend fills them later.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_mx.setLayoutManager(manager);
        mMxHomeHAdapter = new MxHomeHAdapter();
        recyclerView_mx.setAdapter(mMxHomeHAdapter);

        //白噪音
        recyclerView_bzy = view.findViewById(R.id.recyclerView_bzy);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_bzy.setLayoutManager(manager1);
        mBzyHomeHAdapter = new BzyHomeHAdapter();
        recyclerView_bzy.setAdapter(mBzyHomeHAdapter);
        // The adapter reports the tapped white-noise item. If its isPlay flag is now true, the
        // sounds for its first three sub-items start together; otherwise all sounds stop.
        mBzyHomeHAdapter.setPOSClickListener(new BzyHomeHAdapter.POSClickListener() {
            @Override
            public void Pos(IndexRecommendBean.DataDTO.WhiteNoiseDTO itemsDTOS) {
                if (itemsDTOS.isPlay()) {
                    // Sub-items at indexes 0, 1 and 2 are read directly, so an item needs at least
                    // three sub-items. Each sub-item id is mapped to a loaded sound id through
                    // SoundPoolUtils.soundID.
                    SoundPoolUtils.getInstance().playSound(SoundPoolUtils.soundID.get(itemsDTOS.getItems().get(0).getId()));
                    SoundPoolUtils.getInstance().playSound(SoundPoolUtils.soundID.get(itemsDTOS.getItems().get(1).getId()));
                    SoundPoolUtils.getInstance().playSound(SoundPoolUtils.soundID.get(itemsDTOS.getItems().get(2).getId()));
                } else {
                    SoundPoolUtils.getInstance().stopSound();
                }

                //埋点
                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                maiDian.put("kid", "1");
                maiDian.put("title_name", "白噪音");
                maiDian.put("content_name", "" + itemsDTOS.getName());
                AppNetApi.getMaiDian(maiDian, null);
            }
        });

        //私享
        recyclerView_sx = view.findViewById(R.id.recyclerView_sx);
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_sx.setLayoutManager(manager2);
        mSxHomeHAdapter = new SxHomeHAdapter();
        recyclerView_sx.setAdapter(mSxHomeHAdapter);

        //测试
        recyclerView_cs = view.findViewById(R.id.recyclerView_cs);
        LinearLayoutManager manager3 = new LinearLayoutManager(getContext());
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_cs.setLayoutManager(manager3);
        // Unlike the other row adapters, the test adapter takes the Activity, and the list runs
        // vertically.
        mCsHomeHAdapter = new CsHomeHAdapter(getActivity());
        recyclerView_cs.setAdapter(mCsHomeHAdapter);

        //冥想更多
        view.findViewById(R.id.mx_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断登录
                if (PreferenceManager.getInstance().getLogin()) {
                    BaiZaoYin();
                    Intent intent = new Intent(v.getContext(), MeditationActivity.class);
                    // MeditationActivity picks its content from type: this entry and hz_fxmx send
                    // 0, hz_mx sends 1, and the sound "more" entry and hz_mx1 send 2.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    AppUtils.getLogin(getActivity());
                }
            }
        });
        //自然声音更多
        view.findViewById(R.id.bzy_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断登录
                if (PreferenceManager.getInstance().getLogin()) {
                    BaiZaoYin();
                    Intent intent = new Intent(v.getContext(), MeditationActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    //埋点
                    HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                    // kid "2" marks a section-level entry; the test "more" entry, img_lianxi and
                    // img_ceping send the same value with their own title_name.
                    maiDian.put("kid", "2");
                    maiDian.put("title_name", "白噪音");
                    AppNetApi.getMaiDian(maiDian, null);
                } else {
                    AppUtils.getLogin(getActivity());
                }
            }
        });
        //私享更多
        view.findViewById(R.id.sx_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断登录
                if (PreferenceManager.getInstance().getLogin()) {
                    BaiZaoYin();
                    SxHomeActivity.start(v.getContext());
                } else {
                    AppUtils.getLogin(getActivity());
                }
            }
        });

        //测试更多
        view.findViewById(R.id.cs_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断登录
                if (PreferenceManager.getInstance().getLogin()) {
                    BaiZaoYin();
                    Intent intent = new Intent(v.getContext(), TestHomeActivity.class);
                    startActivity(intent);
                    //埋点
                    HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                    maiDian.put("kid", "2");
                    maiDian.put("title_name", "专业心理测评");
                    AppNetApi.getMaiDian(maiDian, null);
                } else {
                    AppUtils.getLogin(getActivity());
                }
            }
        });

        // Opens a fixed guidance page in BrowserActivity with fromType 3. Unlike the user-specific
        // pages, this needs no login and puts no mobile or token in the URL.
        view.findViewById(R.id.btn_czxzs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://www.webapp.example/api/v1/serviceGuidance.html");
                intent.putExtra("fromType", 3);
                intent.putExtra("title", "身心健康测试");
                startActivity(intent);
                BaiZaoYin();
            }
        });

        view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗
                new PlanShareDialog.Builder(getActivity()).show();
            }
        });

        //兑换福利
        view.findViewById(R.id.dhfl_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceManager.getInstance().getLogin()) {
                    ExchangeBenefitsActivity.start(view.getContext(), "1");
                    BaiZaoYin();
                } else {
                    AppUtils.getLogin(getActivity());
                }
            }
        });

        //联系客服
        view.findViewById(R.id.sb_setting_refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceManager.getInstance().getLogin()) {
                    ContactUsActivity.start(view.getContext());
                    BaiZaoYin();
                } else {
                    AppUtils.getLogin(getActivity());
                }
            }
        });

        // The start-test card and the at_evaluation button open the same begin page with the
        // user's mobile and token. Only the title extra differs.
        start_test_llyt = view.findViewById(R.id.start_test_llyt);
        start_test_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://webapp.example/#/pages/check/begin?mobile=" + UserHelper.getUserMobile(getContext()) + "&token=" + UserHelper.getUserToken(getContext());
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "测评定制");
                startActivity(intent);
                BaiZaoYin();
            }
        });

        historical_evaluation = view.findViewById(R.id.historical_evaluation);
        at_evaluation = view.findViewById(R.id.at_evaluation);
        // App.hasEvaluation is read once, when the view is built, and equals is called on it, so
        // it must not be null. "1" shows the history link and the retake label; any other value
        // hides the link.
        if (App.hasEvaluation.equals("1")) {
            historical_evaluation.setVisibility(View.VISIBLE);
            at_evaluation.setText("再次测试");
        } else {
            historical_evaluation.setVisibility(View.GONE);
            at_evaluation.setText("开始测试");
        }
        at_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://webapp.example/#/pages/check/begin?mobile=" + UserHelper.getUserMobile(getContext()) + "&token=" + UserHelper.getUserToken(getContext());
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "再次测试");
                startActivity(intent);
                BaiZaoYin();
            }
        });

        historical_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history link opens the result page with the same mobile and token parameters
                // as the begin page.
                String url = "https://webapp.example/#/pages/check/result?mobile=" + UserHelper.getUserMobile(getContext()) + "&token=" + UserHelper.getUserToken(getContext());
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "历史测评");
                startActivity(intent);
                BaiZaoYin();
            }
        });

        // addTopView runs before the share listener exists, but the share buttons below can only
        // be tapped after initViews returns, by which time mListener is set.
        addTopView();
        propertyAnimation = new PropertyAnimation(getActivity());
        mHiddenLayout = view.findViewById(R.id.showhideView);
        mxHiddenLayout = mHiddenLayout.getHeight();
        // One listener serves both share buttons. Success and cancel record a per-platform
        // analytics event and show a toast, and an error shows the exception message.
        mListener = new UmengShare.OnShareListener() {
            @Override
            public void onSucceed(Platform platform) {
                if (platform == Platform.WECHAT) {
                    PointEvent.diary_weixin();
                } else if (platform == Platform.CIRCLE) {
                    PointEvent.diary_pengyouquan();
                }

                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, Throwable throwable) {
                // Concatenating with an empty string turns a null message into the text null
                // instead of throwing inside the callback.
                Toast.makeText(getActivity(), "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform) {
                if (platform == Platform.WECHAT) {
                    PointEvent.diary_weixin();
                } else if (platform == Platform.CIRCLE) {
                    PointEvent.diary_pengyouquan();
                }

                Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
            }
        };
        //邀请和分享
        view.findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward claim runs 3000 ms after the tap, on its own timer, whether or not
                // the share finishes; the share itself starts at once below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppNetApi.updateUserPoint("4", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                e.getMessage();
                            }

                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                UpdateUserPointBean updateUserPointBean = GsonUtils.jsonToBean(response, UpdateUserPointBean.class);
                                // How the reward becomes an event: one reward posts type 1 with
                                // its value; two rewards are split by type, 2 going to points and
                                // anything else to coupons, so [type 2 value 10, type 1 value 3]
                                // posts (2, "3", "10").
                                if (updateUserPointBean.getCode() == 200) {
                                    if (updateUserPointBean.getData().getRewards().size() > 0) {
                                        if (updateUserPointBean.getData().getRewards().size() == 1) {
                                            EventBus.getDefault().post(new IntegralShowEvent(1, updateUserPointBean.getData().getRewards().get(0).getValue() + "", ""));
                                        }
                                        if (updateUserPointBean.getData().getRewards().size() == 2) {
                                            String couponNum = "";
                                            String pointNum = "";
                                            // If both rewards have the same type, the second
                                            // overwrites the first and the other slot stays empty;
                                            // lists of three or more rewards post nothing.
                                            if (updateUserPointBean.getData().getRewards().get(0).getType() == 2) {
                                                pointNum = updateUserPointBean.getData().getRewards().get(0).getValue() + "";
                                            } else {
                                                couponNum = updateUserPointBean.getData().getRewards().get(0).getValue() + "";
                                            }

                                            if (updateUserPointBean.getData().getRewards().get(1).getType() == 2) {
                                                pointNum = updateUserPointBean.getData().getRewards().get(1).getValue() + "";
                                            } else {
                                                couponNum = updateUserPointBean.getData().getRewards().get(1).getValue() + "";
                                            }

                                            // Posted on the default EventBus, so every registered
                                            // IntegralShowEvent subscriber receives it, including
                                            // the empty handler at the end of this class.
                                            EventBus.getDefault().post(new IntegralShowEvent(2, couponNum, pointNum));
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 3000);

                // Shares a fixed web page to Platform.WECHAT only, with this button's own
                // thumbnail and description.
                UMWeb web = new UMWeb("http://webapp.example/#/pages/check/share");
                web.setTitle("BetterCare");
                web.setThumb(new UMImage(v.getContext(), R.drawable.share_ummin));
                web.setDescription("再忙也别忘了关心自己，来测测你近日的身心状态如何吧！");
                ShareAction shareAction = new ShareAction(getActivity());
                shareAction.withMedia(web);
                UmengClient.share(getActivity(), Platform.WECHAT, shareAction, mListener);
            }
        });

        // Same flow as share_tv: a delayed reward claim with the same "4" argument and the same
        // event mapping, then a share of the same page with a different thumbnail and text.
        view.findViewById(R.id.yq_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppNetApi.updateUserPoint("4", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                e.getMessage();
                            }

                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                UpdateUserPointBean updateUserPointBean = GsonUtils.jsonToBean(response, UpdateUserPointBean.class);
                                if (updateUserPointBean.getCode() == 200) {
                                    if (updateUserPointBean.getData().getRewards().size() > 0) {
                                        if (updateUserPointBean.getData().getRewards().size() == 1) {
                                            EventBus.getDefault().post(new IntegralShowEvent(1, updateUserPointBean.getData().getRewards().get(0).getValue() + "", ""));
                                        }
                                        if (updateUserPointBean.getData().getRewards().size() == 2) {
                                            String couponNum = "";
                                            String pointNum = "";
                                            if (updateUserPointBean.getData().getRewards().get(0).getType() == 2) {
                                                pointNum = updateUserPointBean.getData().getRewards().get(0).getValue() + "";
                                            } else {
                                                couponNum = updateUserPointBean.getData().getRewards().get(0).getValue() + "";
                                            }

                                            if (updateUserPointBean.getData().getRewards().get(1).getType() == 2) {
                                                pointNum = updateUserPointBean.getData().getRewards().get(1).getValue() + "";
                                            } else {
                                                couponNum = updateUserPointBean.getData().getRewards().get(1).getValue() + "";
                                            }

                                            EventBus.getDefault().post(new IntegralShowEvent(2, couponNum, pointNum));
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 3000);
                UMWeb web = new UMWeb("http://webapp.example/#/pages/check/share");
                web.setTitle("BetterCare");
                web.setThumb(new UMImage(v.getContext(), R.drawable.share_ummin2));
                web.setDescription("想更多地了解你的身心健康状态吗？这里有一份科学的自我测评等着你！");
                ShareAction shareAction = new ShareAction(getActivity());
                shareAction.withMedia(web);
                UmengClient.share(getActivity(), Platform.WECHAT, shareAction, mListener);
            }
        });

        //写日记
        view.findViewById(R.id.home_go_diary_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断登录
                if (PreferenceManager.getInstance().getLogin()) {
                    // Both diary entries, this one and the animated one below, log the same page
                    // event and open DiaryHomeActivity with type "2".
                    PointEvent.page_练习页日记列表();
                    startActivity(new Intent(getActivity(), DiaryHomeActivity.class)
                            .putExtra("type", "2"));
                    BaiZaoYin();
                } else {
                    AppUtils.getLogin(getActivity());
                }
            }
        });
        home_go_diary_write_two = view.findViewById(R.id.home_go_diary_write_two);
        view.findViewById(R.id.home_go_diary_write_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断登录
                if (PreferenceManager.getInstance().getLogin()) {
                    PointEvent.page_练习页日记列表();
                    startActivity(new Intent(getActivity(), DiaryHomeActivity.class)
                            .putExtra("type", "2"));
                    BaiZaoYin();
                } else {
                    AppUtils.getLogin(getActivity());
                }
            }
        });

        // The GIF request is tied to the host activity's lifecycle. Both listener methods return
        // false, so Glide still puts the drawable into the view, or handles the failure, as it
        // would without a listener.
        Glide.with(getActivity()).asGif()
                .load("https://webapp.example/media/gif/20240719-141522.gif")
                .listener(new RequestListener<GifDrawable>() {

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        //设置循环播放
                        resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                        //当GIF每播放一遍就会回调一次
                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationStart(Drawable drawable) {
                                super.onAnimationStart(drawable);
                            }

                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                            }
                        });

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(home_go_diary_write_two);

        tv_keep_diary = view.findViewById(R.id.tv_keep_diary);
        tv_keep_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断登录
                if (PreferenceManager.getInstance().getLogin()) {
                    // Opens the writer directly with fixed start arguments, unlike the list
                    // entries above, and sends two analytics events: a click with kid "3" and a
                    // diary-release exposure.
                    DiaryWriteActivity.start(getContext(), "", 1, 2, "", "0", "0", "", null);
                    //埋点
                    HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                    maiDian.put("kid", "3");
                    AppNetApi.getMaiDian(maiDian, null);
                    //写日记曝光埋点
                    AppNetApi.getMaiDian(AppNetApi.getMaiDianDefault("bettercare_diary_release_display"), null);
                    BaiZaoYin();
                } else {
                    AppUtils.getLogin(getActivity());
                }
            }
        });
    }

    /**
     * Another screen's SelfUpdateEvent reloads the tasks for whatever day mTime holds, on the main
     * thread because the handlers touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  // ThreadMode is optional here
    public void onMessageEvent(SelfUpdateEvent event) {
        getPlanTaskByDate();
    }

    /**
     * mTime must be set before getPlanTaskByDate reads it. The four requests run in parallel, and
     * their responses may arrive in any order, each updating its own section.
     */
    public void initData() {
        mTime = sdf.format(LocalDate.now().toDate());
        getPlanTaskByDate();
        getGrowthPlanList();
        getIndexRecommend();
        getQuestionnaireRecommend();
    }

    /**
     * Runs after onCreateView each time the fragment becomes visible, so the meditation list loads
     * first here and refreshes on every return. User info and calendar marks load only while
     * logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceManager.getInstance().getLogin()) {
            getUserInfo();
            getPlanTaskDateList();
        }
        getMeditationModuleList();
    }

    //获取冥想模块列表
    public void getMeditationModuleList() {
        AppNetApi.getMeditationModuleList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                MingXiangBean mingXiangBean = GsonUtils.jsonToBean(response, MingXiangBean.class);
                if (mingXiangBean.code == 200) {
                    if (lianXiMingXiangAdapter == null) {
                        lianXiMingXiangAdapter = new LianXiMingXiangAdapter(getActivity(), getActivity(), mingXiangBean.data, mingXiangBean.isVip, mingXiangBean);
                        rcy_mingxiang.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(getActivity()));
                        rcy_mingxiang.setAdapter(lianXiMingXiangAdapter);
                        lianXiMingXiangAdapter.setMingXiangOnClickListener(new LianXiMingXiangAdapter.MingXiangOnClickListener() {
                            @Override
                            public void mingxiang() {
                                BaiZaoYin();
                            }
                        });
                    } else {
                        lianXiMingXiangAdapter.setNewData(mingXiangBean.data, mingXiangBean.isVip);
                        lianXiMingXiangAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //获取首页心理测评
    public void getQuestionnaireRecommend() {
        AppNetApi.getQuestionnaireRecommend("", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                HomeEvaBean homeEvaBean = GsonUtils.jsonToBean(response, HomeEvaBean.class);
                if (homeEvaBean != null && homeEvaBean.data != null) {
                    // Both columns get the same click handling: opening an item stops the white
                    // noise through BaiZaoYin.
                    cePingLeftAdapter = new CePingNewAdapter(getActivity(), homeEvaBean.data.get("3"), getActivity());
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    rcy_cs_left.setLayoutManager(manager);
                    rcy_cs_left.setAdapter(cePingLeftAdapter);

                    cePingRightAdapter = new CePingNewAdapter(getActivity(), homeEvaBean.data.get("4"), getActivity());
                    LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    rcy_cs_right.setLayoutManager(manager1);
                    rcy_cs_right.setAdapter(cePingRightAdapter);

                    cePingLeftAdapter.setCePingOnClickListener(new CePingNewAdapter.CePingOnClickListener() {
                        @Override
                        public void ceping() {
                            BaiZaoYin();
                        }
                    });

                    cePingRightAdapter.setCePingOnClickListener(new CePingNewAdapter.CePingOnClickListener() {
                        @Override
                        public void ceping() {
                            BaiZaoYin();
                        }
                    });
                }


            }
        });
    }

    //获取首页推荐
    public void getIndexRecommend() {
        AppNetApi.getIndexRecommend(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                indexRecommendBean = GsonUtils.jsonToBean(response, IndexRecommendBean.class);
                if (indexRecommendBean.getCode() == 200) {
                    //冥想
                    if (indexRecommendBean.getData().getMeditation() != null && indexRecommendBean.getData().getMeditation().size() > 0) {
                        mMxHomeHAdapter.setNewData(indexRecommendBean.getData().getMeditation());
                    }
                    //白噪音
                    if (indexRecommendBean.getData().getWhiteNoise() != null && indexRecommendBean.getData().getWhiteNoise().size() > 0) {
                        mBzyHomeHAdapter.setNewData(indexRecommendBean.getData().getWhiteNoise());
                    }
                    //私享
                    if (indexRecommendBean.getData().getDiary() != null && indexRecommendBean.getData().getDiary().size() > 0) {
                        mSxHomeHAdapter.setNewData(indexRecommendBean.getData().getDiary());
                    }
                    //测试
                    if (indexRecommendBean.getData().getCeping() != null && indexRecommendBean.getData().getCeping().size() > 0) {
                        mCsHomeHAdapter.setNewData(indexRecommendBean.getData().getCeping());
                    }
                }

            }
        });
    }

    /**
     * Finds the top half: the week calendar, the undone and done task lists, the recommend block
     * shown when a day has no tasks, and the growth plan list with its empty and offline views.
     */
    private void addTopView() {
        plan_name = view.findViewById(R.id.plan_name);
        plan_num = view.findViewById(R.id.plan_num);
        no_plan_llyt = view.findViewById(R.id.no_plan_llyt);
        no_finish_plan = view.findViewById(R.id.no_finish_plan);
        finish_plan = view.findViewById(R.id.finish_plan);
        TextView go_date = view.findViewById(R.id.go_date);

        //日历控件
        calendarView = view.findViewById(R.id.calendar);
        // The calendar opens on today in week state and can move at most one year before or after
        // today.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK, LocalDate.now().minusYears(1), LocalDate.now().plusYears(1));
        calendarView.init(mManager);
        calendarView.showChinaDay(false);
        // Jumps back to today: resets mTime, moves the calendar, reloads that day's tasks and
        // hides the button until the calendar reports it should show again.
        go_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTime = sdf.format(LocalDate.now().toDate());
                calendarView.changeDate(mTime);
                getPlanTaskByDate();
                go_date.setVisibility(View.GONE);
            }
        });
        //日历控件切换的回调
        calendarView.setPOSClickListener(new CollapseCalendarView2.POSClickListener() {
            @Override
            public void Time(Date currentDate) {
                // A tapped day becomes the new mTime and its tasks reload; the counters in
                // getPlanTaskByDate change only when that day is today.
                mTime = sdf.format(currentDate);
                getPlanTaskByDate();
            }
        });
        //日历控件切换的回调
        calendarView.setIsShowPOSClickListener(new CollapseCalendarView2.IsShowPOSClickListener() {
            @Override
            public void Time(boolean isShow) {
                // go_date's visibility follows exactly the flag the calendar passes here.
                if (isShow) {
                    go_date.setVisibility(View.VISIBLE);
                } else {
                    go_date.setVisibility(View.GONE);
                }
            }
        });

        //代办列表
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mSelfHelpTitleAdapter = new SelfHelpTitleAdapter();
        recyclerView.setAdapter(mSelfHelpTitleAdapter);
        mSelfHelpTitleAdapter.setPOSClickListener(new SelfHelpTitleAdapter.POSClickListener() {
            @Override
            public void Pos(String id, String title) {
                // A second tap inside DoubleClickUtils' window is dropped, so one quick double tap
                // cannot open two dialogs.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Casting getContext() to Activity assumes the fragment is hosted directly by an
                // Activity.
                SelfHelpDialog.Builder builder = new SelfHelpDialog.Builder((Activity) getContext(), title)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                builder.setPOSClickListener(new SelfHelpDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(String title) {
                        // Confirming deletes the task by the tapped id. Success with code 200
                        // reloads the day, and a failure shows a toast only while attached and
                        // reloads anyway, so the list always shows the server's state.
                        AppNetApi.deleteUserPlanTask(id, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                e.getMessage();
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                                }
                                getPlanTaskByDate();
                            }

                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                if (successBean.getCode() == 200) {
                                    getPlanTaskByDate();
                                }
                            }
                        });
                    }
                });
                builder.show();
            }
        });
        recyclerView_down = view.findViewById(R.id.recyclerView_down);
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_down.setLayoutManager(manager2);
        mSelfHelpTitleDownAdapter = new SelfHelpTitleDownAdapter();
        recyclerView_down.setAdapter(mSelfHelpTitleDownAdapter);
        // Same delete flow for completed tasks; the dialog shows the item's content instead of a
        // title.
        mSelfHelpTitleDownAdapter.setPOSClickListener(new SelfHelpTitleDownAdapter.POSClickListener() {
            @Override
            public void Pos(String id, String content) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                SelfHelpDialog.Builder builder = new SelfHelpDialog.Builder((Activity) getContext(), content)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                builder.setPOSClickListener(new SelfHelpDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(String title) {
                        AppNetApi.deleteUserPlanTask(id, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                e.getMessage();
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                                }
                                getPlanTaskByDate();
                            }

                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                if (successBean.getCode() == 200) {
                                    getPlanTaskByDate();
                                }
                            }
                        });
                    }
                });
                builder.show();
            }
        });

        //添加默认计划
        add_plan = view.findViewById(R.id.add_plan);

        // Only the layout manager is set here; getGrowthPlanList creates and sets the adapter once
        // plans arrive.
        recyclerViewNew = view.findViewById(R.id.recyclerViewNew);
        LinearLayoutManager manager3 = new LinearLayoutManager(getContext());
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewNew.setLayoutManager(manager3);

        down = view.findViewById(R.id.down);

        no_data = view.findViewById(R.id.no_data);
        no_network = view.findViewById(R.id.no_network);
    }


    //获取日期下的带办
    public void getPlanTaskByDate() {
        // Loads the undone and done tasks for mTime and picks one of three layouts: both task
        // blocks, only the undone block, or the recommend block. Failures and non-200 codes leave
        // the screen unchanged.
        AppNetApi.getPlanTaskByDate(mTime, "1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                PlanTaskByDateBean attitudesBean = GsonUtils.jsonToBean(response, PlanTaskByDateBean.class);
                if (attitudesBean.getCode() == 200) {
                    // A day counts as having tasks if either list is non-empty, which also clears
                    // isShowGuide2 so the arrow guide cannot open.
                    if ((attitudesBean.getData().getUndone() != null && attitudesBean.getData().getUndone().size() > 0) || (attitudesBean.getData().getDone() != null && attitudesBean.getData().getDone().size() > 0)) {
                        isShowGuide2 = false;
                        // Both blocks are hidden first, so a list that is empty for the new day
                        // cannot keep the previous day's block on screen. Each non-empty list then
                        // shows its own block and hides the recommend block.
                        if (attitudesBean.getData().getIsLocked() == 0) {
                            no_finish_plan.setVisibility(View.GONE);
                            finish_plan.setVisibility(View.GONE);
                            if (attitudesBean.getData().getUndone() != null && attitudesBean.getData().getUndone().size() > 0) {
                                // For example, three undone tasks set isShowGuide3 to true, and
                                // two or four set it to false.
                                if (attitudesBean.getData().getUndone().size() == 3) {
                                    isShowGuide3 = true;
                                } else {
                                    isShowGuide3 = false;
                                }
                                mSelfHelpTitleAdapter.setNewData(attitudesBean.getData().getUndone(), attitudesBean.getData().getIsLocked(), mTime, false);
                                no_finish_plan.setVisibility(View.VISIBLE);
                                no_plan_llyt.setVisibility(View.GONE);

                            }
                            if (attitudesBean.getData().getDone() != null && attitudesBean.getData().getDone().size() > 0) {
                                mSelfHelpTitleDownAdapter.setNewData(attitudesBean.getData().getDone(), attitudesBean.getData().getIsLocked());
                                finish_plan.setVisibility(View.VISIBLE);
                                no_plan_llyt.setVisibility(View.GONE);
                            }
                        }
                        // When isLocked is 1, only the undone list is shown and the finished block
                        // is always hidden. If the undone list is empty here, all three blocks
                        // stay hidden.
                        if (attitudesBean.getData().getIsLocked() == 1) {
                            no_finish_plan.setVisibility(View.GONE);
                            finish_plan.setVisibility(View.GONE);
                            no_plan_llyt.setVisibility(View.GONE);
                            if (attitudesBean.getData().getUndone() != null && attitudesBean.getData().getUndone().size() > 0) {
                                if (attitudesBean.getData().getUndone().size() == 3) {
                                    isShowGuide3 = true;
                                } else {
                                    isShowGuide3 = false;
                                }
                                mSelfHelpTitleAdapter.setNewData(attitudesBean.getData().getUndone(), attitudesBean.getData().getIsLocked(), mTime, false);
                                no_finish_plan.setVisibility(View.VISIBLE);
                                finish_plan.setVisibility(View.GONE);
                                no_plan_llyt.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // No tasks for the day: the recommend plan's name and length are shown, a
                        // length of 21 becoming "21 Days". getRecommend() is dereferenced without
                        // a null check.
                        isShowGuide2 = true;
                        no_finish_plan.setVisibility(View.GONE);
                        finish_plan.setVisibility(View.GONE);
                        no_plan_llyt.setVisibility(View.VISIBLE);
                        plan_name.setText(attitudesBean.getData().getRecommend().getName());
                        plan_num.setText(attitudesBean.getData().getRecommend().getNum() + " Days");
                        // The listener is replaced on every empty-day response and captures that
                        // response's recommend id. Adding it with code 200 reloads the day, which
                        // then shows the new tasks instead of this block.
                        add_plan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //添加推荐计划
                                AppNetApi.addUserPlanTask("" + attitudesBean.getData().getRecommend().getId(), new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        e.getMessage();
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        Timber.i("onResponse2" + response.toString());
                                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                        if (successBean.getCode() == 200) {
                                            getPlanTaskByDate();
                                        }
                                    }
                                });
                            }
                        });
                    }
                    // The meditation and diary counters are rewritten only while the selected day
                    // is today, so browsing other days leaves today's counts on screen.
                    if (mTime.equals(sdf.format(LocalDate.now().toDate()))) {
                        medNum.setText(attitudesBean.getData().getMedNum() + "");
                        diaryNum.setText(attitudesBean.getData().getDiaryNum() + "");
                    }
                }
            }
        });
    }

    //获取带办日期
    public void getPlanTaskDateList() {
        // Gives the calendar the list of dates that have tasks and rebuilds its cells so they can
        // be marked. Only onResume calls this, and only while logged in.
        AppNetApi.getPlanTaskDateList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                PlanTaskDateListBean planTaskDateListBean = GsonUtils.jsonToBean(response, PlanTaskDateListBean.class);
                if (planTaskDateListBean.getCode() == 200) {
                    calendarView.setArrayData(planTaskDateListBean.getData());
                    //重新加载数据
                    calendarView.populateLayout();
                }
            }
        });
    }

    //获取用户的信息
    private void getUserInfo() {
        // Fetches the user by stored mobile number; the response is parsed only if it is non-empty
        // and contains the text "result".
        AppNetApi.getUserIdInfo(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (userBean != null && userBean.result) {
                        if (userBean.user != null) {
                            // The diary-days counter shows "0" when the field is null or empty and
                            // otherwise the value as is.
                            tv_diary_times.setText(TextUtils.isEmpty(userBean.user.diaryDays) ? "0" : ("" + userBean.user.diaryDays));
                        }
                    }
                }
            }
        });
    }

    //获取热门计划ID
    public void getGrowthPlanList() {
        // Loads the growth plan groups. A failed request shows the offline view and hides the
        // empty view and the down label; a non-200 code changes nothing.
        AppNetApi.getPlanList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                GrowthPlanNewListBean growthPlanListBean = GsonUtils.jsonToBean(response, GrowthPlanNewListBean.class);
                if (growthPlanListBean.getCode() == 200) {
                    if (growthPlanListBean.getData() != null && growthPlanListBean.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        down.setVisibility(View.GONE);
                        // tid and name come from the first group only; img_lianxi passes that tid
                        // when it opens the daily practice page.
                        tid = growthPlanListBean.getData().get(0).getTid();
                        name = growthPlanListBean.getData().get(0).getName();

                        // A new adapter is built on every successful load, and both its callbacks
                        // are attached before the user can tap it.
                        mHelpHomeAdapter = new HelpHomeAdapter(growthPlanListBean.getData(), getContext());
                        recyclerViewNew.setAdapter(mHelpHomeAdapter);
                        mHelpHomeAdapter.setBaiZaoYinOnClickListener(new HelpHomeAdapter.BaiZaoYinOnClickListener() {
                            @Override
                            public void baizao() {
                                BaiZaoYin();
                            }
                        });
                        mHelpHomeAdapter.setPOSClickListener(new HelpHomeAdapter.POSClickListener() {

                            @Override
                            public void Pos(String type, GrowthPlanNewListBean.DataDTO.ItemsDTO dataBean) {
                                // Active plans (isActive 1) first ask the server whether this is
                                // the user's first time in the plan; any other value opens the
                                // investigation page immediately with the plan's details.
                                if (dataBean.getIsActive() == 1) {
                                    AppNetApi.checkPlanFirst("" + dataBean.getId(), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Timber.i("onResponse2" + response.toString());
                                            if (!TextUtils.isEmpty(response) && response.contains("result")) {
                                                CheckPlanFirstBean checkPlanFirstBean = GsonUtils.jsonToBean(response, CheckPlanFirstBean.class);
                                                if (checkPlanFirstBean.getCode() == 200) {
                                                    // isFirst 1 opens the first-time detail page.
                                                    // Anything else opens the regular detail page with
                                                    // an empty num and source "0". The white noise stops
                                                    // only when the check succeeds.
                                                    if (checkPlanFirstBean.getIsFirst() == 1) {
                                                        Intent intent1 = new Intent(getContext(), PlanFirstDetailActivity.class);
                                                        intent1.putExtra("planId", "" + dataBean.getId());
                                                        startActivity(intent1);
                                                    } else {
                                                        //跳转到计划详情
                                                        Intent intent1 = new Intent(getContext(), PlanDetailActivity.class);
                                                        intent1.putExtra("planId", "" + dataBean.getId());
                                                        intent1.putExtra("num", "");
                                                        intent1.putExtra("source", "0");
                                                        startActivity(intent1);
                                                    }
                                                    BaiZaoYin();
                                                }
                                            }
                                        }
                                    });

                                } else {
                                    // Tags are joined with a separator and the last separator is
                                    // cut off: ["a", "b"] becomes "a、b、" and then "a、b". A null or
                                    // empty tag list gives an empty string.
                                    String tags = "";
                                    if (dataBean.getTags() != null && dataBean.getTags().size() > 0) {
                                        for (String tag1 : dataBean.getTags()) {
                                            tags += tag1 + "、";
                                        }
                                    }
                                    Intent intent = new Intent(getContext(), PlanInvestigationDetailActivity.class);
                                    intent.putExtra("planId", "" + dataBean.getId());
                                    intent.putExtra("name", "" + dataBean.getName());
                                    intent.putExtra("tags", TextUtils.isEmpty(tags) ? "" : tags.substring(0, tags.length() - 1));
                                    intent.putExtra("icon", "" + dataBean.getBgImage());
                                    intent.putExtra("intro", "" + dataBean.getIntro());
                                    intent.putExtra("isInterest", "" + dataBean.getIsInterest());
                                    startActivity(intent);
                                    BaiZaoYin();
                                }

                                //埋点
                                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                                maiDian.put("kid", "1");
                                maiDian.put("title_name", "" + growthPlanListBean.getData().get(0).getName());
                                maiDian.put("content_name", "" + dataBean.getName());
                                AppNetApi.getMaiDian(maiDian, null);
                            }

                        });
                    } else {
                        // A successful but empty plan list hides the plan list and shows no_data.
                        // tid stays unset, which disables the daily practice entry.
                        recyclerViewNew.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        down.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so the fragment gets no events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private int mxHiddenLayout = 0;

    @Override
    public void onClick(View v) {
        // Each branch checks its own view id, so a tap runs exactly one of them.
        int id = v.getId();
        // heart, the three hz_ entries and my_sx use the same 150 ms shrink-and-restore feedback
        // as the cards in initViews and have no login check.
        if (id == R.id.heart) {
            heart.setScaleX(0.95f);
            heart.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    heart.setScaleX(1f);
                    heart.setScaleY(1f);
                    Intent intent = new Intent(v.getContext(), TestHomeActivity.class);
                    startActivity(intent);
                    BaiZaoYin();
                }
            }, 150);
        }
        if (id == R.id.hz_mx1) {
            hz_mx1.setScaleX(0.95f);
            hz_mx1.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hz_mx1.setScaleX(1f);
                    hz_mx1.setScaleY(1f);
                    Intent intent = new Intent(v.getContext(), MeditationActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    BaiZaoYin();
                }
            }, 150);
        }
        if (id == R.id.hz_mx) {
            hz_mx.setScaleX(0.95f);
            hz_mx.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hz_mx.setScaleX(1f);
                    hz_mx.setScaleY(1f);
                    Intent intent = new Intent(v.getContext(), MeditationActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    BaiZaoYin();
                }
            }, 150);
        }
        if (id == R.id.hz_fxmx) {
            hz_fxmx.setScaleX(0.95f);
            hz_fxmx.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hz_fxmx.setScaleX(1f);
                    hz_fxmx.setScaleY(1f);
                    Intent intent = new Intent(v.getContext(), MeditationActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    BaiZaoYin();
                }
            }, 150);
        }
        if (id == R.id.my_sx) {
            my_sx.setScaleX(0.95f);
            my_sx.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    my_sx.setScaleX(1f);
                    my_sx.setScaleY(1f);
                    SxHomeActivity.start(v.getContext());
                    BaiZaoYin();
                }
            }, 150);
        }
        if (id == R.id.new_theatre) {
            // The guide opens only the first time for each user, tracked by a preference key built
            // from "new_theatre_" and the user's mobile number. Storing "true" makes every later
            // tap open the theatre directly.
            if (TextUtils.isEmpty((String) SPUtils.getData(App.diaryApp, "new_theatre_" + UserHelper.getUserMobile(getContext()), ""))) {
                startActivity(new Intent(v.getContext(), NewTheatreGuideActivity1.class));
                SPUtils.saveData(App.context, "new_theatre_" + UserHelper.getUserMobile(getContext()), "true");
                BaiZaoYin();
            } else {
                startActivity(new Intent(v.getContext(), NewTheatreActivity.class));
                BaiZaoYin();
            }
        }
        if (id == R.id.img_lianxi) {
            if (PreferenceManager.getInstance().getLogin()) {
                // While logged in, an empty tid makes this tap do nothing at all: no navigation,
                // no analytics and no sound stop.
                if (!TextUtils.isEmpty(tid)) {
                    PlanByTypeActivity.start(getActivity(), "每日蜕变练习", tid);
                    //埋点
                    HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                    maiDian.put("kid", "2");
                    maiDian.put("title_name", "每日蜕变练习");
                    AppNetApi.getMaiDian(maiDian, null);
                    BaiZaoYin();
                }

            } else {
                AppUtils.getLogin(getActivity());
            }

        }
        if (id == R.id.img_ceping) {
            if (PreferenceManager.getInstance().getLogin()) {
                BaiZaoYin();
                // The white noise stops before the test home opens, and the click is logged with
                // kid "2" like the test "more" entry in initViews.
                startActivity(new Intent(getActivity(), TestHomeActivity.class));
                //埋点
                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                maiDian.put("kid", "2");
                maiDian.put("title_name", "专业心理测评");
                AppNetApi.getMaiDian(maiDian, null);
            } else {
                AppUtils.getLogin(getActivity());
            }
        }
    }

    //关闭白噪音
    public void BaiZaoYin() {
        // Every navigation path calls this so the white noise stops before leaving the page. It
        // clears every play flag so the adapter redraws all items as stopped. The flags are reset
        // only when the bean holds a white-noise list.
        if (indexRecommendBean != null && indexRecommendBean.getData() != null && indexRecommendBean.getData().getWhiteNoise() != null) {
            for (int i = 0; i < indexRecommendBean.getData().getWhiteNoise().size(); i++) {
                indexRecommendBean.getData().getWhiteNoise().get(i).setPlay(false);
            }
            // The adapter redraws only when flags were actually cleared; the sound stop below runs
            // even if no recommend data has loaded yet.
            mBzyHomeHAdapter.notifyDataSetChanged();
        }
        SoundPoolUtils.getInstance().stopSound();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // ThreadMode is optional here
    public void onMessageEvent(SxUpdateEvent event) {

    }

    /**
     * Assigned in initViews before either share button can be tapped; both share flows pass this
     * same instance to UmengClient.share.
     */
    private UmengShare.OnShareListener mListener;

    @Subscribe(threadMode = ThreadMode.MAIN)  // ThreadMode is optional here
    public void onMessageEvent(IntegralShowEvent event) {
    }


}
