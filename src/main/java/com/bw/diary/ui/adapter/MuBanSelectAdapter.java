/*
 * Renders a list of template entries as text rows with one highlighted row. The highlight is
 * driven by the public selectPos index: callers set it through selectItem or clearItem, which
 * redraw the whole list, and onBindViewHolder compares each row position against it. Taps are
 * forwarded to a MuBanOnClickListener with the row's current layout position, and the adapter
 * itself does not change the selection on tap.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MuBanBean;

import java.util.List;

public class MuBanSelectAdapter extends RecyclerView.Adapter<MuBanSelectAdapter.DefaultHolder> {
    /**
     * -1 matches no row position, so nothing is highlighted until a selection is made.
     */
    public int selectPos = -1; //选中的位置
    private List<MuBanBean.DataBean> dataBeanList;
    private Context context;

    /**
     * 列表选中数值
     */
    public void selectItem(int pos) {
        this.selectPos = pos;
        //刷新视图
        notifyDataSetChanged();
    }

    /**
     * 清除列表选中值
     */
    public void clearItem(int pos) {
        // Passing -1, or any index outside the list, leaves every row unselected after the redraw.
        this.selectPos = pos;
        //刷新视图
        notifyDataSetChanged();
    }

    public MuBanSelectAdapter(Context context, List<MuBanBean.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        this.context = context;
    }

    public MuBanOnClickListener muBanOnClickListener;

    public void setMuBanOnClickListener(MuBanOnClickListener muBanOnClickListener) {
        this.muBanOnClickListener = muBanOnClickListener;
    }

    @Override
    public DefaultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_default_wenzi, parent, false);
        return new DefaultHolder(inflate);
    }

    @Override
    public void onBindViewHolder(DefaultHolder holder, int position) {
        // The selected row gets the accent colour and its marker view, and every other row is
        // explicitly reset, because recycled holders may still carry the highlighted state.
        if (position == selectPos) {
            holder.tv_wenzi.setTextColor(Color.parseColor("#31C5CA"));
            holder.view_select.setVisibility(View.VISIBLE);
        } else {
            holder.tv_wenzi.setTextColor(Color.parseColor("#666666"));
            holder.view_select.setVisibility(View.GONE);
        }

        // Concatenating with "" turns a null typeCn into the text "null" rather than failing.
        holder.tv_wenzi.setText(dataBeanList.get(position).typeCn + "");
        // The listener is checked at bind time, so a listener set after rows are bound only takes
        // effect once those rows rebind.
        if (muBanOnClickListener != null) {
            holder.layout_wenzi.setOnClickListener(view -> {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct if rows shift without being rebound.
                int layoutPosition = holder.getLayoutPosition();
                muBanOnClickListener.muBan(holder.layout_wenzi, layoutPosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return dataBeanList == null || dataBeanList.size() == 0 ? 0 : dataBeanList.size();
    }

    public class DefaultHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout_wenzi;
        public TextView tv_wenzi;
        public View view_select;

        public DefaultHolder(View itemView) {
            super(itemView);
            layout_wenzi = itemView.findViewById(R.id.layout_wenzi);
            tv_wenzi = itemView.findViewById(R.id.tv_wenzi);
            view_select = itemView.findViewById(R.id.view_select);
        }
    }

    public interface MuBanOnClickListener {
        void muBan(View view, int position);
    }

}
