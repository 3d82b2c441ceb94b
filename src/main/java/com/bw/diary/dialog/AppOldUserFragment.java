/*
 * Shows a full-width, non-cancelable centered dialog for returning users with one accept button.
 * Tapping the button writes two values into the shared static AppActivity.customViewModel, setting
 * Home_Group to 1 and then Group_type to 2, and then the dialog dismisses itself. The coupon flag
 * passed to newInstance is read back into a field during onCreateView.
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

import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.bean.ProductsBuyBean;

public class AppOldUserFragment extends DialogFragment {
    private View view;
    private Bundle bundle;
    private String isGiveCoupon;
    private Window window;
    public ProductsListListener productsListListener;

    private RelativeLayout layout_user_old;

    public static AppOldUserFragment newInstance(String isGiveCoupon) {
        AppOldUserFragment fragment = new AppOldUserFragment();
        Bundle bundle = new Bundle();
        // A null flag is stored as the text "null" because of the empty-string concatenation.
        bundle.putString("isGiveCoupon", "" + isGiveCoupon);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setProductsListListener(ProductsListListener productsListListener) {
        this.productsListListener = productsListListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the layout is inflated, because window features
        // have to be requested before content is added. The cancel flags stop back presses and
        // outside taps from closing the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.fragment_old, null);

        layout_user_old = view.findViewById(R.id.layout_user_old);

        bundle = getArguments();
        if (bundle != null) {
            isGiveCoupon = bundle.getString("isGiveCoupon");
        }

        view.findViewById(R.id.happy_accept_old).setOnClickListener(v -> {
            AppActivity.customViewModel.setHome_Group(1);
            AppActivity.customViewModel.setGroup_type(2);
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // The transparent window background lets the inflated layout's own shape show. This runs
        // in onStart, after super.onStart() has shown the dialog, so getDialog().getWindow() is
        // available.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER; // 设置显示位置
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    public interface ProductsListListener {
        void productsList(ProductsBuyBean.Products ticket);
    }
}
