/*
 * Shows ended broadcasts as a paged list of rows with date, time, name, icon and viewer count.
 * Tapping a row plays its playback video, or shows a toast while no playback URL exists.
 * setNewData either restarts or extends the list depending on the page number, then redraws all
 * rows.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.LiveBroadcastListBean;
import com.bw.diary.ui.activity.VideoPlayNewActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveJsAdapter extends RecyclerView.Adapter<LiveJsAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    

    /**
     * The adapter owns this list: pages are appended to it rather than replacing the reference.
     */
    private List<LiveBroadcastListBean.DataDTO> mData = new ArrayList<>();

    public LiveJsAdapter() {

    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_js, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Page 1 clears first and any other page appends. For example, page 1 with 10 items gives 10
     * rows, then page 2 with 10 more gives 20. Null data throws from addAll.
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
        // Uses the item's icon rather than its picture, with the corner value 3.
        GlideUtil.loadImg(holder.pic_iv.getContext(),item.getIcon(),3,holder.pic_iv);
        // The viewer count is concatenated with the suffix 人观看, e.g. 120 becomes 120人观看.
        holder.viewNum.setText(item.getViewNum()+"人观看");

        // The tap ignores status; it decides only on whether a playback URL is present.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //去观看回放视频
                if (TextUtils.isEmpty(item.getPlayback())) {
                    ToastUtils.showToast("视频上传中");
                } else {
                    VideoPlayNewActivity.start(v.getContext(), "视频回放",item.getPlayback());
                }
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
