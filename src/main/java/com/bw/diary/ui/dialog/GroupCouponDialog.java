/*
 * Builds a dialog that lists the coupons of one package and reports the tapped coupon through
 * CouponListener. The constructor stores the list and the preselected id, and loadView must find
 * the views before loadData fills them. A null or empty list shows a placeholder image instead of
 * the list. Choosing a coupon does not close this dialog; GroupBuyZfDialog's listener dismisses
 * it.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;
import com.bw.diary.ui.adapter.CouponChoiceGroupAdapter;

import java.util.List;

/**
 * 优惠券选择dialog
 */
public final class GroupCouponDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {


        private boolean isDimAmount;

        private PayOnClickListener payOnClickListener;

        public CouponListener couponListener;

        public void setCouponListener(CouponListener couponListener) {
            this.couponListener = couponListener;
        }

        public void setPayOnClickListener(PayOnClickListener payOnClickListener) {
            this.payOnClickListener = payOnClickListener;
        }

        /**
         * The background is never dimmed here, and isDimAmount is always false. coupons and
         * couponId are stored before loadData, which reads them.
         */
        public Builder(Context context, List<GroupDataBean.Coupons> coupons, String couponId) {
            super(context);
            this.mContext =context;
            this.isDimAmount = false;
            this.coupons=coupons;
            this.couponId=couponId;

            setBackgroundDimAmount(0.0f);
            setBackgroundDimEnabled(false);
            setContentView(R.layout.fragment_coupon_group_choice);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);

            loadView();

            loadData();

            loadListener();
        }

        private RecyclerView rcy_coupon_choice;
        private CouponChoiceGroupAdapter couponChoiceGroupAdapter;

        private void loadData() {
            // A null or empty list hides the RecyclerView and shows img_no_data, and no adapter or
            // click handler is attached.
            if (coupons==null||coupons.size()==0){
                img_no_data.setVisibility(View.VISIBLE);
                rcy_coupon_choice.setVisibility(View.GONE);
            }else {
                img_no_data.setVisibility(View.GONE);
                rcy_coupon_choice.setVisibility(View.VISIBLE);
                // The adapter receives the activity, the coupon list and the preselected couponId.
                couponChoiceGroupAdapter=new CouponChoiceGroupAdapter(getActivity(),3,coupons,couponId);
                rcy_coupon_choice.setAdapter(couponChoiceGroupAdapter);
                couponChoiceGroupAdapter.setChickOnClickListener(new CouponChoiceGroupAdapter.ChickOnClickListener() {
                    @Override
                    public void chick(GroupDataBean.Coupons dataDTO) {
                        // A tap with no listener set is ignored.
                        if (couponListener!=null){
                            couponListener.coupon(dataDTO);
                        }
                    }
                });
            }
        }

        private void loadView() {
            rcy_coupon_choice=findViewById(R.id.rcy_coupon_choice);
            // Coupons are listed top to bottom.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_coupon_choice.setLayoutManager(linearLayoutManager);


            img_no_data=findViewById(R.id.img_no_data);
        }
        public void getSubComments(){



        }
        @Override
        public BaseDialog create() {
            return super.create();
        }
        private void loadListener() {

        }

        private Context mContext;

        private ImageView img_no_data;
        public List<GroupDataBean.Coupons> coupons;
        public String couponId;

        public String service_id;

        public interface PayOnClickListener {
            void pay_id(boolean isAgree, String id);
        }
        /**
         * Receives the whole coupon object; GroupBuyZfDialog reads its id and deductable.
         */
        public interface CouponListener {
            void coupon(GroupDataBean.Coupons id);
        }
    }
}
