/*
 * Shows a congratulation card for one medal: a fixed heading, the medal's icon, name and text, and
 * a button that closes the dialog. The medal comes in through the fragment arguments, and
 * onCreateView builds the whole card in code. Every size is given in dp and turned into pixels
 * with the display density, and text() makes each styled label. onStart then makes the window
 * transparent and sets its width, so the rounded white card is what shows.
 */
package com.bw.diary.dialog;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bw.diary.net.okhttputil.bean.UserMedalListBean;

/**
 * 获得勋章: after a finished study day, shows the medal earned (icon, name, text) and a "知道了"
 * that closes it.
 */
public class StudyFinishMedalFragment extends DialogFragment {

    public static StudyFinishMedalFragment newInstance(UserMedalListBean.DataBean medal) {
        StudyFinishMedalFragment fragment = new StudyFinishMedalFragment();
        Bundle args = new Bundle();
        args.putSerializable("medal", medal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This can be null if no medal was passed; the card then has only the heading, an empty
        // icon slot and the button.
        UserMedalListBean.DataBean medal = (UserMedalListBean.DataBean) requireArguments().getSerializable("medal");
        float density = getResources().getDisplayMetrics().density;
        // This is 20 dp in pixels; at density 3 it becomes 60 px.
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        // This gives a white background with 16 dp rounded corners; the window's own background is
        // cleared in onStart so the corners show.
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(16 * density);
        content.setBackground(background);
        content.addView(text("恭喜获得勋章", 18, 0xFF333333, true));
        ImageView icon = new ImageView(getContext());
        // The icon slot is a fixed 120 dp square, 360 px at density 3, and keeps that space even
        // before the image loads.
        int size = (int) (120 * density);
        content.addView(icon, new LinearLayout.LayoutParams(size, size));
        if (medal != null) {
            Glide.with(this).load(medal.getIcon()).into(icon);
            content.addView(text(medal.getName(), 16, 0xFF333333, true));
            content.addView(text(medal.getText(), 13, 0xFF999999, false));
        }
        TextView ok = text("知道了", 16, 0xFF9C8CFF, false);
        // The button gets half padding above it and none of its own below; the card's bottom
        // padding still closes the layout.
        ok.setPadding(padding, padding / 2, padding, 0);
        ok.setOnClickListener(v -> dismiss());
        content.addView(ok);
        return content;
    }

    /**
     * Builds a centred label whose size is in sp, so it follows the user's font scale, with a 6 dp
     * top gap that separates it from the view above.
     */
    private TextView text(String text, int sp, int color, boolean bold) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setPadding(0, (int) (6 * getResources().getDisplayMetrics().density), 0, 0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The width is 80% of the screen, for example 864 px on a 1080 px display, and the height
        // wraps the card.
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
