/*
 * Lets the user pick one mood from nineteen check-box tags arranged around a center image, and
 * broadcasts each pick over EventBus. The selected mood is kept in feeling as a string id. That
 * same id gives the tag its label through LanguageUtils, chooses the center image through
 * MoodUtils, and is the value posted in WriteDiarySelMoodEvent. The starting mood comes from the
 * arguments set by newInstance, or from the String constructor when there are no arguments;
 * onCreateView then builds the views, shows the matching image and checks the matching tag. Each
 * tap goes through onClick to setTagsClick, which replaces feeling, rebuilds the check state so
 * that at most one tag is checked, refreshes the image and posts the event.
 */
package com.bw.diary.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.event.WriteDiarySelMoodEvent;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.MoodUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Works both as a shown dialog and as a plain embedded fragment, because the dialog setup in
 * onCreateView runs only when getDialog() returns one.
 */
public class DiaryWriteMoodDialogFragment extends DialogFragment implements View.OnClickListener {

    ImageView mIvDialogRoot;
    /**
     * Both flags start true, so the dialog can be dismissed by back and by an outside touch unless
     * the two-boolean constructor turns them off.
     */
    private boolean mIsKeyCanback = true;
    private boolean mIsOutCanback = true;

    /**
     * Bundle key shared by newInstance and onCreate for the starting mood id.
     */
    public static final String PARAM = "param";
    // Empty, not null, until a mood is given, so that no tag is checked.
    private String feeling = "";

    /**
     * These views are looked up in initView and stay null until onCreateView has run, so setCheck,
     * setClearCheck and changeCenterIc must not be called before then.
     */
    AppCompatImageView mIvCenter;
    CheckBox mTagsXingfen;
    CheckBox mTagsJingxi;
    CheckBox mTagsXiyue;
    CheckBox mTagsManyi;
    CheckBox mTagsAnxin;
    CheckBox mTagsQingsong;
    CheckBox mTagsPingjing;
    CheckBox mTagsLengjing;
    CheckBox mTagskunjuan;
    CheckBox mTagsKongbu;
    CheckBox mTagsFennu;
    CheckBox mTagsYanwu;
    CheckBox mTagsJiaolv;
    CheckBox mTagsNeijiu;
    CheckBox mTagsBeishang;
    CheckBox mTagsKunhuo;
    CheckBox mTagsGanga;
    CheckBox mTagsJushang;
    CheckBox mTagsWuli;
    AppCompatTextView mTvTop;
    AppCompatTextView mTvBottom;
    AppCompatTextView mTvLeft;
    AppCompatTextView mTvRight;

    /**
     * Preferred way to pass the starting mood, because the framework restores the arguments Bundle
     * when it recreates a fragment through the no-argument constructor. A null mes comes back as
     * "" in onCreate, because getString with a default returns that default for a null value.
     */
    public static DiaryWriteMoodDialogFragment newInstance(String mes) {
        DiaryWriteMoodDialogFragment fragment = new DiaryWriteMoodDialogFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, mes);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No-argument constructor that the framework uses to recreate the fragment; the mood then
     * comes only from the arguments.
     */
    public DiaryWriteMoodDialogFragment() {
    }

    /**
     * Sets the starting mood without arguments. onCreate replaces it whenever arguments are
     * present, even if they lack PARAM.
     */
    public DiaryWriteMoodDialogFragment(String feeling) {
        this.feeling = feeling;
    }

    /**
     * Sets only the two dismissal flags, leaving feeling empty, so no tag starts checked.
     */
    public DiaryWriteMoodDialogFragment(boolean isOutCanback, boolean isKeyCanback) {
        mIsKeyCanback = isKeyCanback;
        mIsOutCanback = isOutCanback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A mood in the arguments overrides one passed to the constructor. Arguments without this
        // key leave feeling empty.
        if (getArguments() != null) {
            feeling = getArguments().getString(PARAM, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain every id looked up in initView; a missing one yields null and
        // initView fails when it sets the listener or text.
        View view = inflater.inflate(R.layout.diary_wirte_mood_dialog, container, false);
        initView(view);
        // Shown as a dialog, it closes on back or a touch outside only as the constructor allows; as
        // a pager page it has no dialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mIsOutCanback);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming BACK keeps the dialog open.
                    return keyCode == KeyEvent.KEYCODE_BACK && !mIsKeyCanback;
                }
            });
        }


        return view;
    }

    /**
     * Order matters here: every tag view has to be found before changeCenterIc and setCheck read
     * feeling and touch the tags. The click listener is this fragment, and onClick tells the tags
     * apart by view id.
     */
    private void initView(View rootView) {
        mTagsXingfen = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_xingfen);
        mTagsXingfen.setOnClickListener(this);
        mTagsJingxi = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_jingxi);
        mTagsJingxi.setOnClickListener(this);
        mTagsXiyue = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_xiyue);
        mTagsXiyue.setOnClickListener(this);
        mTagsManyi = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_manyi);
        mTagsManyi.setOnClickListener(this);
        mTagsAnxin = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_anxin);
        mTagsAnxin.setOnClickListener(this);
        mTagsQingsong = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_qingsong);
        mTagsQingsong.setOnClickListener(this);
        mTagsPingjing = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_pingjing);
        mTagsPingjing.setOnClickListener(this);
        mTagsLengjing = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_lengjing);
        mTagsLengjing.setOnClickListener(this);
        mTagskunjuan = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_kunjuan);
        mTagskunjuan.setOnClickListener(this);
        mTagsKongbu = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_kongbu);
        mTagsKongbu.setOnClickListener(this);
        mTagsFennu = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_fennu);
        mTagsFennu.setOnClickListener(this);
        mTagsYanwu = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_yanwu);
        mTagsYanwu.setOnClickListener(this);
        mTagsJiaolv = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_jiaolv);
        mTagsJiaolv.setOnClickListener(this);
        mTagsGanga = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_ganga);
        mTagsGanga.setOnClickListener(this);
        mTagsNeijiu = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_neijiu);
        mTagsNeijiu.setOnClickListener(this);
        mTagsBeishang = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_beishang);
        mTagsBeishang.setOnClickListener(this);
        mTagsKunhuo = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_kunhuo);
        mTagsKunhuo.setOnClickListener(this);
        mTagsJushang = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_jushang);
        mTagsJushang.setOnClickListener(this);
        mTagsWuli = rootView.findViewById(R.id.tv_mood_dialog_mood_tags_wuli);
        mTagsWuli.setOnClickListener(this);
        // The background image is found but is not otherwise changed in this class.
        mIvDialogRoot = rootView.findViewById(R.id.iv_mood_dialog_bg);
        mIvCenter = rootView.findViewById(R.id.iv_mood_dialog_center);
        mTvTop = rootView.findViewById(R.id.tv_mood_dialog_top);
        mTvBottom = rootView.findViewById(R.id.tv_mood_dialog_bottom);
        mTvLeft = rootView.findViewById(R.id.tv_mood_dialog_left);
        mTvRight = rootView.findViewById(R.id.tv_mood_dialog_right);
        // Shows the image for the starting mood. With feeling empty, the result is whatever
        // MoodUtils returns for an empty id.
        changeCenterIc();
        // Each tag's label is fetched with the same id that setCheck and onClick use for that tag,
        // so label, check state and posted value stay tied to one id. If a new tag is added, it
        // needs the same id in all three places.
        mTagsXingfen.setText(LanguageUtils.newInstance().getMyString("1000020620"));
        mTagsJingxi.setText(LanguageUtils.newInstance().getMyString("1000020630"));
        mTagsXiyue.setText(LanguageUtils.newInstance().getMyString("1000020640"));
        mTagsManyi.setText(LanguageUtils.newInstance().getMyString("1000020650"));
        mTagsAnxin.setText(LanguageUtils.newInstance().getMyString("1000020660"));
        mTagsQingsong.setText(LanguageUtils.newInstance().getMyString("1000020670"));
        mTagsPingjing.setText(LanguageUtils.newInstance().getMyString("1000020680"));
        mTagsLengjing.setText(LanguageUtils.newInstance().getMyString("1000020690"));
        mTagskunjuan.setText(LanguageUtils.newInstance().getMyString("1000020700"));
        mTagsKongbu.setText(LanguageUtils.newInstance().getMyString("1000020810"));
        mTagsFennu.setText(LanguageUtils.newInstance().getMyString("1000020800"));
        mTagsYanwu.setText(LanguageUtils.newInstance().getMyString("1000020790"));
        mTagsJiaolv.setText(LanguageUtils.newInstance().getMyString("1000020780"));
        mTagsGanga.setText(LanguageUtils.newInstance().getMyString("1000020740"));
        mTagsNeijiu.setText(LanguageUtils.newInstance().getMyString("1000020770"));
        mTagsBeishang.setText(LanguageUtils.newInstance().getMyString("1000020760"));
        mTagsKunhuo.setText(LanguageUtils.newInstance().getMyString("1000020750"));
        mTagsJushang.setText(LanguageUtils.newInstance().getMyString("1000020730"));
        mTagsWuli.setText(LanguageUtils.newInstance().getMyString("1000020720"));

        // Labels for the four sides around the center image.
        mTvTop.setText(LanguageUtils.newInstance().getMyString("1000030170"));
        mTvBottom.setText(LanguageUtils.newInstance().getMyString("1000030180"));
        mTvLeft.setText(LanguageUtils.newInstance().getMyString("1000030200"));
        mTvRight.setText(LanguageUtils.newInstance().getMyString("1000030190"));
        // A negative extra spacing of 12 pixels with a multiplier of 1 pulls the lines of the side
        // labels closer together.
        mTvLeft.setLineSpacing(-12f, 1f);
        mTvRight.setLineSpacing(-12f, 1f);
        setCheck();
    }

    /**
     * Called once while the view is set up and again on every tap, so the image always follows the
     * current feeling.
     */
    private void changeCenterIc() {
        mIvCenter.setBackgroundResource(MoodUtils.getHappyResId(feeling));
    }

    private void setCheck() {
        // feeling must be non-null, because switching on a null String throws
        // NullPointerException; it is empty when no mood was given. An id with no matching case,
        // or an empty one, leaves every tag unchecked.
        switch (feeling) {
            case "1000020620":
                mTagsXingfen.setChecked(true);
                break;
            case "1000020630":
                mTagsJingxi.setChecked(true);
                break;
            case "1000020640":
                mTagsXiyue.setChecked(true);
                break;
            case "1000020650":
                mTagsManyi.setChecked(true);
                break;
            case "1000020660":
                mTagsAnxin.setChecked(true);
                break;
            case "1000020670":
                mTagsQingsong.setChecked(true);
                break;
            case "1000020680":
                mTagsPingjing.setChecked(true);
                break;
            case "1000020690":
                mTagsLengjing.setChecked(true);
                break;
            case "1000020700":
                mTagskunjuan.setChecked(true);
                break;
            case "1000020810":
                mTagsKongbu.setChecked(true);
                break;
            case "1000020800":
                mTagsFennu.setChecked(true);
                break;
            case "1000020790":
                mTagsYanwu.setChecked(true);
                break;
            case "1000020780":
                mTagsJiaolv.setChecked(true);
                break;
            case "1000020740":
                mTagsGanga.setChecked(true);
                break;
            case "1000020770":
                mTagsNeijiu.setChecked(true);
                break;
            case "1000020760":
                mTagsBeishang.setChecked(true);
                break;
            case "1000020750":
                mTagsKunhuo.setChecked(true);
                break;
            case "1000020730":
                mTagsJushang.setChecked(true);
                break;
            case "1000020720":
                mTagsWuli.setChecked(true);
                break;
        }
    }

    /**
     * Unchecks all nineteen tags. This is needed because a CheckBox toggles its own state before
     * its click listener runs, so without this step a newly tapped tag and the old one would both
     * be checked.
     */
    private void setClearCheck() {
        mTagsXingfen.setChecked(false);
        mTagsJingxi.setChecked(false);
        mTagsXiyue.setChecked(false);
        mTagsManyi.setChecked(false);
        mTagsAnxin.setChecked(false);
        mTagsQingsong.setChecked(false);
        mTagsPingjing.setChecked(false);
        mTagsLengjing.setChecked(false);
        mTagskunjuan.setChecked(false);
        mTagsKongbu.setChecked(false);
        mTagsFennu.setChecked(false);
        mTagsYanwu.setChecked(false);
        mTagsJiaolv.setChecked(false);
        mTagsNeijiu.setChecked(false);
        mTagsBeishang.setChecked(false);
        mTagsKunhuo.setChecked(false);
        mTagsGanga.setChecked(false);
        mTagsJushang.setChecked(false);
        mTagsWuli.setChecked(false);

    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view's id to the mood id for that tag. An id that matches none of the
        // branches does nothing. The number and the label text passed along do not change the
        // result, which depends only on the mood id.
        int id = v.getId();
        if (id == R.id.tv_mood_dialog_mood_tags_xingfen) {
            setTagsClick(1, mTagsXingfen.getText().toString(), "1000020620");
        } else if (id == R.id.tv_mood_dialog_mood_tags_jingxi) {
            setTagsClick(2, mTagsJingxi.getText().toString(), "1000020630");
        } else if (id == R.id.tv_mood_dialog_mood_tags_xiyue) {
            setTagsClick(3, mTagsXiyue.getText().toString(), "1000020640");
        } else if (id == R.id.tv_mood_dialog_mood_tags_manyi) {
            setTagsClick(4, mTagsManyi.getText().toString(), "1000020650");
        } else if (id == R.id.tv_mood_dialog_mood_tags_anxin) {
            setTagsClick(5, mTagsAnxin.getText().toString(), "1000020660");
        } else if (id == R.id.tv_mood_dialog_mood_tags_qingsong) {
            setTagsClick(6, mTagsQingsong.getText().toString(), "1000020670");
        } else if (id == R.id.tv_mood_dialog_mood_tags_pingjing) {
            setTagsClick(7, mTagsPingjing.getText().toString(), "1000020680");
        } else if (id == R.id.tv_mood_dialog_mood_tags_lengjing) {
            setTagsClick(8, mTagsLengjing.getText().toString(), "1000020690");
        } else if (id == R.id.tv_mood_dialog_mood_tags_kunjuan) {
            setTagsClick(9, mTagskunjuan.getText().toString(), "1000020700");
        } else if (id == R.id.tv_mood_dialog_mood_tags_kongbu) {
            setTagsClick(10, mTagsKongbu.getText().toString(), "1000020810");
        } else if (id == R.id.tv_mood_dialog_mood_tags_fennu) {
            setTagsClick(11, mTagsFennu.getText().toString(), "1000020800");
        } else if (id == R.id.tv_mood_dialog_mood_tags_yanwu) {
            setTagsClick(12, mTagsYanwu.getText().toString(), "1000020790");
        } else if (id == R.id.tv_mood_dialog_mood_tags_jiaolv) {
            setTagsClick(13, mTagsJiaolv.getText().toString(), "1000020780");
        } else if (id == R.id.tv_mood_dialog_mood_tags_ganga) {
            setTagsClick(14, mTagsGanga.getText().toString(), "1000020740");
        } else if (id == R.id.tv_mood_dialog_mood_tags_neijiu) {
            setTagsClick(15, mTagsNeijiu.getText().toString(), "1000020770");
        } else if (id == R.id.tv_mood_dialog_mood_tags_beishang) {
            setTagsClick(16, mTagsBeishang.getText().toString(), "1000020760");
        } else if (id == R.id.tv_mood_dialog_mood_tags_kunhuo) {
            setTagsClick(17, mTagsKunhuo.getText().toString(), "1000020750");
        } else if (id == R.id.tv_mood_dialog_mood_tags_jushang) {
            setTagsClick(18, mTagsJushang.getText().toString(), "1000020730");
        } else if (id == R.id.tv_mood_dialog_mood_tags_wuli) {
            setTagsClick(19, mTagsWuli.getText().toString(), "1000020720");
        }
    }

    /**
     * Each tap clears all tags, re-checks the chosen one, updates the image and then notifies
     * subscribers, in that order.
     */
    private void setTagsClick(int selMoods, String moodStr, String moodLangId) {
        // feeling has to be set first, because setCheck and changeCenterIc both read it.
        feeling = moodLangId;
        // Example: if the first tag is checked and the user taps the second, the toggle leaves
        // both checked; clearing here and calling setCheck leaves only the second one checked.
        setClearCheck();
        // Re-tapping the tag that is already checked toggles it off, and this call checks it
        // again, so a selection cannot be removed by tapping it.
        setCheck();
        changeCenterIc();
        // Posted on the default EventBus with the mood id on every tap, including a repeat tap on
        // the same tag, so subscribers may get the same id more than once.
        EventBus.getDefault().post(new WriteDiarySelMoodEvent(moodLangId));
    }

}
