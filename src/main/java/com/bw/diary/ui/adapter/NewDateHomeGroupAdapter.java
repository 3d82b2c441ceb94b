/*
 * Shows group rooms as cards in a list: name, time, leader, online count, a looping animation, a
 * status label and up to four member avatars. Each tap on a card goes one of two ways. For status
 * 1, 2, 3, 5 or 7 it opens the group details screen directly. For any other status it first asks
 * the server through AppNetApi.checkEnterRoom, and opens the group chat only if the reply code is
 * 200. The list passed to the constructor is used as is; the adapter has no way of its own to
 * replace it.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupListBean;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;

import java.util.List;

import okhttp3.Call;

public class NewDateHomeGroupAdapter extends RecyclerView.Adapter<NewDateHomeGroupAdapter.MyViewHolder> {

    /**
     * Backing list read by onBindViewHolder and getItemCount; when null, the count is 0 and no
     * rows are bound.
     */
    private List<GroupListBean.DataDTO> mData;
    private POSClickListener mPOSClickListener;
    private Context context;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    /**
     * Keeps the caller's list and context; the context is used later to inflate every row.
     */
    public NewDateHomeGroupAdapter(List<GroupListBean.DataDTO> list,Context context) {
        mData = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null root, so the layout_ attributes on the item layout's root are not
        // applied against the RecyclerView parent.
        View view = View.inflate(context,R.layout.item_home_group, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each call binds the row at position from scratch, because RecyclerView hands back
        // holders that last showed another item.
        final GroupListBean.DataDTO item = mData.get(position);

        holder.name.setText(item.getName());
        holder.timeStr.setText(item.getTimeStr());
        // A null member list counts as zero, so a group without members shows 0 followed by the
        // fixed suffix rather than failing.
        holder.down_name_left.setText((item.getMembers() == null ? 0 : item.getMembers().size()) + "人在线");
        holder.leader_name.setText(item.getLeader().getName());

        // The animation is set and restarted on every bind, so a recycled row replays it from the
        // start.
        holder.lottieLike.setAnimation(R.raw.yp);
        holder.lottieLike.playAnimation();

        int index= position % 3;

        // Statuses 1 to 6 each set their own label; any other status shows no label. 4 and 6 are
        // grey (0xFF999999); the rest use 0xFF31C5CA.
        holder.status.setText("");
        if (1 == item.getStatus()) {//报名中
            holder.status.setText("报名中");
            holder.status.setTextColor(0xFF31C5CA);
        }

        if (2 == item.getStatus()) {//已开始，可围观
            holder.status.setText("已开始，可围观");
            holder.status.setTextColor(0xFF31C5CA);
        }

        if (3 == item.getStatus()) {//已报名，可进入
            holder.status.setText("已报名，可进入");
            holder.status.setTextColor(0xFF31C5CA);
        }

        if (4 == item.getStatus()) {//已报名
            holder.status.setText("已报名");
            holder.status.setTextColor(0xFF999999);
        }

        if (5 == item.getStatus()) {//未开始，可围观
            holder.status.setText("未开始，可围观");
            holder.status.setTextColor(0xFF31C5CA);
        }

        if (6 == item.getStatus()) {//未开始
            holder.status.setText("未开始");
            holder.status.setTextColor(0xFF999999);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Status 7 has no label above, but it still opens the details screen; statuses 4
                // and 6 and any unknown value fall through to the server check.
                if (1 == item.getStatus()
                        || 2 == item.getStatus()
                        || 3 == item.getStatus()
                        || 5 == item.getStatus()
                        || 7 == item.getStatus()
                ) {

                    // The id goes through as a string, and the fixed 1 is passed as the screen's
                    // third argument.
                    GroupDetailsInActivity.start(view.getContext(), item.getId() + "", 1);

                    return;
                }

                // The room check is asynchronous; the item and view captured by the click are read
                // again when the reply arrives.
                AppNetApi.checkEnterRoom(item.getId() + "", "1", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // The reply is parsed into EnterRoomBean; only code 200 opens the chat,
                        // and any other code does nothing.
                        EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                        int success = enterRoomBean.getCode();
                        if (success == 200) {
                            Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                            intent.putExtra("id", item.getId() + "");
                            // The server's joinType is passed on to the chat screen as a string,
                            // next to the group id.
                            intent.putExtra("joinType",  enterRoomBean.getJoinType() + "");
                            view.getContext().startActivity(intent);
                        }
                    }
                });
            }
        });

        // All four avatar slots are hidden first, so a recycled row never keeps faces from the
        // group it showed before.
        holder.head_iv1.setVisibility(View.GONE);
        holder.head_iv2.setVisibility(View.GONE);
        holder.head_iv3.setVisibility(View.GONE);
        holder.head_iv4.setVisibility(View.GONE);
        if (item.getMembers() != null) {

            // Slot n shows the member at index n-1, and each check stands alone. With 2 members,
            // only size > 1 and size > 0 hold, so head_iv2 and head_iv1 show and slots 3 and 4
            // stay hidden.
            if (item.getMembers().size() > 3) {
                holder.head_iv4.setVisibility(View.VISIBLE);
                // An empty avatar is passed on as an empty string, with mine_detaful_head as the
                // fallback image for GlideUtil.
                GlideUtil.setImage(holder.head_iv4, TextUtils.isEmpty(item.getMembers().get(3).getUser().getAvatar()) ? "" : item.getMembers().get(3).getUser().getAvatar(), R.drawable.mine_detaful_head);
            }

            if (item.getMembers().size() > 2) {
                holder.head_iv3.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv3, TextUtils.isEmpty(item.getMembers().get(2).getUser().getAvatar()) ? "" : item.getMembers().get(2).getUser().getAvatar(), R.drawable.mine_detaful_head);
            }

            if (item.getMembers().size() > 1) {
                holder.head_iv2.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv2, TextUtils.isEmpty(item.getMembers().get(1).getUser().getAvatar()) ? "" : item.getMembers().get(1).getUser().getAvatar(), R.drawable.mine_detaful_head);
            }

            if (item.getMembers().size() > 0) {
                holder.head_iv1.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv1, !TextUtils.isEmpty(item.getMembers().get(0).getUser().getAvatar()) ? item.getMembers().get(0).getUser().getAvatar() : "", R.drawable.mine_detaful_head);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        void Pos(int pos, boolean name, String mobile);
    }

    /**
     * Looks up each child view once when the row is inflated, so binding does no view searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView leader_name;
        private TextView qualification;
        private LottieAnimationView lottieLike;
        private TextView timeStr;
        private TextView down_name_left;
        private TextView status;
        private TextView go;
        private ImageView grop_up;
        private CircleImageView head_iv1;
        private CircleImageView head_iv2;
        private CircleImageView head_iv3;
        private CircleImageView head_iv4;
        private LinearLayout bg_llyt;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            leader_name = view.findViewById(R.id.leader_name);
            qualification = view.findViewById(R.id.qualification);
            lottieLike = view.findViewById(R.id.animation_view);
            timeStr = view.findViewById(R.id.timeStr);
            down_name_left = view.findViewById(R.id.down_name_left);
            status = view.findViewById(R.id.status);
            go = view.findViewById(R.id.go);
            grop_up = view.findViewById(R.id.grop_up);
            head_iv1 = view.findViewById(R.id.head_iv1);
            head_iv2 = view.findViewById(R.id.head_iv2);
            head_iv3 = view.findViewById(R.id.head_iv3);
            head_iv4 = view.findViewById(R.id.head_iv4);
            bg_llyt = view.findViewById(R.id.bg_llyt);

        }
    }
}
