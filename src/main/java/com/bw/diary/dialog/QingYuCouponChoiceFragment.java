package com.bw.diary.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.bw.diary.net.okhttputil.bean.ConsultantBuyOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券 for a consultation service: one row per coupon with its amount, the chosen one marked.
 * A coupon fits the service when use_services names it (a fixed deduction, banJia "") or, if
 * use_services is empty, when use_services_list has it (banJia = the discount given there).
 * Tapping a fitting coupon hands it and banJia to the listener.
 */
public class QingYuCouponChoiceFragment extends ActionSheetFragment {

    private CouponListener couponListener;

    public static QingYuCouponChoiceFragment newInstance(List<ConsultantBuyOrderBean.Coupons> coupons,
                                                         String couponsId, String serviceId) {
        QingYuCouponChoiceFragment fragment = new QingYuCouponChoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("coupons", coupons == null ? new ArrayList<>() : new ArrayList<>(coupons));
        args.putString("couponsId", couponsId);
        args.putString("serviceId", serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCouponListener(CouponListener couponListener) {
        this.couponListener = couponListener;
    }

    @SuppressWarnings("unchecked")
    private List<ConsultantBuyOrderBean.Coupons> coupons() {
        return (List<ConsultantBuyOrderBean.Coupons>) requireArguments().getSerializable("coupons");
    }

    /** null when the coupon does not fit the service, else its banJia. */
    private String banJia(ConsultantBuyOrderBean.Coupons coupon) {
        String serviceId = requireArguments().getString("serviceId");
        if (coupon.use_services != null && coupon.use_services.size() > 0) {
            return coupon.use_services.contains(serviceId) ? "" : null;
        }
        if (coupon.use_services_list != null && coupon.use_services_list.containsKey(serviceId)) {
            return coupon.use_services_list.get(serviceId);
        }
        return null;
    }

    @Override
    protected String[] getItems() {
        List<ConsultantBuyOrderBean.Coupons> coupons = coupons();
        String couponsId = requireArguments().getString("couponsId");
        String[] items = new String[coupons.size()];
        for (int i = 0; i < items.length; i++) {
            ConsultantBuyOrderBean.Coupons coupon = coupons.get(i);
            String banJia = banJia(coupon);
            String amount = TextUtils.isEmpty(banJia) ? coupon.deductable : banJia;
            items[i] = (TextUtils.equals(coupon.id, couponsId) ? "✓ " : "") + coupon.name + "  -¥" + amount
                    + (banJia == null ? "（不可用）" : "");
        }
        return items;
    }

    @Override
    protected void onItemClick(int position) {
        ConsultantBuyOrderBean.Coupons coupon = coupons().get(position);
        String banJia = banJia(coupon);
        if (banJia != null && couponListener != null) {
            couponListener.coupon(coupon, banJia);
        }
    }

    public interface CouponListener {
        void coupon(ConsultantBuyOrderBean.Coupons couponBean, String banJia);
    }
}
