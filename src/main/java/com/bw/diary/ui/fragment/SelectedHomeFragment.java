/*
 * Builds a home screen of four horizontal carousels, all filled from one recommendation request,
 * and plays white-noise mixes through the SoundPool held on App. initView creates each list with
 * its adapter. It wires the white-noise adapter's click callback to play or pause three sound
 * streams, and wires four "more" buttons that pause those streams before opening other screens.
 * onResume calls initData, so the recommendation request runs again each time the fragment
 * resumes. The three stream id fields are shared by the play callback, the buttons and onDestroy,
 * which stops those streams.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.IndexRecommendBean;
import com.bw.diary.ui.activity.MeditationActivity;
import com.bw.diary.ui.activity.SxHomeActivity;
import com.bw.diary.ui.activity.TestHomeActivity;
import com.bw.diary.ui.adapter.BzyHomeHAdapter;
import com.bw.diary.ui.adapter.CsHomeHAdapter;
import com.bw.diary.ui.adapter.MxHomeHAdapter;
import com.bw.diary.ui.adapter.SxHomeHAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class SelectedHomeFragment extends AppFragment {

    private RecyclerView recyclerView_mx;
    private RecyclerView recyclerView_bzy;
    private RecyclerView recyclerView_sx;
    private RecyclerView recyclerView_cs;
    private MxHomeHAdapter mMxHomeHAdapter;
    private BzyHomeHAdapter mBzyHomeHAdapter;
    private SxHomeHAdapter mSxHomeHAdapter;
    private CsHomeHAdapter mCsHomeHAdapter;

    /**
     * Stream ids returned by App.mSoundPool.play for the mix started last. They are 0 until the
     * first play, and each new play replaces them.
     */
    private int streamId1, streamId2, streamId3;

    public static SelectedHomeFragment newInstance(String param1) {
        // Creates the fragment with an empty argument Bundle attached.
        SelectedHomeFragment fragment = new SelectedHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

        recyclerView_mx = findViewById(R.id.recyclerView_mx);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Each of the four carousels gets its own horizontal LinearLayoutManager, because a layout
        // manager can serve only one RecyclerView.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_mx.setLayoutManager(linearLayoutManager);
        mMxHomeHAdapter = new MxHomeHAdapter();
        recyclerView_mx.setAdapter(mMxHomeHAdapter);

        recyclerView_bzy = findViewById(R.id.recyclerView_bzy);
        LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(getContext());
        linearLayoutManager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_bzy.setLayoutManager(linearLayoutManager0);
        mBzyHomeHAdapter = new BzyHomeHAdapter();
        recyclerView_bzy.setAdapter(mBzyHomeHAdapter);
        // Plays the first three sounds of a white-noise mix together, or pauses them
        mBzyHomeHAdapter.setPOSClickListener(new BzyHomeHAdapter.POSClickListener() {
            @Override
            public void Pos(IndexRecommendBean.DataDTO.WhiteNoiseDTO itemsDTOS) {
                // isPlay selects play or pause. Playing needs at least three items in the mix, and
                // each sound id comes from App.soundID, looked up by the item's id.
                if (itemsDTOS.isPlay()) {
                    // Plays at full left and right volume with priority 0, loop 0 (play once, no
                    // repeat) and normal rate 1.0. The streams of an earlier play are paused
                    // first, as their ids are replaced.
                    App.mSoundPool.pause(streamId1);
                    App.mSoundPool.pause(streamId2);
                    App.mSoundPool.pause(streamId3);
                    streamId1 = App.mSoundPool.play(App.soundID.get(itemsDTOS.getItems().get(0).getId()), 1.0f, 1.0f, 0, 0, 1.0f);
                    streamId2 = App.mSoundPool.play(App.soundID.get(itemsDTOS.getItems().get(1).getId()), 1.0f, 1.0f, 0, 0, 1.0f);
                    streamId3 = App.mSoundPool.play(App.soundID.get(itemsDTOS.getItems().get(2).getId()), 1.0f, 1.0f, 0, 0, 1.0f);

                } else {
                    // Pauses instead of stopping, using the ids of the streams started last.
                    App.mSoundPool.pause(streamId1);
                    App.mSoundPool.pause(streamId2);
                    App.mSoundPool.pause(streamId3);
                }

            }
        });

        recyclerView_sx = findViewById(R.id.recyclerView_sx);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_sx.setLayoutManager(linearLayoutManager1);
        mSxHomeHAdapter = new SxHomeHAdapter();
        recyclerView_sx.setAdapter(mSxHomeHAdapter);

        recyclerView_cs = findViewById(R.id.recyclerView_cs);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_cs.setLayoutManager(linearLayoutManager2);
        // Unlike the other three adapters, this one is given the host activity.
        mCsHomeHAdapter = new CsHomeHAdapter(getActivity());
        recyclerView_cs.setAdapter(mCsHomeHAdapter);


        findViewById(R.id.mx_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the mix so it does not keep playing while the next screen is open.
                App.mSoundPool.pause(streamId1);
                App.mSoundPool.pause(streamId2);
                App.mSoundPool.pause(streamId3);

                Intent intent = new Intent(v.getContext(), MeditationActivity.class);
                // MeditationActivity is opened with type 0 here and type 1 from the white-noise
                // button.
                intent.putExtra("type", 0);
                startActivity(intent);

            }
        });
        findViewById(R.id.bzy_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mSoundPool.pause(streamId1);
                App.mSoundPool.pause(streamId2);
                App.mSoundPool.pause(streamId3);

                Intent intent = new Intent(v.getContext(), MeditationActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });
        findViewById(R.id.sx_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mSoundPool.pause(streamId1);
                App.mSoundPool.pause(streamId2);
                App.mSoundPool.pause(streamId3);

                // Opened through SxHomeActivity's static start helper rather than an Intent built
                // here.
                SxHomeActivity.start(v.getContext());
            }
        });
        findViewById(R.id.cs_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mSoundPool.pause(streamId1);
                App.mSoundPool.pause(streamId2);
                App.mSoundPool.pause(streamId3);

                Intent intent = new Intent(v.getContext(), TestHomeActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selected;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousels are requested again on every resume, not only on the first load.
        initData();
    }

    @Override
    protected void initData() {
        getIndexRecommend();
    }

    public void getIndexRecommend() {
        AppNetApi.getIndexRecommend(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                IndexRecommendBean indexRecommendBean = GsonUtils.jsonToBean(response, IndexRecommendBean.class);
                // With any other code nothing is updated.
                if (indexRecommendBean.getCode() == 200) {
                    // Each section is replaced only when its list is non-null and non-empty; an
                    // empty section keeps the data from the last successful load.
                    if (indexRecommendBean.getData().getMeditation() != null && indexRecommendBean.getData().getMeditation().size() > 0) {
                        mMxHomeHAdapter.setNewData(indexRecommendBean.getData().getMeditation());
                    }
                    if (indexRecommendBean.getData().getWhiteNoise() != null && indexRecommendBean.getData().getWhiteNoise().size() > 0) {
                        mBzyHomeHAdapter.setNewData(indexRecommendBean.getData().getWhiteNoise());
                    }
                    if (indexRecommendBean.getData().getDiary() != null && indexRecommendBean.getData().getDiary().size() > 0) {
                        mSxHomeHAdapter.setNewData(indexRecommendBean.getData().getDiary());
                    }
                    if (indexRecommendBean.getData().getCeping() != null && indexRecommendBean.getData().getCeping().size() > 0) {
                        mCsHomeHAdapter.setNewData(indexRecommendBean.getData().getCeping());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops this fragment's streams only; the pool held on App stays usable for later plays.
        App.mSoundPool.stop(streamId1);
        App.mSoundPool.stop(streamId2);
        App.mSoundPool.stop(streamId3);
    }
}
