/*
 * Shows friends with a selection mark and keeps the picked ones in a separate list, listFriends,
 * which callers read through getAllFriends. A tap on a row toggles that row's entry by user_id,
 * capped at 20 picks, and then reports the position to the registered listener. The tap itself
 * does not redraw anything, so the mark changes only when something calls setCheckItem or another
 * notify method. setCheckFragmentItem and setNewData toggle by id from outside, and setAllSelect
 * replaces the whole selection. Picks are matched by user_id, not by position, so they stay marked
 * when the shown list changes.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.chat.bean.SendFriendsBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChoiceSendFriendsAdapter extends RecyclerView.Adapter<ChoiceSendFriendsAdapter.SendFriendsViewHolder> {
    private Context context;
    /**
     * Scratch flag set while a toggle removes entries. It is reset to false at the end of each
     * toggle, so it is false between calls.
     */
    private boolean isRemove = false;
    public List<SendFriendsBean.Data> data;
    /**
     * Picked friends, matched to rows by user_id. The constructor creates it, so it is non-null
     * from then on.
     */
    private List<SendFriendsBean.Data> listFriends;
    private SelectFriendsOnClickListener selectFriendsOnClickListener;

    public ChoiceSendFriendsAdapter(Context context, List<SendFriendsBean.Data> data) {
        this.context = context;
        this.data = data;
        if (listFriends == null) {
            listFriends = new ArrayList<>();
        }
    }

    public void setSelectFriendsOnClickListener(SelectFriendsOnClickListener selectFriendsOnClickListener) {
        this.selectFriendsOnClickListener = selectFriendsOnClickListener;
    }

    /**
     * Redraws only that row. pos is not checked against the item count.
     */
    public void setCheckItem(int pos) {
        notifyItemChanged(pos);
    }

    /**
     * Toggles by id. If the id is already picked, every matching entry is removed; otherwise every
     * row in data with that id is added, so an id absent from data changes nothing. pos is not
     * used, there is no 20-pick cap here, and all rows are redrawn.
     */
    public void setCheckFragmentItem(int pos, String id) {
        Iterator<SendFriendsBean.Data> iterator = listFriends.iterator();
        while (iterator.hasNext()) {
            if (id.equals(iterator.next().user_id)) {
                iterator.remove();
                isRemove = true;
            }
        }
        if (!isRemove) {
            for (int i = 0; i < data.size(); i++) {
                if (id.equals(data.get(i).user_id)) {
                    listFriends.add(data.get(i));
                }
            }
        }
        isRemove = false;
        notifyDataSetChanged();
    }

    public List<SendFriendsBean.Data> getAllFriends() {
        return listFriends;
    }

    /**
     * Linear search by user_id. The tap handler uses it to let removals through at the cap.
     */
    private boolean isPicked(String id) {
        for (SendFriendsBean.Data picked : listFriends) {
            if (id.equals(picked.user_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles one entry without redrawing. Scanning from the end, it removes only the last entry
     * with the same user_id; if none matches, it appends the given object. For example, picks [A,
     * B] with B give [A], and with C give [A, B, C].
     */
    public void setNewData(SendFriendsBean.Data data) {
        for (int i = listFriends.size() - 1; i >= 0; i--) {
            if (data.user_id.equals(listFriends.get(i).user_id)) {
                listFriends.remove(i);
                isLive = true;
                break;
            }
        }
        if (!isLive) {
            listFriends.add(data);
        }
        isLive = false;
    }

    /**
     * 是否全选
     *
     * @param isAll
     * @param dataList
     */
    public void setAllSelect(boolean isAll, List<SendFriendsBean.Data> dataList) {
        if (isAll) {
            if (listFriends != null) {
                listFriends.clear();
                listFriends.addAll(dataList);
            }
        } else {
            if (listFriends != null) {
                listFriends.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Scratch flag for setNewData. It is reset at the end of that method, so it is false between
     * calls.
     */
    boolean isLive = false;

    @Override
    public SendFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SendFriendsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_send_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(SendFriendsViewHolder holder, int position) {
        // Glide center-crops the icon first and then clips it to a circle.
        GlideApp.with(context).load(data.get(position).icon).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(holder.head);
        holder.status.setText(TextUtils.isEmpty(data.get(position).action_str) ? "" : data.get(position).action_str);
        holder.name.setText("" + data.get(position).user_name);
        // The loop sets the unselected icon for each non-matching pick and stops at the first
        // match, so the icon left showing is the selected one exactly when some pick shares this
        // row's user_id. The else branch covers an empty selection, where the loop would not run
        // at all.
        if (listFriends.size() != 0) {
            for (int i = 0; i < listFriends.size(); i++) {
                if (data.get(position).user_id.equals(listFriends.get(i).user_id)) {
                    holder.img_select.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_send_yes));
                    break;
                } else {
                    holder.img_select.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_send_no));
                }
            }
        } else {
            holder.img_select.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_send_no));
        }
        // Taps do nothing until a listener is set. The handler uses the position value from the
        // bind that installed it.
        holder.itemView.setOnClickListener(v -> {
            if (selectFriendsOnClickListener != null) {
                if (listFriends == null) {
                    listFriends = new ArrayList<>();
                }
                if (listFriends != null) {
                    // This check runs before the toggle, so with 20 picked entries a click is
                    // refused only when it would add.
                    if (listFriends.size() == 20 && !isPicked(data.get(position).user_id)) {
                        ToastUtils.showToast("一次最多发送20个用户");
                        return;
                    }
                    // With no picks, the row is added directly. Otherwise every pick with this
                    // user_id is removed, or the row is appended if none matched. Picks [A] and a
                    // tap on B give [A, B]; a tap on A then gives [B].
                    if (listFriends.size() == 0) {
                        listFriends.add(data.get(position));
                        selectFriendsOnClickListener.selectFriend(position);
                    } else {
                        Iterator<SendFriendsBean.Data> iterator = listFriends.iterator();
                        while (iterator.hasNext()) {
                            SendFriendsBean.Data next = iterator.next();
                            if (data.get(position).user_id.equals(next.user_id)) {
                                iterator.remove();
                                isRemove = true;
                            }
                        }
                        if (!isRemove) {
                            listFriends.add(data.get(position));
                        }
                        isRemove = false;
                        selectFriendsOnClickListener.selectFriend(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return data == null ? 0 : data.size() == 0 ? 0 : data.size();
    }

    /**
     * The status view is filled here from action_str.
     */
    static class SendFriendsViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_select;
        private CircleImageView head;
        private TextView name;
        private TextView status;

        public SendFriendsViewHolder(View itemView) {
            super(itemView);
            img_select = itemView.findViewById(R.id.img_select);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            status = itemView.findViewById(R.id.status);
        }
    }

    /**
     * Called with the tapped row's position after the selection has already changed.
     */
    public interface SelectFriendsOnClickListener {
        void selectFriend(int pos);
    }
}
