/*
 * Centered dialog that shows optional text and offers one action, which it reports through
 * GuanZhuListener.service(). It is the only one of these dialogs that closes when the user touches
 * outside it, and it wires only the confirm button. onStart makes the window transparent and full
 * width, and the dialog does not dismiss itself after the callback.
 */
package com.bw.diary.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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

public class ContactServiceFragment extends DialogFragment {

    private TextView tv_cancel, tv_confrim, tv_tips;
    private Bundle bundle;
    private String msg;
    private GuanZhuListener guanZhuListener;


    public static ContactServiceFragment newInstance(String name) {
        ContactServiceFragment fragment = new ContactServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", name);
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
        // Unlike the other prompts, a touch outside cancels the dialog, and no callback reaches
        // the listener in that case.
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.fragment_contact_serivce, container, false);
        tv_tips = view.findViewById(R.id.tv_tips);
        bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("msg");
        }
        // Overwrites the tips text only when msg is non-empty, so a null or empty argument keeps
        // whatever text the layout defines instead of showing "null".
        if (!TextUtils.isEmpty(msg)) {
            tv_tips.setText("" + msg);
        }

        tv_confrim = view.findViewById(R.id.tv_confirm);
        tv_confrim.setOnClickListener(v -> {
            if (guanZhuListener != null) {
                // The callback has no arguments, because the one button has only one outcome.
                guanZhuListener.service();
            }
        });


        return view;
    }

    private Window window;

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // Transparent background so that the layout's own background is the visible one.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Full screen width in pixels, centered.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public interface GuanZhuListener {
        void service();

    }

}
