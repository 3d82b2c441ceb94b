/*
 * Builds a dialog listing the usable coupons for a course identified by sid, and reports the
 * coupon picked along with whether it deducts a fixed amount or a percentage. The constructor
 * inflates the same layout as the group coupon dialog, finds the list and the no_data view, then
 * requests the coupons. The reply is turned into userCouponLists rows and given to the adapter
 * together with price. The row-click handler reads userCouponLists by adapter position, so it
 * depends on the list that the callback built. A failed request or a non-200 code shows the
 * no_data view.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.chat.bean.ServiceCouponsBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserCouponList;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.SelectCouponAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 课程优惠券
 */
public final class SelectCourseCouponDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private POSClickListener mPOSClickListener;
        private SelectCouponAdapter mSelectCouponAdapter;
        private RecyclerView recyclerView;
        private Context mContext;
        private ServiceCouponsBean mServiceCouponsBean;
        /**
         * Passed to the adapter along with the rows; nothing else in this builder reads it.
         */
        private String price;
        /**
         * The "0" default is always replaced by the constructor argument.
         */
        private String sid = "0";
        List<UserCouponList> userCouponLists = new ArrayList<>();
        private LinearLayout no_data;

        /**
         * Receives the id, then either the deductable amount or off_percent depending on
         * couponType, then couponType itself; the no-use button sends "", "无" and 1.
         */
        public interface POSClickListener {
            void Pos(String position, String priceId,int couponType);
        }

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        public Builder(Context context, String sid, String price) {
            super(context);
            mContext = context;
            this.sid = sid;
            this.price = price;
            setContentView(R.layout.select_coupon_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadData() {
            getMyGroupCoupons();
        }

        private void loadView() {
            recyclerView = findViewById(R.id.recyclerView);
            mSelectCouponAdapter = new SelectCouponAdapter(getContext());
            recyclerView.setAdapter(mSelectCouponAdapter);
            // Looked up here so the network callbacks can toggle its visibility.
            no_data = findViewById(R.id.no_data);

            mSelectCouponAdapter.setPOSClickListener(new SelectCouponAdapter.POSClickListener() {
                @Override
                public void Pos(int position) {
                    if (mPOSClickListener != null) {
                        // For example, coupon_type 1 with deductable 30 reports (id, "30", 1); any
                        // other type reports off_percent as stored, together with that type. The
                        // id is the outer entry's id, set in getMyGroupCoupons.
                        mPOSClickListener.Pos(userCouponLists.get(position).getCoupon().getId()
                                +"",userCouponLists.get(position).getCoupon().getCoupon_type()==1
                                ?userCouponLists.get(position).getCoupon().getDeductable()+"":userCouponLists.get(position).getCoupon().getOff_percent(),userCouponLists.get(position).getCoupon().getCoupon_type());
                    }
                    dismiss();
                }
            });

            findViewById(R.id.no_use).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos("","无",1);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Despite its name, it calls getCourseCoupons with sid only. Only usable coupons are read,
         * so there is no unusable section here.
         */
        public void getMyGroupCoupons() {
            AppNetApi.getCourseCoupons(sid,new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Timber.e(e, "getCourseCoupons failed");
                    // Shows no_data on request failure and leaves the list as it was.
                    no_data.setVisibility(View.VISIBLE);

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    mServiceCouponsBean = GsonUtils.jsonToBean(response, ServiceCouponsBean.class);
                    // Cleared before the code check, so a repeated call rebuilds the list rather
                    // than appending to it.
                    userCouponLists.clear();
                    if (mServiceCouponsBean.getCode() == 200){
                        no_data.setVisibility(View.GONE);
                        // A null data object adds no rows, but the adapter is still refreshed with
                        // the empty list and no_data stays hidden.
                        if (mServiceCouponsBean.getData() != null && mServiceCouponsBean.getData().getUsable().size() > 0){
                            for (int i = 0; i < mServiceCouponsBean.getData().getUsable().size(); i++) {
                                UserCouponList userCouponList = new UserCouponList();
                                userCouponList.setType(1);
                                userCouponList.setShow(i ==0);
                                // Unlike the group dialog, the row id and dates come from the
                                // nested coupon, while the coupon bean's id comes from the outer
                                // entry; the click handler reports the latter.
                                userCouponList.setId(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getId());
                                userCouponList.setBegin_date(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getBegin_date());
                                userCouponList.setEnd_date(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getEnd_date());

                                UserCouponList.CouponBean couponBean = new UserCouponList.CouponBean();
                                couponBean.setId(mServiceCouponsBean.getData().getUsable().get(i).getId());
                                couponBean.setName(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getName());
                                couponBean.setBrief(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getBrief());
                                couponBean.setDeductable(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getDeductable());
                                couponBean.setMinimum_consume(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getMinimum_consume());
                                couponBean.setEnd_date(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getEnd_date());
                                // coupon_type, scope_of_use and off_percent are copied too,
                                // because the click handler picks between deductable and
                                // off_percent by coupon_type.
                                couponBean.setCoupon_type(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getCoupon_type());
                                couponBean.setScope_of_use(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getScope_of_use());
                                couponBean.setOff_percent(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getOff_percent());
                                userCouponList.setCoupon(couponBean);

                                userCouponLists.add(userCouponList);
                            }
                        }
                        mSelectCouponAdapter.setNewData(userCouponLists,price);
                    } else {
                        // Any other code, including 304, shows no_data.
                        no_data.setVisibility(View.VISIBLE);
                    }
                    // Checked after the 200 branch, so a 304 reply both shows no_data and opens
                    // the login screen.
                    if (mServiceCouponsBean.getCode() == 304){
                        LoginOneClckActivity.start(getActivity());
                    }
                }
            });
        }

        private void loadListener() {

        }
    }
}
