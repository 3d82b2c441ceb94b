/*
 * Shows a list of coupons, one row per CouponBean.DataDTO, and marks the row whose id matches
 * couponId with the "on" icon and every other row with the "off" icon. Rows come from the list
 * passed to the constructor, and setNotify later clears or extends that same list in place, so it
 * must be mutable. Tapping a row's select icon hands that coupon to the ChickOnClickListener.
 * Moving the highlight is a separate setSelect call, which rebinds every row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CouponBean;

import java.util.List;

public class CouponChoiceAdapter extends RecyclerView.Adapter<CouponChoiceAdapter.CouponHolder>{
    public Context context;
    public int type;
    /**
     * Kept by reference from the constructor; setNotify mutates this same list rather than
     * replacing it.
     */
    private List<CouponBean.DataDTO> data;
    public ChickOnClickListener chickOnClickListener;
    /**
     * Starts as "" so that the equals call in onBindViewHolder always has a non-null receiver.
     */
    private String couponId = "";
    public CouponChoiceAdapter(Context context, int type, List<CouponBean.DataDTO> data){
        this.context=context;
        this.type=type;
        this.data=data;
    }

    public interface ChickOnClickListener {
        void chick( CouponBean.DataDTO coupon);
    }

    public void setChickOnClickListener(ChickOnClickListener chickOnClickListener) {
        this.chickOnClickListener = chickOnClickListener;
    }

    /**
     * Page 1 replaces the rows and any other page appends: page 1 with 5 coupons leaves 5 rows,
     * then page 2 with 3 more gives 8. Every row is redrawn, not only the inserted range.
     */
    public void setNotify(List<CouponBean.DataDTO> dataDTOList,int mPage){
        if (mPage==1){
            data.clear();
            data.addAll(dataDTOList);
        }else {
            data.addAll(dataDTOList);
        }
        notifyDataSetChanged();
    }
    public void setSelect( String couponId){
        this.couponId = couponId;
        notifyDataSetChanged();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_coupon_choice,parent,false);
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        // Selection is matched by id, so after a refresh the highlight follows the coupon rather
        // than its row position.
        if (couponId.equals(data.get(position).id)) {
            holder.img_select.setImageResource(R.drawable.icon_pay_select_on);
        }else {
            holder.img_select.setImageResource(R.drawable.icon_pay_default_off);
        }
        holder.tv_coupon_price.setText(""+data.get(position).prize);
        holder.tv_name.setText(""+data.get(position).name);
        holder.tv_brief.setText(""+data.get(position).brief);
        holder.tv_time.setText("有效期至："+data.get(position).endDate);

        // The listener is read at bind time, so rows bound before setChickOnClickListener get no
        // click handler until they are bound again.
        if (chickOnClickListener!=null){
            holder.img_select.setOnClickListener(v->{
                // The position is looked up when the click happens, because the row may have moved
                // since it was bound.
                int position1 = holder.getLayoutPosition();
                chickOnClickListener.chick( data.get(position1));
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise the list size.
        return data==null||data.size()==0?0:data.size();
    }

    @Override
    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }

    class CouponHolder extends RecyclerView.ViewHolder{
        ImageView img_select;
        TextView tv_coupon_price;
        TextView tv_name;
        TextView tv_brief;
        TextView tv_time;

        public CouponHolder(View itemView) {
            super(itemView);
            img_select=(ImageView)itemView.findViewById(R.id.img_select);
            tv_coupon_price=(TextView)itemView.findViewById(R.id.tv_coupon_price);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_brief=(TextView)itemView.findViewById(R.id.tv_brief);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
        }
    }
}
