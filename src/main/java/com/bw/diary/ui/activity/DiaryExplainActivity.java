/*
 * Collects an email address typed by the user and submits it to the server. The screen closes only
 * when the reply contains "result"; an empty entry, a failed request and any other reply each
 * leave it open.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;

import okhttp3.Call;

import timber.log.Timber;

public class DiaryExplainActivity extends AppActivity{

    private RelativeLayout mRlBack;
    private TextView mSubmit;
    private EditText etContent;

    /**
     * When the given Context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because Android
     * requires it to start an activity from outside a task.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, DiaryExplainActivity.class);
        //非Activity中需要增加这个标记
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.diary_explain_activity;
    }

    @Override
    protected void initView() {
        // Lets the layout extend behind the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);

        etContent = findViewById(R.id.et_content);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.rl_back) {
            finish();
        }
        if(id == R.id.submit){
            // The input is trimmed first, so text made only of spaces counts as empty.
            String address = etContent.getText().toString().trim();
            if(TextUtils.isEmpty(address)){
                toast("邮箱不能为空!");
                return;
            }
            // A failed request shows a toast; a reply that is empty or has no "result" text is
            // dropped with no message.
            AppNetApi.submitUserEmail(address, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    toast("提交失败");

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    if (TextUtils.isEmpty(response)) {
                        return;
                    } else if (!response.contains("result")) {
                        return;
                    }
                    toast("提交成功");
                    // Closes the screen through getActivity(), because this runs inside the
                    // anonymous callback.
                    getActivity().finish();
                }

            });

        }
    }
}
