/*
 * Shows a single-choice list of CreateCodeBean.Data titles and marks the row whose index equals
 * select. A click only reports the item and its position to XiLieOnClickListener. The mark moves
 * only when the caller then calls setSelect, which redraws every row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.CreateCodeBean;
import com.bw.diary.R;

import java.util.List;

public class CreateCodeAdapter extends RecyclerView.Adapter<CreateCodeAdapter.LocationHolder> {
    public Context context;
    public List<CreateCodeBean.Data> data;
    /**
     * Index of the marked row. -1 marks none, since no position equals it.
     */
    public int select = -1;

    public CreateCodeAdapter(Context context, List<CreateCodeBean.Data> data) {
        this.context = context;
        // Keeps the caller's list reference, so edits made to that list show after a notify call.
        this.data = data;
    }

    public void setXiLieOnClickListener(XiLieOnClickListener xiLieOnClickListener) {
        this.xiLieOnClickListener = xiLieOnClickListener;
    }

    /**
     * Read during binding, so it must be set before rows are bound. Rows bound earlier get no
     * click handler until they are bound again.
     */
    public CreateCodeAdapter.XiLieOnClickListener xiLieOnClickListener;

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LocationHolder holder = new LocationHolder(LayoutInflater.from(context).inflate(R.layout.item_xilie, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        // title must not be null; it is trimmed before it is shown.
        holder.tv_name.setText("" + data.get(position).title.toString().trim());
        if (select == position) {
            holder.img_select.setVisibility(View.VISIBLE);
        } else {
            holder.img_select.setVisibility(View.GONE);
        }

        if (xiLieOnClickListener != null) {
            holder.layout_loc.setOnClickListener(v -> {
                // Reads the layout position at click time so the reported item matches the row
                // currently shown.
                int pos = holder.getLayoutPosition();
                xiLieOnClickListener.xilie(data.get(pos), pos);
            });

        }
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give 0 rows.
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    class LocationHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public LinearLayout layout_loc;
        public ImageView img_select;

        public LocationHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            layout_loc = itemView.findViewById(R.id.layout_loc);
            img_select = itemView.findViewById(R.id.img_select);
        }
    }

    public interface XiLieOnClickListener {
        void xilie(CreateCodeBean.Data data, int pos);
    }
}
