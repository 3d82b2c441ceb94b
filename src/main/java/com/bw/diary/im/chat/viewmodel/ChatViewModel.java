package com.bw.diary.im.chat.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bw.diary.im.chat.interfaceOrImplement.Resource;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;

/**
 * State of a chat screen: the chat room it shows, and the deletion of its conversation.
 */
public class ChatViewModel extends ViewModel {
    private final MutableLiveData<Resource<Boolean>> deleteObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<EMChatRoom>> chatRoomObservable = new MutableLiveData<>();

    /** Hears of the deletion of the conversation. */
    public LiveData<Resource<Boolean>> getDeleteObservable() {
        return deleteObservable;
    }

    public LiveData<Resource<EMChatRoom>> getChatRoomObservable() {
        return chatRoomObservable;
    }

    /** Looks the room up and posts it, or an error when the chat client has no such room. */
    public void getChatRoom(String roomId) {
        EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(roomId);
        chatRoomObservable.postValue(room != null ? Resource.success(room)
                : Resource.error(EMError.GROUP_INVALID_ID, "No such chat room: " + roomId));
    }
}
