/*
 * Builds the list of the signed-in user's conversations from the chat client's local store.
 * loadConversationList wraps each conversation that has a last message in an EaseConversationInfo
 * carrying its pin flag and last-message time, and posts the list. fetchConversationsFromServer
 * has the chat manager load all conversations, posts them raw, clears the first-install flag in
 * DemoModel, then rebuilds the info list. Results are sent with postValue, so both methods may run
 * off the main thread.
 */
package com.bw.diary.im.chat.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.interfaceOrImplement.Resource;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list's data: the signed-in user's conversations that have messages, newest
 * first.
 */
public class ConversationListViewModel extends AndroidViewModel {
    private final MutableLiveData<Resource<Boolean>> deleteObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> readObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<EaseConversationInfo>>> conversationInfoObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<Object>>> conversationObservable = new MutableLiveData<>();

    public ConversationListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Resource<Boolean>> getDeleteObservable() {
        return deleteObservable;
    }

    public LiveData<Resource<Boolean>> getReadObservable() {
        return readObservable;
    }

    public LiveData<Resource<List<EaseConversationInfo>>> getConversationInfoObservable() {
        return conversationInfoObservable;
    }

    public LiveData<Resource<List<Object>>> getConversationObservable() {
        return conversationObservable;
    }

    /** The conversations the chat client holds. */
    public void loadConversationList() {
        List<EaseConversationInfo> infos = new ArrayList<>();
        // The list keeps the order getAllConversationsBySort returns; a conversation with no last
        // message is left out, so empty chats are not listed.
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversationsBySort()) {
            if (c.getLastMessage() != null) {
                EaseConversationInfo info = new EaseConversationInfo();
                info.setInfo(c);
                // Pinned only when the extension field is exactly "top"; a null or any other value
                // means not pinned.
                info.setTop("top".equals(c.getExtField()));
                info.setTimestamp(c.getLastMessage().getMsgTime());
                infos.add(info);
            }
        }
        conversationInfoObservable.postValue(Resource.success(infos));
    }

    /** Loads the conversations from the chat server and posts them; the first install is then over. */
    public void fetchConversationsFromServer() {
        EMClient.getInstance().chatManager().loadAllConversations();
        // The conversations are put in a new List<Object> for this observable, apart from the
        // EaseConversationInfo list.
        conversationObservable.postValue(Resource.success(new ArrayList<>(EMClient.getInstance().chatManager().getAllConversationsBySort())));
        // The flag is cleared before the rebuild, and loadConversationList then posts again, so
        // observers of both observables get an update from one fetch.
        DemoHelper.getInstance().getModel().setFirstInstall(false);
        loadConversationList();
    }
}
