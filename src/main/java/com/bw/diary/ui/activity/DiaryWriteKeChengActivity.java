/*
 * Screen for writing a new diary entry or editing a stored one, either as free text or as answers
 * to a template, and posting it to the saveDiaryDetail endpoint as a multipart form. The start
 * methods pack intent extras. initView reads them and wires the views. onCreate then loads a
 * stored entry by id through showEditDiaryData and lays out the screen by sync type, and initData
 * fetches the server date and the template catalogue. Mood, event tags, font, background and sound
 * come back through EventBus events and the bottom-panel fragment callbacks, and land in fields
 * that saveDiary reads later. Photos live in images, whose last entry is an empty add tile while
 * fewer than nine are shown; images stays index-aligned with userSelImage, and luban fills
 * compressedFiles in the background. Saving goes through saveWithVideo, which uploads a chosen
 * video and its cover first and calls saveDiary only once both keys are back.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.bw.diary.im.chat.entity.StartPlanItemBean;
import com.bw.diary.manager.EmailManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DiaryDetailsNewBean;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.bw.diary.net.okhttputil.bean.DiaryListNewBean;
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
import com.bw.diary.ui.adapter.DiaryMuBanKeChengAdapter;
import com.bw.diary.ui.adapter.DiaryMuBanShuXieAdapter;
import com.bw.diary.ui.adapter.MuBanSelectAdapter;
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
import com.bw.diary.utils.DensityUtils;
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
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.SoftKeyboardStateHelper;
import com.bw.diary.utils.TextStringUtils;
import com.bw.diary.utils.TimeUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.MyAppCompatEditText;
import com.bw.diary.widget.MyRelativeLayout;
import com.hjq.permissions.OnPermissionCallback;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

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
 * Hosts the bottom tool panel. The background, emoji, font and sound fragments report back through
 * the listener interfaces implemented here, and the five tool buttons report through
 * onCheckedChanged. Each choice is applied to the editor at once and stored in the myFont*,
 * mbackgroundIdx or mSoundPath fields, which saveDiary reads when building the form.
 */
public class DiaryWriteKeChengActivity extends AppActivity implements CompoundButton.OnCheckedChangeListener, DiaryWriteEmjFragment.OnClickEmjLister, DiaryWriteFontFragment.OnFontTypeLister, DiaryWriteBackgroundFragment.onBackGroundClickLister, DiaryWriteSoundRecordFragment.OnSoundPathLister {

    /**
     * Intent extra keys. Both start methods write them, and initView and onCreate read them back.
     * A key missing from the intent reads as null, or as the default given where it is read.
     */
    public static String DIARY_TYPE = "DIARY_TYPE";//写日记类型
    public static String DIARY_ID = "DIARY_ID";//日记ID
    public static String DIARY_SYNC_TYPE = "DIARY_SYNC_TYPE";//日记广场类型
    public static String DIARY_TITLE_NAME = "DIARY_TITLE_NAME";//日记标题名称
    public static String DIARY_ISGIVECOUPON = "DIARY_ISGIVECOUPON";//是否领券
    public static String DIARY_SHARE = "DIARY_SHARE";//是否图片分享
    public static String DIARY_PIC_URL = "DIARY_PIC_URL";//分享图片地址
    public static String DIARY_LIANXI_MUBAN = "DIARY_LIANXI_MUBAN";//练习模板
    public static String DIARY_DETAILS = "DIARY_DETAILS";
    public static String SCHEDUEPLANID = "scheduelPlanId";//日程id
    /**
     * Cover frame taken from the chosen video in video(); saveWithVideo uploads it under
     * oss_url_img before the diary is saved.
     */
    private Bitmap bitmap_img;
    /**
     * Multipart form, created afresh on each saveDiary call.
     */
    private MultipartBody.Builder builder;
    private ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.diary_wirte_activity_kecheng;
    }

    /**
     * Set from DIARY_TYPE, default 1. With 1 the mood picker opens on entry, and saving without a
     * mood asks first. With 1 or 3, saveDiary sets incomplete from its argument. With 2,
     * incomplete is taken from the loaded diary instead.
     */
    int writeType;
    private String mDiaryId;
    /**
     * Set from DIARY_SYNC_TYPE, default 0. Value 1 gives the publish layout, with anonymity and
     * location shown and isUpload "1". Value 3 is the practice-template mode, which adds mode and
     * userPlanId to the form. showEditDiaryData switches to 3 when the loaded diary has mode "2".
     */
    private int diaryType;
    private AppCompatImageView mIvwirteAddImage;
    private AppCompatImageView mIvwirteDelImage;
    private MyAppCompatEditText mEtDiaryWirteMood;
    private CountDownTimer countDownTimer;
    DiaryListBean.DiarysDTO diarysDTO;
    private LinearLayout layout_et;
    private RelativeLayout layout_muban;
    private RelativeLayout layout_open;
    private RelativeLayout layout_muban_list;
    private RelativeLayout layout_null;
    private RecyclerView rcy_muban_select;
    private RecyclerView rcy_muban;
    private ViewPager2 viewPager;
    private LinearLayout layout_guangchang;
    private ImageView img_guangchang;
    private AppCompatTextView tv_diary_wirte_complete;
    private int duration;
    private AppCompatTextView mTvDiaryWriteDate;
    private AppCompatImageView mIvDiaryWriteWeather;
    private ImageView mRlDiaryWirteMood;
    private GifImageView mIvDiaryWirteMood;
    private AppCompatTextView mTvDiaryWirteMood;
    private ProgressBar mProgressBar;
    private TextView number_tv;
    private AppCompatTextView mTvDiaryWirteLoc;
    private AppCompatTextView mTvDiaryWirteNum;
    private AppCompatTextView mTvDiaryWirtEventOne;
    private AppCompatTextView mTvDiaryWirtEventTwo;
    private AppCompatTextView mTvDiaryWirtEventThree;
    private ImageView mTvDiaryWirtEventSel;
    private TextView mWeatherName;
    private LinearLayout mLlSound;
    private AppCompatImageView mIvSoundState;
    private AppCompatImageView mIvSoundDel;
    private AppCompatTextView mTvSoundSeconds;
    private RelativeLayout mLlPicMood;
    private RelativeLayout rl_diary_wirte_add_image;
    private LinearLayoutCompat mLlEvent;
    private View mLineTop;
    private View mLineBottom;
    /**
     * One player for the whole activity. Playback calls reset and prepare on it each time,
     * showEditDiaryData prepares it to read a recording's length, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private ImageView mIvYyVip;
    private TextView tv_niming;
    private ImageView img_niming;
    ImageView img_first;
    private RelativeLayout layout_niming;
    private JzvdStd jzVideoPlayerStandard;
    /**
     * DIARY_SHARE extra. "1" puts pic_url into the photo row on open, and sends the user to
     * BetterCareActivity after a successful save.
     */
    public String share ="";
    public String isGiveCoupon;
    public String pic_url = "";
    private RecyclerView rcy_muban_edit;
    /**
     * Upload keys fixed when the activity is created, from the current time in milliseconds and
     * the user's mobile value, so a second save from the same screen reuses them. The video key
     * and the cover key differ only in extension.
     */
    public String oss_url = "media/video/" + System.currentTimeMillis() + UserHelper.getUserMobile(App.getContext()) + ".mp4";
    public String oss_url_img = "media/video/" + System.currentTimeMillis() + UserHelper.getUserMobile(App.getContext()) + ".jpg";
    public String video_url = "";
    /**
     * Keys returned by the uploads, or the stored video and cover of a loaded diary. saveDiary
     * sends them as video and video_cover; they are empty when no video is chosen.
     */
    public String upload_url = "";
    public String upload_url_img = "";
    /**
     * Completion flags of the two uploads in saveWithVideo. Whichever callback finishes second
     * sees both set, clears them and saves, so one upload pair leads to one save.
     */
    public boolean shipin = false;
    public boolean tupian = false;
    /**
     * Sent as mode only when diaryType is 3, and read after a successful save to pick the next
     * screen.
     */
    public  String mode="2";
    private ViewGroup.LayoutParams params;

    private RelativeLayout layout_tips;
    private ImageView img_delete_photo;
    private DiaryWriteMoodVpDialogFragment mDialogFragment;
    public List<MuBanFragment> fragments = new ArrayList<>();
    private MuBanSelectAdapter muBanSelectAdapter;
    private MuBanFragmentAdapter honorItemFragmentAdapter;
    private PhotoAdapter photoAdapter;
    private DefaultAdapter defaultAdapter;
    private DiaryMuBanKeChengAdapter diaryMuBanAdapter;
    private DiaryMuBanShuXieAdapter diaryMuBanShuXieAdapter;
    private WriteBean writeBean;
    Bitmap frame;
    /**
     * String flag "0" or "1". layout_guangchang toggles it and showEditDiaryData sets it from the
     * loaded diary. It is sent as isUpload and mirrored in the complete button's label.
     */
    private String isUpload = "0";// 1 发布到广场
    public String userPlanId;
    private String scheduelPlanId = "";//日程id
    private StartPlanItemBean.DataDTO dataDTO;
    /**
     * Template tab last tapped; getMuBan reapplies it to the tab adapter and the pager.
     */
    private int selectPost = 0;
    private RecyclerView rcy_photo;
    private String title = "";
    private List<Integer> imgs = new ArrayList<>();
    private List<String> wenzi = new ArrayList<>();
    /**
     * Permissions checked with isGranted before a request. The result only decides whether the
     * explanation overlay layout_tips appears while the system dialog is up.
     */
    private String[] mess = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private String[] loction_quanxian = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    private int niming = 0;// 1匿名 0非匿名
    private ImageView img_loc;
    public String location = "";
    private TextView tv_current_address;
    private LinearLayout layout_loc_nm;
    private RelativeLayout layout_tips_location;
    /**
     * Heights of the location row and the template bar, measured once by the first global layout
     * after initView.
     */
    public int layout_loc_height = 0;
    public int layout_muban_height = 0;
    private MyRelativeLayout rl_base_view;
    private RadioButton rb_bg;

    private RadioButton rb_xl;
    private RadioButton rb_zt;
    private RadioButton rb_yy;
    private View ll_emj_view;
    /**
     * Becomes true only when a WriteDiarySelMoodEvent of eventType 1 arrives. Until then a
     * writeType 1 entry counts as having no mood.
     */
    boolean isSelMood;
    private String titleName = "";
    private String weatherCode = "";
    private LoctionBean loctionBean1;

    /**
     * Opens an existing diary passed as a Serializable; onCreate loads it by its id. Only
     * DIARY_DETAILS and DIARY_TYPE are set, so the other extras read as null or their defaults.
     */
    public static void start(Context context, DiaryListBean.DiarysDTO bean, int diaryType) {
        Intent intent = new Intent(context, DiaryWriteKeChengActivity.class);
        intent.putExtra(DIARY_DETAILS, (Serializable) bean);
        intent.putExtra(DIARY_TYPE, diaryType);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the editor for a new or stored diary with every extra set. id may be empty for a new
     * entry. dataDTO carries the practice template that diaryType 3 shows, and scheduelPlanId is
     * sent along with the save.
     */
    public static void start(Context context, String id, int diaryType, int syncType, String titleName,String isGiveCoupon,String share, String pic_url, StartPlanItemBean.DataDTO dataDTO, String scheduelPlanId) {
        Intent intent = new Intent(context, DiaryWriteKeChengActivity.class);
        intent.putExtra(DIARY_ID, id);
        intent.putExtra(DIARY_TYPE, diaryType);
        intent.putExtra(DIARY_SYNC_TYPE, syncType);
        intent.putExtra(DIARY_TITLE_NAME, titleName);
        intent.putExtra(DIARY_ISGIVECOUPON, isGiveCoupon);
        intent.putExtra(DIARY_SHARE, share);
        intent.putExtra(DIARY_PIC_URL, pic_url);
        intent.putExtra(DIARY_LIANXI_MUBAN, dataDTO);
        intent.putExtra(SCHEDUEPLANID, scheduelPlanId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Needs initView to have run during super.onCreate, because the views, titleName and dataDTO
     * used below are only assigned there. Steps run in this order: read the intent, track the
     * keyboard, load a stored diary, open the mood picker, then lay out the screen by diaryType
     * and template.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("onCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreate");
        // A missing DIARY_TYPE reads as 1, which opens the mood picker below.
        writeType = getIntent().getIntExtra(DIARY_TYPE, 1);
        mDiaryId = getIntent().getStringExtra(DIARY_ID);
        // A diary handed over whole is loaded by its id.
        diarysDTO = (DiaryListBean.DiarysDTO) getIntent().getSerializableExtra(DIARY_DETAILS);
        if (diarysDTO != null) {
            mDiaryId = diarysDTO.diaryId;
        }
        diaryType = getIntent().getIntExtra(DIARY_SYNC_TYPE, 0);
        // Two keyboard detectors feed the same result. This helper and the global layout listener
        // below both set the template adapter's margin to 380 while the keyboard is up and to 100
        // when it is down. Each checks the adapter for null, since the adapter exists only once a
        // template is shown.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.rl_base_view));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) { // 键盘弹出
                LogUtils.e("keyboardHeightInPx----------------" + keyboardHeightInPx);
                if (diaryMuBanAdapter != null) {
                    diaryMuBanAdapter.setMargins(380);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {

                LogUtils.e("onSoftKeyboardClosed----------------------------------");
                if (diaryMuBanAdapter != null) {
                    diaryMuBanAdapter.setMargins(100);
                }
            }
        });
        View rootView = getActivity().getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout pass always applies a margin. Later passes with an
            // unchanged height do nothing.
            private int mPreviousKeyboardHeight = -1; // 上次键盘高度，用于判断是否发生变化

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootView.getRootView().getHeight();
                int keyboardHeight = screenHeight - rect.bottom;
                if (keyboardHeight != mPreviousKeyboardHeight) { // 键盘高度发生变化
                    mPreviousKeyboardHeight = keyboardHeight;
                    // The keyboard counts as open when it covers more than 15% of the root height.
                    // Example: a 2400 px root with visible bottom 1500 px gives 900 px, which is
                    // above 360, so the margin becomes 380.
                    if (keyboardHeight > screenHeight * 0.15) { // 软键盘弹出
                        if (diaryMuBanAdapter != null) {
                            diaryMuBanAdapter.setMargins(380);
                        }
                    } else { // 软键盘收起
                        if (diaryMuBanAdapter != null) {
                            diaryMuBanAdapter.setMargins(100);
                        }
                    }
                }
            }
        });
        // A stored diary is fetched only when an id came in. The progress dialog is hidden on both
        // outcomes. A body without "result", or with result false, leaves the screen as a new
        // entry.
        if (!TextUtils.isEmpty(mDiaryId)) {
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
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        DiaryDetailsNewBean bean = GsonUtils.jsonToBean(response, DiaryDetailsNewBean.class);
                        if (bean != null && bean.result) {
                            showEditDiaryData(bean.diarys);
                        }
                    }
                }
            });
        }

        // A new entry (writeType 1) with no mood chosen opens the mood picker straight away,
        // preselecting xPos.
        if (!isSelMood && writeType == 1) { //并未拾取心情
            Timber.e("test_dialog");
            selMood(xPos);
        } else {
            Timber.e("test_dialog 2  isSelMood " + isSelMood);
            Timber.e("test_dialog 2  writeType " + writeType);

        }
        // Layout by sync type. With 1 the diary is published to the square, with anonymity and
        // location shown, so the square toggle is hidden and isUpload is forced to "1". With 3 the
        // template bar is hidden. Any other value keeps both the toggle and the template bar, with
        // isUpload "0".
        if (diaryType == 1) {
            layout_guangchang.setVisibility(View.GONE);
            layout_niming.setVisibility(View.VISIBLE);
            layout_loc_nm.setVisibility(View.VISIBLE);
            isUpload = "1";
            layout_muban.setVisibility(View.VISIBLE);

            tv_diary_wirte_complete.setText("发布");
        }else if (diaryType == 3) {
            layout_guangchang.setVisibility(View.VISIBLE);
            layout_niming.setVisibility(View.GONE);
            layout_loc_nm.setVisibility(View.GONE);
            isUpload = "0";
            layout_muban.setVisibility(View.GONE);
            tv_diary_wirte_complete.setText("保存");
        }else {
            layout_guangchang.setVisibility(View.VISIBLE);
            layout_niming.setVisibility(View.GONE);
            layout_loc_nm.setVisibility(View.GONE);
            isUpload = "0";

            layout_muban.setVisibility(View.VISIBLE);
            tv_diary_wirte_complete.setText("保存");
        }

        // Title source, in order: the DIARY_TITLE_NAME extra, else the template title from dataDTO
        // (which also sets templateId), else empty. Example: no title extra and a template keyed k
        // gives that template's title and templateId k.
        if (!TextUtils.isEmpty(titleName)) {
            et_title_diary.setText(titleName + "");
        } else {
            if (dataDTO != null) {
                et_title_diary.setText(TextUtils.isEmpty(dataDTO.title) ? "" : dataDTO.title);
                templateId = TextUtils.isEmpty(dataDTO.getKey()) ? "" : dataDTO.getKey();
            } else {
                et_title_diary.setText("");
            }
        }
        // In template mode with a template, the free-text box is swapped for a 330 dp list of the
        // template's fields and the title is locked. A stored diary that finishes loading later
        // may replace this adapter in showEditDiaryData.
        if (diaryType == 3) {
            if (dataDTO != null) {
                mEtDiaryWirteMood.setVisibility(View.GONE);
                rcy_muban_edit.setVisibility(View.VISIBLE);
                params = rcy_muban_edit.getLayoutParams();
                params.height = DensityUtils.dp2px(this, 330);
                rcy_muban_edit.setLayoutParams(params);
                diaryMuBanShuXieAdapter = new DiaryMuBanShuXieAdapter(this, dataDTO.content_json, dataDTO.subTitle, dataDTO.introduce);
                rcy_muban_edit.setAdapter(diaryMuBanShuXieAdapter);
                et_title_diary.setEnabled(false);
            }
        } else {
            mEtDiaryWirteMood.setVisibility(View.VISIBLE);
            rcy_muban_edit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        LogUtils.e("initViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitViewinitView");
        if (getIntent() != null) {
            titleName = getIntent().getStringExtra(DIARY_TITLE_NAME);
            isGiveCoupon = getIntent().getStringExtra(DIARY_ISGIVECOUPON);
            share = getIntent().getStringExtra(DIARY_SHARE);
            pic_url = getIntent().getStringExtra(DIARY_PIC_URL);
            dataDTO = (StartPlanItemBean.DataDTO) getIntent().getSerializableExtra(DIARY_LIANXI_MUBAN);
            scheduelPlanId = getIntent().getStringExtra(SCHEDUEPLANID);
        }
        // userPlanId is kept as text and sent only in template mode.
        if (dataDTO != null) {
            userPlanId = dataDTO.getUserPlanId() + "";
        }
        PointEvent.page_练习页写日记();
        // Lets the layout extend under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Clicks on these ids are routed to onClick.
        setOnClickListener(R.id.rl_diary_wirte_back, R.id.tv_diary_wirte_complete, R.id.ll_diary_wirte_add_image_mood, R.id.iv_diary_wirte_add_image, R.id.tv_diary_wirte_event_sel, R.id.tv_diary_wirte_event_one, R.id.tv_diary_wirte_event_two, R.id.tv_diary_wirte_event_three, R.id.iv_diary_wirte_del_image, R.id.tv_diary_wirte_loc, R.id.iv_diary_sound_del, R.id.ll_diary_sound, R.id.layout_niming, R.id.layout_location);
        LinearLayout ly_botton_button = findViewById(R.id.ly_botton_button);
        mIvwirteAddImage = (AppCompatImageView) findViewById(R.id.iv_diary_wirte_add_image);
        mIvwirteDelImage = (AppCompatImageView) findViewById(R.id.iv_diary_wirte_del_image);
        tv_diary_wirte_complete = (AppCompatTextView) findViewById(R.id.tv_diary_wirte_complete);
        mTvDiaryWriteDate = (AppCompatTextView) findViewById(R.id.tv_diary_write_date);
        mIvDiaryWriteWeather = (AppCompatImageView) findViewById(R.id.iv_diary_write_weather);
        mRlDiaryWirteMood = (ImageView) findViewById(R.id.rl_diary_wirte_mood);
        mIvDiaryWirteMood = (GifImageView) findViewById(R.id.iv_diary_wirte_mood);
        mTvDiaryWirteMood = (AppCompatTextView) findViewById(R.id.tv_diary_wirte_mood);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        number_tv = (TextView) findViewById(R.id.number_tv);
        mEtDiaryWirteMood = (MyAppCompatEditText) findViewById(R.id.et_diary_wirte_mood);
        mTvDiaryWirteLoc = (AppCompatTextView) findViewById(R.id.tv_diary_wirte_loc);
        mTvDiaryWirteNum = (AppCompatTextView) findViewById(R.id.tv_diary_wirte_num);
        mTvDiaryWirtEventOne = (AppCompatTextView) findViewById(R.id.tv_diary_wirte_event_one);
        mTvDiaryWirtEventTwo = (AppCompatTextView) findViewById(R.id.tv_diary_wirte_event_two);
        mTvDiaryWirtEventThree = (AppCompatTextView) findViewById(R.id.tv_diary_wirte_event_three);
        mTvDiaryWirtEventSel = (ImageView) findViewById(R.id.tv_diary_wirte_event_sel);
        mWeatherName = (TextView) findViewById(R.id.tv_name_weather);

        mLlSound = (LinearLayout) findViewById(R.id.ll_diary_sound);
        mIvSoundState = (AppCompatImageView) findViewById(R.id.iv_diary_sound_state);
        mIvSoundDel = (AppCompatImageView) findViewById(R.id.iv_diary_sound_del);
        mTvSoundSeconds = (AppCompatTextView) findViewById(R.id.tv_diary_sound_seconds);
        mIvYyVip = findViewById(R.id.iv_yy_vip);
        mLlPicMood = (RelativeLayout) findViewById(R.id.ll_diary_wirte_add_image_mood);
        rl_diary_wirte_add_image = (RelativeLayout) findViewById(R.id.rl_diary_wirte_add_image);
        mLlEvent = (LinearLayoutCompat) findViewById(R.id.ll_layout_event_sel);
        mLineTop = findViewById(R.id.ll_layout_event_sel_line_top);
        mLineBottom = findViewById(R.id.ll_layout_event_sel_line_bottom);
        fl_emj_content = (FrameLayout) findViewById(R.id.fl_emj_content);
        rl_botton_all_view = findViewById(R.id.rl_botton_all_view);
        layout_tips = (RelativeLayout) findViewById(R.id.layout_tips);
        rcy_muban_edit = (RecyclerView) findViewById(R.id.rcy_muban_edit);
        rcy_muban_edit.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        layout_et = (LinearLayout) findViewById(R.id.layout_et);
        layout_muban = (RelativeLayout) findViewById(R.id.layout_muban);
        layout_open = (RelativeLayout) findViewById(R.id.layout_open);
        layout_muban_list = (RelativeLayout) findViewById(R.id.layout_muban_list);
        layout_null = (RelativeLayout) findViewById(R.id.layout_null);
        viewPager = (ViewPager2) findViewById(R.id.viewpager);
        layout_guangchang = (LinearLayout) findViewById(R.id.layout_guangchang);
        img_guangchang = (ImageView) findViewById(R.id.img_guangchang);
        et_title_diary = (MyAppCompatEditText) findViewById(R.id.et_title_diary);
        rl_base_view = (MyRelativeLayout) findViewById(R.id.rl_base_view);

        rb_bg = (RadioButton) findViewById(R.id.rb_bg);
        rb_xl = (RadioButton) findViewById(R.id.rb_xl);
        rb_zt = (RadioButton) findViewById(R.id.rb_zt);
        rb_yy = (RadioButton) findViewById(R.id.rb_yy);
        rb_keyboard = (RadioButton) findViewById(R.id.rb_keyboard);
        rb_bg.setOnCheckedChangeListener(this);
        rb_xl.setOnCheckedChangeListener(this);
        rb_zt.setOnCheckedChangeListener(this);
        rb_yy.setOnCheckedChangeListener(this);
        rb_keyboard.setOnCheckedChangeListener(this);
        layout_niming = (RelativeLayout) findViewById(R.id.layout_niming);
        tv_niming = (TextView) findViewById(R.id.tv_niming);
        img_niming = (ImageView) findViewById(R.id.img_niming);
        img_first = (ImageView) findViewById(R.id.img_first);
        jzVideoPlayerStandard = (JzvdStd) findViewById(R.id.videoplayer);
        img_delete_photo = (ImageView) findViewById(R.id.img_delete_photo);
        // Removing the video clears its path, both upload keys and both flags. The next save then
        // skips uploading and sends empty video fields.
        img_delete_photo.setOnClickListener(view -> {
            jzVideoPlayerStandard.setVisibility(View.GONE);
            img_first.setImageBitmap(null);
            img_delete_photo.setVisibility(View.GONE);
            video_url = "";
            upload_url = "";
            upload_url_img = "";
            shipin = false;
            tupian = false;
        });
        layout_loc_nm = (LinearLayout) findViewById(R.id.layout_loc_nm);
        tv_current_address = (TextView) findViewById(R.id.tv_current_address);
        img_loc = (ImageView) findViewById(R.id.img_loc);
        layout_tips_location = (RelativeLayout) findViewById(R.id.layout_tips_location);
        ll_emj_view = findViewById(R.id.ll_emj_view);

        // Shows the default mood at the default intensity of 50 before any choice is made.
        showMoodImage(feeling);
        Typeface typeface1 = TextStringUtils.getAssets(this, "PingFangSC-Regular");
        mEtDiaryWirteMood.setTypeface(typeface1);
        mEtDiaryWirteMood.setTextColor(Color.parseColor("#282828"));
        mEtDiaryWirteMood.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the String length, so "abc" gives 3 and a character outside
                // the basic plane counts as two.
                String content = mEtDiaryWirteMood.getText().toString();
                if (content.length()==0){
                    mTvDiaryWirteNum.setText("共0字");
                    return;
                }
                mTvDiaryWirteNum.setText("共" + content.length() + "字");

            }
        });
        // Starts the periodic check only once per activity; onDestroy and saveWithVideo cancel it.
        if (timer == null) {
            timerSaveDiary();
        }
        // Moves the bottom tool bar with the keyboard. The listener keeps the keyboard and the
        // tool panel from showing together: keyBoadHeight is updated on each height change and
        // read at the start and end of each animation.
        SystemUiControll.getInstence().setAutoMoveView(ly_botton_button);
        SystemUiControll.getInstence().setKeyBoardListener(new KeyboardListener() {
            @Override
            public void onKeyBoardAnimStart() {
                Timber.i("onKeyBoardonKeyBoard AnimStart h " + keyBoadHeight);
                //键盘高度为0, 并且当前显示了表情键盘则立即移除。
                if (keyBoadHeight == 0 && ll_emj_view.getVisibility() == View.VISIBLE) {
                    ll_emj_view.setVisibility(View.GONE);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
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
                LogUtils.e("onKeyBoardAnimEndonKeyBoardAnimEndonKeyBoardAnimEndonKeyBoardAnimEndonKeyBoardAnimEnd");
                // After the keyboard closes with no tool panel open, the mood and photo area comes
                // back and the keyboard button is unchecked. After it opens, that area is hidden
                // and soft input is requested again.
                if (keyBoadHeight == 0) {
                    if (ll_emj_view.getVisibility() == View.GONE) {
                        showMoodEventUI(true);
                        rb_keyboard.setChecked(false);
                    }
                } else {
                    showMoodEventUI(false);
                    KeyboardUtils.showSoftInput(DiaryWriteKeChengActivity.this);
                }
            }
        });
        if (UserHelper.isVip(this)) {
            mIvYyVip.setVisibility(View.GONE);
        } else {
            mIvYyVip.setVisibility(View.GONE);
        }

        // Expands the template picker. The default row and the location row give way to the
        // category tabs and the pager.
        layout_open.setOnClickListener(view -> {
            rcy_muban.setVisibility(View.GONE);
            layout_open.setVisibility(View.GONE);
            layout_loc_nm.setVisibility(View.GONE);
            rcy_muban_select.setVisibility(View.VISIBLE);
            layout_muban_list.setVisibility(View.VISIBLE);
            layout_null.setBackground(null);
        });
        rcy_muban = (RecyclerView) findViewById(R.id.rcy_muban);
        rcy_muban_select = (RecyclerView) findViewById(R.id.rcy_muban_select);
        // Toggles publishing to the square; the icon and the complete button's label follow
        // isUpload.
        layout_guangchang.setOnClickListener(view -> {
            if (isUpload.equals("0")) {
                isUpload = "1";
                img_guangchang.setImageDrawable(getDrawable(R.drawable.icon_select_guangchang));
                tv_diary_wirte_complete.setText("发布");
            } else {
                isUpload = "0";
                img_guangchang.setImageDrawable(getDrawable(R.drawable.icon_default_guangchang));
                tv_diary_wirte_complete.setText("保存");
            }
        });
        // Leaves template mode. It clears the title, body, templateId and the adapter's answers,
        // unlocks the title, and returns to the free-text box with the picker collapsed.
        layout_null.setOnClickListener(view -> {
            et_title_diary.setText("");
            mEtDiaryWirteMood.setText("");
            templateId = "";
            et_title_diary.setEnabled(true);
            if (diaryMuBanAdapter != null) {
                diaryMuBanAdapter.setMapClear();
            }
            mEtDiaryWirteMood.setVisibility(View.VISIBLE);
            rcy_muban_edit.setVisibility(View.GONE);
            layout_loc_nm.setVisibility(View.VISIBLE);
            layout_open.setVisibility(View.VISIBLE);
            rcy_muban.setVisibility(View.VISIBLE);
            rcy_muban_select.setVisibility(View.GONE);
            layout_muban_list.setVisibility(View.GONE);
        });
        // Each value posted to muBanData is treated as a template id and loaded with getShowData.
        customViewModel.muBanData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                getShowData(o.toString());
            }
        });

        // images feeds the photo row and ends with an empty add tile while fewer than nine photos
        // are shown. userSelImage holds only the real paths, in the same order. A shared picture
        // starts the row as [pic_url, ""] and starts its compression at once.
        rcy_photo = (RecyclerView) findViewById(R.id.rcy_photo);
        if ("1".equals(share)) {
            if (!TextUtils.isEmpty(pic_url)) {
                images.add(pic_url);
                userSelImage.add(pic_url);
                luban(pic_url);
                images.add("");
            } else {
                images.add("");
            }
        } else {
            images.add("");
        }
        photoAdapter = new PhotoAdapter(this, images, share, pic_url);
        LinearLayoutManager createLayoutManager = new LinearLayoutManager(this);
        createLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcy_photo.setLayoutManager(createLayoutManager);
        rcy_photo.setAdapter(photoAdapter);
        // Deleting asks for confirmation first; only choice 1 removes the photo.
        photoAdapter.setPhotoDeleteOnClickListener(pos -> {
            PhotoDeleteFragment photoDeleteFragment = PhotoDeleteFragment.newInstance();
            photoDeleteFragment.show(getSupportFragmentManager(), "photo_del");
            photoDeleteFragment.setPhotoDeleteListener(del -> {
                if (del == 1) {
                    // userSelImage and images lose the same index, so the two lists must stay
                    // aligned entry for entry.
                    userSelImage.remove(pos);
                    images.remove(pos);
                    // 只移除末尾的添加占位项
                    if (images.size() > 0 && TextUtils.isEmpty(images.get(images.size() - 1))) {
                        images.remove(images.size() - 1);
                    }
                    // Restores the add tile when there is room left. Example: nine photos have no
                    // tile; deleting one leaves eight, and the tile comes back as the ninth entry.
                    if (images.size() < 9) {
                        images.add("");
                    }
                    photoAdapter.notifyDataSetChanged();
                    photoDeleteFragment.dismiss();
                }
            });
        });
        // A tap on a photo opens the viewer. A tap on the add tile opens the photo-or-video
        // chooser, where choice 0 picks photos and choice 1 picks a video.
        photoAdapter.setPhotoOnClickListener(pos -> {
            LogUtils.e("pos---------------" + pos);
            if (images != null && !TextUtils.isEmpty(images.get(pos))) {
                if (images.size() > 1) {
                    showImg((ArrayList<String>) images, pos);
                } else {
                    showImg((ArrayList<String>) images, pos);
                }
            } else {
                PhotoOrVideoFragment photoOrVideoFragment = PhotoOrVideoFragment.newInstance();
                photoOrVideoFragment.show(getSupportFragmentManager(), "photo_video");
                photoOrVideoFragment.setPhotoListener(new PhotoFragment.PhotoListener() {
                    @Override
                    public void photo(int pos1) {
                        if (pos1 == 0) {
                            photoOrVideoFragment.dismiss();
                            if (images.get(pos).equals("")) {
                                // writeDiary 0 means the permission prompt has never been
                                // answered. Only then is the explanation overlay shown while
                                // permissions are missing; any answer sets the value to 1.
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
                                // selPic runs only when every requested permission is granted; a
                                // partial grant just hides the overlay.
                                XXPermissions.with(getActivity())
                                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                        .permission("android.permission.CAMERA")
                                        .request(new PermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                LogUtils.e("all-------------" + all);
                                                if (all) {
                                                    layout_tips.setVisibility(View.GONE);
                                                    PreferenceManager.getInstance().setWriteDiary(1);
                                                    selPic();
                                                } else {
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
                                showImg((ArrayList<String>) images, pos);
                            }
                        } else if (pos1 == 1) {
                            photoOrVideoFragment.dismiss();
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
                            // Same permission flow as the photo branch, ending in video() when all
                            // permissions are granted.
                            XXPermissions.with(getActivity())
                                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                    .permission("android.permission.CAMERA")
                                    .request(new PermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (all) {
                                                layout_tips.setVisibility(View.GONE);
                                                PreferenceManager.getInstance().setWriteDiary(1);
                                                video();
                                            } else {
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
        // Measures the location row and the template bar after the first layout, then unregisters
        // so the heights are read only once.
        layout_loc_nm.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        layout_loc_height = layout_loc_nm.getHeight();
                        layout_muban_height = layout_muban.getHeight();
                        LogUtils.e("layout_loc_nm-----------------" + layout_loc_nm.getHeight());
                        LogUtils.e("layout_muban-----------------" + layout_muban.getHeight());
                        // unregister listener
                        layout_loc_nm.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
    }

    /**
     * Lets the user pick a video, keeps the first selected item's path in video_url, and takes a
     * cover frame from it for the preview and the later cover upload. Nothing is uploaded here;
     * saveWithVideo does that on save.
     */
    public void video() {
        VideoSelectActivity.start(DiaryWriteKeChengActivity.this, new VideoSelectActivity.OnVideoSelectListener() {
            @Override
            public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                LogUtils.e("data----" + data.toString());
                video_url = data.get(0).toString();
                // The retriever is released right after the frame is taken; an exception from
                // release is only logged.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(data.get(0).toString());// videoPath
                bitmap_img = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);//取视频开头附近的关键帧作为封面
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a frame, the preview stays empty and the delete button stays hidden.
                if (bitmap_img != null) {
                    img_delete_photo.setVisibility(View.VISIBLE);
                    img_first.setImageBitmap(bitmap_img);
                }
                // Tapping the cover plays the chosen file in PlayVideoActivity.
                img_first.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(data.get(0).toString())) {
                        Intent intent = new Intent(DiaryWriteKeChengActivity.this, PlayVideoActivity.class);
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
     * Posts UpdateBubbleEvent(0), then opens the full-screen viewer at pos over the whole list
     * passed in.
     */
    private void showImg(ArrayList<String> img, int pos) {
        EventBus.getDefault().post(new UpdateBubbleEvent(0));
        Intent intent = new Intent(this, LookImageActivity.class);
        intent.putStringArrayListExtra("image", img);
        intent.putExtra("currentPosition", pos);
        startActivity(intent);
    }

    /**
     * true restores the writing view after the keyboard and tool panel close, showing the mood,
     * the photo area and the location row. false clears room for the keyboard or a tool panel and
     * resets the template picker to its collapsed row. The template bar is hidden either way.
     */
    private void showMoodEventUI(boolean isShow) {
        LogUtils.e("show-------------" + isShow);
        if (isShow) {
            mLlPicMood.setVisibility(View.VISIBLE);
            rl_diary_wirte_add_image.setVisibility(View.VISIBLE);
            mLlEvent.setVisibility(View.GONE);
            mLineTop.setVisibility(View.GONE);
            mLineBottom.setVisibility(View.GONE);
            if (diaryType == 3) {
                layout_muban.setVisibility(View.GONE);
            } else {
                layout_muban.setVisibility(View.GONE);
            }
            layout_loc_nm.setVisibility(View.VISIBLE);
        } else {
            layout_muban.setVisibility(View.GONE);
            mLlPicMood.setVisibility(View.GONE);
            rl_diary_wirte_add_image.setVisibility(View.GONE);
            mLlEvent.setVisibility(View.GONE);
            mLineTop.setVisibility(View.GONE);
            mLineBottom.setVisibility(View.GONE);
            rcy_muban.setVisibility(View.VISIBLE);
            rcy_muban_select.setVisibility(View.GONE);
            layout_muban_list.setVisibility(View.GONE);
            layout_open.setVisibility(View.VISIBLE);
            layout_null.setBackgroundResource(R.drawable.bg_muban_null);
            layout_loc_nm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the soft keyboard for the given input with SHOW_IMPLICIT.
     */
    public static void showInputMethod(final Activity ctx, final EditText input) {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the keyboard for whichever view has focus; with no focused view nothing happens.
     */
    public void showSoftKeyboard2(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputManager) {
                inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Two chained lookups: first the current location, then the weather for its lat and lng. The
     * result sets the weather icon and name and stores weatherCode, which saveDiary sends as
     * weather. A null location or result stops the chain quietly, and error callbacks do nothing.
     */
    private void setWeatherImage() {
        LocationUtils.getLoctionInfo(this, new LocationUtils.OnLoctionBack() {
            @Override
            public void LoctionInfo(LoctionBean data) {
                if (data == null) {
                    return;
                }

                if (data.result == null) {
                    return;
                }

                loctionBean1 = data;
                Map<String, String> location = data.result.location;
                String lat = location.get("lat");
                String lng = location.get("lng");
                LocationUtils.getWeatherImage(DiaryWriteKeChengActivity.this, lat, lng, new LocationUtils.OnLoctionBack() {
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
            public void WeatherImageResource(int resource, String code, String weatherName) {

            }

            @Override
            public void error(String errorinfo) {

            }
        });
    }

    @Override
    protected void initData() {
        // Both requests run independently; neither waits for the other's result.
        getServerDate();
        getMuBan();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_diary_wirte_back:
                exitEdit();
                break;
            case R.id.tv_diary_wirte_complete:
                KeyboardUtils.hideSoftInput(mEtDiaryWirteMood);
                LogUtils.e("isSelMood--------" + isSelMood);
                LogUtils.e("writeType--------" + writeType);
                // A new entry that still has no mood asks first; the dialog can open the picker or
                // save anyway.
                if (!isSelMood && writeType == 1) { //未拾取心情
                    selMoodDialogTips();
                    return;
                } else {
                    saveWithVideo();
                    PointEvent.diary_goon();

                }

                break;
            case R.id.ll_diary_wirte_add_image_mood:
                selMood(xPos);
                break;
            case R.id.iv_diary_wirte_add_image:
                PointEvent.diary_addpicture();
                // The overlay is shown here whenever permissions are missing, without the
                // first-time check used in the photo row.
                boolean miss = XXPermissions.isGranted(view.getContext(), mess);
                LogUtils.e("miss---------------" + miss);
                if (miss) {
                    layout_tips.setVisibility(View.GONE);
                } else {
                    layout_tips.setVisibility(View.VISIBLE);
                }
                XXPermissions.with(getActivity())
                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .permission("android.permission.CAMERA")
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    layout_tips.setVisibility(View.GONE);
                                    selPic();
                                } else {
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
            case R.id.iv_diary_wirte_del_image:
                // Puts the placeholder picture back and hides the delete button.
                Glide.with(this).load(R.drawable.icon_photo_default).into(mIvwirteAddImage);
                mIvwirteDelImage.setVisibility(View.GONE);
                break;
            case R.id.tv_diary_wirte_loc:
                break;
            case R.id.iv_diary_sound_del:
                // A stored recording (an address containing "http") is only forgotten, while a
                // local file is also deleted.
                if (TextUtils.isEmpty(mSoundPath)) {
                    mLlSound.setVisibility(View.GONE);
                    return;
                }
                if (mSoundPath.contains("http")) {
                    mSoundPath = "";
                } else {
                    FileUtils.deleteFile(mSoundPath);
                    mSoundPath = "";
                }


                mLlSound.setVisibility(View.GONE);
                break;
            case R.id.ll_diary_sound:
                if (TextUtils.isEmpty(mSoundPath)) {
                    return;
                }
                // Playback restarts from the beginning each time: reset, setDataSource and a
                // blocking prepare come before start. An IOException during setup returns without
                // playing.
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
                    duration = mediaPlayer.getDuration() / 1000;
                    mTvSoundSeconds.setText(duration + "S");
                    mLlSound.setVisibility(View.VISIBLE);
                    mIvSoundDel.setVisibility(View.VISIBLE);
                    // Counts down the label once per second. Example: duration 10 with 7000 ms
                    // left gives i = 3, so the label reads 7S.
                    countDownTimer = new CountDownTimer(duration * 1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            int i = (int) Math.abs(millisUntilFinished / 1000 - duration);
                            mTvSoundSeconds.setText(duration - i + "S");
                        }

                        @Override
                        public void onFinish() {
                            mTvSoundSeconds.setText(duration + "S");
                            this.cancel();
                        }
                    }.start();
                } else {
                    mTvSoundSeconds.setText(duration + "S");
                    countDownTimer.cancel();
                    mediaPlayer.pause();
                }
                break;
            case R.id.layout_niming:
                // Toggles anonymity. The label text is the same in both states and only the icon
                // changes; niming is sent as is_anonymous.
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
                boolean miss1 = XXPermissions.isGranted(view.getContext(), loction_quanxian);
                // getLoction 0 means the location prompt has never been answered. Only then is the
                // overlay shown, and only while permissions are missing.
                int loction = PreferenceManager.getInstance().getLoction();
                LogUtils.e("miss---------------" + miss1);
                if (loction == 0) {
                    if (miss1) {
                        layout_tips_location.setVisibility(View.GONE);
                    } else {
                        layout_tips_location.setVisibility(View.VISIBLE);
                    }
                } else {
                    layout_tips_location.setVisibility(View.GONE);
                }


                XXPermissions.with(this)
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                        .permission("android.permission.ACCESS_FINE_LOCATION")
                        .request(new OnPermissionCallback() {

                            // The location list opens from onGranted even when only part of the
                            // request is granted. Its result comes back to onActivityResult under
                            // request code 2003.
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                layout_tips_location.setVisibility(View.GONE);
                                LogUtils.e("all--------" + all);
                                Intent intent = new Intent(DiaryWriteKeChengActivity.this, LocationListActivity.class);
                                intent.putExtra("location", location);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic timer, unsubscribes from EventBus and frees the player.
        if (timer != null) {
            timer.cancel();
        }
        EventBusUtils.unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes to mood events from this point on.
        EventBusUtils.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each value posted to zhineng_id is loaded as a template id, and the template bar is
        // hidden.
        customViewModel.zhineng_id.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                getShowData((String) o);
                layout_muban.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WriteDiarySelMoodEvent mEvent) {
        // Each event type is handled on its own. Type 1 sets the mood and marks it chosen, and
        // type 2 replaces the event tags. Types 3 and 4 change the intensity, 3 from intensity and
        // 4 from feelnumber, both only when intensity is non-zero. Every mood change redraws
        // through showMoodImage.
        if (!TextUtils.isEmpty(mEvent.feeling) && mEvent.eventType == 1) { //选择心情
            feeling = mEvent.feeling;
            isSelMood = true;
            xPos = mEvent.pos;
            showMoodImage(mEvent.feeling);
        }
        if (mEvent.eventList != null && mEvent.eventType == 2) { //选择事件
            // The old list is emptied before the reference switches to the event's list, so
            // anything still holding the old list sees it empty.
            if (eventTagList != null) {
                eventTagList.clear();
            }
            eventTagList = mEvent.eventList;
            showEventLabels(eventTagList);
        }
        if (mEvent.intensity != 0 && mEvent.eventType == 3) { //拾取心情-选择心情强度
            feelingNumber = mEvent.intensity;
            xPos = mEvent.pos;
            showMoodImage(feeling);

        }
        if (mEvent.intensity != 0 && mEvent.eventType == 4) { //心情选择fragment 调整心情强度数值
            feelingNumber = mEvent.feelnumber;
            xPos = mEvent.pos;
            showMoodImage(feeling);
        }
    }

    private void selMoodDialogTips() {
        // The dialog texts come from LanguageUtils by id. Confirm opens the mood picker, and
        // cancel saves without a mood.
        new CustomMessageDialog1.Builder(DiaryWriteKeChengActivity.this)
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
                }).show();
    }

    private void saveWithVideo() {
        // Stops the periodic task before saving.
        if (timer != null) {
            timer.cancel();
        }
        // Without a video, the diary is saved at once. With one, the cover bitmap and the video
        // file upload in parallel; each callback stores its key and sets its flag, and the diary
        // is saved only after both have reported.
        if (video_url.equals("")) {
            saveDiary(1);
        } else {
            // 封面和视频都上传完成后再保存
            new UploadTask().asyncPutImage("", bitmap_img, oss_url_img, new UploadTask.OnOssUploadingListener() {
                @Override
                public void onResultUrl(String key) {
                    upload_url_img = key;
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
            new UploadTask(video_url, oss_url).ossUploading("", "", oss_url, new UploadTask.OnOssUploadingListener() {
                @Override
                public void onResultUrl(String key) {
                    upload_url = key;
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

    private void selPic() {
        // i is how many more photos may be picked. With fewer than nine entries the add tile is
        // one of them, so [a, b, ""] gives 9 - 2 = 7. With nine entries, a real photo in last
        // place means the row is full (0), and an add tile in last place leaves room for 1.
        int i = 0;
        if (images.size() >= 9) {
            if (!TextUtils.isEmpty(images.get(images.size() - 1))) {
                i = 0;
            } else {
                i = 1;
            }
        } else {
            i = 9 - (images.size() - 1);
        }
        if (i < 1) {
            return;
        }
        ImageSelectActivity.start(DiaryWriteKeChengActivity.this,
                i, new ImageSelectActivity.OnPhotoSelectListener() {

                    @Override
                    public void onSelected(List<String> data) {
                        LogUtils.e("data-------" + data);
                        // Each new photo starts compressing now, so its compressed file can be
                        // ready by save time.
                        for (int i = 0; i < data.size(); i++) {
                            luban(data.get(i));
                        }
                        userSelImage.addAll(data);
                        if (data != null && data.size() != 0) {
                            // The add tile is taken off, the new paths are appended, and the tile
                            // is re-added only if the row is still under nine. Example: eight
                            // photos plus a tile, with one more picked, gives nine photos and no
                            // tile.
                            images.remove(images.size() - 1);
                            images.addAll(data);
                            if (images.size() < 9) {
                                images.add("");
                            }
                            photoAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    /**
     * Latest keyboard height from the keyboard listener; 0 means the keyboard is closed.
     */
    private int keyBoadHeight; //当前软件盘的高度
    private FrameLayout fl_emj_content;
    private RelativeLayout rl_botton_all_view;
    private RadioButton rb_keyboard;
    private MyAppCompatEditText et_title_diary;

    private void selMood(int pos) {
        // 显示情绪选择弹窗
        if (mDialogFragment == null) {
            // The dialog is built once with the current intensity, tags, point and chosen flag;
            // later calls only pass the mood id through setFeeling. The isAdded check stops a
            // second show while the dialog is open.
            mDialogFragment = new DiaryWriteMoodVpDialogFragment(mMoodLangId, feelingNumber, eventTagList, pos, isSelMood);
        } else {
            mDialogFragment.setFeeling(mMoodLangId);
        }
        if (mDialogFragment.isAdded()) { //判断dialog 的显示
            return;
        }
        mDialogFragment.show(getSupportFragmentManager(), "dialogFragment");
    }

    //显示心情图
    String mMoodLangId = "1000020671";

    /**
     * Shows the mood and picks its image from the intensity band. The last character of the mood
     * id is replaced with a band digit: 0 to 25 gives 0, 26 to 50 gives 1, 51 to 75 gives 2, and
     * 76 to 100 gives 3. Example: an id ending in 1 with intensity 60 ends in 2. Each band also
     * sets xPos, Constants.itemPos and a xinqing value of 1, 3, 4 or 5. Outside 0 to 100, only the
     * text and the bar change.
     */
    private void showMoodImage(String feeling) {
        mMoodLangId = feeling;
        mTvDiaryWirteMood.setText(MoodUtils.getStringId(feeling));
        mProgressBar.setMax(100);
        mProgressBar.setProgress(feelingNumber);
        number_tv.setText(feelingNumber + "%");

        if (feelingNumber >= 0 && feelingNumber <= 25) {
            mMoodLangId = mMoodLangId.substring(0, mMoodLangId.length() - 1) + "0";
            LogUtils.e("愤怒-----------------" + mMoodLangId);
            // One lowest-band id gets its own drawable instead of the MoodUtils lookup.
            if (mMoodLangId.equals("1000020800")) {
                GlideUtil.setImage(this, mRlDiaryWirteMood, R.drawable.mood_fennu_ic2);
            } else {
                GlideUtil.setImage(this, mRlDiaryWirteMood, MoodUtils.getResId(mMoodLangId));
            }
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

    //选中事件标签
    ArrayList<String> eventTagList = new ArrayList<>();

    /**
     * Shows one label per tag for one to three tags, and the select button when there are none.
     * Any other size hides the three labels and the button alike.
     */
    private void showEventLabels(ArrayList<String> eventTagList) {
        mTvDiaryWirtEventOne.setVisibility(View.GONE);
        mTvDiaryWirtEventTwo.setVisibility(View.GONE);
        mTvDiaryWirtEventThree.setVisibility(View.GONE);
        if (eventTagList == null || eventTagList.size() <= 0) {
            mTvDiaryWirtEventSel.setVisibility(View.VISIBLE);
            return;
        }
        int size = eventTagList.size();
        mTvDiaryWirtEventSel.setVisibility(View.GONE);
        switch (size) {
            case 1:
                mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventTagList.get(0)));
                break;
            case 2:
                mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventTwo.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventTagList.get(0)));
                mTvDiaryWirtEventTwo.setText(LanguageUtils.newInstance().getMyString(eventTagList.get(1)));
                break;
            case 3:
                mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventTwo.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventThree.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventTagList.get(0)));
                mTvDiaryWirtEventTwo.setText(LanguageUtils.newInstance().getMyString(eventTagList.get(1)));
                mTvDiaryWirtEventThree.setText(LanguageUtils.newInstance().getMyString(eventTagList.get(2)));
                break;
        }
    }

    private void getServerDate() {
        // Shows the server's date rather than the device's. The date arrives as yyyy-MM-dd and is
        // shown in the year-month-day pattern; a failed request leaves the label unchanged.
        AppNetApi.getServerDate(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    ServerDateBean bean = GsonUtils.jsonToBean(response, ServerDateBean.class);
                    if (bean != null && bean.result) {
                        long date = TimeUtils.string2Millis(bean.date, new SimpleDateFormat("yyyy-MM-dd"));
                        SimpleDateFormat localTime = new SimpleDateFormat("yyyy年MM月dd日");
                        mTvDiaryWriteDate.setText(localTime.format(date));
                    }
                }
            }
        });
    }

    /**
     * Values that MyTimerTask compares against the current text, mood and recording.
     */
    String lastSaveContent; //上次输入内容
    String lastSaveFeeling;  //上次选择心情
    String lastSaveImage; //上次选择图片
    String lastSaveSoundRecord; //上次语音录入地址
    Timer timer;

    private void timerSaveDiary() {
        // The first run comes after 10 s, then one every 15 s, on the Timer's own thread.
        timer = new Timer();
        timer.schedule(new MyTimerTask(), 10000, 15000); //延迟10秒，每15秒执行一次
    }

    //定时任务
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            String content = mEtDiaryWirteMood.getText().toString();
            if (TextUtils.equals(lastSaveContent, content)
                    && TextUtils.equals(lastSaveFeeling, feeling)
                    && TextUtils.equals(lastSaveSoundRecord, mSoundPath)) {
            }
        }
    }

    private void showEditDiaryData(DiaryListNewBean.DiarysDTO bean) {
        // Fills the screen from a stored diary. lastSavediaryId is sent as diaryId with the next
        // save, and mode "2" switches to template mode. The stored video, tags, mood, title,
        // images, body, template answers, font, background and recording are then restored in that
        // order.
        if (bean == null) {
            return;
        }

        lastSavediaryId = bean.diaryId; //用来保存 更新日记

        feeling = bean.feeling;
        feelingNumber = bean.feelingNumber;
        templateId = TextUtils.isEmpty(bean.templateId) ? "" : bean.templateId;
        if (bean.mode.equals("2")){
            diaryType = 3;
        }
        if (bean.isUpload) {
            isUpload = "1";
            img_guangchang.setImageDrawable(getDrawable(R.drawable.icon_select_guangchang));
            tv_diary_wirte_complete.setText("发布");
        } else {
            isUpload = "0";
            img_guangchang.setImageDrawable(getDrawable(R.drawable.icon_default_guangchang));
            tv_diary_wirte_complete.setText("保存");
        }
        if (!TextUtils.isEmpty(bean.video)) {
            upload_url = bean.video;
            GlideUtil.loadImg(this, bean.video_cover, 10, img_first);
            upload_url_img = bean.video_cover;
            img_delete_photo.setVisibility(View.VISIBLE);
        }
        // Tags are copied into the existing list rather than replacing it.
        if (eventTagList != null && bean.eventTag != null) {
            eventTagList.clear();
            eventTagList.addAll(bean.eventTag);
        }
        // Only edits (writeType 2) keep the stored incomplete flag; new entries set it when
        // saving.
        if (writeType == 2) {
            incomplete = bean.incomplete ? "1" : "0";
        }
        feelingNumber = bean.feelingNumber;
        showMoodImage(bean.feeling);

        if (!TextUtils.isEmpty(bean.title)) {
            et_title_diary.setText("" + bean.title);
            et_title_diary.setEnabled(true);
        }
        if (bean.images != null && bean.images.size() > 0) {
            for (int i = 0; i < bean.images.size(); i++) {//循环录入图片
                // One download task per image, each given the whole list so that the task
                // finishing last knows the batch is done.
                new getImageCacheAsyncTask(this, bean.images).execute(bean.images.get(i));
            }
        }

        if (!TextUtils.isEmpty(bean.content)) {
            mEtDiaryWirteMood.setText(TextStringUtils.ChangeFacePic2TextView(this, bean.content));
            mEtDiaryWirteMood.setSelection(bean.content.length());
            mEtDiaryWirteMood.clearFocus();
        }
        // Stored template answers are shown in the course adapter at 330 dp with the title locked.
        // A diary without them gets the free-text box and a 270 dp list height.
        if (bean.tem_content != null && bean.tem_content.size() > 0) {
            rcy_muban_edit.setVisibility(View.VISIBLE);
            List<WriteBean.MuBanContent> muBanContentList = new ArrayList<>();
            for (int i = 0; i < bean.tem_content.size(); i++) {
                WriteBean.MuBanContent muBanContent = new WriteBean.MuBanContent();
                muBanContent.id = bean.tem_content.get(i).id;
                muBanContent.title = bean.tem_content.get(i).title;
                muBanContent.hint = bean.tem_content.get(i).hint;
                muBanContent.content = bean.tem_content.get(i).content;
                muBanContentList.add(muBanContent);
            }
            diaryMuBanAdapter = new DiaryMuBanKeChengAdapter(this, muBanContentList, bean.subTitle, bean.introduce);
            rcy_muban_edit.setAdapter(diaryMuBanAdapter);
            params = rcy_muban_edit.getLayoutParams();
            params.height = DensityUtils.dp2px(this, 330);
            rcy_muban_edit.setLayoutParams(params);
            et_title_diary.setEnabled(false);
            mEtDiaryWirteMood.setVisibility(View.GONE);
        } else {
            rcy_muban_edit.setVisibility(View.GONE);
            params = rcy_muban_edit.getLayoutParams();
            params.height = DensityUtils.dp2px(this, 270);
            rcy_muban_edit.setLayoutParams(params);
            et_title_diary.setEnabled(true);
            mEtDiaryWirteMood.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.font)) {
            myFontName = bean.font;
            Typeface typeface1 = TextStringUtils.getAssets(this, bean.font);
            mEtDiaryWirteMood.setTypeface(typeface1);
        }

        if (!TextUtils.isEmpty(bean.fontColor)) {
            myFontColor = bean.fontColor;
            mEtDiaryWirteMood.setTextColor(Color.parseColor(bean.fontColor));

        }
        if (!TextUtils.isEmpty(bean.fontSize)) {
            myFontSize = bean.fontSize;
            mEtDiaryWirteMood.setTextSize(Float.valueOf(bean.fontSize));

        }
        // Index 0 keeps the current background. Other values pick the drawable named icon_dw_bg
        // plus the index, so 3 gives icon_dw_bg3.
        if (bean.backgroundIdx != 0) {
            mbackgroundIdx = bean.backgroundIdx + "";
            int resource = ImageUtils.getResource(this, "icon_dw_bg" + bean.backgroundIdx);
            rl_base_view.setBackgroundResource(resource);
        }
        if (!TextUtils.isEmpty(bean.soundRecording)) {
            mSoundPath = bean.soundRecording;
            try {
                // The stored recording is prepared here only to read its length; playback happens
                // in onClick.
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
     * Sent as diaryId when editing a stored diary; empty for a new one.
     */
    String lastSavediaryId = "";
    String incomplete = "";
    String feeling = "1000020671";//情绪主心情
    /**
     * Intensity from 0 to 100. The default of 50 falls in the second band.
     */
    int feelingNumber = 50; //情绪强度
    String myFontName = "PingFangSC-Regular"; //字体名称
    String myFontColor = "#282828"; //字体颜色
    String myFontSize = "15"; //字号大小
    String mSoundPath = ""; //录音地址
    String mbackgroundIdx = "0"; //背景图片id
    private int count = 0;//模板中已填写的条目数

    /**
     * Collects everything into one multipart form and posts it to saveDiaryDetail. Template
     * answers come from the adapter maps, and the save stops with a tip when there is neither free
     * text nor any filled answer. On code "200" the next screen depends on share, diaryType, mode
     * and isUpload; any other code, or an error, shows the server's message.
     */
    private void saveDiary(int type) {
        LogUtils.e("userSelImage--------------" + userSelImage.size());
        String content = mEtDiaryWirteMood.getText().toString();
        if (diaryMuBanAdapter != null) {
            map = diaryMuBanAdapter.getMapData();
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                    String key = stringStringEntry.getKey();
                    String value = stringStringEntry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        count++;
                    }
                    LogUtils.e("position-------" + key);
                    LogUtils.e("content1-------" + value);
                }
            }
        }
        // When both adapters exist, map ends up holding the writing adapter's answers because it
        // is read second, while count adds up filled answers from both.
        if (diaryMuBanShuXieAdapter != null) {
            map = diaryMuBanShuXieAdapter.getMapData();
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                    String key = stringStringEntry.getKey();
                    String value = stringStringEntry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        count++;
                    }
                    LogUtils.e("position-------" + key);
                    LogUtils.e("content1-------" + value);
                }
            }
        }
        LogUtils.e("count-----------" + count);
        LogUtils.e("内容-----------" + content);
        if (TextUtils.isEmpty(content) && count == 0) {
            toast(getResources().getString(R.string.diary_wirte_start_tips));
            return;
        }
        // For new entries (writeType 1 or 3), type 1 marks the diary incomplete "1" and any other
        // type gives "0".
        if (writeType == 1 || writeType == 3) {
            incomplete = type == 1 ? "1" : "0";
        }

        String diaryTagJson = eventTagList != null ? GsonUtils.beanToJson(eventTagList) : "";

        title = et_title_diary.getText().toString();
        showDialog("发布中...");


        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Free text and template answers can both be sent, each under the name content: the text
        // first, then the answer map as JSON.
        if (!TextUtils.isEmpty(content)) {
            builder.addFormDataPart("content", content);
        }
        if (count > 0) {
            LogUtils.e("大map-----------------------" + map);
            builder.addFormDataPart("content", GsonUtils.mapToJson(map));
        }

        if (!TextUtils.isEmpty(lastSavediaryId)) {
            builder.addFormDataPart("diaryId", lastSavediaryId);
        }
        // weatherCode stays empty unless setWeatherImage has filled it.
        builder.addFormDataPart("weather", weatherCode);//天气code
        builder.addFormDataPart("incomplete", incomplete);
        //根据心情强度调整心情id的末位

        LogUtils.e("feeling---------------" + feeling);
        // Rewrites the last character of feeling to the intensity band digit, using the same bands
        // as showMoodImage. The field itself changes, so the screen keeps the banded id after the
        // save.
        if (feelingNumber >= 0 && feelingNumber <= 25) {
            feeling = feeling.substring(0, feeling.length() - 1) + "0";
        } else if (feelingNumber > 25 && feelingNumber <= 50) {
            feeling = feeling.substring(0, feeling.length() - 1) + "1";
        } else if (feelingNumber > 50 && feelingNumber <= 75) {
            feeling = feeling.substring(0, feeling.length() - 1) + "2";
        } else if (feelingNumber > 75 && feelingNumber <= 100) {
            feeling = feeling.substring(0, feeling.length() - 1) + "3";
        }
        builder.addFormDataPart("feeling", feeling);
        LogUtils.e("feeling------------" + feeling);
        builder.addFormDataPart("incomplete", incomplete);
        // The intensity goes out as decimal text, for example "60".
        builder.addFormDataPart("feelingNumber", feelingNumber + "");
        builder.addFormDataPart("font", myFontName);
        builder.addFormDataPart("fontColor", myFontColor);
        builder.addFormDataPart("fontSize", myFontSize + "");
        LogUtils.e("templateId------------" + templateId);
        builder.addFormDataPart("templateId", templateId + "");
        builder.addFormDataPart("title", title + "");
        builder.addFormDataPart("backgroundIdx", mbackgroundIdx); //背景图片

        builder.addFormDataPart("isUpload", isUpload + "");
        builder.addFormDataPart("scheduelPlanId", scheduelPlanId + "");
        if (!TextUtils.isEmpty(diaryTagJson)) { //存在事件标签
            builder.addFormDataPart("eventTag", diaryTagJson);
        }
        // With no photos, every image slot is still sent, as empty text.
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
        }else{
            List<String> sendImage = new ArrayList<>(userSelImage);
            if (sendImage.size() < 9) {//不足九张
                // Pads a copy of userSelImage to exactly 9 entries, so every slot from coverImg to
                // image_9 is sent. Example: 3 photos give files for coverImg, image_2 and image_3,
                // and empty values for image_4 to image_9.
                int imgAdd = 9 - sendImage.size();
                for (int i = 0; i < imgAdd; i++) {
                    sendImage.add("");
                }
            }
            // Entry 0 is always sent as coverImg, and entry i from 1 up goes out as "image_" + (i
            // + 1). Each non-empty path is sent as its compressed file, or the original file until
            // compression has finished.
            for (int i = 0; i < sendImage.size(); i++) {
                if (i == 0) {
                    builder.addFormDataPart(
                            "coverImg", sendImage.get(i), RequestBody.create(MediaType.parse("image/png"), compressedFile(sendImage.get(i))));
                } else {
                    if (sendImage.get(i).equals("")){
                        builder.addFormDataPart("image_" + (i + 1),  "");
                    }else{
                        builder.addFormDataPart("image_" + (i + 1), sendImage.get(i), RequestBody.create(MediaType.parse("image/png"), compressedFile(sendImage.get(i))));
                    }
                }
            }
        }

        // Recording cases: with none, empty fields are sent. A stored recording (an address
        // containing "http") sends the address and the duration read at load. A local file is
        // attached, with sound_size from clickSound.
        if (TextUtils.isEmpty(mSoundPath)) {
            builder.addFormDataPart("soundRecording", "");
            builder.addFormDataPart("sound_size", "");
        } else if (mSoundPath.contains("http")) {
            // A server recording is sent back as its address, with the length read when it was
            // loaded.
            builder.addFormDataPart("soundRecording", mSoundPath);
            builder.addFormDataPart("sound_size", duration + "");
        } else {
            builder.addFormDataPart("soundRecording", mSoundPath, RequestBody.create(MediaType.parse("application/octet-stream"), new File(mSoundPath)));
            builder.addFormDataPart("sound_size", sound_size + "");
        }
        builder.addFormDataPart("is_anonymous", niming + "");
        // location is the name picked in the location list; it is empty when none was picked.
        builder.addFormDataPart("location", location);
        builder.addFormDataPart("video", upload_url);
        builder.addFormDataPart("video_cover", upload_url_img);
        // A null isGiveCoupon is sent as empty text.
        builder.addFormDataPart("isGiveCoupon", isGiveCoupon == null ? "" : isGiveCoupon);
        // mode and userPlanId are sent only in template mode.
        if (diaryType == 3) {

            builder.addFormDataPart("mode", mode);
            builder.addFormDataPart("userPlanId", !TextUtils.isEmpty(userPlanId) ? userPlanId + "" : "");
        }
        LogUtils.e("builder---------" + builder.toString());

        MultipartBody build = builder.build();
        AppNetApi.okUpload(URLConfig.HOST + "saveDiaryDetail/", build, new OkHttpCallBack<String>() {
            @Override
            public void onSuccess(String code, String msg) {
                // Success navigation. With share "1" the user goes to BetterCareActivity and the
                // home group and interaction refresh are flagged. With diaryType 1 the square is
                // marked for sync. Otherwise, mode "2" with isUpload "1" also goes to
                // BetterCareActivity, mode "2" without it refreshes the diary list, and any other
                // mode refreshes the list and opens DiaryHomeActivity. Every path sets
                // Constants.itemPos to 10 and finishes.
                if (code.equals("200")) {
                    if ("1".equals(isGiveCoupon)) {
                        ToastUtils.showShort("入场券领取成功");
                    }
                    LogUtils.e("发布成功");
                    hideDialog();
                    LogUtils.e("share-------------------" + share);
                    if (!TextUtils.isEmpty(share) && share.equals("1")) {
                        Constants.itemPos = 10;
                        startActivity(new Intent(DiaryWriteKeChengActivity.this, BetterCareActivity.class));
                        customViewModel.setHome_Group(1);
                        customViewModel.setGroup_type(1);
                        customViewModel.setRefresh_hudong(1);
                        finish();
                    } else if (diaryType == 1) {
                        customViewModel.SyncGuangChang("1");
                        Constants.itemPos = 10;

                        finish();
                    } else {
                        if (mode.equals("2")) {
                            if (isUpload.equals("1")) {

                                Constants.itemPos = 10;
                                startActivity(new Intent(DiaryWriteKeChengActivity.this, BetterCareActivity.class));
                                customViewModel.setHome_Group(1);
                                customViewModel.setGroup_type(1);
                                customViewModel.setRefresh_hudong(1);
                                finish();
                            } else {
                                customViewModel.setNotify_diary_list(); //更新日记列表
                                Constants.itemPos = 10;
                                finish();
                            }
                        } else {
                            customViewModel.setNotify_diary_list(); //更新日记列表
                            DiaryHomeActivity.start(getContext());
                            Constants.itemPos = 10;
                            finish();

                        }

                    }

                    // Runs after finish() on every success path, since finish only schedules the
                    // close.
                    customViewModel.setCircle(1);
                } else {
                    hideDialog();

                    // Posted to the UI thread so the toast shows whichever thread delivers the
                    // callback.
                    DiaryWriteKeChengActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DiaryWriteKeChengActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideDialog();

                LogUtils.e("上传失败，请重试---" + msg);
                DiaryWriteKeChengActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DiaryWriteKeChengActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void saveDiaryCBT(String id, String feeling) {
        // Sends the diary id to the CBT save call. A result with a question opens the matching
        // exercise screen with the current mood id and intensity and records the feeling; a
        // missing question stops here.
        SaveDiaryCBTParamBean.ParamA paramA = new SaveDiaryCBTParamBean.ParamA();
        paramA.diaryId = id;

        String userJson = GsonUtils.beanToJson(paramA);
        Timber.i("onResponse2 userJson" + id.toString());
        AppNetApi.saveDiaryCBT(userJson, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    SaveDiaryCBTBean bean = GsonUtils.jsonToBean(response, SaveDiaryCBTBean.class);
                    if (bean != null && bean.result) {
                        if (bean.question == null) return;
                        BaseCbtActivity.startByType(DiaryWriteKeChengActivity.this,
                                bean,
                                bean.question.questionType,
                                id,
                                false,
                                true,
                                mMoodLangId,
                                feelingNumber);
                        BaseCbtActivity.setCbtFeeling(feeling);
                    }
                }
            }
        });
    }

    private void saveSimpleCBT(String id, String feeling) {
        SaveDiaryCBTParamBean.ParamA paramA = new SaveDiaryCBTParamBean.ParamA();
        paramA.diaryId = id;

        String userJson = GsonUtils.beanToJson(paramA);
        Timber.i("onResponse2 userJson" + id.toString());
        // Same as saveDiaryCBT except for the call used, the false flag passed to startByType and
        // the extra event logged.
        AppNetApi.saveSimpleCBT(userJson, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    SaveDiaryCBTBean bean = GsonUtils.jsonToBean(response, SaveDiaryCBTBean.class);
                    if (bean != null && bean.result) {
                        if (bean.question == null) return;

                        BaseCbtActivity.startByType(DiaryWriteKeChengActivity.this,
                                bean,
                                bean.question.questionType,
                                id,
                                false,
                                false,
                                mMoodLangId,
                                feelingNumber);
                        BaseCbtActivity.setCbtFeeling(feeling);
                        PointEvent.diary_Cbt01show();
                    }
                }
            }
        });
    }

    /**
     * 引导dialog
     */
    private void showCbtGuideDialog(String type, String id, String msg, String feeling1) {
        String msg1 = getResources().getString(R.string.cbt_dialog_professional_ver);

        // Confirm starts the short CBT. Cancel with type "501" quits EmailManager and closes the
        // screen, while cancel with "502" starts the full CBT. Closing the dialog posts
        // SaveDiaryEvent(1) and closes the screen.
        new CustomMessageDialog3.Builder(DiaryWriteKeChengActivity.this)
                .setContentText(msg)
                .setCancleText(msg1)
                .setConfirmText(getString(R.string.cbt_dialog_basis_ver))
                .setShowCloseView(true)
                .setOnListener(new CustomMessageDialog3.OnListener() {
                    @Override
                    public void onConfirm() {
                        saveSimpleCBT(id, feeling1);
                        PointEvent.diary_Cbtguidepageshort();
                    }

                    @Override
                    public void onCancel(CharSequence one) {
                        if (TextUtils.equals(type, "501")) {
                            EmailManager.getInstance().quit();
                            DiaryWriteKeChengActivity.this.finish();
                        } else if (TextUtils.equals(type, "502")) {
                            saveDiaryCBT(id, feeling1);
                        }
                        PointEvent.diary_Cbtguidepagetrain();
                    }

                    @Override
                    public void onExit() {
                        EventBus.getDefault().post(new SaveDiaryEvent(1));
                        PointEvent.diary_Cbtguidepageout();
                        DiaryWriteKeChengActivity.this.finish();
                    }
                }).show();
    }

    @Override
    public void onSelectBackground(DiaryWriteFontColorBean bean) {
        // The index is stored as text and sent as backgroundIdx; "0" means a flat colour instead
        // of a picture.
        mbackgroundIdx = bean.backgroundIdx; //记录背景图id
        if (bean.backgroundIdx.equals("0")) {
            rl_base_view.setBackgroundColor(Color.parseColor("#f7f7f7"));
        } else {
            int resource = ImageUtils.getResource(this, "icon_dw_bg" + bean.backgroundIdx);
            rl_base_view.setBackgroundResource(resource);
        }
    }

    @Override
    public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 emj) {
        // Looks up the emoji drawable by name and inserts it as a "[desc]" token, so the saved
        // text keeps the token. An empty box gets a space first.
        int i = ImageUtils.getResource(this, "emj_" + emj.image);

        if (TextUtils.isEmpty(mEtDiaryWirteMood.getText().toString())) {
            //内容为空时先填入空格，再插入表情
            mEtDiaryWirteMood.setText(" ");
        }
        mEtDiaryWirteMood.insertDrawable("[" + emj.desc + "]", i);
    }

    @Override
    public void deleteEmj() {
        LogUtils.e("text---------------" + mEtDiaryWirteMood.getText().toString());
        int indexEnd = mEtDiaryWirteMood.getSelectionStart();//获取光标的位置
        // Nothing happens with the cursor at 0. Otherwise the text up to the cursor is checked for
        // a trailing emoji token, and if there is none, one character before the cursor is
        // removed, since text.length() equals indexEnd.
        if (indexEnd > 0) {
            String text = mEtDiaryWirteMood.getText().toString().substring(0, indexEnd);
            //判断是否有对应的表情符号
            int index2 = text.lastIndexOf("[");
            if (index2 != -1) {
                CharSequence subText = text.subSequence(index2, indexEnd);
                // Removes a whole "[desc]" token when the text from the last "[" to the cursor
                // ends with "]". Example: "hi[smile]" with the cursor at 9 deletes positions 2
                // to 9 and leaves "hi".
                if (subText.toString().endsWith("]")) {
                    mEtDiaryWirteMood.getEditableText().delete(index2, indexEnd);
                    return;
                }
            }
            mEtDiaryWirteMood.getEditableText().delete(text.length() - 1, indexEnd);
        }
    }


    @Override
    public void selectFontType(DiaryWriteFontColorBean fontBean) {
        // Each font choice is applied to the body box and stored for saveDiary.
        myFontName = fontBean.FortName;
        Typeface typeface = TextStringUtils.getAssets(this, fontBean.FortName);
        mEtDiaryWirteMood.setTypeface(typeface);
    }

    @Override
    public void selectFontColor(DiaryWriteFontColorBean colorBean) {
        myFontColor = colorBean.colorValue;
        mEtDiaryWirteMood.setTextColor(Color.parseColor(colorBean.colorValue));
    }

    @Override
    public void selectFontSize(float fontSize) {
        // Stored as the float's text, so 18f is sent as "18.0".
        myFontSize = fontSize + "";
        mEtDiaryWirteMood.setTextSize(fontSize);
    }

    @Override
    public void clickSound(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mLlSound.setVisibility(View.VISIBLE);
        mIvSoundDel.setVisibility(View.VISIBLE);
        int resource = R.drawable.diary_sound_hor_start_ic;
        mIvSoundState.setBackgroundResource(resource);

        mSoundPath = path;

        // Reads the length from the WAV file. -1 hides the seconds and the delete button.
        // Otherwise milliseconds become whole seconds (4500 gives 4), kept in sound_size for
        // saveDiary.
        long wavDuration = WavUtils.getWavDuration(path);
        if (wavDuration == -1) {
            mTvSoundSeconds.setVisibility(View.GONE);
            mIvSoundDel.setVisibility(View.GONE);
        } else {
            mTvSoundSeconds.setVisibility(View.VISIBLE);
            sound_size = (int) (wavDuration / 1000);
            mTvSoundSeconds.setText(sound_size + "S");
        }

        Timber.i(" DiaryWriteSoundRecordFragment clickSound " + path);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Timber.i(" onKeyBoard clickSound " + buttonView.getId());
        // The five tool buttons are kept as one group by hand. Checking one hides the mood area,
        // shows its panel and unchecks the other four. Those unchecks call back here with false,
        // which does nothing, so no loop follows.
        if (isChecked) {
            showMoodEventUI(false);
        }
        switch (buttonView.getId()) {
            case R.id.rb_bg: {
                if (isChecked) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence().hideSoftInputMethod(DiaryWriteKeChengActivity.this, mEtDiaryWirteMood);
                    DiaryWriteBackgroundFragment afragment = new DiaryWriteBackgroundFragment();
                    afragment.setOnBackgroundLister(this);
                    setFragment(afragment, R.id.fl_emj_content);
                    // Re-checking a button that is already checked fires no callback.
                    buttonView.setChecked(true);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;

            }
            case R.id.rb_keyboard:
                if (isChecked) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    // The keyboard button shows soft input instead of loading a fragment.
                    if (!KeyboardUtils.isSoftInputVisible(DiaryWriteKeChengActivity.this)) {
                        KeyboardUtils.showSoftInput(DiaryWriteKeChengActivity.this);
                    }
                    buttonView.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
                }
                break;

            case R.id.rb_xl: {
                if (isChecked) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence().hideSoftInputMethod(DiaryWriteKeChengActivity.this, mEtDiaryWirteMood);
                    DiaryWriteEmjFragment fragmentTo = new DiaryWriteEmjFragment();
                    fragmentTo.setEmjClickLister(this);
                    setFragment(fragmentTo, R.id.fl_emj_content);
                    buttonView.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;

            }

            case R.id.rb_yy: {
                if (isChecked) {
                    PointEvent.diary_soundrecordinguse();
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence().hideSoftInputMethod(DiaryWriteKeChengActivity.this, mEtDiaryWirteMood);

                    DiaryWriteSoundRecordFragment soundfragment = new DiaryWriteSoundRecordFragment();
                    soundfragment.setOnSoundPathLister(this);
                    setFragment(soundfragment, R.id.fl_emj_content);
                    buttonView.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;

            }
            case R.id.rb_zt: {
                if (isChecked) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence().hideSoftInputMethod(DiaryWriteKeChengActivity.this, mEtDiaryWirteMood);
                    DiaryWriteFontFragment fragment = new DiaryWriteFontFragment();
                    fragment.setOnFontLister(this);
                    setFragment(fragment, R.id.fl_emj_content);
                    buttonView.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_yy.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;


            }
        }
    }

    /**
     * Navigation bar height, computed as the real display height minus the app's display height,
     * read through reflection. Example: 2400 real and 2280 app pixels give 120. It becomes 0 on
     * the matching manufacturer when the full-screen setting is on, and on other devices when no
     * navigation bar is found. A reflection failure leaves 0 before those checks.
     */
    public int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isMIUI()) {
            if (isFullScreen(context)) {
                vh = 0;
            }
        } else {
            if (!hasDeviceNavigationBar(context)) {
                vh = 0;
            }
        }
        return vh;
    }

    private SoftKeyboardStateHelper softKeyboardStateHelper;


    public boolean  hasDeviceNavigationBar(Context context) {
        // From API 17, a bar is assumed whenever the real height differs from the app height.
        // Below that, a device with neither a permanent menu key nor a back key is assumed to have
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            int navigationHeight = realDisplaySize.y - displaySize.y;
            if (realDisplaySize.y == displaySize.y) {
                return false;
            } else {
                return true;
            }
        } else {
            boolean menu = ViewConfiguration.get((Activity) context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            if (!menu && !back) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isFullScreen(Context context) {
        // A missing setting reads as the default 0, so it counts as not full-screen.
        int i = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
        // true为全面屏
        return i != 0;
    }

    public boolean isMIUI() {
        // Compares Build.MANUFACTURER with one fixed name, ignoring case.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void getMuBan() {
        // Loads the template catalogue. The tab list and pager are built only on the first
        // response, since muBanSelectAdapter stays non-null afterwards. The default row is rebuilt
        // each time from the first category's members, and tapping one of its items loads that
        // template.
        AppNetApi.getMuBanModule(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    MuBanBean muBanBean = GsonUtils.jsonToBean(response, MuBanBean.class);
                    if (muBanBean.code == 200) {
                        if (muBanSelectAdapter == null) {
                            muBanSelectAdapter = new MuBanSelectAdapter(DiaryWriteKeChengActivity.this, muBanBean.getData());
                            LinearLayoutManager createLayoutManager = new LinearLayoutManager(DiaryWriteKeChengActivity.this);
                            createLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                            rcy_muban_select.setLayoutManager(createLayoutManager);
                            rcy_muban_select.setAdapter(muBanSelectAdapter);
                            muBanSelectAdapter.setMuBanOnClickListener(new MuBanSelectAdapter.MuBanOnClickListener() {
                                @Override
                                public void muBan(View view, int pos) {
                                    muBanSelectAdapter.selectItem(pos);

                                    // The pager moves only through tab taps, without animation.
                                    viewPager.setCurrentItem(pos, false);
                                    selectPost = pos;
                                }
                            });

                            if (fragments.size() <= 0) {
                                for (int i = 0; i < muBanBean.getData().size(); i++) {
                                    fragments.add(MuBanFragment.newInstance(muBanBean.getData().get(i), i));
                                }

                                honorItemFragmentAdapter = new MuBanFragmentAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
                                // Keeps every template page alive and turns off swiping.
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
                            // Restores the last tapped tab after building.
                            muBanSelectAdapter.selectItem(selectPost);
                            viewPager.setCurrentItem(selectPost, false);

                        }

                        defaultAdapter = new DefaultAdapter(DiaryWriteKeChengActivity.this, muBanBean.getData().get(0).member);
                        LinearLayoutManager createLayoutManager = new LinearLayoutManager(DiaryWriteKeChengActivity.this);
                        createLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        rcy_muban.setLayoutManager(createLayoutManager);
                        rcy_muban.setAdapter(defaultAdapter);
                        defaultAdapter.setMuBanOnClickListener(new DefaultAdapter.MuBanOnClickListener() {
                            @Override
                            public void muBan(View view, int pos) {
                                getShowData(muBanBean.getData().get(0).member.get(pos).id);
                            }
                        });
                    }
                }


            }
        });


    }

    /**
     * Shared by every download task started in showEditDiaryData. imgList collects cached file
     * paths, and imgTaskDone counts finished tasks whether they succeeded or not.
     */
    private List<String> imgList = new ArrayList<>();
    private int imgTaskDone = 0;


    public void getShowData(String id) {
        // templateId is set before the request, so it holds the id even if the load fails. On code
        // 200 the title is filled and locked, the body cleared and hidden, and the template fields
        // shown, reusing the course adapter when it exists.
        templateId=id;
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
                        et_title_diary.setText("" + writeBean.getData().title);
                        mEtDiaryWirteMood.setText("");
                        et_title_diary.setEnabled(false);
                        mEtDiaryWirteMood.setVisibility(View.GONE);
                        rcy_muban_edit.setVisibility(View.VISIBLE);
                        if (diaryMuBanAdapter == null) {

                            diaryMuBanAdapter = new DiaryMuBanKeChengAdapter(DiaryWriteKeChengActivity.this, writeBean.getData().content_json, "", "");
                            rcy_muban_edit.setAdapter(diaryMuBanAdapter);

                        } else {
                            diaryMuBanAdapter.setData(writeBean.getData().content_json);
                        }

                    }
                }


            }
        });


    }

    public class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {

        private final Context context;
        private List<String> beanImage;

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
                return null;
            }
        }

        @Override
        protected void onPostExecute(File result) {
            // onPostExecute runs on the main thread, so the shared counter and lists are only
            // touched there.
            imgTaskDone++;
            if (result != null) {
                String path = result.getPath();
                LogUtils.e("path-------------------------------" + path);
                imgList.add(path);
            }
            // imgList and imgTaskDone are shared by every download task in the batch. Only the task
            // that brings imgTaskDone up to beanImage.size() rebuilds the photo row. A null result
            // is counted but adds no path.
            if (beanImage.size() == imgTaskDone) {
                // Both branches take off the add tile, append the downloaded paths to images and
                // userSelImage, start compressing them and add the tile back. With two or more
                // paths, the tile returns only while the row is under nine entries. With no
                // successful download, only the tile is restored.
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

    Map<String, String> map;

    private File compressedFile(String path) {
        // Returns the compressed file once luban has finished for this path, otherwise the
        // original file.
        File file = compressedFiles.get(path);
        return file != null ? file : new File(path);
    }

    /**
     * Compresses one image and records the result for saveDiary to upload.
     */
    public void luban(String imgsList) {
        // ignoreBy(100) leaves files under 100 KB uncompressed, and the filter skips empty paths
        // and GIFs.
        Luban.with(this).load(imgsList)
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

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后保存压缩后的图片文件
                        LogUtils.e("file-------------" + file);
                        // The file is kept under its source path. A failed compression keeps
                        // nothing, so saveDiary sends the original file.
                        compressedFiles.put(imgsList, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Empty for free text; sent as templateId.
     */
    String templateId = "";
    /**
     * Compressed files keyed by source path; luban fills the map and compressedFile reads it.
     */
    private Map<String, File> compressedFiles = new HashMap<>();

    private List<String> images = new ArrayList<>();
    private List<String> userSelImage = new ArrayList<>();// 用户把选择的图片保存一份 提交的时候上传
    /**
     * Length of the local recording in seconds, set by clickSound.
     */
    private int sound_size = 0;
    public int xPos = 10;//选择情绪的点

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location list's reply counts: request 2003 with result code 20031. An empty
        // name clears the location and restores the default look; otherwise the name is shown
        // highlighted and sent as location.
        if (requestCode == 2003 && resultCode == 20031) {
            String name = data.getStringExtra("name");
            if (TextUtils.isEmpty(name)) {
                tv_current_address.setText("所在位置");
                tv_current_address.setTextColor(Color.parseColor("#333333"));
                img_loc.setImageResource(R.drawable.icon_location_default);
                location = "";
            } else {
                tv_current_address.setText("" + name);
                tv_current_address.setTextColor(Color.parseColor("#31C5CA"));
                img_loc.setImageResource(R.drawable.icon_location_);
                location = "" + name;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to exitEdit, so pressing it asks before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitEdit() {

        // Choice 1 clears the title and body and closes without saving; choice 2 only dismisses.
        confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("退出后编辑将不会保留");
        confirmGuanZhuDialogFragment.show(getSupportFragmentManager(), "bianji");
        confirmGuanZhuDialogFragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
            @Override
            public void guanZhu(int pos) {
                if (pos == 1) {
                    confirmGuanZhuDialogFragment.dismiss();
                    et_title_diary.setText("");
                    mEtDiaryWirteMood.setText("");
                    Constants.itemPos = 10;
                    finish();
                } else if (pos == 2) {
                    confirmGuanZhuDialogFragment.dismiss();
                }
            }
        });
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params carry margins are changed; other views are left alone.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
