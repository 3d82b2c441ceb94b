package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bw.diary.im.chat.ac.ConversationNewListActivity;

/**
 * The message tab of the bottom bar (rb_xzgc): the chat and notice lists of
 * ConversationNewListActivity.
 */
public class MessageListActivity extends ConversationNewListActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
