/*
 * Shows a cancelable dialog listing the services of one group, fetched from the server, and
 * reports the one the user picks or that none was chosen. The constructor inflates the layout,
 * loadView builds the adapter and wires both the item clicks and the no_use button, then loadData
 * calls getMyGroupCoupons to request the list for groupId. The parsed response is kept in
 * mMyGroupServiceListBean so item clicks can look up the id and title at the tapped position. Both
 * choice paths dismiss the dialog whether or not a listener is set.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MyGroupServiceListBean;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.SelectDkfwAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public final class SelectDkfwDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>   {

        private RecyclerView recyclerView;

        private SelectDkfwAdapter mSelectDkfwAdapter;
        private Context mContext;
        private POSClickListener mPOSClickListener;

        public void setPOSClickListener( POSClickListener listener){
            mPOSClickListener = listener;
        }
        private String groupId;
        private String signUpPhaseNum;
        public Builder(Context context, String groupId,String   signUpPhaseNum ) {
            super(context);
            mContext=context;
            this.groupId=groupId;
            this.signUpPhaseNum   =signUpPhaseNum;
            setContentView(R.layout.select_dkfw_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // loadView must come before loadData, because the response handler writes into the
            // adapter that loadView creates.
            loadView();
            loadData();
            loadListener();
        }

        private void loadData() {

            getMyGroupCoupons();
        }
        private void loadView() {
            recyclerView = findViewById(R.id.recyclerView);
            mSelectDkfwAdapter = new SelectDkfwAdapter(getContext());
            recyclerView.setAdapter(mSelectDkfwAdapter);
            mSelectDkfwAdapter.setPOSClickListener(new SelectDkfwAdapter.POSClickListener() {
                @Override
                public void Pos(int position) {
                    if(mPOSClickListener!=null) {
                        // Sends the id and title of the item at the tapped adapter position, each
                        // turned into text by appending an empty string.
                        mPOSClickListener.Pos(mMyGroupServiceListBean.getData().get(position).getId()+"",mMyGroupServiceListBean.getData().get(position).getTitle()+"");
                    }
                    dismiss();
                }
            });


            // The no_use button reports an empty id and a fixed label in place of an item, so the
            // caller receives the same callback shape for "nothing chosen".
            findViewById(R.id.no_use).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if(mPOSClickListener!=null) {
                        mPOSClickListener.Pos("","无");
                    }
                    dismiss();
                }
            });
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            return dialog;
        }

        private void loadListener() {

        }

        /**
         * Callback for a choice: id is the service id as text, and conpousName is its title or the
         * fixed label sent by no_use.
         */
        public interface POSClickListener {

            void Pos(String id,String conpousName);
        }


        private MyGroupServiceListBean mMyGroupServiceListBean;
        //获取到用户的优惠券
        public   void getMyGroupCoupons() {
            AppNetApi.getMyGroupServiceList(groupId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Timber.e(e, "getMyGroupServiceList failed");
                    ToastUtils.showToast("加载失败");
                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());

                    // Code 200 fills the adapter, and code 304 opens LoginOneClckActivity from the
                    // dialog's activity. Any other code is ignored, and since the two checks test
                    // different values, at most one fires per response.
                    mMyGroupServiceListBean = GsonUtils.jsonToBean(response, MyGroupServiceListBean.class);
                    if (mMyGroupServiceListBean.getCode() == 200) {
                        mSelectDkfwAdapter.setNewData(mMyGroupServiceListBean.getData());
                    }
                    if (mMyGroupServiceListBean.getCode() == 304) {
                        LoginOneClckActivity.start(getActivity());
                    }
                }


            });
        }
    }
}
