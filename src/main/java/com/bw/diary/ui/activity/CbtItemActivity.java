/*
 * Shows one free-text CBT question as a RecyclerView list and, depending on the launch extras,
 * either collects new answers or replays saved ones read-only. showData rebuilds all per-question
 * state from the Intent. It builds the row list through handleData (editing) or handleDataLookBack
 * (review) and hands it to CbtItemAdapter. The adapter calls back into this activity through
 * OnAddInputClick and onInputContent. Typed text collects in a position-keyed map until the
 * next-step button turns it into a ParamB JSON body for saveDiaryCBT. In review mode the
 * previous/next buttons move through saved questions via handleLookBack instead of submitting.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.net.okhttputil.bean.CbtItemBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTParamBean;
import com.bw.diary.ui.adapter.CbtItemAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * des：
 * 小标题
 */
public class CbtItemActivity extends BaseCbtActivity implements CbtItemAdapter.OnItemClickListener, CbtItemAdapter.OnInputListener {
    private RecyclerView mRcyv;
    private LinearLayout mLlCbtoperation;
    private LinearLayout mLlCbtLook;
    private TextView mTvLastStep;
    private TextView mTvNextStep;

    CbtItemAdapter cbtItemAdapter;
    /**
     * Rows handed to CbtItemAdapter, told apart by viewType: 1001 and 1002 carry the question
     * bean, 1003 rows hold input text and 1004 is the add row used only while editing.
     */
    List<CbtItemBean> mPageDataList = new ArrayList<>();
    SaveDiaryCBTBean saveDiaryCBTBean;
    int questionType;
    /**
     * Rebuilt from map on every next-step click, so it only holds the answers of the current
     * submission.
     */
    List<String> answersList=new CopyOnWriteArrayList<>();
    /**
     * Set while OnAddInputClick runs, so an add callback that arrives during the rebuild is
     * ignored.
     */
    boolean isHandleData=false;
    /**
     * Number of input fields requested while editing. It starts at 1 and rises by one per add
     * click. It stops at 20 because handleDataTwo then removes the add row that produces the
     * clicks.
     */
    private int inputEtNum=1;
    boolean isHandleAddList=false;
    /**
     * Maps adapter position to entered text. An entry exists only while its field is non-empty, so
     * this map alone decides what gets submitted.
     */
    private Map<Integer,String> map  = new ConcurrentHashMap<>();
    //看回顾
    String diaryId;
    boolean isBackLook;
    boolean isProVersion;

    /**
     * Packs every argument into Intent extras under the BaseCbtActivity keys that showData reads
     * back.
     */
    public static void start(Context context, SaveDiaryCBTBean saveDiaryCBTBean, int questionType,
                             String diaryId, boolean isBackLook, boolean isProVersion) {
        Intent starter = new Intent(context, CbtItemActivity.class);
        starter.putExtra(PARAM_BEAN, saveDiaryCBTBean);
        starter.putExtra(PARAM_QUESTION_TYPE, questionType);
        starter.putExtra(PARAM_DIARY_ID, diaryId);
        starter.putExtra(PARAM_DIARY_LOOK_BACK, isBackLook);
        starter.putExtra(PARAM_DIARY_PRO_VERSION, isProVersion);
        // Starting an activity from a non-Activity Context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cbt_item_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.rl_cbt_back, R.id.tv_diary_cbt_exit,R.id.tv_cbt_operation_next_step,R.id.tv_cbt_look_operation_last_question,R.id.tv_cbt_look_operation_next_question);
        mRcyv = (RecyclerView)findViewById(R.id.rv_cbt_item);
        mLlCbtoperation=findViewById(R.id.ll_layout_common_cbt_operation);
        mLlCbtLook=findViewById(R.id.ll_layout_common_cbt_look_operation);
        mTvLastStep=findViewById(R.id.tv_cbt_look_operation_last_question);
        mTvNextStep=findViewById(R.id.tv_cbt_look_operation_next_question);
    }

    @Override
    protected void initData() {
        showData();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the full reset and rebuild again, so a reused instance does not keep answers or
        // rows from the previous question.
        showData();
    }
    private void showData() {
        // All per-question state is reset before the extras are read, because showData also runs
        // on an existing instance from onNewIntent.
        mPageDataList.clear();
        answersList.clear();
        map.clear();
        isHandleData=false;
        inputEtNum=1;
        isHandleAddList=false;

        saveDiaryCBTBean = (SaveDiaryCBTBean) getIntent().getSerializableExtra(PARAM_BEAN);
        questionType = getIntent().getIntExtra(PARAM_QUESTION_TYPE, 0);
        diaryId = getIntent().getStringExtra(PARAM_DIARY_ID);
        isBackLook = getIntent().getBooleanExtra(PARAM_DIARY_LOOK_BACK, false);
        isProVersion = getIntent().getBooleanExtra(PARAM_DIARY_PRO_VERSION, false);
        // Without a bean or its cbtExplan nothing is rendered: no adapter is created and the list
        // stays empty.
        if (saveDiaryCBTBean == null || saveDiaryCBTBean.question.cbtExplan == null) {
            return;
        }
        if (isBackLook) {
            mLlCbtoperation.setVisibility(View.GONE);
            mLlCbtLook.setVisibility(View.VISIBLE);
        }
        // At position 0 there is no earlier saved question, so the previous button is hidden.
        if (isBackLook && saveDiaryCBTBean.question.lookCurrentDataPosition == 0) {
            mTvLastStep.setVisibility(View.GONE);
        }
        if (isBackLook && saveDiaryCBTBean.question.lookIsend) {
            mTvNextStep.setVisibility(View.VISIBLE);
        }

        //主处理数据
        if (isBackLook) {
            // Review rows are built only when the saved answer content parses to at least one
            // entry. Otherwise mPageDataList stays empty from the reset above and the list shows
            // nothing.
            ArrayList<String> answers = BaseCbtActivity.parsingAnswerContent(saveDiaryCBTBean.question.lookAnswerContent);
            if (answers != null && answers.size() > 0){
                handleDataLookBack(answers);
            }
        }else {
            handleData();
        }

        // A fresh adapter is created each time, so after onNewIntent no rows stay bound to the old
        // one.
        mRcyv.setLayoutManager(new LinearLayoutManager(this));
        cbtItemAdapter = new CbtItemAdapter(this, this,this,isBackLook);
        mRcyv.setAdapter(cbtItemAdapter);
        cbtItemAdapter.setData(mPageDataList);
    }

    /**
     * Builds the initial editing list of exactly four rows. handleDataTwo relies on the input row
     * sitting at index 2 and the add row being last.
     */
    private void handleData() {
        mPageDataList.clear();
        CbtItemBean cbtItemBeanTypeTitle = new CbtItemBean();
        cbtItemBeanTypeTitle.viewType = 1001;
        cbtItemBeanTypeTitle.saveDiaryCBTBean = saveDiaryCBTBean;
        mPageDataList.add(cbtItemBeanTypeTitle);

        CbtItemBean cbtItemBeanTypeGuide = new CbtItemBean();
        cbtItemBeanTypeGuide.viewType = 1002;
        cbtItemBeanTypeGuide.saveDiaryCBTBean = saveDiaryCBTBean;
        mPageDataList.add(cbtItemBeanTypeGuide);

        CbtItemBean cbtItemBeanInputContent = new CbtItemBean();
        cbtItemBeanInputContent.viewType = 1003;
        cbtItemBeanInputContent.inputContent = "";
        cbtItemBeanInputContent.inputNum = 1;
        mPageDataList.add(cbtItemBeanInputContent);

        CbtItemBean cbtItemBeanTypeAdd = new CbtItemBean();
        cbtItemBeanTypeAdd.viewType = 1004;
        mPageDataList.add(cbtItemBeanTypeAdd);


    }
    /**
     * Applies the current inputEtNum to the list after an add click. Does nothing on an empty
     * list.
     */
    private void handleDataTwo() {
        if (mPageDataList == null || mPageDataList.size() == 0) {
            return;
        }
        // at the input limit the trailing "add" item is dropped
        if (inputEtNum==20){
            mPageDataList.remove(mPageDataList.size() - 1);
        }
        // Index 2 is the single 1003 row from handleData. The count is stored on that row rather
        // than adding rows, e.g. after three add clicks inputNum is 4.
        mPageDataList.get(2).inputNum = inputEtNum;
    }

    /**
     * Builds the read-only list: the two header rows, then one 1003 row per saved answer, with no
     * add row and no inputNum. For example, two answers give four rows.
     */
    private void handleDataLookBack(ArrayList<String> answers) {
        if (mPageDataList == null ) {
            return;
        }
        mPageDataList.clear();
        CbtItemBean cbtItemBeanTypeTitle = new CbtItemBean();
        cbtItemBeanTypeTitle.viewType = 1001;
        cbtItemBeanTypeTitle.saveDiaryCBTBean = saveDiaryCBTBean;
        mPageDataList.add(cbtItemBeanTypeTitle);

        CbtItemBean cbtItemBeanTypeGuide = new CbtItemBean();
        cbtItemBeanTypeGuide.viewType = 1002;
        cbtItemBeanTypeGuide.saveDiaryCBTBean = saveDiaryCBTBean;
        mPageDataList.add(cbtItemBeanTypeGuide);
        int size = answers.size();
        for (int i = 0; i < size; i++) {
            CbtItemBean cbtItemBeanInputContent = new CbtItemBean();
            cbtItemBeanInputContent.viewType = 1003;
            cbtItemBeanInputContent.inputContent = answers.get(i);
            mPageDataList.add(cbtItemBeanInputContent);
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

                // Cleared first so that repeated clicks, e.g. after a failed save, never submit an
                // answer twice.
                answersList.clear();
                if (map != null && map.size()>0)
                {
                    // Answers are copied in the map's own iteration order, one per non-empty
                    // field.
                    for (Map.Entry<Integer, String> entry : map.entrySet()) {
                        answersList.add(entry.getValue());
                        Timber.i("onResponse2 Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    }
                }
                // With no non-empty field the click does nothing and no request is sent.
                if (answersList == null || answersList.size() == 0) {
                    return;
                }
                SaveDiaryCBTParamBean.ParamB paramB = new SaveDiaryCBTParamBean.ParamB();
                paramB.diaryId = diaryId;
                paramB.questionId = saveDiaryCBTBean.question.questionId + "";
                paramB.questionAnswer = answersList;
                saveDiaryCBT(this, GsonUtils.beanToJson(paramB), diaryId);
                return;
            case R.id.tv_cbt_look_operation_last_question:
                // Steps back one saved question.
                handleLookBack(this, saveDiaryCBTBean.question.lookCurrentDataPosition - 1);
                return;
            case R.id.tv_cbt_look_operation_next_question:
                // On the last saved question a completion dialog with the localized text for
                // lookNextId replaces forward navigation.
                if (saveDiaryCBTBean.question.lookIsend) {
                    showCbtCompleteNewDialog(this, LanguageUtils.newInstance().getMyString(saveDiaryCBTBean.question.lookNextId+""), isProVersion);
                }else {
                    handleLookBack(this, saveDiaryCBTBean.question.lookCurrentDataPosition + 1);
                }
                return;
        }
    }

    @Override
    public void OnAddInputClick(Boolean isSelect,int positon) {
        if (isHandleData) {
            return;
        }
        isHandleData=true;
        inputEtNum=inputEtNum+1;
        handleDataTwo();
        cbtItemAdapter.setData(mPageDataList);
        cbtItemAdapter.notifyDataSetChanged();
        isHandleData=false;
    }

    @Override
    public synchronized void onInputContent(String content, int position) {
        if (isHandleAddList) {
            return;
        }
            Timber.i("onResponse2  onInputContent" + content+" position  " +position
            );
        // Clearing a field removes its entry, so emptied fields drop out of the submitted answers.
        // A later edit at the same position replaces the earlier text.
        if (TextUtils.isEmpty(content)) {
            map.remove(position);
        } else {
            map.put(position,content);
        }
        isHandleAddList=false;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {

        // Status and navigation bars take the cbt_new_bg1 colour on top of the base configuration.
        return super.createStatusBarConfig()
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.cbt_new_bg1)
                // 指定状态栏背景颜色
                .statusBarColorInt(getResources().getColor(R.color.cbt_new_bg1));
    }
}
