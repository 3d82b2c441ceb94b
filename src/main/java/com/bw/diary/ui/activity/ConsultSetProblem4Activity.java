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
 * Step 5 of 7. One of three options must be tapped before the next step opens.
 */
public class ConsultSetProblem4Activity extends AppActivity{
    private TextView select1;
    private TextView select2;
    private TextView select3;
    /**
     * Records only that some option was tapped, never which one, and is never reset.
     */
    private boolean isSelect = false;
    private ProgressBar progress_bar;


    public static void start(Context context){
        Intent intent = new Intent(context,ConsultSetProblem4Activity.class);
        // Without a new task, starting from a non-Activity context throws.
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
    protected int getLayoutId() {return R.layout.consult_set_problem4_activity;}

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        progress_bar = findViewById(R.id.progress_bar);
        // Shows 5/7 of the bar, about 71%. The default max of 100 keeps 5 from being clamped
        // before setMax.
        progress_bar.setProgress(5);
        progress_bar.setMax(7);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });

        select1 = (TextView) findViewById(R.id.select1);
        select2 = (TextView) findViewById(R.id.select2);
        select3 = (TextView) findViewById(R.id.select3);
        // Each handler restyles all three views, so only the tapped one shows the highlight
        // drawable and colour.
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

        // Without a selection this only shows a toast, and no new screen opens.
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    ConsultSetProblem5Activity.start(v.getContext());
                }else {
                    toast("请选择");
                }
            }
        });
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
