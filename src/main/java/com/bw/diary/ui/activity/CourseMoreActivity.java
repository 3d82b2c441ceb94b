/*
 * Shows a paged course list that is filled from the course-list API and driven by pull-to-refresh
 * and load-more gestures. initData loads the first page. Each gesture posts a delayed task that
 * adjusts mPageNum and calls getUserSoulSkillList, which owns every network step. Its callback
 * fills the adapter, toggles the empty-state view and turns load-more on or off from the page
 * size. mPageNum is the one piece of state shared by the gesture handlers, the request and its
 * failure path.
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
import com.bw.diary.ui.adapter.MoreCourseListAdapter;
import com.bw.diary.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Paged course list with pull-to-refresh and load-more. Pages start at 1, and mPageNum holds
 * the page last requested; a failed load-more gives its page back.
 */
public class CourseMoreActivity extends AppActivity {


    private RecyclerView recyclerView;
    private MoreCourseListAdapter mMoreCourseListAdapter;
    private int mPageNum=1;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout no_data;

    /**
     * The new-task flag is needed because Android refuses to start an activity from a non-Activity
     * context without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CourseMoreActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_more;
    }


    @Override
    protected void initView() {
        // Lets the layout draw under the status bar and asks for dark status-bar icons over a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        no_data = findViewById(R.id.no_data);
        recyclerView = findViewById(R.id.recyclerView);

        mMoreCourseListAdapter = new MoreCourseListAdapter();
        recyclerView.setAdapter(mMoreCourseListAdapter);


        // The header shows a custom arrow and secondary text colour while the list is pulled down.
        final SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(getResources().getColor(R.color.textColorVice));
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderView(headerView);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The handler is bound to the looper of the thread running the listener, so the
                // page reset and request start after a fixed 2-second delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNum = 1;
                        // The refresh indicator closes before the request is sent, so the list may
                        // change only after the spinner has gone.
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
                        // The page advances before the request; it is rolled back if that page
                        // fails, but not if it comes back empty.
                        mPageNum++;
                        // finishLoadmore runs as soon as the request is issued, not when its page
                        // arrives, so the footer closes before new rows can appear.
                        getUserSoulSkillList();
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
        // This screen always passes "0" as the first argument and sends the page as a string.
        // Failures leave the list as it is and step a later page back so it is requested again.
        AppNetApi.getCourseList("0",mPageNum+"", new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                // The check keeps the page at 1 or above. For example, a failed load-more of page
                // 3 brings mPageNum back to 2, while a failed page 1 stays at 1.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                UserCourseListBean bean = GsonUtils.jsonToBean(response, UserCourseListBean.class);

                // Only code 200 touches the list and the load-more flag; 304 opens the login
                // screen, and any other code changes nothing.
                if (bean.getCode() == 200) {
                    if (null == bean.getData() || bean.getData().size() <= 0){
                        // An empty first page shows the empty-state view. An empty later page
                        // leaves both the rows and that view as they were.
                        if (mPageNum==1){
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }else {
                        mMoreCourseListAdapter.setNewData(bean.getData(),mPageNum);
                        no_data.setVisibility(View.GONE);
                    }

                    // A page shorter than 10 items is taken as the last one. For example, 7 items
                    // disable load-more, while exactly 10 keep it on, so a last page of 10 leads
                    // to one more request that comes back empty.
                    if (null == bean.getData() || bean.getData().size()<10){
                        refreshLayout.setEnableLoadmore(false);
                    }else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                }

                // 304 is treated as a signed-out state and sends the user to the login screen.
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
