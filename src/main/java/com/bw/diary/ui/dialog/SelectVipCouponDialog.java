/*
 * Builds a cancelable dialog that fetches the usable coupons for a service id and shows them
 * against a given price. It reports the user's choice to a listener supplied by the caller. The
 * constructor inflates the layout and binds the views, then starts the request. The response
 * converts each usable entry into a UserCouponList and passes the list and the price to the
 * adapter. A selection sends the coupon id, then either a deductible amount or an off percentage
 * depending on the coupon type, then that type, and closes the dialog.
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

public final class SelectVipCouponDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private Context mContext;
        private POSClickListener mPOSClickListener;
        private RecyclerView recyclerView;
        private SelectCouponAdapter mSelectCouponAdapter;
        private ServiceCouponsBean mServiceCouponsBean;
        /**
         * Rows in display order. Adapter positions index straight into this list, so it must
         * mirror what setNewData last received.
         */
        List<UserCouponList> userCouponLists = new ArrayList<>();
        private LinearLayout no_data;
        /**
         * The only constructor overwrites this default, so the request always uses the caller's
         * value.
         */
        private String sid = "0";
        /**
         * Not parsed here, only forwarded to the adapter with each rebuilt list.
         */
        private String price;

        public Builder(Context context, String sid,String price) {
            super(context);
            mContext = context;
            this.sid = sid;
            this.price = price;
            setContentView(R.layout.select_coupon_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            loadView();
            // Runs after loadView because the response callbacks use no_data and the adapter that
            // loadView creates.
            loadData();
            loadListener();
        }

        public interface POSClickListener {
            /**
             * price carries the deductible amount when couponType is 1 and the off percentage
             * otherwise. id is the usable entry's own id, not the nested coupon id.
             */
            void Pos(String id, String price,int couponType);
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

                        // A type 1 coupon reports getDeductable turned into a string. Any other
                        // type reports getOff_percent as it is, so a type 2 coupon sends its
                        // off_percent value together with couponType 2.
                        mPOSClickListener.Pos(userCouponLists.get(postion).getCoupon().getId()+"",
                                userCouponLists.get(postion).getCoupon().getCoupon_type()==1?
                                        userCouponLists.get(postion).getCoupon().getDeductable()+"":
                                        userCouponLists.get(postion).getCoupon().getOff_percent(),
                        userCouponLists.get(postion).getCoupon().getCoupon_type());
                    }
                    // Dismisses whether or not a listener was set.
                    dismiss();
                }
            });
            findViewById(R.id.no_use).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        // Choosing no coupon sends an empty id and "无" as the price, with
                        // couponType 1, the same type used for deduction coupons.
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

        public void getMyGroupCoupons() {


            AppNetApi.getServiceCoupons( sid, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // Logs the exception before showing the empty-state view. The current rows are
                    // left untouched.
                    Timber.e(e, "getServiceCoupons failed");
                    no_data.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    mServiceCouponsBean = GsonUtils.jsonToBean(response, ServiceCouponsBean.class);

                    // Emptied on every reply, before the code is checked.
                    userCouponLists.clear();

                    if (mServiceCouponsBean.getCode() == 200) {
                        no_data.setVisibility(View.GONE);

                        // Only data is null-checked here. An empty usable list skips the loop but
                        // still passes an empty list to setNewData below.
                        if (mServiceCouponsBean.getData()!=null&&mServiceCouponsBean.getData().getUsable().size() > 0) {
                            for (int i = 0; i < mServiceCouponsBean.getData().getUsable().size(); i++) {
                                UserCouponList userCouponList = new UserCouponList();
                                userCouponList.setType(1);
                                userCouponList.setShow(i==0);
                                // The row id and its dates come from the nested coupon.
                                userCouponList.setId(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getId());
                                userCouponList.setBegin_date(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getBegin_date());
                                userCouponList.setEnd_date(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getEnd_date());
                                UserCouponList.CouponBean couponBean = new UserCouponList.CouponBean();
                                // Unlike the row id, the bean id is the usable entry's own id, and
                                // this is the value the click handler sends to the listener.
                                couponBean.setId(mServiceCouponsBean.getData().getUsable().get(i).getId());
                                couponBean.setName(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getName());
                                couponBean.setBrief(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getBrief());
                                couponBean.setDeductable(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getDeductable());
                                couponBean.setMinimum_consume(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getMinimum_consume());
                                couponBean.setEnd_date(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getEnd_date());
                                // Coupon type, scope of use and off percent are copied so the
                                // click handler can choose between the deductible amount and the
                                // percentage.
                                couponBean.setCoupon_type(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getCoupon_type());
                                couponBean.setScope_of_use(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getScope_of_use());
                                couponBean.setOff_percent(mServiceCouponsBean.getData().getUsable().get(i).getCoupon().getOff_percent());
                                userCouponList.setCoupon(couponBean);
                                userCouponLists.add(userCouponList);
                            }

                        }
                        // The price given to the constructor is passed along with the rebuilt
                        // list.
                        mSelectCouponAdapter.setNewData(userCouponLists, price);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    // Checked apart from the 200 branch, so a 304 reply both shows the empty-state
                    // view and opens the one-click login activity.
                    if (mServiceCouponsBean.getCode() == 304) {
                        LoginOneClckActivity.start(getActivity());
                    }
                }
            });

        }
    }
}
