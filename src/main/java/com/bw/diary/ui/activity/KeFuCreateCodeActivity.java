/*
 * Lists the kinds of exchange code that can be created and acts on the one the user picks.
 * initData fetches the types and builds the adapter, and the adapter's callback stores the picked
 * type in the data field, relabels the button and shows it. onClick then either generates a code
 * at once and shows it in a dialog, or, for types that need a further choice, opens one of three
 * follow-up screens with the type passed as the "data" extra.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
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
import com.bw.diary.ui.adapter.CreateCodeAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.RcyUtils;

import okhttp3.Call;

public class KeFuCreateCodeActivity extends AppActivity implements View.OnClickListener {
    private RecyclerView rcy_create_code;
    private TextView create_code;
    private CreateCodeAdapter createCodeAdapter;
    private CreateCodeBean createCodeBean;
    private CreateCodeBean.Data data;

    @Override
    protected void initView() {
        // Draws the content under the status bar and asks for dark status-bar icons for a light
        // background.
        getWindow().getDecorView()

                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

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
        // When offline the request is never made and nothing retries it, so the list stays empty
        // until the screen is reopened.
        if (!NetworkUtils.getNetworkStatus(this)) {
            Toast.makeText(getActivity(), "当前网络不好，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        AppNetApi.getEchangeCodeType(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                createCodeBean = GsonUtils.jsonToBean(response, CreateCodeBean.class);
                // The adapter is created only on a 200 response, so any other code leaves the list
                // empty with no message.
                if (createCodeBean.code == 200) {
                    createCodeAdapter = new CreateCodeAdapter(KeFuCreateCodeActivity.this, createCodeBean.data);

                    rcy_create_code.setAdapter(createCodeAdapter);
                    createCodeAdapter.setXiLieOnClickListener(new CreateCodeAdapter.XiLieOnClickListener() {
                        @Override
                        public void xilie(CreateCodeBean.Data data, int pos) {
                            KeFuCreateCodeActivity.this.data = data;
                            if (KeFuCreateCodeActivity.this.data.is_sub) {
                                create_code.setText("下一步");
                            } else {
                                create_code.setText("生成兑换码");
                            }
                            createCodeAdapter.setSelect(pos);
                            create_code.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(KeFuCreateCodeActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_code) {
            // Nothing is selected until the adapter callback has run once.
            if (data == null) return;
            if (data.is_sub) {
                // Type "8" and type "9" each have their own follow-up screen, and every other sub
                // type goes to KeFuCreateCodeBindActivity. Each screen receives the selection as
                // the "data" extra.
                if (data.type.equals("8")) {
                    startActivity(new Intent(this, KeFuCreateCodeLiaoYuBindActivity.class).putExtra("data", data));
                } else if (data.type.equals("9")) {
                    startActivity(new Intent(this, KeFuCreateCodeCePingBindActivity.class).putExtra("data", data));
                } else {
                    startActivity(new Intent(this, KeFuCreateCodeBindActivity.class).putExtra("data", data));
                }

            } else {
                // A type with no sub step is generated straight away, with empty strings for the
                // two extra arguments.
                AppNetApi.generateEchangeCode(data.type, "", "", new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {
                        CodeBean createCodeBean = GsonUtils.jsonToBean(response, CodeBean.class);
                        if (createCodeBean.code == 200) {
                            // Concatenating with "" turns generate_code into the text the dialog
                            // shows.
                            CreateCodeDialogFragment.newInstance(createCodeBean.generate_code + "").show(getSupportFragmentManager(), "");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        Toast.makeText(KeFuCreateCodeActivity.this, "生成兑换码失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_kefu_create_code;
    }
}
