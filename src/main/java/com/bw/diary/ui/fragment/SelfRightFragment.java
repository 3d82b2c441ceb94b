/*
 * Builds a screen of group listings with five sections: a banner carousel, a card for the newest
 * group, a list of groups open for sign-up, a chat-room list and a paged two-column main group
 * list. Each section is filled from its own AppNetApi request, parsed with GsonUtils. onCreateView
 * inflates the layout, and initViews binds the views, wires pull-to-refresh and load-more, and
 * sends the first main-list and banner requests. onResume reloads the newest-group card, the
 * sign-up list and the chat rooms every time the fragment shows. mPageNum is shared by the refresh
 * and load-more listeners and the getGroupList callbacks, which use it to drop stale pages and
 * roll back failed ones. A click on the newest-group card sends a getMaiDian report, then either
 * checks room entry and opens the chat, or opens the group details, depending on whether the
 * current user is the group's consultant or has already joined.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.fragment.AppUpdataDialogFragment;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ChatGroupRoomBean;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupBannerBean;
import com.bw.diary.net.okhttputil.bean.GroupListBean;
import com.bw.diary.net.okhttputil.bean.LatestGroupBean;
import com.bw.diary.square.MainActivity;
import com.bw.diary.ui.activity.ConsultantDetailsNewActivity;
import com.bw.diary.ui.activity.ConsultantListActivity;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.ui.activity.GroupRoomMoreActivity;
import com.bw.diary.ui.activity.ImageViewShowActivity;
import com.bw.diary.ui.adapter.AutoPollRecyclerView;
import com.bw.diary.ui.adapter.ChatGroupRoomAdapter;
import com.bw.diary.ui.adapter.HomeGroupAdapter;
import com.bw.diary.ui.adapter.ImageUrlGroupAdapter;
import com.bw.diary.ui.adapter.ScrollSpeedLinearLayoutManger;
import com.bw.diary.ui.adapter.SignGroupAdapter;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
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
 * initViews sets every view field before any request is sent, so the asynchronous callbacks can
 * rely on them. The exception is mTabFlowLayout, which is looked up only inside getLatestGroup.
 */
public class SelfRightFragment extends Fragment {
    private RecyclerView recyclerView;

    /**
     * Root of the inflated layout. getLatestGroup finds the tag layout through it, and the banner
     * click handler takes its context from it, so both depend on onCreateView having run first.
     */
    View view;


    LottieAnimationView lottieLike;
    TextView qualification;
    ImageView image_tv;
    private ScrollSpeedLinearLayoutManger layoutManager;
    TextView title_name;
    private HomeGroupAdapter mHomeGroupAdapter;
    private GifImageView gifImageView;
    FrameLayout dialogs;
    CircleImageView head_iv1,head_iv2,head_iv3,head_iv4;
    TextView time_str;


    LinearLayout dialogs_top;
    TextView go_name,status ,down_name_left,name;
    ImageView no_xzhd;
    LinearLayout go_consult;

    /**
     * Holds the last parsed newest-group reply. Every click listener set in getLatestGroup reads
     * this field when the click happens, not a captured copy, so a later reply changes what an
     * older listener acts on.
     */
    LatestGroupBean latestGroupBean;
    TagFlowLayout mTabFlowLayout;
    /**
     * Created on the first successful chat-room reply and reused afterwards, as long as
     * rcy_chat_room still has it attached.
     */
    private ChatGroupRoomAdapter chatGroupRoomAdapter;

    private SmartRefreshLayout refreshLayout;
    /**
     * Page number of the main group list, starting at 1. Refresh and initViews reset it to 1,
     * load-more raises it, and getGroupList lowers it again when that page's request fails.
     * getGroupList also compares replies against it to discard pages that are ahead of it.
     */
    private int mPageNum = 1;
    private RecyclerView rcy_sign_group,rcy_chat_room;
    private TextView tv_group,tv_roomType,tv_group_chat_room;
    /**
     * Created on the first successful sign-up list reply, together with the list's two-column grid
     * layout manager; later replies reuse it through setNewData.
     */
    private SignGroupAdapter signGroupAdapter;
    /**
     * gridItemDecoration is attached to recyclerView and rcy_chat_room. Its getItemOffsets casts
     * each child's layout params to StaggeredGridLayoutManager.LayoutParams, so it only fits lists
     * laid out by a StaggeredGridLayoutManager.
     */
    RecyclerView.ItemDecoration gridItemDecoration,gridItemDecoration_new;
    private RelativeLayout layout_banner,layout_chat_room;
    private Banner banner;
    private MyViewPagerIndicator indicator;
    /**
     * Reused by the banner click handler. Each click replaces it with a fresh map from
     * getMaiDianDefault before adding its kid value.
     */
    HashMap<String, String> hashMap;
    private LinearLayout friend_llyt;

    private AutoPollRecyclerView recyclerView_top;
    private TextView mx_more;



    /**
     * Public no-argument constructor, which the fragment framework needs in order to re-create the
     * fragment after a configuration change or process death.
     */
    public SelfRightFragment() {
    }

    /**
     * Sets no arguments bundle: the fragment takes no start-up parameters and loads all of its
     * content over the network.
     */
    public static SelfRightFragment newInstance() {
        SelfRightFragment fragment = new SelfRightFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself. Attaching it here as well would give the view a parent before the
        // framework adds it.
        view = inflater.inflate(R.layout.fragment_self_right, container, false);
        initViews(view);
        return view;
    }



    /**
     * Binds the view fields, sets up the two staggered lists and the refresh listeners, then
     * requests the main list and the banner. The newest-group, sign-up and chat-room sections are
     * left to onResume, which runs after this on first display.
     */
    private void initViews(View view) {
        gifImageView = view.findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);

        View hzgc_btn = view.findViewById(R.id.hzgc_btn);
        hzgc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up a running MainActivity through the project's ActivityManager. If one
                // exists, FLAG_ACTIVITY_REORDER_TO_FRONT moves that instance to the top of the
                // task instead of stacking a second copy. Otherwise MainActivity.start creates it
                // from this view's context.
                MainActivity activity = ActivityManager.getInstance().getActivity(MainActivity.class);
                if (activity!=null) {
                    Intent intent = new Intent(view.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    MainActivity.start(view.getContext());
                }
            }
        });

        layout_banner = view.findViewById(R.id.layout_banner);
        banner = view.findViewById(R.id.group_banner);
        indicator = view.findViewById(R.id.indicator_line);

        layout_chat_room = view.findViewById(R.id.layout_chat_room);
        friend_llyt = view.findViewById(R.id.friend_llyt);

        mHomeGroupAdapter = new HomeGroupAdapter(getContext());
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView_top = view.findViewById(R.id.recyclerView_top);

        // Two vertical columns. The staggered manager packs items of unequal height without
        // forcing a shared row height.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        lottieLike = view.findViewById(R.id.lottieLike);
        // The sound-wave animation starts at once. getLatestGroup later shows this view only for a
        // status-1 group and hides it in the sign-up state.
        lottieLike.setAnimation(R.raw.sound_wave);
        lottieLike.playAnimation();
        qualification = view.findViewById(R.id.qualification);
        image_tv = view.findViewById(R.id.image_tv);


        // Auto-measure lets the list take the full height of its content. With nested scrolling
        // off, the list does not consume scroll gestures itself, so the surrounding scroll
        // container moves it.
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        gridItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();// 获取每个元素的列索引
                int itemPosition = parent.getChildAdapterPosition(view);
                //底部
                outRect.bottom = 26;
                //顶部
                if(itemPosition == 0 || itemPosition == 1){
                    //前两项顶部留出更大间距
                    outRect.top = 26 * 2;
                } else {
                    outRect.top = 0;
                }

                if (spanIndex % 2 == 0) {
                    outRect.right = 26/2;
                } else {
                    outRect.left = 26/2;
                }

            }
        };
        gridItemDecoration_new = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();
                int itemPosition = parent.getChildAdapterPosition(view);
                //底部
                outRect.bottom = 26;
                //顶部
                if(itemPosition == 0 || itemPosition == 1){
                    //前两项顶部留出更大间距
                    outRect.top = 26 * 2;
                } else {
                    outRect.top = 0;
                }
                if (spanIndex % 2 == 0) {
                    outRect.left = 26;
                    outRect.right = 26/2;
                } else {
                    outRect.left = 26/2;
                    outRect.right = 26;
                }
            }
        };

        // The decoration is added only once. Each further addItemDecoration call with it would add
        // its offsets again on top.
        recyclerView.addItemDecoration(gridItemDecoration);
        title_name = view.findViewById(R.id.title_name);
        rcy_sign_group = view.findViewById(R.id.rcy_sign_group);
        tv_group = view.findViewById(R.id.tv_group);

        tv_group_chat_room = view.findViewById(R.id.tv_group_chat_room);
        rcy_chat_room = view.findViewById(R.id.rcy_chat_room);
        StaggeredGridLayoutManager gridLayoutManagert1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // Same two-column staggered setup and spacing as the main list. The chat-room adapter is
        // attached later, in getUserChatRoom.
        rcy_chat_room.setLayoutManager(gridLayoutManagert1);

        gridLayoutManagert1.setAutoMeasureEnabled(true);
        rcy_chat_room.setLayoutManager(gridLayoutManagert1);
        rcy_chat_room.setHasFixedSize(true);
        rcy_chat_room.setNestedScrollingEnabled(false);
        rcy_chat_room.addItemDecoration(gridItemDecoration);


        status = view.findViewById(R.id.status);
        go_name = view.findViewById(R.id.go_name);
        dialogs = view.findViewById(R.id.dialogs);
        head_iv1 = view.findViewById(R.id.head_iv1);
        head_iv2 = view.findViewById(R.id.head_iv2);
        head_iv3 = view.findViewById(R.id.head_iv3);
        head_iv4 = view.findViewById(R.id.head_iv4);
        time_str = view.findViewById(R.id.time_str);

        down_name_left = view.findViewById(R.id.down_name_left);
        name = view.findViewById(R.id.name);
        dialogs_top = view.findViewById(R.id.dialogs_top);
        no_xzhd = view.findViewById(R.id.no_xzhd);
        go_consult = view.findViewById(R.id.go_consult);



        layoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(false);

        //下拉刷新和上拉加载
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // finishRefresh(2000) closes the header after a fixed 2000 ms delay, however long
                // the four requests below take. Load-more is switched back on because getGroupList
                // may have turned it off after a short last page. The banner is not requested
                // again on refresh.
                refreshlayout.finishRefresh(2000);
                refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
                mPageNum = 1; //页数初始化
                getLatestGroup();//请求最新群
                getGroupList();//请求综合列表群
                getSignGroupList();//请求可报名群列表
                getUserChatRoom();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // finishLoadMore(2000) likewise ends the footer after 2000 ms, whether or not the
                // page request has answered.
                refreshlayout.finishLoadMore(2000);
                // The page is advanced before the request and is rolled back if that request
                // fails, so the same page is asked for on the next attempt.
                mPageNum++;
                getGroupList();//请求综合列表群
            }
        });
        mx_more = view.findViewById(R.id.mx_more);
        // Opens the full chat-room list. getUserChatRoom shows this button only when at least one
        // room came back.
        mx_more.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), GroupRoomMoreActivity.class));
        });
        // The fragment instance, and so mPageNum, can outlive its view. When the view is
        // re-created, the counter could still hold a later page, so it is set back to 1 before the
        // first main-list request.
        mPageNum = 1;
        getGroupList();//请求综合列表群
        getMarketingChart();//获取轮播banner
    }

    @Override
    public void onResume() {
        // Runs on first display and every time the fragment returns to the foreground, so these
        // three sections reflect state that may have changed in screens opened from here. It also
        // sends a display report through AppNetApi.getMaiDian with no callback.
        super.onResume();
        getLatestGroup();
        getSignGroupList();//请求可报名群列表
        getUserChatRoom();//请求聊天室
        AppNetApi.getMaiDian(AppNetApi.getMaiDianDefault("bettercare_psychological_group_display"),null);
    }

    /**
     * Requests the newest group and redraws the top card from the reply. A failure is ignored, and
     * the card keeps whatever it showed before.
     */
    public void getLatestGroup() {
        AppNetApi.getLatestGroup("", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                latestGroupBean = GsonUtils.jsonToBean(response, LatestGroupBean.class);
                // Starts from the empty state: the placeholder image is shown and the card is
                // hidden. Only a 200 code with a non-empty group name switches to the card, so an
                // error code or a nameless group leaves the placeholder.
                no_xzhd.setVisibility(View.VISIBLE);
                go_consult.setVisibility(View.GONE);
                if (latestGroupBean.getCode() == 200 && !TextUtils.isEmpty(latestGroupBean.getData().getName())) {
                    no_xzhd.setVisibility(View.GONE);
                    go_consult.setVisibility(View.VISIBLE);
                    title_name.setText(latestGroupBean.getData().getName());//最新群名字
                    qualification.setText(latestGroupBean.getData().getConsultant().getQualification());//最新群：具体什么职位
                    time_str.setText(latestGroupBean.getData().getTimeStr());
                    name.setText(latestGroupBean.getData().getConsultant().getName());
                    GlideUtil.loadImg(getContext(), latestGroupBean.getData().getConsultant().getImage(), ScreenUtils.dip2px(getActivity(), 3), image_tv);//设置咨询师图片
                    // The tag layout is looked up here from the root view, so mTabFlowLayout stays
                    // null until the first reply that carries a named group.
                    mTabFlowLayout = view.findViewById(R.id.tab_flowlayout);
                    if (latestGroupBean.getData().getThemes() != null && latestGroupBean.getData().getThemes().size() > 0) {
                        mTabFlowLayout.setVisibility(View.VISIBLE);
                        LayoutInflater mInflater = LayoutInflater.from(getActivity());
                        // Builds one tag view per theme string, inflated from tv_tab1 without
                        // attaching it. setSelected returns false, so no tag starts in the
                        // selected state.
                        mTabFlowLayout.setAdapter(new TagAdapter<String>(latestGroupBean.getData().getThemes()) {
                            @Override
                            public View getView(FlowLayout parent, int position, String o) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.tv_tab1, mTabFlowLayout, false);
                                tv.setText(o);
                                return tv;
                            }

                            @Override
                            public boolean setSelected(int position, String o) {
                                return false;
                            }
                        });
                    } else {
                        mTabFlowLayout.setVisibility(View.GONE);
                    }
                    // All four avatar views are hidden first, so avatars from an earlier reply do
                    // not remain when this list is shorter. The branches below reveal only the
                    // views they fill.
                    head_iv1.setVisibility(View.GONE);
                    head_iv2.setVisibility(View.GONE);
                    head_iv3.setVisibility(View.GONE);
                    head_iv4.setVisibility(View.GONE);
                    // Status 1 gets the join layout: the animated indicator, the "加入" label and
                    // the online member count. Any other status falls to the sign-up layout
                    // further down.
                    if (latestGroupBean.getData().getStatus() == 1) {
                        dialogs.setVisibility(View.GONE);
                        dialogs_top.setVisibility(View.VISIBLE);
                        status.setText("正在进行");
                        lottieLike.setVisibility(View.VISIBLE);
                        go_name.setText("加入");
                        down_name_left.setText(latestGroupBean.getData().getOnlineMemberNum() + "人已加入");
                        // Each avatar index fills the view with the matching number, guarded by
                        // the list size, so up to four are shown. For example, three avatars fill
                        // head_iv1 to head_iv3 and leave head_iv4 hidden. A null or empty URL
                        // becomes "" and is passed to GlideUtil.setImage together with the default
                        // head drawable.
                        if (latestGroupBean.getData().getAvatars() != null) {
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
                        // Clicking the card first skips fast repeats. It then sends a report with
                        // the group title, a group_type of "2" when roomType is "0" and "1"
                        // otherwise, and kid "2", before routing the user. The group's consultant
                        // (the consultant's user equals UserHelper.getUserMobile) and members with
                        // isJoined 1 go through checkEnterRoom. Everyone else opens
                        // GroupDetailsInActivity, which this card calls with 2.
                        go_consult.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //防止重复点击
                                if (DoubleClickUtils.isFastDoubleClick()) {
                                    return;
                                }
                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                                hashMap.put("group_title", latestGroupBean.getData().getName() + "");
                                hashMap.put("group_type", (latestGroupBean.getData().getRoomType().equals("0") ? "2" : "1") + "");
                                hashMap.put("kid", "2");
                                AppNetApi.getMaiDian(hashMap, null);
                                // If the consultant's user is blank, the click ends after the
                                // report, because the routing below compares against that value.
                                if (!TextUtils.isEmpty(latestGroupBean.getData().getId() + "") && !TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                    if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                        // A 200 code opens ChatGroupActivity with the group id and
                                        // the joinType the server returned. A 202 code shows the
                                        // update dialog with the server's v_control value, and any
                                        // other code does nothing. A network failure shows a
                                        // toast.
                                        AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                ToastUtils.showToast("网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // The reply can arrive after the fragment has
                                                // detached, when getContext() returns null.
                                                // Returning here avoids building an Intent and
                                                // calling startActivity without a context.
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                EnterRoomBean mEnter = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                if (mEnter.getCode() == 200) {
                                                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                    intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                    intent.putExtra("joinType", mEnter.getJoinType() + "");
                                                    getContext().startActivity(intent);
                                                } else if (mEnter.getCode() == 202) {
                                                    // getChildFragmentManager ties the dialog to this
                                                    // fragment. The tag "appUpdate" names it within that
                                                    // manager.
                                                    AppUpdataDialogFragment.newInstance(mEnter.getV_control() + "").show(getChildFragmentManager(), "appUpdate");
                                                }
                                            }
                                        });
                                    } else if (latestGroupBean.getData().getIsJoined() == 1) {
                                        AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                ToastUtils.showToast("网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                EnterRoomBean mEnter = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                if (mEnter.getCode() == 200) {
                                                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                    intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                    intent.putExtra("joinType", mEnter.getJoinType() + "");
                                                    getContext().startActivity(intent);
                                                } else if (mEnter.getCode() == 202) {
                                                    AppUpdataDialogFragment.newInstance(mEnter.getV_control() + "").show(getChildFragmentManager(), "appUpdate");
                                                }
                                            }
                                        });
                                    } else {
                                        GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 2);
                                    }

                                }
                            }
                        });
                        // Same guard, report and routing as the card, except that non-members open
                        // the details screen with 1 instead of 2.
                        go_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //防止重复点击
                                if (DoubleClickUtils.isFastDoubleClick()) {
                                    return;
                                }
                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                                hashMap.put("group_title", latestGroupBean.getData().getName() + "");
                                hashMap.put("group_type", (latestGroupBean.getData().getRoomType().equals("0") ? "2" : "1") + "");
                                hashMap.put("kid", "2");
                                AppNetApi.getMaiDian(hashMap, null);
                                if (!TextUtils.isEmpty(latestGroupBean.getData().getId() + "") && !TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                    if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                        AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                ToastUtils.showToast("网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                EnterRoomBean mEnter = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                if (mEnter.getCode() == 200) {
                                                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                    intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                    intent.putExtra("joinType", mEnter.getJoinType() + "");
                                                    getContext().startActivity(intent);
                                                } else if (mEnter.getCode() == 202) {
                                                    AppUpdataDialogFragment.newInstance(mEnter.getV_control() + "").show(getChildFragmentManager(), "appUpdate");
                                                }
                                            }
                                        });
                                    } else if (latestGroupBean.getData().getIsJoined() == 1) {
                                        AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                ToastUtils.showToast("网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                EnterRoomBean mEnter = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                if (mEnter.getCode() == 200) {
                                                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                    intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                    intent.putExtra("joinType", mEnter.getJoinType() + "");
                                                    getContext().startActivity(intent);
                                                } else if (mEnter.getCode() == 202) {
                                                    AppUpdataDialogFragment.newInstance(mEnter.getV_control() + "").show(getChildFragmentManager(), "appUpdate");
                                                }
                                            }
                                        });
                                    } else {
                                        GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);
                                    }

                                }
                            }
                        });

                        // Unlike the two handlers above, this one has no fast-click guard. It
                        // checks the consultant's user before sending anything, and its report
                        // carries only kid "2", without title or type. Routing matches the button,
                        // passing 1 to the details screen.
                        dialogs_top.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(latestGroupBean.getData().getId() + "") || TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                    return;
                                }
                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                                hashMap.put("kid", "2");
                                AppNetApi.getMaiDian(hashMap, null);
                                if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                    AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            ToastUtils.showToast("网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            if (getContext() == null) {
                                                return;
                                            }
                                            EnterRoomBean mEnter = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                            if (mEnter.getCode() == 200) {
                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                intent.putExtra("joinType", mEnter.getJoinType() + "");
                                                getContext().startActivity(intent);
                                            }else if (mEnter.getCode() == 202) {
                                                AppUpdataDialogFragment.newInstance(mEnter.getV_control() + "").show(getChildFragmentManager(), "appUpdate");
                                            }
                                        }
                                    });
                                } else if (latestGroupBean.getData().getIsJoined() == 1) {
                                    AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            ToastUtils.showToast("网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            if (getContext() == null) {
                                                return;
                                            }
                                            EnterRoomBean mEnter = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                            if (mEnter.getCode() == 200) {
                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                intent.putExtra("joinType", mEnter.getJoinType() + "");
                                                getContext().startActivity(intent);
                                            } else if (mEnter.getCode() == 202) {
                                                AppUpdataDialogFragment.newInstance(mEnter.getV_control() + "").show(getChildFragmentManager(), "appUpdate");
                                            }
                                        }
                                    });
                                } else {
                                    GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);
                                }

                            }
                        });
                    } else {
                        // Sign-up layout: the animation is hidden, the button reads "已报名" when
                        // isJoined is 1 and "报名" otherwise, and the count shown is onlookerNum
                        // instead of the online member count.
                        dialogs_top.setVisibility(View.VISIBLE);
                        dialogs.setVisibility(View.GONE);
                        status.setText("报名中");
                        lottieLike.setVisibility(View.GONE);
                        go_name.setText(latestGroupBean.getData().getIsJoined() == 1 ? "已报名" : "报名");
                        down_name_left.setText(latestGroupBean.getData().getOnlookerNum() + "人已报名");
                        // Only lists of exactly one, two or three avatars are drawn here; larger
                        // or empty lists leave all four views hidden after the reset above. For
                        // example, two avatars put index 0 in head_iv2 and index 1 in head_iv3,
                        // while a single avatar goes to head_iv1.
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
                        // In the sign-up state there is no path for joined members. Only the
                        // group's consultant goes through checkEnterRoom, and everyone else opens
                        // GroupDetailsInActivity with 2. The report uses kid "1" and is sent
                        // before the consultant check, so it is sent even when the click then
                        // stops on a blank consultant user.
                        go_consult.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //防止重复点击
                                if (DoubleClickUtils.isFastDoubleClick()) {
                                    return;
                                }
                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                                hashMap.put("kid", "1");
                                hashMap.put("group_title", latestGroupBean.getData().getName() + "");
                                hashMap.put("group_type", (latestGroupBean.getData().getRoomType().equals("0") ? "2" : "1") + "");
                                AppNetApi.getMaiDian(hashMap, null);
                                if (TextUtils.isEmpty(latestGroupBean.getData().getId() + "") || TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                    return;
                                }
                                if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                    AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            ToastUtils.showToast("网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            if (getContext() == null) {
                                                return;
                                            }
                                            EnterRoomBean mEnter = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                            if (mEnter.getCode() == 200) {
                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                intent.putExtra("joinType", mEnter.getJoinType() + "");
                                                getContext().startActivity(intent);
                                            } else if (mEnter.getCode() == 202) {
                                                AppUpdataDialogFragment.newInstance(mEnter.getV_control() + "").show(getChildFragmentManager(), "appUpdate");
                                            }
                                        }
                                    });
                                } else {
                                    GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 2);
                                }
                            }
                        });
                        // There is no fast-click guard here, and the consultant check comes before
                        // the report, so a blank consultant user sends nothing. Non-consultants
                        // open the details screen with 1.
                        go_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(latestGroupBean.getData().getId() + "") || TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                    return;
                                }
                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                                hashMap.put("kid", "1");
                                hashMap.put("group_title", latestGroupBean.getData().getName() + "");
                                hashMap.put("group_type", (latestGroupBean.getData().getRoomType().equals("0") ? "2" : "1") + "");
                                AppNetApi.getMaiDian(hashMap, null);
                                if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                    AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            ToastUtils.showToast("网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            if (getContext() == null) {
                                                return;
                                            }
                                            EnterRoomBean mEnter = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                            if (mEnter.getCode() == 200) {
                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                intent.putExtra("joinType", mEnter.getJoinType() + "");
                                                getContext().startActivity(intent);
                                            } else if (mEnter.getCode() == 202) {
                                                AppUpdataDialogFragment.newInstance(mEnter.getV_control() + "").show(getChildFragmentManager(), "appUpdate");
                                            }
                                        }
                                    });
                                } else {
                                    GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);
                                }
                            }
                        });

                        // In this state, clicking the tag area behaves like the button: consultant
                        // check first, then a kid "1" report, then either the entry check or the
                        // details screen with 1.
                        mTabFlowLayout.setOnClickListener(view -> {
                            if (TextUtils.isEmpty(latestGroupBean.getData().getId() + "") || TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                return;
                            }
                            HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                            hashMap.put("kid", "1");
                            hashMap.put("group_title", latestGroupBean.getData().getName() + "");
                            hashMap.put("group_type", (latestGroupBean.getData().getRoomType().equals("0") ? "2" : "1") + "");
                            AppNetApi.getMaiDian(hashMap, null);
                            if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        ToastUtils.showToast("网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        if (getContext() == null) {
                                            return;
                                        }
                                        EnterRoomBean mEnter = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                        if (mEnter.getCode() == 200) {
                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                            intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                            intent.putExtra("joinType", mEnter.getJoinType() + "");
                                            getContext().startActivity(intent);
                                        } else if (mEnter.getCode() == 202) {
                                            AppUpdataDialogFragment.newInstance(mEnter.getV_control() + "").show(getChildFragmentManager(), "appUpdate");
                                        }
                                    }
                                });
                            } else {
                                GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Loads page mPageNum of the main list. pageNum saves the counter at send time, so each
     * callback can compare it with the counter's value when the reply arrives.
     */
    public void getGroupList() {
        final int pageNum = mPageNum;
        AppNetApi.getGroupListNew("1", pageNum + "", "1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Rolls back only a load-more page that is still the current one. For example,
                // load-more moves the counter to 3, and page 3 fails while the counter is still 3,
                // so it returns to 2 and the next load-more asks for page 3 again. A failed page
                // 1, or a page already superseded by a refresh, leaves the counter alone.
                if (pageNum > 1 && pageNum == mPageNum) {
                    mPageNum--;
                }
            }

            @Override
            public void onResponse(String response) {
                // Drops replies for a page beyond the current counter. For example, pages up to 3
                // were requested and then a refresh reset the counter to 1; the late page-3 reply
                // has 3 > 1 and is ignored, so it is not applied after the refresh. Replies for
                // pages at or below the counter are applied.
                if (pageNum > mPageNum) {
                    return;
                }
                GroupListBean groupListBean = GsonUtils.jsonToBean(response, GroupListBean.class);
                if (groupListBean.getCode() == 200) {//请求成功
                    // The requested page is handed to the adapter along with the data.
                    mHomeGroupAdapter.setNewData(groupListBean.getData(), pageNum);
                    recyclerView.setAdapter(mHomeGroupAdapter);
                    // A page with fewer than 10 items is treated as the last one and turns
                    // load-more off; 10 or more keeps it on. For example, 7 items on page 2
                    // disables load-more until the next refresh enables it again.
                    if (groupListBean.getData().size() < 10) {
                        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
                    } else {
                        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
                    }
                }
            }
        });
    }

    /**
     * Always asks for page 1 of the endpoint used by the main list, with "0" as the last argument
     * instead of "1". A failure leaves the section as it was.
     */
    public void getSignGroupList() {
        AppNetApi.getGroupListNew("1", "1", "0", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                GroupListBean groupListBean = GsonUtils.jsonToBean(response, GroupListBean.class);
                if (groupListBean.getCode() == 200) {//请求成功
                    if (groupListBean.getData()!=null&&groupListBean.getData().size()>0){
                        // The section title shows only when at least one group came back; a null
                        // or empty list hides it.
                        tv_group.setVisibility(View.VISIBLE);
                    }else {
                        tv_group.setVisibility(View.GONE);
                    }
                    // The adapter and its two-column GridLayoutManager are created on the first
                    // successful response for each list view. Later responses only swap the data.
                    if (signGroupAdapter == null || rcy_sign_group.getAdapter() == null) {
                        signGroupAdapter = new SignGroupAdapter(getActivity(), groupListBean.getData(), getActivity());
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        rcy_sign_group.setLayoutManager(gridLayoutManager);
                        rcy_sign_group.setAdapter(signGroupAdapter);
                        // The adapter reports codes through this listener. Only 202 shows the
                        // update dialog, with info as its argument; other codes are ignored here.
                        signGroupAdapter.setAppUpdateListener(new SignGroupAdapter.AppUpdateListener() {
                            @Override
                            public void update(int msg,String info) {
                                if (msg==202){
                                    AppUpdataDialogFragment.newInstance(info+"").show(getChildFragmentManager(), "appUpdate");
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
     * Requests chat rooms with the arguments "1" and "6". Depending on whether any room came back,
     * it shows or hides the section title, the more button and the container together. A failure
     * leaves the section unchanged.
     */
    public void getUserChatRoom() {
        AppNetApi.getUserChatRoom("1", "6", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }
            @Override
            public void onResponse(String response) {
                ChatGroupRoomBean chatGroupRoomBean = GsonUtils.jsonToBean(response, ChatGroupRoomBean.class);
                if (chatGroupRoomBean.getCode() == 200) {//请求成功
                    // The adapter is created once per list view. Later responses go through setNewData with 1.
                    if (chatGroupRoomAdapter == null || rcy_chat_room.getAdapter() == null) {
                        if (chatGroupRoomBean.getData().size()>0){
                            tv_group_chat_room.setVisibility(View.VISIBLE);
                            mx_more.setVisibility(View.VISIBLE);
                            tv_group_chat_room.setVisibility(View.VISIBLE);
                            layout_chat_room.setVisibility(View.VISIBLE);
                        }else {
                            tv_group_chat_room.setVisibility(View.GONE);
                            mx_more.setVisibility(View.GONE);
                            tv_group_chat_room.setVisibility(View.GONE);
                            layout_chat_room.setVisibility(View.GONE);
                        }
                        chatGroupRoomAdapter = new ChatGroupRoomAdapter(getActivity(), chatGroupRoomBean.getData());
                        rcy_chat_room.setAdapter(chatGroupRoomAdapter);
                    } else {
                        chatGroupRoomAdapter.setNewData(chatGroupRoomBean.getData(),1);
                        if (chatGroupRoomBean.getData().size()>0){
                            tv_group_chat_room.setVisibility(View.VISIBLE);
                            mx_more.setVisibility(View.VISIBLE);
                            tv_group_chat_room.setVisibility(View.VISIBLE);
                            layout_chat_room.setVisibility(View.VISIBLE);
                        }else {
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

    /*
     * 获取轮播图信息
     */
    public void getMarketingChart() {
            // Requested only from initViews, not on refresh or resume. A failure leaves the banner
            // layout as it was.
            AppNetApi.getMarketingChart(new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    GroupBannerBean groupBannerBean = GsonUtils.jsonToBean(response, GroupBannerBean.class);
                    if (groupBannerBean.getCode() == 200) {
                        // A non-200 code hides the banner layout. A 200 code with an empty list
                        // leaves its visibility unchanged.
                        if (groupBannerBean.getData().size() > 0) {
                            layout_banner.setVisibility(View.VISIBLE);
                            ImageUrlGroupAdapter bannerAdapter = new ImageUrlGroupAdapter(groupBannerBean.getData());
                            // The indicator is bound to the banner's ViewPager2 with the slide
                            // count before the banner itself gets its adapter.
                            indicator.setColor();
                            indicator.setViewPager(banner.getViewPager2(), groupBannerBean.getData().size());
                            indicator.setType(0);
                            // getViewLifecycleOwner throws IllegalStateException when the fragment
                            // has no view, which happens if this reply arrives after the view was
                            // destroyed. This check returns before that call.
                            if (getView() == null) {
                                return;
                            }
                            // Auto-play is tied to the fragment view's lifecycle, and pages turn
                            // every 4000 ms.
                            banner.setAdapter(bannerAdapter).addBannerLifecycleObserver(getViewLifecycleOwner()).setLoopTime(4000)
                                    .setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(Object o, int position) {
                                            GroupBannerBean.DataBean groupBannerBean = (GroupBannerBean.DataBean) o;
                                            if (groupBannerBean.mode.equals("0")) {//群id，群详情
                                                GroupDetailsInActivity.start(view.getContext(), groupBannerBean.value + "", 1);
                                                hashMap = AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                                hashMap.put("kid", "1");
                                                AppNetApi.getMaiDian(hashMap, null);
                                            } else {
                                                if (groupBannerBean.mode.equals("1")) {//咨询师列表，咨询师列表
                                                    startActivity(new Intent(getActivity(), ConsultantListActivity.class));
                                                    hashMap = AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                                    hashMap.put("kid", "2");
                                                    AppNetApi.getMaiDian(hashMap, null);
                                                    return;
                                                }

                                                if (groupBannerBean.mode.equals("2")) {//咨询师id，咨询师详情
                                                    Intent intent = new Intent(getActivity(), ConsultantDetailsNewActivity.class);
                                                    intent.putExtra("cid", groupBannerBean.value + "");
                                                    intent.putExtra("type", "2");
                                                    startActivity(intent);
                                                    hashMap = AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                                    hashMap.put("kid", "3");
                                                    AppNetApi.getMaiDian(hashMap, null);
                                                    return;
                                                }

                                                if (groupBannerBean.mode.equals("3")) {//链接
                                                    startActivity(new Intent(getActivity(), ImageViewShowActivity.class).putExtra("url", groupBannerBean.value));
                                                    hashMap = AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                                    hashMap.put("kid", "4");
                                                    AppNetApi.getMaiDian(hashMap, null);
                                                    return;
                                                }
                                            }
                                        }
                                    });
                            // Starts auto-play only after the adapter, loop time, lifecycle
                            // observer and click listener are all set.
                            banner.start();
                        }
                    } else {
                        layout_banner.setVisibility(View.GONE);
                    }
                }
            });
        }
}
