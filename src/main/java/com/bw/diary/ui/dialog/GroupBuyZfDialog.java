/*
 * Builds a payment dialog in which the user picks one of a group-buy's packages, gets a coupon
 * deducted from its price, and passes the resulting amount to a caller-supplied listener. The
 * constructor sets up the views in a fixed order. loadView fills the horizontal package list and
 * preselects the first package with its first coupon, loadData wires the pay button, and
 * loadListener opens a separate coupon picker. Package taps and coupon choices both write the
 * shared fields real_price, sid, couponRecordId and type, and the pay button reads them at click
 * time.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;
import com.bw.diary.ui.adapter.GroupZfQuanAdapter;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.ViewUtils;

import java.math.BigDecimal;

public final class GroupBuyZfDialog {

    /**
     * Holds the dialog's state. groupDataBean and its equities list must be non-null at
     * construction, because loadView dereferences them without a check.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private POSClickListener mPOSClickListener;
        private DialogOnClickListener dialogOnClickListener;
        private int payType=0;
        AppActivity activity;
        /**
         * Amount shown on the pay button and handed to the listener. It is the selected package
         * price minus the applied coupon, "0" when the deduction covers the price, and "" when
         * there are no packages.
         */
        String real_price = "";
        /**
         * Id of the selected package; it stays "" when the package list is empty.
         */
        private String sid = "";
        private String name = "";
        /**
         * Id of the coupon currently applied, or "" when the selected package has no coupons.
         */
        String couponRecordId="";
        /**
         * groupDataBean is assigned before loadView runs, because loadView reads its equities to
         * build the adapter and the initial price. Passing false for isDimAmount turns off the
         * background dim.
         */
        public Builder(Context context,boolean isDimAmount,AppActivity activity,GroupDataBean.DataDTO groupDataBean) {
            super(context);
            mContext=context;
            this.activity=activity;
            this.groupDataBean=groupDataBean;
            setContentView(R.layout.group_buy_zf_dialog);
            if (!isDimAmount) {
                setBackgroundDimAmount(0.0f);
                setBackgroundDimEnabled(false);
            }
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // loadView must run first, since it assigns pay_price and layout_coupon before
            // loadData and loadListener attach click handlers to them.
            loadView();
            loadData();
            loadListener();
        }
        public void setPOSClickListener(POSClickListener listener) {
            this.mPOSClickListener = listener;
        }

        public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
            this.dialogOnClickListener = dialogOnClickListener;
        }

        /**
         * Opens the coupon picker for the package at index type.
         */
        private void loadListener() {
            layout_coupon.setOnClickListener(v -> {
                if (groupDataBean!=null){

                    // Checking equities.size() first keeps get(type) from being reached on an
                    // empty list; a package with no coupons only shows a toast.
                    if (groupDataBean.equities.size()==0||groupDataBean.equities.get(type).coupons==null||groupDataBean.equities.get(type).coupons.size()==0){
                        ToastUtils.showToast("暂无可用优惠券");
                        return;
                    }

                    // The payment panel is animated out while the coupon picker is up. Both the
                    // dismiss listener and the coupon callback bring it back in.
                    ViewUtils.view_out(layout_zf, activity);
                    // Passes the selected package's coupon list and the id of its first coupon to
                    // the picker. The builder is kept in a field so the callback below can dismiss
                    // it.
                    builder = new GroupCouponDialog.Builder(mContext, groupDataBean.equities.get(type).coupons, groupDataBean.equities.get(type).coupons.get(0).id);
                    builder.addOnDismissListener(new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            ViewUtils.view_in(layout_zf, activity);
                            layout_zf.setVisibility(View.VISIBLE);
                        }
                    });
                    builder.setCouponListener(new GroupCouponDialog.Builder.CouponListener() {
                        @Override
                        public void coupon(GroupDataBean.Coupons couponBean) {
                            // The amount is recomputed from the package's own price rather than
                            // from real_price. So choosing another coupon replaces the earlier
                            // deduction instead of stacking on it.
                            couponRecordId=couponBean.id;
                            tv_jianmian_price.setText("-¥"+couponBean.deductable+"");
                            // The amount is the selected package price minus the coupon's deduction, e.g.
                            // "99" - "10" gives 89. Both strings must parse as BigDecimal, or this
                            // throws NumberFormatException.
                            BigDecimal decimal = new BigDecimal(groupDataBean.equities.get(type).price.replaceAll("\\.0*$", "")).subtract(new BigDecimal(couponBean.deductable));

                            // A deduction equal to or above the price clamps the amount to "0".
                            // For example, a price of 50 with a deduction of 60 gives -10, which
                            // is shown as "¥0".
                            if (decimal.doubleValue() <= 0 || decimal.doubleValue() <= 0){
                                real_price = "0";
                            }else {
                                real_price=String.valueOf(decimal);
                                if (real_price.equals("0")||real_price.equals("0.0"))real_price="0";
                            }
                            pay_price.setText("立即支付 ¥" + real_price);
                            builder.dismiss();
                            layout_zf.setVisibility(View.VISIBLE);
                            ViewUtils.view_in(layout_zf,activity);
                        }
                    });
                    builder.show();
                }
            });
        }

        /**
         * When no DialogOnClickListener is set, the pay button does nothing. Otherwise it reports
         * the values current at click time and closes the dialog.
         */
        private void loadData() {
            pay_price.setOnClickListener(v -> {
                if (dialogOnClickListener != null) {
                    // The arguments are the final amount, the package id and the applied coupon id
                    // ("" if none), in the order of msg(amount, sid, id).
                    dialogOnClickListener.msg(real_price, sid, couponRecordId);
                    dismiss();
                }
            });
        }
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        TextView pay_price;
        private ImageView img_close;
        LinearLayout layout_zf;
        private RelativeLayout layout_coupon;
        private TextView tv_shuoming;
        TextView tv_jianmian_price;
        private RecyclerView rcy;
        private GroupZfQuanAdapter groupZfQuanAdapter;
        /**
         * Looks up the views, fills the package list, and sets the initial selection to the first
         * package, the same way a tap on that item would.
         */
        private void loadView() {
            layout_zf=findViewById(R.id.layout_zf);
            tv_jianmian_price=findViewById(R.id.tv_jianmian_price);
            tv_shuoming=findViewById(R.id.tv_shuoming);

            img_close=findViewById(R.id.img_close);
            img_close.setOnClickListener(v -> dismiss());

            layout_coupon=findViewById(R.id.layout_coupon);

            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            mTvAgree = findViewById(R.id.tv_agree);
            pay_price=findViewById(R.id.pay_price);

            rcy=findViewById(R.id.rcy);
            // Packages scroll horizontally, one item per entry of equities.
            rcy.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(activity));
            groupZfQuanAdapter=new GroupZfQuanAdapter(activity,groupDataBean.equities,activity);
            rcy.setAdapter(groupZfQuanAdapter);
            groupZfQuanAdapter.setWriteOnClickListener(new GroupZfQuanAdapter.WriteOnClickListener() {
                @Override
                public void write(GroupDataBean.Equities msg, int pos) {
                    name=msg.name;
                    sid=msg.id;
                    // The decimal part is dropped only when it is all zeros. "99.00" becomes "99",
                    // while "99.50" stays as it is, because the pattern needs nothing but zeros
                    // after the point up to the end.
                    real_price = msg.price.replaceAll("\\.0*$", "");
                    pay_price.setText("立即支付 ¥"+real_price);
                    groupZfQuanAdapter.setCheck(pos);
                    tv_shuoming.setText(""+msg.explain);
                    // type records the tapped index, so the coupon picker opens with this
                    // package's coupons.
                    type=pos;
                    if (groupDataBean.equities.size()>0){

                        if (groupDataBean.equities.get(pos).coupons==null||groupDataBean.equities.get(pos).coupons.size()==0){
                            tv_jianmian_price.setText("暂无可用");
                            tv_jianmian_price.setTextColor(Color.parseColor("#666666"));
                            couponRecordId="";
                        }else {
                            tv_jianmian_price.setText("-¥"+groupDataBean.equities.get(pos).coupons.get(0).deductable+"");
                            couponRecordId=groupDataBean.equities.get(pos).coupons.get(0).id;
                            tv_jianmian_price.setTextColor(Color.parseColor("#F598A3"));

                            // This uses the same clamp as the coupon callback. For example, a
                            // price of 99 with a first coupon worth 10 gives "89".
                            BigDecimal decimal = new BigDecimal(real_price).subtract(new BigDecimal(groupDataBean.equities.get(pos).coupons.get(0).deductable));

                            if (decimal.doubleValue() <= 0 || decimal.doubleValue() <= 0){
                                real_price = "0";
                            }else {
                                real_price=String.valueOf(decimal);
                                if (real_price.equals("0")||real_price.equals("0.0"))real_price="0";
                            }
                            pay_price.setText("立即支付 ¥"+real_price);
                        }
                    }else {
                        couponRecordId="";
                        tv_jianmian_price.setText("暂无可用");
                        tv_jianmian_price.setTextColor(Color.parseColor("#666666"));
                    }
                }
            });
            // With no packages, the button shows an empty amount and sid keeps its initial "".
            if (groupDataBean.equities.size()>0){
                real_price=groupDataBean.equities.get(0).price.replaceAll("\\.0*$", "");
                pay_price.setText("立即支付 ¥"+real_price);
                sid=groupDataBean.equities.get(0).id;
                name=groupDataBean.equities.get(0).name;
            }else {
                real_price = "";
                pay_price.setText("立即支付 ¥"+real_price);
            }
            if (groupDataBean.equities.size()>0){
                tv_shuoming.setText(""+groupDataBean.equities.get(0).explain);
                tv_shuoming.setVisibility(View.VISIBLE);
            }else {
                tv_shuoming.setText("");
                tv_shuoming.setVisibility(View.GONE);
            }
            if (groupDataBean.equities.size()>0){
                if (groupDataBean.equities.get(0).coupons==null||groupDataBean.equities.get(0).coupons.size()==0){
                    tv_jianmian_price.setText("暂无可用");
                    tv_jianmian_price.setTextColor(Color.parseColor("#666666"));
                    couponRecordId="";
                }else {
                    tv_jianmian_price.setText("-¥"+groupDataBean.equities.get(0).coupons.get(0).deductable+"");
                    couponRecordId=groupDataBean.equities.get(0).coupons.get(0).id;
                    tv_jianmian_price.setTextColor(Color.parseColor("#F598A3"));

                    // real_price here already holds the first package's stripped price, so the
                    // first coupon is deducted from it just as on a tap.
                    BigDecimal decimal = new BigDecimal(real_price).subtract(new BigDecimal(groupDataBean.equities.get(0).coupons.get(0).deductable));
                    if (decimal.doubleValue() <= 0 || decimal.doubleValue() <= 0){
                        real_price = "0";
                    }else {
                        real_price=String.valueOf(decimal);
                        if (real_price.equals("0")||real_price.equals("0.0"))real_price="0";
                    }
                }
                pay_price.setText("立即支付 ¥"+real_price);
            }else {
                tv_jianmian_price.setText("暂无可用");
                tv_jianmian_price.setTextColor(Color.parseColor("#666666"));
            }
            // Index 0 matches the package preselected above.
            type=0;

            // setAgreeTv appends to mTvAgree, so it runs only once, here; a second call would
            // repeat the text.
            setAgreeTv();
        }
        public void getSubComments(){

        }
        @Override
        public BaseDialog create() {
            return super.create();
        }
        private Context mContext;
        String agreeTip2;
        String agreeTip3;
        /**
         * 拼接可点击的协议链接.
         */
        private void setAgreeTv() {
            // Returns without changes if the layout has no agreement view.
            if (mTvAgree == null) {
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读示例平台的");

            SpannableString spannableString2;
            spannableString2 = new SpannableString(agreeTip2);
            // Each link is a ClickableSpan over the whole bracketed title that opens its page in
            // BrowserActivity. updateDrawState gives it the normal text colour and no underline.
            spannableString2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(),"https://www.app.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString2);
            mTvAgree.append("和");


            SpannableString spannableString3;
            spannableString3 = new SpannableString(agreeTip3);
            spannableString3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(),"https://www.app.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString3);

            // Without LinkMovementMethod, the TextView would not pass taps to the clickable spans.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Index into groupDataBean.equities, set by loadView and by package taps, and read when
         * the coupon row is clicked.
         */
        private int type=0;//选中的是哪个套餐
        /**
         * Coupon picker created on each click of the coupon row, kept so that its coupon callback
         * can dismiss it.
         */
        GroupCouponDialog.Builder builder;
        GroupDataBean.DataDTO groupDataBean;
        public interface POSClickListener {
            void Pos(boolean is, String id);
        }

        /**
         * Receives the payment details when the pay button is clicked.
         */
        public interface DialogOnClickListener {
            void msg(String amount, String sid, String id);
        }
    }
}
