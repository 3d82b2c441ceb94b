/*
 * Routes a CBT question to the screen that matches its question type, and holds the exit and
 * completion flows those screens share. openLookBackCbt rebuilds a stored answer from the global
 * config and diary data on App so it can be reviewed. requestCbtQuestion posts an answer to the
 * server and then either opens the next question through startCbtActivity or, when the response
 * marks the end, shows the completion dialog. The completion dialog and confirmSaveAndExit both
 * post a MessageEvent with code 1 and clear the ActivityStack before finishing. getLayoutId
 * returns 0 and the init hooks do nothing here.
 */
package app.diary.cbt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.base.BaseActivity;
import app.diary.dialog.ActionDispatcher;
import app.diary.dialog.CbtDialogs;
import app.event.MessageEvent;
import app.manager.ActivityStack;
import app.net.HttpCallbacks;
import app.net.api.DiaryApi;
import app.util.JsonUtils;
import app.util.LanguageStore;

import base.ActionEvent;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.bean.DiaryCBTBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTBean;
import com.bw.diary.ui.activity.CbtChooseActivity;
import com.bw.diary.ui.activity.CbtClassificationChooseActivity;
import com.bw.diary.ui.activity.CbtDeleteItemActivity;
import com.bw.diary.ui.activity.CbtFillActivity;
import com.bw.diary.ui.activity.CbtFillChooseActivity;
import com.bw.diary.ui.activity.CbtItemActivity;
import com.bw.diary.ui.activity.CbtScoreActivity;
import com.bw.diary.ui.activity.CbtTagSelectionActivity;
import com.bw.diary.ui.activity.DiaryDetailsActivity;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class CbtActivity extends BaseActivity {

    public static String beanParamKey = "PARAM_BEAN";
    public static String questionTypeParamKey = "PARAM_QUESTION_TYPE";
    public static String diaryIdParamKey = "PARAM_DIARY_ID";
    public static String lookBackParamKey = "PARAM_DIARY_LOOK_BACK";

    /**
     * Dispatches on questionType. Values 1, 2, 4, 5, 6, 8 and 9 each have their own screen, 3 and
     * 7 share the score screen, and any other value starts nothing. Every branch forwards the same
     * four arguments unchanged, so lookBack is true when reviewing a stored answer (from
     * openLookBackCbt) and false for a fresh question from the server (from requestCbtQuestion).
     */
    public static void startCbtActivity(Context context, SaveDiaryCBTBean bean, int questionType,
                                        String diaryId, boolean lookBack) {
        switch (questionType) {
            /**
             *  1 填空
             */
            case 1:
                CbtFillActivity.start(context, bean, questionType, diaryId, lookBack);
                break;
            /**
             *  2 选择
             */
            case 2:
                CbtChooseActivity.start(context, bean, questionType, diaryId, lookBack);
                break;
            /**
             *  3、7 打分
             */
            case 3:
            case 7:
                CbtScoreActivity.start(context, bean, questionType, diaryId, lookBack);
                break;
            /**
             *  4 填空 + 选择
             */
            case 4:
                CbtFillChooseActivity.start(context, bean, questionType, diaryId, lookBack);
                break;
            /**
             *  5 子项
             */
            case 5:
                CbtItemActivity.start(context, bean, questionType, diaryId, lookBack);
                break;
            /**
             *  6 子项（可删除）
             */
            case 6:
                CbtDeleteItemActivity.start(context, bean, questionType, diaryId, lookBack);
                break;
            /**
             *  8 分类选择
             */
            case 8:
                CbtClassificationChooseActivity.start(context, bean, questionType, diaryId, lookBack);
                break;
            /**
             *  9 标签选择
             */
            case 9:
                CbtTagSelectionActivity.start(context, bean, questionType, diaryId, lookBack);
                break;

        }
    }

    /**
     * The hint is a key that is resolved through LanguageStore rather than shown as is. Only the
     * close action has any effect, because the confirm callback is empty.
     */
    private void showDiaryWriteDialog(final Activity activity, String hint) {
        new CbtDialogs.CbtCompleteDialog(activity)
                .setMessage(LanguageStore.getInstance().getString(hint))
                .setListener(new CbtDialogs.OnCbtCompleteListener() {
                    @Override
                    public void onCloseClick(ActionEvent view) {
                        // The sequence is to post event code 1, clear the activity stack, close
                        // the diary writing screen, and then finish the activity the dialog was
                        // opened on.
                        MessageEvent messageEvent = new MessageEvent(1);
                        EventBus.getDefault().post(messageEvent);
                        ActivityStack activityStack = ActivityStack.getInstance();
                        activityStack.clear();
                        activityStack.finishActivity(DiaryWriteActivity.class);
                        activity.finish();
                    }

                    @Override
                    public void onConfirmClick(ActionEvent view) {

                    }
                })
                .show();

    }

    public static void openLookBackCbt(Activity context, int lookCurrentDataPosition) {
        // The call silently does nothing unless both global beans and their collections exist and
        // the position indexes into the stored answers. For example, with 3 stored answers,
        // positions 0 to 2 open a screen, while 3 or -1 do nothing.
        if (App.configBean != null
                && null != App.diaryCbtBean
                && null != App.diaryCbtBean.cBT
                && null != App.configBean.cbtconfig
                && App.diaryCbtBean.cBT.size() > lookCurrentDataPosition
                && lookCurrentDataPosition >= 0
        ) {
            DiaryCBTBean.CBTDTO cbtdto = App.diaryCbtBean.cBT.get(lookCurrentDataPosition);
            String questionId = cbtdto.questionId + "";
            SaveDiaryCBTBean bean = new SaveDiaryCBTBean();
            // Config entries are keyed by the question id as text, so questionId 12 looks up "12".
            // A missing entry returns before the current page is finished, which leaves the user
            // where they were.
            SaveDiaryCBTBean.QuestionDTO questionDTO = App.configBean.cbtconfig.get(questionId);
            if (null == questionDTO) {
                return;
            }
            bean.question = questionDTO;
            // These look* fields are written onto the object returned by the config lookup, not
            // onto a fresh question, and they carry the stored answer, end flag, next id and
            // position to the review screen.
            bean.question.lookIsend = cbtdto.isend;
            bean.question.lookAnswerContent = cbtdto.answerContent;
            bean.question.lookNextId = cbtdto.nextId;
            bean.question.lookCurrentDataPosition = lookCurrentDataPosition;

            // 从日记详情页进入时不关闭当前页面
            if (!(context instanceof DiaryDetailsActivity)) {
                // finish() only schedules the activity to close, so the same context can still
                // launch the next screen on the line below.
                context.finish();
            }

            // The diary id comes from the stored answer, and lookBack is true so the screen opens
            // in review mode.
            startCbtActivity(context, bean, bean.question.questionType, cbtdto.diary, true);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    @NonNull
    public ImmersionBar getImmersionBarConfig() {
        // Builds on the base bar config by adding dark status-bar text and the CBT background
        // colour.
        return super.getImmersionBarConfig()
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.cbt_bg);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Normalises an answer value to a string list. null returns null, and a List is cast and
     * returned as the same instance. An Integer, String or Double becomes a one-element list, and
     * any other type returns null. A Double goes through BigDecimal(double), which gives its exact
     * binary value without an exponent: 1.0E7 becomes "10000000", and 0.1 becomes
     * "0.1000000000000000055511151231257827021181583404541015625".
     */
    public static ArrayList<String> toStringList(Object object) {
        if (null == object) {
            return null;
        }
        if (object instanceof List) {
            return (ArrayList<String>) object;
        }
        ArrayList<String> list = null;
        if (object instanceof Integer) {
            list = new ArrayList<>();
            list.add(String.valueOf((int) object));
        } else if (object instanceof String) {
            list = new ArrayList<String>();
            list.add((String) object);
        } else if (object instanceof Double) {
            list = new ArrayList<>();
            String strDouble = new BigDecimal((Double) object).toPlainString();
            list.add(strDouble);
        }
        return list;
    }

    public void requestCbtQuestion(final Activity activity, String userJson, final String diaryId) {
        Timber.i("onResponse2 userJson" + userJson);
        // The success callback runs a chain of checks where any failure simply returns. The
        // failure callback is empty, so a network error leaves the user on the current screen with
        // no feedback.
        DiaryApi.saveDiaryCBT(userJson, new HttpCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                Timber.i("onResponse2" + result);
                // This cheap text check discards responses that cannot hold the result flag before
                // any JSON parsing is attempted.
                if (TextUtils.isEmpty(result) || !result.contains("result")) {
                    return;
                }
                SaveDiaryCBTBean saveDiaryCBTBean = JsonUtils.fromJson(result, SaveDiaryCBTBean.class);
                if (null == saveDiaryCBTBean) {
                    return;
                }
                if (!saveDiaryCBTBean.result) {
                    return;
                }
                // isend is a boxed Boolean, so it is null-checked before unboxing. When it is
                // true, this instance shows the dialog, and the passed activity is the one
                // finished on close.
                if (null != saveDiaryCBTBean.isend
                        && saveDiaryCBTBean.isend) {
                    openDiaryWriteDialog(CbtActivity.this, activity, saveDiaryCBTBean.hint);
                    return;
                }
                SaveDiaryCBTBean.QuestionDTO question = saveDiaryCBTBean.question;
                if (null == question) {
                    return;
                }
                // The server's bean, including its question, is passed on to the next screen with
                // lookBack false.
                startCbtActivity(activity, saveDiaryCBTBean, question.questionType, diaryId, false);
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

        });
    }

    /**
     * This static entry point lets code holding a CbtActivity show the completion dialog on top of
     * a different activity.
     */
    public static void openDiaryWriteDialog(CbtActivity cbtActivity, Activity activity, String hint) {
        cbtActivity.showDiaryWriteDialog(activity, hint);
    }

    public void confirmExit(boolean isQuit) {
        // 条件恒为 false，总是直接关闭页面
        if (!isQuit && isQuit) {
            new ActionDispatcher.ConfirmDialogBuilder(getContext())
                    .setTitle("")
                    .setMessage(LanguageStore.getInstance().getString("1000021340"))
                    .setConfirm(LanguageStore.getInstance().getString("1000021320"))
                    .setCancel(LanguageStore.getInstance().getString("1000021310"))
                    .setListener(new ActionDispatcher.ActionListener() {
                        @Override
                        public void onConfirm(ActionEvent view) {
                            // This branch's confirm action also just finishes, so both paths end
                            // the same way.
                            finish();
                        }
                    })
                    .show();
            return;
        }
        finish();
    }

    public void confirmSaveAndExit(boolean isQuit) {
        // When isQuit is true the page closes at once. Otherwise the user must confirm first, and
        // only then does the exit post event code 1 and clear the stack.
        if (isQuit) {
            finish();
        } else {
            new ActionDispatcher.ConfirmDialogBuilder(getContext())
                    .setTitle("")
                    .setMessage(LanguageStore.getInstance().getString("1000030710"))
                    .setConfirm(LanguageStore.getInstance().getString("1000021320"))
                    .setCancel(LanguageStore.getInstance().getString("1000021310"))
                    .setListener(new ActionDispatcher.ActionListener() {
                        @Override
                        public void onConfirm(ActionEvent d) {
                            MessageEvent messageEvent = new MessageEvent(1);
                            EventBus.getDefault().post(messageEvent);
                            // Unlike the completion dialog, this path does not explicitly finish
                            // the diary writing screen after clearing the stack.
                            ActivityStack activityStack = ActivityStack.getInstance();
                            activityStack.clear();
                            finish();
                        }
                    })
                    .show();
        }
    }
}
