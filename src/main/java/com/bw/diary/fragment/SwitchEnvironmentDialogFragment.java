/*
 * Shows a full-width, untitled dialog that asks for a code in a text field before confirming. The
 * tip text comes from the newInstance argument. On confirm, the trimmed input is compared with a
 * fixed string, and the GuanZhuListener receives 1 on a match, or 2 plus a toast on a mismatch.
 * Cancel always reports 2. No handler dismisses the dialog, and nothing is reported when no
 * listener is registered.
 */
package com.bw.diary.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;

public class SwitchEnvironmentDialogFragment extends DialogFragment {

    private TextView tv_confrim;
    private TextView tv_cancel;
    private TextView tv_tips;
    private Window window;
    private Bundle bundle;
    private String msg;
    private GuanZhuListener guanZhuListener;
    private EditText et;

    public static SwitchEnvironmentDialogFragment newInstance(String msg) {
        SwitchEnvironmentDialogFragment fragment = new SwitchEnvironmentDialogFragment();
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
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_environment, container, false);
        tv_tips = view.findViewById(R.id.tv_tips);
        bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("msg");
        }
        tv_tips.setText(msg+"");


        tv_confrim = view.findViewById(R.id.tv_confirm);
        // et is looked up further down, after this listener is attached. That works because the
        // lambda reads the field only when clicked, and by then onCreateView has returned.
        tv_confrim.setOnClickListener(view1 -> {
            if(guanZhuListener!=null){

                // Because of the trim, input with leading or trailing spaces around the right code
                // still matches. An empty field fails the comparison and reports 2.
                String toString = et.getText().toString().trim();
                if(toString.equals("778899")){
                    guanZhuListener.guanZhu(1);
                }else{
                    guanZhuListener.guanZhu(2);
                    // The toast sits inside the listener check, so without a listener a wrong code
                    // shows nothing.
                    ToastUtils.showToast("对不起，邀请码不对");
                }
            }
        });
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view1 -> {
            if(guanZhuListener!=null){
                guanZhuListener.guanZhu(2);
            }
        });
        et = view.findViewById(R.id.et);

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
