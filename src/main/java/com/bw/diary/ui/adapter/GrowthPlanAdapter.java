/*
 * Shows growth plan entries with a name, a price, up to three tags and an isGit marker driven by
 * getIsGot, and passes the whole tapped item to a listener. Data enters only through setNewData,
 * which replaces the internal list's contents and redraws every row. A row with no tags hides the
 * tag container as INVISIBLE, so the container's space stays in the layout.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GrowthPlanListBean;

import java.util.ArrayList;
import java.util.List;

public class GrowthPlanAdapter extends RecyclerView.Adapter<GrowthPlanAdapter.ViewHolder> {
    /**
     * Starts empty and is never null. setNewData copies entries into it, so later changes to the
     * caller's list do not show until setNewData is called again.
     */
    private List<GrowthPlanListBean.DataBean> mData = new ArrayList<>();
    private boolean isPl = false;

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener posClickListener) {
        mPOSClickListener = posClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_growth_plan, parent, false);
        return new ViewHolder(view);
    }

    /**
     * list must not be null because addAll iterates over it. An empty list clears the adapter.
     */
    public void setNewData(List<GrowthPlanListBean.DataBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GrowthPlanListBean.DataBean item = mData.get(position);
        holder.name.setText(item.getName());
        // Appending "" turns the price into its string form before it is shown.
        holder.price.setText(item.getPrice() + "");

        // Tag slots fill from the front. With tags ["a","b"], tag1 shows "a", tag2 shows "b" and
        // tag3 is hidden. Tags after the third are never shown.
        if (item.getTags().size()>0) {
            holder.friend_llyt.setVisibility(View.VISIBLE);
            if (item.getTags() != null) {
                if (item.getTags().size() > 2) {
                    holder.tag3.setVisibility(View.VISIBLE);
                    holder.tag3.setText(item.getTags().get(2));
                } else {
                    holder.tag3.setVisibility(View.GONE);
                }
                if (item.getTags().size() > 1) {
                    holder.tag2.setVisibility(View.VISIBLE);
                    holder.tag2.setText(item.getTags().get(1));
                } else {
                    holder.tag2.setVisibility(View.GONE);
                }
                // tag1 has no else branch, but this block runs only when the list is non-empty, so
                // tag1 is always made visible here.
                if (item.getTags().size() > 0) {
                    holder.tag1.setVisibility(View.VISIBLE);
                    holder.tag1.setText(item.getTags().get(0));
                }
            }
        } else {
            holder.friend_llyt.setVisibility(View.INVISIBLE);
        }

        if (item.getIsGot()==0){
            holder.price_llyt.setVisibility(View.GONE);
        } else {
            holder.price_llyt.setVisibility(View.GONE);
        }

        // A getIsGot of 0 hides isGit. Any other value, negatives included, shows it.
        holder.isGit.setVisibility(item.getIsGot()==0? View.GONE:View.VISIBLE);

        // The click listener captures the item from this bind. Rebinding the holder replaces the
        // listener, so a tap reports the item currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPOSClickListener != null)
                    mPOSClickListener.Pos(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData is never null, so this is effectively its size.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the views of item_growth_plan, looked up once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView icon;
        private TextView price;
        private TextView isGit;
        private LinearLayout price_llyt;
        private LinearLayout friend_llyt;
        private TextView tag1;
        private TextView tag2;
        private TextView tag3;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            icon = view.findViewById(R.id.icon);
            price = view.findViewById(R.id.price);
            isGit = view.findViewById(R.id.isGit);
            price_llyt = view.findViewById(R.id.price_llyt);
            friend_llyt = view.findViewById(R.id.friend_llyt);
            tag1 = view.findViewById(R.id.tag1);
            tag2 = view.findViewById(R.id.tag2);
            tag3 = view.findViewById(R.id.tag3);
        }
    }

    /**
     * Receives the full DataBean of the tapped row.
     */
    public interface POSClickListener {
        void Pos(GrowthPlanListBean.DataBean content);
    }
}
