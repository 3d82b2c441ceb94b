/*
 * Adapter that lists a user's coupons in a RecyclerView for the user to pick one. setNewData
 * supplies the coupons and a price string, then redraws the list. Each row is outlined in one
 * drawable when the coupon's value, as text, equals that price string, and in the other drawable
 * when it does not. A row click passes its position to the registered POSClickListener and then
 * redraws every row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserCouponList;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponAdapter extends RecyclerView.Adapter<SelectCouponAdapter.ViewHolder> {
    private List<UserCouponList> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private Context mContext;
    /**
     * Text a coupon's value must equal for its row to get the highlighted outline; starts as "0"
     * until setNewData sets it.
     */
    private String price = "0";


    public SelectCouponAdapter(Context context) {
        mContext = context;
    }

    public void setPOSClickListener(POSClickListener value) {
        this.mPOSClickListener = value;
    }

    @Override
    public SelectCouponAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        SelectCouponAdapter.ViewHolder viewHolder = new SelectCouponAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_conpon, viewGroup, false));

        return viewHolder;

    }

    public void setNewData(List<UserCouponList> data, String price) {
        // A null list becomes an empty one. A non-null list is stored as given, not copied.
        this.mData = data == null ? new ArrayList<UserCouponList>() : data;
        this.price = price;
        this.notifyDataSetChanged();

    }


    @Override
    public void onBindViewHolder(final SelectCouponAdapter.ViewHolder viewHolder, final int position) {
        final UserCouponList item = mData.get(position);


        viewHolder.name.setText(item.getCoupon().getName());
        // Type 1 shows the deductable amount with a trailing space. Any other type shows
        // off_percent followed by a suffix character.
        viewHolder.deductable.setText(item.getCoupon().getCoupon_type() == 1 ? item.getCoupon().getDeductable() + " " : item.getCoupon().getOff_percent() + "折");
        viewHolder.deductable1.setVisibility(item.getCoupon().getCoupon_type() == 1 ? View.VISIBLE : View.GONE);
        if (item.getCoupon().getCoupon_type() == 1) {
            // Compares strings, not numbers: the row is outlined with bg_radius_3_line_31c5ca only
            // if the value's string form matches price character for character.
            viewHolder.rely_bg.setBackgroundResource(("" + item.getCoupon().getDeductable()).equals(price) ? R.drawable.bg_radius_3_line_31c5ca : R.drawable.bg_radius_3_line_ededed);

        } else {
            viewHolder.rely_bg.setBackgroundResource(("" + item.getCoupon().getOff_percent()).equals(price) ? R.drawable.bg_radius_3_line_31c5ca : R.drawable.bg_radius_3_line_ededed);

        }
        // Only the first row shows the is_show label.
        viewHolder.is_show.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPOSClickListener != null) {
                    // position is the value captured when this row was bound.
                    mPOSClickListener.Pos(position);
                    // Redraws all rows only when a listener is set, so highlights reflect any
                    // state the listener changed.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView deductable1;
        private TextView deductable;
        private RelativeLayout rely_bg;
        private TextView is_show;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            deductable1 = (TextView) view.findViewById(R.id.deductable1);
            deductable = (TextView) view.findViewById(R.id.deductable);
            rely_bg = (RelativeLayout) view.findViewById(R.id.rely_bg);
            is_show = (TextView) view.findViewById(R.id.is_show);
        }
    }

    /**
     * Receives the position of the clicked row.
     */
    public interface POSClickListener {
        void Pos(int value);
    }

}
