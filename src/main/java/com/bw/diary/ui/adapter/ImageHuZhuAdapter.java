/*
 * Turns group entries into banner pages and routes taps on each page's button. Each page shows the
 * consultant's picture, name and qualification, the group title, a colour scheme and button label
 * that depend on status, up to three member avatars, and a sound-wave animation. The BannerAdapter
 * base owns the item list as mDatas, and updateData replaces its contents. A tap logs an analytics
 * event. Depending on login, ownership, status and join flag, it then opens the group details
 * screen or asks the server through checkEnterRoom whether to open the chat, show the update
 * dialog or fall back to details.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.fragment.AppUpdataDialogFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.MainHeaderBean;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ImageHuZhuAdapter extends BannerAdapter<MainHeaderBean.Free_group, ImageHuZhuAdapter.ImageHolder> {


    /**
     * Used to inflate layouts, load images and start activities from click callbacks.
     */
    public Context context;
    /**
     * Supplies the fragment manager for the update dialog and starts the details screen for
     * logged-out users.
     */
    public AppActivity activity;

    /**
     * The list passed here becomes the base class's mDatas, which updateData later changes in
     * place.
     */
    public ImageHuZhuAdapter(List<MainHeaderBean.Free_group> mDatas, Context context, AppActivity activity) {
        super(mDatas);
        this.context = context;
        this.activity = activity;
    }

    //更新数据
    public void updateData(List<MainHeaderBean.Free_group> data) {
        // The shared list is cleared before it is refilled. If the caller passes mDatas itself,
        // clear() empties it first and nothing is added back.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The card is inflated without a root, so its own root layout params are dropped. The
        // RelativeLayout wrapper with MATCH_PARENT params below makes each page fill the banner.
        View card = LayoutInflater.from(context).inflate(R.layout.banner_group, null);
        RelativeLayout itemView1 = new RelativeLayout(parent.getContext());
        itemView1.addView(card);
        itemView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageHolder imageHolder = new ImageHolder(itemView1);
        return imageHolder;
    }

    @Override
    public void onBindView(ImageHolder holder, MainHeaderBean.Free_group data, int position, int size) {
        // The consultant image is loaded with 3dp converted to pixels for the current screen
        // density.
        GlideUtil.loadImg(context, data.consultant.image, ScreenUtils.dip2px(context, 3f), holder.image_tv);
        holder.tv_name.setText(data.title);
        holder.tv_tips.setText(data.name);
        // Concatenating with "" turns a null name or qualification into the text "null" instead of
        // throwing.
        holder.name.setText("" + data.consultant.name);
        holder.zhicheng.setText("" + data.consultant.qualification);
        holder.tv_time.setText(data.timeStr + "");
        // Assumes status, roomType and isJoined are non-null. Any status other than "0" gets the
        // in-progress colours, label and online count. For example, status "2" is styled as in
        // progress, but the check below still hides the animation.
        if (!data.status.equals("0")) {
            holder.tv_status.setText("正在进行");
            holder.tv_status.setTextColor(Color.parseColor("#31C5CA"));
            holder.tv_time.setTextColor(Color.parseColor("#31C5CA"));
            holder.line.setBackgroundColor(Color.parseColor("#31C5CA"));
            holder.down_name_left.setText(data.onlineMemberNum + "人已加入");
            if (data.isJoined.equals("1")) {
                holder.tv_baoming.setText("立即进入");
            } else {
                holder.tv_baoming.setText("立即进入");
            }
        } else {
            // roomType "0" always gets the plain sign-up label. Other room types get the free
            // sign-up label only when singlePrice is empty, "0" or "0.0". For example, roomType
            // "1" with price "0.00" or "12.5" gets the plain label.
            if (TextUtils.isEmpty(data.singlePrice)) {
                if (data.roomType.equals("0")) {
                    holder.tv_baoming.setText("报名");
                } else {
                    holder.tv_baoming.setText("免费报名");
                }
            } else if (data.singlePrice.equals("0") || data.singlePrice.equals("0.0")) {
                if (data.roomType.equals("0")) {
                    holder.tv_baoming.setText("报名");
                } else {
                    holder.tv_baoming.setText("免费报名");
                }
            } else {
                if (data.roomType.equals("0")) {
                    holder.tv_baoming.setText("报名");
                } else {
                    holder.tv_baoming.setText("报名");
                }
            }
            holder.tv_status.setText("待开始");
            holder.tv_status.setTextColor(Color.parseColor("#333333"));
            holder.tv_time.setTextColor(Color.parseColor("#333333"));
            holder.line.setBackgroundColor(Color.parseColor("#333333"));
            // Groups that have not started show how many people signed up, not how many are
            // online.
            holder.down_name_left.setText(data.onlookerNum + "人已报名");
        }
        // The animation plays only for status exactly "1". Holders are recycled, so a view still
        // animating from an earlier item is cancelled when hidden.
        if (data.status.equals("1")) {
            holder.lottieLike.setVisibility(View.VISIBLE);
            holder.lottieLike.setAnimation(R.raw.sound_wave);
            holder.lottieLike.playAnimation();
        } else {
            holder.lottieLike.setVisibility(View.GONE);
            if (holder.lottieLike.isAnimating()) {
                holder.lottieLike.cancelAnimation();
            }
        }

        // A null or empty array hides the avatar row. Arrays of more than three entries show the
        // first three in the three avatar views.
        if (data.avatars != null && data.avatars.length > 0) {
            holder.head_frly.setVisibility(View.VISIBLE);
            if (data.avatars.length >= 3) {
                holder.head_iv1.setVisibility(View.VISIBLE);
                holder.head_iv2.setVisibility(View.VISIBLE);
                holder.head_iv3.setVisibility(View.VISIBLE);
                GlideUtil.setImageHome(context, holder.head_iv1, TextUtils.isEmpty(data.avatars[0]) ? "" : data.avatars[0]);
                GlideUtil.setImageHome(context, holder.head_iv2, TextUtils.isEmpty(data.avatars[1]) ? "" : data.avatars[1]);
                GlideUtil.setImageHome(context, holder.head_iv3, TextUtils.isEmpty(data.avatars[2]) ? "" : data.avatars[2]);
            }
            if (data.avatars.length == 2) {
                holder.head_iv1.setVisibility(View.VISIBLE);
                holder.head_iv2.setVisibility(View.VISIBLE);
                holder.head_iv3.setVisibility(View.GONE);
                GlideUtil.setImageHome(context, holder.head_iv1, TextUtils.isEmpty(data.avatars[0]) ? "" : data.avatars[0]);
                GlideUtil.setImageHome(context, holder.head_iv2, TextUtils.isEmpty(data.avatars[1]) ? "" : data.avatars[1]);
            }
            if (data.avatars.length == 1) {
                holder.head_iv1.setVisibility(View.VISIBLE);
                holder.head_iv2.setVisibility(View.GONE);
                holder.head_iv3.setVisibility(View.GONE);
                GlideUtil.setImageHome(context, holder.head_iv1, TextUtils.isEmpty(data.avatars[0]) ? "" : data.avatars[0]);
            }
        } else {
            holder.head_frly.setVisibility(View.GONE);
        }
        // The listener is set again on every bind and captures this item, so a recycled holder
        // always acts on the item it currently shows.
        holder.tv_baoming.setOnClickListener(v -> {
            // Logged-out users go straight to the details screen with mode 1, started from the
            // activity rather than the context.
            if (PreferenceManager.getInstance().getLogin()) {
                // The analytics event is sent before any navigation, with no callback.
                HashMap map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                map.put("kid", "14");
                AppNetApi.getMaiDian(map, null);

                // For a group that has not started, only its consultant (consultant.user equal to
                // the stored mobile number) asks the server to enter. Everyone else opens details
                // in mode 2 without a request.
                if (data.status.equals("0")) {
                    if (data.consultant.user.equals(UserHelper.getUserMobile(context))) {
                        // A failed request leaves the screen unchanged. Response codes other than
                        // those handled below also do nothing.
                        AppNetApi.checkEnterRoom("" + data.id, "1", new CallBackUtil.CallBackString() {

                            @Override
                            public void onFailure(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                if (bean.getCode() == 200) {//进入聊天群组
                                    Intent intent = new Intent(context, ChatGroupActivity.class);
                                    intent.putExtra("id", "" + data.id);
                                    intent.putExtra("joinType", "" + bean.getJoinType());
                                    context.startActivity(intent);
                                } else if (bean.getCode() == 202) {//版本号不一致，强制更新
                                    AppUpdataDialogFragment.newInstance("" + bean.getV_control()).show(activity.getSupportFragmentManager(), "appUpdate");//提醒
                                }
                            }
                        });
                    } else {
                        GroupDetailsInActivity.start(context, "" + data.id, 2);
                    }
                } else {
                    // For a started group, the owner, a joined member and anyone else all ask the
                    // server to enter with the same arguments. Only the last case also handles
                    // code 203 and updates the join flag.
                    if (data.consultant.user.equals(UserHelper.getUserMobile(context))) {
                        AppNetApi.checkEnterRoom("" + data.id, "1", new CallBackUtil.CallBackString() {

                            @Override
                            public void onFailure(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                if (bean.getCode() == 200) {//进入聊天群组
                                    Intent intent = new Intent(context, ChatGroupActivity.class);
                                    intent.putExtra("id", "" + data.id);
                                    intent.putExtra("joinType", "" + bean.getJoinType());
                                    context.startActivity(intent);
                                } else if (bean.getCode() == 202) {//版本号不一致，强制更新
                                    AppUpdataDialogFragment.newInstance("" + bean.getV_control()).show(activity.getSupportFragmentManager(), "appUpdate");//提醒
                                }
                            }
                        });
                    } else if (data.isJoined.equals("1")) {
                        AppNetApi.checkEnterRoom("" + data.id, "1", new CallBackUtil.CallBackString() {

                            @Override
                            public void onFailure(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                if (bean.getCode() == 200) {//进入聊天群组
                                    Intent intent = new Intent(context, ChatGroupActivity.class);
                                    intent.putExtra("id", "" + data.id);
                                    intent.putExtra("joinType", "" + bean.getJoinType());
                                    context.startActivity(intent);
                                } else if (bean.getCode() == 202) {//版本号不一致，强制更新
                                    AppUpdataDialogFragment.newInstance("" + bean.getV_control()).show(activity.getSupportFragmentManager(), "appUpdate");//提醒
                                }
                            }
                        });
                    } else {
                        AppNetApi.checkEnterRoom("" + data.id, "1", new CallBackUtil.CallBackString() {

                            @Override
                            public void onFailure(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                if (bean.getCode() == 200) {//进入聊天群组
                                    //修改是否已经加入群属性
                                    data.isJoined = "1";
                                    Intent intent = new Intent(context, ChatGroupActivity.class);
                                    intent.putExtra("id", "" + data.id);
                                    intent.putExtra("joinType", "" + bean.getJoinType());
                                    context.startActivity(intent);
                                } else if (bean.getCode() == 202) {//版本号不一致，强制更新
                                    AppUpdataDialogFragment.newInstance("" + bean.getV_control()).show(activity.getSupportFragmentManager(), "appUpdate");//提醒
                                } else if (bean.getCode() == 203) {
                                    //当前群未报名
                                    GroupDetailsInActivity.start(context, "" + data.id, 2);
                                }
                            }
                        });
                    }
                }
            } else {
                GroupDetailsInActivity.start(activity, "" + data.id, 1);
            }
        });
    }

    /**
     * Views are looked up inside the wrapper RelativeLayout, which findViewById searches through
     * down to the inflated card.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout_bg_bg, layout_bg, layout_banner_title_bg, layout_ing;
        public ImageView img_bg, img_bgbg, img_youhui, image_tv;
        public TextView tv_show, tv_name, tv_tips, tv_baoming, name, zhicheng, tv_time, tv_status, down_name_left;
        public LottieAnimationView lottieLike;
        public FrameLayout head_frly;
        public CircleImageView head_iv1, head_iv2, head_iv3;
        public View line;

        public ImageHolder(View view) {
            super(view);

            layout_banner_title_bg = view.findViewById(R.id.layout_banner_title_bg);
            img_bg = view.findViewById(R.id.img_bg);
            img_bgbg = view.findViewById(R.id.img_bgbg);
            tv_name = view.findViewById(R.id.tv_name);
            tv_tips = view.findViewById(R.id.tv_tips);
            img_youhui = view.findViewById(R.id.img_youhui);
            tv_baoming = view.findViewById(R.id.tv_baoming);
            layout_ing = view.findViewById(R.id.layout_ing);
            lottieLike = view.findViewById(R.id.lottieLike);
            image_tv = view.findViewById(R.id.image_tv);
            name = view.findViewById(R.id.name);
            tv_status = view.findViewById(R.id.tv_status);
            tv_time = view.findViewById(R.id.tv_time);
            // The divider is found by the id tv_line and recoloured per status in onBindView.
            line = view.findViewById(R.id.tv_line);
            down_name_left = view.findViewById(R.id.down_name_left);
            zhicheng = view.findViewById(R.id.zhicheng);

            head_frly = view.findViewById(R.id.head_frly);

            head_iv1 = view.findViewById(R.id.head_iv1);
            head_iv2 = view.findViewById(R.id.head_iv2);
            head_iv3 = view.findViewById(R.id.head_iv3);

        }
    }
}
