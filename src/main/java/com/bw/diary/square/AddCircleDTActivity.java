/*
 * Composes and publishes a post to a circle: a title, required content, up to nine picked images,
 * an optional recorded voice clip, an optional topic and an anonymity flag. The picker appends
 * paths to userSelImage, and images mirrors them for display with a trailing empty "add" slot.
 * Pressing publish uploads the images first through updateCropImage, whose returned name/path list
 * feeds putData, which builds the form and finishes the activity on success. A voice clip is
 * uploaded as soon as it is recorded, and its server path waits in audioString for putData. Two
 * topic popups share a recent-topics JSON list stored under the preference key "httj", and the
 * launch "type" extra chooses which extra setup initView runs.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.PhotoDeleteFragment;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.CircleIntroduceBean;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.net.okhttputil.bean.FlushUserAnoymousBean;
import com.bw.diary.net.okhttputil.bean.HistoryCirclesBean;
import com.bw.diary.ui.activity.ImageSelectActivity;
import com.bw.diary.ui.activity.MySelectCircleActivity;
import com.bw.diary.ui.adapter.HistoryCirclesAdapter;
import com.bw.diary.ui.adapter.PhotoAdapter;
import com.bw.diary.ui.fragment.DiaryWriteEmjFragment;
import com.bw.diary.ui.fragment.DiaryWriteSoundRecordFragment;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Receives emoji taps and recorded-clip paths from the fragments it hosts in fl_emj_content. It
 * also handles clicks on the back, publish, clip, anonymity, emoji and recorder views.
 */
public class AddCircleDTActivity extends AppActivity implements View.OnClickListener,
        DiaryWriteEmjFragment.OnClickEmjLister, DiaryWriteSoundRecordFragment.OnSoundPathLister {

    /**
     * Holds this activity once initView runs, so anonymous listeners and popups can use it as
     * their Context or Activity.
     */
    private AddCircleDTActivity context;
    private EditText et_title;
    private EditText et_content;
    private GridView gv_image;
    private RelativeLayout rl;
    private ImageView image_back;
    private TextView go;
    private RelativeLayout rootView;
    private PopWindowManager manager;
    private RecyclerView rcy_photo;
    private PhotoAdapter photoAdapter;
    private TextView audio_tv;
    private ImageView audio_img;
    private RelativeLayout audio_rl;
    private RelativeLayout nm_rl;
    private ImageView circle_icon;
    /**
     * Paths for the PostImgAdaapter grid path. Type "3" seeds one entry, and onActivityResult's
     * size check reads it.
     */
    private List<String> listPath = new ArrayList<>();
    private ImageView nm1;
    private ImageView nm2;
    private ImageView nm_bg;
    /**
     * Anonymity flag sent as "is_anonymous": 0 or 1, flipped by each nm_rl click.
     */
    private int isNM = 0;
    /**
     * Topic chosen in either topic popup; putData sends it as "topic" only when it is non-empty.
     */
    private String htString = "";
    private PostImgAdaapter adapter;
    /**
     * Local file of the last recording; empty means no clip, and a tap on audio_rl then does
     * nothing.
     */
    String mSoundPath = "";
    /**
     * Clip length in whole seconds, sent as "voice_size" together with audioString.
     */
    private int voice_size = 0;
    /**
     * Server path of the uploaded clip. It is null until an upload succeeds and is reset to null
     * when the upload fails or the WAV length cannot be read.
     */
    private String audioString;
    /**
     * Target circle, written from the intent, a history-circle tap or the type "4"/"5" lookups;
     * whichever write runs last is the one putData sends.
     */
    private String circleId = "";
    private RecyclerView recyclerView;
    private HistoryCirclesAdapter mHistoryCirclesAdapter;
    /**
     * Stays null until initData's history request answers; the history click handler indexes into
     * it.
     */
    private HistoryCirclesBean historyCirclesBean;
    private LinearLayout anonymous_identity;
    private TextView update_name;
    private CircleImageView iv_identity_image;
    private TextView identity_name;
    private ImageView share_im;
    private int keyBoadHeight;
    private RelativeLayout anonymous_llyt;
    private LinearLayout rl_botton_all_view;
    private FrameLayout fl_emj_content;
    private ImageView rb_yy;
    private ImageView rb_xl;

    /**
     * Opens the editor for a known circle. FLAG_ACTIVITY_NEW_TASK is required when the caller is
     * not an Activity, because Android refuses to start an activity from a plain Context without
     * it.
     */
    public static void start(Context context, String circleId, String circleName, String circle_icon, String type) {
        Intent starter = new Intent(context, AddCircleDTActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("circleId", circleId);
        starter.putExtra("circleName", circleName);
        starter.putExtra("circle_icon", circle_icon);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Opens the editor with a picture path instead of a circle; initView reads savePic for types
     * "3" and "4", and putData reads it for type "4".
     */
    public static void start(Context context, String savePic, String type) {
        Intent starter = new Intent(context, AddCircleDTActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("savePic", savePic);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_circle;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBubbleEvent event) {
    }

    /**
     * Raw paths picked by the user, in pick order; these are the files updateCropImage uploads.
     * Index i here matches index i in images, because images only adds one trailing placeholder.
     */
    private List<String> userSelImage = new ArrayList<>();
    /**
     * Adapter data for rcy_photo: the picked paths plus one "" entry at the end while there are
     * fewer than nine. PhotoAdapter shows that entry as the add tile.
     */
    private List<String> images = new ArrayList<>();
    private TextView titler_num;
    private TextView content_num;

    @Override
    protected void initView() {
        // A missing or empty "type" extra falls back to "0", the plain case in which no extra
        // setup branch runs.
        String type = getIntent().getStringExtra("type");
        mType = TextUtils.isEmpty(type) ? "0" : type;
        // Starts the three-tick countdown in handler, which sets isClick after about three
        // seconds.
        handler.sendEmptyMessageDelayed(0, 1000);
        manager = new PopWindowManager();
        context = this;
        rcy_photo = (RecyclerView) findViewById(R.id.rcy_photo);
        // Seeds the placeholder so that an empty editor still shows a single add tile.
        images.add("");
        photoAdapter = new PhotoAdapter(this, images, "", "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_photo.setLayoutManager(linearLayoutManager);
        rcy_photo.setAdapter(photoAdapter);
        photoAdapter.setPhotoOnClickListener(new PhotoAdapter.PhotoOnClickListener() {
            @Override
            public void photoItem(int pos) {
                LogUtils.e("pos---------------" + pos);
                // A tap on the placeholder opens the picker; a tap on a real image offers deletion
                // instead.
                if (images.get(pos).equals("")) {
                    selPic();
                } else {
                    PhotoDeleteFragment photoDeleteFragment = PhotoDeleteFragment.newInstance();
                    photoDeleteFragment.show(getSupportFragmentManager(), "photo_del");
                    photoDeleteFragment.setPhotoDeleteListener(new PhotoDeleteFragment.PhotoDeleteListener() {
                        @Override
                        public void delete(int isDuiqi) {
                            // Deletion goes ahead only when the dialog reports 1. The same pos is
                            // removed from both lists so they stay aligned.
                            if (isDuiqi == 1) {
                                userSelImage.remove(pos);
                                images.remove(pos);
                                // Drops any trailing placeholder and adds one back if there is
                                // room, so exactly one "" stays at the end below nine. Example:
                                // [a,b,""] minus a gives [b,""], then [b], then [b,""]. Nine
                                // images minus one gives eight, and "" is appended.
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
            }
        });

        rootView = (RelativeLayout) findViewById(R.id.rootView);
        image_back = (ImageView) findViewById(R.id.image_back);
        go = (TextView) findViewById(R.id.go);
        rl = (RelativeLayout) findViewById(R.id.rl);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        gv_image = (GridView) findViewById(R.id.gv_image);
        audio_tv = (TextView) findViewById(R.id.audio_tv);
        audio_img = (ImageView) findViewById(R.id.audio_img);
        audio_rl = (RelativeLayout) findViewById(R.id.audio_rl);
        nm1 = (ImageView) findViewById(R.id.nm1);
        nm2 = (ImageView) findViewById(R.id.nm2);
        nm_bg = (ImageView) findViewById(R.id.nm_bg);
        nm_rl = (RelativeLayout) findViewById(R.id.nm_rl);
        circle_icon = (ImageView) findViewById(R.id.circle_icon);
        anonymous_llyt = findViewById(R.id.anonymous_llyt);
        anonymous_identity = findViewById(R.id.anonymous_identity);
        update_name = findViewById(R.id.update_name);
        iv_identity_image = findViewById(R.id.iv_identity_image);
        identity_name = findViewById(R.id.identity_name);
        share_im = (ImageView) findViewById(R.id.share_im);
        image_back.setOnClickListener(this);
        audio_rl.setOnClickListener(this);
        go.setOnClickListener(this);
        nm_rl.setOnClickListener(this);
        if ("3".equals(mType)) {
            String savePic = getIntent().getStringExtra("savePic");
            // The listPath entry is the external-storage root, then "/picture", then the absolute
            // path of savePic, joined as plain strings.
            File file = new File(savePic);
            listPath.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture" + file.getAbsolutePath());
        }
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager2);
        mHistoryCirclesAdapter = new HistoryCirclesAdapter();
        recyclerView.setAdapter(mHistoryCirclesAdapter);
        mHistoryCirclesAdapter.setPOSClickListener(new HistoryCirclesAdapter.POSClickListener() {
            @Override
            public void Pos(int pos) {
                circleId = historyCirclesBean.getData().get(pos).getId() + "";
                if (!TextUtils.isEmpty(circleId)) {
                    GlideUtil.loadImg(context, historyCirclesBean.getData().get(pos).getIcon(), 8, circle_icon);
                }
                if ("0".equals(historyCirclesBean.getData().get(pos).getType())) {
                    anonymous_llyt.setVisibility(View.GONE);
                    anonymous_identity.setVisibility(View.GONE);
                } else {
                    anonymous_llyt.setVisibility(View.GONE);
                    anonymous_identity.setVisibility(View.VISIBLE);
                    flushUserAnoymous("0");
                }
            }
        });
        // Type "4" shares one picture: it hides the history strip and the grid, shows savePic, and
        // fetches a fixed circle to fill circleId and its icon.
        if ("4".equals(mType)) {
            recyclerView.setVisibility(View.GONE);
            share_im.setVisibility(View.VISIBLE);
            gv_image.setVisibility(View.GONE);
            String savePic = getIntent().getStringExtra("savePic");
            if (!TextUtils.isEmpty(savePic)) {
                GlideUtil.loadImg(context, savePic, 8, share_im);
            }
            AppNetApi.getCircleById("46", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    Timber.i("onResponse2" + response.toString());
                    CircleIntroduceBean enterGroup = GsonUtils.jsonToBean(response, CircleIntroduceBean.class);
                    if (enterGroup.getCode() == 200) {
                        circleId = enterGroup.getData().getId() + "";
                        GlideUtil.loadImg(context, enterGroup.getData().getIcon(), 8, circle_icon);
                    }
                }
            });
        }
        // Type "5" fetches a different fixed circle. Because mType is "5" inside this callback,
        // the identity row is shown and flushUserAnoymous("0") runs once the circle id arrives.
        if ("5".equals(mType)) {
            AppNetApi.getCircleById("45", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    Timber.i("onResponse2" + response.toString());
                    CircleIntroduceBean enterGroup = GsonUtils.jsonToBean(response, CircleIntroduceBean.class);
                    if (enterGroup.getCode() == 200) {
                        circleId = enterGroup.getData().getId() + "";
                        if (!TextUtils.isEmpty(circleId)) {
                            if ("0".equals(mType)) {
                                anonymous_llyt.setVisibility(View.GONE);
                                anonymous_identity.setVisibility(View.GONE);
                            } else {
                                anonymous_llyt.setVisibility(View.GONE);
                                anonymous_identity.setVisibility(View.VISIBLE);
                                flushUserAnoymous("0");
                            }
                            GlideUtil.loadImg(context, enterGroup.getData().getIcon(), 8, circle_icon);
                        }
                    }
                }
            });
        }
        rl_botton_all_view = findViewById(R.id.rl_botton_all_view);
        fl_emj_content = findViewById(R.id.fl_emj_content);
        rb_xl = findViewById(R.id.rb_xl);
        rb_yy = findViewById(R.id.rb_yy);
        rb_xl.setOnClickListener(this);
        rb_yy.setOnClickListener(this);
        // Touching the content field closes the emoji/recorder panel. Returning false lets the
        // EditText still take focus and place the cursor.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EventBus.getDefault().post(new UpdateBubbleEvent(3));
                fl_emj_content.setVisibility(View.GONE);
                return false;
            }
        });
        // Touching the background also closes the panel, and returns false so that children still
        // get their touches.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(new UpdateBubbleEvent(3));
                fl_emj_content.setVisibility(View.GONE);
                return false;
            }
        });
        // Registered after the views exist; onDestroy unregisters, so the subscription lasts as
        // long as the activity.
        EventBus.getDefault().register(this);
        String bubble_qz = (String) SPUtils.getData(App.diaryApp, "bubble_qz_" + UserHelper.getUserMobile(getContext()), "");
        // The intent's circleId overrides any value set earlier in initView. With an id present,
        // mType "0" hides the identity row and every other type shows it and loads the identity.
        circleId = getIntent().getStringExtra("circleId");
        if (!TextUtils.isEmpty(circleId)) {
            if ("0".equals(mType)) {
                anonymous_llyt.setVisibility(View.GONE);
                anonymous_identity.setVisibility(View.GONE);
            } else {
                anonymous_llyt.setVisibility(View.GONE);
                anonymous_identity.setVisibility(View.VISIBLE);
                flushUserAnoymous("0");
            }
            GlideUtil.loadImg(context, getIntent().getStringExtra("circle_icon"), 8, circle_icon);
        }
        titler_num = findViewById(R.id.titler_num);
        // Updates the title counter out of 32 after each edit. It only shows the length and never
        // trims the text.
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = et_title.getText().toString();
                if (content.length() == 0) {
                    titler_num.setText("0/32");
                    return;
                }
                titler_num.setText(content.length() + "/32");
            }
        });
        content_num = findViewById(R.id.content_num);
        // The content counter works the same way, out of 1000.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = et_content.getText().toString();
                if (content.length() == 0) {
                    content_num.setText("0/1000");
                    return;
                }
                content_num.setText(content.length() + "/1000");
            }
        });
    }

    /**
     * Works out how many more images the picker may return before opening it. With the placeholder
     * present, size-1 real images are shown: [a,b,""] gives 9-2=7. Nine entries ending in "" hold
     * eight images, so 1. Nine real images give 0, and no picker opens.
     */
    private void selPic() {
        int num = 0;
        if (images.size() >= 9 && !TextUtils.isEmpty(images.get(images.size() - 1))) {
            num = 0;
        } else {
            if (images.size() >= 9) {
                num = 1;
            } else {
                num = 9 - (images.size() - 1);
            }
        }

        if (num >= 1) {
            ImageSelectActivity.start(this, num, new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    LogUtils.e("data-------" + data);
                    // The new paths go into the upload list first; the display list is then
                    // rebuilt from them.
                    userSelImage.addAll(data);
                    if (null == data || data.size() == 0) {
                        return;
                    }
                    // The placeholder is removed before appending so that it stays last, and it is
                    // re-added only while fewer than nine entries remain.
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
    }

    @Override
    protected void onDestroy() {
        // After super, EventBus is unregistered and pending countdown messages are dropped so
        // nothing runs on a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        // MediaPlayerHelper is a shared instance, so playback is stopped and the listener cleared
        // to keep its callbacks away from this activity's views.
        MediaPlayerHelper.getInstance().stop();
        MediaPlayerHelper.getInstance().setOnStatusCallbackListener(null);
    }

    /**
     * Copies only non-empty entries, which removes the placeholder, and opens the viewer at pos.
     * Because the placeholder is last, pos still points at the same image after filtering.
     */
    private void showImg(ArrayList<String> list, int pos) {
        ArrayList<String> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                lists.add(list.get(i));
            }
        }
        Intent intent = new Intent(getContext(), LookImageActivity.class);
        intent.putStringArrayListExtra("image", lists);
        intent.putExtra("currentPosition", pos);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        et_content.setHint("分享一下你今天的故事~");
        AppNetApi.getHistoryCircles(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                historyCirclesBean = GsonUtils.jsonToBean(response, HistoryCirclesBean.class);
                mHistoryCirclesAdapter.setNewData(historyCirclesBean.getData());
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * Launch mode from the "type" extra. Values "3", "4" and "5" trigger setup branches in
     * initView, and "4" also adds image_1 in putData.
     */
    private String mType = "0";

    @Override
    public void onClick(View v) {
        // Every click posts UpdateBubbleEvent(3) before it is dispatched by view id.
        EventBus.getDefault().post(new UpdateBubbleEvent(3));
        switch (v.getId()) {
            case R.id.audio_rl:
                fl_emj_content.setVisibility(View.GONE);
                // Playback toggles: an idle player starts mSoundPath and switches the icon, and
                // the listener resets the icon on COMPLETE. A playing player, or a null one, takes
                // the else branch, which stops playback and restores the idle icon.
                if (TextUtils.isEmpty(mSoundPath)) {
                    return;
                }
                MediaPlayer mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {//播放
                    audio_img.setImageResource(R.mipmap.ic_audio3);
                    MediaPlayerHelper.getInstance().playUrl(this, mSoundPath, false);
                    Timber.i("onResponse2 details getDuration" + MediaPlayerHelper.getInstance().getMediaPlayer().getDuration());
                    MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                        @Override
                        public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState callbackState, Object... args) {
                            Timber.i("onResponse2 details COMPLETE" + args[0]);
                            if (callbackState == MediaPlayerHelper.CallBackState.COMPLETE) {//播放完成了
                                audio_img.setImageResource(R.mipmap.ic_audio2);
                            }
                        }
                    });
                } else {
                    audio_img.setImageResource(R.mipmap.ic_audio2);
                    MediaPlayerHelper.getInstance().stop();
                }

                break;
            case R.id.go:
                fl_emj_content.setVisibility(View.GONE);
                // Content must be non-blank. With at least one picked image the upload runs first
                // and calls putData itself; otherwise the post goes out at once with no images.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    Toast.makeText(context, "请输入分享的内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (userSelImage.size() >= 1) {
                    updateCropImage();
                } else {
                    putData(null);
                }

                break;
            case R.id.image_back:
                fl_emj_content.setVisibility(View.GONE);
                finish();
                break;
            case R.id.nm_rl:
                fl_emj_content.setVisibility(View.GONE);
                // Flips isNM between 0 and 1 and swaps the two icons and the background to match.
                if (isNM == 0) {
                    isNM = 1;
                    nm1.setVisibility(View.GONE);
                    nm2.setVisibility(View.VISIBLE);
                    nm_bg.setImageResource(R.mipmap.ic_nm4);
                } else {
                    isNM = 0;
                    nm1.setVisibility(View.VISIBLE);
                    nm2.setVisibility(View.GONE);
                    nm_bg.setImageResource(R.mipmap.ic_nm3);
                }
                break;
            case R.id.rb_xl:
                // The emoji button toggles: a second tap hides the panel. Opening it hides the
                // keyboard and puts in a new DiaryWriteEmjFragment, which reports back through
                // clickEmj.
                if (fl_emj_content.getVisibility() == View.VISIBLE) {
                    fl_emj_content.setVisibility(View.GONE);
                    return;
                }
                fl_emj_content.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(context);
                DiaryWriteEmjFragment diaryWriteEmjFragment = new DiaryWriteEmjFragment();
                diaryWriteEmjFragment.setEmjClickLister(this);
                setFragment(diaryWriteEmjFragment, R.id.fl_emj_content);
                break;
            case R.id.rb_yy:
                // The recorder button only opens the panel; it shows a new
                // DiaryWriteSoundRecordFragment, which reports its file through clickSound.
                fl_emj_content.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(context);
                DiaryWriteSoundRecordFragment soundFragment = new DiaryWriteSoundRecordFragment();
                soundFragment.setOnSoundPathLister(this);
                setFragment(soundFragment, R.id.fl_emj_content);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1002, result 1002 goes on to the circle picker under request 1001, and
        // result 1003 publishes right away.
        if (requestCode == 1002 && resultCode == 1002) {
            startActivityForResult(new Intent(this, MySelectCircleActivity.class), 1001);
        }
        if (requestCode == 1002 && resultCode == 1003) {
            fl_emj_content.setVisibility(View.GONE);
            String content = et_content.getText().toString().trim();
            // This branch checks listPath, while updateCropImage uploads userSelImage.
            if (listPath.size() >= 2) {
                updateCropImage();
            } else {
                putData(null);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the anonymous identity, passing force through to the server. The rename label calls
     * back with "1", and initView and the circle selection call with "0".
     */
    public void flushUserAnoymous(String force) {
        AppNetApi.flushUserAnoymous(force, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                FlushUserAnoymousBean flushUserAnoymousBean = GsonUtils.jsonToBean(response, FlushUserAnoymousBean.class);
                // Only code 200 updates the row: the avatar, with a default head image when empty,
                // the name, and a rename label with the count from getNum. The click listener is
                // set again on each success.
                if (flushUserAnoymousBean.getCode() == 200) {
                    GlideUtil.setImage(iv_identity_image, TextUtils.isEmpty(flushUserAnoymousBean.getData().getAvatar()) ? "" : flushUserAnoymousBean.getData().getAvatar(), R.drawable.mine_detaful_head);
                    identity_name.setText(!TextUtils.isEmpty(flushUserAnoymousBean.getData().getName()) ? flushUserAnoymousBean.getData().getName() : "");
                    update_name.setText("换个昵称（" + flushUserAnoymousBean.getData().getNum() + "）");
                    update_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            flushUserAnoymous("1");
                        }
                    });
                }
            }
        });
    }

    //发布动态
    private void putData(List<UpdataFileBean.DataBean> list) {
        // Shows a progress dialog, then builds the form: title, content, the optional topic, one
        // entry per uploaded image keyed by the server-returned name, and the voice fields when
        // audioString is set. The activity closes only when the response contains "result" and
        // parses with isResult true; any other outcome just hides the dialog and leaves the draft
        // in place.
        showDialog("");
        String title = et_title.getText().toString().trim();
        String content_str1 = et_content.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content_str1);
        if (!TextUtils.isEmpty(htString)) {
            map.put("topic", htString);
        }
        if (null != list && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {//n个图片都传 类型类似于image_1
                map.put(list.get(i).getName(), list.get(i).getPath());
            }
        }
        // For type "4" the shared picture goes in as image_1; put runs after the loop, so it
        // replaces an uploaded file already named image_1.
        if ("4".equals(mType)) {
            map.put("image_1", getIntent().getStringExtra("savePic"));
        }
        if (!TextUtils.isEmpty(audioString)) {
            map.put("voice", audioString);
            map.put("voice_size", voice_size + "");
        }
        map.put("is_anonymous", isNM + "");
        if (!TextUtils.isEmpty(circleId)) {
            map.put("circle", circleId);
        }
        AppNetApi.addInblog(map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean enterGroup = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (null != enterGroup && enterGroup.isResult()) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Uploads the recording right after it is recorded. An error clears audioString so no clip is
     * sent. A reply without "result", a false result or empty data leaves audioString as it was.
     */
    private void updatevoice() {
        showDialog("上传中");
        AppNetApi.updateFile(new File(mSoundPath), new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideDialog();
                audioString = null;
                Toast.makeText(context, "语音上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                hideDialog();
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UpdataFileBean enterGroup = GsonUtils.jsonToBean(response, UpdataFileBean.class);
                    if (null != enterGroup && enterGroup.isResult() && null != enterGroup.getData() && enterGroup.getData().size() >= 1) {
                        audioString = enterGroup.getData().get(0).getPath();
                    }
                }
            }
        });
    }

    /**
     * Keys each non-empty picked path as "image_" plus its 1-based position, so gaps keep their
     * numbers: [a,"",c] gives image_1 and image_3.
     */
    private void updateCropImage() {
        showDialog("上传中");
        Map<String, File> map = new HashMap<>();
        for (int i = 0; i < userSelImage.size(); i++) {
            if (!TextUtils.isEmpty(userSelImage.get(i))) {
                map.put("image_" + (i + 1), new File(userSelImage.get(i)));
            }
        }
        AppNetApi.updateFiles(map, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideDialog();
                // putData runs only after a successful upload, with the server's list of names and
                // paths. An error or a false result hides the dialog and posts nothing.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UpdataFileBean enterGroup = GsonUtils.jsonToBean(response, UpdataFileBean.class);
                    if (null != enterGroup && enterGroup.isResult()) {
                        putData(enterGroup.getData());
                    }
                }
            }
        });
    }

    /**
     * Loads the topic categories and opens the selection popup only when the response parses with
     * isResult true; failures are ignored.
     */
    private void getHT() {
        AppNetApi.getTopics(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    DTBean enterGroup = GsonUtils.jsonToBean(response, DTBean.class);
                    if (null != enterGroup && enterGroup.isResult()) {
                        showHTWindow(enterGroup.getTopics());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * Loads the recommended topics into the popup for adding a topic; it is reached from the
     * search row of the selection popup.
     */
    private void getHT2() {
        AppNetApi.getRecommendTopics(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean enterGroup = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (null != enterGroup && enterGroup.isResult()) {
                        addHTWindow(enterGroup.getTopics());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * References to the open popups. Each dismiss listener sets its field back to null and
     * restores full window opacity.
     */
    private PopupWindow htXZWindow;
    private PopupWindow htTJWindow;

    private void showHTWindow(List<DTBean.TopicsBean> topics) {
        // The full-screen popup is dimmed behind to 0.4 and restored to 1 when dismissed. Its view
        // references are locals, so the lambdas below capture them directly.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_ht, null, false);
        htXZWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        htXZWindow.setFocusable(true);
        htXZWindow.setOutsideTouchable(true);
        htXZWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(context, (float) 0.4);
        htXZWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                htXZWindow = null;
                backgroundAlpha(context, (float) 1);
            }
        });
        TextView ok = view.findViewById(R.id.ok);
        RelativeLayout search = view.findViewById(R.id.search);
        TextView bq_tv = view.findViewById(R.id.bq_tv);
        ImageView bq_delect = view.findViewById(R.id.bq_delect);
        RelativeLayout bq_ll = view.findViewById(R.id.bq_ll);
        LinearLayout xz_ll = view.findViewById(R.id.xz_ll);
        ImageView lsht_img = view.findViewById(R.id.lsht_img);
        RelativeLayout lsht_rl = view.findViewById(R.id.lsht_rl);
        RecyclerView lsjl_list = view.findViewById(R.id.lsjl_list);
        ImageView lsjl_zk_img = view.findViewById(R.id.lsjl_zk_img);
        TextView lsjl_zk_tv = view.findViewById(R.id.lsjl_zk_tv);
        RelativeLayout expand = view.findViewById(R.id.lsjl_zk);
        ListView tj_list1 = view.findViewById(R.id.tj_list1);
        ListView tj_list2 = view.findViewById(R.id.tj_list2);
        String tj = (String) SPUtils.getData(context, "httj", "");
        List<String> listtj = new ArrayList<>();
        List<String> listtj2 = new ArrayList<>();
        // AtomicBoolean and result[] serve as mutable holders, since lambdas and anonymous classes
        // can only capture effectively final locals.
        AtomicBoolean isshouqi = new AtomicBoolean(false);
        if (null != tj && tj.length() >= 1) {
            Gson gson = new Gson();
            List<String> list = gson.fromJson(tj, new TypeToken<List<String>>() {
            }.getType());
            if (null != list && list.size() >= 1) {
                // listtj2 is the collapsed preview: it keeps items while the running total of
                // their character counts stays at or below 50. Lengths 20, 25 and 10 give totals
                // 20, 45 and 55, so two are kept. The total keeps growing, so nothing after the
                // first overflow is added.
                int result3 = 0;
                for (int i = 0; i < list.size(); i++) {
                    int result = list.get(i).length();
                    result3 = result3 + result;
                    if (result3 <= 50) {
                        listtj2.add(list.get(i));
                    }
                }
                listtj.addAll(list);
            }
        }
        // The expand control appears only when the preview dropped some recent topics.
        if (listtj.size() <= listtj2.size()) {
            expand.setVisibility(View.GONE);
        } else {
            expand.setVisibility(View.VISIBLE);
        }
        lsjl_list.setLayoutManager(new AutoLineFeedLayoutManager());
        SearchAdapter searchAdapter = new SearchAdapter(context);
        searchAdapter.SetData(listtj2);
        lsjl_list.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickLitener(new SearchAdapter.OnItemClickLitener() {
            @Override
            public void onClicks(String tag) {
                bq_tv.setText("" + tag);
                bq_ll.setVisibility(View.VISIBLE);
            }
        });
        // topics must hold at least one category, because the first one fills the item list. tj2
        // is the same list object adapter2 shows, so later clicks replace its contents in place.
        List<String> tj2 = new ArrayList<>();
        tj2.addAll(topics.get(0).getItems());
        HTAGdapter adapter = new HTAGdapter(context, topics);
        adapter.setXZ(0);
        tj_list1.setAdapter(adapter);
        HTAdapter adapter2 = new HTAdapter(context, tj2);
        tj_list2.setAdapter(adapter2);

        ok.setOnClickListener(v -> {
            // Blank text and the placeholder label both count as no choice. A new choice is stored
            // in htString and put at the front of the recents; when ten are already stored the
            // last is dropped first, and the result is saved as JSON.
            if (!TextUtils.isEmpty(bq_tv.getText().toString().trim()) && !bq_tv.getText().toString().trim().equals("添加话题")) {
                htString = bq_tv.getText().toString().trim();
                if (!listtj.contains(bq_tv.getText().toString().trim())) {
                    if (listtj.size() >= 10) {
                        listtj.remove(listtj.size() - 1);
                    }
                    listtj.add(0, bq_tv.getText().toString().trim());
                    Gson gson = new Gson();
                    String str = gson.toJson(listtj);
                    SPUtils.saveData(context, "httj", str);
                }
            }
            htXZWindow.dismiss();
        });
        // Closes this popup and asks for recommended topics, which open the add-topic popup.
        search.setOnClickListener(v -> {
            getHT2();
            htXZWindow.dismiss();
        });
        bq_delect.setOnClickListener(v -> {
            bq_tv.setText("");
            bq_ll.setVisibility(View.GONE);
        });
        // Clears the recents both in memory and in preferences, and hides the expand control.
        lsht_img.setOnClickListener(v -> {
            listtj.clear();
            expand.setVisibility(View.GONE);
            searchAdapter.SetData(listtj);
            searchAdapter.notifyDataSetChanged();
            SPUtils.saveData(context, "httj", "");
        });
        // Switches the adapter between the full list and the preview, and updates the arrow and
        // label.
        expand.setOnClickListener(v -> {
            if (isshouqi.get()) {
                isshouqi.set(false);
                searchAdapter.SetData(listtj2);
                searchAdapter.notifyDataSetChanged();
                lsjl_zk_img.setImageResource(R.mipmap.ic_ht_xia);
                lsjl_zk_tv.setText("展开");
            } else {
                isshouqi.set(true);
                searchAdapter.SetData(listtj);
                searchAdapter.notifyDataSetChanged();
                lsjl_zk_img.setImageResource(R.mipmap.ic_ht_shang);
                lsjl_zk_tv.setText("收起");
            }
        });
        final int[] result = {-1};
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setXZ(position);
                adapter.notifyDataSetChanged();
                result[0] = -1;
                tj2.clear();
                tj2.addAll(topics.get(position).getItems());
                adapter2.setSelect(result[0]);
            }
        };
        tj_list1.setOnItemClickListener(onItemClickListener);

        tj_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected item again deselects it and puts the placeholder label
                // back; tapping another item selects it and shows its text.
                if (result[0] == position) {
                    result[0] = -1;
                    bq_tv.setText("添加话题");
                } else {
                    result[0] = position;
                    bq_tv.setText("" + tj2.get(position));
                    bq_ll.setVisibility(View.VISIBLE);
                }
                adapter2.setSelect(result[0]);
            }
        });
    }

    private void addHTWindow(List<String> topics) {
        // Same window setup as showHTWindow. The recents are loaded here so that confirming can
        // append to them.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_add_ht, null, false);
        htTJWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        htTJWindow.setFocusable(true);
        htTJWindow.setOutsideTouchable(true);
        htTJWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(context, (float) 0.4);
        htTJWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                htTJWindow = null;
                backgroundAlpha(context, (float) 1);
            }
        });
        TextView ok = view.findViewById(R.id.ok);
        EditText edit = view.findViewById(R.id.edit);
        TextView bq_tv = view.findViewById(R.id.bq_tv);
        ListView tj_list = view.findViewById(R.id.tj_list);
        String tj = (String) SPUtils.getData(context, "httj", "");
        List<String> listtj = new ArrayList<>();
        if (null != tj && tj.length() >= 1) {
            Gson gson = new Gson();
            List<String> list = gson.fromJson(tj, new TypeToken<List<String>>() {
            }.getType());
            listtj.addAll(list);
        }
        HTAddAdapter cdapter = new HTAddAdapter(context, topics);
        tj_list.setAdapter(cdapter);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing shows the text with a "# " prefix and clears the list highlight. Empty
                // input hides the label but leaves its previous text, and the OK check reads the
                // text, not the visibility.
                if (!TextUtils.isEmpty(s.toString())) {
                    bq_tv.setText("# " + s.toString());
                    bq_tv.setVisibility(View.VISIBLE);
                    cdapter.setXZ(-1);
                    cdapter.notifyDataSetChanged();
                } else {
                    bq_tv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Saves the label text, with its "# " prefix, as the topic. Unlike the selection popup it
        // appends to the end of the recents, dropping the last item first when ten are stored.
        ok.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bq_tv.getText().toString().trim())) {
                htString = bq_tv.getText().toString().trim();
                if (!listtj.contains(bq_tv.getText().toString().trim())) {
                    if (listtj.size() >= 10) {
                        listtj.remove(listtj.size() - 1);
                    }
                    listtj.add(bq_tv.getText().toString().trim());
                    Gson gson = new Gson();
                    String str = gson.toJson(listtj);
                    SPUtils.saveData(context, "httj", str);
                }
            }
            htTJWindow.dismiss();
        });
        tj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText runs first because its watcher sets the highlight to -1; setXZ
                // afterwards restores the highlight to the tapped row.
                edit.setText("" + topics.get(position));
                cdapter.setXZ(position);
                cdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Grid adapter over a path list. An empty entry shows the add icon with no delete button, and
     * a real path shows the image with a delete button wired to deleteImg.
     */
    public class PostImgAdaapter extends BaseAdapter {
        private Activity context;
        private List<String> list;

        public PostImgAdaapter(Activity context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler;
            if (convertView == null) {
                viewHoler = new ViewHoler();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_img_add, null);
                viewHoler.image = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHoler.iv_del = (ImageView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            if (!TextUtils.isEmpty(list.get(position))) {
                viewHoler.iv_del.setVisibility(View.VISIBLE);
                GlideUtil.loadImg(context, list.get(position), 10, viewHoler.image);
            } else {
                GlideUtil.loadImg(context, R.mipmap.ic_img_add, 10, viewHoler.image);
                viewHoler.iv_del.setVisibility(View.GONE);
            }
            // The listener is attached again on every bind so that a recycled row deletes its
            // current position rather than the one it first showed.
            viewHoler.iv_del.setOnClickListener(v -> {
                deleteImg(position);
            });
            return convertView;
        }
    }

    private class ViewHoler {
        ImageView image;
        ImageView iv_del;
    }

    /**
     * Removes the entry and appends a "" placeholder when the new last entry is a real path, so
     * the add tile comes back.
     */
    private void deleteImg(int position) {
        listPath.remove(position);
        if (!TextUtils.isEmpty(listPath.get(listPath.size() - 1))) {
            listPath.add("");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteEmj() {

    }

    /**
     * Sets the whole window's alpha; the topic popups use 0.4 while open and 1 when dismissed.
     */
    public static void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 bean) {
        // The resource id is looked up by the name "emj_" plus the bean's image. An empty content
        // field is set to a single space.
        int emj = ImageUtils.getResource(this, "emj_" + bean.image);
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            et_content.setText(" ");
        }
    }

    @Override
    public void clickSound(String audioPath) {
        // An empty path is ignored. Otherwise the clip icon is reset to idle, because a new
        // recording replaces whatever was playing.
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        audio_img.setImageResource(R.mipmap.ic_audio2);
        mSoundPath = audioPath;
        // WavUtils returns the length in milliseconds, or -1 when the file cannot be read; in that
        // case the clip row is hidden and no voice is sent.
        long duration = WavUtils.getWavDuration(audioPath);
        if (duration == -1) {
            audio_rl.setVisibility(View.GONE);
            audioString = null;
            voice_size = 0;
        } else {
            audio_rl.setVisibility(View.VISIBLE);
            // Integer division truncates: 4700 ms gives 4, shown as "4S". The upload then starts
            // at once so the path is ready before publishing.
            int size = (int) (duration / 1000);
            audio_tv.setText(size + "S");
            voice_size = size;
            updatevoice();
        }
        fl_emj_content.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(context);
    }

    /**
     * Row holder shared by the three topic adapters; only HTAGdapter fills img.
     */
    private class tvViewHoler {
        TextView tv;
        ImageView img;
    }

    /**
     * Category list for the selection popup. type is the selected row, starting at the first, and
     * that row shows the marker image; setXZ does not refresh, so callers call
     * notifyDataSetChanged.
     */
    public class HTAGdapter extends BaseAdapter {
        private Activity context;
        private List<DTBean.TopicsBean> list;
        private int type = 0;

        public HTAGdapter(AddCircleDTActivity context, List<DTBean.TopicsBean> list) {
            this.context = context;
            this.list = list;
        }

        public void setXZ(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            tvViewHoler viewHoler;
            if (convertView == null) {
                viewHoler = new tvViewHoler();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tv, null);
                viewHoler.tv = (TextView) convertView.findViewById(R.id.bq_tv);
                viewHoler.img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (tvViewHoler) convertView.getTag();
            }
            // A recycled row keeps its previous text when the name is empty.
            if (!TextUtils.isEmpty(list.get(position).getName())) {
                viewHoler.tv.setText("" + list.get(position).getName());
            }
            if (type == position) {
                viewHoler.img.setVisibility(View.VISIBLE);
            } else {
                viewHoler.img.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Item list for the selection popup. type -1 means nothing is selected, and setSelect
     * refreshes by itself so callers only pass the index.
     */
    public class HTAdapter extends BaseAdapter {
        private Activity context;
        private List<String> list;
        private int type = -1;

        public HTAdapter(AddCircleDTActivity context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        public void setSelect(int type) {
            this.type = type;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            tvViewHoler viewHoler;
            if (convertView == null) {
                viewHoler = new tvViewHoler();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tv, null);
                viewHoler.tv = (TextView) convertView.findViewById(R.id.bq_tv);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (tvViewHoler) convertView.getTag();
            }
            if (!TextUtils.isEmpty(list.get(position))) {
                viewHoler.tv.setText("" + list.get(position));
            }
            // The selected row gets the filled background and white text; every other row is reset
            // to the plain style, since rows are recycled.
            if (type == position) {
                viewHoler.tv.setBackgroundResource(R.drawable.bg_ht_select3);
                viewHoler.tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHoler.tv.setBackgroundResource(R.drawable.bg_ht_select1);
                viewHoler.tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            return convertView;
        }
    }

    /**
     * Item list for the add-topic popup, built on item_tv3. Like HTAGdapter, setXZ only stores the
     * index and leaves refreshing to the caller.
     */
    public class HTAddAdapter extends BaseAdapter {
        private Activity context;
        private List<String> list;
        private int type = -1;

        public HTAddAdapter(AddCircleDTActivity context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        public void setXZ(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            tvViewHoler viewHoler;
            if (convertView == null) {
                viewHoler = new tvViewHoler();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tv3, null);
                viewHoler.tv = (TextView) convertView.findViewById(R.id.bq_tv);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (tvViewHoler) convertView.getTag();
            }
            if (!TextUtils.isEmpty(list.get(position))) {
                viewHoler.tv.setText("" + list.get(position));
            }
            if (type == position) {
                viewHoler.tv.setBackgroundResource(R.drawable.bg_ht_select3);
                viewHoler.tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHoler.tv.setBackgroundResource(R.drawable.bg_ht_select1);
                viewHoler.tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            return convertView;
        }
    }

    /**
     * Ticks left in the countdown started by initView.
     */
    private int time = 3;
    /**
     * Every message takes one tick off and schedules the next after one second. Starting from 3,
     * ticks at about 1, 2 and 3 seconds reach 0, which sets isClick and stops the chain.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) {
                isClick = true;
                handler.removeMessages(0);
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    private boolean isClick = false;


    /**
     * Works out the navigation bar height as the full display height, read through reflection on
     * getRealMetrics, minus the usable height: 2340 minus 2210 gives 130. If reflection fails, vh
     * stays 0.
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

        // For the vendor that isMIUI checks, the bar is assumed present unless the global setting
        // reports full-screen mode; other devices compare display sizes instead.
        boolean isHavMiUiNav = false;
        if (isMIUI()) {//判断是不是 MIUI系统
            if (!isFullScreen(context)) {//不是全面屏幕
                isHavMiUiNav = true;
            } else {
                isHavMiUiNav = false;
            }
        } else {
            isHavMiUiNav = hasDeviceNavigationBar(context);//是不是有navigation 控制
        }

        // The measured height is returned only when a bar is judged present; otherwise 0.
        if (isHavMiUiNav) {//navigation
            return vh;
        } else {
            return 0;
        }

    }


    /**
     * context must be an Activity, because it is cast in both branches. From API 17 a bar counts
     * as present when the real and usable heights differ; on older versions, only when the device
     * has neither a permanent menu key nor a back key.
     */
    public boolean hasDeviceNavigationBar(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            // 实际高度与可用高度不同时认为有导航栏
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            d.getSize(size);
            d.getRealSize(realSize);

            return realSize.y != size.y;
        } else {
            boolean hasMenuKey = ViewConfiguration.get((Activity) context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(hasMenuKey || hasBackKey);
        }
    }


    /**
     * Reads the global setting with a default of 0, so a device without the key counts as not
     * full-screen.
     */
    public boolean isFullScreen(Context context) {
        int value = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
        return value != 0;
    }

    /**
     * Compares Build.MANUFACTURER with one fixed vendor string, ignoring case.
     */
    public boolean isMIUI() {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }

        return false;
    }
}
