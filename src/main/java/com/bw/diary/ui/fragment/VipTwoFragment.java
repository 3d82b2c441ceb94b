/*
 * Lists purchasable plans in a three-column grid built on AppListFragment, with one item selected
 * at a time, and orders the selected item when submit is tapped. getUrl returns null and refresh
 * and load-more are turned off; plans arrive through loadData, which hands the list to
 * loadDataForUI. Item taps mark the selection and send a tracking event named by grid position.
 * Submit orders the current item, guarded by isNetFlag. It then opens PayDialog with the order id
 * and the item's price, and after payment asks VipActivity to refresh user info.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.AppListFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.VipBean;
import com.bw.diary.ui.activity.VipActivity;
import com.bw.diary.ui.adapter.VipTwoAdapter;
import com.bw.diary.ui.dialog.PayDialog;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class VipTwoFragment extends AppListFragment<List<VipBean.GoodsBean.ChargeBean>, VipBean.GoodsBean.ChargeBean, VipTwoAdapter> {


    /**
     * Tracking event names indexed by grid position; taps on the seventh item or later send no
     * event.
     */
    private String[] points = new String[]{"Vip_hearts", "Vip_heartm", "Vip_heartl", "Vip_plumes", "Vip_plumem", "Vip_plumel"};

    public static VipTwoFragment newInstance() {
        Bundle args = new Bundle();
        VipTwoFragment fragment = new VipTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_two;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    protected void addParams(HashMap paramsMap) {

    }

    @Override
    protected void itemClick(VipTwoAdapter adapter, View view, int position) {
        // The adapter tracks the selection that submit later reads through getCurrentItem.
        adapter.setCurrentPosition(position);
        if (position < points.length) {
            PointEvent.newInstance().Vip_hearts(points[position]);
        }
    }

    @Override
    protected VipTwoAdapter initAdapter() {
        // Creating the adapter also wires the submit button and turns off refresh and load-more
        // through loadView.
        loadView();
        return new VipTwoAdapter(getContext());
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected List<VipBean.GoodsBean.ChargeBean> getDataList(List<VipBean.GoodsBean.ChargeBean> bean) {
        // The loaded type is already the item list, so it is returned unchanged.
        return bean;
    }

    private void loadView() {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no current item there is nothing to order.
                if (mAdapter.getCurrentItem() == null) {
                    ToastUtils.show("暂无数据");
                    return;
                }
                if(isNetFlag){
                    ToastUtils.show("正在支付");
                    return;
                }
                // Set before the request and cleared in both callbacks, so only one order request
                // runs at a time.
                isNetFlag=true;
                AppNetApi.orderForGoods(mAdapter.getCurrentItem().goodsid, "1", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        isNetFlag=false;
                    }

                    @Override
                    public void onResponse(String response) {
                        isNetFlag=false;
                        String orderId = GsonUtils.jsonString(response, "orderid");
                        // The price comes from the bean's price field, read from the current item
                        // when the response arrives.
                        new PayDialog.Builder(getActivity(), orderId, mAdapter.getCurrentItem().price)
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setListener(new PayDialog.OnPayDialogListener() {
                                    @Override
                                    public void onPayCallBack(BaseDialog dialog) {
                                        if (getActivity() instanceof VipActivity) {
                                            ((VipActivity) getActivity()).refreshUserInfo();
                                        }
                                    }
                                }).show();
                    }
                });
            }
        });
        //默认不需要下拉加载
        setEnableRefresh(false);
        //默认不需要上拉加载
        setEnableLoadMore(false);

    }

    @Override
    protected ViewGroup.LayoutParams recyclerViewParams() {
        // Wrap-content height lets the grid take only the space its rows need.
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * True while an order request is waiting for its callback.
     */
    boolean isNetFlag;
    /**
     * dataList must not be null, because size() is called first. Nested scrolling is on only for
     * more than six plans, that is, more than two full rows of three.
     */
    public void loadData(List<VipBean.GoodsBean.ChargeBean> dataList) {
        recyclerView.setNestedScrollingEnabled(dataList.size() > 6);
        loadDataForUI(dataList);
    }
}
