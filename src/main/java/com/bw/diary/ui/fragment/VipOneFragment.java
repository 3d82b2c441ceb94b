/*
 * Shows two membership plans as cards, lets the user pick one, and starts an order and payment for
 * the picked plan. The host passes the plan list to loadData, which stores it, fills both cards
 * from its first two entries and re-applies the current choice through switchVip. switchVip marks
 * the chosen card, gives that plan's interest list to the horizontal adapter and shows the first
 * interest's description; tapping an interest updates the description. Submit requests an order
 * for the chosen plan's goods id, then opens a payment dialog with the returned order id and the
 * card's shown price.
 */
package com.bw.diary.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.VipBean;
import com.bw.diary.ui.activity.VipActivity;
import com.bw.diary.ui.adapter.VipOneAdapter;
import com.bw.diary.ui.dialog.PayDialog;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.hjq.toast.ToastUtils;

import java.util.List;

import okhttp3.Call;

public class VipOneFragment extends AppFragment {

    private RecyclerView recyclerView;

    private AppCompatTextView tvName1;
    private AppCompatTextView tvPrice1;
    private AppCompatTextView tvPriceOriginal1;
    private View viewVip1;
    private View viewTip1;

    private AppCompatTextView tvName2;
    private AppCompatTextView tvPrice2;
    private View viewVip2;
    private View viewTip2;

    private AppCompatTextView tvDesc;
    private AppCompatTextView tvPriceOriginal2;

    public static VipOneFragment newInstance() {
        Bundle args = new Bundle();
        VipOneFragment fragment = new VipOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_one;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        viewVip1 = findViewById(R.id.view_vip1);
        viewTip1 = findViewById(R.id.view_tip1);
        tvName1 = findViewById(R.id.tv_name1);
        tvPrice1 = findViewById(R.id.tv_price1);
        tvPriceOriginal1 = findViewById(R.id.tv_price_original1);
        viewVip2 = findViewById(R.id.view_vip2);
        viewTip2 = findViewById(R.id.view_tip2);
        tvName2 = findViewById(R.id.tv_name2);
        tvPrice2 = findViewById(R.id.tv_price2);
        tvDesc = findViewById(R.id.tv_desc);
        tvPriceOriginal2 = findViewById(R.id.tv_price_original2);
        // One listener serves submit and both cards; onClick tells them apart by view id.
        setOnClickListener(R.id.btn_submit, R.id.view_vip1, R.id.view_vip2);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new VipOneAdapter(getContext());
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            loadAdapterItem(position);
        });
        recyclerView.setAdapter(adapter);
        // With no plans loaded yet this only highlights the first card; the interest list is
        // filled when loadData calls switchVip again.
        switchVip(0);
    }

    @Override
    protected void initData() {

    }

    private void loadAdapterItem(int position) {
        // The adapter's current position is set before the description is read, so the highlighted
        // item and the text stay in step.
        adapter.setCurrentPosition(position);
        // Adapter items are the interest list set in switchVip. The position must be inside that list.
        tvDesc.setText(CommonUtils.getStr(adapter.getItem(position).desc));
    }

    /**
     * Selected plan: 0 for the first card, 1 for the second. It survives loadData so a reload
     * keeps the choice, and submit uses it to pick the goods id.
     */
    private int index;

    private VipOneAdapter adapter;

    private void switchVip(int index) {
        this.index = index;
        viewVip1.setSelected(index == 0);
        viewVip2.setSelected(index == 1);
        if (dataList2 != null) {
            // An index past the loaded plans changes only the card highlight. For example, with
            // one plan loaded, switchVip(1) selects card 2 but leaves the adapter's old list.
            if (index < dataList2.size()) {
                List<VipBean.GoodsBean.ChargeBean.InterestBean> dataList = dataList2.get(index).interest;
                adapter.setData(dataList);
                // The adapter still gets an empty or null list, which clears the items, and the
                // description is hidden since there is no item 0 to read.
                if (dataList == null || dataList.size() == 0) {
                    tvDesc.setVisibility(View.GONE);
                } else {
                    loadAdapterItem(0);
                    tvDesc.setVisibility(View.VISIBLE);
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }
    }

    /**
     * Set while an order request is in flight so a second tap is refused; both callbacks clear it.
     */
    private boolean isPay;

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_vip1:
                switchVip(0);
                PointEvent.newInstance().Vip_yearclick();
                break;
            case R.id.view_vip2:
                switchVip(1);
                PointEvent.newInstance().Vip_month();
                break;
            case R.id.btn_submit:
                if (dataList2 == null || dataList2.size() == 0) {
                    ToastUtils.show("暂无数据");
                    return;
                }
                if (isPay) {
                    ToastUtils.show("正在支付");
                    return;
                }
                isPay = true;
                AppNetApi.orderForGoods(dataList2.get(index).goodsid, "1", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        isPay = false;
                    }

                    @Override
                    public void onResponse(String response) {
                        isPay = false;
                        // The order id is read from the "orderid" key of the response.
                        String orderId = GsonUtils.jsonString(response, "orderid");
                        String price;

                        // The price is taken from the displayed text, so for the first card it is
                        // the discounted price whenever one is shown. For example, price "100" and
                        // discountPrice "80" give "80".
                        String price2 = tvPrice2.getText().toString().trim();
                        if (index == 0) {
                            price = tvPrice1.getText().toString().trim();
                        } else {
                            price = price2;
                        }
                        new PayDialog.Builder(getActivity(), orderId, price)
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setListener(new PayDialog.OnPayDialogListener() {
                                    @Override
                                    public void onPayCallBack(BaseDialog dialog) {
                                        // User info is refreshed only when the host is
                                        // VipActivity.
                                        if (getActivity() instanceof VipActivity) {
                                            ((VipActivity) getActivity()).refreshUserInfo();
                                        }
                                    }
                                }).show();
                    }
                });
                break;
            default:
                break;
        }
    }

    private List<VipBean.GoodsBean.ChargeBean> dataList2;

    public void loadData(List<VipBean.GoodsBean.ChargeBean> dataList) {
        // A null or empty list is ignored and the previous plans stay.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        this.dataList2 = dataList;

        // A single plan is stored but the cards are not filled; only the first two entries are
        // ever shown.
        if (dataList == null || dataList.size() < 2) {
            return;
        }

        VipBean.GoodsBean.ChargeBean data1 = dataList2.get(0);
        VipBean.GoodsBean.ChargeBean data2 = dataList2.get(1);

        tvName1.setText(CommonUtils.getStr(data1.name));
        // The tip badge shows only when discount is exactly "1".
        viewTip1.setVisibility(TextUtils.equals("1", data1.discount) ? View.VISIBLE : View.GONE);
        tvPriceOriginal1.setPaintFlags(tvPriceOriginal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPriceOriginal1.setText("原价" + CommonUtils.getStr(data1.price));
        // The struck-through original price shows only if discountPrice is non-empty, differs from
        // price and is not "0"; INVISIBLE keeps its space in the layout. For example, price "30"
        // with discountPrice "25" shows it; discountPrice "30" hides it.
        tvPriceOriginal1.setVisibility(!TextUtils.isEmpty(data1.discountPrice) && !TextUtils.equals(data1.discountPrice, data1.price) && !TextUtils.equals("0", data1.discountPrice) ? View.VISIBLE : View.INVISIBLE);
        // The shown price is chosen by reading back the visibility just set, so both follow the
        // same rule.
        if (tvPriceOriginal1.getVisibility() == View.VISIBLE) {
            tvPrice1.setText(CommonUtils.getStr(data1.discountPrice));
        } else {
            tvPrice1.setText(CommonUtils.getStr(data1.price));
        }

        tvName2.setText(CommonUtils.getStr(data2.name));
        // The second card always shows its full price, without the discount rule.
        tvPrice2.setText(CommonUtils.getStr(data2.price));
        viewTip2.setVisibility(TextUtils.equals("1", data2.discount) ? View.VISIBLE : View.GONE);

        // Re-applies the current selection so the adapter and description match the new data.
        switchVip(index);
    }
}
