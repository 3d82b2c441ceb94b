/*
 * Shows the items obtained from a successful code exchange, using a list handed over by the
 * caller. start packs the list into the Intent under the key "strlist", and initView reads it back
 * and gives it straight to the adapter. No network request is made, and initData is empty.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.bean.ActivateEchangeCodeBean;
import com.bw.diary.ui.adapter.DhSucceededAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换成功页面
 */
public class RedemptionSucceededActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private DhSucceededAdapter mDhSucceededAdapter;
    private List<ActivateEchangeCodeBean.DataBean> mDataBeans;

    /**
     * The list is cast to Serializable, so the object passed in must implement it or the cast
     * throws ClassCastException. The key "strlist" must match the one read in initView.
     */
    public static void start(Context context, List<ActivateEchangeCodeBean.DataBean> strlist) {
        Intent intent = new Intent(context, RedemptionSucceededActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("strlist", (Serializable) strlist);
        intent.putExtras(bundle);
        // 如果不是在 Activity 类的对象中startActivity则需要加入一个Flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.redemption_succeeded_activity;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        // An unchecked cast back to the element type. The result is null when the screen is
        // started without the "strlist" extra.
        mDataBeans = (List<ActivateEchangeCodeBean.DataBean>) getIntent().getSerializableExtra("strlist");
        recyclerView =  findViewById(R.id.recyclerView);

        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext());
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearlayoutmanager);
        mDhSucceededAdapter = new DhSucceededAdapter();
        recyclerView.setAdapter(mDhSucceededAdapter);

        // The whole list is set at once and is not reloaded while the screen is open.
        mDhSucceededAdapter.setNewData(mDataBeans);

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
