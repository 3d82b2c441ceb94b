/*
 * Shows the signed-in user's diary entries in a vertical list with pull-to-refresh and load-more
 * paging, and lets entries be deleted. initView wires the back button, the adapter's delete
 * callback and the refresh listener, and registers with EventBus; initData then fetches the first
 * page. Every path that changes the list (refresh, load more, delete, an UpdateBtEvent) first sets
 * the shared page counter and then calls getAttitudes. getAttitudes sends that counter to the
 * server and hands the result, together with the page, to the adapter. A failed or non-200
 * load-more steps the counter back.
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
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserDiaryListBean;
import com.bw.diary.ui.adapter.MySxListAdapter;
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

public class MySxListActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private MySxListAdapter mMySxListAdapter;
    /**
     * Page sent to the server: starts at 1, is reset to 1 on refresh, delete or event, goes up by
     * one on load more, and steps back when that load fails.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private String type;

    public static void start(Context context) {
        Intent intent = new Intent(context, MySxListActivity.class);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK because there is no current task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        type = getIntent().getStringExtra("type");

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mMySxListAdapter = new MySxListAdapter();
        recyclerView.setAdapter(mMySxListAdapter);
        // The adapter reports the id of an entry to delete; after the server replies, the list
        // reloads from page 1 so the shown data matches the server again.
        mMySxListAdapter.setPOSClickListener(new MySxListAdapter.POSClickListener() {
            @Override
            public void Pos(String id) {
                AppNetApi.deleteDiary(id, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        // The server's message is shown whatever the result code, and the reload
                        // happens in every case.
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        toast(successBean.getErrormsg());
                        page = 1;
                        getAttitudes();
                    }
                });
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page = page + 1;
                getAttitudes();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getAttitudes();
            }
        });


        // Registered here and unregistered in onDestroy, so UpdateBtEvent posts only reach this
        // screen while it exists.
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
     * MAIN mode delivers the event on the UI thread, so this reload starts from the same thread as
     * the other triggers.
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

    @Override
    protected int getLayoutId() {
        return R.layout.my_sx_activity;
    }





    public void getAttitudes() {
        // The page counter is read when the request is built, so every caller sets it before
        // calling.
        AppNetApi.getUserDiaryList(UserHelper.getUserMobile(getContext()), page + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // Rolls back a load-more so the next attempt asks for the same page: a failed
                // request for page 3 leaves page at 2, and the next load more requests 3 again.
                // Page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
                }
                // Both indicators are stopped because this callback serves refresh and load more
                // alike and cannot tell which one started it.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                UserDiaryListBean userDiaryListBean = GsonUtils.jsonToBean(response, UserDiaryListBean.class);
                if (userDiaryListBean.getCode() == 200){
                    // The page goes along with the data so the adapter can tell a first page from
                    // a later one.
                    mMySxListAdapter.setNewData(userDiaryListBean.getData(), page);
                } else if (page > 1) {
                    page--;
                }
            }
        });
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
