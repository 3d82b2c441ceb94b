/*
 * Shows friend search results and keeps its own picks in listFriends, toggled by user_id. It holds
 * the ChoiceSendFriendsActivity and asks it for a total before allowing a new pick. After each
 * toggle the listener receives both the position and the tapped entry. setNewList refills the
 * shown list in place, and the picks are not cleared, so an id picked before is still marked when
 * a new result contains it.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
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
import com.bw.diary.ui.activity.ChoiceSendFriendsActivity;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChoiceSendSearchFriendsAdapter extends RecyclerView.Adapter<ChoiceSendSearchFriendsAdapter.SendFriendsViewHolder> {
    private Context context;
    /**
     * getAllFriends() on it is called on every tap that reaches the cap check, so it must be
     * non-null once a listener is set.
     */
    private ChoiceSendFriendsActivity activity;
    private boolean isRemove = false;
    public List<SendFriendsBean.Data> data;
    private List<SendFriendsBean.Data> listFriends;
    private SelectFriendsOnClickListener selectFriendsOnClickListener;

    public ChoiceSendSearchFriendsAdapter(Context context, List<SendFriendsBean.Data> data, ChoiceSendFriendsActivity activity) {
        this.context = context;
        this.activity = activity;
        this.data = data;
        if (listFriends == null) {
            listFriends = new ArrayList<>();
        }
    }

    public void setSelectFriendsOnClickListener(SelectFriendsOnClickListener selectFriendsOnClickListener) {
        this.selectFriendsOnClickListener = selectFriendsOnClickListener;
    }

    public void setCheckItem(int pos) {
        notifyItemChanged(pos);
    }

    /**
     * Clears and refills the list held since construction, so the caller's list changes too.
     * Passing that same list object would empty it before addAll runs. The picks are kept.
     */
    public void setNewList(List<SendFriendsBean.Data> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();

    }

    /**
     * Removes every pick with this id. If none existed, it adds every current result row with that
     * id, so an id missing from the results changes nothing. pos is unused, and every row is
     * redrawn.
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

    public void isAll(boolean isall, List<SendFriendsBean.Data> data) {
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

    @Override
    public SendFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SendFriendsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_send_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(SendFriendsViewHolder holder, int position) {
        // Glide center-crops the icon and then clips it to a circle.
        GlideApp.with(context).load(data.get(position).icon).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(holder.head);
        holder.name.setText("" + data.get(position).user_name);
        // The loop stops at the first pick with this user_id, leaving the selected icon. Otherwise
        // each pass sets the unselected one, and the else branch covers an empty selection.
        if (listFriends.size() != 0) {
            for (int i = 0; i < listFriends.size(); i++) {
                if (data.get(position).user_id.equals(listFriends.get(i).user_id)) {
                    holder.img_select.setImageDrawable(context.getResources().getDrawable(R.drawable.pay_yes));
                    break;
                } else {
                    holder.img_select.setImageDrawable(context.getResources().getDrawable(R.drawable.pay_no));
                }
            }
        } else {
            holder.img_select.setImageDrawable(context.getResources().getDrawable(R.drawable.pay_no));
        }
        // Taps are ignored until a listener is set. The handler uses the position from the bind
        // that installed it.
        holder.itemView.setOnClickListener(v -> {
            if (selectFriendsOnClickListener != null) {
                if (listFriends == null) {
                    listFriends = new ArrayList<>();
                }
                if (listFriends != null) {
                    // The count comes from the activity, not from listFriends. At 20 or more, only a
                    // click that would select is refused.
                    boolean selected = false;
                    for (SendFriendsBean.Data f : listFriends) {
                        if (data.get(position).user_id.equals(f.user_id)) {
                            selected = true;
                            break;
                        }
                    }
                    // If the activity reports 20 and the row is not picked, a toast is shown and
                    // nothing changes. Tapping a picked row still proceeds and removes it.
                    if (!selected && activity.getAllFriends() >= 20) {
                        ToastUtils.showToast("一次最多发送20个用户");
                        return;
                    }
                    // With no picks, the row is added. Otherwise every pick with its user_id is
                    // removed, or it is appended if none matched. The listener runs after either
                    // case.
                    if (listFriends.size() == 0) {
                        listFriends.add(data.get(position));
                        selectFriendsOnClickListener.selectFriend(position, data.get(position));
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
                        selectFriendsOnClickListener.selectFriend(position, data.get(position));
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
     * Receives the tapped position and its entry after the picks have been updated.
     */
    public interface SelectFriendsOnClickListener {
        void selectFriend(int pos, SendFriendsBean.Data data);
    }
}
