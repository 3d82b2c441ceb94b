/*
 * Shows the full, paged list of training camps, ten per request, as a read-only list whose rows
 * open a detail screen. initData loads page 1 once; pull-to-refresh resets the page counter,
 * load-more raises it, and both then go through getTrainingCampList. Its callback builds the
 * adapter and row listener on the first successful response and passes later pages to that
 * adapter. When a later page comes back empty, it turns load-more off and shows a toast.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TrainingCampBean;
import com.bw.diary.ui.adapter.XunLianYingShowAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.RcyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class XunLianYingMoreActivity extends AppActivity {

    private GifImageView gifImageView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcy_train;
    private XunLianYingShowAdapter xunLianYingShowAdapter;
    /**
     * Page to request next. Refresh sets it to 1, load-more raises it, and a failed request lowers
     * it again unless it is already 1.
     */
    private int page = 1;

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        gifImageView = (GifImageView) findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        rcy_train = (RecyclerView) findViewById(R.id.rcy_train);
        rcy_train.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // The two-second delayed finish ends the spinner even without a callback.
                    // Load-more is turned back on because an empty page switches it off.
                    refreshlayout.finishRefresh(2000);
                    refreshLayout.setEnableLoadMore(true);
                    page = 1;
                    getTrainingCampList();
                }
            });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    refreshlayout.finishLoadMore(2000);
                    page++;
                    getTrainingCampList();
                }
            });
    }

    @Override
    protected void initData() {
        getTrainingCampList();
    }

    private void getTrainingCampList() {
        AppNetApi.getTrainingCampList(page + "", "10", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // Rolls back the load-more increment so the next load-more asks for the same
                    // page again; a failed page 4 leaves page at 3.
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onResponse(String response) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    TrainingCampBean trainingGroupBean = GsonUtils.jsonToBean(response, TrainingCampBean.class);
                    if (trainingGroupBean.code == 200) {
                        // Only the first response with code 200 creates the adapter from its data,
                        // and the click listener is attached just this once.
                        if (xunLianYingShowAdapter == null) {
                            xunLianYingShowAdapter = new XunLianYingShowAdapter(XunLianYingMoreActivity.this, trainingGroupBean.data);
                            rcy_train.setAdapter(xunLianYingShowAdapter);
                            xunLianYingShowAdapter.setXunLianYingOnClickListener(new XunLianYingShowAdapter.XunLianYingOnClickListener() {
                                    @Override
                                    public void xun_edit(TrainingCampBean.DataDTO data, int pos) {
                                        // Each tap first records a bettercare_growth_list_cl event
                                        // carrying the item's name as title and kid 1, sent with
                                        // no callback. It then opens XunLianYingActivity with the
                                        // item's id and detailPic.
                                        HashMap<String, String> maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_growth_list_cl");
                                        maiDianDefault.put("title", data.name + "");
                                        maiDianDefault.put("kid", "1");
                                        AppNetApi.getMaiDian(maiDianDefault, null);
                                        startActivity(new Intent(XunLianYingMoreActivity.this, XunLianYingActivity.class).putExtra("id", data.id).putExtra("detail", data.detailPic));
                                    }
                                });
                        } else {
                            // A non-empty page goes to the adapter with its page number and keeps
                            // load-more on. An empty or missing page turns load-more off and shows
                            // an end-of-list toast, and load-more stays off until the next
                            // refresh.
                            if (trainingGroupBean.data != null && trainingGroupBean.data.size() > 0) {
                                xunLianYingShowAdapter.setNewData(trainingGroupBean.data, page);
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                ToastUtils.showToast("已经到底啦~");
                            }
                        }
                    }
                }
            });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_xunlianying_more;
    }

}
