/*
 * Shows a list of EaseEmojicon entries supplied by the caller as small images, and reports a
 * tapped entry to the registered listener. Each row's picture is chosen by drawable_Id, which maps
 * the entry's identity code to a bundled drawable and loads it through GlideUtil. The emoji's own
 * icon fields are not read for display. The constructor stores the caller's list and uses it for
 * the row count, so later changes to that list show only after the adapter is notified.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.EaseEmojicon;
import com.bw.diary.R;
import com.bw.diary.im.chat.model.EmojiconExampleGroupData;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LogUtils;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.List;

public class ChatGroupEmjCommonAdapter extends RecyclerView.Adapter<ChatGroupEmjCommonAdapter.ChatGroupHolder> {

    public Context context;
    public EaseEmojiconGroupEntity data;
    public List<EaseEmojicon> easeEmojiconList;


    public ChatGroupEmjCommonAdapter(Context context,List<EaseEmojicon> easeEmojiconList) {
        this.data = EmojiconExampleGroupData.getAllData();
        this.context = context;
        this.easeEmojiconList=easeEmojiconList;
        // Calling size here makes a null list fail at construction rather than on the first layout
        // pass.
        LogUtils.e("drawable==========="+easeEmojiconList.size());
    }

    public EmjOnClickListener emjOnClickListener;

    public void setEmjOnClickListener(EmjOnClickListener emjOnClickListener) {
        this.emjOnClickListener = emjOnClickListener;
    }

    @Override
    public ChatGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the item_emjio_group_common layout, which is not the item_emjio_group layout
        // that ChatGroupEmjAdapter inflates.
        return new ChatGroupHolder(LayoutInflater.from(context).inflate(R.layout.item_emjio_group_common, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatGroupHolder holder, int position) {
        // Only the identity code decides the picture; drawable_Id holds the table that maps codes
        // to drawables.
        drawable_Id(easeEmojiconList.get(position).getIdentityCode(),holder.iv_emj);

        // The handler is attached only when a listener exists at bind time. On click it reads the
        // holder's layout position, so the reported entry matches the row's current place even
        // after the list has shifted.
        if (null != emjOnClickListener) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition();
                emjOnClickListener.emoj(easeEmojiconList.get(pos));
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the supplied list directly, so the list must not be null here.
        return easeEmojiconList.size();
    }

    class ChatGroupHolder extends RecyclerView.ViewHolder {
        ImageView iv_emj;

        public ChatGroupHolder(View itemView) {
            super(itemView);
            iv_emj = itemView.findViewById(R.id.iv_emj);
        }
    }

    public interface EmjOnClickListener {
        void emoj(EaseEmojicon emojicon);
    }

    /**
     * Picks a drawable by an exact, case-sensitive match on the identity code and hands it to
     * GlideUtil.setImage for the given view. Codes em1001 to em1016 map to icon_emo_small_001 to
     * icon_emo_small_016, and em2001 to em2032 map to icon_emo_gif_001 to icon_emo_gif_032,
     * keeping the last three digits. For example, em1009 loads icon_emo_small_009 and em2024 loads
     * icon_emo_gif_024. That gives 48 known codes: 16 small ones and 32 gif ones.
     */
    public void drawable_Id(String emoj_id,ImageView iv_emj ) {
        LogUtils.e("emoj_id------------------" + emoj_id);
        // A null code throws NullPointerException here, as switching on a null String does in
        // Java. A code with no case, such as em1017 or em2033, makes no load call, so the view
        // keeps its previous image; for a recycled row, that is the picture of the entry bound
        // before it.
        switch (emoj_id) {
            case "em1001":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_001);
                break;
            case "em1002":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_small_002);
                break;
            case "em1003":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_003);
                break;
            case "em1004":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_004);
                break;
            case "em1005":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_005);
                break;
            case "em1006":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_006);
                break;
            case "em1007":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_007);
                break;
            case "em1008":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_008);
                break;
            case "em1009":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_small_009);
                break;
            case "em1010":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_010);
                break;
            case "em1011":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_011);
                break;
            case "em1012":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_012);
                break;
            case "em1013":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_013);
                break;
            case "em1014":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_014);
                break;
            case "em1015":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_small_015);
                break;
            case "em1016":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_small_016);
                break;
            // From here on, the em2xxx codes use the gif drawable set instead of the small set.
            case "em2001":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_001);
                break;
            case "em2002":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_002);
                break;
            case "em2003":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_003);
                break;
            case "em2004":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_004);
                break;
            case "em2005":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_005);
                break;
            case "em2006":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_006);
                break;
            case "em2007":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_007);
                break;
            case "em2008":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_008);
                break;
            case "em2009":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_009);
                break;
            case "em2010":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_010);
                break;
            case "em2011":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_011);
                break;
            case "em2012":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_012);
                break;
            case "em2013":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_013);
                break;
            case "em2014":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_014);
                break;
            case "em2015":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_015);
                break;
            case "em2016":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_016);
                break;
            case "em2017":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_017);
                break;
            case "em2018":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_018);
                break;
            case "em2019":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_019);
                break;
            case "em2020":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_020);
                break;
            case "em2021":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_021);
                break;
            case "em2022":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_022);
                break;
            case "em2023":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_023);
                break;
            case "em2024":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_024);
                break;
            case "em2025":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_025);
                break;
            case "em2026":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_026);
                break;
            case "em2027":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_027);
                break;
            case "em2028":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_028);
                break;
            case "em2029":
                GlideUtil.setImage(context,iv_emj,R.drawable.icon_emo_gif_029);
                break;
            case "em2030":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_030);
                break;
            case "em2031":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_031);
                break;
            case "em2032":
                GlideUtil.setImage(context,iv_emj, R.drawable.icon_emo_gif_032);
                break;
        }
    }
}
