/*
 * Builds a cancellable dialog that lists the user's coupons for one group and sign-up phase, and
 * reports the coupon the user picks. The constructor inflates the layout, wires the list adapter
 * and the no-use button, then starts the network request. The reply is parsed and flattened into
 * userCouponLists, with usable coupons ahead of unusable ones, and that list is handed to the
 * adapter. userCouponLists is shared by the response callback, which fills it, and the row-click
 * handler, which reads it by adapter position. Picking a row or the no-use button calls the
 * caller's listener, if one is set, and dismisses the dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GroupCouponsBean;
import com.bw.diary.net.okhttputil.bean.UserCouponList;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.SelectCouponAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 优惠券
 */
public final class SelectCouponDialog {

    /**
     * Holds the request parameters, the parsed reply and the rows on show; the dialog itself comes
     * from the base builder's create().
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private POSClickListener mPOSClickListener;
        private SelectCouponAdapter mSelectCouponAdapter;
        private RecyclerView recyclerView;
        private Context mContext;
        private GroupCouponsBean mGroupCouponsBean;
        private String groupId;
        private String signUpPhaseNum;
        /**
         * Flattened rows in display order: type 1 (usable) entries first, then type 2 (unusable).
         * Adapter positions index straight into this list, so it must stay in the same order as
         * the adapter's rows.
         */
        List<UserCouponList> userCouponLists = new ArrayList<>();

        /**
         * Receives the chosen coupon's id and its deductable amount as strings; for the no-use
         * button the id is empty and the second value is "无".
         */
        public interface POSClickListener {
            void Pos(String position, String priceId);
        }

        /**
         * Optional; when no listener is set, choosing a row or no-use still dismisses the dialog
         * but reports nothing.
         */
        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        /**
         * groupId and signUpPhaseNum are stored before loadData, so the request sent from the
         * constructor uses them. loadView runs before loadData, so the adapter exists before any
         * reply arrives.
         */
        public Builder(Context context, String groupId, String signUpPhaseNum) {
            super(context);
            mContext = context;
            this.groupId = groupId;
            this.signUpPhaseNum = signUpPhaseNum;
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

            mSelectCouponAdapter.setPOSClickListener(new SelectCouponAdapter.POSClickListener() {
                @Override
                public void Pos(int position) {
                    if (mPOSClickListener != null) {
                        // For example, a row whose coupon id is 12 and deductable is 20 reports
                        // ("12", "20"). That id is the outer entry's id, copied into the coupon
                        // bean in getMyGroupCoupons, not an id read from the nested coupon.
                        mPOSClickListener.Pos(userCouponLists.get(position).getCoupon().getId()+"",userCouponLists.get(position).getCoupon().getDeductable()+"");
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

        /**
         * Delegates unchanged to the base builder.
         */
        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Fetches the coupons for groupId and signUpPhaseNum; because it is public, calling it
         * again reloads the list. On failure nothing is changed.
         */
        public void getMyGroupCoupons() {
            AppNetApi.getMyGroupCoupons(groupId,signUpPhaseNum,new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    mGroupCouponsBean = GsonUtils.jsonToBean(response, GroupCouponsBean.class);
                    // A reply that cannot be parsed leaves both the list and the adapter as they
                    // were.
                    if (mGroupCouponsBean == null) {
                        return;
                    }
                    // Cleared before the rows are rebuilt, so a repeated call does not append
                    // duplicates.
                    userCouponLists.clear();
                    if (mGroupCouponsBean.getCode() == 200){
                        // A null or empty usable list adds no rows.
                        if (mGroupCouponsBean.getData().getUsable() != null && mGroupCouponsBean.getData().getUsable().size() > 0){
                            for (int i = 0; i < mGroupCouponsBean.getData().getUsable().size(); i++) {
                                UserCouponList userCouponList = new UserCouponList();
                                // Each usable entry becomes a type 1 row. setShow marks only the
                                // first row of each group, so 3 usable and 2 unusable coupons give
                                // the flags true, false, false, then true, false.
                                userCouponList.setType(1);
                                userCouponList.setShow(i ==0);
                                userCouponList.setId(mGroupCouponsBean.getData().getUsable().get(i).getId());
                                userCouponList.setBegin_date(mGroupCouponsBean.getData().getUsable().get(i).getBegin_date());
                                userCouponList.setEnd_date(mGroupCouponsBean.getData().getUsable().get(i).getEnd_date());

                                UserCouponList.CouponBean couponBean = new UserCouponList.CouponBean();
                                // Both the row id and the nested coupon id take the outer entry's
                                // id, while name, brief, amounts and end date come from the nested
                                // coupon.
                                couponBean.setId(mGroupCouponsBean.getData().getUsable().get(i).getId());
                                couponBean.setName(mGroupCouponsBean.getData().getUsable().get(i).getCoupon().getName());
                                couponBean.setBrief(mGroupCouponsBean.getData().getUsable().get(i).getCoupon().getBrief());
                                couponBean.setDeductable(mGroupCouponsBean.getData().getUsable().get(i).getCoupon().getDeductable());
                                couponBean.setMinimum_consume(mGroupCouponsBean.getData().getUsable().get(i).getCoupon().getMinimum_consume());
                                couponBean.setEnd_date(mGroupCouponsBean.getData().getUsable().get(i).getCoupon().getEnd_date());
                                userCouponList.setCoupon(couponBean);

                                userCouponLists.add(userCouponList);
                            }
                        }
                        // Unusable entries are appended after all the usable ones as type 2 rows,
                        // built field for field the same way.
                        if (mGroupCouponsBean.getData().getUnusable() != null && mGroupCouponsBean.getData().getUnusable().size() > 0){
                            for (int i = 0; i < mGroupCouponsBean.getData().getUnusable().size(); i++) {
                                UserCouponList userCouponList = new UserCouponList();
                                userCouponList.setType(2);
                                userCouponList.setShow(i ==0);
                                userCouponList.setId(mGroupCouponsBean.getData().getUnusable().get(i).getId());
                                userCouponList.setBegin_date(mGroupCouponsBean.getData().getUnusable().get(i).getBegin_date());
                                userCouponList.setEnd_date(mGroupCouponsBean.getData().getUnusable().get(i).getEnd_date());

                                UserCouponList.CouponBean couponBean = new UserCouponList.CouponBean();
                                couponBean.setId(mGroupCouponsBean.getData().getUnusable().get(i).getId());
                                couponBean.setName(mGroupCouponsBean.getData().getUnusable().get(i).getCoupon().getName());
                                couponBean.setBrief(mGroupCouponsBean.getData().getUnusable().get(i).getCoupon().getBrief());
                                couponBean.setDeductable(mGroupCouponsBean.getData().getUnusable().get(i).getCoupon().getDeductable());
                                couponBean.setMinimum_consume(mGroupCouponsBean.getData().getUnusable().get(i).getCoupon().getMinimum_consume());
                                couponBean.setEnd_date(mGroupCouponsBean.getData().getUnusable().get(i).getCoupon().getEnd_date());
                                userCouponList.setCoupon(couponBean);

                                userCouponLists.add(userCouponList);
                            }
                        }
                        // Passes the literal "0" as the second argument, where the course dialog
                        // passes its price.
                        mSelectCouponAdapter.setNewData(userCouponLists,"0");
                    }
                    // Code 304 opens the one-click login screen instead of showing data.
                    if (mGroupCouponsBean.getCode() == 304){
                        LoginOneClckActivity.start(getActivity());
                    }
                }
            });
        }

        private void loadListener() {

        }
    }
}
