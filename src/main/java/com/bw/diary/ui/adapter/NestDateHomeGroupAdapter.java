/*
 * Shows group cards from a list handed in at construction. Each card shows the name, the time
 * text, an online count taken from the member list size, the leader name, a Lottie animation, a
 * status label and up to four member avatars. A tap routes by status: statuses 1, 2, 3, 5 and 7
 * open GroupDetailsInActivity, and any other status first calls checkEnterRoom. On a response code
 * of 200, that call opens ChatGroupActivity with the group id and the returned joinType.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class NestDateHomeGroupAdapter extends RecyclerView.Adapter<NestDateHomeGroupAdapter.MyViewHolder> {

    /**
     * Holds the caller's list reference, not a copy. Changes the caller makes show up after a
     * notify call, and a null list gives zero rows.
     */
    private List<GroupListBean.DataDTO> mData;
    /**
     * Stored context used only to inflate item views.
     */
    private Context context;

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener posClickListener) {
        this.mPOSClickListener = posClickListener;
    }

    /**
     * The list and context must be supplied together. There is no setter to swap the list later.
     */
    public NestDateHomeGroupAdapter(List<GroupListBean.DataDTO> mData, Context context) {

        this.mData = mData;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not resolved
        // against the RecyclerView, so default layout params apply.
        View view = View.inflate(context, R.layout.item_home_group, null);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GroupListBean.DataDTO dataDTO = mData.get(position);

        holder.name.setText(dataDTO.getName());

        holder.timeStr.setText(dataDTO.getTimeStr());
        // The online count is the member list size, and a null list counts as 0. For example, 3
        // members show 3人在线.
        holder.down_name_left.setText((dataDTO.getMembers() == null ? 0 : dataDTO.getMembers().size())+"人在线");
        // getLeader must be non-null, since its name is read unconditionally.
        holder.leader_name.setText(dataDTO.getLeader().getName());
        // The animation is set and started on every bind, so a recycled row restarts it from the
        // beginning.
        holder.lottieLike.setAnimation(R.raw.yp);
        holder.lottieLike.playAnimation();

        // Statuses 1 to 6 each set a label. Teal marks states that can be joined or watched, and
        // grey marks 4 and 6. Any other status leaves the label empty.
        holder.status.setText("");
        if (1 == dataDTO.getStatus()) {
            holder.status.setText("报名中");
            holder.status.setTextColor(Color.parseColor("#FF31C5CA"));
        }
        if (2 == dataDTO.getStatus()) {
            holder.status.setText("已开始，可围观");
            holder.status.setTextColor(Color.parseColor("#FF31C5CA"));
        }
        if (3 == dataDTO.getStatus()) {
            holder.status.setText("已报名，可进入");
            holder.status.setTextColor(Color.parseColor("#FF31C5CA"));
        }
        if (4 == dataDTO.getStatus()) {
            holder.status.setText("已报名");
            holder.status.setTextColor(Color.parseColor("#FF999999"));
        }
        if (5 == dataDTO.getStatus()) {
            holder.status.setText("未开始，可围观");
            holder.status.setTextColor(Color.parseColor("#FF31C5CA"));
        }
        if (6 == dataDTO.getStatus()) {
            holder.status.setText("未开始");
            holder.status.setTextColor(Color.parseColor("#FF999999"));
        }
        // Status 7 has no label above but is still routed like the joinable states. Status 4,
        // status 6 and any unlisted value take the room check path.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // status 1.报名中 2.已开始，可围观 3.已报名，可进入 4.已报名 5.未开始，可围观 6.未开始
                if (1 == dataDTO.getStatus() || 2 == dataDTO.getStatus()
                        || 3 == dataDTO.getStatus() || 5 == dataDTO.getStatus() || 7 == dataDTO.getStatus()) {
                    GroupDetailsInActivity.start(view.getContext(), dataDTO.getId() + "", 1);
                } else {
                    // The room check sends the group id with the fixed value "1". A failure
                    // callback and any response code other than 200 both leave the user on this
                    // screen.
                    AppNetApi.checkEnterRoom(dataDTO.getId() + "", "1", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            // getCode is read straight away, so the response must parse into a
                            // non-null EnterRoomBean.
                            EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                            if (enterRoomBean.getCode() == 200) {
                                Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                intent.putExtra("id", dataDTO.getId() + "");
                                // The join type comes from the server response, not from the list
                                // item, and is passed to the chat screen as a string.
                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                view.getContext().startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
        // All four avatar slots are hidden first, so a recycled holder does not keep avatars from
        // a group with more members.
        holder.head_iv1.setVisibility(View.GONE);
        holder.head_iv2.setVisibility(View.GONE);
        holder.head_iv3.setVisibility(View.GONE);
        holder.head_iv4.setVisibility(View.GONE);
        // With N members, the first min(N, 4) slots are shown. For example, 2 members show
        // head_iv1 and head_iv2, and the other two slots stay hidden. Each member's getUser must
        // be non-null, and an empty avatar falls back to the default head drawable.
        if (dataDTO.getMembers() != null) {
            if (dataDTO.getMembers().size() > 3) {
                holder.head_iv4.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv4, TextUtils.isEmpty(dataDTO.getMembers().get(3).getUser().getAvatar()) ? "" : dataDTO.getMembers().get(3).getUser().getAvatar(), R.drawable.mine_detaful_head);
            }
            if (dataDTO.getMembers().size() > 2) {
                holder.head_iv3.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv3, TextUtils.isEmpty(dataDTO.getMembers().get(2).getUser().getAvatar()) ? "" : dataDTO.getMembers().get(2).getUser().getAvatar(), R.drawable.mine_detaful_head);
            }
            if (dataDTO.getMembers().size() > 1) {
                holder.head_iv2.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv2, TextUtils.isEmpty(dataDTO.getMembers().get(1).getUser().getAvatar()) ? "" : dataDTO.getMembers().get(1).getUser().getAvatar(), R.drawable.mine_detaful_head);
            }
            if (dataDTO.getMembers().size() > 0) {
                holder.head_iv1.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv1, TextUtils.isEmpty(dataDTO.getMembers().get(0).getUser().getAvatar()) ? "" : dataDTO.getMembers().get(0).getUser().getAvatar(), R.drawable.mine_detaful_head);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Resolves all card views once when the item is inflated, so binds only set values on cached
     * references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView leader_name;
        private TextView qualification;
        private LottieAnimationView lottieLike;
        private TextView timeStr;
        private TextView down_name_left;
        private TextView status;
        private ImageView grop_up;
        private CircleImageView head_iv1;
        private CircleImageView head_iv2;
        private CircleImageView head_iv3;
        private CircleImageView head_iv4;
        private LinearLayout bg_llyt;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            leader_name = itemView.findViewById(R.id.leader_name);
            qualification = itemView.findViewById(R.id.qualification);
            lottieLike = itemView.findViewById(R.id.animation_view);
            timeStr = itemView.findViewById(R.id.timeStr);
            down_name_left = itemView.findViewById(R.id.down_name_left);
            status = itemView.findViewById(R.id.status);
            grop_up = itemView.findViewById(R.id.grop_up);
            head_iv1 = itemView.findViewById(R.id.head_iv1);
            head_iv2 = itemView.findViewById(R.id.head_iv2);
            head_iv3 = itemView.findViewById(R.id.head_iv3);
            head_iv4 = itemView.findViewById(R.id.head_iv4);
            bg_llyt = itemView.findViewById(R.id.bg_llyt);
        }
    }

    public interface POSClickListener {
        /**
         * Callback shape with a position, a selection flag and a type string. This adapter never
         * invokes it, though a listener can be set through setPOSClickListener.
         */
        void Pos(int pos, boolean isSelect, String type);
    }
}
