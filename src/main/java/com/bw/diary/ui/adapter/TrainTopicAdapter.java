/*
 * Renders a training conversation as chat bubbles. Each question bean goes in a left or a right
 * bubble, and the side is set by its type. onBindView clears every section of a recycled holder,
 * then switches on bean.type to show one of these: text, a reply, an image, audio, a choice list,
 * a link button or a video. Answers, playback position and duration are written back into the
 * bean, so a rebound row shows the same state again. Adding items opens an 800 ms window in which
 * bound rows slide in from the side. Tapping a reply or submitting a choice reports progress
 * through OnCallback.loadNext.
 */
package com.bw.diary.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

/**
 * Items are the question beans themselves. The adapter writes UI state into them (userType,
 * isPlay, currentPosition, duration, button state), so the list contents double as view state.
 */
public class TrainTopicAdapter extends AppAdapter<TrainTopicBean.QuestionsBean.UsertrainquestionBean> {

    /**
     * May stay null; loadNext checks for null before calling it.
     */
    private OnCallback mCallback;
    /**
     * Width of the screen in pixels. starAnimation uses it as the start offset, so a row begins
     * fully off screen.
     */
    private final int screenWidth;
    /**
     * True only during the 800 ms after addData or addItem. starAnimation does nothing while it is
     * false, so rows bound by plain scrolling are not animated.
     */
    boolean isAnimation=false;
    /**
     * 7.5dp converted to pixels once. It is passed to GlideUtil.setImageXY for every image row.
     */
    private final int dp7_5;

    public TrainTopicAdapter(Context context) {
        super(context);
        screenWidth = DensityUtils.getScreenWidth(context);
        dp7_5 = DensityUtils.dp2px(getContext(), 7.5f);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the left layout. Any other value, which here is only 1, gets the right
        // layout.
        if (viewType == 0) {
            return new ViewHolder(R.layout.item_train_topic_left);
        } else {
            return new ViewHolder(R.layout.item_train_topic_right);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Besides returning the view type, this writes bean.userType. onBindView and starAnimation
        // read that field, which works because the view type is always asked for before a row is
        // bound. Example: type "4" gives userType 1, so the row uses the right layout with the
        // logged-in user's avatar.
        switch (getItem(position).type) {
            case "2":
            case "4":
            case "5":
                getItem(position).userType = 1;
                break;
            default:
                getItem(position).userType = 0;
                break;
        }
        return getItem(position).userType;
    }

    /**
     * Appends every title in list order to the given builder, or to a new one when it is null. It
     * never returns null, even for an empty list. The span loops rely on this same order to
     * compute their offsets.
     */
    private StringBuilder getAllText(StringBuilder stringBuilder, List<TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean> contents) {
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        }
        for (int i = 0; i < contents.size(); i++) {
            stringBuilder.append(contents.get(i).title);
        }
        return stringBuilder;
    }

    public void setOnCallback(OnCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Passes the bean's own questionIdx, not the adapter position, so the listener gets the
     * question's index.
     */
    private void loadNext(TrainTopicBean.QuestionsBean.UsertrainquestionBean bean) {
        if (mCallback != null) {
            mCallback.loadNext(bean.questionIdx, bean);
        }
    }

    @Override
    public void addData(List<TrainTopicBean.QuestionsBean.UsertrainquestionBean> data) {
        // The data is added before the window opens, so the rows bound for the new data see
        // isAnimation true.
        super.addData(data);
        setAnimation();
    }

    @Override
    public void addItem(TrainTopicBean.QuestionsBean.UsertrainquestionBean item) {
        super.addItem(item);
        setAnimation();
    }

    /**
     * Each call posts its own reset after 800 ms, the same length as the slide animation. The flag
     * clears 800 ms after a call even if another add happened in between.
     */
    private void setAnimation() {
        isAnimation = true;
        getRecyclerView().postDelayed(() -> isAnimation = false, 800);
    }

    /**
     * Bot rows (userType 0) slide in from the right and user rows slide in from the left. Example
     * with a 1080 px screen: a left bubble moves translationX from 1080 to 0 over 800 ms.
     */
    private void starAnimation(View view, int userType,int position) {
        if (!isAnimation) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", userType == 0 ? screenWidth : -screenWidth, 0);
        objectAnimator.setDuration(800);
        objectAnimator.start();
    }

    /**
     * A single holder class serves both layouts and every question type. All views are looked up
     * once, at construction, and each bind must undo whatever an earlier bind of another type
     * changed.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final AppCompatImageView ivTriangle = findViewById(R.id.iv_triangle);
        private final FrameLayout rootTopic = findViewById(R.id.root_topic);
        /**
         * Read from the inflated layout before any bind can set MATCH_PARENT. It is put back at
         * the start of every bind.
         */
        private final int defaultTopicWidth = rootTopic.getLayoutParams().width;

        private final CircleImageView ivAvatar = findViewById(R.id.iv_avatar);

        private final AppCompatImageView imageImage = findViewById(R.id.image_image);
        private final View ivPlayVideo = findViewById(R.id.iv_play_video);
        private final AppCompatTextView tvTitleButton = findViewById(R.id.tv_title_button);
        private final AppCompatButton btnSubmitButton = findViewById(R.id.btn_submit_button);

        private final AppCompatTextView tvTitleRecord = findViewById(R.id.tv_title_record);
        private final AppCompatImageView ivPlayRecord = findViewById(R.id.iv_play_record);
        private final SeekBar seekbarRecord = findViewById(R.id.seekbar_record);
        private final AppCompatTextView tvCurrentRecord = findViewById(R.id.tv_current_record);
        private final AppCompatTextView tvDurationRecord = findViewById(R.id.tv_duration_record);

        private final AppCompatTextView tvTitleText = findViewById(R.id.tv_title_text);

        private final AppCompatTextView tvTitleChoice = findViewById(R.id.tv_title_choice);
        private final AppCompatButton btnSubmitChoice = findViewById(R.id.btn_submit_choice);
        private final RecyclerView recyclerViewChoice = findViewById(R.id.recyclerView_choice);

        private final View itemTrainTopicVideo = findViewById(R.id.item_train_topic_video);
        private final View itemTrainTopicTextButton = findViewById(R.id.item_train_topic_text_button);
        private final View itemTrainTopicRecord = findViewById(R.id.item_train_topic_record);
        private final View itemTrainTopicText = findViewById(R.id.item_train_topic_text);
        private final View itemTrainTopicChoice = findViewById(R.id.item_train_topic_choice);
        private final ViewGroup rootView = findViewById(R.id.view_root);

        private ViewHolder(int id) {
            super(id);

        }

        @Override
        public void onBindView(int position) {
            // A recycled holder may still show sections from another type, so every section is
            // hidden first and only the matching one is shown again.
            itemTrainTopicText.setVisibility(View.GONE);
            itemTrainTopicTextButton.setVisibility(View.GONE);
            itemTrainTopicVideo.setVisibility(View.GONE);
            itemTrainTopicRecord.setVisibility(View.GONE);
            itemTrainTopicChoice.setVisibility(View.GONE);
            imageImage.setVisibility(View.GONE);
            TrainTopicBean.QuestionsBean.UsertrainquestionBean bean = getItem(position);
            // The row stays INVISIBLE while it is filled in. A branch sets GONE to drop an empty
            // row, and the check at the end of the method only reveals rows that are not GONE.
            rootView.setVisibility(View.INVISIBLE);
            ivTriangle.setVisibility(View.VISIBLE);
            // Bot rows get the left shadow shape. User rows get a selector, so their look follows
            // the selected state set by loadTextUI and loadText3UI.
            if (bean.userType == 0) {
                rootTopic.setBackgroundResource(R.drawable.shape_bg_white_7_shadow_left);
            } else {
                rootTopic.setBackgroundResource(R.drawable.selector_shape_bg_white_7_shadow_right);
            }
            // Clears the selected state that types 5 and 2 set, so it does not carry over to
            // another row.
            rootTopic.setSelected(false);
            ivTriangle.setSelected(false);
            // Types 6, 10 and 9 widen the bubble to MATCH_PARENT, so the width captured at
            // creation is restored here.
            rootTopic.getLayoutParams().width = defaultTopicWidth;
            // Removes the reply-tap listener that type 2 puts on the shared title view.
            tvTitleText.setOnClickListener(null);
            // Bot rows show the bean's avatar. User rows show the avatar of the logged-in user
            // from UserHelper.
            GlideUtil.setImage(getContext(), ivAvatar, CommonUtils.getStr(bean.userType == 0 ? bean.avatar : UserHelper.getUserBean(getContext()).user.avatar), R.drawable.mine_detaful_head);
            switch (bean.type) {
                case "1":
                    loadText0UI(bean, position);
                    break;
                case "2": {
                    // A reply with no buttons is hidden. loadText3UI reads buttons.get(0), so this
                    // check must stay before that call.
                    if (bean.buttons == null || bean.buttons.size() == 0) {
                        rootView.setVisibility(View.GONE);
                    } else {
                        loadText3UI(bean, position);
                    }
                    break;
                }
                case "3":
                case "4":
                    // Types 3 and 4 are both images. They differ only in userType, and so in the
                    // side they appear on.
                    loadImageUI(bean, position);
                    break;
                case "5":
                    // A user text with an empty title has nothing to show and is hidden.
                    if (TextUtils.isEmpty(bean.title)) {
                        rootView.setVisibility(View.GONE);
                    } else {
                        loadTextUI(bean, position);
                    }
                    break;
                case "6":
                case "10":
                    // Choice lists take the full width. Type 10 is also told to the choose adapter
                    // in loadChooseUI.
                    rootTopic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    loadChooseUI(bean, position);
                    break;
                case "7":
                    loadText2UI(bean, position);
                    break;
                case "8":
                    // Link-button row. Its label is the first button's title, or "点击查看" when there
                    // are no buttons, and a tap opens BrowserActivity with that button's click
                    // value. With no buttons a tap does nothing.
                    itemTrainTopicTextButton.setVisibility(View.VISIBLE);
                    setTitle3(tvTitleButton, bean);
                    if (bean.buttons == null || bean.buttons.size() == 0) {
                        btnSubmitButton.setText("点击查看");
                    } else {
                        btnSubmitButton.setText(bean.buttons.get(0).title);
                    }
                    btnSubmitButton.setOnClickListener(v -> {
                        if (bean.buttons != null && bean.buttons.size() != 0) {
                            BrowserActivity.start(getContext(), bean.buttons.get(0).click);
                        }
                    });
                    break;
                case "9":
                    // Audio rows take the full width to fit the seek bar and the time labels.
                    rootTopic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    loadRecordUI(bean, position);
                    break;
                case "11":
                    // A video row has no bubble: the triangle is hidden and the background is
                    // transparent. A tap on the play icon shows a toast when there is no video,
                    // and otherwise starts VideoPlayActivity.
                    itemTrainTopicVideo.setVisibility(View.VISIBLE);
                    ivTriangle.setVisibility(View.INVISIBLE);
                    rootTopic.setBackgroundColor(Color.TRANSPARENT);
                    ivPlayVideo.setOnClickListener(v -> {
                        if (TextUtils.isEmpty(bean.video)) {
                            ToastUtils.show("暂无视频");
                            return;
                        }
                        new VideoPlayActivity.Builder()
                                .setVideoTitle(bean.title)
                                .setVideoSource(bean.video)
                                .start(getContext());
                    });
                    break;
            }
            // Reveals every row not hidden above, and slides it in when the add window is open.
            if (rootView.getVisibility() != View.GONE) {
                rootView.setVisibility(View.VISIBLE);
                starAnimation(rootView, bean.userType,position);
            }

        }

        /**
         * The image is drawn without a bubble. A path ending in ".gif" is loaded with setGif; the
         * match is case-sensitive. Any other path is loaded with setImageXY, a placeholder and the
         * 7.5dp value. Tapping the image opens a full-screen preview.
         */
        private void loadImageUI(TrainTopicBean.QuestionsBean.UsertrainquestionBean bean, int position) {
            ivTriangle.setVisibility(View.INVISIBLE);
            rootTopic.setBackgroundColor(Color.TRANSPARENT);
            imageImage.setVisibility(View.VISIBLE);
            if (CommonUtils.getStr(bean.image).endsWith(".gif")) {
                GlideUtil.setGif(getContext(), imageImage, CommonUtils.getStr(bean.image));
            } else {
                GlideUtil.setImageXY(getContext(), imageImage, CommonUtils.getStr(bean.image), R.drawable.common_detaful, dp7_5);
            }
            imageImage.setOnClickListener(v -> ImagePreviewActivity.start(getContext(), CommonUtils.getStr(bean.image)));

        }

        /**
         * Rebuilds the player state from the bean, because the holder may have been showing
         * another row. The seek bar works in percent: currentPosition 30000 with duration 120000
         * gives progress 25. Progress is 0 when either value is 0.
         */
        private void loadRecordUI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            itemTrainTopicRecord.setVisibility(View.VISIBLE);
            setTitle(tvTitleRecord, item);
            tvCurrentRecord.setText(MediaPlayerManager.formatTime(item.currentPosition));
            int progress = 0;
            if (item.currentPosition != 0 && item.duration != 0) {
                progress = item.currentPosition * 100 / item.duration;
            }
            seekbarRecord.setProgress(progress);
            ivPlayRecord.setImageResource(item.isPlay ? R.drawable.icon_record_play : R.drawable.icon_record_stop);
            // When the duration is unknown (0 or less), it is loaded asynchronously. The result is
            // stored in the bean, so later binds skip the load, and it is also written into this
            // holder's duration label.
            if (item.duration <= 0) {
                MediaPlayerManager.getInstance().loadDuration(item.audio, new MediaPlayerManager.Callback() {
                    @Override
                    public void start(int duration) {
                        item.duration = duration;
                        tvDurationRecord.setText(MediaPlayerManager.formatTime(item.duration));
                    }
                });
            } else {
                tvDurationRecord.setText(MediaPlayerManager.formatTime(item.duration));
            }
            // The new status is taken before stop() and written to isPlay after it.
            // MyMediaCallback.stop clears isPlay, so doing it this way keeps the toggle that the
            // user asked for.
            ivPlayRecord.setOnClickListener(v -> {
                boolean status = !item.isPlay;
                MediaPlayerManager.getInstance().stop();
                item.isPlay = status;
                ivPlayRecord.setImageResource(item.isPlay ? R.drawable.icon_record_play : R.drawable.icon_record_stop);
                if (item.isPlay) {
                    // A new callback is tied to this item and these views. Playback resumes from
                    // the saved currentPosition, so a pause followed by play continues where it
                    // stopped.
                    MediaPlayerManager.getInstance().setCallback(new MyMediaCallback(item, position, TrainTopicAdapter.this, tvCurrentRecord, ivPlayRecord, seekbarRecord)).setCurrentPosition(item.currentPosition).play(item.audio);
                }
            });
            // A new listener is set on each bind so that seeking acts on the bean now bound to
            // this holder.
            seekbarRecord.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener(item, position, tvCurrentRecord));
        }

        /**
         * Type 1: a plain bot message in black, built by setTitle, so it can carry styled spans or
         * clickable spans.
         */
        private void loadText0UI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            itemTrainTopicText.setVisibility(View.VISIBLE);
            tvTitleText.setTextColor(getColor(R.color.common_black));
            setTitle(tvTitleText, item);
        }

        /**
         * Type 7: black text where the content is followed by clickable button lines, built by
         * setTitleButton.
         */
        private void loadText2UI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            itemTrainTopicText.setVisibility(View.VISIBLE);
            tvTitleText.setTextColor(getColor(R.color.common_black));
            setTitleButton(tvTitleText, item);
        }

        /**
         * Type 5: a user message. The selected state switches the selector background, and white
         * text goes on it.
         */
        private void loadTextUI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            itemTrainTopicText.setVisibility(View.VISIBLE);
            setTitle(tvTitleText, item);
            tvTitleText.setTextColor(getColor(R.color.white));
            rootTopic.setSelected(true);
            ivTriangle.setSelected(true);
        }

        /**
         * Type 2: a tappable reply. The first button's state decides whether the reply was already
         * made. The first tap marks every button done, turns the bubble selected and white, and
         * calls loadNext. Later taps do nothing, even after a rebind, because the state lives in
         * the bean.
         */
        private void loadText3UI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            itemTrainTopicText.setVisibility(View.VISIBLE);
            setTitle2(tvTitleText, item);
            if (item.buttons.get(0).state) {
                tvTitleText.setTextColor(getColor(R.color.white));
                rootTopic.setSelected(true);
                ivTriangle.setSelected(true);
            } else {
                tvTitleText.setTextColor(getColor(R.color.common_green));
            }
            tvTitleText.setOnClickListener(v -> {
                if (!item.buttons.get(0).state) {
                    ((TextView) v).setTextColor(getColor(R.color.white));
                    rootTopic.setSelected(true);
                    ivTriangle.setSelected(true);
                    for (int i = 0; i < item.buttons.size(); i++) {
                        item.buttons.get(i).state = true;
                    }
                    loadNext(item);
                }
            });
        }

        /**
         * A new choose adapter is made on every bind. Its second argument is true only for type
         * "10". An answered question (checkSelect true) is shown locked, without a submit button,
         * so a rebind cannot reopen it.
         */
        private void loadChooseUI(TrainTopicBean.QuestionsBean.UsertrainquestionBean item, int position) {
            itemTrainTopicChoice.setVisibility(View.VISIBLE);

            recyclerViewChoice.setNestedScrollingEnabled(false);
            recyclerViewChoice.setLayoutManager(new LinearLayoutManager(getContext()));
            TrainTopicChooseAdapter chooseAdapter = new TrainTopicChooseAdapter(getContext(), TextUtils.equals(item.type, "10"));
            recyclerViewChoice.setAdapter(chooseAdapter);
            chooseAdapter.setData(item.chooses);
            setTitle(tvTitleChoice, item);
            if (chooseAdapter.checkSelect()) {
                btnSubmitChoice.setVisibility(View.GONE);
                chooseAdapter.setEdit(false);
            } else {
                btnSubmitChoice.setVisibility(View.VISIBLE);
                chooseAdapter.setEdit(true);
            }
            // Submitting needs at least one selection. It then locks the list, hides the button
            // and asks for the next question.
            btnSubmitChoice.setOnClickListener(v -> {
                if (!chooseAdapter.checkSelect()) {
                    ToastUtils.show("请选择某个选项");
                    return;
                }
                btnSubmitChoice.setVisibility(View.GONE);
                chooseAdapter.setEdit(false);
                loadNext(item);
            });
        }

        /**
         * Builds the title from the bean's content pieces and applies each piece's font size (in
         * dip) and color as spans. Button pieces are used only when there are no contents; they
         * become clickable spans and start at offset 0. Without either, the plain title is shown.
         * An invalid fontsize makes Integer.parseInt throw, and an unknown color makes
         * Color.parseColor throw.
         */
        private void setTitle(AppCompatTextView textView, TrainTopicBean.QuestionsBean.UsertrainquestionBean bean) {
            StringBuilder startBuilder = null;
            SpannableString spannableString = null;
            List<TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean> contents = bean.contents;
            if (contents != null && bean.contents.size() != 0) {
                startBuilder = getAllText(null, bean.contents);
                if (startBuilder != null && startBuilder.length() != 0) {
                    spannableString = new SpannableString(startBuilder);
                }
                // Offsets add up in getAllText's order. Example: pieces "Hi " and "there" with
                // fontsize "18" on the second give "Hi there", with an 18dip span over 3..8.
                if (startBuilder != null && startBuilder.length() != 0) {
                    int startIndex = 0;
                    for (TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean contentBean : bean.contents) {
                        if (!TextUtils.isEmpty(contentBean.fontsize)) {
                            spannableString.setSpan(new AbsoluteSizeSpan(Integer.parseInt(contentBean.fontsize), true), startIndex, startIndex + contentBean.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(contentBean.color)) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(contentBean.color)), startIndex, startIndex + contentBean.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        startIndex += contentBean.title.length();
                    }
                }
            }
            if (bean.buttons != null && bean.buttons.size() != 0) {
                // startBuilder is non-null whenever contents is non-empty, even if every title is
                // empty. In that case the buttons are skipped entirely.
                boolean buttonText = startBuilder == null;
                if (buttonText) {
                    startBuilder = getAllText(startBuilder, bean.buttons);
                    if (startBuilder != null && startBuilder.length() != 0) {
                        spannableString = new SpannableString(startBuilder);
                    }
                }
                if (buttonText && startBuilder != null && startBuilder.length() != 0) {
                    int startIndex = 0;
                    for (TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean contentBean : bean.buttons) {
                        spannableString.setSpan(new MyClickableSpan(contentBean), startIndex, startIndex + contentBean.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startIndex += contentBean.title.length();
                    }
                    // Without LinkMovementMethod, taps on the text never reach the ClickableSpan's
                    // onClick.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            if (spannableString != null) {
                textView.setText(spannableString);
            } else {
                textView.setText(CommonUtils.getStr(bean.title));
            }
        }

        /**
         * Same content styling as setTitle, but buttons are never added to the text. For type 8
         * the buttons drive the separate submit button instead.
         */
        private void setTitle3(AppCompatTextView textView, TrainTopicBean.QuestionsBean.UsertrainquestionBean bean) {
            StringBuilder startBuilder;
            SpannableString spannableString = null;
            List<TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean> contents = bean.contents;
            if (contents != null && bean.contents.size() != 0) {
                startBuilder = getAllText(null, bean.contents);
                if (startBuilder != null && startBuilder.length() != 0) {
                    spannableString = new SpannableString(startBuilder);
                }
                if (startBuilder != null && startBuilder.length() != 0) {
                    int startIndex = 0;
                    for (TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean contentBean : bean.contents) {
                        if (!TextUtils.isEmpty(contentBean.fontsize)) {
                            spannableString.setSpan(new AbsoluteSizeSpan(Integer.parseInt(contentBean.fontsize), true), startIndex, startIndex + contentBean.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(contentBean.color)) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(contentBean.color)), startIndex, startIndex + contentBean.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        startIndex += contentBean.title.length();
                    }
                }
            }
            if (spannableString != null) {
                textView.setText(spannableString);
            } else {
                textView.setText(CommonUtils.getStr(bean.title));
            }
        }
 /**
  * Builds the content text followed by each button title on its own line. The contents get size
  * and color spans, then the buttons get clickable spans that continue from where the contents
  * end. Example: content "Read:" and button "More" give "Read:\nMore", with a clickable span over
  * 5..10 that includes the newline.
  */
 private void setTitleButton(AppCompatTextView textView, TrainTopicBean.QuestionsBean.UsertrainquestionBean bean) {
            SpannableString spannableString = null;
            StringBuilder startBuilder = null;
            List<TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean> contents = bean.contents;
            if (contents != null && bean.contents.size() != 0) {
                startBuilder = getAllText(null, bean.contents);
            }
            // Button spans continue right after the content text
            int startIndex = 0;
            if (bean.buttons != null && bean.buttons.size() != 0) {
                for (int i = 0; i < bean.buttons.size(); i++) {
                    // The newline is written into the bean itself. The startsWith check stops it
                    // from being added again when the row is rebound.
                    if (!TextUtils.isEmpty(bean.buttons.get(i).title) && !bean.buttons.get(i).title.startsWith("\n")) {
                        bean.buttons.get(i).title = "\n" + bean.buttons.get(i).title;
                    }
                }
                startBuilder = getAllText(startBuilder, bean.buttons);
            }
            if (bean.contents != null && bean.contents.size() != 0) {
                if (startBuilder != null && startBuilder.length() != 0) {
                    spannableString = new SpannableString(startBuilder);
                }
                if (startBuilder != null && startBuilder.length() != 0) {
                    for (TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean contentBean : bean.contents) {
                        if (!TextUtils.isEmpty(contentBean.fontsize)) {
                            spannableString.setSpan(new AbsoluteSizeSpan(Integer.parseInt(contentBean.fontsize), true), startIndex, startIndex + contentBean.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(contentBean.color)) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(contentBean.color)), startIndex, startIndex + contentBean.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        startIndex += contentBean.title.length();
                    }
                }
            }
            // When there are no contents, the span is made here and startIndex is still 0, so the
            // button spans start at the beginning of the text.
            if (bean.buttons != null && bean.buttons.size() != 0) {
                if (startBuilder != null && startBuilder.length() != 0) {
                    if (spannableString == null) {
                        spannableString = new SpannableString(startBuilder);
                    }
                }
                if (startBuilder != null && startBuilder.length() != 0) {
                    for (TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean contentBean : bean.buttons) {
                        spannableString.setSpan(new MyClickableSpan(contentBean), startIndex, startIndex + contentBean.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startIndex += contentBean.title.length();
                    }
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            if (spannableString != null) {
                textView.setText(spannableString);
            } else {
                textView.setText(CommonUtils.getStr(bean.title));
            }
        }

        /**
         * Plain text with no spans: contents if there are any, otherwise buttons, otherwise the
         * title. The type 2 tap handler covers the whole TextView, so no per-span clicks are
         * needed.
         */
        private void setTitle2(AppCompatTextView textView, TrainTopicBean.QuestionsBean.UsertrainquestionBean bean) {
            StringBuilder startBuilder = null;
            List<TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean> contents = bean.contents;
            if (contents != null && bean.contents.size() != 0) {
                startBuilder = getAllText(null, bean.contents);
            }
            if (bean.buttons != null && bean.buttons.size() != 0) {
                if (startBuilder == null) {
                    startBuilder = getAllText(startBuilder, bean.buttons);
                }
            }

            if (startBuilder != null) {
                textView.setText(startBuilder.toString());
            } else {
                textView.setText(CommonUtils.getStr(bean.title));
            }
        }
    }

    /**
     * Turns a finished drag into a playback position. Nothing happens while the user is dragging.
     */
    static class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private final TrainTopicBean.QuestionsBean.UsertrainquestionBean item;
        private final int position;
        private final AppCompatTextView tvCurrent;

        MyOnSeekBarChangeListener(TrainTopicBean.QuestionsBean.UsertrainquestionBean bean, int position, AppCompatTextView tvCurrent) {
            this.item = bean;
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
            // Maps percent to milliseconds: progress 40 with duration 90000 gives 36000. The
            // result is then clamped to the range 0 to duration.
            int currentPosition = seekBar.getProgress() * item.duration / 100;
            Timber.i("状态：" + item.isPlay + "    duration:" + item.duration + "   progress:" + seekBar.getProgress() + "   currentPosition:" + currentPosition);
            if (currentPosition < 0) {
                currentPosition = 0;
            }
            if (currentPosition > item.duration) {
                currentPosition = item.duration;
            }
            // While playing, the player is moved. While paused, the position is only stored, and
            // setCurrentPosition uses it on the next play.
            if (item.isPlay) {
                MediaPlayerManager.getInstance().seekTo(currentPosition);
            } else {
                item.currentPosition = currentPosition;
            }
            // Shows item.currentPosition. While playing, that is the value last written by
            // MyMediaCallback.progress, not the seek target.
            tvCurrent.setText(MediaPlayerManager.formatTime(item.currentPosition));
        }
    }

    /**
     * Carries player events to one bean and to the views of the holder that started playback. The
     * bean fields it writes are what loadRecordUI shows again on rebind.
     */
    static class MyMediaCallback extends MediaPlayerManager.Callback {
        private final TrainTopicBean.QuestionsBean.UsertrainquestionBean item;
        private final int position;
        private final TrainTopicAdapter adapter;
        private final AppCompatTextView tvCurrent;
        private final AppCompatImageView ivPlay;
        private final SeekBar seekbar;

        MyMediaCallback(TrainTopicBean.QuestionsBean.UsertrainquestionBean bean, int position, TrainTopicAdapter adapter, AppCompatTextView tvCurrent, AppCompatImageView ivPlay, SeekBar seekBar) {
            this.item = bean;
            this.position = position;
            this.tvCurrent = tvCurrent;
            this.seekbar = seekBar;
            this.ivPlay = ivPlay;
            this.adapter = adapter;
        }

        @Override
        public void start(int allTime) {
            item.duration = allTime;
        }

        @Override
        public void progress(int progress, int current, int duration) {
            tvCurrent.setText(MediaPlayerManager.formatTime(current));
            seekbar.setProgress(progress);
            item.currentPosition = current;
        }

        @Override
        public void stop(int progress, int current) {
            item.isPlay = false;
            ivPlay.setImageResource(item.isPlay ? R.drawable.icon_record_play : R.drawable.icon_record_stop);
        }

        @Override
        public void error(int what, int extra, String errorStr) {
            dealView(false, 0);
            ToastUtils.show(CommonUtils.getStr(errorStr));
        }

        @Override
        public void completion() {
            dealView(false, 0);
        }

        /**
         * progress is stored as currentPosition in milliseconds, and the seek bar percent is
         * worked out again from it. Both callers pass (false, 0), which gives the stop icon,
         * progress 0 and the time text for 0.
         */
        private void dealView(boolean isPlaying, int progress) {
            item.isPlay = isPlaying;
            ivPlay.setImageResource(item.isPlay ? R.drawable.icon_record_play : R.drawable.icon_record_stop);
            item.currentPosition = progress;
            int progressPos = 0;
            if (item.currentPosition > 0 && item.duration > 0) {
                progressPos = item.currentPosition * 100 / item.duration;
            }
            seekbar.setProgress(progressPos);
            tvCurrent.setText(MediaPlayerManager.formatTime(item.currentPosition));
        }
    }

    /**
     * Inner class, so it keeps a reference to the adapter. Each span is tied to one button bean.
     */
    class MyClickableSpan extends ClickableSpan {
        private final TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean bean;

        public MyClickableSpan(TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean bean) {
            this.bean = bean;

        }

        @Override
        public void onClick(@NonNull View widget) {
            if (!TextUtils.isEmpty(bean.click)) {
                new TrainMessageDialog.Builder(widget.getContext(), bean.click).show();
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            if (!TextUtils.isEmpty(bean.fontsize)) {
                ds.setTextSize(Integer.parseInt(bean.fontsize));
            }
            if (!TextUtils.isEmpty(bean.color)) {
                ds.setColor(Color.parseColor(bean.color));
            }
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    /**
     * position receives the bean's questionIdx, not the row's index in the adapter.
     */
    public interface OnCallback {
        void loadNext(int position, TrainTopicBean.QuestionsBean.UsertrainquestionBean item);
    }


}
