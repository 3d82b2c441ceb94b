/*
 * Renders a list of evaluation entries with one footer row after the last entry, but only when the
 * list is non-empty. Each entry row shows an icon, a star rating parsed from the entry, several
 * text fields and, when the entry has tags, a flow of tag labels. The adapter edits the caller's
 * list in place: page 1 replaces its contents and later pages append. The footer's text stays
 * hidden until notifyBottom is called.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MyEvaluateBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;
import com.google.android.material.internal.FlowLayout;

import java.util.List;

public class PingJiaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public Context context;
    /**
     * The same list object the constructor received; setNewData clears and refills it in place, so
     * the caller's list changes with it and must be mutable.
     */
    private List<MyEvaluateBean.DataDTO> data;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BOTTOM = 2;

    /**
     * Decides whether the footer's text is visible; only notifyBottom sets it, and nothing in this
     * class clears it.
     */
    private boolean isShowBottom;

    public PingJiaAdapter(Context context, List<MyEvaluateBean.DataDTO> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The last adapter position is always the footer. Example: 5 entries give a count of 6, so
     * positions 0 to 4 are entries and position 5 is the footer.
     */
    public int getItemViewType(int position) {
        if (position == (getItemCount() - 1)) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Page 1 drops everything loaded so far before adding, and any other page number appends. A
     * full refresh follows either way.
     */
    public void setNewData(List<MyEvaluateBean.DataDTO> mData, int page) {
        if (page == 1) {
            data.clear();
            data.addAll(mData);
        } else {
            data.addAll(mData);
        }
        notifyDataSetChanged();
    }


    /**
     * Rebinds every row so the footer picks up the new flag.
     */
    public void notifyBottom() {
        isShowBottom = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建布局并返回ViewHolder对象
        if (viewType == TYPE_BOTTOM) {
            // The footer row uses its own layout; every other view type gets an entry row.
            return new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.bottom, parent, false));
        } else {
            return new MyEvaluateHolder(LayoutInflater.from(context).inflate(R.layout.item_pingjia, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //对布局中控件赋值
        if (holder instanceof MyEvaluateHolder) {
            // The footer position is never looked up in data, because its holder fails the
            // instanceof check. The third argument is 3dp converted to pixels for the current
            // screen density.
            GlideUtil.loadImg(context, "" + data.get(position).icon, ScreenUtils.dip2px(context, 3), ((MyEvaluateHolder) holder).img_photo);
            ((MyEvaluateHolder) holder).myRatingBar.setRating(Integer.parseInt(data.get(position).cacsi.id));
            ((MyEvaluateHolder) holder).tv_level.setText("" + data.get(position).cacsi.text);
            ((MyEvaluateHolder) holder).tv_name.setText("" + data.get(position).name);
            ((MyEvaluateHolder) holder).tv_time.setText("" + data.get(position).message);
            ((MyEvaluateHolder) holder).tv_status.setText("" + data.get(position).anonymous);
            ((MyEvaluateHolder) holder).tv_tips.setText("" + data.get(position).content);
            ((MyEvaluateHolder) holder).tv_date.setText("" + data.get(position).createAt);
            // A null or empty tags array hides the tag area, so a recycled row never shows an
            // earlier entry's tags.
            if (data.get(position).tags != null && data.get(position).tags.length > 0) {
                ((MyEvaluateHolder) holder).flow_pingjia.setVisibility(View.VISIBLE);
                showTagView(((MyEvaluateHolder) holder).flow_pingjia, data.get(position).tags);
            } else {
                ((MyEvaluateHolder) holder).flow_pingjia.setVisibility(View.GONE);
            }
        } else if (holder instanceof BottomViewHolder) {
            if (isShowBottom) {
                ((BottomViewHolder) holder).tv_all.setVisibility(View.VISIBLE);
            } else {
                ((BottomViewHolder) holder).tv_all.setVisibility(View.GONE);
            }

        }
    }

    /**
     * An empty or null list yields 0 rows, with no footer; otherwise there is one extra row for
     * the footer.
     */
    @Override
    public int getItemCount() {
        //设置展示几条数据
        return data == null || data.size() == 0 ? 0 : data.size() + 1;
    }

    class MyEvaluateHolder extends RecyclerView.ViewHolder {

        ImageView img_photo;

        TextView tv_name;

        TextView tv_level;

        TextView tv_time;

        FlowLayout flow_pingjia;

        RatingBar myRatingBar;

        TextView tv_status;

        TextView tv_tips;
        TextView tv_date;

        public MyEvaluateHolder(@NonNull View itemView) {
            super(itemView);

            img_photo = itemView.findViewById(R.id.img_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_time = itemView.findViewById(R.id.tv_time);
            myRatingBar = itemView.findViewById(R.id.bar);
            flow_pingjia = itemView.findViewById(R.id.flow_pingjia);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        TextView tv_all ;

        public BottomViewHolder(View itemView) {
            super(itemView);
            tv_all = itemView.findViewById(R.id.tv_all);
        }
    }


    private void showTagView(FlowLayout flowLayout, String[] beanList) {

        // Holders are recycled, so labels left by a previously bound entry are removed before the
        // new ones are added.
        flowLayout.removeAllViews();

        if (beanList == null) {
            return;
        }

        for (int i = 0; i < beanList.length; i++) {
            View itemView = View.inflate(flowLayout.getContext(), R.layout.item_my_pingjia_label, null);
            RelativeLayout mLayout = itemView.findViewById(R.id.layout_label);
            TextView mTextView = itemView.findViewById(R.id.tv_name);
            mTextView.setText(beanList[i]);
            // Clears any drawables set around the label text, so each tag shows as plain text.
            mTextView.setCompoundDrawables(null, null, null, null);

            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            flowLayout.addView(itemView);
        }
    }

}
