/*
 * Shows consultant-order coupons and lets the user pick one only if it applies to the current
 * service_id. Each coupon's type string decides how its value is drawn: an amount with trailing
 * zero decimals removed, a msg with its unit in the minutes view, or msg and unit joined in the
 * price view. On a tap, the handler checks eligibility against the coupon's use_services list
 * (types 0 and 1) or its use_services_list map (any other type). It then reports the coupon and a
 * name to ChickOnClickListener, or shows a not-usable toast.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.ConsultantBuyOrderBean;
import com.bw.diary.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class CouponChoiceQingYuAdapter extends RecyclerView.Adapter<CouponChoiceQingYuAdapter.CouponHolder>{
    public Context context;

    public List<ConsultantBuyOrderBean.Coupons> data;
    public ChickOnClickListener chickOnClickListener;
    private String couponId = "";
    private String service_id = "";
    /**
     * Flag for a single click: it is set when a match is found and cleared before the handler
     * returns, so an earlier tap never makes the next coupon look eligible.
     */
    private boolean isUsed = false;
    /**
     * couponId and service_id must be non-null, since equals is called on both.
     */
    public CouponChoiceQingYuAdapter(Context context, int type, List<ConsultantBuyOrderBean.Coupons> data, String couponId, String service_id){
        this.context=context;
        this.type=type;
        this.data=data;
        this.couponId=couponId;
        this.service_id=service_id;
    }
    public int type;
    public interface ChickOnClickListener {
        void chick( ConsultantBuyOrderBean.Coupons coupon,String name);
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
        if (couponId.equals(data.get(position).id)) {
            holder.img_select.setImageResource(R.drawable.icon_pay_select_on);
        }else {
            holder.img_select.setImageResource(R.drawable.icon_pay_default_off);
        }
        holder.tv_name.setText(""+data.get(position).name);
        holder.tv_brief.setText(""+data.get(position).brief);
        holder.tv_time.setText("有效期至："+data.get(position).end_date);
        // A type other than 0, 1 or 2 sets none of fuhao, minutes or the price text, so a recycled
        // holder keeps what it showed before.
        if (data.get(position).type.equals("0")){
            holder.fuhao.setVisibility(View.VISIBLE);
            holder.minutes.setVisibility(View.GONE);
            // Type 0 strips a trailing decimal point and its zeros: 10.00 becomes 10 and 10.
            // becomes 10, but 10.50 stays 10.50, because the regex matches only when nothing but
            // zeros follows the point.
            holder.tv_coupon_price.setText(""+data.get(position).deductable.replaceAll("\\.0*$", ""));
        }else if (data.get(position).type.equals("1")){
            holder.fuhao.setVisibility(View.GONE);
            holder.minutes.setVisibility(View.VISIBLE);
            holder.minutes.setText(""+data.get(position).unit);
            holder.tv_coupon_price.setText(""+data.get(position).msg);
        }else if (data.get(position).type.equals("2")){
            holder.fuhao.setVisibility(View.GONE);
            holder.minutes.setVisibility(View.GONE);
            holder.tv_coupon_price.setText(""+data.get(position).msg +data.get(position).unit);
        }
        if (chickOnClickListener!=null){
            holder.itemView.setOnClickListener(v->{
                // Types 0 and 1 are eligible when service_id appears in use_services, and the
                // coupon goes to the listener with an empty name. A null or empty use_services
                // leaves isUsed false, so the toast is shown.
                if (data.get(position).type.equals("0")||data.get(position).type.equals("1")){
                    if (data.get(position).use_services!=null && data.get(position).use_services.size()>0){
                        for (int i = 0; i < data.get(position).use_services.size(); i++) {
                            if (service_id.equals(data.get(position).use_services.get(i))){
                                isUsed=true;
                            }
                        }
                    }
                    if (isUsed){
                        // The coupon passed on is read at the current layout position.
                        int position1 = holder.getLayoutPosition();
                        chickOnClickListener.chick( data.get(position1),"");
                    }else {
                        ToastUtils.showToast("当前优惠券不可使用");
                    }
                    isUsed=false;
                }else {
                    // For other types, the map keys are service ids, and the value under the
                    // matching key is passed as the name: a key equal to service_id with value X
                    // calls chick(coupon, "X"). With a null or empty map the tap produces neither
                    // a callback nor a toast.
                    if (data.get(position).use_services_list!=null && data.get(position).use_services_list.size()>0){
                        // An empty service_id shows the toast here. The later toast checks for a
                        // non-empty service_id so the message is not shown twice.
                        if (TextUtils.isEmpty(service_id)){
                            ToastUtils.showToast("当前优惠券不可使用");
                        }
                        // Map keys are distinct, so at most one entry can equal service_id and the
                        // callback fires at most once.
                        for (Map.Entry entry: data.get(position).use_services_list.entrySet()) {
                            if (service_id.equals(entry.getKey())){
                                isUsed=true;
                                int position1 = holder.getLayoutPosition();
                                chickOnClickListener.chick( data.get(position1),""+(String) entry.getValue());
                            }
                        }
                        if (!isUsed && !TextUtils.isEmpty(service_id)){
                            ToastUtils.showToast("当前优惠券不可使用");
                        }
                        isUsed=false;
                    }
                    if (data.get(position).use_services_list!=null){
                        LogUtils.e("use---------"+data.get(position).use_services_list.size());
                        LogUtils.e("use---------"+data.get(position).use_services_list.get(0));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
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
        TextView fuhao;
        TextView minutes;
        public CouponHolder(View itemView) {
            super(itemView);
            img_select=(ImageView)itemView.findViewById(R.id.img_select);
            tv_coupon_price=(TextView)itemView.findViewById(R.id.tv_coupon_price);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_brief=(TextView)itemView.findViewById(R.id.tv_brief);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            fuhao=(TextView)itemView.findViewById(R.id.fuhao);
            minutes=(TextView)itemView.findViewById(R.id.minutes);
        }
    }
}
