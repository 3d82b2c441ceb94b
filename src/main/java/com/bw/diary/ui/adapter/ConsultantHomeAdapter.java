/*
 * Binds a list of consultant cards for a RecyclerView and turns taps on a card into either a chat
 * screen or a consultant details screen. The list is shared with the caller and changed in place
 * by setNewData. The pos field marks the one row whose voice icon shows an animated gif; setVoice
 * and notifyItem move that marker and ask RecyclerView to rebind the affected rows. A tap on the
 * whole card records an analytics event, then logs in to the EMClient chat service. If that login
 * reports code 204 it registers the user through AppNetApi and logs in again, and only opens
 * ChatActivity once a login path has succeeded.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantHomeBean;
import com.bw.diary.net.okhttputil.bean.ExtBean;
import com.bw.diary.ui.activity.ConsultantDetailsQingYuActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ConsultantHomeAdapter extends RecyclerView.Adapter<ConsultantHomeAdapter.ConsultantHolder> {

    /**
     * Used for Glide gif loading and for activity.runOnUiThread, which moves chat-callback work
     * onto the main thread.
     */
    public Activity activity;
    /**
     * Backing list taken from the constructor and never copied, so setNewData mutates the caller's
     * list too. It must be non-null and modifiable for clear and addAll to work.
     */
    public List<ConsultantHomeBean.DataDTO> consultantBeanList;
    public Context context;
    public LabelHomeAdapter labelHomeAdapter;
    /**
     * Index of the row currently showing the animated voice gif. -1 means no row does, and any
     * other index outside the list simply matches no row.
     */
    private int pos = -1;
    /**
     * Optional receiver for taps on either voice icon. When it is null, those taps do nothing.
     */
    public MediaOnClickListener mediaOnClickListener;

    /**
     * context inflates rows, reads drawables and starts activities, while activity is kept
     * separately for Glide and for posting work to the UI thread.
     */
    public ConsultantHomeAdapter(Context context, List<ConsultantHomeBean.DataDTO> consultantList, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.consultantBeanList = consultantList;
    }

    /**
     * Replaces any previous listener, and passing null turns voice taps off.
     */
    public void setMediaOnClickListener(MediaOnClickListener mediaOnClickListener) {
        this.mediaOnClickListener = mediaOnClickListener;
    }


    /**
     * Page 1 replaces the whole list and any later page appends to it. For example, with 10 items,
     * page 1 with 8 items leaves 8, and page 2 with 8 items then leaves 16. The page number is not
     * checked against what was loaded before, so sending page 2 twice appends the same items
     * twice.
     */
    public void setNewData(List<ConsultantHomeBean.DataDTO> consultantList, int page) {
        if (page == 1) {
            consultantBeanList.clear();
            consultantBeanList.addAll(consultantList);
        } else {
            consultantBeanList.addAll(consultantList);
        }

        // A full refresh is needed because either path can change every position.
        notifyDataSetChanged();
    }

    /**
     * Moves the gif marker to row pop. The previous row is rebound first so it drops back to the
     * static icon. Example: pos was 2 in a list of 10 and setVoice(5) is called; row 2 rebinds,
     * then row 5 rebinds with payload 10 - 5 = 5.
     */
    public void setVoice(int pop) {
        int old = pos;
        pos = pop;
        // The bounds check matters because the list may have shrunk since old was set, for example
        // after setNewData with page 1. When old equals pop, only the single call below rebinds
        // that row.
        if (old != pop && old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        // The payload is an Integer. Only the two-argument onBindViewHolder is overridden, and
        // RecyclerView's default payload overload delegates to it, so this row gets a full rebind.
        notifyItemChanged(pop, consultantBeanList.size() - pos);
    }

    /**
     * Sets the marker directly and rebinds everything. Callers pass -1 to clear the gif from every
     * row before leaving this screen.
     */
    public void notifyItem(int po) {
        pos = po;
        notifyDataSetChanged();
    }

    @Override
    public ConsultantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies layout params.
        return new ConsultantHolder(LayoutInflater.from(context).inflate(R.layout.item_consultant_home, parent, false));
    }

    /**
     * Fully rewrites every view and listener on each bind, so a recycled holder keeps nothing from
     * its previous row. The click listeners capture position as it was at this bind.
     */
    @Override
    public void onBindViewHolder(ConsultantHolder holder, int position) {
        holder.tv_con_name.setText(consultantBeanList.get(position).getName() + "");
        holder.tv_type.setText(consultantBeanList.get(position).getServices() + "");
        holder.tv_tips.setText(consultantBeanList.get(position).getContent() + "");
        // An empty or null listener base hides the service-count line, so recycled rows do not
        // keep an old value.
        if (TextUtils.isEmpty(consultantBeanList.get(position).getListenerBase())) {
            holder.tv_listenerBase.setVisibility(View.GONE);
        } else {
            holder.tv_listenerBase.setVisibility(View.VISIBLE);
            holder.tv_listenerBase.setText("服务人次：" + consultantBeanList.get(position).getListenerBase());
        }
        // The repurchase and feedback values are shown as raw percentages with no rounding here.
        // For example, a rpr of 87 displays as " · 87%复购率".
        holder.tv_fgl.setText(" · " + consultantBeanList.get(position).getRpr() + "%复购率");
        holder.tv_xyl.setText(" · " + consultantBeanList.get(position).getFeedback() + "%好评率");

        // The struck-through original price shows only when the item is on sale and actually has
        // an original price. Otherwise the view is hidden.
        if (!TextUtils.isEmpty(consultantBeanList.get(position).getOriginal_price())
                && consultantBeanList.get(position).isIs_sale()) {
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText("¥" + consultantBeanList.get(position).getOriginal_price());
            // Paint.setFlags replaces the whole flag set with just the strike-through flag, rather
            // than adding it to the flags already there.
            holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_original_price.setVisibility(View.GONE);
        }

        if (consultantBeanList.get(position).isIs_sale()) {
            //打折了+5
            holder.img_five.setVisibility(View.VISIBLE);
        } else {
            holder.img_five.setVisibility(View.GONE);
        }

        //判断性别
        if (consultantBeanList.get(position).getGender().equals("男")) {
            //男
            holder.layout_type.setBackground(context.getResources().getDrawable(R.drawable.icon_man_type));
            holder.tv_shenfen.setText(consultantBeanList.get(position).getRole() + "");
            holder.tv_shenfen.setTextColor(Color.parseColor("#31C5CA"));
        } else {
            //女
            holder.layout_type.setBackground(context.getResources().getDrawable(R.drawable.icon_male_type));
            holder.tv_shenfen.setText(consultantBeanList.get(position).getRole() + "");
            holder.tv_shenfen.setTextColor(Color.parseColor("#F598A3"));
        }
        //性别，年龄
        holder.tv_sex_age.setText(consultantBeanList.get(position).getGender() + " " + consultantBeanList.get(position).getAge());
        // The gender is compared with the exact string "男". Any other value, including an empty
        // one, takes the pink branch. The same test is repeated for the badge, the age label and
        // the voice icon.
        if (consultantBeanList.get(position).getGender().equals("男")) {
            holder.tv_sex_age.setBackground(context.getResources().getDrawable(R.drawable.bg_dcf5f6_3));
            holder.tv_sex_age.setTextColor(Color.parseColor("#31C5CA"));
        } else {
            holder.tv_sex_age.setBackground(context.getResources().getDrawable(R.drawable.bg_ffedef_3));
            holder.tv_sex_age.setTextColor(Color.parseColor("#F598A3"));
        }
        if (consultantBeanList.get(position).getGender().equals("男")) {
            holder.img_sex_voice.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_man));
        } else {
            holder.img_sex_voice.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_male));
        }
        // Without a voice value neither icon is shown. With one, exactly one of the static icon
        // and the gif is visible, depending on whether this row is pos.
        if (TextUtils.isEmpty(consultantBeanList.get(position).getVoice())) {
            holder.img_sex_voice.setVisibility(View.GONE);
            holder.img_sex_voice_gif.setVisibility(View.GONE);
        } else {
            if (position == pos) {
                holder.img_sex_voice.setVisibility(View.GONE);
                holder.img_sex_voice_gif.setVisibility(View.VISIBLE);
                // The gif image comes from a separate field, getVoice_gif, not from the voice
                // value. Glide is bound to the activity, so the load follows that activity's
                // lifecycle.
                Glide.with(activity)
                        .asGif()
                        .load(consultantBeanList.get(position).getVoice_gif())
                        .into(holder.img_sex_voice_gif);
            } else {
                holder.img_sex_voice.setVisibility(View.VISIBLE);
                holder.img_sex_voice_gif.setVisibility(View.GONE);
            }
        }
        // Both icons forward the same item and index. This lets the listener treat a tap on the
        // playing gif and on the idle icon alike; it typically answers by calling setVoice or
        // notifyItem.
        holder.img_sex_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaOnClickListener != null) {
                    mediaOnClickListener.media(consultantBeanList.get(position), position);
                }
            }
        });

        holder.img_sex_voice_gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaOnClickListener != null) {
                    mediaOnClickListener.media(consultantBeanList.get(position), position);
                }
            }
        });

        // The avatar tap skips the EMClient login that a tap on the whole card performs.
        GlideUtil.setImageCircle(context, holder.img_photo, consultantBeanList.get(position).getAvatar());
        holder.img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network only a toast is shown. No navigation happens and the gif marker
                // is kept.
                if (!NetworkUtils.getNetworkStatus(context)) {
                    ToastUtils.showToast("当前网络状态不加，请检查网络");
                } else {
                    // Clears the playing gif from every row before leaving this screen.
                    notifyItem(-1);
                    // The cid is turned into text and compared with a fixed string of eleven
                    // zeros. Only that exact value opens the chat directly and records the
                    // analytics event; every other cid opens the details screen.
                    if ("00000000000".equals(consultantBeanList.get(position).getCid() + "")) {
                        HashMap map = AppNetApi.getMaiDianDefault("bettercare_healing_cl");
                        map.put("kid", "1");
                        map.put("name1", consultantBeanList.get(position).getName() + "");
                        AppNetApi.getMaiDian(map, null);

                        // The fixed arguments 1 and "2" are passed through unchanged, exactly as
                        // the card-tap path passes them.
                        ChatActivity.actionStart(context, consultantBeanList.get(position).getCid(), 1,
                                "2",
                                consultantBeanList.get(position).getStatus(),
                                consultantBeanList.get(position).getMessages(),
                                consultantBeanList.get(position).getOffline_messages()
                        );
                    } else {
                        // The extra keys are "cid", "status", "messages" and the singular
                        // "offline_message". The details activity must read them under these exact
                        // names.
                        context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                .putExtra("cid", consultantBeanList.get(position).getCid())
                                .putExtra("status", consultantBeanList.get(position).getStatus())
                                .putExtra("messages", consultantBeanList.get(position).getMessages())
                                .putExtra("offline_message", consultantBeanList.get(position).getOffline_messages())
                        );
                    }
                }
            }
        });

        // Price and times are shown as given, with "/" placed before the times value.
        holder.tv_con_money.setText(consultantBeanList.get(position).getPrice() + "");
        holder.tv_time.setText("/" + consultantBeanList.get(position).getTimes());
        // Status "1" and "2" each get their own background, and any other value gets the grey one.
        // getStatus must be non-null here because equals is called on it.
        if (consultantBeanList.get(position).getStatus().equals("1")) {
            holder.tv_con_zixun.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_13_31c5ca));
        } else if (consultantBeanList.get(position).getStatus().equals("2")) {
            holder.tv_con_zixun.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_13_f598a3));
        } else {
            holder.tv_con_zixun.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_13_cbcbcb));
        }
        holder.tv_con_zixun.setText(consultantBeanList.get(position).getStatusStr());


        // Tapping the card, as opposed to the avatar, always goes through an EMClient login before
        // the chat opens, whatever the cid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111");
                if (!NetworkUtils.getNetworkStatus(context)) {
                    ToastUtils.showToast("当前网络状态不加，请检查网络");
                } else {
                    // The event map comes from AppNetApi.getMaiDianDefault and has the fields kid
                    // and name1 added. It is sent with a null callback, so its result is ignored.
                    HashMap map = AppNetApi.getMaiDianDefault("bettercare_healing_cl");
                    map.put("kid", "1");
                    map.put("name1", consultantBeanList.get(position).getName() + "");
                    AppNetApi.getMaiDian(map, null);
                    notifyItem(-1);
                    // The item is captured now because the chat opens only after one or more
                    // asynchronous callbacks. This way it targets the item that was tapped, not
                    // whatever sits at position later.
                    final ConsultantHomeBean.DataDTO clickedItem = consultantBeanList.get(position);

                    // The user name is the stored mobile number, and the password is that same
                    // number passed through MD5.encrypt2md5. The register-then-login path below
                    // uses the identical pair.
                    EMClient.getInstance().login(UserHelper.getUserMobile(context),
                            MD5.encrypt2md5(UserHelper.getUserMobile(context)), new EMCallBack() {//回调
                                @Override
                                public void onSuccess() {
                                    // Groups and conversations are loaded into the local client
                                    // before the chat screen can read them.
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    LogUtils.e("登录聊天服务器成功！");
                                    // The profile sent to the chat service is built from the
                                    // locally stored user: nickname, avatar, phone, and a JSON ext
                                    // holding the head widget and its id.
                                    EMUserInfo userInfo = new EMUserInfo();
                                    userInfo.setUserId(EMClient.getInstance().getCurrentUser());
                                    userInfo.setNickname(UserHelper.getUserName(context));
                                    userInfo.setAvatarUrl((UserHelper.getUserBean(context)).user.avatar);
                                    userInfo.setPhoneNumber(UserHelper.getUserMobile(context));
                                    ExtBean extBean2 = new ExtBean();
                                    extBean2.widget = UserHelper.getUserBean(context).user.head_widget.widget;
                                    extBean2.widget_id = UserHelper.getUserBean(context).user.head_widget.widget_id;
                                    userInfo.setExt(GsonUtils.beanToJson(extBean2));
                                    // The profile update runs asynchronously and is not awaited.
                                    // The chat screen opens right after, whether or not the update
                                    // succeeds.
                                    EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            LogUtils.e("登录聊天头像设置成功！");
                                            DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(context));
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            LogUtils.e("登录聊天头像设置失败----" + i);
                                            LogUtils.e("登录聊天头像设置失败----" + s);
                                        }
                                    });
                                    // Starting an activity must happen on the main thread, so the
                                    // navigation is posted through the activity no matter which
                                    // thread delivered the login callback.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //跳到聊天页面
                                            ChatActivity.actionStart(context, clickedItem.getCid(), 1,
                                                    "2",
                                                    clickedItem.getStatus(),
                                                    clickedItem.getMessages(),
                                                    clickedItem.getOffline_messages()
                                            );
                                        }
                                    });
                                }

                                @Override
                                public void onError(int i, String s) {
                                    LogUtils.e("登录聊天服务器失败！" + i);
                                    // The error code picks one of three paths. On 204 the app
                                    // registers and logs in again; on 200 it opens the chat as if
                                    // login had succeeded; any other code shows a failure toast.
                                    if (i == 204) {//用户不存在
                                        //注册环信
                                        AppNetApi.registeredHxUser(new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                // A network failure during registration only shows a
                                                // toast, posted to the main thread.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtils.showToast("注册聊天服务失败，请稍后重试");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // Only a parsed code of 200 continues to a second
                                                // login. Any other code takes no further action and
                                                // shows no message.
                                                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                                if (successBean.getCode() == 200) {//注册成功
                                                    //注册之后立即登录
                                                    EMClient.getInstance().login(UserHelper.getUserMobile(context),
                                                            MD5.encrypt2md5(UserHelper.getUserMobile(context)), new EMCallBack() {//回调
                                                                @Override
                                                                public void onSuccess() {
                                                                    EMClient.getInstance().groupManager().loadAllGroups();
                                                                    EMClient.getInstance().chatManager().loadAllConversations();
                                                                    Log.d("main", "登录聊天服务器成功！");

                                                                    EMUserInfo userInfo = new EMUserInfo();
                                                                    userInfo.setUserId(EMClient.getInstance().getCurrentUser());
                                                                    userInfo.setNickname(UserHelper.getUserName(context));
                                                                    userInfo.setAvatarUrl((UserHelper.getUserBean(context)).user.avatar);
                                                                    userInfo.setPhoneNumber(UserHelper.getUserMobile(context));
                                                                    ExtBean extBean2 = new ExtBean();
                                                                    extBean2.widget = UserHelper.getUserBean(context).user.head_widget.widget;
                                                                    extBean2.widget_id = UserHelper.getUserBean(context).user.head_widget.widget_id;
                                                                    userInfo.setExt(GsonUtils.beanToJson(extBean2));
                                                                    EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
                                                                        @Override
                                                                        public void onSuccess(String s) {
                                                                            DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(context));
                                                                            LogUtils.e("登录聊天头像设置成功！");
                                                                        }

                                                                        @Override
                                                                        public void onError(int i, String s) {

                                                                        }
                                                                    });

                                                                    activity.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            //跳到聊天页面
                                                                            ChatActivity.actionStart(context, clickedItem.getCid(), 1,
                                                                                    "2",
                                                                                    clickedItem.getStatus(),
                                                                                    clickedItem.getMessages(),
                                                                                    clickedItem.getOffline_messages()
                                                                            );
                                                                        }
                                                                    });
                                                                }

                                                                @Override
                                                                public void onError(int i, String s) {
                                                                    LogUtils.e("登录聊天服务器失败！");
                                                                    // A failed second login never retries registration;
                                                                    // it only shows a toast.
                                                                    activity.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            ToastUtils.showToast("登录聊天服务器失败，请稍后重试");
                                                                        }
                                                                    });
                                                                }

                                                                @Override
                                                                public void onProgress(int i, String s) {

                                                                }
                                                            });
                                                }
                                            }
                                        });
                                    } else if (i == 200) { //已经登录过环信且可登录
                                        // On code 200 the app skips reloading groups and
                                        // conversations and skips the profile update, and opens
                                        // the chat straight away.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //跳到聊天页面
                                                ChatActivity.actionStart(context, clickedItem.getCid(), 1,
                                                        "2",
                                                        clickedItem.getStatus(),
                                                        clickedItem.getMessages(),
                                                        clickedItem.getOffline_messages()
                                                );
                                            }
                                        });
                                    } else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showToast("登录聊天服务器失败，请稍后重试");
                                            }
                                        });
                                    }

                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                }
            }
        });

        // A new label adapter and a horizontal layout manager are created on every bind. The
        // labelHomeAdapter field therefore only holds the adapter of the most recently bound row.
        labelHomeAdapter = new LabelHomeAdapter(context, consultantBeanList.get(position).getFields());
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        holder.rcy_con_label.setLayoutManager(linearLayoutManager1);
        holder.rcy_con_label.setAdapter(labelHomeAdapter);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty one. For example, a list of 3 gives 3.
        return (consultantBeanList != null && consultantBeanList.size() != 0) ? consultantBeanList.size() : 0;
    }

    /**
     * Runs the same register-then-login sequence as the card tap. After a successful login it also
     * stores two true flags in PreferenceManager, but it never opens a chat and attaches no ext to
     * the profile.
     */
    private void 注册环信失败_HX() {
        AppNetApi.registeredHxUser(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Only a parsed code of 200 leads to login. A network failure and any other code
                // both end quietly.
                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (successBean.getCode() == 200) {//注册成功
                    //注册之后立即登录
                    EMClient.getInstance().login(UserHelper.getUserMobile(context),
                            MD5.encrypt2md5(UserHelper.getUserMobile(context)), new EMCallBack() {//回调
                                @Override
                                public void onSuccess() {
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    Log.d("main", "登录聊天服务器成功！");

                                    EMUserInfo userInfo = new EMUserInfo();
                                    userInfo.setUserId(EMClient.getInstance().getCurrentUser());
                                    userInfo.setNickname(UserHelper.getUserName(context));
                                    userInfo.setAvatarUrl((UserHelper.getUserBean(context)).user.avatar);
                                    userInfo.setPhoneNumber(UserHelper.getUserMobile(context));
                                    // The flags are written before the profile update finishes, so
                                    // they depend only on the login having succeeded.
                                    PreferenceManager.getInstance().setHXRegist(true);
                                    PreferenceManager.getInstance().setHXLogin(true);
                                    EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(context));
                                            LogUtils.e("登录聊天头像设置成功！");
                                        }

                                        @Override
                                        public void onError(int i, String s) {

                                        }
                                    });

                                }

                                @Override
                                public void onError(int i, String s) {
                                    LogUtils.e("登录聊天服务器失败！");
                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                }
            }
        });
    }

    /**
     * Looks up every child view once when a row is inflated, so that binding only has to set
     * values on them.
     */
    class ConsultantHolder extends RecyclerView.ViewHolder {
        private TextView tv_con_name, tv_con_time, tv_con_money;
        private ImageView img_photo;
        private RelativeLayout layout_advice;
        private RecyclerView rcy_con_label;
        private TextView tv_con_zixun, tv_zhekou, tv_time, tv_type, tv_tips, tv_listenerBase;
        private RelativeLayout layout_type;
        private TextView tv_shenfen, tv_sex_age;
        private ImageView img_sex_voice, img_sex_voice_gif;
        private TextView tv_xyl, tv_fgl, tv_original_price;
        private ImageView img_five;

        public ConsultantHolder(View itemView) {
            super(itemView);
            tv_con_name = itemView.findViewById(R.id.tv_con_name);
            tv_con_time = itemView.findViewById(R.id.tv_con_time);
            tv_con_money = itemView.findViewById(R.id.tv_con_money);
            img_photo = itemView.findViewById(R.id.img_photo);
            layout_advice = itemView.findViewById(R.id.layout_advice);
            rcy_con_label = itemView.findViewById(R.id.rcy_con_label);
            tv_con_zixun = itemView.findViewById(R.id.tv_con_zixun);
            tv_zhekou = itemView.findViewById(R.id.tv_zhekou);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            tv_listenerBase = itemView.findViewById(R.id.tv_listenerBase);
            layout_type = itemView.findViewById(R.id.layout_type);
            tv_shenfen = itemView.findViewById(R.id.tv_shenfen);
            tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
            img_sex_voice = itemView.findViewById(R.id.img_sex_voice);
            img_sex_voice_gif = itemView.findViewById(R.id.img_sex_voice_gif);
            tv_xyl = itemView.findViewById(R.id.tv_xyl);
            tv_fgl = itemView.findViewById(R.id.tv_fgl);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            img_five = itemView.findViewById(R.id.img_five);

        }
    }

    /**
     * Adds nothing to the default recycling. Listeners and the gif are replaced on the next bind
     * anyway.
     */
    @Override
    public void onViewRecycled(ConsultantHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Receives the tapped item together with its adapter position. An implementation can pass that
     * position to setVoice to move the gif marker.
     */
    public interface MediaOnClickListener {
        void media(ConsultantHomeBean.DataDTO dataDTO, int position);
    }

}
