/*
 * Shows MyCircleFragment, created with an empty string argument, inside fl_content, and adds a
 * back row that closes the screen. start adds FLAG_ACTIVITY_NEW_TASK only when the caller is not
 * an Activity.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.fragment.MyCircleFragment;

public class MyCircleUserActivity extends AppActivity {

    private FrameLayout mFlContent;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCircleUserActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_circle_activity;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCircleUserActivity.this.finish();
            }
        });
        mFlContent = findViewById(R.id.fl_content);
        // Runs once per initView; setFragment replaces whatever the container held with the new
        // fragment instance.
        setFragment(MyCircleFragment.newInstance(""), R.id.fl_content);
    }

    @Override
    protected void initData() {

    }

    /**
     * replace swaps out the current fragment in the given container. commitAllowingStateLoss
     * commits even after state has been saved, so the change can be lost when the activity is
     * restored.
     */
    @Override
    public void setFragment(Fragment fg, int layout) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(layout, fg);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Simply calls through to the platform finish, with no guard against repeated calls.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
