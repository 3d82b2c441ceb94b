/*
 * Shows group members as an avatar and a name, and passes a tapped member's mobile value to a
 * GroupListener. Avatars are handed to GlideUtil.setImageCircle with the context given to the
 * constructor. The click handler is attached at bind time and only when a listener has already
 * been set.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.entity.GroipDetailsBean;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

/**
 * @Description 群聊展示人物头像以及昵称
 */
public class GroupPhotoAdapter extends RecyclerView.Adapter<GroupPhotoAdapter.GroupPhotoHolder> {

    public List<GroipDetailsBean.Affiliations> affiliations;

    public GroupListener groupListener;

    public Context context;

    public void setGroupListener (GroupListener groupListener) {
        this.groupListener = groupListener ;
    }


    public GroupPhotoAdapter(Context context, List<GroipDetailsBean.Affiliations> affiliations) {
        this.context = context;
        this.affiliations = affiliations;
    }

    @Override
    public GroupPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new GroupPhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupPhotoHolder holder, final int position) {
        // Passes the member's avatar value and the row's ImageView to GlideUtil.setImageCircle on
        // every bind.
        GlideUtil.setImageCircle(context, holder.photo, affiliations.get(position).avatar);
        holder.name.setText(affiliations.get(position).name);
        if(groupListener != null){
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.getLayoutPosition();
                    // Uses the position captured at bind, so the list must not change without a
                    // notify that rebinds the rows.
                    groupListener.group(affiliations.get(position).mobile);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if(affiliations != null && affiliations.size() != 0){
            return affiliations.size();
        }
        return 0;
    }

    /**
     * Caches the avatar and name views once per inflated layout.
     */
    class GroupPhotoHolder extends RecyclerView.ViewHolder {
        ImageView photo ;
        TextView name;
        public GroupPhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface GroupListener {
        void group (String mobile);
    }
}
