/*
 * Feeds a banner with pages that each hold a single ImageView created in code; onBindView loads
 * the entry's imageUrl into it through Glide.
 */
package com.bw.diary.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bw.diary.im.chat.entity.DataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages that each show one picture, DataBean.imageUrl, filling the page.
 */
public class ImageAdapter extends BannerAdapter<DataBean, ImageAdapter.ImageHolder> {

    public ImageAdapter(List<DataBean> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP scales the picture to cover the whole page and crops what overflows, keeping
        // its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, DataBean data, int position, int size) {
        // The cast holds because onCreateHolder makes the ImageView itself the item view; the
        // Glide request follows that view's lifecycle.
        Glide.with(holder.itemView).load(data.imageUrl).into((ImageView) holder.itemView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(ImageView view) {
            super(view);
        }
    }
}
