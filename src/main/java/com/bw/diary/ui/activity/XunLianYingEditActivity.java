/*
 * Shows an editable, paged list of training camps, ten per request, where each row can be deleted
 * after a confirmation or opened for editing. Pull-to-refresh and load-more both change the shared
 * page counter and then call getTrainingCampList. On the first successful response, that method's
 * callback builds the adapter and its two row listeners; later pages go to that adapter. Deletion
 * goes through a confirm dialog and then delete_train, which removes the row only after the server
 * answers with code 200.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.ConfirmGuanZhuDialogFragment;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TrainingCampBean;
import com.bw.diary.ui.adapter.XunLianYingEditAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.RcyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class XunLianYingEditActivity extends AppActivity {

    private GifImageView gifImageView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private XunLianYingEditAdapter xunLianYingEditAdapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh and onResume, is raised by
     * load-more, and is lowered again when a request fails.
     */
    private int page = 1;

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        gifImageView = (GifImageView) findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // finishRefresh(2000) ends the spinner after two seconds even if no callback
                    // arrives; the request callbacks end it sooner. Load-more is turned back on
                    // here because an empty page switches it off.
                    refreshlayout.finishRefresh(2000);
                    refreshLayout.setEnableLoadMore(true);
                    page = 1;
                    getTrainingCampList();
                }
            });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // The page is raised before the request so the fetch asks for the next page;
                    // onFailure lowers it again.
                    refreshlayout.finishLoadMore(2000);
                    page++;
                    getTrainingCampList();
                }
            });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xunlianying_edit;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again on return from editing. It resets page to 1 so the
        // list is fetched again from the start.
        page = 1;
        getTrainingCampList();
    }

    /**
     * Requests the current page with a page size of 10. Both callbacks stop both spinners, and
     * only a response with code 200 changes the list.
     */
    private void getTrainingCampList() {
        AppNetApi.getTrainingCampList(page + "", "10", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // Undoes a load-more increment so the same page is asked for again. A failed
                    // page 3 leaves page at 2, and the next load-more retries page 3. Page 1 is
                    // never lowered to 0.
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
                    TrainingCampBean trainingCampBean = GsonUtils.jsonToBean(response, TrainingCampBean.class);
                    if (trainingCampBean.code == 200) {
                        // Only the first successful response builds the adapter from its data and
                        // attaches the listeners. Every later response, including the one from
                        // onResume after returning from the edit screen, goes to the else branch.
                        if (xunLianYingEditAdapter == null) {
                            xunLianYingEditAdapter = new XunLianYingEditAdapter(XunLianYingEditActivity.this, trainingCampBean.data);
                            recyclerView.setAdapter(xunLianYingEditAdapter);
                            xunLianYingEditAdapter.setXunLianYingOnClickListener(new XunLianYingEditAdapter.XunLianYingOnClickListener() {
                                    @Override
                                    public void xun_edit(TrainingCampBean.DataDTO data, int pos) {
                                        ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("确定删除吗？");
                                        confirmGuanZhuDialogFragment.show(getSupportFragmentManager(), "delete");
                                        confirmGuanZhuDialogFragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
                                                @Override
                                                public void guanZhu(int detail) {
                                                    // A value of 2 only closes the dialog; any other
                                                    // value deletes the row and then closes the dialog.
                                                    if (detail == 2) {
                                                        confirmGuanZhuDialogFragment.dismiss();
                                                    } else {
                                                        delete_train(data, pos);
                                                        confirmGuanZhuDialogFragment.dismiss();
                                                    }
                                                }
                                            });
                                    }
                                });
                            xunLianYingEditAdapter.setXunLianYingEditOnClickListener(new XunLianYingEditAdapter.XunLianYingEditOnClickListener() {
                                    @Override
                                    public void xun_notify(TrainingCampBean.DataDTO data, int pos) {
                                        // Opens the create screen with the tapped item under
                                        // xun_lian_ying and edit set to "2". Changes made there
                                        // show up here because onResume reloads page 1.
                                        startActivity(new Intent(XunLianYingEditActivity.this, XunLianYingCreateActivity.class).putExtra("xun_lian_ying", data).putExtra("edit", "2"));
                                    }
                                });
                        } else {
                            // An empty or missing page turns load-more off until the next refresh
                            // turns it back on. A non-empty page goes to the adapter together with
                            // the current page number.
                            if (trainingCampBean.data == null || trainingCampBean.data.size() == 0) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                xunLianYingEditAdapter.setNewData(trainingCampBean.data, page);
                            }
                        }
                    }
                }
            });
    }

    /**
     * Sends the item's id with a second argument of "1" through saveTrainingCamp. The row at pos
     * is removed from the adapter only on code 200; a failed request leaves the list as it was.
     */
    public void delete_train(TrainingCampBean.DataDTO data, int pos) {
        AppNetApi.saveTrainingCamp(data.id + "", "1", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {}

                @Override
                public void onResponse(String response) {
                    SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                    if (successBean.getCode() == 200) {
                        if (xunLianYingEditAdapter != null) {
                            xunLianYingEditAdapter.setDelete(pos);
                        }
                    }
                }
            });
    }
}
