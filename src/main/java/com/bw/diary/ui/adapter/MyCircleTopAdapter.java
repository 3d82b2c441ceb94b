/*
 * Lists circles with an icon, a name and an HTML-rendered profile, like the paged circle list but
 * replaced whole on each update. A row's menu button opens a DownOrDeleteDialog, and the mark it
 * returns goes with the circle id to the host through POSClickListener. Tapping the row opens
 * CircleHomeActivity for that circle with the stored user mobile.
 */
package com.bw.diary.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CirclesBean;
import com.bw.diary.ui.activity.CircleHomeActivity;
import com.bw.diary.ui.dialog.DownOrDeleteDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCircleTopAdapter extends RecyclerView.Adapter<MyCircleTopAdapter.ViewHolder> {

    /**
     * While this is null, dialog choices are ignored.
     */
    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        void Pos(String mark, String id);
    }

    private List<CirclesBean.DataBean> mData = new ArrayList<>();


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_circle, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<CirclesBean.DataBean> mData){
        // The caller's list is adopted as it is, not copied, so edits the caller later makes to it
        // appear after the next refresh. A null list becomes a new empty list, so binding and
        // counting never meet null.
        this.mData = mData == null ? new ArrayList<CirclesBean.DataBean>(): mData;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CirclesBean.DataBean item = mData.get(position);

        GlideUtil.loadImg(holder.circle.getContext(), item.getIcon(), 8, holder.circle);
        // Empty names and profiles are set explicitly so recycled rows don't keep old text.
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.mTvSign.setText(!TextUtils.isEmpty(item.getProfile()) ? Html.fromHtml(item.getProfile()) : "");

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dismissible dialog is built per tap, bound to this row's item.
                DownOrDeleteDialog.Builder builder = new DownOrDeleteDialog.Builder(view.getContext()).setCancelable(true).setCanceledOnTouchOutside(true);
                builder.setPOSClickListener(new DownOrDeleteDialog.Builder.POSClickListener() {
                    @Override
                    public void Delete(String mark) {
                        if(mPOSClickListener != null){
                            // Forwards the dialog's mark with the circle id turned into a String.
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
                // The row tap opens the circle home screen for this circle id and the stored user
                // mobile.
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
