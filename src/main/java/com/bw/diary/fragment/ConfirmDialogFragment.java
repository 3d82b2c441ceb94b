/*
 * Centered yes/no dialog with no text argument that forwards the chosen button to
 * LeaveGroupListener as an int code. newInstance attaches an empty bundle, onCreateView wires the
 * two buttons, and onStart makes the window transparent and full width. Neither button dismisses
 * the dialog, so the listener must call dismiss itself.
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

public class ConfirmDialogFragment extends DialogFragment {

    private TextView tv_cancel, tv_confrim;
    private LeaveGroupListener leaveGroupListener;


    /**
     * The bundle stays empty because the layout needs no caller data.
     */
    public static ConfirmDialogFragment newInstance() {

        Bundle bundle = new Bundle();

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setLeaveGroupListener(LeaveGroupListener leaveGroupListener) {
        this.leaveGroupListener = leaveGroupListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog does not close it, so the buttons are the only way out apart
        // from back.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.fragment_confirm, container, false);


        tv_confrim = view.findViewById(R.id.tv_confirm);
        tv_confrim.setOnClickListener(v -> {
            if (leaveGroupListener != null) {
                // Code 1 means confirm.
                leaveGroupListener.leave(1);
            }
        });

        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            if (leaveGroupListener != null) {
                // Code 2 means cancel; with no listener set, both buttons do nothing.
                leaveGroupListener.leave(2);
            }
        });


        return view;
    }

    private Window window;

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // The transparent background lets the layout draw its own frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Takes the full screen width in pixels so the layout can control its own horizontal
        // margins.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public interface LeaveGroupListener {
        void leave(int msg);

    }

}
