/*
 * Shows the question's title from the "title" extra and sends the typed answer for the question
 * "id" through addAnswer. The answer must not be empty after trimming. The reply is handled by
 * QaAddProblemActivity.SubmitCallBack, which closes the screen on code 200.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.api.AppNetApi;

/**
 * Answers the question "id" (addAnswer), with its title shown above the answer.
 */
public class QaAnswerProblemActivity extends AppActivity {

    private EditText mContentView;

    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, QaAnswerProblemActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qa_answer_problem_activity;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_qa_title)).setText(getIntent().getStringExtra("title"));
        mContentView = findViewById(R.id.et_qa_content);
        mContentView.setHint("写下你的回答");
        setOnClickListener(R.id.rl_back, R.id.tv_qa_submit);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
            return;
        }
        String content = mContentView.getText().toString().trim();
        // Blank answers are refused before any dialog or request.
        if (TextUtils.isEmpty(content)) {
            toast("请输入回答内容");
            return;
        }
        showDialog("");
        // The id is read from the extra at submit time; the shared callback hides the dialog
        // opened just above.
        AppNetApi.addAnswer(getIntent().getStringExtra("id"), content, new QaAddProblemActivity.SubmitCallBack(this));
    }
}
