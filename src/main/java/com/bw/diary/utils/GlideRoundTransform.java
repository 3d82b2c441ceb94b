/*
 * Adds a border on top of CornerTransform: the superclass makes the rounded image, then the same
 * outline path is stroked in the border colour over it. The border colour and width are appended
 * to the superclass cache key, so bordered and plain results are cached apart.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * Rounded corners (radius in px) with a border of the given colour (e.g. "#FFFFFF") and width in
 * px.
 */
public class GlideRoundTransform extends CornerTransform {

    private final String borderColor;
    private final float borderThickness;

    public GlideRoundTransform(Context context, int roundingRadius, String borderColor, float borderThickness) {
        super(context, roundingRadius);
        this.borderColor = borderColor;
        this.borderThickness = borderThickness;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = super.transform(pool, toTransform, outWidth, outHeight);
        if (borderThickness > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            // Color.parseColor throws IllegalArgumentException for an unparseable string; this
            // only runs when borderThickness is above 0.
            paint.setColor(Color.parseColor(borderColor));
            paint.setStrokeWidth(borderThickness);
            // The stroke is centred on the path, which lies on the bitmap edge. Half the thickness
            // therefore falls outside and only half shows, e.g. a 4 px border paints 2 px.
            new Canvas(result).drawPath(outline(result.getWidth(), result.getHeight()), paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        super.updateDiskCacheKey(messageDigest);
        messageDigest.update((borderColor + borderThickness).getBytes(CHARSET));
    }
}
