/*
 * Lets the user review a letter addressed to a consultant passed in through the intent, write its
 * text, see the price and feather balance, and send it. Sending chains server calls: saveLetter
 * stores the letter and returns a letterId, its success calls checkLetter, and submitLetter runs
 * after a passing check or from the check's error dialog. Every call posts the same shared
 * emailSubmitBean as JSON, so fields set earlier (receiverId, content, letterId, stampId) travel
 * with each later request. The isSubmit flag is cleared when a send starts and set back by failure
 * callbacks and dialog buttons, so repeated taps do not start parallel chains.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.bw.base.BaseDialog;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.manager.EmailManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultBean;
import com.bw.diary.net.okhttputil.bean.EmailSubmitBean;
import com.bw.diary.net.okhttputil.bean.SubmitLetterBean;
import com.bw.diary.ui.dialog.EmailCompleteDialog;
import com.bw.diary.ui.dialog.MessageDialog;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class EmailSettleActivity extends AppActivity {

    /**
     * Request body shared by the save, check and submit calls; each step fills in fields and the
     * next step serializes the whole bean again.
     */
    private EmailSubmitBean emailSubmitBean = new EmailSubmitBean();

    private RelativeLayout mRlBack;
    private ImageView mTvExit, mIvAvatar, mBtnSubmit;
    private TextView mTvName;
    private TextView mConsignmentPrice, mTvSpend, mTvCompany, mTvTotalCompany, mTvBalance;
    private GifImageView mIvNewEmail, mIvJichu;
    /**
     * Consultant the letter goes to, read from the intent in initView; initData reads it straight
     * away, so the activity expects start to have supplied it.
     */
    private ConsultBean.ConsultantProfilesBean mConsultantProfilesBean;
    private TextView tvTime, tvToName, tvNum;
    private AppCompatEditText etContent;

    private TextView tvTab1, tvTab2, tvTab3;
    /**
     * True while no send chain is in flight; btn_submit clears it before any network call, and
     * failure callbacks and dialog buttons set it back.
     */
    private boolean isSubmit=true;

    /**
     * Entry point; the bean goes in as a Serializable extra under the key initView reads back. A
     * non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK there.
     */
    public static void start(Context context, ConsultBean.ConsultantProfilesBean bean) {
        Intent intent = new Intent(context, EmailSettleActivity.class);
        intent.putExtra("consultantProfilesBean", bean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.email_settle_activity;
    }

    @Override
    protected void initView() {
        // The key must match the one written in start; the cast holds because start only puts a
        // ConsultantProfilesBean under it.
        mConsultantProfilesBean = (ConsultBean.ConsultantProfilesBean) getIntent().getSerializableExtra("consultantProfilesBean");

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mTvExit = findViewById(R.id.tv_exit);
        mTvExit.setOnClickListener(this);

        tvTab1 = findViewById(R.id.tv_tab1);
        tvTab2 = findViewById(R.id.tv_tab2);
        tvTab3 = findViewById(R.id.tv_tab3);
        mIvAvatar = findViewById(R.id.heard_tv);
        mTvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.email_time);
        tvToName = findViewById(R.id.email_to_name);
        etContent = findViewById(R.id.et_content);
        tvNum = findViewById(R.id.tv_num);

        mTvSpend = findViewById(R.id.tv_spend);
        mTvCompany = findViewById(R.id.tv_company);
        mTvTotalCompany = findViewById(R.id.tv_total_company);
        mConsignmentPrice = findViewById(R.id.consignment_price);
        mTvBalance = findViewById(R.id.tv_balance);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mIvNewEmail = findViewById(R.id.iv_new_email);
        mIvJichu = findViewById(R.id.iv_jichu);

    }

    @Override
    protected void initData() {
        // Asynchronous: balance, avatar and name fill in later, when the user info request
        // returns.
        refreshUserInfo();

        // A discount value of exactly 1 shows the plain cost, and any other value shows
        // getDiscountCost; for example, discount 1 with costNums 30 shows 30 in both the price and
        // the spend field.
        if (mConsultantProfilesBean.getCost().getDiscount() == 1) {
            mConsignmentPrice.setText("" + mConsultantProfilesBean.getCost().getCostNums());
            mTvSpend.setText("" + mConsultantProfilesBean.getCost().getCostNums());
        } else {
            mConsignmentPrice.setText("" + mConsultantProfilesBean.getCost().getDiscountCost());
            mTvSpend.setText("" + mConsultantProfilesBean.getCost().getDiscountCost());
        }

        mTvCompany.setText(mConsultantProfilesBean.getCost().getName());
        mTvTotalCompany.setText(mConsultantProfilesBean.getCost().getName());

        // All three tag views start hidden and only those backed by a selected tag are revealed;
        // with two selected tags, tvTab1 and tvTab2 show the first two in list order and tvTab3
        // stays gone, and selected tags beyond the third are never shown.
        tvTab1.setVisibility(View.GONE);
        tvTab2.setVisibility(View.GONE);
        tvTab3.setVisibility(View.GONE);
        // A null tag list skips the whole block, leaving all three tag views hidden.
        if (UserHelper.getUserBean(this).user.tags != null) {
            List<String> tabList = new ArrayList<>();
            for (int i = 0; i < UserHelper.getUserBean(this).user.tags.size(); i++) {
                if (UserHelper.getUserBean(this).user.tags.get(i).select) {
                    tabList.add(UserHelper.getUserBean(this).user.tags.get(i).tag);
                }
            }
            if (tabList.size() > 2) {
                tvTab3.setText(LanguageUtils.newInstance().getMyString(tabList.get(2)));
                tvTab3.setVisibility(View.VISIBLE);
            }
            if (tabList.size() > 1) {
                tvTab2.setText(LanguageUtils.newInstance().getMyString(tabList.get(1)));
                tvTab2.setVisibility(View.VISIBLE);
            }
            if (tabList.size() > 0) {
                tvTab1.setText(LanguageUtils.newInstance().getMyString(tabList.get(0)));
                tvTab1.setVisibility(View.VISIBLE);
            }
        }
        tvToName.setText("TO  " + CommonUtils.getStr(mConsultantProfilesBean.getName(), "亲爱的陌生人"));
        // The receiver is identified by the consultant's mobile value, which every later request
        // carries from here on.
        emailSubmitBean.receiverId = mConsultantProfilesBean.getMobile();
        // The date shown is the device's local date when the screen is built, not the moment the
        // letter is sent.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        tvTime.setText(format.format(new Date()));
        etContent.setHint(LanguageUtils.newInstance().getMyString("1000050290"));

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the untrimmed text, so leading or trailing spaces are
                // counted here even though the content sent is trimmed.
                tvNum.setText("" + s.length());
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            // Leaving through tv_exit asks first and calls EmailManager.quit before closing, while
            // rl_back closes directly.
            case R.id.tv_exit:
                new MessageDialog.Builder(this)
                        .setMessage("退出结算这封信会保留为草稿\n下次寄信时可以重新编辑哦")
                        .setConfirm("退出")
                        .setCancel("取消")
                        .setListener(dialog -> {
                            EmailManager.getInstance().quit();
                            onBackPressed();
                        })
                        .show();
                break;
            case R.id.btn_submit:
                // The stamp check runs before the duplicate-send guard, so an empty stampId only
                // shows a toast and leaves isSubmit untouched.
                if (TextUtils.isEmpty(emailSubmitBean.stampId)) {
                    toast("请选择邮票");
                    return;
                }

                // Claims the send slot; a second tap while a chain is running returns here.
                if(!isSubmit)return;
                isSubmit=false;

                // A fast double tap releases the slot again, so the next deliberate tap can
                // proceed.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    isSubmit=true;
                    return;
                }
                // Content is trimmed before the length test, so 40 spaces plus 10 letters counts
                // as 10 and triggers the short-letter prompt.
                emailSubmitBean.content = etContent.getText().toString().trim();
                if (emailSubmitBean.content.length() < 35) {
                    // Under 35 characters the user must confirm first. In this listener onConfirm
                    // only dismisses, and onCancel is the callback that continues the send, so the
                    // button passed to setCancel is the one that proceeds.
                    new MessageDialog.Builder(this)
                            .setTitle("您的笔友可能会期待一封更有内容的信")
                            .setMessage("确定要寄出吗？")
                            .setCancel("确定")
                            .setConfirm("取消")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    AppNetApi.saveLetter(GsonUtils.beanToJson(emailSubmitBean), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String data) {
                                            emailSubmitBean.letterId = GsonUtils.jsonString(data, "letterId");
                                            GsonUtils.jsonString(data, "letterId");
                                            checkLetter();
                                        }
                                    });
                                }
                            })
                            .show();
                    // The slot is released as soon as the prompt is shown, since the send now
                    // waits on the user's choice.
                    isSubmit=true;
                    return;
                }

                // Normal path for 35 or more characters: save first, then check and submit from
                // the callbacks.
                AppNetApi.saveLetter(GsonUtils.beanToJson(emailSubmitBean), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        isSubmit=true;
                        toast("保存失败，请重试");
                    }

                    @Override
                    public void onResponse(String data) {
                        // Stores the server's letterId in the shared bean, so checkLetter and
                        // submitLetter refer to the saved letter.
                        emailSubmitBean.letterId = GsonUtils.jsonString(data, "letterId");
                        GsonUtils.jsonString(data, "letterId");
                        checkLetter();
                    }
                });
                break;
        }
    }


    /**
     * Rereads and trims the text and sets a fixed stampId before validating, so the check sees the
     * current editor content.
     */
    private void checkLetter() {
        emailSubmitBean.content = etContent.getText().toString().trim();
        emailSubmitBean.stampId = "20130";
        AppNetApi.checkLetter(GsonUtils.beanToJson(emailSubmitBean), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                isSubmit=true;
                toast("寄信失败，请重试");
            }

            @Override
            public boolean dealExceptionData(int exceptionCode, String error, String data) {
                // Dialog buttons depend on the server's error code; unknown codes are not handled here
                String btnRight = "去抽奖";
                String btnLeft = "去充值";
                // Worked cases: 503 gives the confirm label 确定使用 and keeps the cancel default 去抽奖;
                // 505 keeps both defaults; 501 gives 开通会员 and 我再想想. Any code outside 501 to 508
                // blanks btnLeft, so no dialog shows.
                switch (exceptionCode) {
                    case 501:
                    case 502:
                        btnLeft = "开通会员";
                        btnRight = "我再想想";
                        break;
                    case 503:
                        btnLeft = "确定使用";
                        break;
                    case 504:
                    case 507:
                        btnLeft = "确定使用";
                        btnRight = "我再想想";
                        break;
                    case 505:
                        break;
                    case 506:
                    case 508:
                        btnRight = "我再想想";
                        break;
                    default:
                        btnLeft = "";
                        btnRight = "";
                        break;
                }
                if (!TextUtils.isEmpty(btnLeft)) {
                    showCallbackDialog(error, btnRight, btnLeft);
                    // True marks the error as handled here, by the dialog just shown.
                    return true;
                }
                return false;
            }

            @Override
            public void onResponse(String data) {
                // A passing check leads straight to submission with the same bean.
                submitLetter();
            }
        });
    }

    private void submitLetter() {
        AppNetApi.submitLetter(GsonUtils.beanToJson(emailSubmitBean), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                isSubmit=true;
                toast("寄信失败，请重试");
            }

            @Override
            public void onResponse(String data) {
                // Only code 200 opens the completion dialog, titled with the response's error
                // message field.
                SubmitLetterBean bean = GsonUtils.jsonToBean(data, SubmitLetterBean.class);
                if (bean.getCode() == 200) {
                    showCompleteDialog(bean.getShine(), bean.getErrormsg());
                }
            }
        });
    }

    /**
     * Shows the mIvJichu GIF view at once, then builds the dialog through a Handler bound to the
     * looper of the calling thread, so it appears on a later pass of that looper.
     */
    private void showCompleteDialog(int num, String title) {
        mIvJichu.setVisibility(View.VISIBLE);
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                new EmailCompleteDialog.Builder(EmailSettleActivity.this, title)
                        .setListener(dialog -> {
                            // Closing the completion dialog notifies EventBus subscribers that
                            // mail changed, releases the send slot, ends the EmailManager session
                            // and leaves the screen.
                            EventBus.getDefault().post(new UpdateEmailEvent());
                            isSubmit=true;
                            EmailManager.getInstance().quit();
                            onBackPressed();
                        })
                        .show();
                return false;
            }
        }).sendEmptyMessage(0);
    }


    /**
     * Error dialog for checkLetter; setCancelable(false) stops back presses and outside touches
     * from dismissing it, so the user must pick a button, and both buttons release the send slot.
     */
    private void showCallbackDialog(String error, String btnRight, String btnLeft) {
        new MessageDialog.Builder(this).setMessage(error)
                .setConfirm(btnLeft)
                .setCancel(btnRight)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        isSubmit=true;
                        // The action is chosen by the label text itself, so these case strings
                        // must match the labels set in dealExceptionData; 确定使用 skips a new check
                        // and submits directly.
                        switch (btnLeft) {
                            case "开通会员":
                                VipContentActivity.start(EmailSettleActivity.this, 0);
                                break;
                            case "去充值":
                                PointEvent.newInstance().mail_buy();
                                break;
                            case "确定使用":
                                submitLetter();
                                break;
                            default:
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        isSubmit=true;
                        // Only the 去抽奖 label has a case here, and it does nothing.
                        switch (btnRight) {
                            case "去抽奖":
                                break;
                            default:
                        }
                    }
                }).show();
    }


    /**
     * Fetches the user, caches the raw response under USERBEAN, reloads UserHelper from that
     * cache, then fills in balance, avatar and name. The avatar is only loaded when its value is
     * non-empty, otherwise the view keeps its current image.
     */
    public void refreshUserInfo() {
        AppNetApi.getUserInfo(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Failure only hides the dialog, so balance, avatar and name keep whatever the
                // layout showed.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                SPUtils.saveData(getApplication(), "USERBEAN", response);
                UserHelper.refreshUserBean(getApplication());
                mTvBalance.setText(UserHelper.getUserBean(getApplication()).user.featherNums);
                if (!TextUtils.isEmpty(UserHelper.getUserBean(getApplication()).user.avatar)) {
                    GlideUtil.setImage(getContext(), mIvAvatar, UserHelper.getUserBean(getApplication()).user.avatar);
                }
                mTvName.setText(CommonUtils.getStr(UserHelper.getUserBean(getApplication()).user.name, "未设置姓名"));
            }
        });
    }
}
