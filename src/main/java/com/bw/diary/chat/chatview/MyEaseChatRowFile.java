package com.bw.diary.chat.chatview;

import android.content.Context;
import android.view.View;

import com.hyphenate.chat.EMMessage;

/**
 * Rows of messages with a file (pictures): the progress bar and percentage show while the file
 * is on its way and hide when it has arrived.
 */
public abstract class MyEaseChatRowFile extends MyEaseChatRow {

    public MyEaseChatRowFile(Context context, boolean isSender) {
        super(context, isSender);
    }

    public MyEaseChatRowFile(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onMessageInProgress() {
        setProgressVisible(View.VISIBLE);
    }

    @Override
    protected void onMessageSuccess() {
        setProgressVisible(View.INVISIBLE);
    }

    @Override
    protected void onMessageError() {
        setProgressVisible(View.INVISIBLE);
    }

    private void setProgressVisible(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
        if (percentageView != null) {
            percentageView.setVisibility(visibility);
        }
    }
}
