/*
 * Shows a paged list of groups in a RecyclerView. setNewData fills the list, and onBindViewHolder
 * draws each row from its item and from whether the stored user mobile matches the leader's
 * mobile. The status label and the row background route a click the same way. A finished group
 * opens audio playback and sends a tracking call. A group led by the user, or with status 2, asks
 * the server through checkEnterRoom before opening the chat screen, and every other group opens
 * the details screen.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupListBean;
import com.bw.diary.ui.activity.AudioPlayActivity;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HomeGroupAdapter extends RecyclerView.Adapter<HomeGroupAdapter.MyViewHolder> {

    private Context context;
    /**
     * Rows in display order; onBindViewHolder indexes straight into this list by position, and
     * setNewData notifies the adapter after each change.
     */
    private List<GroupListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public HomeGroupAdapter(Context context) {
        this.context = context;
    }

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    /**
     * Page 1 clears the list first, so a refresh replaces the rows, while any other page appends:
     * 10 rows plus a page 2 of 10 gives 20. A null list makes addAll throw.
     */
    public void setNewData(List<GroupListBean.DataDTO> data, int page) {
        if (page == 1) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewtype) {
        // Inflating with a null root means the layout_* attributes on the item layout's root are
        // not applied.
        View view = View.inflate(context, R.layout.item_home_group, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GroupListBean.DataDTO item = mData.get(position);
        holder.name.setText(item.getName());
        holder.timeStr.setText(item.getTimeStr());
        // When the leader's mobile equals the stored user mobile, the row counts as the user's own
        // group: the avatar strip is hidden and the signed-up and onlooker counts are shown
        // separately.
        if (item. getLeader().getMobile().equals(UserHelper.getUserMobile(holder.down_name_left.getContext()))){
            holder.head_frly.setVisibility(View.GONE);
            holder.down_name_left.setText(item.getOnlineMemberNum()+"人报名,"+item.getOnlookerNum()+"人围观");
        }else {
            holder.head_frly.setVisibility(View.VISIBLE);
            holder.down_name_left.setText(item.getOnlineMemberNum()+item.getOnlookerNum()+"人已报名");
        }
        holder.leader_name.setText(item.getLeader().getName());
        holder.lottieLike.setAnimation(R.raw.yp);
        holder.lottieLike.playAnimation();
        // Backgrounds cycle every three rows; position 4 gives 4 % 3 = 1, so it uses the second
        // drawable.
        if (position%3==0){
            holder.bg_llyt.setBackgroundResource(R.drawable.icon_main_group_one);
        }if(position%3==1){
            holder.bg_llyt.setBackgroundResource(R.drawable.icon_main_group_two);
        }if (position%3==2){
            holder.bg_llyt.setBackgroundResource(R.drawable.icon_main_group_three);
        }

        // Label priority is finished, then status 2, then the joined flag; only a joined row
        // checks leadership to choose between two labels.
        if (item.isDone()){
            holder.status.setText("回放");
            holder.status.setTextColor(0xFF31C5CA);
        }else if(2==item.getStatus()){
            holder.status.setText("加入");
            holder.status.setTextColor(0xFF31C5CA);
        }else {
            if (item.getIsJoined()==1){
                if (item.getLeader().getMobile().equals(UserHelper.getUserMobile(holder.down_name_left.getContext()))){
                    holder.status.setText("进入");
                }else {
                    holder.status.setText("已报名");
                }

                holder.status.setTextColor(0xFF31C5CA);
            }else {
                holder.status.setText("去报名");
                holder.status.setTextColor(0xFF31C5CA);
            }

        }
        // The listener captures this bind's item, so a recycled holder gets a new listener on
        // every bind and acts on its current row.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (item.isDone()) {
                    // Only the status label fires this page event and sends group_title and
                    // group_type; the row background click further down sends kid alone.
                    PointEvent.page_小组回放();
                    AudioPlayActivity.start(view.getContext(), item.getId() + "", item.getName());
                    HashMap<String, String> paramMap = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                    paramMap.put("kid", "3");
                    paramMap.put("group_title", item.getName() + "");
                    // group_type is 2 when roomType is "0". Otherwise it is 4 when the price
                    // string is empty or exactly "0.0" or "0", and 3 in every other case. The
                    // comparison is on strings, so "0.00" gives 3.
                    String type = "3";
                    if ("0".equals(item.getRoomType())) {
                        type = "2";
                    } else {
                        if (TextUtils.isEmpty(item.getSinglePrice()) || item.getSinglePrice().equals("0.0") || item.getSinglePrice().equals("0")) {
                            type = "4";
                        } else {
                            type = "3";
                        }
                    }
                    paramMap.put("group_type", type + "");
                    AppNetApi.getMaiDian(paramMap, null);
                } else {
                    // A leader or a status-2 group must pass the server check before entering the
                    // chat; everyone else gets the details screen.
                    if (item.getLeader().getMobile().equals(UserHelper.getUserMobile(holder.down_name_left.getContext())) || 2 == item.getStatus()) {
                        // A failure shows a toast, and a reply whose code is not 200 leaves the
                        // user on this screen.
                        AppNetApi.checkEnterRoom(item.getId() + "", "1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                Toast.makeText(view.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {

                                // Only code 200 opens the chat, passing the group id and the
                                // joinType from the reply, both as strings.
                                EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                if (bean.getCode() == 200) {
                                    Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                    intent.putExtra("id", item.getId() + "");
                                    intent.putExtra("joinType", bean.getJoinType()+"");
                                    view.getContext().startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // The same details call is made from the row background click, with 3 as
                        // the last argument in both.
                        GroupDetailsInActivity.start(view.getContext(), item.getId() + "" , 3);
                    }
                }
            }
        });
        // The same routing as the status label, so any change to one path needs the same change
        // here.
        holder.bg_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isDone()) {
                    AudioPlayActivity.start(v.getContext(), item.getId() + "", item.getName());
                    HashMap<String, String> paramMap = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                    paramMap.put("kid", "3");
                    AppNetApi.getMaiDian(paramMap, null);
                } else {
                    if (item.getLeader().getMobile().equals(UserHelper.getUserMobile(holder.down_name_left.getContext())) || 2 == item.getStatus()) {
                        AppNetApi.checkEnterRoom(item.getId() + "", "1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                Toast.makeText(v.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onResponse(String response) {

                                EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                if (bean.getCode() == 200) {
                                    Intent intent = new Intent(v.getContext(), ChatGroupActivity.class);
                                    intent.putExtra("id", item.getId() + "");
                                    intent.putExtra("joinType", bean.getJoinType()+"");
                                    v.getContext().startActivity(intent);
                                }
                            }
                        });
                    } else {
                        GroupDetailsInActivity.start(v.getContext(), item.getId() + "" , 3);
                    }
                }
            }
        });
      // All four avatars are hidden first, so a recycled holder keeps no avatars from an earlier
      // row. Each one is shown again only if the list reaches its index; two members show head_iv1
      // and head_iv2.
      holder.head_iv1.setVisibility(View.GONE);
      holder.head_iv2.setVisibility(View.GONE);
      holder.head_iv3.setVisibility(View.GONE);
      holder.head_iv4.setVisibility(View.GONE);
      if (item.getMembers()!=null){

          if (item.getMembers().size()>3){
              holder.head_iv4.setVisibility(View.VISIBLE);
              // TextUtils.isEmpty is also true for null, so a null avatar reaches GlideUtil as an
              // empty string along with the default head drawable.
              GlideUtil.setImage(holder.head_iv4, TextUtils.isEmpty(item.getMembers().get(3).getUser().getAvatar()) ? "" : item.getMembers().get(3).getUser().getAvatar(), R.drawable.mine_detaful_head);
          }if (item.getMembers().size()>2){
            holder.head_iv3.setVisibility(View.VISIBLE);
            GlideUtil.setImage(holder.head_iv3, TextUtils.isEmpty(item.getMembers().get(2).getUser().getAvatar()) ? "" : item.getMembers().get(2).getUser().getAvatar(), R.drawable.mine_detaful_head);
        }
          if (item.getMembers().size()>1){
          holder.head_iv2.setVisibility(View.VISIBLE);
            GlideUtil.setImage(holder.head_iv2, TextUtils.isEmpty(item.getMembers().get(1).getUser().getAvatar()) ? "" : item.getMembers().get(1).getUser().getAvatar(), R.drawable.mine_detaful_head);
        }
          if (item.getMembers().size()>0){
            holder.head_iv1.setVisibility(View.VISIBLE);
            GlideUtil.setImage(holder.head_iv1, TextUtils.isEmpty(item.getMembers().get(0).getUser().getAvatar()) ? "" : item.getMembers().get(0).getUser().getAvatar(), R.drawable.mine_detaful_head);
      }
      }
      // This runs last, so for a finished group it replaces the counts text set above. For any
      // other group it shows the avatar strip again, even when the leader branch hid it.
      if (item.isDone()){
          holder.down_name_left.setText("活动已结束");
          holder.head_frly.setVisibility(View.GONE);
      }else {
          holder.head_frly.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public int getItemCount() {
        // Guards a null list, although the field starts as an empty list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding does no findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView grop_up;
        private TextView name;
        private TextView leader_name;
        private TextView qualification;
        private LottieAnimationView lottieLike;
        private TextView timeStr;
        private TextView down_name_left;
        private CircleImageView head_iv1, head_iv2, head_iv3, head_iv4;
        private TextView status;
        private LinearLayout bg_llyt;
        private FrameLayout head_frly;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            grop_up = itemView.findViewById(R.id.grop_up);
            name = itemView.findViewById(R.id.name);
            leader_name = itemView.findViewById(R.id.leader_name);
            qualification = itemView.findViewById(R.id.qualification);
            timeStr = itemView.findViewById(R.id.timeStr);
            down_name_left = itemView.findViewById(R.id.down_name_left);
            lottieLike = itemView.findViewById(R.id.animation_view);
            status = itemView.findViewById(R.id.status);
            head_iv1 = itemView.findViewById(R.id.head_iv1);
            head_iv2 = itemView.findViewById(R.id.head_iv2);
            head_iv3 = itemView.findViewById(R.id.head_iv3);
            head_iv4 = itemView.findViewById(R.id.head_iv4);
            bg_llyt=itemView.findViewById(R.id.bg_llyt);
            head_frly=itemView.findViewById(R.id.head_frly);
        }
    }

    /**
     * Callback taking a position, a join flag and a type string; the adapter stores it through
     * setPOSClickListener.
     */
    public interface POSClickListener {
        void Pos(int pos, boolean isJoin, String type);
    }

}
