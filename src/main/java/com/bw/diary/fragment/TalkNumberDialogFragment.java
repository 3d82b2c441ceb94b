/*
 * Shows a full-width, untitled confirm-or-cancel dialog whose tip text is passed to newInstance
 * and stored in the fragment arguments. Confirm reports 1 and cancel reports 2 to the registered
 * GuanZhuListener. Neither button dismisses the dialog, and taps go unreported if no listener is
 * set. onStart reapplies the centered, screen-wide window layout each time the dialog is shown.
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

public class TalkNumberDialogFragment extends DialogFragment {

    private TextView tv_confrim;
    private TextView tv_cancel;
    private TextView tv_tips;
    private Window window;
    private Bundle bundle;
    private String msg;
    private GuanZhuListener guanZhuListener;

    public static TalkNumberDialogFragment newInstance(String msg) {
        TalkNumberDialogFragment fragment = new TalkNumberDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setGuanZhuListener(GuanZhuListener guanZhuListener){
        this.guanZhuListener = guanZhuListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside tap cannot close the dialog, but the back key still can, since the dialog
        // stays cancelable.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_talk_number, container, false);
        tv_tips = view.findViewById(R.id.tv_tips);
        // Arguments survive re-creation of the fragment, so reading msg here restores the same
        // text after a configuration change. If the bundle or key is absent, msg stays null and
        // the tip reads "null".
        bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("msg");
        }
        tv_tips.setText(msg+"");


        tv_confrim = view.findViewById(R.id.tv_confirm);
        tv_confrim.setOnClickListener(view1 -> {
            if(guanZhuListener!=null){
                guanZhuListener.guanZhu(1);
            }
        });
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view1 -> {
            if(guanZhuListener!=null){
                guanZhuListener.guanZhu(2);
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
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    public interface  GuanZhuListener{
        void guanZhu(int state);
    }
}
