/*
 * Shows the chat conversation list on top of EaseConversationListFragment, keeps it up to date and
 * opens the right chat screen when a row is tapped. initView first sets up a long-press menu for
 * pinning and deleting, then creates the view models in initViewModel, then registers a message
 * listener with the EMClient chat manager. initData then loads the conversations from local
 * storage or fetches them from the server. Events posted on LiveDataBus keys such as
 * "message_change" or "conversation_delete" reach loadList or refreshList, which reload the list
 * through conversationListLayout.loadDefaultData. Tapping a chat of type 2 first asks the server
 * for the room status, which can open ChatGroupActivity or an update dialog instead of
 * ChatActivity.
 */
package com.bw.diary.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.fragment.AppUpdataDialogFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.base.BaseActivity;
import com.bw.diary.im.chat.interfaceOrImplement.OnResourceParseCallback;
import com.bw.diary.im.chat.interfaceOrImplement.Resource;
import com.bw.diary.im.chat.livedatas.LiveDataBus;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.im.chat.viewmodel.ConversationListViewModel;
import com.bw.diary.im.chat.viewmodel.MessageViewModel;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckRoomBean;
import com.bw.diary.net.okhttputil.bean.ConsultantBean;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.MsgBean;
import com.bw.diary.ui.adapter.ConsultantMsgAdapter;
import com.bw.diary.ui.adapter.CustomViewAdapter;
import com.bw.diary.ui.dialog.DeleteDialog;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.interfaces.OnItemLongClickListener;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 会话界面
 */
public class ConversationListFragment extends EaseConversationListFragment implements View.OnClickListener {
    /**
     * Every callback of this group change listener has an empty body. Group updates that refresh
     * the list arrive as "group_change" events observed in initViewModel instead.
     */
    EMGroupChangeListener emGroupChangeListener = new EMGroupChangeListener() {
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

        }

        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {

        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {

        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {

        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {

        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {

        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {

        }

        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {

        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {

        }

        @Override
        public void onWhiteListAdded(String groupId, List<String> whitelist) {

        }

        @Override
        public void onWhiteListRemoved(String groupId, List<String> whitelist) {

        }

        @Override
        public void onAllMemberMuteStateChanged(String groupId, boolean isMuted) {

        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {

        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {

        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

        }

        @Override
        public void onMemberJoined(String groupId, String member) {

        }

        @Override
        public void onMemberExited(String groupId, String member) {

        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {

        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {

        }
    };
    /**
     * Registered with the chat manager at the end of initView. Received messages are only logged
     * here; the list itself is refreshed through the LiveDataBus observers, not by this listener.
     */
    EMMessageListener emMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                // getStringAttribute returns the given default "" when a message carries no
                // "custom" attribute, so messages without it do not throw here.
                String custom = message.getStringAttribute("custom", "");
                LogUtils.e("custom---" + message);
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        // Recalled, changed and content-changed messages only write a log line; none of these
        // callbacks reloads the list.
        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            LogUtils.e("onMessageRecalledonMessageRecalledonMessageRecalled");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            LogUtils.e("onMessageChangedonMessageChangedonMessageChangedonMessageChanged");
        }

        @Override
        public void onMessageContentChanged(EMMessage messageModified, String operatorId, long operationTime) {
            LogUtils.e("onMessageContentChangedonMessageContentChangedonMessageContentChanged");
        }
    };
    /**
     * Created in initViewModel during initView. initData dereferences it, so initData must run
     * after initView.
     */
    public ConversationListViewModel mViewModel;
    /**
     * Inflated in initView from the empty-list layout, then reused by getConsultantList as the
     * header view that holds the rcy_msg_zxs strip.
     */
    View promptView;
    /**
     * Stays null until the first consultant page with code 200 arrives. getConsultantList checks
     * it for null to choose between building the header and passing new data to the existing
     * adapter.
     */
    private ConsultantMsgAdapter consultantMsgAdapter;
    /**
     * Wraps promptView so it can be added to the conversation list as a header adapter.
     */
    private CustomViewAdapter promptAdapter;
    private TextView tv_count_msg;
    private TextView time;
    private TextView content;
    private MsgBean msgBean;
    private RecyclerView rcy_msg_zxs;
    private RelativeLayout layout_all;
    private int message = 0;
    private RelativeLayout layout_notify;
    private int notifyMsg = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The base initView must run first because it sets up conversationListLayout, which every
        // following line uses.
        super.initView(savedInstanceState);
        conversationListLayout.getListAdapter().setEmptyLayoutId(R.layout.ease_layout_default_no_data);
        // attachToRoot is false, so the view takes layout params from the list but is only shown
        // once getConsultantList adds it as a header.
        promptView = LayoutInflater.from(mContext).inflate(R.layout.ease_layout_default_no_data, conversationListLayout, false);
        promptAdapter = new CustomViewAdapter();
        // A long press opens DeleteDialog, built with the row's current pin state. The dialog
        // reports "1" to toggle pinning and "2" to delete; any other type string does nothing.
        conversationListLayout.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                EaseConversationInfo info = conversationListLayout.getItem(position);
                Object data = info.getInfo();
                DeleteDialog.Builder builder = new DeleteDialog.Builder(view.getContext(), info.isTop());
                builder.setPOSClickListener(new DeleteDialog.Builder.POSClickListener() {
                    @Override
                    public void Delete(String type) {
                        // Example: for a pinned row, choosing "1" calls cancelConversationTop; for
                        // an unpinned row it calls makeConversationTop at the same position.
                        if (type.equals("1")) {
                            if (info.isTop()) {
                                conversationListLayout.cancelConversationTop(position, info);
                            } else {
                                conversationListLayout.makeConversationTop(position, info);
                            }
                        }
                        if (type.equals("2")) {
                            showDeleteDialog(position, info);
                        }
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the row's click does not follow it.
                return true;
            }
        });
        // initViewModel runs before the listener is added, so mViewModel exists before initData
        // uses it.
        initViewModel();
        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
    }

    /**
     * Deletes the row at once, with no further confirmation, and posts a "conversation_delete"
     * event. The observer for that key in initViewModel hands it to loadList, which reloads the
     * list if the event passes its type checks.
     */
    private void showDeleteDialog(int position, EaseConversationInfo info) {
        conversationListLayout.deleteConversation(position, info);
        LiveDataBus.get().with("conversation_delete").postValue(new EaseEvent("conversation_delete", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Depends on mViewModel from initView. On a first install with no local conversations, both
     * blocks call fetchConversationsFromServer and super.initData is skipped. In every other case
     * super.initData runs after the view model load.
     */
    @Override
    public void initData() {
        // A non-empty local, sorted conversation set is loaded through the view model; with none
        // it falls back to the server.
        if (EMClient.getInstance().chatManager().getAllConversationsBySort().size() > 0) {
            //有数据
            mViewModel.loadConversationList();
        } else {
            mViewModel.fetchConversationsFromServer();
        }

        // The first-install check uses the unsorted getAllConversations only to test whether it is
        // empty.
        if (DemoHelper.getInstance().isFirstInstall()) {
            List<EMConversation> list = EMClient.getInstance().chatManager().getAllConversations();
            if (list.isEmpty()) {
                mViewModel.fetchConversationsFromServer();
            } else {
                super.initData();
            }
        } else {
            super.initData();
        }

    }

    /**
     * Requests one page of consultants with a fixed page size of "10", both sent as strings. A
     * failed request is ignored, and only a parsed response with code 200 changes the UI.
     */
    public void getConsultantList(int page) {
        AppNetApi.getConsultantList(page + "", "10", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                ConsultantBean bean = GsonUtils.jsonToBean(response, ConsultantBean.class);
                if (bean.getCode() == 200) {
                    // Scrolls the conversation list back to its top before the header is built or
                    // updated.
                    conversationListLayout.scrollTo(0, 0);
                    // The first successful page builds the horizontal consultant strip in the
                    // promptView that initView inflates and adds it as a list header once. Later
                    // pages go to setNewData together with their page number.
                    if (consultantMsgAdapter == null) {
                        consultantMsgAdapter = new ConsultantMsgAdapter(mContext, bean.getData());
                        rcy_msg_zxs = promptView.findViewById(R.id.rcy_msg_zxs);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                        // The consultant strip scrolls sideways inside the vertical conversation
                        // list.
                        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        rcy_msg_zxs.setLayoutManager(layoutManager);


                        promptView.setVisibility(View.VISIBLE);
                        promptAdapter.setCustomView(promptView);
                        conversationListLayout.addHeaderAdapter(promptAdapter);
                        // The adapter is attached after the header is registered, so the first
                        // page's data appears together with the header.
                        rcy_msg_zxs.setAdapter(consultantMsgAdapter);
                    } else {
                        // For example, a second call with page 2 passes that page's list and the
                        // number 2 to setNewData.
                        consultantMsgAdapter.setNewData(bean.getData(), page);
                    }
                }
            }
        });
    }

    /**
     * ViewModelProvider(this) scopes both view models to this fragment. Every observer is bound to
     * getViewLifecycleOwner, so it must be called after the view exists, as initView does, and
     * observers stop when the view is destroyed.
     */
    private void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        // A successful delete or mark-as-read both posts "message_change" and reloads directly.
        // The "message_change" observer below then sends the same event through loadList, which
        // reloads the list again.
        mViewModel.getDeleteObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    conversationListLayout.loadDefaultData();
                }
            });
        });
        mViewModel.getReadObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                    conversationListLayout.loadDefaultData();
                }
            });
        });


        mViewModel.getConversationInfoObservable().observe(getViewLifecycleOwner(), response -> {
            parseResource(response, new OnResourceParseCallback<List<EaseConversationInfo>>(true) {
                @Override
                public void onSuccess(List<EaseConversationInfo> data) {
                    // Replaces the whole list with the conversation infos from the view model.
                    conversationListLayout.setData(data);
                }
            });
        });

        // This observer has an empty body, so results on this observable change nothing in the UI.
        mViewModel.getConversationObservable().observe(getViewLifecycleOwner(), new Observer<Resource<List<Object>>>() {
            @Override
            public void onChanged(Resource<List<Object>> listResource) {
            }
        });

        MessageViewModel modelProvider = new ViewModelProvider(this).get(MessageViewModel.class);
        LiveDataBus messageChange = modelProvider.getMessageChange();
        // Nine EaseEvent keys all go to loadList, which decides by event type whether to reload.
        // The two Boolean keys at the end go to refreshList instead.
        messageChange.with("notify_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            loadList(event);
        });
        messageChange.with("message_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            loadList(event);
        });
        messageChange.with("group_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            loadList(event);
        });
        messageChange.with("chat_room_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            loadList(event);
        });
        messageChange.with("conversation_delete", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            loadList(event);
        });
        messageChange.with("conversation_read", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            loadList(event);
        });
        messageChange.with("contact_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            loadList(event);
        });
        messageChange.with("contact_add", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            loadList(event);
        });
        messageChange.with("contact_update", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            loadList(event);
        });
        messageChange.with("message_call_save", Boolean.class).observe(getViewLifecycleOwner(), event -> {
            refreshList(event);
        });
        messageChange.with("message_not_send", Boolean.class).observe(getViewLifecycleOwner(), event -> {
            refreshList(event);
        });
    }

    /**
     * Null and false are both ignored; only true reloads the list from its default data.
     */
    private void refreshList(Boolean event) {
        if (event == null) {
            return;
        }
        if (event) {
            conversationListLayout.loadDefaultData();
        }
    }

    /**
     * Reloads only when one of the listed checks passes; the chat room case compares the type
     * field directly. Null events and any other kind of event leave the list unchanged.
     */
    private void loadList(EaseEvent change) {
        if (change == null) {
            return;
        }
        if (change.isMessageChange() || change.isNotifyChange() || change.isGroupLeave()
                || change.isChatRoomLeave() || change.isContactChange() || change.type == EaseEvent.TYPE.CHAT_ROOM
                || change.isGroupChange()) {
            conversationListLayout.loadDefaultData();
        }
    }

    /**
     * Delegates to the hosting activity's parseResource only when mContext is a BaseActivity.
     * Otherwise the callback is never called, and the view model observers above have no effect.
     */
    public <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).parseResource(response, callback);
        }
    }

    public void showToast(String message) {
        ToastUtils.showToast(message);
    }


    /**
     * Reads the clicked view's id without acting on it, so clicks sent to this listener change
     * nothing.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Total unread count over all conversations, pushed to the static
        // AppActivity.customViewModel each time the fragment resumes. For example, 3 unread
        // messages gives unRead(3).
        int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
        AppActivity.customViewModel.unRead(unreadMessageCount);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The base handler runs first. A negative position, such as -1, then stops here before
        // getItem is called.
        super.onItemClick(view, position);
        if (position < 0) {
            return;
        }
        LogUtils.e("点击会话列表---------------------------");
        EaseConversationInfo item = conversationListLayout.getItem(position);

        Object info = item.getInfo();
        // Only rows whose info is an EMConversation lead anywhere; other info types end after the
        // base handler.
        if (info instanceof EMConversation) {
            //网络环境检测
            if (!NetworkUtils.getNetworkStatus(mContext)) {
                // Without a network connection the user gets a toast and no request is sent, not
                // even the tracking call.
                ToastUtils.showToast("请检查网络环境");
                return;
            }
            EMConversation emConversation = (EMConversation) info;
            //未读数大于零的时候需要埋点
            if (!("10112341111".equals(emConversation.conversationId()) || "10112341111".equals(emConversation.conversationId())) && emConversation.getUnreadMsgCount() > 0) {
                HashMap params = AppNetApi.getMaiDianDefault("bettercare_message_cl");
                params.put("kid", "2");
                if ("10112341111".equals(emConversation.conversationId()))
                    params.put("source", "1");
                else if ("10112341111".equals(emConversation.conversationId())) {
                    params.put("source", "2");
                }
                AppNetApi.getMaiDian(params, null);
            }
            // For chat type 2 the server is asked for the room status before any screen opens. The
            // remaining branches all call ChatActivity.actionStart with the same arguments.
            if (EaseCommonUtils.getChatType(emConversation) == 2) {
                AppNetApi.getChatgroupStatus(emConversation.conversationId(), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        LogUtils.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" );
                        if (EaseCommonUtils.getChatType((EMConversation) info) == 2)
                            ChatActivity.actionStart(mContext, ((EMConversation) info).conversationId(), EaseCommonUtils.getChatType((EMConversation) info), "1", "", null, null);
                        else if ("10112341111".equals(((EMConversation) info).conversationId())) {
                            ChatActivity.actionStart(mContext, ((EMConversation) info).conversationId(), EaseCommonUtils.getChatType((EMConversation) info), "1", "", null, null);
                        } else
                            ChatActivity.actionStart(mContext, ((EMConversation) info).conversationId(), EaseCommonUtils.getChatType((EMConversation) info), "1", "", null, null);

                    }

                    @Override
                    public void onResponse(String response) {
                        // Only code 200 acts. isDone true opens ChatActivity at once. isDone false
                        // sends checkEnterRoom with the returned group id, which decides between
                        // the group activity and the update dialog.
                        CheckRoomBean checkRoomBean = GsonUtils.jsonToBean(response, CheckRoomBean.class);
                        if (checkRoomBean.code == 200) {
                            if (checkRoomBean.data.isDone) {
                                if (EaseCommonUtils.getChatType((EMConversation) info) == 2)
                                    ChatActivity.actionStart(mContext, ((EMConversation) info).conversationId(), EaseCommonUtils.getChatType((EMConversation) info), "1", "", null, null);
                                else if ("10112341111".equals(((EMConversation) info).conversationId())) {
                                    ChatActivity.actionStart(mContext, ((EMConversation) info).conversationId(), EaseCommonUtils.getChatType((EMConversation) info), "1", "", null, null);
                                } else
                                    ChatActivity.actionStart(mContext, ((EMConversation) info).conversationId(), EaseCommonUtils.getChatType((EMConversation) info), "1", "", null, null);
                            } else {
                                AppNetApi.checkEnterRoom(checkRoomBean.data.groupId + "", "1", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        ToastUtils.showToast("网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // The response can arrive after the fragment has left its
                                        // activity. getContext is then null, and the Intent and
                                        // child fragment manager below could not be used.
                                        if (getContext() == null) {
                                            return;
                                        }
                                        EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                        // 200 opens ChatGroupActivity with the group id and
                                        // joinType as string extras. 202 shows the update dialog
                                        // with the returned v_control value. Any other code,
                                        // including 500, does nothing. A network failure of this
                                        // request shows a toast.
                                        if (bean.getCode() == 200) {
                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                            intent.putExtra("id", checkRoomBean.data.groupId + "");
                                            intent.putExtra("joinType", bean.getJoinType() + "");
                                            getContext().startActivity(intent);
                                        } else if (bean.getCode() == 202) {
                                            AppUpdataDialogFragment.newInstance(bean.getV_control() + "").show(getChildFragmentManager(), "appUpdate");
                                        } else if (bean.getCode() == 500) {
                                        }
                                    }
                                });

                            }
                        }

                    }
                });
            } else if (EaseCommonUtils.getChatType(emConversation) == 2)
                ChatActivity.actionStart(mContext, ((EMConversation) info).conversationId(), EaseCommonUtils.getChatType(emConversation), "1", "", null, null);
            else if ("10112341111".equals(emConversation.conversationId())) {
                ChatActivity.actionStart(mContext, ((EMConversation) info).conversationId(), EaseCommonUtils.getChatType(emConversation), "1", "", null, null);
            } else
                ChatActivity.actionStart(mContext, ((EMConversation) info).conversationId(), EaseCommonUtils.getChatType(emConversation), "1", "", null, null);
        }

    }

    /**
     * After the base update, posts "message_change". Its observer in initViewModel passes the
     * event to loadList, which reloads the whole list.
     */
    @Override
    public void notifyItemChange(int position) {
        super.notifyItemChange(position);
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }


    /**
     * Adds nothing to the base implementation; no event is posted here, unlike notifyItemChange.
     */
    @Override
    public void notifyAllChange() {
        super.notifyAllChange();
    }


}
