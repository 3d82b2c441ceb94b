/*
 * Lists option texts as plain rows, each of which can be tapped to choose it. Tapping a row opens
 * a cancelable BtConfirmDialog, and only when that dialog invokes its Delete callback is the row's
 * text forwarded to this adapter's POSClickListener. The adapter never changes its own list, so
 * any refresh after a choice is up to the caller through setNewData.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.ui.dialog.BtConfirmDialog;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StatementJoinAdapter extends RecyclerView.Adapter<StatementJoinAdapter.ViewHolder> {
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    /**
     * Option texts; a null or empty entry is shown as empty text.
     */
    private List<String> mData;
    private String type;

    public StatementJoinAdapter() {
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public StatementJoinAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_statement, parent, false);
        return new StatementJoinAdapter.ViewHolder(view);
    }

    public void setNewData(List<String> mData) {
        // A null argument becomes an empty list; a non-null list is kept by reference, not copied.
        this.mData = mData == null ? new ArrayList<>() : mData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull StatementJoinAdapter.ViewHolder holder, final int i) {
        // Captured as final so the click and dialog callbacks use this row's text rather than
        // reading mData again later.
        final String item = mData.get(i);

        holder.name.setText(TextUtils.isEmpty(item) ? "" : item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each tap builds a fresh dialog that can be dismissed with back or by touching
                // outside it.
                BtConfirmDialog.Builder builder = new BtConfirmDialog.Builder(v.getContext())
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                builder.setPOSClickListener(new BtConfirmDialog.Builder.POSClickListener() {
                    @Override
                    public void Delete(String tag) {
                        // With no listener set, confirming in the dialog has no effect.
                        if (mPOSClickListener != null) {
                            mPOSClickListener.Pos(item);
                        }
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Only name is looked up; the other view fields stay null, so binding must not touch them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView mTvSign;
        private CircleImageView head_iv;
        private LinearLayout guanzhu_ll;
        private TextView guanzhu_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);

        }
    }

    /**
     * s is the text of the option the user confirmed.
     */
    public interface POSClickListener {
        void Pos(String s);
    }

}
