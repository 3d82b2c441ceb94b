/*
 * Full-screen player for a video chat message. initView reads the EMMessage from the "msg" extra
 * and closes the screen when it is missing or not a video. Otherwise it plays the body's local URI
 * in a VideoView, with a MediaController for pausing and seeking. initData has nothing to load.
 */
package com.bw.diary.chat.huanxin;

import android.widget.MediaController;
import android.widget.VideoView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

/**
 * Plays the video of a chat message (extra "msg"). Without a video message it closes.
 */
public class EaseShowVideoActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_show_video;
    }

    @Override
    protected void initView() {
        EMMessage message = getIntent().getParcelableExtra("msg");
        if (message == null || !(message.getBody() instanceof EMVideoMessageBody)) {
            finish();
            // Returning here means the video view is never looked up for a screen that is
            // finishing.
            return;
        }
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(((EMVideoMessageBody) message.getBody()).getLocalUri());
        videoView.start();
    }

    @Override
    protected void initData() {
    }
}
