/*
 * Shows a CBT question's answers as a list that the user trims by swiping items away, then submits
 * what remains. When reopened for review, it instead lists the answers saved earlier and steps
 * between questions. start stores the question bean and flags in the Intent, initView binds the
 * views, and initData reads them back and fills the list from either the parsed saved answers or
 * the bean's own cbtAnswers. Deletions reported by the adapter edit cbtAnswers in place, so the
 * next-step click sends the list as it stands after them.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTParamBean;
import com.bw.diary.ui.adapter.CbtDeleteItemAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.widget.SlideRecyclerView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class CbtDeleteItemActivity extends BaseCbtActivity implements CbtDeleteItemAdapter.OnItemClickListener {


    private LinearLayout mLlCbtoperation;
    private TextView mTvNextStep;
    private LinearLayout mLlCbtLook;
    private SlideRecyclerView mRcyv;
    private TextView mTvCbtGuideRightTips1;
    private GifImageView mIvGif;
    private TextView mTvLastStep;
    SaveDiaryCBTBean saveDiaryCBTBean;
    int questionType;
    String diaryId;
    boolean isBackLook;
    CbtDeleteItemAdapter cbtDeleteItemAdapter;
    boolean isProVersion;

    public static void start(Context mContext, SaveDiaryCBTBean beatContent, int questionType, String diaryId, boolean isLookBack, boolean isProVersion) {
        Intent starter = new Intent(mContext, CbtDeleteItemActivity.class);
        starter.putExtra(PARAM_BEAN, beatContent);
        starter.putExtra(PARAM_QUESTION_TYPE, questionType);
        starter.putExtra(PARAM_DIARY_ID, diaryId);
        starter.putExtra(PARAM_DIARY_LOOK_BACK, isLookBack);
        starter.putExtra(PARAM_DIARY_PRO_VERSION, isProVersion);
        // A launch from a non-Activity context needs the new-task flag; an Activity context does
        // not.
        if (!(mContext instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cbt_delete_item_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.rl_cbt_back, R.id.tv_diary_cbt_exit, R.id.tv_cbt_operation_next_step, R.id.tv_cbt_look_operation_last_question, R.id.tv_cbt_look_operation_next_question);
        // This field is bound to the second tips view in the layout and carries the swipe hint set
        // in initData.
        mTvCbtGuideRightTips1 = findViewById(R.id.tv_cbt_guide_right_tips2);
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
        mRcyv.setLayoutManager(new LinearLayoutManager(this));
        cbtDeleteItemAdapter = new CbtDeleteItemAdapter(this, this, isBackLook);
        // The default animator plays the removal animation started by notifyItemRangeRemoved.
        mRcyv.setItemAnimator(new DefaultItemAnimator());
        mRcyv.setAdapter(cbtDeleteItemAdapter);
    }

    @Override
    protected void initData() {
        saveDiaryCBTBean = (SaveDiaryCBTBean) getIntent().getSerializableExtra(PARAM_BEAN);
        questionType = getIntent().getIntExtra(PARAM_QUESTION_TYPE, 0);
        diaryId = getIntent().getStringExtra(PARAM_DIARY_ID);
        isBackLook = getIntent().getBooleanExtra(PARAM_DIARY_LOOK_BACK, false);
        isProVersion = getIntent().getBooleanExtra(PARAM_DIARY_PRO_VERSION, false);

        if (saveDiaryCBTBean == null) {
            return;
        }

        // In review mode the list shows the earlier answers, and it is built only if parsing
        // yields at least one.
        if (isBackLook) {
            mLlCbtoperation.setVisibility(View.GONE);
            mLlCbtLook.setVisibility(View.VISIBLE);
            ArrayList<String> lookSelContent = parsingAnswerContent(saveDiaryCBTBean.question.lookAnswerContent);
            if (lookSelContent != null && lookSelContent.size() > 0) {
                initRv();
                cbtDeleteItemAdapter.setData(lookSelContent);
            }
        }
        // Hiding the previous button at position 0 keeps position - 1 from going negative.
        if (isBackLook && saveDiaryCBTBean.question.lookCurrentDataPosition == 0) {
            mTvLastStep.setVisibility(View.GONE);
        }
        if (isBackLook && saveDiaryCBTBean.question.lookIsend) {
            mTvNextStep.setVisibility(View.VISIBLE);
        }
        // The hint appears only when the question has cbtAssist entries; their contents are not
        // displayed on this screen.
        if (saveDiaryCBTBean.question.cbtAssist != null && saveDiaryCBTBean.question.cbtAssist.size() > 0) {
            mTvCbtGuideRightTips1.setText("左滑可以删除");
            mTvCbtGuideRightTips1.setTextColor(this.getResources().getColor(R.color.cbt_new_bg1));
        }
        // The !isBackLook guard keeps initRv from running a second time after the review branch;
        // in edit mode the adapter shows cbtAnswers itself.
        if (!isBackLook && null != saveDiaryCBTBean && null != saveDiaryCBTBean.question.cbtAnswers && saveDiaryCBTBean.question.cbtAnswers.size() > 0) {
            initRv();
            cbtDeleteItemAdapter.setData(saveDiaryCBTBean.question.cbtAnswers);
            cbtDeleteItemAdapter.setAnswerType(saveDiaryCBTBean.question.answerType);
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
            // Only a null list blocks the save; a list emptied by deletions is still submitted.
            if (saveDiaryCBTBean.question.cbtAnswers == null) {
                return;
            }
            SaveDiaryCBTParamBean.ParamB paramBean = new SaveDiaryCBTParamBean.ParamB();
            paramBean.diaryId = diaryId;
            paramBean.questionId = saveDiaryCBTBean.question.questionId + "";
            // Sends cbtAnswers after any swipe deletions; for example, [a, b, c] with b deleted
            // sends [a, c].
            paramBean.questionAnswer = saveDiaryCBTBean.question.cbtAnswers;
            saveDiaryCBT(this, GsonUtils.beanToJson(paramBean), diaryId);

        } else if (v.getId() == R.id.tv_cbt_look_operation_last_question) {
            handleLookBack(CbtDeleteItemActivity.this, saveDiaryCBTBean.question.lookCurrentDataPosition - 1);
        } else if (v.getId() == R.id.tv_cbt_look_operation_next_question) {

            if (saveDiaryCBTBean.question.lookIsend) { //      true 就是完成情况,
                showCbtCompleteNewDialog(CbtDeleteItemActivity.this, LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.lookNextId + ""), isProVersion);
            } else {
                handleLookBack(CbtDeleteItemActivity.this, saveDiaryCBTBean.question.lookCurrentDataPosition + 1);
            }
        }
    }


    @Override
    public void OnLabelsDeleteItemClick(Boolean isSelect, int position) {

        // The bounds check turns an out-of-range position into a no-op; with 3 items, position 3
        // is ignored.
        if (saveDiaryCBTBean != null && saveDiaryCBTBean.question.cbtAnswers != null && saveDiaryCBTBean.question.cbtAnswers.size() > position) {
            // Removes by index from the bean's own list, which is the same data the adapter shows
            // and the next-step click submits.
            saveDiaryCBTBean.question.cbtAnswers.remove(position);
            cbtDeleteItemAdapter.setData(saveDiaryCBTBean.question.cbtAnswers);
            // Rebinding the shortened list and then reporting one removal at that position lets
            // the row animate out rather than the whole list redrawing.
            cbtDeleteItemAdapter.notifyItemRangeRemoved(position, 1);
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Bars use cbt_new_bg1, the same colour given to the swipe hint text.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.cbt_new_bg1)
                .statusBarColorInt(this.getResources().getColor(R.color.cbt_new_bg1));
    }


}
