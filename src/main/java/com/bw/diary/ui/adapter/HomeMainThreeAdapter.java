/*
 * Binds a list of HomeMainThreeBean entries to cards. Each card has two text lines in colours
 * parsed from the bean, an icon and a background image resource.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.HomeMainThreeBean;

import java.util.List;

public class HomeMainThreeAdapter extends RecyclerView.Adapter<HomeMainThreeAdapter.ThreeHolder> {
    public Context context;

    public HomeMainThreeAdapter(Context context, List<HomeMainThreeBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Public and held by reference, so after an outside change to the list the adapter must be
     * notified before the RecyclerView shows it.
     */
    public List<HomeMainThreeBean> list;

    @NonNull
    @Override
    public ThreeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching it applies the item layout's layout_*
        // attributes.
        return new ThreeHolder(LayoutInflater.from(context).inflate(R.layout.item_main_three, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThreeHolder threeHolder, int i) {
        // Appending "" turns a null msg into the text "null" rather than throwing.
        threeHolder.tv.setText(list.get(i).msg + "");
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse, which would stop the bind.
        threeHolder.tv.setTextColor(Color.parseColor(list.get(i).color));
        threeHolder.tv_jieshao.setText(list.get(i).msg_two + "");
        threeHolder.tv_jieshao.setTextColor(Color.parseColor(list.get(i).color_two));
        threeHolder.img.setImageResource(list.get(i).img);
        threeHolder.bg.setImageResource(list.get(i).bg);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ThreeHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView tv_jieshao;

        ImageView img, bg;

        public ThreeHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            tv_jieshao = itemView.findViewById(R.id.tv_jieshao);
            img = itemView.findViewById(R.id.img);
            bg = itemView.findViewById(R.id.bg);
        }
    }
}
