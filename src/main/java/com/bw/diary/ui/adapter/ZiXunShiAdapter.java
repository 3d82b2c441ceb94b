/*
 * Lists consultant categories by name and shows a tick on the row whose cid equals the selected
 * value. setSelect changes the selection and redraws. notifyData swaps in new items by refilling
 * the same list object the adapter holds. A tap hands the whole tapped item to the registered
 * listener.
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
import com.bw.diary.net.okhttputil.bean.ConsultantHomeBean;

import java.util.List;

public class ZiXunShiAdapter extends RecyclerView.Adapter<ZiXunShiAdapter.LocationHolder> {


    public Context context;
    public List<ConsultantHomeBean.DataDTO> data;
    public String select = "";

    public void setXiLieOnClickListener(XiLieOnClickListener xiLieOnClickListener) {
        this.xiLieOnClickListener = xiLieOnClickListener;
    }

    public XiLieOnClickListener xiLieOnClickListener;

    public ZiXunShiAdapter(Context context, List<ConsultantHomeBean.DataDTO> data,String sel) {
        this.context = context;
        this.data = data;
        select=sel;

    }

    public interface XiLieOnClickListener {
        public void xilie(ConsultantHomeBean.DataDTO item);

    }

    /**
     * Refills the existing list in place, so data2 must be a different list object, because clear
     * runs first and would empty it. When the held list is null nothing is copied, but the redraw
     * still happens.
     */
    public void notifyData(List<ConsultantHomeBean.DataDTO> data2) {
        if (data != null) {
            data.clear();
            data.addAll(data2);
        }
        notifyDataSetChanged();
    }

    /**
     * Must not be null, because binding calls equals on it.
     */
    public void setSelect(String sel){
        select=sel;
        notifyDataSetChanged();
    }


    //创建 ViewHolder，必要
    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationHolder(LayoutInflater.from(context).inflate(R.layout.item_xilie, parent, false));
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        // The name must be non-null, because toString and trim are called on it; surrounding
        // spaces are trimmed off.
        holder.tv_name.setText("" + data.get(position).getName().toString().trim());



        // Exactly the rows whose cid matches select show the tick; every other row hides it, so
        // recycled rows lose a stale tick.
        if(select.equals(data.get(position).getCid())){
            holder.img_select.setVisibility(View.VISIBLE);
        }else{
            holder.img_select.setVisibility(View.GONE);
        }



        // The handler is attached only if a listener was set before binding.
        if (xiLieOnClickListener != null) {
            holder.layout_loc.setOnClickListener(v -> {
                // Reads the position at tap time so the item handed over matches the row's current
                // place in the list.
                int pos = holder.getLayoutPosition();

                xiLieOnClickListener.xilie(data.get(pos));
            });
        }
    }


    //返回 item 个数
    @Override
    public int getItemCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }


    class LocationHolder extends RecyclerView.ViewHolder {


        public LinearLayout layout_loc;
        public TextView tv_name;
        public ImageView img_select;

        public LocationHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            layout_loc = itemView.findViewById(R.id.layout_loc);
            img_select = itemView.findViewById(R.id.img_select);

        }
    }
}
