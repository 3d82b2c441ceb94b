/*
 * Shows the user's points balance, with entry points to a rules dialog, a web points mall and the
 * points-record screen. getUserPoints asks the server for the balance by the user's mobile and
 * writes it to points_tv. initData triggers it, and onResume calls initData again, so the balance
 * is re-fetched whenever the screen comes back to the front. The last parsed reply is kept in
 * getUserPointsBean, which the record button reads.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetUserPointsBean;
import com.bw.diary.ui.dialog.IntegralExplainDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class IntegralHomeActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private TextView points_tv;
    private GetUserPointsBean getUserPointsBean;

    public static void start(Context context) {
        Intent intent = new Intent(context, IntegralHomeActivity.class);
        // A context that is not an Activity has no task to join, so NEW_TASK is needed for
        // startActivity to work from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.integral_home_activity;
    }

    @Override
    protected void initView() {
        // 全屏布局，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mRlBack = findViewById(R.id.rl_back);
        // The activity itself is the listener; its onClick below handles only this back button.
        mRlBack.setOnClickListener(this);
        points_tv = findViewById(R.id.points_tv);
        findViewById(R.id.clocking_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               new IntegralExplainDialog.Builder(getContext()).show();
            }
        });
        findViewById(R.id.integral_shop_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's mobile and token are read at click time and appended as query
                // parameters, so the mall page always gets the current login.
                String url = "https://diary.example/#/pages/mall/mall?mobile=" + UserHelper.getUserMobile(getContext())+"&token="+UserHelper.getUserToken(getContext());
                Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                // fromType 5 and the title extra are passed on to BrowserActivity.
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "积分商城");
                startActivity(intent);
            }
        });
        findViewById(R.id.integral_recorder_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" makes the record screen show the points header and the points-record
                // title, with these points as its header value; before any points reply it takes
                // the shown text.
                IntegralRecordActivity.start(getContext(),getUserPointsBean == null ? points_tv.getText()+"" : getUserPointsBean.getPoints()+"","1");
            }
        });
    }

    //获取积分数量
    public void getUserPoints() {
        AppNetApi.getUserPoints(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure only the dialog is hidden, so the last shown balance and
                // getUserPointsBean stay as they were.
                hideDialog(); // 隐藏对话框
            }

            @Override
            public void onResponse(String response) {
                hideDialog(); // 隐藏对话框
                Timber.i("onResponse2" + response.toString());
                // The bean is replaced on every reply, even a non-200 one; from then on the record
                // button uses its points instead of the shown text.
                getUserPointsBean = GsonUtils.jsonToBean(response, GetUserPointsBean.class);
                // Only code 200 updates the text, e.g. points 120 shows "120"; any other code
                // leaves the previous value on screen.
                if (getUserPointsBean.getCode() == 200){
                    points_tv.setText(getUserPointsBean.getPoints()+"");
                }
            }
        });

    }

    @Override
    protected void initData() {
        getUserPoints();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume repeats the fetch, in addition to any call to initData the base class makes.
        initData();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // rl_back is the only view routed here, so other ids do nothing.
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }
}
