/*
 * Feeds a RecyclerView of a user's personal home posts by binding each InblogsBean item into one
 * item layout that holds both a group-note block and a diary/mood block, and the item's mode
 * decides which block shows. Callers load pages through setNewData, which also supplies the
 * Activity and root view that binding and click handlers use. The list can then be edited in place
 * with setTop, setDelete and setVisible. Taps on like, energy and follow controls call AppNetApi,
 * and the success callbacks change the same item objects before asking the RecyclerView to rebind.
 * A GridView image adapter and a view-holder class cache per-row views, and listener interfaces
 * can be registered through setters.
 */
package com.bw.diary.ui.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.InblogsBean;
import com.bw.diary.ringview.CircleSeekBar;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.square.DTListBean;
import com.bw.diary.square.GroupNoteDetailActivity;
import com.bw.diary.square.LookImageBigActivity;
import com.bw.diary.square.ReportActivity;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PlanByTypeActivity;
import com.bw.diary.ui.activity.PlayVideoActivity;
import com.bw.diary.ui.dialog.TopOrDelete2Dialog;
import com.bw.diary.ui.dialog.TopOrDelete3Dialog;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.MoodUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.CircleImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Every row uses the same item_my_service layout and onBindViewHolder decides which sections
 * appear, so each bind has to set visibility on every section it touches, or a recycled row keeps
 * parts of the previous item's state.
 */
public class PersonalHomeListAdapter extends RecyclerView.Adapter<PersonalHomeListAdapter.ViewHolder> {

    /**
     * Holds the template adapter built for the most recently bound diary row; each bind that has
     * template content replaces it, so it only ever refers to one row's adapter.
     */
    private DiaryMuBanMeAdapter diaryMuBanMeAdapter;
    /**
     * Backing list for the rows. setNewData fills it, setTop, setDelete and setVisible edit it in
     * place, and the network callbacks change its items. It starts empty and the shown code never
     * reassigns it.
     */
    private List<InblogsBean.DataBean.ItemsBean> mData = new ArrayList<>();
    /**
     * Expand/collapse state written by the content line-count checks and by the expand and
     * collapse taps; it is one field for the whole adapter, not one per row.
     */
    private Boolean flag = true;
    /**
     * Set from setNewData's MoBile argument; followUser and giveEnergy declare local variables of
     * the same name and do not read this field.
     */
    private String mUserId;
    /**
     * Activity passed in through setNewData; binding reads the signed-in user's mobile through it,
     * and it starts the detail, report and questionnaire screens and is dimmed by backgroundAlpha.
     * It is null until setNewData runs.
     */
    private Activity activity;
    /**
     * Anchor view for the bottom popup in showWindow, supplied by setNewData.
     */
    private RelativeLayout rootview;
    /**
     * The popup created by showWindow; its dismiss listener sets this back to null.
     */
    private PopupWindow menuWindow;
    private boolean isPl = false;
    /**
     * Host callback registered through setPOSClickListener; unlike the other listener fields it is
     * package-private.
     */
    POSClickListener mPOSClickListener;
    private ImageClickListener mImageClickListener;
    private UpdateClickListener mUpdateClickListener;
    private PersonalPictureAdapter mPersonalPictureAdapter;
    /**
     * Context given to the constructor; used for Glide loads, dp conversion, resources, intents
     * and the layout managers built in ViewHolder.
     */
    public Context context; // 定义一个上下文对象
    /**
     * The three group-note adapters are rebuilt on each group-note bind; these fields only keep
     * the newest instances.
     */
    private GroupNoteQuestionMeAdapter groupNoteQuestionMeAdapter;
    private GroupNoteMeVoteAdapter groupNoteMeVoteAdapter;
    private GroupNoteMeWenDaAdapter groupNoteMeWenDaAdapter;

    /**
     * Replaces any listener set before; passing null clears it.
     */
    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public void setImageClickListener(ImageClickListener mImageClickListener) {
        this.mImageClickListener = mImageClickListener;
    }

    public void setUpdateClickListener(UpdateClickListener mUpdateClickListener) {
        this.mUpdateClickListener = mUpdateClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView can add the view itself; viewType is
        // ignored because one layout serves every kind of item.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_service, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only stores the context. setNewData has to run before rows bind, because binding reads the
     * activity field it sets.
     */
    public PersonalHomeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Page 1 clears the list before appending and any other page appends. For example, page 1 with
     * 20 items gives 20 rows, then page 2 with 20 more gives 40. MoBile, activity and rootview
     * overwrite the previous values on every call, and the whole list is redrawn with
     * notifyDataSetChanged rather than a range insert.
     */
    public void setNewData(List<InblogsBean.DataBean.ItemsBean> list, String MoBile, int page, Activity activity, RelativeLayout rootview) {
        if (page == 1) {
            mData.clear();
        }
        mData.addAll(list);
        this.mUserId = MoBile;
        this.activity = activity;
        this.rootview = rootview;
        notifyDataSetChanged();

    }

    /**
     * Marks the item at pos as pinned and moves it to index 0, shifting the items before it down
     * by one. With rows A, B, C, D and pos 3 the order becomes D, A, B, C. pos must be inside the
     * list when the list is not empty; the full refresh rebinds every row so the positions
     * captured by click listeners match the new order.
     */
    public void setTop(int pos) {
        if (mData != null && mData.size() > 0) {
            InblogsBean.DataBean.ItemsBean itemsBean = mData.get(pos);
            itemsBean.setIs_top(true);
            mData.remove(pos);
            mData.add(0, itemsBean);
        }
        notifyDataSetChanged();
    }

    public void setDelete(int pos) {
        if (mData != null && mData.size() > 0) {
            mData.remove(pos);
            // notifyItemRemoved animates the removal, and the range change rebinds the rows after
            // it because their listeners captured their old positions. With 5 rows and pos 1 the
            // list drops to 4 and rows 1 to 3 rebind, a count of 4 - 1 = 3.
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, mData.size() - pos);
        }
    }

    /**
     * Stores the new visibility code on the item; the end of onBindViewHolder turns rights "1" and
     * "2" into a badge and "0" into no badge. Nothing happens when the list is empty.
     */
    public void setVisible(int pos, String visible) {
        if (mData != null && mData.size() > 0) {
            InblogsBean.DataBean.ItemsBean itemsBean = mData.get(pos);
            itemsBean.rights = visible;
            notifyDataSetChanged();
        }
    }

    /**
     * Binds one row in two branches. Mode "1" fills the group-note block and hides layout_hudong;
     * any other mode fills the diary block, then the inblog or mood parts by type, then sections
     * shared by all non-group items. Listeners capture the bind-time position and item, and
     * InblogHug and giveEnergy receive that position, so the rebinds after the list changes are
     * what keep them pointing at the right index.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Read once and captured as final by every listener set below.
        final InblogsBean.DataBean.ItemsBean item = mData.get(position);
        // Only mode "1" takes the group-note branch; every other mode, including "3", uses the
        // diary branch, where "3" adds practice-plan styling.
        if (item.getMode().equals("1")) {//小组笔记
            holder.layout_group_note.setVisibility(View.VISIBLE);
            holder.layout_hudong.setVisibility(View.GONE);
            holder.name_note.setText(item.getUser().getName() + "");
            // An empty recommend_time clears the text so a recycled row does not keep the previous
            // item's time.
            if (!TextUtils.isEmpty(item.getRecommend_time())) {
                holder.time_note.setText(item.getRecommend_time());
            } else {
                holder.time_note.setText("");
            }
            // Glide applies the transformations in order: CenterCrop fills a square first, then
            // CircleCrop cuts it to a circle.
            GlideApp.with(holder.img_note.getContext())
                    .load(item.getUser().getAvatar())
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(holder.img_note);
            //挂件处理
            if (TextUtils.isEmpty(item.getUser().getUserType() + "")) {
                // The pendant frame is hidden with INVISIBLE rather than GONE, so it keeps its
                // space in the layout around the avatar.
                holder.hand_bg_note.setVisibility(View.INVISIBLE);
            } else if (item.getUser().getUserType() == 0) {
                // With a widget image present, widget_id picks the pendant's margins from a fixed
                // table of dp values. For example "4" gives a 1 dp right and a 4 dp bottom margin,
                // "3" a 1.5 dp top margin, and an id not in the table resets all four margins to 0
                // so a recycled view drops the previous offset.
                if (TextUtils.isEmpty(item.getUser().head_widget.widget + "")) {
                    holder.hand_bg_note.setVisibility(View.INVISIBLE);
                } else {
                    holder.hand_bg_note.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(context, holder.hand_bg_note, item.getUser().head_widget.widget + "");
                    if (item.getUser().head_widget.widget_id.equals("2")) {
                        setMargins(holder.hand_bg_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                    } else if (item.getUser().head_widget.widget_id.equals("1")) {
                        setMargins(holder.hand_bg_note, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                    } else if (item.getUser().head_widget.widget_id.equals("3")) {
                        setMargins(holder.hand_bg_note, 0, ScreenUtils.dip2px(context, 1.5f), 0, 0);
                    } else if (item.getUser().head_widget.widget_id.equals("4")) {
                        setMargins(holder.hand_bg_note, 0, 0, ScreenUtils.dip2px(context, 1), ScreenUtils.dip2px(context, 4));
                    } else if (item.getUser().head_widget.widget_id.equals("12")) {
                        setMargins(holder.hand_bg_note, 0, 0, 0, ScreenUtils.dip2px(context, 4));
                    } else if (item.getUser().head_widget.widget_id.equals("7")) {
                        setMargins(holder.hand_bg_note, 0, 0, 0, ScreenUtils.dip2px(context, 3));
                    } else if (item.getUser().head_widget.widget_id.equals("10")) {
                        setMargins(holder.hand_bg_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                    } else {
                        setMargins(holder.hand_bg_note, 0, 0, 0, 0);
                    }
                }
            } else {
                // Non-zero user types go through the same empty-widget check and the same
                // widget_id margin table as type 0.
                if (TextUtils.isEmpty(item.getUser().head_widget.widget + "")) {
                    holder.hand_bg_note.setVisibility(View.INVISIBLE);
                } else {

                    holder.hand_bg_note.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(context, holder.hand_bg_note, item.getUser().head_widget.widget + "");
                    if (item.getUser().head_widget.widget_id.equals("2")) {
                        setMargins(holder.hand_bg_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                    } else if (item.getUser().head_widget.widget_id.equals("1")) {
                        setMargins(holder.hand_bg_note, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                    } else if (item.getUser().head_widget.widget_id.equals("3")) {
                        setMargins(holder.hand_bg_note, 0, ScreenUtils.dip2px(context, 1.5f), 0, 0);
                    } else if (item.getUser().head_widget.widget_id.equals("4")) {
                        setMargins(holder.hand_bg_note, 0, 0, ScreenUtils.dip2px(context, 1), ScreenUtils.dip2px(context, 4));
                    } else if (item.getUser().head_widget.widget_id.equals("12")) {
                        setMargins(holder.hand_bg_note, 0, 0, 0, ScreenUtils.dip2px(context, 4));
                    } else if (item.getUser().head_widget.widget_id.equals("7")) {
                        setMargins(holder.hand_bg_note, 0, 0, 0, ScreenUtils.dip2px(context, 3));
                    } else if (item.getUser().head_widget.widget_id.equals("10")) {
                        setMargins(holder.hand_bg_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                    } else {
                        setMargins(holder.hand_bg_note, 0, 0, 0, 0);
                    }
                }

            }
            // Pinned group notes show the top badge; the GONE branch clears it on recycled rows.
            if (item.isIs_top() == true) {
                holder.img_top_note.setVisibility(View.VISIBLE);
            } else {
                holder.img_top_note.setVisibility(View.GONE);
            }
            // Each text falls back to an empty string when its field is empty, so stale text from
            // a recycled row is overwritten; periods is wrapped in a fixed prefix and suffix only
            // when it is present.
            holder.tv_periods.setText(TextUtils.isEmpty(item.getQue_content().periods) ? "" : "第" + item.getQue_content().periods + "期小组会");
            holder.tv_topic.setText(TextUtils.isEmpty(item.getTopic()) ? "" : item.getTopic());
            holder.tv_strength.setText(TextUtils.isEmpty(item.getQue_content().strength.title) ? "" : item.getQue_content().strength.title);
            holder.tv_sub_title.setText(TextUtils.isEmpty(item.getQue_content().strength.sub_title) ? "" : item.getQue_content().strength.sub_title);
            // A non-empty score shows the score strip; the values "1" to "10" each put that number
            // into tv_count_one on the filled background with white text.
            if (!TextUtils.isEmpty(item.getQue_content().strength.score)) {
                holder.layout_score.setVisibility(View.VISIBLE);
                // The switch compares the score string exactly, so a value such as "03" or " 3"
                // matches no case.
                switch (item.getQue_content().strength.score) {
                    case "1":
                        holder.layout_one.setVisibility(View.VISIBLE);
                        holder.layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                        holder.tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_count_one.setText("1");

                        break;
                    case "2":
                        holder.layout_one.setVisibility(View.VISIBLE);
                        holder.layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                        holder.tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_count_one.setText("2");
                        break;
                    case "3":
                        holder.layout_one.setVisibility(View.VISIBLE);
                        holder.layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                        holder.tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_count_one.setText("3");
                        break;
                    case "4":
                        holder.layout_one.setVisibility(View.VISIBLE);
                        holder.layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                        holder.tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_count_one.setText("4");
                        break;
                    case "5":
                        holder.layout_one.setVisibility(View.VISIBLE);
                        holder.layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                        holder.tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_count_one.setText("5");
                        break;
                    case "6":
                        holder.layout_one.setVisibility(View.VISIBLE);
                        holder.layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                        holder.tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_count_one.setText("6");
                        break;
                    case "7":
                        holder.layout_one.setVisibility(View.VISIBLE);
                        holder.layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                        holder.tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_count_one.setText("7");
                        break;
                    case "8":
                        holder.layout_one.setVisibility(View.VISIBLE);
                        holder.layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                        holder.tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_count_one.setText("8");
                        break;
                    case "9":
                        holder.layout_one.setVisibility(View.VISIBLE);
                        holder.layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                        holder.tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_count_one.setText("9");
                        break;
                    case "10":
                        holder.layout_one.setVisibility(View.VISIBLE);
                        holder.layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                        holder.tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                        holder.tv_count_one.setText("10");
                        break;
                }
            } else {
                // No score hides the whole strip.
                holder.layout_score.setVisibility(View.GONE);
            }
            //选择题
            groupNoteQuestionMeAdapter = new GroupNoteQuestionMeAdapter(context, item.getQue_content().choices);
            // New adapters are created on every bind for the choices, the vote options and the
            // questions, so the nested lists show the bound item's data and never the data of the
            // row the view was recycled from.
            holder.rcy_choice.setAdapter(groupNoteQuestionMeAdapter);
            holder.tv_vote.setText(TextUtils.isEmpty(item.getQue_content().vote.title) ? "" : item.getQue_content().vote.title);
            //投票题
            groupNoteMeVoteAdapter = new GroupNoteMeVoteAdapter(context, item.getQue_content().vote.content, item.getQue_content().vote.self);
            // The vote adapter receives vote.self alongside the vote options.
            holder.rcy_vote.setAdapter(groupNoteMeVoteAdapter);
            //问答题
            groupNoteMeWenDaAdapter = new GroupNoteMeWenDaAdapter(context, item.getQue_content().questions);
            holder.rcy_group_question.setAdapter(groupNoteMeWenDaAdapter);
            // The counts are joined with an empty string to turn them into text; passing an int
            // straight to setText would be read as a resource id.
            holder.znl_tv_note.setText(item.getNum_hug() + "");
            holder.pl_tv_note.setText(item.getNum_comment() + "");
            // The MBTI label appears only when que_mbti is non-empty.
            if (!TextUtils.isEmpty(item.getUser().getQue_mbti())) {
                holder.tv_result_note.setVisibility(View.VISIBLE);
                holder.tv_result_note.setText(item.getUser().getQue_mbti() + "");
            } else {
                holder.tv_result_note.setVisibility(View.GONE);
            }
            // Tapping the avatar first posts UpdateBubbleEvent(2), then opens the author's home
            // only when the author's mobile differs from the signed-in user's, so tapping one's
            // own avatar only posts the event.
            holder.img_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UpdateBubbleEvent(2));
                    if (!item.getUser().getMobile().equals(UserHelper.getUserMobile(v.getContext()))) {
                        Personal2HomeActivity.start(v.getContext(), item.getUser().getMobile());
                    }
                }
            });
            // is_hug chooses the filled or outline heart by resource name through
            // ImageUtils.getResource, together with a darker or lighter count color.
            if (item.isIs_hug() == true) {
                int resourceId = ImageUtils.getResource(holder.znl_img_note.getContext(), "like1");
                holder.znl_img_note.setImageResource(resourceId);
                holder.znl_tv_note.setTextColor(holder.znl_img_note.getContext().getResources().getColor(R.color.color_333333));
            } else {
                int resourceId = ImageUtils.getResource(holder.znl_img_note.getContext(), "like01");
                holder.znl_img_note.setImageResource(resourceId);
                holder.znl_tv_note.setTextColor(holder.znl_img_note.getContext().getResources().getColor(R.color.color_999999));
            }
            // Both branches set the same comment icon; only the count color depends on
            // have_my_comment.
            if (item.isHave_my_comment() == true) {
                holder.pl_img_note.setImageResource(R.drawable.icon_shouye_pinglun);
                holder.pl_tv_note.setTextColor(holder.pl_img_note.getContext().getResources().getColor(R.color.color_333333));
            } else {
                holder.pl_img_note.setImageResource(R.drawable.icon_shouye_pinglun);
                holder.pl_tv_note.setTextColor(holder.pl_img_note.getContext().getResources().getColor(R.color.color_999999));
            }
            // The menu shows only on the signed-in user's own notes, matched by mobile number.
            if (UserHelper.getUserMobile(holder.menu_note.getContext()).equals(item.getUser().getMobile())) {
                holder.menu_note.setVisibility(View.VISIBLE);
            } else {
                holder.menu_note.setVisibility(View.GONE);
            }
            // The dialog is given holder.getLayoutPosition() read at tap time instead of the
            // bind-time position, so it reflects moves made since the bind. The delete listener
            // receives this adapter and the captured item.
            holder.menu_note.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition();
                TopOrDelete2Dialog.Builder builder = new TopOrDelete2Dialog.Builder(pos, holder.menu_note.getContext(), item.isIs_top()).setCancelable(true).setCanceledOnTouchOutside(true);
                builder.setVisible(); //设置仅自己可见,互相关注的人可见,所有人可见
                builder.setPOSClickListener(new PersonalHomeBlogDelete2Listener(this, item));
                builder.show(); //显示自定义配置的Dialog
            });

            // Registers a one-shot global layout listener that logs layout_wenda's height once the
            // row is measured and then removes itself, so it does not fire again on later layouts;
            // a new one is added on each bind.
            holder.layout_wenda.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    int STATUS_BAR_HEIGHT = holder.layout_wenda.getHeight();

                    LogUtils.e("height-----------------" + STATUS_BAR_HEIGHT);
                    holder.layout_wenda.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            });
            // These heights are read during binding, before the row's first layout pass has
            // measured it, in which case they come back as 0.
            int height1 = holder.layout_wenda.getHeight();
            int height2 = holder.layout_vote.getHeight();
            int height3 = holder.rcy_choice.getHeight();
            LogUtils.e("wenda-------" + height1);
            LogUtils.e("vote-------" + height2);
            LogUtils.e("choice-------" + height3);
            // Anyone other than the author sees the like animation, but the like request below is
            // sent for every tap, the author's own included.
            holder.znl_llyt_note.setOnClickListener(v -> {
                EventBus.getDefault().post(new UpdateBubbleEvent(2));
                if (!UserHelper.getUserMobile(App.getContext()).equals(item.getUser().getMobile())) {
                    // Lottie loads the animation from a URL. The listener hides the static heart
                    // while it plays and restores it when it ends. Old listeners are removed
                    // before the new one is added, so repeated taps on a reused row do not stack
                    // them.
                    try {
                        holder.animation_view_note.setVisibility(View.VISIBLE);
                        holder.animation_view_note.setAnimationFromUrl("https://cdn.example/media/ae/01.zip");
                        holder.animation_view_note.playAnimation();
                        holder.animation_view_note.removeAllAnimatorListeners();
                        holder.animation_view_note.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                holder.znl_img_note.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                holder.znl_img_note.setVisibility(View.VISIBLE);
                                holder.animation_view_note.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    } catch (Exception e) {
                        // An exception from the animation is caught and dropped, so the like
                        // request below still runs.
                        e.getMessage();
                    }
                }
                // Uses the bind-time position; setTop and setDelete rebind rows so that position
                // stays in step with mData.
                InblogHug(position);
            });
            // Opening a group note needs a network connection, and offline taps only show a toast.
            // The extras are the bind-time position as text, type "2", isMood "1" or "0", and the
            // blog id, or an empty id for mood items.
            holder.layout_note.setOnClickListener(v -> {
                if (!NetworkUtils.getNetworkStatus(context)) {
                    ToastUtils.showToast("请检查网络环境");
                } else {
                    EventBus.getDefault().post(new UpdateBubbleEvent(2));
                    activity.startActivity(new Intent(context, GroupNoteDetailActivity.class).putExtra("pos", position + "")
                            .putExtra("type", "2").putExtra("isMood", "mood".equals(item.getType()) ? "1" : "0").putExtra("id", "mood".equals(item.getType()) ? "" : item.getBlog_id()));
                }
            });
        } else {//日记本
            // Diary branch: hides the group-note block and shows the interaction block before the
            // type checks below.
            holder.layout_group_note.setVisibility(View.GONE);
            holder.layout_hudong.setVisibility(View.VISIBLE);
            // For inblog items the attitude, mood check-in, circle and user sections are hidden
            // and the comment and service sections are shown.
            if ("inblog".equals(item.getType())) {
                holder.attitude.setVisibility(View.GONE);
                holder.xqdk_llyt.setVisibility(View.GONE);
                holder.comment.setVisibility(View.VISIBLE);
                holder.service.setVisibility(View.VISIBLE);
                holder.circle_name.setVisibility(View.GONE);
                holder.user.setVisibility(View.GONE);
                holder.circle.setVisibility(View.GONE);
                GlideApp.with(holder.img.getContext())
                        .load(item.getUser().getAvatar())
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into(holder.img);
                //挂件处理
                if (TextUtils.isEmpty(item.getUser().getUserType() + "")) {
                    holder.hand_bg.setVisibility(View.INVISIBLE);
                } else if (item.getUser().getUserType() == 0) {
                    if (TextUtils.isEmpty(item.getUser().head_widget.widget + "")) {
                        holder.hand_bg.setVisibility(View.INVISIBLE);
                    } else {
                        holder.hand_bg.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(context, holder.hand_bg, item.getUser().head_widget.widget + "");
                        if (item.getUser().head_widget.widget_id.equals("2")) {
                            setMargins(holder.hand_bg, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else if (item.getUser().head_widget.widget_id.equals("1")) {
                            setMargins(holder.hand_bg, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                        } else if (item.getUser().head_widget.widget_id.equals("3")) {
                            setMargins(holder.hand_bg, 0, ScreenUtils.dip2px(context, 1.5f), 0, 0);
                        } else if (item.getUser().head_widget.widget_id.equals("4")) {
                            setMargins(holder.hand_bg, 0, 0, ScreenUtils.dip2px(context, 1), ScreenUtils.dip2px(context, 4));
                        } else if (item.getUser().head_widget.widget_id.equals("12")) {
                            setMargins(holder.hand_bg, 0, 0, 0, ScreenUtils.dip2px(context, 4));
                        } else if (item.getUser().head_widget.widget_id.equals("7")) {
                            setMargins(holder.hand_bg, 0, 0, 0, ScreenUtils.dip2px(context, 3));
                        } else if (item.getUser().head_widget.widget_id.equals("10")) {
                            setMargins(holder.hand_bg, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else {
                            setMargins(holder.hand_bg, 0, 0, 0, 0);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(item.getUser().head_widget.widget + "")) {
                        holder.hand_bg.setVisibility(View.INVISIBLE);
                    } else {

                        holder.hand_bg.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(context, holder.hand_bg, item.getUser().head_widget.widget + "");
                        if (item.getUser().head_widget.widget_id.equals("2")) {
                            setMargins(holder.hand_bg, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else if (item.getUser().head_widget.widget_id.equals("1")) {
                            setMargins(holder.hand_bg, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                        } else if (item.getUser().head_widget.widget_id.equals("3")) {
                            setMargins(holder.hand_bg, 0, ScreenUtils.dip2px(context, 1.5f), 0, 0);
                        } else if (item.getUser().head_widget.widget_id.equals("4")) {
                            setMargins(holder.hand_bg, 0, 0, ScreenUtils.dip2px(context, 1), ScreenUtils.dip2px(context, 4));
                        } else if (item.getUser().head_widget.widget_id.equals("12")) {
                            setMargins(holder.hand_bg, 0, 0, 0, ScreenUtils.dip2px(context, 4));
                        } else if (item.getUser().head_widget.widget_id.equals("7")) {
                            setMargins(holder.hand_bg, 0, 0, 0, ScreenUtils.dip2px(context, 3));
                        } else if (item.getUser().head_widget.widget_id.equals("10")) {
                            setMargins(holder.hand_bg, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else {
                            setMargins(holder.hand_bg, 0, 0, 0, 0);
                        }
                    }

                }
                // An empty feelingNumber hides the ring. Otherwise the value has to parse as a
                // float: "75" gives ring progress 75 and the label "75%", while a value that is
                // not a number throws NumberFormatException.
                if (TextUtils.isEmpty(item.getFeelingNumber())) {
                    holder.annularChartView.setVisibility(View.GONE);
                } else {
                    holder.annularChartView.setVisibility(View.VISIBLE);
                    // The touch listener asks the parent not to intercept and consumes every
                    // event, so a drag on the ring is not taken over by the scrolling list.
                    holder.annularChartView.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            holder.annularChartView.getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    });

                    holder.annularChartView.setCurProcess(Float.parseFloat(item.getFeelingNumber()));
                    holder.tv_bar.setText(item.getFeelingNumber() + "%");
                    // The mood icon is looked up by feeling name through MoodUtils and hidden when
                    // feeling is empty.
                    if (!TextUtils.isEmpty(item.getFeeling())) {
                        holder.img_xinqing.setVisibility(View.VISIBLE);
                        holder.img_xinqing.setImageResource(MoodUtils.getResId(item.getFeeling()));
                    } else {
                        holder.img_xinqing.setVisibility(View.GONE);
                    }
                }
                holder.name.setText(item.getUser().getName() + "");
                // Same avatar behaviour as group notes: post the event, then open another author's
                // home page.
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new UpdateBubbleEvent(2));
                        if (!item.getUser().getMobile().equals(UserHelper.getUserMobile(v.getContext()))) {
                            Personal2HomeActivity.start(v.getContext(), item.getUser().getMobile());
                        }
                    }
                });
                // An empty title hides the plain title; title_new, used by the template layout, is
                // only updated when there is a title.
                if (TextUtils.isEmpty(item.getTitle())) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(item.getTitle() + "");
                    holder.title_new.setText(item.getTitle() + "");
                }
                // Resets the content text and hides hz_llyt first, so the branches below start
                // from a known state on a recycled row.
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText("");
                holder.hz_llyt.setVisibility(View.GONE);
                // Plain content shows the title/content layout and hides the template views.
                if (!TextUtils.isEmpty(item.getContent())) {
                    holder.img_note_bg.setVisibility(View.GONE);
                    holder.layout_biaoti_neirong.setVisibility(View.VISIBLE);
                    holder.layout_biaoti_neirong_new.setVisibility(View.GONE);
                    holder.rcy_muban_edit.setVisibility(View.GONE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.content.setText(item.getContent());
                    // post defers the line count until the text has been laid out; read directly,
                    // getLineCount could still be 0. More than 5 lines clamps the text to 5 and
                    // shows the expand link, so 8 lines show 5 with expand; 5 or fewer remove any
                    // clamp and hide both links.
                    holder.content.post(new Runnable() {
                        @Override
                        public void run() {
                            int lineCount = holder.content.getLineCount();
                            if (lineCount > 5) {
                                flag = true;
                                holder.content.setLines(5);
                                holder.mTvPutaway.setVisibility(View.GONE);
                                holder.mTvExpand.setVisibility(View.VISIBLE);
                            } else {
                                flag = false;
                                holder.content.setEllipsize(null);
                                // flag is false here, so setSingleLine(false) puts the view back
                                // into multi-line mode after an earlier clamp.
                                holder.content.setSingleLine(flag);
                                holder.mTvExpand.setVisibility(View.GONE);
                                holder.mTvPutaway.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Expand lifts the clamp and swaps to the collapse link; collapse restores the
                    // 5-line clamp. Both post UpdateBubbleEvent(2) and write the adapter-wide
                    // flag.
                    holder.mTvExpand.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new UpdateBubbleEvent(2));
                            flag = false;
                            holder.content.setEllipsize(null);
                            holder.content.setSingleLine(flag);
                            holder.mTvExpand.setVisibility(View.GONE);
                            holder.mTvPutaway.setVisibility(View.VISIBLE);

                        }
                    });
                    holder.mTvPutaway.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new UpdateBubbleEvent(2));
                            flag = true;
                            holder.content.setLines(5);
                            holder.mTvPutaway.setVisibility(View.GONE);
                            holder.mTvExpand.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // A non-empty template list overrides the plain content: the text and its links
                // are hidden and the template recycler shows tem_content.
                if (item.getTem_content() != null && item.getTem_content().size() > 0) {
                    holder.content.setVisibility(View.GONE);
                    holder.mTvPutaway.setVisibility(View.GONE);
                    holder.mTvExpand.setVisibility(View.GONE);
                    holder.rcy_muban_edit.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.img_note_bg.setVisibility(View.VISIBLE);
                    // Mode "3" uses the practice background and shows the subtitle and day number;
                    // other modes use the template background and clear those texts.
                    if (item.getMode().equals("3")) {
                        holder.img_note_bg.setBackground(context.getResources().getDrawable(R.drawable.icon_shuxie_bg));
                        holder.img_lianxi_note.setVisibility(View.VISIBLE);
                        holder.layout_subTitle.setVisibility(View.VISIBLE);
                        holder.layout_time.setVisibility(View.VISIBLE);
                        holder.tv_subTitle.setText(item.subTitle + "");
                        holder.tv_time.setText(item.dayNum + "");
                    } else {
                        holder.img_note_bg.setBackground(context.getResources().getDrawable(R.drawable.icon_note_muban));
                        holder.img_lianxi_note.setVisibility(View.GONE);
                        holder.layout_subTitle.setVisibility(View.GONE);
                        holder.layout_time.setVisibility(View.GONE);
                        holder.tv_subTitle.setText("");
                        holder.tv_time.setText("");
                    }
                    holder.layout_biaoti_neirong.setVisibility(View.GONE);
                    holder.layout_biaoti_neirong_new.setVisibility(View.VISIBLE);
                    // Built with the host activity rather than the adapter context, and replaced
                    // on every bind that reaches this branch.
                    diaryMuBanMeAdapter = new DiaryMuBanMeAdapter(activity, item.getTem_content());
                    holder.rcy_muban_edit.setAdapter(diaryMuBanMeAdapter);
                } else {
                    // Without template content, the template recycler, its background and the
                    // subtitle and time rows are hidden.
                    holder.rcy_muban_edit.setVisibility(View.GONE);
                    holder.layout_subTitle.setVisibility(View.GONE);
                    holder.img_note_bg.setVisibility(View.GONE);
                    holder.layout_time.setVisibility(View.GONE);
                }
                // Pinned items show the top badge; its bottom margin is 5 dp for user types 0 or
                // below and 10 dp otherwise.
                if (item.isIs_top() == true) {
                    holder.img_top.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getUser().getUserType() + "") || item.getUser().getUserType() <= 0) {
                        DensityUtils.setMargins(holder.img_top, 0, 0, 0, DensityUtils.dp2px(context, 5));
                    } else {
                        DensityUtils.setMargins(holder.img_top, 0, 0, 0, DensityUtils.dp2px(context, 10));
                    }
                } else {
                    holder.img_top.setVisibility(View.GONE);
                }
                // The template tag opens the practice plan list only for mode "3"; for other modes
                // a tap does nothing.
                holder.layout_m.setOnClickListener(v -> {
                    if (item.getMode().equals("3")) {
                        PlanByTypeActivity.start(context, "练习计划", "100");
                    }
                });
                // A voice clip shows the play bar with voice_size as seconds, so 12 becomes "12s".
                if (!TextUtils.isEmpty(item.getVoice())) {
                    holder.audio_rl.setVisibility(View.VISIBLE);
                    holder.audio_tv.setText(item.getVoice_size() + "s");
                } else {
                    holder.audio_rl.setVisibility(View.GONE);
                }
                // Tapping starts the clip when the helper's player exists and is not playing,
                // switching to the playing icon; otherwise, including while it plays, it shows the
                // idle icon and stops playback.
                holder.audio_rl.setOnClickListener(v -> {
                    EventBus.getDefault().post(new UpdateBubbleEvent(2));
                    if (!TextUtils.isEmpty(item.getVoice())) {
                        MediaPlayerHelper player = null;
                        player = MediaPlayerHelper.getInstance();
                        if (null != player.getMediaPlayer() && !player.getMediaPlayer().isPlaying()) {
                            holder.audio_img.setImageResource(R.mipmap.ic_audio3);
                            player.playUrl(holder.audio_rl.getContext(), item.getVoice(), false);
                            // The status listener is replaced on every play, so only the row that
                            // started the latest clip resets its icon when playback completes.
                            player.setOnStatusCallbackListener(new PersonalHomeStatusListener(PersonalHomeListAdapter.this, holder));
                        } else {
                            holder.audio_img.setImageResource(R.mipmap.ic_audio2);
                            player.stop();
                        }
                    }
                });
                // Two or more images use the grid, exactly one uses img1, and none hides both.
                if (item.getImages() != null && item.getImages().size() >= 1) {
                    if (item.getImages().size() > 1) {
                        holder.img1.setVisibility(View.GONE);
                        holder.girdview.setVisibility(View.VISIBLE);
                        ImgAdaapter imgAdapter = new ImgAdaapter(holder.girdview.getContext(), item.getImages());
                        holder.girdview.setAdapter(imgAdapter);
                    } else {
                        // An empty single URL skips the load, but img1 is still made visible.
                        if (!TextUtils.isEmpty(item.getImages().get(0))) {
                            GlideUtil.loadImg(holder.img1.getContext(), item.getImages().get(0), 10, holder.img1);
                        }
                        holder.img1.setVisibility(View.VISIBLE);
                        holder.girdview.setVisibility(View.GONE);
                    }
                } else {
                    holder.img1.setVisibility(View.GONE);
                    holder.girdview.setVisibility(View.GONE);
                }
                // The viewer receives the whole image list and a start index: 0 for the single
                // image, the tapped cell's index for the grid.
                holder.img1.setOnClickListener(v -> {
                    EventBus.getDefault().post(new UpdateBubbleEvent(2));
                    Intent intent = new Intent(App.getContext(), LookImageBigActivity.class);
                    intent.putStringArrayListExtra("image", item.getImages());
                    intent.putExtra("currentPosition", 0);
                    holder.img1.getContext().startActivity(intent);
                });
                holder.girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        EventBus.getDefault().post(new UpdateBubbleEvent(2));
                        Intent intent = new Intent(App.getContext(), LookImageBigActivity.class);
                        intent.putStringArrayListExtra("image", item.getImages());
                        intent.putExtra("currentPosition", pos);
                        view.getContext().startActivity(intent);

                    }
                });
                // The three counts are bound as text before the icon states below.
                holder.bb_tv.setText(item.getNum_energy() + "");
                holder.znl_tv.setText(item.getNum_hug() + "");
                holder.pl_tv.setText(item.getNum_comment() + "");
                if (!TextUtils.isEmpty(item.getUser().getQue_mbti())) {
                    holder.tv_result.setVisibility(View.VISIBLE);
                    holder.tv_result.setText(item.getUser().getQue_mbti() + "");
                } else {
                    holder.tv_result.setVisibility(View.GONE);
                }
                // Without a video the player, cover and play button are hidden; with one the play
                // button appears, and the cover only when a cover URL exists.
                if (TextUtils.isEmpty(item.getVideo())) {
                    holder.jzVideoPlayerStandard.setVisibility(View.GONE);
                    holder.img_fengmian.setVisibility(View.GONE);
                    holder.img_play.setVisibility(View.GONE);
                } else {
                    holder.img_play.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getVideo_cover())) {
                        holder.img_fengmian.setVisibility(View.GONE);
                    } else {
                        holder.img_fengmian.setVisibility(View.VISIBLE);
                        GlideUtil.loadImg(context, item.getVideo_cover(), 10, holder.img_fengmian);
                    }
                    // Playback happens in PlayVideoActivity, which is given the video path.
                    holder.img_play.setOnClickListener(v -> {
                        Intent intent = new Intent(context, PlayVideoActivity.class);
                        intent.putExtra("path", item.getVideo());
                        context.startActivity(intent);
                    });
                }
                if (item.isIs_hug() == true) {
                    int resourceId = ImageUtils.getResource(holder.znl_img.getContext(), "like1");
                    holder.znl_img.setImageResource(resourceId);
                    holder.znl_tv.setTextColor(holder.znl_img.getContext().getResources().getColor(R.color.color_333333));
                } else {
                    int resourceId = ImageUtils.getResource(holder.znl_img.getContext(), "like01");
                    holder.znl_img.setImageResource(resourceId);
                    holder.znl_tv.setTextColor(holder.znl_img.getContext().getResources().getColor(R.color.color_999999));
                }
                // energy_given switches the energy icon and count color between the given and
                // not-given states.
                if (item.isEnergy_given() == true) {
                    holder.bb_img.setImageResource(R.drawable.ic_yb_yes_3);
                    holder.bb_tv.setTextColor(holder.bb_img.getContext().getResources().getColor(R.color.color_333333));
                } else {
                    holder.bb_img.setImageResource(R.drawable.ic_yb_3);
                    holder.bb_tv.setTextColor(holder.bb_img.getContext().getResources().getColor(R.color.color_999999));
                }
                if (item.isHave_my_comment() == true) {
                    holder.pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                    holder.pl_tv.setTextColor(holder.pl_img.getContext().getResources().getColor(R.color.color_333333));
                } else {
                    holder.pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                    holder.pl_tv.setTextColor(holder.pl_img.getContext().getResources().getColor(R.color.color_999999));
                }
                // The menu is limited to the signed-in user's own posts.
                if (UserHelper.getUserMobile(holder.menu.getContext()).equals(item.getUser().getMobile())) {
                    holder.menu.setVisibility(View.VISIBLE);
                } else {
                    holder.menu.setVisibility(View.GONE);
                }
                // Inblog menus use TopOrDelete2Dialog with the tap-time layout position but,
                // unlike group notes, do not call setVisible on the builder.
                holder.menu.setOnClickListener(v -> {
                    int pos = holder.getLayoutPosition();
                    TopOrDelete2Dialog.Builder builder2 = new TopOrDelete2Dialog.Builder(pos, holder.menu.getContext(), item.isIs_top()).setCancelable(true).setCanceledOnTouchOutside(true);
                    builder2.setPOSClickListener(new PersonalHomeBlogDelete2ListenerB(this, item));
                    builder2.show(); //显示自定义配置的Dialog
                });
                holder.znl_llyt.setOnClickListener(v -> {
                    EventBus.getDefault().post(new UpdateBubbleEvent(2));
                    if (!UserHelper.getUserMobile(App.getContext()).equals(item.getUser().getMobile())) {
                        try {
                            holder.animation_view.setVisibility(View.VISIBLE);
                            holder.animation_view.setAnimationFromUrl("https://cdn.example/media/ae/01.zip");
                            holder.animation_view.playAnimation();
                            holder.animation_view.removeAllAnimatorListeners();
                            holder.animation_view.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    holder.znl_img.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    holder.znl_img.setVisibility(View.VISIBLE);
                                    holder.animation_view.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    InblogHug(position);
                });
                // Energy uses the bind-time position; the reply updates that index and rebinds
                // only that row.
                holder.bb_llyt.setOnClickListener(v -> {
                    EventBus.getDefault().post(new UpdateBubbleEvent(2));
                    giveEnergy(position);
                });
                // The time shows recommend_time, or is cleared when it is not set.
                if (!TextUtils.isEmpty(item.getRecommend_time())) {
                    holder.time.setText(item.getRecommend_time());
                } else {
                    holder.time.setText("");
                }
            }
            // Runs for every non-group item, inblog and mood alike, after the type-specific
            // binding above.
            if (item.getTemplate() != null) {
                // Mode "3" shows the title as a hashtag, so a title "Run" becomes "#Run", on a
                // tinted background with 4 dp padding on each side, and hides the icon.
                if (item.getMode().equals("3")) {
                    if (!TextUtils.isEmpty(item.getTemplate().title)) {
                        holder.layout_m.setVisibility(View.VISIBLE);
                        holder.img_m.setVisibility(View.GONE);
                        holder.tv_m.setText("#" + item.getTemplate().title);
                        holder.tv_m.setBackgroundResource(R.drawable.bg_31c5ca_2_1);
                        holder.tv_m.setPadding(DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4));
                    } else {
                        holder.layout_m.setVisibility(View.GONE);
                    }
                } else {
                    // Other modes need both an icon and a title; clearing the background and
                    // padding undoes mode "3" styling left on a recycled view.
                    if (TextUtils.isEmpty(item.getTemplate().small_icon) || TextUtils.isEmpty(item.getTemplate().title)) {
                        holder.layout_m.setVisibility(View.GONE);
                    } else {
                        holder.layout_m.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(item.getTemplate().small_icon)) {
                            holder.img_m.setVisibility(View.GONE);
                        } else {
                            holder.img_m.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(context, holder.img_m, item.getTemplate().small_icon);
                        }
                        holder.tv_m.setText(item.getTemplate().title);
                        holder.tv_m.setBackground(null);
                        holder.tv_m.setPadding(0, 0, 0, 0);
                    }
                }
            } else {
                holder.layout_m.setVisibility(View.GONE);
            }
            // The location line is hidden when empty.
            if (TextUtils.isEmpty(item.getLocation())) {
                holder.tv_location.setVisibility(View.GONE);
            } else {
                holder.tv_location.setVisibility(View.VISIBLE);
                holder.tv_location.setText(item.getLocation() + "");
            }
            // The comment icon and the whole row open the same detail screen with type "1", isMood
            // "1" for mood items, and the mood id for moods or blog_id for others; offline taps
            // only show a toast.
            holder.pl_img.setOnClickListener(v -> {
                if (!NetworkUtils.getNetworkStatus(context)) {
                    ToastUtils.showToast("请检查网络环境");
                } else {
                    EventBus.getDefault().post(new UpdateBubbleEvent(2));
                    activity.startActivity(new Intent(activity, DTDetailActivity.class).putExtra("type", "1")
                            .putExtra("isMood", "mood".equals(item.getType()) ? "1" : "0").putExtra("id", "mood".equals(item.getType()) ? item.getMood().getId() + "" : item.getBlog_id()));
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (!NetworkUtils.getNetworkStatus(context)) {
                    ToastUtils.showToast("请检查网络环境");
                } else {
                    EventBus.getDefault().post(new UpdateBubbleEvent(2));
                    activity.startActivity(new Intent(activity, DTDetailActivity.class).putExtra("type", "1")
                            .putExtra("isMood", "mood".equals(item.getType()) ? "1" : "0").putExtra("id", "mood".equals(item.getType()) ? item.getMood().getId() + "" : item.getBlog_id()));
                }
            });
            // Mood items reuse the diary views: the check-in section shows, the service section
            // hides, and avatar, name, time and counts are bound again.
            if ("mood".equals(item.getType())) {
                holder.attitude.setVisibility(View.GONE);
                holder.xqdk_llyt.setVisibility(View.VISIBLE);
                holder.comment.setVisibility(View.VISIBLE);
                holder.service.setVisibility(View.GONE);
                holder.circle_name.setVisibility(View.GONE);
                holder.user.setVisibility(View.GONE);
                holder.circle.setVisibility(View.GONE);
                GlideApp.with(holder.img.getContext())
                        .load(item.getUser().getAvatar())
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into(holder.img);
                holder.name.setText(item.getUser().getName() + "");
                if (!TextUtils.isEmpty(item.getRecommend_time())) {
                    holder.time.setText(item.getRecommend_time());
                } else {
                    holder.time.setText("");
                }
                holder.bb_tv.setText(item.getNum_energy() + "");
                holder.znl_tv.setText(item.getNum_hug() + "");
                holder.pl_tv.setText(item.getNum_comment() + "");
                if (item.isIs_hug() == true) {
                    int resourceId = ImageUtils.getResource(holder.znl_img.getContext(), "like1");
                    holder.znl_img.setImageResource(resourceId);
                    holder.znl_tv.setTextColor(holder.znl_img.getContext().getResources().getColor(R.color.color_333333));
                } else {
                    int resourceId = ImageUtils.getResource(holder.znl_img.getContext(), "like01");
                    holder.znl_img.setImageResource(resourceId);
                    holder.znl_tv.setTextColor(holder.znl_img.getContext().getResources().getColor(R.color.color_999999));
                }
                if (item.isEnergy_given() == true) {
                    holder.bb_img.setImageResource(R.drawable.ic_yb_yes_3);
                    holder.bb_tv.setTextColor(holder.bb_img.getContext().getResources().getColor(R.color.color_333333));
                } else {
                    holder.bb_img.setImageResource(R.drawable.ic_yb_3);
                    holder.bb_tv.setTextColor(holder.bb_img.getContext().getResources().getColor(R.color.color_999999));
                }
                // Unlike inblog rows, mood rows switch to a separate comment icon when the user
                // has commented.
                if (item.isHave_my_comment() == true) {
                    holder.pl_img.setImageResource(R.drawable.ic_pl_yes_3);
                    holder.pl_tv.setTextColor(holder.pl_img.getContext().getResources().getColor(R.color.color_333333));
                } else {
                    holder.pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                    holder.pl_tv.setTextColor(holder.pl_img.getContext().getResources().getColor(R.color.color_999999));
                }
                if (UserHelper.getUserMobile(holder.menu.getContext()).equals(item.getUser().getMobile())) {
                    holder.menu.setVisibility(View.VISIBLE);
                } else {
                    holder.menu.setVisibility(View.GONE);
                }
                // Mood menus use TopOrDelete3Dialog with a mood-specific listener, again given the
                // tap-time layout position.
                holder.menu.setOnClickListener(v -> {
                    int pos = holder.getLayoutPosition();
                    TopOrDelete3Dialog.Builder builder2 = new TopOrDelete3Dialog.Builder(pos, holder.menu.getContext(), item.isIs_top()).setCancelable(true).setCanceledOnTouchOutside(true);
                    builder2.setPOSClickListener(new PersonalHomeMoodDelete3Listener(this, item));
                    builder2.show(); //显示自定义配置的Dialog
                });
                // The like handling matches the inblog rows; InblogHug routes mood items to the
                // mood endpoint.
                holder.znl_llyt.setOnClickListener(v -> {
                    EventBus.getDefault().post(new UpdateBubbleEvent(2));
                    if (!UserHelper.getUserMobile(App.getContext()).equals(item.getUser().getMobile())) {
                        try {
                            holder.animation_view.setVisibility(View.VISIBLE);
                            holder.animation_view.setAnimationFromUrl("https://cdn.example/media/ae/01.zip");
                            holder.animation_view.playAnimation();
                            holder.animation_view.removeAllAnimatorListeners();
                            holder.animation_view.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    holder.znl_img.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    holder.znl_img.setVisibility(View.VISIBLE);
                                    holder.animation_view.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    InblogHug(position);
                });
                holder.bb_llyt.setOnClickListener(v -> {
                    EventBus.getDefault().post(new UpdateBubbleEvent(2));
                    giveEnergy(position);
                });
                // Falls back to the default head image when the mood's icon is empty.
                GlideUtil.setImage(holder.feeling_iv, TextUtils.isEmpty(item.getMood().getFeeling().getIcon()) ? "" : item.getMood().getFeeling().getIcon(), R.drawable.mine_detaful_head);
                // Joins the moods with "、" and drops the trailing separator: ["a", "b"] gives
                // "a、b、" and then "a、b". The list needs at least one mood; with none, substring(0,
                // -1) throws.
                String moods = "";
                for (String mood : item.getMood().getMoods()) {
                    moods += mood + "、";
                }
                holder.moods_tv.setText(moods.substring(0, moods.length() - 1));
                // Each influencer becomes a tag inflated from tv_tab without attaching it;
                // setSelected marks only empty tags as selected.
                LayoutInflater mInflater1 = LayoutInflater.from(App.getContext());
                holder.mTabMoodThingLayout.setAdapter(new TagAdapter<String>(item.getMood().getInfluencers()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater1.inflate(R.layout.tv_tab,
                                holder.mTabMoodThingLayout, false);
                        tv.setText(s);
                        return tv;
                    }

                    @Override
                    public boolean setSelected(int position, String s) {
                        return s.equals("");
                    }
                });
                // For mood rows the title is set whether or not it is empty.
                holder.title.setText(item.getTitle() + "");
                holder.content_tv.setText(item.getMood().getContent());
                // The same deferred line check as plain content, but clamped at 2 lines, so 4
                // lines show 2 with the expand link.
                holder.content_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = holder.content_tv.getLineCount();
                        if (lineCount > 2) {
                            flag = true;
                            holder.content_tv.setLines(2);
                            holder.mTvPutaway1.setVisibility(View.GONE);
                            holder.mTvExpand1.setVisibility(View.VISIBLE);
                        } else {
                            flag = false;
                            holder.content_tv.setEllipsize(null);
                            holder.content_tv.setSingleLine(flag);
                            holder.mTvExpand1.setVisibility(View.GONE);
                            holder.mTvPutaway1.setVisibility(View.GONE);
                        }
                    }
                });
                // The mood expand and collapse taps do not post UpdateBubbleEvent, unlike the
                // diary content links.
                holder.mTvExpand1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flag = false;
                        holder.content_tv.setEllipsize(null);
                        holder.content_tv.setSingleLine(flag);
                        holder.mTvExpand1.setVisibility(View.GONE);
                        holder.mTvPutaway1.setVisibility(View.VISIBLE);

                    }
                });
                holder.mTvPutaway1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flag = true;
                        holder.content_tv.setLines(2);
                        holder.mTvPutaway1.setVisibility(View.GONE);
                        holder.mTvExpand1.setVisibility(View.VISIBLE);
                    }
                });
            }
            // The questionnaire entry shows only when its name is non-empty; tapping opens the
            // intro screen with id, name, image link, type "2" and empty plan ids.
            if (item.getQuestionnaire() != null) {
                if (!TextUtils.isEmpty(item.getQuestionnaire().name)) {
                    holder.layout_ceping.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getQuestionnaire().name)) {
                        holder.tv_link.setText(TextUtils.isEmpty(item.getQuestionnaire().name) ? "测评链接" : item.getQuestionnaire().name + "");
                    } else {
                        holder.tv_link.setText("测评链接");
                    }
                    holder.layout_ceping.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, EvaIntroduceActivity.class);
                            intent.putExtra("id", item.getQuestionnaire().id + "");
                            intent.putExtra("name", item.getQuestionnaire().name + "");
                            intent.putExtra("image", item.getQuestionnaire().imageLink + "");
                            intent.putExtra("userPlanId", "");
                            intent.putExtra("type", "2");
                            intent.putExtra("scheduelPlanId", "");
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    holder.layout_ceping.setVisibility(View.GONE);
                }
            } else {
                holder.layout_ceping.setVisibility(View.GONE);
            }
            // The visibility badge is drawn only on the user's own posts: rights "1" shows the
            // private icon and label, "2" the mutual-follow icon and label, and "0" or empty hides
            // it.
            if (UserHelper.getUserMobile(activity).equals(item.getUser().getMobile())) {
                if (!TextUtils.isEmpty(item.rights)) {
                    if (item.rights.equals("0")) {
                        holder.layout_visible.setVisibility(View.GONE);
                    } else if (item.rights.equals("1")) {
                        holder.layout_visible.setVisibility(View.VISIBLE);
                        holder.img_visible.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_person_simi));
                        holder.tv_visible.setText("私密·仅自己可见");
                    } else if (item.rights.equals("2")) {
                        holder.layout_visible.setVisibility(View.VISIBLE);
                        holder.img_visible.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_person_guanzhu));
                        holder.tv_visible.setText("互相关注的人可见");
                    }
                } else {
                    holder.layout_visible.setVisibility(View.GONE);
                }
            } else {
                holder.layout_visible.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Shows a bottom menu anchored to rootview and dims the activity window to 40% opacity; on
     * dismiss the opacity goes back to full and menuWindow is cleared. tv1 is hidden, tv2 gets a
     * new label and calls followUser, and tv3 opens the report screen for the blog at pos.
     */
    private void showWindow(int pos) {
        EventBus.getDefault().post(new UpdateBubbleEvent(2));
        // Inflated with a null parent because the PopupWindow supplies its own width and height.
        View contentView = LayoutInflater.from(App.getContext()).inflate(R.layout.popup_bottom_menu, null);
        menuWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Focusable together with outside-touchable lets a tap outside close the popup, which runs
        // the dismiss listener that restores the window's opacity.
        menuWindow.setFocusable(true);
        //设置允许在外点击消失
        menuWindow.setOutsideTouchable(true);
        menuWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(activity, 0.4f);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                menuWindow = null;
                backgroundAlpha(activity, 1f);
            }
        });
        ImageView back = contentView.findViewById(R.id.back);
        TextView tv1 = contentView.findViewById(R.id.tv1);
        TextView tv2 = contentView.findViewById(R.id.tv2);
        TextView tv3 = contentView.findViewById(R.id.tv3);
        tv1.setVisibility(View.GONE);
        tv2.setText("取消关注");
        back.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(2));
            menuWindow.dismiss();
        });
        tv2.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(2));
            followUser(pos);
            menuWindow.dismiss();
        });
        tv3.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(2));
            // The report screen receives type "inblog" and the blog id of the item at pos.
            activity.startActivity(new Intent(activity, ReportActivity.class).putExtra("type", "inblog").putExtra("id", mData.get(pos).getBlog_id()));
            menuWindow.dismiss();
        });
    }

    /**
     * Writes the window's alpha attribute; 0.4 dims and 1 restores, and the value has to lie
     * between 0 and 1. Passing the params back through setAttributes is what makes the change take
     * effect.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Calls the follow endpoint with the author's mobile read from pos at call time. A successful
     * reply shows the server's message and rebinds that row; a failed request shows a retry toast.
     */
    private void followUser(int pos) {
        String mUserId = mData.get(pos).getUser().getMobile();
        AppNetApi.followUsers(mUserId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("操作失败，请重试");
            }

            @Override
            public void onResponse(String response) {
                // Replies are parsed only when non-empty and containing the text "result"; any
                // other reply is ignored without a message.
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")) {
                        DTListBean item = GsonUtils.jsonToBean(response, DTListBean.class);
                        if (item != null && item.isResult()) {
                            Toast.makeText(activity, item.getErrormsg(), Toast.LENGTH_SHORT).show();
                            notifyItemChanged(pos);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends energy for the blog at pos. On success the server's num becomes num_energy and
     * energy_given flips, so num 12 with given false leaves 12 and true. Failures and unsuccessful
     * replies leave the item unchanged without a message.
     */
    private void giveEnergy(int pos) {//赠送能量
        String mUserId = mData.get(pos).getUser().getMobile();
        String inblog_id = mData.get(pos).getBlog_id();
        AppNetApi.giveEnergy(inblog_id, mUserId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")) {
                        BaseBean item = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (item != null && item.isResult()) {
                            // pos is read again inside the callback, so this relies on the list
                            // not having shifted between the tap and the reply.
                            mData.get(pos).setNum_energy(item.getNum());
                            mData.get(pos).setEnergy_given(!mData.get(pos).isEnergy_given());
                            notifyItemChanged(pos);
                        }
                    }
                }
            }
        });
    }

    /**
     * Likes or unlikes the item at pos. Mood items go to the mood-record endpoint with the mood
     * id, and every other type goes to the blog endpoint with blog_id. On success the server's
     * count replaces num_hug and is_hug is flipped locally, not read back from the server. The
     * item is taken when the tap happens, so the reply updates it even if the list shifts.
     */
    private void InblogHug(int pos) {//点赞
        final InblogsBean.DataBean.ItemsBean hugged = mData.get(pos);
        String inblog_id = mData.get(pos).getBlog_id();
        if (mData.get(pos).getType().equals("mood")) {
            AppNetApi.setMoodRecordLike(mData.get(pos).getMood().getId() + "", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        if (response.contains("result")) {
                            BaseBean item = GsonUtils.jsonToBean(response, BaseBean.class);
                            if (item != null && item.isResult()) {
                                hugged.setNum_hug(item.getNum());
                                hugged.setIs_hug(!hugged.isIs_hug());
                                // A full refresh instead of notifyItemChanged(pos), because the
                                // captured item may no longer sit at pos when the reply arrives.
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        } else {
            AppNetApi.InblogHug(inblog_id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        if (response.contains("result")) {
                            BaseBean item = GsonUtils.jsonToBean(response, BaseBean.class);
                            if (item != null && item.isResult()) {
                                hugged.setNum_hug(item.getNum());
                                hugged.setIs_hug(!hugged.isIs_hug());
                                // Same full refresh as the mood branch, for the same reason.
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Changes margins only when the view's layout params support them and leaves other params
     * alone; requestLayout makes the new margins take effect.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    //GridView图片适配器
    public class ImgAdaapter extends BaseAdapter {
        /**
         * Context used to inflate the grid cells and load their images; list holds the item's
         * image URLs, one cell per entry.
         */
        private Context context;
        private List<String> list = new ArrayList<>();

        public ImgAdaapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // One cell per URL; the list passed in must not be null.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id because the URLs carry no id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Reuses the cell's holder from the view tag, so the findViewById lookups run only
            // when a new cell is inflated.
            imgViewHoler holer;
            if (view == null) {
                holer = new imgViewHoler();
                view = LayoutInflater.from(context).inflate(R.layout.item_dt_img, null);
                holer.image = view.findViewById(R.id.iv_image);
                holer.iv_del = view.findViewById(R.id.tv_delete);
                view.setTag(holer);
            } else {
                holer = (imgViewHoler) view.getTag();
            }
            // This grid sets no delete action, so the delete icon is hidden on every cell, reused
            // ones included; empty URLs skip the load.
            holer.iv_del.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(list.get(i))) {
                GlideUtil.loadImg(context, list.get(i), 10, holer.image);
            }
            return view;
        }
    }

    /**
     * Cached view lookups for one grid cell, stored in that cell's tag.
     */
    private class imgViewHoler {
        ImageView image;
        ImageView iv_del;
    }


    /**
     * Looks up every view of item_my_service once, so each row keeps references to both the
     * group-note and the diary views whatever item it shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView is_anonymous;
        private ImageView iv_delete;
        private ImageView feeling_iv;//心情图标
        private TextView moods_tv;//心情
        private TextView content_tv;//心情
        private TagFlowLayout mTabMoodThingLayout;
        private TextView mTvExpand1;
        private TextView mTvPutaway1;
        //日记本条目
        private ImageView img;
        private TextView name;
        private TextView sign;
        private TextView mTvExpand;
        private TextView mTvPutaway;
        private TextView content;
        private LinearLayout hz_llyt;
        private ImageView imUrl;
        private TextView text_content;
        private TextView time;
        private ImageView menu;
        private LinearLayout znl_llyt;
        private LinearLayout bb_llyt;
        private LinearLayout comment;
        private TextView circle_name;
        private LinearLayout user;
        private LinearLayout circle;
        private ImageView medal;
        private ImageView circle_icon;
        private TextView circle_title;
        private TextView circle_profile;
        private LinearLayout xqdk_llyt;
        private LinearLayout friend_llyt;
        private LottieAnimationView animation_view;
        private CircleImageView user_icon;
        private TextView user_name;
        private TextView user_sign;
        private LinearLayout attitude;
        private TextView title;
        private TextView topic;
        private CircleImageView head_iv1;
        private CircleImageView head_iv2;
        private CircleImageView head_iv3;
        private TextView down_name_left;
        private ImageView znl_img;
        private TextView znl_tv;
        private ImageView bb_img;
        private TextView bb_tv;
        private ImageView pl_img;
        private TextView pl_tv;
        private RecyclerView recyclerView;
        private TextView line;
        private ImageView img1;
        private GridView girdview;
        private TextView audio_tv;
        ImageView audio_img;
        private RelativeLayout audio_rl;
        private LinearLayout service;
        private ImageView user_medal;
        private LinearLayout dt_llyt;
        private ImageView hand_bg;
        private TextView tv_result;
        private JzvdStd jzVideoPlayerStandard;
        private ImageView img_fengmian;
        private ImageView img_play;
        private ImageView img_xinqing;
        private TextView tv_bar;
        private CircleSeekBar annularChartView;
        private RelativeLayout layout_m;
        private ImageView img_m;
        private TextView tv_m;
        private TextView tv_location;
        private LinearLayout layout_hudong;//互动广场布局
        private RecyclerView rcy_muban_edit;//用户编辑--模板布局
        private FrameLayout img_note_bg;//文案--图片背景
        private RelativeLayout layout_biaoti_neirong;//编辑内容-内容布局(包含内容和间距)
        private RelativeLayout layout_biaoti_neirong_new;//编辑模板
        private TextView title_new;//标题
        private LinearLayout layout_subTitle;//子标题
        private LinearLayout layout_time;//时间
        private TextView tv_subTitle;//子标题内容
        private TextView tv_time;//时间
        private ImageView img_lianxi_note;//练习图片显示
        private ImageView img_top;//博客置顶标识
        private RelativeLayout layout_ceping;//测评
        private TextView tv_link;//测评链接名称
        private RelativeLayout layout_visible;//博客可见范围
        private ImageView img_visible;//博客可见图标
        private TextView tv_visible;//博客可见范围
        //小组笔记条目
        private LinearLayout layout_group_note;//布局容器
        private ImageView img_note;//头像
        private ImageView hand_bg_note;//挂件
        private TextView tv_result_note;//MBTI结果
        private TextView name_note;//名称
        private TextView time_note;//时间
        ImageView znl_img_note;//心动
        private TextView znl_tv_note;
        private ImageView pl_img_note;//评论
        private TextView pl_tv_note;
        private ImageView menu_note;//小组笔记：置顶&编辑
        private TextView tv_topic;//小组笔记：议题
        private TextView tv_periods;//小组笔记：期数
        private TextView tv_strength;//小组笔记：完成奖励
        private TextView tv_sub_title;//小组笔记：次标题
        RelativeLayout layout_one;//小组笔记：评分布局
        RelativeLayout layout_two;
        RelativeLayout layout_three;
        RelativeLayout layout_four;
        RelativeLayout layout_five;
        RelativeLayout layout_six;
        RelativeLayout layout_seven;
        RelativeLayout layout_eight;
        RelativeLayout layout_nine;
        RelativeLayout layout_ten;
        TextView tv_count_one;//评分
        TextView tv_count_two;//评分
        TextView tv_count_three;//评分
        TextView tv_count_four;//评分
        TextView tv_count_five;//评分
        TextView tv_count_six;//评分
        TextView tv_count_seven;//评分
        TextView tv_count_eight;//评分
        TextView tv_count_nine;//评分
        TextView tv_count_ten;//评分
        LinearLayout layout_score;//评分
        RecyclerView rcy_choice;//选择题
        TextView tv_vote;//投票题title
        RecyclerView rcy_vote;//投票题
        RecyclerView rcy_group_question;//问答题
        private TextView tv_expand_note;//小组笔记：展开
        private TextView tv_putaway_note;//小组笔记：收起
        private RelativeLayout layout_wenda;
        private LinearLayout layout_vote;
        private ImageView img_top_note;//小组笔记置顶图标
        private LinearLayout znl_llyt_note;//小组笔记心动
        private LottieAnimationView animation_view_note;
        private FrameLayout layout_note;//小组笔记
        private RelativeLayout layout_note_visible;//小组笔记可见范围
        private ImageView img_note_visible;//小组笔记可见范围
        private TextView tv_note_visible;//小组笔记可见范围


        /**
         * Finds every view by id and gives the four nested RecyclerViews vertical layout managers,
         * which they need before the adapters set in onBindViewHolder can show items.
         */
        public ViewHolder(View view) {
            super(view);
            feeling_iv = (ImageView) view.findViewById(R.id.feeling_iv);
            moods_tv = (TextView) view.findViewById(R.id.moods_tv);
            content_tv = (TextView) view.findViewById(R.id.content_tv);
            mTabMoodThingLayout = (TagFlowLayout) view.findViewById(R.id.tab_thing);
            mTvExpand1 = (TextView) view.findViewById(R.id.tv_expand1);
            mTvPutaway1 = (TextView) view.findViewById(R.id.tv_putaway1);
            img = (ImageView) view.findViewById(R.id.img);
            name = (TextView) view.findViewById(R.id.name);
            sign = (TextView) view.findViewById(R.id.sign);
            mTvExpand = view.findViewById(R.id.tv_expand);
            mTvPutaway = view.findViewById(R.id.tv_putaway);
            content = (TextView) view.findViewById(R.id.content);
            hz_llyt = (LinearLayout) view.findViewById(R.id.hz_llyt);
            imUrl = (ImageView) view.findViewById(R.id.imUrl);
            text_content = (TextView) view.findViewById(R.id.text_content);
            time = (TextView) view.findViewById(R.id.time);
            menu = (ImageView) view.findViewById(R.id.menu);
            znl_llyt = (LinearLayout) view.findViewById(R.id.znl_llyt);
            bb_llyt = (LinearLayout) view.findViewById(R.id.bb_llyt);
            comment = (LinearLayout) view.findViewById(R.id.comment);
            circle_name = (TextView) view.findViewById(R.id.circle_name);
            user = (LinearLayout) view.findViewById(R.id.llyt_user);
            circle = (LinearLayout) view.findViewById(R.id.llyt_circle);
            medal = (ImageView) view.findViewById(R.id.medal);
            circle_icon = (ImageView) view.findViewById(R.id.circle_icon);
            circle_title = (TextView) view.findViewById(R.id.circle_title);
            circle_profile = (TextView) view.findViewById(R.id.circle_profile);
            xqdk_llyt = (LinearLayout) view.findViewById(R.id.xqdk_llyt);
            friend_llyt = (LinearLayout) view.findViewById(R.id.friend_llyt);
            animation_view = (LottieAnimationView) view.findViewById(R.id.animation_view);
            user_icon = (CircleImageView) view.findViewById(R.id.user_icon);
            user_name = (TextView) view.findViewById(R.id.user_name);
            user_sign = (TextView) view.findViewById(R.id.user_sign);
            attitude = (LinearLayout) view.findViewById(R.id.attitude);
            title = (TextView) view.findViewById(R.id.title);
            topic = (TextView) view.findViewById(R.id.topic);
            head_iv1 = (CircleImageView) view.findViewById(R.id.head_iv1);
            head_iv2 = (CircleImageView) view.findViewById(R.id.head_iv2);
            head_iv3 = (CircleImageView) view.findViewById(R.id.head_iv3);
            down_name_left = (TextView) view.findViewById(R.id.down_name_left);
            znl_img = (ImageView) view.findViewById(R.id.znl_img);
            znl_tv = (TextView) view.findViewById(R.id.znl_tv);
            bb_img = (ImageView) view.findViewById(R.id.bb_img);
            bb_tv = (TextView) view.findViewById(R.id.bb_tv);
            pl_img = (ImageView) view.findViewById(R.id.pl_img);
            pl_tv = (TextView) view.findViewById(R.id.pl_tv);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            line = (TextView) view.findViewById(R.id.line);
            img1 = (ImageView) view.findViewById(R.id.img1);
            girdview = (GridView) view.findViewById(R.id.girdview);
            recyclerView = view.findViewById(R.id.recyclerView);
            audio_tv = view.findViewById(R.id.audio_tv);
            audio_img = view.findViewById(R.id.audio_img);
            audio_rl = view.findViewById(R.id.audio_rl);
            service = (LinearLayout) view.findViewById(R.id.service);
            user_medal = (ImageView) view.findViewById(R.id.user_medal);
            dt_llyt = (LinearLayout) view.findViewById(R.id.dt_llyt);
            hand_bg = (ImageView) view.findViewById(R.id.hand_bg);
            tv_result = (TextView) view.findViewById(R.id.tv_result);
            jzVideoPlayerStandard = (JzvdStd) view.findViewById(R.id.videoplayer);
            img_fengmian = (ImageView) view.findViewById(R.id.img_fengmian);
            img_play = (ImageView) view.findViewById(R.id.img_play);
            img_xinqing = (ImageView) view.findViewById(R.id.img_xinqing);
            tv_bar = (TextView) view.findViewById(R.id.tv_bar);
            annularChartView = (CircleSeekBar) view.findViewById(R.id.seekbar);
            layout_m = (RelativeLayout) view.findViewById(R.id.layout_m);
            img_m = (ImageView) view.findViewById(R.id.img_m);
            tv_m = (TextView) view.findViewById(R.id.tv_m);
            tv_location = (TextView) view.findViewById(R.id.tv_location);
            layout_hudong = (LinearLayout) view.findViewById(R.id.layout_hudong);
            rcy_muban_edit = (RecyclerView) view.findViewById(R.id.rcy_muban_edit);
            /**
             * RecyclerView初始化
             */
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
            layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_muban_edit.setLayoutManager(layoutManager1);
            img_note_bg = (FrameLayout) view.findViewById(R.id.img_note_bg);
            layout_biaoti_neirong = (RelativeLayout) view.findViewById(R.id.layout_biaoti_neirong);
            layout_biaoti_neirong_new = (RelativeLayout) view.findViewById(R.id.layout_biaoti_neirong_new);
            title_new = (TextView) view.findViewById(R.id.title_new);
            layout_subTitle = (LinearLayout) view.findViewById(R.id.layout_subTitle);
            layout_time = (LinearLayout) view.findViewById(R.id.layout_time);
            tv_subTitle = (TextView) view.findViewById(R.id.tv_subTitle);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            img_lianxi_note = (ImageView) view.findViewById(R.id.img_lianxi_note);
            //博客置顶标识img_top
            img_top = (ImageView) view.findViewById(R.id.img_top);
            layout_ceping = (RelativeLayout) view.findViewById(R.id.layout_ceping);
            tv_link = (TextView) view.findViewById(R.id.tv_link);
            layout_visible = (RelativeLayout) view.findViewById(R.id.layout_visible);
            img_visible = (ImageView) view.findViewById(R.id.img_visible);
            tv_visible = (TextView) view.findViewById(R.id.tv_visible);
            //小组笔记条目
            layout_group_note = (LinearLayout) view.findViewById(R.id.layout_group_note);
            img_note = (ImageView) view.findViewById(R.id.img_note);
            hand_bg_note = (ImageView) view.findViewById(R.id.hand_bg_note);
            tv_result_note = (TextView) view.findViewById(R.id.tv_result_note);
            name_note = (TextView) view.findViewById(R.id.name_note);
            time_note = (TextView) view.findViewById(R.id.time_note);
            znl_img_note = (ImageView) view.findViewById(R.id.znl_img_note);
            znl_tv_note = (TextView) view.findViewById(R.id.znl_tv_note);
            pl_img_note = (ImageView) view.findViewById(R.id.pl_img_note);
            pl_tv_note = (TextView) view.findViewById(R.id.pl_tv_note);
            menu_note = (ImageView) view.findViewById(R.id.menu_note);
            tv_topic = (TextView) view.findViewById(R.id.tv_topic);
            tv_periods = (TextView) view.findViewById(R.id.tv_periods);
            tv_strength = (TextView) view.findViewById(R.id.tv_strength);
            tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
            layout_one = (RelativeLayout) view.findViewById(R.id.layout_one);
            layout_two = (RelativeLayout) view.findViewById(R.id.layout_two);
            layout_three = (RelativeLayout) view.findViewById(R.id.layout_three);
            layout_four = (RelativeLayout) view.findViewById(R.id.layout_four);
            layout_five = (RelativeLayout) view.findViewById(R.id.layout_five);
            layout_six = (RelativeLayout) view.findViewById(R.id.layout_six);
            layout_seven = (RelativeLayout) view.findViewById(R.id.layout_seven);
            layout_eight = (RelativeLayout) view.findViewById(R.id.layout_eight);
            layout_nine = (RelativeLayout) view.findViewById(R.id.layout_nine);
            layout_ten = (RelativeLayout) view.findViewById(R.id.layout_ten);
            tv_count_one = (TextView) view.findViewById(R.id.tv_count_one);
            tv_count_two = (TextView) view.findViewById(R.id.tv_count_two);
            tv_count_three = (TextView) view.findViewById(R.id.tv_count_three);
            tv_count_four = (TextView) view.findViewById(R.id.tv_count_four);
            tv_count_five = (TextView) view.findViewById(R.id.tv_count_five);
            tv_count_six = (TextView) view.findViewById(R.id.tv_count_six);
            tv_count_seven = (TextView) view.findViewById(R.id.tv_count_seven);
            tv_count_eight = (TextView) view.findViewById(R.id.tv_count_eight);
            tv_count_nine = (TextView) view.findViewById(R.id.tv_count_nine);
            tv_count_ten = (TextView) view.findViewById(R.id.tv_count_ten);
            layout_score = (LinearLayout) view.findViewById(R.id.layout_score);
            rcy_choice = (RecyclerView) view.findViewById(R.id.rcy_choice);
            // Each nested list gets its own manager because a LayoutManager cannot be shared
            // between RecyclerViews.
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_choice.setLayoutManager(layoutManager2);
            tv_vote = (TextView) view.findViewById(R.id.tv_vote);
            rcy_vote = (RecyclerView) view.findViewById(R.id.rcy_vote);
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(context);
            layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_vote.setLayoutManager(layoutManager3);
            rcy_group_question = (RecyclerView) view.findViewById(R.id.rcy_group_question);
            LinearLayoutManager layoutManager4 = new LinearLayoutManager(context);
            layoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_group_question.setLayoutManager(layoutManager4);
            tv_expand_note = (TextView) view.findViewById(R.id.tv_expand_note);
            tv_putaway_note = (TextView) view.findViewById(R.id.tv_putaway_note);
            layout_wenda = (RelativeLayout) view.findViewById(R.id.layout_wenda);
            layout_vote = (LinearLayout) view.findViewById(R.id.layout_vote);
            img_top_note = (ImageView) view.findViewById(R.id.img_top_note);
            znl_llyt_note = (LinearLayout) view.findViewById(R.id.znl_llyt_note);
            animation_view_note = (LottieAnimationView) view.findViewById(R.id.animation_view_note);
            layout_note = (FrameLayout) view.findViewById(R.id.layout_note);
            layout_note_visible = (RelativeLayout) view.findViewById(R.id.layout_note_visible);
            img_note_visible = (ImageView) view.findViewById(R.id.img_note_visible);
            tv_note_visible = (TextView) view.findViewById(R.id.tv_note_visible);
        }
    }

    //日记本
    public interface POSClickListener {
        /**
         * Callback carrying an action type, two flags, an id, a position and the row's item;
         * registered through setPOSClickListener.
         */
        void Pos(String type, boolean is, String id, boolean is_visible, int pos, InblogsBean.DataBean.ItemsBean item);
    }

    public interface ImageClickListener {
        /**
         * Receives an image list and a start index.
         */
        void showImage(ArrayList<String> imageList, int pos);
    }

    public interface UpdateClickListener {
        /**
         * Receives an id as a string.
         */
        void update(String id);
    }
}
