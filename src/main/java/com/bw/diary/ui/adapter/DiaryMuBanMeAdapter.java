/*
 * Shows template entries from an inblogs response as read-only rows of title, body text and an
 * icon chosen by row position. It uses the same row layout as the list adapter but makes no margin
 * adjustment.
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
import com.bw.diary.net.okhttputil.bean.InblogsBean;

import java.util.List;

public class DiaryMuBanMeAdapter extends RecyclerView.Adapter<DiaryMuBanMeAdapter.MuBanHolder> {

    public Context context;
    private List<InblogsBean.DataBean.Tem_Content> tem_content;


    public DiaryMuBanMeAdapter(Context context, List<InblogsBean.DataBean.Tem_Content> tem_content) {
        this.context = context;
        this.tem_content = tem_content;
    }

    @Override
    public MuBanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MuBanHolder(LayoutInflater.from(context).inflate(R.layout.item_write_muban_hudong, parent, false));
    }

    @Override
    public void onBindViewHolder(MuBanHolder holder, int position) {

        // The icon repeats in a cycle of four: rows 0, 4 and 8 show icon_muban_one, and rows 3 and
        // 7 show icon_muban_four.
        if (position % 4 == 0) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_one);
        } else if (position % 4 == 1) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_two);
        } else if (position % 4 == 2) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_three);
        } else if (position % 4 == 3) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_four);
        }
        // The title gets a five-space prefix only when it is present. A null or empty title or
        // content becomes an empty string, so a recycled row never keeps old text.
        holder.tv_title.setText(TextUtils.isEmpty(tem_content.get(position).title) ? "" : ("     " + tem_content.get(position).title));
        holder.tv_muban.setText(TextUtils.isEmpty(tem_content.get(position).content) ? "" : tem_content.get(position).content);

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (tem_content != null && tem_content.size() != 0)
            return this.tem_content.size();
        return 0;
    }

    /**
     * Caches the three row views, which are looked up once for each inflated row.
     */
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
