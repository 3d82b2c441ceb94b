/*
 * Shows a pull-to-refresh, paged list of question records fetched from the server, always
 * requested with the fixed status argument "1". Pulling down resets the page counter to 1 and
 * reloads. Pulling up bumps the counter and requests the next page. Each onResume requests
 * whatever page the counter holds at that moment. The response callback switches between the list
 * and the no-data view, hands the rows and page number to the adapter, and turns load-more off
 * once a page comes back short.
 */
package com.bw.diary.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetUserQuesRecordListBean;
import com.bw.diary.ui.adapter.TestFinishAdapter;
import com.bw.diary.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

import timber.log.Timber;

public class TestFinishFragment extends AppFragment {

    private String typeId;
    /**
     * Next page to request, counting from 1. A refresh sets it back to 1, and the failure handler
     * never lowers it below 1.
     */
    private int mPageNum = 1;
    private RecyclerView recyclerView;
    private TestFinishAdapter mTestFinishAdapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout no_data;
    private GifImageView gifImageView;


    public TestFinishFragment() {
    }

    public TestFinishFragment(String typeId) {
        this.typeId = typeId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_finish;
    }

    @Override
    protected void initView() {
        //加载进度
        gifImageView = findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        recyclerView = findViewById(R.id.recyclerView);
        mTestFinishAdapter = new TestFinishAdapter();
        recyclerView.setAdapter(mTestFinishAdapter);
        //无数据
        no_data = findViewById(R.id.no_data);
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(getResources().getColor(R.color.textColorVice));
        //刷新加载
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header animation closes after 2000 ms on its own, whether or not the request
                // below has answered.
                refreshlayout.finishRefresh(2000);
                // A short earlier page may have disabled load-more, so a refresh turns it back on
                // before reloading from page 1.
                refreshLayout.setEnableLoadMore(true);
                mPageNum = 1;
                getUserQuesRecordList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // The counter goes up before the request is sent, so onFailure has to undo it if
                // the load fails.
                mPageNum++;
                getUserQuesRecordList();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the current mPageNum. For example, after two load-mores the counter is 3, so
        // returning to this screen asks for page 3 rather than page 1.
        initData();
    }

    public void getUserQuesRecordList() {
        AppNetApi.getUserQuesRecordList("1", mPageNum + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // Rolls back the load-more increment so the next pull asks for the same page
                // again; page 1 is never decremented. Example: the counter goes from 2 to 3, the
                // call fails, the counter returns to 2, and the next pull requests page 3 again.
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
                    // The empty view appears only when the first page is empty. An empty later
                    // page keeps the list visible.
                    if (mPageNum == 1 && remindListBean.getData().size() < 1) {
                        no_data.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }

                    mTestFinishAdapter.setNewData(remindListBean.getData(), mPageNum);

                    // A page of fewer than 10 rows is taken as the last one. With 7 rows load-more
                    // is disabled. With exactly 10 it stays on, even if the next page turns out to
                    // be empty.
                    if (remindListBean.getData().size() < 10) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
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
