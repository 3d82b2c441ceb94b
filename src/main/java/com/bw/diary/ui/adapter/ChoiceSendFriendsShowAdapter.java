/*
 * Displays a read-only list of recipients that may hold SendFriendsAgainBean.Users or
 * SendFriendsBean.Data items, using the same row layout as the choosing screens. Each bind checks
 * the item's runtime type, loads its icon cropped to a circle, shows its name and hides the
 * selection mark. Items of any other type leave the holder as it was. The listener can be set, but
 * onBindViewHolder never calls it.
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
import com.bw.diary.chat.bean.SendFriendsAgainBean;
import com.bw.diary.chat.bean.SendFriendsBean;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.widget.CircleImageView;

import java.util.List;

/**
 * T is unconstrained, and only the two bean types checked in onBindViewHolder produce row content.
 */
public class ChoiceSendFriendsShowAdapter<T> extends RecyclerView.Adapter<ChoiceSendFriendsShowAdapter.SendFriendsViewHolder> {
    private Context context;
    private List<T> list;

    private SelectFriendsOnClickListener selectFriendsOnClickListener;

    public ChoiceSendFriendsShowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectFriendsOnClickListener(SelectFriendsOnClickListener selectFriendsOnClickListener) {
        this.selectFriendsOnClickListener = selectFriendsOnClickListener;
    }

    @Override
    public SendFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SendFriendsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_send_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(SendFriendsViewHolder holder, int position) {
        // The runtime type decides which fields are read. A recycled holder bound to an item of
        // neither type keeps the icon, name and mark visibility from its previous item.
        if (list.get(position) instanceof SendFriendsAgainBean.Users) {
            SendFriendsAgainBean.Users users = (SendFriendsAgainBean.Users) list.get(position);
            // Glide center-crops the icon and then clips it to a circle.
            GlideApp.with(context).load(users.icon).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(holder.head);
            holder.name.setText("" + users.user_name);
            holder.img_select.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {

            });
        } else if (list.get(position) instanceof SendFriendsBean.Data) {
            SendFriendsBean.Data data1 = (SendFriendsBean.Data) list.get(position);
            GlideApp.with(context).load(data1.icon).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(holder.head);
            holder.name.setText("" + data1.user_name);
            holder.img_select.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size() == 0 ? 0 : list.size();
    }

    /**
     * Finds the same views as the choosing screens. The status view is never set by this adapter.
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

    public interface SelectFriendsOnClickListener {
        void selectFriend(int pos);
    }
}
