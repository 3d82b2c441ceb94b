/*
 * Builds and submits a feed post made of text with inline emoji, up to nine images, one recorded
 * voice clip, an optional topic and an anonymous flag. Images and the voice clip are uploaded
 * first through AppNetApi. putData then sends one form map holding the content, the topic, the
 * returned image name/path pairs, the voice path and length, and is_anonymous, and it finishes the
 * activity only when the server reports success. The emoji panel and the voice-recorder panel
 * share one bottom frame and report back through clickEmj and clickSound. Topics are picked in two
 * full-screen popups that read and write a JSON list of past topics stored in preferences under
 * the key httj.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.ui.fragment.DiaryWriteEmjFragment;
import com.bw.diary.ui.fragment.DiaryWriteSoundRecordFragment;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.MyAppCompatEditText;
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

import timber.log.Timber;

public class AddDTActivity extends AppActivity implements View.OnClickListener, DiaryWriteEmjFragment.OnClickEmjLister, DiaryWriteSoundRecordFragment.OnSoundPathLister {
    /**
     * Holds this same activity; the anonymous listeners use it as a Context and as the target of
     * the fragment callbacks.
     */
    private AddDTActivity context;

    private RelativeLayout rootView;

    private ImageView image_back;
    private TextView go;

    private RelativeLayout rl;
    private MyAppCompatEditText et_content;
    private GridView gv_image;
    /**
     * Backs the image grid: real file paths first, then one empty string that acts as the "add"
     * tile while fewer than nine images are chosen. Other code relies on that empty entry being
     * last.
     */
    private List<String> listPath = new ArrayList<>();
    private PostImgAdaapter adapter;
    private ImageView nm1, nm2, nm_bg;
    private TextView huati_tv,audio_tv;
    private RelativeLayout nm_rl;
    private LinearLayout rl_botton_all_view;
    private FrameLayout fl_emj_content;
    private ImageView rb_xl,rb_yy;
    private RelativeLayout audio_rl;
    private ImageView audio_img;
    private int keyBoadHeight;

    //是否匿名 0=否1=是
    private int isNM = 0;
    /**
     * Topic chosen in either popup; sent as "topic" only when non-empty.
     */
    private String htString = "";

    private PopupWindow htXZWindow;
    private PopupWindow htTJWindow;
    private PopupWindow imgWindow;
    private PopWindowManager manager;
    /**
     * Server path of the uploaded voice clip; set only by a successful updatevoice response,
     * cleared on upload error or an unreadable clip.
     */
    private String audioString;

    /**
     * Local path of the latest recording; the play button does nothing while it is empty.
     */
    String mSoundPath="";

    /**
     * Clip length in whole seconds, sent with the voice path.
     */
    private int voice_size = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dt;
    }

    @Override
    protected void initView() {
        // Sets up the image grid with a single "add" tile and registers the click and touch
        // listeners, so nothing is submitted until content is typed and "go" is pressed.
        manager = new PopWindowManager();

        context = this;
        rootView = findViewById(R.id.rootView);
        image_back = findViewById(R.id.image_back);
        go = findViewById(R.id.go);
        rl = findViewById(R.id.rl);
        et_content = findViewById(R.id.et_content);
        gv_image = findViewById(R.id.gv_image);
        huati_tv = findViewById(R.id.huati_tv);
        audio_tv = findViewById(R.id.audio_tv);
        audio_img = findViewById(R.id.audio_img);
        audio_rl = findViewById(R.id.audio_rl);
        nm1 = findViewById(R.id.nm1);
        nm2 = findViewById(R.id.nm2);
        nm_bg = findViewById(R.id.nm_bg);
        nm_rl = findViewById(R.id.nm_rl);
        image_back.setOnClickListener(this);
        audio_rl.setOnClickListener(this);
        go.setOnClickListener(this);
        huati_tv.setOnClickListener(this);
        nm_rl.setOnClickListener(this);
        // Seeds the placeholder so an empty grid still shows one tile that opens the image picker.
        listPath.add("");
        adapter = new PostImgAdaapter(this, listPath);
        gv_image.setAdapter(adapter);
        gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A non-empty entry is a real image and opens the viewer; the empty entry is the
                // add tile.
                if (!TextUtils.isEmpty(listPath.get(position))) {
                    showImg((ArrayList<String>) listPath, position);
                } else {
                    //选图，最多9张
                    int maxSelected = 0;
                    // Works out how many more images may be picked. Example: three images plus the
                    // placeholder gives a size of 4, so 9 - 3 = 6. Eight images plus the
                    // placeholder gives a size of 9 with an empty last entry, so 1. Nine real
                    // images leave no placeholder, so 0.
                    if (listPath.size() >= 9) {
                        if (!TextUtils.isEmpty(listPath.get(listPath.size() - 1))) {
                            maxSelected = 0;
                        } else {
                            maxSelected = 1;
                        }
                    } else {
                        maxSelected = 9 - (listPath.size() - 1);
                    }
                    if (maxSelected >= 1) {
                        ImageSelectsActivity.start(context, maxSelected, list -> {
                            // Drops the placeholder before appending the picks, and re-adds it
                            // only while the total is under nine. This keeps the empty entry last,
                            // or absent when the grid is full.
                            listPath.remove(listPath.size() - 1);
                            listPath.addAll(list);
                            if (listPath.size() < 9) {
                                listPath.add("");
                            }
                            adapter.notifyDataSetChanged();
                        });
                    }
                }
            }
        });

        rl_botton_all_view = findViewById(R.id.rl_botton_all_view);
        fl_emj_content = findViewById(R.id.fl_emj_content);
        rb_xl = findViewById(R.id.rb_xl);
        rb_yy = findViewById(R.id.rb_yy);
        rb_xl.setOnClickListener(this);
        rb_yy.setOnClickListener(this);

        // Both touch listeners hide the bottom panel and return false, so the touch still reaches
        // the edit text and the layout for normal focus and cursor handling.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                fl_emj_content.setVisibility(View.GONE);
                return false;
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                fl_emj_content.setVisibility(View.GONE);
                return false;
            }
        });


    }

    /**
     * Strips the placeholder before handing the paths to the viewer. currentPosition stays valid
     * because the placeholder is always the last entry, so every real image keeps its index.
     */
    private void showImg(ArrayList<String> list, int currentPosition) {
        ArrayList<String> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                list1.add(list.get(i));
            }
        }
        Intent intent = new Intent(getContext(), LookImageActivity.class);
        intent.putStringArrayListExtra("image", list1);
        intent.putExtra("currentPosition", currentPosition);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        et_content.setHint("分享你的想法…");
    }

    @Override
    protected void onDestroy() {
        // Stops the shared player and clears its listener, because the registered callback changes
        // audio_img on this activity's views.
        MediaPlayerHelper.getInstance().stop();
        MediaPlayerHelper.getInstance().setOnStatusCallbackListener(null);
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                fl_emj_content.setVisibility(View.GONE);
                finish();
                break;
            case R.id.go:
                fl_emj_content.setVisibility(View.GONE);
                // Text is mandatory; a post with only images or voice is refused with a toast.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    Toast.makeText(context, "请输入分享的内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A size of two or more means at least one real image, since a size of 1 is only
                // the placeholder. In that case the images are uploaded first and putData runs
                // from the upload callback; otherwise the post is sent directly with no image
                // fields.
                if (listPath.size() >= 2) {
                    updateCropImage();
                } else {
                    putData(null);
                }

                break;
            case R.id.huati_tv:
                fl_emj_content.setVisibility(View.GONE);
                getHT();
                break;
            case R.id.nm_rl:
                fl_emj_content.setVisibility(View.GONE);
                // Flips isNM between 0 and 1 and swaps the icons; the value is sent as
                // is_anonymous.
                if (isNM == 0) {
                    isNM = 1;
                    nm1.setVisibility(View.GONE);
                    nm2.setVisibility(View.VISIBLE);
                    nm_bg.setImageResource(R.mipmap.ic_nm3);
                } else {
                    isNM = 0;
                    nm1.setVisibility(View.VISIBLE);
                    nm2.setVisibility(View.GONE);
                    nm_bg.setImageResource(R.mipmap.ic_nm4);
                }
                break;
            case R.id.rb_xl://表情
                // The emoji and voice buttons share fl_emj_content. Pressing either while the
                // frame is visible only hides it, whichever panel it shows; otherwise the keyboard
                // is hidden and a new fragment replaces the frame's content.
                if (fl_emj_content.getVisibility() == View.VISIBLE) {
                    fl_emj_content.setVisibility(View.GONE);
                } else {
                    fl_emj_content.setVisibility(View.VISIBLE);
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(context);
                    DiaryWriteEmjFragment diaryWriteEmjFragment = new DiaryWriteEmjFragment();
                    diaryWriteEmjFragment.setEmjClickLister(context);
                    setFragment(diaryWriteEmjFragment, R.id.fl_emj_content);
                }
                break;
            case R.id.rb_yy://语音
                if (fl_emj_content.getVisibility() == View.VISIBLE) {
                    fl_emj_content.setVisibility(View.GONE);
                } else {
                    fl_emj_content.setVisibility(View.VISIBLE);
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(context);
                    DiaryWriteSoundRecordFragment diarySoundRecordFragment = new DiaryWriteSoundRecordFragment();
                    diarySoundRecordFragment.setOnSoundPathLister(context);
                    setFragment(diarySoundRecordFragment, R.id.fl_emj_content);


                }
                break;

            case R.id.audio_rl:
                fl_emj_content.setVisibility(View.GONE);
               if (TextUtils.isEmpty(mSoundPath)) return;
                MediaPlayer mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
                // Starts playback only when the player exists and is idle. If it is playing, or no
                // player is available, the press stops playback and resets the icon, so the same
                // button toggles play and stop.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    audio_img.setImageResource(R.mipmap.ic_audio3);
                    MediaPlayerHelper.getInstance().playUrl( this,
                            mSoundPath, false);
                    //设置播放状态监听
                    Timber.i("onResponse2 details "+   "getDuration"+ MediaPlayerHelper.getInstance().getMediaPlayer().getDuration());
                    // Switches the icon back to the idle image when playback reports COMPLETE;
                    // other states leave it unchanged.
                    MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                        @Override
                        public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState callBackState, Object... object) {
                            Timber.i("onResponse2 details "+   "COMPLETE"+   object[0]);
                            if (callBackState == MediaPlayerHelper.CallBackState.COMPLETE) {
                                audio_img.setImageResource(R.mipmap.ic_audio2);
                            }
                        }
                    });
                } else {
                    audio_img.setImageResource(R.mipmap.ic_audio2);
                    MediaPlayerHelper.getInstance().stop();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends the post. fileBeanList is null when there are no images; otherwise each entry adds a
     * field named by the server-returned name with its path as the value. Voice fields are added
     * only if the voice upload has already stored audioString. A failed call or a false result
     * only hides the progress dialog and leaves the screen open for another try.
     */
    private void putData(List<UpdataFileBean.DataBean> fileBeanList) {
        showDialog("");
        String content = et_content.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        if (!TextUtils.isEmpty(htString)) {
            map.put("topic", htString);
        }

        if (fileBeanList != null && fileBeanList.size() >= 1) {
            for (int i = 0; i < fileBeanList.size(); i++) {
                map.put(fileBeanList.get(i).getName(), fileBeanList.get(i).getPath());
            }
        }

        if (!TextUtils.isEmpty(audioString)) {
            map.put("voice", audioString);
            map.put("voice_size", voice_size+"");
        }
        map.put("is_anonymous", isNM + "");
        AppNetApi.addInblog(map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // The response is parsed only if it contains the text "result"; anything else is
                // ignored silently.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isResult()) {
                            finish();
                        }
                    }
                }
            }
        });
    }

 /**
     * 上传语音文件
     *
     */
    private void updatevoice( ) {

        showDialog("上传中");
        // Uploads the clip at mSoundPath as soon as it is recorded, not at submit time. The first
        // returned path becomes audioString.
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
                    UpdataFileBean baseBean = GsonUtils.jsonToBean(response, UpdataFileBean.class);
                    if (baseBean != null) {
                        if (baseBean.isResult()) {

                            //语音上传成功
                            if (baseBean.getData() != null && baseBean.getData().size() >= 1) {
                                audioString = baseBean.getData().get(0).getPath();
                            }
                        }
                    }
                }
            }
        });

    }
    /**
     * 上传多图
     */
    private void updateCropImage() {
        showDialog("上传中");
        // Keys are "image_" plus the one-based list index. Because the placeholder is last, three
        // images give image_1, image_2 and image_3.
        Map<String, File> fileMap = new HashMap<>();
        for (int i = 0; i < listPath.size(); i++) {
            if (!TextUtils.isEmpty(listPath.get(i))) {
                File file = new File(listPath.get(i));
                fileMap.put("image_" + (i + 1), file);
            }
        }
        AppNetApi.updateFiles(fileMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideDialog();
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UpdataFileBean baseBean = GsonUtils.jsonToBean(response, UpdataFileBean.class);
                    if (baseBean != null) {
                        if (baseBean.isResult()) {
                            //图片上传成功
                            List<UpdataFileBean.DataBean> list = baseBean.getData();
                            // Chains straight into putData with the returned name/path list, so
                            // the post is sent only after every image upload succeeds.
                            putData(list);
                        }
                    }
                }
            }
        });
    }


    /**
     * Loads the topic groups and opens the selection popup on success; a failure does nothing
     * visible.
     */
    private void getHT() {
        AppNetApi.getTopics(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    DTBean baseBean = GsonUtils.jsonToBean(response, DTBean.class);
                    if (baseBean != null) {
                        if (baseBean.isResult()) {
                            showHTWindow(baseBean.getTopics());
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads recommended topics for the custom-topic popup opened from the search button.
     */
    private void getHT2() {
        AppNetApi.getRecommendTopics(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isResult()) {
                            addHTWindow(baseBean.getTopics());
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the full-screen topic picker. It offers a history strip of past topics, a group list
     * on the left (tj_list1) and the topics of the selected group on the right (tj_list2), and
     * previews the current choice in bq_tv. It reads bqlist.get(0), so it expects at least one
     * group.
     */
    private void showHTWindow(List<DTBean.TopicsBean> bqlist) {

        View promptView = LayoutInflater.from(context).inflate(R.layout.popup_select_ht, null);
        htXZWindow = new PopupWindow(promptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        htXZWindow.setFocusable(true);
        htXZWindow.setOutsideTouchable(true);
        htXZWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Dims the activity window while the popup is shown; the dismiss listener restores full
        // opacity and clears the field.
        backgroundAlpha(context, 0.4f);
        htXZWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                htXZWindow = null;
                backgroundAlpha(context, 1f);
            }
        });
        TextView ok = promptView.findViewById(R.id.ok);
        RelativeLayout search = promptView.findViewById(R.id.search);
        TextView bq_tv = promptView.findViewById(R.id.bq_tv);
        ImageView bq_delect = promptView.findViewById(R.id.bq_delect);
        RelativeLayout bq_ll = promptView.findViewById(R.id.bq_ll);

        LinearLayout xz_ll = promptView.findViewById(R.id.xz_ll);
        ImageView lsht_img = promptView.findViewById(R.id.lsht_img);
        RelativeLayout lsht_rl = promptView.findViewById(R.id.lsht_rl);

        RecyclerView lsjl_list = promptView.findViewById(R.id.lsjl_list);

        ImageView lsjl_zk_img = promptView.findViewById(R.id.lsjl_zk_img);
        TextView lsjl_zk_tv = promptView.findViewById(R.id.lsjl_zk_tv);
        RelativeLayout lsjl_zk = promptView.findViewById(R.id.lsjl_zk);

        ListView tj_list1 = promptView.findViewById(R.id.tj_list1);
        ListView tj_list2 = promptView.findViewById(R.id.tj_list2);

        //拿历史由于长度的控制，显示长度，和显示全部
        String searchHistory = (String) SPUtils.getData(context, "httj", "");
        //显示全部
        List<String> resultList1 = new ArrayList<>();
        //默认显示，按总长度截取
        List<String> resultList2 = new ArrayList<>();
        // AtomicBoolean and the one-element array below are used as mutable holders that the
        // lambdas and anonymous listeners can change.
        AtomicBoolean zk = new AtomicBoolean(false);

        if (searchHistory != null && searchHistory.length() >= 1) {
            Gson gson = new Gson();
            List<String> searches = gson.fromJson(searchHistory, new TypeToken<List<String>>() {
            }.getType());
            if (searches != null && searches.size() >= 1) {
                //拼接resultList2，根据长度界定
                int length = 0;
                // Fills the collapsed history list by running total length, up to 50 characters.
                // Example: lengths 20, 25 and 10 give totals 20, 45 and 55, so only the first two
                // are kept. Because the total keeps growing, no later entry is kept once the limit
                // is passed.
                for (int i = 0; i < searches.size(); i++) {
                    length = length + searches.get(i).length();
                    if (length <= 50) {
                        resultList2.add(searches.get(i));
                    }
                }
                resultList1.addAll(searches);
            }
        }
        // The expand toggle appears only when the collapsed list leaves something out.
        if (resultList1.size() <= resultList2.size()) {
            lsjl_zk.setVisibility(View.GONE);
        } else {
            lsjl_zk.setVisibility(View.VISIBLE);
        }


        lsjl_list.setLayoutManager(new AutoLineFeedLayoutManager());
        SearchAdapter s = new SearchAdapter(context);
        s.SetData(resultList2);
        lsjl_list.setAdapter(s);
        s.setOnItemClickLitener(new SearchAdapter.OnItemClickLitener() {
            @Override
            public void onClicks(String ss) {
                bq_tv.setText("" + ss);
                bq_ll.setVisibility(View.VISIBLE);
            }

        });
        // Pre-fills the preview with the topic already shown on the main screen.
        if (!TextUtils.isEmpty(huati_tv.getText().toString().trim())) {
            bq_tv.setText(huati_tv.getText().toString().trim());
        }
        // A separate list is filled with the first group's items; the group click handler later
        // clears and refills this same instance, which htaAdapter keeps using.
        List<String> stringList2 = new ArrayList<>();
        stringList2.addAll(bqlist.get(0).getItems());
        //标签适配器
        HTAGdapter htaGdapter = new HTAGdapter(context, bqlist);
        htaGdapter.setXZ(0);
        tj_list1.setAdapter(htaGdapter);

        HTAdapter htaAdapter = new HTAdapter(context, stringList2);
        tj_list2.setAdapter(htaAdapter);
        // Ignores an empty preview or the placeholder text 添加话题. Otherwise it stores the topic and
        // records it in history, newest first, capped at ten. Example: with ten entries, a new
        // topic drops index 9 and is inserted at index 0. The popup is dismissed either way.
        ok.setOnClickListener(view -> {
            //添加历史
            if (!TextUtils.isEmpty(bq_tv.getText().toString().trim()) && !bq_tv.getText().toString().trim().equals("添加话题")) {
                htString = bq_tv.getText().toString().trim();
                huati_tv.setText(bq_tv.getText().toString().trim());
                // Presence is tested against whole saved entries, so only an identical topic is
                // not saved again.
                if (!resultList1.contains(bq_tv.getText().toString().trim())) {
                    if (resultList1.size() >= 10) {
                        resultList1.remove(resultList1.size() - 1);
                    }
                    resultList1.add(0, bq_tv.getText().toString().trim());
                    Gson gson = new Gson();
                    String json = gson.toJson(resultList1);
                    SPUtils.saveData(context, "httj", json);
                }
            }
            htXZWindow.dismiss();
        });
        //搜索
        search.setOnClickListener(view -> {
            getHT2();
            htXZWindow.dismiss();
        });
        bq_delect.setOnClickListener(view -> {
            bq_tv.setText("");
            bq_ll.setVisibility(View.GONE);
        });
        // Clears the history in memory and in preferences and hides the expand toggle, so the
        // now-empty full list cannot be switched back to the stale collapsed one.
        lsht_img.setOnClickListener(view -> {
            resultList1.clear();
            lsjl_zk.setVisibility(View.GONE);
            s.SetData(resultList1);
            s.notifyDataSetChanged();
            SPUtils.saveData(context, "httj", "");
        });

        //展开收缩
        lsjl_zk.setOnClickListener(view -> {
            if (zk.get()) {
                zk.set(false);
                s.SetData(resultList2);
                s.notifyDataSetChanged();
                lsjl_zk_img.setImageResource(R.mipmap.ic_ht_xia);
                lsjl_zk_tv.setText("展开");
            } else {
                zk.set(true);
                s.SetData(resultList1);
                s.notifyDataSetChanged();
                lsjl_zk_img.setImageResource(R.mipmap.ic_ht_shang);
                lsjl_zk_tv.setText("收起");
            }
        });

        //标签点击回调
        int[] selectT = {0};
        // -1 means no topic is selected in the right-hand list.
        selectT[0] = -1;
        tj_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Highlights the chosen group, clears the topic selection and refills the shared
                // items list in place. setSelect then calls notifyDataSetChanged, so tj_list2
                // redraws with the new group's items.
                htaGdapter.setXZ(i);
                htaGdapter.notifyDataSetChanged();
                selectT[0] = -1;
                stringList2.clear();
                stringList2.addAll(bqlist.get(i).getItems());
                htaAdapter.setSelect(selectT[0]);
            }
        });
        //标签点击回调
        tj_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the selected topic again deselects it and puts the placeholder back in
                // the preview; tapping another topic selects it and shows it in the preview.
                if (selectT[0] == i) {
                    selectT[0] = -1;
                    bq_tv.setText("添加话题");
                } else {
                    selectT[0] = i;
                    bq_tv.setText("" + stringList2.get(i));
                    bq_ll.setVisibility(View.VISIBLE);
                }
                htaAdapter.setSelect(selectT[0]);
            }
        });
    }


    //自定义话题
    private void addHTWindow(List<String> ht) {
        View promptView = LayoutInflater.from(context).inflate(R.layout.popup_add_ht, null);
        htTJWindow = new PopupWindow(promptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        htTJWindow.setFocusable(true);
        htTJWindow.setOutsideTouchable(true);

        htTJWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(context, 0.4f);
        htTJWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                htTJWindow = null;
                backgroundAlpha(context, 1f);
            }
        });
        TextView ok = promptView.findViewById(R.id.ok);
        EditText edit = promptView.findViewById(R.id.edit);
        TextView bq_tv = promptView.findViewById(R.id.bq_tv);

        ListView tj_list = promptView.findViewById(R.id.tj_list);

        //拿历史记录
        String searchHistory = (String) SPUtils.getData(context, "httj", "");
        //显示全部
        List<String> resultList1 = new ArrayList<>();
        if (searchHistory != null && searchHistory.length() >= 1) {
            Gson gson = new Gson();
            List<String> searches = gson.fromJson(searchHistory, new TypeToken<List<String>>() {
            }.getType());
            resultList1.addAll(searches);
        }
        //标签适配器
        HTAddAdapter htaGdapter = new HTAddAdapter(context, ht);
        tj_list.setAdapter(htaGdapter);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typing clears the list highlight. When the field is emptied the preview is only
                // made invisible; its text is kept.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    bq_tv.setText("# " + charSequence.toString());
                    bq_tv.setVisibility(View.VISIBLE);
                    htaGdapter.setXZ(-1);
                    htaGdapter.notifyDataSetChanged();
                } else {
                    bq_tv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The saved topic is the preview text, so it includes the "# " prefix. Unlike the picker,
        // this appends to the end of the history and, at ten entries, drops the last one before
        // appending.
        ok.setOnClickListener(view -> {
            //添加历史
            if (!TextUtils.isEmpty(bq_tv.getText().toString().trim())) {
                htString = bq_tv.getText().toString().trim();
                huati_tv.setText(bq_tv.getText().toString().trim());
                if (!resultList1.contains(bq_tv.getText().toString().trim())) {
                    if (resultList1.size() >= 10) {
                        resultList1.remove(resultList1.size() - 1);
                    }
                    resultList1.add(bq_tv.getText().toString().trim());
                    Gson gson = new Gson();
                    String json = gson.toJson(resultList1);
                    SPUtils.saveData(context, "httj", json);
                }
            }
            htTJWindow.dismiss();
        });


        //标签点击回调
        tj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setText fires the TextWatcher synchronously, which sets the highlight to -1;
                // setXZ(i) runs afterwards, so the tapped row stays highlighted. Reversing these
                // two calls would lose the highlight.
                edit.setText("" + ht.get(i));
                htaGdapter.setXZ(i);
                htaGdapter.notifyDataSetChanged();
            }
        });


    }


    //移除图片
    private void deleteImg(int position) {
        // Removes the image and restores the add tile only when the list was full. Example: nine
        // images and no placeholder become eight, the last entry is a real path, and "" is
        // appended. With a placeholder already present, the last entry is empty and nothing is
        // added.
        listPath.remove(position);
        if (!TextUtils.isEmpty(listPath.get(listPath.size() - 1))) {
            listPath.add("");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Cached child views for one recycled grid cell, stored with setTag.
     */
    private class ViewHoler {
        ImageView image, iv_del;
    }

    /**
     * Cached views for one recycled topic row.
     */
    private class tvViewHoler {
        TextView tv;
        ImageView img;
    }

    /**
     * Lists topic groups by name and marks the group at index type with its image. type starts at
     * 0, so the first group is marked until another is chosen.
     */
    public class HTAGdapter extends BaseAdapter {
        private Activity context;
        private List<DTBean.TopicsBean> list;
        private int type = 0;

        public HTAGdapter(AddDTActivity context, List<DTBean.TopicsBean> topics) {
            this.context = context;
            list = topics;
        }

        public void setXZ(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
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

        /**
         * Reuses convertView when given. A blank name leaves the previous text on a recycled row.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            tvViewHoler holer;
            if (convertView == null) {
                holer = new tvViewHoler();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tv, null);
                holer.tv = convertView.findViewById(R.id.bq_tv);
                holer.img = convertView.findViewById(R.id.img);
                convertView.setTag(holer);
            } else {
                holer = (tvViewHoler) convertView.getTag();
            }
            if (!TextUtils.isEmpty(list.get(i).getName())) {
                holer.tv.setText("" + list.get(i).getName());
            }

            if (type == i) {
                holer.img.setVisibility(View.VISIBLE);
            } else {
                holer.img.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Lists the topics of one group. The row at index type gets the selected background and white
     * text; -1 marks none. setSelect refreshes the list itself.
     */
    public class HTAdapter extends BaseAdapter {
        private Activity context;
        private List<String> list;
        private int type = -1;

        public HTAdapter(AddDTActivity context, List<String> items) {
            this.context = context;
            list = items;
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
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            tvViewHoler holer;
            if (convertView == null) {
                holer = new tvViewHoler();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tv, null);
                holer.tv = convertView.findViewById(R.id.bq_tv);
                convertView.setTag(holer);
            } else {
                holer = (tvViewHoler) convertView.getTag();
            }
            if (!TextUtils.isEmpty(list.get(i))) {
                holer.tv.setText("" + list.get(i));
            }

            if (type == i) {
                holer.tv.setBackgroundResource(R.drawable.bg_ht_select3);
                holer.tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holer.tv.setBackgroundResource(R.drawable.bg_ht_select1);
                holer.tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            return convertView;
        }
    }

    /**
     * Lists recommended topics in the custom-topic popup with the same highlight rule as
     * HTAdapter; callers must call notifyDataSetChanged after setXZ.
     */
    public class HTAddAdapter extends BaseAdapter {
        private Activity context;
        private List<String> list;
        private int type = -1;

        public HTAddAdapter(AddDTActivity context, List<String> items) {
            this.context = context;
            list = items;
        }

        public void setXZ(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            tvViewHoler holer;
            if (convertView == null) {
                holer = new tvViewHoler();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tv3, null);
                holer.tv = convertView.findViewById(R.id.bq_tv);
                convertView.setTag(holer);
            } else {
                holer = (tvViewHoler) convertView.getTag();
            }
            if (!TextUtils.isEmpty(list.get(i))) {
                holer.tv.setText("" + list.get(i));
            }

            if (type == i) {
                holer.tv.setBackgroundResource(R.drawable.bg_ht_select3);
                holer.tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holer.tv.setBackgroundResource(R.drawable.bg_ht_select1);
                holer.tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            return convertView;
        }
    }

    /**
     * Grid adapter over listPath. The empty placeholder entry is drawn as the add icon with no
     * delete button.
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
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHoler holer;
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_img_add, null);
                holer.image = convertView.findViewById(R.id.iv_image);
                holer.iv_del = convertView.findViewById(R.id.tv_delete);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            if (!TextUtils.isEmpty(list.get(position))) {
                holer.iv_del.setVisibility(View.VISIBLE);
                GlideUtil.loadImg(context, list.get(position), 10, holer.image);
            } else {
                GlideUtil.loadImg(context, R.mipmap.ic_img_add, 10, holer.image);
                holer.iv_del.setVisibility(View.GONE);
            }

            // The delete listener is set again on every bind so that a recycled cell deletes its
            // current position.
            holer.iv_del.setOnClickListener(view -> {
                deleteImg(position);
            });
            return convertView;
        }
    }

    /**
     * Changes the alpha of the whole activity window, used to dim the screen behind a popup; 1f
     * restores it.
     */
    public static void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }


    @Override
    public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 emj) {
        String   drawableName = "emj_" +emj.image;
        //拿到名称+路径获取资源
        int resourceId = ImageUtils.getResource(this,drawableName);
        if (TextUtils.isEmpty(et_content.getText().toString())){
            et_content.setText(" ");
        }
        et_content.insertDrawable("[" + emj.desc + "]", resourceId);
    }
    @Override
    public void clickSound(String filePath) {
        if (TextUtils.isEmpty(filePath)){return;}
        audio_img.setImageResource(R.mipmap.ic_audio2);
        mSoundPath = filePath;
        //获取wav文件时长，失败时为-1
        long time = WavUtils.getWavDuration(mSoundPath);
        if (time == -1){
            audio_rl.setVisibility(View.GONE);
            audioString = null;
            voice_size = 0;
        }else {
            audio_rl.setVisibility(View.VISIBLE);
            int tall = (int) (time/1000);
            audio_tv.setText(tall+ "S");
            voice_size = tall;
            updatevoice();

        }
        fl_emj_content.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(context);

    }

    @Override
    public void deleteEmj() {
    }


    /**
     * Estimates the navigation bar height as the real display height, read through reflection with
     * getRealMetrics, minus the usable height. Example: 2340 - 2210 = 130 px. If reflection
     * throws, the value stays 0. It is then forced to 0 when isMIUI() and the gesture setting is
     * on, or on other devices when no navigation bar is detected.
     */
    public int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isMIUI()) {
            vh = !isFullScreen(context) ? vh : 0;
        } else {
            vh = hasDeviceNavigationBar(context) ? vh : 0;
        }
        return vh;
    }

    /**
     * 判断是否开启了全面屏手势
     */
    public boolean isFullScreen(Context context) {
        int value = Settings.Global.getInt(context.getContentResolver(),
                "force_fsg_nav_bar",
                0);
        return value != 0;
    }

    public boolean hasDeviceNavigationBar(Context context) {
        // From API 17 a bar is assumed whenever the real height differs from the usable height.
        // Earlier versions assume a bar only when the device has neither a permanent menu key nor
        // a back key. The cast requires an Activity context.
        if (Build.VERSION.SDK_INT >= 17) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Display d = windowManager.getDefaultDisplay();
            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            int realHeight = realDisplaySize.y;
            int displayHeight = displaySize.y;
            return realDisplaySize.y != displaySize.y;
        } else {
            boolean menu = ViewConfiguration.get((Activity) context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (menu || back) {
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean isMIUI() {
        // Case-insensitive comparison of Build.MANUFACTURER with one fixed name; any other maker
        // returns false.
        String manufacturer = Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }
}
