/*
 * Shows the detail page of a single post in one of two modes, picked by the "isMood" extra. With
 * "1" it loads a mood record through getMoodRecordDetail and then its comments through
 * getMoodRecordCommentList. Otherwise it loads an inblog through getInblogById and then
 * getInblogComments. initView only binds views and listeners. initData does every network load and
 * fills the UI, and it runs again on each resume and after each successful like, comment, energy,
 * follow or delete. The loaded post is kept in bean (inblog) or beans (mood record), and comments
 * go into list, which CommentNewAdapter reads. On exit the activity returns result 204 with like
 * data if an inblog like succeeded, and 209 otherwise.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.airbnb.lottie.LottieAnimationView;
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
import com.bw.diary.ringview.CircleSeekBar;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.activity.MoodCheckActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PlayVideoActivity;
import com.bw.diary.ui.adapter.CommentNewAdapter;
import com.bw.diary.ui.adapter.DiaryMuBanDetailsAdapter;
import com.bw.diary.ui.dialog.DTDDialog;
import com.bw.diary.ui.fragment.DiaryWriteEmjDTDetailFragment;
import com.bw.diary.ui.fragment.DiaryWriteEmjFragment;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.MoodUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.MyAppCompatEditText;
import com.google.android.material.internal.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Every clickable view in this activity routes through onClick below, except where a view is given
 * its own anonymous listener. Most per-post state is filled asynchronously in initData, so fields
 * such as bean, beans, key and key_type stay null until the matching response arrives.
 */
public class DTDetailActivity extends AppActivity implements View.OnClickListener {
    private ImageView img_details_mood,circle,medal,img_fengmian;
    private DiaryMuBanDetailsAdapter diaryMuBanDetailsAdapter;
    private RecyclerView rcy_muban_edit, rcy_pinglun;
    /**
     * Post id from the "id" extra. It is the key for getInblogById, getMoodRecordDetail,
     * InblogHug, giveEnergy and top-level inblog comments, so each caller of start must pass it.
     */
    private String id;
    /**
     * Taken from the "type" extra and defaulted to "1" when absent. In inblog mode, "1" lets the
     * post's own author see their real name and avatar on an anonymous post. Any other value
     * always shows the anonymous identity.
     */
    private String mType = "1";
    private DTDetailActivity context;
    private RelativeLayout back;
    private RelativeLayout rootView;
    private ImageView img, img1, menu, znl_img, bb_img, pl_img;
    private FrameLayout img_note_bg;

    private LinearLayout layout_subTitle, layout_time;
    private TextView tv_subTitle, tv_time, guanzhu_tv_top;
    private LinearLayout guanzhu_ll_top;
    private ImageView img_lianxi_note;
    private LinearLayout circle_llyt;
    private LinearLayout hz_llyt, dt_llyt, xqdk_llyt, edit_ll, input_view;
    private LinearLayout guanzhu_ll;
    private TextView znl_tv, bb_tv, pl_tv, guanzhu_tv, title, mTvPutaway1, mTvExpand1, content_tv, content, time, circle_name, heat_tv, time_tv, bq_tv, text_content;
    private TextView name1;
    private ImageView xqdk_iv;
    private MyListView listview;
    private MyAppCompatEditText commentText;
    private FrameLayout fl_emj_content;
    private ImageView feeling_iv;
    private Bitmap mFinalBitmap, mTempBitmap;
    private ImageView mIvVague;
    private ArrayList<View> arrayList = new ArrayList<>();
    private ImageView imUrl;
    private TextView tv_result;
    private TagFlowLayout mTabMoodThingLayout;
    private GridView girdview;
    private RelativeLayout audio_rl;
    private ImageView audio_img;
    private TextView name, moods_tv;
    private TextView tv_bar;
    private TextView audio_tv;
    private TextView mTvSign;
    private List<ImageView> indicatorImages = new ArrayList<>();
    private RelativeLayout layout_dianzan,layout_ceping;
    private ImageView hand_bg,image_menu;
    private RelativeLayout vipShow;
    private TextView tv_link;
    private TextView tv_location;
    private String key_type, key;
    private TextView mTvExpand, mTvPutaway;
    private LottieAnimationView animation_view;
    private CircleSeekBar circleSeekBar;
    private RelativeLayout layout_biaoti_neirong,layout_biaoti_neirong_new;
    private RelativeLayout layout_m;
    private ImageView img_m;
    private TextView tv_m;
    private String pos;
    private JzvdStd jzVideoPlayerStandard;
    private ImageView img_play, img_progress;
    /**
     * Collapse state of content_tv in mood mode. true means the text is capped at two lines and
     * the expand control is showing. false means the full text is shown.
     */
    private Boolean flag = true;
    /**
     * Copies of the inblog's anonymity flag, anonymous avatar and author mobile, taken when the
     * post loads. They are handed to CommentNewAdapter through setIsAnonymous before the comments
     * are shown.
     */
    private boolean is_anonymous;
    private String anonymousImg;
    private String mobile;
    private TextView pl_num;
    private TextView title_new;

    private boolean isEnergy_given;
    private FlowLayout search_history;
    /**
     * Backing list shared by reference with CommentNewAdapter. Every refill clears it, adds rows
     * and then calls notifyDataSetChanged, so the adapter always reads this same instance.
     */
    private ArrayList<CommentBean.CommentsBean> list = new ArrayList<>();
    /**
     * "1" selects mood-record mode and any other value selects inblog mode. It is defaulted to "0"
     * when the extra is missing. Every method that calls the server checks it to choose the
     * matching endpoint.
     */
    private String mIsMood = "0";
    /**
     * Comment sort order sent with the comment list requests. heat_tv sets "1" and time_tv sets
     * "0", and each change reloads the whole page through initData.
     */
    private String mSort = "1";

    /**
     * Inblog loaded in inblog mode, assigned only after a successful getInblogById response. In
     * mood mode it stays null, which is why giveEnergy returns early when it is null.
     */
    private DTDetailBean.InblogBean bean;

    /**
     * 获取用户的心情记录详情
     */
    private MoodRecordDetailBean beans;
    private CommentNewAdapter commentNewAdapter;

    private String likeIcon;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, because Android
     * requires that flag to start an activity from a non-activity context such as an application
     * or service context.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, DTDetailActivity.class);
        intent.putExtra("id", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument start but also passes "type", which controls how anonymous inblogs
     * are shown in initData.
     */
    public static void start(Context context, String id, String type) {
        Intent intent = new Intent(context, DTDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dt_detail;
    }

    /**
     * Becomes true only after an inblog like succeeds. When the page closes, it decides between
     * result 204, which carries the hug list and counts, and result 209.
     */
    private boolean isDianZan=false;
    /**
     * Binds views, reads the launch extras and installs listeners. It makes no network calls, and
     * the content it prepares is filled later by initData.
     */
    @Override
    protected void initView() {
        //布局延伸到状态栏，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        img_details_mood = findViewById(R.id.img_details_mood);
        animation_view = findViewById(R.id.animation_view);
        context = this;
        // The extras are read here with fallbacks: mType becomes "1" and mIsMood becomes "0" when
        // absent. pos is assigned only when non-empty, so it stays null otherwise and is passed
        // back as-is in the result intents.
        id = getIntent().getStringExtra("id");
        mType = getIntent().getStringExtra("type");
        if (mType == null) {
            mType = "1";
        }
        likeIcon = getIntent().getStringExtra("likeIcon");
        mIsMood  = getIntent().getStringExtra("isMood");
        if (mIsMood == null) {
            mIsMood = "0";
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("pos"))) {
            pos = getIntent().getStringExtra("pos");
        }
        back = (RelativeLayout) findViewById(R.id.rl_back);
        img = (ImageView) findViewById(R.id.img);
        name = (TextView) findViewById(R.id.name);
        title_new = (TextView) findViewById(R.id.title_new);
        rcy_muban_edit = (RecyclerView) findViewById(R.id.rcy_muban_edit);
        // rcy_muban_edit gets a vertical linear layout manager here. Its adapter is attached only
        // when an inblog with template content arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_muban_edit.setLayoutManager(linearLayoutManager);
        img_note_bg = (FrameLayout) findViewById(R.id.img_note_bg);
        layout_subTitle = (LinearLayout) findViewById(R.id.layout_subTitle);
        layout_time = (LinearLayout) findViewById(R.id.layout_time);
        tv_subTitle = (TextView) findViewById(R.id.tv_subTitle);
        tv_time = (TextView) findViewById(R.id.tv_time);
        img_lianxi_note = findViewById(R.id.img_lianxi_note);
        guanzhu_tv_top = findViewById(R.id.guanzhu_tv_top);
        back.setOnClickListener(this);
        edit_ll = (LinearLayout) findViewById(R.id.edit_ll);
        znl_img = (ImageView) findViewById(R.id.znl_img);
        znl_tv = (TextView) findViewById(R.id.znl_tv);
        bb_img = (ImageView) findViewById(R.id.bb_img);
        bb_tv = (TextView) findViewById(R.id.bb_tv);
        pl_img = (ImageView) findViewById(R.id.pl_img);
        pl_tv = (TextView) findViewById(R.id.pl_tv);
        guanzhu_tv = (TextView) findViewById(R.id.guanzhu_tv);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        hz_llyt = (LinearLayout) findViewById(R.id.hz_llyt);
        imUrl = (ImageView) findViewById(R.id.imUrl);
        text_content = (TextView) findViewById(R.id.text_content);
        audio_tv = (TextView) findViewById(R.id.audio_tv);
        audio_img = (ImageView) findViewById(R.id.audio_img);
        audio_rl = (RelativeLayout) findViewById(R.id.audio_rl);
        bq_tv = (TextView) findViewById(R.id.bq_tv);
        dt_llyt = (LinearLayout) findViewById(R.id.dt_llyt);
        time = (TextView) findViewById(R.id.time);
        circle_name = (TextView) findViewById(R.id.circle_name);
        medal = (ImageView) findViewById(R.id.medal);
        input_view = (LinearLayout) findViewById(R.id.input_view);
        commentText = (MyAppCompatEditText) findViewById(R.id.edit);
        fl_emj_content = (FrameLayout) findViewById(R.id.fl_emj_contentss);
        rootView = (RelativeLayout) findViewById(R.id.rootview);
        feeling_iv = (ImageView) findViewById(R.id.feeling_iv);
        moods_tv = (TextView) findViewById(R.id.moods_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        mTabMoodThingLayout = (TagFlowLayout) findViewById(R.id.tab_thing);
        mTvExpand1 = (TextView) findViewById(R.id.tv_expand1);
        mTvPutaway1 = (TextView) findViewById(R.id.tv_putaway1);
        heat_tv = (TextView) findViewById(R.id.heat_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);

        back.setOnClickListener(this);
        xqdk_llyt = (LinearLayout) findViewById(R.id.xqdk_llyt);
        xqdk_iv = (ImageView) findViewById(R.id.xqdk_iv);
        edit_ll.setOnClickListener(this);
        znl_img.setOnClickListener(this);
        znl_tv.setOnClickListener(this);
        bb_img.setOnClickListener(this);
        bb_tv.setOnClickListener(this);
        pl_img.setOnClickListener(this);
        pl_tv.setOnClickListener(this);

        listview = (MyListView) findViewById(R.id.listview);

        audio_rl.setOnClickListener(this);

        img1 = (ImageView) findViewById(R.id.img1);

        girdview = (GridView) findViewById(R.id.girdview);

        menu = (ImageView) findViewById(R.id.menu);

        circle_llyt = findViewById(R.id.circle_llyt);
        mTvExpand = findViewById(R.id.tv_expand);
        mTvPutaway = findViewById(R.id.tv_putaway);
        circle = findViewById(R.id.circle);
        name1 = findViewById(R.id.name1);
        mTvSign = findViewById(R.id.tv_sign);
        guanzhu_ll = (LinearLayout) findViewById(R.id.guanzhu_ll);
        guanzhu_ll_top = (LinearLayout) findViewById(R.id.guanzhu_ll_top);


        pl_num = (TextView) findViewById(R.id.pl_num);
        hand_bg = (ImageView) findViewById(R.id.hand_bg);
        tv_result = (TextView) findViewById(R.id.tv_result);

        layout_dianzan = (RelativeLayout) findViewById(R.id.layout_dianzan);
        search_history = (FlowLayout) findViewById(R.id.search_history);
        layout_m = (RelativeLayout) findViewById(R.id.layout_m);
        img_m = (ImageView) findViewById(R.id.img_m);
        tv_m = (TextView) findViewById(R.id.tv_m);
        tv_location = (TextView) findViewById(R.id.tv_location);
        circleSeekBar = (CircleSeekBar) findViewById(R.id.seekbar);

        // The parent is told not to intercept touches, so a surrounding scroll container cannot
        // steal the gesture. Returning true consumes every event before the bar's own touch
        // handling, so the bar only displays the value set in initData.
        circleSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                circleSeekBar.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        tv_bar = (TextView) findViewById(R.id.tv_bar);
        layout_biaoti_neirong = (RelativeLayout) findViewById(R.id.layout_biaoti_neirong);
        layout_biaoti_neirong_new= (RelativeLayout) findViewById(R.id.layout_biaoti_neirong_new);
        jzVideoPlayerStandard = findViewById(R.id.videoplayer);
        img_fengmian = findViewById(R.id.img_fengmian);
        img_play = findViewById(R.id.img_play);


        rcy_pinglun = findViewById(R.id.rcy_pinglun);
        // The adapter receives the list field itself, not a copy. Later code mutates list in place
        // and then notifies the adapter.
        commentNewAdapter = new CommentNewAdapter(DTDetailActivity.this, list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_pinglun.setLayoutManager(layoutManager);
        rcy_pinglun.setAdapter(commentNewAdapter);
        // onPL and onHuiFu both open the reply input with the tapped comment's id as parent id and
        // its blog id. The other callbacks are empty, so those item actions do nothing on this
        // page.
        commentNewAdapter.setOnItemListener(new CommentNewAdapter.OnItemListener() {
            @Override
            public void onPL(CommentBean.CommentsBean bean, int pos) {
                showCommentDialogNew(bean.getId(), bean.getBlog_id());
            }

            @Override
            public void onHuiFu(CommentBean.CommentsBean bean, String to_user_id) {
                showCommentDialogNew(bean.getId(), bean.getBlog_id());
            }

            @Override
            public void onBB(CommentBean.CommentsBean bean) {

            }

            @Override
            public void onDL(CommentBean.CommentsBean bean) {

            }

            @Override
            public void onJB(CommentBean.CommentsBean bean) {

            }

            @Override
            public void onTouch() {

            }

        });
        // Deleting a comment first shows a confirmation dialog. The dialog reports 1 for confirm,
        // which dismisses it and calls deleteComment with the id. Any other value only dismisses
        // it.
        commentNewAdapter.setDeleteMessageOnClickListener(new CommentNewAdapter.DeleteMessageOnClickListener() {
            @Override
            public void delete(String id) {
                ConfirmPingLunDialogFragment confirmPingLunDialogFragment = ConfirmPingLunDialogFragment.newInstance("确定删除吗？");
                confirmPingLunDialogFragment.show(getSupportFragmentManager(), "shanchu");
                confirmPingLunDialogFragment.setGuanZhuListener(new ConfirmPingLunDialogFragment.GuanZhuListener() {
                    @Override
                    public void guanZhu(int guanzhu) {
                        if (guanzhu == 1) {
                            //删除
                            confirmPingLunDialogFragment.dismiss();
                            deleteComment(id);
                        } else {
                            confirmPingLunDialogFragment.dismiss();
                        }
                    }
                });
            }
        });


        vipShow = (RelativeLayout) findViewById(R.id.vip_show);

        // The two sort labels work as a pair: the chosen one turns dark (0xff333333) and the other
        // grey (0xff999999). mSort is then set and initData reloads the post and its comments in
        // the new order.
        heat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heat_tv.setTextColor(0xff333333);
                time_tv.setTextColor(0xff999999);
                mSort = "1";
                initData();

            }
        });

        time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heat_tv.setTextColor(0xff999999);
                time_tv.setTextColor(0xff333333);
                mSort = "0";
                initData();
            }
        });

        // The report action always calls reportUser(1), whatever userType the fragment passes, and
        // then dismisses the fragment. The shield callback is empty.
        findViewById(R.id.image_menu).setOnClickListener(view -> {
            ReportFragment reportFragment = ReportFragment.newInstance();
            reportFragment.show(getSupportFragmentManager(), "report");
            reportFragment.setReportListener(new ReportFragment.ReportListener() {
                @Override
                public void report(int userType) {
                    reportUser(1);
                    reportFragment.dismiss();
                }

                @Override
                public void shield(int userType) {
                }
            });
        });

        layout_ceping=findViewById(R.id.layout_ceping);
        tv_link=findViewById(R.id.tv_link);

    }

    /**
     * Clears the shared comment list, shows a loading dialog, then branches on mIsMood. Each
     * branch hides the dialog in both its success and failure callbacks. The comment request
     * starts only after the post itself has been parsed successfully.
     */
    @Override
    protected void initData() {
        list.clear();
        showDialog("加载中");
        LogUtils.e("mIsMood--------------------------" +mIsMood);
        if (mIsMood.equals("1")){
            LogUtils.e("id--------------------------" +id);
            //获取用户的心情记录详情
            AppNetApi.getMoodRecordDetail(id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    // A response is parsed only if it is non-empty and contains the text "result".
                    // A null parse or a false result leaves the screen as it was.
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        beans = GsonUtils.jsonToBean(response, MoodRecordDetailBean.class);
                        if (beans != null && beans.isResult()) {

                            name.setText(beans.getData().getUser().getName()+"");
                            GlideApp.with(context)
                                    .load(beans.getData().getUser().getAvatar())
                                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                    .into(img);

                            // userType 0 hides hand_bg, and any other value shows it. In this
                            // branch no image is loaded into hand_bg.
                            if (beans.getData().getUser().getUserType() == 0) {
                                hand_bg.setVisibility(View.GONE);
                            } else {
                                hand_bg.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(beans.getData().getUser().getQue_mbti())) {
                                tv_result.setVisibility(View.VISIBLE);
                                tv_result.setText(beans.getData().getUser().getQue_mbti()+"");
                            } else {
                                tv_result.setVisibility(View.GONE);
                            }


                            // The follow button is hidden when the viewer is the author, which is
                            // checked by comparing mobiles, or when the post is anonymous.
                            // Otherwise its background, label and text colour reflect is_followed:
                            // outlined with "已关注" in 0XFF31C5CA when followed, filled with "关注" in
                            // white when not.
                            if (beans.getData().getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                                guanzhu_ll_top.setVisibility(View.GONE);
                            } else if (beans.getData().isIs_anonymous()){
                                guanzhu_ll_top.setVisibility(View.GONE);
                            }else {
                                guanzhu_ll_top.setVisibility(View.VISIBLE);
                                guanzhu_ll_top.setBackgroundResource(beans.getData().isIs_followed() ? R.drawable.bg_radius_3_line2_31c5ca : R.drawable.bg_radius_3_31c5ca);
                                guanzhu_tv_top.setText(beans.getData().isIs_followed() ? "已关注" : "关注");
                                guanzhu_tv_top.setTextColor(beans.getData().isIs_followed() ? 0XFF31C5CA : 0XFFFFFFFF);
                            }

                            // A tap calls followUser with the author's mobile. On success that
                            // calls initData, which redraws this button from the refreshed
                            // is_followed.
                            guanzhu_ll_top.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    followUser(beans.getData().getUser().getMobile());
                                }
                            });


                            if (!TextUtils.isEmpty(beans.getData().getCreateAt())) {
                                time.setText(beans.getData().getCreateAt());
                            }
                            title.setVisibility(View.GONE);
                            content.setVisibility(View.GONE);
                            xqdk_llyt.setVisibility(View.VISIBLE);
                            xqdk_iv.setVisibility(View.GONE);
                            xqdk_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MoodCheckActivity.start(getContext(), "1");
                                }
                            });
                            // An empty feeling icon is passed as "" so GlideUtil falls back to the
                            // default head drawable.
                            GlideUtil.setImage(feeling_iv, TextUtils.isEmpty(beans.getData().getFeeling().getIcon()) ? "" : beans.getData().getFeeling().getIcon(), R.drawable.mine_detaful_head);
                            // The moods are joined with "、" after each item, then the trailing
                            // separator is cut off. For example ["a","b"] builds "a、b、" and is
                            // shown as "a、b". An empty list leaves "" and the substring is
                            // skipped.
                            String mood = "";
                            for (String string : beans.getData().getMoods()) {
                                mood = mood + string + "、";
                            }
                            moods_tv.setText(mood.isEmpty() ? "" : mood.substring(0, mood.length() - 1));
                            //设置标签的流式布局
                            final LayoutInflater mInflater1 = LayoutInflater.from(getActivity());
                            // Influencer strings are shown as tags, each inflated from tv_tab.
                            // setSelected marks a tag as pre-selected only when its text is the
                            // empty string.
                            mTabMoodThingLayout.setAdapter(new TagAdapter<String>(beans.getData().getInfluencers()) {
                                @Override
                                public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String itemEntity) {
                                    TextView tv = (TextView) mInflater1.inflate(R.layout.tv_tab, mTabMoodThingLayout, false);
                                    tv.setText(itemEntity);
                                    return tv;
                                }

                                @Override
                                public boolean setSelected(int position, String itemEntity) {
                                    return itemEntity.equals("");
                                }
                            });
                            content_tv.setText(beans.getData().getContent());
                            // The line count is only known after layout, so the check runs in a
                            // Runnable posted to the view. With more than two lines the text is
                            // capped at two and the expand control shows. Otherwise flag goes
                            // false, single-line mode is turned off and both controls are hidden.
                            content_tv.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (content_tv.getLineCount() > 2) {
                                        flag = true;
                                        content_tv.setLines(2);
                                        mTvPutaway1.setVisibility(View.GONE);
                                        mTvExpand1.setVisibility(View.VISIBLE);
                                    } else {
                                        flag = false;
                                        content_tv.setEllipsize(null);
                                        content_tv.setSingleLine(flag);
                                        mTvExpand1.setVisibility(View.GONE);
                                        mTvPutaway1.setVisibility(View.GONE);
                                    }
                                }
                            });

                            // Expanding lifts the two-line cap by calling setSingleLine(false)
                            // with no ellipsis, and swaps the expand control for the collapse
                            // control. Collapsing restores setLines(2) and the reverse visibility,
                            // keeping flag in step.
                            mTvExpand1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    flag = false;
                                    content_tv.setEllipsize(null);
                                    content_tv.setSingleLine(flag);
                                    mTvExpand1.setVisibility(View.GONE);
                                    mTvPutaway1.setVisibility(View.VISIBLE);
                                }
                            });
                            mTvPutaway1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    flag = true;
                                    content_tv.setLines(2);
                                    mTvPutaway1.setVisibility(View.GONE);
                                    mTvExpand1.setVisibility(View.VISIBLE);
                                }
                            });

                            znl_tv.setText(beans.getData().getNumHug() + "");
                            pl_tv.setText(beans.getData().getNumComment() + "");

                            // Like state chooses between drawables named "like1" and "like01",
                            // looked up by name through ImageUtils.getResource. The count text is
                            // dark when liked and grey when not.
                            if (beans.getData().isHug()) {
                                int resource = ImageUtils.getResource(context, "like1");
                                znl_img.setImageResource(resource);
                                znl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                            } else {
                                int resource = ImageUtils.getResource(context, "like01");
                                znl_img.setImageResource(resource);
                                znl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                            }


                            // Both branches use the same comment icon, so only the count's text
                            // colour shows whether the viewer has commented.
                            if (beans.getData().isHave_my_comment()) {
                                pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                                pl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                            } else {
                                pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                                pl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                            }
                            // Mood-record comments are fetched with the record id and the current
                            // mSort. Each row is copied into a CommentBean.CommentsBean (user
                            // name, mobile and avatar, content, time, like count, id, liked flag),
                            // so the same CommentNewAdapter serves both modes.
                            AppNetApi.getMoodRecordCommentList(beans.getData().getId() + "", mSort, new CallBackUtil.CallBackString() {
                                @Override
                                public void onResponse(String response) {
                                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                                        MoodRecordCommentListBean bean1 = GsonUtils.jsonToBean(response, MoodRecordCommentListBean.class);
                                        if (bean1 != null && bean1.isResult()) {
                                            // The list is cleared again inside the callback
                                            // because initData can run several times in a row.
                                            // Clearing here keeps only the rows of the response
                                            // being applied, so repeated reloads do not stack
                                            // duplicates.
                                            list.clear();
                                            // pl_num shows the server's total, not the number of
                                            // rows mapped into the list.
                                            pl_num.setText("共" + bean1.getData().getTotal() + "条评论");
                                            List<CommentBean.CommentsBean> comments = new ArrayList<>();
                                            for (MoodRecordCommentListBean.DataDTO.RowsDTO commentsDTO : bean1.getData().getRows()
                                            ) {
                                                CommentBean.CommentsBean commentsBean = new CommentBean.CommentsBean();
                                                UserBean userBean = new UserBean();
                                                userBean.setName(commentsDTO.getUser().getName());
                                                userBean.setMobile(commentsDTO.getUser().getMobile());
                                                userBean.setAvatar(commentsDTO.getUser().getAvatar());
                                                commentsBean.setUser(userBean);
                                                commentsBean.setContent(commentsDTO.getContent());
                                                commentsBean.setRecommend_time(commentsDTO.getTime());
                                                commentsBean.setNum_hug(commentsDTO.getLikeNum());
                                                commentsBean.setId(commentsDTO.getId());
                                                commentsBean.setIs_hug(commentsDTO.isLiked());
                                                comments.add(commentsBean);
                                            }
                                            list.addAll(comments);
                                            commentNewAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call call, Exception e) {

                                }
                            });
                        }
                    }
                }
            });
        }else {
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
                            // This local bean shadows the field. The field is set through
                            // DTDetailActivity.this.bean, while the bare name bean below refers to
                            // the parsed response wrapper, as in bean.getInblog().
                            DTDetailBean bean = GsonUtils.jsonToBean(response, DTDetailBean.class);
                            if (bean != null && bean.isResult() && bean.getInblog() != null) {
                                DTDetailActivity.this.bean = bean.getInblog();
                                int picSize = 0;
                                if (DTDetailActivity.this.bean.getImages() != null) {
                                    picSize = DTDetailActivity.this.bean.getImages().size();
                                }
                                is_anonymous = DTDetailActivity.this.bean.isIs_anonymous();
                                anonymousImg = DTDetailActivity.this.bean.getUser().getAnonymous().getAvatar();
                                mobile = DTDetailActivity.this.bean.getUser().getMobile();

                                isEnergy_given = DTDetailActivity.this.bean.isEnergy_given();
                                title.setVisibility(View.VISIBLE);
                                content.setVisibility(View.VISIBLE);
                                xqdk_llyt.setVisibility(View.GONE);
                                xqdk_iv.setVisibility(View.GONE);
                                content.setText(DTDetailActivity.this.bean.getContent());

                                // Plain content shows layout_biaoti_neirong. The template check
                                // that follows runs afterwards and takes over when tem_content is
                                // non-empty: it shows the template layout, hides the plain one and
                                // attaches a DiaryMuBanDetailsAdapter.
                                if (!TextUtils.isEmpty(DTDetailActivity.this.bean.getContent())) {
                                    layout_biaoti_neirong.setVisibility(View.VISIBLE);
                                    layout_biaoti_neirong_new.setVisibility(View.GONE);//是否是模板
                                    img_note_bg.setVisibility(View.GONE);
                                } else {
                                    layout_biaoti_neirong.setVisibility(View.GONE);
                                    layout_biaoti_neirong_new.setVisibility(View.GONE);//是否是模板
                                }
                                //是否是模板
                                if (DTDetailActivity.this.bean.getTem_content()!=null&&DTDetailActivity.this.bean.getTem_content().size() >0 ) {
                                    layout_biaoti_neirong_new.setVisibility(View.VISIBLE);//是否是模板
                                    layout_biaoti_neirong.setVisibility(View.GONE);
                                    img_note_bg.setVisibility(View.VISIBLE);
                                    // Mode "3" uses the icon_shuxie_bg background and shows
                                    // subTitle and dayNum. Any other mode uses icon_note_muban and
                                    // hides and clears those two rows.
                                    if (DTDetailActivity.this.bean.mode.equals("3")){
                                        img_note_bg.setBackground(context.getResources().getDrawable(R.drawable.icon_shuxie_bg));
                                        img_lianxi_note.setVisibility(View.VISIBLE);
                                        layout_subTitle.setVisibility(View.VISIBLE);
                                        layout_time.setVisibility(View.VISIBLE);
                                        tv_subTitle.setText(DTDetailActivity.this.bean.subTitle+"");
                                        tv_time.setText(DTDetailActivity.this.bean.dayNum+"");
                                    }else {
                                        img_note_bg.setBackground(context.getResources().getDrawable(R.drawable.icon_note_muban));
                                        img_lianxi_note.setVisibility(View.GONE);
                                        layout_subTitle.setVisibility(View.GONE);
                                        layout_time.setVisibility(View.GONE);
                                        tv_subTitle.setText("");
                                        tv_time.setText("");
                                    }
                                    rcy_muban_edit.setVisibility(View.VISIBLE);
                                    diaryMuBanDetailsAdapter = new DiaryMuBanDetailsAdapter(DTDetailActivity.this, DTDetailActivity.this.bean.getTem_content());
                                    rcy_muban_edit.setAdapter(diaryMuBanDetailsAdapter);
                                } else {
                                    layout_biaoti_neirong_new.setVisibility(View.GONE);//是否是模板
                                    rcy_muban_edit.setVisibility(View.GONE);
                                    img_note_bg.setVisibility(View.GONE);
                                    layout_subTitle.setVisibility(View.GONE);
                                    layout_time.setVisibility(View.GONE);
                                }
                                //匿名
                                if (mType.equals("1")) {
                                    if (DTDetailActivity.this.bean.isIs_anonymous()) {
                                        //自己点进去就显示真是信息
                                        if (DTDetailActivity.this.bean.getUser().getMobile().equals(UserHelper.getUserMobile(DTDetailActivity.this))) {
                                            name.setText(DTDetailActivity.this.bean.getUser().getName() + "");
                                            GlideApp.with(context)
                                                    .load(DTDetailActivity.this.bean.getUser().getAvatar())
                                                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                                    .into(img);
                                        }else {
                                            name.setText(DTDetailActivity.this.bean.getUser().getAnonymous().getName());
                                            GlideApp.with(context)
                                                    .load(DTDetailActivity.this.bean.getUser().getAnonymous().getAvatar())
                                                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                                    .into(img);
                                        }

                                    } else {
                                        name.setText(DTDetailActivity.this.bean.getUser().getName() + "");
                                        GlideApp.with(context)
                                                .load(DTDetailActivity.this.bean.getUser().getAvatar())
                                                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                                .into(img);
                                    }
                                } else {
                                    if (DTDetailActivity.this.bean.isIs_anonymous()) {
                                        name.setText(DTDetailActivity.this.bean.getUser().getAnonymous().getName());
                                        GlideApp.with(context)
                                                .load(DTDetailActivity.this.bean.getUser().getAnonymous().getAvatar())
                                                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                                .into(img);
                                    } else {
                                        name.setText(DTDetailActivity.this.bean.getUser().getName() + "");
                                        GlideApp.with(context)
                                                .load(DTDetailActivity.this.bean.getUser().getAvatar())
                                                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                                .into(img);
                                    }
                                }


                                // A non-empty feeling string is mapped to a drawable by
                                // MoodUtils.getResId. An empty one hides the mood image.
                                if (!TextUtils.isEmpty(bean.getInblog().getFeeling())) {
                                    img_details_mood.setVisibility(View.VISIBLE);
                                    img_details_mood.setImageResource(MoodUtils.getResId(bean.getInblog().getFeeling()));
                                } else {
                                    img_details_mood.setVisibility(View.GONE);
                                }

                                // key_type and key are used by reportUser, so reporting through
                                // image_menu carries these values only after an inblog has loaded.
                                key_type = "inblog";
                                key = DTDetailActivity.this.bean.getBlog_id();

                                // With no video, the player, the cover and the play button are all
                                // hidden. With a video, the play button opens PlayVideoActivity
                                // with the video path under "path", and the cover shows only when
                                // a cover URL exists.
                                if (TextUtils.isEmpty(DTDetailActivity.this.bean.getVideo())) {
                                    jzVideoPlayerStandard.setVisibility(View.GONE);
                                    img_fengmian.setVisibility(View.GONE);
                                    img_play.setVisibility(View.GONE);
                                } else {
                                    //视频
                                    img_play.setVisibility(View.VISIBLE);
                                    if (TextUtils.isEmpty(DTDetailActivity.this.bean.getVideo_cover())) {
                                        img_fengmian.setVisibility(View.GONE);
                                    } else {
                                        img_fengmian.setVisibility(View.VISIBLE);
                                        GlideUtil.loadImg(context, DTDetailActivity.this.bean.getVideo_cover(), 10, img_fengmian);
                                    }
                                    img_play.setOnClickListener((v) -> {
                                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                                        intent.putExtra("path", DTDetailActivity.this.bean.getVideo());
                                        startActivity(intent);
                                    });
                                }


                                // getFeelingNumber must be a decimal string for Float.parseFloat.
                                // For example "75" sets the bar to 75.0 and the label to "75%".
                                if (TextUtils.isEmpty(DTDetailActivity.this.bean.getFeelingNumber())) {
                                    circleSeekBar.setVisibility(View.GONE);
                                } else {
                                    circleSeekBar.setVisibility(View.VISIBLE);
                                    float feelingNumber = Float.parseFloat(DTDetailActivity.this.bean.getFeelingNumber());
                                    circleSeekBar.setCurProcess(feelingNumber);
                                    tv_bar.setText(DTDetailActivity.this.bean.getFeelingNumber() + "%");
                                }

                                // With mode "3", a "#title" tag with a rounded background and 4 dp
                                // padding is shown only when the post has no title of its own.
                                // Other modes show the template's small icon and title only when
                                // both are non-empty, with no background or padding. Without a
                                // template the row is hidden.
                                if (DTDetailActivity.this.bean.getTemplate() != null) {
                                    if (DTDetailActivity.this.bean.mode.equals("3")) {
                                        if (TextUtils.isEmpty(DTDetailActivity.this.bean.getTitle())) {
                                            layout_m.setVisibility(View.VISIBLE);
                                            img_m.setVisibility(View.GONE);
                                            tv_m.setText("#" + DTDetailActivity.this.bean.getTemplate().title);
                                            tv_m.setBackgroundResource(R.drawable.bg_31c5ca_2_1);
                                            tv_m.setPadding(DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4));
                                        } else {
                                            layout_m.setVisibility(View.GONE);
                                        }

                                    } else {
                                        if (TextUtils.isEmpty(DTDetailActivity.this.bean.getTemplate().small_icon) || TextUtils.isEmpty(DTDetailActivity.this.bean.getTemplate().title)) {
                                            layout_m.setVisibility(View.GONE);
                                        } else {
                                            layout_m.setVisibility(View.VISIBLE);
                                            if (TextUtils.isEmpty(DTDetailActivity.this.bean.getTemplate().small_icon)) {
                                                img_m.setVisibility(View.GONE);
                                            } else {
                                                img_m.setVisibility(View.VISIBLE);
                                                GlideUtil.setImage(context,img_m,DTDetailActivity.this.bean.getTemplate().small_icon);
                                            }
                                            tv_m.setText(bean.getInblog().getTemplate().title);
                                            tv_m.setBackground(null);
                                            tv_m.setPadding(0, 0, 0, 0);
                                        }
                                    }

                                } else {
                                    layout_m.setVisibility(View.GONE);
                                }

                                // The assessment row shows when the questionnaire has a non-empty
                                // name, and the name becomes the link text. A tap opens
                                // EvaIntroduceActivity with the questionnaire id, name and image
                                // link, "type" set to "2" and empty plan ids.
                                if (DTDetailActivity.this.bean.getQuestionnaire() != null) {//测评
                                    if (!TextUtils.isEmpty(DTDetailActivity.this.bean.getQuestionnaire().name)) {
                                        layout_ceping.setVisibility(View.VISIBLE);
                                        if (TextUtils.isEmpty(DTDetailActivity.this.bean.getQuestionnaire().name)) {
                                            tv_link.setText("测评链接");
                                        } else {
                                            tv_link.setText(!TextUtils.isEmpty(DTDetailActivity.this.bean.getQuestionnaire().name) ? "" + DTDetailActivity.this.bean.getQuestionnaire().name : "测评链接");
                                        }
                                        layout_ceping.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(DTDetailActivity.this, EvaIntroduceActivity.class);
                                                intent.putExtra("id", "" + DTDetailActivity.this.bean.getQuestionnaire().id);
                                                intent.putExtra("name", "" + DTDetailActivity.this.bean.getQuestionnaire().name);
                                                intent.putExtra("image", "" + DTDetailActivity.this.bean.getQuestionnaire().imageLink);
                                                intent.putExtra("userPlanId", "");
                                                intent.putExtra("type", "2");
                                                intent.putExtra("scheduelPlanId", "");
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        layout_ceping.setVisibility(View.GONE);
                                    }
                                } else {
                                    layout_ceping.setVisibility(View.GONE);
                                }


                                // The head widget frame never shows for anonymous posts. Otherwise
                                // it shows only when the widget value is non-null and non-empty
                                // once converted to a string.
                                if (DTDetailActivity.this.bean.isIs_anonymous()) {
                                    hand_bg.setVisibility(View.GONE);
                                }else {
                                    if (DTDetailActivity.this.bean.getUser().getHead_widget().widget == null || TextUtils.isEmpty("" + DTDetailActivity.this.bean.getUser().getHead_widget().widget)) {
                                        hand_bg.setVisibility(View.GONE);
                                    } else {
                                        hand_bg.setVisibility(View.VISIBLE);
                                        GlideUtil.setImage(DTDetailActivity.this, hand_bg, "" + DTDetailActivity.this.bean.getUser().getHead_widget().widget);
                                    }
                                }

                                // The MBTI label is hidden for anonymous posts even when the
                                // author has a value.
                                if (!TextUtils.isEmpty(DTDetailActivity.this.bean.getUser().getQue_mbti())) {
                                    if (DTDetailActivity.this.bean.isIs_anonymous()) {
                                        tv_result.setVisibility(View.GONE);
                                    } else {
                                        tv_result.setVisibility(View.VISIBLE);
                                        tv_result.setText("" + DTDetailActivity.this.bean.getUser().getQue_mbti());
                                    }

                                } else {
                                    tv_result.setVisibility(View.GONE);
                                }
                                //赞过的人

                                if (DTDetailActivity.this.bean.getHugs() == null || DTDetailActivity.this.bean.getHugs().size() == 0) {
                                    layout_dianzan.setVisibility(View.GONE);
                                } else {
                                    layout_dianzan.setVisibility(View.VISIBLE);
                                    showTagView(search_history, DTDetailActivity.this.bean.getHugs());
                                }
                                if (TextUtils.isEmpty(DTDetailActivity.this.bean.getLocation())) {
                                    tv_location.setVisibility(View.GONE);
                                } else {
                                    tv_location.setVisibility(View.VISIBLE);
                                    tv_location.setText("" + DTDetailActivity.this.bean.getLocation());
                                }


                                // Same follow-button rules as the mood branch: hidden for the
                                // viewer's own post or an anonymous post, otherwise styled from
                                // is_followed.
                                if (DTDetailActivity.this.bean.getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                                    guanzhu_ll_top.setVisibility(View.GONE);
                                } else if (DTDetailActivity.this.bean.isIs_anonymous()){
                                    guanzhu_ll_top.setVisibility(View.GONE);
                                }else {
                                    guanzhu_ll_top.setVisibility(View.VISIBLE);
                                    guanzhu_ll_top.setBackgroundResource(DTDetailActivity.this.bean.isIs_followed() ? R.drawable.bg_radius_3_line2_31c5ca : R.drawable.bg_radius_3_31c5ca);
                                    guanzhu_tv_top.setText(DTDetailActivity.this.bean.isIs_followed() ? "已关注" : "关注");
                                    guanzhu_tv_top.setTextColor(DTDetailActivity.this.bean.isIs_followed() ? 0XFF31C5CA : 0XFFFFFFFF);
                                }

                                guanzhu_ll_top.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        followUser(DTDetailActivity.this.bean.getUser().getMobile());
                                    }
                                });


                                if (!TextUtils.isEmpty(DTDetailActivity.this.bean.getRecommend_time())) {
                                    time.setText(DTDetailActivity.this.bean.getRecommend_time());
                                }
                                if (!TextUtils.isEmpty(DTDetailActivity.this.bean.getTitle())) {
                                    title.setVisibility(View.VISIBLE);
                                    title.setText(DTDetailActivity.this.bean.getTitle());
                                    title_new.setText(DTDetailActivity.this.bean.getTitle());
                                } else {
                                    title.setVisibility(View.GONE);
                                }

                                // These counts and icons come straight from the freshly loaded
                                // post, so after any action that calls initData they show the
                                // server's values rather than a value changed locally.
                                bb_tv.setText("" + DTDetailActivity.this.bean.getNum_energy());
                                znl_tv.setText(DTDetailActivity.this.bean.getNum_hug() + "");
                                pl_tv.setText(DTDetailActivity.this.bean.getNum_comment() + "");

                                if (DTDetailActivity.this.bean.isIs_hug()) {
                                    int resource = ImageUtils.getResource(context, "like1");
                                    znl_img.setImageResource(resource);
                                    znl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                                } else {
                                    int resource = ImageUtils.getResource(context, "like01");
                                    znl_img.setImageResource(resource);
                                    znl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                                }
                                // Energy state switches between ic_yb_yes_3 with dark text and
                                // ic_yb_3 with grey text.
                                if (DTDetailActivity.this.bean.isEnergy_given()) {
                                    bb_img.setImageResource(R.drawable.ic_yb_yes_3);
                                    bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                                } else {
                                    bb_img.setImageResource(R.drawable.ic_yb_3);
                                    bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                                }
                                if (DTDetailActivity.this.bean.isHave_my_comment()) {
                                    pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                                    pl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                                } else {
                                    pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                                    pl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                                }

                                // Image layout depends on how many images there are. None hides
                                // both views. More than one fills the grid through ImgAdaapter, so
                                // three images give a three-cell grid. Exactly one goes into img1,
                                // loaded with a corner value of 10 only if its URL is non-empty.
                                if (DTDetailActivity.this.bean.getImages() == null || DTDetailActivity.this.bean.getImages().size() < 1) {
                                    img1.setVisibility(View.GONE);
                                    girdview.setVisibility(View.GONE);
                                } else {
                                    if (DTDetailActivity.this.bean.getImages().size() > 1) {
                                        img1.setVisibility(View.GONE);
                                        girdview.setVisibility(View.VISIBLE);
                                        ImgAdaapter adaapter = new ImgAdaapter(context, DTDetailActivity.this.bean.getImages());
                                        girdview.setAdapter(adaapter);
                                    } else {
                                        if (!TextUtils.isEmpty(DTDetailActivity.this.bean.getImages().get(0))) {
                                            GlideUtil.loadImg(context, DTDetailActivity.this.bean.getImages().get(0), 10, img1);
                                        }
                                        img1.setVisibility(View.VISIBLE);
                                        girdview.setVisibility(View.GONE);
                                    }
                                }

                                // Both click handlers open the viewer at the tapped index.
                                img1.setOnClickListener((v) -> {
                                    showImg(DTDetailActivity.this.bean.getImages(), 0);
                                });

                                girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        showImg(DTDetailActivity.this.bean.getImages(), i);
                                    }
                                });

                                // The voice row shows only when a voice URL exists, labelled with
                                // getVoice_size followed by "s".
                                if (TextUtils.isEmpty(DTDetailActivity.this.bean.getVoice())) {
                                    audio_rl.setVisibility(View.GONE);
                                } else {
                                    audio_rl.setVisibility(View.VISIBLE);
                                    audio_tv.setText(DTDetailActivity.this.bean.getVoice_size() + "s");
                                }

                                // An anonymous post's avatar opens the author's profile only for
                                // the author; for other viewers the avatar is disabled.
                                // Non-anonymous avatars always open Personal2HomeActivity with the
                                // author's mobile.
                                if (DTDetailActivity.this.bean.isIs_anonymous()) {
                                    if (DTDetailActivity.this.bean.getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                                        img.setEnabled(true);
                                        img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //进入个人中心页
                                                com.bw.diary.ui.activity.Personal2HomeActivity.start(view.getContext(), DTDetailActivity.this.bean.getUser().getMobile());
                                            }
                                        });
                                    } else {
                                        img.setEnabled(false);
                                    }
                                } else {
                                    img.setEnabled(true);
                                    img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //进入个人中心页
                                            com.bw.diary.ui.activity.Personal2HomeActivity.start(view.getContext(), DTDetailActivity.this.bean.getUser().getMobile());
                                        }
                                    });
                                }

                                // Menu option "1" calls dislikeInblog, "2" calls followUser with
                                // the author's mobile, and "3" opens ReportActivity with type
                                // "inblog" and the blog id. Any other value does nothing.
                                menu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DTDDialog.Builder builder = new DTDDialog.Builder(view.getContext()).setCancelable(true).setCanceledOnTouchOutside(true);
                                        builder.setPOSClickListener(new DTDDialog.Builder.POSClickListener() {
                                            @Override
                                            public void Delete(String i) {
                                                if ("1".equals(i)) {
                                                    dislikeInblog();
                                                }
                                                if ("2".equals(i)) {
                                                    //关注
                                                    followUser(DTDetailActivity.this.bean.getUser().getMobile());
                                                }
                                                if ("3".equals(i)) {
                                                    //举报
                                                    if (DTDetailActivity.this.bean != null) {
                                                        startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("type", "inblog").putExtra("id", DTDetailActivity.this.bean.getBlog_id()));
                                                    }
                                                }
                                            }
                                        });

                                        builder.show();
                                    }
                                });

                                // Comments are requested only after the post is rendered, because
                                // the request needs its blog id. setIsAnonymous runs before the
                                // list is refilled, so the adapter has the anonymity data when it
                                // redraws.
                                AppNetApi.getInblogComments(DTDetailActivity.this.bean.getBlog_id(), mSort, new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onResponse(String response) {
                                        if (!TextUtils.isEmpty(response) && response.contains("result")) {
                                            CommentBean bean = GsonUtils.jsonToBean(response, CommentBean.class);
                                            if (bean != null && bean.isResult()) {
                                                list.clear();

                                                pl_num.setText("共" + bean.getNum_all() + "条评论");

                                                commentNewAdapter.setIsAnonymous(is_anonymous, anonymousImg, mobile);

                                                list.addAll(bean.getComments());

                                                commentNewAdapter.notifyDataSetChanged();

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }
                                });

                            }
                        }
                    }
                });
            }
        }


    }

    /**
     * Needs bean to be loaded, since it reads bean.getBlog_id(). On success it shows a
     * confirmation toast and closes the page without setting a result.
     */
    private void dislikeInblog() {
        AppNetApi.dislikeInblog(bean.getBlog_id(), new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean != null && bean.isResult()) {
                        Toast.makeText(getActivity(), "系统已收到，将减少此类信息的推荐", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }

        });
    }

    private PopupWindow menuWindow;


    /**
     * 打开PopupWindow菜单
     */
    private void showWindow() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_bottom_menu, null);
        menuWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                false);

        //设置弹出窗体可点击
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(getActivity(), 0.4f);

        //设置关闭监听
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                menuWindow = null;
                backgroundAlpha(getActivity(), 1f);
            }
        });

        ImageView backs = (ImageView) view.findViewById(R.id.back);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        tv1.setVisibility(View.GONE);
        tv2.setText("取消关注");
        backs.setOnClickListener(view1 -> {
            menuWindow.dismiss();
        });


        tv2.setOnClickListener(view1 -> {
            //关注
            followUser(bean.getUser().getMobile());
            menuWindow.dismiss();
        });
        tv3.setOnClickListener(view1 -> {
            //举报
            startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("type", "inblog").putExtra("id", bean.getBlog_id()));
            menuWindow.dismiss();
        });


    }

    /**
     * Changes the alpha of the whole activity window through its layout params. For example 0.4f
     * dims the window behind the popup and 1f restores it.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Opens LookImageActivity with the full image list under "image" and the index to start at
     * under "currentPosition".
     */
    private void showImg(ArrayList<String> list, int pos) {
        Intent intent = new Intent(getContext(), LookImageActivity.class);
        intent.putStringArrayListExtra("image", list);
        intent.putExtra("currentPosition", pos);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaving through the back button closes any input, then sets the result. After a
            // successful inblog like it returns 204 with the hug list (cast to Serializable), pos,
            // num_hug and is_hug, so the caller can update its row. Otherwise it returns 209 with
            // pos and, if the post loaded, its blog id.
            case R.id.rl_back:
                closePopup();
                if (isDianZan){
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) bean.getHugs());
                    intent.putExtra("pos",pos);
                    intent.putExtra("num_hug", bean.getNum_hug());
                    intent.putExtra("is_hug", bean.isIs_hug());
                    setResult(204, intent);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("pos", pos);
                    if (bean != null) {
                        intent.putExtra("id", bean.getBlog_id());
                    }
                    setResult(209, intent);
                }
                finish();

                break;
            // Playback goes through the shared MediaPlayerHelper singleton. If the player exists
            // and is idle, this starts the post's voice URL, shows the playing icon and resets the
            // icon on COMPLETE. In every other case, including a null player, it shows the idle
            // icon and stops playback.
            case R.id.audio_rl:
                closePopup();

                MediaPlayer mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    audio_img.setImageResource(R.mipmap.ic_audio3);
                    MediaPlayerHelper.getInstance().playUrl(this, bean.getVoice(), false);
                    MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                        @Override
                        public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState status, Object... args) {
                            if (status == MediaPlayerHelper.CallBackState.COMPLETE) {
                                audio_img.setImageResource(R.mipmap.ic_audio2);
                            }
                        }
                    });

                } else {
                    audio_img.setImageResource(R.mipmap.ic_audio2);
                    MediaPlayerHelper.getInstance().stop();
                }

                break;
            case R.id.edit_ll:
                showCommentDialog();
                break;

            // Both like views close the input and call InblogHug, which picks the mood or inblog
            // endpoint from mIsMood.
            case R.id.znl_img:
            case R.id.znl_tv:
                UserHelper.getUserMobile(getContext()).equals(mIsMood.equals("1") ? beans.getData().getUser().getMobile() : bean.getUser().getMobile());
                closePopup();
                InblogHug();
                break;

            case R.id.bb_img:
            case R.id.bb_tv:
                closePopup();
                giveEnergy();
                break;
            case R.id.pl_img:
            case R.id.pl_tv://评论
                showCommentDialog();
                break;
            default:
                break;
        }

    }


    /**
     * 关闭所有输入
     */
    private void closePopup() {
        input_view.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(context);
        fl_emj_content.setVisibility(View.GONE);
        commentText.setText("");
    }

    //发表评论框弹出
    private void showCommentDialog() {
        input_view.setVisibility(View.VISIBLE);
        TextView send = (TextView) findViewById(R.id.send);
        ImageView emoji = (ImageView) findViewById(R.id.emoji);
        commentText.setHint("说点什么…");

        DiaryWriteEmjDTDetailFragment diaryWriteEmjFragment = new DiaryWriteEmjDTDetailFragment();
        //设置表情选中的监听
        diaryWriteEmjFragment.setEmjClickLister(new DiaryWriteEmjDTDetailFragment.OnClickEmjLister() {
            @Override
            public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 emjBean) {
                // The emoji drawable is looked up by name "emj_" plus the emoji's image field, so
                // an image value of "12" looks up "emj_12". When the box is empty a single space
                // is written first, then the "[desc]" token is inserted with that drawable.
                String match = "emj_" + emjBean.image;
                int resource = ImageUtils.getResource(context, match);
                if (TextUtils.isEmpty(commentText.getText().toString())) {
                    commentText.setText(" ");
                }
                commentText.insertDrawable("[" + emjBean.desc + "]", resource);
            }
        });
        setFragment(diaryWriteEmjFragment, R.id.fl_emj_contentss);
        emoji.setOnClickListener(view -> {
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
            public void onClick(View view) {
                // Text is trimmed before the check, so input made only of spaces, including the
                // single space written for an emoji, is rejected with a toast and nothing is sent.
                String trim = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    sendPL(trim);
                    closePopup();
                } else {
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Focus and the soft keyboard are requested 300 ms later, after the input bar's change to
        // VISIBLE has been applied. showSoftInput is skipped if the input service is unavailable.
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);


    }

    /**
     * 评论评论
     *
     * @param bean
     */
    private void showCommentDialog(CommentBean.CommentsBean bean) {
        input_view.setVisibility(View.VISIBLE);
        TextView send = (TextView) findViewById(R.id.send);
        ImageView emoji = (ImageView) findViewById(R.id.emoji);
        commentText.setHint("回复@" + bean.getUser().getName() + "：");

        DiaryWriteEmjFragment diaryWriteEmjFragment = new DiaryWriteEmjFragment();
        //设置表情选中的监听
        diaryWriteEmjFragment.setEmjClickLister(new DiaryWriteEmjFragment.OnClickEmjLister() {
            @Override
            public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 emjBean) {
                String match = "emj_" + emjBean.image;
                int resource = ImageUtils.getResource(context, match);
                if (TextUtils.isEmpty(commentText.getText().toString())) {
                    commentText.setText(" ");
                }
                commentText.insertDrawable("[" + emjBean.desc + "]", resource);
            }

            @Override
            public void deleteEmj() {

            }
        });
        setFragment(diaryWriteEmjFragment, R.id.fl_emj_contentss);
        emoji.setOnClickListener(view -> {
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
            public void onClick(View view) {
                String trim = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    sendPL(bean, trim);
                    closePopup();
                } else {
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);


    }

    /**
     * 评论评论
     *
     * @param bean
     * @param content
     */
    private void sendPL(CommentBean.CommentsBean bean, String content) {
        AppNetApi.addInblogComment(bean.getId(), bean.getBlog_id(), content, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean != null && bean.isResult()) {
                        initData();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //发表评论
    private void sendPL(String content) {
        if (mIsMood.equals("1")){
            AppNetApi.addMoodRecordComment(beans.getData().getId() + "", content, new CallBackUtil.CallBackString() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null && bean.isResult()) {
                            initData();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            AppNetApi.addInblogComment("", id, content, new CallBackUtil.CallBackString() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null && bean.isResult()) {
                            initData();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    //送能量
    private void giveEnergy() {
        if (bean == null) {
            return;
        }
        AppNetApi.giveEnergy(id, bean.getUser().getMobile(), new CallBackUtil.CallBackString() {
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

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    //点赞
    private void InblogHug() {
        LogUtils.e("mIsMood------------------" +mIsMood);
        if (mIsMood.equals("1")){
            AppNetApi.setMoodRecordLike(beans.getData().getId() + "", new CallBackUtil.CallBackString() {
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

                @Override
                public void onFailure(Call call, Exception e) {

                }

            });
        }else {
            AppNetApi.InblogHug(id, new CallBackUtil.CallBackString() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null && bean.isResult()) {
                            Toast.makeText(getActivity(), bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                            initData();
                            isDianZan = true;
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {

                }
            });
        }

    }

    //关注用户
    private void followUser(String user_id) {
        AppNetApi.followUsers(user_id, new CallBackUtil.CallBackString() {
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

            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Likes a single comment by id, choosing setMoodReordCommentLike in mood mode and commentHug
     * otherwise. On success it shows the server's message and reloads.
     */
    private void commentHug(String content) {
        if (mIsMood.equals("1")){
            AppNetApi.setMoodReordCommentLike(content, new CallBackUtil.CallBackString() {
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

                @Override
                public void onFailure(Call call, Exception e) {

                }
            });
        }else {
            AppNetApi.commentHug(content, new CallBackUtil.CallBackString() {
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

                @Override
                public void onFailure(Call call, Exception e) {

                }
            });
        }

    }

    /**
     * Called after the delete confirmation. It sends the comment id to deleteMoodRecordComment or
     * deleteComment according to mIsMood, and reloads on success.
     */
    private void deleteComment(String content) {
        if (mIsMood.equals("1")){
            AppNetApi.deleteMoodRecordComment(content, new CallBackUtil.CallBackString() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null && bean.isResult()) {
                            initData();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {

                }
            });
        }else {
            AppNetApi.deleteComment(content, new CallBackUtil.CallBackString() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null && bean.isResult()) {
                            initData();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {

                }
            });
        }

    }


    /**
     * Stops the shared player whenever the page is paused, so a voice clip does not keep playing
     * after the user leaves.
     */
    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerHelper.getInstance().stop();
    }

    /**
     * Builds one page view per URL plus one trailing placeholder page showing ic_zhangwei, and one
     * indicator image per page. Only index 0 gets ic_banner_luntan_cheng; the others, including
     * the placeholder, get ic_banner_luntan_hui. For example two URLs give three pages and three
     * indicators.
     */
    private void initIndicator(List<String> mediaUrlList) {
        indicatorImages.clear();
        arrayList.clear();
        int i = 0;
        for (; i < mediaUrlList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.bitmap_item2, null);
            ImageView image = (ImageView) view.findViewById(R.id.img);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(layoutParams1);
            Glide.with(context).load(mediaUrlList.get(i)).into(image);
            arrayList.add(view);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            if (i == 0) {
                imageView.setImageResource(R.mipmap.ic_banner_luntan_cheng);
            } else {
                imageView.setImageResource(R.mipmap.ic_banner_luntan_hui);
            }
            indicatorImages.add(imageView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.bitmap_item2, null);
        ImageView image = (ImageView) view.findViewById(R.id.img);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(layoutParams1);
        Glide.with(context).load(R.mipmap.ic_zhangwei).into(image);
        arrayList.add(view);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        imageView.setImageResource(R.mipmap.ic_banner_luntan_hui);
        indicatorImages.add(imageView);

    }

    /**
     * Reply bar used by the comment adapter's item callbacks. The tapped comment's id and blog id
     * are captured by the send listener and passed to sendPLNew, and the hint stays the generic
     * one.
     */
    private void showCommentDialogNew(String parent_id, String blogId) {
        input_view.setVisibility(View.VISIBLE);
        TextView send = (TextView) findViewById(R.id.send);
        ImageView emoji = (ImageView) findViewById(R.id.emoji);
        commentText.setHint("说点什么…");

        DiaryWriteEmjFragment diaryWriteEmjFragment = new DiaryWriteEmjFragment();
        //设置表情选中的监听
        diaryWriteEmjFragment.setEmjClickLister(new DiaryWriteEmjFragment.OnClickEmjLister() {
            @Override
            public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 emjBean) {
                String match = "emj_" + emjBean.image;
                int resource = ImageUtils.getResource(context, match);
                if (TextUtils.isEmpty(commentText.getText().toString())) {
                    commentText.setText(" ");
                }
                commentText.insertDrawable("[" + emjBean.desc + "]", resource);
            }

            @Override
            public void deleteEmj() {

            }
        });
        setFragment(diaryWriteEmjFragment, R.id.fl_emj_contentss);
        emoji.setOnClickListener(view -> {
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
            public void onClick(View view) {
                String trim = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    sendPLNew(trim, parent_id, blogId);
                    closePopup();
                } else {
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
    }

    /**
     * The id parameter shadows the activity's id field and holds the parent comment id. The
     * comment is posted under blogId, and success reloads the page.
     */
    private void sendPLNew(String content, String id, String blogId) {
        AppNetApi.addInblogComment(id, blogId, content, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean != null && bean.isResult()) {
                        initData();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * Deletes through the inblog deleteComment endpoint whatever the mode, with the id converted
     * to a string by concatenation. Success reloads the page.
     */
    private void deletePinglun(String commentID) {
        AppNetApi.deleteComment(commentID + "", new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean != null && bean.isResult()) {
                        initData();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * Rebuilds the liker list from scratch. Names are joined with "、", the first gets six leading
     * spaces and the last has no separator. For example A, B, C become "      A、", "B、", "C", and
     * a single liker becomes "      A". A null list leaves the layout empty.
     */
    private void showTagView(FlowLayout flowLayout, final List<DTListBean.InblogsBean.Hugs> beanList) {
        flowLayout.removeAllViews();
        if (beanList == null) {
            return;
        }
        for (int i = 0; i < beanList.size(); i++) {
            View view = View.inflate(flowLayout.getContext(), R.layout.item_label_dianzan, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv_item_label);
            if (i == beanList.size() - 1) {
                if (beanList.size() == 1) {
                    textView.setText("      " + beanList.get(i).byUser);
                } else {
                    textView.setText(beanList.get(i).byUser + "");
                }
            } else {
                if (i == 0) {
                    textView.setText("      " + beanList.get(i).byUser + "、");
                } else {
                    textView.setText(beanList.get(i).byUser + "、");
                }
            }
            textView.setCompoundDrawables(null, null, null, null);
            flowLayout.addView(view);
            // The loop index is copied into an effectively final local so the click lambda can use
            // it. A tap posts UpdateBubbleEvent(0) on the default EventBus and opens that liker's
            // profile by mobile.
            int index = i;
            textView.setOnClickListener(view1 -> {
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                Personal2HomeActivity.start(textView.getContext(), beanList.get(index).byMobile + "");
            });
        }
    }

    /**
     * View holder for grid cells, stored as the cell view's tag so a recycled view reuses its
     * looked-up children.
     */
    private class imgViewHoler {
        ImageView image;
        ImageView iv_del;
    }


    /**
     * Grid adapter for posts with more than one image. It reads the list it is given and always
     * hides the delete icon, since this page only displays images.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated and tagged only when there is no view to reuse; otherwise the
            // holder comes from the recycled view's tag.
            final DTDetailActivity.imgViewHoler imgViewHoler;
            if (view == null) {
                imgViewHoler = new DTDetailActivity.imgViewHoler();
                view = LayoutInflater.from(context).inflate(R.layout.item_dt_img, null);
                imgViewHoler.image = (ImageView) view.findViewById(R.id.iv_image);
                imgViewHoler.iv_del = (ImageView) view.findViewById(R.id.tv_delete);
                view.setTag(imgViewHoler);
            } else {
                imgViewHoler = (DTDetailActivity.imgViewHoler) view.getTag();
            }
            imgViewHoler.iv_del.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(list.get(i))) {
                GlideUtil.loadImg(context, list.get(i), 10, imgViewHoler.image);
            }
            return view;
        }
    }

    /**
     * Mirrors the back button in onClick: it closes the input, sets result 204 or 209 from
     * isDianZan and finishes before handing over to the default back handling.
     */
    @Override
    public void onBackPressed() {
        closePopup();
        LogUtils.e("返回键----------"+isDianZan);
        if (isDianZan){
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) bean.getHugs());
            intent.putExtra("pos",pos);
            intent.putExtra("num_hug", bean.getNum_hug());
            intent.putExtra("is_hug", bean.isIs_hug());
            setResult(204, intent);
        }else {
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


    /**
     * Only type 1 does anything. It opens the report screen with key_type and key under request
     * code 8009, which onActivityResult checks.
     */
    public void reportUser(int type) {
        if (type == 1) {
            startActivityForResult(new Intent(this, com.bw.diary.ui.activity.ReportActivity.class).putExtra("key_type", key_type).putExtra("key", key), 8009);
        }
    }

    /**
     * 屏蔽用户
     */
    public void shieldUser() {
        AppNetApi.shieldUserNew(bean.getUser().getMobile(), new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (successBean.getCode() == 200) {
                    Intent intent = new Intent();
                    intent.putExtra("mobile", bean.getUser().getMobile());
                    setResult(203, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * When the report screen started with code 8009 returns 200, this page also returns 200 (with
     * pos when it is set) and closes, so the caller can react to the reported post.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8009 && resultCode == 200) {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(pos)) {
                intent.putExtra("pos", pos);
            }
            setResult(200, intent);
            finish();
        }
    }

    /**
     * Reloads the post and comments on every resume, so changes made on screens opened from here
     * (profile, report, video, assessment) appear when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
