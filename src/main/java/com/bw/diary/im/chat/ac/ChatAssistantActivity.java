/*
 * Runs a one-to-one chat screen that wraps a ChatFragment and adds consultation ordering, a
 * countdown row, report and record dialogs, and a bottom tab bar that switches to other home
 * screens and then finishes. actionStart packs the conversation id and chat type into an intent.
 * initIntent reads them back, initView binds views and creates the fragment, and initData wires
 * view-model observers and an EMClient message listener. An order travels as chat traffic:
 * "orderStart" and "orderStatus" custom cards plus a "getOrderid" command go out, and incoming
 * "agree" or "refuse" commands rewrite a stored status card. EventBus events and server calls
 * (consultStart, consultReject, consultEnd) drive the later steps, and all of these read the
 * shared mConsultantBean and mConsultTime.
 */
package com.bw.diary.im.chat.ac;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.event.UpdateConsultEvent;
import com.bw.diary.event.UpdateTimeEvent;
import com.bw.diary.im.chat.ChatFragment;
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.GroupHelper;
import com.bw.diary.im.chat.base.BaseInitActivity;
import com.bw.diary.im.chat.dialog.FullEditDialogFragment;
import com.bw.diary.im.chat.entity.CheckAssistantBean;
import com.bw.diary.im.chat.entity.ConsultantBean;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.interfaceOrImplement.OnResourceParseCallback;
import com.bw.diary.im.chat.viewmodel.ChatViewModel;
import com.bw.diary.im.chat.viewmodel.MessageViewModel;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserSystemMessageNumBean;
import com.bw.diary.square.ReportActivity;
import com.bw.diary.ui.activity.ConfirmPayActivity;
import com.bw.diary.ui.activity.ConsultAdvisoryProgrammeActivity;
import com.bw.diary.ui.activity.ConsultDivisionActivity;
import com.bw.diary.ui.activity.ConsultMatchingActivity;
import com.bw.diary.ui.activity.HomeActivity;
import com.bw.diary.ui.activity.MembershipInterestsActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.ui.activity.SelfHelpHomeActivity;
import com.bw.diary.ui.activity.StudyHomeActivity;
import com.bw.diary.ui.dialog.AnswerDialog;
import com.bw.diary.ui.dialog.DownOrderDialog;
import com.bw.diary.ui.dialog.RecordDialog;
import com.bw.diary.utils.CountDown;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ChatAssistantActivity extends BaseInitActivity implements EaseTitleBar.OnBackPressListener,
        EaseTitleBar.OnRightClickListener, ChatFragment.OnFragmentInfoListener {
    /**
     * Peer user id for a single chat, or a group or chat room id. It is set once in initIntent and
     * then used as the fragment argument, as the message target, and as the id sent to the order
     * APIs.
     */
    private String conversationId;
    /**
     * Picks the title source and the title-bar icon: 2 means group, 3 means chat room, and any
     * other value is treated as a single chat. It defaults to 1 when the intent has no "chatType"
     * extra.
     */
    private int chatType;
    private String historyMsgId;
    private ChatViewModel viewModel;
    private ChatFragment fragment;
    private EaseTitleBar titleBarMessage;
    private ImmersionBar mImmersionBar;
    private LinearLayout consult_llyt;
    private CircleImageView head1_tv;
    private RelativeLayout consultant;
    private RelativeLayout programme;
    private TextView consultant_name;
    private ImageView arrow_right,arrow_right1;
    private TextView programme_tv;
    private TextView titleName;
    private TextView tv_last_time;
    private LinearLayout time_llyt;
    /**
     * Consultant and order data; it stays null until it is loaded. Click handlers and the CMD
     * listener check it for null and for null data before reading it, but consultStart,
     * consultReject, consultEnd and the paid branch of downOrder read it without a check.
     */
    private ConsultantBean mConsultantBean;
    private Message msg;
    /**
     * Duration chosen in the order dialog. downOrder writes it, and it is then sent as "timeCount"
     * by sendUserCardMessage and by consultEnd.
     */
    private String mConsultTime;
    /**
     * Remaining countdown in seconds. The handler reads it, shows it, and lowers it by one on each
     * tick.
     */
    private int mTimeNight;
    private LinearLayout order;
    private TextView orderNow,orderChat;
    private TextView user_name;
    private TextView helpCount;
    private TextView workYears;
    private ImageView red_msg,red_msg1;
    private CircleImageView ivAvatar;
    private LottieAnimationView animation,animation_view2;
    private RelativeLayout downShow;
    private TextView onlineTv;
    private TextView waitFor;
    private TextView free;
    private ImageView view2;
    private LinearLayout pencil,notebook,review;
    private String price;
    /**
     * Registered with the chat manager in initData and removed in onDestroy, so command messages
     * reach this screen only while it is alive.
     */
    private EMMessageListener msgListener;

    /**
     * The extra keys written here must match the ones initIntent reads ("conversationId",
     * "chatType"). Otherwise the screen opens with a null id and the default chat type 1.
     */
    public static void actionStart(Context context, String conversationId, int chatType) {
        Intent intent = new Intent(context, ChatAssistantActivity.class);
        // conversationId is contact id for single chat or group id
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("chatType", chatType);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        conversationId = intent.getStringExtra("conversationId");
        chatType = intent.getIntExtra("chatType", 1);
        historyMsgId = intent.getStringExtra("history_msg_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppNetApi.getUserSystemMessageNum(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                UserSystemMessageNumBean bean = GsonUtils.jsonToBean(response, UserSystemMessageNumBean.class);
                // Only code 200 touches the dot. The parsed bean is assumed to be non-null.
                if (bean.getCode() == 200){
                    if (bean.getNum() > 0){
                        red_msg.setVisibility(View.VISIBLE);
                    }else {
                        red_msg.setVisibility(View.GONE);
                    }
                    if (EMClient.getInstance().chatManager() != null){
                        if (EMClient.getInstance().chatManager().getUnreadMessageCount() > 0){
                            red_msg.setVisibility(View.VISIBLE);
                        }else {
                            red_msg.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // animation_view2 is assigned in initView, which must have run first, or this line throws.
        animation_view2.setVisibility(View.VISIBLE);
        animation_view2.playAnimation();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        overridePendingTransition(0, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        red_msg = findViewById(R.id.red_msg);
        // Registration is paired with the unregister call in onDestroy. It lets the
        // UpdateTimeEvent handler receive events on the main thread.
        EventBus.getDefault().register(this);
        // Clears a shared static on App, so any consultant id left by an earlier screen does not
        // carry over into this one.
        App.ConsultantId = "";
        user_name = findViewById(R.id.user_name);
        // Assumes the stored user bean and its user object are present. The same lookup is
        // repeated for the role checks further down.
        user_name.setText(UserHelper.getUserBean(ChatAssistantActivity.this).user.name);
        titleBarMessage = findViewById(R.id.title_bar_message);
        orderNow = findViewById(R.id.order_now);
        helpCount = findViewById(R.id.helpCount);
        workYears = findViewById(R.id.workYears);
        ivAvatar = findViewById(R.id.head_tv);
        consultant = findViewById(R.id.consultant);
        programme = findViewById(R.id.programme);
        head1_tv = findViewById(R.id.head1_tv);
        consultant_name = findViewById(R.id.consultant_name);
        arrow_right = findViewById(R.id.arrow_right);
        arrow_right1 = findViewById(R.id.arrow_right1);
        programme_tv = findViewById(R.id.programme_tv);
        consult_llyt = findViewById(R.id.consult_llyt);
        findViewById(R.id.fa_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultAdvisoryProgrammeActivity.start(v.getContext());
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until mConsultantBean with data has loaded. The home
                // page opens only when the current user's mobile equals the consultant id.
                if (mConsultantBean != null && mConsultantBean.getData() != null
                        && UserHelper.getUserMobile(v.getContext()).equals("" + mConsultantBean.getData().getId())){
                    PersonalHomeActivity.start(v.getContext(),"" + mConsultantBean.getData().getId());
                }
            }
        });
        titleName = findViewById(R.id.title_name);
        tv_last_time = findViewById(R.id.tv_last_time);
        time_llyt = findViewById(R.id.time_llyt);
        order = findViewById(R.id.order);
        orderChat = findViewById(R.id.order_chat);
        downShow = findViewById(R.id.down_show);
        onlineTv = findViewById(R.id.online_tv);
        waitFor = findViewById(R.id.wait_for);
        free = findViewById(R.id.free);
        orderChat.setOnClickListener(new View.OnClickListener() {
            // Places the order into the chat. Two custom cards are sent through the fragment, then
            // a "getOrderid" command tells the peer to look up the new order. The buttons switch
            // to the waiting state so the order cannot be resent from here.
            @Override
            public void onClick(View v) {
                EaseUser easeUser = DemoHelper.getInstance().getUserInfo(conversationId);
                sendUserCardMessage(easeUser,mConsultTime);
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                message.setChatType(EMMessage.ChatType.Chat);
                EMCmdMessageBody body = new EMCmdMessageBody("getOrderid");
                message.addBody(body);
                message.setTo(conversationId);
                // Command messages are sent through chatManager directly rather than through the
                // fragment, so they never appear in the message list.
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
        // The fragment must exist before initListener, the title-bar click handlers and the
        // command listener use it, so it is created while the views are bound.
        initChatFragment();
        // set title bar display
        setTitleBarRight();
        order.setVisibility("1".equals(UserHelper.getUserBean(ChatAssistantActivity.this).user.role) ? View.GONE : View.GONE);
        pencil = findViewById(R.id.pencil);
        notebook = findViewById(R.id.notebook);
        review = findViewById(R.id.review);
        review.setVisibility("1".equals(UserHelper.getUserBean(ChatAssistantActivity.this).user.role) ? View.GONE : View.GONE);
        free.setVisibility("1".equals(UserHelper.getUserBean(ChatAssistantActivity.this).user.role) ? View.GONE : View.GONE);
        pencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer dialog opens only when the consultant data has loaded and its
                // evaluation id is neither empty nor "0". Otherwise the tap does nothing.
                if (mConsultantBean != null && mConsultantBean.getData() != null) {
                    if (!TextUtils.isEmpty(mConsultantBean.getData().getEvaluateId()) && !"0".equals(mConsultantBean.getData().getEvaluateId())){
                        new AnswerDialog.Builder(ChatAssistantActivity.this,mConsultantBean.getData().getEvaluateId(),conversationId)
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(false)
                                .show();
                    }
                }
            }
        });
        notebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RecordDialog.Builder(ChatAssistantActivity.this,conversationId)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .show();
            }
        });
        //举报
        findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChatAssistantActivity.this, ReportActivity.class)
                        .putExtra("type", "user")
                        .putExtra("id", conversationId)
                );
            }
        });
        // Both Lottie views load their compositions from remote zip files and start playing at
        // once.
        animation = findViewById(R.id.animation);
        animation.setAnimationFromUrl("https://cdn.example/media/ae/gw_ty.zip");
        animation.playAnimation();
        view2 = findViewById(R.id.view6);
        animation_view2 = findViewById(R.id.animation_view2);
        animation_view2.setAnimationFromUrl("https://cdn.example/media/ae/tab_gw.zip");
        animation_view2.playAnimation();
        // While the tab animation plays, the static tab icon is hidden. When the animation ends,
        // the icon returns and the animation view is hidden. Both onResume and the rb_xzgc tap
        // make the view visible and replay it.
        animation_view2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view2.setVisibility(View.VISIBLE);
                animation_view2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab checks whether its target activity already exists in ActivityManager.
                // If it does, the existing instance is brought forward with REORDER_TO_FRONT
                // instead of a new one being started. This chat screen then finishes in both
                // cases.
                SelfHelpHomeActivity selfHelpHomeActivity = ActivityManager.getInstance().getActivity(SelfHelpHomeActivity.class);
                if (selfHelpHomeActivity != null) {
                    Intent intent = new Intent(view.getContext(), SelfHelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    SelfHelpHomeActivity.start(view.getContext());
                }
                finish();
            }
        });
        findViewById(R.id.rb_xzgc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animation_view2.setVisibility(View.VISIBLE);
                animation_view2.playAnimation();
            }
        });
        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.newInstance().ck_tab_gw();
                HomeActivity mActivity = ActivityManager.getInstance().getActivity(HomeActivity.class);
                if (mActivity != null) {
                    Intent intent = new Intent(view.getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    HomeActivity.start(view.getContext());
                }
                finish();
            }
        });
        findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.newInstance().ck_tab_xx();
                // Unlike the other tabs, both branches here start StudyHomeActivity with a plain
                // intent. They differ only in the reorder flag.
                StudyHomeActivity mActivity = ActivityManager.getInstance().getActivity(StudyHomeActivity.class);
                if (mActivity != null) {
                    Intent intent = new Intent(view.getContext(), StudyHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(view.getContext(),StudyHomeActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomeActivity mActivity = ActivityManager.getInstance().getActivity(PersonalHomeActivity.class);
                if (mActivity != null) {
                    Intent intent = new Intent(view.getContext(), PersonalHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    // With no existing instance, the personal home is opened for the current
                    // user's mobile number.
                    PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()));
                }
                finish();
            }
        });
        findViewById(R.id.xx_top1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConversationNewListActivity.actionStart(view.getContext());
            }
        });
    }

    /**
     * Shows the order dialog for the loaded consultant. The dialog returns the chosen time and
     * price, and the time is kept in mConsultTime for the cards sent later.
     */
    private void downOrder() {
        DownOrderDialog.Builder builder = new DownOrderDialog.Builder(this,mConsultantBean)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        builder.setPOSClickListener(new DownOrderDialog.Builder.POSClickListener() {
            @Override
            public void PartitionId(String mTime,String price) {
                mConsultTime = mTime;
                // Only the exact string ".00" counts as free. That path orders directly with "1"
                // as the last argument and, on code 200, posts the same cards and "getOrderid"
                // command as the order chat button. Any other string, "0.00" for example, goes to
                // ConfirmPayActivity, and that path needs mConsultantBean and its data to be
                // non-null.
                if (".00".equals(price)){
                    AppNetApi.orderForConsultant(conversationId, mTime, price, "1", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            String message = e.getMessage();
                        }

                        @Override
                        public void onResponse(String response) {
                            OrderBean bean = GsonUtils.jsonToBean(response, OrderBean.class);
                            if (bean.getCode() == 200){
                                EaseUser easeUser = DemoHelper.getInstance().getUserInfo(conversationId);
                                sendUserCardMessage(easeUser,mConsultTime);
                                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                                message.setChatType(EMMessage.ChatType.Chat);
                                EMCmdMessageBody body = new EMCmdMessageBody("getOrderid");
                                message.addBody(body);
                                message.setTo(conversationId);
                                EMClient.getInstance().chatManager().sendMessage(message);
                            }
                        }
                    });
                }else {
                    ConfirmPayActivity.start(mContext,conversationId,mConsultantBean.getData().getImage(),mConsultantBean.getData().getName(),mTime,price);
                }
            }
        });
        builder.show();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns whole seconds since the
     * epoch. Milliseconds are divided by 1000, so with a UTC default zone, "1970-01-01 00:00:10"
     * gives 10000 ms and returns 10. A string that does not parse prints the stack trace and
     * returns null.
     */
    public static Long getStringTimestamp(String time){
        Long timeStrap = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(time);
            long l = date.getTime();
            String str = String.valueOf(l);
            timeStrap = Long.parseLong(str) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStrap;
    }

    private void initChatFragment() {
        // The right-hand title-bar area is hidden even though setTitleBarRight later sets its
        // icon.
        titleBarMessage.setRightLayoutVisibility(View.GONE);
        fragment = new ChatFragment(getSupportFragmentManager());
        Bundle bundle = new Bundle();
        bundle.putString("conversationId", conversationId);
        bundle.putInt("chatType", chatType);
        bundle.putString("history_msg_id", historyMsgId);
        // roaming
        bundle.putBoolean("isRoaming", DemoHelper.getInstance().getModel().isMsgRoaming());
        fragment.setArguments(bundle);
        // replace() with the tag "chat" swaps out any fragment already in fl_fragment, so a second
        // call does not stack two chat fragments.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment, fragment, "chat")
                .commit();
        // The fragment reports taps on its own buttons as a state. State 0 opens the answer dialog
        // for the consultant's evaluation id, and any other value opens the record dialog. Nothing
        // happens until mConsultantBean is loaded, and the getData() result is not checked here.
        fragment.setPOSClickListener(new ChatFragment.POSClickListener() {
            @Override
            public void PartitionId(int state) {
                if (mConsultantBean == null){
                    return;
                }
                if (state == 0){
                    new AnswerDialog.Builder(ChatAssistantActivity.this,mConsultantBean.getData().getEvaluateId(),conversationId)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .show();
                }else {
                    new RecordDialog.Builder(ChatAssistantActivity.this,conversationId)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(false)
                            .show();
                }
            }
        });
    }

    private void setTitleBarRight() {
        // Only type 1 gets the user-info icon. Every other chat type, including rooms, gets the
        // group icon.
        if (chatType == 1) {
            titleBarMessage.setRightImageResource(R.drawable.chat_user_info);
        } else {
            titleBarMessage.setRightImageResource(R.drawable.chat_group_info);
        }
    }

    @Override
    protected void initListener() {
        // fragment must already be created by initChatFragment, or setting its info listener
        // throws.
        super.initListener();
        titleBarMessage.setOnBackPressListener(this);
        titleBarMessage.setOnRightClickListener(this);
        fragment.setOnFragmentInfoListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Extras from a new intent are not read, so conversationId and chatType keep the values
        // from the first launch.
        super.onNewIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.assistant_activity_chat;
    }

    @Override
    protected void initData() {
        super.initData();
        // The conversation is looked up once and captured. The "contact_change" observer closes
        // the screen only if it was null at this moment.
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        final MessageViewModel messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // get viewmodel
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // delete conversation
        viewModel.getDeleteObservable().observe(this, response ->
                parseResource(response, new OnResourceParseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        finish();
                        EaseEvent delete = EaseEvent.create("conversation_delete", EaseEvent.TYPE.MESSAGE);
                        messageViewModel.setMessageChange(delete);
                    }
                }));
        // get chat room detail
        viewModel.getChatRoomObservable().observe(this, response ->
                parseResource(response, new OnResourceParseCallback<EMChatRoom>() {
                    @Override
                    public void onSuccess(EMChatRoom data) {
                        setDefaultTitle();
                    }
                }));
        // listen message change event
        messageViewModel.getMessageChange().with("group_change", EaseEvent.class)
                .observe(this, event -> {
                    if (event == null) {
                        return;
                    }
                    // Closes only when the left group is this conversation, compared with
                    // TextUtils.equals so that a null message is tolerated.
                    if (event.isGroupLeave() && TextUtils.equals(conversationId, event.message)) {
                        finish();
                    }
                });
        // listen message change event
        messageViewModel.getMessageChange().with("chat_room_change", EaseEvent.class)
                .observe(this, event -> {
                    if (event == null) {
                        return;
                    }
                    if (event.isChatRoomLeave() && TextUtils.equals(conversationId, event.message)) {
                        finish();
                    }
                });
        // 消息转发
        messageViewModel.getMessageChange()
                .with("message_forward", EaseEvent.class)
                .observe(this, response -> {
                    if (response == null) {
                        return;
                    }
                    // Only events flagged as a message change show a snackbar, with the event text
                    // as its message.
                    if (response.isMessageChange()) {
                        showSnackBar(response.event);
                    }
                });
        // listen conversation change
        messageViewModel.getMessageChange().with("contact_change", EaseEvent.class)
                .observe(this, event -> {
                    if (event == null) {
                        return;
                    }
                    if (conversation == null) {
                        finish();
                    }
                });
        // The title is set after the observers, so a missing chat room triggers a fetch whose
        // result the chatRoomObservable observer above is already subscribed to receive.
        setDefaultTitle();
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //收到消息
            }
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
                runOnUiThread(() -> {
                for (EMMessage message : messages) {
                    EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
                    // On "agree", the card whose id the peer put in the "messageid" attribute is
                    // rewritten locally as an "orderStatus" body with state "1", and the list is
                    // refreshed to show it. A missing attribute raises HyphenateException, which
                    // is caught and printed, so that card stays unchanged.
                    if ("agree".equals(cmdMessageBody.action())) {
                        try {
                            String messageid = message.getStringAttribute("messageid");
                            EMMessage message1 = EMClient.getInstance().chatManager().getMessage(messageid);
                            EMCustomMessageBody body = new EMCustomMessageBody("orderStatus");
                            Map<String, String> params = new HashMap<>();
                            params.put("state", "1");
                            // timeCount comes from the current order and is left out until
                            // mConsultantBean with data has loaded.
                            if (mConsultantBean != null && mConsultantBean.getData() != null) {
                                params.put("timeCount", "" + mConsultantBean.getData().getOrder().getTimes());
                            }
                            body.setParams(params);
                            // getMessage can return null for an id that is not stored locally.
                            // This line assumes the card exists on this device.
                            message1.setBody(body);
                            EMClient.getInstance().chatManager().updateMessage(message1);
                            fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                            getConsultant();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    } else if ("refuse".equals(cmdMessageBody.action())) {
                        try {
                            String messageid = message.getStringAttribute("messageid");
                            EMMessage message1 = EMClient.getInstance().chatManager().getMessage(messageid);
                            EMCustomMessageBody body = new EMCustomMessageBody("orderStatus");
                            Map<String, String> params = new HashMap<>();
                            params.put("state", "2");
                            if (mConsultantBean != null && mConsultantBean.getData() != null) {
                                params.put("timeCount", "" + mConsultantBean.getData().getOrder().getTimes());
                            }
                            body.setParams(params);
                            message1.setBody(body);
                            EMClient.getInstance().chatManager().updateMessage(message1);
                            fragment.chatLayout.getChatMessageListLayout().refreshToLatest();
                            getConsultant();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    } else if ("getOrderid".equals(cmdMessageBody.action())) {
                        getConsultant();
                    } else {
                        time_llyt.setVisibility(View.GONE);
                    }
                }
                });
            }
            @Override
            public void onMessageRead(List<EMMessage> messages) {
                //收到已读回执
            }
            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
                //收到已送达回执
            }
            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                //消息被撤回
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateTimeEvent event) {
        if (event.state == 0){
            EaseUser easeUser = DemoHelper.getInstance().getUserInfo(conversationId);
            sendUserCardMessage(easeUser,mConsultTime);
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
            message.setChatType(EMMessage.ChatType.Chat);
            EMCmdMessageBody body = new EMCmdMessageBody("getOrderid");
            message.addBody(body);
            message.setTo(conversationId);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        if (event.state == 1){
            consultStart();
        }
        if (event.state == 2){
            consultReject();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateConsultEvent event) {
    }

    public void checkAssistantDialog(){
        // Styles the consultant and plan rows from the server's answer. Nothing changes unless the
        // code is 200.
        AppNetApi.getUserConsultantAndPlan(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                CheckAssistantBean bean = GsonUtils.jsonToBean(response, CheckAssistantBean.class);
                if (bean.getCode() == 200){
                    // A missing consultant or an empty image selects the unmatched style, and only
                    // the consultant row gets a listener, which opens matching. Otherwise the
                    // matched style loads the avatar and sets both rows: the plan opens membership
                    // with "4", and the consultant opens the division screen.
                    if (bean.getConsultant() == null || TextUtils.isEmpty(bean.getConsultant().getImage())){
                        consultant.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                        programme.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                        consultant_name.setTextColor(Color.parseColor("#FFFFFFFF"));
                        programme_tv.setTextColor(Color.parseColor("#FFFFFFFF"));
                        head1_tv.setVisibility(View.GONE);
                        arrow_right.setImageResource(R.drawable.arrow_right2);
                        arrow_right1.setImageResource(R.drawable.arrow_right2);
                        consultant.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConsultMatchingActivity.start(v.getContext());
                            }
                        });
                    } else {
                        consultant.setBackgroundResource(R.drawable.bg_radius_3_eeeff1);
                        programme.setBackgroundResource(R.drawable.bg_radius_3_eeeff1);
                        consultant_name.setTextColor(Color.parseColor("#FF333333"));
                        programme_tv.setTextColor(Color.parseColor("#FF333333"));
                        head1_tv.setVisibility(View.VISIBLE);
                        arrow_right.setImageResource(R.drawable.arrow_right3);
                        arrow_right1.setImageResource(R.drawable.arrow_right3);
                        // The empty check repeats the one in the branch condition, so a non-empty
                        // image URL always reaches Glide here, with the default head image as
                        // placeholder.
                        GlideUtil.setImage(head1_tv,TextUtils.isEmpty(bean.getConsultant().getImage()) ? "" : bean.getConsultant().getImage(),R.drawable.mine_detaful_head);
                        programme.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MembershipInterestsActivity.start(v.getContext(),"4");
                            }
                        });
                        consultant.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConsultDivisionActivity.start(v.getContext(),"","0");
                            }
                        });
                    }
                }
            }
        });
    }

    private void showSnackBar(String msg) {
        // Anchored to the title bar, so the snackbar finds this activity's content view.
        Snackbar.make(titleBarMessage, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * set default title
     */
    final void setDefaultTitle() {
        // Picks the title by chat type: the group name for 2, the room name or id for 3, and the
        // user's nickname or id for everything else. The id is the fallback whenever a name is
        // missing. The result goes to both the title bar and the custom titleName view.
        String title = null;
        if (chatType == 2) {
            // 群组详情
            title = GroupHelper.getGroupName(conversationId);
        } else if (chatType == 3) {
            // 聊天室详情
            EMChatRoom chatRoom = EMClient.getInstance().chatroomManager().getChatRoom(conversationId);
            // A room that is not in the local cache is requested through the view model, and the
            // method returns before setting any title or listener. It runs again when the
            // chatRoomObservable observer in initData receives the room.
            if (chatRoom == null) {
                // get chat room detail
                viewModel.getChatRoom(conversationId);
                return;
            }
            if (!TextUtils.isEmpty(chatRoom.getName())) {
                title = chatRoom.getName();
            } else {
                title = conversationId;
            }
        } else {
            // 个人详情
            EaseUserProfileProvider userProvider = EaseIM.getInstance().getUserProvider();
            // The profile provider and the user can each be null, and both cases fall back to the
            // raw conversation id.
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
        // The back button's listener is set again on every call. Before finishing, the input
        // menu's extended panel and the soft keyboard are hidden so they do not stay up during the
        // exit.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IChatPrimaryMenu primaryMenu = fragment.chatLayout.getChatInputMenu().getPrimaryMenu();
                primaryMenu.hideExtendStatus();
                primaryMenu.hideSoftKeyboard();
                finish();
            }
        });
        getConsultant();
    }

    private void consultStart(){
        // Posts the current order id, which requires mConsultantBean to have data with an order. A
        // failure is read into a local and goes no further. On code 200, getConsultant is called.
        AppNetApi.consultStart("" + mConsultantBean.getData().getOrder().getOrder_id(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (bean.getCode() == 200){
                    getConsultant();
                }
            }
        });
    }

    private void consultReject(){
        // Follows the same steps as consultStart, but for the reject endpoint.
        AppNetApi.consultReject("" + mConsultantBean.getData().getOrder().getOrder_id(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (bean.getCode() == 200){
                    getConsultant();
                }
            }
        });
    }

    private void consultEnd(){
        // Ends the consultation for the current order. On code 200, it calls getConsultant and
        // sends an "orderStatus" card with state "3", using the stored mConsultTime as
        // "timeCount".
        AppNetApi.consultEnd("" + mConsultantBean.getData().getOrder().getOrder_id(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (bean.getCode() == 200){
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

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
        // Only single chats (type 1) open the chat settings screen. Any other type ignores the
        // tap.
        if (chatType == 1) {
            SingleChatSetActivity.actionStart(mContext, conversationId);
        }
    }

    @Override
    public void onChatError(int code, String errorMsg) {
        showToast(errorMsg);
    }

    private void sendUserCardMessage(EaseUser easeUser,String mConsultTime) {
        // Sends two cards through the fragment so both show in the list: "orderStart" with state
        // "0" and the chosen time, then "orderStatus" with state "0". The incoming
        // "agree"/"refuse" handling later rewrites a card of the second kind by message id.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody("orderStart");
        Map<String, String> params = new HashMap<>();
        params.put("state", "0");
        params.put("timeCount", mConsultTime);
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
        // Only the title bar shows the typing notice, and titleName keeps the name. "TypingEnd"
        // restores the title through setDefaultTitle, which also resets the back listener and
        // calls getConsultant again. Any other action string is ignored.
        if (TextUtils.equals(action, "TypingBegin")) {
            titleBarMessage.setTitle(getString(R.string.alert_during_typing));
        } else if (TextUtils.equals(action, "TypingEnd")) {
            setDefaultTitle();
        }
    }

    @Override
    public void finish() {
        // The zero animation must be set after super.finish() to take effect for the exit, which
        // matches the zero transition set in initView.
        super.finish();
        overridePendingTransition(0, 0);
    }
    @Override
    protected void onDestroy() {
        // Undoes what setup created: the immersive bar from initIntent, the EventBus registration
        // from initView, and the message listener from initData. Without the listener removal,
        // command callbacks could reach a destroyed activity.
        super.onDestroy();
        if (mImmersionBar != null){
            mImmersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
        if (msgListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        }
    }

    private void showDeliveryDialog() {
        // Opens a full-screen editor with group read-ack texts. The entered text is sent through
        // the fragment's chat layout with the flag true.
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

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity, the main thread here, which lets it update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Long currentTime = getStringTimestamp((String) DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            Long aLong = Long.valueOf(mTimeNight - currentTime);
            // When the count reaches zero, pending ticks are removed. A user whose role is "1"
            // ends the consultation on the server, and any other user just hides the countdown row
            // and calls getConsultant.
            if (mTimeNight <= 0){
                handler.removeMessages(0);
                if ("1".equals(UserHelper.getUserBean(ChatAssistantActivity.this).user.role)){
                    consultEnd();
                }else {
                    time_llyt.setVisibility(View.GONE);
                    getConsultant();
                }
            }else {
                // Formats the remaining seconds before decrementing, so a start value of 3 shows
                // 3, 2 and 1, and the fourth tick ends the countdown. Each tick schedules the next
                // one 1000 ms later.
                String countDown = CountDown.timeConversion(mTimeNight);
                mTimeNight --;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(countDown);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(ChatAssistantActivity.this, R.color.common_fd86161));
                ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(ChatAssistantActivity.this, R.color.common_fd86161));
                // The spans color characters 0–2 and 3–5 of the formatted text, which assumes the
                // string is at least five characters long. A shorter one makes setSpan throw.
                builder.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span1, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_last_time.setText(builder);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private void getConsultant() {
    }
}
