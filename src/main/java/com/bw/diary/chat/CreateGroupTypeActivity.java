/*
 * Lets the user pick one series from a list fetched from the server and returns the choice to the
 * caller. The starting series id comes from the intent extra "name". When the list arrives, it
 * fills a XiLieAdapter that is given that id, and data is seeded with the matching item, so
 * confirming without a new tap still returns the original series. Taps in the adapter replace data
 * and move the selection highlight. Confirm returns data under "xilie" with result code 200, or
 * shows a toast while nothing is selected.
 */
package com.bw.diary.chat;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.XiLieListBean;
import com.bw.diary.ui.adapter.XiLieAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;

import okhttp3.Call;

public class CreateGroupTypeActivity extends AppActivity implements View.OnClickListener {

    /**
     * Incoming series id; stays 0 when there is no intent or the extra is missing.
     */
    private int id;
    private AppCompatTextView tv_confirm;
    private RecyclerView rcy_xilie;
    private XiLieAdapter xiLieAdapter;
    /**
     * Currently chosen series. It stays null until the preselection loop finds a match or the user
     * taps an item, and onClick will not finish while it is null.
     */
    private XiLieListBean.DataDTO data;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_create_group_type;
    }

    @Override
    protected void initView() {
        // Draws dark status bar icons and lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (getIntent() != null) {
            // The id is read from an extra keyed "name", so callers must put it under that key.
            id = getIntent().getIntExtra("name", 0);
        }
        LogUtils.e("********************************" + id);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        rcy_xilie = findViewById(R.id.rcy_xilie);
        rcy_xilie.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
    }

    @Override
    protected void initData() {
        AppNetApi.getPrivateGroupList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("获取系列失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                // The adapter is built only for a code of 200 with a non-empty data list. Any
                // other reply leaves the list empty and data null. This callback uses rcy_xilie,
                // so initView must already have set it.
                XiLieListBean xiLieListBean = GsonUtils.jsonToBean(response, XiLieListBean.class);
                if (xiLieListBean.getCode() == 200) {
                    if (xiLieListBean.getData() != null && xiLieListBean.getData().size() > 0) {
                        // The adapter receives the same kind of series id that setSelect later
                        // takes, so both the initial and later selections are expressed by id.
                        xiLieAdapter = new XiLieAdapter(CreateGroupTypeActivity.this, xiLieListBean.getData(), id);
                        rcy_xilie.setAdapter(xiLieAdapter);
                        xiLieAdapter.setXiLieOnClickListener(new XiLieAdapter.XiLieOnClickListener() {
                            @Override
                            public void xilie(XiLieListBean.DataDTO bean) {
                                data = bean;
                                xiLieAdapter.setSelect(data.id);
                            }
                        });
                        // Scans every item so data starts as the entry whose id equals the
                        // incoming one. With duplicates the last match wins; with no match data
                        // stays null.
                        for (int i = 0; i < xiLieListBean.getData().size(); i++) {
                            if (id == xiLieListBean.getData().get(i).id) {
                                data = xiLieListBean.getData().get(i);
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (data != null) {
                    Intent intent = new Intent();
                    // The selected DataDTO goes back whole as an extra, not just its id.
                    intent.putExtra("xilie", data);
                    // Result code 200 is a custom value rather than RESULT_OK, so the caller has
                    // to check for 200.
                    setResult(200, intent);
                    finish();
                } else {
                    ToastUtils.showToast("请选择系列");

                }

                break;
        }
    }
}
