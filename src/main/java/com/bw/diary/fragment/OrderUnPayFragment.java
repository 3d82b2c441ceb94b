/*
 * Loads a paged list of consume records, passing "0" as the request's third argument, and shows it
 * in a RecyclerView under a SmartRefreshLayout, or a no-data image instead when there is nothing
 * to show. The page field is shared by every path: resume, refresh and the adapter's Pos callback
 * set it to 1, load-more adds one, and a failed load-more may take it back. Each callback keeps
 * the pageNumber it asked for and compares it with page to ignore replies that a later reset has
 * made stale. Rows reach the screen through one OrderAdapter, built on the first reply with data.
 */
package com.bw.diary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class OrderUnPayFragment extends Fragment implements View.OnClickListener {
    View view;
    private RecyclerView recyclerView;
    private OrderAdapter mOrderAdapter;
    /**
     * Last page number requested. It starts at 1, resume, refresh and the adapter callback set it
     * back to 1, and load-more adds one, which a failed load-more takes back.
     */
    private int page = 1;
    private TicketAdapter ticketAdapter;
    private GifImageView gifImageView;
    private SmartRefreshLayout refreshLayout;
    private ImageView img_no_data;

    public static OrderUnPayFragment newInstance() {
        return new OrderUnPayFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A view made again for a fragment that lived on shows the adapter it already holds.
        if (mOrderAdapter != null) {
            recyclerView.setAdapter(mOrderAdapter);
        }
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after 2000 ms on its own timer, and the reply may come before
                // or after that.
                refreshlayout.finishRefresh(2000);
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getConsumeRecordList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: load-more from page 1 sets page to 2 and requests "2"; if that fails,
                // onFailure sets page back to 1.
                refreshlayout.finishLoadMore(2000);
                page++;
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

    public void getConsumeRecordList(int pageNumber) {
        // The request carries the mobile from UserHelper, the page as text and the fixed "0".
        AppNetApi.getConsumeRecordList(UserHelper.getUserMobile(getActivity()), pageNumber + "", "0", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String msg = e.getMessage();
                // A failed load-more steps the page back and keeps the list; any other failure
                // hides the whole list and shows the no-data image.
                if (pageNumber > 1) {
                    // A failure for a page that is no longer the current one changes nothing,
                    // since a refresh may have already set page to 1.
                    if (page == pageNumber) {
                        page--;
                    }
                    return;
                }
                img_no_data.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                // With no activity there is nothing to update. A pageNumber above page marks a
                // reply overtaken by a reset, for example page 3 answering after a refresh set
                // page to 1.
                if (getActivity() == null || pageNumber > page) {
                    return;
                }
                // The image is hidden before the code check, so a non-200 reply hides it but
                // leaves the list untouched.
                img_no_data.setVisibility(View.GONE);
                ConsumeRecordListBean consumeRecordListBean = GsonUtils.jsonToBean(response, ConsumeRecordListBean.class);
                if (consumeRecordListBean.getCode() == 200) {
                    if (consumeRecordListBean.getData() != null && consumeRecordListBean.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        img_no_data.setVisibility(View.GONE);
                        if (mOrderAdapter == null) {
                            // The adapter is built on the first reply with rows, so only that
                            // reply's refund_reason and evaluation reach it.
                            mOrderAdapter = new OrderAdapter(getActivity(), consumeRecordListBean.getData(), getActivity(), consumeRecordListBean.refund_reason, consumeRecordListBean.evaluation);
                            recyclerView.setAdapter(mOrderAdapter);
                            mOrderAdapter.setPOSClickListener(new OrderAdapter.POSClickListener() {
                                @Override
                                public void Pos(String s) {
                                    // The adapter's string is ignored; every Pos call restarts
                                    // from page 1.
                                    page = 1;
                                    getConsumeRecordList(page);
                                }
                            });
                        } else {
                            // Passes the page field; the early return above ensures pageNumber is
                            // no larger than it.
                            mOrderAdapter.setNewData(consumeRecordListBean.getData(), page);
                        }
                    } else {

                        // An empty later page ends the list: the current rows stay and a no-more
                        // toast appears, while page is not stepped back. An empty first page hides
                        // the list behind the no-data image.
                        if (page > 1) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            img_no_data.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "没有更多了~", Toast.LENGTH_SHORT).show();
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
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
