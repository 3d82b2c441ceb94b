/*
 * Lists the users who viewed the current user's profile and lets the user follow one from a row.
 * The list reloads with an empty id on every onResume and after each follow response. It therefore
 * reflects the server after a follow and after returning from the VIP screen opened by the unlock
 * button. Only a response code of 200 replaces the adapter data.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ViewMeBean;
import com.bw.diary.ui.adapter.ViewMeListAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 说明：谁看过我
 */
public class HowSeeMeActivity extends AppActivity {


    private ImageView mIvVague;
    private Bitmap mFinalBitmap;
    private RelativeLayout mRlBack;
    private Bitmap mTempBitmap;

    public static void start(Context context) {
        Intent intent = new Intent(context, HowSeeMeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.how_see_me_activity;
    }

    @Override
    protected void initView() {
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        // Passing this means rl_back is handled by onClick below, so AppActivity must implement
        // View.OnClickListener.
        mRlBack.setOnClickListener(this);
        mIvVague = (ImageView) findViewById(R.id.iv_vague);
        vipShow = findViewById(R.id.vip_show);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mViewMeListAdapter = new ViewMeListAdapter();
        recyclerView.setAdapter(mViewMeListAdapter);

        mViewMeListAdapter.setPOSClickListener(new ViewMeListAdapter.POSClickListener() {
            @Override
            public void Pos(String id) {
                // Follows the user whose id the row reports. Whatever the result, it shows the
                // server's errormsg and refetches the list so the row reflects the new state.
                AppNetApi.followUser(id, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Both follow callbacks call hideDialog, so neither path leaves the dialog
                        // open.
                        hideDialog();
                        toast("操作失败，请重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        toast(successBean.getErrormsg());
                        getViewMe("");
                    }
                });
            }
        });

        findViewById(R.id.unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipContentActivity.start(getContext(), 0);
            }
        });
    }

    private RelativeLayout vipShow;
    private RecyclerView recyclerView;
    //adapter
    private ViewMeListAdapter mViewMeListAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the list on every return to this screen,
        // such as after visiting the VIP page.
        getViewMe("");
    }

    @Override
    protected void initData() {
    }

    /**
     * Called from onResume and from the follow callback, always with an empty id in this class.
     */
    public void getViewMe(String id) {
        AppNetApi.getViewMe(id, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // A failed load only hides the dialog; the list keeps its previous rows
                        // and no message is shown.
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        //log一下

                        Timber.i("onResponse2" + response.toString());
                        //得到的数据解析

                        ViewMeBean viewMeBean = GsonUtils.jsonToBean(response, ViewMeBean.class);
                        // A code other than 200 keeps the old list.
                        if (viewMeBean.getCode()==200) {
                            mViewMeListAdapter.setNewData(viewMeBean.getUsers());
                        }
                    }
                }

        );
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only rl_back is handled; any other id falls through and does nothing.
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
