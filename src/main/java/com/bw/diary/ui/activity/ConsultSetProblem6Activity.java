package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;

/**
 * Last screen of the question flow, with the bar full at 7/7. There is no next button here;
 * consult_tv is the way out of the flow.
 */
public class ConsultSetProblem6Activity extends AppActivity{
    private TextView select1;
    private TextView select2;
    private TextView select3;
    private boolean isSelect = false;
    private ProgressBar progress_bar;


    public static void start(Context context){
        Intent intent = new Intent(context,ConsultSetProblem6Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {return R.layout.consult_set_problem6_activity;}

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        progress_bar = findViewById(R.id.progress_bar);
        // Progress equals max, so the bar is drawn completely filled.
        progress_bar.setProgress(7);
        progress_bar.setMax(7);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });
        // The division screen is started first, while this activity is still alive to launch it.
        // Then ActivityManager is asked to close the matching and question screens by class, and
        // this screen finishes last.
        findViewById(R.id.consult_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultDivisionActivity.start(v.getContext(),"","0");
                ActivityManager.getInstance().finishActivity(ConsultMatchingActivity.class);
                ActivityManager.getInstance().finishActivity(ConsultMatchingSetTabActivity.class);
                ActivityManager.getInstance().finishActivity(ConsultSetProblem1Activity.class);
                ActivityManager.getInstance().finishActivity(ConsultSetProblem2Activity.class);
                ActivityManager.getInstance().finishActivity(ConsultSetProblem3Activity.class);
                ActivityManager.getInstance().finishActivity(ConsultSetProblem4Activity.class);
                ActivityManager.getInstance().finishActivity(ConsultSetProblem5Activity.class);
                finish();
            }
        });

        select1 = (TextView) findViewById(R.id.select1);
        select2 = (TextView) findViewById(R.id.select2);
        select3 = (TextView) findViewById(R.id.select3);
        // Each handler highlights the tapped option and resets the other two, so at most one
        // appears chosen.
        select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                select1.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                select2.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select3.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select1.setTextColor(0xff31c5ca);
                select2.setTextColor(0xff666666);
                select3.setTextColor(0xff666666);
            }
        });
        select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                select1.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select2.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                select3.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select1.setTextColor(0xff666666);
                select2.setTextColor(0xff31c5ca);
                select3.setTextColor(0xff666666);
            }
        });
        select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                select1.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select2.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select3.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                select1.setTextColor(0xff666666);
                select2.setTextColor(0xff666666);
                select3.setTextColor(0xff31c5ca);
            }
        });



        // Up only closes this screen and goes back one step. Leaving the whole flow happens
        // through consult_tv.
        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
