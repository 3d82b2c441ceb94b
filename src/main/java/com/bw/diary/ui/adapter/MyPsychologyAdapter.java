/*
 * Shows a paged list of the user's skills, each with an icon, a name, a "Lv." level and a progress
 * bar of current count against total. setNewData clears the list on page 1, appends on other
 * pages, and sets isDown when a page has fewer than 10 items. onBindViewHolder then shows `down`
 * beneath the last row only. Tapping a row opens SkillDetailsActivity with that skill's id.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GetUserSoulSkillListBean;
import com.bw.diary.ui.activity.SkillDetailsActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPsychologyAdapter extends RecyclerView.Adapter<MyPsychologyAdapter.ViewHolder> {

    private List<GetUserSoulSkillListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    boolean isDown = false;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_psychology, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Page 1 replaces the rows and other pages append; pages of 10 and then 3 leave 13 rows with
     * isDown true.
     */
    public void setNewData(List<GetUserSoulSkillListBean.DataDTO> data, int page) {
        if (page == 1) {
            mData.clear();
        }
        isDown = data.size() >= 10 ? false : true;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener captures this bean, so a tap opens the skill that was bound to the
        // row at that moment.
        GetUserSoulSkillListBean.DataDTO dataBean = mData.get(position);
        GlideUtil.loadImg(holder.bgm.getContext(), dataBean.getIcon(), 10, holder.bgm);
        holder.name.setText(dataBean.getName());
        holder.text.setText("Lv." + dataBean.getLevel());
        // The max is set before the progress so the value is clamped to this skill's total. With
        // an old max of 3 left on a recycled row, a curNum of 5 would otherwise stick at 3 even
        // after the max became 8.
        holder.mProgressBar.setMax(dataBean.getTotalNum());
        holder.mProgressBar.setProgress(dataBean.getCurNum());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkillDetailsActivity.start(v.getContext(), dataBean.getId());
            }
        });
        // Non-last rows hide `down` explicitly, since a reused row may still be showing it from
        // when it was last.
        if (position == mData.size() - 1) {
            holder.down.setVisibility(isDown ? View.VISIBLE : View.GONE);
        } else {
            holder.down.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds each row's views by id once, when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView text;
        private ImageView bgm;
        private ProgressBar mProgressBar;
        private TextView down;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            text = itemView.findViewById(R.id.text);
            bgm = itemView.findViewById(R.id.bgm);
            mProgressBar = itemView.findViewById(R.id.progress_bar);
            down = itemView.findViewById(R.id.down);
        }
    }

    public interface POSClickListener {
        void Pos(int position);
    }
}
