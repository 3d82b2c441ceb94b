/*
 * Routes each CBT question to the screen for its type, submits answers and decides what opens
 * next. startByType stores the mood language id and feeling number in static fields before
 * launching, and later calls read those statics back, so a value passed once carries along the
 * chain of question screens. saveDiaryCBT and saveSimpleCBT post an answer, then either show a
 * completion dialog or pass the returned question back into startByType; handleLookBack does the
 * same from the answers cached in App. The exit and completion dialogs post a SaveDiaryEvent(1)
 * and ask ActivityManager to close all CBT screens before finishing.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.SaveDiaryEvent;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DiaryCBTBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTBean;
import com.bw.diary.ui.dialog.CbtCompleteDialog;
import com.bw.diary.ui.dialog.CustomMessageDialog1;
import com.bw.diary.ui.dialog.CustomMessageDialog2;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.PointEvent;
import com.gyf.barlibrary.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BaseCbtActivity extends AppActivity {

    /**
     * Static state shared by every CBT screen. startByType overwrites both fields, and the save
     * and look-back paths pass them on unchanged, so they hold until the next startByType call.
     */
    public static int mFeelingNumber;
    public static String mMoodLangId = "";

    public static String PARAM_BEAN = "PARAM_BEAN";
    public static String PARAM_QUESTION_TYPE = "PARAM_QUESTION_TYPE";
    public static String PARAM_DIARY_ID = "PARAM_DIARY_ID";
    public static String PARAM_DIARY_LOOK_BACK = "PARAM_DIARY_LOOK_BACK";
    public static String PARAM_DIARY_PRO_VERSION = "PARAM_DIARY_PRO_VERSION";
    public static String PARAM_MOOD_LANG_ID = "PARAM_MOOD_LANG_ID";
    public static String PARAM_FEELING_NUMBER = "PARAM_FEELING_NUMBER";

    /**
     * Maps a question type to its screen. Types 3 and 7 both open CbtScoreActivity and are the
     * only ones given moodLangId and feelingNumber. Any value outside 1..9 still updates the
     * statics but launches nothing, because the statics are set before the switch.
     */
    public static void startByType(Context context, SaveDiaryCBTBean bean, int type, String diaryId, boolean isBackLook, boolean proVersion, String moodLangId, int feelingNumber) {
        mMoodLangId = moodLangId;
        mFeelingNumber = feelingNumber;
        switch (type){
            case 1:
                CbtFillActivity.start(context, bean, type, diaryId, isBackLook,proVersion);
                break;
            case 2:
                CbtChooseActivity.start(context, bean, type, diaryId, isBackLook,proVersion);
                break;
            case 3:
                CbtScoreActivity.start(context, bean, type, diaryId, isBackLook,proVersion, moodLangId,feelingNumber);
                break;
            case 4:
                CbtFillChooseActivity.start(context, bean, type, diaryId, isBackLook,proVersion);
                break;
            case 5:
                CbtItemActivity.start(context, bean, type, diaryId, isBackLook,proVersion);
                break;
            case 6:
                CbtDeleteItemActivity.start(context, bean, type, diaryId, isBackLook,proVersion);
                break;
            case 7:
                CbtScoreActivity.start(context, bean, type, diaryId, isBackLook,proVersion, moodLangId,feelingNumber);
                break;
            case 8:
                CbtClassificationChooseActivity.start(context, bean, type, diaryId, isBackLook,proVersion);
                break;
            case 9:
                CbtTagSelectionActivity.start(context, bean, type, diaryId, isBackLook,proVersion);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Adds dark status bar text and the cbt_bg colour on top of the base status bar config.
        return super.createStatusBarConfig()
                .statusBarDarkFont(true,0.2f)
                .statusBarColor(R.color.cbt_bg);
    }
    /**
     * Language key for the feeling name that replaceCbtTitle substitutes into titles; empty until
     * setCbtFeeling is called.
     */
    static String cbtFeeling = "";

    public static void setCbtFeeling(String cbtJumpFeeling) {
        cbtFeeling = cbtJumpFeeling;
    }

    /**
     * Looks up the localized title for titleId. When it contains "@", every "@" is replaced with
     * the localized text for cbtFeeling: a title "How was @ today" with the feeling text "stress"
     * becomes "How was stress today". An empty, null or "@"-free title is returned as it is.
     */
    public static String replaceCbtTitle(String titleId){
        String titleKey = titleId;
        String title = LanguageUtils.newInstance().getMyString(titleKey+"");
        if (!TextUtils.isEmpty(title) && title.contains("@")){
            String myString = LanguageUtils.newInstance().getMyString(cbtFeeling);// 替换
            String replace = title.replace("@", myString);
            return replace;
        }else {
            return title;
        }
    }

    /**
     * Reopens an already answered question in look-back mode from the cached diary CBT data. Does
     * nothing if any cache or the question's config entry is missing or lookBackPosition is outside
     * 0..size-1.
     */
    public static void handleLookBack(Activity activity, int  lookBackPosition) {
        if (App.mCbtConfigBean != null 
                && App.mCbtdiaryCBTBean != null 
                && App.mCbtdiaryCBTBean.cBT != null 
                && App.mCbtConfigBean.cbtconfig != null 
                && App.mCbtdiaryCBTBean.cBT.size() > lookBackPosition && lookBackPosition >= 0 ) {
            // Stored answer at the requested position. Its questionId is turned into a string for
            // the config lookup.
            DiaryCBTBean.CBTDTO cbtdto = App.mCbtdiaryCBTBean.cBT.get(lookBackPosition);
            String questionId = cbtdto.questionId + "";
            SaveDiaryCBTBean saveDiaryCBTBean = new SaveDiaryCBTBean();
            // The question definition comes from the config entry. The look* fields then attach
            // the stored end flag, answer content, next id and list position to it before it is
            // handed to the screen.
            saveDiaryCBTBean.question = App.mCbtConfigBean.cbtconfig.get(questionId);
            if (saveDiaryCBTBean.question == null) {
                return;
            }
            saveDiaryCBTBean.question.lookIsend = cbtdto.isend;
            saveDiaryCBTBean.question.lookAnswerContent = cbtdto.answerContent;
            saveDiaryCBTBean.question.lookNextId = cbtdto.nextId;
            saveDiaryCBTBean.question.lookCurrentDataPosition = lookBackPosition;
            // A DiaryDetailsActivity caller stays open underneath. Any other caller is finished
            // first and replaced by the screen for this question.
            if (!(activity instanceof DiaryDetailsActivity)){
                activity.finish();
            }
            // Opened in look-back mode with proVersion true, the diary id from the stored record,
            // and the mood values already held in the statics.
            BaseCbtActivity.startByType(activity,
                    saveDiaryCBTBean ,
                    saveDiaryCBTBean.question.questionType,
                    cbtdto.diary,
                    true,
                    true,
                    BaseCbtActivity.mMoodLangId,
                    BaseCbtActivity.mFeelingNumber);
        }
    }
    /**
     * Turns a loosely typed answer into a list of strings. A List is cast and returned without
     * converting its elements. An Integer 5 becomes ["5"], and a String becomes a one-element
     * list. A Double goes through BigDecimal.toPlainString, so 3.0 gives "3" and 2.5 gives "2.5".
     * null input, or any other type, yields null.
     */
    public static ArrayList<String> parsingAnswerContent(Object answerContent) {
        if (answerContent == null){
            return null;
        }
        ArrayList<String> strings = null;
        if (answerContent instanceof List){
            strings = (ArrayList<String>) answerContent;
            return strings;
        }else if (answerContent instanceof Integer){
            strings = new ArrayList<>();
            int score = (int) answerContent;
            strings.add(String.valueOf(score));
            return strings;
        }else if (answerContent instanceof String){
            strings = new ArrayList<>();
            strings.add((String) answerContent);
            return strings;
        }else if (answerContent instanceof Double){
            strings = new ArrayList<>();
            double score = (double) answerContent;
            BigDecimal bigDecimalNum = new BigDecimal(score);
            strings.add(bigDecimalNum.toPlainString());
            return strings;
        }
        return strings;
    }


    protected void shouDialogBack(boolean proVersion){
        if (!proVersion){
            if (proVersion){
                new CustomMessageDialog1.Builder(getActivity())
                        .setContentText(LanguageUtils.newInstance().getMyString("1000021340"))
                        .setCancleText(LanguageUtils.newInstance().getMyString("1000021310"))
                        .setConfirmText(LanguageUtils.newInstance().getMyString("1000021320"))
                        .setShowCloseView(false)
                        .setOnListener(new CustomMessageDialog1.OnListener() {
                            @Override
                            public void onConfirm() {
                                EventBus.getDefault().post(new SaveDiaryEvent(1));
                                ActivityManager.getInstance().finishAllCbtActivities();
                                finish();
                            }
                        }).show();
            }else {
                finish();
            }
        }else {
            finish();
        }
    }

    /**
     * When isJumpBack is true the screen simply finishes. Otherwise a confirm dialog is shown, and
     * only its confirm button ends the flow.
     */
    protected void shouDialogExit(boolean isJumpBack){
        if (isJumpBack){
            finish();
        }else {
            new CustomMessageDialog1.Builder(getActivity())
                    .setContentText("确认退出吗？")
                    .setCancleText(LanguageUtils.newInstance().getMyString("1000021310"))
                    .setConfirmText(LanguageUtils.newInstance().getMyString("1000021320"))
                    .setShowCloseView(false)
                    .setOnListener(new CustomMessageDialog1.OnListener() {
                        @Override
                        public void onConfirm() {
                            // Confirm posts SaveDiaryEvent(1), asks ActivityManager to finish all
                            // CBT screens, and then finishes this one too.
                            EventBus.getDefault().post(new SaveDiaryEvent(1));
                            ActivityManager.getInstance().finishAllCbtActivities();
                            finish();
                        }
                    }).show();

        }
    }



    private void showCbtCompleteDialog(Activity activity, String hint) {
        new CbtCompleteDialog.Builder(activity)
                .setContentText(LanguageUtils.newInstance().getMyString(hint))
                .setListener(new CbtCompleteDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        EventBus.getDefault().post(new SaveDiaryEvent(1));
                        ActivityManager.getInstance().finishAllCbtActivities();
                        ActivityManager.getInstance().finishActivity(DiaryWriteActivity.class);
                        activity.finish();
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                }).show();
    }

    /**
     * Shows the completion message with empty button texts. Tapping the dialog body and touching
     * outside it run the same teardown, so either gesture ends the CBT flow.
     */
    protected void showCbtCompleteNewDialog(Activity activity, String hint,boolean isLongComplete) {
        new CustomMessageDialog2.Builder(this)
                .setContentText(hint)
                .setCancleText("")
                .setConfirmText("")
                .setShowCloseView(false)
                .setFinishOnTouchOutside(true)
                .setOnListener(new CustomMessageDialog2.OnListener() {
                    @Override
                    public void onRootVewClick() {
                        // Teardown order: post SaveDiaryEvent(1), close the CBT screens and
                        // DiaryWriteActivity, call PointEvent.diary_Cbtaccount, then finish the
                        // activity passed in rather than the one that built the dialog.
                        EventBus.getDefault().post(new SaveDiaryEvent(1));
                        ActivityManager.getInstance().finishAllCbtActivities();
                        ActivityManager.getInstance().finishActivity(DiaryWriteActivity.class);
                        PointEvent.diary_Cbtaccount();
                        activity.finish();
                    }

                    @Override
                    public void onTouchOutside() {
                        EventBus.getDefault().post(new SaveDiaryEvent(1));
                        ActivityManager.getInstance().finishAllCbtActivities();
                        ActivityManager.getInstance().finishActivity(DiaryWriteActivity.class);
                        PointEvent.diary_Cbtaccount();
                        activity.finish();
                    }

                    @Override
                    public void onConfirm() {

                    }
                }).show();
    }

    /**
     * Posts the JSON in request and moves the flow on from the reply. onFailure does nothing, so
     * on a network error the current screen stays as it is.
     */
    protected void saveDiaryCBT(Activity activity, String request,String diaryId){
        Timber.i("onResponse2 userJson" + request);
        AppNetApi.saveDiaryCBT(request, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Only a body containing "result" is parsed. A parsed reply whose result is false
                // is dropped with no feedback.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    SaveDiaryCBTBean bean = GsonUtils.jsonToBean(response, SaveDiaryCBTBean.class);
                    if (bean != null && bean.result) {
                        // isend is a Boolean and may be null, which counts as not finished. The
                        // hint is treated as a language key and translated before display.
                        if (bean.isend != null && bean.isend) {
                            // CBT完成
                            showCbtCompleteNewDialog(activity,LanguageUtils.newInstance().getMyString(bean.hint),true);
                            return;
                        }else{
                            // With no next question there is nothing to open, so the current
                            // screen stays.
                            if (bean.question == null){
                                return;
                            }
                            // The next question opens as a new entry (not look-back) with
                            // proVersion true, reusing diaryId and the stored mood values.
                            BaseCbtActivity.startByType(activity,
                                    bean ,
                                    bean.question.questionType,
                                    diaryId,
                                    false,
                                    true,
                                    BaseCbtActivity.mMoodLangId,
                                    BaseCbtActivity.mFeelingNumber);
                        }

                    }
                }
            }
        });
    }

    /**
     * Same flow as saveDiaryCBT but against the simple-save endpoint, with three differences. The
     * completion hint is shown as received, without translation. The next question opens with
     * proVersion false. A continue event is logged when questionIdx is above 0.
     */
    protected void saveSimpleCBT(Activity activity, String request, String diaryId, int questionIdx){
        Timber.i("onResponse2 userJson" + request);
        AppNetApi.saveSimpleCBT(request, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    SaveDiaryCBTBean bean = GsonUtils.jsonToBean(response, SaveDiaryCBTBean.class);
                    if (bean != null && bean.result) {
                        if (bean.isend != null && bean.isend) {
                            // CBT完成
                            showCbtCompleteNewDialog(activity,bean.hint,false);
                            return;
                        }else{
                            if (bean.question == null) {
                                return;
                            }
                            // questionIdx is zero-padded to two digits: 3 gives
                            // "diary_Cbt03continue" and 12 gives "diary_Cbt12continue". A value of
                            // 0 or below logs nothing.
                            if (questionIdx > 0) {
                                PointEvent.diary_Cbtcontinue("diary_Cbt"+(questionIdx < 10 ? "0"+questionIdx : questionIdx) + "continue");
                            }
                            BaseCbtActivity.startByType(activity,
                                    bean ,
                                    bean.question.questionType,
                                    diaryId,
                                    false,
                                    false,
                                    BaseCbtActivity.mMoodLangId,
                                    BaseCbtActivity.mFeelingNumber);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
