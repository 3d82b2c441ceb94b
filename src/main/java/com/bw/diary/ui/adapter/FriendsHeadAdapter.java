/*
 * Shows a strip of avatar icons, one for each SendFriendsBean entry. setDataNew copies the given
 * entries into the adapter's own list in place of the earlier contents and redraws. Each bind
 * loads the entry's icon through Glide, center-cropped and then cut into a circle.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.List;

public class FriendsHeadAdapter extends RecyclerView.Adapter<FriendsHeadAdapter.SendFriendsViewHolder> {
    private Context context;

    public FriendsHeadAdapter(Context context) {
        this.context=context;
        data=new ArrayList<>();
    }

    /**
     * Created empty in the constructor and filled only by copying, so the caller's list is never
     * held; the argument to setDataNew must not be null, since addAll is called on it.
     */
    public List<SendFriendsBean.Data> data;

    public void setDataNew(List<SendFriendsBean.Data> dataNew) {
        data.clear();
        data.addAll(dataNew);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SendFriendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SendFriendsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friends_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SendFriendsViewHolder holder, int position) {
        // The transform order matters: CenterCrop first fills the target square, then CircleCrop
        // cuts a circle from that square, so non-square icons come out as round avatars rather
        // than ovals.
        GlideApp.with(context)
                .load(data.get(position).icon)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(holder.head);
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (null == data || data.size() == 0) {
            return 0;
        } else {
            return data.size();
        }
    }

    static class SendFriendsViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView head;

        public SendFriendsViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
        }
    }
}
