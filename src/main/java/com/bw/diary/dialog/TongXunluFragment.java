/*
 * Shows a bottom-anchored dialog listing the entries that AppNetApi.getGroupOnlineList returns for
 * the id given to newInstance. newInstance stores the id in the arguments. onCreateView reads it
 * back, sets up a vertical RecyclerView and calls initData, whose response callback builds the
 * TongXunLuAdapter and passes each row tap on to the ProductsListListener supplied by the caller.
 * onStart then styles the window with a transparent background, the bottomDialog animation, bottom
 * gravity and full screen width. The listener field is read only when a row is tapped, so
 * setProductsListListener may be called before or after the dialog is shown.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.GroupOnlineListBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ProductsBuyBean;
import com.bw.diary.ui.adapter.TongXunLuAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

public class TongXunluFragment extends DialogFragment {
    private LinearLayout layout_coupon_bottom;
    private RelativeLayout layout_null;
    private RecyclerView rcy_products_list;
    private List<ProductsBuyBean.Products> data;

    private TongXunLuAdapter tongXunLuAdapter;
    private View view;
    private Bundle bundle;
    private String name = "";
    private String roomType = "";
    private String id = "";
    private Window window;

    private int position;
    private GroupOnlineListBean groupOnlineListBean;
    // 外界传入的点击监听
    public ProductsListListener productsListListener;

    /**
     * The id goes into the arguments Bundle rather than a field because the fragment framework
     * restores arguments when it recreates the fragment, so onCreateView can still read "id" then.
     */
    public static TongXunluFragment newInstance(String id) {
        TongXunluFragment baseDialogFragment = new TongXunluFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        baseDialogFragment.setArguments(args);
        return baseDialogFragment;
    }

    // 设置监听的方法
    public void setProductsListListener(ProductsListListener productsListListener) {
        this.productsListListener = productsListListener;
    }

    /**
     * requestWindowFeature has to run before the dialog gets its content view, which
     * DialogFragment attaches after onCreateView returns. The layout is inflated with a null
     * parent, so its root layout parameters are dropped, and the window size is set in onStart
     * instead.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除dialog的标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.layout_tongxunlu_list, null);
        if (null != (bundle = getArguments())) {
            id = bundle.getString("id");
        }
        layout_coupon_bottom = view.findViewById(R.id.layout_coupon_bottom);
        // 没有数据时显示默认图片的控件
        layout_null = view.findViewById(R.id.layout_null);
        // 显示列表的控件
        rcy_products_list = view.findViewById(R.id.rcy_products_list);
        // 控制展示样式，纵向列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy_products_list.setLayoutManager(linearLayoutManager);
        // 设置数据
        initData();
        return view;
    }

    /**
     * Fetches the list asynchronously. The adapter is attached only when the parsed response has
     * code 200 and a non-null, non-empty data list. Any other code, an empty list or a call that
     * ends in onFailure leaves the RecyclerView with no adapter, so no rows appear.
     */
    private void initData() {
        AppNetApi.getGroupOnlineList(id, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        groupOnlineListBean = GsonUtils.jsonToBean(response, GroupOnlineListBean.class);
                        if (groupOnlineListBean.getCode() == 200 && groupOnlineListBean.getData() != null
                                && groupOnlineListBean.getData().size() > 0) {
                            tongXunLuAdapter = new TongXunLuAdapter(getActivity(), groupOnlineListBean.getData());
                            rcy_products_list.setAdapter(tongXunLuAdapter);

                            // Each row tap hands over that row's DataDTO. productsListListener is
                            // checked for null on every tap, so a tap made before a listener is
                            // set is dropped. The dialog stays open after a tap.
                            tongXunLuAdapter.setProductListener(new TongXunLuAdapter.ProductListener() {

                                @Override
                                public void product(GroupOnlineListBean.DataDTO products) {
                                    if (productsListListener != null) {
                                        productsListListener.productsList(products);
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }


    @Override
    public void onStart() {
        // Runs on every start, so the bottom placement and width are applied again each time the
        // dialog returns to the foreground. The width is the display width in pixels, for example
        // 1080 on a screen 1080 pixels wide, so the dialog spans edge to edge.
        super.onStart();
        window = getDialog().getWindow();
        // 设置背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 动画
        window.setWindowAnimations(R.style.bottomDialog);
        // 一些属性的设置要在onStart()方法中
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 设置对齐方式
        layoutParams.gravity = Gravity.BOTTOM;
        // 设置宽度
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // 应用属性
        window.setAttributes(layoutParams);
    }

    /**
     * 点击接口回调
     */
    public interface ProductsListListener {
        /**
         * Called with the DataDTO of the tapped row.
         */
        void productsList(GroupOnlineListBean.DataDTO dataDTO);
    }
}
