/*
 * Renders a paged list of posts as RecyclerView rows. Each row shows the author, which is real or
 * anonymous depending on the circle type, text that collapses to five lines, an optional voice
 * clip and images, hug, energy and comment counters, a follow button and an overflow menu. Most
 * click handlers first post UpdateBubbleEvent(4) on EventBus, then either start an activity or
 * call AppNetApi. Successful responses change the item held in mData and trigger a rebind.
 * setNewData must run before rows bind, because binding and the click handlers use the activity
 * and root view it stores.
 */
package com.bw.diary.ui.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.InblogsOfCircleBean;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.square.DTListBean;
import com.bw.diary.square.LookImageActivity;
import com.bw.diary.square.ReportActivity;
import com.bw.diary.ui.activity.HeMedalDetailsActivity;
import com.bw.diary.ui.activity.MedalDetailsActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CircleActAdapter extends RecyclerView.Adapter<CircleActAdapter.ViewHolder> {


    /**
     * Stored by setNewData and used to start activities, to read colours during bind and to dim
     * the window while the menu is open.
     */
    private Activity activity;
    /**
     * Holds the items of every page loaded so far; setNewData clears it only when page 1 arrives.
     */
    private List<InblogsOfCircleBean.DataBean> mData = new ArrayList<>();
    /**
     * The bottom menu that is currently open; it is created in showWindow and set back to null
     * when the menu is dismissed.
     */
    private PopupWindow menuWindow;
    /**
     * Anchor view that showWindow passes to showAtLocation, so the menu appears at the bottom of
     * this layout.
     */
    private RelativeLayout rootview;
    private POSClickListener mPOSClickListener;
    /**
     * A single field for the whole adapter that is written by the collapse, expand and put-away
     * steps of every row, then passed to setSingleLine, so it holds whatever value the most recent
     * row step wrote.
     */
    private Boolean flag = true;
    /**
     * Only the value "0" shows the per-row menu button; setNewData replaces it on every call.
     */
    private String mType = "0";
    /**
     * The item whose voice clip was started from this adapter; bind compares items to it by
     * reference to choose the playing icon, and it is null when nothing started here is playing.
     */
    private InblogsOfCircleBean.DataBean mPlayingItem;

    /**
     * Stores the callback given here in mPOSClickListener.
     */
    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    /**
     * Callback shape that carries a position string, a boolean and a type string.
     */
    public interface POSClickListener {
        void Pos(String pos, boolean flag, String type);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // is still used to build the row's layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_home, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * On page 1 the list is replaced, and on later pages the data is appended: page 1 with 10
     * items gives 10 rows, then page 2 with 10 gives 20. An empty page 1 leaves the list empty.
     * Each call also replaces activity, rootview and mType, then rebinds every row.
     */
    public void setNewData(List<InblogsOfCircleBean.DataBean> data, Activity activity, RelativeLayout rootview, int page, String type) {
        if (page == 1) {
            mData.clear();
        }
        mData.addAll(data);
        this.activity = activity;
        this.rootview = rootview;
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final InblogsOfCircleBean.DataBean item = mData.get(position);
        // A post with no circle, or with circle type "0", shows the real user with sign and medal.
        // Any other circle type shows the anonymous identity and hides the sign and the medal.
        if (item.getCircle() == null || "0".equals(item.getCircle().getType())) {
            holder.mTvSign.setVisibility(View.VISIBLE);
            // A null or empty avatar becomes an empty string before GlideUtil.setImage, which also
            // receives the default head drawable.
            GlideUtil.setImage(holder.headIv, TextUtils.isEmpty(item.getUser().getAvatar()) ? "" : item.getUser().getAvatar(), R.drawable.mine_detaful_head);
            holder.name.setText(TextUtils.isEmpty(item.getUser().getName()) ? "" : item.getUser().getName());

            if (item.getUser().getMedal() != null) {
                // The medal view is hidden when the icon is empty, yet the load below still runs;
                // CenterCrop is applied first so that CircleCrop cuts a filled square.
                holder.medal.setVisibility(TextUtils.isEmpty(item.getUser().getMedal().getIcon()) ? View.GONE : View.VISIBLE);
                GlideApp.with(holder.medal.getContext())
                        .load(item.getUser().getMedal().getIcon())
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new CircleCrop()))
                        .into(holder.medal);
                holder.medal.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Compares the logged-in mobile with the author's mobile. Your own
                                // medal opens MedalDetailsActivity with its id and level, while
                                // another user's medal opens HeMedalDetailsActivity with that
                                // user's mobile and the medal's icon, name, creation time and
                                // level.
                                if (UserHelper.getUserMobile(view.getContext()).equals(item.getUser().getMobile())) {
                                    MedalDetailsActivity.start(view.getContext(), item.getUser().getMedal().getMid() + "", item.getUser().getMedal().getLevel());
                                } else {
                                    HeMedalDetailsActivity.start(view.getContext(), item.getUser().getMobile(), item.getUser().getMedal().getIcon(), item.getUser().getMedal().getName(), item.getUser().getMedal().getCreateAt(), item.getUser().getMedal().getLevel());
                                }
                            }
                        }
                );
            } else {
                holder.medal.setVisibility(View.GONE);
            }

        } else {
            holder.mTvSign.setVisibility(View.GONE);

            GlideUtil.setImage(holder.headIv, TextUtils.isEmpty(item.getUser().getAnonymous().getAvatar()) ? "" : item.getUser().getAnonymous().getAvatar(), R.drawable.mine_detaful_head);
            holder.name.setText(TextUtils.isEmpty(item.getUser().getAnonymous().getName()) ? "" : item.getUser().getAnonymous().getName());
            holder.medal.setVisibility(View.GONE);


        }
        // Set on every bind, even in the anonymous branch where the sign view is hidden.
        holder.mTvSign.setText(TextUtils.isEmpty(item.getUser().getSign()) ? "" : item.getUser().getSign());


        // Items of type "medal" show hz_llyt with the medal text instead of the post content; the
        // content view is hidden, but the collapse logic below still runs on it.
        if ("medal".equals(item.getType())) {
            holder.content.setVisibility(View.GONE);
            holder.hz_llyt.setVisibility(View.VISIBLE);

            holder.text_content.setText(item.getMedal_info().getText());
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.hz_llyt.setVisibility(View.GONE);
            holder.content.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        }
        // Deferred with post so that the line count is measured after layout, since getLineCount
        // is 0 before the text is laid out. An 8-line text is cut to 5 lines and shows the expand
        // toggle. A 3-line text has its ellipsis and single-line limit removed, and both toggles
        // are hidden.
        holder.content.post(() -> {
            if (holder.content.getLineCount() > 5) {
                flag = true;
                holder.content.setLines(5);
                holder.mTvPutaway.setVisibility(View.GONE);
                holder.mTvExpand.setVisibility(View.VISIBLE);
            } else {
                flag = false;
                holder.content.setEllipsize(null);
                holder.content.setSingleLine(flag);
                holder.mTvExpand.setVisibility(View.GONE);
                holder.mTvPutaway.setVisibility(View.GONE);
            }
        });
        // setSingleLine(false) lifts the line cap that setLines(5) set, so the full text shows;
        // the toggle then switches to the put-away label.
        holder.mTvExpand.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            flag = false;
            holder.content.setEllipsize(null);
            holder.content.setSingleLine(flag);
            holder.mTvExpand.setVisibility(View.GONE);
            holder.mTvPutaway.setVisibility(View.VISIBLE);
        });
        // Cuts the text back to 5 lines and swaps the toggles, which reverses the expand handler
        // above.
        holder.mTvPutaway.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            flag = true;
            holder.content.setLines(5);
            holder.mTvPutaway.setVisibility(View.GONE);
            holder.mTvExpand.setVisibility(View.VISIBLE);
        });

        // Voice_size is shown as seconds; for example, 12 becomes "12s". The clip row is hidden
        // when the post has no voice URL.
        if (!TextUtils.isEmpty(item.getVoice())) {
            holder.audio_rl.setVisibility(View.VISIBLE);
            holder.audio_tv.setText(item.getVoice_size() + "s");
        } else {
            holder.audio_rl.setVisibility(View.GONE);
        }
        // Set on every bind, so a recycled holder never keeps a playing icon that belongs to
        // another item.
        holder.audio_img.setImageResource(item == mPlayingItem ? R.mipmap.ic_audio3 : R.mipmap.ic_audio2);
        // If a player exists and is idle, this item starts playing. If something is already
        // playing, or there is no player, the tap stops playback and resets every icon. So a tap
        // on a second row while the first row plays only stops the first clip.
        holder.audio_rl.setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            if (!TextUtils.isEmpty(item.getVoice())) {
                MediaPlayer mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mPlayingItem = item;
                    holder.audio_img.setImageResource(R.mipmap.ic_audio3);
                    MediaPlayerHelper.getInstance().playUrl(App.getContext(), item.getVoice(), false);
                    // The icon goes back to the idle image only on COMPLETE, by rebinding the rows
                    // so whichever row shows the played item is updated.
                    MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                        @Override
                        public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState callBackState, Object... obj) {
                            if (callBackState == MediaPlayerHelper.CallBackState.COMPLETE) {
                                mPlayingItem = null;
                                notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    holder.audio_img.setImageResource(R.mipmap.ic_audio2);
                    MediaPlayerHelper.getInstance().stop();
                    mPlayingItem = null;
                    notifyDataSetChanged();
                }
            }
        });
        // The counts are joined with "" so that setText gets a string; setText(int) would read the
        // number as a resource id.
        holder.bb_tv.setText("" + item.getNum_energy());
        holder.znl_tv.setText("" + item.getNum_hug());
        holder.pl_tv.setText("" + item.getNum_comment());
        // Builds a drawable name from the circle's like icon and resolves it with
        // ImageUtils.getResource. With likeIcon "3", a hugged post uses "like3" and one not hugged
        // uses "like03". With no circle the names are "like1" and "like01". Hugged posts also get
        // the darker count colour.
        if (item.isIs_hug()) {
            String url = "";
            if (item.getCircle() != null) {
                url = "like" + item.getCircle().getLikeIcon();
            } else {
                url = "like1";
            }
            int imgRes = ImageUtils.getResource(holder.znl_img.getContext(), url);
            holder.znl_img.setImageResource(imgRes);
            holder.znl_tv.setTextColor(holder.znl_img.getContext().getResources().getColor(R.color.color_333333));
        } else {
            String url = "";
            if (item.getCircle() != null) {
                url = "like0" + item.getCircle().getLikeIcon();
            } else {
                url = "like01";
            }
            int imgRes = ImageUtils.getResource(holder.znl_img.getContext(), url);
            holder.znl_img.setImageResource(imgRes);
            holder.znl_tv.setTextColor(holder.znl_img.getContext().getResources().getColor(R.color.color_999999));
        }
        // Energy already given shows the filled icon and the darker count colour; otherwise the
        // plain icon and the lighter colour are used.
        if (item.isEnergy_given()) {
            holder.bb_img.setImageResource(R.drawable.ic_yb_yes_3);
            holder.bb_tv.setTextColor(holder.bb_img.getContext().getResources().getColor(R.color.color_333333));
        } else {
            holder.bb_img.setImageResource(R.drawable.ic_yb_3);
            holder.bb_tv.setTextColor(holder.bb_img.getContext().getResources().getColor(R.color.color_999999));
        }

        // A post carrying the user's own comment shows the filled comment icon and the darker
        // text.
        if (item.isHave_my_comment()) {
            holder.pl_img.setImageResource(R.drawable.ic_pl_yes_3);
            holder.pl_tv.setTextColor(holder.pl_img.getContext().getResources().getColor(R.color.color_333333));
        } else {
            holder.pl_img.setImageResource(R.drawable.ic_pl_3);
            holder.pl_tv.setTextColor(holder.pl_img.getContext().getResources().getColor(R.color.color_999999));
        }
        // More than one image uses the grid, which gets a new ImgAdaapter on every bind. Exactly
        // one image loads into img1 when its URL is non-empty. A null or empty list hides both
        // views.
        if (item.getImages() != null && item.getImages().size() >= 1) {
            if (item.getImages().size() > 1) {
                holder.img1.setVisibility(View.GONE);
                holder.girdview.setVisibility(View.VISIBLE);
                ImgAdaapter mGridViewImgAdapter = new ImgAdaapter(App.getContext(), item.getImages());
                holder.girdview.setAdapter(mGridViewImgAdapter);

            } else {
                if (!TextUtils.isEmpty(item.getImages().get(0))) {
                    GlideUtil.loadImg(App.getContext(), item.getImages().get(0), 10, holder.img1);
                }
                holder.img1.setVisibility(View.VISIBLE);
                holder.girdview.setVisibility(View.GONE);
            }
        } else {
            holder.img1.setVisibility(View.GONE);
            holder.girdview.setVisibility(View.GONE);
        }

        // These handlers are set whatever the visibility: img1 opens the viewer at index 0, and a
        // grid cell opens it at the tapped index.
        holder.img1.setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            showImg(item.getImages(), 0);
        });
        holder.girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EventBus.getDefault().post(new UpdateBubbleEvent(4));
                showImg(item.getImages(), i);
            }
        });
        // The Lottie animation plays only on posts by other users, and hides znl_img until the
        // animation ends. InblogHug is called in every case, so the hug request is also sent for
        // your own posts.
        holder.znl_llyt.setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            if (!UserHelper.getUserMobile(App.getContext()).equals(item.getUser().getMobile())) {

                try {
                    holder.animation_view.setVisibility(View.VISIBLE);
                    holder.animation_view.setAnimationFromUrl("https://assets.example/media/ae/01.zip");
                    holder.animation_view.playAnimation();
                    holder.animation_view.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            holder.znl_img.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            holder.znl_img.setVisibility(View.VISIBLE);
                            holder.animation_view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                } catch (Exception e) {
                    // Any exception from loading or starting the animation is caught here, so the
                    // hug request below still goes out.
                    e.getMessage();
                }
            }

            InblogHug(position);
        });

        // The follow button shows only for posts not yet followed and not written by the current
        // user; otherwise it is hidden and its label is set to the followed text.
        if (!item.isIs_followed() && !UserHelper.getUserMobile(holder.guanzhu_tv.getContext()).equals(item.getUser().getMobile())) {
            holder.guanzhu_ll.setVisibility(View.VISIBLE);
            holder.guanzhu_tv.setText("关注");

            holder.guanzhu_img.setVisibility(View.GONE);
            holder.guanzhu_tv.setTextColor(activity.getResources().getColor(R.color.color_333333));
        } else {
            holder.guanzhu_ll.setVisibility(View.GONE);
            holder.guanzhu_tv.setText("已关注");
            holder.guanzhu_img.setVisibility(View.GONE);
            holder.guanzhu_tv.setTextColor(App.getContext().getResources().getColor(R.color.color_333333));
        }
        // The same followUser call is used by the menu's unfollow entry, because the server
        // response toggles the follow state.
        holder.guanzhu_ll.setOnClickListener(view -> {
            followUser(position);
        });

        holder.bb_llyt.setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            giveEnergy(position);
        });
        // The comment icon, the comment count and the whole row all open DTDetailActivity with the
        // post's blog id.
        holder.pl_img.setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            activity.startActivity(new Intent(activity, DTDetailActivity.class).putExtra("id", item.getBlog_id()));
        });
        holder.pl_tv.setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            activity.startActivity(new Intent(activity, DTDetailActivity.class).putExtra("id", item.getBlog_id()));
        });
        holder.itemView.setOnClickListener(view ->
        {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            activity.startActivity(new Intent(activity, DTDetailActivity.class).putExtra("id", item.getBlog_id()));
        });

        // The time shows the recommend time, or is cleared when none is present.
        if (!TextUtils.isEmpty(item.getRecommend_time())) {
            holder.time.setText(item.getRecommend_time());
        } else {
            holder.time.setText("");
        }

        holder.headIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Anonymous circle types do nothing. Your own head opens
                        // PersonalHomeActivity, and another user's head opens
                        // Personal2HomeActivity with that user's mobile.
                        if (item.getCircle() != null && !"0".equals(item.getCircle().getType())) {
                            return;
                        }
                        EventBus.getDefault().post(new UpdateBubbleEvent(4));
                        if (UserHelper.getUserMobile(view.getContext()).equals(item.getUser().getMobile())) {
                            PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()));
                        } else {
                            Personal2HomeActivity.start(view.getContext(), item.getUser().getMobile());
                        }
                    }
                }
        );
        // The menu button shows only when setNewData received type "0".
        holder.menu.setVisibility("0".equals(mType) ? View.VISIBLE : View.GONE);
        holder.menu.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new UpdateBubbleEvent(4));
                        showWindow(position);

                    }
                }
        );

        // This runs after the follow check above: for items with a circle whose type is not "0"
        // it hides the follow button, and type "0" keeps the result of that check.
        if (item.getCircle() != null) {
            if (!"0".equals(item.getCircle().getType())) {
                holder.guanzhu_ll.setVisibility(View.GONE);
            }
        } else {

            // Posts with no circle get a white card background.
            holder.dt_llyt.setBackgroundColor(Color.WHITE);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 when mData is null; otherwise the number of posts loaded across all pages.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the two views of a grid cell and is kept in the cell's tag, so a recycled cell skips
     * findViewById.
     */
    private class imgViewHoler {
        ImageView image;
        ImageView iv_del;
    }

    /**
     * Grid adapter over image URLs for one post; the item id is simply the position.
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
            // The list must be non-null, which bind ensures by creating this adapter only when a
            // post has more than one image.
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
            imgViewHoler holder;
            if (view == null) {
                holder = new imgViewHoler();
                // Inflated with no parent; the GridView sizes the cell when it adds it.
                view = LayoutInflater.from(context).inflate(R.layout.item_dt_img, null);
                holder.image = view.findViewById(R.id.iv_image);
                holder.iv_del = view.findViewById(R.id.tv_delete);
                view.setTag(holder);
            } else {
                holder = (imgViewHoler) view.getTag();
            }
            // The delete icon is hidden every time because the cell layout is shared with a view
            // that can delete images.
            holder.iv_del.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(list.get(i))) {
                // Cells with an empty URL keep whatever image the recycled view last showed.
                GlideUtil.loadImg(context, list.get(i), 10, holder.image);
            }
            return view;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private CircleImageView headIv;
        private TextView name;
        private TextView mTvSign;
        private TextView content;

        private RelativeLayout audio_rl;
        private TextView audio_tv;
        ImageView audio_img;
        private TextView znl_tv;
        private TextView bb_tv;
        private TextView pl_tv;
        private ImageView pl_img;
        private ImageView img1;
        private GridView girdview;
        private ImageView menu;
        LottieAnimationView animation_view;

        private LinearLayout hz_llyt;
        private ImageView imUrl;
        private TextView text_content;

        ImageView znl_img;
        private ImageView bb_img;
        private LinearLayout znl_llyt;
        private LinearLayout bb_llyt;
        private LinearLayout pl_llyt;
        private LinearLayout guanzhu_ll;
        private ImageView guanzhu_img;
        private TextView guanzhu_tv;
        private TextView mTvExpand;
        private TextView mTvPutaway;
        private LinearLayout llytState;
        private TextView mTvState;
        private ImageView medal;
        private LinearLayout dt_llyt;
        private ImageView mIvVague;

        /**
         * Looks up each child view once per holder, so binding only sets values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            headIv = itemView.findViewById(R.id.head_iv);
            name = itemView.findViewById(R.id.name);
            mTvSign = itemView.findViewById(R.id.sign);
            content = itemView.findViewById(R.id.content);
            audio_rl = itemView.findViewById(R.id.audio_rl);
            audio_tv = itemView.findViewById(R.id.audio_tv);
            audio_img = itemView.findViewById(R.id.audio_img);
            znl_tv = itemView.findViewById(R.id.znl_tv);
            bb_tv = itemView.findViewById(R.id.bb_tv);
            pl_tv = itemView.findViewById(R.id.pl_tv);
            pl_img = itemView.findViewById(R.id.pl_img);
            img1 = itemView.findViewById(R.id.img1);
            girdview = itemView.findViewById(R.id.girdview);
            menu = itemView.findViewById(R.id.menu);
            animation_view = itemView.findViewById(R.id.animation_view);
            hz_llyt = itemView.findViewById(R.id.hz_llyt);
            imUrl = itemView.findViewById(R.id.imUrl);
            text_content = itemView.findViewById(R.id.text_content);
            znl_img = itemView.findViewById(R.id.znl_img);
            bb_img = itemView.findViewById(R.id.bb_img);
            znl_llyt = itemView.findViewById(R.id.znl_llyt);
            bb_llyt = itemView.findViewById(R.id.bb_llyt);
            pl_llyt = itemView.findViewById(R.id.pl_llyt);
            guanzhu_ll = itemView.findViewById(R.id.guanzhu_ll);
            guanzhu_img = itemView.findViewById(R.id.guanzhu_img);
            guanzhu_tv = itemView.findViewById(R.id.guanzhu_tv);
            mTvExpand = itemView.findViewById(R.id.tv_expand);
            mTvPutaway = itemView.findViewById(R.id.tv_putaway);
            medal = itemView.findViewById(R.id.medal);
            dt_llyt = itemView.findViewById(R.id.dt_llyt);
        }
    }

    private void InblogHug(final int pos) {
        // The item is taken once here, so the response updates the same item even if the list
        // changes in between.
        final InblogsOfCircleBean.DataBean item = mData.get(pos);
        // Failures are ignored. A response is parsed only if it contains "result". On success the
        // server message is shown as a toast, the count is replaced with the server's number, the
        // hug flag flips and every row rebinds.
        AppNetApi.InblogHug(item.getBlog_id(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean != null && baseBean.isResult()) {
                        Toast.makeText(App.getContext(), baseBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                        item.setNum_hug(baseBean.getNum());
                        item.setIs_hug(!item.isIs_hug());
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Sends the blog id and the author's mobile. Unlike InblogHug, the response reads
     * mData.get(pos) again, so it updates whichever item sits at pos when the response arrives. On
     * success the count is taken from the server, the energy flag flips and every row rebinds.
     */
    private void giveEnergy(final int pos) {
        AppNetApi.giveEnergy(mData.get(pos).getBlog_id(), mData.get(pos).getUser().getMobile(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean != null && baseBean.isResult()) {
                        Toast.makeText(App.getContext(), baseBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                        mData.get(pos).setNum_energy(baseBean.getNum());
                        mData.get(pos).setEnergy_given(!mData.get(pos).isEnergy_given());
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Passes the full URL list as "image" and the starting index as "currentPosition"; the intent
     * is built with the application context but is started from the stored activity.
     */
    private void showImg(final ArrayList<String> img, int pos) {
        Intent intent = new Intent(App.getContext(), LookImageActivity.class);
        intent.putStringArrayListExtra("image", img);
        intent.putExtra("currentPosition", pos);
        activity.startActivity(intent);
    }

    /**
     * The response is parsed as DTListBean. On success is_followed flips, and only this row
     * rebinds through notifyItemChanged, so the follow button hides or shows.
     */
    private void followUser(final int pos) {
        AppNetApi.followUsers(mData.get(pos).getUser().getMobile(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    DTListBean baseBean = GsonUtils.jsonToBean(response, DTListBean.class);
                    if (baseBean != null && baseBean.isResult()) {
                        Toast.makeText(App.getContext(), baseBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                        mData.get(pos).setIs_followed(!mData.get(pos).isIs_followed());
                        notifyItemChanged(pos);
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
     * A new popup is built on each call and shown at the bottom of rootview. It is focusable and
     * touchable outside, so a tap outside dismisses it. The window is dimmed to 0.4 until the
     * dismiss listener sets it back to 1. tv1 is always hidden, tv2 shows only for posts already
     * followed, and tv3 opens ReportActivity for this post.
     */
    private void showWindow(int pos) {
        View popupWindow_view = LayoutInflater.from(App.getContext()).inflate(R.layout.popup_bottom_menu, null);

        // Created unfocusable and then made focusable right away, which lets back presses and
        // outside taps dismiss it.
        menuWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(activity, 0.4f);
        menuWindow.setOnDismissListener(new poponDismissListener());
        ImageView cancel = popupWindow_view.findViewById(R.id.back);
        TextView tv1 = popupWindow_view.findViewById(R.id.tv1);
        TextView tv2 = popupWindow_view.findViewById(R.id.tv2);
        TextView tv3 = popupWindow_view.findViewById(R.id.tv3);
        tv1.setVisibility(View.GONE);
        tv2.setText("取消关注");
        // The unfollow entry calls followUser, which flips the state, so it shows only while the
        // post is followed.
        tv2.setVisibility(mData.get(pos).isIs_followed() ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            menuWindow.dismiss();
        });
        tv2.setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            followUser(pos);
            menuWindow.dismiss();
        });
        tv3.setOnClickListener(view -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(4));
            activity.startActivity(new Intent(App.getContext(), ReportActivity.class).putExtra("type", "inblog").putExtra("id", mData.get(pos).getBlog_id()));
            menuWindow.dismiss();
        });

    }

    //设置屏幕透明度
    public static void backgroundAlpha(Activity context, float bgAlpha) {
        // The alpha change takes effect only because the changed params are passed back through
        // setAttributes. 0.4 dims the whole window behind the popup, and 1 restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * 添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Drops the reference to the closed popup and restores full window alpha, which
            // reverses the dimming that showWindow applied.
            menuWindow = null;


            backgroundAlpha(activity, 1f);
        }

    }
}
