/*
 * Shows a read-only list of photos in item_photo_show rows, loading each entry through GlideUtil.
 * An optional listener receives the tapped row's position, and setUpdata appends more entries to
 * the list given at construction.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

public class PhotoShowAdapter extends RecyclerView.Adapter<PhotoShowAdapter.PhotoViewHolder> {

    public Context context;
    public List<String> photoList;

    public PhotoOnClickListener photoOnClickListener;

    public void setPhotoOnClickListener(PhotoOnClickListener photoOnClickListener) {
        this.photoOnClickListener = photoOnClickListener;
    }

    public PhotoShowAdapter(Context context, List<String> photoList) {
        this.context = context;
        this.photoList = photoList;
    }
    /**
     * Appends to the caller's own list without notifying, so the caller must redraw afterwards; a
     * null list here throws.
     */
    public void setUpdata(List<String> list) {
        photoList.addAll(list);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_show, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // Every entry is passed to GlideUtil as is, with no check for empty values.
        GlideUtil.setImage(context, holder.imgPhoto, photoList.get(position));
        // The handler attaches only if the listener was set before this row was bound.
        if (photoOnClickListener != null) {
            holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position at tap time, so a row moved since binding still reports
                    // its current index.
                    int layoutPosition = holder.getLayoutPosition();
                    photoOnClickListener.photoItem(layoutPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (photoList != null && photoList.size() != 0) ? photoList.size() : 0;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
        }
    }

    public interface PhotoOnClickListener {
        void photoItem(int positon);
    }

}
