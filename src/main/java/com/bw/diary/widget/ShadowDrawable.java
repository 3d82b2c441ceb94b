/*
 * Drawable built through Builder with pixel values: a white paint carries a shadow layer of the
 * given radius, offset and colour, onBoundsChange fits the rounded shape so its shadow just
 * reaches the bounds, and draw paints that one rounded rectangle. E.g. bounds 0,0,200,100 with
 * shadow radius 10 and y offset 4 give a shape at 10,6,190,86, whose shadow, moved down 4 and
 * blurred by 10, spans exactly 0 to 200 by 0 to 100.
 */
package com.bw.diary.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A white rounded rectangle with a drop shadow around it. The shadow is drawn with a shadow
 * layer, so the view needs a software layer.
 */
public class ShadowDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mShapeRadius;
    private final int mShadowRadius;
    private final int mOffsetX;
    private final int mOffsetY;

    private ShadowDrawable(Builder builder) {
        mShapeRadius = builder.mShapeRadius;
        mShadowRadius = builder.mShadowRadius;
        mOffsetX = builder.mOffsetX;
        mOffsetY = builder.mOffsetY;
        mPaint.setColor(Color.WHITE);
        // Values are copied here, so later changes to the same builder do not reach this drawable.
        mPaint.setShadowLayer(mShadowRadius, mOffsetX, mOffsetY, builder.mShadowColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The shape leaves room for the shadow on every side, shifted against the offset.
        mRect.set(bounds.left + mShadowRadius - mOffsetX, bounds.top + mShadowRadius - mOffsetY,
                bounds.right - mShadowRadius - mOffsetX, bounds.bottom - mShadowRadius - mOffsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported translucent because the rounded corners and the shadow leave pixels
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Every value defaults to 0 except the shadow colour, so unset radii give square corners and
     * no room kept for a shadow.
     */
    public static class Builder {
        private int mShapeRadius;
        private int mShadowColor = Color.parseColor("#4D000000");
        private int mShadowRadius;
        private int mOffsetX;
        private int mOffsetY;

        public Builder setShapeRadius(int radius) {
            mShapeRadius = radius;
            return this;
        }

        public Builder setShadowColor(int color) {
            mShadowColor = color;
            return this;
        }

        public Builder setShadowRadius(int radius) {
            mShadowRadius = radius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            mOffsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            mOffsetY = offsetY;
            return this;
        }

        /**
         * Each call builds a new drawable from the values set so far.
         */
        public ShadowDrawable builder() {
            return new ShadowDrawable(this);
        }
    }
}
