/*
 * Lists the members of a chat group as check boxes for choosing whom to invite to a call. initView
 * reads the group id and the ids already in the call from the intent, builds the candidate list
 * once and shows it through an inline adapter. The confirm button only shows a toast saying calls
 * are unavailable and closes; the ticked boxes are never read.
 */
package com.bw.diary.im.chat.ac;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Invites members of the group "group_id" to a group call; those in "exist_members" are already
 * in it. Calls cannot be made in this build, so inviting says so and closes.
 */
public class ConferenceInviteActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_user_list;
    }

    @Override
    protected void initView() {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(getIntent().getStringExtra("group_id"));
        String[] exist = getIntent().getStringArrayExtra("exist_members");
        // The members go into a new list so the removals below do not touch the group object; an
        // unknown group gives an empty list.
        List<String> members = new ArrayList<>(group == null ? new ArrayList<>() : group.getMembers());
        // The signed-in user is never offered as an invitee.
        members.remove(EMClient.getInstance().getCurrentUser());
        if (exist != null) {
            // removeAll drops every occurrence of each existing member; for example, members [a,
            // b, c] minus [b] leaves [a, c].
            members.removeAll(Arrays.asList(exist));
        }
        ((TextView) findViewById(R.id.tv_title)).setText("邀请成员");
        RecyclerView list = findViewById(R.id.rv_users);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new CheckBox(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The label is the known profile's nickname, or the raw user id when no profile is
                // cached.
                String username = members.get(position);
                ((CheckBox) holder.itemView).setText(EaseUserUtils.getUserInfo(username) == null
                        ? username : EaseUserUtils.getUserInfo(username).getNickname());
            }

            @Override
            public int getItemCount() {
                return members.size();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // No invitation is sent; the screen reports that calls are unavailable and closes.
            ToastUtils.showToast("通话暂不可用");
            finish();
        });
    }

    @Override
    protected void initData() {
    }
}
