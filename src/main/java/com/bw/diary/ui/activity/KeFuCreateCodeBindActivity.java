/*
 * Runs the second step of code creation for types that need a course. The chosen type arrives as a
 * serialized "data" extra, and initData loads the course list into a selectable adapter. The
 * adapter's callback stores the picked course in setData and shows the button. onClick sends the
 * type and course id to generateEchangeCode and shows the returned code in a dialog.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.CodeBean;
import com.bw.base.bean.CreateCodeBean;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.CreateCodeDialogFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AllCourseBean;
import com.bw.diary.ui.adapter.CreateSetCodeAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.RcyUtils;

import okhttp3.Call;

public class KeFuCreateCodeBindActivity extends AppActivity implements View.OnClickListener {
    private RecyclerView rcy_create_code;
    private TextView create_code;
    private CreateSetCodeAdapter createSetCodeAdapter;
    private AllCourseBean allCourseBean;
    private AllCourseBean.DataDTO setData;
    private CreateCodeBean.Data data;

    @Override
    protected void initView() {
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // data stays null if the extra is missing, and onClick then does nothing.
        if (getIntent() != null)
            data = (CreateCodeBean.Data) getIntent().getSerializableExtra("data");
        findViewById(R.id.rl_back_title).setOnClickListener(view -> {
            finish();
        });
        create_code = findViewById(R.id.create_code);
        create_code.setOnClickListener(this);
        rcy_create_code = (RecyclerView) this.findViewById(R.id.rcy_create_code);
        rcy_create_code.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
    }

    @Override
    protected void initData() {
        if (!NetworkUtils.getNetworkStatus(this)) {
            Toast.makeText(getActivity(), "当前网络不好，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // The course list is fetched with fixed arguments, and only a 200 response builds the
        // adapter.
        AppNetApi.getAllCourseList("0", "", "", new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                allCourseBean = GsonUtils.jsonToBean(response, AllCourseBean.class);
                if (allCourseBean.getCode() == 200) {
                    createSetCodeAdapter = new CreateSetCodeAdapter(KeFuCreateCodeBindActivity.this, allCourseBean.getData());
                    rcy_create_code.setAdapter(createSetCodeAdapter);
                    createSetCodeAdapter.setXiLieOnClickListener(new CreateSetCodeAdapter.XiLieOnClickListener() {
                        @Override
                        public void xilie(Object data, int pos) {
                            // The cast assumes the adapter passes AllCourseBean.DataDTO items, and
                            // any other type throws ClassCastException.
                            setData = (AllCourseBean.DataDTO) data;
                            createSetCodeAdapter.setSelect(pos);
                            create_code.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getActivity(), "获取课程列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_code) {
            // Both a picked course and the incoming type are needed before a request can be built.
            if (setData == null) return;
            if (data == null) return;
            // The course id is turned into text by concatenation, so an id of 42 is sent as "42".
            // The third argument is left empty.
            AppNetApi.generateEchangeCode(data.type, setData.id + "", "", new CallBackUtil.CallBackString() {
                @Override
                public void onResponse(String response) {
                    CodeBean createCodeBean = GsonUtils.jsonToBean(response, CodeBean.class);
                    if (createCodeBean.code == 200) {
                        CreateCodeDialogFragment.newInstance(createCodeBean.generate_code + "").show(getSupportFragmentManager(), "");
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    Toast.makeText(getActivity(), "生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        // Reuses the type picker's layout, which is why the same rl_back_title, create_code and
        // rcy_create_code ids are looked up.
        return R.layout.layout_kefu_create_code;
    }
}
