/*
 * Shows a welfare coupon list from the given `InactiveCouponListBean`, with its title and
 * subtitle, and claims every listed coupon in one request. The constructor runs `loadView` before
 * `loadData`, because `loadData` fills the title views and adapter that `loadView` creates. The
 * dialog slides in from the bottom, ignores outside touches, and closes on the close button or
 * after the server answers the claim request.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.InactiveCouponListBean;
import com.bw.diary.ui.adapter.WelfareListAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 新人福利优惠券Dialog
 */
public final class NewcomerWelfareDialog {


    public static final class Builder extends BaseDialog.Builder<Builder> {


        public Builder setPOSClickListener(POSClickListener posClickListener) {
            this.mPOSClickListener = posClickListener;
            return this;
        }
        public interface POSClickListener {
            void Delete(String result);
        }
        private POSClickListener mPOSClickListener;
        private Context mContext;
        /**
         * Must be non-null with a data list, since both `loadData` and the receive handler read it
         * directly.
         */
        private InactiveCouponListBean inactiveCouponListBean;
        private RecyclerView recyclerView;
        private WelfareListAdapter mWelfareListAdapter;
        private TextView tv_ui_title,subTitle;

        public Builder(Context context,InactiveCouponListBean inactiveCouponListBean) {
            super(context);
            this.mContext = context;
            this.inactiveCouponListBean = inactiveCouponListBean;
            setContentView(R.layout.newcomer_welfare_dialog);
            setAnimStyle(ANIM_BOTTOM);
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            loadView();
            //数据
            loadData();
            //事件
            loadListener();
        }


        private void loadListener() {
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.receive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the id of every coupon in the bean as a string; for example id 12
                    // becomes "12".
                    List<String> idList = new ArrayList<>();
                    for (InactiveCouponListBean.DataBean bean : inactiveCouponListBean.getData()) {
                        idList.add(bean.getId()+"");
                    }
                    // All ids go in one request, so coupons are not claimed one by one.
                    AppNetApi.receiveCoupons(idList, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtils.showToast("领取失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            // The reply's `errormsg` is shown whatever its code, and the dialog
                            // then closes; a network failure shows a toast and keeps the dialog
                            // open so the user can try again.
                            SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            ToastUtils.showToast(bean.getErrormsg());
                            dismiss();
                        }
                    });
                }
            });
        }

        private void loadData() {
            // Title, subtitle and list all come from the bean passed to the constructor; no
            // request is made to load them.
            tv_ui_title.setText(inactiveCouponListBean.getTitle());
            subTitle.setText(inactiveCouponListBean.getSubTitle());
            mWelfareListAdapter.setNewData(inactiveCouponListBean.getData());
        }

        private void loadView() {
            tv_ui_title = findViewById(R.id.tv_ui_title);
            subTitle = findViewById(R.id.subTitle);
            recyclerView = findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager0 = new LinearLayoutManager(getContext());
            layoutManager0.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager0);
            mWelfareListAdapter = new WelfareListAdapter();
            recyclerView.setAdapter(mWelfareListAdapter);
        }

        /**
         * 创建Dialog
         */
        @Override
        public BaseDialog create() {
            return super.create();
        }
    }

}
