/*
 * Shows the signed-in user's consume records as a paged list with pull-to-refresh and load-more.
 * onResume and a refresh set page to 1 and call getConsumeRecordList, while load-more raises page
 * first. Each callback compares the page number it was made for with the shared page field, so it
 * can drop or undo work that a later reset has overtaken. The first non-empty response builds the
 * OrderAdapter and later ones pass their rows to it. An empty or failed first page swaps the list
 * for a no-data image.
 */
package com.bw.diary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsumeRecordListBean;
import com.bw.diary.ui.adapter.OrderAdapter;
import com.bw.diary.ui.adapter.TicketAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class OrderAllFragment extends Fragment implements View.OnClickListener {

    private ImageView img_no_data;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TicketAdapter ticketAdapter;
    /**
     * Last page asked for, counting from 1; shared by the refresh, load-more and resume paths and
     * checked by both request callbacks.
     */
    private int page = 1;
    /**
     * Built once, on the first non-empty response, and kept when the view is made again; later
     * pages reach it through setNewData.
     */
    private OrderAdapter mOrderAdapter;
    GifImageView gifImageView;

    public static OrderAllFragment newInstance() {
        OrderAllFragment fragment = new OrderAllFragment();
        return fragment;
    }

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
        initViews();
        return view;
    }

    private void initViews() {
        gifImageView = view.findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        img_no_data = view.findViewById(R.id.img_no_data);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A view made again for a fragment that lived on shows the adapter it already holds.
        if (mOrderAdapter != null) {
            recyclerView.setAdapter(mOrderAdapter);
        }
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh indicator after a fixed 2000 ms, not when the response arrives.
                refreshlayout.finishRefresh(2000);
                // Load-more is switched back on here because an empty later page turns it off.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
                page = 1;
                getConsumeRecordList(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // page advances before the request. If that page comes back empty, page is not
                // rolled back; if the request fails, page steps back.
                page = page + 1;
                getConsumeRecordList(page);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the first, reloads from page 1, so a page loaded before is not
        // appended a second time.
        page = 1;
        getConsumeRecordList(page);
    }

    /**
     * 获取消费记录列表接口
     */
    public void getConsumeRecordList(int pageNum) {
        // The page goes out as a string with an empty third argument; both callbacks capture
        // pageNum, so each knows which page it answers even after page has moved on.
        AppNetApi.getConsumeRecordList(UserHelper.getUserMobile(getActivity()), pageNum + "", "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failure on the first page hides the list and shows the no-data image; a failure
                // on a later page keeps the list already loaded.
                String msg = e.getMessage();
                if (pageNum <= 1) {
                    img_no_data.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else if (page == pageNum) {
                    // This runs only while page still equals this request's number: if a refresh
                    // has since set page to 1, a failed page 3 leaves it at 1 instead of dropping
                    // it to 0.
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                // A response for a page above the current one was overtaken by a reset: load-more
                // asks for page 3, a refresh sets page to 1, and the page 3 rows that arrive later
                // are dropped instead of joining the fresh list.
                if (pageNum > page) {
                    return;
                }
                img_no_data.setVisibility(View.GONE);
                ConsumeRecordListBean consumeRecordListBean = GsonUtils.jsonToBean(response, ConsumeRecordListBean.class);
                // Any code other than 200 leaves the list and no-data image as they are.
                if (consumeRecordListBean.getCode() == 200) {
                    if (consumeRecordListBean.getData() != null && consumeRecordListBean.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        img_no_data.setVisibility(View.GONE);
                        if (mOrderAdapter == null) {
                            mOrderAdapter = new OrderAdapter(getActivity(), consumeRecordListBean.getData(), getActivity(), consumeRecordListBean.refund_reason, consumeRecordListBean.evaluation);
                            recyclerView.setAdapter(mOrderAdapter);
                            mOrderAdapter.setPOSClickListener(new OrderAdapter.POSClickListener() {
                                @Override
                                public void Pos(String userId) {
                                    // The adapter's Pos callback reloads the list from page 1.
                                    page = 1;
                                    getConsumeRecordList(page);
                                }
                            });
                        } else {
                            // Gets the current page, not pageNum; after the check above, page is
                            // at least pageNum.
                            mOrderAdapter.setNewData(consumeRecordListBean.getData(), page);
                        }
                    } else {
                        // An empty page past the first marks the end: rows stay, load-more is off
                        // until the next refresh, and the toast needs a live activity.
                        if (page > 1) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            img_no_data.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "没有更多了~", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            img_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
