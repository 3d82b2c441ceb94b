/*
 * Lists courses of the type sent as "2", paging them through pull-to-refresh and load-more.
 * initData requests page 1. The gesture handlers move mPageNum after a 2-second delay and then
 * call getUserSoulSkillList. Its callback fills CourseMoreListAdapter, shows or hides the
 * empty-state view and sets whether load-more stays available. mPageNum is shared state between
 * the delayed tasks, the request and its failure rollback.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserCourseListBean;
import com.bw.diary.ui.adapter.CourseMoreListAdapter;
import com.bw.diary.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Same paging screen as the other course list, with its own layout and adapter. Pages start at 1,
 * and mPageNum holds the page last requested; a failed load-more gives its page back.
 */
public class CouserJpMoreActivity extends AppActivity {


    private RecyclerView recyclerView;
    private CourseMoreListAdapter mCourseMoreListAdapter;
    private int mPageNum=1;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout no_data;

    /**
     * Without an Activity context the intent needs the new-task flag, or Android rejects the
     * start.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CouserJpMoreActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_jp_more;
    }


    @Override
    protected void initView() {
        // Draws the content under the status bar and switches its icons to the dark style.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        no_data = findViewById(R.id.no_data);
        recyclerView = findViewById(R.id.recyclerView);

        mCourseMoreListAdapter = new CourseMoreListAdapter();
        recyclerView.setAdapter(mCourseMoreListAdapter);


        final SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(getResources().getColor(R.color.textColorVice));
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderView(headerView);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh always restarts from page 1, whatever page load-more had
                        // reached.
                        mPageNum = 1;
                        refreshLayout.finishRefreshing();
                        getUserSoulSkillList();
                    }
                }, 2000);
            }


            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request, so the request sends the next
                        // page number.
                        mPageNum++;
                        getUserSoulSkillList();
                        // The footer is closed right after the call is made, before any response.
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });

    }

    @Override
    protected void initData() {
        getUserSoulSkillList();
    }


    private void getUserSoulSkillList() {
        // The first argument is always "2" here and the page number goes as a string. Errors leave
        // the list unchanged.
        AppNetApi.getCourseList("2",mPageNum+"", new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                // The guard stops the page from going below 1. A failed page 4 is rolled back to
                // 3, so the next load-more asks for 4 again.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                UserCourseListBean bean = GsonUtils.jsonToBean(response, UserCourseListBean.class);

                // Only a 200 code updates the rows, the empty-state view and the load-more flag.
                if (bean.getCode() == 200) {
                    if (null == bean.getData() || bean.getData().size() <= 0){
                        // The empty-state view appears only for an empty first page. An empty
                        // later page keeps the rows already shown.
                        if (mPageNum==1){
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }else {
                        mCourseMoreListAdapter.setNewData(bean.getData(),mPageNum);
                        no_data.setVisibility(View.GONE);
                    }

                    // A full page is 10 items. Fewer, or no data at all, disable load-more, and 10
                    // or more enable it again.
                    if (null == bean.getData() || bean.getData().size()<10){
                        refreshLayout.setEnableLoadmore(false);
                    }else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                }

                // Code 304 opens the login screen instead of updating the list.
                if (bean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }

            }


        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
