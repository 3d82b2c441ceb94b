/*
 * Lists the circles shared with the user whose id arrives in the "userId" extra, and lets each one
 * be left. getCommonCircles fetches them through AppNetApi.getCommonCircles and, on code 200,
 * keeps the parsed response in commonCirclesBean and hands its list to the adapter. A position
 * click from the adapter looks up that circle's id in the kept response and calls
 * AppNetApi.quitCircle. It then shows the returned message and reloads the list on success.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CommonCirclesBean;
import com.bw.diary.ui.adapter.AddCircleTopAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 共同圈子
 */
public class CommonCircleActivity extends AppActivity {

    private RecyclerView topRecyclerView;
    private AddCircleTopAdapter mAddCircleTopAdapter;
    private RelativeLayout mRlBack;
    /**
     * Last successful response. The click handler indexes its list with adapter positions, so it
     * must hold the same list the adapter shows. It is null until the first load succeeds.
     */
    private CommonCirclesBean commonCirclesBean;
    private String userId = "";

    /**
     * @param content 发起跳转的上下文
     * @param id      跳转时传递的数据 若有多个 可以使用map或设个实体类集合
     */
    public static void start(Context content, String id) {
        Intent mIntent = new Intent(content, CommonCircleActivity.class);
        mIntent.putExtra("userId", id);
        //非activity启动activity需要添加此flag
        if (!(content instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        content.startActivity(mIntent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.common_circle_activity;
    }

    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        // May be null if the extra is absent; it is passed to the request as is.
        userId = getIntent().getStringExtra("userId");

        topRecyclerView = findViewById(R.id.top_recyclerView);
        mAddCircleTopAdapter = new AddCircleTopAdapter();
        topRecyclerView.setAdapter(mAddCircleTopAdapter);
        mAddCircleTopAdapter.setPOSClickListener(new AddCircleTopAdapter.POSClickListener() {
            @Override
            public void Pos(int pos) {
                // The id is appended to an empty string so it is sent as text.
                AppNetApi.quitCircle(commonCirclesBean.getData().get(pos).getId() + "", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // The server message is shown whatever the code, so failures are reported
                        // too.
                        toast(successBean.getErrormsg());
                        if (successBean.getCode() == 200) {
                            // Reloading after a successful quit replaces both the kept response
                            // and the adapter list, keeping positions and ids in step.
                            initData();
                        }
                    }

                });

            }
        });
    }


    @Override
    protected void initData() {
        getCommonCircles();
    }


    public void getCommonCircles() {
        AppNetApi.getCommonCircles(userId, new CallBackUtil.CallBackString() {
            // A failed request is ignored, so the list already shown stays.
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Kept as a field so the click handler can map an adapter position back to a
                // circle id. It is replaced on every successful load.
                CommonCirclesBean bean = GsonUtils.jsonToBean(response, CommonCirclesBean.class);
                // Only a 200 response replaces the kept data. Any other code leaves the list and
                // positions unchanged.
                if (bean.getCode() == 200) {
                    commonCirclesBean = bean;
                    mAddCircleTopAdapter.setNewData(commonCirclesBean.getData());
                }
            }
        });
    }


    @Override
    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

}
