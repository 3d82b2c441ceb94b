/*
 * Shows the introduction page for one evaluation and decides whether the user may start it or must
 * buy it first. Launch extras give the id, image, title and plan ids; the start button passes them
 * on to EvaluationChoiceActivity. When the extra type is "2", initData asks the server whether
 * this questionnaire is already owned. The answer sets which of tv_go and the buy layout is
 * visible, and it is kept in cePingBean. The purchase dialog opened from tv_ceping reads that
 * stored answer and toggles the same two views when it reports back.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CePingBean;
import com.bw.diary.ui.dialog.CePingBuyDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class EvaIntroduceActivity extends AppActivity implements View.OnClickListener {
    private ImageView imgShow;
    private String id, image, name, icon;
    private RelativeLayout rl_back;
    private TextView tv_ceping, tv_buy, tv_go, tv_name;
    private String prePrice = "";
    private CePingBuyDialog.Builder builder;
    private CePingBean cePingBean;
    private String userPlanId = "";
    private String scheduelPlanId = "";
    LinearLayout layout_buy_vip;
    /**
     * Only the value "2" makes initData query purchase state; any other value, including this
     * default, shows the start button at once.
     */
    private String type = "1";

    @Override
    protected int getLayoutId( ) {

        return R.layout.layout_evaintroduce;
    }



    @Override
    protected void initView( ) {
        //状态栏字体黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (getIntent() != null) {

            id = getIntent().getStringExtra("id");
            image = getIntent().getStringExtra("image");
            name = getIntent().getStringExtra("name");
            icon = getIntent().getStringExtra("icon");
            // getStringExtra returns null for an absent extra, so the "" defaults above survive
            // only when there is no launch intent at all.
            userPlanId = getIntent().getStringExtra("userPlanId");
            scheduelPlanId = getIntent().getStringExtra("scheduelPlanId");
            if (getIntent().hasExtra("type")) {
                type = getIntent().getStringExtra("type");
            }
        }
        tv_buy = findViewById(R.id.tv_buy);
        layout_buy_vip = findViewById(R.id.layout_buy_vip);
        tv_ceping = findViewById(R.id.tv_ceping);
        tv_ceping.setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(TextUtils.isEmpty(name) ? "" : name);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(view -> {
            finish();
        });
        imgShow = findViewById(R.id.imgShow);
        tv_go = findViewById(R.id.tv_go);
        tv_go.setOnClickListener(view -> {
            Intent intent = new Intent(EvaIntroduceActivity.this, EvaluationChoiceActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("image", image);
            // Appending "" turns a null plan id into the text "null" instead of passing null on.
            intent.putExtra("userPlanId", userPlanId + "");
            intent.putExtra("scheduelPlanId", scheduelPlanId + "");
            startActivity(intent);
        });

    }


    @Override
    protected void initData( ) {
        GlideUtil.setImageMember(this, imgShow, image + "");
        if (type.equals("2")) {
            AppNetApi.checkUserQuestionnaireGot(id + "", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Toast.makeText(EvaIntroduceActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response) {
                    // The parsed answer is stored whatever its code, so tv_ceping can open the
                    // dialog from it. With a code other than 200, neither view is changed and the
                    // layout's own visibility stays.
                    cePingBean = GsonUtils.jsonToBean(response, CePingBean.class);
                    if (cePingBean.code == 200) {
                        // Order of checks: owned means start. An empty price, "0" or "0.0" counts
                        // as free and also means start. Any other price shows the buy layout with
                        // that price.
                        if (cePingBean.isGot) {
                            tv_go.setVisibility(View.VISIBLE);
                            layout_buy_vip.setVisibility(View.GONE);
                        } else {
                            tv_go.setVisibility(View.GONE);
                            layout_buy_vip.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(cePingBean.payablePrice)) {
                                tv_go.setVisibility(View.VISIBLE);
                                layout_buy_vip.setVisibility(View.GONE);
                            } else {
                                if (cePingBean.payablePrice.equals("0.0") || cePingBean.payablePrice.equals("0")) {
                                    tv_go.setVisibility(View.VISIBLE);
                                    layout_buy_vip.setVisibility(View.GONE);
                                } else {
                                    tv_go.setVisibility(View.GONE);
                                    layout_buy_vip.setVisibility(View.VISIBLE);
                                    // The regex strips a trailing dot followed only by zeros.
                                    // "12.00" becomes "¥12". "9.90" does not match and stays
                                    // "¥9.90".
                                    tv_buy.setText("¥" + cePingBean.payablePrice.replaceAll("\\.0*$", ""));
                                }
                            }
                        }
                    }

                }
            });
        } else {
            tv_go.setVisibility(View.VISIBLE);
            layout_buy_vip.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_ceping:
                // cePingBean is set only after the type "2" request answers, so taps made earlier,
                // or on other types, do nothing.
                if (cePingBean != null) {
                    builder = new CePingBuyDialog.Builder(this, true, this, cePingBean.icon, cePingBean.name, "", id, cePingBean.payablePrice);
                    builder.setPOSClickListener(new CePingBuyDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(boolean isUpdate, String OrderId) {
                            // The dialog reports whether the purchase went through. true shows the
                            // start button, and false keeps the buy layout.
                            if (isUpdate) {
                                tv_go.setVisibility(View.VISIBLE);
                                layout_buy_vip.setVisibility(View.GONE);
                            } else {
                                tv_go.setVisibility(View.GONE);
                                layout_buy_vip.setVisibility(View.VISIBLE);
                            }
                        }

                    });
                    builder.show();
                }

                break;

        }
    }
}
