/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), a replacement written for this project:
 * a FrameLayout that keeps its content at the video's aspect ratio (FIT) or fills its bounds
 * (FILL).
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {

    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FILL = 3;

    private float mAspectRatio;
    private int mResizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        if (mAspectRatio != ratio) {
            mAspectRatio = ratio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (mResizeMode != resizeMode) {
            mResizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Any mode other than FIT keeps the size the FrameLayout measured, so ExoPlayer's
        // FIXED_WIDTH, FIXED_HEIGHT and ZOOM modes would all fill here; the library sizes each of
        // them differently.
        if (mResizeMode != RESIZE_MODE_FIT || mAspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (width / (float) height > mAspectRatio) {
            width = (int) (height * mAspectRatio);
        } else {
            height = (int) (width / mAspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
