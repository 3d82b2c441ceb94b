/*
 * Shows one CBT question as a four-column grid of answer labels that the user toggles, then
 * submits the chosen labels. When the screen is reopened to review a past entry, it instead steps
 * between earlier answers. start packs the question bean and flags into the Intent; initView binds
 * the views, and initData reads the extras back, picks the edit or review bar and builds the grid.
 * Label taps reported by the adapter update labelsList, which the next-step click turns into the
 * JSON passed to saveDiaryCBT. Review navigation moves one position at a time through
 * handleLookBack.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTParamBean;
import com.bw.diary.ui.adapter.CbtClassificationLabelsAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class CbtClassificationChooseActivity extends BaseCbtActivity implements CbtClassificationLabelsAdapter.OnItemClickListener {

    private TextView mTvCbtGuideTitle;
    private GifImageView mIvGif;
    private TextView mTvCbtGuideRightTips1;
    private TextView mTvCbtGuideRightTips2;
    private RecyclerView mRcyv;
    private LinearLayout mLlCbtLook;
    private LinearLayout mLlCbtoperation;
    private TextView mTvNextStep;
    private TextView mTvLastStep;
    SaveDiaryCBTBean saveDiaryCBTBean;
    int questionType;
    /**
     * Answer texts currently selected, in tap order. Only OnLabelsItemClick fills this list, and
     * it is sent as questionAnswer, so it starts empty on every launch.
     */
    ArrayList<String> labelsList = new ArrayList<>();
    CbtClassificationLabelsAdapter cbtClassificationLabelsAdapter;
    String diaryId;
    boolean isBackLook;
    boolean isProVersion;
    /**
     * Answers saved earlier, parsed from lookAnswerContent. It is set only in review mode and
     * stays null otherwise, and it must be set before initRv because the adapter receives it when
     * it is constructed.
     */
    ArrayList<String> lookSelContent;


    public static void start(Context mContext, SaveDiaryCBTBean beatContent, int questionType, String diaryId, boolean isLookBack, boolean isProVersion) {
        Intent starter = new Intent(mContext, CbtClassificationChooseActivity.class);
        starter.putExtra(PARAM_BEAN, beatContent);
        starter.putExtra(PARAM_QUESTION_TYPE, questionType);
        starter.putExtra(PARAM_DIARY_ID, diaryId);
        starter.putExtra(PARAM_DIARY_LOOK_BACK, isLookBack);
        starter.putExtra(PARAM_DIARY_PRO_VERSION, isProVersion);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(mContext instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.cbt_classification_choose_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.rl_cbt_back, R.id.tv_diary_cbt_exit, R.id.tv_cbt_operation_next_step, R.id.tv_cbt_look_operation_last_question, R.id.tv_cbt_look_operation_next_question);

        mTvCbtGuideTitle = findViewById(R.id.tv_cbt_guide_title);
        mTvCbtGuideRightTips1 = findViewById(R.id.tv_cbt_guide_right_tips1);
        mTvCbtGuideRightTips2 = findViewById(R.id.tv_cbt_guide_right_tips2);
        mRcyv = findViewById(R.id.rv_cbt_choose);
        mLlCbtoperation = findViewById(R.id.ll_layout_common_cbt_operation);
        mLlCbtLook = findViewById(R.id.ll_layout_common_cbt_look_operation);
        mTvLastStep = findViewById(R.id.tv_cbt_look_operation_last_question);
        mTvNextStep = findViewById(R.id.tv_cbt_look_operation_next_question);
        mIvGif = findViewById(R.id.iv_cbt_guide_left_head);
        initGif();
    }

    private void initGif() {
        Context context = getContext();
        if (null == context) {
            return;
        }
        mIvGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initRv() {
        // Four labels per row.
        mRcyv.setLayoutManager(new GridLayoutManager(this, 4));
        cbtClassificationLabelsAdapter = new CbtClassificationLabelsAdapter(this, this, isBackLook, lookSelContent, 8);
        mRcyv.setAdapter(cbtClassificationLabelsAdapter);
    }

    @Override
    protected void initData() {
        // Reads back exactly the extras written by start; missing flags default to false, so a
        // launch without them opens in edit mode.
        saveDiaryCBTBean = (SaveDiaryCBTBean) getIntent().getSerializableExtra(PARAM_BEAN);
        questionType = getIntent().getIntExtra(PARAM_QUESTION_TYPE, 0);
        diaryId = getIntent().getStringExtra(PARAM_DIARY_ID);
        isBackLook = getIntent().getBooleanExtra(PARAM_DIARY_LOOK_BACK, false);
        isProVersion = getIntent().getBooleanExtra(PARAM_DIARY_PRO_VERSION, false);

        // Without a bean the screen keeps its inflated defaults: no title text, no grid, and both
        // bars as in the layout.
        if (saveDiaryCBTBean == null) {
            return;
        }

        // Review mode swaps the submit bar for the previous/next bar and loads the earlier
        // selection so the grid can mark it.
        if (isBackLook) {
            mLlCbtoperation.setVisibility(View.GONE);
            mLlCbtLook.setVisibility(View.VISIBLE);
            lookSelContent = parsingAnswerContent(saveDiaryCBTBean.question.lookAnswerContent);
        }

        // Position 0 has no earlier question, so hiding the button keeps position - 1 from going
        // below 0.
        if (isBackLook && saveDiaryCBTBean.question.lookCurrentDataPosition == 0) {
            mTvLastStep.setVisibility(View.GONE);
        }
        if (isBackLook && saveDiaryCBTBean.question.lookIsend) {
            mTvNextStep.setVisibility(View.VISIBLE);
        }

        mTvCbtGuideTitle.setText(replaceCbtTitle(saveDiaryCBTBean.question.questionContentId + ""));
        mTvCbtGuideRightTips1.setText(LanguageUtils.newInstance().getMyString("1000021230"));
        // Only the first cbtAssist entry is shown, and it is used as a key into the localized
        // strings.
        if (saveDiaryCBTBean.question.cbtAssist != null && saveDiaryCBTBean.question.cbtAssist.size() > 0) {
            mTvCbtGuideRightTips2.setText(LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.cbtAssist.get(0)));
        }
        // The grid is built only when there are answers to show, so cbtClassificationLabelsAdapter
        // stays null for a question with none.
        if (null != saveDiaryCBTBean && null != saveDiaryCBTBean.question.cbtAnswers && saveDiaryCBTBean.question.cbtAnswers.size() > 0) {
            initRv();
            cbtClassificationLabelsAdapter.setData(saveDiaryCBTBean.question.cbtAnswers, lookSelContent, isProVersion);
            cbtClassificationLabelsAdapter.setAnswerType(saveDiaryCBTBean.question.answerType);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_cbt_back) {
            shouDialogBack(isBackLook);
        } else if (v.getId() == R.id.tv_diary_cbt_exit) {
            shouDialogExit(isBackLook);
        } else if (v.getId() == R.id.tv_cbt_operation_next_step) {
            // Nothing is saved until at least one label is selected.
            if (null == labelsList || labelsList.size() == 0) {
                return;
            }
            SaveDiaryCBTParamBean.ParamB paramBean = new SaveDiaryCBTParamBean.ParamB();
            paramBean.diaryId = diaryId;
            paramBean.questionId = saveDiaryCBTBean.question.questionId + "";
            // Labels are sent in tap order; for example, tapping B then A sends [B, A].
            paramBean.questionAnswer = labelsList;
            saveDiaryCBT(this, GsonUtils.beanToJson(paramBean), diaryId);

        } else if (v.getId() == R.id.tv_cbt_look_operation_last_question) {
            // Steps back one position; the button that triggers this is hidden at position 0.
            handleLookBack(CbtClassificationChooseActivity.this, saveDiaryCBTBean.question.lookCurrentDataPosition - 1);
        } else if (v.getId() == R.id.tv_cbt_look_operation_next_question) {

            if (saveDiaryCBTBean.question.lookIsend) { //      true 就是完成情况,
                showCbtCompleteNewDialog(CbtClassificationChooseActivity.this, LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.lookNextId + ""), isProVersion);
            } else {
                handleLookBack(CbtClassificationChooseActivity.this, saveDiaryCBTBean.question.lookCurrentDataPosition + 1);
            }
        }
    }

    @Override
    public void OnLabelsItemClick(Boolean isSelect, int position) {

        if (saveDiaryCBTBean == null && saveDiaryCBTBean.question.cbtAnswers == null && saveDiaryCBTBean.question.cbtAnswers.size() == 0) {
            return;
        }

        if (isSelect) {
            // position indexes cbtAnswers, the same list handed to the adapter, so the text at
            // that index is the label that was tapped.
            labelsList.add(saveDiaryCBTBean.question.cbtAnswers.get(position));
        } else {
            // ArrayList.remove(Object) drops the first entry equal to that text, so a deselect
            // undoes the matching select.
            labelsList.remove(saveDiaryCBTBean.question.cbtAnswers.get(position));
        }
    }


    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Status and navigation bars take cbt_new_bg3 to match this screen's background.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.cbt_new_bg3)
                .statusBarColorInt(this.getResources().getColor(R.color.cbt_new_bg3));
    }


}
