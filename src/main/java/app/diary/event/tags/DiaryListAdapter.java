/*
 * Renders a flat list of diary entries in a RecyclerView, where each item's own viewType field
 * decides whether it is drawn as a date header, a general entry or a CBT entry. getItemViewType
 * reads that field, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder dispatches on the holder class to one of three bind methods. Entry rows show a
 * mood icon and label, the content or a fixed placeholder, an optional rounded cover image and the
 * update time as hours and minutes. Tapping an entry opens the details screen with the whole entry
 * object.
 */
package app.diary.event.tags;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class DiaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created lazily on the first onCreateViewHolder call and reused for every later inflation.
     */
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the caller owns it and must notify the adapter after
     * changing it; headers and entries sit in display order, each carrying its own viewType.
     */
    private List<DiaryListBean.DiarysDTO> items;
    private Activity activity;
    /**
     * Values the items' viewType fields must use; onCreateViewHolder handles only these three.
     */
    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_GENERAL = 1002;
    public static final int TYPE_CBT = 1003;
    /**
     * Parses the updateTime strings, which carry milliseconds and a literal T between date and
     * time, before they are reformatted as HH:mm.
     */
    public DateFormat dateFormat;

    public DiaryListAdapter(Activity activity, List<DiaryListBean.DiarysDTO> items) {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        this.activity = activity;
        this.items = items;
    }

    /**
     * Binds a CBT entry row with the same steps as bindGeneralItem, except that the date text is
     * first set to the raw updateTime and then overwritten by the HH:mm form further down.
     */
    private void bindCbtItem(CbtViewHolder holder, int position) {
        final DiaryListBean.DiarysDTO diary = items.get(position);
        holder.moodImage.setBackgroundResource(MoodResources.getMoodIconById(diary.feeling));
        holder.moodText.setText(LanguageStore.getInstance().getString(diary.feeling));
        holder.moodDescText.setText(LanguageStore.getInstance().getString(diary.feeling));
        // Empty or null content shows a fixed placeholder instead of a blank line.
        holder.contentText.setText(TextUtils.isEmpty(diary.content) ? "暂无内容" : diary.content);
        holder.dateText.setText(diary.updateTime);
        // Both branches set visibility because a recycled holder may still show the previous
        // item's cover; INVISIBLE keeps the image's space so the row layout does not shift.
        if (!TextUtils.isEmpty(diary.coverImg)) {
            holder.coverImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlRounded(activity, holder.coverImage, diary.coverImg, 0, 20);
        } else {
            holder.coverImage.setVisibility(View.INVISIBLE);
        }
        // updateTime is parsed with the full timestamp pattern and the resulting milliseconds are
        // shown as hours and minutes, so a time part of T08:05:30.000 appears as 08:05; a new
        // HH:mm formatter is built on every bind.
        long time = DateUtils.parseTime(diary.updateTime, dateFormat);
        DateFormat format = new SimpleDateFormat("HH:mm");
        String dateStr = format.format(time);
        holder.dateText.setText(dateStr);
        // The listener is reset on every bind and captures this position's entry, so a recycled
        // row always opens the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiaryDetailsActivity.start(activity, diary);
            }
        });
    }

    /**
     * Binds a general entry row: mood icon and label from the feeling id, content or placeholder,
     * optional cover and the HH:mm update time, against the general layout.
     */
    private void bindGeneralItem(GeneralViewHolder holder, int position) {
        final DiaryListBean.DiarysDTO diary = items.get(position);
        holder.moodImage.setBackgroundResource(MoodResources.getMoodIconById(diary.feeling));
        holder.moodText.setText(LanguageStore.getInstance().getString(diary.feeling));
        holder.moodDescText.setText(LanguageStore.getInstance().getString(diary.feeling));
        holder.contentText.setText(TextUtils.isEmpty(diary.content) ? "暂无内容" : diary.content);
        if (!TextUtils.isEmpty(diary.coverImg)) {
            holder.coverImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadUrlRounded(activity, holder.coverImage, diary.coverImg, 0, 20);
        } else {
            holder.coverImage.setVisibility(View.INVISIBLE);
        }
        long time = DateUtils.parseTime(diary.updateTime, dateFormat);
        DateFormat format = new SimpleDateFormat("HH:mm");
        String dateStr = format.format(time);
        holder.dateText.setText(dateStr);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiaryDetailsActivity.start(activity, diary);
            }
        });
    }

    /**
     * Binds a date header: the header date text, a left line shown only when the list holds more
     * than this one item, and the localized tips text looked up by headerTipsid.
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
            // Hidden for short tips so a recycled holder does not keep an earlier header's second
            // line.
            holder.title2Text.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
        } else {
            // A 14-character tip puts characters 0 to 9 in title1Text and the remaining 4 in
            // title2Text; title2Text and line3 are made visible again because a recycled holder
            // may have had them hidden.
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
        // Each type constant picks its own layout and holder class; onBindViewHolder later relies
        // on that holder class to choose the bind method.
        switch (viewType) {
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.diary_list_item_header_layout, parent, false);
                return new HeaderViewHolder(view);
            case TYPE_GENERAL:
                view = inflater.inflate(R.layout.diary_list_item_general_layout, parent, false);
                return new GeneralViewHolder(view);
            case TYPE_CBT:
                view = inflater.inflate(R.layout.diary_list_item_cbt_layout, parent, false);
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
        // The item's viewType field is returned directly, so it must hold one of the TYPE_
        // constants; with an empty list the default type is used.
        if (items.size() > 0) {
            return items.get(position).viewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than viewType, so each holder is bound by the method
        // matching the layout it was inflated from.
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

    public class GeneralViewHolder extends RecyclerView.ViewHolder {
        public TextView moodText, dateText, moodDescText, contentText;
        public ImageView moodImage, coverImage;

        public GeneralViewHolder(View view) {
            super(view);
            moodImage = view.findViewById(R.id.iv_item_general_mood);
            moodText = view.findViewById(R.id.tv_item_general_mood);
            dateText = view.findViewById(R.id.tv_general_item_date);
            moodDescText = view.findViewById(R.id.tv_general_item_mood_desc);
            contentText = view.findViewById(R.id.tv_general_item_content_desc);
            coverImage = view.findViewById(R.id.iv_header_item_right);
        }
    }

    /**
     * Looks up the same view ids as GeneralViewHolder, so the CBT layout must define all of them.
     */
    public class CbtViewHolder extends RecyclerView.ViewHolder {
        public TextView moodText, dateText, moodDescText, contentText;
        public ImageView moodImage, coverImage;

        public CbtViewHolder(View view) {
            super(view);
            moodImage = view.findViewById(R.id.iv_item_general_mood);
            moodText = view.findViewById(R.id.tv_item_general_mood);
            dateText = view.findViewById(R.id.tv_general_item_date);
            moodDescText = view.findViewById(R.id.tv_general_item_mood_desc);
            contentText = view.findViewById(R.id.tv_general_item_content_desc);
            coverImage = view.findViewById(R.id.iv_header_item_right);
        }
    }

}
