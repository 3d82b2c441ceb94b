/*
 * Lists the user's written answers as plain strings, each with a delete control. A tap on the
 * delete view reports the row's current position to OnDeleteClickListener. The adapter never
 * removes anything itself, so the owner must change the list and notify. In read-only mode these
 * taps are ignored.
 */
package app.diary.event.tags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.List;

public class DeleteAnswerAdapter extends RecyclerView.Adapter<DeleteAnswerAdapter.AnswerViewHolder> {

    private List<String> items;
    public int mode;
    private Context context;
    private OnDeleteClickListener listener;
    public boolean readOnly;

    public DeleteAnswerAdapter(Context context, OnDeleteClickListener listener, boolean readOnly) {
        this.context = context;
        this.listener = listener;
        this.readOnly = readOnly;
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, final int position) {
        // Text is shown as is, without a LanguageStore lookup.
        holder.answerText.setText(items.get(position));
        // With no listener, the delete view gets no click handler.
        if (listener != null) {
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!readOnly) {
                        int p = holder.getAdapterPosition();
                        // The first argument is always true, and the position is read at click
                        // time, so it follows the row after earlier removals.
                        getListener(DeleteAnswerAdapter.this).onDelete(true, p);
                    }
                }
            });
        }
    }

    public static OnDeleteClickListener getListener(DeleteAnswerAdapter deleteAnswerAdapter) {
        return deleteAnswerAdapter.listener;
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_cbt_delete_item_adapter, parent, false);
        DeleteAnswerAdapter.AnswerViewHolder holder = new DeleteAnswerAdapter.AnswerViewHolder(view);
        return holder;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Stored by reference; a null list counts as empty.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class AnswerViewHolder extends RecyclerView.ViewHolder {

        public TextView answerText;
        public ImageView closeIcon;
        public TextView deleteView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            answerText = itemView.findViewById(R.id.tv_item_answer);
            closeIcon = itemView.findViewById(R.id.iv_item_close_answer);
            deleteView = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Receives true and the adapter position of the row whose delete view was tapped.
     */
    public interface OnDeleteClickListener {
        void onDelete(Boolean delete, int p);
    }
}
