/*
 * Lists circles as rows showing an icon, a name and a profile rendered from HTML, and loads them
 * page by page. setNewData empties the internal list for page 1 and appends later pages to it. A
 * row's menu button opens a TopOrDeleteDialog, and the mark it returns is forwarded with the
 * circle id to the host through POSClickListener. Tapping the row itself opens CircleHomeActivity
 * for that circle, passing the mobile number stored by UserHelper.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CirclesBean;
import com.bw.diary.ui.activity.CircleHomeActivity;
import com.bw.diary.ui.dialog.TopOrDeleteDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCircleDownAdapter extends RecyclerView.Adapter<MyCircleDownAdapter.ViewHolder> {

    /**
     * Host callback for menu choices. While it is null, choices made in the dialog are dropped.
     */
    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        void Pos(String mark, String id);
    }

    /**
     * Owned by the adapter and never null. Page contents are copied in, not adopted.
     */
    private List<CirclesBean.DataBean> mData = new ArrayList<>();


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_circle, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<CirclesBean.DataBean> mData, int pg){
        // Page 1 clears the list and any other page number appends to it. For example, page 1 with
        // 10 items and then page 2 with 10 gives 20 rows. A null list throws from addAll.
        if(pg == 1){this.mData.clear(); }
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CirclesBean.DataBean item = mData.get(position);

        GlideUtil.loadImg(holder.circle.getContext(), item.getIcon(), 8, holder.circle);
        // An empty or null name or profile is set as empty text, so a recycled row never shows the
        // previous circle's values.
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.mTvSign.setText(!TextUtils.isEmpty(item.getProfile()) ? Html.fromHtml(item.getProfile()) : "");

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and it can be dismissed by back or by
                // touching outside it.
                TopOrDeleteDialog.Builder builder = new TopOrDeleteDialog.Builder(view.getContext()).setCancelable(true).setCanceledOnTouchOutside(true);
                builder.setPOSClickListener(new TopOrDeleteDialog.Builder.POSClickListener() {
                    @Override
                    public void Delete(String mark) {
                        if(mPOSClickListener != null){
                            // The id is turned into a String by appending it to an empty string.
                            // The mark is whatever the dialog passes to Delete.
                            mPOSClickListener.Pos(mark, item.getId()+"");
                        }
                    }
                });
                builder.show();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the circle's home screen with the stored user mobile and this row's circle
                // id.
                CircleHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()), item.getId()+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView circle;
        private TextView name;
        private TextView mTvSign;
        private TextView mTvLevel;
        private TextView mTvState;
        private LinearLayout llytState;
        private ImageView menu;

        public ViewHolder(View view) {
            super(view);
            circle = (ImageView) view.findViewById(R.id.circle);
            name = (TextView) view.findViewById(R.id.name);
            mTvSign = (TextView) view.findViewById(R.id.tv_sign);
            menu =  (ImageView) view.findViewById(R.id.menu);
        }
    }
}
