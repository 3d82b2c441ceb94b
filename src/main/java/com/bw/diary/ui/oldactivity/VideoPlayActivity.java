/*
 * The Builder puts a title and a source string into the intent under the two keys, and initView
 * reads them back. The title goes into tv_video_title, and the source is parsed as a Uri and
 * played at once in a VideoView with a MediaController. The back view finishes the activity, and
 * onDestroy stops playback before the base class teardown.
 */
package com.bw.diary.ui.oldactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

/**
 * Plays one video (a url or a file path) with the platform's controls, its title above it.
 */
public class VideoPlayActivity extends AppActivity {

    private static final String INTENT_KEY_TITLE = "videoTitle";
    private static final String INTENT_KEY_SOURCE = "videoSource";

    private VideoView mVideoView;

    public static final class Builder {

        private String videoTitle;
        private String videoSource;

        public Builder setVideoTitle(String title) {
            videoTitle = title;
            return this;
        }

        public Builder setVideoSource(String source) {
            videoSource = source;
            return this;
        }

        public void start(Context context) {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra(INTENT_KEY_TITLE, videoTitle);
            intent.putExtra(INTENT_KEY_SOURCE, videoSource);
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_video_title)).setText(getIntent().getStringExtra(INTENT_KEY_TITLE));
        mVideoView = findViewById(R.id.vv_video_play);
        mVideoView.setMediaController(new MediaController(this));
        // The source extra has to be set, because Uri.parse throws on null.
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra(INTENT_KEY_SOURCE)));
        mVideoView.start();
        setOnClickListener(R.id.rl_back);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the VideoView's media player when the screen is destroyed.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
