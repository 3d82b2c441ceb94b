/*
 * Shows a full-screen, transparent dialog that loads a GIF with Glide, plays it a single time,
 * then calls photoShowListener.show(1) and closes. The same call and close happen when the load
 * fails, or when the fragment has no activity or is not added at view creation. Each of these
 * paths calls show(1) once and then dismiss().
 */
package com.bw.diary.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bw.diary.R;

public class TicketFragment extends DialogFragment {
    private View view;
    private Bundle bundle;
    private Window window;
    private ImageView gif_hexiao;

    /**
     * Sets no arguments, so getArguments returns null in onCreateView.
     */
    public static TicketFragment newInstance() {
        TicketFragment fragment = new TicketFragment();
        return fragment;
    }
    /**
     * This code always calls it with 1. The listener has to be set before onCreateView runs,
     * because all of its paths call it.
     */
    public interface PhotoShowListener {
        void show(int index);
    }
    public PhotoShowListener photoShowListener;

    public void setPhotoShowListener(PhotoShowListener photoShowListener) {
        this.photoShowListener = photoShowListener;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cancelability is left at its default here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.fragment_ticket_sipiao, null);
        gif_hexiao=view.findViewById(R.id.gif_hexiao);
        bundle = getArguments();

        // Loading needs an attached activity. Otherwise the listener is told at once and the
        // dialog is closed without showing the GIF.
        if (getActivity()!=null&&isAdded()){
            Glide.with(getActivity())
                    .asGif()
                    .load("https://app.example/media/gif/free0828.gif")
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, @Nullable @org.jetbrains.annotations.Nullable Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure as usual. No end
                            // callback fires then, so show(1) and dismiss() are called here.
                            photoShowListener.show(1);
                            dismiss();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                            // play once, then hand over to the listener and close
                            resource.setLoopCount(1);
                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);
                                }

                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    // The view is hidden and its drawable cleared before the
                                    // listener runs and the dialog is dismissed.
                                    gif_hexiao.setVisibility(View.GONE);
                                    gif_hexiao.setImageDrawable(null);
                                    photoShowListener.show(1);
                                    dismiss();
                                }
                            });
                            // Returning false lets Glide put the drawable into gif_hexiao, which
                            // starts playback, so the callback above can fire.
                            return false;

                        }
                    })
                    .into(gif_hexiao);

        }else {
            photoShowListener.show(1);
            dismiss();
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // MATCH_PARENT makes the window fill its parent without reading display metrics.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


}
