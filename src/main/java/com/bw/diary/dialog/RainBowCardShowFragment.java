/*
 * Shows one image, loaded from the link given to newInstance, in a title-less dialog that closes
 * when the image is tapped. The link travels in the fragment arguments, so it is still there if
 * the fragment is recreated. onCreateView builds the image view and onStart sizes the window.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

/**
 * 彩虹卡: shows the drawn card's picture (its link) over the page; a tap closes it.
 */
public class RainBowCardShowFragment extends DialogFragment {

    public static RainBowCardShowFragment newInstance(String link) {
        RainBowCardShowFragment fragment = new RainBowCardShowFragment();
        Bundle args = new Bundle();
        args.putString("link", link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView card = new ImageView(getContext());
        // Keeps the picture's aspect ratio when the width is fixed and the height wraps.
        card.setAdjustViewBounds(true);
        card.setOnClickListener(v -> dismiss());
        Glide.with(this).load(requireArguments().getString("link")).into(card);
        return card;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The width is 85% of the screen, so 1080 px gives 918 px, and the height follows the
        // image; the dialog's window is available here in onStart.
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
