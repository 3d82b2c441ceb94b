/*
 * Shows a RecyclerView list of group sessions, each inflated from item_sign_group, and sends taps
 * either to playback, to a room-entry check on the server, or to a group details screen.
 * onBindViewHolder fills each row from the shared mData list and works out the status label, card
 * background, room-type badge, headcount text and up to three avatars. The status button and the
 * whole card each get a click listener that records an analytics event, then picks the route from
 * the row's done flag, the leader's mobile, the user role, the running state and the joined flag.
 * Room-entry replies with code 200 open the chat screen, and codes 202 and 203 go to the
 * AppUpdateListener, which must be set before taps happen or those replies are dropped.
 */
package com.bw.diary.ui.adapter;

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

/**
 * Every bind and every click handler reads rows from mData by index, so mData must still hold the
 * row at that index when a listener fires.
 */
public class SignGroupAdapter extends RecyclerView.Adapter<SignGroupAdapter.SignGroupViewHolder> {

    /**
     * Holds the list exactly as given to the constructor, or a new ArrayList created by setNewData
     * when it was null; bind and click code index into it directly.
     */
    public List<GroupListBean.DataDTO> mData;
    public Context context;
    public Activity activity;

    /**
     * The list reference is kept without copying, and a null list is accepted because getItemCount
     * reports 0 for it.
     */
    public SignGroupAdapter(Context context, List<GroupListBean.DataDTO> data, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.mData = data;
    }

    /**
     * Replaces the contents in place when a list already exists, so the caller's list given to the
     * constructor is cleared and refilled too. A null argument makes ArrayList.addAll throw.
     * Nothing here tells the RecyclerView to redraw.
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

    @Override
    public SignGroupViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes get no parent to
        // resolve against.
        return new SignGroupViewHolder(View.inflate(context, R.layout.item_sign_group, null));
    }

    @Override
    public void onBindViewHolder(final SignGroupViewHolder holder, final int position) {

        // getLeader() must not return null, because its name is read here and its mobile is read
        // again when choosing the label and the click route.
        holder.name.setText(mData.get(position).getName());
        holder.timeStr.setText(mData.get(position).getTimeStr());
        holder.leader_name.setText(mData.get(position).getLeader().getName());

        // Starts a default animation for every row; running rows swap it for the sound-wave
        // animation below, and other rows cancel it.
        holder.lottieLike.setAnimation(R.raw.yp);
        holder.lottieLike.playAnimation();
        // The background cycles every three rows by position, e.g. position 4 gives 4 % 3 = 1 and
        // uses icon_main_group_two, position 6 gives 0 and uses icon_main_group_one.
        if ((position % 3) == 0) {
            holder.bg_llyt.setBackgroundResource(R.drawable.icon_main_group_one);
        }
        if ((position % 3) == 1) {
            holder.bg_llyt.setBackgroundResource(R.drawable.icon_main_group_two);
        }
        if ((position % 3) == 2) {
            holder.bg_llyt.setBackgroundResource(R.drawable.icon_main_group_three);
        }

        // The label is chosen in a fixed order: a done row is always "回放" whatever else is set,
        // then a running room, then a joined user, then room type and price. For example a row
        // with running_status 1 and isJoined 1 shows "加入" because the running check comes first.
        if (mData.get(position).isDone()) {
            holder.status.setText("回放");
            holder.status.setTextColor(0xFF31C5CA);
            holder.status.setBackgroundResource(R.drawable.bg_study_love);
        } else {
            // Every row that is not done shares this background and white text; only done rows use
            // bg_study_love with 0xFF31C5CA text.
            holder.status.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
            if (mData.get(position).getRunning_status() == 1) {
                holder.status.setText("加入");
                holder.status.setTextColor(0xffffffff);
            } else if (mData.get(position).getIsJoined() == 1) {
                // The leader is recognised by comparing the leader's mobile with the stored user
                // mobile, so a joined leader sees "加入" even before the room is running, while
                // other joined users see "已报名".
                if (!mData.get(position).getLeader().getMobile().equals(UserHelper.getUserMobile(holder.down_name_left.getContext()))) {
                    holder.status.setText("已报名");
                } else {
                    holder.status.setText("加入");
                }
                holder.status.setTextColor(0xffffffff);
            } else {
                // Room type "0" always shows "报名", whatever the price.
                if ("0".equals(mData.get(position).getRoomType())) {
                    holder.status.setText("报名");
                    holder.status.setTextColor(0xffffffff);
                } else if ("1".equals(mData.get(position).getRoomType())) {
                    // For room type "1" an empty or null price, or exactly "0" or "0.0", gives
                    // "免费报名"; any other text, such as "0.00" or "9.9", gives "报名".
                    if (TextUtils.isEmpty(mData.get(position).getSinglePrice())) {
                        holder.status.setText("免费报名");
                        holder.status.setTextColor(0xffffffff);
                    } else if (mData.get(position).getSinglePrice().equals("0") || mData.get(position).getSinglePrice().equals("0.0")) {
                        holder.status.setText("免费报名");
                        holder.status.setTextColor(0xffffffff);
                    } else {
                        holder.status.setText("报名");
                        holder.status.setTextColor(0xffffffff);
                    }
                } else {
                    // Any room type other than "0" or "1", including null, falls back to "报名".
                    holder.status.setText("报名");
                    holder.status.setTextColor(0xffffffff);
                }
            }
        }

        //进行中加入按钮动画包括人数
        if (mData.get(position).getRunning_status() == 1) {
            // layout_ing is shown only for running rows; for other rows it is set INVISIBLE, so it
            // still takes its space and the row height does not change.
            holder.layout_ing.setVisibility(View.VISIBLE);
            //动画
            holder.lottieLike.setAnimation(R.raw.sound_wave);
            // Replaces the default animation set earlier, so running rows only play the sound
            // wave.
            holder.lottieLike.playAnimation();
            //加入群聊的人数
            holder.down_name_left.setText(mData.get(position).getOnlineMemberNum() + "人已加入");
        } else {
            holder.layout_ing.setVisibility(View.INVISIBLE);
            // The default animation was started a few steps earlier in this bind, so this is
            // normally true and non-running rows end with no animation playing.
            if (holder.lottieLike.isAnimating()) {
                holder.lottieLike.cancelAnimation();
            }
            //围观人数
            holder.down_name_left.setText(mData.get(position).getOnlookerNum() + "人已报名");
        }
        //群组类型
        if (!TextUtils.isEmpty(mData.get(position).getRoomType())) {
            // The badge follows slightly different rules from the label: type "0" gets
            // icon_main_chengzhang, type "1" with "0" or "0.0" gets icon_group_mianfei, any other
            // non-empty price gets icon_group_fufei, and type "1" with an empty price hides the
            // badge even though the label reads "免费报名".
            holder.layout_room_type.setVisibility(View.VISIBLE);
            if (mData.get(position).getRoomType().equals("0")) {
                holder.layout_room_type.setBackground(context.getResources().getDrawable(R.drawable.icon_main_chengzhang));
            } else if (mData.get(position).getRoomType().equals("1")) {
                if (TextUtils.isEmpty(mData.get(position).getSinglePrice())) {
                    holder.layout_room_type.setVisibility(View.GONE);
                } else {
                    if (mData.get(position).getSinglePrice().equals("0.0") || mData.get(position).getSinglePrice().equals("0")) {
                        holder.layout_room_type.setBackground(context.getResources().getDrawable(R.drawable.icon_group_mianfei));
                    } else {
                        holder.layout_room_type.setBackground(context.getResources().getDrawable(R.drawable.icon_group_fufei));
                    }
                }
            } else {
                holder.layout_room_type.setVisibility(View.GONE);
            }
        } else {
            holder.layout_room_type.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and uses the position captured at that bind, so it
        // acts on whatever row mData holds at that index when tapped.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData.get(position).isDone()) {
                    // Done rows only open playback with the id as a string and the name; no
                    // analytics event is sent.
                    AudioPlayActivity.start(view.getContext(), mData.get(position).getId() + "", mData.get(position).getName());
                } else {
                    // The analytics kind is chosen from the label text, not from the row data:
                    // only the exact label "报名" sends kid "1", so "免费报名", "加入" and "已报名" all send
                    // kid "2".
                    if (holder.status.getText().toString().equals("报名")) {
                        //报名埋点
                        HashMap map = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                        map.put("kid", "1");
                        map.put("group_title", mData.get(position).getName() + "");
                        String group_type = "";
                        // group_type is "2" for roomType "0". Otherwise it is "4" when the price
                        // is empty or exactly "0" or "0.0", and "3" for any other price. For example,
                        // roomType "1" with price "9.9" gives "3", and price "0.00" also gives "3"
                        // because only an empty price and those two strings match.
                        if ("0".equals(mData.get(position).getRoomType())) {
                            group_type = "2";
                        } else {
                            if (TextUtils.isEmpty(mData.get(position).getSinglePrice()) || mData.get(position).getSinglePrice().equals("0") || mData.get(position).getSinglePrice().equals("0.0")) {
                                group_type = "4";
                            } else {
                                group_type = "3";
                            }
                        }
                        map.put("group_type", group_type + "");
                        // A null callback is passed, so the result of sending the event is not
                        // handled here.
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        //点击团体咨询
                        HashMap map = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                        map.put("kid", "2");
                        map.put("group_title", mData.get(position).getName() + "");
                        String group_type = "";
                        if ("0".equals(mData.get(position).getRoomType())) {
                            group_type = "2";
                        } else {
                            if (TextUtils.isEmpty(mData.get(position).getSinglePrice()) || mData.get(position).getSinglePrice().equals("0") || mData.get(position).getSinglePrice().equals("0.0")) {
                                group_type = "4";
                            } else {
                                group_type = "3";
                            }
                        }
                        map.put("group_type", group_type + "");
                        AppNetApi.getMaiDian(map, null);
                    }


                    // The analytics event is sent before routing on every non-done tap. The leader
                    // always goes to the room check, whether or not the room is running.
                    if (mData.get(position).getLeader().getMobile().equals(UserHelper.getUserMobile(holder.down_name_left.getContext()))) {
                        AppNetApi.checkEnterRoom("" + mData.get(position).getId(), "1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                // A failed request only shows a toast; the list and the screen
                                // stay as they are.
                                ToastUtils.showToast("网络异常，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                // Only codes 200, 202 and 203 act. 200 opens the chat with id and
                                // joinType as strings. 202 passes v_control to the listener and
                                // 203 passes an empty alert. Any other code leaves the screen
                                // unchanged.
                                EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                if (bean.getCode() == 200) {
                                    Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                    intent.putExtra("id", mData.get(position).getId() + "");
                                    intent.putExtra("joinType", bean.getJoinType() + "");
                                    view.getContext().startActivity(intent);
                                } else if (bean.getCode() == 202) {
                                    if (appUpdateListener != null) {
                                        appUpdateListener.update(202, bean.getV_control() + "");
                                    }
                                } else if (bean.getCode() == 203) {
                                    if (appUpdateListener != null) {
                                        appUpdateListener.update(203, "");
                                    }
                                }
                            }
                        });

                    } else {
                        // Non-leaders with role "2" are sent to the room check only while the room
                        // is running; the role is read for every non-leader tap here, using the
                        // adapter's context.
                        String roless = UserHelper.getUserBean(context).user.role;
                        // equals is called on roless, so the user bean must hold a non-null role
                        // for any non-leader tap.
                        if (roless.equals("2") && mData.get(position).getRunning_status() == 1) {
                            AppNetApi.checkEnterRoom("" + mData.get(position).getId(), "1", new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    ToastUtils.showToast("网络异常，请稍后重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    // Handles the reply the same way as the leader path: 200 opens
                                    // the chat, 202 and 203 go to the listener, and any other code
                                    // does nothing.
                                    EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                    if (bean.getCode() == 200) {
                                        Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                        intent.putExtra("id", mData.get(position).getId() + "");
                                        intent.putExtra("joinType", bean.getJoinType() + "");
                                        view.getContext().startActivity(intent);
                                    } else if (bean.getCode() == 202) {
                                        if (appUpdateListener != null) {
                                            appUpdateListener.update(202, bean.getV_control() + "");
                                        }
                                    } else if (bean.getCode() == 203) {
                                        if (appUpdateListener != null) {
                                            appUpdateListener.update(203, "");
                                        }
                                    }
                                }
                            });
                        } else if (mData.get(position).getRunning_status() == 1 && mData.get(position).getIsJoined() == 1) {
                            // Other users reach the room check only when the room is running and
                            // they have joined; a joined user whose room is not running goes to
                            // the details screen instead.
                            AppNetApi.checkEnterRoom("" + mData.get(position).getId(), "1", new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    ToastUtils.showToast("网络异常，请稍后重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                    if (bean.getCode() == 200) {
                                        Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                        intent.putExtra("id", mData.get(position).getId() + "");
                                        intent.putExtra("joinType", bean.getJoinType() + "");
                                        view.getContext().startActivity(intent);
                                    } else if (bean.getCode() == 202) {
                                        if (appUpdateListener != null) {
                                            appUpdateListener.update(202, bean.getV_control() + "");
                                        }
                                    } else if (bean.getCode() == 203) {
                                        if (appUpdateListener != null) {
                                            appUpdateListener.update(203, "");
                                        }
                                    }
                                }
                            });
                        } else {
                            // Every remaining case, such as a user who has not joined or a room
                            // that is not running, opens the details screen with the id and 3.
                            GroupDetailsInActivity.start(view.getContext(), mData.get(position).getId() + "", 3);
                        }
                    }
                }
            }
        });
        // Tapping the card sends the same analytics event as the status button and reaches the
        // same routes, but checks running first and reads the role only for running rooms, using
        // the holder's context. For example a non-leader with role "1", not joined, in a running
        // room goes to the details screen.
        holder.bg_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the status button, a done row only opens playback and skips analytics.
                if (mData.get(position).isDone()) {
                    AudioPlayActivity.start(view.getContext(), mData.get(position).getId() + "", mData.get(position).getName());
                } else {
                    // Kid is again taken from the status label set during bind, so tapping the
                    // card of a free room labelled "免费报名" sends kid "2".
                    if (holder.status.getText().toString().equals("报名")) {
                        //报名埋点
                        HashMap map = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                        map.put("kid", "1");
                        map.put("group_title", mData.get(position).getName() + "");
                        String group_type = "";
                        if ("0".equals(mData.get(position).getRoomType())) {
                            group_type = "2";
                        } else {
                            if (TextUtils.isEmpty(mData.get(position).getSinglePrice()) || mData.get(position).getSinglePrice().equals("0") || mData.get(position).getSinglePrice().equals("0.0")) {
                                group_type = "4";
                            } else {
                                group_type = "3";
                            }
                        }
                        map.put("group_type", group_type + "");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        //点击团体咨询
                        HashMap map = AppNetApi.getMaiDianDefault("bettercare_psychological_group_cl");
                        map.put("kid", "2");
                        map.put("group_title", mData.get(position).getName() + "");
                        String group_type = "";
                        if ("0".equals(mData.get(position).getRoomType())) {
                            group_type = "2";
                        } else {
                            if (TextUtils.isEmpty(mData.get(position).getSinglePrice()) || mData.get(position).getSinglePrice().equals("0") || mData.get(position).getSinglePrice().equals("0.0")) {
                                group_type = "4";
                            } else {
                                group_type = "3";
                            }
                        }
                        map.put("group_type", group_type + "");
                        AppNetApi.getMaiDian(map, null);
                    }

                    // Leader path, the same as on the status button: the room check runs whatever
                    // the running state.
                    if (mData.get(position).getLeader().getMobile().equals(UserHelper.getUserMobile(holder.down_name_left.getContext()))) {
                        AppNetApi.checkEnterRoom("" + mData.get(position).getId(), "1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                ToastUtils.showToast("网络异常，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                if (bean.getCode() == 200) {
                                    Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                    intent.putExtra("id", mData.get(position).getId() + "");
                                    intent.putExtra("joinType", bean.getJoinType() + "");
                                    view.getContext().startActivity(intent);
                                } else if (bean.getCode() == 202) {
                                    if (appUpdateListener != null) {
                                        appUpdateListener.update(202, bean.getV_control() + "");
                                    }
                                } else if (bean.getCode() == 203) {
                                    if (appUpdateListener != null) {
                                        appUpdateListener.update(203, "");
                                    }
                                }
                            }
                        });
                    } else {
                        if (mData.get(position).getRunning_status() == 1) {
                            // The role is read only here, inside the running branch, so
                            // non-running rows never need a role.
                            String roless = UserHelper.getUserBean(holder.down_name_left.getContext()).user.role;
                            if (roless.equals("2")) {
                                AppNetApi.checkEnterRoom("" + mData.get(position).getId(), "1", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        ToastUtils.showToast("网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                        if (bean.getCode() == 200) {
                                            Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                            intent.putExtra("id", mData.get(position).getId() + "");
                                            intent.putExtra("joinType", bean.getJoinType() + "");
                                            view.getContext().startActivity(intent);
                                        } else if (bean.getCode() == 202) {
                                            if (appUpdateListener != null) {
                                                appUpdateListener.update(202, bean.getV_control() + "");
                                            }
                                        } else if (bean.getCode() == 203) {
                                            if (appUpdateListener != null) {
                                                appUpdateListener.update(203, "");
                                            }
                                        }
                                    }
                                });
                            } else {
                                // A running room with a user who is neither leader nor role "2"
                                // needs isJoined 1 to reach the room check.
                                if (mData.get(position).getIsJoined() == 1) {
                                    AppNetApi.checkEnterRoom("" + mData.get(position).getId(), "1", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            ToastUtils.showToast("网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                            if (bean.getCode() == 200) {
                                                Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                                intent.putExtra("id", mData.get(position).getId() + "");
                                                intent.putExtra("joinType", bean.getJoinType() + "");
                                                view.getContext().startActivity(intent);
                                            } else if (bean.getCode() == 202) {
                                                if (appUpdateListener != null) {
                                                    appUpdateListener.update(202, bean.getV_control() + "");
                                                }
                                            } else if (bean.getCode() == 203) {
                                                if (appUpdateListener != null) {
                                                    appUpdateListener.update(203, "");
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // A running room the user has not joined opens the details
                                    // screen.
                                    GroupDetailsInActivity.start(view.getContext(), mData.get(position).getId() + "", 3);
                                }
                            }
                        } else {
                            // A room that is not running, for any non-leader, opens the details
                            // screen.
                            GroupDetailsInActivity.start(view.getContext(), mData.get(position).getId() + "", 3);
                        }
                    }
                }
            }
        });
        // Shows up to three avatars: a null or empty list hides the whole frame, and a longer list
        // shows only its first three entries. For example a list of five shows entries 0, 1 and 2,
        // and a list of two hides head_iv3.
        if (mData.get(position).getAvatars() != null) {
            if (mData.get(position).getAvatars().size() > 0) {
                holder.head_frly.setVisibility(View.VISIBLE);
                // Each branch sets the visibility of head_iv1 to head_iv3 again, because a
                // recycled holder may still hold the visibility from an earlier row.
                if (mData.get(position).getAvatars().size() >= 3) {
                    holder.head_iv3.setVisibility(View.VISIBLE);
                    // A null or empty URL is passed as "", and mine_detaful_head is given as the
                    // fallback image.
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
        // Returns 0 for a null or empty list, otherwise the list size.
        return (mData == null || mData.size() == 0) ? 0 : mData.size();
    }

    /**
     * Looks up each child view once per inflated item, so binds only set values and never search
     * the view tree.
     */
    public class SignGroupViewHolder extends RecyclerView.ViewHolder {
        LinearLayout bg_llyt;
        TextView name;
        TextView leader_name;
        TextView timeStr;
        TextView down_name_left;
        FrameLayout head_frly;
        LottieAnimationView lottieLike;
        TextView status;
        CircleImageView head_iv1;
        CircleImageView head_iv2;
        CircleImageView head_iv3;
        CircleImageView head_iv4;
        TextView tv_status;
        RelativeLayout layout_room_type;
        RelativeLayout layout_ing;

        public SignGroupViewHolder(View itemView) {
            super(itemView);
            bg_llyt = (LinearLayout) itemView.findViewById(R.id.bg_llyt);
            name = (TextView) itemView.findViewById(R.id.name);
            leader_name = (TextView) itemView.findViewById(R.id.leader_name);
            timeStr = (TextView) itemView.findViewById(R.id.timeStr);
            down_name_left = (TextView) itemView.findViewById(R.id.down_name_left);
            head_frly = (FrameLayout) itemView.findViewById(R.id.head_frly);
            lottieLike = (LottieAnimationView) itemView.findViewById(R.id.lottieLike);
            status = (TextView) itemView.findViewById(R.id.status);
            head_iv1 = (CircleImageView) itemView.findViewById(R.id.head_iv1);
            head_iv2 = (CircleImageView) itemView.findViewById(R.id.head_iv2);
            head_iv3 = (CircleImageView) itemView.findViewById(R.id.head_iv3);
            head_iv4 = (CircleImageView) itemView.findViewById(R.id.head_iv4);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            layout_room_type = (RelativeLayout) itemView.findViewById(R.id.layout_room_type);
            layout_ing = (RelativeLayout) itemView.findViewById(R.id.layout_ing);

        }
    }

    /**
     * Receives the 202 and 203 replies from the room check; while it is null those replies are
     * ignored.
     */
    public AppUpdateListener appUpdateListener;

    /**
     * Replaces any earlier listener; passing null turns off the 202 and 203 callbacks.
     */
    public void setAppUpdateListener(AppUpdateListener appUpdateListener) {
        this.appUpdateListener = appUpdateListener;
    }

    /**
     * Called with the response code as type: 202 comes with v_control as alert, turned into text
     * and so "null" if absent, and 203 comes with an empty alert.
     */
    public interface AppUpdateListener {
        public void update(int type, String alert);
    }
}
