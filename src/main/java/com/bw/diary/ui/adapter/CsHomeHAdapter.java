/*
 * Shows a list of meditation tests, each with an icon, a name and how many users have taken it.
 * Tapping a row opens the test choice screen. The activity given to the constructor is the context
 * for starting that screen, so it must be set before any tap. setNewData replaces the whole list
 * and redraws every row.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.IndexRecommendBean;
import com.bw.diary.ui.activity.EvaluationChoiceActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class CsHomeHAdapter extends RecyclerView.Adapter<CsHomeHAdapter.ViewHolder> {

    /**
     * The adapter keeps its own list of rows; setNewData copies the caller's items into it, so
     * later changes to the caller's list show only after the next call.
     */
    private List<IndexRecommendBean.DataDTO.MeditationDTO> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;
    private boolean isPl = false;
    public Activity activity;

    public CsHomeHAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    public void setPOSClickListener(POSClickListener mListener) {
        this.mPOSClickListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jx_cs, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    /**
     * Clears, refills and redraws all rows. An empty list leaves the adapter blank, and a null
     * list makes addAll throw after the old rows are already gone.
     */
    public void setNewData(List<IndexRecommendBean.DataDTO.MeditationDTO> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final IndexRecommendBean.DataDTO.MeditationDTO item = mData.get(position);
        GlideUtil.loadImg(holder.icon_iv.getContext(), item.getIcon(), 1, holder.icon_iv);
        holder.name_tv.setText(item.getName());
        // The count is followed by a fixed suffix, so a count of 120 shows "120人测试过".
        holder.text_tv.setText(item.getUserNum() + "人测试过");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlStr = "https://app.example/#/pages/mentalTest/test?id=" + item.getId() + "&mobile=" + UserHelper.getUserMobile(holder.itemView.getContext()) + "&token=" + UserHelper.getUserToken(holder.itemView.getContext());

                // The row's id goes to the next screen as a string extra under "id". Concatenating
                // with "" makes it text, so an id of 7 arrives as "7".
                Intent intent = new Intent(activity, EvaluationChoiceActivity.class);
                intent.putExtra("id", mData.get(position).getId() + "");
                activity.startActivity(intent);
            }
        });
    }


    public interface POSClickListener {
        void Pos(String id);
    }

    @Override
    public int getItemCount() {
        // Returns zero when there is no list, otherwise one row per stored item.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon_iv;
        private TextView name_tv;
        private TextView text_tv;

        public ViewHolder(View view) {
            super(view);
            icon_iv = view.findViewById(R.id.icon_iv);
            name_tv = view.findViewById(R.id.name_tv);
            text_tv = view.findViewById(R.id.text_tv);
        }
    }

}
