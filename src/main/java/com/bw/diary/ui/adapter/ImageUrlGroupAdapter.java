/*
 * Supplies banner pages for the group banner entries: each page is one ImageView filling the
 * banner, and onBindView loads the entry's image field into it through Glide.
 */
package com.bw.diary.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bw.diary.net.okhttputil.bean.GroupBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages of the group banners: each shows its picture (image) filling the page; the pages
 * handle taps through the banner's listener.
 */
public class ImageUrlGroupAdapter extends BannerAdapter<GroupBannerBean.DataBean, ImageUrlGroupAdapter.ImageHolder> {

    public ImageUrlGroupAdapter(List<GroupBannerBean.DataBean> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP covers the page without distortion, cropping the longer side of the picture.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, GroupBannerBean.DataBean data, int position, int size) {
        // holder.itemView is the ImageView built in onCreateHolder, so the cast holds.
        Glide.with(holder.itemView).load(data.image).into((ImageView) holder.itemView);
    }

    /**
     * Holds no fields of its own; all binding goes through itemView.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(ImageView view) {
            super(view);
        }
    }
}
