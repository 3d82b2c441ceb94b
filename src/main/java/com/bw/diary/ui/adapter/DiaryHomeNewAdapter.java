/*
 * Shows a list of diary entries in a RecyclerView using three row kinds, chosen by each entry's
 * own viewType: a date header, a general entry and a CBT entry. onCreateViewHolder picks the
 * layout and holder class for the type. onBindViewHolder then dispatches on the holder's class to
 * a setter that fills the holder from the entry at that position. The list is kept by reference,
 * not copied, so the caller's changes to it appear after the usual notify calls. General and CBT
 * rows run identical binding steps, and tapping either opens the details screen for that entry's
 * diaryId.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryListBean.DiarysDTO;
import com.bw.diary.ui.activity.DiaryDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.MoodUtils;
import com.bw.diary.utils.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class DiaryHomeNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row-kind codes; each entry's viewType field must hold one of these three values, because
     * onCreateViewHolder has a layout only for these.
     */
    public static final int DIARY_HEADER = 1001;
    public static final int DIARY_GENERAL = 1002;
    public static final int DIARY_CBT = 1003;

    private Activity context;
    private LayoutInflater inflater;

    private List<DiarysDTO> mPageDataList;
    /**
     * Parse pattern for each entry's updateTime, shared by both entry setters; the literal T
     * separates date from time and .SSS expects milliseconds.
     */
    DateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

    public DiaryHomeNewAdapter(Activity context, List<DiarysDTO> diaryList) {
        this.context = context;
        this.mPageDataList = diaryList;
    }

    @Override
    public int getItemViewType(int position) {
        // With a non-empty list the type comes straight from the entry; the fallback is the base
        // class default of 0, which matches none of the three constants.
        if (mPageDataList.size() > 0) {
            return mPageDataList.get(position).viewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return mPageDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created on the first call from the activity given to the constructor, then reused for
        // every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = null;
        // Each case pairs a layout with its holder class; onBindViewHolder relies on this pairing,
        // since it dispatches by holder class rather than by viewType.
        switch (viewType) {
            case DIARY_HEADER:
                view = inflater.inflate(R.layout.diary_list_item_header_layout, parent, false);
                return new HeaderHolder(view);
            case DIARY_GENERAL:
                view = inflater.inflate(R.layout.diary_list_item_general_new_layout, parent, false);
                return new GeneralHolder(view);
            case DIARY_CBT:
                view = inflater.inflate(R.layout.diary_list_item_cbt_new_layout, parent, false);
                return new CBTHolder(view);
            default:
                break;
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A holder of each class is only ever created for its matching viewType, so this
        // instanceof chain reaches the setter that fits the entry at this position.
        if (holder instanceof HeaderHolder) {
            setHolder_Header((HeaderHolder) holder, position);
        } else if (holder instanceof GeneralHolder) {
            setGeneral_Header((GeneralHolder) holder, position);
        } else if (holder instanceof CBTHolder) {
            setCBT_Header((CBTHolder) holder, position);
        }
    }

    private void setHolder_Header(HeaderHolder holder, int position) {
        DiarysDTO bean = mPageDataList.get(position);
        holder.tv_header_item_date.setText(bean.headerDate);
        // The left connector line is hidden only when the whole list is this single entry; in any
        // longer list every header shows it. Both branches are set because holders are recycled.
        if (mPageDataList.size() == 1) {
            holder.ll_header_item_left_line.setVisibility(View.GONE);
        } else {
            holder.ll_header_item_left_line.setVisibility(View.VISIBLE);
        }

        // The tips text is looked up by headerTipsid and split at 10 characters. For example, a
        // 14-character text puts its first 10 characters in title1 and the remaining 4 in title2,
        // and shows title2 and line3. A text of 10 characters or fewer fits in title1 alone and
        // hides the second line.
        String tipsText = LanguageUtils.newInstance().getMyString(bean.headerTipsid);
        if (tipsText.length() <= 10) {
            holder.ll_header_item_title1.setText(tipsText);
            holder.ll_header_item_title2.setVisibility(View.GONE);
            holder.ll_header_item_line3.setVisibility(View.GONE);
        } else {
            holder.ll_header_item_title1.setText(tipsText.substring(0, 10));
            holder.ll_header_item_title2.setText(tipsText.substring(10, tipsText.length()));
            holder.ll_header_item_title2.setVisibility(View.VISIBLE);
            holder.ll_header_item_line3.setVisibility(View.VISIBLE);
        }
    }

    private void setGeneral_Header(GeneralHolder holder, int position) {
        final DiarysDTO bean = mPageDataList.get(position);
        // The mood icon, its round background and its label all derive from the same feeling
        // value.
        holder.iv_diary_list_emoji.setBackgroundResource(MoodUtils.getHappyResId(bean.feeling));
        holder.rl_diary_list_emoji.setBackgroundResource(MoodUtils.getHappySmallHeadBgResId(bean.feeling));
        holder.tv_diary_list_emoji.setText(LanguageUtils.newInstance().getMyString(bean.feeling));
        // An empty or null content falls back to a fixed placeholder, so the row never shows blank
        // text.
        holder.tv_diary_list_content.setText(TextUtils.isEmpty(bean.content) ? "暂无内容" : bean.content);


        // getMoodBoolean decides the color scheme: false gives purple and true gives yellow. Each
        // branch sets all three views, so a recycled row keeps none of the previous entry's
        // colors.
        if (!MoodUtils.getMoodBoolean(bean.feeling)) {
            holder.ll_diary_list_emoji.setBackgroundResource(R.drawable.diary_list_item_feeling_purple_bg);
            holder.tv_diary_list_emoji.setBackgroundResource(R.drawable.diary_list_item_feeling_purple_bg2);
            holder.tv_diary_list_emoji_tips.setTextColor(context.getResources().getColor(R.color.common_purple));
        } else {
            holder.ll_diary_list_emoji.setBackgroundResource(R.drawable.diary_list_item_feeling_yellow_bg);
            holder.tv_diary_list_emoji.setBackgroundResource(R.drawable.diary_list_item_feeling_yellow_bg2);
            holder.tv_diary_list_emoji_tips.setTextColor(context.getResources().getColor(R.color.common_yellow));
        }
        // The cover image is loaded only when coverImg is non-empty. Otherwise the view is set to
        // GONE, so the row collapses and no image left from a recycled row stays visible.
        if (!TextUtils.isEmpty(bean.coverImg)) {
            holder.iv_diary_list_image.setVisibility(View.VISIBLE);
            GlideUtil.setImage(context, holder.iv_diary_list_image, bean.coverImg, 0, 20);
        } else {
            holder.iv_diary_list_image.setVisibility(View.GONE);
        }

        // updateTime is parsed with mFormat into epoch millis and then reformatted as hours and
        // minutes only. For example, a time part of 08:05:30.123 shows as 08:05.
        long mDateTime = TimeUtils.string2Millis(bean.updateTime, mFormat);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String curDateString = format.format(mDateTime);
        holder.tv_general_item_date.setText(curDateString);

        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between completed and incomplete entries.
        if (bean.CBTcomplete) {
            holder.iv_diary_list_cbt_complete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_diary_list_cbt_complete.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind and captures this bind's bean, so a recycled row
        // opens the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryDetailsActivity.start(context, bean.diaryId);
            }
        });

    }

    /**
     * Repeats setGeneral_Header's steps on CBTHolder's identically named views. A change to one
     * setter needs the same change here to keep the two row kinds consistent.
     */
    private void setCBT_Header(CBTHolder holder, int position) {
        final DiarysDTO bean = mPageDataList.get(position);
        holder.iv_diary_list_emoji.setBackgroundResource(MoodUtils.getHappyResId(bean.feeling));
        holder.rl_diary_list_emoji.setBackgroundResource(MoodUtils.getHappySmallHeadBgResId(bean.feeling));

        holder.tv_diary_list_emoji.setText(LanguageUtils.newInstance().getMyString(bean.feeling));
        holder.tv_diary_list_content.setText(TextUtils.isEmpty(bean.content) ? "暂无内容" : bean.content);

        // Same mood-to-color rule as the general row: false from getMoodBoolean gives purple and
        // true gives yellow, with all three views reset on each bind.
        if (!MoodUtils.getMoodBoolean(bean.feeling)) {
            holder.ll_diary_list_emoji.setBackgroundResource(R.drawable.diary_list_item_feeling_purple_bg);
            holder.tv_diary_list_emoji.setBackgroundResource(R.drawable.diary_list_item_feeling_purple_bg2);
            holder.tv_diary_list_emoji_tips.setTextColor(context.getResources().getColor(R.color.common_purple));
        } else {
            holder.ll_diary_list_emoji.setBackgroundResource(R.drawable.diary_list_item_feeling_yellow_bg);
            holder.tv_diary_list_emoji.setBackgroundResource(R.drawable.diary_list_item_feeling_yellow_bg2);
            holder.tv_diary_list_emoji_tips.setTextColor(context.getResources().getColor(R.color.common_yellow));
        }

        if (!TextUtils.isEmpty(bean.coverImg)) {
            holder.iv_diary_list_image.setVisibility(View.VISIBLE);
            GlideUtil.setImage(context, holder.iv_diary_list_image, bean.coverImg, 0, 20);
        } else {
            holder.iv_diary_list_image.setVisibility(View.GONE);
        }

        // Shows hours and minutes only, parsed from updateTime the same way as in the general row.
        long mDateTime = TimeUtils.string2Millis(bean.updateTime, mFormat);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String curDateString = format.format(mDateTime);
        holder.tv_general_item_date.setText(curDateString);

        if (bean.CBTcomplete) {
            holder.iv_diary_list_cbt_complete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_diary_list_cbt_complete.setVisibility(View.INVISIBLE);
        }

        // Like the general row, each bind replaces the listener so a tap opens the currently bound
        // entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryDetailsActivity.start(context, bean.diaryId);
            }
        });

    }

    /*时间部分*/
    private class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView iv_header_item_weather;

        TextView tv_header_item_date;

        View ll_header_item_left_line;

        TextView ll_header_item_title1;
        TextView ll_header_item_title2;
        View ll_header_item_line3;

        /**
         * Finds the header layout's views once per holder; setHolder_Header then writes to these
         * fields on every bind without further lookups.
         */
        public HeaderHolder(@NonNull View itemView) {
            super(itemView);

            iv_header_item_weather = itemView.findViewById(R.id.iv_header_item_weather);
            tv_header_item_date = itemView.findViewById(R.id.tv_header_item_date);

            ll_header_item_left_line = itemView.findViewById(R.id.ll_header_item_left_line);

            ll_header_item_title1 = itemView.findViewById(R.id.ll_header_item_title1);
            ll_header_item_title2 = itemView.findViewById(R.id.ll_header_item_title2);
            ll_header_item_line3 = itemView.findViewById(R.id.ll_header_item_line3);
        }
    }

    /*普通样式*/
    private class GeneralHolder extends RecyclerView.ViewHolder {
        ImageView iv_diary_list_cbt_complete;
        RelativeLayout rl_diary_list_emoji;
        ImageView iv_diary_list_emoji;
        TextView tv_diary_list_emoji;
        TextView tv_diary_list_content;
        ImageView iv_diary_list_image;
        LinearLayout ll_diary_list_emoji;
        TextView tv_diary_list_emoji_tips;
        TextView tv_general_item_date;

        /**
         * Caches each view of the general layout once, so binding never repeats findViewById.
         */
        public GeneralHolder(@NonNull View itemView) {
            super(itemView);

            iv_diary_list_cbt_complete = itemView.findViewById(R.id.iv_diary_list_cbt_complete);
            tv_diary_list_emoji = itemView.findViewById(R.id.tv_diary_list_emoji);
            rl_diary_list_emoji = itemView.findViewById(R.id.rl_diary_list_emoji);
            iv_diary_list_emoji = itemView.findViewById(R.id.iv_diary_list_emoji);
            tv_diary_list_content = itemView.findViewById(R.id.tv_diary_list_content);
            iv_diary_list_image = itemView.findViewById(R.id.iv_diary_list_image);

            tv_general_item_date = itemView.findViewById(R.id.tv_general_item_date);

            ll_diary_list_emoji = itemView.findViewById(R.id.ll_diary_list_emoji);
            tv_diary_list_emoji_tips = itemView.findViewById(R.id.tv_diary_list_emoji_tips);
        }
    }


    /*CBT封面样式*/
    private class CBTHolder extends RecyclerView.ViewHolder {
        ImageView iv_diary_list_cbt_complete;
        RelativeLayout rl_diary_list_emoji;
        ImageView iv_diary_list_emoji;
        TextView tv_diary_list_emoji;
        TextView tv_diary_list_content;
        ImageView iv_diary_list_image;
        LinearLayout ll_diary_list_emoji;
        TextView tv_diary_list_emoji_tips;
        TextView tv_general_item_date;

        /**
         * Uses the same view IDs as GeneralHolder, so the CBT layout must define every one of them
         * for setCBT_Header to work.
         */
        public CBTHolder(@NonNull View itemView) {
            super(itemView);

            iv_diary_list_cbt_complete = itemView.findViewById(R.id.iv_diary_list_cbt_complete);
            tv_diary_list_emoji = itemView.findViewById(R.id.tv_diary_list_emoji);
            rl_diary_list_emoji = itemView.findViewById(R.id.rl_diary_list_emoji);
            iv_diary_list_emoji = itemView.findViewById(R.id.iv_diary_list_emoji);
            tv_diary_list_content = itemView.findViewById(R.id.tv_diary_list_content);
            iv_diary_list_image = itemView.findViewById(R.id.iv_diary_list_image);

            tv_general_item_date = itemView.findViewById(R.id.tv_general_item_date);

            ll_diary_list_emoji = itemView.findViewById(R.id.ll_diary_list_emoji);
            tv_diary_list_emoji_tips = itemView.findViewById(R.id.tv_diary_list_emoji_tips);
        }
    }
}
