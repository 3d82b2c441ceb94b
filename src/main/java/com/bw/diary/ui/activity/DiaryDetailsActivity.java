/*
 * Shows one diary entry fetched from the server by the id passed in the launch intent, and lets
 * the user edit it, preview its cover, play its recording or open its tips review. onCreate reads
 * the id, binds the views and then calls getDiaryDetail; a successful parse stores the entry in
 * diarysDTO and showDiaryDetailsLoc fills the screen from it. diarysDTO is the state that the
 * click handlers and the SaveDiaryEvent subscriber share, and each of them returns or finishes
 * while it is still null. The tips link chains two requests, getCBTConfig then getDiaryCBT, keeps
 * their results in fields and hands them on through static fields on App. Event bus registration
 * is made in onStart and dropped in onDestroy, which also stops playback.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.EventBusUtils;
import com.bw.diary.event.SaveDiaryEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CBTConfigBean;
import com.bw.diary.net.okhttputil.bean.DiaryCBTBean;
import com.bw.diary.net.okhttputil.bean.DiaryDetailsBean;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.bw.diary.net.okhttputil.bean.WeatherStringBean;
import com.bw.diary.ui.oldactivity.ImagePreviewActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.MoodUtils;
import com.bw.diary.utils.TextStringUtils;
import com.bw.diary.utils.other.GifUtils;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.ExpandableTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import timber.log.Timber;

public class DiaryDetailsActivity extends AppActivity {

    /**
     * Intent extra key under which start() stores the diary id and onCreate reads it back.
     */
    public static String DIARY_ID = "DIARY_ID";
    private String mDiaryId;

    private AppCompatImageView mIvDiaryWriteWeather;
    private AppCompatTextView mTvDiaryWriteDate;
    private ImageView mIvDiaryDetailsTipsHead;
    private TextView mTvDiaryDetailsTips;
    private RelativeLayout mIvDiaryDetailsTipsRl;
    private TextView mWeatherName;


    private ExpandableTextView mExpandableTextView;
    private RelativeLayout mRlDiaryWirteMood, mRlDiaryWirteImage, mRlDiaryWirteTitle;
    private ImageView mIvDiaryWirteImage;

    private GifImageView mIvDiaryWirteMood;
    private TextView mTvDiaryWirteMood;

    private TextView mTvDiaryWirteContent;
    private AppCompatTextView mTvDiaryWirteNum;


    private AppCompatTextView mTvDiaryDetailsTipsDetails;

    private AppCompatTextView mTvDiaryWirteEdit;
    /**
     * Entry from the latest successful detail response; it stays null until one arrives, so every
     * use below checks it first.
     */
    DiaryListBean.DiarysDTO diarysDTO;
    /**
     * Result of getDiaryCBT, passed to goCbtLookBack together with cbtConfigBean.
     */
    DiaryCBTBean diaryCBTBean;
    /**
     * Result of getCBTConfig; getDiaryCBT reads it from this field once its own response arrives,
     * so the config request must finish first.
     */
    CBTConfigBean cbtConfigBean;

    private AppCompatTextView mTvDiaryWirteLoc;

    private View mViewDiaryWirteLine;

    private RelativeLayout mRlDiaryWirteBack;

    private LinearLayoutCompat mLlDiaryDetailsEvent;

    private AppCompatTextView mTvDiaryWirtEventOne,
            mTvDiaryWirtEventTwo, mTvDiaryWirtEventThree;

    private RelativeLayout rl_base_view;

    private LinearLayout mLlSound;
    private AppCompatImageView mIvSoundState;
    private AppCompatTextView mTvSoundSeconds;

    /**
     * Location of the current entry's recording; an empty value makes the play button do nothing,
     * and each refresh either sets it or resets it to empty.
     */
    String mSoundPath ="";
    /**
     * When the caller's Context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because
     * Android requires it to start an activity from outside an existing task.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, DiaryDetailsActivity.class);
        intent.putExtra(DIARY_ID, id);
        //非Activity中需要增加这个标记
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDiaryId = getIntent().getStringExtra(DIARY_ID);
        if (mDiaryId == null) {
            finish();
        }
        // Views are bound before the request starts, because the response callback writes straight
        // into them.
        initView();
        getDiaryDetail(mDiaryId);
    }


    @Override
    protected void initView() {
        // These five ids are routed to onClick below.
        setOnClickListener(R.id.rl_diary_wirte_back, R.id.tv_diary_wirte_edit,
                R.id.tv_diary_details_tips_details, R.id.rl_diary_wirte_image, R.id.iv_diary_sound_state);

        mRlDiaryWirteTitle = findViewById(R.id.rl_diary_wirte_title);
        mRlDiaryWirteBack = findViewById(R.id.rl_diary_wirte_back);
        mTvDiaryWriteDate = findViewById(R.id.tv_diary_write_date);
        mIvDiaryWriteWeather = findViewById(R.id.iv_diary_write_weather);
        mTvDiaryWirteEdit = findViewById(R.id.tv_diary_wirte_edit);
        mRlDiaryWirteImage = findViewById(R.id.rl_diary_wirte_image);
        mIvDiaryWirteImage = findViewById(R.id.iv_diary_wirte_image);
        mIvDiaryWirteMood = findViewById(R.id.iv_diary_wirte_mood);
        mRlDiaryWirteMood = findViewById(R.id.rl_diary_wirte_mood);

        mTvDiaryWirteMood = findViewById(R.id.tv_diary_wirte_mood);

        mTvDiaryWirteLoc = findViewById(R.id.tv_diary_wirte_loc);
        mTvDiaryWirteNum = findViewById(R.id.tv_diary_wirte_num);

        mViewDiaryWirteLine = findViewById(R.id.view_diary_wirte_line);
        mIvDiaryDetailsTipsHead = findViewById(R.id.iv_diary_details_tips_head);
        mTvDiaryDetailsTips = findViewById(R.id.tv_diary_details_tips);
        mTvDiaryDetailsTipsDetails = findViewById(R.id.tv_diary_details_tips_details);
        mExpandableTextView = findViewById(R.id.expand_text_view);
        mIvDiaryDetailsTipsRl = findViewById(R.id.iv_diary_details_tips_rl);
        mWeatherName = findViewById(R.id.tv_name_weather);


        mLlDiaryDetailsEvent = findViewById(R.id.ll_diary_wirte_event);
        mTvDiaryWirtEventOne = findViewById(R.id.tv_diary_wirte_event_one);
        mTvDiaryWirtEventTwo = findViewById(R.id.tv_diary_wirte_event_two);
        mTvDiaryWirtEventThree = findViewById(R.id.tv_diary_wirte_event_three);

        rl_base_view = findViewById(R.id.rl_base_view);
        //音频
        mLlSound = findViewById(R.id.ll_diary_sound);
        mIvSoundState = findViewById(R.id.iv_diary_sound_state);
        mTvSoundSeconds = findViewById(R.id.tv_diary_sound_seconds);

        // The Edit label comes from LanguageUtils by key rather than from the layout.
        mTvDiaryWirteEdit.setText(LanguageUtils.newInstance().getMyString("1000030830"));



    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_diary_wirte_back) {//返回
            finish();
        } else if (id == R.id.tv_diary_wirte_edit) {//Edit
            // Without a loaded entry there is nothing to hand to the editor, so the screen closes
            // instead.
            if (diarysDTO == null) {
                finish();
                return;
            }
            DiaryWriteActivity.start(this, diarysDTO,2);
        } else if (id == R.id.tv_diary_details_tips_details) {
            if (diarysDTO == null) {
                return;
            }
            // Starts the two-step tips chain: config first, then the entry's own tips data.
            getCBTConfig(diarysDTO.diaryId);
        } else if (id == R.id.rl_diary_wirte_image) {
            //图片预览地址
            if (diarysDTO == null) {
                return;
            }
            ImagePreviewActivity.start(this, diarysDTO.coverImg);
        } else if (id == R.id.iv_diary_sound_state) {//播放音频
            // Taps are ignored when the entry has no recording.
            if(TextUtils.isEmpty(mSoundPath)){
                return;
            }
            MediaPlayer mp = MediaPlayerHelper.getInstance().getMediaPlayer();
            // An idle player starts the recording and shows the pause icon; a null player or one
            // already playing takes the else branch, which stops playback and restores the start
            // icon.
            if (mp != null && !mp.isPlaying()) {
                mIvSoundState.setBackgroundResource(R.drawable.diary_sound_hor_pause_ic);
                MediaPlayerHelper.getInstance().playUrl(this, mSoundPath, false);
                Timber.i("onResponse2 details getDuration"+MediaPlayerHelper.getInstance().getMediaPlayer().getDuration());
                // The listener is set on each new playback; only a COMPLETE status changes the UI,
                // resetting the icon so the next tap plays again.
                MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                    @Override
                    public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState status,  Object... value) {
                        Timber.i("onResponse2 details COMPLETE"+value[0]);
                        if (status == MediaPlayerHelper.CallBackState.COMPLETE) {
                            mIvSoundState.setBackgroundResource(R.drawable.diary_sound_hor_start_ic);
                        }
                    }
                });

            } else {
                mIvSoundState.setBackgroundResource(R.drawable.diary_sound_hor_start_ic);
                MediaPlayerHelper.getInstance().stop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onDestroy, so refresh events only arrive while this
        // screen exists.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Stops the shared player so the recording does not keep playing after the screen closes.
        MediaPlayerHelper.getInstance().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /***
     * 刷新日记详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SaveDiaryEvent event) {
        // Only writeType 1 reloads the entry; other values are ignored. If no entry has loaded
        // yet, the screen closes instead.
        switch (event.writeType) {
            case 1:
                if (diarysDTO == null) {
                    finish();
                    return;
                }
                getDiaryDetail(diarysDTO.diaryId);
                break;
        }
    }


    /**
     * 显示日记详情
     */
    private void showDiaryDetailsLoc(DiaryListBean.DiarysDTO bean) {
        // The first five characters are dropped, so a date in yyyy-MM-dd form shows as MM-dd; a
        // date of five characters or fewer shows the fixed fallback text.
        mTvDiaryWriteDate.setText(bean.date.length() > 5 ? bean.date.substring(5, bean.date.length()) : "BetterCare");
        if (!TextUtils.isEmpty(bean.weather)) {
            // The weather icon is resolved by drawable name built from the weather code.
            int iconImageCode = ImageUtils.getResource(this, "diary_weather_light_" + bean.weather);
            mIvDiaryWriteWeather.setImageResource(iconImageCode);
            mIvDiaryWriteWeather.setVisibility(View.VISIBLE);

            // The weather label is looked up by code in the JSON kept on App.diaryApp, parsed
            // again on each refresh; the label is hidden when the map has no text for the code.
            WeatherStringBean stringBean = GsonUtils.jsonToBean(App.diaryApp.mWeather, WeatherStringBean.class);
            mWeatherName.setVisibility(TextUtils.isEmpty(stringBean.weatherConfig.get(bean.weather)) ? View.GONE : View.VISIBLE);
            mWeatherName.setText(stringBean.weatherConfig.get(bean.weather));
        }
        //设置日记心情和数字
        GifUtils.loadGif(this, mIvDiaryWirteMood, MoodUtils.getResId(bean.feeling));
        mRlDiaryWirteMood.setBackgroundResource(MoodUtils.getMoodCircleBgColorId(bean.feeling));
        // A literal "0%" follows feelingNumber, so a feelingNumber of 7 shows as "70%".
        mTvDiaryWirteMood.setText(LanguageUtils.newInstance().getMyString(bean.feeling) + ": " + bean.feelingNumber + "0%");
        //设置封面
        if (!TextUtils.isEmpty(bean.coverImg)) {
            GlideUtil.setImage(this, mIvDiaryWirteImage, bean.coverImg, 0, 20);
        } else {
            Glide.with(this).load(R.drawable.diary_details_no_image_bg).into(mIvDiaryWirteImage);
        }

        //获取日记内容
        if (TextUtils.isEmpty(bean.content)) {
            // The count is content.length() on the raw text, taken before ChangeFacePic2TextView
            // converts it, so a five-character entry shows "共5字".
            mTvDiaryWirteNum.setText("共0字");
            mExpandableTextView.setText("");
        } else {
            mExpandableTextView.setText(TextStringUtils.ChangeFacePic2TextView(this, bean.content));
            mTvDiaryWirteNum.setText("共" + bean.content.length() + "字");
        }

        //设置字体
        if (!TextUtils.isEmpty(bean.font)) {
            Typeface typeface = TextStringUtils.getAssets(this, bean.font);
            mExpandableTextView.setTypeface(typeface);
        }
//        设置字体颜色、
        if (!TextUtils.isEmpty(bean.fontColor)) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything else.
            mExpandableTextView.setTextColor(Color.parseColor(bean.fontColor));
        }

//        设置字体大小
        if (!TextUtils.isEmpty(bean.fontSize)) {
            // Float.valueOf throws NumberFormatException on non-numeric text;
            // TextView.setTextSize(float) treats the value as sp.
            Float FontSize = Float.valueOf(bean.fontSize);
            mExpandableTextView.setTextSize(FontSize);
        }

//        设置背景图片
        if (bean.backgroundIdx != 0) {
            int iconImageCode = ImageUtils.getResource(this, "icon_dw_bg" + bean.backgroundIdx);
            rl_base_view.setBackgroundResource(iconImageCode);
        }

        //设置文本详情展开折叠动画状态
        mExpandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
            }
        });


        //心理小贴士
        if (TextUtils.isEmpty(bean.CBTEndContent)) {
            mIvDiaryDetailsTipsRl.setVisibility(View.GONE);
            mViewDiaryWirteLine.setVisibility(View.GONE);
        } else {

            // Numeric tips text is treated as a LanguageUtils key and translated; any other text
            // is shown as it is.
            if(TextStringUtils.isNumeric(bean.CBTEndContent)){
                mTvDiaryDetailsTips.setText(LanguageUtils.newInstance().getMyString(bean.CBTEndContent));

            }else{
                mTvDiaryDetailsTips.setText(bean.CBTEndContent);

            }
            mIvDiaryDetailsTipsRl.setVisibility(View.VISIBLE);
            mViewDiaryWirteLine.setVisibility(View.VISIBLE);
        }
        mTvDiaryDetailsTipsDetails.setText(LanguageUtils.newInstance().getMyString("1000030700"));//查看详情


        //显示事件标签
        if (bean.eventTag == null || bean.eventTag.size() <= 0) {
            showEventLabels(bean.eventTag);
        } else {
            showEventLabels(bean.eventTag);
        }

        //判断日记是否可以编辑
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        if (TextUtils.equals(currentDate, bean.date)) {
            mTvDiaryWirteEdit.setVisibility(View.VISIBLE);
        } else {
            mTvDiaryWirteEdit.setVisibility(View.GONE);
        }


        //音频
        if(!TextUtils.isEmpty(bean.soundRecording)){
            mLlSound.setVisibility(View.VISIBLE);
            mTvSoundSeconds.setVisibility(View.GONE);
            mIvSoundState.setBackgroundResource(R.drawable.diary_sound_hor_start_ic);
            mSoundPath =bean.soundRecording;
        } else {
            mLlSound.setVisibility(View.GONE);
            mSoundPath = "";
        }

    }

    /**
     * 事件标签展示
     */
    private void showEventLabels(ArrayList<String> eventTag) {
        // A null or empty list hides the row and all three labels.
        if (eventTag == null || eventTag.size() <= 0) {
            mLlDiaryDetailsEvent.setVisibility(View.GONE);
            mTvDiaryWirtEventOne.setVisibility(View.GONE);
            mTvDiaryWirtEventTwo.setVisibility(View.GONE);
            mTvDiaryWirtEventThree.setVisibility(View.GONE);
            return;
        }
        int num = eventTag.size();
        mLlDiaryDetailsEvent.setVisibility(View.VISIBLE);
        // Up to three tags are shown in order, each translated through LanguageUtils. A list of
        // four or more falls to default, which shows the row but leaves the three labels as the
        // previous refresh set them.
        switch (num) {
            case 3:
                mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventTwo.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventThree.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventTag.get(0)));
                mTvDiaryWirtEventTwo.setText(LanguageUtils.newInstance().getMyString(eventTag.get(1)));
                mTvDiaryWirtEventThree.setText(LanguageUtils.newInstance().getMyString(eventTag.get(2)));


                break;
            case 2:
                mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventTwo.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventTag.get(0)));
                mTvDiaryWirtEventTwo.setText(LanguageUtils.newInstance().getMyString(eventTag.get(1)));



                mTvDiaryWirtEventThree.setVisibility(View.GONE);
                break;
            case 1:
                mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventTwo.setVisibility(View.GONE);
                mTvDiaryWirtEventThree.setVisibility(View.GONE);
                mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventTag.get(0)));
                break;
            default:
                break;
        }
    }

    /**
     * A loading dialog covers the request and is hidden on both success and failure. A reply that
     * is empty or has no "result" text is ignored, and a parsed reply with result false or no
     * diarys leaves the screen unchanged.
     */
    private void getDiaryDetail(String id) {
        showDialog("");
        AppNetApi.getDiaryDetail(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                if (TextUtils.isEmpty(response)) {
                    return;
                } else if (!response.contains("result")) {
                    return;
                }
                DiaryDetailsBean diaryDetailsBean = GsonUtils.jsonToBean(response, DiaryDetailsBean.class);

                if (diaryDetailsBean == null
                        || !diaryDetailsBean.result
                        || diaryDetailsBean.diarys == null) {

                } else {
                    diarysDTO = diaryDetailsBean.diarys;
                    showDiaryDetailsLoc(diarysDTO);
                }
            }

        });
    }

    /**
     * Second step of the tips chain. Failures and unusable replies end the chain with no message;
     * a good reply is combined with cbtConfigBean from the first step.
     */
    private void getDiaryCBT(String id) {
        AppNetApi.getDiaryCBT(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {

                Timber.i("onResponse2" + response.toString());
                if (TextUtils.isEmpty(response)) {
                    return;
                } else if (!response.contains("result")) {
                    return;
                }
                diaryCBTBean = GsonUtils.jsonToBean(response, DiaryCBTBean.class);

                if (diaryCBTBean == null
                        || !diaryCBTBean.result) {

                } else {

                    goCbtLookBack(cbtConfigBean, diaryCBTBean);
                }
            }

        });
    }

    /**
     * First step of the tips chain. Any non-null parse goes on to request the tips data, using the
     * id of the loaded entry rather than the id argument.
     */
    private void getCBTConfig(String id) {
        AppNetApi.getCBTConfig(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                Timber.i("onResponse2" + response.toString());
                if (TextUtils.isEmpty(response)) {
                    return;
                } else if (!response.contains("result")) {
                    return;
                }
                cbtConfigBean = GsonUtils.jsonToBean(response, CBTConfigBean.class);

                if (cbtConfigBean == null) {

                } else {
                    getDiaryCBT(diarysDTO.diaryId);
                }
            }

        });
    }

    /**
     * Proceeds only when both beans exist and the tips data has at least one cBT item; it then
     * stores both in static fields on App and calls BaseCbtActivity.handleLookBack with this
     * activity and 0.
     */
    private void goCbtLookBack(CBTConfigBean bean, DiaryCBTBean diaryCBTBean) {
        if (bean == null) {
            return;
        }
        if (diaryCBTBean == null) {
            return;
        }
        if (diaryCBTBean.cBT == null || diaryCBTBean.cBT.size() == 0) {
            return;
        }
        App.mCbtConfigBean = bean;
        App.mCbtdiaryCBTBean = diaryCBTBean;
        BaseCbtActivity.handleLookBack(this, 0);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        // The layout that the base class inflates; initView looks up every view id above in it.
        return R.layout.diary_details_activity;
    }
}
