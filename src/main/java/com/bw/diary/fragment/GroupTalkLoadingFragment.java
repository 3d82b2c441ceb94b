/*
 * Shows a full-screen transparent dialog with an animated voice-wave image and a close area.
 * Tapping the close area is forwarded to TalkOnClickListener.close_sp. One instance is kept in the
 * static fansFragment field: getGroupTalkLoadingFragment creates it on first use, and every
 * newInstance call replaces it. setVisibleView uses views found during onCreateView, so it only
 * works after the view exists.
 */
package com.bw.diary.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;

import pl.droidsonroids.gif.GifImageView;

public class GroupTalkLoadingFragment extends DialogFragment {

    private View view;
    private ImageView img_close;

    private RelativeLayout layout_close;
    private RelativeLayout layout_open;

    private GifImageView img_speaking;

    private Bundle bundle;
    private Window window;

    /**
     * Shared by every caller of the static accessors, and overwritten by each newInstance call.
     */
    public static GroupTalkLoadingFragment fansFragment;

    /**
     * Returns the stored instance, first creating one with an empty user id if none exists yet.
     */
    public static GroupTalkLoadingFragment getGroupTalkLoadingFragment() {
        if (fansFragment == null) {
            newInstance("");
        }
        return fansFragment;
    }

    /**
     * Besides returning the new fragment, this also stores it in fansFragment, which is what
     * getGroupTalkLoadingFragment relies on.
     */
    public static GroupTalkLoadingFragment newInstance(String userid) {
        fansFragment = new GroupTalkLoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        fansFragment.setArguments(bundle);
        return fansFragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_group_talk_loading, container, false);
        bundle = getArguments();
        initData();
        return view;
    }


    public void initData() {

        img_speaking = view.findViewById(R.id.img_speaking);
        img_speaking.setImageResource(R.drawable.icon_talk_voice_wave);
        img_speaking.setVisibility(View.VISIBLE);
        img_close = view.findViewById(R.id.img_close);
        layout_close = view.findViewById(R.id.layout_close);
        layout_open = view.findViewById(R.id.layout_open);
        // The click reaches close_sp only when a listener is set. The dialog does not dismiss
        // itself here.
        layout_close.setOnClickListener(v -> {
            if (talkOnClickListener != null) {
                talkOnClickListener.close_sp();
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 居中显示，宽高占满屏幕
        lp.gravity = Gravity.CENTER;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(lp);
    }

    private TalkOnClickListener talkOnClickListener;
    public void setTalkOnClickListener(TalkOnClickListener talkOnClickListener) {
        this.talkOnClickListener = talkOnClickListener;
    }

    public interface TalkOnClickListener {
        void close_sp();
    }

    /**
     * Needs onCreateView to have run first; before that, layout_close and layout_open are still
     * null.
     */
    public void setVisibleView() {
        layout_close.setVisibility(View.VISIBLE);
        layout_open.setVisibility(View.VISIBLE);
    }
}
