/*
 * Lists series by name and shows a check mark on the row whose id equals select. A click hands the
 * tapped item to XiLieOnClickListener. Because selection is by item id, not by position, the mark
 * follows the item when notifyData reloads the list in a different order.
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

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.XiLieListBean;

import java.util.List;

public class XiLieAdapter extends RecyclerView.Adapter<XiLieAdapter.LocationHolder> {
    public Context context;
    public List<XiLieListBean.DataDTO> data;

    public XiLieAdapter(Context context, List<XiLieListBean.DataDTO> data, int select) {
        this.context = context;
        this.data = data;
        this.select = select;
    }

    /**
     * Field initializers run before the constructor body, so this -1 is always replaced by the
     * constructor's select argument.
     */
    public int select = -1;

    public XiLieOnClickListener xiLieOnClickListener;

    public void setXiLieOnClickListener(XiLieOnClickListener xiLieOnClickListener) {
        this.xiLieOnClickListener = xiLieOnClickListener;
    }

    /**
     * Replaces the contents in place, keeping the same list object. If data is null, the new items
     * are dropped but the adapter is still notified. dataBeans must be non-null.
     */
    public void notifyData(List<XiLieListBean.DataDTO> dataBeans) {
        if (data != null) {
            data.clear();
            data.addAll(dataBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * The argument is an item id to match against DataDTO.id, not a row position.
     */
    public void setSelect(int any) {
        select = any;
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public XiLieAdapter.LocationHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new LocationHolder(LayoutInflater.from(context).inflate(R.layout.item_xilie, parent, false));
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull LocationHolder holder, int position) {
        // name must be non-null, or this throws.
        holder.tv_name.setText("" + data.get(position).name.toString().trim());
        if (select == data.get(position).id) {
            holder.img_select.setVisibility(View.VISIBLE);
        } else {
            holder.img_select.setVisibility(View.GONE);
        }
        // The click handler is attached only at bind time. Rows bound before a listener was set
        // get no handler until they are rebound.
        if (xiLieOnClickListener != null) {
            holder.layout_loc.setOnClickListener(v -> {
                int getLayoutPosition = holder.getLayoutPosition();
                xiLieOnClickListener.xilie(data.get(getLayoutPosition));
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when data is null, and its size otherwise.
        return data == null ? 0 : data.size() == 0 ? 0 : data.size();
    }


    class LocationHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public LinearLayout layout_loc;
        public ImageView img_select;

        public LocationHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            layout_loc = itemView.findViewById(R.id.layout_loc);
            img_select = itemView.findViewById(R.id.img_select);
        }
    }

    public interface XiLieOnClickListener {
        void xilie(XiLieListBean.DataDTO dataBean);
    }
}
