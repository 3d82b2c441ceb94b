/*
 * Lists circles with an icon, a name, a formatted member count and an HTML profile. A tap on the
 * follow area sends the circle's type, id, name and icon to the POSClickListener set by the host.
 * A tap anywhere else on the row opens CircleHomeActivity with the current user's mobile number
 * and the circle id. setNewData replaces the whole list, and null means an empty list.
 */
package com.bw.diary.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CirclesBean;
import com.bw.diary.ui.activity.CircleHomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.NumUtils;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class MySelectAdapter extends RecyclerView.Adapter<MySelectAdapter.ViewHolder> {

    /**
     * setNewData reassigns this field instead of filling it, so the adapter shows whichever list
     * was passed last.
     */
    private List<CirclesBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_circle, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list itself rather than a copy; null becomes an empty list so the view
     * shows no rows.
     */
    public void setNewData(List<CirclesBean.DataBean> data) {
        mData = (data == null) ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CirclesBean.DataBean dataBean = mData.get(position);
        holder.name.setText(dataBean.getName());

        GlideUtil.loadImg(holder.circle.getContext(), dataBean.getIcon(), 8, holder.circle);

        // The member count is turned into a string before NumUtils.formatBigNum formats it, and a
        // joined label follows the formatted number.
        holder.tv_sign.setText(NumUtils.formatBigNum(dataBean.getMemberNum() + "") + "人 已加入");

        // The profile is parsed as HTML, so its markup shows as styled text rather than literal
        // tags.
        holder.mTvComment.setText(Html.fromHtml(dataBean.getProfile()));

        holder.guanzhu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the follow area do nothing; the id is passed as
                // text, e.g. 7 becomes "7".
                if (mPOSClickListener != null)
                    mPOSClickListener.Pos(dataBean.getType(), dataBean.getId() + "", dataBean.getName(), dataBean.getIcon());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's mobile number is read from UserHelper at tap time, not at bind time,
                // so it reflects the current login.
                CircleHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()), dataBean.getId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds each row's views by id once, when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView circle;
        private TextView tv_sign;
        private TextView mTvComment;
        private LinearLayout guanzhu_ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            circle = itemView.findViewById(R.id.circle);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            mTvComment = itemView.findViewById(R.id.content);
            guanzhu_ll = itemView.findViewById(R.id.guanzhu_ll);
        }
    }

    /**
     * Gets the tapped circle's type, its id as a string, its name and its icon, so the host does
     * not need the bean itself.
     */
    public interface POSClickListener {
        void Pos(String type, String id, String name, String icon);
    }
}
