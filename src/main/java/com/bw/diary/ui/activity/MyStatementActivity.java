/*
 * Shows a paged list of one user's attitudes, chosen by the userId passed to start. The title
 * reads 我的表态 (mine) when that id equals the stored mobile number of the current user, and 他的表态
 * (his) otherwise. Pull-to-refresh, load-more and UpdateBtEvent all go through getAttitudes and
 * share one page counter: refresh and the event reset it to 1, and load-more raises it by one.
 * Replies with code 200 go to StatementListAdapter together with their page number, and a button
 * opens AllStatementActivity.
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
import com.bw.diary.ui.adapter.StatementListAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MyStatementActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private AppCompatTextView tv_title;
    private RecyclerView recyclerView;
    private StatementListAdapter mStatementListAdapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;
    /**
     * Id of the user whose attitudes are shown. It is read from the intent in initView and sent
     * with every request.
     */
    private String userId;

    /**
     * Stores userId as the "userId" extra. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for
     * Android to start the activity.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MyStatementActivity.class);
        intent.putExtra("userId", userId);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_statement_activity;
    }

    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        userId = getIntent().getStringExtra("userId");
        // userId must be non-null because equals is called on it. The "mine" title appears only
        // when the passed id matches the value from UserHelper.getUserMobile.
        tv_title.setText(userId.equals(UserHelper.getUserMobile(getContext()))?"我的表态":"他的表态");

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);


        mStatementListAdapter = new StatementListAdapter();
        recyclerView.setAdapter(mStatementListAdapter);

        findViewById(R.id.tv_all_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full list screen with "1" as its type argument.
                AllStatementActivity.start(v.getContext(), "1");
            }
        });


        refreshLayout = findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the next page is fetched. onFailure lowers it
                // again, so a retry asks for the same page.
                page++;
                getAttitudes();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getAttitudes();
            }
        });
        // Paired with the unregister in onDestroy. EventBus throws on a second registration of the
        // same object.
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
     * Delivered on the UI thread and reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBtEvent event) {
        page = 1;
        getAttitudes();
    }

    /**
     * 获取用户表态
     */
    public void getAttitudes() {
        AppNetApi.getAttitudes(userId, "" + page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Rolls back only pages above 1. A failed page 2 returns the counter to 1, so the
                // next load-more requests page 2 again, while a failed refresh stays at 1.
                if (page > 1) {
                    page--;
                }
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }


            @Override
            public void onResponse(String strResponse) {
                // Both indicators are stopped before parsing, so a reply with any code still ends
                // the spinner.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideDialog();
                Timber.i("onResponse2" + strResponse.toString());
                AttitudesBean bean = GsonUtils.jsonToBean(strResponse, AttitudesBean.class);
                // Codes other than 200 leave the adapter's list as it was.
                if ((bean.getCode() == 200)) {
                    mStatementListAdapter.setNewData(bean.getData(), page);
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
