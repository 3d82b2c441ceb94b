/*
 * Lists friends in a RecyclerView with avatar, action text, name and a selection mark, and keeps
 * track of the friends chosen for sharing. The selection is held in two structures that change
 * together. listNewFriends holds the chosen Data objects in the order they were picked. isCheck
 * maps each row position to its user_id when chosen, or to "" when not. The constructor starts
 * with every friend chosen, a row tap toggles one friend and reports it through
 * SelectFriendsOnClickListener, and setClearCheck and setAllCheck reset both structures and
 * redraw. getAllFriends returns the live list, so later taps change what a caller already holds.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.chat.bean.SendFriendsBean;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 分享
 * 选择好友
 * 用于选择分享给好友
 * 载入数据：好友头像、描述、昵称
 */

public class ChoiceSendTwoFriendsAdapter extends RecyclerView.Adapter<ChoiceSendTwoFriendsAdapter.SendFriendsViewHolder> {

    private Context context;
    private List<SendFriendsBean.Data> list;
    private List<SendFriendsBean.Data> listNewFriends;//选择的Array
    //选择友人回调
    private SelectFriendsOnClickListener selectFriendsOnClickListener;
    /**
     * Keyed by row position, not by user id. onBindViewHolder reads an entry for every bound
     * position, so each shown position needs one; the constructor, setClearCheck and setAllCheck
     * fill positions 0 to size-1.
     */
    private Map<Integer, String> isCheck;//对应的选中情况
    /**
     * Set during a row tap when the tapped friend was found and removed, and reset to false before
     * that tap ends.
     */
    private boolean isRemove = false;//是否在选择的列表中移除

    public ChoiceSendTwoFriendsAdapter(Context context, List<SendFriendsBean.Data> list) {
        this.context = context;
        this.list = list;
        // A new adapter has no list yet, so this branch runs and every friend starts chosen. For
        // example, three friends give a listNewFriends holding all three and isCheck {0:id0,
        // 1:id1, 2:id2}.
        if (listNewFriends == null)//空：初始化
        {
            listNewFriends = new ArrayList<>();
            isCheck = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                listNewFriends.add(list.get(i));
                isCheck.put(i, list.get(i).user_id);
            }
        }
    }

    //选择哪些好友
    public interface SelectFriendsOnClickListener {
        void selectFriend(int pos, String id);
    }

    public void setSelectFriendsOnClickListener(SelectFriendsOnClickListener selectFriendsOnClickListener) {
        this.selectFriendsOnClickListener = selectFriendsOnClickListener;
    }

    /**
     * 更新选择情况
     */
    public void setCheckItem(int pos) {
        // Rebinds only this row. The tap handler changes isCheck without notifying the adapter, so
        // the mark on screen changes when a redraw such as this one runs.
        notifyItemChanged(pos);
    }

    //清空选择
    public void setClearCheck() {
        for (int i = 0; i < list.size(); i++) {
            // A blank entry makes the row compare unequal to its user_id in onBindViewHolder, so
            // it shows icon_send_no.
            isCheck.put(i, "");
            listNewFriends.clear();
        }
        notifyDataSetChanged();
    }

    //全部选择
    public void setAllCheck() {
        // Clears first so that friends who are already chosen are not added a second time.
        listNewFriends.clear();
        for (int i = 0; i < list.size(); i++) {//已选
            isCheck.put(i, list.get(i).user_id + "");
            listNewFriends.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    //所有选择
    public List<SendFriendsBean.Data> getAllFriends() {
        return listNewFriends;
    }

    @NonNull
    @Override
    public SendFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SendFriendsViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_choice_send_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SendFriendsViewHolder holder, int position) {
        GlideApp.with(context).load(list.get(position).icon)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),new CircleCrop())).into((holder.head));
        holder.status.setText(TextUtils.isEmpty(list.get(position).action_str) ? "" : list.get(position).action_str);
        holder.name.setText(list.get(position).user_name + "");
        //更新选择UI
        if (isCheck.get(position).equals(list.get(position).user_id)) {
            holder.img_select.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_send_yes));
        } else {
            holder.img_select.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_send_no));
        }
        // The handler uses the position captured at bind time, and does nothing until a listener
        // has been set.
        holder.itemView.setOnClickListener(view -> {
            if (selectFriendsOnClickListener != null && listNewFriends != null) {
                // With nothing chosen there is nothing to remove, so the friend is added directly.
                if (listNewFriends.size() == 0) {//小于1
                    listNewFriends.add(list.get(position));
                    isCheck.put(position, list.get(position).user_id);
                    selectFriendsOnClickListener.selectFriend(position, list.get(position).user_id + "");
                } else {
                    // Uses an explicit Iterator so the matching friend can be removed during the
                    // walk without a ConcurrentModificationException.
                    for (Iterator<SendFriendsBean.Data> dataIterator = listNewFriends.iterator(); dataIterator.hasNext(); ) {
                        SendFriendsBean.Data data = dataIterator.next();//迭代对比
                        if (list.get(position).user_id.equals(data.user_id)) {//对比
                            isCheck.put(position, "");
                            dataIterator.remove();//已选中就移除
                            isRemove = true;
                        }
                    }
                    // For ids a, b and c, all chosen: tapping row 1 removes b. Tapping it again
                    // finds no match and appends b, leaving the order a, c, b.
                    if (!isRemove) {
                        isCheck.put(position, list.get(position).user_id);//未选中就添加
                        listNewFriends.add(list.get(position));
                    }
                    isRemove = false;
                    // The listener receives the position and id after both structures have been
                    // updated.
                    selectFriendsOnClickListener.selectFriend(position, list.get(position).user_id + "");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    static class SendFriendsViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_select;
        private CircleImageView head;
        private TextView name, status;

        public SendFriendsViewHolder(@NonNull View itemView) {
            super(itemView);
            img_select = itemView.findViewById(R.id.img_select);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            status = itemView.findViewById(R.id.status);
        }
    }
}
