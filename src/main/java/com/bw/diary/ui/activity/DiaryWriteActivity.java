/*
 * Drives a single screen for writing a new diary entry or editing a saved one, and saves the
 * result to the server as one multipart form. The start() overloads pack the entry point into
 * intent extras. onCreate reads them and either fetches a saved diary by id, which
 * showEditDiaryData spreads over the fields and views, or lays the screen out for the sync type.
 * onCreate dereferences views such as layout_guangchang that are only looked up in initView, so it
 * relies on super.onCreate having run initView first. The photo strip keeps three lists that must
 * stay aligned by index: images (shown, with a trailing blank "add" slot), userSelImage (chosen
 * paths) and imgFile (files sent). Saving goes through saveWithVideo, which uploads any video and
 * its cover first, and then saveDiary, which builds and posts the form.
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
import android.os.Handler;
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
import com.bw.diary.dialog.WriteVisibleFragment;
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
import com.bw.diary.square.LookImageBigActivity;
import com.bw.diary.ui.adapter.DefaultAdapter;
import com.bw.diary.ui.adapter.DiaryMuBanAdapter;
import com.bw.diary.ui.adapter.DiaryMuBanShuXieAdapter;
import com.bw.diary.ui.adapter.MuBanSelectAdapter;
import com.bw.diary.ui.adapter.PhotoAdapter;
import com.bw.diary.ui.dialog.CustomMessageDialog1;
import com.bw.diary.ui.dialog.CustomMessageDialog3;
import com.bw.diary.ui.dialog.MuBanZfDialog;
import com.bw.diary.ui.dialog.WriteMubanDialog;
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
import com.bw.diary.utils.SoftInputUtils;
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
import java.util.Collections;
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
 * Besides being the activity, it is the listener for the five bottom radio buttons and for the
 * background, emoji, font and sound fragments that onCheckedChanged places in fl_emj_content.
 * Their callbacks write into the style and sound fields that saveDiary later sends.
 */
public class DiaryWriteActivity extends AppActivity implements CompoundButton.OnCheckedChangeListener, DiaryWriteEmjFragment.OnClickEmjLister, DiaryWriteFontFragment.OnFontTypeLister, DiaryWriteBackgroundFragment.onBackGroundClickLister, DiaryWriteSoundRecordFragment.OnSoundPathLister {

    /**
     * Shows the members of the first template group in the collapsed template strip. getMuBan
     * rebuilds it on every successful template-list response.
     */
    private DefaultAdapter defaultAdapter;
    /**
     * Edits the answers of a server template, created by showEditDiaryData or by getShowData;
     * saveDiary reads its answer map.
     */
    private DiaryMuBanAdapter diaryMuBanAdapter;
    /**
     * Only created for a practice entry (sync type 3) that arrived with a practice template.
     * saveDiary reads its answer map after diaryMuBanAdapter's, so when both exist the later map
     * is the one kept in map.
     */
    private DiaryMuBanShuXieAdapter diaryMuBanShuXieAdapter;
    /**
     * The value "1" makes a successful save show the coupon toast. When it is not null, saveDiary
     * also sends it as the isGiveCoupon form field.
     */
    public String isGiveCoupon;

    /**
     * These static keys name the intent extras written by the start() overloads and read back in
     * onCreate and initView; a key changed on one side must be changed on the other.
     */
    public static String DIARY_TYPE = "DIARY_TYPE";
    public static String DIARY_DETAILS = "DIARY_DETAILS";
    public static String DIARY_ID = "DIARY_ID";
    public static String DIARY_SYNC_TYPE = "DIARY_SYNC_TYPE";
    public static String DIARY_TITLE_NAME = "DIARY_TITLE_NAME";
    public static String DIARY_ISGIVECOUPON = "DIARY_ISGIVECOUPON";
    public static String DIARY_SHARE = "DIARY_SHARE";
    public static String DIARY_PIC_URL = "DIARY_PIC_URL";
    public static String DIARY_LIANXI_MUBAN = "DIARY_LIANXI_MUBAN";
    public static String DIARY_TEMPLATE_ID = "DIARY_TEMPLATE_ID";


    /**
     * Object key for the video upload, built once when the activity instance is created from the
     * current time in milliseconds and the user's mobile number.
     */
    public String oss_url = "media/video/" + System.currentTimeMillis() + UserHelper.getUserMobile(App.getContext()) + ".mp4";
    /**
     * Object key for the video cover upload, built the same way but evaluated separately, with a
     * ".jpg" ending.
     */
    public String oss_url_img = "media/video/" + System.currentTimeMillis() + UserHelper.getUserMobile(App.getContext()) + ".jpg";
    /**
     * Local path of the chosen video. The empty string means "no new video", which saveWithVideo
     * uses to skip both uploads.
     */
    public String video_url = "";
    /**
     * Server addresses of the video and of its cover. They come either from the uploads or, when
     * editing, from the loaded diary, and are always sent, even when empty.
     */
    public String upload_url = "";
    public String upload_url_img = "";
    /**
     * Completion flags for the two parallel uploads in saveWithVideo. Each is set by its own
     * upload callback, and both are reset before saveDiary runs.
     */
    public boolean shipin = false;
    public boolean tupian = false;
    /**
     * First frame of the chosen video. saveWithVideo uploads it as the cover image.
     */
    private Bitmap bitmap_img;
    /**
     * The value "1" means the screen was entered by sharing: the shared picture pre-fills the
     * photo strip, and a successful save returns to BetterCareActivity.
     */
    public String share = "";

    public String pic_url = "";

    /**
     * Practice-plan id as a string, taken from dataDTO in initView. It is only sent when the sync
     * type is 3.
     */
    public String userPlanId;

    /**
     * Practice template passed in through DIARY_LIANXI_MUBAN. When it is not null, it supplies the
     * title, the templateId and (for type 3) the fixed template form.
     */
    private StartPlanItemBean.DataDTO dataDTO;

    /**
     * Sent as the mode field for type-3 entries. After a successful save, "2" combined with
     * isUpload decides where the user is taken.
     */
    public String mode = "2";
    //列表选择模板布局
    private RelativeLayout layout_muban_list;
    //无
    private RelativeLayout layout_null;
    //多个模板
    private RecyclerView rcy_muban;
    //已经选择好的模板，列表
    private RecyclerView rcy_muban_select;
    //展开模板布局
    private RelativeLayout layout_open;
    //模板对应的界面viewpager
    private ViewPager2 viewPager;
    /**
     * Created together with the activity and reused for every playback of the recording; it is
     * released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private RelativeLayout layout_muban;
    private CountDownTimer countDownTimer;
    /**
     * One MuBanFragment per template group, in server order. It is filled only once, so the
     * positions of the ViewPager2 pages match those of the select list.
     */
    public List<MuBanFragment> fragments = new ArrayList<>();
    private MuBanFragmentAdapter honorItemFragmentAdapter;
    private MuBanSelectAdapter muBanSelectAdapter;
    /**
     * "1" posts the entry to the public area and "0" keeps it private. The toggle, the detail
     * loader and the sync type all switch the complete button's label along with it.
     */
    private String isUpload = "0";
    //公开区，是否上传
    private LinearLayout layout_guangchang;
    private ImageView img_guangchang;
    //默认选择的第几个模板
    private int selectPost = 0;
    //标题
    private MyAppCompatEditText et_title_diary;
    //WriteMubanDialog组合
    private WriteMubanDialog.Builder writeMubanDialog;
    //MuBanZfDialog组合
    private MuBanZfDialog.Builder muBanZfDialog;
    /**
     * Details of the template chosen last. When its data.isGot is "0", saveDiary opens the
     * purchase dialogs instead of saving; layout_null sets it back to null.
     */
    private WriteBean writeBean;
    private String title = "";
    private List<Integer> imgs = new ArrayList<>();
    private List<String> wenzi = new ArrayList<>();
    /**
     * The storage and camera permissions, checked together to decide whether the permission tip
     * banner is shown before asking.
     */
    private String[] mess = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The location permissions checked before LocationListActivity is opened. The request itself
     * lists the same three.
     */
    private String[] loction_quanxian = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Sent as is_anonymous; only its icon changes, because both states set the same label text.
     */
    private int niming = 0;//1 匿名发布
    private ImageView img_delete_photo;
    ImageView img_first;
    public String location = "";
    /**
     * Heights measured once, by the global layout listener at the end of initView.
     */
    public int layout_loc_height = 0;
    public int layout_muban_height = 0;
    /**
     * The root layout, whose background follows the background index chosen or loaded.
     */
    private MyRelativeLayout rl_base_view;
    private RelativeLayout rl_botton_all_view;

    /**
     * A mutually exclusive group handled by onCheckedChanged: background, emoji, font, sound and
     * keyboard panels.
     */
    private RadioButton rb_bg, rb_xl, rb_zt, rb_yy, rb_keyboard;
    /**
     * The panel that hosts fl_emj_content. Its visibility tells the keyboard callbacks whether a
     * panel, rather than the keyboard, is taking the bottom space.
     */
    private View ll_emj_view;
    /**
     * 标题、模板
     */
    private String titleName = "";

    /**
     * 问卷ID
     */
    private String questionnaireId = "";

    /**
     * Name of the option picked in WriteMubanDialog, compared in the payment callback to decide
     * whether the VIP level is set.
     */
    private String choiceName = "";

    //可见范围
    private String visible_msg = "0";

    /**
     * "1" is the publishing layout (anonymous and location row shown) and "0" is the private
     * layout. It is sent as the source field and rechecked whenever the bottom rows are shown
     * again.
     */
    private String source = "";

    /**
     * Id of the diary to load. A DIARY_DETAILS object overrides the DIARY_ID extra.
     */
    private String mDiaryId;

    private RelativeLayout layout_tips, layout_tips_location;
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

    /**
     * A whole diary passed by the first start() overload; only its diaryId is used.
     */
    DiaryListBean.DiarysDTO diarysDTO;
    Bitmap frame;
    /**
     * Template answers read in saveDiary and sent as JSON under the content field when at least
     * one answer is non-empty.
     */
    Map<String, String> map;
    /**
     * Template id sent with every save. It is set by getShowData, by the practice template or by a
     * loaded diary, and cleared by layout_null.
     */
    private String templateId = "";
    /**
     * Weather code from setWeatherImage, sent as the weather field; it stays empty until a weather
     * callback sets it.
     */
    private String weatherCode = "";
    private RelativeLayout layout_location;
    private AppCompatImageView mIvwirteAddImage;
    private AppCompatImageView mIvwirteDelImage;
    private AppCompatTextView tv_diary_wirte_complete;
    private AppCompatTextView mTvDiaryWriteDate;
    private AppCompatImageView mIvDiaryWriteWeather;
    private ImageView mRlDiaryWirteMood;
    private GifImageView mIvDiaryWirteMood;
    private AppCompatTextView mTvDiaryWirteMood;
    private ProgressBar mProgressBar;
    private TextView number_tv;
    private MyAppCompatEditText mEtDiaryWirteMood;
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
    private ImageView mIvYyVip;
    private RelativeLayout mLlPicMood;
    private RelativeLayout rl_diary_wirte_add_image;
    private LinearLayoutCompat mLlEvent;
    private View mLineTop;
    private View mLineBottom;
    private RecyclerView rcy_photo;

    /**
     * Opens the screen for a diary object the caller already holds. FLAG_ACTIVITY_NEW_TASK is
     * added only when the context is not an Activity, as Android requires when an activity is
     * started from another kind of context.
     */
    public static void start(Context context, DiaryListBean.DiarysDTO diarysDTO, int writeType) {
        Intent intent = new Intent(context, DiaryWriteActivity.class);
        intent.putExtra(DIARY_DETAILS, (Serializable) diarysDTO);
        intent.putExtra(DIARY_TYPE, writeType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen by diary id (empty for a new entry) and carries the sync type, title,
     * coupon and share flags, the shared picture and an optional practice template.
     */
    public static void start(Context context, String diaryId, int writeType, int type, String title, String isGiveCoupon, String share, String pic_url, StartPlanItemBean.DataDTO dataDTO) {
        Intent intent = new Intent(context, DiaryWriteActivity.class);
        intent.putExtra(DIARY_ID, diaryId);//日记ID
        intent.putExtra(DIARY_TYPE, writeType);//日记类型
        intent.putExtra(DIARY_SYNC_TYPE, type);//同步类型日记还是非同步类型日记
        intent.putExtra(DIARY_TITLE_NAME, title);//标题名称，是否已存在名称
        intent.putExtra(DIARY_ISGIVECOUPON, isGiveCoupon);//1 要赠送优惠券
        intent.putExtra(DIARY_SHARE, share);//1 表示分享进入
        intent.putExtra(DIARY_PIC_URL, pic_url);//只有分享进来才有
        intent.putExtra(DIARY_LIANXI_MUBAN, dataDTO);//练习页模板,不为空说明练习页面跳转过来的
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same extras as the overload above plus DIARY_TEMPLATE_ID, which onCreate reads as the
     * questionnaire id only when the sync type is 4.
     */
    public static void start(Context context, String diaryId, int writeType, int type, String title, String isGiveCoupon, String share, String pic_url, StartPlanItemBean.DataDTO dataDTO,String templateId) {
        Intent intent = new Intent(context, DiaryWriteActivity.class);
        intent.putExtra(DIARY_ID, diaryId);//日记ID
        intent.putExtra(DIARY_TYPE, writeType);//日记类型
        intent.putExtra(DIARY_SYNC_TYPE, type);//同步类型日记还是非同步类型日记
        intent.putExtra(DIARY_TITLE_NAME, title);//标题名称，是否已存在名称
        intent.putExtra(DIARY_ISGIVECOUPON, isGiveCoupon);//1 要赠送优惠券
        intent.putExtra(DIARY_SHARE, share);//1 表示分享进入
        intent.putExtra(DIARY_PIC_URL, pic_url);//只有分享进来才有
        intent.putExtra(DIARY_LIANXI_MUBAN, dataDTO);//练习页模板,不为空说明练习页面跳转过来的
        intent.putExtra(DIARY_TEMPLATE_ID, templateId);//问卷ID
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * The layout inflated by the base class; initView looks its views up by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.diary_wirte_activity;
    }

    /**
     * Defaults to DIARY_WRITE_TYPE_ADD (1) when the extra is absent. DIARY_WRITE_TYPE_EDIT (2)
     * lets a loaded diary's incomplete flag be kept.
     */
    int writeType;


    /**
     * Chooses between loading a saved diary and setting up a new one. Loading is asynchronous, so
     * the fields keep their defaults until showEditDiaryData runs in the response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        writeType = getIntent().getIntExtra(DIARY_TYPE, DIARY_WRITE_TYPE_ADD);
        mDiaryId = getIntent().getStringExtra(DIARY_ID);
        // A diary handed over whole, as its details screen does, is loaded by its id.
        diarysDTO = (DiaryListBean.DiarysDTO) getIntent().getSerializableExtra(DIARY_DETAILS);
        if (diarysDTO != null) {
            mDiaryId = diarysDTO.diaryId;
        }
        // Sync types 1 and 4 give the publishing layout, 3 the practice layout, and any other
        // value the private layout. A loaded diary's mode can later turn it into 3 or 4.
        diaryType = getIntent().getIntExtra(DIARY_SYNC_TYPE, 0);
        if (diaryType == 4) {
            questionnaireId = getIntent().getStringExtra(DIARY_TEMPLATE_ID);
            LogUtils.e("questionnaireId------------------" + questionnaireId);
        }
        // With an id, the details request shows a progress dialog. The response is applied only if
        // it contains "result" and parses with result true; a failure just hides the dialog and
        // leaves the defaults on screen.
        if (!TextUtils.isEmpty(mDiaryId)) {
            showDialog("");
            //获取日记详情
            AppNetApi.getDiaryDetail(mDiaryId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    Timber.i("onResponse2" + response.toString());
                    DiaryDetailsNewBean diaryDetailsNewBean;
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        diaryDetailsNewBean = GsonUtils.jsonToBean(response, DiaryDetailsNewBean.class);
                        if (diaryDetailsNewBean != null && diaryDetailsNewBean.result) {
                            DiaryListNewBean.DiarysDTO diaryDetails = diaryDetailsNewBean.diarys;
                            showEditDiaryData(diaryDetails);
                        }
                    }
                }
            });
        } else {
            // 如果没有设置心情，显示手动选择的弹框
            if (!isSelMood && writeType == DIARY_WRITE_TYPE_ADD) {
                Timber.e("test_dialog");
                // isSelMood starts out false, so every new entry opens the mood picker at once, at
                // the default horizontal position 10.
                selMood(xPos);
            } else {
                Timber.e("test_dialog 2  isSelMood " + isSelMood);
                Timber.e("test_dialog 2  writeType " + writeType);
            }
            // Types 1 and 4 hide the public-area toggle, force isUpload to "1" and label the
            // button "发布". Type 3 hides the template strip. Every other type keeps the toggle and
            // the "保存" label.
            if (diaryType == 1 || diaryType == 4) {
                layout_guangchang.setVisibility(View.GONE);
                layout_niming.setVisibility(View.VISIBLE);
                layout_loc_nm.setVisibility(View.VISIBLE);
                isUpload = "1";

                layout_muban.setVisibility(View.VISIBLE);
                tv_diary_wirte_complete.setText("发布");
                source = "1";
            } else if (diaryType == 3) {
                layout_guangchang.setVisibility(View.VISIBLE);
                layout_niming.setVisibility(View.GONE);
                layout_loc_nm.setVisibility(View.GONE);
                isUpload = "0";

                layout_muban.setVisibility(View.GONE);
                tv_diary_wirte_complete.setText("保存");
                source = "0";
            } else {
                layout_guangchang.setVisibility(View.VISIBLE);
                layout_niming.setVisibility(View.GONE);
                layout_loc_nm.setVisibility(View.GONE);
                isUpload = "0";

                layout_muban.setVisibility(View.VISIBLE);
                tv_diary_wirte_complete.setText("保存");
                source = "0";
            }
            // photoAdapter is created in initView, which has therefore already run by this point.
            if (diaryType == 4) {
                photoAdapter.setHidden(diaryType);
            }
            //练习页传过来的有标题用标题
            if (!TextUtils.isEmpty(titleName)) {
                // titleName comes from DIARY_TITLE_NAME and takes priority. Otherwise a practice
                // template provides both the title and the templateId (its key, or "" when the key
                // is empty).
                et_title_diary.setText("" + titleName);
            } else {
                if (dataDTO != null) {
                    et_title_diary.setText(TextUtils.isEmpty(dataDTO.title) ? "" : dataDTO.title);
                    templateId= !TextUtils.isEmpty(dataDTO .getKey()) ? dataDTO.getKey() : "";

                }else {
                    et_title_diary.setText("" );
                }
            }
            //练习页，带有模板信息的
            if (diaryType == 3) {
                // For a practice entry that has a template, the free-text box is replaced by the
                // template form at 330dp and the title is locked. Without a template, none of
                // these views are changed.
                if (dataDTO != null) {
                    mEtDiaryWirteMood.setVisibility(View.GONE);
                    rcy_muban_edit.setVisibility(View.VISIBLE);
                    params = rcy_muban_edit.getLayoutParams();
                    params.height = DensityUtils.dp2px(this, 330);
                    rcy_muban_edit.setLayoutParams(params);

                    diaryMuBanShuXieAdapter = new DiaryMuBanShuXieAdapter(this, dataDTO.content_json,dataDTO.subTitle,dataDTO.introduce);
                    rcy_muban_edit.setAdapter(diaryMuBanShuXieAdapter);

                    et_title_diary.setEnabled(false);
                }
            } else {
                // For every other type, the free-text box stays and the template list is reset to
                // 270dp.
                mEtDiaryWirteMood.setVisibility(View.VISIBLE);
                rcy_muban_edit.setVisibility(View.GONE);
                params = rcy_muban_edit.getLayoutParams();
                params.height = DensityUtils.dp2px(this, 270);
                rcy_muban_edit.setLayoutParams(params);
            }
        }

    }

    /**
     * Row that holds the location picker and the anonymous toggle. It is visible only when source
     * is "1".
     */
    private LinearLayout layout_loc_nm;
    private TextView tv_current_address;
    private ImageView img_loc;
    private TextView tv_niming;
    private ImageView img_niming;

    private RelativeLayout layout_niming;

    private ImageView img_visible;
    private TextView tv_visible;

    private RelativeLayout layout_visible;
    /**
     * Video player view; deleting the video hides it.
     */
    private JzvdStd jzVideoPlayerStandard;
    private LinearLayout layout_et;

    /**
     * Runs before onCreate's own body, because the extras read here (titleName, dataDTO, share,
     * pic_url) are used there. It finds the views, wires their listeners, seeds the photo strip
     * and starts the timer.
     */
    @Override
    protected void initView() {
        if (getIntent() != null) {
            titleName = getIntent().getStringExtra(DIARY_TITLE_NAME);
            isGiveCoupon = getIntent().getStringExtra(DIARY_ISGIVECOUPON);
            share = getIntent().getStringExtra(DIARY_SHARE);
            pic_url = getIntent().getStringExtra(DIARY_PIC_URL);
            dataDTO = (StartPlanItemBean.DataDTO) getIntent().getSerializableExtra(DIARY_LIANXI_MUBAN);

        }

        // The "" prefix turns the plan id into a String whatever type getUserPlanId returns.
        if (dataDTO != null) {
            userPlanId = "" + dataDTO.getUserPlanId();
        }
        // Tracking event for opening the writing page, sent on every creation.
        PointEvent.page_练习页写日记();
        //全屏
        View decorView = getWindow().getDecorView();
        // Lays the content out behind the status bar and asks for dark status-bar icons.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //点击
        setOnClickListener(R.id.rl_diary_wirte_back, R.id.tv_diary_wirte_complete, R.id.ll_diary_wirte_add_image_mood, R.id.iv_diary_wirte_add_image, R.id.tv_diary_wirte_event_sel, R.id.tv_diary_wirte_event_one, R.id.tv_diary_wirte_event_two, R.id.tv_diary_wirte_event_three, R.id.iv_diary_wirte_del_image, R.id.tv_diary_wirte_loc, R.id.iv_diary_sound_del, R.id.ll_diary_sound, R.id.layout_niming, R.id.layout_location, R.id.layout_visible);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ly_botton_button);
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
        mIvYyVip = (ImageView) findViewById(R.id.iv_yy_vip);
        mLlPicMood = (RelativeLayout) findViewById(R.id.ll_diary_wirte_add_image_mood);
        rl_diary_wirte_add_image = (RelativeLayout) findViewById(R.id.rl_diary_wirte_add_image);
        mLlEvent = (LinearLayoutCompat) findViewById(R.id.ll_layout_event_sel);
        mLineTop = findViewById(R.id.ll_layout_event_sel_line_top);
        mLineBottom = findViewById(R.id.ll_layout_event_sel_line_bottom);
        fl_emj_content = (FrameLayout) findViewById(R.id.fl_emj_content);

        rl_botton_all_view = (RelativeLayout) findViewById(R.id.rl_botton_all_view);

        layout_tips = (RelativeLayout) findViewById(R.id.layout_tips);

        rcy_muban_edit = (RecyclerView) findViewById(R.id.rcy_muban_edit);
        rcy_muban_edit.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));

        tv_visible = (TextView) findViewById(R.id.tv_visible);
        img_visible = (ImageView) findViewById(R.id.img_visible);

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

        // All five radio buttons share one listener, onCheckedChanged, which keeps at most one of
        // them checked.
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
        tv_current_address = (TextView) findViewById(R.id.tv_current_address);
        img_loc = (ImageView) findViewById(R.id.img_loc);
        img_delete_photo = (ImageView) findViewById(R.id.img_delete_photo);
        // Removing the video clears the local path, both server addresses and both upload flags,
        // so saveWithVideo then takes its no-video path and saveDiary sends empty video fields.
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
        layout_tips_location = (RelativeLayout) findViewById(R.id.layout_tips_location);
        ll_emj_view = findViewById(R.id.ll_emj_view);

        // Applies the default mood "1000020671" at intensity 50. That intensity falls in the
        // 26..50 band, so the last digit becomes "1" and the id is unchanged.
        showMoodImage(feeling);
        // The typeface is loaded from assets by the font name field, "PingFangSC-Regular" unless a
        // loaded diary or the font panel changes it.
        Typeface typefaceType = TextStringUtils.getAssets(DiaryWriteActivity.this, myFontName);
        mEtDiaryWirteMood.setTypeface(typefaceType);
        mEtDiaryWirteMood.setTextColor(Color.parseColor(myFontColor));
        //输入框字数监听
        mEtDiaryWirteMood.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The counter counts characters, so an inserted emoji token such as "[smile]" counts
            // as 7 and "ab" shows "共2字".
            @Override
            public void afterTextChanged(Editable s) {
                String content = mEtDiaryWirteMood.getText().toString();
                if (content.length() == 0) {
                    mTvDiaryWirteNum.setText("共0字");
                    return;
                }
                mTvDiaryWirteNum.setText("共" + content.length() + "字");
            }
        });

        //开启定时器
        if (timer == null) {
            // The timer exists only once; saveWithVideo and onDestroy cancel it.
            timerSaveDiary();
        }

        // 监听键盘显示隐藏
        SystemUiControll.getInstence().setAutoMoveView(layout);
        // The keyboard callbacks run in the order AnimStart, HeightChange, AnimEnd, with
        // keyBoadHeight carrying the height from one to the next.
        SystemUiControll.getInstence().setKeyBoardListener(new KeyboardListener() {
            @Override
            public void onKeyBoardAnimStart() { // 动画执行之前（可有效防止键盘抖动）
                Timber.i("onKeyBoardonKeyBoard AnimStart h " + keyBoadHeight);
                // 点击功能键触发的键盘隐藏，键盘高度为0
                if (keyBoadHeight == 0 && ll_emj_view.getVisibility() == View.VISIBLE) {
                    // A keyboard closed by tapping a panel button reports height 0 while the panel
                    // is up. The panel and all panel buttons except the keyboard button are then
                    // cleared.
                    ll_emj_view.setVisibility(View.GONE);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
                }
            }

            @Override
            public void onKeyBoardHeightChange(int i) { // 键盘高度
                // The latest height; 0 means the keyboard is closed.
                keyBoadHeight = i;

                Timber.i("onKeyBoard" + i);
            }

            @Override
            public void onKeyBoardAnimEnd() { // 在这里移动View，防止抖动
                Timber.i("onKeyBoard onKeyBoardAnimEnd h " + keyBoadHeight);
                LogUtils.e("onKeyBoardAnimEndonKeyBoardAnimEndonKeyBoardAnimEndonKeyBoardAnimEndonKeyBoardAnimEnd");
                // On close the mood and photo rows come back only when no panel holds the space,
                // and the keyboard button is unchecked. On open the rows are hidden and the soft
                // input is shown.
                if (keyBoadHeight == 0) { // 此时为关闭键盘
                    if (ll_emj_view.getVisibility() == View.GONE) {
                        showMoodEventUI(true);
                        rb_keyboard.setChecked(false);
                    }
                } else { // 此时为打开键盘
                    showMoodEventUI(false);
                    KeyboardUtils.showSoftInput(DiaryWriteActivity.this);
                }
            }
        });

        if (UserHelper.isVip(this)) {
            mIvYyVip.setVisibility(View.GONE);
        } else {
            mIvYyVip.setVisibility(View.GONE);
        }

        // Expands the template selector: the default strip and location row hide, and the full
        // select list with its pages shows.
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

        //公开区
        layout_guangchang.setOnClickListener(view -> {
            // Flips between publishing ("1", label "发布") and private saving ("0", label "保存"),
            // together with the icon.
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

        // "No template" resets the template state: title and text are cleared, templateId is
        // cleared, and writeBean is set to null so the purchase check is skipped. The answers map
        // and the answer count are cleared too, and the title is unlocked.
        layout_null.setOnClickListener(view -> {
            et_title_diary.setText("");
            mEtDiaryWirteMood.setText("");
            templateId = "";
            writeBean = null;
            et_title_diary.setEnabled(true);
            // Only the general template adapter is cleared; a practice template's adapter keeps
            // its answers.
            if (diaryMuBanAdapter != null) {
                diaryMuBanAdapter.setMapClear();
            }
            mEtDiaryWirteMood.setVisibility(View.VISIBLE);
            rcy_muban_edit.setVisibility(View.GONE);

            if (source.equals("0")) {
                layout_loc_nm.setVisibility(View.GONE);
            } else {
                layout_loc_nm.setVisibility(View.VISIBLE);
            }

            layout_open.setVisibility(View.VISIBLE);
            rcy_muban.setVisibility(View.VISIBLE);
            rcy_muban_select.setVisibility(View.GONE);
            layout_muban_list.setVisibility(View.GONE);
            // Resets the counter that saveDiary adds non-empty answers to.
            count = 0;
        });

        // A template id published through the shared view model (for example from a template page)
        // is loaded exactly like a tap on the strip.
        customViewModel.muBanData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                getShowData(o.toString());
            }
        });

        //照片
        rcy_photo = (RecyclerView) findViewById(R.id.rcy_photo);
        // Entering by share with a picture pre-fills it as the first image, before the blank add
        // slot. Otherwise the list starts with just the blank add slot.
        if ("1".equals(share)) {
            //分享来写日记，图片
            if (!TextUtils.isEmpty(pic_url)) {
                // luban appends the file to imgFile at the same index the path gets in
                // userSelImage, here 0, which keeps the lists aligned from the start.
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

        // The adapter receives the shared-picture flag and URL together with the images list
        // itself, so later changes to images appear after notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, images, share, pic_url);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcy_photo.setLayoutManager(linearLayoutManager);
        rcy_photo.setAdapter(photoAdapter);
        //照片删除
        photoAdapter.setPhotoDeleteOnClickListener(new PhotoAdapter.PhotoDeleteOnClickListener() {
            @Override
            public void photoDelete(int pos) {
                // A confirmation dialog. Choice 1 removes position pos from all three lists, which
                // works because index pos names the same photo in each; the blank slot is always
                // the last entry of images.
                PhotoDeleteFragment photoDeleteFragment = PhotoDeleteFragment.newInstance();
                photoDeleteFragment.show(getSupportFragmentManager(), "photo_del");
                photoDeleteFragment.setPhotoDeleteListener(new PhotoDeleteFragment.PhotoDeleteListener() {
                    @Override
                    public void delete(int del) {
                        if (del == 1) {
                            // Example: images [a,b,""], userSelImage [a,b], delete 0 gives
                            // userSelImage [b] and imgFile [fb], then images [b,""]. The blank is
                            // removed and appended again, giving [b,""].
                            userSelImage.remove(pos);
                            imgFile.remove(pos);

                            images.remove(pos);
                            // A blank tail entry is taken off, and a blank add slot is appended
                            // while fewer than 9 remain.
                            if (images.size() > 0 && TextUtils.isEmpty(images.get(images.size() - 1))) {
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

        //照片点击
        photoAdapter.setPhotoOnClickListener(new PhotoAdapter.PhotoOnClickListener() {
            @Override
            public void photoItem(int pos) {
                LogUtils.e("pos---------------" + pos);
                // A tap on the blank slot offers photo or video; a tap on a real photo opens the
                // large-image viewer at that position.
                if (images == null || TextUtils.isEmpty(images.get(pos))) {
                    PhotoOrVideoFragment photoOrVideoFragment = PhotoOrVideoFragment.newInstance();
                    photoOrVideoFragment.show(getSupportFragmentManager(), "photo_video");
                    photoOrVideoFragment.setPhotoListener(new PhotoFragment.PhotoListener() {
                        @Override
                        public void photo(int position) {
                            // Choice 0 adds photos and choice 1 adds a video. Both ask for storage
                            // and camera permissions first.
                            if (position == 0) {
                                photoOrVideoFragment.dismiss();
                                if (images.get(pos).equals("")) {
                                    // A write-diary preference of 0 means the tip banner has not
                                    // been handled yet, so it is shown only on that first attempt
                                    // and only while permissions are missing; either result then
                                    // stores 1.
                                    int writeDiary = PreferenceManager.getInstance().getWriteDiary();
                                    boolean granted = XXPermissions.isGranted(DiaryWriteActivity.this.getContext(), mess);
                                    LogUtils.e("miss---------------" + granted);
                                    if (writeDiary == 0) {
                                        if (granted) {
                                            layout_tips.setVisibility(View.GONE);
                                        } else {
                                            layout_tips.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // selPic runs only when all three permissions are granted. A
                                    // partial grant just hides the banner.
                                    XXPermissions.with(getActivity())
                                            // 申请单个权限
                                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                            // 申请多个权限
                                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .permission(Manifest.permission.CAMERA)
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
                            } else if (position == 1) {
                                // The video branch repeats the photo branch's tip and permission
                                // logic, then calls video() instead of selPic().
                                photoOrVideoFragment.dismiss();
                                int writeDiary = PreferenceManager.getInstance().getWriteDiary();
                                boolean granted = XXPermissions.isGranted(DiaryWriteActivity.this.getContext(), mess);
                                LogUtils.e("miss---------------" + granted);
                                if (writeDiary == 0) {
                                    if (granted) {
                                        layout_tips.setVisibility(View.GONE);
                                    } else {
                                        layout_tips.setVisibility(View.VISIBLE);
                                    }
                                }
                                XXPermissions.with(getActivity())
                                        // 申请单个权限
                                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        // 申请多个权限
                                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .permission(Manifest.permission.CAMERA)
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
                } else {

                    if (images.size() > 1) {
                        //超过两张，走这个功能
                        showImg((ArrayList<String>) images, pos);
                    } else {
                        //只有一张，走这个功能
                        showImg((ArrayList<String>) images, pos);
                    }

                }
            }
        });
        // Measures the location and template rows after the first layout pass, then removes itself
        // so the values are recorded once.
        layout_loc_nm.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                layout_loc_height = layout_loc_nm.getHeight();

                layout_muban_height = layout_muban.getHeight();
                LogUtils.e("layout_loc_nm-----------------" + layout_loc_nm.getHeight());
                LogUtils.e("layout_muban-----------------" + layout_muban.getHeight());
                layout_loc_nm.getViewTreeObserver().removeOnGlobalLayoutListener(this);//移除回调，避免多次调用

            }
        });
    }

    /**
     * Opens the video picker, stores the first chosen video's path and shows its first frame as a
     * thumbnail that opens PlayVideoActivity when tapped. Cancelling changes nothing.
     */
    public void video() {
        VideoSelectActivity.start(this, new VideoSelectActivity.OnVideoSelectListener() {
            @Override
            public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                LogUtils.e("data----" + data.toString());

                // Only the first selected video is used; the rest of the list is ignored.
                video_url = data.get(0).toString();

                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(data.get(0).toString());// videoPath 本地视频的路径
                //这里参数为微秒
                bitmap_img = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Thumbnail and delete button appear only when a frame could be read. video_url is
                // set either way, so saveWithVideo still uploads the video.
                if (bitmap_img != null) {
                    img_delete_photo.setVisibility(View.VISIBLE);
                    img_first.setImageBitmap(bitmap_img);
                }
                // Each call replaces the thumbnail's click listener, so the last chosen video is
                // the one played.
                img_first.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(data.get(0).toString())) {
                        Intent intent = new Intent(DiaryWriteActivity.this, PlayVideoActivity.class);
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
     * Posts UpdateBubbleEvent(0), then passes the list and position to LookImageBigActivity.
     * Callers pass images itself, so the list can include the trailing blank slot.
     */
    private void showImg(ArrayList<String> images, int currentPosition) {
        EventBus.getDefault().post(new UpdateBubbleEvent(0));

        Intent intent = new Intent(this, LookImageBigActivity.class);
        intent.putStringArrayListExtra("image", images);
        intent.putExtra("currentPosition", currentPosition);
        startActivity(intent);

    }

    /**
     * Scratch layout params, reused to set the template list's height to 330dp or 270dp.
     */
    private ViewGroup.LayoutParams params;
    private RecyclerView rcy_muban_edit;


    /**
     * true restores the mood, photo and template rows for normal editing. false hides them while a
     * keyboard or panel takes the space and folds the template selector back into its strip. The
     * event row stays hidden in both cases.
     */
    private void showMoodEventUI(boolean isShow) {
        LogUtils.e("show-------------" + isShow);
        if (isShow) {
            mLlPicMood.setVisibility(View.VISIBLE);
            rl_diary_wirte_add_image.setVisibility(View.VISIBLE);

            mLlEvent.setVisibility(View.GONE);
            mLineTop.setVisibility(View.GONE);
            mLineBottom.setVisibility(View.GONE);
            //发送日记和模板的UI
            if (diaryType == 3) {
                // Practice entries (type 3) never show the template row.
                layout_muban.setVisibility(View.GONE);
            } else {
                layout_muban.setVisibility(View.VISIBLE);
            }
            if (source.equals("0")) {
                layout_loc_nm.setVisibility(View.GONE);
            } else {
                layout_loc_nm.setVisibility(View.VISIBLE);
            }
        } else {
            layout_muban.setVisibility(View.GONE);
            mLlPicMood.setVisibility(View.GONE);
            rl_diary_wirte_add_image.setVisibility(View.GONE);
            mLlEvent.setVisibility(View.GONE);
            mLineTop.setVisibility(View.GONE);
            mLineBottom.setVisibility(View.GONE);
            //发送日记和模板的UI
            rcy_muban.setVisibility(View.VISIBLE);
            // The selector is collapsed by hiding the full select list and restoring the strip,
            // the "open" button and layout_null's background.
            rcy_muban_select.setVisibility(View.GONE);
            layout_muban_list.setVisibility(View.GONE);
            layout_open.setVisibility(View.VISIBLE);
            layout_null.setBackgroundResource(R.drawable.bg_muban_null);
            if (source.equals("0")) {
                layout_loc_nm.setVisibility(View.GONE);
            } else {
                layout_loc_nm.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 动态显示软键盘
     */
    public static void showInputMethod(final Activity act, final EditText editText) {
        // SHOW_IMPLICIT asks for the keyboard as a soft request, which the system may decline.
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 显示软键盘
     *
     * @param activity
     */
    public void showSoftKeyboard2(Activity activity) {

        // Nothing happens when no view has focus, because the keyboard is requested for the
        // focused view.
        final View decorView = activity.getCurrentFocus();
        if (null != decorView) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (null != inputmanger) {
                inputmanger.showSoftInput(decorView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Two requests in a chain: the location lookup stores the result in loctionBean1 and passes
     * its lat and lng to the weather lookup. The weather callback shows the icon, shows the name
     * only when non-empty, and stores the code sent with the diary.
     */
    private void setWeatherImage() {
        LocationUtils.getLoctionInfo(this, new LocationUtils.OnLoctionBack() {
            @Override
            public void LoctionInfo(LoctionBean data) {
                // Without data or data.result, the weather request is never made and weatherCode
                // stays as it was.
                if (data != null) {
                    if (data.result != null) {
                        loctionBean1 = data;
                        String lat = data.result.location.get("lat");
                        String lng = data.result.location.get("lng");
                        LocationUtils.getWeatherImage(DiaryWriteActivity.this, lat, lng, new LocationUtils.OnLoctionBack() {
                            @Override
                            public void WeatherImageResource(int mWeatherImageId, String imageCode, String weatherName) {
                                mIvDiaryWriteWeather.setImageResource(mWeatherImageId);
                                mIvDiaryWriteWeather.setVisibility(View.VISIBLE);
                                mWeatherName.setVisibility(TextUtils.isEmpty(weatherName) ? View.GONE : View.VISIBLE);
                                mWeatherName.setText(weatherName);
                                weatherCode = imageCode;
                            }

                            @Override
                            public void LoctionInfo(LoctionBean data) {
                            }

                            @Override
                            public void error(String errorinfo) {
                            }
                        });
                    }
                }
            }

            @Override
            public void WeatherImageResource(int mWeatherImageId, String imageCode, String weatherName) {
            }

            @Override
            public void error(String errorinfo) {
            }
        });
    }

    /**
     * The server date fills the date label and the template list fills the strip and the selector.
     * Both requests are independent and may complete in either order.
     */
    @Override
    protected void initData() {
        getServerDate();
        getMuBan();
    }

    /**
     * Last location lookup result, stored by setWeatherImage.
     */
    private LoctionBean loctionBean1;

    @SingleClick
    @Override
    public void onClick(View v) {
        // Every id registered in initView's setOnClickListener call is handled here; ids without a
        // case do nothing.
        switch (v.getId()) {
            case R.id.rl_diary_wirte_back://返回
                exitEdit();
                break;
            // Hides the keyboard, then makes sure a new entry has a mood. Without one, the tips
            // dialog lets the user pick a mood or save anyway.
            case R.id.tv_diary_wirte_complete://完成
                KeyboardUtils.hideSoftInput(mEtDiaryWirteMood);
                LogUtils.e("isSelMood--------" + isSelMood);
                LogUtils.e("writeType--------" + writeType);
                if (!isSelMood && writeType == DIARY_WRITE_TYPE_ADD) {
                    selMoodDialogTips();
                    return;
                }
                // The tracking call comes after saveWithVideo, which only starts the saving and
                // returns at once.
                saveWithVideo();
                PointEvent.diary_goon();//点击保存

                break;
            case R.id.ll_diary_wirte_add_image_mood://心情
                selMood(xPos);
                break;
            case R.id.iv_diary_wirte_add_image://添加图片
                PointEvent.diary_addpicture();
                // Unlike the photo-strip path, this one shows the tip banner whenever permissions
                // are missing, without checking the stored preference, and ignores denial.
                boolean granted = XXPermissions.isGranted(v.getContext(), mess);
                LogUtils.e("miss---------------" + granted);
                if (granted) {
                    layout_tips.setVisibility(View.GONE);
                } else {
                    layout_tips.setVisibility(View.VISIBLE);
                }
                XXPermissions.with(getActivity())
                        // 申请单个权限
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        // 申请多个权限
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.CAMERA)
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
            case R.id.tv_diary_wirte_event_sel://事件马上记录
            case R.id.tv_diary_wirte_event_one://事件1
            case R.id.tv_diary_wirte_event_two://事件2
            case R.id.tv_diary_wirte_event_three://事件3
                selMood(xPos);
                break;
            // Only resets the single add-image icon; the photo strip lists are not changed.
            case R.id.iv_diary_wirte_del_image://删除图片
                Glide.with(this).load(R.drawable.icon_photo_default).into(mIvwirteAddImage);
                mIvwirteDelImage.setVisibility(View.GONE);
                break;
            case R.id.tv_diary_wirte_loc://定位
                break;
            case R.id.iv_diary_sound_del://删除声音文件
                // A missing path just hides the row. A path containing "http" is a server
                // recording and is only forgotten; a local recording file is also deleted from
                // storage.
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
            case R.id.ll_diary_sound://播放声音文件
                // Toggles playback. Starting resets the player and reads the length in whole
                // seconds, and a countdown then updates the label once a second. Pausing restores
                // the full length, so the next tap plays from the start again.
                if (TextUtils.isEmpty(mSoundPath)) {
                    return;
                }
                if (!mediaPlayer.isPlaying()) {
                    try {
                        // reset() lets setDataSource be called again on the shared player,
                        // whatever it played before.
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
                    countDownTimer = new CountDownTimer(duration * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // i is the elapsed seconds. Example: duration 7 and 5000ms left gives
                            // i=|5-7|=2 and a label of "5S".
                            int i = (int) Math.abs((millisUntilFinished / 1000) - duration);
                            mTvSoundSeconds.setText((duration - i) + "S");
                        }

                        @Override
                        public void onFinish() {
                            mTvSoundSeconds.setText((duration) + "S");
                            this.cancel();
                        }
                    }.start();
                } else {
                    mTvSoundSeconds.setText((duration) + "S");
                    countDownTimer.cancel();
                    mediaPlayer.pause();
                }
                break;
            case R.id.layout_niming:
                // Toggles between 0 and 1; the label text is identical in both states and only the
                // icon changes.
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
                //定位
                boolean granted1 = XXPermissions.isGranted(v.getContext(), loction_quanxian);
                // The location tip banner appears only while the location preference is 0 and
                // permissions are missing. Either outcome stores 1, so the banner is not shown
                // again.
                int loction = PreferenceManager.getInstance().getLoction();
                LogUtils.e("miss---------------" + granted1);
                if (loction == 0) {
                    if (granted1) {
                        layout_tips_location.setVisibility(View.GONE);
                    } else {
                        layout_tips_location.setVisibility(View.VISIBLE);
                    }
                } else {
                    layout_tips_location.setVisibility(View.GONE);
                }
                // Any grant, partial or full, opens the location list with request code 2003;
                // onActivityResult reads the chosen place from it.
                XXPermissions.with(this)
                        // 申请单个权限
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        // 申请后台定位权限
                        .permission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        // 申请多个权限
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                layout_tips_location.setVisibility(View.GONE);
                                LogUtils.e("all--------" + all);
                                Intent intent = new Intent(DiaryWriteActivity.this, com.bw.diary.ui.activity.LocationListActivity.class);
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
            case R.id.layout_visible:
                //可见
                WriteVisibleFragment writeVisibleFragment = WriteVisibleFragment.newInstance("" + visible_msg);
                // The dialog starts on the current value. The answer updates visible_msg, which is
                // sent as rights: "0" is public, "2" mutual followers, "1" private.
                writeVisibleFragment.show(getSupportFragmentManager(), "visible");
                writeVisibleFragment.setVisibleListener(new WriteVisibleFragment.VisibleListener() {
                    @Override
                    public void visible_listner(String msg) {
                        visible_msg = msg;
                        if (msg.equals("0")) {
                            tv_visible.setText("公开·所有人可见");
                            img_visible.setImageDrawable(getDrawable(R.drawable.icon_all));
                        } else if (msg.equals("2")) {
                            tv_visible.setText("互相关注的人");
                            img_visible.setImageDrawable(getDrawable(R.drawable.icon_guanzhu));
                        } else if (msg.equals("1")) {
                            tv_visible.setText("私密·仅自己可见");
                            img_visible.setImageDrawable(getDrawable(R.drawable.icon_me));
                        }
                        writeVisibleFragment.dismiss();
                    }
                });
                break;

        }
    }

    /**
     * Stops the timer, unregisters from EventBus and releases the shared player. After this the
     * player cannot be used again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Registration happens in onStart and unregistration only here, so events can still arrive
        // while the screen is stopped.
        EventBusUtils.unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Registers for the mood-picker events handled by onMessageEvent.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles the mood picker's events on the main thread. Type 1 sets the mood and marks it
     * chosen, type 2 replaces the event tags, and types 3 and 4 change the intensity. Each case
     * redraws the mood.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WriteDiarySelMoodEvent event) {
        // Only a non-empty mood id with event type 1 sets isSelMood, which is the flag that lets a
        // new entry be saved without the tips dialog.
        if (!TextUtils.isEmpty(event.feeling) && event.eventType == 1) {
            feeling = event.feeling;
            isSelMood = true;
            xPos = event.pos;
            showMoodImage(event.feeling);
        }

        // The old list is cleared first, then the field is pointed at the event's own list.
        if (event.eventList != null && event.eventType == 2) {
            if (eventTagList != null) {
                eventTagList.clear();
            }
            eventTagList = event.eventList;
            showEventLabels(eventTagList);
        }
        // Types 3 and 4 need a non-zero intensity; 3 takes event.intensity, while 4 takes
        // event.feelnumber.
        if (event.intensity != 0 && event.eventType == 3) {
            feelingNumber = event.intensity;
            // 手动关闭时记录horizontal位置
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
     * Confirm reopens the mood picker; cancel saves without choosing a mood.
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
                }).show();
    }

    /**
     * Stops the timer, then saves. Without a new video, saveDiary(1) runs directly. With one, the
     * cover and the video upload in parallel and the callback that finishes second starts the
     * save. Example: the cover finishes first (tupian true, shipin false, no save), then the video
     * sets shipin and saveDiary runs.
     */
    private void saveWithVideo() {
        if (timer != null) {
            timer.cancel();
        }
        if (video_url.equals("")) {
            saveDiary(1);
        } else {
            // The cover upload sends the bitmap taken in video() under oss_url_img.
            new UploadTask().asyncPutImage("", bitmap_img, oss_url_img, new UploadTask.OnOssUploadingListener() {
                @Override
                public void onProgress(int currentSize, int totalSize) {
                }

                @Override
                public void onResultUrl(String url) {
                    upload_url_img = url;
                    tupian = true;
                    // Both flags are cleared before saving, so a later save needs two fresh upload
                    // results.
                    if (shipin && tupian) {
                        shipin = false;
                        tupian = false;
                        saveDiary(1);
                    }
                }
            });

            new UploadTask(video_url, oss_url).ossUploading("", "", oss_url, new UploadTask.OnOssUploadingListener() {
                @Override
                public void onProgress(int currentSize, int totalSize) {
                }

                @Override
                public void onResultUrl(String url) {
                    upload_url = url;
                    shipin = true;
                    if (shipin && tupian) {
                        shipin = false;
                        tupian = false;
                        saveDiary(1);
                    }
                }
            });
        }
    }

    /**
     * Works out how many photos may still be chosen, with at most nine in total, and appends the
     * picks to all three lists.
     */
    private void selPic() {
        int count;
        // images holds a blank slot while it has fewer than nine photos. Example: [a,b,""] gives
        // 9-(3-1)=7; nine entries ending in a photo give 0 and nothing opens; nine entries ending
        // in a blank give 1.
        if (images.size() >= 9) {
            if (!TextUtils.isEmpty(images.get(images.size() - 1))) {
                count = 0;
            } else {
                count = 1;
            }
        } else {
            count = 9 - (images.size() - 1);
        }
        if (count < 1) {
            return;
        }
        ImageSelectActivity.start(this, count, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                LogUtils.e("data-------" + data);
                //压缩
                for (int i = 0; i < data.size(); i++) {
                    // Every selected path is compressed asynchronously. Its slot in imgFile is taken
                    // in the order of data and filled when its compression finishes.
                    luban(data.get(i));
                }
                // Paths are appended in the same order as the luban calls above, so userSelImage
                // index i and imgFile index i name the same picture.
                userSelImage.addAll(data);
                if (data == null || data.size() == 0) {
                    return;
                }
                // The blank slot is removed, the picks are appended, and a blank is appended again
                // only while there is room. Example: [a,""] plus c and d gives [a,c,d,""].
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
     * 选择心情
     */
    private void selMood(int xPos) {
        // The dialog fragment is created once with the current mood, intensity, tags and position.
        // Later calls only pass the current mood id, and isAdded keeps a second tap from showing
        // it twice.
        LogUtils.e("心情---------------------" + mMoodLangId);
        LogUtils.e("心情---------------------" + feelingNumber);
        if (mDialogFragment == null) {
            mDialogFragment = new DiaryWriteMoodVpDialogFragment(mMoodLangId, feelingNumber, eventTagList, xPos, isSelMood);
        } else {
            mDialogFragment.setFeeling(mMoodLangId);
        }
        if (mDialogFragment.isAdded()) {
            return;
        }
        mDialogFragment.show(getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * Shows the mood name and intensity, then replaces the id's last digit by the intensity band:
     * 0..25 becomes "0", 26..50 "1", 51..75 "2" and 76..100 "3". Example: "1000020671" at 80
     * becomes "1000020673". An intensity outside 0..100 keeps the id and the position.
     */
    private void showMoodImage(String moodLangId) {
        mMoodLangId = moodLangId;
        mTvDiaryWirteMood.setText(MoodUtils.getStringId(moodLangId));
        // The bar's maximum is 100, so feelingNumber is shown directly as a percentage.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(feelingNumber);
        number_tv.setText(feelingNumber + "%");

        // 按强度替换心情ID末位
        if (feelingNumber >= 0 && feelingNumber <= 25) {
            // mMoodLangId keeps the banded id; the feeling field keeps the unbanded value, and
            // saveDiary bands it itself.
            mMoodLangId = mMoodLangId.substring(0, mMoodLangId.length() - 1) + "0";
            LogUtils.e("愤怒-----------------" + mMoodLangId);
            // One id in this band uses a fixed drawable; all other ids map through MoodUtils.
            if (mMoodLangId.equals("1000020800")) {
                GlideUtil.setImage(this, mRlDiaryWirteMood, R.drawable.mood_fennu_ic2);
            } else {
                GlideUtil.setImage(this, mRlDiaryWirteMood, MoodUtils.getResId(mMoodLangId));
            }
            // The banded id also sets the picker position, which is mirrored to Constants.itemPos,
            // and sends a band value (1, 3, 4 or 5) to the view model.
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
     * Shows up to three event labels translated by their ids, or the placeholder when there are
     * none. A list of four or more matches no case, so every label and the placeholder stay
     * hidden.
     */
    private void showEventLabels(ArrayList<String> eventTag) {
        mTvDiaryWirtEventOne.setVisibility(View.GONE);
        mTvDiaryWirtEventTwo.setVisibility(View.GONE);
        mTvDiaryWirtEventThree.setVisibility(View.GONE);
        if (eventTag == null || eventTag.size() <= 0) {
            mTvDiaryWirtEventSel.setVisibility(View.VISIBLE);
            return;
        }
        int size = eventTag.size();
        mTvDiaryWirtEventSel.setVisibility(View.GONE);
        switch (size) {
            case 1:
                mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventTag.get(0)));
                break;
            case 2:
                mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventTwo.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventTag.get(0)));
                mTvDiaryWirtEventTwo.setText(LanguageUtils.newInstance().getMyString(eventTag.get(1)));
                break;
            case 3:
                mTvDiaryWirtEventOne.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventTwo.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventThree.setVisibility(View.VISIBLE);
                mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventTag.get(0)));
                mTvDiaryWirtEventTwo.setText(LanguageUtils.newInstance().getMyString(eventTag.get(1)));
                mTvDiaryWirtEventThree.setText(LanguageUtils.newInstance().getMyString(eventTag.get(2)));
                break;
        }
    }

    // 获取服务器时间
    private void getServerDate() {
        // The server date arrives as "yyyy-MM-dd", is parsed to milliseconds and is shown again as
        // "yyyy年MM月dd日". A failure, or a response without result, leaves the label empty.
        AppNetApi.getServerDate(new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                ServerDateBean serverDateBean;
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    serverDateBean = GsonUtils.jsonToBean(response, ServerDateBean.class);
                    if (serverDateBean != null && serverDateBean.result) {
                        long time = TimeUtils.string2Millis(serverDateBean.date, new SimpleDateFormat("yyyy-MM-dd"));
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                        mTvDiaryWriteDate.setText(simpleDateFormat.format(time));
                    }
                }
            }

        });
    }

    /*------------------------------------------定时器------------------------------------------*/
    String lastSaveContent;
    /**
     * Snapshots compared by the timer task with the current text, mood and recording path.
     */
    String lastSaveFeeling;
    String lastSaveSoundRecord;
    String lastSaveImage;
    /**
     * Id of the diary being edited, set from the loaded details. saveDiary sends it as diaryId
     * only when it is non-empty, which is the only difference between updating an entry and
     * creating one.
     */
    String lastSavediaryId = "";

    /**
     * First run after 10000 ms, then every 15000 ms, on the Timer's own background thread.
     */
    private void timerSaveDiary() {
        timer = new Timer();
        timer.schedule(new MyTimerTask(), 10000, 15000);
    }

    // 定时器：进入日记十秒后，每十五秒检查一次内容变化
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            //监听文本内容变化
            String content = mEtDiaryWirteMood.getText().toString();
            if (!(TextUtils.equals(lastSaveContent, content)
                    && TextUtils.equals(lastSaveFeeling, feeling)
                    && TextUtils.equals(lastSaveSoundRecord, mSoundPath))) {
            }

        }
    }

    /**
     * Sync type from the intent (1, 3 or 4, or another value); a loaded diary's mode can override
     * it.
     */
    private int diaryType;
    /**
     * Created by timerSaveDiary; saveWithVideo and onDestroy cancel it.
     */
    Timer timer;

    /**
     * Copies a loaded diary into the fields and views: ids, mood, visibility, layout by source,
     * video, tags, title, photos, text or template answers, font, background and recording. A null
     * argument changes nothing.
     */
    private void showEditDiaryData(DiaryListNewBean.DiarysDTO diaryDetails) {
        if (diaryDetails == null)
            return;
        lastSavediaryId = diaryDetails.diaryId;
        feeling = diaryDetails.feeling;
        feelingNumber = diaryDetails.feelingNumber;

        templateId=TextUtils.isEmpty(diaryDetails.templateId) ?"":diaryDetails.templateId;

        // An empty rights value falls back to public ("0").
        if (!TextUtils.isEmpty(diaryDetails.rights)) {
            visible_msg = diaryDetails.rights;
        } else {
            visible_msg = "0";
        }

        // Mode "2" turns the entry into a practice entry (3) and "3" into a questionnaire entry
        // (4); any other mode keeps the intent's type.
        if (diaryDetails.mode.equals("2")) {
            diaryType = 3;
        } else if (diaryDetails.mode.equals("3")) {
            diaryType = 4;
        }

        // isUpload and the label follow the saved flag, but source "1" below forces publishing
        // ("1", "发布") again.
        if (diaryDetails.isUpload) {
            isUpload = "1";
            img_guangchang.setImageDrawable(getDrawable(R.drawable.icon_select_guangchang));
            tv_diary_wirte_complete.setText("发布");
        } else {
            isUpload = "0";
            img_guangchang.setImageDrawable(getDrawable(R.drawable.icon_default_guangchang));
            tv_diary_wirte_complete.setText("保存");
        }
        // The saved source replaces the intent-based one, so the layout checks in showMoodEventUI
        // and layout_null follow the loaded diary.
        source = diaryDetails.source;
        if (diaryDetails.source.equals("1")) {
            layout_guangchang.setVisibility(View.GONE);
            layout_niming.setVisibility(View.VISIBLE);
            layout_loc_nm.setVisibility(View.VISIBLE);
            isUpload = "1";

            layout_muban.setVisibility(View.VISIBLE);
            tv_diary_wirte_complete.setText("发布");


            // Restores the anonymous state; the label text is the same either way.
            if (diaryDetails.is_anonymous) {
                niming = 1;
                tv_niming.setText("匿名发布");
                img_niming.setImageResource(R.drawable.icon_nm_on);
            } else {
                niming = 0;
                tv_niming.setText("匿名发布");
                img_niming.setImageResource(R.drawable.icon_nm_off);
            }

            if (!TextUtils.isEmpty(diaryDetails.rights)) {
                visible_msg = diaryDetails.rights;
                if (visible_msg.equals("0")) {
                    tv_visible.setText("公开·所有人可见");
                    img_visible.setImageDrawable(getDrawable(R.drawable.icon_all));
                } else if (visible_msg.equals("2")) {
                    tv_visible.setText("互相关注的人");
                    img_visible.setImageDrawable(getDrawable(R.drawable.icon_guanzhu));
                } else if (visible_msg.equals("1")) {
                    tv_visible.setText("私密·仅自己可见");
                    img_visible.setImageDrawable(getDrawable(R.drawable.icon_me));
                }
            } else {
                visible_msg = "0";
            }
        } else {
            layout_guangchang.setVisibility(View.VISIBLE);
            layout_niming.setVisibility(View.GONE);
            layout_loc_nm.setVisibility(View.GONE);
            layout_muban.setVisibility(View.VISIBLE);
            tv_diary_wirte_complete.setText("保存");
        }

        // An existing video is kept as server addresses only. video_url stays empty, so saving
        // sends the same addresses back without uploading again.
        if (!TextUtils.isEmpty(diaryDetails.video)) {
            upload_url = diaryDetails.video;
            GlideUtil.loadImg(this, diaryDetails.video_cover, 10, img_first);
            upload_url_img = diaryDetails.video_cover;
            img_delete_photo.setVisibility(View.VISIBLE);
        }
        // The tags are copied into the existing list, which is what saveDiary serialises.
        if (eventTagList != null && diaryDetails.eventTag != null) {
            eventTagList.clear();
            eventTagList.addAll(diaryDetails.eventTag);
        }
        // Only edits keep the server's incomplete flag; new entries get theirs from saveDiary.
        if (writeType == DIARY_WRITE_TYPE_EDIT) {
            incomplete = diaryDetails.incomplete ? "1" : "0";
        }
        feelingNumber = diaryDetails.feelingNumber;
        showMoodImage(diaryDetails.feeling);
        if (!TextUtils.isEmpty(diaryDetails.title)) {
            et_title_diary.setText("" + diaryDetails.title);
            et_title_diary.setEnabled(true);
        }
        //处理照片
        if (diaryDetails.images != null && diaryDetails.images.size() > 0) {
            // One download task per URL. Each task gets the full URL list, and the shared imgList
            // and imgFailCount let the last task to finish see that every URL has reported.
            for (int i = 0; i < (diaryDetails.images.size()); i++) {
                new getImageCacheAsyncTask(this, diaryDetails.images).execute(diaryDetails.images.get(i));
            }
        }

        // The stored text is turned back into a displayable form by TextStringUtils; the cursor
        // goes to the end of the original length and focus is dropped so the keyboard does not
        // open.
        if (!TextUtils.isEmpty(diaryDetails.content)) {
            mEtDiaryWirteMood.setText(TextStringUtils.ChangeFacePic2TextView(this, diaryDetails.content));
            mEtDiaryWirteMood.setSelection(diaryDetails.content.length());
            mEtDiaryWirteMood.clearFocus();
        }

        // Saved template answers are rebuilt as MuBanContent items for DiaryMuBanAdapter, with the
        // list at 330dp and the title locked. Without answers the free-text box returns at 270dp.
        if (diaryDetails.tem_content != null && diaryDetails.tem_content.size() > 0) {
            rcy_muban_edit.setVisibility(View.VISIBLE);
            List<WriteBean.MuBanContent> list = new ArrayList<>();
            for (int i = 0; i < diaryDetails.tem_content.size(); i++) {
                WriteBean.MuBanContent muBanContent = new WriteBean.MuBanContent();
                muBanContent.id = diaryDetails.tem_content.get(i).id;
                muBanContent.title = diaryDetails.tem_content.get(i).title;
                muBanContent.hint = diaryDetails.tem_content.get(i).hint;
                muBanContent.content = diaryDetails.tem_content.get(i).content;
                list.add(muBanContent);
            }
            diaryMuBanAdapter = new DiaryMuBanAdapter(this, list,diaryDetails.subTitle,diaryDetails.introduce);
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
        //字体
        if (!TextUtils.isEmpty(diaryDetails.font)) {
            // Each style value is applied only when present; the defaults remain otherwise.
            myFontName = diaryDetails.font;
            Typeface typefaceType = TextStringUtils.getAssets(DiaryWriteActivity.this, diaryDetails.font);
            mEtDiaryWirteMood.setTypeface(typefaceType);
        }
        //字体颜色
        if (!TextUtils.isEmpty(diaryDetails.fontColor)) {
            // Color.parseColor throws IllegalArgumentException for a value that is not a valid
            // color string.
            myFontColor = diaryDetails.fontColor;
            mEtDiaryWirteMood.setTextColor(Color.parseColor(diaryDetails.fontColor));
        }
        //字体大小
        if (!TextUtils.isEmpty(diaryDetails.fontSize)) {
            myFontSize = diaryDetails.fontSize;
            // The size must be a number string: Float.valueOf throws NumberFormatException
            // otherwise.
            float fontSize = Float.valueOf(diaryDetails.fontSize);
            mEtDiaryWirteMood.setTextSize(fontSize);
        }
        //背景
        if (diaryDetails.backgroundIdx != 0) {
            // 0 keeps the current background; any other index n uses the drawable named
            // "icon_dw_bg" + n.
            mbackgroundIdx = diaryDetails.backgroundIdx + "";
            int resource = ImageUtils.getResource(DiaryWriteActivity.this, "icon_dw_bg" + diaryDetails.backgroundIdx);
            rl_base_view.setBackgroundResource(resource);
        }
        if (!TextUtils.isEmpty(diaryDetails.soundRecording)) {
            // A saved recording is prepared only to read its length, which is shown in whole
            // seconds; playback waits for a tap on the sound row.
            mSoundPath = diaryDetails.soundRecording;
            try {
                // A prepare failure is only logged, and the length shown is then whatever
                // getDuration returns.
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
     * The three lists are aligned by index. userSelImage holds the chosen paths, images the
     * displayed list with a trailing blank slot while under nine, and imgFile the files to send,
     * which luban fills.
     */
    private List<String> userSelImage = new ArrayList<>();//用户选择的图片
    private List<String> images = new ArrayList<>();//显示的图片
    private List<File> imgFile = new ArrayList<>();//压缩之后的文件
    private PhotoAdapter photoAdapter;
    private DiaryWriteMoodVpDialogFragment mDialogFragment;
    private MultipartBody.Builder builder;
    private FrameLayout fl_emj_content;
    /**
     * Number of non-empty template answers, added to in saveDiary; only layout_null sets it back
     * to 0.
     */
    private int count = 0;

    String incomplete = "";//判断是从待完成进入还是新写日记并写到一半进入
    /**
     * The mood id with its band digit applied, used for display and by the CBT screens. The
     * feeling field below is the id saveDiary bands and sends.
     */
    String mMoodLangId = "1000020671";
    /**
     * Intensity in percent, 0..100, which picks one of the four mood bands.
     */
    int feelingNumber = 50;
    String feeling = "1000020671";
    ArrayList<String> eventTagList = new ArrayList<>();

    /**
     * Default style values, sent in every save unless changed by the font panel or a loaded diary.
     */
    String myFontName = "PingFangSC-Regular";
    String myFontColor = "#282828";
    String myFontSize = "15";
    /**
     * Length in whole seconds of a new local recording, taken from the WAV file in clickSound.
     */
    private int sound_size = 0;
    String mSoundPath = "";
    String mbackgroundIdx = "0";
    /**
     * Mood picker position, default 10; the value 10 is also written to Constants.itemPos when the
     * screen closes after a save or exit.
     */
    public int xPos = 10;

    /**
     * Write types. saveDiary also treats 3 as a new entry when it sets incomplete.
     */
    private static final int DIARY_WRITE_TYPE_ADD = 1;
    private static final int DIARY_WRITE_TYPE_EDIT = 2;

    /**
     * Becomes true only through a type-1 mood event.
     */
    boolean isSelMood;
    private ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment;
    private int duration;
    /**
     * Shared by every getImageCacheAsyncTask: finished paths and the count of failures.
     */
    private List<String> imgList = new ArrayList<>();
    private int imgFailCount = 0;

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
     * Checks that there is content, checks the template purchase, then builds the multipart form
     * from the fields and posts it. The response decides where the user goes next. Every caller
     * here passes 1, which marks a new entry as incomplete "1".
     */
    private void saveDiary(int nextType1) {
        LogUtils.e("userSelImage--------------" + userSelImage.size());
        String diaryContent = mEtDiaryWirteMood.getText().toString();
        // Non-empty template answers are added to count; map ends up holding whichever adapter was
        // read last.
        if (diaryMuBanAdapter != null) {
            map = diaryMuBanAdapter.getMapData();
            if (map != null && map.size() > 0) {
                for (Map .Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        count = count + 1;
                    }
                }
            }
        }

        // The practice-template answers are counted the same way and replace map when that adapter
        // exists.
        if (diaryMuBanShuXieAdapter != null) {
            map = diaryMuBanShuXieAdapter.getMapData();
            if (map != null && map.size() > 0) {
                for (Map .Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        count = count + 1;
                    }
                }
            }
        }

        // Nothing is sent when the text is empty and no answers were counted; only a toast
        // appears.
        if (TextUtils.isEmpty(diaryContent) && count == 0) {
            toast(getResources().getString(R.string.diary_wirte_start_tips));
            return;
        }

        //权限
        if (writeBean != null) {
            // A template that is not yet owned (isGot "0") interrupts the save: the keyboard is
            // hidden and the purchase dialog opens 300 ms later. The method returns without
            // sending, so the user must tap save again.
            if (!TextUtils.isEmpty(writeBean.getData().isGot) && writeBean.getData().isGot.equals("0")) {

                SoftInputUtils.hideSoftInput(DiaryWriteActivity.this);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WriteBean.Equities equities = writeBean.equities;
                        writeMubanDialog = new WriteMubanDialog.Builder(DiaryWriteActivity.this, true, DiaryWriteActivity.this, equities);
                        writeMubanDialog.setDialogOnClickListener(new WriteMubanDialog.Builder.DialogOnClickListener() {
                            @Override
                            public void msg(String msg, String id, String name) {
                                writeMubanDialog.dismiss();

                                choiceName = name;
                                muBanZfDialog = new MuBanZfDialog.Builder(DiaryWriteActivity.this, "" + id, msg, true);
                                muBanZfDialog.setPOSClickListener(new MuBanZfDialog.Builder.POSClickListener() {
                                    @Override
                                    public void Pos(boolean pos, String orderid) {
                                        // A successful payment marks the template as owned, so the
                                        // next save passes this check, and it sets VIP level 4
                                        // when the chosen name matches the literal.
                                        if (pos) {
                                            if (choiceName.equals("超级会员")) {
                                                PreferenceManager.getInstance().setVip(4);
                                            }
                                            writeBean.getData().isGot = "1";
                                        }
                                    }
                                });
                                muBanZfDialog.show();
                            }
                        });
                        writeMubanDialog.show();
                    }
                }, 300);
                return;
            }
        }

        // New entries (types 1 and 3) set incomplete from nextType1; edits keep the value loaded
        // in showEditDiaryData.
        if (writeType == DIARY_WRITE_TYPE_ADD || writeType == 3) {
            incomplete = nextType1 == 1 ? "1" : "0";
        }
        String temp1 = "";
        // Event tags are sent as a JSON array and are left out when the serialisation is empty.
        if (eventTagList != null) {
            temp1 = GsonUtils.beanToJson(eventTagList);
        }
        title = et_title_diary.getText().toString();
        // The progress dialog stays up until a callback hides it.
        showDialog("发布中...");

        // FORM type gives a multipart/form-data body, mixing text parts and file parts.
        builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The free text and the template answers JSON are both sent under the field name content
        // when both are present.
        if (!TextUtils.isEmpty(diaryContent)) {
            builder.addFormDataPart("content", diaryContent);
        }
        if (count > 0) {
            LogUtils.e("大map-----------------------" + map);
            builder.addFormDataPart("content", GsonUtils.mapToJson(map));
        }
        //日记ID
        if (!TextUtils.isEmpty(lastSavediaryId)) {
            // Without an id the server creates a new diary; with one, the loaded diary is updated.
            builder.addFormDataPart("diaryId", lastSavediaryId);
        }
        // weatherCode is sent even when empty.
        builder.addFormDataPart("weather", weatherCode);
        LogUtils.e("feeling---------------" + feeling);

        // The same four bands as showMoodImage, applied to the stored feeling. Example:
        // "1000020671" at 30 stays "1000020671", and at 90 becomes "1000020673".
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

        // incomplete is "" for an edit whose value was never loaded.
        builder.addFormDataPart("incomplete", incomplete);

        builder.addFormDataPart("feelingNumber", feelingNumber + "");
        builder.addFormDataPart("font", myFontName);
        builder.addFormDataPart("fontColor", myFontColor);
        builder.addFormDataPart("fontSize", myFontSize + "");

        //模板ID
        LogUtils.e("templateId------------" + templateId);
        // templateId is always sent, as "" when no template is chosen.
        builder.addFormDataPart("templateId", templateId + "");

        builder.addFormDataPart("title", title + "");
        builder.addFormDataPart("backgroundIdx", mbackgroundIdx);

        // "1" posts to the public area. The publishing layout and loaded source "1" force it.
        builder.addFormDataPart("isUpload", isUpload + "");
        if (!TextUtils.isEmpty(temp1)) {
            builder.addFormDataPart("eventTag", temp1);
        }

        // With no photos, all nine image fields are sent as empty text parts: coverImg and image_2
        // to image_9.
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
            // The blank padding is written into userSelImage itself, not a copy, and is taken
            // out again once the image parts are built.
            if (userSelImage.size() < 9) {
                // Example: two photos get seven blanks, so the list is nine long.
                int padding = 9 - userSelImage.size();
                for (int i = 0; i < padding; i++) {
                    userSelImage.add("");
                }
            }
            // Index 0 is sent as coverImg and index i as image_(i+1). With [a,b] padded to nine, a
            // and b become coverImg and image_2, and image_3 to image_9 are empty. imgFile must
            // hold an entry for every non-blank index.
            for (int i = 0; i < userSelImage.size(); i++) {
                if (i == 0) {
                    // Each non-blank path is paired with imgFile at the same index, which holds the
                    // compressed file, or the source file while compression is still pending.
                    builder.addFormDataPart("coverImg", userSelImage.get(i), RequestBody.create(MediaType.parse("image/png"), imgFile.get(i)));
                } else {
                    // Padding blanks become empty text parts instead of file parts.
                    if (userSelImage.get(i).equals("")) {
                        builder.addFormDataPart("image_" + (i + 1), "");
                    } else {
                        builder.addFormDataPart("image_" + (i + 1), userSelImage.get(i), RequestBody.create(MediaType.parse("image/png"), imgFile.get(i)));
                    }
                }
            }
            userSelImage.removeAll(Collections.singleton(""));
        }

        //录音文件
        if (TextUtils.isEmpty(mSoundPath)) {
            // No recording sends empty text for both fields.
            builder.addFormDataPart("soundRecording", "");
            builder.addFormDataPart("sound_size", "");
        } else if (mSoundPath.contains("http")) {
            // A server recording (its path contains "http") is sent back as its address, as the
            // video is, with the length read when it was loaded.
            builder.addFormDataPart("soundRecording", mSoundPath);
            builder.addFormDataPart("sound_size", duration + "");
        } else {
            // A new local recording goes up as a file part with its WAV length in whole seconds.
            builder.addFormDataPart("soundRecording", mSoundPath, RequestBody.create(MediaType.parse("application/octet-stream"), new File(mSoundPath)));
            builder.addFormDataPart("sound_size", sound_size + "");
        }
        //匿名
        builder.addFormDataPart("is_anonymous", niming + "");
        //地点
        builder.addFormDataPart("location", location);
        //视频文件
        builder.addFormDataPart("video", upload_url);

        //视频图片
        builder.addFormDataPart("video_cover", upload_url_img);

        //入场券
        if (isGiveCoupon != null) {
            builder.addFormDataPart("isGiveCoupon", isGiveCoupon);
        }

        // Practice entries add mode and the plan id; questionnaire entries add questionnaireId;
        // other types add neither.
        if (diaryType == 3) {
            builder.addFormDataPart("mode", mode);
            builder.addFormDataPart("userPlanId", TextUtils.isEmpty(userPlanId) ? "" : userPlanId);
        } else if (diaryType == 4) {
            builder.addFormDataPart("questionnaireId", "" + questionnaireId);
        }
        // The visibility choice, "0" unless the dialog or a loaded diary changed it.
        builder.addFormDataPart("rights", "" + visible_msg);

        builder.addFormDataPart("source", "" + source);

        MultipartBody multipartBody = builder.build();

        // Posts the form to the diary-save endpoint under URLConfig.HOST. onSuccess still has to
        // check the response code.
        AppNetApi.okUpload(URLConfig.HOST + "saveDiaryDetail/", multipartBody, new OkHttpCallBack<String>() {
            @Override
            public void onSuccess(String code, String msg) {
                // The tracking event is sent before the code is checked, with kid "2" when the
                // button reads "发布" and "1" otherwise.
                HashMap maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_diary_release_cl");
                if (tv_diary_wirte_complete.getText().toString().trim().equals("发布")) {
                    maiDianDefault.put("kid", "2");
                    AppNetApi.getMaiDian(maiDianDefault, null);
                } else {
                    maiDianDefault.put("kid", "1");
                    AppNetApi.getMaiDian(maiDianDefault, null);
                }
                // Only code "200" counts as saved. Each success path resets Constants.itemPos to
                // 10 before finishing.
                if (code.equals("200")) {
                    if ("1".equals(isGiveCoupon)) {
                        ToastUtils.showShort("入场券领取成功");
                    }
                    LogUtils.e("发布成功");
                    hideDialog();
                    // A shared entry returns to BetterCareActivity and asks the view model to show
                    // the group tab and refresh it.
                    if (!TextUtils.isEmpty(share) && share.equals("1")) {
                        Constants.itemPos = 10;
                        startActivity(new Intent(DiaryWriteActivity.this, BetterCareActivity.class));
                        customViewModel.setHome_Group(1);
                        customViewModel.setGroup_type(1);
                        customViewModel.setRefresh_hudong(1);
                        finish();
                    } else {
                        // A sync-type-1 entry asks the view model to sync the public area and
                        // closes.
                        if (diaryType == 1) {
                            customViewModel.SyncGuangChang("1");
                            Constants.itemPos = 10;
                            finish();
                        } else {
                            // Mode "2" with publishing on goes to BetterCareActivity; with
                            // publishing off it only refreshes the diary list. Any other mode
                            // refreshes the list and opens DiaryHomeActivity.
                            if (mode.equals("2")) {
                                if (isUpload.equals("1")) {
                                    Constants.itemPos = 10;
                                    startActivity(new Intent(DiaryWriteActivity.this, BetterCareActivity.class));
                                    customViewModel.setHome_Group(1);
                                    customViewModel.setGroup_type(1);
                                    customViewModel.setRefresh_hudong(1);
                                    finish();
                                } else {
                                    customViewModel.setNotify_diary_list();
                                    Constants.itemPos = 10;
                                    finish();
                                }
                            } else {
                                customViewModel.setNotify_diary_list();
                                DiaryHomeActivity.start(getContext());
                                Constants.itemPos = 10;
                                finish();
                            }
                        }
                    }
                } else {
                    // Any other code hides the dialog and shows the server's message through
                    // runOnUiThread.
                    hideDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DiaryWriteActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                // A request error hides the dialog and shows the error text; the entered content
                // stays so the user can retry.
                hideDialog();
                LogUtils.e("上传失败，请重试---" + errorMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DiaryWriteActivity.this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * Sends the diary id as JSON. If the response parses with result true and includes a question,
     * BaseCbtActivity opens for that question type with the fifth flag true, and the feeling is
     * handed over.
     */
    private void saveDiaryCBT(String id, String feeling) {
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

                SaveDiaryCBTBean saveDiaryCBTBean;
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    saveDiaryCBTBean = GsonUtils.jsonToBean(response, SaveDiaryCBTBean.class);
                    if (saveDiaryCBTBean != null && saveDiaryCBTBean.result) {
                        if (saveDiaryCBTBean.question == null) {
                            return;
                        }
                        BaseCbtActivity.startByType(DiaryWriteActivity.this, saveDiaryCBTBean, saveDiaryCBTBean.question.questionType, id, false, true, mMoodLangId, feelingNumber);
                        BaseCbtActivity.setCbtFeeling(feeling);
                    }
                }
            }

        });
    }

    /**
     * Same as saveDiaryCBT but opens BaseCbtActivity with the fifth flag false and records the
     * short-version tracking event.
     */
    private void saveSimpleCBT(String id, String feeling) {
        SaveDiaryCBTParamBean.ParamA paramA = new SaveDiaryCBTParamBean.ParamA();
        paramA.diaryId = id;
        String userJson = GsonUtils.beanToJson(paramA);
        Timber.i("onResponse2 userJson" + id.toString());
        AppNetApi.saveSimpleCBT(userJson, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());

                SaveDiaryCBTBean saveDiaryCBTBean;
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    saveDiaryCBTBean = GsonUtils.jsonToBean(response, SaveDiaryCBTBean.class);
                    if (saveDiaryCBTBean != null && saveDiaryCBTBean.result) {
                        if (saveDiaryCBTBean.question == null) {
                            return;
                        }
                        BaseCbtActivity.startByType(DiaryWriteActivity.this, saveDiaryCBTBean, saveDiaryCBTBean.question.questionType, id, false, false, mMoodLangId, feelingNumber);
                        BaseCbtActivity.setCbtFeeling(feeling);
                        PointEvent.diary_Cbt01show();
                    }
                }
            }

        });
    }

    // 请求比较常见的缺陷弹窗
    private void showCbtGuideDialog(String code, String id, String msg, String feeling) {
        String cancelBtnName = getResources().getString(R.string.cbt_dialog_professional_ver);
        // Confirm takes the short version. Cancel depends on the code: "501" quits through
        // EmailManager and closes, "502" takes the full version. Closing the dialog posts
        // SaveDiaryEvent(1) and finishes.
        new CustomMessageDialog3.Builder(this)
                .setContentText(msg)
                .setCancleText(cancelBtnName)
                .setConfirmText(getString(R.string.cbt_dialog_basis_ver))
                .setShowCloseView(true)
                .setOnListener(new CustomMessageDialog3.OnListener() {
                    @Override
                    public void onConfirm() {
                        // 简易版
                        saveSimpleCBT(id, feeling);

                        // 打点：常见缺陷-简易版本
                        PointEvent.diary_Cbtguidepageshort();
                    }

                    @Override
                    public void onCancel(CharSequence rightButton) {
                        // 专业版/退出
                        if (TextUtils.equals(code, "501")) {
                            EmailManager.getInstance().quit();
                            finish();
                        } else if (TextUtils.equals(code, "502")) {
                            saveDiaryCBT(id, feeling);
                        }

                        // 打点：常见缺陷-专业版本
                        PointEvent.diary_Cbtguidepagetrain();
                    }

                    @Override
                    public void onExit() {
                        EventBus.getDefault().post(new SaveDiaryEvent(1));

                        // 打点：常见缺陷-X
                        PointEvent.diary_Cbtguidepageout();

                        finish();
                    }
                })
                .show();
    }

    /**
     * Index "0" is a plain light-grey color and any other index n the drawable "icon_dw_bg" + n.
     * The index string is what saveDiary sends.
     */
    @Override
    public void onSelectBackground(DiaryWriteFontColorBean diaryWriteFontColorBean) {
        mbackgroundIdx = diaryWriteFontColorBean.backgroundIdx;
        if (diaryWriteFontColorBean.backgroundIdx.equals("0")) {
            rl_base_view.setBackgroundColor(Color.parseColor("#f7f7f7"));
        } else {
            int resource = ImageUtils.getResource(DiaryWriteActivity.this, "icon_dw_bg" + diaryWriteFontColorBean.backgroundIdx);
            rl_base_view.setBackgroundResource(resource);
        }
    }

    /**
     * Looks the emoji drawable up by the name "emj_" + image and inserts it as a "[desc]" token.
     * That text token is what is counted and saved.
     */
    @Override
    public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 emjBean) {
        int resource = ImageUtils.getResource(DiaryWriteActivity.this, "emj_" + emjBean.image);
        // 内容为空时先填充空格再插入表情
        if (TextUtils.isEmpty(mEtDiaryWirteMood.getText().toString())) {
            mEtDiaryWirteMood.setText(" ");
        }
        mEtDiaryWirteMood.insertDrawable("[" + emjBean.desc + "]", resource);

    }

    @Override
    public void deleteEmj() {
        LogUtils.e("text---------------" + mEtDiaryWirteMood.getText().toString());
        // Deletes a whole "[desc]" token behind the cursor when the text up to the cursor ends with
        // "]" after its last "[". For example, "ab[smile]" with the cursor at 9 removes indexes
        // 2..9, while "ab[" or "ab[smile]x" removes one character.
        int selectionStart = mEtDiaryWirteMood.getSelectionStart();
        if (selectionStart > 0) {
            String text = mEtDiaryWirteMood.getText().toString();
            String selection = text.substring(0, selectionStart);
            int i = selection.lastIndexOf("[");
            if (i != -1) {    // 如果i为-1，代表没有[
                CharSequence cs = selection.subSequence(i, selectionStart);
                if (cs.toString().contains("[") && cs.toString().endsWith("]")) {
                    mEtDiaryWirteMood.getEditableText().delete(i, selectionStart);
                    return;
                }
            }
            // 不是表情的话，删除一个字符
            mEtDiaryWirteMood.getEditableText().delete(selection.length() - 1, selectionStart);
        }
    }

    /**
     * Stores the font name for the next save and applies the typeface from assets.
     */
    @Override
    public void selectFontType(DiaryWriteFontColorBean diaryWriteFontColorBean) {
        myFontName = diaryWriteFontColorBean.FortName;
        Typeface typefaceType = TextStringUtils.getAssets(DiaryWriteActivity.this, diaryWriteFontColorBean.FortName);
        mEtDiaryWirteMood.setTypeface(typefaceType);
    }

    /**
     * The color string is stored as received and must be one Color.parseColor accepts.
     */
    @Override
    public void selectFontColor(DiaryWriteFontColorBean diaryWriteFontColorBean) {
        myFontColor = diaryWriteFontColorBean.colorValue;
        mEtDiaryWirteMood.setTextColor(Color.parseColor(diaryWriteFontColorBean.colorValue));
    }

    @Override
    public void selectFontSize(float fontSize1) {
        // The size is stored as the float's text form, for example 18f becomes "18.0".
        myFontSize = fontSize1 + "";
        mEtDiaryWirteMood.setTextSize(fontSize1);
    }

    /**
     * Shows a new local recording. WavUtils returns -1 when it cannot read the length, and then
     * the seconds label and delete button hide. Otherwise sound_size is the length in whole
     * seconds, for example 4700 ms gives 4 and "4S". An empty path changes nothing.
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


    private int keyBoadHeight;

    /**
     * Any newly checked button first hides the mood and photo rows. Each case then shows the
     * panel, puts its fragment into fl_emj_content and unchecks the others. Those uncheck calls
     * come back here with isCheck false, which only logs.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        Timber.i(" onKeyBoard clickSound " + compoundButton.getId());
        if (isCheck) {
            //键盘显示->隐藏->点击bg->隐藏掉键盘
            showMoodEventUI(false);
        }
        switch (compoundButton.getId()) {
            case R.id.rb_bg:
                if (isCheck) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence();
                    SystemUiControll.hideSoftInputMethod(this, mEtDiaryWirteMood);
                    DiaryWriteBackgroundFragment diaryWriteBackgroundFragment = new DiaryWriteBackgroundFragment();
                    diaryWriteBackgroundFragment.setOnBackgroundLister(this);
                    setFragment(diaryWriteBackgroundFragment, R.id.fl_emj_content);
                    // setChecked(true) on a button that is already checked does not fire the
                    // listener again.
                    compoundButton.setChecked(true);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;
            case R.id.rb_keyboard:
                if (isCheck) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    // The keyboard button shows the panel but puts no new fragment in it; it only
                    // raises the keyboard if it is not already visible.
                    if (!KeyboardUtils.isSoftInputVisible(DiaryWriteActivity.this)) {
                        KeyboardUtils.showSoftInput(DiaryWriteActivity.this);
                    }
                    compoundButton.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
                }
                break;
            case R.id.rb_xl:
                if (isCheck) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence();
                    SystemUiControll.hideSoftInputMethod(this, mEtDiaryWirteMood);
                    DiaryWriteEmjFragment diaryWriteEmjFragment = new DiaryWriteEmjFragment();
                    diaryWriteEmjFragment.setEmjClickLister(this);
                    setFragment(diaryWriteEmjFragment, R.id.fl_emj_content);
                    compoundButton.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_yy.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;

            case R.id.rb_yy:
                if (isCheck) {
                    //打点：录音
                    PointEvent.diary_soundrecordinguse();
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence();
                    SystemUiControll.hideSoftInputMethod(this, mEtDiaryWirteMood);
                    DiaryWriteSoundRecordFragment diaryWriteSoundRecordFragment = new DiaryWriteSoundRecordFragment();
                    diaryWriteSoundRecordFragment.setOnSoundPathLister(this);
                    setFragment(diaryWriteSoundRecordFragment, R.id.fl_emj_content);
                    compoundButton.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_zt.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;

            case R.id.rb_zt:
                if (isCheck) {
                    ll_emj_view.setVisibility(View.VISIBLE);
                    SystemUiControll.getInstence();
                    SystemUiControll.hideSoftInputMethod(this, mEtDiaryWirteMood);
                    DiaryWriteFontFragment diaryWriteFontFragment = new DiaryWriteFontFragment();
                    diaryWriteFontFragment.setOnFontLister(this);
                    setFragment(diaryWriteFontFragment, R.id.fl_emj_content);
                    compoundButton.setChecked(true);
                    rb_bg.setChecked(false);
                    rb_xl.setChecked(false);
                    rb_yy.setChecked(false);
                    rb_keyboard.setChecked(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Navigation bar height in pixels: the real display height, read through reflection, minus the
     * usable height. Example: 2340 real and 2210 usable give 130. A reflection failure leaves 0.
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
        // On the one vendor isMIUI matches, the fullscreen-gesture setting decides; on other
        // devices hasDeviceNavigationBar decides. A false answer returns 0.
        if (isMIUI()) {
            if (!isFullScreen(context)) {
                return vh;
            } else {
                return 0;
            }
        } else {
            if (hasDeviceNavigationBar(context)) {
                return vh;
            } else {
                return 0;
            }
        }
    }

    /**
     * The context must be an Activity, because it is cast to read the display. On API 17 and later
     * a difference between real and usable height means a bar. Earlier, a bar is assumed when
     * there is neither a permanent menu key nor a back key.
     */
    public boolean hasDeviceNavigationBar(@NonNull Context activity) {
        //通过判断设备是否有返回键、菜单键(不是虚拟键,是手机屏幕外的按键)来确定是否有navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//只有4.2以上版本支持
            Display d = ((Activity) activity).getWindowManager().getDefaultDisplay();

            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);

            if (realDisplaySize.y != displaySize.y) {
                return true;
            } else
                return false;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!hasMenuKey && !hasBackKey) {
                // 这个设备有一个导航栏
                return true;
            } else
                return false;
        }
    }

    /**
     * 通过force_fsg_nav_bar的值判断是否开启全面屏
     *
     * @return
     */
    public boolean isFullScreen(@NonNull Context activity) {
        // A missing setting reads as 0, which means not fullscreen.
        return 0 != Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0);
    }

    /**
     * Compares Build.MANUFACTURER, ignoring case, with one fixed vendor name.
     */
    public boolean isMIUI() {
        String manufacturer = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 获取模板列表
     */
    public void getMuBan() {
        // Loads the template groups. The select list, the pages and their callbacks are built only
        // on the first success; the default strip is rebuilt from the first group's members every
        // time.
        AppNetApi.getMuBanModule(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    MuBanBean muBanBean = GsonUtils.jsonToBean(response, MuBanBean.class);
                    // Assumes the response parsed and includes at least one group, since index 0
                    // is read below.
                    if (muBanBean.code == 200) {
                        if (muBanSelectAdapter == null) {
                            muBanSelectAdapter = new MuBanSelectAdapter(DiaryWriteActivity.this, muBanBean.getData());

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DiaryWriteActivity.this);
                            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                            rcy_muban_select.setLayoutManager(linearLayoutManager);
                            rcy_muban_select.setAdapter(muBanSelectAdapter);
                            muBanSelectAdapter.setMuBanOnClickListener(new MuBanSelectAdapter.MuBanOnClickListener() {
                                @Override
                                public void muBan(View v, int pos) {
                                    muBanSelectAdapter.selectItem(pos);
                                    viewPager.setCurrentItem(pos, false);
                                    selectPost = pos;
                                }
                            });

                            // Pages are created only when the list is still empty, so a repeat
                            // response cannot add duplicate pages.
                            if (fragments.size() <= 0) {
                                for (int i = 0; i < muBanBean.getData().size(); i++) {
                                    fragments.add(MuBanFragment.newInstance(muBanBean.getData().get(i), i));
                                }

                                honorItemFragmentAdapter = new MuBanFragmentAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
                                // Every page stays alive, so switching templates keeps each page's
                                // state.
                                viewPager.setOffscreenPageLimit(fragments.size());
                                // Swiping is off; pages change only through taps on the select
                                // list.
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
                            // Restores the selection stored in selectPost, 0 the first time.
                            muBanSelectAdapter.selectItem(selectPost);
                            viewPager.setCurrentItem(selectPost, false);
                        }

                        defaultAdapter = new DefaultAdapter(DiaryWriteActivity.this, muBanBean.getData().get(0).member);

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DiaryWriteActivity.this);
                        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        rcy_muban.setLayoutManager(linearLayoutManager);
                        rcy_muban.setAdapter(defaultAdapter);
                        defaultAdapter.setMuBanOnClickListener(new DefaultAdapter.MuBanOnClickListener() {
                            @Override
                            public void muBan(View v, int pos) {
                                // A tap on a default-strip member loads that template's form
                                // through getShowData.
                                getShowData(muBanBean.getData().get(0).member.get(pos).id);
                            }
                        });

                    }
                }
            }


        });
    }

    /**
     * Sets templateId right away and then requests the template. On code 200 it fills and locks
     * the title, clears and hides the free text, and shows the template form. The adapter is
     * created once and later only gets new data.
     */
    public void getShowData(String id) {
        templateId = id;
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
                    // writeBean keeps the response, including isGot, which saveDiary checks before
                    // sending.
                    if (writeBean.code == 200) {
                        et_title_diary.setText("" + writeBean.getData().title);
                        mEtDiaryWirteMood.setText("");
                        et_title_diary.setEnabled(false);
                        mEtDiaryWirteMood.setVisibility(View.GONE);
                        rcy_muban_edit.setVisibility(View.VISIBLE);

                        if (diaryMuBanAdapter == null) {
                            diaryMuBanAdapter = new DiaryMuBanAdapter(DiaryWriteActivity.this, writeBean.getData().content_json,"","");
                            rcy_muban_edit.setAdapter(diaryMuBanAdapter);
                        } else {
                            diaryMuBanAdapter.setData(writeBean.getData().content_json);
                        }

                    }
                }
            }


        });
    }

    /**
     * Adds the picture's source file to imgFile first, which reserves its slot, then compresses it
     * in the background with Luban.
     */
    public void luban(String image) {
        // The source file holds this image's slot in imgFile until its compressed file arrives.
        final File source = new File(image);
        imgFile.add(source);
        Luban.with(this)
                .load(image)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression, so their slot keeps
                        // the source file.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.e("file-------------" + file);
                        // The compressed file replaces the source in its own slot. A failed
                        // compression (onError) leaves the source file there.
                        int index = imgFile.indexOf(source);
                        // File.equals compares paths, so if the same path sits in more than one
                        // slot, the first matching slot receives the compressed file.
                        if (index != -1) {
                            imgFile.set(index, file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();//启动压缩
    }

    /**
     * Takes the place chosen in LocationListActivity, which returns result code 20031 with a
     * "name" extra. An empty name resets the label, color and icon and clears location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                location = name + "";
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The back key opens the exit confirmation instead of closing, and returns true so the key is
     * consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitEdit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Choice 1 discards the draft without saving, resets Constants.itemPos to 10 and closes;
     * choice 2 just dismisses the dialog.
     */
    public void exitEdit() {
        confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("退出后编辑将不会保留");
        confirmGuanZhuDialogFragment.show(getSupportFragmentManager(), "bianji");
        confirmGuanZhuDialogFragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
            @Override
            public void guanZhu(int msg) {
                if (msg == 1) {
                    confirmGuanZhuDialogFragment.dismiss();
                    et_title_diary.setText("");
                    mEtDiaryWirteMood.setText("");
                    Constants.itemPos = 10;
                    finish();
                } else if (msg == 2) {
                    confirmGuanZhuDialogFragment.dismiss();
                }

            }
        });
    }

    /**
     * Changes nothing when the view's layout params do not support margins; otherwise sets all
     * four and requests a new layout.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Downloads one remote image into Glide's cache in the background and returns the local file,
     * so a loaded diary's photos can be sent again as files.
     */
    public class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {
        private final Context context;
        private List<String> beanImage;

        public getImageCacheAsyncTask(Context context, List<String> beanImage) {
            this.context = context;
            this.beanImage = beanImage;
        }

        /**
         * future.get() blocks this background thread until the download ends. Any exception
         * becomes null, which onPostExecute counts as a failure.
         */
        @Override
        protected File doInBackground(String... params) {
            String imgUrl = params[0];
            try {
                FutureTarget<File> future =
                        Glide.with(context)
                                .load(imgUrl)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                return future.get();
            } catch (Exception e) {
                return null;
            }
        }


        @Override
        protected void onPostExecute(File file) {
            // A null (failed) download is counted in imgFailCount, so the batch is still applied
            // with the images that did arrive.
            if (file == null) {
                imgFailCount++;
            } else {
                String path = file.getPath();
                LogUtils.e("path-------------------------------" + path);
                imgList.add(path);
            }

            // Runs the merge only once every URL has reported. Example: three URLs with one
            // failure give 2+1=3, and then the two paths are added.
            if (beanImage.size() == imgList.size() + imgFailCount) {
                // Two or more paths replace the blank slot, each added to all three lists in
                // order, and a blank is appended while under nine. Questionnaire entries (type 4)
                // get no blank slot.
                if (null != imgList && imgList.size() >= 2) {//多张图片返回时
                    images.remove(images.size() - 1);
                    for (int i = 0; i < imgList.size(); i++) {
                        userSelImage.add(imgList.get(i));
                        luban(imgList.get(i));
                        images.add(imgList.get(i));
                    }

                    if (diaryType != 4) {
                        if (images.size() < 9) {
                            images.add("");
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                } else {//只有一张图片返回时
                    // With one path, it replaces the blank slot. With none, the blank slot is
                    // taken away and put back, except for type 4, which is left with none.
                    images.remove(images.size() - 1);
                    if (imgList.size() == 1) {
                        userSelImage.add(imgList.get(0));
                        luban(imgList.get(0));
                        images.add(imgList.get(0));
                        if (diaryType != 4) {
                            images.add("");
                        }
                    } else {
                        if (diaryType != 4) {
                            images.add("");
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
