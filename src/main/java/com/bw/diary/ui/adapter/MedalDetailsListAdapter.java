/*
 * Shows the levels of one medal, each row with its name, a background chosen by the item's show
 * flag and a marker visible only for levels not yet got. Tapping a row converts that item's level
 * to a string and passes it to the listener, if one is set.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MedalByIdBean;

import java.util.ArrayList;
import java.util.List;

public class MedalDetailsListAdapter extends RecyclerView.Adapter<MedalDetailsListAdapter.ViewHolder> {

    private List<MedalByIdBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private MedalChildrenListAdapter mMedalChildrenListAdapter;
    private String type;

    public void setPOSClickListener(POSClickListener onClickListener) {
        mPOSClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_details, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears the currently held list, then swaps in the new one; a null argument becomes an empty
     * list.
     */
    public void setNewData(List<MedalByIdBean.DataBean> data) {
        mData.clear();
        mData = data == null ? new ArrayList<MedalByIdBean.DataBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MedalByIdBean.DataBean item = mData.get(position);
        // Null or empty names are shown as an empty string.
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // Every bind sets one of the two drawables, so recycled rows never keep an old background;
        // shown items get the outlined one.
        holder.medal_llyt.setBackgroundResource(item.isShow() ? R.drawable.bg_radius_4_line_f4f6f9 : R.drawable.bg_radius_4_f4f6f9);

        // Hidden for levels already got, visible for the rest.
        holder.is_got.setVisibility(item.isGot() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The int level becomes a string, e.g. 2 becomes "2"; without a listener the tap
                // does nothing.
                if (mPOSClickListener != null) mPOSClickListener.Pos(item.getLevel() + "");
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView guanzhu_tv;
        private ImageView icon;
        private LinearLayout medal_llyt;
        private TextView is_got;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.icon);
            medal_llyt = itemView.findViewById(R.id.medal_llyt);
            is_got = itemView.findViewById(R.id.is_got);

        }
    }

    public interface POSClickListener {
        void Pos(String level);
    }

}
