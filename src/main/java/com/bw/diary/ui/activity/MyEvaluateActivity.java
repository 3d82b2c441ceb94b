/*
 * Shows the user's evaluations as a paged list, ten per page, with pull-to-refresh and load-more.
 * The page field holds the page last requested; refresh resets it to 1 and load-more advances it
 * before getUserEvaluate sends the request. The first non-empty response creates the
 * PingJiaAdapter, and later ones go to its setNewData together with the page number. Load-more is
 * turned off when the first page comes back short or a later page comes back empty. An empty first
 * page hides the list and shows the no-data image instead.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MyEvaluateBean;
import com.bw.diary.ui.adapter.PingJiaAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.RcyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class MyEvaluateActivity extends AppActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcy_pingjia;
    /**
     * Pages are numbered from 1, and the field tracks the page most recently requested.
     */
    private int page = 1;
    private PingJiaAdapter pingJiaAdapter;
    private GifImageView gifImageView;
    private ImageView img_no_data;

    private TextView tv_all;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    protected void initView() {
        //实现全屏效果
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());

        gifImageView = findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);

        img_no_data = findViewById(R.id.img_no_data);

        tv_all = findViewById(R.id.tv_all);

        rcy_pingjia = findViewById(R.id.rcy_pingjia);
        rcy_pingjia.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                refreshlayout.finishRefresh(2000);
                // Refresh turns load-more back on because an earlier short or empty page may have
                // disabled it, then restarts paging from page 1.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
                page = 1;
                getUserEvaluate(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                refreshlayout.finishLoadMore(2000);

                // The page advances before the request is sent and steps back if the request
                // fails.
                page = page + 1;
                getUserEvaluate(page);


            }
        });
    }

    @Override
    protected void initData() {
        // The first load requests page 1 as soon as the screen's data is initialised.
        getUserEvaluate(page);
    }

    /**
     * The parameter shadows the field: inside the callback, page is the page this request asked
     * for, while MyEvaluateActivity.this.page is the field, which later refreshes or load-mores
     * may have changed. Page number and page size "10" are sent as strings.
     */
    private void getUserEvaluate(int page) {
        AppNetApi.getUserEvaluate("" + page, "10", new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                MyEvaluateBean myEvaluateBean = GsonUtils.jsonToBean(response, MyEvaluateBean.class);
                // A non-200 code leaves the list, the no-data image and load-more state exactly as
                // they were.
                if (myEvaluateBean.getCode() == 200) {

                    if (myEvaluateBean.getData() != null && myEvaluateBean.getData().size() > 0) {

                        // The adapter is created only on the first non-empty response; every later
                        // response reuses it and passes the page number to setNewData.
                        if (pingJiaAdapter == null) {
                            pingJiaAdapter = new PingJiaAdapter(MyEvaluateActivity.this, myEvaluateBean.getData());
                            rcy_pingjia.setAdapter(pingJiaAdapter);

                            // A first page with fewer than 10 items, for example 7, means nothing
                            // more exists, so load-more is disabled and the adapter is told the
                            // bottom is reached. A short later page, for example 4 items on page
                            // 3, leaves load-more on; the next pull asks for page 4, and its empty
                            // result disables it.
                            if (page == 1 && myEvaluateBean.getData().size() < 10) {

                                refreshLayout.setEnableLoadMore(false);
                                pingJiaAdapter.notifyBottom();
                            } else {
                                refreshLayout.setEnableLoadMore(true);

                            }

                        } else {

                            pingJiaAdapter.setNewData(myEvaluateBean.getData(), page);
                            if (page == 1 && myEvaluateBean.getData().size() < 10) {
                                refreshLayout.setEnableLoadMore(false);
                                pingJiaAdapter.notifyBottom();
                            } else {
                                refreshLayout.setEnableLoadMore(true);

                            }

                        }

                    } else {
                        // An empty page after the first keeps the list visible and stops further
                        // loading; an empty first page hides the list and shows the no-data image.
                        if (page > 1) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            img_no_data.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false);

                            if (pingJiaAdapter != null) {
                                pingJiaAdapter.notifyBottom();
                            }
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            img_no_data.setVisibility(View.VISIBLE);

                        }

                    }


                }
            }

            // A failed load-more steps the page back so it is requested again; the refresh and
            // load-more indicators still close on their 2000 ms timers.
            @Override
            public void onFailure(Call call, Exception e) {
                // The step back happens only if the field still equals the failed page, so a
                // refresh that reset the field to 1 while the request was pending is not undone.
                // For example, if load-more set page 3 and the request fails, the field goes back
                // to 2; if a refresh has already set it to 1, it stays 1.
                if (page > 1 && MyEvaluateActivity.this.page == page) {
                    MyEvaluateActivity.this.page = page - 1;
                }
            }
        });

    }
}
