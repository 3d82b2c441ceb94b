/*
 * Lets a support user create an exchange code for a questionnaire. initView reads the "data" extra
 * from the launching intent. If the device is online, initData loads the questionnaire list into a
 * vertical RecyclerView. Tapping a row stores that questionnaire, highlights the row and reveals
 * the create_code button. A click on that button sends data.type and the chosen questionnaire id
 * to generateEchangeCode, and a 200 reply opens CreateCodeDialogFragment with the generated code.
 * The button only works once both the intent data and a selected row are present.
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
import com.bw.diary.net.okhttputil.bean.QuestionnaireListBean;
import com.bw.diary.ui.adapter.CreateSetCodeAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.RcyUtils;

import okhttp3.Call;

public class KeFuCreateCodeCePingBindActivity extends AppActivity implements View.OnClickListener {
    private RecyclerView rcy_create_code;

    /**
     * Passed in by the launching screen under the key "data". Its type field is sent as the code
     * type. It stays null when the intent has no such extra, and then clicks on create_code do
     * nothing.
     */
    private CreateCodeBean.Data data;

    private CreateSetCodeAdapter createSetCodeAdapter;
    private QuestionnaireListBean questionnaireListBean;

    /**
     * Holds the questionnaire picked in the list. It stays null until a row is tapped, and onClick
     * checks it before creating a code.
     */
    private QuestionnaireListBean.DataBean setData;

    private TextView create_code;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_kefu_create_code;
    }

    @Override
    protected void initView() {
        // Draws the layout under the status bar and switches the status bar icons to the dark
        // style.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (getIntent() != null) {
            data = (CreateCodeBean.Data) getIntent().getSerializableExtra("data");
        }

        findViewById(R.id.rl_back_title).setOnClickListener(v -> finish());

        create_code = findViewById(R.id.create_code);
        create_code.setOnClickListener(this);

        rcy_create_code = findViewById(R.id.rcy_create_code);
        rcy_create_code.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));

    }

    @Override
    protected void initData() {
        // When offline, the list is never requested, so no row can be selected and no code can be
        // created until the screen is opened again.
        if (!NetworkUtils.getNetworkStatus(this)) {
            Toast.makeText(getActivity(), "当前网络不好，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        AppNetApi.getQuestionnaireList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getActivity(), "获取问卷列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                questionnaireListBean = GsonUtils.jsonToBean(response,QuestionnaireListBean.class);

                // Only a reply with code 200 builds the adapter; any other code leaves the list
                // empty with no message.
                if (questionnaireListBean.getCode() == 200) {
                    createSetCodeAdapter = new CreateSetCodeAdapter(KeFuCreateCodeCePingBindActivity.this,questionnaireListBean.getData());
                    rcy_create_code.setAdapter(createSetCodeAdapter);

                    // Each tap replaces setData with the tapped item, moves the highlight to pos
                    // and shows the create button.
                    createSetCodeAdapter.setXiLieOnClickListener(new CreateSetCodeAdapter.XiLieOnClickListener() {
                        @Override
                        public void xilie(Object data,int pos) {
                            setData = (QuestionnaireListBean.DataBean) data;
                            createSetCodeAdapter.setSelect(pos);
                            create_code.setVisibility(View.VISIBLE);
                        }
                    });

                }

            }
        });



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_code:
                // Both values are required; if either is missing the click is silently ignored.
                if (setData != null && data != null) {

                    // The third argument stays empty here, while the teacher screen sends the
                    // order count in that position.
                    AppNetApi.generateEchangeCode(data.type, "" + setData.getId(), "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            Toast.makeText(getActivity(), "生成兑换码失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            CodeBean codeBean = GsonUtils.jsonToBean(response, CodeBean.class);

                            if (codeBean.code == 200) {
                                // Only a 200 reply shows the code; other replies give the user no
                                // feedback.
                                CreateCodeDialogFragment.newInstance("" + codeBean.generate_code).show(getSupportFragmentManager(), "");
                            }

                        }
                    });

                }
                break;
        }
    }
}
