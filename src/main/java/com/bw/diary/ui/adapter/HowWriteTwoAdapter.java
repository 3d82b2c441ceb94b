/*
 * Shows one question's options as tappable labels and records the selection in the static fields
 * HowWriteDialog.Builder.onePos and twoPos. Because these fields are static, only one option
 * across all questions matches them at a time. setNewData stores the options together with their
 * question index, and onBindViewHolder highlights a row only when both stored indexes match it. A
 * tap updates the check flags, may call the listener, stores the new indexes and redraws.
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
import com.bw.diary.ui.dialog.HowWriteDialog;

import java.util.ArrayList;
import java.util.List;

public class HowWriteTwoAdapter extends RecyclerView.Adapter<HowWriteTwoAdapter.ViewHolder> {
    private Context mContext;
    private List<HowWriteBean.DataBean.SubjectBean.OptionsBean> mData = new ArrayList<>();
    /**
     * The question index given by setNewData; it is -1 until setNewData runs, so no row can match
     * before then.
     */
    private int oneOne = -1;
    private int twoPos = -1;
    private POSClickListener mPOSClickListener;

    public HowWriteTwoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_how_write_two, parent, false));
        return holder;
    }

    public void setNewData(List<HowWriteBean.DataBean.SubjectBean.OptionsBean> mData, int onePos) {
        this.mData = mData == null ? new ArrayList<>() : mData;
        this.oneOne = onePos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HowWriteBean.DataBean.SubjectBean.OptionsBean item = mData.get(position);
        holder.title.setText(item.getOptionShort());

        // For example, with onePos 2 and twoPos 1, only row 1 of question 2 gets white text on the
        // ffac2b background, and every other row gets the gray style.
        if (HowWriteDialog.Builder.onePos == oneOne && HowWriteDialog.Builder.twoPos == position) {
            holder.title.setTextColor(0xffffffff);
            holder.title.setBackgroundResource(R.drawable.bg_radius_4_ffac2b);
        } else {
            holder.title.setTextColor(0xff666666);
            holder.title.setBackgroundResource(R.drawable.bg_radius_4_f3f3f3);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the toggle leaves the item checked, every option in this list is cleared,
                // the tapped one included. If the flags start false, each tap reaches the
                // listener.
                item.setCheck(!item.isCheck());
                if (item.isCheck()) {
                    for (HowWriteBean.DataBean.SubjectBean.OptionsBean optionsBean : mData) {
                        optionsBean.setCheck(false);
                    }
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(position, item.getOptionContent());
                    }
                }

                // The indexes are written after the listener call. notifyDataSetChanged only
                // requests the rebind, which runs on a later layout pass and so reads these
                // values.
                HowWriteDialog.Builder.twoPos = position;
                HowWriteDialog.Builder.onePos = oneOne;
                // Redraws only this list; the other questions are redrawn by the parent's notify
                // inside its listener.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    public interface POSClickListener {
        /**
         * pos is the option's row within its question, and content is the option's full text
         * rather than the short label it displays.
         */
        void Pos(int pos, String content);
    }

}
