/*
 * Shows a list of images, one per string in the list handed to the constructor. Each string is
 * loaded into item_help_course's gains_iv through GlideUtil.setImage.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

public class StudyHelpAdapter extends RecyclerView.Adapter<StudyHelpAdapter.MyViewHolder> {

    /**
     * Kept by reference from the constructor. A null list is allowed and shows zero rows.
     */
    private List<String> mData;

    private Context context;
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        void Pos(int type, boolean select, String uuid);
    }

    public StudyHelpAdapter(List<String> data, Context context) {
        this.mData = data;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_width and layout_height
        // attributes are not applied as RecyclerView layout params.
        View view = View.inflate(context, R.layout.item_help_course, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Uses the image view's own context rather than the stored one.
        GlideUtil.setImage(holder.gains_iv.getContext(), holder.gains_iv, mData.get(position));

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView gains_iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            gains_iv = (ImageView) itemView.findViewById(R.id.gains_iv);
        }
    }


}
