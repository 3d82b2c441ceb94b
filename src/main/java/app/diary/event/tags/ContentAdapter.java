/*
 * Shows answer options, each a LanguageStore key, and keeps the user's choices in two sets:
 * selectedPositions by row index and selectedItems by key. setItems loads the keys and seeds
 * selectedItems from saved answers. onBindViewHolder resolves each key, styles multi-line text,
 * and paints a row as selected when its position is chosen or, in read-only mode, its key is among
 * the saved answers. In editable mode, taps run toggleSelection, which updates both sets, reports
 * the change to OnItemCheckedListener and rebinds every row.
 */
package app.diary.event.tags;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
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

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {

    private List<String> items;
    /**
     * 1 means single choice; any other value lets rows toggle independently.
     */
    public int mode;
    private Context context;
    private OnItemCheckedListener listener;
    /**
     * A tap changes both sets together. selectedItems can also hold saved answers that have no
     * entry in selectedPositions.
     */
    public Set<Integer> selectedPositions = new HashSet<>();
    public  Set<String>selectedItems= new HashSet<>();
    public boolean readOnly;
    public ArrayList<String> presetAnswers;
    /**
     * At 2, a selected row shows its text without the green colour span.
     */
    public int displayStyle;

    public ContentAdapter(Context context, OnItemCheckedListener listener, boolean readOnly, ArrayList<String> preset, int displayStyle) {
        this.context = context;
        this.listener = listener;
        this.readOnly = readOnly;
        this.presetAnswers = preset;
        this.displayStyle = displayStyle;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position) {
        String srcStr = LanguageStore.getInstance().getString(items.get(position));
            if (!TextUtils.isEmpty(srcStr) && srcStr.contains("\n")) {
                // colour everything before the last line break
                int n = srcStr.lastIndexOf("\n");
                SpannableString sp = new SpannableString(srcStr);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_green)), 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(sp);
                // Multi-line text aligns top-left; single-line text is centred.
                holder.contentText.setGravity(Gravity.TOP | Gravity.LEFT);
            } else {
                holder.contentText.setText(srcStr);
                holder.contentText.setGravity(Gravity.CENTER);
            }

            // Saved answers highlight only in read-only mode, because setItems puts them in
            // selectedItems but not in selectedPositions.
            if (selectedPositions.contains(position) || (selectedItems.contains(items.get(position)) && this.readOnly)) {
                holder.contentLayout.setBackgroundResource(R.drawable.cbt_content_rect_bg_green);
                holder.contentText.setTextColor(context.getResources().getColor(R.color.white));
                if (this.displayStyle == 2) {
                    // Setting the plain string again drops the colour span, so the whole text is
                    // white on the green background.
                    holder.contentText.setText(srcStr);
                }
            } else {
                holder.contentLayout.setBackgroundResource(R.drawable.cbt_content_rect_bg_green_light);
                holder.contentText.setTextColor(context.getResources().getColor(R.color.common_black));
            }

        // Clicks are wired only when a listener exists, since toggleSelection calls it directly.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!readOnly) {
                        // The position is read at click time, so it matches the row's current
                        // place in the adapter.
                        int p = holder.getAdapterPosition();
                        handleItemClick(ContentAdapter.this, p);
                    }
                }
            });
        }
    }

    public static void handleItemClick(ContentAdapter adapter, int p) {
        adapter.toggleSelection(p);
    }

    /**
     * Example in mode 1 with row 2 selected: tapping row 2 clears both sets, finds 2 absent, adds
     * it back and reports true, so the row stays selected. Tapping row 4 instead reports true for
     * 4 and nothing for 2.
     */
    private void toggleSelection(int position) {
        // single-choice mode: drop the previous selection first
        if(mode ==1){
            selectedPositions.clear();
            selectedItems.clear();
        }
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
            selectedItems.remove(items.get(position));

            listener.onChecked(false, position);
        } else {
            selectedPositions.add(position);
            selectedItems.add(items.get(position));

            listener.onChecked(true, position);
        }
        // Rebinds every row, because clearing in mode 1 can change rows other than the tapped one.
        notifyDataSetChanged();
    }

    @Override
    public ContentAdapter.ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_cbt_classificationcabels_adapter, parent, false);
        ContentAdapter.ContentViewHolder holder = new ContentAdapter.ContentViewHolder(view);
        return holder;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Empties the previous list object in place, resets both selections, then seeds selectedItems
     * with the saved answer keys and stores the new list by reference. A null or empty answers
     * list leaves nothing selected.
     */
    public void setItems(List<String> items, ArrayList<String> answers) {
        if (this.items != null) {
            this.items.clear();
        }
        if (selectedPositions != null) {
            selectedPositions.clear();
        }
        if (selectedItems != null) {
            selectedItems.clear();
        }
        if(answers != null && answers.size()>0){
            for (String item :answers){
                selectedItems.add(item);
            }
        }
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be attached before setItems.
        return items == null ? 0 : items.size();
    }
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public RelativeLayout contentLayout;
        public ContentViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_labels);
            contentLayout = itemView.findViewById(R.id.rl_labels);
        }
    }

    /**
     * Receives the new checked state and the row position of each toggle.
     */
    public interface OnItemCheckedListener {
        void onChecked(Boolean check, int p);
    }
}
