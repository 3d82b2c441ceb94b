/*
 * Shows one CBT diary step where the user types an answer or, when questionType is 4, can tap an
 * extra button that submits a fixed answer key instead. start packs the bean, question type, diary
 * id and look-back and pro flags into the Intent, and initData reads them back once and builds the
 * screen. In look-back mode the stored answer is shown as read-only text, and the submit controls
 * are replaced by previous/next buttons that call the base class's handleLookBack. Submits are
 * serialized with GsonUtils, sent through saveDiaryCBT in pro mode or saveSimpleCBT otherwise, and
 * simple-mode submits also record a PointEvent.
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
import com.bw.diary.utils.PointEvent;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import pl.droidsonroids.gif.GifImageView;

public class CbtFillChooseActivity extends BaseCbtActivity {
    private EditText mEtFillAnswer;
    private CircleIndicator mCircleIndicator;
    private TextView mTvCbtGuideTitle, mTvCbtGuideRightTips1, mTvCbtGuideRightTips2, mTvNoIder;
    private GifImageView mIvGif;
    /**
     * These are filled only in initData from the launching Intent, and the click handlers read
     * them later.
     */
    SaveDiaryCBTBean saveDiaryCBTBean;
    int questionType;
    String diaryId;
    boolean isBackLook;
    boolean isProVersion;
    /**
     * This buffer is cleared before each typed submit, so it carries exactly one answer.
     */
    ArrayList<String> answersList = new ArrayList<>();
    private LinearLayout mLlCbtLook, mLlCbtoperation;
    private TextView mTvLastStep;
    private TextView mTvNextStep;

    /**
     * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, because Android needs a task
     * to start an activity from outside an activity context.
     */
    public static void start(Context context, SaveDiaryCBTBean beGrounder, int questionType, String diaryId, boolean isBackLook, boolean isProVersion) {
        Intent intent = new Intent(context, CbtFillChooseActivity.class);
        intent.putExtra(PARAM_BEAN, beGrounder);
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
    protected int getLayoutId() {
        return R.layout.cbt_fill_choose_activity;
    }

    @Override
    protected void initView() {
        // Each id here, including the extra button, needs a matching branch in onClick.
        setOnClickListener(R.id.rl_cbt_back, R.id.tv_diary_cbt_exit, R.id.tv_cbt_operation_next_step, R.id.tv_cbt_operation_no_ider,
                R.id.tv_cbt_look_operation_last_question, R.id.tv_cbt_look_operation_next_question);
        mTvCbtGuideTitle = findViewById(R.id.tv_cbt_guide_title);
        mTvCbtGuideRightTips1 = findViewById(R.id.tv_cbt_guide_right_tips1);
        mTvCbtGuideRightTips2 = findViewById(R.id.tv_cbt_guide_right_tips2);
        mEtFillAnswer = findViewById(R.id.et_fill_choose_answer);
        mTvNoIder = findViewById(R.id.tv_cbt_operation_no_ider);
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
        saveDiaryCBTBean = (SaveDiaryCBTBean) getIntent().getSerializableExtra(PARAM_BEAN);
        questionType = getIntent().getIntExtra(PARAM_QUESTION_TYPE, 0);
        diaryId = getIntent().getStringExtra(PARAM_DIARY_ID);
        isBackLook = getIntent().getBooleanExtra(PARAM_DIARY_LOOK_BACK, false);
        isProVersion = getIntent().getBooleanExtra(PARAM_DIARY_PRO_VERSION, false);
        // If the bean extra is missing, the method stops before any layout change, so the views
        // keep their defaults.
        if (saveDiaryCBTBean == null)
            return;
        // In look-back mode the field cannot take focus, and the first stored answer is placed in
        // the text itself, not the hint.
        if (isBackLook) {
            mLlCbtoperation.setVisibility(View.GONE);
            mLlCbtLook.setVisibility(View.VISIBLE);
            mEtFillAnswer.setFocusable(false);
            mEtFillAnswer.setFocusableInTouchMode(false);
            ArrayList<String> arrayList = parsingAnswerContent(saveDiaryCBTBean.question.lookAnswerContent);
            if (arrayList != null && arrayList.size() > 0) {
                String answer = arrayList.get(0);
                // A stored answer equal to the key the extra button submits is shown as that key's
                // localized string, not as the raw key. Any other answer is shown as typed.
                if (TextUtils.equals("1000021240", answer)) {
                    mEtFillAnswer.setText(LanguageUtils.newInstance().getMyString("1000021240"));
                } else {
                    mEtFillAnswer.setText(answer);
                }
            }
        }
        // Position 0 is the first look-back entry, so the previous button is hidden there.
        if (isBackLook && saveDiaryCBTBean.question.lookCurrentDataPosition == 0) {
            mTvLastStep.setVisibility(View.GONE);
        }
        // On the last entry the next button stays visible because onClick shows the completion
        // dialog instead of moving.
        if (isBackLook && saveDiaryCBTBean.question.lookIsend) {
            mTvNextStep.setVisibility(View.VISIBLE);
        }
        // Only question type 4 shows the extra button, labelled with the localized text for the
        // same key it submits.
        if (questionType == 4) {
            mTvNoIder.setVisibility(View.VISIBLE);
            mTvNoIder.setText(LanguageUtils.newInstance().getMyString("1000021240"));
        }
        // In look-back or pro mode the title comes from replaceCbtTitle and the tips from
        // localized keys. The cbtExplan hint is skipped in look-back mode, where the field already
        // shows the stored answer.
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
            // questionIdx is 1-based. For example, questionIdx 2 of questionNums 4 draws four dots
            // and selects position 1.
            mCircleIndicator.createIndicators(saveDiaryCBTBean.questionNums, saveDiaryCBTBean.question.questionIdx - 1);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_cbt_back) {
            shouDialogBack(isBackLook);
        } else if (id == R.id.tv_diary_cbt_exit) {
            shouDialogExit(isBackLook);
        } else if (id == R.id.tv_cbt_operation_next_step) {
            String answer = mEtFillAnswer.getText().toString();
            // An empty answer only shows a toast; nothing is sent.
            if (TextUtils.isEmpty(answer)) {
                toast("请写下日记内容");
                return;
            }
            // The list is reset to hold only the typed answer, and it is sent as questionAnswer.
            answersList.clear();
            answersList.add(answer);
            SaveDiaryCBTParamBean.ParamB paramB = new SaveDiaryCBTParamBean.ParamB();
            paramB.diaryId = diaryId;
            paramB.questionId = saveDiaryCBTBean.question.questionId + "";
            paramB.questionAnswer = answersList;
            String s = GsonUtils.beanToJson(paramB);
            // In simple mode a typed answer goes to saveSimpleCBT with 0 as the index argument,
            // whereas the extra button below passes questionIdx.
            if (isProVersion) {
                saveDiaryCBT(this, s, diaryId);
            } else {
                saveSimpleCBT(this, s, diaryId, 0);
                PointEvent.diary_Cbt03continue();
            }
        } else if (id == R.id.tv_cbt_operation_no_ider) {
            // ParamF carries the answer as a single number instead of the list of strings that
            // ParamB uses, so the JSON shape differs from a typed answer.
            SaveDiaryCBTParamBean.ParamF paramF = new SaveDiaryCBTParamBean.ParamF();
            paramF.diaryId = diaryId;
            paramF.questionId = saveDiaryCBTBean.question.questionId + "";
            // This is the same key that the look-back branch maps back to localized text.
            paramF.questionAnswer = 1000021240;
            String s = GsonUtils.beanToJson(paramF);
            if (isProVersion) {
                saveDiaryCBT(this, s, diaryId);
            } else {
                saveSimpleCBT(this, s, diaryId, saveDiaryCBTBean.question.questionIdx);
                PointEvent.diary_Cbt03noidea();
            }
        } else if (id == R.id.tv_cbt_look_operation_last_question) {
            // Look-back navigation asks the base class for the position one below or one above the
            // current one.
            handleLookBack(this, saveDiaryCBTBean.question.lookCurrentDataPosition - 1);
        } else if (id == R.id.tv_cbt_look_operation_next_question) {
            // On the last entry, next opens the completion dialog with text looked up from
            // lookNextId and returns, so navigation never moves past the end.
            if (saveDiaryCBTBean.question.lookIsend) {
                showCbtCompleteNewDialog(this, LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.lookNextId + ""), isProVersion);
                return;
            }
            handleLookBack(this, saveDiaryCBTBean.question.lookCurrentDataPosition + 1);
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Both system bars take cbt_new_bg4 on top of the base status bar configuration.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.cbt_new_bg4)
                .statusBarColorInt(getResources().getColor(R.color.cbt_new_bg4));
    }
}
