/*
 * Shows guide groups, each with a name above a TagFlowLayout of its rows' tag names. One
 * adapter-wide list, mTags, holds the selected tags across all groups. Tapping a tag adds it to
 * mTags or removes it, restyles that tag, and hands mTags to POSClickListener. Because getView
 * marks a tag as selected whenever its name is in mTags, selections survive rebinding and
 * scrolling.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.entity.GuideTagListBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页 最外层
 */
public class GuideTitleAdapter extends RecyclerView.Adapter<GuideTitleAdapter.ViewHolder> {
    private List<GuideTagListBean.DataDTO> mData = new ArrayList<>();
    private GuideTitleAdapter.POSClickListener mPOSClickListener;
    /**
     * Shared by every group, and membership is tested by name. Two rows in different groups with
     * the same name therefore count as one selection.
     */
    private List<GuideTagListBean.DataDTO.RowsDTO> mTags = new ArrayList<>();
    private boolean isPl = false;

    public void setPOSClickListener(GuideTitleAdapter.POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @Override
    public GuideTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获得视图
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_guide_title, parent, false);
        return new GuideTitleAdapter.ViewHolder(view);
    }

    /**
     * Replaces the groups but leaves mTags untouched, so earlier selections carry over to the new
     * data.
     */
    public void setNewData(List<GuideTagListBean.DataDTO> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GuideTitleAdapter.ViewHolder holder, int position) {
        GuideTagListBean.DataDTO item = mData.get(position);
        holder.name.setText(item.getName());

        // Builds the labels in the same order as item.getRows(), so an index into strings also
        // indexes that row list. A null row list throws in the for-each.
        List<String> strings = new ArrayList<>();
        for (GuideTagListBean.DataDTO.RowsDTO bean : item.getRows()) {
            strings.add(bean.getName());
        }

        // A new TagAdapter is built on every bind, so the flow layout is rebuilt from mTags each
        // time the row is rebound.
        LayoutInflater mInflater = LayoutInflater.from(holder.mTabFlowLayout.getContext());
        holder.mTabFlowLayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_tab_guide, holder.mTabFlowLayout, false);
                tv.setText(s);
                // A match by name gives the selected style. Otherwise the tag keeps whatever style
                // tv_tab_guide defines.
                for (GuideTagListBean.DataDTO.RowsDTO x : mTags) {
                    if (x.getName().equals(item.getRows().get(position).getName())) {
                        tv.setBackgroundResource(R.drawable.bg_radius_3_line_e9fbfb);
                        tv.setTextColor(0xFF31C5CA);
                        break;
                    }
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isRemove starts true and becomes false when the tag's name is already
                        // selected. Despite its name, true here means the tag should be added.
                        boolean isRemove = true;
                        for (GuideTagListBean.DataDTO.RowsDTO x : mTags) {
                            if (x.getName().equals(item.getRows().get(position).getName())) {
                                isRemove = false;
                                break;
                            }
                        }
                        if (isRemove) {
                            mTags.add(item.getRows().get(position));
                            tv.setBackgroundResource(R.drawable.bg_radius_3_line_e9fbfb);
                            tv.setTextColor(0xFF31C5CA);
                        } else {
                            // List.remove(Object) takes out the first entry equal to this row
                            // under RowsDTO's equals.
                            mTags.remove(item.getRows().get(position));
                            tv.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                            tv.setTextColor(0xFF999999);
                        }

                        // Passes mTags itself, so the listener holds a live view of the selection,
                        // and later taps change what it sees.
                        if (mPOSClickListener != null) mPOSClickListener.Pos(mTags);

                    }
                });
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // No tag starts selected in the flow layout's own state. Styling comes from mTags
                // in getView and from the click handler.
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than throwing when the list is null.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 标签选中状态变化时回传当前已选标签
     */
    public interface POSClickListener {
        void Pos(List<GuideTagListBean.DataDTO.RowsDTO> tags);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TagFlowLayout mTabFlowLayout;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            mTabFlowLayout = (TagFlowLayout) view.findViewById(R.id.tab_flowlayout);
        }
    }


}
