/*
 * Shows a list of strings as rounded tag labels, each TextView getting its look and its own
 * background in onCreateViewHolder; setNewData replaces the tags and onBindViewHolder only sets
 * the text.
 */
package com.bw.diary.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags the user picked in the guide, as a row of rounded labels.
 */
public class NewGuideHAdapter extends RecyclerView.Adapter<NewGuideHAdapter.ViewHolder> {

    private final List<String> mData = new ArrayList<>();

    public void setNewData(List<String> data) {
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
        TextView view = new TextView(parent.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(0xFF9C8CFF);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        // Horizontal padding is 12 dp and vertical padding half of that; padding / 2 is integer
        // division, so 33 px at density 2.75 gives 16 px above and below.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        // A new drawable for each label, so no two views share one background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(14 * density);
        background.setColor(0xFFF1EEFF);
        view.setBackground(background);
        // Wrap-content width lets each label size to its own text.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8 dp gap after each label, including the last one.
        params.rightMargin = (int) (8 * density);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
