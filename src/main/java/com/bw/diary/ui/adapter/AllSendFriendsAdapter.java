/*
 * Shows a paged list of messages sent to many friends, each row with the send time, recipient
 * names, message text, recipient count and a resend control. The list passed to the constructor is
 * kept by reference, so setNewData changes the caller's list in place before redrawing every row.
 * A tap on the resend control hands that row's data to the listener set through
 * setSelectFriendsOnClickListener, and nothing happens when none is set.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.SendAllMsgBean;

import java.util.List;

public class AllSendFriendsAdapter extends RecyclerView.Adapter<AllSendFriendsAdapter.SendFriendsViewHolder> {

    private Context context;
    public List<SendAllMsgBean.Data> data;
    private SelectFriendsOnClickListener selectFriendsOnClickListener;

    public void setSelectFriendsOnClickListener(SelectFriendsOnClickListener selectFriendsOnClickListener) {
        this.selectFriendsOnClickListener = selectFriendsOnClickListener;
    }

    public AllSendFriendsAdapter(Context context, List<SendAllMsgBean.Data> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Page 1 clears the list before adding, so a refresh replaces the rows; any other page number
     * appends. For example, 10 rows plus page 2 with 10 items gives 20 rows, and page 1 with 5
     * items then leaves 5.
     */
    public void setNewData(List<SendAllMsgBean.Data> mData, int page) {
        if (page == 1) {
            this.data.clear();
            this.data.addAll(mData);
        } else {
            this.data.addAll(mData);
        }
        notifyDataSetChanged();
    }

    @Override
    public SendFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SendFriendsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_all_send_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(SendFriendsViewHolder holder, int position) {

        // Only the first row shows the divider; others hide it explicitly, because a recycled
        // holder may still be showing it from an earlier bind.
        if (position == 0) {
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.GONE);
        }
        // Concatenating with "" turns a null field into the text "null" instead of throwing.
        holder.time.setText(data.get(position).createAt + "");
        holder.name.setText(data.get(position).nameStr + "");
        holder.content.setText(data.get(position).content + "");
        holder.count.setText("已发送消息给" + data.get(position).count + "位朋友：");
        holder.tv_again.setOnClickListener(view -> {
            if (selectFriendsOnClickListener != null) {
                // The position is read when the click happens rather than captured at bind time,
                // so the row passed on matches where the holder is now laid out.
                int pos = holder.getLayoutPosition();
                selectFriendsOnClickListener.selectFriend(data.get(pos));
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 rows.
        return data != null && data.size() != 0 ? data.size() : 0;
    }

    static class SendFriendsViewHolder extends RecyclerView.ViewHolder {
        private TextView name, time, count, content, tv_again;
        private View view_line;

        public SendFriendsViewHolder(View itemView) {
            super(itemView);
            tv_again = itemView.findViewById(R.id.tv_again);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
            view_line = itemView.findViewById(R.id.view_line);
        }

    }

    public interface SelectFriendsOnClickListener {
        void selectFriend(SendAllMsgBean.Data friend);
    }

}
