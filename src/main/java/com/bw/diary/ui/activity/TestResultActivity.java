/*
 * Shows the outcome of one completed test, identified by the evaluate id passed to start. initView
 * reads the extras and wires the views. initData then sets the group name as the heading, fetches
 * the result with AppNetApi.evaluateReview, and fills in the title, content and completion time
 * when the result arrives. The isTime flag chooses between showing the completion time and showing
 * the confirm button.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EvaluateQuestionBean;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

/**
 * desc : 测试结果
 */
public class TestResultActivity extends AppActivity  {

    /**
     * Extra keys shared by start and initView. The writer and the reader must use the same key for
     * each value to reach this screen.
     */
    private static final String ARG_EVALUATE_ID = "evaluateId";
    private static final String ARG_IS_TIME = "isTime";
    private static final String ARG_GROUP_NAME = "groupName";

    private String mEvaluateId;
    private TextView mTimeTv;
    private TextView mTestResultContent;
    private TextView mTestResultCTitle;
    private TextView mKowBtn;
    private RelativeLayout mResultBtn;
    private TextView mTypeTitleTv;
    private boolean mIsTime = false;

    private EvaluateQuestionBean mEvaluateQuestionBean;
    private String mGroupName = "";

    /**
     * Puts all four values into the intent, and adds NEW_TASK only when the caller is not an
     * Activity.
     */
    public static void start(Context context, String evaluateId, boolean isTime, String groupName, String fromType) {
        Intent intent = new Intent(context, TestResultActivity.class);
        intent.putExtra(ARG_EVALUATE_ID, evaluateId);
        intent.putExtra(ARG_IS_TIME, isTime);
        intent.putExtra(ARG_GROUP_NAME, groupName);
        intent.putExtra("fromType", fromType);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_result_activity;
    }

    @Override
    protected void initView() {
        mEvaluateId = getIntent().getStringExtra(ARG_EVALUATE_ID);
        mGroupName = getIntent().getStringExtra(ARG_GROUP_NAME);
        mIsTime = getBoolean(ARG_IS_TIME, false);
        mResultBtn = findViewById(R.id.rl_back);
        // The activity itself listens for clicks on the back and confirm views, so onClick handles
        // both ids.
        mResultBtn.setOnClickListener(this);

        mTestResultContent = findViewById(R.id.test_result_content);
        // Lets long result text scroll inside the TextView.
        mTestResultContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        mTestResultCTitle = findViewById(R.id.test_result_title);

        mKowBtn = findViewById(R.id.know_btn);
        mKowBtn.setOnClickListener(this);

        mTimeTv = findViewById(R.id.time_tv);
        // Only one of the two views is shown. isTime true shows the time and hides the confirm
        // button, and false does the reverse.
        mTimeTv.setVisibility(mIsTime ? View.VISIBLE : View.GONE);
        mKowBtn.setVisibility(mIsTime ? View.GONE : View.VISIBLE);

        mTypeTitleTv = findViewById(R.id.type_title_tv);
    }

    @Override
    protected void initData() {
        // Uses views found in initView, so initView must have run first.
        mTypeTitleTv.setText(mGroupName);
        AppNetApi.evaluateReview(mEvaluateId, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                mEvaluateQuestionBean  = GsonUtils.jsonToBean(response, EvaluateQuestionBean.class);
                // The views change only when the code is 200 and evaluateResult is present.
                // Otherwise they keep their layout defaults, and a failed request leaves them
                // unchanged as well.
                if (mEvaluateQuestionBean.getCode() == 200) {
                    if (mEvaluateQuestionBean.getEvaluateResult() != null) {
                        mTestResultCTitle.setText(mEvaluateQuestionBean.getEvaluateResult().getTitle());
                        mTestResultContent.setText(mEvaluateQuestionBean.getEvaluateResult().getContent());
                        mTimeTv.setText(mEvaluateQuestionBean.getEvaluateResult().getCompleteTime());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back || id == R.id.know_btn) {
            // Also asks ActivityManager to finish InterestingTestActivity before closing this
            // screen.
            ActivityManager.getInstance().finishActivity(InterestingTestActivity.class);
            finish();
        }
    }
}
