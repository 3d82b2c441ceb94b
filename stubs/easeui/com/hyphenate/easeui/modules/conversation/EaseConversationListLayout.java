// Stand-in for EaseIMKit's EaseConversationListLayout: a replacement written for this project.
// The signed-in account's conversations that have messages, pinned ones first, then the newest
// first; each row shows the peer's name, the last message, its time and the unread count.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.OnItemLongClickListener;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EaseConversationListLayout extends FrameLayout {
    /** The conversation's ext field when it is pinned. */
    private static final String TOP = "top";
    private final ConcatAdapter concatAdapter = new ConcatAdapter();
    private final ListAdapter listAdapter = new ListAdapter();
    private OnItemLongClickListener longClickListener;
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public EaseConversationListLayout(Context context) {
        this(context, null);
    }

    public EaseConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        concatAdapter.addAdapter(listAdapter);
        listView.setAdapter(concatAdapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    /** A header shown above the conversations. */
    public void addHeaderAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        concatAdapter.addAdapter(concatAdapter.getAdapters().size() - 1, adapter);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public EaseConversationInfo getItem(int position) {
        return listAdapter.data.get(position);
    }

    /** Reads the conversations again from the IM. */
    public void loadDefaultData() {
        List<EaseConversationInfo> list = new ArrayList<>();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversationsBySort()) {
            if (c.getLastMessage() != null) {
                EaseConversationInfo info = new EaseConversationInfo();
                info.setInfo(c);
                info.setTop(TOP.equals(c.getExtField()));
                info.setTimestamp(c.getLastMessage().getMsgTime());
                list.add(info);
            }
        }
        setData(list);
    }

    public void setData(List<EaseConversationInfo> data) {
        List<EaseConversationInfo> list = new ArrayList<>(data);
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getTimestamp(), a.getTimestamp()));
        listAdapter.data.clear();
        listAdapter.data.addAll(list);
        listAdapter.notifyDataSetChanged();
    }

    public void makeConversationTop(int position, EaseConversationInfo info) {
        setTop(info, true);
    }

    public void cancelConversationTop(int position, EaseConversationInfo info) {
        setTop(info, false);
    }

    private void setTop(EaseConversationInfo info, boolean top) {
        info.setTop(top);
        if (info.getInfo() instanceof EMConversation) {
            ((EMConversation) info.getInfo()).setExtField(top ? TOP : "");
        }
        setData(listAdapter.data);
    }

    public void deleteConversation(int position, EaseConversationInfo info) {
        if (info.getInfo() instanceof EMConversation) {
            EMClient.getInstance().chatManager().deleteConversation(((EMConversation) info.getInfo()).conversationId(), true);
        }
        listAdapter.data.remove(info);
        listAdapter.notifyDataSetChanged();
    }

    public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<EaseConversationInfo> data = new ArrayList<>();
        private int emptyLayoutId;

        /** The layout shown while there is no conversation. */
        public void setEmptyLayoutId(int layoutId) {
            emptyLayoutId = layoutId;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.isEmpty() && emptyLayoutId != 0 ? 1 : data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return data.isEmpty() ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == 1 ? LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false)
                    : new Row(parent.getContext());
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.itemView instanceof Row) {
                ((Row) holder.itemView).bind(data.get(position));
                holder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, holder.getBindingAdapterPosition());
                    }
                });
                holder.itemView.setOnLongClickListener(v -> longClickListener != null
                        && longClickListener.onItemLongClick(v, holder.getBindingAdapterPosition()));
            }
        }
    }

    /** Avatar, name and last message, time and unread count. */
    static class Row extends LinearLayout {
        private final ImageView avatar;
        private final TextView name;
        private final TextView message;
        private final TextView time;
        private final TextView unread;

        Row(Context context) {
            super(context);
            int dp = (int) getResources().getDisplayMetrics().density;
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
            setGravity(Gravity.CENTER_VERTICAL);
            avatar = new ImageView(context);
            GradientDrawable blank = new GradientDrawable();
            blank.setShape(GradientDrawable.OVAL);
            blank.setColor(Color.LTGRAY);
            avatar.setBackground(blank);
            addView(avatar, new LayoutParams(48 * dp, 48 * dp));
            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(VERTICAL);
            middle.setPadding(12 * dp, 0, 12 * dp, 0);
            name = new TextView(context);
            name.setTextSize(16);
            name.setTextColor(Color.BLACK);
            message = new TextView(context);
            message.setSingleLine(true);
            message.setTextColor(Color.GRAY);
            middle.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            middle.addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(VERTICAL);
            right.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextSize(12);
            time.setTextColor(Color.GRAY);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(12);
            unread.setGravity(Gravity.CENTER);
            unread.setPadding(6 * dp, 0, 6 * dp, 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(10 * dp);
            unread.setBackground(badge);
            right.addView(time, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            right.addView(unread, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(right);
        }

        void bind(EaseConversationInfo info) {
            setBackgroundColor(info.isTop() ? Color.parseColor("#F5F5F5") : Color.WHITE);
            if (!(info.getInfo() instanceof EMConversation)) {
                return;
            }
            EMConversation c = (EMConversation) info.getInfo();
            EaseUser user = EaseUserUtils.getUserInfo(c.conversationId());
            name.setText(c.getType() == EMConversation.EMConversationType.Chat ? user.getNickname() : c.conversationId());
            if (!TextUtils.isEmpty(user.getAvatar())) {
                Glide.with(getContext()).load(user.getAvatar()).into(avatar);
            }
            EMMessage last = c.getLastMessage();
            message.setText(last == null ? "" : EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(last)));
            time.setText(last == null ? "" : DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
            int count = c.getUnreadMsgCount();
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            unread.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        }
    }
}
