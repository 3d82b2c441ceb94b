/*
 * Fetches the unfinished groups with AppNetApi.getUndoneGroups and gives them to NotEndAdapter.
 * There is no paging. Refresh, load-more and every onResume call initData, which requests the
 * whole list again and replaces the adapter's data on a 200 response. Both callbacks first stop
 * the refresh and load-more indicators, so whichever gesture started the request ends.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.im.chat.entity.UndoneGroupsBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.NotEndAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

/**
 * Lists the user's groups that have not ended, on the same page layout as CompleteFragment. It
 * reloads on resume, on pull-to-refresh and on load-more.
 */
public class NotEndFragment extends AppFragment {

    private NotEndAdapter mNotEndAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * param1 is ignored, and the arguments are an empty bundle.
     */
    public static NotEndFragment newInstance(String param1) {
        NotEndFragment fragment = new NotEndFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complete;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mNotEndAdapter = new NotEndAdapter();
        recyclerView.setAdapter(mNotEndAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more fetches the same full list again rather than a next page.
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list, so coming back to this page shows fresh data.
        initData();
    }

    @Override
    protected void initData() {
        AppNetApi.getUndoneGroups(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the indicators stop and the adapter keeps its current data.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                UndoneGroupsBean bean = GsonUtils.jsonToBean(response, UndoneGroupsBean.class);
                if (bean.getCode() == 200) {
                    // The adapter's data is replaced with getGroups() even when that list is
                    // empty.
                    mNotEndAdapter.setNewData(bean.getGroups());
                }
                // 304 时跳转登录页
                if (bean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }
}
