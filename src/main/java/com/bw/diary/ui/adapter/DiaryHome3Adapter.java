/*
 * Shows a list of diary entries in a RecyclerView, where each entry's own viewType field picks one
 * of three row kinds: a date header, a general diary row or a CBT row. getItemViewType reads that
 * field, onCreateViewHolder inflates the matching layout and wraps it in a holder that finds its
 * child views once, and onBindViewHolder sends each holder to the setter for its class. The
 * setters read one DiarysDTO by position and derive the mood emoji, colours, fonts, cover image
 * and time label from it. The list is kept as passed in, and one shared mFormat parses every
 * entry's updateTime.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.MoodUtils;
import com.bw.diary.utils.TextStringUtils;
import com.bw.diary.utils.TimeUtils;
import com.bw.diary.utils.other.GifUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 日记首页
 */


public class DiaryHome3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created from the activity on the first onCreateViewHolder call and reused for every later
     * row.
     */
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Held by reference, so changes to it show only after the caller notifies the adapter; each
     * entry's viewType must be one of the three constants below.
     */
    private List<DiaryListBean.DiarysDTO> mPageDataList;
    /**
     * Only these three values have a branch in onCreateViewHolder, and each entry's viewType is
     * compared against them.
     */
    public static final int DIARY_HEADER = 1001;
    public static final int DIARY_GENERAL = 1002;
    public static final int DIARY_CBT = 1003;
    /**
     * Parses updateTime text such as a date, a literal T, then hours, minutes, seconds and
     * three-digit milliseconds; it has no zone field, so the time is read in the device's default
     * time zone.
     */
    DateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

    /**
     * The activity is used for inflating, GIF and Glide image loading, typefaces and text
     * conversion.
     */
    public DiaryHome3Adapter(Activity activity, List<DiaryListBean.DiarysDTO> data) {
        this.context = activity;
        this.mPageDataList = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the data, not from the position; the size check only covers an
        // empty list.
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
        // Inflating with parent and attachToRoot false lets the row take its layout params from
        // the RecyclerView without being added to it yet.
        if (null == inflater) {
            inflater = LayoutInflater.from(context);
        }
        switch (viewType) {
            case DIARY_HEADER:
                View headerView = inflater.inflate(R.layout.diary_list_item_header_layout, parent, false);
                return new HeaderHolder(headerView);
            case DIARY_GENERAL:
                View generalView = inflater.inflate(R.layout.diary_list_item_general_3_layout, parent, false);
                return new GeneralHolder(generalView);
            case DIARY_CBT:
                View cbtView = inflater.inflate(R.layout.diary_list_item_cbt_3_layout, parent, false);
                return new CBTHolder(cbtView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so each setter only sees the fields its holder declares.
        if (holder instanceof HeaderHolder) {
            setHolder_Header((HeaderHolder) holder, position);
        } else if (holder instanceof GeneralHolder) {
            setGeneral_Header((GeneralHolder) holder, position);
        } else if (holder instanceof CBTHolder) {
            setCBT_Header((CBTHolder) holder, position);
        }
    }

    /**
     * Binds a header row: the date text, the left line, and a tip text split over up to two title
     * lines.
     */
    private void setHolder_Header(HeaderHolder holder, int position) {
        DiaryListBean.DiarysDTO bean = mPageDataList.get(position);
        holder.tv_header_item_date.setText(bean.headerDate);
        // When the header is the only item in the list, the left line is hidden.
        if (mPageDataList.size() == 1) {
            holder.ll_header_item_left_line.setVisibility(View.GONE);
        } else {
            holder.ll_header_item_left_line.setVisibility(View.VISIBLE);
        }
        // The tip text is looked up from headerTipsid; for a 14-character tip, title1 gets
        // characters 0 to 9, title2 gets the last 4, and title2 and line3 are shown. With 10 or
        // fewer characters only title1 is used and both are hidden.
        String tipsId = LanguageUtils.newInstance().getMyString(bean.headerTipsid);
        if (tipsId.length() <= 10) {
            holder.ll_header_item_title1.setText(tipsId);
            // Visibility is set in both branches because a recycled holder may still show the
            // state left by an earlier entry.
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
     * Binds a general diary row; feeling drives the emoji GIF, the circle background, the mood
     * label and the label's colour.
     */
    private void setGeneral_Header(GeneralHolder holder, int position) {
        DiaryListBean.DiarysDTO bean = mPageDataList.get(position);
        GifUtils.loadGif(context, holder.iv_diary_list_emoji, MoodUtils.getResId(bean.feeling));
        holder.rl_diary_list_emoji_circle.setBackgroundResource(MoodUtils.getMoodCircleBgColorId(bean.feeling));
        holder.tv_diary_list_emoji.setText(LanguageUtils.newInstance().getMyString(bean.feeling));
        // Empty content is replaced by a fixed placeholder, and the text goes through
        // TextStringUtils.ChangeFacePic2TextView before display.
        holder.tv_diary_list_content.setText(TextStringUtils.ChangeFacePic2TextView(context, TextUtils.isEmpty(bean.content) ? "暂无内容" : bean.content));
        // Each entry can carry its own font name and colour; empty values fall back to a default
        // font and the colour #282828.
        holder.tv_diary_list_content.setTypeface(TextStringUtils.getAssets(context, TextUtils.isEmpty(bean.font) ? "PingFangSC-Regular" : bean.font));
        holder.tv_diary_list_content.setTextColor(Color.parseColor(TextUtils.isEmpty(bean.fontColor) ? "#282828" : bean.fontColor));
        // fontSize is stored as text and parsed to a float, so "18" gives setTextSize(18.0), which
        // TextView reads as scaled pixels; with no size the text is set to 15.
        if(!TextUtils.isEmpty(bean.fontSize)) {
            Float size = Float.valueOf(bean.fontSize);
            holder.tv_diary_list_content.setTextSize(size);
        }else{
            holder.tv_diary_list_content.setTextSize(15);
        }
        // The label colour is one of two fixed colours, chosen by MoodUtils.getMoodBoolean for
        // this feeling.
        if(!MoodUtils.getMoodBoolean(bean.feeling)){
            holder.tv_diary_list_emoji.setTextColor(Color.parseColor("#CCBAF9"));
        }else{
            holder.tv_diary_list_emoji.setTextColor(Color.parseColor("#E26B2B"));
        }
        // The cover image takes no space (GONE) when there is no image URL, so the row shrinks.
        if (!TextUtils.isEmpty(bean.coverImg)) {
            holder.iv_diary_list_image.setVisibility(View.VISIBLE);
            GlideUtil.setImage(context, holder.iv_diary_list_image, bean.coverImg, 0, 20);
        } else {
            holder.iv_diary_list_image.setVisibility(View.GONE);
        }

        // updateTime is parsed to milliseconds, then the label is TimeUtils.datTimeZone's text
        // followed directly by the HH:mm time, e.g. an update at 09:05 ends in "09:05" with no
        // separator between the two.
        long dateTime = TimeUtils.string2Millis(bean.updateTime, mFormat);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        holder.tv_general_item_date.setText(TimeUtils.datTimeZone(dateTime)+format.format(dateTime));
        // INVISIBLE keeps the badge's space, so the layout does not shift between completed and
        // open entries.
        if (bean.CBTcomplete) {
            holder.iv_diary_list_cbt_complete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_diary_list_cbt_complete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds a CBT row the same way as a general row, except that the content text is set as it is
     * and no font, colour or size is applied, so it keeps the layout's own text style.
     */
    private void setCBT_Header(CBTHolder holder, int position) {
        DiaryListBean.DiarysDTO bean = mPageDataList.get(position);
        holder.rl_diary_list_emoji_circle.setBackgroundResource(MoodUtils.getMoodCircleBgColorId(bean.feeling));
        GifUtils.loadGif(context, holder.iv_diary_list_emoji, MoodUtils.getResId(bean.feeling));
        holder.tv_diary_list_emoji.setText(LanguageUtils.newInstance().getMyString(bean.feeling));
        holder.tv_diary_list_content.setText(TextUtils.isEmpty(bean.content) ? "暂无内容" : bean.content);
        if(!MoodUtils.getMoodBoolean(bean.feeling)){
            holder.tv_diary_list_emoji.setTextColor(Color.parseColor("#CCBAF9"));
        }else{
            holder.tv_diary_list_emoji.setTextColor(Color.parseColor("#E26B2B"));
        }
        if (!TextUtils.isEmpty(bean.coverImg)) {
            holder.iv_diary_list_image.setVisibility(View.VISIBLE);
            GlideUtil.setImage(context, holder.iv_diary_list_image, bean.coverImg, 0, 20);
        } else {
            holder.iv_diary_list_image.setVisibility(View.GONE);
        }
        long dateTime = TimeUtils.string2Millis(bean.updateTime, mFormat);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        holder.tv_general_item_date.setText(TimeUtils.datTimeZone(dateTime)+format.format(dateTime));
        if (bean.CBTcomplete) {
            holder.iv_diary_list_cbt_complete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_diary_list_cbt_complete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finds the header row's views once, so binding does not search the view tree again.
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
     * The emoji circle field is bound to the view with id rl_diary_list_emoji.
     */
    private class GeneralHolder extends RecyclerView.ViewHolder {
        GifImageView iv_diary_list_emoji;
        RelativeLayout rl_diary_list_emoji_circle;
        ImageView iv_diary_list_image;
        ImageView iv_diary_list_cbt_complete;
        TextView tv_diary_list_emoji;
        TextView tv_general_item_date;
        TextView tv_diary_list_content;

        public GeneralHolder(View itemView) {
            super(itemView);
            iv_diary_list_emoji = itemView.findViewById(R.id.iv_diary_list_emoji);
            rl_diary_list_emoji_circle = itemView.findViewById(R.id.rl_diary_list_emoji);
            iv_diary_list_image = itemView.findViewById(R.id.iv_diary_list_image);
            iv_diary_list_cbt_complete = itemView.findViewById(R.id.iv_diary_list_cbt_complete);
            tv_diary_list_emoji = itemView.findViewById(R.id.tv_diary_list_emoji);
            tv_general_item_date = itemView.findViewById(R.id.tv_general_item_date);
            tv_diary_list_content = itemView.findViewById(R.id.tv_diary_list_content);
        }
    }

    /**
     * Finds the CBT row's views once per inflated row; the layout ids are the same as the general
     * row's plus a background image and the row container.
     */
    private class CBTHolder extends RecyclerView.ViewHolder {
        ImageView iv_diary_list_bg;
        ImageView iv_diary_list_image;
        GifImageView iv_diary_list_emoji;
        RelativeLayout rl_diary_list_emoji_circle;
        ImageView iv_diary_list_cbt_complete;
        TextView tv_diary_list_emoji;
        TextView tv_general_item_date;
        TextView tv_diary_list_content;
        RelativeLayout rl_item_cbt;

        public CBTHolder(View itemView) {
            super(itemView);
            iv_diary_list_bg = itemView.findViewById(R.id.iv_diary_list_bg);
            iv_diary_list_image = itemView.findViewById(R.id.iv_diary_list_image);
            iv_diary_list_emoji = itemView.findViewById(R.id.iv_diary_list_emoji);
            rl_diary_list_emoji_circle = itemView.findViewById(R.id.rl_diary_list_emoji);
            iv_diary_list_cbt_complete = itemView.findViewById(R.id.iv_diary_list_cbt_complete);
            tv_diary_list_emoji = itemView.findViewById(R.id.tv_diary_list_emoji);
            tv_general_item_date = itemView.findViewById(R.id.tv_general_item_date);
            tv_diary_list_content = itemView.findViewById(R.id.tv_diary_list_content);
            rl_item_cbt = itemView.findViewById(R.id.rl_item_cbt);
        }
    }
}
