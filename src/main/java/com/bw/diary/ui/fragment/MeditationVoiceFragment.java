/*
 * Shows a four-column grid of white-noise items fetched from the server and mirrors the adapter's
 * current selection into three fixed slots, each with an icon, a name and a sound id looked up by
 * the item's sn. The adapter reports each selection change through its position callback, which
 * fills the slots and is the only code that sets the three sound ids. initData hides the slots
 * again after each successful load. The play icon hands the ids to MeditationBzyActivity.
 * Pull-to-refresh and load-more both re-run initData, and the fragment stays registered on
 * EventBus for its view's lifetime.
 */
package com.bw.diary.ui.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.event.UpdateVoiceEvent;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MeditationBean;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.activity.MeditationBzyActivity;
import com.bw.diary.ui.adapter.MeNoiseditationAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.SoundPoolUtils;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.SoundPoolHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * initData's callbacks use refreshLayout, the slot views and the adapter, so initData must run
 * only after initView has assigned them.
 */
public class MeditationVoiceFragment extends AppFragment {
    MediaPlayer audio1;


    /**
     * Slot views: slot n shows item n-1 of the adapter's latest selection, and its container is
     * the click target for that item.
     */
    private TextView name1;
    private TextView name2;
    private TextView name3;
    private ImageView image1;
    private LinearLayout image1_llyt;
    private ImageView image2;
    private LinearLayout image2_llyt;
    private ImageView image3;
    private LinearLayout image3_llyt;

    private RecyclerView recyclerView;
    private MeNoiseditationAdapter mMeNoiseditationAdapter;

    private SoundPoolHelper soundPoolHelper;

    /**
     * Sound ids of the three slots as looked up in SoundPoolUtils.soundID; 0 means the slot is
     * empty, and the play icon relies on that.
     */
    private int streamId1;
    private int streamId2;
    private int streamId3;

    /**
     * Page counter: reset to 1 on refresh and increased by one on each load-more gesture.
     */
    private int page = 1;

    int index = 0;

    private SmartRefreshLayout refreshLayout;

    /**
     * Creates the fragment with an empty arguments bundle; param1 is not put into it, so nothing
     * is read back from arguments.
     */
    public static MeditationVoiceFragment newInstance(String param1) {
        MeditationVoiceFragment fragment = new MeditationVoiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private ImageView img_random;

    /**
     * Binds the views and wires every listener. The adapter's selection callback keeps the slot
     * views, mDataBeans and the three sound ids in step; the slot clicks and the play icon only
     * read that state.
     */
    @Override
    protected void initView() {
        img_random = findViewById(R.id.img_random);
        mediaPlayer1 = MediaPlayerHelper.getInstance();
        mediaPlayer2 = MediaPlayerHelper.getInstance();
        mediaPlayer3 = MediaPlayerHelper.getInstance();
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);

        image1_llyt = findViewById(R.id.image1_llyt);
        image2_llyt = findViewById(R.id.image2_llyt);
        image3_llyt = findViewById(R.id.image3_llyt);
        recyclerView = findViewById(R.id.recyclerView);
        // Four items per row, scrolling vertically.
        GridLayoutManager grid = new GridLayoutManager(getContext(), 4);
        grid.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(grid);
        mMeNoiseditationAdapter = new MeNoiseditationAdapter();
        recyclerView.setAdapter(mMeNoiseditationAdapter);
        mMeNoiseditationAdapter.setPOSClickListener(new MeNoiseditationAdapter.POSClickListener() {
            @Override
            public void Pos(List<MeditationBean.DataBean> dataBeans) {
                // Keeps the adapter's list so the slot click handlers can pass the same bean and
                // its index back to upNewData.
                mDataBeans = dataBeans;
                // An empty selection clears all three slots and zeros every sound id, which makes
                // the play icon show its prompt instead of starting playback.
                if (mDataBeans.size() == 0) {
                    image1.setVisibility(View.INVISIBLE);

                    name1.setVisibility(View.INVISIBLE);
                    streamId1 = 0;
                    image2.setVisibility(View.INVISIBLE);
                    name2.setVisibility(View.INVISIBLE);
                    streamId2 = 0;
                    image3.setVisibility(View.INVISIBLE);
                    name3.setVisibility(View.INVISIBLE);
                    streamId3 = 0;


                } else if (dataBeans.size() > 0) {
                    // Slot n is filled only when the list has more than n-1 entries. For example,
                    // with two items slots 1 and 2 are filled while slot 3 is hidden with sound id
                    // 0, so the activity later receives the id of item 0, the id of item 1 and 0.
                    image1.setVisibility(View.VISIBLE);
                    GlideUtil.loadImg(getContext(), dataBeans.get(0).getIconGray(), 1, image1);
                    name1.setVisibility(View.VISIBLE);
                    name1.setText(dataBeans.get(0).getName());
                    // The sound id comes from the shared SoundPoolUtils table keyed by the item's
                    // sn, not from the local soundID map filled by initSP.
                    streamId1 = SoundPoolUtils.soundID.get(dataBeans.get(0).getSn());

                } else {
                    image1.setVisibility(View.INVISIBLE);
                    name1.setVisibility(View.INVISIBLE);
                    streamId1 = 0;
                }

                if (dataBeans.size() > 1) {
                    image2.setVisibility(View.VISIBLE);
                    GlideUtil.loadImg(getContext(), dataBeans.get(1).getIconGray(), 1, image2);

                    name2.setVisibility(View.VISIBLE);
                    name2.setText(dataBeans.get(1).getName());
                    streamId2 = SoundPoolUtils.soundID.get(dataBeans.get(1).getSn());

                } else {
                    image2.setVisibility(View.INVISIBLE);
                    name2.setVisibility(View.INVISIBLE);
                    streamId2 = 0;
                }


                if (dataBeans.size() > 2) {
                    image3.setVisibility(View.VISIBLE);
                    GlideUtil.loadImg(getContext(), dataBeans.get(2).getIconGray(), 1, image3);
                    name3.setVisibility(View.VISIBLE);
                    name3.setText(dataBeans.get(2).getName());
                    streamId3 = SoundPoolUtils.soundID.get(dataBeans.get(2).getSn());

                } else {
                    image3.setVisibility(View.INVISIBLE);

                    name3.setVisibility(View.INVISIBLE);
                    streamId3 = 0;
                }


            }
        });

        image1_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataBeans != null) {
                    if (mDataBeans.size() > 0) {
                        // Sends the bean shown in slot 1 back to the adapter with its slot index;
                        // the null and size checks keep a missing or short list from being indexed
                        // past its end.
                        mMeNoiseditationAdapter.upNewData(mDataBeans.get(0), 0);

                    }
                }
            }
        });

        image2_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataBeans != null) {
                    if (mDataBeans.size() > 1) {


                        mMeNoiseditationAdapter.upNewData(mDataBeans.get(1), 1);

                    }
                }
            }
        });

        image3_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataBeans != null) {
                    if (mDataBeans.size() > 2) {
                        mMeNoiseditationAdapter.upNewData(mDataBeans.get(2), 2);

                    }
                }
            }
        });

        findViewById(R.id.bzy_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three ids at 0 means nothing is selected, so only the toast is shown and no
                // activity starts.
                if (streamId1 == 0 &&
                        streamId2 == 0 &&
                        streamId3 == 0) {
                    ToastUtils.showToast("请选择白噪音");
                    return;
                }

                // Passes the three ids as int extras under one, two and three; empty slots are
                // sent as 0.
                startActivity(new Intent(getActivity(), MeditationBzyActivity.class).putExtra("one", streamId1)
                        .putExtra("two", streamId2)
                        .putExtra("three", streamId3));
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);

        // Both gestures re-run initData, whose callbacks finish both the refresh and the load-more
        // animation, whichever one started.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();

            }
        });

        // Registered here and unregistered in onDestroyView, so each view lifetime registers once;
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);

        img_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMeNoiseditationAdapter != null) {
                    mMeNoiseditationAdapter.setRandom();

                }
            }
        });

    }


    /**
     * Maps sound numbers 1 to 63 to the SoundPool sample id returned by load; filled only by
     * initSP.
     */
    private HashMap<Integer, Integer> soundID = new HashMap();

    /**
     * All three are taken from MediaPlayerHelper.getInstance() in initView and are used by
     * syncedCommand.
     */
    private MediaPlayerHelper mediaPlayer1;//白噪音1
    private MediaPlayerHelper mediaPlayer2;
    private MediaPlayerHelper mediaPlayer3;
    /**
     * Replaces App.mSoundPool with a new pool allowing three simultaneous streams on the music
     * stream. It then queues raw resources sound1 to sound63 for loading and records each returned
     * sample id under its number. SoundPool.load returns at once and decodes in the background, so
     * an id may not be playable until the pool has finished loading it.
     */
    private void initSP() throws Exception {
        App.mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 3);
        soundID.put(1, App.mSoundPool.load(getContext(), R.raw.sound1, 1));
        soundID.put(2, App.mSoundPool.load(getContext(), R.raw.sound2, 1));
        soundID.put(3, App.mSoundPool.load(getContext(), R.raw.sound3, 1));
        soundID.put(4, App.mSoundPool.load(getContext(), R.raw.sound4, 1));
        soundID.put(5, App.mSoundPool.load(getContext(), R.raw.sound5, 1));
        soundID.put(6, App.mSoundPool.load(getContext(), R.raw.sound6, 1));
        soundID.put(7, App.mSoundPool.load(getContext(), R.raw.sound7, 1));
        soundID.put(8, App.mSoundPool.load(getContext(), R.raw.sound8, 1));
        soundID.put(9, App.mSoundPool.load(getContext(), R.raw.sound9, 1));
        soundID.put(10, App.mSoundPool.load(getContext(), R.raw.sound10, 1));
        soundID.put(11, App.mSoundPool.load(getContext(), R.raw.sound11, 1));
        soundID.put(12, App.mSoundPool.load(getContext(), R.raw.sound12, 1));
        soundID.put(13, App.mSoundPool.load(getContext(), R.raw.sound13, 1));
        soundID.put(14, App.mSoundPool.load(getContext(), R.raw.sound14, 1));
        soundID.put(15, App.mSoundPool.load(getContext(), R.raw.sound15, 1));
        soundID.put(16, App.mSoundPool.load(getContext(), R.raw.sound16, 1));
        soundID.put(17, App.mSoundPool.load(getContext(), R.raw.sound17, 1));
        soundID.put(18, App.mSoundPool.load(getContext(), R.raw.sound18, 1));
        soundID.put(19, App.mSoundPool.load(getContext(), R.raw.sound19, 1));
        soundID.put(20, App.mSoundPool.load(getContext(), R.raw.sound20, 1));
        soundID.put(21, App.mSoundPool.load(getContext(), R.raw.sound21, 1));
        soundID.put(22, App.mSoundPool.load(getContext(), R.raw.sound22, 1));
        soundID.put(23, App.mSoundPool.load(getContext(), R.raw.sound23, 1));
        soundID.put(24, App.mSoundPool.load(getContext(), R.raw.sound24, 1));
        soundID.put(25, App.mSoundPool.load(getContext(), R.raw.sound25, 1));
        soundID.put(26, App.mSoundPool.load(getContext(), R.raw.sound26, 1));
        soundID.put(27, App.mSoundPool.load(getContext(), R.raw.sound27, 1));
        soundID.put(28, App.mSoundPool.load(getContext(), R.raw.sound28, 1));
        soundID.put(29, App.mSoundPool.load(getContext(), R.raw.sound29, 1));
        soundID.put(30, App.mSoundPool.load(getContext(), R.raw.sound30, 1));
        soundID.put(31, App.mSoundPool.load(getContext(), R.raw.sound31, 1));
        soundID.put(32, App.mSoundPool.load(getContext(), R.raw.sound32, 1));
        soundID.put(33, App.mSoundPool.load(getContext(), R.raw.sound33, 1));
        soundID.put(34, App.mSoundPool.load(getContext(), R.raw.sound34, 1));
        soundID.put(35, App.mSoundPool.load(getContext(), R.raw.sound35, 1));
        soundID.put(36, App.mSoundPool.load(getContext(), R.raw.sound36, 1));
        soundID.put(37, App.mSoundPool.load(getContext(), R.raw.sound37, 1));
        soundID.put(38, App.mSoundPool.load(getContext(), R.raw.sound38, 1));
        soundID.put(39, App.mSoundPool.load(getContext(), R.raw.sound39, 1));
        soundID.put(40, App.mSoundPool.load(getContext(), R.raw.sound40, 1));
        soundID.put(41, App.mSoundPool.load(getContext(), R.raw.sound41, 1));
        soundID.put(42, App.mSoundPool.load(getContext(), R.raw.sound42, 1));
        soundID.put(43, App.mSoundPool.load(getContext(), R.raw.sound43, 1));
        soundID.put(44, App.mSoundPool.load(getContext(), R.raw.sound44, 1));
        soundID.put(45, App.mSoundPool.load(getContext(), R.raw.sound45, 1));
        soundID.put(46, App.mSoundPool.load(getContext(), R.raw.sound46, 1));
        soundID.put(47, App.mSoundPool.load(getContext(), R.raw.sound47, 1));
        soundID.put(48, App.mSoundPool.load(getContext(), R.raw.sound48, 1));
        soundID.put(49, App.mSoundPool.load(getContext(), R.raw.sound49, 1));
        soundID.put(50, App.mSoundPool.load(getContext(), R.raw.sound50, 1));
        soundID.put(51, App.mSoundPool.load(getContext(), R.raw.sound51, 1));
        soundID.put(52, App.mSoundPool.load(getContext(), R.raw.sound52, 1));
        soundID.put(53, App.mSoundPool.load(getContext(), R.raw.sound53, 1));
        soundID.put(54, App.mSoundPool.load(getContext(), R.raw.sound54, 1));
        soundID.put(55, App.mSoundPool.load(getContext(), R.raw.sound55, 1));
        soundID.put(56, App.mSoundPool.load(getContext(), R.raw.sound56, 1));
        soundID.put(57, App.mSoundPool.load(getContext(), R.raw.sound57, 1));
        soundID.put(58, App.mSoundPool.load(getContext(), R.raw.sound58, 1));
        soundID.put(59, App.mSoundPool.load(getContext(), R.raw.sound59, 1));
        soundID.put(60, App.mSoundPool.load(getContext(), R.raw.sound60, 1));
        soundID.put(61, App.mSoundPool.load(getContext(), R.raw.sound61, 1));
        soundID.put(62, App.mSoundPool.load(getContext(), R.raw.sound62, 1));
        soundID.put(63, App.mSoundPool.load(getContext(), R.raw.sound63, 1));


    }




    public MeditationVoiceFragment() {
        // Required empty public constructor
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears the view down, matching the register call in
        // initView so that the next initView can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private AssetManager aManager;
    /**
     * 音乐播放同步锁
     */
    public void syncedCommand(List<MeditationBean.DataBean> dataBeans) {

        // Acts only when exactly two items are given; any other count does nothing. Both helpers
        // get their URLs first. Then one thread per player waits on a two-party barrier, so
        // neither start call runs until both threads have arrived, which lines the two tracks up
        // as closely as thread scheduling allows.
        if (dataBeans.size() == 2) {
            //多线程等待锁（循环锁）
            final CyclicBarrier mMediaStartBarrier = new CyclicBarrier(2);
            mediaPlayer2.playUrl(getContext(),dataBeans.get(1).getBgm(),false);
            mediaPlayer1.playUrl(getContext(),dataBeans.get(0).getBgm(),false);
            // The barrier's party count of 2 matches the two threads started here; with fewer
            // threads the one waiting would stay blocked.
            new Thread(new SyncedCommandService(mMediaStartBarrier, mediaPlayer2.getMediaPlayer(), MP_COMMAND.START)).start();
            new Thread(new SyncedCommandService(mMediaStartBarrier, mediaPlayer1.getMediaPlayer(), MP_COMMAND.START)).start();


        }
    }

    /**
     * 定义一个命令枚举
     */
    public enum MP_COMMAND {
        /**
         * syncedCommand sends only START; PAUSE and STOP are still handled by
         * SyncedCommandService.run.
         */
        START, STOP, PAUSE;
    }

    /**
     * Waits on the shared barrier, then runs the command on its player.
     */
    private class SyncedCommandService implements Runnable {

        /**
         * Shared by every runner that must act together; its party count sets how many threads
         * must reach await before any proceeds.
         */
        private final CyclicBarrier mCommandBarrier;

        private final MediaPlayer mMediaPlayer;

        private final MP_COMMAND mCommand;

        public SyncedCommandService(final CyclicBarrier barrier, final MediaPlayer mediaPlayer, final MP_COMMAND command) {
            mCommandBarrier = barrier;
            mMediaPlayer = mediaPlayer;
            mCommand = command;
        }

        @Override
        public void run() {
            try {
                // Blocks until every party of the barrier arrives. If this thread is interrupted
                // or the barrier breaks, the exception is only printed and the command still runs,
                // so this player may act out of step with the others.
                mCommandBarrier.await();
            } catch (InterruptedException | BrokenBarrierException e) {
                e.printStackTrace();
            }

            switch (mCommand) {
                case START:
                    mMediaPlayer.start();
                    break;
                case PAUSE:
                    mMediaPlayer.pause();
                    break;

                case STOP:
                    mMediaPlayer.stop();
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Shows a loading dialog and requests the meditation list with the argument "2". Both
     * callbacks hide the dialog and stop the refresh and load-more indicators before anything
     * else, so the screen stops spinning on failure as well as on success.
     */
    @Override
    protected void initData() {
        showDialog("加载中");
        AppNetApi.getMeditationList("2", new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                Timber.i("onResponse2" + response.toString());
                // The body is parsed before its code is checked. Only codes 200 and 304 are acted
                // on, and any other code leaves the grid as it was.
                MeditationBean mMeditationBean = GsonUtils.jsonToBean(response, MeditationBean.class);
                if (mMeditationBean.getCode() == 200) {
                    // Replaces the grid contents and hides all three slots; streamId1 to streamId3
                    // and mDataBeans keep their previous values until the adapter next calls Pos.
                    mMeNoiseditationAdapter.setNewData(mMeditationBean.getData());
                    image1.setVisibility(View.INVISIBLE);
                    image2.setVisibility(View.INVISIBLE);
                    image3.setVisibility(View.INVISIBLE);
                    name1.setVisibility(View.INVISIBLE);
                    name2.setVisibility(View.INVISIBLE);
                    name3.setVisibility(View.INVISIBLE);


                }
                // Code 304 sends the user to the login screen.
                if (mMeditationBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }

            }
        });

    }



    /**
     * Last selection reported by the adapter; null until the first Pos call, which is why the slot
     * click handlers check it.
     */
    private List<MeditationBean.DataBean> mDataBeans;

    //Uri转路径
    public static String uri2Path(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the column is absent, so data stays null in
                    // that case.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meditation1;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVoiceEvent event) {
    }
}
