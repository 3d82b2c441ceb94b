/*
 * Shows a user's tags as tappable chips that all share one fixed width. The caller hands over its
 * tag list with setData, and the adapter keeps that same list object. setItemWidth must be called
 * before any view holder is created, because each holder reads the width only once, in its
 * constructor. Tapping a chip flips that tag's select flag on the shared object and redraws every
 * row, so getData returns the list with the new selection.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.utils.LanguageUtils;

import java.util.List;

public class MyCenterTagsAdapter extends RecyclerView.Adapter<MyCenterTagsAdapter.ViewHolder> {

    private Context mContext;

    private List<UserBean.UserDTO.TagsDTO> list;

    private int itemWidth = 0;

    public MyCenterTagsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<UserBean.UserDTO.TagsDTO> list) {
        // Swapping in a different list first empties the old one. The adapter holds the caller's
        // list itself, so any other holder of that old list sees it cleared. Nothing is redrawn
        // here, so the caller must trigger the refresh itself.
        if (this.list != null && this.list != list) this.list.clear();
        this.list = list;

    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public List<UserBean.UserDTO.TagsDTO> getData() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_tags_item, parent, false);
        // These full-width params are the object the ViewHolder constructor then edits, so their
        // width is replaced by itemWidth.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (position > list.size()) {
            return;
        }
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so rows are never bound before setData has supplied a list.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        TextView labelsTv;

        public ViewHolder(View view) {
            super(view);

            labelsTv = view.findViewById(R.id.mine_tags_tv);
            // The width is taken when the holder is built. Holders built while itemWidth is still
            // 0 get zero width, and later setItemWidth calls do not resize holders that already
            // exist.
            itemView.getLayoutParams().width = itemWidth;
            labelsTv.getLayoutParams().width = itemWidth;

        }

        public void bindData(UserBean.UserDTO.TagsDTO bean) {

            if (bean != null) {
                itemView.setVisibility(View.VISIBLE);
                // The selected and unselected states each set both background and text color, so a
                // recycled holder never keeps the other state's look.
                if (bean.select) {
                    labelsTv.setBackgroundResource(R.drawable.bg_radius_12_00ddd1);
                    labelsTv.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    labelsTv.setBackgroundResource(R.drawable.bg_radius_12_fbfbfb);
                    labelsTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                }
                // The tag is passed to LanguageUtils.getMyString and the result is shown. With an
                // empty tag the text is not set, so the view keeps whatever text it already had.
                if (!TextUtils.isEmpty(bean.tag)) {
                    labelsTv.setText(LanguageUtils.newInstance().getMyString(bean.tag));
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getLayoutPosition();
                        // The flag is toggled on the bean bound at the time the listener was set,
                        // and a new listener is set on every bind. The full refresh then rebinds
                        // each chip with its new colors.
                        bean.select = !bean.select;
                        notifyDataSetChanged();
                    }
                });
            } else {
                // A null entry keeps its position but hides the row.
                itemView.setVisibility(View.GONE);
            }

        }
    }


}
