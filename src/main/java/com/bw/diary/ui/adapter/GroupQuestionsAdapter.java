/*
 * Expandable question list: each row shows a title and an HTML explanation in a WebView, and
 * whether the explanation is shown follows the item's show flag. Tapping a row flips that flag on
 * the data item itself and rebinds just that row, which swaps the arrow and toggles between the
 * explanation and a divider line. Data arrives through setNewData, which swaps a null list for an
 * empty one and refreshes the whole list.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.entity.GroupQuestionsBean;

import java.util.ArrayList;
import java.util.List;

public class GroupQuestionsAdapter extends RecyclerView.Adapter<GroupQuestionsAdapter.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setNewData is called.
     */
    private List<GroupQuestionsBean.QuestionsBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public interface POSClickListener {
        void Pos(String pos);
    }

    public void setPOSClickListener(POSClickListener posClickListener) {
        mPOSClickListener = posClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_notes, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<GroupQuestionsBean.QuestionsBean> data) {
        // The list is kept as passed, not copied.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GroupQuestionsBean.QuestionsBean item = mData.get(position);
        holder.title.setText(item.getTitle());
        // The HTML is loaded with a null base URL as UTF-8 text/html, and reloaded on every bind,
        // even while the row is collapsed.
        holder.explain.loadDataWithBaseURL(null, item.getExplain(), "text/html", "utf-8", null);
        //WebView背景颜色
        holder.explain.setBackgroundColor(-986378);

        // When the flag is set, the row shows the up arrow and the explanation and hides the line;
        // when it is clear, it shows the down arrow and the line and hides the explanation.
        holder.ivArrow.setImageResource(item.isShow() ? R.drawable.top_arrow : R.drawable.down_arrow);
        holder.line.setVisibility(item.isShow() ? View.GONE : View.VISIBLE);
        holder.explain_llyt.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag lives on the bean, so the state survives recycling and a setNewData
                // that passes the same objects.
                item.setShow(!item.isShow());
                // Only the tapped row is rebound; the position is the one captured when the row
                // was bound.
                notifyItemChanged(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Keeps a null check even though setNewData never stores null.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private WebView explain;
        private LinearLayout explain_llyt;
        private RelativeLayout item;
        private ImageView ivArrow;
        private TextView line;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            explain = view.findViewById(R.id.explain);
            explain_llyt = view.findViewById(R.id.explain_llyt);
            item = view.findViewById(R.id.item);
            ivArrow = view.findViewById(R.id.iv_arrow);
            line = view.findViewById(R.id.line);

        }
    }
}
