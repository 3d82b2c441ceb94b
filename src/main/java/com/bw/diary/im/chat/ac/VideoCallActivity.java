package com.bw.diary.im.chat.ac;

import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

/**
 * The screen of a one-to-one call. Calls cannot connect in this build: it says so and hangs up
 * on a tap.
 */
public class VideoCallActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_call;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_call_state)).setText("通话无法接通");
        findViewById(R.id.btn_hangup).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
