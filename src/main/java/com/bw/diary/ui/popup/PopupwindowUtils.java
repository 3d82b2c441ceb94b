/*
 * Inflates the home guide layout into a full-screen MyPopupwindow, which shows it at once, and
 * dismisses it when the layout's root container is tapped.
 */
package com.bw.diary.ui.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;

import pl.droidsonroids.gif.GifImageView;

public class PopupwindowUtils {

    public static void showDiaryHomeGuidePop(Activity szActivity) {
        // Returns early so that no popup is attached to an Activity that is already closing.
        if (szActivity.isFinishing())
            return;
        View rootView = LayoutInflater.from(szActivity).inflate(R.layout.pop_diary_home_new_guide, null);
        MyPopupwindow myPopupwindow = new MyPopupwindow(rootView, null);
        PopupWindow popupWindow = myPopupwindow.getInstance();
        LinearLayout rootLl = rootView.findViewById(R.id.ll_root);
        GifImageView gifGuide = rootView.findViewById(R.id.gif_guide);
        AppCompatTextView descTv = rootView.findViewById(R.id.tv_guide_desc);

        rootLl.setOnClickListener(v -> popupWindow.dismiss());
    }
}
