/*
 * Shows a paged, vertically scrolling message list fetched by getAttitudes, with pull-to-refresh,
 * load-more and an UpdateBtEvent each triggering a reload. The shared page counter decides which
 * page is requested. Refresh and the event reset it to 1, load-more raises it, and a failed or
 * non-200 reply rolls it back. Every reply ends both the refresh and the load-more indicators, and
 * successful rows go to HdMsgAdapter together with their page number. The activity registers with
 * EventBus in initView and unregisters in onDestroy.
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
import com.bw.diary.net.okhttputil.bean.UserSystemMessageListBean;
import com.bw.diary.ui.adapter.HdMsgAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * desc ：互动消息
 */
public class HdMsgActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private HdMsgAdapter mHdMsgAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based number of the list page last requested. It is changed by refresh, load-more, the
     * event handler and the rollback in getAttitudes.
     */
    private int page = 1;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, such as an application
     * context, which Android requires for startActivity from outside an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HdMsgActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hd_msg_activity;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mHdMsgAdapter = new HdMsgAdapter();
        recyclerView.setAdapter(mHdMsgAdapter);

        findViewById(R.id.tv_all_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshl) {
                // Incremented before the request so getAttitudes asks for the next page. A failure
                // steps it back.
                page++;
                getAttitudes();
            }

            @Override
            public void onRefresh(RefreshLayout refreshl) {
                page = 1;
                getAttitudes();
            }
        });

        // Paired with the unregister in onDestroy; without this call onMessageEvent never receives
        // UpdateBtEvent.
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
     * Delivered on the main thread, so it can touch page and the views directly. It reloads the
     * list from the first page.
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
     * 分页获取互动消息列表
     */
    public void getAttitudes() {
        AppNetApi.getUserSystemMessageList("1", page + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // Example: load-more raised page from 2 to 3 and the call failed, so page returns
                // to 2 and the next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // Both indicators are finished whichever gesture started the call, because the
                // callback cannot tell refresh from load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                UserSystemMessageListBean bean = GsonUtils.jsonToBean(response, UserSystemMessageListBean.class);
                if (bean.getCode() == 200) {
                    // The adapter receives the page number along with the rows, and how the two
                    // are merged is decided inside HdMsgAdapter.
                    mHdMsgAdapter.setNewData(bean.getData(), page);
                } else if (page > 1) {
                    page--;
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
