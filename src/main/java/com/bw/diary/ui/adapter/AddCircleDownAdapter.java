/*
 * Lists circles the user may join, each row with an icon, a name, an HTML-formatted profile and a
 * join button. The adapter keeps the list handed to setNewData itself, not a copy. Tapping join
 * reports the row's position to a POSClickListener and marks the item joined; that flag hides the
 * button the next time the row is bound.
 */
package com.bw.diary.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CommonCirclesBean;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCircleDownAdapter extends RecyclerView.Adapter<AddCircleDownAdapter.ViewHolder> {
    private List<CommonCirclesBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    @Override
    public AddCircleDownAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_circle, parent, false);
        return new AddCircleDownAdapter.ViewHolder(view);
    }

    public void setNewData(List<CommonCirclesBean.DataBean> data) {
        // Stores the caller's list by reference, so outside changes to it affect this adapter.
        // Null is replaced by an empty list, so getItemCount and binding never see null.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final AddCircleDownAdapter.ViewHolder holder, final int position) {
        final CommonCirclesBean.DataBean item = mData.get(position);
        GlideUtil.loadImg(holder.circle.getContext(), item.getIcon(), 8, holder.circle);
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // The profile is parsed as HTML so its markup shows as styling; an empty or null profile
        // gives an empty view.
        holder.mTvSign.setText(!TextUtils.isEmpty(item.getProfile()) ? Html.fromHtml(item.getProfile()) : "");
        // Text, colour and background are reset on every bind so a recycled row never keeps
        // another row's button look.
        holder.guanzhu_tv.setText("加入");
        holder.guanzhu_tv.setTextColor(0xff333333);
        holder.guanzhu_ll.setBackgroundResource(R.drawable.bg_radius_17_ffc64b);
        // Joined circles show no button.
        holder.guanzhu_ll.setVisibility(item.isJoin() ? View.GONE : View.VISIBLE);
        holder.guanzhu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set the tap does nothing, not even marking the item joined. The
                // position passed is the one captured when the row was bound.
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(position);
                    item.setJoin(true);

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
        private TextView mTvState;
        private TextView mTvSign;
        private ImageView circle;
        private TextView guanzhu_tv;
        private LinearLayout guanzhu_ll;
        private ImageView menu;

        public ViewHolder(View view) {
            super(view);
            circle = (ImageView) view.findViewById(R.id.circle);
            name = (TextView) view.findViewById(R.id.name);
            mTvSign = (TextView) view.findViewById(R.id.tv_sign);
            guanzhu_ll = (LinearLayout) view.findViewById(R.id.guanzhu_ll);
            guanzhu_tv = (TextView) view.findViewById(R.id.guanzhu_tv);

        }

    }

    public interface POSClickListener {
        void Pos(int position);
    }
}
