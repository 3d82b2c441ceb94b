/*
 * Runs one step of a multi-screen question flow, where the user must tap one of four answer
 * options before moving on to ConsultSetProblem2Activity. Each option's handler restyles all four
 * options so that only the tapped one has the highlighted background and text color, and it sets
 * isSelect. The forward button checks that flag, while the back row and the up button both close
 * the screen. Only the fact that some option was chosen is kept, not which option it was.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

public class ConsultSetProblem1Activity  extends AppActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, ConsultSetProblem1Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }
    private ProgressBar progress_bar;
    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        // LAYOUT_FULLSCREEN lets the content draw behind the status bar, and LIGHT_STATUS_BAR
        // switches the status bar icons to a dark tint so they stay visible on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        progress_bar = findViewById(R.id.progress_bar);
        // Progress is set to 2 while the default max of 100 still applies. setMax(7) then leaves
        // it alone because 2 ≤ 7, so the bar shows two sevenths.
        progress_bar.setProgress(2);
        progress_bar.setMax(7);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        select1 = findViewById(R.id.select1);
        select2 = findViewById(R.id.select2);
        select3 = findViewById(R.id.select3);
        select4 = findViewById(R.id.select4);
        // The four handlers differ only in which option gets the bg_radius_1_line_31c5ca
        // background and 0xFF31c5ca text. Every handler resets the other three to the ededed
        // background and 0xFF666666, so exactly one option stays highlighted. Tapping the
        // highlighted option again keeps it selected, and no handler clears a choice.
        select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                select1.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                select2.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select3.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select4.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select1.setTextColor(0xFF31c5ca);
                select2.setTextColor(0xFF666666);
                select3.setTextColor(0xFF666666);
                select4.setTextColor(0xFF666666);
            }
        });
        select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                select1.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select2.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                select3.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select4.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select1.setTextColor(0xFF666666);
                select2.setTextColor(0xFF31c5ca);
                select3.setTextColor(0xFF666666);
                select4.setTextColor(0xFF666666);
            }
        });
        select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                select1.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select2.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select3.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                select4.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select1.setTextColor(0xFF666666);
                select2.setTextColor(0xFF666666);
                select3.setTextColor(0xFF31c5ca);
                select4.setTextColor(0xFF666666);
            }
        });
        select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                select1.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select2.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select3.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select4.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                select1.setTextColor(0xFF666666);
                select2.setTextColor(0xFF666666);
                select3.setTextColor(0xFF666666);
                select4.setTextColor(0xFF31c5ca);
            }
        });
        // Moves forward only after some option has been tapped; otherwise a toast asks for a
        // choice and the screen stays. Going forward does not finish this step, so leaving step 2
        // returns here.
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    ConsultSetProblem2Activity.start(v.getContext());
                } else {
                    toast("请选择");
                }
            }
        });
        // The up button behaves like the back row and finishes this step.
        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Starts false and becomes true at the first option tap. No handler sets it back to false,
     * since later taps only move the highlight between options.
     */
    private boolean isSelect = false;
    private TextView select1;
    private TextView select2;
    private TextView select3;
    private TextView select4;
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_set_problem1_activity;
    }
}
