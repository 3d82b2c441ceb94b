/*
 * Centered two-button dialog whose prompt and cancel label are both supplied by the caller.
 * newInstance stores the prompt under "msg" and the cancel label under "msg1", and onCreateView
 * places them in tv_tips and tv_cancel. The buttons report to SubmitListener with 1 for confirm
 * and 2 for cancel, and onStart applies the transparent, full-width window. The listener must
 * dismiss the dialog.
 */
package com.bw.diary.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;

public class CouponDialogFragment extends DialogFragment {

    private TextView tv_cancel, tv_confrim, tv_tips;
    private Bundle bundle;
    private String msg, msg1;
    private SubmitListener submitListener;


    /**
     * The tips text goes under "msg" and the cancel label under "msg1". For example, calling
     * newInstance with a prompt and "Skip" labels the cancel button "Skip".
     */
    public static CouponDialogFragment newInstance(String tips, String cancel) {
        CouponDialogFragment fragment = new CouponDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", tips);
        bundle.putString("msg1", cancel);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.fragment_coupon_choice, container, false);
        tv_tips = view.findViewById(R.id.tv_tips);
        bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("msg");
            msg1 = bundle.getString("msg1");
        }
        // A null prompt displays the text "null".
        tv_tips.setText("" + msg);

        tv_confrim = view.findViewById(R.id.tv_confirm);
        tv_confrim.setOnClickListener(v -> {
            if (submitListener != null) {
                // Confirm sends 1 and leaves the dialog open.
                submitListener.submit(1);
            }
        });

        tv_cancel = view.findViewById(R.id.tv_cancel);
        // Replaces any label set in the layout; a null cancel label displays as "null".
        tv_cancel.setText(""+msg1);
        tv_cancel.setOnClickListener(v -> {
            if (submitListener != null) {
                // Cancel sends 2; without a listener the tap has no effect.
                submitListener.submit(2);
            }
        });


        return view;
    }

    private Window window;

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // A transparent background lets the coupon layout draw its own frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Full screen width in pixels with centered gravity.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public interface SubmitListener {
        void submit(int msg);

    }

}
