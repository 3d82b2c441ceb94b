/*
 * Shows quick text phrases as rows of text with a delete button. A tap on either part is reported
 * through one POSClickListener callback whose boolean says which part was tapped. setNewData
 * replaces the whole list by copying the given items into the adapter's own list and redrawing.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.QuickTextListBean;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuickPhrasesListAdapter extends RecyclerView.Adapter<QuickPhrasesListAdapter.ViewHolder> {

    /**
     * Adapter-owned list that starts empty and is refilled only by setNewData.
     */
    private List<QuickTextListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }


    @Override
    public QuickPhrasesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quick_phrases_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears, then copies the list into the adapter's own, so later changes to the caller's list
     * do not show. A null list makes addAll throw.
     */
    public void setNewData(List<QuickTextListBean.DataDTO> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final QuickPhrasesListAdapter.ViewHolder holder, final int position) {

        final QuickTextListBean.DataDTO item = mData.get(position);
        holder.name.setText(item.getText());

        // The delete button reports true with the phrase id as a string. The listener is read at
        // click time, so it may be registered after binding.
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(true, item.getId() + "");

                }
            }
        });

        // Tapping the text reports false and passes the phrase text itself instead of the id.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(false, item.getText() + "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView head_tv1;
        private TextView name, isDefault;
        private ImageView delete_btn;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            delete_btn = (ImageView) view.findViewById(R.id.delete_btn);
        }
    }

    public interface POSClickListener {
        /**
         * When b is true the second argument is a phrase id; when false it carries the phrase
         * text.
         */
        void Pos(boolean b, String id);
    }
}
