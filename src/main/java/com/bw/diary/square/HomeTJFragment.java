/*
 * Shows a paged feed of posts in a ListView with pull-to-refresh and load-more, plus two tabs that
 * set the request type to "0" or "1". Per-row actions call AppNetApi and then patch the loaded
 * items in place. onResume fetches page 1 through getInblogList, whose response appends
 * DTListBean.InblogsBean items to the fragment's list. MyAdapter holds that same ArrayList, so
 * each change to it is followed by notifyDataSetChanged. Most row actions post
 * UpdateBubbleEvent(0) on EventBus before acting, and an UpdateGCEvent scrolls to the top and
 * starts a refresh. page and mType are shared by the tabs, the refresh listener and the action
 * callbacks, so callers set them before requesting.
 */
package com.bw.diary.square;

import android.animation.Animator;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.event.UpdateGCEvent;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.FindFriendsBean;
import com.bw.diary.ui.activity.CircleHomeActivity;
import com.bw.diary.ui.activity.FindFriendsActivity;
import com.bw.diary.ui.activity.MoodCheckActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.BCRefreshLayout;
import com.bw.diary.widget.CircleImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class HomeTJFragment extends AppFragment {
    private ListView listview;
    private ImageView add;
    private MyAdapter adapter;
    /**
     * The single backing list for the feed. The action methods index into it by adapter position,
     * so a position taken from a row stays meaningful only until a page-1 reload clears the list.
     */
    private ArrayList<DTListBean.InblogsBean> list = new ArrayList<>();
    private ImageView zanwu;
    //下拉刷新和上拉加载更多
    private BCRefreshLayout refreshLayout;
    private TextView tabbar_new;
    private TextView tabbar_heat;
    /**
     * The 1-based page sent with each getInblogList request. The value 1 also means "replace"
     * rather than "append", because getInblogList clears the list first when it sees it.
     */
    private int page = 1;
    /**
     * One value shared by every mood and text row's expand/collapse logic rather than kept per
     * row. After it is set to false, it is passed to setSingleLine, which turns single-line mode
     * off for the row being bound or expanded.
     */
    private Boolean flag = true;
    private PopupWindow menuWindow;
    private PopupWindow imgWindow;
    /**
     * Filled by findFriends. It is cleared before each addAll, so resuming repeatedly does not
     * pile up duplicate entries.
     */
    private List<FindFriendsBean.DataBean> dataBeanList = new ArrayList<>();
    private PopWindowManager manager;
    /**
     * The first visible position seen on the previous onScroll call. It is compared with the
     * current one to tell a row change from movement within the same top row.
     */
    private int mPreviousFirstVisibleItem;
    /**
     * The pixel top of the list's first child on the previous onScroll call, or 0 when there was
     * no child to measure.
     */
    private int mLastScrollY;
    private int mScrollThreshold;
    private boolean scrollFlag = false;
    private int lastVisibleItemPosition = 0;
    private LinearLayout rootview;
    private boolean isPl = false;
    /**
     * The request type for getInblogList: "0" after tabbar_new is tapped and "1" after
     * tabbar_heat. It starts as "0", so the first load uses the tabbar_new type.
     */
    private String mType = "0";

    /**
     * Stores source in the arguments bundle under "mSource". A value set through setArguments is
     * kept when Android recreates the fragment from its arguments, unlike a constructor parameter.
     */
    public static HomeTJFragment newInstance(int source) {
        Bundle bundle = new Bundle();
        bundle.putInt("mSource", source);

        HomeTJFragment bubbleSearchFragment = new HomeTJFragment();
        bubbleSearchFragment.setArguments(bundle);
        return bubbleSearchFragment;
    }

    @Override
    protected void initView() {
        manager = new PopWindowManager();
        zanwu = findViewById(R.id.zanwu);

        listview = findViewById(R.id.listview);
        rootview = findViewById(R.id.rootview);
        refreshLayout = findViewById(R.id.refreshLayout);
        add = findViewById(R.id.add);

        // The adapter gets the fragment's list object itself, not a copy. list.clear() and
        // list.addAll() in getInblogList therefore change what getCount returns once
        // notifyDataSetChanged is called.
        adapter = new MyAdapter(getActivity(), list);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no rows there is no top child to measure, so the tracking fields are left
                // unchanged until items arrive.
                if (totalItemCount == 0) {
                    return;
                }
                // While the same row stays first, only the top child's pixel offset moves.
                // mLastScrollY is updated on each call, so the next delta is measured from this
                // call and not from when the row first appeared.
                if (isSameRow(firstVisibleItem)) {
                    int newScrollY = getTopItemScrollY();
                    boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                    if (isSignificantDelta) {
                    }
                    mLastScrollY = newScrollY;
                } else {
                    // Another row became first. If the first position grew (for example 4 to 5),
                    // nothing is scheduled. If it shrank and is still above 1 (for example 5 to
                    // 4), the add view is hidden 5000 ms later. Going from 2 to 1 fails the check
                    // 1 > 1, so nothing is scheduled.
                    if (firstVisibleItem > mPreviousFirstVisibleItem) {
                    } else {
                        if (firstVisibleItem > 1) {
                            // Each qualifying scroll event posts its own Runnable on a new Handler
                            // tied to the current (UI) thread's looper. Several hides can be
                            // queued by a single fling, and each just sets GONE again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    add.setVisibility(View.GONE);
                                }
                            }, 5000L);
                        }
                    }
                    // Both values are re-baselined on a row change. Without this, the next
                    // same-row delta would compare the new top row's offset against the old row's
                    // offset.
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = firstVisibleItem;
                }
            }

            private boolean isSameRow(int firstVisibleItem) {
                return firstVisibleItem == mPreviousFirstVisibleItem;
            }

            private int getTopItemScrollY() {
                // Returns 0 when the ListView or its first child is missing, for example before
                // the first layout pass.
                if (listview == null || listview.getChildAt(0) == null) return 0;
                View topChild = listview.getChildAt(0);
                return topChild.getTop();
            }
        });

        //添加下拉刷新的监听器
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page is reset to 1 before the reload call. The toast is shown 200 px from the
                // top 200 ms later, whether or not any response has arrived by then.
                page = 1;
                initData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast mToast = Toast.makeText(getContext(), "为你推荐一组新内容", Toast.LENGTH_SHORT);
                        mToast.setGravity(Gravity.TOP, 0, 200);
                        mToast.show();
                    }
                }, 200);


            }
        });
        tabbar_new = findViewById(R.id.tabbar_new);
        tabbar_heat = findViewById(R.id.tabbar_heat);
        tabbar_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tab handlers follow the same order. They set mType, reset page to 1 so
                // getInblogList clears the current rows, swap the two text colors (0xff333333 for
                // the selected tab, 0xff999999 for the other), and then request.
                mType = "0";
                page = 1;
                tabbar_new.setTextColor(0xff333333);
                tabbar_heat.setTextColor(0xff999999);
                getInblogList();
            }
        });
        tabbar_heat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = "1";
                page = 1;
                tabbar_new.setTextColor(0xff999999);
                tabbar_heat.setTextColor(0xff333333);
                getInblogList();
            }
        });
        // Registered last in initView, so listview and refreshLayout are already assigned when an
        // UpdateGCEvent reaches onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it, EventBus would keep a reference to
        // this fragment and keep delivering events after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which the ListView and refresh layout calls need. It jumps
     * back to the first row and then asks the refresh layout to refresh, which goes through the
     * onRefresh listener set in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateGCEvent event) {

        listview.setSelection(0);
        refreshLayout.autoRefresh();

    }

    @Override
    protected void initData() {

    }

    /**
     * Requests one page for the current mType and page. Both values are read when the call is
     * made, so tab and refresh code set them before calling.
     */
    public void getInblogList() {
        // Page 1 empties the shared list before the request is sent. The adapter is notified
        // right away so its count always matches the list.
        if (page == 1) {

            list.clear();
            adapter.notifyDataSetChanged();
        }
        AppNetApi.getInblogList(mType,
                page,
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Both finish calls run on failure and on success, so whichever indicator
                        // is active, pull-to-refresh or load-more, stops whatever the request's
                        // outcome.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A body is parsed only when it is non-empty and contains the text
                        // "result". Any other body ends the callback with the list and the zanwu
                        // view unchanged.
                        if (!TextUtils.isEmpty(response)) {
                            if (response.contains("result")) {
                                DTListBean bean = GsonUtils.jsonToBean(response, DTListBean.class);
                                if (bean != null) {
                                    if (bean.isResult()) {
                                        // A non-empty page is appended and zanwu is hidden. An
                                        // empty or null page shows zanwu only on page 1. On later
                                        // pages zanwu is left as it was, because earlier rows are
                                        // still on screen.
                                        if (bean.getInblogs() != null && bean.getInblogs().size() >= 1) {
                                            list.addAll(bean.getInblogs());
                                            adapter.notifyDataSetChanged();
                                            zanwu.setVisibility(View.GONE);
                                        } else {
                                            if (page == 1) {

                                                zanwu.setVisibility(View.VISIBLE);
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
     * Loads into dataBeanList. Only a response with code 200 replaces the previous contents; any
     * other code keeps the old data.
     */
    public void findFriends() {
        AppNetApi.findFriends(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                FindFriendsBean bean = GsonUtils.jsonToBean(response, FindFriendsBean.class);
                if (bean.getCode() == 200) {
                    dataBeanList.clear();
                    dataBeanList.addAll(bean.getData());

                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_list2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are fetched again every time the fragment resumes, from page 1 with the
        // current type.
        findFriends();
        // Resetting page makes getInblogList clear the rows before requesting. Without the reset,
        // each resume would append another copy of the first page after whatever page was loaded
        // last.
        page = 1;
        getInblogList();
    }

    /**
     * position is the adapter position of the row whose menu was tapped. The popup sits at the bottom and
     * dims the window until it is dismissed.
     */
    private void showWindow(int position) {
        // Inflated with a null parent because the PopupWindow supplies the size: full width and
        // content height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_bottom_menu, null);
        menuWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        // A focusable, outside-touchable popup is closed by a tap outside it or by the back key.
        // That path runs the dismiss listener below and so also restores the window alpha.
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(true);
        //在底部显示
        menuWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        //设置屏幕透明度
        backgroundAlpha(getActivity(), 0.4f);
        // This listener undoes the 0.4 alpha set just above. Every way of closing the menu,
        // including the back image and the three option taps, goes through dismiss and so through
        // this reset.
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow = null;
                backgroundAlpha(getActivity(), 1f);
            }
        });
        ImageView back = (ImageView) view.findViewById(R.id.back);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);

        back.setOnClickListener(v -> menuWindow.dismiss());
        // Each option posts UpdateBubbleEvent(0), starts its action for the row at position, and
        // then dismisses. dislikeInblog and shieldUser are asynchronous, so the popup closes
        // without waiting for their responses.
        tv1.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            dislikeInblog(position);
            menuWindow.dismiss();
        });
        tv2.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            shieldUser(position);
            menuWindow.dismiss();
        });
        tv3.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            // The report is filed under type "inblog" with the blog id of the row at position.
            startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("type", "inblog").putExtra("id", list.get(position).getBlog_id()));
            menuWindow.dismiss();
        });
    }

    /**
     * Opens LookImageActivity with the row's full image list under "image" and the tapped index
     * under "currentPosition". For example, the third grid cell sends 2, and the single-image view
     * always sends 0.
     */
    private void showImg(ArrayList<String> images, int i) {
        EventBus.getDefault().post(new UpdateBubbleEvent(0));
        Intent intent = new Intent(getContext(), LookImageActivity.class);
        intent.putStringArrayListExtra("image", images);
        intent.putExtra("currentPosition", i);
        startActivity(intent);
    }

    /**
     * Binds DTListBean.InblogsBean items to item_recommend_dongtai rows. It reads the same list
     * the fragment mutates, so counts and items follow the fragment's changes after
     * notifyDataSetChanged. The item id is just the position.
     */
    public class MyAdapter extends BaseAdapter {
        private Activity context;
        private ArrayList<DTListBean.InblogsBean> list;

        public MyAdapter(Activity context, ArrayList<DTListBean.InblogsBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            viewHolder holder = null;
            // On a row's first use it is inflated with a null parent, and every child is cached in
            // a viewHolder stored as the view's tag. Later binds of the same view skip all the
            // findViewById calls.
            if (view == null) {
                holder = new viewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_recommend_dongtai, null);
                holder.img = (CircleImageView) view.findViewById(R.id.img);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.create_at = (TextView) view.findViewById(R.id.create_at);
                holder.menu = (ImageView) view.findViewById(R.id.menu);
                holder.guanzhu_img = (ImageView) view.findViewById(R.id.guanzhu_img);
                holder.guanzhu_tv = (TextView) view.findViewById(R.id.guanzhu_tv);
                holder.guanzhu_ll = (LinearLayout) view.findViewById(R.id.guanzhu_ll);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.content = (TextView) view.findViewById(R.id.content);
                holder.audio_tv = view.findViewById(R.id.audio_tv);
                holder.audio_img = view.findViewById(R.id.audio_img);
                holder.audio_rl = view.findViewById(R.id.audio_rl);
                holder.img1 = (ImageView) view.findViewById(R.id.img1);
                holder.girdview = view.findViewById(R.id.girdview);
                holder.dt_llyt = (LinearLayout) view.findViewById(R.id.dt_llyt);
                holder.sd_llyt = (LinearLayout) view.findViewById(R.id.sd_llyt);
                holder.znl_img = (ImageView) view.findViewById(R.id.znl_img);
                holder.znl_tv = (TextView) view.findViewById(R.id.znl_tv);
                holder.bb_img = (ImageView) view.findViewById(R.id.bb_img);
                holder.bb_tv = (TextView) view.findViewById(R.id.bb_tv);
                holder.xqdk_llyt = view.findViewById(R.id.xqdk_llyt);
                holder.xqdk_iv = view.findViewById(R.id.xqdk_iv);
                holder.znl_llyt = (LinearLayout) view.findViewById(R.id.znl_llyt);
                holder.bb_llyt = (LinearLayout) view.findViewById(R.id.bb_llyt);
                holder.pl_llyt = view.findViewById(R.id.pl_llyt);
                holder.pl_img = (ImageView) view.findViewById(R.id.pl_img);
                holder.pl_tv = (TextView) view.findViewById(R.id.pl_tv);
                holder.rootview = view.findViewById(R.id.rootview);
                holder.friend_llyt = (LinearLayout) view.findViewById(R.id.friend_llyt);
                holder.friend_llyt_down = (LinearLayout) view.findViewById(R.id.friend_llyt_down);
                holder.statement_llyt = (LinearLayout) view.findViewById(R.id.statement_llyt);
                holder.btnMore = (TextView) view.findViewById(R.id.btn_more);
                holder.circle_im = (ImageView) view.findViewById(R.id.circle_im);
                holder.mTvExpand = view.findViewById(R.id.tv_expand);
                holder.mTvPutaway = view.findViewById(R.id.tv_putaway);
                holder.mTvExpand1 = view.findViewById(R.id.tv_expand1);
                holder.mTvPutaway1 = view.findViewById(R.id.tv_putaway1);
                holder.circle_name = (TextView) view.findViewById(R.id.circle_name);
                holder.head_iv1 = (CircleImageView) view.findViewById(R.id.head_iv1);
                holder.head_iv2 = (CircleImageView) view.findViewById(R.id.head_iv2);
                holder.head_iv3 = (CircleImageView) view.findViewById(R.id.head_iv3);
                holder.head_iv11 = (CircleImageView) view.findViewById(R.id.head_iv11);
                holder.head_iv12 = (CircleImageView) view.findViewById(R.id.head_iv12);
                holder.head_iv13 = (CircleImageView) view.findViewById(R.id.head_iv13);

                holder.name1 = (TextView) view.findViewById(R.id.name1);
                holder.name2 = (TextView) view.findViewById(R.id.name2);
                holder.name3 = (TextView) view.findViewById(R.id.name3);
                holder.tv_sign1 = (TextView) view.findViewById(R.id.tv_sign1);
                holder.tv_sign2 = (TextView) view.findViewById(R.id.tv_sign2);
                holder.tv_sign3 = (TextView) view.findViewById(R.id.tv_sign3);
                holder.reason1 = (TextView) view.findViewById(R.id.reason1);
                holder.reason2 = (TextView) view.findViewById(R.id.reason2);
                holder.reason3 = (TextView) view.findViewById(R.id.reason3);
                holder.guanzhu1 = view.findViewById(R.id.guanzhu1); //关注
                holder.guanzhu2 = view.findViewById(R.id.guanzhu2);
                holder.guanzhu3 = view.findViewById(R.id.guanzhu3);
                holder.guanzhu_img1 = view.findViewById(R.id.guanzhu_img1);
                holder.guanzhu_img2 = view.findViewById(R.id.guanzhu_img2);
                holder.guanzhu_img3 = view.findViewById(R.id.guanzhu_img3);
                holder.guanzhu_tv1 = view.findViewById(R.id.guanzhu_tv1);
                holder.guanzhu_tv2 = view.findViewById(R.id.guanzhu_tv2);
                holder.guanzhu_tv3 = view.findViewById(R.id.guanzhu_tv3);
                holder.animation_view = view.findViewById(R.id.animation_view);
                holder.topic = view.findViewById(R.id.topic);
                holder.down_name_left = view.findViewById(R.id.down_name_left);
                holder.btn_bt_more = view.findViewById(R.id.btn_bt_more);
                holder.medal = view.findViewById(R.id.medal);
                holder.hz_llyt = view.findViewById(R.id.hz_llyt);
                holder.imUrl = view.findViewById(R.id.imUrl);
                holder.text_content = view.findViewById(R.id.text_content);

                holder.feeling_iv = view.findViewById(R.id.feeling_iv);
                holder.moods_tv = view.findViewById(R.id.moods_tv);
                holder.content_tv = view.findViewById(R.id.content_tv);
                holder.mTabMoodThingLayout = view.findViewById(R.id.tab_thing);
                view.setTag(holder);
            } else {
                holder = ((viewHolder) view.getTag());
            }
            // Read from the adapter's own list field, which is the same object as the fragment's
            // list.
            final DTListBean.InblogsBean bean = list.get(i);
            // These two sections are hidden for every row, whatever the item holds.
            holder.statement_llyt.setVisibility(View.GONE);
            holder.friend_llyt.setVisibility(View.GONE);
            // holder is assigned on two paths, so it is not effectively final. finalHolder and vh
            // are single-assignment copies that the lambdas and anonymous classes below can
            // capture.
            viewHolder finalHolder = holder;
            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));

                    FindFriendsActivity.start(v.getContext(), "0");
                }
            });

            // The "" + prefix turns the value into a String. A null name therefore shows as the
            // text "null" instead of throwing inside setText.
            holder.name.setText("" + bean.getUser().getName());
            // The avatar is center-cropped and then circle-cropped, in that order, as one
            // MultiTransformation.
            GlideApp.with(context).load(bean.getUser().getAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(holder.img);
            holder.create_at.setText("" + bean.getRecommend_time());
            // Rows by the logged-in user, matched on mobile, hide guanzhu_ll. For other rows it is
            // shown and styled by isIs_followed, the flag that followUser flips for every row by
            // the same author.
            if (bean.getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                holder.guanzhu_ll.setVisibility(View.GONE);
            } else {
                holder.guanzhu_ll.setVisibility(View.VISIBLE);
                if (bean.isIs_followed()) {
                    holder.guanzhu_ll.setBackgroundResource(R.drawable.bg_radius_3_line2_31c5ca);
                    holder.guanzhu_tv.setText("已关注");
                    holder.guanzhu_tv.setTextColor(0xff31C5CA);
                    holder.guanzhu_img.setVisibility(View.GONE);

                } else {
                    holder.guanzhu_ll.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                    holder.guanzhu_tv.setText("关注");
                    holder.guanzhu_tv.setTextColor(0xffffffff);
                    holder.guanzhu_img.setVisibility(View.GONE);

                }

            }

            // The audio block shows the length with an "s" suffix. For example, voice_size 12 is
            // shown as "12s".
            if (!TextUtils.isEmpty(bean.getVoice())) {
                holder.audio_rl.setVisibility(View.VISIBLE);


                holder.audio_tv.setText(bean.getVoice_size() + "s");
            } else {
                holder.audio_rl.setVisibility(View.GONE);


            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(bean.getTitle());
            } else {
                holder.title.setVisibility(View.GONE);
            }
            viewHolder vh = holder;
            // These four views are hidden before the type branch, so a recycled row starts from a
            // known state and each branch shows only what it needs.
            holder.xqdk_llyt.setVisibility(View.GONE);
            holder.xqdk_iv.setVisibility(View.GONE);
            holder.mTvExpand.setVisibility(View.GONE);
            holder.mTvPutaway.setVisibility(View.GONE);
            // Items of type "mood" take their icon, moods, influencer tags and text from
            // getExternal() and use content_tv with a 2-line limit. Other items use content with a
            // 5-line limit.
            if ("mood".equals(bean.getType())) {
                holder.title.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                holder.xqdk_llyt.setVisibility(View.VISIBLE);
                holder.xqdk_iv.setVisibility(View.GONE);
                holder.xqdk_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoodCheckActivity.start(getContext(), "1");
                    }
                });
                // An empty feeling icon is passed as "" together with
                // R.drawable.mine_detaful_head, the other argument given to GlideUtil.setImage.
                GlideUtil.setImage(holder.feeling_iv, TextUtils.isEmpty(bean.getExternal().getFeeling().getIcon()) ? "" : bean.getExternal().getFeeling().getIcon(), R.drawable.mine_detaful_head);
                LayoutInflater mInflater1 = LayoutInflater.from(getActivity());
                // Each mood is appended with "、" after it, and the final character is cut off. For
                // example, [a, b] builds "a、b、" and is shown as "a、b".
                StringBuilder moodsStr = new StringBuilder();
                for (String mood : bean.getExternal().getMoods()) {
                    moodsStr.append(mood + "、");
                }
                holder.moods_tv.setText(moodsStr.substring(0, moodsStr.length() - 1));
                // The TagAdapter inflates one tv_tab TextView per influencer into the flow layout,
                // with attachToRoot false so the flow layout adds it itself. setSelected returns
                // true only for an empty string.
                holder.mTabMoodThingLayout.setAdapter(new TagAdapter<String>(bean.getExternal().getInfluencers()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView tv = (TextView) mInflater1.inflate(R.layout.tv_tab, vh.mTabMoodThingLayout, false);
                        tv.setText(o);
                        return tv;
                    }

                    @Override
                    public boolean setSelected(int position, String s) {
                        if(s.equals("")){
                            return true;
                        }else{
                            return false;
                        }

                    }
                });
                holder.content_tv.setText(bean.getExternal().getContent());
                // post defers the line check until after the TextView has been laid out, since
                // getLineCount needs a measured layout. For example, 4 lines are cut to 2 and the
                // expand control mTvExpand1 is shown, while 2 lines show neither control.
                holder.content_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        // 获取内容内容的行数
                        if (vh.content_tv.getLineCount() > 2) {
                            // 内容超出设置的行数
                            flag = true;

                            // 设置最大行数来收缩内容
                            vh.content_tv.setLines(2);

                            vh.mTvPutaway1.setVisibility(View.GONE);
                            vh.mTvExpand1.setVisibility(View.VISIBLE);
                        } else {
                            flag = false;
                            //内容未超过指定行数
                            vh.content_tv.setEllipsize(null);
                            vh.content_tv.setSingleLine(flag);
                            vh.mTvExpand1.setVisibility(View.GONE);
                            vh.mTvPutaway1.setVisibility(View.GONE);

                        }
                    }
                });

                //TextView展开
                vh.mTvExpand1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expanding turns single-line mode off, removes any ellipsis and swaps
                        // mTvExpand1 for mTvPutaway1. Collapsing sets the 2-line limit again and
                        // swaps them back, and both write the shared flag.
                        flag = false;
                        vh.content_tv.setEllipsize(null);
                        vh.content_tv.setSingleLine(flag);
                        vh.mTvExpand1.setVisibility(View.GONE);
                        vh.mTvPutaway1.setVisibility(View.VISIBLE);
                    }
                });

                //TextView收缩
                vh.mTvPutaway1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flag = true;
                        vh.content_tv.setLines(2);
                        vh.mTvPutaway1.setVisibility(View.GONE);
                        vh.mTvExpand1.setVisibility(View.VISIBLE);
                    }
                });
            } else if (!TextUtils.isEmpty(bean.getContent())) {
                // Same expand/collapse scheme as the mood branch, but on content with a 5-line
                // threshold. For example, 7 lines collapse to 5 and show mTvExpand, while 5 or
                // fewer lines show neither control.
                holder.content.setVisibility(View.VISIBLE);

                holder.content.setText(bean.getContent());

                holder.content.post(new Runnable() {
                    @Override
                    public void run() {
                        // 获取内容内容的行数
                        if (vh.content.getLineCount() > 5) {
                            // 内容超出设置的行数
                            flag = true;

                            // 设置最大行数来收缩内容
                            vh.content.setLines(5);

                            vh.mTvPutaway.setVisibility(View.GONE);
                            vh.mTvExpand.setVisibility(View.VISIBLE);
                        } else {
                            flag = false;
                            //内容未超过指定行数
                            vh.content.setEllipsize(null);
                            vh.content.setSingleLine(flag);
                            vh.mTvExpand.setVisibility(View.GONE);
                            vh.mTvPutaway.setVisibility(View.GONE);

                        }
                    }
                });
                //TextView展开
                vh.mTvExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flag = false;
                        vh.content.setEllipsize(null);
                        vh.content.setSingleLine(flag);
                        vh.mTvExpand.setVisibility(View.GONE);
                        vh.mTvPutaway.setVisibility(View.VISIBLE);
                    }
                });

                //TextView收缩
                vh.mTvPutaway.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flag = true;
                        vh.content.setLines(5);
                        vh.mTvPutaway.setVisibility(View.GONE);
                        vh.mTvExpand.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // With no text, content stays hidden; the expand controls were already hidden
                // before the type branch.
                holder.content.setVisibility(View.GONE);
            }

            // The counts are turned into text with "" +. For example, a num_hug of 3 is shown as
            // "3".
            holder.bb_tv.setText("" + bean.getNum_energy());
            holder.znl_tv.setText("" + bean.getNum_hug());
            holder.pl_tv.setText("" + bean.getNum_comment());
            // The hug icon is looked up by resource name through ImageUtils: "like1" when hugged
            // and "like01" otherwise. The count text color follows the same state, 333333 when set
            // and 999999 when not.
            if (bean.isIs_hug()) {
                int resource = ImageUtils.getResource(context, "like1");
                holder.znl_img.setImageResource(resource);
                holder.znl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            } else {
                int resource = ImageUtils.getResource(context, "like01");
                holder.znl_img.setImageResource(resource);
                holder.znl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            // Energy and comment states use the same pattern: a "yes" drawable and the dark color
            // when the flag is set, otherwise the plain drawable and the light color.
            if (bean.isEnergy_given()) {
                holder.bb_img.setImageResource(R.drawable.ic_yb_yes_3);
                holder.bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            } else {
                holder.bb_img.setImageResource(R.drawable.ic_yb_3);
                holder.bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            if (bean.isHave_my_comment()) {
                holder.pl_img.setImageResource(R.drawable.ic_pl_yes_3);
                holder.pl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            } else {
                holder.pl_img.setImageResource(R.drawable.ic_pl_3);
                holder.pl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            LogUtils.e("bean.getImages()========================" + bean.getImages());
            // More than one image fills the grid, and exactly one loads into img1 through
            // GlideUtil.loadImg, passing 10. An empty single URL clears img1, so a recycled row
            // does not keep the previous post's picture. No images hides both views.
            if (bean.getImages() != null && bean.getImages().size() >= 1) {

                if (bean.getImages().size() > 1) {
                    holder.img1.setVisibility(View.GONE);
                    holder.girdview.setVisibility(View.VISIBLE);
                    // A new ImgAdaapter is built on every bind, so a recycled grid always shows
                    // this item's images and not the previous item's.
                    ImgAdaapter adaapter = new ImgAdaapter(context, bean.getImages());
                    holder.girdview.setAdapter(adaapter);
                } else {
                    if (!TextUtils.isEmpty(bean.getImages().get(0))) {
                        GlideUtil.loadImg(context, bean.getImages().get(0), 10, holder.img1);
                    } else {
                        GlideApp.with(context).clear(holder.img1);
                        holder.img1.setImageDrawable(null);
                    }
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.girdview.setVisibility(View.GONE);
                }
            } else {
                holder.img1.setVisibility(View.GONE);
                holder.girdview.setVisibility(View.GONE);
            }

            // These lambdas capture the position i. followUser, showWindow, giveEnergy and
            // InblogHug look the item up again by that position in the fragment's list when
            // tapped.
            holder.guanzhu_ll.setOnClickListener(v -> {
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                followUser(i);
            });
            holder.menu.setOnClickListener(v -> {
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                showWindow(i);
            });
            // MediaPlayerHelper is reached through getInstance, so this toggles one player for the
            // whole feed. If a player exists and is idle, the icon becomes ic_audio3, the URL
            // plays, and COMPLETE sets ic_audio2 back. Otherwise (playing anything, or no player)
            // playback stops and the icon resets.
            holder.audio_rl.setOnClickListener(v -> {
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                if (!TextUtils.isEmpty(bean.getVoice())) {
                    MediaPlayer mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        finalHolder.audio_img.setImageResource(R.mipmap.ic_audio3);
                        MediaPlayerHelper.getInstance().playUrl(context, bean.getVoice(), false);
                        MediaPlayerHelper.getInstance().setOnStatusCallbackListener((status, args) -> {
                            if (status == MediaPlayerHelper.CallBackState.COMPLETE) {
                                finalHolder.audio_img.setImageResource(R.mipmap.ic_audio2);
                            }
                        });
                    } else {
                        finalHolder.audio_img.setImageResource(R.mipmap.ic_audio2);
                        MediaPlayerHelper.getInstance().stop();

                    }
                }

            });
            // The animation plays only when the post is not by the logged-in user. It hides
            // znl_img from start to end and then hides itself. The hug request below is sent in
            // either case, with the "mood" test choosing the endpoint in InblogHug.
            holder.znl_llyt.setOnClickListener(v -> {
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                if (!UserHelper.getUserMobile(getContext()).equals(bean.getUser().getMobile())) {
                    try {
                        finalHolder.animation_view.setVisibility(View.VISIBLE);
                        finalHolder.animation_view.setAnimationFromUrl("https://cdn.example/media/ae/01.zip");
                        finalHolder.animation_view.playAnimation();

                        finalHolder.animation_view.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                finalHolder.znl_img.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                finalHolder.znl_img.setVisibility(View.VISIBLE);
                                finalHolder.animation_view.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                InblogHug(i, "mood".equals(bean.getType()));
            });
            holder.bb_llyt.setOnClickListener(v -> {
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                giveEnergy(i);
            });
            holder.pl_llyt.setOnClickListener(v -> {
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                // Opens DTDetailActivity with "type" "2" and "isMood" "1" for mood items or "0"
                // otherwise. "id" is the external record id for mood items and the blog id for the
                // rest; tapping the row body does the same.
                startActivity(new Intent(getActivity(), DTDetailActivity.class).putExtra("type", "2").putExtra("isMood", "mood".equals(bean.getType())?"1":"0").putExtra("id", "mood".equals(bean.getType()) ? bean.getExternal().getId() : bean.getBlog_id()));
            });
            // The single image always opens at index 0, and a grid tap passes the tapped cell's
            // position.
            holder.img1.setOnClickListener(v -> showImg(bean.getImages(), 0));
            holder.girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
                    showImg(bean.getImages(), position);
                }
            });
            holder.rootview.setOnClickListener(v -> {
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                startActivity(new Intent(getActivity(), DTDetailActivity.class).putExtra("type", "2").putExtra("isMood", "mood".equals(bean.getType())?"1":"0").putExtra("id","mood".equals(bean.getType()) ? bean.getExternal().getId() : bean.getBlog_id()));
            });
            // The avatar opens Personal2HomeActivity for the author's mobile. The circle name and
            // image open CircleHomeActivity with the mobile and the circle id turned into a String
            // with + "".
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    Personal2HomeActivity.start(v.getContext(), bean.getUser().getMobile());
                }
            });
            holder.circle_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    CircleHomeActivity.start(v.getContext(), bean.getUser().getMobile(), bean.getCircle().getId() + "");
                }
            });
            holder.circle_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    CircleHomeActivity.start(v.getContext(), bean.getUser().getMobile(), bean.getCircle().getId() + "");
                }
            });
            return view;
        }
    }

    /**
     * A cache of one row's child views, filled once when the row is inflated and read on every
     * later bind. Its private fields are reachable from MyAdapter because both classes are nested
     * in the same top-level class.
     */
    public class viewHolder {
        private CircleImageView img;
        private TextView name, name1, name2, name3;
        private TextView create_at, down_name_left;
        private TextView title;
        private TextView topic;
        private TextView content;
        private ImageView img1;
        private GridView girdview;
        private LinearLayout dt_llyt;
        private LinearLayout sd_llyt;
        private ImageView znl_img;
        private TextView znl_tv;
        private ImageView bb_img;
        private LinearLayout xqdk_llyt;
        private TextView tv_sign1, tv_sign2, tv_sign3;
        private TextView reason1, reason2, reason3;
        private TextView mTvPutaway, mTvExpand, mTvPutaway1, mTvExpand1;
        private ImageView xqdk_iv;
        private TextView bb_tv;
        private LinearLayout znl_llyt;
        private LinearLayout pl_llyt;
        private LinearLayout bb_llyt;
        private TextView pl_tv;
        private ImageView pl_img;
        private LinearLayout guanzhu_ll;
        private ImageView guanzhu_img;
        private TextView guanzhu_tv;
        private LinearLayout friend_llyt_down;
        private LinearLayout friend_llyt;
        private LinearLayout statement_llyt;
        private TextView btnMore;
        private LinearLayout rootview;
        private ImageView circle_im;
        private TextView circle_name;
        private CircleImageView head_iv1, head_iv2, head_iv3;
        private CircleImageView head_iv11, head_iv12, head_iv13;
        private ImageView menu;
        private LinearLayout guanzhu1;
        private LinearLayout guanzhu2;
        private LinearLayout guanzhu3;
        private ImageView guanzhu_img1;
        private ImageView guanzhu_img2;
        private ImageView guanzhu_img3;
        private TextView guanzhu_tv1;
        private TextView guanzhu_tv2;
        private TextView guanzhu_tv3;
        private ImageView audio_img;
        private TextView audio_tv;
        private LottieAnimationView animation_view;
        private ImageView medal;
        private TextView text_content;
        private RelativeLayout audio_rl;
        //----------------心情---------//
        private ImageView feeling_iv;
        private TextView moods_tv;
        private TextView content_tv;
        private LinearLayout hz_llyt;
        private ImageView imUrl;
        /**
         * Bound to R.id.tab_thing; the mood branch sets a fresh TagAdapter on it each time a mood
         * row is bound.
         */
        private TagFlowLayout mTabMoodThingLayout;
        private TextView btn_bt_more;
    }

    /**
     * The row cache for ImgAdaapter, stored as the view tag in the same way as viewHolder.
     */
    private class imgViewHoler {
        ImageView image;
        ImageView iv_del;

    }

    /**
     * A grid adapter over one post's image URLs, created for each bind by MyAdapter.getView. Its
     * count is the URL list's size, and its ids are positions.
     */
    public class ImgAdaapter extends BaseAdapter {

        private List<String> list;
        private Activity context;

        public ImgAdaapter(Activity context, List<String> list) {

            this.context = context;
            this.list = list;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            imgViewHoler holer;
            if (view == null) {
                holer = new imgViewHoler();
                view = LayoutInflater.from(context).inflate(R.layout.item_dt_img, null);
                holer.image = (ImageView) view.findViewById(R.id.iv_image);
                holer.iv_del = view.findViewById(R.id.tv_delete);
                view.setTag(holer);
            } else {
                holer = (imgViewHoler) view.getTag();
            }
            // iv_del is hidden on every bind, whether the view was just inflated or recycled.
            holer.iv_del.setVisibility(View.GONE);
            // Only non-empty URLs are loaded, passing 10 to GlideUtil.loadImg as in the
            // single-image case.
            if (!TextUtils.isEmpty(list.get(i))) {
                GlideUtil.loadImg(context, list.get(i), 10, holer.image);
            }

            return view;
        }
    }

    /**
     * A bottom popup with an EditText and a send button for commenting on blog_id. It is shown on
     * rootview with a y offset of 20.
     */
    private void showCommentDialog(String blog_id) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_comment_dialog, null);
        PopupWindow dialotPopwindow2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        dialotPopwindow2.setFocusable(true);
        dialotPopwindow2.setOutsideTouchable(true);
        EditText commentText = view.findViewById(R.id.edit);
        TextView view1 = view.findViewById(R.id.send);
        commentText.setHint("说点什么…");
        dialotPopwindow2.showAtLocation(rootview, Gravity.BOTTOM, 0, 20);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so whitespace-only text counts as empty. Empty input shows a
                // toast and leaves the popup open; anything else is sent, and the popup is
                // dismissed without waiting for the response.
                String s = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    sendPL(blog_id, s);
                    dialotPopwindow2.dismiss();
                } else {
                    Toast.makeText(getActivity(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Focus and the soft keyboard are requested 300 ms after showAtLocation, once the popup
        // window is on screen. SHOW_IMPLICIT asks for the keyboard without forcing it, and a null
        // InputMethodManager just skips the request.
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
    }

    /**
     * Sends comment text s for blog_id, with "" as the first argument. A response whose result is
     * true resets page to 1 before the reload call; failures are ignored.
     */
    private void sendPL(String blog_id, String s) {
        AppNetApi.addInblogComment("", blog_id, s, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null) {
                            if (bean.isResult()) {
                                page = 1;
                                initData();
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

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0，1表示完全不透明
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        // The alpha is changed on the activity window's attributes, which fades the whole activity
        // behind the popup. The params must be written back with setAttributes for the change to
        // take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);

    }

    /**
     * Sends the row author's mobile to shieldUser. The response is parsed as DTListBean only to
     * read its result flag, and true resets page to 1 before the reload call.
     */
    private void shieldUser(int position) {
        // This only guards against an empty list. position must still be less than list.size() when
        // list.get(position) runs.
        if (list.size() < 1) {
            return;
        }
        AppNetApi.shieldUser(list.get(position).getUser().getMobile(),
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            if (response.contains("result")) {
                                DTListBean bean = GsonUtils.jsonToBean(response, DTListBean.class);
                                if (bean != null) {
                                    if (bean.isResult()) {
                                        page = 1;
                                        initData();

                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * On failure, hideDialog is called. On success, a toast is shown and the item is removed from
     * the list, and the ListView is told to redraw.
     */
    private void dislikeInblog(int position) {
        if (list.size() < 1) {
            return;
        }
        // The item object is captured before the request. The response removes by object and not
        // by index, so changes to the list in the meantime cannot make it drop a different row. If
        // the item is already gone, ArrayList.remove(Object) changes nothing.
        DTListBean.InblogsBean item = list.get(position);
        AppNetApi.dislikeInblog(item.getBlog_id(),
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            if (response.contains("result")) {
                                BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                                if (bean != null) {
                                    if (bean.isResult()) {
                                        Toast.makeText(getActivity(), "系统已收到，将减少此类信息的推荐", Toast.LENGTH_SHORT).show();
                                        // The disliked item itself is removed when the response
                                        // arrives, wherever it sits in the list by then.
                                        list.remove(item);
                                        adapter.notifyDataSetChanged();

                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void giveEnergy(int position) {
        if (list.size() < 1) {
            return;
        }
        // Captured before the request, so the response updates the same object even if the list
        // has been reloaded since. If so, the update lands on an object the adapter no longer
        // shows.
        DTListBean.InblogsBean item = list.get(position);
        AppNetApi.giveEnergy(list.get(position).getBlog_id(),
                list.get(position).getUser().getMobile(), new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            if (response.contains("result")) {
                                BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                                if (bean != null) {
                                    if (bean.isResult()) {
                                        Toast.makeText(getActivity(), bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                                        // The server's num replaces the count, and energy_given is
                                        // flipped locally, so the row redraws without a reload.
                                        // For example, num 8 with energy_given false becomes count
                                        // 8 with energy_given true.
                                        item.setNum_energy(bean.getNum());
                                        item.setEnergy_given(!item.isEnergy_given());
                                        adapter.notifyDataSetChanged();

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

    /**
     * isImg is true for mood items, as the znl_llyt click passes. Those are sent by
     * getExternal().getId() to setMoodRecordLike, and other items by blog id to InblogHug. Both
     * branches set num_hug from the response, flip is_hug and notify the adapter.
     */
    private void InblogHug(int position, boolean isImg) {
        if (list.size() < 1) {
            return;
        }
        DTListBean.InblogsBean item = list.get(position);
        if (isImg) {
            AppNetApi.setMoodRecordLike(list.get(position).getExternal().getId(), new CallBackUtil.CallBackString() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        if (response.contains("result")) {
                            BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                            if (bean != null) {
                                if (bean.isResult()) {
                                    Toast.makeText(getActivity(), bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                                    item.setNum_hug(bean.getNum());
                                    item.setIs_hug(!item.isIs_hug());
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {

                }
            });
        } else {
            AppNetApi.InblogHug(list.get(position).getBlog_id(), new CallBackUtil.CallBackString() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        if (response.contains("result")) {
                            BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                            if (bean != null) {
                                if (bean.isResult()) {
                                    Toast.makeText(getActivity(), bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                                    item.setNum_hug(bean.getNum());
                                    item.setIs_hug(!item.isIs_hug());
                                    adapter.notifyDataSetChanged();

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

    }

    private void followUser(int position) {
        if (list.size() < 1) {
            return;
        }

        DTListBean.InblogsBean item = list.get(position);
        AppNetApi.followUsers(list.get(position).getUser().getMobile(),
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            if (response.contains("result")) {
                                DTListBean bean = GsonUtils.jsonToBean(response, DTListBean.class);
                                if (bean != null) {
                                    if (bean.isResult()) {
                                        Toast.makeText(getActivity(), bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                                        // The old state is read once, before the loop. Every row
                                        // by the same author then flips to the same new value,
                                        // even after the tapped row itself has been flipped inside the
                                        // loop.
                                        boolean is_followed = item.isIs_followed();
                                        // For example, three rows by the same mobile, none of them
                                        // followed: is_followed is false, so all three become
                                        // true, and guanzhu_ll is restyled for each of them on the
                                        // next redraw.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getUser().getMobile().equals(item.getUser().getMobile())) {
                                                list.get(i).setIs_followed(!is_followed);
                                            }

                                        }
                                        adapter.notifyDataSetChanged();

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Only followUser reports a failure to the user; the other action methods
                        // leave onFailure empty or just call hideDialog.
                        Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is reached through getInstance, so stopping it here ends whichever row's
        // audio was playing when the fragment leaves the foreground.
        MediaPlayerHelper.getInstance().stop();
    }
}
