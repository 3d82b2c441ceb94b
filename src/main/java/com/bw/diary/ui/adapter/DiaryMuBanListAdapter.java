/*
 * Shows a read-only list of template entries, each row with a title, a body text and one of four
 * icons picked by row position. Binding also adjusts the icon's top margin once the title has been
 * laid out, so the offset depends on whether the title wraps onto more than one line.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryListByDateBean;
import com.bw.diary.utils.DensityUtils;

import java.util.List;

public class DiaryMuBanListAdapter extends RecyclerView.Adapter<DiaryMuBanListAdapter.MuBanHolder> {

    public Context context;
    private List<DiaryListByDateBean.Tem_Content> tem_content;


    public DiaryMuBanListAdapter(Context context, List<DiaryListByDateBean.Tem_Content> tem_content) {
        this.context = context;
        this.tem_content = tem_content;
    }

    @Override
    public MuBanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MuBanHolder(LayoutInflater.from(context).inflate(R.layout.item_write_muban_hudong, parent, false));
    }

    @Override
    public void onBindViewHolder(MuBanHolder holder, int position) {

        // Icons repeat every four rows: position 5 gives 5 % 4 = 1, so that row shows
        // icon_muban_two.
        if (position % 4 == 0) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_one);
        } else if (position % 4 == 1) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_two);
        } else if (position % 4 == 2) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_three);
        } else if (position % 4 == 3) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_four);
        }
        // A null or empty title becomes an empty string; otherwise five spaces are prepended, so
        // "Mood" is shown as "     Mood".
        holder.tv_title.setText(TextUtils.isEmpty(tem_content.get(position).title) ? "" : ("     " + tem_content.get(position).title));
        holder.tv_muban.setText(TextUtils.isEmpty(tem_content.get(position).content) ? "" : tem_content.get(position).content);

        if (!TextUtils.isEmpty(tem_content.get(position).title)) {
            // getLineCount only has a meaningful value after the TextView has been measured, so
            // the check is posted to run after layout; a single-line title gets a 2 dp top value
            // and a wrapped title gets 3 dp, each converted to pixels.
            holder.tv_title.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.tv_title.getLineCount() > 1) {
                        DensityUtils.setMargins(holder.img_muban, 0, DensityUtils.dp2px(context, 3), 0, 0);
                    } else {
                        DensityUtils.setMargins(holder.img_muban, 0, DensityUtils.dp2px(context, 2), 0, 0);
                    }
                }
            });
        } else {
            // The reset is needed because a recycled holder may still carry the margin it was
            // given for an earlier row that had a title.
            DensityUtils.setMargins(holder.img_muban, 0, 0, 0, 0);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (tem_content != null && tem_content.size() != 0)
            return this.tem_content.size();
        return 0;
    }

    class MuBanHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_muban;
        TextView tv_muban;

        public MuBanHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_muban = itemView.findViewById(R.id.img_muban);
            tv_muban = itemView.findViewById(R.id.tv_muban);
        }
    }

}
