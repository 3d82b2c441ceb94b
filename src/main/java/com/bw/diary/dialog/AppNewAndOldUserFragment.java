/*
 * Shows a full-width, non-cancelable centered dialog with two panels, each with a remote banner
 * image loaded through GlideUtil and an accept button. Callers create it through newInstance,
 * which stores the coupon flag in the arguments bundle, and attach a NewOldListListener before
 * showing it. onCreateView reads the flag back and wires both accept buttons to the same new_old()
 * callback, and onStart sizes the window. The class never calls dismiss(), so closing the dialog
 * is up to the listener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.utils.GlideUtil;

public class AppNewAndOldUserFragment extends DialogFragment {
    private View view;
    private Bundle bundle;
    private String isGiveCoupon;
    private Window window;
    /**
     * Optional and public; each accept click checks it for null, so a click before the setter has
     * been called does nothing.
     */
    public NewOldListListener newOldListListener;

    private LinearLayout layout_new_old;
    private RelativeLayout layout_user_new;
    private RelativeLayout layout_user_old;
    private ImageView img_user_new;
    private ImageView img_user_old;
    private TextView tv_obtain;
    private ImageView img_close_ticket_choice;

    public static AppNewAndOldUserFragment newInstance(String isGiveCoupon) {
        AppNewAndOldUserFragment fragment = new AppNewAndOldUserFragment();
        Bundle bundle = new Bundle();
        // Concatenating with an empty string stores a null argument as the text "null", so the
        // bundle value is never null.
        bundle.putString("isGiveCoupon", "" + isGiveCoupon);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setNewOldListListener(NewOldListListener newOldListListener) {
        this.newOldListListener = newOldListListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.fragment_new_old, null);

        layout_new_old = view.findViewById(R.id.layout_new_old);
        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // falling through to the views beneath it.
        layout_new_old.setOnClickListener(v -> {
        });

        layout_user_new = view.findViewById(R.id.layout_user_new);
        layout_user_old = view.findViewById(R.id.layout_user_old);
        img_user_new = view.findViewById(R.id.img_user_new);
        img_user_old = view.findViewById(R.id.img_user_old);
        // Images load only while the fragment is attached, because the activity is passed to
        // GlideUtil as the context.
        if (getActivity() != null && isAdded()) {
            GlideUtil.setImage(getActivity(), img_user_new, "https://cdn.example/media/png/20240829/2024082915081.png");
            GlideUtil.setImage(getActivity(), img_user_old, "https://cdn.example/media/png/20240829/2024082915091.png");
        }

        bundle = getArguments();
        if (bundle != null) {
            isGiveCoupon = bundle.getString("isGiveCoupon");
        }

        view.findViewById(R.id.happy_accept).setOnClickListener(v -> {
            if (newOldListListener != null) {
                newOldListListener.new_old();
            }
        });
        view.findViewById(R.id.happy_accept_old).setOnClickListener(v -> {
            if (newOldListListener != null) {
                newOldListListener.new_old();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER; // 设置显示位置
        // Width is set to the full display width in pixels, while the height keeps the window's
        // default.
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    public interface NewOldListListener {
        void new_old();
    }

}
