/*
 * Shows a full-screen, non-cancelable dialog with a close icon and a bottom image, and reports
 * which one was tapped through BanJiaOnClickListener: 1 for the close icon, 2 for the bottom
 * image. The class never dismisses itself, so the listener decides what each tap does, including
 * closing the dialog.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;

public class BanJiaDialogFragment extends DialogFragment {
    private View view;
    private Bundle bundle;
    private Window window;

    private RelativeLayout layout_mingxiang_show;
    public String img;
    private ImageView img_banjia_close;
    private ImageView img_bottom;
    private ImageView img_mingxiang_close;

    public BanJiaOnClickListener banJiaOnClickListener;

    /**
     * The img value is assigned straight to the public field instead of being placed in an
     * arguments bundle.
     */
    public static BanJiaDialogFragment newInstance(String img) {
        BanJiaDialogFragment fragment = new BanJiaDialogFragment();
        fragment.img = img;
        return fragment;
    }

    public void setBanJiaOnClickListener(BanJiaOnClickListener banJiaOnClickListener) {
        this.banJiaOnClickListener = banJiaOnClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature is requested before inflation, and the cancel flags leave the
        // listener's taps as the only way to close the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.fragment_banjia_dialog, null);

        layout_mingxiang_show = view.findViewById(R.id.layout_mingxiang_show);
        img_banjia_close = view.findViewById(R.id.img_banjia_close);
        img_bottom = view.findViewById(R.id.img_bottom);

        img_banjia_close.setOnClickListener(v -> {
            if (banJiaOnClickListener != null) {
                banJiaOnClickListener.banjia(1);
            }
        });
        img_bottom.setOnClickListener(v -> {
            if (banJiaOnClickListener != null) {
                banJiaOnClickListener.banjia(2);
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
        params.gravity = Gravity.CENTER; // 设置显示位置
        // Width and height both take the full display size in pixels, and the background is
        // transparent, so the layout fills the screen.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(params);
    }

    public interface BanJiaOnClickListener {
        void banjia(int type);
    }
}
