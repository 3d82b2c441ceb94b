/*
 * Lists group service packages with a title, an intro, a remaining-count line and a price, and
 * reports by row position which package's use button was tapped. setNewData stores the list by
 * reference, turning null into an empty list, and redraws every row. Only the use button is
 * clickable; tapping elsewhere on the row does nothing through this adapter. The holder looks up
 * just the views that binding writes to.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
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
import com.bw.diary.net.okhttputil.bean.MyGroupServiceListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectDkfwAdapter extends RecyclerView.Adapter<SelectDkfwAdapter.ViewHolder> {
    private List<MyGroupServiceListBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private Context mContext;


    public SelectDkfwAdapter(Context context) {
        mContext = context;
    }

    public void setPOSClickListener(POSClickListener value) {
        this.mPOSClickListener = value;
    }

    @Override
    public SelectDkfwAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        SelectDkfwAdapter.ViewHolder viewHolder = new SelectDkfwAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_dkfw, viewGroup, false));

        return viewHolder;

    }

    public void setNewData(List<MyGroupServiceListBean.DataBean> data) {
        // A non-null list is stored without copying, so the caller and adapter share it.
        this.mData = data == null ? new ArrayList<MyGroupServiceListBean.DataBean>() : data;

        this.notifyDataSetChanged();

    }


    @Override
    public void onBindViewHolder(final SelectDkfwAdapter.ViewHolder viewHolder, final int position) {
        final MyGroupServiceListBean.DataBean item = mData.get(position);


        viewHolder.title.setText(item.getTitle());
        viewHolder.text.setText(item.getIntro());
        // Shows a fixed text prefix followed by num and totalNum joined by a slash; num 3 and
        // totalNum 10 end in "3/10".
        viewHolder.time.setText("剩余 "+item.getNum()+"/"+item.getTotalNum());
        // Appending "" makes the price a string whatever type getPrice returns, so a numeric price
        // is shown as text and not taken as a string resource id by setText(int).
        viewHolder.deductable.setText(item.getPrice()+"");
        // The handler goes on btn_use, not itemView, so only the button triggers the listener; it
        // captures the bound position and checks for a listener at tap time.
        viewHolder.btn_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout image_llyt;
        private TextView type;
        private TextView user_gz;
        private TextView minimum_consume;
        private TextView deductable1;
        private TextView title, text, deductable, time, btn_use;
        private CardView share_delete;
        private ImageView image_iv;
        private ImageView head_iv2;
        private ImageView head_iv3;
        private ImageView reduction;


        public ViewHolder(View view) {
            super(view);
            // Each of these ids must exist in item_select_dkfw, since binding writes to all five
            // views without null checks.
            title = view.findViewById(R.id.title);

            text = view.findViewById(R.id.text);
            deductable = view.findViewById(R.id.deductable);
            time = view.findViewById(R.id.time);
            btn_use = view.findViewById(R.id.btn_use);


        }
    }

    public interface POSClickListener {
        void Pos(int value);
    }

}
