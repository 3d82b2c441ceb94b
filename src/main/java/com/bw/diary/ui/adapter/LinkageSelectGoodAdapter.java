/*
 * Shows circles for selection, using the same icon, name, member count and HTML profile layout as
 * the join list. It has no joined state. Tapping the button area hands the circle's type, id, name
 * and icon URL to the registered listener, while tapping elsewhere on the row opens the circle's
 * home screen. setNewData replaces the list and redraws all rows.
 */
package com.bw.diary.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CirclesListBean;
import com.bw.diary.ui.activity.CircleHomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.NumUtils;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class LinkageSelectGoodAdapter extends RecyclerView.Adapter<LinkageSelectGoodAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    /**
     * Empty until setNewData is called, so the list shows no rows at first.
     */
    private List<CirclesListBean.DataBean.ItemsBean > mData = new ArrayList<>(); 
    public LinkageSelectGoodAdapter() {

    }

    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_right_good, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the given list reference, or an empty list for null, then redraws every row.
     */
    public void setNewData( List<CirclesListBean.DataBean.ItemsBean > data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CirclesListBean.DataBean.ItemsBean item = mData.get(position);
        holder.name.setText(item.getName());


        GlideUtil.loadImg(holder.circle.getContext(),item.getIcon(),8,holder.circle);
        holder.tv_sign.setText(NumUtils.formatBigNum(item.getMemberNum()+"")+"人 已加入");
        holder.mTvComment.setText(Html.fromHtml(item.getProfile()));

        // The button area only forwards the choice outward; any request or navigation is left to
        // the listener.
        holder.guanzhu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no listener set, tapping the button does nothing.
                if(mPOSClickListener!=null){
                    // The id is converted to a string; arguments follow the interface order from,
                    // id, name, avarUrl.
                    mPOSClickListener.Pos(item.getType(),item.getId()+"",item.getName(),item.getIcon());
                }

            }
        }); 

        // The row tap is independent of the listener and always opens the circle home with the
        // user's mobile and the circle id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()) , item.getId()+"");
            }
        });
        
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView circle;
        private TextView tv_sign;
        private TextView mTvComment;
        private LinearLayout guanzhu_ll;

        public ViewHolder(View itemView) {


            super(itemView);

            name = itemView.findViewById(R.id.name);
            circle = itemView.findViewById(R.id.circle);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            mTvComment = itemView.findViewById(R.id.content);
            guanzhu_ll = itemView.findViewById(R.id.guanzhu_ll);
        }


    }
    public interface POSClickListener {
        /**
         * Receives the circle's type first, then its id as text, its name and its icon URL.
         */
        void Pos(String from,String id,String name,String avarUrl);
    }
}
