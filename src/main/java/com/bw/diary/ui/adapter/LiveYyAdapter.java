/*
 * Shows broadcasts as a paged list of rows with date, time, name, icon, viewer count and a status
 * label. Tapping any row opens its live link. setNewData restarts the list on page 1 and appends
 * on later pages, then redraws everything.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.LiveBroadcastListBean;
import com.bw.diary.ui.activity.ActLiveActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveYyAdapter extends RecyclerView.Adapter<LiveYyAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    

    /**
     * The adapter owns this list; setNewData adds into it instead of keeping the caller's list.
     */
    private List<LiveBroadcastListBean.DataDTO> mData = new ArrayList<>();

    public LiveYyAdapter() {

    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_yy, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Page 1 clears the rows and every other page value appends. For example, 8 rows followed by
     * page 2 with 8 more gives 16. Null data throws from addAll.
     */
    public void setNewData(List<LiveBroadcastListBean.DataDTO> data,int page) {
        if(page==1){
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final LiveBroadcastListBean.DataDTO item = mData.get(position);
        
        holder.date_tv.setText(item.getDate());
        holder.time_tv.setText(item.getTime());
        holder.name_tv.setText(item.getName());
        GlideUtil.loadImg(holder.pic_iv.getContext(),item.getIcon(),3,holder.pic_iv);
        // The viewer count gets 人观看 appended, so 5 becomes 5人观看.
        holder.viewNum.setText(item.getViewNum()+"人观看");
        // Status 1, 2 and 3 map to 预约中, 直播中 and 已结束; other values keep status_tv's text from the
        // previous bind.
        if(item.getStatus()==1){
            holder.status_tv.setText("预约中");
        }
        if(item.getStatus()==2){
            holder.status_tv.setText("直播中");
        }
        if(item.getStatus()==3){
            holder.status_tv.setText("已结束");
        }
        // Unlike the calendar list, the tap opens the live link for every status, ended ones
        // included.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActLiveActivity.start(view.getContext(), item.getLink());
            }
        });
        
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView date_tv;
        private TextView time_tv;
        private TextView name_tv;
        private ImageView pic_iv;
        private TextView status_tv;
        private TextView viewNum;

        
        public ViewHolder(View itemView) {


            super(itemView);

            date_tv = itemView.findViewById(R.id.date_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            name_tv = itemView.findViewById(R.id.name_tv);
            pic_iv = itemView.findViewById(R.id.pic_iv);
            status_tv = itemView.findViewById(R.id.status_tv);
            viewNum = itemView.findViewById(R.id.viewNum);
        }

        
    }

    
    public interface POSClickListener {
        void Pos(int position);
    }
}
