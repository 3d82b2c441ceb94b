/*
 * Shows a dialog that displays one of three panels, chosen by the "msg" argument given to
 * newInstance, and reports button taps through ExitListListener. onCreateView inflates the layout,
 * registers this fragment as the click handler of every button, makes only the panel that matches
 * "1", "2" or "3" visible, and loads one image per panel with GlideUtil. onStart centers the
 * window at full screen width. onClick turns each tapped view into a code string for the listener.
 * No shown method dismisses the dialog, so whoever receives the code has to close it.
 */
package com.bw.diary.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.utils.GlideUtil;

public class ExitGroupDialogFragment extends DialogFragment implements View.OnClickListener {

    private Bundle bundle;

    private Window window;

    private String msg;

    private RelativeLayout layout_group_one,layout_group_two,layout_group_three;

    private TextView tv_confirm_one,tv_cancel_one;

    private TextView tv_confirm_two,tv_cancel_two;

    private TextView tv_confirm_three;

    private TextView tv_confrim,tv_cancel;

    private TextView tv_tips;

    private ImageView img_group_close;

    private ImageView img_thank_one,img_thank_two,img_thank_three;


    public interface ExitListListener{
        public void exit(String msg);
    }

    /**
     * Public, and also set through setExitListListener; while it is null, taps are ignored.
     */
    public ExitListListener exitListListener;

    /**
     * The panel selector is stored in the arguments bundle and read back in onCreateView.
     */
    public static ExitGroupDialogFragment newInstance(String msg) {
        ExitGroupDialogFragment dialogFragment = new ExitGroupDialogFragment();

        Bundle bundle = new Bundle();

        bundle.putString("msg", msg);

        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    /**
     * Maps each tapped view to a code: the first two confirm buttons and the close icon send "1",
     * both cancel buttons send "2", and the third confirm button sends "3". Any other id falls
     * through to default and sends nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The stacked case labels share one branch, so all three of these views report "1".
            case R.id.tv_confirm_one:
            case R.id.tv_confirm_two:
            case R.id.img_group_close:
                if (exitListListener != null){
                    exitListListener.exit("1");
                }
                break;
            case R.id.tv_cancel_one:
            case R.id.tv_cancel_two:
                if (exitListListener != null){
                    exitListListener.exit("2");
                }
            break;

            case R.id.tv_confirm_three:
                if (exitListListener != null){
                    exitListListener.exit("3");
                }
                break;
            default:
                break;
        }
    }

    public void setExitListListener(ExitListListener exitListListener) {
        this.exitListListener = exitListListener;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置对话框没有标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not dismiss it, so the dialog closes only through code that
        // handles the listener's callback.
        getDialog().setCanceledOnTouchOutside(false);//设置点击对话框外部无反应，也就是不会取消该对话框

        View view = inflater.inflate(R.layout.fragment_exit_group, container, false);

        // Each button is found and given this fragment as its click listener, which sends all taps
        // to the single onClick switch.
        layout_group_one = (RelativeLayout) view.findViewById(R.id.layout_group_one);
        layout_group_two = view.findViewById(R.id.layout_group_two);
        layout_group_three = view.findViewById(R.id.layout_group_three);

        tv_confirm_one = (TextView) view.findViewById(R.id.tv_confirm_one);
        tv_confirm_one.setOnClickListener(this);

        tv_cancel_one = (TextView) view.findViewById(R.id.tv_cancel_one);
        tv_cancel_one.setOnClickListener(this);

        tv_confirm_two = (TextView) view.findViewById(R.id.tv_confirm_two);
        tv_confirm_two.setOnClickListener(this);

        tv_cancel_two = (TextView) view.findViewById(R.id.tv_cancel_two);
        tv_cancel_two.setOnClickListener(this);

        tv_confirm_three = (TextView) view.findViewById(R.id.tv_confirm_three);
        tv_confirm_three.setOnClickListener(this);

        img_group_close = (ImageView) view.findViewById(R.id.img_group_close);
        img_group_close.setOnClickListener(this);

        tv_tips = (TextView) view.findViewById(R.id.tv_tips);

        img_thank_one = (ImageView) view.findViewById(R.id.img_thank_one);
        img_thank_two = (ImageView) view.findViewById(R.id.img_thank_two);
        img_thank_three = (ImageView) view.findViewById(R.id.img_thank_three);

        // Arguments are null when the fragment was not created through newInstance, and msg then
        // stays null.
        bundle = getArguments();

        if (bundle != null) {
            msg = bundle.getString("msg");
        }

        // Only "1", "2" or "3" changes visibility. Null, empty or any other value leaves each
        // panel as the layout declares it. Example: "2" shows the second panel and hides the first
        // and third.
        if (!TextUtils.isEmpty(msg)){
            if (msg.equals("1")){
                layout_group_one.setVisibility(View.VISIBLE);
                layout_group_two.setVisibility(View.GONE);
                layout_group_three.setVisibility(View.GONE);
            }else if (msg.equals("2")){
                layout_group_one.setVisibility(View.GONE);
                layout_group_two.setVisibility(View.VISIBLE);
                layout_group_three.setVisibility(View.GONE);
            }else if (msg.equals("3")){
                layout_group_one.setVisibility(View.GONE);
                layout_group_two.setVisibility(View.GONE);
                layout_group_three.setVisibility(View.VISIBLE);
            }
        }

        // Images are requested only while the fragment is attached, since GlideUtil receives the
        // activity as its context.
        if(getActivity() != null && isAdded()) {
            GlideUtil.setImage(getActivity(), img_thank_one, "https://cdn.example/media/png/20240722-164409.png");
            GlideUtil.setImage(getActivity(), img_thank_two, "https://cdn.example/media/png/20240722-164423.png");
            GlideUtil.setImage(getActivity(), img_thank_three, "https://cdn.example/media/png/20240722-164431.png");
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after the dialog window exists: the window background is made transparent, the
        // dialog is centered, and its width is set to the display width in pixels.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        //设置对话框宽度针对屏幕宽度
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }
}
