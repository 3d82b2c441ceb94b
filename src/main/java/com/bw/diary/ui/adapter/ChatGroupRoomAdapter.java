/*
 * Lists chat group rooms, showing each room's name, onlooker count, leader avatar and leader name,
 * with a sound-wave animation. The caller can replace or extend the list page by page. Tapping a
 * room asks the server through AppNetApi.checkEnterRoom whether it may be entered, and only a
 * response with code 200 opens ChatGroupRoomActivity with the room id and the join type from that
 * response. The constructor's list is kept and changed in place by setNewData and clearData, so it
 * must be mutable and non-null for those calls.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.chat.view.ChatGroupRoomActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ChatGroupRoomBean;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupListBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChatGroupRoomAdapter extends RecyclerView.Adapter<ChatGroupRoomAdapter.MyViewHolder> {

    public List<ChatGroupRoomBean.DataDTO> dataDTOList;
    private List<GroupListBean.DataDTO> mData = new ArrayList<>();
    Context context;


    private POSClickListener mPOSClickListener;


    public ChatGroupRoomAdapter(Context context, List<ChatGroupRoomBean.DataDTO> dataDTOList) {
        this.context = context;
        this.dataDTOList = dataDTOList;
    }


    public void setPOSClickListener(POSClickListener posClickListener) {
        this.mPOSClickListener = posClickListener;
    }

    /**
     * Page 1 replaces the whole list and any other page number appends. For example, page 1 with
     * 10 rooms followed by page 2 with 10 rooms gives 20 rows. Either way, the whole list is
     * redrawn through notifyDataSetChanged.
     */
    public void setNewData(List<ChatGroupRoomBean.DataDTO> mData, int page) {
        if (page == 1) {
            this.dataDTOList.clear();
            this.dataDTOList.addAll(mData);
        } else {
            this.dataDTOList.addAll(mData);
        }
        notifyDataSetChanged();
    }


    public void clearData() {
        this.dataDTOList.clear();
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_room, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ChatGroupRoomBean.DataDTO data = dataDTOList.get(position);
        holder.tv_room_name.setText(data.getName());
        holder.tv_room_online.setText(data.getOnlookerNum() + "");

        // The animation is set and restarted on every bind, including for recycled holders.
        holder.lottieLike.setAnimation(R.raw.sound_wave);
        holder.lottieLike.playAnimation();

        // Backgrounds cycle in threes by position: 0, 3 and 6 get the first drawable, 1, 4 and 7
        // the second, and 2, 5 and 8 the third. Exactly one check matches, because an adapter
        // position is never negative.
        int count = position % 3;
        if (count == 0) {
            holder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_8_eaf4f4);
        }
        if (count == 1) {
            holder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_8_f9f3f0);
        }
        if (count == 2) {
            holder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_8_eef4fb);
        }
        // A null or empty avatar is passed as an empty string together with the mine_detaful_head
        // drawable. getLeader must not return null, because both this line and the next call
        // methods on it.
        GlideUtil.setImage(holder.head_iv1, (TextUtils.isEmpty(data.getLeader().getAvatar()) ? "" : data.getLeader().getAvatar()), R.drawable.mine_detaful_head);
        holder.tv_name.setText(data.getLeader().getName() + "");

        // The room id comes from the entry captured at bind time, and the role type sent with the
        // check is the literal "1".
        holder.bg_llyt.setOnClickListener(v -> {
            String id = "" + data.getId();
            String roleType = "1";
            AppNetApi.checkEnterRoom(id, roleType, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    EnterRoomBean mEnterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                    // A response whose code is anything other than 200 also does nothing. On
                    // success, the room id and the server's joinType reach the activity as string
                    // extras.
                    if (mEnterRoomBean.getCode() == 200) {
                        Intent intent = new Intent(context, ChatGroupRoomActivity.class);
                        intent.putExtra("id", ""+ data.getId());
                        intent.putExtra("joinType", "" + mEnterRoomBean.getJoinType());
                        context.startActivity(intent);
                    }
                }

            });
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing.
        return dataDTOList == null ? 0 : dataDTOList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout head_frly;

        LottieAnimationView lottieLike;
        TextView tv_room_name;
        TextView tv_room_online;
        ImageView head_iv1;
        LinearLayout bg_llyt;
        TextView  tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            lottieLike = itemView.findViewById(R.id.lottieLike);
            head_frly = itemView.findViewById(R.id.head_frly);
            tv_room_name = itemView.findViewById(R.id.tv_room_name);
            tv_room_online = itemView.findViewById(R.id.tv_room_online);
            head_iv1 = itemView.findViewById(R.id.head_iv1);
            bg_llyt = itemView.findViewById(R.id.bg_llyt);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface POSClickListener {
        void Pos(int pos, boolean create, String temp);
    }

}
