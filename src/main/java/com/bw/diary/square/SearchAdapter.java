/*
 * RecyclerView adapter for search history, showing each string as a tag with grey text and a tag
 * background. Tapping a tag passes its string to OnItemClickLitener. SetData only swaps the list
 * reference, so the caller must then call notifyDataSetChanged to redraw. A listener must be set
 * before tags are tapped.
 */
package com.bw.diary.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.List;

//搜索记录
public class SearchAdapter extends RecyclerView.Adapter {

    private List<String> strings = new ArrayList<>();
    private Context context;

    public void SetData(List<String> strings) {
        this.strings = strings;
    }

    public SearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout's root params from XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tv_lsjl, null);
        ViewHolders holders = new ViewHolders(view);
        return holders;

    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable when the list changes.
        return position;
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        TextView se_text;

        public ViewHolders(View itemView) {
            super(itemView);
            se_text = itemView.findViewById(R.id.bq_tv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolders holders = (ViewHolders) holder;

        holders.se_text.setText(strings.get(position));
        holders.se_text.setTextColor(context.getResources().getColor(R.color.color_999999));
        holders.se_text.setBackgroundResource(R.drawable.bg_ht_select2);
        holders.se_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the string at the position captured at bind time, so it reflects the list
                // as it was when the row was bound.
                onItemClickLitener.onClicks(strings.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    private OnItemClickLitener onItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onClicks(String ss);
    }
}
