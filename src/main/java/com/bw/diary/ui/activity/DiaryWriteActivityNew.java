/*
 * Lets the user write a new diary entry or edit an existing one, then posts it to the server as
 * one multipart form. The entry holds text, title, mood and its 0–100 intensity, event tags, up to
 * nine pictures, one video with a cover frame, a sound recording, font, colour, size, background,
 * location, anonymity and a square-publish flag. onCreate reads the intent extras and, when a
 * diary id is given, fetches the diary and fills the form through showEditDiaryData. initView
 * binds the views and their listeners, and initData loads the server date and the template lists.
 * Mood picks arrive as WriteDiarySelMoodEvent through EventBus, and the bottom radio buttons swap
 * panel fragments that call back through the listener interfaces. On completion, saveWithVideo
 * uploads any new video and its cover first, then saveDiary builds and sends the form from the
 * shared fields.
 */
package com.bw.diary.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.bw.base.utils.PreferenceManager;
import com.bw.base.utils.URLConfig;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.PhotoDeleteFragment;
import com.bw.diary.dialog.PhotoFragment;
import com.bw.diary.dialog.PhotoOrVideoFragment;
import com.bw.diary.event.EventBusUtils;
import com.bw.diary.event.SaveDiaryEvent;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.event.WriteDiarySelMoodEvent;
import com.bw.diary.fragment.ConfirmGuanZhuDialogFragment;
import com.bw.diary.fragment.MuBanFragment;
import com.bw.diary.fragment.MuBanFragmentAdapter;
import com.bw.diary.manager.EmailManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DiaryDetailsBean;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.net.okhttputil.bean.DiaryWriteFontColorBean;
import com.bw.diary.net.okhttputil.bean.LoctionBean;
import com.bw.diary.net.okhttputil.bean.MuBanBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTParamBean;
import com.bw.diary.net.okhttputil.bean.ServerDateBean;
import com.bw.diary.net.okhttputil.bean.WriteBean;
import com.bw.diary.okhttp.OkHttpCallBack;
import com.bw.diary.oss.UploadTask;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.square.LookImageActivity;
import com.bw.diary.ui.adapter.DefaultAdapter;
import com.bw.diary.ui.adapter.MuBanSelectAdapter;
import com.bw.diary.ui.adapter.NoteMubanAdapter;
import com.bw.diary.ui.adapter.PhotoAdapter;
import com.bw.diary.ui.dialog.CustomMessageDialog1;
import com.bw.diary.ui.dialog.CustomMessageDialog3;
import com.bw.diary.ui.fragment.DiaryWriteBackgroundFragment;
import com.bw.diary.ui.fragment.DiaryWriteEmjFragment;
import com.bw.diary.ui.fragment.DiaryWriteFontFragment;
import com.bw.diary.ui.fragment.DiaryWriteMoodVpDialogFragment;
import com.bw.diary.ui.fragment.DiaryWriteSoundRecordFragment;
import com.bw.diary.ui.oldactivity.VideoSelectActivity;
import com.bw.diary.utils.Constants;
import com.bw.diary.utils.FileUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.LocationUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.MoodUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.TextStringUtils;
import com.bw.diary.utils.TimeUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.MyAppCompatEditText;
import com.bw.diary.widget.MyRelativeLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.rock.uicontroll.SystemUiControll;
import com.rock.uicontroll.listener.KeyboardListener;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import timber.log.Timber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Besides the screen itself, it is the checked-change listener for the five bottom radio buttons
 * and the callback target of the emoji, font, background and sound-record panels. Each of those
 * panels is placed into fl_emj_content by onCheckedChanged.
 */
public class DiaryWriteActivityNew extends AppActivity implements CompoundButton.OnCheckedChangeListener, DiaryWriteEmjFragment.OnClickEmjLister, DiaryWriteFontFragment.OnFontTypeLister, DiaryWriteBackgroundFragment.onBackGroundClickLister, DiaryWriteSoundRecordFragment.OnSoundPathLister {
    /**
     * Read from the DIARY_ISGIVECOUPON extra in initView. When non-null it is sent as the
     * isGiveCoupon form part, and the value "1" adds a success toast after a successful save.
     */
    public String isGiveCoupon;
    /**
     * Intent extra keys shared by the two start overloads, onCreate and initView.
     */
    public static String DIARY_DETAILS = "DIARY_DETAILS";
    public static String DIARY_ID = "DIARY_ID";
    public static String DIARY_TYPE = "DIARY_TYPE";
    public static String DIARY_SYNC_TYPE = "DIARY_SYNC_TYPE";
    public static String DIARY_TITLE_NAME = "DIARY_TITLE_NAME";

    public static String DIARY_ISGIVECOUPON = "DIARY_ISGIVECOUPON";

    /**
     * Passes the diary object only; onCreate loads it by its id, and the sync type defaults to 0.
     */
    public static void start(Context context, DiaryListBean.DiarysDTO diarysDTO, int writeType) {
        Intent intent = new Intent(context, DiaryWriteActivityNew.class);
        intent.putExtra(DIARY_DETAILS, (Serializable) diarysDTO);
        intent.putExtra(DIARY_TYPE, writeType);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the screen by diary id. type becomes DIARY_SYNC_TYPE, which onCreate uses to pick the
     * publish mode. titleName pre-fills the title field, and isGiveCoupon is forwarded to the save
     * request.
     */
    public static void start(Context context, String diaryId, int writeType, int type, String titleName, String isGiveCoupon) {
        Intent intent = new Intent(context, DiaryWriteActivityNew.class);
        intent.putExtra(DIARY_ID, diaryId);
        intent.putExtra(DIARY_TYPE, writeType);
        intent.putExtra(DIARY_SYNC_TYPE, type);
        intent.putExtra(DIARY_TITLE_NAME, titleName);
        intent.putExtra(DIARY_ISGIVECOUPON, isGiveCoupon);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private AppCompatTextView mTvDiaryWriteDate;
    private AppCompatImageView mIvDiaryWriteWeather;
    private TextView mWeatherName;
    private ImageView mRlDiaryWirteMood;
    private GifImageView mIvDiaryWirteMood;
    private AppCompatTextView mTvDiaryWirteMood;
    private ProgressBar mProgressBar;
    private TextView number_tv;
    /**
     * Created once by selMood and kept. Later calls only refresh its feeling, so the intensity,
     * tags and position given at creation are not passed again.
     */
    private DiaryWriteMoodVpDialogFragment mDialogFragment;
    private MyAppCompatEditText mEtDiaryWirteMood;
    private AppCompatTextView mTvDiaryWirteLoc;
    private AppCompatTextView mTvDiaryWirteNum;

    private AppCompatTextView mTvDiaryWirtEventOne;
    private AppCompatTextView mTvDiaryWirtEventTwo;
    private AppCompatTextView mTvDiaryWirtEventThree;
    private ImageView mTvDiaryWirtEventSel;
    private LinearLayoutCompat mLlEvent;
    private View mLineTop;
    private View mLineBottom;
    private LinearLayout mLlSound;
    private AppCompatImageView mIvSoundState;
    private AppCompatImageView mIvSoundDel;
    private AppCompatTextView mTvSoundSeconds;
    private ImageView mIvYyVip;
    private RelativeLayout mLlPicMood;
    private RelativeLayout rl_diary_wirte_add_image;
    private AppCompatImageView mIvwirteDelImage;
    private AppCompatImageView mIvwirteAddImage;
    private RelativeLayout rl_botton_all_view;
    private RelativeLayout layout_tips, layout_muban, layout_open, layout_muban_list, layout_null;

    private ViewPager2 viewPager;
    private RelativeLayout layout_tips_location;
    private RecyclerView rcy_muban, rcy_muban_select;
    private MuBanSelectAdapter muBanSelectAdapter;
    private DefaultAdapter defaultAdapter;
    private LinearLayout layout_guangchang;
    private ImageView img_guangchang;
    private ImageView img_niming;
    private MyAppCompatEditText et_title_diary;
    private FrameLayout fl_emj_content;
    private RadioButton rb_bg, rb_xl, rb_zt, rb_yy, rb_keyboard;
    private View ll_emj_view;
    /**
     * Last keyboard height reported by the keyboard listener. Zero is read as keyboard hidden in
     * both animation callbacks.
     */
    private int keyBoadHeight;
    private MuBanFragmentAdapter honorItemFragmentAdapter;
    private MyRelativeLayout rl_base_view;
    private RelativeLayout layout_niming;
    public RecyclerView rcy_edit;
    public NoteMubanAdapter noteMubanAdapter;
    private TextView tv_niming;
    ImageView img_first;
    private ImageView img_delete_photo;
    Bitmap frame;
    private RelativeLayout layout_location;
    private LinearLayout layout_loc_nm;

    private ImageView img_loc;
    private TextView tv_current_address;
    boolean isSelMood;

    private JzvdStd jzVideoPlayerStandard;
    private Bitmap bitmap_img;

    private ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment;
    /**
     * Remote object keys for the video and its cover, each built once when the instance is created
     * from the current time and the user's mobile number. saveWithVideo uses them as upload
     * targets.
     */
    public String oss_url = "media/video/" + System.currentTimeMillis() + UserHelper.getUserMobile(App.getContext()) + ".mp4";
    public String oss_url_img = "media/video/" + System.currentTimeMillis() + UserHelper.getUserMobile(App.getContext()) + ".jpg";
    /**
     * video_url is the local path of the picked video. upload_url and upload_url_img are the
     * remote addresses sent as video and video_cover. shipin and tupian mark a finished video or
     * cover upload for the current save.
     */
    public String video_url = "";
    public String upload_url = "";
    public String upload_url_img = "";
    public boolean shipin = false;
    public boolean tupian = false;
    /**
     * A single player is reused for every playback of the recording. Each start resets it, and
     * onDestroy releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * One MuBanFragment per template category, shown by viewPager. The list is filled only when it
     * is empty, so repeated template loads do not add pages.
     */
    public List<MuBanFragment> fragments = new ArrayList<>();
    private WriteBean writeBean;
    private MultipartBody.Builder builder;
    /**
     * Sent as the isUpload part, "1" or "0". onCreate sets it from the sync type, and the square
     * toggle flips it.
     */
    private String isUpload = "0";
    /**
     * Index of the selected template tab. getMuBan restores it on the tab list and the pager after
     * they are built.
     */
    private int selectPost = 0;
    private String title = "";
    private List<Integer> imgs = new ArrayList<>();
    private List<String> wenzi = new ArrayList<>();
    /**
     * Storage and camera permissions. They are checked before each picture or video request to
     * decide whether the layout_tips banner shows while the system dialog is up.
     */
    private String[] mess = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Location permissions checked before the location picker is opened, to decide whether
     * layout_tips_location is shown.
     */
    private String[] loction_quanxian = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Anonymity flag, 0 or 1, toggled by layout_niming and sent as is_anonymous.
     */
    private int niming = 0;
    /**
     * Chosen place name returned by LocationListActivity. It is empty when none is chosen and is
     * sent as the location part.
     */
    public String location = "";

    /**
     * Write mode, 1 when the extra is absent. Mode 1 opens the mood picker at start and asks for a
     * mood before saving. Modes 1 and 3 let saveDiary set incomplete. Mode 2 keeps the server's
     * incomplete flag.
     */
    int writeType;
    /**
     * Sync type from DIARY_SYNC_TYPE, 0 by default. The value 1 switches the layout to the
     * location and anonymity row and, after saving, syncs to the square and finishes instead of
     * opening the diary home.
     */
    private int diaryType;
    private String mDiaryId;
    private String titleName = "";

    private CountDownTimer countDownTimer;
    /**
     * Playback length in whole seconds, set when a recording is played or loaded. It is sent as
     * sound_size for a server recording.
     */
    private int duration;
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

    /**
     * Weather code stored by the weather lookup and sent as the weather part. It stays empty when
     * no lookup has completed.
     */
    private String weatherCode = "";
    /**
     * Mood position passed to the mood dialog. It is updated from mood events and recomputed by
     * showMoodImage for the chosen intensity band.
     */
    public int xPos = 10;

    /**
     * Reads the extras, starts the detail fetch for an existing diary and sets the publish mode.
     * The visibility switch uses layout_guangchang and layout_loc_nm, which initView binds, so
     * initView must have run before this point.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        writeType = getIntent().getIntExtra(DIARY_TYPE, 1);
        mDiaryId = getIntent().getStringExtra(DIARY_ID);
        // A diary handed over whole is loaded by its id.
        DiaryListBean.DiarysDTO diarysDTO = (DiaryListBean.DiarysDTO) getIntent().getSerializableExtra(DIARY_DETAILS);
        if (diarysDTO != null) {
            mDiaryId = diarysDTO.diaryId;
        }
        diaryType = getIntent().getIntExtra(DIARY_SYNC_TYPE, 0);
        // Both start() overloads give a diary id. The form is filled once the details arrive.
        if (!TextUtils.isEmpty(mDiaryId)) {
            // The loading dialog is shown before the request, and both callbacks hide it, so a
            // failure does not leave it on screen.
            showDialog("");
            AppNetApi.getDiaryDetail(mDiaryId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    Timber.i("onResponse2" + response.toString());
                    // The body must be non-empty and contain "result" before it is parsed.
                    // Anything else, or a false result, leaves the form empty without a message.
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        DiaryDetailsBean bean = GsonUtils.jsonToBean(response, DiaryDetailsBean.class);
                        if (bean != null && bean.result) {
                            showEditDiaryData(bean.diarys);
                        }
                    }
                }
            });
        }

        // isSelMood is still false on a fresh instance here, because only a mood event sets it. In
        // practice a new diary (mode 1) always opens the mood picker at once.
        if (!isSelMood && (writeType == 1)) {
            Timber.e("test_dialog");
            selMood(xPos);
        } else {
            Timber.e("test_dialog 2  isSelMood " + isSelMood);
            Timber.e("test_dialog 2  writeType " + writeType);

        }

        // With sync type 1 the square toggle is hidden and the entry is always published ("1").
        // Otherwise the toggle is shown and starts at "0".
        if (diaryType == 1) {
            layout_guangchang.setVisibility(View.GONE);
            layout_loc_nm.setVisibility(View.VISIBLE);
            isUpload = "1";
        } else {
            layout_guangchang.setVisibility(View.VISIBLE);
            layout_loc_nm.setVisibility(View.GONE);
            isUpload = "0";
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.diary_wirte_activity_new;
    }

    /**
     * Schedules MyTimerTask on the Timer's own background thread, first after 10 s and then every
     * 15 s. saveWithVideo and onDestroy cancel it.
     */
    private void timerSaveDiary() {
        timer = new Timer();
        timer.schedule(new MyTimerTask(), 10 * 1000, 15 * 1000);
    }

    /**
     * Two-step lookup. The location callback stores the result in loctionBean1 and passes its lat
     * and lng to the weather call, which shows the icon and name and stores the code. Errors at
     * either step leave the weather row unchanged.
     */
    private void setWeatherImage() {
        LocationUtils.getLoctionInfo(this, new LocationUtils.OnLoctionBack() {
            @Override
            public void LoctionInfo(LoctionBean loctionBean) {
                if (loctionBean == null || loctionBean.result == null) {
                    return;
                }
                loctionBean1 = loctionBean;
                String lat = loctionBean.result.location.get("lat");
                String lng = loctionBean.result.location.get("lng");
                LocationUtils.getWeatherImage(DiaryWriteActivityNew.this, lat, lng, new LocationUtils.OnLoctionBack() {
                    @Override
                    public void LoctionInfo(LoctionBean data) {

                    }

                    @Override
                    public void WeatherImageResource(int resource, String code, String weatherName) {
                        mIvDiaryWriteWeather.setImageResource(resource);
                        mIvDiaryWriteWeather.setVisibility(View.VISIBLE);
                        mWeatherName.setVisibility(TextUtils.isEmpty(weatherName) ? View.GONE : View.VISIBLE);
                        mWeatherName.setText(weatherName);
                        weatherCode = code;
                    }

                    @Override
                    public void error(String errorinfo) {

                    }
                });

            }

            @Override
            public void error(String errorinfo) {

            }

            @Override
            public void WeatherImageResource(int resource, String code, String weatherName) {


            }
        });

    }


    /**
     * Binds every view, sets the initial mood, font and colour, starts the autosave timer and
     * wires the keyboard, template, photo and video listeners. Title and coupon extras are read
     * first so the title can be pre-filled below.
     */
    @Override
    protected void initView() {
        if (null != getIntent()) {
            titleName = getIntent().getStringExtra(DIARY_TITLE_NAME);
            isGiveCoupon = getIntent().getStringExtra(DIARY_ISGIVECOUPON);
        }

        PointEvent.page_练习页写日记();
        // Dark status-bar icons and layout drawn behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Clicks on these ids all go to onClick. The views with their own lambdas below are
        // handled outside it.
        setOnClickListener(R.id.rl_diary_wirte_back, R.id.tv_diary_wirte_complete, R.id.ll_diary_wirte_add_image_mood,
                R.id.iv_diary_wirte_add_image, R.id.tv_diary_wirte_event_sel, R.id.tv_diary_wirte_event_one,
                R.id.tv_diary_wirte_event_two, R.id.tv_diary_wirte_event_three,
                R.id.iv_diary_wirte_del_image, R.id.tv_diary_wirte_loc, R.id.iv_diary_sound_del, R.id.ll_diary_sound, R.id.layout_niming, R.id.layout_location);

        LinearLayout layout = findViewById(R.id.ly_botton_button);
        mIvwirteAddImage = findViewById(R.id.iv_diary_wirte_add_image);
        mIvwirteDelImage = findViewById(R.id.iv_diary_wirte_del_image);
        mTvDiaryWriteDate = findViewById(R.id.tv_diary_write_date);
        mIvDiaryWriteWeather = findViewById(R.id.iv_diary_write_weather);
        mRlDiaryWirteMood = findViewById(R.id.rl_diary_wirte_mood);
        mIvDiaryWirteMood = findViewById(R.id.iv_diary_wirte_mood);
        mTvDiaryWirteMood = findViewById(R.id.tv_diary_wirte_mood);
        mProgressBar = findViewById(R.id.progress_bar);
        number_tv = findViewById(R.id.number_tv);
        mEtDiaryWirteMood = findViewById(R.id.et_diary_wirte_mood);
        mTvDiaryWirteLoc = findViewById(R.id.tv_diary_wirte_loc);
        mTvDiaryWirteNum = findViewById(R.id.tv_diary_wirte_num);
        mTvDiaryWirtEventOne = findViewById(R.id.tv_diary_wirte_event_one);
        mTvDiaryWirtEventTwo = findViewById(R.id.tv_diary_wirte_event_two);
        mTvDiaryWirtEventThree = findViewById(R.id.tv_diary_wirte_event_three);
        mTvDiaryWirtEventSel = findViewById(R.id.tv_diary_wirte_event_sel);
        mWeatherName = findViewById(R.id.tv_name_weather);
        mLlSound = findViewById(R.id.ll_diary_sound);
        mIvSoundState = findViewById(R.id.iv_diary_sound_state);
        mIvSoundDel = findViewById(R.id.iv_diary_sound_del);
        mTvSoundSeconds = findViewById(R.id.tv_diary_sound_seconds);
        mIvYyVip = findViewById(R.id.iv_yy_vip);
        mLlPicMood = findViewById(R.id.ll_diary_wirte_add_image_mood);

        rl_diary_wirte_add_image = findViewById(R.id.rl_diary_wirte_add_image);


        mLlEvent = findViewById(R.id.ll_layout_event_sel);
        mLineTop = findViewById(R.id.ll_layout_event_sel_line_top);
        mLineBottom = findViewById(R.id.ll_layout_event_sel_line_bottom);


        fl_emj_content = findViewById(R.id.fl_emj_content);
        rl_botton_all_view = findViewById(R.id.rl_botton_all_view);
        layout_tips = findViewById(R.id.layout_tips);
        layout_muban = findViewById(R.id.layout_muban);
        layout_open = findViewById(R.id.layout_open);
        layout_muban_list = findViewById(R.id.layout_muban_list);
        layout_null = findViewById(R.id.layout_null);
        viewPager = findViewById(R.id.viewpager);
        layout_guangchang = findViewById(R.id.layout_guangchang);
        img_guangchang = findViewById(R.id.img_guangchang);
        et_title_diary = findViewById(R.id.et_title_diary);

        // Pre-fills the title from the extra. Otherwise the field is cleared.
        if (!TextUtils.isEmpty(titleName)) {
            et_title_diary.setText(titleName + "");
        } else {
            et_title_diary.setText("");
        }

        rl_base_view = findViewById(R.id.rl_base_view);
        rb_bg = findViewById(R.id.rb_bg);
        rb_xl = findViewById(R.id.rb_xl);
        rb_zt = findViewById(R.id.rb_zt);
        rb_yy = findViewById(R.id.rb_yy);
        rb_keyboard = findViewById(R.id.rb_keyboard);

        rb_bg.setOnCheckedChangeListener(this);
        rb_xl.setOnCheckedChangeListener(this);
        rb_zt.setOnCheckedChangeListener(this);
        rb_yy.setOnCheckedChangeListener(this);
        rb_keyboard.setOnCheckedChangeListener(this);
        layout_niming = findViewById(R.id.layout_niming);
        tv_niming = findViewById(R.id.tv_niming);
        img_niming = findViewById(R.id.img_niming);

        img_first = findViewById(R.id.img_first);
        jzVideoPlayerStandard = findViewById(R.id.videoplayer);
        img_delete_photo = findViewById(R.id.img_delete_photo);
        // Removing the video clears the local path, both remote addresses and both upload flags.
        // saveWithVideo then takes the no-video branch, and saveDiary sends empty video and
        // video_cover parts.
        img_delete_photo.setOnClickListener(v -> {
            jzVideoPlayerStandard.setVisibility(View.GONE);
            img_first.setImageBitmap(null);
            img_delete_photo.setVisibility(View.GONE);
            video_url = "";
            upload_url = "";
            upload_url_img = "";
            shipin = false;
            tupian = false;
        });

        layout_loc_nm = findViewById(R.id.layout_loc_nm);
        tv_current_address = findViewById(R.id.tv_current_address);
        img_loc = findViewById(R.id.img_loc);

        layout_tips_location = findViewById(R.id.layout_tips_location);

        ll_emj_view = findViewById(R.id.ll_emj_view);
        // Shows the default mood at the default intensity 50. 50 falls in the 26–50 band, so the
        // last character of the mood id is replaced by "1".
        showMoodImage(feeling);

        // The starting typeface and colour come from the myFontName and myFontColor defaults.
        // Their field initialisers have already run, because instance fields are set before any
        // lifecycle call.
        Typeface typeface = TextStringUtils.getAssets(this, myFontName);
        mEtDiaryWirteMood.setTypeface(typeface);
        mEtDiaryWirteMood.setTextColor(Color.parseColor(myFontColor));

        mEtDiaryWirteMood.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = mEtDiaryWirteMood.getText().toString();
                if (string.length() == 0) {
                    mTvDiaryWirteNum.setText("共0字");
                    return;
                }
                // Counts UTF-16 chars, so an emoji token counts its brackets and text. At zero
                // length it shows 0 and returns early.
                mTvDiaryWirteNum.setText("共" + string.length() + "字");
            }
        });

        // The null check keeps a second Timer from being scheduled if initView runs again on the
        // same instance.
        if (timer == null) {
            timerSaveDiary();
        }

        SystemUiControll.getInstence().setAutoMoveView(layout);
        // The panel area and the keyboard share the bottom of the screen. When an animation starts
        // while the last height is 0, an open panel is closed and its four buttons unchecked. When
        // it ends, height 0 with no panel restores the mood and picture row, and a non-zero height
        // hides that row and re-requests the keyboard.
        SystemUiControll.getInstence().setKeyBoardListener(new KeyboardListener() {
            @Override
            public void onKeyBoardAnimStart() {
                Timber.i("onKeyBoardonKeyBoard AnimStart h " + keyBoadHeight);
                if (keyBoadHeight == 0) {
                    if (ll_emj_view.getVisibility() == View.VISIBLE) {
                        ll_emj_view.setVisibility(View.GONE);
                        rb_bg.setChecked(false);
                        rb_xl.setChecked(false);
                        rb_zt.setChecked(false);
                        rb_yy.setChecked(false);
                    }
                }
            }

            @Override
            public void onKeyBoardHeightChange(int height) {
                keyBoadHeight = height;

                Timber.i("onKeyBoard" + height);
            }

            @Override
            public void onKeyBoardAnimEnd() {
                Timber.i("onKeyBoard onKeyBoardAnimEnd h " + keyBoadHeight);
                if (keyBoadHeight == 0) {
                    if (ll_emj_view.getVisibility() == View.GONE) {
                        showMoodEventUI(true);
                        rb_keyboard.setChecked(false);
                    }
                } else {
                    showMoodEventUI(false);
                    KeyboardUtils.showSoftInput(DiaryWriteActivityNew.this);
                }
            }
        });
        if (UserHelper.isVip(this)) {
            mIvYyVip.setVisibility(View.GONE);
        } else {
            mIvYyVip.setVisibility(View.GONE);
        }
        // Expands the template chooser. The default row and the location row are hidden, and the
        // category tabs and the pager are shown in their place.
        layout_open.setOnClickListener(v -> {
            rcy_muban.setVisibility(View.GONE);
            layout_open.setVisibility(View.GONE);
            layout_loc_nm.setVisibility(View.GONE);
            rcy_muban_select.setVisibility(View.VISIBLE);
            layout_muban_list.setVisibility(View.VISIBLE);
            layout_null.setBackground(null);
        });
        rcy_muban = findViewById(R.id.rcy_muban);
        rcy_muban_select = findViewById(R.id.rcy_muban_select);
        // Flips the square-publish flag between "0" and "1" and swaps the icon to match. saveDiary
        // sends whichever value is current.
        layout_guangchang.setOnClickListener(v -> {

            if (isUpload.equals("0")) {
                isUpload = "1";
                img_guangchang.setImageDrawable(getDrawable(R.drawable.icon_select_guangchang));
            } else {
                isUpload = "0";
                img_guangchang.setImageDrawable(getDrawable(R.drawable.icon_default_guangchang));
            }
        });

        // Clears the title and the content and collapses the chooser back to the default template
        // row.
        layout_null.setOnClickListener(v -> {
            et_title_diary.setText("");
            mEtDiaryWirteMood.setText("");
            layout_loc_nm.setVisibility(View.VISIBLE);
            layout_open.setVisibility(View.VISIBLE);
            rcy_muban.setVisibility(View.VISIBLE);
            rcy_muban_select.setVisibility(View.GONE);
            layout_muban_list.setVisibility(View.GONE);
        });

        // A template picked inside the template pages arrives through the view model. Its value's
        // toString() is used as the template id for getShowData, which replaces the title and
        // content.
        customViewModel.muBanData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                getShowData(o.toString());
            }
        });

        rcy_photo = findViewById(R.id.rcy_photo);
        // The empty string is the add slot. images holds the picked pictures followed by one ""
        // while fewer than nine are picked, and userSelImage and imgFile hold the same pictures at
        // the same indexes without the slot.
        images.add("");
        photoAdapter = new PhotoAdapter(this, images, "", "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_photo.setLayoutManager(linearLayoutManager);
        rcy_photo.setAdapter(photoAdapter);
        photoAdapter.setPhotoDeleteOnClickListener(new PhotoAdapter.PhotoDeleteOnClickListener() {
            @Override
            public void photoDelete(int pos) {
                PhotoDeleteFragment photoDeleteFragment = PhotoDeleteFragment.newInstance();
                photoDeleteFragment.show(getSupportFragmentManager(), "photo_del");
                photoDeleteFragment.setPhotoDeleteListener(new PhotoDeleteFragment.PhotoDeleteListener() {
                    @Override
                    public void delete(int del) {
                        // del 1 confirms. Position pos is removed from all three lists together.
                        // Then a trailing add slot is dropped and an add slot appended while fewer
                        // than 9 remain.
                        if (del == 1) {
                            userSelImage.remove(pos);
                            imgFile.remove(pos);
                            images.remove(pos);

                            // Example: images [a, b, c, ""] with pos 1 becomes [a, c, ""]. The
                            // trailing "" is removed and then added back because 2 pictures are
                            // under 9, leaving [a, c, ""].
                            if (TextUtils.isEmpty(images.get(images.size() - 1))) {
                                images.remove(images.size() - 1);
                            }
                            if (images.size() < 9) {
                                images.add("");
                            }
                            photoAdapter.notifyDataSetChanged();
                            photoDeleteFragment.dismiss();
                        }
                    }
                });

            }
        });
        // Each tile opens a picture-or-video chooser. Choice 0 on the add slot asks for
        // permissions and opens the picture picker, and choice 0 on a picture opens the viewer.
        // Choice 1 asks for the same permissions and opens the video picker on any tile.
        photoAdapter.setPhotoOnClickListener(new PhotoAdapter.PhotoOnClickListener() {
            @Override
            public void photoItem(int pos) {
                LogUtils.e("pos---------------" + pos);

                PhotoOrVideoFragment photoFragment = PhotoOrVideoFragment.newInstance();
                photoFragment.show(getSupportFragmentManager(), "photo_video");
                photoFragment.setPhotoListener(new PhotoFragment.PhotoListener() {
                    @Override
                    public void photo(int photo) {
                        if (photo == 0) {
                            photoFragment.dismiss();
                            if (images.get(pos).equals("")) {
                                // The writeDiary preference is 0 until a first answer is recorded.
                                // Only then can the tips banner appear, and it shows only while
                                // permissions are missing. A full grant or a denial stores 1, so
                                // the banner does not come back.
                                int writeDiary = PreferenceManager.getInstance().getWriteDiary();
                                boolean miss = XXPermissions.isGranted(getContext(), mess);
                                LogUtils.e("miss---------------" + miss);
                                if (writeDiary == 0) {
                                    if (miss) {
                                        layout_tips.setVisibility(View.GONE);
                                    } else {
                                        layout_tips.setVisibility(View.VISIBLE);
                                    }
                                }
                                XXPermissions.with(getActivity())
                                        .permission(Permission.READ_EXTERNAL_STORAGE)
                                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                        .permission(Permission.CAMERA)
                                        .request(new PermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                LogUtils.e("all-------------" + all);
                                                if (all) {
                                                    layout_tips.setVisibility(View.GONE);
                                                    PreferenceManager.getInstance().setWriteDiary(1);
                                                    selPic();
                                                } else {
                                                    //未获取
                                                    layout_tips.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                super.onDenied(permissions, never);
                                                layout_tips.setVisibility(View.GONE);
                                                PreferenceManager.getInstance().setWriteDiary(1);

                                            }
                                        });

                            } else {
                                // images is created as an ArrayList, so the cast holds. The viewer
                                // gets the whole list and the tapped index.
                                showImg((ArrayList<String>) images, pos);
                            }
                        } else if (photo == 1) {
                            photoFragment.dismiss();
                            int writeDiary = PreferenceManager.getInstance().getWriteDiary();
                            boolean miss = XXPermissions.isGranted(getContext(), mess);
                            LogUtils.e("miss---------------" + miss);
                            if (writeDiary == 0) {
                                if (miss) {
                                    layout_tips.setVisibility(View.GONE);
                                } else {
                                    layout_tips.setVisibility(View.VISIBLE);
                                }
                            }
                            XXPermissions.with(getActivity())
                                    .permission(Permission.READ_EXTERNAL_STORAGE)
                                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                    .permission(Permission.CAMERA)
                                    .request(new PermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (all) {
                                                layout_tips.setVisibility(View.GONE);
                                                PreferenceManager.getInstance().setWriteDiary(1);
                                                video();
                                            } else {
                                                //未获取
                                                layout_tips.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            super.onDenied(permissions, never);
                                            layout_tips.setVisibility(View.GONE);
                                            PreferenceManager.getInstance().setWriteDiary(1);

                                        }
                                    });
                        }
                    }
                });

            }
        });
    }

    /**
     * Opens the video picker and uses only the first selection. Its toString() is taken as the
     * file path for the upload, the cover frame and playback. Cancelling only logs.
     */
    public void video() {
        VideoSelectActivity.start(this, new VideoSelectActivity.OnVideoSelectListener() {
            @Override
            public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                LogUtils.e("data----" + data.toString());
                video_url = data.get(0).toString();
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(data.get(0).toString());
                // The time is in microseconds: the sync frame nearest 1 µs. If no frame comes back,
                // bitmap_img stays null and the delete button stays hidden. The cover upload on
                // complete sends this bitmap.
                bitmap_img = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The delete button and the preview appear only when a frame was read. With a null
                // frame, the preview keeps its previous image.
                if (bitmap_img != null) {
                    img_delete_photo.setVisibility(View.VISIBLE);
                    img_first.setImageBitmap(bitmap_img);
                }
                // Tapping the preview plays the picked file in PlayVideoActivity. The listener is
                // set again on each pick, so it always points at the latest path.
                img_first.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(data.get(0).toString())) {
                        Intent intent = new Intent(DiaryWriteActivityNew.this, PlayVideoActivity.class);
                        intent.putExtra("path", data.get(0).toString());
                        startActivity(intent);
                    }
                });


            }

            @Override
            public void onCancel() {
                LogUtils.e("取消了");
            }
        });


    }

    /**
     * Posts UpdateBubbleEvent(0) to any subscribers before opening the full-screen viewer at index
     * i.
     */
    private void showImg(ArrayList<String> list, int i) {
        EventBus.getDefault().post(new UpdateBubbleEvent(0));

        Intent intent = new Intent(this, LookImageActivity.class);
        intent.putStringArrayListExtra("image", list);
        intent.putExtra("currentPosition", i);
        startActivity(intent);
    }

    /**
     * true is the keyboard-closed layout: the mood and picture row and the template bar are shown.
     * false hides them and resets the chooser to its collapsed default row with its background.
     * The event-tag row and its lines are hidden in both cases.
     */
    private void showMoodEventUI(boolean isSelPic) {
        LogUtils.e("show-------------" + isSelPic);
        if (isSelPic) {
            mLlPicMood.setVisibility(View.VISIBLE);
            rl_diary_wirte_add_image.setVisibility(View.VISIBLE);

            mLlEvent.setVisibility(View.GONE);
            mLineTop.setVisibility(View.GONE);
            mLineBottom.setVisibility(View.GONE);
            layout_muban.setVisibility(View.VISIBLE);
            layout_loc_nm.setVisibility(View.VISIBLE);
        } else {
            mLlPicMood.setVisibility(View.GONE);
            rl_diary_wirte_add_image.setVisibility(View.GONE);
            mLlEvent.setVisibility(View.GONE);
            mLineTop.setVisibility(View.GONE);
            mLineBottom.setVisibility(View.GONE);

            layout_muban.setVisibility(View.GONE);
            rcy_muban.setVisibility(View.VISIBLE);
            rcy_muban_select.setVisibility(View.GONE);
            layout_muban_list.setVisibility(View.GONE);
            layout_open.setVisibility(View.VISIBLE);
            layout_null.setBackgroundResource(R.drawable.bg_muban_null);

            layout_loc_nm.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks the input method to show the keyboard for et. SHOW_IMPLICIT lets the system decline
     * when the request was not user-initiated.
     */
    public static void showInputMethod(final Activity activity, final EditText et) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Same as above but for whatever view holds focus. Nothing happens when no view is focused or
     * the service is unavailable.
     */
    public void showSoftKeyboard2(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethod != null) {
                inputMethod.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }


    /**
     * Last location result from the weather lookup.
     */
    private LoctionBean loctionBean1;

    /**
     * The server date and the template list are two independent requests. Each fills its own views
     * when it answers, in either order.
     */
    @Override
    protected void initData() {
        getServerDate();
        getMuBan();
    }

    /**
     * Routes the clicks registered in initView. Completion hides the keyboard first so the dialogs
     * and uploads that follow are not covered.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_diary_wirte_back:
                exitEdit();
                break;
            case R.id.tv_diary_wirte_complete:

                KeyboardUtils.hideSoftInput(mEtDiaryWirteMood);

                LogUtils.e("isSelMood--------" + isSelMood);
                LogUtils.e("writeType--------" + writeType);
                // A new diary without a chosen mood gets a prompt instead of saving. Confirm opens
                // the mood picker, and cancel saves anyway through saveWithVideo.
                if (!isSelMood && (writeType == 1)) {
                    selMoodDialogTips();
                    return;
                }
                saveWithVideo();

                PointEvent.diary_goon();
                break;
            case R.id.ll_diary_wirte_add_image_mood:
                selMood(xPos);
                break;
            // Unlike the photo list, this path shows the banner whenever the permissions are
            // missing, without checking the writeDiary preference. It also handles no denial, so a
            // denial leaves the banner as it was.
            case R.id.iv_diary_wirte_add_image:
                PointEvent.diary_addpicture();
                boolean miss = XXPermissions.isGranted(v.getContext(), mess);
                LogUtils.e("miss---------------" + miss);
                if (miss) {
                    layout_tips.setVisibility(View.GONE);
                } else {
                    layout_tips.setVisibility(View.VISIBLE);
                }
                XXPermissions.with(getActivity())
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Permission.CAMERA)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    layout_tips.setVisibility(View.GONE);
                                    selPic();
                                } else {
                                    //未获取
                                    layout_tips.setVisibility(View.GONE);
                                }
                            }
                        });

                break;
            case R.id.tv_diary_wirte_event_sel:
            case R.id.tv_diary_wirte_event_one:
            case R.id.tv_diary_wirte_event_two:
            case R.id.tv_diary_wirte_event_three:
                selMood(xPos);
                break;
            // Restores the default add-image icon and hides its delete button. The photo list and
            // the upload lists are not touched.
            case R.id.iv_diary_wirte_del_image:
                Glide.with(this).load(R.drawable.icon_photo_default).into(mIvwirteAddImage);
                mIvwirteDelImage.setVisibility(View.GONE);
                break;
            case R.id.tv_diary_wirte_loc:
                break;
            // A recording whose path contains "http" came from the server and is only forgotten. A
            // local file is also deleted from disk. Clearing mSoundPath makes saveDiary send empty
            // soundRecording and sound_size.
            case R.id.iv_diary_sound_del:
                if (TextUtils.isEmpty(mSoundPath)) {
                    mLlSound.setVisibility(View.GONE);
                    return;
                } else {
                    if (mSoundPath.contains("http")) {
                        mSoundPath = "";
                    } else {
                        FileUtils.deleteFile(mSoundPath);
                        mSoundPath = "";
                    }
                    mLlSound.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_diary_sound:
                if (TextUtils.isEmpty(mSoundPath)) {
                    return;
                } else {
                    // Not playing: the player is reset and prepared from mSoundPath each time, so
                    // playback restarts from the beginning. Playing: the countdown is cancelled
                    // and playback paused. A prepare failure returns before start.
                    if (!mediaPlayer.isPlaying()) {
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(mSoundPath);
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        mediaPlayer.start();
                        // getDuration is in milliseconds and the division truncates. For example,
                        // 9800 ms shows as 9S.
                        duration = mediaPlayer.getDuration() / 1000;
                        mTvSoundSeconds.setText(duration + "S");
                        mLlSound.setVisibility(View.VISIBLE);
                        mIvSoundDel.setVisibility(View.VISIBLE);
                        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Turns the remaining time into the seconds left. With duration 10
                                // and 7000 ms left, abs(7 − 10) is 3, so 10 − 3 = 7S is shown.
                                int abs = (int) Math.abs((millisUntilFinished / 1000) - duration);
                                mTvSoundSeconds.setText((duration - abs) + "S");
                            }

                            @Override
                            public void onFinish() {
                                mTvSoundSeconds.setText(duration + "S");
                                cancel();
                            }
                        }.start();
                    } else {
                        mTvSoundSeconds.setText(duration + "S");
                        countDownTimer.cancel();
                        mediaPlayer.pause();
                    }
                }
                break;
            // Toggles niming between 0 and 1. The label text is the same in both states, and only
            // the icon shows the state.
            case R.id.layout_niming:
                if (niming == 0) {
                    niming = 1;
                    tv_niming.setText("匿名发布");
                    img_niming.setImageResource(R.drawable.icon_nm_on);
                } else {
                    niming = 0;
                    tv_niming.setText("匿名发布");
                    img_niming.setImageResource(R.drawable.icon_nm_off);
                }
                break;

            case R.id.layout_location:
                // The location banner shows only before the first answer (preference 0) and only
                // while permissions are missing. A grant or a denial stores 1.
                boolean isMiss = XXPermissions.isGranted(v.getContext(), loction_quanxian);
                int intLoction = PreferenceManager.getInstance().getLoction();
                LogUtils.e("miss---------------" + isMiss);
                if (intLoction == 0) {
                    if (isMiss) {
                        layout_tips_location.setVisibility(View.GONE);
                    } else {
                        layout_tips_location.setVisibility(View.VISIBLE);
                    }
                } else {
                    layout_tips_location.setVisibility(View.GONE);
                }
                XXPermissions.with(this)
                        .permission(Permission.ACCESS_COARSE_LOCATION)
                        .permission(Permission.ACCESS_BACKGROUND_LOCATION)
                        .permission(Permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {
                            // Runs on any grant, including a partial one where all is false. It
                            // opens the location list with the current location, and
                            // onActivityResult handles request code 2003.
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                layout_tips_location.setVisibility(View.GONE);
                                LogUtils.e("all--------" + all);
                                Intent intent = new Intent(DiaryWriteActivityNew.this, LocationListActivity.class);
                                intent.putExtra("location",location);
                                startActivityForResult(intent, 2003);
                                PreferenceManager.getInstance().setLoction(1);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                LogUtils.e("never--------" + never);
                                layout_tips_location.setVisibility(View.GONE);
                                PreferenceManager.getInstance().setLoction(1);
                            }
                        });
                break;
        }
    }

    Timer timer;

    /**
     * Stops the autosave timer, unregisters from EventBus, releases the player and cancels the
     * playback countdown. EventBus registration happens in onStart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }

        EventBusUtils.unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Registers so WriteDiarySelMoodEvent reaches onMessageEvent, which the annotation runs on
        // the main thread.
        EventBusUtils.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Applies one mood-dialog result by eventType. 1 sets the mood id and marks a mood as chosen.
     * 2 replaces and shows the event tags. 3 takes intensity and 4 takes feelnumber as the new
     * intensity, both only when intensity is non-zero. Mood changes redraw through showMoodImage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WriteDiarySelMoodEvent event) {
        if (!TextUtils.isEmpty(event.feeling) && event.eventType == 1) {
            feeling = event.feeling;
            isSelMood = true;
            xPos = event.pos;
            showMoodImage(event.feeling);
        }
        if (event.eventList != null && event.eventType == 2) {
            if (eventTagList != null){
                eventTagList.clear();
            }
            eventTagList = event.eventList;
            showEventLabels(eventTagList);
        }

        if (event.intensity != 0 && event.eventType == 3) {
            feelingNumber = event.intensity;
            xPos = event.pos;
            showMoodImage(feeling);
        }

        if (event.intensity != 0 && event.eventType == 4) {
            feelingNumber = event.feelnumber;
            xPos = event.pos;
            showMoodImage(feeling);
        }

    }

    /**
     * Prompt shown when saving a new diary without a mood. The dialog texts come from
     * LanguageUtils by id, and both buttons lead on, to the mood picker or to saving.
     */
    private void selMoodDialogTips() {
                new CustomMessageDialog1.Builder(this)
                .setContentText(LanguageUtils.newInstance().getMyString("1000030780"))
                .setCancleText(LanguageUtils.newInstance().getMyString("1000030790"))
                .setConfirmText(LanguageUtils.newInstance().getMyString("1000030800"))
                .setOnListener(new CustomMessageDialog1.OnListener() {
                    @Override
                    public void onConfirm() {
                        selMood(xPos);
                    }

                    @Override
                    public void onCancel() {
                        saveWithVideo();
                    }
                })
                .show();
    }

    /**
     * Stops autosave, then saves. With no new local video, saveDiary runs at once, and existing
     * remote addresses from an edited diary are sent as loaded. Otherwise the cover frame and the
     * video upload in parallel.
     */
    private void saveWithVideo() {
        if (timer != null) {
            timer.cancel();
        }
        if (video_url.equals("")) {
            saveDiary(1);
        } else {
            // Cover upload of bitmap_img to oss_url_img. Its callback sets tupian and saves only
            // if the video already finished.
            new UploadTask().asyncPutImage("", bitmap_img, oss_url_img, new UploadTask.OnOssUploadingListener() {
                @Override
                public void onResultUrl(String resultUrl) {
                    upload_url_img = resultUrl;
                    tupian = true;
                    if (shipin && tupian) {
                        shipin = false;
                        tupian = false;
                        saveDiary(1);
                    }
                }

                @Override
                public void onProgress(int currentSize, int totalSize) {

                }
            });
            //video
            UploadTask videoUploadTask = new UploadTask(video_url, oss_url);
            // Whichever upload finishes second sees both flags true, clears them and calls
            // saveDiary once. Example: the cover returns first (tupian true, shipin false) and
            // waits, then the video returns and triggers the save.
            videoUploadTask.ossUploading("", "", oss_url, new UploadTask.OnOssUploadingListener() {
                @Override
                public void onResultUrl(String resultUrl) {
                    upload_url = resultUrl;
                    shipin = true;
                    if (shipin && tupian) {
                        shipin = false;
                        tupian = false;
                        saveDiary(1);
                    }
                }

                @Override
                public void onProgress(int currentSize, int totalSize) {

                }
            });
        }
    }

    /**
     * Works out how many pictures may still be picked, out of nine. [""] gives 9 − 0 = 9. [a, b,
     * ""] gives 9 − 2 = 7. Nine entries give 1 if the last is the add slot and 0 if it holds a
     * picture, and 0 returns without opening the picker.
     */
    private void selPic() {

        int pic = 0;
        if (images.size() >= 9) {
            if (!TextUtils.isEmpty(images.get(images.size() - 1))) {
                pic = 0;
            } else {
                pic = 1;
            }
        } else {
            int i = images.size() - 1;
            //剩余图片数量
            pic = 9 - i;
        }
        if (pic < 1) {
            return;
        }

        ImageSelectActivity.start(this, pic, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                LogUtils.e("data-------" + data);
                // Each path is compressed asynchronously. Its source file takes its place in
                // imgFile now, and the compressed file replaces it when done.
                for (int i = 0; i < data.size(); i++) {
                    luban(data.get(i));
                }
                userSelImage.addAll(data);
                if (data == null || data.size() == 0) {
                    return;
                }
                // The last entry is the add slot whenever the picker could open, so removing it
                // and appending the new paths keeps pictures before the slot. Example: 7 pictures
                // plus the slot, pick 2, gives 9 pictures and no slot.
                images.remove(images.size() - 1);
                images.addAll(data);

                if (images.size() < 9) {
                    images.add("");
                }
                photoAdapter.notifyDataSetChanged();

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The dialog is built once with the current mood id, intensity, tags, position and isSelMood.
     * Later calls only update its feeling. The isAdded check keeps it from being shown twice while
     * it is open.
     */
    private void selMood(int position) {
        if (mDialogFragment == null) {
            mDialogFragment = new DiaryWriteMoodVpDialogFragment(mMoodLangId, feelingNumber, eventTagList,position,isSelMood);
        } else {
            mDialogFragment.setFeeling(mMoodLangId);
        }
        if (mDialogFragment.isAdded()) {
            return;
        }
        mDialogFragment.show(getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * mMoodLangId is the mood id as last shown, with its last character replaced by the intensity
     * band digit. feeling is the id from the server or the mood event. feelingNumber is the 0–100
     * intensity. All three feed the form and the mood dialog.
     */
    String mMoodLangId = "1000020671";
    int feelingNumber = 50;
    String feeling = "1000020671";
    ArrayList<String> eventTagList = new ArrayList<>();

    /**
     * Shows the mood name, the intensity bar and its percentage, then picks the band. 0–25 gives
     * suffix "0", 26–50 "1", 51–75 "2" and 76–100 "3", with xinqing values 1, 3, 4 and 5. Example:
     * 60 gives "2" and xinqing(4). Outside 0–100 no band applies. moodLangId must be non-empty,
     * because substring(0, length − 1) throws on "".
     */
    private void showMoodImage(String moodLangId) {
        mMoodLangId = moodLangId;
        mTvDiaryWirteMood.setText(MoodUtils.getStringId(moodLangId));
        mProgressBar.setMax(100);
        mProgressBar.setProgress(feelingNumber);
        number_tv.setText(feelingNumber+"%");

        if (feelingNumber >= 0 && feelingNumber <= 25) {
            mMoodLangId = mMoodLangId.substring(0, mMoodLangId.length() - 1) + "0";
            LogUtils.e("愤怒-----------------" + mMoodLangId);

            // One id in the lowest band uses a fixed drawable. Every other id takes its image from
            // MoodUtils.
            if (mMoodLangId.equals("1000020800")) {
                GlideUtil.setImage(this, mRlDiaryWirteMood, R.drawable.mood_fennu_ic2);
            } else {
                GlideUtil.setImage(this, mRlDiaryWirteMood, MoodUtils.getResId(mMoodLangId));
            }
            // Each band also moves xPos to the banded id's position and copies it into the shared
            // Constants.itemPos.
            xPos = MoodUtils.getIntId(mMoodLangId);
            customViewModel.xinqing(1);
            Constants.itemPos = xPos;

        } else if (feelingNumber > 25 && feelingNumber <= 50) {
            mMoodLangId = mMoodLangId.substring(0, mMoodLangId.length() - 1) + "1";
            GlideUtil.setImage(this, mRlDiaryWirteMood, MoodUtils.getResId(mMoodLangId));
            xPos = MoodUtils.getIntId(mMoodLangId);
            customViewModel.xinqing(3);
            Constants.itemPos = xPos;

        } else if (feelingNumber > 50 && feelingNumber <= 75) {
            mMoodLangId = mMoodLangId.substring(0, mMoodLangId.length() - 1) + "2";
            GlideUtil.setImage(this, mRlDiaryWirteMood, MoodUtils.getResId(mMoodLangId));
            xPos = MoodUtils.getIntId(mMoodLangId);
            customViewModel.xinqing(4);
            Constants.itemPos = xPos;

        } else if (feelingNumber > 75 && feelingNumber <= 100) {
            mMoodLangId = mMoodLangId.substring(0, mMoodLangId.length() - 1) + "3";
            GlideUtil.setImage(this, mRlDiaryWirteMood, MoodUtils.getResId(mMoodLangId));
            xPos = MoodUtils.getIntId(mMoodLangId);
            customViewModel.xinqing(5);
            Constants.itemPos = xPos;

        }
        LogUtils.e("moodLangId---------------" + mMoodLangId);
        LogUtils.e("feelingNumber---------------" + feelingNumber);
    }

    /**
     * Hides all three tag labels, then shows one per tag for one to three tags, with names looked
     * up by LanguageUtils. With no tags the placeholder shows. With four or more tags no case
     * matches, so the labels and the placeholder all stay hidden.
     */
    private void showEventLabels(ArrayList<String> eventLabels) {
        mTvDiaryWirtEventOne.setVisibility(View.GONE);
        mTvDiaryWirtEventTwo.setVisibility(View.GONE);
        mTvDiaryWirtEventThree.setVisibility(View.GONE);
        if (eventLabels == null || eventLabels.size() <= 0) {
            mTvDiaryWirtEventSel.setVisibility(View.VISIBLE);

            return;
        } else {
            int size = eventLabels.size();
            mTvDiaryWirtEventSel.setVisibility(View.GONE);
            switch (size) {
                case 1:
                    mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                    mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventLabels.get(0)));

                    break;
                case 2:
                    mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                    mTvDiaryWirtEventTwo.setVisibility(View.VISIBLE);
                    mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventLabels.get(0)));
                    mTvDiaryWirtEventTwo.setText(LanguageUtils.newInstance().getMyString(eventLabels.get(1)));
                    break;
                case 3:
                    mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                    mTvDiaryWirtEventTwo.setVisibility(View.VISIBLE);
                    mTvDiaryWirtEventThree.setVisibility(View.VISIBLE);
                    mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventLabels.get(0)));
                    mTvDiaryWirtEventTwo.setText(LanguageUtils.newInstance().getMyString(eventLabels.get(1)));
                    mTvDiaryWirtEventThree.setText(LanguageUtils.newInstance().getMyString(eventLabels.get(2)));
                    break;
            }
        }

    }


    /**
     * Shows the server's date rather than the device clock. The date comes as year-month-day text
     * and is formatted with the local year-month-day pattern. A failure or a false result leaves
     * the date view unchanged.
     */
    private void getServerDate() {
        AppNetApi.getServerDate(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    ServerDateBean bean = GsonUtils.jsonToBean(response, ServerDateBean.class);
                    if (bean == null) return;
                    if (bean != null && bean.result) {
                        long time = TimeUtils.string2Millis(bean.date, new SimpleDateFormat("yyyy-MM-dd"));
                        SimpleDateFormat data = new SimpleDateFormat("yyyy年MM月dd日");
                        mTvDiaryWriteDate.setText(data.format(time));
                    }
                }
            }
        });
    }

    /**
     * Runs on the Timer thread. It compares the current content, mood and recording with the
     * lastSave fields and returns when all three match.
     */
    class MyTimerTask extends TimerTask {
        public MyTimerTask() {
        }

        @Override
        public void run() {
            String content = mEtDiaryWirteMood.getText().toString();
            if (TextUtils.equals(lastSaveContent, content)
                    && TextUtils.equals(lastSaveFeeling, feeling)
                    && TextUtils.equals(lastSaveSoundRecord, mSoundPath)) {
                //内容未变化
                return;
            }

        }
    }




    /**
     * userSelImage holds picture paths in send order. imgFile holds the file to upload for each,
     * at the same index. images is the adapter's list with the trailing add slot.
     */
    private List<String> userSelImage = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private RecyclerView rcy_photo;

    private List<String> images = new ArrayList<>();
    private List<File> imgFile = new ArrayList<>();
    /**
     * Id of the diary being edited. When non-empty it is sent as diaryId. incomplete is sent as
     * "1" or "0".
     */
    String lastSavediaryId = "";
    String incomplete = "";

    /**
     * Fills the form from a fetched diary: mood, intensity, video, tags, title, pictures, text,
     * font, colour, size, background and recording. Does nothing for null.
     */
    private void showEditDiaryData(DiaryListBean.DiarysDTO diaryListBean) {
        if (diaryListBean == null) {
            return;
        }
        this.lastSavediaryId = diaryListBean.diaryId;
        this.feeling = diaryListBean.feeling;
        this.feelingNumber = diaryListBean.feelingNumber;


        // Only the remote addresses of an existing video are kept. video_url stays empty, so
        // saveWithVideo skips the upload and sends these addresses again.
        if (!TextUtils.isEmpty(diaryListBean.video)) {
            upload_url = diaryListBean.video;
            GlideUtil.loadImg(this, diaryListBean.video_cover, 10, img_first);
            upload_url_img = diaryListBean.video_cover;
            img_delete_photo.setVisibility(View.VISIBLE);
        }
        // Tags are copied into the existing list object rather than replacing it, so any holder of
        // eventTagList sees the loaded tags.
        if ((eventTagList != null) && (diaryListBean.eventTag != null)) {
            eventTagList.clear();
            eventTagList.addAll(diaryListBean.eventTag);
        }

        // In mode 2 the server's incomplete flag is kept for the next save. saveDiary overwrites
        // it only in modes 1 and 3.
        if (writeType == 2) {
            this.incomplete = diaryListBean.incomplete ? "1" : "0";
        }
        feelingNumber = diaryListBean.feelingNumber;

        showMoodImage(diaryListBean.feeling);
        if (!TextUtils.isEmpty(diaryListBean.title)) {
            et_title_diary.setText(diaryListBean.title + "");
        }
        // One download task per picture. Each task gets the full list so it can tell when all
        // downloads have answered and the results can be merged.
        if (diaryListBean.images != null && diaryListBean.images.size() > 0) {
            for (int i = 0; i < diaryListBean.images.size(); i++) {
                new getImageCacheAsyncTask(this, diaryListBean.images).execute(diaryListBean.images.get(i));
            }
        }
        if (!TextUtils.isEmpty(diaryListBean.content)) {
            // Emoji tokens in the stored text become inline images. The cursor goes to the end,
            // and focus is cleared so the keyboard is not raised on load.
            mEtDiaryWirteMood.setText(TextStringUtils.ChangeFacePic2TextView(this, diaryListBean.content));
            mEtDiaryWirteMood.setSelection(diaryListBean.content.length());
            mEtDiaryWirteMood.clearFocus();
        }
        if (!TextUtils.isEmpty(diaryListBean.font)) {
            myFontName = diaryListBean.font;
            Typeface typeface = TextStringUtils.getAssets(this, diaryListBean.font);
            mEtDiaryWirteMood.setTypeface(typeface);
        }
        if (!TextUtils.isEmpty(diaryListBean.fontColor)) {
            myFontColor = diaryListBean.fontColor;
            mEtDiaryWirteMood.setTextColor(Color.parseColor(diaryListBean.fontColor));
        }
        // The size is stored as text, for example "18.0", and parsed back with Float.valueOf.
        // Non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(diaryListBean.fontSize)) {
            myFontSize = diaryListBean.fontSize;
            mEtDiaryWirteMood.setTextSize(Float.valueOf(diaryListBean.fontSize));
        }
        // Background 0 keeps the default. Any other index is looked up as the drawable named
        // icon_dw_bg plus the index.
        if (diaryListBean.backgroundIdx != 0) {
            mbackgroundIdx = diaryListBean.backgroundIdx + "";
            int id = ImageUtils.getResource(this, "icon_dw_bg" + diaryListBean.backgroundIdx);
            rl_base_view.setBackgroundResource(id);
        }
        // A stored recording is an address. prepare() is synchronous and blocks the main thread
        // until the source is ready, so the length can be shown as whole seconds.
        if (!TextUtils.isEmpty(diaryListBean.soundRecording)) {
            mSoundPath = diaryListBean.soundRecording;
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(mSoundPath);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            duration = mediaPlayer.getDuration() / 1000;
            mTvSoundSeconds.setText(duration + "S");
            mLlSound.setVisibility(View.VISIBLE);
            mIvSoundDel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the multipart form from the current fields and posts it. Empty content stops with a
     * toast before anything is sent. Every call in this class passes 1 as wirteType.
     */
    private void saveDiary(int wirteType) {
        LogUtils.e("userSelImage--------------" + userSelImage.size());

        String content = mEtDiaryWirteMood.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast(getResources().getString(R.string.diary_wirte_start_tips));
            return;
        }

        // In modes 1 and 3, wirteType 1 gives incomplete "1" and any other value gives "0". Mode 2
        // keeps what showEditDiaryData set.
        if (writeType == 1 || writeType == 3) {
            this.incomplete = (wirteType == 1) ? "1" : "0";
        }

        String eventTagJson = "";
        if (eventTagList != null) {
            eventTagJson = GsonUtils.beanToJson(eventTagList);
        }
        title = et_title_diary.getText().toString();
        showDialog("发布中...");
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("content", content);
        if (!TextUtils.isEmpty(lastSavediaryId)) {
            builder.addFormDataPart("diaryId", lastSavediaryId);
        }

        //天气
        builder.addFormDataPart("weather", weatherCode);
        builder.addFormDataPart("incomplete", incomplete);
        LogUtils.e("feeling---------------" + feeling);

        // Applies the same band suffix as showMoodImage, so the server gets the banded id.
        // Example: intensity 80 sends the id with its last character replaced by "3". feeling must
        // be non-empty here.
        if (feelingNumber >= 0 && feelingNumber <= 25) {
            this.feeling = feeling.substring(0, feeling.length() - 1) + "0";
        } else if (feelingNumber > 25 && feelingNumber <= 50) {
            this.feeling = feeling.substring(0, feeling.length() - 1) + "1";
        } else if (feelingNumber > 50 && feelingNumber <= 75) {
            this.feeling = feeling.substring(0, feeling.length() - 1) + "2";
        } else if (feelingNumber > 75 && feelingNumber <= 100) {
            this.feeling = feeling.substring(0, feeling.length() - 1) + "3";
        }

        builder.addFormDataPart("feeling", feeling);

        builder.addFormDataPart("incomplete", incomplete);

        builder.addFormDataPart("feelingNumber", feelingNumber + "");
        builder.addFormDataPart("font", myFontName);
        builder.addFormDataPart("fontColor", myFontColor);
        builder.addFormDataPart("fontSize", myFontSize + "");
        builder.addFormDataPart("title", title + "");
        builder.addFormDataPart("backgroundIdx", mbackgroundIdx);
        builder.addFormDataPart("isUpload", isUpload + "");

        if (!TextUtils.isEmpty(eventTagJson)) {
            builder.addFormDataPart("eventTag", eventTagJson);
        }
        //上传图片
        if (userSelImage != null && userSelImage.size() == 0) {
            builder.addFormDataPart("coverImg", "");
            builder.addFormDataPart("image_2", "");
            builder.addFormDataPart("image_3", "");
            builder.addFormDataPart("image_4", "");
            builder.addFormDataPart("image_5", "");
            builder.addFormDataPart("image_6", "");
            builder.addFormDataPart("image_7", "");
            builder.addFormDataPart("image_8", "");
            builder.addFormDataPart("image_9", "");
        } else {
            // Pads the list to exactly 9 entries, so image_2 to image_9 are always sent, empty
            // when unused. Index 0 goes out as coverImg and index i as image_(i+1); index 3, for
            // example, becomes image_4. The padding is written into userSelImage itself and
            // removed again once the parts are built.
            if (userSelImage.size() < 9) {
                int size = 9 - userSelImage.size();
                for (int i = 0; i < size; i++) {
                    userSelImage.add("");
                }
            }
            for (int i = 0; i < userSelImage.size(); i++) {
                if (i == 0) {
                    // The part's file name is the full path string. The body is imgFile at the
                    // same index. If compression for that picture has not finished, the source
                    // file is still at that index and is uploaded as is.
                    builder.addFormDataPart("coverImg", userSelImage.get(i), RequestBody.create(MediaType.parse("image/png"), imgFile.get(i)));
                } else {
                    if (userSelImage.get(i).equals("")) {
                        int j = i + 1;
                        builder.addFormDataPart("image_" + j, "");
                    } else {
                        int j = i + 1;
                        builder.addFormDataPart("image_" + j, userSelImage.get(i), RequestBody.create(MediaType.parse("image/png"), imgFile.get(i)));
                    }
                }

            }
            // Drops the padding, and any other empty entries, so userSelImage matches imgFile
            // again if the save is retried.
            userSelImage.removeAll(Collections.singleton(""));
        }
        //录音及时长sound_size
        if (TextUtils.isEmpty(mSoundPath)) {
            builder.addFormDataPart("soundRecording", "");
            builder.addFormDataPart("sound_size", "");
        } else if (mSoundPath.contains("http")) {
            // A server recording is sent back as its address, with the length read when it was
            // loaded.
            builder.addFormDataPart("soundRecording", mSoundPath);
            builder.addFormDataPart("sound_size", duration + "");
        } else {
            builder.addFormDataPart("soundRecording", mSoundPath,
                    RequestBody.create(MediaType.parse("application/octet-stream"), new File(mSoundPath)));
            builder.addFormDataPart("sound_size", sound_size + "");
        }
        builder.addFormDataPart("is_anonymous", niming + "");
        builder.addFormDataPart("location", location);
        builder.addFormDataPart("video", this.upload_url);
        builder.addFormDataPart("video_cover", this.upload_url_img);

        if (this.isGiveCoupon != null) {
            builder.addFormDataPart("isGiveCoupon", this.isGiveCoupon);
        }


        MultipartBody build = builder.build();

        // s carries the server's status code. "200" posts SaveDiaryEvent with the write mode,
        // resets Constants.itemPos to 10 and finishes. Sync type 1 first syncs to the square, and
        // other types first open the diary home. Any other code or an error shows the server's
        // text in a toast.
        AppNetApi.okUpload(URLConfig.HOST + "saveDiaryDetail/",
                build, new OkHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s, String description) {

                        if (s.equals("200")) {
                            if ("1".equals(isGiveCoupon)) {
                                ToastUtils.showShort("入场券领取成功");
                            }
                            LogUtils.e("发布成功");
                            hideDialog();
                            EventBus.getDefault().post(new SaveDiaryEvent(writeType));
                            if (diaryType == 1) {
                                customViewModel.SyncGuangChang("1");
                                Constants.itemPos = 10;
                                finish();
                            } else {
                                DiaryHomeActivity.start(getContext());
                                Constants.itemPos = 10;
                                finish();
                            }

                        } else {
                            hideDialog();
                            // runOnUiThread posts the toast to the main thread, whatever thread
                            // the callback runs on.
                            DiaryWriteActivityNew.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(DiaryWriteActivityNew.this, "" + description, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        hideDialog();
                        LogUtils.e("上传失败，请重试---" + errorMsg);
                        DiaryWriteActivityNew.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DiaryWriteActivityNew.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                });
    }

    /**
     * Sends the diary id as JSON for the full exercise. On a true result with a question, it opens
     * the matching BaseCbtActivity page with the current mood id and intensity, then stores
     * feeling for it. The sixth argument is true here and false in saveSimpleCBT.
     */
    private void saveDiaryCBT(String mDiaryId, String feeling) {
        SaveDiaryCBTParamBean.ParamA paramA = new SaveDiaryCBTParamBean.ParamA();
        paramA.diaryId = mDiaryId;
        String userJson = GsonUtils.beanToJson(paramA);
        Timber.i("onResponse2 userJson" + mDiaryId.toString());
        AppNetApi.saveDiaryCBT(userJson, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    SaveDiaryCBTBean saveDiaryCBTBean = GsonUtils.jsonToBean(response, SaveDiaryCBTBean.class);
                    if (saveDiaryCBTBean == null) return;
                    if (saveDiaryCBTBean != null && saveDiaryCBTBean.result) {
                        if (saveDiaryCBTBean != null) {
                            if (saveDiaryCBTBean.question == null) {
                                return;
                            }
                            BaseCbtActivity.startByType(
                                    DiaryWriteActivityNew.this,
                                    saveDiaryCBTBean,
                                    saveDiaryCBTBean.question.questionType,
                                    mDiaryId,
                                    false,
                                    true, mMoodLangId, feelingNumber);
                            BaseCbtActivity.setCbtFeeling(feeling);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as saveDiaryCBT through the simple endpoint, with the sixth argument false and an
     * extra analytics event once the page opens.
     */
    private void saveSimpleCBT(String mDiaryId, String feeling) {
        SaveDiaryCBTParamBean.ParamA paramA = new SaveDiaryCBTParamBean.ParamA();
        paramA.diaryId = mDiaryId;
        String userJson = GsonUtils.beanToJson(paramA);
        Timber.i("onResponse2 userJson" + mDiaryId.toString());
        AppNetApi.saveSimpleCBT(userJson, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    SaveDiaryCBTBean saveDiaryCBTBean = GsonUtils.jsonToBean(response, SaveDiaryCBTBean.class);
                    if (saveDiaryCBTBean == null) return;
                    if (saveDiaryCBTBean != null && saveDiaryCBTBean.result) {
                        if (saveDiaryCBTBean != null) {
                            if (saveDiaryCBTBean.question == null) {
                                return;
                            }
                            BaseCbtActivity.startByType(
                                    DiaryWriteActivityNew.this,
                                    saveDiaryCBTBean,
                                    saveDiaryCBTBean.question.questionType,
                                    mDiaryId,
                                    false,
                                    false, mMoodLangId, feelingNumber);
                            BaseCbtActivity.setCbtFeeling(feeling);
                            PointEvent.diary_Cbt01show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the server's message with two choices. Confirm starts the simple flow. Cancel with
     * code "501" quits EmailManager and finishes, with "502" starts the full flow, and with any
     * other code only logs. Closing posts SaveDiaryEvent(1) and finishes.
     */
    private void showCbtGuideDialog(String code, String mDiaryId, String response,String feeling) {
        String no_mode = getResources().getString(R.string.cbt_dialog_professional_ver);
        new CustomMessageDialog3.Builder(this)
                .setContentText(response)
                .setCancleText(no_mode)
                .setConfirmText(getString(R.string.cbt_dialog_basis_ver))
                .setShowCloseView(true)
                .setOnListener(new CustomMessageDialog3.OnListener() {
                    @Override
                    public void onConfirm() {
                        //基础模式
                        saveSimpleCBT(mDiaryId, feeling);
                        PointEvent.diary_Cbtguidepageshort();
                    }

                    @Override
                    public void onCancel(CharSequence cancelText) {
                        if (TextUtils.equals(code, "501")) {
                            EmailManager.getInstance().quit();
                            finish();
                        } else if (TextUtils.equals(code, "502")) {
                            // 进入cbt training界面
                            saveDiaryCBT(mDiaryId, feeling);
                        }
                        PointEvent.diary_Cbtguidepagetrain();
                    }

                    @Override
                    public void onExit() {
                        EventBus.getDefault().post(new SaveDiaryEvent(1));
                        PointEvent.diary_Cbtguidepageout();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Background index as text, "0" by default, sent as backgroundIdx. "0" means the plain colour
     * and not a drawable.
     */
    String mbackgroundIdx = "0";

    /**
     * Index "0" paints the flat colour. Any other index loads the drawable named icon_dw_bg plus
     * the index, the same naming that showEditDiaryData uses.
     */
    @Override
    public void onSelectBackground(DiaryWriteFontColorBean fontColorBean) {
        mbackgroundIdx = fontColorBean.backgroundIdx;
        if (fontColorBean.backgroundIdx.equals("0")) {
            rl_base_view.setBackgroundColor(Color.parseColor("#f7f7f7"));
        } else {
            int id = ImageUtils.getResource(this, "icon_dw_bg" + fontColorBean.backgroundIdx);
            rl_base_view.setBackgroundResource(id);
        }
    }

    /**
     * Inserts the emoji as the text token "[desc]" shown with the drawable named emj_ plus its
     * image name. The bracket form is what deleteEmj removes as one unit and what the word counter
     * includes.
     */
    @Override
    public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 emjBean) {
        int id = ImageUtils.getResource(this, "emj_" + emjBean.image);
        String text = mEtDiaryWirteMood.getText().toString();

        if (TextUtils.isEmpty(text)) {
            // An empty field first gets a single space, so the token is never inserted into an
            // empty field.
            mEtDiaryWirteMood.setText(" ");
        }
        mEtDiaryWirteMood.insertDrawable("[" + emjBean.desc + "]", id);
    }

    @Override
    public void deleteEmj() {
        String s = mEtDiaryWirteMood.getText().toString();
        LogUtils.e("text---------------" + s);

        int selectionStart = mEtDiaryWirteMood.getSelectionStart();

        if (selectionStart > 0) {
            String text = mEtDiaryWirteMood.getText().toString().substring(0, selectionStart);
            int lastIndex = text.lastIndexOf("[");
            // If the text from the last "[" up to the cursor ends with "]", that whole span is
            // removed as one token. With "hi[smile]" and the cursor at 9, the span from 2 to 9
            // goes. Otherwise one character before the cursor is removed.
            if (lastIndex != -1) {
                CharSequence cs = text.subSequence(lastIndex, selectionStart);
                if (cs.toString().endsWith("]")) {
                    mEtDiaryWirteMood.getEditableText().delete(lastIndex, selectionStart);
                    return;
                }
            }
            // Reached when no "[" precedes the cursor or the bracketed span does not end with "]".
            // Only the character just before the cursor is removed. At cursor 0 nothing is
            // deleted.
            mEtDiaryWirteMood.getEditableText().delete(text.length() - 1, selectionStart);
        }


    }

    /**
     * Defaults sent as font, fontColor and fontSize. The panel callbacks and showEditDiaryData
     * overwrite them.
     */
    String myFontName = "PingFangSC-Regular";
    String myFontColor = "#282828";
    String myFontSize = "15";

    @Override
    public void selectFontType(DiaryWriteFontColorBean fontBean) {
        myFontName = fontBean.FortName;
        Typeface typeface = TextStringUtils.getAssets(this, fontBean.FortName);
        mEtDiaryWirteMood.setTypeface(typeface);
    }

    @Override
    public void selectFontColor(DiaryWriteFontColorBean fontBean) {
        myFontColor = fontBean.colorValue;
        mEtDiaryWirteMood.setTextColor(Color.parseColor(fontBean.colorValue));
    }

    /**
     * The float is stored as text, so 18f becomes "18.0" in the fontSize part.
     */
    @Override
    public void selectFontSize(float font) {
        myFontSize = font + "";
        mEtDiaryWirteMood.setTextSize(font);
    }

    String lastSaveContent;
    String lastSaveFeeling;
    String lastSaveImage;
    String lastSaveSoundRecord;

    String coverImgFileName = "";
    String coverImgFileName2 = "";
    String coverImgFileName3 = "";
    String coverImgFileName4 = "";
    String coverImgFileName5 = "";
    String coverImgFileName6 = "";
    String coverImgFileName7 = "";
    String coverImgFileName8 = "";
    String coverImgFileName9 = "";

    /**
     * "" means no recording. A path containing "http" is a server recording, and anything else is
     * a local file. The delete, play and save paths all branch on this.
     */
    String mSoundPath = "";

    /**
     * Takes a finished local recording. getWavDuration is in milliseconds, and −1 hides the
     * seconds and the delete button. Otherwise sound_size is whole seconds, so 4700 ms gives 4.
     */
    @Override
    public void clickSound(String soundPath) {
        if (TextUtils.isEmpty(soundPath)) {
            return;
        }
        mLlSound.setVisibility(View.VISIBLE);
        mIvSoundDel.setVisibility(View.VISIBLE);
        mIvSoundState.setBackgroundResource(R.drawable.diary_sound_hor_start_ic);
        mSoundPath = soundPath;
        long wavDuration = WavUtils.getWavDuration(soundPath);
        if (wavDuration == -1) {
            mTvSoundSeconds.setVisibility(View.GONE);
            mIvSoundDel.setVisibility(View.GONE);
        } else {
            mTvSoundSeconds.setVisibility(View.VISIBLE);
            sound_size = (int) (wavDuration / 1000);
            mTvSoundSeconds.setText(sound_size + "S");
        }
        Timber.i(" DiaryWriteSoundRecordFragment clickSound " + soundPath);
    }

    /**
     * Length in seconds of a local recording, sent as sound_size for a local file.
     */
    private int sound_size = 0;


    /**
     * The five buttons act as one exclusive group by hand. Checking one hides the mood row, opens
     * its panel or the keyboard, and unchecks the other four. Those unchecks call back here with
     * false and do nothing further.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Timber.i(" onKeyBoard clickSound " + buttonView.getId());
        if (isChecked) {
            showMoodEventUI(false);
        }
        switch (buttonView.getId()) {
            case R.id.rb_bg:
                if (isChecked) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence();
                    SystemUiControll.hideSoftInputMethod(this, mEtDiaryWirteMood);
                    DiaryWriteBackgroundFragment diaryWriteBackgroundFragment = new DiaryWriteBackgroundFragment();
                    diaryWriteBackgroundFragment.setOnBackgroundLister(this);
                    this.setFragment(diaryWriteBackgroundFragment, R.id.fl_emj_content);
                    buttonView.setChecked(true);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;
            case R.id.rb_keyboard:
                if (isChecked) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    if (!KeyboardUtils.isSoftInputVisible(this)) {
                        KeyboardUtils.showSoftInput(this);
                    }
                    buttonView.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
                }
                break;
            case R.id.rb_xl:
                if (isChecked) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence();
                    SystemUiControll.hideSoftInputMethod(this, mEtDiaryWirteMood);
                    DiaryWriteEmjFragment diaryWriteEmjFragment = new DiaryWriteEmjFragment();
                    diaryWriteEmjFragment.setEmjClickLister(this);
                    this.setFragment(diaryWriteEmjFragment, R.id.fl_emj_content);
                    buttonView.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;
            case R.id.rb_yy:
                if (isChecked) {
                    PointEvent.diary_soundrecordinguse();
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence();
                    SystemUiControll.hideSoftInputMethod(this, mEtDiaryWirteMood);
                    DiaryWriteSoundRecordFragment diaryWriteSoundRecordFragment = new DiaryWriteSoundRecordFragment();
                    diaryWriteSoundRecordFragment.setOnSoundPathLister(this);
                    this.setFragment(diaryWriteSoundRecordFragment, R.id.fl_emj_content);
                    buttonView.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;
            case R.id.rb_zt:
                if (isChecked) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence();
                    SystemUiControll.hideSoftInputMethod(this, mEtDiaryWirteMood);
                    DiaryWriteFontFragment diaryWriteFontFragment = new DiaryWriteFontFragment();
                    diaryWriteFontFragment.setOnFontLister(this);
                    this.setFragment(diaryWriteFontFragment, R.id.fl_emj_content);
                    buttonView.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_yy.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;
        }
    }

    /**
     * 获取虚拟导航栏高度
     *
     * @return 存在虚拟导航栏时返回其高度，否则返回 0
     */
    public int getVirtualBarHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int navigationBarHeight = 0;
        boolean isDeviceNavigationBar = false;
        // getRealMetrics is called through reflection to get the full screen height including
        // system bars. Subtracting the usable height gives the bar height, for example 2400 − 2270
        // = 130 px. A reflection failure leaves 0.
        try {
            @SuppressWarnings("rawtypes")
            Class systemPropertiesClass = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = systemPropertiesClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(defaultDisplay, dm);
            navigationBarHeight = dm.heightPixels - defaultDisplay.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For one manufacturer the full-screen setting decides. Other devices compare real and
        // usable sizes. Without a detected bar the height is forced to 0.
        if (isMIUI()) {
            isDeviceNavigationBar = !isFullScreen(context);
        } else {
            isDeviceNavigationBar = hasDeviceNavigationBar(context);
        }
        if (!isDeviceNavigationBar) {
            navigationBarHeight = 0;
        }
        return navigationBarHeight;
    }

    /**
     * @param context
     * @return 是否存在NavigationBar
     */
    public boolean hasDeviceNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        // API 17 and later have a bar when the real height differs from the usable height. Older
        // devices have one only when neither a permanent menu key nor a back key exists.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            Point size = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            hasNavigationBar = realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get((Activity) context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (menu || back) {
                hasNavigationBar = false;
            } else {
                hasNavigationBar = true;
            }
        }
        return hasNavigationBar;
    }

    /**
     * @param context
     * @return 判断MIUI 是否全面屏
     */
    public boolean isFullScreen(Context context) {
        // A missing setting defaults to 0, meaning not full screen. Any non-zero value counts as
        // full-screen mode.
        int val = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
        return (val != 0);
    }

    /**
     * @return 判断是否为小米设备
     */
    public boolean isMIUI() {
        // Compares Build.MANUFACTURER with a fixed vendor name, ignoring case.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Loads the template categories. Tabs, pages and their click handling are built only on the
     * first successful load. The default row is rebuilt each time from the first category's
     * members, so the data must hold at least one category.
     */
    public void getMuBan() {
        AppNetApi.getMuBanModule(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    MuBanBean muBanBean = GsonUtils.jsonToBean(response, MuBanBean.class);
                    if (muBanBean.code == 200) {
                        //模板显示列表
                        if (muBanSelectAdapter == null) {
                            muBanSelectAdapter = new MuBanSelectAdapter(DiaryWriteActivityNew.this, muBanBean.getData());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DiaryWriteActivityNew.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            rcy_muban_select.setLayoutManager(linearLayoutManager);
                            rcy_muban_select.setAdapter(muBanSelectAdapter);

                            muBanSelectAdapter.setMuBanOnClickListener(new MuBanSelectAdapter.MuBanOnClickListener() {
                                @Override
                                public void muBan(View view, int position) {
                                    // The pager has swiping turned off, so tab taps are the only
                                    // way to change pages. The jump is without animation, and the
                                    // index is kept in selectPost.
                                    muBanSelectAdapter.selectItem(position);
                                    viewPager.setCurrentItem(position,false);
                                    selectPost = position;
                                }
                            });

                            //fragment显示
                            if (fragments.size() <= 0) {
                                for (int i = 0; i < muBanBean.getData().size(); i++) {
                                    fragments.add(MuBanFragment.newInstance(muBanBean.getData().get(i), i));
                                }

                                honorItemFragmentAdapter = new MuBanFragmentAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
                                // Every page is kept alive offscreen, so switching tabs never
                                // recreates a template page.
                                viewPager.setOffscreenPageLimit(fragments.size());
                                viewPager.setUserInputEnabled(false);
                                viewPager.setAdapter(honorItemFragmentAdapter);
                                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        super.onPageSelected(position);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        super.onPageScrollStateChanged(state);
                                    }
                                });
                            }
                            muBanSelectAdapter.selectItem(selectPost);
                            viewPager.setCurrentItem(selectPost,false);

                        }

                        //默认模板显示列表
                        defaultAdapter = new DefaultAdapter(DiaryWriteActivityNew.this, muBanBean.getData().get(0).member);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DiaryWriteActivityNew.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rcy_muban.setLayoutManager(linearLayoutManager);
                        rcy_muban.setAdapter(defaultAdapter);
                        defaultAdapter.setMuBanOnClickListener(new DefaultAdapter.MuBanOnClickListener() {
                            @Override
                            public void muBan(View view, int position) {
                                // A default-row tap loads that member's template by id into the
                                // title and the content.
                                getShowData(muBanBean.getData().get(0).member.get(position).id);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Replaces the title and the content with the chosen template. The content replaces what the
     * user typed, and each bracketed segment gets a grey, non-underlined clickable span with no
     * action.
     */
    public void getShowData(String id) {
        LogUtils.e("id-----------------------" + id);
        AppNetApi.getShowData(id, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    writeBean = GsonUtils.jsonToBean(response, WriteBean.class);
                    if (writeBean.code == 200) {
                        et_title_diary.setText(writeBean.getData().title + "");
                        String content = writeBean.getData().content;
                        // The reluctant pattern stops at the first "]". In "[a]x[b]" it matches
                        // 0–3 and 4–7, not the whole string.
                        Pattern pattern = Pattern.compile("\\[.*?\\]");
                        Matcher matcher = pattern.matcher(content);
                        SpannableStringBuilder builder = new SpannableStringBuilder(
                                content);
                        new MyClickableSpan();
                        while (matcher.find()) {
                            // 方括号片段的起止位置
                            int begin = matcher.start();
                            int end = matcher.end();
                            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.GRAY);

                                    // remove the underline
                                    ds.setUnderlineText(false);
                                    // remove shadow
                                    ds.clearShadowLayer();
                                }

                                @Override
                                public void onClick(@NonNull View view) {

                                }
                            }, begin, end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // 必须调用，点击事件才有效。
                        mEtDiaryWirteMood.setMovementMethod(LinkMovementMethod
                                .getInstance());
                        mEtDiaryWirteMood.setHighlightColor(Color.TRANSPARENT);
                        mEtDiaryWirteMood.setText(builder);
                    }
                }
            }
        });
    }

    /**
     * Compresses one picture off the main thread with Luban. Files under the 100 KB ignoreBy
     * threshold, empty paths and GIFs are left uncompressed. Failures keep the source file in
     * imgFile.
     */
    public void luban(String photos) {
        // The source file holds its place in imgFile until the compressed file replaces it.
        final File source = new File(photos);
        imgFile.add(source);
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    // Each compressed file replaces its source at the same index. saveDiary
                    // pairs them with userSelImage by index.
                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片
                        int index = imgFile.indexOf(source);
                        if (index != -1) {
                            imgFile.set(index, file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Only request 2003 with result code 20031 from the location list is handled. An empty name
     * resets the label, colour and icon and clears location, and a name is shown highlighted and
     * stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2003 && resultCode == 20031) {
            String name = data.getStringExtra("name");
            if (TextUtils.isEmpty(name)) {
                tv_current_address.setText("所在位置");
                tv_current_address.setTextColor(Color.parseColor("#333333"));
                img_loc.setImageResource(R.drawable.icon_location_default);
                location = "";
            } else {
                tv_current_address.setText(name + "");
                tv_current_address.setTextColor(Color.parseColor("#31C5CA"));
                img_loc.setImageResource(R.drawable.icon_location_);
                location = name + "";
            }
        }
    }

    /**
     * Downloads one diary picture to Glide's disk cache at original size. The blocking
     * future.get() runs on the background thread. The results go into imgList and imgFailCount,
     * which every task shares.
     */
    public class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {
        private final Context context;
        private List<String> beanImage = new ArrayList<>();

        public getImageCacheAsyncTask(Context context, List<String> images) {
            this.context = context;
            this.beanImage = images;
        }

        @Override
        protected File doInBackground(String... params) {
            String imgUrl = params[0];
            try {
                FutureTarget<File> future = Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                File cacheFile = future.get();
                return cacheFile;
            } catch (Exception e) {
                // Any failure yields null, which onPostExecute counts as failed.
                return null;
            }
        }

        /**
         * Runs on the main thread, so the shared counters and lists change from one thread only.
         * Paths are added in the order the downloads finish, not the order of the diary's list.
         */
        @Override
        protected void onPostExecute(File result) {
            if (result == null) {
                imgFailCount++;
            } else {
                String path = result.getPath();
                LogUtils.e("path-------------------------------" + path);
                imgList.add(path);
            }
            // The images merge in once every download has come back. A failed one is counted in
            // imgFailCount, so the images that did arrive are still added.
            if (beanImage.size() == imgList.size() + imgFailCount) {
                if (imgList != null && imgList.size() >= 2) {
                    images.remove(images.size() - 1);
                    for (int i = 0; i < imgList.size(); i++) {
                        userSelImage.add(imgList.get(i));
                        luban(imgList.get(i));
                        images.add(imgList.get(i));
                    }

                    if (images.size() < 9) {
                        images.add("");
                    }
                    photoAdapter.notifyDataSetChanged();
                } else {
                    images.remove(images.size() - 1);
                    if (imgList.size() == 1) {
                        userSelImage.add(imgList.get(0));
                        luban(imgList.get(0));
                        images.add(imgList.get(0));
                        images.add("");
                    } else {
                        images.add("");
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shared by all download tasks started by showEditDiaryData. The merge check compares their
     * total against the expected count.
     */
    private List<String> imgList = new ArrayList<>();
    private int imgFailCount = 0;

    /**
     * Blue, non-underlined span. On its first click it replaces the view's text with a plain copy,
     * which drops every span, then sets isClicked so later clicks do nothing.
     */
    public class MyClickableSpan extends ClickableSpan {

        private boolean isClicked = false; // 只在首次点击时移除样式

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 去掉下划线
            ds.setColor(Color.BLUE); // 设置文字颜色
        }

        @Override
        public void onClick(View v) {
            if (!isClicked) {
                isClicked = true;
                TextView textView = (TextView) v;
                SpannableString spannableString = new SpannableString(
                        textView.getText().toString());
                spannableString.removeSpan(this);
                textView.setText(spannableString);
                textView.invalidate();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back is consumed by returning true and sent to the exit confirmation, so the screen closes
     * only through that dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Choice 1 clears the title and the text, resets Constants.itemPos to 10 and finishes without
     * saving. Choice 2 only closes the dialog.
     */
    public void exitEdit() {
        confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("退出后编辑将不会保留");
        confirmGuanZhuDialogFragment.show(getSupportFragmentManager(), "bianji");
        confirmGuanZhuDialogFragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
            @Override
            public void guanZhu(int guanzhu) {
                if (guanzhu == 1) {
                    confirmGuanZhuDialogFragment.dismiss();
                    et_title_diary.setText("");
                    mEtDiaryWirteMood.setText("");
                    Constants.itemPos = 10;
                    finish();
                } else if (guanzhu == 2) {
                    confirmGuanZhuDialogFragment.dismiss();
                }
            }
        });
    }
}
