/*
 * Lists circles the user already belongs to, using the same row layout as the join list. The
 * button on each row opens a CircleDeleteDialog. Only when that dialog reports a delete does the
 * adapter pass the row position to its POSClickListener. The adapter itself never removes the
 * item; that is left to the listener's owner.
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
import com.bw.diary.ui.dialog.CircleDeleteDialog;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCircleTopAdapter extends RecyclerView.Adapter<AddCircleTopAdapter.ViewHolder> {
    private List<CommonCirclesBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    @Override
    public AddCircleTopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_circle, parent, false);
        return new AddCircleTopAdapter.ViewHolder(view);
    }

    public void setNewData(List<CommonCirclesBean.DataBean> data) {
        // Keeps the caller's list by reference, and null becomes an empty list.
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final AddCircleTopAdapter.ViewHolder holder, final int position) {
        CommonCirclesBean.DataBean item = mData.get(position);
        GlideUtil.loadImg(holder.circle.getContext(), item.getIcon(), 8, holder.circle);
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.mTvSign.setText(!TextUtils.isEmpty(item.getProfile()) ? Html.fromHtml(item.getProfile()) : "");
        // The button is hidden for items flagged as joined and shown otherwise. It is set on every
        // bind because holders are recycled.
        holder.guanzhu_ll.setVisibility(item.isJoin() ? View.GONE : View.VISIBLE);
        holder.guanzhu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No dialog opens when no listener is set.
                if (mPOSClickListener != null) {
                    CircleDeleteDialog.Builder builder = new CircleDeleteDialog.Builder(view.getContext());
                    builder.setPOSClickListener(new CircleDeleteDialog.Builder.POSClickListener() {
                        @Override
                        public void Delete(String type) {
                            // The type string from the dialog is ignored, and the position
                            // forwarded is the one captured when the row was bound.
                            mPOSClickListener.Pos(position);
                        }
                    });
                    builder.show();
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
        private TextView mTvLevel;
        private ImageView circle;
        private LinearLayout guanzhu_ll;

        public ViewHolder(View view) {
            super(view);
            circle = (ImageView) view.findViewById(R.id.circle);
            name = (TextView) view.findViewById(R.id.name);
           mTvSign = (TextView) view.findViewById(R.id.tv_sign);
            guanzhu_ll = (LinearLayout) view.findViewById(R.id.guanzhu_ll);

        }

    }

    public interface POSClickListener {
        void Pos(int position);
    }
}
