/*
 * Shows the signed-in user's own profile card in the shared user-detail layout. The picture and
 * nickname come from intent extras, and the chat id comes from the chat client.
 */
package com.bw.diary.im.chat.ac;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.hyphenate.chat.EMClient;

/**
 * The signed-in user's own card, as a user card shows it: picture, nickname and chat id.
 */
public class UserDetailActivity extends AppActivity {

    public static void actionStart(Context context, String nickname, String avatar) {
        context.startActivity(new Intent(context, UserDetailActivity.class).putExtra("nickname", nickname).putExtra("avatar", avatar));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_user_detail;
    }

    @Override
    protected void initView() {
        String avatar = getIntent().getStringExtra("avatar");
        // With no avatar extra the layout's default picture stays.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).into((ImageView) findViewById(R.id.iv_avatar));
        }
        ((TextView) findViewById(R.id.tv_nickname)).setText(getIntent().getStringExtra("nickname"));
        ((TextView) findViewById(R.id.tv_username)).setText(EMClient.getInstance().getCurrentUser());
        // The chat button is hidden, since this card is the user's own and there is no one to chat
        // with.
        findViewById(R.id.btn_chat).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }
}
