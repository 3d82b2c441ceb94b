/*
 * Shows a list of GGBean.NoticesBean items in a bottom-anchored dialog and passes the tapped item
 * to a listener the caller supplies. newInstance stores the list in the arguments Bundle.
 * onCreateView reads the list back, binds it to a vertical RecyclerView through BanYinAdapter, and
 * shows an empty-state layout instead when there is nothing to display. onStart docks the window
 * to the bottom edge at full screen width, and item taps travel from the adapter's ProductListener
 * to productsListListener.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.GGBean;
import com.bw.diary.ui.adapter.BanYinAdapter;

import java.io.Serializable;
import java.util.List;

public class BanYinListFragment extends DialogFragment {
    private Bundle bundle;
    private View view;
    private List<GGBean.NoticesBean> data;

    private RelativeLayout layout_null;
    private RecyclerView rcy_products_list;

    private Window window;
    private BanYinAdapter banYinAdapter;

    private int position;

    /**
     * The list must be a Serializable implementation such as ArrayList, or the cast throws
     * ClassCastException. Passing it through the arguments lets the framework hand it back if the
     * fragment is recreated.
     */
    public static BanYinListFragment newInstance(List<GGBean.NoticesBean> data){
        BanYinListFragment banYinListFragment = new BanYinListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        banYinListFragment.setArguments(bundle);
        return banYinListFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the inflated view becomes the dialog's content, because Android rejects
        // window features requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.layout_banyin_list, null);
        bundle = getArguments();
        if (bundle != null) {
            // data stays null when no arguments were set. The adapter is still built with that
            // null, and the visibility check below handles the case.
            data = (List<GGBean.NoticesBean>) bundle.getSerializable("data");
        }
        layout_null = view.findViewById(R.id.layout_null);
        rcy_products_list = view.findViewById(R.id.rcy_products_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy_products_list.setLayoutManager(linearLayoutManager);
        banYinAdapter = new BanYinAdapter(getActivity(), data);
        rcy_products_list.setAdapter(banYinAdapter);

        banYinAdapter.setProductListener(new BanYinAdapter.ProductListener() {
            @Override
            public void product(GGBean.NoticesBean bean) {
                // Taps that arrive before setProductsListListener has been called are dropped.
                if(productsListListener != null) {
                    productsListListener.productsList(bean);
                }
            }
        });

        // Null or empty data shows layout_null and hides the list. For example, newInstance with
        // an empty list ends in the empty-state view.
        if(data != null&&data.size()!=0){
            layout_null.setVisibility(View.GONE);
            rcy_products_list.setVisibility(View.VISIBLE);
        }else{
            layout_null.setVisibility(View.VISIBLE);
            rcy_products_list.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the default dialog background so the layout draws its own, and uses the
        // bottomDialog animation. It pins the window to the bottom at full display width, while
        // height keeps the window's current value.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);
    }

    public ProductsListListener productsListListener;

    public interface ProductsListListener {
        void productsList(GGBean.NoticesBean product);
    }

    public void setProductsListListener(ProductsListListener productsListListener) {
        this.productsListListener = productsListListener;
    }
}
