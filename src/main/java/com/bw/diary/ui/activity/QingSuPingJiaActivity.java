/*
 * Shows a paged list of evaluations, ten per page, for the id in the "cid" extra. initData loads
 * page 1, pull-to-refresh resets page to 1, and load-more increments it; all three go through
 * getPouroutConsultantEvaluate. Its response creates the adapter on the first data and hands later
 * pages to setNewData with the page number. A first page shorter than ten, or an empty later page,
 * turns load-more off and calls notifyBottom, while an empty first page hides the refresh layout
 * and shows the no-data image. The page field is shared between the listeners and the failure
 * handler.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.PingJiaBean;
import com.bw.diary.ui.adapter.QingYuPingJiaAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.RcyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class QingSuPingJiaActivity extends AppActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private String cid = "";
    private ImageView img_no_data;
    

    private GifImageView gifImageView;
    /**
     * The 1-based number of the page last asked for; the listeners change it before each request,
     * and onFailure may step it back.
     */
    private int page = 1;

    private QingYuPingJiaAdapter qingYuPingJiaAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qingsu_pingjia;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back1).setOnClickListener(view -> {
            finish();
        });
        if (getIntent() != null) {
            cid = getIntent().getStringExtra("cid");
        }
       
        gifImageView = findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        img_no_data = findViewById(R.id.img_no_data);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        refreshLayout=findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh header is closed 2000 ms later whether or not the request has
                // returned, because the call comes before the request.
                refreshlayout.finishRefresh(2000);
                // Load-more is turned on again, since an earlier short or empty page may have
                // switched it off.
                refreshLayout.setEnableLoadMore(true);
                
                refreshLayout.setEnableRefresh(true);
                page = 1;
                getPouroutConsultantEvaluate(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // onFailure steps the page back, so after a failed load the next load-more asks
                // for the same page again.
                page++;
                getPouroutConsultantEvaluate(page);
            }
        });
    }

    @Override
    protected void initData() {
        getPouroutConsultantEvaluate(page);
    }

    /**
     * Overwritten by each response, so it always reflects the latest page that arrived.
     */
    public PingJiaBean pingJiaBean;

    /**
     * The parameter shadows the field, so each callback keeps the page it asked for, and onFailure
     * can compare it with the field's current value.
     */
    private void getPouroutConsultantEvaluate(int page) {
        // The page size "10" must match the size checks below that decide whether more pages
        // exist.
        AppNetApi.getPouroutConsultantEvaluate(""+cid, ""+page,"10", new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {
                        pingJiaBean = GsonUtils.jsonToBean(response, PingJiaBean.class);
                        // A code other than 200 changes nothing on screen.
                        if (pingJiaBean.code==200){
                            if (pingJiaBean.data!=null&&pingJiaBean.data.size()>0){
                                // The first non-empty reply creates the adapter with its list;
                                // later replies go to setNewData together with the page number.
                                if (qingYuPingJiaAdapter==null){
                                    qingYuPingJiaAdapter=new QingYuPingJiaAdapter(QingSuPingJiaActivity.this,pingJiaBean.data);
                                    recyclerView.setAdapter(qingYuPingJiaAdapter);
                                    // For example, a first page of 7 items turns load-more off,
                                    // while 10 items leaves it on. A short later page, say 4 items
                                    // on page 3, keeps load-more on, and the next empty page turns
                                    // it off in the branch below.
                                    if (page==1&&pingJiaBean.data.size()<10){
                                        refreshLayout.setEnableLoadMore(false);
                                        qingYuPingJiaAdapter.notifyBottom();
                                    }else{
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }else{
                                    qingYuPingJiaAdapter.setNewData(pingJiaBean.data,page);
                                    if (page==1&&pingJiaBean.data.size()<10){
                                        refreshLayout.setEnableLoadMore(false);
                                        qingYuPingJiaAdapter.notifyBottom();
                                    }else{
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                            }else{
                                // An empty later page keeps the existing list on screen and only
                                // stops further loading.
                                if(page>1){//分页加载
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    img_no_data.setVisibility(View.GONE);
                                    refreshLayout.setEnableLoadMore(false);
                                    qingYuPingJiaAdapter.notifyBottom();
                                }else{//无数据
                                    // An empty first page means there is nothing to list, so the
                                    // whole refresh layout gives way to the no-data image.
                                    refreshLayout.setVisibility(View.GONE);
                                    img_no_data.setVisibility(View.VISIBLE);
                                }
                            }
                           
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        // The page is stepped back only while the field still equals the failed
                        // page, so a refresh that has since reset it is not undone. For example,
                        // if a page-2 request fails while the field is 2, the field returns to 1;
                        // if a refresh had already set it to 1, the field stays at 1.
                        if (page > 1 && QingSuPingJiaActivity.this.page == page) {
                            QingSuPingJiaActivity.this.page--;
                        }
                    }
                }
        );
    }
}
