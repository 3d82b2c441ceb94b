/*
 * Shows a full-width, untitled notice dialog with a single acknowledgement button, built from a
 * fixed layout. The factory stores a message in the arguments, and onCreateView reads it back.
 * Tapping the button first notifies any registered SubmitListener and then dismisses the dialog.
 * onStart restyles the window each time the dialog becomes visible.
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

public class SubmitJingGaoDialogFragment  extends DialogFragment {

    private TextView zhidaole;
    private Window window;
    private Bundle bundle;
    private String msg1;
    private String msg;
    private SubmitListener submitListener;

    public static SubmitJingGaoDialogFragment newInstance(String msg) {
        SubmitJingGaoDialogFragment fragment = new SubmitJingGaoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSubmitListener(SubmitListener submitListener){
        this.submitListener = submitListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content view.
        // DialogFragment sets that view only after onCreateView returns, so this call has to stay
        // here rather than move to onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_submit_jinggao, container, false);
        zhidaole = view.findViewById(R.id.zhidaole);
        bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("msg");
        }

        // The listener runs before dismiss(), so the fragment is still attached when it is called.
        // With no listener set, the tap only closes the dialog.
        zhidaole.setOnClickListener(view1 -> {
            if(submitListener!=null){
                submitListener.submit();
            }
            dismiss();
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

    public interface  SubmitListener{
        void submit();
    }
}
