/*
 * Abstract paged-list screen: initView builds a RecyclerView inside the base layout and wires item
 * clicks and pull-to-refresh/load-more, while initData resolves the response type B and requests
 * page 1. Each load posts a form with the page number plus subclass parameters to getUrl().
 * callback() then passes either the raw string or a Gson-parsed B to loadDataForUI. Subclasses
 * supply the adapter, URL, extra parameters and getDataList, which extracts the D items from B.
 * mPage is shared state: load-more increments it before the request, and the failure and
 * empty-page paths decrement it back, so the next load-more asks for the same page again.
 */
package com.bw.diary.app;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.widget.EmptyView;
import com.bw.diary.widget.SlideRecyclerView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 刷新组件
 */
public abstract class AppListFragment<B,D, A extends AppAdapter> extends AppFragment {
    /**
     * Values for setRecyclerViewType(). Only TYPE_SLIDE_RECYCLER_VIEW changes anything: it selects
     * SlideRecyclerView, and any other value gives a plain RecyclerView.
     */
    public static int TYPE_RECYCLER_VIEW = 0x1000;
    public static int TYPE_SLIDE_RECYCLER_VIEW = 0x1001;
    public A mAdapter;
    /**
     * Page being shown or requested, starting at 1. Page 1 replaces the adapter data and later
     * pages append to it.
     */
    protected int mPage = 1;
    protected RecyclerView recyclerView;
    protected EmptyView emptyView;
    protected LinearLayout rootList;
    protected SmartRefreshLayout refreshLayout;
    protected RelativeLayout rlRecycler;
    protected boolean isEnableLoadMore = true;
    /**
     * Type argument B, resolved once by loadDataType and used as the Gson parse target.
     */
    private Type mGenericType;
    /**
     * Set when B resolves to Object or String, so the body is handed on as a String without Gson
     * parsing.
     */
    boolean returnString = false;
    private int pageSize = 10;//每页数据量 接口返回的数据达到pageSize时 说明后面可能还有数据需要上拉加载

    protected void setBackgroundResource(int resId) {
        rootList.setBackgroundResource(resId);
    }


    /**
     * 是否滑动删除
     *
     * @return
     */
    protected int setRecyclerViewType(){
        return  TYPE_RECYCLER_VIEW;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    protected void initView() {

        // These ids come from layout_base_list. The RecyclerView itself is created in code and
        // added into rlRecycler rather than inflated.
        rootList = findViewById(R.id.root_list);
        emptyView = findViewById(R.id.empty_view);
        rlRecycler = findViewById(R.id.rl_recycler);
        refreshLayout = findViewById(R.id.refreshLayout);

        // Subclasses choose the list type by overriding setRecyclerViewType.
        if(setRecyclerViewType()==TYPE_SLIDE_RECYCLER_VIEW){
            recyclerView = new SlideRecyclerView(getContext());
        }else{
            recyclerView  = new RecyclerView(getContext());
        }
        recyclerView.setLayoutParams(recyclerViewParams());
        rlRecycler.addView(recyclerView);
        // A null from getLayoutManager, which is the default, falls back to a vertical
        // LinearLayoutManager.
        RecyclerView.LayoutManager manager = getLayoutManager();
        if (manager == null) {
            manager = new LinearLayoutManager(getContext());
        }
        recyclerView.setLayoutManager(manager);
        // The adapter must exist before onChildClickListener and initListener run, because
        // initListener registers on mAdapter. It is attached to the RecyclerView last.
        mAdapter = initAdapter();

        onChildClickListener();
        initListener();
        recyclerView.setAdapter(mAdapter);
    }

    protected ViewGroup.LayoutParams recyclerViewParams(){
        return new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 子控件点击监听
     */
    protected void onChildClickListener() {
    }

    /**
     * recylcerview 监听点击事件
     */
    protected void initListener() {
        this.mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                itemClick(mAdapter, itemView, position);
            }
        });

        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-increment: with mPage at 2 this requests page 3 and leaves mPage at 3. A
                // failure or empty result sets it back to 2.
                loadData(++mPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which loadDataForUI treats as replacing the
                // list.
                loadData(1);
            }
        });

        onChildItemClickListener(mAdapter);
    }

    /**
     * 初始化适配器
     *
     * @return
     */
    protected abstract A initAdapter();


    /**
     * 设置 RecyclerView 布局管理器
     *
     * @return
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    /**
     * 设置子控件监听事件
     *
     * @param mAdapter
     */
    protected void onChildItemClickListener(A mAdapter) {
    }

    @SingleClick
    protected abstract void itemClick(A adapter, View view, int position);

    protected void showEmptyView() {
        emptyView.show(EmptyView.OGSEmptyType.EmptyNormal);
    }

    /**
     * 设置是否开启上拉加载更多
     *
     * @param isEnable
     */
    protected void setEnableLoadMore(boolean isEnable) {
        isEnableLoadMore = isEnable;
        refreshLayout.setEnableLoadMore(isEnable);
    }

    /**
     * 设置是否开启下拉刷新
     *
     * @param isEnable
     */
    protected void setEnableRefresh(boolean isEnable) {
        refreshLayout.setEnableRefresh(isEnable);
    }


    /**
     * 适配器是否禁用上拉加载更多
     *
     * @param isEnable
     */
    protected void setAdapterEnableLoadMore(boolean isEnable) {
        // Only false has an effect: it marks the list as having no more data and turns load-more
        // off. True leaves the layout unchanged.
        if (!isEnable) {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
            this.refreshLayout.setEnableLoadMore(false);
        }
    }


    /**
     * 加载数据
     *
     * @param page
     */
    protected void loadData(int page) {
        // mPage is set first so the callbacks see the page that was requested.
        mPage = page;
        final String url = getUrl();
        // An empty URL skips the network and goes straight to loadDataForUI with null, so
        // getDataList receives null.
        if (TextUtils.isEmpty(url)) {
            loadDataForUI(null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The page is sent as a string form field. addParams can add keys to the same map or
        // overwrite them.
        params.put("page", "" + page);
        addParams(params);
        OkhttpUtil.okHttpPost("http://203.0.113.10/api/v1/" + url, params, AppNetApi.getHeaderMap(), callback());
    }

    protected CallBackUtil callback() {
        return new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                finishRefresh();
                // A failed later page rolls mPage back. On page 1 the network-error view appears
                // only while the list is still empty, and tapping it reloads page 1.
                if (mPage != 1) {
                    mPage--;
                } else {
                    if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                        emptyView.show(EmptyView.OGSEmptyType.EmptyNet, view -> {
                            loadData(1);
                        });
                    }
                }
            }

            @Override
            public void onResponse(String response) {
                // The string path casts the raw body to B. Otherwise Gson parses into
                // mGenericType, which initData sets through loadDataType before the first request.
                if(returnString)
                    loadDataForUI((B)response);
                else {
                    Gson gson = new Gson();
                    loadDataForUI(gson.fromJson(response, mGenericType));
                }
            }
        };
    }

    protected abstract void addParams(HashMap<String, String> params);

    /**
     * 显示页面
     *
     * @param response
     */
    protected void loadDataForUI(B response) {
        // Skips responses that arrive before initView has found the views.
        if (recyclerView == null || emptyView == null) {
            return;
        }
        // Stops both the refresh and load-more indicators, whichever of them started this load.
        finishRefresh();
        List<D> data = getDataList(response);
        if (data == null || data.size() == 0) {
            // For example, a refresh that returns nothing hides the list and shows the empty view,
            // while an empty page 3 marks no more data and rolls mPage back to 2.
            if (mPage == 1) {
                //如果第一页的时候还是没有数据   显示没有数据的界面
                rlRecycler.setVisibility(View.GONE);
                showEmptyView();
            } else {
                //如果第二页等数据已经没有了
                if (mAdapter != null&&isEnableLoadMore) {
                    this.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                mPage--;
            }
        } else {
            emptyView.dismiss();
            rlRecycler.setVisibility(View.VISIBLE);
            if (mPage == 1) {
                //如果第一页 即下拉刷新
                mAdapter.setData(data);
                // With pageSize 10, a first page of 10 items counts as possibly having more.
                if(data.size() >= pageSize&&isEnableLoadMore) {
                    setAdapterEnableLoadMore(true);
                }
            } else {
                mAdapter.addData(data);
            }
        }
    }

    protected void finishRefresh() {
        // Null-guarded because the failure callback can call this at any time.
        if (this.refreshLayout != null) {
            this.refreshLayout.finishLoadMore();
            this.refreshLayout.finishRefresh();
        }
    }

    protected abstract String getUrl();

    protected abstract List<D> getDataList(B response);

    @Override
    protected void initData() {
        loadDataType();
        loadData(1);
    }

    /**
     * Reads B as argument 0 of the runtime class's generic superclass, since B is declared first.
     * If that superclass is not parameterized, B falls back to Object. A Class named Object or
     * String sets returnString, while a parameterized B such as a List of items is not a Class and
     * goes through Gson.
     */
    private void loadDataType() {
        if (mGenericType != null) {
            return;
        }
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mGenericType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            mGenericType = Object.class;
        }
        if (mGenericType instanceof Class) {
            String typeName = ((Class) mGenericType).getSimpleName();
            switch (typeName){
                case "Object":
                case "String":
                    returnString = true;
                    break;
            }
        }

    }
}
