/*
 * Shows a paged list fetched from getLiveBroadcastList with kind "1", refreshed from page 1 and
 * extended one page at a time. The refresh and load-more handlers move page before each request,
 * and a failure steps it back. Each response decides whether the list, the end marker or the empty
 * view shows and whether more pages may load, and code 304 sends the user to login.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.LiveBroadcastListBean;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.LiveYyAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.BCRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import timber.log.Timber;

public class LiveYyFragment extends AppFragment {

    private LinearLayout no_data;
    private LinearLayout no_network;
    private TextView down;
    private RecyclerView recyclerView;
    private BCRefreshLayout refreshLayout;
    private LiveYyAdapter mLiveYyAdapter;
    /**
     * One-based page sent with each request; the refresh and load-more handlers set it, and a
     * failure rolls it back.
     */
    private int page = 1;

    public static LiveYyFragment newInstance(String param1) {
        LiveYyFragment fragment = new LiveYyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);
        down = findViewById(R.id.down);
        recyclerView = findViewById(R.id.recyclerView);
        mLiveYyAdapter = new LiveYyAdapter();
        recyclerView.setAdapter(mLiveYyAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh begins again at page 1.
                page = 1;
                getLiveBroadcastList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getLiveBroadcastList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        getLiveBroadcastList();
    }

    public void getLiveBroadcastList() {
        // Same request as the other live list, with kind "1" instead.
        AppNetApi.getLiveBroadcastList("1", page + "", new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // Rolls back onLoadMore's increment so the next attempt asks for the same page,
                // never going below 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                // Stops both refresh and load-more spinners before the body is parsed.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                LiveBroadcastListBean liveBroadcastListBean = GsonUtils.jsonToBean(response, LiveBroadcastListBean.class);
                if (liveBroadcastListBean.getCode() == 200) {
                    if (null != liveBroadcastListBean.getData() && liveBroadcastListBean.getData().size() > 0) {
                        // Hands over the rows together with the page number.
                        mLiveYyAdapter.setNewData(liveBroadcastListBean.getData(),page);
                        recyclerView.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableRefresh(true);
                        // Fewer than 10 rows means no further page. Example: 4 rows turn load-more
                        // off and show down; 10 rows leave load-more on and hide it.
                        refreshLayout.setEnableLoadMore(liveBroadcastListBean.getData().size() < 10 ? false : true);
                        down.setVisibility(liveBroadcastListBean.getData().size() < 10 ? View.VISIBLE : View.GONE);
                        no_data.setVisibility(View.GONE);

                    } else {
                        // Only an empty first page shows the empty view and disables refresh;
                        // later empty pages leave earlier rows in place.
                        if (page==1){
                        recyclerView.setVisibility(View.GONE);
                        down.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableRefresh(false);
                        }
                        refreshLayout.finishLoadMore();
                        // Any empty page disables load-more.
                        refreshLayout.setEnableLoadMore(false);
                    }


                }

                // A 304 opens the login screen.
                if (liveBroadcastListBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_yy;
    }
}
