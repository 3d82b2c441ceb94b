/*
 * Shows a two-column staggered grid of group activities fetched from the network, with an
 * empty-data panel, a no-network panel and a "down" view switched around it. initView wires the
 * grid, its spacing decoration, the retry button and a scroll listener. Every onResume calls
 * initData, which calls getGroupList, and its callback decides which of the list, no_data,
 * no_network and down views is visible.
 */
package com.bw.diary.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GroupListBean;
import com.bw.diary.ui.adapter.HomeGroupAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.RecyclerViewUtil;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AllHelpHomeFragment extends AppFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_help;
    }
    /**
     * Builds the fragment with an empty argument Bundle attached; the user_id parameter is not put
     * into it.
     */
    public static com.bw.diary.ui.fragment.AllHelpHomeFragment newInstance(String user_id) {
        com.bw.diary.ui.fragment.AllHelpHomeFragment fragment = new com.bw.diary.ui.fragment.AllHelpHomeFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }
    private RecyclerViewUtil mRecyclerViewUtil;
    private HomeGroupAdapter mHomeGroupAdapter;
    private RecyclerView recyclerView;
    private NestedScrollView mNestedScrollView;
    private LinearLayout no_data, no_network;
    private TextView down;

    @Override
    protected void initView() {
        down = findViewById(R.id.down);
        recyclerView = findViewById(R.id.recyclerView);
        // Two spans laid out vertically, so each item lands in column 0 or 1 and the decoration
        // below relies on that span index.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);

        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the RecyclerView does not scroll on its own, so the enclosing
        // NestedScrollView does the scrolling for the whole page.
        recyclerView.setNestedScrollingEnabled(false);

        // Offsets are in pixels, since getItemOffsets works on raw pixel rects.
        final int itemOffset = 20;
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // This cast only works while the layout manager is a StaggeredGridLayoutManager;
                // another manager would give different LayoutParams.
                int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

                int index = parent.getChildAdapterPosition(view);
                // 设置item的间隔
                outRect.bottom = itemOffset;
                // Adapter positions 0 and 1 fill the first row of two columns, so they get a 40 px
                // top gap; later rows get 0 and rely on the 20 px bottom of the row above.
                if (index == 0 || index == 1) {
                    outRect.top = itemOffset * 2;
                } else {
                    outRect.top = 0;
                }
                // Column 0 gets left 20 and right 10, column 1 gets left 10 and right 20, so the
                // middle gap is 10 + 10 = 20, the same as each outer edge.
                if (column % 2 == 0) {
                    outRect.left = itemOffset;
                    outRect.right = itemOffset / 2;
                } else {
                    outRect.left = itemOffset / 2;
                    outRect.right = itemOffset;
                }

            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        // The retry button reruns the same request that onResume makes.
        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }

        });

        mNestedScrollView = findViewById(R.id.scroll_layout);
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only drag moves are checked, and the listener just prints; returning false lets
                // the scroll view still handle every event.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                    int scrollY = view.getScrollY(); //滑出去的高度

                    int height = view.getHeight();

                    int scrollViewMeasuredHeight = mNestedScrollView.getChildAt(0).getMeasuredHeight(); //子控件的高度

                    if (scrollY == 0) {
                        System.out.println("滑动到了 view.getScrollY()=" + scrollY);
                    }

                    // The bottom is reached when the scrolled amount plus the visible height
                    // equals the content height, for example 1200 + 800 = 2000.
                    if (scrollY + height == scrollViewMeasuredHeight) {
                        System.out.println("滑动到了底部 scrollY=" + scrollY);
                        System.out.println("滑动到了底部 height=" + height);
                        System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);

                    }
                }
                return false;
            }
        });

        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list whenever the user comes back to this screen.
        initData();
    }

    @Override
    protected void initData() {
        // An empty title is passed, and the retry button uses the same call.
        getGroupList("");
    }

    /**
     * 获取团体活动列表
     */
    public void getGroupList(String group_title) {
        AppNetApi.getGroupList(group_title, "1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request shows only the no-network panel and hides the empty-data panel
                // and the down view.
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                no_network.setVisibility(View.GONE);
                Timber.i("onResponse2" + response.toString());
                GroupListBean groupListBean = GsonUtils.jsonToBean(response, GroupListBean.class);
                // The views change here only when the code is 200; any other code leaves the list
                // and panels as they were, with no_network already hidden.
                if (groupListBean.getCode() == 200) {
                    if (groupListBean.getData() != null && groupListBean.getData().size() > 0) {

                        // A new adapter is built and set on every successful load, so the list
                        // shows only the latest data.
                        mHomeGroupAdapter = new HomeGroupAdapter(getContext());
                        mHomeGroupAdapter.setNewData(groupListBean.getData(), 1);
                        recyclerView.setAdapter(mHomeGroupAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        down.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or null list hides the grid and shows the empty-data panel, and
                        // the down view keeps its earlier state.
                        recyclerView.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

    }

    /**
     * EventBus delivers UpdateEmailEvent on the main thread, and this handler changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent bean) {

    }
}
