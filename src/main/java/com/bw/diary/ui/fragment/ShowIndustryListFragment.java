/*
 * Shows one group's detail card, loaded by the group id passed to the constructor. initData
 * requests the group, keeps its data in mGroupsBean and fills both faces of the card, oldView and
 * newView, which the home and details buttons flip between. initView has to run first because the
 * load callback writes into the views it binds. The sign-up, like, leader-avatar and voice buttons
 * all act on mGroupsBean and do nothing until it is loaded. For a user who has already joined, a
 * sign-up tap goes through checkEnterRoom, which opens the group chat.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.chat.bean.GetSingleGroupBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.AnimUtil;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.CircleImageView;

import okhttp3.Call;

/**
 * 行业list
 */
public class ShowIndustryListFragment extends AppFragment {

    /**
     * This is filled only by a successful load in initData. Every click handler below reads it, so
     * they ignore taps until that load has finished.
     */
    private GetSingleGroupBean.DataBean mGroupsBean;

    private ImageView avatar, ivlikeNum, ivlikeNumTop;
    private TextView profile, name, startDate, time, week;
    private TextView tvTab1, tvTab2, tvTab3;
    private TextView leaderName, numberLeft, numberRight, highlights;
    private ImageView leaderAvatar;
    private CircleImageView head_iv1, head_iv2, head_iv3, head_iv4;
    private TextView downName, downTime;
    private TextView downNumberLeft, downNumberRight, likeNum, likeNumTop;
    private TextView subscrib_top, subscrib_down;
    private TextView sign_up_top;
    private TextView sign_up;
    private TextView first_top;
    private TextView first_down;
    private ImageView paly_group;
    private ImageView grop_up_top;
    private ImageView grop_up_down;


    /**
     * The two faces of the flip card. The home and details handlers pass them to AnimUtil in
     * opposite order to turn the card one way or the other.
     */
    FrameLayout newView;
    FrameLayout oldView;


    private TextView theme;

    /**
     * The group id from the constructor. It is sent with the group load, the sign-up record and
     * the enter-room check.
     */
    private String groupsId;

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Time in milliseconds of the last accepted sign-up tap. Both sign-up buttons share it, so a
     * tap on either one blocks the other for FAST_CLICK_DELAY_TIME. It starts at 0, so the first
     * tap always passes.
     */
    private long lastClickTime = 0;

    /**
     * Stores the id only; no view or request is touched until initView and initData run.
     */
    public ShowIndustryListFragment(String groupsId) {
        this.groupsId = groupsId;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_industry_list;
    }

    @Override
    protected void initView() {
        name = findViewById(R.id.name);
        week = findViewById(R.id.week);
        startDate = findViewById(R.id.startDate);
        time = findViewById(R.id.time);
        tvTab1 = findViewById(R.id.tv_tab1);
        tvTab2 = findViewById(R.id.tv_tab2);
        tvTab3 = findViewById(R.id.tv_tab3);
        head_iv1 = findViewById(R.id.head_iv1);
        head_iv2 = findViewById(R.id.head_iv2);
        head_iv3 = findViewById(R.id.head_iv3);
        head_iv4 = findViewById(R.id.head_iv4);
        avatar = findViewById(R.id.avatar);
        ivlikeNum = findViewById(R.id.ivlikeNum);
        ivlikeNumTop = findViewById(R.id.ivlikeNumTop);
        paly_group = findViewById(R.id.paly_group);
        sign_up = findViewById(R.id.sign_up);
        sign_up_top = findViewById(R.id.sign_up_top);
        first_top = findViewById(R.id.first_top);
        first_down = findViewById(R.id.first_down);
        grop_up_top = findViewById(R.id.grop_up_top);
        grop_up_down = findViewById(R.id.grop_up_down);
        // Toggles playback of the group's voice clip. A tap with no loaded group, no voice object
        // or an empty voice URL is ignored.
        paly_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupsBean == null || mGroupsBean.getVoice() == null || TextUtils.isEmpty(mGroupsBean.getVoice().getVoice())) {
                    return;
                }

                PointEvent.newInstance().setClick("CK_GROUP_PLAY");
                MediaPlayer mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
                // Playback starts only when the shared player exists and is idle. A null player or
                // one already playing takes the else branch, which resets the icon and stops the
                // player.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {

                    paly_group.setImageResource(R.drawable.paly_group1);
                    MediaPlayerHelper.getInstance().playUrl(getContext(), mGroupsBean.getVoice().getVoice(), false);

                    // The listener is registered on the shared helper at each start, and it puts
                    // the idle icon back when the clip reports COMPLETE. Only the else branch
                    // resets the icon when a clip is stopped by hand.
                    MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                        @Override
                        public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState Status, Object... arg0) {
                            if (Status == MediaPlayerHelper.CallBackState.COMPLETE) {
                                paly_group.setImageResource(R.drawable.paly_group);
                            }
                        }
                    });
                } else {
                    paly_group.setImageResource(R.drawable.paly_group);
                    MediaPlayerHelper.getInstance().stop();
                }
            }
        });

        leaderAvatar = findViewById(R.id.leader_avatar);
        leaderAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupsBean == null) {
                    return;
                }
                // Compares the signed-in user's stored mobile with the leader's mobile. A match
                // opens the user's own home page, and any other leader opens the other-person page
                // for that mobile.
                if (UserHelper.getUserMobile(v.getContext()).equals(mGroupsBean.getLeader().getMobile())) {
                    PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                } else {
                    Personal2HomeActivity.start(v.getContext(), mGroupsBean.getLeader().getMobile());
                }
            }
        });


        leaderName = findViewById(R.id.leader_name);
        numberLeft = findViewById(R.id.number_left);
        numberRight = findViewById(R.id.number_right);
        highlights = findViewById(R.id.highlights);
        likeNum = findViewById(R.id.likeNum);
        likeNumTop = findViewById(R.id.likeNumTop);

        downName = findViewById(R.id.down_name);
        downTime = findViewById(R.id.down_time);
        profile = findViewById(R.id.profile);

        downNumberLeft = findViewById(R.id.down_number_left);
        downNumberRight = findViewById(R.id.down_number_right);

        subscrib_top = findViewById(R.id.subscrib_top);
        subscrib_down = findViewById(R.id.subscrib_down);

        theme = findViewById(R.id.theme);


        oldView = findViewById(R.id.oldView);
        newView = findViewById(R.id.newView);

        // Flips from oldView to newView. The details handler below passes the same views swapped
        // to turn back.
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.newInstance().setClick("CK_GROUP_DETAIL");
                AnimUtil.FlipAnimatorXViewShow(oldView, newView, 500);
            }
        });
        findViewById(R.id.details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.newInstance().setClick("CK_GROUP_TURN");
                AnimUtil.FlipAnimatorXViewShow(newView, oldView, 500);
            }
        });
        // Sign-up button on one face. A joined user is sent to checkEnterRoom; anyone else gets a
        // sign-up request unless the group is full.
        findViewById(R.id.sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupsBean == null) {
                    return;
                }
                // Rejects taps closer than FAST_CLICK_DELAY_TIME to the last accepted one. For
                // example, an accepted tap at t=5000 followed by one at t=5800 gives 800 < 1000,
                // so the second is dropped and lastClickTime stays 5000.
                if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                if (mGroupsBean.isJoined()) {
                    PointEvent.newInstance().setClick("CK_GROUP_APPLY");
                    checkEnterRoom();
                } else {
                    // The group counts as full only when the member list size equals memberNum
                    // exactly; for example, 8 members of 8 seats shows the toast and sends
                    // nothing.
                    if (mGroupsBean.getMembers().size() == mGroupsBean.getMemberNum()) {
                        toast("已报满");
                        return;
                    }

                    // Sends the sign-up record for groupsId. The success callback does nothing, so
                    // the button text and counts are not refreshed here.
                    AppNetApi.addApplicationReocrd(groupsId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            // A failed request hides the dialog and tells the user.
                            hideDialog();
                            toast("报名失败");
                        }

                        @Override
                        public void onResponse(String response) {

                        }
                    });

                    PointEvent.newInstance().setClick("CK_GROUP_INTER");
                    if ("0.00".equals(mGroupsBean.getSinglePrice())) {

                    } else {

                    }
                }
            }
        });
        // Same flow as the sign_up handler, with the same debounce timestamp, full check and
        // request.
        findViewById(R.id.sign_up_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupsBean == null) {
                    return;
                }
                if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                if (mGroupsBean.isJoined()) {
                    PointEvent.newInstance().setClick("CK_GROUP_APPLY");
                    checkEnterRoom();
                } else {
                    if (mGroupsBean.getMembers().size() == mGroupsBean.getMemberNum()) {
                        toast("已报满");
                        return;
                    }

                    AppNetApi.addApplicationReocrd(groupsId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            hideDialog();
                            toast("报名失败");
                        }

                        @Override
                        public void onResponse(String response) {

                        }
                    });

                    PointEvent.newInstance().setClick("CK_GROUP_INTER");
                    if ("0.00".equals(mGroupsBean.getSinglePrice())) {

                    } else {
                    }
                }
            }
        });

        // Both like buttons end here. The request carries the group id as a string, and the local
        // state changes only in onResponse.
        findViewById(R.id.ivlikeNumTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupsBean == null) {
                    return;
                }
                AppNetApi.groupLike(mGroupsBean.getId() + "", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // Any response is taken as success: the like flag flips first, and the
                        // count moves in the new direction. For example, 5 likes while not liked
                        // becomes liked with 6, and a second success goes back to 5.
                        mGroupsBean.setMyLike(!mGroupsBean.isMyLike());
                        int likeNum = mGroupsBean.isMyLike() ? mGroupsBean.getLikeNum() + 1 : mGroupsBean.getLikeNum() - 1;
                        mGroupsBean.setLikeNum(likeNum);
                        // Both counters and both icons are rewritten so the two faces of the card
                        // stay in sync.
                        ShowIndustryListFragment.this.likeNum.setText("" + mGroupsBean.getLikeNum());
                        likeNumTop.setText("" + mGroupsBean.getLikeNum());
                        toast(mGroupsBean.isMyLike() ? "点赞成功" : "取消点赞");
                        ivlikeNum.setImageResource(mGroupsBean.isMyLike() ? R.drawable.icon_collection_yes : R.drawable.icon_collection);
                        ivlikeNumTop.setImageResource(!mGroupsBean.isMyLike() ? R.drawable.icon_collection : R.drawable.icon_collection_yes);
                    }
                });
            }
        });

        findViewById(R.id.ivlikeNum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower button sends the same like request as the top one.
                ivlikeNumTop.performClick();
            }
        });

        // Both subscribe buttons call the same subscrib method.
        findViewById(R.id.subscrib_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscrib();

            }
        });
        findViewById(R.id.subscrib_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscrib();
            }
        });

    }

    public void subscrib() {
    }


    /**
     * Asks the server whether the user may enter the room for groupsId. On a parsed code of 200 it
     * opens ChatGroupActivity with the group id and joinType as string extras. Callers reach it
     * only after mGroupsBean is set.
     */
    public void checkEnterRoom() {
        AppNetApi.checkEnterRoom(groupsId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                // A null context means the fragment is no longer attached, so no activity can be
                // started from it.
                if (getContext() == null) {
                    return;
                }

                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                // Any code other than 200 is dropped without a message.
                if (enterRoomBean.getCode() == 200) {
                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                    intent.putExtra("id", mGroupsBean.getId() + "");
                    intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // With an empty id no request is made, so mGroupsBean stays null and every guarded button
        // stays inactive.
        if (!TextUtils.isEmpty(groupsId)) {
            AppNetApi.getSingleGroup(groupsId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    // The body must contain the text result before it is parsed. The bean's result
                    // flag must also be true before the data replaces mGroupsBean.
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        GetSingleGroupBean groupsBean = GsonUtils.jsonToBean(response, GetSingleGroupBean.class);
                        if (groupsBean != null && groupsBean.isResult()) {
                            mGroupsBean = groupsBean.getData();
                            // The two sign-up labels show enter for a joined user and sign up
                            // otherwise. The full check below can overwrite both with the full
                            // label.
                            sign_up.setText(mGroupsBean.isJoined() ? "进入" : "报名参加");
                            sign_up_top.setText(!mGroupsBean.isJoined() ? "报名参加" : "进入");


                            if (mGroupsBean.isJoined()) {
                                grop_up_top.setVisibility(View.GONE);
                                grop_up_down.setVisibility(View.GONE);

                                subscrib_top.setVisibility(View.GONE);
                                subscrib_down.setVisibility(View.GONE);
                            } else {
                                grop_up_top.setVisibility(View.VISIBLE);
                                grop_up_down.setVisibility(View.VISIBLE);

                                subscrib_top.setVisibility(View.VISIBLE);
                                subscrib_down.setVisibility(View.VISIBLE);
                            }
                            // These four lines set the final visibility of the group-up icons and
                            // subscribe buttons from roomType alone: 1 shows them, and any other
                            // value hides them, whatever the joined branch above set.
                            grop_up_top.setVisibility(mGroupsBean.getRoomType() == 1 ? View.VISIBLE : View.GONE);
                            grop_up_down.setVisibility(mGroupsBean.getRoomType() == 1 ? View.VISIBLE : View.GONE);

                            subscrib_top.setVisibility(mGroupsBean.getRoomType() == 1 ? View.VISIBLE : View.GONE);
                            subscrib_down.setVisibility(mGroupsBean.getRoomType() == 1 ? View.VISIBLE : View.GONE);


                            // Same exact-equality full test as the sign-up handlers. A full group
                            // gets white full labels; otherwise both buttons get dark grey text
                            // and keep the labels set above.
                            if (mGroupsBean.getMembers().size() == mGroupsBean.getMemberNum()) {
                                sign_up.setText("已报满");
                                sign_up.setTextColor(Color.WHITE);
                                sign_up_top.setText("已报满");
                                sign_up_top.setTextColor(Color.WHITE);
                            } else {
                                sign_up.setTextColor(0xff333333);
                                sign_up_top.setTextColor(0xff333333);
                            }

                            // The first-free badges on both faces follow the isFirstFree flag.
                            first_top.setVisibility(mGroupsBean.isFirstFree() ? View.VISIBLE : View.GONE);
                            first_down.setVisibility(mGroupsBean.isFirstFree() ? View.VISIBLE : View.GONE);

                            if (mGroupsBean != null) {
                                name.setText(mGroupsBean.getName());
                                startDate.setText(mGroupsBean.getStartDate());
                                time.setText(mGroupsBean.getStartTime() + "-" + mGroupsBean.getEndTime());

                                // Maps week 0 to 6 onto the Chinese day characters for Monday
                                // through Sunday. Any other value leaves the text as it was.
                                if (mGroupsBean.getWeek() == 0) {
                                    week.setText("一");
                                }
                                if (mGroupsBean.getWeek() == 1) {
                                    week.setText("二");
                                }
                                if (mGroupsBean.getWeek() == 2) {
                                    week.setText("三");
                                }
                                if (mGroupsBean.getWeek() == 3) {
                                    week.setText("四");
                                }
                                if (mGroupsBean.getWeek() == 4) {
                                    week.setText("五");
                                }
                                if (mGroupsBean.getWeek() == 5) {
                                    week.setText("六");
                                }
                                if (mGroupsBean.getWeek() == 6) {
                                    week.setText("日");
                                }

                                // All three tags are hidden first, then shown from the end
                                // backwards. A suitTo list of two entries shows tvTab1 and tvTab2
                                // and leaves tvTab3 hidden.
                                tvTab1.setVisibility(View.GONE);
                                tvTab2.setVisibility(View.GONE);
                                tvTab3.setVisibility(View.GONE);

                                if (mGroupsBean.getSuitTo() != null) {
                                    if (mGroupsBean.getSuitTo().size() > 2) {
                                        tvTab3.setText(mGroupsBean.getSuitTo().get(2));
                                        tvTab3.setVisibility(View.VISIBLE);
                                    }
                                    if (mGroupsBean.getSuitTo().size() > 1) {
                                        tvTab2.setText(mGroupsBean.getSuitTo().get(1));
                                        tvTab2.setVisibility(View.VISIBLE);
                                    }
                                    if (mGroupsBean.getSuitTo().size() > 0) {
                                        tvTab1.setText(mGroupsBean.getSuitTo().get(0));
                                        tvTab1.setVisibility(View.VISIBLE);
                                    }
                                }

                                // An image is requested only for a non-empty path, so an empty
                                // path keeps whatever the layout shows.
                                if (!TextUtils.isEmpty(mGroupsBean.getBackgroundImage().getPath())) {
                                    GlideUtil.setImage(getContext(), avatar, mGroupsBean.getBackgroundImage().getPath());
                                }
                                if (!TextUtils.isEmpty(mGroupsBean.getLeader().getAvatar())) {
                                    GlideUtil.setImage(getContext(), leaderAvatar, mGroupsBean.getLeader().getAvatar());
                                }
                                paly_group.setVisibility(View.VISIBLE);
                                leaderName.setText(mGroupsBean.getLeader().getName());
                                numberLeft.setText("" + mGroupsBean.getMembers().size());
                                numberRight.setText("/" + mGroupsBean.getMemberNum());
                                highlights.setText(mGroupsBean.getHighlights());
                                likeNum.setText("" + mGroupsBean.getLikeNum());
                                likeNumTop.setText("" + mGroupsBean.getLikeNum());
                                ivlikeNum.setImageResource(mGroupsBean.isMyLike() ? R.drawable.icon_collection_yes : R.drawable.icon_collection);
                                ivlikeNumTop.setImageResource(!mGroupsBean.isMyLike() ? R.drawable.icon_collection : R.drawable.icon_collection_yes);

                                downName.setText(mGroupsBean.getName());
                                downTime.setText(mGroupsBean.getStartDate() + "    " + mGroupsBean.getStartTime() + "-" + mGroupsBean.getEndTime());
                                profile.setText(mGroupsBean.getProfile());

                                // Avatars for up to the first four members are loaded into
                                // head_iv1 to head_iv4, from index 3 down to 0. An empty avatar is
                                // passed as an empty string, and the default head drawable is
                                // passed as the third argument. Slots beyond the member count are
                                // not touched.
                                downNumberLeft.setText(mGroupsBean.getMembers().size() + "人参与");
                                if (mGroupsBean.getMembers() != null && mGroupsBean.getMembers().size() > 3) {
                                    head_iv4.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv4, TextUtils.isEmpty(mGroupsBean.getMembers().get(3).getUser().getAvatar()) ? "" : mGroupsBean.getMembers().get(3).getUser().getAvatar(), R.drawable.mine_detaful_head);
                                }
                                if (mGroupsBean.getMembers() != null && mGroupsBean.getMembers().size() > 2) {
                                    head_iv3.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv3, TextUtils.isEmpty(mGroupsBean.getMembers().get(2).getUser().getAvatar()) ? "" : mGroupsBean.getMembers().get(2).getUser().getAvatar(), R.drawable.mine_detaful_head);
                                }
                                if (mGroupsBean.getMembers() != null && mGroupsBean.getMembers().size() > 1) {
                                    head_iv2.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv2, TextUtils.isEmpty(mGroupsBean.getMembers().get(1).getUser().getAvatar()) ? "" : mGroupsBean.getMembers().get(1).getUser().getAvatar(), R.drawable.mine_detaful_head);
                                }
                                if (mGroupsBean.getMembers() != null && mGroupsBean.getMembers().size() > 0) {
                                    head_iv1.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv1, TextUtils.isEmpty(mGroupsBean.getMembers().get(0).getUser().getAvatar()) ? "" : mGroupsBean.getMembers().get(0).getUser().getAvatar(), R.drawable.mine_detaful_head);
                                }

                                // Remaining seats equal memberNum minus the member count. For
                                // example, 10 seats with 7 members shows 余3席位.
                                downNumberRight.setText("余" + (mGroupsBean.getMemberNum() - mGroupsBean.getMembers().size()) + "席位");

                                theme.setText(mGroupsBean.getTheme());
                            }
                        }
                    }
                }
            });
        }
    }
}
