/*
 * Shows one user's profile page: the header (avatar, name, sign, counts, level, head widget,
 * medal, meditation and writing blocks) and that user's blog list, whose id comes from the
 * "userId" extra set by start. initView binds the views and wires every listener. initData then
 * requests the profile and the list, so it needs the views that initView has already bound. When
 * getUserInfo succeeds, it fills the header and then chains getUserMedals, getUserMeditation and
 * getUserSx. The list lives in PersonalHomeListAdapter. Row actions go through the adapter's
 * callback to the server, and then either patch one row or reload via getUserInblogs, which shares
 * the page field with pull-to-refresh and load-more. Comparing mUserId with the logged-in user's
 * mobile picks the owner layout (edit profile) or the visitor layout (follow, chat, report).
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.ReportFragment;
import com.bw.diary.dialog.WriteVisibleFragment;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.fragment.ConfirmGuanZhuDialogFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetUserMeditationBean;
import com.bw.diary.net.okhttputil.bean.InblogsBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.net.okhttputil.bean.UserDiaryDataBean;
import com.bw.diary.net.okhttputil.bean.UserMedalsBean;
import com.bw.diary.square.AddCircleDTActivity;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.square.LookImageActivity;
import com.bw.diary.square.MainActivity;
import com.bw.diary.ui.adapter.PersonalHomeListAdapter;
import com.bw.diary.ui.dialog.MxLockDialog;
import com.bw.diary.ui.dialog.SeeTagDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.NumUtils;
import com.bw.diary.utils.PullAnimatorUtil;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import timber.log.Timber;

/**
 * Most state lives in fields that callbacks write later: userBean is filled by getUserInfo, page
 * by the refresh listener, and isClick by the handler countdown. All of these callbacks update
 * views directly, so they assume they run on the main thread.
 */
public class Personal2HomeActivity extends AppActivity {

    private ImageView mSetInfo;
    private TextView mTvEditData;
    private TextView mTvFollow;
    private TextView mTvChat;
    private CircleImageView mIvMineImage,mIvMineImage1;
    private TextView mNickName,mNickName1;
    private ImageView mTvSex;
    private TextView mTvConstellation;
    private TextView mTvCity;
    private TextView mTvSign,tv_sign_new,tv_zhankai,tv_shouqi;
    private View view_count;
    private TextView mNumMyFollow;
    private TextView mNumFollowMe;
    private TextView mNumViewMe;
    private TextView mTvAll;
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private TextView mTvLevelName;
    private TextView mTvLevel;
    private RelativeLayout down_title;
    private RelativeLayout top_title;
    private RelativeLayout rlytTab;
    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;
    /**
     * The shown user's id. initView calls equals on it straight away, so the "userId" extra must
     * be present. Comparing it with UserHelper.getUserMobile decides whether the viewer is the
     * owner.
     */
    String mUserId;

    private RelativeLayout mRlBack1;
    private RelativeLayout mRlBack;

    private LinearLayout follow1, follow2, follow3;
    private TextView my_dt;
    /**
     * 1-based page number sent to getUserInblogs. A refresh resets it to 1. Load-more increments
     * it before the request, and a failed load-more steps it back, so it never drops below 1 from
     * that path.
     */
    private int page = 1;

    /**
     * Tracks whether the sign line is collapsed. The sign expand and collapse code writes it, and
     * setSingleLine reads it when expanding.
     */
    public Boolean flag = true;

    public static void start(Context context, String userId) {
    Intent intent = new Intent(context, Personal2HomeActivity.class);
    // The key here must match getStringExtra("userId") in initView.
    intent.putExtra("userId", userId);
    // 如果不是在Activity中跳转，请为Intent添加一个新的任务栈标记
    if (!(context instanceof Activity)) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
    }

    @Override
    public void finish() {
    super.finish();
    }

    @Override
    protected int getLayoutId() {
    return R.layout.circle2_act_activity;
    }

    /**
     * Last profile parsed by getUserInfo and null before the first success. The tag dialog in
     * onClick checks it for null, and the writing-block tap reads userBean.user.name from it.
     */
    private UserBean userBean;
    private GifImageView img_loading;
    private boolean isClick = false;
    private int time = 3;
    /**
     * Countdown that gates the bubble hint. time starts at 3 and drops by one per message, so
     * isClick turns true on the third tick, about 3 s after initView posts the first message. The
     * message then stops posting itself, and isClick stays true.
     */
    private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
    super.handleMessage(msg);

    time--;
    if (time == 0) {
    isClick = true;
    handler.removeMessages(0);
    } else {
    handler.sendEmptyMessageDelayed(0, 1000);
    }

    }
    };

    @Override
    protected void initView() {
    // Both sizes scale with screen width and feed pullRefreshAnimator in onHeaderMoving. For
    // example, a 1080 px wide screen gives a refresh view size of 72 and a maximum pull height of
    // 360.
    mRefreshSize = ScreenUtils.getScreenWidth(Personal2HomeActivity.this) / 15;
    mMaxRefreshPullHeight = ScreenUtils.getScreenWidth(Personal2HomeActivity.this) / 3;
    img_loading = findViewById(R.id.img_loading);
    img_loading.setImageResource(R.drawable.icon_loading);

    handler.sendEmptyMessageDelayed(0, 1000);
    // Read before any listener that compares against it is attached, since several listeners and
    // my_dt's label depend on it.
    mUserId = getIntent().getStringExtra("userId");
    mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
    mRlBack.setOnClickListener(this);
    mRlBack1 = (RelativeLayout) findViewById(R.id.rl_back1);
    mRlBack1.setOnClickListener(this);

    img_me_bg = findViewById(R.id.img_me_bg);

    mIvMineImage = (CircleImageView) findViewById(R.id.iv_mine_image);
    mIvMineImage1 = (CircleImageView) findViewById(R.id.iv_mine_image1);
    mNickName = (TextView) findViewById(R.id.tv_set_nickName);
    mNickName1 = (TextView) findViewById(R.id.tv_set_nickName1);
    mTvSex = (ImageView) findViewById(R.id.tv_sex);
    mTvConstellation = (TextView) findViewById(R.id.tv_constellation);
    mTvCity = (TextView) findViewById(R.id.tv_city);
    mTvSign = (TextView) findViewById(R.id.tv_sign);

    tv_sign_new = (TextView) findViewById(R.id.tv_sign_new);
    tv_zhankai = (TextView) findViewById(R.id.tv_zhankai);
    tv_shouqi = (TextView) findViewById(R.id.tv_shouqi);
    view_count = findViewById(R.id.view_count);


    mNumMyFollow = (TextView) findViewById(R.id.num_my_follow);

    mNumFollowMe = (TextView) findViewById(R.id.num_follow_me);

    mNumViewMe = (TextView) findViewById(R.id.num_view_me);

    mTvLevel = (TextView) findViewById(R.id.tv_level);
    mSetInfo = (ImageView) findViewById(R.id.set_info);
    mSetInfo.setOnClickListener(this);

    tab1 = findViewById(R.id.tab1);
    tab2 = findViewById(R.id.tab2);
    tab3 = findViewById(R.id.tab3);

    no_lock = findViewById(R.id.no_lock);
    mTvEditData = (TextView) findViewById(R.id.tv_edit_data);
    // The action is chosen by the button's current text. The text 已关注 asks for confirmation first,
    // and 关注 sends the request at once. Any other label, such as the owner's 编辑资料, does nothing
    // here; for the owner, getUserInfo later replaces this listener.
    mTvEditData.setOnClickListener(v -> {

    if (mTvEditData.getText().toString().equals("已关注")) {
    // The dialog reports 1 for confirm and 2 for cancel. Only 1 sends a request.
    ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("确定不再关注？");
    confirmGuanZhuDialogFragment.show(getSupportFragmentManager(), "guanzhu");
    confirmGuanZhuDialogFragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
    @Override
    public void guanZhu(int guanzhu) {
    if (guanzhu == 1) {
    // Both labels send the same followUser call. The button's new text is not set locally but
    // comes from is_followed when getUserInfo reloads the profile after the response.
    AppNetApi.followUser(mUserId, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {
    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
    toast(bean.getErrormsg());
    getUserInfo();
    }

    @Override
    public void onFailure(Call call, Exception e) {
        toast("操作失败，请重试");
    }
    });
    // Dismissed as soon as the request is sent, without waiting for the server's answer.
    confirmGuanZhuDialogFragment.dismiss();
    } else if (guanzhu == 2) {
    confirmGuanZhuDialogFragment.dismiss();
    }
    }
    });
    } else if (mTvEditData.getText().toString().equals("关注")) {
    AppNetApi.followUser(mUserId, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {
    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
    toast(bean.getErrormsg());
    getUserInfo();
    }

    @Override
    public void onFailure(Call call, Exception e) {
        toast("操作失败，请重试");
    }
    });
    }

    });
    mTvAll = (TextView) findViewById(R.id.tv_all);
    mTvAll.setOnClickListener(this);
    mDownBtn = (LinearLayout) findViewById(R.id.down_btn);
    mTvFollow = (TextView) findViewById(R.id.tv_follow);
    mTvFollow.setOnClickListener(this::onClick);

    mTvChat = (TextView) findViewById(R.id.tv_chat);
    mTvChat.setOnClickListener(this::onClick);


    follow1 = findViewById(R.id.follow1);

    follow2 = findViewById(R.id.follow2);

    follow3 = findViewById(R.id.follow3);

    my_dt = findViewById(R.id.my_dt);
    // Chooses between the 我的动态 and TA的动态 headings by the same owner check used across the page.
    my_dt.setText(mUserId.equals(UserHelper.getUserMobile(getContext())) ? "我的动态" : "TA的动态");

    follow1.setOnClickListener(this::onClick);

    follow2.setOnClickListener(this::onClick);

    follow3.setOnClickListener(this::onClick);

    rlytTab = (RelativeLayout) findViewById(R.id.rlyt_tab);

    mTvLevelName = (TextView) findViewById(R.id.level_name);

    add_num = findViewById(R.id.add_num);
    circle_iv1 = findViewById(R.id.circle_iv1);
    circle_iv2 = findViewById(R.id.circle_iv2);
    circle_iv3 = findViewById(R.id.circle_iv3);
    circle_title = findViewById(R.id.circle_title);
    likeNumTv = findViewById(R.id.likeNum);
    rootview = findViewById(R.id.rootview);

    totalNum = findViewById(R.id.totalNum);
    updateNum = findViewById(R.id.updateNum);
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
    // Posts the bubble event before navigating, so tapping this block can hide the bubble hint.
    // The owner opens MyCircleUserActivity; anyone else opens AddCircleActivity for mUserId.
    findViewById(R.id.he_circle).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    EventBus.getDefault().post(new UpdateBubbleEvent(2));
    if (mUserId.equals(UserHelper.getUserMobile(getContext()))) {
    MyCircleUserActivity.start(v.getContext());
    } else {
    AddCircleActivity.start(v.getContext(), mUserId);
    }
    }
    });
    hand_bg = (ImageView) findViewById(R.id.hand_bg);
    tv_result = findViewById(R.id.tv_result);
    hand_bg_title = findViewById(R.id.hand_bg_title);
    tv_result_top = findViewById(R.id.tv_result_top);
    img_jubao_white = (ImageView) findViewById(R.id.img_jubao_white);
    img_jubao_white.setOnClickListener(Personal2HomeActivity.this);
    img_jubao = (ImageView) findViewById(R.id.img_jubao);
    img_jubao.setOnClickListener(this);

    no_data = (LinearLayout) findViewById(R.id.no_data);
    img_no_data = (ImageView) findViewById(R.id.img_no_data);
    tv_no_data = (TextView) findViewById(R.id.tv_no_data);
    bubble_zb = findViewById(R.id.bubble_zb);
    bubble_zb.setOnClickListener(this);
    // Registration here is paired with unregister in onDestroy, and onMessageEvent only receives
    // events between the two.
    EventBus.getDefault().register(this);
    findViewById(R.id.rb_theatre).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

    startActivity(new Intent(v.getContext(), AddCircleDTActivity.class));

    }
    });

    // Opens MainActivity and closes this page. rb_msg below only closes, and rb_interaction opens
    // HomeActivity and closes.
    findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

    startActivity(new Intent(v.getContext(), MainActivity.class));

    finish();

    }
    });

    findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

    finish();

    }
    });

    findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

    HomeActivity.start(v.getContext());
    finish();


    }
    });
    // The he_hz block and top_right both open the same medal list for mUserId.
    findViewById(R.id.he_hz).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

    MedalListActivity.start(v.getContext(), mUserId);

    }
    });
    top_right.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

    MedalListActivity.start(v.getContext(), mUserId);


    }
    });

    recyclerView = findViewById(R.id.recyclerView);
    mPersonalHomeListAdapter = new PersonalHomeListAdapter(Personal2HomeActivity.this);
    recyclerView.setAdapter(mPersonalHomeListAdapter);
    // One callback serves all row actions. type "1" pins or unpins according to isTop, "2" deletes
    // (a mood record when isMood, otherwise a blog), and "3" changes visibility rights. Any other
    // type does nothing.
    mPersonalHomeListAdapter.setPOSClickListener(new PersonalHomeListAdapter.POSClickListener() {
    @Override
    public void Pos(String type, boolean isTop, String id, boolean isMood, int pos, InblogsBean.DataBean.ItemsBean itemsBean) {
    // The row position is kept in a field, but every callback below uses its own pos when the
    // response arrives, so a newer click on another row cannot redirect that update.
    index = pos;
    // Failures in every branch below are ignored, so a failed request leaves the row as it was and
    // shows no message.
    if ("1".equals(type)) {

    if (isTop) {
    AppNetApi.cancleTopInblog(id, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {

    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
    toast(bean.getErrormsg());
    // Unpinning reloads the current page from the server, while pinning, deleting a blog and
    // changing rights only patch the adapter row at pos.
    getUserInblogs(2);


    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });

    } else {
    AppNetApi.setTopInblog(id, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {

    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
    toast(bean.getErrormsg());
    if (mPersonalHomeListAdapter != null) {
    // Patches only the row at pos, without refetching the list.
    mPersonalHomeListAdapter.setTop(pos);
    }

    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });

    }


    } else if ("2".equals(type)) {
    if (isMood) {
    // Deleting a mood record reloads the current page with getUserInblogs(3), while a blog
    // deletion below removes the row locally with setDelete(pos).
    AppNetApi.deleteMoodRecord(id, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {

    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
    toast(bean.getErrormsg());
    getUserInblogs(3);

    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });

    } else {
    AppNetApi.personDeleteInblog(id, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {

    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
    toast(bean.getErrormsg());
    if (mPersonalHomeListAdapter != null) {
    mPersonalHomeListAdapter.setDelete(pos);
    }

    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });

    }


    } else if ("3".equals(type)) {
    // The dialog opens seeded with the row's current rights value. Its answer "0", "1" or "2" is
    // sent as-is to setRightsInblog and then mirrored into the row with setVisible; any other
    // answer sends nothing.
    WriteVisibleFragment writeVisibleFragment = WriteVisibleFragment.newInstance(itemsBean.rights + "");
    writeVisibleFragment.show(getSupportFragmentManager(), "visible");
    writeVisibleFragment.setVisibleListener(new WriteVisibleFragment.VisibleListener() {
    @Override
    public void visible_listner(String msg) {
    if (msg.equals("0")) {
    // When the network check fails, the return also skips the dismiss below, so the dialog stays
    // open after the toast.
    if (!NetworkUtils.getNetworkStatus(Personal2HomeActivity.this)) {
    ToastUtils.showToast("请检查网络环境");
    return;
    }
    AppNetApi.setRightsInblog("0", itemsBean.getBlog_id(), new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {
    mPersonalHomeListAdapter.setVisible(pos, "0");

    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });

    } else if (msg.equals("2")) {
    if (!NetworkUtils.getNetworkStatus(Personal2HomeActivity.this)) {
    ToastUtils.showToast("请检查网络环境");
    return;
    }
    AppNetApi.setRightsInblog("2", itemsBean.getBlog_id(), new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {
    mPersonalHomeListAdapter.setVisible(pos, "2");

    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });
    } else if (msg.equals("1")) {
    if (!NetworkUtils.getNetworkStatus(Personal2HomeActivity.this)) {
    ToastUtils.showToast("请检查网络环境");
    return;
    }
    AppNetApi.setRightsInblog("1", itemsBean.getBlog_id(), new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {
    mPersonalHomeListAdapter.setVisible(pos, "1");

    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });
    }

    // Reached for every answer that passed the network check, including unknown ones, and runs
    // before the rights request completes.
    writeVisibleFragment.dismiss();
    }
    });

    }


    }
    });
    // Opens the image viewer with the tapped row's full image list and the index of the image that
    // was tapped.
    mPersonalHomeListAdapter.setImageClickListener(new PersonalHomeListAdapter.ImageClickListener() {
    @Override
    public void showImage(ArrayList<String> image1, int pos) {

    Intent intent = new Intent(getContext(), LookImageActivity.class);
    intent.putStringArrayListExtra("image", image1);
    intent.putExtra("currentPosition", pos);
    startActivity(intent);
    }
    });
    layout_head = (LinearLayout) findViewById(R.id.layout_head);
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    // Increments before the request. getUserInblogs(1) undoes the increment if the request fails,
    // so a retry asks for the same page.
    page++;
    getUserInblogs(1);


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    // A refresh always restarts from page 1. Load-more and refresh share this one counter.
    page = 1;
    getUserInblogs(0);


    }
    });

    // Records the header view and reads its size after layout. Until that posted read runs,
    // mHeaderHeight and mHeaderWidth stay 0 in onHeaderMoving.
    setHeader(layout_head);
    refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    // Each drag step passes the header's pull offset to both animators. The header is scaled
    // against its measured size and the screen height, and the refresh view uses the size bounds
    // computed in initView.
    PullAnimatorUtil.pullAnimator(mHeaderView, mHeaderHeight, mHeaderWidth, offset, ScreenUtils.getScreenHeight(Personal2HomeActivity.this));
    PullAnimatorUtil.pullRefreshAnimator(mRefreshView, offset, mRefreshSize, mMaxRefreshPullHeight);
    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {


    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {


    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {


    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
    });
    top_title = (RelativeLayout) findViewById(R.id.top_title);
    down_title = (RelativeLayout) findViewById(R.id.down_title);
    scroll_layout = findViewById(R.id.scroll_layout);
    // The top bar starts fully transparent over a fully opaque lower bar, and scrolling fades the
    // top bar in.
    top_title.setAlpha(0);
    down_title.setAlpha(1);
    scroll_layout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    LogUtils.e("222222222222222 ----- " + 600);
    // Opacity grows linearly over the first 600 px of scroll and stays at 1 after that. For
    // example, scrollY 300 gives 0.3 / 0.6 = 0.5, and scrollY 900 gives 1.
    float alpha = 1;
    if (scrollY < 600) {
    alpha = scrollY / (600 * 1.0f);
    }
    top_title.setAlpha(alpha);
    }
    });

    }

    /**
     * Bubble hint. It is hidden either when SPUtils already holds a value for the current user, or
     * when onMessageEvent fires after the countdown.
     */
    TextView bubble_zb;

    TextView circle_title;
    RelativeLayout rootview;
    ImageView circle_iv1, circle_iv2, circle_iv3;
    ImageView select_medal, hz_icon, lv_icon;
    TextView medal_num, medal_name, hz_name, lv_name;
    NestedScrollView scroll_layout;
    private LinearLayout layout_head;
    private LinearLayout top_left;
    private TextView add_num;


    /**
     * The type argument is only read on failure, where 1 (load-more) steps page back; every caller
     * gets the same request for the current page. Both
     * finishLoadMore and finishRefresh run on success and on failure, so whichever gesture started
     * the load is always ended.
     */
    private void getUserInblogs(int type) {
    AppNetApi.getUserInblogs(mUserId, page, new CallBackUtil.CallBackString() {
    @Override
    public void onFailure(Call call, Exception e) {
    if (type == 1 && page > 1) {
    page--;
    }
    refreshLayout.finishLoadMore();
    refreshLayout.finishRefresh();

    }

    @Override
    public void onResponse(String response) {
    // Both finish calls run before parsing, so the refresh or load-more gesture ends even if the
    // body reports an error code.
    refreshLayout.finishLoadMore();
    refreshLayout.finishRefresh();
    Timber.i("onResponse2" + response.toString());
    InblogsBean bean = GsonUtils.jsonToBean(response, InblogsBean.class);
    // With code 200, a non-empty item list is handed to the adapter together with the page number.
    // mask_type is consulted only when the list is empty.
    if (bean.getCode() == 200) {
    if (bean.getData().getItems().size() > 0) {
    recyclerView.setVisibility(View.VISIBLE);
    no_data.setVisibility(View.GONE);

    mPersonalHomeListAdapter.setNewData(bean.getData().getItems(), mUserId, page, getActivity(), rootview);

    } else if (bean.getData().getMask_type().equals("1")) {
    // mask_type "1" and "2" show different placeholder images and hide the list. Any other value
    // is treated as the plain end-of-data case.
    recyclerView.setVisibility(View.GONE);
    no_data.setVisibility(View.VISIBLE);
    img_no_data.setVisibility(View.VISIBLE);
    tv_no_data.setVisibility(View.GONE);
    img_no_data.setImageResource(R.drawable.no_data_homepage);
    } else if (bean.getData().getMask_type().equals("2")) {
    //举报类型
    recyclerView.setVisibility(View.GONE);
    no_data.setVisibility(View.VISIBLE);
    img_no_data.setVisibility(View.VISIBLE);
    tv_no_data.setVisibility(View.GONE);
    img_no_data.setImageResource(R.drawable.no_data_jubao);
    } else {
    // An empty page after the first only shows the end-of-list toast and leaves the already loaded
    // rows on screen. Only an empty first page swaps in the empty placeholder.
    if (page > 1) {
    Toast.makeText(Personal2HomeActivity.this, "已经到底啦~", Toast.LENGTH_SHORT).show();
    } else {
    recyclerView.setVisibility(View.GONE);
    no_data.setVisibility(View.VISIBLE);
    img_no_data.setImageResource(R.drawable.no_order);
    img_no_data.setVisibility(View.VISIBLE);
    tv_no_data.setVisibility(View.GONE);
    }

    }

    }
    // Checked separately from 200: a 304 body sends the user to the one-click login screen.
    if (bean.getCode() == 304) {
    LoginOneClckActivity.start(getActivity());
    }


    }
    });


    }

    /**
     * Only state 2 is handled. This is the value that onClick, the he_circle block and the owner's
     * edit button all post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBubbleEvent event) {
    if (event.state == 2) {
    String bubble_zb_value = (String) SPUtils.getData(App.diaryApp, "bubble_zb_" + UserHelper.getUserMobile(getContext()), "");
    // Before the countdown ends (isClick false), or once a value is stored, the event changes
    // nothing. For example, a tap at 1 s leaves the bubble visible, while a tap at 4 s hides it.
    if (isClick && TextUtils.isEmpty(bubble_zb_value)) {
    bubble_zb.setVisibility(View.GONE);
    // Storing "2" under a key that includes the current user's mobile makes initData hide the
    // bubble on every later visit by that same user.
    SPUtils.saveData(App.context, "bubble_zb_" + UserHelper.getUserMobile(getContext()), "2");
    }
    }
    }

    @Override
    protected void onResume() {
    super.onResume();
    // The observers live as long as the activity, so they are added on the first resume only.
    if (mObserversAdded) {
    return;
    }
    mObserversAdded = true;
    // Each observer is bound to this activity as lifecycle owner. The avatar update goes through
    // GlideUtil with its default head image, then into both avatar views with a center crop plus
    // circle crop; an empty URL is passed as "".
    customViewModel.notify_avatar.observe(Personal2HomeActivity.this, new Observer() {
    @Override
    public void onChanged(Object o) {
    if (o instanceof String) {
    String url = (String) o;
    GlideUtil.setImage(mIvMineImage, TextUtils.isEmpty(url) ? "" : url, R.drawable.mine_detaful_head);
    GlideApp.with(Personal2HomeActivity.this).load(TextUtils.isEmpty(url) ? "" : url) // load string
    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(mIvMineImage);
    GlideApp.with(Personal2HomeActivity.this).load(TextUtils.isEmpty(url) ? "" : url) // load string
    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(mIvMineImage1);
    }

    }
    });

    customViewModel.notify_name.observe(Personal2HomeActivity.this, new Observer() {
    @Override
    public void onChanged(Object o) {
    if (o instanceof String) {
    String url = (String) o;

    mNickName.setText(TextUtils.isEmpty(url) ? "【未知】" : url);

    mNickName1.setText(TextUtils.isEmpty(url) ? "【未知】" : url);

    }

    }
    });

    // Updates both sign views' text, but does not redo the line-count collapse that getUserInfo
    // applies.
    customViewModel.notify_sign.observe(Personal2HomeActivity.this, new Observer() {
    @Override
    public void onChanged(Object o) {
    if (o instanceof String) {
    String url = (String) o;

    mTvSign.setText(TextUtils.isEmpty(url) ? "【未知】" : url);

    tv_sign_new.setText(TextUtils.isEmpty(url) ? "TA还没设置个性签名" : url + "");

    }

    }
    });


    }

    /**
     * Fills the mx_ views from the server. Failures leave them as laid out in the layout file.
     */
    public void getUserMeditation() {
    AppNetApi.getUserMeditation(mUserId, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {

    Timber.i("onResponse2" + response.toString());
    GetUserMeditationBean bean = GsonUtils.jsonToBean(response, GetUserMeditationBean.class);
    if (bean.getCode() == 200) {

    // Compares the text form of getMinutes(), so the test does not depend on the field's type.
    // Zero minutes shows the locked state, where the tap goes through MxLockDialog before
    // MeditationActivity; the he_mx block itself gets no listener in this branch.
    if ("0".equals(bean.getMinutes() + "")) {
    mx_time.setVisibility(View.GONE);
    mx_no_lock.setVisibility(View.VISIBLE);
    mx_num.setText("立即冥想");

    mx_no_lock.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
    MxLockDialog.Builder builder = new MxLockDialog.Builder(view.getContext());
    builder.setPOSClickListener(new MxLockDialog.Builder.POSClickListener() {
    @Override
    public void Delete(String inblog_id) {
    MeditationActivity.start(view.getContext());
    }
    });
    builder.show();


    }
    });
    } else {
    // With minutes recorded, the whole he_mx block opens MeditationActivity directly. For example,
    // num 3 and minutes 45 display 3种冥想 and 已冥想45min.
    findViewById(R.id.he_mx).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

    MeditationActivity.start(v.getContext());

    }
    });

    mx_time.setVisibility(View.VISIBLE);
    mx_no_lock.setVisibility(View.GONE);
    mx_num.setText(bean.getNum() + "种冥想");
    mx_time.setText("已冥想" + bean.getMinutes() + "min");
    }
    }

    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });

    }

    private TextView likeNumTv, totalNum, updateNum;

    private boolean mHeaderSizeReady;

    private View mHeaderView;

    private int mHeaderHeight = 0;

    private int mHeaderWidth = 0;

    private float default_type = 1f;

    private int mRefreshSize;

    private View mRefreshView;

    private int mMaxRefreshPullHeight;

    private ImageView img_me_bg, hand_bg, hand_bg_title, img_jubao, img_jubao_white;
    private LinearLayout mDownBtn;
    private TextView tv_result, tv_result_top;

    private LinearLayout no_data;
    private ImageView img_no_data;
    private TextView no_lock;
    private LinearLayout top_right;
    private TextView sx_num, sx_time, sx_no_lock;
    private TextView mx_num, mx_time, mx_no_lock;
    private PersonalHomeListAdapter mPersonalHomeListAdapter;
    private TextView tv_no_data;
    private int index = 0;
    private boolean mObserversAdded;

    /**
     * Bottom popup for writing a comment on blog id. It is focusable, so the EditText can take
     * input, and a touch outside it closes it.
     */
    private void showCommentDialog(String id) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_dialog, null);
    PopupWindow dialotPopwindow2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    dialotPopwindow2.setFocusable(true);

    dialotPopwindow2.setOutsideTouchable(true);
    EditText editText = view.findViewById(R.id.edit);
    TextView sendBtn = view.findViewById(R.id.send);
    editText.setHint("说点什么…");
    // Anchored to rootview at the bottom, lifted 20 px.
    dialotPopwindow2.showAtLocation(rootview, Gravity.BOTTOM, 0, 20);

    sendBtn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    String msg = editText.getText().toString().trim();
    // The text is trimmed first, so whitespace-only input counts as empty and only shows the
    // toast. A non-empty comment is sent and the popup closes without waiting for the reply.
    if (!TextUtils.isEmpty(msg)) {
    sendPL(id, msg);


    dialotPopwindow2.dismiss();
    } else {
    Toast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
    }
    }
    });
    // The 300 ms delay lets the popup attach and lay out before focus is requested.
    editText.postDelayed(new Runnable() {
    @Override
    public void run() {
    editText.requestFocus();
// 调起软键盘
    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager != null) {
    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    }
    }, 300);
    }

    /**
     * The first argument to addInblogComment is always "". On success it calls initData, which
     * reloads the profile and the current page without resetting page to 1.
     */
    private void sendPL(String id, String pls) {
    AppNetApi.addInblogComment("", id, pls, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {

    // The body must be non-empty and contain "result" before it is parsed. Otherwise nothing
    // happens.
    if (!TextUtils.isEmpty(response) && response.contains("result")) {
    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
    if (bean != null && bean.isResult()) {
    initData();
    }
    }
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });
    }

    /**
     * The bubble check comes first, so a user who has already dismissed the bubble never sees it.
     * The two requests that follow run in parallel and do not depend on each other.
     */
    @Override
    protected void initData() {

    String bubble_zb_value = (String) SPUtils.getData(App.diaryApp, "bubble_zb_" + UserHelper.getUserMobile(getContext()), "");
    if (!TextUtils.isEmpty(bubble_zb_value)) {
    bubble_zb.setVisibility(View.GONE);
    }
    getUserInfo();
    getUserInblogs(0);
    }

    /**
     * Fills the sx_ views and wires the he_sx block. This method is only called from getUserInfo
     * after userBean.user has been checked, so the tap can read the user's name.
     */
    public void getUserSx() {
    AppNetApi.getUserDiaryData(mUserId, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {
    Timber.i("onResponse2" + response.toString());
    UserDiaryDataBean userDiaryDataBean = GsonUtils.jsonToBean(response, UserDiaryDataBean.class);
    if (userDiaryDataBean.getCode() == 200) {
    findViewById(R.id.he_sx).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

    // The count is read when tapped, from the response captured here. A zero count shows a toast
    // instead of opening HeSxActivity.
    if ("0".equals(userDiaryDataBean.getData().getNum() + "")) {
    toast("Ta很懒,没有书写任何内容");
    } else {
    HeSxActivity.start(v.getContext(), mUserId, userBean.user.name);
    }


    }
    });
    sx_time.setVisibility(View.VISIBLE);
    sx_no_lock.setVisibility(View.GONE);
    sx_num.setText(userDiaryDataBean.getData().getNum() + "篇书写");
    sx_time.setText(" 已书写" + NumUtils.formatBigNum(userDiaryDataBean.getData().getWords() + "") + "字");
    }
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });
    }

    /**
     * Loads the profile for mUserId and repaints the whole header. Every listener set in here
     * replaces the one from the previous call, so calling it again after a follow or edit is safe
     * for click handling.
     */
    final void getUserInfo() {

    AppNetApi.getUserIdInfo(mUserId, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {
    Timber.i("onResponse2" + response.toString());
    // A missing body, one without "result", a failed parse, result false or a null user all return
    // early. In those cases the header keeps its old values and the medal, meditation and writing
    // loads are not started.
    if (TextUtils.isEmpty(response) || !response.contains("result")) {
    return;
    }
    userBean = GsonUtils.jsonToBean(response, UserBean.class);

    if (userBean == null || !userBean.result || userBean.user == null) {
    return;
    }

    likeNumTv.setText("动态获得" + "  " + NumUtils.formatBigNum(userBean.user.likeNum) + "  " + "次赞");
    // Glide.with throws for a destroyed activity, so the avatar loads are skipped if the response
    // arrives after the page has closed.
    if (!isDestroyed()) {
    GlideApp.with(Personal2HomeActivity.this).load(TextUtils.isEmpty(userBean.user.avatar) ? "" : userBean.user.avatar) // load string
    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(mIvMineImage);
    GlideApp.with(Personal2HomeActivity.this).load(TextUtils.isEmpty(userBean.user.avatar) ? "" : userBean.user.avatar) // load string
    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(mIvMineImage1);
    }

    mNickName.setText(TextUtils.isEmpty(userBean.user.name) ? "【未知】" : userBean.user.name);

    mNickName1.setText(TextUtils.isEmpty(userBean.user.name) ? "【未知】" : userBean.user.name);

    // TextUtils.equals accepts null, so any gender other than "1", including a missing one, shows
    // the sex_girl icon.
    mTvSex.setImageResource(TextUtils.equals(userBean.user.gender, "1") ?
    R.drawable.sex_man : R.drawable.sex_girl);

    mTvConstellation.setText(TextUtils.isEmpty(userBean.user.constellation) ? "【未知】" : userBean.user.constellation);

    mTvCity.setText(TextUtils.isEmpty(userBean.user.city) ? "【未知】" : userBean.user.city);

    mTvSign.setText(TextUtils.isEmpty(userBean.user.sign) ? "【未知】" : userBean.user.sign);

    tv_sign_new.setText(TextUtils.isEmpty(userBean.user.sign) ? "TA还没设置个性签名" : userBean.user.sign + "");

    if (TextUtils.isEmpty(userBean.user.sign)) {
    tv_sign_new.setText("TA还没设置个性签名");
    } else {
    // getLineCount is only meaningful after layout, so the check runs in a posted runnable. Two or
    // three lines collapse to one with the expand link and a fixed 360 px top margin on
    // view_count. More than three lines collapse the same way, and a single line shows neither
    // link.
    tv_sign_new.setText(userBean.user.sign + "");

    //获取TextView的行数
    tv_sign_new.post(new Runnable() {
    @Override
    public void run() {
    if (tv_sign_new.getLineCount() > 1 && tv_sign_new.getLineCount() <= 3) {
    flag = true;
    tv_sign_new.setEllipsize(TextUtils.TruncateAt.END);
    tv_sign_new.setLines(1);
    tv_shouqi.setVisibility(View.GONE);
    tv_zhankai.setVisibility(View.VISIBLE);
    setMargins(view_count, 0, 360, 0, 0);

    } else if (tv_sign_new.getLineCount() > 3) {
    flag = true;
    tv_sign_new.setLines(1);
    tv_shouqi.setVisibility(View.GONE);
    tv_zhankai.setVisibility(View.VISIBLE);
    setMargins(view_count, 0, 360, 0, 0);
    } else {
    flag = false;
    tv_sign_new.setEllipsize(null);
    tv_sign_new.setSingleLine(flag);
    tv_shouqi.setVisibility(View.GONE);
    tv_zhankai.setVisibility(View.GONE);
    }
    }
    });

    // Expanding clears single-line mode and swaps the links. After layout it pushes view_count
    // down by the text's measured height plus 300 px; for example, text 150 px tall gives a 450 px
    // top margin.
    tv_zhankai.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
    flag = false;
    tv_sign_new.setEllipsize(null);
    tv_sign_new.setSingleLine(flag);
    tv_zhankai.setVisibility(View.GONE);
    tv_shouqi.setVisibility(View.VISIBLE);

    tv_sign_new.post(new Runnable() {
    @Override
    public void run() {
    if (tv_sign_new.getLineCount() > 1) {
    setMargins(view_count, 0, tv_sign_new.getMeasuredHeight() + 300, 0, 0);
    }


    }
    });
    }
    });

    // Measures again after layout, while the text is still expanded, so getLineCount returns the
    // full count. Two or more lines collapse back to the 360 px layout, and one line leaves
    // everything as it is.
    tv_shouqi.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

    tv_sign_new.post(new Runnable() {
    @Override
    public void run() {
    if (tv_sign_new.getLineCount() > 1 && tv_sign_new.getLineCount() <= 3) {
    flag = true;
    tv_sign_new.setEllipsize(TextUtils.TruncateAt.END);
    tv_sign_new.setLines(1);
    tv_shouqi.setVisibility(View.GONE);
    tv_zhankai.setVisibility(View.VISIBLE);
    setMargins(view_count, 0, 360, 0, 0);

    } else if (tv_sign_new.getLineCount() > 3) {
    flag = true;
    tv_sign_new.setEllipsize(TextUtils.TruncateAt.END);
    tv_sign_new.setLines(1);
    tv_shouqi.setVisibility(View.GONE);
    tv_zhankai.setVisibility(View.VISIBLE);
    setMargins(view_count, 0, 360, 0, 0);
    }
    }
    });

    }
    });
    }

    // An empty count shows "0" instead of going through formatBigNum.
    mNumMyFollow.setText(TextUtils.isEmpty(userBean.user.num_my_follow) ? "0" : NumUtils.formatBigNum(userBean.user.num_my_follow));

    mNumFollowMe.setText(TextUtils.isEmpty(userBean.user.num_follow_me) ? "0" : NumUtils.formatBigNum(userBean.user.num_follow_me));

    mNumViewMe.setText(TextUtils.isEmpty(userBean.user.num_view_me) ? "0" : NumUtils.formatBigNum(userBean.user.num_view_me));


    mTvLevelName.setText(TextUtils.isEmpty(userBean.user.level_name) ? "暂无身份" : userBean.user.level_name);

    mTvLevel.setText("Lv" + userBean.user.level);
    // All three tabs are always hidden, whatever the profile contains.
    tab1.setVisibility(View.GONE);
    tab2.setVisibility(View.GONE);
    tab3.setVisibility(View.GONE);
    GlideUtil.setImageMe(Personal2HomeActivity.this, img_me_bg, userBean.user.background);
    // An empty userType hides the frame. The "0" branch and the other branch run the same steps:
    // an empty widget hides both frame views, and otherwise the widget image is loaded into both
    // views and hand_bg is offset by widget_id.
    if (TextUtils.isEmpty(userBean.user.userType)) {
    hand_bg.setVisibility(View.INVISIBLE);
    hand_bg_title.setVisibility(View.INVISIBLE);
    } else {
    if (userBean.user.userType.equals("0")) {
    if (TextUtils.isEmpty(userBean.user.head_widget.widget)) {
    hand_bg.setVisibility(View.INVISIBLE);
    hand_bg_title.setVisibility(View.INVISIBLE);
    } else {

    hand_bg.setVisibility(View.VISIBLE);
    hand_bg_title.setVisibility(View.VISIBLE);
    GlideUtil.setImage(Personal2HomeActivity.this, hand_bg, userBean.user.head_widget.widget + "");
    GlideUtil.setImage(Personal2HomeActivity.this, hand_bg_title, userBean.user.head_widget.widget + "");
    // The offsets are given in dp and passed through ScreenUtils.dip2px before setMargins. Any
    // widget_id not listed resets the margins to 0, so a previous widget's offset does not stay
    // behind when the profile reloads.
    if (userBean.user.head_widget.widget_id.equals("2")) {
    setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5));
    } else if (userBean.user.head_widget.widget_id.equals("1")) {
    setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 0.3f));
    } else if (userBean.user.head_widget.widget_id.equals("3")) {
    setMargins(hand_bg, 0, ScreenUtils.dip2px(getActivity(), 1.5f), 0, 0);
    } else if (userBean.user.head_widget.widget_id.equals("4")) {
    setMargins(hand_bg, 0, 0, ScreenUtils.dip2px(getActivity(), 1f), ScreenUtils.dip2px(getActivity(), 4));
    } else if (userBean.user.head_widget.widget_id.equals("12")) {

    setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5));
    } else if (userBean.user.head_widget.widget_id.equals("7")) {

    setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 3));


    } else if (userBean.user.head_widget.widget_id.equals("10")) {

    setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5));


    } else {
    setMargins(hand_bg, 0, 0, 0, 0);

    }
    }
    } else {
    if (TextUtils.isEmpty(userBean.user.head_widget.widget)) {
    hand_bg.setVisibility(View.INVISIBLE);
    hand_bg_title.setVisibility(View.INVISIBLE);
    } else {

    hand_bg.setVisibility(View.VISIBLE);
    hand_bg_title.setVisibility(View.VISIBLE);
    GlideUtil.setImage(Personal2HomeActivity.this, hand_bg, userBean.user.head_widget.widget + "");
    GlideUtil.setImage(Personal2HomeActivity.this, hand_bg_title, userBean.user.head_widget.widget + "");
    if (userBean.user.head_widget.widget_id.equals("2")) {
    setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5));
    } else if (userBean.user.head_widget.widget_id.equals("1")) {
    setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 0.3f));
    } else if (userBean.user.head_widget.widget_id.equals("3")) {
    setMargins(hand_bg, 0, ScreenUtils.dip2px(getActivity(), 1.5f), 0, 0);
    } else if (userBean.user.head_widget.widget_id.equals("4")) {
    setMargins(hand_bg, 0, 0, ScreenUtils.dip2px(getActivity(), 1f), ScreenUtils.dip2px(getActivity(), 4));
    } else if (userBean.user.head_widget.widget_id.equals("12")) {

    setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5));
    } else if (userBean.user.head_widget.widget_id.equals("7")) {

    setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 3));


    } else if (userBean.user.head_widget.widget_id.equals("10")) {

    setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5));


    } else {
    setMargins(hand_bg, 0, 0, 0, 0);

    }
    }
    }


    }

    // The result text is shown in both the header and the top bar, or hidden from both.
    if (!TextUtils.isEmpty(userBean.user.que_mbti)) {
    tv_result.setVisibility(View.VISIBLE);
    tv_result.setText(userBean.user.que_mbti);
    tv_result_top.setVisibility(View.VISIBLE);
    tv_result_top.setText(userBean.user.que_mbti);
    } else {
    tv_result.setVisibility(View.GONE);
    tv_result_top.setVisibility(View.GONE);
    }

    mTvEditData.setVisibility(View.VISIBLE);

    // Owner layout: chat, report, settings and down_btn are hidden, and the button turns into
    // 编辑资料. follow3 is hidden for owner and visitor alike.
    if (mUserId.equals(UserHelper.getUserMobile(getContext()))) {
    mTvChat.setVisibility(View.GONE);
    follow3.setVisibility(View.GONE);
    mTvEditData.setText("编辑资料");
    mTvEditData.setTextColor(0xFF333333);
    mTvEditData.setBackgroundResource(R.drawable.bg_private_chat_3);
    mSetInfo.setVisibility(View.GONE);
    img_jubao.setVisibility(View.GONE);
    img_jubao_white.setVisibility(View.GONE);
    mDownBtn.setVisibility(View.GONE);
    // Replaces the label-matching listener from initView, so the owner's button no longer reacts
    // as a follow button. It opens MyCenterActivity with the user's que_mbti.
    mTvEditData.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    EventBus.getDefault().post(new UpdateBubbleEvent(2));
    MyCenterActivity.start(Personal2HomeActivity.this, userBean.user.que_mbti);

    }
    });
    } else {


    mTvChat.setVisibility(View.VISIBLE);
    follow3.setVisibility(View.GONE);
    mSetInfo.setVisibility(View.GONE);
    img_jubao.setVisibility(View.VISIBLE);
    img_jubao_white.setVisibility(View.VISIBLE);
    mDownBtn.setVisibility(View.GONE);
    // Only the value "1" counts as followed. Both follow buttons and the edit button's colours and
    // background follow this flag.
    boolean isFollowed = "1".equals(userBean.user.is_followed);
    mTvFollow.setText(isFollowed ? "已关注" : "关注");
    mTvEditData.setText(isFollowed ? "已关注" : "关注");
    mTvEditData.setTextColor(isFollowed ? 0xFF31c5ca : 0xFFFFFFFF);
    mTvEditData.setBackgroundResource(isFollowed ? R.drawable.bg_radius_3_line1_31c5ca : R.drawable.bg_radius_3_31c5ca);


    }
    // The medal, meditation and writing blocks load once the profile is here, since the writing
    // block's tap reads userBean.
    getUserMedals();
    getUserMeditation();
    getUserSx();

    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });

    }

    @Override
    protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Drops any pending countdown message, so handleMessage never runs after the page is
    // destroyed.
    handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills the medal views from the worn medal. A failure or a non-200 code leaves them
     * unchanged.
     */
    public void getUserMedals() {
    AppNetApi.getUserMedals(mUserId, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {

    Timber.i("onResponse2" + response.toString());
    UserMedalsBean bean = GsonUtils.jsonToBean(response, UserMedalsBean.class);
    if (bean.getCode() == 200) {


    // A medal counts as worn only if it exists and has a non-empty mid. top_right is then hidden
    // only when both icon and total are empty, and a missing icon falls back to
    // default_select_medal.
    if (bean.getMedal() != null && bean.getMedal().getMid() != null && !TextUtils.isEmpty(bean.getMedal().getMid() + "")) {
    if (TextUtils.isEmpty(bean.getMedal().getIcon()) && TextUtils.isEmpty(bean.getMedal().getTotal() + "")) {
    top_right.setVisibility(View.GONE);
    } else {
    top_right.setVisibility(View.VISIBLE);
    }
    GlideUtil.setImage(hz_icon, TextUtils.isEmpty(bean.getMedal().getIcon()) ? "" : bean.getMedal().getIcon(), R.drawable.default_select_medal);
    GlideUtil.setImage(select_medal, TextUtils.isEmpty(bean.getMedal().getIcon()) ? "" : bean.getMedal().getIcon(), R.drawable.default_select_medal);
    medal_name.setText(TextUtils.isEmpty(bean.getMedal().getName()) ? "" : bean.getMedal().getName());
    hz_name.setText(TextUtils.isEmpty(bean.getMedal().getName()) ? "" : bean.getMedal().getName());
    } else {
    // No worn medal: both medal images show the default and both names read 未佩戴勋章.
    top_right.setVisibility(View.GONE);
    select_medal.setImageResource(R.drawable.default_select_medal);
    hz_icon.setImageResource(R.drawable.default_select_medal);
    medal_name.setText("未佩戴勋章");
    hz_name.setText("未佩戴勋章");
    }
    // The total is shown whenever a medal object exists, even when none is worn.
    if (bean.getMedal() != null) {
    medal_num.setText("已获得" + bean.getMedal().getTotal() + "勋章");
    }
    }

    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @SingleClick
    @Override
    public void onClick(View v) {
    // Every click routed here posts the bubble event first. The checks below are separate ifs, so
    // each id is tested in turn rather than stopping at the first match.
    EventBus.getDefault().post(new UpdateBubbleEvent(2));
    int id = v.getId();
    if (id == R.id.rl_back || id == R.id.rl_back1) {
    finish();
    }

    if (id == R.id.set_info) {//设置
    SettingActivity.start(Personal2HomeActivity.this);
    }

    // The tag dialog opens only after a profile has loaded.
    if (id == R.id.tv_all && userBean != null && userBean.user != null) {
    //全部标签
    new SeeTagDialog.Builder(getActivity(), userBean.user.tags_new).show();
    }

    // Follows without the confirmation step used by the edit button, then reloads the profile to
    // refresh the labels.
    if (id == R.id.tv_follow) {
    AppNetApi.followUser(mUserId, new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {
    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
    toast(bean.getErrormsg());
    getUserInfo();
    }

    @Override
    public void onFailure(Call call, Exception e) {
        toast("操作失败，请重试");
    }
    });


    }

    if (id == R.id.img_jubao_white || id == R.id.img_jubao) {
    //举报或拉黑
    ReportFragment reportFragment = ReportFragment.newInstance();
    reportFragment.show(getSupportFragmentManager(), "report");
    reportFragment.setReportListener(new ReportFragment.ReportListener() {
    @Override
    public void report(int type) {
    // The report dialog answers 0 to ask for its own confirm step, 1 to report and 2 to block. The
    // last two close the dialog before acting.
    if (type == 0) {
    reportFragment.setConfirm();
    } else if (type == 1) {//举报
    reportFragment.dismiss();
    reportUser(1);
    } else if (type == 2) {//拉黑
    reportFragment.dismiss();
    shieldUser();
    }
    }
    });

    }
    if (id == R.id.tv_chat) {
    //私聊

    ChatActivity.actionStart(getContext(), mUserId, 1, "", "", null, null);

    }

    // follow1 and follow2 open the same screen for mUserId, at tab positions 0 and 1.
    if (id == R.id.follow1) {
    //关注了
    startActivity(new Intent(Personal2HomeActivity.this, GuanZhuFansActivity.class).putExtra("userid", mUserId).putExtra("position", 0));
    }
    if (id == R.id.follow2) {
    //粉丝
    startActivity(new Intent(Personal2HomeActivity.this, GuanZhuFansActivity.class).putExtra("userid", mUserId).putExtra("position", 1));
    }
    // This branch also requires the owner check, but follow3 is hidden in both layouts set by
    // getUserInfo.
    if (id == R.id.follow3 && mUserId.equals(UserHelper.getUserMobile(getContext()))) {
    //谁看过我
    HowSeeMeActivity.start(getContext());
    }


    }


    /**
     * Only type 1 starts the report screen, and any other value does nothing.
     */
    public void reportUser(int type) {

    if (type == 1) {
    // Request code 8009 is matched in onActivityResult.
    startActivityForResult(new Intent(Personal2HomeActivity.this, ReportActivity.class).putExtra("key_type", "user").putExtra("key", mUserId + ""), 8009);

    }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result code of 200 from the report screen closes this page. Any other result code, or a
    // different request code, keeps it open.
    if (requestCode == 8009 && resultCode == 200) {
    finish();
    }
    }

    /**
     * Blocks mUserId. On code 200 the current page is reloaded with type 0; other codes and
     * failures change nothing.
     */
    public void shieldUser() {
    AppNetApi.shieldUserNew(mUserId + "", new CallBackUtil.CallBackString() {
    @Override
    public void onResponse(String response) {

    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
    if (bean.getCode() == 200) {
    getUserInblogs(0);
    }
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
    });
    }

    /**
     * Values are raw pixels. When the view's LayoutParams are not MarginLayoutParams, the call
     * does nothing.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
    if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
    p.setMargins(l, t, r, b);
    // Changing LayoutParams in place takes effect only after this relayout request.
    v.requestLayout();
    }
    }


    /**
     * Returns this so calls can be chained. The size fields stay at 0 until the posted runnable
     * runs after layout.
     */
    public Personal2HomeActivity setHeader(View header) {
    mHeaderView = header;
    // Width and height are 0 before the first layout pass, so they are read in a posted runnable
    // rather than here.
    header.post(new Runnable() {
    @Override
    public void run() {
    mHeaderHeight = mHeaderView.getHeight();
    mHeaderWidth = mHeaderView.getWidth();
    mHeaderSizeReady = true;
    }
    });
    return this;
    }


}
