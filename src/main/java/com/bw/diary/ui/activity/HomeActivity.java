/*
 * Runs the home screen: initView wires the buttons, tabs, lists and animations, addTopView sets up
 * the week calendar and the plan task lists, and onResume and initData refetch server data each
 * time the screen comes back. Each fetch goes through AppNetApi with a string callback and is
 * parsed with GsonUtils. On code 200 it fills the matching adapter or switches which section
 * layouts are visible. The selected day is kept in mTime and sent by getPlanTaskByDate, and that
 * response sets isShowGuide2 and isShowGuide3, which decide whether the one-time newbie guides may
 * appear. Reward, plan and filter updates arrive as EventBus events, and three SoundPool stream
 * ids are kept in fields so navigation can pause them and onDestroy can stop them.
 */
package com.bw.diary.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.calendarlibrary.CollapseCalendarView2;
import com.bw.diary.calendarlibrary.manager.CalendarManager;
import com.bw.diary.event.IntegralShowEvent;
import com.bw.diary.event.RefreshHeaderView.HomeViewPagerAdapter;
import com.bw.diary.event.RefreshHeaderView.ProductBean;
import com.bw.diary.event.SelfUpdateEvent;
import com.bw.diary.event.SxUpdateEvent;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.im.chat.ac.ChatAssistantActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.entity.UMessageBean;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckPlanFirstBean;
import com.bw.diary.net.okhttputil.bean.GrowthPlanNewListBean;
import com.bw.diary.net.okhttputil.bean.HaveEvaluationRecordBean;
import com.bw.diary.net.okhttputil.bean.HomeEvaBean;
import com.bw.diary.net.okhttputil.bean.IndexRecommendBean;
import com.bw.diary.net.okhttputil.bean.PlanTaskByDateBean;
import com.bw.diary.net.okhttputil.bean.PlanTaskDateListBean;
import com.bw.diary.net.okhttputil.bean.UpdateUserPointBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.square.PopWindowManager;
import com.bw.diary.ui.adapter.BzyHomeHAdapter;
import com.bw.diary.ui.adapter.CePingNewAdapter;
import com.bw.diary.ui.adapter.CsHomeHAdapter;
import com.bw.diary.ui.adapter.HelpHomeAdapter;
import com.bw.diary.ui.adapter.MxHomeHAdapter;
import com.bw.diary.ui.adapter.SelfHelpTitleAdapter;
import com.bw.diary.ui.adapter.SelfHelpTitleDownAdapter;
import com.bw.diary.ui.adapter.SxHomeHAdapter;
import com.bw.diary.ui.dialog.IntegralType1Dialog;
import com.bw.diary.ui.dialog.IntegralType2Dialog;
import com.bw.diary.ui.dialog.PlanShareDialog;
import com.bw.diary.ui.dialog.SelfHelpDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.Platform;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UmengClient;
import com.bw.diary.utils.UmengShare;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.PropertyAnimation;
import com.bw.diary.widget.VitamioManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * The activity is its own OnScrollChangeListener because initView registers it on the
 * NestedScrollView, and its own click listener for the views routed through onClick.
 */
public class HomeActivity extends AppActivity implements NestedScrollView.OnScrollChangeListener {
    /**
     * List of growth plans filled by getGrowthPlanList, which builds a new HelpHomeAdapter on
     * every successful non-empty response instead of updating the old one.
     */
    private RecyclerView recyclerViewNew;
    private HelpHomeAdapter mHelpHomeAdapter;

    /**
     * Horizontal list filled from the meditation part of the getIndexRecommend response.
     */
    private RecyclerView recyclerView_mx;
    private MxHomeHAdapter mMxHomeHAdapter;
    /**
     * Horizontal list filled from the white-noise part of the recommend response; its item taps
     * start or pause the three SoundPool streams.
     */
    private RecyclerView recyclerView_bzy;
    private BzyHomeHAdapter mBzyHomeHAdapter;
    /**
     * Horizontal list filled from the diary part of the recommend response.
     */
    private RecyclerView recyclerView_sx;
    private SxHomeHAdapter mSxHomeHAdapter;
    /**
     * Vertical list filled from the ceping part of the recommend response; its adapter is given
     * this activity as a constructor argument.
     */
    private RecyclerView recyclerView_cs;
    private CsHomeHAdapter mCsHomeHAdapter;
    /**
     * Lottie views loaded from remote zip animations in initView; animation_view2 is also replayed
     * from onResume and from the rb_msg tab.
     */
    private LottieAnimationView animation_arrow;
    private LottieAnimationView animation_gxzy;
    private LottieAnimationView animation_view2;
    private TextView at_evaluation;
    /**
     * Week-mode calendar set up in addTopView; selecting a day stores it in mTime and reloads that
     * day's tasks.
     */
    private CollapseCalendarView2 calendarView;
    private CalendarManager mManager;

    /**
     * Opens the home screen from any Context. Starting an activity from a non-Activity context
     * such as an Application or Service needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in
     * that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Disables the exit transition by overriding it with no animations right after finishing,
     * matching the zero transition used when the screen opens.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Assigned in initView from R.id.showhideView; its height is read into mxHiddenLayout right
     * after lookup.
     */
    private FrameLayout mHiddenLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.self_help_new_activity;
    }

    private PopupWindow sxWindow;
    private PopWindowManager manager;
    /**
     * Checked for null in onDestroy before stopPlayback, since no shown code assigns it.
     */
    private VideoView mVideoView;
    private LinearLayout no_network, no_plan_llyt;
    private LinearLayout no_data;
    private TextView down;
    private TextView tv_count_item;
    private RecyclerView recyclerView;
    private LottieAnimationView music_play_view;
    private ImageView music_play_iv;
    private ImageView play_next_iv;
    private LinearLayout music_play_llyt;
    private TextView tv_keep_diary;
    private TextView play_name_tv;

    /**
     * Entry buttons registered with this as listener in initView and told apart by view id in
     * onClick.
     */
    private LinearLayout hz_mx, hz_mx1, hz_fxmx, my_sx, heart, new_theatre, start_test_llyt;
    private LinearLayout add_plan;
    private LinearLayout finish_plan, no_finish_plan;
    private TextView plan_name, plan_num, tv_diary_times, medNum, diaryNum;
    private ImageView view2;
    private TextView historical_evaluation;

    @Override
    protected void initView() {
        // Empties the shared set of shown plan ids whenever the home screen is rebuilt.
        App.showPlanId.clear();

        // A translucent window format plus a zero pending transition lets this screen appear
        // without the default opening animation.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        overridePendingTransition(0, 0);
        manager = new PopWindowManager();
        down_arrow = findViewById(R.id.down_arrow);
        plan_llyt = findViewById(R.id.plan_llyt);
        medNum = findViewById(R.id.medNum);
        diaryNum = findViewById(R.id.diaryNum);
        scroll_layout = findViewById(R.id.scroll_layout);
        rcy_cs_left = findViewById(R.id.rcy_cs_left);
        rcy_cs_right = findViewById(R.id.rcy_cs_right);
        line_tv = findViewById(R.id.line_tv);
        calendar_llyt = findViewById(R.id.calendar_llyt);
        // Registers the activity's own onScrollChange; its body is empty, so scrolling currently
        // triggers nothing.
        scroll_layout.setOnScrollChangeListener(this);

        // Clears any pending push message text. onResume only acts on App.UMessageMsg when it is
        // non-empty, so only a message stored after this point opens a detail screen.
        App.UMessageMsg = "";
        // Lays content out under the status bar and asks for dark status bar icons for a light
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_count_item = findViewById(R.id.tv_count_item);
        tv_diary_times = findViewById(R.id.tv_diary_times);
        new_theatre = findViewById(R.id.new_theatre);
        new_theatre.setOnClickListener(this);
        heart = findViewById(R.id.heart);
        heart.setOnClickListener(this);
        my_sx = findViewById(R.id.my_sx);
        my_sx.setOnClickListener(this);
        hz_mx = findViewById(R.id.hz_mx);
        hz_mx.setOnClickListener(this);
        hz_mx1 = findViewById(R.id.hz_mx1);
        hz_mx1.setOnClickListener(this);
        hz_fxmx = findViewById(R.id.hz_fxmx);
        hz_fxmx.setOnClickListener(this);

        LinearLayout ai_dh = findViewById(R.id.ai_dh);
        // Shrinks the card to 95% at once and waits 150 ms before restoring its size and leaving,
        // so the press is visible before the next screen covers it.
        ai_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ai_dh.setScaleX(0.95f);
                ai_dh.setScaleY(0.95f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ai_dh.setScaleX(1.0f);
                        ai_dh.setScaleY(1.0f);
                        // The chat page receives the user's mobile and token as query parameters;
                        // fromType 5 and the title travel as extras to BrowserActivity.
                        String url = "https://app.example/#/pages/chat/chat?" +
                                "&mobile=" + UserHelper.getUserMobile(view.getContext()) +
                                "&token=" + UserHelper.getUserToken(view.getContext());
                        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("fromType", 5);
                        intent.putExtra("title", "聊天");
                        startActivity(intent);
                    }
                }, 150);
            }
        });

        LinearLayout zzjh_llyt = (LinearLayout) findViewById(R.id.zzjh_llyt);
        // Reopens this same home screen. When ActivityManager already tracks an instance,
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings that task entry forward instead of stacking a
        // second one; otherwise a fresh instance is started.
        zzjh_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zzjh_llyt.setScaleX(0.95f);
                zzjh_llyt.setScaleY(0.95f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zzjh_llyt.setScaleX(1.0f);
                        zzjh_llyt.setScaleY(1.0f);
                        HomeActivity mainActivity = ActivityManager.getInstance().getActivity(HomeActivity.class);
                        if (mainActivity != null) {
                            Intent intent = new Intent(view.getContext(), HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(view.getContext(), HomeActivity.class);
                            startActivity(intent);
                        }
                    }
                }, 150);
            }
        });
        LinearLayout xlgw_llyt = findViewById(R.id.xlgw_llyt);
        // Same press effect, then opens ChatAssistantActivity with a fixed conversation id and
        // chatType 1.
        xlgw_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xlgw_llyt.setScaleX(0.95f);
                xlgw_llyt.setScaleY(0.95f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xlgw_llyt.setScaleX(1.0f);
                        xlgw_llyt.setScaleY(1.0f);
                        Intent intent = new Intent(getContext(), ChatAssistantActivity.class);
                        intent.putExtra("conversationId", "10112341111");
                        intent.putExtra("chatType", 1);
                        startActivity(intent);
                    }
                }, 150);
            }
        });


        // Each recommendation list gets its own LinearLayoutManager because a layout manager can
        // be attached to only one RecyclerView.
        recyclerView_mx = findViewById(R.id.recyclerView_mx);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_mx.setLayoutManager(linearLayoutManager1);
        mMxHomeHAdapter = new MxHomeHAdapter();
        recyclerView_mx.setAdapter(mMxHomeHAdapter);

        recyclerView_bzy = findViewById(R.id.recyclerView_bzy);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_bzy.setLayoutManager(linearLayoutManager2);
        mBzyHomeHAdapter = new BzyHomeHAdapter();
        recyclerView_bzy.setAdapter(mBzyHomeHAdapter);

        // Item taps in the white-noise list either start the item's three sounds or pause the
        // current ones, depending on the item's isPlay state.
        mBzyHomeHAdapter.setPOSClickListener(new BzyHomeHAdapter.POSClickListener() {
            @Override
            public void Pos(IndexRecommendBean.DataDTO.WhiteNoiseDTO itemsDTOS) {
                // isPlay is read from the tapped item, so the adapter decides the new state before
                // calling back.
                if (itemsDTOS.isPlay()) {
                    // Starts all three sounds of the tapped item together, each at full left and
                    // right volume, priority 0, loop 0 (plays once) and rate 1. The item needs at
                    // least three entries, and each id must have a loaded sound in App.soundID.
                    // The returned stream ids replace the previous ones, so the streams of an
                    // earlier play are paused first.
                    App.mSoundPool.pause(streamId);
                    App.mSoundPool.pause(streamId2);
                    App.mSoundPool.pause(streamId3);
                    streamId = App.mSoundPool.play(App.soundID.get(itemsDTOS.getItems().get(0).getId()), 1, 1, 0, 0, 1);
                    streamId2 = App.mSoundPool.play(App.soundID.get(itemsDTOS.getItems().get(1).getId()), 1, 1, 0, 0, 1);
                    streamId3 = App.mSoundPool.play(App.soundID.get(itemsDTOS.getItems().get(2).getId()), 1, 1, 0, 0, 1);
                } else {
                    // Pausing an id that is not playing has no effect in SoundPool, so this is
                    // also harmless before any sound was ever started, when all three ids are
                    // still 0.
                    App.mSoundPool.pause(streamId);
                    App.mSoundPool.pause(streamId2);
                    App.mSoundPool.pause(streamId3);
                }
            }
        });


        recyclerView_sx = findViewById(R.id.recyclerView_sx);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext());
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_sx.setLayoutManager(linearLayoutManager3);
        mSxHomeHAdapter = new SxHomeHAdapter();
        recyclerView_sx.setAdapter(mSxHomeHAdapter);

        // Unlike the other recommendation lists, this one scrolls vertically.
        recyclerView_cs = findViewById(R.id.recyclerView_cs);
        LinearLayoutManager linearLayoutManage4 = new LinearLayoutManager(getContext());
        linearLayoutManage4.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_cs.setLayoutManager(linearLayoutManage4);
        mCsHomeHAdapter = new CsHomeHAdapter(this);
        recyclerView_cs.setAdapter(mCsHomeHAdapter);


        // Every "more" button pauses the white-noise streams first so the sounds do not keep
        // playing behind the next screen. This one opens MeditationActivity with type 0; bzy_more
        // passes type 2.
        findViewById(R.id.mx_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.mSoundPool.pause(streamId);
                App.mSoundPool.pause(streamId2);
                App.mSoundPool.pause(streamId3);
                Intent intent = new Intent(view.getContext(), MeditationActivity.class);
                intent.putExtra("type", 0);
                HomeActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.bzy_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.mSoundPool.pause(streamId);
                App.mSoundPool.pause(streamId2);
                App.mSoundPool.pause(streamId3);
                Intent intent = new Intent(view.getContext(), MeditationActivity.class);
                intent.putExtra("type", 2);
                HomeActivity.this.startActivity(intent);
            }
        });
        // Opens the list behind recyclerView_sx after pausing the three white-noise streams.
        findViewById(R.id.sx_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.mSoundPool.pause(streamId);
                App.mSoundPool.pause(streamId2);
                App.mSoundPool.pause(streamId3);

                SxHomeActivity.start(view.getContext());
            }
        });
        // Opens TestHomeActivity after pausing the three white-noise streams, the same target as
        // the heart card in onClick.
        findViewById(R.id.cs_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.mSoundPool.pause(streamId);
                App.mSoundPool.pause(streamId2);
                App.mSoundPool.pause(streamId3);

                Intent intent = new Intent(view.getContext(), TestHomeActivity.class);
                HomeActivity.this.startActivity(intent);
            }
        });


        // Opens a fixed web page in BrowserActivity with fromType 3; unlike the test pages below,
        // its URL carries no mobile or token.
        findViewById(R.id.btn_czxzs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(view.getContext(), BrowserActivity.class);
                intent1.putExtra("url", "https://app.example/#/pages/home/zizhuqa");
                intent1.putExtra("fromType", 3);
                intent1.putExtra("title", "身心健康测试");
                startActivity(intent1);
            }
        });

        // Shows the plan share dialog built on the current activity.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PlanShareDialog.Builder(getActivity()).show();
            }
        });
        // Opens ExchangeBenefitsActivity with the literal "1" as its second argument.
        findViewById(R.id.dhfl_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExchangeBenefitsActivity.start(view.getContext(), "1");
            }
        });
        findViewById(R.id.sb_setting_refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ContactUsActivity.start(view.getContext());
            }
        });

        start_test_llyt = findViewById(R.id.start_test_llyt);
        // Asks the server whether the user already has an evaluation record. Only when the answer
        // is code 200 and haveRecord is not 1 is the first guide scheduled, one second later so
        // the layout is drawn before the highlight is placed.
        AppNetApi.haveEvaluationRecord(new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request is ignored: no guide is shown and nothing else on the screen
                // changes.
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                HaveEvaluationRecordBean haveEvaluationRecordBean = GsonUtils.jsonToBean(response, HaveEvaluationRecordBean.class);
                if (haveEvaluationRecordBean.getCode() == 200) {
                    if (haveEvaluationRecordBean.getHaveRecord() != 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The HomeGuide1 preference is saved before the guide shows, so
                                // the guide appears at most once even if the screen is rebuilt
                                // while it is open. alwaysShow(true) leaves that once-only check
                                // to this preference instead of the guide library.
                                boolean isGuideShown = (boolean) SPUtils.getData(getContext(), "HomeGuide1", false);
                                if (!isGuideShown) {
                                    // 显示引导
                                    SPUtils.saveData(getContext(), "HomeGuide1", true);
                                    //新手引导
                                    NewbieGuide.with(getActivity())
                                            .setLabel("guide1")
                                            .alwaysShow(true)
                                            .addGuidePage(GuidePage.newInstance()
                                                    .addHighLight(new RectF(450, 1540, 1020, 1690))
                                                    .setLayoutRes(R.layout.view_guide_simple))
                                            .show();
                                }
                            }
                        }, 1000);
                    }
                }
            }
        });

        // Opens the test start page with the user's mobile and token; at_evaluation opens the same
        // URL with a different title.
        start_test_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://app.example/#/pages/check/begin" +
                        "?mobile=" + UserHelper.getUserMobile(getContext()) +
                        "&token=" + UserHelper.getUserToken(getContext());
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "测评定制");
                startActivity(intent);
            }
        });

        historical_evaluation = findViewById(R.id.historical_evaluation);
        at_evaluation = findViewById(R.id.at_evaluation);
        // App.hasEvaluation equal to "1" reveals the history entry and relabels the button for a
        // retest. Any other value, including empty, hides the history entry and shows the
        // first-test label.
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
                String url = "https://app.example/#/pages/check/begin" +
                        "?mobile=" + UserHelper.getUserMobile(getContext()) +
                        "&token=" + UserHelper.getUserToken(getContext());
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "再次测试");
                startActivity(intent);
            }
        });

        // Opens the result page with the same mobile and token parameters as the start page.
        historical_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://app.example/#/pages/check/result" +
                        "?mobile=" + UserHelper.getUserMobile(getContext()) +
                        "&token=" + UserHelper.getUserToken(getContext());
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "历史测评");
                startActivity(intent);
            }
        });


        // Bottom tabs reuse a live instance when ActivityManager knows one, reordering it to the
        // front so its state survives, and otherwise start it fresh.
        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelfHelpHomeActivity mainActivity = ActivityManager.getInstance().getActivity(SelfHelpHomeActivity.class);
                if (mainActivity != null) {
                    Intent intent = new Intent(view.getContext(), SelfHelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    SelfHelpHomeActivity.start(view.getContext());
                }
            }
        });

        // Records the tab click with PointEvent before switching, whether the target is reused or
        // newly started.
        findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.newInstance().ck_tab_xx();

                StudyHomeActivity studyHomeActivity = ActivityManager.getInstance().getActivity(StudyHomeActivity.class);
                if (studyHomeActivity != null) {
                    Intent intent = new Intent(view.getContext(), StudyHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(view.getContext(), StudyHomeActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Posts UpdateBubbleEvent(0) for other subscribers before opening the message list, then
        // records the click and switches screens with the same reuse-or-start pattern.
        findViewById(R.id.rb_xzgc).setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            PointEvent.newInstance().ck_tab_msg_list();

            MessageListActivity messageListActivity = ActivityManager.getInstance().getActivity(MessageListActivity.class);
            if (messageListActivity != null) {
                Intent intent = new Intent(view.getContext(), MessageListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            } else {
                MessageListActivity.start(view.getContext());
            }
        });


        // Tapping the tab of this screen reloads all home data through initData and replays the
        // tab animation instead of navigating.
        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.newInstance().ck_tab_gw();
                initData();
                animation_view2.setVisibility(View.VISIBLE);
                animation_view2.playAnimation();
            }
        });

        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomeActivity mainActivity = ActivityManager.getInstance().getActivity(PersonalHomeActivity.class);
                if (mainActivity != null) {
                    Intent intent = new Intent(view.getContext(), PersonalHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()));
                }
            }
        });

        // The arrow animation loads from a remote zip. Tapping it shows the second guide only when
        // the guide was never shown and the latest getPlanTaskByDate response found no tasks for
        // the day, which sets isShowGuide2.
        animation_arrow = findViewById(R.id.animation_arrow);
        animation_arrow.setAnimationFromUrl("https://media.example/media/ae/down_arrow.zip");
        animation_arrow.playAnimation();
        animation_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isGuideShown = (boolean) SPUtils.getData(getContext(), "HomeGuide2", false);
                if (!isGuideShown && isShowGuide2) {
                    // 显示引导
                    SPUtils.saveData(getContext(), "HomeGuide2", true);
                    //新手引导
                    NewbieGuide.with(getActivity())
                            .setLabel("guide1")
                            .alwaysShow(true)
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(new RectF(40, 960, 1040, 1635))
                                    .setLayoutRes(R.layout.view_guide_plan))
                            .show();
                }
            }
        });


        // Opens DiaryHomeNewActivity on this activity.
        findViewById(R.id.iv_xqda).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryHomeNewActivity.start(getActivity());
            }
        });

        animation_gxzy = findViewById(R.id.animation_gxzy);
        animation_gxzy.setAnimationFromUrl("https://media.example/media/ae/gxzy.zip");
        animation_gxzy.playAnimation();

        view2 = findViewById(R.id.view4);
        // animation_view2 and the static image view2 share one spot: the listener below hides the
        // image while the animation plays and swaps them back when it ends.
        animation_view2 = findViewById(R.id.animation_view2);
        animation_view2.setAnimationFromUrl("https://media.example/media/ae/lx.zip");
        animation_view2.playAnimation();

        animation_view2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view2.setVisibility(View.INVISIBLE);
            }

            // At the end the static image returns and the animation view hides; onResume and the
            // rb_msg tab make it visible again before replaying.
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

        findViewById(R.id.my_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCourseActivity.start(v.getContext());
            }
        });

        // Must run here, before any data request, because the task callbacks write into the views
        // and adapters it creates.
        addTopView();

        propertyAnimation = new PropertyAnimation(this);
        mHiddenLayout = findViewById(R.id.showhideView);
        // getHeight is read right after the view is looked up, so the stored value is whatever
        // height the view has at this moment of initView.
        mxHiddenLayout = mHiddenLayout.getHeight();

        // One share listener shared by both share buttons. Success and cancel both log the same
        // per-platform analytics event, WECHAT or CIRCLE, and differ only in the toast; errors
        // just show the throwable's message.
        mListener = new UmengShare.OnShareListener() {
            @Override
            public void onSucceed(Platform platform) {
                if (platform == Platform.WECHAT) {
                    PointEvent.diary_weixin();
                } else if (platform == Platform.CIRCLE) {
                    PointEvent.diary_pengyouquan();
                }

                toast("分享成功");
            }

            @Override
            public void onError(Platform platform, Throwable t) {
                toast(t.getMessage());
            }

            @Override
            public void onCancel(Platform platform) {
                if (platform == Platform.WECHAT) {
                    PointEvent.diary_weixin();
                } else if (platform == Platform.CIRCLE) {
                    PointEvent.diary_pengyouquan();
                }

                toast("分享取消");

            }
        };

        // Starts a WeChat share of the test share page and, three seconds later and independent of
        // the share result, reports point action "4". Reward dialogs appear later through
        // IntegralShowEvent.
        findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                                UpdateUserPointBean attitudesBean = GsonUtils.jsonToBean(response, UpdateUserPointBean.class);
                                if (attitudesBean.getCode() == 200) {
                                    // One reward posts a type-1 event with that value. Two rewards
                                    // are sorted by type: type 2 fills the integral text and any
                                    // other type fills price, so [{type 2, value 10}, {type 1,
                                    // value 5}] posts IntegralShowEvent(2, "5", "10"). If both
                                    // rewards share a type, the second overwrites the first and
                                    // the other text stays "". Three or more rewards post nothing.
                                    if (attitudesBean.getData().getRewards().size() > 0) {
                                        if (attitudesBean.getData().getRewards().size() == 1) {
                                            EventBus.getDefault().post(new IntegralShowEvent(1, attitudesBean.getData().getRewards().get(0).getValue() + "", ""));
                                        }
                                        if (attitudesBean.getData().getRewards().size() == 2) {
                                            String integral = "";
                                            String price = "";
                                            if (attitudesBean.getData().getRewards().get(0).getType() == 2) {
                                                // 类型 2 为积分
                                                integral = attitudesBean.getData().getRewards().get(0).getValue() + "";
                                            } else {
                                                price = attitudesBean.getData().getRewards().get(0).getValue() + "";
                                            }

                                            if (attitudesBean.getData().getRewards().get(1).getType() == 2) {
                                                integral = attitudesBean.getData().getRewards().get(1).getValue() + "";
                                            } else {
                                                price = attitudesBean.getData().getRewards().get(1).getValue() + "";
                                            }
                                            EventBus.getDefault().post(new IntegralShowEvent(2, price, integral));
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 3000);

                // The web share is a link with title, thumbnail and description, sent to WeChat
                // through UmengClient with the shared mListener for the result.
                UMWeb web = new UMWeb("http://app.example/#/pages/check/share");
                web.setTitle("BetterCare");
                web.setThumb(new UMImage(view.getContext(), R.drawable.share_ummin));
                web.setDescription("再忙也别忘了关心自己，来测测你近日的身心状态如何吧！");

                ShareAction shareAction = new ShareAction(HomeActivity.this);
                shareAction.withMedia(web);
                UmengClient.share(HomeActivity.this.getActivity(), Platform.WECHAT, shareAction, mListener);
            }
        });

        // Same delayed point report and WeChat share as share_tv, differing only in the thumbnail
        // drawable and the description text.
        findViewById(R.id.yq_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                                UpdateUserPointBean attitudesBean = GsonUtils.jsonToBean(response, UpdateUserPointBean.class);
                                if (attitudesBean.getCode() == 200) {
                                    if (attitudesBean.getData().getRewards().size() > 0) {
                                        if (attitudesBean.getData().getRewards().size() == 1) {
                                            EventBus.getDefault().post(new IntegralShowEvent(1, attitudesBean.getData().getRewards().get(0).getValue() + "", ""));
                                        }
                                        if (attitudesBean.getData().getRewards().size() == 2) {
                                            String integral = "";
                                            String price = "";
                                            if (attitudesBean.getData().getRewards().get(0).getType() == 2) {
                                                // 类型 2 为积分
                                                integral = attitudesBean.getData().getRewards().get(0).getValue() + "";
                                            } else {
                                                price = attitudesBean.getData().getRewards().get(0).getValue() + "";
                                            }

                                            if (attitudesBean.getData().getRewards().get(1).getType() == 2) {
                                                integral = attitudesBean.getData().getRewards().get(1).getValue() + "";
                                            } else {
                                                price = attitudesBean.getData().getRewards().get(1).getValue() + "";
                                            }
                                            EventBus.getDefault().post(new IntegralShowEvent(2, price, integral));
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 3000);

                UMWeb web = new UMWeb("http://app.example/#/pages/check/share");
                web.setTitle("BetterCare");
                web.setThumb(new UMImage(view.getContext(), R.drawable.share_ummin2));
                web.setDescription("想更多地了解你的身心健康状态吗？这里有一份科学的自我测评等着你！");

                ShareAction shareAction = new ShareAction(HomeActivity.this);
                shareAction.withMedia(web);
                UmengClient.share(HomeActivity.this.getActivity(), Platform.WECHAT, shareAction, mListener);
            }
        });


        findViewById(R.id.home_go_diary_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiaryHomeActivity.start(getContext());
            }
        });


        // Registration is the last step of initView, so events arrive only once the views their
        // handlers touch exist; onDestroy removes it.
        EventBus.getDefault().register(this);

        tv_keep_diary = findViewById(R.id.tv_keep_diary);
        // Opens the diary editor with fixed literal arguments and a null last argument.
        tv_keep_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryWriteActivity.start(getContext(), "", 1, 2, "", "0", "0", "", null);
            }
        });
    }

    /**
     * Starts a fling with the distance as its velocity, then jumps straight to y = distance with
     * scrollTo, so the final position is set by scrollTo.
     */
    public void scrollByDistance(int distance) {
        scroll_layout.fling(distance);
        scroll_layout.scrollTo(0, distance);
    }

    /**
     * Last parsed user response, kept so getGrowthPlanList can read userBean.user.userType; it is
     * set only in getUserInfo.
     */
    UserBean userBean;

    /**
     * Runs on the main thread. The filter label shows the highlighted "selected" text and color
     * when the event carries a day above 0 or a non-empty tabs string, and otherwise the neutral
     * "filter" text and color.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SxUpdateEvent event) {
        if (event.day > 0 || event.tabs.length() > 0) {
            sx_tv.setTextColor(0xFF31C5CA);
            sx_tv.setText("已选");
        } else {
            sx_tv.setTextColor(0xFF333333);
            sx_tv.setText("筛选");
        }
    }

    /**
     * Runs on the main thread, so the share callbacks can post from any thread. Type 1 shows the
     * single-value dialog with event.integral; type 2 shows the two-value dialog with price and
     * integral; other types show nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntegralShowEvent event) {
        if (1 == event.type) {
            new IntegralType1Dialog.Builder(getContext(), event.integral).show();

        }
        if (2 == event.type) {
            new IntegralType2Dialog.Builder(getContext(), event.price, event.integral).show();
        }
    }

    /**
     * Plan changes made elsewhere reload the task list for the day currently held in mTime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelfUpdateEvent event) {
        getPlanTaskByDate();
    }

    /**
     * Places a popup at the right edge of the screen, below the anchor when it fits and above it
     * otherwise. Example: screen height 2000, anchor top 1700, anchor height 100 and popup height
     * 300 leave 200 px below, less than 300, so y = 1700 - 300 = 1400; x = screenWidth -
     * popupWidth in both cases.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];

        anchorView.getLocationOnScreen(anchorLoc);//获取anchor坐标

        final int anchorHeight = anchorView.getHeight();

        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size before
        // it is ever shown.
        contentView.measure(0, 0);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        //判断需要向上弹出还是向下弹出显示
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }


    /**
     * Back moves the whole task to the background instead of finishing, so the home screen and its
     * state stay alive; returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private LinearLayout plan_llyt;
    private NestedScrollView scroll_layout;
    private CePingNewAdapter cePingLeftAdapter;
    private CePingNewAdapter cePingRightAdapter;
    private RecyclerView rcy_cs_left, rcy_cs_right;
    private TextView line_tv;
    private LinearLayout calendar_llyt;

    /**
     * Refreshes everything each time the screen comes back. It replays the tab animation, reloads
     * tasks and user info, routes a pending push message, may show the third guide, rebuilds the
     * music controls and calls initData, which resets mTime to today and fetches again.
     */
    @Override
    protected void onResume() {
        super.onResume();


        animation_view2.setVisibility(View.VISIBLE);
        animation_view2.playAnimation();

        getPlanTaskByDate();
        getUserInfo();


        // A stored push message opens NotifyListActivity when its extra urlType is 2 and otherwise
        // the detail screen for its blog_id. Clearing it afterwards makes each message open only
        // once.
        if (!TextUtils.isEmpty(App.UMessageMsg)) {
            UMessageBean uMessageBean = GsonUtils.jsonToBean(App.UMessageMsg, UMessageBean.class);
            if (uMessageBean.getExtra().urlType == 2) {
                startActivity(new Intent(this, NotifyListActivity.class));
            } else {
                startActivity(new Intent(this, DTDetailActivity.class).putExtra("isMood", "0").putExtra("id", uMessageBean.getExtra().blog_id));
            }
            App.UMessageMsg = "";
        }

        //新手引导
        if (App.isHd) {
            App.isHd = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isGuideShown = (boolean) SPUtils.getData(getContext(), "HomeGuide3", false);
                    if (isShowGuide3 && !isGuideShown) {
                        // 显示引导
                        SPUtils.saveData(getContext(), "HomeGuide3", true);
                        NewbieGuide.with(getActivity())
                                .setLabel("guide1")
                                .alwaysShow(true)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLight(new RectF(45, 960, 1040, 1115))
                                        .addHighLight(new RectF(45, 1135, 1040, 1275))
                                        .addHighLight(new RectF(45, 1295, 1040, 1435))
                                        .setLayoutRes(R.layout.view_guide_plan1))
                                .show();
                    }

                }
            }, 1000);
        }


        setPlayMusic();
        initData();

        // Removing the earlier observers before observing again keeps one badge observer per
        // resume, so each count change updates the badge once.
        customViewModel.liveData.removeObservers(this);
        customViewModel.liveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // A count of 0 or less hides the badge; a positive count shows it, for example 5
                // shows "5".
                int count = (int) o;
                if (count <= 0) {
                    tv_count_item.setVisibility(View.GONE);
                } else {
                    tv_count_item.setVisibility(View.VISIBLE);
                    tv_count_item.setText("" + count);
                }
            }
        });
    }

    /**
     * Rebuilds the background-music bar from AppBgPlayer and preferences; each call looks the
     * views up again and replaces their click listeners.
     */
    public void setPlayMusic() {
        music_play_view = findViewById(R.id.music_play_view);
        music_play_view.setAnimation(R.raw.music_play);
        if (AppBgPlayer.getInstance().isOpen()) {
            music_play_view.playAnimation();
        } else {
            music_play_view.pauseAnimation();
        }

        music_play_iv = findViewById(R.id.music_play_iv);
        play_name_tv = findViewById(R.id.play_name_tv);
        music_play_llyt = findViewById(R.id.music_play_llyt);

        // The track title is stored per user under "AppPlayName" plus the mobile number; an empty
        // stored title falls back to the player's own name.
        String mMusicTitle = (String) SPUtils.getData(App.diaryApp,
                "AppPlayName" + UserHelper.getUserMobile(App.context), "");
        play_name_tv.setText(TextUtils.isEmpty(mMusicTitle) ? AppBgPlayer.getInstance().getNamePlayer() : mMusicTitle);

        music_play_iv.setImageResource(AppBgPlayer.getInstance().isOpen() ?
                R.drawable.music_play2_icon : R.drawable.music_play1_icon);

        // Flips the player's open state, then derives both the icon and the animation from the new
        // state rather than from the old one.
        music_play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBgPlayer.getInstance().switchOpen(!AppBgPlayer.getInstance().isOpen());
                music_play_iv.setImageResource(AppBgPlayer.getInstance().isOpen() ?
                        R.drawable.music_play2_icon : R.drawable.music_play1_icon);
                if (AppBgPlayer.getInstance().isOpen()) {
                    music_play_view.playAnimation();
                } else {
                    music_play_view.pauseAnimation();
                }
            }
        });

        play_next_iv = findViewById(R.id.play_next_iv);
        // Skipping to the next track marks playback as on for this user and shows the playing icon
        // right away; the title is then reread from preferences.
        play_next_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBgPlayer.getInstance().nextPlayer();
                SPUtils.saveData(getContext(), "IsAppPlay" + UserHelper.getUserMobile(App.context), true);
                music_play_iv.setImageResource(R.drawable.music_play2_icon);
                play_name_tv.setText((String) SPUtils.getData(App.diaryApp,
                        "AppPlayName" + UserHelper.getUserMobile(App.context), ""));
                if (AppBgPlayer.getInstance().isOpen()) {
                    music_play_view.playAnimation();
                } else {
                    music_play_view.pauseAnimation();
                }
            }
        });

        // The per-user "IsShowPlay" flag decides whether the play and next buttons are visible; it
        // defaults to hidden.
        boolean isShowPlay = (boolean) SPUtils.getData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), false);

        play_next_iv.setVisibility(isShowPlay ? View.VISIBLE : View.GONE);
        music_play_iv.setVisibility(!isShowPlay ? View.GONE : View.VISIBLE);

        // Tapping the bar flips the stored flag and applies the new value at once. Stored false,
        // for example, saves true and makes both buttons visible.
        music_play_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isShowPlay11 = (boolean) SPUtils.getData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), false);
                SPUtils.saveData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), !isShowPlay11);
                play_next_iv.setVisibility(!isShowPlay11 ? View.VISIBLE : View.GONE);
                music_play_iv.setVisibility(isShowPlay11 ? View.GONE : View.VISIBLE);
            }
        });

    }

    private RecyclerView recyclerView_down;
    private ImageView down_arrow;
    private SelfHelpTitleAdapter mSelfHelpTitleAdapter;
    private SelfHelpTitleDownAdapter mSelfHelpTitleDownAdapter;
    private PropertyAnimation propertyAnimation;

    private TextView sx_tv;

    /**
     * Selected day as "yyyy-MM-dd" text; the calendar listeners, the go_date button and initData
     * set it, and getPlanTaskByDate sends it.
     */
    private String mTime;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Builds the top part of the screen: the week calendar and its listeners, the undone and done
     * task lists with their delete dialogs, and view lookups that the network callbacks fill
     * later.
     */
    private void addTopView() {
        plan_name = findViewById(R.id.plan_name);
        plan_num = findViewById(R.id.plan_num);
        no_plan_llyt = findViewById(R.id.no_plan_llyt);
        no_finish_plan = findViewById(R.id.no_finish_plan);
        finish_plan = findViewById(R.id.finish_plan);

        TextView go_date = findViewById(R.id.go_date);

        calendarView = ((CollapseCalendarView2) findViewById(R.id.calendar));
        // The calendar starts on today in week mode and only allows days from one year before to
        // one year after today.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK,
                LocalDate.now().minusYears(1), LocalDate.now().plusYears(1));
        calendarView.init(mManager);
        calendarView.showChinaDay(false);
        // Jumps the calendar back to today, reloads today's tasks and hides the button until the
        // calendar reports again that it should show.
        go_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTime = sdf.format(LocalDate.now().toDate());
                calendarView.changeDate(mTime);
                getPlanTaskByDate();
                go_date.setVisibility(View.GONE);
            }
        });

        // Picking a day stores it as mTime and reloads the tasks for that day.
        calendarView
                .setPOSClickListener(new CollapseCalendarView2.POSClickListener() {
                    @Override
                    public void Time(Date date) {
                        mTime = sdf.format(date);
                        getPlanTaskByDate();
                    }
                });

        calendarView
                .setIsShowPOSClickListener(new CollapseCalendarView2.IsShowPOSClickListener() {
                    @Override
                    public void Time(boolean isShow) {
                        if (isShow) {
                            go_date.setVisibility(View.VISIBLE);
                        } else {
                            go_date.setVisibility(View.GONE);
                        }
                    }
                });


        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mSelfHelpTitleAdapter = new SelfHelpTitleAdapter();

        recyclerView.setAdapter(mSelfHelpTitleAdapter);
        // Tapping an undone task opens a dialog; confirming deletes the task on the server by id
        // and reloads the day so both lists match the server.
        mSelfHelpTitleAdapter.setPOSClickListener(new SelfHelpTitleAdapter.POSClickListener() {
            @Override
            public void Pos(String id, String title) {
                // Taps that isFastDoubleClick reports as a fast double click are dropped, so one
                // tap opens one dialog.
                if (DoubleClickUtils.isFastDoubleClick()) return;
                SelfHelpDialog.Builder listDialog = new SelfHelpDialog.Builder((Activity) getContext(), title)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                listDialog.setPOSClickListener(new SelfHelpDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(String type) {
                        AppNetApi.deleteUserPlanTask(id, new CallBackUtil.CallBackString() {

                            @Override
                            public void onFailure(Call call, Exception e) {
                                // On failure the day is reloaded as well as showing the error
                                // toast, so the list redraws from server state.
                                e.getMessage();
                                toast("删除失败");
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
                listDialog.show();
            }
        });


        recyclerView_down = findViewById(R.id.recyclerView_down);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_down.setLayoutManager(linearLayoutManager2);
        mSelfHelpTitleDownAdapter = new SelfHelpTitleDownAdapter();
        recyclerView_down.setAdapter(mSelfHelpTitleDownAdapter);

        // Done tasks get the same dialog and delete flow as undone ones.
        mSelfHelpTitleDownAdapter.setPOSClickListener(new SelfHelpTitleDownAdapter.POSClickListener() {
            @Override
            public void Pos(String id, String title) {
                if (DoubleClickUtils.isFastDoubleClick()) return;
                SelfHelpDialog.Builder listDialog = new SelfHelpDialog.Builder((Activity) getContext(), title)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                listDialog.setPOSClickListener(new SelfHelpDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(String type) {
                        AppNetApi.deleteUserPlanTask(id, new CallBackUtil.CallBackString() {

                            @Override
                            public void onFailure(Call call, Exception e) {
                                e.getMessage();
                                toast("删除失败");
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
                listDialog.show();
            }
        });

        // Its click listener is set only in getPlanTaskByDate, once a response with no tasks
        // supplies the recommended plan id.
        add_plan = findViewById(R.id.add_plan);

        // Only the layout manager is set here; getGrowthPlanList attaches the adapter once plans
        // arrive.
        recyclerViewNew = (RecyclerView) findViewById(R.id.recyclerViewNew);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getContext());
        linearLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewNew.setLayoutManager(linearLayoutManager4);

        down = findViewById(R.id.down);
        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);

    }


    /**
     * Resets the selected day to today and starts the four independent requests for tasks, user
     * info, recommendations and questionnaires; their callbacks can finish in any order.
     */
    @Override
    protected void initData() {
        mTime = sdf.format(LocalDate.now().toDate());
        getPlanTaskByDate();
        getUserInfo();
        getIndexRecommend();
        getQuestionnaireRecommend();
    }


    /**
     * Loads the tasks for mTime and then asks for the calendar date list right away without
     * waiting for the first response. Both callbacks call hideDialog whether they succeed or fail.
     */
    public void getPlanTaskByDate() {
        AppNetApi.getPlanTaskByDate(mTime, "1", new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                PlanTaskByDateBean attitudesBean = GsonUtils.jsonToBean(response, PlanTaskByDateBean.class);
                if (attitudesBean.getCode() == 200) {

                    // Any undone or done task counts as having a plan, which turns off the second
                    // guide; with none, the recommended plan is offered instead.
                    if ((attitudesBean.getData().getUndone() != null && attitudesBean.getData().getUndone().size() > 0) ||
                            (attitudesBean.getData().getDone() != null && attitudesBean.getData().getDone().size() > 0)) {
                        isShowGuide2 = false;

                        // isLocked 0 shows each non-empty section, undone and done. isLocked 1
                        // shows only the undone section, so done tasks stay hidden for a locked
                        // plan.
                        if (attitudesBean.getData().getIsLocked() == 0) {
                            no_finish_plan.setVisibility(View.GONE);
                            finish_plan.setVisibility(View.GONE);

                            if (attitudesBean.getData().getUndone() != null && attitudesBean.getData().getUndone().size() > 0) {
                                // Exactly three undone tasks allow the third guide, whose three
                                // highlight rows assume three entries; any other count turns it
                                // off.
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
                        // With no tasks for the day, the recommended plan's name and "num Days"
                        // are shown, for example num 7 shows "7 Days".
                        isShowGuide2 = true;

                        no_finish_plan.setVisibility(View.GONE);
                        finish_plan.setVisibility(View.GONE);
                        no_plan_llyt.setVisibility(View.VISIBLE);

                        plan_name.setText(attitudesBean.getData().getRecommend().getName());
                        plan_num.setText(attitudesBean.getData().getRecommend().getNum() + " Days");

                        // The listener captures this response's recommendation, so it adds the
                        // plan shown now; after a 200 reply the day reloads and shows the new
                        // tasks.
                        add_plan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppNetApi.addUserPlanTask(attitudesBean.getData().getRecommend().getId() + "", new CallBackUtil.CallBackString() {

                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        e.getMessage();
                                        toast("添加失败");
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

                    // The two counters are updated only when the selected day is today, so
                    // browsing other days keeps today's numbers.
                    if (mTime.equals(sdf.format(LocalDate.now().toDate()))) {
                        medNum.setText(attitudesBean.getData().getMedNum() + "");
                        diaryNum.setText(attitudesBean.getData().getDiaryNum() + "");
                    }

                }
            }
        });

        getPlanTaskDateList();
    }

    /**
     * Fetches the dates to mark on the calendar, hands them to calendarView and redraws it with
     * populateLayout.
     */
    public void getPlanTaskDateList() {
        AppNetApi.getPlanTaskDateList(new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                PlanTaskDateListBean attitudesBean = GsonUtils.jsonToBean(response, PlanTaskDateListBean.class);
                if (attitudesBean.getCode() == 200) {
                    calendarView.setArrayData(attitudesBean.getData());
                    calendarView.populateLayout();
                }
            }
        });
    }


    /**
     * Unregisters from EventBus to match the register call in initView. It then stops this
     * screen's streams only; the pool held on App stays usable for later plays.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        overridePendingTransition(0, 0);

        // Stops playback only when a video view was assigned.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        App.mSoundPool.stop(streamId);
        App.mSoundPool.stop(streamId2);
        App.mSoundPool.stop(streamId3);
    }

    /**
     * Handles the entry cards registered in initView. The cards use the same shrink-then-open
     * press effect as the other buttons, and the three meditation cards open MeditationActivity
     * with types 0, 1 or 2.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.heart) {
            heart.setScaleX(0.95f);
            heart.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    heart.setScaleX(1.0f);
                    heart.setScaleY(1.0f);
                    Intent intent = new Intent(view.getContext(), TestHomeActivity.class);
                    HomeActivity.this.startActivity(intent);

                }
            }, 150);
        }

        if (id == R.id.hz_mx1) {
            hz_mx1.setScaleX(0.95f);
            hz_mx1.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hz_mx1.setScaleX(1.0f);
                    hz_mx1.setScaleY(1.0f);
                    Intent intent = new Intent(view.getContext(), MeditationActivity.class);
                    intent.putExtra("type", 2);
                    HomeActivity.this.startActivity(intent);
                }
            }, 150);
        }

        if (id == R.id.hz_mx) {
            hz_mx.setScaleX(0.95f);
            hz_mx.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hz_mx.setScaleX(1.0f);
                    hz_mx.setScaleY(1.0f);
                    Intent intent = new Intent(view.getContext(), MeditationActivity.class);
                    intent.putExtra("type", 1);
                    HomeActivity.this.startActivity(intent);

                }
            }, 150);
        }

        if (id == R.id.hz_fxmx) {
            hz_fxmx.setScaleX(0.95f);
            hz_fxmx.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hz_fxmx.setScaleX(1.0f);
                    hz_fxmx.setScaleY(1.0f);
                    Intent intent = new Intent(view.getContext(), MeditationActivity.class);
                    intent.putExtra("type", 0);
                    HomeActivity.this.startActivity(intent);

                }
            }, 150);
        }

        if (id == R.id.my_sx) {
            my_sx.setScaleX(0.95f);
            my_sx.setScaleY(0.95f);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    my_sx.setScaleX(1.0f);
                    my_sx.setScaleY(1.0f);
                    SxHomeActivity.start(view.getContext());
                }
            }, 150);
        }

        // The first tap per user mobile opens the theatre guide and stores "true" under
        // "new_theatre_" plus the mobile; any later tap with a non-empty stored value opens the
        // theatre directly.
        if (id == R.id.new_theatre) {
            String value = (String) SPUtils.getData(App.diaryApp,
                    "new_theatre_" + UserHelper.getUserMobile(getContext()), "");

            if (TextUtils.isEmpty(value)) {
                startActivity(new Intent(view.getContext(), NewTheatreGuideActivity1.class));
                SPUtils.saveData(App.context, "new_theatre_" + UserHelper.getUserMobile(getContext()), "true");
            } else {
                startActivity(new Intent(view.getContext(), NewTheatreActivity.class));
            }
        }
    }

    /**
     * Loads the user by mobile. It parses only a non-empty response that contains "result", and
     * shows "0" diary days when the field is empty.
     */
    private void getUserInfo() {
        AppNetApi.getUserIdInfo(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {

                    userBean = GsonUtils.jsonToBean(response, UserBean.class);

                    if (userBean != null && userBean.result && userBean.user != null) {
                        tv_diary_times.setText(TextUtils.isEmpty(userBean.user.diaryDays) ? "0" : userBean.user.diaryDays + "");
                        // The plan list is requested only after the user loads, because it reads
                        // userBean.user.userType to configure its adapter.
                        getGrowthPlanList();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }

    /**
     * Loads the growth plans. A failed request shows the no-network view; code 200 shows either
     * the list or the no-data view, and any other code leaves the views as they were.
     */
    public void getGrowthPlanList() {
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
                GrowthPlanNewListBean test2 = GsonUtils.jsonToBean(response, GrowthPlanNewListBean.class);
                if (test2.getCode() == 200) {
                    no_network.setVisibility(View.GONE);
                    if (test2.getData() != null && test2.getData().size() > 0) {
                        recyclerViewNew.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        down.setVisibility(View.GONE);
                        mHelpHomeAdapter = new HelpHomeAdapter(test2.getData(), getContext());
                        recyclerViewNew.setAdapter(mHelpHomeAdapter);
                        mHelpHomeAdapter.setType(userBean.user.userType);


                        mHelpHomeAdapter.setPOSClickListener(new HelpHomeAdapter.POSClickListener() {
                            @Override
                            public void Pos(String id, GrowthPlanNewListBean.DataDTO.ItemsDTO itemsDTO) {
                                // Active plans ask the server whether this is the first visit:
                                // isFirst 1 opens PlanFirstDetailActivity, any other value opens
                                // PlanDetailActivity with empty num and source "0".
                                if (itemsDTO.getIsActive() == 1) {
                                    AppNetApi.checkPlanFirst(itemsDTO.getId() + "", new CallBackUtil.CallBackString() {

                                        @Override
                                        public void onResponse(String response) {
                                            Timber.i("onResponse2" + response.toString());
                                            if (!TextUtils.isEmpty(response) && response.contains("result")) {
                                                CheckPlanFirstBean testBean = GsonUtils.jsonToBean(response, CheckPlanFirstBean.class);
                                                if (testBean.getCode() == 200) {
                                                    if (testBean.getIsFirst() == 1) {
                                                        Intent intent = new Intent(getContext(), PlanFirstDetailActivity.class);
                                                        intent.putExtra("planId", itemsDTO.getId() + "");
                                                        startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(getContext(), PlanDetailActivity.class);
                                                        intent.putExtra("planId", itemsDTO.getId() + "");
                                                        intent.putExtra("num", "");
                                                        intent.putExtra("source", "0");
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                        }
                                    });

                                } else {
                                    // Tags are joined with "、" and the trailing separator is cut
                                    // off, so tags [A, B] give "A、B、" and then "A、B"; a plan
                                    // without tags sends "".
                                    String tagItemId = "";
                                    if (itemsDTO.getTags() != null && itemsDTO.getTags().size() > 0) {
                                        for (int i = 0; i < itemsDTO.getTags().size(); i++) {
                                            tagItemId += itemsDTO.getTags().get(i) + "、";
                                        }
                                    }


                                    Intent intent = new Intent(getContext(), PlanInvestigationDetailActivity.class);
                                    intent.putExtra("planId", itemsDTO.getId() + "");
                                    intent.putExtra("name", itemsDTO.getName() + "");
                                    intent.putExtra("tags", TextUtils.isEmpty(tagItemId) ? "" :
                                            tagItemId.substring(0, tagItemId.length() - 1));
                                    intent.putExtra("icon", itemsDTO.getBgImage() + "");
                                    intent.putExtra("intro", itemsDTO.getIntro() + "");
                                    intent.putExtra("isInterest", itemsDTO.getIsInterest() + "");
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        recyclerViewNew.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        down.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Loads the four recommendation lists. Each adapter is replaced only when its part is
     * non-empty, so an empty or missing part keeps the items already shown.
     */
    public void getIndexRecommend() {
        AppNetApi.getIndexRecommend(new CallBackUtil.CallBackString() {

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                IndexRecommendBean attitudesBean = GsonUtils.jsonToBean(response, IndexRecommendBean.class);
                if (attitudesBean.getCode() == 200) {

                    if (attitudesBean.getData().getMeditation() != null && attitudesBean.getData().getMeditation().size() > 0) {
                        mMxHomeHAdapter.setNewData(attitudesBean.getData().getMeditation());
                    }

                    if (attitudesBean.getData().getWhiteNoise() != null && attitudesBean.getData().getWhiteNoise().size() > 0) {
                        mBzyHomeHAdapter.setNewData(attitudesBean.getData().getWhiteNoise());
                    }

                    if (attitudesBean.getData().getDiary() != null && attitudesBean.getData().getDiary().size() > 0) {
                        mSxHomeHAdapter.setNewData(attitudesBean.getData().getDiary());
                    }

                    if (attitudesBean.getData().getCeping() != null && attitudesBean.getData().getCeping().size() > 0) {
                        mCsHomeHAdapter.setNewData(attitudesBean.getData().getCeping());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }


    /**
     * Loads the two questionnaire columns from the response's data map, using key "3" for the left
     * list and key "4" for the right one; each response builds new adapters.
     */
    public void getQuestionnaireRecommend() {
        AppNetApi.getQuestionnaireRecommend("", new CallBackUtil.CallBackString() {

            @Override
            public void onResponse(String response) {
                HomeEvaBean homeEvaBean = GsonUtils.jsonToBean(response, HomeEvaBean.class);
                cePingLeftAdapter = new CePingNewAdapter(HomeActivity.this
                        , homeEvaBean.data.get("3"), HomeActivity.this);
                LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(HomeActivity.this);
                linearLayoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
                rcy_cs_left.setLayoutManager(linearLayoutManager5);
                rcy_cs_left.setAdapter(cePingLeftAdapter);


                cePingRightAdapter = new CePingNewAdapter(HomeActivity.this
                        , homeEvaBean.data.get("4"), HomeActivity.this);
                LinearLayoutManager linearLayoutManager6 = new LinearLayoutManager(HomeActivity.this);
                linearLayoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
                rcy_cs_right.setLayoutManager(linearLayoutManager6);
                rcy_cs_right.setAdapter(cePingRightAdapter);
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }

    /**
     * Required by the listener registered in initView; it does nothing, so the scroll position
     * drives no view changes.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    /**
     * Immutable holder pairing a share icon and name with the Platform it targets.
     */
    private static class ShareBean {
        final Drawable shareIcon;
        final String shareName;
        final Platform sharePlatform;

        private ShareBean(Drawable icon, String name, Platform platform) {
            this.shareIcon = icon;
            this.shareName = name;
            this.sharePlatform = platform;
        }
    }

    private Handler handler = new Handler();

    /**
     * Stream ids from the last SoundPool.play calls for the three white-noise sounds; they start
     * at 0 and are replaced on every new play.
     */
    private int streamId;
    private int streamId2;
    private int streamId3;

    private RelativeLayout rootView;

    private HomeViewPagerAdapter fragmentAdapter;
    private List<Fragment> fragmentList;
    private VitamioManager mVitamioManager;
    private int totalScrollRange;
    private int mType = 0;
    private int oldVerticalOffset = -1;
    private String[] titles = {"定制", "全部", "收藏"};
    private ArrayList<ProductBean> list = new ArrayList<>();
    private int mxHiddenLayout = 0;
    /**
     * Guide gates written by getPlanTaskByDate: isShowGuide2 is true when the selected day has no
     * tasks, and isShowGuide3 when it has exactly three undone ones.
     */
    private boolean isShowGuide2 = false;
    private boolean isShowGuide3 = false;

    /**
     * Created in initView and passed to UmengClient by both share buttons.
     */
    private UmengShare.OnShareListener mListener;
}
