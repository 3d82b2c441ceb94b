/*
 * Shows a paged list of recommended attitudes from the server inside a SmartRefreshLayout that
 * supports pull-to-refresh and load-more. One page counter is shared by the initial load, refresh,
 * load-more and event paths. Refresh and UpdateBtEvent reset it to 1, load-more raises it before
 * asking, and a failed load-more rolls it back. Each successful reply hands its data, together
 * with the page it was requested for, to StatementAllListAdapter. The activity stays subscribed to
 * EventBus from initView until onDestroy, so that an UpdateBtEvent reloads from page 1.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBtEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AttitudesBean;
import com.bw.diary.ui.adapter.StatementAllListAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MyNewCourseActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private StatementAllListAdapter mStatementAllListAdapter;
    /**
     * 1-based number of the most recently requested page, sent to the server as a string.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;

    /**
     * Puts the caller's type string into the intent as the "type" extra. A non-Activity context
     * gets FLAG_ACTIVITY_NEW_TASK, because Android requires it to start an activity outside an
     * existing task.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MyNewCourseActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_statement_activity;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mRlBack = findViewById(R.id.rl_back);

        mRlBack.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);


        mStatementAllListAdapter = new StatementAllListAdapter();
        recyclerView.setAdapter(mStatementAllListAdapter);

        findViewById(R.id.tv_all_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        refreshLayout = findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so that getAttitudes asks for the next page, and
                // onFailure undoes it. For example, if page 3 fails the counter drops back to 2,
                // and the next load-more asks for 3 again.
                page++;
                getAttitudes();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page.
                page = 1;
                getAttitudes();
            }
        });
        // Registered here and unregistered in onDestroy. EventBus throws if the same object
        // registers twice, so this must run only once per instance.
        EventBus.getDefault().register(this);

    }


    @Override
    protected void initData() {
        getAttitudes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivers the event on the UI thread, where the adapter and the refresh views are
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBtEvent event) {
        page = 1;
        getAttitudes();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 推荐表态
     */
    public void getAttitudes() {
        // Concatenating with "" turns the int page into its decimal string, so 2 becomes "2".
        AppNetApi.getRecommendedAttitudes("" + page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Page is decremented only above 1, so a failed refresh leaves it at 1 rather than
                // 0.
                hideDialog();
                if (page > 1) {
                    page--;
                }
                // Both indicators are finished because this one callback serves refresh and
                // load-more alike.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }


            @Override
            public void onResponse(String strResponse) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + strResponse.toString());
                AttitudesBean bean = GsonUtils.jsonToBean(strResponse, AttitudesBean.class);
                // A non-200 code leaves the adapter as it was; the indicators have already been
                // stopped above.
                if ((bean.getCode() == 200)) {
                    mStatementAllListAdapter.setNewData(bean.getData(), page);
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
