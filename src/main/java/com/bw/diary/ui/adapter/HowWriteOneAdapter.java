/*
 * Lists the questions of a writing prompt, numbering each row and giving it a nested
 * HowWriteTwoAdapter for that question's options. When an option is picked in any nested list,
 * this adapter clears the check flag on every option of every question. It then redraws all rows
 * and passes the picked option's content to its own POSClickListener. Which option appears
 * selected is decided in HowWriteTwoAdapter from indexes stored on HowWriteDialog.Builder, not
 * from these flags.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.HowWriteBean;

import java.util.ArrayList;
import java.util.List;

public class HowWriteOneAdapter extends RecyclerView.Adapter<HowWriteOneAdapter.ViewHolder> {
    private Context mContext;
    private List<HowWriteBean.DataBean.SubjectBean> mData = new ArrayList<>();
    private int onePos = -1;
    private int twoPos = -1;
    private POSClickListener mPOSClickListener;

    public HowWriteOneAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_how_write_one, parent, false));
        return holder;
    }

    public void setNewData(List<HowWriteBean.DataBean.SubjectBean> mData) {
        // A null list is replaced with an empty one. Any other list is held by reference, and its
        // option flags are changed in place later.
        this.mData = mData == null ? new ArrayList<>() : mData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HowWriteBean.DataBean.SubjectBean SubjectBean = mData.get(position);
        // Numbering starts at 1, so position 0 with content "A" reads "1.A".
        holder.title.setText((position + 1) + "." + SubjectBean.getSubjectContent());
        // The row position is passed as the question index, which the nested adapter compares with
        // HowWriteDialog.Builder.onePos to decide the highlight.
        holder.mHowWriteTwoAdapter.setNewData(SubjectBean.getOptions(), position);
        // The listener is set again on every bind, and it works over the whole mData rather than
        // only this row.
        holder.mHowWriteTwoAdapter.setPOSClickListener(new HowWriteTwoAdapter.POSClickListener() {
            @Override
            public void Pos(int onepos, String content) {
                // Clears every option of every question, not just this one; each question's
                // getOptions is iterated, so it must not be null here.
                for (HowWriteBean.DataBean.SubjectBean mDatum : mData) {
                    for (HowWriteBean.DataBean.SubjectBean.OptionsBean optionsBean : mDatum.getOptions()) {
                        optionsBean.setCheck(false);
                    }
                }
                // Redraws every question, so each nested list is rebound and picks up the newly
                // stored selection.
                notifyDataSetChanged();
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(content);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        private RecyclerView recyclerView;
        private HowWriteTwoAdapter mHowWriteTwoAdapter;


        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Each holder creates its nested adapter once; later binds only swap that adapter's
            // data and listener.
            mHowWriteTwoAdapter = new HowWriteTwoAdapter(itemView.getContext());
            recyclerView.setAdapter(mHowWriteTwoAdapter);
        }
    }

    public interface POSClickListener {
        void Pos(String content);
    }
}
