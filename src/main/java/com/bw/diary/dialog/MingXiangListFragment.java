/*
 * Shows a bottom sheet that lists the Content entries of a serialized MingXiangDetailsBean in a
 * vertical RecyclerView, or a placeholder when the list is empty. Item clicks from
 * MingXiangDetailsListAdapter are forwarded with their position to ProductsListListener. The
 * adapter's dismiss callback closes the sheet. The id argument is passed to the adapter unchanged.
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.MingXiangDetailsBean;
import com.bw.diary.ui.adapter.MingXiangDetailsListAdapter;

public class MingXiangListFragment extends DialogFragment {
    private View view;
    private Bundle bundle;
    private RecyclerView rcy_products_list;
    private RelativeLayout layout_null;
    private MingXiangDetailsBean data;
    private LinearLayout layout_coupon_bottom;
    private MingXiangDetailsListAdapter mingXiangDetailsListAdapter;
    public ProductsListListener productsListListener;
    private int position;
    private Window window;
    /**
     * Starts as an empty string and is replaced by the "id" argument when arguments exist.
     */
    private String id = "";

    /**
     * The bean is stored as a Serializable argument and the id as a string, so both are available
     * again after the fragment is recreated.
     */
    public static MingXiangListFragment newInstance(MingXiangDetailsBean mingXiangBean, String id) {
        MingXiangListFragment fragment = new MingXiangListFragment();
        Bundle args = new Bundle();
        args.putSerializable("mingXiangBean", mingXiangBean);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public void setProductsListListener(ProductsListListener productsListListener) {
        this.productsListListener = productsListListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.layout_mingxiang_play_list, null);
        bundle = getArguments();
        if (bundle != null) {
            data = (MingXiangDetailsBean) bundle.getSerializable("mingXiangBean");
            id = bundle.getString("id");
        }
        layout_coupon_bottom = view.findViewById(R.id.layout_coupon_bottom);
        layout_null = view.findViewById(R.id.layout_null);
        rcy_products_list = view.findViewById(R.id.rcy_products_list);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy_products_list.setLayoutManager(layoutManager);
        // data.data.content is read here, before the emptiness check below, so the bean and its
        // data must be present when the dialog is created. The adapter receives that same list
        // object.
        mingXiangDetailsListAdapter = new MingXiangDetailsListAdapter(getActivity(), getActivity(), data.data.content, id);
        rcy_products_list.setAdapter(mingXiangDetailsListAdapter);
        mingXiangDetailsListAdapter.setMingXiangOnClickListener(new MingXiangDetailsListAdapter.MingXiangOnClickListener() {
            @Override
            public void mingxiang(MingXiangDetailsBean.Content data, int pos) {
                // The listener is not set again when the system recreates the dialog, e.g. after
                // a rotation.
                if (productsListListener != null) {
                    productsListListener.productsList(data, pos);
                }
            }
        });

        // The adapter requests closing through this callback, and the sheet dismisses itself in
        // response.
        mingXiangDetailsListAdapter.setMingXiangDimissOnClickListener(new MingXiangDetailsListAdapter.MingXiangDimissOnClickListener() {
            @Override
            public void dimiss_mingxiang() {
                dismiss();
            }
        });

        // One or more items show the list and hide the placeholder; zero items show the
        // placeholder and hide the list.
        if (data.data != null && data.data.content.size() != 0) {
            layout_null.setVisibility(View.GONE);
            rcy_products_list.setVisibility(View.VISIBLE);
        } else {
            layout_null.setVisibility(View.VISIBLE);
            rcy_products_list.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // 设置背景色透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置弹出动画
        window.setWindowAnimations(R.style.bottomDialog);
        // 底部显示，宽度铺满屏幕
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Bottom gravity at full display width, re-read on each start so it follows the current
        // screen.
        params.width = this.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    /**
     * position is the index the adapter reports together with the clicked Content.
     */
    public interface ProductsListListener {
        void productsList(MingXiangDetailsBean.Content content, int position);
    }
}
