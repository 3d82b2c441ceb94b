/*
 * Shows the signed-in user's consume records, asked for with "3" as the third request argument,
 * with pull-to-refresh, load-more and a header that opens MyEvaluateActivity when tapped. Paging
 * works as in OrderAllFragment: onResume and refresh set the shared page field to 1, load-more
 * raises it first, and each callback checks its own page number against page. Each successful
 * response also shows or hides the header from the bean's is_evaluation flag and fills it with the
 * user's round avatar and name. An empty first page keeps the refresh layout visible but hides the
 * list, and shows either the header or the no-data image.
 */
package com.bw.diary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsumeRecordListBean;
import com.bw.diary.ui.activity.MyEvaluateActivity;
import com.bw.diary.ui.adapter.OrderAdapter;
import com.bw.diary.ui.adapter.TicketAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class OrderEvaluateFragment extends Fragment implements View.OnClickListener {

    private ImageView img_no_data;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TicketAdapter ticketAdapter;
    /**
     * Last page asked for, counting from 1; written by refresh, load-more, resume and the failure
     * callback, and read by both callbacks to spot stale results.
     */
    private int page = 1;
    /**
     * Built on the first non-empty response and kept when the view is made again; later pages go
     * to it through setNewData.
     */
    private OrderAdapter mOrderAdapter;
    GifImageView gifImageView;
    private TextView tv_name;
    private CircleImageView img_pingjia;
    /**
     * Header row, visible only while the latest successful response had is_evaluation set.
     */
    private RelativeLayout layout_pingjia;

    public static OrderEvaluateFragment newInstance() {
        OrderEvaluateFragment fragment = new OrderEvaluateFragment();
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
        layout_pingjia = view.findViewById(R.id.layout_pingjia);
        // The check skips the launch once the fragment is no longer attached, since
        // Fragment.startActivity throws without a host.
        layout_pingjia.setOnClickListener(view -> {
            if (getActivity() != null && isAdded()) {
                startActivity(new Intent(getActivity(), MyEvaluateActivity.class));
            }
        });
        tv_name = view.findViewById(R.id.tv_name);
        img_pingjia = view.findViewById(R.id.img_pingjia);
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
                // Ends the refresh indicator after a fixed 2000 ms, whatever the response timing.
                refreshlayout.finishRefresh(2000);
                // Load-more is switched back on because reaching an empty later page turns it off.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
                page = 1;
                getConsumeRecordList(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page advances before the request and is not rolled back on an empty page; a
                // failed request steps it back.
                refreshlayout.finishLoadMore(2000);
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
     * 获取待评价的消费记录列表接口
     */
    public void getConsumeRecordList(int pageNum) {
        // pageNum is captured by both callbacks, so each can tell whether page has moved on since
        // the request left.
        AppNetApi.getConsumeRecordList(UserHelper.getUserMobile(getActivity()), pageNum + "", "3", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failure on the first page shows the no-data image and hides the refresh
                // layout; a failed load-more steps the page back and keeps the list. The header's
                // visibility is left as it was.
                String msg = e.getMessage();
                if (pageNum <= 1) {
                    img_no_data.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else if (page == pageNum) {
                    // Only while page still equals this request's number: after a refresh has set
                    // page to 1, a failed page 3 leaves page at 1.
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                // Every step below uses getActivity() for Glide, UserHelper, the toast or the
                // adapter, so a detached fragment returns here. The page check drops results a
                // reset has overtaken, such as page 3 arriving after a refresh set page to 1.
                if (getActivity() == null || !isAdded() || pageNum > page) {
                    return;
                }
                img_no_data.setVisibility(View.GONE);
                ConsumeRecordListBean consumeRecordListBean = GsonUtils.jsonToBean(response, ConsumeRecordListBean.class);
                // A code other than 200 leaves every view as it was, header included.
                if (consumeRecordListBean.getCode() == 200) {
                    // Header state is set from each successful response before the rows are looked
                    // at; the empty-page branches below set it again along with their own
                    // visibility changes.
                    if (consumeRecordListBean.is_evaluation) {
                        layout_pingjia.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        img_no_data.setVisibility(View.GONE);
                        // The avatar is first cropped to fill the view, then cut to a circle, in
                        // the order given to MultiTransformation.
                        GlideApp.with(getActivity()).load(UserHelper.getUserBean(getActivity()).user.avatar + "").transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(img_pingjia);
                        tv_name.setText(UserHelper.getUserName(getActivity()) + "");
                    } else {
                        layout_pingjia.setVisibility(View.GONE);
                    }
                    if (consumeRecordListBean.getData() != null && consumeRecordListBean.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        // The list is made visible here because an empty first page hides it.
                        recyclerView.setVisibility(View.VISIBLE);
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
                            // Gets the current page rather than pageNum; after the stale check,
                            // page is at least pageNum.
                            mOrderAdapter.setNewData(consumeRecordListBean.getData(), page);
                        }
                    } else {
                        // An empty page past the first means the end was reached: loaded rows stay
                        // on screen and load-more is off until the next refresh turns it on.
                        if (page > 1) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            img_no_data.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false);
                            // No null check on the activity here, because the guard at the start
                            // of onResponse has already returned without one.
                            Toast.makeText(getActivity(), "没有更多了~", Toast.LENGTH_SHORT).show();
                            if (consumeRecordListBean.is_evaluation) {
                                layout_pingjia.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                img_no_data.setVisibility(View.GONE);
                                GlideApp.with(getActivity()).load(UserHelper.getUserBean(getActivity()).user.avatar + "").transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(img_pingjia);
                                tv_name.setText(UserHelper.getUserName(getActivity()) + "");
                            } else {
                                layout_pingjia.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty first page keeps the refresh layout visible and hides only
                            // the RecyclerView, so pull-to-refresh can still be used. The no-data
                            // image shows unless is_evaluation brings up the header in its place.
                            refreshLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            img_no_data.setVisibility(View.VISIBLE);
                            if (consumeRecordListBean.is_evaluation) {
                                layout_pingjia.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                img_no_data.setVisibility(View.GONE);
                                GlideApp.with(getActivity()).load(UserHelper.getUserBean(getActivity()).user.avatar + "").transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(img_pingjia);
                                tv_name.setText(UserHelper.getUserName(getActivity()) + "");
                            } else {
                                layout_pingjia.setVisibility(View.GONE);
                            }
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
