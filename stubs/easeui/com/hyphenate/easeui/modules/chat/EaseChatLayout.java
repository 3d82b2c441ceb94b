// Stand-in for EaseIMKit's EaseChatLayout (the body of the chat screen), with the additions of the
// kit variant the app used (common phrases, quick-order button): a replacement written for this
// project. From top to bottom: the message list, a tool row (quick order, common phrases), the
// phrase panel and the input menu. It sends through EMClient and refreshes when messages arrive.
package com.hyphenate.easeui.modules.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.ChatCommonBean;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.adapter.ChatCommonAdapter;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnCommonAddEditListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnCommonDialogListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnCommonListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnQuickOrderListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnRecallMessageResultListener;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one conversation open for the id and chat type given to init, which must run before
 * loading or sending, since until then conversationId and conversation are null. Messages passed
 * to sendMessage go straight to EMClient's chat manager with a status callback that, on the main
 * thread, refreshes the list and tells the screen listener and the list's item listener the
 * result; the typing command skips that callback. The message listener is registered only while
 * the view is attached, and a received message for the current id reloads the list and marks all
 * messages read. Translation always reports failure. Copy, delete and recall menu clicks are
 * handled here unless the menu listener consumes them first.
 */
public class EaseChatLayout extends LinearLayout implements EaseChatInputMenu.Listener {
    private static final long TYPING_INTERVAL = 5000;
    private final EaseChatMessageListLayout messageListLayout;
    private final EaseChatInputMenu inputMenu;
    private final TextView quickOrderView;
    private final TextView commonView;
    private final LinearLayout commonPanel;
    private final LinearLayout commonEditRow;
    private final ChatCommonAdapter commonAdapter = new ChatCommonAdapter();
    private final List<MenuItemBean> extraMenuItems = new ArrayList<>();
    private String conversationId;
    private int chatType = EaseCommonUtils.CHATTYPE_SINGLE;
    private EMConversation conversation;
    private OnChatLayoutListener listener;
    private OnRecallMessageResultListener recallListener;
    private EasePopupWindowHelper.OnMenuChangeListener menuListener;
    private OnTranslateMessageListener translateListener;
    private boolean commonEnabled;
    private boolean typingMonitor;
    private long lastTyping;

    public interface OnTranslateMessageListener {
        void translateMessageFail(EMMessage message, int code, String error);
    }

    private final EMMessageListener imListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage m : messages) {
                if (m.conversationId().equals(conversationId)) {
                    loadDefaultData();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage m : messages) {
                String action = ((EMCmdMessageBody) m.getBody()).action();
                if (m.conversationId().equals(conversationId) && action.startsWith("Typing") && listener != null) {
                    listener.onOtherTyping(action);
                }
            }
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            messageListLayout.refreshMessages();
        }
    };

    public EaseChatLayout(Context context) {
        this(context, null);
    }

    public EaseChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int dp = (int) getResources().getDisplayMetrics().density;
        messageListLayout = new EaseChatMessageListLayout(context);
        addView(messageListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout toolRow = new LinearLayout(context);
        toolRow.setGravity(Gravity.END);
        quickOrderView = chip("立即倾诉", dp);
        quickOrderView.setVisibility(GONE);
        commonView = chip("常用语", dp);
        commonView.setVisibility(GONE);
        toolRow.addView(commonView);
        toolRow.addView(quickOrderView);
        addView(toolRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        commonPanel = new LinearLayout(context);
        commonPanel.setOrientation(VERTICAL);
        commonPanel.setBackgroundColor(Color.WHITE);
        commonPanel.setVisibility(GONE);
        RecyclerView commonList = new RecyclerView(context);
        commonList.setLayoutManager(new LinearLayoutManager(context));
        commonList.setAdapter(commonAdapter);
        commonPanel.addView(commonList, new LayoutParams(LayoutParams.MATCH_PARENT, 180 * dp));
        commonEditRow = new LinearLayout(context);
        commonEditRow.setVisibility(GONE);
        commonEditRow.addView(chip("添加常用语", dp));
        commonEditRow.addView(chip("管理常用语", dp));
        commonPanel.addView(commonEditRow);
        addView(commonPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputMenu = new EaseChatInputMenu(context);
        inputMenu.setListener(this);
        addView(inputMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView chip(String text, int dp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#31C5CA"));
        tv.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
        return tv;
    }

    /** Opens (creating it if needed) the signed-in account's conversation with this id. */
    public void init(String conversationId, int chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
        // EMMessage.ChatType and EMConversationType list the same kinds in the same order
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId,
                EMConversation.EMConversationType.values()[EaseCommonUtils.toChatType(chatType).ordinal()], true);
        messageListLayout.init(conversation, chatType);
    }

    /** Shows the messages and marks them read. */
    public void loadDefaultData() {
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        messageListLayout.refreshToLatest();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EMClient.getInstance().chatManager().addMessageListener(imListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        EMClient.getInstance().chatManager().removeMessageListener(imListener);
        super.onDetachedFromWindow();
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return messageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return inputMenu;
    }

    public String getInputContent() {
        return inputMenu.getEditText().getText().toString();
    }

    public void inputAtUsername(String username, boolean autoAddAtSymbol) {
        inputMenu.getEditText().append((autoAddAtSymbol ? "@" : "") + username + " ");
    }

    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        this.listener = listener;
    }

    public void setOnRecallMessageResultListener(OnRecallMessageResultListener listener) {
        this.recallListener = listener;
    }

    public void setOnPopupWindowItemClickListener(EasePopupWindowHelper.OnMenuChangeListener listener) {
        this.menuListener = listener;
    }

    public void setOnTranslateListener(OnTranslateMessageListener listener) {
        this.translateListener = listener;
    }

    /** When on, typing sends the peer of a one-to-one chat a "TypingBegin" command now and then. */
    public void turnOnTypingMonitor(boolean on) {
        typingMonitor = on;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
        long now = System.currentTimeMillis();
        if (typingMonitor && chatType == EaseCommonUtils.CHATTYPE_SINGLE && count > 0 && now - lastTyping > TYPING_INTERVAL) {
            lastTyping = now;
            EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
            cmd.setTo(conversationId);
            cmd.addBody(new EMCmdMessageBody("TypingBegin"));
            cmd.deliverOnlineOnly(true);
            EMClient.getInstance().chatManager().sendMessage(cmd);
        }
    }

    @Override
    public void onSendMessage(String content) {
        sendTextMessage(content);
    }

    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
        if (listener != null) {
            listener.onChatExtendMenuItemClick(view, itemId);
        }
    }

    public void sendTextMessage(String content) {
        sendTextMessage(content, false);
    }

    /** isNeedGroupAck asks the members of a group for read receipts. */
    public void sendTextMessage(String content, boolean isNeedGroupAck) {
        EMMessage message = EMMessage.createTextSendMessage(content, conversationId);
        if (isNeedGroupAck) {
            message.setAttribute(EaseDingMessageHelper.KEY_NEED_GROUP_ACK, true);
        }
        sendMessage(message);
    }

    public void sendImageMessage(Uri imageUri) {
        sendMessage(EMMessage.createImageSendMessage(imageUri, false, conversationId));
    }

    public void sendVideoMessage(Uri videoUri, int duration) {
        sendMessage(EMMessage.createVideoSendMessage(videoUri, duration, conversationId));
    }

    public void sendFileMessage(Uri fileUri) {
        sendMessage(EMMessage.createFileSendMessage(fileUri, conversationId));
    }

    public void sendMessage(EMMessage message) {
        if (chatType != EaseCommonUtils.CHATTYPE_SINGLE) {
            message.setChatType(EaseCommonUtils.toChatType(chatType));
        }
        if (message.getTo() == null) {
            message.setTo(conversationId);
        }
        MessageListItemClickListener itemListener = messageListLayout.getMessageAdapter().getListItemClickListener();
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUi(() -> {
                    messageListLayout.refreshToLatest();
                    if (listener != null) {
                        listener.onChatSuccess(message);
                    }
                    if (itemListener != null) {
                        itemListener.onMessageSuccess(message);
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUi(() -> {
                    messageListLayout.refreshMessages();
                    if (listener != null) {
                        listener.onChatError(code, error);
                    }
                    if (itemListener != null) {
                        itemListener.onMessageError(message, code, error);
                    }
                });
            }
        });
        if (itemListener != null) {
            itemListener.onMessageCreate(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public void deleteMessage(EMMessage message) {
        if (conversation != null) {
            conversation.removeMessage(message.getMsgId());
        }
        messageListLayout.refreshMessages();
    }

    public void recallMessage(EMMessage message) {
        try {
            EMClient.getInstance().chatManager().recallMessage(message);
            messageListLayout.refreshMessages();
            if (recallListener != null) {
                recallListener.recallSuccess(message);
            }
        } catch (HyphenateException e) {
            if (recallListener != null) {
                recallListener.recallFail(e.getErrorCode(), e.getDescription());
            }
        }
    }

    /** There is no translation service here: translating always fails. */
    public void translateMessage(EMMessage message, boolean isTranslation) {
        if (translateListener != null) {
            translateListener.translateMessageFail(message, EMError.GENERAL_ERROR, "Translation is not available");
        }
    }

    public void addItemMenu(MenuItemBean item) {
        extraMenuItems.add(item);
    }

    private int menuId(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : name.hashCode();
    }

    /** Copy (texts), delete, recall (own messages) and the added entries; the screen may hide some first. */
    public void showDefaultMenu(View v, EMMessage message) {
        EasePopupWindowHelper helper = new EasePopupWindowHelper();
        if (message.getType() == EMMessage.Type.TXT) {
            helper.addItemMenu(new MenuItemBean(0, menuId("action_chat_copy"), 1, "复制"));
        }
        helper.addItemMenu(new MenuItemBean(0, menuId("action_chat_delete"), 2, "删除"));
        if (message.direct() == EMMessage.Direct.SEND) {
            helper.addItemMenu(new MenuItemBean(0, menuId("action_chat_recall"), 3, "撤回"));
        }
        for (MenuItemBean item : extraMenuItems) {
            item.setVisible(true);
            helper.addItemMenu(item);
        }
        if (menuListener != null) {
            menuListener.onPreMenu(helper, message, v);
        }
        helper.show(v, item -> {
            if (menuListener != null && menuListener.onMenuItemClick(item, message)) {
                return;
            }
            if (item.getItemId() == menuId("action_chat_copy")) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) message.getBody()).getMessage()));
            } else if (item.getItemId() == menuId("action_chat_delete")) {
                deleteMessage(message);
            } else if (item.getItemId() == menuId("action_chat_recall")) {
                recallMessage(message);
            }
        });
    }

    // The quick-order button and the common phrases of the kit variant.

    public void setQuickOrderListener(OnQuickOrderListener listener) {
        quickOrderView.setOnClickListener(v -> listener.quick(quickOrderView.getText().toString()));
    }

    public void setQuickOrderVisible() {
        quickOrderView.setVisibility(VISIBLE);
    }

    public void setQuickOrderGone() {
        quickOrderView.setVisibility(GONE);
    }

    /** No order yet: the button offers to order. */
    public void setQuickOrderText() {
        quickOrderView.setText("立即倾诉");
    }

    /** An order waits to start: the button starts it. */
    public void setBeginOrderText() {
        quickOrderView.setText("我要开始");
    }

    /** Shows the common-phrases button. */
    public void setCommonOrderVisible() {
        commonEnabled = true;
        commonView.setVisibility(VISIBLE);
    }

    /** 1 when the phrase panel can be opened (enabled and closed), else 0. */
    public int getChatCommonStatus() {
        return commonEnabled && commonPanel.getVisibility() != VISIBLE ? 1 : 0;
    }

    public void showChatCommon() {
        commonPanel.setVisibility(VISIBLE);
    }

    public void hiddleChatCommon() {
        commonPanel.setVisibility(GONE);
    }

    /** The phrases to offer; roles "1" and "3" (counsellors) may also add and manage their own. */
    public void setDataCommon(List<ChatCommonBean.Data> data, String role) {
        commonAdapter.setData(data);
        commonEditRow.setVisibility("1".equals(role) || "3".equals(role) ? VISIBLE : GONE);
    }

    public void setCommonListener(OnCommonListener listener) {
        commonAdapter.setOnCommonListener(listener);
    }

    public void setCommonDialogListener(OnCommonDialogListener listener) {
        commonView.setOnClickListener(v -> listener.common_dialog());
    }

    public void setCommonAddEditListener(OnCommonAddEditListener listener) {
        commonEditRow.getChildAt(0).setOnClickListener(v -> listener.addEdit(1));
        commonEditRow.getChildAt(1).setOnClickListener(v -> listener.addEdit(2));
    }
}
