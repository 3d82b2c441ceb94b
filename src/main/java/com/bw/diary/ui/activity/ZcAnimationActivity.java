/*
 * Starts the welcome screen, fades and grows its image in, and once the animation ends replaces
 * itself with BetterCareActivity.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

/**
 * Plays a short welcome animation after the sign-up choices were saved, then opens the home.
 */
public class ZcAnimationActivity extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ZcAnimationActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zc_animation_activity;
    }

    @Override
    protected void initView() {
        View image = findViewById(R.id.iv_zc_animation);
        // The image starts invisible at half size; the animation takes it to full opacity and full
        // size over 1500 ms.
        image.setAlpha(0f);
        image.setScaleX(0.5f);
        image.setScaleY(0.5f);
        image.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(1500).withEndAction(() -> {
            startActivity(new Intent(this, BetterCareActivity.class));
            // Finishing here keeps the back key from returning to the animation.
            finish();
        }).start();
    }
}
