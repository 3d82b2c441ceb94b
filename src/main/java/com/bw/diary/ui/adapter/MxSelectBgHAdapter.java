/*
 * Displays background picture thumbnails and marks the chosen one with a highlighted frame. The
 * chosen state lives in each bean's show flag rather than in the adapter, so it persists through
 * rebinding and is visible to whoever holds the beans. A tap clears every flag, sets the tapped
 * one, passes its picture value to the POSClickListener and redraws the list.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MeditationPicListBean;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MxSelectBgHAdapter extends RecyclerView.Adapter<MxSelectBgHAdapter.ViewHolder> {
    private List<MeditationPicListBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }


    public interface POSClickListener {
        void Pos(String id);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_mx_bg, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies into the adapter's own list; passing null makes addAll throw after the old data has
     * been cleared.
     */
    public void setNewData(List<MeditationPicListBean.DataBean> beanDTOS) {
        mData.clear();
        mData.addAll(beanDTOS);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MeditationPicListBean.DataBean bean = mData.get(position);
        GlideUtil.loadImg(holder.icon.getContext(), bean.getPic(), 20, holder.icon);
        // Both branches set a background, so a recycled row never keeps a stale highlight.
        holder.bg_rlyt.setBackgroundResource(bean.isShow() ?
                R.drawable.bg_radius_8_ffc64b : R.drawable.bg_radius_8_fffff);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All flags are cleared first so only the tapped bean stays marked; tapping the
                // third of five leaves just index 2 true.
                for (MeditationPicListBean.DataBean bean1 : mData) {
                    bean1.setShow(false);
                }
                bean.setShow(true);
                if (mPOSClickListener != null) {
                    // The listener's id parameter receives the picture value, not an id field.
                    mPOSClickListener.Pos(bean.getPic());
                }
                // A full redraw is needed because the previously highlighted row changes too.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private RelativeLayout bg_rlyt;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.image_h1);
            bg_rlyt = (RelativeLayout) view.findViewById(R.id.bg_rlyt);

        }

    }
}
