/*
 * Shows a paged list of group messages fetched with AppNetApi.getGroupMessage, with
 * pull-to-refresh and load-more. The listeners change the shared page and loadingMore fields and
 * then call getGroupMessage, whose callback creates or feeds the adapter. Tapping a row opens
 * SendFriendsActivity with the row's id, and tapping layout_all_send opens
 * ChoiceSendFriendsActivity. Each onResume requests again whatever page the field currently holds.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.SendAllMsgBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.AllSendFriendsAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.RcyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class AllSendFriendsActivity extends AppActivity {

    private RecyclerView rcy_all_send;
    private RelativeLayout layout_all_send;
    private GifImageView gifImageView;
    private AllSendFriendsAdapter allSendFriendsAdapter;
    private SendAllMsgBean sendAllMsgBean;
    private SmartRefreshLayout refreshLayout;

    /**
     * One-based page number. Refresh resets it to 1, load-more increments it, and a failed
     * load-more can step it back.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Set only by the load-more listener. The next getGroupMessage call reads it and clears it, so
     * only that one request counts as a load-more.
     */
    private boolean loadingMore;

    @Override
    protected void initView() {
        // Lets the layout extend under the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.image_back).setOnClickListener(view -> finish());
        gifImageView = findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        layout_all_send = findViewById(R.id.layout_all_send);
        layout_all_send.setOnClickListener(view -> startActivity(new Intent(this, ChoiceSendFriendsActivity.class)));
        rcy_all_send = findViewById(R.id.rcy_all_send);
        rcy_all_send.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh animation stops after a fixed 2000 ms, not when the response
                // arrives.
                refreshlayout.finishRefresh(2000);
                // Load-more is turned back on here because the end-of-list branch in
                // getGroupMessage turns it off.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
                page = 1;
                getGroupMessage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Like the refresh animation, the load-more indicator stops after 2000 ms
                // regardless of the response.
                refreshlayout.finishLoadMore(2000);
                page += 1;
                // This must be set before the call, because getGroupMessage reads the flag when it
                // starts.
                loadingMore = true;
                getGroupMessage();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_send;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and on each return, for example after coming back from
        // ChoiceSendFriendsActivity.
        getGroupMessage();
    }

    public void getGroupMessage() {
        // Snapshots let the callback tell whether page changed after the request was sent.
        final int requestedPage = page;
        final boolean isLoadMore = loadingMore;
        loadingMore = false;
        AppNetApi.getGroupMessage("" + page, "" + size, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                sendAllMsgBean = GsonUtils.jsonToBean(response, SendAllMsgBean.class);
                // A code other than 200 leaves the list and the refresh settings unchanged.
                if (sendAllMsgBean.code == 200) {
                    if (sendAllMsgBean.data != null && sendAllMsgBean.data.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        // The first non-empty response creates the adapter and attaches the row
                        // listener once. Later responses go to setNewData together with the
                        // current page field.
                        if (allSendFriendsAdapter == null) {
                            allSendFriendsAdapter = new AllSendFriendsAdapter(AllSendFriendsActivity.this, sendAllMsgBean.data);
                            rcy_all_send.setAdapter(allSendFriendsAdapter);
                            allSendFriendsAdapter.setSelectFriendsOnClickListener(new AllSendFriendsAdapter.SelectFriendsOnClickListener() {
                                @Override
                                public void selectFriend(SendAllMsgBean.Data data) {
                                    startActivity(new Intent(getActivity(), SendFriendsActivity.class).putExtra("id", data.id));
                                }
                            });
                        } else {
                            allSendFriendsAdapter.setNewData(sendAllMsgBean.data, page);
                        }
                    } else if (page > 1) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                        Toast.makeText(getActivity(), "已经到底啦~", Toast.LENGTH_SHORT).show();
                    } else {
                        // An empty first page hides the whole refresh layout, list included.
                        refreshLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Failures leave the screen in its current state; a failed load-more gives back its page.
            @Override
            public void onFailure(Call call, Exception e) {
                // Example: a load-more from page 2 to 3 fails while page is still 3, so page goes
                // back to 2 and the next load-more asks for 3 again. If a refresh has meanwhile
                // reset page to 1, the values differ and page is left alone.
                if (isLoadMore && page == requestedPage) {
                    page = requestedPage - 1;
                }
            }
        });
    }
}
