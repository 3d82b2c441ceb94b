/*
 * Shows template rows read-only, each with a cycling icon, its title and its content text. The
 * icon's top margin depends on whether the title wraps. The margin is set from a one-shot pre-draw
 * listener, so it is applied before the title is first drawn. The list is held as given and
 * nothing is written back.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.square.DTListBean;
import com.bw.diary.utils.DensityUtils;

import java.util.List;

public class DiaryMuBanHuDongAdapter extends RecyclerView.Adapter<DiaryMuBanHuDongAdapter.MuBanHolder> {
    /**
     * Held by reference and read on every bind; null gives zero rows.
     */
    public List<DTListBean.InblogsBean.Tem_Content> tem_content;
    public Context context;

    public DiaryMuBanHuDongAdapter(Context context, List<DTListBean.InblogsBean.Tem_Content> tem_content) {
        this.context = context;
        this.tem_content = tem_content;
    }

    @NonNull
    @Override
    public DiaryMuBanHuDongAdapter.MuBanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MuBanHolder(LayoutInflater.from(context).inflate(R.layout.item_write_muban_hudong, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiaryMuBanHuDongAdapter.MuBanHolder holder, int position) {
        // Icons repeat every four rows: position 7 gives 7 % 4 = 3, the fourth icon.
        if(position % 4 == 0){
            holder.img_muban.setImageResource(R.drawable.icon_muban_one);
        }else if(position % 4 == 1){
            holder.img_muban.setImageResource(R.drawable.icon_muban_two);
        }else if(position % 4 == 2){
            holder.img_muban.setImageResource(R.drawable.icon_muban_three);
        }else if(position % 4 == 3){
            holder.img_muban.setImageResource(R.drawable.icon_muban_four);
        }
        // Titles get a five-space prefix when present; empty or null title and content show as
        // blank.
        holder.tv_title.setText(TextUtils.isEmpty(tem_content.get(position).title)? "" : "     " + tem_content.get(position).title);
        holder.tv_muban.setText(TextUtils.isEmpty(tem_content.get(position).content)? "" : tem_content.get(position).content);
        if(!TextUtils.isEmpty(tem_content.get(position).title)){
            // A pre-draw listener runs after layout, when the line count is known, and before the
            // title is drawn. A wrapped title gets a 4 dp icon top margin, one line gets 2 dp.
            holder.tv_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if(holder.tv_title.getLineCount() >1){
                        DensityUtils.setMargins(holder.img_muban,0,DensityUtils.dp2px(context,4),0,0);
                    }else {
                        DensityUtils.setMargins(holder.img_muban,0,DensityUtils.dp2px(context,2),0,0);
                    }
                    // Removes itself after one run; otherwise it would run again before every draw
                    // of the title.
                    holder.tv_title.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning false cancels this draw pass, so the frame is drawn again with the
                    // new margin instead of first showing the old one.
                    return false;
                }
            });
        }else {
           // Reset to 0 because a recycled holder may still carry the margin set for an earlier
           // titled row.
           DensityUtils.setMargins(holder.img_muban,0,0,0,0);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return tem_content == null || tem_content.size() == 0 ? 0 : tem_content.size();
    }

    class MuBanHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_muban;
        ImageView img_muban;
        public MuBanHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_muban = itemView.findViewById(R.id.img_muban);
            tv_muban = itemView.findViewById(R.id.tv_muban);
        }
    }
}
