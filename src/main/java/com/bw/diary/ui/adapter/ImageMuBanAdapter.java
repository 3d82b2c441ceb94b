/*
 * Shows a list of template items as banner pages, one image per page, loaded from each item's
 * imageUrl. Pages are built by wrapping the inflated card in a full-size container, and binding
 * does nothing but load the image.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.DataBean;
import com.bw.diary.utils.GlideUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageMuBanAdapter extends BannerAdapter<DataBean, ImageMuBanAdapter.ImageHolder> {

    public Context context;

    public AppActivity activity;

    public ImageMuBanAdapter(List<DataBean> mDatas, Context context) {
        super(mDatas);
        this.context = context;
        this.activity = activity;

    }

    public void updateData(List<DataBean> data) {
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The card is inflated without a root. The MATCH_PARENT wrapper built below is what makes
        // the page fill the banner.
        View card = LayoutInflater.from(context).inflate(R.layout.item_muban_img, null);
        RelativeLayout itemView = new RelativeLayout(parent.getContext());
        itemView.addView(card);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageHolder imageHolder = new ImageHolder(itemView);
        return imageHolder;
    }

    @Override
    public void onBindView(ImageHolder holder, DataBean data, int position, int size) {
        // The image URL is passed with the two trailing arguments set to 0.
        GlideUtil.setImageXY(context, holder.iv_image, data.imageUrl, 0, 0);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public ImageHolder(View view) {
            super(view);
            this.iv_image = view.findViewById(R.id.iv_image);

        }
    }
}
