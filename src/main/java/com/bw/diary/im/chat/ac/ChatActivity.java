/*
 * Runs the chat screen for one conversation: it hosts a ChatFragment and layers consultation-order
 * state on top of it. initIntent copies the launch extras into fields, some of them static.
 * initView binds the views and adds the fragment. initData registers LiveData observers and an
 * EMMessageListener, and onResume wires further observers and the chat-layout callbacks. Server
 * replies mostly feed getConsultant or getPouroutOrder, which overwrite shared fields such as
 * mConsultantBean, orderServiceBean, orderid, order_type, times and totalTime and toggle views.
 * Incoming custom or CMD messages in this conversation trigger the same re-queries. A Handler
 * ticker and a CountDownTimer drive the two on-screen timers, and onDestroy stops both and
 * detaches the listeners.
 */
package com.bw.diary.im.chat.ac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.transition.Fade;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bw.base.SPUtils;
import com.bw.base.bean.ChatCommonBean;
import com.bw.base.eventmodel.CustomViewModel;
import com.bw.base.jiekou.ExitChannelUtils;
import com.bw.base.jiekou.ExitChannleListener;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateConsultEvent;
import com.bw.diary.event.UpdateTimeEvent;
import com.bw.diary.fragment.ConfirmTerminationDialogFragment;
import com.bw.diary.fragment.PingJiaDialogFragment;
import com.bw.diary.fragment.TalkNumberDialogFragment;
import com.bw.diary.im.chat.ChatFragment;
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.GroupHelper;
import com.bw.diary.im.chat.base.BaseInitActivity;
import com.bw.diary.im.chat.dialog.FullEditDialogFragment;
import com.bw.diary.im.chat.entity.CheckAssistantBean;
import com.bw.diary.im.chat.entity.ConsultantBean;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.entity.OrderServiceBean;
import com.bw.diary.im.chat.entity.StopOrderBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.interfaceOrImplement.OnResourceParseCallback;
import com.bw.diary.im.chat.livedatas.LiveDataBus;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.im.chat.viewmodel.ChatViewModel;
import com.bw.diary.im.chat.viewmodel.MessageViewModel;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ChatStatusBean;
import com.bw.diary.square.PopWindowManager;
import com.bw.diary.ui.activity.ConfirmPayActivity;
import com.bw.diary.ui.activity.ConsultAdvisoryProgrammeActivity;
import com.bw.diary.ui.activity.ConsultDivisionActivity;
import com.bw.diary.ui.activity.ConsultMatchingActivity;
import com.bw.diary.ui.activity.ConsultantAddCommonActivity;
import com.bw.diary.ui.activity.ConsultantCommonActivity;
import com.bw.diary.ui.activity.EvaluateTwoActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.ui.activity.ReportActivity;
import com.bw.diary.ui.activity.SubmitOrderActivity;
import com.bw.diary.ui.dialog.AnswerDialog;
import com.bw.diary.ui.dialog.ChatCommonDialog;
import com.bw.diary.ui.dialog.CreateOrDialog;
import com.bw.diary.ui.dialog.DownOrderDialog;
import com.bw.diary.ui.dialog.RecordDialog;
import com.bw.diary.utils.CountDown;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.TimeUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.cloud.EMHttpClient;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallEndReason;
import com.hyphenate.easecallkit.base.EaseCallKitListener;
import com.hyphenate.easecallkit.base.EaseCallKitTokenCallback;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.base.EaseCallUserInfo;
import com.hyphenate.easecallkit.base.EaseGetUserAccountCallback;
import com.hyphenate.easecallkit.base.EaseUserAccount;
import com.hyphenate.easecallkit.ui.EaseVideoCallActivity;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.chat.EaseChatMessageListLayout;
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;
import com.hyphenate.easeui.modules.chat.interfaces.OnCommonAddEditListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnCommonDialogListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnCommonListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnQuickOrderListener;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.sp.SharedUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The implemented interfaces route title-bar back and right-icon clicks, fragment error and typing
 * callbacks, and the chat layout's common-phrase, add/edit, quick-order and common-dialog
 * callbacks into this activity. onResume registers the chat-layout callbacks again each time it
 * runs.
 */
public class ChatActivity extends BaseInitActivity implements EaseTitleBar.OnBackPressListener, EaseTitleBar.OnRightClickListener,
        ChatFragment.OnFragmentInfoListener, OnCommonListener, OnCommonAddEditListener, OnQuickOrderListener, OnCommonDialogListener {
    /**
     * Launch extra that picks one of three onResume branches: "2", "1" or anything else.
     * onReceivedCall also compares it against "2" and "1" before starting a session, so a null
     * value would fail on the first equals call.
     */
    private String type = "";
    private ImageView arrow_right, arrow_right1, img_online, img_xiadan, img_online_kefu;
    private TextView consultant_name, programme_tv, times_jishi, tv_last_time, helpCount, workYears, titleName, onlineTv, waitFor, orderChat, free, orderNow;
    private CircleImageView head1_tv, ivAvatar;
    private EaseTitleBar titleBarMessage;
    /**
     * Peer id for this screen. It is the recipient of every message sent here, the key for most
     * server requests, and the prefix or suffix of several SharedPreferences keys, such as
     * conversationId + "name".
     */
    String conversationId;
    /**
     * Written only by getConsultant's reply and null until the first 200 response arrives. Click
     * handlers check it first, but consultStart, consultReject, consultEnd and downOrder's paid
     * branch read it directly, so they need it loaded.
     */
    ConsultantBean mConsultantBean;
    private RelativeLayout layout_common_phrases, downShow, layout_kefu, layout_status, layout_quick_order, consultant, programme;
    /**
     * Non-null while the one-second Handler ticker is scheduled. getConsultant starts a ticker
     * only when this is null, and handleMessage clears it when the count reaches zero, so repeated
     * consultant reloads do not stack tickers.
     */
    private Message msg;
    private LinearLayout layout_chat, consult_llyt, time_llyt, order,  pencil, notebook, review;
    /**
     * Remaining consultation seconds, copied from the order's rest seconds in getConsultant. Each
     * tick decrements it once, so a value of 3 displays 3, 2 and 1 before the next tick sees zero
     * and ends the count.
     */
    private int mTimeNight;
    /**
     * Order length sent to the peer as the timeCount parameter of the orderStart and orderStatus
     * messages. It is set by downOrder's callback and by getConsultant, and it stays null until
     * one of them runs.
     */
    private String mConsultTime;
    TextView tv_notes;
    private TextView tv_status, tv_qingsu;
    private RelativeLayout layout_jishi;
    /**
     * Static, so every ChatActivity instance shares the latest launch's welcome and offline text
     * lists. onResume sends their entries as custom messages depending on the status extra.
     */
    public static ArrayList<String> messages, offline_message;
    /**
     * Set from the qingsu_order LiveData payload. While it is empty, the countdown's onFinish does
     * nothing beyond hiding the timer row, and the second quick-order label sends nothing.
     */
    public static String service_id;
    public static int times;
    /**
     * Order length in milliseconds as reported by the server. The termination observer compares
     * totalTime - currentTimes against three minutes. For example, 900000 - 780000 = 120000 ms
     * elapsed is below 180000, so stopping the session is still allowed.
     */
    public static int totalTime;

    /**
     * Static order id and type that later launches also see. getPouroutOrder clears both when the
     * server reports no order, and onReceivedCall passes orderid to startPourout.
     */
    public static String orderid = "";
    public static String status = "";
    public static String order_type = "";
    /**
     * Latest getPouroutOrder reply, left public. The termination observer checks it for null
     * first. The countdown's onFinish reads orderServiceBean.data directly, so it relies on a
     * reply having arrived before the timer was started.
     */
    public OrderServiceBean orderServiceBean;
    private ChatCommonBean chatCommonBean;
    private ChatCommonDialog.Builder chatCommonDialog;
    private String price;
    public PopupWindow topWindow;
    public PopWindowManager popWindowManager;
    private ImmersionBar mImmersionBar;
    private ChatFragment fragment;
    private String historyMsgId;
    private ExitChannleListener exitChannleListener;
    private int time = 1800000;
    /**
     * caseBase holds a service description scanned for minute numbers. yuLiaotype is "0" for the
     * branch that also touches voice-call state and any other value for the text branch, and it is
     * set from the order type or from the qingsu_order payload.
     */
    public String caseBase = "";
    public String yuLiaotype = "";

    /**
     * Conversation type from the intent, defaulting to 1. A value of 2 shows the group-info icon
     * and makes getConsultant return at once, 3 makes setDefaultTitle read a chat room, and 1
     * enables the single-chat settings screen.
     */
    private int chatType;
    /**
     * One-second consultation ticker. Each message either ends the count or renders the remaining
     * seconds and re-posts message 0 after 1000 ms, so it keeps running until mTimeNight reaches
     * zero or onDestroy removes all pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Long aLong = getStringTimestamp((String) DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            Long l = mTimeNight - aLong;
            // At zero, pending ticks are removed and msg is cleared so getConsultant may start a
            // fresh ticker later. Roles "1" and "3" then close the order through consultEnd; other
            // roles hide the timer row and reload the consultant data.
            if (mTimeNight <= 0) {
                handler.removeMessages(0);
                ChatActivity.this.msg = null;
                if ("1".equals(UserHelper.getUserBean(ChatActivity.this).user.role) || "3".equals(UserHelper.getUserBean(ChatActivity.this).user.role)) {
                    consultEnd();
                } else {
                    time_llyt.setVisibility(View.GONE);
                   getConsultant();
                }
            } else {
                // The text is formatted from the value before decrementing, so the displayed
                // number is the count remaining at the start of this tick.
                String timeConversion = CountDown.timeConversion(mTimeNight);
                mTimeNight--;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(timeConversion);
                // Colours characters 0–1 and 3–4 of the formatted text. The string from
                // CountDown.timeConversion must therefore be at least five characters long, or
                // setSpan throws an IndexOutOfBoundsException.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ChatActivity.this, R.color.common_fd86161)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ChatActivity.this, R.color.common_fd86161)), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_last_time.setText(builder);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Starts this screen with the given extras. Both lists are cast to ArrayList before being
     * stored, so a caller passing another List implementation gets a ClassCastException. Passing
     * null is accepted and simply yields null lists in initIntent.
     */
    public static void actionStart(Context context, String conversationId, int chatType, String type, String status, List<String> messages, List<String> offlineMessages) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putStringArrayListExtra("offline_messages", (ArrayList<String>) offlineMessages);
        intent.putStringArrayListExtra("messages", (ArrayList<String>) messages);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        mImmersionBar=ImmersionBar.with(this);
        mImmersionBar.init();
        conversationId = intent.getStringExtra("conversationId");
        chatType = intent.getIntExtra("chatType", 1);
        type = intent.getStringExtra("type");
        status = intent.getStringExtra("status");
        messages = intent.getStringArrayListExtra("messages");
        offline_message = intent.getStringArrayListExtra("offline_messages");
        historyMsgId = intent.getStringExtra("history_msg_id");
        offlineSent = false;
        if (chatType == 2) {
            findViewById(R.id.img_info).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.img_info).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ImmersionBar.with(this).
                statusBarDarkFont(true).
                statusBarColor(R.color.white)
                .init();
        getWindow().setEnterTransition(new Fade().setDuration(2000));
        getWindow().setExitTransition(new Fade().setDuration(2000));
        // Registration is paired with the unregister in onDestroy. EventBus throws if the same
        // subscriber registers twice, so this must stay in a method that runs once per instance.
        EventBus.getDefault().register(this);
        popWindowManager=new PopWindowManager();
        App.ConsultantId="";
        titleBarMessage = (EaseTitleBar) findViewById(R.id.title_bar_message);
        orderNow = (TextView) findViewById(R.id.order_now);
        helpCount = (TextView) findViewById(R.id.helpCount);
        workYears = (TextView) findViewById(R.id.workYears);
        ivAvatar = (CircleImageView) findViewById(R.id.head_tv);
        img_online = (ImageView) findViewById(R.id.img_online);
        tv_notes=findViewById(R.id.tv_notes);
        layout_chat = (LinearLayout) findViewById(R.id.layout_chat);
        consultant = (RelativeLayout) findViewById(R.id.consultant);
        programme = (RelativeLayout) findViewById(R.id.programme);
        head1_tv = (CircleImageView) findViewById(R.id.head1_tv);
        consultant_name = (TextView) findViewById(R.id.consultant_name);
        arrow_right = (ImageView) findViewById(R.id.arrow_right);
        arrow_right1 = (ImageView) findViewById(R.id.arrow_right1);
        programme_tv = (TextView) findViewById(R.id.programme_tv);
        consult_llyt = (LinearLayout) findViewById(R.id.consult_llyt);
        layout_status = (RelativeLayout) findViewById(R.id.layout_status);
        tv_status = (TextView) findViewById(R.id.tv_status);
        layout_quick_order = (RelativeLayout) findViewById(R.id.layout_quick_order);
        layout_common_phrases = (RelativeLayout) findViewById(R.id.layout_common_phrases);
        img_xiadan = (ImageView) findViewById(R.id.img_xiadan);
        tv_qingsu = (TextView) findViewById(R.id.tv_qingsu);
        layout_jishi = (RelativeLayout) findViewById(R.id.layout_jishi);
        times_jishi = (TextView) findViewById(R.id.times_jishi);
        findViewById(R.id.fa_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultAdvisoryProgrammeActivity.start(v.getContext());
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile only when the logged-in user's mobile equals the consultant's
                // id. It does nothing until mConsultantBean has loaded from getConsultant.
                if(mConsultantBean != null && mConsultantBean.getData() != null && UserHelper.getUserMobile(v.getContext()).equals( mConsultantBean.getData().getId()+"")){
                    PersonalHomeActivity.start(v.getContext(), mConsultantBean.getData().getId()+"");
                }

            }
        });
        titleName = (TextView) findViewById(R.id.title_name);
        tv_last_time = (TextView) findViewById(R.id.tv_last_time);
        time_llyt = (LinearLayout) findViewById(R.id.time_llyt);
        order =  (LinearLayout) findViewById(R.id.order);
        orderChat = (TextView) findViewById(R.id.order_chat);
        downShow = (RelativeLayout) findViewById(R.id.down_show);
        onlineTv = (TextView) findViewById(R.id.online_tv);
        waitFor = (TextView) findViewById(R.id.wait_for);
        free = (TextView) findViewById(R.id.free);
        // Requests an order from the peer. sendUserCardMessage posts the orderStart and
        // orderStatus cards, and the CMD message with action "getOrderid" makes the receiving
        // side's onCmdMessageReceived reload consultant data. Locally, the buttons switch straight
        // to the waiting state.
        orderChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseUser info = DemoHelper.getInstance().getUserInfo(conversationId);
                sendUserCardMessage(info, mConsultTime);
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                message.setChatType(EMMessage.ChatType.Chat);
                EMCmdMessageBody cmdBody;
                cmdBody = new EMCmdMessageBody("getOrderid");
                message.addBody(cmdBody);
                message.setTo(conversationId);
                EMClient.getInstance().chatManager().sendMessage(message);
                orderChat.setVisibility(View.GONE);
                waitFor.setVisibility(View.VISIBLE);
                orderNow.setVisibility(View.GONE);
            }
        });
        orderNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downOrder();
            }
        });
        // The fragment must exist before setTitleBarRight, initListener, onResume and every later
        // fragment.chatLayout access. Fragment commits are asynchronous, so the fragment's views
        // exist only after the transaction has run.
        initChatFragment();
        setTitleBarRight();
        pencil = (LinearLayout) findViewById(R.id.pencil);
        notebook = (LinearLayout) findViewById(R.id.notebook);
        review = (LinearLayout) findViewById(R.id.review);
        pencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until consultant data has loaded. An empty evaluate id, or "0",
                // also aborts, so the answer dialog opens only for a real evaluation id.
                if (mConsultantBean != null && mConsultantBean.getData() != null) {
                    if (TextUtils.isEmpty(mConsultantBean.getData().getEvaluateId()) || "0".equals(mConsultantBean.getData().getEvaluateId())) {
                        return;
                    }
                    new AnswerDialog.Builder(ChatActivity.this, mConsultantBean.getData().getEvaluateId(), conversationId)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .show();
                }
            }
        });
        notebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RecordDialog.Builder(ChatActivity.this, conversationId)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .show();
            }
        });
        findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            // guards against opening the dialog twice
            private boolean isN = true;

            @Override
            public void onClick(View v) {
                if (isN) {
                    isN = false;
                    // When no consultant data is loaded, the dialog gets the conversation id and a
                    // right-button label for the block action; otherwise both are empty. In the
                    // callback, which == 1 opens the report screen, 0 blocks the user and any
                    // other value just closes. Every path sets isN back to true so the button
                    // works again.
                    CreateOrDialog.Builder builder = new CreateOrDialog.Builder(ChatActivity.this, viewModel).setCancelable(false).setCanceledOnTouchOutside(false)
                            .creatDialog(true).setTitle("").setContent("").setLeftC("");
                    if (mConsultantBean == null) {
                        builder.setCHR(conversationId).setRightC("拉黑");
                    } else {
                        builder.setRightC("").setCHR("");
                    }
                    builder.initListener(v)
                            .setNoticeDialogConfirmationListener(new CreateOrDialog.Builder.NoticeDialogConfirmationListener() {
                                @Override
                                public void onNoticeDialogClick(int which, CreateOrDialog dialog) {
                                    if (which==1){
                                        reportUser(1);
                                        dialog.dismiss();
                                        isN = true;
                                    }else if (which==0){
                                        shieldUser();
                                        dialog.dismiss();
                                        isN = true;
                                    }else {

                                        dialog.dismiss();
                                        isN = true;
                                    }

                                }
                            })
                            .show();

                }
            }
        });

        layout_kefu = (RelativeLayout) findViewById(R.id.layout_kefu);
        img_online_kefu = (ImageView) findViewById(R.id.img_online_kefu);
        img_online_kefu.setOnClickListener(v -> {
            // Records a tracking event, then opens a new chat with the fixed conversation id,
            // empty type and status, and no welcome lists.
            HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_square_cl");
            hashMap.put("kid", "24");
            AppNetApi.getMaiDian(hashMap, null);
            ChatActivity.actionStart(this, "10112341111", 1, "", "", null, null);
        });
        // The customer-service shortcut is hidden when the logged-in user's mobile is the fixed
        // conversation id, when this conversation is that id, or when conversationId is empty. It
        // is shown only for a non-empty conversation with another peer.
        if (UserHelper.getUserBean(this).user.mobile.equals("10112341111")) {
            layout_kefu.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(conversationId)) {
                if (conversationId.equals("10112341111")) {
                    layout_kefu.setVisibility(View.GONE);
                } else {
                    layout_kefu.setVisibility(View.VISIBLE);
                }
            } else {
                layout_kefu.setVisibility(View.GONE);
            }
        }

        findViewById(R.id.img_info).setOnClickListener(v -> {
            Intent intent = new Intent(this, ChatGroupDetailsActivity.class);
            intent.putExtra("id", conversationId);
            startActivity(intent);
        });
        // Runs after initChatFragment, but the request is asynchronous, so the fragment's layout
        // is normally in place by the time the reply is applied.
        getUsefulExpressions();
    }

    /**
     * Loads saved common phrases for roles "1" and "3" only. A 200 reply with data is pushed into
     * the chat layout along with the role. Failures and other codes change nothing. The
     * common_refresh and common_delete observers call this again to reload the list.
     */
    public void getUsefulExpressions() {
        if (UserHelper.getUserBean(this).user.role.equals("1") || UserHelper.getUserBean(this).user.role.equals("3")) {
            AppNetApi.getUsefulExpressions(new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    chatCommonBean = GsonUtils.jsonToBean(response, ChatCommonBean.class);
                    if (chatCommonBean.code == 200) {
                        if (chatCommonBean.data != null) {
                            fragment.chatLayout.setDataCommon(chatCommonBean.data, UserHelper.getUserBean(ChatActivity.this).user.role);
                        }

                    }
                }
            });
        }

    }

    String remark="";
    /**
     * Blocks the peer through the server. Only a 200 reply triggers getUserChatStatus, which
     * redraws the status banner for the new relationship state. Failures are ignored.
     */
    public void shieldUser() {
        AppNetApi.shieldUserNew("" + conversationId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (bean.getCode() == 200) {
                    getUserChatStatus(chatType);
                }
            }
        });
    }

    /**
     * Only type 1 opens the report screen, passing the "chat" key type and the peer id under
     * request code 8009. Any other type does nothing.
     */
    public void reportUser(int type) {
        if (type == 1) {
            startActivityForResult(new Intent(ChatActivity.this, ReportActivity.class).putExtra("key_type", "chat").putExtra("key", conversationId+""), 8009);
        }
    }

    /**
     * Replaces any running countdown with a new one of timestr milliseconds that ticks every 1000
     * ms. Cancelling first keeps a single timer alive. For example, 900000 ticks for fifteen
     * minutes, and each tick stores the remaining milliseconds in currentTimes for the termination
     * rule.
     */
    public void setCountDownTimer(int timestr) {
        Log.e("qjx","setCountDownTimersetCountDownTimersetCountDownTimersetCountDownTimersetCountDownTimersetCountDownTimersetCountDownTimersetCountDownTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timestr, 1000) {
            //            每隔countDownInterval秒会回调一次onTick()方法
            @Override
            public void onTick(long l) {
                currentTimes = (int) l;
                times_jishi.setText("" + TimeUtils.timestampToDate4(l));
            }

            @Override
            public void onFinish() {
                // When time runs out the timer row is hidden. The end-of-session work happens only
                // if service_id is non-empty, and then it splits on yuLiaotype ("0" versus
                // anything else) and on whether the role is "1" or "3".
                LogUtils.e("service_id---------------" + service_id);
                layout_jishi.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(service_id)) {
                    if (yuLiaotype.equals("0")) {
                        if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                            // After a one-second delay the consultant side closes the voice
                            // channel through the registered exit listener, or posts "end" on
                            // end_call when none exists. It then sends a homeCounselorSeverEnd
                            // custom message carrying the order bean as JSON under "pingjia",
                            // resets the input hint, tells the server the session is over and
                            // posts "1" to qingsu so the order state is reloaded.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ExitChannelUtils.getInstance(ChatActivity.this).getExitChannel() != null) {
                                        ExitChannelUtils.getInstance(ChatActivity.this).getExitChannel().onModifyMessageSuccess();
                                    } else {
                                        CustomViewModel.getInstance(ChatActivity.this).end_call.postValue("end");
                                    }
                                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                    message.setAttribute("homeCounselorList", "1");
                                    message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                                    message.setTo(conversationId);
                                    EMCustomMessageBody body = new EMCustomMessageBody("homeCounselorSeverEnd");
                                    Map<String, String> params = new HashMap<>();
                                    params.put("content", "增加5分钟");
                                    params.put("pingjia", "" + GsonUtils.beanToJson(orderServiceBean));
                                    body.setParams(params);
                                    message.addBody(body);
                                    EMClient.getInstance().chatManager().sendMessage(message);
                                    fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                                    EaseVideoCallActivity.setHomeCounselorList("");
                                    fragment.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("可免费5句对话");
                                    AppNetApi.stopPouroutOver(orderServiceBean.data.orderId, new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {

                                        }
                                    });
                                    AppActivity.customViewModel.setQingsu("1");
                                }
                            }, 1000);
                        } else {
                            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                            } else {
                                // Non-consultant side of the voice branch: it closes the call
                                // channel the same way, then asks the server whether the order may
                                // be evaluated. A 200 reply opens the evaluation dialog; any other
                                // code shows the server message.
                                if (ExitChannelUtils.getInstance(ChatActivity.this).getExitChannel() != null) {
                                    ExitChannelUtils.getInstance(ChatActivity.this).getExitChannel().onModifyMessageSuccess();
                                } else {
                                    CustomViewModel.getInstance(ChatActivity.this).end_call.postValue("end");
                                }
                                // Copies the field into a local before the request, so the
                                // callbacks use the bean as it was when the timer ended, even if
                                // getPouroutOrder replaces orderServiceBean meanwhile.
                                OrderServiceBean finalOrderServiceBean_pingjia = orderServiceBean;
                                AppNetApi.checkoutOrderEvaluate(finalOrderServiceBean_pingjia.data.orderId + "", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                        if (successBean.getCode() == 200) {
                                            // The reply can arrive after the screen has begun
                                            // closing, so the dialog is shown only while the
                                            // activity is not finishing and its fragment manager
                                            // is not destroyed.
                                            if (isFinishing() || getSupportFragmentManager().isDestroyed()) {

                                            } else {
                                                PingJiaDialogFragment pingJiaDialogFragment = PingJiaDialogFragment.newInstance("");
                                                pingJiaDialogFragment.show(getSupportFragmentManager(), "pingjia");
                                                // Choosing an option in the evaluation dialog opens
                                                // the evaluation screen with the order's evaluation
                                                // data and item, then dismisses the dialog.
                                                pingJiaDialogFragment.setGuanZhuListener(new PingJiaDialogFragment.GuanZhuListener() {
                                                    @Override
                                                    public void guanZhu(int type) {
                                                        startActivity(new Intent(ChatActivity.this, EvaluateTwoActivity.class).putExtra("evaluation", finalOrderServiceBean_pingjia.evaluation).putExtra("item", finalOrderServiceBean_pingjia.data));
                                                        pingJiaDialogFragment.dismiss();
                                                    }
                                                });

                                            }
                                        } else {
                                            ToastUtils.showToast("" + successBean.getMsg());
                                        }
                                    }
                                });
                            }
                            EaseVideoCallActivity.setHomeCounselorList("");
                            AppActivity.customViewModel.setQingsu("1");
                        }
                    } else {
                        if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                            // Text-session counterpart for the consultant side: the same delayed
                            // send and cleanup, but with the homeCounselorTextSeverEnd event and
                            // without touching the call channel or the call activity's shared list
                            // state.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                    message.setAttribute("homeCounselorList", "1");
                                    message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                                    message.setTo(conversationId);
                                    EMCustomMessageBody body = new EMCustomMessageBody("homeCounselorTextSeverEnd");
                                    Map<String, String> params = new HashMap<>();
                                    params.put("content", "增加5分钟");
                                    params.put("pingjia", "" + GsonUtils.beanToJson(orderServiceBean));
                                    body.setParams(params);
                                    message.addBody(body);
                                    EMClient.getInstance().chatManager().sendMessage(message);
                                    fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                                    fragment.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("可免费5句对话");
                                    AppNetApi.stopPouroutOver(orderServiceBean.data.orderId, new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {

                                        }
                                    });
                                    AppActivity.customViewModel.setQingsu("1");
                                }
                            }, 1000);
                        } else {
                            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {

                            } else {
                                // Non-consultant side of the text branch: it runs the same
                                // evaluation check and dialog as the voice branch, then posts "1"
                                // to qingsu to reload order state.
                                OrderServiceBean finalOrderServiceBean_pingjia2 = orderServiceBean;
                                AppNetApi.checkoutOrderEvaluate(finalOrderServiceBean_pingjia2.data.orderId + "", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                        if (successBean.getCode() == 200) {
                                            if (isFinishing() || getSupportFragmentManager().isDestroyed()) {

                                            } else {
                                                PingJiaDialogFragment pingJiaDialogFragment = PingJiaDialogFragment.newInstance("");
                                                pingJiaDialogFragment.show(getSupportFragmentManager(), "pingjia");
                                                pingJiaDialogFragment.setGuanZhuListener(new PingJiaDialogFragment.GuanZhuListener() {
                                                    @Override
                                                    public void guanZhu(int type) {
                                                        startActivity(new Intent(ChatActivity.this, EvaluateTwoActivity.class).putExtra("evaluation", finalOrderServiceBean_pingjia2.evaluation).putExtra("item", finalOrderServiceBean_pingjia2.data));
                                                        pingJiaDialogFragment.dismiss();
                                                    }
                                                });
                                            }
                                        } else {
                                            ToastUtils.showToast("" + successBean.getMsg());
                                        }
                                    }
                                });
                            }

                            AppActivity.customViewModel.setQingsu("1");
                        }
                    }
                }
            }
        };

        countDownTimer.start();
    }

    /**
     * Shows the order dialog for the loaded consultant. Its callback receives a duration and a
     * price and stores the duration in mConsultTime. Only the exact string ".00" counts as free
     * and books directly; any other value, such as "0.00", goes to the payment screen, which reads
     * the consultant's image and name.
     */
    private void downOrder() {
        DownOrderDialog.Builder builder = new DownOrderDialog.Builder(this, mConsultantBean)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        builder.setPOSClickListener(new DownOrderDialog.Builder.POSClickListener() {

                    @Override
                    public void PartitionId(String s, String price) {
                        mConsultTime = s;
                        if (".00".equals(price)) {
                            AppNetApi.orderForConsultant(conversationId, s, price, "1", new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    String localizedMessage = e.getMessage();
                                }

                                @Override
                                public void onResponse(String response) {
                                    // After a successful free booking the same cards and
                                    // "getOrderid" CMD are sent as for the order-chat button, so
                                    // the peer reloads its consultant data. Non-200 replies and
                                    // failures send nothing.
                                    OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                    if (orderBean.getCode() == 200) {
                                        EaseUser info = DemoHelper.getInstance().getUserInfo(conversationId);
                                        sendUserCardMessage(info, mConsultTime);
                                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                                        message.setChatType(EMMessage.ChatType.Chat);
                                        EMCmdMessageBody cmdBody;
                                        cmdBody = new EMCmdMessageBody("getOrderid");
                                        message.addBody(cmdBody);
                                        message.setTo(conversationId);
                                        EMClient.getInstance().chatManager().sendMessage(message);
                                    }
                                }
                            });
                        } else {
                            ConfirmPayActivity.start(mContext, conversationId,
                                    mConsultantBean.getData().getImage(),
                                    mConsultantBean.getData().getName(),
                                    s, price);
                        }
                    }
                });
        builder.show();
    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone and returns whole
     * seconds since the epoch. Integer division drops the milliseconds. A string that does not
     * match the pattern yields null rather than throwing.
     */
    public static Long getStringTimestamp(String date) {
        Long currentTime;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = formatter.parse(date);
            long time = date1.getTime();
            currentTime = time / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            currentTime = null;
        }
        return currentTime;
    }

    /**
     * init fragment
     */
    private void initChatFragment() {
        titleBarMessage.setRightLayoutVisibility(View.GONE);
        fragment = new ChatFragment(getSupportFragmentManager());
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("conversationId", conversationId);
        fragmentArgs.putInt("chatType", chatType);
        fragmentArgs.putString("history_msg_id", historyMsgId);
        fragmentArgs.putString("type", type);
        fragmentArgs.putBoolean("isRoaming", DemoHelper.getInstance().getModel().isMsgRoaming());
        fragment.setArguments(fragmentArgs);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment, "chat").commit();
        // The fragment's button callback is ignored until consultant data exists. Type 0 opens the
        // answer dialog for the consultant's evaluation id, and any other type opens the record
        // dialog.
        fragment.setPOSClickListener(new ChatFragment.POSClickListener() {
            @Override
            public void PartitionId(int type) {
                if (mConsultantBean == null) {
                    return;
                }
                if (type == 0) {
                    new AnswerDialog.Builder(ChatActivity.this, mConsultantBean.getData().getEvaluateId(), conversationId)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .show();
                } else {
                    new RecordDialog.Builder(ChatActivity.this, conversationId)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .show();
                }
            }
        });
    }

    /**
     * set right group
     */
    private void setTitleBarRight() {
        // Single chats (type 1) get the user-info icon; every other chat type gets the group-info
        // icon.
        if (chatType == 1) {
            titleBarMessage.setRightImageResource(R.drawable.chat_user_info);
        } else {
            titleBarMessage.setRightImageResource(R.drawable.chat_group_info);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleBarMessage.setOnBackPressListener(this);
        titleBarMessage.setOnRightClickListener(this);
        fragment.setOnFragmentInfoListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            initIntent(intent);
            initChatFragment();
            fragment.setOnFragmentInfoListener(this);
            initData();
        }
    }

    private ChatViewModel viewModel;
    private EMMessageListener em_message_listener;
    /**
     * Ensures the qingsu_order observer is added only on the first onResume. Without it, every
     * resume would add another observer, and a single event would send the success_order message
     * several times.
     */
    private boolean qingsuOrderObserved;
    /**
     * Limits the offline welcome texts to one send per intent. initIntent resets it, and onResume
     * sets it before sending.
     */
    private boolean offlineSent;

    @Override
    protected void initData() {
        super.initData();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        MessageViewModel messageModel = new ViewModelProvider(this).get(MessageViewModel.class);
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        viewModel.getDeleteObservable().observe(this, response -> {
            // A successful delete is re-broadcast as a message_change event so other screens
            // refresh, then this screen closes.
            parseResource(response, new OnResourceParseCallback<EaseEvent>() {
                @Override
                public void onSuccess(EaseEvent data) {
                    // notify the message change
                    messageModel.getMessageChange().with("message_change", EaseEvent.class).setValue(data);
                    // finish current activity
                    finish();
                }
            });
        });

        viewModel.getChatRoomObservable().observe(this, response -> {
            // Fires after setDefaultTitle asked for a chat room that was not cached; once loaded,
            // the title is built again.
            parseResource(response, new OnResourceParseCallback<EMChatRoom>() {
                @Override
                public void onSuccess(EMChatRoom data) {
                    setDefaultTitle();
                }
            });
        });

        // update event
        messageModel.getMessageChange().with("group_change", EaseEvent.class).observe(this, event -> {
            if (event == null) {
                return;
            }
            if (event.isGroupLeave() && TextUtils.equals(conversationId, event.message)) {
                finish();
            }
        });
        // change chat room event
        messageModel.getMessageChange().with("chat_room_change", EaseEvent.class).observe(this, event -> {
            if (event == null) {
                return;
            }
            if (event.isChatRoomLeave() && TextUtils.equals(conversationId, event.message)) {
                finish();
            }
        });
        // message forward send status event
        messageModel.getMessageChange().with("message_forward", EaseEvent.class).observe(this, event -> {
            if (event == null) {
                return;
            }
            if (event.isMessageChange()) {
                showSnackBar(event.event);
            }
        });
        // contact change event
        messageModel.getMessageChange().with("contact_change", EaseEvent.class).observe(this, event -> {
            if (event == null) {
                return;
            }
            if (conversation == null) {
                finish();
            }
        });
        // Besides setting the title, this starts the first getConsultant request for single chats.
        setDefaultTitle();
        // Removes the listener from a previous initData call so that onNewIntent does not leave
        // two listeners reacting to the same messages.
        if (em_message_listener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(em_message_listener);
        }
        em_message_listener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> list) {
                //收到消息
                for (EMMessage message : list) {
                    // Only custom messages in this conversation are handled. The first matching
                    // substring wins, and contains is used rather than equals, so any event name
                    // that includes a keyword matches. Every branch reloads the order; "chatEnd"
                    // and "pourout_pay" also cancel the countdown first.
                    if (message.getType() == EMMessage.Type.CUSTOM && TextUtils.equals(conversationId, message.conversationId())) {
                        EMCustomMessageBody contentBody = (EMCustomMessageBody) message.getBody();

                        if (contentBody.event().contains("startPourout")) {
                            // getPouroutOrder takes its two ids in a role-dependent order: roles
                            // "1" and "3" pass their own mobile then the peer, and other roles
                            // pass the peer then their own mobile. Every call site in this class
                            // follows the same pattern.
                            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                                getPouroutOrder(UserHelper.getUserMobile(ChatActivity.this), conversationId);
                            } else {
                                getPouroutOrder(conversationId, UserHelper.getUserMobile(ChatActivity.this));
                            }

                        } else if (contentBody.event().contains("success_order")) {
                            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                                getPouroutOrder(UserHelper.getUserMobile(ChatActivity.this), conversationId);
                            } else {
                                getPouroutOrder(conversationId, UserHelper.getUserMobile(ChatActivity.this));
                            }

                        } else if (contentBody.event().contains("addManualConsultation")) {
                            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                                getPouroutOrder(UserHelper.getUserMobile(ChatActivity.this), conversationId);
                            } else {
                                getPouroutOrder(conversationId, UserHelper.getUserMobile(ChatActivity.this));
                            }

                        } else if (contentBody.event().contains("chatEnd")) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                                getPouroutOrder(UserHelper.getUserMobile(ChatActivity.this), conversationId);
                            } else {
                                getPouroutOrder(conversationId, UserHelper.getUserMobile(ChatActivity.this));
                            }
                        } else if (contentBody.event().contains("pourout_pay")) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                                getPouroutOrder(UserHelper.getUserMobile(ChatActivity.this), conversationId);
                            } else {
                                getPouroutOrder(conversationId, UserHelper.getUserMobile(ChatActivity.this));
                            }
                        } else if (contentBody.event().contains("chatNum")) {
                            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                                getPouroutOrder(UserHelper.getUserMobile(ChatActivity.this), conversationId);
                            } else {
                                getPouroutOrder(conversationId, UserHelper.getUserMobile(ChatActivity.this));
                            }
                        }
                    }
                    String startPourout = message.getStringAttribute("startPourout", "");
                    LogUtils.e("homeCounselorList---" + message.getStringAttribute("homeCounselorList", ""));
                    LogUtils.e("123custom---" + message.getBody().toString());
                    LogUtils.e("123custom---" + message.getType());
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                LogUtils.e("onCmdMessageReceived---------------------");
                // The body runs on the UI thread because it updates views and the message list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                for (EMMessage msg : list) {
                    EMCmdMessageBody body = (EMCmdMessageBody) msg.getBody();
                    // "agree" and "refuse" name a local message through the messageid attribute.
                    // Its body is replaced with an orderStatus body whose state is 1 or 2, saved
                    // locally, the list is refreshed and the consultant is reloaded. A missing
                    // attribute makes getStringAttribute throw HyphenateException, which skips the
                    // update.
                    if ("agree".equals(body.action())) {
                        try {
                            String messageid = msg.getStringAttribute("messageid");
                            final EMMessage message = EMClient.getInstance().chatManager().getMessage(messageid);

                            // timeCount comes from mConsultantBean and is left out until
                            // consultant data has loaded.
                            EMCustomMessageBody messageBody = new EMCustomMessageBody("orderStatus");
                            Map<String, String> orderStatus = new HashMap<>();
                            orderStatus.put("state", "1");
                            if (mConsultantBean != null && mConsultantBean.getData() != null) {
                                orderStatus.put("timeCount", "" + mConsultantBean.getData().getOrder().getTimes());
                            }
                            messageBody.setParams(orderStatus);
                            message.setBody(messageBody);
                            EMClient.getInstance().chatManager().updateMessage(message);
                            fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                            getConsultant();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    } else if ("refuse".equals(body.action())) {
                        try {
                            String messageid = msg.getStringAttribute("messageid");
                            final EMMessage message = EMClient.getInstance().chatManager().getMessage(messageid);

                            EMCustomMessageBody messageBody = new EMCustomMessageBody("orderStatus");
                            Map<String, String> orderStatus = new HashMap<>();
                            orderStatus.put("state", "2");
                            if (mConsultantBean != null && mConsultantBean.getData() != null) {
                                orderStatus.put("timeCount", "" + mConsultantBean.getData().getOrder().getTimes());
                            }
                            messageBody.setParams(orderStatus);
                            message.setBody(messageBody);
                            EMClient.getInstance().chatManager().updateMessage(message);
                            fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                            getConsultant();

                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    } else if ("getOrderid".equals(body.action())) {
                        getConsultant();
                    } else {
                        time_llyt.setVisibility(View.GONE);
                    }

                }
                    }
                });
            }

            @Override
            public void onMessageRead(List<EMMessage> list) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {

            }
        };
        // The listener is added after the old one has been removed above. onDestroy removes it,
        // since the chat manager would otherwise keep a reference to this activity.
        EMClient.getInstance().chatManager().addMessageListener(em_message_listener);
        // Loads the block/status banner, then, for the fixed conversation id, sends a welcome
        // custom message. That happens each time initData runs, including after onNewIntent.
        getUserChatStatus(chatType);
        if (conversationId.equals("10112341111")) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
            message.setFrom(UserHelper.getUserMobile(this));
            message.setTo(conversationId);
            EMCustomMessageBody body = new EMCustomMessageBody("homeCounselorWelcome");
            Map<String, String> params = new HashMap<>();
            params.put("content", "☀您好，我是您的专属客服晴晴😊很高兴为您服务。请问有什么需要帮助的吗？\n" +
                    "📪如果您有任何疑问，或是想深入了解我们的服务，都可以随时告诉我哦~\n" +
                    "💻客服在线时间为工作日9:30—18:30，其余时间可能会回复不及时～晴晴看到后会在第一时间回复您🥰");
            body.setParams(params);
            message.addBody(body);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * Loads the current session order between two ids and rewrites most order-related state from
     * the reply. Failures and non-200 codes leave everything untouched.
     */
    private void getPouroutOrder(String from, String to) {
        AppNetApi.getPouroutOrder("" + from, "" + to, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                orderServiceBean = GsonUtils.jsonToBean(response, OrderServiceBean.class);
                if (orderServiceBean.code == 200) {
                    // Role "1" gets an empty hint. Other roles store the server's free-message
                    // count and show a hint naming it, with every digit run coloured. For example,
                    // chatNum 3 colours the "3", and 0 or less shows the used-up text instead.
                    if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1")) {
                        fragment.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("");
                    } else {
                        SharedUtils.getInstance(ChatActivity.this).setMsg(orderServiceBean.chatNum);
                        SharedUtils.getInstance(ChatActivity.this).setConsultant(true);
                        if (SharedUtils.getInstance(ChatActivity.this).getMsg() <= 0) {
                            fragment.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("免费对话次数已用完");
                        } else {
                            String aa = "可免费" + SharedUtils.getInstance(ChatActivity.this).getMsg() + "句对话";
                            SpannableStringBuilder builder = new SpannableStringBuilder(aa);
                            Pattern p = Pattern.compile("\\d+");
                            Matcher m = p.matcher(aa);
                            while (m.find()) {
                                builder.setSpan(
                                        new ForegroundColorSpan(Color.parseColor("#31c5ca")), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            fragment.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint(builder);
                        }
                    }

                    fragment.chatLayout.setCommonOrderVisible();
                    // Roles "0" and "2" get the server's suggested phrases for users, wrapped as
                    // ChatCommonBean.Data entries. Roles "1" and "3" keep the list loaded by
                    // getUsefulExpressions.
                    if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("0") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("2")) {
                        List<ChatCommonBean.Data> data_list = new ArrayList<>();
                        for (int i = 0; i < orderServiceBean.consulting_expressions.user.size(); i++) {
                            ChatCommonBean.Data data = new ChatCommonBean.Data();
                            data.content = orderServiceBean.consulting_expressions.user.get(i);
                            data_list.add(data);
                        }
                        fragment.chatLayout.setDataCommon(data_list, UserHelper.getUserBean(ChatActivity.this).user.role);
                    }

                    // The whole reply is published to the shared view model so other observers see
                    // the same order state.
                    AppActivity.customViewModel.setChat_common(orderServiceBean);
                    // An empty orderId means no order: the quick-order entry is reset (shown only
                    // for roles other than "1" and "3"), the static order fields are cleared and
                    // both session flags are turned off. When status is "2" a homeCounselorSever
                    // message is also sent.
                    if (TextUtils.isEmpty(orderServiceBean.data.orderId)) {
                        fragment.chatLayout.setQuickOrderText();
                        layout_jishi.setVisibility(View.GONE);
                        if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                            fragment.chatLayout.setQuickOrderGone();
                        } else {
                            fragment.chatLayout.setQuickOrderVisible();
                        }
                        orderid = "";
                        order_type = "";
                        SharedUtils.getInstance(ChatActivity.this).setWenZi(false);
                        SharedUtils.getInstance(ChatActivity.this).setYuYin(false);
                        if (!TextUtils.isEmpty(orderServiceBean.status)) {
                            if (orderServiceBean.status.equals("2")) {
                                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                message.setAttribute("homeCounselorList", "1");
                                message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                                message.setTo(conversationId);
                                EMCustomMessageBody body = new EMCustomMessageBody("homeCounselorSever");
                                Map<String, String> params = new HashMap<>();
                                params.put("content", "增加5分钟");
                                body.setParams(params);
                                message.addBody(body);
                                EMClient.getInstance().chatManager().sendMessage(message);
                                fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                            }
                        }
                    } else {
                        // With an order, its totals and id are copied into the static fields.
                        // yuLiaotype becomes "0" only for type "0" and "1" for every other type.
                        totalTime = orderServiceBean.data.totalTime;
                        times = orderServiceBean.data.times;
                        orderid = orderServiceBean.data.orderId;
                        order_type = orderServiceBean.data.type;
                        if (orderServiceBean.data.type.equals("0")) {
                            yuLiaotype = "0";
                        } else {
                            yuLiaotype = "1";
                        }
                        // Order status "6" shows the timer row and starts the countdown from
                        // data.times milliseconds, then sets the matching flag: voice for type
                        // "0", text for type "1", which also clears the hint. Type "1" is checked
                        // explicitly, so other types set neither flag.
                        if (orderServiceBean.data.status.equals("6")) {
                            fragment.chatLayout.setQuickOrderGone();
                            layout_jishi.setVisibility(View.VISIBLE);
                            setCountDownTimer(orderServiceBean.data.times);
                            if (orderServiceBean.data.type.equals("0")) {
                                SharedUtils.getInstance(ChatActivity.this).setYuYin(true);
                                yuLiaotype = "0";
                            } else {
                                if (orderServiceBean.data.type.equals("1")) {
                                    SharedUtils.getInstance(ChatActivity.this).setWenZi(true);
                                    yuLiaotype = "1";
                                    fragment.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("");
                                }
                            }
                            UserHelper.getUserBean(ChatActivity.this).user.role.equals("1");
                        } else {
                            // Any other order status shows the begin-order text, hides the timer
                            // and turns off both flags. When the reply status is "2" and the role
                            // is not "1", a homeCounselorSever message is sent.
                            orderid = orderServiceBean.data.orderId;
                            order_type = orderServiceBean.data.type;
                            fragment.chatLayout.setBeginOrderText();
                            layout_jishi.setVisibility(View.GONE);
                            if (orderServiceBean.status.equals("2") && !UserHelper.getUserBean(ChatActivity.this).user.role.equals("1")) {
                                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                message.setAttribute("homeCounselorList", "1");
                                message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                                message.setTo(conversationId);
                                EMCustomMessageBody body = new EMCustomMessageBody("homeCounselorSever");
                                Map<String, String> params = new HashMap<>();
                                params.put("content", "增加5分钟");
                                body.setParams(params);
                                message.addBody(body);
                                EMClient.getInstance().chatManager().sendMessage(message);
                                fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                            }
                            SharedUtils.getInstance(ChatActivity.this).setWenZi(false);
                            SharedUtils.getInstance(ChatActivity.this).setYuYin(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Remaining milliseconds from the last countdown tick. It stays at its previous value after
     * the timer is cancelled.
     */
    int currentTimes = 0;//当前剩余的倾诉时间

    @Override
    protected void onResume() {
        super.onResume();
        fragment.chatLayout.setCommonListener(this);
        fragment.chatLayout.setCommonAddEditListener(this);
        fragment.chatLayout.setQuickOrderListener(this);
        fragment.chatLayout.setCommonDialogListener(this);
        // Tapping the chat area, dragging the list or touching outside a message collapses the
        // common-phrase panel. The list's touch listener returns false so scrolling and clicks
        // still work.
        layout_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击别的地方收起
                fragment.chatLayout.hiddleChatCommon();
            }
        });
        fragment.chatLayout.getChatMessageListLayout().setOnMessageTouchListener(new EaseChatMessageListLayout.OnMessageTouchListener() {
            @Override
            public void onTouchItemOutside(View v, int position) {
                //点击别的地方收起
                fragment.chatLayout.hiddleChatCommon();
            }

            @Override
            public void onViewDragging() {
                //点击别的地方收起
                fragment.chatLayout.hiddleChatCommon();
            }
        });
        fragment.chatLayout.getChatMessageListLayout().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                fragment.chatLayout.hiddleChatCommon();
                return false;
            }
        });
        // Only the value "2" on common_refresh reloads the phrase list; any change on
        // common_delete reloads it.
        AppActivity.customViewModel.common_refresh.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String event = (String) o;
                if (event.equals("2")) {
                    getUsefulExpressions();
                }
            }
        });
        AppActivity.customViewModel.common_delete.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                getUsefulExpressions();
            }
        });

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        // Any posted value reloads the order. setQingsu("1") elsewhere in this class is the usual
        // trigger after a session starts or ends.
        AppActivity.customViewModel.qingsu.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String data = (String) o;
                if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                    getPouroutOrder(UserHelper.getUserMobile(ChatActivity.this), conversationId);
                } else {
                    getPouroutOrder(conversationId, UserHelper.getUserMobile(ChatActivity.this));
                }
            }
        });

        // Termination rules, checked in order: no order bean does nothing; an empty orderId shows
        // a no-order toast; a hidden timer refuses because the session has not started; a visible
        // timer refuses once 180000 ms or more have elapsed. For example, 900000 - 700000 = 200000
        // is refused, while 900000 - 800000 = 100000 opens the confirm dialog.
        AppActivity.customViewModel.termination.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String data = (String) o;
                if (orderServiceBean != null) {
                    if (TextUtils.isEmpty(orderServiceBean.data.orderId)) {
                        com.blankj.utilcode.util.ToastUtils.showShort("当前暂无订单");
                    } else {
                        if (layout_jishi.getVisibility() == View.GONE) {
                            com.blankj.utilcode.util.ToastUtils.showShort("聊愈暂未开始，不可终止服务");
                        } else {
                            if (layout_jishi.getVisibility() == View.VISIBLE) {
                                if ((totalTime - currentTimes) >= (3 * 60 * 1000)) {
                                    if (!TextUtils.isEmpty(orderServiceBean.data.orderId)) {
                                        com.blankj.utilcode.util.ToastUtils.showShort("计时已超过三分钟，不可终止服务");
                                    }
                                } else {
                                    ConfirmTerminationDialogFragment terminationDialogFragment = ConfirmTerminationDialogFragment.newInstance("确定要终止服务吗？");
                                    terminationDialogFragment.show(getSupportFragmentManager(), "zhongzhi");
                                    terminationDialogFragment.setGuanZhuListener(new ConfirmTerminationDialogFragment.GuanZhuListener() {
                                        @Override
                                        public void guanZhu(int type) {
                                            if (type == 1) {
                                                // After the server stops the session, a chatEnd
                                                // custom message goes to the peer, whose listener
                                                // cancels its own timer and reloads. Locally the
                                                // countdown is cancelled and qingsu is posted so the
                                                // order state is reloaded. The server's reply code
                                                // is not checked.
                                                AppNetApi.stopPourout(orderServiceBean.data.orderId + "", new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {

                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                                        message.setAttribute("homeCounselorList", "1");
                                                        message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                                                        message.setTo(conversationId);
                                                        EMCustomMessageBody body = new EMCustomMessageBody("chatEnd");
                                                        Map<String, String> params = new HashMap<>();
                                                        params.put("content", "增加5分钟");
                                                        body.setParams(params);
                                                        message.addBody(body);
                                                        EMClient.getInstance().chatManager().sendMessage(message);
                                                        fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                                                        if (countDownTimer != null) {
                                                            countDownTimer.cancel();
                                                        }
                                                        AppActivity.customViewModel.setQingsu("1");
                                                    }
                                                });
                                                terminationDialogFragment.dismiss();
                                            } else {
                                                terminationDialogFragment.dismiss();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Reached only when the timer row is INVISIBLE, neither GONE nor
                                // VISIBLE. It shows the same confirmation, but the success path
                                // here does not post to qingsu.
                                ConfirmTerminationDialogFragment terminationDialogFragment = ConfirmTerminationDialogFragment.newInstance("确定要终止服务吗？");
                                terminationDialogFragment.show(getSupportFragmentManager(), "zhongzhi");
                                terminationDialogFragment.setGuanZhuListener(new ConfirmTerminationDialogFragment.GuanZhuListener() {
                                    @Override
                                    public void guanZhu(int type) {
                                        if (type == 1) {
                                            AppNetApi.stopPourout(orderServiceBean.data.orderId + "", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {

                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                                    message.setAttribute("homeCounselorList", "1");
                                                    message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                                                    message.setTo(conversationId);
                                                    EMCustomMessageBody body = new EMCustomMessageBody("chatEnd");
                                                    Map<String, String> params = new HashMap<>();
                                                    params.put("content", "增加5分钟");
                                                    body.setParams(params);
                                                    message.addBody(body);
                                                    EMClient.getInstance().chatManager().sendMessage(message);
                                                    fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                                                    if (countDownTimer != null) {
                                                        countDownTimer.cancel();
                                                    }
                                                }
                                            });
                                            terminationDialogFragment.dismiss();
                                        } else {
                                            terminationDialogFragment.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });

        if (!qingsuOrderObserved) {
            qingsuOrderObserved = true;
        AppActivity.customViewModel.qingsu_order.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // A finished purchase arrives as a StopOrderBean. Its server id, type and caseBase
                // are stored, then a success_order message announces the order to the peer with
                // the type, order id, count and an optional "time" attribute.
                StopOrderBean data = (StopOrderBean) o;
                LogUtils.e("service_id------------" + data.serverid);
                service_id = data.serverid;
                yuLiaotype = data.type;
                caseBase = data.caseBase;
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                message.setAttribute("homeCounselorList", "1");
                if (yuLiaotype.equals("0")) {
                    message.setAttribute("type", "语音");
                    // The first matching substring decides the time attribute, checked as 15, 30,
                    // 45 and then 60. So a caseBase containing "150" yields "15", and one
                    // containing none of the four sends no time attribute.
                    if (caseBase.contains("15")) {
                        message.setAttribute("time", "15");
                    } else if (caseBase.contains("30")) {
                        message.setAttribute("time", "30");
                    } else if (caseBase.contains("45")) {
                        message.setAttribute("time", "45");
                    } else if (caseBase.contains("60")) {
                        message.setAttribute("time", "60");
                    }
                    SharedUtils.getInstance(ChatActivity.this).setYuYin(true);
                } else {
                    message.setAttribute("type", "文字");
                    if (caseBase.contains("15")) {
                        message.setAttribute("time", "15");
                    } else if (caseBase.contains("30")) {
                        message.setAttribute("time", "30");
                    } else if (caseBase.contains("45")) {
                        message.setAttribute("time", "45");
                    } else if (caseBase.contains("60")) {
                        message.setAttribute("time", "60");
                    }
                }
                message.setAttribute("orderid", data.orderid + "");
                message.setAttribute("num", data.count+"");
                message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                message.setTo(conversationId);
                EMCustomMessageBody body = new EMCustomMessageBody("success_order");
                Map<String, String> params = new HashMap<>();
                params.put("content", "增加5分钟");
                body.setParams(params);
                message.addBody(body);
                EMClient.getInstance().chatManager().sendMessage(message);
                fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
            }
        });
        }
        // Both count observers rebuild the input hint from the stored free-message count in the
        // same way as getPouroutOrder.
        CustomViewModel.getInstance(this).number_voice.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (SharedUtils.getInstance(ChatActivity.this).getMsg() <= 0) {
                    fragment.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("免费对话次数已用完");
                } else {
                    String aa = "免费对话还剩" + SharedUtils.getInstance(ChatActivity.this).getMsg() + "句";
                    SpannableStringBuilder builder = new SpannableStringBuilder(aa);
                    Pattern p = Pattern.compile("\\d+");
                    Matcher m = p.matcher(aa);
                    while (m.find()) {
                        builder.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#31c5ca")), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    fragment.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint(builder);
                }
            }
        });

        CustomViewModel.getInstance(this).number.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (SharedUtils.getInstance(ChatActivity.this).getMsg() <= 0) {
                    fragment.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("免费对话次数已用完");
                } else {
                    String aa = "免费对话还剩" + SharedUtils.getInstance(ChatActivity.this).getMsg() + "句";
                    SpannableStringBuilder builder = new SpannableStringBuilder(aa);
                    Pattern p = Pattern.compile("\\d+");
                    Matcher m = p.matcher(aa);
                    while (m.find()) {
                        builder.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#31c5ca")), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    fragment.chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint(builder);
                }
                // The second observer also reacts to the quick button's label. The "立即倾诉" label
                // opens a purchase prompt whose text depends on status: empty, "1"/"2", or
                // anything else. Confirming it records tracking and opens the order screen
                // (request 2024). The "我要开始" label only shows a used-up toast.
                if (tv_qingsu.getText().toString().trim().equals("立即倾诉")) {
                    TalkNumberDialogFragment terminationDialogFragment = TalkNumberDialogFragment.newInstance(TextUtils.isEmpty(status) ? "免费对话次数已用完，您可购买后和老师马上聊愈" : !status.equals("1") && !status.equals("2") ? "免费对话次数已用完，购买后可再获得5次，待老师上线后开始聊愈" : "免费对话次数已用完，老师目前在线，您可购买后和老师马上聊愈");
                    terminationDialogFragment.show(getSupportFragmentManager(), "zhongzhi");
                    terminationDialogFragment.setGuanZhuListener(new TalkNumberDialogFragment.GuanZhuListener() {
                        @Override
                        public void guanZhu(int type) {
                            if (type == 1) {
                                terminationDialogFragment.dismiss();
                                if (!TextUtils.isEmpty(conversationId)) {
                                    HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_message_cl");
                                    hashMap.put("kid", "3");
                                    hashMap.put("name1", TextUtils.isEmpty(titleName.getText().toString()) ? conversationId : titleName.getText().toString());
                                    AppNetApi.getMaiDian(hashMap, null);
                                    startActivityForResult(new Intent(ChatActivity.this, SubmitOrderActivity.class).putExtra("mobile", conversationId), 2024);
                                    overridePendingTransition(0, 0);
                                }
                            } else {
                                terminationDialogFragment.dismiss();
                            }
                        }
                    });

                } else if (tv_qingsu.getText().toString().trim().equals("我要开始")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("免费对话次数已用完");
                }
            }
        });


        // Type "2" shows quick order for roles other than "1" and "3" and loads the order. Welcome
        // texts then follow status: "2" sends each entry in messages when the conversation is
        // empty, "0" sends offline_message once per intent, and any other non-empty status sends
        // messages for non-consultant roles when the conversation is empty.
        if (type.equals("2")) {
            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                fragment.chatLayout.setQuickOrderGone();
            } else {
                fragment.chatLayout.setQuickOrderVisible();
            }
            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                getPouroutOrder(UserHelper.getUserMobile(ChatActivity.this), conversationId);
            } else {
                getPouroutOrder(conversationId, UserHelper.getUserMobile(ChatActivity.this));
            }
            if (TextUtils.isEmpty(status)) {

            } else if (status.equals("2")) {
                //如果无消息就发这个
                if (conversation.getAllMessages().size() <= 0) {
                    if (messages != null) {
                        if (messages.size() > 0) {
                            for (int i = 0; i < messages.size(); i++) {
                                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                message.setAttribute("homeCounselorList", "1");
                                message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                                message.setTo(conversationId);
                                EMCustomMessageBody body = new EMCustomMessageBody("homeCounselorWelcome");
                                Map<String, String> params = new HashMap<>();
                                params.put("content", messages.get(i));
                                body.setParams(params);
                                message.addBody(body);
                                EMClient.getInstance().chatManager().sendMessage(message);
                            }
                        }
                        fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                    }
                }
            } else if (status.equals("0")) {
                if (offline_message != null && !offlineSent) {
                    offlineSent = true;
                    if (offline_message.size() > 0) {
                        for (int i = 0; i < offline_message.size(); i++) {
                            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                            message.setAttribute("homeCounselorList", "1");
                            message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                            message.setTo(conversationId);
                            EMCustomMessageBody body = new EMCustomMessageBody("homeCounselorWelcome");
                            Map<String, String> params = new HashMap<>();
                            params.put("content", offline_message.get(i));
                            body.setParams(params);
                            message.addBody(body);
                            EMClient.getInstance().chatManager().sendMessage(message);
                        }
                    }
                    fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                }

            } else {
                if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {

                } else {
                    //如果无消息就发这个
                    if (conversation.getAllMessages().size() <= 0) {

                        if (messages != null) {
                            if (messages.size() > 0) {
                                for (int i = 0; i < messages.size(); i++) {
                                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                    message.setAttribute("homeCounselorList", "1");
                                    message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                                    message.setTo(conversationId);
                                    EMCustomMessageBody body = new EMCustomMessageBody("homeCounselorWelcome");
                                    Map<String, String> params = new HashMap<>();
                                    params.put("content", messages.get(i));
                                    body.setParams(params);
                                    message.addBody(body);
                                    EMClient.getInstance().chatManager().sendMessage(message);
                                }
                            }
                            fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                        }
                    }
                }

            }
        } else if (type.equals("1")) {
            // Type "1" inspects the last local message. A homeCounselorList attribute, or a custom
            // parameter of that name, marks a consultation chat: the consultant flag is set, quick
            // order is shown by role and the order is loaded. Otherwise quick order is hidden.
            // With no messages, nothing happens.
            if (conversation.getAllMessages().size() > 0) {
                Map<String, String> params = null;
                EMConversation conversation1 = EMClient.getInstance().chatManager().getConversation(conversationId);
                String content = conversation1.getLastMessage().getBody().toString();
                try {
                    if (conversation1.getLastMessage().getType() == EMMessage.Type.CUSTOM) {
                        EMCustomMessageBody contentBody = (EMCustomMessageBody) conversation1.getLastMessage().getBody();
                        params = contentBody.getParams();
                    }
                    if (conversation1.getLastMessage().getAttributes().containsKey("homeCounselorList")) {
                        String list =conversation1.getLastMessage().getStringAttribute("homeCounselorList");
                        SharedUtils.getInstance(this).setConsultant(true);
                        if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                            fragment.chatLayout.setQuickOrderGone();
                        } else {
                            fragment.chatLayout.setQuickOrderVisible();
                        }
                        if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                            getPouroutOrder(UserHelper.getUserMobile(ChatActivity.this), conversationId);
                        } else {
                            getPouroutOrder(conversationId, UserHelper.getUserMobile(ChatActivity.this));
                        }
                    } else {
                        if (params != null && params.containsKey("homeCounselorList")) {
                            SharedUtils.getInstance(this).setConsultant(true);
                            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                                fragment.chatLayout.setQuickOrderGone();
                            } else {
                                fragment.chatLayout.setQuickOrderVisible();
                            }
                            if (UserHelper.getUserBean(ChatActivity.this).user.role.equals("1") || UserHelper.getUserBean(ChatActivity.this).user.role.equals("3")) {
                                getPouroutOrder(UserHelper.getUserMobile(ChatActivity.this), conversationId);
                            } else {
                                getPouroutOrder(conversationId, UserHelper.getUserMobile(ChatActivity.this));
                            }
                        } else {
                            fragment.chatLayout.setQuickOrderGone();
                        }
                    }

                } catch (HyphenateException e) {
                    e.printStackTrace();
                }


            }
        } else {
            // Any other type hides quick order and turns on both the text and voice flags.
            fragment.chatLayout.setQuickOrderGone();
            SharedUtils.getInstance(this).setWenZi(true);
            SharedUtils.getInstance(this).setYuYin(true);
        }
    }


    /**
     * Asks the server for the chat relationship state. Data "0" hides the banner. "1", "2" and "3"
     * show the server's error message, and the empty click listener makes the banner clickable so
     * taps on it do not reach the views beneath. Other values leave the banner as it was.
     */
    public void getUserChatStatus(int chatType) {
        AppNetApi.getUserChatStatus(conversationId, chatType, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                ChatStatusBean chatStatusBean = GsonUtils.jsonToBean(response, ChatStatusBean.class);
                if (chatStatusBean.getCode() == 200) {
                    if (chatStatusBean.getData().equals("0")) {
                        layout_status.setVisibility(View.GONE);
                    } else if (chatStatusBean.getData().equals("1")) {
                        layout_status.setVisibility(View.VISIBLE);
                        tv_status.setText("" + chatStatusBean.getErrormsg());
                        layout_status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else if (chatStatusBean.getData().equals("2")) {
                        layout_status.setVisibility(View.VISIBLE);
                        tv_status.setText("" + chatStatusBean.getErrormsg());
                        layout_status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else if (chatStatusBean.getData().equals("3")) {
                        layout_status.setVisibility(View.VISIBLE);
                        tv_status.setText("" + chatStatusBean.getErrormsg());
                        layout_status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateConsultEvent event) {

    }

    /**
     * State 0 sends the order cards and the "getOrderid" CMD, state 1 starts the consultation and
     * state 2 rejects it. The last two read mConsultantBean's order id, so they need consultant
     * data to be loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateTimeEvent event) {

        if (event.state == 0) {
            EaseUser info = DemoHelper.getInstance().getUserInfo(conversationId);
            sendUserCardMessage(info, mConsultTime);
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
            message.setChatType(EMMessage.ChatType.Chat);
            EMCmdMessageBody cmdBody;
            cmdBody = new EMCmdMessageBody("getOrderid");
            message.addBody(cmdBody);
            message.setTo(conversationId);
            EMClient.getInstance().chatManager().sendMessage(message);
        }

        if (event.state == 1) {
            consultStart();
        }
        if (event.state == 2) {
            consultReject();
        }
    }


    /**
     * When an assistant with an image exists, the two entries use the light background with dark
     * text, show the avatar, and open the division screen. Otherwise they use the brand background
     * with white text, hide the avatar, and open the matching screen. Non-200 replies change
     * nothing.
     */
    public void checkAssistantDialog() {
        AppNetApi.getUserConsultantAndPlan(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String localizedMessage = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                CheckAssistantBean assistantBean = GsonUtils.jsonToBean(response, CheckAssistantBean.class);
                if (assistantBean.getCode() == 200) {
                    if (assistantBean.getConsultant() != null && !TextUtils.isEmpty(assistantBean.getConsultant().getImage())) {
                        consultant.setBackgroundResource(R.drawable.bg_radius_3_eeeff1);
                        programme.setBackgroundResource(R.drawable.bg_radius_3_eeeff1);
                        consultant_name.setTextColor(0xff333333);
                        programme_tv.setTextColor(0xff333333);
                        head1_tv.setVisibility(View.VISIBLE);
                        arrow_right.setImageResource(R.drawable.arrow_right3);
                        arrow_right1.setImageResource(R.drawable.arrow_right3);
                        GlideUtil.setImage(head1_tv, TextUtils.isEmpty(assistantBean.getConsultant().getImage()) ? "" : assistantBean.getConsultant().getImage(), R.drawable.mine_detaful_head);
                        consultant.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConsultDivisionActivity.start(v.getContext(), "", "0");
                            }
                        });
                    } else {//无主理人
                        consultant.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                        programme.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                        consultant_name.setTextColor(0xffffffff);
                        programme_tv.setTextColor(0xffffffff);
                        head1_tv.setVisibility(View.GONE);
                        arrow_right.setImageResource(R.drawable.arrow_right2);
                        arrow_right1.setImageResource(R.drawable.arrow_right2);
                        consultant.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConsultMatchingActivity.start(v.getContext());
                            }
                        });
                    }
                }
            }
        });
    }

    private void showSnackBar(String event) {
        Snackbar.make(titleBarMessage, event, Snackbar.LENGTH_SHORT).show();
    }

    private void setDefaultTitle() {
        // Title priority: the group name for type 2; for type 3 the cached room name, falling back
        // to the id when it is empty; otherwise the provider's nickname, falling back to the id.
        // An uncached room starts an async fetch and returns early, skipping the back button and
        // getConsultant until the observer calls back.
        String title = null;
        // you can change default title logic
        if (chatType == 2) {
            title = GroupHelper.getGroupName(conversationId);
        } else if (chatType == 3) {
            EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(conversationId);
            if (room == null) {
                viewModel.getChatRoom(conversationId);
                return;
            } else {
                if (TextUtils.isEmpty(room.getName())) {
                    title = conversationId;
                } else {
                    title = room.getName();
                }
            }
        } else {
            EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
            if (userProvider != null) {
                EaseUser user = userProvider.getUser(conversationId);
                if (user != null) {
                    title = user.getNickname();
                } else {
                    title = conversationId;
                }
            } else {
                title = conversationId;
            }
        }
        titleBarMessage.setTitle(title);
        titleName.setText(title);
        // The back button collapses the input extensions and the keyboard before finishing.
        // Because setDefaultTitle also runs on every TypingEnd event, each of those events
        // triggers another getConsultant request.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IChatPrimaryMenu primaryMenu = fragment.chatLayout.getChatInputMenu().getPrimaryMenu();
                primaryMenu.hideExtendStatus();
                primaryMenu.hideSoftKeyboard();
                finish();
            }
        });
        getConsultant();
    }

    private void consultStart() {
        // Starts the loaded consultant order on the server and reloads the consultant on a 200
        // reply. consultReject below follows the same shape for rejecting it.
        AppNetApi.consultStart("" + mConsultantBean.getData().getOrder().getOrder_id(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String localizedMessage = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (successBean.getCode() == 200) {
                    getConsultant();
                }
            }
        });
    }

    private void consultReject() {
        AppNetApi.consultReject("" + mConsultantBean.getData().getOrder().getOrder_id(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String localizedMessage = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (successBean.getCode() == 200) {
                    getConsultant();
                }
            }
        });
    }

    /**
     * Closes the order on the server. On a 200 reply it reloads the consultant and sends an
     * orderStatus card with state 3 and the stored duration to the peer through the chat manager.
     */
    private void consultEnd() {

        AppNetApi.consultEnd("" + mConsultantBean.getData().getOrder().getOrder_id(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String localizedMessage = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (successBean.getCode() == 200) {
                    getConsultant();
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                    EMCustomMessageBody body = new EMCustomMessageBody("orderStatus");
                    Map<String, String> params = new HashMap<>();
                    params.put("state", "3");
                    params.put("timeCount", mConsultTime);
                    body.setParams(params);
                    message.setBody(body);
                    message.setTo(conversationId);
                    EMClient.getInstance().chatManager().sendMessage(message);

                }
            }
        });

    }

    /**
     * Group chats have no consultant, so the request is skipped. The reply replaces
     * mConsultantBean even when its code is not 200; only a 200 reply updates the header, the
     * cached name and avatar and the order buttons.
     */
    private void getConsultant() {
        if (chatType == 2) {
            return;
        }
        AppNetApi.getConsultant(conversationId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String localizedMessage = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                mConsultantBean = GsonUtils.jsonToBean(response, ConsultantBean.class);
                if (mConsultantBean.getCode() == 200) {


                    String ymd = (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
                    String key = conversationId + ymd;
                    int num = (int) SPUtils.getData(ChatActivity.this, key, 0);
                    helpCount.setText(mConsultantBean.getData().getHelpCount() + "人");
                    workYears.setText(mConsultantBean.getData().getWorkYears() + "" + "年");
                    onlineTv.setText("0".equals(mConsultantBean.getData().getOnline()) ? "离线" : "在线");
                    img_online.setVisibility("0".equals(mConsultantBean.getData().getOnline()) ? View.GONE : View.VISIBLE);
                    if (!TextUtils.isEmpty(mConsultantBean.getData().getImage())) {
                        GlideUtil.setImage(ivAvatar, mConsultantBean.getData().getImage(), R.drawable.default_head);
                    }
                    titleName.setText(mConsultantBean.getData().getName());
                    if(!TextUtils.isEmpty(mConsultantBean.getData().getName())){
                        // The name and avatar are cached under conversationId + "name" and +
                        // "avater", the same keys getUserInfo reads for call profiles. The remark
                        // is stored under the user's mobile plus the conversation id, and an empty
                        // remark clears it.
                        SPUtils.saveData(App.diaryApp, conversationId+"name",mConsultantBean.getData().getName());
                    }
                    if(!TextUtils.isEmpty(mConsultantBean.getData().getImage())){
                        SPUtils.saveData(App.diaryApp, conversationId+"avater",mConsultantBean.getData().getImage());
                    }
                    if(TextUtils.isEmpty(mConsultantBean.getData().getRemark())) {
                        SPUtils.saveData(ChatActivity.this, UserHelper.getUserMobile(ChatActivity.this) + conversationId, "");
                        tv_notes.setText("");
                        tv_notes.setVisibility(View.GONE);
                    }else {
                        SPUtils.saveData(ChatActivity.this, UserHelper.getUserMobile(ChatActivity.this) + conversationId, mConsultantBean.getData().getRemark() + "");
                        tv_notes.setText(mConsultantBean.getData().getRemark() + "");
                        tv_notes.setVisibility(View.VISIBLE);
                    }
                    // An ordered consultant with state 1 and positive rest seconds shows the timer
                    // and input and starts the ticker if it is not running; rest seconds of zero
                    // or less ends the order. States 0 and 3 show the order-chat button, other
                    // states show order-now, and having no order also shows order-now.
                    if (mConsultantBean.getData().getIsOrdered() != 0) {
                        mConsultTime = mConsultantBean.getData().getOrder().getTimes() + "";
                        if (mConsultantBean.getData().getOrder().getState() == 1) {
                            mTimeNight = mConsultantBean.getData().getOrder().getRestSeconds();
                            if (mTimeNight > 0) {
                                time_llyt.setVisibility(View.VISIBLE);
                                // The conversationId key holds "" while a timed order is active
                                // and "true" in every other outcome below.
                                SPUtils.saveData(ChatActivity.this, conversationId,"");
                                fragment.chatLayout.getChatInputMenu().setVisibility(View.VISIBLE);
                                downShow.setVisibility(View.GONE);
                                // msg marks a running ticker: an active-order reply starts it only
                                // when none is running. The handler re-posts itself every second
                                // and clears msg when the count ends.
                                if (msg == null) {
                                    msg = Message.obtain();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                }
                                findViewById(R.id.order_chat).setVisibility(View.GONE);
                                findViewById(R.id.wait_for).setVisibility(View.VISIBLE);
                                findViewById(R.id.order_now).setVisibility(View.GONE);
                            } else {
                                consultEnd();
                            }
                        } else if (mConsultantBean.getData().getOrder().getState() == 0) {
                            findViewById(R.id.time_llyt).setVisibility(View.GONE);
                            findViewById(R.id.order_chat).setVisibility(View.VISIBLE);
                            findViewById(R.id.wait_for).setVisibility(View.GONE);
                            findViewById(R.id.order_now).setVisibility(View.GONE);
                            SPUtils.saveData(ChatActivity.this, conversationId,"true");
                        } else if(mConsultantBean.getData().getOrder().getState()==3){
                            findViewById(R.id.time_llyt).setVisibility(View.GONE);
                            findViewById(R.id.order_chat).setVisibility(View.VISIBLE);
                            findViewById(R.id.wait_for).setVisibility(View.GONE);
                            findViewById(R.id.order_now).setVisibility(View.GONE);
                            SPUtils.saveData(ChatActivity.this, conversationId,"true");
                        } else {
                            findViewById(R.id.order_chat).setVisibility(View.GONE);
                            findViewById(R.id.wait_for).setVisibility(View.GONE);
                            findViewById(R.id.order_now).setVisibility(View.VISIBLE);
                            findViewById(R.id.time_llyt).setVisibility(View.GONE);
                            SPUtils.saveData(ChatActivity.this, conversationId,"true");
                        }
                    } else {
                        findViewById(R.id.order_chat).setVisibility(View.GONE);
                        findViewById(R.id.wait_for).setVisibility(View.GONE);
                        findViewById(R.id.order_now).setVisibility(View.VISIBLE);
                        findViewById(R.id.time_llyt).setVisibility(View.GONE);
                        SPUtils.saveData(ChatActivity.this, conversationId,"true");
                    }
                }
            }
        });
    }

    /**
     * on back press callback
     *
     * @param v view
     */
    @Override
    public void onBackPress(View v) {
        onBackPressed();
    }

    /**
     * on title bar right icon click
     *
     * @param v view
     */
    @Override
    public void onRightClick(View v) {
        // Only single chats open the settings screen; other chat types ignore the icon.
        if (chatType == 1) {
            SingleChatSetActivity.actionStart(mContext, conversationId);
        }
    }

    /**
     * chat error
     *
     * @param code     code
     * @param errorMsg error msg
     */
    @Override
    public void onChatError(int code, String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * send card message
     *
     * @param user
     */
    private void sendUserCardMessage(EaseUser user, String timecount) {
        // Sends two custom cards through the chat layout so they appear in the local list: an
        // orderStart card with state 0 and the given duration, then an orderStatus card with state
        // 0. HashMap accepts a null timeCount when mConsultTime has not been set yet.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody("orderStart");
        Map<String, String> params = new HashMap<>();
        params.put("state", "0");
        params.put("timeCount", timecount);
        body.setParams(params);
        message.setBody(body);
        message.setTo(conversationId);
        fragment.chatLayout.sendMessage(message);


        EMMessage message1 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body1 = new EMCustomMessageBody("orderStatus");
        Map<String, String> params1 = new HashMap<>();
        params1.put("state", "0");
        body1.setParams(params1);
        message1.setBody(body1);
        message1.setTo(conversationId);
        fragment.chatLayout.sendMessage(message1);
    }


    @Override
    public void onOtherTyping(String action) {
        // Typing begin swaps the title for the typing notice, and typing end rebuilds the normal
        // title through setDefaultTitle.
        if (TextUtils.equals(action, "TypingBegin")) {
            titleBarMessage.setTitle(getString(R.string.alert_during_typing));
        } else if (TextUtils.equals(action, "TypingEnd")) {
            setDefaultTitle();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.demo_activity_chat;
    }

    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mImmersionBar!=null){
            mImmersionBar.destroy();
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (em_message_listener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(em_message_listener);
        }
        EventBus.getDefault().unregister(this);
    }

    private void showDeliveryDialog() {
        // Collects text in a full-screen editor and sends it through the chat layout with the
        // second flag set to true.
        new FullEditDialogFragment.Builder(mContext)
                .setTitle(R.string.em_chat_group_read_ack)
                .setOnConfirmClickListener(R.string.em_chat_group_read_ack_send, new FullEditDialogFragment.OnSaveClickListener() {
                    @Override
                    public void onSaveClick(View view, String content) {
                        fragment.chatLayout.sendTextMessage(content, true);
                    }
                })
                .setConfirmColor(R.color.em_color_brand)
                .setHint(R.string.em_chat_group_read_ack_hint)
                .show();
    }

    public void addCallkitListener() {
        // Installs a call-kit listener on the EaseCallKit singleton. The field keeps it reachable
        // from this activity.
        callKitListener = new EaseCallKitListener() {
            @Override
            public void onInviteUsers(Context context, String[] userSs, JSONObject ext) {
                // The invite screen is started with FLAG_ACTIVITY_NEW_TASK because the callback's
                // context may not be an activity. The group id comes from the ext JSON when it has
                // entries and stays null otherwise.
                Intent intent = new Intent(context, ConferenceInviteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String groupId = null;
                if (ext != null && ext.length() > 0) {
                    try {
                        groupId = ext.getString("groupId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra("group_id", groupId);
                intent.putExtra("exist_members", userSs);
                context.startActivity(intent);
            }

            @Override
            public void onEndCallWithReason(EaseCallType callType, String channelName, EaseCallEndReason reason, long callTime) {
                String callString = callType != null ? callType.name() : " callType is null ";
                Log.e("blue", "onEndCallWithReason" + callString + " reason:" + reason + " time:" + callTime);
                // The duration is formatted as mm:ss in UTC so the milliseconds render as elapsed
                // time rather than a local clock time. For example, 75000 ms becomes "01:15".
                // Reason codes 1 to 7 replace that text with a fixed notice, and other codes keep
                // the duration.
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                String min = formatter.format(callTime);
                String hit = getString(R.string.call_duration) + min;
                if (reason.code == 1) {
                    hit = "已取消";
                }
                if (reason.code == 2) {
                    hit = "对方已取消";
                }
                if (reason.code == 3) {
                    hit = "对方已拒绝";
                }
                if (reason.code == 4) {
                    hit = "对方忙";
                }
                if (reason.code == 5) {
                    hit = "未接听";
                }
                if (reason.code == 6) {
                    hit = "对方超时未响应";
                }
                if (reason.code == 7) {
                    hit = "已在其他端处理";
                }
                Toast.makeText(ChatActivity.this, hit, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGenerateToken(String userId, String channelName, String appKey, EaseCallKitTokenCallback callback) {
                Log.e("blue", "onGenerateToken userId:" + userId + " channelName:" + channelName + " appKey:" + appKey);
                // The RTC token request is a GET on the token endpoint with the user account,
                // channel name and app key as query parameters. Its reply goes to the kit's
                // callback through getRtcToken.
                String requestUrl = tokenUrl + "?";
                requestUrl += "userAccount=" + userId;
                requestUrl += "&channelName=" + channelName;
                requestUrl += "&appkey=" + appKey;
                getRtcToken(requestUrl, callback);
            }

            @Override
            public void onReceivedCall(EaseCallType callType, String fromUserId, JSONObject ext) {
                // The caller's profile is set first. The session-start request runs only when
                // fromUserId is empty. For type "2" a 200 reply sends startPourout to the peer and
                // posts "1" to qingsu. For type "1" the same happens only when the last local
                // message carries homeCounselorList, and the server message is also shown.
                Log.e("blue", "onRecivedCall" + callType.name() + " fromUserId:" + fromUserId);
                setEaseCallKitUserInfo(fromUserId);
                if (TextUtils.isEmpty(fromUserId)) {
                    LogUtils.e("进来了-------" + fromUserId);
                    if (type.equals("2")) {
                        AppNetApi.startPourout(orderid, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                if (successBean.getCode() == 200) {
                                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                    message.setAttribute("homeCounselorList", "1");
                                    message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                                    message.setTo(conversationId);
                                    EMCustomMessageBody body = new EMCustomMessageBody("startPourout");
                                    Map<String, String> params = new HashMap<>();
                                    params.put("content", "增加5分钟");
                                    body.setParams(params);
                                    message.addBody(body);
                                    EMClient.getInstance().chatManager().sendMessage(message);
                                    fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                                    AppActivity.customViewModel.setQingsu("1");
                                }
                            }
                        });
                    } else {
                        if (type.equals("1")) {
                            if (EMClient.getInstance().chatManager().getConversation(conversationId).getAllMessages().size() > 0) {
                                EMConversation conversation1 = EMClient.getInstance().chatManager().getConversation(conversationId);
                                if(conversation1.getLastMessage().getAttributes().containsKey("homeCounselorList")){
                                    AppNetApi.startPourout(orderid, new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                            if (successBean.getCode() == 200) {
                                                com.blankj.utilcode.util.ToastUtils.showShort("" + successBean.getErrormsg());
                                                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                                message.setAttribute("homeCounselorList", "1");
                                                message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                                                message.setTo(conversationId);
                                                EMCustomMessageBody body = new EMCustomMessageBody("startPourout");
                                                Map<String, String> params = new HashMap<>();
                                                params.put("content", "增加5分钟");
                                                body.setParams(params);
                                                message.addBody(body);
                                                EMClient.getInstance().chatManager().sendMessage(message);
                                                fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                                                AppActivity.customViewModel.setQingsu("1");
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
                LogUtils.e("bbbbbbbbbbbbbbbbbbb-------" + fromUserId);
            }

            @Override
            public void onCallError(EaseCallKit.EaseCallError type, int errorCode, String description) {
                Log.e("blue", "123type---" + type);
                Log.e("blue", "123errorCode---" + errorCode);
                Log.e("blue", "123description---" + description);
            }

            @Override
            public void onInViteCallMessageSent() {
                LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
            }

            @Override
            public void onRemoteUserJoinChannel(String channelName, String userName, int uid, EaseGetUserAccountCallback callback) {
                // With no user name, the channel mapper is queried to translate the numeric uid
                // into an account. Otherwise the name is used directly and the callback receives a
                // one-entry list.
                if (TextUtils.isEmpty(userName)) {
                    String requestUrl = uIdUrl + "?";
                    requestUrl += "channelName=" + channelName;
                    requestUrl += "&userAccount=" + EMClient.getInstance().getCurrentUser();
                    requestUrl += "&appkey=" + EMClient.getInstance().getOptions().getAppKey();
                    getUserIdAgoraUid(uid, requestUrl, callback);
                } else {
                    setEaseCallKitUserInfo(userName);
                    EaseUserAccount easeUserAccount = new EaseUserAccount(uid, userName);
                    List<EaseUserAccount> accounts = new ArrayList<>();
                    accounts.add(easeUserAccount);
                    callback.onUserAccount(accounts);
                }

            }
        };
        EaseCallKit.getInstance().setCallKitListener(callKitListener);
    }

    private EaseCallKitListener callKitListener;
    private String tokenUrl = "https://a1.easemob.com/token/rtcToken/v1";
    private String uIdUrl = "https://a1.easemob.com/channel/mapper";


    /**
     * Fetches the RTC token off the main thread. A request exception yields null, which calls
     * onSetToken(null, 0). A 200 reply with a body supplies accessToken and agoraUserId. A non-200
     * code or an empty body calls onGetTokenError. A JSON parse failure is caught and no callback
     * method runs.
     */
    private void getRtcToken(String token, EaseCallKitTokenCallback callback) {
        new AsyncTask<String, Void, Pair<Integer, String>>() {
            @Override
            protected Pair<Integer, String> doInBackground(String... str) {
                try {
                    return EMHttpClient.getInstance().sendRequestWithToken(token, null, EMHttpClient.GET);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Pair<Integer, String> response) {
                if (null != response) {
                    try {
                        if (response.first == 200) {
                            String responseInfo = response.second;
                            if (responseInfo != null && responseInfo.length() > 0) {
                                try {
                                    JSONObject obj = new JSONObject(responseInfo);
                                    String rtcToken = obj.getString("accessToken");
                                    int agoraId = obj.getInt("agoraUserId");
                                    setEaseCallKitUserInfo(EMClient.getInstance().getCurrentUser());
                                    callback.onSetToken(rtcToken, agoraId);
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }
                            } else {
                                callback.onGetTokenError(response.first, response.second);
                            }
                        } else {
                            callback.onGetTokenError(response.first, response.second);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onSetToken(null, 0);
                }
            }
        }.execute(token);
    }


    /**
     * Looks up the channel's uid-to-account map. Each key under "result" is parsed as an integer
     * uid and its value becomes the account, and the uid equal to agoraUid also gets its profile
     * set. A non-numeric key throws inside the inner try, so no callback method runs. A null
     * response reports error code 100.
     */
    private void getUserIdAgoraUid(int agoraUid, String requestUrl, EaseGetUserAccountCallback callback) {
        new AsyncTask<String, Void, Pair<Integer, String>>() {
            @Override
            protected Pair<Integer, String> doInBackground(String... str) {
                try {
                    return EMHttpClient.getInstance().sendRequestWithToken(requestUrl, null, EMHttpClient.GET);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Pair<Integer, String> response) {
                if (null != response) {
                    try {
                        if (response.first == 200) {
                            String responseInfo = response.second;
                            List<EaseUserAccount> accounts = new ArrayList<>();
                            if (responseInfo != null && responseInfo.length() > 0) {
                                try {
                                    JSONObject obj = new JSONObject(responseInfo).getJSONObject("result");
                                    Iterator<String> iterator = obj.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next().toString();
                                        int uId = Integer.valueOf(key);
                                        String userId = obj.optString(key);
                                        if (uId == agoraUid) {
                                            setEaseCallKitUserInfo(userId);
                                        }
                                        EaseUserAccount easeUserAccount = new EaseUserAccount(uId, userId);
                                        accounts.add(easeUserAccount);
                                    }
                                    callback.onUserAccount(accounts);
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }
                            } else {
                                callback.onSetUserAccountError(response.first, response.second);
                            }
                        } else {
                            callback.onSetUserAccountError(response.first, response.second);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onSetUserAccountError(100, "response is null");
                }
            }
        }.execute(requestUrl);
    }

    /**
     * Registers the cached nickname and avatar for userId with the call kit. With no info object
     * the entry is still registered, just without a name or image.
     */
    private void setEaseCallKitUserInfo(String userId) {
        EaseUser emUserInfo = getUserInfo(userId);
        EaseCallUserInfo easeCallUserInfo = new EaseCallUserInfo();
        if (null != emUserInfo) {
            easeCallUserInfo.setNickName(emUserInfo.getNickname());
            easeCallUserInfo.setHeadImage(emUserInfo.getAvatar());
        }
        EaseCallKit.getInstance().getCallKitConfig().setUserInfo(userId, easeCallUserInfo);
    }

    /**
     * Returns the cached name and avatar right away. When no avatar is cached, the SDK fetch
     * stores any non-empty nickname and avatar URL for later calls; the object already returned is
     * not updated.
     */
    public EaseUser getUserInfo(String mobile) {
        EaseUser userInfo = new EaseUser();
        String name = (String) SPUtils.getData(App.diaryApp, mobile + "name", "");
        String image = (String) SPUtils.getData(App.diaryApp, mobile + "avater", "");
        userInfo.setAvatar(image);
        userInfo.setNickname(name);
        if(TextUtils.isEmpty(image)) {
            String[] usernames = new String[]{mobile};
            EMUserInfo.EMUserInfoType[] userInfoType = new EMUserInfo.EMUserInfoType[]{
                    EMUserInfo.EMUserInfoType.NICKNAME, EMUserInfo.EMUserInfoType.AVATAR_URL};
            EMClient.getInstance().userInfoManager().fetchUserInfoByAttribute(
                    usernames, userInfoType, new EMValueCallBack<Map<String, EMUserInfo>>() {
                        @Override
                        public void onSuccess(Map<String, EMUserInfo> userInfos) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    EMUserInfo userInfo = userInfos.get(mobile);
                                    if (userInfo != null) {
                                        if (null != userInfo.getNickname() && userInfo.getNickname().length() > 0) {
                                            SPUtils.saveData(App.diaryApp, mobile + "name", userInfo.getNickname());
                                        }
                                        if (null != userInfo.getAvatarUrl() && userInfo.getAvatarUrl().length() > 0) {
                                            SPUtils.saveData(App.diaryApp, mobile + "avater", userInfo.getAvatarUrl());
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(int error, String errorMsg) {

                        }
                    });
        }
        return userInfo;
    }

    @Override
    public void common(ChatCommonBean.Data data) {
        EMMessage message = EMMessage.createTextSendMessage(data.content + "", conversationId);
        message.setChatType(EMMessage.ChatType.Chat);
        message.setAttribute("homeCounselorList", "1");
        message.setFrom(UserHelper.getUserMobile(this));
        message.setTo(conversationId);
        EMClient.getInstance().chatManager().sendMessage(message);
        fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
        fragment.chatLayout.hiddleChatCommon();
    }

    @Override
    public void addEdit(int po) {
        // Position 1 opens the add-phrase screen with type "2", position 2 opens the phrase
        // management screen, and other positions are ignored.
        if (po == 1) {
            startActivity(new Intent(ChatActivity.this, ConsultantAddCommonActivity.class).putExtra("type","2"));
        } else if (po == 2) {
            startActivity(new Intent(ChatActivity.this, ConsultantCommonActivity.class));
        }

    }

    @Override
    public void quick(String text) {
        if (text.equals("立即倾诉")) {
            if (!TextUtils.isEmpty(conversationId)) {
                HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_message_cl");
                hashMap.put("kid", "3");
                hashMap.put("name1", TextUtils.isEmpty(titleName.getText().toString()) ? conversationId : titleName.getText().toString());
                AppNetApi.getMaiDian(hashMap, null);
                startActivityForResult(new Intent(ChatActivity.this, SubmitOrderActivity.class).putExtra("mobile", conversationId), 2024);
                overridePendingTransition(0, 0);
            }
        } else {
            if (text.equals("我要开始")) {
                if (!TextUtils.isEmpty(conversationId)) {
                    if (!TextUtils.isEmpty(service_id)) {
                        if (yuLiaotype.equals("0")) {
                            EMMessage message = EMMessage.createTextSendMessage("用户已点击“我要开始”，请您准备并开始计时，以正式启动本次聊愈订单。", conversationId);
                            message.setChatType(EMMessage.ChatType.Chat);
                            message.setAttribute("homeCounselorList", "1");
                            message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                            message.setTo(conversationId);
                            EMClient.getInstance().chatManager().sendMessage(message);
                            fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                        } else {
                            EMMessage message = EMMessage.createTextSendMessage("用户已点击“我要开始”，请您准备并开始计时，以正式启动本次聊愈订单。", conversationId);
                            message.setChatType(EMMessage.ChatType.Chat);
                            message.setAttribute("homeCounselorList", "1");
                            message.setFrom(UserHelper.getUserMobile(ChatActivity.this));
                            message.setTo(conversationId);
                            EMClient.getInstance().chatManager().sendMessage(message);
                            fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                        }
                    }
                }

            }
        }

    }

    @Override
    public void common_dialog() {
        // A common-status value of 1 opens the phrase panel and hides the extension area and the
        // soft keyboard; any other value leaves the panel as it is.
        if (fragment.chatLayout.getChatCommonStatus() == 1) {
            fragment.chatLayout.showChatCommon();
            fragment.chatLayout.getChatInputMenu().hideExtendContainer();
            fragment.chatLayout.getChatInputMenu().hideSoftKeyboard();
        } else {
            fragment.chatLayout.getChatCommonStatus();
        }

    }
}
