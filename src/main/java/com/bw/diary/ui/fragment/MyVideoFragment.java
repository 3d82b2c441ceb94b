/*
 * Loads pages of the user's video courses into OpenMyCourseListAdapter, starting with page 1 from
 * initData. Pull-to-refresh sets mPageNum to 1 and load-more increments it before
 * getUserCourseList runs, so mPageNum holds the page being requested. A failed request steps
 * mPageNum back, but never below 1. On a 200 response the adapter gets the data together with the
 * page number, the no-data view depends on the first page, and load-more stays enabled only after
 * a full page. A 304 response opens the login screen.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserCourseListBean;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.OpenMyCourseListAdapter;
import com.bw.diary.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import okhttp3.Call;

/**
 * Pages through the user's video courses (course type "0"), on the layout of MyAudioFragment,
 * ten a page. An empty-state view is shown when the first page has no items.
 */
public class MyVideoFragment extends AppFragment {

    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout no_data;
    private OpenMyCourseListAdapter mOpenMyCourseListAdapter;
    /**
     * 1-based number of the page in the current or last request.
     */
    private int mPageNum = 1;

    public static MyVideoFragment newInstance(String param) {
        MyVideoFragment fragment = new MyVideoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_audio;
    }

    @Override
    protected void initView() {
        no_data = findViewById(R.id.no_data);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mOpenMyCourseListAdapter = new OpenMyCourseListAdapter();
        recyclerView.setAdapter(mOpenMyCourseListAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // On at the start, and each 200 response then turns it on or off by page size.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageNum = 1;
                getUserCourseList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mPageNum++;
                getUserCourseList();
            }
        });
    }

    @Override
    protected void initData() {
        getUserCourseList();
    }

    private void getUserCourseList() {
        AppNetApi.getUserCourseList("0", mPageNum + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed load of page 3 sets mPageNum back to 2, while a failed refresh stays on
                // 1.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onResponse(String response) {
                // Both indicators stop on every response, whatever its code.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                UserCourseListBean bean = GsonUtils.jsonToBean(response, UserCourseListBean.class);
                if (bean.getCode() == 200) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // The adapter receives mPageNum along with the items.
                        mOpenMyCourseListAdapter.setNewData(bean.getData(), mPageNum);
                        no_data.setVisibility(View.GONE);
                    } else if (mPageNum == 1) {
                        if (bean.getData() != null) {
                            mOpenMyCourseListAdapter.setNewData(bean.getData(), mPageNum);
                        }
                        no_data.setVisibility(View.VISIBLE);
                    }
                    // fewer than a full page (10) means there is nothing more to load
                    refreshLayout.setEnableLoadmore(bean.getData() != null && bean.getData().size() >= 10);
                }
                // This check is a separate if, so a 304 is handled even though it skips the 200
                // branch.
                if (bean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }
}
