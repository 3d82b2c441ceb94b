/*
 * Confirms a points exchange for one item, filling the dialog from the image url, name and points
 * given to the constructor. When an address is required it also fetches the user's address list to
 * preselect the default and to decide where tapping the address row leads. The pay button hands
 * the chosen address id to the registered listener, or an empty id when no address is needed, and
 * stops while a required address is missing. The caller can later call setAddress to replace the
 * shown address. The address state in mAid and typeAddress is written by network callbacks.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AddressByIdBean;
import com.bw.diary.net.okhttputil.bean.CheapestCouponBean;
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;
import com.bw.diary.ui.activity.AddAddressActivity;
import com.bw.diary.ui.activity.AddressListActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public final class ExchangeDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        /**
         * Set once in the constructor; it decides whether the address row shows, whether the
         * address list is fetched and whether pay demands an address.
         */
        private  boolean mIsAddress = false;
        private ImageView pic;
        private TextView name_tv, points_tv, tv_discount, tv_address;
        /**
         * Optional; if it is never set, tapping pay only runs the address check.
         */
        private POSClickListener mPOSClickListener;
        private RelativeLayout address_rlyt;
        private TextView address_line;
        private CheapestCouponBean mCheapestCouponBean;

        private Context mContext;
        private int typeAddress = 0;//0-无地址，1-有地址无默认，2-有地址有默认

        /**
         * Empty until a default address is found or setAddress succeeds.
         */
        private String mAid = "";
        private String gid = "";
        private String name = "";
        private String points = "";
        private String url = "";

        public interface POSClickListener {
            void Pos(String aid);
        }

        public void setPOSClickListener(POSClickListener posClickListener) {
            mPOSClickListener = posClickListener;
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public Builder(Context context, String url, String gid, String name, String points, boolean isAddress) {
            super(context);
            mContext = context;
            this.url = url;
            this.gid = gid;
            this.name = name;
            this.points = points;
            mIsAddress = isAddress;
            setContentView(R.layout.exchange_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.pay_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: for an address-required item with no default and nothing chosen
                    // yet, mAid is still empty, so a toast shows and the listener is not called.
                    if (mIsAddress && TextUtils.isEmpty(mAid)) {
                        ToastUtils.showToast("请选择收货地址");
                        return;
                    }
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(mIsAddress ? mAid : "");
                    }
                }
            });
        }


        /**
         * mAid and the shown text change together, only on a code-200 reply, so on failure
         * the old id stays beside the old text.
         */
        public void setAddress(String aid) {
            AppNetApi.getAddressById(aid, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtils.showToast("获取地址失败");
                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    AddressByIdBean bean = GsonUtils.jsonToBean(response, AddressByIdBean.class);
                    if (bean.getCode() == 200) {
                        mAid = aid;
                        tv_address.setText(bean.getData().getDetail());
                    }

                }
            });
        }

        private void loadData() {
            // Without the address flag no request is made and typeAddress stays 0, but the row is
            // then hidden, so its click cannot be reached.
            if (mIsAddress) {
                AppNetApi.getUserAddressList(new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        UserAddressListBean bean = GsonUtils.jsonToBean(response, UserAddressListBean.class);
                        if (bean.getCode() == 200) {
                            // Reset first, so a reply with no entries leaves the row leading to
                            // the new-address page.
                            typeAddress = 0;

                            if (bean.getData() != null && bean.getData().size() > 0) {//有地址
                                typeAddress = 1;
                                for (UserAddressListBean.DataDTO datum : bean.getData()) {
                                    // The loop does not stop at the first default, so if several
                                    // entries were flagged the last one wins; with none flagged
                                    // typeAddress stays 1 and mAid stays empty.
                                    if (datum.isDefault()) {//有默认地址
                                        typeAddress = 2;
                                        mAid = datum.getId() + "";
                                        tv_address.setText(datum.getDetail());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }

        private void loadView() {
            pic = (ImageView) findViewById(R.id.pic);
            // The views are filled straight from the constructor arguments, so url, name and
            // points must be assigned before loadView runs.
            GlideUtil.loadImg(getContext(), url, 1, pic);

            name_tv = (TextView) findViewById(R.id.name_tv);
            name_tv.setText(name);

            points_tv = (TextView) findViewById(R.id.points_tv);
            // Example: points "50" shows here as "x 50 积分" and in the discount line as "-50".
            points_tv.setText("x " + points + " 积分");

            tv_discount = (TextView) findViewById(R.id.tv_discount);
            tv_discount.setText("-" + points);

            address_rlyt = (RelativeLayout) findViewById(R.id.address_rlyt);
            address_rlyt.setVisibility(mIsAddress ? View.VISIBLE : View.GONE);

            address_line = (TextView) findViewById(R.id.address_line);
            address_line.setVisibility(mIsAddress ? View.VISIBLE : View.GONE);

            tv_address = (TextView) findViewById(R.id.tv_address);


            address_rlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the list reply arrives typeAddress is still 0, so an early tap opens
                    // the new-address page even when the user has addresses.
                    if (typeAddress == 0) {//无地址-跳转到新建页面
                        AddAddressActivity.start(getContext(), "1", "");
                    }
                    if (typeAddress == 1) {//有地址无默认-跳转到列表页面
                        AddressListActivity.start(getContext(), "1");
                    }
                    if (typeAddress == 2) {//有地址有默认-跳转到列表页面
                        AddressListActivity.start(getContext(), "1");
                    }
                }
            });
        }


    }


}
