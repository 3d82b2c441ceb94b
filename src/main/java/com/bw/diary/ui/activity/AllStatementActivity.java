/*
 * Shows a paged list of attitude entries, taken from one of two endpoints chosen by the "type"
 * extra. When type is "1" it calls AppNetApi.getAttitudes; any other value calls
 * getRecommendedAttitudes. Refresh, load-more and each UpdateBtEvent received through EventBus set
 * the shared page field and then call getAttitudes. Both callbacks stop the refresh and load-more
 * indicators before passing the data and page to the adapter. The activity registers with EventBus
 * in initView and unregisters in onDestroy.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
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

public class AllStatementActivity extends AppActivity {
    private RecyclerView recyclerView;
    private StatementAllListAdapter mStatementAllListAdapter;
    /**
     * One-based page number. Refresh and UpdateBtEvent reset it to 1, load-more increments it, and
     * a failure steps it back.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private AppCompatTextView tv_title;
    private RelativeLayout mRlBack;
    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, because Android
     * requires it when starting an activity from such a context.
     */
    public static void start(Context context,String type) {
        Intent intent = new Intent(context, AllStatementActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Read once in initView. If the extra is absent this is null, which selects the recommended
     * endpoint.
     */
    private String type;

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        // Back clicks go to this activity's onClick, which finishes on rl_back.
        mRlBack.setOnClickListener( this);
        type = getIntent().getStringExtra("type");
        tv_title = findViewById(R.id.tv_title);
        // Only the exact string "1" selects the first title; null and any other value select the
        // second.
        tv_title.setText("1".equals(type)?"全部表态":"表态推荐");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mStatementAllListAdapter = new StatementAllListAdapter();
        recyclerView.setAdapter(mStatementAllListAdapter);
        findViewById(R.id.tv_all_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // Both gestures share one listener. Load-more increments page before the request, and
        // refresh resets it to 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getAttitudes();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getAttitudes();
            }
        });
        // Pairs with unregister in onDestroy. Without that call, EventBus would keep a reference
        // to the destroyed activity.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        // The first load, using page 1.
        getAttitudes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter and views can be touched here. The event
     * reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBtEvent updateBtEvent) {
        page = 1;
        getAttitudes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_statement_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The two branches differ only in the endpoint called; both read and roll back the same page
     * field.
     */
    public void getAttitudes() {
        if("1".equals(type)){
            AppNetApi.getAttitudes("", "" + page, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                    // Undoes the load-more increment. For example, a failed request for page 3
                    // leaves page at 2, while page 1 never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    // Both indicators are stopped because one callback serves both refresh and
                    // load-more requests.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    Timber.i("onResponse2" + response.toString());
                    AttitudesBean attitudesBean = GsonUtils.jsonToBean(response, AttitudesBean.class);
                    // A code other than 200 leaves the adapter as it was; the indicators have
                    // already been stopped above.
                    if (attitudesBean.getCode() == 200) {
                        mStatementAllListAdapter.setNewData(attitudesBean.getData(), page);
                    }
                }
            });
        }else{
            // This endpoint takes only the page, with no first argument as in the branch above.
            AppNetApi.getRecommendedAttitudes("" + page, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    Timber.i("onResponse2" + response.toString());
                    AttitudesBean attitudesBean = GsonUtils.jsonToBean(response, AttitudesBean.class);
                    if (attitudesBean.getCode() == 200) {
                        mStatementAllListAdapter.setNewData(attitudesBean.getData(), page);
                    }
                }
            });
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
