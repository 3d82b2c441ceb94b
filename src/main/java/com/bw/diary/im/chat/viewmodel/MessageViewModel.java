package com.bw.diary.im.chat.viewmodel;

import androidx.lifecycle.ViewModel;

import com.bw.diary.im.chat.livedatas.LiveDataBus;
import com.hyphenate.easeui.model.EaseEvent;

/**
 * Chat change events for the screens: the app-wide LiveDataBus, keyed by event name.
 */
public class MessageViewModel extends ViewModel {

    public LiveDataBus getMessageChange() {
        return LiveDataBus.get();
    }

    /** Posts the event on the bus under its own name. */
    public void setMessageChange(EaseEvent event) {
        LiveDataBus.get().with(event.event).postValue(event);
    }
}
