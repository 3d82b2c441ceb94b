/*
 * Shows a fixed, non-cancelable dialog with two images and a finish control. The dialog closes
 * only through the finish control, which calls dismiss. In onStart the window is made transparent,
 * centered and as tall as the display. A ProductsListListener can be registered through the
 * setter.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ProductsBuyBean;

public class GroupEndFragment extends DialogFragment {
    private Bundle bundle;
    private View view;
    private Window window;

    private TextView img_finish;

    private ImageView img_title,img_xing;

    public ProductsListListener productsListListener;


    /**
     * Returns a fragment whose arguments bundle is empty.
     */
    public static GroupEndFragment newInstance(String msg) {
        GroupEndFragment fragment = new GroupEndFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setProductsListListener(ProductsListListener productsListListener) {
        this.productsListListener = productsListListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the finish button closes the dialog
        getDialog().setCanceledOnTouchOutside(false);
        // Turning off both outside touch and cancel, which also covers the back key, leaves
        // img_finish as the only way to close the dialog.
        getDialog().setCancelable(false);

        view = inflater.inflate(R.layout.fragment_group_end, null);
        bundle = getArguments();

        img_finish = view.findViewById(R.id.img_finish);
        img_title = view.findViewById(R.id.img_title);
        img_xing = view.findViewById(R.id.img_xing);

        // img_finish is a TextView. A tap dismisses the dialog without calling any listener.
        img_finish.setOnClickListener(v -> {
            dismiss();
        });

        // Both images are made visible in code, whatever visibility the layout declares.
        img_title.setVisibility(View.VISIBLE);
        img_xing.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent, centered dialog at full screen height
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Only the height is forced, to the display's full pixel height. The width keeps the
        // window's default.
        lp.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(lp);
    }

    /**
     * Callback type for a product entry from ProductsBuyBean.
     */
    public interface ProductsListListener {
        void productsList(ProductsBuyBean.Products products);
    }
}
