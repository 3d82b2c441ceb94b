/*
 * Lists the courses the user has bought in a pull-to-refresh list that is paged ten at a time.
 * Pull-down resets the page counter to 1 and load-more increments it, and both call getBuyCourse.
 * getBuyCourse creates the adapter on the first non-empty reply and hands later pages to it. When
 * a load-more request fails, rollBackPage steps the shared page field back so the next attempt
 * asks for the same page. An empty first page swaps the list for the no-data layout, while an
 * empty later page only shows a toast.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AllCourseBean;
import com.bw.diary.ui.adapter.StudyBuyAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class MyBuyCourseActivity extends AppActivity {

    private StudyBuyAdapter searchAdapter;
    private RecyclerView recyclerView;
    private ImageView img_no_data;
    private GifImageView gifImageView;
    private RelativeLayout layout_no_data;
    /**
     * The page currently requested, starting at 1. It is shared by refresh, load-more and
     * rollBackPage.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_buy_course;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());

        gifImageView = findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        img_no_data = findViewById(R.id.img_no_data);
        layout_no_data = findViewById(R.id.layout_no_data);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh header closes after 2000 ms whatever the request returns. Load-more
                // is enabled again and paging restarts at 1.
                refreshlayout.finishRefresh(2000);
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getBuyCourse(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is incremented before the request. If the request fails, rollBackPage
                // undoes the step.
                refreshlayout.finishLoadMore(2000);
               page++;
               getBuyCourse(page);
            }
        });


    }

    @Override
    protected void initData() {
        getBuyCourse(page);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The page parameter shadows the field, so the callbacks below see the page this request was
     * made for, even if the field has changed meanwhile.
     */
    private void getBuyCourse(int page){
        AppNetApi.getUserCourseListNew(page+"","10", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                rollBackPage(page);
                Toast.makeText(getActivity(),"加载失败，请重试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                AllCourseBean allCourseBean = GsonUtils.jsonToBean(response, AllCourseBean.class);
                if (allCourseBean.getCode() == 200) {
                     if(allCourseBean.getData()!=null && allCourseBean.getData().size()>0){
                         refreshLayout.setVisibility(View.VISIBLE);
                         layout_no_data.setVisibility(View.GONE);
                             // The first non-empty reply creates the adapter with its rows. Later
                             // non-empty replies, from any page, go to setNotifyData together with
                             // the page number.
                             if(searchAdapter==null){
                                 searchAdapter = new StudyBuyAdapter(MyBuyCourseActivity.this, allCourseBean.getData());
                                 recyclerView.setAdapter(searchAdapter);
                             } else {
                                 searchAdapter.setNotifyData(allCourseBean.getData(),page);
                             }
                     }else {
                         // An empty reply past page 1 only reports the end of the list. An empty
                         // first page hides the list and shows the no-data layout.
                         if(page > 1){
                             Toast.makeText(getActivity(),"没有更多啦~",Toast.LENGTH_SHORT).show();
                         } else {
                             layout_no_data.setVisibility(View.VISIBLE);
                             refreshLayout.setVisibility(View.GONE);
                         }
                     }
                } else {
                    rollBackPage(page);
                    Toast.makeText(getActivity(),"加载失败，请重试",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Steps the page field back only when the failed page was a load-more (above 1) and the field
     * still holds it. For example, a failed request for page 3 with the field at 3 returns it to
     * 2. If a pull-down has already reset the field to 1, it stays at 1.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && page == failedPage) {
            page--;
        }
    }

}
