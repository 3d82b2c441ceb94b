/*
 * Shows a centred dialog with no title, two text choices and a close image, built from a "msg"
 * argument that newInstance packs. The two text buttons report a type code to the GuanZhuListener
 * set through setGuanZhuListener, and the close image dismisses the dialog. onStart then makes the
 * window transparent and as wide as the screen.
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

public class PingJiaDialogFragment extends DialogFragment {

    private Bundle bundle;
    private String msg;
    private Window window;
    private ImageView img_pingjia_close;
    private TextView tv_go_pingjia;
    private TextView tv_go_tucao;
    /**
     * Optional; when it is unset, clicks on the two text buttons do nothing, and neither click
     * dismisses the dialog on its own.
     */
    private GuanZhuListener guanZhuListener;

    public interface GuanZhuListener {
        void guanZhu(int type);
    }

    /**
     * Stores msg in the arguments Bundle, where onCreateView reads it back and where it survives
     * the fragment being recreated.
     */
    public static PingJiaDialogFragment newInstance(String msg) {
        PingJiaDialogFragment pingJiaDialogFragment = new PingJiaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        pingJiaDialogFragment.setArguments(bundle);
        return pingJiaDialogFragment;
    }

    public void setGuanZhuListener(GuanZhuListener guanZhuListener) {

        this.guanZhuListener = guanZhuListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title must be removed before the dialog gets its content, which DialogFragment sets
        // from the view returned here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_chat_pingjia, container, false);
        //获取传递过来的参数
        img_pingjia_close = view.findViewById(R.id.img_pingjia_close);
        Bundle args = getArguments();
        bundle = args;
        if (args != null) {
            msg = args.getString("msg");
        }
        tv_go_pingjia = (TextView) view.findViewById(R.id.tv_go_pingjia);
        // Reports type 1 for tv_go_pingjia; the listener below reports 2 for tv_go_tucao.
        tv_go_pingjia.setOnClickListener(v -> {
            if (guanZhuListener != null) {

                guanZhuListener.guanZhu(1);
            }

        });
        img_pingjia_close = (ImageView) view.findViewById(R.id.img_pingjia_close);
        // Touches outside were turned off above, so this image is the on-screen way to close the
        // dialog.
        img_pingjia_close.setOnClickListener(v -> {
            dismiss();
        });
        tv_go_tucao = view.findViewById(R.id.tv_go_tucao);
        tv_go_tucao.setOnClickListener(v -> {
            if (guanZhuListener != null) {

                guanZhuListener.guanZhu(2);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // Set in onStart, after the dialog has its content; the default dialog background is
        // replaced with a transparent one before the window is widened.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        //设置宽度
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Applies the centre gravity and the full display width in pixels to the dialog window.
        window.setAttributes(lp);
    }

}
