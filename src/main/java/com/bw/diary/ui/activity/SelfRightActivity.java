/*
 * Builds a screen of group listings from several independent network requests, and sends taps on
 * the results to chat, detail, consultant and image screens. initView binds every view, sets up
 * the grids, spacing and refresh listeners, and asks for the first page of the group list.
 * initData then requests the latest group, the sign-up grid, the chat rooms and the banner. Every
 * callback parses the JSON string with GsonUtils, acts only on code 200 and touches only its own
 * section, so responses may arrive in any order, but all of them use views bound in initView.
 * Shared state is small: mPageNum is written by refresh, load-more and getGroupList failures;
 * latestGroupBean is read by click listeners when tapped; and the sign-up and chat room adapters
 * are created on their first successful response.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.fragment.AppUpdataDialogFragment;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ChatGroupRoomBean;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupBannerBean;
import com.bw.diary.net.okhttputil.bean.GroupListBean;
import com.bw.diary.net.okhttputil.bean.LatestGroupBean;
import com.bw.diary.square.MainActivity;
import com.bw.diary.ui.adapter.AutoPollRecyclerView;
import com.bw.diary.ui.adapter.ChatGroupRoomAdapter;
import com.bw.diary.ui.adapter.HomeGroupAdapter;
import com.bw.diary.ui.adapter.ImageUrlGroupAdapter;
import com.bw.diary.ui.adapter.ScrollSpeedLinearLayoutManger;
import com.bw.diary.ui.adapter.SignGroupAdapter;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.widget.MyViewPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * Screen of group listings. It shows a card for the latest group, a two-column sign-up grid, a
 * chat room grid, a paged staggered group list with pull-to-refresh and load-more, and a marketing
 * banner. Each section is filled by its own request and keeps its layout state until a 200
 * response arrives. Request failures leave the sections as they were.
 */
public class SelfRightActivity extends AppActivity {


    /**
     * Adapter of the paged staggered list. It is created once in initView, and every successful
     * group-list response attaches it again and passes it the current mPageNum.
     */
    private HomeGroupAdapter mHomeGroupAdapter;

    private View view;

    /**
     * Spacing for two-column staggered grids, shared by recyclerView and rcy_chat_room. It casts
     * each child's params to StaggeredGridLayoutManager.LayoutParams, so it works only under a
     * StaggeredGridLayoutManager.
     */
    RecyclerView.ItemDecoration gridItemDecoration;

    /**
     * Spacing for a two-column GridLayoutManager that also pads the outer edges. Its cast needs
     * GridLayoutManager.LayoutParams on every child.
     */
    RecyclerView.ItemDecoration gridItemDecoration_new;

    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page of the staggered group list. Refresh sets it to 1, and load-more adds 1
     * before requesting. A failed request for page 2 or later takes it back down, but only if
     * nothing else has moved it in the meantime.
     */
    private int mPageNum = 1;
    private RecyclerView recyclerView;

    /**
     * Header of the sign-up grid. It is visible only while the last successful sign-up response
     * held at least one group.
     */
    private TextView tv_group;


    /**
     * Null until the first 200 sign-up response. That response creates it and sets up
     * rcy_sign_group; later responses only replace its data.
     */
    private SignGroupAdapter signGroupAdapter;
    private RecyclerView rcy_sign_group;

    private TextView tv_group_chat_room;
    private RecyclerView rcy_chat_room;
    /**
     * Follows the same lazy pattern as signGroupAdapter: the first 200 chat room response creates
     * it, and later ones call setNewData.
     */
    private ChatGroupRoomAdapter chatGroupRoomAdapter;
    private TextView tv_roomType;


    ImageView img_label;
    TextView time_str;
    TextView title_name;
    ImageView no_xzhd;

    TextView down_name_left;

    LinearLayout dialogs_top;
    /**
     * Last parsed latest-group response. The click listeners set in getLatestGroup read this field
     * at tap time rather than a value captured when they were set, so after a newer response they
     * act on the newer group.
     */
    LatestGroupBean latestGroupBean;
    TextView status;
    TextView go_name;//进入
    FrameLayout dialogs;
    CircleImageView head_iv1;
    CircleImageView head_iv2;
    CircleImageView head_iv3;
    CircleImageView head_iv4;
    ImageView image_tv;
    TextView name;
    LinearLayout go_consult;//进入
    /**
     * Sound-wave animation next to the status text. It is visible only when the latest group has
     * status 1.
     */
    LottieAnimationView lottieLike;
    TextView qualification;

    /**
     * Assigned in getLatestGroup, not initView, so it stays null until a 200 response with a
     * non-empty group name arrives.
     */
    TagFlowLayout mTabFlowLayout;
    /**
     * Each banner click reuses this field to build its event map. initData declares a local of the
     * same name, which leaves this field untouched.
     */
    HashMap<String, String> hashMap;

    /**
     * Holds the banner and its indicator. It is hidden on a non-200 banner response and shown when
     * a 200 response has at least one entry.
     */
    private RelativeLayout layout_banner;
    private Banner banner;
    private MyViewPagerIndicator indicator;

    private RelativeLayout rl_back;
    private AutoPollRecyclerView recyclerView_top;
    private ScrollSpeedLinearLayoutManger layoutManager;


    private RelativeLayout layout_chat_room;
    private GifImageView gifImageView;

    private LinearLayout friend_llyt;
    /**
     * Link to GroupRoomMoreActivity. It is shown and hidden together with the chat room section.
     */
    private TextView mx_more;


    /**
     * Layout resource for this screen, handed to AppActivity through this override.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_self_right;
    }

    /**
     * Binds the views, configures layout managers, spacing and refresh listeners, then requests
     * the first page of the group list. The other sections are requested in initData.
     */
    @Override
    protected void initView() {

        // Lets the content draw under the status bar and asks for dark status bar icons through
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        gifImageView = findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        // If ActivityManager already holds a MainActivity, FLAG_ACTIVITY_REORDER_TO_FRONT brings
        // that instance forward instead of stacking a second one. Otherwise MainActivity.start
        // creates it.
        findViewById(R.id.hzgc_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去广场页再选择


                MainActivity mainAc = ActivityManager.getInstance().getActivity(MainActivity.class);
                if (mainAc != null) {
                    Intent it = new Intent(v.getContext(), MainActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(it);
                } else {
                    //主页跳转打开
                    MainActivity.start(v.getContext());
                }
            }
        });
        img_label = findViewById(R.id.img_label);
        rl_back = findViewById(R.id.rl_back);
        // The back control only closes this activity; no result is set for the caller.
        rl_back.setOnClickListener(v -> {
            finish();
        });
        layout_banner = findViewById(R.id.layout_banner);
        banner = findViewById(R.id.group_banner);
        indicator = findViewById(R.id.indicator_line);

        layout_chat_room = findViewById(R.id.layout_chat_room);

        friend_llyt = findViewById(R.id.friend_llyt);
        mHomeGroupAdapter = new HomeGroupAdapter(getContext());
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView_top = findViewById(R.id.recyclerView_top);

        // Two vertical columns whose items keep their own heights. The manager is attached here
        // and again below, after auto-measure is switched on.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mStaggeredGridLayoutManager);

        // The animation is loaded and started once here. getLatestGroup only toggles the view's
        // visibility.
        lottieLike = findViewById(R.id.lottieLike);
        lottieLike.setAnimation(R.raw.sound_wave);
        lottieLike.playAnimation();

        qualification = findViewById(R.id.qualification);
        image_tv = findViewById(R.id.image_tv);

        // Auto-measure lets the list size itself to its content. Turning nested scrolling off
        // keeps the list out of nested scrolling with its parent.
        mStaggeredGridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);


        // Offsets are in pixels. Every item gets 26 below, and adapter positions 0 and 1, the
        // first row in two columns, get 52 above. An even spanIndex (left column) gets 13 on the
        // right and an odd one 13 on the left, giving a 26 gap between the columns and none at the
        // outer edges. Example: position 3 in span 1 gets top 0, left 13, bottom 26.
        gridItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a child with
                // no adapter position, such as one being removed, and that case takes the top-0
                // branch.
                int pos = parent.getChildAdapterPosition(view);
                outRect.bottom = 26;
                if (pos == 0 || pos == 1) {
                    outRect.top = 26 * 2;
                } else {
                    outRect.top = 0;
                }
                if (spanIndex % 2 == 0) {
                    outRect.right = 26 / 2;
                } else {
                    outRect.left = 26 / 2;
                }
            }
        };

        // Uses the same vertical rules as gridItemDecoration, but the outer side also gets 26: the
        // left column gets left 26 and right 13, the right column left 13 and right 26. Two items
        // in a row therefore sit 26 from each edge and 26 (13 + 13) apart.
        gridItemDecoration_new = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                int pos = parent.getChildAdapterPosition(view);
                outRect.bottom = 26;
                if (pos == 0 || pos == 1) {
                    outRect.top = 26 * 2;
                } else {
                    outRect.top = 0;
                }
                if (spanIndex % 2 == 0) {
                    outRect.left = 26;
                    outRect.right = 26 / 2;

                } else {
                    outRect.left = 26 / 2;
                    outRect.right = 26;
                }
            }
        };

        // Only the staggered spacing goes on the group list, and the same instance is added to
        // rcy_chat_room below.
        recyclerView.addItemDecoration(gridItemDecoration);


        title_name = findViewById(R.id.title_name);


        rcy_sign_group = findViewById(R.id.rcy_sign_group);
        tv_group = findViewById(R.id.tv_group);

        tv_group_chat_room = findViewById(R.id.tv_group_chat_room);
        rcy_chat_room = findViewById(R.id.rcy_chat_room);
        // The chat room grid mirrors the group list: two staggered columns, auto-measure, fixed
        // size, nested scrolling off and the same spacing.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcy_chat_room.setLayoutManager(staggeredGridLayoutManager);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        rcy_chat_room.setLayoutManager(staggeredGridLayoutManager);
        rcy_chat_room.setHasFixedSize(true);
        rcy_chat_room.setNestedScrollingEnabled(false);
        rcy_chat_room.addItemDecoration(gridItemDecoration);


        // Views of the latest-group card. Only getLatestGroup fills them and sets their listeners.
        status = findViewById(R.id.status);
        go_name = findViewById(R.id.go_name);
        dialogs = findViewById(R.id.dialogs);
        head_iv1 = findViewById(R.id.head_iv1);
        head_iv2 = findViewById(R.id.head_iv2);
        head_iv3 = findViewById(R.id.head_iv3);
        head_iv4 = findViewById(R.id.head_iv4);
        time_str = findViewById(R.id.time_str);
        down_name_left = findViewById(R.id.down_name_left);
        name = findViewById(R.id.name);
        dialogs_top = findViewById(R.id.dialogs_top);
        no_xzhd = findViewById(R.id.no_xzhd);
        go_consult = findViewById(R.id.go_consult);

        layoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(false);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh closes its header after a fixed 2000 ms, not when the requests finish.
        // It turns load-more back on, since a short page may have turned it off. It resets
        // mPageNum before getGroupList copies it, so page 1 is requested. The banner is not
        // requested again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                //刷新中。。。。。
                refreshLayout.setEnableLoadMore(true);
                mPageNum = 1;
                getLatestGroup();
                getGroupList();
                getSignGroupList();
                getUserChatRoom();


            }
        });

        // Load-more also closes after a fixed 2000 ms, whatever the request returns.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // mPageNum is incremented before the request, which sends the new value. onFailure
                // steps it back, so the next load-more asks for the failed page again.
                mPageNum++;
                getGroupList();

            }
        });
        mx_more = findViewById(R.id.mx_more);
        // Opens the full chat room list without extras.
        mx_more.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(),GroupRoomMoreActivity.class));
        });

        // First page request; mPageNum is still 1 here.
        getGroupList();

    }

    /**
     * Starts the latest-group, sign-up, chat room and banner requests one after another without
     * waiting for any of them. It then sends a getMaiDian event whose map comes from
     * getMaiDianDefault, passing null as the callback.
     */
    @Override
    protected void initData() {
        getLatestGroup();
        getSignGroupList();
        getUserChatRoom();
        getMarketingChart();
        HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_psychological_group_display");

        AppNetApi.getMaiDian(hashMap, null);
        LogUtils.e("sssssssssssssssssss");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Fills the latest-group card. The response first puts the card in its empty state, with
     * no_xzhd shown and go_consult hidden. Only a 200 code with a non-empty name switches it to
     * the filled state, so any other response leaves it empty. Status 1 then selects the
     * in-progress layout and any other status the sign-up layout, and each branch sets its own
     * click listeners.
     */
    public void getLatestGroup() {
        AppNetApi.getLatestGroup("", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // The field is replaced before the code check. From here on, listeners set by an
                // earlier response read this object.
                latestGroupBean = GsonUtils.jsonToBean(response, LatestGroupBean.class);
                no_xzhd.setVisibility(View.VISIBLE);
                go_consult.setVisibility(View.GONE);
                if (latestGroupBean.getCode() == 200) {
                    if (!TextUtils.isEmpty(latestGroupBean.getData().getName())) {
                        //标识 0:成长 1:付费或免费
                        if (!TextUtils.isEmpty(latestGroupBean.getData().getRoomType())) {
                            img_label.setVisibility(View.VISIBLE);
                            // A label is shown only for roomType "0" or "1". Any other value, or
                            // an empty one, hides it.
                            if (latestGroupBean.getData().getRoomType().equals("0")) {
                                img_label.setImageDrawable(getResources().getDrawable(R.drawable.icon_main_chengzhang));
                            } else if (latestGroupBean.getData().getRoomType().equals("1")) {
                                // Only an empty price or the exact strings "0" and "0.0" count as free; "0.00" or
                                // "0.5" get the paid icon. The same string test decides group_type
                                // in the click events below.
                                if (TextUtils.isEmpty(latestGroupBean.getData().getSinglePrice()) || latestGroupBean.getData().getSinglePrice().equals("0.0") || latestGroupBean.getData().getSinglePrice().equals("0")) {
                                    img_label.setImageDrawable(getResources().getDrawable(R.drawable.icon_group_mianfei));
                                } else {
                                    img_label.setImageDrawable(getResources().getDrawable(R.drawable.icon_group_fufei));
                                }

                            } else {
                                img_label.setVisibility(View.GONE);

                            }
                        } else {
                            img_label.setVisibility(View.GONE);
                        }

                        no_xzhd.setVisibility(View.GONE);
                        go_consult.setVisibility(View.VISIBLE);
                        //标题
                        title_name.setText(latestGroupBean.getData().getName());
                        // Consultant fields are read directly from getConsultant(), so the
                        // response must carry a consultant whenever the group name is set.
                        qualification.setText(latestGroupBean.getData().getConsultant().getQualification());
                        time_str.setText(latestGroupBean.getData().getTimeStr());
                        name.setText(latestGroupBean.getData().getConsultant().getName());
                        // The isFinishing check skips the image load once the activity is closing.
                        // The corner radius given to GlideUtil is 3 dp converted to pixels.
                        if (SelfRightActivity.this != null && !SelfRightActivity.this.isFinishing()) {
                            GlideUtil.loadImg(SelfRightActivity.this, latestGroupBean.getData().getConsultant().getImage(), ScreenUtils.dip2px(getActivity(), 3), image_tv);
                        }
                        //主题标签
                        mTabFlowLayout = findViewById(R.id.tab_flowlayout);
                        // The tag row is looked up on every filled response. Both status branches
                        // below use it, so it must be assigned before the status check.
                        if (latestGroupBean.getData().getThemes() != null && latestGroupBean.getData().getThemes().size() > 0) {
                            mTabFlowLayout.setVisibility(View.VISIBLE);
                            LayoutInflater mInflater = LayoutInflater.from(getActivity());
                            // Each theme string becomes one TextView inflated from tv_tab1.
                            // setSelected returning false leaves every tag unselected when the
                            // adapter is set.
                            mTabFlowLayout.setAdapter(new TagAdapter<String>(latestGroupBean.getData().getThemes()) {


                                @Override
                                public View getView(FlowLayout parent, int position, String o) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_tab1,
                                            mTabFlowLayout, false);
                                    tv.setText(o);
                                    return tv;
                                }

                                @Override
                                public boolean setSelected(int position, String s) {
                                    return false;
                                }
                            });
                        } else {
                            // With no themes the row is hidden, but any adapter from an earlier
                            // response stays attached.
                            mTabFlowLayout.setVisibility(View.GONE);

                        }


                        // All four heads are hidden first so avatars from an earlier response
                        // never linger. Each branch below shows only the views it fills.
                        head_iv1.setVisibility(View.GONE);
                        head_iv2.setVisibility(View.GONE);
                        head_iv3.setVisibility(View.GONE);
                        head_iv4.setVisibility(View.GONE);
                        // Status 1 picks the in-progress layout. Every other value, including 0,
                        // falls through to the sign-up layout in the else branch.
                        if (latestGroupBean.getData().getStatus() == 1) {
                            dialogs.setVisibility(View.GONE);
                            dialogs_top.setVisibility(View.VISIBLE);
                            status.setText("正在进行");
                            lottieLike.setVisibility(View.VISIBLE);
                            // Removes the tag-row listener that a sign-up response may have set,
                            // and makes the row non-clickable.
                            mTabFlowLayout.setOnClickListener(null);
                            mTabFlowLayout.setClickable(false);
                            go_name.setText("加入");
                            // The count here comes from getOnlineMemberNum; the sign-up branch
                            // uses getOnlookerNum instead.
                            down_name_left.setText(latestGroupBean.getData().getOnlineMemberNum() + "人已加入");
                            if (latestGroupBean.getData().getAvatars() != null) {
                                // In progress, avatar i goes into head_iv(i+1) for up to four
                                // entries, and extra entries are ignored. Example: 2 avatars fill
                                // head_iv1 and head_iv2. A null or empty URL is passed as "",
                                // together with the default head drawable. Views are only switched
                                // to VISIBLE here; all four are hidden before each rebuild.
                                if (latestGroupBean.getData().getAvatars().size() > 3) {
                                    head_iv4.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv4, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(3)) ? "" : latestGroupBean.getData().getAvatars().get(3), R.drawable.mine_detaful_head);
                                }

                                if (latestGroupBean.getData().getAvatars().size() > 2) {
                                    head_iv3.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv3, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(2)) ? "" : latestGroupBean.getData().getAvatars().get(2), R.drawable.mine_detaful_head);

                                }
                                if (latestGroupBean.getData().getAvatars().size() > 1) {
                                    head_iv2.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv2, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(1)) ? "" : latestGroupBean.getData().getAvatars().get(1), R.drawable.mine_detaful_head);

                                }
                                if (latestGroupBean.getData().getAvatars().size() > 0) {
                                    head_iv1.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv1, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(0)) ? "" : latestGroupBean.getData().getAvatars().get(0), R.drawable.mine_detaful_head);
                                }
                            }

                            // A tap sends a click event with the title, group_type and kid "2",
                            // then routes. If the consultant's user equals the signed-in user's
                            // mobile, or the user's role is "2", the room check runs. Otherwise a
                            // user with isJoined 1 also gets the room check, and anyone else opens
                            // GroupDetailsInActivity. When the consultant user is empty, nothing
                            // happens after the event.
                            go_consult.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Fast repeated taps are dropped before any event or request
                                    // is sent.
                                    if (DoubleClickUtils.isFastDoubleClick()) {
                                        return;
                                    }

                                    HashMap<String, String> mai = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");

                                    mai.put("group_title", "" + latestGroupBean.getData().getName());
                                    // group_type is "2" for roomType "0", otherwise "4" for an
                                    // empty price or "0" or "0.0", otherwise "3". roomType must be
                                    // non-null here, because this expression has no empty check
                                    // for it.
                                    mai.put("group_type", "" + (latestGroupBean.getData().getRoomType().equals("0") ? "2" : (TextUtils.isEmpty(latestGroupBean.getData().getSinglePrice()) || latestGroupBean.getData().getSinglePrice().equals("0") || latestGroupBean.getData().getSinglePrice().equals("0.0") ? "4" : "3")));
                                    mai.put("kid", "2");
                                    AppNetApi.getMaiDian(mai, null);

                                    if (!TextUtils.isEmpty(latestGroupBean.getData().getId() + "")) {
                                        if (!TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                            //判断是否咨询师  自己是否顾问
                                            if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext())) || (UserHelper.getUserBean(SelfRightActivity.this).user.role.equals("2"))) {
                                                // Room check results: 200 opens ChatGroupActivity
                                                // with the group id and the returned joinType as
                                                // string extras. 202 shows AppUpdataDialogFragment
                                                // built from v_control under the tag "appUpdate".
                                                // 500, other codes and request failures do nothing.
                                                AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {

                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                        if (enterRoomBean.getCode() == 200) {
                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                            intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                            getContext().startActivity(intent);
                                                        } else if (enterRoomBean.getCode() == 202) {
                                                            AppUpdataDialogFragment.newInstance(enterRoomBean.getV_control() + "")
                                                                    .show(getSupportFragmentManager(), "appUpdate");
                                                        } else if (enterRoomBean.getCode() == 500) {
                                                        }
                                                    }
                                                });
                                            } else {
                                                // A user who is neither the consultant nor role "2"
                                                // enters the room only after joining; otherwise that
                                                // user goes to the details page.
                                                if (latestGroupBean.getData().getIsJoined() == 1) {
                                                    AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                        @Override
                                                        public void onFailure(Call call, Exception e) {

                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                            EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                            if (enterRoomBean.getCode() == 200) {
                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                getContext().startActivity(intent);
                                                            } else if (enterRoomBean.getCode() == 202) {
                                                                AppUpdataDialogFragment.newInstance(enterRoomBean.getV_control() + "")
                                                                        .show(getSupportFragmentManager(), "appUpdate");
                                                            } else if (enterRoomBean.getCode() == 500) {
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // Every route from this card passes 3 to
                                                    // GroupDetailsInActivity; a banner click passes 1.
                                                    GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 3);
                                                }

                                            }
                                        }
                                    }
                                }
                            });
                            // In the in-progress state go_name repeats the go_consult flow: the
                            // same guard, event fields and routing.
                            go_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.isFastDoubleClick()) {
                                        return;
                                    }

                                    HashMap<String, String> mai = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");

                                    mai.put("group_title", "" + latestGroupBean.getData().getName());
                                    mai.put("group_type", "" + (latestGroupBean.getData().getRoomType().equals("0") ? "2" : (TextUtils.isEmpty(latestGroupBean.getData().getSinglePrice()) || latestGroupBean.getData().getSinglePrice().equals("0") || latestGroupBean.getData().getSinglePrice().equals("0.0") ? "4" : "3")));
                                    mai.put("kid", "2");
                                    AppNetApi.getMaiDian(mai, null);
                                    if (!TextUtils.isEmpty(latestGroupBean.getData().getId() + "")) {
                                        if (!TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                            //判断是否咨询师  自己是否顾问
                                            if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext())) || (UserHelper.getUserBean(SelfRightActivity.this).user.role.equals("2"))) {
                                                AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {

                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                        if (enterRoomBean.getCode() == 200) {
                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                            intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                            getContext().startActivity(intent);
                                                        } else if (enterRoomBean.getCode() == 202) {
                                                            AppUpdataDialogFragment.newInstance(enterRoomBean.getV_control() + "")
                                                                    .show(getSupportFragmentManager(), "appUpdate");
                                                        } else if (enterRoomBean.getCode() == 500) {
                                                        }
                                                    }
                                                });
                                            } else {

                                                if (latestGroupBean.getData().getIsJoined() == 1) {
                                                    AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                        @Override
                                                        public void onFailure(Call call, Exception e) {

                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                            EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                            if (enterRoomBean.getCode() == 200) {
                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                getContext().startActivity(intent);
                                                            } else if (enterRoomBean.getCode() == 202) {
                                                                AppUpdataDialogFragment.newInstance(enterRoomBean.getV_control() + "")
                                                                        .show(getSupportFragmentManager(), "appUpdate");
                                                            } else if (enterRoomBean.getCode() == 500) {
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 3);
                                                }

                                            }
                                        }
                                    }
                                }
                            });

                            // Tapping the status row routes like go_consult but has no
                            // double-click guard. Its event carries only kid "2" and is sent only
                            // when the consultant user is non-empty.
                            dialogs_top.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(latestGroupBean.getData().getId() + "")) {
                                        if (!TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                            HashMap<String, String> maiDian = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                                            maiDian.put("kid", "2");
                                            AppNetApi.getMaiDian(maiDian, null);
                                            //判断是否咨询师  自己是否顾问
                                            if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext())) || (UserHelper.getUserBean(SelfRightActivity.this).user.role.equals("2"))) {
                                                AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {

                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                        if (enterRoomBean.getCode() == 200) {
                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                            intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                            getContext().startActivity(intent);
                                                        } else if (enterRoomBean.getCode() == 202) {
                                                            AppUpdataDialogFragment.newInstance(enterRoomBean.getV_control() + "")
                                                                    .show(getSupportFragmentManager(), "appUpdate");
                                                        } else if (enterRoomBean.getCode() == 500) {
                                                        }
                                                    }
                                                });
                                            } else {
                                                if (latestGroupBean.getData().getIsJoined() == 1) {
                                                    AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                        @Override
                                                        public void onFailure(Call call, Exception e) {

                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                            EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                            if (enterRoomBean.getCode() == 200) {
                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                getContext().startActivity(intent);
                                                            } else if (enterRoomBean.getCode() == 202) {
                                                                AppUpdataDialogFragment.newInstance(enterRoomBean.getV_control() + "")
                                                                        .show(getSupportFragmentManager(), "appUpdate");
                                                            } else if (enterRoomBean.getCode() == 500) {
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 3);
                                                }

                                            }
                                        }
                                    }
                                }
                            });

                        } else {
                            // In the sign-up layout the status row is not tappable, and any
                            // listener left by an in-progress response is removed.
                            dialogs_top.setVisibility(View.VISIBLE);
                            dialogs.setVisibility(View.GONE);
                            status.setText("报名中");
                            lottieLike.setVisibility(View.GONE);
                            dialogs_top.setOnClickListener(null);
                            dialogs_top.setClickable(false);
                            //0或者空是免费，其他数字都是收费
                            if (TextUtils.isEmpty(latestGroupBean.getData().getSinglePrice())) {
                                // isJoined 1 always wins and shows the joined label. Otherwise an
                                // empty price, "0" or "0.0" gives the free sign-up label, and any
                                // other price gives the plain sign-up label. Example: price
                                // "0.00", not joined, gets the plain sign-up label.
                                if (latestGroupBean.getData().getIsJoined() == 1) {
                                    go_name.setText("已报名");
                                } else {
                                    go_name.setText("免费报名");
                                }
                            } else {
                                if (latestGroupBean.getData().getSinglePrice().equals("0") || latestGroupBean.getData().getSinglePrice().equals("0.0")) {
                                    if (latestGroupBean.getData().getIsJoined() == 1) {
                                        go_name.setText("已报名");
                                    } else {
                                        go_name.setText("免费报名");
                                    }
                                } else {
                                    if (latestGroupBean.getData().getIsJoined() == 1) {
                                        go_name.setText("已报名");
                                    } else {
                                        go_name.setText("报名");
                                    }

                                }
                            }


                            // In this state the count comes from getOnlookerNum.
                            down_name_left.setText(latestGroupBean.getData().getOnlookerNum() + "人已报名");
                            // Unlike the in-progress branch, only sizes 1 to 3 show avatars, and
                            // the slots shift. Three avatars fill head_iv1 to head_iv3 in order,
                            // two fill head_iv2 and head_iv3, and one fills head_iv1. Example: [a,
                            // b] puts a in head_iv2 and b in head_iv3. Zero or more than three
                            // entries leave all heads hidden, and head_iv4 is never used here.
                            if (latestGroupBean.getData().getAvatars() != null) {
                                if (latestGroupBean.getData().getAvatars().size() == 3) {
                                    head_iv3.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv3, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(2)) ? "" : latestGroupBean.getData().getAvatars().get(2), R.drawable.mine_detaful_head);
                                    head_iv2.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv2, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(1)) ? "" : latestGroupBean.getData().getAvatars().get(1), R.drawable.mine_detaful_head);
                                    head_iv1.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv1, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(0)) ? "" : latestGroupBean.getData().getAvatars().get(0), R.drawable.mine_detaful_head);

                                } else if (latestGroupBean.getData().getAvatars().size() == 2) {
                                    head_iv3.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv3, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(1)) ? "" : latestGroupBean.getData().getAvatars().get(1), R.drawable.mine_detaful_head);

                                    head_iv2.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv2, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(0)) ? "" : latestGroupBean.getData().getAvatars().get(0), R.drawable.mine_detaful_head);
                                } else if (latestGroupBean.getData().getAvatars().size() == 1) {

                                    head_iv1.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv1, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(0)) ? "" : latestGroupBean.getData().getAvatars().get(0), R.drawable.mine_detaful_head);
                                }
                            }

                            // In the sign-up state go_consult sends kid "1" and checks only
                            // whether the consultant is the signed-in user. That user gets the
                            // room check and everyone else the details page, whatever isJoined or
                            // the role says.
                            go_consult.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (DoubleClickUtils.isFastDoubleClick()) {
                                        return;
                                    }

                                    HashMap<String, String> mai = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                                    mai.put("kid", "1");
                                    mai.put("group_title", "" + latestGroupBean.getData().getName());
                                    mai.put("group_type", "" + (latestGroupBean.getData().getRoomType().equals("0") ? "2" : (TextUtils.isEmpty(latestGroupBean.getData().getSinglePrice()) || latestGroupBean.getData().getSinglePrice().equals("0") || latestGroupBean.getData().getSinglePrice().equals("0.0") ? "4" : "3")));
                                    AppNetApi.getMaiDian(mai, null);
                                    if (!TextUtils.isEmpty(latestGroupBean.getData().getId() + "")) {
                                        if (!TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {

                                            //判断是否咨询师
                                            if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                                // Handles the room check result the same way as in
                                                // the in-progress branch.
                                                AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {

                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                        if (enterRoomBean.getCode() == 200) {
                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                            intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                            getContext().startActivity(intent);
                                                        } else if (enterRoomBean.getCode() == 202) {
                                                            AppUpdataDialogFragment.newInstance(enterRoomBean.getV_control() + "")
                                                                    .show(getSupportFragmentManager(), "appUpdate");
                                                        } else if (enterRoomBean.getCode() == 500) {
                                                        }
                                                    }
                                                });
                                            } else {
                                                GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 3);
                                            }
                                        }
                                    }
                                }
                            });

                            // Routes like go_consult in this state but has no double-click guard,
                            // and the event is sent only when the consultant user is non-empty.
                            go_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(latestGroupBean.getData().getId() + "")) {
                                        if (!TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                            HashMap<String, String> mai = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                                            mai.put("kid", "1");
                                            mai.put("group_title", "" + latestGroupBean.getData().getName());
                                            mai.put("group_type", "" + (latestGroupBean.getData().getRoomType().equals("0") ? "2" : (TextUtils.isEmpty(latestGroupBean.getData().getSinglePrice()) || latestGroupBean.getData().getSinglePrice().equals("0") || latestGroupBean.getData().getSinglePrice().equals("0.0") ? "4" : "3")));
                                            AppNetApi.getMaiDian(mai, null);
                                            //判断是否咨询师  自己是否顾问
                                            if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                                AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {

                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                        if (enterRoomBean.getCode() == 200) {
                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                            intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                            getContext().startActivity(intent);
                                                        } else if (enterRoomBean.getCode() == 202) {
                                                            AppUpdataDialogFragment.newInstance(enterRoomBean.getV_control() + "")
                                                                    .show(getSupportFragmentManager(), "appUpdate");
                                                        } else if (enterRoomBean.getCode() == 500) {
                                                        }
                                                    }
                                                });
                                            } else {
                                                GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 3);
                                            }
                                        }
                                    }
                                }
                            });
                            // Tapping the theme tags does the same as go_name in the sign-up
                            // state. This listener is set only in this branch; an in-progress
                            // response clears it.
                            mTabFlowLayout.setOnClickListener(view -> {
                                if (!TextUtils.isEmpty(latestGroupBean.getData().getId() + "")) {
                                    if (!TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                        HashMap<String, String> mai = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                                        mai.put("kid", "1");
                                        mai.put("group_title", "" + latestGroupBean.getData().getName());
                                        mai.put("group_type", "" + (latestGroupBean.getData().getRoomType().equals("0") ? "2" : (TextUtils.isEmpty(latestGroupBean.getData().getSinglePrice()) || latestGroupBean.getData().getSinglePrice().equals("0") || latestGroupBean.getData().getSinglePrice().equals("0.0") ? "4" : "3")));
                                        AppNetApi.getMaiDian(mai, null);
                                        //判断是否咨询师  自己是否顾问
                                        if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                            AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {

                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (enterRoomBean.getCode() == 200) {
                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                        getContext().startActivity(intent);
                                                    } else if (enterRoomBean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance(enterRoomBean.getV_control() + "")
                                                                .show(getSupportFragmentManager(), "appUpdate");
                                                    } else if (enterRoomBean.getCode() == 500) {
                                                    }
                                                }
                                            });
                                        } else {
                                            GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 3);
                                        }
                                    }
                                }
                            });

                        }
                    }
                }
            }
        });
    }

    /**
     * Requests one page of the staggered list. The value of mPageNum at call time is kept in page,
     * and both the request and the failure check use that copy, even if mPageNum changes while the
     * request is in flight.
     */
    public void getGroupList() {
        final int page = mPageNum;
        AppNetApi.getGroupListNew("1", page + "", "1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Undoes only this request's own increment. Page 1 is never lowered, and if a
                // refresh reset mPageNum or another load-more moved it, the values differ and
                // nothing changes. Example: load-more moves 2 to 3, page 3 fails while mPageNum is
                // still 3, so it returns to 2.
                if (page > 1 && mPageNum == page) {
                    mPageNum--;
                }
            }

            @Override
            public void onResponse(String response) {
                //群聊列表
                GroupListBean groupListBean = GsonUtils.jsonToBean(response, GroupListBean.class);
                if (groupListBean.getCode() == 200) {
                    // setNewData receives mPageNum as it stands when the response arrives, not the
                    // copy in page. The adapter is attached again on every success.
                    mHomeGroupAdapter.setNewData(groupListBean.getData(), mPageNum);
                    recyclerView.setAdapter(mHomeGroupAdapter);

                    // Fewer than 10 items marks the last page and turns load-more off; 10 or more
                    // keeps it on. Example: a page of 7 turns it off, while a page of exactly 10
                    // keeps it on even if the next page comes back empty.
                    if (groupListBean.getData().size() < 10) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
            }
        });
    }


    /**
     * 获取新列表和报名中的群聊
     */
    public void getSignGroupList() {
        // Always asks for page 1 and passes "0" as the third argument, where getGroupList passes
        // "1". Refresh fetches it again, but it is never paged.
        AppNetApi.getGroupListNew("1", "1", "0", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                GroupListBean groupListBean = GsonUtils.jsonToBean(response, GroupListBean.class);
                if (groupListBean.getCode() == 200) {
                    // The header follows whether the data is null or empty, and the adapter is
                    // created or updated either way.
                    if (groupListBean.getData() != null && groupListBean.getData().size() > 0) {
                        tv_group.setVisibility(View.VISIBLE);
                    } else {
                        tv_group.setVisibility(View.GONE);
                    }

                    // The first success creates the adapter, a plain two-column GridLayoutManager
                    // with no item decoration, and the update callback. Later successes only swap
                    // the data and redraw.
                    if (signGroupAdapter == null) {
                        signGroupAdapter = new SignGroupAdapter(getActivity(), groupListBean.getData(), getActivity());
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        rcy_sign_group.setLayoutManager(gridLayoutManager);
                        rcy_sign_group.setAdapter(signGroupAdapter);

                        // The adapter reports codes through this callback. Only 202 is acted on,
                        // by showing AppUpdataDialogFragment with the given info.
                        signGroupAdapter.setAppUpdateListener(new SignGroupAdapter.AppUpdateListener() {
                            @Override
                            public void update(int msg, String info) {
                                if (msg == 202) {

                                    AppUpdataDialogFragment.newInstance(info + "")
                                            .show(getSupportFragmentManager(), "appUpdate");
                                }
                            }
                        });
                    } else {
                        signGroupAdapter.setNewData(groupListBean.getData());
                        signGroupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * 获取聊天室列表
     */
    public void getUserChatRoom() {
        // Requests the chat room list with "1" and "6". It has no paging, and only refresh fetches
        // it again.
        AppNetApi.getUserChatRoom("1", "6", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                ChatGroupRoomBean chatGroupRoomBean = GsonUtils.jsonToBean(response, ChatGroupRoomBean.class);
                if (chatGroupRoomBean.getCode() == 200) {
                    // Both branches apply the same visibility rule: any rooms show the title, the
                    // more link and the container, and none hides all three. The first success
                    // also creates the adapter, and later ones pass the data with 1 to setNewData.
                    if (chatGroupRoomAdapter == null) {
                        if (chatGroupRoomBean.getData().size() > 0) {
                            tv_group_chat_room.setVisibility(View.VISIBLE);
                            mx_more.setVisibility(View.VISIBLE);
                            tv_group_chat_room.setVisibility(View.VISIBLE);
                            layout_chat_room.setVisibility(View.VISIBLE);
                        } else {
                            tv_group_chat_room.setVisibility(View.GONE);
                            mx_more.setVisibility(View.GONE);
                            tv_group_chat_room.setVisibility(View.GONE);
                            layout_chat_room.setVisibility(View.GONE);
                        }
                        chatGroupRoomAdapter = new ChatGroupRoomAdapter(getActivity(), chatGroupRoomBean.getData());
                        rcy_chat_room.setAdapter(chatGroupRoomAdapter);
                    } else {
                        chatGroupRoomAdapter.setNewData(chatGroupRoomBean.getData(), 1);
                        if (chatGroupRoomBean.getData().size() > 0) {
                            tv_group_chat_room.setVisibility(View.VISIBLE);
                            mx_more.setVisibility(View.VISIBLE);
                            tv_group_chat_room.setVisibility(View.VISIBLE);
                            layout_chat_room.setVisibility(View.VISIBLE);
                        } else {
                            tv_group_chat_room.setVisibility(View.GONE);
                            mx_more.setVisibility(View.GONE);
                            tv_group_chat_room.setVisibility(View.GONE);
                            layout_chat_room.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    /**
     * Loads the banner once, from initData; refresh does not call it. A 200 response with entries
     * shows and starts the banner, a 200 with no entries leaves the layout as it was, and any
     * other code hides it.
     */
    public void getMarketingChart() {

        AppNetApi.getMarketingChart(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                GroupBannerBean groupBannerBean = GsonUtils.jsonToBean(response, GroupBannerBean.class);
                if (groupBannerBean.getCode() == 200) {
                    if (groupBannerBean.getData().size() > 0) {
                        layout_banner.setVisibility(View.VISIBLE);
                        ImageUrlGroupAdapter imageUrlAdapter = new ImageUrlGroupAdapter(groupBannerBean.getData());
                        // The indicator is tied to the banner's ViewPager2 with the entry count,
                        // so its page count matches the data.
                        indicator.setColor();
                        indicator.setViewPager(banner.getViewPager2(), groupBannerBean.getData().size());
                        indicator.setType(0);
                        // The lifecycle observer ties the banner to this activity's lifecycle, and
                        // pages turn every 4000 ms.
                        banner.setAdapter(imageUrlAdapter)
                                .addBannerLifecycleObserver(SelfRightActivity.this)
                                .setLoopTime(4000)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        // Each entry's mode picks the target. "0" opens group
                                        // details for value with 1, "1" the consultant list, "2"
                                        // consultant details with cid set to value and type "2",
                                        // and "3" the image viewer with url set to value. After
                                        // navigating, each sends a click event with kid "1" to "4"
                                        // in that order. Any other mode does nothing.
                                        GroupBannerBean.DataBean dataBean = (GroupBannerBean.DataBean) data;

                                        if (dataBean.mode.equals("0")) {
                                            GroupDetailsInActivity.start(SelfRightActivity.this, dataBean.value + "", 1);
                                            hashMap = AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                            hashMap.put("kid", "1");
                                            AppNetApi.getMaiDian(hashMap, null);
                                        } else if (dataBean.mode.equals("1")) {
                                            startActivity(new Intent(SelfRightActivity.this, ConsultantListActivity.class));

                                            hashMap = AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                            hashMap.put("kid", "2");
                                            AppNetApi.getMaiDian(hashMap, null);
                                        } else if (dataBean.mode.equals("2")) {
                                            Intent intent = new Intent(SelfRightActivity.this, ConsultantDetailsNewActivity.class);
                                            intent.putExtra("cid", dataBean.value + "");
                                            intent.putExtra("type", "2");
                                            startActivity(intent);

                                            hashMap = AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                            hashMap.put("kid", "3");
                                            AppNetApi.getMaiDian(hashMap, null);
                                        } else if (dataBean.mode.equals("3")) {
                                            startActivity(new Intent(SelfRightActivity.this, ImageViewShowActivity.class).putExtra("url", dataBean.value));

                                            hashMap = AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                            hashMap.put("kid", "4");
                                            AppNetApi.getMaiDian(hashMap, null);
                                        }
                                    }
                                });
                        // Starts autoplay once the adapter, listener and loop time are set.
                        banner.start();
                    }
                } else {
                    // Only a non-200 code reaches here and hides the banner.
                    layout_banner.setVisibility(View.GONE);
                }
            }
        });
    }

}
