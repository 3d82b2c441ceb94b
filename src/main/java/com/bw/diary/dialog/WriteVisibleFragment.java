/*
 * Offers three visibility choices in a bottom dialog and reports the chosen one as a code string.
 * newInstance stores the current code as "msg". onCreateView wires the three rows to onClick and
 * shows the marker view of the row that matches the code. A tap makes only the tapped row's marker
 * visible and passes that row's code to the VisibleListener: "0" for layout_visible_all, "2" for
 * layout_visible_guanzhu and "1" for layout_visible_me. The dialog stays open after a choice.
 * onStart places it at the bottom, full width, with a transparent background.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ProductsBuyBean;

import java.util.List;

public class WriteVisibleFragment extends DialogFragment implements View.OnClickListener {
    private LinearLayout layout_coupon_bottom;
    private RelativeLayout layout_visible_all;
    private View img_visible_all;
    private RelativeLayout layout_visible_guanzhu;
    private View img_visible_guanzhu;
    private RelativeLayout layout_visible_me;
    private View img_visible_me;
    private List<ProductsBuyBean.Products> data;

    private View view;
    private Bundle bundle;
    private String name = "";
    private String msg = "";
    private Window window;

    private int position;
    // 外界传入的点击监听
    public VisibleListener visibleListener;

    public static WriteVisibleFragment newInstance(String msg) {
        WriteVisibleFragment baseDialogFragment = new WriteVisibleFragment();
        Bundle args = new Bundle();
        // Prefixing with "" turns a null msg into the string "null". That matches none of "0", "2"
        // or "1", so no row starts marked.
        args.putString("msg", "" + msg);
        baseDialogFragment.setArguments(args);
        return baseDialogFragment;
    }

    @Override
    public void onClick(View v) {
        // Each case sets all three marker visibilities, which clears the previous choice, and then
        // notifies. With no listener set, the marker still moves but no code is sent. The codes do
        // not follow row order: the guanzhu row sends "2" and the me row sends "1".
        switch (v.getId()) {
            case R.id.layout_visible_all:
                img_visible_all.setVisibility(View.VISIBLE);
                img_visible_guanzhu.setVisibility(View.GONE);
                img_visible_me.setVisibility(View.GONE);
                if (visibleListener != null) {
                    visibleListener.visible_listner("0");
                }
                break;
            case R.id.layout_visible_guanzhu:
                img_visible_all.setVisibility(View.GONE);
                img_visible_guanzhu.setVisibility(View.VISIBLE);
                img_visible_me.setVisibility(View.GONE);
                if (visibleListener != null) {
                    visibleListener.visible_listner("2");
                }
                break;
            case R.id.layout_visible_me:
                img_visible_all.setVisibility(View.GONE);
                img_visible_guanzhu.setVisibility(View.GONE);
                img_visible_me.setVisibility(View.VISIBLE);
                if (visibleListener != null) {
                    visibleListener.visible_listner("1");
                }
                break;
        }
    }

    // 设置监听的方法
    public void setVisibleListener(VisibleListener visibleListener) {
        this.visibleListener = visibleListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除dialog的标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.fragment_visible, null);
        if (null != (bundle = getArguments())) {
            msg = bundle.getString("msg");
        }
        layout_visible_all = view.findViewById(R.id.layout_visible_all);
        layout_visible_guanzhu = view.findViewById(R.id.layout_visible_guanzhu);
        layout_visible_me = view.findViewById(R.id.layout_visible_me);
        // Only these three rows use this class as their click listener, so onClick sees only their
        // ids. The markers are looked up before the view is returned, which means they are set
        // before any tap can reach onClick.
        layout_visible_all.setOnClickListener(this);
        layout_visible_guanzhu.setOnClickListener(this);
        layout_visible_me.setOnClickListener(this);

        img_visible_all = view.findViewById(R.id.img_visible_all);
        img_visible_guanzhu = view.findViewById(R.id.img_visible_guanzhu);
        img_visible_me = view.findViewById(R.id.img_visible_me);

        // The starting marker state comes from the code passed in. An empty code, or any value
        // other than "0", "2" or "1", leaves every marker at its layout visibility.
        if (!TextUtils.isEmpty(msg)) {
            if (msg.equals("0")) {
                img_visible_all.setVisibility(View.VISIBLE);
                img_visible_guanzhu.setVisibility(View.GONE);
                img_visible_me.setVisibility(View.GONE);
            } else if (msg.equals("2")) {
                img_visible_all.setVisibility(View.GONE);
                img_visible_guanzhu.setVisibility(View.VISIBLE);
                img_visible_me.setVisibility(View.GONE);
            } else if (msg.equals("1")) {
                img_visible_all.setVisibility(View.GONE);
                img_visible_guanzhu.setVisibility(View.GONE);
                img_visible_me.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // These window settings run on every start, so the bottom gravity and the width of
        // getDisplayMetrics().widthPixels are applied again whenever the dialog comes back.
        window = getDialog().getWindow();
        // 设置背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 动画
        window.setWindowAnimations(R.style.bottomDialog);
        // 一些属性的设置要在onStart()方法中
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 设置对齐方式
        layoutParams.gravity = Gravity.BOTTOM;
        // 设置宽度
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // 应用属性
        window.setAttributes(layoutParams);
    }

    /**
     * 点击接口回调
     */
    public interface VisibleListener {
        /**
         * Receives "0", "2" or "1", matching the row tapped in onClick.
         */
        void visible_listner(String visible);
    }
}
