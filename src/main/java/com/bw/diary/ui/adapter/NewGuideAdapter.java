/*
 * Shows each recommended plan as a 100 dp card built in code: a FrameLayout holding a cropped
 * background picture with the plan name drawn over it. setNewData replaces the list, and
 * onBindViewHolder sets the name and loads getBgImage through Glide.
 */
package com.bw.diary.ui.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bw.diary.net.okhttputil.bean.RecommendPlanListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The plans recommended for the picked tags: each a card with the plan's picture and its name
 * over it.
 */
public class NewGuideAdapter extends RecyclerView.Adapter<NewGuideAdapter.ViewHolder> {

    private final List<RecommendPlanListBean.DataBean> mData = new ArrayList<>();

    public void setNewData(List<RecommendPlanListBean.DataBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        FrameLayout card = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (100 * density));
        // 10 dp below each card separates consecutive cards; at density 2 the card is 200 px tall
        // with a 20 px gap.
        params.bottomMargin = (int) (10 * density);
        card.setLayoutParams(params);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first so it is drawn underneath; FrameLayout draws later children on top.
        card.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView name = new TextView(parent.getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // White text with no background of its own; it sits directly on the picture.
        name.setTextColor(0xFFFFFFFF);
        int padding = (int) (14 * density);
        name.setPadding(padding, padding, padding, padding);
        // Wrap-content with START|CENTER_VERTICAL places the name at the left, vertically centered
        // on the card, 14 dp in from the edge through its padding.
        card.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        return new ViewHolder(card, image, name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecommendPlanListBean.DataBean item = mData.get(position);
        holder.name.setText(item.getName());
        // Each bind starts a new Glide load into the same ImageView, which replaces any load still
        // running for a recycled card.
        Glide.with(holder.image).load(item.getBgImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(FrameLayout view, ImageView image, TextView name) {
            super(view);
            this.image = image;
            this.name = name;
        }
    }
}
