/*
 * Shows the coupons of a GroupDataBean as selectable rows in the same item_coupon_choice layout,
 * marking the one whose id equals couponId. The initial selection comes from the constructor and
 * can be moved with setSelect, which redraws every row. No method here changes the list itself.
 * Tapping anywhere on a row passes its coupon to the ChickOnClickListener, which decides what
 * follows.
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
import com.bw.diary.net.okhttputil.bean.GroupDataBean;

import java.util.List;

public class CouponChoiceGroupAdapter extends RecyclerView.Adapter<CouponChoiceGroupAdapter.CouponHolder>{
    public Context context;

    public List<GroupDataBean.Coupons> data;
    public ChickOnClickListener chickOnClickListener;
    private String couponId = "";
    private boolean isUsed = false;
    /**
     * couponId must be non-null, because onBindViewHolder calls equals on it for every row.
     */
    public CouponChoiceGroupAdapter(Context context, int type, List<GroupDataBean.Coupons> data,String couponId){
        this.context=context;
        this.type=type;
        this.data=data;
        this.couponId=couponId;
    }
    public int type;
    public interface ChickOnClickListener {
        void chick( GroupDataBean.Coupons coupon);
    }

    public void setChickOnClickListener(ChickOnClickListener chickOnClickListener) {
        this.chickOnClickListener = chickOnClickListener;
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
        // The highlight is chosen by comparing ids, so it survives reordering of the list.
        if (couponId.equals(data.get(position).id)) {
            holder.img_select.setImageResource(R.drawable.icon_pay_select_on);
        }else {
            holder.img_select.setImageResource(R.drawable.icon_pay_default_off);
        }
        // The price column shows the raw deductable value as a string, with no number formatting.
        holder.tv_coupon_price.setText(""+data.get(position).deductable);
        holder.tv_name.setText(""+data.get(position).name);
        holder.tv_brief.setText(""+data.get(position).brief);
        holder.tv_time.setText("有效期至："+data.get(position).end_date);


        // The whole row is clickable here, not just the select icon. The handler is attached only
        // if the listener was set before this row was bound.
        if (chickOnClickListener!=null){
            holder.itemView.setOnClickListener(v->{
                int position1 = holder.getLayoutPosition();
                // The coupon is read at the current layout position, since the row may have
                // shifted after binding.
                chickOnClickListener.chick( data.get(position1));
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list.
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
