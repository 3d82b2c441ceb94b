/*
 * Layout that takes over bitmap backgrounds: setBackgroundDrawable keeps the bitmap and clears the
 * real background, and onDraw paints the bitmap scaled to cover the view and centred, before the
 * layout's own drawing; any other drawable becomes the normal background.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout for the diary paper: a picture background is drawn center-cropped (filling the
 * page without being stretched); other backgrounds are drawn as usual.
 */
public class MyRelativeLayout extends RelativeLayout {

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix mMatrix = new Matrix();
    private Bitmap mBitmap;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mBitmap != null) {
            setWillNotDraw(false);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        if (background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() != null) {
            mBitmap = ((BitmapDrawable) background).getBitmap();
            // ViewGroups skip onDraw by default, so drawing must be switched on for the kept
            // bitmap to appear.
            setWillNotDraw(false);
            super.setBackgroundDrawable(null);
            invalidate();
        } else {
            mBitmap = null;
            super.setBackgroundDrawable(background);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // The larger ratio makes the bitmap cover both sides, and the overflow is split
            // evenly; e.g. a 1080x1920 view and a 1000x1000 bitmap give scale 1.92, a 1920x1920
            // image shifted by -420 on x and 0 on y.
            float scale = Math.max(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f,
                    (getHeight() - mBitmap.getHeight() * scale) / 2f);
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
        super.onDraw(canvas);
    }
}
