/*
 * Shows the schedule for one stage in a vertical list. The stage id arrives as the intent extra
 * stageId, which is 0 when absent. The list is fetched again on every onResume through
 * AppNetApi.getUserAllStageScheduel, so returning to this screen reloads it.
 */
package com.bw.diary.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoScheDuelBean;
import com.bw.diary.ui.adapter.ZhiNengKeBiaoAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.RcyUtils;

import java.util.List;

import okhttp3.Call;

public class ZhiNengKeBiaoActivity extends AppActivity {
    private RecyclerView rcy_kebiao;
    private ZhiNengKeBiaoAdapter zhiNengKeBiaoAdapter;
    private int stageId;

    @Override
    protected void initView() {
        // Asks for dark status-bar icons and lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (getIntent() != null) {
            stageId = getIntent().getIntExtra("stageId", 0);
        }
        findViewById(R.id.rl_back_title).setOnClickListener(v -> {
            finish();
        });
        // Rows are laid out vertically through the shared RcyUtils helper.
        rcy_kebiao = (RecyclerView) findViewById(R.id.rcy_kebiao);
        rcy_kebiao.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(stageId + "")) {
            return;
        }
        // The stage id is sent as text, and each successful load builds a new adapter that
        // replaces the previous one.
        AppNetApi.getUserAllStageScheduel(stageId + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                ZhiNengKeBiaoScheDuelBean bean = GsonUtils.jsonToBean(response, ZhiNengKeBiaoScheDuelBean.class);
                // A null data list keeps whatever list was shown before; a non-200 code or a
                // failed request changes nothing.
                if (bean.getCode() == 200) {
                    if (bean.getData() == null) {
                        return;
                    }
                    List<ZhiNengKeBiaoScheDuelBean.DataDTO> datas = bean.getData();

                    zhiNengKeBiaoAdapter = new ZhiNengKeBiaoAdapter(ZhiNengKeBiaoActivity.this, ZhiNengKeBiaoActivity.this, datas);
                    rcy_kebiao.setAdapter(zhiNengKeBiaoAdapter);
                    // Item taps reach this listener with their position but have no effect here.
                    zhiNengKeBiaoAdapter.setZhiNengOnCLickListener(new ZhiNengKeBiaoAdapter.ZhiNengKeBiaoOnCLickListener() {
                        @Override
                        public void zhineng(int pos) {

                        }
                    });

                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_zhineng_kebiao;
    }
}
