/*
 * Lists a user's redemption records. Each row shows the record title, whether it is still active,
 * either the remaining uses or the validity window, and when it was redeemed. setNewData works
 * page by page: page 1 replaces the current rows and any other page appends, then all rows are
 * redrawn.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserExcodeRecordListBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordAdapter extends RecyclerView.Adapter<ExchangeRecordAdapter.ViewHolder> {

    private List<UserExcodeRecordListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private int mTimeNight;

    public void setPOSClickListener(POSClickListener clickListener) {
        mPOSClickListener = clickListener;
    }

    @Override
    public ExchangeRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rechange_record, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only page == 1 clears the list first. Any other page number, including 0, appends, so
     * calling page 1 twice does not duplicate rows but calling page 2 twice does.
     */
    public void setNewData(List<UserExcodeRecordListBean.DataDTO> emailBeans, int page) {
        if (page == 1) mData.clear();
        mData.addAll(emailBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserExcodeRecordListBean.DataDTO beans = mData.get(position);
        holder.title.setText(beans.getTitle());
        // Status 0 shows "已失效" (expired) in grey. Every other status value shows "生效中" (active) in
        // the 0xff31C5CA teal.
        holder.status.setText(beans.getStatus() == 0 ? "已失效" : ("生效中"));
        holder.status.setTextColor(beans.getStatus() == 0 ? 0xff999999 : 0xff31C5CA);
        // Type 2 records count uses: a record with num 3 and totalNum 10 shows "剩余  3/10次". Every
        // other type shows the start and end times as a validity range.
        if (beans.getType() == 2) {//按次
            holder.time.setText("剩余  " + beans.getNum() + "/" + beans.getTotalNum() + "次");
        } else {
            holder.time.setText("有效期   " + beans.getStartTime() + "-" + beans.getEndTime());
        }
        // The redemption time comes from getCreateAt and is shown after the "兑换时间：" label.
        holder.exchange_time.setText("兑换时间：" + beans.getCreateAt());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        void Pos(String pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView getInto;
        private ImageView select_iv;
        private ImageView bgm;
        private TextView title;
        private TextView type;
        private TextView status;
        private TextView time;
        private TextView exchange_time;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            exchange_time = itemView.findViewById(R.id.exchange_time);
        }
    }

}
