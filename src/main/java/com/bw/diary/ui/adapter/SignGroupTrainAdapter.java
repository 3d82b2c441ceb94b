/*
 * Binds a list of group entries to RecyclerView cards, each showing the name, time, leader, a
 * status label, a room-type badge, a live or sign-up count and up to three avatars.
 * onBindViewHolder picks the label from the entry's done, running and joined flags and the current
 * user's mobile, then attaches the same click logic to both the label and the card background. A
 * click on a finished group opens audio playback. Otherwise it reports a getMaiDian event, then
 * either asks AppNetApi.checkEnterRoom whether the chat may be opened or goes to the group details
 * screen. Codes 202 and 203 from that check are passed out through AppUpdateListener.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupListBean;
import com.bw.diary.ui.activity.AudioPlayActivity;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SignGroupTrainAdapter extends RecyclerView.Adapter<SignGroupTrainAdapter.SignGroupViewHolder> {
    /**
     * Used to inflate item views, to load the room-type badge drawables and to read the current
     * user bean inside the click handlers.
     */
    public Context context;
    /**
     * Read by position both during binding and later inside click callbacks. The constructor
     * stores the caller's list reference as is, so both sides see the same list.
     */
    public List<GroupListBean.DataDTO> mData;
    public Activity activity;

    /**
     * Null until setAppUpdateListener is called. While it is null, the 202 and 203 responses from
     * the enter-room check produce no visible result.
     */
    public SignGroupTrainAdapter.AppUpdateListener appUpdateListener;

    public void setAppUpdateListener(SignGroupTrainAdapter.AppUpdateListener appUpdateListener) {
        this.appUpdateListener = appUpdateListener;
    }

    /**
     * A null list is accepted, because getItemCount reports zero for it and setNewData creates a
     * new list.
     */
    public SignGroupTrainAdapter(Context context, List<GroupListBean.DataDTO> data, Activity activity) {
        this.context = context;
        this.activity = activity;
        mData = data;
    }

    /**
     * Refills the existing list in place, so any caller holding the same reference sees the new
     * content. A new list is created only when none exists yet. It does not call
     * notifyDataSetChanged, so the caller must notify the adapter before the RecyclerView redraws.
     * Passing null makes addAll throw a NullPointerException.
     */
    public void setNewData(List<GroupListBean.DataDTO> data) {
        if (mData == null) {
            mData = new ArrayList<>();
            mData.addAll(data);
        } else {
            mData.clear();
            mData.addAll(data);
        }
    }

    @NonNull
    @Override
    public SignGroupTrainAdapter.SignGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view; the RecyclerView attaches the returned view itself.
        View view = View.inflate(context, R.layout.item_sign_group, null);
        return new SignGroupTrainAdapter.SignGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignGroupTrainAdapter.SignGroupViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.name.setText(mData.get(position).getName());
        holder.timeStr.setText(mData.get(position).getTimeStr());
        holder.leader_name.setText(mData.get(position).getLeader().getName());
        // Starts the yp animation on every bind. The running-status block below then either
        // replaces it with sound_wave or cancels it, so a recycled view never keeps the previous
        // item's animation.
        holder.lottieLike.setAnimation(R.raw.yp);
        holder.lottieLike.playAnimation();

        // The card background cycles through three drawables by position. For example, positions
        // 0, 3 and 6 get icon_main_group_one, 1 and 4 get two, and 2 and 5 get three. Because
        // position is never negative, exactly one branch runs, so every recycled card is reset.
        if (position % 3 == 0) {
            holder.bg_llyt.setBackgroundResource(R.drawable.icon_main_group_one);
        }

        if (position % 3 == 1) {
            holder.bg_llyt.setBackgroundResource(R.drawable.icon_main_group_two);
        }

        if (position % 3 == 2) {
            holder.bg_llyt.setBackgroundResource(R.drawable.icon_main_group_three);
        }


        // Status label rules, checked in this order. A finished group shows "回放". A running group
        // shows "加入". A joined user sees "加入" if they are the leader and "已报名" otherwise. A user
        // who has not joined sees "报名" for room type "0" and "免费报名" for room type "1". For any
        // other room type the label is cleared.
        if (mData.get(position).isDone()) {
            holder.status.setText("回放");
            holder.status.setTextColor(0xFF31C5CA);
            holder.status.setBackgroundResource(R.drawable.bg_study_love);
        } else {
            // Every state that is not done shares this background, so it is set once before the
            // label is chosen.
            holder.status.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
            // A running group shows the join label whatever the joined flag says.
            if (mData.get(position).getRunning_status() == 1) {
                holder.status.setText("加入");
                holder.status.setTextColor(0xffffffff);
            } else {
                // Leadership is found by comparing the leader's mobile with the mobile stored for
                // the signed-in user. A null leader mobile would throw here.
                if (mData.get(position).getIsJoined() == 1) {
                    //群主显示加入
                    if (mData.get(position).getLeader().getMobile().equals(UserHelper.getUserMobile(holder.down_name_left.getContext()))) {
                        holder.status.setText("加入");
                        holder.status.setTextColor(0xffffffff);
                    } else {
                        holder.status.setText("已报名");
                        holder.status.setTextColor(0xffffffff);
                    }
                } else {
                    if ("0".equals(mData.get(position).getRoomType())) {
                        holder.status.setText("报名");
                        holder.status.setTextColor(0xffffffff);
                    } else if ("1".equals(mData.get(position).getRoomType())) {
                        holder.status.setText("免费报名");
                        holder.status.setTextColor(0xffffffff);
                    } else {
                        holder.status.setText("");
                        holder.status.setTextColor(0xffffffff);
                    }
                }
            }
        }

        // Running groups show layout_ing, the sound_wave animation and the online count. For
        // example, an onlineMemberNum of 12 gives "12人已加入". Other groups show the onlooker count
        // instead.
        if (mData.get(position).getRunning_status() == 1) {
            holder.layout_ing.setVisibility(View.VISIBLE);
            holder.lottieLike.setAnimation(R.raw.sound_wave);
            holder.lottieLike.playAnimation();
            holder.down_name_left.setText(mData.get(position).getOnlineMemberNum() + "人已加入");
        } else {
            // INVISIBLE rather than GONE keeps the space of layout_ing, so the card layout does
            // not shift between running and idle items.
            holder.layout_ing.setVisibility(View.INVISIBLE);
            // This stops the yp animation that was started at the top of this bind.
            if (holder.lottieLike.isAnimating()) {
                holder.lottieLike.cancelAnimation();
            }
            holder.down_name_left.setText(mData.get(position).getOnlookerNum() + "人已报名");
        }
        //0成长小组   1公开
        if (!TextUtils.isEmpty(mData.get(position).getRoomType())) {
            // Shown only for room types "0" and "1". An empty, null or any other room type hides
            // the badge.
            holder.layout_room_type.setVisibility(View.VISIBLE);
            if (mData.get(position).getRoomType().equals("0")) {
                holder.layout_room_type.setBackground(context.getResources().getDrawable(R.drawable.icon_main_chengzhang));
            } else if (mData.get(position).getRoomType().equals("1")) {
                holder.layout_room_type.setBackground(context.getResources().getDrawable(R.drawable.icon_main_gongkai));
            } else {
                holder.layout_room_type.setVisibility(View.GONE);
            }
        } else {
            holder.layout_room_type.setVisibility(View.GONE);
        }

        // The listener captures the position passed to this bind and reads mData at that index
        // when clicked.
        holder.status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A finished group always goes to audio playback, whatever its label, using the id
                // as a string and the group name.
                if (mData.get(position).isDone()) {
                    AudioPlayActivity.start(view.getContext(), mData.get(position).getId() + "", mData.get(position).getName());
                } else {
                    // The event kid depends on the label text set above: "报名" sends "2" and any
                    // other label sends "3". Both use the same event key and send the group name
                    // as title.
                    if (holder.status.getText().toString().equals("报名")) {
                        HashMap mapDefault = AppNetApi.getMaiDianDefault("bettercare_growth_list_cl");
                        mapDefault.put("kid", "2");
                        mapDefault.put("title", mData.get(position).getName() + "");
                        AppNetApi.getMaiDian(mapDefault, null);
                    } else {
                        HashMap mapDefault = AppNetApi.getMaiDianDefault("bettercare_growth_list_cl");
                        mapDefault.put("kid", "3");
                        mapDefault.put("title", mData.get(position).getName() + "");
                        AppNetApi.getMaiDian(mapDefault, null);
                    }

                    // The leader, or any user whose role is "2", goes straight to the enter-room
                    // check, passing the group id as a string and "1". getUserBean must return a
                    // user with a non-null role for this test to work.
                    if (mData.get(position).getLeader().getMobile().equals(UserHelper.getUserMobile(holder.down_name_left.getContext())) || UserHelper.getUserBean(context).user.role.equals("2")) {
                        AppNetApi.checkEnterRoom(mData.get(position).getId() + "", "1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                // A failed request only shows a toast and leaves the screen
                                // unchanged.
                                ToastUtils.showToast("网络异常，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                // Only codes 200, 202 and 203 lead anywhere. 200 opens the chat
                                // with the room id and the returned joinType. 202 hands v_control
                                // to the listener as a string, and 203 hands it an empty string.
                                // Other codes leave the screen unchanged, and 202 or 203 are
                                // dropped when no listener is set.
                                if (enterRoomBean.getCode() == 200) {
                                    // Both extras are passed as strings, so joinType is converted
                                    // with + "" even though it comes from the response bean.
                                    Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                    intent.putExtra("id", mData.get(position).getId() + "");
                                    intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                    view.getContext().startActivity(intent);
                                } else if (enterRoomBean.getCode() == 202) {
                                    if (appUpdateListener != null) {
                                        appUpdateListener.update(202, enterRoomBean.getV_control() + "");
                                    }
                                } else if (enterRoomBean.getCode() == 203) {
                                    if (appUpdateListener != null) {
                                        appUpdateListener.update(203, "");
                                    }
                                }
                            }
                        });
                    } else {
                        // Any other user may enter the chat only when the group is running and the
                        // user has joined. Every other case opens the details screen.
                        if (mData.get(position).getRunning_status() == 1 && mData.get(position).getIsJoined() == 1) {
                            // Handles the response the same way as the leader branch above: 200
                            // opens the chat, and 202 and 203 go to the listener.
                            AppNetApi.checkEnterRoom(mData.get(position).getId() + "", "1", new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    ToastUtils.showToast("网络异常，请稍后重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                    if (enterRoomBean.getCode() == 200) {
                                        Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                        intent.putExtra("id", mData.get(position).getId() + "");
                                        intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                        view.getContext().startActivity(intent);
                                    } else if (enterRoomBean.getCode() == 202) {
                                        if (appUpdateListener != null) {
                                            appUpdateListener.update(202, enterRoomBean.getV_control() + "");
                                        }
                                    } else if (enterRoomBean.getCode() == 203) {
                                        if (appUpdateListener != null) {
                                            appUpdateListener.update(203, "");
                                        }
                                    }
                                }
                            });
                        } else {
                            // Opens the details screen with the group id as a string and 3.
                            GroupDetailsInActivity.start(view.getContext(), mData.get(position).getId() + "", 3);
                        }
                    }
                }
            }
        });

        // Tapping the card repeats the label's click logic step for step, so any change to one
        // listener must also be made in the other to keep both targets behaving the same.
        holder.bg_llyt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mData.get(position).isDone()) {
                    AudioPlayActivity.start(view.getContext(), mData.get(position).getId() + "", mData.get(position).getName());
                } else {
                    if (holder.status.getText().toString().equals("报名")) {
                        HashMap mapDefault = AppNetApi.getMaiDianDefault("bettercare_growth_list_cl");
                        mapDefault.put("kid", "2");
                        mapDefault.put("title", mData.get(position).getName() + "");
                        AppNetApi.getMaiDian(mapDefault, null);
                    } else {
                        HashMap mapDefault = AppNetApi.getMaiDianDefault("bettercare_growth_list_cl");
                        mapDefault.put("kid", "3");
                        mapDefault.put("title", mData.get(position).getName() + "");
                        AppNetApi.getMaiDian(mapDefault, null);
                    }

                    // Same leader or role "2" test as the label listener.
                    if (mData.get(position).getLeader().getMobile().equals(UserHelper.getUserMobile(holder.down_name_left.getContext())) || UserHelper.getUserBean(context).user.role.equals("2")) {
                        AppNetApi.checkEnterRoom(mData.get(position).getId() + "", "1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                ToastUtils.showToast("网络异常，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                if (enterRoomBean.getCode() == 200) {
                                    Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                    intent.putExtra("id", mData.get(position).getId() + "");
                                    intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                    view.getContext().startActivity(intent);
                                } else if (enterRoomBean.getCode() == 202) {
                                    if (appUpdateListener != null) {
                                        appUpdateListener.update(202, enterRoomBean.getV_control() + "");
                                    }
                                } else if (enterRoomBean.getCode() == 203) {
                                    if (appUpdateListener != null) {
                                        appUpdateListener.update(203, "");
                                    }
                                }
                            }
                        });
                    } else {
                        // Same running-and-joined test as the label listener.
                        if (mData.get(position).getRunning_status() == 1 && mData.get(position).getIsJoined() == 1) {
                            AppNetApi.checkEnterRoom(mData.get(position).getId() + "", "1", new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    ToastUtils.showToast("网络异常，请稍后重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                    if (enterRoomBean.getCode() == 200) {
                                        Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                        intent.putExtra("id", mData.get(position).getId() + "");
                                        intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                        view.getContext().startActivity(intent);
                                    } else if (enterRoomBean.getCode() == 202) {
                                        if (appUpdateListener != null) {
                                            appUpdateListener.update(202, enterRoomBean.getV_control() + "");
                                        }
                                    } else if (enterRoomBean.getCode() == 203) {
                                        if (appUpdateListener != null) {
                                            appUpdateListener.update(203, "");
                                        }
                                    }
                                }
                            });
                        } else {
                            GroupDetailsInActivity.start(view.getContext(), mData.get(position).getId() + "", 3);
                        }
                    }
                }
            }
        });

        // A null or empty avatar list hides the whole avatar frame. Otherwise the first three
        // avatars fill head_iv1 to head_iv3 and any further avatars are not shown. A null or empty
        // URL is passed as "", so GlideUtil falls back to the mine_detaful_head placeholder. For
        // example, ["a", null] shows "a" in head_iv1, the placeholder in head_iv2, and hides
        // head_iv3.
        if (mData.get(position).getAvatars() != null) {
            if (mData.get(position).getAvatars().size() > 0) {
                holder.head_frly.setVisibility(View.VISIBLE);
                if (mData.get(position).getAvatars().size() >= 3) {
                    holder.head_iv3.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(holder.head_iv3, TextUtils.isEmpty(mData.get(position).getAvatars().get(2)) ? "" : mData.get(position).getAvatars().get(2), R.drawable.mine_detaful_head);
                    holder.head_iv2.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(holder.head_iv2, TextUtils.isEmpty(mData.get(position).getAvatars().get(1)) ? "" : mData.get(position).getAvatars().get(1), R.drawable.mine_detaful_head);
                    holder.head_iv1.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(holder.head_iv1, TextUtils.isEmpty(mData.get(position).getAvatars().get(0)) ? "" : mData.get(position).getAvatars().get(0), R.drawable.mine_detaful_head);
                } else if (mData.get(position).getAvatars().size() >= 2) {
                    holder.head_iv3.setVisibility(View.GONE);
                    holder.head_iv2.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(holder.head_iv2, TextUtils.isEmpty(mData.get(position).getAvatars().get(1)) ? "" : mData.get(position).getAvatars().get(1), R.drawable.mine_detaful_head);
                    holder.head_iv1.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(holder.head_iv1, TextUtils.isEmpty(mData.get(position).getAvatars().get(0)) ? "" : mData.get(position).getAvatars().get(0), R.drawable.mine_detaful_head);
                } else if (mData.get(position).getAvatars().size() >= 1) {
                    holder.head_iv3.setVisibility(View.GONE);
                    holder.head_iv2.setVisibility(View.GONE);
                    holder.head_iv1.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(holder.head_iv1, TextUtils.isEmpty(mData.get(position).getAvatars().get(0)) ? "" : mData.get(position).getAvatars().get(0), R.drawable.mine_detaful_head);
                }
            } else {
                holder.head_frly.setVisibility(View.GONE);
            }
        } else {
            holder.head_frly.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, and the list size otherwise.
        return mData == null || mData.size() == 0 ? 0 : mData.size();
    }

    /**
     * Looks up all child views once per inflated item, so binding only sets their content.
     */
    public class SignGroupViewHolder extends RecyclerView.ViewHolder {
        LinearLayout bg_llyt;
        TextView name, leader_name, timeStr, down_name_left;
        FrameLayout head_frly;
        LottieAnimationView lottieLike;
        TextView status;
        CircleImageView head_iv1, head_iv2, head_iv3, head_iv4;
        TextView tv_status;
        RelativeLayout layout_room_type, layout_ing;

        public SignGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            layout_room_type = itemView.findViewById(R.id.layout_room_type);
            layout_ing = itemView.findViewById(R.id.layout_ing);
            bg_llyt = itemView.findViewById(R.id.bg_llyt);
            name = itemView.findViewById(R.id.name);
            leader_name = itemView.findViewById(R.id.leader_name);
            timeStr = itemView.findViewById(R.id.timeStr);
            down_name_left = itemView.findViewById(R.id.down_name_left);
            head_frly = itemView.findViewById(R.id.head_frly);
            lottieLike = itemView.findViewById(R.id.lottieLike);
            status = itemView.findViewById(R.id.status);
            head_iv1 = itemView.findViewById(R.id.head_iv1);
            head_iv2 = itemView.findViewById(R.id.head_iv2);
            head_iv3 = itemView.findViewById(R.id.head_iv3);
            head_iv4 = itemView.findViewById(R.id.head_iv4);
        }
    }

    /**
     * Implemented by the screen that hosts the list. The enter-room response handlers in this
     * adapter are its only callers.
     */
    public interface AppUpdateListener {
        void update(int code, String url);
    }

}
