/*
 * Shows a title-less, centered, full-width prompt whose text comes from the "msg" argument. A
 * caller builds it with newInstance, may register an AppListListener, then shows it. onCreateView
 * reads the argument and wires the two buttons, and onStart sizes the window once the dialog
 * exists. Confirm opens a web page in whatever app handles ACTION_VIEW and then dismisses; cancel
 * notifies the listener with an empty string and then dismisses.
 */
package com.bw.diary.fragment;

import android.content.Intent;
import android.net.Uri;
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

public class AppUpdataDialogFragment extends DialogFragment {

    private TextView tv_cancel, tv_confrim, tv_tips;
    private Bundle bundle;
    private String msg;
    public AppListListener appListListener;


    /**
     * Stores the text under "msg" in the arguments bundle, which the system keeps, so onCreateView
     * can read it back after the fragment is recreated.
     */
    public static AppUpdataDialogFragment newInstance(String msg) {
        AppUpdataDialogFragment fragment = new AppUpdataDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAppListListener(AppListListener appListListener) {
        this.appListListener = appListListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which is why it comes first here;
        // getDialog() is only non-null while the fragment is shown as a dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.fragment_app_update, container, false);
        tv_tips = view.findViewById(R.id.tv_tips);
        bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("msg");
        }
        // With no argument, msg stays null and the concatenation shows the text "null".
        tv_tips.setText("" + msg);

        tv_confrim = view.findViewById(R.id.tv_confirm);
        tv_confrim.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.pgyer.com/APP_ID_PLACEHOLDER"));// url为要跳转的网址
            startActivity(intent);
            dismiss();
        });
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            // The listener is optional; without one, cancel still dismisses the dialog.
            if (appListListener != null) {
                appListListener.appListener("");
            }
            dismiss();
        });


        return view;
    }

    private Window window;

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // The transparent background lets the layout's own background show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Sets the width to the full screen width in pixels, since the default dialog width is
        // narrower.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public interface AppListListener {
        void appListener(String msg);

    }

}
