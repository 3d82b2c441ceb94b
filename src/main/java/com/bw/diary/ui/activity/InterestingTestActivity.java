/*
 * Shows one evaluation test's group name, title and introduction, all taken from the launching
 * Intent, and lets the user review a finished result or start the test. Starting a test with no
 * user record first asks the server through checkEvaluate. The response code then either opens the
 * result page or shows a dialog offering a purchase or a recharge. Confirming the purchase runs
 * buyEvaluate, which marks the test as opened locally, refreshes the view and opens the answer
 * page. mDataBean is the state every handler reads, and only buyEvaluate changes it. initView must
 * run before initData, because initData writes to the views that initView looks up.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EvaluationListBean;
import com.bw.diary.ui.dialog.EvaluationMessageDialog;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.hjq.toast.ToastUtils;

import okhttp3.Call;

public class InterestingTestActivity extends AppActivity {

    private TextView mTypeTitleTv;
    private TextView mInterestingTitleTv;
    private TextView mExplainReviewBtn;
    private TextView mExplainTestBtn;
    private RelativeLayout mResultBtn;
    private TextView mExplainContentTv;
    private EvaluationListBean.EvaluatesBean mDataBean;

    private String mGroupName;

    private static final String ARG_GROUP_NAME = "groupName";

    /**
     * Puts the bean, group name and fromType into the Intent as extras. fromType is never stored
     * in a field: each follow-on page start reads it from the Intent again.
     */
    public static void start(Context context, EvaluationListBean.EvaluatesBean dataBean, String groupName, String fromType) {
        Intent intent = new Intent(context, InterestingTestActivity.class);
        intent.putExtra("dataBean", dataBean);
        intent.putExtra("fromType", fromType);
        intent.putExtra(ARG_GROUP_NAME, groupName);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws
        // at runtime.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interesting_test_activity;
    }

    @Override
    protected void initView() {
        // This is null when the extra is missing, and initData and onClick both guard against that
        // case.
        mDataBean = (EvaluationListBean.EvaluatesBean) getIntent().getSerializableExtra("dataBean");
        mGroupName = getIntent().getStringExtra(ARG_GROUP_NAME);
        mExplainReviewBtn = findViewById(R.id.explain_review_btn);
        mExplainTestBtn = findViewById(R.id.explain_test_btn);
        mInterestingTitleTv = findViewById(R.id.interesting_title_tv);
        mResultBtn = findViewById(R.id.rl_back);

        mExplainContentTv = findViewById(R.id.explain_content_tv);
        // Lets a long introduction scroll inside its own TextView instead of being cut off.
        mExplainContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Sends taps on back, review and start to onClick.
        setOnClickListener(R.id.rl_back, R.id.explain_review_btn, R.id.explain_test_btn);

        mTypeTitleTv = findViewById(R.id.type_title_tv);
    }

    @Override
    protected void initData() {
        mTypeTitleTv.setText(mGroupName);
        // When mDataBean is null, the title, introduction and review button keep whatever the
        // layout sets.
        if (mDataBean != null) {
            mInterestingTitleTv.setText(CommonUtils.getStr(mDataBean.title));
            mExplainContentTv.setText(CommonUtils.getStr(mDataBean.introduce));
            // The review button shows only when a user record exists, its id is non-empty and
            // userComplete is true. After buyEvaluate the id is "-1", so visibility then depends
            // on userComplete alone.
            if (mDataBean.userEvaluate != null && !TextUtils.isEmpty(mDataBean.userEvaluate.userEvaluateId)) {
                if (mDataBean.userEvaluate.userComplete) {
                    mExplainReviewBtn.setVisibility(View.VISIBLE);
                } else {
                    mExplainReviewBtn.setVisibility(View.GONE);
                }
            } else {
                mExplainReviewBtn.setVisibility(View.GONE);
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.explain_review_btn://查看评估
                if (mDataBean == null) {
                    ToastUtils.show("暂无数据");
                    return;
                }
                // Opens the result page with the same arguments the 200/300 branch of
                // checkEvaluate uses.
                TestResultActivity.start(InterestingTestActivity.this, mDataBean.evaluateId,
                        true, mGroupName, getIntent().getStringExtra("fromType"));
                break;
            case R.id.explain_test_btn://开始测试
                if (mDataBean == null) {
                    ToastUtils.show("暂无数据");
                    return;
                }
                // A missing record or empty id means the test is not opened yet, so the server
                // decides the next step. Otherwise answering starts directly.
                if(mDataBean.userEvaluate == null || TextUtils.isEmpty(mDataBean.userEvaluate.userEvaluateId)) {
                    checkEvaluate();
                }else {
                    TestAnswerActivity.start(InterestingTestActivity.this, mDataBean.evaluateId,
                            mGroupName, getIntent().getStringExtra("fromType"));
                }

                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * @description 检查是否可开启测试
     */
    private void checkEvaluate() {
        // onFailure and onResponse are empty here, so every next step comes from the code handled
        // in dealExceptionData.
        AppNetApi.checkEvaluate(mDataBean.evaluateId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {

            }

            // Codes 200 and 300 open the result page. 501 offers a purchase and 502 offers a
            // recharge. It returns true only when a dialog was shown.
            @Override
            public boolean dealExceptionData(int code, String msg, String otherData) {


                // An empty confirmStr means no dialog is needed. It stays empty for 200, 300 and
                // any code not listed below.
                String confirmStr = "";
                String cancelStr = "";
                int type = 0;
                switch (code) {
                    case 200:
                    case 300:
                        TestResultActivity.start(InterestingTestActivity.this, mDataBean.evaluateId,
                                true, mGroupName, getIntent().getStringExtra("fromType"));
                        break;
                    case 501:
                        // Both labels are looked up by key with the keys used as they stand. The
                        // cancel label shares its key with the 502 branch.
                        confirmStr =  LanguageUtils.newInstance().getMyString("1000021320");
                        cancelStr =  LanguageUtils.newInstance().getMyString("1000050430");
                        type = EvaluationMessageDialog.Builder.TYPE_BUY_EVALUATION;
                        break;
                    case 502:
                        confirmStr =  "去充值";
                        cancelStr =  LanguageUtils.newInstance().getMyString("1000050430");
                        type = EvaluationMessageDialog.Builder.TYPE_MONEY_DEFICIENCY;
                        break;
                }
                // Example: code 502 sets the recharge label and TYPE_MONEY_DEFICIENCY, so the
                // dialog shows and true is returned. Code 404 leaves confirmStr empty and returns
                // false.
                if (!TextUtils.isEmpty(confirmStr)) {
                    InterestingTestActivity.this.showCallbackDialog(type, msg, cancelStr, confirmStr);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * @description 自定义测试结果回调
     */
    private void showCallbackDialog(int type, String msg, String cancelStr, String confirmStr) {
        // The confirm action is chosen by comparing confirmStr with the exact labels set in the
        // 501 and 502 branches, not by type. A label matching neither does nothing on confirm, and
        // onCancel does nothing.
        showDialog(type, msg, cancelStr, confirmStr, new EvaluationMessageDialog.OnListener() {

            @Override
            public void onConfirm(BaseDialog dialog) {
                if (TextUtils.equals(LanguageUtils.newInstance().getMyString("1000021320"), confirmStr)) {
                    // 购买测试
                    InterestingTestActivity.this.buyEvaluate();
                }else if(TextUtils.equals("去充值",confirmStr)){
                    // Opens the recharge page. The argument 1 is passed on as it stands.
                    VipActivity.start(InterestingTestActivity.this,1);
                }
            }

            @Override
            public void onCancel(BaseDialog dialog) {

            }
        });
    }

    /**
     * @description 显示测评提示弹窗
     */
    private void showDialog(int type, String msg, String cancelStr, String confirmStr, EvaluationMessageDialog.OnListener listener) {
        // Cancelable and cancel-on-outside-touch let the user close the offer without choosing
        // either button.
        new EvaluationMessageDialog.Builder(this)
                .setMessage(msg)
                .setType(type)
                .setConfirm(confirmStr)
                .setCancel(cancelStr)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(listener)
                .show();
    }

    /**
     * @description 购买测试
     */
    private void buyEvaluate() {

        // mDataBean is not null here, since this runs only after confirming a dialog reached
        // through the start button, which already checked it.
        AppNetApi.buyEvaluate(mDataBean.evaluateId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // A non-empty id marks the test as opened locally, so a later start tap skips
                // checkEvaluate. initData then reapplies the review button rule. A test with no
                // user record gets one here.
                if (mDataBean.userEvaluate == null) {
                    mDataBean.userEvaluate = new EvaluationListBean.EvaluatesBean.UserEvaluateBean();
                }
                mDataBean.userEvaluate.userEvaluateId = "-1";
                initData();
                ToastUtils.show("开启成功");
                // Opens the answer page with the same arguments as the direct start path in
                // onClick.
                TestAnswerActivity.start(InterestingTestActivity.this, mDataBean.evaluateId,
                        mGroupName, getIntent().getStringExtra("fromType"));
            }
        });
    }
}
