/*
 * Centered confirm prompt, built on the fragment_confirm_zhongzhi layout, whose text comes from
 * the "msg" argument. newInstance packs the text, onCreateView shows it and routes the two buttons
 * to GuanZhuListener as 1 for confirm and 2 for cancel, and onStart makes the window transparent
 * and full width. Closing the dialog is left to whoever handles the callback.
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

public class ConfirmTerminationDialogFragment extends DialogFragment {

    private TextView tv_cancel, tv_confrim, tv_tips;
    private Bundle bundle;
    private String msg;
    private GuanZhuListener guanZhuListener;


    public static ConfirmTerminationDialogFragment newInstance(String msg) {
        ConfirmTerminationDialogFragment fragment = new ConfirmTerminationDialogFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "msg", which is the key onCreateView reads back.
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setGuanZhuListener(GuanZhuListener guanZhuListener) {
        this.guanZhuListener = guanZhuListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not cancel, so the user must choose a button or press back.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.fragment_confirm_zhongzhi, container, false);
        tv_tips = view.findViewById(R.id.tv_tips);
        bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("msg");
        }
        // With no argument, the prompt shows the text "null".
        tv_tips.setText("" + msg);

        tv_confrim = view.findViewById(R.id.tv_confirm);
        tv_confrim.setOnClickListener(v -> {
            if (guanZhuListener != null) {
                // Confirm sends 1 and does not dismiss the dialog.
                guanZhuListener.guanZhu(1);
            }
        });

        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            if (guanZhuListener != null) {
                // Cancel sends 2 and does not dismiss the dialog; without a listener the tap does
                // nothing.
                guanZhuListener.guanZhu(2);
            }
        });


        return view;
    }

    private Window window;

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // Makes the dialog's own frame transparent so that only the layout's background is
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Full screen width in pixels, centered.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public interface GuanZhuListener {
        void guanZhu(int msg);

    }

}
