/*
 * Shows a chat-style list of training items, where each item's type string decides whether the row
 * sits on the left or the right and which body view goes inside its bubble. onBindView builds a
 * new body on every bind. The body can be span-styled text built from the item's contents and
 * buttons, an image, a video launcher, a choice list or an audio player. Play state, position and
 * duration are stored on the item itself, so a rebuilt row shows them again; the media callback
 * and the seek listener write back to those same fields. Submitting a choice or tapping an
 * unanswered button text calls loadNext, which hands the item to the OnCallback registered through
 * setOnCallback. Adding items opens an 800 ms window in which newly bound rows slide in from the
 * side.
 */
package com.bw.diary.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.TrainTopicBean;
import com.bw.diary.ui.dialog.TrainMessageDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.ui.oldactivity.ImagePreviewActivity;
import com.bw.diary.ui.oldactivity.VideoPlayActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.MediaPlayerManager;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hjq.toast.ToastUtils;

import java.util.List;

import timber.log.Timber;

public class TrainTopicAdapter1 extends AppAdapter<TrainTopicBean.QuestionsBean.UsertrainquestionBean> {
    /**
     * Set to true by setAnimation and back to false 800 ms later. starAnimation only runs while it
     * is true, so rows bound outside that window appear without motion.
     */
    boolean isAnimation = false;
    /**
     * Screen width in pixels, read once in the constructor. It is the start offset of the slide-in
     * animation.
     */
    private final int screenWidth;
    /**
     * 7.5dp converted to pixels, passed to GlideUtil.setImageXY for non-GIF images.
     */
    private final int dp7_5;
    /**
     * Can be null, in which case loadNext does nothing.
     */
    private OnCallback mCallback;

    public TrainTopicAdapter1(Context context) {
        super(context);
        screenWidth = DensityUtils.getScreenWidth(context);
        dp7_5 = DensityUtils.dp2px(getContext(), 7.5f);
    }

    /**
     * View type 0 inflates the left layout; any other value inflates the right layout.
     * setIsRecyclable(false) stops RecyclerView from putting these holders back into its shared
     * pool.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        ViewHolder holder;
        if (viewType != 0) {
            holder = new ViewHolder(R.layout.item_train_topic_right);
        } else {
            holder = new ViewHolder(R.layout.item_train_topic_left);
        }
        holder.setIsRecyclable(false);
        return holder;
    }

    /**
     * Computes the left/right side from the type and also stores it in item.userType. onBindView
     * later reads that field for the bubble background, the avatar and the slide direction. For
     * example, type "4" gives userType 1 (right layout) and type "3" gives userType 0 (left
     * layout).
     */
    @Override
    public int getItemViewType(int position) {
        // type must be non-null, because a switch on a null String throws NullPointerException.
        switch (getItem(position).type) {
            case "2":
            case "4":
            case "5":// 右侧文本
                getItem(position).userType = 1;
                break;
            default:
                getItem(position).userType = 0;
                break;
        }

        return getItem(position).userType;
    }

    /**
     * Appends every title in list order. If no builder is passed in, a new one is created, so the
     * result is never null. An empty list returns the builder unchanged.
     */
    private StringBuilder getAllText(StringBuilder stringBuilder,
                                     List<TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean> contents) {
        if (stringBuilder == null) stringBuilder = new StringBuilder();
        for (int i = 0; i < contents.size(); i++) {
            stringBuilder.append(contents.get(i).title);
        }

        return stringBuilder;
    }

    /**
     * Replaces any earlier callback; passing null turns off loadNext notifications.
     */
    public void setOnCallback(OnCallback callback) {
        mCallback = callback;
    }

    /**
     * Forwards the item's own questionIdx together with the item, so the receiver knows which
     * question was just answered.
     */
    private void loadNext(TrainTopicBean.QuestionsBean.UsertrainquestionBean item) {
        if (mCallback != null) mCallback.loadNext(item.questionIdx, item);
    }

    /**
     * The animation window opens after the base class adds the rows, so rows bound because of this
     * call can animate.
     */
    @Override
    public void addData(List<TrainTopicBean.QuestionsBean.UsertrainquestionBean> data) {
        super.addData(data);
        setAnimation();
    }

    @Override
    public void addItem(TrainTopicBean.QuestionsBean.UsertrainquestionBean data) {
        super.addItem(data);
        setAnimation();
    }

    /**
     * Each call reopens the window and schedules its own reset. With adds at 0 ms and 500 ms, the
     * first reset turns the flag off at 800 ms, 300 ms after the second add.
     */
    private void setAnimation() {
        isAnimation = true;
        getRecyclerView().postDelayed(() -> isAnimation = false, 800);
    }

    /**
     * Inflates with no parent, so the body gets its layout parameters from rootTopic when it is
     * added there.
     */
    private View getLayoutView(int res) {
        return View.inflate(getContext(), res, null);
    }

    /**
     * Left rows (userType 0) start one screen width to the right and right rows start one screen
     * width to the left; both slide to 0 over 800 ms. With a width of 1080 px, a left row starts
     * at translationX 1080.
     */
    private void starAnimation(View itemView, int userType, int position) {
        if (!isAnimation) return;
        ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "translationX", userType == 0 ? screenWidth : -screenWidth, 0);
        anim.setDuration(800);
        anim.start();
    }

    /**
     * Called once for each answered item, from the button-text click in loadText3UI and from the
     * choice submit in loadChooseUI.
     */
    public interface OnCallback {
        void loadNext(int questionIdx, TrainTopicBean.QuestionsBean.UsertrainquestionBean item);
    }

    /**
     * Ties one playback to one row's item, play icon, seek bar and time label. It keeps
     * item.isPlay, item.currentPosition and item.duration updated while the audio plays.
     */
    static class MyMediaCallback extends MediaPlayerManager.Callback {
        private final AppCompatTextView tvCurrent;
        private final SeekBar seekbar;
        private final TrainTopicBean.QuestionsBean.UsertrainquestionBean item;
        private final int position;
        private final AppCompatImageView ivPlay;
        private final TrainTopicAdapter1 adapter;

        MyMediaCallback(
                TrainTopicBean.QuestionsBean.UsertrainquestionBean item,
                int position, TrainTopicAdapter1 adapter, AppCompatTextView tvCurrent,
                AppCompatImageView ivPlay,
                SeekBar seekbar) {
            this.item = item;
            this.position = position;
            this.tvCurrent = tvCurrent;
            this.seekbar = seekbar;
            this.ivPlay = ivPlay;
            this.adapter = adapter;
        }

        @Override
        public void start(int duration) {
            // Keeps the duration reported at start on the item, so the seek listener and later
            // binds can turn percentages into positions.
            item.duration = duration;
        }

        @Override
        public void progress(int progress, int currentPosition, int duration) {
            // The progress value arrives ready for the seek bar; only the time label needs
            // formatting.
            tvCurrent.setText(MediaPlayerManager.formatTime(currentPosition));
            seekbar.setProgress(progress);
            item.currentPosition = currentPosition;
        }

        @Override
        public void error(int what, int extra, String errorMessage) {
            // Resets the row to stopped at position 0 before showing the message, so the next tap
            // starts from the beginning.
            dealView(false, 0);
            ToastUtils.show(CommonUtils.getStr(errorMessage));
        }

        @Override
        public void stop(int duration, int currentPosition) {
            // currentPosition is left as it is, so a later play resumes from it through
            // setCurrentPosition in the play-button handler.
            item.isPlay = false;
            ivPlay.setImageResource(item.isPlay ? R.drawable.icon_record_play : R.drawable.icon_record_stop);
        }

        @Override
        public void completion() {
            // Resetting to 0 means the next play after the clip finishes starts from the
            // beginning.
            dealView(false, 0);
        }

        /**
         * Puts the item fields and the three views into the given state. The percentage is only
         * computed when both values are positive, which avoids a division by zero. For example,
         * 30000 of 120000 gives 25. The multiplication uses int arithmetic, so it is exact only
         * while currentPosition is below about 21.47 million.
         */
        private void dealView(boolean isPlay, int currentPosition) {
            item.isPlay = isPlay;
            ivPlay.setImageResource(item.isPlay ? R.drawable.icon_record_play : R.drawable.icon_record_stop);
            item.currentPosition = currentPosition;
            int progress2 = item.currentPosition > 0 && item.duration > 0 ? item.currentPosition * 100 / item.duration : 0;
            seekbar.setProgress(progress2);
            tvCurrent.setText(MediaPlayerManager.formatTime(item.currentPosition));
        }
    }

    /**
     * Only the release of the thumb has any effect; dragging alone changes nothing.
     */
    static class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final TrainTopicBean.QuestionsBean.UsertrainquestionBean item;
        private final int position;
        private final AppCompatTextView tvCurrent;

        MyOnSeekBarChangeListener(
                TrainTopicBean.QuestionsBean.UsertrainquestionBean item,
                int position, AppCompatTextView tvCurrent) {
            this.item = item;
            this.position = position;
            this.tvCurrent = tvCurrent;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Turns the 0–100 bar value into a position. For example, progress 40 with duration
            // 90000 gives 36000, which is then clamped to the range 0 to duration.
            int currentPosition = seekBar.getProgress() * item.duration / 100;
            Timber.i("状态：" + item.isPlay + "    duration:" + item.duration + "   progress:" + seekBar.getProgress() + "   currentPosition:" + currentPosition);
            if (currentPosition < 0) currentPosition = 0;
            if (currentPosition > item.duration) currentPosition = item.duration;
            // While audio plays, the player seeks and item.currentPosition is left for the next
            // progress callback to update. While stopped, the value is stored so the next play
            // starts from there.
            if (item.isPlay) {
                MediaPlayerManager.getInstance().seekTo(currentPosition);
            } else {
                item.currentPosition = currentPosition;
            }
            // While playing, the label shows the last stored position until the next progress
            // callback arrives.
            tvCurrent.setText(MediaPlayerManager.formatTime(item.currentPosition));
        }
    }

    /**
     * Each span wraps one button bean. A click opens TrainMessageDialog with the bean's click
     * text, and only when that text is non-empty.
     */
    class MyClickableSpan extends ClickableSpan {
        private final TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean bean;

        public MyClickableSpan(TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (!TextUtils.isEmpty(bean.click)) new TrainMessageDialog.Builder(view.getContext(), bean.click).show();
        }

        /**
         * A non-empty fontsize must be an integer string (parseInt throws NumberFormatException
         * otherwise) and is applied as a raw pixel size on the paint. A non-empty color must be a
         * string that Color.parseColor accepts. Underline and shadow are removed so the span looks
         * like plain styled text.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            if (!TextUtils.isEmpty(bean.fontsize)) ds.setTextSize(Integer.parseInt(bean.fontsize));

            if (!TextUtils.isEmpty(bean.color)) ds.setColor(Color.parseColor(bean.color));

            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    /**
     * rootView is the whole row, rootTopic is the bubble that holds exactly one body view,
     * ivTriangle is the bubble's pointer and ivAvatar shows the sender.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ViewGroup rootView;
        private final AppCompatImageView ivTriangle;
        private final FrameLayout rootTopic;
        private final CircleImageView ivAvatar;

        private ViewHolder(@LayoutRes int id) {
            super(id);
            rootView = findViewById(R.id.view_root);
            ivTriangle = findViewById(R.id.iv_triangle);
            rootTopic = findViewById(R.id.root_topic);
            ivAvatar = findViewById(R.id.iv_avatar);
        }

        /**
         * Visibility, bubble background and selected state are reset first, because some body
         * branches change them and the same holder can be bound again.
         */
        @Override
        public void onBindView(int position) {
            TrainTopicBean.QuestionsBean.UsertrainquestionBean item = getItem(position);
            View bodyView = null;
            // The row stays invisible until the body is known; the end of this method then makes
            // it visible or removes it from layout with GONE.
            rootView.setVisibility(View.INVISIBLE);
            ivTriangle.setVisibility(View.VISIBLE);
            if (item.userType == 0)
                rootTopic.setBackgroundResource(R.drawable.shape_bg_white_7_shadow_left);
            else
                rootTopic.setBackgroundResource(R.drawable.selector_shape_bg_white_7_shadow_right);
            rootTopic.setSelected(false);
            ivTriangle.setSelected(false);

            // Left rows show the item's avatar; right rows show the avatar of the user returned by
            // UserHelper.
            GlideUtil.setImage(
                    getContext(),
                    ivAvatar,
                    CommonUtils.getStr(item.userType == 0 ? item.avatar : UserHelper.getUserBean(getContext()).user.avatar),
                    R.drawable.mine_detaful_head
            );

            // A type that matches no case leaves bodyView null, and the row collapses to GONE
            // below.
            switch (item.type) {
                // Plain black content text, with clickable buttons only when contents are missing.
                case "1":
                    bodyView = loadText0UI(item, position);
                    break;
                // An empty title hides the row, even when contents or buttons exist. Otherwise the
                // body is drawn as a selected (answered-style) bubble with white text.
                case "5":// 右侧文本
                    if (!TextUtils.isEmpty(item.title))
                        bodyView = loadTextUI(item, position);
                    else
                        bodyView = null;
                    break;
                // Contents followed by each button title on its own line, with clickable button
                // spans.
                case "7":
                    bodyView = loadText2UI(item, position);
                    break;
                // Needs at least one button; otherwise the row is hidden.
                case "2":
                    if (item.buttons == null || item.buttons.size() == 0)
                        bodyView = null;
                    else
                        bodyView = loadText3UI(item, position);

                    break;
                // The title shows only the styled contents. The button shows the first button's
                // title, or fixed text when there are no buttons, and opens the browser at the
                // first button's click value; any other buttons are ignored.
                case "8":// 一个按钮装text
                    bodyView = getLayoutView(R.layout.item_train_topic_text_button);
                    AppCompatTextView tvTitleButton = bodyView.findViewById(R.id.tv_title_button);
                    AppCompatButton btnSubmitButton = bodyView.findViewById(R.id.btn_submit_button);
                    setTitle3(tvTitleButton, item);
                    if (item.buttons == null || item.buttons.size() == 0)
                        btnSubmitButton.setText("点击查看");
                    else
                        btnSubmitButton.setText(item.buttons.get(0).title);
                    btnSubmitButton.setOnClickListener(v -> {
                        if (item.buttons == null || item.buttons.size() == 0)
                            return;

                        BrowserActivity.start(getContext(), item.buttons.get(0).click);
                    });
                    break;
                // Images drop the bubble background and the triangle. The ".gif" suffix check is
                // case-sensitive and decides between an animated load and a static load with
                // corner size dp7_5.
                case "3":
                case "4":
                    bodyView = getLayoutView(R.layout.item_train_topic_image);
                    ivTriangle.setVisibility(View.INVISIBLE);
                    rootTopic.setBackgroundColor(Color.TRANSPARENT);
                    AppCompatImageView ivImage = bodyView.findViewById(R.id.image_image);
                    ivImage.setVisibility(View.VISIBLE);
                    if (CommonUtils.getStr(item.image).endsWith(".gif"))
                        GlideUtil.setGif(getContext(), ivImage, CommonUtils.getStr(item.image));
                    else
                        GlideUtil.setImageXY(getContext(), ivImage, CommonUtils.getStr(item.image), R.drawable.common_detaful, dp7_5);
                    ivImage.setOnClickListener(v -> ImagePreviewActivity.start(getContext(), CommonUtils.getStr(item.image)));
                    break;
                // The play icon opens the video player only when item.video is non-empty;
                // otherwise it shows a toast.
                case "11":// 视频
                    bodyView = getLayoutView(R.layout.item_train_topic_video);
                    ivTriangle.setVisibility(View.INVISIBLE);
                    rootTopic.setBackgroundColor(Color.TRANSPARENT);
                    bodyView.findViewById(R.id.iv_play_video).setOnClickListener(v -> {
                        if (TextUtils.isEmpty(item.video)) {
                            ToastUtils.show("暂无视频");
                            return;
                        }
                        new VideoPlayActivity.Builder().setVideoTitle(item.title).setVideoSource(item.video).start(getContext());
                    });
                    break;
                // The bubble is stretched to the full width for the list; type "10" passes true to
                // TrainTopicChooseAdapter.
                case "6":
                case "10":
                    rootTopic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    bodyView = loadChooseUI(item, position);
                    break;
                case "9":// 录音
                    // Also stretched to full width so the seek bar has room.
                    rootTopic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    bodyView = loadRecordUI(item, position);
                    break;
            }
            // The old body is always removed first, so the bubble never holds more than one body
            // after a rebind.
            rootTopic.removeAllViews();
            if (bodyView == null) {
                rootView.removeAllViews();
                rootView.setVisibility(View.GONE);
            } else {
                rootTopic.addView(bodyView);
                rootView.setVisibility(View.VISIBLE);
                // Animates only rows that have a body, and only inside the window opened by
                // setAnimation.
                starAnimation(rootView, item.userType, position);
            }

        }

        /**
         * Brings back the saved time, progress and play icon from the item, so a rebound row
         * matches the current playback. For example, 45000 of 180000 gives progress 25.
         */
        private View loadRecordUI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            View bodyView = getLayoutView(R.layout.item_train_topic_record);
            AppCompatTextView tvTitleRecord = bodyView.findViewById(R.id.tv_title_record);
            setTitle(tvTitleRecord, item);
            AppCompatImageView ivPlay = bodyView.findViewById(R.id.iv_play_record);
            SeekBar seekBar = bodyView.findViewById(R.id.seekbar_record);
            AppCompatTextView tvCurrent = bodyView.findViewById(R.id.tv_current_record);
            AppCompatTextView tvDuration = bodyView.findViewById(R.id.tv_duration_record);
            tvCurrent.setText(MediaPlayerManager.formatTime(item.currentPosition));
            int progress = item.currentPosition == 0 || item.duration == 0 ? 0 : item.currentPosition * 100 / item.duration;
            seekBar.setProgress(progress);
            ivPlay.setImageResource(item.isPlay ? R.drawable.icon_record_play : R.drawable.icon_record_stop);
            // A duration of 0 or less means it is unknown. It is then fetched asynchronously, and
            // the callback stores it on the item and fills the label.
            if (item.duration <= 0) {
                MediaPlayerManager.getInstance().loadDuration(item.audio, new MediaPlayerManager.Callback() {
                    @Override
                    public void start(int duration) {
                        item.duration = duration;
                        tvDuration.setText(MediaPlayerManager.formatTime(item.duration));
                    }
                });
            } else {
                tvDuration.setText(MediaPlayerManager.formatTime(item.duration));
            }
            // The toggled state is read before stop() and written after it, so whatever stop()
            // does to item.isPlay is overridden. Turning play on installs a new callback tied to
            // this row's views and resumes from item.currentPosition; turning it off keeps the
            // position.
            ivPlay.setOnClickListener(v -> {
                boolean oldState = !item.isPlay;
                MediaPlayerManager.getInstance().stop();
                item.isPlay = oldState;
                ivPlay.setImageResource(item.isPlay ? R.drawable.icon_record_play : R.drawable.icon_record_stop);
                if (item.isPlay)
                    MediaPlayerManager.getInstance()
                            .setCallback(new MyMediaCallback(item, position, TrainTopicAdapter1.this, tvCurrent, ivPlay, seekBar))
                            .setCurrentPosition(item.currentPosition).play(item.audio);
            });
            // A new listener is created for each bind, holding this item and this row's time
            // label.
            seekBar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener(item, position, tvCurrent));

            return bodyView;
        }

        /**
         * Black text built from contents, using buttons only when there are no contents.
         */
        private View loadText0UI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            View bodyView = getLayoutView(R.layout.item_train_topic_text);
            AppCompatTextView tvTitleText = bodyView.findViewById(R.id.tv_title_text);
            tvTitleText.setTextColor(getColor(R.color.common_black));
            setTitle(tvTitleText, item);

            return bodyView;
        }

        /**
         * Same layout as loadText0UI, but buttons are always added after the contents on new
         * lines.
         */
        private View loadText2UI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            View bodyView = getLayoutView(R.layout.item_train_topic_text);
            AppCompatTextView tvTitleText = bodyView.findViewById(R.id.tv_title_text);
            tvTitleText.setTextColor(getColor(R.color.common_black));
            setTitleButton(tvTitleText, item);

            return bodyView;
        }

        /**
         * Selecting both the bubble and the triangle switches them to their selected look, paired
         * with white text.
         */
        private View loadTextUI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            View bodyView = getLayoutView(R.layout.item_train_topic_text);
            AppCompatTextView tvTitleText = bodyView.findViewById(R.id.tv_title_text);
            setTitle(tvTitleText, item);
            tvTitleText.setTextColor(getColor(R.color.white));
            rootTopic.setSelected(true);
            ivTriangle.setSelected(true);

            return bodyView;
        }

        /**
         * The answered state comes only from the first button. Answered shows white text on a
         * selected bubble; unanswered shows green text.
         */
        private View loadText3UI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            View bodyView = getLayoutView(R.layout.item_train_topic_text);
            AppCompatTextView tvTitleText = bodyView.findViewById(R.id.tv_title_text);
            setTitle2(tvTitleText, item);
            if (item.buttons.get(0).state) {
                tvTitleText.setTextColor(getColor(R.color.white));
                rootTopic.setSelected(true);
                ivTriangle.setSelected(true);
            } else {
                tvTitleText.setTextColor(getColor(R.color.common_green));
            }
            // The first tap on an unanswered item marks every button as answered, so later binds
            // and taps treat it as done, and then calls loadNext. Taps after that do nothing.
            tvTitleText.setOnClickListener(v -> {
                if (!item.buttons.get(0).state) {
                    ((TextView) v).setTextColor(getColor(R.color.white));
                    rootTopic.setSelected(true);
                    ivTriangle.setSelected(true);
                    for (int j = 0; j < item.buttons.size(); j++) {
                        item.buttons.get(j).state = true;
                    }

                    loadNext(item);
                }
            });

            return bodyView;
        }

        /**
         * Each bind creates a new nested choice adapter over item.chooses. Nested scrolling is
         * turned off so the outer list does all the scrolling.
         */
        private View loadChooseUI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            View bodyView = getLayoutView(R.layout.item_train_topic_choice);
            AppCompatTextView tvTitleChoice = bodyView.findViewById(R.id.tv_title_choice);
            AppCompatButton btnSubmitChoice = bodyView.findViewById(R.id.btn_submit_choice);
            RecyclerView recyclerView = bodyView.findViewById(R.id.recyclerView_choice);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            TrainTopicChooseAdapter adapter = new TrainTopicChooseAdapter(getContext(), TextUtils.equals(item.type, "10"));
            recyclerView.setAdapter(adapter);
            adapter.setData(item.chooses);
            setTitle(tvTitleChoice, item);
            // If a selection already exists, the question counts as submitted: the submit button
            // is hidden and editing is locked.
            if (adapter.checkSelect()) {
                btnSubmitChoice.setVisibility(View.GONE);
                adapter.setEdit(false);
            } else {
                btnSubmitChoice.setVisibility(View.VISIBLE);
                adapter.setEdit(true);
            }
            // Submitting with nothing selected only shows a toast. Otherwise editing is locked,
            // the button is hidden and loadNext runs once.
            btnSubmitChoice.setOnClickListener(v -> {
                if (!adapter.checkSelect()) {
                    ToastUtils.show("请选择某个选项");
                } else {
                    btnSubmitChoice.setVisibility(View.GONE);
                    adapter.setEdit(false);
                    loadNext(item);
                }
            });

            return bodyView;
        }

        /**
         * Contents are joined into one string, and each segment gets size (in dip) and color spans
         * over its own range. Segment offsets add up from the title lengths: contents "Hi " (with
         * a color) and "there" (with fontsize 18) give color on [0,3) and size on [3,8). Buttons
         * are used only when there are no contents; each becomes a clickable span, and
         * LinkMovementMethod lets those spans receive taps. With no spannable text, item.title is
         * shown.
         */
        private void setTitle(
                AppCompatTextView tvTitleRecord,
                TrainTopicBean.QuestionsBean.UsertrainquestionBean item) {
            StringBuilder stringBuilder = null;
            SpannableString mSpannableString = null;
            if (item.contents != null && item.contents.size() != 0) {
                stringBuilder = getAllText(stringBuilder, item.contents);
                if (stringBuilder != null && stringBuilder.length() != 0)
                    mSpannableString = new SpannableString(stringBuilder);

                if (stringBuilder != null && stringBuilder.length() != 0) {
                    int next = 0;
                    for (TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean content : item.contents) {
                        if (!TextUtils.isEmpty(content.fontsize)) {
                            AbsoluteSizeSpan textSizeSpan2 = new AbsoluteSizeSpan(Integer.parseInt(content.fontsize), true);//true表示按照dip单位
                            mSpannableString.setSpan(textSizeSpan2, next, next + content.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(content.color)) {
                            ForegroundColorSpan textColorSpan2 = new ForegroundColorSpan(Color.parseColor(content.color));
                            mSpannableString.setSpan(textColorSpan2, next, next + content.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        next += content.title.length();
                    }
                }
            }
            if (item.buttons != null && item.buttons.size() != 0) {
                // True only when contents were null or empty; a non-empty contents list always
                // produces a builder, even if its titles are empty.
                boolean buttonText = stringBuilder == null;
                if (buttonText) {
                    stringBuilder = getAllText(stringBuilder, item.buttons);
                    if (stringBuilder != null && stringBuilder.length() != 0)
                        mSpannableString = new SpannableString(stringBuilder);
                }
                if (buttonText && stringBuilder != null && stringBuilder.length() != 0) {
                    int next2 = 0;
                    for (TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean content : item.buttons) {
                        MyClickableSpan clickableSpan = new MyClickableSpan(content);
                        mSpannableString.setSpan(clickableSpan, next2, next2 + content.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        next2 += content.title.length();
                    }
                    tvTitleRecord.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            if (mSpannableString != null)
                tvTitleRecord.setText(mSpannableString);
            else
                tvTitleRecord.setText(CommonUtils.getStr(item.title));
        }

        /**
         * Same content styling as setTitle, but buttons are never shown, so this text has no
         * clickable spans.
         */
        private void setTitle3(AppCompatTextView tvTitleRecord, TrainTopicBean.QuestionsBean.UsertrainquestionBean item) {
            StringBuilder stringBuilder = null;
            SpannableString mSpannableString = null;
            if (item.contents != null && item.contents.size() != 0) {
                stringBuilder = getAllText(stringBuilder, item.contents);
                if (stringBuilder != null && stringBuilder.length() != 0)
                    mSpannableString = new SpannableString(stringBuilder);

                if (stringBuilder != null && stringBuilder.length() != 0) {
                    int next = 0;
                    for (TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean content : item.contents) {
                        if (!TextUtils.isEmpty(content.fontsize)) {
                            AbsoluteSizeSpan textSizeSpan2 = new AbsoluteSizeSpan(Integer.parseInt(content.fontsize), true);//true表示按照dip单位
                            mSpannableString.setSpan(textSizeSpan2, next, next + content.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(content.color)) {
                            ForegroundColorSpan textColorSpan2 = new ForegroundColorSpan(Color.parseColor(content.color));
                            mSpannableString.setSpan(textColorSpan2, next, next + content.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        next += content.title.length();
                    }
                }
            }
            if (mSpannableString != null)
                tvTitleRecord.setText(mSpannableString);
            else
                tvTitleRecord.setText(CommonUtils.getStr(item.title));
        }

        /**
         * The final text is the contents followed by the buttons. Each non-empty button title gets
         * a leading newline written into the bean itself; the startsWith check stops repeated
         * binds from adding more. For example, contents "Pick:" and button "A" give "Pick:\nA",
         * with a clickable span on [5,7) that includes the newline.
         */
        private void setTitleButton(
                AppCompatTextView tvTitleRecord,
                TrainTopicBean.QuestionsBean.UsertrainquestionBean item
        ) {
            StringBuilder stringBuilder = null;
            SpannableString mSpannableString = null;
            if (item.contents != null && item.contents.size() != 0) {
                stringBuilder = getAllText(stringBuilder, item.contents);
            }
            if (item.buttons != null && item.buttons.size() != 0) {
                for (int j = 0; j < item.buttons.size(); j++) {
                    if (!TextUtils.isEmpty(item.buttons.get(j).title) &&
                            !item.buttons.get(j).title.startsWith("\n"))
                        item.buttons.get(j).title = "\n" + item.buttons.get(j).title;
                }
                stringBuilder = getAllText(stringBuilder, item.buttons);
            }
            // button spans continue right after the content text
            int next = 0;
            if (item.contents != null && item.contents.size() != 0) {
                if (stringBuilder != null && stringBuilder.length() != 0)
                    mSpannableString = new SpannableString(stringBuilder);

                if (stringBuilder != null && stringBuilder.length() != 0) {
                    for (TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean content : item.contents) {
                        if (!TextUtils.isEmpty(content.fontsize)) {
                            AbsoluteSizeSpan textSizeSpan2 = new AbsoluteSizeSpan(Integer.parseInt(content.fontsize), true);//true表示按照dip单位
                            mSpannableString.setSpan(textSizeSpan2, next, next + content.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(content.color)) {
                            ForegroundColorSpan textColorSpan2 = new ForegroundColorSpan(Color.parseColor(content.color));
                            mSpannableString.setSpan(textColorSpan2, next, next + content.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        next += content.title.length();
                    }
                }
            }
            if (item.buttons != null && item.buttons.size() != 0) {
                // Creates the spannable here when there were no contents, so the button spans
                // start at offset 0.
                if (stringBuilder != null && stringBuilder.length() != 0 && mSpannableString == null)
                    mSpannableString = new SpannableString(stringBuilder);
                if (stringBuilder != null && stringBuilder.length() != 0) {
                    for (TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean content : item.buttons) {
                        MyClickableSpan clickableSpan = new MyClickableSpan(content);
                        mSpannableString.setSpan(clickableSpan, next, next + content.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        next += content.title.length();
                    }
                    tvTitleRecord.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            if (mSpannableString != null)
                tvTitleRecord.setText(mSpannableString);
            else
                tvTitleRecord.setText(CommonUtils.getStr(item.title));
        }

        /**
         * Plain text with no spans: contents when present, otherwise button titles, otherwise
         * item.title.
         */
        private void setTitle2(AppCompatTextView tvTitleRecord,
                               TrainTopicBean.QuestionsBean.UsertrainquestionBean item) {
            StringBuilder stringBuilder = null;
            if (item.contents != null && item.contents.size() != 0) {
                stringBuilder = getAllText(stringBuilder, item.contents);
            }
            if (item.buttons != null && item.buttons.size() != 0 && stringBuilder == null) {
                stringBuilder = getAllText(stringBuilder, item.buttons);
            }
            if (stringBuilder != null)
                tvTitleRecord.setText(stringBuilder.toString());
            else
                tvTitleRecord.setText(CommonUtils.getStr(item.title));
        }
    }

}
