/*
 * Shows the plan items of one share group as selectable cards, each with a name, exercise count,
 * progress, joined tags, welfare badge and background image. Selection lives in two places: each
 * item's isSelect flag, which a tap on the select icon moves to that item, and App.mSelectShareId,
 * which decides the checkmark. A tap does not call the listener directly. It redraws the list, and
 * the rebind of the newly flagged item calls POSClickListener, which is how the owner learns of
 * the choice.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.bean.GrowthPlanNewListBean;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

public class HelpShareHome2Adapter extends RecyclerView.Adapter<HelpShareHome2Adapter.MyViewHolder> {

    private List<GrowthPlanNewListBean.DataDTO.ItemsDTO> mData;
    private POSClickListener mPOSClickListener;
    private Context context;
    private String mType = "0";

    public HelpShareHome2Adapter(List<GrowthPlanNewListBean.DataDTO.ItemsDTO> data, Context context) {
        mData = data;
        this.context = context;
    }

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_home2_group, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GrowthPlanNewListBean.DataDTO.ItemsDTO item = mData.get(position);
        holder.name.setText(item.getName());
        // The bar here is always visible; its progress is processNum out of num, for example 2 of
        // 5 fills two fifths.
        holder.progress_bar.setMax(item.getNum());
        holder.progress_bar.setProgress(item.getProcessNum());

        holder.num.setText(item.getNum() + " 个练习");
        // Tags are joined with "·" and the last dot is removed; the size check avoids substring(0,
        // -1) on an empty string.
        if (item.getTags() != null && item.getTags().size() > 0) {
            String strTags = "";
            for (String tag : item.getTags()) {
                strTags = strTags + tag + "·";
            }
            holder.tags.setText(strTags.substring(0, strTags.length() - 1));
        } else {
            holder.tags.setText("");
        }
        holder.isWelfare.setVisibility(item.getIsWelfare() == 0 ? View.GONE : View.VISIBLE);
        GlideUtil.loadImg(context, item.getBgImage(), 10, holder.image_bg);

        // The checkmark follows App.mSelectShareId, matched by whether it equals this item's id
        // as text, not by the isSelect flag.
        if (App.mSelectShareId.equals(item.getId() + "")) {
            holder.select_iv.setImageResource(R.drawable.share_select_yes);
        } else {
            holder.select_iv.setImageResource(R.drawable.share_select_no);
        }
        // This fires on every bind of a flagged item, not once per tap, so scrolling that item
        // back into view or any notifyDataSetChanged reports it again to the receiver.
        if (item.isSelect()){
            if (HelpShareHome2Adapter.this.mPOSClickListener != null) {
                HelpShareHome2Adapter.this.mPOSClickListener.Pos(item.getId() + "", item);// 点击子项事件
            }
        }

        holder.select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All flags are cleared first, so at most one item in this list stays selected;
                // notifyDataSetChanged then rebinds, which triggers the listener above for the
                // chosen item. This adapter never writes App.mSelectShareId, so the checkmark
                // moves only if something outside it updates that id.
                for (GrowthPlanNewListBean.DataDTO.ItemsDTO dto: mData) {
                    dto.setSelect(false);
                }
                item.setSelect(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView num;
        private TextView tags;
        private ImageView image_bg;
        private ImageView select_iv;
        private TextView isWelfare;
        private ProgressBar progress_bar;


        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            tags = itemView.findViewById(R.id.tags);
            image_bg = itemView.findViewById(R.id.image_bg);
            select_iv = itemView.findViewById(R.id.select_iv);
            num = itemView.findViewById(R.id.num);
            isWelfare = itemView.findViewById(R.id.isWelfare);

            progress_bar = itemView.findViewById(R.id.progress_bar);
        }
    }

    public interface POSClickListener {
        void Pos(String id, GrowthPlanNewListBean.DataDTO.ItemsDTO item);
    }
}
