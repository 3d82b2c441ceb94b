/*
 * Shows the user's notification messages as a paged list with pull-to-refresh and load-more,
 * fetched through AppNetApi.getUserMessage. The page field is shared by the refresh and load-more
 * listeners, onResume and the request callback: refresh resets it to 1, load-more advances it, and
 * a failed load-more moves it back. A code-200 response with data creates the adapter on the first
 * call and passes later lists to setNotifyData along with the page number. An empty first page
 * swaps the list for the empty view. Every code-200 response ends with update_全部已读.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.NotifyMsgBean;
import com.bw.diary.ui.adapter.NotifyMsgAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

public class NotifyListActivity extends AppActivity {

    private ImageView img_notify_back;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcy_notify;
    private TextView empty_data;
    private NotifyMsgAdapter notifyMsgAdapter;
    /**
     * One-based index of the last page requested; the network callback reads it again to decide
     * whether to roll it back.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_notify_list;
    }

    @Override
    protected void initView() {
        // Lets the layout extend under the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        img_notify_back = findViewById(R.id.img_notify_back);
        img_notify_back.setOnClickListener(view -> {
            finish();
        });
        empty_data = findViewById(R.id.empty_data);
        rcy_notify = findViewById(R.id.rcy_notify);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_notify.setLayoutManager(layoutManager);
        refreshLayout = findViewById(R.id.refreshLayout);
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The header closes after 2000 ms whether or not the request has answered by then.
                refreshlayout.finishRefresh(2000);
                // Load more is turned back on before reloading from page 1.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getUserMessage(page);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Same 2000 ms close as refresh. Page is advanced before the request and moved
                // back if the request fails.
                refreshlayout.finishLoadMore(2000);
                page++;
                getUserMessage(page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whatever page is current, so coming back after loading page 3 fetches page 3
        // again, not page 1.
        getUserMessage(page);
    }

    @Override
    protected void initData() {

    }

    /**
     * The parameter shadows the field, so the callbacks compare the page this request asked for
     * with the field's current value.
     */
    public void getUserMessage(int page){
        AppNetApi.getUserMessage("" +page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Rolls back only a load-more (page > 1) that is still the latest request; e.g.
                // field 3, request 3 fails, field becomes 2, but if a refresh has set the field to
                // 1 meanwhile it stays 1.
                if (page > 1 && NotifyListActivity.this.page == page) {
                    NotifyListActivity.this.page--;
                }
            }
            @Override
            public void onResponse(String response) {
                NotifyMsgBean notifyMsgBean = GsonUtils.jsonToBean(response,NotifyMsgBean.class);
                // Responses with any other code change nothing on screen and skip update_全部已读.
                if (notifyMsgBean.getCode() == 200){
                    if (notifyMsgBean.getData() != null && notifyMsgBean.getData().size() != 0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        empty_data.setVisibility(View.GONE);
                        // The first non-empty response builds the adapter from its list; each
                        // later one goes to setNotifyData with the requested page.
                        if (notifyMsgAdapter == null){
                            notifyMsgAdapter = new NotifyMsgAdapter(NotifyListActivity.this,notifyMsgBean.getData());
                            rcy_notify.setAdapter(notifyMsgAdapter);
                        }else {
                            notifyMsgAdapter.setNotifyData(notifyMsgBean.getData(),page);
                        }
                        // A new listener is set on every non-empty response; an item id it reports
                        // is sent with status 1, and both callbacks ignore the result.
                        notifyMsgAdapter.setModifyMessageListener(new NotifyMsgAdapter.ModifyMessageListener() {
                            @Override
                            public void modifyMessage(String id) {
                                AppNetApi.setModifyMessageStatus( id,1, new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });
                            }
                        });
                    }else {
                        // An empty later page leaves the list as it is; only an empty page 1 shows
                        // empty_data.
                        if (page == 1){
                            refreshLayout.setVisibility(View.GONE);
                            empty_data.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs after every code-200 response, including empty ones.
                    update_全部已读();
                }

            }
        });
    }

    /**
     * Sends status 2 with the id "all"; both callbacks are empty, so a failure is silent.
     */
    public void update_全部已读(){
        AppNetApi.setModifyMessageStatus( "all",2, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

}
