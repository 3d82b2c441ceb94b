/*
 * Shows one post in detail, in one of two modes chosen by the "isMood" extra: a mood record when
 * it is "1", otherwise an inblog group-meeting note with score, choice, vote and question
 * sections. initData loads the post, fills the header, counters and sections, and only then starts
 * a second request whose comments are written into the shared list behind CommentNewAdapter. Each
 * successful action (hug, energy, follow, comment, delete) calls initData again, and so does
 * onResume, so the screen is always rebuilt from the server rather than patched locally. Click
 * handlers read the post held in bean or beans, so they rely on the matching load having finished
 * first. Leaving through back returns result 204 with hug data after a successful inblog hug, and
 * 209 with position and blog id otherwise.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.ReportFragment;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.fragment.ConfirmPingLunDialogFragment;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.net.okhttputil.bean.MoodRecordCommentListBean;
import com.bw.diary.net.okhttputil.bean.MoodRecordDetailBean;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.adapter.CommentNewAdapter;
import com.bw.diary.ui.adapter.GroupNoteDetailsVoteAdapter;
import com.bw.diary.ui.adapter.GroupNoteDetailsWenDaAdapter;
import com.bw.diary.ui.adapter.GroupNoteQuestionDetailsAdapter;
import com.bw.diary.ui.dialog.DTDDialog;
import com.bw.diary.ui.fragment.DiaryWriteEmjDTDetailFragment;
import com.bw.diary.ui.fragment.DiaryWriteEmjFragment;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.MyAppCompatEditText;
import com.google.android.material.internal.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity for the post detail screen. AppActivity supplies the layout, view and data hooks; this
 * class acts as the click listener for the counter row, the comment entry and the back button.
 */
public class GroupNoteDetailActivity extends AppActivity implements View.OnClickListener {
    /**
     * Inblog post from the last successful getInblogById response. It stays null until that
     * response arrives, and the energy, shield, follow, menu and back handlers all read it.
     */
    private DTDetailBean.InblogBean bean;
    /**
     * Mood record from the last successful getMoodRecordDetail response. It is only filled when
     * mIsMood is "1", and the hug and comment paths read it in that mode.
     */
    private MoodRecordDetailBean beans;
    private CommentNewAdapter commentNewAdapter;
    private ImageView img;
    private TextView name;
    private TextView time, heat_tv, time_tv;
    private RelativeLayout back;
    private RelativeLayout rootView;
    private LinearLayout edit_ll, dt_llyt;
    private ImageView znl_img, bb_img, pl_img;
    private TextView znl_tv, bb_tv, pl_tv, mTvExpand1, mTvPutaway1,
            bq_tv;
    private LinearLayout input_view;
    private FrameLayout fl_emj_content;
    private MyAppCompatEditText commentText;
    /**
     * Post id taken from the "id" extra. In inblog mode it is the key for the detail, hug and
     * energy requests, and it is the blog id for new top-level comments.
     */
    private String id;
    private String likeIcon;
    private MyListView listview;
    private RecyclerView rcy_pinglun, rcy_choice, rcy_vote, rcy_group_question;
    private List<ImageView> indicatorImages = new ArrayList<>();
    private Boolean flag = true;
    /**
     * Backing list for commentNewAdapter, which was built on this same reference. It must be
     * changed in place with clear/addAll; assigning a new list would leave the adapter showing the
     * old one.
     */
    private ArrayList<CommentBean.CommentsBean> list = new ArrayList<>();
    private LinearLayout guanzhu_ll_top;
    private PopupWindow menuWindow;
    private ImageView menu;
    private TextView guanzhu_tv_top;
    private GroupNoteDetailActivity context;
    private TextView tv_expand_note, tv_putaway_note, pl_num;
    private ImageView hand_bg, image_menu;
    private TextView tv_result;
    private RelativeLayout layout_wenda, layout_dianzan;
    private LinearLayout layout_vote;
    private LinearLayout layout_score;
    private FlowLayout search_history;
    private TextView tv_bar, tv_topic, tv_periods, tv_strength, tv_sub_title;
    private TextView tv_vote;
    private RelativeLayout layout_one, layout_two, layout_three, layout_four, layout_five,
            layout_six, layout_seven, layout_eight, layout_nine, layout_ten;
    private TextView tv_count_one, tv_count_two, tv_count_three, tv_count_four, tv_count_five,
            tv_count_six, tv_count_seven, tv_count_eight, tv_count_nine, tv_count_ten;
    /**
     * Author mobile, anonymous avatar and anonymity flag, copied from the inblog post. They are
     * handed to the adapter through setIsAnonymous before the comments are added.
     */
    private String mobile;
    private String anonymousImg;
    private boolean is_anonymous;
    private GroupNoteQuestionDetailsAdapter groupNoteQuestionDetailsAdapter;
    private GroupNoteDetailsVoteAdapter groupNoteDetailsVoteAdapter;
    private GroupNoteDetailsWenDaAdapter groupNoteDetailsWenDaAdapter;
    private ArrayList<View> arrayList = new ArrayList<>();
    /**
     * Overwritten in initView by the "type" extra, so it is null when the caller used the
     * one-argument start method.
     */
    private String mType = "1";
    /**
     * Mode switch for every request: "1" selects the mood-record endpoints, and any other value
     * selects the inblog endpoints. It is compared with equals, so initView turns a missing extra
     * into "0".
     */
    private String mIsMood = "0";
    private RelativeLayout vipShow;
    /**
     * Report target, set only after an inblog load: key_type is "inblog" and key is the blog id.
     * Both stay null in mood mode or before the load.
     */
    private String key_type;
    private String key;
    /**
     * Caller's list position as a string. It is never parsed here, only echoed back in each result
     * intent so the caller can update that row.
     */
    private String pos;
    /**
     * Comment sort order sent with both comment-list requests: "1" for the heat tab (the default)
     * and "0" for the time tab.
     */
    private String mSort = "1";
    /**
     * Set only after a successful inblog hug. It decides whether back returns result 204 with hug
     * data or result 209.
     */
    private boolean isDianZan = false;

    /**
     * Opens the detail screen for a post id and leaves the mode extras unset, so the screen runs
     * in inblog mode.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, GroupNoteDetailActivity.class);

        intent.putExtra("id", id);

        // Starting an activity from a context that is not an Activity (for example an application
        // or service context) needs FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }


        context.startActivity(intent);
    }

    /**
     * Same as the one-argument start, but also passes a "type" extra that initView stores in
     * mType.
     */
    public static void start(Context context, String id, String type) {
        Intent intent = new Intent(context, GroupNoteDetailActivity.class);

        intent.putExtra("id", id);
        intent.putExtra("type", type);


        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }


        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_detail;
    }

    @Override
    protected void initView() {

        // Lets the layout draw under the status bar and switches the status bar icons to the dark
        // variant for a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        context = this;

        id = getIntent().getStringExtra("id");
        mType = getIntent().getStringExtra("type");
        // likeIcon, isMood and pos are optional extras that the start methods never set, so they
        // can be null when the screen is opened through start.
        likeIcon = getIntent().getStringExtra("likeIcon");
        mIsMood = getIntent().getStringExtra("isMood");
        // Every later mode check calls mIsMood.equals("1"), so a missing extra must become "0"
        // (inblog mode) here.
        if (mIsMood == null) {
            mIsMood = "0";
        }

        // pos keeps its null default unless the caller sent a non-empty value, and the result
        // intents then carry a null "pos".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("pos"))) {
            pos = getIntent().getStringExtra("pos");
        }


        back = (RelativeLayout) findViewById(R.id.rl_back);
        img = findViewById(R.id.img);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);

        guanzhu_tv_top = findViewById(R.id.guanzhu_tv_top);

        back.setOnClickListener(this);

        edit_ll = findViewById(R.id.edit_ll);

        znl_img = findViewById(R.id.znl_img);
        znl_tv = findViewById(R.id.znl_tv);

        bb_img = findViewById(R.id.bb_img);
        bb_tv = findViewById(R.id.bb_tv);

        pl_img = findViewById(R.id.pl_img);
        pl_tv = findViewById(R.id.pl_tv);

        bq_tv = findViewById(R.id.bq_tv);
        dt_llyt = findViewById(R.id.dt_llyt);

        input_view = findViewById(R.id.input_view);
        commentText = findViewById(R.id.edit);

        fl_emj_content = findViewById(R.id.fl_emj_contentss);

        rootView = (RelativeLayout) findViewById(R.id.rootview);

        mTvExpand1 = findViewById(R.id.tv_expand1);
        mTvPutaway1 = findViewById(R.id.tv_putaway1);

        heat_tv = findViewById(R.id.heat_tv);
        time_tv = findViewById(R.id.time_tv);

        back.setOnClickListener(this);
        edit_ll.setOnClickListener(this);
        znl_img.setOnClickListener(this);
        znl_tv.setOnClickListener(this);
        bb_img.setOnClickListener(this);
        bb_tv.setOnClickListener(this);
        pl_img.setOnClickListener(this);
        pl_tv.setOnClickListener(this);

        listview = findViewById(R.id.listview);
        menu = findViewById(R.id.menu);
        tv_expand_note = findViewById(R.id.tv_expand);
        tv_putaway_note = findViewById(R.id.tv_putaway);
        guanzhu_ll_top = findViewById(R.id.guanzhu_ll_top);
        pl_num = findViewById(R.id.pl_num);

        hand_bg = findViewById(R.id.hand_bg);

        tv_result = findViewById(R.id.tv_result);

        layout_dianzan = findViewById(R.id.layout_dianzan);

        search_history = findViewById(R.id.search_history);
        tv_bar = findViewById(R.id.tv_bar);
        tv_topic = findViewById(R.id.tv_topic);
        tv_periods = findViewById(R.id.tv_periods);
        tv_strength = findViewById(R.id.tv_strength);
        tv_sub_title = findViewById(R.id.tv_sub_title);

        layout_one = findViewById(R.id.layout_one);
        layout_two = findViewById(R.id.layout_two);
        layout_three = findViewById(R.id.layout_three);
        layout_four = findViewById(R.id.layout_four);
        layout_five = findViewById(R.id.layout_five);
        layout_six = findViewById(R.id.layout_six);
        layout_seven = findViewById(R.id.layout_seven);
        layout_eight = findViewById(R.id.layout_eight);
        layout_nine = findViewById(R.id.layout_nine);
        layout_ten = findViewById(R.id.layout_ten);

        tv_count_one = findViewById(R.id.tv_count_one);
        tv_count_two = findViewById(R.id.tv_count_two);
        tv_count_three = findViewById(R.id.tv_count_three);
        tv_count_four = findViewById(R.id.tv_count_four);
        tv_count_five = findViewById(R.id.tv_count_five);
        tv_count_six = findViewById(R.id.tv_count_six);
        tv_count_seven = findViewById(R.id.tv_count_seven);
        tv_count_eight = findViewById(R.id.tv_count_eight);
        tv_count_nine = findViewById(R.id.tv_count_nine);
        tv_count_ten = findViewById(R.id.tv_count_ten);

        /*选择题*/
        layout_score = findViewById(R.id.layout_score);
        rcy_choice = findViewById(R.id.rcy_choice);
        // Each RecyclerView gets its own LinearLayoutManager, because RecyclerView rejects a
        // layout manager that is already attached to another list.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_choice.setLayoutManager(manager);
        /*选择题*/

        /*投票题*/
        tv_vote = findViewById(R.id.tv_vote);
        rcy_vote = findViewById(R.id.rcy_vote);
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_vote.setLayoutManager(manager1);
        /*投票题*/

        /*问答题*/
        rcy_group_question = findViewById(R.id.rcy_group_question);
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_group_question.setLayoutManager(manager2);
        /*问答题*/
        tv_expand_note = findViewById(R.id.tv_expand_note);
        tv_putaway_note = findViewById(R.id.tv_putaway_note);

        layout_wenda = findViewById(R.id.layout_wenda);
        layout_vote = findViewById(R.id.layout_vote);
        rcy_pinglun = findViewById(R.id.rcy_pinglun);
        // The adapter is created once on list. Later loads only mutate list and call
        // notifyDataSetChanged on this same instance.
        commentNewAdapter = new CommentNewAdapter(this, list);
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_pinglun.setLayoutManager(manager3);
        rcy_pinglun.setAdapter(commentNewAdapter);


        // Both onPL and onHuiFu open the reply input with the tapped comment's id as parent and
        // its blog id as target. The other callbacks are left empty, so those gestures do nothing
        // on this screen.
        commentNewAdapter.setOnItemListener(new CommentNewAdapter.OnItemListener() {
            @Override
            public void onPL(CommentBean.CommentsBean comments, int pos) {
                showCommentDialogNew(comments.getId(), comments.getBlog_id());
            }

            @Override
            public void onHuiFu(CommentBean.CommentsBean comments, String pos) {
                showCommentDialogNew(comments.getId(), comments.getBlog_id());
            }

            @Override
            public void onBB(CommentBean.CommentsBean comments) {

            }

            @Override
            public void onTouch() {

            }

            @Override
            public void onDL(CommentBean.CommentsBean comments) {

            }

            @Override
            public void onJB(CommentBean.CommentsBean comments) {

            }
        });
        // Deleting a comment goes through a confirmation dialog first. Code 1 dismisses it and
        // calls deletePinglun; any other code only dismisses it.
        commentNewAdapter.setDeleteMessageOnClickListener(new CommentNewAdapter.DeleteMessageOnClickListener() {
            @Override
            public void delete(String id) {
                ConfirmPingLunDialogFragment confirmPingLunDialogFragment = ConfirmPingLunDialogFragment.newInstance("确定删除吗？");
                confirmPingLunDialogFragment.show(getSupportFragmentManager(), "shanchu");

                confirmPingLunDialogFragment.setGuanZhuListener(new ConfirmPingLunDialogFragment.GuanZhuListener() {
                    @Override
                    public void guanZhu(int intFromGuanZhu) {
                        if (intFromGuanZhu == 1) {
                            confirmPingLunDialogFragment.dismiss();
                            deletePinglun(id);
                        } else {
                            confirmPingLunDialogFragment.dismiss();
                        }

                    }
                });

            }
        });


        vipShow = findViewById(R.id.vip_show);


        // Switching to the heat tab recolours both tabs (dark for active, grey for inactive), sets
        // mSort to "1" and reloads the whole page, not just the comments.
        heat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heat_tv.setTextColor(0xFF333333);
                time_tv.setTextColor(0xFF999999);
                mSort = "1";
                initData();
            }
        });

        // Time tab: same as the heat tab but with mSort "0" and the colours swapped.
        time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heat_tv.setTextColor(0xFF999999);
                time_tv.setTextColor(0xFF333333);
                mSort = "0";
                initData();
            }
        });

        // Report menu. Choice 0 calls setConfirm and keeps the dialog open; choice 1 closes it and
        // opens the report screen; choice 2 closes it and blocks the author. Other values do
        // nothing.
        findViewById(R.id.image_menu).setOnClickListener(v -> {
            ReportFragment fragment = ReportFragment.newInstance();
            fragment.show(getSupportFragmentManager(), "report");
            fragment.setReportListener(new ReportFragment.ReportListener() {
                @Override
                public void report(int i) {
                    if (i == 0) {
                        fragment.setConfirm();
                    } else if (i == 1) {
                        fragment.dismiss();
                        reportUser(1);
                    } else if (i == 2) {
                        fragment.dismiss();
                        shieldUser();
                    }
                }
            });
        });
    }

    /**
     * Deletes a comment through the inblog deleteComment endpoint, whatever the mode, and reloads
     * the page when the server reports success. A failure is ignored without a message.
     */
    private void deletePinglun(String id) {
        AppNetApi.deleteComment("" + id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Parsing only happens when the body is non-empty and contains the text "result".
                // Any other body is dropped, the same as a failure.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);

                    if (baseBean != null && baseBean.isResult()) {
                        initData();
                    }
                }
            }
        });
    }

    /**
     * Only type 1 does anything: it opens ReportActivity with the report key pair. Request code
     * 8009 ties its result to onActivityResult.
     */
    public void reportUser(int type) {
        if (type == 1) {
            startActivityForResult(new Intent(context, com.bw.diary.ui.activity.ReportActivity.class).putExtra("key_type", key_type).putExtra("key", key), 8009);
        }
    }

    /**
     * Blocks the post's author through shieldUserNew, using the mobile from bean, so an inblog
     * post must already be loaded. On code 200 it returns result 203 with that mobile and closes
     * the screen, so the caller can drop the author's posts.
     */
    public void shieldUser() {
        AppNetApi.shieldUserNew(bean.getUser().getMobile(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                SuccessBean bean_1 = GsonUtils.jsonToBean(response, SuccessBean.class);

                if (bean_1.getCode() == 200) {
                    Intent intent = new Intent();
                    intent.putExtra("mobile", bean.getUser().getMobile());
                    setResult(203, intent);
                    finish();
                }

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a report finished with result 200 is handled. The screen then passes 200 and the
        // caller's pos back up and closes.
        if (requestCode == 8009 && resultCode == 200) {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(pos)) {
                intent.putExtra("pos", pos);
            }
            setResult(200, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the foreground: on first show, and on return from
        // the report, profile or image screens. That way server-side changes made there are picked
        // up.
        initData();
    }


    @Override
    protected void initData() {

        /*刷新评论*/
        list.clear();

        //接口请求
        showDialog("加载中");
        LogUtils.e("mIsMood--------------------------" + mIsMood);
        // Mood-record branch: requests the record by id. The else branch loads an inblog post
        // instead.
        if (mIsMood.equals("1")) {
            AppNetApi.getMoodRecordDetail(id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();

                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        // beans is replaced only on a successful parse, so after a failed reload
                        // the handlers keep acting on the previously loaded record.
                        beans = GsonUtils.jsonToBean(response, MoodRecordDetailBean.class);
                        if (beans != null && beans.isResult()) {

                            name.setText("" + beans.getData().getUser().getName());
                            GlideApp.with(context)
                                    .load(beans.getData().getUser().getAvatar())
                                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                                    .into(img);

                            // For mood records hand_bg is only a visibility toggle: hidden for
                            // userType 0, shown otherwise, with no image loaded here.
                            if (beans.getData().getUser().getUserType() == 0) {
                                hand_bg.setVisibility(View.GONE);
                            } else {
                                hand_bg.setVisibility(View.VISIBLE);
                            }

                            if (!TextUtils.isEmpty(beans.getData().getUser().getQue_mbti())) {
                                tv_result.setVisibility(View.VISIBLE);
                                tv_result.setText("" + beans.getData().getUser().getQue_mbti());
                            } else {
                                tv_result.setVisibility(View.GONE);
                            }

                            // The follow button is hidden on the viewer's own record and on
                            // anonymous records. Otherwise its background, label and text colour
                            // reflect is_followed.
                            if (beans.getData().getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                                guanzhu_ll_top.setVisibility(View.GONE);
                            } else {
                                if (beans.getData().isIs_anonymous()) {
                                    guanzhu_ll_top.setVisibility(View.GONE);
                                } else {
                                    guanzhu_ll_top.setVisibility(View.VISIBLE);
                                    guanzhu_ll_top.setBackgroundResource(beans.getData().isIs_followed() ? R.drawable.bg_radius_3_line2_31c5ca : R.drawable.bg_radius_3_31c5ca);
                                    guanzhu_tv_top.setText(beans.getData().isIs_followed() ? "已关注" : "关注");
                                    guanzhu_tv_top.setTextColor(beans.getData().isIs_followed() ? Color.parseColor("#31C5CA") : Color.parseColor("#FFFFFF"));
                                }
                            }
                            // The follow listener is set again on every load, so it always uses
                            // the mobile from the latest beans.
                            guanzhu_ll_top.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    followUser(beans.getData().getUser().getMobile());
                                }
                            });

                            // Joins the mood names with a trailing separator, e.g. ["a","b"] gives
                            // "a、b、".
                            String rnAdd = "";
                            for (String item : beans.getData().getMoods()
                            ) {
                                rnAdd += item + "、";
                            }

                            znl_tv.setText("" + beans.getData().getNumHug());
                            pl_tv.setText("" + beans.getData().getNumComment());

                            // The hug icon is looked up by resource name, "like1" when the viewer
                            // has hugged and "like01" otherwise, and the count colour changes with
                            // it.
                            if (beans.getData().isHug()) {
                                int resource = ImageUtils.getResource(context, "like" + "1");
                                znl_img.setImageResource(resource);
                                znl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                            } else {
                                int resource = ImageUtils.getResource(context, "like" + "01");
                                znl_img.setImageResource(resource);
                                znl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                            }


                            // Both branches set the same comment icon; only the count colour shows
                            // whether the viewer has commented.
                            if (beans.getData().isHave_my_comment()) {
                                pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                                pl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                            } else {
                                pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                                pl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                            }


                            // Chained after the detail success so that it can use the server-side
                            // record id. It also keeps the comment list empty when the record
                            // fails to load.
                            AppNetApi.getMoodRecordCommentList("" + beans.getData().getId(), mSort, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {

                                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                                        MoodRecordCommentListBean moodRecordCommentListBean = GsonUtils.jsonToBean(response, MoodRecordCommentListBean.class);

                                        if (moodRecordCommentListBean != null && moodRecordCommentListBean.isResult()) {
                                            // The list is cleared again here as well as at the
                                            // start of initData, so the list only holds this
                                            // response's rows when it is filled.
                                            list.clear();

                                            // The header count comes from the server total, not
                                            // from the number of rows returned, so the two can
                                            // differ when the server pages its rows.
                                            pl_num.setText("共" + moodRecordCommentListBean.getData().getTotal() + "条评论");

                                            List<CommentBean.CommentsBean> data = new ArrayList<>();

                                            // Each mood comment row is converted into a
                                            // CommentsBean so that the inblog adapter can show it.
                                            // Only name, mobile, avatar, content, time, like
                                            // count, id and liked flag are copied over.
                                            for (MoodRecordCommentListBean.DataDTO.RowsDTO dto :
                                                    moodRecordCommentListBean.getData().getRows()) {
                                                CommentBean.CommentsBean bean_2 = new CommentBean.CommentsBean();
                                                UserBean bean_3 = new UserBean();
                                                bean_3.setName(dto.getUser().getName());
                                                bean_3.setMobile(dto.getUser().getMobile());
                                                bean_3.setAvatar(dto.getUser().getAvatar());

                                                bean_2.setUser(bean_3);
                                                bean_2.setContent(dto.getContent());
                                                bean_2.setRecommend_time(dto.getTime());
                                                bean_2.setNum_hug(dto.getLikeNum());
                                                bean_2.setId(dto.getId());
                                                bean_2.setIs_hug(dto.isLiked());

                                                data.add(bean_2);

                                            }


                                            list.addAll(data);
                                            commentNewAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // Inblog branch. Nothing is requested when id is empty.
            if (!TextUtils.isEmpty(id)) {

                AppNetApi.getInblogById(id, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideDialog();

                        if (!TextUtils.isEmpty(response) && response.contains("result")) {

                            DTDetailBean bean_o = GsonUtils.jsonToBean(response, DTDetailBean.class);
                            // A response without an inblog object is treated like a failure: bean
                            // keeps its previous value and the page is not redrawn.
                            if (bean_o != null && bean_o.isResult() && bean_o.getInblog() != null) {
                                bean = bean_o.getInblog();

                                if (bean.getImages() != null) {
                                    bean.getImages().size();
                                }

                                // Cached here so the comment callback below can pass them to the
                                // adapter after bean may have been replaced by a newer load.
                                is_anonymous = bean.isIs_anonymous();
                                anonymousImg = bean.getUser().getAnonymous().getAvatar();
                                mobile = bean.getUser().getMobile();

                                // Anonymous posts show the anonymous name and avatar instead of
                                // the real ones. The real mobile is still kept for the follow,
                                // energy and profile actions.
                                if (bean.isIs_anonymous()) {

                                    name.setText(bean.getUser().getAnonymous().getName());
                                    Glide.with(context).load(bean.getUser().getAnonymous().getAvatar()).transform(new MultiTransformation<>(new CenterCrop(),
                                            new CircleCrop())).into(img);
                                } else {
                                    name.setText("" + bean.getUser().getName());
                                    Glide.with(context).load(bean.getUser().getAvatar()).transform(new MultiTransformation<>(new CenterCrop(),
                                            new CircleCrop())).into(img);
                                }


                                // The time is only written when non-empty, so otherwise the text
                                // set by an earlier load (or the layout default) stays.
                                if (!TextUtils.isEmpty(bean.getRecommend_time())) {
                                    time.setText(bean.getRecommend_time());
                                }
                                // Each header field falls back to an empty string. For example,
                                // periods "3" becomes the fixed prefix, 3, and the fixed suffix,
                                // while an empty periods value clears the text.
                                tv_periods.setText(TextUtils.isEmpty(bean.getQue_content().periods) ? "" : "第" + bean.getQue_content().periods + "期小组会");
                                tv_topic.setText(TextUtils.isEmpty(bean.getTopic()) ? "" : bean.getTopic());
                                tv_strength.setText(TextUtils.isEmpty(bean.getQue_content().strength.title) ? "" : bean.getQue_content().strength.title);
                                tv_sub_title.setText(TextUtils.isEmpty(bean.getQue_content().strength.sub_title) ? "" : bean.getQue_content().strength.sub_title);

                                // Shows the score row only when a score string exists. Each case
                                // from "1" to "10" uses the same first cell, layout_one with
                                // tv_count_one, filled and labelled with the score. For example,
                                // "7" gives a coloured layout_one showing "7". A value outside
                                // "1"–"10" shows the row with no cell changed.
                                if (!TextUtils.isEmpty(bean.getQue_content().strength.score)) {
                                    layout_score.setVisibility(View.VISIBLE);
                                    switch (bean.getQue_content().strength.score) {/*1-10*/
                                        case "1":
                                            layout_one.setVisibility(View.VISIBLE);
                                            layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                                            tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                                            tv_count_one.setText("1");

                                            break;

                                        case "2":
                                            layout_one.setVisibility(View.VISIBLE);
                                            layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                                            tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                                            tv_count_one.setText("2");
                                            break;

                                        case "3":
                                            layout_one.setVisibility(View.VISIBLE);
                                            layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                                            tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                                            tv_count_one.setText("3");
                                            break;

                                        case "4":
                                            layout_one.setVisibility(View.VISIBLE);
                                            layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                                            tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                                            tv_count_one.setText("4");
                                            break;

                                        case "5":
                                            layout_one.setVisibility(View.VISIBLE);
                                            layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                                            tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                                            tv_count_one.setText("5");
                                            break;

                                        case "6":
                                            layout_one.setVisibility(View.VISIBLE);
                                            layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                                            tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                                            tv_count_one.setText("6");
                                            break;

                                        case "7":
                                            layout_one.setVisibility(View.VISIBLE);
                                            layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                                            tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                                            tv_count_one.setText("7");
                                            break;

                                        case "8":
                                            layout_one.setVisibility(View.VISIBLE);
                                            layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                                            tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                                            tv_count_one.setText("8");
                                            break;

                                        case "9":
                                            layout_one.setVisibility(View.VISIBLE);
                                            layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                                            tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                                            tv_count_one.setText("9");
                                            break;

                                        case "10":
                                            layout_one.setVisibility(View.VISIBLE);
                                            layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                                            tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                                            tv_count_one.setText("10");
                                            break;

                                    }
                                } else {
                                    layout_score.setVisibility(View.GONE);
                                }


                                // All three question adapters are rebuilt on every load from
                                // que_content, so each reload replaces the previous adapters and
                                // their state.
                                groupNoteQuestionDetailsAdapter = new GroupNoteQuestionDetailsAdapter(context, bean.getQue_content().choices);
                                rcy_choice.setAdapter(groupNoteQuestionDetailsAdapter);


                                tv_vote.setText(TextUtils.isEmpty(bean.getQue_content().vote.title) ? "" : bean.getQue_content().vote.title);
                                // The vote adapter gets both the option list and the viewer's own
                                // vote (self), so it can mark the viewer's choice.
                                groupNoteDetailsVoteAdapter = new GroupNoteDetailsVoteAdapter(context, bean.getQue_content().vote.content, bean.getQue_content().vote.self);
                                rcy_vote.setAdapter(groupNoteDetailsVoteAdapter);

                                groupNoteDetailsWenDaAdapter = new GroupNoteDetailsWenDaAdapter(context, bean.getQue_content().questions);
                                rcy_group_question.setAdapter(groupNoteDetailsWenDaAdapter);

                                // Stores the report target used by reportUser.
                                key_type = "inblog";
                                key = bean.getBlog_id();
                                // The head frame decoration: userType 0 and named non-anonymous
                                // users show the widget image when one is set. Anonymous posts
                                // from users whose type is not 0 always hide it.
                                if (bean.getUser().getUserType() == 0) {
                                    if (TextUtils.isEmpty("" + bean.getUser().getHead_widget().widget)) {
                                        hand_bg.setVisibility(View.GONE);
                                    } else {
                                        hand_bg.setVisibility(View.VISIBLE);
                                        GlideUtil.setImage(GroupNoteDetailActivity.this, hand_bg, "" + bean.getUser().getHead_widget().widget);
                                    }
                                } else if (bean.isIs_anonymous()) {//是否为匿名
                                    hand_bg.setVisibility(View.GONE);
                                } else {
                                    if (TextUtils.isEmpty("" + bean.getUser().getHead_widget().widget)) {
                                        hand_bg.setVisibility(View.GONE);
                                    } else {
                                        hand_bg.setVisibility(View.VISIBLE);
                                        GlideUtil.setImage(GroupNoteDetailActivity.this, hand_bg, "" + bean.getUser().getHead_widget().widget);
                                    }
                                }


                                // The MBTI label is hidden on anonymous posts even when the author
                                // has a result, so the label cannot reveal who posted.
                                if (!TextUtils.isEmpty(bean.getUser().getQue_mbti())) {
                                    if (bean.isIs_anonymous()) {
                                        tv_result.setVisibility(View.GONE);
                                    } else {
                                        tv_result.setVisibility(View.VISIBLE);
                                        tv_result.setText("" + bean.getUser().getQue_mbti());
                                    }
                                } else {
                                    tv_result.setVisibility(View.GONE);
                                }

                                // The row of users who hugged appears only when there is at least
                                // one hug, and it is rebuilt from scratch by showTagView.
                                if (bean.getHugs() != null && bean.getHugs().size() != 0) {
                                    layout_dianzan.setVisibility(View.VISIBLE);

                                    showTagView(search_history, bean.getHugs());
                                } else {
                                    layout_dianzan.setVisibility(View.GONE);
                                }


                                // Same follow-button rules as in mood mode: hidden for the
                                // viewer's own post or an anonymous post, otherwise styled by
                                // is_followed.
                                if (bean.getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                                    guanzhu_ll_top.setVisibility(View.GONE);
                                } else {
                                    if (bean.isIs_anonymous()) {
                                        guanzhu_ll_top.setVisibility(View.GONE);
                                    } else {
                                        guanzhu_ll_top.setVisibility(View.VISIBLE);
                                        guanzhu_ll_top.setBackgroundResource(bean.isIs_followed() ? R.drawable.bg_radius_3_line2_31c5ca : R.drawable.bg_radius_3_31c5ca);
                                        guanzhu_tv_top.setText(bean.isIs_followed() ? "已关注" : "关注");
                                        guanzhu_tv_top.setTextColor(bean.isIs_followed() ? Color.parseColor("#31C5CA") : Color.parseColor("#FFFFFF"));
                                    }
                                }
                                guanzhu_ll_top.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        followUser(bean.getUser().getMobile());
                                    }
                                });

                                // Counters come straight from the server on each load, so no local
                                // increment is needed after a hug or energy action.
                                bb_tv.setText("" + bean.getNum_energy());
                                znl_tv.setText("" + bean.getNum_hug());
                                pl_tv.setText("" + bean.getNum_comment());

                                if (bean.isIs_hug()) {
                                    int resource = ImageUtils.getResource(context, "like" + "1");
                                    znl_img.setImageResource(resource);
                                    znl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                                } else {
                                    int resource = ImageUtils.getResource(context, "like" + "01");
                                    znl_img.setImageResource(resource);
                                    znl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                                }

                                // The energy icon and colour show whether the viewer has already
                                // given energy to this post.
                                if (bean.isEnergy_given()) {
                                    bb_img.setImageResource(R.drawable.ic_yb_yes_3);
                                    bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                                } else {
                                    bb_img.setImageResource(R.drawable.ic_yb_3);
                                    bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                                }

                                if (bean.isHave_my_comment()) {
                                    pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                                    pl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                                } else {
                                    pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                                    pl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                                }


                                // On anonymous posts the avatar is clickable only for the author,
                                // who goes to their own profile. Other viewers get a disabled
                                // avatar, so the real profile stays hidden.
                                if (bean.isIs_anonymous()) {
                                    if (bean.getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                                        img.setEnabled(true);
                                        img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Personal2HomeActivity.start(getContext(), bean.getUser().getMobile());
                                            }
                                        });
                                    } else {
                                        img.setEnabled(false);
                                    }
                                } else {
                                    img.setEnabled(true);
                                    img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Personal2HomeActivity.start(getContext(), bean.getUser().getMobile());
                                        }
                                    });
                                }


                                // Post menu: edit code "1" marks the post as not liked, "2"
                                // toggles following the author, and "3" opens the report screen
                                // for this blog id. Any other code does nothing.
                                menu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DTDDialog.Builder builder = new DTDDialog.Builder(getContext());
                                        builder.setCancelable(true).setCanceledOnTouchOutside(true);

                                        builder.setPOSClickListener(new DTDDialog.Builder.POSClickListener() {
                                            @Override
                                            public void Delete(String edit) {

                                                if ("1".equals(edit)) {
                                                    dislikeInblog();
                                                }
                                                if ("2".equals(edit)) {
                                                    followUser(bean.getUser().getMobile());
                                                }
                                                if ("3".equals(edit)) {
                                                    startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("type", "inblog").putExtra("id", bean.getBlog_id()));
                                                }
                                            }
                                        });
                                        builder.show();
                                    }
                                });

                                // Comments are fetched by the post's blog id and the current sort,
                                // only after the details succeed.
                                AppNetApi.getInblogComments(bean.getBlog_id(), mSort, new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        if (!TextUtils.isEmpty(response) && response.contains("result")) {
                                            CommentBean commentBean = GsonUtils.jsonToBean(response, CommentBean.class);
                                            if (commentBean != null && commentBean.isResult()) {
                                                list.clear();

                                                // The header count comes from num_all, the server
                                                // total, not from the size of the returned list.
                                                pl_num.setText("共" + commentBean.getNum_all() + "条评论");

                                                // The anonymity flags must reach the adapter before
                                                // the rows are added and the adapter is notified, so
                                                // the first bind already uses them.
                                                commentNewAdapter.setIsAnonymous(is_anonymous, anonymousImg, mobile);
                                                list.addAll(commentBean.getComments());
                                                commentNewAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    private void dislikeInblog() {
        // Marks the post as not wanted. On success it shows a toast and closes the screen without
        // setting a result. On failure it only hides the loading dialog.
        AppNetApi.dislikeInblog(bean.getBlog_id(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean != null && baseBean.isResult()) {

                        Toast.makeText(getActivity(), "系统已收到，将减少此类信息的推荐", Toast.LENGTH_SHORT).show();
                        finish();

                    }
                }
            }
        });
    }

    private void showWindow() {
        //获得Popuwindow布局
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.popup_bottom_menu, null);
        //初始化Popuwindow
        menuWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        //获得焦点
        menuWindow.setFocusable(true);
        // With focusable and outside-touchable both on, a touch outside the popup dismisses it,
        // which runs the dismiss listener below.
        menuWindow.setOutsideTouchable(true);
        //显示popupwindow（底部显示）
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //显示黑暗效果
        backgroundAlpha(getActivity(), 0.4f);


        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the reference on dismiss lets the next call build a fresh popup.
                menuWindow = null;
                backgroundAlpha(getActivity(), 1f);
            }
        });
        ImageView back = (ImageView) findViewById(R.id.back);
        TextView tv1 = (TextView) findViewById(R.id.tv1);
        TextView tv2 = (TextView) findViewById(R.id.tv2);
        TextView tv3 = (TextView) findViewById(R.id.tv3);
        tv1.setVisibility(View.GONE);
        tv2.setText("取消关注");


        back.setOnClickListener(v -> {
            menuWindow.dismiss();
        });
        // The unfollow item calls the same follow endpoint as the follow button. The reload that
        // follows shows whatever state the server returns.
        tv2.setOnClickListener(v -> {
            followUser(bean.getUser().getMobile());
            menuWindow.dismiss();
        });

        tv3.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("type", "inblog").putExtra("id", bean.getBlog_id()));
            menuWindow.dismiss();
        });

    }

    /**
     * Changes the alpha of the whole activity window, content included. 0.4f dims it behind a
     * popup and 1f restores it.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    /**
     * View holder cached in each row's tag by ImgAdaapter.
     */
    private class imgViewHoler {
        ImageView image;
        ImageView iv_del;
    }

    /**
     * List adapter over image URLs. Each row shows the image with its delete icon always hidden,
     * so the grid is read-only.
     */
    public class ImgAdaapter extends BaseAdapter {
        private Activity context;
        private List<String> list;


        public ImgAdaapter(Activity context, List<String> list) {
            this.context = context;
            this.list = list;

        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated and its holder stored in the tag only when no recycled view is
            // offered. Otherwise the holder is read back from the tag.
            imgViewHoler viewHoler = null;
            if (view == null) {
                viewHoler = new imgViewHoler();
                view = LayoutInflater.from(context).inflate(R.layout.item_dt_img, null);
                viewHoler.image = view.findViewById(R.id.iv_image);

                viewHoler.iv_del = view.findViewById(R.id.tv_delete);
                view.setTag(viewHoler);


            } else {
                viewHoler = (imgViewHoler) view.getTag();
            }

            viewHoler.iv_del.setVisibility(View.GONE);

            // Empty URLs are skipped, so a recycled row keeps the image it showed before.
            if (!TextUtils.isEmpty(list.get(i))) {
                // GlideUtil.loadImg is given 10 as its third argument.
                GlideUtil.loadImg(context, list.get(i), 10, viewHoler.image);
            }

            return view;
        }


    }

    /**
     * Opens the full-screen image viewer on the given URL list, starting at currentPosition.
     */
    private void showImg(ArrayList<String> list, int currentPosition) {
        Intent intent = new Intent(getContext(), LookImageActivity.class);
        intent.putStringArrayListExtra("image", list);
        intent.putExtra("currentPosition", currentPosition);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.znl_img:
            case R.id.znl_tv:
                String login = UserHelper.getUserMobile(getContext());
                // The author's mobile comes from the loaded record in the current mode. Both
                // branches below close the input and hug, so being the author makes no difference.
                String mobile_ = mIsMood.equals("1") ? beans.getData().getUser().getMobile() : bean.getUser().getMobile();

                if (login.equals(mobile_)) {
                    closePopup();
                    InblogHug();
                } else {
                    closePopup();
                    InblogHug();
                }

                break;

            case R.id.bb_img:
            case R.id.bb_tv:
                // Closes any open comment input before giving energy.
                closePopup();
                giveEnergy();
                break;

            // The comment box and the comment counter both open the top-level comment input.
            case R.id.edit_ll:
                showCommentDialog();
                break;

            case R.id.pl_img:
            case R.id.pl_tv:
                showCommentDialog();
                break;

            case R.id.rl_back:
                closePopup();
                // Mirrors onBackPressed. After a hug it returns 204 with the hug list, pos, hug
                // count and hug flag from the latest loaded bean. Otherwise it returns 209 with
                // pos and, when loaded, the blog id.
                if (isDianZan) {
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) bean.getHugs());
                    intent.putExtra("pos", pos);
                    intent.putExtra("num_hug", bean.getNum_hug());
                    intent.putExtra("is_hug", bean.isIs_hug());

                    setResult(204, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("pos", pos);
                    if (bean != null) {
                        intent.putExtra("id", bean.getBlog_id());
                    }
                    setResult(209, intent);
                }

                finish();
                break;
        }
    }

    private void closePopup() {
        // Hides the input bar, keyboard and emoji panel and clears the draft. It runs before every
        // action, so a half-typed comment is discarded.
        input_view.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(context);
        fl_emj_content.setVisibility(View.GONE);
        commentText.setText("");
    }

    private void showCommentDialog() {
        //显示评论布局
        input_view.setVisibility(View.VISIBLE);
        TextView send = findViewById(R.id.send);
        ImageView emoji = findViewById(R.id.emoji);
        commentText.setHint("说点什么…");

        //输入表情
        DiaryWriteEmjDTDetailFragment emojiFragment = new DiaryWriteEmjDTDetailFragment();
        emojiFragment.setEmjClickLister(new DiaryWriteEmjDTDetailFragment.OnClickEmjLister() {
            @Override
            public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 emjEntity) {
                String drawableName = "emj_" + emjEntity.image;
                int resource = ImageUtils.getResource(context, drawableName);
                // An empty field gets a single space before the emoji span is inserted, so the
                // text is never empty when the drawable goes in.
                if (TextUtils.isEmpty(commentText.getText().toString())) {
                    commentText.setText(" ");
                }

                // The emoji is stored as the bracketed description, e.g. desc "smile" gives
                // "[smile]", and shown as the drawable named "emj_" plus its image.
                commentText.insertDrawable("[" + emjEntity.desc + "]", resource);

            }

        });
        setFragment(emojiFragment, R.id.fl_emj_contentss);

        // The emoji button hides the keyboard and shows the emoji panel in its place.
        emoji.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(context);
            fl_emj_content.setVisibility(View.VISIBLE);
        });

        // Tapping the text field hides the emoji panel so that the keyboard can take its place.
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_emj_content.setVisibility(View.GONE);

            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft is trimmed before the check, so a draft of only spaces (including the
                // space put in before an emoji) is refused with a toast.
                String trim = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    sendPL(trim);
                    closePopup();
                } else {
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //软键盘弹起
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
    }

    private void showCommentDialog(CommentBean.CommentsBean item) {
        //显示评论布局
        input_view.setVisibility(View.VISIBLE);
        TextView send = findViewById(R.id.send);
        ImageView emoji = findViewById(R.id.emoji);
        commentText.setHint("回复@" + item.getUser().getName() + "：");

        //输入表情
        DiaryWriteEmjFragment emojiFragment = new DiaryWriteEmjFragment();
        emojiFragment.setEmjClickLister(new DiaryWriteEmjFragment.OnClickEmjLister() {
            @Override
            public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 emjEntity) {
                String drawableName = "emj_" + emjEntity.image;
                int resource = ImageUtils.getResource(context, drawableName);
                if (TextUtils.isEmpty(commentText.getText().toString())) {
                    // An empty field gets a space before the emoji span is inserted, as in the
                    // top-level input.
                    commentText.setText(" ");
                }

                commentText.insertDrawable("[" + emjEntity.desc + "]", resource);
            }

            @Override
            public void deleteEmj() {

            }
        });
        setFragment(emojiFragment, R.id.fl_emj_contentss);
        emoji.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(context);
            fl_emj_content.setVisibility(View.VISIBLE);
        });

        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_emj_content.setVisibility(View.GONE);
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    // The reply is posted under the captured comment, then the input is closed and
                    // cleared.
                    sendPL(item, trim);
                    closePopup();
                } else {
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //软键盘弹起
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
    }

    private void sendPL(CommentBean.CommentsBean bean, String content) {
        // Posts a reply to an inblog comment, using the comment's id as parent and its blog id as
        // target, and reloads the page on success.
        AppNetApi.addInblogComment(bean.getId(), bean.getBlog_id(), content, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean != null && baseBean.isResult()) {
                        initData();
                    }
                }
            }
        });

    }

    private void sendPL(String content) {
        // Top-level comment. In mood mode it goes to the loaded record's id. In inblog mode it
        // goes to the screen's id with an empty parent id, which marks it as a top-level comment.
        if (mIsMood.equals("1")) {
            AppNetApi.addMoodRecordComment("" + beans.getData().getId(), content, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (baseBean != null && baseBean.isResult()) {
                            initData();
                        }
                    }
                }
            });
        } else {
            AppNetApi.addInblogComment("", id, content, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (baseBean != null && baseBean.isResult()) {
                            initData();
                        }
                    }
                }
            });
        }


    }

    private void giveEnergy() {
        // Gives energy to the post, keyed by the post id and the author's mobile from bean, so it
        // needs a loaded inblog post. On success it shows the server message and reloads.
        AppNetApi.giveEnergy(id, bean.getUser().getMobile(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean != null && baseBean.isResult()) {
                        Toast.makeText(getActivity(), baseBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                        initData();
                    }
                }
            }
        });
    }

    private void InblogHug() {
        // Hugs the post through the endpoint for the current mode. On success it shows the
        // server's message and reloads.
        LogUtils.e("mIsMood------------------" + mIsMood);

        if (mIsMood.equals("1")) {
            AppNetApi.setMoodRecordLike("" + beans.getData().getId(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {


                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (baseBean != null && baseBean.isResult()) {
                            Toast.makeText(getActivity(), baseBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                            initData();
                        }
                    }
                }
            });
        } else {
            AppNetApi.InblogHug(id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {

                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (baseBean != null && baseBean.isResult()) {
                            Toast.makeText(getActivity(), baseBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                            initData();
                            // Only the inblog branch sets the flag, so mood records always return
                            // result 209 on back. The flag is set after the reload starts; bean is
                            // refreshed when that reload's response arrives.
                            isDianZan = true;
                        }
                    }
                }
            });
        }

    }

    private void followUser(String mobile) {
        // Called from the follow button, the post menu and the popup's unfollow item. The server
        // decides the new follow state and the reload shows it. This is the only action here that
        // shows a message on network failure.
        AppNetApi.followUsers(mobile, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean != null && bean.isResult()) {
                        Toast.makeText(getActivity(), bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                        initData();
                    }
                }
            }
        });
    }

    private void commentHug(String id) {

        if (mIsMood.equals("1")) {
            AppNetApi.setMoodReordCommentLike(id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null && bean.isResult()) {
                            Toast.makeText(getActivity(), bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                            initData();
                        }
                    }
                }
            });
        } else {
            AppNetApi.commentHug(id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null && bean.isResult()) {
                            Toast.makeText(getActivity(), bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                            initData();
                        }
                    }
                }
            });
        }


    }

    private void deleteComment(String id) {

        if (mIsMood.equals("1")) {
            AppNetApi.deleteMoodRecordComment(id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null && bean.isResult()) {

                            initData();
                        }
                    }
                }
            });
        } else {
            AppNetApi.deleteComment(id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null && bean.isResult()) {
                            initData();
                        }
                    }
                }
            });
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared MediaPlayerHelper player so that audio does not keep playing once the
        // screen leaves the foreground.
        MediaPlayerHelper.getInstance().stop();
    }

    /*回复评论*/
    private void showCommentDialogNew(String pid, String blogID) {
        //显示评论布局
        input_view.setVisibility(View.VISIBLE);
        // Reply input reached from the adapter's comment callbacks. It posts under the given
        // parent id and blog id through sendPLNew, with the same emoji and keyboard handling as
        // the other inputs.
        TextView send = findViewById(R.id.send);
        ImageView emoji = findViewById(R.id.emoji);
        commentText.setHint("说点什么…");

        //输入表情
        DiaryWriteEmjFragment emojiFragment = new DiaryWriteEmjFragment();
        emojiFragment.setEmjClickLister(new DiaryWriteEmjFragment.OnClickEmjLister() {
            @Override
            public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 emjEntity) {
                String drawableName = "emj_" + emjEntity.image;
                int resource = ImageUtils.getResource(context, drawableName);
                if (TextUtils.isEmpty(commentText.getText().toString())) {
                    // An empty field gets a space before the emoji span is inserted, as in the
                    // other two inputs.
                    commentText.setText(" ");
                }
                commentText.insertDrawable("[" + emjEntity.desc + "]", resource);
            }

            @Override
            public void deleteEmj() {

            }
        });
        setFragment(emojiFragment, R.id.fl_emj_contentss);

        emoji.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(context);
            fl_emj_content.setVisibility(View.VISIBLE);
        });

        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_emj_content.setVisibility(View.GONE);

            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    // Uses the parent id and blog id captured when this input was opened, even if
                    // the page has reloaded since.
                    sendPLNew(trim, pid, blogID);
                    closePopup();
                } else {
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //软键盘弹起
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
    }

    /*回复评论*/
    private void sendPLNew(String content, String pid, String blog_id) {
        // Always uses the inblog comment endpoint, with the given parent as pid, and reloads the
        // page on success.
        AppNetApi.addInblogComment(pid, blog_id, content, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean != null && baseBean.isResult()) {
                        initData();
                    }
                }
            }
        });
    }

    private void showTagView(FlowLayout flTagView, List<DTListBean.InblogsBean.Hugs> tags) {
        // Fills the flow layout with one label per user who hugged, clearing any old labels first.
        // For hugs A, B, C the labels read "      A、", "B、", "C"; a single hug A reads "      A".
        // Only the first label gets the six leading spaces, and every label but the last ends in
        // "、".
        flTagView.removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // 获得子流式标签布局
            View childView = View.inflate(flTagView.getContext(), R.layout.item_label_dianzan, null);
            TextView textView = (TextView) childView.findViewById(R.id.tv_item_label);

            if (i == tags.size() - 1) {
                if (tags.size() == 1) {
                    textView.setText("      " + tags.get(i).byUser);
                } else {
                    textView.setText("" + tags.get(i).byUser);
                }
            } else {
                if (i == 0) {
                    textView.setText("      " + tags.get(i).byUser + "、");
                } else {
                    textView.setText(tags.get(i).byUser + "、");
                }
            }
            // Removes any compound drawables from the label, so only the text shows.
            textView.setCompoundDrawables(null, null, null, null);
            flTagView.addView(childView);

            // The loop index is copied into a local variable because the lambda can only capture
            // effectively final values; this lets each label open its own user's profile.
            int index = i;
            textView.setOnClickListener(v -> {
                // Before opening the profile, posts UpdateBubbleEvent(0) on the default EventBus
                // for any subscribers.
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                Personal2HomeActivity.start(textView.getContext(), "" + tags.get(index).byMobile);
            });

        }
    }

    @Override
    public void onBackPressed() {
        closePopup();
        LogUtils.e("返回键----------" + isDianZan);
        if (isDianZan) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) bean.getHugs());
            intent.putExtra("pos", pos);
            intent.putExtra("num_hug", bean.getNum_hug());
            intent.putExtra("is_hug", bean.isIs_hug());

            setResult(204, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("pos", pos);
            if (bean != null) {
                intent.putExtra("id", bean.getBlog_id());
            }
            setResult(209, intent);
        }

        finish();
        super.onBackPressed();
    }
}
