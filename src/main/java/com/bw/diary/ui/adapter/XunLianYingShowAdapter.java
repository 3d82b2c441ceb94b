/*
 * Binds training-camp cards to a read-only layout with the same fields as the editable list: name,
 * profile, week count and a rounded icon. The data is the caller's list held by reference.
 * setNewData replaces or extends it, setDelete shortens it, and RecyclerView is notified after
 * each change. A tap anywhere on a row passes its item and current position to
 * XunLianYingOnClickListener, which is attached only if the listener was set before the row was
 * bound.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.TrainingCampBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

public class XunLianYingShowAdapter extends RecyclerView.Adapter<XunLianYingShowAdapter.ProductsHolder> {
    public Context context;
    public List<TrainingCampBean.DataDTO> data;
    private XunLianYingOnClickListener xunLianYingOnClickListener;

    public void setXunLianYingOnClickListener(XunLianYingOnClickListener xunLianYingOnClickListener) {
        this.xunLianYingOnClickListener = xunLianYingOnClickListener;
    }

    public XunLianYingShowAdapter(Context context, List<TrainingCampBean.DataDTO> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Page 1 clears the list first and any other page appends; then all rows rebind.
     */
    public void setNewData(List<TrainingCampBean.DataDTO> data, int page) {
        if (page == 1) {
            this.data.clear();
            this.data.addAll(data);
        } else {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setDelete(int pos) {
        data.remove(pos);
        notifyItemRemoved(pos);
        // Rebinds the rows that shifted up. For example, 6 rows with pos 2 leaves 5 rows and
        // rebinds the range (2, 3).
        notifyItemRangeChanged(pos, data.size() - pos);
    }

    @Override
    public ProductsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductsHolder(LayoutInflater.from(context).inflate(R.layout.item_xunlianying_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductsHolder holder, int position) {
        // The "" + prefix turns each field into a String, so a null field shows as the text
        // "null".
        holder.name.setText(""+data.get(position).name);
        holder.tips.setText(""+data.get(position).profile);
        holder.time.setText("共"+data.get(position).totalPhaseNum+"周");

        GlideUtil.loadImg(context, ""+data.get(position).icon, ScreenUtils.dip2px(context, 3), holder.img);

        if (xunLianYingOnClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current layout position so that a click after a deletion
                    // still maps to the right item.
                    int pos=holder.getLayoutPosition();
                    xunLianYingOnClickListener.xun_edit(data.get(pos),pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null data and empty data both give 0 rows.
        return (null == data || data.size() == 0) ? 0 : data.size();
    }

    // 自定义一个VH，维护效果所展示的组件
    class ProductsHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name,tips,time,delete;

        public ProductsHolder(View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img);
            name=itemView.findViewById(R.id.name);
            tips=itemView.findViewById(R.id.tips);
            time=itemView.findViewById(R.id.time);
            delete=itemView.findViewById(R.id.delete);
        }
    }

    //定义接口以及方法
    public interface XunLianYingOnClickListener {
        void xun_edit(TrainingCampBean.DataDTO dataDTO,int pos);
    }
}
