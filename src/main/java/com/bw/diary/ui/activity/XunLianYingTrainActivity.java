/*
 * Builds a screen with two lists: a vertical list of training camps and a paged two-column grid of
 * training groups, with pull-to-refresh and load-more. initData fetches both lists once and calls
 * AppNetApi.getMaiDian; a refresh resets the group page to 1 and refetches both lists; a load-more
 * raises the page and fetches only groups. The page field is shared by the refresh listener, the
 * load-more listener and the group callback, which lowers it again when a later page fails or
 * comes back empty. Each adapter is built by its first successful response and reused by later
 * ones.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.AppUpdataDialogFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GroupListBean;
import com.bw.diary.net.okhttputil.bean.TrainingCampBean;
import com.bw.diary.ui.adapter.SignGroupTrainAdapter;
import com.bw.diary.ui.adapter.TrainAdapter;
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

public class XunLianYingTrainActivity extends AppActivity {

    private GifImageView gifImageView;
    private TextView xunlianying;
    private TextView more;
    private RecyclerView rcy_xilie;
    private RecyclerView rcy_train;
    private TrainAdapter trainAdapter;
    private XunLianYingShowAdapter xunLianYingShowAdapter;
    private SignGroupTrainAdapter signGroupTrainAdapter;
    private TrainingCampBean.DataDTO data;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number for the group request, always sent with a page size of 10; a failed or
     * empty later page lowers it again, so the next load-more asks for the same page.
     */
    private int page = 1;

    @Override
    protected void initView() {
        // Lets the layout draw behind the status bar and requests dark status bar icons for a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        gifImageView = (GifImageView) findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        xunlianying = (TextView) findViewById(R.id.xunlianying);
        more = (TextView) findViewById(R.id.more);
        // The activity itself is the click listener, and onClick checks for this view's id.
        more.setOnClickListener(this);
        rcy_xilie = (RecyclerView) findViewById(R.id.rcy_xilie);
        rcy_xilie.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        rcy_train = (RecyclerView) findViewById(R.id.rcy_train);
        // This vertical manager stays only until the first non-empty group response swaps in a
        // two-column grid.
        rcy_train.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Closes the indicator after 2000 ms at the latest; the group callback closes
                    // it sooner once a response or failure arrives.
                    refreshlayout.finishRefresh(2000);
                    // Load-more is turned back on here because an empty later page turns it off in
                    // the group callback.
                    refreshLayout.setEnableLoadMore(true);
                    page = 1;
                    getTrainingCampList();
                    getTrainingGroupList();
                }
            });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    refreshlayout.finishLoadMore(2000);
                    // The page is raised before the request is sent, and the callback lowers it
                    // again if that page fails or is empty.
                    page++;
                    getTrainingGroupList();
                }
            });
    }

    @Override
    protected void initData() {
        getTrainingCampList();
        getTrainingGroupList();
        // Called once per screen setup with only a key string; the null argument means no result
        // is handled.
        AppNetApi.getMaiDian(AppNetApi.getMaiDianDefault("bettercare_growth_list_display"), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_xunlianying_train;
    }

    /**
     * Requests the current page of groups, then either builds the grid adapter, replaces or
     * appends its data, or handles an empty result.
     */
    private void getTrainingGroupList() {
        AppNetApi.getTrainingGroupList(page + "", "10", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // For example, if page 3 fails, page drops to 2 and the next load-more retries
                    // page 3; a failure on page 1 leaves page at 1.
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
                    GroupListBean groupBean = GsonUtils.jsonToBean(response, GroupListBean.class);
                    // Responses with any other code change nothing except closing the refresh and
                    // load-more indicators above.
                    if (groupBean.getCode() == 200) {
                        // Empty data hides the xunlianying label and leaves the existing adapter
                        // untouched. An empty load-more page keeps the label and turns off
                        // load-more until the next refresh.
                        if (groupBean.getData() != null && groupBean.getData().size() > 0) {
                            xunlianying.setVisibility(View.VISIBLE);
                            // The first non-empty response builds the adapter, whichever page it
                            // was for, and its list becomes the adapter's data.
                            if (signGroupTrainAdapter == null) {
                                signGroupTrainAdapter = new SignGroupTrainAdapter(XunLianYingTrainActivity.this, groupBean.getData(), XunLianYingTrainActivity.this);
                                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                                rcy_train.setLayoutManager(layoutManager);
                                rcy_train.setAdapter(signGroupTrainAdapter);
                                signGroupTrainAdapter.setAppUpdateListener(new SignGroupTrainAdapter.AppUpdateListener() {
                                        @Override
                                        public void update(int code, String data) {
                                            // Only code 202 opens the dialog, with the callback's
                                            // data string as its argument, under the tag
                                            // "appUpdate".
                                            if (code == 202) {
                                                AppUpdataDialogFragment appUpdataDialogFragment = AppUpdataDialogFragment.newInstance(data + "");
                                                appUpdataDialogFragment.show(getSupportFragmentManager(), "appUpdate");
                                            }
                                        }
                                    });
                            } else {
                                // Later responses: page 1 (a refresh) goes to setNewData, a
                                // load-more page is appended, followed by a full redraw.
                                if (page > 1) {
                                    // The new page is appended straight onto the adapter's mData
                                    // list, so the notifyDataSetChanged below is what makes the
                                    // new rows appear.
                                    signGroupTrainAdapter.mData.addAll(groupBean.getData());
                                } else {
                                    signGroupTrainAdapter.setNewData(groupBean.getData());
                                }
                                signGroupTrainAdapter.notifyDataSetChanged();
                            }
                        } else if (page > 1) {
                            // For example, an empty page 2 sets page back to 1 and disables
                            // load-more; a pull-to-refresh re-enables it.
                            page--;
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            xunlianying.setVisibility(View.GONE);
                        }
                    }
                }
            });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more) {
            // Only the "more" view is handled; other clicks routed here do nothing.
            startActivity(new Intent(XunLianYingTrainActivity.this, XunLianYingMoreActivity.class));
        }
    }

    private void getTrainingCampList() {
        // Always asks for page "1" with size "10", whatever the group page is; this list has no
        // load-more of its own.
        AppNetApi.getTrainingCampList("1", "10", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {}

                @Override
                public void onResponse(String response) {
                    TrainingCampBean trainingGroupBean = GsonUtils.jsonToBean(response, TrainingCampBean.class);
                    if (trainingGroupBean.code == 200) {
                        if (xunLianYingShowAdapter == null) {
                            // The adapter is built on the first 200 response even when the data
                            // list is null or empty.
                            xunLianYingShowAdapter = new XunLianYingShowAdapter(XunLianYingTrainActivity.this, trainingGroupBean.data);
                            rcy_xilie.setAdapter(xunLianYingShowAdapter);
                            xunLianYingShowAdapter.setXunLianYingOnClickListener(new XunLianYingShowAdapter.XunLianYingOnClickListener() {
                                    @Override
                                    public void xun_edit(TrainingCampBean.DataDTO data, int pos) {
                                        // The click sends its own key plus the camp name as
                                        // "title" and a fixed "kid" of "1", then opens the detail
                                        // screen with the camp's id and detailPic as extras.
                                        HashMap<String, String> maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_growth_list_cl");
                                        maiDianDefault.put("title", data.name + "");
                                        maiDianDefault.put("kid", "1");
                                        AppNetApi.getMaiDian(maiDianDefault, null);
                                        startActivity(new Intent(XunLianYingTrainActivity.this, XunLianYingActivity.class).putExtra("id", data.id).putExtra("detail", data.detailPic));
                                    }
                                });
                            // The "more" link shows only for a full first page: 10 camps make it
                            // visible, while 7 or a null list hide it.
                            if (trainingGroupBean.data != null && trainingGroupBean.data.size() >= 10) {
                                more.setVisibility(View.VISIBLE);
                            } else {
                                more.setVisibility(View.GONE);
                            }
                        } else {
                            // Passes the current group page along with the new data, so this value
                            // can differ from 1 if a load-more raised it before this response
                            // arrived.
                            xunLianYingShowAdapter.setNewData(trainingGroupBean.data, page);
                            if (trainingGroupBean.data != null && trainingGroupBean.data.size() >= 10) {
                                more.setVisibility(View.VISIBLE);
                            } else {
                                more.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
    }
}
