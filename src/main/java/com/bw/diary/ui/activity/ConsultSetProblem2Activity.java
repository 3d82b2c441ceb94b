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
 * One step of the consult question flow, at progress 3 of 7. The user must tap one of five options
 * before moving on. Only the fact that something was tapped is kept, not which option.
 */
public class ConsultSetProblem2Activity extends AppActivity{
    private TextView select1;
    private TextView select2;
    private TextView select3;
    private TextView select4;
    private TextView select5;
    /**
     * Any option tap sets this to true, and it is never cleared. After one tap, the next button
     * always advances while this instance lives, including after coming back from a later step.
     */
    private boolean isSelect = false;
    private ProgressBar progress_bar;

    public static void start(Context context){
        Intent intent = new Intent(context,ConsultSetProblem2Activity.class);
        // A context that is not an Activity, such as the Application, has no task to join. Without
        // this flag, startActivity from such a context throws.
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
    protected int getLayoutId() {return R.layout.consult_set_problem2_activity;}

    @Override
    protected void initView() {
        // Lets the layout extend under the status bar and switches the status bar icons to a dark
        // tint.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        progress_bar = findViewById(R.id.progress_bar);
        // ProgressBar's default max is 100, so setting 3 before setMax does not clamp it. The bar
        // then shows 3/7, about 43% filled.
        progress_bar.setProgress(3);
        progress_bar.setMax(7);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });

        select1 = (TextView) findViewById(R.id.select1);
        select2 = (TextView) findViewById(R.id.select2);
        select3 = (TextView) findViewById(R.id.select3);
        select4 = (TextView) findViewById(R.id.select4);
        select5 = (TextView) findViewById(R.id.select5);
        // Each option handler restyles all five views, because the previous choice is not stored.
        // The tapped view gets the highlight drawable and colour, and the others are reset.
        // Colours are ARGB ints, and the leading ff makes them opaque; without it they would be
        // fully transparent.
        select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                select1.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                select2.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select3.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select4.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select5.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select1.setTextColor(0xff31c5ca);
                select2.setTextColor(0xff666666);
                select3.setTextColor(0xff666666);
                select4.setTextColor(0xff666666);
                select5.setTextColor(0xff666666);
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
                select5.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select1.setTextColor(0xff666666);
                select2.setTextColor(0xff31c5ca);
                select3.setTextColor(0xff666666);
                select4.setTextColor(0xff666666);
                select5.setTextColor(0xff666666);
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
                select5.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select1.setTextColor(0xff666666);
                select2.setTextColor(0xff666666);
                select3.setTextColor(0xff31c5ca);
                select4.setTextColor(0xff666666);
                select5.setTextColor(0xff666666);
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
                select5.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select1.setTextColor(0xff666666);
                select2.setTextColor(0xff666666);
                select3.setTextColor(0xff666666);
                select4.setTextColor(0xff31c5ca);
                select5.setTextColor(0xff666666);
            }
        });
        select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                select1.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select2.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select3.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select4.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                select5.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                select1.setTextColor(0xff666666);
                select2.setTextColor(0xff666666);
                select3.setTextColor(0xff666666);
                select4.setTextColor(0xff666666);
                select5.setTextColor(0xff31c5ca);
            }
        });

        // Advances only after some option was tapped. Otherwise a toast asks the user to choose,
        // and the screen stays as it is.
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    // The next step opens on top of this one. This screen stays in the back stack,
                    // so up or back on the next step returns here with its highlight unchanged.
                    ConsultSetProblem3Activity.start(v.getContext());
                }else {
                    toast("请选择");
                }
            }
        });

        // Up and the back area both just close this screen and return to the previous step.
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
