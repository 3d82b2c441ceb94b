/*
 * Lists blocked users, each with a round avatar, a name and an action button, and reports a tapped
 * button to BlackOnClickListener by its row position. Paging goes through setNewData, which
 * refills or extends the constructor's list in place. modify removes one row once the caller has
 * handled the tap. Both methods write to the list passed in, so that list has to be non-null and
 * mutable.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.BlackListBean;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.ViewHolder> {
    public BlackOnClickListener blackOnClickListener;
    public Context context;
    public List<BlackListBean.DataDTO> blackList;
    private boolean isPl = false;

    public void setBlackOnClickListener(BlackOnClickListener youngHomeListener) {
        this.blackOnClickListener = youngHomeListener;
    }

    public BlackListAdapter(Context context, List<BlackListBean.DataDTO> blackList) {
        this.context = context;
        this.blackList = blackList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black, parent, false);
        // 这里可以选择是否为inflate添加parent
        return new ViewHolder(view);
    }

    /**
     * Page 1 replaces the whole list and any other page appends to it, then every row is redrawn.
     * For example, page 1 with 20 entries followed by page 2 with 20 entries leaves 40 rows.
     */
    public void setNewData(List<BlackListBean.DataDTO> data, int page) {
        if (page == 1) {
            this.blackList.clear();
            this.blackList.addAll(data);
        } else {
            this.blackList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void modify(int pos) {
        this.blackList.remove(pos); // 数据更新
        notifyItemRemoved(pos);
        // Rows after the removed one move up, so they are rebound at their new positions. With 5
        // rows and pos 1, the size becomes 4 and rows 1 to 3 are refreshed.
        notifyItemRangeChanged(pos, blackList.size() - pos);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        GlideUtil.setImageCircle(context, viewHolder.img_black, blackList.get(position).getAvatar());
        viewHolder.tv_name.setText(blackList.get(position).getName() + "");
        if (blackOnClickListener != null) {
            viewHolder.tv_black.setOnClickListener(v -> {
                // The listener gets the row's current layout position rather than the entry, which
                // is the index that modify expects.
                int layoutPosition = viewHolder.getLayoutPosition();
                blackOnClickListener.black(layoutPosition);

            });
        }

    }

    @Override
    public int getItemCount() {
        return blackList != null && blackList.size() != 0 ? blackList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_black;
        private TextView tv_name;
        private TextView tv_black;


        public ViewHolder(View view) {
            super(view);

            img_black = view.findViewById(R.id.img_black);
            tv_name = view.findViewById(R.id.tv_name);
            tv_black = view.findViewById(R.id.tv_black);


        }
    }

    public interface BlackOnClickListener {
        void black(int pos);
    }

}
