/*
 * Shows meditation items (icon, name and text) in one of two modes picked by a type string. Type
 * "1" shows a check image and allows a single selection; any other value hides the check image and
 * opens InnerChildPrepareActivity when a row is tapped. setNewData replaces the list and the mode
 * together, then redraws every row. Selection is stored on the data beans through setSelect, not
 * in the adapter. In selection mode the listener is called while a selected row is being bound,
 * not when it is clicked.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MeditationBean;
import com.bw.diary.ui.activity.InnerChildPrepareActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 冥想 冥想列表和选择bgm列表公用adapter
 */
public class InnerChildAdapter extends RecyclerView.Adapter<InnerChildAdapter.ViewHolder> {

    private List<MeditationBean.DataBean> mData = new ArrayList<>();
    private int mTimeNight;

    private POSClickListener mPOSClickListener;
    /**
     * Starts as "0", so rows stay in navigation mode until setNewData passes "1".
     */
    private String mType = "0";

    public void setPOSClickListener(POSClickListener clickListener) {
        mPOSClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meditation, parent, false);
        return new ViewHolder(inflate);
    }

    public void setNewData(List<MeditationBean.DataBean> beans, String type) {

        // The caller's list is kept by reference, so the caller's later changes appear on the next
        // redraw. A null list becomes an empty one, so getItemCount returns 0.
        mData = beans == null ? new ArrayList<>() : beans;
        mType = type;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        MeditationBean.DataBean item = mData.get(position);
        GlideUtil.loadImg(holder.bgm.getContext(), item.getIcon(), 10, holder.bgm);
        holder.name.setText(item.getName());
        holder.text.setText(item.getText());

        if ("1".equals(mType)) {
            holder.select_iv.setVisibility(View.VISIBLE);
            holder.select_iv.setImageResource(item.isSelect() ? R.drawable.share_select_yes : R.drawable.share_select_no);
            // Pos runs whenever a selected row is bound, including rebinds after scrolling or
            // notifyDataSetChanged, so the listener can get the same id several times.
            if (item.isSelect() && mPOSClickListener != null) {
                mPOSClickListener.Pos(item.getId() + "");
            }
        } else {
            holder.select_iv.setVisibility(View.GONE);
        }


        holder.select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing every bean first leaves at most one selected. For example, if row 0 was
                // selected and row 2 is tapped, only row 2 stays true; the full refresh then
                // redraws both check images and fires Pos with row 2's id.
                for (MeditationBean.DataBean bean : mData) {
                    bean.setSelect(false);
                }

                item.setSelect(true);

                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In selection mode a tap on the row does nothing; only the check image changes
                // the selection.
                if (!"1".equals(mType)) {
                    InnerChildPrepareActivity.start(v.getContext(), item.getId() + "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView type;
        private TextView text;
        private TextView time;
        private TextView getInto;
        private TextView singlePrice;
        private ImageView bgm;
        private ImageView select_iv;

        public ViewHolder(@NonNull View view) {
            super(view);

            name = view.findViewById(R.id.name);
            text = view.findViewById(R.id.text);
            bgm = view.findViewById(R.id.bgm);
            select_iv = view.findViewById(R.id.select_iv);


        }
    }

    /**
     * Gets the selected item's id as a string.
     */
    public interface POSClickListener {
        void Pos(String id);
    }
}
