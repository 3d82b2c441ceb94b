// Stand-in for EaseIMKit's EaseChatMessageListLayout (the message list of the chat screen): a
// replacement written for this project. A RecyclerView of one row per message of the conversation.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the conversation given to init as one row per message, rebuilt in full from getAllMessages
 * on each refresh; with no conversation the list is empty. Sent and received messages use two row
 * types: sent ones put the avatar on the right, received ones on the left with the sender's name.
 * Images are drawn by EaseImageUtils, text with smileys and other types as their digest. Bubble
 * and avatar clicks go to the adapter's item listener, while a touch released over empty space, or
 * the start of a drag, goes to the touch listener.
 */
public class EaseChatMessageListLayout extends FrameLayout {
    private final RecyclerView listView;
    private final MessageAdapter adapter;
    private final EaseMessageListItemStyle style = new EaseMessageListItemStyle();
    private EMConversation conversation;
    private int chatType;
    private OnMessageTouchListener touchListener;

    public interface OnMessageTouchListener {
        void onTouchItemOutside(View v, int position);

        void onViewDragging();
    }

    public EaseChatMessageListLayout(Context context) {
        this(context, null);
    }

    public EaseChatMessageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageAdapter(style);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && touchListener != null) {
                    touchListener.onViewDragging();
                }
            }
        });
        listView.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP && touchListener != null && listView.findChildViewUnder(e.getX(), e.getY()) == null) {
                touchListener.onTouchItemOutside(v, -1);
            }
            return false;
        });
    }

    public void init(EMConversation conversation, int chatType) {
        this.conversation = conversation;
        this.chatType = chatType;
    }

    public MessageAdapter getMessageAdapter() {
        return adapter;
    }

    public void setAvatarDefaultSrc(android.graphics.drawable.Drawable src) {
        style.avatarDefaultSrc = src;
        adapter.notifyDataSetChanged();
    }

    public void setItemTextColor(int color) {
        style.textColor = color;
        adapter.notifyDataSetChanged();
    }

    public boolean isGroupChat() {
        return chatType == EaseCommonUtils.CHATTYPE_GROUP;
    }

    public void setOnMessageTouchListener(OnMessageTouchListener listener) {
        this.touchListener = listener;
    }

    /** Shows the conversation's messages as they are now. */
    public void refreshMessages() {
        adapter.setData(conversation == null ? new ArrayList<>() : conversation.getAllMessages());
    }

    /** Shows them and scrolls to the newest. */
    public void refreshToLatest() {
        refreshMessages();
        if (adapter.getItemCount() > 0) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final EaseMessageListItemStyle style;
        private final List<EMMessage> data = new ArrayList<>();
        private MessageListItemClickListener listener;

        MessageAdapter(EaseMessageListItemStyle style) {
            this.style = style;
        }

        public void setListItemClickListener(MessageListItemClickListener listener) {
            this.listener = listener;
        }

        public MessageListItemClickListener getListItemClickListener() {
            return listener;
        }

        void setData(List<EMMessage> list) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return data.get(position).direct() == EMMessage.Direct.SEND ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MessageRow row = new MessageRow(parent.getContext(), viewType == 1, style);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MessageRow) holder.itemView).setUpView(data.get(position), position, listener);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /** Avatar, sender's name (received messages) and a bubble with the text or the picture. */
    static class MessageRow extends EaseChatRow {
        private final EaseMessageListItemStyle style;
        private ImageView avatar;
        private TextView nameView;
        private TextView textView;
        private ImageView imageView;

        MessageRow(Context context, boolean isSender, EaseMessageListItemStyle style) {
            super(context, isSender);
            this.style = style;
        }

        @Override
        protected void onInflateView() {
            float d = getResources().getDisplayMetrics().density;
            int pad = (int) (8 * d);
            LinearLayout line = new LinearLayout(context);
            line.setGravity(isSender() ? Gravity.END : Gravity.START);
            line.setPadding(pad, pad, pad, pad);
            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(isSender() ? Gravity.END : Gravity.START);
            column.setPadding(pad, 0, pad, 0);
            nameView = new TextView(context);
            nameView.setTextSize(12);
            nameView.setTextColor(Color.GRAY);
            textView = new TextView(context);
            textView.setTextSize(15);
            textView.setPadding(pad + pad / 2, pad, pad + pad / 2, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(pad);
            bg.setColor(isSender() ? Color.parseColor("#FFF5E0") : Color.WHITE);
            textView.setBackground(bg);
            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            int size = (int) (40 * d);
            textView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 4 * size);
            for (View v : new View[]{nameView, textView, imageView}) {
                column.addView(v, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            GradientDrawable blank = new GradientDrawable();
            blank.setShape(GradientDrawable.OVAL);
            blank.setColor(Color.LTGRAY);
            avatar.setBackground(blank);
            if (!isSender()) {
                line.addView(avatar, new LinearLayout.LayoutParams(size, size));
            }
            line.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (isSender()) {
                line.addView(avatar, new LinearLayout.LayoutParams(size, size));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onFindViewById() {
        }

        @Override
        protected void onSetUpView() {
            EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
            nameView.setVisibility(isSender() ? GONE : VISIBLE);
            nameView.setText(user.getNickname());
            if (TextUtils.isEmpty(user.getAvatar())) {
                avatar.setImageDrawable(style.avatarDefaultSrc);
            } else {
                Glide.with(context).load(user.getAvatar()).placeholder(style.avatarDefaultSrc).into(avatar);
            }
            boolean image = message.getType() == EMMessage.Type.IMAGE;
            textView.setVisibility(image ? GONE : VISIBLE);
            imageView.setVisibility(image ? VISIBLE : GONE);
            if (image) {
                imageView.setLayoutParams(new LinearLayout.LayoutParams(EaseImageUtils.getImageShowSize(context, message)));
                EaseImageUtils.showImage(context, imageView, message);
            } else {
                textView.setTextColor(style.textColor);
                textView.setText(message.getType() == EMMessage.Type.TXT
                        ? EaseSmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage())
                        : EaseCommonUtils.getMessageDigest(message));
            }
            View bubble = image ? imageView : textView;
            bubble.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleClick(message);
                }
            });
            bubble.setOnLongClickListener(v -> itemClickListener != null && itemClickListener.onBubbleLongClick(v, message));
            avatar.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(message.getFrom());
                }
            });
            avatar.setOnLongClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarLongClick(message.getFrom(), v, message);
                }
                return true;
            });
        }
    }
}
