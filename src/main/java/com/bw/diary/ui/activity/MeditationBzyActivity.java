/*
 * Plays up to three raw sound resources at once while a Lottie animation runs. The resource ids
 * come from the int extras "one", "two" and "three", where 0 means that slot is skipped. initView
 * reads the ids and initData creates and starts one MediaPlayer per non-zero id, so initData
 * depends on initView having run first. onDestroy stops and releases each player that was created.
 */
package com.bw.diary.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.utils.SoundPoolUtils;

public class MeditationBzyActivity extends AppActivity {

    private LottieAnimationView lottieLike;
    private int play1;
    private int play2;
    private int play3;
    private MediaPlayer mMediaPlayer1;
    private MediaPlayer mMediaPlayer2;
    private MediaPlayer mMediaPlayer3;


    @Override
    protected int getLayoutId() {
        return R.layout.meditation_bzy_activity;
    }

    @Override
    protected void initView() {
        // Each id defaults to 0 when its extra is absent, and 0 later skips that player.
        play1 = getIntent().getIntExtra("one", 0);
        play2 = getIntent().getIntExtra("two", 0);
        play3 = getIntent().getIntExtra("three", 0);
        SoundPoolUtils.getInstance().init(getActivity());
        SoundPoolUtils.initSP(getActivity());

        lottieLike = findViewById(R.id.animation_view);
        // The animation is loaded from R.raw.bzy_dh and started as soon as the view is found.
        lottieLike.setAnimation(R.raw.bzy_dh);
        lottieLike.playAnimation();


        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // Example: extras one=A, two=0, three=B create and start two players for A and B together,
        // and mMediaPlayer2 stays null.
        if (play1 != 0) {
            mMediaPlayer1 = MediaPlayer.create(this, play1);
            mMediaPlayer1.start();
        }
        if (play2 != 0) {
            mMediaPlayer2 = MediaPlayer.create(this, play2);
            mMediaPlayer2.start();
        }
        if (play3 != 0) {
            mMediaPlayer3 = MediaPlayer.create(this, play3);
            mMediaPlayer3.start();
        }
    }

    @Override
    public void onClick(View view) {
        // No view ids are handled here, and the id that is read is discarded.
        view.getId();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only players that were created get stopped and released. Setting each field to null
        // afterwards keeps the released player from being used again.
        if (mMediaPlayer1 != null) {
            mMediaPlayer1.isPlaying();
            mMediaPlayer1.stop();//停止播放
            mMediaPlayer1.release();//释放
            mMediaPlayer1 = null;
        }
        if (mMediaPlayer2 != null) {
            mMediaPlayer2.isPlaying();
            mMediaPlayer2.stop();//停止播放
            mMediaPlayer2.release();//释放
            mMediaPlayer2 = null;
        }
        if (mMediaPlayer3 != null) {
            mMediaPlayer3.isPlaying();
            mMediaPlayer3.stop();//停止播放
            mMediaPlayer3.release();//释放
            mMediaPlayer3 = null;
        }

    }
}
