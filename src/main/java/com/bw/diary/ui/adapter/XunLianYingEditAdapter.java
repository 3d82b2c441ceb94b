/*
 * Drives a RecyclerView of training-camp cards in an editable layout. Each card shows a name, a
 * profile, a week count and an icon. The list is held by reference and changed in place by
 * setNewData and setDelete, and each change is followed by the matching RecyclerView notify call.
 * Two optional callbacks receive a row's item and its current position: a long press on the row
 * goes to XunLianYingOnClickListener, and a tap on its edit view goes to
 * XunLianYingEditOnClickListener. Both must be set before rows are bound, because binding attaches
 * a handler only when its listener is non-null.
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

public class XunLianYingEditAdapter extends RecyclerView.Adapter<XunLianYingEditAdapter.ProductsHolder> {
    public Context context;
    /**
     * The list passed to the constructor is kept by reference, so the clear, addAll and remove
     * calls below also change the caller's list.
     */
    public List<TrainingCampBean.DataDTO> data;
    private XunLianYingOnClickListener xunLianYingOnClickListener;
    private XunLianYingEditOnClickListener xunLianYingEditOnClickListener;

    public void setXunLianYingOnClickListener(XunLianYingOnClickListener xunLianYingOnClickListener) {
        this.xunLianYingOnClickListener = xunLianYingOnClickListener;
    }
    public void setXunLianYingEditOnClickListener(XunLianYingEditOnClickListener xunLianYingEditOnClickListener) {
        this.xunLianYingEditOnClickListener = xunLianYingEditOnClickListener;
    }

    public XunLianYingEditAdapter(Context context, List<TrainingCampBean.DataDTO> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Page 1 replaces the contents and any other page value appends. For example, 10 rows plus a
     * page 2 of 10 items gives 20 rows, and then every row is rebound.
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
        // After the removal, rows from pos to the end are rebound so their positions stay current.
        // With 5 rows and pos 1 the list drops to 4 and the range is (1, 3). List.remove throws
        // for a pos outside 0..size-1.
        notifyItemRangeChanged(pos, data.size() - pos);
    }

    @Override
    public ProductsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductsHolder(LayoutInflater.from(context).inflate(R.layout.item_xunlianying_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductsHolder holder, int position) {
        holder.name.setText(""+data.get(position).name);
        holder.tips.setText(""+data.get(position).profile);
        // Puts the phase count inside the week label, so a totalPhaseNum of 4 gives "共4周".
        holder.time.setText("共"+data.get(position).totalPhaseNum+"周");

        GlideUtil.loadImg(context, ""+data.get(position).icon, ScreenUtils.dip2px(context, 3), holder.img);

        if (xunLianYingOnClickListener!=null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read at click time rather than captured in onBindViewHolder,
                    // so it stays correct after rows above have been removed.
                    int pos=holder.getLayoutPosition();
                    xunLianYingOnClickListener.xun_edit(data.get(pos),pos);
                    // Returning true consumes the long press so that no ordinary click follows it.
                    return true;
                }
            });
        }
        if (xunLianYingEditOnClickListener!=null){
            holder.edit.setOnClickListener(v -> {
                int pos=holder.getLayoutPosition();
                xunLianYingEditOnClickListener.xun_notify(data.get(pos),pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return (null == data || data.size() == 0) ? 0 : data.size();
    }

    // 自定义一个VH，维护效果所展示的组件
    class ProductsHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name,tips,time,edit;

        public ProductsHolder(View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img);
            name=itemView.findViewById(R.id.name);
            tips=itemView.findViewById(R.id.tips);
            time=itemView.findViewById(R.id.time);
            edit=itemView.findViewById(R.id.edit);
        }
    }

    //定义接口以及方法
    public interface XunLianYingOnClickListener {
        void xun_edit(TrainingCampBean.DataDTO dataDTO,int pos);
    }
    public interface XunLianYingEditOnClickListener {
        void xun_notify(TrainingCampBean.DataDTO dataDTO,int pos);
    }
}
