// Stand-in for EaseIMKit's EaseChatRow (the view of one message in the chat list): a replacement
// written for this project. A subclass inflates and finds its views in the constructor, then
// fills them in onSetUpView each time a message is bound.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;

public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final boolean isSender;
    protected EMMessage message;
    protected int position;
    protected MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, boolean isSender) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.isSender = isSender;
        setOrientation(VERTICAL);
        onInflateView();
        onFindViewById();
    }

    public boolean isSender() {
        return isSender;
    }

    public void setUpView(EMMessage message, int position, MessageListItemClickListener listener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = listener;
        onSetUpView();
        onViewUpdate(message);
    }

    /** Calls the hook for the message's status. */
    protected void onViewUpdate(EMMessage msg) {
        switch (msg.status()) {
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
            default:
                onMessageCreate();
        }
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected void onMessageCreate() {
    }

    protected void onMessageSuccess() {
    }

    protected void onMessageError() {
    }

    protected void onMessageInProgress() {
    }
}
