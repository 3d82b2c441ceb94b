/*
 * Offers three choices before a first post: select sets result 1002, direct sets 1003, and cancel
 * sets nothing, so the caller gets the default result. Each choice then closes the screen.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

/**
 * Shown before a user's first post: result 1002 goes on to pick a circle, 1003 posts at once.
 */
public class SendCircleTipActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.send_circle_tip_activity;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_send_circle_tip)).setText("发布到圈子，让更多同频的人看到你的分享");
        setOnClickListener(R.id.tv_select_circle, R.id.tv_send_direct, R.id.tv_send_cancel);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_select_circle) {
            setResult(1002);
        } else if (id == R.id.tv_send_direct) {
            setResult(1003);
        }
        // Closes after any of the three buttons, with or without a result code.
        finish();
    }
}
