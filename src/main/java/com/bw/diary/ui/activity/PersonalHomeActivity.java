/*
 * Shows the signed-in user's personal home screen: a collapsing header with avatar, name, masked
 * phone number, points and a result tag, a two-page pager with clickable tab headers, a bottom tab
 * bar that jumps to other top-level screens, and a background-music control strip. initView wires
 * the fixed views, bottom tabs and Lottie animations and registers with EventBus. initData
 * rebuilds the header and pager and then loads the profile, and onResume refreshes the badges, the
 * profile, the music strip and any pending push-message jump. The profile that getUserInfo loads
 * is kept in userBean. Later avatar changes read and change it before sending it to the server and
 * to the chat SDK's own-user record.
 */
package com.bw.diary.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.SPUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.SharePhotoFragment;
import com.bw.diary.event.RefreshHeaderView.HomeViewPagerAdapter;
import com.bw.diary.event.RefreshHeaderView.ProductBean;
import com.bw.diary.event.UpdateBtEvent;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.fragment.ItemFragmentAdapter;
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.entity.UMessageBean;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.EditUserBean;
import com.bw.diary.net.okhttputil.bean.UserAvatarListBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.net.okhttputil.bean.UserSystemMessageNumBean;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.ui.fragment.MyAvatarListDialogFragment;
import com.bw.diary.ui.fragment.MyMedalFragment;
import com.bw.diary.ui.fragment.VipCoreFragment;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Also serves as the click listener for the two pager tab headers, which are routed to onClick
 * below; EventBus registration in initView is paired with unregistration in onDestroy.
 */
public class PersonalHomeActivity extends AppActivity {
    private Toolbar toolbar;
    private SmartRefreshLayout refreshView;
    private RelativeLayout mFloatSearchRl;
    private AppBarLayout mAppBarLayout;
    private SlidingTabLayout mTabView;
    private ViewPager mViewPager;
    private LinearLayout mHeaderLl;
    /**
     * Cached on every AppBarLayout offset callback; it is 0 until the layout reports a scroll
     * range, and the collapse check below ignores that case.
     */
    private int totalScrollRange;
    /**
     * Starts at -1 so that the first callback, usually at offset 0 when the bar is fully expanded,
     * is not dropped by the repeat check in the offset listener.
     */
    private int oldVerticalOffset = -1;
    /**
     * Filled from the "userId" extra that start() puts on the intent.
     */
    private String mUserId;
    private RelativeLayout layout_huiyuan, layout_xunzhang;
    private TextView tv_huiyuan, tv_xunzhang;
    private ImageView img_share;
    private ViewPager2 viewpager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private View img_wode_huiyuan, img_wode_xunzhang;
    private ItemFragmentAdapter itemFragmentAdapter;
    private List<Fragment> fragmentList;
    private LottieAnimationView animation_dkhd, animation_view2;
    private HomeViewPagerAdapter fragmentAdapter;
    private TextView points_tv;
    private TextView phone_tv;
    private TextView mNickName, mNickName1;
    private TextView mTvSign1, mTvSign;
    private ImageView view2;

    private ImageView image_muban;
    private CircleImageView mIvMineImage, mIvMineImage1;
    /**
     * Local file path of the first image returned by the image picker in getAvatarList; upload
     * stops early when it is empty.
     */
    private String userSelAvatar;
    /**
     * Avatar URL last chosen in the avatar dialog; setAvatar passes it back in as the preselected
     * entry.
     */
    private String userSelDefaultAvatar;
    private TextView play_name_tv;
    private LottieAnimationView music_play_view;
    private LinearLayout music_play_llyt;
    private ImageView hand_bg;
    /**
     * Name paired with userSelDefaultAvatar; both are copied into userBean.user before the profile
     * is sent.
     */
    private String userSelDefaultAvatarName;
    /**
     * Last parsed profile response; null until getUserInfo succeeds, so click handlers and the
     * upload callback check it before reading user.
     */
    UserBean userBean;
    private TextView tv_result;
    /**
     * Page titles for the pager; its length drives the loop in initViewpager, which builds a
     * fragment only for index 0 and index 1.
     */
    private String[] titles = {"会员中心", "我的勋章"};
    private ArrayList<ProductBean> list = new ArrayList<>();


    /**
     * Starting an activity from a non-Activity context, such as an application context, needs
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 replaces the default exit transition with no animation, matching the zero
        // transition set when the screen opens.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_act2_activity;
    }

    @Override
    protected void initView() {


        // No enter animation, so moving between bottom tabs shows no slide.
        overridePendingTransition(0, 0);
        // Content is laid out under the status bar, and the light-status-bar flag draws dark
        // status icons on the light header.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

        refreshView = findViewById(R.id.refresh_view);
        // Clears any pending refresh or load-more state as failed and turns off pull-to-refresh;
        // the offset listener later enables the whole view only while the app bar is fully
        // expanded.
        refreshView.finishLoadMore(false);
        refreshView.finishRefresh(false);
        refreshView.setEnableRefresh(false);
        mFloatSearchRl = findViewById(R.id.rl_float_search);
        mAppBarLayout = findViewById(R.id.app_bar);
        mTabView = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mHeaderLl = findViewById(R.id.ll_header);
        toolbar = findViewById(R.id.toolbar);
        red_msg = findViewById(R.id.red_msg);

        // Must run after mAppBarLayout is looked up, because it adds the offset listener to that
        // view.
        addListener();
        img_share = findViewById(R.id.img_share);
        tv_count_item = (TextView) findViewById(R.id.tv_count_item);
        // Opens the share sheet as a dialog fragment tagged "share".
        img_share.setOnClickListener(view -> SharePhotoFragment.newInstance().show(getSupportFragmentManager(), "share"));

        layout_muban_me = (RelativeLayout) findViewById(R.id.layout_muban_me);
        // A first-use guide overlay is shown while the stored flag is still 0; tapping it saves 1,
        // so it stays hidden on later launches, and resets the window alpha to fully opaque.
        if (PreferenceManager.getInstance().getFirst() == 0) {
            layout_muban_me.setVisibility(View.VISIBLE);
        } else {
            layout_muban_me.setVisibility(View.GONE);
        }
        layout_muban_me.setOnClickListener((view) -> {
            PreferenceManager.getInstance().setFirst(1);
            AppUtils.backgroundAlpha(PersonalHomeActivity.this, 1f);
            layout_muban_me.setVisibility(View.GONE);
        });


        animation_dkhd = findViewById(R.id.animation_dkhd);
        // The animation is loaded from a remote zip and started once here; tapping it opens
        // StrikeBlockActivity.
        animation_dkhd.setAnimationFromUrl("https://cdn.app.example/media/ae/dkhd.zip");
        animation_dkhd.playAnimation();
        animation_dkhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrikeBlockActivity.start(v.getContext());
            }
        });

        mUserId = getIntent().getStringExtra("userId");
        mIvMineImage1 = findViewById(R.id.iv_mine_image1);

        // Registration works because the class declares @Subscribe methods; it must be balanced by
        // the unregister call in onDestroy, or the bus keeps a reference to this destroyed
        // activity.
        EventBus.getDefault().register(this);


        // Message tab: posts a bubble update with value 0, logs the tap, then reuses a live
        // MessageListActivity found in ActivityManager by bringing it forward with
        // REORDER_TO_FRONT instead of creating a second instance.
        findViewById(R.id.rb_xzgc).setOnClickListener(view -> {

            EventBus.getDefault().post(new UpdateBubbleEvent(0));

            PointEvent.newInstance().ck_tab_msg_list();
            MessageListActivity bbsMessageActivity = ActivityManager.getInstance().getActivity(MessageListActivity.class);
            if (bbsMessageActivity != null) {
                Intent intent = new Intent(view.getContext(), MessageListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            } else {
                MessageListActivity.start(view.getContext());
            }

        });

        // This screen is itself the "me" tab, so tapping it rebuilds the header, pager and profile
        // through initData and replays the tab icon animation.
        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
                animation_view2.setVisibility(View.VISIBLE);
                animation_view2.playAnimation();
            }
        });
        // Study tab: follows the same reuse-or-start pattern as the message tab, keyed on
        // StudyHomeActivity.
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
                    startActivity(new Intent(view.getContext(), StudyHomeActivity.class));
                }

            }
        });
        // Home tab: reuses a live HomeActivity with REORDER_TO_FRONT or starts a new one through
        // HomeActivity.start.
        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.newInstance().ck_tab_gw();
                overridePendingTransition(0, 0);
                HomeActivity homeActivity = ActivityManager.getInstance().getActivity(HomeActivity.class);
                if (homeActivity != null) {
                    Intent intent = new Intent(view.getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    HomeActivity.start(view.getContext());
                }
            }
        });


        // Self-help tab: the same reuse-or-start pattern, keyed on SelfHelpHomeActivity.
        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelfHelpHomeActivity selfHelpHomeActivity = ActivityManager.getInstance().getActivity(SelfHelpHomeActivity.class);
                if (selfHelpHomeActivity != null) {
                    Intent intent = new Intent(view.getContext(), SelfHelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    SelfHelpHomeActivity.start(view.getContext());
                }
            }
        });

        // Settings button in the collapsed bar; the header built by addTopView has its own
        // settings button.
        findViewById(R.id.set_info1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.start(view.getContext());
            }
        });
        findViewById(R.id.xx_top1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.btn_czxzs1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat page receives the user's mobile number and token as query parameters
                // and opens in BrowserActivity with fromType 5 and a fixed title.
                String url = "https://www.app.example/#/pages/chat/chat?&mobile=" + UserHelper.getUserMobile(v.getContext()) + "&token=" + UserHelper.getUserToken(v.getContext());
                Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "聊天");
                startActivity(intent);
            }
        });


        // view2 is the static "me" tab icon, and animation_view2 is the animated version drawn
        // over it.
        view2 = (ImageView)findViewById(R.id.view5);
        animation_view2 = findViewById(R.id.animation_view2);
        animation_view2.setAnimationFromUrl("https://cdn.app.example/media/ae/tab_wd.zip");
        animation_view2.playAnimation();
        // Exactly one of the two is visible outside a run: the static icon hides when the
        // animation starts and returns when it ends, and the animation view is then hidden. This
        // is why onResume and the "me" tab make the animation visible again before replaying it.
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

        // The avatar in the collapsed bar starts the pick-and-upload flow; the fast double-click
        // guard stops a second picker from opening.
        mIvMineImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                getAvatarList();
            }
        });
    }

    /**
     * 重写手机按键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish this screen. It moves the whole task to the background, so this
        // activity and its state are kept, and returning true consumes the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 退到后台运行.
                moveTaskToBack(true);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Existing observers are removed before a new one is added, so repeated onResume calls do
        // not stack callbacks on the same LiveData.
        customViewModel.liveData.removeObservers(this);
        customViewModel.liveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The count badge hides at zero or below; for example, 3 shows the text "3".
                int count = (Integer) o;
                if (count <= 0) {
                    tv_count_item.setVisibility(View.GONE);
                } else {
                    tv_count_item.setVisibility(View.VISIBLE);
                    tv_count_item.setText(count + "");
                }
            }
        });
        // Replays the tab icon animation each time the screen returns to the foreground.
        animation_view2.setVisibility(View.VISIBLE);
        animation_view2.playAnimation();


        // The profile reloads on every resume as well as from initData, so edits made on other
        // screens show up here.
        getUserInfo();

        // The red dot first follows the system message count and then, when the chat manager
        // exists, is set again from the chat unread count, so the chat result decides. For
        // example, 2 system messages and 0 unread chats leave it hidden.
        AppNetApi.getUserSystemMessageNum(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The loading dialog is dismissed on both failure and success.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                UserSystemMessageNumBean userSystemMessageNumBean = GsonUtils.jsonToBean(response, UserSystemMessageNumBean.class);
                // Badge visibility changes only for a response code of 200; any other code leaves
                // the dot as it was.
                if (userSystemMessageNumBean.getCode() == 200) {
                    if (userSystemMessageNumBean.getNum() > 0) {
                        red_msg.setVisibility(View.VISIBLE);
                    } else {
                        red_msg.setVisibility(View.GONE);
                    }
                    if (EMClient.getInstance().chatManager() != null) {
                        if (EMClient.getInstance().chatManager().getUnreadMessageCount() > 0) {
                            red_msg.setVisibility(View.VISIBLE);
                        } else {
                            red_msg.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Rebinds the music strip from the player singleton and the stored preferences on each
        // resume.
        setPlayMusic();

        /**
         * 跳转回复列表
         */
        if (!TextUtils.isEmpty(App.UMessageMsg)) {

            UMessageBean bean = GsonUtils.jsonToBean(App.UMessageMsg, UMessageBean.class);
            if (bean.getExtra().urlType == 2) {
                startActivity(new Intent(this, NotifyListActivity.class));
            } else {
                startActivity(new Intent(this, DTDetailActivity.class).putExtra("isMood", "0").putExtra("id", bean.getExtra().blog_id));
            }

            App.UMessageMsg = "";

        }

    }


    /**
     * Music strip controls, bound in setPlayMusic.
     */
    private ImageView play_next_iv, music_play_iv;

    /**
     * Badge text driven by the customViewModel observer in onResume.
     */
    private TextView tv_count_item;

    /**
     * red_msg is bound in initView and driven by the unread counts, while red_msg1 belongs to the
     * header inflated in addTopView.
     */
    private ImageView red_msg, red_msg1;
    private RelativeLayout layout_muban_me;

    /**
     * 设置APP的播放控件
     */
    public void setPlayMusic() {
        // Views are looked up again and listeners replaced on each call, so calling it on every
        // resume does not add duplicate handlers. The Lottie animation runs only while AppBgPlayer
        // reports it is open.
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
        // Preferences are stored per user, with the key ending in the user's mobile number. An
        // empty stored track name falls back to the name the player itself reports.
        String playName = (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");
        play_name_tv.setText(TextUtils.isEmpty(playName) ? AppBgPlayer.getInstance().getNamePlayer() : playName);
        music_play_iv.setImageResource(AppBgPlayer.getInstance().isOpen() ? R.drawable.music_play2_icon : R.drawable.music_play1_icon);
        music_play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the player's open state, then reads it back to pick the icon and to play
                // or pause the animation.
                AppBgPlayer.getInstance().switchOpen(!AppBgPlayer.getInstance().isOpen());
                music_play_iv.setImageResource(AppBgPlayer.getInstance().isOpen() ? R.drawable.music_play2_icon : R.drawable.music_play1_icon);
                if (AppBgPlayer.getInstance().isOpen()) {
                    music_play_view.playAnimation();
                } else {
                    music_play_view.pauseAnimation();
                }
            }
        });
        play_next_iv = findViewById(R.id.play_next_iv);
        play_next_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the next track and saves the per-user flag "IsAppPlay" as true. It sets
                // the playing icon without checking the player, then shows the track name read
                // back from preferences.
                AppBgPlayer.getInstance().nextPlayer();
                SPUtils.saveData(getContext(), "IsAppPlay" + UserHelper.getUserMobile(App.context), true);
                music_play_iv.setImageResource(R.drawable.music_play2_icon);
                play_name_tv.setText((String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), ""));
                if (AppBgPlayer.getInstance().isOpen()) {
                    music_play_view.playAnimation();
                } else {
                    music_play_view.pauseAnimation();
                }
            }
        });
        // The play and next buttons are hidden unless the per-user "IsShowPlay" flag is true, and
        // it defaults to false.
        boolean isShowPlay = (boolean) SPUtils.getData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), false);
        play_next_iv.setVisibility(isShowPlay ? View.VISIBLE : View.GONE);
        music_play_iv.setVisibility(isShowPlay ? View.VISIBLE : View.GONE);


        music_play_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag and sets visibility from the old value. For example, a stored
                // false saves true and shows both buttons.
                boolean isShowPlay = (boolean) SPUtils.getData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), false);
                SPUtils.saveData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), !isShowPlay);
                play_next_iv.setVisibility(isShowPlay ? View.GONE : View.VISIBLE);
                music_play_iv.setVisibility(isShowPlay ? View.GONE : View.VISIBLE);

            }
        });
    }

    /**
     * Adds the offset listener that gates pull-to-refresh and styles the tab bar.
     */
    private void addListener() {
        // 滚动监听
        mAppBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The range is cached before the repeat check, so it is current even when the offset
            // has not changed.
            totalScrollRange = appBarLayout.getTotalScrollRange();
            if (oldVerticalOffset == verticalOffset) {
                return;
            }
            oldVerticalOffset = verticalOffset;

            // 仅在完全展开时允许刷新控件响应
            if (verticalOffset == 0) {
                // Offset 0 means fully expanded, the only state in which the refresh view is
                // enabled; any scroll turns it off so the pull gesture does not fight the
                // collapse.
                refreshView.setEnabled(true);
            } else {
                refreshView.setEnabled(false);
            }

            if (Math.abs(verticalOffset) >= totalScrollRange && totalScrollRange != 0) {
                mTabView.setBackgroundColor(PersonalHomeActivity.this.getResources().getColor(R.color.white));

            } else {
                mTabView.setBackgroundColor(PersonalHomeActivity.this.getResources().getColor(R.color.white));
            }
        }
    };

    /**
     * Inflated with mHeaderLl as parent but not attached, so the header gets its layout params and
     * is added once at the end. The header fields are reassigned on each call, so getUserInfo must
     * fill them afterwards.
     */
    private void addTopView() {
        View topHeaderView = getLayoutInflater().inflate(R.layout.top_circle_act_layout, mHeaderLl, false);
        mIvMineImage = topHeaderView.findViewById(R.id.iv_mine_image);
        mTvSign = topHeaderView.findViewById(R.id.tv_sign);
        mNickName = topHeaderView.findViewById(R.id.tv_set_nickName);
        hand_bg = topHeaderView.findViewById(R.id.hand_bg);
        red_msg1 = topHeaderView.findViewById(R.id.red_msg1);
        points_tv = topHeaderView.findViewById(R.id.points_tv);
        phone_tv = topHeaderView.findViewById(R.id.phone_tv);
        tv_result = topHeaderView.findViewById(R.id.tv_result);
        // Points entry, guarded against fast double taps.
        RelativeLayout myIntegral = topHeaderView.findViewById(R.id.my_integral);
        myIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                IntegralHomeActivity.start(v.getContext());
            }
        });
        topHeaderView.findViewById(R.id.my_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's mobile number is passed as the id of the profile to show.
                Personal2HomeActivity.start(getContext(), UserHelper.getUserMobile(getActivity()));
            }
        });
        mIvMineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // The next screen needs que_mbti from the loaded profile, so the tap is ignored
                // until userBean has a user.
                if (userBean == null || userBean.user == null) {
                    return;
                }
                MyCenterActivity.start(PersonalHomeActivity.this, userBean.user.que_mbti);
            }
        });

        topHeaderView.findViewById(R.id.set_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.start(view.getContext());
            }
        });
        topHeaderView.findViewById(R.id.xx_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Opens a fixed help page in BrowserActivity with fromType 5.
        topHeaderView.findViewById(R.id.btn_czxzs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://www.app.example/#/pages/home/qa");
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "成长小助手");
                startActivity(intent);
            }
        });

        // initData clears mHeaderLl before calling this, so repeated calls do not stack headers.
        mHeaderLl.addView(topHeaderView);

    }

    /**
     * Reuses one list but fills it with new fragment instances on each call, and a new adapter is
     * set, so the pager restarts at page 0.
     */
    private void initViewpager() {

        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }

        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                fragmentList.add(VipCoreFragment.newInstance("会员中心"));
            }

            if (i == 1) {
                fragmentList.add(MyMedalFragment.newInstance("我的勋章"));
            }
        }

        layout_huiyuan = (RelativeLayout) findViewById(R.id.layout_huiyuan);
        // Both tab headers route to this activity's onClick, which switches the page and restyles
        // the labels.
        layout_huiyuan.setOnClickListener(this);
        layout_xunzhang = (RelativeLayout) findViewById(R.id.layout_xunzhang);
        layout_xunzhang.setOnClickListener(this);
        tv_huiyuan = (TextView) findViewById(R.id.tv_huiyuan);
        tv_xunzhang = (TextView) findViewById(R.id.tv_wode_xunzhang);

        img_wode_huiyuan = findViewById(R.id.img_wode_huiyuan);
        img_wode_xunzhang = findViewById(R.id.img_wode_xunzhang);


        viewpager = (ViewPager2) findViewById(R.id.viewpager);
        itemFragmentAdapter = new ItemFragmentAdapter(this, fragmentList);
        // The offscreen limit equals the page count, 2 here, so both fragments stay alive while
        // the user swipes.
        viewpager.setOffscreenPageLimit(fragmentList.size());//不限制缓存
        viewpager.setUserInputEnabled(true);
        viewpager.setAdapter(itemFragmentAdapter);
        viewpager.setCurrentItem(0, true);

        // The previous callback is removed before a new one is registered, so repeated initData
        // calls keep a single page listener on the pager.
        if (pageChangeCallback != null) {
            viewpager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                if (i == 0) {
                    viewpager.setCurrentItem(i, true);
                    img_wode_huiyuan.setVisibility(View.VISIBLE);
                    img_wode_xunzhang.setVisibility(View.GONE);
                    tv_huiyuan.setTextColor(0xff333333);
                    tv_huiyuan.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_huiyuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                    tv_xunzhang.setTextColor(0xff666666);
                    tv_xunzhang.setTypeface(Typeface.DEFAULT);
                    tv_xunzhang.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                } else {
                    viewpager.setCurrentItem(i, true);
                    img_wode_huiyuan.setVisibility(View.GONE);
                    img_wode_xunzhang.setVisibility(View.VISIBLE);
                    tv_huiyuan.setTextColor(0xff666666);
                    tv_huiyuan.setTypeface(Typeface.DEFAULT);
                    tv_huiyuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                    tv_xunzhang.setTextColor(0xff333333);
                    tv_xunzhang.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_xunzhang.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        };
        viewpager.registerOnPageChangeCallback(pageChangeCallback);

    }

    @Override
    protected void initData() {

        // Order matters: the old header is removed, a new one is inflated and its fields bound,
        // the pager is rebuilt, and only then is the profile loaded into those new views.
        mHeaderLl.removeAllViews();
        addTopView();
        initViewpager();
        getUserInfo();

    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {

        // The profile is fetched by the user's mobile number, and parsing happens only when the
        // body is non-empty and contains "result". Views are filled only when the parse succeeds,
        // result is true and a user is present.
        AppNetApi.getUserIdInfo(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (userBean != null && userBean.result && userBean.user != null) {
                        // An empty avatar URL is passed as "", so the default head drawable is
                        // shown.
                        GlideUtil.setImage(mIvMineImage, TextUtils.isEmpty(userBean.user.avatar) ? "" : userBean.user.avatar, R.drawable.mine_detaful_head);
                        mNickName.setText(TextUtils.isEmpty(userBean.user.name) ? "【未知】" : userBean.user.name);
                        // Keeps the first three and last four characters of an 11-character mobile
                        // number; for example, "12345678901" becomes "123****8901".
                        phone_tv.setText(userBean.user.mobile.substring(0, 3) + "****" + userBean.user.mobile.substring(7, 11));
                        points_tv.setText(userBean.user.points);
                        GlideUtil.setImage(mIvMineImage1, TextUtils.isEmpty(userBean.user.avatar) ? "" : userBean.user.avatar, R.drawable.mine_detaful_head);

                        // A userType of "0" hides hand_bg; any other value shows it.
                        if (userBean.user.userType.equals("0")) {
                            hand_bg.setVisibility(View.GONE);
                        } else {
                            hand_bg.setVisibility(View.VISIBLE);
                        }

                        // With an empty que_mbti, tv_result keeps whatever visibility it already
                        // has; otherwise it shows the value.
                        if (!TextUtils.isEmpty(userBean.user.que_mbti)) {
                            if (userBean.user.que_mbti.equals("")) {
                                tv_result.setVisibility(View.GONE);
                            } else {
                                tv_result.setVisibility(View.VISIBLE);
                                tv_result.setText(userBean.user.que_mbti + "");
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives user-info updates, including the one setUserInfo posts from this activity, without
     * acting on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateUserInfoEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBtEvent event) {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new UpdateBubbleEvent(2));
        int id = view.getId();
        if (id == R.id.set_info) {
            SettingActivity.start(this);
        }

        if (id == R.id.layout_huiyuan) {
            // Changing the page also fires onPageSelected, which applies the same label styling as
            // this branch.
            viewpager.setCurrentItem(0, true);
            img_wode_huiyuan.setVisibility(View.VISIBLE);
            img_wode_xunzhang.setVisibility(View.GONE);
            tv_huiyuan.setTextColor(0xff333333);
            tv_huiyuan.setTypeface(Typeface.DEFAULT_BOLD);
            tv_huiyuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
            tv_xunzhang.setTextColor(0xff666666);
            tv_xunzhang.setTypeface(Typeface.DEFAULT);
            tv_xunzhang.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
        }
        if (id == R.id.layout_xunzhang) {
            viewpager.setCurrentItem(1, true);
            img_wode_huiyuan.setVisibility(View.GONE);
            img_wode_xunzhang.setVisibility(View.VISIBLE);
            tv_huiyuan.setTextColor(0xff666666);
            tv_huiyuan.setTypeface(Typeface.DEFAULT);
            tv_huiyuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
            tv_xunzhang.setTextColor(0xff333333);
            tv_xunzhang.setTypeface(Typeface.DEFAULT_BOLD);
            tv_xunzhang.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
        }

    }


    /**
     * A true value sets the light-status-bar flag, which draws dark icons; false uses a stable
     * layout with the default light icons. Both keep content under the status bar.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    /**
     * 设置头像
     */
    private void setAvatar(UserAvatarListBean userAvatarListBean) {
        // The dialog receives the previously chosen avatar, if any, as its preselected list along
        // with the server avatar list.
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(userSelDefaultAvatar))
            list.add(userSelDefaultAvatar);
        MyAvatarListDialogFragment dialogFragment = MyAvatarListDialogFragment.newInstance(list, userAvatarListBean);
        if (dialogFragment.isAdded()) {
            return;
        }
        dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
        dialogFragment.setListener(new MyAvatarListDialogFragment.OnListener() {
            @Override
            public void onSelAvatar(int position, String item, String avatarName) {
                // 选中头像列表时 进行设置对应头像
                userSelDefaultAvatar = item;
                userSelDefaultAvatarName = avatarName;
                if (!TextUtils.isEmpty(userSelDefaultAvatar)) {
                    GlideUtil.setImage(mIvMineImage, userSelDefaultAvatar, R.drawable.mine_detaful_head);
                }
                userBean.user.avatar = userSelDefaultAvatar;
                userBean.user.avatarName = userSelDefaultAvatarName;
                String userBeanStr = GsonUtils.beanToJson(userBean.user);
                setUserInfo(userBeanStr, userBean.user.name, userBean.user.avatar);
            }
        });
    }


    /**
     * 设置用户数据
     */
    private void setUserInfo(String userBeanStr, String nickName, String object) {

        // Sends the whole serialized user object; nickName and the avatar URL in object are passed
        // alongside so the local cache can be updated once the server accepts the change.
        Timber.i("onResponse2 userJson" + userBeanStr.toString());

        AppNetApi.setUserInfo(userBeanStr, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    // The response is parsed as UserBean but held as BaseBean, since only the
                    // result flag is read here.
                    BaseBean userInfoBean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (userInfoBean != null && userInfoBean.result) {

                        // The cached nickname and avatar are updated and an UpdateUserInfoEvent is
                        // posted, so other screens can refresh their copies.
                        UserHelper.editUserNickName(App.getContext(), nickName);
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        UserHelper.editUserAvatar(App.getContext(), object);

                        EMUserInfo emUserInfo = new EMUserInfo();
                        emUserInfo.setUserId(EMClient.getInstance().getCurrentUser());
                        emUserInfo.setNickname(userBean.user.name);
                        // A role of "1" uses realImage as the chat avatar; any other role uses the
                        // avatar URL just set.
                        if ("1".equals(userBean.user.role)) {
                            emUserInfo.setAvatarUrl(userBean.user.realImage);//实体人
                        } else {
                            emUserInfo.setAvatarUrl(object);//卡通人;
                        }
                        emUserInfo.setPhoneNumber(userBean.user.mobile);
                        // Updates the chat SDK's own-user record and then refreshes the helper's
                        // cached info for this mobile number; errors are ignored.
                        EMClient.getInstance().userInfoManager().updateOwnInfo(emUserInfo, new EMValueCallBack<String>() {
                            @Override
                            public void onSuccess(String value) {
                                DemoHelper.getInstance().updateUserInfo(userBean.user.mobile);

                                Log.d("main", "登录聊天头像设置成功！");
                            }

                            @Override
                            public void onError(int error, String errorMsg) {

                            }
                        });


                    }

                }


            }
        });

    }

    /* 选择并上传头像 */
    private void getAvatarList() {

        // Opens the picker and uses only the first selected path; an empty path stops before
        // upload.
        ImageSelectActivity.start(PersonalHomeActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                Timber.i("onResponse2" + data.toString());
                userSelAvatar = data.get(0);

                if (TextUtils.isEmpty(userSelAvatar)) {
                    return;
                }
                // The upload name is the path from its last "/" to the end, slash included. For
                // example, "/a/b/c.jpg" gives "/c.jpg", and a path without both "/" and "." gives
                // "".
                AppNetApi.setUserAvatarGood(new File(userSelAvatar), !TextUtils.isEmpty(userSelAvatar) && (userSelAvatar.contains("/") && userSelAvatar.contains(".")) ? userSelAvatar.substring(userSelAvatar.lastIndexOf("/"), userSelAvatar.length()) : "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Timber.i("onResponse2" + response.toString());
                        if (!TextUtils.isEmpty(response) && response.contains("result")) {

                            EditUserBean editUserBean = GsonUtils.jsonToBean(response, EditUserBean.class);
                            if (editUserBean != null && editUserBean.result) {

                                // The server's new avatar URL is cached locally, then shown in
                                // both avatar views when non-empty.
                                UserHelper.editUserAvatar(App.getContext(), editUserBean.avatar.avatar);

                                if (!TextUtils.isEmpty(editUserBean.avatar.avatar)) {
                                    GlideUtil.setImage(mIvMineImage, editUserBean.avatar.avatar, R.drawable.mine_detaful_head);
                                    GlideUtil.setImage(mIvMineImage1, TextUtils.isEmpty(editUserBean.avatar.avatar) ? "" : editUserBean.avatar.avatar, R.drawable.mine_detaful_head);
                                }

                                // The chat profile needs the loaded name, role and mobile number,
                                // so without a profile the flow ends after the local update.
                                if (userBean == null || userBean.user == null) {
                                    return;
                                }
                                EMUserInfo emUserInfo = new EMUserInfo();
                                emUserInfo.setUserId(EMClient.getInstance().getCurrentUser());
                                emUserInfo.setNickname(userBean.user.name);
                                // Uses the same role rule as setUserInfo: a role of "1" uses
                                // realImage, and other roles use the uploaded avatar.
                                if ("1".equals(userBean.user.role)) {
                                    emUserInfo.setAvatarUrl(userBean.user.realImage);//实体人
                                } else {
                                    emUserInfo.setAvatarUrl(editUserBean.avatar.avatar);//卡通人;
                                }
                                emUserInfo.setPhoneNumber(userBean.user.mobile);
                                EMClient.getInstance().userInfoManager().updateOwnInfo(emUserInfo, new EMValueCallBack<String>() {
                                    @Override
                                    public void onSuccess(String value) {
                                        DemoHelper.getInstance().updateUserInfo(userBean.user.mobile);
                                        Log.d("main", "登录聊天头像设置成功！");
                                    }

                                    @Override
                                    public void onError(int error, String errorMsg) {

                                    }
                                });

                            }

                        }

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
