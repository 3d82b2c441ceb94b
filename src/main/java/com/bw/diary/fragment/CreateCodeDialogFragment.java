/*
 * Shows a string in a centered dialog with no title and lets the user copy it to the clipboard.
 * newInstance stores the string in the arguments under "msg", and onCreateView reads it back into
 * the code view and wires the copy button. onStart makes the window transparent, centered and as
 * wide as the screen. copy_code copies the displayed text, confirms with a toast and closes the
 * dialog.
 */
package com.bw.diary.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.bw.diary.im.chat.utils.ToastUtils;

public class CreateCodeDialogFragment extends DialogFragment {

    private Bundle bundle;

    private Window window;

    private String name;

    private TextView copy,code;

    private ConfirmListener confirmListener;

    public interface ConfirmListener{
        public void copy();
    }

    /**
     * The string travels in the arguments bundle, so it survives the fragment being recreated by
     * the system.
     */
    public static CreateCodeDialogFragment newInstance(String msg) {
        CreateCodeDialogFragment createCodeDialogFragment = new CreateCodeDialogFragment();

        Bundle bundle = new Bundle();

        bundle.putString("msg", msg);

        createCodeDialogFragment.setArguments(bundle);

        return createCodeDialogFragment;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置对话框没有标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);//设置点击对话框外部无反应，也就是不会取消该对话框

        View view = inflater.inflate(R.layout.fragment_create_code, container, false);

        copy = (TextView) view.findViewById(R.id.copy);
        code = (TextView) view.findViewById(R.id.code);

        // Arguments may be absent if the fragment was not built through newInstance.
        bundle = getArguments();

        if (bundle != null) {
            name = bundle.getString("msg");
        }

        // When no arguments were set, name is still null and the string concatenation displays the
        // text "null".
        code.setText(""+name);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy_code();
            }
        });
        return view;
    }

    /**
     * Runs once the dialog and its window exist, so the window attributes set here apply to the
     * dialog as shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // Removes the default dialog window background so that only the inflated layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        //设置对话框宽度针对屏幕宽度
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    /**
     * Copies the text currently shown in the code view rather than the name field, then dismisses
     * the dialog. getActivity() must be non-null here, so this works only while the fragment is
     * attached.
     */
    public void copy_code(){
        ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData myClip= ClipData.newPlainText("label","" +
                code.getText().toString());
        myClipboard.setPrimaryClip(myClip);
        ToastUtils.showToast("复制成功");

        dismiss();
    }
}
