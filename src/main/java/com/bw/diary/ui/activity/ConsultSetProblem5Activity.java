/*
 * One question step with a progress bar at 6 of 7 and three options. Tapping an option highlights
 * it and sets isSelect, which lets the next button open ConsultSetProblem6Activity. Any other
 * button closes this screen. isSelect never goes back to false, so after one tap the next button
 * stays unlocked even though the highlight moves with each tap.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

/**
 * Step 6 of 7. One of three options must be tapped before the last step opens.
 */
public class ConsultSetProblem5Activity extends AppActivity {

    private TextView[] selects;
    private boolean isSelect = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, ConsultSetProblem5Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_set_problem5_activity;
    }

    @Override
    protected void initView() {
        // Lets the layout extend under the status bar and draws that bar's icons dark for a light
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        // Progress is set before max: 6 fits the default max of 100, and the bar then reads 6 of 7
        // once max becomes 7.
        progressBar.setProgress(6);
        progressBar.setMax(7);
        selects = new TextView[]{findViewById(R.id.select1), findViewById(R.id.select2), findViewById(R.id.select3)};
        for (TextView select : selects) {
            select.setOnClickListener(this::select);
        }
        setOnClickListener(R.id.rl_back, R.id.up, R.id.down);
    }

    /**
     * Highlights the tapped option and resets the other two, as the other steps do.
     */
    private void select(View view) {
        isSelect = true;
        for (TextView select : selects) {
            select.setBackgroundResource(select == view ? R.drawable.bg_radius_1_line_31c5ca : R.drawable.bg_radius_3_line_ededed);
            select.setTextColor(select == view ? 0xff31c5ca : 0xff666666);
        }
    }

    @Override
    public void onClick(View view) {
        // Every registered button but down, that is back and up, finishes this step.
        if (view.getId() != R.id.down) {
            finish();
        } else if (isSelect) {
            // This step stays open under the next one, so coming back from it shows the earlier
            // choice still selected.
            ConsultSetProblem6Activity.start(view.getContext());
        } else {
            toast("请选择");
        }
    }
}
