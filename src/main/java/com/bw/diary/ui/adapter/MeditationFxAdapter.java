/*
 * Shows meditation items as icon-and-name cells where a tap marks one item as selected. The caller
 * supplies the items through setNewData. Each bind reads the item's select flag to choose the
 * selected or plain icon and a black or opaque grey label. A tap clears the flag on every item,
 * sets it on the tapped one, reports that item to the optional listener and redraws all rows. The
 * selection therefore lives in the data beans, not in the adapter.
 */
package com.bw.diary.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MeditationBean;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MeditationFxAdapter extends RecyclerView.Adapter<MeditationFxAdapter.ViewHolder> {
    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fx_meditation, parent, false);
        return new ViewHolder(view);
    }

    private List<MeditationBean.DataBean> mData = new ArrayList<>();
    private String mType = "0";
    public void setNewData(List<MeditationBean.DataBean> list,String type) {
        // Null becomes an empty list so binding and getItemCount never see null. A non-null list
        // is kept by reference, so the select flags written on tap land in the caller's beans.
        mData = list == null ? new ArrayList<>() : list;
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MeditationBean.DataBean item = mData.get(position);

        GlideUtil.loadImg(holder.bgm.getContext(), item.isSelect() ? item.getIconSelected() :item.getIcon(), 3, holder.bgm);
        holder.name.setText(item.getName());
        holder.name.setTextColor(item.isSelect() ? Color.BLACK : 0xff999999);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one leaves exactly one item
                // selected after any tap, even if the list arrived with several flags set.
                for (MeditationBean.DataBean bean : mData){
                    bean.setSelect(false);
                }
                item.setSelect(true);
                if (mPOSClickListener != null){
                    mPOSClickListener.Pos(item);
                }
                // A full refresh is needed because the previously selected row, wherever it is,
                // must also switch back to the plain icon and grey text.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView bgm;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            bgm = itemView.findViewById(R.id.bgm);
        }
    }

    public interface POSClickListener{
        public void Pos(MeditationBean.DataBean item);
    }
}
