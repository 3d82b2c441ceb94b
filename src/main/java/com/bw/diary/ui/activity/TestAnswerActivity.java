/*
 * Runs an evaluation questionnaire one question at a time, sending each answer to the server and
 * showing the next question it returns. loadNext posts the evaluation id, the current question id
 * and one flag per choice of the held question, then redraws the five option rows from the reply.
 * onClick and initSelectBtn record the tapped row in mSelect, which loadNext reads and each new
 * question resets. When a reply carries an evaluation result, the flow ends by opening
 * TestResultActivity, or, for the role and fromType checked there, by picking a consultant,
 * sending the result and opening a chat.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EvaluateQuestionBean;
import com.bw.diary.net.okhttputil.bean.FindConsultantBean;
import com.bw.diary.net.okhttputil.bean.QuestionAnswer;
import com.bw.diary.ui.dialog.EvaluationMessageDialog;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

/**
 * des 答题
 */
public class TestAnswerActivity extends AppActivity {

    private TextView mTitleTv;
    private RelativeLayout mResultBtn;

    /**
     * The five option rows map in order to choice indexes 0 to 4; each row has a title view
     * (mSelectTvX), which gets the choice text, and a second view (mSelectTvX1), which is only
     * recolored here.
     */
    private LinearLayout mSelectA;
    private LinearLayout mSelectB;
    private LinearLayout mSelectC;
    private LinearLayout mSelectD;
    private LinearLayout mSelectE;
    private TextView mSelectTvA;
    private TextView mSelectTvB;
    private TextView mSelectTvC;
    private TextView mSelectTvD;
    private TextView mSelectTvE;
    private TextView mSelectTvA1;
    private TextView mSelectTvB1;
    private TextView mSelectTvC1;
    private TextView mSelectTvD1;
    private TextView mSelectTvE1;
    private TextView mNextQuestion;
    private TextView mResultRightBtn;
    private androidx.appcompat.widget.AppCompatTextView mTypeTitleTv;

    /**
     * Read from the intent in initView and sent with every loadNext request and result hand-off.
     */
    private String mEvaluateId;
    // groupName 参数的键
    private static final String ARG_GROUP_NAME = "groupName";
    /**
     * Shown as the page title in initData and passed on to TestResultActivity when the test ends.
     */
    private String mGroupName;

    // 题目id
    private String mQuestionId = "";


    /**
     * Index of the chosen option, 0 to 4, or -1 when nothing is chosen; each successful reply
     * resets it to -1, and the next button refuses to submit while it is -1.
     */
    private int mSelect = -1;
    /**
     * Latest successful reply; its choice list supplies the ids that loadNext reports, so it must
     * hold the question on screen when an answer is sent.
     */
    private EvaluateQuestionBean mEvaluateQuestionBean;
    private ProgressBar mProgressBar;
    private TextView mNumber;
    private TextView mTotal;

    /**
     * Passes the three extras read later by the activity; a non-Activity context has no task to
     * start into, so FLAG_ACTIVITY_NEW_TASK is added in that case.
     */
    public static void start(Context context, String evaluateId, String groupName, String fromType) {
        Intent intent = new Intent(context, TestAnswerActivity.class);
        intent.putExtra("evaluateId", evaluateId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("groupName", groupName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_answer_activity;
    }

    @Override
    protected void initView() {
        // Both extras are kept in fields because the network callbacks and initData use them
        // later; fromType is instead re-read from the intent where needed.
        mEvaluateId = getIntent().getStringExtra("evaluateId");
        mGroupName = getIntent().getStringExtra("groupName");

        mResultBtn = findViewById(R.id.rl_back);
        mResultBtn.setOnClickListener(this);
        mResultRightBtn = findViewById(R.id.tv_exit);
        mResultRightBtn.setOnClickListener(this);

        mTitleTv = findViewById(R.id.title_tv);
        mTitleTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        mSelectA = findViewById(R.id.select_a);
        mSelectB = findViewById(R.id.select_b);
        mSelectC = findViewById(R.id.select_c);
        mSelectD = findViewById(R.id.select_d);
        mSelectE = findViewById(R.id.select_e);

        mSelectA.setOnClickListener(this);
        mSelectB.setOnClickListener(this);
        mSelectC.setOnClickListener(this);
        mSelectD.setOnClickListener(this);
        mSelectE.setOnClickListener(this);

        mSelectTvA = findViewById(R.id.select_tv_a);
        mSelectTvB = findViewById(R.id.select_tv_b);
        mSelectTvC = findViewById(R.id.select_tv_c);
        mSelectTvD = findViewById(R.id.select_tv_d);
        mSelectTvE = findViewById(R.id.select_tv_e);

        mSelectTvA1 = findViewById(R.id.select_tv_a1);
        mSelectTvB1 = findViewById(R.id.select_tv_b1);
        mSelectTvC1 = findViewById(R.id.select_tv_c1);
        mSelectTvD1 = findViewById(R.id.select_tv_d1);
        mSelectTvE1 = findViewById(R.id.select_tv_e1);

        mNextQuestion = findViewById(R.id.next_question);
        mNextQuestion.setOnClickListener(this);

        mTypeTitleTv = findViewById(R.id.tv_diary_cbt_title);

        // Every row starts with the unselected background, the same one initSelectBtn and each new
        // question restore.
        mSelectA.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
        mSelectB.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
        mSelectC.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
        mSelectD.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
        mSelectE.setBackgroundResource(R.drawable.bg_radius_12_f4ede);

        mProgressBar = findViewById(R.id.progress_bar);

        mNumber = findViewById(R.id.number);
        mTotal = findViewById(R.id.total);
    }

    @Override
    protected void initData() {
        mTypeTitleTv.setText(mGroupName);
        loadNext();
    }

    /**
     * Sends the current answer and loads the next question in one request; on the first call
     * mSelect is -1 and mQuestionId is empty, so an empty answer list is sent to fetch the opening
     * question.
     */
    private void loadNext() {
        QuestionAnswer answer = new QuestionAnswer();
        answer.setEvaluateId(mEvaluateId);
        answer.setQuestionId(mQuestionId);

        List<QuestionAnswer.QuestionAnswerBean> questionAnswerBeans = new ArrayList<>();

        // Answers are built only when an option is chosen and a question is held; otherwise the
        // list stays empty.
        if (mSelect > -1 && mEvaluateQuestionBean != null) {
            if (mEvaluateQuestionBean.getQuestion() != null && mEvaluateQuestionBean.getQuestion().getChoose() != null)
                for (int i = 0; i < mEvaluateQuestionBean.getQuestion().getChoose().size(); i++) {
                    QuestionAnswer.QuestionAnswerBean questionAnswerBean = new QuestionAnswer.QuestionAnswerBean();
                    questionAnswerBean.setId(mEvaluateQuestionBean.getQuestion().getChoose().get(i).getId());
                    // Exactly one entry is true: with three choices and mSelect 1 the list is
                    // {id0,false}, {id1,true}, {id2,false}.
                    questionAnswerBean.setState(i == mSelect ? true : false);
                    questionAnswerBeans.add(questionAnswerBean);
                }
        }
        answer.setQuestionAnswer(questionAnswerBeans);

        // The payload goes out as JSON; held question and selection change only inside onResponse,
        // so a failed call leaves both as they were and the user can press next again.
        AppNetApi.evaluateQuestionGetNext(GsonUtils.beanToJson(answer), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
                ToastUtils.show("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                // A successful reply overwrites the held question, so the next payload is built
                // from the options of the question just displayed.
                EvaluateQuestionBean bean = GsonUtils.jsonToBean(response, EvaluateQuestionBean.class);

                // Replies with any other code are ignored, keeping the current question and
                // selection on screen.
                if (bean.getCode() == 200) {
                    mEvaluateQuestionBean = bean;
                    // Cleared so the user must pick again for the new question.
                    mSelect = -1;
                    // A non-null evaluation result means the questionnaire is over and no further
                    // question is drawn.
                    if (mEvaluateQuestionBean.getEvaluateResult() != null) {
                        // Only when the stored user role is not "1" and the caller passed fromType
                        // "1" is the result sent to a consultant; every other case shows the
                        // result page.
                        if (!"1".equals(UserHelper.getUserBean(TestAnswerActivity.this).user.role) && "1".equals(getIntent().getStringExtra("fromType"))) {
                            getFilterConsultants("");
                        } else {
                            TestResultActivity.start(getActivity(), mEvaluateId, false, mGroupName, getIntent().getStringExtra("fromType"));
                            // Finishing removes the quiz from the back stack so returning from the
                            // result page skips it.
                            finish();
                        }
                    } else {
                        // 加载下一题
                        mNumber.setText(mEvaluateQuestionBean.getQuestion().getQuestion().getQuestionIdx() + "");
                        // Position and total come from the question itself: index 3 of 10 shows
                        // "3" and "/10", with the bar's max set to 10.
                        mTotal.setText("/" + mEvaluateQuestionBean.getQuestion().getQuestion().getQuestionTotal());
                        mProgressBar.setProgress(mEvaluateQuestionBean.getQuestion().getQuestion().getQuestionIdx());
                        mProgressBar.setMax(mEvaluateQuestionBean.getQuestion().getQuestion().getQuestionTotal());

                        // Backgrounds and text colors are reset because the previous question's
                        // highlighted row would otherwise stay marked.
                        mSelectA.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
                        mSelectB.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
                        mSelectC.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
                        mSelectD.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
                        mSelectE.setBackgroundResource(R.drawable.bg_radius_12_f4ede);

                        mSelectTvA.setTextColor(getResources().getColor(R.color.color_505050));
                        mSelectTvB.setTextColor(getResources().getColor(R.color.color_505050));
                        mSelectTvC.setTextColor(getResources().getColor(R.color.color_505050));
                        mSelectTvD.setTextColor(getResources().getColor(R.color.color_505050));
                        mSelectTvE.setTextColor(getResources().getColor(R.color.color_505050));

                        mSelectTvA1.setTextColor(getResources().getColor(R.color.color_505050));
                        mSelectTvB1.setTextColor(getResources().getColor(R.color.color_505050));
                        mSelectTvC1.setTextColor(getResources().getColor(R.color.color_505050));
                        mSelectTvD1.setTextColor(getResources().getColor(R.color.color_505050));
                        mSelectTvE1.setTextColor(getResources().getColor(R.color.color_505050));

                        mTitleTv.setText(mEvaluateQuestionBean.getQuestion().getQuestion().getTitle());
                        // Stored so the next loadNext reports the answer against this question.
                        mQuestionId = mEvaluateQuestionBean.getQuestion().getQuestion().getQuestionId();

                        // All rows are hidden first and then revealed by choice count; INVISIBLE
                        // keeps their space in the layout, so three choices show A, B and C and
                        // leave blank slots for D and E, and choices past the fifth are never
                        // shown.
                        mSelectA.setVisibility(View.INVISIBLE);
                        mSelectB.setVisibility(View.INVISIBLE);
                        mSelectC.setVisibility(View.INVISIBLE);
                        mSelectD.setVisibility(View.INVISIBLE);
                        mSelectE.setVisibility(View.INVISIBLE);

                        if (mEvaluateQuestionBean.getQuestion().getChoose().size() > 4) {
                            mSelectE.setVisibility(View.VISIBLE);
                            mSelectTvE.setText(mEvaluateQuestionBean.getQuestion().getChoose().get(4).getTitle());
                        }
                        if (mEvaluateQuestionBean.getQuestion().getChoose().size() > 3) {
                            mSelectD.setVisibility(View.VISIBLE);
                            mSelectTvD.setText(mEvaluateQuestionBean.getQuestion().getChoose().get(3).getTitle());
                        }
                        if (mEvaluateQuestionBean.getQuestion().getChoose().size() > 2) {
                            mSelectC.setVisibility(View.VISIBLE);
                            mSelectTvC.setText(mEvaluateQuestionBean.getQuestion().getChoose().get(2).getTitle());
                        }
                        if (mEvaluateQuestionBean.getQuestion().getChoose().size() > 1) {
                            mSelectB.setVisibility(View.VISIBLE);
                            mSelectTvB.setText(mEvaluateQuestionBean.getQuestion().getChoose().get(1).getTitle());
                        }
                        if (mEvaluateQuestionBean.getQuestion().getChoose().size() > 0) {
                            mSelectA.setVisibility(View.VISIBLE);
                            mSelectTvA.setText(mEvaluateQuestionBean.getQuestion().getChoose().get(0).getTitle());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Routes taps on back, the five options, the exit text and the next button.
        int viewId = view.getId();
        if (viewId == R.id.rl_back) {
            finish();
        } else if (viewId == R.id.select_a || viewId == R.id.select_b || viewId == R.id.select_c || viewId == R.id.select_d || viewId == R.id.select_e) {
            // 选择进行切换样式
            initSelectBtn(view);
        } else if (viewId == R.id.tv_exit) {
            // Exit asks for confirmation; confirming closes InterestingTestActivity through
            // ActivityManager and then this screen, while cancelling only dismisses the dialog.
            new EvaluationMessageDialog.Builder(this)
                    .setMessage("")
                    .setType(EvaluationMessageDialog.Builder.TYPE_QUIT)
                    .setCancel("取消")
                    .setConfirm("确定退出")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setListener(new EvaluationMessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            ActivityManager.getInstance().finishActivity(InterestingTestActivity.class);
                            finish();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (viewId == R.id.next_question) {
            // Submitting is blocked until a row is tapped, which is what sets mSelect above -1.
            if (mSelect > -1)
                loadNext();
            else
                ToastUtils.show("请选择答案");
        }
    }

    /**
     * Restores every row and text to the unselected style, then highlights only the tapped row and
     * records its index, so at most one row appears chosen and tapping another simply moves the
     * choice.
     */
    public void initSelectBtn(View view) {
        mSelectA.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
        mSelectB.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
        mSelectC.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
        mSelectD.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
        mSelectE.setBackgroundResource(R.drawable.bg_radius_12_f4ede);
        view.setBackgroundResource(R.drawable.bg_radius_12_00ddd1);
        mSelectTvA.setTextColor(getResources().getColor(R.color.color_505050));
        mSelectTvB.setTextColor(getResources().getColor(R.color.color_505050));
        mSelectTvC.setTextColor(getResources().getColor(R.color.color_505050));
        mSelectTvD.setTextColor(getResources().getColor(R.color.color_505050));
        mSelectTvE.setTextColor(getResources().getColor(R.color.color_505050));

        mSelectTvA1.setTextColor(getResources().getColor(R.color.color_505050));
        mSelectTvB1.setTextColor(getResources().getColor(R.color.color_505050));
        mSelectTvC1.setTextColor(getResources().getColor(R.color.color_505050));
        mSelectTvD1.setTextColor(getResources().getColor(R.color.color_505050));
        mSelectTvE1.setTextColor(getResources().getColor(R.color.color_505050));

        int viewId1 = view.getId();
        if (viewId1 == R.id.select_a) {
            mSelectTvA.setTextColor(getResources().getColor(R.color.white));
            mSelectTvA1.setTextColor(getResources().getColor(R.color.white));
            mSelect = 0;
        } else if (viewId1 == R.id.select_b) {
            mSelectTvB.setTextColor(getResources().getColor(R.color.white));
            mSelectTvB1.setTextColor(getResources().getColor(R.color.white));
            mSelect = 1;
        } else if (viewId1 == R.id.select_c) {
            mSelectTvC.setTextColor(getResources().getColor(R.color.white));
            mSelectTvC1.setTextColor(getResources().getColor(R.color.white));
            mSelect = 2;
        } else if (viewId1 == R.id.select_d) {
            mSelectTvD.setTextColor(getResources().getColor(R.color.white));
            mSelectTvD1.setTextColor(getResources().getColor(R.color.white));
            mSelect = 3;
        } else if (viewId1 == R.id.select_e) {
            mSelectTvE.setTextColor(getResources().getColor(R.color.white));
            mSelectTvE1.setTextColor(getResources().getColor(R.color.white));
            mSelect = 4;

        }
    }

    /**
     * Fetches consultants with the given filter string (the result branch passes an empty one) and
     * hands one consultant's id to sendEvaluateResult.
     */
    private void getFilterConsultants(String fields) {
        AppNetApi.getFilterConsultants(fields, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
                ToastUtils.show("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                FindConsultantBean consultantBean = GsonUtils.jsonToBean(response, FindConsultantBean.class);
                // 随机取一个咨询师发送
                Random random = new Random();
                // Online consultants, those with online equal to 1, are preferred; the full list
                // is used only when none are online.
                List<FindConsultantBean.ConsultansBean> onLines = new ArrayList<>();
                for (FindConsultantBean.ConsultansBean consultansBean : consultantBean.getConsultans()) {
                    if (consultansBean.getOnline() == 1) {
                        onLines.add(consultansBean);
                    }
                }
                // With no consultants at all the flow stops here, since nextInt on a zero bound
                // would throw.
                if (consultantBean.getConsultans().isEmpty()) {
                    ToastUtils.show("暂无可用咨询师");
                    return;
                }
                // The bound matches the list indexed next: with four consultants of which two are
                // online, i is 0 or 1 and picks from the online pair.
                int i = random.nextInt(onLines.size() > 0 ? onLines.size() : consultantBean.getConsultans().size());
                sendEvaluateResult(onLines.size() > 0 ? onLines.get(i).getId() : consultantBean.getConsultans().get(i).getId());
            }
        });
    }

    /**
     * Sends the evaluation result to the chosen consultant; on code 200 it opens a chat with that
     * consultant and closes InterestingTestActivity, EvaluationListActivity and this screen, while
     * any other code leaves the user here.
     */
    private void sendEvaluateResult(String consultant_id) {
        AppNetApi.sendEvaluateResult(consultant_id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
                ToastUtils.show("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (successBean.getCode() == 200) {
                    // The consultant id doubles as the chat target, so the chat opens with the
                    // same person the result was sent to.
                    ChatActivity.actionStart(TestAnswerActivity.this, consultant_id, 1, "", "", null, null);
                    ActivityManager.getInstance().finishActivity(InterestingTestActivity.class);
                    ActivityManager.getInstance().finishActivity(EvaluationListActivity.class);
                    finish();
                }
            }
        });
    }

}
