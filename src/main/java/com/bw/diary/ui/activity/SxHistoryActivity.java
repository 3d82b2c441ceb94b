/*
 * Shows the current user's diary history as a paged list backed by SxHistoryAdapter. initData
 * loads page 1, pull-to-refresh resets the page field to 1, load-more increments it, and the retry
 * button re-requests whatever page the field holds. getUserDiaryList sends the user mobile and
 * page to the server. Its callbacks stop both refresh animations, switch between the list, an
 * empty view and a no-network view, and roll page back when a later page fails or comes back
 * empty.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DiaryTempalteListBean;
import com.bw.diary.ui.adapter.SxHistoryAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import timber.log.Timber;

public class SxHistoryActivity extends AppActivity {
    private RecyclerView recyclerView;
    private SxHistoryAdapter mSxHistoryAdapter;
    private RelativeLayout mRlBack;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout no_data, no_network;

    /**
     * 1-based page number shared by every request; it is advanced before a load-more request and
     * rolled back only on failure or an empty page, so it points at the last page the list was
     * built from.
     */
    private int page = 1;

    /**
     * 跳转页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SxHistoryActivity.class);
        if (!(context instanceof Activity)) {
            //如果不是，就使用非单一任务栈Flag，否则会崩溃
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sx_history_activity;
    }

    @Override
    protected void initView() {
        //全屏布局，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSxHistoryAdapter = new SxHistoryAdapter();
        recyclerView.setAdapter(mSxHistoryAdapter);

        no_data = (LinearLayout) this.findViewById(R.id.no_data);
        no_network = (LinearLayout) this.findViewById(R.id.no_network);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getUserDiaryList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getUserDiaryList();
            }
        });
        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current page value, which a failed load-more has already rolled
                // back; for example a failed request for page 3 leaves page at 2, so this retry
                // fetches page 2.
                getUserDiaryList();
            }
        });
    }

    public void getUserDiaryList() {
        AppNetApi.getUserDiaryList(UserHelper.getUserMobile(getContext()), "" + page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Stepping back keeps the next load-more on the page that failed: page 3 fails,
                // page becomes 2, and the next load-more asks for 3 again. Page 1 is never
                // decremented, so it cannot drop to 0.
                hideDialog();
                if (page > 1) {
                    page--;
                }
                // Both are called because this callback cannot tell whether a refresh or a
                // load-more started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                no_network.setVisibility(View.GONE);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                DiaryTempalteListBean diaryTempalteListBean = GsonUtils.jsonToBean(response, DiaryTempalteListBean.class);
                // A reply whose code is not 200 changes neither the list nor the page value,
                // beyond the view updates above.
                if (diaryTempalteListBean.getCode() == 200) {
                    // An empty page after the first only undoes the increment and leaves the
                    // existing items shown; an empty first page hides the whole refresh layout and
                    // shows the empty-data view instead.
                    if (diaryTempalteListBean.getData() == null || diaryTempalteListBean.getData().size() <= 0) {
                        if (page > 1) {
                            page--;
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mSxHistoryAdapter.setNewData(diaryTempalteListBean.getData(), "0", page);
                        no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        page = 1;
        getUserDiaryList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }

}
