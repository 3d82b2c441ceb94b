/*
 * Plays a server-provided list of audio streams and shows each stream's comment messages in an
 * auto-scrolling list below the player. getPlaybackStation loads the streams, then the starting
 * index and a seconds offset. It starts playback through play and asks getPlaybackBarrage to load
 * messages with flag 1, which starts runnable feeding one message into autoPollAdapter every three
 * seconds. When a stream ends, the completion listener advances pos with wrap-around, prepares the
 * next stream asynchronously and reloads messages with flag 2. Sent messages are appended locally
 * and posted for groupId, and MediaNull stops the loop and releases the player.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.PlayBacksBean;
import com.bw.diary.chat.bean.RadioStationBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.square.ReportActivity;
import com.bw.diary.utils.AndroidBug5497Workaround;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.autorecylerview.AutoPollAdapter;
import com.bw.diary.utils.autorecylerview.AutoScrollRecyclerView;
import com.bw.diary.widget.MyAppCompatEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 电台
 */
public class RadioStationActivity extends AppActivity {
    private ImageView image_back, img;
    private TextView tv_send, tv_name;
    private MyAppCompatEditText bp_edit;
    /**
     * Id of the stream now playing, sent with every new message; stays empty until the station
     * list arrives.
     */
    private String groupId="";
    private MediaPlayer mediaPlayer;
    /**
     * Index into playBacksBean.data.playbacks of the current stream; set from index_position and
     * advanced by the completion listener.
     */
    private int pos;
    private PlayBacksBean playBacksBean;
    private RadioStationBean radioStationBean;
    private List<RadioStationBean.Data> radioStationBeanList = new ArrayList<>();
    private AutoPollAdapter autoPollAdapter;
    private AutoScrollRecyclerView rcy_auto;
    /**
     * True from a track change until the new stream's messages arrive; while true, runnable skips
     * adding messages but keeps rescheduling itself.
     */
    private boolean isSwitch = false;
    /**
     * Used to schedule runnable with postDelayed; created with no Looper argument, so it binds to
     * the looper of the thread constructing the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int id = msg.what;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_radio_station;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        AndroidBug5497Workaround.assistActivity(this);
        image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener(view -> {
            finish();
        });
        tv_name = findViewById(R.id.tv_name);
        img = findViewById(R.id.img);
        rcy_auto = findViewById(R.id.rcy_auto);
        bp_edit = findViewById(R.id.bp_edit);
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(view -> {
            // A send with an empty box only shows a toast; otherwise a message entry is built from
            // the current user's stored name, mobile and avatar.
            if (TextUtils.isEmpty(bp_edit.getText().toString())) {
                ToastUtils.showToast("请输入内容");
            } else {
                RadioStationBean.Data data = new RadioStationBean.Data();
                RadioStationBean.User user = new RadioStationBean.User();
                user.name = UserHelper.getUserName(RadioStationActivity.this);
                user.mobile = UserHelper.getUserMobile(RadioStationActivity.this);
                user.avatar = UserHelper.getUserBean(RadioStationActivity.this).user.avatar;
                data.content = bp_edit.getText().toString();
                data.user = user;
                // Appending to the loaded list and incrementing i moves the replay cursor past one
                // entry: with 5 entries and i at 2, the list grows to 6 and the next tick shows
                // index 3.
                if (radioStationBean != null && radioStationBean.data != null) {
                    radioStationBean.data.add(data);
                    i++;
                }
                autoPollAdapter.addData(data);
                KeyboardUtils.hideSoftInput(RadioStationActivity.this);
                // Reads the text before the next line clears the box; swapping these two lines
                // would post an empty message, which savePlaybackBarrage drops.
                savePlaybackBarrage(bp_edit.getText().toString());
                bp_edit.setText("");
            }
        });
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                try {
                    // Set first so runnable pauses while the next stream's messages load.
                    isSwitch = true;
                    mediaPlayer.reset();
                    // Wraps to the first stream after the last: with 3 streams and pos 2, pos + 1
                    // equals 3, so pos becomes 0; with pos 1 it becomes 2.
                    if (pos + 1 == playBacksBean.data.playbacks.size()) {
                        pos = 0;
                        mediaPlayer.setDataSource(playBacksBean.data.playbacks.get(pos).playback);
                        // prepareAsync with an onPrepared start keeps this callback from blocking
                        // on network preparation, unlike play, which prepares synchronously.
                        mediaPlayer.setOnPreparedListener(mp -> mp.start());
                        mediaPlayer.prepareAsync();
                    } else {
                        pos = pos + 1;
                        mediaPlayer.setDataSource(playBacksBean.data.playbacks.get(pos).playback);
                        mediaPlayer.setOnPreparedListener(mp -> mp.start());
                        mediaPlayer.prepareAsync();
                    }
                    tv_name.setText(playBacksBean.data.playbacks.get(pos).groupname);
                    GlideUtil.setImage(RadioStationActivity.this, img, playBacksBean.data.playbacks.get(pos).image);
                    // Resets the replay cursor so the next stream's messages replay from their
                    // first entry.
                    i=0;
                    autoPollAdapter.rePit();
                    groupId = playBacksBean.data.playbacks.get(pos).groupId;
                    // Flag 2 does not post runnable again; the loop already running picks up the
                    // new radioStationBean once the response clears isSwitch.
                    getPlaybackBarrage(playBacksBean.data.playbacks.get(pos).groupId + "",2);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RadioStationActivity.this,ReportActivity.class).putExtra("type","user").putExtra("id","11111111111"));
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter must exist before getPlaybackStation's responses lead to addData calls.
        initAuto();
        getPlaybackStation();
    }

    /**
     * 初始化自动翻屏
     */
    private void initAuto() {
        rcy_auto.setVerticalFadingEdgeEnabled(true);
        // The adapter is built over radioStationBeanList, which starts empty.
        autoPollAdapter = new AutoPollAdapter(RadioStationActivity.this, radioStationBeanList, rcy_auto);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RadioStationActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end makes items fill the list from the bottom upward.
        linearLayoutManager.setStackFromEnd(true);
        rcy_auto.setLayoutManager(linearLayoutManager);
        rcy_auto.setAdapter(autoPollAdapter);
        rcy_auto.setCanTouch(false);
    }

    /**
     * @param groupId       播客流id
     * @param is_background 是否需要后台自动滚动
     */
    public void getPlaybackBarrage(String groupId, int is_background) {
        // With no network, messages are not requested at all, so after a track change isSwitch
        // stays true and replay stays paused.
        if (!NetworkUtils.getNetworkStatus(this)) {
            ToastUtils.showToast("当前网络状态不加，请检查网络");
            return;
        }

        AppNetApi.getPlaybackBarrage(groupId + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Replaces the list runnable reads; isSwitch is cleared only for code 200 with at
                // least one entry.
                radioStationBean = GsonUtils.jsonToBean(response, RadioStationBean.class);
                if (radioStationBean.code == 200 && radioStationBean.data.size() > 0) {
                    isSwitch = false;
                    if (is_background == 1) {
                        if (handler != null) {
                            // First tick runs after 2 seconds; runnable then reposts itself every
                            // 3 seconds.
                            handler.postDelayed(runnable, 2000);
                        }
                        rcy_auto.openAutoScroll();
                    }
                }
            }
        });
    }

    /**
     * Index into radioStationBean.data of the next message runnable shows.
     */
    int i = 0;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isSwitch) {
                if (radioStationBean != null) {
                    // Wraps the cursor at the end of the list: with 4 entries the ticks show
                    // indexes 0, 1, 2, 3, 0, 1 and so on.
                    if (i == radioStationBean.data.size()) {
                        i = 0;
                        autoPollAdapter.addData(radioStationBean.data.get(i));
                        i++;
                    } else {
                        autoPollAdapter.addData(radioStationBean.data.get(i));
                        i++;
                    }
                }

            }
            // Reposting outside the isSwitch check keeps the loop alive across track changes; it
            // stops only when MediaNull removes it.
            handler.postDelayed(this, 3000);//每隔3s执行
        }
    };

    /**
     * 获取播放播客
     */
    public void getPlaybackStation() {
        AppNetApi.getPlaybackStation(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("获取电台失败");

            }

            @Override
            public void onResponse(String response) {
                playBacksBean = GsonUtils.jsonToBean(response, PlayBacksBean.class);
                if (playBacksBean.code == 200 && playBacksBean.data.playbacks.size() > 0) {
                    // index_position picks the starting stream, and play_position is the offset in
                    // seconds passed to play.
                    groupId = playBacksBean.data.playbacks.get(playBacksBean.data.index_position).groupId;
                    pos = playBacksBean.data.index_position;
                    GlideUtil.setImage(RadioStationActivity.this, img, playBacksBean.data.playbacks.get(playBacksBean.data.index_position).image);
                    // Playback starts only for a non-empty URL, but the image, name and messages
                    // still load.
                    if (!TextUtils.isEmpty(playBacksBean.data.playbacks.get(playBacksBean.data.index_position).playback)) {
                        play(playBacksBean.data.playbacks.get(playBacksBean.data.index_position).playback, playBacksBean.data.play_position);
                    }
                    tv_name.setText(playBacksBean.data.playbacks.get(playBacksBean.data.index_position).groupname);
                    getPlaybackBarrage(groupId, 1);
                }

            }
        });
    }

    /**
     * @param path     播客流地址
     * @param progress 播放进度（秒）
     */
    public void play(String path, int progress) {
        try {
            if (mediaPlayer != null) {
                // reset lets the same player take a new data source; prepare blocks the calling
                // thread until the stream is ready.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                // Converts seconds to milliseconds: a progress of 90 seeks to 90000.
                mediaPlayer.seekTo(progress * 1000);
                mediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送弹幕消息
     *
     * @param message 弹幕消息
     */
    public void savePlaybackBarrage(String message) {
        if (TextUtils.isEmpty(message)) return;
        AppNetApi.savePlaybackBarrage(groupId, message, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // MediaNull runs on back press and again in onDestroy; the second call finds handler and
        // mediaPlayer null and does nothing.
        MediaNull();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaNull();
    }

    /**
     * 释放
     */
    public void MediaNull() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            // Clearing the handler makes the null check in getPlaybackBarrage skip posting if a
            // response arrives after release.
            handler = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
