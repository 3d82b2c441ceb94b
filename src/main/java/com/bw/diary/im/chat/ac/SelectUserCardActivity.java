/*
 * Offers the signed-in user's one-to-one chat partners, in the order the chat client sorts its
 * conversations, and returns the chosen partner's profile to the caller. The chat with "toUser" is
 * left out, so the recipient is not offered as a card. Tapping a row sets RESULT_OK with the
 * EaseUser under "user" and finishes. Backing out leaves the activity's default result.
 */
package com.bw.diary.im.chat.ac;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a user whose card to send into the chat with "toUser": the people the signed-in user has
 * one-to-one chats with. The pick is returned as the extra "user" (an EaseUser).
 */
public class SelectUserCardActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_user_list;
    }

    @Override
    protected void initView() {
        String toUser = getIntent().getStringExtra("toUser");
        List<EaseUser> users = new ArrayList<>();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversationsBySort()) {
            // Only Chat-type conversations count, and the equals check skips the recipient; for
            // example, chats with a, b and toUser b leave only a.
            if (c.getType() == EMConversation.EMConversationType.Chat && !c.conversationId().equals(toUser)) {
                users.add(EaseUserUtils.getUserInfo(c.conversationId()));
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText("选择名片");
        // The shared list layout's confirm button is hidden because a row tap returns the choice
        // at once.
        findViewById(R.id.btn_confirm).setVisibility(View.GONE);
        RecyclerView list = findViewById(R.id.rv_users);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // This padding is in raw pixels, not dp.
                row.setPadding(40, 40, 40, 40);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                EaseUser user = users.get(position);
                ((TextView) holder.itemView).setText(user.getNickname());
                holder.itemView.setOnClickListener(v -> {
                    // The chosen profile travels back as a serializable extra under the key
                    // "user".
                    setResult(Activity.RESULT_OK, new Intent().putExtra("user", user));
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
