/*
 * Lays out sign names as pill-shaped cells and keeps one chosen name in mSelected. setNewData sets
 * the list and the initial choice; a tap moves the choice, repaints every cell and then passes the
 * name to the listener.
 */
package com.bw.diary.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 星座选择: one cell per sign, the chosen one filled. A tap chooses the sign and reports its name.
 */
public class ConstellationAdapter extends RecyclerView.Adapter<ConstellationAdapter.ViewHolder> {

    private final List<String> mData = new ArrayList<>();
    /**
     * Compared by text with each name; null or a name not in the list leaves every cell unfilled.
     */
    private String mSelected;
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }

    /**
     * The names are copied into the adapter's own list, so later changes to the caller's list do
     * not show until setNewData is called again.
     */
    public void setNewData(List<String> data, String selected) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSelected = selected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView view = new TextView(parent.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (36 * density));
        int margin = (int) (5 * density);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = mData.get(position);
        boolean selected = TextUtils.equals(name, mSelected);
        GradientDrawable background = new GradientDrawable();
        // 18 dp is half the 36 dp cell height, so the ends become full semicircles.
        background.setCornerRadius(18 * holder.itemView.getResources().getDisplayMetrics().density);
        background.setColor(selected ? 0xFF9C8CFF : 0xFFF5F5F5);
        holder.text.setBackground(background);
        holder.text.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
        holder.text.setText(name);
        // The lambda captures this row's name at bind time; since every bind sets a new listener,
        // a recycled cell never reports the name it showed before.
        holder.itemView.setOnClickListener(v -> {
            mSelected = name;
            // Rebinding all cells is what clears the fill on the previously chosen one.
            notifyDataSetChanged();
            if (mPOSClickListener != null) {
                mPOSClickListener.Pos(name);
            }
        });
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

    /**
     * Pos receives the sign's text, not an index.
     */
    public interface POSClickListener {
        void Pos(String position);
    }
}
