/*
 * Shows the big icons of the emoji group returned by EmojiconExampleGroupData.getAllData as image
 * rows, and reports a tapped emoji to the registered listener. The group is loaded once in the
 * constructor, and both binding and the row count read its emoji list, so the adapter's size is
 * fixed by that group.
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

public class ChatGroupEmjAdapter extends RecyclerView.Adapter<ChatGroupEmjAdapter.ChatGroupHolder> {

    public Context context;
    public EaseEmojiconGroupEntity data;


    public ChatGroupEmjAdapter(Context context) {
        this.data = EmojiconExampleGroupData.getAllData();
        this.context = context;
        LogUtils.e("我进来了");
    }

    public EmjOnClickListener emjOnClickListener;

    public void setEmjOnClickListener(EmjOnClickListener emjOnClickListener) {
        this.emjOnClickListener = emjOnClickListener;
    }

    @Override
    public ChatGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatGroupHolder(LayoutInflater.from(context).inflate(R.layout.item_emjio_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatGroupHolder holder, int position) {
        GlideUtil.setImage(context,holder.iv_emj, data.getEmojiconList().get(position).getBigIcon());

        // The click handler is attached only if a listener is already set when the row binds, so
        // setEmjOnClickListener has to be called before rows are shown. Rows bound while it is
        // null get no new handler.
        if (null != emjOnClickListener) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured, so the reported emoji
                // follows the row's current place in the layout.
                int pos = holder.getLayoutPosition();
                emjOnClickListener.emoj(data.getEmojiconList().get(pos));
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.getEmojiconList().size();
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
}
