/*
 * Shows a paged list of courses fetched with AppNetApi.getCourseList, using a fixed first argument
 * of "1" and the page number in mPageNum. A TwinklingRefreshLayout with a Sina-style header
 * handles gestures. Refresh and load-more each wait 2000 ms on a Handler before they change
 * mPageNum and send the request. Each successful response shows or hides the no_data view and
 * enables load-more only when the page came back full. Code 304 opens LoginOneClckActivity.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserCourseListBean;
import com.bw.diary.ui.adapter.AudioStudyMoreListAdapter;
import com.bw.diary.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import okhttp3.Call;

import timber.log.Timber;

public class AudioMoreActivity extends AppActivity {

    private RecyclerView recyclerView;
    private LinearLayout no_data;
    private AudioStudyMoreListAdapter mAudioStudyMoreListAdapter;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * One-based page number. Refresh resets it inside the delayed runnable, and a failure rolls
     * back an increment.
     */
    private int mPageNum = 1;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AudioMoreActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        no_data = findViewById(R.id.no_data);
        recyclerView = findViewById(R.id.recyclerView);
        mAudioStudyMoreListAdapter = new AudioStudyMoreListAdapter();
        recyclerView.setAdapter(mAudioStudyMoreListAdapter);

        // The header's arrow and text color are set before it is attached to the layout.
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorVice));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderView(headerView);
        // Load-more starts enabled; each successful response decides it again by page size.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                // The page is reset only when the 2000 ms delay ends, just before the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNum = 1;
                        // The refresh indicator closes before the request is sent, so it does not
                        // wait for the response.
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
                        // Increments before the request. finishLoadmore runs right after the call
                        // is issued, not when data arrives.
                        mPageNum++;
                        getUserSoulSkillList();
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);

            }
        });
    }

    @Override
    protected void initData() {
        // The first load, using page 1.
        getUserSoulSkillList();
    }

    private void getUserSoulSkillList() {
        AppNetApi.getCourseList("1", "" + mPageNum, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Timber.e(e, "getCourseList failed, page " + mPageNum);
                // Example: a failed request for page 4 sets mPageNum back to 3, so the next
                // load-more asks for 4 again. Page 1 stays at 1.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }

            @Override
            public void onResponse(String response) {
                Timber.i(  "onResponse2" + response.toString());
                UserCourseListBean userCourseListBean = GsonUtils.jsonToBean(response, UserCourseListBean.class);
                if (userCourseListBean.getCode() == 200) {
                    // A non-empty page goes to the adapter together with its page number, and the
                    // empty view is hidden.
                    if (userCourseListBean.getData() != null && userCourseListBean.getData().size() > 0) {

                        mAudioStudyMoreListAdapter.setNewData(userCourseListBean.getData(), mPageNum);
                        no_data.setVisibility(View.GONE);
                    } else if (mPageNum == 1) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    // With 10 as the full-page size, a 7-item page disables load-more. A final
                    // page of exactly 10 keeps it on, so the next load-more returns an empty list
                    // and then disables it.
                    if (userCourseListBean.getData() == null || userCourseListBean.getData().size() < 10)
                        refreshLayout.setEnableLoadmore(false);
                    else
                        refreshLayout.setEnableLoadmore(true);
                }
                // This check runs separately from the 200 check, so a 304 response only opens the
                // login screen.
                if (userCourseListBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_more;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
