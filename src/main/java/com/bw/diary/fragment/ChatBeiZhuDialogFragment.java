/*
 * Bottom-anchored editor that prefills a text field from the "msg" argument and reports the user's
 * choice through BeiZhuListener. onCreateView wires the confirm, cancel and clear controls, and a
 * TextWatcher keeps the clear icon's visibility in step with the field. The dialog never dismisses
 * itself, so the listener has to close it. Code 1 means confirm and carries the trimmed text; code
 * 2 means cancel and carries an empty string.
 */
package com.bw.diary.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;

public class ChatBeiZhuDialogFragment extends DialogFragment {

    private EditText et_chat_beizhu;
    private TextView tv_cancel, tv_confrim;
    private ImageView img_chat_clear;
    private Bundle bundle;
    private String name;
    private BeiZhuListener beiZhuListener;


    /**
     * The name is stored under the key "msg", the same key that onCreateView reads.
     */
    public static ChatBeiZhuDialogFragment newInstance(String name) {
        ChatBeiZhuDialogFragment fragment = new ChatBeiZhuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setBeiZhuListener(BeiZhuListener beiZhuListener) {
        this.beiZhuListener = beiZhuListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.fragment_chat_beizhu, container, false);
        et_chat_beizhu = view.findViewById(R.id.et_chat_beizhu);
        img_chat_clear = view.findViewById(R.id.img_chat_clear);


        bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("msg");
        }
        // A null name becomes the literal "null", which then counts as non-empty text for the
        // clear icon.
        et_chat_beizhu.setText("" + name);
        tv_confrim = view.findViewById(R.id.tv_confirm);
        tv_confrim.setOnClickListener(v -> {
            if (beiZhuListener != null) {
                // Trims before reporting, so "  Tom " is delivered as "Tom", and input made only
                // of spaces is delivered as "".
                beiZhuListener.beizhu(1, "" + et_chat_beizhu.getText().toString().trim());
            }
        });

        // Clearing the text fires the watcher below, which hides this icon again.
        img_chat_clear.setOnClickListener(v -> et_chat_beizhu.setText("")

        );

        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            if (beiZhuListener != null) {
                beiZhuListener.beizhu(2, "");
            }
        });

        // Sets the icon's visibility for the prefilled text by hand, because the watcher is added
        // only after setText and so never sees that first value.
        if (et_chat_beizhu.getText().toString().equals("")) {
            img_chat_clear.setVisibility(View.GONE);
        } else {
            img_chat_clear.setVisibility(View.VISIBLE);
        }

        et_chat_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A length of 0 hides the clear icon; any other length shows it. For example,
                // deleting the last character hides the icon.
                if (charSequence.toString().length() == 0) {
                    img_chat_clear.setVisibility(View.GONE);
                } else {
                    img_chat_clear.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This only warns and does not cut the text. It fires after every edit while the
                // length is 12 or more, so typing a 12th and then a 13th character shows the toast
                // twice.
                if (et_chat_beizhu.getText().toString().length() >= 12) {
                    ToastUtils.showToast("最多不超过12个字");
                }


            }
        });


        return view;
    }

    private Window window;

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the window to the bottom edge at full screen width, unlike the centered prompts.
        lp.gravity = Gravity.BOTTOM;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public interface BeiZhuListener {
        void beizhu(int type, String msg);

    }

}
