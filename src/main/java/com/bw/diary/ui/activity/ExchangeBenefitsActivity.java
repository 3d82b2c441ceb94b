/*
 * Trims the typed code and sends it to activateEchangeCode while a progress dialog is shown. The
 * reply is parsed twice. As SuccessBean it is checked for code 200, and a failing reply supplies
 * the error text. As ActivateEchangeCodeBean it decides between a plan dialog and the list of
 * granted items. Empty input never reaches the network.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ActivateEchangeCodeBean;
import com.bw.diary.ui.dialog.ExchangeBenefitsDialog;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

/**
 * Redeems an exchange code (activateEchangeCode). A code for a plan shows that plan in
 * ExchangeBenefitsDialog, any other lists what it granted in RedemptionSucceededActivity; the
 * records button opens the exchange records.
 */
public class ExchangeBenefitsActivity extends AppActivity {

    private EditText mCodeView;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, ExchangeBenefitsActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exchange_benefits_activity;
    }

    @Override
    protected void initView() {
        mCodeView = findViewById(R.id.et_exchange_code);
        mCodeView.setHint("请输入兑换码");
        setOnClickListener(R.id.rl_back, R.id.tv_exchange, R.id.tv_exchange_record);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_exchange_record) {
            RecordActivity.start(this);
        } else if (id == R.id.tv_exchange) {
            // Trimmed, so input of only spaces counts as empty and surrounding spaces are not
            // sent.
            String code = mCodeView.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast("请输入兑换码");
                return;
            }
            activate(code);
        }
    }

    private void activate(String code) {
        // Both callbacks hide this dialog first, so it closes on success, error reply and network
        // failure alike.
        showDialog("");
        AppNetApi.activateEchangeCode(code, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                toast("兑换失败");
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                SuccessBean result = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (result == null || result.getCode() != 200) {
                    // Falls back to 兑换失败 when the reply cannot be parsed or has no errormsg. For
                    // example, code 500 with an empty errormsg shows 兑换失败.
                    toast(result == null || TextUtils.isEmpty(result.getErrormsg()) ? "兑换失败" : result.getErrormsg());
                    return;
                }
                // Cleared only after a 200 reply, so a rejected code stays in the field for
                // correction.
                mCodeView.setText("");
                ActivateEchangeCodeBean bean = GsonUtils.jsonToBean(response, ActivateEchangeCodeBean.class);
                // A plan in the reply takes precedence. Without one, the reply's data goes to
                // RedemptionSucceededActivity.
                if (bean.getPlan() != null) {
                    new ExchangeBenefitsDialog.Builder(getContext(), bean.getPlan()).show();
                } else {
                    RedemptionSucceededActivity.start(getContext(), bean.getData());
                }
            }
        });
    }
}
