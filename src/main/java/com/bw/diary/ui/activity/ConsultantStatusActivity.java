/*
 * Lets a consultant see and switch their online or offline status, shown as two selectable icons.
 * initData fetches the status for the stored mobile number and marks one icon as selected. A click
 * updates the icons at once and then sends the new status, "1" for online and "0" for offline. On
 * the response side, any status other than "0" is shown as online.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantStatusBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

public class ConsultantStatusActivity extends AppActivity implements View.OnClickListener {
    private ImageView img_online, img_offline;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_consultant_status;
    }

    @Override
    protected void initView() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            finish();
        });



        img_online=findViewById(R.id.img_online);
        img_offline=findViewById(R.id.img_offline);
        img_online.setOnClickListener(this);
        img_offline.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        AppNetApi.getPouroutConsultantStatus(UserHelper.getUserMobile(this), new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                ConsultantStatusBean statusBean= GsonUtils.jsonToBean(response,ConsultantStatusBean.class);
                // Only a code of 200 changes the icons; any other code leaves them as they were.
                if(statusBean.code==200){
                    if(statusBean.status.equals("0")){
                        img_online.setImageResource(R.drawable.icon_pay_default_off);
                        img_offline.setImageResource(R.drawable.icon_pay_select_on);
                    }else{
                        img_online.setImageResource(R.drawable.icon_pay_select_on);
                        img_offline.setImageResource(R.drawable.icon_pay_default_off);
                    }


                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // On a network failure only a toast appears and the icons keep their current
                // images.
                Toast.makeText(ConsultantStatusActivity.this, "获取状态失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_online:
                // The icons change at once. If the request fails or is rejected, the
                // status is reloaded from the server.
                img_online.setImageResource(R.drawable.icon_pay_select_on);
                img_offline.setImageResource(R.drawable.icon_pay_default_off);
                setPouroutConsultantStatus("1");
                break;
            case R.id.img_offline:
                img_online.setImageResource(R.drawable.icon_pay_default_off);
                img_offline.setImageResource(R.drawable.icon_pay_select_on);
                setPouroutConsultantStatus("0");
                break;
        }
    }

    /**
     * Sends status together with the user's mobile number. A network failure, a response that does
     * not parse, or a code other than 200 shows a toast and calls initData, whose response then
     * resets the icons to the status stored on the server.
     */
    private void setPouroutConsultantStatus(String status){
        AppNetApi.setPouroutConsultantStatus(status, UserHelper.getUserMobile(this), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(ConsultantStatusActivity.this, "切换状态失败", Toast.LENGTH_SHORT).show();
                initData();
            }

            @Override
            public void onResponse(String response) {
                ConsultantStatusBean resultBean = GsonUtils.jsonToBean(response, ConsultantStatusBean.class);
                if (resultBean == null || resultBean.code != 200) {
                    Toast.makeText(ConsultantStatusActivity.this, "切换状态失败", Toast.LENGTH_SHORT).show();
                    initData();
                }
            }
        });
    }
}
