/*
 * Shows matched consultants from MatchConsultantBean as item_consult_user rows, each with an
 * avatar, a name and a background that marks the single chosen entry. setNewData copies the
 * entries into the adapter's own list. onBindViewHolder draws each row from its showBg flag. A tap
 * moves that flag to the tapped entry, reports the entry's user id through POSClickListener and
 * redraws all rows.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.MatchConsultantBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ConsultUserAdapter extends RecyclerView.Adapter<ConsultUserAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;

    private List<MatchConsultantBean.DataBean> mData = new ArrayList<>();

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult_user, parent
                , false);
        return new ViewHolder(view);
    }

    /**
     * Copies the entries into the adapter's own list, so later edits by the caller don't reach it;
     * data must not be null, because addAll is called on it directly.
     */
    public void setNewData(List<MatchConsultantBean.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final MatchConsultantBean.DataBean item = mData.get(position);
        // The user id "10000" always gets the consult_help drawable and an empty image string;
        // every other entry passes its image, or an empty string when the image is missing, with
        // mine_detaful_head as the default drawable.
        if("10000".equals(item.getUser())){
            GlideUtil.setImage(holder.iv_avatar1, "", R.drawable.consult_help);

        }else {
            GlideUtil.setImage(holder.iv_avatar1, TextUtils.isEmpty(item.getImage()) ? "" : item.getImage(), R.drawable.mine_detaful_head);
        }

        holder.name.setText(item.getName());
        // The background comes only from the entry's showBg flag, so a recycled row takes on its
        // new entry's state at each bind.
        if (item.isShowBg()) {
            holder.bg_llyt.setBackgroundResource(R.drawable.consult_sz);
        } else {
            holder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_4_00f5f6f9);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // only the tapped consultant keeps the highlighted background
                for (MatchConsultantBean.DataBean bean : mData) {
                    bean.setShowBg(false);
                }
                item.setShowBg(true);

                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(item.getUser());
                }
                // A full redraw is needed because the highlight set on the tapped row has to be
                // cleared from every other row too.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Only name, iv_avatar1 and bg_llyt are looked up here, and only those are used during
     * binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView down_name_left;
        private CircleImageView iv_avatar1;
        private LinearLayout bg_llyt;
        private CircleImageView head_iv2;
        private CircleImageView head_iv3;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            iv_avatar1 = view.findViewById(R.id.iv_avatar1);
            bg_llyt = view.findViewById(R.id.bg_llyt);
        }
    }


    /**
     * Receives the tapped entry's user id as a String; this is called before the rows are redrawn.
     */
    public interface POSClickListener {
        void Pos(String id);
    }

}
