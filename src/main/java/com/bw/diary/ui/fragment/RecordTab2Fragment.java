/*
 * Shows the same paged history list as the type "0" tab, but for type "3" (每周运势 in the class
 * header) and without an item click handler. initView sets up the list, the loading animation and
 * the refresh listeners. initData loads page 1, refresh resets page to 1 and load-more increments
 * it. getUserPlanRecordByDate keeps a copy of the page it requested, so its callback applies the
 * result, and any failure rollback, to that page even if page has moved on since.
 */
package com.bw.diary.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ActivateEchangeCodeBean;
import com.bw.diary.net.okhttputil.bean.GetUserPlanRecordByDateBean;
import com.bw.diary.ui.adapter.RecordHistoryAdapter;
import com.bw.diary.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

import timber.log.Timber;

/**
 * 记录 历史记录 每周运势
 * <p>
 * 0累计解梦
 * 1探索自我
 * 2方块
 * 3每周运势
 */

public class RecordTab2Fragment extends AppFragment {

    private List<ActivateEchangeCodeBean.DataBean> mDataBeans;
    private String typeId;
    private GifImageView gifImageView;
    /**
     * 1-based page counter; requestPage keeps a copy of it for each request.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private RecordHistoryAdapter mRecordHistoryAdapter;
    private SmartRefreshLayout refreshLayout;
    private TextView down;
    private LinearLayout no_data;
    private LottieAnimationView loading_view;
    public RecordTab2Fragment() {
    }

    /**
     * Keeps the creator's id; requests send the fixed type "3".
     */
    public RecordTab2Fragment(String id) {
        typeId = id;
    }

    @Override
    protected void initView() {
        gifImageView = (GifImageView) findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mRecordHistoryAdapter = new RecordHistoryAdapter();
        recyclerView.setAdapter(mRecordHistoryAdapter);
        down = findViewById(R.id.down);
        no_data = findViewById(R.id.no_data);
        loading_view = findViewById(R.id.loading_view);
        loading_view.setAnimation(R.raw.loading);
        loading_view.playAnimation();

        SinaRefreshView header = new SinaRefreshView(getContext());
        header.setArrowResource(R.mipmap.arrow);
        header.setTextColor(R.color.textColorVice);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation stops after 2000 ms by itself; load-more is turned back on
                // and page reset to 1 before the new request.
                refreshlayout.finishRefresh(2000);
                refreshLayout .setEnableLoadMore(true);
                page = 1;
                getUserPlanRecordByDate();
            }
        });
        refreshLayout .setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page moves forward first; a failed request undoes this only if nothing else has
                // changed page in the meantime.
                refreshlayout.finishLoadMore(2000);
                page++;
                getUserPlanRecordByDate();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 历史记录
     */

    public void getUserPlanRecordByDate() {
        // This is hidden again when the request completes.
        loading_view.setVisibility(View.VISIBLE);
        // Copy of the page for this request. Example: load-more sets page to 3 and requests it,
        // then a second load-more sets page to 4; if the page-3 request fails, page == requestPage
        // is false and page stays at 4.
        final int requestPage = page;
        AppNetApi.getUserPlanRecordByDate("3", page + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
                loading_view.setVisibility(View.GONE);
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                GetUserPlanRecordByDateBean bean = GsonUtils.jsonToBean(response, GetUserPlanRecordByDateBean.class);
                if (bean.getCode() == 200) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        no_data.setVisibility(View.GONE);
                        refreshLayout .setVisibility(View.VISIBLE);
                        // requestPage, not page, goes to the adapter, so a late response is
                        // matched with the page that was asked for.
                        mRecordHistoryAdapter.setNewData(bean.getData(), requestPage);
                        down.setVisibility(View.GONE);
                        // Page size is 10. For example, 4 records on page 2 turn load-more off and
                        // show down, while 10 records leave load-more on.
                        if (bean.getData().size() < 10) {
                            //数据量不够，不开启加载
                            refreshLayout .setEnableLoadMore(false);
                            down.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout .setEnableLoadMore(true);
                        }
                    } else {
                        // An empty first page hides the list and shows no_data; an empty later
                        // page keeps the items and only shows down.
                        if (requestPage == 1) {
                            //显示缺省图
                            no_data.setVisibility(View.VISIBLE);
                            down.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout .setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            down.setVisibility(View.VISIBLE);
                            refreshLayout .setEnableLoadMore(false);
                        }

                    }
                }
                // Hidden after every response, including non-200 codes, which otherwise change
                // nothing.
                loading_view.setVisibility(View.GONE);
            }
        });

    }


    @Override
    protected void initData() {
        getUserPlanRecordByDate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_tab1_result;
    }
}
