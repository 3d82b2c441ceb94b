/*
 * A non-cancelable dialog that takes payment for an existing order id. Its button shows the
 * amount, and the checked radio button decides between the Alipay and WeChat order requests. On
 * the WeChat path, the server response is parsed and passed to WXPay. On success the dialog
 * dismisses itself and then hands itself to OnPayDialogListener, which setListener attaches and
 * which may be absent.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

/**
 * 自定义弹窗
 */
public final class PayDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final RadioGroup rg;
        private final AppCompatButton btnSubmit;
        private final Activity mContext;
        private OnPayDialogListener mListener;

        /**
         * money is put into the button text unchanged; "9.9" gives "立即支付9.9元".
         * setCancelable(false) means back and outside taps do not close the dialog.
         */
        public Builder(Activity context, String orderId, String money) {
            super(context);
            mContext = context;

            setContentView(R.layout.pay_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);

            rg = findViewById(R.id.rg);
            btnSubmit = findViewById(R.id.btn_submit);

            btnSubmit.setText("立即支付" + money + "元");


            btnSubmit.setOnClickListener(v -> {
                // When no radio button is checked, the id is -1. That matches neither branch, so
                // the tap does nothing.
                int id = rg.getCheckedRadioButtonId();
                if (id == R.id.rb_alipay) {
                    alipay(orderId);
                } else if (id == R.id.rb_wchat) {
                    wchatPay(orderId);
                }

            });

        }

        private void wchatPay(String orderId) {
            AppNetApi.getWxPayOrderno(orderId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    // The raw response is parsed into WXPay.DataBean and passed to the WeChat
                    // payment wrapper with the host activity.
                    WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                    WXPay.getInstance().wxPay(mContext, bean, new WXPay.Callback() {
                        @Override
                        public void onSuccess() {
                            // The dialog is dismissed before the listener runs, and the listener
                            // receives the dialog from getDialog().
                            dismiss();
                            if (mListener != null) {
                                mListener.onPayCallBack(getDialog());
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            });

        }

        private void alipay(String orderId) {
            AppNetApi.getAlipayOrderno(orderId,new CallBackUtil.CallBackString(){
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    String payUrl = GsonUtils.jsonString(response,"payUrl");
                }
            });
        }

        /**
         * Returns this so it can be chained with the other builder calls.
         */
        public Builder setListener(OnPayDialogListener listener) {
            this.mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

    }

    /**
     * Called only after a successful WeChat payment, with the dialog that took it.
     */
    public interface OnPayDialogListener {
        void onPayCallBack(BaseDialog dialog);
    }

}
