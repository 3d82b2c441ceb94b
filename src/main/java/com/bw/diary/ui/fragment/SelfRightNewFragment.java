/*
 * Builds a screen of three group lists and a button that brings the main square activity forward.
 * onCreateView inflates the layout, and initViews wires up the views, item spacing and load-more,
 * then requests page 1 of the paged group list. onResume reloads the sign-group grid and the
 * chat-room grid on every resume and sends a logging event. mPageNum is shared by the load-more
 * listener and the getGroupList callbacks: it is raised before each request and lowered again if
 * the request fails. Each response is parsed with GsonUtils and handled only when its code is 200.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bw.diary.R;
import com.bw.diary.fragment.AppUpdataDialogFragment;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ChatGroupRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupListBean;
import com.bw.diary.square.MainActivity;
import com.bw.diary.ui.activity.GroupRoomMoreActivity;
import com.bw.diary.ui.adapter.AutoPollRecyclerView;
import com.bw.diary.ui.adapter.ChatGroupRoomAdapter;
import com.bw.diary.ui.adapter.HomeGroupAdapter;
import com.bw.diary.ui.adapter.ScrollSpeedLinearLayoutManger;
import com.bw.diary.ui.adapter.SignGroupAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;

import okhttp3.Call;

public class SelfRightNewFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView,rcy_sign_group,rcy_chat_room;
    private AutoPollRecyclerView recyclerView_top;
    private HomeGroupAdapter mHomeGroupAdapter;
    /**
     * Current page of the paged group list. It starts at 1, the load-more listener raises it
     * before each request, and a failed request lowers it again, but never below 1.
     */
    private int mPageNum = 1;
    private SignGroupAdapter signGroupAdapter;
    RecyclerView.ItemDecoration gridItemDecoration,gridItemDecoration_new;
    private LinearLayout friend_llyt;
    private RelativeLayout layout_chat_room;
    private TextView tv_group,tv_group_chat_room,mx_more;
    private ImageView image_tv;
    private ChatGroupRoomAdapter chatGroupRoomAdapter;
    private ScrollSpeedLinearLayoutManger layoutManager;
    private SmartRefreshLayout refreshLayout;
    HashMap<String, String> hashMap;
    /**
     * Returns a new fragment with no arguments, so all of its state comes from the network calls
     * below.
     */
    public static SelfRightNewFragment newInstance() {
        return new SelfRightNewFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching it here too would add it twice.
        view = inflater.inflate(R.layout.fragment_self_right_new, container, false);
        initViews(view);
        return view;
    }
    private void initViews(View view) {
        // If ActivityManager still tracks a MainActivity, that instance is brought to the front.
        // Otherwise MainActivity.start opens a new one.
        view.findViewById(R.id.hzgc_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = ActivityManager.getInstance().getActivity(MainActivity.class);
                if (activity != null) {
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    // REORDER_TO_FRONT moves the existing MainActivity to the top of the task
                    // instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    MainActivity.start(v.getContext());
                }
            }
        });
        layout_chat_room = view.findViewById(R.id.layout_chat_room);
        friend_llyt=view.findViewById(R.id.friend_llyt);
        mHomeGroupAdapter = new HomeGroupAdapter(getContext());
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView_top = view.findViewById(R.id.recyclerView_top);
        // Two-column vertical staggered grid for the paged group list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        image_tv=view.findViewById(R.id.image_tv);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling leaves the scrolling to the enclosing layout, so the list
        // scrolls with the rest of the page.
        recyclerView.setNestedScrollingEnabled(false);
        // Pixel offsets for two-column staggered lists. Every item gets 26 below. Adapter
        // positions 0 and 1, the first row, get 52 on top. Left-column items (even spanIndex) get
        // 13 on the right, and right-column items get 13 on the left, so the two columns sit 26
        // apart. For example, position 0 in span 0 gets top 52, right 13 and bottom 26.
        gridItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The cast only holds for lists laid out by a StaggeredGridLayoutManager. Both
                // lists that use this decoration have one.
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                //得到spanIndex
                int spanIndex = params.getSpanIndex();
                // A view being removed can report NO_POSITION (-1); it falls to the else branch
                // and gets no top offset.
                int position = parent.getChildAdapterPosition(view);
                outRect.bottom = 13 * 2;
                //判断是否为recyclerView的第一行，如果是，增加top的距离
                if (position == 0 || position == 1) {
                    outRect.top = 13 * 4;
                } else {
                    outRect.top = 0;
                }
                //利用spanIndex % 2是否为偶数来确定是左边还是右边的item项
                //左边添加右padding，右边添加左padding
                if (spanIndex % 2 == 0) {
                    outRect.right = 13;
                } else {
                    outRect.left = 13;
                }
            }
        };
        // Same spacing for a GridLayoutManager list, but with 26 on the outer edges and 13 on the
        // inner ones. Span 0 gets left 26 and right 13, span 1 gets left 13 and right 26, so the
        // inner gap is also 26. The cast needs GridLayoutManager layout params.
        gridItemDecoration_new = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = params.getSpanIndex();//得到spanIndex
                int position = parent.getChildAdapterPosition(view);
                outRect.bottom = 13 * 2;
                //判断是否为recyclerView的第一行，如果是，增加top的距离
                if (position == 0 || position == 1) {
                    outRect.top = 13 * 4;
                } else {
                    outRect.top = 0;
                }
                //利用spanIndex % 2是否为偶数来确定是左边还是右边的item项
                //左边添加右padding，右边添加左padding
                if (spanIndex % 2 == 0) {
                    outRect.left = 13 * 2;
                    outRect.right = 13;
                } else {
                    outRect.left = 13;
                    outRect.right = 13 * 2;

                }
            }
        };
        recyclerView.addItemDecoration(gridItemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        rcy_sign_group=view.findViewById(R.id.rcy_sign_group);
        rcy_sign_group.setHasFixedSize(true);
        rcy_sign_group.setNestedScrollingEnabled(false);
        tv_group=view.findViewById(R.id.tv_group);
        tv_group_chat_room=view.findViewById(R.id.tv_group_chat_room);
        rcy_chat_room=view.findViewById(R.id.rcy_chat_room);
        StaggeredGridLayoutManager layoutManager_new = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        rcy_chat_room.setLayoutManager(layoutManager_new);
        layoutManager_new.setAutoMeasureEnabled(true);
        rcy_chat_room.setLayoutManager(layoutManager_new);
        rcy_chat_room.setHasFixedSize(true);
        rcy_chat_room.setNestedScrollingEnabled(false);
        // The chat-room list shares the same decoration instance. That works because the offsets
        // are worked out for each view from its own layout params and position.
        rcy_chat_room.addItemDecoration(gridItemDecoration);
        layoutManager=new ScrollSpeedLinearLayoutManger(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(false);

        refreshLayout=view.findViewById(R.id.refreshLayout);
        // finishLoadMore(2000) closes the loading indicator after 2000 ms whatever the request's
        // outcome. Then the next page is requested.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                mPageNum++;
                getGroupList();
            }
        });
        mx_more =view.findViewById(R.id.mx_more);
        // Opens the full chat-room list screen.
        mx_more.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), GroupRoomMoreActivity.class));
        });
        // Resets to page 1 every time the view is rebuilt, because the fragment object and this
        // field can outlive the view.
        mPageNum = 1;
        getGroupList();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Unlike the paged list, which loads once for each view creation, these two lists are
        // fetched again on every resume.
        getSignGroupList();
        getUserChatRoom();
        //日志分析
        AppNetApi.getMaiDian(AppNetApi.getMaiDianDefault("bettercare_psychological_group_display"),null);
    }
    /**
     * Requests page mPageNum and hands the data to the adapter together with that page number.
     * Load-more stays enabled only while a page returns at least 10 items. For example, a page of
     * 7 items is taken as the last page and disables it.
     */
    public void getGroupList() {
        AppNetApi.getGroupListNew("1", mPageNum + "", "1",new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Rolling back lets the next load-more retry the same page. Page 1 is never
                // lowered.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }
            @Override
            public void onResponse(String response) {
                GroupListBean bean = GsonUtils.jsonToBean(response, GroupListBean.class);
                // A response with any code other than 200 is ignored, and mPageNum keeps its
                // raised value.
                if (bean.getCode() == 200) {
                    mHomeGroupAdapter.setNewData(bean.getData(), mPageNum);
                    // Setting the adapter on every successful response attaches the same adapter
                    // instance again.
                    recyclerView.setAdapter(mHomeGroupAdapter);
                    if (bean.getData().size() < 10) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
            }
        });
    }
    public void getSignGroupList() {
        // Always asks for page 1 with "0" as the third argument, where getGroupList passes "1";
        // this list has no paging.
        AppNetApi.getGroupListNew("1", "1", "0",new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }
            @Override
            public void onResponse(String response) {
                GroupListBean bean = GsonUtils.jsonToBean(response, GroupListBean.class);
                if (bean.getCode() == 200) {
                    // The adapter, the grid manager and the update listener are set up on the first
                    // successful response and whenever the list has no adapter. Otherwise resumes
                    // just swap in the data and notify.
                    if (signGroupAdapter == null || rcy_sign_group.getAdapter() == null) {
                        // The adapter receives the activity twice, once as the first argument and
                        // once as the third.
                        signGroupAdapter = new SignGroupAdapter(getActivity(), bean.getData(), getActivity());
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        rcy_sign_group.setLayoutManager(gridLayoutManager);
                        rcy_sign_group.setAdapter(signGroupAdapter);
                        // Only status 202 is handled: it opens the update dialog with the given
                        // URL. Every other status is ignored. "" + downloadUrl turns a null URL
                        // into the text "null".
                        signGroupAdapter.setAppUpdateListener(new SignGroupAdapter.AppUpdateListener() {
                            @Override
                            public void update(int status,String downloadUrl) {
                                //app升级
                                if (status == 202) {
                                    // The child fragment manager ties the dialog to this
                                    // fragment's lifecycle, and "appUpdate" is its tag.
                                    AppUpdataDialogFragment.newInstance("" + downloadUrl)
                                            .show(SelfRightNewFragment.this.getChildFragmentManager(), "appUpdate");
                                }
                            }
                        });
                    } else {
                        // On later resumes the existing adapter gets the new list and redraws
                        // everything.
                        signGroupAdapter.setNewData(bean.getData());
                        signGroupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    public void getUserChatRoom() {
        // The two string arguments are passed to the API unchanged, and failures are silently
        // ignored.
        AppNetApi.getUserChatRoom("1", "6",new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }
            @Override
            public void onResponse(String response) {
                ChatGroupRoomBean bean = GsonUtils.jsonToBean(response, ChatGroupRoomBean.class);
                if (bean.getCode() == 200) {
                    // The first response, or one arriving for a list without an adapter, creates the
                    // adapter, and later ones replace its data. In both branches the header, the
                    // more button and the section are shown only when the list is non-empty.
                    if (chatGroupRoomAdapter == null || rcy_chat_room.getAdapter() == null) {
                        // An empty list hides the section header, the more button and the whole
                        // chat-room layout. A non-empty list shows them.
                        if (bean.getData().size() > 0) {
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
                        // The adapter is attached after the visibility is set, whether the list is
                        // empty or not.
                        chatGroupRoomAdapter = new ChatGroupRoomAdapter(getActivity(), bean.getData());
                        rcy_chat_room.setAdapter(chatGroupRoomAdapter);
                    } else {
                        // Replaces the adapter's data, passing 1 as the page, then sets visibility
                        // by the same empty or non-empty rule as the first-load branch.
                        chatGroupRoomAdapter.setNewData(bean.getData(), 1);
                        if (bean.getData().size() > 0) {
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

}
