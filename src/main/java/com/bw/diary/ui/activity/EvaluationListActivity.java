/*
 * Shows a two-column, paged list of evaluations for one group and reloads it on pull-to-refresh or
 * load-more. start() passes the group id and name as extras; initView reads them and wires the
 * refresh layout, whose callbacks set page and rerun initData. initData requests that page from
 * AppNetApi and ends the loading dialog and refresh animations on either outcome. It fills the
 * adapter on code 200 and opens the login screen on code 304.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EvaluationListBean;
import com.bw.diary.ui.adapter.EvaluatinListsAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import timber.log.Timber;

public class EvaluationListActivity extends AppActivity {


    private RecyclerView recyclerView;
    private EvaluatinListsAdapter mEvaluatinListsAdapter;
    private String groupId; //分组id
    private String mGroupName; //分组名称
    private TextView mTvTitle;
    private int currentPage = 0;
    private int NUM_PAGE = 6; // 每页请求个数
    private boolean needRefresh = false;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number sent to getEvaluates. It is reset to 1 on refresh and increased by one
     * on each load-more.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_evaluation_list;
    }

    /**
     * The group name travels under the "heart" extra, which initView reads for the title. A
     * non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added, as Android
     * requires when starting an activity from such a context.
     */
    public static void start(Context context, String groupId, String groupName, String fromType) {
        Intent intent = new Intent(context, EvaluationListActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("heart", groupName);
        intent.putExtra("fromType", fromType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        groupId = getIntent().getStringExtra("groupId");
        // An empty or missing "heart" extra falls back to mGroupName.
        mTvTitle.setText(TextUtils.isEmpty(getIntent().getStringExtra("heart")) ? mGroupName : getIntent().getStringExtra("heart"));
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEvaluatinListsAdapter = new EvaluatinListsAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(mEvaluatinListsAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // 设置上拉下拉。
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Runs on first open and again for each refresh or load-more; both callbacks hide the
        // dialog.
        showDialog("加载中");
        AppNetApi.getEvaluates(groupId, page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // Ending both the load-more and refresh states, whichever gesture started the
                // request, leaves no spinner running.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                EvaluationListBean evaluationListBean = GsonUtils.jsonToBean(response, EvaluationListBean.class);
                if (evaluationListBean.code == 200) {
                    // Page 1 replaces the adapter's list; later pages are appended to it.
                    if (page == 1) {
                        mEvaluatinListsAdapter.setNewData(evaluationListBean.evaluates);
                    } else if (evaluationListBean.evaluates != null) {
                        mEvaluatinListsAdapter.addData(evaluationListBean.evaluates);
                    }
                }
                // Code 304 sends the user to the login screen and leaves the list unchanged.
                if (evaluationListBean.code == 304) {
                    LoginOneClckActivity.start(getActivity());
                }

            }
        });
    }


}
