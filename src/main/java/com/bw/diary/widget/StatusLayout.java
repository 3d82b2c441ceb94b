/*
 * Overlays a status panel holding an animation or icon, a message and an optional retry button on
 * top of the layout's other children. The panel is inflated and added on the first show call, and
 * hide only makes it invisible, so the same panel is reused. Until then the animation, text and
 * icon setters do nothing, because their views are still null. Retry clicks pass through one fixed
 * click listener to whichever RetryListener is current.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;

/**
 * desc   : 状态提示View
 */
public final class StatusLayout extends FrameLayout {

    private ViewGroup statusView;
    private LottieAnimationView animationView;
    private TextView textView;
    private TextView retryButton;

    private StatusLayout.RetryListener retryListener;

    public StatusLayout(@NonNull Context context) {
        this(context, null);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void inflateView() {
        statusView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
        animationView = statusView.findViewById(R.id.iv_status_icon);
        textView = statusView.findViewById(R.id.iv_status_text);
        retryButton = statusView.findViewById(R.id.iv_status_retry);

        // When the panel layout has no background, it takes the theme's window background and is
        // made clickable, so it covers the content and stops touches reaching views beneath it.
        if (statusView.getBackground() == null) {
            TypedArray defaultAttrs = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            statusView.setBackground(defaultAttrs.getDrawable(0));
            statusView.setClickable(true);
            defaultAttrs.recycle();
        }

        // This listener reads retryListener at click time, so replacing the listener later needs
        // no re-binding.
        retryButton.setOnClickListener(retryClickListener);
        // Added last, so it is drawn over the children already present.
        addView(statusView);
    }

    public void hide() {
        if (statusView == null || !isShowing()) {
            return;
        }
        statusView.setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        return statusView != null && statusView.getVisibility() == VISIBLE;
    }

    public void setAnimationResource(@RawRes int rawRes) {
        if (animationView == null) {
            return;
        }
        animationView.setAnimation(rawRes);
        // playAnimation is called only when nothing is already running.
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    public void setTextResource(@StringRes int stringId) {
        setText(getResources().getString(stringId));
    }

    public void setText(CharSequence text) {
        if (textView == null) {
            return;
        }
        // A null text becomes empty, which clears the message.
        if (text == null) {
            text = "";
        }
        textView.setText(text);
    }

    public void setIconResource(@DrawableRes int drawableId) {
        setIcon(ContextCompat.getDrawable(getContext(), drawableId));
    }

    public void setIcon(Drawable drawable) {
        if (animationView == null) {
            return;
        }
        // Switching to a fixed image: any running animation is cancelled before the drawable is
        // set.
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        animationView.setImageDrawable(drawable);
    }

    public void setRetryListener(StatusLayout.RetryListener listener) {
        retryListener = listener;
        // While the panel is hidden only the field changes; show applies the button visibility
        // later.
        if (isShowing()) {
            retryButton.setVisibility(retryListener == null ? INVISIBLE : VISIBLE);
        }
    }

    public void show() {
        if (statusView == null) {
            inflateView();
        }

        // A second show returns here, so retry visibility is recomputed only on a hidden-to-shown
        // change or through setRetryListener.
        if (isShowing()) {
            return;
        }

        retryButton.setVisibility(retryListener == null ? INVISIBLE : VISIBLE);
        statusView.setVisibility(VISIBLE);
    }

    private final View.OnClickListener retryClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryListener == null) {
                return;
            }
            retryListener.onRetry(StatusLayout.this);
        }
    };

    public interface RetryListener {
        void onRetry(StatusLayout layout);
    }
}
