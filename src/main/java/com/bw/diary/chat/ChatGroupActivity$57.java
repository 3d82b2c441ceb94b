package com.bw.diary.chat;

import android.content.Intent;
import android.text.TextUtils;

import com.bw.diary.chat.view.GroupEndActivity;
import com.bw.diary.fragment.ConfirmGuanZhuDialogFragment;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

class ChatGroupActivity$57 implements ConfirmGuanZhuDialogFragment.GuanZhuListener {
    final ChatGroupActivity activity;
    final ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment;

    ChatGroupActivity$57(ChatGroupActivity chatGroupActivity, ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment) {
        this.activity = chatGroupActivity;
        this.confirmGuanZhuDialogFragment = confirmGuanZhuDialogFragment;
    }

    /**
     * Only 2 means cancel and just closes the dialog; any other value ends the group for this
     * user.
     */
    public void guanZhu(int guanzhu) {
        if (2 == guanzhu) {
            this.confirmGuanZhuDialogFragment.dismiss();
            return;
        }
        // The groupEnd command goes out before the activity finishes, while groupId and id are
        // still reachable.
        EMMessage sendMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        sendMessage.setChatType(EMMessage.ChatType.GroupChat);
        sendMessage.setAttribute("userId", ChatGroupActivity.currentUser);
        sendMessage.setAttribute("littleGroupId", this.activity.id + "");
        EMCmdMessageBody eMCmdMessageBody = new EMCmdMessageBody("groupEnd");
        sendMessage.setTo(this.activity.groupId);
        sendMessage.addBody(eMCmdMessageBody);
        this.activity.send(sendMessage);
        // The callback only reads the response, so finishing the activity right after does not cut
        // it short.
        AppNetApi.removeSeat(this.activity.id, UserHelper.getUserMobile(this.activity.context), "1", new ChatGroupActivity$57$1(this));
        Intent intent = new Intent(this.activity.getContext(), GroupEndActivity.class);
        // With no group bean the "title" extra is left out; an empty name is sent as "".
        if (this.activity.groupBean != null) {
            intent.putExtra("title", TextUtils.isEmpty(this.activity.groupBean.getName()) ? "" : this.activity.groupBean.getName());
        }
        intent.putExtra("groupId", this.activity.id + "");
        this.activity.startActivity(intent);
        this.activity.finish();
        // Called right after finish() so no exit animation plays.
        this.activity.overridePendingTransition(0, 0);
        this.confirmGuanZhuDialogFragment.dismiss();
    }
}
