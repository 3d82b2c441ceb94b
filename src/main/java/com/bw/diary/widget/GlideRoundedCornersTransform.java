/*
 * A Glide bitmap transformation that redraws a loaded image with rounded corners on a chosen set
 * of its four corners. The radius is given in dp and converted to pixels once, in the constructor,
 * through App.context. transform passes the source to roundCrop, which takes an ARGB_8888 bitmap
 * of the source's size from the pool and paints the source into it through a BitmapShader.
 * drawRoundRect then picks the per-corner radius array for the CornerType, and drawPath fills the
 * rounded path with that shader.
 */
package com.bw.diary.widget;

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
import com.bw.diary.app.App;

import java.security.MessageDigest;

/**
 * 自定义圆角图片
 */

public class GlideRoundedCornersTransform extends BitmapTransformation {
    //每个角的半径大小
    private float mRadius = 0f;//图片的圆角半径，px
    private GlideRoundedCornersTransform.CornerType mCornerType;
    /**
     * Example: a radius of 8 on a screen with density 2.75 gives 8 × 2.75 + 0.5 = 22.5, cut to 22
     * px and stored as 22.0. App.context must already be set when this runs.
     */
    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        //dp转px
        this.mRadius = dip2px(App.context,radius);
        this.mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the output keeps the source's own size.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 has an alpha channel, so the pixels outside the rounded path stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps source pixels one to one onto the same-size canvas, so filling the path
        // draws the image itself; CLAMP only matters at the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Path path = new Path();
        //进行裁剪
        drawRoundRect(canvas, paint, path, width, height);

        return result;
    }
    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Radii are x,y pairs in the order top-left, top-right, bottom-right, bottom-left, as
        // Path.addRoundRect expects; BOTTOM_LEFT therefore fills slots 6 and 7.
        switch (mCornerType) {
            case ALL:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;

            case TOP_LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;

            case TOP_RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;

            case BOTTOM_LEFT:
                drawPath(new float[]{0, 0, 0, 0, 0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;

            case BOTTOM_RIGHT:
                drawPath(new float[]{0, 0, 0, 0, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;

            case TOP:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;

            case BOTTOM:
                drawPath(new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;

            case LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;

            case RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;

            case TOP_LEFT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;

            case TOP_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius, 0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;

            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;

            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;

            // Each of the thirteen constants has a case, so a non-null type never reaches this
            // line; a null type already fails at the switch with a NullPointerException.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }


    private void drawPath(float[] rids, Canvas canvas, Paint paint, Path path, int width, int height) {
        RectF rectF = new RectF(0, 0, width, height);
        // The rectangle covers the whole bitmap, so only the corners are trimmed.
        path.addRoundRect(rectF, rids, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    private static final int VERSION = 1;
    /**
     * Written into the disk key ahead of the radius and type, which keeps these entries apart from
     * those of other transformations.
     */
    private static final String ID = "com.bw.diaryGlideRoundedCornersTransform.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Instances are equal only when radius and corner type match, and both are part of the hash
     * and the disk key, so Glide keeps cached results for different corners apart.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideRoundedCornersTransform) {
            GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
            return mRadius == other.mRadius && mCornerType == other.mCornerType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant offset plus 31 times the radius bits plus the enum hash; instances that are
        // equal under equals get the same value.
        return 1888726160 + 31 * Float.floatToIntBits(mRadius) + (mCornerType == null ? 0 : mCornerType.hashCode());
    }

    @Override
    public void updateDiskCacheKey( MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // For a radius of 22 px with ALL, this adds the bytes of "22.0:ALL".
        messageDigest.update((mRadius + ":" + mCornerType).getBytes(CHARSET));
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Each name lists the corners that get the radius; the remaining corners stay square.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }
}
