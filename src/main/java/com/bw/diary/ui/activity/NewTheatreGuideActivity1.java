/*
 * Guide screen whose start button opens the theatre; either registered button then closes the
 * guide.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

/**
 * The theatre's guide, shown on a user's first visit; its button goes on to the theatre.
 */
public class NewTheatreGuideActivity1 extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NewTheatreGuideActivity1.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_theatre_guide1_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.rl_back, R.id.tv_theatre_guide_start);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_theatre_guide_start) {
            NewTheatreActivity.start(this);
        }
        // Runs after every registered click, so rl_back just closes the guide and the start button
        // replaces it with the theatre.
        finish();
    }
}
