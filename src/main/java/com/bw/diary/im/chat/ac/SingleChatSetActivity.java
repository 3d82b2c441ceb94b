/*
 * Lets the user pin or clear one one-to-one chat. The conversation is fetched, or created if
 * absent, from the "conversationId" extra. The pin switch stores "top" or "" in the conversation's
 * ext field, and the clear button empties its messages. Each change posts "message_change" on the
 * LiveDataBus so screens watching it can refresh.
 */
package com.bw.diary.im.chat.ac;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.livedatas.LiveDataBus;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.EaseUserUtils;

/**
 * Settings of a one-to-one chat (extra "conversationId"): the peer's card, pinning the chat to the
 * top of the list and clearing its messages.
 */
public class SingleChatSetActivity extends AppActivity {
    /**
     * This is kept as a field so both listeners act on the same conversation object.
     */
    private EMConversation conversation;

    public static void actionStart(Context context, String conversationId) {
        context.startActivity(new Intent(context, SingleChatSetActivity.class).putExtra("conversationId", conversationId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_single_chat_set;
    }

    @Override
    protected void initView() {
        String conversationId = getIntent().getStringExtra("conversationId");
        // The final true asks the chat client to create the conversation if it does not exist yet.
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId, EMConversation.EMConversationType.Chat, true);
        if (conversation == null) {
            finish();
            return;
        }
        EaseUser user = EaseUserUtils.getUserInfo(conversationId);
        if (!TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(this).load(user.getAvatar()).into((ImageView) findViewById(R.id.iv_avatar));
        }
        ((TextView) findViewById(R.id.tv_nickname)).setText(user.getNickname());
        CompoundButton top = findViewById(R.id.switch_top);
        // Only the exact string "top" counts as pinned; any other ext value, null included, shows
        // the switch off.
        top.setChecked("top".equals(conversation.getExtField()));
        top.setOnCheckedChangeListener((b, checked) -> {
            // Unpinning writes an empty string, which the check above reads as not pinned.
            conversation.setExtField(checked ? "top" : "");
            notifyChange();
        });
        findViewById(R.id.btn_clear).setOnClickListener(v -> {
            // This clears the messages of this conversation only; the event that follows tells
            // list screens to redraw.
            conversation.clearAllMessages();
            notifyChange();
            ToastUtils.showToast("聊天记录已清空");
        });
    }

    private void notifyChange() {
        LiveDataBus.get().with("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    protected void initData() {
    }
}
