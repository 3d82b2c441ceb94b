/*
 * Shows plan cards with a name, a day count, a background image, a lock icon and a badge, each
 * bound from the supplied list of plans. A tap shrinks the card slightly and restores it 150 ms
 * later. Only then are the plan's id and the plan itself passed to the registered
 * POSClickListener.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MoodRecordBean;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

public class RecommendContactAdapter extends RecyclerView.Adapter<RecommendContactAdapter.MyViewHolder> {

    private List<MoodRecordBean.DataDTO.PlansDTO> mData;
    private POSClickListener mPOSClickListener;
    private Context context;
    private String mType = "0";

    /**
     * Keeps the caller's list itself, so changes the caller makes to it show once the adapter is
     * notified.
     */
    public RecommendContactAdapter(List<MoodRecordBean.DataDTO.PlansDTO> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_home2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MoodRecordBean.DataDTO.PlansDTO item = mData.get(position);


        holder.name.setText(item.getName());
        holder.num.setText(item.getNum() + " Days");
        // The lock shows unless isGot is exactly 1, and the badge shows for any isWelfare other
        // than 0. For example, isGot 0 with isWelfare 2 shows both.
        holder.lock_iv.setVisibility(1 == item.getIsGot() ? View.GONE : View.VISIBLE);
        holder.isWelfare.setVisibility(0 == item.getIsWelfare() ? View.GONE : View.VISIBLE);
        // The corner radius is passed as the raw value 10, with no dp conversion here.
        GlideUtil.loadImg(context, item.getBgImage(), 10, holder.image_bg);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // brief press animation before dispatching the click
                holder.itemView.setScaleX(0.95f);
                holder.itemView.setScaleY(0.95f);
                // The Handler is created on the thread handling the click, so the restore and the
                // callback run on that thread after 150 ms. The listener is read at that moment,
                // so one set during the delay still receives the click.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        holder.itemView.setScaleX(1f);
                        holder.itemView.setScaleY(1f);
                        if (null != mPOSClickListener) {
                            mPOSClickListener.Pos(item.getId() + "", item);
                        }
                    }
                }, 150);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name, num, isWelfare;
        private ImageView lock_iv,image_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            num = itemView.findViewById(R.id.num);
            image_bg =  itemView.findViewById(R.id.image_bg);
            lock_iv =  itemView.findViewById(R.id.lock_iv);
            isWelfare= itemView.findViewById(R.id.isWelfare);
        }
    }

    public interface POSClickListener {
        void Pos(String id, MoodRecordBean.DataDTO.PlansDTO item);
    }
}
