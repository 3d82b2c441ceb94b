/*
 * Shows the user's blocked-user list, loaded ten at a time, with pull-to-refresh and load-more,
 * and lets each entry be unblocked. Both refresh listeners and the failure handler share the page
 * field: refresh resets it to 1, load-more moves it forward, and a failed later page moves it
 * back. Each response either builds the adapter (first non-empty result) or passes later pages to
 * setNewData. Tapping an entry's action sends setUserShield; on code 200 the row is changed
 * through the adapter and the empty-state layout may replace the list.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BlackListBean;
import com.bw.diary.ui.adapter.BlackListAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

public class BlackListActivity extends AppActivity {

    private RecyclerView rcy_black_list;
    private BlackListAdapter blackListAdapter;
    private RelativeLayout layout_no_data;
    private LinearLayout layout_black_show;
    /**
     * One-based page of the last request; a load-more raises it before the request goes out.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        // Dark status bar icons over a light background, with the content laid out under the
        // status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        rcy_black_list = findViewById(R.id.rcy_black_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_black_list.setLayoutManager(manager);
        layout_no_data = findViewById(R.id.layout_no_data);
        layout_black_show = findViewById(R.id.layout_black_show);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after 2 seconds whether or not the request has
                // finished.
                refreshlayout.finishRefresh(2000);
                refreshLayout.setEnableLoadMore(true);
                // Refresh always restarts from the first page, so the next load-more asks for page
                // 2.
                page = 1;
                getUserShieldList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // The page moves forward before the request, so a failure has to step it back.
                page = page + 1;
                getUserShieldList(page);
            }
        });
    }

    @Override
    protected void initData() {
        getUserShieldList(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_black_list;
    }

    public void getUserShieldList(int page) {
        // Page number and size go out as strings, with the size fixed at 10. On failure a later
        // page is stepped back so the next load-more asks for it again, and the screen keeps its
        // current state.
        AppNetApi.getUserShieldList(page + "", "10", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The captured parameter is checked against the field so that only the newest
                // request rolls back. Example: load-more for page 3 fails while the field is still
                // 3, so it becomes 2 and the next load-more asks for 3 again. If a refresh has set
                // it to 1 in the meantime, the field stays 1.
                if (page > 1 && BlackListActivity.this.page == page) {
                    BlackListActivity.this.page = page - 1;
                }
            }


            @Override
            public void onResponse(String response) {
                BlackListBean blackListBean = GsonUtils.jsonToBean(response, BlackListBean.class);
                // Any code other than 200 leaves the list and layouts as they were.
                if (blackListBean.getCode() == 200) {
                    // An empty first page shows the no-data layout. An empty later page keeps the
                    // list visible so the rows already loaded stay on screen.
                    if ((blackListBean.getData() != null && blackListBean.getData().size() != 0) || page != 1) {
                        layout_black_show.setVisibility(View.VISIBLE);
                        layout_no_data.setVisibility(View.GONE);
                        // The adapter is built only once, from this response's data list.
                        if (blackListAdapter == null) {
                            blackListAdapter = new BlackListAdapter(BlackListActivity.this, blackListBean.getData());
                            rcy_black_list.setAdapter(blackListAdapter);
                            blackListAdapter.setBlackOnClickListener(new BlackListAdapter.BlackOnClickListener() {
                                @Override
                                public void black(int pos) {
                                    // The id is read from the list of the response that built the
                                    // adapter, by the row position the adapter reports.
                                    AppNetApi.setUserShield(blackListBean.getData().get(pos).getId(), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }


                                        @Override
                                        public void onResponse(String response) {
                                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                            if (successBean.getCode() == 200) {
                                                blackListAdapter.modify(pos);
                                                Toast.makeText(BlackListActivity.this, successBean.getErrormsg() + "", Toast.LENGTH_SHORT).show();
                                                // This checks the same list object that was handed
                                                // to the adapter, so the no-data layout appears only
                                                // once that list is empty.
                                                if (blackListBean.getData().size() == 0) {
                                                    layout_black_show.setVisibility(View.GONE);
                                                    layout_no_data.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // Later pages, and refreshes once the adapter exists, go through
                            // setNewData with the page number so the adapter can tell a reload
                            // from an append.
                            if (blackListBean.getData() != null && blackListBean.getData().size() != 0) {
                                blackListAdapter.setNewData(blackListBean.getData(), page);
                            } else {
                                // An empty later page only shows an end-of-list toast.
                                Toast.makeText(BlackListActivity.this, "已经到底啦~", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        layout_black_show.setVisibility(View.GONE);
                        layout_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
