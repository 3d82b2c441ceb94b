/*
 * Shows one fill-in-the-blank CBT question and either collects a typed answer or replays a saved
 * one. The static start method packs the question bean, question type, diary id and two mode flags
 * into the launching Intent. showData reads them back on first load and again on each new Intent.
 * It then switches between review mode, the pro layout and the simple layout with a progress
 * indicator. onClick sends the typed answer as JSON, or moves between reviewed questions, through
 * helpers inherited from BaseCbtActivity.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTParamBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import pl.droidsonroids.gif.GifImageView;

public class CbtFillActivity extends BaseCbtActivity {

    private EditText mEtFillAnswer;
    private CircleIndicator mCircleIndicator;
    private TextView mTvCbtGuideTitle, mTvCbtGuideRightTips1, mTvCbtGuideRightTips2;
    private GifImageView mIvGif;
    /**
     * These fields are reloaded from the current Intent by showData, so they always describe the
     * question on screen, including after onNewIntent.
     */
    SaveDiaryCBTBean saveDiaryCBTBean;
    int questionType;
    String diaryId;
    boolean isBackLook;
    boolean isProVersion;
    /**
     * Holds at most one entry, the answer being saved; it is emptied in showData and again before
     * each save.
     */
    ArrayList<String> answersList = new ArrayList<>();
    private LinearLayout mLlCbtLook, mLlCbtoperation;
    private TextView mTvLastStep;
    private TextView mTvNextStep;


    public static void start(Context context, SaveDiaryCBTBean beGrounder, int questionType, String diaryId, boolean isBackLook, boolean isProVersion) {
        Intent intent = new Intent(context, CbtFillActivity.class);
        intent.putExtra(PARAM_BEAN, beGrounder);
        intent.putExtra(PARAM_QUESTION_TYPE, questionType);
        intent.putExtra(PARAM_DIARY_ID, diaryId);
        intent.putExtra(PARAM_DIARY_LOOK_BACK, isBackLook);
        intent.putExtra(PARAM_DIARY_PRO_VERSION, isProVersion);
        // Starting an activity from a non-Activity context such as an application context requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws when startActivity runs.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.cbt_fill_activity;
    }

    @Override
    protected void initView() {
        // Only these five ids reach onClick; the guide image gets its own listener in initGif.
        setOnClickListener(R.id.rl_cbt_back, R.id.tv_diary_cbt_exit, R.id.tv_cbt_operation_next_step, R.id.tv_cbt_look_operation_last_question, R.id.tv_cbt_look_operation_next_question);
        mTvCbtGuideTitle = findViewById(R.id.tv_cbt_guide_title);
        mTvCbtGuideRightTips1 = findViewById(R.id.tv_cbt_guide_right_tips1);
        mTvCbtGuideRightTips2 = findViewById(R.id.tv_cbt_guide_right_tips2);
        mEtFillAnswer = findViewById(R.id.et_fill_answer);
        mLlCbtoperation = findViewById(R.id.ll_layout_common_cbt_operation);
        mLlCbtLook = findViewById(R.id.ll_layout_common_cbt_look_operation);
        mTvLastStep = findViewById(R.id.tv_cbt_look_operation_last_question);
        mTvNextStep = findViewById(R.id.tv_cbt_look_operation_next_question);
        mIvGif = findViewById(R.id.iv_cbt_guide_left_head);
        mCircleIndicator = findViewById(R.id.ci_cbt_indicator);
        initGif();
    }

    private void initGif() {
        if (getContext() == null) return;
        mIvGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initData() {
        showData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the old Intent and showData would redraw
        // the previous question.
        setIntent(intent);
        showData();
    }

    private void showData() {
        // Clears what the last question left behind, because the same instance can be reused
        // through onNewIntent.
        answersList.clear();
        mEtFillAnswer.setText("");
        saveDiaryCBTBean = (SaveDiaryCBTBean) getIntent().getSerializableExtra(PARAM_BEAN);
        questionType = getIntent().getIntExtra(PARAM_QUESTION_TYPE, 0);
        diaryId = getIntent().getStringExtra(PARAM_DIARY_ID);
        isBackLook = getIntent().getBooleanExtra(PARAM_DIARY_LOOK_BACK, false);
        isProVersion = getIntent().getBooleanExtra(PARAM_DIARY_PRO_VERSION, false);
        // With no bean the method stops after the reset, leaving the mode flags set but no
        // question drawn.
        if (saveDiaryCBTBean == null)
            return;
        // In review mode the answer controls are swapped for previous and next buttons, and the
        // field is made non-editable. The first entry parsed from the stored answer is shown as
        // the hint.
        if (isBackLook) {
            mLlCbtoperation.setVisibility(View.GONE);
            mLlCbtLook.setVisibility(View.VISIBLE);
            mEtFillAnswer.setFocusable(false);
            mEtFillAnswer.setFocusableInTouchMode(false);
            ArrayList<String> arrayList = parsingAnswerContent(saveDiaryCBTBean.question.lookAnswerContent);
            if (arrayList != null && arrayList.size() > 0) {
                mEtFillAnswer.setHint(arrayList.get(0));
            }
        }
        // Position 0 is the first reviewed question, so the previous button is hidden and
        // handleLookBack is never asked for position -1.
        if (isBackLook && saveDiaryCBTBean.question.lookCurrentDataPosition == 0) {
            mTvLastStep.setVisibility(View.GONE);
        }
        if (isBackLook && saveDiaryCBTBean.question.lookIsend) {
            mTvNextStep.setVisibility(View.VISIBLE);
        }
        // Review mode and the pro version both use localized strings looked up by id. The
        // cbtExplan hint is skipped in review so it cannot replace the stored-answer hint set
        // above.
        if (isBackLook || isProVersion) {
            mTvCbtGuideTitle.setText(replaceCbtTitle(saveDiaryCBTBean.question.questionContentId + ""));
            mTvCbtGuideRightTips1.setText(LanguageUtils.newInstance().getMyString("1000021230"));
            if (saveDiaryCBTBean.question.cbtAssist != null && saveDiaryCBTBean.question.cbtAssist.size() > 0) {
                mTvCbtGuideRightTips2.setText(LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.cbtAssist.get(0)));
            }
            if (!isBackLook && saveDiaryCBTBean.question.cbtExplan != null && saveDiaryCBTBean.question.cbtExplan.size() > 0) {
                mEtFillAnswer.setHint(LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.cbtExplan.get(0)));
            }
        } else {
            mTvCbtGuideTitle.setText(saveDiaryCBTBean.question.questionTitle);
            if (saveDiaryCBTBean.question.simpleCBTAssist != null && saveDiaryCBTBean.question.simpleCBTAssist.size() > 0) {
                mTvCbtGuideRightTips2.setText(saveDiaryCBTBean.question.simpleCBTAssist.get(0).assistContent);
            }
            if (!isBackLook && !TextUtils.isEmpty(saveDiaryCBTBean.question.questionExplan)) {
                mEtFillAnswer.setHint(saveDiaryCBTBean.question.questionExplan);
            }
            mCircleIndicator.setVisibility(View.VISIBLE);
            // questionIdx is 1-based and the indicator is 0-based: question 3 of questionNums 5
            // highlights index 2, the third of five dots.
            mCircleIndicator.createIndicators(saveDiaryCBTBean.questionNums, saveDiaryCBTBean.question.questionIdx - 1);
        }

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_cbt_back) {
            // Both dialogs receive isBackLook, so leaving review mode can be handled apart from
            // leaving an answer in progress.
            shouDialogBack(isBackLook);
        } else if (id == R.id.tv_diary_cbt_exit) {
            shouDialogExit(isBackLook);
        } else if (id == R.id.tv_cbt_operation_next_step) {
            String answer = mEtFillAnswer.getText().toString();
            // TextUtils.isEmpty only rejects null or zero length, so an answer made only of spaces
            // is still saved.
            if (TextUtils.isEmpty(answer)) {
                toast("请写下日记内容");
                return;
            }
            // The list is reset to hold only the typed answer, and it is serialized as
            // questionAnswer.
            answersList.clear();
            answersList.add(answer);
            SaveDiaryCBTParamBean.ParamB paramB = new SaveDiaryCBTParamBean.ParamB();
            paramB.diaryId = diaryId;
            paramB.questionId = saveDiaryCBTBean.question.questionId + "";
            paramB.questionAnswer = answersList;
            // The answer goes out as a JSON object holding diaryId, questionId as a string, and
            // questionAnswer as a one-element list.
            String s = GsonUtils.beanToJson(paramB);
            if (isProVersion) {
                saveDiaryCBT(this, s, diaryId);
            } else {
                // The simple flow also passes questionIdx, which the pro flow does not send.
                saveSimpleCBT(this, s, diaryId, saveDiaryCBTBean.question.questionIdx);
            }
        } else if (id == R.id.tv_cbt_look_operation_last_question) {
            handleLookBack(this, saveDiaryCBTBean.question.lookCurrentDataPosition - 1);
        } else if (id == R.id.tv_cbt_look_operation_next_question) {
            // On the last reviewed question, Next shows the completion dialog, with text keyed by
            // lookNextId, instead of moving to position + 1.
            if (saveDiaryCBTBean.question.lookIsend) {
                showCbtCompleteNewDialog(this, LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.lookNextId + ""), isProVersion);
                return;
            }
            handleLookBack(this, saveDiaryCBTBean.question.lookCurrentDataPosition + 1);
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // The status bar and navigation bar both get the cbt_new_bg4 color so they match the
        // screen background.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.cbt_new_bg4)
                .statusBarColorInt(getResources().getColor(R.color.cbt_new_bg4));
    }
}
