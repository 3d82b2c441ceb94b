/*
 * Shows a paged, pull-to-refresh list from getUserCouponListNew, always requested with "0" as the
 * first argument. Refresh resets page to 1 and load-more raises it, and both go through
 * getUserCouponListNew. Its callbacks stop the spinners and switch between the list, the end
 * marker down, the empty view no_data and the error view no_network. The adapter receives each
 * page's items together with the page number.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetUserCouponListNewBean;
import com.bw.diary.ui.adapter.MyNewConsultAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

public class PlanHistoryCouponActivity extends AppActivity {
    private LinearLayout no_network;
    private LinearLayout no_data;
    /**
     * End-of-list marker. It is shown when a page returns fewer than 10 items, unless the whole
     * list is empty.
     */
    private TextView down;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyNewConsultAdapter mMyNewConsultAdapter;
    /**
     * 1-based page number, sent as a string. It is reset to 1 on refresh and raised by one before
     * each load-more request, and lowered again if that request fails.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, PlanHistoryCouponActivity.class);
        if (!(context instanceof Activity)) {    // 如果不是 Activity 代码中会报错
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plan_history_coupon_activity;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initView() {
        no_data = (LinearLayout) findViewById(R.id.no_data);
        no_network = (LinearLayout) findViewById(R.id.no_network);
        down = (TextView) findViewById(R.id.down);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager personMyLl = new LinearLayoutManager(getContext());
        personMyLl.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(personMyLl);
        mMyNewConsultAdapter = new MyNewConsultAdapter();
        recyclerView.setAdapter(mMyNewConsultAdapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Refresh and load-more share one request method; only the page value they set first
        // differs.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ++page;
                getUserCouponListNew();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getUserCouponListNew();
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }

    @Override
    protected void initData() {
        getUserCouponListNew();
    }

    public void getUserCouponListNew() {
        // page is read when the call is made, so the value just set by onRefresh or onLoadMore is
        // what goes out, as text such as "2".
        AppNetApi.getUserCouponListNew("0", "" + page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String content = e.getMessage();
                // Undoes a failed load-more. For example, if page 3 fails, page returns to 2, so
                // the next pull asks for page 3 again. Page 1 is never lowered.
                if (page > 1) {
                    --page;
                }
                // Both spinners are stopped because the same callback serves both refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String responseInfo) {
                // The spinners stop for any response. A non-200 code changes no view and leaves
                // page at its raised value.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                GetUserCouponListNewBean mGetUserCouponListNewBean = GsonUtils.jsonToBean(responseInfo, GetUserCouponListNewBean.class);
                if (mGetUserCouponListNewBean.getCode() == 200) {
                    mMyNewConsultAdapter.setNewData(mGetUserCouponListNewBean.getData(), page);
                    no_network.setVisibility(View.GONE);
                    // With 10 or more items, more pages may follow. For example, 7 items on page 2
                    // shows the end marker.
                    if (mGetUserCouponListNewBean.getData().size() < 10) {
                        down.setVisibility(View.VISIBLE);
                    } else {
                        down.setVisibility(View.GONE);
                    }
                    // An empty first page shows no_data and hides the end marker. An empty later
                    // page leaves no_data hidden and keeps down visible.
                    if (page == 1 && mGetUserCouponListNewBean.getData().size() < 1) {
                        no_data.setVisibility(View.VISIBLE);
                        down.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

}
