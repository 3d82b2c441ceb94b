/*
 * Shows one CBT question as a list of selectable answer labels and sends the chosen labels on, or
 * replays saved answers in a read-only review mode. The start method packs the question bean and
 * flags into the intent. initView binds the views that showData later fills. showData runs from
 * initData and again from onNewIntent: it reads those extras, then picks review or answer controls
 * and the simple or pro data fields. The adapter reports taps to OnLabelsItemClick, which keeps
 * labelsList in step with the selection. The next-step click serializes labelsList with the diary
 * and question ids and hands it to the pro or simple save call.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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

import me.relex.circleindicator.CircleIndicator;

import pl.droidsonroids.gif.GifImageView;

public class CbtChooseActivity extends BaseCbtActivity implements CbtClassificationLabelsAdapter.OnItemClickListener {

  private TextView mTvCbtGuideTitle;
  private TextView mTvCbtGuideRightTips1;
  private TextView mTvCbtGuideRightTips2;
  private RecyclerView mRcyv;
  private LinearLayout mLlCbtoperation;
  private LinearLayout mLlCbtLook;
  private TextView mTvLastStep;
  private TextView mTvNextStep;
  private GifImageView mIvGif;
  private CircleIndicator mCircleIndicator;
  /**
   * Answer texts of the simple version, rebuilt in showData in the same order as simpleCBTAnswer,
   * so an adapter position indexes straight into it.
   */
  ArrayList<String> answerSimpleList = new ArrayList<>();
  /**
   * Answer texts the user has picked, in the order they were picked; sent as questionAnswer on the
   * next step.
   */
  ArrayList<String> labelsList = new ArrayList<>();    //存储答案
  CbtClassificationLabelsAdapter cbtClassificationLabelsAdapter;
  SaveDiaryCBTBean saveDiaryCBTBean;
  int questionType;
  String diaryId;
  boolean isBackLook;
  boolean isProVersion;

  /**
   * Previously saved answers, parsed only in review mode and passed to the adapter so it can show
   * them as chosen.
   */
  ArrayList<String> lookSelContent;

  /**
   * The extras written here are the ones showData reads back. Starting an activity from a
   * non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
   */
  public static void start(Context context,
                           SaveDiaryCBTBean saveDiaryCBTBean,
                           int questionType,
                           String diaryId,
                           boolean isBackLook,
                           boolean isProVersion) {
    Intent intent = new Intent(context, CbtChooseActivity.class);
    intent.putExtra(PARAM_BEAN, saveDiaryCBTBean);
    intent.putExtra(PARAM_QUESTION_TYPE, questionType);
    intent.putExtra(PARAM_DIARY_ID, diaryId);
    intent.putExtra(PARAM_DIARY_LOOK_BACK, isBackLook);
    intent.putExtra(PARAM_DIARY_PRO_VERSION, isProVersion);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void initView() {
    setOnClickListener(new int[]{R.id.rl_cbt_back, R.id.tv_diary_cbt_exit, R.id.tv_cbt_operation_next_step,
        R.id.tv_cbt_look_operation_last_question, R.id.tv_cbt_look_operation_next_question});
    mTvCbtGuideTitle = findViewById(R.id.tv_cbt_guide_title);
    mTvCbtGuideRightTips1 = findViewById(R.id.tv_cbt_guide_right_tips1);
    mTvCbtGuideRightTips2 = findViewById(R.id.tv_cbt_guide_right_tips2);
    mRcyv = findViewById(R.id.rv_cbt_choose);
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

  /**
   * Creates a fresh adapter on each call, so each showData that has answers drops the previous
   * adapter and its selection state.
   */
  private void initRv() {
    mRcyv.setLayoutManager(new LinearLayoutManager(this));
    cbtClassificationLabelsAdapter = new CbtClassificationLabelsAdapter(this, this, isBackLook, lookSelContent, 2);
    mRcyv.setAdapter(cbtClassificationLabelsAdapter);
  }

  @Override
  protected void initData() {
    showData();
  }

  /**
   * setIntent is needed because getIntent would otherwise keep returning the first intent, and
   * showData would redraw the old question.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    showData();
  }

  private void showData() {
    // Cleared first so that picks from a previously shown question are not submitted with this
    // one.
    labelsList.clear();
    saveDiaryCBTBean = (SaveDiaryCBTBean) getIntent().getSerializableExtra(PARAM_BEAN);
    questionType = getIntent().getIntExtra(PARAM_QUESTION_TYPE, 0);
    diaryId = getIntent().getStringExtra(PARAM_DIARY_ID);
    isBackLook = getIntent().getBooleanExtra(PARAM_DIARY_LOOK_BACK, false);
    isProVersion = getIntent().getBooleanExtra(PARAM_DIARY_PRO_VERSION, false);

    // With no bean the views stay as laid out and no adapter is created.
    if (saveDiaryCBTBean == null) return;

    if (isBackLook) {
      mLlCbtoperation.setVisibility(View.GONE);
      mLlCbtLook.setVisibility(View.VISIBLE);
      lookSelContent = BaseCbtActivity.parsingAnswerContent(saveDiaryCBTBean.question.lookAnswerContent);
    }
    // Position 0 is the first reviewed answer, so there is no earlier one to go back to.
    if (isBackLook && saveDiaryCBTBean.question.lookCurrentDataPosition == 0) {
      mTvLastStep.setVisibility(View.GONE);
    }
    if (isBackLook && saveDiaryCBTBean.question.lookIsend) {
      mTvNextStep.setVisibility(View.VISIBLE);
    }
    // Only a new answer in the simple version uses the simple fields. Review mode always takes the
    // else branch and reads the pro fields.
    if (!isBackLook && !isProVersion) {
      mTvCbtGuideTitle.setText(saveDiaryCBTBean.question.questionTitle);
      mTvCbtGuideRightTips1.setText(LanguageUtils.newInstance().getMyString("1000021230"));
      if (saveDiaryCBTBean.question.simpleCBTAssist != null && saveDiaryCBTBean.question.simpleCBTAssist.size() > 0)
        mTvCbtGuideRightTips2.setText(saveDiaryCBTBean.question.simpleCBTAssist.get(0).assistContent);

      if (saveDiaryCBTBean != null && saveDiaryCBTBean.question.simpleCBTAnswer != null && saveDiaryCBTBean.question.simpleCBTAnswer.size() > 0) {
        initRv();
        // Copies only answerContent, so the adapter and the click handler both work on plain
        // strings.
        int size2 = saveDiaryCBTBean.question.simpleCBTAnswer.size();
        answerSimpleList.clear();
        for (int i = 0; i < size2; i++) {
          answerSimpleList.add(saveDiaryCBTBean.question.simpleCBTAnswer.get(i).answerContent);
        }
        cbtClassificationLabelsAdapter.setData(answerSimpleList, lookSelContent, isProVersion);
        cbtClassificationLabelsAdapter.setAnswerType(saveDiaryCBTBean.question.answerType);
      }

      mCircleIndicator.setVisibility(View.VISIBLE);
      // questionIdx counts from 1 and the indicator counts from 0: question 3 of 5 creates 5 dots
      // and marks position 2.
      mCircleIndicator.createIndicators(saveDiaryCBTBean.questionNums, saveDiaryCBTBean.question.questionIdx - 1);
    } else {
      // The title is looked up from the numeric content id, turned into a string, instead of being
      // read from questionTitle.
      mTvCbtGuideTitle.setText(replaceCbtTitle(saveDiaryCBTBean.question.questionContentId + ""));
      mTvCbtGuideRightTips1.setText(LanguageUtils.newInstance().getMyString("1000021230"));
      if (saveDiaryCBTBean.question.cbtAssist != null && saveDiaryCBTBean.question.cbtAssist.size() > 0)
        mTvCbtGuideRightTips2.setText(LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.cbtAssist.get(0)));

      if (saveDiaryCBTBean != null && saveDiaryCBTBean.question.cbtAnswers != null && saveDiaryCBTBean.question.cbtAnswers.size() > 0) {
        initRv();
        cbtClassificationLabelsAdapter.setData(saveDiaryCBTBean.question.cbtAnswers, lookSelContent, isProVersion);
        cbtClassificationLabelsAdapter.setAnswerType(saveDiaryCBTBean.question.answerType);
      }
    }
  }

  @SingleClick
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_cbt_back:
        shouDialogBack(isBackLook);   //弹出对话框并退出
        break;
      case R.id.tv_diary_cbt_exit:
        shouDialogExit(isBackLook);
        break;
      case R.id.tv_cbt_operation_next_step:
        // At least one label must be chosen before anything is saved.
        if (labelsList == null || labelsList.size() == 0) {
          toast("请选择");
          return;
        }
        //在此发送答案给后台
        SaveDiaryCBTParamBean.ParamB bean = new SaveDiaryCBTParamBean.ParamB();
        bean.diaryId = diaryId;
        bean.questionId = saveDiaryCBTBean.question.questionId + "";
        // The list is handed over as is, so its selection order is the order in which the answers
        // are serialized.
        bean.questionAnswer = labelsList;
        String json = GsonUtils.beanToJson(bean);
        // Both calls get the same JSON; the simple save also receives questionIdx.
        if (isProVersion) saveDiaryCBT(this, json, diaryId);  //保存日记
        else saveSimpleCBT(this, json, diaryId, saveDiaryCBTBean.question.questionIdx);
        break;
      case R.id.tv_cbt_look_operation_last_question:
        // Moves one position back; the button is hidden at position 0, so this normally asks for
        // position 0 or higher.
        handleLookBack(this, saveDiaryCBTBean.question.lookCurrentDataPosition - 1);
        break;
      case R.id.tv_cbt_look_operation_next_question:
        // On the last reviewed item, the completion dialog replaces navigation. Its text is looked
        // up from lookNextId.
        if (saveDiaryCBTBean.question.lookIsend) {
          showCbtCompleteNewDialog(this, LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.lookNextId + ""), isProVersion);
          return;
        }
        handleLookBack(this, saveDiaryCBTBean.question.lookCurrentDataPosition + 1);
        break;
    }
  }

  @Override
  public void OnLabelsItemClick(Boolean isSelect, int position) {
    if (isProVersion) {
      if (saveDiaryCBTBean == null || saveDiaryCBTBean.question.cbtAnswers == null ||
          saveDiaryCBTBean.question.cbtAnswers.size() == 0) return;

      if (isSelect) {
        labelsList.add(saveDiaryCBTBean.question.cbtAnswers.get(position));
      } else {
        labelsList.remove(saveDiaryCBTBean.question.cbtAnswers.get(position));
      }
    } else {
      if (isSelect) {
        labelsList.add(answerSimpleList.get(position));
      } else {
        labelsList.remove(answerSimpleList.get(position));
      }
    }
  }

  /**
   * Status bar and navigation bar both take the same background colour as this screen.
   */
  @Override
  protected ImmersionBar createStatusBarConfig() {
    // 指定导航栏背景颜色
    return super.createStatusBarConfig().navigationBarColor(R.color.cbt_new_bg3).
        statusBarColorInt(getResources().getColor(R.color.cbt_new_bg3));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.cbt_choose_activity;
  }

}
