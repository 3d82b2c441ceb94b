/*
 * Shows template rows as editable text fields and gathers typed text into a map from row id to
 * text. The constructor or setData fills the row list and the map. Each bind swaps the holder's
 * old TextWatcher, found in the edit field's tag, for a new one that writes edits into the map
 * only. The last row's bottom margin comes from a dp value set through setMargins. Callers read
 * answers with getMapData and reset them with setMapClear; row 0 alone shows the subtitle and
 * introduction.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.WriteBean;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.widget.MyAppCompatEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaryMuBanKeChengAdapter extends RecyclerView.Adapter<DiaryMuBanKeChengAdapter.MuBanHolder> {
    /**
     * Rows read on each bind for id, title, hint and content; edits here are not written back into
     * these objects.
     */
    public List<WriteBean.MuBanContent> content_json;
    public Context context;
    /**
     * Answers keyed by row id; with duplicate ids one entry remains, set by the later row or the
     * latest edit.
     */
    public Map<String, String> map = new HashMap<>();//答案map
    public String subTitle;
    public String introduce;
    /**
     * Scratch reference to the edit field's layout params, overwritten on every bind.
     */
    public ViewGroup.MarginLayoutParams params;
    /**
     * Bottom margin in dp for the last row, 100 unless setMargins replaces it.
     */
    private int height = 100;

    public DiaryMuBanKeChengAdapter(Context context, List<WriteBean.MuBanContent> content_json, String subTitle, String introduce) {
        this.context = context;
        this.content_json = content_json;
        this.subTitle = subTitle;
        this.introduce = introduce;
        if(content_json != null && content_json.size() > 0){
           for(int i = 0; i< content_json.size();i++){
               // Each answer starts from the row's content, with null stored as an empty string,
               // so the map has an entry per row id before any typing.
               map.put(content_json.get(i).id, content_json.get(i).content == null ? "" : content_json.get(i).content);
           }
        }
        LogUtils.e("map------------------" + map);
    }

    /**
     * 设置内容
     */
    public void setData(List<WriteBean.MuBanContent> content_json) {
        // this.content_json is the list passed to the constructor, if one was given, so clearing
        // and refilling it also changes the caller's list.
        List<WriteBean.MuBanContent> rows = new ArrayList<>(content_json);
        // The argument is already copied into rows, so handing the adapter its own list still
        // refills it rather than leaving it empty; a null argument throws at that copy.
        if (this.content_json == null) {
            this.content_json = new ArrayList<>();
        }
        if (this.content_json != null && this.content_json.size() >0) {
            this.content_json.clear();
        }
        if (map != null && map.size() > 0) {
            map.clear();
        }
        this.content_json.addAll(rows);
        if (this.content_json != null && this.content_json.size() > 0) {
            for (int i = 0; i < this.content_json.size(); i++) {
                // Here each id is seeded with an empty string regardless of the rows' content,
                // unlike the constructor, so answers start blank after setData.
                map.put(this.content_json.get(i).id,"");
            }
        }
        LogUtils.e("map1------------------" + map);
        LogUtils.e("map2------------------" + map.size());
        notifyDataSetChanged();
    }

    /**
     * 设置底部Margins
     */
    public void setMargins(int margins) {
        // The value goes through dp2px at bind time, so setMargins(50) gives the last row a 50 dp
        // bottom margin. notifyDataSetChanged rebinds the rows so the change appears.
        this.height = margins;
        notifyDataSetChanged();
    }

    /**
     * 获取答案数据
     */
    public Map<String, String> getMapData() {
        // The live map is returned, not a copy, so later edits still change it; an empty map comes
        // back as null.
        if (map != null && map.size() > 0) {
            return map;
        }
        return null;
    }

    /**
     * 清空map
     */
    public void setMapClear(){
        // After this, getMapData returns null until a field is edited. The rebind sets each
        // field's text while no watcher is attached, so the map is not refilled.
        if(map != null)
            map.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiaryMuBanKeChengAdapter.MuBanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for every row; viewType is not used.
        return new MuBanHolder(LayoutInflater.from(context).inflate(R.layout.item_write_muban, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiaryMuBanKeChengAdapter.MuBanHolder holder, int position) {
        // Subtitle and introduction belong to the first row only. Other rows hide both views,
        // which also clears a recycled holder that last showed row 0.
        if(position == 0){
            if(!TextUtils.isEmpty(subTitle)){
                holder.tv_subTitle.setText(""+subTitle);
                holder.tv_subTitle.setVisibility(View.VISIBLE);
            }else {
                holder.tv_subTitle.setText("");
                holder.tv_subTitle.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(introduce)){
                holder.tv_introduce.setText(""+introduce);
                holder.tv_introduce.setVisibility(View.VISIBLE);
            }else {
                holder.tv_introduce.setText("");
                holder.tv_introduce.setVisibility(View.GONE);
            }
        }else {
            holder.tv_subTitle.setVisibility(View.GONE);
            holder.tv_introduce.setVisibility(View.GONE);
        }
        // The last row gets `height` as its bottom margin, and other rows are reset to 0.
        // Position 0 is included, so a single row also gets the bottom space.
        if(position == content_json.size()-1){
            params = (ViewGroup.MarginLayoutParams) holder.et_muban.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(context,height);
            holder.et_muban.setLayoutParams(params);
        }else {
            params = (ViewGroup.MarginLayoutParams) holder.et_muban.getLayoutParams();
            params.bottomMargin = DensityUtils.dp2px(context,0);
            holder.et_muban.setLayoutParams(params);
        }

        // Drops the watcher left from this holder's previous bind before the setText calls below.
        // Otherwise those calls would write this row's text into the map under the earlier row's
        // id.
        if (holder.et_muban.getTag() instanceof TextWatcher) {
            holder.et_muban.removeTextChangedListener((TextWatcher) holder.et_muban.getTag());
        }

        // Icon choice cycles every four rows: position 7 gives 7 % 4 = 3, the fourth icon.
        if(position % 4 == 0){
            holder.img_muban.setImageResource(R.drawable.icon_muban_one);
        }else if(position % 4 == 1){
            holder.img_muban.setImageResource(R.drawable.icon_muban_two);
        }else if(position % 4 == 2){
            holder.img_muban.setImageResource(R.drawable.icon_muban_three);
        }else if(position % 4 == 3){
            holder.img_muban.setImageResource(R.drawable.icon_muban_four);
        }
        holder.et_muban.setText("");
        // Present titles get a five-space prefix; an empty or null title shows nothing.
        holder.tv_title.setText(TextUtils.isEmpty(content_json.get(position).title)? "" : "     " + content_json.get(position).title);
        if(!TextUtils.isEmpty(content_json.get(position).title)){
            // Posted because line count is only known after the title is laid out. A wrapped title
            // gives the icon a 4 dp top margin, a single line gives 2 dp.
            holder.tv_title.post(new Runnable() {
                @Override
                public void run() {
                    if(holder.tv_title.getLineCount() >1){
                        DensityUtils.setMargins(holder.img_muban,0,DensityUtils.dp2px(context,4),0,0);
                    }else {
                        DensityUtils.setMargins(holder.img_muban,0,DensityUtils.dp2px(context,2),0,0);
                    }
                }
            });
        }else {
            // Reset to 0 so a recycled holder does not keep the margin from an earlier titled row.
            DensityUtils.setMargins(holder.img_muban,0,0,0,0);
        }
        holder.et_muban.setHint(TextUtils.isEmpty(content_json.get(position).hint)? "" : content_json.get(position).hint);
        // The field is refilled from the row's content. The watcher below updates only the map, so
        // the rows keep the content they were loaded with, and a rebind shows that content.
        holder.et_muban.setText(TextUtils.isEmpty(content_json.get(position).content)? "" : content_json.get(position).content);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the full field text on every change, keyed by the id of the row captured
                // when this watcher was created.
                map.put(content_json.get(position).id, holder.et_muban.getText().toString());
                LogUtils.e("afterTextChanged-----------------------" + map.toString());
            }
        };
        holder.et_muban.addTextChangedListener(textWatcher);
        // Saved in the tag so the next bind of this holder can remove it.
        holder.et_muban.setTag(textWatcher);
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null or empty list.
        return content_json == null || content_json.size() == 0 ? 0 : content_json.size();
    }

    class MuBanHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_subTitle, tv_introduce;
        ImageView img_muban;
        MyAppCompatEditText et_muban;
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
