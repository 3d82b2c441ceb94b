/*
 * Renders diary entries in a RecyclerView, each item's viewType field choosing a date header, a
 * general entry or a CBT entry row. getItemViewType returns that field, onCreateViewHolder
 * inflates the header layout or one of the two newer entry layouts, and onBindViewHolder
 * dispatches by holder class to a bind method. Entry rows show a mood emoji over a mood-specific
 * background, a purple or yellow color scheme depending on whether the mood counts as happy, the
 * content or a placeholder, an optional cover image, the HH:mm update time and a CBT-complete
 * mark. Tapping a row opens the details screen with only the entry's diaryId.
 */
package app.diary.event.tags;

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

import app.util.DateUtils;
import app.util.ImageLoadUtils;
import app.util.LanguageStore;
import app.util.MoodResources;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.bw.diary.ui.activity.DiaryDetailsActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class DiaryListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created on the first onCreateViewHolder call and reused afterwards.
     */
    private LayoutInflater inflater;
    /**
     * Kept by reference; the caller owns the list and must notify the adapter after changing it.
     * Headers and entries sit in display order.
     */
    private List<DiaryListBean.DiarysDTO> items;
    private Activity activity;
    /**
     * Values expected in each item's viewType; onCreateViewHolder handles only these three.
     */
    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_GENERAL = 1002;
    public static final int TYPE_CBT = 1003;
    /**
     * Pattern for parsing updateTime strings with milliseconds and a literal T separator before
     * they are reformatted as HH:mm.
     */
    public DateFormat dateFormat;

    public DiaryListNewAdapter(Activity activity, List<DiaryListBean.DiarysDTO> items) {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        this.activity = activity;
        this.items = items;
    }

    /**
     * Binds a CBT entry row with the same steps as bindGeneralItem, against the CBT layout
     * inflated in onCreateViewHolder.
     */
    private void bindCbtItem(CbtViewHolder holder, int position) {
        final DiaryListBean.DiarysDTO diary = items.get(position);
        // The emoji image and the layout around it get two different drawables chosen by the same
        // feeling id.
        holder.emojiImage.setBackgroundResource(MoodResources.getMoodBackground(diary.feeling));
        holder.emojiLayout.setBackgroundResource(MoodResources.getMoodDialogBackground(diary.feeling));
        holder.emojiText.setText(LanguageStore.getInstance().getString(diary.feeling));
        holder.contentText.setText(TextUtils.isEmpty(diary.content) ? "暂无内容" : diary.content);

        // The happy check drives three styling calls together; each branch sets all three so a
        // recycled holder never keeps the other mood's colors.
        boolean isHappy = MoodResources.isHappyMood(diary.feeling);
        if (!isHappy) {
            holder.emojiContainer.setBackgroundResource(R.drawable.diary_list_item_feeling_purple_bg);
            holder.emojiText.setBackgroundResource(R.drawable.diary_list_item_feeling_purple_bg2);
            holder.emojiTipsText.setTextColor(activity.getResources().getColor(R.color.common_purple));
        } else {
            holder.emojiContainer.setBackgroundResource(R.drawable.diary_list_item_feeling_yellow_bg);
            holder.emojiText.setBackgroundResource(R.drawable.diary_list_item_feeling_yellow_bg2);
            holder.emojiTipsText.setTextColor(activity.getResources().getColor(R.color.common_yellow));
        }
        // GONE removes the cover's space entirely, so rows without an image lay out without a gap
        // for it.
        if (!TextUtils.isEmpty(diary.coverImg)) {
            holder.coverImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlRounded(activity, holder.coverImage, diary.coverImg, 0, 20);
        } else {
            holder.coverImage.setVisibility(View.GONE);
        }
        // A time part of T21:40:00.000 is parsed with dateFormat and shown as 21:40; a fresh HH:mm
        // formatter is created per bind.
        long time = DateUtils.parseTime(diary.updateTime, dateFormat);
        DateFormat format = new SimpleDateFormat("HH:mm");
        String dateStr = format.format(time);
        holder.dateText.setText(dateStr);
        // INVISIBLE keeps the mark's space, so rows line up whether or not the entry's CBT is
        // complete.
        holder.cbtCompleteIcon.setVisibility(diary.CBTcomplete ? View.VISIBLE : View.INVISIBLE);

        // Passes only diaryId rather than the entry object; the listener is reset on each bind so
        // a recycled row opens the entry it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiaryDetailsActivity.start(activity, diary.diaryId);
            }
        });
    }

    /**
     * Binds a general entry row; styling, cover, time and CBT mark follow the same rules as the
     * CBT row, with cbtCompleteIcon driven by the entry's CBTcomplete flag here as well.
     */
    private void bindGeneralItem(GeneralViewHolder holder, int position) {
        final DiaryListBean.DiarysDTO diary = items.get(position);
        holder.emojiImage.setBackgroundResource(MoodResources.getMoodBackground(diary.feeling));
        holder.emojiLayout.setBackgroundResource(MoodResources.getMoodDialogBackground(diary.feeling));
        holder.emojiText.setText(LanguageStore.getInstance().getString(diary.feeling));
        holder.contentText.setText(TextUtils.isEmpty(diary.content) ? "暂无内容" : diary.content);

        // Non-happy moods get the purple backgrounds and tips color, happy ones the yellow set.
        boolean isHappy = MoodResources.isHappyMood(diary.feeling);
        if (!isHappy) {
            holder.emojiContainer.setBackgroundResource(R.drawable.diary_list_item_feeling_purple_bg);
            holder.emojiText.setBackgroundResource(R.drawable.diary_list_item_feeling_purple_bg2);
            holder.emojiTipsText.setTextColor(activity.getResources().getColor(R.color.common_purple));
        } else {
            holder.emojiContainer.setBackgroundResource(R.drawable.diary_list_item_feeling_yellow_bg);
            holder.emojiText.setBackgroundResource(R.drawable.diary_list_item_feeling_yellow_bg2);
            holder.emojiTipsText.setTextColor(activity.getResources().getColor(R.color.common_yellow));
        }

        if (!TextUtils.isEmpty(diary.coverImg)) {
            holder.coverImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlRounded(activity, holder.coverImage, diary.coverImg, 0, 20);
        } else {
            holder.coverImage.setVisibility(View.GONE);
        }
        long time = DateUtils.parseTime(diary.updateTime, dateFormat);
        DateFormat format = new SimpleDateFormat("HH:mm");
        String dateStr = format.format(time);
        holder.dateText.setText(dateStr);
        holder.cbtCompleteIcon.setVisibility(diary.CBTcomplete ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiaryDetailsActivity.start(activity, diary.diaryId);
            }
        });
    }

    /**
     * Binds the header row: date text, left line hidden when the list holds only this item, and
     * the localized tips text looked up by headerTipsid.
     */
    private void bindHeaderItem(HeaderViewHolder holder, int position) {
        DiaryListBean.DiarysDTO diary = items.get(position);
        holder.dateText.setText(diary.headerDate);
        if (items.size() == 1) {
            holder.leftLine.setVisibility(View.GONE);
        } else {
            holder.leftLine.setVisibility(View.VISIBLE);
        }
        String tips = LanguageStore.getInstance().getString(diary.headerTipsid);
        // Tips longer than 10 characters are split over two title lines
        if (tips.length() <= 10) {
            holder.title1Text.setText(tips);
            // Hidden again for short tips, since a recycled holder may still show an earlier
            // second line.
            holder.title2Text.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
        } else {
            // A 13-character tip shows characters 0 to 9 on the first line and 3 on the second;
            // title2Text and line3 are re-shown because the holder may come from a short-tip
            // header.
            String tips1 = tips.substring(0, 10);
            String tips2 = tips.substring(10, tips.length());
            holder.title1Text.setText(tips1);
            holder.title2Text.setText(tips2);
            holder.title2Text.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(activity);
        }
        View view;
        // Headers use the same header layout as before while both entry types use the new layouts;
        // onBindViewHolder later relies on the holder class to pick the binder.
        switch (viewType) {
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.diary_list_item_header_layout, parent, false);
                return new HeaderViewHolder(view);
            case TYPE_GENERAL:
                view = inflater.inflate(R.layout.diary_list_item_general_new_layout, parent, false);
                return new GeneralViewHolder(view);
            case TYPE_CBT:
                view = inflater.inflate(R.layout.diary_list_item_cbt_new_layout, parent, false);
                return new CbtViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own viewType; with an empty list the default type is used.
        if (items.size() > 0) {
            return items.get(position).viewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch follows the holder class, which matches the layout inflated for that viewType
        // in onCreateViewHolder.
        if (holder instanceof HeaderViewHolder) {
            bindHeaderItem((HeaderViewHolder) holder, position);
        } else if (holder instanceof GeneralViewHolder) {
            bindGeneralItem((GeneralViewHolder) holder, position);
        } else if (holder instanceof CbtViewHolder) {
            bindCbtItem((CbtViewHolder) holder, position);
        }
    }

    /**
     * Caches the header layout's views so each bind avoids repeated findViewById lookups.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, title1Text, title2Text;
        public ImageView weatherImage;
        public View leftLine, line3;

        public HeaderViewHolder(View view) {
            super(view);
            weatherImage = view.findViewById(R.id.iv_header_item_weather);
            dateText = view.findViewById(R.id.tv_header_item_date);
            title1Text = view.findViewById(R.id.ll_header_item_title1);
            title2Text = view.findViewById(R.id.ll_header_item_title2);
            leftLine = view.findViewById(R.id.ll_header_item_left_line);
            line3 = view.findViewById(R.id.ll_header_item_line3);
        }
    }

    /**
     * Caches the new general layout's views, including the emoji container, the emoji background
     * layout and the CBT-complete mark.
     */
    public class GeneralViewHolder extends RecyclerView.ViewHolder {
        public TextView emojiText, dateText, contentText, emojiTipsText;
        public ImageView emojiImage, coverImage, cbtCompleteIcon;
        public LinearLayout emojiContainer;
        public RelativeLayout emojiLayout;

        public GeneralViewHolder(View view) {
            super(view);
            cbtCompleteIcon = view.findViewById(R.id.iv_diary_list_cbt_complete);
            emojiText = view.findViewById(R.id.tv_diary_list_emoji);
            emojiLayout = view.findViewById(R.id.rl_diary_list_emoji);
            emojiImage = view.findViewById(R.id.iv_diary_list_emoji);
            contentText = view.findViewById(R.id.tv_diary_list_content);
            coverImage = view.findViewById(R.id.iv_diary_list_image);
            dateText = view.findViewById(R.id.tv_general_item_date);
            emojiContainer = view.findViewById(R.id.ll_diary_list_emoji);
            emojiTipsText = view.findViewById(R.id.tv_diary_list_emoji_tips);
        }
    }

    /**
     * Uses the same ids as GeneralViewHolder, so the CBT layout must define all of them.
     */
    public class CbtViewHolder extends RecyclerView.ViewHolder {
        public TextView emojiText, dateText, contentText, emojiTipsText;
        public ImageView emojiImage, coverImage, cbtCompleteIcon;
        public LinearLayout emojiContainer;
        public RelativeLayout emojiLayout;

        public CbtViewHolder(View view) {
            super(view);
            cbtCompleteIcon = view.findViewById(R.id.iv_diary_list_cbt_complete);
            emojiText = view.findViewById(R.id.tv_diary_list_emoji);
            emojiLayout = view.findViewById(R.id.rl_diary_list_emoji);
            emojiImage = view.findViewById(R.id.iv_diary_list_emoji);
            contentText = view.findViewById(R.id.tv_diary_list_content);
            coverImage = view.findViewById(R.id.iv_diary_list_image);
            dateText = view.findViewById(R.id.tv_general_item_date);
            emojiContainer = view.findViewById(R.id.ll_diary_list_emoji);
            emojiTipsText = view.findViewById(R.id.tv_diary_list_emoji_tips);
        }
    }

}
