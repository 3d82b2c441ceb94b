/*
 * Shows one score-type CBT question as a SeekBar and saves the chosen value as its answer.
 * showData reads the question, the mood and the starting score from the launch Intent and sets the
 * bar and labels. It then shows either localized assist texts (review or pro mode) or the plain
 * title, first simple assist and a page indicator. Moving the bar updates userProgress and the
 * score label, whose horizontal position updateTips recalculates on each change. The next-step
 * button sends userProgress as a ParamC JSON body, while review mode locks the bar and navigates
 * saved answers with handleLookBack.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTParamBean;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.MoodUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import pl.droidsonroids.gif.GifImageView;

/**
 * des：
 * 评分型的题目列表
 */
public class CbtScoreActivity extends BaseCbtActivity {

    private TextView mTvCbtGuideTitle;
    private TextView mTvCbtGuideRightTips1;
    private TextView mTvCbtGuideRightTips2;
    private GifImageView mIvGif;
    private CircleIndicator mCircleIndicator;
    private LinearLayout mLlCbtoperation;
    private LinearLayout mLlCbtLook;
    private TextView mTvLastStep;
    private TextView mTvNextStep;

    private TextView mTvProgerss;
    private TextView mTvProgerssLeft;

    SaveDiaryCBTBean saveDiaryCBTBean;
    int questionType;
    //看回顾
    String diaryId;
    boolean isBackLook;
    boolean isProVersion;

    //SeekBar
    private SeekBar mSeekbarScoreAnswer;
    private GifImageView mIvDiaryWirteMood;
    private AppCompatTextView mTvDiaryWirteMood;
    /**
     * Mood string id from the launch extras. It resolves both the mood name text and, through
     * MoodUtils, the mood image.
     */
    private String mMoodLangId="";
    /**
     * Currently selected score. It is seeded from the feeling-number extra (6 when absent),
     * overwritten by every SeekBar change, and is the value that gets submitted.
     */
    private int userProgress=6;
    /**
     * Takes the same extras as CbtItemActivity.start plus the mood id and the starting feeling
     * score. NEW_TASK is added when the context is not an Activity.
     */
    public static void start(Context context, SaveDiaryCBTBean saveDiaryCBTBean, int questionType,
                             String diaryId, boolean isBackLook, boolean isProVersion,String moodLangId,int feelingNumber) {
        Intent starter = new Intent(context, CbtScoreActivity.class);
        starter.putExtra(PARAM_BEAN, saveDiaryCBTBean);
        starter.putExtra(PARAM_QUESTION_TYPE, questionType);
        starter.putExtra(PARAM_DIARY_ID, diaryId);
        starter.putExtra(PARAM_DIARY_LOOK_BACK, isBackLook);
        starter.putExtra(PARAM_DIARY_PRO_VERSION, isProVersion);
        starter.putExtra(PARAM_MOOD_LANG_ID, moodLangId);
        starter.putExtra(PARAM_FEELING_NUMBER, feelingNumber);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cbt_score_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.rl_cbt_back, R.id.tv_diary_cbt_exit,R.id.tv_cbt_operation_next_step,R.id.tv_cbt_look_operation_last_question,R.id.tv_cbt_look_operation_next_question);
        mTvCbtGuideTitle = (TextView)findViewById(R.id.tv_cbt_guide_title);
        mTvCbtGuideRightTips1 = (TextView)findViewById(R.id.tv_cbt_guide_right_tips1);
        mTvCbtGuideRightTips2 = (TextView)findViewById(R.id.tv_cbt_guide_right_tips2);

        mSeekbarScoreAnswer=findViewById(R.id.seekbar_score_answer);
        mTvProgerss=findViewById(R.id.tv_diary_wirte_intensity_progress);
        mTvProgerssLeft=findViewById(R.id.tv_diary_wirte_right);
        mLlCbtoperation=findViewById(R.id.ll_layout_common_cbt_operation);
        mLlCbtLook=findViewById(R.id.ll_layout_common_cbt_look_operation);
        mTvLastStep=findViewById(R.id.tv_cbt_look_operation_last_question);
        mTvNextStep=findViewById(R.id.tv_cbt_look_operation_next_question);
        mIvGif=findViewById(R.id.iv_cbt_guide_left_head);
        mCircleIndicator=findViewById(R.id.ci_cbt_indicator);
        mIvDiaryWirteMood=findViewById(R.id.iv_diary_wirte_mood);
        mTvDiaryWirteMood=findViewById(R.id.tv_diary_wirte_mood);
        initGif();

        mSeekbarScoreAnswer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also called when showData sets the progress from code, as long as the value
                // changes, so userProgress and the labels follow a replayed answer too.
                userProgress=progress;
                // Progress 7 shows "7分" on the moving label and "70%" on the other. The mood text
                // set in showData is not refreshed here.
                mTvProgerss.setText(String.valueOf(progress)+"分");
                mTvProgerssLeft.setText(String.valueOf(progress)+"0%");
                updateTips(seekBar,progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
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

    @Override
    protected void initData() {
        showData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showData();
    }

    /**
     * Reads every extra and fills the screen. Runs on first creation and again from onNewIntent,
     * overwriting the fields it reads.
     */
    private void showData() {
        saveDiaryCBTBean = (SaveDiaryCBTBean) getIntent().getSerializableExtra(PARAM_BEAN);
        questionType = getIntent().getIntExtra(PARAM_QUESTION_TYPE, 0);
        diaryId = getIntent().getStringExtra(PARAM_DIARY_ID);
        isBackLook = getIntent().getBooleanExtra(PARAM_DIARY_LOOK_BACK, false);
        isProVersion = getIntent().getBooleanExtra(PARAM_DIARY_PRO_VERSION, false);
        mMoodLangId= getIntent().getStringExtra(PARAM_MOOD_LANG_ID);
        // The default of 6 applies when the extra is missing.
        userProgress = getIntent().getIntExtra(PARAM_FEELING_NUMBER,6);
        //主处理数据
        if (saveDiaryCBTBean == null) {
            // Without a bean nothing is set up and the bar keeps its layout defaults.
            return;
        }
        //basic
        mSeekbarScoreAnswer.setProgress(userProgress);
        mTvProgerss.setText(String.valueOf(userProgress)+"分");
        // The mood text uses the same "N0%" form, e.g. score 6 reads as the mood name followed by
        // ": 60%".
        mTvDiaryWirteMood.setText(LanguageUtils.newInstance().getMyString(mMoodLangId)+": "+userProgress+"0%");
        Glide.with(this).load(MoodUtils.getResId(mMoodLangId)).into(mIvDiaryWirteMood);
        if (isBackLook) {
            mLlCbtoperation.setVisibility(View.GONE);
            mLlCbtLook.setVisibility(View.VISIBLE);
            // The first saved answer is parsed as a double and truncated, e.g. "7.0" becomes 7,
            // and the bar is then locked. A non-numeric entry makes parseDouble throw
            // NumberFormatException.
            ArrayList<String> answers = BaseCbtActivity.parsingAnswerContent(saveDiaryCBTBean.question.lookAnswerContent);
            if (answers != null && answers.size() > 0){
                double number = Double.parseDouble(answers.get(0));
                mSeekbarScoreAnswer.setProgress((int)number);
                mSeekbarScoreAnswer.setEnabled(false);
            }

        }
        // At position 0 there is no earlier saved question, so the previous button is hidden.
        if (isBackLook && saveDiaryCBTBean.question.lookCurrentDataPosition == 0) {
            mTvLastStep.setVisibility(View.GONE);
        }
        if (isBackLook && saveDiaryCBTBean.question.lookIsend) {
            mTvNextStep.setVisibility(View.VISIBLE);
        }
        //主处理数据
        if (isBackLook || isProVersion) {

            mTvCbtGuideTitle.setText(replaceCbtTitle(saveDiaryCBTBean.question.questionContentId + ""));
            mTvCbtGuideRightTips1.setText(LanguageUtils.newInstance().getMyString("1000021230"));
            if (saveDiaryCBTBean.question.cbtAssist != null && saveDiaryCBTBean.question.cbtAssist.size()>0)
            {
                mTvCbtGuideRightTips2.setText(LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.cbtAssist.get(0)));
            }
        }else {
            // Simple mode shows raw texts from the question plus a page indicator.
            mTvCbtGuideTitle.setText(saveDiaryCBTBean.question.questionTitle);
            if (saveDiaryCBTBean.question.simpleCBTAssist != null && saveDiaryCBTBean.question.simpleCBTAssist.size()>0){
                mTvCbtGuideRightTips2.setText(saveDiaryCBTBean.question.simpleCBTAssist.get(0).assistContent);
            }
            mCircleIndicator.setVisibility(View.VISIBLE);
            // questionIdx counts from 1 while the indicator position counts from 0, e.g. question
            // 3 of 5 draws five dots with index 2 selected.
            mCircleIndicator.createIndicators(saveDiaryCBTBean.questionNums,  saveDiaryCBTBean.question.questionIdx-1);

        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cbt_back:
                shouDialogBack(isBackLook);
                return;
            case R.id.tv_diary_cbt_exit:
                shouDialogExit(isBackLook);
                return;
            case R.id.tv_cbt_operation_next_step:
                // A score of 0 or below blocks saving, so the bar must be moved off zero first.
                if (userProgress <=0){
                    return;
                }
                SaveDiaryCBTParamBean.ParamC paramC = new SaveDiaryCBTParamBean.ParamC();
                paramC.diaryId = diaryId;
                paramC.questionId = saveDiaryCBTBean.question.questionId + "";
                paramC.questionAnswer = userProgress;
                String json = GsonUtils.beanToJson(paramC);
                // Pro mode saves via saveDiaryCBT. Simple mode uses saveSimpleCBT, which also
                // receives questionIdx.
                if (isProVersion) {
                    saveDiaryCBT(this, json, diaryId);
                }else {
                    saveSimpleCBT(this, json, diaryId,saveDiaryCBTBean.question.questionIdx);
                }
                return;
            case R.id.tv_cbt_look_operation_last_question:
                handleLookBack(this, saveDiaryCBTBean.question.lookCurrentDataPosition - 1);
                return;
            case R.id.tv_cbt_look_operation_next_question:
                // After the last saved question a completion dialog with the localized lookNextId
                // text is shown instead of moving forward.
                if (saveDiaryCBTBean.question.lookIsend) {
                    showCbtCompleteNewDialog(this, LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.lookNextId+""), isProVersion);
                }else {
                    handleLookBack(this, saveDiaryCBTBean.question.lookCurrentDataPosition + 1);
                }
                return;
        }
    }
    // places the progress label above the seek bar thumb
    private void updateTips(SeekBar seekBar, int progress) {
        // thumbWidth holds the label's width. Half of it is subtracted below so the label is
        // centred on the computed point.
        float thumbWidth = mTvProgerss.getWidth();

        float seekBarThumbPosition = seekBar.getLeft();
        float firstStep = Math.abs(seekBar.getMax());

        // A 30dp inset is taken off each side of the bar, so the usable track is the bar width
        // minus twice this value.
        float firstStepx = DensityUtils.dp2px(getActivity(),30);
        float secondPerx;
        // Above 5 the track is divided by 8.5 instead of max − 1, which lengthens each step. For
        // example, with max 10, a 660px bar and a 90px inset, the 480px track gives 480/9 ≈ 53.3px
        // per step at progress 4 but 480/8.5 ≈ 56.5px at progress 8.
        if (progress>5){
            secondPerx = seekBar.getWidth() - 2*firstStepx;
            firstStep = 8.5f;
        }else {
            secondPerx = seekBar.getWidth() - 2*firstStepx;
            firstStep = firstStep -1;
        }

        float stepX = secondPerx /firstStep;

        // Final x = bar left + step × progress + inset − half the label width. At progress 8 in
        // the example above that is left + 451.8 + 90 − width/2.
        seekBarThumbPosition += stepX* progress;
        seekBarThumbPosition += firstStepx;
        seekBarThumbPosition -= thumbWidth/2;
        mTvProgerss.setX(seekBarThumbPosition);
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {

        // Status and navigation bars take the cbt_new_bg2 colour here.
        return super.createStatusBarConfig()
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.cbt_new_bg2)
                // 指定状态栏背景颜色
                .statusBarColorInt(getResources().getColor(R.color.cbt_new_bg2));
    }
}
