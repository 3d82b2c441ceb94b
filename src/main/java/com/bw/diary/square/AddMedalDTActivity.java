/*
 * Builds and submits a medal-share post. The screen opens with a fixed share sentence around the
 * hzText extra and lets the user add text with inline emoji, up to nine images, one voice
 * recording, an anonymous flag, a circle and a topic; the post is sent with type "medal" and a
 * medal_info JSON made from the hzUrl and hzText extras. Sending first asks the server whether
 * this is the user's first post; if so a tip screen is shown, and its result either opens the
 * circle picker or posts directly. Images go up in one multi-file request whose returned name/path
 * pairs are merged into the post parameters, while the recording is uploaded as soon as it is
 * chosen and its server path is kept in audioString. A hint bubble is hidden through
 * UpdateBubbleEvent messages that this activity both posts and receives, gated by a three-second
 * countdown, and two topic pop-ups share a history list stored as JSON under the "httj" preference
 * key.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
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
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.net.okhttputil.bean.FirstInblogBean;
import com.bw.diary.net.okhttputil.bean.HistoryCirclesBean;
import com.bw.diary.ui.activity.MySelectCircleActivity;
import com.bw.diary.ui.activity.SendCircleTipActivity;
import com.bw.diary.ui.adapter.HistoryCirclesAdapter;
import com.bw.diary.ui.fragment.DiaryWriteEmjFragment;
import com.bw.diary.ui.fragment.DiaryWriteSoundRecordFragment;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.MyAppCompatEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
 * Implements the emoji and sound-record fragment callbacks so those fragments, hosted in
 * fl_emj_content, can hand their results straight back to this screen.
 */
public class AddMedalDTActivity extends AppActivity implements View.OnClickListener, DiaryWriteEmjFragment.OnClickEmjLister, DiaryWriteSoundRecordFragment.OnSoundPathLister {
    private TextView go;
    private TextView huati_tv;
    private ImageView image_back;
    private RelativeLayout rl;
    private MyAppCompatEditText et_content;
    /**
     * Image paths shown in the grid. While fewer than nine images are held, the list ends with one
     * empty string that stands for the add tile, so its size is the image count plus one, up to
     * nine entries with no placeholder.
     */
    private List<String> listPath = new ArrayList<>();
    private GridView gv_image;
    private TextView audio_tv;
    private ImageView audio_img;
    private RelativeLayout audio_rl;
    /**
     * Sent unchanged as the is_anonymous parameter in putData.
     */
    private int isNM = 0;//0关闭 1开启
    private ImageView nm1, nm2, nm_bg;
    private RelativeLayout nm_rl;
    /**
     * Only set by the ok buttons of the two topic pop-ups; when non-empty it is sent as the topic
     * parameter.
     */
    private String htString = "";//话题
    /**
     * Local path of the chosen recording; it stays empty until clickSound receives a non-empty
     * path, and the audio_rl tap does nothing while it is empty.
     */
    String mSoundPath = "";
    /**
     * Recording length in whole seconds, sent as voice_size alongside voice.
     */
    private int voice_size = 0;
    //表情
    private RelativeLayout rootView;
    private FrameLayout fl_emj_content;
    private LinearLayout rl_botton_all_view;
    private ImageView rb_xl, rb_yy, imUrl;
    //布局高度
    private int keyBoadHeight;
    private PopWindowManager manager;
    /**
     * Same object as this; kept so anonymous listeners and lambdas can pass the activity where a
     * Context or a listener is needed.
     */
    private AddMedalDTActivity context;
    private PopupWindow imgWindow;
    private PopupWindow htXZWindow;// 弹框一
    private PopupWindow htTJWindow;// 弹框二
    private ImageView circle_icon;
    /**
     * Entry point for posting into a known circle; initView reads the three extras to preselect
     * the circle label and icon. FLAG_ACTIVITY_NEW_TASK is added because Android requires it when
     * an activity is started from a non-Activity context such as the application.
     */
    public static void start(Context context,
                             String circleId, String circleName, String circle_icon) {
        Intent intent = new Intent(context, AddMedalDTActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("circleName", circleName);
        intent.putExtra("circle_icon", circle_icon);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TextView text_content;//分享内容

    /**
     * Both are read from the launching intent and are null when this screen was started through
     * the circle overload, in which case putData sends them as empty strings.
     */
    private String hzUrl;
    private String hzText;

    /**
     * Entry point for sharing a medal; hzUrl and hzText end up in the medal_info JSON sent by
     * putData, and hzText is also placed into the share sentence.
     */
    public static void start(Context context,
                             String hzUrl, String hzText) {
        Intent intent = new Intent(context, AddMedalDTActivity.class);
        intent.putExtra("hzUrl", hzUrl);
        intent.putExtra("hzText", hzText);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_medal;
    }

    /**
     * Binds views, seeds the image grid, wires listeners, registers with EventBus and applies a
     * preselected circle from the intent; the EventBus registration here is paired with the
     * unregister in onDestroy.
     */
    @Override
    protected void initView() {
        hzUrl = getIntent().getStringExtra("hzUrl");
        hzText = getIntent().getStringExtra("hzText");
        imUrl = findViewById(R.id.imUrl);
        text_content = findViewById(R.id.text_content);
        // hzText is concatenated between fixed text, so whatever extra was passed appears verbatim
        // in the sentence.
        text_content.setText("我在BetterCare" + hzText + "，获得了一玫超级棒的勋章，快来一起挑战吧！");
        // Starts the countdown in handler: one message per second, three in total, after which
        // isClick becomes true.
        handler.sendEmptyMessageDelayed(0, 1000);

        manager = new PopWindowManager();
        context = this;
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        image_back = (ImageView) findViewById(R.id.image_back);
        go = (TextView) findViewById(R.id.go);
        rl = (RelativeLayout) findViewById(R.id.rl);
        et_content = (MyAppCompatEditText) findViewById(R.id.et_content);
        gv_image = (GridView) findViewById(R.id.gv_image);
        huati_tv = (TextView) findViewById(R.id.huati_tv);

        audio_tv = (TextView) findViewById(R.id.audio_tv);
        audio_img = (ImageView) findViewById(R.id.audio_img);
        audio_rl = (RelativeLayout) findViewById(R.id.audio_rl);

        nm1 = (ImageView) findViewById(R.id.nm1);
        nm2 = (ImageView) findViewById(R.id.nm2);
        nm_bg = (ImageView) findViewById(R.id.nm_bg);
        nm_rl = (RelativeLayout) findViewById(R.id.nm_rl);
        circle_icon = findViewById(R.id.circle_icon);

        image_back.setOnClickListener(this);
        audio_rl.setOnClickListener(this);
        go.setOnClickListener(this);
        huati_tv.setOnClickListener(this);
        nm_rl.setOnClickListener(this);
        // Seeds the grid with only the placeholder, so the first tap on it opens image selection.
        listPath.add("");
        adapter = new PostImgAdaapter(this, listPath);
        gv_image.setAdapter(adapter);
        // Tapping a real image opens the viewer at that position. Tapping the placeholder works
        // out how many more images may be picked so that the total stays at nine or fewer.
        gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new UpdateBubbleEvent(3));
                if (!TextUtils.isEmpty(listPath.get(position))) {
                    showImg((ArrayList<String>) listPath, position);
                } else {
                    int size = 0;
                    // Worked example: with 4 images the list is 4 paths plus "", size 5, so 9 - (5
                    // - 1) = 5 more may be picked. With nine entries the last one decides: a real
                    // path means the grid is full (0), and an empty one means eight images plus
                    // the placeholder (1).
                    if (listPath.size() >= 9) {
                        if (!TextUtils.isEmpty(listPath.get(listPath.size() - 1))) {
                            size = 0;
                        } else {
                            size = 1;
                        }
                    } else {
                        size = 9 - (listPath.size() - 1);
                    }
                    if (size >= 1) {
                        // size is passed as the selection limit. The callback drops the
                        // placeholder, appends the picked paths and adds a new placeholder only
                        // while the total stays under nine; for example, 8 images plus "" and one
                        // pick give exactly nine paths and no add tile.
                        ImageSelectsActivity.start(context,
                                size, paths -> {
                                    listPath.remove(listPath.size() - 1);
                                    listPath.addAll(paths);
                                    if (listPath.size() < 9) {
                                        listPath.add("");
                                    }
                                    adapter.notifyDataSetChanged();
                                });
                    }

                }
            }
        });

        rl_botton_all_view = (LinearLayout) findViewById(R.id.rl_botton_all_view);
        fl_emj_content = (FrameLayout) findViewById(R.id.fl_emj_content);
        rb_xl = (ImageView) findViewById(R.id.rb_xl);
        rb_yy = (ImageView) findViewById(R.id.rb_yy);
        rb_xl.setOnClickListener(this);
        rb_yy.setOnClickListener(this);
        // Touching the text field or the root view posts the bubble event and closes the
        // emoji/recording panel. Returning false lets the touch continue to the view's normal
        // handling, so the field still takes focus and the cursor.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(new UpdateBubbleEvent(3));
                fl_emj_content.setVisibility(View.GONE);
                return false;
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(new UpdateBubbleEvent(3));
                fl_emj_content.setVisibility(View.GONE);
                return false;
            }
        });
        bubble_qz = findViewById(R.id.bubble_qz);
        bubble_qz.setOnClickListener(this);
        EventBus.getDefault().register(this);
        // The bubble stays visible until a non-empty value is stored under "bubble_qz_" plus the
        // user's mobile number, so the hint is tracked per user.
        String isShowDebugWin = (String) SPUtils.getData(App.diaryApp, "bubble_qz_" + UserHelper.getUserMobile(getContext()), "");
        bubble_qz.setVisibility(TextUtils.isEmpty(isShowDebugWin) ? View.VISIBLE : View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//线性布局管理器
        recyclerView.setLayoutManager(layoutManager);
        mHistoryCirclesAdapter = new HistoryCirclesAdapter();
        recyclerView.setAdapter(mHistoryCirclesAdapter);
        // Picking a recent circle reads from historyCirclesBean, which is filled by the
        // getHistoryCircles response in initData; the id is turned into a string by concatenation
        // with "".
        mHistoryCirclesAdapter.setPOSClickListener(new HistoryCirclesAdapter.POSClickListener() {
            @Override
            public void Pos(int pos) {
                circleId = historyCirclesBean.getData().get(pos).getId() + "";
                if (!TextUtils.isEmpty(circleId)) {
                    huati_tv.setText(historyCirclesBean.getData().get(pos).getName());
                    GlideUtil.loadImg(context, historyCirclesBean.getData().get(pos).getIcon(), 8, circle_icon);
                }

            }
        });
        // An intent circle is applied after the recent-circles listener is set up and replaces the
        // default circleId. With the medal overload this extra is null and the label is left
        // unchanged.
        circleId = getIntent().getStringExtra("circleId");
        if (!TextUtils.isEmpty(circleId)) {
            huati_tv.setText(getIntent().getStringExtra("circleName"));
            GlideUtil.loadImg(context, getIntent().getStringExtra("circle_icon"), 8, circle_icon);
        }
    }

    /**
     * Becomes true only after the countdown ends; onMessageEvent ignores the bubble event before
     * that, so touches in the first three seconds do not dismiss the hint.
     */
    private boolean isClick = false;
    /**
     * Countdown ticks left. Each handled message takes one, so the messages arrive at roughly 1, 2
     * and 3 seconds, and the third sets isClick.
     */
    private int time = 3;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            // At zero no further message is queued, which ends the countdown; otherwise the next
            // tick is scheduled one second later.
            if (time == 0) {
                isClick = true;
                handler.removeMessages(0);
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }

        }
    };
    private TextView bubble_qz;

    /**
     * Receives events on the main thread, including the ones this activity posts itself on every
     * click and touch. State 3 hides the bubble and stores "3" for this user, but only after the
     * countdown and only if no value was stored yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBubbleEvent messageEvent) {
        if (messageEvent.state == 3) {
            String isShowDebugWin = (String) SPUtils.getData(App.diaryApp, "bubble_qz_" + UserHelper.getUserMobile(getContext()), "");
            if (isClick && TextUtils.isEmpty(isShowDebugWin)) {
                bubble_qz.setVisibility(View.GONE);
                SPUtils.saveData(App.context, "bubble_qz_" + UserHelper.getUserMobile(getContext()), "3");
            }
        }
    }

    /**
     * Stops the shared MediaPlayerHelper playback and clears its status listener, so the singleton
     * no longer holds the anonymous listener that refers to this activity's audio icon.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaPlayerHelper.getInstance().stop();
        MediaPlayerHelper.getInstance().setOnStatusCallbackListener(null);
    }

    /**
     * Strips the empty placeholder before opening the viewer. Position p can be passed unchanged
     * because the placeholder is always the last entry, so each real image keeps the same index in
     * the filtered list.
     */
    private void showImg(ArrayList<String> list, int p) {
        ArrayList<String> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                list2.add(list.get(i));
            }
        }
        Intent intent = new Intent(getContext(), LookImageActivity.class);
        intent.putStringArrayListExtra("image", list2);
        intent.putExtra("currentPosition", p);
        startActivity(intent);
    }

    /**
     * Sets the hint and loads the user's recent circles into the horizontal list; a failed request
     * leaves that list empty.
     */
    @Override
    protected void initData() {
        et_content.setHint("分享你的想法…");
        AppNetApi.getHistoryCircles(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Kept in a field because the recent-circle click listener indexes into it by
                // position.
                historyCirclesBean = GsonUtils.jsonToBean(response, HistoryCirclesBean.class);
                mHistoryCirclesAdapter.setNewData(historyCirclesBean.getData());
            }
        });
    }

    private PostImgAdaapter adapter;

    /**
     * Every click first posts the bubble event, so any tap after the countdown can dismiss the
     * hint before the specific action runs.
     */
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new UpdateBubbleEvent(3));
        switch (v.getId()) {
            // Tapping the bubble or the circle label dismisses the hint at once, without waiting
            // for the countdown, and opens the circle picker with request code 1001, which
            // onActivityResult handles.
            case R.id.bubble_qz:
            case R.id.huati_tv:
                bubble_qz.setVisibility(View.GONE);
                SPUtils.saveData(App.context, "bubble_qz_" + UserHelper.getUserMobile(getContext()), "3");
                Intent intent1 = new Intent(this, MySelectCircleActivity.class);
                startActivityForResult(intent1, 1001);
                break;
            // rb_xl and rb_yy share fl_emj_content. A tap while the panel is visible only hides
            // it, whichever fragment it holds; otherwise the keyboard is hidden and a new emoji
            // fragment is handed to setFragment for that container.
            case R.id.rb_xl:
                if (fl_emj_content.getVisibility() == View.VISIBLE) {
                    fl_emj_content.setVisibility(View.GONE);
                } else {
                    fl_emj_content.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftInput(context);
                    //表情
                    DiaryWriteEmjFragment diaryWriteEmjFragment = new DiaryWriteEmjFragment();
                    diaryWriteEmjFragment.setEmjClickLister(context);
                    setFragment(diaryWriteEmjFragment, R.id.fl_emj_content);
                }


                break;
            // Same toggle as rb_xl, but with a new recording fragment whose result comes back
            // through clickSound.
            case R.id.rb_yy:
                if (fl_emj_content.getVisibility() == View.VISIBLE) {
                    fl_emj_content.setVisibility(View.GONE);
                } else {
                    fl_emj_content.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftInput(context);
                    DiaryWriteSoundRecordFragment diaryWriteSoundRecordFragment = new DiaryWriteSoundRecordFragment();
                    diaryWriteSoundRecordFragment.setOnSoundPathLister(context);
                    setFragment(diaryWriteSoundRecordFragment, R.id.fl_emj_content);
                }

                break;
            // Flips isNM between 0 and 1 and swaps the two state images and the background to
            // match.
            case R.id.nm_rl://匿名
                fl_emj_content.setVisibility(View.GONE);
                if (isNM == 0) {//未开启
                    isNM = 1;
                    nm1.setVisibility(View.GONE);
                    nm2.setVisibility(View.VISIBLE);
                    nm_bg.setImageResource(R.mipmap.ic_nm4);
                } else {//已开启
                    isNM = 0;
                    nm1.setVisibility(View.VISIBLE);
                    nm2.setVisibility(View.GONE);
                    nm_bg.setImageResource(R.mipmap.ic_nm3);
                }
                break;
            // Play/stop toggle for the chosen recording; nothing happens until clickSound has
            // stored a path.
            case R.id.audio_rl://音频
                fl_emj_content.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mSoundPath)) {
                    return;
                }
                MediaPlayer mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
                // When the player is null or already playing, the else branch runs, which resets
                // the icon and stops playback; only an existing idle player starts mSoundPath.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    audio_img.setImageResource(R.mipmap.ic_audio3);
                    MediaPlayerHelper.getInstance().playUrl(this, mSoundPath, false);
                    Timber.i("onResponse2 details getDuration" + MediaPlayerHelper.getInstance().getMediaPlayer().getDuration());
                    // Restores the idle icon when playback reports COMPLETE; this listener is
                    // cleared in onDestroy.
                    MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                        @Override
                        public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState state, Object... params) {
                            Timber.i("onResponse2 details COMPLETE" + params[0]);
                            if (state == MediaPlayerHelper.CallBackState.COMPLETE) {
                                audio_img.setImageResource(R.mipmap.ic_audio2);
                            }
                        }
                    });

                } else {
                    audio_img.setImageResource(R.mipmap.ic_audio2);
                    MediaPlayerHelper.getInstance().stop();
                }
                break;
            case R.id.image_back:
                fl_emj_content.setVisibility(View.GONE);
                finish();
                break;
            case R.id.go:
                // Sending first asks whether this is the user's first post. A first post opens the
                // tip screen with request code 1002 and nothing is sent yet; otherwise the images
                // are uploaded when there are any, and the post follows.
                AppNetApi.firstInblog(new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        FirstInblogBean firstInblogBean = GsonUtils.jsonToBean(response, FirstInblogBean.class);
                        if (firstInblogBean.isFirst()) {
                            Intent intent = new Intent(AddMedalDTActivity.this, SendCircleTipActivity.class);
                            startActivityForResult(intent, 1002);

                        } else {
                            fl_emj_content.setVisibility(View.GONE);
                            String content = et_content.getText().toString().trim();
//        判断是否有图片需要上传
                            if (listPath.size() >= 2) {
                                // Reached when listPath.size() >= 2, which means at least one real
                                // image, since with none the list holds only the placeholder;
                                // updateCropImage then calls putData with the uploaded file data,
                                // otherwise putData gets null.
                                updateCropImage();
                            } else {
                                putData(null);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Dispatches three results: 1001 from the circle picker, and 1002 with result 1002 or 1003
     * from the first-post tip screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns circleId, name and icon; an empty circleId resets the label to a
        // fixed text and the icon to the default circle image.
        if (requestCode == 1001 && resultCode == 1001) {
            circleId = data.getStringExtra("circleId");
            if (!TextUtils.isEmpty(circleId)) {
                String name = data.getStringExtra("name");
                String icon = data.getStringExtra("icon");
                huati_tv.setText(name);
                GlideUtil.loadImg(context, icon, 8, circle_icon);
            } else {
                huati_tv.setText("未选择圈子");
                circle_icon.setImageResource(R.drawable.btn_circle);
            }
        }
        // The tip screen asked to choose a circle, so the picker is opened with 1001 and its
        // result comes back to the branch above.
        if (requestCode == 1002 && resultCode == 1002) {//跳转至选圈子
            Intent intent = new Intent(this, MySelectCircleActivity.class);
            startActivityForResult(intent, 1001);
        }
        // The tip screen asked to post directly. Empty trimmed text stops here with a toast;
        // otherwise the same image-then-post sequence as the send button runs.
        if (requestCode == 1002 && resultCode == 1003) {//直接发表
            fl_emj_content.setVisibility(View.GONE);
            if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                Toast.makeText(context, "请输入分享的内容", Toast.LENGTH_SHORT).show();
                return;
            }
            //        判断是否有图片需要上传
            if (listPath.size() >= 2) {
                updateCropImage();
            } else {
                putData(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves the emoji drawable by name, so image "12" gives resource "emj_12", and inserts it
     * tied to the text "[" + desc + "]".
     */
    @Override
    public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 img) {
        int reImg = ImageUtils.getResource(this, "emj_" + img.image);
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            et_content.setText(" ");
        }
        et_content.insertDrawable("[" + img.desc + "]", reImg);
    }

    @Override
    public void deleteEmj() {

    }

    /**
     * Called by the recording fragment with the saved file path; an empty path is ignored.
     */
    @Override
    public void clickSound(String soundPath) {
        if (TextUtils.isEmpty(soundPath)) {
            return;
        }
        audio_img.setImageResource(R.mipmap.ic_audio2);
        mSoundPath = soundPath;
        // 录音
        long voiceSize = WavUtils.getWavDuration(soundPath);
        // A result of -1 from getWavDuration hides the recording row and clears audioString and
        // voice_size, so putData sends no voice.
        if (voiceSize == -1) {
            audio_rl.setVisibility(View.GONE);
            audioString = null;
            voice_size = 0;
        } else {
            audio_rl.setVisibility(View.VISIBLE);
            // The duration is divided by 1000 and truncated, so 4500 gives 4 and the label "4S";
            // the upload starts right away.
            int s = (int) (voiceSize / 1000);
            audio_tv.setText(s + "S");
            voice_size = s;
            updatevoice();
        }
//        隐藏
        fl_emj_content.setVisibility(View.GONE);
        // Closing the panel and the keyboard returns the user to the post form once a recording is
        // ready.
        KeyboardUtils.hideSoftInput(context);
    }

    /**
     * Holder shared by the three topic adapters; HTAdapter and HTAddAdapter only fill tv.
     */
    private class tvViewHoler {
        TextView tv;
        ImageView img;
    }

    //适配器
    public class PostImgAdaapter extends BaseAdapter {
        /**
         * Holds the same list object as listPath, so edits made by the grid click and by deleteImg
         * show up after notifyDataSetChanged.
         */
        private Activity context;
        private List<String> list;

        //构造方法
        public PostImgAdaapter(Activity context, List<String> list) {
            super();
            this.context = context;
            this.list = list;
        }

        @Override
        //获取图片个数
        public int getCount() {
            return list.size();
        }

        @Override
        //获取当前图片对象
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder stored in the view's tag. An empty entry is drawn as the add icon with
         * the delete button hidden; a real path is loaded with the delete button shown.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            //优化  缓冲模式
            ViewHoler holder = null;
//            判断
            if (view == null) {
                holder = new ViewHoler();
                //1.获取converView布局对象(item布局)
                view = LayoutInflater.from(context).inflate(R.layout.item_img_add, null);
                holder.image = (ImageView) view.findViewById(R.id.iv_image);
                holder.iv_del = (ImageView) view.findViewById(R.id.tv_delete);
                view.setTag(holder);//缓存标记
            } else {
                holder = (ViewHoler) view.getTag();
            }
            if (!TextUtils.isEmpty(list.get(position))) {
                holder.iv_del.setVisibility(View.VISIBLE);
                GlideUtil.loadImg(context, list.get(position), 10, holder.image);
            } else {
                GlideUtil.loadImg(context, R.mipmap.ic_img_add, 10, holder.image);
                holder.iv_del.setVisibility(View.GONE);
            }
            // The delete listener is set on every bind because a recycled view may now show a
            // different position.
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteImg(position);
                }
            });
            return view;
        }
    }

    /**
     * Holder for the image grid cells.
     */
    private class ViewHoler {
        ImageView image;
        ImageView iv_del;
    }

    /**
     * Removes an image and re-adds the placeholder only when the list no longer ends with one,
     * which happens only when it was full. Example: with nine images, deleting index 2 leaves
     * eight and "" is appended; with eight images plus "", the placeholder is already last and
     * nothing is added.
     */
    private void deleteImg(int p) {
        listPath.remove(p);
        if (!TextUtils.isEmpty(listPath.get(listPath.size() - 1))) {
            listPath.add("");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Dims or restores the whole activity window by setting its alpha (0.0 to 1.0); the topic
     * pop-ups use 0.4 while shown and 1 on dismiss.
     */
    public static void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Selected circle id, sent as circle when non-empty; it is set from the intent, the
     * recent-circles list or the picker result.
     */
    private String circleId = "";


    /**
     * 提交数据
     */
    private void putData(List<UpdataFileBean.DataBean> list) {
        // Shows a progress dialog that is hidden on both failure and response; the activity
        // finishes only when the response parses to a BaseBean whose result is true.
        showDialog("");
        String content = et_content.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        if (!TextUtils.isEmpty(htString)) {
            params.put("topic", htString);
        }
        // Each uploaded file becomes its own parameter, keyed by the name the upload returned,
        // with the server path as the value.
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                params.put(list.get(i).getName(), list.get(i).getPath());
            }
        }
        // voice is sent only once updatevoice has stored a path, and voice_size goes with it.
        if (!TextUtils.isEmpty(audioString)) {
            params.put("voice", audioString);
            params.put("voice_size", voice_size + "");
        }
        params.put("is_anonymous", isNM + "");
        if (!TextUtils.isEmpty(circleId)) {
            params.put("circle", circleId);
        }
        // Fixed post type. The medal fields are packed into one JSON string under medal_info, e.g.
        // {"icon":"","text":""} when the screen was started without medal extras.
        params.put("type", "medal");
        JsonObject medalInfo = new JsonObject();
        medalInfo.addProperty("icon", hzUrl == null ? "" : hzUrl);
        medalInfo.addProperty("text", hzText == null ? "" : hzText);
        params.put("medal_info", medalInfo.toString());
        AppNetApi.addInblog(params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // A response without the text "result" is ignored, leaving the screen open with no
                // message.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean != null && bean.isResult()) {
                        finish();
                    }
                }
            }
        });
    }


    /**
     * 上传录音
     */
    private String audioString;

    /**
     * Starts as soon as a recording is chosen. audioString keeps its previous value until this
     * returns, is cleared if it fails, and only the first returned path is used.
     */
    private void updatevoice() {
        // The file is taken from mSoundPath, which clickSound sets just before calling this.
        showDialog("上传中");
        AppNetApi.updateFile(new File(mSoundPath),
                new StringCallback() {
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
                            UpdataFileBean bean = GsonUtils.jsonToBean(response, UpdataFileBean.class);
                            if (bean != null && bean.isResult()) {
                                if (bean.getData() != null && bean.getData().size() >= 1) {
                                    audioString = bean.getData().get(0).getPath();
                                }

                            }
                        }
                    }
                });
    }

    /**
     * 开始上传图片
     */
    private void updateCropImage() {
        // Only the images are sent here; the voice was uploaded separately when it was recorded.
        showDialog("上传中");
        Map<String, File> params = new HashMap<>();
        // Keys count from 1 by list index. Because the placeholder is always last, three images
        // give image_1, image_2 and image_3.
        for (int i = 0; i < listPath.size(); i++) {
            if (!TextUtils.isEmpty(listPath.get(i))) {
                params.put("image_" + (i + 1), new File(listPath.get(i)));
            }
        }
        AppNetApi.updateFiles(params,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideDialog();
                        if (!TextUtils.isEmpty(response) && response.contains("result")) {
                            UpdataFileBean bean = GsonUtils.jsonToBean(response, UpdataFileBean.class);
                            if (bean != null && bean.isResult()) {
                                // On success the returned file entries go straight into putData; a
                                // failed or unparsable upload only hides the dialog, and nothing
                                // is posted.
                                putData(bean.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Recent circles from initData; null until that response arrives.
     */
    private HistoryCirclesBean historyCirclesBean;
    private RecyclerView recyclerView;
    private HistoryCirclesAdapter mHistoryCirclesAdapter;

    /**
     * 弹框一：话题选择
     */
    private void getHT() {
        // Loads topic categories and opens the category pop-up with them; failures are silent.
        AppNetApi.getTopics(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    DTBean bean = GsonUtils.jsonToBean(response, DTBean.class);
                    if (bean != null && bean.isResult()) {
                        showHTWindow(bean.getTopics());
                    }
                }
            }
        });
    }

    /**
     * 弹框二：话题选择
     */
    private void getHT2() {
        // Loads recommended topics for the add-topic pop-up; reached from the search row of the
        // category pop-up.
        AppNetApi.getRecommendTopics(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean != null && bean.isResult()) {
                        addHTWindow(bean.getTopics());//弹框二
                    }
                }
            }
        });
    }

    /**
     * 话题弹框
     */
    private void showHTWindow(List<DTBean.TopicsBean> list) {
        //        添加弹框
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_ht, null);
        // Focusable, outside-touchable full-screen pop-up anchored at the bottom of rootView;
        // dismissing it clears htXZWindow and restores the window alpha.
        htXZWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        htXZWindow.setFocusable(true);
        htXZWindow.setOutsideTouchable(true);
        htXZWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //            背景变暗
        backgroundAlpha(context, 0.4f);
        htXZWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                htXZWindow = null;
                backgroundAlpha(context, 1f);
            }
        });
        //底部布局
        TextView ok = (TextView) view.findViewById(R.id.ok);
        RelativeLayout search = (RelativeLayout) view.findViewById(R.id.search);
        //话题标签
        TextView bq_tv = view.findViewById(R.id.bq_tv);
        ImageView bq_delect = view.findViewById(R.id.bq_delect);
        RelativeLayout bq_ll = view.findViewById(R.id.bq_ll);
        LinearLayout xz_ll = view.findViewById(R.id.xz_ll);
//        历史记录
        ImageView lsht_img = view.findViewById(R.id.lsht_img);
        RelativeLayout lsht_rl = view.findViewById(R.id.lsht_rl);
        RecyclerView lsjl_list = view.findViewById(R.id.lsjl_list);
        ImageView lsjl_zk_img = view.findViewById(R.id.lsjl_zk_img);
        TextView lsjl_zk_tv = view.findViewById(R.id.lsjl_zk_tv);
        RelativeLayout lsjl_zk = view.findViewById(R.id.lsjl_zk);
//        热门推荐
        ListView tj_list1 = view.findViewById(R.id.tj_list1);
        ListView tj_list2 = view.findViewById(R.id.tj_list2);
//        获取本地的话题历史记录
        String json = (String) SPUtils.getData(context, "httj", "");
        //        判断话题历史记录是否为空
        List<String> historyTopics = new ArrayList<>();
        List<String> historyTopics2 = new ArrayList<>();
//        默认折叠
        AtomicBoolean isZK = new AtomicBoolean(false);
        // History is a JSON string array. The collapsed list takes entries while the running
        // character total stays at or under 50, and because the total only grows, no later entry
        // is added once one passes the limit. Example: lengths 20, 25 and 10 give totals 20, 45
        // and 55, so two entries show collapsed.
        if (json != null && json.length() >= 1) {
            Gson gson = new Gson();
            List<String> mList = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());//转换成List
            if (mList != null && mList.size() >= 1) {
                int count = 0;
                for (int i = 0; i < mList.size(); i++) {
                    count += mList.get(i).length();
                    if (count <= 50) {
                        historyTopics2.add(mList.get(i));
                    }
                }
                historyTopics.addAll(mList);
            }
        }
        // The expand row appears only when the collapsed list leaves entries out.
        if (historyTopics.size() <= historyTopics2.size()) {
            lsjl_zk.setVisibility(View.GONE);
        } else {
            lsjl_zk.setVisibility(View.VISIBLE);
        }
//        选中蓝色高亮
        lsjl_list.setLayoutManager(new AutoLineFeedLayoutManager());
        //创建适配器，将数据传递给适配器
        SearchAdapter mAdapter = new SearchAdapter(context);
        // The collapsed list is shown first; isZK tracks which list is shown and is an
        // AtomicBoolean only so the lambda below can change it.
        mAdapter.SetData(historyTopics2);
        lsjl_list.setAdapter(mAdapter);

        mAdapter.setOnItemClickLitener(new SearchAdapter.OnItemClickLitener() {
            @Override
            public void onClicks(String string) {
                bq_tv.setText(string + "");
                bq_ll.setVisibility(View.VISIBLE);
            }
        });
        // Prefills the tag label with whatever huati_tv currently shows, which may be a circle
        // name or an earlier topic.
        if (!TextUtils.isEmpty(huati_tv.getText().toString().trim())) {
            bq_tv.setText(huati_tv.getText().toString().trim());
        }
        // xz_data2 is one list object shared with HTAdapter; category clicks replace its contents
        // in place, starting from the first category's items.
        List<String> xz_data2 = new ArrayList<>();
        xz_data2.addAll(list.get(0).getItems());
        //        话题列表1
        HTAGdapter xz_adapter1 = new HTAGdapter(context, list);
        // Marks the first category as selected to match the items loaded into xz_data2.
        xz_adapter1.setXZ(0);
        tj_list1.setAdapter(xz_adapter1);
        //        话题列表2
        HTAdapter xz_adapter = new HTAdapter(context, xz_data2);
        tj_list2.setAdapter(xz_adapter);
//        确定键：返回带话题
        ok.setOnClickListener(v -> {
            // Neither empty text nor the placeholder text set by deselection is accepted as a
            // topic; in every case the pop-up closes.
            if (!TextUtils.isEmpty(bq_tv.getText().toString().trim()) && !bq_tv.getText().toString().trim().equals("添加话题")) {
                htString = bq_tv.getText().toString().trim();//话题
                huati_tv.setText(bq_tv.getText().toString().trim());
//                保存历史标签
                if (!historyTopics.contains(bq_tv.getText().toString().trim())) {
                    // History is newest first and capped at ten: a new topic drops the last entry
                    // when ten are stored and then goes to the front, so ten stored plus one new
                    // still gives ten. A topic already present is neither added again nor moved.
                    if (historyTopics.size() >= 10) {
                        historyTopics.remove(historyTopics.size() - 1);
                    }
                    historyTopics.add(0, bq_tv.getText().toString().trim());
                    Gson gson = new Gson();
                    String strJson = gson.toJson (historyTopics);
                    SPUtils.saveData(context, "httj", strJson);
                }
            }
            htXZWindow.dismiss();
        });
        //        搜索键：跳转话题创建
        search.setOnClickListener(v -> {
            // Requests the recommended topics for the add-topic pop-up and closes this one.
            getHT2();
            htXZWindow.dismiss();
        });
        //删除话题标签
        bq_delect.setOnClickListener(v -> {
            bq_tv.setText("");
            bq_ll.setVisibility(View.GONE);
        });
        //清除历史记录
        lsht_img.setOnClickListener(v -> {
            // Clears the in-memory list, the adapter and the stored preference together; the
            // stored value becomes "", which the length check skips next time.
            historyTopics.clear();
            lsjl_zk.setVisibility(View.GONE);
            mAdapter.SetData(historyTopics);
            mAdapter.notifyDataSetChanged();
            SPUtils.saveData(context, "httj", "");
        });
        //        话题历史记录展开
        lsjl_zk.setOnClickListener(v -> {
            // Switches the adapter between the collapsed and full lists and flips the arrow and
            // the text to match.
            if (isZK.get()) {
                isZK.set(false);
                mAdapter.SetData(historyTopics2);
                mAdapter.notifyDataSetChanged();
                lsjl_zk_img.setImageResource(R.mipmap.ic_ht_xia);
                lsjl_zk_tv.setText("展开");
            } else {
                isZK.set(true);
                mAdapter.SetData(historyTopics);
                mAdapter.notifyDataSetChanged();
                lsjl_zk_img.setImageResource(R.mipmap.ic_ht_shang);
                lsjl_zk_tv.setText("收起");

            }

        });
        // Selected index in tj_list2, -1 for none; a one-element array so the listeners can change
        // it.
        final int[] p = {-1};
        tj_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changing category clears the item selection and swaps xz_data2's items in place;
                // setSelect then refreshes tj_list2 through notifyDataSetChanged.
                xz_adapter1.setXZ(position);
                xz_adapter1.notifyDataSetChanged();
                p[0] = -1;
                xz_data2.clear();
                xz_data2.addAll(list.get(position).getItems());
                xz_adapter.setSelect(p[0]);
            }
        });
        tj_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected item again deselects it and restores the placeholder text,
                // which the ok button rejects; tapping another item selects it and shows its
                // label.
                if (p[0] == position) {//取消选择
                    p[0] = -1;
                    bq_tv.setText("添加话题");
                } else {
                    p[0] = position;
                    bq_tv.setText(xz_data2.get(position) + "");
                    bq_ll.setVisibility(View.VISIBLE);
                }
                xz_adapter.setSelect(p[0]);
            }
        });
    }

    /**
     * 话题弹框
     */
    private void addHTWindow(List<String> list) {
        // Add-topic pop-up: free text or a recommended topic becomes a "# " label, which the ok
        // button stores as the topic.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_add_ht, null);
        htTJWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        htTJWindow.setFocusable(true);
        htTJWindow.setOutsideTouchable(true);
        htTJWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //            背景变暗
        backgroundAlpha(context, 0.4f);
        htTJWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                htTJWindow = null;
                backgroundAlpha(context, 1f);
            }
        });
        TextView ok = (TextView) view.findViewById(R.id.ok);
        EditText edit = (EditText) view.findViewById(R.id.edit);
        TextView bq_tv = view.findViewById(R.id.bq_tv);


        ListView tj_list = view.findViewById(R.id.tj_list);
        //        获取本地的话题历史记录
        String json = (String) SPUtils.getData(context, "httj", "");
        //        判断话题历史记录是否为空
        List<String> historyTopics = new ArrayList<>();
        // Same stored history as the category pop-up, read into its own list; an empty or missing
        // value leaves it empty.
        if (json != null && json.length() >= 1) {
            Gson gson = new Gson();
            List<String> mList = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());//转换成List
            historyTopics.addAll(mList);
        }
        HTAddAdapter cadapter = new HTAddAdapter(context, list);
        tj_list.setAdapter(cadapter);
        // Any typed text shows as "# " plus the text and clears the list highlight; clearing the
        // field only hides the label.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    bq_tv.setText("# " + s.toString());
                    bq_tv.setVisibility(View.VISIBLE);
                    cadapter.setXZ(-1);
                    cadapter.notifyDataSetChanged();
                } else {
                    bq_tv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Uses the label text, including its "# " prefix, as the topic. A new entry is appended at
        // the end after the last one is removed when ten are stored, so ten stored plus one new
        // gives ten ending with the new topic.
        ok.setOnClickListener(v -> {

            if (!TextUtils.isEmpty(bq_tv.getText().toString().trim())) {
                htString = bq_tv.getText().toString().trim();//话题
                huati_tv.setText(bq_tv.getText().toString().trim());
                //                保存历史标签
                if (!historyTopics.contains(bq_tv.getText().toString().trim())) {
                    if (historyTopics.size() >= 10) {
                        historyTopics.remove(historyTopics.size() - 1);
                    }
                    historyTopics.add(bq_tv.getText().toString().trim());
                    Gson gson = new Gson();
                    String strJson = gson.toJson (historyTopics);
                    SPUtils.saveData(context, "httj", strJson);
                }

            }
            htTJWindow.dismiss();
        });

        tj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the field text fires onTextChanged, which clears the highlight, so
                // setXZ(position) must come after setText for the tapped row to stay highlighted.
                edit.setText(list.get(position) + "");
                cadapter.setXZ(position);
                cadapter.notifyDataSetChanged();
            }
        });

    }


    //适配器
    public class HTAGdapter extends BaseAdapter {
        /**
         * type is the highlighted category index, 0 by default to match the first category shown.
         */
        private Activity context;
        private int type = 0;
        //数据
        private List<DTBean.TopicsBean> list;

        //   构造方法
        public HTAGdapter(AddMedalDTActivity context, List<DTBean.TopicsBean> list) {
            super();
            this.context = context;
            this.list = list;
        }

        /**
         * Only stores the index; the category click calls notifyDataSetChanged after it.
         */
        public void setXZ(int t) {
            this.type = t;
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

        /**
         * Shows the category name, and the selection mark only on the highlighted row.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            tvViewHoler holder;
            if (view == null) {
                holder = new tvViewHoler();
                //获取当前布局对象
                view = LayoutInflater.from(context).inflate(R.layout.item_tv, null);
                holder.tv = (TextView) view.findViewById(R.id.bq_tv);
                holder.img = (ImageView) view.findViewById(R.id.img);
                view.setTag(holder);
            } else {
                holder = (tvViewHoler) view.getTag();
            }
            if (!TextUtils.isEmpty(list.get(position).getName())) {
                holder.tv.setText(list.get(position).getName() + "");
            }
            if (type == position) {
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.GONE);
            }
            return view;
        }

    }

    /**
     * Items of the current category; setSelect highlights one index (-1 for none) and refreshes
     * itself.
     */
    public class HTAdapter extends BaseAdapter {
        private Activity context;
        private int type = -1;
        //数据
        private List<String> list;

        //   构造方法
        public HTAdapter(AddMedalDTActivity context, List<String> list) {
            super();
            this.context = context;
            this.list = list;
        }

        public void setSelect(int type) {
            this.type = type;
            notifyDataSetChanged();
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
        public View getView(final int position, View view, ViewGroup parent) {
            tvViewHoler holder;
            if (view == null) {
                holder = new tvViewHoler();
                //获取当前布局对象
                view = LayoutInflater.from(context).inflate(R.layout.item_tv, null);
                holder.tv = (TextView) view.findViewById(R.id.bq_tv);
                view.setTag(holder);
            } else {
                holder = (tvViewHoler) view.getTag();
            }
            if (!TextUtils.isEmpty(list.get(position))) {
                holder.tv.setText(list.get(position) + "");
            }
            // The highlighted row gets the selected background and white text; every other row is
            // reset because views are recycled.
            if (type == position) {
                holder.tv.setBackgroundResource(R.drawable.bg_ht_select3);
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.tv.setBackgroundResource(R.drawable.bg_ht_select1);
                holder.tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            return view;
        }

    }

    //适配器
    public class HTAddAdapter extends BaseAdapter {
        /**
         * Recommended topics; setXZ only stores the index, so callers call notifyDataSetChanged
         * themselves.
         */
        private Activity context;
        private int type = -1;
        //数据
        private List<String> list;

        //   构造方法
        public HTAddAdapter(AddMedalDTActivity context, List<String> list) {
            super();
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
        public View getView(final int position, View view, ViewGroup parent) {
            tvViewHoler holder;
            if (view == null) {
                holder = new tvViewHoler();
                //获取当前布局对象
                view = LayoutInflater.from(context).inflate(R.layout.item_tv3, null);
                holder.tv = (TextView) view.findViewById(R.id.bq_tv);
                view.setTag(holder);
            } else {
                holder = (tvViewHoler) view.getTag();
            }
            if (!TextUtils.isEmpty(list.get(position))) {
                holder.tv.setText(list.get(position) + "");
            }
            if (type == position) {
                holder.tv.setBackgroundResource(R.drawable.bg_ht_select3);
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.tv.setBackgroundResource(R.drawable.bg_ht_select1);
                holder.tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            return view;
        }

    }

    /**
     * Estimates the navigation bar height as the real screen height minus the usable display
     * height, so 2340 real and 2210 usable give 130 pixels. It returns 0 when the reflection call
     * fails or when no bar is judged present: where isMIUI is true a bar counts only when
     * isFullScreen is false, and elsewhere hasDeviceNavigationBar decides.
     */
    public int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            // getRealMetrics is looked up and called reflectively; any exception leaves vh at 0.
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean navigation = isMIUI() ? !isFullScreen(context) : hasDeviceNavigationBar(context);
        return navigation ? vh : 0;
    }

    /**
     * 是否有设备导航栏
     */
    public boolean hasDeviceNavigationBar(Context context) {
        // Expects an Activity context, since the context is cast to one.
        boolean hasDeviceNavigationBar = false;
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // From API 17 a bar is assumed when the real and usable heights differ; older versions
        // assume one when the device has neither a permanent menu key nor a back key.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();

            Point realDisplaySize = new Point();
            Point displaySize = new Point();

            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);

            hasDeviceNavigationBar = realDisplaySize.y != displaySize.y;
        } else {
            boolean menu = ViewConfiguration.get((Activity) context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasDeviceNavigationBar = !menu && !back;
        }

        return hasDeviceNavigationBar;
    }

    /**
     * 检查是否启动全面屏设置
     */
    public boolean isFullScreen(Context context) {
        // Reads a global setting that defaults to 0 when absent; any non-zero value counts as
        // full-screen mode.
        int value = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
        if (value != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Case-insensitive comparison of Build.MANUFACTURER with a single fixed name.
     */
    public boolean isMIUI() {
        String manufacturer = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }
}
