/*
 * Builds a cancelable dialog that lists the coupons the server returns for a group id and reports
 * the user's pick to a listener supplied by the caller. The constructor inflates the layout and
 * binds the list and empty-state views, then fires the request right away. The response rebuilds
 * userCouponLists and hands it to the adapter. A row tap or the no-use button calls the listener
 * with a coupon id and a deductible amount, both as strings, and then closes the dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.SXCouponsBean;
import com.bw.diary.net.okhttputil.bean.UserCouponList;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.SelectCouponAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public final class SelectSxCouponDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private Context mContext;
        private POSClickListener mPOSClickListener;
        private RecyclerView recyclerView;
        private SelectCouponAdapter mSelectCouponAdapter;
        private SXCouponsBean mGroupCouponsBean;
        /**
         * Coupon rows in display order. Adapter row positions are used as indexes into this list,
         * so it must match what was last passed to setNewData.
         */
        List<UserCouponList> userCouponLists = new ArrayList<>();
        private LinearLayout no_data;
        /**
         * Sent unchanged as the only parameter of getPlanCheapestCoupon.
         */
        private String groupId;

        public Builder(Context context, String groupId) {
            super(context);
            mContext = context;
            this.groupId = groupId;
            // The layout must be set before loadView, because its findViewById calls look up views
            // in this layout.
            setContentView(R.layout.select_coupon_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            // loadView must run before loadData, because the request callbacks write to no_data
            // and mSelectCouponAdapter, which loadView assigns.
            loadView();
            loadData();
            loadListener();
        }

        public interface POSClickListener {
            /**
             * id is the coupon id and tag its deductible amount, both turned into strings by
             * concatenation. The no-use button sends an empty id and the tag "无".
             */
            void Pos(String id, String tag);
        }

        public void setPOSClickListener(POSClickListener listener) {
            mPOSClickListener = listener;
        }


        private void loadListener() {

        }

        private void loadData() {
            getMyGroupCoupons();
        }
        
        
        
        

        private void loadView() {

            recyclerView = findViewById(R.id.recyclerView);
            mSelectCouponAdapter = new SelectCouponAdapter(getContext());
            recyclerView.setAdapter(mSelectCouponAdapter);
            no_data = findViewById(R.id.no_data);
            mSelectCouponAdapter.setPOSClickListener(new SelectCouponAdapter.POSClickListener() {

                @Override
                public void Pos(int postion) {
                    if (mPOSClickListener != null) {
                        // Looks up the tapped row in userCouponLists by adapter position and reads
                        // the nested coupon, so a coupon with id 12 reaches the listener as "12"
                        // along with its deductable value as a string.
                        mPOSClickListener.Pos(userCouponLists.get(postion).getCoupon().getId()+"",userCouponLists.get(postion).getCoupon().getDeductable()+"");
                    }
                    // Dismisses whether or not a listener was set.
                    dismiss();
                }
            });
            findViewById(R.id.no_use).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos("","无");
                    }
                    dismiss();
                }
            });

        }


        @Override
        public BaseDialog create() {
            return super.create();
        }

        public void getMyGroupCoupons() {


            // The list stays empty until onResponse fills it.
            AppNetApi.getPlanCheapestCoupon( groupId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // A failed request only reveals the empty-state view and leaves the current
                    // rows as they were.
                    no_data.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    mGroupCouponsBean = GsonUtils.jsonToBean(response, SXCouponsBean.class);

                    // Cleared on every reply, before the code is checked, so rows from an earlier
                    // response never stay.
                    userCouponLists.clear();

                    if (mGroupCouponsBean.getCode() == 200) {
                        no_data.setVisibility(View.GONE);

                        // A null or empty data array skips the loop but still reaches setNewData
                        // with an empty list, and no_data stays hidden.
                        if (mGroupCouponsBean.getData()!=null&&mGroupCouponsBean.getData().size() > 0) {
                            for (int i = 0; i < mGroupCouponsBean.getData().size(); i++) {
                                UserCouponList userCouponList = new UserCouponList();
                                userCouponList.setType(1);
                                // Only the first coupon is marked shown, and every row gets type
                                // 1.
                                userCouponList.setShow(i==0);
                                // The outer coupon object supplies the id and dates, while name,
                                // brief, deductable and minimum_consume come from the coupon
                                // nested one level deeper.
                                userCouponList.setId(mGroupCouponsBean.getData().get(i).getCoupon().getId());
                                userCouponList.setBegin_date(mGroupCouponsBean.getData().get(i).getCoupon().getBegin_date());
                                userCouponList.setEnd_date(mGroupCouponsBean.getData().get(i).getCoupon().getEnd_date());
                                UserCouponList.CouponBean couponBean = new UserCouponList.CouponBean();
                                couponBean.setId(mGroupCouponsBean.getData().get(i).getCoupon().getId());
                                couponBean.setName(mGroupCouponsBean.getData().get(i).getCoupon().getCoupon().getName());
                                couponBean.setBrief(mGroupCouponsBean.getData().get(i).getCoupon().getCoupon().getBrief());
                                couponBean.setDeductable(mGroupCouponsBean.getData().get(i).getCoupon().getCoupon().getDeductable());
                                couponBean.setMinimum_consume(mGroupCouponsBean.getData().get(i).getCoupon().getCoupon().getMinimum_consume());
                                couponBean.setEnd_date(mGroupCouponsBean.getData().get(i).getCoupon().getEnd_date());
                                userCouponList.setCoupon(couponBean);
                                userCouponLists.add(userCouponList);
                            }

                        }
                        // No price is known in this dialog, so an empty string goes with the list.
                        mSelectCouponAdapter.setNewData(userCouponLists, "");
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    // Checked apart from the 200 branch, so a 304 reply both shows the empty-state
                    // view and starts the one-click login activity.
                    if (mGroupCouponsBean.getCode() == 304) {
                        LoginOneClckActivity.start(getActivity());
                    }
                }
            });

        }
    }
}
