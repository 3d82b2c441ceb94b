/*
 * Shows one CBT question as a three-column grid of answer labels and lets the user pick several of
 * them. The question bean, question type, diary id and two mode flags arrive through the Intent
 * built by start and are read in initData, which relies on the views already bound in initView.
 * The adapter reports each toggle through OnLabelsItemClick, which keeps labelsList in step, and
 * the next-step button sends that list with the diary and question ids to saveDiaryCBT. In
 * look-back mode the normal bar is swapped for previous and next buttons that move through
 * answered questions via handleLookBack.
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

/**
 * CBT标签多选
 */
public class CbtTagSelectionActivity extends BaseCbtActivity implements CbtClassificationLabelsAdapter.OnItemClickListener {

    private TextView mTvCbtGuideTitle;
    private TextView mTvCbtGuideRightTips1;
    private TextView mTvCbtGuideRightTips2;
    private LinearLayout mLlCbtoperation;
    /**
     * Question data passed in by start; every click and label handler reads question fields from
     * it.
     */
    SaveDiaryCBTBean saveDiaryCBTBean;
    int questionType;
    String diaryId;
    private GifImageView mIvGif;
    private RecyclerView mRcyv;
    /**
     * Answer strings currently selected, in the order they were ticked; changed only by
     * OnLabelsItemClick.
     */
    ArrayList<String> labelsList=new ArrayList<>();
    CbtClassificationLabelsAdapter cbtClassificationLabelsAdapter;
    boolean isBackLook;
    /**
     * Earlier answers parsed from lookAnswerContent in look-back mode and handed to the adapter;
     * stays null outside look-back mode.
     */
    ArrayList<String> lookSelContent;
    private LinearLayout mLlCbtLook;
    private TextView mTvLastStep;
    private TextView mTvNextStep;
    boolean isProVersion;

    public static void start(Context context, SaveDiaryCBTBean saveDiaryCBTBean,int questionType, String diaryId
            ,boolean isBackLook,boolean isProVersion) {
        // Packs every argument as an Intent extra under the same keys that initData reads back.
        Intent intent = new Intent(context, CbtTagSelectionActivity.class);
        intent.putExtra(PARAM_BEAN, saveDiaryCBTBean);
        intent.putExtra(PARAM_QUESTION_TYPE, questionType);
        intent.putExtra(PARAM_DIARY_ID, diaryId);
        intent.putExtra(PARAM_DIARY_LOOK_BACK, isBackLook);
        intent.putExtra(PARAM_DIARY_PRO_VERSION, isProVersion);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cbt_tag_selection_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.rl_cbt_back, R.id.tv_diary_cbt_exit,R.id.tv_cbt_operation_next_step,
                R.id.tv_cbt_look_operation_last_question,R.id.tv_cbt_look_operation_next_question);
        mTvCbtGuideTitle = (TextView) findViewById(R.id.tv_cbt_guide_title);
        mTvCbtGuideRightTips1 = (TextView) findViewById(R.id.tv_cbt_guide_right_tips1);
        mTvCbtGuideRightTips2 = (TextView) findViewById(R.id.tv_cbt_guide_right_tips2);
        mRcyv = (RecyclerView) findViewById(R.id.rv_cbt_choose);
        mLlCbtoperation = (LinearLayout) findViewById(R.id.ll_layout_common_cbt_operation);
        mLlCbtLook = (LinearLayout) findViewById(R.id.ll_layout_common_cbt_look_operation);
        mTvLastStep = (TextView) findViewById(R.id.tv_cbt_look_operation_last_question);
        mTvNextStep = (TextView) findViewById(R.id.tv_cbt_look_operation_next_question);
        mIvGif=(GifImageView) findViewById(R.id.iv_cbt_guide_left_head);
        initGif();
    }

    private void initGif() {
        if (getContext() == null) {
            return;
        }
        mIvGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initRv() {
        // Three labels per row; the adapter gets this activity both as its context and as the
        // listener that feeds labelsList.
        mRcyv.setLayoutManager(new GridLayoutManager(this,3));
        cbtClassificationLabelsAdapter=new CbtClassificationLabelsAdapter(this,this,isBackLook,lookSelContent,9);
        mRcyv.setAdapter(cbtClassificationLabelsAdapter);
    }

    @Override
    protected void initData() {
        // Missing extras fall back to null, 0 and false, so a plain launch behaves as a normal,
        // non-pro, non-look-back session.
        saveDiaryCBTBean = (SaveDiaryCBTBean) getIntent().getSerializableExtra(PARAM_BEAN);
        questionType= getIntent().getIntExtra(PARAM_QUESTION_TYPE,0);
        diaryId= getIntent().getStringExtra(PARAM_DIARY_ID);
        isBackLook = getIntent().getBooleanExtra(PARAM_DIARY_LOOK_BACK,false);
        isProVersion = getIntent().getBooleanExtra(PARAM_DIARY_PRO_VERSION,false);
        // With no bean or no answer list the screen keeps its layout defaults and no adapter is
        // ever created.
        if (saveDiaryCBTBean==null || saveDiaryCBTBean.question.cbtAnswers==null)
            return;
        // Look-back mode hides the normal next-step bar and shows previous/next navigation
        // instead.
        if (isBackLook){
            mLlCbtoperation.setVisibility(View.GONE);
            mLlCbtLook.setVisibility(View.VISIBLE);
            lookSelContent = parsingAnswerContent(saveDiaryCBTBean.question.lookAnswerContent);
        }
        // The first answered question, at position 0, has nothing before it, so the previous
        // button is hidden.
        if (isBackLook && saveDiaryCBTBean.question.lookCurrentDataPosition==0)
            mTvLastStep.setVisibility(View.GONE);
        // On the last answered question the next button is shown; pressing it then opens the
        // completion dialog instead of moving on.
        if (isBackLook && saveDiaryCBTBean.question.lookIsend){
            mTvNextStep.setVisibility(View.VISIBLE);
        }
        mTvCbtGuideTitle.setText(replaceCbtTitle(saveDiaryCBTBean.question.questionContentId+""));
        mTvCbtGuideRightTips1.setText(LanguageUtils.newInstance().getMyString("1000021230"));
        // Only the first assist entry is shown, used as a lookup key for LanguageUtils.
        if (saveDiaryCBTBean.question.cbtAssist!=null && saveDiaryCBTBean.question.cbtAssist.size() > 0){
            mTvCbtGuideRightTips2.setText(LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.cbtAssist.get(0)));
        }
        if (saveDiaryCBTBean!=null && saveDiaryCBTBean.question.cbtAnswers!=null && saveDiaryCBTBean.question.cbtAnswers.size() > 0) {
            initRv();
            cbtClassificationLabelsAdapter.setData(saveDiaryCBTBean.question.cbtAnswers,lookSelContent,isProVersion);
            cbtClassificationLabelsAdapter.setAnswerType(saveDiaryCBTBean.question.answerType);
        }
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_cbt_back) {
            shouDialogBack(isBackLook);
        } else if (id == R.id.tv_diary_cbt_exit) {
            shouDialogExit(isBackLook);
        } else if (id == R.id.tv_cbt_operation_next_step) {
            // With nothing selected the tap does nothing, so an empty answer list is never saved.
            if (labelsList==null || labelsList.size()==0)
                return;
            SaveDiaryCBTParamBean.ParamB paramB=new SaveDiaryCBTParamBean.ParamB();
            paramB.diaryId=diaryId;
            // The question id is sent as a string and the selected labels go as the answer list.
            paramB.questionId=saveDiaryCBTBean.question.questionId+"";
            paramB.questionAnswer=labelsList;
            saveDiaryCBT(this,GsonUtils.beanToJson(paramB),diaryId);
        } else if (id == R.id.tv_cbt_look_operation_last_question) {
            // Steps back one position; the first question never gets here because its button is
            // hidden.
            handleLookBack(CbtTagSelectionActivity.this,saveDiaryCBTBean.question.lookCurrentDataPosition -1);
        } else if (id == R.id.tv_cbt_look_operation_next_question) {
            if (saveDiaryCBTBean.question.lookIsend){
                showCbtCompleteNewDialog(this, LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.lookNextId+""), isProVersion);
                return;
            }
            handleLookBack(CbtTagSelectionActivity.this,saveDiaryCBTBean.question.lookCurrentDataPosition +1);
        }
    }

    @Override
    public void OnLabelsItemClick(Boolean isSelect, int position) {
        if (saveDiaryCBTBean == null || saveDiaryCBTBean.question.cbtAnswers==null || saveDiaryCBTBean.question.cbtAnswers.size()==0){
            return;
        }
        if (isSelect){
            // Maps the grid position to its answer text, so labelsList holds strings rather than
            // indexes.
            labelsList.add(saveDiaryCBTBean.question.cbtAnswers.get(position));
        }else {
            // Removes by value, so if two answers share the same text the first matching entry is
            // dropped, whichever one was tapped.
            labelsList.remove(saveDiaryCBTBean.question.cbtAnswers.get(position));
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Status and navigation bars both take the CBT background colour on top of the base
        // configuration.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.cbt_new_bg3)
                .statusBarColorInt(getResources().getColor(R.color.cbt_new_bg3));
    }
}
