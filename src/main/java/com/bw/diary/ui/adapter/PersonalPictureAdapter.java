/*
 * Shows a list of image paths or URLs as item_service rows, loading each through GlideUtil with
 * detaful_icon as the placeholder. setNewData swaps in the whole list and redraws every row.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalPictureAdapter extends RecyclerView.Adapter<PersonalPictureAdapter.ViewHolder> {


    private List<String> mData = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<String> data) {
        // A null list becomes an empty one so binding and counting never see null; a non-null list
        // is kept by reference, not copied.
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Empty entries skip loading, so a recycled row keeps whatever image it showed before.
        if (!TextUtils.isEmpty(mData.get(position))) {
            GlideUtil.setImage(holder.ivPicture, TextUtils.isEmpty(mData.get(position))?"":mData.get(position), R.drawable.detaful_icon);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPicture;

        public ViewHolder(View view) {
            super(view);
            ivPicture = view.findViewById(R.id.iv_picture);
        }
    }


}
