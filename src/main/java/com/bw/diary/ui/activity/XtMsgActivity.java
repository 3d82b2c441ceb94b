/*
 * Shows the user's system messages in a paged list with pull-to-refresh and load-more. The page
 * field is shared by every load: refresh and an UpdateBtEvent reset it to 1, and load-more
 * increments it. getAttitudes sends page with the request and hands it to the adapter together
 * with the data. When a load fails or returns a code other than 200, page is stepped back so the
 * next load-more repeats that page.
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
import com.bw.diary.ui.adapter.XtMsgAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class XtMsgActivity extends AppActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private XtMsgAdapter mXtMsgAdapter;
    private RelativeLayout mRlBack;
    /**
     * The current page, starting at 1; it never drops below 1 because only values above 1 are
     * decremented.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.xt_msg_activity;
    }
    /**
     * 显示活动
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, XtMsgActivity.class);

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        // Uses dark status-bar icons and lets the layout draw under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mXtMsgAdapter = new XtMsgAdapter();
        recyclerView.setAdapter(mXtMsgAdapter);

        findViewById(R.id.tv_all_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getAttitudes();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getAttitudes();
            }
        });
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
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
     * Any UpdateBtEvent reloads the first page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBtEvent event) {
        page=1;
        getAttitudes();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getAttitudes() {
        // Sends "0" and the current page as a string; the adapter later receives the same page
        // number together with the list.
        AppNetApi.getUserSystemMessageList("0",page+"", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // Both indicators are stopped so neither spinner stays on. page is stepped back,
                // so the next load more asks for the failed page again.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // Both indicators are stopped before parsing, whatever the response code turns out
                // to be.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                UserSystemMessageListBean userAttitudesBean = GsonUtils.jsonToBean(response, UserSystemMessageListBean.class);
                if (userAttitudesBean.getCode() == 200) {
                    mXtMsgAdapter.setNewData(userAttitudesBean.getData(),page);
                } else if (page > 1) {
                    // A non-200 code steps page back as onFailure does, so the same page is
                    // requested again.
                    page--;
                }
            }
        });

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the back row closes the activity; it is the only view given this listener in
        // initView.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
