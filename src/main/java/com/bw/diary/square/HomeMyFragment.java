/*
 * Renders a home screen with a card for the latest workshop, a two-column staggered grid of
 * groups, and tap targets that open other screens. initView binds the views, sets up grid spacing
 * and registers with EventBus, but loads nothing. Every onResume fires two independent requests:
 * getGroupList fills the grid and getLatestGroup rebuilds the card. Each parsed response writes
 * straight into the views. EventBus events either reload the grid or show a dialog, and the
 * registration is released in onDestroy.
 */
package com.bw.diary.square;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppFragment;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.event.PushEvent;
import com.bw.diary.event.UpdateGroupEvent;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GetIndexCounsultantBean;
import com.bw.diary.net.okhttputil.bean.GroupListBean;
import com.bw.diary.net.okhttputil.bean.LatestGroupBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.FindConsultantActivity;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.ui.activity.MeditationActivity;
import com.bw.diary.ui.activity.MyYHQListActivity;
import com.bw.diary.ui.activity.NewTheatreActivity;
import com.bw.diary.ui.activity.NewTheatreGuideActivity1;
import com.bw.diary.ui.activity.TestHomeActivity;
import com.bw.diary.ui.adapter.AutoPollAdapter;
import com.bw.diary.ui.adapter.AutoPollRecyclerView;
import com.bw.diary.ui.adapter.HomeGroupAdapter;
import com.bw.diary.ui.adapter.ScrollSpeedLinearLayoutManger;
import com.bw.diary.ui.dialog.CalenderShowDialog;
import com.bw.diary.ui.dialog.TsakShowDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class HomeMyFragment extends AppFragment {
    /**
     * Clickable workshop card; its click listener is set again on every getLatestGroup response,
     * so it always acts on the newest data.
     */
    private LinearLayout go_consult;
    private RecyclerView recyclerView;
    /**
     * Auto-scrolling list of dialog lines, filled and started only while the latest workshop has
     * status 1.
     */
    private AutoPollRecyclerView recyclerView_top;
    /**
     * Created once in initView and attached to recyclerView_top on each status-1 response.
     */
    private ScrollSpeedLinearLayoutManger layoutManager;
    private GetIndexCounsultantBean getIndexCounsultantBean;


    private LottieAnimationView lottieLike;
    private HomeGroupAdapter mHomeGroupAdapter;
    private TextView title_name, status,go_name;
    /**
     * Container for the running-workshop view; shown only for status 1, hidden otherwise.
     */
    private FrameLayout dialogs;
    private LinearLayout dialogs_top;//即将开始的布局
    private TextView time_str, down_name_left, name;
    /**
     * Up to four participant avatars for an upcoming workshop, shown one per avatar URL in the
     * response.
     */
    private CircleImageView head_iv1, head_iv2, head_iv3, head_iv4;
    /**
     * Placeholder shown whenever no workshop can be displayed: on a non-200 code or an empty name.
     */
    private ImageView no_xzhd;

    @Override
    protected int getLayoutId() {
        return R.layout.home_new1_activity;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView_top = (AutoPollRecyclerView) findViewById(R.id.recyclerView_top);

        // Two spans stacked vertically; the item decoration below relies on span indexes 0 and 1.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        lottieLike = findViewById(R.id.lottieLike);
        lottieLike.setAnimation(R.raw.sound_wave);
        lottieLike.playAnimation();
        manager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);

        //设置间距
        int sizeDp = 26;
        // Spacing is in raw pixels, because outRect takes pixel values. Example: item at position
        // 0 in span 0 gets top 52, bottom 26, left 26, right 13. Item at position 3 in span 1 gets
        // top 0, bottom 26, left 13, right 26. The two 13s meet to give a 26 gap between columns,
        // matching the outer edges.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Span index comes from the staggered layout params, so it reflects the column the
                // item was actually placed in, not its position parity.
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

                int adapterPosition = parent.getChildAdapterPosition(view);
                outRect.bottom = sizeDp;
                // Only adapter positions 0 and 1 get the doubled top margin; every later item
                // relies on the bottom margin of the item above.
                if (adapterPosition == 0 || adapterPosition == 1) {
                    outRect.top = sizeDp * 2;
                } else {
                    outRect.top = 0;
                }

                if (spanIndex % 2 == 0) {
                    //瀑布流，一行两列
                    outRect.left = sizeDp;
                    outRect.right = sizeDp / 2;
                } else {
                    outRect.left = sizeDp / 2;
                    outRect.right = sizeDp;
                }
            }
        };

        recyclerView.addItemDecoration(decoration);

        title_name = findViewById(R.id.title_name);
        status = findViewById(R.id.status);
        go_name = findViewById(R.id.go_name);
        dialogs = findViewById(R.id.dialogs);
        head_iv1 = findViewById(R.id.head_iv1);
        head_iv2 = findViewById(R.id.head_iv2);
        head_iv3 = findViewById(R.id.head_iv3);
        head_iv4 = findViewById(R.id.head_iv4);
        time_str = findViewById(R.id.time_str);
        down_name_left = findViewById(R.id.down_name_left);
        name = findViewById(R.id.name);
        dialogs_top = findViewById(R.id.dialogs_top);
        no_xzhd = findViewById(R.id.no_xzhd);
        go_consult = findViewById(R.id.go_consult);

        layoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(false);
        // Registered here and unregistered in onDestroy, so the subscriber methods below receive
        // events for the fragment's whole life in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // The id checks are independent ifs, but each compares against a different id, so at most
        // one branch runs per click.
        int id = view.getId();
        if (id == R.id.new_theatre) {
            // The stored flag is keyed by the user's mobile number. An empty value means this user
            // has not seen the guide yet. Storing "true" sends later taps straight to
            // NewTheatreActivity.
            if (TextUtils.isEmpty((String) SPUtils.getData(App.diaryApp, "new_theatre_" + UserHelper.getUserMobile(getContext()), ""))) {
                NewTheatreGuideActivity1.start(view.getContext());
                SPUtils.saveData(App.context, "new_theatre_" + UserHelper.getUserMobile(getContext()), "true");
            } else {
                NewTheatreActivity.start(view.getContext());
            }
        }
        if (id == R.id.my_sx) {
            // Four permissions are requested together; the browser opens only when the callback
            // reports that all of them were granted.
            XXPermissions.with(view.getContext())
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Permission.CAMERA)
                    .permission(Permission.RECORD_AUDIO)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all){
                                // The page URL carries the user's role, mobile and token as query
                                // parameters after the hash route.
                                String url = "https://notes-host.example/#/pages/note/template?role=" + UserHelper.getUserBean(view.getContext()).user.role + "&mobile=" + UserHelper.getUserMobile(view.getContext()) + "&token=" + UserHelper.getUserToken(view.getContext());
                                BrowserActivity.start(view.getContext(), url, 3, "心灵书写");
                            }
                        }
                    });

        }

        if (id == R.id.hz_mx1) {
            // The integer selects the meditation mode: 1 for this entry, 0 for hz_mx below.
            MeditationActivity.start(view.getContext(), 1);
        }
        if (id == R.id.hz_mx) {
            MeditationActivity.start(view.getContext(), 0);
        }
        if (id == R.id.heart) {
            TestHomeActivity.start(view.getContext());
        }
        if (id == R.id.find_consultant) {
            FindConsultantActivity.start(getContext());
        }
        if (id==R.id.my_yhq){//优惠券页面
            MyYHQListActivity.start(view.getContext());
        }
    }

    //查看最新一期的工作坊·或者进行中的工作坊
    public void getLatestGroup() {
        // A failed request leaves the card exactly as the previous response set it.
        AppNetApi.getLatestGroup("", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                LatestGroupBean latestGroupBean = GsonUtils.jsonToBean(response, LatestGroupBean.class);
                // Defaults to the placeholder state first, so any non-200 code or empty name
                // leaves the card hidden.
                no_xzhd.setVisibility(View.VISIBLE);
                go_consult.setVisibility(View.GONE);
                if (latestGroupBean.getCode() == 200) {
                    if (!TextUtils.isEmpty(latestGroupBean.getData().getName())) {
                        no_xzhd.setVisibility(View.GONE);
                        go_consult.setVisibility(View.VISIBLE);
                        title_name.setText(latestGroupBean.getData().getName());
                        // Status 1 takes the running branch; every other status value falls to the
                        // upcoming branch.
                        if (latestGroupBean.getData().getStatus() == 1) {
                            dialogs.setVisibility(View.VISIBLE);
                            dialogs_top.setVisibility(View.GONE);
                            status.setText("正在进行");
                            lottieLike.setVisibility(View.VISIBLE);
                            go_name.setText("进入");
                            // Each status-1 response gives the shared layout manager a new
                            // AutoPollAdapter and restarts scrolling with the latest dialog list.
                            recyclerView_top.setLayoutManager(layoutManager);
                            recyclerView_top.setHasFixedSize(true);
                            recyclerView_top.setItemAnimator(new DefaultItemAnimator());
                            recyclerView_top.setAdapter(new AutoPollAdapter(getActivity(), latestGroupBean.getData().getDialogs()));
                            recyclerView_top.setEnabled(false);
                            recyclerView_top.start();
                            recyclerView_top.doTopGradualEffect(260);

                            // The listener captures this response's bean. A not-joined user
                            // (isJoined 0) goes to the detail screen; otherwise room entry is
                            // checked first.
                            go_consult.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (latestGroupBean.getData().getIsJoined() == 0) {
                                        //跳转到详情，未报名
                                        GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);
                                    } else {
                                        // Room entry is checked on the server at tap time, not
                                        // taken from the earlier response, so the joinType used is
                                        // always current.
                                        AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                ToastUtils.showToast("网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // The callback can arrive after the fragment has
                                                // detached, and getContext() then returns null;
                                                // returning early avoids starting an activity
                                                // without a context.
                                                if (getContext() == null) {
                                                    return;
                                                }
                                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                // The chat opens only on code 200, using the
                                                // joinType returned by this check. Other codes
                                                // leave the tap with no effect.
                                                if (enterRoomBean.getCode() == 200) {
                                                    //去进入工作坊
                                                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                    // The chat screen receives both values as strings,
                                                    // built by string concatenation from the numeric id
                                                    // and joinType.
                                                    intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                    intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                                    getContext().startActivity(intent);
                                                }
                                            }
                                        });

                                    }
                                }
                            });


                        } else {
                            // Upcoming branch: hides the running container and shows the summary
                            // with time, participant count, consultant and avatars.
                            dialogs_top.setVisibility(View.VISIBLE);
                            dialogs.setVisibility(View.GONE);
                            status.setText("即将开始");
                            lottieLike.setVisibility(View.GONE);
                              go_name.setText("了解详情");
                            time_str.setText(latestGroupBean.getData().getTimeStr());
                            // The two counts are added as numbers before the text is appended,
                            // because evaluation runs left to right. Example: 3 online plus 5
                            // onlookers gives "8人参与".
                            down_name_left.setText(latestGroupBean.getData().getOnlineMemberNum() + latestGroupBean.getData().getOnlookerNum() + "人参与");
                            name.setText(latestGroupBean.getData().getConsultant().getName());
                            // All four avatars are hidden first, so a shorter list from a later
                            // response does not leave stale faces visible.
                            head_iv1.setVisibility(View.GONE);
                            head_iv2.setVisibility(View.GONE);
                            head_iv3.setVisibility(View.GONE);
                            head_iv4.setVisibility(View.GONE);
                            // Each size check stands alone. Example: two avatars pass the >1 and
                            // >0 checks, showing head_iv2 and head_iv1 only. A null or empty URL
                            // is passed as "" so the placeholder drawable is used.
                            if (latestGroupBean.getData().getAvatars() != null) {
                                if (latestGroupBean.getData().getAvatars().size() > 3) {
                                    head_iv4.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv4, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(3)) ? "" : latestGroupBean.getData().getAvatars().get(3), R.drawable.mine_detaful_head);
                                }
                                if (latestGroupBean.getData().getAvatars().size() > 2) {
                                    head_iv3.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv3, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(2)) ? "" : latestGroupBean.getData().getAvatars().get(2), R.drawable.mine_detaful_head);
                                }
                                if (latestGroupBean.getData().getAvatars().size() > 1) {
                                    head_iv2.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv2, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(1)) ? "" : latestGroupBean.getData().getAvatars().get(1), R.drawable.mine_detaful_head);
                                }
                                if (latestGroupBean.getData().getAvatars().size() > 0) {
                                    head_iv1.setVisibility(View.VISIBLE);
                                    GlideUtil.setImage(head_iv1, TextUtils.isEmpty(latestGroupBean.getData().getAvatars().get(0)) ? "" : latestGroupBean.getData().getAvatars().get(0), R.drawable.mine_detaful_head);
                                }
                            }
                            // This is the same view as go_consult, so this listener replaces any
                            // listener set by an earlier status-1 response.
                            findViewById(R.id.go_consult).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //进入工作详情
                                    GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);
                                }
                            });
                        }
                    }

                }
            }
        });
    }

    //列表
    public void getGroupList() {
        // Failures are ignored, so the grid keeps whatever adapter it already has.
        AppNetApi.getGroupList("", "1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                GroupListBean consultatntListBean = GsonUtils.jsonToBean(response, GroupListBean.class);
                if (consultatntListBean.getCode() == 200) {
                    // A fresh adapter is built and attached on every successful response,
                    // replacing the previous list as a whole instead of updating it in place.
                    mHomeGroupAdapter = new HomeGroupAdapter(getContext());
                    mHomeGroupAdapter.setNewData(consultatntListBean.getData(), 1);
                    recyclerView.setAdapter(mHomeGroupAdapter);
                }

            }
        });
    }


    /**
     * Delivered on the main thread, so getGroupList can be called directly; only the grid reloads,
     * not the latest-workshop card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateGroupEvent event) {
        getGroupList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushEvent event) {
        // Type 4 opens the calendar dialog with the remind value, and type 5 opens the task dialog
        // with the template id. Any other type is ignored.
        if (4 == event.type) {
            new CalenderShowDialog.Builder(getContext(), event.name, event.groupId, event.remind)
                    .show();
        }
        if (5 == event.type) {
            new TsakShowDialog.Builder(getContext(), event.name, event.templateId, event.groupId)
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on each resume and their responses can arrive in either order. This is
        // safe because each one touches separate views.
        getGroupList();
        getLatestGroup();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
