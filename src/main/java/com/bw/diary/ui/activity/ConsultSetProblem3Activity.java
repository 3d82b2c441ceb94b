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
 * Step 4 of 7 in the question flow, with four options instead of five and the same rules as step
 * 3. Only whether an option was tapped is tracked, not which one.
 */
public class ConsultSetProblem3Activity extends AppActivity{
    private TextView select1;
    private TextView select2;
    private TextView select3;
    private TextView select4;
    /**
     * Becomes true on the first tap and is never reset while this instance lives.
     */
    private boolean isSelect = false;
    private ProgressBar progress_bar;


    public static void start(Context context){
        Intent intent = new Intent(context,ConsultSetProblem3Activity.class);
        // Required when the caller is not an Activity, because startActivity from such a context
        // without a new task throws.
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
    protected int getLayoutId() {return R.layout.consult_set_problem3_activity;}

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        progress_bar = findViewById(R.id.progress_bar);
        // With the default max of 100, progress 4 is not clamped before setMax(7) runs. The bar
        // shows 4/7, about 57%.
        progress_bar.setProgress(4);
        progress_bar.setMax(7);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });

        select1 = (TextView) findViewById(R.id.select1);
        select2 = (TextView) findViewById(R.id.select2);
        select3 = (TextView) findViewById(R.id.select3);
        select4 = (TextView) findViewById(R.id.select4);
        // Each tap highlights its own view and resets the other three, so exactly one option looks
        // chosen. Adding a fifth option means updating every handler.
        select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                select1.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                select2.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select3.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select4.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select1.setTextColor(0xff31c5ca);
                select2.setTextColor(0xff666666);
                select3.setTextColor(0xff666666);
                select4.setTextColor(0xff666666);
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
                select1.setTextColor(0xff666666);
                select2.setTextColor(0xff31c5ca);
                select3.setTextColor(0xff666666);
                select4.setTextColor(0xff666666);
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
                select1.setTextColor(0xff666666);
                select2.setTextColor(0xff666666);
                select3.setTextColor(0xff31c5ca);
                select4.setTextColor(0xff666666);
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
                select1.setTextColor(0xff666666);
                select2.setTextColor(0xff666666);
                select3.setTextColor(0xff666666);
                select4.setTextColor(0xff31c5ca);
            }
        });

        // Opens the next step only once something was picked. Without a selection, only the toast
        // appears.
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    ConsultSetProblem4Activity.start(v.getContext());
                }else {
                    toast("请选择");
                }
            }
        });
        // Closes this screen and returns to the previous step, which keeps its own highlighted
        // choice.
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
