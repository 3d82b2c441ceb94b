/*
 * Refund request form. The caller passes the order id, price, picture, name and the list of
 * allowed refund reasons as Intent extras, and the user picks one reason before submitting.
 * Picking a reason stores its id and text in fields. The submit view checks that a reason was
 * picked, that the network is up and that an order id exists, then calls the refund API. A
 * response with code 200 shows a success toast and closes the screen.
 */
package com.bw.diary.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsumeRecordListBean;
import com.bw.diary.ui.adapter.RefundAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.RcyUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 申请退款：选择退款原因后提交
 */
public class RefundOrderActivity extends AppActivity implements View.OnClickListener {
    private ImageView img;
    private TextView name, price;
    private RecyclerView rcy_jubao;
    private RefundAdapter refundAdapter;
    /**
     * Filled from the "list" extra and shared by the adapter and the click callback, which indexes
     * it by the adapter position of the tapped row.
     */
    public List<ConsumeRecordListBean.Refund_reason> refundList;
    private RelativeLayout layout_jubao;

    /**
     * An empty string means no reason has been picked yet, and the submit handler checks this with
     * TextUtils.isEmpty.
     */
    private String refund_reason_id = "";
    private String refund_reason = "";

    private String qian = "";
    private String photo = "";
    private String orderid = "";
    private String name_vvv = "";

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Reads the extras "list", "price", "img", "orderid" and "name". A missing extra leaves
        // its field null.
        if (getIntent() != null) {
            refundList = (List<ConsumeRecordListBean.Refund_reason>) getIntent().getSerializableExtra("list");
            qian = getIntent().getStringExtra("price");
            photo = getIntent().getStringExtra("img");
            orderid = getIntent().getStringExtra("orderid");
            name_vvv = getIntent().getStringExtra("name");
        }
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        layout_jubao = findViewById(R.id.layout_jubao);
        layout_jubao.setOnClickListener(this);
        img = findViewById(R.id.img);
        name = findViewById(R.id.name);
        price = findViewById(R.id.price);
        rcy_jubao = findViewById(R.id.rcy_jubao);
        refundAdapter = new RefundAdapter(this, refundList);
        rcy_jubao.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        rcy_jubao.setAdapter(refundAdapter);

        // A tap marks that row in the adapter and copies the reason's text and id. Tapping another
        // row overwrites both, so only the last choice is submitted, and only the id is sent to
        // the API.
        refundAdapter.setReportOnClickListener(new RefundAdapter.ReportOnClickListener() {
            @Override
            public void chick(int position) {
                refundAdapter.setChick(position);
                refund_reason = refundList.get(position).text;
                refund_reason_id = refundList.get(position).id;
            }
        });

        name.setText("" + name_vvv);
        // Prefixes the price with the yuan sign, so "12.5" is shown as "¥12.5".
        price.setText("¥" + qian);

        GlideUtil.setImageCircle(this, img, photo);
    }

    @Override
    public void onClick(View view) {
        // Checks run in this order: reason, network, order id. A failed check returns before any
        // request is sent, and an empty order id ends the handler without a toast.
        if (view.getId() == R.id.layout_jubao) {
            //提交
            if (TextUtils.isEmpty(refund_reason_id)) {
                ToastUtils.showToast("请选择退款原因");
                return;
            }
            if (!NetworkUtils.getNetworkStatus(this)) {
                ToastUtils.showToast("当前网络状态不加，请检查网络");
                return;
            }
            //申请退款接口
            if (!TextUtils.isEmpty(orderid)) {
                AppNetApi.applyRefund(orderid + "", refund_reason_id + "", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // Any code other than 200 leaves the screen open with no message.
                        if (bean.getCode() == 200) {
                            ToastUtils.showToast("退款提交申请成功");
                            finish();
                        }
                    }
                });
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_order;
    }

    @Override
    protected void initData() {

    }
}
