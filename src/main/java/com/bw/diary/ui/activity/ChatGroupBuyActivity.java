/*
 * Fetches a course offer of type "4" from the server, shows its poster, and on tap opens a payment
 * dialog filled from that offer. The parsed response is kept in taoCourseBean, which the click
 * handler depends on, so a tap before the request returns does nothing. When the dialog reports
 * its result, the order status is posted to the server and a payment tracking event is sent; only
 * a successful payment closes the screen.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TaoCourseBean;
import com.bw.diary.ui.dialog.ChatGroupZfDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import java.util.HashMap;

import okhttp3.Call;

public class ChatGroupBuyActivity extends AppActivity implements View.OnClickListener{
    private ImageView img_poster;
    private RelativeLayout layout_taoke;
    private TaoCourseBean taoCourseBean;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_chat_group_bug;
    }

    @Override
    protected void initView() {
        // Dark status bar icons over a layout that extends underneath the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//状态栏图标深色
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        layout_taoke=findViewById(R.id.layout_taoke);
        layout_taoke.setOnClickListener(this);

        img_poster=findViewById(R.id.img_poster);

    }

    @Override
    protected void initData() {
        // Network failures are ignored, leaving the poster empty and taoCourseBean null.
        AppNetApi.getCourseServiceByType("4", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(okhttp3.Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // The bean is stored even when the code is not 200, which is why onClick checks
                // the code again before using its data.
                taoCourseBean= GsonUtils.jsonToBean(response,TaoCourseBean.class);
                if (taoCourseBean.getCode()==200){
                    GlideUtil.setImageMember(ChatGroupBuyActivity.this,img_poster,""+taoCourseBean.getData().poster);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_taoke:
                // Null until the request in initData has returned and been parsed.
                if (taoCourseBean==null){
                    return;
                }
                if (taoCourseBean.getCode()==200){
                    // Price and current price arrive as text and are parsed here; a value that is
                    // not a number makes Double.parseDouble throw NumberFormatException.
                    ChatGroupZfDialog.Builder builder=new ChatGroupZfDialog.Builder(getContext(),""+taoCourseBean.getData().id,taoCourseBean.getData().name,
                            Double.parseDouble(taoCourseBean.getData().price),taoCourseBean.getData().icon,taoCourseBean.getData().num,
                            taoCourseBean.getData().course,taoCourseBean.getData().prePrice,
                            Double.parseDouble(taoCourseBean.getData().curPrice));
                    builder.setPOSClickListener(new ChatGroupZfDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(boolean confirm, String orderid) {
                            // A true confirm means the payment succeeded: order status "2" and
                            // tracking payment_status "1" are sent, then the screen closes.
                            if (confirm) {//支付成功
                                // Server replies to the status update are ignored on both
                                // branches.
                                AppNetApi.setOrderStatusPeiBan(orderid, "2", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });

                                // Tracking event carrying a fixed service name, the course id, the
                                // payment status and payment_type "5".
                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_payment_results");
                                hashMap.put("name","陪伴式心理服务");
                                hashMap.put("name_id",""+taoCourseBean.getData().id);
                                hashMap.put("payment_status","1");
                                hashMap.put("payment_type","5");
                                AppNetApi.getMaiDian(hashMap,null);

                                finish();
                            } else {
                                // Any other result reports order status "1" and payment_status "2"
                                // and leaves the screen open, so the user can tap the offer again.
                                AppNetApi.setOrderStatusPeiBan(orderid, "1", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });

                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_payment_results");
                                hashMap.put("name","陪伴式心理服务");
                                hashMap.put("name_id",""+taoCourseBean.getData().id);
                                hashMap.put("payment_status","2");
                                hashMap.put("payment_type","5");
                                AppNetApi.getMaiDian(hashMap,null);
                            }
                        }
                    });
                    builder.show();
                }

                break;
        }
    }

}
