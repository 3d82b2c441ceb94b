/*
 * Shows a growing feed of RadioStationBean.Data entries in a RecyclerView, each row an
 * item_radio_station view with a circle-cropped avatar loaded through GlideApp, a user name and
 * content text. Items arrive one at a time through addData, which appends to the list, notifies
 * the insertion and installs a MyItemAnimator; its first call also attaches a scroll listener that
 * gives the lowest visible row a different background from the rest. rePit empties the feed. The
 * list from the constructor is kept by reference, so changes made to it outside addData and rePit
 * reach the adapter with no notification.
 */
package com.bw.diary.utils.autorecylerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.chat.bean.RadioStationBean;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.http.glide.GlideRequests;
import com.bw.diary.utils.LogUtils;

import java.util.List;

/**
 *适配器
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.ViewHolder> {
    /**
     * The constructor takes a raw List, so elements are only checked as RadioStationBean.Data when
     * read in onBindViewHolder, where a wrong type throws ClassCastException.
     */
    private List<RadioStationBean.Data> radioStationBeanList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private RecyclerView rcy_auto;
    /**
     * Keeps the scroll listener to a single registration; without it every addData call would add
     * another listener repeating the same restyling.
     */
    private boolean scrollListenerAdded;

    public AutoPollAdapter(Context context, List radioStationBeanList, RecyclerView rcy_auto) {
        this.context = context;
        this.radioStationBeanList = radioStationBeanList;
        this.rcy_auto = rcy_auto;
    }

    public void addData(RadioStationBean.Data msg) {
        radioStationBeanList.add(msg); //添加到队伍的尾部
        notifyItemInserted(radioStationBeanList.size() - 1);
        // A fresh animator replaces the old one on each call, with move and add durations of 900
        // ms and 3000 ms.
        rcy_auto.setItemAnimator(new MyItemAnimator(rcy_auto));
        rcy_auto.getItemAnimator().setMoveDuration(900);
        rcy_auto.getItemAnimator().setAddDuration(3000);
        // isRunning with a listener calls it once current animations end, or at once if none are
        // running; the 50 px nudge on both axes then settles the list, and only an axis the layout
        // can scroll actually moves.
        rcy_auto.getItemAnimator().isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
            @Override
            public void onAnimationsFinished() {
                rcy_auto.smoothScrollBy(50, 50);//动画结束或者取消刷新页面，矫正位置
            }
        });
        if (scrollListenerAdded) {
            return;
        }
        scrollListenerAdded = true;
        rcy_auto.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Assumes a LinearLayoutManager; any other layout manager makes this cast throw.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();//返回当前可见区域的第一个条目
                int last = layoutManager.findLastVisibleItemPosition();//返回当前可见区域的最后一个条目
                for (int i = first; i <= last; i++) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        // Positions without an attached holder come back null and are skipped.
                        if (holder != null) {
                            View viewi = holder.itemView;
                            // Every visible row is restyled on each scroll because recycled views
                            // keep their old background; e.g. with rows 3 to 7 visible, row 7 gets
                            // bg_radio_chat_last and rows 3 to 6 get bg_radio_chat.
                            if (last == i) {
                                viewi.findViewById(R.id.layout_bg).setBackground(context.getResources().getDrawable(R.drawable.bg_radio_chat_last));
                            } else {
                                viewi.findViewById(R.id.layout_bg).setBackground(context.getResources().getDrawable(R.drawable.bg_radio_chat));
                            }
                        }
                }
            }
        });
    }

    public void rePit() {
        if (radioStationBeanList != null) {
            // Clears in place, so the list the caller passed in is emptied too.
            radioStationBeanList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_radio_station, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LogUtils.e("position----------------" + position);
        // The modulo keeps the index inside the list; since getItemCount returns the same size,
        // position is already in range, e.g. 3 % 5 = 3.
        GlideApp.with(context).load(radioStationBeanList.get(position%radioStationBeanList.size()).user.avatar).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(holder.img);
        // Concatenating with "" makes a null name or content display as the text "null".
        holder.name.setText(""+radioStationBeanList.get(position%radioStationBeanList.size()).user.name);
        holder.content.setText(""+radioStationBeanList.get(position%radioStationBeanList.size()).content);
    }

    @Override
    public int getItemCount() {
        return radioStationBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView name,content;
        private RelativeLayout layout_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
            layout_bg = (RelativeLayout) itemView.findViewById(R.id.layout_bg);
        }
    }

    //给每个item弹出动画
    private void setAnimation(View viewToAnimate) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.radio_startion_in);
        viewToAnimate.startAnimation(animation);
    }

    //定义一个点击监听
    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    //设置点击监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
