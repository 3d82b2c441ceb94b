/*
 * Shows a paged list of notification messages. Each row gets a sender name, a cleaned-up time, the
 * message content, either a picture or a text excerpt from the related post, an unread badge and a
 * round avatar. setNotifyData either replaces the list for page 1 or appends later pages, then
 * refreshes all rows. When a ModifyMessageListener is set, tapping a row opens a profile, post
 * detail or ticket screen chosen by the entry's toType, then passes the message id to the
 * listener.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.bw.diary.net.okhttputil.bean.NotifyMsgBean;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.TicketActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

public class NotifyMsgAdapter extends RecyclerView.Adapter<NotifyMsgAdapter.NotifyMsgHolder> {
    public List<NotifyMsgBean.DataDTO> data;
    public Context context;
    public ModifyMessageListener modifyMessageListener;

    public void setModifyMessageListener(ModifyMessageListener modifyMessageListener) {
        this.modifyMessageListener = modifyMessageListener;
    }

    /**
     * The list is kept by reference, and setNotifyData clears and appends to it in place. It must
     * therefore be non-null and modifiable, and the caller's own list changes along with it.
     */
    public NotifyMsgAdapter(Context context, List<NotifyMsgBean.DataDTO> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Page 1 starts over and any other page number appends: loading 20 items for page 1 and then
     * 20 for page 2 leaves 40 rows. The same page delivered twice is appended twice.
     */
    public void setNotifyData(List<NotifyMsgBean.DataDTO> data, int page) {
        if (page == 1) {
            this.data.clear();
            this.data.addAll(data);
        } else {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NotifyMsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotifyMsgHolder(LayoutInflater.from(context).inflate(R.layout.item_notify_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotifyMsgHolder holder, int position) {
        // 用户名为空时默认显示系统通知
        holder.notify_name.setText(TextUtils.isEmpty(data.get(position).getByUser()) ? "系统通知" : data.get(position).getByUser());
        if (TextUtils.isEmpty(data.get(position).getCreateAt())) {
            holder.notify_time.setText("");
        } else {
            // Every T in the string is replaced, not only the one separating date and time.
            if (data.get(position).getCreateAt().contains("T")) {
                // 时间中的 T 替换为空格
                holder.notify_time.setText(data.get(position).getCreateAt().replace("T", " ") + "");
            } else {
                holder.notify_time.setText(data.get(position).getCreateAt() + "");
            }

        }

        // String concatenation turns a null content into the visible text null rather than an
        // empty line.
        holder.notify_content.setText(data.get(position).getContent() + "");


        // 有动态图片时显示图片并隐藏文字

        if (!TextUtils.isEmpty(data.get(position).getInblog_image())) {
            // The image takes precedence, so an entry with both an image and excerpt text shows
            // only the image.
            holder.notify_comment.setVisibility(View.GONE);
            holder.notify_img.setVisibility(View.VISIBLE);
            // 如果有图片的 就加载图片
            GlideUtil.loadImg(context, data.get(position).getInblog_image(), ScreenUtils.dip2px(context,3), holder.notify_img);
        } else {
            holder.notify_img.setVisibility(View.GONE);
            // 没图片 也没文字的时候 就隐藏
            if (!TextUtils.isEmpty(data.get(position).getInblog())) {
                holder.notify_comment.setVisibility(View.VISIBLE);
                // 如果有文字注释的 就显示注释
                holder.notify_comment.setText(data.get(position).getInblog() + "");
            } else {
                holder.notify_comment.setVisibility(View.GONE);
            }

        }

        // Visibility is set in both directions because a recycled row may still show the badge
        // from its previous entry.
        if (data.get(position).isRead()) {
             holder.tv_count_item.setVisibility(View.GONE);
        } else {
            holder.tv_count_item.setVisibility(View.VISIBLE);
        }

        // An empty avatar URL falls back to the bundled notification icon, still drawn as a
        // circle.
        if (TextUtils.isEmpty(data.get(position).getAvatar())) {
            GlideUtil.setImageCircle(context, holder.notify_photo, R.drawable.icon_notify_msg);
        } else {
            GlideUtil.setImageCircle(context, holder.notify_photo, data.get(position).getAvatar());
        }

        // The row listener is attached only if a ModifyMessageListener was set before this row was
        // bound; rows bound earlier cannot be tapped until they are rebound. The lambda reads the
        // entry at the position captured here.
        if (modifyMessageListener != null) {
            holder.layout_notify_item.setOnClickListener(view -> {
                if (data != null) {
                    // toType  0 动态详情    1 个人主页     2 TicketActivity
                    if (!TextUtils.isEmpty(data.get(position).getToType()) && data.get(position).getToType().equals("1")) {
                        // 跳转到个人主页
                        Personal2HomeActivity.start(view.getContext(), data.get(position).getByMobile());
                        holder.getLayoutPosition();
                        // In each of the three branches the screen starts first and the listener
                        // then receives the message id. A toType other than 0, 1 or 2, or an empty
                        // one, opens nothing and skips the listener.
                        modifyMessageListener.modifyMessage(data.get(position).getId());
                    } else if (!TextUtils.isEmpty(data.get(position).getToType()) && data.get(position).getToType().equals("0")) {
                        // 跳转到动态详情
                        context.startActivity(new Intent(context, DTDetailActivity.class)
                                .putExtra("type", "2")
                                .putExtra("isMood", data.get(position).getToType())
                                .putExtra("id", data.get(position).getInblog_id()));
                        holder.getLayoutPosition();
                        modifyMessageListener.modifyMessage(data.get(position).getId());
                    } else if (!TextUtils.isEmpty(data.get(position).getToType()) && data.get(position).getToType().equals("2")) {
                        // 跳转到 TicketActivity
                        context.startActivity(new Intent(context, TicketActivity.class));
                        holder.getLayoutPosition();
                        modifyMessageListener.modifyMessage(data.get(position).getId());
                    }


                }

            });
        }


    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is null.
        return data != null && data.size() != 0 ? data.size() : 0;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    class NotifyMsgHolder extends RecyclerView.ViewHolder {
        TextView notify_name, notify_content, notify_time, notify_comment, tv_count_item;
        ImageView notify_photo, notify_img;
        RelativeLayout layout_notify_item;

        public NotifyMsgHolder(@NonNull View itemView) {
            super(itemView);
            notify_name = itemView.findViewById(R.id.notify_name);
            notify_content = itemView.findViewById(R.id.notify_content);
            notify_time = itemView.findViewById(R.id.notify_time);
            notify_comment = itemView.findViewById(R.id.notify_comment);
            notify_photo = itemView.findViewById(R.id.notify_photo);
            notify_img = itemView.findViewById(R.id.notify_img);
            layout_notify_item = itemView.findViewById(R.id.layout_notify_item);
            tv_count_item = itemView.findViewById(R.id.tv_count_item);

        }
    }

    /**
     * Receives the id of the tapped message after its target screen has been started.
     */
    public interface ModifyMessageListener {
        void modifyMessage(String id);
    }
}
