/*
 * Shows a paged list of course items fetched with getCourseList, using the first argument "3" and
 * the current page number. Results go into AudioStudyMoreListAdapter together with the page
 * number, and an empty-state view appears only when page 1 is empty. Pull-to-refresh resets
 * mPageNum to 1, and load-more increments it; both wait 2 seconds before requesting. Load-more
 * stays enabled only while a page returns at least 10 items, and a failed request rolls the page
 * number back.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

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

/**
 * 音频 - 星灵仪
 */
public class AudioXlxMoreActivity extends AppActivity {

    private LinearLayout no_data;
    private RecyclerView recyclerView;
    private AudioStudyMoreListAdapter mAudioStudyMoreListAdapter;
    private TwinklingRefreshLayout refreshLayout;

    //第一页从1开始
    private int mPageNum = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, AudioXlxMoreActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        no_data = findViewById(R.id.no_data);

        recyclerView = findViewById(R.id.recyclerView);

        mAudioStudyMoreListAdapter = new AudioStudyMoreListAdapter();
        recyclerView.setAdapter(mAudioStudyMoreListAdapter);


        //下拉刷新
        SinaRefreshView sinaHeadView = new SinaRefreshView(getContext());
        sinaHeadView.setArrowResource(R.mipmap.arrow);
        sinaHeadView.setTextColor(getResources().getColor(R.color.textColorVice));

        refreshLayout = ((TwinklingRefreshLayout) findViewById(R.id.refreshLayout));
        refreshLayout.setHeaderView(sinaHeadView);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The refresh indicator is closed before the request is sent, so it does not wait
                // for the data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                        // The page is advanced before the request; onFailure undoes this if the
                        // request fails.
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
        getUserSoulSkillList();
    }

    private void getUserSoulSkillList() {

        AppNetApi.getCourseList("3", mPageNum + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Page 1 is never decremented, so mPageNum stays at 1 or above.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                UserCourseListBean bean = GsonUtils.jsonToBean(response, UserCourseListBean.class);
                if (bean.getCode() == 200) {
                    // Any non-empty page hides the empty-state view. An empty page after the first
                    // leaves the list and no_data as they were.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mAudioStudyMoreListAdapter.setNewData(bean.getData(), mPageNum);
                        no_data.setVisibility(View.GONE);
                    } else {
                        if (mPageNum == 1) {
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }
                    // A short page counts as the last one. For example, 7 items turns load-more
                    // off, while exactly 10 keeps it on, so the next load may come back empty.
                    if (bean.getData() == null || bean.getData().size() < 10) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                }

                // Code 304 opens LoginOneClckActivity instead of updating the list.
                if (bean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_xlx_more;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
