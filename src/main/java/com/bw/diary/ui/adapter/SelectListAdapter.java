/*
 * Shows each Option as a pill-shaped, bordered row whose fill follows getSelected().
 * onBindViewHolder rebuilds the look from the option on every bind, and a tap only forwards the
 * row's current position to the listener, leaving selection changes to the caller.
 */
package com.bw.diary.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.net.okhttputil.bean.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer options of a questionnaire message, one bordered row each; the chosen option
 * (selected == 1) is filled. A tap reports the row's position.
 */
public class SelectListAdapter extends RecyclerView.Adapter<SelectListAdapter.ViewHolder> {

    private final List<Option> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }

    public void setNewData(List<Option> data) {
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
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (10 * density);
        view.setPadding(padding, padding, padding, padding);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (8 * density);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Option option = mData.get(position);
        // Only the value 1 counts as chosen; any other value draws the white, unfilled row.
        boolean selected = option.getSelected() == 1;
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(20 * density);
        // Border width is density truncated to int, e.g. 2 px at density 2.75 and 3 px at density
        // 3.
        background.setStroke((int) density, 0xFF9C8CFF);
        background.setColor(selected ? 0xFF9C8CFF : 0xFFFFFFFF);
        holder.text.setBackground(background);
        holder.text.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
        holder.text.setText(option.getText());
        // The adapter changes nothing on a tap, so the row is refilled only after the listener
        // updates the options and new data is set.
        holder.itemView.setOnClickListener(v -> {
            if (mPOSClickListener != null) {
                // Read at tap time rather than captured at bind, so the index follows inserts and
                // moves; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                mPOSClickListener.Pos(holder.getAdapterPosition());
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
     * Pos receives the adapter position of the tapped row.
     */
    public interface POSClickListener {
        void Pos(int pos);
    }
}
