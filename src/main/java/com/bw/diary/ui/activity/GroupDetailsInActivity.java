/*
 * Shows one group's detail page, loaded by the planId extra, and runs the sign-up, payment and
 * room-entry flows from its main button. getGroupIndexData fetches and parses the group, fills the
 * header, avatars, questions and consultant, then picks one of three button setups from the
 * returned status. It runs again from onResume, after sign-ups and payments, from the subscribe
 * flow and when the countdown ends. The handler ticks mTimeNight down once per second into
 * countDown_new. The button flows chain dialogs and fragments whose callbacks call orderForGroup
 * and then checkEnterRoom; a 200 from checkEnterRoom opens ChatGroupActivity and finishes this
 * page.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.GroupAgreeBean;
import com.bw.base.db.DBHelperManager;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.dialog.GroupPayFragment;
import com.bw.diary.dialog.GroupSignFragment;
import com.bw.diary.dialog.GroupTicketFragment;
import com.bw.diary.fragment.AppUpdataDialogFragment;
import com.bw.diary.fragment.ContactServiceFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;
import com.bw.diary.ui.adapter.ChengZhangGroupAdapter;
import com.bw.diary.ui.dialog.GroupBmcgDialog;
import com.bw.diary.ui.dialog.GroupBuyZfDialog;
import com.bw.diary.ui.dialog.GroupDetailsShareDialog;
import com.bw.diary.ui.dialog.GroupPayFinishDialog;
import com.bw.diary.ui.dialog.GroupZfDialog;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.OrderDownHour;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The activity itself is the click listener of rl_back, so onClick below only handles that id.
 * Every other button gets its own anonymous listener inside initView or getGroupIndexData. Those
 * listeners read the shared fields (groupDataBean, status, agree, type) when they fire, not when
 * they are attached.
 */
public class GroupDetailsInActivity extends AppActivity {
    private TextView sig_up, name, tv_mode_type, down_name_left, tv_zhicheng;
    private TextView subscribe, statusTv;
    private TextView iceQuestion1, iceQuestion2, iceQuestion3;
    private TextView themeDialog1, themeDialog2, themeDialog3;
    private TextView countDown, timeStr, tv_laoshi;
    private ImageView img_shangmai, img_buy_shuoming, img_online_kefu, img_fufeixiaozu;
    private CircleImageView photo;
    private CircleImageView head_iv1, head_iv2, head_iv3, head_iv4;
    /**
     * Status of the most recently loaded group, copied in getGroupIndexData. Until the first 200
     * response arrives it stays 0, and 0 is then what the share dialog receives if share is tapped
     * that early.
     */
    private int status = 0;
    /**
     * Countdown value that the handler shows and decrements once per tick. The initial 300 is
     * never shown: ticks are only posted from getGroupIndexData, which first overwrites this field
     * with the server's countDown.
     */
    private int mTimeNight = 300;
    /**
     * Agreement value passed to GroupTicketFragment. It starts as "2" and changes only when a
     * ticketed free sign-up finds a matching record in the local group table. The new value then
     * stays for every later ticket dialog opened on this page, including the ones in the paid
     * flows, which never read the table.
     */
    private String agree = "2";
    private RelativeLayout layout_advice;
    private CircleImageView img_advice;
    private View include_kefu;
    private RelativeLayout mRlBack, layout_hexiao;
    private LinearLayout layout_simi_bottom;
    private TextView countDown_new;
    /**
     * Last parsed group response. It is null until the first response and is replaced on every
     * reload, including non-200 ones. Listeners dereference it directly, so anything wired in
     * getGroupIndexData only runs after it has been assigned.
     */
    private GroupDataBean groupDataBean;
    /**
     * Hold the most recently built payment dialogs; each pass through a paid flow assigns a new
     * builder here, replacing the previous one.
     */
    private GroupZfDialog.Builder builder;
    private GroupBuyZfDialog.Builder groupBuyBuilder;
    private CircleImageView head_one, head_two, head_three, head_four, head_five, head_six, head_seven, head_eight;
    /**
     * Limits the automatic performClick for entry type 2 to the first 200 load. Without it every
     * onResume, countdown reload and post-payment reload would press the button again.
     */
    private boolean isDialog = false;
    private RecyclerView rcy_chengzhang;
    private ChengZhangGroupAdapter chengZhangGroupAdapter;
    private LinearLayout layout_chengzhang;
    /**
     * type comes from the extra set by start and is 0 when absent. Values 1, 2 and 3 change what
     * the back button and back key do, and 2 also triggers the automatic button press.
     */
    private int type, screenWidth = 0, screenHeight = 0;
    private ImageView gif_hexiao;

    /**
     * Builds the launch Intent. It carries the plan id that the group requests on this page read
     * back with getStringExtra("planId"), and the entry type read in initView.
     */
    public static void start(Context context, String planIds, int type) {
        Intent intent = new Intent(context, GroupDetailsInActivity.class);
        //传递数据
        intent.putExtra("planId", planIds);
        intent.putExtra("type", type);
        //非Activity的Context启动Activity需要新建一个任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_details_activity;
    }

    @Override
    protected void initView() {
        // Lets the content extend under the status bar and switches the status bar icons to their
        // dark variant. The layout therefore starts at the top edge of the screen unless it pads
        // for the bar itself.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Read once here and not again. With the default 0, neither the auto-click nor the
        // logged-in back button does anything type-specific.
        type = getIntent().getIntExtra("type", 0);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        gif_hexiao = findViewById(R.id.gif_hexiao);
        tv_zhicheng = findViewById(R.id.tv_zhicheng);
        subscribe = findViewById(R.id.subscribe);
        sig_up = findViewById(R.id.sig_up);
        iceQuestion1 = findViewById(R.id.iceQuestion1);
        iceQuestion2 = findViewById(R.id.iceQuestion2);
        iceQuestion3 = findViewById(R.id.iceQuestion3);
        name = findViewById(R.id.name);
        themeDialog1 = findViewById(R.id.themeDialog1);
        themeDialog2 = findViewById(R.id.themeDialog2);
        themeDialog3 = findViewById(R.id.themeDialog3);

        countDown = findViewById(R.id.countDown);
        statusTv = findViewById(R.id.status);
        layout_hexiao = findViewById(R.id.layout_hexiao);

        tv_mode_type = findViewById(R.id.tv_mode_type);
        img_shangmai = findViewById(R.id.img_shangmai);
        img_buy_shuoming = findViewById(R.id.img_buy_shuoming);
        layout_advice = findViewById(R.id.layout_advice);
        include_kefu = findViewById(R.id.include_kefu);
        include_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service entry requires login. When logged in and a group is already loaded,
                // it first reports the click with group_kid "4". It then opens ChatActivity with
                // the fixed id even if groupDataBean is still null. A logged-out user is only sent
                // to the login flow.
                if (PreferenceManager.getInstance().getLogin()) {
                    if (groupDataBean != null) {
                        // The event map comes prefilled from getMaiDianDefault for the given event
                        // name. group_title, group_type and group_kid are added on top before the
                        // map is sent with a null callback, so the result of the report is
                        // ignored.
                        HashMap map = AppNetApi.getMaiDianDefault("bettercare_group_registration_cl");
                        map.put("group_title", "" + groupDataBean.getData().getName());
                        // group_type is chosen in this order: roomType "0" gives "2", otherwise a
                        // singlePrice of exactly "0" or "0.0" gives "3", otherwise "4". For
                        // example, singlePrice "" or "0.00" gets "4" here, although the display
                        // code treats "" as free. equals is called on singlePrice, so it must be
                        // non-null whenever roomType is not "0". The same rule is repeated in
                        // every event map in this class.
                        if (groupDataBean.getData().getRoomType().equals("0")) {
                            map.put("group_type", "2");
                        } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                            map.put("group_type", "3");
                        } else {
                            map.put("group_type", "4");
                        }
                        map.put("group_kid", "4");
                        AppNetApi.getMaiDian(map,null);
                    }
                    // This fixed id is the same one that the contact dialogs' service action uses
                    // further down, so both routes open the same chat.
                    ChatActivity.actionStart(GroupDetailsInActivity.this, "10112341111", 1, "", "", null, null);
                } else {
                    // Logged-out fallback: only the login flow is started. The share entry and the
                    // main buttons use the same fallback.
                    AppUtils.getLogin(GroupDetailsInActivity.this);
                }
            }
        });
        timeStr = findViewById(R.id.timeStr);
        down_name_left = findViewById(R.id.down_name_left);
        img_fufeixiaozu = findViewById(R.id.img_fufeixiaozu);
        layout_simi_bottom = findViewById(R.id.layout_simi_bottom);
        countDown_new = findViewById(R.id.countDown_new);
        tv_laoshi = findViewById(R.id.tv_laoshi);
        head_one = findViewById(R.id.head_one);
        head_two = findViewById(R.id.head_two);
        head_three = findViewById(R.id.head_three);
        head_four = findViewById(R.id.head_four);
        head_five = findViewById(R.id.head_five);
        head_six = findViewById(R.id.head_six);
        head_seven = findViewById(R.id.head_seven);
        head_eight = findViewById(R.id.head_eight);
        photo = findViewById(R.id.photo);
        head_iv1 = findViewById(R.id.head_iv1);
        head_iv2 = findViewById(R.id.head_iv2);
        head_iv3 = findViewById(R.id.head_iv3);
        head_iv4 = findViewById(R.id.head_iv4);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share uses the same login gate and event as the service entry, with group_kid
                // "2". It then opens the share dialog with the current status field and the raw
                // planId extra.
                if (PreferenceManager.getInstance().getLogin()) {
                    if (groupDataBean != null) {
                        HashMap map = AppNetApi.getMaiDianDefault("bettercare_group_registration_cl");
                        map.put("group_title", "" + groupDataBean.getData().getName());
                        if (groupDataBean.getData().getRoomType().equals("0")) {
                            map.put("group_type", "2");
                        } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                            map.put("group_type", "3");
                        } else {
                            map.put("group_type", "4");
                        }
                        map.put("group_kid", "2");
                        AppNetApi.getMaiDian(map,null);
                    }
                    new GroupDetailsShareDialog.Builder(GroupDetailsInActivity.this.getActivity(), status, getIntent().getStringExtra("planId")).show();
                } else {
                    AppUtils.getLogin(GroupDetailsInActivity.this);
                }
            }
        });
        layout_advice.setOnClickListener(view -> {
        });
        layout_chengzhang = findViewById(R.id.layout_chengzhang);
        rcy_chengzhang = findViewById(R.id.rcy_chengzhang);
        // Horizontal list. Its adapter is only attached in getGroupIndexData, and only when
        // roomType is "0"; until then the list has no adapter.
        rcy_chengzhang.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(this));

        //小组报名页
        PointEvent.page_小组报名页();

    }

    /**
     * Nothing is requested here. The first load comes from onResume, which also runs every time
     * the page returns to the foreground, so loading in both places would fetch twice on start.
     */
    @Override
    protected void initData() {

    }

    /**
     * Fetches the group for planId and rebuilds the page from the response. Code 200 fills the
     * views, wires the main button for the current status and may auto-click it. Code 202 shows
     * the update dialog. Other codes and failures change no views. This method is called
     * repeatedly (resume, countdown end, sign-up and payment success), so each step re-sets text,
     * visibility, listeners and the countdown rather than assuming a fresh layout.
     */
    private void getGroupIndexData() {
        AppNetApi.getGroupIndexData(getIntent().getStringExtra("planId"), new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                // The parsed bean replaces the field before its code is checked, so a 202 or any
                // other reply also becomes the data that later clicks and back presses read.
                // jsonToBean's result is used without a null check, so the response must parse.
                groupDataBean = GsonUtils.jsonToBean(response, GroupDataBean.class);
                if (groupDataBean.getCode() == 200) {

                    // A display event is sent for every 200 response, so each reload sends it
                    // again, for example after resuming or after the countdown ends.
                    HashMap map = AppNetApi.getMaiDianDefault("bettercare_group_registration_display");
                    map.put("group_title", "" + groupDataBean.getData().getName());
                    if (groupDataBean.getData().getRoomType().equals("0")) {
                        map.put("group_type", "2");
                    } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                        map.put("group_type", "3");
                    } else {
                        map.put("group_type", "4");
                    }
                    AppNetApi.getMaiDian(map,null);

                    name.setText(groupDataBean.getData().getName());
                    timeStr.setText(groupDataBean.getData().getTimeStr());
                    // The header row shows up to four avatars, filled from index 3 down to 0. Each
                    // view is made visible only when its index exists and is never hidden again.
                    // With two avatars, head_iv1 and head_iv2 appear, and head_iv3 and head_iv4
                    // keep whatever visibility the layout or an earlier load gave them. An empty
                    // or null URL is passed to GlideUtil as "" together with the default head
                    // drawable.
                    if (groupDataBean.getData().getAvatars() != null) {

                        if (groupDataBean.getData().getAvatars().size() > 3) {
                            head_iv4.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv4, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(3)) ? "" : groupDataBean.getData().getAvatars().get(3), R.drawable.mine_detaful_head);
                        }
                        if (groupDataBean.getData().getAvatars().size() > 2) {
                            head_iv3.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv3, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(2)) ? "" : groupDataBean.getData().getAvatars().get(2), R.drawable.mine_detaful_head);
                        }
                        if (groupDataBean.getData().getAvatars().size() > 1) {
                            head_iv2.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv2, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(1)) ? "" : groupDataBean.getData().getAvatars().get(1), R.drawable.mine_detaful_head);
                        }
                        if (groupDataBean.getData().getAvatars().size() > 0) {
                            head_iv1.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv1, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(0)) ? "" : groupDataBean.getData().getAvatars().get(0), R.drawable.mine_detaful_head);
                        }

                    }
                    // The questions are set only when the list has more than two entries, and only
                    // the first three are used. A list of exactly two leaves all three text views
                    // as they were, and a null list is skipped.
                    if (groupDataBean.getData().getIceQuestion() != null) {
                        if (groupDataBean.getData().getIceQuestion().size() > 2) {
                            iceQuestion1.setText(groupDataBean.getData().getIceQuestion().get(0));
                            iceQuestion2.setText(groupDataBean.getData().getIceQuestion().get(1));
                            iceQuestion3.setText(groupDataBean.getData().getIceQuestion().get(2));
                        }

                    }
                    // roomType "0" shows the horizontal group list with a new adapter built from
                    // groupList on every load. Any other type hides the whole section, so a later
                    // load with a different roomType removes it again.
                    if (groupDataBean.getData().getRoomType().equals("0")) {
                        layout_chengzhang.setVisibility(View.VISIBLE);
                        chengZhangGroupAdapter = new ChengZhangGroupAdapter(GroupDetailsInActivity.this, groupDataBean.getData().getGroupList());
                        rcy_chengzhang.setAdapter(chengZhangGroupAdapter);
                    } else {
                        layout_chengzhang.setVisibility(View.GONE);
                    }
                    // Picks the banner image, the purchase-notes image and the mode text. Pricing
                    // counts as free when singlePrice is empty or exactly "0" or "0.0"; any other
                    // text, such as "0.00" or "9.9", gets the paid images. img_fufeixiaozu is
                    // visible only for roomType "0" and is hidden again for every other type.
                    if (groupDataBean.getData().getRoomType().equals("0")) {
                        img_shangmai.setImageResource(R.drawable.icon_chengzhang);
                        img_buy_shuoming.setImageResource(R.drawable.icon_fufei_bottom);
                        tv_mode_type.setText(getResources().getString(R.string.group_introduction_chengzhang));
                        img_fufeixiaozu.setVisibility(View.VISIBLE);
                    } else {
                        if (TextUtils.isEmpty(groupDataBean.getData().singlePrice)) {
                            img_shangmai.setImageResource(R.drawable.icon_group_baoming_mianfei);
                            img_buy_shuoming.setImageResource(R.drawable.group_cyxz_mianfei);
                            tv_mode_type.setText(getResources().getString(R.string.group_introduction_mianfei));
                            img_fufeixiaozu.setVisibility(View.GONE);
                        } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                            img_shangmai.setImageResource(R.drawable.icon_group_baoming_mianfei);
                            img_buy_shuoming.setImageResource(R.drawable.group_cyxz_mianfei);
                            tv_mode_type.setText(getResources().getString(R.string.group_introduction_mianfei));
                            img_fufeixiaozu.setVisibility(View.GONE);
                        } else {
                            img_shangmai.setImageResource(R.drawable.icon_group_baoming);
                            img_buy_shuoming.setImageResource(R.drawable.group_cyxz);
                            tv_mode_type.setText(getResources().getString(R.string.group_introduction_price));
                            img_fufeixiaozu.setVisibility(View.GONE);
                        }
                    }
                    // Qualification falls back to "" when it is empty or null. consultant is
                    // dereferenced here before the null check further down, so the response has to
                    // carry a consultant object.
                    tv_zhicheng.setText(TextUtils.isEmpty(groupDataBean.getData().consultant.qualification) ? "" : groupDataBean.getData().consultant.qualification);
                    // The second avatar row holds up to eight avatars, filled in index order with
                    // the same rules as the header row. A view is shown only if its index exists,
                    // and avatars beyond the eighth are ignored. With ten avatars, indexes 0 to 7
                    // are drawn.
                    if (groupDataBean.getData().getAvatars() != null) {
                        if (groupDataBean.getData().getAvatars().size() > 0) {
                            head_one.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_one, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(0)) ? "" : groupDataBean.getData().getAvatars().get(0), R.drawable.mine_detaful_head);
                        }
                        if (groupDataBean.getData().getAvatars().size() > 1) {
                            head_two.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_two, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(1)) ? "" : groupDataBean.getData().getAvatars().get(1), R.drawable.mine_detaful_head);
                        }
                        if (groupDataBean.getData().getAvatars().size() > 2) {
                            head_three.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_three, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(2)) ? "" : groupDataBean.getData().getAvatars().get(2), R.drawable.mine_detaful_head);
                        }
                        if (groupDataBean.getData().getAvatars().size() > 3) {
                            head_four.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_four, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(3)) ? "" : groupDataBean.getData().getAvatars().get(3), R.drawable.mine_detaful_head);
                        }
                        if (groupDataBean.getData().getAvatars().size() > 4) {
                            head_five.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_five, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(4)) ? "" : groupDataBean.getData().getAvatars().get(4), R.drawable.mine_detaful_head);
                        }
                        if (groupDataBean.getData().getAvatars().size() > 5) {
                            head_six.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_six, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(5)) ? "" : groupDataBean.getData().getAvatars().get(5), R.drawable.mine_detaful_head);
                        }
                        if (groupDataBean.getData().getAvatars().size() > 6) {
                            head_seven.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_seven, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(6)) ? "" : groupDataBean.getData().getAvatars().get(6), R.drawable.mine_detaful_head);
                        }
                        if (groupDataBean.getData().getAvatars().size() > 7) {
                            head_eight.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_eight, TextUtils.isEmpty(groupDataBean.getData().getAvatars().get(7)) ? "" : groupDataBean.getData().getAvatars().get(7), R.drawable.mine_detaful_head);
                        }
                        // The consultant's photo and name are only updated inside the avatars
                        // block, so a response with a null avatars list leaves the previous photo
                        // and name. An empty image or name also keeps the old value. The image
                        // ternary inside can only see a non-empty value, because of the check
                        // around it.
                        if (groupDataBean.getData().consultant != null) {
                            if (!groupDataBean.getData().consultant.image.equals("")) {
                                GlideUtil.setImage(photo, groupDataBean.getData().consultant.image.equals("") ? "" : groupDataBean.getData().consultant.image, R.drawable.mine_detaful_head);
                            }
                            if (!groupDataBean.getData().consultant.name.equals("")) {
                                tv_laoshi.setText("" + groupDataBean.getData().consultant.name);
                            }
                        }
                    }
                    // status selects the whole button setup below. 0 wires the enter and sign-up
                    // flows. 1 shows a greyed, already-signed-up button with a no-op listener. Any
                    // other value starts the countdown and wires the sign-up flows with a
                    // full-group check.
                    status = groupDataBean.getData().getStatus();
                    themeDialog1.setText(groupDataBean.getData().getTheme());
                    if (groupDataBean.getData().getStatus() == 0) {
                        statusTv.setText("进行中");
                        subscribe.setVisibility(View.GONE);
                        // Status 0 shows the online member count. The other two setups show
                        // onlookerNum instead, so the same text view switches meaning with the
                        // status.
                        down_name_left.setText(groupDataBean.getData().getOnlineMemberNum() + "人已加入");
                        // The enter label is used for roomType "0", for a joined user, for a free
                        // group (empty, "0" or "0.0") and for a paid group whose isGot is true.
                        // Only an unjoined priced group without isGot shows the price. For
                        // example, singlePrice "19.9" produces ¥19.9 followed by the sign-up text.
                        if (groupDataBean.getData().getRoomType().equals("0")) {
                            sig_up.setText("立即进入");
                        } else if (groupDataBean.getData().getIsJoined() == 1) {
                            sig_up.setText("立即进入");
                        } else {
                            if (TextUtils.isEmpty(groupDataBean.getData().singlePrice)) {
                                sig_up.setText("立即进入");
                            } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                                sig_up.setText("立即进入");
                            } else {
                                if (groupDataBean.getData().isGot) {
                                    sig_up.setText("立即进入");
                                } else {
                                    sig_up.setText("¥" + groupDataBean.getData().singlePrice + "立即报名");
                                }
                            }
                        }
                        // The button is re-enabled and restyled on every load, because an earlier
                        // load in another status, or a sign-up callback, may have disabled or
                        // greyed this same view.
                        sig_up.setEnabled(true);
                        sig_up.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                        sig_up.setTextColor(Color.WHITE);
                        // A new listener replaces the one from any earlier load, so only the flow
                        // that matches the status just loaded can fire.
                        sig_up.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The checks run in this order: network, then login, then the
                                // double-click guard. An offline tap only shows the toast, and a
                                // logged-out tap goes to login even if it came quickly after
                                // another.
                                if (!NetworkUtils.getNetworkStatus(GroupDetailsInActivity.this)) {
                                    ToastUtils.showToast("网络状态不好，请稍后重试");
                                    return;
                                }
                                if (PreferenceManager.getInstance().getLogin()) {
                                    if (DoubleClickUtils.isFastDoubleClick()) { //防止多次点击事件
                                        return;
                                    }
                                    // Users whose role is "2" skip joining and paying entirely.
                                    // They go straight to checkEnterRoom with an extra "1"
                                    // argument in the last else of this listener. All other roles
                                    // are routed by isJoined, then by price, then by ticket or
                                    // isGot.
                                    if (!UserHelper.getUserBean(GroupDetailsInActivity.this).user.role.equals("2")) {
                                        //判断是否报名该小组活动
                                        if (groupDataBean.getData().getIsJoined() == 1) {//已经报名
                                            //判断是否进入成功
                                            AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onResponse(String response) {

                                                    // In the member branches of this listener,
                                                    // checkEnterRoom codes are handled alike. 200 opens
                                                    // ChatGroupActivity with the plan id and the
                                                    // server's joinType, then finishes this page. 202
                                                    // shows the update dialog. 203 shows
                                                    // GroupSignFragment with the current group. 2031
                                                    // shows the server message in the contact dialog.
                                                    // Any other code, and any failure, does nothing. The
                                                    // role "2" calls react to 200 only.
                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (enterRoomBean.getCode() == 200) {
                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                        intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                        startActivity(intent);
                                                        // finish removes this page, so backing out of the
                                                        // room does not return here. Its destruction also
                                                        // runs onDestroy, which stops the countdown.
                                                        finish();
                                                    } else if (enterRoomBean.getCode() == 202) {
                                                        //拉起版本更新弹框
                                                        AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                    } else if (enterRoomBean.getCode() == 203) {
                                                        // GroupSignFragment receives the group's data object
                                                        // as loaded at the moment the reply arrives, not at
                                                        // the moment of the tap.
                                                        GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                    } else if (enterRoomBean.getCode() == 2031) {
                                                        // The contact dialog shows msg from the reply. Its
                                                        // service action dismisses the dialog and opens
                                                        // ChatActivity with the same fixed id as the service
                                                        // entry in initView.
                                                        ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                        contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                        contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                            @Override
                                                            public void service() {
                                                                contactServiceFragment.dismiss();
                                                                ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                            }
                                                        });
                                                    }
                                                }

                                                // A request failure leaves the page unchanged and
                                                // shows nothing. The user has to tap again to retry.
                                                @Override
                                                public void onFailure(Call call, Exception e) {

                                                }
                                            });

                                        } else {  //未报名
                                            // Not joined. Free groups are recognised by an empty
                                            // singlePrice in this branch and by "0" or "0.0" in
                                            // the next one, and both branches run the same code. A
                                            // free group without a ticket opens GroupSignFragment
                                            // instead of placing an order.
                                            if (TextUtils.isEmpty(groupDataBean.getData().singlePrice)) {   //免费
                                                //是否带门票
                                                if (groupDataBean.getData().isIsticket()) {
                                                    if (groupDataBean.getData().getIsJoined() == 1) {//已经报名

                                                        //判断是否进入成功
                                                        AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                            @Override
                                                            public void onResponse(String response) {

                                                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                if (enterRoomBean.getCode() == 200) {
                                                                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                    intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                    intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                    startActivity(intent);
                                                                    finish();
                                                                } else if (enterRoomBean.getCode() == 202) {
                                                                    //拉起版本更新弹框
                                                                    AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                } else if (enterRoomBean.getCode() == 203) {
                                                                    GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                } else if (enterRoomBean.getCode() == 2031) {
                                                                    ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                    contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                    contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                        @Override
                                                                        public void service() {
                                                                            contactServiceFragment.dismiss();
                                                                            ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                        }
                                                                    });
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call call, Exception e) {

                                                            }
                                                        });

                                                    } else {  //未报名
                                                        // Places the free order with "0" and "1" as the last
                                                        // two arguments and empty strings for the three
                                                        // before them. On 200 it goes on to checkEnterRoom.
                                                        // Code 2031 shows the contact dialog, and any other
                                                        // code does nothing.
                                                        AppNetApi.orderForGroup(getIntent().getStringExtra("planId") + "", "", "", "", "0", "1", new CallBackUtil.CallBackString() {
                                                            @Override
                                                            public void onResponse(String response) {
                                                                OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                                                if (orderBean.getCode() == 200) {
                                                                    //成功
                                                                    if (orderBean.ticket_gif) {
                                                                        //显示核销layout
                                                                        layout_hexiao.setVisibility(View.VISIBLE);
                                                                        // When the order reply has ticket_gif, layout_hexiao
                                                                        // is shown first. The roomType split that follows
                                                                        // calls checkEnterRoom in both branches with the
                                                                        // same handling. Inside it, both values of
                                                                        // enterRoomBean.ticket_gif start ChatGroupActivity
                                                                        // the same way, so a 200 from the room check always
                                                                        // opens the room on this path.
                                                                        if (groupDataBean.getData().getRoomType().equals("0")) {
                                                                            //判断是否进入成功
                                                                            AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                                                @Override
                                                                                public void onResponse(String response) {

                                                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                                    // A 200 here opens the room and finishes the page,
                                                                                    // so layout_hexiao, shown just before, is only
                                                                                    // visible while this request is in flight or when
                                                                                    // the reply is not 200.
                                                                                    if (enterRoomBean.getCode() == 200) {
                                                                                        if (enterRoomBean.ticket_gif) {
                                                                                            if (groupDataBean.getData().getRoomType().equals("0")) {
                                                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                                intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                                startActivity(intent);
                                                                                                finish();
                                                                                            } else {
                                                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                                intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                                startActivity(intent);
                                                                                                finish();
                                                                                            }
                                                                                        } else {
                                                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                            intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                            startActivity(intent);
                                                                                            finish();
                                                                                        }
                                                                                    } else if (enterRoomBean.getCode() == 202) {
                                                                                        //拉起版本更新弹框
                                                                                        AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                                    } else if (enterRoomBean.getCode() == 203) {
                                                                                        GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                                    } else if (enterRoomBean.getCode() == 2031) {
                                                                                        ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                                        contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                                        contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                                            @Override
                                                                                            public void service() {
                                                                                                contactServiceFragment.dismiss();
                                                                                                ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Call call, Exception e) {

                                                                                }
                                                                            });
                                                                        } else {

                                                                            //判断是否进入成功
                                                                            AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                                                @Override
                                                                                public void onResponse(String response) {

                                                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                                    if (enterRoomBean.getCode() == 200) {
                                                                                        if (enterRoomBean.ticket_gif) {
                                                                                            if (groupDataBean.getData().getRoomType().equals("0")) {
                                                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                                intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                                startActivity(intent);
                                                                                                finish();
                                                                                            } else {
                                                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                                intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                                startActivity(intent);
                                                                                                finish();
                                                                                            }
                                                                                        } else {
                                                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                            intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                            startActivity(intent);
                                                                                            finish();
                                                                                        }
                                                                                    } else if (enterRoomBean.getCode() == 202) {
                                                                                        //拉起版本更新弹框
                                                                                        AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                                    } else if (enterRoomBean.getCode() == 203) {
                                                                                        GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                                    } else if (enterRoomBean.getCode() == 2031) {
                                                                                        ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                                        contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                                        contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                                            @Override
                                                                                            public void service() {
                                                                                                contactServiceFragment.dismiss();
                                                                                                ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Call call, Exception e) {

                                                                                }
                                                                            });
                                                                        }

                                                                    } else {

                                                                        //判断是否进入成功
                                                                        AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                                            @Override
                                                                            public void onResponse(String response) {

                                                                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                                if (enterRoomBean.getCode() == 200) {
                                                                                    if (enterRoomBean.ticket_gif) {
                                                                                        if (groupDataBean.getData().getRoomType().equals("0")) {
                                                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                            intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                            startActivity(intent);
                                                                                            finish();
                                                                                        } else {
                                                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                            intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                            startActivity(intent);
                                                                                            finish();
                                                                                        }
                                                                                    } else {
                                                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                        intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                        intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                        startActivity(intent);
                                                                                        finish();
                                                                                    }
                                                                                } else if (enterRoomBean.getCode() == 202) {
                                                                                    //拉起版本更新弹框
                                                                                    AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                                } else if (enterRoomBean.getCode() == 203) {
                                                                                    GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                                } else if (enterRoomBean.getCode() == 2031) {
                                                                                    ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                                    contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                                    contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                                        @Override
                                                                                        public void service() {
                                                                                            contactServiceFragment.dismiss();
                                                                                            ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call call, Exception e) {

                                                                            }
                                                                        });
                                                                    }
                                                                } else if (orderBean.getCode() == 2031) {
                                                                    // Order code 2031 reuses the contact dialog, this
                                                                    // time with the order reply's msg, and its service
                                                                    // action opens the same chat as everywhere else.
                                                                    ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(orderBean.msg + "");
                                                                    contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                    contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                        @Override
                                                                        public void service() {
                                                                            contactServiceFragment.dismiss();
                                                                            ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                        }
                                                                    });
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call call, Exception e) {

                                                            }
                                                        });
                                                    }
                                                } else {
                                                    // A free group without a ticket places no order;
                                                    // GroupSignFragment takes over with the whole group
                                                    // data.
                                                    GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                }
                                            } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                                                //是否带门票
                                                if (groupDataBean.getData().isIsticket()) {
                                                    if (groupDataBean.getData().getIsJoined() == 1) {//已经报名

                                                        //判断是否进入成功
                                                        AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                            @Override
                                                            public void onResponse(String response) {

                                                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                if (enterRoomBean.getCode() == 200) {
                                                                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                    intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                    intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                    startActivity(intent);
                                                                    finish();
                                                                } else if (enterRoomBean.getCode() == 202) {
                                                                    //拉起版本更新弹框
                                                                    AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                } else if (enterRoomBean.getCode() == 203) {
                                                                    GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                } else if (enterRoomBean.getCode() == 2031) {
                                                                    ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                    contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                    contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                        @Override
                                                                        public void service() {
                                                                            contactServiceFragment.dismiss();
                                                                            ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                        }
                                                                    });
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call call, Exception e) {

                                                            }
                                                        });

                                                    } else {  //未报名
                                                        // Same free order and room-entry chain as in the
                                                        // empty-price branch above, reached here for
                                                        // singlePrice "0" or "0.0".
                                                        AppNetApi.orderForGroup(getIntent().getStringExtra("planId") + "", "", "", "", "0", "1", new CallBackUtil.CallBackString() {
                                                            @Override
                                                            public void onResponse(String response) {
                                                                OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                                                if (orderBean.getCode() == 200) {
                                                                    //成功
                                                                    if (orderBean.ticket_gif) {
                                                                        //显示核销layout
                                                                        layout_hexiao.setVisibility(View.VISIBLE);
                                                                        if (groupDataBean.getData().getRoomType().equals("0")) {
                                                                            //判断是否进入成功
                                                                            AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                                                @Override
                                                                                public void onResponse(String response) {

                                                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                                    if (enterRoomBean.getCode() == 200) {
                                                                                        if (enterRoomBean.ticket_gif) {
                                                                                            if (groupDataBean.getData().getRoomType().equals("0")) {
                                                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                                intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                                startActivity(intent);
                                                                                                finish();
                                                                                            } else {
                                                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                                intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                                startActivity(intent);
                                                                                                finish();
                                                                                            }
                                                                                        } else {
                                                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                            intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                            startActivity(intent);
                                                                                            finish();
                                                                                        }
                                                                                    } else if (enterRoomBean.getCode() == 202) {
                                                                                        //拉起版本更新弹框
                                                                                        AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                                    } else if (enterRoomBean.getCode() == 203) {
                                                                                        GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                                    } else if (enterRoomBean.getCode() == 2031) {
                                                                                        ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                                        contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                                        contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                                            @Override
                                                                                            public void service() {
                                                                                                contactServiceFragment.dismiss();
                                                                                                ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Call call, Exception e) {

                                                                                }
                                                                            });
                                                                        } else {

                                                                            //判断是否进入成功
                                                                            AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                                                @Override
                                                                                public void onResponse(String response) {

                                                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                                    if (enterRoomBean.getCode() == 200) {
                                                                                        if (enterRoomBean.ticket_gif) {
                                                                                            if (groupDataBean.getData().getRoomType().equals("0")) {
                                                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                                intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                                startActivity(intent);
                                                                                                finish();
                                                                                            } else {
                                                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                                intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                                startActivity(intent);
                                                                                                finish();
                                                                                            }
                                                                                        } else {
                                                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                            intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                            startActivity(intent);
                                                                                            finish();
                                                                                        }
                                                                                    } else if (enterRoomBean.getCode() == 202) {
                                                                                        //拉起版本更新弹框
                                                                                        AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                                    } else if (enterRoomBean.getCode() == 203) {
                                                                                        GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                                    } else if (enterRoomBean.getCode() == 2031) {
                                                                                        ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                                        contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                                        contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                                            @Override
                                                                                            public void service() {
                                                                                                contactServiceFragment.dismiss();
                                                                                                ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Call call, Exception e) {

                                                                                }
                                                                            });
                                                                        }

                                                                    } else {

                                                                        //判断是否进入成功
                                                                        AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                                            @Override
                                                                            public void onResponse(String response) {

                                                                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                                if (enterRoomBean.getCode() == 200) {
                                                                                    if (enterRoomBean.ticket_gif) {
                                                                                        if (groupDataBean.getData().getRoomType().equals("0")) {
                                                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                            intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                            startActivity(intent);
                                                                                            finish();
                                                                                        } else {
                                                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                            intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                            startActivity(intent);
                                                                                            finish();
                                                                                        }
                                                                                    } else {
                                                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                        intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                        intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                        startActivity(intent);
                                                                                        finish();
                                                                                    }
                                                                                } else if (enterRoomBean.getCode() == 202) {
                                                                                    //拉起版本更新弹框
                                                                                    AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                                } else if (enterRoomBean.getCode() == 203) {
                                                                                    GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                                } else if (enterRoomBean.getCode() == 2031) {
                                                                                    ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                                    contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                                    contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                                        @Override
                                                                                        public void service() {
                                                                                            contactServiceFragment.dismiss();
                                                                                            ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call call, Exception e) {

                                                                            }
                                                                        });
                                                                    }
                                                                } else if (orderBean.getCode() == 2031) {
                                                                    ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(orderBean.msg + "");
                                                                    contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                    contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                        @Override
                                                                        public void service() {
                                                                            contactServiceFragment.dismiss();
                                                                            ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                        }
                                                                    });
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call call, Exception e) {

                                                            }
                                                        });
                                                    }
                                                } else {
                                                    GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                }
                                            } else {

                                                // Priced group. When isGot is true, the order is
                                                // placed directly with the same fixed arguments and
                                                // the room is checked on success. Otherwise
                                                // GroupPayFragment starts the purchase chain.
                                                if (groupDataBean.getData().isGot) {

                                                    AppNetApi.orderForGroup(getIntent().getStringExtra("planId") + "", "", "", "", "0", "1", new CallBackUtil.CallBackString() {
                                                        @Override
                                                        public void onResponse(String response) {
                                                            OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                                            // Only a 200 order reply continues to
                                                            // checkEnterRoom. Every other order code, including
                                                            // 2031, shows nothing in this branch.
                                                            if (orderBean.getCode() == 200) {
                                                                //判断是否进入成功
                                                                AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                                    @Override
                                                                    public void onResponse(String response) {

                                                                        EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                        if (enterRoomBean.getCode() == 200) {
                                                                            Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                            intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                            intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                            startActivity(intent);
                                                                            finish();

                                                                        } else if (enterRoomBean.getCode() == 202) {
                                                                            //拉起版本更新弹框
                                                                            AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                        } else if (enterRoomBean.getCode() == 203) {
                                                                            GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                        } else if (enterRoomBean.getCode() == 2031) {
                                                                            ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                            contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                            contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                                @Override
                                                                                public void service() {
                                                                                    contactServiceFragment.dismiss();
                                                                                    ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                                }
                                                                            });
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call call, Exception e) {

                                                                    }
                                                                });
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call call, Exception e) {

                                                        }
                                                    });
                                                } else {
                                                    // GroupPayFragment gets the group data as currently
                                                    // loaded, and hands a DataDTO back to the listener
                                                    // set right after show.
                                                    GroupPayFragment groupPayFragment = GroupPayFragment.newInstance(groupDataBean.getData());
                                                    groupPayFragment.show(getSupportFragmentManager(), "groupPay");
                                                    groupPayFragment.setProductsListListener(new GroupPayFragment.ProductsListListener() {
                                                        @Override
                                                        public void productsList(GroupDataBean.DataDTO dataDTO) {
                                                            // isGot is read again from the current groupDataBean
                                                            // when the fragment reports back, and a reload may
                                                            // have replaced that bean while the fragment was
                                                            // open. If it is now true, the order is placed
                                                            // directly. Otherwise the dialog chain continues
                                                            // with the DataDTO the fragment returned.
                                                            if (groupDataBean.getData().isGot) {
                                                                AppNetApi.orderForGroup(getIntent().getStringExtra("planId") + "", "", "", "", "0", "1", new CallBackUtil.CallBackString() {
                                                                    @Override
                                                                    public void onResponse(String response) {
                                                                        OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                                                        if (orderBean.getCode() == 200) {
                                                                            //判断是否进入成功
                                                                            AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                                                @Override
                                                                                public void onResponse(String response) {

                                                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                                    if (enterRoomBean.getCode() == 200) {
                                                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                        intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                        intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                        startActivity(intent);
                                                                                        finish();

                                                                                    } else if (enterRoomBean.getCode() == 202) {
                                                                                        //拉起版本更新弹框
                                                                                        AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                                    } else if (enterRoomBean.getCode() == 203) {
                                                                                        GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                                    } else if (enterRoomBean.getCode() == 2031) {
                                                                                        ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                                        contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                                        contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                                            @Override
                                                                                            public void service() {
                                                                                                contactServiceFragment.dismiss();
                                                                                                ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Call call, Exception e) {

                                                                                }
                                                                            });
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call call, Exception e) {

                                                                    }
                                                                });
                                                            } else {
                                                                // GroupBuyZfDialog is built from the DataDTO
                                                                // returned by GroupPayFragment, not from the field.
                                                                // It reports back the chosen price, sid and
                                                                // coupon_id through msg.
                                                                groupBuyBuilder = new GroupBuyZfDialog.Builder(GroupDetailsInActivity.this, true, GroupDetailsInActivity.this, dataDTO);
                                                                groupBuyBuilder.setDialogOnClickListener(new GroupBuyZfDialog.Builder.DialogOnClickListener() {
                                                                    @Override
                                                                    public void msg(String myPrices, String sid, String coupon_id) {
                                                                        // GroupZfDialog gets those three values plus the
                                                                        // current group id as a string, and reports isPay
                                                                        // and num through POSClickListener. num is not used
                                                                        // here.
                                                                        builder = new GroupZfDialog.Builder(GroupDetailsInActivity.this, myPrices, sid, coupon_id,
                                                                                GroupDetailsInActivity.this, groupDataBean.getData().getId() + "");
                                                                        builder.setPOSClickListener(new GroupZfDialog.Builder.POSClickListener() {
                                                                            @Override
                                                                            public void Pos(boolean isPay, String num) {
                                                                                // Only a confirmed payment continues; isPay false
                                                                                // leaves the page as it was. A reload is requested
                                                                                // before the finish dialog is built. The dialog's
                                                                                // timeStr is read from whatever bean the field holds
                                                                                // at that moment, with "" as the last argument,
                                                                                // while the status-other paid flow passes "1".
                                                                                if (isPay) {

                                                                                    getGroupIndexData();
                                                                                    GroupPayFinishDialog.Builder build = new GroupPayFinishDialog.Builder(getContext(), groupDataBean.getData().getTimeStr(), "");
                                                                                    build.setPayFinishListener(new GroupPayFinishDialog.Builder.PayFinishClickListener() {
                                                                                        @Override
                                                                                        public void payFinish() {
                                                                                            // After the finish dialog, GroupTicketFragment opens
                                                                                            // with the notice content, onlooker count, id,
                                                                                            // current agree value and roomType. This path does
                                                                                            // not read the local group table, so agree is
                                                                                            // whatever an earlier ticketed sign-up on this page
                                                                                            // left, or "2".
                                                                                            GroupTicketFragment groupTicketFragment = GroupTicketFragment.newInstance(groupDataBean.getData().getNotice_content(), groupDataBean.getData().getOnlookerNum(), groupDataBean.getData().getId(), agree, groupDataBean.getData().getRoomType(), groupDataBean.getData());
                                                                                            groupTicketFragment.show(getSupportFragmentManager(), "groupTicket");
                                                                                            groupTicketFragment.setProductsListListener(new GroupTicketFragment.ProductsListListener() {
                                                                                                @Override
                                                                                                public void productsList(String s) {
                                                                                                    // The ticket callback ignores its string argument.
                                                                                                    // It orders only if the freshly loaded status is
                                                                                                    // still 0, then checks room entry on a 200 order.
                                                                                                    // With any other status the callback does nothing.
                                                                                                    if (groupDataBean.getData().getStatus() == 0) {
                                                                                                        AppNetApi.orderForGroup(getIntent().getStringExtra("planId") + "", "", "", "", "0", "1", new CallBackUtil.CallBackString() {
                                                                                                            @Override
                                                                                                            public void onResponse(String response) {
                                                                                                                OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                                                                                                if (orderBean.getCode() == 200) {
                                                                                                                    //判断是否进入成功
                                                                                                                    AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", new CallBackUtil.CallBackString() {
                                                                                                                        @Override
                                                                                                                        public void onResponse(String response) {

                                                                                                                            EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                                                                            if (enterRoomBean.getCode() == 200) {
                                                                                                                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                                                                                                intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                                                                                                intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                                                                                                startActivity(intent);
                                                                                                                                finish();

                                                                                                                            } else if (enterRoomBean.getCode() == 202) {
                                                                                                                                //拉起版本更新弹框
                                                                                                                                AppUpdataDialogFragment.newInstance("").show(getSupportFragmentManager(), "appUpdate");
                                                                                                                            } else if (enterRoomBean.getCode() == 203) {
                                                                                                                                GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                                                                            } else if (enterRoomBean.getCode() == 2031) {
                                                                                                                                ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(enterRoomBean.msg + "");
                                                                                                                                contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                                                                                contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                                                                                    @Override
                                                                                                                                    public void service() {
                                                                                                                                        contactServiceFragment.dismiss();
                                                                                                                                        ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                                                                                    }
                                                                                                                                });
                                                                                                                            }
                                                                                                                        }

                                                                                                                        @Override
                                                                                                                        public void onFailure(Call call, Exception e) {

                                                                                                                        }
                                                                                                                    });
                                                                                                                }

                                                                                                            }

                                                                                                            @Override
                                                                                                            public void onFailure(Call call, Exception e) {

                                                                                                            }
                                                                                                        });
                                                                                                    }
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    });
                                                                                    // The finish dialog is shown only after its listener
                                                                                    // is set, so the ticket step cannot be missed by an
                                                                                    // early tap.
                                                                                    build.show();
                                                                                }
                                                                            }
                                                                        });
                                                                        // GroupZfDialog is shown from inside
                                                                        // GroupBuyZfDialog's callback, so the two payment
                                                                        // dialogs appear one after the other, never at the
                                                                        // same time from this code.
                                                                        builder.show();
                                                                    }
                                                                });
                                                                groupBuyBuilder.show();
                                                            }

                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    } else {
                                        //判断是否进入成功
                                        AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", "1", new CallBackUtil.CallBackString() {
                                            // Role "2" path: checkEnterRoom with the extra "1"
                                            // argument. Only a 200 reply is acted on, by opening
                                            // the room and finishing. Other codes and failures
                                            // show nothing.
                                            @Override
                                            public void onResponse(String response) {

                                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                if (enterRoomBean.getCode() == 200) {
                                                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                    intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                    intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call call, Exception e) {

                                            }
                                        });
                                    }
                                } else {
                                    AppUtils.getLogin(GroupDetailsInActivity.this);
                                }
                            }
                        });
                    } else if (groupDataBean.getData().getStatus() == 1) {
                        // Status 1: the countdown starts if it is positive, and the button gets a
                        // grey style, a fixed label and a no-op listener that replaces any flow
                        // from an earlier load. setEnabled is not touched, so the button stays
                        // enabled or disabled as it was before this load.
                        statusTv.setText("报名中");
                        subscribe.setVisibility(View.GONE);
                        down_name_left.setText(groupDataBean.getData().getOnlookerNum() + "人已报名");
                        // Every load overwrites the countdown with the server value, so a reload
                        // corrects any drift from the local one-second ticks.
                        mTimeNight = groupDataBean.getData().getCountDown();
                        if (mTimeNight > 0) {
                            // removeMessages before sending keeps a single tick chain. Without it,
                            // each reload would start another chain, and the shown time would drop
                            // by two or more per second. A countdown of 0 or less posts nothing,
                            // but a tick already queued by an earlier load stays in place and,
                            // finding mTimeNight at or below 0, triggers one more reload.
                            handler.removeMessages(0);
                            Message message = Message.obtain();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                        sig_up.setText("已报名");
                        sig_up.setBackgroundResource(R.drawable.bg_radius_3_eaeaea);
                        sig_up.setTextColor(0xff999999);
                        // A non-null, empty listener keeps the view clickable and drops whatever
                        // flow the previous load attached.
                        sig_up.setOnClickListener(view -> {
                        });
                    } else {
                        // Any other status: the countdown is handled as for status 1, and the main
                        // button carries the sign-up flows, with a full-group override.
                        statusTv.setText("报名中");
                        mTimeNight = groupDataBean.getData().getCountDown();
                        if (mTimeNight > 0) {
                            handler.removeMessages(0);
                            Message message = Message.obtain();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                        down_name_left.setText(groupDataBean.getData().getOnlookerNum() + "人已报名");
                        subscribe.setVisibility(View.GONE);
                        subscribe.setText("预约围观");
                        subscribe.setTextColor(0xff31c5ca);
                        subscribe.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
                        // The subscribe flow checks the network and the double-click guard but not
                        // login. It orders with the fixed arguments, and on 200 it toasts the
                        // reply's errormsg and reloads, so the page redraws for the new status.
                        // Other codes and failures are silent.
                        subscribe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (NetworkUtils.getNetworkStatus(GroupDetailsInActivity.this)) {
                                    if (DoubleClickUtils.isFastDoubleClick()) { //防止多次点击事件
                                        return;
                                    }
                                    //网络连接
                                    AppNetApi.orderForGroup(getIntent().getStringExtra("planId") + "", "", "", "", "0", "1", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onResponse(String response) {
                                            OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                            if (orderBean.getCode() == 200) {
                                                toast(orderBean.getErrormsg());
                                                getGroupIndexData();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }
                                    });
                                } else {
                                    //网络未连接
                                    ToastUtils.showToast("网络状态不好，请稍后重试");
                                }
                            }
                        });
                        // Labels: roomType "0" and a priced group with isGot show the plain
                        // sign-up label. A free group (empty, "0" or "0.0") shows the free label.
                        // Any other priced group shows the price in front of the sign-up text.
                        if (groupDataBean.getData().getRoomType().equals("0")) {
                            sig_up.setText("立即报名");
                        } else {
                            if (TextUtils.isEmpty(groupDataBean.getData().singlePrice)) {
                                sig_up.setText("免费报名");
                            } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                                sig_up.setText("免费报名");
                            } else {
                                if (groupDataBean.getData().isGot) {
                                    sig_up.setText("立即报名");
                                } else {
                                    sig_up.setText("¥" + groupDataBean.getData().singlePrice + "立即报名");
                                }
                            }
                        }
                        sig_up.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                        sig_up.setTextColor(Color.WHITE);
                        // The button is re-enabled on each load, so a disable from an earlier
                        // sign-up callback does not outlast the next fresh response.
                        sig_up.setEnabled(true);

                        //判断报名人数
                        if (groupDataBean.getData().isFull()) {
                            //已满
                            sig_up.setEnabled(false);
                            // A full group overrides the label and colours set just above and
                            // disables the button. The listener below is still attached, but a
                            // disabled view does not deliver taps to it.
                            sig_up.setBackgroundResource(R.drawable.bg_radius_3_eaeaea);
                            sig_up.setText("已报满");
                            sig_up.setTextColor(0xff999999);


                        }

                        // Same gate order as the status 0 button (network, login, double-click
                        // guard, then the role check), but the flows behind it differ.
                        sig_up.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!NetworkUtils.getNetworkStatus(GroupDetailsInActivity.this)) {
                                    ToastUtils.showToast("网络状态不好，请稍后重试");
                                    return;
                                }
                                if (PreferenceManager.getInstance().getLogin()) {
                                    if (DoubleClickUtils.isFastDoubleClick()) { //防止多次点击事件
                                        return;
                                    }
                                    if (!UserHelper.getUserBean(GroupDetailsInActivity.this).user.role.equals("2")) {
                                        if (groupDataBean != null) {
                                            // Reports the sign-up tap with group_kid "3" before
                                            // any branching, so the event is sent even when the
                                            // flow stops later.
                                            HashMap map = AppNetApi.getMaiDianDefault("bettercare_group_registration_cl");
                                            map.put("group_title", "" + groupDataBean.getData().getName());
                                            if (groupDataBean.getData().getRoomType().equals("0")) {
                                                map.put("group_type", "2");
                                            } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                                                map.put("group_type", "3");
                                            } else {
                                                map.put("group_type", "4");
                                            }
                                            map.put("group_kid", "3");
                                            AppNetApi.getMaiDian(map,null);
                                        }

                                        // Empty singlePrice counts as free here. The "0"/"0.0"
                                        // branch below repeats the same steps.
                                        if (TextUtils.isEmpty(groupDataBean.getData().singlePrice)) {   //免费
                                            //是否带门票
                                            if (groupDataBean.getData().isIsticket()) {
                                                // Ticketed free group: the local table is scanned
                                                // for records whose group name equals the group id
                                                // as text, for example id 42 matching "42". The loop
                                                // does not stop at a match, so the last matching
                                                // record sets agree. With no match, or an empty or
                                                // null table, agree keeps its current value.
                                                List<GroupAgreeBean> groupAgreeBeans = DBHelperManager.getInstance().getAllGroup();
                                                if (groupAgreeBeans != null && groupAgreeBeans.size() > 0) {
                                                    for (int i = 0; i < groupAgreeBeans.size(); i++) {
                                                        if (groupAgreeBeans.get(i).getGruopName().equals(String.valueOf(groupDataBean.getData().getId()))) {
                                                            agree = groupAgreeBeans.get(i).getAgree();
                                                        }
                                                    }
                                                }
                                                // The ticket fragment returns a number, which
                                                // becomes the last orderForGroup argument in place
                                                // of the fixed "1" used by the status 0 flows.
                                                GroupTicketFragment groupTicketFragment = GroupTicketFragment.newInstance(groupDataBean.getData().getNotice_content(), groupDataBean.getData().getOnlookerNum(), groupDataBean.getData().getId(), agree, groupDataBean.getData().getRoomType(), groupDataBean.getData());
                                                groupTicketFragment.show(getSupportFragmentManager(), "groupTicket");
                                                groupTicketFragment.setProductsListListener(new GroupTicketFragment.ProductsListListener() {
                                                    @Override
                                                    public void productsList(String number) {
                                                        AppNetApi.orderForGroup(getIntent().getStringExtra("planId") + "", "", "", "", "0", "" + number, new CallBackUtil.CallBackString() {
                                                            @Override
                                                            public void onResponse(String response) {
                                                                OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                                                // On 200 the button is disabled at once, so it
                                                                // cannot place a second order while the reload is
                                                                // pending. Then the success dialog opens with
                                                                // roomType, the page reloads, and a pop-up click
                                                                // event with sign_up_kid "1" is sent.
                                                                if (orderBean.getCode() == 200) {
                                                                    sig_up.setEnabled(false);
                                                                    GroupBmcgDialog.Builder build = new GroupBmcgDialog.Builder(getContext(), groupDataBean.getData().getRoomType());
                                                                    build.show();
                                                                    getGroupIndexData();
                                                                    HashMap map = AppNetApi.getMaiDianDefault("bettercare_group_registration_pop-up_cl");
                                                                    map.put("group_title", "" + groupDataBean.getData().getName());
                                                                    if (groupDataBean.getData().getRoomType().equals("0")) {
                                                                        map.put("group_type", "2");
                                                                    } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                                                                        map.put("group_type", "3");
                                                                    } else {
                                                                        map.put("group_type", "4");
                                                                    }
                                                                    map.put("sign_up_kid", "1");
                                                                    AppNetApi.getMaiDian(map,null);

                                                                } else if (orderBean.getCode() == 2031) {
                                                                    // Order code 2031 shows the contact dialog with the
                                                                    // order reply's msg; its service action opens the
                                                                    // fixed chat.
                                                                    ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(orderBean.msg + "");
                                                                    contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                    contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                        @Override
                                                                        public void service() {
                                                                            contactServiceFragment.dismiss();
                                                                            ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                        }
                                                                    });
                                                                } else if (orderBean.getCode() == 203) {
                                                                    // Order code 203 opens GroupSignFragment, matching
                                                                    // what a 203 from checkEnterRoom does elsewhere. Any
                                                                    // other code does nothing.
                                                                    GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                }


                                                            }

                                                            @Override
                                                            public void onFailure(Call call, Exception e) {

                                                            }
                                                        });
                                                    }
                                                });
                                                // This pop-up event is sent as soon as the ticket
                                                // fragment is shown, before the user confirms
                                                // anything. It is sent again each time the button
                                                // opens the fragment.
                                                HashMap map = AppNetApi.getMaiDianDefault("bettercare_group_registration_pop_up");
                                                map.put("group_title", "" + groupDataBean.getData().getName());
                                                if (groupDataBean.getData().getRoomType().equals("0")) {
                                                    map.put("group_type", "2");
                                                } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                                                    map.put("group_type", "3");
                                                } else {
                                                    map.put("group_type", "4");
                                                }
                                                AppNetApi.getMaiDian(map,null);


                                            } else {
                                                // Free and without a ticket: no order and no event;
                                                // GroupSignFragment handles the sign-up.
                                                GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                            }
                                        } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                                            //是否带门票
                                            if (groupDataBean.getData().isIsticket()) {
                                                // Same table scan, ticket fragment and order
                                                // handling as the empty-price branch, for
                                                // singlePrice "0" or "0.0".
                                                List<GroupAgreeBean> groupAgreeBeans = DBHelperManager.getInstance().getAllGroup();
                                                if (groupAgreeBeans != null && groupAgreeBeans.size() > 0) {
                                                    for (int i = 0; i < groupAgreeBeans.size(); i++) {
                                                        if (groupAgreeBeans.get(i).getGruopName().equals(String.valueOf(groupDataBean.getData().getId()))) {
                                                            agree = groupAgreeBeans.get(i).getAgree();
                                                        }
                                                    }
                                                }
                                                GroupTicketFragment groupTicketFragment = GroupTicketFragment.newInstance(groupDataBean.getData().getNotice_content(), groupDataBean.getData().getOnlookerNum(), groupDataBean.getData().getId(), agree, groupDataBean.getData().getRoomType(),groupDataBean.getData());
                                                groupTicketFragment.show(getSupportFragmentManager(), "groupTicket");
                                                groupTicketFragment.setProductsListListener(new GroupTicketFragment.ProductsListListener() {
                                                    @Override
                                                    public void productsList(String number) {
                                                        AppNetApi.orderForGroup(getIntent().getStringExtra("planId") + "", "", "", "", "0", "" + number, new CallBackUtil.CallBackString() {
                                                            @Override
                                                            public void onResponse(String response) {
                                                                OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                                                if (orderBean.getCode() == 200) {
                                                                    sig_up.setEnabled(false);
                                                                    GroupBmcgDialog.Builder build = new GroupBmcgDialog.Builder(getContext(), groupDataBean.getData().getRoomType());
                                                                    build.show();
                                                                    getGroupIndexData();
                                                                    HashMap map = AppNetApi.getMaiDianDefault("bettercare_group_registration_pop-up_cl");
                                                                    map.put("group_title", "" + groupDataBean.getData().getName());
                                                                    if (groupDataBean.getData().getRoomType().equals("0")) {
                                                                        map.put("group_type", "2");
                                                                    } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                                                                        map.put("group_type", "3");
                                                                    } else {
                                                                        map.put("group_type", "4");
                                                                    }
                                                                    map.put("sign_up_kid", "1");
                                                                    AppNetApi.getMaiDian(map,null);

                                                                } else if (orderBean.getCode() == 2031) {
                                                                    ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance(orderBean.msg + "");
                                                                    contactServiceFragment.show(getSupportFragmentManager(), "service");
                                                                    contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                                                        @Override
                                                                        public void service() {
                                                                            contactServiceFragment.dismiss();
                                                                            ChatActivity.actionStart(getActivity(), "10112341111", 1, "", "", null, null);
                                                                        }
                                                                    });
                                                                } else if (orderBean.getCode() == 203) {
                                                                    GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                                                }


                                                            }

                                                            @Override
                                                            public void onFailure(Call call, Exception e) {

                                                            }
                                                        });
                                                    }
                                                });
                                                HashMap map = AppNetApi.getMaiDianDefault("bettercare_group_registration_pop_up");
                                                map.put("group_title", "" + groupDataBean.getData().getName());
                                                if (groupDataBean.getData().getRoomType().equals("0")) {
                                                    map.put("group_type", "2");
                                                } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                                                    map.put("group_type", "3");
                                                } else {
                                                    map.put("group_type", "4");
                                                }
                                                AppNetApi.getMaiDian(map,null);

                                            } else {
                                                GroupSignFragment.newInstance(groupDataBean.getData()).show(getSupportFragmentManager(), "groupSign");
                                            }
                                        } else {

                                            // Priced with isGot: the order is placed directly. On
                                            // 200 the page reloads, the button is disabled and
                                            // GroupPayFinishDialog opens with "1". Its finish
                                            // action opens GroupTicketFragment with a callback
                                            // that does nothing, so this path never enters the
                                            // room.
                                            if (groupDataBean.getData().isGot) {

                                                AppNetApi.orderForGroup(getIntent().getStringExtra("planId") + "", "", "", "", "0", "1", new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                                        if (orderBean.getCode() == 200) {
                                                            getGroupIndexData();
                                                            sig_up.setEnabled(false);
                                                            // timeStr comes from the bean held when the order
                                                            // reply arrives, whether or not the reload requested
                                                            // one line earlier has completed by then.
                                                            GroupPayFinishDialog.Builder build = new GroupPayFinishDialog.Builder(getContext(), groupDataBean.getData().getTimeStr(), "1");
                                                            build.setPayFinishListener(new GroupPayFinishDialog.Builder.PayFinishClickListener() {
                                                                @Override
                                                                public void payFinish() {
                                                                    GroupTicketFragment groupTicketFragment = GroupTicketFragment.newInstance(groupDataBean.getData().getNotice_content(), groupDataBean.getData().getOnlookerNum(), groupDataBean.getData().getId(), agree, groupDataBean.getData().getRoomType(), groupDataBean.getData());
                                                                    groupTicketFragment.show(getSupportFragmentManager(), "groupTicket");
                                                                    groupTicketFragment.setProductsListListener(new GroupTicketFragment.ProductsListListener() {
                                                                        @Override
                                                                        public void productsList(String s) {

                                                                        }
                                                                    });
                                                                }
                                                            });
                                                            build.show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call call, Exception e) {

                                                    }
                                                });
                                            } else {
                                                // Priced without isGot: GroupPayFragment, then
                                                // GroupBuyZfDialog built from the returned DataDTO,
                                                // then GroupZfDialog. Unlike the status 0 flow,
                                                // isGot is not re-read inside the callback.
                                                GroupPayFragment groupPayFragment = GroupPayFragment.newInstance(groupDataBean.getData());
                                                groupPayFragment.show(getSupportFragmentManager(), "groupPay");
                                                groupPayFragment.setProductsListListener(new GroupPayFragment.ProductsListListener() {
                                                    @Override
                                                    public void productsList(GroupDataBean.DataDTO dataDTO) {

                                                        groupBuyBuilder = new GroupBuyZfDialog.Builder(GroupDetailsInActivity.this, true, GroupDetailsInActivity.this, dataDTO);
                                                        groupBuyBuilder.setDialogOnClickListener(new GroupBuyZfDialog.Builder.DialogOnClickListener() {
                                                            @Override
                                                            public void msg(String myPrices, String sid, String coupon_id) {
                                                                builder = new GroupZfDialog.Builder(GroupDetailsInActivity.this, myPrices, sid, coupon_id,
                                                                        GroupDetailsInActivity.this, groupDataBean.getData().getId() + "");
                                                                builder.setPOSClickListener(new GroupZfDialog.Builder.POSClickListener() {
                                                                    @Override
                                                                    public void Pos(boolean isPay, String num) {
                                                                        // A confirmed payment here only reloads the page.
                                                                        // The new status and isGot then decide what the
                                                                        // button offers next, with no finish or ticket
                                                                        // dialogs on this path.
                                                                        if (isPay) {
                                                                            getGroupIndexData();
                                                                        }
                                                                    }
                                                                });
                                                                builder.show();
                                                            }
                                                        });
                                                        groupBuyBuilder.show();
                                                    }
                                                });

                                            }
                                        }
                                    } else {

                                        //判断是否进入成功
                                        AppNetApi.checkEnterRoom(getIntent().getStringExtra("planId") + "", "1", new CallBackUtil.CallBackString() {
                                            // Role "2" again goes straight to checkEnterRoom with
                                            // "1" and reacts only to a 200 reply.
                                            @Override
                                            public void onResponse(String response) {

                                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                if (enterRoomBean.getCode() == 200) {
                                                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                    intent.putExtra("id", getIntent().getStringExtra("planId") + "");
                                                    intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                    startActivity(intent);
                                                    finish();


                                                }
                                            }

                                            @Override
                                            public void onFailure(Call call, Exception e) {

                                            }
                                        });
                                    }
                                } else {
                                    AppUtils.getLogin(GroupDetailsInActivity.this);
                                }
                            }
                        });
                    }
                    // Entry type 2 presses the main button once, automatically, after the first
                    // 200 load. This runs whichever flow the current status wired, including the
                    // no-op listener for status 1. isDialog blocks repeats on later reloads.
                    if (type == 2) {
                        if (!isDialog) {
                            sig_up.performClick();
                            isDialog = true;
                        }
                    }
                } else if (groupDataBean.getCode() == 202) {
                    // Top-level 202: shows the update dialog with v_control. Its listener finishes
                    // this page whatever string it receives, so the page cannot be used without
                    // going through that dialog.
                    AppUpdataDialogFragment updataDialogFragment = AppUpdataDialogFragment.newInstance(groupDataBean.getData().getV_control() + "");
                    updataDialogFragment.show(getSupportFragmentManager(), "appUpdate");
                    updataDialogFragment.setAppListListener(new AppUpdataDialogFragment.AppListListener() {
                        @Override
                        public void appListener(String s) {
                            finish();
                        }
                    });
                }
            }

            // Load failures are ignored: the page keeps the previous data, or stays unfilled on
            // the first load. Nothing schedules a retry, so if this load came from the countdown
            // reaching zero, no further ticks run until the next onResume.
            @Override
            public void onFailure(Call call, Exception e) {

            }
        });


    }

    /**
     * Countdown ticker, created during construction on the main thread and so bound to the main
     * looper, which lets handleMessage update views. Each message shows mTimeNight and posts the
     * next tick one second later. A value of 0 or less ends the chain with a reload.
     * getGroupIndexData starts the chain, and onDestroy clears it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String time = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            Long times = getStringTimestamp(time);
            Long liveTime = mTimeNight - times;

            // At or below zero the chain stops and the page reloads. The reload restarts the
            // countdown only if the server returns a positive countDown.
            if (mTimeNight <= 0) {
                //倒计时结束重新请求数据
                getGroupIndexData();
            } else {
                // The value is formatted before the decrement. With mTimeNight 3, the screen shows
                // 3, then 2, then 1 on ticks one second apart, and the fourth tick sees 0 and
                // reloads.
                String timeStr = OrderDownHour.timeConversion(mTimeNight);
                mTimeNight--;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(timeStr);
                // Four fixed character ranges, 0–2, 3–5, 6–8 and 10–12, are coloured color_333333.
                // timeConversion's output must therefore be at least 12 characters long, or
                // setSpan throws IndexOutOfBoundsException.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The coloured time is appended after a fixed prefix. append copies the spans with
                // their text, so the offsets above, which count from the start of the time string,
                // land on the same characters after the prefix.
                countDown_new.setText(new SpannableStringBuilder("距离开场：").append(builder));
                // what is 0, the same code that getGroupIndexData removes, so a reload can cancel
                // this pending tick before starting a new one.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Clearing every pending message ends the tick chain, so no view update or reload runs
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, the first one included, so coming back from the payment, sign-up
        // or other screens shows fresh status and restarts the countdown.
        getGroupIndexData();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only rl_back is registered with this listener in initView.
        if (v.getId() == R.id.rl_back) {
            // Logged in: the back tap is reported with group_kid "1". Then types 1 and 2 open
            // SelfRightActivity with no transition animation and close this page, type 3 just
            // closes it, and any other type, including the default 0, leaves the page open. Logged
            // out: the page closes without an event.
            if (PreferenceManager.getInstance().getLogin()) {
                if (groupDataBean != null) {
                    HashMap map = AppNetApi.getMaiDianDefault("bettercare_group_registration_cl");
                    map.put("group_title", "" + groupDataBean.getData().getName());
                    if (groupDataBean.getData().getRoomType().equals("0")) {
                        map.put("group_type", "2");
                    } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                        map.put("group_type", "3");
                    } else {
                        map.put("group_type", "4");
                    }
                    map.put("group_kid", "1");
                    AppNetApi.getMaiDian(map,null);
                }
                if (type == 2) {
                    startActivity(new Intent(GroupDetailsInActivity.this, SelfRightActivity.class));
                    finish();
                    overridePendingTransition(0, 0);
                } else if (type == 1) {
                    startActivity(new Intent(GroupDetailsInActivity.this, SelfRightActivity.class));
                    finish();
                    overridePendingTransition(0, 0);
                } else if (type == 3) {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key reports the same event as the back button, but whether or not the user is
        // logged in. It then applies the same type rules.
        if (groupDataBean != null) {
            HashMap map = AppNetApi.getMaiDianDefault("bettercare_group_registration_cl");
            map.put("group_title", "" + groupDataBean.getData().getName());
            if (groupDataBean.getData().getRoomType().equals("0")) {
                map.put("group_type", "2");
            } else if (groupDataBean.getData().singlePrice.equals("0") || groupDataBean.getData().singlePrice.equals("0.0")) {
                map.put("group_type", "3");
            } else {
                map.put("group_type", "4");
            }
            map.put("group_kid", "1");
            AppNetApi.getMaiDian(map,null);
        }
        if (type == 2) {
            startActivity(new Intent(GroupDetailsInActivity.this, SelfRightActivity.class));
            finish();
            overridePendingTransition(0, 0);
        } else if (type == 1) {
            startActivity(new Intent(GroupDetailsInActivity.this, SelfRightActivity.class));
            finish();
            overridePendingTransition(0, 0);
        } else if (type == 3) {
            finish();
        }
        // The default back handling then runs for every type, so a type 0 page closes here even
        // though the back button in onClick leaves it open. For types 1 to 3, finish has already
        // been requested before this call.
        super.onBackPressed();
    }

    /**
     * 字符串转时间戳，以秒为单位
     */

    public static Long getStringTimestamp(String time) {
        // Parses the text with the device's default time zone and returns whole seconds since the
        // epoch. The integer division drops milliseconds, so 12 345 ms becomes 12. Returns null
        // when the text does not match the pattern.
        Long timestamp;
        try {
            // A new formatter per call means no SimpleDateFormat instance, which is not
            // thread-safe, is shared between callers of this static method.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date;
            date = simpleDateFormat.parse(time);
            timestamp = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable text yields null instead of an exception, so a caller that unboxes the
            // result must pass text in exactly the yyyy-MM-dd HH:mm:ss pattern.
            return null;
        }

        return timestamp;
    }


}
