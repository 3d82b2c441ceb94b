/*
 * Third step of a mood check flow. It shows a screen tinted by the mood type it is given, lets the
 * user write what happened, and passes type, moods, influencers and that text on to
 * MoodCheckFinishActivity. start() packs the three strings into intent extras. initView() reads
 * the type to pick the background and keeps mContent in step with the text field through a
 * TextWatcher. The next button checks that the text is non-empty before it launches the finish
 * screen and closes the earlier check screens and itself.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;

import java.util.List;

public class MoodCheck3Activity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.mood_check3_activity;
    }

    @Override
    @SingleClick
    public void onClick(View view) {

    }
    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when context is not an Activity, because starting an
     * activity from a non-Activity context needs a new task. The moods and influencers strings are
     * passed through unchanged for the later step.
     */
    public static void start(Context context, String type,String moods,String influencers) {
        Intent intent = new Intent(context, MoodCheck3Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("moods", moods);
        intent.putExtra("influencers", influencers);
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
        bg_flyt = findViewById(R.id.bg_flyt);
        // The type extra must be present, since equals is called on it directly, and it replaces
        // the field's default of "1". A value outside "1" to "5" matches no branch and leaves the
        // layout's own background.
        mType = getIntent().getStringExtra("type");
        if (mType.equals("1")) {
            bg_flyt.setBackgroundColor(0xffffeeee);
        }
        if (mType.equals("2")) {
            bg_flyt.setBackgroundColor(0xffeef6ff);
        }
        if (mType.equals("3")) {
            bg_flyt.setBackgroundColor(0xffe9f9f7);
        }
        if (mType.equals("4")) {
            bg_flyt.setBackgroundColor(0xfffdf8eb);
        }
        if (mType.equals("5")) {
            bg_flyt.setBackgroundColor(0xfffcf0ea);
        }
        mood_content = findViewById(R.id.mood_content);
        mood_content_num = findViewById(R.id.mood_content_num);
        mood_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so after twelve characters the counter reads
                // "12/800". The 800 is only shown here; this method does not enforce it.
                String res = mood_content.getText().toString();
                mood_content_num.setText(res.length() + "/" + 800);
                // mContent mirrors the field so the next button can test it without reading the
                // view.
                mContent = res;
            }
        });
        findViewById(R.id.go_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null (nothing typed yet) and "" (text typed and
                // then deleted). Either way the toast is shown and the user stays on this screen.
                if(TextUtils.isEmpty(mContent)){
                    toast("请填写发生了什么~");
                    return;
                }
                // moods and influencers are read again from this activity's own intent, because
                // they are never kept in fields.
                MoodCheckFinishActivity.start(v.getContext(),mType,getIntent().getStringExtra("moods"),getIntent().getStringExtra("influencers"),mContent);
                // The finish screen is started first, and then ActivityManager is asked to close
                // the earlier check screens by class before this one finishes itself.
                ActivityManager.getInstance().finishActivity(MoodCheckActivity.class);
                ActivityManager.getInstance().finishActivity(MoodCheck1Activity.class);
                ActivityManager.getInstance().finishActivity(MoodCheck2Activity.class);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private FrameLayout bg_flyt;
    /**
     * This is replaced in initView() by the type extra.
     */
    private String mType = "1";



    private String mContent;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    private TextView mood_content,mood_content_num;






    public class MyAdaapter extends BaseAdapter {
        private Activity context;
        private List<String> list;

        public MyAdaapter(Activity context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        /**
         * A new row is inflated from item_select_mood only when no view is offered for recycling,
         * and its child views are kept in a holder through setTag. A recycled view gets its holder
         * back from getTag, so findViewById is not repeated.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            imgViewHoler holer;
            if (view == null) {
                holer = new imgViewHoler();
                view = LayoutInflater.from(context).inflate(R.layout.item_select_mood, null);
                holer.name = view.findViewById(R.id.name);
                holer.bg_llyt = view.findViewById(R.id.bg_llyt);
                view.setTag(holer);
            } else {
                holer = (imgViewHoler) view.getTag();

            }
            return view;
        }
    }

    private class imgViewHoler {


        LinearLayout bg_llyt;
        TextView name;
    }
}
