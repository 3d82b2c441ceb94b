/*
 * Handles taps on user-card bubbles by opening a profile screen for the user the card names.
 * onBubbleClick first lets the base holder process the click. Then, for CUSTOM messages whose
 * event equals userCard exactly, it reads uid, avatar and nickname from the params. A card for the
 * signed-in EMClient user opens UserDetailActivity. Any other uid opens ContactDetailActivity with
 * an EaseUser that is either stored or built from the card, and whose contact flag is set from the
 * contact model.
 */
package com.bw.diary.chat.chatview;

import android.view.View;
import android.view.ViewGroup;

import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.ac.ContactDetailActivity;
import com.bw.diary.im.chat.ac.UserDetailActivity;
import com.bw.diary.im.chat.views.chatRowUserCard;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.util.EMLog;

import java.util.Map;

public class MyChatUserCardViewHolder extends MyEaseChatRowViewHolder {

    public MyChatUserCardViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }


    /**
     * Factory that builds the holder around a new chatRowUserCard created from the parent's
     * context.
     */
    public static MyChatUserCardViewHolder create(ViewGroup parent, boolean isSender, MessageListItemClickListener itemClickListener) {
        return new MyChatUserCardViewHolder(new chatRowUserCard(parent.getContext(), isSender), itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        // The base click handling runs first, for every message type, before the card logic.
        super.onBubbleClick(message);
        if (message.getType() == EMMessage.Type.CUSTOM) {
            EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
            String event = body.event();
            // Only the exact event userCard navigates. Other custom events do nothing beyond the
            // base handling.
            if (event.equals("userCard")) {
                Map<String, String> params = body.getParams();
                String uId = params.get("uid");
                String avatar = params.get("avatar");
                String nickname = params.get("nickname");

                // A null or empty uid skips navigation and is only logged.
                if (uId != null && uId.length() > 0) {
                    // The uid is compared with the user signed in to EMClient. Tapping your own
                    // card opens the self view with the card's nickname and avatar, not stored
                    // data.
                    if (uId.equals(EMClient.getInstance().getCurrentUser())) {
                        UserDetailActivity.actionStart(getContext(), nickname, avatar);
                    } else {
                        // 先查已有的用户信息，没有则用名片里的头像和昵称
                        EaseUser user = DemoHelper.getInstance().getUserInfo(uId);

                        // The card's avatar and nickname are used only when no stored user exists.
                        // A stored user keeps its own values.
                        if (user == null) {
                            user = new EaseUser(uId);
                            user.setAvatar(avatar);
                            user.setNickname(nickname);
                        }

                        // The contact flag is set on both paths, whether the user was stored or
                        // built here: 0 when the model lists the uid as a contact, 3 otherwise.
                        if (DemoHelper.getInstance().getModel().isContact(uId)) {
                            user.setContact(0);
                        } else {
                            user.setContact(3);
                        }

                        ContactDetailActivity.actionStart(getContext(), user);
                    }
                }else {
                    EMLog.e("ChatUserCardViewHolder", "onBubbleClick uId is empty");
                }
            }
        }
    }
}
