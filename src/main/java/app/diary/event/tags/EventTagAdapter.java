/*
 * Shows a list of tags with icons and lets the user toggle up to three of them, telling a listener
 * each time one is added or removed. setData loads parallel tag and icon arrays plus preselected
 * tag names, and fills two selection sets: selectedTags by name and selectedPositions by index.
 * Binding paints each row from those sets; a click toggles the row through toggleSelection, then
 * redraws every row. selectedPositions is static, so all adapter instances share it.
 */
package app.diary.event.tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LanguageStore;

import com.hjq.toast.ToastUtils;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 选择标签
 */
public class EventTagAdapter extends RecyclerView.Adapter<EventTagAdapter.TagViewHolder> {

    private String[] tags;
    private Integer[] icons;
    private Context context;
    /**
     * Static, so it is shared by every adapter instance and persists until setData clears it.
     */
    public static Set<Integer> selectedPositions = new HashSet<>();
    private OnTagSelectListener listener;
    public Set<String> selectedTags = new HashSet<>();
    private ArrayList<String> initialTags;
    /**
     * Becomes true on the first handled click and is not reset by setData; from then on binding
     * uses only selectedPositions and ignores selectedTags.
     */
    private boolean fromClick = false;

    public interface OnTagSelectListener {
        void onSelectChanged(Boolean isSelected, int position);
    }
    public EventTagAdapter(Context context, OnTagSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagLabel;
        public ImageView tagIcon;
        public RelativeLayout tagContainer;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagLabel = itemView.findViewById(R.id.tv_event_tags);
            tagIcon = itemView.findViewById(R.id.iv_event_tags);
            tagContainer = itemView.findViewById(R.id.rl_event_tags);
        }
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.diary_wirte_selevent_tags_item, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, final int position) {
        // Before any click, a row counts as selected when its index is in selectedPositions or its
        // tag name is in selectedTags; after a click, only selectedPositions counts.
        if (selectedPositions.contains(position) || (selectedTags.contains(tags[position]) && !fromClick)) {
            holder.tagContainer.setBackgroundResource(R.drawable.diary_wirte_dialog_event_sel); // 选中的背景
            // 尚未点击过时，把预设标签的位置记为已选
            if (!fromClick) {
                selectedPositions.add(position);
            }
        } else {
            holder.tagContainer.setBackgroundResource(R.drawable.diary_wirte_dialog_event_nosel); // 未选中的背景
        }
        holder.tagLabel.setText(LanguageStore.getInstance().getString(tags[position]));
        // icons must have at least as many entries as tags, since the same position indexes both
        // arrays.
        holder.tagIcon.setBackgroundResource(icons[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, rows ignore clicks entirely and fromClick stays false.
                if (listener == null) return;
                fromClick = true;
                // Reads the holder's current position rather than the captured bind position,
                // which can be stale once rows move.
                int p = holder.getAdapterPosition();
                toggleSelection(p);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.length;
    }

    // 切换选中状态
    private void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // 移除选中状态
            selectedPositions.remove(position);
            selectedTags.remove(tags[position]);
            listener.onSelectChanged(false, position); // 通知监听器取消选标签了
        } else {
            // Counts selectedTags, not positions; with three tags chosen, selecting a fourth only
            // shows a toast and changes nothing, while deselecting still works.
            if (selectedTags.size() == 3) {
                // 最多只能选三个标签
                ToastUtils.show(context.getResources().getString(R.string.diary_wirte_event_sel_tips));
                return;
            }
            // 添加选中状态
            selectedPositions.add(position);
            selectedTags.add(tags[position]);
            listener.onSelectChanged(true, position); // 通知监听器选中标签了
        }
        // Rebinds every row so the changed background is drawn.
        notifyDataSetChanged();
    }


    public String[] getTags() {
        return tags;
    }

    public void setData(String[] tags, Integer[] icons, ArrayList<String> initialTags) {
        if (this.tags != null) this.tags = null;
        if (this.icons != null) this.icons = null;
        if (selectedTags != null) this.selectedTags.clear();
        // Clears the shared static set too, which also resets the selection seen by any other
        // adapter instance.
        if (selectedPositions != null) this.selectedPositions.clear();

        this.tags = tags;
        this.icons = icons;
        this.initialTags = initialTags;

        if (initialTags != null && initialTags.size() > 0) {
            for (String s : initialTags) {
                this.selectedTags.add(s);
            }
            if (tags != null) {
                for (int i = 0; i < tags.length; i++) {
                    // Maps preset names to indexes, e.g. tags {"work","rest","sport"} with
                    // initialTags ["sport"] gives selectedPositions {2}; names absent from tags
                    // stay only in selectedTags and still count toward the limit of three.
                    if (this.selectedTags.contains(tags[i])) selectedPositions.add(i);
                }
            }
        }
    }
}
