/*
 * Lists the user's coupons and replaces the whole list on each setNewData call. A bind fills in
 * the name, the brief (or a rules link when it is long), the expiry, the deductible amount and the
 * minimum spend. It then styles the row by getType: 0 for claimable and 1 for usable, both with
 * opaque colours and an action button, and 2 for expired, with half-transparent colours and no
 * button. The button reports through POSClickListener with a type string and, for a claim, the
 * coupon id.
 */
package com.bw.diary.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserCouponList;
import com.bw.diary.ui.dialog.UseRuleDialog;

import java.util.ArrayList;
import java.util.List;

public class MyYHQAdapter extends RecyclerView.Adapter<MyYHQAdapter.ViewHolder> {

    private ArrayList<UserCouponList> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener posClickListener) {
        this.mPOSClickListener = posClickListener;
    }

    @NonNull
    @Override
    public MyYHQAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyYHQAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_yhq, parent, false));
    }

    /**
     * Always replaces the full contents, with no paging. An empty list leaves the adapter with no
     * rows.
     */
    public void setNewData(List<UserCouponList> arrayList) {
        mData.clear();
        mData.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyYHQAdapter.ViewHolder holder, int position) {
        UserCouponList bean = mData.get(position);
        holder.title.setText(bean.getCoupon().getName());
        holder.text.setText(bean.getCoupon().getBrief());

        // A brief longer than 15 characters is hidden and the user_gz link is shown, which opens
        // UseRuleDialog with the full text. For example, a 20-character brief goes to the dialog,
        // while a 10-character one is shown inline. getBrief must be non-null because its length
        // is read.
        if (bean.getCoupon().getBrief().length() > 15){
            holder.text.setVisibility(View.GONE);
            holder.user_gz.setVisibility(View.VISIBLE);
            holder.user_gz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new UseRuleDialog.Builder(view.getContext(), bean.getCoupon().getBrief()).show();
                }
            });
        }else{
            holder.text.setVisibility(View.VISIBLE);
            holder.user_gz.setVisibility(View.GONE);
        }
        // The per-coupon isShow flag decides whether the status label is visible at all.
        holder.type.setVisibility(bean.isShow()?View.VISIBLE:View.GONE);

        // Only coupon_type 1 shows the reduction image. Every other type hides it.
        holder.reduction.setVisibility(bean.getCoupon().getCoupon_type() == 1? View.VISIBLE:View.GONE);
        holder.time.setText(bean.getEnd_date()+"到期");
        holder.deductable.setText(bean.getCoupon().getDeductable()+" ");
        // The minimum spend is wrapped in fixed text. For example, 100 is shown as 满100可用.
        holder.minimum_consume.setText("满"+bean.getCoupon().getMinimum_consume()+"可用");

        // Colours use ARGB hex. The FF prefix is fully opaque. The 80 prefix used for expired
        // coupons is alpha 128 of 255, about half transparent, which greys the whole row out.
        if (bean.getType() == 0){
            holder.text.setTextColor(Color.parseColor("#FF333333"));
            holder.time.setTextColor(Color.parseColor("#FF333333"));
            holder.title.setTextColor(Color.parseColor("#FF333333"));
            holder.deductable.setTextColor(Color.parseColor("#FFDB1E1E"));
            holder.deductable1.setTextColor(Color.parseColor("#FFDB1E1E"));
            holder.minimum_consume.setTextColor(Color.parseColor("#FFDB1E1E"));
            holder.type.setText("可领取");
            holder.btn_use.setText("领取");
            holder.btn_use.setVisibility(View.VISIBLE);
            holder.btn_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null){
                        // A claim reports type "0" together with the coupon id, so the receiver
                        // knows which coupon to claim.
                        mPOSClickListener.Pos("0", bean.getCoupon().getId()+"");
                    }
                }
            });

        }
        if (1 == bean.getType()){
            holder.text.setTextColor(Color.parseColor("#FF333333"));
            holder.time.setTextColor(Color.parseColor("#FF333333"));
            holder.title.setTextColor(Color.parseColor("#FF333333"));
            holder.deductable.setTextColor(Color.parseColor("#FFDB1E1E"));
            holder.deductable1.setTextColor(Color.parseColor("#FFDB1E1E"));
            holder.minimum_consume.setTextColor(Color.parseColor("#FFDB1E1E"));
            holder.type.setText("可使用");
            holder.btn_use.setText("去使用");
            holder.btn_use.setVisibility(View.VISIBLE);
            holder.btn_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null){
                        // A use reports type "1" with an empty second value. The receiver has to
                        // tell the two actions apart by the type string.
                        mPOSClickListener.Pos("1", "");
                    }
                }
            });
        }
        // Expired coupons hide the button, so no listener can fire for them. A type outside 0 to 2
        // keeps whatever colours, label and button the recycled holder last showed.
        if (2 == bean.getType()){
            holder.text.setTextColor(Color.parseColor("#80333333"));
            holder.time.setTextColor(Color.parseColor("#80333333"));
            holder.title.setTextColor(Color.parseColor("#80333333"));
            holder.deductable.setTextColor(Color.parseColor("#80DB1E1E"));
            holder.deductable1.setTextColor(Color.parseColor("#80DB1E1E"));
            holder.minimum_consume.setTextColor(Color.parseColor("#80DB1E1E"));
            holder.type.setText("已过期");
            holder.btn_use.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the views that the bind writes to. Each lookup runs once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView text;
        private TextView btn_use;
        private ImageView head_iv2;
        private ImageView head_iv3;
        private ImageView image_iv;
        private TextView deductable1;
        private TextView deductable;
        private TextView type;
        private TextView minimum_consume;
        private TextView time;
        private ImageView reduction;
        private LinearLayout image_llyt;
        private CardView share_delete;
        private TextView user_gz;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            text = view.findViewById(R.id.text);
            type = view.findViewById(R.id.type);
            deductable1 = view.findViewById(R.id.deductable1);

            reduction = view.findViewById(R.id.reduction);
            time = view.findViewById(R.id.time);
            deductable = view.findViewById(R.id.deductable);
            minimum_consume = view.findViewById(R.id.minimum_consume);
            btn_use = view.findViewById(R.id.btn_use);
            user_gz = view.findViewById(R.id.user_gz);
        }
    }

    public interface POSClickListener {
        /**
         * The type is "0" for a claim or "1" for a use. The pos is the coupon id for a claim and
         * empty for a use.
         */
        void Pos(String type, String pos);
    }


}
