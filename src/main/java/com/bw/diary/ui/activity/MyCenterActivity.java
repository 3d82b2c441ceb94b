/*
 * Hosts MyCenterFragment in fl_content, built from the "mbti" extra that start places on the
 * intent. It also makes repeated finish calls after the first one do nothing.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.fragment.MyCenterFragment;

public class MyCenterActivity extends AppActivity {

    private FrameLayout mFlContent;
    private String mbti;
    public static void start(Context context, String mbti) {
        Intent intent = new Intent(context, MyCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The "mbti" key must match the one read in initView; a null value reaches the fragment as
        // it is.
        intent.putExtra("mbti", mbti);
        context.startActivity(intent);
    }

    /**
     * The first finish call sets this flag and finishes the activity; any later call returns at
     * once.
     */
    boolean isFinish = false;
    @Override
    public void finish() {
        if (isFinish){
            return;
        }
        isFinish = true;
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mycenter_activity;
    }

    @Override
    protected void initView() {
        mbti = getIntent().getStringExtra("mbti");

        mFlContent = findViewById(R.id.fl_content);
        setFragment(MyCenterFragment.newInstance(1, mbti), R.id.fl_content);
    }

    @Override
    protected void initData() {

    }

    /**
     * replace removes any fragment already in the container. commitAllowingStateLoss lets the
     * commit go through even after state has been saved, but the change may then be lost when the
     * activity is restored.
     */
    @Override
    public void setFragment(Fragment fg, int layout) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(layout, fg);
        transaction.commitAllowingStateLoss();
    }
}
