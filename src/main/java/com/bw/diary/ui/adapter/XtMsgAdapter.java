/*
 * Shows system messages as rows with a creation time and content. setNewData supports paging: page
 * 1 replaces the list, and any other page number appends to it. Every change rebinds the whole
 * list.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserSystemMessageListBean;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class XtMsgAdapter extends RecyclerView.Adapter<XtMsgAdapter.ViewHolder> {

    /**
     * Created empty here and reassigned nowhere in this class, so it is never null.
     */
    private List<UserSystemMessageListBean.DataDTO> mData = new ArrayList<>();
    private boolean isPl = false;
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xt_msg, parent, false);
        return new ViewHolder(view);
    }

    /**
     * For example, loading page 1 with 10 items and then page 2 with 10 more shows 20 rows.
     * Reloading page 1 drops back to that page's items. list must be non-null.
     */
    public void setNewData(List<UserSystemMessageListBean.DataDTO> list, int pageNo) {
        if (pageNo == 1) {
            mData.clear();
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserSystemMessageListBean.DataDTO dataDTO = mData.get(position);
        holder.time.setText(dataDTO.getCreateAt());
        holder.content.setText(dataDTO.getContent());

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Only the time and content views are looked up, and binding sets only those two.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView head_iv1, head_iv2, head_iv3;
        private TextView time, content;
        private LinearLayout friend_llyt;


        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
        }


    }

    public interface POSClickListener {
        void Pos(String spePlace);
    }


}
