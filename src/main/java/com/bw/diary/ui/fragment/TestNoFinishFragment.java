/*
 * Shows a paged list of question records requested with the fixed status argument "0", using a
 * TwinklingRefreshLayout with an arrow header. Both pull gestures wait 2000 ms on a Handler before
 * acting. A refresh resets the page counter to 1 and reloads; a load-more bumps the counter and
 * asks for the next page. Responses switch between the list and the no-data view, pass the rows
 * and page number to the adapter, and turn load-more off after a short page. onResume reloads the
 * current page.
 */
package com.bw.diary.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetUserQuesRecordListBean;
import com.bw.diary.ui.adapter.TestNoFinishAdapter;
import com.bw.diary.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import okhttp3.Call;

import timber.log.Timber;

public class TestNoFinishFragment extends AppFragment {

    private String typeId;
    /**
     * Next page to request, counting from 1. The failure handler steps it back but never below 1.
     */
    private int mPageNum = 1;
    private RecyclerView recyclerView;
    private TestNoFinishAdapter mTestNoFinishAdapter;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout no_data;

    public TestNoFinishFragment() {
    }

    public TestNoFinishFragment(String typeId) {
        this.typeId = typeId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_no_finish;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mTestNoFinishAdapter = new TestNoFinishAdapter();
        recyclerView.setAdapter(mTestNoFinishAdapter);
        //无数据
        no_data = findViewById(R.id.no_data);
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(getResources().getColor(R.color.textColorVice));
        //刷新加载
        refreshLayout = findViewById(R.id.refreshLayout);
        // Installs the arrow header configured just above; without this call the header object
        // would go unused.
        refreshLayout.setHeaderView(headerView);
        // Load-more starts on; each response then sets it according to the size of the page it
        // received.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                // Handler() binds to the looper of the thread that delivered the gesture, the UI
                // thread, so the delayed work can safely touch views and the counter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNum = 1;
                        // The animation closes before the request is sent, and the request runs
                        // asynchronously, so the list updates after the header is gone.
                        refreshLayout.finishRefreshing();
                        getUserQuesRecordList();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNum++;
                        // This only starts the request. finishLoadmore below runs immediately,
                        // before any response arrives.
                        getUserQuesRecordList();
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whatever page mPageNum holds at that moment, which is not necessarily page 1.
        initData();
    }

    public void getUserQuesRecordList() {
        AppNetApi.getUserQuesRecordList("0", mPageNum + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // Undoes the load-more increment so a retry asks for the same page. For example,
                // after a failed page 3 the counter goes back to 2.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());

                GetUserQuesRecordListBean remindListBean = GsonUtils.jsonToBean(response, GetUserQuesRecordListBean.class);
                if (remindListBean.getCode() == 200) {
                    // Only an empty first page shows the empty view; an empty later page leaves
                    // the list visible.
                    if (mPageNum == 1 && remindListBean.getData().size() < 1) {
                        no_data.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    mTestNoFinishAdapter.setNewData(remindListBean.getData(), mPageNum);
                    // Fewer than 10 rows marks the last page. With 4 rows load-more is disabled;
                    // with 10 rows it stays on.
                    if (remindListBean.getData().size() < 10) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }

                }
            }
        });
    }


    @Override
    protected void initData() {
        getUserQuesRecordList();
    }
}
