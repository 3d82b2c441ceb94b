/*
 * Lets the user write a common phrase of up to 50 characters and send it to the server, either as
 * a new entry or as an edit of an existing one. initView reads the "type" and "data" extras and
 * wires the views. initData then picks the operation from whether data was passed. A tap on tv_add
 * submits the operation, id and trimmed text through AppNetApi.setUsefulExpressions. On a 200
 * reply the code sets common_refresh on customViewModel, which ConsultantCommonActivity observes
 * to reload its list, and then closes.
 */
package com.bw.diary.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bw.base.bean.ChatCommonBean;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;

import okhttp3.Call;

public class ConsultantAddCommonActivity extends AppActivity implements View.OnClickListener {
    private TextView tv_add;
    /**
     * Set from the "type" extra. ConsultantCommonActivity sends "1" for a new phrase and "3" for
     * an edit.
     */
    private String type = "";
    /**
     * Non-null only when an existing phrase was passed for editing. initData uses it to switch to
     * edit mode.
     */
    private ChatCommonBean.Data data = null;

    //    add：新增  alter：修改
    private String operation = "add";
    /**
     * Stays empty for a new phrase, so the add request sends "" as its id.
     */
    private String id = "";
    private EditText ed_common;

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            data = (ChatCommonBean.Data) getIntent().getSerializableExtra("data");
        }

        findViewById(R.id.rl_back_title).setOnClickListener(v -> finish());
        tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        ed_common = findViewById(R.id.ed_common);

        // The length filter cuts typed or pasted text at 50 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        ed_common.setFilters(filters);
        ed_common.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0 || s.length() > 50) {
                    if (s.length() > 0)
                        ToastUtils.showToast("最多输入50个字");
                }
            }
        });
    }

    /**
     * 初始化
     */
    @Override
    protected void initData() {
        if (data != null) {
            operation = "alter";
            // Prefills the field with the existing phrase and keeps its id, so the "alter" request
            // targets this entry.
            ed_common.setText(data.content + "");
            id = data.id;
        } else {
            operation = "add";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Whitespace-only input counts as empty, so "   " shows the prompt and no request
                // is sent.
                if (TextUtils.isEmpty(ed_common.getText().toString().trim())) {
                    ToastUtils.showToast("请添加常用语");
                    return;
                }
                AppNetApi.setUsefulExpressions(operation, id + "", ed_common.getText().toString().trim() + "", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtils.showToast("保存失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only code 200 counts as success. Any other code leaves the screen open
                        // with no message; a network failure shows a toast and also leaves it open.
                        if (GsonUtils.jsonToBean(response, SuccessBean.class).getCode() == 200) {
                            ToastUtils.showToast("添加成功");
                            // Switch on type: for an edit ("3") the refresh value is forced to
                            // "1". For an add, type itself ("1" from ConsultantCommonActivity) is
                            // sent. Either way the list screen sees "1", the value its observer
                            // reloads on.
                            LogUtils.e("type----" + type);
//                        修改的刷新
                            if (type.equals("3")) {
                                customViewModel.setCommon_refresh("1");
                            } else {
                                customViewModel.setCommon_refresh(type);
                            }
                            finish();
                        }
                    }
                });
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_consultant_add_common;
    }

}
