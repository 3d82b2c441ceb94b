/*
 * Shows a centered dialog with a member's name, round avatar and invite code, all taken from a
 * serialized MemberBean, and copies the code to the system clipboard on request. The copy button
 * checks the displayed code text rather than the bean. Because of that, a missing bean and a
 * missing code both lead to the same empty-code toast. Taps outside the dialog do not close it;
 * the close icon does.
 */
package com.bw.diary.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.MemberBean;
import com.bw.diary.utils.GlideUtil;

public class MemberYaoQingFragment extends DialogFragment {
    private View view;
    private Bundle bundle;
    private TextView tv_code,name, tv_copy_code;
    private MemberBean memberBean;
    private ImageView img_close,img_head;
    private Window window;

    /**
     * The bean travels as a Serializable argument so the dialog can be rebuilt from its arguments
     * after recreation.
     */
    public static MemberYaoQingFragment newInstance( MemberBean memberBean) {
        MemberYaoQingFragment fragment = new MemberYaoQingFragment();
        Bundle args = new Bundle();
        args.putSerializable("memberBean", memberBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps are ignored, so the close icon is the visible way out.
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.fragment_code, null);
        bundle = getArguments();
        if (bundle != null) {
            memberBean = (MemberBean) bundle.getSerializable("memberBean");
        }
        tv_copy_code = view.findViewById(R.id.tv_copy_code);
        tv_code = view.findViewById(R.id.tv_code);
        name = view.findViewById(R.id.name);
        img_head = view.findViewById(R.id.img_head);
        img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(view -> {
            dismiss();
        });
        if (memberBean != null) {
            // Concatenating with "" turns any value into text; a null inviteCode is left empty.
            tv_code.setText(memberBean.getData().inviteCode == null ? "" : ""+memberBean.getData().inviteCode);
        }
        tv_copy_code.setOnClickListener(view -> {
            // The check reads the displayed text, so it is empty when no memberBean or no
            // invite code was passed.
            if (TextUtils.isEmpty(tv_code.getText().toString())) {
                ToastUtils.showToast("暂无邀请码");
            } else {
                copy_code();
            }
        });

        // Name and avatar are filled only when a bean was passed; the avatar value is handed to
        // GlideUtil as a string for circular display.
        if(memberBean!=null){
            name.setText(""+memberBean.getData().name);
            GlideUtil.setImageCircle(getActivity(), img_head,""+memberBean.getData().avatar);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // 设置背景色透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 居中显示，宽度铺满屏幕
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Full screen width in pixels, re-read on each start so it follows the current display.
        params.width = this.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    /**
     * Copies exactly the text shown in tv_code, so the clipboard matches what the user sees; the
     * click handler has already ruled out empty text. Needs an attached activity to obtain the
     * clipboard service.
     */
    public void copy_code(){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", tv_code.getText().toString());// 创建普通字符型ClipData
        cm.setPrimaryClip(clip);// 将ClipData内容放到系统剪贴板里。
        ToastUtils.showToast("复制成功");
    }
}
