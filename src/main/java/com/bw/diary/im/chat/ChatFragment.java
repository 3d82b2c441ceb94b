/*
 * Customizes the Hyphenate chat screen for one conversation. It styles the message list, routes
 * bubble and avatar taps, and builds the input extend menu from the user's role, the inherited
 * type and chatType fields, and whether the conversation's last local message carries a
 * homeCounselorList attribute. initData sets input hints and SharedUtils flags, subscribes to
 * LiveDataBus channels, and registers a message listener and a call-kit listener, which
 * onDestroyView removes. Extend menu taps request permissions, call AppNetApi and send custom
 * messages tagged homeCounselorList. A static FragmentManager, set in the constructor and onResume
 * and cleared in onDestroy, lets the static order_pay show a payment dialog.
 */
package com.bw.diary.im.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.bw.base.SPUtils;
import com.bw.base.bean.AgoraTokenBean;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.huanxin.EaseShowVideoActivity;
import com.bw.diary.dialog.ChatPayNewFragment;
import com.bw.diary.event.UpdateChatEvent;
import com.bw.diary.event.UpdateTimeEvent;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.ac.ConferenceInviteActivity;
import com.bw.diary.im.chat.ac.SelectUserCardActivity;
import com.bw.diary.im.chat.ac.VideoCallActivity;
import com.bw.diary.im.chat.base.BaseActivity;
import com.bw.diary.im.chat.dialog.DemoDialogFragment;
import com.bw.diary.im.chat.dialog.DemoListDialogFragment;
import com.bw.diary.im.chat.dialog.FullEditDialogFragment;
import com.bw.diary.im.chat.dialog.SimpleDialogFragment;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.entity.OrderServiceBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.livedatas.LiveDataBus;
import com.bw.diary.im.chat.model.EmojiconExampleGroupData;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.im.chat.viewmodel.MessageViewModel;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ChatNumBean;
import com.bw.diary.net.okhttputil.bean.Option;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.square.LookImageActivity;
import com.bw.diary.ui.activity.ConsultantDetailsQingYuActivity;
import com.bw.diary.ui.activity.MeditationShareActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.SelfHelpShareHomeActivity;
import com.bw.diary.ui.activity.SxShareActivity;
import com.bw.diary.ui.activity.TestHomeShareActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.XXPermissions;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallEndReason;
import com.hyphenate.easecallkit.base.EaseCallKitListener;
import com.hyphenate.easecallkit.base.EaseCallKitTokenCallback;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.base.EaseCallUserInfo;
import com.hyphenate.easecallkit.base.EaseGetUserAccountCallback;
import com.hyphenate.easecallkit.base.EaseUserAccount;
import com.hyphenate.easecallkit.ui.EaseVideoCallActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.hyphenate.easeui.modules.chat.EaseChatMessageListLayout;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnRecallMessageResultListener;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;
import com.hyphenate.easeui.sp.SharedUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMFileHelper;
import com.hyphenate.util.EMLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields conversationId, chatLayout, type, chatType and mContext are not declared here, so
 * they come from EaseChatFragment. Implementing OnRecallMessageResultListener lets initListener
 * register this fragment, so recallSuccess and recallFail can close the progress dialog that
 * onMenuItemClick opens before a recall.
 */
public class ChatFragment extends EaseChatFragment implements OnRecallMessageResultListener {
    private static final String TAG = "ChatFragment";
    /**
     * Request code used when SelectUserCardActivity is started for a result; onActivityResult
     * matches it to send a card message. Video results use the literal 11 in that switch instead
     * of a named constant.
     */
    private static final int REQUEST_CODE_SELECT_USER_CARD = 20;
    /**
     * Request code whose result inserts the chosen username into the input through
     * chatLayout.inputAtUsername. Nothing shown here starts an activity with it, so only a result
     * delivered with this code reaches that branch.
     */
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    /**
     * Obtained from the hosting activity's system services in initView, so it is null until
     * initView has run.
     */
    protected ClipboardManager clipboard;
    /**
     * Receives chat errors and typing notices that onChatError and onOtherTyping forward. It stays
     * null until setOnFragmentInfoListener is called, and both forwarders check for null first.
     */
    private OnFragmentInfoListener infoListener;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private POSClickListener mPOSClickListener;

    /**
     * Returns this so the call can be chained onto fragment construction.
     */
    public ChatFragment setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
        return this;
    }

    /**
     * Host callback with one int argument; the instance is stored by setPOSClickListener.
     */
    public interface POSClickListener {
        void PartitionId(int ptId);
    }

    /**
     * Set through setDownShow; update() calls it with 0 when no per-conversation date string is
     * stored, and only if it is non-null.
     */
    private DownShow mDownShow;

    public interface DownShow {
        void isDownShow(int show);
    }

    /**
     * Returns this for chaining, like setPOSClickListener.
     */
    public ChatFragment setDownShow(DownShow listener) {
        mDownShow = listener;
        return this;
    }

    /**
     * Created in initView from a ViewModelProvider scoped to this fragment.
     */
    private MessageViewModel viewModel;
    /**
     * Static so the static order_pay can show a dialog without a fragment instance. Whichever
     * instance was constructed or resumed most recently writes it.
     */
    public static FragmentManager fragmentManager;
    /**
     * Records which instance last wrote fragmentManager. onDestroy clears the static pair only
     * when the owner is the instance being destroyed, so destroying an older fragment never drops
     * the manager of a newer one.
     */
    private static ChatFragment fragmentManagerOwner;

    /**
     * The framework recreates fragments through this public no-argument constructor. It leaves the
     * static manager untouched; onResume fills it in later.
     */
    public ChatFragment() {
    }

    /**
     * 创建fragment
     *
     * @param fragmentManager
     */
    public ChatFragment(FragmentManager fragmentManager) {
        // Stores the caller's manager statically and claims ownership right away, so order_pay can
        // work before this fragment is resumed.
        ChatFragment.fragmentManager = fragmentManager;
        fragmentManagerOwner = this;
    }

    /**
     * Remote URLs of every image message in the conversation. It is rebuilt on each image tap and
     * handed to LookImageActivity as the "image" extra.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Index into imgList of the tapped image, sent as currentPosition. It changes only when a URL
     * in imgList matches the tapped message.
     */
    private int imgPos = 0;
    /**
     * Host context captured in onAttach; the UserHelper role and mobile lookups in the menu and
     * hint setup read from it.
     */
    public Context context;

    /**
     * Each resume replaces the static manager with the parent fragment manager and makes this
     * instance its owner. The manager passed to the constructor therefore only lasts until the
     * first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentManager = getParentFragmentManager();
        fragmentManagerOwner = this;
        // Caches the latest chat_common value as an OrderServiceBean. onMessageSuccess compares
        // sent text against its consulting_expressions lists, and the value stays null until the
        // first emission.
        AppActivity.customViewModel.chat_common.observe(this, new Observer() {
            @Override
            public void onChanged(Object typeListBean) {
                orderServiceBean = (OrderServiceBean) typeListBean;
            }
        });

    }

    /**
     * Registers with EventBus for the UpdateChatEvent and UpdateTimeEvent handlers. onDestroy
     * unregisters, so each register here must be matched by that later call.
     */
    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        viewModel = new ViewModelProvider(this).get((MessageViewModel.class));
        EaseChatMessageListLayout chatMessageListLayout = this.chatLayout.getChatMessageListLayout();
        chatMessageListLayout.setBackground(new ColorDrawable(Color.parseColor("#FAFAFA")));
        //设置默认头像
        chatMessageListLayout.setAvatarDefaultSrc(ContextCompat.getDrawable(mContext, R.drawable.default_head));
        chatMessageListLayout.setItemTextColor(ContextCompat.getColor(mContext, R.color.black75));
        // enableOfflinePush declares HyphenateException. A failure is only printed, and the view
        // setup below still runs.
        try {
            EMClient.getInstance().pushManager().enableOfflinePush();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        //设置消息相关点击事件
        chatMessageListLayout.getMessageAdapter().setListItemClickListener(new MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                LogUtils.e("点击发送体onBubbleClickonBubbleClickonBubbleClickonBubbleClick");
                // Video path. If thumbnails are not downloaded automatically and the thumbnail is
                // still downloading, pending or failed, it requests the thumbnail and returns
                // without opening the player. Otherwise it opens EaseShowVideoActivity with the
                // message as the "msg" extra.
                if (message.getType() == EMMessage.Type.VIDEO) {
                    EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                    EMLog.d(TAG, "video view is on click");
                    if (!EMClient.getInstance().getOptions().getAutodownloadThumbnail()) {
                        EMFileMessageBody.EMDownloadStatus downloadStatus =
                                videoBody.thumbnailDownloadStatus();
                        if (downloadStatus == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                                downloadStatus == EMFileMessageBody.EMDownloadStatus.PENDING ||
                                downloadStatus == EMFileMessageBody.EMDownloadStatus.FAILED) {
                            EMClient.getInstance().chatManager().downloadThumbnail(message);
                            return false;
                        }
                    }
                    Intent intent = new Intent(getContext(),
                            EaseShowVideoActivity.class);
                    intent.putExtra("msg", message);
                    // A received, unacknowledged one-to-one message gets a read acknowledgement
                    // before the player opens. Any exception from the ack is printed, and the
                    // player still starts.
                    if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()
                            && message.getChatType() == EMMessage.ChatType.Chat) {
                        try {
                            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    getContext().startActivity(intent);


                } else if (message.getType() == EMMessage.Type.IMAGE) {
                    // Image path. It collects the remote URL of each image message returned by
                    // getAllMessages, in list order. It then keeps the last index whose URL equals
                    // the tapped image's URL, because the loop does not stop at the first match.
                    // Example: images A, B, A gives imgPos 2 whichever A was tapped.
                    imgList.clear();
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                    List<EMMessage> list = conversation.getAllMessages();
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getType() == EMMessage.Type.IMAGE) {
                            EMImageMessageBody body1 = (EMImageMessageBody) list.get(j).getBody();
                            imgList.add(body1.getRemoteUrl());
                        }
                    }

                    for (int k = 0; k < imgList.size(); k++) {
                        if (message.getType() == EMMessage.Type.IMAGE && imgList.get(k).equals(((EMImageMessageBody) message.getBody()).getRemoteUrl())) {
                            imgPos = k;
                        }
                    }
                    // Opens the full-screen viewer with the URL list and the start index.
                    // overridePendingTransition(0, 0) removes the activity change animation.
                    Intent intent = new Intent(getActivity(), LookImageActivity.class);
                    intent.putStringArrayListExtra("image", (ArrayList<String>) imgList);
                    intent.putExtra("currentPosition", imgPos);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
                return false;
            }

            @Override
            public boolean onBubbleLongClick(View v, EMMessage message) {
                LogUtils.e("onBubbleLongClickonBubbleLongClickonBubbleLongClickonBubbleLongClickonBubbleLongClickonBubbleLongClick");
                chatLayout.showDefaultMenu(v, message);
                return false;
            }

            @Override
            public boolean onResendClick(EMMessage message) {
                return false;
            }

            // Routing for users whose role is neither 1 nor 3. Tapping their own avatar opens
            // their personal home. With chat type 2, a tap on the other party opens
            // ConsultantDetailsQingYuActivity with the conversation id and three static
            // ChatActivity fields. With type 1, it opens the consultant page only when local
            // history exists and the last message has homeCounselorList; otherwise it opens the
            // personal home. Roles 1 and 3 always go to the personal home.
            @Override
            public void onUserAvatarClick(String username) {
                LogUtils.e("username--------" + username);
                if (!UserHelper.getUserBean(getActivity()).user.role.equals("1") && !UserHelper.getUserBean(getActivity()).user.role.equals("3")) {
                    LogUtils.e("usermobile-------" + UserHelper.getUserMobile(getActivity()));
                    if (UserHelper.getUserMobile(getActivity()).equals(username)) {
                        Personal2HomeActivity.start(getActivity(), username);
                    } else {
                        //咨询师
                        if (type.equals("2")) {
                            if(UserHelper.getUserMobile(getActivity()).equals(""+username)){
                                Personal2HomeActivity.start(getActivity(), username);
                            }else{
                            startActivity(new Intent(getActivity(), ConsultantDetailsQingYuActivity.class)
                                    .putExtra("cid", conversationId)
                                    .putExtra("status",ChatActivity.status)
                                    .putExtra("messages",ChatActivity.messages)
                                    .putExtra("offline_message",ChatActivity.offline_message)
                            );
                            }
                        } else if (type.equals("1")) {
                            //本地没有消息时跳转个人主页；最后一条消息含homeCounselorList时跳转咨询师页面，否则跳转个人主页
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                            if (conversation.getAllMessages().size() > 0) {
                                conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                                EMMessage message = conversation.getLastMessage();
                                // The string read is discarded; it only decides whether the
                                // consultant page opens. If reading the attribute as a string
                                // throws, the exception is printed and no page is started.
                                if (message.getAttributes().containsKey("homeCounselorList")) {
                                    try {
                                        conversation.getLastMessage().getStringAttribute("homeCounselorList");
                                        startActivity(new Intent(getActivity(), ConsultantDetailsQingYuActivity.class)
                                                .putExtra("cid", conversationId)
                                                .putExtra("status",ChatActivity.status)
                                                .putExtra("messages",ChatActivity.messages)
                                                .putExtra("offline_message",ChatActivity.offline_message)
                                        );
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Personal2HomeActivity.start(getActivity(), username);
                                }

                            } else {
                                Personal2HomeActivity.start(getActivity(), username);
                            }

                        } else {
                            Personal2HomeActivity.start(getActivity(), username);
                        }
                    }
                } else {
                    Personal2HomeActivity.start(getActivity(), username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username, View v, EMMessage message) {
            }

            @Override
            public void onMessageCreate(EMMessage message) {
            }

            // Runs after a message is sent. When the recipient matches a fixed account, it first
            // posts a tracking event built by getMaiDianDefault, with kid 1 and a source value
            // picked by comparing the conversation id. It then may notify the server through
            // recordPouroutChat, depending on chat type, role and message content.
            @Override
            public void onMessageSuccess(EMMessage message) {
                //消息发送成功回调
                if (message.getTo().equals("10112341111") || message.getTo().equals("10112341111")) {
                    HashMap map = AppNetApi.getMaiDianDefault("bettercare_message_cl");
                    map.put("kid", "1");
                    if ("10112341111".equals(message.conversationId())) {
                        map.put("source", "1");
                    } else if ("10112341111".equals(message.conversationId())) {
                        map.put("source", "2");
                    }
                    AppNetApi.getMaiDian(map, null);
                }
                // Type 2 handling applies only while SharedUtils.getWenZi() is false. CUSTOM
                // messages do nothing. Text equal to a stock expression, or to either fixed "user
                // clicked start" notice, returns or is skipped. Any other text, image or other
                // type from a user whose role is not 1 calls recordPouroutChat with the
                // conversation id and the sender's mobile, and the callbacks ignore the result.
                if (type.equals("2")) {// 咨询师
                    if (!SharedUtils.getInstance(getActivity()).getWenZi()) {
                        if (message.getType() == EMMessage.Type.CUSTOM) {
                            //自定义消息
                        } else if (message.getType() == EMMessage.Type.TXT) {
                            //文字消息
                            EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
                            // The expression list depends on the sender's role: the consultant
                            // list for role 1, the user list otherwise. A match returns from the
                            // whole callback. When orderServiceBean is still null, this filter is
                            // skipped and only the fixed notices are excluded.
                            if (orderServiceBean != null) {
                                List<String> oList = new ArrayList<>();
                                if (UserHelper.getUserBean(context).user.role.equals("1")) {
                                    oList = orderServiceBean.consulting_expressions.consultant;
                                } else {
                                    oList = orderServiceBean.consulting_expressions.user;
                                }
                                for (int o = 0; o < oList.size(); o++) {
                                    if (messageBody.getMessage().equals(oList.get(o))) {
                                        return;
                                    }
                                }
                            }
                            if (messageBody.getMessage().equals("用户已点击“我要开始”，请您准备并开始，以正式启动本次聊愈订单。") ||
                                    messageBody.getMessage().equals("用户已点击“我要开始”，请您准备并开始计时，以正式启动本次聊愈订单。")) {

                            } else {
                                if (!UserHelper.getUserBean(getActivity()).user.role.equals("1")) {//普通用户才会向队列服务器发送消息
                                    AppNetApi.recordPouroutChat(conversationId, UserHelper.getUserMobile(getActivity()), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {

                                        }
                                    });
                                }
                            }
                        } else if (message.getType() == EMMessage.Type.IMAGE) {
                            if (!UserHelper.getUserBean(getActivity()).user.role.equals("1")) {//普通用户才会向队列服务器发送消息
                                AppNetApi.recordPouroutChat(conversationId, UserHelper.getUserMobile(getActivity()), new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });
                            }
                        } else {
                            if (!UserHelper.getUserBean(getActivity()).user.role.equals("1")) {//普通用户才会向队列服务器发送消息
                                AppNetApi.recordPouroutChat(conversationId, UserHelper.getUserMobile(getActivity()), new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });
                            }
                        }
                    }
                } else if (type.equals("1")) {//置业
                    // Type 1 applies the same filtering, but only when the local history's last
                    // message carries homeCounselorList. It does not check getWenZi. The server is
                    // notified only when the sender's role is neither 1 nor 3.
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                    //判断 conversation 最后一条消息是否包含参数homeCounselorList
                    if (conversation.getAllMessages().size() > 0 && EMClient.getInstance().chatManager().getConversation(conversationId).getLastMessage().getAttributes().containsKey("homeCounselorList")) {
                        if (message.getType() == EMMessage.Type.CUSTOM) {
                            //自定义消息
                        } else if (message.getType() == EMMessage.Type.TXT) {
                            //文字消息
                            EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
                            if (orderServiceBean != null) {
                                List<String> oList = new ArrayList<>();
                                if (UserHelper.getUserBean(context).user.role.equals("1")) {
                                    oList = orderServiceBean.consulting_expressions.consultant;
                                } else {
                                    oList = orderServiceBean.consulting_expressions.user;
                                }
                                for (int o = 0; o < oList.size(); o++) {
                                    if (messageBody.getMessage().equals(oList.get(o))) {
                                        return;
                                    }
                                }
                            }
                            if (messageBody.getMessage().equals("用户已点击“我要开始”，请您准备并开始，以正式启动本次聊愈订单。") ||
                                    messageBody.getMessage().equals("用户已点击“我要开始”，请您准备并开始计时，以正式启动本次聊愈订单。")) {

                            } else {
                                if (!UserHelper.getUserBean(getActivity()).user.role.equals("1") && !UserHelper.getUserBean(getActivity()).user.role.equals("3")) {//普通用户才会向队列服务器发送消息
                                    AppNetApi.recordPouroutChat(conversationId, UserHelper.getUserMobile(getActivity()), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {

                                        }
                                    });
                                }
                            }
                        } else if (message.getType() == EMMessage.Type.IMAGE) {
                            if (!UserHelper.getUserBean(getActivity()).user.role.equals("1") && !UserHelper.getUserBean(getActivity()).user.role.equals("3")) {//普通用户才会向队列服务器发送消息
                                AppNetApi.recordPouroutChat(conversationId, UserHelper.getUserMobile(getActivity()), new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });
                            }
                        } else {
                            if (!UserHelper.getUserBean(getActivity()).user.role.equals("1") && !UserHelper.getUserBean(getActivity()).user.role.equals("3")) {//普通用户才会向队列服务器发送消息
                                AppNetApi.recordPouroutChat(conversationId, UserHelper.getUserMobile(getActivity()), new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });
                            }
                        }
                    }

                }
            }
            @Override
            public void onMessageError(EMMessage message, int error, String errorMsg) {
            }

            @Override
            public void onMessageInProgress(EMMessage message, int progress) {
            }

            @Override
            public void onQuoteViewClick(EMMessage message) {
            }

            @Override
            public boolean onQuoteViewLongClick(View v, EMMessage message) {
                return false;
            }

        });

    }



    /**
     * 转发消息
     */
    private void addItemMenuAction() {
        // Builds a forward item at order 11 with the forward icon and adds it to the long-press
        // menu; nothing in this class calls it.
        MenuItemBean forwardMenu = new MenuItemBean(0, R.id.action_chat_forward, 11, getString(R.string.action_forward));
        forwardMenu.setResourceId(R.drawable.ease_chat_item_menu_forward);
        chatLayout.addItemMenu(forwardMenu);
    }

    /**
     * Clears the extend panel and registers items in display order. Album and camera always come
     * first, and the emoji group is always added at the end. The items between depend on the fixed
     * account check, chatType, role, type and the last message's homeCounselorList attribute.
     */
    private void resetChatExtendMenu() {
        IChatExtendMenu chatExtendMenu = chatLayout.getChatInputMenu().getChatExtendMenu();
        //清空并添加自己想要的扩展item
        chatExtendMenu.clear();

        chatExtendMenu.registerMenuItem("相册", R.drawable.icon_chat_photo, R.id.extend_item_picture);
        chatExtendMenu.registerMenuItem("相机", R.drawable.icon_chat_carema, R.id.extend_item_take_picture);
        // The fixed account gets only call and assessment after album and camera. It skips every
        // role-based branch below.
        if ("10112341111".equals(UserHelper.getUserMobile(context))) {
            //打电话
            chatExtendMenu.registerMenuItem("通话", R.drawable.icon_chat_phone, R.id.extend_item_video_call);

            //测评
            chatExtendMenu.registerMenuItem("测评", R.drawable.icon_chat_ceping, R.id.extend_item_cp);

        } else {
            // The call item appears only when chatType is 1. Roles 1 and 3 always get it. Other
            // roles get none for type 2. For type 1 they get it only when history exists and the
            // last message lacks homeCounselorList, so an empty history gives no call item. Any
            // other type gets it.
            if (chatType == 1) {
                //普通用户打电话
                if (!UserHelper.getUserBean(context).user.role.equals("1") && !UserHelper.getUserBean(context).user.role.equals("3")) {
                    if (type.equals("2")) {//如果是咨询师聊天不展示打电话功能
                    } else if (type.equals("1")) {//置业
                        //本地有消息时，最后一条消息不含homeCounselorList才展示打电话
                        if (EMClient.getInstance().chatManager().getConversation(conversationId).getAllMessages().size() > 0) {
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                            EMMessage message = conversation.getLastMessage();
                            if (message.getAttributes().containsKey("homeCounselorList")) {
                                try {
                                    conversation.getLastMessage().getStringAttribute("homeCounselorList");
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //打电话
                                chatExtendMenu.registerMenuItem("通话", R.drawable.icon_chat_phone, R.id.extend_item_video_call);
                            }
                        }
                    } else {
                        //打电话
                        chatExtendMenu.registerMenuItem("通话", R.drawable.icon_chat_phone, R.id.extend_item_video_call);
                    }
                } else {
                    //打电话
                    chatExtendMenu.registerMenuItem("通话", R.drawable.icon_chat_phone, R.id.extend_item_video_call);
                }
            }
            //咨询师功能扩展
            if (UserHelper.getUserBean(context).user.role.equals("1") || UserHelper.getUserBean(context).user.role.equals("3")) {
                if (type.equals("2")) {
                    //计时 增加时长  对话次数
                    chatExtendMenu.registerMenuItem("计时", R.drawable.icon_chat_jishi, R.id.extend_item_js);
                    chatExtendMenu.registerMenuItem("增加时长", R.drawable.icon_chat_add_times, R.id.extend_item_zjsc);
                    chatExtendMenu.registerMenuItem("对话次数", R.drawable.icon_chat_talk_num, R.id.extend_item_dhcs);

                } else if (type.equals("1")) {
                    if (EMClient.getInstance().chatManager().getConversation(conversationId).getAllMessages().size() > 0) {
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                        EMMessage message = conversation.getLastMessage();
                        if (message.getAttributes().containsKey("homeCounselorList")) {
                            try {
                                conversation.getLastMessage().getStringAttribute("homeCounselorList");
                                chatExtendMenu.registerMenuItem("计时", R.drawable.icon_chat_jishi, R.id.extend_item_js);
                                chatExtendMenu.registerMenuItem("增加时长", R.drawable.icon_chat_add_times, R.id.extend_item_zjsc);
                                chatExtendMenu.registerMenuItem("对话次数", R.drawable.icon_chat_talk_num, R.id.extend_item_dhcs);
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //冥想
                            chatExtendMenu.registerMenuItem("冥想", R.drawable.icon_chat_mingxiang, R.id.extend_item_mx);
                            //书写
                            chatExtendMenu.registerMenuItem("书写", R.drawable.icon_chat_shuxie, R.id.extend_item_sx);
                            //测评
                            chatExtendMenu.registerMenuItem("测评", R.drawable.icon_chat_ceping, R.id.extend_item_cp);
                            //收款
                            chatExtendMenu.registerMenuItem("收款", R.drawable.icon_chat_order, R.id.extend_item_xd);
                            chatExtendMenu.registerMenuItem("咨询次数", R.drawable.icon_chat_add_times, R.id.extend_item_zx);
                        }
                    } else {
                        //冥想
                        chatExtendMenu.registerMenuItem("冥想", R.drawable.icon_chat_mingxiang, R.id.extend_item_mx);
                        //书写
                        chatExtendMenu.registerMenuItem("书写", R.drawable.icon_chat_shuxie, R.id.extend_item_sx);
                        //测评
                        chatExtendMenu.registerMenuItem("测评", R.drawable.icon_chat_ceping, R.id.extend_item_cp);
                        //收款
                        chatExtendMenu.registerMenuItem("收款", R.drawable.icon_chat_order, R.id.extend_item_xd);
                        chatExtendMenu.registerMenuItem("咨询次数", R.drawable.icon_chat_add_times, R.id.extend_item_zx);
                    }
                } else {
                    //冥想
                    chatExtendMenu.registerMenuItem("冥想", R.drawable.icon_chat_mingxiang, R.id.extend_item_mx);
                    //书写
                    chatExtendMenu.registerMenuItem("书写", R.drawable.icon_chat_shuxie, R.id.extend_item_sx);
                    //测评
                    chatExtendMenu.registerMenuItem("测评", R.drawable.icon_chat_ceping, R.id.extend_item_cp);
                    //收款
                    chatExtendMenu.registerMenuItem("收款", R.drawable.icon_chat_order, R.id.extend_item_xd);
                    chatExtendMenu.registerMenuItem("咨询次数", R.drawable.icon_chat_add_times, R.id.extend_item_zx);

                }
            }

        }
        chatLayout.getChatInputMenu().getEmojiconMenu().addEmojiconGroup(EmojiconExampleGroupData.getAllData());

    }


    /**
     * Registers this fragment as the recall result listener, so recallSuccess and recallFail run
     * when a recall started in onMenuItemClick finishes.
     */
    @Override
    public void initListener() {
        super.initListener();
        //设置消息撤回
        chatLayout.setOnRecallMessageResultListener(this);
    }


    /**
     * Keeps the attach context for the UserHelper lookups in initData and resetChatExtendMenu.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds the extend menu once base setup is done, then sets input hints and SharedUtils flags
     * for this conversation. After that it subscribes to LiveDataBus, registers the message
     * listener, updates the input state and installs the call-kit listener.
     */
    @Override
    public void initData() {
        super.initData();
        resetChatExtendMenu();

        // Roles 1 and 3 set the ZiXunShi flag first. The type-specific branches below may set it
        // again.
        if (UserHelper.getUserBean(context).user.role.equals("1") || UserHelper.getUserBean(context).user.role.equals("3")) {
            SharedUtils.getInstance(getActivity()).setZiXunShi(true);
        }
        // Type 2. A plain user who is not the fixed account sees the remaining free-message count
        // from SharedUtils.getMsg as the hint, and a count of 0 or below shows the used-up notice.
        // Example: getMsg() returning 3 gives "可免费3句对话". Consultant is then set true and ZiXunShi
        // false. Everyone else gets an empty hint with both flags true.
        if (type.equals("2")) {
            if (!UserHelper.getUserBean(context).user.role.equals("1") && !"10112341111".equals(UserHelper.getUserMobile(context)) && !UserHelper.getUserBean(context).user.role.equals("3")) {
                if (SharedUtils.getInstance(getActivity()).getMsg() <= 0) {
                    chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("免费对话次数已用完");
                } else {
                    chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("可免费" + SharedUtils.getInstance(getActivity()).getMsg() + "句对话");
                }
                SharedUtils.getInstance(getActivity()).setConsultant(true);
                SharedUtils.getInstance(getActivity()).setZiXunShi(false);
            } else {
                SharedUtils.getInstance(getActivity()).setZiXunShi(true);
                chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("");
                SharedUtils.getInstance(getActivity()).setConsultant(true);
            }
        } else if (type.equals("1")) {
            //判断本地是否有缓存数据
            if (EMClient.getInstance().chatManager().getConversation(conversationId).getAllMessages().size() > 0) {
                //判断 conversation 最后一条消息是否包含参数homeCounselorList
                EMMessage message = EMClient.getInstance().chatManager().getConversation(conversationId).getLastMessage();
                // Type 1 with a tagged last message repeats the type 2 split by role, without the
                // fixed account exception. Without the tag, chatType 2 only sets ZiXunShi. Any
                // other case restores the saved draft and clears the Consultant flag, and an empty
                // history is handled the same way.
                if (message.getAttributes().containsKey("homeCounselorList")) {
                    if (!UserHelper.getUserBean(context).user.role.equals("1") && !UserHelper.getUserBean(context).user.role.equals("3")) {
                        SharedUtils.getInstance(getActivity()).setZiXunShi(false);
                        if (SharedUtils.getInstance(getActivity()).getMsg() <= 0) {
                            chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("免费对话次数已用完");
                        } else {
                            chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("可免费" + SharedUtils.getInstance(getActivity()).getMsg() + "句对话");
                        }
                        SharedUtils.getInstance(getActivity()).setConsultant(true);
                    } else {
                        SharedUtils.getInstance(getActivity()).setZiXunShi(true);
                        chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("");
                        SharedUtils.getInstance(getActivity()).setConsultant(true);
                    }
                } else if (chatType == 2) {
                    SharedUtils.getInstance(getActivity()).setZiXunShi(true);
                } else {
                    chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setText(getUnSendMsg());
                    SharedUtils.getInstance(getActivity()).setConsultant(false);
                }
            } else if (chatType == 2) {
                SharedUtils.getInstance(getActivity()).setZiXunShi(true);
            } else {
                chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setText(getUnSendMsg());
                SharedUtils.getInstance(getActivity()).setConsultant(false);
            }

        } else {
            // Other chat types clear the hint, restore the draft saved by onStop for this
            // conversation, and clear the Consultant flag.
            chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setHint("");
            chatLayout.getChatInputMenu().getPrimaryMenu().getEditText().setText(getUnSendMsg());
            SharedUtils.getInstance(getActivity()).setConsultant(false);
        }


        //开启正在输入功能
        chatLayout.turnOnTypingMonitor(DemoHelper.getInstance().getModel().isShowMsgTyping());

        // Posts a message_change event on the bus; the observer registered below, and any others
        // on that channel, respond by refreshing the list.
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));

        // These observers are tied to the view lifecycle, so LiveData detaches them when the view
        // is destroyed. A null or false value here does nothing, and true scrolls the list to the
        // newest message.
        LiveDataBus.get().with("message_call_save", Boolean.class).observe(getViewLifecycleOwner(), isSave -> {
            if (isSave == null) {
                return;
            }
            if (isSave) {
                chatLayout.getChatMessageListLayout().refreshToLatest();
            }
        });

        //注册删除会话的订阅，用于监听会话中的消息改变
        LiveDataBus.get().with("conversation_delete", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });

        //监听消息变化
        LiveDataBus.get().with("message_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            LogUtils.e("tbtbtbtbtbtbtbtbtbtbtb");
            if (event == null) {
                return;
            }
            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });

        //注册会话阅读通知的订阅，阅读后刷新列表
        LiveDataBus.get().with("conversation_read", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }

            if (event.isMessageChange()) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });

        //收到联系人变化回调
        LiveDataBus.get().with("contact_add", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event != null) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });
        LiveDataBus.get().with("contact_update", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            if (event != null) {
                chatLayout.getChatMessageListLayout().refreshMessages();
            }
        });


        // Message listener registered with the chat manager below and removed in onDestroyView.
        // Received normal messages are only logged. Command messages with the action "evaluation"
        // update a stored assessment message in place.
        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                LogUtils.e("onMessageReceivedonMessageReceivedonMessageReceivedonMessageReceivedonMessageReceived");
                for(EMMessage message:messages){
                    message.getStringAttribute("custom", "");
                    LogUtils.e("123custom---"+ message.toString());
                    LogUtils.e("123custom---"+ message.getBody().toString());
                    LogUtils.e("123custom---"+ message.getType());
                    if(message.getAttributes().containsKey("homeCounselorList")){
                        LogUtils.e("----------------包含字段---------------");
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                LogUtils.e("onCmdMessageReceivedonCmdMessageReceivedonCmdMessageReceived");
                for (EMMessage message : messages) {
                    EMCmdMessageBody messageBody = (EMCmdMessageBody) message.getBody();
                    LogUtils.e("messageBody------------"+messageBody.action());
                    if(messageBody.action().equals("rtcCall")){
                        String to = message.getTo();
                        String from = message.getFrom();
                        LogUtils.e("to---------"+to);
                        LogUtils.e("from---------"+from);
                    }
                    if(messageBody.action().equals("homeCounselorList")){
                        LogUtils.e("t---------"+messageBody.action());
                    }
                    // Looks up the local message named by the command's msgId. It parses the
                    // options JSON array into Option objects and sets the one at index select to
                    // selected 1, then rebuilds the params with only id, text, next and the
                    // re-serialized options. Example: two options both at 0 with select 1 marks
                    // the second. The updated message is saved with updateMessage and the list
                    // scrolls to the latest.
                    if ("evaluation".equals(messageBody.action())) {
                        //标记选中的选项并更新本地消息
                        try {
                            String msgID = message.getStringAttribute("msgId");
                            int action = message.getIntAttribute("select");
                            EMMessage emMessage = EMClient.getInstance().chatManager().getMessage(msgID);
                            EMCustomMessageBody emCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
                            Map<String, String> params = emCustomMessageBody.getParams();
                            String text = params.get("text");
                            String id = params.get("id");
                            String next = params.get("next");
                            String options = params.get("options");
                            List<Option> list = new ArrayList<>();
                            try {
                                JSONArray jsonArray = new JSONArray(options);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    Option option = new Option();
                                    option.setText(jsonObject.getString("text"));
                                    option.setSelected(jsonObject.getInt("selected"));
                                    list.add(option);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            list.get(action).setSelected(1);
                            Map<String, String> mapParams = new HashMap<>();
                            mapParams.put("id", id);
                            mapParams.put("text", text);
                            mapParams.put("next", next);
                            mapParams.put("options", GsonUtils.beanToJson(list));
                            emCustomMessageBody.setParams(mapParams);
                            emMessage.setBody(emCustomMessageBody);
                            EMClient.getInstance().chatManager().updateMessage(emMessage);
                            chatLayout.getChatMessageListLayout().refreshToLatest();
                        }catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
                LogUtils.e("messsage--------------"+messages);
            }
            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

        };
         // 添加message listener
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        // update() sets input visibility from stored data before addCallkitListener installs the
        // call listener for this fragment.
        update();
        addCallkitListener();

    }
    /**
     * Only for roles other than 1. Both branches make the input menu visible. When no date string
     * is stored under the conversation id, the DownShow callback, if set, also receives 0.
     */
    public void update() {
        if (!"1".equals(UserHelper.getUserBean(getActivity()).user.role)) {
            String day = (String) SPUtils.getData(getActivity(), conversationId, "");
            if (!TextUtils.isEmpty(day)) {
                String time = (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
                String day2 = conversationId + time;
                chatLayout.getChatInputMenu().setVisibility(View.VISIBLE);
            } else {
                chatLayout.getChatInputMenu().setVisibility(View.VISIBLE);
                if (null != mDownShow)
                    mDownShow.isDownShow(0);
            }
        }


    }

    /**
     * Before delegating to the base send-success handling, it logs the message; for roles other
     * than 1 it also reads the stored date for this conversation.
     */
    @Override
    public void onChatSuccess(EMMessage message) {
        if (!"1".equals(UserHelper.getUserBean(getActivity()).user.role)) {
            String day = (String) SPUtils.getData(getActivity(), conversationId, "");
            if (!TextUtils.isEmpty(day)) {
                String time = (String) DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
                String day2 = conversationId + time;
            }
        }
        LogUtils.e("aaa11111111"+message);
        super.onChatSuccess(message);

    }

    /**
     * Latest value from the chat_common LiveData observed in onResume; it stays null until that
     * emits.
     */
    private OrderServiceBean orderServiceBean;
    /**
     * dialogQuanXian1 is the permission explanation dialog shared by every permission path in this
     * class. Each path replaces it before showing and dismisses it in its callbacks.
     */
    Dialog dialogQuanXian1, dialogQuanXian2, dialogQuanXian3;
    /**
     * The four permissions whose combined grant state decides whether the explanation dialog
     * appears; the requests below ask for the same four.
     */
    private String[] mess1 = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"
    };

    /**
     * Delivered on the main thread, so touching the list layout here is allowed; it scrolls to the
     * newest message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //回到主线程
    public void onMessageEvent(UpdateChatEvent event) {
        chatLayout.getChatMessageListLayout().refreshToLatest();
    }

    @Override
    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        // Only delegates to the base class.
        super.setOnChatLayoutListener(listener);
    }

    /**
     * Filled once at class load from the application context, so App.diaryApp must exist before
     * the class is first used. Index 0 is video and index 1 is voice, matching the switch in
     * showSelectDialog.
     */
    private static final String[] calls = {
            App.diaryApp.getApplicationContext().getString(R.string.video_call_new),
            App.diaryApp.getApplicationContext().getString(R.string.voice_call_new),
    };

    /**
     * Opens the full-screen editor titled for a group read acknowledgement and sends the saved
     * text with sendTextMessage's flag set to true. It is reached from the delivery menu item and
     * from an UpdateTimeEvent with state 3.
     */
    private void showDeliveryDialog() {
        new FullEditDialogFragment.Builder((BaseActivity)mContext)
                .setTitle(R.string.em_chat_group_read_ack)
                .setOnConfirmClickListener(R.string.em_chat_group_read_ack_send, new FullEditDialogFragment.OnSaveClickListener() {
                    @Override
                    public void onSaveClick(View view, String content) {
                        chatLayout.sendTextMessage(content, true);
                    }
                })
                .setConfirmColor(R.color.em_color_brand)
                .setHint(R.string.em_chat_group_read_ack_hint)
                .show();
    }

    /**
     * Lists the two entries of calls. Position 0 starts a one-to-one video call to the
     * conversation id and position 1 a voice call, both without extra data and both using
     * VideoCallActivity.
     */
    private void showSelectDialog() {
        new DemoListDialogFragment.Builder((BaseActivity)mContext)
                .setData(calls)
                .setCancelColorRes(R.color.black)
                .setWindowAnimations(R.style.animate_dialog)
                .setOnItemClickListener(new DemoListDialogFragment.OnDialogItemClickListener() {
                    @Override
                    public void OnItemClick(View v, int position) {
                        LogUtils.e("conversationId语音通话-------------" + conversationId);
                        switch (position) {
                            case 0:
                                //选中的是视频通话
                                EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VIDEO_CALL,conversationId,null, VideoCallActivity.class);
                                break;
                            case 1:
                                //选中的是语音通话
                                EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL,conversationId,null, VideoCallActivity.class);
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Fragment-level avatar callback that opens the personal home page directly; the role-based
     * routing is in the adapter listener set in initView.
     */
    @Override
    public void onUserAvatarClick(String username) {
        //头像点击事件
        Personal2HomeActivity.start(getActivity(), username);
    }

    @Override
    public void onUserAvatarLongClick(String username, View v, EMMessage message) {
        LogUtils.e("900000000000000000000000--------------"+message.toString());
    }

    /**
     * Returns at once outside group chats. For a single inserted character it checks for '@', but
     * that branch is empty, so typing '@' opens no picker.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!chatLayout.getChatMessageListLayout().isGroupChat()) {
            return;
        }
        if (count == 1) {
            String letter = String.valueOf(s.charAt(start));
            if ("@".equals(letter)) {
                //输入@时不做处理
            }
        }
    }

    @Override
    protected void selectVideoFromLocal() {
        super.selectVideoFromLocal();
    }

    /**
     * 跳转查看大图页面
     *
     * @param message
     * @return
     */
    @Override
    public boolean onBubbleClick(EMMessage message) {
        Log.e("tb","点击了图片111111111111111111"+message.getType());
        imgList.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        List<EMMessage> list = conversation.getAllMessages();
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getType() == EMMessage.Type.IMAGE) {
                EMImageMessageBody body1 = (EMImageMessageBody) list.get(j).getBody();
                imgList.add(body1.getRemoteUrl());
            }
        }

        for (int k = 0; k < imgList.size(); k++) {
            if (message.getType() == EMMessage.Type.IMAGE && imgList.get(k).equals(((EMImageMessageBody) message.getBody()).getRemoteUrl())) {
                imgPos = k;
            }
        }
        Intent intent = new Intent(getActivity(), LookImageActivity.class);
        intent.putStringArrayListExtra("image", (ArrayList<String>) imgList);
        intent.putExtra("currentPosition", imgPos);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
        return false;
    }

    /**
     * 支付弹窗的付款方和收款方
     */
    static String payFrom = "", payTo = "";

    /**
     * Dispatch runs in two stages. An if/else chain handles media, share pages and order actions,
     * then a switch handles conference, delivery, card, call, payment and consultation items. An
     * id taken by the chain falls into the switch's default and does nothing more.
     */
    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        new RxPermissions(this);
        // Camera. The explanation dialog is shown only while the CHATCREMA preference is 0 and the
        // four permissions are not all granted. The preference becomes 1 after a full grant or a
        // denial, so the dialog stops appearing after that. A full grant opens the camera; a
        // partial grant only shows the "permission denied, enable it in settings" toast.
        if (itemId == R.id.extend_item_take_picture) {
            int dialog = PreferenceManager.getInstance().getCHATCREMA();
            boolean b = XXPermissions.isGranted(getActivity(), mess1);
            if (dialog == 0) {
                if (!b) {
                    dialogQuanXian1 = new Dialog(getActivity());
                    dialogQuanXian1.setContentView(R.layout.layout_quanxian);

                    dialogQuanXian1.create();
                    dialogQuanXian1.show();
                } else {
                    if (null != dialogQuanXian1) {
                        dialogQuanXian1.dismiss();
                    }
                }
            }
            XXPermissions.with(getActivity())
                    .permission("android.permission.CAMERA")
                    .permission("android.permission.RECORD_AUDIO")
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            LogUtils.e("all-------------" + all);
                            if (all) {
                                if (null != dialogQuanXian1) {
                                    dialogQuanXian1.dismiss();
                                }
                                PreferenceManager.getInstance().setCHATCREMA(1);
                                selectPicFromCamera();
                            } else {
                                if (null != dialogQuanXian1) {
                                    dialogQuanXian1.dismiss();
                                }
                                ToastUtils.make().show("权限被拒绝,去设置权限设置打开");
                            }

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            super.onDenied(permissions, never);
                            if (null != dialogQuanXian1) {
                                dialogQuanXian1.dismiss();
                            }
                            ToastUtils.make().show("权限被拒绝,去设置权限设置打开");
                            PreferenceManager.getInstance().setCHATCREMA(1);
                        }
                    });

        } else if (itemId == R.id.extend_item_picture) {
            LogUtils.e("相册---------------------------------");
            int dialog = PreferenceManager.getInstance().getCHATCREMA();
            boolean b = XXPermissions.isGranted(getActivity(), mess1);
            if (dialog == 0) {
                if (!b) {
                    dialogQuanXian1 = new Dialog(getActivity());
                    dialogQuanXian1.setContentView(R.layout.layout_quanxian);

                    dialogQuanXian1.create();
                    dialogQuanXian1.show();
                } else {
                    if (null != dialogQuanXian1) {
                        dialogQuanXian1.dismiss();
                    }
                }
            }
            XXPermissions.with(getActivity())
                    .permission("android.permission.CAMERA")
                    .permission("android.permission.RECORD_AUDIO")
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            LogUtils.e("all-------------" + all);
                            if (all) {
                                if (null != dialogQuanXian1) {
                                    dialogQuanXian1.dismiss();
                                }
                                PreferenceManager.getInstance().setCHATCREMA(1);
                                LogUtils.e("环信调用相册");
                                selectPicFromLocal();
                            } else {
                                if (null != dialogQuanXian1) {
                                    dialogQuanXian1.dismiss();
                                }
                                ToastUtils.make().show("权限被拒绝,去设置权限设置打开");
                            }

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            super.onDenied(permissions, never);
                            if (null != dialogQuanXian1) {
                                dialogQuanXian1.dismiss();
                            }
                            ToastUtils.make().show("权限被拒绝,去设置权限设置打开");
                            PreferenceManager.getInstance().setCHATCREMA(1);
                        }
                    });
        } else if (itemId == R.id.extend_item_location) {
            startMapLocation(1);
        } else if (itemId == R.id.extend_item_video) {
            int dialog = PreferenceManager.getInstance().getCHATCREMA();
            boolean b = XXPermissions.isGranted(getActivity(), mess1);
            if (dialog == 0) {
                if (!b) {
                    dialogQuanXian1 = new Dialog(getActivity());
                    dialogQuanXian1.setContentView(R.layout.layout_quanxian);

                    dialogQuanXian1.create();
                    dialogQuanXian1.show();
                } else {
                    if (null != dialogQuanXian1) {
                        dialogQuanXian1.dismiss();
                    }
                }
            }
            XXPermissions.with(getActivity())
                    .permission("android.permission.CAMERA")
                    .permission("android.permission.RECORD_AUDIO")
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            LogUtils.e("all-------------" + all);
                            if (all) {
                                if (null != dialogQuanXian1) {
                                    dialogQuanXian1.dismiss();
                                }
                                PreferenceManager.getInstance().setCHATCREMA(1);
                                selectVideoFromLocal();
                            } else {
                                if (null != dialogQuanXian1) {
                                    dialogQuanXian1.dismiss();
                                }
                                ToastUtils.make().show("权限被拒绝,去设置权限设置打开");
                            }

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            super.onDenied(permissions, never);
                            if (null != dialogQuanXian1) {
                                dialogQuanXian1.dismiss();
                            }
                            ToastUtils.make().show("权限被拒绝,去设置权限设置打开");
                            PreferenceManager.getInstance().setCHATCREMA(1);
                        }
                    });
        } else if (itemId == R.id.extend_item_file) {
            selectFileFromLocal();
        } else if (itemId == R.id.extend_item_mx) {
            //冥想
            App.mSelectShareId = "";
            Intent intent = new Intent(getActivity(), MeditationShareActivity.class);
            intent.putExtra("user_to", conversationId);
            startActivity(intent);
        } else if (itemId == R.id.extend_item_sx) {
            //书写
            App.mSelectShareId = "";
            Intent intent = new Intent(getActivity(), SxShareActivity.class);
            intent.putExtra("user_to", conversationId);
            startActivity(intent);
        } else if (itemId == R.id.extend_item_jh) {
            //解惑
            App.mSelectShareId = "";
            Intent intent = new Intent(getActivity(), SelfHelpShareHomeActivity.class);
            intent.putExtra("user_to", conversationId);
            startActivity(intent);
        } else if (itemId == R.id.extend_item_cp) {
            //测评
            App.mSelectShareId = "";
            Intent intent = new Intent(getActivity(), TestHomeShareActivity.class);
            intent.putExtra("user_to", conversationId);
            startActivity(intent);
        } else if (itemId == R.id.extend_item_zlcp) {
            // Asks the server to send an assistant question from this user to the conversation,
            // with "0" as the third argument; the parsed response code does not lead to any UI
            // change.
            AppNetApi.sendAssistantQuestion(UserHelper.getUserMobile(getActivity()), conversationId, "0", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    String message = e.getMessage();

                }

                @Override
                public void onResponse(String response) {
                    SuccessBean message = GsonUtils.jsonToBean(response,SuccessBean.class);
                    int code = message.getCode();

                }
            });
        } else if (itemId == R.id.extend_item_js) {
            if(ChatActivity.orderid.equals("")){
                ToastUtils.showShort("用户未购买文字服务订单");
                return;
            }
            if (!TextUtils.isEmpty(ChatActivity.service_id)) {
                if (ChatActivity.service_id.equals("1") || ChatActivity.service_id.equals("2")||ChatActivity.service_id.equals("9")||ChatActivity.service_id.equals("10")) {
                    ToastUtils.showShort("用户购买的是语音订单");
                } else {
                    AppNetApi.startPourout(ChatActivity.orderid, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            // On code 200 it shows the server text, then sends a startPourout
                            // custom message tagged homeCounselorList. Once that message is the
                            // conversation's last one, the homeCounselorList checks in this class
                            // see it. It finally refreshes the list and sets Qingsu to "1".
                            if (successBean.getCode() == 200) {
                                ToastUtils.showShort(""+successBean.getErrormsg());
                                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                message.setAttribute("homeCounselorList", "1");
                                message.setFrom(UserHelper.getUserMobile(getActivity()));
                                message.setTo(conversationId);
                                EMCustomMessageBody customMessageBody = new EMCustomMessageBody("startPourout");
                                Map<String, String> params = new HashMap<>();
                                params.put("content", "增加5分钟");
                                customMessageBody.setParams(params);
                                message.addBody(customMessageBody);
                                EMClient.getInstance().chatManager().sendMessage(message);
                                chatLayout.getChatMessageListLayout().refreshToLatest();
                                AppActivity.customViewModel.setQingsu("1");

                            }
                        }
                    });
                }
            }
        } else if (itemId == R.id.extend_item_zjsc) {
            if(ChatActivity.orderid.equals("")){
                ToastUtils.showShort("暂无服务订单");
                return;
            }
            AppNetApi.addManualConsultation_time(ChatActivity.orderid, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                    if (successBean.getCode() == 200) {
                        ToastUtils.showShort(""+successBean.getErrormsg());
                        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        message.setAttribute("homeCounselorList", "1");
                        message.setFrom(UserHelper.getUserMobile(getActivity()));
                        message.setTo(conversationId);
                        EMCustomMessageBody customMessageBody = new EMCustomMessageBody("addManualConsultation");
                        Map<String, String> params = new HashMap<>();
                        params.put("content", "增加5分钟");
                        customMessageBody.setParams(params);
                        message.addBody(customMessageBody);
                        EMClient.getInstance().chatManager().sendMessage(message);
                        chatLayout.getChatMessageListLayout().refreshToLatest();
                        AppActivity.customViewModel.setQingsu("1");

                    }
                }
            });
        } else if (itemId == R.id.extend_item_dhcs) {
            // Requests more free chats for the conversation. On code 200 with a non-empty hint,
            // the hint is only shown as a toast. Without a hint, it sends a chatNum custom message
            // tagged homeCounselorList whose num attribute carries the returned times, with empty
            // params.
            AppNetApi.addManualConsultation("" + conversationId, "freechat", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    ChatNumBean chatNumBean = GsonUtils.jsonToBean(response, ChatNumBean.class);
                    if (chatNumBean.code == 200) {
                        if (!TextUtils.isEmpty(chatNumBean.hint)) {
                            ToastUtils.showShort(chatNumBean.hint);
                        } else {
                            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                            message.setAttribute("homeCounselorList", "1");
                            message.setAttribute("num", "" + chatNumBean.times);
                            message.setFrom(UserHelper.getUserMobile(getActivity()));
                            message.setTo(conversationId);
                            EMCustomMessageBody customMessageBody = new EMCustomMessageBody("chatNum");
                            Map<String, String> params = new HashMap<>();
                            customMessageBody.setParams(params);
                            message.addBody(customMessageBody);
                            EMClient.getInstance().chatManager().sendMessage(message);
                            chatLayout.getChatMessageListLayout().refreshToLatest();

                        }
                    }
                }
            });
        }

        switch (itemId) {
            case R.id.extend_item_conference_call: {
                Intent intent = new Intent(getActivity(), ConferenceInviteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("group_id", conversationId);
                getActivity().startActivity(intent);
                break;
            }
            case R.id.extend_item_delivery:
                showDeliveryDialog();
                break;
            // Starts the card picker for a result; onActivityResult uses
            // REQUEST_CODE_SELECT_USER_CARD to send the chosen user as a card message.
            case R.id.extend_item_user_card: {
                EMLog.d(TAG, "select user card");
                Intent intent = new Intent(getActivity(), SelectUserCardActivity.class);
                intent.putExtra("toUser", conversationId);
                startActivityForResult(intent, REQUEST_CODE_SELECT_USER_CARD);
                break;
            }
            case R.id.extend_item_video_call:
                // Type 2 needs a non-empty order id and order_type "0"; otherwise it shows the
                // no-voice-order toast. Then the call-kit display info for the peer is set from
                // DemoHelper. A Handler on the current thread's looper starts a voice call one
                // second later after setting the call screen's homeCounselorList to "1", and sets
                // Qingsu.
                if (type.equals("2")) {//情绪-音频
                    if (TextUtils.isEmpty(ChatActivity.orderid)) {
                        ToastUtils.showShort("当前没有语音服务订单");
                    } else {
                        if (!ChatActivity.order_type.equals("0")) {
                            ToastUtils.showShort("当前没有语音服务订单");
                        } else {
                            LogUtils.e("conversationId语音通话-------------" + conversationId);
                            EaseUser easeUser = DemoHelper.getInstance().getUserInfo(conversationId);
                            EaseCallUserInfo info = new EaseCallUserInfo();
                            if (easeUser != null) {
                                info.setNickName(easeUser.getNickname());
                                info.setHeadImage(easeUser.getAvatar());
                            }
                            EaseCallKit.getInstance().getCallKitConfig().setUserInfo(conversationId, info);
                            LogUtils.e("拨打语音电话2");

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EaseVideoCallActivity.setHomeCounselorList("1");
                                    EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL,conversationId,null, VideoCallActivity.class);
                                    AppActivity.customViewModel.setQingsu("1");

                                }
                            }, 1000);
                        }

                    }

                } else if (type.equals("1")) {//置业通话
                    LogUtils.e("拨打语音电话1");
                    //判断本地是否有缓存数据
                    if (EMClient.getInstance().chatManager().getConversation(conversationId).getAllMessages().size() > 0) {
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                        EMMessage message = conversation.getLastMessage();
                        if (message.getAttributes().containsKey("homeCounselorList")) {
                            if (TextUtils.isEmpty(ChatActivity.orderid)) {
                                ToastUtils.showShort("当前没有语音服务订单");
                            } else {
                                if (!ChatActivity.order_type.equals("0")) {
                                    ToastUtils.showShort("当前没有语音服务订单");
                                } else {
                                    LogUtils.e("conversationId语音通话-------------" + conversationId);
                                    EaseUser easeUser = DemoHelper.getInstance().getUserInfo(conversationId);
                                    EaseCallUserInfo info = new EaseCallUserInfo();
                                    if (easeUser != null) {
                                        info.setNickName(easeUser.getNickname());
                                        info.setHeadImage(easeUser.getAvatar());
                                    }
                                    EaseCallKit.getInstance().getCallKitConfig().setUserInfo(conversationId, info);
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            EaseVideoCallActivity.setHomeCounselorList("1");
                                            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL,conversationId,null, VideoCallActivity.class);
                                            AppActivity.customViewModel.setQingsu("1");

                                        }
                                    }, 1000);
                                }
                            }
                        } else {//打电话
                            showSelectDialog();
                        }
                    } else {//打电话
                        showSelectDialog();
                    }

                } else {
                    // Other types ask the server whether an inquiry is active. Code 200 with
                    // status true sets the peer's call info, runs the same permission flow and
                    // offers the call type picker on a full grant. Status false toasts that a
                    // consulting service must be bought; other codes do nothing.
                    AppNetApi.getInquiryStatus(UserHelper.getUserMobile(getActivity()), conversationId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            if (orderBean.getCode() == 200) {
                                if (orderBean.isStatus()) {
                                    EaseUser easeUser = DemoHelper.getInstance().getUserInfo(conversationId);
                                    EaseCallUserInfo info = new EaseCallUserInfo();
                                    if (easeUser != null) {
                                        info.setNickName(easeUser.getNickname());
                                        info.setHeadImage(easeUser.getAvatar());
                                    }
                                    EaseCallKit.getInstance().getCallKitConfig().setUserInfo(conversationId, info);
                                    int dialog = PreferenceManager.getInstance().getCHATCREMA();
                                    boolean b = XXPermissions.isGranted(getActivity(), mess1);
                                    if (dialog == 0) {
                                        if (!b) {
                                            dialogQuanXian1 = new Dialog(getActivity());
                                            dialogQuanXian1.setContentView(R.layout.layout_quanxian);

                                            dialogQuanXian1.create();
                                            dialogQuanXian1.show();
                                        } else {
                                            if (null != dialogQuanXian1) {
                                                dialogQuanXian1.dismiss();
                                            }
                                        }
                                    }
                                    XXPermissions.with(getActivity())
                                            .permission("android.permission.CAMERA")
                                            .permission("android.permission.RECORD_AUDIO")
                                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                            .permission("android.permission.READ_EXTERNAL_STORAGE")
                                            .request(new PermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    LogUtils.e("all-------------" + all);
                                                    if (all) {
                                                        if (null != dialogQuanXian1) {
                                                            dialogQuanXian1.dismiss();
                                                        }
                                                        showSelectDialog();
                                                        PreferenceManager.getInstance().setCHATCREMA(1);
                                                    } else {
                                                        if (null != dialogQuanXian1) {
                                                            dialogQuanXian1.dismiss();
                                                        }
                                                        ToastUtils.make().show("权限被拒绝,去设置权限设置打开");
                                                    }

                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    super.onDenied(permissions, never);
                                                    if (null != dialogQuanXian1) {
                                                        dialogQuanXian1.dismiss();
                                                    }
                                                    ToastUtils.make().show("权限被拒绝,去设置权限设置打开");
                                                    PreferenceManager.getInstance().setCHATCREMA(1);
                                                }
                                            });

                                } else {
                                    ToastUtils.showShort("请购买咨询服务进行通话");
                                }
                            }
                        }
                    });
                }

                break;
            // The payment item asks the server to send the payment custom message through
            // customMessage.
            case R.id.extend_item_xd:
                //订单
                customMessage();
                break;
            case R.id.extend_item_zx:
                // Notifies the server for the consultation count item; both callbacks are empty.
                AppNetApi.addManualConsultation(conversationId, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
                break;

            default:
                break;
        }

    }


    /**
     * Forwards every error to infoListener when set. Code 500 also starts a fresh chat-server
     * login through loginHX.
     */
    @Override
    public void onChatError(int code, String errorMsg) {
        if (infoListener != null) {
            infoListener.onChatError(code, errorMsg);
        }
        //重新登录聊天服务器
        if(code==500){
            loginHX();
        }
    }

    @Override
    public void onOtherTyping(String action) {
        if (infoListener != null) {
            infoListener.onOtherTyping(action);
        }
    }


    /**
     * Only RESULT_OK results are handled, and a null Intent is ignored. For video, a non-empty
     * file path is sent through Uri.parse; otherwise the uri string is converted by
     * EMFileHelper.formatInUri. A missing duration defaults to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        chatLayout.inputAtUsername(username, false);
                    }
                    break;
                case 11: //send the video
                    if (data != null) {
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        String uriString = data.getStringExtra("uri");
                        EMLog.d(TAG, "path = " + videoPath + " uriString = " + uriString);
                        if (!TextUtils.isEmpty(videoPath)) {
                            chatLayout.sendVideoMessage(Uri.parse(videoPath), duration);
                        } else {
                            Uri videoUri = EMFileHelper.getInstance().formatInUri(uriString);
                            chatLayout.sendVideoMessage(videoUri, duration);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_USER_CARD: //select and send user's vCard
                    if (data != null) {
                        EaseUser user = (EaseUser) data.getSerializableExtra("user");
                        if (user != null) {
                            sendUserCardMessage(user);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a custom message with the userCard event, addresses it to the current conversation
     * and lets chatLayout send it.
     */
    private void sendUserCardMessage(EaseUser user) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody("userCard");
        Map<String, String> params = new HashMap<>();
        params.put("uid", "1");
        params.put("nickname", "2");
        params.put("avatar", "3");
        body.setParams(params);
        message.setBody(body);
        message.setTo(conversationId);
        chatLayout.sendMessage(message);
    }

    /**
     * Saves a draft only when the hosting activity is finishing and the input menu exists. It
     * stores the current input under the conversation id and posts true on message_not_send. A
     * stop caused by backgrounding saves nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mContext != null) {
            if (mContext.isFinishing() && chatLayout.getChatInputMenu() != null) {
                saveUnSendMsg(chatLayout.getInputContent());
                LiveDataBus.get().with("message_not_send").postValue(true);
            }
        }
    }

    /**
     * Drafts are keyed by conversation id in the demo model; getUnSendMsg reads the same key when
     * initData restores the input text.
     */
    private void saveUnSendMsg(String unSendMsg) {
        DemoHelper.getInstance().getModel().saveUnSendMsg(conversationId, unSendMsg);
    }

    private String getUnSendMsg() {
        return DemoHelper.getInstance().getModel().getUnSendMsg(conversationId);
    }

    /**
     * Recall is hidden once a message is older than 2 * 60 * 1000 = 120000 ms. Example: a message
     * sent 180000 ms ago loses its recall item.
     */
    @Override
    public void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v) {
        //限制2分钟内才可以撤回
        if(System.currentTimeMillis() - message.getMsgTime() > 2 * 60 * 1000) {
            //不显示撤回按钮
            helper.findItemVisible(R.id.action_chat_recall, false);

        }
        EMMessage.Type msgType = message.getType();
        // Forward starts hidden. A text message shows it unless it carries is_video_call or
        // is_voice_call, and hides it again when the pressed view is subBubble. Images show it and
        // other types keep it hidden. chatType 3 shows forward last, so it overrides every choice
        // above.
        helper.findItemVisible(R.id.action_chat_forward, false);
        switch (msgType) {
            case TXT:
                if (message.getBooleanAttribute("is_video_call", false) || message.getBooleanAttribute("is_voice_call", false)) {
                    //不显示转发
                } else {
                    helper.findItemVisible(R.id.action_chat_forward, true);

                }
                if (v.getId() == R.id.subBubble){
                    helper.findItemVisible(R.id.action_chat_forward, false);

                }
                break;
            case IMAGE:
                helper.findItemVisible(R.id.action_chat_forward, true);
                break;
            default:
                break;
        }
        if (chatType == 3) {
            helper.findItemVisible(R.id.action_chat_forward, true);
        }
    }

    /**
     * 下面demo中都是使用环信提供的菜单项默认的id，这样方便进行处理
     * 也可以自定义菜单项id，但是自定义菜单项id必须唯一
     * @param item
     * @param message
     * @return 返回true拦截该事件不再由上层处理
     */
    @Override
    public boolean onMenuItemClick(MenuItemBean item, EMMessage message) {
        switch (item.getItemId()) {
            case R.id.action_chat_delete:
                showDeleteDialog(message);
                return true;
            case R.id.action_chat_recall:
                showProgressBar();
                chatLayout.recallMessage(message);
                return true;
            case R.id.action_chat_reTranslate:
                new AlertDialog.Builder(getActivity())
                        .setTitle(mContext.getString(R.string.using_translate))
                        .setMessage(mContext.getString(R.string.retranslate_prompt))
                        .setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chatLayout.translateMessage(message,false);
                            }
                        })
                        .show();
                break;
            case R.id.action_chat_forward:
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Recall progress dialog. showProgressBar creates a new one on each recall, and the two recall
     * callbacks dismiss it only while it is showing.
     */
    private Dialog dialog;
    private void showProgressBar() {
        View dialogView = View.inflate(mContext, R.layout.demo_layout_progress_recall, null);
        dialog = new Dialog(mContext, R.style.dialog_recall);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(dialogView, params);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 删除消息提示框
     *
     * @param message
     */
    private void showDeleteDialog(EMMessage message) {
        new SimpleDialogFragment.Builder((BaseActivity)mContext)
                .setTitle(getString(R.string.em_chat_delete_title))
                .setConfirmColor(R.color.red)
                .setOnConfirmClickListener(getString(R.string.delete), new DemoDialogFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        chatLayout.deleteMessage(message);
                    }
                })
                .showCancelButton(true)
                .show();
    }

    public void setOnFragmentInfoListener(OnFragmentInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void recallSuccess(EMMessage message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void recallFail(int code, String error) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Main-thread EventBus handler; only state 3 opens the read-acknowledgement editor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //回到主线程
    public void onMessageEvent(UpdateTimeEvent event) {
        if(event.state==3){
            showDeliveryDialog();
        }
    }

    @Override
    public void translateMessageFail(EMMessage message, int error, String errorMsg) {
        // Shows the translation error text followed by a period in an alert whose confirm button
        // only dismisses it.
        new AlertDialog.Builder(getActivity())
                .setTitle(mContext.getString(R.string.unable_translate))
                .setMessage(errorMsg + ".")
                .setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Host callbacks for errors and typing notices passed on by onChatError and onOtherTyping.
     */
    public interface OnFragmentInfoListener {
        void onChatError(int code, String errorMsg);

        void onOtherTyping(String action);
    }

    /**
     * Unregisters the EventBus subscriber registered in initView. The static manager is cleared
     * only by its owner. Example: if A is created and B resumes later, destroying A leaves B's
     * manager in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (fragmentManagerOwner == this) {
            fragmentManager = null;
            fragmentManagerOwner = null;
        }
    }

    /**
     * Stores payer and payee first, even when no manager is available, and then returns without a
     * dialog if fragmentManager is null. On payment success the returned msg is passed to
     * order_status with the stored parties and price. On failure, setOrderStatus is called with
     * msg and "1", and the response is ignored.
     */
    public static void order_pay(String form, String to ,String price,String vipPrice,String perPrice,String isVip,String isFirst) {
        ChatFragment.payFrom = form;
        ChatFragment.payTo = to;
        if (fragmentManager == null) {
            return;
        }
        ChatPayNewFragment chat =  ChatPayNewFragment.newInstance(
                form, to, price, vipPrice, perPrice,isVip,isFirst
        );
        chat.show(fragmentManager, "");
        chat.setChatPayListener(new ChatPayNewFragment.ChatPayListener() {
                @Override
            public void chatPay(boolean payStatus, String msg) {
                    if(payStatus){
                        //订单状态修改为已经支付
                        order_status(msg,payFrom,payTo,price);
                    }else{
                        //支付失败
                        AppNetApi.setOrderStatus(msg, "1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {

                            }
                        });
                    }
            }
        });
    }

    /**
     * Asks the server to send the assistanPayment custom message from this user to the
     * conversation; the parsed code is not used further.
     */
    private void customMessage(){
        AppNetApi.sendCustomMessagePay("assistanPayment", UserHelper.getUserMobile(getActivity()), conversationId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();

            }

            @Override
            public void onResponse(String response) {
                SuccessBean message = GsonUtils.jsonToBean(response,SuccessBean.class);
                int code = message.getCode();

            }
        });
    }

    static String statusFrom = "", statusTo = "";
    /**
     * Copies the parties into static fields and goes straight on to customSuccess; the orderId
     * argument is not passed on.
     */
    private static void order_status(String orderId, String form, String to,String price){
        ChatFragment.statusFrom = form;
        ChatFragment.statusTo = to;
        LogUtils.e("oooooooooooooooooooooooooooooooooooooooooooooooooooo");
        customSuccess(statusFrom,statusTo,price);
    }

    static String successFrom = "",successTo = "";
    /**
     * Static so the static payment flow can reach it. It stores both parties, then asks the server
     * to send assistanOrderCompletion, passing successTo before successFrom; the parsed code is
     * not used further.
     */
    public static void customSuccess(String from,String to,String price){
        ChatFragment.successFrom = from;
        ChatFragment.successTo = to;
        LogUtils.e("eee-------"+successFrom);
        LogUtils.e("fff-------"+successTo);

        AppNetApi.sendCustomMessagePaySuccess("assistanOrderCompletion", successTo, successFrom, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();

            }

            @Override
            public void onResponse(String response) {
                SuccessBean message = GsonUtils.jsonToBean(response,SuccessBean.class);
                int code = message.getCode();

            }
        });
    }

    /**
     * Creates an image message without the original-size flag, sets its chat type to GroupChat
     * explicitly and sends it through chatLayout.
     */
    private void sendImg(String imgPath) {
        EMMessage sendMessage = EMMessage.createImageSendMessage(imgPath, false, conversationId);
        sendMessage.setChatType(EMMessage.ChatType.GroupChat);
        chatLayout.sendMessage(sendMessage);
    }
    /**
     * Both listeners are kept in fields so onDestroyView can unregister the same instances that
     * initData registered.
     */
    private EaseCallKitListener callKitListener;
    private EMMessageListener messageListener;
    /**
     * Base address that onGenerateToken extends with query parameters before calling getRtcToken.
     */
    private String tokenUrl= "http://a1.easemob.com/token/rtcToken/v1";
    /**
     * Base address that onRemoteUserJoinChannel extends with query parameters when the remote user
     * name is empty.
     */
    private String uIdUrl= "http://a1.easemob.com/channel/mapper";
    /**
     * Installs one listener on the EaseCallKit singleton for call end, invites, token requests,
     * incoming calls, errors and remote joins; onDestroyView removes it.
     */
    public void addCallkitListener(){

        callKitListener = new EaseCallKitListener(){
            @Override
            public void onEndCallWithReason(EaseCallType callType, String channelName, EaseCallEndReason reason, long callTime) {
                LogUtils.e("callTime---------------"+callTime);
                LogUtils.e("onEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReasononEndCallWithReason");
                EMLog.d(TAG, "onEndCallWithReason" + ((callType != null) ? callType.name():" callType is null ") + " reason:" + reason + " time:" + callTime);
                //音视频通话结束，提示结束原因或通话时长
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                if(getActivity() == null){
                    return;
                }
                String str = getActivity().getString(R.string.call_duration) + formatter.format(callTime);

                if (reason.code == 1) {
                    str = "已取消";
                }
                if (reason.code == 2) {
                    str = "对方已取消";
                }
                if (reason.code == 3) {
                    str = "对方已拒绝";
                }
                if (reason.code == 4) {
                    str = "对方忙";
                }
                if (reason.code == 5) {
                    str = "未接听";
                }
                if (reason.code == 6) {
                    str = "对方超时未响应";
                }
                if (reason.code == 7) {
                    str = "已在其他端处理";
                }

                Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();

            }

            // Takes groupId from ext only when ext is non-empty; a missing key leaves it null
            // after the printed JSONException. NEW_TASK is added because the supplied context may
            // not be an activity.
            @Override
            public void onInviteUsers(Context context, String[] users, JSONObject ext) {
                //在音视频通话界面邀请其他用户，跳转到邀请页面
                LogUtils.e("onInviteUsersonInviteUsersonInviteUsersonInviteUsersonInviteUsersonInviteUsersonInviteUsersonInviteUsersonInviteUsersonInviteUsers");
                String groupId = null;
                Intent intent = new Intent(context, ConferenceInviteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ext != null && ext.length() > 0) {
                    try {
                        groupId = ext.getString("groupId");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra("group_id", groupId);
                intent.putExtra("exist_members", users);
                context.startActivity(intent);
            }

            // Appends userAccount, channelName and appkey to the token address in that order.
            // Example: user u1, channel c9 and key k give
            // "?userAccount=u1&channelName=c9&appkey=k" after the base. The request and callback
            // are then passed to getRtcToken.
            @Override
            public void onGenerateToken(String userId, String channelName, String appId, EaseCallKitTokenCallback callback) {
                Log.e("tb","onGenerateTokenonGenerateTokenonGenerateTokenonGenerateToken---"+channelName);
                EMLog.d(TAG,"onGenerateToken userId:"+userId +" channelName:" + channelName+" appKey:"+appId);
                String tokenRequestUrl = tokenUrl + "?";
                tokenRequestUrl += "userAccount=";
                tokenRequestUrl += userId;
                tokenRequestUrl += "&channelName=";
                tokenRequestUrl += channelName;
                tokenRequestUrl += "&appkey=";
                tokenRequestUrl += appId;
                getRtcToken(tokenRequestUrl,channelName,callback);
            }

            // Fills the caller's nickname and avatar into the call-kit config before the incoming
            // call screen shows them.
            @Override
            public void onReceivedCall(EaseCallType callType, String fromUserId, JSONObject ext) {
                //收到呼叫回调，设置来电用户信息
                EMLog.d(TAG,"onRecivedCall" + callType.name()+" fromUserId:"+fromUserId);
                setEaseCallKitUserInfo(fromUserId);
                LogUtils.e("bbbbbbbbbbbbbbbbbbb-------"+fromUserId);
            }

            @Override
            public void onCallError(EaseCallKit.EaseCallError type, int errorCode, String description) {
                Log.e("blue", "type---" + type);
                Log.e("blue", "errorCode---" + errorCode);
                Log.e("blue", "description---" + description);
            }

            // Posting message_change makes this fragment's observer refresh the list, so the sent
            // invite appears.
            @Override
            public void onInViteCallMessageSent() {
                LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
            }

            /**
             * 远端用户加入频道时，把RTC的uid映射为对应的用户account
             */
            @Override
            public void onRemoteUserJoinChannel(String channelName, String userName, int uid, EaseGetUserAccountCallback callback) {
                LogUtils.e("onRemoteUserJoinChannelonRemoteUserJoinChannelonRemoteUserJoinChannelonRemoteUserJoinChannelonRemoteUserJoinChannelonRemoteUserJoinChannel---"+uid);
                if(TextUtils.isEmpty(userName)){

                    LogUtils.e("进来了-------"+userName);
                    if (type.equals("2")) {//情绪-音频
                        AppNetApi.startPourout(ChatActivity.orderid, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                if (successBean.getCode() == 200) {
                                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                    message.setAttribute("homeCounselorList", "1");
                                    message.setFrom(UserHelper.getUserMobile(getActivity()));
                                    message.setTo(conversationId);
                                    EMCustomMessageBody customMessageBody = new EMCustomMessageBody("startPourout");
                                    Map<String, String> params = new HashMap<>();
                                    params.put("content", "增加5分钟");
                                    customMessageBody.setParams(params);
                                    message.addBody(customMessageBody);
                                    EMClient.getInstance().chatManager().sendMessage(message);
                                    chatLayout.getChatMessageListLayout().refreshToLatest();
                                    AppActivity.customViewModel.setQingsu("1");

                                }
                            }
                        });
                    } else if (type.equals("1")
                            && EMClient.getInstance().chatManager().getConversation(conversationId).getAllMessages().size() > 0
                            && EMClient.getInstance().chatManager().getConversation(conversationId).getLastMessage().getAttributes().containsKey("homeCounselorList")) {//置业通话
                        AppNetApi.startPourout(ChatActivity.orderid, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                if (successBean.getCode() == 200) {
                                    ToastUtils.showShort("" + successBean.getErrormsg());
                                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                                    message.setAttribute("homeCounselorList", "1");
                                    message.setFrom(UserHelper.getUserMobile(getActivity()));
                                    message.setTo(conversationId);
                                    EMCustomMessageBody customMessageBody = new EMCustomMessageBody("startPourout");
                                    Map<String, String> params = new HashMap<>();
                                    params.put("content", "增加5分钟");
                                    customMessageBody.setParams(params);
                                    message.addBody(customMessageBody);
                                    EMClient.getInstance().chatManager().sendMessage(message);
                                    chatLayout.getChatMessageListLayout().refreshToLatest();
                                    AppActivity.customViewModel.setQingsu("1");

                                }
                            }
                        });
                    }
                }
                LogUtils.e("channelName-----" + channelName);
                LogUtils.e("userName-----" + userName);
                // A known userName is mapped straight to the uid and its display info is set.
                // Otherwise a lookup address is built from the channel, the current user and the
                // app key, and getUserIdAgoraUid resolves the uid.
                if(!TextUtils.isEmpty(userName)) {
                        setEaseCallKitUserInfo(userName);
                        EaseUserAccount easeUserAccount = new EaseUserAccount(uid,userName);
                        List<EaseUserAccount> list = new ArrayList<>();
                        list.add(easeUserAccount);
                        callback.onUserAccount(list);
                }else{
                    String tokenRequestUrl = uIdUrl + "?";
                    tokenRequestUrl += "channelName=";
                    tokenRequestUrl += channelName;
                    tokenRequestUrl += "&userAccount=";
                    tokenRequestUrl += EMClient.getInstance().getCurrentUser();
                    tokenRequestUrl += "&appkey=";
                    tokenRequestUrl += EMClient.getInstance().getOptions().getAppKey();
                    getUserIdAgoraUid(uid,tokenRequestUrl,callback);
                }
            }
        };
        EaseCallKit.getInstance().setCallKitListener(callKitListener);
    }

    /**
     * Token comes from AppNetApi.getAgoraToken by channel name. A network failure reports
     * NETWORK_ERROR. Success needs code 200 and a non-empty token; it sets the current user's call
     * info and passes the token and uid. Otherwise the error is the server code, or GENERAL_ERROR
     * when the code is 200 but the token is empty.
     */
    private void getRtcToken(String tokenUrl, String channelName, EaseCallKitTokenCallback callback) {
        Log.e("tb","callback-----"+callback);
        AppNetApi.getAgoraToken(channelName, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onGetTokenError(EMError.NETWORK_ERROR, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                AgoraTokenBean agoraTokenBean = GsonUtils.jsonToBean(response, AgoraTokenBean.class);
                if(agoraTokenBean.code==200&&!TextUtils.isEmpty(agoraTokenBean.agoraToken)){
                    setEaseCallKitUserInfo(EMClient.getInstance().getCurrentUser());
                    callback.onSetToken(agoraTokenBean.agoraToken,agoraTokenBean.agoraUid);
                } else {
                    callback.onGetTokenError(agoraTokenBean.code != 200 ? agoraTokenBean.code : EMError.GENERAL_ERROR, response);
                }

            }
        });
    }

    /**
     * Always maps the given uid to the conversation id, the peer of this one-to-one chat, and
     * returns a single-entry list at once. Example: uid 12345 becomes EaseUserAccount(12345,
     * conversationId).
     */
    private void getUserIdAgoraUid(int uId, String iDRequestUrl, EaseGetUserAccountCallback callback) {
        //把uid映射为当前会话的对方用户
        List<EaseUserAccount> mappingList = new ArrayList<>();
        EaseUserAccount easeUserAccount = new EaseUserAccount(uId,conversationId);
        mappingList.add(easeUserAccount);
        callback.onUserAccount(mappingList);
    }

    /**
     * 设置CallKit user的信息,包括昵称和头像,显示到来电界面
     * @param userName
     */
    private void setEaseCallKitUserInfo(String userName) {
        // getUserInfo never returns null, so the null check always passes. The nickname and avatar
        // may be empty when nothing is cached yet.
        EaseUser user = getUserInfo(userName);
        EaseCallUserInfo userInfo = new EaseCallUserInfo();
        if (user != null) {
            userInfo.setNickName(user.getNickname());
            userInfo.setHeadImage(user.getAvatar());
        }
        EaseCallKit.getInstance().getCallKitConfig().setUserInfo(userName, userInfo);
    }

    /**
     * Returns right away with the cached values stored under username + "name" and username +
     * "avater". Example: user abc reads "abcname" and "abcavater". An empty avatar starts an async
     * fetch that writes non-empty results back on the UI thread. The returned object is not
     * updated, so only later calls see the fetched values.
     */
    public EaseUser getUserInfo(String username){
        EaseUser user = new EaseUser();
        String name = (String) SPUtils.getData(App.diaryApp, username + "name", "");
        String avatar = (String) SPUtils.getData(App.diaryApp, username + "avater", "");
        user.setAvatar(avatar);
        user.setNickname(name);
        if (TextUtils.isEmpty(avatar)) {
            //若无缓存拉取服务器数据
            String[] userIds = {username};
            EMUserInfo.EMUserInfoType[] types = {EMUserInfo.EMUserInfoType.NICKNAME, EMUserInfo.EMUserInfoType.AVATAR_URL};
            EMClient.getInstance().userInfoManager().fetchUserInfoByAttribute(userIds, types, new EMValueCallBack<Map<String, EMUserInfo>>() {
                @Override
                public void onSuccess(Map<String, EMUserInfo> value) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EMUserInfo userInfo = value.get(username);
                            if (userInfo != null && userInfo.getNickname() != null && userInfo.getNickname().length() > 0) {
                                SPUtils.saveData(App.diaryApp, username + "name", userInfo.getNickname());
                            }
                            if (userInfo != null && userInfo.getAvatarUrl() != null && userInfo.getAvatarUrl().length() > 0) {
                                SPUtils.saveData(App.diaryApp, username + "avater", userInfo.getAvatarUrl());
                            }
                        }
                    });
                }

                @Override
                public void onError(int error, String errorMsg) {
                    EMLog.e(TAG, "fetchUserInfoByIds error:" + error + " errorMsg:" + errorMsg);
                }
            });
        }
        return user;
    }
    /**
     * Inflates chat_item_popup at full width. Being focusable and outside-touchable lets a tap
     * outside dismiss it. It is shown relative to the given view with a -500 pixel vertical
     * offset.
     */
    public void itemPopup(View vh, EMMessage message, int action) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.chat_item_popup, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(vh,0,-500, Gravity.TOP);
    }
    /**
     * Removes the call-kit and message listeners that initData registered. Their callbacks refer
     * to this fragment's chatLayout, so they must not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(callKitListener!=null){
            EaseCallKit.getInstance().removeCallKitListener(callKitListener);
        }
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }

    }

    /**
     * Logs in with the stored mobile and a digest of it from MD5.encrypt2md5. On success it loads
     * groups and conversations and publishes the user's name, avatar and mobile. A failed login is
     * only logged.
     */
    public void loginHX(){
    //第一个参数是 账号，第二个是 密码，第三个 是回调
    EMClient.getInstance().login(UserHelper.getUserMobile(getActivity()), MD5.encrypt2md5(UserHelper.getUserMobile(getActivity())), new EMCallBack() {//回调

        @Override
        public void onSuccess() {
            //登录成功后执行资料拉取和消息拉取
            EMClient.getInstance().groupManager().loadAllGroups();//需要加载群组列表
            EMClient.getInstance().chatManager().loadAllConversations();//需要加载会话列表
            LogUtils.e("登录聊天服务器成功！");
            /**
             登录成功以后马上更新昵称和头像
             异步处理
             */
            EMUserInfo userInfo = new EMUserInfo();
            userInfo.setUserId(EMClient.getInstance().getCurrentUser());
            userInfo.setNickname(UserHelper.getUserBean(getActivity()).user.name);
            userInfo.setAvatarUrl(UserHelper.getUserBean(getActivity()).user.avatar);
            userInfo.setPhoneNumber(UserHelper.getUserBean(getActivity()).user.mobile);

            EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String value) {

                    DemoHelper.getInstance().updateUserInfo(UserHelper.getUserBean(getActivity()).user.mobile);
                    LogUtils.e("登录聊天头像设置成功！");
                }

                @Override
                public void onError(int error, String errorMsg) {
                    // If publishing the profile fails with error 218, it logs out and calls
                    // loginHX again. A failing logout stops there, and other errors are ignored.
                    if(error==218){
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                LogUtils.e("退出聊天服务器成功！");
                                loginHX();

                            }

                            @Override
                            public void onError(int code, String error) {

                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }

                }
            });

        }

        @Override
        public void onError(int code, String message) {
            LogUtils.e("登录聊天服务器失败！");
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    });

}

    /**
     * Returns false without showing a menu; the adapter listener set in initView shows the
     * long-press menu.
     */
    @Override
    public boolean onBubbleLongClick(View v, EMMessage message) {
        return false;
    }

}
