/*
 * Shows a growth-task list: a horizontal RecyclerView of selected tags and a vertical RecyclerView
 * of recommended plans. Each list is filled by its own network request started in initData. The
 * "type" extra passed to start is read in initView and decides whether a title bar with a back
 * control or a go-home button is shown. Both the self-help and go-home buttons lead to
 * HomeActivity, reusing an existing instance when ActivityManager has one. The hardware back key
 * sends the task to the background.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetSelectedTagListBean;
import com.bw.diary.net.okhttputil.bean.RecommendPlanListBean;
import com.bw.diary.ui.adapter.NewGuideAdapter;
import com.bw.diary.ui.adapter.NewGuideHAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 * describe：成长任务列表
 */
public class HomeTjPlan extends AppActivity {

    /**
     * Stores type as the "type" extra read in initView. NEW_TASK is added when the context is not
     * an Activity.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, HomeTjPlan.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_tj_plan_activity;
    }


    private RecyclerView recyclerView, recyclerViewH;
    private NewGuideHAdapter mNewGuideHAdapter;
    private NewGuideAdapter mNewGuideAdapter;

    private String mType;

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mType = getIntent().getStringExtra("type");
        // Title shows only when mType is "1". For example, "1" gives title VISIBLE and go_home
        // GONE, while "2" gives title INVISIBLE, which keeps its space in the layout, and go_home
        // VISIBLE.
        findViewById(R.id.rl_layout_common_cbt_title).setVisibility("1".endsWith(mType) ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.go_home).setVisibility("1".endsWith(mType) ? View.GONE : View.VISIBLE);
        // Horizontal list of selected tags, filled later by getSelectedTagList.
        recyclerViewH = findViewById(R.id.recyclerView_h);
        LinearLayoutManager linearLayoutManagerH = new LinearLayoutManager(getContext());
        linearLayoutManagerH.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewH.setLayoutManager(linearLayoutManagerH);
        mNewGuideHAdapter = new NewGuideHAdapter();
        recyclerViewH.setAdapter(mNewGuideHAdapter);

        // Vertical list of recommended plans, filled later by getRecommendPlanList.
        recyclerView = findViewById(R.id.recyclerView_v);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mNewGuideAdapter = new NewGuideAdapter();
        recyclerView.setAdapter(mNewGuideAdapter);
        findViewById(R.id.go_self_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses a live HomeActivity with REORDER_TO_FRONT, or starts a new one through
                // HomeActivity.start.
                HomeActivity instance = ActivityManager.getInstance().getActivity(HomeActivity.class);
                if (instance != null) {
                    Intent intent = new Intent(v.getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    HomeActivity.start(v.getContext());
                }
            }
        });

        findViewById(R.id.go_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target and reuse logic as the self-help button above.
                HomeActivity instance = ActivityManager.getInstance().getActivity(HomeActivity.class);
                if (instance != null) {
                    Intent intent = new Intent(v.getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    HomeActivity.start(v.getContext());
                }
            }
        });

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back control finishes this activity, while the hardware back key
                // only moves the task to the background.
                finish();
            }
        });

        findViewById(R.id.new_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new-guide screen with "1" as its argument.
                HomeNewGuideActivity1.start(getContext(), "1");
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //去除
            case KeyEvent.KEYCODE_BACK:
                // Back moves the task to the background instead of finishing; returning true
                // consumes the key.
                moveTaskToBack(true);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void initData() {
        // Both requests start back to back without waiting for each other. Either may finish
        // first, and each fills only its own adapter.
        getSelectedTagList();
        getRecommendPlanList();
    }

    @SingleClick
    @Override
    public void onClick(View v) {

    }

    private void getSelectedTagList() {
        AppNetApi.getSelectedTagList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the error is logged with its throwable and a toast asks the user to
                // check the network. The adapter is left unchanged.
                String message = e.getMessage();
                Timber.e(e, "getSelectedTagList failed: %s", message);
                toast("加载失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                //log一下

                Timber.i("onResponse2" + response.toString());
                //得到的数据解析
                GetSelectedTagListBean plansByTagsBean = GsonUtils.jsonToBean(response, GetSelectedTagListBean.class);
                // The list is replaced only when the response code is 200. Any other code leaves
                // the list as it was and shows no message.
                if (plansByTagsBean.getCode() == 200) {
                    mNewGuideHAdapter.setNewData(plansByTagsBean.getData());
                }
            }
        });
    }

    private void getRecommendPlanList() {
        AppNetApi.getRecommendPlanList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
                Timber.e(e, "getRecommendPlanList failed: %s", message);
                // Same failure handling as the tag request.
                toast("加载失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                //log一下

                Timber.i("onResponse2" + response.toString());
                //得到的数据解析
                RecommendPlanListBean plansByTagsBean = GsonUtils.jsonToBean(response, RecommendPlanListBean.class);
                // The plan list is replaced only on code 200, like the tag list.
                if (plansByTagsBean.getCode() == 200) {
                    mNewGuideAdapter.setNewData(plansByTagsBean.getData());
                }
            }
        });
    }
}
