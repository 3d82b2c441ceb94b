/*
 * Shows points-shop goods, each with a name, a points cost, a picture and an exchange button whose
 * look follows the item's isAble flag. The list and context come in through the constructor, and
 * the list is used as given, so the caller owns it and must notify the adapter after changing it.
 * Tapping the button hands the whole item to the registered listener, but only when the item is
 * not marked unavailable.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.PointsGoodsListBean;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

public class IntegralShopAdapter extends RecyclerView.Adapter<IntegralShopAdapter.MyViewHolder> {

    private List<PointsGoodsListBean.DataDTO> mData;
    private Context context;

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener clickListener) {
        mPOSClickListener = clickListener;
    }


    public IntegralShopAdapter(List<PointsGoodsListBean.DataDTO> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the root layout params in item_integral_shop are not
        // resolved against the RecyclerView.
        View view = View.inflate(context, R.layout.item_integral_shop, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        final PointsGoodsListBean.DataDTO item = mData.get(position);

        myViewHolder.name.setText(item.getName());
        // For example, 300 points shows as "x 300 积分".
        myViewHolder.points.setText("x " + item.getPoints() + " 积分");
        GlideUtil.loadImg(context, item.getPic(), 1, myViewHolder.pic);
        // isAble 1 gives white text on bg_radius_3_31c5ca. Any other value gives grey text on
        // bg_radius_3_f1f1f1.
        myViewHolder.exchange.setTextColor(item.getIsAble() == 1 ? 0xFFFFFFFF : 0xFF999999);
        myViewHolder.exchange.setBackgroundResource(item.getIsAble() == 1 ? R.drawable.bg_radius_3_31c5ca : R.drawable.bg_radius_3_f1f1f1);

        myViewHolder.exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only isAble 0 is blocked here. A value other than 0 or 1 is drawn grey but still
                // reaches the listener.
                if (item.getIsAble() == 0) {
                    return;
                }

                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView points;
        private TextView exchange;
        private ImageView pic;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            points = itemView.findViewById(R.id.points);
            pic = itemView.findViewById(R.id.pic);
            exchange = itemView.findViewById(R.id.exchange);
        }
    }

    /**
     * Gets the tapped goods item itself rather than an id.
     */
    public interface POSClickListener {
        void Pos(PointsGoodsListBean.DataDTO item);
    }

}
