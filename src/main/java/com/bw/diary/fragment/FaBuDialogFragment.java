/*
 * Shows a title-less dialog with a share view and a close image; each click reports a string code
 * through ExitListListener and then dismisses. newInstance puts the message into the arguments
 * bundle, and onCreateView reads it back into msg. onStart makes the window transparent and
 * stretches it to the full screen width. The listener is optional and must be set by the caller;
 * with no listener set, either click only dismisses.
 */
package com.bw.diary.fragment;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;

public class FaBuDialogFragment extends DialogFragment {
    private String msg;
    private Bundle bundle;
    private Window window;
    private TextView tv_share;
    public ExitListListener exitListListener;
    private ImageView img_note_close;

    /**
     * The message goes into the arguments Bundle rather than a constructor, so the framework can
     * rebuild the fragment with the same value.
     */
    public static FaBuDialogFragment newInstance(String msg) {
        FaBuDialogFragment fragment = new FaBuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener is kept only in this field. It is not part of the arguments bundle.
     */
    public void setExitListListener(ExitListListener exit_listListener) {
        exitListListener = exit_listListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        // A touch outside the dialog does not close it, so the two views wired below are the
        // on-screen ways out.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_note_fabu, container, false);
        bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("msg");
        }
        tv_share = view.findViewById(R.id.tv_share);
        // Share reports "1" before dismiss(), so the listener runs while the dialog is still
        // attached.
        tv_share.setOnClickListener(v -> {
            if (exitListListener != null){
                exitListListener.exit("1");
            }
            dismiss();
        });
        img_note_close = view.findViewById(R.id.img_note_close);
        // Close reports "2". The two string codes are how the caller tells the exits apart.
        img_note_close.setOnClickListener(v -> {
            if (exitListListener != null){
                exitListListener.exit("2");
            }
            dismiss();
        });
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // The transparent window background lets the inflated layout show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 居中显示，宽度占满屏幕
        lp.gravity = Gravity.CENTER;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    /**
     * Callback that receives "1" for share or "2" for close.
     */
    public interface ExitListListener {
        void exit(String TAG);
    }
}
