/*
 * Splits a block of text into trimmed, non-blank lines and shows each line as a plain TextView row
 * built in code; setNewData replaces the whole list and refreshes every row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a text from the server one paragraph (line) per row.
 */
public class AnsewerAdapter extends RecyclerView.Adapter<AnsewerAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mData = new ArrayList<>();

    public AnsewerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null clears the list. Each line is trimmed and blank ones are dropped, so "a\n\n  b \r\n"
     * gives the two rows "a" and "b"; trim also removes the carriage return.
     */
    public void setNewData(String text) {
        mData.clear();
        if (text != null) {
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    mData.add(line.trim());
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF333333);
        // Adds no fixed extra spacing but multiplies the line height by 1.3 for wrapped
        // paragraphs.
        view.setLineSpacing(0, 1.3f);
        // 6 dp in pixels: at density 3 this is 18 px above and below each paragraph.
        int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
