/*
 * Shows a full-width, untitled two-button prompt whose tip text and cancel-button label come from
 * the arguments set in newInstance. Each button reports a number to the registered SubmitListener:
 * 1 for confirm and 2 for cancel. Neither handler dismisses the dialog, so it stays on screen
 * after a click unless something else closes it.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;

public class SubmitOrderDialogFragment extends DialogFragment {

    private TextView tv_confrim;
    private TextView tv_cancel;
    private TextView tv_tips;
    private Window window;
    private Bundle bundle;
    private String msg1;
    private String msg;
    private SubmitListener submitListener;

    public static SubmitOrderDialogFragment newInstance(String msg,String msg1) {
        SubmitOrderDialogFragment fragment = new SubmitOrderDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("msg1", msg1);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSubmitListener(SubmitListener submitListener){
        this.submitListener = submitListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_submit_order, container, false);
        tv_tips = view.findViewById(R.id.tv_tips);
        bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("msg");
            msg1 = bundle.getString("msg1");
        }
        // Concatenating with "" turns a missing argument into the text "null", so
        // newInstance(null, "Back") shows "null" as the tip.
        tv_tips.setText(msg+"");

        tv_confrim = view.findViewById(R.id.tv_confirm);
        tv_confrim.setOnClickListener(view1 -> {
            if(submitListener!=null){
                submitListener.submit(1);
            }
        });
        tv_cancel = view.findViewById(R.id.tv_cancel);
        // The second argument labels the cancel button, not a second tip line, and the same
        // null-to-"null" conversion applies to it.
        tv_cancel.setText(msg1+"");
        tv_cancel.setOnClickListener(view1 -> {
            if(submitListener!=null){
                submitListener.submit(2);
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
        params.gravity = Gravity.CENTER;
        // The width is the full screen width in pixels, for example 1080 on a 1080-pixel-wide
        // display. The transparent background set above lets only the inflated layout draw,
        // instead of the default dialog frame.
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    public interface  SubmitListener{
        void submit(int type);
    }
}
