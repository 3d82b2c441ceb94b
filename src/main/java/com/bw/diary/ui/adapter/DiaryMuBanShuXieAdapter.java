/*
 * Renders an editable template form in which each row pairs a titled prompt with an edit field.
 * Every keystroke is copied both into the row's item and into a map from item id to text, which
 * callers read back with getMapData. The constructor seeds the map from each item's content, and
 * setData resets it to empty strings. Only row 0 shows the subtitle and introduction passed at
 * construction. Binding swaps the edit field's text watcher, so each recycled field writes only to
 * the item it currently shows.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.entity.StartPlanItemBean;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.widget.MyAppCompatEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaryMuBanShuXieAdapter extends RecyclerView.Adapter<DiaryMuBanShuXieAdapter.MuBanHolder> {
    /**
     * Holds answers keyed by item id. Items that share an id share one entry, and the last value
     * written wins.
     */
    public Map<String, String> map = new HashMap<>();
    public Context context;
    public List<StartPlanItemBean.DataDTO.MuBanContent> content_json;
    public String subTitle;
    public String introduce;

    public DiaryMuBanShuXieAdapter(Context context, List<StartPlanItemBean.DataDTO.MuBanContent> content_json, String title, String introduce) {
        this.context = context;
        this.content_json = content_json;
        this.subTitle = title;
        this.introduce = introduce;

        // Null content is stored as an empty string, so every id present starts with a non-null
        // value.
        if (content_json != null && content_json.size() > 0) {
            for (int i = 0; i < content_json.size(); i++) {
                map.put(content_json.get(i).id, content_json.get(i).content == null ? "" : content_json.get(i).content);
            }
        }
        LogUtils.e("map------------------" + map);

    }

    /**
     * Replaces the items with the given list, which must not be null because addAll would throw.
     * It then resets every id's answer to an empty string, whatever content the new items carry,
     * and redraws all rows.
     */
    public void setData(List<StartPlanItemBean.DataDTO.MuBanContent> content_json) {
        if (this.content_json != null && this.content_json.size() > 0) {
            this.content_json.clear();
        }
        if (this.map != null && this.map.size() > 0) {
            this.map.clear();
        }
        if (this.content_json == null) {
            this.content_json = new ArrayList<>();
        }
        this.content_json.addAll(content_json);
        if (this.content_json != null && this.content_json.size() > 0) {
            for (int i = 0; i < this.content_json.size(); i++) {
                map.put(this.content_json.get(i).id, "");
            }
        }
        LogUtils.e("map1------------------" + map);
        LogUtils.e("map2------------------" + map.size());
        notifyDataSetChanged();
    }


    /**
     * Returns null rather than an empty map when there are no entries, so callers must check for
     * null.
     */
    public Map<String, String> getMapData() {
        if (map != null && map.size() > 0) {
            return map;
        } else {
            return null;
        }
    }

    /**
     * Empties the map only. Each item's content field keeps its text, so rebound rows still show
     * it, while the map stays empty until the next edit.
     */
    public void setMapClear() {
        if (map != null) {
            map.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public MuBanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MuBanHolder(LayoutInflater.from(context).inflate(R.layout.item_write_muban_shuxie, parent, false));
    }

    @Override
    public void onBindViewHolder(MuBanHolder holder, int position) {


        // The header texts appear only above the first row. Other rows hide them explicitly
        // because a recycled view may have been row 0 before.
        if (position == 0) {
            if (TextUtils.isEmpty(subTitle)) {
                holder.tv_subTitle.setVisibility(View.GONE);
            } else {
                holder.tv_subTitle.setVisibility(View.VISIBLE);
                holder.tv_subTitle.setText(subTitle + "");
            }

            if (TextUtils.isEmpty(introduce)) {
                holder.tv_introduce.setVisibility(View.GONE);
            } else {
                holder.tv_introduce.setVisibility(View.VISIBLE);
                holder.tv_introduce.setText(introduce + "");
            }

        } else {
            holder.tv_subTitle.setVisibility(View.GONE);
            holder.tv_introduce.setVisibility(View.GONE);
        }

        // Detach the watcher of the previously bound item before reusing the view
        if (holder.et_muban.getTag() instanceof TextWatcher) {
            holder.et_muban.removeTextChangedListener((TextWatcher) (holder.et_muban.getTag()));
        }

        if (position % 4 == 0) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_one);
        } else if (position % 4 == 1) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_two);
        } else if (position % 4 == 2) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_three);
        } else if (position % 4 == 3) {
            holder.img_muban.setImageResource(R.drawable.icon_muban_four);
        }
        // The text is set while no watcher is attached, so loading it never writes into the map.
        // It comes from the item's content, which the watcher keeps current, so typed text returns
        // when a row is scrolled away and back.
        holder.et_muban.setText("");

        holder.tv_title.setText(TextUtils.isEmpty(content_json.get(position).title) ? "" : ("     " + content_json.get(position).title));
        holder.et_muban.setHint(TextUtils.isEmpty(content_json.get(position).hint) ? "" : content_json.get(position).hint);
        holder.et_muban.setText(TextUtils.isEmpty(content_json.get(position).content) ? "" : content_json.get(position).content);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole current text, not just the change, under this row's id and in
                // the item, so the map and the items agree.
                map.put(content_json.get(position).id, holder.et_muban.getText().toString());
                LogUtils.e("afterTextChanged-----------------------" + map.toString());

                content_json.get(position).content = holder.et_muban.getText().toString();

            }
        };
        holder.et_muban.addTextChangedListener(watcher);
        // The watcher is kept in the view tag so the next bind of this view can find and remove
        // it.
        holder.et_muban.setTag(watcher);

    }

    @Override
    public int getItemCount() {
        if (content_json != null && content_json.size() != 0)
            return this.content_json.size();
        return 0;
    }

    class MuBanHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_muban;
        MyAppCompatEditText et_muban;

        TextView tv_subTitle;
        TextView tv_introduce;

        public MuBanHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_muban = itemView.findViewById(R.id.img_muban);
            et_muban = itemView.findViewById(R.id.et_muban);
            tv_subTitle = itemView.findViewById(R.id.tv_subTitle);
            tv_introduce = itemView.findViewById(R.id.tv_introduce);
        }
    }

}
