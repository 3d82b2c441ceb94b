/*
 * Shows selectable label chips from LanguageStore keys and tracks the choice both by position and
 * by key. Taps run toggleSelection, which in mode 1 clears earlier choices first, updates both
 * sets, reports the change to OnLabelCheckedListener and rebinds all rows. Highlighting in
 * onBindViewHolder depends on the position set alone. setLabels copies the new key list and resets
 * the selection.
 */
package app.diary.event.tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LanguageStore;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LabelSelectAdapter extends RecyclerView.Adapter<LabelSelectAdapter.LabelViewHolder> {

    private List<String> labels;
    public int mode;
    private Context context;
    private OnLabelCheckedListener listener;
    /**
     * Static, so every LabelSelectAdapter instance shares this set. setLabels or a mode 1 tap on
     * any instance clears it for all of them, while selectedLabels belongs to each instance.
     */
    public static Set<Integer> selectedPositions = new HashSet<>();
    public  Set<String>selectedLabels= new HashSet<>();

    public LabelSelectAdapter(Context context, OnLabelCheckedListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(LabelViewHolder holder, final int position) {
        // Only the position set decides the highlight; selectedLabels is not consulted here.
        if (selectedPositions.contains(position)) {
            holder.labelLayout.setBackgroundResource(R.drawable.cbt_tv_bg_green);
            holder.labelText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.labelLayout.setBackgroundResource(R.drawable.cbt_tv_bg_green_light);
            holder.labelText.setTextColor(context.getResources().getColor(R.color.common_gray));
        }

        holder.labelText.setText(LanguageStore.getInstance().getString(labels.get(position)));

        // Clicks are wired only when a listener exists, since toggleSelection and deselect call it
        // directly.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the row's current place in
                    // the adapter.
                    int p = holder.getAdapterPosition();
                    handleItemClick(LabelSelectAdapter.this, p);
                }
            });
        }
    }

    public static void handleItemClick(LabelSelectAdapter labelSelectAdapter, int p) {
        labelSelectAdapter.toggleSelection(p);
    }

    /**
     * In mode 1, tapping the already selected row clears it and adds it back, reporting true. In
     * any other mode, a tap flips that row alone.
     */
    private void toggleSelection(int position) {
        // single-choice mode: drop the previous selection first
        if(mode ==1){
            selectedPositions.clear();
            selectedLabels.clear();
        }
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
            selectedLabels.remove(labels.get(position));

            listener.onChecked(false, position);
        } else {
            selectedPositions.add(position);
            selectedLabels.add(labels.get(position));

            listener.onChecked(true, position);
        }
        notifyDataSetChanged();
    }

    /**
     * Unselects one row and reports false only if it was selected, but always rebinds all rows.
     */
    private void deselect(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
            selectedLabels.remove(labels.get(position));

            listener.onChecked(false, position);
        }
        notifyDataSetChanged();
    }

    @Override
    public LabelSelectAdapter.LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_cbt_classificationcabels_adapter, parent, false);
        LabelSelectAdapter.LabelViewHolder holder = new LabelSelectAdapter.LabelViewHolder(view);
        return holder;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The previous list is the adapter's own copy, so clearing it touches no caller list. The new
     * list is copied, so later edits to the caller's list do not show until setLabels runs again.
     * Null labels give an empty adapter.
     */
    public void setLabels(List<String> labels) {
        if (this.labels != null) {
            this.labels.clear();
        }
        if (selectedPositions != null) {
            selectedPositions.clear();
        }
        if (selectedLabels != null) {
            selectedLabels.clear();
        }
        this.labels = labels == null ? null : new ArrayList<>(labels);
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {
        public TextView labelText;
        public RelativeLayout labelLayout;

        public LabelViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tv_labels);
            labelLayout = itemView.findViewById(R.id.rl_labels);
        }
    }

    /**
     * Receives the new checked state and the row position of each toggle.
     */
    public interface OnLabelCheckedListener {
        void onChecked(Boolean check, int p);
    }
}
