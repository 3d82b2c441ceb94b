/*
 * Base screen for paged lists: it fetches each page with an HTTP POST, parses the reply with Gson
 * and shows the items in a RecyclerView inside a SmartRefreshLayout. initView builds the list and
 * adapter, initData works out the reply type from the subclass's first type argument and requests
 * page 1, and the refresh and load-more gestures request the pages after that. Replies go from
 * callback through onResponse into loadDataForUI, which replaces, appends or shows the empty view.
 * mPage is the shared paging state, set before each request and stepped back when a later page
 * fails or is empty.
 */
package com.bw.diary.app;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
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
 * B is the parsed reply type, D the item type and A the adapter; subclasses supply initAdapter,
 * getUrl, getDataList, addParams and itemClick.
 */
public abstract class AppListActivity<B, D, A extends AppAdapter> extends AppActivity {
    protected EmptyView emptyView;
    protected SmartRefreshLayout refreshLayout;
    /**
     * 1-based page being requested or shown; incremented by load-more and decremented again when
     * that page fails or is empty.
     */
    protected int mPage = 1;
    protected boolean isEnableLoadMore = true;
    /**
     * True when B resolves to Object or String, so replies are handed on as raw text without
     * parsing.
     */
    boolean returnString = false;

    protected A mAdapter;
    protected RecyclerView recyclerView;
    protected ViewGroup rootList;

    protected RelativeLayout rlRecycler;
    /**
     * Only TYPE_SLIDE_RECYCLER_VIEW changes the list class that initView builds; any other value
     * gives a plain RecyclerView.
     */
    public static int TYPE_RECYCLER_VIEW   = 0x1000;
    public static int TYPE_SLIDE_RECYCLER_VIEW   = 0x1001;
    /**
     * Threshold at which a first page counts as full in loadDataForUI.
     */
    private int pageSize=20;
    /*
      用于代码设置标题
     */
    protected void initTitle(@StringRes int id) {
        if (getTitleBar()!=null){
            getTitleBar().setVisibility(View.VISIBLE);
            getTitleBar().setBackgroundColor(Color.TRANSPARENT);
            getTitleBar().setLineVisible(false);
            setTitle(id);
        }
    }

    protected void initTitle(CharSequence title) {
        if (getTitleBar()!=null){
            getTitleBar().setVisibility(View.VISIBLE);
            getTitleBar().setBackgroundColor(Color.TRANSPARENT);
            getTitleBar().setLineVisible(false);
            setTitle(title);
        }
    }
    /**
     * rootList is assigned in initView, so this must be called after initView.
     */
    protected void setBackgroundResource(int resid){
        rootList.setBackgroundResource(resid);
    }

    protected int setRecyclerViewType(){
        return TYPE_RECYCLER_VIEW;
    }


    @Override
    protected void initView() {
        rootList = findViewById(R.id.root_list);
        emptyView = findViewById(R.id.empty_view);

        rlRecycler = findViewById(R.id.rl_recycler);

        // Without a refresh layout this field stays null, and each later use checks for that.
        if (hasRefreshLayout()) refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        int setRecyclerViewType = setRecyclerViewType();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The list is built in code so its class can follow setRecyclerViewType; it fills
        // rlRecycler.
        if (setRecyclerViewType==TYPE_SLIDE_RECYCLER_VIEW){
            recyclerView = new SlideRecyclerView(this);
        }else {
            recyclerView = new RecyclerView(this);
        }
        recyclerView.setLayoutParams(params);
        rlRecycler.addView(recyclerView);

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // The default null from getLayoutManager gives a vertical LinearLayoutManager.
        if (layoutManager==null){
            layoutManager = new LinearLayoutManager(this);
        }
        recyclerView.setLayoutManager(layoutManager);
        // The adapter exists before the listeners are attached and before it is set on the list.
        mAdapter = initAdapter();

        onChildClickListener();
        initListener();
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置其他子控件的监听
     */
    protected void onChildClickListener() {
    }

    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                itemClick(mAdapter,itemView,position);
            }
        });
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Pre-increment so mPage already holds the next page when the request goes
                    // out.
                    loadData(++mPage);
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Refresh restarts at page 1, which makes loadDataForUI replace the list
                    // instead of appending.
                    loadData(1);
                }
            });
        }
        onChildItemClickListener(mAdapter);
    }

    /**
     * 每个item中子控件的点击或者长点击监听
     * @param mAdapter
     */
    protected void onChildItemClickListener(A mAdapter) {

    }

    @SingleClick
    protected abstract void itemClick(A adapter, View view, int position);

    protected void showEmptyView() {
        emptyView.show(EmptyView.OGSEmptyType.EmptyNormal);
    }

    protected boolean hasRefreshLayout() {
        return true;
    }

    protected abstract A initAdapter();

    protected abstract String getUrl();

    /**
     * Also called with null when getUrl is empty, so implementations must accept null.
     */
    protected abstract List<D> getDataList(B data);

    /**
     * Returning null keeps the given map with its "page" entry; a returned map replaces it
     * completely.
     */
    protected abstract HashMap<String, String> addParams(HashMap<String, String> params);

    /**
     * 设置recyclerView的LayoutManager
     */

    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    /**
     * 设置adapter是否可以加载更多
     *
     * @param enable 可以加载更多
     */
    protected void setEnableLoadMore(boolean enable) {
        // Stored even without a refresh layout, because loadDataForUI reads it.
        isEnableLoadMore = enable;
        if (refreshLayout != null) refreshLayout.setEnableLoadMore(enable);
    }

    protected void setEnableRefresh(boolean enable) {
        if (refreshLayout != null) refreshLayout.setEnableRefresh(enable);
    }

    /**
     * 设置adapter是否能加载更多
     *
     * @param enable
     */

    protected void setAdapterEnableLoadMore(boolean enable) {
        // Only false has an effect: it marks no more data and turns load-more off.
        if (!enable) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    protected int getLayoutId(){
        return R.layout.layout_base_list;
    }
    @Override
    protected void initData() {
        // The reply type must be resolved before page 1 is requested.
        loadDataType();
        loadData(1);
    }

    private Type mGenericType;

    private void loadDataType() {
        // Cached after the first call; only the direct generic superclass is read, so a subclass
        // of a concrete subclass falls back to Object and gets raw text.
        if (mGenericType == null) {
            Type genType = getClass().getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                mGenericType = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                mGenericType = Object.class;
            }

            if (mGenericType instanceof Class) {
                switch (((Class<?>) mGenericType).getSimpleName()) {
                    case "Object":
                    case "String":
                        returnString = true;
                        break;
                }
            }
        }
    }

    protected void loadData(int page) {
        // Set first so the callback knows which page it is handling.
        mPage = page;
        String url = getUrl();
        // An empty URL skips the network and renders with null data.
        if (TextUtils.isEmpty(url)) {
            loadDataForUI(null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The page goes out as a decimal string; page 2 becomes "2".
        params.put("page", page + "");
        HashMap<String, String> mapNow = addParams(params);
        if (mapNow != null) {
            params = mapNow;
        }
        OkhttpUtil.okHttpPost("http://203.0.113.10/api/v1/" + url, params, AppNetApi.getHeaderMap(), callback());
    }

    protected CallBackUtil callback() {
        return new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                finishRefresh();
                // A failed later page undoes the increment so the next pull retries it; page 1
                // shows the retryable network-error view only while the list is empty.
                if (mPage != 1) mPage--;
                else {
                    // adapter 为空或没有数据时显示无网络页面
                    if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() != 0)
                        return;

                    emptyView.show(EmptyView.OGSEmptyType.EmptyNet, view -> loadData(1));
                }
            }

            @Override
            public void onResponse(String response) {
                if (returnString) {
                    loadDataForUI((B) response);
                    return;
                }
                Gson gson = new Gson();
                // Gson parses into mGenericType, which keeps generic details that B does not have
                // at runtime.
                B data = gson.fromJson(response, mGenericType);
                loadDataForUI(data);
            }
        };
    }

    /**
     * Null or empty items show the empty view on page 1, or mark no more data and step mPage back
     * on later pages; otherwise page 1 replaces the data and later pages append.
     */
    private void loadDataForUI(B data) {

        /**
         * 1. 判断是否为null
         * 2. 判断是否在持续加载
         */
        if (recyclerView == null || emptyView == null) return;
        finishRefresh();

        List<D> dataList = getDataList(data);
        if (dataList == null || dataList.size() == 0) {
            if (mPage == 1){
                rlRecycler.setVisibility(View.GONE);
                showEmptyView();
            }
            else {
                if (mAdapter != null && isEnableLoadMore) {
                    if (refreshLayout != null)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // An empty page 3 returns mPage to 2, so the next load-more asks for page 3 again.
                mPage--;
            }
            return;
        }
        // Items arrived, so any empty or network-error view is dismissed and the list shown again.
        emptyView.dismiss();
        rlRecycler.setVisibility(View.VISIBLE);
        if (mPage == 1) {
            mAdapter.setData(dataList);
            if (dataList != null && dataList.size() >= pageSize && isEnableLoadMore)
                setAdapterEnableLoadMore(true);
        } else {
            mAdapter.addData(dataList);
        }
    }

    /**
     * Called on failure and for each rendered reply, so neither indicator keeps spinning.
     */
    protected void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }
}
