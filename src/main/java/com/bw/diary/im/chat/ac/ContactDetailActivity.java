/*
 * Shows a chat user's profile, passed in as a serializable EaseUser extra, with a button that
 * opens a one-to-one chat with that user and closes this card.
 */
package com.bw.diary.im.chat.ac;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Another user's card (extra "user"): picture, nickname and chat id, and a button to chat with
 * them.
 */
public class ContactDetailActivity extends AppActivity {

    public static void actionStart(Context context, EaseUser user) {
        context.startActivity(new Intent(context, ContactDetailActivity.class).putExtra("user", user));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_user_detail;
    }

    @Override
    protected void initView() {
        EaseUser user = (EaseUser) getIntent().getSerializableExtra("user");
        // Without a user there is nothing to show, so the screen closes at once, and the return
        // keeps the code below from reading null.
        if (user == null) {
            finish();
            return;
        }
        // With an empty avatar the layout's default picture stays.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(this).load(user.getAvatar()).into((ImageView) findViewById(R.id.iv_avatar));
        }
        ((TextView) findViewById(R.id.tv_nickname)).setText(user.getNickname());
        ((TextView) findViewById(R.id.tv_username)).setText(user.getUsername());
        findViewById(R.id.btn_chat).setOnClickListener(v -> {
            // Finishing right after starting the chat means going back from the chat skips this
            // card.
            ChatActivity.actionStart(this, user.getUsername(), 1, "", "", null, null);
            finish();
        });
    }

    @Override
    protected void initData() {
    }
}
