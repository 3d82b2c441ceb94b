/*
 * Adds a floating customer-service button over any Activity by inflating a layout straight into
 * the window's decor view, so it sits above the activity's own content. A tap posts to the kefu
 * event of the shared CustomViewModel, and whoever observes that event reacts.
 */
package com.bw.base.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bw.base.R;
import com.bw.base.eventmodel.CustomViewModel;

public class CustomerServiceButton {


    public static void attachToActivity(Activity activity) {

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        // Passing the decor view with attachToRoot false only lets the layout resolve its
        // parameters; the view is attached at the end with the explicit params below.
        View view = LayoutInflater.from(activity).inflate(R.layout.kefu_general, decorView, false);

        // 设置布局参数，将视图固定在视图的右下角
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        // Margins are raw pixels, not dp, so the 82 and 550 offsets from the right and bottom
        // edges look different across screen densities.
        layoutParams.setMargins(0, 0, 82, 550); // 设置按钮的偏移距离

        // 添加点击事件到自定义视图
        view.setOnClickListener(v -> {
             CustomViewModel.getInstance(activity).setKefu("");
        });

        // 将自定义视图添加到视图的根视图中
        decorView.addView(view, layoutParams);
    }
}
