/*
 * Shows a paged list of medals in a RecyclerView, each row with an icon, a name, a description
 * whose digits are recolored, a lock label and a progress bar. setNewData replaces or appends rows
 * and stores a target mid. Binding opens MedalActivity when a row is tapped, and also once on its
 * own for the row whose mid matches that target.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserMedalListBean;
import com.bw.diary.ui.activity.MedalActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyMedalAdapter extends RecyclerView.Adapter<MyMedalAdapter.ViewHolder> {

    /**
     * Holds every page loaded so far; it is emptied only when page 1 arrives.
     */
    private List<UserMedalListBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    public Context context;

    public MyMedalAdapter(Context context) {
        this.context = context;
    }

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    /**
     * Set in setNewData: a batch of 7 items gives true, and a batch of 10 or more gives false.
     */
    boolean isDown = false;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_medal, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaced on every setNewData call and compared as text with each bound item's mid.
     */
    public String mid;
    /**
     * Remembers the last mid that opened MedalActivity on its own, so rebinding the same rows does
     * not open it again.
     */
    private String openedMid;

    /**
     * Page 1 replaces the list and any other page appends. notifyDataSetChanged rebinds the
     * visible rows, which runs the auto-open check again with the new mid.
     */
    public void setNewData(List<UserMedalListBean.DataBean> data, int page, String mid) {
        if (page == 1) {
            mData.clear();
        }
        isDown = data.size() >= 10 ? false : true;
        mData.addAll(data);
        this.mid = mid;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserMedalListBean.DataBean dataBean = mData.get(position);
        GlideUtil.loadImg(holder.bgm.getContext(), dataBean.getIcon(), 10, holder.bgm);
        holder.name.setText(dataBean.getName());
        String inputText = dataBean.getText();

        // 创建一个 SpannableString，用于设置数字的颜色
        SpannableString spannableString = new SpannableString(inputText);

        // 创建一个正则表达式模式，用于匹配数字
        Pattern pattern = Pattern.compile("\\d+");
        // Each run of digits is matched as one piece, so in "Write 30 days" the whole "30" gets a
        // single span.
        Matcher matcher = pattern.matcher(spannableString);

        // 循环查找并设置匹配到的数字
        while (matcher.find()) {
            // 定义数字的颜色
            int digitColor = Color.parseColor("#333333");
            // 创建 ForegroundColorSpan 来设置数字的颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(digitColor);
            // 将 ForegroundColorSpan 应用于匹配到的数字范围
            spannableString.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 将设置过的 SpannableString 设置到 TextView
        holder.text.setText(spannableString);
        // A state of 0 shows tv_jiesuo. INVISIBLE keeps the label's space, so row layout does not
        // shift between states.
        if (dataBean.unlocked_state == 0) {
            holder.tv_jiesuo.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jiesuo.setVisibility(View.INVISIBLE);
        }

        // Max is set before progress so that the progress is not clamped by a smaller max left
        // from a recycled row. With a goal of 50 and a current value of 30, the bar is 60% full.
        holder.mProgressBar.setMax(dataBean.getGoalValue());
        holder.mProgressBar.setProgress(dataBean.getCurrentValue());

        // The listener is replaced on each bind and captures this row's dataBean, so a recycled
        // holder opens the medal it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MedalActivity.class).putExtra("medal", dataBean));
            }
        });

        // When an item's mid matches the stored mid, MedalActivity opens with no click. This runs
        // once for each stored mid.
        if (mid.equals("" + dataBean.getMid()) && !mid.equals(openedMid)) {
            // The "" + getMid() form compares a numeric mid 12 with the string "12". openedMid is
            // written before the activity starts.
            openedMid = mid;
            context.startActivity(new Intent(context, MedalActivity.class).putExtra("medal", dataBean));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing if mData is null.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView text;
        private ImageView bgm;
        private ProgressBar mProgressBar;
        private TextView down;
        private TextView tv_jiesuo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            text = itemView.findViewById(R.id.text);
            bgm = itemView.findViewById(R.id.bgm);
            mProgressBar = itemView.findViewById(R.id.progress_bar);
            down = itemView.findViewById(R.id.down);
            tv_jiesuo = itemView.findViewById(R.id.tv_jiesuo);
        }
    }

    /**
     * Callback that receives a row position, stored through setPOSClickListener.
     */
    public interface POSClickListener {
        void Pos(int position);
    }
}
