/*
 * Shows a bottom-sheet confirm/cancel dialog that takes no arguments. Cancel just dismisses it,
 * while confirm reports to PhotoListener and then dismisses.
 */
package com.bw.diary.dialog;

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

public class CommonDeleteFragment extends DialogFragment {


    private View view;
    private TextView tv_cancel,tv_save;
    private Window window;


    public static CommonDeleteFragment newInstance() {
        CommonDeleteFragment commonDeleteFragment = new CommonDeleteFragment();
        return commonDeleteFragment;
    }

    /**
     * The listener is stored in a public field, so it can also be assigned directly.
     */
    public void setPhotoListener(PhotoListener photoListener) {
        this.photoListener = photoListener;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取dialog
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.layout_common_delete, null);
        tv_save = view.findViewById(R.id.tv_save);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        // Cancel closes the dialog without notifying the listener.
        tv_cancel.setOnClickListener(view -> {
            dismiss();
        });
        tv_save.setOnClickListener(view -> {
            // setPhotoListener should be called before the dialog is shown; the confirm tap
            // calls the listener only when one is set. The argument passed is always 0.
            if (photoListener != null) {
                photoListener.photo(0);
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置宽度和位置
        window = getDialog().getWindow();
        //setBackgroundDrawable()在背景上指定一个Drawable作为整个窗口的背景。Drawable的内容将作为窗口的默认背景。
        // 默认背景最好尽可能简单，因为屏幕上可能不显示其他背景。
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置dialog的弹出动画
        window.setWindowAnimations(R.style.bottomDialog);
        // Unlike a one-time guard, this runs on every start, so the transparent background, bottom
        // gravity and full-width layout are reapplied each time.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        //设置dialog的宽度为当前手机屏幕的宽度，这里宽度要在onStart()内设置才有效
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }


    public interface PhotoListener {
        /**
         * Called with the argument shown in the confirm handler.
         */
        void photo(int i);
    }

    public PhotoListener photoListener;
}
