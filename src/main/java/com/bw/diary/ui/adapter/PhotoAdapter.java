/*
 * Shows a grid of photos, each with a delete button, where an empty string entry is the slot that
 * shows the add image. Entries are local file paths when share is "1"; otherwise entries
 * containing "http" load as URLs and the rest as files. setHidden with type 4 hides every delete
 * button. Tap and delete callbacks go to the two listener interfaces with the row's current layout
 * position.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.GlideUtil;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public Context context;
    public List<String> photoList;
    private String share;
    private String pic_url;
    /**
     * Defaults to -1; only the value 4 changes binding, by hiding delete buttons.
     */
    private int type=-1;

    public PhotoAdapter(Context context, List<String> photoList, String share, String pic_url) {
        this.context = context;
        this.photoList = photoList;
        this.share = share;
        this.pic_url=pic_url;

    }

    public PhotoDeleteOnClickListener photoDeleteOnClickListener;

    public void setPhotoDeleteOnClickListener(PhotoDeleteOnClickListener photoDeleteOnClickListener) {
        this.photoDeleteOnClickListener = photoDeleteOnClickListener;
    }

    public PhotoOnClickListener photoOnClickListener;

    public void setPhotoOnClickListener(PhotoOnClickListener photoOnClickListener) {
        this.photoOnClickListener = photoOnClickListener;
    }

    /**
     * Appends to the same list given to the constructor and does not notify, so the caller must
     * trigger a redraw afterwards.
     */
    public void setUpdata(List<String> list) {
        photoList.addAll(list);
    }


    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    /**
     * Rebinds all rows so the new type takes effect on rows already on screen.
     */
    public void setHidden(int type){
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        if (!TextUtils.isEmpty(photoList.get(position))) {
            // When share is "1", every non-empty entry is read as a local file, even one that
            // looks like a URL.
            if (!TextUtils.isEmpty(share) && share.equals("1")) {
                holder.img_delete_photo.setVisibility(View.VISIBLE);
                // Type 4 hides the delete button on every photo, whatever the share mode.
                if (type==4) {
                    holder.img_delete_photo.setVisibility(View.GONE);
                }else {
                    holder.img_delete_photo.setVisibility(View.VISIBLE);
                }
                File file=new File(photoList.get(position));
                GlideUtil.setImage(context, holder.imgPhoto,file, R.drawable.common_detaful,1);
            } else {

                // A plain substring test, so both http and https entries load as URLs.
                if (photoList.get(position).contains("http")) {
                    GlideUtil.loadImg(context, photoList.get(position), 1, holder.imgPhoto);
                } else {
                    File file=new File(photoList.get(position));
                    GlideUtil.setImage(context, holder.imgPhoto,file, R.drawable.common_detaful,1);
                }
                holder.img_delete_photo.setVisibility(View.VISIBLE);
                if (type==4) {
                    holder.img_delete_photo.setVisibility(View.GONE);
                }else {
                    holder.img_delete_photo.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The empty entry shows the add image and never offers delete.
            GlideUtil.loadImg(context,R.mipmap.ic_img_add,1, holder.imgPhoto);
            holder.img_delete_photo.setVisibility(View.GONE);
        }

        // Handlers attach only if a listener was set before this row was bound; the setters do not
        // rebind, so earlier-bound rows get no handler until they rebind.
        if (photoOnClickListener != null) {
            holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than using the bound position, so rows
                    // moved since binding report their current index.
                    int layoutPosition = holder.getLayoutPosition();
                    photoOnClickListener.photoItem(layoutPosition);
                }
            });
        }

        if (photoDeleteOnClickListener != null) {
            holder.img_delete_photo.setOnClickListener(v -> {
                int layoutPosition = holder.getLayoutPosition();
                photoDeleteOnClickListener.photoDelete(layoutPosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return (photoList != null && photoList.size() != 0) ? photoList.size() : 0;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPhoto, img_delete_photo;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            img_delete_photo = itemView.findViewById(R.id.img_delete_photo);
        }
    }


    public interface PhotoOnClickListener {
        void photoItem(int positon);
    }

    public interface PhotoDeleteOnClickListener {
        void photoDelete(int positon);
    }

}
