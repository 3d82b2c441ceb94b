/*
 * Shows a list of diary entries in a RecyclerView as header, general or CBT rows, using each
 * entry's viewType field to pick the row. getItemViewType reads that field, onCreateViewHolder
 * inflates the layout and builds a holder, and onBindViewHolder sends each holder to the setter
 * for its class. The general and CBT setters fill the same kinds of views: the mood image, the
 * mood text twice, the content, an optional cover image and an HH:mm time. Each row's click opens
 * DiaryDetailsActivity for the entry's diaryId, and one shared mFormat parses every updateTime.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.bw.diary.ui.activity.DiaryDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.MoodUtils;
import com.bw.diary.utils.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 日记首页
 */


public class DiaryHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created lazily from the activity and reused for all rows.
     */
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Kept as passed in; each entry's viewType must match one of the constants below to get a row.
     */
    private List<DiaryListBean.DiarysDTO> mPageDataList;
    public static final int DIARY_HEADER = 1001;
    public static final int DIARY_GENERAL = 1002;
    public static final int DIARY_CBT = 1003;
    /**
     * Parses updateTime written as a date, a literal T, then time with milliseconds; with no zone
     * in the pattern it is read in the default time zone.
     */
    DateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

    /**
     * The activity is needed both for inflating and for starting DiaryDetailsActivity from a row
     * click.
     */
    public DiaryHomeAdapter(Activity activity, List<DiaryListBean.DiarysDTO> data) {
        this.context = activity;
        this.mPageDataList = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind is read from the entry at this position.
        if (mPageDataList.size() > 0) {
            return mPageDataList.get(position).viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mPageDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is built on first use because no parent view exists before this call.
        if (null == inflater) {
            inflater = LayoutInflater.from(context);
        }
        // The general and CBT rows use their own layouts but holders with the same field set.
        switch (viewType) {
            case DIARY_HEADER:
                View headerView = inflater.inflate(R.layout.diary_list_item_header_layout, parent, false);
                return new HeaderHolder(headerView);
            case DIARY_GENERAL:
                View generalView = inflater.inflate(R.layout.diary_list_item_general_layout, parent, false);
                return new GeneralHolder(generalView);
            case DIARY_CBT:
                View cbtView = inflater.inflate(R.layout.diary_list_item_cbt_layout, parent, false);
                return new CBTHolder(cbtView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Choosing by holder class ties each setter to the holder type it casts to.
        if (holder instanceof HeaderHolder) {
            setHolder_Header((HeaderHolder) holder, position);
        } else if (holder instanceof GeneralHolder) {
            setGeneral_Header((GeneralHolder) holder, position);
        } else if (holder instanceof CBTHolder) {
            setCBT_Header((CBTHolder) holder, position);
        }
    }

    /**
     * Binds the header row's date, left line and tip titles.
     */
    private void setHolder_Header(HeaderHolder holder, int position) {
        DiaryListBean.DiarysDTO bean = mPageDataList.get(position);
        holder.tv_header_item_date.setText(bean.headerDate);
        // When the list holds only this header, the left line is hidden.
        if (mPageDataList.size() == 1) {
            holder.ll_header_item_left_line.setVisibility(View.GONE);
        } else {
            holder.ll_header_item_left_line.setVisibility(View.VISIBLE);
        }
        // For a 12-character tip text, title1 shows the first 10 characters and title2 the last 2,
        // with title2 and line3 visible; a tip of 10 characters or fewer hides both.
        String tipsId = LanguageUtils.newInstance().getMyString(bean.headerTipsid);
        if (tipsId.length() <= 10) {
            holder.ll_header_item_title1.setText(tipsId);
            holder.ll_header_item_title2.setVisibility(View.GONE);
            holder.ll_header_item_line3.setVisibility(View.GONE);
        } else {
            holder.ll_header_item_title1.setText(tipsId.substring(0, 10));
            holder.ll_header_item_title2.setText(tipsId.substring(10, tipsId.length()));
            holder.ll_header_item_title2.setVisibility(View.VISIBLE);
            holder.ll_header_item_line3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * feeling picks the mood image, set as a background resource, and gives the same text to both
     * mood text views.
     */
    private void setGeneral_Header(GeneralHolder holder, int position) {
        DiaryListBean.DiarysDTO bean = mPageDataList.get(position);
        holder.iv_item_general_mood.setBackgroundResource(MoodUtils.getResId(bean.feeling));
        holder.tv_item_general_mood.setText(LanguageUtils.newInstance().getMyString(bean.feeling));
        holder.tv_general_item_mood_desc.setText(LanguageUtils.newInstance().getMyString(bean.feeling));
        // Empty content is shown as a fixed placeholder text.
        holder.tv_general_item_content_desc.setText(TextUtils.isEmpty(bean.content) ? "暂无内容" : bean.content);
        // INVISIBLE keeps the image's space when there is no cover, so the text layout stays the
        // same across rows.
        if (!TextUtils.isEmpty(bean.coverImg)) {
            holder.iv_header_item_right.setVisibility(View.VISIBLE);
            GlideUtil.setImage(context, holder.iv_header_item_right, bean.coverImg, 0, 20);
        } else {
            holder.iv_header_item_right.setVisibility(View.INVISIBLE);
        }

        // Only the time of day is shown: an updateTime ending in T09:30:15.000 displays "09:30".
        long dateTime = TimeUtils.string2Millis(bean.updateTime, mFormat);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        holder.tv_general_item_date.setText(format.format(dateTime));
        // A new listener replaces the old one on each bind and captures this bind's bean, so a
        // recycled row opens the entry it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryDetailsActivity.start(context, bean.diaryId);
            }
        });
    }

    /**
     * Binds a CBT row with the same fields and click behaviour as a general row.
     */
    private void setCBT_Header(CBTHolder holder, int position) {
        DiaryListBean.DiarysDTO bean = mPageDataList.get(position);
        holder.iv_item_general_mood.setBackgroundResource(MoodUtils.getResId(bean.feeling));
        holder.tv_item_general_mood.setText(LanguageUtils.newInstance().getMyString(bean.feeling));
        holder.tv_general_item_mood_desc.setText(LanguageUtils.newInstance().getMyString(bean.feeling));
        holder.tv_general_item_content_desc.setText(TextUtils.isEmpty(bean.content) ? "暂无内容" : bean.content);
        holder.tv_general_item_date.setText(bean.updateTime);
        if (!TextUtils.isEmpty(bean.coverImg)) {
            holder.iv_header_item_right.setVisibility(View.VISIBLE);
            GlideUtil.setImage(context, holder.iv_header_item_right, bean.coverImg, 0, 20);
        } else {
            holder.iv_header_item_right.setVisibility(View.INVISIBLE);
        }
        // The HH:mm text set here replaces the raw updateTime set above, so the row shows the
        // formatted time.
        long dateTime = TimeUtils.string2Millis(bean.updateTime, mFormat);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        holder.tv_general_item_date.setText(format.format(dateTime));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryDetailsActivity.start(context, bean.diaryId);
            }
        });
    }

    /**
     * Finds the header row's views once per inflated row.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView iv_header_item_weather;
        TextView tv_header_item_date;
        TextView ll_header_item_title1;
        TextView ll_header_item_title2;
        View ll_header_item_left_line;
        View ll_header_item_line3;


        public HeaderHolder(View itemView) {
            super(itemView);
            iv_header_item_weather = itemView.findViewById(R.id.iv_header_item_weather);
            tv_header_item_date = itemView.findViewById(R.id.tv_header_item_date);
            ll_header_item_title1 = itemView.findViewById(R.id.ll_header_item_title1);
            ll_header_item_title2 = itemView.findViewById(R.id.ll_header_item_title2);
            ll_header_item_left_line = itemView.findViewById(R.id.ll_header_item_left_line);
            ll_header_item_line3 = itemView.findViewById(R.id.ll_header_item_line3);
        }
    }

    /**
     * Holds the general row's views, found once when the row is created.
     */
    private class GeneralHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_general_mood;
        TextView tv_item_general_mood;
        TextView tv_general_item_date;
        TextView tv_general_item_mood_desc;
        TextView tv_general_item_content_desc;
        ImageView iv_header_item_right;

        public GeneralHolder(View itemView) {
            super(itemView);
            iv_item_general_mood = itemView.findViewById(R.id.iv_item_general_mood);
            tv_item_general_mood = itemView.findViewById(R.id.tv_item_general_mood);
            tv_general_item_date = itemView.findViewById(R.id.tv_general_item_date);
            tv_general_item_mood_desc = itemView.findViewById(R.id.tv_general_item_mood_desc);
            tv_general_item_content_desc = itemView.findViewById(R.id.tv_general_item_content_desc);
            iv_header_item_right = itemView.findViewById(R.id.iv_header_item_right);
        }
    }

    /**
     * Has the same fields and ids as GeneralHolder; being its own class is what sends it to
     * setCBT_Header in onBindViewHolder.
     */
    private class CBTHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_general_mood;
        TextView tv_item_general_mood;
        TextView tv_general_item_date;
        TextView tv_general_item_mood_desc;
        TextView tv_general_item_content_desc;
        ImageView iv_header_item_right;

        public CBTHolder(View itemView) {
            super(itemView);
            iv_item_general_mood = itemView.findViewById(R.id.iv_item_general_mood);
            tv_item_general_mood = itemView.findViewById(R.id.tv_item_general_mood);
            tv_general_item_date = itemView.findViewById(R.id.tv_general_item_date);
            tv_general_item_mood_desc = itemView.findViewById(R.id.tv_general_item_mood_desc);
            tv_general_item_content_desc = itemView.findViewById(R.id.tv_general_item_content_desc);
            iv_header_item_right = itemView.findViewById(R.id.iv_header_item_right);
        }
    }
}
