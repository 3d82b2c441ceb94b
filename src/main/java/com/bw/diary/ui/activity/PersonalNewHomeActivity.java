/*
 * Shows a profile page for the user ID passed in the launching intent, with a header, a paged list
 * of posts and summary cards for circles, attitudes, medals, meditation and writing. initView
 * binds views and listeners, starts a three-second countdown and registers with EventBus. initData
 * fires one request per section, and each callback fills only its own views, so responses can
 * arrive in any order. Comparing that ID with the logged-in user's mobile decides whether owner
 * controls (edit, settings, dress-up, visitors) or visitor controls (follow, chat) are shown.
 * EventBus events reload parts of the page, and the scroll position cross-fades two title bars.
 */
package com.bw.diary.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.BaseDialog;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBtEvent;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.im.chat.entity.GetUserAttitudesBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CirclesBean;
import com.bw.diary.net.okhttputil.bean.GetUserMeditationBean;
import com.bw.diary.net.okhttputil.bean.InblogsBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.net.okhttputil.bean.UserDiaryDataBean;
import com.bw.diary.net.okhttputil.bean.UserMedalsBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.square.AddCircleDTActivity;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.square.LookImageActivity;
import com.bw.diary.ui.adapter.PersonalHomeListAdapter;
import com.bw.diary.ui.dialog.BtLockDialog;
import com.bw.diary.ui.dialog.MessageDialog;
import com.bw.diary.ui.dialog.MxLockDialog;
import com.bw.diary.ui.dialog.SeeTagDialog;
import com.bw.diary.ui.dialog.SxLockDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.MyScrollView;
import com.bw.diary.utils.NumUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.BCRefreshLayout;
import com.bw.diary.widget.CircleImageView;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Views registered with setOnClickListener(this) are handled by the onClick override at the end of
 * the class, which dispatches on the view ID.
 */
public class PersonalNewHomeActivity extends AppActivity {


    /**
     * The ID stored under "userId" is read back in initView as mUserId. Starting an activity from
     * a context that is not an Activity, such as the application context, needs
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonalNewHomeActivity.class);
        intent.putExtra("userId", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Header views filled by getUserInfo. Each field ending in "1" gets exactly the same value as
     * its twin without the suffix.
     */
    private RelativeLayout mRlBack;
    private CircleImageView mIvMineImage;
    private CircleImageView mIvMineImage1;
    private TextView mNickName;
    private TextView mNickName1;
    /**
     * Despite the name, this is an ImageView whose drawable is chosen from the user's gender code.
     */
    private ImageView mTvSex;
    private TextView mTvConstellation;
    private TextView mTvCity;
    private TextView mTvSign;
    /**
     * Follow, follower and viewer counts. getUserInfo shows "0" when the server text is empty and
     * otherwise formats the text with NumUtils.formatBigNum.
     */
    private TextView mNumMyFollow;
    private TextView mNumFollowMe;
    private TextView mNumViewMe;
    private TextView mTvLevel;
    private TextView mTvLevelName;
    private ImageView mSetInfo;
    private ImageView mSetInfo1;
    /**
     * Show the first three entries of user.tags_new. mTvAll becomes visible only when there are
     * more than three, and it opens a dialog with the full list.
     */
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    /**
     * The label and click action depend on whose profile this is: "编辑资料" opening MyCenterActivity
     * on the user's own profile, and a follow toggle on anyone else's.
     */
    private TextView mTvEditData;
    private TextView mTvAll;
    private ImageView mTvDressUp;
    /**
     * Made visible only when viewing another user's profile, and hidden on one's own.
     */
    private LinearLayout mDownBtn;
    private TextView mTvFollow;
    private TextView mTvChat;
    /**
     * Open the following list, the follower list and, only on one's own profile, HowSeeMeActivity.
     * follow3 is hidden for other users.
     */
    private LinearLayout follow1;
    private LinearLayout follow2;
    private LinearLayout follow3;
    private RelativeLayout rlytTab;
    /**
     * Filled by the getMyCircles callback in initData: the joined-circle count, up to three circle
     * icons and a title that depends on ownership.
     */
    private TextView add_num;
    private ImageView circle_iv1;
    private ImageView circle_iv2;
    private ImageView circle_iv3;
    private TextView circle_title;
    private TextView likeNumTv;
    /**
     * Anchor for the comment popup, also handed to the list adapter with each page of posts.
     */
    private RelativeLayout rootview;

    /**
     * Attitude card views, switched between an empty "立即参与" state and count text by
     * getUserAttitudes.
     */
    private TextView totalNum;
    private TextView updateNum;
    private TextView no_lock;
    /**
     * Medal views filled by getUserMedals. top_left and top_right are the level badge and medal
     * badge strips, each hidden when there is nothing to show.
     */
    private TextView medal_num;
    private TextView medal_name;
    private ImageView select_medal;
    private ImageView lv_icon, hz_icon;
    private TextView lv_name, hz_name;
    private LinearLayout top_left, top_right;

    /**
     * Meditation card views, set by getUserMeditation.
     */
    private TextView mx_num;
    private TextView mx_time;
    private TextView mx_no_lock;

    /**
     * Writing card views, set by getUserSx.
     */
    private TextView sx_num;
    private TextView sx_time;
    private TextView sx_no_lock;

    private HorizontalScrollView horizontal_scroll_view;
    /**
     * A Lottie animation loaded and played in initView and then hidden by initData.
     */
    private LottieAnimationView animation_view;
    /**
     * Two title bars cross-faded by the scroll listener. Their alphas always add up to 1.
     */
    private RelativeLayout top_title, down_title;
    private MyScrollView scroll_layout;
    private LottieAnimationView animation_view2;
    /**
     * A hint bubble. Whether it has been dismissed is stored in SharedPreferences under
     * "bubble_zb_" plus the logged-in mobile.
     */
    private TextView bubble_zb;
    private ImageView view2;

    /**
     * Because overridePendingTransition runs right after super.finish(), it applies to this exit.
     * Passing 0 for both resources turns the close animation off.
     */
    @Override
    public void finish() {
        super.finish();
        // 设置页面切换动画
        overridePendingTransition(0, 0);
    }

    private RecyclerView recyclerView;
    private PersonalHomeListAdapter mPersonalHomeListAdapter;
    private BCRefreshLayout refreshLayout;


    /**
     * Set once from the intent extra and used by every request. It is compared with
     * UserHelper.getUserMobile to tell one's own profile from someone else's, so those equals
     * calls need it to be non-null.
     */
    private String mUserId;
    /**
     * This field stays null until getUserInfo parses a successful response. The tv_all and tv_chat
     * clicks read userBean.user, so they depend on that response having arrived.
     */
    UserBean userBean;

    /**
     * A 1-based page index for getUserInblogs. Pull-to-refresh sets it to 1. Load-more adds one
     * before the request, so the first load-more after the initial page asks for page 2.
     */
    private int page = 1;
    /**
     * Turns true only when the handler countdown reaches zero. Until then, UpdateBubbleEvent does
     * not hide the bubble.
     */
    private boolean isClick = false;

    /**
     * Seconds left in the countdown, lowered by one on each handler message.
     */
    private int time = 3;
    // Counts down once per second; the bubble may be hidden only after the countdown ends
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace with time = 3, starting from the first message that initView posts after 1 s:
            // 3→2 reschedules, 2→1 reschedules, 1→0 sets isClick. isClick therefore becomes true
            // about three seconds after initView.
            time -= 1;
            if (time == 0) {
                isClick = true;
                // Clears any queued message with what == 0. No new message is posted, so the chain
                // stops here.
                handler.removeMessages(0);
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void initView() {
        // Starts the countdown. Each later tick is scheduled by handleMessage itself.
        handler.sendEmptyMessageDelayed(0, 1000);
        // Asks for no transition animation, which matches the zero animation in finish().
        overridePendingTransition(0, 0);
        mUserId = getIntent().getStringExtra("userId");
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        // rl_back goes through onClick, which finishes the activity.
        mRlBack.setOnClickListener(this);
        mIvMineImage = findViewById(R.id.iv_mine_image);
        mIvMineImage1 = findViewById(R.id.iv_mine_image1);
        mNickName = findViewById(R.id.tv_set_nickName);
        mNickName1 = findViewById(R.id.tv_set_nickName1);
        mTvSex = findViewById(R.id.tv_sex);
        mTvConstellation = findViewById(R.id.tv_constellation);
        mTvCity = findViewById(R.id.tv_city);
        mTvSign = findViewById(R.id.tv_sign);
        mNumMyFollow = findViewById(R.id.num_my_follow);
        mNumFollowMe = findViewById(R.id.num_follow_me);
        mNumViewMe = findViewById(R.id.num_view_me);
        mTvLevel = findViewById(R.id.tv_level);
        mSetInfo = findViewById(R.id.set_info);
        mSetInfo1 = findViewById(R.id.set_info1);
        // Both settings icons open SettingActivity through onClick.
        mSetInfo.setOnClickListener(this);
        mSetInfo1.setOnClickListener(this);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        mTvEditData = findViewById(R.id.tv_edit_data);
        mTvAll = findViewById(R.id.tv_all);
        mTvAll.setOnClickListener(this);
        mTvDressUp = findViewById(R.id.dress_up);
        mTvDressUp.setOnClickListener(this);
        mDownBtn = findViewById(R.id.down_btn);

        mTvFollow = findViewById(R.id.tv_follow);
        mTvFollow.setOnClickListener(this);
        mTvChat = findViewById(R.id.tv_chat);
        mTvChat.setOnClickListener(this);

        follow1 = findViewById(R.id.follow1);
        follow2 = findViewById(R.id.follow2);
        follow3 = findViewById(R.id.follow3);

        follow1.setOnClickListener(this);
        follow2.setOnClickListener(this);
        follow3.setOnClickListener(this);
        rlytTab = findViewById(R.id.rlyt_tab);
        mTvLevelName = findViewById(R.id.level_name);
        add_num = findViewById(R.id.add_num);
        circle_iv1 = findViewById(R.id.circle_iv1);
        circle_iv2 = findViewById(R.id.circle_iv2);
        circle_iv3 = findViewById(R.id.circle_iv3);
        circle_title = findViewById(R.id.circle_title);
        likeNumTv = findViewById(R.id.likeNum);
        rootview = findViewById(R.id.rootview);

        totalNum = findViewById(R.id.totalNum);
        updateNum = findViewById(R.id.updateNum);
        no_lock = findViewById(R.id.no_lock);
        medal_num = findViewById(R.id.medal_num);
        medal_name = findViewById(R.id.medal_name);
        select_medal = findViewById(R.id.select_medal);
        lv_icon = findViewById(R.id.lv_icon);
        lv_name = findViewById(R.id.lv_name);
        hz_icon = findViewById(R.id.hz_icon);
        hz_name = findViewById(R.id.hz_name);
        top_left = findViewById(R.id.top_left);
        top_right = findViewById(R.id.top_right);

        mx_num = findViewById(R.id.mx_num);
        mx_time = findViewById(R.id.mx_time);
        mx_no_lock = findViewById(R.id.mx_no_lock);

        sx_num = findViewById(R.id.sx_num);
        sx_time = findViewById(R.id.sx_time);
        sx_no_lock = findViewById(R.id.sx_no_lock);
        horizontal_scroll_view = findViewById(R.id.horizontal_scroll_view);
        // Returning false means the touch is not consumed here: the event is only logged and then
        // still reaches the scroll view's own scrolling.
        horizontal_scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("chen", "HorizontalScrollView-onTouch");
                return false;
            }
        });
        findViewById(R.id.he_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity subscribes to this event itself, so this post lets onMessageEvent
                // hide the bubble if the countdown has finished and the bubble was never
                // dismissed.
                EventBus.getDefault().post(new UpdateBubbleEvent(2));
                // On one's own profile this opens MyCircleUserActivity. For another user it opens
                // AddCircleActivity with that user's ID.
                if (mUserId.equals(UserHelper.getUserMobile(getContext()))) {
                    MyCircleUserActivity.start(view.getContext());
                } else {
                    AddCircleActivity.start(view.getContext(), mUserId);
                }
            }
        });
        view2 = findViewById(R.id.view5);
        animation_view = findViewById(R.id.animation_view);
        // The animation is fetched from a remote archive and started at once. initData sets this
        // view to GONE shortly afterwards.
        animation_view.setAnimationFromUrl("https://media.example/media/ae/xrz.zip");
        animation_view.playAnimation();
        bubble_zb = findViewById(R.id.bubble_zb);
        bubble_zb.setOnClickListener(this);
        // Registered here and unregistered in onDestroy. The three @Subscribe methods run on the
        // main thread because of ThreadMode.MAIN.
        EventBus.getDefault().register(this);
        findViewById(R.id.rb_czjh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bottom tab pattern: if ActivityManager already tracks an instance of the target
                // screen, FLAG_ACTIVITY_REORDER_TO_FRONT brings that instance forward instead of
                // stacking a duplicate. Otherwise a new one is started.
                if (ActivityManager.getInstance().getActivity(HelpHomeActivity.class) != null) {
                    Intent intent = new Intent(view.getContext(), HelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    HelpHomeActivity.start(view.getContext());
                }
            }
        });
        findViewById(R.id.rb_theatre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other tabs, this one always starts a new AddCircleDTActivity without
                // looking for an existing instance.
                startActivity(new Intent(view.getContext(), AddCircleDTActivity.class));

            }
        });
        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab for this page re-runs initData, which fires every section request again.
                // It does not reset page.
                initData();
            }
        });
        findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityManager.getInstance().getActivity(StudyHomeActivity.class) != null) {
                    Intent intent = new Intent(view.getContext(), StudyHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(view.getContext(), StudyHomeActivity.class));
                }
            }
        });
        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(0, 0);
                if (ActivityManager.getInstance().getActivity(SelfHelpHomeActivity.class) != null) {
                    Intent intent = new Intent(view.getContext(), SelfHelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    SelfHelpHomeActivity.start(view.getContext());
                }
            }
        });
        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityManager.getInstance().getActivity(HomeActivity.class) != null) {
                    Intent intent = new Intent(view.getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    HomeActivity.start(view.getContext());
                }
            }
        });
        findViewById(R.id.animation_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        mPersonalHomeListAdapter = new PersonalHomeListAdapter(this);
        recyclerView.setAdapter(mPersonalHomeListAdapter);
        // Opens LookImageActivity with the tapped post's full image list, starting at the tapped
        // index.
        mPersonalHomeListAdapter.setImageClickListener(new PersonalHomeListAdapter.ImageClickListener() {
            @Override
            public void showImage(ArrayList<String> item, int currentPosition) {
                Intent intent = new Intent(getContext(), LookImageActivity.class);
                intent.putStringArrayListExtra("image", item);
                intent.putExtra("currentPosition", currentPosition);
                startActivity(intent);

            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the value passed to getUserInblogs and on to
                // the adapter is already the new page.
                page = page + 1;
                getUserInblogs();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getUserInblogs();
            }
        });
        findViewById(R.id.he_hz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MedalListActivity.start(view.getContext(), mUserId);
            }
        });
        top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MedalListActivity.start(view.getContext(), mUserId);
            }
        });
        top_title = findViewById(R.id.top_title);
        down_title = findViewById(R.id.down_title);
        scroll_layout = findViewById(R.id.scroll_layout);

        // Starts in the y = 0 state: only the lower title bar visible.
        top_title.setAlpha(0);
        down_title.setAlpha(1);
        // Trace with the 450 threshold: y = 0 gives top 0 and down 1; y = 225 gives 0.5 and 0.5;
        // any y of 450 or more gives 1 and 0. The float cast avoids integer division, which would
        // give 0 for every y below 450.
        scroll_layout.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int y, int oldl, int oldy) {
                // A fixed distance in the scroll view's pixel units. It is not measured from the
                // header's real height.
                int userHeadHeight = 450;
                Log.i("222222222222222", userHeadHeight + "");
                float titleAlpha = 1;
                if (y >= userHeadHeight) {
                    titleAlpha = 1;
                } else {
                    titleAlpha = y / (1 * (float) userHeadHeight);
                }
                top_title.setAlpha(titleAlpha);
                down_title.setAlpha(1 - titleAlpha);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_act_new_activity;
    }

    /**
     * Loads page `page` of the user's posts, for both pull-to-refresh and load-more. Both
     * callbacks close the dialog and finish both indicators, because this method does not track
     * which gesture started the request.
     */
    private void getUserInblogs() {

        showDialog("加载中");
        AppNetApi.getUserInblogs(mUserId, page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());

                InblogsBean bean = GsonUtils.jsonToBean(response, InblogsBean.class);
                if (bean.getCode() == 200) {
                    // On code 200, the items are handed to the adapter together with the page
                    // number, user ID, activity and root view. Any code other than 200 and 304
                    // changes nothing.
                    mPersonalHomeListAdapter.setNewData(bean.getData().getItems(), mUserId, page, getActivity(), rootview);
                }
                // Code 304 sends the user to LoginOneClckActivity.
                if (bean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }


            }

        });
    }

    /**
     * Only state 2 is handled. The bubble is hidden only after the countdown and only if no
     * dismissal flag is stored. Storing "2" makes initData keep it hidden on later visits. Events
     * that arrive before the countdown ends are dropped and store nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBubbleEvent aEvent) {
        if (aEvent.state == 2) {
            String data = (String) SPUtils.getData(App.diaryApp, "bubble_zb_" + UserHelper.getUserMobile(getContext()), "");

            if (isClick) {
                if (TextUtils.isEmpty(data)) {
                    bubble_zb.setVisibility(android.view.View.GONE);
                    SPUtils.saveData(App.context, "bubble_zb_" + UserHelper.getUserMobile(getContext()), "2");
                }
            }


        }


    }

    /**
     * Reloads only the attitude, meditation and writing cards. The header, posts, circles and
     * medals are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBtEvent aEvent) {

        getUserAttitudes();
        getUserMeditation();
        getUserSx();
    }

    /**
     * Reloads only the header through getUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateUserInfoEvent aEvent) {

        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds a bottom popup with a text field for commenting on commentId. A blank entry after
     * trimming shows a toast and keeps the popup open. Otherwise the comment is sent and the popup
     * is closed.
     */
    private void showCommentDialog(String commentId) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Setting focus here, before showAtLocation, lets the EditText get key input even though
        // the constructor passed false.
        popupWindow.setFocusable(true);
        // Together with focusability, a touch outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        EditText editText = contentView.findViewById(R.id.edit);
        TextView send = contentView.findViewById(R.id.send);
        editText.setHint("说点什么…");
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 20);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    sendPL(commentId, commentContent);
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The focus and keyboard request runs 300 ms later, after showAtLocation has put the popup
        // on screen.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                //调出软键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
                }
            }
        },300);

    }

    /**
     * Posts a comment with an empty first argument, commentId and the text. Failures are ignored.
     * Success requires a non-empty body that contains "result" and parses with isResult() true.
     * Only then does initData reload the whole page so the new comment can show up.
     */
    private void sendPL(String commentId, String commentContent) {
//说说评论
        AppNetApi.addInblogComment("", commentId, commentContent, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {

                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean != null && bean.isResult()) {
								initData();
                    }
                }
            }
        });
    }

    /**
     * Entry point for loading the whole page, also called from the rb_me tab and after a comment
     * is sent. It sets up the bubble and animation state, then fires eight independent
     * asynchronous requests.
     */
    @Override
    protected void initData() {
        mRlBack.setVisibility(View.VISIBLE);
        String data = (String) SPUtils.getData(App.diaryApp, "bubble_zb_" + UserHelper.getUserMobile(getContext()), "");
        // The bubble is only ever turned on for one's own profile, and only while no dismissal
        // flag is stored. Other profiles leave its visibility untouched here.
        if (mUserId.equals(UserHelper.getUserMobile(getContext()))) {
            bubble_zb.setVisibility(TextUtils.isEmpty(data) ? android.view.View.VISIBLE : android.view.View.GONE);

        }
        animation_view.setVisibility(View.GONE);


        getUserInfo();
        getUserInblogs();
        AppNetApi.getMyCircles("", mUserId, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {


                Timber.i("onResponse2" + response.toString());

                // Circle icons are filled from index 2 down to 0, each one guarded by the list
                // size. For example, size 2 shows circle_iv2 and circle_iv1 and leaves circle_iv3
                // as it was. The "已加入…个" text always shows the full count.
                CirclesBean bean = GsonUtils.jsonToBean(response, CirclesBean.class);
                if (bean.getCode() == 200) {
                    circle_title.setText(mUserId.equals(UserHelper.getUserMobile(getContext())) ? "我的圈子" : "他的圈子");
                    add_num.setText("已加入" + bean.getData().size() + "个");
                    if (bean.getData().size() > 2) {
                        circle_iv3.setVisibility(android.view.View.VISIBLE);
                        GlideUtil.loadImg(getContext(), bean.getData().get(2).getIcon(), 8, circle_iv3);
                    }
                    if (bean.getData().size() > 1) {
                        circle_iv2.setVisibility(android.view.View.VISIBLE);
                        GlideUtil.loadImg(getContext(), bean.getData().get(1).getIcon(), 8, circle_iv2);
                    }
                    if (bean.getData().size() > 0) {
                        circle_iv1.setVisibility(android.view.View.VISIBLE);
                        GlideUtil.loadImg(getContext(), bean.getData().get(0).getIcon(), 8, circle_iv1);
                    }

                }

            }

        });
        getUserAttitudes();
        getUserMedals();
        getUserMeditation();
        getUserSx();


    }

    /**
     * Fills the attitude card. A total of "0" shows the "立即参与" state, where no_lock opens
     * BtLockDialog and its confirm goes to AllStatementActivity with "1". Any other total shows
     * the counts and makes he_bt open MyStatementActivity for this user.
     */
    public void getUserAttitudes() {
        AppNetApi.getUserAttitudes(mUserId, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();

                Timber.i("onResponse2" + response.toString());

                GetUserAttitudesBean bean = GsonUtils.jsonToBean(response, GetUserAttitudesBean.class);
                if (bean.getCode() == 200) {
                    // The total is compared as the string "0", so only that exact value selects
                    // the empty state.
                    if ("0".equals(bean.getTotalNum())) {
                        updateNum.setVisibility(android.view.View.GONE);
                        no_lock.setVisibility(android.view.View.VISIBLE);
                        totalNum.setText("立即参与");
                        no_lock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BtLockDialog.Builder addDialog = new BtLockDialog.Builder(view.getContext());
                                addDialog
                                        .setPOSClickListener(new BtLockDialog.Builder.POSClickListener() {
                                            @Override
                                            public void Delete(String content) {

                                                AllStatementActivity.start(getContext(), "1");

                                            }


                                        });
                                addDialog.show();
                            }
                        });

                    } else {
                        // The he_bt tap target gets a listener only once the user has at least one
                        // attitude.
                        findViewById(R.id.he_bt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MyStatementActivity.start(view.getContext(), mUserId);
                            }
                        });
                        updateNum.setVisibility(android.view.View.VISIBLE);
                        no_lock.setVisibility(android.view.View.GONE);
                        totalNum.setText(bean.getTotalNum() + "条表态");
                        updateNum.setText(bean.getUpdateNum() + "条更新");
                    }

                }


            }
        });
    }

    /**
     * Fills the meditation card the same way as the attitude card. Zero minutes shows "立即冥想", and
     * no_lock opens MxLockDialog, whose confirm starts MeditationActivity. Otherwise he_mx starts
     * MeditationActivity and the card shows the type count and minutes.
     */
    public void getUserMeditation() {
        AppNetApi.getUserMeditation(mUserId, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();

                Timber.i("onResponse2" + response.toString());

                GetUserMeditationBean bean = GsonUtils.jsonToBean(response, GetUserMeditationBean.class);
                if (bean.getCode() == 200) {
                    // Appending "" compares the text form of the minutes, so an int 0 and a string
                    // "0" both select the empty state.
                    if ("0".equals(bean.getMinutes() + "")) {
                        mx_time.setVisibility(android.view.View.GONE);
                        mx_no_lock.setVisibility(android.view.View.VISIBLE);
                        mx_num.setText("立即冥想");
                        mx_no_lock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MxLockDialog.Builder addDialog = new MxLockDialog.Builder(view.getContext());
                                addDialog
                                        .setPOSClickListener(new MxLockDialog.Builder.POSClickListener() {
                                            @Override
                                            public void Delete(String content) {


                                                MeditationActivity.start(view.getContext());
                                            }


                                        });
                                addDialog.show();
                            }
                        });

                    } else {
                        findViewById(R.id.he_mx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MeditationActivity.start(view.getContext());
                            }
                        });
                        mx_time.setVisibility(android.view.View.VISIBLE);
                        mx_no_lock.setVisibility(android.view.View.GONE);
                        mx_num.setText(bean.getNum() + "种冥想");
                        mx_time.setText("已冥想" + bean.getMinutes() + "min");

                    }

                }


            }
        });
    }

    /**
     * Fills the writing card from getUserDiaryData. A count of 0 shows "立即书写", and its dialog's
     * confirm asks for storage, camera and audio permissions. Otherwise he_sx opens
     * MySxListActivity and the card shows the entry count and formatted word count.
     */
    public void getUserSx() {
        AppNetApi.getUserDiaryData(mUserId, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();

                Timber.i("onResponse2" + response.toString());

                UserDiaryDataBean bean = GsonUtils.jsonToBean(response, UserDiaryDataBean.class);
                if (bean.getCode() == 200) {
                    if ("0".equals(bean.getData().getNum() + "")) {
                        sx_time.setVisibility(android.view.View.GONE);
                        sx_no_lock.setVisibility(android.view.View.VISIBLE);
                        sx_num.setText("立即书写");
                        sx_no_lock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SxLockDialog.Builder addDialog = new SxLockDialog.Builder(view.getContext());
                                addDialog
                                        .setPOSClickListener(new SxLockDialog.Builder.POSClickListener() {
                                            @Override
                                            public void Delete(String content) {
                                                XXPermissions.with(getContext())
                                                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        .permission(Manifest.permission.CAMERA)
                                                        .permission(Manifest.permission.RECORD_AUDIO)
                                                        .request(new PermissionCallback() {
                                                            @Override
                                                            public void onGranted(List<String> permissions, boolean all) {
                                                                // all is true only when every requested permission
                                                                // was granted. A partial grant does nothing.
                                                                if (all) {
                                                                    // The page URL carries the logged-in user's role,
                                                                    // mobile and token as query parameters, not the
                                                                    // viewed user's. BrowserActivity receives it with
                                                                    // mode 3 and a title.
                                                                    String url = "https://diary.example/#/pages/note/template?" +
                                                                            "role=" + UserHelper.getUserBean(getContext()).user.role +
                                                                            "&mobile=" + UserHelper.getUserMobile(getContext()) +
                                                                            "&token=" + UserHelper.getUserToken(getContext());
                                                                    BrowserActivity.start(getContext(), url, 3, "心灵书写");

                                                                }
                                                            }
                                                        });

                                            }

                                        });
                                addDialog.show();


                            }
                        });

                    } else {
                        findViewById(R.id.he_sx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens MySxListActivity without passing mUserId.
                                MySxListActivity.start(view.getContext());
                            }
                        });
                        sx_time.setVisibility(android.view.View.VISIBLE);
                        sx_no_lock.setVisibility(android.view.View.GONE);
                        sx_num.setText(bean.getData().getNum() + "篇书写");
                        sx_time.setText(" 已书写" + NumUtils.formatBigNum(bean.getData().getWords() + "") + "字");
                    }

                }


            }
        });
    }

    /**
     * Loads the viewed user's profile into the header and sets the owner or visitor controls.
     * Parsing only starts when the body is non-empty and contains "result". userBean is replaced
     * even when result turns out false, so later clicks see that response.
     */
    private void getUserInfo() {
        showDialog("");
        AppNetApi.getUserIdInfo(mUserId, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();

                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")) {

                        userBean = GsonUtils.jsonToBean(response, UserBean.class);
                        if (userBean != null) {

                            if (userBean.result) {
                                if (userBean.user != null) {
                                    // likeNum goes through NumUtils.formatBigNum before being
                                    // placed between the fixed label parts.
                                    likeNumTv.setText("动态获得  " + NumUtils.formatBigNum(userBean.user.likeNum) + "  次赞");
                                    // An empty avatar is passed as "" so GlideUtil falls back to
                                    // mine_detaful_head.
                                    GlideUtil.setImage(mIvMineImage, TextUtils.isEmpty(userBean.user.avatar) ? "" : userBean.user.avatar,
                                            R.drawable.mine_detaful_head);
                                    GlideUtil.setImage(mIvMineImage1, TextUtils.isEmpty(userBean.user.avatar) ? "" : userBean.user.avatar,
                                            R.drawable.mine_detaful_head);
                                    mNickName.setText(TextUtils.isEmpty(userBean.user.name) ? "【未知】" : userBean.user.name);
                                    mNickName1.setText(TextUtils.isEmpty(userBean.user.name) ? "【未知】" : userBean.user.name);
                                    // Only gender "1" gets sex_man. Any other value, including
                                    // empty or null, gets sex_girl.
                                    mTvSex.setImageResource(TextUtils.equals(userBean.user.gender, "1") ? R.drawable.sex_man : R.drawable.sex_girl);
                                    mTvConstellation.setText(TextUtils.isEmpty(userBean.user.constellation) ? "【未知】" : userBean.user.constellation);
                                    mTvCity.setText(TextUtils.isEmpty(userBean.user.city) ? "【未知】" : userBean.user.city);
                                    mTvSign.setText(TextUtils.isEmpty(userBean.user.sign) ? "【未知】" : userBean.user.sign);
                                    mNumMyFollow.setText(TextUtils.isEmpty(userBean.user.num_my_follow) ? "0" : NumUtils.formatBigNum(userBean.user.num_my_follow));
                                    mNumFollowMe.setText(TextUtils.isEmpty(userBean.user.num_follow_me) ? "0" : NumUtils.formatBigNum(userBean.user.num_follow_me));
                                    mNumViewMe.setText(TextUtils.isEmpty(userBean.user.num_view_me) ? "0" : NumUtils.formatBigNum(userBean.user.num_view_me));
                                    mTvLevelName.setText(TextUtils.isEmpty(userBean.user.level_name) ? "暂无身份" : userBean.user.level_name);
                                    mTvLevel.setText("Lv" + userBean.user.level);

                                    // All three tags are hidden first because this method runs
                                    // again after a follow or an UpdateUserInfoEvent, and the new
                                    // list may be shorter. With 2 tags, tab1 and tab2 show, tab3
                                    // stays gone, rlytTab is visible and tv_all is invisible.
                                    // tags_new must be non-null, since size() is called on it.
                                    tab1.setVisibility(android.view.View.GONE);
                                    tab2.setVisibility(android.view.View.GONE);
                                    tab3.setVisibility(android.view.View.GONE);
                                    rlytTab.setVisibility(userBean.user.tags_new.size() > 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
                                    mTvAll.setVisibility(userBean.user.tags_new.size() > 3 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);

                                    if (userBean.user.tags_new.size() > 2) {
                                        tab3.setVisibility(android.view.View.VISIBLE);
                                        tab3.setText(userBean.user.tags_new.get(2));
                                    }
                                    if (userBean.user.tags_new.size() > 1) {
                                        tab2.setVisibility(android.view.View.VISIBLE);
                                        tab2.setText(userBean.user.tags_new.get(1));
                                    }
                                    if (userBean.user.tags_new.size() > 0) {
                                        tab1.setVisibility(android.view.View.VISIBLE);
                                        tab1.setText(userBean.user.tags_new.get(0));
                                    }
                                    // top_left is hidden when levelNew is null or when both its
                                    // icon and name are empty. Otherwise it shows the level icon,
                                    // falling back to mine_detaful_head, and the name.
                                    if (userBean.user.levelNew != null) {
                                        if (TextUtils.isEmpty(userBean.user.levelNew.icon) && TextUtils.isEmpty(userBean.user.levelNew.name)) {
                                            top_left.setVisibility(android.view.View.GONE);
                                        } else {
                                            top_left.setVisibility(android.view.View.VISIBLE);
                                        }
                                        GlideUtil.setImage(lv_icon, TextUtils.isEmpty(userBean.user.levelNew.icon) ? "" : userBean.user.levelNew.icon,
                                                R.drawable.mine_detaful_head);
                                        lv_name.setText(TextUtils.isEmpty(userBean.user.levelNew.name) ? "" : userBean.user.levelNew.name);
                                    } else {
                                        top_left.setVisibility(android.view.View.GONE);
                                    }
                                    mTvEditData.setVisibility(android.view.View.VISIBLE);
                                    // On one's own profile: follow3, settings and dress-up are
                                    // shown, the visitor buttons are hidden, and mTvEditData opens
                                    // MyCenterActivity. The listener is set again on every reload
                                    // so it always matches the latest ownership.
                                    if (mUserId.equals(UserHelper.getUserMobile(getContext()))) {
                                        follow3.setVisibility(android.view.View.VISIBLE);
                                        mTvEditData.setText("编辑资料");
                                        mSetInfo.setVisibility(android.view.View.VISIBLE);
                                        mTvDressUp.setVisibility(android.view.View.VISIBLE);
                                        mDownBtn.setVisibility(android.view.View.GONE);
                                        mTvEditData.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                EventBus.getDefault().post(new UpdateBubbleEvent(2));

                                                // Reads userBean when the tap happens, so it uses
                                                // que_mbti from the most recent profile response.
                                                MyCenterActivity.start(PersonalNewHomeActivity.this, userBean.user.que_mbti);

                                            }
                                        });

                                    } else {

                                        follow3.setVisibility(android.view.View.GONE);
                                        mSetInfo.setVisibility(android.view.View.GONE);
                                        mTvDressUp.setVisibility(android.view.View.GONE);
                                        mDownBtn.setVisibility(android.view.View.VISIBLE);
                                        // is_followed "1" gives "已关注". Anything else gives "关注".
                                        // mTvFollow and mTvEditData always show the same label.
                                        mTvFollow.setText("1".equals(userBean.user.is_followed) ? "已关注" : "关注");
                                        mTvEditData.setText("1".equals(userBean.user.is_followed) ? "已关注" : "关注");
                                        mTvEditData.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Same follow request as tv_follow in onClick. The
                                                // label afterwards comes from the reloaded profile's
                                                // is_followed, not from this response.
                                                AppNetApi.followUser(mUserId, new CallBackUtil.CallBackString() {

                                                    @Override
                                                    public void onFailure(Call call, Exception e) {
                                                        hideDialog();
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        hideDialog();

                                                        SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                                        // The server's errormsg is shown whatever the
                                                        // outcome, and then the header reloads.
                                                        toast(bean.getErrormsg());
                                                        getUserInfo();
                                                    }

                                                });


                                            }
                                        });

                                    }
                                }
                            }
                        }
                    }
                }


            }
        });

    }

    /**
     * Fills the worn-medal views and medal count. With no medal, or a medal without a mid, both
     * icons get default_select_medal, both names say "未佩戴勋章" and top_right is hidden. medal_num is
     * set whenever a medal object exists, even in that default branch.
     */
    public void getUserMedals() {
        AppNetApi.getUserMedals(mUserId, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();

                Timber.i("onResponse2" + response.toString());

                UserMedalsBean bean = GsonUtils.jsonToBean(response, UserMedalsBean.class);
                if (bean.getCode() == 200) {
                    if (bean.getMedal() == null || bean.getMedal().getMid() == null || TextUtils.isEmpty(bean.getMedal().getMid() + "")) {

                        select_medal.setImageResource(R.drawable.default_select_medal);
                        hz_icon.setImageResource(R.drawable.default_select_medal);
                        medal_name.setText("未佩戴勋章");
                        hz_name.setText("未佩戴勋章");
                        top_right.setVisibility(android.view.View.GONE);
                    } else {
                        if (TextUtils.isEmpty(bean.getMedal().getIcon()) && TextUtils.isEmpty(bean.getMedal().getTotal() + "")) {
                            top_right.setVisibility(android.view.View.GONE);
                        } else {
                            top_right.setVisibility(android.view.View.VISIBLE);
                        }
                        GlideUtil.setImage(hz_icon, TextUtils.isEmpty(bean.getMedal().getIcon()) ? "" : bean.getMedal().getIcon(),
                                R.drawable.default_select_medal);
                        GlideUtil.setImage(select_medal, TextUtils.isEmpty(bean.getMedal().getIcon()) ? "" : bean.getMedal().getIcon(),
                                R.drawable.default_select_medal);
                        // An empty medal name falls back to "未佩戴勋章", while the icon falls back to
                        // default_select_medal through GlideUtil.
                        medal_name.setText(TextUtils.isEmpty(bean.getMedal().getName()) ? "未佩戴勋章" : bean.getMedal().getName());
                        // hz_name shows the total followed by "勋章".
                        hz_name.setText(TextUtils.isEmpty(bean.getMedal().getTotal() + "勋章") ? "" : bean.getMedal().getTotal() + "勋章");

                    }
                    if (bean.getMedal() != null) {
                        medal_num.setText("已获得" + bean.getMedal().getTotal() + "勋章");
                    }
                }


            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it, the bus would keep a reference to
        // this destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        // Every click routed here posts this event first. After the countdown, any such click
        // permanently dismisses the bubble on the first visit.
        EventBus.getDefault().post(new UpdateBubbleEvent(2));
        int viewId = v.getId();
        // The checks are separate ifs, not else-ifs. Because the view IDs differ, only one branch
        // matches a given click.
        if (viewId == R.id.rl_back) {
            finish();
        }

        if (viewId == R.id.set_info || viewId == R.id.set_info1) {
            SettingActivity.start(this);
        }
        if (viewId == R.id.tv_all) {
            // Opens a dialog listing all of the viewed user's tags, not just the three shown
            // inline.
            SeeTagDialog.Builder addDialog = new SeeTagDialog.Builder(getActivity(), userBean.user.tags_new);
            addDialog.show();
        }
        // Unlike the event path, this hides the bubble and stores the flag right away, with no
        // countdown check.
        if (viewId == R.id.dress_up || viewId == R.id.bubble_zb) {
            bubble_zb.setVisibility(android.view.View.GONE);
            SPUtils.saveData(App.context, "bubble_zb_" + UserHelper.getUserMobile(getContext()), "2");

            // Checks the logged-in user's stored gender, not the viewed profile's. "1" or "2" ends
            // the branch. Any other value asks the user to confirm gender in MyCenterActivity.
            if ("1".equals(UserHelper.getUserBean(getActivity()).user.gender) || "2".equals(UserHelper.getUserBean(getActivity()).user.gender)) {

            } else {
                // 性别未设置时提示先去资料页确认
                new MessageDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("请先在资料中确认性别")
                        .setCancel("取消")
                        .setConfirm("确定")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Uses que_mbti from the loaded profile when there is one, and
                                // otherwise from the stored logged-in user.
                                MyCenterActivity.start(PersonalNewHomeActivity.this, (userBean != null ? userBean : UserHelper.getUserBean(getActivity())).user.que_mbti);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
        if (viewId == R.id.tv_follow) {
            // The server's message is toasted, and getUserInfo refreshes the follow labels from
            // is_followed.
            AppNetApi.followUser(mUserId, new CallBackUtil.CallBackString() {

                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();

                    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                    toast(bean.getErrormsg());
                    getUserInfo();
                }

            });
        }
        if (viewId == R.id.tv_chat) {
            // The first chat tap, when the "letter_guide_" plus mobile key is empty, opens
            // LetterGuideActivity1 and stores "true". Every later tap goes straight to
            // EmailSettleStampActivity. Both receive user.name passed through CommonUtils.getStr
            // with a default text.
            String data = (String) SPUtils.getData(App.diaryApp, "letter_guide_" + UserHelper.getUserMobile(getContext()),
                    "");
            if (TextUtils.isEmpty(data)) {
                LetterGuideActivity1.start(getContext(), mUserId, CommonUtils.getStr(userBean.user.name, "亲爱的陌生人"));

                SPUtils.saveData(App.context, "letter_guide_" + UserHelper.getUserMobile(getContext()), "true");

            } else {
                EmailSettleStampActivity.start(getContext(), mUserId,
                        CommonUtils.getStr(userBean.user.name, "亲爱的陌生人"));
            }

        }
        if (viewId == R.id.follow1) {
            // follow1 and follow2 pass mUserId, so they list the viewed user's following and
            // followers.
            PeopleConcernedActivity.start(getContext(), mUserId);
        }

        if (viewId == R.id.follow2) {
            BeConcernedActivity.start(getContext(), mUserId);
        }

        if (viewId == R.id.follow3) {
            // Acts only on one's own profile. getUserInfo also hides follow3 for other users.
            if (mUserId.equals(UserHelper.getUserMobile(getContext()))) {
                HowSeeMeActivity.start(getContext());
            }
        }
    }


}
