/*
 * Collects a question's title and description and sends them with addQuestion, showing a progress
 * dialog during the request. SubmitCallBack hides the dialog, closes the screen on code 200 and
 * otherwise shows a toast. QaAnswerProblemActivity reuses the same callback.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

/**
 * Asks a question (addQuestion) with a title and a description; the question list reloads when
 * the user is back.
 */
public class QaAddProblemActivity extends AppActivity {

    private EditText mTitleView;
    private EditText mContentView;

    public static void start(Context context) {
        Intent intent = new Intent(context, QaAddProblemActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qa_add_problem_activity;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.et_qa_title);
        mContentView = findViewById(R.id.et_qa_content);
        mTitleView.setHint("请输入问题标题");
        mContentView.setHint("请描述你的问题");
        setOnClickListener(R.id.rl_back, R.id.tv_qa_submit);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
            return;
        }
        // Both fields are trimmed; only the title is required, and the description may be sent
        // empty.
        String title = mTitleView.getText().toString().trim();
        String content = mContentView.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            toast("请输入问题标题");
            return;
        }
        // The dialog opened here is hidden in each branch of SubmitCallBack.
        showDialog("");
        AppNetApi.addQuestion(title, content, new SubmitCallBack(this));
    }

    /**
     * Closes the screen on code 200; otherwise shows the server's message.
     */
    static final class SubmitCallBack extends CallBackUtil.CallBackString {

        private final AppActivity activity;

        SubmitCallBack(AppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Call call, Exception e) {
            // Hidden on failure as well, so the dialog never stays open after the request ends.
            activity.hideDialog();
            activity.toast("提交失败");
        }

        @Override
        public void onResponse(String response) {
            activity.hideDialog();
            SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
            if (bean != null && bean.getCode() == 200) {
                activity.toast("提交成功");
                activity.finish();
            } else {
                // Falls back to "提交失败" when the reply cannot be parsed or carries no message, so
                // the user always sees a toast.
                activity.toast(bean == null || TextUtils.isEmpty(bean.getErrormsg()) ? "提交失败" : bean.getErrormsg());
            }
        }
    }
}
