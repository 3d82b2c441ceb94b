/*
 * Feeds a RecyclerView with one header row followed by one row per post from list, so adapter
 * position p shows list.get(p - 1) and targeted row notifications use list index + 1. The header
 * binds four shortcut tiles, three consultant cards whose voice intros play through mediaPlayer1
 * to mediaPlayer3, and group, consult and training blocks read from mainHeaderBean. Post rows use
 * a group-note layout when mode is "1" and a general layout otherwise, both in the same holder
 * type. Most taps are gated on PreferenceManager's login state, and most post actions call
 * AppNetApi and, when the response parses with a true result, edit list and rebind every row. The
 * three players and their isPlay flags are shared by all header binds: they are created in the
 * constructor and onAttachedToRecyclerView, released in onDetachedFromRecyclerView, and
 * pauseMediaplay stops all three before most navigation.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.bean.MainHeaderBean;
import com.bw.diary.square.DTListBean;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.fragment.ConfirmGuanZhuDialogFragment;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.square.GroupNoteDetailActivity;
import com.bw.diary.ui.activity.ConsultantDetailsQingYuActivity;
import com.bw.diary.ui.activity.ConsultantListActivity;
import com.bw.diary.ui.activity.ConsultantListHomeActivity;
import com.bw.diary.ui.activity.DiaryHomeActivity;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.activity.MoodCheckActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PlanByTypeActivity;
import com.bw.diary.ui.activity.RadioStationActivity;
import com.bw.diary.ui.activity.SelfRightActivity;
import com.bw.diary.ui.activity.TestHomeActivity;
import com.bw.diary.ui.activity.XunLianYingTrainActivity;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.MoodUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import java.io.IOException;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.square.LookImageBigActivity;
import com.bw.diary.square.ReportActivity;
import com.bw.diary.utils.GsonUtils;
import okhttp3.Call;
import wseemann.media.FFmpegMediaMetadataRetriever;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import cn.jzvd.JzvdStd;
import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.ringview.CircleSeekBar;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.widget.MyAppCompatEditText;
import com.zhy.view.flowlayout.TagFlowLayout;
import android.widget.ViewFlipper;
import com.bw.diary.widget.MyViewPagerIndicator;
import com.youth.banner.Banner;


/**
 * Also acts as its own GestureDetector.OnGestureListener; every callback near the end of the class
 * returns false or does nothing, so the gestureDetector built in the constructor consumes no
 * events.
 */
public class HuZhuGuangChangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GestureDetector.OnGestureListener {

    /**
     * View-type codes: getItemViewType returns TYPE_HEADER for position 0 and TYPE_ITEM for every
     * other position, and onCreateViewHolder inflates the header layout or the post layout from
     * them.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    /**
     * Callbacks the host registers through the setters below. Each may be null; binds and taps
     * test edittextOnCLickListener, keyBoardCLickListener and playVideoOnCickListener for null
     * before calling them.
     */
    public HuZhuGuangChangAdapter.EdittextOnCLickListener edittextOnCLickListener;
    public HuZhuGuangChangAdapter.HeaderOnClickListener headerOnClickListener;
    /**
     * Used for inflating rows, loading images and starting most screens; activity below supplies
     * the support fragment manager for comment adapters, startActivityForResult for detail screens
     * and the login prompt.
     */
    public Context context;
    /**
     * The constructor keeps the caller's ArrayList reference, so setNotifyData, removals and
     * toggles here change the caller's list too; list index i is always shown at adapter position
     * i + 1.
     */
    public ArrayList<DTListBean.InblogsBean> list;
    public GestureDetector gestureDetector;
    /**
     * Set back to 1 after a successful block in shieldUser or a successful comment in sendPL.
     */
    public int page = 1;
    /**
     * Collapse state written by every row's expand and collapse runnables and buttons; as one
     * field shared by all rows, it holds whatever the last measured or tapped row set.
     */
    public Boolean flag = true;
    public List<Integer> phoneList = new ArrayList<>();
    /**
     * Fragment manager the unfollow confirmation dialogs are shown on.
     */
    public FragmentManager fragmentManager;
    public KeyBoardCLickListener keyBoardCLickListener;
    public PlayVideoOnCickListener playVideoOnCickListener;
    public OnMediaPlayOnClickListener onMediaPlayOnClickListener;
    /**
     * Child adapters are rebuilt on every bind of a group-note or template row; these fields keep
     * only the one created last.
     */
    public DiaryMuBanHuDongAdapter diaryMuBanHuDongAdapter;
    public GroupNoteHuDongVoteAdapter groupNoteHuDongVoteAdapter;
    public GroupNoteQuestionHuDongAdapter groupNoteQuestionHuDongAdapter;
    public GroupNoteHuDongWenDaAdapter groupNoteHuDongWenDaAdapter;
    /**
     * Host screen: comment adapters get its support fragment manager, detail screens start for
     * result through it, and AppUtils.getLogin receives it for logged-out taps.
     */
    public AppActivity activity;
    /**
     * Header data; when null, the consultant, group, consult and training blocks of the header
     * stay unbound. setNotifyData replaces it on every call, a null bean included.
     */
    MainHeaderBean mainHeaderBean;
    Bitmap frame;
    MediaController mediaController;
    /**
     * Built in the constructor and again in onAttachedToRecyclerView when a detach has released
     * it; onDetachedFromRecyclerView releases it and sets it to null.
     */
    MediaMetadataRetriever mediaMetadataRetriever;
    /**
     * Popup shown by showWindow; its dismiss listener sets this back to null.
     */
    private PopupWindow menuWindow;
    private ViewGroup.LayoutParams params;
    private LinearLayout rootview;
    /**
     * One player per header consultant card, matching consultants index 0, 1 and 2. The players
     * outlive individual binds, and their completion listeners are replaced each time the header
     * row is bound.
     */
    private MediaPlayer mediaPlayer1;
    private MediaPlayer mediaPlayer2;
    private MediaPlayer mediaPlayer3;
    public GifDrawable resource1;
    public GifDrawable resource2;
    public GifDrawable resource3;
    /**
     * True from the moment a card's voice is queued with prepareAsync until it completes or
     * another card or pauseMediaplay clears it. The prepared listener starts playback only while
     * its flag is still true, and a false flag makes the next voice tap reset and re-prepare from
     * the start.
     */
    private boolean isPlayOne = false;
    private boolean isPlayTwo = false;
    private boolean isPlayThree = false;

    /**
     * Comment adapter of the row bound last; each bind of either post layout assigns a new one.
     */
    private PingLunShowAdapter pingLunShowAdapter;


    /**
     * Stores the collaborators and builds the media objects the header uses; context and activity
     * are kept apart, and mainHeaderBean may be null until setNotifyData brings header data.
     */
    public HuZhuGuangChangAdapter(Context context, ArrayList<DTListBean.InblogsBean> list, AppActivity activity, FragmentManager fragmentManager, MainHeaderBean mainHeaderBean) {
        mediaMetadataRetriever = new MediaMetadataRetriever();
        this.context = context;
        this.list = list;

        this.activity = activity;


        this.fragmentManager = fragmentManager;
        this.mainHeaderBean = mainHeaderBean;
        // activity is both the detector's context and, through this, its listener.
        gestureDetector = new GestureDetector(activity, this);
        // The player fields are still null at this point, so all three checks pass and three fresh
        // MediaPlayers are created; the same checks in onAttachedToRecyclerView rebuild them after
        // a detach.
        if (mediaPlayer1 == null) {
            mediaPlayer1 = new MediaPlayer();

        }
        if (mediaPlayer2 == null) {
            mediaPlayer2 = new MediaPlayer();
        }
        if (mediaPlayer3 == null) {
            mediaPlayer3 = new MediaPlayer();
        }

    }

    /**
     * The listener receives the post and its current list index whenever a comment button is
     * tapped.
     */
    public void setEdittextOnCLickListener(HuZhuGuangChangAdapter.EdittextOnCLickListener edittextOnCLickListener) {
        this.edittextOnCLickListener = edittextOnCLickListener;
    }

    /**
     * keyboard() fires when a tap found the soft keyboard open and only hid it instead of opening
     * a detail screen.
     */
    public void setKeyBoardCLickListener(KeyBoardCLickListener keyBoardCLickListener) {
        this.keyBoardCLickListener = keyBoardCLickListener;
    }

    public void setHeaderOnClickListener(HeaderOnClickListener headerOnClickListener) {
        this.headerOnClickListener = headerOnClickListener;
    }

    public void setOnMediaPlayOnClickListener(OnMediaPlayOnClickListener onMediaPlayOnClickListener) {
        this.onMediaPlayOnClickListener = onMediaPlayOnClickListener;
    }

    /**
     * Read at bind time: a video row wires its play button only if this listener was set when the
     * row was bound, so setting it later takes effect on the next bind.
     */
    public void setPlayVideoOnCickListener(PlayVideoOnCickListener playVideoOnCickListener) {
        this.playVideoOnCickListener = playVideoOnCickListener;
    }

    /**
     * Removes the item at list index pos, shown at adapter row pos + 1 below the header. The range
     * refresh rebinds every later row so each one picks up its shifted position; for a list of 10
     * and pos 3, adapter rows 4 to 9 are rebound.
     */
    public void setJubao(int pos) {
        // pos is a list index and must be below list.size(), or remove throws
        // IndexOutOfBoundsException.
        list.remove(pos);
        notifyItemRemoved(pos + 1);
        notifyItemRangeChanged(pos + 1, list.size() - pos);
    }

    /**
     * Removes every post whose author mobile matches, walking from the end so that removing index
     * i does not shift indexes still to be visited; for authors A, B, A at 0, 1, 2, index 2 goes
     * first, index 1 stays, then index 0 goes.
     */
    public void setLahei(String mobile) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUser().getMobile().equals(mobile)) {
                list.remove(i);
                // The adapter row is i + 1 because of the header; the range change rebinds every
                // row that moved up by one.
                notifyItemRemoved(i + 1);
                notifyItemRangeChanged(i + 1, list.size() - i);
            }
        }
        if (list.isEmpty()) {
            notifyDataSetChanged(); // with no post left the header goes too (getItemCount), which the removals don't tell
        }
    }

    /**
     * page 1 replaces the posts and any other page appends them; with 10 posts loaded, a page-2
     * result of 10 takes the adapter from 11 to 21 rows. The header bean is replaced either way
     * and every row is rebound.
     */
    public void setNotifyData(ArrayList<DTListBean.InblogsBean> list_data, int page, MainHeaderBean mainHeaderBean) {

        if (page == 1) {
            // Clearing and refilling keeps the same list object, which the caller also holds,
            // instead of swapping in list_data.
            list.clear();
            list.addAll(list_data);
        } else {
            list.addAll(list_data);
        }
        this.mainHeaderBean = mainHeaderBean;
        notifyDataSetChanged();
    }

    /**
     * pos is a list index; the hugs list, hug count and liked flag are all replaced with the
     * caller's values before every row is rebound.
     */
    public void setDianZan(ArrayList<DTListBean.InblogsBean.Hugs> dataList, int pos, int num_hug, boolean is_hug) {
        list.get(pos).setHugs(dataList);
        list.get(pos).setNum_hug(num_hug);
        list.get(pos).setIs_hug(is_hug);
        notifyDataSetChanged();
    }

    /**
     * Refreshes the comments of list index pos from bean: num_all becomes the comment count, the
     * current comment list is emptied in place and then replaced by the bean's list, and every row
     * is rebound. deletePingLun calls this with "jian".
     */
    public void notifyPL(DTListBean.InblogsBean bean, int pos, String s) {
        list.get(pos).setNum_comment(bean.num_all);
        list.get(pos).getComments().clear();
        list.get(pos).setComments(bean.getComments());
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType: TYPE_HEADER inflates the header layout, any other value
     * the single post layout that serves both post kinds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.header, parent, false));
        }
        return new HuZhuHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_dongtai, parent, false));
    }

    public interface HeaderOnClickListener {
        void header(String type);
    }

    /**
     * Raised after a tap found the soft keyboard open and only hid it.
     */
    public interface KeyBoardCLickListener {
        void keyboard();
    }

    /**
     * Takes one consultant entry of the header data.
     */
    public interface OnMediaPlayOnClickListener {
        void media(MainHeaderBean.Consultants consultants);
    }

    /**
     * pos here is the holder's layout position minus one at tap time, which is the post's current
     * list index.
     */
    public interface EdittextOnCLickListener {
        void edit(DTListBean.InblogsBean inblogsBean, int pos);
    }

    /**
     * Receives the post's video string when a row's play button is tapped.
     */
    public interface PlayVideoOnCickListener {
        void playPath(String path);
    }


    /**
     * Position 0 is the header and any other position p binds list.get(p - 1). Handlers set here
     * capture position as it was at bind time, and every bind resets visibility on the views it
     * touches because one recycled holder serves both post layouts.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Post rows come first; the header branch follows at the end of this method.
        if (holder instanceof HuZhuHolder) {
            // mode "1" selects the group-note layout and hides dt_llyt; every other mode falls to
            // the general post layout in the else branch, which also reaches null-safe checks
            // later on mode "3".
            if (list.get(position - 1).getMode().equals("1")) {
                ((HuZhuHolder) holder).dt_llyt.setVisibility(View.GONE);
                ((HuZhuHolder) holder).layout_note_group.setVisibility(View.VISIBLE);
                ((HuZhuHolder) holder).tv_topic.setText(TextUtils.isEmpty(list.get(position - 1).getTopic()) ? "" : list.get(position - 1).getTopic());
                ((HuZhuHolder) holder).tv_periods.setText(TextUtils.isEmpty(list.get(position - 1).getQue_content().periods) ? "" : "第" + list.get(position - 1).getQue_content().periods + "期小组会");
                ((HuZhuHolder) holder).tv_strength.setText(TextUtils.isEmpty(list.get(position - 1).getQue_content().strength.title) ? "" : list.get(position - 1).getQue_content().strength.title);
                ((HuZhuHolder) holder).tv_sub_title.setText(TextUtils.isEmpty(list.get(position - 1).getQue_content().strength.sub_title) ? "" : list.get(position - 1).getQue_content().strength.sub_title);
                // An empty score hides the score strip. A score string from "1" to "10" shows
                // layout_one in white on the teal background with that number, so "7" gives
                // layout_one reading 7; any other non-empty string matches no case and the strip
                // stays visible.
                if (!TextUtils.isEmpty(list.get(position - 1).getQue_content().strength.score)) {
                    ((HuZhuHolder) holder).layout_score.setVisibility(View.VISIBLE);
                    switch (list.get(position - 1).getQue_content().strength.score) {
                        case "1":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setText("1");
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            break;
                        case "2":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("2");

                            break;
                        case "3":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("3");

                            break;
                        case "4":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("4");
                            break;
                        case "5":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("5");
                            break;
                        case "6":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("6");
                            break;
                        case "7":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("7");
                            break;
                        case "8":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("8");
                            break;
                        case "9":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("9");

                            break;
                        case "10":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("10");

                            break;
                    }
                } else {
                    ((HuZhuHolder) holder).layout_score.setVisibility(View.GONE);
                }
                ((HuZhuHolder) holder).tv_note_name.setText(TextUtils.isEmpty(list.get(position - 1).getUser().getName()) ? "" : list.get(position - 1).getUser().getName());
                ((HuZhuHolder) holder).tv_note_time.setText(TextUtils.isEmpty(list.get(position - 1).getRecommend_time()) ? "" : list.get(position - 1).getRecommend_time());
                // Author avatar is center-cropped and then circle-cropped, in that order, before
                // it lands in img_note.
                GlideApp.with(context).load(list.get(position - 1).getUser().getAvatar())
                        .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                        .into(((HuZhuHolder) holder).img_note);

                ((HuZhuHolder) holder).tv_note_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out taps go to the login flow; logged-in taps stop header audio,
                        // post UpdateBubbleEvent(0) and open the author's profile by mobile.
                        if (PreferenceManager.getInstance().getLogin()) {
                            pauseMediaplay();
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            Personal2HomeActivity.start(v.getContext(), list.get(position - 1).getUser().getMobile());
                            // Analytics event: the default event map for this page with kid naming
                            // the tapped control, 10 for the name here and 9 for the avatar below.
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "10");
                            AppNetApi.getMaiDian(map, null);
                        } else {
                            AppUtils.getLogin(activity);
                        }
                    }
                });

                ((HuZhuHolder) holder).img_note.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PreferenceManager.getInstance().getLogin()) {
                            pauseMediaplay();
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            Personal2HomeActivity.start(v.getContext(), list.get(position - 1).getUser().getMobile());
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "9");
                            AppNetApi.getMaiDian(map, null);
                        } else {
                            AppUtils.getLogin(activity);
                        }

                    }
                });
                // userType 0 and other user types differ only in how an absent widget is tested;
                // the explicit null check is needed here because widget + "" turns null into the
                // text "null", which TextUtils.isEmpty does not treat as empty.
                if (list.get(position - 1).getUser().getUserType() == 0) {
                    if (list.get(position - 1).getUser().getHead_widget().widget == null || TextUtils.isEmpty(list.get(position - 1).getUser().getHead_widget().widget + "")) {
                        ((HuZhuHolder) holder).img_vip_note.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).img_vip_note.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(activity,((HuZhuHolder) holder).img_vip_note,list.get(position - 1).getUser().getHead_widget().widget + "");
                        // widget_id picks the badge offset in dp: "2" and "10" bottom 5, "1"
                        // bottom 0.3, "3" top 1.5, "4" right 1 and bottom 4, "12" bottom 4, "7"
                        // bottom 3. Other ids get zero margins, which clears margins a recycled
                        // view may still carry from an earlier post.
                        if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("2")) {
                            // dip2px converts the dp value to pixels for this screen before
                            // setMargins applies it.
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("1")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("3")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, ScreenUtils.dip2px(context, 1.5f), 0, 0);
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("4")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, ScreenUtils.dip2px(context, 1f), ScreenUtils.dip2px(context, 4f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("12")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 4f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("7")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 3f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("10")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, 0);
                        }
                    }
                } else {
                    // Same offset table as the branch above, used for the other user types.
                    if (TextUtils.isEmpty(list.get(position - 1).getUser().getHead_widget().widget + "")) {
                        ((HuZhuHolder) holder).img_vip_note.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).img_vip_note.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(activity,((HuZhuHolder) holder).img_vip_note,list.get(position - 1).getUser().getHead_widget().widget + "");
                        if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("2")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("1")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("3")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, ScreenUtils.dip2px(context, 1.5f), 0, 0);
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("4")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, ScreenUtils.dip2px(context, 1f), ScreenUtils.dip2px(context, 4f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("12")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 4f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("7")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 3f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("10")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, 0);
                        }
                    }
                }

                // The result tag hides when the author's getQue_mbti text is empty or the post is
                // anonymous, so an anonymous post does not show it.
                if (TextUtils.isEmpty(list.get(position - 1).getUser().getQue_mbti())) {
                    ((HuZhuHolder) holder).tv_result_note.setVisibility(View.GONE);
                } else {
                    if (list.get(position - 1).isIs_anonymous()) {//当前是匿名 且分页匿名
                        ((HuZhuHolder) holder).tv_result_note.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).tv_result_note.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).tv_result_note.setText(list.get(position - 1).getUser().getQue_mbti() + "");
                    }
                }

                // A new choice adapter per bind; the holder's constructor already gave rcy_choice
                // a vertical layout manager.
                groupNoteQuestionHuDongAdapter = new GroupNoteQuestionHuDongAdapter(context, list.get(position - 1).getQue_content().choices);
                ((HuZhuHolder) holder).rcy_choice.setAdapter(groupNoteQuestionHuDongAdapter);

                ((HuZhuHolder) holder).tv_vote.setText(TextUtils.isEmpty(list.get(position - 1).getQue_content().vote.title) ? "" : list.get(position - 1).getQue_content().vote.title);
                // The vote adapter gets the vote content and the vote's self value from
                // que_content.
                groupNoteHuDongVoteAdapter = new GroupNoteHuDongVoteAdapter(context, list.get(position - 1).getQue_content().vote.content, list.get(position - 1).getQue_content().vote.self);
                ((HuZhuHolder) holder).rcy_vote.setAdapter(groupNoteHuDongVoteAdapter);

                // The question section is shown only when questions is non-null and non-empty; its
                // adapter is set either way.
                if (list.get(position - 1).getQue_content().questions != null && list.get(position - 1).getQue_content().questions.size() > 0) {
                    ((HuZhuHolder) holder).layout_wenda.setVisibility(View.VISIBLE);
                } else {
                    ((HuZhuHolder) holder).layout_wenda.setVisibility(View.GONE);
                }
                groupNoteHuDongWenDaAdapter = new GroupNoteHuDongWenDaAdapter(context, list.get(position - 1).getQue_content().questions);
                ((HuZhuHolder) holder).rcy_group_question.setAdapter(groupNoteHuDongWenDaAdapter);

                // The viewer's own posts hide the follow button; other posts style it from
                // isIs_followed.
                if (list.get(position - 1).getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                    ((HuZhuHolder) holder).guanzhu_note.setVisibility(View.GONE);
                } else {
                    ((HuZhuHolder) holder).guanzhu_note.setVisibility(View.VISIBLE);
                    // The label text set here is what the click handler below reads to choose
                    // between following and unfollowing.
                    if (list.get(position - 1).isIs_followed() == true) {
                        ((HuZhuHolder) holder).guanzhu_note.setBackgroundResource(R.drawable.bg_radius_3_line2_31c5ca);
                        ((HuZhuHolder) holder).tv_note_guanzhu.setText("已关注");
                        ((HuZhuHolder) holder).tv_note_guanzhu.setTextColor(0xff31c5ca);
                    } else {
                        ((HuZhuHolder) holder).guanzhu_note.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                        ((HuZhuHolder) holder).tv_note_guanzhu.setText("关注");
                        ((HuZhuHolder) holder).tv_note_guanzhu.setTextColor(0xffffffff);
                    }
                }
                ((HuZhuHolder) holder).guanzhu_note.setOnClickListener(v -> {
                    // The action follows the button's current label, not the post data: the
                    // followed label asks for confirmation in a dialog, and the follow label posts
                    // UpdateBubbleEvent(0) and follows at once.
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        if (((HuZhuHolder) holder).tv_note_guanzhu.getText().equals("已关注")) {
                            // The dialog is shown on fragmentManager with tag "guanzhu" before its
                            // listener is attached.
                            ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("确定不再关注？");
                            confirmGuanZhuDialogFragment.show(fragmentManager, "guanzhu");
                            // This listener receives the adapter position, while followUser below
                            // receives the list index position - 1.
                            confirmGuanZhuDialogFragment.setGuanZhuListener(new FollowGuanZhuListener(this, position, confirmGuanZhuDialogFragment));

                        } else if (((HuZhuHolder) holder).tv_note_guanzhu.getText().equals("关注")) {
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            // followUser takes a list index and, on success, flips the follow
                            // state on every post by this author.
                            followUser(position - 1);
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                // The hug names row shows only when there is at least one hug; showTagView
                // rebuilds its labels from the hugs list.
                if (list.get(position - 1).getHugs() == null || list.get(position - 1).getHugs().size() == 0) {
                    ((HuZhuHolder) holder).layout_dianzan_note.setVisibility(View.GONE);
                } else {
                    ((HuZhuHolder) holder).layout_dianzan_note.setVisibility(View.VISIBLE);
                    showTagView(((HuZhuHolder) holder).search_history_note, list.get(position - 1).getHugs());
                }
                // A new comment adapter per bind with the post's comments, its anonymity flag, the
                // author's mobile and the activity's fragment manager.
                pingLunShowAdapter = new PingLunShowAdapter(context, list.get(position - 1).getComments(), list.get(position - 1).isIs_anonymous(), list.get(position - 1).getUser().getMobile(), activity.getSupportFragmentManager());
                // A layout manager is set on every bind for this comment list, unlike rcy_choice,
                // rcy_vote and rcy_group_question, which get theirs once in HuZhuHolder.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                //把manager放入recyclerview容器中
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((HuZhuHolder) holder).rcy_item_pinglun_note.setLayoutManager(manager);
                //把创建的adapter挂载到recyclerview容器上
                ((HuZhuHolder) holder).rcy_item_pinglun_note.setAdapter(pingLunShowAdapter);
                // Tapping a comment opens the group-note detail for result 1007 with extras pos
                // (list index as text), type "2", isMood "1" for mood posts else "0", and id from
                // getExternal() for mood posts and from the blog id otherwise.
                pingLunShowAdapter.setPingLunOnClickListener(new PingLunShowAdapter.PingLunOnClickListener() {
                    @Override
                    public void pinglun(int pos1) {
                        if (PreferenceManager.getInstance().getLogin()) {
                            pauseMediaplay();
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            activity.startActivityForResult(new Intent(context, GroupNoteDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "12");
                            AppNetApi.getMaiDian(map, null);
                        } else {
                            AppUtils.getLogin(activity);
                        }

                    }
                });
                // The comment adapter hands back a comment id; deletePingLun deletes it and then
                // reloads this post's comments into the row.
                pingLunShowAdapter.setPingLunDeleteListener(new PingLunShowAdapter.PingLunDeleteListener() {
                    @Override
                    public void delete(String id) {
                        deletePingLun(id, position - 1, list.get(position - 1));
                    }
                });
                ((HuZhuHolder) holder).tv_all_pinglun_note.setOnClickListener(v -> {
                    // The link is visible only above 20 comments and opens the same group-note
                    // detail as a comment tap, logging kid 12.
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        EventBus.getDefault().post(new UpdateBubbleEvent(0));
                        activity.startActivityForResult(new Intent(context, GroupNoteDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "12");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });

                ((HuZhuHolder) holder).znl_llyt_note.setOnClickListener(v -> {
                    // The hug button toggles the hug on the server; InblogHug picks the
                    // mood-record call when type is "mood" and the blog call otherwise, and kid 6
                    // is logged.
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        EventBus.getDefault().post(new UpdateBubbleEvent(0));
                        boolean isSelf = UserHelper.getUserMobile(context).equals(list.get(position - 1).getUser().getMobile()) ? true : false;
                        InblogHug(position - 1, "mood".equals(list.get(position - 1).getType()) ? true : false);
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "6");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                ((HuZhuHolder) holder).pl_llyt_note.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (edittextOnCLickListener != null) {
                            // getLayoutPosition() - 1 is read at tap time, so it is the post's
                            // current list index even if rows above it were removed after this
                            // bind.
                            edittextOnCLickListener.edit(list.get(position - 1), ((HuZhuHolder) holder).getLayoutPosition() - 1);
                        }
                        pauseMediaplay();
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "7");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                ((HuZhuHolder) holder).layout_note_group.setOnClickListener(v -> {
                    // Tapping the card while the soft keyboard is open only hides it and calls
                    // keyBoardCLickListener; the detail opens on a tap made with the keyboard
                    // closed.
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (KeyboardUtils.isSoftInputVisible(activity)) {
                            KeyboardUtils.hideSoftInput(activity);
                            if (keyBoardCLickListener != null) {
                                keyBoardCLickListener.keyboard();
                            }
                        } else {
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            activity.startActivityForResult(new Intent(context, GroupNoteDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "12");
                            AppNetApi.getMaiDian(map, null);
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
                // The liked and not-liked icons are looked up by resource name through
                // ImageUtils.getResource, and the count text darkens when liked.
                if (list.get(position - 1).isIs_hug()) {
                    int id = ImageUtils.getResource(context, "like1");
                    ((HuZhuHolder) holder).znl_img_note.setImageResource(id);
                    ((HuZhuHolder) holder).znl_tv_note.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    int id = ImageUtils.getResource(context, "like01");
                    ((HuZhuHolder) holder).znl_img_note.setImageResource(id);
                    ((HuZhuHolder) holder).znl_tv_note.setTextColor(context.getResources().getColor(R.color.color_999999));
                }

                if (list.get(position - 1).isHave_my_comment()) {
                    ((HuZhuHolder) holder).pl_img_note.setImageResource(R.drawable.icon_shouye_pinglun);
                    ((HuZhuHolder) holder).pl_tv_note.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    ((HuZhuHolder) holder).pl_img_note.setImageResource(R.drawable.icon_shouye_pinglun);
                    ((HuZhuHolder) holder).pl_tv_note.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
                ((HuZhuHolder) holder).znl_tv_note.setText(list.get(position - 1).getNum_hug() + "");
                ((HuZhuHolder) holder).pl_tv_note.setText(list.get(position - 1).getNum_comment() + "");

                // The full-comments link appears from 21 comments on; exactly 20 keeps it hidden.
                if (list.get(position - 1).getNum_comment() > 20) {
                    ((HuZhuHolder) holder).tv_all_pinglun_note.setVisibility(View.VISIBLE);
                } else {
                    ((HuZhuHolder) holder).tv_all_pinglun_note.setVisibility(View.GONE);
                }

            } else {
                ((HuZhuHolder) holder).dt_llyt.setVisibility(View.VISIBLE);
                ((HuZhuHolder) holder).layout_note_group.setVisibility(View.GONE);
                //黄钻
                if (list.get(position - 1).getUser().getUserType() == 0) {
                    // Anonymous posts hide the badge with INVISIBLE, which keeps its space in the
                    // row so the name does not shift.
                    if (list.get(position - 1).isIs_anonymous()) {
                        ((HuZhuHolder) holder).img_vip.setVisibility(View.INVISIBLE);
                    } else {
                        if (TextUtils.isEmpty(list.get(position - 1).getUser().getHead_widget().widget + "")) {
                            ((HuZhuHolder) holder).img_vip.setVisibility(View.INVISIBLE);
                        } else {
                            ((HuZhuHolder) holder).img_vip.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(activity,((HuZhuHolder) holder).img_vip,list.get(position - 1).getUser().getHead_widget().widget + "");
                            // Offsets for userType 0 in this layout match the group-note table
                            // except "2", which moves the badge with a 5 dp top margin instead of
                            // a bottom one.
                            if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("2")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, ScreenUtils.dip2px(context, 5), 0, 0);
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("1")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("3")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, ScreenUtils.dip2px(context, 1.5f), 0, 0);
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("4")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, ScreenUtils.dip2px(context, 1f), ScreenUtils.dip2px(context, 4f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("12")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 4f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("7")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 3f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("10")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                            } else {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, 0);
                            }
                        }
                    }
                } else {
                    if (list.get(position - 1).isIs_anonymous()) {
                        ((HuZhuHolder) holder).img_vip.setVisibility(View.INVISIBLE);
                    } else {

                        if (TextUtils.isEmpty(list.get(position - 1).getUser().getHead_widget().widget + "")) {
                            ((HuZhuHolder) holder).img_vip.setVisibility(View.INVISIBLE);
                        } else {
                            ((HuZhuHolder) holder).img_vip.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(activity,((HuZhuHolder) holder).img_vip,list.get(position - 1).getUser().getHead_widget().widget + "");
                            // For other user types "2" uses a 2 dp bottom margin; the remaining
                            // ids use the same values as above.
                            if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("2")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 2));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("1")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("3")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, ScreenUtils.dip2px(context, 1.5f), 0, 0);
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("4")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, ScreenUtils.dip2px(context, 1f), ScreenUtils.dip2px(context, 4f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("12")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 4f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("7")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 3f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("10")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                            } else {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, 0);
                            }
                        }
                    }
                }
                // The avatar of an anonymous post stays clickable only for its own author; for
                // everyone else it is disabled, and a disabled view does not deliver clicks even
                // with a listener still attached from an earlier bind.
                if (list.get(position - 1).isIs_anonymous()) {//当前是匿名 且分页匿名
                    //当前登录的账号 与 分页的发布者账号 一致
                    if (UserHelper.getUserMobile(context).equals(list.get(position - 1).getUser().getMobile())) {
                        ((HuZhuHolder) holder).img.setEnabled(true);
                        ((HuZhuHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PreferenceManager.getInstance().getLogin()) {
                                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                                    // The author's own anonymous avatar opens the profile without
                                    // the kid 9 event that public posts send.
                                    Personal2HomeActivity.start(v.getContext(), list.get(position - 1).getUser().getMobile());
                                } else {
                                    AppUtils.getLogin(activity);
                                }

                            }
                        });

                    } else {
                        ((HuZhuHolder) holder).img.setEnabled(false);
                    }
                } else {
                    ((HuZhuHolder) holder).img.setEnabled(true);
                    ((HuZhuHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PreferenceManager.getInstance().getLogin()) {
                                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                                Personal2HomeActivity.start(v.getContext(), list.get(position - 1).getUser().getMobile());
                                HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                map.put("kid", "9");
                                AppNetApi.getMaiDian(map, null);
                            } else {
                                AppUtils.getLogin(activity);
                            }

                        }
                    });
                }

                // Anonymous posts show the name and avatar from getAnonymous(); other posts show
                // the author's real ones.
                if (list.get(position - 1).isIs_anonymous()) {
                    ((HuZhuHolder) holder).name.setText("" + list.get(position - 1).getUser().getAnonymous().getName());
                    GlideApp.with(context).load("" + list.get(position - 1).getUser().getAnonymous().getAvatar())
                            .transform(new MultiTransformation(new CenterCrop(),
                                    new CircleCrop()))
                            .into(((HuZhuHolder) holder).img);
                } else {
                    ((HuZhuHolder) holder).name.setText(list.get(position - 1).getUser().getName());
                    GlideApp.with(context).load(list.get(position - 1).getUser().getAvatar())
                            .transform(new MultiTransformation(new CenterCrop(),
                                    new CircleCrop()))
                            .into(((HuZhuHolder) holder).img);
                }

                ((HuZhuHolder) holder).name.setOnClickListener(v -> {
                    if (list.get(position - 1).isIs_anonymous() && !UserHelper.getUserMobile(context).equals(list.get(position - 1).getUser().getMobile())) {
                        return; // an anonymous post does not lead to its author, as its avatar does not
                    }
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        Personal2HomeActivity.start(v.getContext(), list.get(position - 1).getUser().getMobile());
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "10");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });
                ((HuZhuHolder) holder).create_at.setText("" + list.get(position - 1).getRecommend_time());
                ((HuZhuHolder) holder).bb_tv.setText(list.get(position - 1).getNum_energy() + "");
                ((HuZhuHolder) holder).znl_tv.setText(list.get(position - 1).getNum_hug() + "");
                ((HuZhuHolder) holder).pl_tv.setText(list.get(position - 1).getNum_comment() + "");

                // Same 20-comment threshold for the general layout's full-comments link.
                if (list.get(position - 1).getNum_comment() > 20) {
                    ((HuZhuHolder) holder).tv_all_pinglun.setVisibility(View.VISIBLE);
                } else {
                    ((HuZhuHolder) holder).tv_all_pinglun.setVisibility(View.GONE);
                }
                // The feeling icon comes from MoodUtils.getResId for the feeling text and is
                // hidden when there is none.
                if (!TextUtils.isEmpty(list.get(position - 1).getFeeling())) {
                    ((HuZhuHolder) holder).img_xinqing.setVisibility(View.VISIBLE);
                    ((HuZhuHolder) holder).img_xinqing.setImageResource(MoodUtils.getResId(list.get(position - 1).getFeeling()));
                } else {
                    ((HuZhuHolder) holder).img_xinqing.setVisibility(View.GONE);
                }

                // getFeelingNumber must be numeric text such as "65": Float.parseFloat turns it
                // into 65.0 for the ring and the label reads "65%". Non-numeric text makes
                // parseFloat throw NumberFormatException.
                if (TextUtils.isEmpty(list.get(position - 1).getFeelingNumber())) {
                    ((HuZhuHolder) holder).annularChartView.setVisibility(View.GONE);
                } else {
                    ((HuZhuHolder) holder).annularChartView.setVisibility(View.VISIBLE);

                    ((HuZhuHolder) holder).annularChartView.setOnTouchListener(new View.OnTouchListener() {
                        // The ring is display-only: this listener stops the parent from
                        // intercepting and returns true, so the CircleSeekBar's own touch handling
                        // never runs and drags do not change its value.
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            ((HuZhuHolder) holder).annularChartView.getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    });
                    ((HuZhuHolder) holder).annularChartView.setCurProcess(Float.parseFloat(list.get(position - 1).getFeelingNumber()));
                    ((HuZhuHolder) holder).tv_bar.setText(list.get(position - 1).getFeelingNumber() + "%");
                    if (!TextUtils.isEmpty(list.get(position - 1).getFeeling())) {
                        ((HuZhuHolder) holder).img_xinqing.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).img_xinqing.setImageResource(MoodUtils.getResId(list.get(position - 1).getFeeling()));
                    } else {
                        ((HuZhuHolder) holder).img_xinqing.setVisibility(View.GONE);
                    }
                }

                //当前是匿名 且分页匿名
                if (list.get(position - 1).isIs_anonymous()) {
                    ((HuZhuHolder) holder).guanzhu_ll.setVisibility(View.GONE);

                } else {
                    // The follow button hides for anonymous posts and for the viewer's own posts;
                    // otherwise its label and background reflect isIs_followed.
                    if (list.get(position - 1).getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                        ((HuZhuHolder) holder).guanzhu_ll.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).guanzhu_ll.setVisibility(View.VISIBLE);
                        if (list.get(position - 1).isIs_followed() == true) {
                            ((HuZhuHolder) holder).guanzhu_ll.setBackgroundResource(R.drawable.bg_radius_3_line2_31c5ca);
                            ((HuZhuHolder) holder).guanzhu_tv.setText("已关注");
                            ((HuZhuHolder) holder).guanzhu_tv.setTextColor(0xff31c5ca);
                            ((HuZhuHolder) holder).guanzhu_img.setVisibility(View.GONE);
                        } else {
                            ((HuZhuHolder) holder).guanzhu_ll.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                            ((HuZhuHolder) holder).guanzhu_tv.setText("关注");
                            ((HuZhuHolder) holder).guanzhu_tv.setTextColor(0xffffffff);
                            ((HuZhuHolder) holder).guanzhu_img.setVisibility(View.GONE);
                        }
                    }
                }
                ((HuZhuHolder) holder).guanzhu_ll.setOnClickListener(v -> {
                    // Same label-driven follow and unfollow as the group-note layout, with
                    // FollowGuanZhuListenerAlt attached to the confirmation dialog.
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (((HuZhuHolder) holder).guanzhu_tv.getText().equals("已关注")) {
                            ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("确定不再关注？");
                            confirmGuanZhuDialogFragment.show(fragmentManager, "guanzhu");
                            // As in the group-note layout, the dialog listener gets the adapter
                            // position rather than the list index.
                            confirmGuanZhuDialogFragment.setGuanZhuListener(new FollowGuanZhuListenerAlt(this, position, confirmGuanZhuDialogFragment));

                        } else if (((HuZhuHolder) holder).guanzhu_tv.getText().equals("关注")) {
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            followUser(position - 1);
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                // A voice clip shows the audio row labelled with its length, so a getVoice_size()
                // of 12 reads "12s".
                if (!TextUtils.isEmpty(list.get(position - 1).getVoice())) {
                    ((HuZhuHolder) holder).audio_rl.setVisibility(View.VISIBLE);
                    //音频 =================================
                    ((HuZhuHolder) holder).audio_tv.setText(list.get(position - 1).getVoice_size() + "s");
                } else {
                    ((HuZhuHolder) holder).audio_rl.setVisibility(View.GONE);
                }
                ((HuZhuHolder) holder).audio_rl.setOnClickListener(v -> {
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    if (!TextUtils.isEmpty(list.get(position - 1).getVoice())) {
                        // All rows share MediaPlayerHelper's single player: if anything is
                        // playing, this tap stops it and resets this row's icon rather than
                        // switching to this row's clip.
                        MediaPlayer audioPlay = MediaPlayerHelper.getInstance().getMediaPlayer();
                        if (audioPlay != null && !audioPlay.isPlaying()) {
                            //播放动画
                            ((HuZhuHolder) holder).audio_img.setImageResource(R.mipmap.ic_audio3);
                            // Starts the clip and registers a status listener; each play replaces
                            // the helper's listener, so only the latest row's icon is restored on
                            // completion.
                            MediaPlayerHelper.getInstance().playUrl(context, list.get(position - 1).getVoice(), false);
                            MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                                @Override
                                public void onStatusonStatusCallbackNext(final MediaPlayerHelper.CallBackState status, final Object... args) {
                                    // Only COMPLETE puts ic_audio2 back; other states leave the
                                    // playing icon.
                                    if (status == MediaPlayerHelper.CallBackState.COMPLETE) {
                                        ((HuZhuHolder) holder).audio_img.setImageResource(R.mipmap.ic_audio2);
                                    }
                                }
                            });
                        } else {
                            ((HuZhuHolder) holder).audio_img.setImageResource(R.mipmap.ic_audio2);
                            //停止播放
                            MediaPlayerHelper.getInstance().stop();
                        }
                    }
                });

                ((HuZhuHolder) holder).menu.setOnClickListener(v -> {
                    // Opens the bottom menu for this post's list index.
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    showWindow(position - 1);
                });

                // The title is written to both title and title_new; only title's visibility
                // follows it here.
                if (!TextUtils.isEmpty(list.get(position - 1).getTitle())) {
                    ((HuZhuHolder) holder).title.setVisibility(View.VISIBLE);
                    ((HuZhuHolder) holder).title.setText("" + list.get(position - 1).getTitle());
                    ((HuZhuHolder) holder).title_new.setText("" + list.get(position - 1).getTitle());
                } else {
                    ((HuZhuHolder) holder).title.setVisibility(View.GONE);
                }

                ((HuZhuHolder) holder).xqdk_llyt.setVisibility(View.GONE);
                ((HuZhuHolder) holder).xqdk_iv.setVisibility(View.GONE);

                // Mood posts replace title and body with the mood card: feeling icon with a
                // default, moods joined by "、", influencer tags and a two-line collapsible text.
                if ("mood".equals(list.get(position - 1).getType())) {
                    ((HuZhuHolder) holder).title.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).content.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).xqdk_llyt.setVisibility(View.VISIBLE);
                    ((HuZhuHolder) holder).xqdk_iv.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).xqdk_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MoodCheckActivity.start(context, "1");
                        }
                    });
                    // An empty icon URL is passed as "" together with the default head drawable as
                    // GlideUtil's fallback argument.
                    GlideUtil.setImage(((HuZhuHolder) holder).feeling_iv, TextUtils.isEmpty(list.get(position - 1).getExternal().getFeeling().getIcon()) ? "" : list.get(position - 1).getExternal().getFeeling().getIcon(), R.drawable.mine_detaful_head);
                    // Builds the mood list with a trailing separator that the setText below
                    // strips: ["calm", "tired"] gives "calm、tired、" and then "calm、tired"; no
                    // moods gives "".
                    String tag = "";
                    for (String moods : list.get(position - 1).getExternal().getMoods()) {
                        tag += moods + "、";
                    }
                    ((HuZhuHolder) holder).moods_tv.setText(tag.isEmpty() ? "" : tag.substring(0, tag.length() - 1));

                    // The TagAdapter turns each influencer string into one tag of the flow layout.
                    final LayoutInflater mInflater1 = LayoutInflater.from(context);
                    ((HuZhuHolder) holder).mTabMoodThingLayout.setAdapter(new TagAdapter<String>(list.get(position - 1).getExternal().getInfluencers()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Inflated with attachToRoot false, so the TagAdapter machinery adds
                            // the returned view to the layout.
                            TextView textView1 = (TextView) mInflater1.inflate(R.layout.tv_tab,
                                    ((HuZhuHolder) holder).mTabMoodThingLayout, false);
                            textView1.setText(s);
                            return textView1;
                        }

                        @Override
                        public boolean setSelected(int position, String t) {
                            // Only an empty tag string starts out selected.
                            return t.equals("");
                        }
                    });

                    ((HuZhuHolder) holder).content_tv.setText(list.get(position - 1).getExternal().getContent());
                    ((HuZhuHolder) holder).content_tv.post(new Runnable() {
                        // Runs after layout, when getLineCount is known (before layout it is 0):
                        // text over two lines is clamped to two with the expand link shown;
                        // shorter text is shown in full with both links hidden.
                        @Override
                        public void run() {
                            int lineCount = ((HuZhuHolder) holder).content_tv.getLineCount();
                            if (lineCount > 2) {
                                flag = true;
                                ((HuZhuHolder) holder).content_tv.setLines(2);
                                ((HuZhuHolder) holder).mTvPutaway1.setVisibility(View.GONE);
                                ((HuZhuHolder) holder).mTvExpand1.setVisibility(View.VISIBLE);
                            } else {
                                flag = false;
                                ((HuZhuHolder) holder).content_tv.setEllipsize(null);
                                ((HuZhuHolder) holder).content_tv.setSingleLine(flag);
                                ((HuZhuHolder) holder).mTvExpand1.setVisibility(View.GONE);
                                ((HuZhuHolder) holder).mTvPutaway1.setVisibility(View.GONE);
                            }
                        }
                    });
                    ((HuZhuHolder) holder).mTvExpand1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Expanding relies on setSingleLine(false) lifting the cap that
                            // setLines(2) set, then swaps the expand link for the collapse link.
                            flag = false;
                            ((HuZhuHolder) holder).content_tv.setEllipsize(null);
                            ((HuZhuHolder) holder).content_tv.setSingleLine(flag);
                            ((HuZhuHolder) holder).mTvExpand1.setVisibility(View.GONE);
                            ((HuZhuHolder) holder).mTvPutaway1.setVisibility(View.VISIBLE);
                        }
                    });
                    ((HuZhuHolder) holder).mTvPutaway1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collapsing reapplies the two-line clamp and brings the expand link
                            // back.
                            flag = true;
                            ((HuZhuHolder) holder).content_tv.setLines(2);
                            ((HuZhuHolder) holder).mTvPutaway1.setVisibility(View.GONE);
                            ((HuZhuHolder) holder).mTvExpand1.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // Non-mood posts with text show the plain layout; template posts further down
                    // switch to the template layout even after this branch ran.
                    if (!TextUtils.isEmpty(list.get(position - 1).getContent())) {
                        ((HuZhuHolder) holder).content.setTag(position - 1);
                        ((HuZhuHolder) holder).content.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).rcy_muban_edit.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).img_note_bg.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).layout_biaoti_neirong.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).layout_biaoti_neirong_new.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).content.setText(list.get(position - 1).getContent());
                        ((HuZhuHolder) holder).content.post(new Runnable() {

                            @Override
                            public void run() {
                                // Same measure-after-layout approach with a four-line limit; short
                                // text gets setLines(1) then setMaxLines(4), leaving a minimum of
                                // one line and a maximum of four, so three lines of text show as
                                // three lines.
                                int lineCount = ((HuZhuHolder) holder).content.getLineCount();
                                if (lineCount > 4) {
                                    flag = true;
                                    ((HuZhuHolder) holder).content.setLines(4);
                                    ((HuZhuHolder) holder).mTvPutaway.setVisibility(View.GONE);
                                    ((HuZhuHolder) holder).mTvExpand.setVisibility(View.VISIBLE);
                                } else {
                                    flag = false;
                                    ((HuZhuHolder) holder).content.setEllipsize(null);
                                    ((HuZhuHolder) holder).content.setSingleLine(flag);
                                    ((HuZhuHolder) holder).content.setLines(1);
                                    ((HuZhuHolder) holder).content.setMaxLines(4);
                                    ((HuZhuHolder) holder).mTvExpand.setVisibility(View.GONE);
                                    ((HuZhuHolder) holder).mTvPutaway.setVisibility(View.GONE);
                                }
                            }
                        });
                        ((HuZhuHolder) holder).mTvExpand.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                flag = false;
                                ((HuZhuHolder) holder).content.setEllipsize(null);
                                ((HuZhuHolder) holder).content.setSingleLine(flag);
                                ((HuZhuHolder) holder).mTvExpand.setVisibility(View.GONE);
                                ((HuZhuHolder) holder).mTvPutaway.setVisibility(View.VISIBLE);
                            }
                        });
                        ((HuZhuHolder) holder).mTvPutaway.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                flag = true;
                                ((HuZhuHolder) holder).content.setLines(4);
                                ((HuZhuHolder) holder).mTvPutaway.setVisibility(View.GONE);
                                ((HuZhuHolder) holder).mTvExpand.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        ((HuZhuHolder) holder).content.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).content.setText("");
                    }
                    ((HuZhuHolder) holder).content.setTextIsSelectable(true);
                    ((HuZhuHolder) holder).content.setOnClickListener(v -> {
                        // Body taps mirror the whole-card tap: close the keyboard first, otherwise
                        // check the network and open the post detail.
                        if (PreferenceManager.getInstance().getLogin()) {
                            if (KeyboardUtils.isSoftInputVisible(activity)) {
                                KeyboardUtils.hideSoftInput(activity);
                                if (keyBoardCLickListener != null) {
                                    keyBoardCLickListener.keyboard();
                                }
                            } else {
                                // Without a network the tap only shows a toast and the detail is
                                // not opened.
                                if (!NetworkUtils.getNetworkStatus(context)) {
                                    com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                                    return;
                                }
                                ((HuZhuHolder) holder).content.setTextIsSelectable(false);

                                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                                // Text selection was switched off just before this start call and
                                // is switched back on straight after it.
                                activity.startActivityForResult(new Intent(context, DTDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                                ((HuZhuHolder) holder).content.setTextIsSelectable(true);
                                HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                map.put("kid", "12");
                                AppNetApi.getMaiDian(map, null);
                            }
                        } else {
                            AppUtils.getLogin(activity);
                        }
                    });
                    // Template posts (a non-empty getTem_content) hide the plain body and the
                    // expand links and show the template list over a note background.
                    if (list.get(position - 1).getTem_content() != null && list.get(position - 1).getTem_content().size() > 0) {
                        ((HuZhuHolder) holder).mTvPutaway.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).mTvExpand.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).layout_biaoti_neirong.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).layout_biaoti_neirong_new.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).rcy_muban_edit.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).img_note_bg.setVisibility(View.VISIBLE);
                        // mode "3" adds the practice badge, subtitle and day count on the writing
                        // background; other modes use the template background and hide those
                        // three.
                        if (list.get(position - 1).getMode().equals("3")) {
                            ((HuZhuHolder) holder).img_note_bg.setBackground(context.getResources().getDrawable(R.drawable.icon_shuxie_bg));
                            ((HuZhuHolder) holder).img_lianxi_note.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_subTitle.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).tv_subTitle.setText("" + list.get(position - 1).subTitle);
                            ((HuZhuHolder) holder).layout_time.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).tv_time.setText("" + list.get(position - 1).dayNum);
                        } else {
                            ((HuZhuHolder) holder).img_note_bg.setBackground(context.getResources().getDrawable(R.drawable.icon_note_muban));
                            ((HuZhuHolder) holder).img_lianxi_note.setVisibility(View.GONE);
                            ((HuZhuHolder) holder).layout_subTitle.setVisibility(View.GONE);
                            ((HuZhuHolder) holder).layout_time.setVisibility(View.GONE);
                        }

                        ((HuZhuHolder) holder).content.setVisibility(View.GONE);
                        // The template adapter is given the activity rather than context.
                        diaryMuBanHuDongAdapter = new DiaryMuBanHuDongAdapter(activity, list.get(position - 1).getTem_content());
                        ((HuZhuHolder) holder).rcy_muban_edit.setAdapter(diaryMuBanHuDongAdapter);
                    } else {
                        ((HuZhuHolder) holder).rcy_muban_edit.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).img_note_bg.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).layout_subTitle.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).layout_time.setVisibility(View.GONE);
                    }
                }

                if (list.get(position - 1).isIs_hug()) {
                    int id = ImageUtils.getResource(context, "like1");
                    ((HuZhuHolder) holder).znl_img.setImageResource(id);
                    ((HuZhuHolder) holder).znl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    int id = ImageUtils.getResource(context, "like01");
                    ((HuZhuHolder) holder).znl_img.setImageResource(id);
                    ((HuZhuHolder) holder).znl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                }

                // Energy state drives the energy icon and the colour of bb_tv.
                if (list.get(position - 1).isEnergy_given()) {
                    ((HuZhuHolder) holder).bb_img.setImageResource(R.drawable.ic_yb_yes_3);
                    ((HuZhuHolder) holder).bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    ((HuZhuHolder) holder).bb_img.setImageResource(R.drawable.ic_yb_3);
                    ((HuZhuHolder) holder).bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));

                }
                if (list.get(position - 1).isHave_my_comment()) {
                    ((HuZhuHolder) holder).pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                    ((HuZhuHolder) holder).pl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    ((HuZhuHolder) holder).pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                    ((HuZhuHolder) holder).pl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                }

                //图片 ================
                if (list.get(position - 1).getImages() == null || list.get(position - 1).getImages().size() < 1) {
                    ((HuZhuHolder) holder).img1.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).girdview.setVisibility(View.GONE);
                } else if (list.get(position - 1).getImages().size() > 1) {
                    ((HuZhuHolder) holder).img1.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).girdview.setVisibility(View.VISIBLE);
                    // Images: none hides both views; more than one fills the grid through
                    // ImgAdaapter, so three URLs give a three-cell grid; exactly one goes to img1
                    // through GlideUtil.loadImg with the same argument 10 that grid cells use.
                    ImgAdaapter adaapter = new ImgAdaapter(context, list.get(position - 1).getImages());
                    ((HuZhuHolder) holder).girdview.setAdapter(adaapter);
                } else {
                    // The single URL is loaded only when non-empty.
                    if (!TextUtils.isEmpty(list.get(position - 1).getImages().get(0))) {
                        GlideUtil.loadImg(context, list.get(position - 1).getImages().get(0), 10, ((HuZhuHolder) holder).img1);
                    }
                    ((HuZhuHolder) holder).img1.setVisibility(View.VISIBLE);
                    ((HuZhuHolder) holder).girdview.setVisibility(View.GONE);
                }

                ((HuZhuHolder) holder).znl_llyt.setOnClickListener(v -> {
                    // Same hug toggle as the group-note layout, without pausing header audio.
                    if (PreferenceManager.getInstance().getLogin()) {
                        EventBus.getDefault().post(new UpdateBubbleEvent(0));
                        boolean isSelf = UserHelper.getUserMobile(context).equals(list.get(position - 1).getUser().getMobile()) ? true : false;
                        InblogHug(position - 1, "mood".equals(list.get(position - 1).getType()) ? true : false);
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "6");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                ((HuZhuHolder) holder).pl_llyt.setOnClickListener(v -> {
                    // Hands the post and its current list index to the comment input host and logs
                    // kid 7.
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (edittextOnCLickListener != null) {
                            edittextOnCLickListener.edit(list.get(position - 1), ((HuZhuHolder) holder).getLayoutPosition() - 1);
                        }
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "7");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                ((HuZhuHolder) holder).img1.setOnClickListener(v -> {
                    // Opens the image viewer at the first image; a grid tap opens it at the tapped
                    // index.
                    showImg(list.get(position - 1).getImages(), 0);
                });

                ((HuZhuHolder) holder).girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        showImg(list.get(position - 1).getImages(), i);
                    }
                });

                ((HuZhuHolder) holder).rootview.setOnClickListener(v -> {
                    // Whole-card tap: keyboard first, then UpdateBubbleEvent(0), then the network
                    // check before the post detail opens for result 1007.
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (KeyboardUtils.isSoftInputVisible(activity)) {
                            KeyboardUtils.hideSoftInput(activity);
                            if (keyBoardCLickListener != null) {
                                keyBoardCLickListener.keyboard();
                            }
                        } else {
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            if (!NetworkUtils.getNetworkStatus(context)) {
                                com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                                return;
                            }
                            activity.startActivityForResult(new Intent(context, DTDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "12");
                            AppNetApi.getMaiDian(map, null);
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                //自述=====================================
                if (list.get(position - 1).getTemplate() != null) {
                    // mode "3" shows the template title as "#title" on a teal chip with 4 dp
                    // padding and no icon; other modes need both small_icon and title, and clear
                    // the chip background and padding a recycled mode-3 row may have left.
                    if (list.get(position - 1).getMode().equals("3")) {
                        if (!TextUtils.isEmpty(list.get(position - 1).getTemplate().title)) {
                            ((HuZhuHolder) holder).layout_m.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).img_m.setVisibility(View.GONE);
                            ((HuZhuHolder) holder).tv_m.setText("#" + list.get(position - 1).getTemplate().title);
                            ((HuZhuHolder) holder).tv_m.setBackgroundResource(R.drawable.bg_31c5ca_2_1);
                            ((HuZhuHolder) holder).tv_m.setPadding(DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4));
                        } else {
                            ((HuZhuHolder) holder).layout_m.setVisibility(View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(list.get(position - 1).getTemplate().small_icon) && !TextUtils.isEmpty(list.get(position - 1).getTemplate().title)) {
                            ((HuZhuHolder) holder).layout_m.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(list.get(position - 1).getTemplate().small_icon)) {
                                ((HuZhuHolder) holder).img_m.setVisibility(View.GONE);
                            } else {
                                ((HuZhuHolder) holder).img_m.setVisibility(View.VISIBLE);
                                GlideUtil.setImage(context, ((HuZhuHolder) holder).img_m, list.get(position - 1).getTemplate().small_icon);
                            }
                            ((HuZhuHolder) holder).tv_m.setText(list.get(position - 1).getTemplate().title);
                            ((HuZhuHolder) holder).tv_m.setBackground(null);
                            ((HuZhuHolder) holder).tv_m.setPadding(0, 0, 0, 0);
                        } else {
                            ((HuZhuHolder) holder).layout_m.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((HuZhuHolder) holder).layout_m.setVisibility(View.GONE);
                }

                ((HuZhuHolder) holder).layout_m.setOnClickListener(v -> {
                    // The template tag opens the practice plan list only for mode "3"; taps on
                    // other modes do nothing.
                    if (list.get(position - 1).getMode().equals("3")) {
                        PlanByTypeActivity.start(context, "练习计划", "100");
                    }
                });

                // Same rule as the group-note result tag: hidden when the text is empty or the
                // post is anonymous.
                if (TextUtils.isEmpty(list.get(position - 1).getUser().getQue_mbti())) {
                    ((HuZhuHolder) holder).tv_result.setVisibility(View.GONE);
                } else {
                    if (list.get(position - 1).isIs_anonymous()) {//当前是匿名 且分页匿名
                        ((HuZhuHolder) holder).tv_result.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).tv_result.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).tv_result.setText("" + list.get(position - 1).getUser().getQue_mbti());
                    }
                }

                //点赞 ============
                if (list.get(position - 1).getHugs() == null || list.get(position - 1).getHugs().size() == 0) {
                    ((HuZhuHolder) holder).layout_dianzan.setVisibility(View.GONE);
                } else {
                    ((HuZhuHolder) holder).layout_dianzan.setVisibility(View.VISIBLE);
                    // Hug names for the general layout, rebuilt on every bind.
                    showTagView(((HuZhuHolder) holder).search_history, list.get(position - 1).getHugs());
                }

                //评论=================
                pingLunShowAdapter = new PingLunShowAdapter(context, list.get(position - 1).getComments(), list.get(position - 1).isIs_anonymous(), list.get(position - 1).getUser().getMobile(), activity.getSupportFragmentManager());
                LinearLayoutManager manager = new LinearLayoutManager(context);
                //把manager放入recyclerview容器中
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((HuZhuHolder) holder).rcy_item_pinglun.setLayoutManager(manager);
                //把创建的adapter挂载到recyclerview容器上
                ((HuZhuHolder) holder).rcy_item_pinglun.setAdapter(pingLunShowAdapter);
                // General posts open DTDetailActivity rather than the group-note detail, after the
                // same network check as the card tap.
                pingLunShowAdapter.setPingLunOnClickListener(new PingLunShowAdapter.PingLunOnClickListener() {
                    @Override
                    public void pinglun(int pos1) {
                        if (PreferenceManager.getInstance().getLogin()) {
                            pauseMediaplay();
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            if (!NetworkUtils.getNetworkStatus(context)) {
                                com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                                return;
                            }
                            activity.startActivityForResult(new Intent(context, DTDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "12");
                            AppNetApi.getMaiDian(map, null);
                        } else {
                            AppUtils.getLogin(activity);
                        }

                    }
                });
                pingLunShowAdapter.setPingLunDeleteListener(new PingLunShowAdapter.PingLunDeleteListener() {
                    @Override
                    public void delete(String id) {
                        // Comment deletion goes through the same deletePingLun path as the
                        // group-note layout.
                        deletePingLun(id, position - 1, list.get(position - 1));
                    }
                });

                ((HuZhuHolder) holder).tv_all_pinglun.setOnClickListener(v -> {
                    // Header audio is paused before the network check, so a failed check still
                    // stops playback.
                    if (PreferenceManager.getInstance().getLogin()) {
                        EventBus.getDefault().post(new UpdateBubbleEvent(0));
                        pauseMediaplay();
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        activity.startActivityForResult(new Intent(context, DTDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "12");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });

                // Rows without video hide the player, cover and play icon; with video the play
                // icon shows, the cover loads when there is one, and taps hand the video string to
                // playVideoOnCickListener.
                if (TextUtils.isEmpty(list.get(position - 1).getVideo())) {
                    ((HuZhuHolder) holder).jzVideoPlayerStandard.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).img_fengmian.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).img_play.setVisibility(View.GONE);
                } else {
                    ((HuZhuHolder) holder).img_play.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(list.get(position - 1).getVideo_cover())) {
                        ((HuZhuHolder) holder).img_fengmian.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).img_fengmian.setVisibility(View.VISIBLE);
                        GlideUtil.loadImg(context, list.get(position - 1).getVideo_cover(), 10, ((HuZhuHolder) holder).img_fengmian);
                    }
                    // A listener registered after this bind is picked up on the next bind.
                    if (playVideoOnCickListener != null) {
                        ((HuZhuHolder) holder).img_play.setOnClickListener(v -> {
                            playVideoOnCickListener.playPath(list.get(position - 1).getVideo());
                        });
                    }
                }
                // A questionnaire with a name shows the assessment link labelled with that name; a
                // null questionnaire or an empty name hides it.
                if (list.get(position - 1).getQuestionnaire() != null) {//测评的图文
                    if (!TextUtils.isEmpty(list.get(position - 1).getQuestionnaire().name)) {
                        ((HuZhuHolder) holder).layout_ceping.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(list.get(position - 1).getQuestionnaire().name)) {
                            ((HuZhuHolder) holder).tv_link.setText(TextUtils.isEmpty(list.get(position - 1).getQuestionnaire().name) ? "测评链接" : "" + list.get(position - 1).getQuestionnaire().name);
                        } else {
                            ((HuZhuHolder) holder).tv_link.setText("测评链接");
                        }

                        ((HuZhuHolder) holder).layout_ceping.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the assessment intro with id, name and image as text, type
                                // "2", and empty userPlanId and scheduelPlanId.
                                Intent intent = new Intent(activity, EvaIntroduceActivity.class);
                                intent.putExtra("id", "" + list.get(position - 1).getQuestionnaire().id);
                                intent.putExtra("name", "" + list.get(position - 1).getQuestionnaire().name);
                                intent.putExtra("image", "" + list.get(position - 1).getQuestionnaire().imageLink);
                                intent.putExtra("userPlanId", "");
                                intent.putExtra("type", "2");
                                intent.putExtra("scheduelPlanId", "");
                                activity.startActivity(intent);
                            }
                        });
                    } else {
                        ((HuZhuHolder) holder).layout_ceping.setVisibility(View.GONE);
                    }
                } else {
                    ((HuZhuHolder) holder).layout_ceping.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof HeaderViewHolder) {
            //测评
            ((HeaderViewHolder) holder).layout_cp.setOnClickListener(v -> {
                // Four shortcut tiles: each is login-gated, opens its screen with
                // overridePendingTransition(0, 0) so no transition animation plays, and logs its
                // own kid (15 for assessments, 8 diary, 2 SelfRightActivity, 17 radio).
                if (PreferenceManager.getInstance().getLogin()) {
                    Intent intent = new Intent(activity, TestHomeActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                    map.put("kid", "15");
                    AppNetApi.getMaiDian(map, null);
                } else {
                    AppUtils.getLogin(activity);
                }

            });

            //日记
            ((HeaderViewHolder) holder).layout_riji.setOnClickListener(v -> {
                if (PreferenceManager.getInstance().getLogin()) {
                    // DiaryHomeActivity is started with type "1".
                    activity.startActivity(new Intent(activity, DiaryHomeActivity.class).putExtra("type", "1"));
                    activity.overridePendingTransition(0, 0);
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                    map.put("kid", "8");
                    AppNetApi.getMaiDian(map, null);
                } else {
                    AppUtils.getLogin(activity);
                }

            });
            //心灵花
            ((HeaderViewHolder) holder).layout_xzh.setOnClickListener(v -> {
                if (PreferenceManager.getInstance().getLogin()) {
                    activity.startActivity(new Intent(activity, SelfRightActivity.class));
                    activity.overridePendingTransition(0, 0);
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                    map.put("kid", "2");
                    AppNetApi.getMaiDian(map, null);
                } else {
                    AppUtils.getLogin(activity);
                }

            });
            //电台
            ((HeaderViewHolder) holder).layout_dt.setOnClickListener(v -> {
                if (PreferenceManager.getInstance().getLogin()) {
                    activity.startActivity(new Intent(activity, RadioStationActivity.class));
                    activity.overridePendingTransition(0, 0);
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                    map.put("kid", "17");
                    AppNetApi.getMaiDian(map, null);
                } else {
                    AppUtils.getLogin(activity);
                }

            });

            // Every consultant card reads consultants.get(0) to get(2), so the list must hold at
            // least three entries or List.get throws IndexOutOfBoundsException.
            if (mainHeaderBean != null) {
                //聊漪
                ((HeaderViewHolder) holder).layout_more_liaoyu.setOnClickListener(v -> {
                    // The more button stops all three voices, puts every card back to its static
                    // voice icon and opens the consultant list, logging kid 22.
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        activity.startActivity(new Intent(activity, ConsultantListHomeActivity.class));
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "22");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });

                //聊漪1
                ((HeaderViewHolder) holder).name_one.setText("" + mainHeaderBean.data.pourout.consultants.get(0).name);
                // The gender text "男" styles a card teal (#31C5CA) and any other value pink
                // (#F598A3); the same test picks the voice icon and the backgrounds further down.
                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).tv_sex_age_one.setBackground(context.getResources().getDrawable(R.drawable.bg_dcf5f6_3));
                    ((HeaderViewHolder) holder).tv_sex_age_one.setTextColor(Color.parseColor("#31C5CA"));
                    ((HeaderViewHolder) holder).tv_sex_age_one.setText(mainHeaderBean.data.pourout.consultants.get(0).gender + " " + mainHeaderBean.data.pourout.consultants.get(0).age);
                } else {
                    ((HeaderViewHolder) holder).tv_sex_age_one.setText(mainHeaderBean.data.pourout.consultants.get(0).gender + " " + mainHeaderBean.data.pourout.consultants.get(0).age);
                    ((HeaderViewHolder) holder).tv_sex_age_one.setBackground(context.getResources().getDrawable(R.drawable.bg_ffedef_3));
                    ((HeaderViewHolder) holder).tv_sex_age_one.setTextColor(Color.parseColor("#F598A3"));
                }

                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).img_sex_voice_one.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_man));
                } else {
                    ((HeaderViewHolder) holder).img_sex_voice_one.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_male));
                }

                // On completion card one shows its static icon again and hides its gif. The
                // listener is replaced each time the header is bound, so it refers to the latest
                // header holder.
                mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ((HeaderViewHolder) holder).img_sex_voice_one.setImageDrawable(context.getResources().getDrawable(mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男") ? R.drawable.icon_voice_man : R.drawable.icon_voice_male));
                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);

                        // reset returns the player to idle and isPlayOne goes false, so the next
                        // voice tap takes the reset, setDataSource and prepareAsync path.
                        mp.reset();
                        isPlayOne = false;
                    }
                });
                // The animated gif stands in for the static icon while this card plays.
                Glide.with(activity).asGif().load(mainHeaderBean.data.pourout.consultants.get(0).voice_gif)
                        .into(((HeaderViewHolder) holder).img_sex_voice_gif_one);
                ((HeaderViewHolder) holder).img_sex_voice_gif_one.setOnClickListener(v -> {
                    // Tapping the gif pauses a playing voice and shows the static icon; otherwise
                    // it calls start() and switches card one to its gif while showing the other
                    // cards' static icons.
                    if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
                        mediaPlayer1.pause();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                    } else {
                        mediaPlayer1.start();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                    }
                });

                ((HeaderViewHolder) holder).img_sex_voice_one.setOnClickListener(v -> {
                    // Voice icon tap: the other two players are paused and their flags cleared
                    // first, so only one card plays at a time.
                    if (!PreferenceManager.getInstance().getLogin()) {
                        AppUtils.getLogin(activity);
                    } else if (!TextUtils.isEmpty(mainHeaderBean.data.pourout.consultants.get(0).voice)) { // a listener with no voice intro has nothing to play
                        if (mediaPlayer2 != null) {
                            if (mediaPlayer2.isPlaying()) { //判断是否正在播放
                                mediaPlayer2.pause();
                            }
                            isPlayTwo = false;
                        }
                        if (mediaPlayer3 != null) {
                            if (mediaPlayer3.isPlaying()) { //判断是否正在播放
                                mediaPlayer3.pause();
                            }
                            isPlayThree = false;
                        }
                        // For card one itself: a playing voice pauses; a false isPlayOne loads the
                        // source fresh; a true isPlayOne with nothing playing is a paused voice
                        // and resumes.
                        if (mediaPlayer1 != null) {
                            if (mediaPlayer1.isPlaying()) { //判断是否正在播放
                                mediaPlayer1.pause();
                            } else {
                                try {
                                    if (isPlayOne == false) {
                                        // reset is needed before setDataSource, because a player
                                        // that already had a source must be back in the idle state
                                        // to accept a new one.
                                        mediaPlayer1.reset();
                                        mediaPlayer1.setDataSource(mainHeaderBean.data.pourout.consultants.get(0).voice); //播放地址
                                        mediaPlayer1.setOnPreparedListener(mp -> {
                                            // The prepared callback arrives after isPlayOne is set
                                            // below; if another card or pauseMediaplay cleared the
                                            // flag meanwhile, the prepared voice stays silent.
                                            // Tapping card one and then card two before card one
                                            // buffers leaves card one prepared but not started.
                                            if (isPlayOne) {
                                                mp.start(); //开始
                                            }
                                        });
                                        // Returns at once; playback begins in the prepared
                                        // listener above.
                                        mediaPlayer1.prepareAsync();//缓冲
                                        isPlayOne = true;
                                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);

                                    } else {
                                        if (mediaPlayer1.isPlaying()) {
                                            mediaPlayer1.pause();
                                        } else {
                                            // Resumes a paused voice from where it stopped and
                                            // swaps only card one's icon and gif.
                                            mediaPlayer1.start();
                                            ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.GONE);
                                            ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } catch (IOException e) {
                                    // An IOException from setDataSource skips the flag and icon
                                    // changes that follow it, so the card stays in its static
                                    // state.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_jianjie_one.setBackground(context.getResources().getDrawable(R.drawable.bg_31c5ca_10_man));
                } else {
                    ((HeaderViewHolder) holder).layout_jianjie_one.setBackground(context.getResources().getDrawable(R.drawable.bg_f598a3_10));
                }

                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_type_one.setBackground(context.getResources().getDrawable(R.drawable.icon_man_type));
                    ((HeaderViewHolder) holder).tv_shenfen_one.setText("" + mainHeaderBean.data.pourout.consultants.get(0).role);
                    ((HeaderViewHolder) holder).tv_shenfen_one.setTextColor(Color.parseColor("#31C5CA"));
                } else {
                    ((HeaderViewHolder) holder).layout_type_one.setBackground(context.getResources().getDrawable(R.drawable.icon_male_type));
                    ((HeaderViewHolder) holder).tv_shenfen_one.setText("" + mainHeaderBean.data.pourout.consultants.get(0).role);
                    ((HeaderViewHolder) holder).tv_shenfen_one.setTextColor(Color.parseColor("#F598A3"));
                }

                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_top_one.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_f6fffd));
                } else {
                    ((HeaderViewHolder) holder).layout_top_one.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_fffafa));
                }

                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_waiceng_one.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_e2f4f5_3));
                } else {
                    ((HeaderViewHolder) holder).layout_waiceng_one.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_fff6f5_3));
                }

                ((HeaderViewHolder) holder).tv_con_money_one.setText("" + mainHeaderBean.data.pourout.consultants.get(0).price);
                ((HeaderViewHolder) holder).tv_listenerBase_one.setText("服务人次：" + mainHeaderBean.data.pourout.consultants.get(0).listenerBase);
                // Consultant photo loaded circle-cropped.
                GlideUtil.setImageCircle(context, ((HeaderViewHolder) holder).img_photo_one, mainHeaderBean.data.pourout.consultants.get(0).avatar);
                ((HeaderViewHolder) holder).include_one.setOnClickListener(v -> {
                    // Card tap: after the network check and kid 21 with the consultant's name, the
                    // viewer logs into the EMClient chat service with their mobile and the
                    // MD5.encrypt2md5 value of that mobile; on success groups and conversations
                    // load and the consultant screen opens.
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("name", "" + mainHeaderBean.data.pourout.consultants.get(0).name);
                        map.put("kid", "21");
                        AppNetApi.getMaiDian(map, null);
                        //登录环信
                        EMClient.getInstance().login(UserHelper.getUserMobile(context),
                                MD5.encrypt2md5(UserHelper.getUserMobile(context)), new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        // One fixed cid value opens ChatActivity directly; every
                                        // other cid opens ConsultantDetailsQingYuActivity with
                                        // cid, status, messages and offline_message extras.
                                        // Prefixing "" compares the text form of cid.
                                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(0).cid)){
                                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(0).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(0).status,mainHeaderBean.data.pourout.consultants.get(0).messages,mainHeaderBean.data.pourout.consultants.get(0).offline_messages);
                                        }else {
                                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(0).cid)
                                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(0).status)
                                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(0).messages)
                                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(0).offline_messages));
                                        }
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        //环信登录失败
                                        if (code == 200) { //已经登录过环信
                                            // Reusing onSuccess sends an existing session down the
                                            // same path as a fresh login.
                                            onSuccess();
                                            return;
                                        }
                                        // Other failures show a toast, posted to the UI thread
                                        // through runOnUiThread.
                                        activity.runOnUiThread(() -> com.bw.diary.im.chat.utils.ToastUtils.showToast("登录失败，请稍后重试"));
                                    }
                                });
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
                ((HeaderViewHolder) holder).layout_jianjie_one.setOnClickListener(v -> {
                    // Intro tap skips the chat login: the fixed cid logs a different event with
                    // kid 1 and name1 and opens ChatActivity, while other cids open the details
                    // screen without an event.
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }

                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(0).cid)){
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_healing_cl");
                            map.put("kid", "1");
                            map.put("name1", "" + mainHeaderBean.data.pourout.consultants.get(0).name);
                            AppNetApi.getMaiDian(map, null);
                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(0).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(0).status,mainHeaderBean.data.pourout.consultants.get(0).messages,mainHeaderBean.data.pourout.consultants.get(0).offline_messages);
                        }else {
                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(0).cid)
                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(0).status)
                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(0).messages)
                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(0).offline_messages));
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                //聊漪2
                ((HeaderViewHolder) holder).name_two.setText("" + mainHeaderBean.data.pourout.consultants.get(1).name);
                // Card two repeats card one's binding with consultants.get(1).
                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).tv_sex_age_two.setBackground(context.getResources().getDrawable(R.drawable.bg_dcf5f6_3));
                    ((HeaderViewHolder) holder).tv_sex_age_two.setTextColor(Color.parseColor("#31C5CA"));
                    ((HeaderViewHolder) holder).tv_sex_age_two.setText(mainHeaderBean.data.pourout.consultants.get(1).gender + " " + mainHeaderBean.data.pourout.consultants.get(1).age);
                } else {
                    ((HeaderViewHolder) holder).tv_sex_age_two.setText(mainHeaderBean.data.pourout.consultants.get(1).gender + " " + mainHeaderBean.data.pourout.consultants.get(1).age);
                    ((HeaderViewHolder) holder).tv_sex_age_two.setBackground(context.getResources().getDrawable(R.drawable.bg_ffedef_3));
                    ((HeaderViewHolder) holder).tv_sex_age_two.setTextColor(Color.parseColor("#F598A3"));
                }

                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).img_sex_voice_two.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_man));
                } else {
                    ((HeaderViewHolder) holder).img_sex_voice_two.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_male));
                }

                // Unlike card one, card two's completion restores the static icon of all three
                // cards and hides every gif before resetting player two.
                mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        mp.reset();
                        isPlayTwo = false;
                    }
                });
                Glide.with(activity).asGif().load(mainHeaderBean.data.pourout.consultants.get(1).voice_gif)
                        .into(((HeaderViewHolder) holder).img_sex_voice_gif_two);
                ((HeaderViewHolder) holder).img_sex_voice_gif_two.setOnClickListener(v -> {
                    // Gif tap for card two: pausing shows every static icon, resuming shows only
                    // card two's gif.
                    if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                        mediaPlayer2.pause();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                    } else {
                        mediaPlayer2.start();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                    }
                });

                ((HeaderViewHolder) holder).img_sex_voice_two.setOnClickListener(v -> {
                    // Voice tap for card two: pauses cards one and three and clears their flags,
                    // then handles its own player the way card one does.
                    if (!PreferenceManager.getInstance().getLogin()) {
                        AppUtils.getLogin(activity);
                    } else if (!TextUtils.isEmpty(mainHeaderBean.data.pourout.consultants.get(1).voice)) { // a listener with no voice intro has nothing to play
                        if (mediaPlayer1 != null) {
                            if (mediaPlayer1.isPlaying()) { //判断是否正在播放
                                mediaPlayer1.pause();
                            }
                            isPlayOne = false;
                        }

                        if (mediaPlayer3 != null) {
                            if (mediaPlayer3.isPlaying()) { //判断是否正在播放
                                mediaPlayer3.pause();
                            }
                            isPlayThree = false;
                        }

                        if (mediaPlayer2 != null) {
                            if (mediaPlayer2.isPlaying()) { //判断是否正在播放
                                mediaPlayer2.pause();
                            } else {
                                try {
                                    if (isPlayTwo == false) {
                                        mediaPlayer2.reset();
                                        mediaPlayer2.setDataSource(mainHeaderBean.data.pourout.consultants.get(1).voice); //播放地址
                                        mediaPlayer2.setOnPreparedListener(mp -> {
                                            // Starts only if isPlayTwo is still true when
                                            // buffering ends.
                                            if (isPlayTwo) {
                                                mp.start(); //开始
                                            }
                                        });
                                        mediaPlayer2.prepareAsync();//缓冲
                                        isPlayTwo = true;


                                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);

                                    } else {
                                        if (mediaPlayer2.isPlaying()) {
                                            mediaPlayer2.pause();
                                        } else {
                                            mediaPlayer2.start();
                                            ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.GONE);
                                            ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } catch (IOException e) {
                                    // On an IOException the icons stay as they were.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_type_two.setBackground(context.getResources().getDrawable(R.drawable.icon_man_type));
                    ((HeaderViewHolder) holder).tv_shenfen_two.setText("" + mainHeaderBean.data.pourout.consultants.get(1).role);
                    ((HeaderViewHolder) holder).tv_shenfen_two.setTextColor(Color.parseColor("#31C5CA"));
                } else {
                    ((HeaderViewHolder) holder).layout_type_two.setBackground(context.getResources().getDrawable(R.drawable.icon_male_type));
                    ((HeaderViewHolder) holder).tv_shenfen_two.setText("" + mainHeaderBean.data.pourout.consultants.get(1).role);
                    ((HeaderViewHolder) holder).tv_shenfen_two.setTextColor(Color.parseColor("#F598A3"));
                }
                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_jianjie_two.setBackground(context.getResources().getDrawable(R.drawable.bg_31c5ca_10_man));
                } else {
                    ((HeaderViewHolder) holder).layout_jianjie_two.setBackground(context.getResources().getDrawable(R.drawable.bg_f598a3_10));
                }

                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_top_two.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_f6fffd));
                } else {
                    ((HeaderViewHolder) holder).layout_top_two.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_fffafa));
                }

                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_waiceng_two.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_e2f4f5_3));
                } else {
                    ((HeaderViewHolder) holder).layout_waiceng_two.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_fff6f5_3));
                }

                ((HeaderViewHolder) holder).tv_con_money_two.setText("" + mainHeaderBean.data.pourout.consultants.get(1).price);
                ((HeaderViewHolder) holder).tv_listenerBase_two.setText("服务人次：" + mainHeaderBean.data.pourout.consultants.get(1).listenerBase);
                GlideUtil.setImageCircle(context, ((HeaderViewHolder) holder).img_photo_two, mainHeaderBean.data.pourout.consultants.get(1).avatar);

                ((HeaderViewHolder) holder).include_two.setOnClickListener(v -> {
                    // Same chat-login path as card one, for consultants.get(1).
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("name", "" + mainHeaderBean.data.pourout.consultants.get(1).name);
                        map.put("kid", "21");
                        AppNetApi.getMaiDian(map, null);
                        //登录环信
                        EMClient.getInstance().login(UserHelper.getUserMobile(context),
                                MD5.encrypt2md5(UserHelper.getUserMobile(context)), new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(1).cid)){
                                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(1).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(1).status,mainHeaderBean.data.pourout.consultants.get(1).messages,mainHeaderBean.data.pourout.consultants.get(1).offline_messages);
                                        }else {
                                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(1).cid)
                                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(1).status)
                                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(1).messages)
                                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(1).offline_messages));
                                        }
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        //环信登录失败
                                        if (code == 200) { //已经登录过环信
                                            onSuccess();
                                            return;
                                        }
                                        activity.runOnUiThread(() -> com.bw.diary.im.chat.utils.ToastUtils.showToast("登录失败，请稍后重试"));
                                    }
                                });
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
                ((HeaderViewHolder) holder).layout_jianjie_two.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        // This intro tap also stops all voices and resets the icons before routing
                        // like card one's intro.
                        pauseMediaplay();

                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(1).cid)){
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_healing_cl");
                            map.put("kid", "1");
                            map.put("name1", "" + mainHeaderBean.data.pourout.consultants.get(1).name);
                            AppNetApi.getMaiDian(map, null);
                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(1).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(1).status,mainHeaderBean.data.pourout.consultants.get(1).messages,mainHeaderBean.data.pourout.consultants.get(1).offline_messages);
                        }else {
                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(1).cid)
                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(1).status)
                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(1).messages)
                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(1).offline_messages));
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
                //聊漪3
                ((HeaderViewHolder) holder).name_three.setText("" + mainHeaderBean.data.pourout.consultants.get(2).name);
                // Card three binds consultants.get(2) the same way.
                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).tv_sex_age_three.setBackground(context.getResources().getDrawable(R.drawable.bg_dcf5f6_3));
                    ((HeaderViewHolder) holder).tv_sex_age_three.setTextColor(Color.parseColor("#31C5CA"));
                    ((HeaderViewHolder) holder).tv_sex_age_three.setText(mainHeaderBean.data.pourout.consultants.get(2).gender + " " + mainHeaderBean.data.pourout.consultants.get(2).age);
                } else {
                    ((HeaderViewHolder) holder).tv_sex_age_three.setText(mainHeaderBean.data.pourout.consultants.get(2).gender + " " + mainHeaderBean.data.pourout.consultants.get(2).age);
                    ((HeaderViewHolder) holder).tv_sex_age_three.setBackground(context.getResources().getDrawable(R.drawable.bg_ffedef_3));
                    ((HeaderViewHolder) holder).tv_sex_age_three.setTextColor(Color.parseColor("#F598A3"));
                }

                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).img_sex_voice_three.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_man));
                } else {
                    ((HeaderViewHolder) holder).img_sex_voice_three.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_male));
                }

                // Completion restores all three cards' static icons, hides the gifs and returns
                // player three to idle.
                mediaPlayer3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);

                        mp.reset();
                        isPlayThree = false;
                    }
                });

                Glide.with(activity).asGif().load(mainHeaderBean.data.pourout.consultants.get(2).voice_gif)
                        .into(((HeaderViewHolder) holder).img_sex_voice_gif_three);

                ((HeaderViewHolder) holder).img_sex_voice_gif_three.setOnClickListener(v -> {
                    // Gif tap toggles player three and shows only its gif while playing.
                    if (mediaPlayer3 != null && mediaPlayer3.isPlaying()) {
                        mediaPlayer3.pause();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                    } else {
                        mediaPlayer3.start();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.GONE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.VISIBLE);
                    }
                });

                ((HeaderViewHolder) holder).img_sex_voice_three.setOnClickListener(v -> {
                    // Voice tap for card three follows the same pause-the-others-then-toggle
                    // sequence.
                    if (!PreferenceManager.getInstance().getLogin()) {
                        AppUtils.getLogin(activity);
                    } else if (!TextUtils.isEmpty(mainHeaderBean.data.pourout.consultants.get(2).voice)) { // a listener with no voice intro has nothing to play
                        if (mediaPlayer1 != null) {
                            if (mediaPlayer1.isPlaying()) { //判断是否正在播放
                                mediaPlayer1.pause();
                            }
                            isPlayOne = false;
                        }
                        if (mediaPlayer2 != null) {
                            if (mediaPlayer2.isPlaying()) { //判断是否正在播放
                                mediaPlayer2.pause();
                            }
                            isPlayTwo = false;
                        }
                        if (mediaPlayer3 != null) {
                            if (mediaPlayer3.isPlaying()) { //判断是否正在播放
                                mediaPlayer3.pause();
                            } else {
                                try {
                                    if (isPlayThree == false) {
                                        mediaPlayer3.reset();
                                        mediaPlayer3.setDataSource(mainHeaderBean.data.pourout.consultants.get(2).voice); //播放地址
                                        mediaPlayer3.setOnPreparedListener(mp -> {
                                            // Keeps a voice that was cancelled while buffering
                                            // from starting.
                                            if (isPlayThree) {
                                                mp.start(); //开始
                                            }
                                        });
                                        mediaPlayer3.prepareAsync();//缓冲
                                        isPlayThree = true;


                                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.GONE);

                                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.VISIBLE);

                                    } else {
                                        if (mediaPlayer3.isPlaying()) {
                                            mediaPlayer3.pause();
                                        } else {
                                            mediaPlayer3.start();
                                            ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.GONE);
                                            ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_type_three.setBackground(context.getResources().getDrawable(R.drawable.icon_man_type));
                    ((HeaderViewHolder) holder).tv_shenfen_three.setText("" + mainHeaderBean.data.pourout.consultants.get(2).role);
                    ((HeaderViewHolder) holder).tv_shenfen_three.setTextColor(Color.parseColor("#31C5CA"));
                } else {
                    ((HeaderViewHolder) holder).layout_type_three.setBackground(context.getResources().getDrawable(R.drawable.icon_male_type));
                    ((HeaderViewHolder) holder).tv_shenfen_three.setText("" + mainHeaderBean.data.pourout.consultants.get(2).role);
                    ((HeaderViewHolder) holder).tv_shenfen_three.setTextColor(Color.parseColor("#F598A3"));
                }

                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_jianjie_three.setBackground(context.getResources().getDrawable(R.drawable.bg_31c5ca_10_man));
                } else {
                    ((HeaderViewHolder) holder).layout_jianjie_three.setBackground(context.getResources().getDrawable(R.drawable.bg_f598a3_10));
                }

                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_top_three.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_f6fffd));
                } else {
                    ((HeaderViewHolder) holder).layout_top_three.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_fffafa));
                }

                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_waiceng_three.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_e2f4f5_3));
                } else {
                    ((HeaderViewHolder) holder).layout_waiceng_three.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_fff6f5_3));
                }

                ((HeaderViewHolder) holder).tv_con_money_three.setText("" + mainHeaderBean.data.pourout.consultants.get(2).price);
                ((HeaderViewHolder) holder).tv_listenerBase_three.setText("服务人次：" + mainHeaderBean.data.pourout.consultants.get(2).listenerBase);
                GlideUtil.setImageCircle(context, ((HeaderViewHolder) holder).img_photo_three, mainHeaderBean.data.pourout.consultants.get(2).avatar);

                ((HeaderViewHolder) holder).include_three.setOnClickListener(v -> {
                    // Chat-login path for consultants.get(2).
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("name", "" + mainHeaderBean.data.pourout.consultants.get(2).name);
                        map.put("kid", "21");
                        AppNetApi.getMaiDian(map, null);
                        //登录环信
                        EMClient.getInstance().login(UserHelper.getUserMobile(context),
                                MD5.encrypt2md5(UserHelper.getUserMobile(context)), new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(2).cid)){
                                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(2).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(2).status,mainHeaderBean.data.pourout.consultants.get(2).messages,mainHeaderBean.data.pourout.consultants.get(2).offline_messages);
                                        }else {
                                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(2).cid)
                                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(2).status)
                                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(2).messages)
                                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(2).offline_messages));
                                        }
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        //环信登录失败
                                        if (code == 200) { //已经登录过环信
                                            onSuccess();
                                            return;
                                        }
                                        activity.runOnUiThread(() -> com.bw.diary.im.chat.utils.ToastUtils.showToast("登录失败，请稍后重试"));
                                    }
                                });
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
                ((HeaderViewHolder) holder).layout_jianjie_three.setOnClickListener(v -> {
                    // Intro tap for card three, routed the same way as card one's.
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(2).cid)){
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_healing_cl");
                            map.put("kid", "1");
                            map.put("name1", "" + mainHeaderBean.data.pourout.consultants.get(2).name);
                            AppNetApi.getMaiDian(map, null);
                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(2).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(2).status,mainHeaderBean.data.pourout.consultants.get(2).messages,mainHeaderBean.data.pourout.consultants.get(2).offline_messages);
                        }else {
                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(2).cid)
                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(2).status)
                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(2).messages)
                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(2).offline_messages));
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
            }

            // Group block: the icon from the header data, or the default drawable when it is
            // empty.
            if (mainHeaderBean != null) {
                //团辅
                if (!TextUtils.isEmpty(mainHeaderBean.data.group.icon)) {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_group_more, mainHeaderBean.data.group.icon);
                } else {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_group_more, R.drawable.common_detaful);
                }
                // A singlePrice of "", "0.0" or "0" gets the free badge; any other price, such as
                // "19.9", gets the paid badge.
                if (mainHeaderBean.data.group.free_group.singlePrice.equals("") || mainHeaderBean.data.group.free_group.singlePrice.equals("0.0") || mainHeaderBean.data.group.free_group.singlePrice.equals("0")) {
                    ((HeaderViewHolder) holder).img_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_main_mianfei));
                } else {
                    ((HeaderViewHolder) holder).img_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_main_fufei));

                }
                ((HeaderViewHolder) holder).tv_one.setText("" + mainHeaderBean.data.group.title);
                ((HeaderViewHolder) holder).tv_two.setText("" + mainHeaderBean.data.group.explain);
                ((HeaderViewHolder) holder).tv_zhuti.setText("" + mainHeaderBean.data.group.free_group.profile);
                ((HeaderViewHolder) holder).tv_date.setText("" + mainHeaderBean.data.group.free_group.timeStr);

                ((HeaderViewHolder) holder).layout_xinli_group.setOnClickListener(v -> {
                    // Opens SelfRightActivity with kid 14, resets every card to its static icon
                    // and pauses header audio.
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        activity.startActivity(new Intent(activity, SelfRightActivity.class));
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "14");
                        AppNetApi.getMaiDian(map, null);
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        pauseMediaplay();
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });

            }

            // Consult block: icon or the default drawable.
            if (mainHeaderBean != null) {
                //心理咨询
                if (!TextUtils.isEmpty(mainHeaderBean.data.consult.icon)) {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_xinlizixun, mainHeaderBean.data.consult.icon);
                } else {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_xinlizixun, R.drawable.common_detaful);
                }
                ((HeaderViewHolder) holder).layout_xinlizixun.setOnClickListener(v -> {
                    // Opens the consultant list, resets the voice icons, pauses audio and logs kid
                    // 20.
                    if (PreferenceManager.getInstance().getLogin()) {
                        activity.startActivity(new Intent(activity, ConsultantListActivity.class));
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        pauseMediaplay();
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "20");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });
            }

            // Training block: icon or the default drawable.
            if (mainHeaderBean != null) {
                //心理训练营
                if (!TextUtils.isEmpty(mainHeaderBean.data.training_camp.icon)) {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_xunlianying, mainHeaderBean.data.training_camp.icon);
                } else {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_xunlianying, R.drawable.common_detaful);
                }
                ((HeaderViewHolder) holder).layout_xunlianying.setOnClickListener(v -> {
                    // Opens the training screen with kid 19, then resets the voice icons and
                    // pauses audio.
                    if (PreferenceManager.getInstance().getLogin()) {
                        activity.startActivity(new Intent(activity, XunLianYingTrainActivity.class));
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "19");
                        AppNetApi.getMaiDian(map, null);

                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        pauseMediaplay();
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });
            }

        }
    }


    //抱抱：心情记录与动态调用不同的接口，再次点击为取消
    private void InblogHug(int i, boolean isMood) {
        // i is a list index; the guard stops on an empty list, and a non-empty list still needs i
        // below its size.
        if (list.size() < 1) {
            return;
        } else {
            if (isMood) {
                // Mood posts toggle through setMoodRecordLike with the external record id; other
                // posts through InblogHug with the blog id.
                AppNetApi.setMoodRecordLike(list.get(i).getExternal().getId(), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // A response is parsed only when it is non-empty and contains the text
                        // "result"; an unparsable body or a false result leaves the list
                        // untouched, and request failures are ignored.
                        if (!TextUtils.isEmpty(response) && response.contains("result")) {
                            BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                            if (bean == null) return;
                            if (bean.isResult()) {
                                Toast.makeText(context, bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                                // The hug count comes from the server's num, the liked flag is
                                // flipped locally, and every row is rebound.
                                list.get(i).setNum_hug(bean.getNum());
                                list.get(i).setIs_hug(!list.get(i).isIs_hug());
                                notifyDataSetChanged();
                            }
                        }
                    }

                    // Delegates to Object's finalize and adds nothing of its own.
                    @Override
                    protected void finalize() throws Throwable {
                        super.finalize();
                    }
                });
            } else {
                AppNetApi.InblogHug(list.get(i).getBlog_id(), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response) && response.contains("result")) {
                            BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                            if (bean == null) return;
                            if (bean.isResult()) {
                                // The server message decides the direction: the text "点赞成功" means
                                // a like was added, so the viewer joins the hugs list (created if
                                // null); any other message removes the viewer's entries by mobile.
                                if (bean.getErrormsg().equals("点赞成功")) {
                                    if (list.get(i).getHugs() == null) {
                                        list.get(i).setHugs(new ArrayList<>());
                                    }
                                    // The new entry uses the viewer's name and mobile from
                                    // UserHelper, the fields showTagView reads for its labels and
                                    // profile taps.
                                    list.get(i).getHugs().add(new DTListBean.InblogsBean.Hugs(UserHelper.getUserName(context), UserHelper.getUserMobile(context)));
                                } else {
                                    if (list.get(i).getHugs() != null && list.get(i).getHugs().size() > 0)
                                        for (int j = 0; j < list.get(i).getHugs().size(); j++) {
                                            if (list.get(i).getHugs().get(j).byMobile.equals(UserHelper.getUserMobile(context))) {
                                                list.get(i).getHugs().remove(j);
                                            }
                                        }
                                }
                                // The shown count is whatever num the server sent; a like on a
                                // post with three hugs appends a fourth name next to that count.
                                list.get(i).setNum_hug(bean.getNum());
                                list.get(i).setIs_hug(!list.get(i).isIs_hug());
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void finalize() throws Throwable {
                        super.finalize();
                    }
                });
            }

        }

    }

    /**
     * Energy toggle for list index i: on a true result it toasts the message, takes the count from
     * num, flips isEnergy_given and rebinds every row.
     */
    private void giveEnergy(int i) {
        if (list.size() < 1) {
            return;
        } else {
            // The request carries the blog id and the author's mobile.
            AppNetApi.giveEnergy(list.get(i).getBlog_id(), list.get(i).getUser().getMobile(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean == null) return;
                        if (bean.isResult()) {
                            Toast.makeText(context, bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                            list.get(i).setNum_energy(bean.getNum());
                            list.get(i).setEnergy_given(!list.get(i).isEnergy_given());
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }
            });
        }
    }

    /**
     * Follows or unfollows the author of list index pos; on success every post by that author gets
     * the flipped state, so all of their rows show the same label.
     */
    final void followUser(int pos) {
        if (list.size() < 1) {
            return;
        } else {
            AppNetApi.followUsers(list.get(pos).getUser().getMobile(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        // The follow response parses into DTListBean for its result flag and
                        // message.
                        DTListBean bean = GsonUtils.jsonToBean(response, DTListBean.class);
                        if (bean == null) return;
                        if (bean.isResult()) {
                            Toast.makeText(context, bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                            // The state is read once before the loop because the loop also flips
                            // list.get(pos); reading it inside would flip later rows back. For one
                            // author at indexes 2 and 5 with false, both become true.
                            boolean is_followed = list.get(pos).isIs_followed();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getUser().getMobile().equals(list.get(pos).getUser().getMobile())) {
                                    list.get(i).setIs_followed(!is_followed);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }
            });
        }
    }

    /**
     * Sends the block request for the author of list index pos; a true result sets page to 1 and
     * calls setLahei.
     */
    private void shieldUser(int pos) {
        if (list.size() < 1) {
            return;
        } else {
            AppNetApi.shieldUser(list.get(pos).getUser().getMobile(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        DTListBean bean = GsonUtils.jsonToBean(response, DTListBean.class);
                        if (bean == null) return;
                        if (bean.isResult()) {
                            // The blocked user's posts leave the feed, as after blocking from the post's detail.
                            page = 1;
                            // The author is found through pos, so pos must still point at the same
                            // post when the response arrives.
                            setLahei(list.get(pos).getUser().getMobile());
                        }
                    }
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }
            });
        }
    }

    //查看大图
    private void showImg(ArrayList<String> list, int currentPosition) {
        // The list parameter holds image URLs, not posts; the viewer starts at currentPosition
        // with no transition animation.
        EventBus.getDefault().post(new UpdateBubbleEvent(0));
        Intent intent = new Intent(context, LookImageBigActivity.class);
        intent.putStringArrayListExtra("image", list);
        intent.putExtra("currentPosition", currentPosition);
        context.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    //用来设置margins
    public void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params are margin params are changed; others keep their
        // position. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    //橡皮筋点赞View
    private void showTagView(final com.google.android.material.internal.FlowLayout tgFlowLayout, List<DTListBean.InblogsBean.Hugs> sourceList) {
        // Rebuilds the hug names: one label per hugger with "、" between names, six leading spaces
        // on the first label, and a stop at the sixth label. For 8 hugs labels one to five show
        // names and the sixth reads "name、等8人抱了抱你"; a single hug shows "      name".
        tgFlowLayout.removeAllViews();
        // Cleared before the null check so a post without hugs does not keep another post's names.
        if (sourceList == null) {
            return;
        }
        for (int i = 0; i < sourceList.size(); i++) {
            // Each label is inflated without a parent and added with addView once its text is set.
            View view = View.inflate(tgFlowLayout.getContext(), R.layout.item_label_dianzan, null);
            TextView tgTextView = view.findViewById(R.id.tv_item_label);
            //显示点赞人的昵称
            if (i == sourceList.size() - 1) {
                // The last label gets no separator; with a single hug it is also the first, so it
                // carries the leading spaces.
                if (sourceList.size() == 1) {
                    tgTextView.setText( "      "+sourceList.get(i).byUser);
                } else {
                    tgTextView.setText( "" + sourceList.get(i).byUser);
                }
            } else {
                if (i == 0) {
                    tgTextView.setText( "      "+sourceList.get(i).byUser + "、");
                } else {
                    tgTextView.setText(sourceList.get(i).byUser + "、");
                }
            }
            // Removes any compound drawables the inflated label carries.
            tgTextView.setCompoundDrawables(null, null, null, null);
            tgFlowLayout.addView(view);
            int finalI = i;
            // Tapping a name opens that hugger's profile by byMobile, or the login flow when
            // logged out.
            tgTextView.setOnClickListener(v -> {
                //跳转个人账号mobile
                if (PreferenceManager.getInstance().getLogin()){
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    Personal2HomeActivity.start(tgTextView.getContext(), "" + sourceList.get(finalI).byMobile);
                }else{
                    AppUtils.getLogin(activity);
                }
            });
            //第6个昵称之后不再显示，改为显示总人数
            if (i == 5) {
                // i == 5 is the sixth name; it overwrites the text set above, adds the total count
                // and ends the loop, so at most six labels are added.
                tgTextView.setText(sourceList.get(i).byUser + "、等" + sourceList.size() + "人抱了抱你");
                break;
            }
        }

    }

    //底部菜单：不感兴趣、屏蔽此人、举报
    private void showWindow(int position) {
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_bottom_menu, null);
        // The menu for list index position: tv1 marks the post not interesting, tv2 blocks the
        // author, tv3 reports the post, and back only closes it; every choice dismisses the popup.
        menuWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Focusable together with outside-touchable lets a tap outside the popup close it.
        menuWindow.setFocusable(true);//获取焦点
        menuWindow.setOutsideTouchable(true);//设置点击外部可以使popupWindow 消失
        //显示PopupWindow
        menuWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // context must be an Activity or these casts throw; its decor view anchors the popup.
        // The window dims to 0.4 and the dismiss listener restores it to 1.
        backgroundAlpha((Activity) context, 0.4f);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow = null;
                backgroundAlpha((Activity) context, 1f);
            }
        });
        //取消
        ImageView back = (ImageView) contentView.findViewById(R.id.back);
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        back.setOnClickListener(v -> {
            menuWindow.dismiss();
        });
        tv1.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            // dislikeInblog removes the post at this list index on success.
            dislikeInblog(position);
            menuWindow.dismiss();
        });
        tv2.setOnClickListener(v -> {
            //屏蔽此人
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            // shieldUser removes every post by this author on success.
            shieldUser(position);
            menuWindow.dismiss();
        });
        tv3.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            // The report screen gets type "inblog" and the post's blog id.
            context.startActivity(new Intent(context, ReportActivity.class).putExtra("type", "inblog").putExtra("id", list.get(position).getBlog_id()));
            menuWindow.dismiss();
        });
    }


    /**
     * Resets a holder's inline comment input: hides it and the emoji panel, hides the keyboard and
     * clears the typed text.
     */
    private void closePopup(HuZhuHolder viewHolder) {
        viewHolder.input_view.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(activity);
        viewHolder.fl_emj_content.setVisibility(View.GONE);
        viewHolder.commentText.setText("");
    }

    /**
     * Sets the alpha of the whole activity window; showWindow uses it to dim and restore.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    //不感兴趣
    private void dislikeInblog(int pos) {
        // On a true result the post at pos leaves the list with a full rebind and a toast;
        // failures and false results change nothing.
        if (list.size() < 1) {
            return;
        } else {
            AppNetApi.dislikeInblog(list.get(pos).getBlog_id(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean == null) return;
                        if (bean.isResult()) {
                            Toast.makeText(context, "系统已收到，将减少此类信息的推荐", Toast.LENGTH_SHORT).show();
                            list.remove(pos);
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }
            });
        }
    }

    /**
     * Posts a comment with an empty first argument, commentId and content; success only resets
     * page to 1, and no row is refreshed here.
     */
    private void sendPL(String commentId, String content) {
        AppNetApi.addInblogComment("", commentId, content, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean == null) return;
                    if (bean.isResult()) {
                        page = 1;
                    }
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });
    }

    /**
     * Grabs the frame nearest 400000 microseconds (0.4 s, the unit of getFrameAtTime) into the
     * video at mUri with no extra headers; any failure returns null.
     */
    public Bitmap getNetVideoThumbnail(String mUri) {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        Bitmap b = null;
        try {
            retriever.setDataSource(mUri, new HashMap<String, String>());
            b = retriever.getFrameAtTime(400000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally whether or not the frame was read; a failing release is only
                // printed.
                retriever.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Deletes the comment whose id arrives as blog_id, then reloads the post's comments with "0"
     * as the second argument and hands the parsed post to notifyPL for list index pos. Either
     * request failing leaves the row as it was.
     */
    private void deletePingLun(String blog_id, int pos, DTListBean.InblogsBean bean) {
        AppNetApi.deleteComment("" + blog_id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean == null) return;
                    if (baseBean.isResult()) {
                        AppNetApi.getInblogComments(bean.getBlog_id(), "0", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                                    // The comments response parses into an InblogsBean whose
                                    // comments and num_all refresh the row.
                                    DTListBean.InblogsBean inblogsBean = GsonUtils.jsonToBean(response, DTListBean.InblogsBean.class);
                                    if (inblogsBean == null) return;
                                    notifyPL(inblogsBean, pos, "jian");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * For 5 posts this returns 6; an empty or null list returns 0, so the header disappears as
     * well.
     */
    @Override
    public int getItemCount() {
        //首项为头部，有数据时多出一项
        return list != null && list.size() != 0 ? list.size() + 1 : 0;
    }

    /**
     * Pauses any playing header voice and clears all three flags, so a pending prepare will not
     * start and the next voice tap loads its source again. Callers reset the card icons
     * themselves.
     */
    public void pauseMediaplay() {
        if (mediaPlayer1 != null) {
            if (mediaPlayer1.isPlaying()) {
                mediaPlayer1.pause();
            }
            isPlayOne = false;
        }
        if (mediaPlayer2 != null) {
            if (mediaPlayer2.isPlaying()) {
                mediaPlayer2.pause();
            }
            isPlayTwo = false;
        }
        if (mediaPlayer3 != null) {
            if (mediaPlayer3.isPlaying()) {
                mediaPlayer3.pause();
            }
            isPlayThree = false;
        }
    }

    /**
     * Recreates anything onDetachedFromRecyclerView released, so the adapter plays voices again
     * after being reattached.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mediaMetadataRetriever == null) {
            mediaMetadataRetriever = new MediaMetadataRetriever();
        }
        if (mediaPlayer1 == null) {
            mediaPlayer1 = new MediaPlayer();
        }
        if (mediaPlayer2 == null) {
            mediaPlayer2 = new MediaPlayer();
        }
        if (mediaPlayer3 == null) {
            mediaPlayer3 = new MediaPlayer();
        }
    }

    /**
     * Releases the retriever and the three players and clears the flags; a later attach builds new
     * players.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mediaMetadataRetriever != null) {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaMetadataRetriever = null;
        }
        if (mediaPlayer1 != null) {
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
            mediaPlayer2 = null;
        }
        if (mediaPlayer3 != null) {
            mediaPlayer3.release();
            mediaPlayer3 = null;
        }
        isPlayOne = false;
        isPlayTwo = false;
        isPlayThree = false;
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_HEADER is the header at position 0 and TYPE_ITEM is every post row. This must match
        // the extra row counted in getItemCount.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Gesture callbacks consume nothing and start no action.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * One holder serves both post layouts, so each bind toggles dt_llyt and layout_note_group and
     * resets the views it uses. It is an inner class because the constructor builds layout
     * managers from the adapter's context.
     */
    public class HuZhuHolder extends RecyclerView.ViewHolder{

        /**
         * Inline comment input views, reset by closePopup.
         */
        LinearLayout input_view;
        ImageView img;
        TextView name;
        TextView create_at;
        LinearLayout guanzhu_ll;
        ImageView guanzhu_img;
        TextView guanzhu_tv;
        TextView title,title_new;
        TextView content;
        TextView znl_tv;
        TextView pl_tv;
        TextView bb_tv;
        TextView content_tv;
        LinearLayout xqdk_llyt;
        ImageView xqdk_iv;
        ImageView feeling_iv;
        TextView moods_tv;
        /**
         * Flow layout holding the influencer tags of mood posts.
         */
        TagFlowLayout mTabMoodThingLayout;
        TextView mTvPutaway1;
        TextView mTvExpand1;
        TextView mTvPutaway;
        TextView mTvExpand;
        RelativeLayout audio_rl;
        TextView audio_tv;
        ImageView audio_img,menu;
        LinearLayout rootview,znl_llyt,pl_llyt;
        LottieAnimationView animation_view;
        ImageView img1;

        GridView girdview;
        ImageView znl_img;
        ImageView bb_img;
        ImageView pl_img,img_xinqing,img_m;
        TextView tv_m;
        RelativeLayout layout_m;

        //文章
        ImageView img_vip;
        TextView tv_result;
        com.google.android.material.internal.FlowLayout search_history;
        RelativeLayout layout_dianzan;
        RecyclerView rcy_item_pinglun;
        TextView tv_all_pinglun;
        //打卡
        ImageView img_progress;
        TextView tv_location;
        //倒计时打卡
        CircleSeekBar annularChartView;
        /**
         * Percentage label next to the feeling ring.
         */
        TextView tv_bar;
        //视频
        JzvdStd jzVideoPlayerStandard;
        ImageView img_fengmian,img_play;
        //多语种模板
        LinearLayout layout_name,dt_llyt;
        RecyclerView rcy_muban_edit;
        //断点笔记
        FrameLayout img_note_bg;
        RelativeLayout layout_biaoti_neirong;
        RelativeLayout layout_biaoti_neirong_new;
        ImageView img_lianxi_note;
        TextView tv_subTitle;
        TextView tv_time;
        LinearLayout layout_subTitle;
        LinearLayout layout_time;
        /**
         * layout_one to layout_ten and their count views are all looked up; bind writes only
         * layout_one and tv_count_one.
         */
        RelativeLayout layout_one;
        RelativeLayout layout_two;
        RelativeLayout layout_three;
        RelativeLayout layout_four;
        RelativeLayout layout_five;
        RelativeLayout layout_six;
        RelativeLayout layout_seven;
        RelativeLayout layout_eight;
        RelativeLayout layout_nine;
        RelativeLayout layout_ten;
        TextView tv_count_one;
        TextView tv_count_two;
        TextView tv_count_three;
        TextView tv_count_four;
        TextView tv_count_five;
        TextView tv_count_six;
        TextView tv_count_seven;
        TextView tv_count_eight;
        TextView tv_count_nine;
        TextView tv_count_ten;
        TextView tv_topic;
        TextView tv_periods;
        TextView tv_strength;
        TextView tv_sub_title;
        FrameLayout layout_note_group;
        LinearLayout layout_score;
        TextView tv_note_name;
        TextView tv_note_time;
        CircleImageView img_note;
        ImageView img_vip_note;
        TextView tv_result_note;
        RelativeLayout layout_title;
        //选择题
        RecyclerView rcy_choice;
        //投票
        TextView tv_vote;
        RecyclerView rcy_vote;
        //允许组队
        RecyclerView rcy_group_question;
        //文章底部点赞回复
        LinearLayout guanzhu_note;
        TextView tv_note_guanzhu;
        com.google.android.material.internal.FlowLayout search_history_note;
        RelativeLayout layout_dianzan_note;
        RecyclerView rcy_item_pinglun_note;
        TextView tv_all_pinglun_note;
        LinearLayout znl_llyt_note,pl_llyt_note;
        TextView tv_expand_note,tv_putaway_note;
        //问答点赞回复分享
        RelativeLayout layout_wenda;
        LinearLayout layout_vote;
        ImageView znl_img_note;
        TextView znl_tv_note;
        ImageView pl_img_note;
        TextView pl_tv_note;
        //测评点赞回复
        RelativeLayout layout_ceping;
        TextView tv_link;

        /**
         * Send button, emoji button and edit field of the inline comment input.
         */
        TextView bt_comment;
        ImageView emoji;
        MyAppCompatEditText commentText;    //编辑内容

        private FrameLayout fl_emj_content;

        public HuZhuHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            create_at = itemView.findViewById(R.id.create_at);
            guanzhu_ll = itemView.findViewById(R.id.guanzhu_ll);
            guanzhu_img = itemView.findViewById(R.id.guanzhu_img);
            guanzhu_tv = itemView.findViewById(R.id.guanzhu_tv);
            title = itemView.findViewById(R.id.title);
            title_new = itemView.findViewById(R.id.title_new);
            content = itemView.findViewById(R.id.content);
            znl_tv = itemView.findViewById(R.id.znl_tv);
            pl_tv = itemView.findViewById(R.id.pl_tv);
            bb_tv = itemView.findViewById(R.id.bb_tv);
            content_tv = itemView.findViewById(R.id.content_tv);
            xqdk_llyt = itemView.findViewById(R.id.xqdk_llyt);
            xqdk_iv = itemView.findViewById(R.id.xqdk_iv);
            feeling_iv = itemView.findViewById(R.id.feeling_iv);
            moods_tv = itemView.findViewById(R.id.moods_tv);
            mTabMoodThingLayout = itemView.findViewById(R.id.tab_thing);
            mTvPutaway1 = itemView.findViewById(R.id.tv_putaway1);
            mTvExpand1 = itemView.findViewById(R.id.tv_expand1);
            mTvPutaway = itemView.findViewById(R.id.tv_putaway);
            mTvExpand = itemView.findViewById(R.id.tv_expand);

            audio_rl = itemView.findViewById(R.id.audio_rl);
            audio_tv = itemView.findViewById(R.id.audio_tv);
            audio_img = itemView.findViewById(R.id.audio_img);
            menu = itemView.findViewById(R.id.menu);

            rootview = itemView.findViewById(R.id.rootview);
            znl_llyt = itemView.findViewById(R.id.znl_llyt);
            pl_llyt = itemView.findViewById(R.id.pl_llyt);
            animation_view = itemView.findViewById(R.id.animation_view);

            img1 = itemView.findViewById(R.id.img1);
            girdview = itemView.findViewById(R.id.girdview);

            znl_img = itemView.findViewById(R.id.znl_img);
            bb_img = itemView.findViewById(R.id.bb_img);
            pl_img = itemView.findViewById(R.id.pl_img);
            img_xinqing = itemView.findViewById(R.id.img_xinqing);
            img_m = itemView.findViewById(R.id.img_m);
            tv_m = itemView.findViewById(R.id.tv_m);
            layout_m = itemView.findViewById(R.id.layout_m);
            //文章
            img_vip = itemView.findViewById(R.id.img_vip);
            tv_result = itemView.findViewById(R.id.tv_result);
            search_history = itemView.findViewById(R.id.search_history);
            layout_dianzan = itemView.findViewById(R.id.layout_dianzan);
            rcy_item_pinglun = itemView.findViewById(R.id.rcy_item_pinglun);
            tv_all_pinglun = itemView.findViewById(R.id.tv_all_pinglun);
            //打卡
            img_progress = itemView.findViewById(R.id.img_progress);
            tv_location = itemView.findViewById(R.id.tv_location);
            //倒计时打卡
            annularChartView = itemView.findViewById(R.id.seekbar);
            tv_bar = itemView.findViewById(R.id.tv_bar);
            //视频
            jzVideoPlayerStandard=itemView.findViewById(R.id.videoplayer);
            img_fengmian = itemView.findViewById(R.id.img_fengmian);
            img_play = itemView.findViewById(R.id.img_play);

            //多语种模板
            layout_name = itemView.findViewById(R.id.layout_name);
            dt_llyt = itemView.findViewById(R.id.dt_llyt);
            rcy_muban_edit = itemView.findViewById(R.id.rcy_muban_edit);
            // Set once here; each bind only swaps the template adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_muban_edit.setLayoutManager(linearLayoutManager);

            //断点笔记
            img_note_bg = itemView.findViewById(R.id.img_note_bg);
            layout_biaoti_neirong = itemView.findViewById(R.id.layout_biaoti_neirong);
            layout_biaoti_neirong_new = itemView.findViewById(R.id.layout_biaoti_neirong_new);
            img_lianxi_note = itemView.findViewById(R.id.img_lianxi_note);
            tv_subTitle = itemView.findViewById(R.id.tv_subTitle);
            tv_time = itemView.findViewById(R.id.tv_time);
            layout_subTitle = itemView.findViewById(R.id.layout_subTitle);
            layout_time = itemView.findViewById(R.id.layout_time);
            layout_one = itemView.findViewById(R.id.layout_one);
            layout_two = itemView.findViewById(R.id.layout_two);
            layout_three = itemView.findViewById(R.id.layout_three);
            layout_four = itemView.findViewById(R.id.layout_four);
            layout_five = itemView.findViewById(R.id.layout_five);
            layout_six = itemView.findViewById(R.id.layout_six);
            layout_seven = itemView.findViewById(R.id.layout_seven);
            layout_eight = itemView.findViewById(R.id.layout_eight);
            layout_nine = itemView.findViewById(R.id.layout_nine);
            layout_ten = itemView.findViewById(R.id.layout_ten);
            tv_count_one = itemView.findViewById(R.id.tv_count_one);
            tv_count_two = itemView.findViewById(R.id.tv_count_two);
            tv_count_three = itemView.findViewById(R.id.tv_count_three);
            tv_count_four = itemView.findViewById(R.id.tv_count_four);
            tv_count_five = itemView.findViewById(R.id.tv_count_five);
            tv_count_six = itemView.findViewById(R.id.tv_count_six);
            tv_count_seven = itemView.findViewById(R.id.tv_count_seven);
            tv_count_eight = itemView.findViewById(R.id.tv_count_eight);
            tv_count_nine = itemView.findViewById(R.id.tv_count_nine);
            tv_count_ten = itemView.findViewById(R.id.tv_count_ten);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            tv_periods = itemView.findViewById(R.id.tv_periods);
            tv_strength = itemView.findViewById(R.id.tv_strength);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            layout_note_group = itemView.findViewById(R.id.layout_note_group);
            layout_score = itemView.findViewById(R.id.layout_score);
            tv_note_name = itemView.findViewById(R.id.tv_note_name);
            tv_note_time = itemView.findViewById(R.id.tv_note_time);
            img_note = itemView.findViewById(R.id.img_note);
            img_vip_note = itemView.findViewById(R.id.img_vip_note);
            tv_result_note = itemView.findViewById(R.id.tv_result_note);
            layout_title = itemView.findViewById(R.id.layout_title);
            //选择题
            rcy_choice = itemView.findViewById(R.id.rcy_choice);
            // Choice, vote and question lists get their vertical layout managers once; bind only
            // sets adapters.
            LinearLayoutManager linearLayoutManagerch = new LinearLayoutManager(context);
            linearLayoutManagerch.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_choice.setLayoutManager(linearLayoutManagerch);
            //投票
            tv_vote = itemView.findViewById(R.id.tv_vote);
            rcy_vote = itemView.findViewById(R.id.rcy_vote);
            LinearLayoutManager linearLayoutManagerl = new LinearLayoutManager(context);
            linearLayoutManagerl.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_vote.setLayoutManager(linearLayoutManagerl);
            rcy_group_question = itemView.findViewById(R.id.rcy_group_question);
            LinearLayoutManager linearLayoutManagerz = new LinearLayoutManager(context);
            linearLayoutManagerz.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_group_question.setLayoutManager(linearLayoutManagerz);

            guanzhu_note = itemView.findViewById(R.id.guanzhu_note);
            tv_note_guanzhu = itemView.findViewById(R.id.tv_note_guanzhu);
            search_history_note = itemView.findViewById(R.id.search_history_note);
            layout_dianzan_note = itemView.findViewById(R.id.layout_dianzan_note);
            rcy_item_pinglun_note = itemView.findViewById(R.id.rcy_item_pinglun_note);
            tv_all_pinglun_note = itemView.findViewById(R.id.tv_all_pinglun_note);
            znl_llyt_note = itemView.findViewById(R.id.znl_llyt_note);
            pl_llyt_note = itemView.findViewById(R.id.pl_llyt_note);
            tv_expand_note = itemView.findViewById(R.id.tv_expand_note);
            tv_putaway_note = itemView.findViewById(R.id.tv_putaway_note);

            layout_wenda = itemView.findViewById(R.id.layout_wenda);
            layout_vote = itemView.findViewById(R.id.layout_vote);
            znl_img_note = itemView.findViewById(R.id.znl_img_note);
            znl_tv_note = itemView.findViewById(R.id.znl_tv_note);
            pl_img_note = itemView.findViewById(R.id.pl_img_note);
            pl_tv_note = itemView.findViewById(R.id.pl_tv_note);

            layout_ceping = itemView.findViewById(R.id.layout_ceping);
            tv_link = itemView.findViewById(R.id.tv_link);

            bt_comment = itemView.findViewById(R.id.send);
            emoji = itemView.findViewById(R.id.emoji);
            commentText = itemView.findViewById(R.id.edit);
            // The emoji panel is looked up under the id fl_emj_contentss.
            fl_emj_content = itemView.findViewById(R.id.fl_emj_contentss);
        }
    }

    /**
     * Grid adapter for posts with several images; each cell loads its URL with GlideUtil.loadImg
     * and keeps its delete icon hidden.
     */
    public class ImgAdaapter extends BaseAdapter {
        private Context context;
        private List<String> list;

        public ImgAdaapter(Context context, List<String> list) {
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
            imgViewHoler holer;
            // Reuses the convert view and the holder stored in its tag when the grid offers one;
            // otherwise inflates a cell and tags it.
            if (view == null) {
                holer = new imgViewHoler();
                view = LayoutInflater.from(context).inflate(R.layout.item_dt_img, null);
                holer.image = view.findViewById(R.id.iv_image);
                holer.iv_del = view.findViewById(R.id.tv_delete);
                view.setTag(holer);
            } else {
                holer = (imgViewHoler) view.getTag();
            }

            // Cells are read-only in the feed, so the delete icon is hidden on every call,
            // recycled cells included.
            holer.iv_del.setVisibility(View.GONE);
            // Empty URLs are skipped rather than loaded.
            if (!TextUtils.isEmpty(list.get(i))) {
                GlideUtil.loadImg(context,list.get(i), 10, holer.image);
            }

            return view;
        }

        private class imgViewHoler {
            ImageView image, iv_del;
        }
    }


    /**
     * Static holder for the header row. The three consultant cards are includes of one card
     * layout, so their views share ids and must be found inside include_one, include_two and
     * include_three rather than in itemView.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {


        LinearLayout layout_one;

        LinearLayout layout_three;

        LinearLayout layout_two;

        RecyclerView rcy_liaoyu;

        TextView tv_three;

        TextView tv_wenzi_one;

        TextView tv_wenzi_three;

        TextView tv_wenzi_two;


        Banner product_banner;

        MyViewPagerIndicator indicator;

        RelativeLayout layout_group_banner;


        RelativeLayout layout_caihong_raffle;

        RelativeLayout layout_ceping;



        ViewFlipper viewFlipper;


        RelativeLayout layout_xzh;

        RelativeLayout layout_dt;

        RelativeLayout layout_cp;

        RelativeLayout layout_riji;

        RelativeLayout layout_qingsu;

        RelativeLayout layout_xinlizixun;

        RelativeLayout layout_xunlianying;




        ImageView img_jishi_qingsu;

        ImageView img_xinlizixun;

        ImageView img_xunlianying;


        ImageView gif_qingsu;
        ImageView gif_xunlianying;
        ImageView gif_xinlizixun;




        RelativeLayout layout_xinli_group;

        ImageView img_group_more;

        ImageView img_liaoyu;

        TextView tv_one;

        TextView tv_two;

        TextView tv_zhuti;

        TextView tv_date;

        TextView tv_time;


        RelativeLayout layout_more_liaoyu;

        ImageView img_icon;


        View include_one;

        RelativeLayout layout_jianjie_one;
        ImageView img_photo_one;

        TextView name_one;
        TextView tv_sex_age_one;
        TextView tv_con_money_one;


        TextView tv_listenerBase_one;
        ImageView img_sex_voice_one;

        RelativeLayout layout_type_one;
        TextView tv_shenfen_one;



        RelativeLayout layout_waiceng_one;

        RelativeLayout layout_top_one;

        ImageView img_sex_voice_gif_one;





        View include_two;

        RelativeLayout layout_jianjie_two;
        ImageView img_photo_two;

        TextView name_two;
        TextView tv_sex_age_two;
        TextView tv_con_money_two;


        TextView tv_listenerBase_two;
        ImageView img_sex_voice_two;

        RelativeLayout layout_type_two;
        TextView tv_shenfen_two;



        RelativeLayout layout_waiceng_two;

        RelativeLayout layout_top_two;

        ImageView img_sex_voice_gif_two;





        View include_three;

        RelativeLayout layout_jianjie_three;
        ImageView img_photo_three;

        TextView name_three;
        TextView tv_sex_age_three;
        TextView tv_con_money_three;


        TextView tv_listenerBase_three;
        ImageView img_sex_voice_three;

        RelativeLayout layout_type_three;
        TextView tv_shenfen_three;



        RelativeLayout layout_waiceng_three;

        RelativeLayout layout_top_three;

        ImageView img_sex_voice_gif_three;








        public HeaderViewHolder(View itemView) {
            super(itemView);

            // Banner, indicator and group banner are looked up here; the bind code shown does not
            // write to them.
            product_banner = itemView.findViewById(R.id.product_banner);
            indicator = itemView.findViewById(R.id.indicator_line);
            layout_group_banner = itemView.findViewById(R.id.layout_group_banner);


            layout_caihong_raffle = itemView.findViewById(R.id.layout_caihong_raffle);
            layout_ceping = itemView.findViewById(R.id.layout_ceping);
            viewFlipper =  itemView.findViewById(R.id.viewFlipper);
            // The flipper slides its views up in and up out.
            viewFlipper.setInAnimation(itemView.getContext(), R.anim.tv_push_up_in);// 动画效果
            viewFlipper.setOutAnimation(itemView.getContext(), R.anim.tv_push_up_out);// 动画效果

            layout_xzh = itemView.findViewById(R.id.layout_xzh);

            layout_dt = itemView.findViewById(R.id.layout_dt);
            layout_cp = itemView.findViewById(R.id.layout_cp);
            layout_riji = itemView.findViewById(R.id.layout_riji);
            layout_qingsu = itemView.findViewById(R.id.layout_qingsu);
            layout_xinlizixun = itemView.findViewById(R.id.layout_xinlizixun);
            layout_xunlianying = itemView.findViewById(R.id.layout_xunlianying);


            img_jishi_qingsu = itemView.findViewById(R.id.img_jishi_qingsu);
            img_xinlizixun = itemView.findViewById(R.id.img_xinlizixun);
            img_xunlianying = itemView.findViewById(R.id.img_xunlianying);


            gif_qingsu = itemView.findViewById(R.id.gif_qingsu);
            gif_xunlianying = itemView.findViewById(R.id.gif_xunlianying);
            gif_xinlizixun = itemView.findViewById(R.id.gif_xinlizixun);



            img_liaoyu = itemView.findViewById(R.id.img_liaoyu);
            img_group_more = itemView.findViewById(R.id.img_group_more);

            tv_one = itemView.findViewById(R.id.tv_one);
            tv_two = itemView.findViewById(R.id.tv_two);
            tv_zhuti = itemView.findViewById(R.id.tv_zhuti);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            layout_more_liaoyu = itemView.findViewById(R.id.layout_more_liaoyu);

            img_icon = itemView.findViewById(R.id.img_icon);

            layout_xinli_group = itemView.findViewById(R.id.layout_xinli_group);




            // Lookups below are scoped to this include because the card ids repeat in every
            // include.
            include_one = itemView.findViewById(R.id.include_one);

            // Card one's views; cards two and three repeat the same ids under their own include.
            layout_jianjie_one = include_one.findViewById(R.id.layout_jianjie);
            img_photo_one= include_one.findViewById(R.id.img_photo);
            name_one= include_one.findViewById(R.id.name);
            tv_sex_age_one= include_one.findViewById(R.id.tv_sex_age);
            tv_con_money_one= include_one.findViewById(R.id.tv_con_money);
            tv_listenerBase_one = include_one.findViewById(R.id.tv_listenerBase);
            img_sex_voice_one = include_one.findViewById(R.id.img_sex_voice);
            layout_type_one = include_one.findViewById(R.id.layout_type);
            tv_shenfen_one = include_one.findViewById(R.id.tv_shenfen);
            layout_waiceng_one = include_one.findViewById(R.id.layout_waiceng);
            layout_top_one = include_one.findViewById(R.id.layout_top);
            img_sex_voice_gif_one = include_one.findViewById(R.id.img_sex_voice_gif);



            include_two = itemView.findViewById(R.id.include_two);

            layout_jianjie_two = include_two.findViewById(R.id.layout_jianjie);
            img_photo_two= include_two.findViewById(R.id.img_photo);
            name_two= include_two.findViewById(R.id.name);
            tv_sex_age_two= include_two.findViewById(R.id.tv_sex_age);
            tv_con_money_two= include_two.findViewById(R.id.tv_con_money);
            tv_listenerBase_two = include_two.findViewById(R.id.tv_listenerBase);
            img_sex_voice_two = include_two.findViewById(R.id.img_sex_voice);
            layout_type_two = include_two.findViewById(R.id.layout_type);
            tv_shenfen_two = include_two.findViewById(R.id.tv_shenfen);
            layout_waiceng_two = include_two.findViewById(R.id.layout_waiceng);
            layout_top_two = include_two.findViewById(R.id.layout_top);

            img_sex_voice_gif_two= include_two.findViewById(R.id.img_sex_voice_gif);


            include_three = itemView.findViewById(R.id.include_three);

            layout_jianjie_three = include_three.findViewById(R.id.layout_jianjie);
            img_photo_three= include_three.findViewById(R.id.img_photo);
            name_three= include_three.findViewById(R.id.name);
            tv_sex_age_three= include_three.findViewById(R.id.tv_sex_age);
            tv_con_money_three= include_three.findViewById(R.id.tv_con_money);
            tv_listenerBase_three = include_three.findViewById(R.id.tv_listenerBase);
            img_sex_voice_three = include_three.findViewById(R.id.img_sex_voice);
            layout_type_three = include_three.findViewById(R.id.layout_type);
            tv_shenfen_three = include_three.findViewById(R.id.tv_shenfen);
            layout_waiceng_three = include_three.findViewById(R.id.layout_waiceng);
            layout_top_three = include_three.findViewById(R.id.layout_top);

            img_sex_voice_gif_three= include_three.findViewById(R.id.img_sex_voice_gif);



        }
    }
}
