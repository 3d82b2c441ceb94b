/*
 * Lets the user toggle any of six reasons, kept in stringList in the order they were tapped. If
 * the next button is pressed with at least one reason selected, the reasons are joined with commas
 * and passed to HomeGuideDialog. With none selected it calls saveInstallReason with empty strings,
 * and any server response opens HomeActivity and finishes this screen. The back key moves the task
 * to the background.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.dialog.HomeGuideDialog;
import com.bw.diary.utils.PointEvent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeGuideActivity3 extends AppActivity {

    private TextView select1;
    private TextView select2;
    private TextView select3;
    private TextView select4;
    private TextView select5;
    private TextView select6;

    /**
     * Labels of the selected reasons, in tap order; toggling keeps each label in the list at most
     * once.
     */
    private List<String> stringList;

    public HomeGuideActivity3() {
        stringList = new ArrayList<>();
    }
    public static void start(Context context) {
        Intent i = new Intent(context, HomeGuideActivity3.class );
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_guide3_activity;
    }

    @Override
    protected void initView() {
        PointEvent.newInstance().setClick("PG_LOGIN_EXPECT");
        select1 = findViewById(R.id.select1);
        select2 = findViewById(R.id.select2);
        select3 = findViewById(R.id.select3);
        select4 = findViewById(R.id.select4);
        select5 = findViewById(R.id.select5);
        select6 = findViewById(R.id.select6);
        select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is both the value sent onward and the key select uses to decide
                // whether this tap adds or removes.
                select(select1,"疏解情绪压力");
            }
        });
        select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(select2,"提升个人成长");
            }
        });
        select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(select3,"改善亲密关系");
            }
        });
        select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(select4,"和解原生家庭");
            }
        });
        select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(select5,"解除职业困惑");
            }
        });
        select6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(select6,"改善人际关系");
            }
        });

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int mSize = stringList.size();
                // The join appends a comma after each label and then drops the last character, so
                // the labels of select2 and select1 tapped in that order become "label2,label1".
                // The size check means at least one comma exists to drop.
                if (mSize > 0) {
                    String mString = "";
                    for (String string : stringList) {
                        mString += string+",";
                    }
                    mString = mString.substring(0, mString.length() - 1);

                    new HomeGuideDialog.Builder(getContext(),mString)
                            .show();
                }else {
                    // With nothing selected, empty strings are sent and navigation happens inside
                    // onResponse whatever the body says, so the step is skipped only once the
                    // server replies.
                    AppNetApi.saveInstallReason("","", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            startActivity(new Intent(getContext(),HomeActivity.class));
                            finish();
                        }
                    });
                }
            }
        });
    }
    /**
     * Toggles one reason: an unselected label is added with the outlined background, and a
     * selected one is removed with the plain background. When the list is empty the else branch
     * always adds, the same outcome the contains check would give.
     */
    public void select(TextView textView,String string){
        if (stringList.size() > 0){
            if (!stringList.contains(string)){
                textView.setBackgroundResource(R.drawable.bg_radius_20_line_ffc64b);
                stringList.add(string);
            }else {
                textView.setBackgroundResource(R.drawable.bg_radius_20_f9f9f9);
                stringList.remove(string);
            }
        }else {
            textView.setBackgroundResource(R.drawable.bg_radius_20_line_ffc64b);
            stringList.add(string);
        }

    }
    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the task to the background instead of returning to the previous guide screen.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
