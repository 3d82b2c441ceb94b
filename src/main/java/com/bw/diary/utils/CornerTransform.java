/*
 * A Glide transformation that center-crops the image to the requested size and then paints it
 * through a shader, filling only a rounded-rectangle path. Pixels outside the chosen corners are
 * left unpainted. The radius and the four corner flags feed both outline, which builds the path,
 * and the disk cache key, so results with different corners or radius are cached apart.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Center-crops an image and rounds the chosen corners (all four unless setNeedCorner says
 * otherwise). The radius is in px.
 */
public class CornerTransform extends BitmapTransformation {

    protected final float radius;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the outline matches the final size. For example, a 400×300
        // source for a 100×100 target becomes 100×100, and its corners are then rounded by radius
        // px.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP would repeat edge pixels beyond the bitmap, but the path never leaves the bitmap
        // bounds, so only source pixels are painted.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawPath(outline(source.getWidth(), source.getHeight()), paint);
        return result;
    }

    /**
     * The rounded outline of a width x height image.
     */
    protected Path outline(float width, float height) {
        // An unflagged corner gets radius 0, which leaves it square.
        float lt = leftTop ? radius : 0, rt = rightTop ? radius : 0;
        float rb = rightBottom ? radius : 0, lb = leftBottom ? radius : 0;
        Path path = new Path();
        // The array holds an x and y radius per corner, clockwise from top-left: top-left,
        // top-right, bottom-right, bottom-left. That order is why rb comes before lb.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        return path;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key joins the class name, radius and all four flags, e.g. name +
        // "10.0truetruefalsefalse", so changing any of them gives a new key.
        messageDigest.update((getClass().getName() + radius + leftTop + rightTop + leftBottom + rightBottom).getBytes(CHARSET));
    }
}
