/*
 * First step of the mood check: five tappable tiles choose a mood type from "1" to "5", and the
 * next button passes the chosen type to MoodCheck1Activity. A tap enlarges that tile's check image
 * at once. A Runnable posted on the handler 300 ms later records the type, restores the scale and
 * calls setMood(), which redraws the indicator, background and name from mType. mType is the only
 * state shared by the tile handlers, setMood() and the next button. It starts as "1", which
 * matches the background initView() sets first.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;

public class MoodCheckActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.mood_check_activity;
    }

    @Override
    @SingleClick
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The same flag rule applies as in the other start methods: FLAG_ACTIVITY_NEW_TASK is added
     * only for a non-Activity context.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MoodCheckActivity.class);
        intent.putExtra("type", type);
        if ((context instanceof Activity)) {

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bag_iv = findViewById(R.id.bag_iv);
        name = findViewById(R.id.name);
        fn_frly = findViewById(R.id.fn_frly);
        ng_frly = findViewById(R.id.ng_frly);
        yb_frly = findViewById(R.id.yb_frly);
        yy_frly = findViewById(R.id.yy_frly);
        kx_frly = findViewById(R.id.kx_frly);

        bg_flyt = findViewById(R.id.bg_flyt);


        fn_iv = findViewById(R.id.fn_iv);
        ng_iv = findViewById(R.id.ng_iv);
        yb_iv = findViewById(R.id.yb_iv);
        yy_iv = findViewById(R.id.yy_iv);
        kx_iv = findViewById(R.id.kx_iv);

        fn_check = findViewById(R.id.fn_check);
        ng_check = findViewById(R.id.ng_check);
        yb_check = findViewById(R.id.yb_check);
        yy_check = findViewById(R.id.yy_check);
        kx_check = findViewById(R.id.kx_check);


        // This matches the type "1" background, so the screen agrees with the default mType before
        // any tile is tapped. The indicators and name come from the layout until setMood() first
        // runs.
        bg_flyt.setBackgroundColor(0xffffeeee);

        fn_frly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is enlarged by 10% straight away as tap feedback. The delayed Runnable
                // sets it back to 1.0 and only then commits the choice.
                fn_check.setScaleX(1.1f);
                fn_check.setScaleY(1.1f);
                // mType changes only when this Runnable runs after 300 ms, so tapping next inside
                // that window still sends the previous type. Quick taps on different tiles each
                // post their own Runnable, and the last one to run decides mType.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mType = "1";
                        fn_check.setScaleX(1.0f);
                        fn_check.setScaleY(1.0f);
                        setMood();
                    }
                }, 300);

            }
        });
        ng_frly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ng_check.setScaleX(1.1f);
                ng_check.setScaleY(1.1f);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mType = "2";
                        ng_check.setScaleX(1.0f);
                        ng_check.setScaleY(1.0f);
                        setMood();
                    }
                }, 300);
            }
        });
        yb_frly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yb_check.setScaleX(1.1f);
                yb_check.setScaleY(1.1f);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mType = "3";
                        yb_check.setScaleX(1.0f);
                        yb_check.setScaleY(1.0f);
                        setMood();
                    }
                }, 300);
            }
        });
        yy_frly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yy_check.setScaleX(1.1f);
                yy_check.setScaleY(1.1f);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mType = "4";
                        yy_check.setScaleX(1.0f);
                        yy_check.setScaleY(1.0f);
                        setMood();
                    }
                }, 300);
            }
        });
        kx_frly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kx_check.setScaleX(1.1f);
                kx_check.setScaleY(1.1f);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mType = "5";
                        kx_check.setScaleX(1.0f);
                        kx_check.setScaleY(1.0f);
                        setMood();
                    }
                }, 300);
            }
        });
        findViewById(R.id.go_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current mType is sent. If no tile was tapped, the default "1" goes on.
                MoodCheck1Activity.start(view.getContext(), mType);
            }
        });
    }

    /**
     * All five indicators are hidden first and then the one for mType is shown, so exactly one is
     * visible after each call for types "1" to "5". Any other value leaves all of them hidden and
     * the background and name unchanged.
     */
    public void setMood() {
        fn_iv.setVisibility(View.INVISIBLE);
        ng_iv.setVisibility(View.INVISIBLE);
        yb_iv.setVisibility(View.INVISIBLE);
        yy_iv.setVisibility(View.INVISIBLE);
        kx_iv.setVisibility(View.INVISIBLE);
        // Each branch pairs one type with its indicator, background colour and name text.
        // MoodCheck3Activity uses the same type-to-colour pairs.
        if (mType.equals("1")) {
            fn_iv.setVisibility(View.VISIBLE);
            bg_flyt.setBackgroundColor(0xffffeeee);
            name.setText("愤怒");
        }
        if (mType.equals("2")) {
            ng_iv.setVisibility(View.VISIBLE);
            bg_flyt.setBackgroundColor(0xffeef6ff);
            name.setText("难过");
        }
        if (mType.equals("3")) {
            yb_iv.setVisibility(View.VISIBLE);
            bg_flyt.setBackgroundColor(0xffe9f9f7);
            name.setText("一般");
        }
        if (mType.equals("4")) {
            yy_iv.setVisibility(View.VISIBLE);
            bg_flyt.setBackgroundColor(0xfffdf8eb);
            name.setText("愉悦");
        }
        if (mType.equals("5")) {
            kx_iv.setVisibility(View.VISIBLE);
            bg_flyt.setBackgroundColor(0xfffcf0ea);
            name.setText("开心");
        }
    }

    @Override
    protected void initData() {

    }

    private FrameLayout bg_flyt;

    private String mType = "1";

    private FrameLayout fn_frly;
    private FrameLayout ng_frly;
    private FrameLayout yb_frly;
    private FrameLayout yy_frly;
    private FrameLayout kx_frly;


    private ImageView bag_iv;

    private TextView name;

    /**
     * Only the visibility of these views is changed, in setMood().
     */
    private TextView fn_iv, ng_iv, yb_iv, yy_iv, kx_iv;

    private ImageView fn_check;
    private ImageView ng_check;
    private ImageView yb_check;
    private ImageView yy_check;
    private ImageView kx_check;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. That lets the delayed Runnables change views safely.
     */
    Handler handler = new Handler();


}
