/*
 * Shows one circle's home page: its header (icon, name, member count, profile, recent member
 * avatars, join state) and a paged list of its posts. onResume and initData both start two
 * independent requests, getCircleById for the header and getInblogsOfCircle for the list; every
 * pin, unpin or delete reply calls initData to reload both. mCircleId comes from the intent and is
 * shared by every request. mType, filled in by the header reply, decides whether the introduction
 * row is tappable and is passed to the list adapter. A one-time hint bubble is tied to a stored
 * value keyed by the user's mobile, a three-second countdown and EventBus events of state 4.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CircleIntroduceBean;
import com.bw.diary.net.okhttputil.bean.InblogsOfCircleBean;
import com.bw.diary.square.AddCircleDTActivity;
import com.bw.diary.ui.adapter.CircleActAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.MyScrollView;
import com.bw.diary.utils.NumUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.BCRefreshLayout;
import com.bw.diary.widget.CircleImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class CircleHomeActivity extends AppActivity {

    private int mRecyclerHeaderHeight;

    private ImageView circle_im;
    private TextView name;
    private TextView name1;
    private TextView sign;
    private TextView mTvComment;
    private CircleImageView image1;
    private CircleImageView image2;
    private CircleImageView image3;
    private LinearLayout joined;
    private ImageView join_iv;
    private TextView join_tv;
    private LinearLayout joined1;
    private ImageView join_iv1;
    private TextView join_tv1;
    private RelativeLayout top_title;
    private RelativeLayout down_title;
    private MyScrollView scroll_layout;
    private TextView no_data;
    private RelativeLayout rootview;
    private FrameLayout user_llyt;
    private ImageView arrow_right;

    private RelativeLayout mRlBack;
    private RelativeLayout mRlBack1;
    private CircleIntroduceBean circleIntroduceBean;
    private String mCircleId;
    private CircleActAdapter mCircleActAdapter;
    private TextView bubble_qzh;
    private boolean isClick = false;
    private int time = 3;
    /**
     * Counts down from time = 3, one message per second, starting in initView. Messages arrive
     * with time going 3→2, 2→1 and 1→0, so isClick turns true about three seconds after the page
     * opens. Until then, onMessageEvent will not dismiss the hint bubble. The no-argument Handler
     * binds to the looper of the thread that builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            // At zero the handler stops rescheduling, so the countdown runs only once per activity
            // instance.
            if (time == 0) {
                isClick = true;
                handler.removeMessages(0);
                return;
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * One-based page index for the post list. onRefresh resets it to 1 and onLoadMore increments
     * it before the request is sent.
     */
    private int page = 1;
    /**
     * Circle type reported by the server. It stays "0" until getCircleById succeeds, so the
     * introduction row is tappable before the header loads.
     */
    private String mType = "0";
    private RecyclerView recyclerView;
    private BCRefreshLayout refreshLayout;


    /**
     * Builds the launch intent with both ids; initView reads circleId back from it.
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts such as a service or the
     * application, because starting an activity from those without a task throws.
     */
    public static void start(Context context, String userId, String circleId) {
        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("circleId", circleId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources turn off the exit transition, matching the same call in
        // initView for the entering transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared media player singleton so audio started from list items does not keep
        // playing after the page leaves the foreground.
        MediaPlayerHelper.getInstance().stop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_home_activity;
    }

    @Override
    protected void initView() {

        // Starts the hint-bubble countdown. The first tick arrives one second later.
        handler.sendEmptyMessageDelayed(0, 1000);
        rootview = findViewById(R.id.rootview);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mRlBack1 = findViewById(R.id.rl_back1);
        mRlBack1.setOnClickListener(this);

        circle_im = findViewById(R.id.circle_im);
        name = findViewById(R.id.name);
        name1 = findViewById(R.id.name1);
        sign = findViewById(R.id.sign);
        mTvComment = findViewById(R.id.tv_comment);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        // Avatar slots start hidden; getCircleById reveals only as many as the server returns
        // members, up to three.
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);
        joined = findViewById(R.id.joined);
        join_iv = findViewById(R.id.join_iv);
        join_tv = findViewById(R.id.join_tv);
        joined1 = findViewById(R.id.joined1);
        join_iv1 = findViewById(R.id.join_iv1);
        join_tv1 = findViewById(R.id.join_tv1);
        no_data = findViewById(R.id.no_data);
        user_llyt = findViewById(R.id.user_llyt);
        arrow_right = findViewById(R.id.arrow_right);


        mCircleId = getIntent().getStringExtra("circleId");

        // Called after setting up the view so the entering transition is suppressed.
        overridePendingTransition(0, 0);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mCircleActAdapter = new CircleActAdapter();
        recyclerView.setAdapter(mCircleActAdapter);
        // Callback for a post's action menu. Type "1" toggles pinning according to isTop; any
        // other type deletes the post. Each successful reply shows the server's message and calls
        // initData, which reloads both the header and the current page of posts.
        mCircleActAdapter.setPOSClickListener(new CircleActAdapter.POSClickListener() {
            @Override
            public void Pos(String type, boolean isTop, String inblogId) {
                // Posting state 4 reaches this activity's own onMessageEvent, which may dismiss
                // the hint bubble once the countdown has run out.
                EventBus.getDefault().post(new UpdateBubbleEvent(4));
                if ("1".equals(type)) {
                    if (isTop) {//取消置顶
                        AppNetApi.cancleTopInblog(inblogId, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                hideDialog();
                            }

                            @Override
                            public void onResponse(String response) {
                                hideDialog();
                                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                toast(successBean.getErrormsg());
                                initData();
                            }
                        });

                    } else {//置顶
                        AppNetApi.setTopInblog(inblogId, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                hideDialog();
                            }

                            @Override
                            public void onResponse(String response) {
                                hideDialog();
                                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                toast(successBean.getErrormsg());
                                initData();
                            }
                        });
                    }
                } else {//删除
                    AppNetApi.personDeleteInblog(inblogId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            hideDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            hideDialog();
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            toast(successBean.getErrormsg());
                            initData();
                        }
                    });

                }
            }
        });


        // The introduction page opens only for circles of type "0", the same type for which
        // getCircleById shows the arrow and member row.
        findViewById(R.id.circle_sm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(mType)) {
                    EventBus.getDefault().post(new UpdateBubbleEvent(4));
                    CircleIntroduceActivity.start(v.getContext(), mCircleId);
                }

            }
        });

        // joined and joined1 are two copies of the same join button, and both handlers are
        // identical. Any tap first hides the hint bubble and stores "4" under the user's key so it
        // stays hidden on later visits. It then calls quit or join depending on the cached joined
        // flag.
        joined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bubble_qzh.setVisibility(View.GONE);
                SPUtils.saveData(App.context, "bubble_qzh_" + UserHelper.getUserMobile(getContext()), "4");
                // Before the header request has succeeded there is no circle id, so the tap only
                // dismisses the bubble.
                if (circleIntroduceBean == null || circleIntroduceBean.getData() == null) {
                    return;
                }
                if (circleIntroduceBean.getData().isJoined()) {
                    AppNetApi.quitCircle(circleIntroduceBean.getData().getId() + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            hideDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            hideDialog();
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            toast(successBean.getErrormsg());
                            // Only on code 200 is the local flag flipped and both buttons restyled
                            // together, so they always show the same state. Any other code leaves
                            // the UI unchanged apart from the toast.
                            if (successBean.getCode() == 200) {
                                circleIntroduceBean.getData().setJoined(!circleIntroduceBean.getData().isJoined());
                                join_tv.setTextColor(0xff333333);
                                join_tv.setText("加入");
                                join_iv.setVisibility(View.GONE);
                                joined.setBackgroundResource(R.drawable.bg_radius_17_ffc64b);

                                join_tv1.setTextColor(0xff333333);
                                join_tv1.setText("加入");
                                join_iv1.setVisibility(View.GONE);
                                joined1.setBackgroundResource(R.drawable.bg_radius_17_ffc64b);
                            }
                        }
                    });
                } else {
                    AppNetApi.joinCircle(circleIntroduceBean.getData().getId() + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            hideDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            hideDialog();
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            toast(successBean.getErrormsg());
                            if (successBean.getCode() == 200) {
                                circleIntroduceBean.getData().setJoined(!circleIntroduceBean.getData().isJoined());
                                join_tv.setTextColor(0xffffffff);
                                join_tv.setText("已加入");
                                join_iv.setVisibility(View.GONE);
                                joined.setBackgroundResource(R.drawable.bg_radius_13_line_ffffff);

                                join_tv1.setTextColor(0xffffffff);
                                join_tv1.setText("已加入");
                                join_iv1.setVisibility(View.GONE);
                                joined1.setBackgroundResource(R.drawable.bg_radius_13_line_ffffff);
                            }
                        }
                    });
                }

            }
        });

        // Mirror of the joined handler for the second button. Both update the same cached bean and
        // both sets of views.
        joined1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bubble_qzh.setVisibility(View.GONE);
                SPUtils.saveData(App.context, "bubble_qzh_" + UserHelper.getUserMobile(getContext()), "4");
                if (circleIntroduceBean == null || circleIntroduceBean.getData() == null) {
                    return;
                }
                if (circleIntroduceBean.getData().isJoined()) {
                    AppNetApi.quitCircle(circleIntroduceBean.getData().getId() + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            hideDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            hideDialog();
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            toast(successBean.getErrormsg());
                            if (successBean.getCode() == 200) {
                                circleIntroduceBean.getData().setJoined(!circleIntroduceBean.getData().isJoined());
                                join_tv.setTextColor(0xff333333);
                                join_tv.setText("加入");
                                join_iv.setVisibility(View.GONE);
                                joined.setBackgroundResource(R.drawable.bg_radius_17_ffc64b);

                                join_tv1.setTextColor(0xff333333);
                                join_tv1.setText("加入");
                                join_iv1.setVisibility(View.GONE);
                                joined1.setBackgroundResource(R.drawable.bg_radius_17_ffc64b);
                            }
                        }
                    });
                } else {
                    AppNetApi.joinCircle(circleIntroduceBean.getData().getId() + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            hideDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            hideDialog();
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            toast(successBean.getErrormsg());
                            if (successBean.getCode() == 200) {
                                circleIntroduceBean.getData().setJoined(!circleIntroduceBean.getData().isJoined());
                                join_tv.setTextColor(0xffffffff);
                                join_tv.setText("已加入");
                                join_iv.setVisibility(View.GONE);
                                joined.setBackgroundResource(R.drawable.bg_radius_13_line_ffffff);

                                join_tv1.setTextColor(0xffffffff);
                                join_tv1.setText("已加入");
                                join_iv1.setVisibility(View.GONE);
                                joined1.setBackgroundResource(R.drawable.bg_radius_13_line_ffffff);
                            }
                        }
                    });
                }

            }
        });

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without loaded circle data there is no id, name, icon or type to pass to the
                // post-creation screen.
                if (circleIntroduceBean == null || circleIntroduceBean.getData() == null) {
                    return;
                }
                AddCircleDTActivity.start(v.getContext(), circleIntroduceBean.getData().getId() + "", circleIntroduceBean.getData().getName(),
                        circleIntroduceBean.getData().getIcon(), circleIntroduceBean.getData().getType());
            }
        });

        bubble_qzh = findViewById(R.id.bubble_qzh);
        bubble_qzh.setOnClickListener(this);

        // Paired with unregister in onDestroy. Registering here means events posted before
        // initView is called are not received.
        EventBus.getDefault().register(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Pull-to-refresh returns to page 1; load-more requests the next page. Both use the same
        // request, and the page value is passed to the adapter with the result.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getInblogsOfCircle();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getInblogsOfCircle();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBubbleEvent messageEvent) {


        // Only state 4 is handled. The bubble is hidden and its dismissal stored only after the
        // countdown has finished and no value has been stored yet, so events in the first three
        // seconds leave it visible.
        if (messageEvent.state == 4) {
            String bubble_qzh = (String) SPUtils.getData(App.diaryApp, "bubble_qzh_" + UserHelper.getUserMobile(getContext()), "");

            if (isClick && TextUtils.isEmpty(bubble_qzh)) {
                this.bubble_qzh.setVisibility(View.GONE);
                SPUtils.saveData(App.context, "bubble_qzh_" + UserHelper.getUserMobile(getContext()), "4");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads header and posts every time the page returns to the foreground, so join state
        // and list changes made elsewhere show up.
        getCircleById();
        getInblogsOfCircle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so the handler does not keep the finished activity
        // referenced.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Also used as the reload step after pin, unpin and delete replies. It refreshes the
        // header as well as the post list.
        getCircleById();
        getInblogsOfCircle();
    }

    public void getCircleById() {
        // The reply fills the header only when the code is 200. mCircleId is passed as read from
        // the intent.
        AppNetApi.getCircleById(mCircleId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                circleIntroduceBean = GsonUtils.jsonToBean(response, CircleIntroduceBean.class);
                if (circleIntroduceBean.getCode() == 200) {
                    GlideUtil.loadImg(getContext(), circleIntroduceBean.getData().getIcon(), 8, circle_im);
                    name.setText(circleIntroduceBean.getData().getName());
                    name1.setText(circleIntroduceBean.getData().getName());
                    // The member count is formatted by NumUtils and followed directly by the
                    // subtitle text, with no separator added here.
                    sign.setText(NumUtils.formatBigNum(circleIntroduceBean.getData().getMemberNum() + "") + circleIntroduceBean.getData().getSubtile());
                    // The profile field is parsed as HTML, so markup from the server is rendered
                    // rather than shown as text.
                    mTvComment.setText(Html.fromHtml(circleIntroduceBean.getData().getProfile()));

                    mType = circleIntroduceBean.getData().getType();

                    // Type "0" shows the member row and the right arrow, matching the check in the
                    // circle_sm click handler.
                    user_llyt.setVisibility("0".equals(mType) ? View.VISIBLE : View.GONE);
                    arrow_right.setVisibility("0".equals(mType) ? View.VISIBLE : View.GONE);

                    // The avatars, join button styling and hint bubble are all set inside this
                    // check. With a null or empty member list, the join buttons keep their layout
                    // defaults and the bubble keeps its layout visibility.
                    if (circleIntroduceBean.getData().getLatestMembers() != null && circleIntroduceBean.getData().getLatestMembers().size() > 0) {
                        // Slots fill by index, so two members give image1 and image2 and image3
                        // stays hidden. A null or empty avatar becomes "" and the default head
                        // drawable is used.
                        if (circleIntroduceBean.getData().getLatestMembers().size() > 2) {
                            image3.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(image3, TextUtils.isEmpty(circleIntroduceBean.getData().getLatestMembers().get(2).getAvatar()) ? "" : circleIntroduceBean.getData().getLatestMembers().get(2).getAvatar(), R.drawable.mine_detaful_head);
                        }
                        if (circleIntroduceBean.getData().getLatestMembers().size() > 1) {
                            image2.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(image2, TextUtils.isEmpty(circleIntroduceBean.getData().getLatestMembers().get(1).getAvatar()) ? "" : circleIntroduceBean.getData().getLatestMembers().get(1).getAvatar(), R.drawable.mine_detaful_head);
                        }
                        if (circleIntroduceBean.getData().getLatestMembers().size() > 0) {
                            image1.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(image1, TextUtils.isEmpty(circleIntroduceBean.getData().getLatestMembers().get(0).getAvatar()) ? "" : circleIntroduceBean.getData().getLatestMembers().get(0).getAvatar(), R.drawable.mine_detaful_head);
                        }

                        // Joined circles get grey text on a grey-outlined background, and others
                        // get dark text on the yellow background. joined1 is styled the same way
                        // just below.
                        join_tv.setText(circleIntroduceBean.getData().isJoined() ? "已加入" : "加入");
                        join_tv.setTextColor(circleIntroduceBean.getData().isJoined() ? 0xff999999 : 0xff333333);
                        joined.setBackgroundResource(circleIntroduceBean.getData().isJoined() ? R.drawable.bg_radius_13_line_999999 : R.drawable.bg_radius_17_ffc64b);

                        join_tv1.setText(circleIntroduceBean.getData().isJoined() ? "已加入" : "加入");
                        join_tv1.setTextColor(circleIntroduceBean.getData().isJoined() ? 0xff999999 : 0xff333333);
                        joined1.setBackgroundResource(circleIntroduceBean.getData().isJoined() ? R.drawable.bg_radius_13_line_999999 : R.drawable.bg_radius_17_ffc64b);

                        String bubble_qzh = (String) SPUtils.getData(App.diaryApp, "bubble_qzh_" + UserHelper.getUserMobile(getContext()), "");
                        // The bubble shows only while nothing is stored under this user's key. A
                        // join tap or a qualifying state-4 event stores "4" and hides it for good.
                        CircleHomeActivity.this.bubble_qzh.setVisibility(TextUtils.isEmpty(bubble_qzh) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });

        // These lines run right after the request is sent, not when it returns. The title views
        // and scroll listener are therefore set up again on every call, from both onResume and
        // initData.
        top_title = findViewById(R.id.top_title);
        down_title = findViewById(R.id.down_title);
        scroll_layout = findViewById(R.id.scroll_layout);
        // The header alphas are set to match the current scroll position, the same way as in
        // onScroll.
        float startAlpha = Math.min(1f, scroll_layout.getScrollY() / 350f);
        top_title.setAlpha(startAlpha);
        down_title.setAlpha(1f - startAlpha);
        //top 渐变
        //bottom渐变
        scroll_layout.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                int distance = 350;
                Log.i("222222222222222", distance + "");
                // Fades over the first 350 pixels of scroll. For example, t = 175 gives alpha 0.5
                // for both titles, and from t = 350 on the top title is fully opaque and the lower
                // one fully transparent.
                float alpha = (t >= distance) ? 1 : (t / (distance * 1.0f));
                top_title.setAlpha(alpha);
                down_title.setAlpha(1f - alpha);
            }
        });

    }

    public void getInblogsOfCircle() {
        // The page number is sent as a string. Each call uses the current value of page, so
        // refresh and load-more must set it first.
        AppNetApi.getInblogsOfCircle(mCircleId, page + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Both finish calls are made whichever gesture started the request, so neither
                // spinner is left running after a failure or a reply.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                InblogsOfCircleBean inblogsOfCircleBean = GsonUtils.jsonToBean(response, InblogsOfCircleBean.class);
                // Only a 200 reply with at least one post reaches the adapter. Any other reply,
                // including an empty later page during load-more, shows the no-data view and
                // leaves the adapter's contents unchanged.
                if (inblogsOfCircleBean.getCode() == 200 && inblogsOfCircleBean.getData() != null && inblogsOfCircleBean.getData().size() > 0) {
                    no_data.setVisibility(View.GONE);
                    // The adapter also receives this activity, the root view, the page just loaded
                    // and the circle type.
                    mCircleActAdapter.setNewData(inblogsOfCircleBean.getData(), CircleHomeActivity.this, rootview, page, mType);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * bubble_qzh also sends its clicks here but matches neither back id, so in this method it has
     * no effect. Both back buttons close the page without animation through the overridden finish.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back || id == R.id.rl_back1) {
            finish();
        }
    }
}
