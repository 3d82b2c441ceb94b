/*
 * Final step of sending a letter: the activity takes the receiver from its start intent, shows the
 * sender's card (avatar, name, up to three selected tags, today's date), loads the available
 * stamps, preselects the first one and lets the user pick another. Submitting runs a chain of
 * three network calls tied together by the shared emailSubmitBean: saveLetter stores the content
 * and yields a letterId, checkLetter validates the letter (server codes 501–508 open a choice
 * dialog), and submitLetter sends it and shows a completion dialog. The isSubmit flag keeps only
 * one chain in flight at a time. A one-time stamp hint bubble is dismissed and remembered per user
 * mobile in SPUtils.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.bw.base.BaseDialog;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.manager.EmailManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailSubmitBean;
import com.bw.diary.net.okhttputil.bean.StampBean;
import com.bw.diary.net.okhttputil.bean.SubmitLetterBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.dialog.EmailCompleteDialog;
import com.bw.diary.ui.dialog.MessageDialog;
import com.bw.diary.ui.dialog.SelectStampDialog;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.UserHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 邮件结算邮票
 */
public class EmailSettleStampActivity extends AppActivity {

    private RelativeLayout mAboutStranger;
    /**
     * Shows the chosen stamp's name with a fixed quantity suffix, so a stamp named X appears as "X
     * x1".
     */
    private TextView mTvConsumeStamp;
    private ImageView mIvEmail;
    private TextView mBtnSubmit;
    private TextView mEmailToName;
    private GifImageView mIvJichu;
    private RelativeLayout mRlBack;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView tvTime;
    private AppCompatEditText etContent;
    /**
     * Receiver id and display name come from the start intent; the id is copied into
     * emailSubmitBean so every save, check and submit call carries it.
     */
    private String mReceiverId;
    private String mReceiverName;
    /**
     * Raw stamps response, handed to the picker dialog so it can list the stamps; it is assigned
     * only in the getStamps response callback.
     */
    private StampBean stampBean;
    /**
     * Stamps of the first stamp list in the response; its first entry becomes the preselected
     * stamp.
     */
    private List<StampBean.StampListBean.StampsBean> stampsBean = new ArrayList<>();
    /**
     * Request payload shared by saveLetter, checkLetter and submitLetter; stampId, content and
     * letterId are filled in step by step, and each later call serializes the current state.
     */
    private EmailSubmitBean emailSubmitBean = new EmailSubmitBean();
    /**
     * One-time hint bubble that points at the stamp picker.
     */
    private TextView bubble_yp;

    /**
     * Starts the screen for a given receiver; FLAG_ACTIVITY_NEW_TASK is added when the context
     * isn't an Activity, because Android needs a task to start an activity from a non-activity
     * context.
     */
    public static void start(Context context, String receiverId, String receiverName) {
        Intent intent = new Intent(context, EmailSettleStampActivity.class);
        intent.putExtra("receiverId", receiverId);
        intent.putExtra("receiverName", receiverName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.email_settle_stamp_activity;
    }

    private List<String> mTagNames = new ArrayList<>();
    /**
     * True while no submit chain is running; it is cleared when submit starts and set again on
     * each failure, cancel or dialog exit so the button works again.
     */
    private boolean isSubmit = true;

    @Override
    protected void initView() {
        //3秒后才允许通过点击事件关闭气泡
        handler.sendEmptyMessageDelayed(0, 1000);

        // The name may be absent; initData passes it to CommonUtils.getStr together with a default
        // greeting.
        mReceiverId = getIntent().getStringExtra("receiverId");
        mReceiverName = getIntent().getStringExtra("receiverName");
        emailSubmitBean.receiverId = mReceiverId;

        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);
        mIvAvatar = (ImageView) findViewById(R.id.heard_tv);
        mTvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.email_time);
        etContent = (AppCompatEditText) findViewById(R.id.et_content);
        mAboutStranger = findViewById(R.id.about_stranger);
        mAboutStranger.setOnClickListener(this);
        mTvConsumeStamp = (TextView) findViewById(R.id.tv_consume_stamp);
        mIvEmail = (ImageView) findViewById(R.id.iv_email);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mEmailToName = (TextView) findViewById(R.id.email_to_name);
        mIvJichu = findViewById(R.id.iv_jichu);
        mIvEmail.setOnClickListener(this);
        bubble_yp = (TextView) findViewById(R.id.bubble_yp);
        bubble_yp.setOnClickListener(this);

        // Registers for UpdateBubbleEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // An empty value under the per-mobile key means this user has never dismissed the stamp
        // bubble, so it is shown; any stored value hides it.
        String bubble = (String) SPUtils.getData(App.diaryApp, "bubble_yp_" + UserHelper.getUserMobile(getContext()), "");

        bubble_yp.setVisibility(TextUtils.isEmpty(bubble) ? View.VISIBLE : View.GONE);

    }

    /**
     * Receives the UpdateBubbleEvent(1) that this activity posts on its own clicks. The bubble is
     * hidden and the dismissal stored only after the countdown has set isClick, and only if
     * nothing is stored yet, so taps in the first three seconds leave it visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBubbleEvent ev) {
        if (ev.state == 1) {

            String bubble = (String) SPUtils.getData(App.diaryApp, "bubble_yp_" + UserHelper.getUserMobile(getContext()), "");

            if (isClick && TextUtils.isEmpty(bubble)) {
                bubble_yp.setVisibility(View.GONE);
                SPUtils.saveData(App.context, "bubble_yp_" + UserHelper.getUserMobile(getContext()), "1");
            }

        }
    }

    /**
     * Set by the handler once the countdown ends; until then bubble-dismissing events are ignored.
     */
    private boolean isClick = false;
    /**
     * Remaining countdown ticks, one per second.
     */
    private int time = 3;

    /**
     * Counts down one tick per delayed message, starting with the 1 s message from initView: time
     * goes 3→2 at 1 s, 2→1 at 2 s and 1→0 at 3 s. At that point isClick becomes true and no
     * further message is posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) {
                isClick = true;
                handler.removeMessages(0);
                return;
            }
            handler.sendEmptyMessageDelayed(0, 1000);

        }
    };

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(mReceiverName)) {
            mAboutStranger.setVisibility(View.GONE);
        } else {
            mAboutStranger.setVisibility(View.GONE);

        }
        // The header reads "TO  " followed by the receiver name, or by the default greeting passed
        // to getStr.
        mEmailToName.setText("TO  " + CommonUtils.getStr(mReceiverName, "亲爱的陌生人"));
        if (!TextUtils.isEmpty(UserHelper.getUserBean(this).user.avatar)) {
            GlideUtil.setImage(getContext(), mIvAvatar, UserHelper.getUserBean(this).user.avatar);
        }
        mTvName.setText(CommonUtils.getStr(UserHelper.getUserBean(this).user.name, "未设置姓名"));
        tvTab1.setVisibility(View.GONE);
        tvTab2.setVisibility(View.GONE);
        tvTab3.setVisibility(View.GONE);

        // Collects only the tags marked select, in their order, and shows at most the first three.
        // For example, with two selected tags tab1 and tab2 become visible and tab3 stays hidden
        // from the reset above.
        if (UserHelper.getUserBean(this).user.tags != null) {
            List<String> tags = new ArrayList<>();
            for (UserBean.UserDTO.TagsDTO tag : UserHelper.getUserBean(this).user.tags) {
                if (tag.select) {
                    tags.add(tag.tag);
                }
            }
            if (tags.size() > 2) {
                tvTab3.setText(LanguageUtils.newInstance().getMyString(tags.get(2)));
                tvTab3.setVisibility(View.VISIBLE);
            }
            if (tags.size() > 1) {
                tvTab2.setText(LanguageUtils.newInstance().getMyString(tags.get(1)));
                tvTab2.setVisibility(View.VISIBLE);
            }
            if (tags.size() > 0) {
                tvTab1.setText(LanguageUtils.newInstance().getMyString(tags.get(0)));
                tvTab1.setVisibility(View.VISIBLE);
            }
        }
        // The send date is shown as today's date in a year/month/day pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        tvTime.setText(sdf.format(new Date()));
        etContent.setHint(LanguageUtils.newInstance().getMyString("1000050290"));
        // Loads the stamps; on a 200 code the first stamp of the first list becomes the default,
        // so a submit without opening the picker still has a stampId.
        AppNetApi.getStamps(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                stampBean = GsonUtils.jsonToBean(response, StampBean.class);
                if (stampBean.getCode() == 200) {
                    stampsBean = stampBean.getStamp_list().get(0).getStamps();
                    // The payload stores the stamp id as a string; concatenating it with "" does
                    // the conversion.
                    emailSubmitBean.stampId = stampsBean.get(0).getGoodsObiectId() + "";
                    mTvConsumeStamp.setText(stampsBean.get(0).getName() + "  x1");
                }
            }
        });

    }

    public void showDialog() {

    }


    /**
     * Handles the back area, the info hook, submit, the stamp image and the hint bubble. Most
     * branches first post UpdateBubbleEvent(1), so once the countdown is over a click on any of
     * them dismisses the bubble.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_stranger:
                EventBus.getDefault().post(new UpdateBubbleEvent(1));
                showDialog();
                break;
            case R.id.rl_back:
                EventBus.getDefault().post(new UpdateBubbleEvent(1));
                onBackPressed();
                break;
            case R.id.tv_exit:
                //退出
                EventBus.getDefault().post(new UpdateBubbleEvent(1));
                // Confirming calls EmailManager.getInstance().quit() and then leaves the screen.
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
                EventBus.getDefault().post(new UpdateBubbleEvent(1));
                // A stamp must be chosen before anything is sent.
                if (TextUtils.isEmpty(emailSubmitBean.stampId)) {
                    toast("请选择邮票");
                    return;
                }
                //提交
                if (!isSubmit) {
                    return;
                }
                // isSubmit guards against starting a second save/check/submit chain. The check and
                // submit dialogs re-arm it, and the short-letter path re-arms it when its
                // prompt is cancelled.
                isSubmit = false;
                // A rapid second tap is dropped, and isSubmit is re-armed because no chain was
                // started.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    isSubmit = true;
                    return;
                }
                // Content is trimmed before it is measured. For example, 20 characters of text
                // padded with spaces count as 20 and trigger the short-letter prompt, while 35 or
                // more characters go straight to saving.
                emailSubmitBean.content = etContent.getText().toString().trim();
                if (emailSubmitBean.content.length() < 35) {
                    new MessageDialog.Builder(this)
                            .setTitle("您的笔友可能会期待一封更有内容的信")
                            .setMessage("确定要寄出吗？")
                            .setCancel("取消")
                            .setConfirm("确定")
                            .setCancelable(false)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Same save as the long-letter branch: the returned letterId
                                    // is written into emailSubmitBean before checkLetter
                                    // serializes it.
                                    AppNetApi.saveLetter(GsonUtils.beanToJson(emailSubmitBean), new CallBackUtil.CallBackString() {

                                        @Override
                                        public void onResponse(String response) {
                                            //保存信成功（包括缓存邮件）
                                            emailSubmitBean.letterId = GsonUtils.jsonString(response, "letterId");
                                            String letterId = GsonUtils.jsonString(response, "letterId");
                                            checkLetter();
                                        }

                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            isSubmit = true;
                                            toast("保存失败，请重试");
                                        }
                                    });
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    isSubmit = true;
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    // Letters that are long enough are saved without asking.
                    AppNetApi.saveLetter(GsonUtils.beanToJson(emailSubmitBean), new CallBackUtil.CallBackString() {

                        @Override
                        public void onResponse(String response) {
                            //保存信成功（包括缓存邮件）
                            emailSubmitBean.letterId = GsonUtils.jsonString(response, "letterId");
                            String letterId = GsonUtils.jsonString(response, "letterId");
                            checkLetter();
                        }

                        @Override
                        public void onFailure(Call call, Exception e) {
                            isSubmit = true;
                            toast("保存失败，请重试");
                        }
                    });
                }
                break;
            // No break: tapping the stamp image falls through to the bubble case and opens the
            // same picker.
            case R.id.iv_email:
                //选择邮票
            case R.id.bubble_yp:
                // Opening the picker counts as having seen the hint, so the bubble is hidden and
                // the per-user flag is stored at once.
                bubble_yp.setVisibility(View.GONE);
                SPUtils.saveData(App.context, "bubble_yp_" + UserHelper.getUserMobile(getContext()), "1");
                // The picker receives the stamp response and the current stampId.
                SelectStampDialog.Builder builder = new SelectStampDialog.Builder((Activity) getContext(), stampBean, emailSubmitBean.stampId);
                builder.setCancelable(true).setCanceledOnTouchOutside(true);
                builder.setPOSClickListener(new SelectStampDialog.Builder.POSClickListener() {
                    @Override
                    public void Stamp(String goodsName, String goodsId, String goodsUrl) {
                        mTvConsumeStamp.setText(goodsName + "  x1");
                        emailSubmitBean.stampId = goodsId + "";
                    }

                });
                builder.show();
                break;
        }
    }

    /**
     * Second step of the chain; it runs after saveLetter has put letterId into emailSubmitBean.
     * Success moves on to submitLetter, and a network failure re-arms isSubmit.
     */
    private void checkLetter() {
        AppNetApi.checkLetter(GsonUtils.beanToJson(emailSubmitBean), new CallBackUtil.CallBackString() {


            // Maps server codes to dialog buttons. The defaults are 去充值 for confirm and 去抽奖 for
            // cancel. For example, 503 changes only the confirm to 确定使用, giving 确定使用 / 去抽奖, while
            // 505 keeps both defaults. Any code outside 501–508 blanks the confirm, so no dialog
            // is shown and false is returned; otherwise the dialog is shown and true is returned.
            @Override
            public boolean dealExceptionData(int code, String msg, String json) {
                String confirm = "去充值";
                String calText = "去抽奖";
                switch (code) {
                    case 501:
                    case 502:
                        confirm = "开通会员";
                        calText = "我再想想";
                        break;
                    case 503:
                        confirm = "确定使用";
                        break;
                    case 504:
                        confirm = "确定使用";
                        calText = "我再想想";
                        break;
                    case 505:
                        break;
                    case 506:
                    case 508:
                        calText = "我再想想";
                        break;
                    case 507:
                        confirm = "确定使用";
                        calText = "我再想想";
                        break;
                    default:
                        confirm = "";
                        calText = "";
                        break;
                }
                if (!TextUtils.isEmpty(confirm)) {
                    showCallbackDialog(msg, calText, confirm);
                    return true;
                }
                return false;
            }

            @Override
            public void onResponse(String response) {
                //检查成功
                submitLetter();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                isSubmit = true;
            }
        });
    }

    /**
     * Final step: a 200 code opens the completion dialog, while any other code or a failure
     * re-arms isSubmit and toasts the server message or a default text.
     */
    private void submitLetter() {
        AppNetApi.submitLetter(GsonUtils.beanToJson(emailSubmitBean), new CallBackUtil.CallBackString() {

            @Override
            public void onResponse(String response) {
                SubmitLetterBean submitLetterBean = GsonUtils.jsonToBean(response, SubmitLetterBean.class);
                if (submitLetterBean.getCode() == 200) {
                    showCompleteDialog(submitLetterBean.getShine(), submitLetterBean.getErrormsg());
                } else {
                    isSubmit = true;
                    toast(CommonUtils.getStr(submitLetterBean.getErrormsg(), "寄信失败，请重试"));
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                isSubmit = true;
                toast("寄信失败，请重试");
            }
        });
    }

    private void showCompleteDialog(int shine, String msg) {
        // isSubmit is re-armed only when this dialog's listener fires; the same listener posts
        // UpdateEmailEvent and closes the screen.
        new EmailCompleteDialog.Builder(this, msg)
                .setListener(dialog -> {
                    EventBus.getDefault().post(new UpdateEmailEvent());
                    isSubmit = true;
                    finish();
                })
                .show();
        // Hides the gif view as soon as the completion dialog is shown.
        mIvJichu.setVisibility(View.GONE);
    }

    /**
     * Choice dialog for the check codes, which can't be cancelled by back or an outside touch.
     * Both buttons re-arm isSubmit first. Only the confirm labels 开通会员 (opens VipContentActivity)
     * and 确定使用 act; the other labels take no further action here.
     */
    private void showCallbackDialog(String msg, String cancelStr, String confirmStr) {
        new MessageDialog.Builder(this)
                .setMessage(msg)
                .setConfirm(confirmStr)
                .setCancel(cancelStr)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        isSubmit = true;
                        switch (confirmStr) {
                            case "去抽奖":

                                break;
                            case "去充值":

                                break;
                            case "开通会员":
                                VipContentActivity.start(EmailSettleStampActivity.this, 0);
                                break;
                            case "确定使用":
                                // Goes straight to submitLetter without running checkLetter again.
                                submitLetter();
                                break;
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        isSubmit = true;
                        switch (cancelStr) {
                            case "我再想想":
                                break;
                            case "去抽奖":

                                break;
                        }
                    }
                }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
