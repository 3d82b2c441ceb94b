/*
 * Shows a paged list of consultants, ten per request, with pull-to-refresh restarting from page 1
 * and load-more asking for the next page. The page field tracks the current page: refresh resets
 * it, load-more advances it before the request, and a failed load-more steps it back so the same
 * page is asked for again next time. The first successful response creates the adapter. Later
 * responses pass the list and the page they were requested for to setNewData.
 */
package com.bw.diary.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantBean;
import com.bw.diary.ui.adapter.ConsultantAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class ConsultantListActivity extends AppActivity {

    private RecyclerView rcy_con_list;
    private ConsultantAdapter consultantAdapter;
    private GifImageView gifImageView;
    /**
     * Holds the last page requested that has not failed. Refresh resets it to 1, and load-more
     * increments it before requesting.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_consultant_list;
    }

    @Override
    protected void initView() {
        // Lets the layout draw behind the status bar with dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        gifImageView = findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        rcy_con_list = findViewById(R.id.rcy_con_list);
        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setOrientation(RecyclerView.VERTICAL);
        rcy_con_list.setLayoutManager(linear);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation is closed after a 2000 ms delay whatever the request's
                // outcome.
                refreshlayout.finishRefresh(2000);
                // Load-more is turned back on with each refresh, and the page restarts at 1.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getConsultantList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Advanced before the request; onFailure undoes this if the request fails.
                page++;
                getConsultantList(page);
            }
        });

    }

    @Override
    protected void initData() {
        // The first load asks for page 1 directly; the field already holds 1.
        getConsultantList(1);
    }

    /**
     * The parameter page shadows the field. It is captured by the callback so each response knows
     * which page it answers. "10" is the page size.
     */
    public void getConsultantList(int page) {
        AppNetApi.getConsultantList(page + "", "10", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Rolls back only a load-more (page above 1) and only when no later refresh or
                // load-more has moved the field. Example: the field is 3 and request 3 fails, so
                // it becomes 2 and the next load-more asks for 3 again. If a refresh has reset the
                // field to 1, the two differ and nothing changes.
                if (page > 1 && page == ConsultantListActivity.this.page) {
                    ConsultantListActivity.this.page--;
                }
            }

            @Override
            public void onResponse(String response) {
                ConsultantBean consultBean = GsonUtils.jsonToBean(response, ConsultantBean.class);
                if (consultBean.getCode() == 200) {
                    // The adapter is created once, from the first successful response; a non-200
                    // code changes nothing.
                    if (consultantAdapter == null) {
                        consultantAdapter = new ConsultantAdapter(ConsultantListActivity.this, consultBean.getData());
                        rcy_con_list.setAdapter(consultantAdapter);
                    } else {
                        // Passes the page this response was requested for, not the field's current
                        // value.
                        consultantAdapter.setNewData(consultBean.getData(), page);
                    }
                }
            }
        });
    }
}
