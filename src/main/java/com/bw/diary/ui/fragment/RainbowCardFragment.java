/*
 * Builds one page in code: a FrameLayout with 24 dp padding around a TextView that fills it,
 * showing centred prompt text on a rounded gradient background. newInstance takes no arguments, so
 * every page created this way looks the same.
 */
package com.bw.diary.ui.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One day's page of the rainbow card week: a rainbow-coloured card asking to draw the day's card.
 */
public class RainbowCardFragment extends Fragment {

    /**
     * Seven ARGB colours that GradientDrawable spreads from the top-left to the bottom-right
     * corner.
     */
    private static final int[] RAINBOW = {0xFFFF8A80, 0xFFFFD180, 0xFFFFFF8D, 0xFFB9F6CA,
            0xFF80D8FF, 0xFF8C9EFF, 0xFFEA80FC};

    public static RainbowCardFragment newInstance() {
        return new RainbowCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout page = new FrameLayout(getContext());
        // Converts 24 dp to pixels, e.g. 48 px on each side at density 2.0.
        int margin = (int) (24 * density);
        page.setPadding(margin, margin, margin, margin);
        TextView card = new TextView(getContext());
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, RAINBOW);
        // The corner radius is 16 dp in pixels, e.g. 32 px at density 2.0.
        background.setCornerRadius(16 * density);
        card.setBackground(background);
        card.setGravity(Gravity.CENTER);
        card.setText("抽彩虹卡，获取今日心理能量！");
        card.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        card.setTextColor(0xFF333333);
        page.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }
}
